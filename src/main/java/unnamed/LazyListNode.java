/*
 * Layout node for a lazy list that measures its one child and lays itself out at exactly the
 * child's size. It also answers whether the list has items beyond its visible range in a given
 * direction code. isEndDirection maps a code from 1 to 6 to the start or end side, and codes
 * outside that range throw IllegalStateException.
 */
package unnamed;

import kotlin.NoWhenBranchMatchedException;

public final class LazyListNode extends TreeNodeBase implements MeasuringNode, IntrinsicMeasurePolicy {
    public static final AlwaysFalseCondition DEFAULT_POLICY = new AlwaysFalseCondition();
    public ConfigHolder lazyState;
    public ConnectionState itemProvider;
    public LayoutOrientation orientation;

    @Override
    public final ScopeUtils createScope() {
        // The new scope holder is keyed by ScopeFactory.key, and its state points back at this
        // node.
        ScopeHolder holder = new ScopeHolder(ScopeFactory.key);
        ScopeState state = (ScopeState) holder.state;
        state.setValue(this);
        return holder;
    }

    @Override
    public final LayoutResult measure(LayoutScope scope, MeasurableChild measurable, long constraints) {
        MeasuredChild measured = measurable.measure(constraints);

        int width = measured.width;
        int height = measured.height;

        PlacementBlock block = new PlacementBlock(measured, 1);

        return scope.layout(width, height, AlignmentDefaults.EMPTY, block);
    }

    public final boolean hasItemsBeyond(VisibleRange range, int direction) {
        boolean result;
        // Codes 5 and 6 apply only to a list that is not horizontal, and 3 and 4 only to one that
        // is not vertical; a mismatched code reports no items beyond. Codes 1 and 2 pass for
        // either orientation.
        if (direction == 5 || direction == 6) {
            if (this.orientation == LayoutOrientation.Horizontal) {
                return false;
            }
        } else if (direction == 3 || direction == 4) {
            if (this.orientation == LayoutOrientation.Vertical) {
                return false;
            }
        } else {
            if (direction != 1 && direction != 2) {
                throw new IllegalStateException("Lazy list does not support beyond bounds layout for the specified direction");
            }

        }
        if (isEndDirection(direction)) {
            // End side: items remain while the last visible index is below totalItemsCount-1. For
            // example, with 20 items, lastIndex 17 gives true and lastIndex 19 gives false.
            result = range.lastIndex < this.lazyState.state.layoutInfo().totalItemsCount - 1;

        } else {

            // Start side: any first visible index above 0 means items precede it.
            result = range.firstIndex > 0;

        }
        return result;
    }

    // Whether the direction points towards the end of the list, taking the layout direction into account for 3 and 4.
    public final boolean isEndDirection(int index) {
        switch (index) {
            case 1:
                return false;
            case 2:
                return true;
            case 3: {
                switch (ColorUtils.findState(this).direction.ordinal()) {
                    case 0:
                        return false;
                    case 1:
                        return true;

                }
                // Any other ordinal throws.
                throw new NoWhenBranchMatchedException();
            }
            case 4: {
                switch (ColorUtils.findState(this).direction.ordinal()) {
                    case 0:
                        return true;
                    case 1:
                        return false;

                }
                throw new NoWhenBranchMatchedException();
            }
            case 5:
                return false;
            case 6:
                return true;

        }
        throw new IllegalStateException("Lazy list does not support beyond bounds layout for the specified direction");
    }
}
