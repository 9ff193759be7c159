/*
 * Keeps a process-wide list of notification ids already shown, and clears it about a minute after
 * a scheduled job starts. insertId and isNotificationPublished work on the static list from any
 * caller. onStartJob starts a 60-second CountDownTimer, whose onFinish empties the list and ends
 * the job without rescheduling. If the job is stopped early, the timer is cancelled and the list
 * is kept.
 */
package com.velveza.libraryasustorfcm;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.ArrayList;

public class NotificationIdHandleService extends JobService {
    private CountDownTimer mCountDownTimer;
    /**
     * Static so the list outlives any service instance; insertId creates it on first use.
     */
    public static ArrayList<String> notificationIds;
    private boolean mDebug = false;
    private JobParameters mJobParameters;

    public static void insertId(String id){
        if(notificationIds == null) {
            notificationIds = new ArrayList<String>();
        }
        notificationIds.add(id);
    }

    /**
     * A case-insensitive linear scan.
     */
    public static boolean isNotificationPublished(String id){
        if(notificationIds == null || notificationIds.size() == 0 ) return false;
        for(String idS : notificationIds){
            if(idS.equalsIgnoreCase(id)){
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onStartJob(JobParameters mJobParameters) {
        printLog("onStartJob ...");
        if(notificationIds == null || notificationIds.size() == 0 ) {
            printLog("No notificationIds, skip job ...");
            // Returning false tells the system the job is already complete.
            return false;
        }
        printLog("Count down start ...");
        this.mJobParameters = mJobParameters;
        startTimer();
        // Returning true keeps the job alive until jobFinished is called in onFinish.
        return true;
    }

    @Override
    public boolean onStopJob(JobParameters jobParameters) {
        printLog("onStopJob ...");
        if(mCountDownTimer != null){
            printLog("Cancel timer ... after job stopped");
            mCountDownTimer.cancel();
        }
        // Returning false asks the system not to reschedule the stopped job.
        return false;
    }

    private void startTimer(){
        // Runs for 60000 ms with a tick each second. The ticks only log, and only when mDebug is
        // set.
        mCountDownTimer = new CountDownTimer(1000*60, 1000) {
            public void onTick(long millisUntilFinished) {
                printLog("counting ... " + millisUntilFinished/1000);
                for(int i = 0; i < notificationIds.size(); i++){
                    printLog("ID ... " + notificationIds.get(i));
                }

            }
            public void onFinish() {
                printLog("onFinish count down...");
                notificationIds.clear();
                //No need to keep job
                jobFinished(mJobParameters, false);
            }
        }.start();
    }

    private void printLog(String info){
        if(mDebug) {
            Log.d("CountDownTimer", info);
        }
    }

}
