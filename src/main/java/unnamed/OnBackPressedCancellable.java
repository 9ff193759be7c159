/*
 * A handle that detaches one xb2 callback from its dc2 owner. cancel removes the callback from
 * owner.b. If pe1.m matches owner.c with the callback, it calls the callback's a() and clears
 * owner.c. It then drops this handle from callback.b, runs callback.c if set, and clears it.
 */
package unnamed;

public final class OnBackPressedCancellable implements uv {
    public final dc2 owner;
    public final xb2 onBackPressedCallback;

    public OnBackPressedCancellable(dc2 owner, xb2 onBackPressedCallback) {
        pe1.u(onBackPressedCallback, "onBackPressedCallback");
        this.owner = owner;
        this.onBackPressedCallback = onBackPressedCallback;
    }

    @Override
    public final void cancel() {
        dc2 dispatcher = this.owner;
        ei callbacks = dispatcher.b;
        xb2 callback = this.onBackPressedCallback;
        callbacks.remove(callback);
        if (pe1.m(dispatcher.c, callback)) {
            callback.a();
            dispatcher.c = null;
        }
        callback.b.remove(this);
        // Because c is cleared afterwards, a second cancel does not run the onCancel block again.
        o21 onCancel = callback.c;
        if (onCancel != null) {
            ((ValueSupplier) onCancel).b();
        }
        callback.c = null;
    }
}
