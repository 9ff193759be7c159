/*
 * Creates its state holder before passing itself to the callback, so the callback can already use
 * that state.
 */
package unnamed;

public final class LazyLayoutItemSlot extends androidx.compose.foundation.lazy.layout.b {
    public final StateHolder state;

    public LazyLayoutItemSlot(ContinuationCallback callback) {
        StateHolder stateHolder = new StateHolder(7);
        this.state = stateHolder;
        callback.invoke(this);
    }
}
