package com.velveza.aidownload.task;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.Toolbar;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.velveza.aidownload.BaseActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.DefineCGI;
import com.velveza.aidownload.utils.UtilLoginShare;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

import java.util.HashMap;
import java.util.Map;

/**
 * Adds a download task from URLs or magnet links (extra "url" fills it in), or an RSS feed. On
 * success the NAS's reply ends this screen with result 2; a torrent's files are chosen first.
 */
public class AddUrlActivity extends BaseActivity {
    public static final String KEY_URL = "url";
    private static final int TAB_RSS = 1;

    private TabLayout mTabLayout;
    private TextInputLayout mTextLayoutUrl;
    private TextInputEditText mEditTextUrl;
    private TextInputLayout mTextLayoutRssTitle;
    private TextInputEditText mEditTextRssTitle;

    @Override
    protected void onBaseCreateFinished(Bundle savedInstanceState) {
        setContentView(R.layout.activity_add_url);
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.add_url);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        mTabLayout = findViewById(R.id.add_tabs);
        mTextLayoutUrl = findViewById(R.id.textLayout_url);
        mEditTextUrl = findViewById(R.id.editText_url);
        mTextLayoutRssTitle = findViewById(R.id.textLayout_rss_title);
        mEditTextRssTitle = findViewById(R.id.editText_rss_title);

        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.url));
        mTabLayout.addTab(mTabLayout.newTab().setText(R.string.rss_feed));
        mTabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                mTextLayoutRssTitle.setVisibility(tab.getPosition() == TAB_RSS ? View.VISIBLE : View.GONE);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        if (getIntent().getStringExtra(KEY_URL) != null) {
            mEditTextUrl.setText(getIntent().getStringExtra(KEY_URL));
        }
        findViewById(R.id.btn_add).setOnClickListener(v -> add());
    }

    private void add() {
        String url = mEditTextUrl.getText() == null ? "" : mEditTextUrl.getText().toString().trim();
        if (url.length() == 0) {
            mTextLayoutUrl.setError(getString(R.string.url_left_blank));
            return;
        }
        mTextLayoutUrl.setError(null);
        Map<String, String> params = new HashMap<>();
        // a link shared from another app is added with the share login, as ControllerCGI sends it there
        params.put(DefineCGI.SID, UtilLoginShare.getInstance().getCurrentLoginInfo() != null
                ? UtilLoginShare.getInstance().getSid() : LoginInfoProvider.getInstance().getSid());
        params.put(DefineCGI.URL, url);
        if (mTabLayout.getSelectedTabPosition() == TAB_RSS) {
            params.put(DefineCGI.ACT, DefineCGI.RSS_FEED_ADD);
            String title = mEditTextRssTitle.getText() == null ? "" : mEditTextRssTitle.getText().toString().trim();
            if (title.length() != 0) {
                params.put(DefineCGI.RSS_TITLE, title);
            }
            mControllerCGI.addRssFeed(params);
        } else {
            params.put(DefineCGI.ACT, DefineCGI.DOWNLOAD_ADD);
            params.put(DefineCGI.SAVE_TO, getTargetFolder());
            // a torrent's files are chosen before it starts
            params.put(DefineCGI.SHOW_DIALOG_ENABLE, "true");
            mControllerCGI.addUrl(params);
        }
    }
}
