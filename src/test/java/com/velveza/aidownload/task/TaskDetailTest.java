/*
 * Robolectric tests of the task detail screens opened from rows of the task lists:
 * IncompleteDetailActivity for unfinished tasks and CompleteDetailActivity for finished ones.
 * Tasks are seeded with mNas.addTask(name, type, status, files...) before openTasks shows the
 * lists. The information page is read as a flat list of texts in which each value follows its
 * title, and filesPage switches to the files tab and returns its page. The last test follows a
 * change made on the files page through the torrent-set request and back into the reopened detail
 * screen.
 */
package com.velveza.aidownload.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;

import com.google.android.material.tabs.TabLayout;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.Ui;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.aidownload.utils.FragmentConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.Map;

/** The details of a task, opened from its row in the task lists. */
@RunWith(RobolectricTestRunner.class)
public class TaskDetailTest extends TaskTestSupport {
    @Test
    public void showsTheInformationOfAnUnfinishedTaskAndWhatAnUrlTaskHolds() {
        // Type BT takes the torrent fields, while HTTP/FTP is checked below for the values it
        // lacks.
        mNas.addTask("ubuntu.iso", "BT", "Downloading", "a.mkv", "b.srt");
        mNas.addTask("page.html", "HTTP/FTP", "Stopped");
        MainActivity main = openTasks();
        View downloading = page(main, FragmentConfig.FDOWNLOAD);
        row(downloading, "ubuntu.iso").findViewById(R.id.content_layout).performClick();
        List<String> torrent = info(follow(main, IncompleteDetailActivity.class));
        assertEquals("ubuntu.iso", after(torrent, "Name"));
        // /Download is the folder addTask's tasks report, which the detail screen shows as given.
        assertEquals("/Download", after(torrent, "Download folder"));
        assertEquals("512.00 KB/s", after(torrent, "Download speed"));
        // Only a positive peer count is required, not an exact number.
        assertTrue(Integer.parseInt(after(torrent, "Peers")) > 0);
        assertEquals("0.00", after(torrent, "Share ratio"));

        row(downloading, "page.html").findViewById(R.id.content_layout).performClick();
        List<String> url = info(follow(main, IncompleteDetailActivity.class));
        assertEquals("page.html", after(url, "Name"));
        // A URL task has no seeds, so the screen shows "--", and a stopped task shows a speed of 0
        // B/s.
        assertEquals("--", after(url, "Seeds"));
        assertEquals("0 B/s", after(url, "Download speed"));
    }

    @Test
    public void showsTheInformationAndTheFilesOfAFinishedTask() {
        // A Seeding task is listed in the complete tab and opens CompleteDetailActivity.
        mNas.addTask("debian.iso", "BT", "Seeding", "debian.iso", "SHA256SUMS.txt");
        MainActivity main = openTasks();
        row(tab(main, FragmentConfig.FCOMPLETE), "debian.iso").findViewById(R.id.content_layout).performClick();
        CompleteDetailActivity detail = follow(main, CompleteDetailActivity.class);
        assertEquals("debian.iso", after(info(detail), "Name"));
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(FragmentConfig.DOWNLOAD_PAGE_FILE).view.performClick();
        // Each file of a finished task must show 100.0% on the files tab.
        assertTrue(Ui.texts(row(detail.findViewById(R.id.pager), "SHA256SUMS.txt")).contains("100.0%"));
    }

    @Test
    public void aFileUncheckedIsSentAsUnwantedAndStaysUncheckedOnReopeningWithTheNewFolder() {
        // addTask returns the task id, which the torrent-set request is checked against.
        int ubuntu = mNas.addTask("ubuntu.iso", "BT", "Downloading", "a.mkv", "b.srt", "c.nfo");
        MainActivity main = openTasks();
        View downloading = page(main, FragmentConfig.FDOWNLOAD);
        row(downloading, "ubuntu.iso").findViewById(R.id.content_layout).performClick();
        IncompleteDetailActivity detail = follow(main, IncompleteDetailActivity.class);
        View files = filesPage(detail);
        // Unchecks b.srt, the second file given to addTask.
        row(files, "b.srt").findViewById(R.id.item_status).performClick();

        files.findViewById(R.id.target_folder).performClick();
        SelectFolderActivity folders = follow(detail, SelectFolderActivity.class);
        row(folders.findViewById(R.id.listView), "Public").performClick();
        waitFor("the Public folder", () -> Ui.texts(folders.findViewById(R.id.txt_folder)).contains("/Public"));
        folders.findViewById(R.id.btn_start).performClick();
        // Idles the looper so the folder result reaches the detail screen before the chosen folder
        // is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(folders.isFinishing());
        assertEquals("/Public", Ui.texts(files.findViewById(R.id.target_folder)).get(0));

        files.findViewById(R.id.btn_start).performClick();
        waitFor("the change", detail::isFinishing);
        Map<String, String> set = mNas.lastRequest("torrent-set").params;
        assertEquals(String.valueOf(ubuntu), set.get("id"));
        // Files are sent by their index in addTask's order: a.mkv is 0, b.srt is 1 and c.nfo is 2.
        // Unchecking b.srt therefore gives "0,2" wanted and "1" unwanted.
        assertEquals("0,2", set.get("file_wanted"));
        assertEquals("1", set.get("file_unwanted"));
        assertEquals("/Public", set.get("download_dir"));

        // Reopens the task from the same list view. The new folder and the unchecked box must now
        // come from the NAS's stored task, not from the closed screen.
        row(downloading, "ubuntu.iso").findViewById(R.id.content_layout).performClick();
        IncompleteDetailActivity reopened = follow(main, IncompleteDetailActivity.class);
        assertEquals("/Public", after(info(reopened), "Download folder"));
        View reopenedFiles = filesPage(reopened);
        assertFalse(((CheckBox) row(reopenedFiles, "b.srt").findViewById(R.id.item_status)).isChecked());
        assertTrue(((CheckBox) row(reopenedFiles, "a.mkv").findViewById(R.id.item_status)).isChecked());
    }

    /** The information page's texts, once they show. */
    private static List<String> info(Activity detail) {
        View pager = detail.findViewById(R.id.pager);
        waitForText(pager, "Share ratio");
        return Ui.texts(pager);
    }

    /**
     * The pager may hold several pages as children at once. After selecting the files tab and
     * waiting for "Download to:", it returns the first child that contains a btn_start.
     */
    private static View filesPage(Activity detail) {
        ((TabLayout) detail.findViewById(R.id.tabs)).getTabAt(FragmentConfig.DOWNLOAD_PAGE_FILE).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        View pager = detail.findViewById(R.id.pager);
        waitForText(pager, "Download to:");
        for (int i = 0; i < ((android.view.ViewGroup) pager).getChildCount(); i++) {
            View page = ((android.view.ViewGroup) pager).getChildAt(i);
            if (page.findViewById(R.id.btn_start) != null) {
                return page;
            }
        }
        throw new AssertionError("no files page");
    }

    /** The text shown after a row's title. */
    private static String after(List<String> texts, String title) {
        return texts.get(texts.indexOf(title) + 1);
    }
}
