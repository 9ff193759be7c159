/*
 * Holds the inputs and outcome listener of an add-download-task flow in static fields behind the
 * single INSTANCE, so every caller in the process reads and writes the same values. A caller
 * stores the file list, title, URL, save destination, login address, session id, selected torrents
 * and receive URL through the setters, and a later step reads them back through the getters. The
 * completion callback is reported with one of the ADD_DONE_STATUS_* ints. clear() returns every
 * field to its starting value, ready for the next task.
 */
package com.velveza.aidownload.add.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

public final class AddDownloadTaskInfoProvider {

    public static final AddDownloadTaskInfoProvider INSTANCE = new AddDownloadTaskInfoProvider();

    /**
     * Each setter stores the given list itself, not a copy, so later changes the caller makes to
     * that list show up here.
     */
    private static List<DownloadFile> mDownloadFiles;
    private static String mTitle;
    private static String mUrl;
    private static String mSaveTo;
    /**
     * These two start as empty strings rather than null, and clear() restores "", so their getters
     * return "" unless a caller stores null.
     */
    private static String mLoginIpUrl = "";
    private static String mLoginSid = "";
    private static List<LocalTorrent> mSelectedUploadTorrents;
    private static String mReceiveUrl;
    private static AddDownloadTaskDoneCallback mAddDownloadTaskDoneCallback;


    private AddDownloadTaskInfoProvider() {
    }

    /**
     * The three values passed to addDownloadTaskDone: 0 for success, 1 for none, 2 for failure.
     */
    public static final int ADD_DONE_STATUS_SUCCESS = 0;
    public static final int ADD_DONE_STATUS_NONE = 1;
    public static final int ADD_DONE_STATUS_FAILED = 2;

    /**
     * Tags int parameters that are meant to carry one of the ADD_DONE_STATUS_* values.
     */
    @Retention(RetentionPolicy.RUNTIME)
    public @interface AddDoneStatus {
    }

    /**
     * Resets all nine fields: seven go back to null and the two login strings go back to "",
     * matching their initial values.
     */
    public void clear() {
        mDownloadFiles = null;
        mTitle = null;
        mUrl = null;
        mSaveTo = null;
        mLoginIpUrl = "";
        mLoginSid = "";
        mSelectedUploadTorrents = null;
        mReceiveUrl = null;
        mAddDownloadTaskDoneCallback = null;
    }

    public static interface AddDownloadTaskDoneCallback {
        void addDownloadTaskDone(@AddDoneStatus int status);
    }



    public List<DownloadFile> getMDownloadFiles() {
        return mDownloadFiles;
    }

    public void setMDownloadFiles(List<DownloadFile> mDownloadFiles) {
        this.mDownloadFiles = mDownloadFiles;
    }

    public String getMTitle() {
        return mTitle;
    }

    public void setMTitle(String mTitle) {
        this.mTitle = mTitle;
    }

    public String getMUrl() {
        return mUrl;
    }

    public void setMUrl(String mUrl) {
        this.mUrl = mUrl;
    }

    public String getMSaveTo() {
        return mSaveTo;
    }

    public void setMSaveTo(String mSaveTo) {
        this.mSaveTo = mSaveTo;
    }

    public String getMLoginIpUrl() {
        return mLoginIpUrl;
    }

    public void setMLoginIpUrl(String mLoginIpUrl) {
        this.mLoginIpUrl = mLoginIpUrl;
    }

    public String getMLoginSid() {
        return mLoginSid;
    }

    public void setMLoginSid(String mLoginSid) {
        this.mLoginSid = mLoginSid;
    }

    public List<LocalTorrent> getMSelectedUploadTorrents() {
        return mSelectedUploadTorrents;
    }

    public void setMSelectedUploadTorrents(List<LocalTorrent> localTorrents) {
        this.mSelectedUploadTorrents = localTorrents;
    }

    public String getMReceiveUrl() {
        return mReceiveUrl;
    }

    public void setMReceiveUrl(String mReceiveUrl) {
        this.mReceiveUrl = mReceiveUrl;
    }

    /**
     * The callback stays referenced from a static field until it is replaced or clear() runs.
     */
    public void setAddDownloadTaskDoneCallback(AddDownloadTaskDoneCallback callback) {
        this.mAddDownloadTaskDoneCallback = callback;
    }

    public AddDownloadTaskDoneCallback getAddDownloadTaskDoneCallback() {
        return this.mAddDownloadTaskDoneCallback;
    }
}
