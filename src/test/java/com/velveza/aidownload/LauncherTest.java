/*
 * Checks the first start of the app with empty preferences. The launcher opens the introduction
 * for a result, its four pages show their titles, and Start closes it. The launcher then opens the
 * login screen and finishes. A second launch skips the introduction, since isNeedIntro has been
 * stored as false.
 */
package com.velveza.aidownload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.velveza.aidownload.introduction.IntroductionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
    @Test
    public void firstStartShowsTheIntroductionOnce() {
        ActivityController<Launcher> launcher = Robolectric.buildActivity(Launcher.class).setup();
        // Started for a result, so the launcher waits for the introduction before going on.
        ShadowActivity.IntentForResult next = shadowOf(launcher.get()).getNextStartedActivityForResult();
        assertEquals(IntroductionActivity.class.getName(), next.intent.getComponent().getClassName());

        IntroductionActivity intro = Robolectric.buildActivity(IntroductionActivity.class, next.intent).setup().get();
        ViewPager2 pager = intro.findViewById(R.id.intro_viewPager);
        assertEquals(4, pager.getAdapter().getItemCount());
        String[] titles = {"Search torrents", "Add tasks", "Manage tasks", "Set up the download center"};
        for (int i = 0; i < titles.length; i++) {
            // Switching without scrolling and then idling binds the page at once, so its title is
            // among the pager's texts.
            pager.setCurrentItem(i, false);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            assertTrue(Ui.texts(pager).contains(titles[i]));
        }
        TextView start = intro.findViewById(R.id.intro_start);
        assertEquals("Start", start.getText().toString());
        start.performClick();
        assertTrue(intro.isFinishing());

        // Hands the introduction's result back as the system would; only then does the launcher
        // open the login screen.
        shadowOf(launcher.get()).receiveResult(next.intent, 0, new Intent());
        assertEquals(LoginContainerActivity.class.getName(),
                shadowOf(launcher.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(launcher.get().isFinishing());

        // the next start goes straight to the login screen
        ActivityController<Launcher> second = Robolectric.buildActivity(Launcher.class).setup();
        assertEquals(LoginContainerActivity.class.getName(),
                shadowOf(second.get()).getNextStartedActivity().getComponent().getClassName());
        // The default true makes this pass only when the flag was actually written as false.
        assertFalse(Global.mSharedPreferences.getBoolean("isNeedIntro", true));
    }
}
