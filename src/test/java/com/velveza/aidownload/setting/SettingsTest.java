/*
 * Tests the main screen's settings page and the screens it opens: browsing mNas folders and
 * choosing the download folder, creating a folder, fields shown only to an admin, saving admin and
 * user settings, and the rows that open the introduction, help, support and passcode screens. Each
 * test signs in through settingsPage. It first gives the account /Download as its default folder
 * on mNas and waits until that path shows, so every check starts from a loaded page. Helpers read
 * screens through Ui.texts and the latest dialog, and check what the app sent through
 * mNas.lastRequest.
 */
package com.velveza.aidownload.setting;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.velveza.aidownload.AiDownloadHelpActivity;
import com.velveza.aidownload.AppTestSupport;
import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.Ui;
import com.velveza.aidownload.introduction.IntroductionActivity;
import com.velveza.aidownload.task.AddUrlActivity;
import com.velveza.libraryasustorlogin.ui.help.SupportActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import standin.NasStandIn;

/** The settings page of the main screen: the download folder, new folders and the download-center settings. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends AppTestSupport {

    @Test
    public void chooseTheDownloadFolder() {
        // Adding the task gives /Download a ubuntu folder, which is the only row once Download is
        // opened.
        mNas.addTask("ubuntu", "bt", "Seeding", "ubuntu/ubuntu.iso", "readme.txt");
        MainActivity main = settingsPage("admin", "secret");
        SelectFolderActivity folders = openFolders(main);
        // The top level lists the share folders by name in this order.
        assertEquals(List.of("Download", "Media", "Public"), rows(folders));
        tapRow(folders, "Download");
        assertEquals(List.of("ubuntu"), rows(folders));
        tapRow(folders, "ubuntu");
        folders.findViewById(R.id.btn_start).performClick();
        waitFor("the folder screen to close", folders::isFinishing);
        // The chosen path is the folders tapped in turn, /Download followed by ubuntu.
        assertEquals("/Download/ubuntu", text(main, R.id.txt_target_folder_path));
    }

    @Test
    public void createAFolder() {
        SelectFolderActivity folders = openFolders(settingsPage("admin", "secret"));
        tapRow(folders, "Download");
        shadowOf(folders).clickMenuItem(R.id.menu_create_folder);
        CreateFolderActivity create = follow(folders, CreateFolderActivity.class);
        ((EditText) create.findViewById(R.id.editText_newFolder)).setText("Movies");
        shadowOf(create).clickMenuItem(R.id.item_root_apply);
        waitFor("the folder to be created", create::isFinishing);
        // The create screen's result is not delivered by itself, so its start intent, result code
        // and result intent are handed back to the folder screen here.
        shadowOf(folders).receiveResult(shadowOf(folders).getNextStartedActivityForResult().intent,
                shadowOf(create).getResultCode(), shadowOf(create).getResultIntent());
        waitFor("the new folder listed", () -> rows(folders).contains("Movies"));
    }

    @Test
    public void anEmptyFolderNameIsRefused() {
        SelectFolderActivity folders = openFolders(settingsPage("admin", "secret"));
        tapRow(folders, "Download");
        shadowOf(folders).clickMenuItem(R.id.menu_create_folder);
        CreateFolderActivity create = follow(folders, CreateFolderActivity.class);
        EditText name = create.findViewById(R.id.editText_newFolder);
        // The apply item is looked up on the toolbar's menu, whose visibility follows the name
        // field as it changes.
        MenuItem apply = ((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_root_apply);
        name.setText("x");
        assertTrue(apply.isVisible());
        name.setText("");
        assertFalse(apply.isVisible());
        // Clicking the item even while it is hidden must show the blank-name dialog, keep the
        // screen open and send no createdir request.
        shadowOf(create).clickMenuItem(R.id.item_root_apply);
        assertTrue(dialogTexts().contains(create.getString(R.string.name_left_blank)));
        assertFalse(create.isFinishing());
        assertEquals(null, mNas.lastRequest("createdir"));
    }

    @Test
    public void turningTheScreenKeepsTheFolderReachedAndTheNameTyped() {
        MainActivity main = settingsPage("admin", "secret");
        main.findViewById(R.id.layout_download_folder).performClick();
        ActivityController<SelectFolderActivity> browsing = start(main, SelectFolderActivity.class);
        waitFor("the share folders", () -> !rows(browsing.get()).isEmpty());
        tapRow(browsing.get(), "Download");
        // recreate() rebuilds the activity as a screen rotation does; the new instance must still
        // be inside Download, since the button later saves /Download.
        SelectFolderActivity folders = browsing.recreate().get();
        shadowOf(folders).clickMenuItem(R.id.menu_create_folder);
        ActivityController<CreateFolderActivity> naming = start(folders, CreateFolderActivity.class);
        ((EditText) naming.get().findViewById(R.id.editText_newFolder)).setText("Movies");
        CreateFolderActivity create = naming.recreate().get();
        // Idling lets the restored state and the menu update settle before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Movies", ((EditText) create.findViewById(R.id.editText_newFolder)).getText().toString());
        // The apply item stays visible because the restored name is not empty.
        assertTrue(((Toolbar) create.findViewById(R.id.toolbar)).getMenu().findItem(R.id.item_root_apply).isVisible());
        folders.findViewById(R.id.btn_start).performClick();
        waitFor("the folder screen to close", folders::isFinishing);
        assertEquals("/Download", text(main, R.id.txt_target_folder_path));
    }

    @Test
    public void anEmptyFolderShowsOnlyItsPlaceholder() {
        SelectFolderActivity folders = openFolders(settingsPage("admin", "secret"));
        tapRow(folders, "Media");
        // Media has no entries, so its placeholder shows.
        assertEquals(View.VISIBLE, folders.findViewById(R.id.empty_folder).getVisibility());
        // a tap where the previous listing's row "Media" lies reaches the placeholder, not the row
        ListView list = folders.findViewById(R.id.listView);
        // Child 1 still holds the old listing's Media row, as the next assertion confirms, and its
        // window position is where the tap lands.
        View media = list.getChildAt(1);
        assertTrue(Ui.texts(media).contains("Media"));
        int[] at = new int[2];
        media.getLocationInWindow(at);
        NasStandIn.Request listed = mNas.lastRequest("file_list");
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // A down event and then an up event, ten pixels inside the row and sent through the
            // decor view, act as a finger tap that reaches whatever view lies on top at that
            // point.
            folders.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(0, 0, action, at[0] + 10, at[1] + 10, 0));
        }
        shadowOf(Looper.getMainLooper()).idle();
        // The same file_list request object means the tap opened no folder.
        assertSame(listed, mNas.lastRequest("file_list"));
    }

    @Test
    public void anAdminAndAUserSeeDifferentFields() {
        MainActivity main = settingsPage("admin", "secret");
        List<String> admin = Ui.texts(main.getWindow().getDecorView());
        assertTrue(admin.containsAll(List.of("/Download", "Maximum simultaneous downloads", "Download speed", "Share ratio")));
        shadowOf(main).clickMenuItem(R.id.item_sign_out);
        LoginContainerActivity login = follow(main, LoginContainerActivity.class);
        // the form shows the saved login: a first key typed over its password drops it (the login screen's rule)
        ((EditText) login.findViewById(R.id.editText_password)).append("x");
        // bob signs in through the login screen reached by signing out.
        main = settingsPage(login, "bob", "pw");
        List<String> user = Ui.texts(main.getWindow().getDecorView());
        assertTrue(user.containsAll(List.of("/Download", "Remove completed tasks from the list automatically")));
        // bob sees the auto-remove option but none of the admin fields checked above.
        assertFalse(user.contains("Maximum simultaneous downloads"));
        assertFalse(user.contains("Download speed"));
    }

    @Test
    public void anAdminChangesTheSettings() {
        MainActivity main = settingsPage("admin", "secret");
        ((Spinner) main.findViewById(R.id.spinner_max_download)).setSelection(9);
        // Switching the speed limit on is what leaves the 250 field enabled after reopening.
        main.findViewById(R.id.switch_max_download_speed).performClick();
        ((EditText) main.findViewById(R.id.editText_max_download_speed)).setText("250");
        apply(main);
        assertEquals("10", mNas.lastRequest("set-pref").params.get("max_dl_number"));
        // Reopening makes the page read the settings again, so the checks see what was saved, not
        // what was typed.
        main = reopen(main);
        assertEquals("10", ((Spinner) main.findViewById(R.id.spinner_max_download)).getSelectedItem());
        assertEquals("250", text(main, R.id.editText_max_download_speed));
        assertTrue(main.findViewById(R.id.editText_max_download_speed).isEnabled());
    }

    @Test
    public void aUserChangesTheirSettings() {
        MainActivity main = settingsPage("bob", "pw");
        assertTrue(((Checkable) main.findViewById(R.id.switch_notification)).isChecked()); // as apply sends it
        main.findViewById(R.id.switch_auto_delete).performClick();
        apply(main);
        // The switch reaches the NAS as the text true under enable_auto_remove.
        assertEquals("true", mNas.lastRequest("set-user-initial-pref").params.get("enable_auto_remove"));
        main = reopen(main);
        assertTrue(((Checkable) main.findViewById(R.id.switch_auto_delete)).isChecked());
    }

    @Test
    public void theFolderChosenIsWhereTheNextTaskGoes() {
        MainActivity main = settingsPage("admin", "secret");
        SelectFolderActivity folders = openFolders(main);
        tapRow(folders, "Media");
        folders.findViewById(R.id.btn_start).performClick();
        // Waits for the path on the settings page itself, since apply sends only what the page
        // holds.
        waitFor("the folder in the settings page", () -> "/Media".equals(text(main, R.id.txt_target_folder_path)));
        apply(main);
        shadowOf(main).clickMenuItem(R.id.item_add_url);
        AddUrlActivity add = follow(main, AddUrlActivity.class);
        ((EditText) add.findViewById(R.id.editText_url)).setText("http://127.0.0.1/ubuntu.iso");
        add.findViewById(R.id.btn_add).performClick();
        waitFor("the task added", add::isFinishing);
        // The new task's save_to is the folder just applied, not the /Download set at sign-in.
        assertEquals("/Media", mNas.lastRequest("download-add").params.get("save_to"));
    }

    @Test
    public void aNasWithNoFolderForTheUserSignsOut() {
        // With /Download and /Public restricted to the admin, the folder screen is expected to
        // tell bob he has no folders.
        mNas.adminOnly("/Download");
        mNas.adminOnly("/Public");
        LoginContainerActivity login = startApp();
        // Unlike settingsPage, this gives bob no default folder, so the folder question comes up.
        typeLogin(login, mNas.port(), "bob", "pw");
        waitFor("the main screen", login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        // the search page asks for a download folder first
        waitFor("the question for a folder", () -> dialogTexts().contains(main.getString(R.string.DEFAULT_DOWNLOAD_FOLDER)));
        clickOk();
        SelectFolderActivity folders = follow(main, SelectFolderActivity.class);
        waitFor("no folders", () -> dialogTexts().contains(folders.getString(R.string.NO_PRIVILEGE_FOLDERS)));
        clickOk();
        // Dismissing that dialog returns the user to the login screen and sends logout to the NAS.
        follow(folders, LoginContainerActivity.class);
        waitFor("the sign-out", () -> mNas.lastRequest("logout") != null);
    }

    @Test
    public void theOtherRowsOpenWhatTheyName() {
        MainActivity main = settingsPage("admin", "secret");
        main.findViewById(R.id.layout_instruction).performClick();
        follow(main, IntroductionActivity.class);
        main.findViewById(R.id.layout_information).performClick();
        // The extra must be present and true; the default false makes the check fail if the extra
        // is missing.
        assertTrue(follow(main, AiDownloadHelpActivity.class).getIntent().getBooleanExtra("isFromInformation", false));
        main.findViewById(R.id.layout_help).performClick();
        follow(main, SupportActivity.class);
        main.findViewById(R.id.layout_passcode_lock).performClick();
        follow(main, LockedSettingActivity.class);
    }

    /** Signs in, the NAS already having the account's download folder, and opens the settings page. */
    private MainActivity settingsPage(String account, String password) {
        return settingsPage(startApp(), account, password);
    }

    private MainActivity settingsPage(LoginContainerActivity login, String account, String password) {
        // Setting the folder before sign-in keeps the search page from asking for one.
        mNas.setDefaultFolder(account, "/Download");
        typeLogin(login, mNas.port(), account, password);
        waitFor("the main screen", login::isFinishing);
        MainActivity main = follow(login, MainActivity.class);
        main.findViewById(R.id.navigation_setting).performClick();
        // The folder path showing is taken as the sign that the settings have loaded.
        waitFor("the settings", () -> "/Download".equals(text(main, R.id.txt_target_folder_path)));
        return main;
    }

    /** Leaves the settings page and comes back: the page reads the settings again. */
    private static MainActivity reopen(MainActivity main) {
        main.findViewById(R.id.navigation_tasks).performClick();
        main.findViewById(R.id.navigation_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The folder path shows once the fresh read has filled the page.
        waitFor("the settings read again", () -> "/Download".equals(text(main, R.id.txt_target_folder_path)));
        return main;
    }

    private static void apply(MainActivity main) {
        shadowOf(main).clickMenuItem(R.id.item_root_apply);
        // Apply counts as done only once the set_success dialog shows; dismissing it keeps it out
        // of later dialogTexts checks.
        waitFor("the settings saved", () -> dialogTexts().contains(main.getString(R.string.set_success)));
        ShadowDialog.getLatestDialog().dismiss();
    }

    /** Taps the latest dialog's positive button. */
    private static void clickOk() {
        // android.R.id.button1 is the positive button of a platform alert dialog.
        ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SelectFolderActivity openFolders(MainActivity main) {
        main.findViewById(R.id.layout_download_folder).performClick();
        SelectFolderActivity folders = follow(main, SelectFolderActivity.class);
        waitFor("the share folders", () -> !rows(folders).isEmpty());
        return folders;
    }

    /** Taps the folder and waits for its listing. */
    private static void tapRow(SelectFolderActivity folders, String name) {
        ListView list = folders.findViewById(R.id.listView);
        // Only children that are laid out are searched, so the folder must be on screen; if
        // several rows match the name, each of them is clicked.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (Ui.texts(list.getChildAt(i)).contains(name)) {
                list.getChildAt(i).performClick();
            }
        }
        // Done when the folder path ends with the name and no dialog, such as a loading one, is
        // showing.
        waitFor("the folder " + name, () -> text(folders, R.id.txt_folder).endsWith("/" + name) && dialogTexts().isEmpty());
    }

    private static List<String> rows(SelectFolderActivity folders) {
        return Ui.texts(folders.findViewById(R.id.listView));
    }

    private static String text(Activity activity, int id) {
        TextView view = activity.findViewById(id);
        // A missing view reads as empty text, so a wait can poll before the page exists.
        return view == null ? "" : view.getText().toString();
    }

    private static List<String> dialogTexts() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // No dialog, or one that is no longer showing, gives an empty list, which tapRow uses to
        // tell that loading has ended.
        return dialog == null || !dialog.isShowing() ? List.of() : Ui.texts(dialog.getWindow().getDecorView());
    }
}
