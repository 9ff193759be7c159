/*
 * Bundles an anchor point, a shape, an effect and a view for one spotlight target in public final
 * fields; the constructor passes anchor, shape and effect to Checks.checkNotNullParameter but not
 * the view, which may be null.
 */
package unnamed;

import android.graphics.PointF;
import android.view.View;

public final class SpotlightTarget {
    public final PointF anchor;
    public final TargetEffect effect;
    public final TargetShape shape;
    public final View view;

    public SpotlightTarget(PointF anchor, TargetShape shape, TargetEffect effect, View targetView) {
        Checks.checkNotNullParameter(anchor, "anchor");
        Checks.checkNotNullParameter(shape, "shape");
        Checks.checkNotNullParameter(effect, "effect");
        this.anchor = anchor;
        this.shape = shape;
        this.effect = effect;
        this.view = targetView;
    }
}
