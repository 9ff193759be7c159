package com.velveza.libraryasustorlogin.ui;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.ui.help.SupportActivity;
import com.velveza.libraryasustorlogin.ui.help.WebPageActivity;

public class HelpActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView mTextViewAppLock;
    private TextView mTextViewInstruction, mTextViewContactSupport, mTextViewPrivacyStatement, mTextViewTermsOfUse;
    private TextView mTextViewAllRightReserved, mTextViewCurrentVersion;

    private Toolbar mToolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help);
        // findView must run before setView, because setView uses the fields with no null checks.
        // setToolbar runs last, so mToolbar stays null until then and the toolbar helpers return
        // quietly if called earlier.
        findView();
        setView();
        setToolbar();
    }

    private void findView() {
        mTextViewAppLock = findViewById(R.id.textView_app_lock);
        mTextViewInstruction = findViewById(R.id.textView_instructions);
        mTextViewContactSupport = findViewById(R.id.textView_contactSupport);
        mTextViewPrivacyStatement = findViewById(R.id.textView_privacyStatement);
        mTextViewTermsOfUse = findViewById(R.id.textView_termsOfUse);
        mTextViewAllRightReserved = findViewById(R.id.textView_allRightReserved);
        mTextViewCurrentVersion = findViewById(R.id.textView_currentVersion);
    }

    private void setView() {
        mTextViewAppLock.setOnClickListener(this);
        mTextViewInstruction.setOnClickListener(this);
        mTextViewTermsOfUse.setOnClickListener(this);
        mTextViewPrivacyStatement.setOnClickListener(this);
        mTextViewContactSupport.setOnClickListener(this);
        mTextViewAllRightReserved.setText(getCopyRight());
        mTextViewCurrentVersion.setText(getCurrentVersion());
        // By default app lock and instructions are hidden and support is shown. A subclass changes
        // this by calling the show methods after super.onCreate.
        showAppLock(false);
        showInstruction(false);
        showContactSupport(true);
    }

    private void setToolbar() {
        // On Lollipop and above, the layout extends under the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        mToolbar = findViewById(R.id.custom_toolbar);
        mToolbar.setTitle(R.string.help);
        // This resolves to the private overload below, because the argument is the androidx
        // Toolbar, not android.widget.Toolbar.
        setActionBar(mToolbar);
    }

    /**
     * Installs the toolbar as the support action bar and turns on the up arrow. Navigation clicks
     * act as a back press.
     */
    private void setActionBar(Toolbar toolbar) {
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setHomeButtonEnabled(true);
        }
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // One Intent is built per click. Only the support, privacy and terms branches use it.
        Intent intent = new Intent();
        if (v.getId() == R.id.textView_instructions) {
            clickInstructionEvent();
        } else if (v.getId() == R.id.textView_contactSupport) {
            intent.setClass(this, SupportActivity.class);
            startActivity(intent);
        } else if (v.getId() == R.id.textView_privacyStatement) {
            intent.setClass(this, WebPageActivity.class);
            // Privacy and terms open the same activity. Only the "isPrivacy" extra differs: true
            // here, false for terms of use.
            intent.putExtra("isPrivacy", true);
            startActivity(intent);
        } else if (v.getId() == R.id.textView_termsOfUse) {
            intent.setClass(this, WebPageActivity.class);
            intent.putExtra("isPrivacy", false);
            startActivity(intent);
        } else if(v.getId() == R.id.textView_app_lock) {
            clickAppLockEvent();
        }
    }

    /**
     * Empty hook, so tapping instructions does nothing unless a subclass overrides it.
     */
    protected void clickInstructionEvent() {

    }

    /**
     * Empty hook for the app-lock row, overridden the same way.
     */
    protected void clickAppLockEvent() {

    }

    /**
     * GONE also removes the row's layout space, while VISIBLE restores it.
     */
    protected void showAppLock(boolean enable) {
        if (mTextViewAppLock == null) {
            return;
        }
        if(enable) {
            mTextViewAppLock.setVisibility(View.VISIBLE);
        } else {
            mTextViewAppLock.setVisibility(View.GONE);
        }
    }

    protected void showInstruction(boolean enable) {
        if (mTextViewInstruction == null) {
            return;
        }
        if(enable) {
            mTextViewInstruction.setVisibility(View.VISIBLE);
        } else {
            mTextViewInstruction.setVisibility(View.GONE);
        }
    }

    protected void showContactSupport(boolean enable) {
        if (mTextViewContactSupport == null) {
            return;
        }
        if(enable) {
            mTextViewContactSupport.setVisibility(View.VISIBLE);
        } else {
            mTextViewContactSupport.setVisibility(View.GONE);
        }
    }

    protected void setToolbarTitle(String title) {
        // Null or empty titles are ignored. Before setToolbar has run there is no support action
        // bar, so this is a no-op.
        if (getSupportActionBar() == null || title == null || title.length() == 0) {
            return;
        }
        getSupportActionBar().setTitle(title);
    }

    protected void setToolbarTitleColor(@ColorInt int color) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.setTitleTextColor(color);
        // Re-running setActionBar installs the toolbar again and re-attaches the up arrow and
        // back-press navigation listener.
        setActionBar(mToolbar);
    }

    protected void setToolbarBackground(@ColorInt int color) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.setBackgroundColor(color);
    }

    protected void setToolbarNavigationIcon(@DrawableRes int resId) {
        if (mToolbar == null) {
            return;
        }
        mToolbar.setNavigationIcon(resId);
    }

    protected void setToolbarNavigationIcon(Drawable drawable) {
        if (mToolbar == null || drawable == null) {
            return;
        }
        mToolbar.setNavigationIcon(drawable);
    }

    /**
     * A null or empty text leaves the current label unchanged.
     */
    protected void setAppLockText(String text) {
        if(text == null || text.length() == 0) return;
        if(mTextViewAppLock!=null) mTextViewAppLock.setText(text);
    }

    private String getCopyRight(){
        PackageInfo info;
        PackageManager manager = getApplication().getPackageManager();

        try {
            info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            int version =  info.versionCode;
            if (getPackageName().equalsIgnoreCase("com.velveza.aifoto")){
                String resultUrl = "\u00a9 "+version / 1000000+" VELVEZA Inc. All Rights Reserved.";
                return resultUrl;
            }else {
                String resultUrl = "\u00a9 " +version / 100000+" VELVEZA Inc. All Rights Reserved.";
                return resultUrl;
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * Appends the last five digits of the full version code to versionName. For versionName
     * "3.1.0" and code 123456789 the result is "3.1.0.56789". If the lookup fails the result stays
     * "".
     */
    private String getCurrentVersion() {
        PackageInfo info;
        PackageManager manager = getApplication().getPackageManager();
        String version = "";
        try {
            info = manager.getPackageInfo(getApplication().getPackageName(), 0);
            version = info.versionName;
            String fullVersionCode;
            // From Android P, getLongVersionCode also includes the major version bits that the
            // deprecated int versionCode leaves out.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                fullVersionCode = String.valueOf(info.getLongVersionCode());
            } else {
                fullVersionCode = String.valueOf(info.versionCode);
            }
            version = version + "." + fullVersionCode.substring(fullVersionCode.length() - 5);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }
}
