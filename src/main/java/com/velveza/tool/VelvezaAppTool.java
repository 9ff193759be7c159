/*
 * Helpers for a family of related apps. One method maps a package name to its launcher activity
 * class name, another maps it to a display name. Others open the system app-details page or the
 * store listing for a package. The last checks in the background whether the store's web page for
 * a package responds, and reports the HTTP status code back on the main thread.
 */
package com.velveza.tool;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.Settings;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;

public class VelvezaAppTool {

    /**
     * Returns a fully qualified activity name. Unknown packages get the default entry. A null
     * packageName throws NullPointerException because the switch is on a string.
     */
    public String getLauncherActivity(String packageName) {
        String launcherActivity;
        switch (packageName) {
            case "com.velveza.aifoto":
                launcherActivity = "com.velveza.aifoto.Launcher";
                break;
            case "com.velveza.aidownload":
                launcherActivity = "com.velveza.aidownload.Launcher";
                break;
            case "com.velveza.aimusics":
                launcherActivity = "com.velveza.aimusics.Launcher";
                break;
            // Two package names share one entry here, as with the secure and data pairs below.
            case "as.arc.aivideos":
            case "com.velveza.aivideos":
                launcherActivity = "com.velveza.aivideos";
                break;
            case "com.velveza.aisecure":
            case "com.velveza.aisecure.plus":
                launcherActivity = "com.velveza.aisecure";
                break;
            case "com.velveza.aidata.phone":
            case "com.velveza.aidata.plus":
                launcherActivity = "com.velveza.aidata.phone.activity.LauncherActivity";
                break;
            case "com.velveza.boxee":
                launcherActivity = "com.velveza.boxee";
                break;
            default:
                launcherActivity = "as.arc.aicontrol.WelcomeActivity";
                break;
        }

        return launcherActivity;
    }

    /**
     * get appName
     */
    public String getAppName(String packageName) {
        // This value is returned unchanged for any package with no matching case.
        String appName = "AiMaster";

        switch (packageName) {
            case "com.velveza.aifoto":
                appName = "AiFoto";
                break;
            case "com.velveza.aidownload":
                appName = "AiDownload";
                break;
            case "com.velveza.aimusics":
                appName = "AiMusic";
                break;
            case "as.arc.aivideos":
            case "com.velveza.aivideos":
                appName = "AiVideo";
                break;
            // This package has a name here but no case in getLauncherActivity, so its launcher
            // falls to that method's default.
            case "com.velveza.aifoto.plus":
                appName = "AiFoto 3";
                break;
            case "com.velveza.aisecure":
            case "com.velveza.aisecure.plus":
                appName = "AiSecure";
                break;
            case "com.velveza.aidata.phone":
            case "com.velveza.aidata.plus":
                appName = "AiData";
                break;
            case "com.velveza.boxee":
                appName = "AiRemote";
        }

        return appName;
    }

    /**
     * start to setting info page
     */
    public void startToTargetSettingInfo(Context context, String packageName) {
        Intent intent = new Intent();
        intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
        // Builds a URI of the form package:<name>, which the app-details settings screen uses to
        // pick the app.
        intent.setData(Uri.fromParts("package", packageName, null));
        //Start intent for current UI context
        context.startActivity(intent);
    }

    /**
     * start to google play store
     */
    public void startToTargetGooglePlayStore(Context context, String packageName) {
        try {
            // Tries the store app's market: scheme first. If no activity handles it, the web URL
            // is tried next, and a failure there is swallowed silently.
            context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
        } catch (ActivityNotFoundException anfe) {
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            } catch (Exception e) {
            }
        }
    }

    /**
     * check target app on google play store to exist or non-exist
     */
    public void checkGooglePlayStore(final String packageName, final VelvezaAppTool.CheckDoneCallback checkDoneCallback) {
        // The request runs on a new thread because Android does not allow network I/O on the main
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String play_url = "https://play.google.com/store/apps/details?id=" + packageName;
                // If the connection throws IOException, this stays 404, so the callback cannot
                // tell a network failure from a missing page.
                int responseCode = 404;
                HttpURLConnection conn = null;
                try {
                    URL url = new URL(play_url);
                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("GET");
                    conn.setRequestProperty("action", "NETWORK_GET");
                    conn.setUseCaches(false);
                    conn.setAllowUserInteraction(false);
                    // The connect timeout is 2000 ms, and redirects are followed, so the code
                    // reported is that of the final page.
                    conn.setConnectTimeout(2000);
                    conn.setInstanceFollowRedirects(true);
                    conn.connect();
                    responseCode = conn.getResponseCode();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                // Copied into a final local so the anonymous Runnable can capture it.
                final int finalResponseCode = responseCode;
                // Posting to the main looper runs the callback on the UI thread, so it can update
                // views directly.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        checkDoneCallback.checkDone(finalResponseCode);
                    }
                });
            }
        }).start();
    }

    public interface CheckDoneCallback {
        public void checkDone(int response);
    }
}
