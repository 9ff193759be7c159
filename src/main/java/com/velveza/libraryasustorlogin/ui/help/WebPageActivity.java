/*
 * Shows one of two HTML pages, held as string resources, in a WebView. The boolean extra
 * KEY_IS_PRIVACY picks the page and also the toolbar title, and the toolbar's back arrow closes
 * the activity.
 */
package com.velveza.libraryasustorlogin.ui.help;

import android.os.Bundle;
import android.webkit.WebView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.R;

/**
 * Shows the privacy statement (extra "isPrivacy" true) or the terms of use.
 */
public class WebPageActivity extends AppCompatActivity {
    public static final String KEY_IS_PRIVACY = "isPrivacy";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_page);
        // A missing extra reads as false, so the terms of use are shown.
        boolean isPrivacy = getIntent().getBooleanExtra(KEY_IS_PRIVACY, false);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(isPrivacy ? R.string.privacy_statement : R.string.terms_of_use);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        toolbar.setNavigationOnClickListener(v -> finish());

        WebView webView = findViewById(R.id.webview);
        // The HTML is the text of a string resource, loaded directly rather than fetched from a
        // URL.
        webView.loadDataWithBaseURL(null, getString(isPrivacy ? R.string.privacy_statement_page : R.string.terms_of_use_page),
                "text/html", "utf-8", null);
    }
}
