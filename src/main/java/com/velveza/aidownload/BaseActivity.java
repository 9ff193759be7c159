/*
 * Base for screens that need a logged-in host. It first looks for login info in UtilLoginShare,
 * then in LoginInfoProvider, and if neither has any it opens the login screen and finishes.
 * Subclasses do their setup in onBaseCreateFinished, which runs only when a login was found and
 * only after the CGI controller, alert controller and Handler exist. It also reads and writes a
 * per-host download target folder in the target_folder_pref preferences.
 */
package com.velveza.aidownload;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;

import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.utils.AlertMessageController;
import com.velveza.aidownload.utils.UtilLoginShare;
import com.velveza.library.PermissionHelper;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

public abstract class BaseActivity extends PermissionHelper {
    public ControllerCGI mControllerCGI;
    protected AlertMessageController mAlertMessageController;
    protected Handler mHandler;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // drop saved fragment state so fragments are not restored
            savedInstanceState.remove("android:support:fragments");
            savedInstanceState.remove("android:fragments");
        }

        // The keys are removed before super.onCreate, because that call is where saved fragments
        // would otherwise be restored.
        super.onCreate(savedInstanceState);

        mControllerCGI = new ControllerCGI(BaseActivity.this);
        mAlertMessageController = new AlertMessageController(this);
        mHandler = new Handler();

        if (UtilLoginShare.getInstance().getCurrentLoginInfo() == null) {
            if (LoginInfoProvider.getInstance().getCurrentLoginInfo() == null) {
                // With no login found, onBaseCreateFinished is skipped, so subclass setup never
                // runs on this instance.
                startActivity(new Intent(this, LoginContainerActivity.class));
                finish();
            } else {
                onBaseCreateFinished(savedInstanceState);
            }
        } else {
            onBaseCreateFinished(savedInstanceState);
        }
    }

    protected String getTargetFolder() {
        // The key is the host id from UtilLoginShare when it has login info, otherwise the one
        // from LoginInfoProvider; a host with no saved entry gets /Download.
        return getSharedPreferences("target_folder_pref", Context.MODE_PRIVATE).getString(UtilLoginShare.getInstance().getCurrentLoginInfo() != null ? UtilLoginShare.getInstance().getHostId() : LoginInfoProvider.getInstance().getHostId(), "/Download");
    }

    protected void setTargetFolder(String path) {
        SharedPreferences sharedPreferences = getSharedPreferences("target_folder_pref", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(UtilLoginShare.getInstance().getCurrentLoginInfo() != null ? UtilLoginShare.getInstance().getHostId() : LoginInfoProvider.getInstance().getHostId(), path);
        // apply updates the in-memory preferences at once and writes to disk in the background, so
        // a following getTargetFolder already sees the new path.
        editor.apply();
    }

    protected abstract void onBaseCreateFinished(final Bundle savedInstanceState);
}
