/*
 * Runs a queue of upload tasks stored in FileAccessDatabase, sending one file at a time to a
 * server through Retrofit and moving to the next task when the server reports success. startUpload
 * enters the loop in uploadFile, which picks a paused or waiting task, makes sure a matching login
 * session exists (through doLogin if needed), and then calls startConnectToNas to build a
 * progress-reporting multipart request and enqueue it. Every failure goes to buildErrorTask, which
 * sorts the error code, may mark the task failed, and schedules uploadFile again on a main-looper
 * Handler, or halts the queue. The running flag, the current call, the retry counter and the login
 * session all live in one shared singleton, and several listener callbacks are posted to the main
 * thread.
 */
package com.velveza.library.asustorfileaccess;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.velveza.library.asustorfileaccess.cgi.FileAccessService;
import com.velveza.library.asustorfileaccess.cgi.ProgressRequestBodyUpload;
import com.velveza.library.asustorfileaccess.cgi.ProgressRequestBodyUploadForEzSync;
import com.velveza.library.asustorfileaccess.database.FileAccessDatabase;
import com.velveza.library.asustorfileaccess.database.entity.UploadTaskEntity;
import com.velveza.library.asustorfileaccess.utilities.AccessTool;
import com.velveza.library.asustorfileaccess.utilities.ErrorDefine;
import com.velveza.library.asustorfileaccess.utilities.RetrofitFactory;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.UtilMobileDeviceInfo;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Singleton whose fields carry the state of the single upload loop between uploadFile, the
 * Retrofit callback and the delayed retries.
 */
public class UploadHelper {
    /**
     * volatile is what lets the double-checked locking in getInstance publish a fully built
     * instance to other threads.
     */
    private static volatile UploadHelper mInstance;
    /**
     * Most recent request enqueued by startConnectToNas; stopUpload, retryUpload and the
     * stop-queue errors cancel it, and isCancelled reads it.
     */
    private Call<ResponseBody> mCall;
    private LoginManager mLoginManager;
    /**
     * Gate for the loop: uploadFile and buildErrorTask return at once when it is false, so
     * clearing it ends the run after the current step.
     */
    private boolean isUploading = false;
    /**
     * The pending delayed retry; removeCallbacks needs this same reference to cancel it before it
     * fires.
     */
    private Runnable mUploadFileRunnable;
    /**
     * Bound to the main looper, so every retried uploadFile runs on the main thread.
     */
    private Handler mUploadFileHandler = new Handler(Looper.getMainLooper());
    /**
     * Set by the retryable error cases in buildErrorTask and cleared again at the start of each
     * uploadFile pass.
     */
    private boolean isErrorRetry = false;
    /**
     * -1 means no recorded error; it is reset to -1 only in the give-up branch of buildErrorTask.
     */
    private int mRetryErrorCode = -1;
    /**
     * Counts the errors handled by buildErrorTask. It is reset only by stopUpload, retryUpload,
     * the stop-queue case and the give-up branch, so a successful upload does not reset it.
     */
    private int mRetryTimes = 0;
    private String mAndroidId;
    private ArrayList<OnUploadingListener> mListenerList;
    private ArrayList<AccessStatusListener> mAccessStatusListeners;
    /**
     * Session used for every request. It starts as a fresh entity, is replaced when doLogin
     * succeeds, and has its sid cleared by the network-type errors so that the next pass logs in
     * again.
     */
    private LoginInfoEntity mLoginInfo;
    /**
     * This id and mEzUser are sent only with uploadFileToEzSync and stay null unless their setters
     * are called.
     */
    private String mEzClientId;
    private String mEzUser;

    private UploadHelper(){
        mLoginInfo = new LoginInfoEntity();
    }

    public void setEzClientId(String EzClientId){
        mEzClientId = EzClientId;
    }

    public void setEzUser(String EzUser){
        mEzUser = EzUser;
    }

    /**
     * Synchronized on the instance, the same lock the progress callbacks hold while they loop over
     * the list, so adding cannot interleave with a progress loop. Adding a listener a second time
     * has no effect.
     */
    public synchronized void registerUploadingListener(OnUploadingListener onUploadingListener){
        if (mListenerList == null){
            mListenerList = new ArrayList<>();
        }
        if (!mListenerList.contains(onUploadingListener)){
            mListenerList.add(onUploadingListener);
        }
    }

