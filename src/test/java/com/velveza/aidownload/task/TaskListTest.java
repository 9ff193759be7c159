/*
 * Robolectric tests of MainActivity's page switching and of the four task tabs (downloading,
 * complete, inactive and active) built from tasks seeded in mNas. They cover which tab lists which
 * status, refreshing by pulling, by the timer advanced with passTime and on resuming, and the
 * requests that pause, resume and delete send. They also cover how NAS errors and network failures
 * are shown. Each test seeds tasks before openTasks, acts on rows found with row, and waits for
 * the lists to follow the NAS. Static state such as FragmentConfig.current_fragment_type and
 * ControllerCGI.mDownloadList is set or read directly.
 */
package com.velveza.aidownload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import androidx.viewpager.widget.ViewPager;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.Ui;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.utils.Define;
import com.velveza.aidownload.utils.FragmentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import standin.NasStandIn;

/** The main screen and the task lists, from the app's start against the NAS stand-in. */
@RunWith(RobolectricTestRunner.class)
public class TaskListTest extends TaskTestSupport {
    @Test
    public void mainScreenSwitchesPagesAndHandsBackPressesToThePage() {
        MainActivity main = openTasks();
        assertEquals("Tasks", main.getTitle().toString());
        tab(main, FragmentConfig.FACTIVE);
        main.findViewById(R.id.navigation_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Settings", main.getTitle().toString());
        // a chosen default folder asks for the search page again
        main.sendBroadcast(new Intent(Define.ACTION_SEARCH).putExtra(Define.ACTION, Define.REFRESH)
                .putExtra(Define.POSITION, Define.FRAGMENT_SEARCH));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Search", main.getTitle().toString());
        awaitSearchPage(main);
        // an uploaded .torrent brings the downloading tab of the tasks page
        shadowOf(main).clickMenuItem(R.id.item_upload_torrent);
        // The upload menu starts an activity for a result. The test delivers
        // RESULT_CODE_UPLOAD_TORRENT itself without running that activity, and main must switch to
        // the FDOWNLOAD tab of the tasks page.
        ShadowActivity.IntentForResult upload = shadowOf(main).getNextStartedActivityForResult();
        shadowOf(main).receiveResult(upload.intent, Define.RESULT_CODE_UPLOAD_TORRENT, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Tasks", main.getTitle().toString());
        assertEquals(FragmentConfig.FDOWNLOAD, ((ViewPager) main.findViewById(R.id.task_pager)).getCurrentItem());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    @Test
    public void listsTheTasksOfTheFourTabsRefreshedByPullingAndByTheTimer() {
        mNas.addTask("ubuntu.iso", "BT", "Downloading");
        mNas.addTask("debian.iso", "BT", "Seeding");
        mNas.addTask("page.html", "HTTP/FTP", "Stopped");
        MainActivity main = openTasks();
        View downloading = tab(main, FragmentConfig.FDOWNLOAD);
        row(downloading, "ubuntu.iso");
        row(downloading, "page.html");
        assertFalse(Ui.texts(downloading).contains("debian.iso"));
        assertTrue(Ui.texts(row(tab(main, FragmentConfig.FCOMPLETE), "debian.iso")).contains("Seeding"));
        assertTrue(Ui.texts(row(tab(main, FragmentConfig.FINACTIVE), "page.html")).contains("Stopped"));
        View active = tab(main, FragmentConfig.FACTIVE);
        row(active, "debian.iso");
        assertFalse(Ui.texts(active).contains("page.html"));

        mNas.addTask("arch.iso", "BT", "Downloading");
        ((PullToRefreshListView) active.findViewById(R.id.listView)).setRefreshing();
        row(active, "arch.iso");
        mNas.addTask("fedora.iso", "BT", "Seeding");
        passTime(1000);
        row(active, "fedora.iso");
        // the tasks page opens again on the tab it showed
        main.findViewById(R.id.navigation_setting).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.navigation_tasks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        row(page(main, FragmentConfig.FACTIVE), "fedora.iso");
    }

    @Test
    public void pausesAndResumesATask() {
        mNas.addTask("page.html", "HTTP/FTP", "Downloading");
        int ubuntu = mNas.addTask("ubuntu.iso", "BT", "Stopped");
        MainActivity main = openTasks();
        View active = tab(main, FragmentConfig.FACTIVE);
        row(active, "page.html").findViewById(R.id.action).performClick();
        waitFor("the pause", () -> mNas.lastRequest("download-stop") != null);
        passTime(1000);
        // After the pause, page.html is no longer active, so the active tab shows no_tasks.
        waitForText(active, main.getString(R.string.no_tasks));

        View inactive = tab(main, FragmentConfig.FINACTIVE);
        assertTrue(Ui.texts(row(inactive, "page.html")).contains("Stopped"));
        row(inactive, "ubuntu.iso").findViewById(R.id.action).performClick();
        waitFor("the resume", () -> mNas.lastRequest("torrent-start") != null);
        assertEquals(String.valueOf(ubuntu), mNas.lastRequest("torrent-start").params.get("id"));
        passTime(1000);
        waitFor("ubuntu.iso to leave the inactive tasks", () -> !Ui.texts(inactive).contains("ubuntu.iso"));
        assertTrue(Ui.texts(row(tab(main, FragmentConfig.FACTIVE), "ubuntu.iso")).contains("Downloading"));
    }

    @Test
    public void deletesATaskWithItsFiles() {
        mNas.addTask("debian.iso", "BT", "Seeding");
        MainActivity main = openTasks();
        View complete = tab(main, FragmentConfig.FCOMPLETE);
        row(complete, "debian.iso").findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = latestDialog();
        assertTrue(Ui.texts(ask.getWindow().getDecorView()).contains(main.getString(R.string.REMOVE_ITEM_INFO)));
        ((CheckBox) find(ask, CheckBox.class)).setChecked(true);
        ask.findViewById(android.R.id.button1).performClick();
        waitForText(complete, main.getString(R.string.no_tasks));
        assertEquals("1", mNas.lastRequest("torrent-remove").params.get("mode"));
    }

    @Test
    public void aFailedCallShowsTheNasMessageAndANetworkFailureShowsAsSuch() {
        int ubuntu = mNas.addTask("ubuntu.iso", "BT", "Downloading");
        MainActivity main = openTasks();
        View pause = row(tab(main, FragmentConfig.FDOWNLOAD), "ubuntu.iso").findViewById(R.id.action);
        mNas.removeTask(ubuntu);
        pause.performClick();
        String message = main.getString(R.string.INCORRECT_PARAMETER);
        waitFor("the NAS's error", () -> Ui.texts(latestDialog().getWindow().getDecorView()).contains(message));
        assertTrue(Ui.texts(latestDialog().getWindow().getDecorView()).contains("5303"));
        latestDialog().findViewById(android.R.id.button1).performClick();

        mNas.stop();
        pause.performClick();
        waitFor("the network failure", () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Connection refused", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anErrorDialogClosesOnlyByItsButtonSoTheNextErrorShows() {
        int ubuntu = mNas.addTask("ubuntu.iso", "BT", "Downloading");
        MainActivity main = openTasks();
        View pause = row(tab(main, FragmentConfig.FDOWNLOAD), "ubuntu.iso").findViewById(R.id.action);
        mNas.removeTask(ubuntu);
        pause.performClick();
        waitFor("the NAS's error", () -> Ui.texts(latestDialog().getWindow().getDecorView()).contains("5303"));
        Dialog first = latestDialog();
        first.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(first.isShowing());
        first.findViewById(android.R.id.button1).performClick();
        pause.performClick();
        waitFor("the next error", () -> ShadowDialog.getLatestDialog() != first && ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void theListsRefreshAgainWhenTheAppComesBack() {
        // Uses the screen's controller so the test can pause, save, stop, restart and resume it. A
        // task added while stopped must appear after resuming and one timer tick.
        ActivityController<MainActivity> screen = loginScreen();
        MainActivity main = screen.get();
        awaitSearchPage(main);
        main.findViewById(R.id.navigation_tasks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View inactive = tab(main, FragmentConfig.FINACTIVE);
        screen.pause().saveInstanceState(new Bundle()).stop();
        mNas.addTask("page.html", "HTTP/FTP", "Stopped");
        screen.restart().resume();
        passTime(1000);
        row(inactive, "page.html");
    }

    @Test
    public void theListsAreNotAskedForWhileTheAppIsAway() throws Exception {
        ActivityController<MainActivity> screen = loginScreen();
        MainActivity main = screen.get();
        awaitSearchPage(main);
        main.findViewById(R.id.navigation_tasks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        waitForText(tab(main, FragmentConfig.FDOWNLOAD), main.getString(R.string.no_tasks));
        mNas.addTask("ubuntu.iso", "BT", "Downloading");
        passTime(1000); // the timer's fetch is under way as the app leaves
        screen.pause().saveInstanceState(new Bundle()).stop();
        waitFor("the fetch's answer", () -> ControllerCGI.mDownloadList.size() == 1);
        NasStandIn.Request last = mNas.lastRequest("torrent-list");
        passTime(5000);
        Thread.sleep(300);
        assertSame(last, mNas.lastRequest("torrent-list"));
    }

    @Test
    public void theDownloadingTabShownAfterAnotherAsksOnceToDelete() {
        mNas.addTask("ubuntu.iso", "BT", "Downloading");
        FragmentConfig.current_fragment_type = FragmentConfig.FCOMPLETE;
        MainActivity main = openTasks();
        row(tab(main, FragmentConfig.FDOWNLOAD), "ubuntu.iso").findViewById(R.id.delete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String question = main.getString(R.string.REMOVE_ITEM_INFO);
        assertEquals(1, ShadowDialog.getShownDialogs().stream().filter(dialog -> dialog.isShowing()
                && Ui.texts(dialog.getWindow().getDecorView()).contains(question)).count());
    }

    @Test
    public void anEmptyListShowsTheEmptyView() {
        MainActivity main = openTasks();
        View downloading = tab(main, FragmentConfig.FDOWNLOAD);
        waitForText(downloading, main.getString(R.string.no_tasks));
    }

    /**
     * Searches the dialog's whole view tree, starting from its window's decor view.
     */
    private static View find(Dialog dialog, Class<?> type) {
        return find(dialog.getWindow().getDecorView(), type);
    }

    /**
     * Depth-first search in child order. It returns the view itself if it matches, otherwise the
     * first matching descendant, or null when none matches.
     */
    private static View find(View view, Class<?> type) {
        if (type.isInstance(view)) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
