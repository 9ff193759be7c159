/*
 * Points the app at a fresh PushStandIn through the velveza.push.server system property, then
 * creates VelvezaFirebaseMessagingService and hands it a token before any sign-in. Tests wait
 * until the token's registration reaches PushStandIn. They then feed the service RemoteMessages
 * built the way Firebase delivers them and read the posted notifications from the
 * NotificationManager shadow. The property and the static notification id list are process-wide,
 * so setup resets them and teardown puts the property back.
 */
package com.velveza.aidownload.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.velveza.aidownload.AppTestSupport;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.libraryasustorfcm.NotificationIdHandleService;
import com.velveza.libraryasustorfcm.utilities.RetrofitFactory;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import standin.PushStandIn;

/**
 * Push notifications from the app's start: Firebase hands the app its token, signing in registers the host and
 * account with the push server, and messages are handed to the app's service as Firebase would.
 */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest extends AppTestSupport {
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String defaultPushServer = System.getProperty("velveza.push.server");
    private PushStandIn push;
    private VelvezaFirebaseMessagingService service;

    @Before
    public void startPush() {
        // The id store is static, so without this it would carry over from an earlier test in the
        // same process.
        NotificationIdHandleService.notificationIds = null;
        push = PushStandIn.start(0);
        // This is set before the service is created so the app reaches this test's push server and
        // not the one saved in defaultPushServer.
        System.setProperty("velveza.push.server", push.url());
        service = Robolectric.buildService(VelvezaFirebaseMessagingService.class).create().get();
        service.onNewToken("tok-A");
    }

    @After
    public void stopPush() {
        push.stop();
        // System.setProperty throws on a null value, so this needs the property to have been set
        // before the test started.
        System.setProperty("velveza.push.server", defaultPushServer);
    }

    @Test
    public void signingInRegistersAndATaskMessageShowsItsText() {
        login();
        PushStandIn.Registration registration = registered("tok-A");
        // The host id is lower-cased and joined with the account and app id 3 as
        // host/account/appId, so one assertion compares all three.
        assertEquals(mNas.hostId().toLowerCase() + "/admin/3", registration.hostId + "/" + registration.account + "/" + registration.appId);
        assertEquals("tok-A", ctx.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("token", null));
        // The second uuid-1 message repeats the first, and bob is not the signed-in account;
        // exactly one notification is expected, so both the repeat and bob's message must show
        // nothing.
        service.onMessageReceived(message("admin", "uuid-1", "ubuntu-24.04.iso is finished"));
        service.onMessageReceived(message("admin", "uuid-1", "ubuntu-24.04.iso is finished"));
        service.onMessageReceived(message("bob", "uuid-2", "debian.iso is finished"));
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("aidownload_channel_id", shown.get(0).getChannelId());
        assertEquals("ubuntu-24.04.iso is finished", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("AiDownload", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // Showing the notification also leaves a pending JobScheduler job served by
        // NotificationIdHandleService.
        assertEquals(NotificationIdHandleService.class.getName(),
                ctx.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void notifyMeOffLeavesTheNextMessageUnshown() {
        mNas.setDefaultFolder("admin", "/Download");
        MainActivity main = login();
        registered("tok-A");
        main.findViewById(R.id.navigation_setting).performClick();
        waitFor("the settings", () -> main.findViewById(R.id.txt_target_folder_path) != null
                && "/Download".equals(((TextView) main.findViewById(R.id.txt_target_folder_path)).getText().toString()));
        main.findViewById(R.id.switch_notification).performClick();
        shadowOf(main).clickMenuItem(R.id.item_root_apply);
        // The wait needs both PushStandIn marking the registration inactive and no HTTP call still
        // running, so the next message is handled only after the app has read the server's answer.
        waitFor("the receiver made inactive", () -> !push.registrations().get(0).active && idle());
        service.onMessageReceived(message("admin", "uuid-3", "fedora.iso is finished"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void aNewTokenIsKeptAndRegistered() {
        login();
        registered("tok-A");
        service.onNewToken("tok-B");
        assertEquals("tok-B", ctx.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("token", null));
        assertEquals("admin", registered("tok-B").account);
    }

    /** Waits until the push stand-in holds the token's registration and the app has read its answer. */
    private PushStandIn.Registration registered(String token) {
        // Both conditions are needed because the registration can arrive at PushStandIn while the
        // app's call is still reading the response.
        waitFor("the registration of " + token, () -> push.registrations().stream().anyMatch(r -> r.deviceToken.equals(token)) && idle());
        return push.registrations().stream().filter(r -> r.deviceToken.equals(token)).findFirst().get();
    }

    private static boolean idle() {
        // Zero running calls on the OkHttp dispatcher of the client from
        // RetrofitFactory.defineOkHttpClient() means no call of that client is in flight.
        return RetrofitFactory.defineOkHttpClient().dispatcher().runningCallsCount() == 0;
    }

    private RemoteMessage message(String account, String uuid, String text) {
        // HostId, Account and Uuid name the target session and the message, and the text travels
        // under the key price, which is what EXTRA_TEXT is checked against.
        return new RemoteMessage.Builder("push@fcm.googleapis.com")
                .addData("HostId", mNas.hostId()).addData("Account", account).addData("Uuid", uuid).addData("price", text).build();
    }

    private List<Notification> notifications() {
        return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
    }
}
