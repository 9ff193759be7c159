/*
 * Runs one of several deferred actions, chosen by the kind fixed at construction, on a target cast
 * to the type that kind expects. The actions include rebuilding a toolbar menu, dispatching a
 * state, processing or disconnecting an API client, and reporting a connection failure. Others
 * force-release a wake lock on timeout, fail a pending RPC with a timeout, or complete a guarded
 * task under its lock.
 */
package unnamed;

import android.util.Log;
import android.view.Menu;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;

import com.google.android.gms.common.ConnectionResult;

import java.io.IOException;

public final class RunnableTask implements Runnable {
    public final int kind;
    public final Object target;

    public RunnableTask(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public RunnableTask(ClientSession session, ResultHolder holder) {
        // This constructor fixes the kind at 6 and keeps only the holder.
        this.kind = 6;
        this.target = holder;
    }

    public final void run() {
        switch (this.kind) {
            case 0:
                ((Toolbar) this.target).v();
                return;
            case 1:
                ToolbarActionController controller = (ToolbarActionController) this.target;
                Window.Callback callback = controller.windowCallback;
                Menu menu = controller.getMenu();
                MenuModel menuModel = menu instanceof MenuModel ? (MenuModel) menu : null;
                if (menuModel != null) {
                    // Updates pause while the menu is cleared and rebuilt, and the finally block
                    // resumes them even if a callback throws.
                    menuModel.pauseUpdates();
                }
                try {
                    menu.clear();
                    // onPreparePanel runs only after onCreatePanelMenu accepts. If either
                    // declines, the menu is emptied so no half-built menu stays.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear();
                    }
                } finally {
                    if (menuModel != null) {
                        menuModel.resumeUpdates();
                    }
                }
                return;
            case 2:
                ((StateNotifier) this.target).dispatchState(0);
                return;
            case 3:
                ((ApiRequest) this.target).process();
                return;
            case 4:
                ApiClient client = ((ApiRequest) ((ObjectHolder) this.target).value).client;
                // The disconnect reason names the client's runtime class.
                client.disconnect(client.getClass().getName().concat(" disconnecting because it was signed out."));
                return;
            case 5:
                ((ConnectionTask) this.target).listener.onFailure(new ConnectionResult(4));
                return;
            case 6:
                throw null;
            case 7:
                WakeLockWrapper wakeLock = (WakeLockWrapper) this.target;
                // Checked and released under the wake lock's own lock. If the lock is still held
                // after forceRelease, the count is set to 1 so the single release that follows
                // drops it.
                synchronized (wakeLock.lock) {
                    if (wakeLock.isHeld()) {
                        Log.e("WakeLock", String.valueOf(wakeLock.tag).concat(" ** IS FORCE-RELEASED ON TIMEOUT **"));
                        wakeLock.forceRelease();
                        if (wakeLock.isHeld()) {
                            wakeLock.count = 1;
                            wakeLock.release();
                        }
                    }
                }
                return;
            case 8:
                IOException timeout = new IOException("TIMEOUT");
                // The missing response is logged only when fail returns true, and the task ends
                // either way.
                if (((PendingRpc) this.target).fail(timeout)) {
                    Log.w("Rpc", "No response");
                    return;
                }
                return;
            default:
                GuardedTask task = (GuardedTask) this.target;
                // The completer is reached through the same GuardedTask and completed while its
                // lock is held.
                synchronized (task.lock) {
                    Completer completer = (Completer) ((GuardedTask) this.target).target;
                    completer.complete();
                }
                return;
        }
    }
}
