package com.velveza.aidownload.fcm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;

import com.google.firebase.messaging.RemoteMessage;
import com.velveza.libraryasustorfcm.NotificationIdHandleService;
import com.velveza.libraryasustorfcm.UtilFCM;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorfcm.utilities.RetrofitFactory;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.List;

import okhttp3.OkHttpClient;

import standin.PushStandIn;

/** Push messages as Firebase hands them to the app's service, and the device token it keeps. */
@RunWith(RobolectricTestRunner.class)
public class PushNotificationTest {
    private static final String HOST = "02004C4F4F50", ACCOUNT = "Bob";
    private final Context ctx = RuntimeEnvironment.getApplication();
    private final String defaultPushServer = System.getProperty("velveza.push.server");
    private PushStandIn push;
    private VelvezaFirebaseMessagingService service;

    @Before
    public void setUp() throws Exception {
        // each test has a new app: drop the singletons the last one built
        reset(LoginDatabase.class, "sInstance");
        reset(ReceiverDatabase.class, "mInstance");
        reset(UtilFCM.class, "instance");
        NotificationIdHandleService.notificationIds = null;
        push = PushStandIn.start(0);
        System.setProperty("velveza.push.server", push.url());
        // a login saved in the app, with push notifications on for it
        LoginInfoEntity login = new LoginInfoEntity();
        login.setHostId(HOST);
        login.setAccount(ACCOUNT);
        LoginDatabase.getInstance(ctx).LoginDao().insertLoginInfo(Collections.singletonList(login));
        ReceiverDatabase.getInstance(ctx).insertReceiver(HOST.toLowerCase(), ACCOUNT.toLowerCase(), "ENABLE");
        service = Robolectric.buildService(VelvezaFirebaseMessagingService.class).create().get();
    }

    @After
    public void tearDown() {
        LoginDatabase.getInstance(ctx).close();
        ReceiverDatabase.getInstance(ctx).close();
        push.stop();
        System.setProperty("velveza.push.server", defaultPushServer);
    }

    @Test
    public void aMessageForASavedLoginShowsItsText() {
        service.onMessageReceived(message(ACCOUNT, "uuid-1", "ubuntu-24.04.iso is finished"));
        List<Notification> shown = notifications();
        assertEquals(1, shown.size());
        assertEquals("aidownload_channel_id", shown.get(0).getChannelId());
        assertEquals("ubuntu-24.04.iso is finished", shown.get(0).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        assertEquals("AiDownload", shown.get(0).extras.getCharSequence(Notification.EXTRA_TITLE).toString());
    }

    @Test
    public void aMessageForAnAccountNotSavedShowsNothing() {
        service.onMessageReceived(message("alice", "uuid-2", "debian.iso is finished"));
        assertEquals(0, notifications().size());
    }

    @Test
    public void theSameUuidTwiceShowsOnce() {
        service.onMessageReceived(message(ACCOUNT, "uuid-3", "fedora.iso is finished"));
        service.onMessageReceived(message(ACCOUNT, "uuid-3", "fedora.iso is finished"));
        assertEquals(1, notifications().size());
        assertEquals(NotificationIdHandleService.class.getName(),
                ctx.getSystemService(JobScheduler.class).getAllPendingJobs().get(0).getService().getClassName());
    }

    @Test
    public void aNewTokenIsKeptAndRegistered() throws Exception {
        service.onNewToken("token-2");
        assertEquals("token-2", ctx.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("token", null));
        // wait until the stand-in has the registration and the app has read its answer
        OkHttpClient http = RetrofitFactory.defineOkHttpClient();
        for (int i = 0; i < 200 && (push.registrations().isEmpty() || http.dispatcher().runningCallsCount() > 0); i++) {
            Thread.sleep(50);
        }
        assertEquals(1, push.registrations().size());
        PushStandIn.Registration registration = push.registrations().get(0);
        assertEquals("token-2", registration.deviceToken);
        assertEquals(HOST.toLowerCase() + "/" + ACCOUNT.toLowerCase() + "/3", registration.hostId + "/" + registration.account + "/" + registration.appId);
        assertTrue(push.requests().get(0).path.endsWith("/api/register.php"));
    }

    private static RemoteMessage message(String account, String uuid, String text) {
        return new RemoteMessage.Builder("push@fcm.googleapis.com")
                .addData("HostId", HOST).addData("Account", account).addData("Uuid", uuid).addData("price", text).build();
    }

    private List<Notification> notifications() {
        return shadowOf(ctx.getSystemService(NotificationManager.class)).getAllNotifications();
    }

    private static void reset(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, null);
    }
}