    /**
     * Does nothing when the list was never created or is empty; it takes the same lock as
     * registration.
     */
    public synchronized void unregisterUploadingListener(OnUploadingListener onUploadingListener){
        if (mListenerList != null && mListenerList.size() != 0){
            mListenerList.remove(onUploadingListener);
        }
    }

    /**
     * Unlike the uploading listeners, this list is not guarded by a lock; duplicates are skipped.
     */
    public void registerAccessStatusListener(AccessStatusListener accessStatusListener){
        if (mAccessStatusListeners == null){
            mAccessStatusListeners = new ArrayList<>();
        }
        if (!mAccessStatusListeners.contains(accessStatusListener)){
            mAccessStatusListeners.add(accessStatusListener);
        }
    }

    public void unregisterAccessStatusListener(AccessStatusListener accessStatusListener){
        if (mAccessStatusListeners != null && mAccessStatusListeners.size()!=0){
            mAccessStatusListeners.remove(accessStatusListener);
        }
    }

    /**
     * The outer null check avoids locking once the instance exists. The inner check stops two
     * threads that both saw null from creating two instances.
     */
    public static UploadHelper getInstance(){
        if (mInstance==null){
            synchronized (UploadHelper.class){
                if (mInstance == null){
                    mInstance = new UploadHelper();
                }
            }
        }
        return  mInstance;
    }

    public List<UploadTaskEntity> getTaskList(Context context) {
        return (FileAccessDatabase.getInstance(context).FileDao().readUploadTable());
    }

    public List<UploadTaskEntity> getTaskList(Context context, String Status) {
        return (FileAccessDatabase.getInstance(context).FileDao().readUploadList(Status));
    }

    /**
     * Uses the same priority as uploadFile, a paused task before a waiting one. It only reads, so
     * the returned task keeps its status, and it returns null when neither status has a task.
     */
    public UploadTaskEntity getFirstTask(Context context) {
        // A task left in pause status (e.g. the app was not closed normally) takes precedence over waiting ones.
        UploadTaskEntity tempTask;
        tempTask = FileAccessDatabase.getInstance(context).FileDao().readUploadTask("pause");
        if (tempTask != null) {
            return (tempTask);
        }
        tempTask = FileAccessDatabase.getInstance(context).FileDao().readUploadTask("wait");
        if (tempTask != null) {
            return (tempTask);
        }
        return (null);
    }
    public void insertTask(Context context, ArrayList<UploadTaskEntity> uploadTaskEntityArrayList) {
        FileAccessDatabase.getInstance(context).FileDao().insertUploadTasks(uploadTaskEntityArrayList);
    }

    /**
     * Stamps the access time with the current milliseconds and returns the number of rows updated;
     * uploadFile treats any result other than 1 as a reason to stop.
     */
    public int updateTaskStatus(Context context, UploadTaskEntity taskEntity, String status) {
        taskEntity.setStatus(status);
        taskEntity.setAccessTime(String.valueOf(System.currentTimeMillis()));
        return (FileAccessDatabase.getInstance(context).FileDao().updateUploadTasks(taskEntity));
    }
    /**
     * Moves every task with oldStatus to newStatus in one update, stamping them all with the same
     * time, and returns the count from the DAO.
     */
    public long updateTaskStatus(Context context, String oldStatus,String newStatus) {
        return (FileAccessDatabase.getInstance(context).FileDao().updateUploadTasksOfStatus(oldStatus,newStatus,String.valueOf(System.currentTimeMillis())));
    }

    public void removeTask(Context context, UploadTaskEntity taskEntity) {
        FileAccessDatabase.getInstance(context).FileDao().deleteUploadTask(taskEntity);
    }

    public void removeTask(Context context, String Status) {
        FileAccessDatabase.getInstance(context).FileDao().deleteUploadTasksOfStatus(Status);
    }

