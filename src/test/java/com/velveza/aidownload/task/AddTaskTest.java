/*
 * Robolectric tests that drive the app's screens to add download tasks and then check what reached
 * the NAS, through the requests recorded by mNas and admin queries made with asAdmin. Tasks are
 * added by typed URL, magnet link, RSS feed, search result, uploaded .torrent and content shared
 * from another app. Private helpers build each flow: signedIn logs in, typeUrl fills and submits
 * the add form, started waits for the next activity and hands it to follow, and wantedFiles reads
 * back which of a task's files the NAS marks wanted. The list helpers bind fresh row views from
 * the adapter so tests can click inside rows. The share tests keep their activity controller in
 * mShare so closeShare can tear it down after each test.
 */
package com.velveza.aidownload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputLayout;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velveza.aidownload.AppTestSupport;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.Ui;
import com.velveza.aidownload.search.SearchContentActivity;
import com.velveza.aidownload.search.SearchContentDetailActivity;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.aidownload.share.ShareExternalActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extends AppTestSupport, whose mNas, BTDLM, asAdmin, login, waitFor, follow and returnResult are
 * used throughout without being shown here.
 */
@RunWith(RobolectricTestRunner.class)
public class AddTaskTest extends AppTestSupport {
    /** A .torrent with two files, as bencoded by a torrent client. */
    private static final String HOLIDAY = "d4:infod5:filesld6:lengthi1000e4:pathl9:photo.jpgeed6:lengthi2000e4:pathl9:notes.txteee4:name7:holidayee";

    /**
     * Sets the user's default download folder to /Download on the NAS before logging in. The login
     * only counts as done once the app has requested rss-feed-list, which the tests take as the
     * search page having loaded.
     */
    private MainActivity signedIn() throws Exception {
        // The detail tests later expect /Download as a task's folder, and this preference supplies
        // it.
        asAdmin(BTDLM + "?act=set-user-initial-pref&default_dl_dir=/Download");
        MainActivity main = login();
        waitFor("the search page", () -> mNas.lastRequest("rss-feed-list") != null);
        return main;
    }

    /**
     * Runs pending main-looper tasks first, so that texts posted by callbacks are included. It
     * then returns every text found under the activity window's decor view.
     */
    private static List<String> seen(Activity activity) {
        ShadowLooper.idleMainLooper();
        return Ui.texts(activity.getWindow().getDecorView());
    }

    /**
     * The listView id can be a PullToRefreshListView wrapper, whose inner ListView holds the
     * adapter and handles item clicks. Any other view is cast to ListView directly.
     */
    private static ListView list(Activity activity) {
        View view = activity.findViewById(R.id.listView);
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** The position of the list row showing the text. */
    private static int position(Activity activity, String text) {
        ListView list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            View row = list.getAdapter().getView(i, null, list);
            if (row != null && Ui.texts(row).contains(text)) {
                return i;
            }
        }
        throw new AssertionError(text + " not listed in " + seen(activity));
    }

    /** The list row showing the text (a new view bound to its item, as the list would show it). */
    private static View row(Activity activity, String text) {
        // The returned view is not attached to the list. Clicks on its children therefore run the
        // listeners the adapter set on them, not the list's item click.
        return list(activity).getAdapter().getView(position(activity, text), null, list(activity));
    }

    private static <T extends Activity> T started(Activity from, Class<T> expected) {
        // Only checks that some activity was started from from; follow then takes it as the
        // expected class.
        waitFor(expected.getSimpleName(), () -> shadowOf(from).peekNextStartedActivity() != null);
        return follow(from, expected);
    }

    /**
     * The rss flag picks tab 1 (feed) or tab 0 (URL). The activity is returned without waiting, so
     * each caller decides whether to await it finishing or opening a next screen.
     */
    private static AddUrlActivity typeUrl(MainActivity main, boolean rss, String url) {
        shadowOf(main).clickMenuItem(R.id.item_add_url);
        AddUrlActivity add = follow(main, AddUrlActivity.class);
        TabLayout tabs = add.findViewById(R.id.add_tabs);
        // The tab must be selected before the text is set and add is pressed, since it decides
        // what kind of entry is submitted.
        tabs.selectTab(tabs.getTabAt(rss ? 1 : 0));
        ((EditText) add.findViewById(R.id.editText_url)).setText(url);
        add.findViewById(R.id.btn_add).performClick();
        return add;
    }

