/*
 * Derives the four intrinsic sizes from the single measure method. Each default method wraps the
 * child in a DefaultIntrinsicMeasurable tagged with Min or Max and Width or Height. It then builds
 * constraints from the given size and runs measure inside an IntrinsicsMeasureScope that carries
 * the caller scope's layout direction. Width queries read the width of the resulting outcome, and
 * height queries read its height.
 */
package unnamed;

public interface IntrinsicMeasurePolicy extends ModifierElement {
    MeasureOutcome measure(MeasuringScope scope, LayoutMeasurable measurable, long constraints);

    default int minIntrinsicWidth(IntrinsicScope scope, LayoutMeasurable intrinsicMeasurable, int i) {
        IntrinsicDimension dimension = IntrinsicDimension.Width;
        IntrinsicMinMax minMax = IntrinsicMinMax.Min;

        LayoutMeasurable measurable = new DefaultIntrinsicMeasurable(intrinsicMeasurable, minMax, dimension, 2);

        // Width queries pass the given size as the second argument to ConstraintsFactory.of with
        // 7. The height queries below pass it as the first argument with 13.
        long constraints = ConstraintsFactory.of(0, i, 7);
        LayoutDirectionKind layoutDirection = scope.getLayoutDirection();
        // Only the outcome's width is returned; its height is dropped.
        return measure(new IntrinsicsMeasureScope(scope, layoutDirection), measurable, constraints).getWidth();
    }

    default int maxIntrinsicWidth(IntrinsicScope scope, LayoutMeasurable intrinsicMeasurable, int i) {
        IntrinsicDimension dimension = IntrinsicDimension.Width;
        IntrinsicMinMax minMax = IntrinsicMinMax.Max;

        LayoutMeasurable measurable = new DefaultIntrinsicMeasurable(intrinsicMeasurable, minMax, dimension, 2);

        long constraints = ConstraintsFactory.of(0, i, 7);
        LayoutDirectionKind layoutDirection = scope.getLayoutDirection();
        return measure(new IntrinsicsMeasureScope(scope, layoutDirection), measurable, constraints).getWidth();
    }

    default int maxIntrinsicHeight(IntrinsicScope scope, LayoutMeasurable intrinsicMeasurable, int i) {
        IntrinsicDimension dimension = IntrinsicDimension.Height;
        IntrinsicMinMax minMax = IntrinsicMinMax.Max;

        LayoutMeasurable minIntrinsicHeightMeasurable ;
        // The wrapper is tagged Max and Height; the local's name does not reflect the Max tag.
        minIntrinsicHeightMeasurable = new DefaultIntrinsicMeasurable(intrinsicMeasurable, minMax, dimension, 2);

        long constraints = ConstraintsFactory.of(i, 0, 13);
        LayoutDirectionKind layoutDirection = scope.getLayoutDirection();
        return measure(new IntrinsicsMeasureScope(scope, layoutDirection), minIntrinsicHeightMeasurable, constraints).getHeight();
    }

    default int minIntrinsicHeight(IntrinsicScope scope, LayoutMeasurable intrinsicMeasurable, int i) {
        IntrinsicDimension dimension = IntrinsicDimension.Height;
        IntrinsicMinMax minMax = IntrinsicMinMax.Min;

        LayoutMeasurable measurable = new DefaultIntrinsicMeasurable(intrinsicMeasurable, minMax, dimension, 2);

        long constraints = ConstraintsFactory.of(i, 0, 13);
        LayoutDirectionKind layoutDirection = scope.getLayoutDirection();
        return measure(new IntrinsicsMeasureScope(scope, layoutDirection), measurable, constraints).getHeight();
    }

}
