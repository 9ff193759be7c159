package com.velveza.aidownload.task;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.tabs.TabLayout;
import com.velveza.aidownload.AppTestSupport;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.Ui;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.utils.ErrorHandleHelper;
import com.velveza.aidownload.utils.FragmentConfig;

import org.junit.Before;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** Test helper of the task screens (a tall screen, so that every row of a list is laid out): the tasks page, its tabs and rows, and the clock of the lists' timers. */
@Config(qualifiers = "h1200dp")
public abstract class TaskTestSupport extends AppTestSupport {
    @Before
    public void resetTaskState() throws Exception {
        FragmentConfig.current_fragment_type = FragmentConfig.FDOWNLOAD;
        ControllerCGI.mDownloadList = ControllerCGI.mCompleteList = null;
        ControllerCGI.mActiveList = ControllerCGI.mInactiveList = null;
        ControllerCGI.mDownloadResultDetailList = null;
        setStatic(ErrorHandleHelper.class, "isProcessingError", false);
    }

    /** Signs in and opens the tasks page once the search page has the NAS's answer (no default folder yet). */
    protected MainActivity openTasks() {
        MainActivity main = login();
        awaitSearchPage(main);
        main.findViewById(R.id.navigation_tasks).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    protected static void awaitSearchPage(MainActivity main) {
        String question = main.getString(R.string.DEFAULT_DOWNLOAD_FOLDER);
        waitFor("the search page's question", () -> ShadowDialog.getLatestDialog() != null
                && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(question));
    }

    /** Taps a tab of the tasks page (FragmentConfig.F*) and returns the view of its page. */
    protected static View tab(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.task_tabs)).getTabAt(position).view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return page(main, position);
    }

    protected static View page(MainActivity main, int position) {
        Fragment tasks = main.getSupportFragmentManager().findFragmentById(R.id.fragment_container);
        Class<?> type = new Class<?>[]{com.velveza.aidownload.task.fragment.DownloadFragment.class,
                com.velveza.aidownload.task.fragment.CompleteFragment.class,
                com.velveza.aidownload.task.fragment.ActiveFragment.class,
                com.velveza.aidownload.task.fragment.InactiveFragment.class}[position];
        for (Fragment page : tasks.getChildFragmentManager().getFragments()) {
            if (type.isInstance(page)) {
                return page.getView();
            }
        }
        throw new AssertionError("no page " + position);
    }

    /** The list row under the view that shows the text, once it shows. */
    protected static View row(View under, String text) {
        waitFor(text, () -> find(under, text) != null);
        View view = find(under, text);
        while (!(view.getParent() instanceof ListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** Moves the clock on, which runs the lists' timers; their replies come with waitFor. */
    protected static void passTime(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    protected static void waitForText(View under, String text) {
        waitFor(text, () -> Ui.texts(under).contains(text));
    }

    protected static Dialog latestDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() == View.VISIBLE && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
