/*
 * Tests the search page of the main screen and the screens it opens: keyword searches, sorting and
 * category filters on the results, the history and RSS feed list, deleting a feed, opening its
 * items, and the default-folder question a new NAS gets. Setup sends asAdmin requests to mNas
 * before signing in. Checks read either the screens through Ui.texts or the last request mNas got
 * for an action. Most steps end in waitFor because answers arrive asynchronously and views change
 * only as the main looper runs.
 */
package com.velveza.aidownload.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.ListView;

import androidx.appcompat.app.AlertDialog;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velveza.aidownload.AppTestSupport;
import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.Ui;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import standin.NasStandIn;

@RunWith(RobolectricTestRunner.class)
public class SearchTest extends AppTestSupport {
    /** Signed in on a NAS that has a default folder and the feed (if any), its search page loaded. */
    private MainActivity searchPage(String feedTitle, String feedUrl) throws Exception {
        // Giving admin a default folder up front keeps the folder question away; the last two
        // tests sign in without one to get that question.
        asAdmin(BTDLM + "?act=set-user-initial-pref&default_dl_dir=/Download");
        if (feedTitle != null) {
            asAdmin(BTDLM + "?act=rss-feed-add&rss_title=" + feedTitle + "&url=" + feedUrl);
        }
        MainActivity main = login();
        // Waits for the feed list request and, when a feed was added, for its title to show on
        // screen; with no feed only the request is awaited.
        waitFor("the history", () -> mNas.lastRequest("rss-feed-list") != null && (feedTitle == null || seen(main).contains(feedTitle)));
        return main;
    }

    private MainActivity searchPage() throws Exception {
        return searchPage(null, null);
    }

    private static void click(int button) {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Runs whatever the button's click posted to the main looper before the caller goes on.
        ShadowLooper.idleMainLooper();
    }

    private static List<String> seen(Activity activity) {
        // Idling first lets pending layout and adapter updates show before the texts are read.
        ShadowLooper.idleMainLooper();
        return Ui.texts(activity.getWindow().getDecorView());
    }

    private static ListView list(Activity activity) {
        View view = activity.findViewById(R.id.listView);
        // When the view is a PullToRefreshListView, rows, counts and adapter come from the
        // ListView it wraps.
        return view instanceof PullToRefreshListView ? ((PullToRefreshListView) view).getRefreshableView() : (ListView) view;
    }

    /** The row showing the text, clicked or long-pressed as a finger would. */
    private static int row(Activity activity, String text) {
        ListView list = list(activity);
        for (int i = 0; i < list.getCount(); i++) {
            // Each row is built from the adapter rather than read from child views, so rows that
            // are not laid out are still found; the index returned is an adapter position, which
            // performItemClick expects.
            if (Ui.texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                return i;
            }
        }
        // The failure message carries all the screen's texts to show what was listed instead.
        throw new AssertionError(text + " not listed in " + seen(activity));
    }

    private static SearchContentActivity search(MainActivity main, String keyword) {
        AutoCompleteTextView box = main.findViewById(R.id.autocomplete_search);
        box.setText(keyword);
        // IME_ACTION_SEARCH submits the box the way the keyboard's search key does.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor("the search", () -> shadowOf(main).peekNextStartedActivity() != null);
        SearchContentActivity results = follow(main, SearchContentActivity.class);
        waitFor("results", () -> list(results).getCount() > 2);
        return results;
    }

    @Test
    public void searchByKeywordListsResults() throws Exception {
        MainActivity main = searchPage();
        SearchContentActivity results = search(main, "ubuntu");
        assertEquals("ubuntu", mNas.lastRequest("torrent-search-request").params.get("query"));
        assertTrue(seen(results).contains("ubuntu 1080p"));
        list(results).performItemClick(null, row(results, "ubuntu 1080p"), 0);
        SearchContentDetailActivity detail = follow(results, SearchContentDetailActivity.class);
        waitFor("the torrent's files", () -> seen(detail).contains("ubuntu 1080p/readme.txt"));
    }

