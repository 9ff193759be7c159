/*
 * Acts as a tree node that brings a child region into view. runSuspending launches a
 * BringIntoViewBlock with this node, the child coordinates and the bounds provider, while
 * calculateOffset produces the translated bounds. The attached flag, set by onAttach, gates
 * calculateOffset together with the node's own isAttached, and both must be true for a non-null
 * result.
 */
package unnamed;

public final class SuspendingLookaheadNode extends TreeNodeBase implements BringIntoViewTarget, PlacementAwareNode {
    public IntoViewResponder lookaheadHelper;
    public boolean attached;

    // Bounds supplied by the provider, moved by the child's position inside this node; null while not placed.
    public static final BoundsRect calculateOffset(SuspendingLookaheadNode node, NodeCoordinates childCoordinates, BoundsProvider boundsProvider) {
        if(node.isAttached) {
            if(node.attached) {
                NodeCoordinates parentCoordinates = KeyBase.requireCoordinates(node);
                if(!childCoordinates.getTailNode().isAttached) {
                    childCoordinates = null;
                }

                if(childCoordinates != null) {
                    BoundsRect bounds = (BoundsRect)boundsProvider.provide();
                    if(bounds != null) {
                        BoundsRect childBounds = parentCoordinates.boundsOf(childCoordinates, false);
                        long left = Float.floatToRawIntBits(childBounds.left);
                        // Packs the child's left into the high 32 bits and its top into the low 32
                        // bits of one long; the mask keeps a negative top's sign extension out of
                        // the left half.
                        return bounds.translate((((long)Float.floatToRawIntBits(childBounds.top)) & 4294967295L | left << 32));
                    }
                }

                return null;
            }
        }

        return null;
    }

    @Override
    public final boolean isAnimating() {
        return false;
    }

    @Override
    public final Object runSuspending(NodeCoordinates childCoordinates, BoundsProvider boundsProvider, SuspendFrame continuation) {
        Object result = ScopeUtils.runInScope(new BringIntoViewBlock(this, childCoordinates, boundsProvider, new LocalBoundsProvider(this, childCoordinates, boundsProvider, 0), null), continuation);
        // The suspension marker passes through unchanged; any other completion is reported as
        // VoidResult.INSTANCE.
        return result == SuspendSignal.COROUTINE_SUSPENDED ? result : VoidResult.INSTANCE;
    }

    @Override
    public void onAttach(PlacedCoordinates coordinates) {
        this.attached = true;
    }
}
