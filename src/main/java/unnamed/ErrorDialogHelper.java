/*
 * Handles one error response at a time, guarded by a lazily created shared lock taken with
 * tryLock; some codes pass the activity to LoginSessionManager.sharedPool.get().handle and release
 * the lock, while the dialog paths return still holding it.
 */
package unnamed;

import android.app.Activity;

import com.velveza.aidownload.R;

import java.util.concurrent.locks.ReentrantLock;

public final class ErrorDialogHelper {
    public static final yu3 dialogLock = ld1.z(new LazyProvider(15));

    public static void showError(Activity activity, int errorCode, String message, b21 callback) {
        pe1.u(activity, "activity");
        pe1.u(message, "message");
        yu3 lock = dialogLock;
        // tryLock never waits: a call from another thread returns at once while the lock is held,
        // but the owning thread re-enters it because the lock is reentrant.
        if (!((ReentrantLock) lock.getValue()).tryLock()) {
            return;
        }
        switch (errorCode) {
            case 5000:
            case 8888:
            case 9000:
            case 9999:
                LoginSessionManager.sharedPool.get().handle(activity);
                ((ReentrantLock) lock.getValue()).unlock();
                return;
            // Codes 9001 and 9002 show a fixed common string in place of the given message.
            case 9001:
            case 9002:
                String string = activity.getString(R.string.error_common_message);
                pe1.t(string, "getString(...)");
                DialogUtils.showDialog(activity, String.valueOf(errorCode), string, new DialogCallback(0, callback));
                return;
            case 9013:
                LoginSessionManager.sharedPool.get().handle(activity);
                ((ReentrantLock) lock.getValue()).unlock();
                return;
            // 9014 only releases the lock and shows nothing.
            case 9014:
                ((ReentrantLock) lock.getValue()).unlock();
                return;
            default:
                DialogUtils.showDialog(activity, String.valueOf(errorCode), message, new DialogCallback(1, callback));
        }
    }
}
