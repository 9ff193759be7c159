package com.velveza.aidownload;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.velveza.aidownload.introduction.IntroductionActivity;

/**
 * The app's start: shows the introduction on the first run, then the login screen.
 */
public class Launcher extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Global.mSharedPreferences.getBoolean("isNeedIntro", true)) {
            Intent intent = new Intent(this, IntroductionActivity.class);
            intent.putExtra(IntroductionActivity.BUNDLE_KEY_IS_FROM_LAUNCHER, true);
            startActivityForResult(intent, IntroductionActivity.INTRO_REQUEST_CODE);
        } else {
            goLogin();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntroductionActivity.INTRO_REQUEST_CODE) {
            goLogin();
        }
    }

    private void goLogin() {
        startActivity(new Intent(this, LoginContainerActivity.class));
        finish();
    }
}
