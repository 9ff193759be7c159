/*
 * Shows a support web page in a WebView, adding a query string that describes the user's region,
 * app, NAS service name, device and theme. onCreate binds the views and toolbar, then runs a task
 * whose background step reads the default time zone and the configured country into fields. Only
 * its onPostExecute step configures the WebView and loads the URL, so the URL is built after those
 * fields are written. Until then the fields stay empty strings and nothing is loaded.
 */
package com.velveza.libraryasustorlogin.ui.help;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.login.AbstractAsyncTask;
import com.velveza.libraryasustorlogin.utilities.UtilTool;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Locale;
import java.util.TimeZone;

public class SupportActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private WebViewClient mWebViewClient;
    /**
     * Base address that buildURL appends the query to in place, so after loading this field holds
     * the full URL rather than the bare base.
     */
    private String mUrl = "https://www.vendor.example/about/contact_support";
    /**
     * Empty until the task's background step fills them; both are URL-encoded into the query.
     */
    private String mContinent = "";
    private SharedPreferences mPref;
    private String mCountry = "";
    private String mPrimaryMail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        mPref = getSharedPreferences("feedback", Context.MODE_PRIVATE);

        findViews();

        setToolBar();

        // WebView setup is deferred to the task's onPostExecute so that the continent and country
        // are set before buildURL reads them.
        new TaskGetIpInfo().execute();
    }

    private void findViews() {
        mWebView = findViewById(R.id.webview);
        mProgressBar = findViewById(R.id.progressbar);
    }

    private void setToolBar() {
        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.contact_support);
        setSupportActionBar(toolbar);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
    }

    private void setupWebView() {
        mWebView.canGoBack();
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.setWebViewClient(new WebViewClient(){
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Every navigated link is loaded in this same WebView instead of being handed to
                // another app; returning true tells the WebView the request is handled.
                view.loadUrl(url);
                return true;
            }
        });
        mWebView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                mProgressBar.setVisibility(View.VISIBLE);
                mProgressBar.setProgress(newProgress);
                // The bar is visible only for progress 1 to 99: at 45 it shows 45, while at 0 or
                // 100 it is hidden again.
                if(newProgress >= 100 || newProgress == 0){
                    mProgressBar.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
                // Returning true consumes every page console message, so none reaches the default
                // console handling.
                return true;
            }
        });
        mWebView.loadUrl(buildURL());
    }

    private class TaskGetIpInfo extends AbstractAsyncTask<Void, Void, String>{

        @Override
        protected String doInBackground(Void ...voids) {
            String timeZone = TimeZone.getDefault().getID();
            String continent = "";
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N){
                // From API 24 the first locale of the configured list is used, on older releases
                // the single locale field; either way the country name is rendered in English, not
                // in the UI language.
                mCountry = getResources().getConfiguration().getLocales().get(0).getDisplayCountry(Locale.ENGLISH);
            }
            else{
                mCountry = getResources().getConfiguration().locale.getDisplayCountry(Locale.ENGLISH);
            }

            // Continent is the time zone ID without its last segment, e.g. "Europe" from "Europe/Berlin"
            if(timeZone.contains("/")){
                // With several slashes only the last segment is cut:
                // "America/Argentina/Buenos_Aires" gives "America/Argentina", while an ID without
                // a slash such as "UTC" is used whole.
                continent = timeZone.substring(0, timeZone.lastIndexOf("/"));
            }
            else{
                continent = timeZone;
            }

            mContinent = continent;

            // The result is unused; the task only communicates through the activity fields.
            return null;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            setupWebView();
        }
    }

    private String buildURL(){
        try{
            // The language value is appended without URL encoding, unlike the other parameters.
            String query = "?lan=" + UtilTool.getLanguage();
            query += "&continent=" + URLEncoder.encode(mContinent, "UTF-8");
            query += "&country=" + URLEncoder.encode(mCountry, "UTF-8");
            // nas_app is sent only when the service name differs from "ADM", compared
            // case-insensitively.
            if(!UtilTool.getAdmServiceName(this).equalsIgnoreCase("ADM")){
                query += "&nas_app=" + URLEncoder.encode(UtilTool.getAdmServiceName(this), "UTF-8");
            }
            query += "&mobile_app_name=" + URLEncoder.encode(UtilTool.getAppName(this), "UTF-8");
            query += "&mobile_app_version=" + URLEncoder.encode(getAppVersion(), "UTF-8");
            query += "&device=" + URLEncoder.encode(buildDeviceInfo(), "UTF-8");
            // theme=1 is added only in dark mode; light mode sends no theme parameter.
            if(UtilTool.isUseDarkMode(getApplicationContext()))
            {
                query += "&theme=1";
            }
            mUrl += query;
        }
        catch (UnsupportedEncodingException e){
            e.printStackTrace();
        }
        return mUrl;
    }

    private String getAppVersion(){
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            // Combines name and code, e.g. version name "1.2.3" with code 45 gives "1.2.3_45".
            return packageInfo.versionName + "_" + packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e){
            e.printStackTrace();
        }
        return null;
    }

    private String buildDeviceInfo(){
        // For example, a device whose model string is "X" running API 30 yields "X with SDK 30".
        return Build.MODEL + " with SDK " + Build.VERSION.SDK_INT;
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        int id = item.getItemId();

        // The up arrow behaves like the back key; every item, handled or not, is reported as
        // consumed by returning true.
        if (id == android.R.id.home) {
            onBackPressed();
        }

        return true;
    }

}
