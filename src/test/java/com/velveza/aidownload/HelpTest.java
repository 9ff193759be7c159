/*
 * Drives the help screen reached from the login screen's settings item: the version and
 * introduction link, the support and legal pages, and the app lock. setPasscode walks through
 * help, the app lock settings and the passcode editor, handing the editor's result back as the
 * system would. type presses keypad keys by their tags. The last test checks that a set lock holds
 * back the automatic sign-in of a later start until the right passcode is typed.
 */
package com.velveza.aidownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.net.Uri;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aidownload.introduction.IntroductionActivity;
import com.velveza.libraryasustorlogin.ui.help.SupportActivity;
import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.List;

/** From the login screen: help, support, the introduction, and the app lock. */
@RunWith(RobolectricTestRunner.class)
public class HelpTest extends AppTestSupport {
    @Test
    public void helpShowsTheVersionAndOpensTheIntroduction() {
        AiDownloadHelpActivity help = openHelp(startApp());
        List<String> texts = Ui.texts(help.getWindow().getDecorView());
        assertTrue(texts.toString(), texts.contains("1.0.0.00101"));
        assertTrue(texts.contains("\u00a9 2026 VELVEZA Inc. All Rights Reserved."));
        help.findViewById(R.id.textView_instructions).performClick();
        IntroductionActivity intro = follow(help, IntroductionActivity.class);
        // The default true makes this pass only if the extra is present and false; from help, the
        // introduction's button reads Close instead of Start.
        assertFalse(intro.getIntent().getBooleanExtra("isFromLauncher", true));
        assertEquals("Close", ((TextView) intro.findViewById(R.id.intro_start)).getText().toString());
    }

    @Test
    public void contactSupportAsksForThePageOfThisApp() {
        AiDownloadHelpActivity help = openHelp(startApp());
        help.findViewById(R.id.textView_contactSupport).performClick();
        WebView web = follow(help, SupportActivity.class).findViewById(R.id.webview);
        // The page loads in the WebView, so the looper runs until a URL has been loaded.
        waitFor("the page", () -> shadowOf(web).getLastLoadedUrl() != null);
        Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
        assertEquals("/about/contact_support", url.getPath());
        assertEquals("AiDownload", url.getQueryParameter("mobile_app_name"));
        assertEquals("1.0.0_202600101", url.getQueryParameter("mobile_app_version"));
        assertEquals("en", url.getQueryParameter("lan"));
    }

    @Test
    public void privacyStatementAndTermsOfUseShow() {
        AiDownloadHelpActivity help = openHelp(startApp());
        help.findViewById(R.id.textView_privacyStatement).performClick();
        assertPage(follow(help, WebPageActivity.class), "Privacy statement");
        // follow consumes each started intent, so this call sees the second page, not the first
        // one again.
        help.findViewById(R.id.textView_termsOfUse).performClick();
        assertPage(follow(help, WebPageActivity.class), "Terms of use");
    }

    @Test
    public void appLockFromHelpSetsAPasscode() {
        LockedSettingActivity settings = setPasscode(startApp(), "1234");
        assertTrue(((CompoundButton) settings.findViewById(R.id.passcode_lock_switch)).isChecked());
        assertTrue(VelvezaLockManager.isLockEnabled());
    }

    @Test
    public void withTheLockOnTheLoginWaitsUntilItPasses() throws Exception {
        LoginContainerActivity first = startApp();
        setPasscode(first, "1234");
        typeLogin(first, mNas.port(), "admin", "secret");
        // Signing in with the lock set stores the login, and resetSingletons then acts as a new
        // process in which the lock is not yet passed.
        waitFor("the main screen", first::isFinishing);
        resetSingletons();
        // The reference is kept so assertSame below can tell whether any later login request
        // reached the server.
        Object firstLogin = mNas.lastRequest("login");

        ActivityController<LoginContainerActivity> login =
                start(Robolectric.buildActivity(Launcher.class).create().get(), LoginContainerActivity.class);
        // The new login screen starts the lock screen itself and is paused while the lock is in
        // front, as on a device.
        LockedVerifyActivity lock = follow(login.get(), LockedVerifyActivity.class);
        login.pause();
        type(lock, "9999");
        assertEquals("Wrong passcode", ((TextView) lock.findViewById(R.id.prompt)).getText().toString());
        // Three seconds pass after the wrong passcode without a new login request, so the login
        // waits on the lock rather than going on.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertSame(firstLogin, mNas.lastRequest("login"));
        type(lock, "1234");
        assertTrue(lock.isFinishing());
        // Resuming the login screen after the lock screen has finished lets the saved login
        // proceed to the main screen.
        login.resume();
        waitFor("the automatic login", login.get()::isFinishing);
        follow(login.get(), MainActivity.class);
    }

    private static AiDownloadHelpActivity openHelp(LoginContainerActivity login) {
        login.findViewById(R.id.toolbar_settings).performClick();
        return follow(login, AiDownloadHelpActivity.class);
    }

    /** Help, App lock, then the passcode typed twice. */
    private static LockedSettingActivity setPasscode(LoginContainerActivity login, String code) {
        AiDownloadHelpActivity help = openHelp(login);
        help.findViewById(R.id.textView_app_lock).performClick();
        ActivityController<LockedSettingActivity> settings = start(help, LockedSettingActivity.class);
        settings.get().findViewById(R.id.passcode_lock_item).performClick();
        LockedEditActivity editor = follow(settings.get(), LockedEditActivity.class);
        settings.pause();
        type(editor, code);
        // The same four digits are typed twice, the second entry confirming the first.
        type(editor, code);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(editor.isFinishing());
        // Delivers the editor's result to settings, as returnResult does, so the switch shows the
        // new passcode on resume.
        shadowOf(settings.get()).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        return settings.resume().get();
    }

    private static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each keypad key carries its digit as its tag, so 1234 clicks the keys tagged 1, 2, 3
            // and 4; a missing tag gives null and fails.
            screen.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)).performClick();
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void assertPage(WebPageActivity page, String title) {
        assertEquals(title, ((Toolbar) page.findViewById(R.id.toolbar)).getTitle().toString());
        // The page is loaded as data rather than from a URL, so its markup is searched for the
        // title.
        assertTrue(shadowOf((WebView) page.findViewById(R.id.webview)).getLastLoadDataWithBaseURL().data.contains(title));
    }
}
