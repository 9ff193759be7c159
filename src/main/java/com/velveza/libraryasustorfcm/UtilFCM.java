/*
 * Keeps this device's push-notification registrations on a remote push server in step with a local
 * receiver table, with one entry per host and account. The push token must first be supplied
 * through initialDeviceToken, or already be in shared preferences, before any server call can go
 * out. The public entry points lower-case the host and account, read the receiver row, and pick a
 * private request: register, unregister, update the active state, or reset everything. Each
 * request posts a JSON body through Retrofit asynchronously. On a response with a body it writes
 * the resulting status to the database and reports to the single stored listener. Failures are
 * retried through a counter shared by every request kind.
 */
package com.velveza.libraryasustorfcm;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import com.velveza.libraryasustorfcm.cgi.APNsService;
import com.velveza.libraryasustorfcm.database.ReceiverDatabase;
import com.velveza.libraryasustorfcm.database.ReceiverEntity;
import com.velveza.libraryasustorfcm.utilities.RetrofitFactory;
import com.google.gson.Gson;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Lazily built singleton. The listener, token and retry counter below are instance state, so every
 * call and every pending callback shares them.
 */
public class UtilFCM {
    private static final String TAG = UtilFCM.class.getName();
    /**
     * The volatile keeps the double-checked locking correct, because another thread can never see
     * a partly constructed instance.
     */
    private static volatile UtilFCM instance = null;

    /**
     * Device details are captured once here and the context itself is not stored.
     */
    private UtilFCM(Context context) {
        initDeviceInfo(context.getApplicationContext());
    }

    /**
     * The context only matters on the very first call; later calls return the existing instance
     * and ignore the context passed in.
     */
    public static UtilFCM getInstance(Context context) {
        if (instance == null) {
            synchronized (UtilFCM.class) {
                // This second check inside the lock stops two threads that both passed the first
                // check from each building an instance.
                if (instance == null) {
                    instance = new UtilFCM(context);
                }
            }
        }
        return instance;
    }

    /**
     * Gets false when input is missing, the token is missing, or all retries have run out.
     * Register and update report whether the database write changed a row; unregister and reset
     * report true on any response with a body.
     */
    public interface OnSettingListener {
        void onStatusChanged(boolean isSuccess);
    }
    /**
     * All operations share one listener. Only setNotification sets it, so initialReceiver,
     * removeRegister, refreshReceiverToken and resetRegister report to whichever listener was last
     * set, or to none.
     */
    private OnSettingListener mOnSettingListener;

    private String mApplicationId;
    private String mDeviceType;
    private String mModel;
    /**
     * Null means the token is not loaded yet. It is filled either by initialDeviceToken or lazily
     * from preferences in isFCMTokenNotExist.
     */
    private String mFCMToken = null;
    /**
     * One counter serves all four request kinds. It returns to 0 only when a request has used up
     * its retries.
     */
    private int mRetryCount = 0;

    public void setNotification(Context context, String hostId, String account, boolean isEnable, OnSettingListener itf) {
        // Missing arguments are reported synchronously, before any listener is stored.
        if (context == null || hostId == null || account == null) {
            if (itf != null) {
                itf.onStatusChanged(false);
            }
            return;
        }
        context = context.getApplicationContext();
        // Lower-casing makes the database key case-insensitive, so "NAS01"/"Admin" and
        // "nas01"/"admin" refer to the same receiver row.
        hostId = hostId.toLowerCase();
        account = account.toLowerCase();
        // This replaces any earlier listener. Callbacks still pending from earlier requests read
        // this field, so they report here as well.
        mOnSettingListener = itf;

        ReceiverEntity savedReceiver = ReceiverDatabase.getInstance(context).getReceiver(hostId, account);
        // On first use a DEFAULT row is created and a full registration is sent. isEnable is not
        // consulted on this path, and a successful registration stores ENABLE.
        if (savedReceiver == null) {
            ReceiverDatabase.getInstance(context).insertReceiver(hostId, account, "DEFAULT");
            register(context, hostId, account);
        } else {
            // For an existing row only the active flag is sent to the server, and the row becomes
            // ENABLE or DISABLE after the server answers.
            updateReceiverActive(context, hostId, account, isEnable);
        }
    }

