/*
 * Forwards each key event to the wrapped ProgressDialog's e method and returns its boolean
 * unchanged.
 */
package unnamed;

import android.view.KeyEvent;

public final class KeyEventListener implements oh1 {
    public final ProgressDialog delegate;

    public KeyEventListener(ProgressDialog delegate) {
        this.delegate = delegate;
    }

    @Override
    public final boolean d(KeyEvent keyEvent) {
        return this.delegate.e(keyEvent);
    }
}
