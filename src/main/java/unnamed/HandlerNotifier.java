/*
 * Forwards each state change to the owner's handler as a message with code 1 carrying the boolean,
 * so it is processed on that handler's thread.
 */
package unnamed;

import android.os.Handler;

public final class HandlerNotifier implements StateListener {
    public final HandlerHolder owner;


    public HandlerNotifier(HandlerHolder owner) {

        this.owner = owner;
    }

    @Override
    public final void onStateChanged(boolean z) {
        HandlerHolder handlerHolder = this.owner;
        Handler handler = handlerHolder.handler;
        handler.sendMessage(handler.obtainMessage(1, Boolean.valueOf(z)));
    }
}
