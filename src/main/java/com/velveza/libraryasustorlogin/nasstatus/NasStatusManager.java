/*
 * Keeps one long-poll chain open against the logged-in NAS. startStatusMonitor sets the flag and
 * sends the first 30-second poll. Each successful answer sends the next poll while the flag stays
 * set, and a failure ends the chain. stopStatusMonitor clears the flag and cancels the model's
 * poll.
 */
package com.velveza.libraryasustorlogin.nasstatus;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.nasstatus.model.NasStatusModel;

/**
 * Watches the logged-in NAS: long-polls its events (shut down, suspend, reboot, ADM update)
 * while the session lasts.
 */
public class NasStatusManager {
    private static final String TAG = NasStatusManager.class.getSimpleName();
    private static final int LONG_POLLING_SECOND = 30;
    private static final NasStatusManager sInstance = new NasStatusManager();
    private final NasStatusModel mNasStatusModel = new NasStatusModel();
    /**
     * Read and written only while holding this object's lock.
     */
    private boolean isMonitoring = false;

    private NasStatusManager() {
    }

    public static NasStatusManager getInstance() {
        return sInstance;
    }

    public synchronized void startStatusMonitor() {
        isMonitoring = true;
        poll();
    }

    public synchronized void stopStatusMonitor() {
        isMonitoring = false;
        mNasStatusModel.stopLongPolling();
    }

    private void poll() {
        mNasStatusModel.startLongPolling(LONG_POLLING_SECOND, new NasStatusModel.NasStatusFeedback() {
            @Override
            public void onSuccess(String event) {
                LogTool.i(TAG, "NAS status: " + event);
                // The flag is checked under the lock, so after stopStatusMonitor has returned, no
                // answer can start a new poll.
                synchronized (NasStatusManager.this) {
                    if (isMonitoring) {
                        poll();
                    }
                }
            }

            @Override
            public void onFailed(int errorCode) {
                // Nothing retries here: the chain ends, but isMonitoring stays true until
                // stopStatusMonitor is called.
                LogTool.e(TAG, "NAS status monitor stopped: " + errorCode);
            }
        });
    }
}
