package com.velveza.aidownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.widget.SwitchCompat;

import com.velveza.aidownload.utils.UtilLoginShare;
import com.velveza.libraryasustorfcm.UtilFCM;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorlogin.autoScan.AutoScanHelper;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.utilities.HelperRevive;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.io.InputStream;
import java.lang.reflect.Field;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import standin.NasStandIn;

/**
 * Test helper: a NAS stand-in per test, the app's process-wide state reset, and the app driven
 * from its start as a user would (the introduction already seen unless a test wants it).
 */
public abstract class AppTestSupport {
    protected static final String BTDLM = "/apps/download-center/btdlm.cgi";
    protected NasStandIn mNas;

    /** The accounts of the stand-in; tests may override. */
    protected String[] accounts() {
        return new String[]{"admin:secret", "bob:pw:user", "carol:pw:2fa=123456"};
    }

    @Before
    public void startNas() throws Exception {
        resetSingletons();
        mNas = NasStandIn.start(0, accounts());
        Global.mSharedPreferences.edit().putBoolean("isNeedIntro", false)
                .putBoolean("showHintServerList", false).commit();
    }

    @After
    public void stopNas() throws Exception {
        mNas.stop();
        resetSingletons();
    }

    /** As a new process of the app would have them; a test may call it to start the app anew. */
    protected static void resetSingletons() throws Exception {
        LoginDatabase database = (LoginDatabase) staticField(LoginDatabase.class, "sInstance");
        if (database != null) {
            database.close();
        }
        setStatic(LoginDatabase.class, "sInstance", null);
        ReceiverDatabase receivers = (ReceiverDatabase) staticField(ReceiverDatabase.class, "mInstance");
        if (receivers != null) {
            receivers.close();
        }
        setStatic(ReceiverDatabase.class, "mInstance", null);
        setStatic(UtilFCM.class, "instance", null);
        setStatic(LoginInfoProvider.class, "sInstance", null);
        setStatic(UtilLoginShare.class, "instance", null);
        setStatic(AutoScanHelper.class, "mInstance", null);
        HelperRevive.getInstance().stopRevive();
        // a new process: the lock not passed yet, no screen listening
        VelvezaLockManager.getInstance().listeners.clear();
        VelvezaLockManager.getInstance().isVerified = false;
        VelvezaLockManager.getInstance().lastStopTime = 0;
    }

    protected static Object staticField(Class<?> type, String name) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field.get(null);
    }

    protected static void setStatic(Class<?> type, String name, Object value) throws Exception {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        field.set(null, value);
    }

    /** Runs the main looper until the condition holds (network replies arrive on other threads). */
    protected static void waitFor(String what, BooleanSupplier condition) {
        long until = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > until) {
                fail("timed out waiting for " + what);
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the activity the given one has started, as the system would. */
    protected static <T extends Activity> T follow(Activity from, Class<T> expected) {
        return start(from, expected).get();
    }

    /** As follow, with the screen's controller (to pause it while another screen is in front). */
    protected static <T extends Activity> ActivityController<T> start(Activity from, Class<T> expected) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null) {
            fail(from.getClass().getSimpleName() + " started nothing, expected " + expected.getSimpleName());
        }
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(expected, next).setup();
    }

    /** Hands the finished activity's result to the one that started it for a result, as the system would. */
    protected static void returnResult(Activity from, Activity to) {
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
    }

    /** The app's start: the launcher opens the login screen (it finishes in onCreate, so it is never started). */
    protected LoginContainerActivity startApp() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).create().get();
        return follow(launcher, LoginContainerActivity.class);
    }

    /** Fills the login form with the stand-in's address and the account, and signs in. */
    protected static void typeLogin(LoginContainerActivity login, int port, String account, String password) {
        if (login.findViewById(R.id.advanced_detail_layout).getVisibility() != View.VISIBLE) {
            login.findViewById(R.id.advanced_layout).performClick(); // port and HTTPS are in the advanced part
        }
        SwitchCompat https = login.findViewById(R.id.switch_https);
        https.setChecked(false);
        ((EditText) login.findViewById(R.id.editText_host)).setText("127.0.0.1");
        ((EditText) login.findViewById(R.id.editText_port)).setText(String.valueOf(port));
        ((EditText) login.findViewById(R.id.editText_account)).setText(account);
        ((EditText) login.findViewById(R.id.editText_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
    }

    /**
     * Sends one CGI call to the stand-in as its admin from outside the app (another device), e.g. to give
     * the NAS a default download folder first: {@code asAdmin(BTDLM + "?act=set-user-initial-pref&default_dl_dir=/Download")}.
     */
    protected String asAdmin(String pathAndQuery) throws Exception {
        String login = read(mNas.url() + "/portal/apis/login.cgi?act=login&account=admin&password=secret");
        return read(mNas.url() + pathAndQuery + "&sid=" + login.replaceAll(".*\"sid\":\"([0-9a-f]+)\".*", "$1"));
    }

    private static String read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /** From the app's start to the main screen, signed in as the stand-in's admin. */
    protected MainActivity login() {
        return loginScreen().get();
    }

    /** As login, with the main screen's controller (to leave the app and come back). */
    protected ActivityController<MainActivity> loginScreen() {
        LoginContainerActivity login = startApp();
        typeLogin(login, mNas.port(), "admin", "secret");
        waitFor("the main screen", () -> login.isFinishing());
        return start(login, MainActivity.class);
    }
}
