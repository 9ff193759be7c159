/*
 * Adds a straight line to (x, y), measured in the path's space before the matrix is applied.
 */
package unnamed;

import android.graphics.Matrix;
import android.graphics.Path;

public final class LineSegmentPath extends PathOperation {
   public float x;
   public float y;

   @Override
   public final void transformPath(Matrix matrix, Path path) {
      // The path is mapped back by the inverse, the line is appended, and then the path is mapped
      // forward again.
      Matrix inverse = this.scratchMatrix;
      matrix.invert(inverse);
      path.transform(inverse);
      path.lineTo(this.x, this.y);
      path.transform(matrix);
   }
}
