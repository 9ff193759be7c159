/*
 * Shows the help screen from the login library, or, when started with the isFromInformation extra
 * set to true, an information screen. In that case the toolbar is retitled and the app lock,
 * instruction and contact support entries are hidden. Tapping instruction opens the introduction
 * screen, and tapping app lock opens the lock settings.
 */
package com.velveza.aidownload;

import android.content.Intent;
import android.os.Bundle;

import com.velveza.aidownload.introduction.IntroductionActivity;
import com.velveza.libraryasustorlogin.ui.HelpActivity;

import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

public class AiDownloadHelpActivity extends HelpActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();
    }

    private void init() {
        boolean isFromInformation = false;

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            isFromInformation = bundle.getBoolean("isFromInformation", false);
        }
        // A missing extras bundle counts the same as isFromInformation being false, so the full
        // help screen is shown.
        if (isFromInformation)
            setToolbarTitle(getResources().getString(R.string.information));

        setAppLockText(getString(R.string.app_lock));
        showAppLock(!isFromInformation);
        showInstruction(!isFromInformation);
        showContactSupport(!isFromInformation);
    }

    @Override
    protected void clickInstructionEvent() {
        super.clickInstructionEvent();
        Intent it = new Intent(this, IntroductionActivity.class);
        // Sets isFromLauncher to false, since this start comes from the help screen.
        it.putExtra("isFromLauncher", false);
        startActivity(it);
    }

    @Override
    protected void clickAppLockEvent() {
        super.clickAppLockEvent();
        startActivity(new Intent(this, LockedSettingActivity.class));
    }
}
