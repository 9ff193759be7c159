/*
 * Sends a notification tap, whose extras name a host id and an account, to the right screen. If
 * the current login matches both, ignoring case, the existing main screen is brought forward.
 * Otherwise the saved logins are searched, and the first match is passed to the login screen as
 * "server" in a fresh task. If nothing matches, the login screen opens with "user_logout" set to
 * true. Each of these branches finishes this activity. With no intent or no extras, nothing is
 * started and the activity stays open with no layout.
 */
package com.velveza.aidownload.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.WindowCompat;

import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

public final class FCMActivity extends AppCompatActivity {
    public String mHostId;
    public String mAccount;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Feature 1 is Window.FEATURE_NO_TITLE; it has to be requested before setContentView
        // further down.
        requestWindowFeature(1);
        WindowCompat.setDecorFitsSystemWindows(getWindow(), false);
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // A missing key yields "", which matches only a stored host id or account that is
                // also empty.
                mHostId = extras.getString("BUNDLE_HOST_ID", "");
                mAccount = extras.getString("BUNDLE_ACCOUNT", "");
                LoginInfoProvider provider = LoginInfoProvider.getInstance();
                // Already signed in to the notified NAS account: bring the main screen forward.
                if (provider.getCurrentLoginInfo() != null) {
                    String currentHostId = provider.getHostId();
                    if (currentHostId.equalsIgnoreCase(mHostId)) {
                        String currentAccount = provider.getAccount();
                        if (currentAccount.equalsIgnoreCase(mAccount)) {
                            Intent mainIntent = new Intent(this, MainActivity.class);
                            // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops
                            // the activities above it, instead of stacking a second copy.
                            mainIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                            startActivity(mainIntent);
                            finish();
                            return;
                        }
                    }
                }
                // The launcher layout is set only on the paths that leave the main screen, so it
                // shows while the database is read.
                setContentView(R.layout.activity_launcher);
                Context applicationContext = getApplicationContext();
                // Look for a saved login matching the notified host and account.
                for (LoginInfoEntity entity : LoginDatabase.getInstance(applicationContext).LoginDao().getLoginInfoList()) {
                    String hostId = entity.getHostId();
                    if (hostId.equalsIgnoreCase(mHostId)) {
                        String account = entity.getAccount();
                        if (account.equalsIgnoreCase(mAccount)) {
                            // The match goes to the login screen, which fills its form with it.
                            Intent loginIntent = new Intent(this, LoginContainerActivity.class);
                            // NEW_TASK with CLEAR_TASK makes the login screen the only activity in
                            // a new task, so Back does not return to this screen.
                            loginIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                            loginIntent.putExtra("server", entity);
                            startActivity(loginIntent);
                            finish();
                            return;
                        }
                    }
                }
                // Neither the current login nor any saved login matches, so the login screen opens
                // in logout mode.
                Intent logoutIntent = new Intent(this, LoginContainerActivity.class);
                logoutIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                logoutIntent.putExtra("user_logout", true);
                startActivity(logoutIntent);
                finish();
                return;
            }
        }
    }
}
