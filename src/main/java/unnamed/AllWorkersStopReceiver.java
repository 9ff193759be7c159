/*
 * Broadcast receiver that, when a broadcast arrives, calls initialize on each app in
 * RegisteredApp.INSTANCES while holding RegisteredApp.LOCK, then unregisters itself through its
 * stored context.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.concurrent.atomic.AtomicReference;

public final class AllWorkersStopReceiver extends BroadcastReceiver {
    public static final AtomicReference instance;

    static {
        instance = new AtomicReference();
    }

    public final Context context;

    public AllWorkersStopReceiver(Context context) {
        this.context = context;
    }

    // Initializes every registered instance, then stops listening.
    @Override
    public void onReceive(Context context, Intent intent) {
        synchronized (RegisteredApp.LOCK) {
            for (RegisteredApp app : RegisteredApp.INSTANCES.values()) {
                app.initialize();
            }
        }
        // Uses the constructor's context, not the callback's, so that context must be the one this
        // receiver was registered with.
        this.context.unregisterReceiver(this);
    }
}
