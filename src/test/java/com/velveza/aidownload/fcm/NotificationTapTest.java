/*
 * Builds the intent that a notification tap carries, with host id and account extras aimed at
 * FCMActivity, and starts that activity. The tests then check where it sends the user: to the main
 * screen when the tap matches the signed-in session, or to a prefilled login screen once that
 * session has been signed out.
 */
package com.velveza.aidownload.fcm;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.velveza.aidownload.AppTestSupport;
import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Tapping a push notification: the intent the push service puts in it opens FCMActivity. */
@RunWith(RobolectricTestRunner.class)
public class NotificationTapTest extends AppTestSupport {

    @Test
    public void aTapForTheCurrentSessionOpensTheMainScreen() {
        login();
        FCMActivity tap = tap(mNas.hostId(), "admin");
        assertEquals(MainActivity.class.getName(), shadowOf(tap).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aTapForAnotherSavedLoginOpensTheLoginScreenWithIt() {
        MainActivity main = login();
        // After signing out the session is closed, but admin's login stays saved, as the form
        // values checked below show, so the tap has a saved login to fill in.
        shadowOf(main).clickMenuItem(R.id.item_sign_out);
        LoginContainerActivity login = follow(tap(mNas.hostId(), "admin"), LoginContainerActivity.class);
        assertEquals("admin", ((EditText) login.findViewById(R.id.editText_account)).getText().toString());
        assertEquals(String.valueOf(mNas.port()), ((EditText) login.findViewById(R.id.editText_port)).getText().toString());
    }

    /** The notification's intent, as VelvezaFirebaseMessagingService builds it. */
    private static FCMActivity tap(String hostId, String account) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), FCMActivity.class);
        intent.putExtra("BUNDLE_HOST_ID", hostId);
        intent.putExtra("BUNDLE_ACCOUNT", account);
        // setup() runs create, start and resume, so FCMActivity has chosen its target and started
        // it before the test reads the next started activity.
        return Robolectric.buildActivity(FCMActivity.class, intent).setup().get();
    }
}
