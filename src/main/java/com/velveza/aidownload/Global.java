package com.velveza.aidownload;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import java.util.ArrayList;

/**
 * The application: holds the app's preferences, the reply of the last .torrent upload and the
 * files shared from other apps that still wait to be uploaded.
 */
public class Global extends Application {
    public static SharedPreferences mSharedPreferences;

    private static String mUploadTorrentContent;
    private ArrayList<Uri> mShareExternalUris = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        mSharedPreferences = getSharedPreferences(getPackageName(), Context.MODE_PRIVATE);
        // the passcode lock watches the screens and the app going to the background
        VelvezaLockManager.application = this;
        registerActivityLifecycleCallbacks(VelvezaLockManager.getInstance());
        ProcessLifecycleOwner.get().getLifecycle().addObserver(VelvezaLockManager.getInstance());
    }

    public static void setUploadTorrentContent(String content) {
        mUploadTorrentContent = content;
    }

    public static String getUploadTorrentContent() {
        return mUploadTorrentContent;
    }

    public ArrayList<Uri> getShareExternalUris() {
        return mShareExternalUris;
    }

    public void setShareExternalUris(ArrayList<Uri> uris) {
        mShareExternalUris = uris;
    }
}
