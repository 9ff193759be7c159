/*
 * Singleton that turns NAS status strings into app reactions and registers itself as a peer
 * listener of the shared LoginSessionManager. init must run first: it stores the Application that
 * every branch of handleNasStatus needs, starts the login check when saved login info exists, and
 * adds the handler to the peer list. Most statuses stop that login check and launch a dedicated
 * activity. INTERRUPT also releases the session and opens the login screen, while DISCONNECT calls
 * connectService on the manager and launches nothing.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.velveza.aidownload.R;
import com.velveza.aidownload.login.LoginContainerActivity;
import com.velveza.aidownload.nasstatus.NasCertificateInvalidActivity;
import com.velveza.aidownload.nasstatus.NasFirmwareUpdateActivity;
import com.velveza.aidownload.nasstatus.NasRebootActivity;
import com.velveza.aidownload.nasstatus.NasRemoveVolumeActivity;
import com.velveza.aidownload.nasstatus.NasShutDownActivity;
import com.velveza.aidownload.nasstatus.NasSuspendActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.List;

public final class NasStatusHandler implements UpdateEventListener, PeerListener {
    public static final NasStatusHandler INSTANCE = new NasStatusHandler();
    /**
     * getNavigator casts the value held here to LoginStatusChecker on every call; init and
     * handleNasStatus reach the login check only through it.
     */
    public static final yu3 navigator = ld1.z(new LazyInitializer(7));
    /**
     * Only init sets this; while it is null, each branch that needs it calls pe1.j0 with the field
     * name and then throws NullPointerException through throw null.
     */
    public static Application application;

    public static LoginStatusChecker getNavigator() {
        return (LoginStatusChecker) navigator.getValue();
    }

    /**
     * s must not be null, because hashCode is called on it before any other check.
     */
    @Override
    public final void handleNasStatus(String s) {
        // A hashCode match alone could come from a different string, so each case confirms with
        // equals and breaks out, doing nothing, on a mismatch; unknown statuses fall to default
        // and are ignored.
        switch (s.hashCode()) {
            case -1881609307:
                {
                    if (!s.equals("REBOOT")) {
                        break;
                    }
                    // The login check is stopped before the activity is launched, and every
                    // launching branch keeps this order.
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application, NasRebootActivity.class);
                    // Every launch intent in this handler gets this same flag value and is started
                    // through the Application context rather than an activity.
                    intent.setFlags(268468224);
                    // application is read again rather than reused, so the null check repeats
                    // before startActivity.
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            case -1414951115:
                {
                    if (!s.equals("REMOVE_VOLUME")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application, NasRemoveVolumeActivity.class);
                    intent.setFlags(268468224);
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            case -1134023652:
                {
                    if (!s.equals("SUSPEND")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application, NasSuspendActivity.class);
                    intent.setFlags(268468224);
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            case -1005371837:
                {
                    if (!s.equals("INTERRUPT")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    // A short toast is shown through the Application context before anything else
                    // happens.
                    Toast.makeText(application, R.string.error_connect_lost_please_try_again, 0).show();
                    // The shared manager is released before the login activity is started.
                    LoginSessionManager.Companion.getInstance().release();
                    Application application1 = NasStatusHandler.application;
                    if (application1 == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application1, LoginContainerActivity.class);
                    intent.setFlags(268468224);
                    // user_logout set to true is the only extra that any launch in this handler
                    // adds.
                    intent.putExtra("user_logout", true);
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            case -560931298:
                {
                    if (!s.equals("ADM_UPDATE")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application, NasFirmwareUpdateActivity.class);
                    intent.setFlags(268468224);
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            case 2402104:
                {
                    // NONE ends the method with no effect; the equals result is discarded, so any
                    // string with this hash also does nothing.
                    s.equals("NONE");
                    return;
                }
            case 721982223:
                {
                    if (!s.equals("CERTIFICATE_INVALID")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application, NasCertificateInvalidActivity.class);
                    intent.setFlags(268468224);
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            case 1015497884:
                {
                    if (!s.equals("DISCONNECT")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    // DISCONNECT stops the login check but launches no activity; it passes the
                    // Application to connectService on the shared manager.
                    LoginSessionManager manager = LoginSessionManager.Companion.getInstance();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    manager.connectService(application);
                    return;
                }
            case 1856516685:
                {
                    if (!s.equals("SHUT_DOWN")) {
                        break;
                    }
                    getNavigator().stopLoginCheck();
                    Application application = NasStatusHandler.application;
                    if (application == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    Intent intent = new Intent(application, NasShutDownActivity.class);
                    intent.setFlags(268468224);
                    Context context = NasStatusHandler.application;
                    if (context == null) {
                        pe1.j0("mApplication");
                        throw null;
                    }
                    context.startActivity(intent);
                    return;
                }
            default:
                break;
        }
    }

    /**
     * Calling it again replaces the stored application and may start the login check again.
     */
    public final void init(Application application) {
        NasStatusHandler.application = application;
        // LoginSession.loginInfo is read once here; when it is null no login check is started, yet
        // handleNasStatus still calls stopLoginCheck on the checker.
        NasLoginInfoEntity loginInfo = LoginSession.loginInfo;
        if (loginInfo != null) {
            NasStatusHandler handler = NasStatusHandler.INSTANCE;
            // INSTANCE is passed as the callback, which is this object whenever init is called on
            // the singleton.
            getNavigator().startLoginCheck(loginInfo, handler);
        }
        yu3 peerListeners = LoginSessionManager.Companion.getInstance().peerListeners;
        // The contains check stops repeated init calls from adding the handler to the peer list
        // twice.
        if (!((List) peerListeners.getValue()).contains(this)) {
            ((List) peerListeners.getValue()).add(this);
        }
    }
}
