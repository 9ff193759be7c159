/*
 * Handles the reply to an FCM register or unregister request sent through SessionManager, and the
 * constructor's mode picks which one: 0 is the register path and any other value is the unregister
 * path. A reply with a non-null body is logged, and the owner's listener is then told the request
 * is finished. On the register path the token and appId are also marked ENABLE in the receiver
 * database first. A null body, or an exception while handling the reply, goes to onFailure, which
 * re-sends the same request through the owner while the owner's shared retryCount is below 3. Once
 * retryCount reaches 3 it resets the counter and still calls onFinished, so the listener hears the
 * same signal on success and on giving up.
 */
package unnamed;

import android.content.Context;
import android.util.Log;

import com.velveza.libraryasustorfcm.database.ReceiverDatabase;

public final class FcmRegistrationCallback implements SocketEventListener {
    public final String appId;
    /**
     * 0 selects the register path; every other value selects the unregister path, in both
     * callbacks.
     */
    public final int mode;
    public final Context context;
    /**
     * Supplies the listener, the shared retry counter and the register and unregister calls used
     * to retry.
     */
    public final SessionManager owner;
    public final String token;

    public FcmRegistrationCallback(SessionManager owner, Context context, String token, String appId, int mode) {
        this.mode = mode;
        this.owner = owner;
        this.context = context;
        this.token = token;
        this.appId = appId;
    }


    /**
     * Success path: reads and logs the response body, then notifies the owner's listener if one is
     * set.
     */
    @Override
    public final void onOpen(ApiCall webSocket, ApiEnvelope binaryMessage) {
        switch (this.mode) {
            case 0:
                Object object = binaryMessage.body;
                try {
                    if (object != null) {
                        Log.i("u94", "FCM register response : " + ((ResponsePayload) object).readText());
                        // Reached only after readText has returned, so a body that fails to read
                        // leaves the status unchanged and goes to the retry path instead.
                        ReceiverDatabase.getInstance(this.context).setStatus(this.token, this.appId, "ENABLE");
                        FcmResultListener fcmDoListener = (FcmResultListener) this.owner.listener;
                        if (fcmDoListener != null) {
                            fcmDoListener.onFinished();
                        }
                    } else {
                        Log.i("u94", "FCM register failed anyway...");
                        // A fresh Throwable is passed because onFailure never reads its argument;
                        // only mode and the retry counter matter.
                        this.onFailure(webSocket, new Throwable());
                    }
                } catch (Exception e) {
                    // Covers the body read, the database write and the listener call alike, so an
                    // exception thrown from onFinished also triggers a retry.
                    e.printStackTrace();
                    this.onFailure(webSocket, new Throwable());
                }
                return;
            // Unregister path: same handling as register, but no database status is written.
            default:
                object = binaryMessage.body;
                try {
                    if (object != null) {
                        Log.i("u94", "FCM unregister response : " + ((ResponsePayload) object).readText());
                        FcmResultListener fcmDoListener = (FcmResultListener) this.owner.listener;
                        if (fcmDoListener != null) {
                            fcmDoListener.onFinished();
                        }
                    } else {
                        Log.i("u94", "FCM unregister failed anyway...");
                        this.onFailure(webSocket, new Throwable());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    this.onFailure(webSocket, new Throwable());
                }
        }
    }


    @Override
    public final void onFailure(ApiCall webSocket, Throwable throwable) {
        switch (this.mode) {
            case 0:
                // Example with the counter at 0: failures at 0, 1 and 2 each log, increment and
                // re-register, giving up to three retries after the first attempt; the failure
                // seen at 3 lands in the else branch.
                if (this.owner.retryCount < 3) {
                    Log.i("u94", "FCM register retry " + this.owner.retryCount);
                    this.owner.retryCount++;
                    this.owner.register(this.context, this.token, this.appId);
                } else {

                    Log.i("u94", "FCM register failed for all retry...");
                    // Reset so the next request starts with the full retry budget again.
                    this.owner.retryCount = 0;
                    FcmResultListener fcmDoListener = (FcmResultListener) this.owner.listener;
                    if (fcmDoListener != null) {
                        fcmDoListener.onFinished();
                    }
                }
                return;
            default:
                // Same retry budget and counter as the register path, shared through the owner.
                if (this.owner.retryCount < 3) {
                    Log.i("u94", "FCM unregister retry " + this.owner.retryCount);
                    this.owner.retryCount++;
                    this.owner.unregister(this.context, this.token, this.appId);
                } else {

                    Log.i("u94", "FCM unregister failed for all retry...");
                    this.owner.retryCount = 0;
                    FcmResultListener fcmDoListener = (FcmResultListener) this.owner.listener;
                    if (fcmDoListener != null) {
                        fcmDoListener.onFinished();
                    }
                }
        }
    }
}
