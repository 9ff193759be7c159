/*
 * Uploads queued share tasks from the database to a NAS one at a time, reporting progress to
 * upload listeners and run state to access status listeners. startShare sets the uploading flag
 * and calls uploadFile, which picks a paused or waiting task, makes sure a matching login session
 * exists and hands the task to startConnectToNas. A successful response marks the task success and
 * calls uploadFile again, so the chain runs until no task is left, stopShare runs or an error ends
 * it. Every failure goes through buildErrorTask, which either reschedules uploadFile after five
 * seconds or stops the run and reports the error.
 */
package com.velveza.library.asustorfileaccess;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velveza.library.asustorfileaccess.cgi.FileAccessService;
import com.velveza.library.asustorfileaccess.cgi.ProgressRequestBodyUpload;
import com.velveza.library.asustorfileaccess.cgi.ProgressRequestBodyUploadForEzSync;
import com.velveza.library.asustorfileaccess.database.FileAccessDatabase;
import com.velveza.library.asustorfileaccess.database.entity.ShareTaskEntity;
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

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ShareHelper {
    private static volatile ShareHelper mInstance = null;
    private LoginManager mLoginManager;
    private ArrayList<OnUploadingListener> mListenerList;
    private ArrayList<AccessStatusListener> mAccessStatusListeners;
    private Call<ResponseBody> mCall;
    private String mAndroidId;
    /**
     * The session used for uploads. It is replaced on each successful login in doLogin and given
     * an empty sid before a logout retry, which forces the next uploadFile to log in again.
     */
    private LoginInfoEntity mLoginInfo = new LoginInfoEntity();
    /**
     * Set by startShare and cleared by stopShare, retryShare, an empty queue or a failed status
     * update. uploadFile and buildErrorTask return at once while it is false, which is how a stop
     * halts a chain that is already running.
     */
    private boolean isUploading = false;
    private Handler mShareFileHandler = new Handler(Looper.getMainLooper());
    /**
     * The single pending delayed retry, kept so that stopShare, retryShare and a newer retry can
     * remove it from mShareFileHandler.
     */
    private Runnable mShareFileRunnable;
    private String mEzClientId;
    private String mEzUser;
    /**
     * True from the moment a retry is scheduled until uploadFile runs it. mRetryErrorCode holds
     * the code that caused the retry, or -1 after a final error.
     */
    private boolean isErrorRetry = false;
    private int mRetryErrorCode = -1;
    /**
     * Cleared only by stopShare, retryShare and the final error branches, not by a successful
     * upload, so retries add up across tasks in one run.
     */
    private int mRetryTimes = 0; //重試次數

    //share helper Access file upload Callback
    public interface OnUploadingListener {
        void onStart(ShareTaskEntity mTask);
        void onUploading(int progress);
        void onSuccess(ShareTaskEntity mTask);
        void onError(ShareTaskEntity mTask, int iErrorCode);
    }

    // 註冊"OnUploadingListener"
    public synchronized void registerUploadingListener(OnUploadingListener listener){
        if(mListenerList == null){
            mListenerList = new ArrayList<>();
        }
        if(!mListenerList.contains(listener)){
            mListenerList.add(listener);
        }
    }
    // 註銷"OnUploadingListener"
    public synchronized void unregisterUploadingListener(OnUploadingListener listener){
        if(mListenerList == null || mListenerList.size() == 0)
            return;

        mListenerList.remove(listener);
    }

    // 註冊"AccessStatusListener"
    public void registerAccessStatusListener(AccessStatusListener listener){
        if(mAccessStatusListeners == null){
            mAccessStatusListeners = new ArrayList<>();
        }
        if(!mAccessStatusListeners.contains(listener)){
            mAccessStatusListeners.add(listener);
        }
    }
    // 註銷"AccessStatusListener"
    public void unregisterAccessStatusListener(AccessStatusListener listener){
        if(mAccessStatusListeners == null || mAccessStatusListeners.size() == 0)
            return;

        mAccessStatusListeners.remove(listener);
    }

    // 設置EzSync的client
    public void setEzClientId(String ezClientId) {
        mEzClientId = ezClientId;
    }

    // 設置EzSync的user
    public void setEzUser(String ezUser) {
        mEzUser = ezUser;
    }

    private ShareHelper() { }

    public static ShareHelper getInstance(){
        if(mInstance == null){
            synchronized (ShareHelper.class){
                if(mInstance == null){
                    mInstance = new ShareHelper();
                }
            }
        }
        return mInstance;
    }

    public void insertTask(Context context, ArrayList<ShareTaskEntity> uploadTasks){
        FileAccessDatabase.getInstance(context).FileDao().insertShareTasks(uploadTasks);
    }

    /**
     * Stores the access time as epoch milliseconds in a string and returns the row count from the
     * update; callers treat any value other than 1 as failure.
     */
    public int updateTaskStatus(Context context, ShareTaskEntity uploadTask, String status){
        uploadTask.setStatus(status);
        uploadTask.setAccessTime(String.valueOf(System.currentTimeMillis()));
        return FileAccessDatabase.getInstance(context).FileDao().updateShareTasks(uploadTask);
    }

    public void clearAllTask(Context context){
        FileAccessDatabase.getInstance(context).FileDao().clearShareTable();
    }

    public boolean getShareStatus(){
        return isUploading;
    }

    public boolean getErrorRetryStatus(){
        return isErrorRetry;
    }

    public int getRetryErrorCode(){
        return mRetryErrorCode;
    }

    public void startShare(final Context context){
        // A second call during an active run does nothing, so only one chain of uploadFile calls
        // exists at a time.
        if (!isUploading) {
            isUploading = true;
            isErrorRetry = false;
            mAndroidId = UtilMobileDeviceInfo.getAndroidID(context);
            if(mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for(int i = 0; i < mAccessStatusListeners.size(); i++){
                            mAccessStatusListeners.get(i).onStart();
                        }
                    }
                });
            }
            // The chain keeps the application context, because it lives on across delayed retries
            // and network callbacks.
            uploadFile(context.getApplicationContext());
        }
    }

    public boolean stopShare(){
        boolean stopStatus = false;
        isUploading = false;
        isErrorRetry = false;
        mRetryTimes = 0;
        if (mCall != null) {
            mCall.cancel();
            // isCanceled is read right after cancel, so the result is false only when no call has
            // been created yet.
            stopStatus = mCall.isCanceled();
        }

        // Drops any pending retry; listeners then get onStop on the main thread with the cancel
        // result.
        mShareFileHandler.removeCallbacks(mShareFileRunnable);
        if(mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
            final boolean isStop = stopStatus;
            Handler handler = new Handler(Looper.getMainLooper());
            handler.post(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < mAccessStatusListeners.size(); i++) {
                        mAccessStatusListeners.get(i).onStop(isStop);
                    }
                }
            });
        }
        return stopStatus;
    }

    public boolean retryShare(final Context context){
        boolean stopStatus = false;
        isUploading = false;
        isErrorRetry = false;
        mRetryTimes = 0;
        if (mCall != null) {
            mCall.cancel();
            stopStatus = mCall.isCanceled();
        }

        mShareFileHandler.removeCallbacks(mShareFileRunnable);
        // The share restarts only when an earlier call existed and was cancelled. Otherwise the
        // state is cleared and the run stays stopped.
        if(stopStatus){
            startShare(context.getApplicationContext());
        }
        return stopStatus;
    }

    public boolean isCancelled(){
        // onFailure uses this to tell a call cancelled by stopShare or retryShare apart from a
        // network failure, so a cancel does not trigger a retry.
        return mCall == null || mCall.isCanceled();
    }


    private void doLogin(final ShareTaskEntity uploadTask, final Context context){
        // Looks up the stored login for the task's host and account. A missing record, or one with
        // both account and host empty, fails the task with 9003, which ends the run.
        final LoginInfoEntity currentLoginInfo = LoginDatabase.getInstance(context).LoginDao().getLoginInfo(uploadTask.getHostId(), uploadTask.getAccount());
        if(currentLoginInfo != null
                && ((currentLoginInfo.getAccount() != null && currentLoginInfo.getAccount().length() != 0)
                || (currentLoginInfo.getHostId() != null && currentLoginInfo.getHostId().length() != 0))){
            // startLogin is called on the main thread. Its callbacks continue the chain: on
            // success it connects with the new session, and on failure it passes the login error
            // code to buildErrorTask.
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    mLoginManager.startLogin(context, currentLoginInfo, false, new LoginManager.LoginStatusListener() {
                        @Override
                        public void onSuccess(LoginInfoEntity loginInfoEntity) {
                            mLoginInfo = loginInfoEntity;
                            startConnectToNas(uploadTask, context);
                        }

                        @Override
                        public void onFailed(int errorCode, LoginInfoEntity loginInfoEntity) {
                            buildErrorTask(context, uploadTask, errorCode);
                        }

                        @Override
                        public void onStatusChange(int status) {

                        }
                    });
                }
            });
        }else{
            buildErrorTask(context, uploadTask, 9003);
        }
    }

    private void uploadFile(Context context){
        if (!isUploading) return;

        isErrorRetry = false;

        ShareTaskEntity uploadTask;
        // A paused task takes priority and is set back to wait before it is uploaded; a waiting
        // task is taken only when no task is paused.
        uploadTask  = FileAccessDatabase.getInstance(context).FileDao().readShareTask("pause");
        if(uploadTask != null){
            if(updateTaskStatus(context, uploadTask, "wait") != 1){
                isUploading = false;
                return;
            }
        }else{
            uploadTask  = FileAccessDatabase.getInstance(context).FileDao().readShareTask("wait");
            // Having no waiting task left is the normal end of a run: the flag drops and access
            // status listeners get onFinish.
            if(uploadTask == null){
                isUploading = false;
                if(mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                    new Handler(Looper.getMainLooper()).post(new Runnable() {
                        @Override
                        public void run() {
                            for(int i = 0; i < mAccessStatusListeners.size(); i++) {
                                mAccessStatusListeners.get(i).onFinish();
                            }
                        }
                    });
                }
                return;
            }
        }

        // With no network the task fails with 9008, which falls into the retry branch of
        // buildErrorTask.
        if(AccessTool.isNonNetworkConnect(context)){
            buildErrorTask(context, uploadTask, 9008);
            return;
        }

        // Created once and then reused. The checks below log out and log in again when the held
        // session's host or account differs from the task's, ignoring case. They log in without a
        // logout when the sid is null or empty or when the names differ only in case. Otherwise
        // the session is reused. A held session with a null host and a null account skips the
        // first test.
        if(mLoginManager == null){
            mLoginManager = new LoginManager();
        }

        // 目前正要上傳的hostId與mLoginInfo.getHostId不同時，或者目前正要上傳的account與mLoginInfo.getAccount不同時，重新登入。
        if((mLoginInfo.getHostId() != null && !uploadTask.getHostId().equalsIgnoreCase(mLoginInfo.getHostId())) || (mLoginInfo.getAccount() != null && !uploadTask.getAccount().equalsIgnoreCase(mLoginInfo.getAccount()))){
            // 將原登入登出
            mLoginManager.doLogout(mLoginInfo);
            // 前往登入
            doLogin(uploadTask, context);
        }else if(mLoginInfo.getSid() == null || mLoginInfo.getSid().equals("") || !mLoginInfo.getAccount().equals(uploadTask.getAccount()) || !mLoginInfo.getHostId().equals(uploadTask.getHostId())){
            // 前往登入
            doLogin(uploadTask, context);
        }else{
            startConnectToNas(uploadTask, context);
        }
    }

    /**
     * Needs mLoginInfo to hold a valid session for the task: the base URL always comes from it,
     * and so does the sid for two of the three endpoints.
     */
    private void startConnectToNas(final ShareTaskEntity mTask, final Context mContext){
        // 建立FormData並檢查檔案存不存在
        final File file = new File(mTask.getPath());
        if(!file.exists()){
            // 檔案已不存放在該路徑
            buildErrorTask(mContext, mTask, 9005);
            return;
        }

        // onStart is posted to the main thread, so listeners may receive it after the upload has
        // already begun.
        if(mListenerList != null && mListenerList.size() != 0){
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    for(int i = 0; i < mListenerList.size(); i++) {
                        mListenerList.get(i).onStart(mTask);
                    }
                }
            });
        }


        final String UPLOAD_URL = mLoginInfo.getIpUrl();
        FileAccessService fileUploadService = RetrofitFactory.createRetrofit(UPLOAD_URL, FileAccessService.class);

        // This cloud type goes to its own endpoint with the client id and user from the two
        // setters and the task's target path, and sends no sid.
        if(mTask.getCloudType().equals("EZSYNC")) {
            final MultipartBody.Part part = MultipartBody.Part.create(new ProgressRequestBodyUploadForEzSync(file, new ProgressRequestBodyUpload.UploadCallbacks() {
                @Override
                public void onProgressUpdate(final int progress) {
                    // Listeners are called directly under the instance lock shared with register
                    // and unregister, not posted to the main thread.
                    synchronized (ShareHelper.this) {
                        if (mListenerList != null && mListenerList.size() != 0) {
                            for (int i = 0; i < mListenerList.size(); i++) {
                                mListenerList.get(i).onUploading(progress);
                            }
                        }
                    }
                }
            }));

            mCall = fileUploadService.uploadFileToEzSync("ui_upload", mEzClientId, mEzUser, "auto",
                    mTask.getTargetPath(), mTask.getFileName(), mTask.getFileModifyTime(), part);
        }else{
            final MultipartBody.Part part = MultipartBody.Part.create(new ProgressRequestBodyUpload(file, new ProgressRequestBodyUpload.UploadCallbacks() {
                @Override
                public void onProgressUpdate(final int progress) {
                    synchronized (ShareHelper.this) {
                        if (mListenerList != null && mListenerList.size() != 0) {
                            for (int i = 0; i < mListenerList.size(); i++) {
                                mListenerList.get(i).onUploading(progress);
                            }
                        }
                    }
                }
            }));

            final String SID = mLoginInfo.getSid();

            // 開始上傳檔案到NAS
            if(mTask.getCloudType().equals("AiFoto")){
                // The upload id joins media add time, access time and the getUId value as plain
                // strings with no separator; the device's Android ID is sent alongside it.
                String uid = mTask.getMediaTableAddTime() + mTask.getAccessTime() + mTask.getUId();
                String imei = mAndroidId;
                mCall = fileUploadService.uploadFileToPhotoGallery("autoUploadFile", SID, mTask.getFileName(), mTask.getFileModifyTime(), mTask.getFileSize(), imei, uid, part);
            }else{
                // All other cloud types use the generic upload endpoint with the target path and
                // the task's overwrite setting.
                mCall = fileUploadService.uploadFile("upload", SID, mTask.getTargetPath(), mTask.getOverwrite(), mTask.getFileModifyTime(), part);
            }
        }

        mCall.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    String response_body = "";
                    // An empty success body falls back to the error body. If that is empty too,
                    // the code is 9000; otherwise its error_code is used. optInt gives 0 when the
                    // key is missing, and buildErrorTask treats 0 as a retryable error.
                    if(response.body() != null) {
                        response_body = response.body().string();
                    }
                    if(response_body.equals("")){
                        String errorMessage = "";
                        if(response.errorBody() != null) {
                            errorMessage = response.errorBody().string();
                        }
                        if(errorMessage.equals("")) {
                            buildErrorTask(mContext, mTask, 9000);
                        } else {
                            JSONObject json = new JSONObject(errorMessage);
                            int iErrorCode = json.optInt("error_code");
                            buildErrorTask(mContext, mTask, iErrorCode);
                        }
                    }else{
                        JSONObject json = new JSONObject(response_body);
                        // A body without success set to true counts as a failure that carries its
                        // error_code, again 0 when the key is missing.
                        boolean bSuccess = json.optBoolean("success", false);
                        if(bSuccess){
                            // 更新uploadTask狀態為success
                            mTask.setStatus("success");

                            // The status is written directly, without the access time that
                            // updateTaskStatus would add. Listeners get onSuccess only when
                            // exactly one row changed, but the chain moves on to the next task
                            // either way.
                            if(FileAccessDatabase.getInstance(mContext).FileDao().updateShareTasks(mTask) == 1 && mListenerList != null && mListenerList.size() != 0) {
                                for (int i = 0; i < mListenerList.size(); i++) {
                                    mListenerList.get(i).onSuccess(mTask);
                                }
                            }
                            uploadFile(mContext);
                        }else{
                            int iErrorCode = json.optInt("error_code");
                            buildErrorTask(mContext, mTask, iErrorCode);
                        }
                    }
                } catch (IOException e) {
                    // A failure reading a body gives 9002 and unparseable JSON gives 9001; both
                    // are retried.
                    buildErrorTask(mContext, mTask, 9002);
                    e.printStackTrace();
                } catch (JSONException e) {
                    buildErrorTask(mContext, mTask, 9001);
                    e.printStackTrace();
                }finally {
                    // Each body is closed in its own guarded block, so a failure closing one still
                    // lets the other close.
                    try {
                        if(response.body() != null) {
                            response.body().close();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }

                    try{
                        if(response.errorBody() != null) {
                            response.errorBody().close();
                        }
                    } catch (Exception e){
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A cancelled call is ignored here. Any other transport failure is reported as
                // 9000, which also logs out before the retry.
                if(!isCancelled()) {
                    buildErrorTask(mContext, mTask, 9000);
                }
            }
        });
    }

    /**
     * Routes a failed task. Codes 5000, 5053 and 9000 log out, clear the sid and retry. Codes
     * 5025, 5045, 5605, 9003 and 9005 stop the run. Any other code retries without a logout. A
     * retry runs uploadFile again after 5000 ms, which reads the queue again rather than reusing
     * this task object.
     */
    private void buildErrorTask(final Context context, ShareTaskEntity uploadTask, final int iErrorCode){
        if(!isUploading) return;

        // 如重試次數已達三次 或異常行為，停止分享並回傳錯誤訊息到UI層
        if(mRetryTimes >= 3){
            // The retry count is checked before the code. After three retries, the next failure of
            // any kind ends the run; for example, 9000 four times in a row gives counts 1, 2 and 3
            // and then a stop. stopShare posts onStop before this onError.
            stopShare();
            mRetryErrorCode = -1;
            mRetryTimes = 0;
            if(mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        for(int i = 0; i < mAccessStatusListeners.size(); i++){
                            mAccessStatusListeners.get(i).onError(iErrorCode, ErrorDefine.getErrorMessage(iErrorCode));
                        }
                    }
                });
            }
        } else if (iErrorCode == 5000 || iErrorCode == 5053 || iErrorCode == 9000) {
            // 重新嘗試上傳功能 (重試三次)，同時先登出 NAS
            new LoginManager().doLogout(mLoginInfo);
            // An empty sid makes the next uploadFile log in again instead of reusing the session
            // that was just logged out.
            mLoginInfo.setSid("");
            mRetryTimes++;
            isErrorRetry = true;
            mRetryErrorCode = iErrorCode;
            // Removing the old retry first keeps at most one retry pending.
            mShareFileHandler.removeCallbacks(mShareFileRunnable);
            mShareFileRunnable = new Runnable() {
                @Override
                public void run() {
                    uploadFile(context);
                }
            };
            mShareFileHandler.postDelayed(mShareFileRunnable, 5000);
        } else if (iErrorCode == 5025 || iErrorCode == 5045 || iErrorCode == 5605
                || iErrorCode == 9003 || iErrorCode == 9005) {
            // These codes end the run at once, whatever the retry count, and report the code and
            // its message to the access status listeners.
            stopShare();
            mRetryErrorCode = -1;
            mRetryTimes = 0;
            if(mAccessStatusListeners != null && mAccessStatusListeners.size() > 0){
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {

                        for(int i = 0; i < mAccessStatusListeners.size(); i++){
                            mAccessStatusListeners.get(i).onError(iErrorCode, ErrorDefine.getErrorMessage(iErrorCode));
                        }
                    }
                });
            }
        } else {
            // 重新嘗試上傳功能 (重試三次)
            mRetryTimes++;
            isErrorRetry = true;
            mRetryErrorCode = iErrorCode;
            mShareFileHandler.removeCallbacks(mShareFileRunnable);
            mShareFileRunnable = new Runnable() {
                @Override
                public void run() {
                    uploadFile(context);
                }
            };
            // Uses the same five-second delay as the logout branch, but keeps the session, so the
            // retry reuses it while the sid is still set.
            mShareFileHandler.postDelayed(mShareFileRunnable, 5000);
        }
    }
}