    public long getStatusSize(Context context, String status) {
        return(FileAccessDatabase.getInstance(context).FileDao().queryUploadTasksCountOfStatus(status));
    }
    public  long getWaitTaskCount(Context context){
        return(FileAccessDatabase.getInstance(context).FileDao().queryUploadWaitTask());
    }

    public boolean getUploadStatus(){
        return(isUploading);
    }

    public boolean getErrorRetryStatus(){
        return(isErrorRetry);
    }

    public int getRetryErrorCode(){
        return(mRetryErrorCode);
    }

    /**
     * The isUploading guard makes a second call during a run do nothing. The Android id captured
     * here is later sent with photo-gallery uploads. Only the application context is passed on, so
     * the delayed runnables and callbacks that hold it do not keep an Activity alive.
     */
    public void startUpload(final Context context){
        if (!isUploading){
            isUploading = true;
            isErrorRetry = false;
            mAndroidId = UtilMobileDeviceInfo.getAndroidID(context);
            if (mAccessStatusListeners != null){
                if (mAccessStatusListeners.size() > 0 ){
                    new Handler(Looper.getMainLooper())
                            .post(new Runnable() {
                                @Override
                                public void run() {
                                    for (int i=0; i < mAccessStatusListeners.size();i++){
                                        mAccessStatusListeners.get(i).onStart();
                                    }
                                }
                            });
                }
            }
            uploadFile(context.getApplicationContext());
        }
    }

