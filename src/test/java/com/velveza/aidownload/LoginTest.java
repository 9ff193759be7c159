/*
 * Covers signing in to a NasStandIn server from the app's start, using the accounts from
 * AppTestSupport: the admin, a plain user and one that needs a two-step code. Tests check the
 * session kept in LoginInfoProvider, form checks, login errors shown in dialogs, the automatic
 * sign-in of a later start, keeping and reviving the session, and signing out. They also cover the
 * first-use hints and choosing a saved server or one found on the LAN. Network replies arrive on
 * other threads, so results are awaited with waitFor, which keeps idling the main looper.
 */
package com.velveza.aidownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.nsd.NsdServiceInfo;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;
import com.velveza.libraryasustorlogin.autoScan.AutoScanHelper;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNsdManager;

import java.net.InetAddress;
import java.time.Duration;

/** Signing in from the app's start, the session, and signing out. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest extends AppTestSupport {
    @Test
    public void logInOpensTheMainScreenWithTheSession() {
        MainActivity main = login();
        assertEquals("admin", LoginInfoProvider.getInstance().getAccount());
        assertEquals(mNas.hostId(), LoginInfoProvider.getInstance().getHostId());
        assertTrue(LoginInfoProvider.getInstance().getSid().length() > 0);
        assertTrue(Ui.texts(main.getWindow().getDecorView()).contains("Search"));
    }

    @Test
    public void emptyHostOrAccountIsRefused() {
        LoginContainerActivity login = startApp();
        // typeLogin already presses login once with the account empty; the host is then cleared
        // and login pressed again, so both fields must show the error.
        typeLogin(login, mNas.port(), "", "secret");
        ((EditText) login.findViewById(R.id.editText_host)).setText("");
        login.findViewById(R.id.btn_login).performClick();
        assertEquals("This field cannot be empty", error(login, R.id.textLayout_host));
        assertEquals("This field cannot be empty", error(login, R.id.textLayout_account));
        assertNull(mNas.lastRequest("login"));
        assertFalse(login.isFinishing());
    }

    @Test
    public void wrongPasswordShowsTheLoginError() {
        LoginContainerActivity login = startApp();
        typeLogin(login, mNas.port(), "admin", "wrong");
        waitFor("the error", () -> dialogTexts().contains("The account or password is incorrect."));
        assertFalse(login.isFinishing());
    }

    @Test
    public void nextStartSignsInByItself() throws Exception {
        login();
        // The saved login outlasts resetSingletons, which closes and drops the singletons as a new
        // process would, so the new start signs in without typing.
        resetSingletons();
        LoginContainerActivity login = startApp();
        waitFor("the automatic login", login::isFinishing);
        follow(login, MainActivity.class);
        assertEquals("admin", LoginInfoProvider.getInstance().getAccount());
    }

    @Test
    public void twoStepCodeSignsIn() {
        LoginContainerActivity login = startApp();
        // This account's password is pw and its two-step code is 123456, as set in accounts().
        typeLogin(login, mNas.port(), "carol", "pw");
        enterCode("123456");
        waitFor("the main screen", login::isFinishing);
        follow(login, MainActivity.class);
        assertEquals("carol", LoginInfoProvider.getInstance().getAccount());
    }

    @Test
    public void wrongTwoStepCodeIsSaid() {
        LoginContainerActivity login = startApp();
        typeLogin(login, mNas.port(), "carol", "pw");
        enterCode("000000");
        waitFor("the error", () -> dialogTexts().contains("The verification code is incorrect."));
        assertFalse(login.isFinishing());
    }

    @Test
    public void sessionIsKeptAlive() {
        login();
        String sid = LoginInfoProvider.getInstance().getSid();
        // Advancing the looper clock by three minutes lets the scheduled revive fire; the request
        // itself goes out on another thread, hence the wait.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(3));
        waitFor("the revive", () -> mNas.lastRequest("revive") != null);
        assertEquals(sid, mNas.lastRequest("revive").params.get("sid"));
    }

    @Test
    public void expiredSessionIsRevived() {
        MainActivity main = login();
        String sid = LoginInfoProvider.getInstance().getSid();
        // With sessions expired, the next call from the tasks tab fails; the app revives with the
        // old sid and receives a new one.
        mNas.expireSessions();
        main.findViewById(R.id.navigation_tasks).performClick();
        waitFor("a new session", () -> !sid.equals(LoginInfoProvider.getInstance().getSid()));
        assertEquals(sid, mNas.lastRequest("revive").params.get("sid"));
    }

    @Test
    public void signOutReturnsToTheLoginScreen() {
        MainActivity main = login();
        String sid = LoginInfoProvider.getInstance().getSid();
        shadowOf(main).clickMenuItem(R.id.item_sign_out);
        waitFor("the logout", () -> mNas.lastRequest("logout") != null);
        assertEquals(sid, mNas.lastRequest("logout").params.get("sid"));
        LoginContainerActivity login = follow(main, LoginContainerActivity.class);
        // Two seconds pass to show that the login screen does not sign in again after sign-out,
        // and the stored sid is left empty.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertFalse(login.isFinishing());
        assertEquals("", LoginInfoProvider.getInstance().getSid());
    }

    @Test
    public void firstUseHintsShowOnceThenTheLoginGoesOn() throws Exception {
        login();
        resetSingletons();
        // AppTestSupport turns the hints off before each test; this turns them back on for this
        // start.
        Global.mSharedPreferences.edit().putBoolean("showHintServerList", true).commit();
        LoginContainerActivity login = startApp();
        // The hints are shown on window focus, so focus is given by hand.
        login.onWindowFocusChanged(true);
        assertTrue(Ui.texts(login.getWindow().getDecorView()).contains("Tap here for help, instructions and the app lock."));
        assertFalse(login.isFinishing());
        hint(login, "Tap here for help, instructions and the app lock.").performClick();
        // The two hints are tapped in this order; after the second, the flag is stored as false
        // and the login goes on.
        hint(login, "Tap here to choose a saved NAS or one found on your network.").performClick();
        assertFalse(Global.mSharedPreferences.getBoolean("showHintServerList", true));
        waitFor("the automatic login", login::isFinishing);
        login.onWindowFocusChanged(true);
        assertFalse(Ui.texts(login.getWindow().getDecorView()).contains("Tap here for help, instructions and the app lock."));
    }

    // saved servers and servers found on the LAN, from the login screen

    @Test
    public void aSavedServerChosenFillsTheFormAndSignsIn() {
        MainActivity main = login();
        shadowOf(main).clickMenuItem(R.id.item_sign_out);
        LoginContainerActivity login = follow(main, LoginContainerActivity.class);
        ((EditText) login.findViewById(R.id.editText_host)).setText("");
        // The end icon of the host field opens the server list for a result.
        login.findViewById(com.google.android.material.R.id.text_input_end_icon).performClick();
        // peek leaves the intent queued for follow below, and the request is kept for
        // receiveResult.
        Intent request = shadowOf(login).peekNextStartedActivityForResult().intent;
        AiDownloadServerListActivity list = follow(login, AiDownloadServerListActivity.class);
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView servers = list.findViewById(R.id.recyclerView_serverList);
        // The saved server is expected in the second row of the list; the failure message lists
        // all texts of the list.
        View row = servers.getChildAt(1);
        assertTrue(Ui.texts(servers).toString(), Ui.texts(row).contains("StandIn-NAS"));
        row.performClick();
        // Hands the list's result to the login screen as the system would; the chosen server fills
        // the form and signs in without a password being typed.
        shadowOf(login).receiveResult(request, shadowOf(list).getResultCode(), shadowOf(list).getResultIntent());
        assertEquals("127.0.0.1", text(login, R.id.editText_host));
        assertEquals("admin", text(login, R.id.editText_account));
        waitFor("the main screen", login::isFinishing);
        follow(login, MainActivity.class);
    }

    @Test
    public void aNasFoundOnTheLanFillsTheForm() throws Exception {
        LoginContainerActivity login = startApp();
        // The shadow of the NSD service gives access to the discovery and resolve listeners the
        // login screen registered.
        ShadowNsdManager nsd = Shadow.extract(login.getApplicationContext().getSystemService(Context.NSD_SERVICE));
        NsdServiceInfo found = new NsdServiceInfo();
        found.setServiceName("NAS-LAN");
        found.setServiceType(AutoScanHelper.SERVICE_TYPE);
        // get(0) needs the login screen to have already started discovery for SERVICE_TYPE; the
        // call acts as the network reporting a NAS.
        nsd.getDiscoveryListeners(AutoScanHelper.SERVICE_TYPE).get(0).onServiceFound(found);
        NsdServiceInfo resolved = new NsdServiceInfo();
        resolved.setServiceName("NAS-LAN");
        resolved.setServiceType("._VELVEZA_ADM._tcp");
        resolved.setHost(InetAddress.getByName("127.0.0.1"));
        resolved.setPort(mNas.port());
        // The port is given both as the service port and as the httpport attribute; the form's
        // port is checked against it below.
        resolved.setAttribute("httpport", String.valueOf(mNas.port()));
        nsd.getResolveListeners(found).get(0).onServiceResolved(resolved);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("127.0.0.1", text(login, R.id.editText_host));
        assertEquals(String.valueOf(mNas.port()), text(login, R.id.editText_port));
        ((EditText) login.findViewById(R.id.editText_account)).setText("bob");
        ((EditText) login.findViewById(R.id.editText_password)).setText("pw");
        login.findViewById(R.id.btn_login).performClick();
        waitFor("the main screen", login::isFinishing);
        assertEquals("bob", LoginInfoProvider.getInstance().getAccount());
    }

    private static String text(LoginContainerActivity login, int field) {
        return ((EditText) login.findViewById(field)).getText().toString();
    }

    private static String error(LoginContainerActivity login, int layout) {
        CharSequence error = ((TextInputLayout) login.findViewById(layout)).getError();
        return error == null ? null : error.toString();
    }

    private static java.util.List<String> dialogTexts() {
        // Returns an empty list when no dialog exists or the latest one is dismissed, so waitFor
        // keeps polling until a showing dialog holds the text.
        return ShadowDialog.getLatestDialog() == null || !ShadowDialog.getLatestDialog().isShowing()
                ? java.util.List.of() : Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView());
    }

    private static void enterCode(String code) {
        waitFor("the code dialog", () -> dialogTexts().contains("Two-step verification"));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editText_verify_code)).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    /** The tappable overlay of the hint that shows the text. */
    private static View hint(LoginContainerActivity login, String text) {
        shadowOf(Looper.getMainLooper()).idle();
        java.util.ArrayList<View> found = new java.util.ArrayList<>();
        // FIND_VIEWS_WITH_TEXT matches views whose text contains the given text, ignoring case;
        // get(0) fails if the hint is not shown.
        login.getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        View view = found.get(0);
        // The matching text view itself may take no clicks, so its parents are climbed to the
        // first one with a click listener.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        return view;
    }
}