    /**
     * Switches the bottom navigation to the tasks page, then polls the screen texts until the task
     * name appears.
     */
    private void tasksShow(MainActivity main, String name) {
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation)).setSelectedItemId(R.id.navigation_tasks);
        waitFor(name + " in the tasks", () -> seen(main).contains(name));
    }

    /** The files of the NAS's task that are to be downloaded. */
    private List<String> wantedFiles(String task) throws Exception {
        // Pattern.quote keeps names with spaces or regex characters, such as "ubuntu 1080p",
        // literal.
        Matcher id = Pattern.compile("\"id\":(\\d+),\"name\":\"" + Pattern.quote(task) + "\"")
                .matcher(asAdmin(BTDLM + "?act=torrent-list&type=0"));
        assertTrue(task + " is no task", id.find());
        // [^}]* keeps each match inside one file's object, so a true belonging to a later file is
        // not credited to an earlier name.
        Matcher file = Pattern.compile("\"file_name\":\"([^\"]*)\"[^}]*\"file_wanted\":true")
                .matcher(asAdmin(BTDLM + "?act=torrent-info&id=" + id.group(1)));
        List<String> wanted = new ArrayList<>();
        while (file.find()) {
            wanted.add(file.group(1));
        }
        return wanted;
    }

    /**
     * The click toggles the row's checkbox, so it only unchecks a file that is shown checked. The
     * wait ensures the file list has loaded before the row is looked up.
     */
    private static void uncheck(Activity detail, String file) {
        waitFor("the files", () -> seen(detail).contains(file));
        row(detail, file).findViewById(R.id.item_status).performClick();
    }

    /**
     * The detail screen finishing is the sign that the task was submitted; callers check the NAS
     * only after this.
     */
    private static void start(SearchContentDetailActivity detail) {
        detail.findViewById(R.id.btn_start).performClick();
        waitFor("the task added", detail::isFinishing);
    }

    @Test
    public void urlBecomesATaskInTheLists() throws Exception {
        // After AddUrlActivity finishes, returnResult delivers its result to main. The new task
        // must then be listed under its file name, report.pdf.
        MainActivity main = signedIn();
        AddUrlActivity add = typeUrl(main, false, "http://127.0.0.1/files/report.pdf");
        waitFor("the URL added", add::isFinishing);
        returnResult(add, main);
        tasksShow(main, "report.pdf");
    }

    @Test
    public void emptyUrlIsRefused() throws Exception {
        // A value of only spaces counts as blank. The field shows url_left_blank, the screen stays
        // open and no download-add request is sent.
        AddUrlActivity add = typeUrl(signedIn(), false, "  ");
        ShadowLooper.idleMainLooper();
        assertEquals(add.getString(R.string.url_left_blank), ((TextInputLayout) add.findViewById(R.id.textLayout_url)).getError());
        assertFalse(add.isFinishing());
        assertNull(mNas.lastRequest("download-add"));
    }

    @Test
    public void torrentUrlOpensItsFilesToChooseAndStart() throws Exception {
        MainActivity main = signedIn();
        AddUrlActivity add = typeUrl(main, false, "http://127.0.0.1/files/concert.torrent");
        SearchContentDetailActivity detail = started(add, SearchContentDetailActivity.class);
        uncheck(detail, "concert/readme.txt");
        start(detail);
        assertEquals(List.of("concert/concert.mkv"), wantedFiles("concert"));
        tasksShow(main, "concert");
    }

    @Test
    public void magnetWithSeveralParametersArrivesWhole() throws Exception {
        // The magnet carries several & separators and an announce URL with its own query. The
        // asserts require the whole string to reach both download-add and torrent-add unchanged,
        // not cut at an & or re-encoded.
        String magnet = "magnet:?xt=urn:btih:c9e15763f722f23e98a29decdfae341b98d53056&dn=Big%20Buck%20Bunny"
                + "&tr=udp%3A%2F%2F127.0.0.1%3A6969&tr=http://127.0.0.1:6969/announce?a=1&b=2";
        AddUrlActivity add = typeUrl(signedIn(), false, magnet);
        SearchContentDetailActivity detail = started(add, SearchContentDetailActivity.class);
        start(detail);
        assertEquals(magnet, mNas.lastRequest("download-add").params.get("url"));
        assertEquals(magnet, mNas.lastRequest("torrent-add").params.get("torrent"));
        // With no file list of its own, the magnet task's single entry takes the decoded dn value
        // as its name.
        assertEquals(List.of("Big Buck Bunny"), wantedFiles("Big Buck Bunny"));
    }

    @Test
    public void magnetWhoseNameHoldsTheWordFilesIsOneEntry() throws Exception {
        // The decoded dn "Holiday files" must come back as the task's one and only wanted entry.
        AddUrlActivity add = typeUrl(signedIn(), false, "magnet:?xt=urn:btih:abc&dn=Holiday%20files");
        start(started(add, SearchContentDetailActivity.class));
        assertEquals(List.of("Holiday files"), wantedFiles("Holiday files"));
    }

    @Test
    public void rssFeedShowsInTheSearchHistory() throws Exception {
        MainActivity main = signedIn();
        AddUrlActivity add = typeUrl(main, true, "https://127.0.0.1/news.xml"); // an https feed, the NAS reached over http
        waitFor("the feed added", add::isFinishing);
        returnResult(add, main);
        // A feed appears in the history as its host followed by its file name.
        waitFor("the feed in the history", () -> seen(main).contains("127.0.0.1 news.xml"));
    }

    @Test
    public void searchResultFilesChosenSortedAndStartedInAFolder() throws Exception {
        MainActivity main = signedIn();
        // The search is triggered through the keyboard's search action, not a button.
        AutoCompleteTextView box = main.findViewById(R.id.autocomplete_search);
        box.setText("ubuntu");
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        SearchContentActivity results = started(main, SearchContentActivity.class);
        waitFor("results", () -> seen(results).contains("ubuntu 1080p"));
        // Clicks at the found position, as a tap on that result row would.
        list(results).performItemClick(null, position(results, "ubuntu 1080p"), 0);
        SearchContentDetailActivity detail = started(results, SearchContentDetailActivity.class);
        waitFor("the files", () -> seen(detail).contains("ubuntu 1080p/readme.txt"));
        shadowOf(detail).clickMenuItem(R.id.item_sort_size_asc);
        shadowOf(detail).clickMenuItem(R.id.item_root_all);
        // After the sort and the all-files menu choice, clicking the .mkv row's checkbox leaves it
        // as the only wanted file, as the final assert checks.
        row(detail, "ubuntu 1080p/ubuntu 1080p.mkv").findViewById(R.id.item_status).performClick();
        shadowOf(detail).clickMenuItem(R.id.menu_select_folder);
        SelectFolderActivity folders = started(detail, SelectFolderActivity.class);
        waitFor("the shares", () -> seen(folders).contains("Public"));
        row(folders, "Public").performClick();
        // Waits until the folder list has requested /Public, so that confirming picks that folder
        // rather than the one shown before.
        waitFor("Public opened", () -> "/Public".equals(mNas.lastRequest("file_list").params.get("path")));
        folders.findViewById(R.id.btn_start).performClick();
        // The chosen folder must show on the detail screen before the task is started, so that
        // start sends it.
        waitFor("the folder chosen", () -> seen(detail).contains("/Public"));
        start(detail);
        // The folder travels as download_dir on the torrent-add request.
        assertEquals("/Public", mNas.lastRequest("torrent-add").params.get("download_dir"));
        assertEquals(List.of("ubuntu 1080p/ubuntu 1080p.mkv"), wantedFiles("ubuntu 1080p"));
    }

    @Test
    public void uploadedTorrentBecomesATask() throws Exception {
        File dir = Environment.getExternalStorageDirectory();
        dir.mkdirs();
        // ISO-8859-1 maps each character to one byte, so the lengths written in the bencoded text
        // still equal its byte counts.
        Files.write(new File(dir, "holiday.torrent").toPath(), HOLIDAY.getBytes(StandardCharsets.ISO_8859_1));
        MainActivity main = signedIn();
        shadowOf(main).clickMenuItem(R.id.item_upload_torrent);
        LocalFilesActivity files = follow(main, LocalFilesActivity.class);
        // Ticks the file in the local file list, then the upload menu sends it and opens its file
        // list.
        row(files, "holiday.torrent").findViewById(R.id.item_status).performClick();
        shadowOf(files).clickMenuItem(R.id.item_upload);
        SearchContentDetailActivity detail = started(files, SearchContentDetailActivity.class);
        waitFor("the files", () -> seen(detail).contains("holiday/photo.jpg"));
        start(detail);
        // Results are handed back one screen at a time: the detail screen to the file list, which
        // then finishes, then the file list to main.
        returnResult(detail, files);
        assertTrue(files.isFinishing());
        returnResult(files, main);
        waitFor("the tasks", () -> seen(main).contains("holiday"));
        // Nothing was unchecked, so both files stay wanted, in the torrent's order.
        assertEquals(List.of("holiday/photo.jpg", "holiday/notes.txt"), wantedFiles("holiday"));
    }

    /** Signed in once (the login saved), then signed out: another app shares while the app shows no NAS. */
    private void signedInBefore() throws Exception {
        MainActivity main = signedIn();
        shadowOf(main).clickMenuItem(R.id.item_sign_out);
        assertEquals(".LoginContainerActivity", shadowOf(main).getNextStartedActivity().getComponent().getShortClassName());
    }

    /**
     * Null in tests that share nothing, and closeShare skips it then.
     */
    private ActivityController<ShareExternalActivity> mShare;

    /**
     * The explicit class makes the intent reach ShareExternalActivity. setup runs the activity
     * through create, start and resume before it is returned.
     */
    private ShareExternalActivity share(Intent intent) {
        intent.setClass(RuntimeEnvironment.getApplication(), ShareExternalActivity.class);
        mShare = Robolectric.buildActivity(ShareExternalActivity.class, intent).setup();
        return mShare.get();
    }

    @After
    public void closeShare() {
        if (mShare != null) {
            mShare.pause().stop().destroy();
        }
    }

    @Test
    public void sharedTorrentWithTwoFilesBecomesOneTaskWithTheFileLeftChecked() throws Exception {
        // The same two-file torrent is written to external storage and shared as an EXTRA_STREAM
        // file URI with the BitTorrent MIME type.
        File torrent = new File(Environment.getExternalStorageDirectory(), "shared.torrent");
        torrent.getParentFile().mkdirs();
        Files.write(torrent.toPath(), HOLIDAY.getBytes(StandardCharsets.ISO_8859_1));
        signedInBefore();
        ShareExternalActivity shared = share(new Intent(Intent.ACTION_SEND).setType("application/x-bittorrent")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(torrent)));
        SearchContentDetailActivity detail = started(shared, SearchContentDetailActivity.class);
        // Unchecking notes.txt must leave photo.jpg as the task's only wanted file, and the share
        // screen must finish once the detail screen returns.
        uncheck(detail, "holiday/notes.txt");
        start(detail);
        returnResult(detail, shared);
        assertTrue(shared.isFinishing());
        assertEquals(List.of("holiday/photo.jpg"), wantedFiles("holiday"));
    }

    @Test
    public void sharedMagnetGoesToAddUrl() throws Exception {
        signedInBefore();
        // Nothing is typed before add is pressed, yet the download-add url equals the magnet, so
        // the shared link must arrive already filled in.
        ShareExternalActivity shared = share(new Intent(Intent.ACTION_VIEW, Uri.parse("magnet:?xt=urn:btih:abc&dn=Shared")));
        AddUrlActivity add = started(shared, AddUrlActivity.class);
        add.findViewById(R.id.btn_add).performClick();
        start(started(add, SearchContentDetailActivity.class));
        assertEquals("magnet:?xt=urn:btih:abc&dn=Shared", mNas.lastRequest("download-add").params.get("url"));
        assertEquals(List.of("Shared"), wantedFiles("Shared"));
    }

    @Test
    public void aShareWhoseSignInWasCancelledSignsInWhenTheServerIsTapped() throws Exception {
        signedInBefore();
        ShareExternalActivity shared = share(new Intent(Intent.ACTION_VIEW, Uri.parse("magnet:?xt=urn:btih:abc&dn=Shared")));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        ((RecyclerView) shared.findViewById(R.id.nas_list_recycler)).getChildAt(0).performClick();
        started(shared, AddUrlActivity.class);
    }

    @Test
    public void sharingWithoutASavedLoginAsksToSignIn() {
        // No login was ever saved in this test, so sharing shows the need_login toast, filled in
        // with the app name.
        ShareExternalActivity shared = share(new Intent(Intent.ACTION_VIEW, Uri.parse("magnet:?xt=urn:btih:abc")));
        assertEquals(shared.getString(R.string.need_login, shared.getString(R.string.app_name)), ShadowToast.getTextOfLatestToast());
    }
}
