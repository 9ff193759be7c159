package com.velveza.aidownload.fcm;

import android.content.Context;
import android.content.Intent;
import android.os.BaseBundle;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.login.LoginContainerActivity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;

import java.util.List;

import unnamed.LoginHolder;
import unnamed.NasLoginDatabase;
import unnamed.SessionManager;
import unnamed.SessionStore;
import unnamed.es3;
import unnamed.fa4;

/**
 * Opened from a notification. Depending on whether the host id and account in the extras match, it
 * goes to the main screen, a saved login, or the login screen in logout mode.
 */
public final class FCMActivity extends AppCompatActivity {
    public String mHostId;
    public String mAccount;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(1);
        fa4.b(getWindow(), false);
        Intent intent = getIntent();
        if (intent != null) {
            BaseBundle extras = intent.getExtras();
            if (extras != null) {
                // Missing keys default to "", so the comparisons below never get null from the
                // extras.
                mHostId = extras.getString("BUNDLE_HOST_ID", "");
                mAccount = extras.getString("BUNDLE_ACCOUNT", "");
                SessionManager manager = SessionStore.manager;
                // The session manager is initialized again before each SessionStore read.
                manager.ensureInitialized();
                // Already signed in to the notified NAS account: bring the main screen forward.
                if (SessionStore.isLoggedIn()) {
                    manager.ensureInitialized();
                    String currentHostId = SessionStore.getHostId();
                    // Host id and account are both compared ignoring case.
                    if (currentHostId.equalsIgnoreCase(mHostId)) {
                        manager.ensureInitialized();
                        String currentAccount = SessionStore.getAccount();
                        if (currentAccount.equalsIgnoreCase(mAccount)) {
                            Intent mainIntent = new Intent(this, MainActivity.class);
                            mainIntent.setFlags(603979776);
                            startActivity(mainIntent);
                            finish();
                            return;
                        }
                    }
                }
                // The launcher layout is only set when the current session is not for the notified
                // account.
                setContentView(R.layout.activity_launcher);
                Context applicationContext = getApplicationContext();
                // Look for a saved login matching the notified host and account.
                for (NasLoginInfoEntity entity : (List<NasLoginInfoEntity>) NasLoginDatabase.getInstance(applicationContext).nasLoginInfoDao().getAll()) {
                    String hostId = entity.getHostId();
                    if (es3.d0(hostId, mHostId)) {
                        String account = entity.getAccount();
                        if (es3.d0(account, mAccount)) {
                            // The match is handed over through LoginHolder.
                            // LoginContainerActivity.restoreLogin consumes it and clears it.
                            LoginHolder.pendingLogin = entity;
                            Intent loginIntent = new Intent(this, LoginContainerActivity.class);
                            loginIntent.setFlags(268468224);
                            startActivity(loginIntent);
                            finish();
                            return;
                        }
                    }
                }
                // No saved login matches, so the login screen opens flagged as a user logout.
                Intent logoutIntent = new Intent(this, LoginContainerActivity.class);
                logoutIntent.setFlags(268468224);
                logoutIntent.putExtra("user_logout", true);
                startActivity(logoutIntent);
                finish();
                return;
            }
        }
    }
}
