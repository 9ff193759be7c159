/*
 * Runs a repeating main-thread timer that asks LoginInfoProvider to revive the session sid every
 * REVIVE_INTERVAL_MS until it is stopped. It is one shared instance; startRevive and stopRevive
 * are synchronized on it and check isRunning, so repeated starts do not queue extra timers.
 */
package com.velveza.libraryasustorlogin.utilities;

import android.os.Handler;
import android.os.Looper;

/**
 * Keeps the current session alive: revives its sid every three minutes while it runs.
 */
public class HelperRevive {
    /**
     * 3 × 60 × 1000 = 180000 ms, three minutes.
     */
    private static final long REVIVE_INTERVAL_MS = 3 * 60 * 1000;
    private static final HelperRevive sInstance = new HelperRevive();
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private boolean isRunning = false;

    private final Runnable mRevive = new Runnable() {
        @Override
        public void run() {
            LoginInfoProvider.getInstance().reviveSid(null);
            // Reschedules itself after each run, so the first revive comes one interval after
            // start, not at once.
            mHandler.postDelayed(this, REVIVE_INTERVAL_MS);
        }
    };

    private HelperRevive() {
    }

    public static HelperRevive getInstance() {
        return sInstance;
    }

    /**
     * Starts reviving, unless it already runs.
     */
    public synchronized void startRevive() {
        if (!isRunning) {
            isRunning = true;
            mHandler.postDelayed(mRevive, REVIVE_INTERVAL_MS);
        }
    }

    public synchronized void stopRevive() {
        isRunning = false;
        mHandler.removeCallbacks(mRevive);
    }
}
