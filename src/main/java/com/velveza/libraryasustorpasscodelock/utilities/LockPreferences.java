package com.velveza.libraryasustorpasscodelock.utilities;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/** Holds the SharedPreferences of the passcode lock: the passcode and the lock settings. */
public final class LockPreferences {
    public static final Companion Companion = new Companion();
    public static SharedPreferences preferences;

    public static final class Companion {
        private Companion() {
        }

        public void init(Application application) {
            preferences = application.getSharedPreferences("LockPreferences", Context.MODE_PRIVATE);
        }
    }
}