    @Test
    public void emptyKeywordIsRefused() throws Exception {
        MainActivity main = searchPage();
        ((AutoCompleteTextView) main.findViewById(R.id.autocomplete_search)).onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // Idling lets any handling the action posted run before the test checks that nothing was
        // requested or started.
        ShadowLooper.idleMainLooper();
        assertNull(mNas.lastRequest("torrent-search-request"));
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resultsAreSortedAndFilteredByCategory() throws Exception {
        SearchContentActivity results = search(searchPage(), "debian");
        shadowOf(results).clickMenuItem(R.id.item_sort_size);
        // The sort is checked through the sortby parameter of the next torrent-search-response
        // request, not through the order of the rows.
        waitFor("sorted by size", () -> "size".equals(mNas.lastRequest("torrent-search-response").params.get("sortby")));
        shadowOf(results).clickMenuItem(R.id.item_category);
        waitFor("the categories", () -> shadowOf(results).peekNextStartedActivity() != null);
        SelectSearchTypeActivity types = follow(results, SelectSearchTypeActivity.class);
        ListView categories = types.findViewById(R.id.listView);
        categories.performItemClick(null, row(types, "Audio"), 0);
        // Hands the category screen's result back to the results screen, which then asks again
        // with category Audio.
        returnResult(types, results);
        waitFor("only audio", () -> !seen(results).contains("debian 1080p"));
        assertTrue(seen(results).contains("debian soundtrack"));
        assertEquals("Audio", mNas.lastRequest("torrent-search-response").params.get("category"));
    }

    @Test
    public void theHistoryIsNotAskedForWhileTheAppIsAway() throws Exception {
        asAdmin(BTDLM + "?act=set-user-initial-pref&default_dl_dir=/Download");
        ActivityController<MainActivity> screen = loginScreen();
        waitFor("the history", () -> mNas.lastRequest("rss-feed-list") != null);
        // Pausing, saving state and stopping sends the main screen to the background, as when the
        // user leaves the app.
        screen.pause().saveInstanceState(new Bundle()).stop();
        NasStandIn.Request last = mNas.lastRequest("rss-feed-list");
        // Ten seconds of looper time plus a short real sleep give scheduled or background work the
        // chance to ask again; an unchanged Request object proves no new feed list request came.
        ShadowLooper.idleMainLooper(10, TimeUnit.SECONDS);
        Thread.sleep(300);
        assertSame(last, mNas.lastRequest("rss-feed-list"));
        screen.restart().resume();
        // After restart and resume the comparison is by object identity, so an identical repeat
        // request still counts as new.
        waitFor("the history asked for again", () -> mNas.lastRequest("rss-feed-list") != last);
    }

    @Test
    public void leavingBeforeTheFolderCheckAnswersAsksNothing() {
        LoginContainerActivity login = startApp();
        typeLogin(login, mNas.port(), "admin", "secret");
        waitFor("the main screen", () -> login.isFinishing());
        MainActivity main;
        Dialog loading;
        // The main screen starts, its loading dialog is captured and the page switches to tasks,
        // all inside the block, so every step happens before the NAS answers.
        synchronized (mNas) { // the NAS answers only once the user has left the search page
            main = start(login, MainActivity.class).get();
            loading = ShadowDialog.getLatestDialog();
            main.findViewById(R.id.navigation_tasks).performClick();
            // executePendingTransactions makes the page switch take effect now instead of on a
            // later looper pass.
            main.getSupportFragmentManager().executePendingTransactions();
        }
        waitFor("the folder check's answer", () -> !loading.isShowing());
        String question = main.getString(R.string.DEFAULT_DOWNLOAD_FOLDER);
        // No showing dialog may carry the folder question, because the page that would ask it is
        // gone by the time the answer comes.
        assertFalse(ShadowDialog.getShownDialogs().stream().anyMatch(dialog -> dialog.isShowing()
                && Ui.texts(dialog.getWindow().getDecorView()).contains(question)));
    }

    @Test
    public void searchPageListsHistoryAndFeedsAndRefreshesItself() throws Exception {
        MainActivity main = searchPage("Linux", "http://127.0.0.1/linux.xml");
        assertTrue(seen(main).contains("Linux"));
        // The search goes straight to the NAS, not through the app, yet must still appear in the
        // history, which shows the page refreshes by itself.
        asAdmin("/apps/download-center/btsearch.cgi?act=torrent-search-request&query=fedora");
        // Advancing the looper five seconds lets delayed work posted to the main looper run.
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
        waitFor("the new search in the history", () -> seen(main).contains("fedora"));
    }

    @Test
    public void longPressDeletesAFeed() throws Exception {
        MainActivity main = searchPage("Linux", "http://127.0.0.1/linux.xml");
        // Calls the list's long-click listener directly with a null view, passing only the adapter
        // position of the Linux row.
        list(main).getOnItemLongClickListener().onItemLongClick(list(main), null, row(main, "Linux"), 0);
        click(DialogInterface.BUTTON_POSITIVE);
        waitFor("the feed gone", () -> !seen(main).contains("Linux"));
        assertEquals("rss-feed-delete", mNas.lastRequest("rss-feed-delete").params.get("act"));
    }

    @Test
    public void feedRowShowsItsItems() throws Exception {
        MainActivity main = searchPage("Linux", "http://127.0.0.1/linux.xml");
        list(main).performItemClick(null, row(main, "Linux"), 0);
        SearchContentActivity items = follow(main, SearchContentActivity.class);
        waitFor("the items", () -> seen(items).contains("Linux - item 1"));
        assertTrue(seen(items).contains("7 hours"));
    }

    @Test
    public void feedWithAnErrorCodeShowsTheMessageInstead() throws Exception {
        MainActivity main = searchPage("Broken", "http://news.invalid/rss");
        list(main).performItemClick(null, row(main, "Broken"), 0);
        assertNull(shadowOf(main).getNextStartedActivity());
        assertTrue(Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView())
                .contains(main.getString(R.string.UNABLE_OBTAIN_RSS_FEED_INFO)));
    }