    /**
     * Reads local state only and never contacts the server.
     */
    public boolean isNotificationEnable(Context context, String hostId, String account) {
        if (context == null || hostId == null || account == null) {
            return false;
        }
        context = context.getApplicationContext();
        hostId = hostId.toLowerCase();
        account = account.toLowerCase();

        ReceiverEntity savedReceiver = ReceiverDatabase.getInstance(context).getReceiver(hostId, account);
        if (savedReceiver == null) {
            return false;
        }
        // Only ENABLE counts. A DEFAULT row, whose registration has not yet succeeded, and a
        // DISABLE row both give false.
        return "ENABLE".equals(savedReceiver.getStatus()) ? true : false ;
    }

    /**
     * Cache api result token locally
     * @param context activity context
     */
    public void initialDeviceToken(Context context, String token) {
        // A null or empty token is ignored, so the token cached earlier stays in use.
        if (context == null || token == null || token.length() == 0) {
            return;
        }
        mFCMToken = token;
        // apply writes to disk asynchronously, but the in-memory field is already set, so requests
        // made right away see the new token.
        context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).edit().putString("token", token).apply();
    }

    /**
     * Initial receiver
     * @param context activity context
     * @param hostId hostId
     * @param account account
     */
    public void initialReceiver(Context context, String hostId, String account) {
        if (context == null || hostId == null || account == null) {
            return;
        }
        context = context.getApplicationContext();
        hostId = hostId.toLowerCase();
        account = account.toLowerCase();

        // Registration is sent when no row exists or the row is still DEFAULT, meaning no
        // registration has succeeded yet. ENABLE and DISABLE rows are left untouched.
        ReceiverEntity savedReceiver = ReceiverDatabase.getInstance(context).getReceiver(hostId, account);
        if (savedReceiver == null) {
            ReceiverDatabase.getInstance(context).insertReceiver(hostId, account, "DEFAULT");
            register(context, hostId, account);
            return;
        }
        if ("DEFAULT".equals(savedReceiver.getStatus())) {
            register(context, hostId, account);
        }
    }

    public void removeRegister(Context context, String hostId, String account) {
        if (context == null || hostId == null || account == null) {
            return;
        }
        context = context.getApplicationContext();
        hostId = hostId.toLowerCase();
        account = account.toLowerCase();

        // The unregister request is only enqueued here. The row is deleted immediately, whatever
        // the server later answers.
        unregister(context, hostId, account);
        ReceiverDatabase.getInstance(context).deleteReceiver(hostId, account);
    }

    /**
     * Info: update from api result token
     * @param context activity context
     */
    public void refreshReceiverToken(Context context) {
        // Nothing is re-sent until a token is available in memory or in preferences.
        if (context == null || isFCMTokenNotExist(context)) {
            return;
        }
        // Only ENABLE rows are registered again with the current token, each as its own request.
        // DEFAULT and DISABLE rows are skipped.
        List<ReceiverEntity> receiverList = ReceiverDatabase.getInstance(context).getReceiverList("ENABLE");
        for (ReceiverEntity savedReceiver : receiverList) {
            if (savedReceiver == null) {
                continue;
            }
            String hostId = savedReceiver.getHostId();
            String account = savedReceiver.getAccount();
            // Rows with an empty host or account are skipped rather than sent.
            if (hostId.length() != 0 && account.length() != 0) {
                register(context, hostId, account);
            }
        }
    }

    private void register(Context context, String hostId, String account) {
        // Every request needs a token plus both keys; a missing one is reported to the listener as
        // false without any network call.
        if (isFCMTokenNotExist(context) || hostId == null || account == null) {
            if (mOnSettingListener != null) {
                mOnSettingListener.onStatusChanged(false);
            }
            return;
        }

        // The server identifies the receiver by AppId, HostId, Account and DeviceToken; DeviceType
        // and DeviceName describe the phone.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("AppId", mApplicationId);
        bodyMap.put("HostId", hostId);
        bodyMap.put("Account", account);
        bodyMap.put("DeviceToken", mFCMToken);
        bodyMap.put("DeviceType", mDeviceType);
        bodyMap.put("DeviceName", mModel);
        String strPost = new Gson().toJson(bodyMap);
        // The service is built on every request from getPushServer, so a changed server address
        // applies to the next call.
        APNsService service = RetrofitFactory.createRetrofit(getPushServer(), APNsService.class);
        Call<ResponseBody> call = service.registerFCMService(strPost);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    // Retrofit gives a null body for responses that are not successful, so those
                    // go down the same retry path as network errors.
                    if (response.body() != null) {
                        String jsonObj = response.body().string();
                        Log.i(TAG, "FCM register response : " + jsonObj);

                        // The status is written only after the server accepted the request. An
                        // update that changes no row is reported as false even though the server
                        // accepted it.
                        long saveRes = ReceiverDatabase.getInstance(context).updateStatus(hostId, account, "ENABLE");
                        if (mOnSettingListener != null) {
                            mOnSettingListener.onStatusChanged(saveRes > 0 ? true : false);
                        }

                    } else {
                        Log.i(TAG, "FCM register failed anyway...");
                        onFailure(call, new Throwable());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    // Exceptions from reading the body or writing the database are retried the
                    // same way as network failures.
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // With the counter at 0, failures raise it to 1, 2 and 3 and resend each time; the
                // fourth failure sees 3, which is not less than 3. That makes four attempts in
                // total before the listener hears false.
                if (mRetryCount < 3) {
                    Log.i(TAG, "FCM register retry " + mRetryCount);
                    mRetryCount++;
                    // Each retry builds a completely new request from the same arguments, so the
                    // token in use at the time of the retry is sent.
                    register(context, hostId, account);

                } else {
                    Log.i(TAG, "FCM register failed for all retry...");
                    mRetryCount = 0;
                    if (mOnSettingListener != null) {
                        mOnSettingListener.onStatusChanged(false);
                    }
                }
            }
        });
    }

    private void unregister(Context context, String hostId, String account) {
        // Only the server is contacted here; removeRegister handles the local row itself.
        if (isFCMTokenNotExist(context) || hostId == null || account == null) {
            if (mOnSettingListener != null) {
                mOnSettingListener.onStatusChanged(false);
            }
            return;
        }

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("AppId", mApplicationId);
        bodyMap.put("DeviceToken", mFCMToken);
        bodyMap.put("HostId", hostId);
        bodyMap.put("Account", account);
        String strPost = new Gson().toJson(bodyMap);
        APNsService service = RetrofitFactory.createRetrofit(getPushServer(), APNsService.class);
        Call<ResponseBody> call = service.unregisterFCMService(strPost);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonObj = response.body().string();
                        Log.i(TAG, "FCM unregister response : " + jsonObj);

                        // Any response with a body counts as success. Its content is logged but
                        // not checked.
                        if (mOnSettingListener != null) {
                            mOnSettingListener.onStatusChanged(true);
                        }

                    } else {
                        Log.i(TAG, "FCM unregister failed anyway...");
                        onFailure(call, new Throwable());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mRetryCount < 3) {
                    Log.i(TAG, "FCM unregister retry " + mRetryCount);
                    mRetryCount++;
                    unregister(context, hostId, account);

                } else {
                    Log.i(TAG, "FCM unregister failed for all retry...");
                    mRetryCount = 0;
                    if (mOnSettingListener != null) {
                        mOnSettingListener.onStatusChanged(false);
                    }
                }
            }
        });
    }

    private void updateReceiverActive(Context context, String hostId, String account, boolean isEnable) {
        if (isFCMTokenNotExist(context) || hostId == null || account == null) {
            if (mOnSettingListener != null) {
                mOnSettingListener.onStatusChanged(false);
            }
            return;
        }

        // The server expects the active flag as the string "1" or "0", not as a boolean.
        String active = isEnable ? "1" : "0";
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("AppId", mApplicationId);
        bodyMap.put("DeviceToken", mFCMToken);
        bodyMap.put("DeviceActive", active);
        bodyMap.put("HostId", hostId);
        bodyMap.put("Account", account);
        String strPost = new Gson().toJson(bodyMap);
        APNsService service = RetrofitFactory.createRetrofit(getPushServer(), APNsService.class);
        Call<ResponseBody> call = service.updateActiveService(strPost);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonObj = response.body().string();
                        Log.i(TAG, "FCM update active response : " + jsonObj);

                        // The local row follows the server: ENABLE or DISABLE is written only
                        // after a response with a body.
                        String status = isEnable ? "ENABLE" : "DISABLE";
                        long saveRes = ReceiverDatabase.getInstance(context).updateStatus(hostId, account, status);
                        if (mOnSettingListener != null) {
                            mOnSettingListener.onStatusChanged(saveRes > 0 ? true : false);
                        }

                    } else {
                        Log.i(TAG, "FCM update active failed anyway...");
                        onFailure(call, new Throwable());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mRetryCount < 3) {
                    Log.i(TAG, "FCM update active retry " + mRetryCount);
                    mRetryCount++;
                    // The retry resends the same isEnable value, so the final state stays the one
                    // the caller asked for.
                    updateReceiverActive(context, hostId, account, isEnable);

                } else {
                    Log.i(TAG, "FCM update active failed for all retry...");
                    mRetryCount = 0;
                    if (mOnSettingListener != null) {
                        mOnSettingListener.onStatusChanged(false);
                    }
                }
            }
        });
    }

    /**
     * Info: deregister all
     * @param context activity context
     */
    public void resetRegister(Context context) {
        // A reset needs only the token, because it covers every host and account registered for
        // this device.
        if (isFCMTokenNotExist(context)) {
            if (mOnSettingListener != null) {
                mOnSettingListener.onStatusChanged(false);
            }
            return;
        }

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("AppId", mApplicationId);
        bodyMap.put("DeviceToken", mFCMToken);
        String strPost = new Gson().toJson(bodyMap);
        APNsService service = RetrofitFactory.createRetrofit(getPushServer(), APNsService.class);
        Call<ResponseBody> call = service.resetFCMService(strPost);

        call.enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                try {
                    if (response.body() != null) {
                        String jsonObj = response.body().string();
                        Log.i(TAG, "FCM reset response : " + jsonObj);

                        // Every local receiver row is removed, but only after the server has
                        // responded with a body. On failure the rows stay.
                        ReceiverDatabase.getInstance(context).clearReceiver();
                        if (mOnSettingListener != null) {
                            mOnSettingListener.onStatusChanged(true);
                        }

                    } else {
                        Log.i(TAG, "FCM reset failed anyway...");
                        onFailure(call, new Throwable());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    onFailure(call, new Throwable());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                if (mRetryCount < 3) {
                    Log.v(TAG, "FCM reset retry " + mRetryCount);
                    mRetryCount++;
                    resetRegister(context);

                } else {
                    Log.v(TAG, "FCM reset failed for all retry...");
                    mRetryCount = 0;
                    if (mOnSettingListener != null) {
                        mOnSettingListener.onStatusChanged(false);
                    }
                }
            }
        });
    }

    /**
     * The package name is mapped once at construction and reused for every later request body.
     */
    private void initDeviceInfo(Context context) {
        if (context == null) {
            return;
        }
        String applicationName = context.getPackageName();
        mModel = Build.MODEL;
        // The package name maps to a numeric id, for example "com.velveza.aidownload" becomes "3".
        // Any other package is sent as "-1".
        mApplicationId = String.valueOf(getApplicationId(applicationName));
        // device type code for Android
        mDeviceType = "2";
    }

    /**
     * The push server: system property "velveza.push.server" when set (runs and tests point it at
     * a stand-in), else the named host.
     */
    private static String getPushServer() {
        // The property is read again on every request, so setting it at runtime redirects the
        // calls that follow.
        return System.getProperty("velveza.push.server", "https://apns.push.example");
    }

    /**
     * Loads from preferences only while the field is null. A stored empty string counts as no
     * token.
     */
    private boolean isFCMTokenNotExist(Context context) {
        if (context == null) {
            return true;
        }
        if (mFCMToken == null) {
            mFCMToken = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("token", null);
        }
        return (mFCMToken == null || mFCMToken.length() == 0) ? true : false;
    }

    /**
     * Package names are matched exactly but case-insensitively. A null, empty or unlisted name
     * gives -1.
     */
    private int getApplicationId(String applicationName) {
        int applicationId = -1;
        if (applicationName == null || applicationName.length() == 0) {
            return applicationId;
        }
        if (applicationName.equalsIgnoreCase("com.velveza.aidownload")) {
            applicationId = 3;

        } else if (applicationName.equalsIgnoreCase("as.arc.aicontrol")) {
            applicationId = 5;

        } else if (applicationName.equalsIgnoreCase("com.velveza.aisecure.plus")) {
            applicationId = 9;
        }
        return applicationId;
    }
}
