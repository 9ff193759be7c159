/*
 * Declares one transform from a context, source vz2, width and height.
 */
package unnamed;

import android.content.Context;

public interface v34 extends ih1 {
    vz2 a(Context context, vz2 source, int width,
          int height);
}
