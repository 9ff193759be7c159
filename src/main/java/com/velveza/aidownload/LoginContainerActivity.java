/*
 * Login screen for the app, built on the library LoginActivity. A successful login starts the
 * revive helper, registers the host and account for push messages, opens MainActivity and
 * finishes. It plugs in the app's help and server list screens and enables the app lock when the
 * lock manager reports it on. On first use, a two-step spotlight points at the settings toolbar
 * and then at the host field. The app lock is passed only after that hint has ended and been
 * recorded, so passes arriving earlier are held back.
 */
package com.velveza.aidownload;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import com.velveza.aidownload.utils.Define;
import com.velveza.aidownload.utils.LocalTool;
import com.velveza.libraryasustorfcm.UtilFCM;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.ui.LoginActivity;
import com.velveza.libraryasustorlogin.utilities.HelperRevive;
import com.velveza.tool.SpotLightTool;
import com.velveza.tool.SpotTarget;

import java.util.ArrayList;
import java.util.List;

import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

public class LoginContainerActivity extends LoginActivity {
    private SharedPreferences mPref;
    /**
     * Preference key whose missing value reads as true, meaning the server list hint has not yet
     * been shown to the end.
     */
    private final String KEY_SHOW_HINT_SERVER_LIST = "showHintServerList";
    private SpotLightTool mSpotLightTool;
    /**
     * Stops a second spotlight from starting, since window focus can change several times before
     * the hint ends.
     */
    private boolean isSpotlightShowing = false;

    @Override
    protected String setToolbarTitle() {
        return getString(R.string.app_name);
    }

    @Override
    protected LoginManager.LoginStatusListener setOnLoginListener() {
        return new LoginManager.LoginStatusListener() {
            @Override
            public void onSuccess(LoginInfoEntity infoEntity) {
                HelperRevive.getInstance().startRevive();
                // Registers this host and account with the push server; a receiver already confirmed keeps its state.
                UtilFCM.getInstance(LoginContainerActivity.this).initialReceiver(LoginContainerActivity.this, infoEntity.getHostId(), infoEntity.getAccount());
                Intent intent = new Intent(LoginContainerActivity.this, MainActivity.class);
                startActivity(intent);
                finish();
            }

            @Override
            public void onFailed(int code, LoginInfoEntity entity) {
            }

            @Override
            public void onStatusChange(int status) {
            }
        };
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Both settings are made ahead of super.onCreate, so they are already in place for
        // anything the base class does while it is being created.
        mPref = Global.mSharedPreferences;
        setUseAppLock(VelvezaLockManager.isLockEnabled());
        super.onCreate(savedInstanceState);

        setHelpActivity(AiDownloadHelpActivity.class);
        setServerListActivity(AiDownloadServerListActivity.class);
    }

    @Override
    protected void onResume() {
        // The listener is registered before super.onResume and removed after super.onPause, so
        // lock events reach this screen only while it is resumed.
        VelvezaLockManager.getInstance().registerLockListener(mLockListener);
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        VelvezaLockManager.getInstance().unregisterLockListener(mLockListener);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        // Checked on every focus change, whether gaining or losing focus; the flag stays true
        // until the spotlight's onEnded clears it.
        boolean isFirstUse = mPref.getBoolean(KEY_SHOW_HINT_SERVER_LIST, true);
        if (isFirstUse) {
            showHintServerList();
        }
        super.onWindowFocusChanged(hasFocus);
    }

    private void showHintServerList() {
        if (isSpotlightShowing) return;

        ArrayList<SpotTarget> spotTargetList = new ArrayList<>();
        View toolbar = findViewById(R.id.toolbar_settings);

        // First target is the settings toolbar; tapping it moves the spotlight on to the next
        // target.
        spotTargetList.add(LocalTool.buildSpotTarget(getApplicationContext(), toolbar, 50,
                getString(R.string.spotlight_help_explanation), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSpotLightTool.next();
                    }
                }));

        // Second and last target is the host field; tapping it calls finish on the spotlight.
        spotTargetList.add(LocalTool.buildSpotTarget(getApplicationContext(), mEditTextHost, 0,
                getString(R.string.spotlight_serverlist_explanation), new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        mSpotLightTool.finish();
                    }
                }));

        mSpotLightTool = new SpotLightTool.Builder(this)
                .setSpotTargets(spotTargetList)
                .setDuration(Define.SPOTLIGHT_EFFECT_TIME_BEGIN)
                .setSpotLightListener(new SpotLightTool.SpotlightListener() {

                    @Override
                    public void onStarted() {
                        isSpotlightShowing = true;
                    }

                    @Override
                    public void onEnded() {
                        // The flag is cleared before passAppLock is called, which is what lets
                        // that call reach the base class; in the reverse order the pass would be
                        // dropped by the override below.
                        mPref.edit().putBoolean(KEY_SHOW_HINT_SERVER_LIST, false).apply();
                        isSpotlightShowing = false;
                        passAppLock();
                    }
                })
                .build();
        mSpotLightTool.start();
    }

    @Override
    protected void passAppLock() {
        // While the hint is still due the pass is ignored; onEnded calls this again once the flag
        // is false, so the pass is delayed rather than lost.
        boolean isFirstUse = mPref.getBoolean(KEY_SHOW_HINT_SERVER_LIST, true);
        if (!isFirstUse) {
            super.passAppLock();
        }
    }

    /**
     * onPass goes through the overriding passAppLock, so a lock passed during the hint waits for
     * onEnded; onLock does nothing here.
     */
    VelvezaLockManager.LockListener mLockListener = new VelvezaLockManager.LockListener() {
        @Override
        public void onPass() {
            passAppLock();
        }

        @Override
        public void onLock() {

        }
    };
}