    /**
     * Returns true only if a call existed and cancel marked it canceled; before any request it
     * returns false even though the loop is stopped. isUploading is cleared first so that a late
     * buildErrorTask call returns early, and onFailure skips canceled calls.
     */
    public boolean stopUpload(){
        boolean isStop = false;
        isUploading = false;
        isErrorRetry = false;
        mRetryTimes = 0;
        if (mCall != null){
            mCall.cancel();
            isStop = mCall.isCanceled();
        }
        // Drops any delayed retry so that uploadFile cannot restart the loop after the stop.
        mUploadFileHandler.removeCallbacks(mUploadFileRunnable);
        if (mAccessStatusListeners != null){
            if (mAccessStatusListeners.size() > 0 ){
                final boolean stopped = isStop;
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i=0; i < mAccessStatusListeners.size();i++){
                                    mAccessStatusListeners.get(i).onStop(stopped);
                                }
                            }
                        });
            }
        }

        return(isStop);
    }

    /**
     * Restarts only when a call existed and its cancel took effect; otherwise the queue stays
     * stopped and false is returned. Clearing isUploading first is what lets startUpload get past
     * its guard.
     */
    public boolean retryUpload(final Context context){
        boolean isRetry = false;
        isUploading = false;
        isErrorRetry = false;
        mRetryTimes = 0;
        if (mCall != null){
            mCall.cancel();
            isRetry = mCall.isCanceled();
        }
        mUploadFileHandler.removeCallbacks(mUploadFileRunnable);
        if (isRetry) {
            startUpload(context.getApplicationContext());
        }

        return(isRetry);
    }

    /**
     * Also returns true before the first request, when mCall is still null.
     */
    public boolean  isCancelled(){
        return(mCall == null || mCall.isCanceled());
    }

    /**
     * Logs in with the saved credentials for the task's host and account, then continues the
     * upload from the login callback.
     */
    private void doLogin(final UploadTaskEntity uploadTask , final Context context){
        LoginInfoEntity autoLoginInfo = LoginDatabase.getInstance(context).LoginDao().getLoginInfo(uploadTask.getHostId(), uploadTask.getAccount());

        // A saved record counts as usable if its account or its host id is non-empty. Otherwise
        // code 9003 is reported, which buildErrorTask treats as stopping the queue.
        if (autoLoginInfo != null && ((autoLoginInfo.getAccount() != null && autoLoginInfo.getAccount().length()!=0) || ((autoLoginInfo.getHostId() != null && autoLoginInfo.getHostId().length()!=0)))){
            mLoginManager.startLogin(context, autoLoginInfo, false, new LoginManager.LoginStatusListener() {
                @Override
                public void onSuccess(LoginInfoEntity loginInfo) {
                    mLoginInfo = loginInfo;
                    // The session is stored before connecting because startConnectToNas builds the
                    // service from its IpUrl and reads its sid.
                    startConnectToNas(uploadTask, context);
                }

                @Override
                public void onFailed(int errorCode, LoginInfoEntity loginInfo) {
                    // A login failure reports the login manager's own error code, which
                    // buildErrorTask then sorts like any server code.
                    buildErrorTask(context, uploadTask, errorCode);
                }

                @Override
                public void onStatusChange(int status) {

                }
            });
        }else {
            buildErrorTask(context, uploadTask, ErrorDefine.ERROR_CODE_9003_LOGIN_FAIL_MAX_TRY);
        }
    }
    /**
     * Runs one step of the loop: choose a task, check the network, make sure the session matches
     * the task, then hand off. Each later step ends by calling this again, directly after a
     * success or through the Handler after an error.
     */
    private void uploadFile(Context context) {

        if(!isUploading ){
            return;
        }
        isErrorRetry = false;
        // A paused task is switched back to wait and uploaded in this same pass. If that update
        // does not touch exactly one row, the loop stops without notifying any listener.
        UploadTaskEntity mTask = FileAccessDatabase.getInstance(context).FileDao().readUploadTask("pause");
        if (mTask != null) {
            if (updateTaskStatus(context, mTask, "wait") != 1) {
                isUploading = false;
                return;
            }
        } else {
            mTask = FileAccessDatabase.getInstance(context).FileDao().readUploadTask("wait");
            // An empty queue ends the run; the flag is cleared before onFinish is posted, so
            // startUpload can start a new run.
            if (mTask == null) {
                isUploading = false;
                if (mAccessStatusListeners != null){
                    if (mAccessStatusListeners.size() > 0 ){
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i=0; i < mAccessStatusListeners.size();i++){
                                            mAccessStatusListeners.get(i).onFinish();
                                        }
                                    }
                                });
                    }
                }
                return;
            }
        }

        // With no network the task goes through buildErrorTask with 9008, which keeps the task and
        // retries after a delay.
        if(AccessTool.isNonNetworkConnect(context)){
            buildErrorTask(context, mTask, ErrorDefine.ERROR_CODE_9008_NON_WIFI_CONNECT);
            return;
        }

        // Created lazily and reused across tasks for logout and login.
        if (mLoginManager == null){
            mLoginManager = new LoginManager();
        }

        // If the stored host or account differs from the task's, ignoring case, the old session is
        // logged out and a new login is made. When the stored value is null its side of the test
        // is skipped.
        if (((mLoginInfo.getHostId() != null && !mTask.getHostId().equalsIgnoreCase(mLoginInfo.getHostId()))) ||
                (mLoginInfo.getAccount() != null && !mTask.getAccount().equalsIgnoreCase(mLoginInfo.getAccount()))){
            mLoginManager.doLogout(mLoginInfo);
            doLogin(mTask,context);
        }else {
            // The session is reused only when the sid is non-empty and account and host match
            // exactly. For example, a stored host "abc" and a task host "ABC" pass the check above
            // but fail this one, so doLogin runs.
            if (mLoginInfo.getSid() != null && !mLoginInfo.getSid().equals("") && mLoginInfo.getAccount().equals(mTask.getAccount()) && mLoginInfo.getHostId().equals(mTask.getHostId())){
                startConnectToNas(mTask, context);
            }else{
                doLogin(mTask,context);
            }
        }
    }

    /**
     * Opens the task's source, notifies onStart, builds the request that fits the cloud type, and
     * enqueues it; the response callback either moves to the next task or goes to buildErrorTask.
     */
    private void startConnectToNas(final UploadTaskEntity mTask, final Context mContext){
        final File mFile;
        final AssetFileDescriptor assetFileDescriptor;
        // Paths starting with "content" are treated as content URIs and read through the
        // ContentResolver; all others are treated as filesystem paths.
        boolean isSdFile = mTask.getPath().startsWith("content");
        if (isSdFile) {
            try {
                Uri uri = Uri.parse(mTask.getPath());
                assetFileDescriptor = mContext.getContentResolver().openAssetFileDescriptor(uri, "r");
             }catch (Exception e){
                // An open failure, a null descriptor or a missing file are all reported with code
                // 9005. It matches no case in buildErrorTask, so the task is marked fail and the
                // queue moves on after the delay.
                buildErrorTask(mContext, mTask, ErrorDefine.ERROR_CODE_9005_LOGIN_FAIL);
                return;
            }
            if (assetFileDescriptor == null) {
                buildErrorTask(mContext, mTask, ErrorDefine.ERROR_CODE_9005_LOGIN_FAIL);
                return;
            } else {
                mFile = null;
            }
        } else {
            mFile = new File(mTask.getPath());
            assetFileDescriptor = null;
            if (!mFile.exists()) {
                buildErrorTask(mContext, mTask, ErrorDefine.ERROR_CODE_9005_LOGIN_FAIL);
                return;
            }
        }
        // onStart is posted to the main thread before the request is built or sent.
        if (mListenerList != null && mListenerList.size() != 0){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for(int i=0; i < mListenerList.size();i++){
                        mListenerList.get(i).onStart(mTask);
                    }
                }
            });
        }

        // A new service is built for each task from the current session's IpUrl.
        FileAccessService uploadService = RetrofitFactory.createRetrofit(mLoginInfo.getIpUrl(), FileAccessService.class);
        // This branch posts through uploadFileToEzSync using the client id and user from the
        // setters, and no sid; every other cloud type takes the else branch with the session sid.
        if (mTask.getCloudType().equals("EZSYNC")){
            RequestBody requestFile;
            if (isSdFile) {
                requestFile = new ProgressRequestBodyUploadForEzSync(mTask.getFileName(), assetFileDescriptor, new ProgressRequestBodyUpload.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(final int percentage) {
                        // Progress callbacks are not posted. They run on the thread that writes
                        // the request body and hold the instance lock while they loop over the
                        // listeners.
                        synchronized (UploadHelper.this) {
                            if (mListenerList != null && mListenerList.size() != 0){
                                for(int i=0; i < mListenerList.size();i++){
                                    mListenerList.get(i).onUploading(percentage);
                                }
                            }
                        }
                    }
                });
            } else {
                requestFile = new ProgressRequestBodyUploadForEzSync(mFile, new ProgressRequestBodyUpload.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(final int percentage) {
                        synchronized (UploadHelper.this) {
                            if (mListenerList != null && mListenerList.size() != 0){
                                for(int i=0; i < mListenerList.size();i++){
                                    mListenerList.get(i).onUploading(percentage);
                                }
                            }
                        }
                    }
                });
            }
            String ModifyTime = mTask.getFileModifyTime();
            // An empty modify time, or one containing a slash, is sent as null instead.
            if (ModifyTime == null || ModifyTime.length() == 0 || ModifyTime.contains("/")){
                ModifyTime = null;
            }
            MultipartBody.Part body = MultipartBody.Part.create(requestFile);
            mCall = uploadService.uploadFileToEzSync("ui_upload", mEzClientId, mEzUser, "auto",
                    mTask.getTargetPath(), mTask.getFileName(),ModifyTime, body);
        }else {
            RequestBody requestFile;
            if (isSdFile) {
                requestFile = new ProgressRequestBodyUpload(mTask.getFileName(), assetFileDescriptor, new ProgressRequestBodyUpload.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(final int percentage) {
                        synchronized (UploadHelper.this) {
                            if (mListenerList != null && mListenerList.size() != 0){
                                for(int i=0; i < mListenerList.size();i++){
                                    mListenerList.get(i).onUploading(percentage);
                                }
                            }
                        }
                    }
                });
            } else {
                requestFile = new ProgressRequestBodyUpload(mFile, new ProgressRequestBodyUpload.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(final int percentage) {
                        synchronized (UploadHelper.this) {
                            if (mListenerList != null && mListenerList.size() != 0){
                                for(int i=0; i < mListenerList.size();i++){
                                    mListenerList.get(i).onUploading(percentage);
                                }
                            }
                        }
                    }
                });
            }

            String mSid = mLoginInfo.getSid();
            // These two cloud types go to uploadFileToPhotoGallery, which also receives the file
            // size, the Android id and a modTime value built from the media-table add time, the
            // access time and the uid.
            if (mTask.getCloudType().equals("AiFoto") || mTask.getCloudType().equals("folder")){
                String modTime = mTask.getMediaTableAddTime() + mTask.getAccessTime() + mTask.getUId();
                String androidID = mAndroidId;
                // The size comes from the descriptor length for content URIs and from File.length
                // for filesystem paths.
                String mFileSize = isSdFile ? String.valueOf(assetFileDescriptor.getLength()): String.valueOf(mFile.length());
                MultipartBody.Part body = MultipartBody.Part.create(requestFile);
                // The first type sends "autoUploadFile" without a target path. The other sends
                // "uploadFile" with the target path and the literal "false".
                if (mTask.getCloudType().equals("AiFoto")) {
                    mCall = uploadService.uploadFileToPhotoGallery("autoUploadFile", mSid, mTask.getFileName(), mTask.getFileModifyTime(), mFileSize, androidID, modTime, body);
                }else{
                    mCall = uploadService.uploadFileToPhotoGallery("uploadFile", mSid, mTask.getTargetPath(), "false",mTask.getFileName(), mTask.getFileModifyTime(), mFileSize, androidID, modTime, body);
                }
            }else {
                String ModifyTime = mTask.getFileModifyTime();
                if (ModifyTime == null || ModifyTime.length() == 0 || ModifyTime.contains("/")){
                    ModifyTime = null;
                }
                MultipartBody.Part body = MultipartBody.Part.create(requestFile);
                // All remaining cloud types use the plain upload call, which passes the task's
                // overwrite value and the modify time filtered the same way as above.
                mCall = uploadService.uploadFile("upload", mSid, mTask.getTargetPath(), mTask.getOverwrite(), ModifyTime, body);
            }
        }
        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // An empty success body makes the handler read the error body instead. If both
                    // are empty the code is 9000, which logs out and clears the sid before the
                    // retry.
                    String jsonString = "";
                    if (response.body() != null) {
                        jsonString = response.body().string();
                    }
                    if (jsonString.equals("")){
                        String errorBody = "";
                        if (response.errorBody() != null) {
                            errorBody = response.errorBody().string();
                        }
                        if (errorBody.equals("")){
                            buildErrorTask(mContext, mTask,ErrorDefine.ERROR_CODE_9000_NETWORK_CONNECTION_FAIL);
                        }else {
                            JSONObject errorResponse = new JSONObject(errorBody);
                            // A missing error_code gives 0 from optInt, and that 0 then goes to
                            // buildErrorTask like any other code.
                            int errorCode = errorResponse.optInt("error_code");
                            buildErrorTask(mContext, mTask, errorCode);
                        }
                    }else{
                        JSONObject mResponse = new JSONObject(jsonString);
                        // Only an explicit true "success" counts as success; if the key is
                        // missing, optBoolean returns the false default.
                        if (mResponse.optBoolean("success", false)) {
                            mTask.setStatus("success");
                            int i;
                            // Listeners hear onSuccess only when exactly one row was updated, and
                            // they are called directly on the callback thread instead of being
                            // posted. The next task starts at once, whatever the update returned.
                            if (FileAccessDatabase.getInstance(mContext).FileDao().updateUploadTasks(mTask) == 1){
                                if(mListenerList != null && mListenerList.size() != 0){
                                    for(i=0; i < mListenerList.size();i++){
                                        mListenerList.get(i).onSuccess(mTask);
                                    }
                                }
                            }
                            uploadFile(mContext);
                        } else {
                            int errorCode = mResponse.optInt("error_code");
                            buildErrorTask(mContext, mTask, errorCode);
                        }
                    }
                } catch (IOException e) {
                    // Codes 9002 and 9001 match no case in buildErrorTask, so a read or parse
                    // failure marks the task fail.
                    buildErrorTask(mContext, mTask, ErrorDefine.ERROR_CODE_9002_IO_EXCEPTION);
                    e.printStackTrace();
                }catch (JSONException e) {
                    buildErrorTask(mContext, mTask, ErrorDefine.ERROR_CODE_9001_PARSE_FAIL_EXCEPTION);
                    e.printStackTrace();
                }finally {
                    // Both bodies are closed in separate try blocks, so a failure closing one does
                    // not skip the other.
                    try {
                        if (response.body() != null){
                            response.body().close();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        if (response.errorBody() != null){
                            response.errorBody().close();
                        }
                    }catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Canceled calls are ignored, so stopUpload and retryUpload do not set off a
                // retry. Any other transport failure counts as 9000.
                if(!isCancelled()){
                    buildErrorTask(mContext, mTask, ErrorDefine.ERROR_CODE_9000_NETWORK_CONNECTION_FAIL);
                }
            }
        });

    }

    /**
     * Sorts an error code, then schedules the next uploadFile pass, stops the queue for a user
     * retry, or gives up. It does nothing once the run has been stopped.
     */
    private void buildErrorTask(final Context mContext, final UploadTaskEntity mTask, final int errorCode) {
        if (!isUploading) {
            return;
        }

        // Give up after too many consecutive retries.
        if (mRetryTimes < 10){
            // Counts 0 through 9 take this branch. For example, at 9 a retry is scheduled and the
            // count becomes 10, so the next error falls to the else branch.
            boolean findError = false;
            switch (errorCode) {
                // These three codes neither mark the task fail nor notify anyone; the task keeps
                // its status and the same task is tried again after the delay.
                case ErrorDefine.ERROR_CODE_5022_PATH_CHAR_INVALID:
                case ErrorDefine.ERROR_CODE_8888_HOST_ID_EMPTY:
                case ErrorDefine.ERROR_CODE_9999_COMPUTER_TIME_INVALID:
                    findError = true;
                    break;
                // These three codes return before the retry scheduling below, so nothing runs
                // again until startUpload or retryUpload; the task keeps its status and is picked
                // up first then.
                case ErrorDefine.ERROR_CODE_9003_LOGIN_FAIL_MAX_TRY:
                case ErrorDefine.ERROR_CODE_5045_UPLOAD_RETRY_ERROR:
                case ErrorDefine.ERROR_CODE_5605_UPLOAD_WRITE_FAIL:
                    // Errors that stop the queue until the user retries.
                    isUploading = false;
                    isErrorRetry = true;
                    mRetryErrorCode = errorCode;
                    mRetryTimes = 0;
                    if (mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i=0; i < mAccessStatusListeners.size();i++){
                                            mAccessStatusListeners.get(i).onError(errorCode,ErrorDefine.getErrorMessage(errorCode));
                                        }
                                    }
                                });
                    }
                    if(mCall != null){
                        mCall.cancel();
                    }
                    mUploadFileHandler.removeCallbacks(mUploadFileRunnable);
                    return;
                // These codes raise the retry flag and notify the access listeners, but they leave
                // the task's status alone, so the same task is tried again after the delay.
                case ErrorDefine.ERROR_CODE_5302_ZIP_USING_MANY_CPU:
                case ErrorDefine.ERROR_CODE_5303_ZIP_CANCEL:
                case ErrorDefine.ERROR_CODE_9200_ZIP_BIT_FLAG_ERROR:
                case ErrorDefine.ERROR_CODE_9201_ZIP_COMP_METHOD_ERROR:
                case ErrorDefine.ERROR_CODE_9202_ZIP_FILENAME_ERROR:
                case ErrorDefine.ERROR_CODE_9203_UNZIP_FILENAME_ERROR:
                case ErrorDefine.ERROR_CODE_9204_ZIP_FORMAT_ERROR:
                case ErrorDefine.ERROR_CODE_9205_ZIP_CRC_ERROR:
                case ErrorDefine.ERROR_CODE_9206_IO_ERROR:
                case ErrorDefine.ERROR_CODE_9207_FILE_ERROR:
                case ErrorDefine.ERROR_CODE_9208_DATA_FORMAT_ERROR:
                case ErrorDefine.ERROR_CODE_9209_ENCRYPT_FORMAT_ERROR:
                case ErrorDefine.ERROR_CODE_9210_NOT_ENOUGH_MEMORY:
                case ErrorDefine.ERROR_CODE_5001_BAD_REQUEST:
                case ErrorDefine.ERROR_CODE_5002_FILE_NOT_FOUND:
                case ErrorDefine.ERROR_CODE_5003_ACCESS_DENY:
                case ErrorDefine.ERROR_CODE_5006_IDLE_TIMEOUT:
                case 5034:
                case ErrorDefine.ERROR_CODE_6200_SID_NOT_FOUND:
                case ErrorDefine.ERROR_CODE_3001_SID_NOT_FOUND:
                case ErrorDefine.ERROR_CODE_9008_NON_WIFI_CONNECT:
                    findError = true;
                    isErrorRetry = true;
                    mRetryErrorCode = errorCode;
                    if (mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i=0; i < mAccessStatusListeners.size();i++){
                                            mAccessStatusListeners.get(i).onError(errorCode,ErrorDefine.getErrorMessage(errorCode));
                                        }
                                    }
                                });
                    }
                    break;
                case ErrorDefine.ERROR_CODE_5000_UNKNOWN:
                case ErrorDefine.ERROR_CODE_5053_GET_FILE_FAIL:
                case ErrorDefine.ERROR_CODE_9000_NETWORK_CONNECTION_FAIL:
                    // Drop the session so the next attempt logs in again.
                    findError = true;
                    // Logout goes through a fresh LoginManager. Clearing the sid makes the session
                    // check in uploadFile fail, so the next pass calls doLogin even when host and
                    // account still match.
                    LoginManager logoutManager = new LoginManager();
                    logoutManager.doLogout(mLoginInfo);
                    mLoginInfo.setSid("");
                    break;
            }
            // Every code not listed above marks the task fail, with its code and a new access
            // time. Since fail is neither pause nor wait, the next pass moves on to another task.
            if (!findError){
                mTask.setStatus("fail");
                mTask.setErrorCode(String.valueOf(errorCode));
                mTask.setAccessTime(String.valueOf(System.currentTimeMillis()));
                if (FileAccessDatabase.getInstance(mContext).FileDao().updateUploadTasks(mTask) > 0){
                    if (mListenerList != null && mListenerList.size() != 0){
                        new Handler(Looper.getMainLooper())
                                .post(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i=0; i < mListenerList.size();i++){
                                            mListenerList.get(i).onError(mTask, errorCode);
                                        }
                                    }
                                });
                    }
                }
            }
            int retryTime;
            // The first five errors wait 5000 ms and later ones wait 300000 ms. For example, a
            // count of 3 waits 5 s and becomes 4, while a count of 7 waits 5 min and becomes 8.
            if ( mRetryTimes < 5){
                retryTime = 5000 ;
                mRetryTimes ++ ;
            }else {
                retryTime = 300000 ;
                mRetryTimes ++ ;
            }

            // Removing the old runnable first keeps at most one retry queued.
            mUploadFileHandler.removeCallbacks(mUploadFileRunnable);

            mUploadFileRunnable = new Runnable() {
                @Override
                public void run() {
                    uploadFile(mContext);
                }
            };
            mUploadFileHandler.postDelayed(mUploadFileRunnable, retryTime);
        }else{
            // Giving up calls stopUpload, which cancels the call and posts onStop; then the error
            // code and counter are cleared and onRetryStop is posted.
            stopUpload();
            mRetryErrorCode = -1;
            mRetryTimes = 0;
            if (mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                new Handler(Looper.getMainLooper())
                        .post(new Runnable() {
                            @Override
                            public void run() {
                                for (int i=0; i < mAccessStatusListeners.size();i++){
                                    mAccessStatusListeners.get(i).onRetryStop();
                                }
                            }
                        });
            }
        }
    }

    /**
     * onStart and onError reach listeners through the main thread. onUploading and onSuccess are
     * called on whichever thread produces them.
     */
    public interface OnUploadingListener {
        void onStart(UploadTaskEntity task);
        void onUploading(int percentage);
        void onSuccess(UploadTaskEntity task);
        void onError(UploadTaskEntity task,int errorCode);
    }
}
