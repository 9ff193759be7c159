/*
 * Robolectric tests of the passcode lock, driven through its settings screen the way a user would
 * drive it. openSettings builds that screen for each test. The helpers play the system's part:
 * edit() and lockScreen() build the activity the settings screen started, back() returns the
 * editor's result, and comeBackFromBackground() takes the process through a trip to the background
 * using ProcessLifecycleOwner. Timed prompts are waited out by moving the main looper's clock with
 * idle(), not by sleeping.
 */
package com.velveza.libraryasustorpasscodelock;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleRegistry;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.google.android.material.appbar.MaterialToolbar;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedVerifyActivity;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The passcode lock's jobs, driven from its settings screen as a user would. */
@RunWith(RobolectricTestRunner.class)
public class PasscodeLockTest {
    /**
     * The controller is kept so that helpers can pause, stop, restart and resume the settings
     * screen around the other screens.
     */
    private ActivityController<LockedSettingActivity> settings;

    @Before
    public void openSettings() {
        settings = Robolectric.buildActivity(LockedSettingActivity.class).setup();
    }

    @Test
    public void setPasscodeTypedTwice() {
        // A new settings screen starts with the lock switched off.
        assertFalse(this.<CompoundButton>view(R.id.passcode_lock_switch).isChecked());
        LockedEditActivity editor = edit(R.id.passcode_lock_item);
        assertEquals("Turn on passcode", this.<MaterialToolbar>view(editor, R.id.toolbar).getTitle());
        assertEquals("Enter your passcode", prompt(editor));
        type(editor, "1234");
        assertEquals("Please type in your passcode again", prompt(editor));
        type(editor, "1234");
        assertEquals("Matched", prompt(editor));
        // The passcode is entered the same way twice and the editor shows "Matched"; back() waits
        // out that message before returning.
        back(editor);
        assertTrue(this.<CompoundButton>view(R.id.passcode_lock_switch).isChecked());
        assertEquals("Passcode set", snackbar());
    }

    @Test
    public void askedAfterTheLatencyAndTheRightPasscodeLetsIn() {
        setPasscode("1234");
        // Choice 1 of the latency list is "After 1 minute", as the next assertion shows.
        chooseLatency(1);
        assertEquals("After 1 minute", this.<TextView>view(R.id.latency_text).getText().toString());
        // A return within the latency opens no lock screen.
        assertNull(comeBackFromBackground());

        // With choice 0, the lock screen opens on the very next return from the background.
        chooseLatency(0);
        StringBuilder told = new StringBuilder();
        VelvezaLockManager.LockListener listener = new VelvezaLockManager.LockListener() {
            @Override
            public void onPass() {
                told.append("pass ");
            }

            @Override
            public void onLock() {
                told.append("lock ");
            }
        };
        // The listener is told "pass" at once when it registers while the lock is passed.
        VelvezaLockManager.getInstance().registerLockListener(listener);
        LockedVerifyActivity lock = lockScreen(comeBackFromBackground());
        assertEquals("Enter your passcode", prompt(lock));
        type(lock, "1234");
        assertTrue(lock.isFinishing());
        // registered while the lock was passed, then locked and passed; a screen that registers again when it
        // resumes behind the lock screen is told at once
        VelvezaLockManager.getInstance().unregisterLockListener(listener);
        // Registering again after the lock was passed adds one more "pass" at once.
        VelvezaLockManager.getInstance().registerLockListener(listener);
        VelvezaLockManager.getInstance().unregisterLockListener(listener);
        // Trace: register → "pass", return from the background → "lock", the right code → "pass",
        // and registering again → "pass".
        assertEquals("pass lock pass pass ", told.toString());
    }

    @Test
    public void wrongPasscodeIsRefused() {
        setPasscode("1234");
        LockedVerifyActivity lock = lockScreen(comeBackFromBackground());
        type(lock, "4321");
        assertEquals("Wrong passcode", prompt(lock));
        assertFalse(lock.isFinishing());
        // Three seconds later, the wrong-passcode message gives way to the prompt again.
        idle(Duration.ofSeconds(3));
        assertEquals("Enter your passcode", prompt(lock));
    }

    @Test
    public void changePasscode() {
        setPasscode("1234");
        LockedEditActivity editor = edit(R.id.reset_passcode_item);
        assertEquals("Enter your old passcode", prompt(editor));
        type(editor, "1234");
        // One second lets the message about the old passcode pass before the prompt for the new
        // one shows.
        idle(Duration.ofSeconds(1));
        assertEquals("Enter a new passcode", prompt(editor));
        type(editor, "5678");
        // The new passcode is typed twice to confirm it.
        type(editor, "5678");
        back(editor);
        assertEquals("Passcode updated", snackbar());

        LockedVerifyActivity lock = lockScreen(comeBackFromBackground());
        // After the change, the old passcode is refused.
        type(lock, "1234");
        assertEquals("Wrong passcode", prompt(lock));
        type(lock, "5678");
        assertTrue(lock.isFinishing());
    }