    private void askedForAFolder(MainActivity main) {
        // Keeps waiting while the latest dialog is null, dismissed or without the
        // DEFAULT_DOWNLOAD_FOLDER text.
        waitFor("the question", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(main.getString(R.string.DEFAULT_DOWNLOAD_FOLDER)));
    }

    @Test
    public void newNasAsksForADefaultFolder() {
        // No default folder is set on mNas here, so signing in leads to the folder question.
        MainActivity main = login();
        askedForAFolder(main);
        click(DialogInterface.BUTTON_POSITIVE);
        SelectFolderActivity folders = follow(main, SelectFolderActivity.class);
        waitFor("the shares", () -> list(folders).getCount() > 0);
        // Clicks the view the adapter builds for the Public row instead of sending an item click
        // to the list.
        list(folders).getAdapter().getView(row(folders, "Public"), null, list(folders)).performClick();
        waitFor("Public opened", () -> "/Public".equals(String.valueOf(mNas.lastRequest("file_list").params.get("path"))));
        folders.findViewById(R.id.btn_start).performClick();
        waitFor("the folder set", () -> folders.isFinishing());
        assertEquals("/Public", mNas.lastRequest("set-user-initial-pref").params.get("default_dl_dir"));
        // Once the folder is saved, the search page goes on to load its history.
        waitFor("the history loaded", () -> mNas.lastRequest("rss-feed-list") != null);
    }

    @Test
    public void cancellingTheFolderQuestionSignsOut() {
        MainActivity main = login();
        askedForAFolder(main);
        click(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(LoginContainerActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        // The sign-out must leave no current login info behind.
        assertFalse(LoginInfoProvider.getInstance().getCurrentLoginInfo() != null);
    }
}