    @Test
    public void turnPasscodeOff() {
        setPasscode("1234");
        LockedEditActivity editor = edit(R.id.passcode_lock_item);
        assertEquals("Turn off passcode", this.<MaterialToolbar>view(editor, R.id.toolbar).getTitle());
        type(editor, "1234");
        back(editor);
        assertFalse(this.<CompoundButton>view(R.id.passcode_lock_switch).isChecked());
        // Once the passcode is off, the reset row is hidden.
        assertEquals(View.GONE, view(R.id.reset_passcode_item).getVisibility());
        assertEquals("Passcode turned off", snackbar());
        // With no passcode set, a return from the background opens nothing.
        assertNull(comeBackFromBackground());
    }

    private void setPasscode(String code) {
        LockedEditActivity editor = edit(R.id.passcode_lock_item);
        type(editor, code);
        type(editor, code);
        back(editor);
    }

    /** Taps a row of the settings screen and opens the edit screen it launches; settings pauses behind it. */
    private LockedEditActivity edit(int row) {
        view(row).performClick();
        // Robolectric records the started intent instead of launching it, so the editor is built
        // from that intent and gets its extras.
        Intent intent = shadowOf(settings.get()).getNextStartedActivity();
        // The settings screen is paused, as it would be behind the editor.
        settings.pause();
        return Robolectric.buildActivity(LockedEditActivity.class, intent).setup().get();
    }

    /** Waits out the edit screen's last message; it closes and settings gets its result. */
    private void back(LockedEditActivity editor) {
        // Two seconds covers the editor's final message, after which the editor must be finishing.
        idle(Duration.ofSeconds(2));
        assertTrue(editor.isFinishing());
        // Gives settings the editor's result code and data, keyed by the editor's own intent, as
        // the system would.
        shadowOf(settings.get()).receiveResult(editor.getIntent(), shadowOf(editor).getResultCode(),
                shadowOf(editor).getResultIntent());
        settings.resume();
        // Runs what the resume posted, such as the snackbar that the tests read.
        idle(Duration.ZERO);
    }

    private void chooseLatency(int choice) {
        view(R.id.latency_item).performClick();
        idle(Duration.ZERO);
        ListView choices = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // The item is clicked with a null view; the position and id are both the choice index.
        choices.performItemClick(null, choice, choice);
        idle(Duration.ZERO);
    }

    /**
     * The app goes to the background (ProcessLifecycleOwner reports ON_STOP once its last screen stops) and the
     * settings screen comes back; returns the screen the lock opened then, or null.
     */
    private Intent comeBackFromBackground() {
        LifecycleRegistry process = (LifecycleRegistry) ProcessLifecycleOwner.get().getLifecycle();
        // ON_STOP only moves the registry down to CREATED, so the registry is started first;
        // otherwise the stop would change nothing and observers would not be told.
        process.handleLifecycleEvent(Lifecycle.Event.ON_START);
        // The settings screen stops before the process reports ON_STOP, the order the system uses
        // when the last screen goes.
        settings.pause().stop();
        process.handleLifecycleEvent(Lifecycle.Event.ON_STOP);
        settings.restart().resume();
        // Returns null when nothing was started on the way back.
        return shadowOf(settings.get()).getNextStartedActivity();
    }

    private static LockedVerifyActivity lockScreen(Intent intent) {
        // The lock must have opened the verify screen and nothing else.
        assertEquals(LockedVerifyActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(LockedVerifyActivity.class, intent).setup().get();
    }

    /** Taps the digits on the screen's keypad (each key carries its digit as tag). */
    private static void type(Activity screen, String digits) {
        for (char digit : digits.toCharArray()) {
            // Each key is found by its tag, which is its digit; the first view with that tag gets
            // the click.
            screen.getWindow().getDecorView().findViewWithTag(String.valueOf(digit)).performClick();
        }
        // Runs the work that the clicks posted, so the prompt is current when read.
        idle(Duration.ZERO);
    }

    private static String prompt(Activity screen) {
        return ((TextView) screen.findViewById(R.id.prompt)).getText().toString();
    }

    private String snackbar() {
        // The snackbar's text view is looked up by Material's id inside the settings screen.
        return this.<TextView>view(com.google.android.material.R.id.snackbar_text).getText().toString();
    }

    private <T extends View> T view(int id) {
        return view(settings.get(), id);
    }

    private <T extends View> T view(Activity screen, int id) {
        return screen.findViewById(id);
    }

    private static void idle(Duration duration) {
        // idleFor runs each task due within the duration; Duration.ZERO runs only what is due now.
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
