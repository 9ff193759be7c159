/*
 * Registers this device's push token with a push server for each NAS (mac) and account pair, and
 * removes those registrations again, retiring any older GCM registration through UtilGcm along the
 * way. The FCM token comes from initDeviceToken or is read lazily from the "FCM_TOKEN"
 * preferences, and every server call is skipped while no token is known. Each request body is a
 * JSON map built from device fields that are fixed at construction. The same preferences file also
 * holds per-app, per-NAS push on/off flags.
 */
package com.velveza.library_fcm;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import cgis.CgiService;
import cgis.RetrofitFactory;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilFcm {
    private static final String TAG = UtilFcm.class.getName();
    /**
     * The package name passed on the first getInstance call fixes mAppId for the life of the
     * process; later arguments are ignored.
     */
    private static volatile UtilFcm instance;

    private String mFcmToken = null, mModel, mAppId, mDeviceType, mAndroidId;
    /**
     * A retry counter shared by the failure paths of doUnRegister and doClean.
     */
    private int mRetryCount = 0;
    private UtilGcm utilGcm;

    private UtilFcm(String packageName) {
        initDeviceInfo(packageName);
        utilGcm = new UtilGcm();
    }

    public static UtilFcm getInstance(String packageName) {
        if (instance == null) {
            instance = new UtilFcm(packageName);
        }
        return instance;
    }


    /**
     * Persists the token so that isFcmTokenNull can reload it after the process restarts.
     */
    public void initDeviceToken(Context context, String token) {
        mFcmToken = token;
        context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).edit().putString("token", mFcmToken).apply();
    }


    public void doRegister(final Context context, ArrayList<HashMap<String, String>> maps) {
        // Each map should hold "mac" and "account". A missing key turns into the string "null"
        // through String.valueOf.
        Log.d(TAG, "FCM token has refreshed, try re-register all nas/account which size = " + maps.size());
        if (!isFcmTokenNull(context)) {
            for (int i = 0; i < maps.size(); i++) {
                final String mac = String.valueOf(maps.get(i).get("mac"));
                final String account = String.valueOf(maps.get(i).get("account"));
                doRegister(context, mac, account);
            }
        }
    }

    public void doRegister(final Context context, final String mac, final String account) {
        if (isFcmTokenNull(context)) {
            return;
        }

        // Registration sends device name, app id, device type, host mac, token and account as one
        // JSON string.
        CgiService cgiService = RetrofitFactory.createRetrofit("https://push.vendor.example", CgiService.class);
        Map<String, String> registerObjectMap = new HashMap<>();
        registerObjectMap.put("DeviceName", mModel);
        registerObjectMap.put("AppId", mAppId);
        registerObjectMap.put("DeviceType", mDeviceType);
        registerObjectMap.put("HostId", mac);
        registerObjectMap.put("DeviceToken", mFcmToken);
        registerObjectMap.put("Account", account);
        Gson gson = new Gson();
        cgiService.registerFcmService(gson.toJson(registerObjectMap)).enqueue(new Callback<ResponseBody>() {
            private int retryCount = 0;

            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // In Retrofit a non-null body means a successful response. Only then is the old
                // GCM registration for the same mac and account dropped; UtilGcm skips pairs it
                // has already removed.
                if (response.body() != null) {
                    Log.v(TAG, "FCM register response : " + response.body().toString());
                    utilGcm.doUnRegister(context, mAppId, mac, account);
                } else {
                    if (response.errorBody() != null) {
                        Log.v(TAG, "FCM register error : " + response.errorBody().toString());
                    } else {
                        Log.v(TAG, "FCM register failed anyway...");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Resends the whole request up to three more times. Each register request keeps
                // its own counter; unregister and clean share mRetryCount.
                if (retryCount < 3) {
                    Log.v(TAG, "FCM register retry " + retryCount);
                    retryCount++;
                    call.clone().enqueue(this);
                } else {
                    Log.v(TAG, "FCM register failed for all retry...");
                }
            }

        });
    }

    public void doUnRegister(final Context context, final String mac, final String account) {
        // The GCM step runs before the FCM token check, so it happens even when no FCM token
        // exists.
        utilGcm.doUnRegister(context, mAppId, mac, account);
        if (isFcmTokenNull(context)) {
            return;
        }

        CgiService cgiService = RetrofitFactory.createRetrofit("https://push.vendor.example", CgiService.class);
        Map<String, String> unregisterObjectMap = new HashMap<>();
        unregisterObjectMap.put("AppId", mAppId);
        unregisterObjectMap.put("HostId", mac);
        unregisterObjectMap.put("DeviceToken", mFcmToken);
        unregisterObjectMap.put("Account", account);
        Gson gson = new Gson();
        cgiService.unRegisterFcmService(gson.toJson(unregisterObjectMap)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    Log.v(TAG, "FCM unregister response : " + response.body().toString());
                } else {
                    if (response.errorBody() != null) {
                        Log.v(TAG, "FCM unregister error : " + response.errorBody().toString());
                    } else {
                        Log.v(TAG, "FCM unregister failed anyway...");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // The retry calls doUnRegister again, which builds a fresh request and repeats the
                // GCM step. The shared counter is reset to 0 only once three retries have failed.
                if (mRetryCount < 3) {
                    Log.v(TAG, "FCM unregister retry " + mRetryCount);
                    mRetryCount++;
                    doUnRegister(context, mac, account);
                } else {
                    Log.v(TAG, "FCM unregister failed for all retry...");
                    mRetryCount = 0;
                }
            }

        });
    }

    public void doClean(final Context context) {
        // Clean sends only the app id and token, with no host or account, to drop every
        // registration for this device.
        utilGcm.doClean(context, mAppId);
        if (isFcmTokenNull(context)) {
            return;
        }

        CgiService cgiService = RetrofitFactory.createRetrofit("https://push.vendor.example", CgiService.class);
        Map<String, String> unregisterObjectMap = new HashMap<>();
        unregisterObjectMap.put("AppId", mAppId);
        unregisterObjectMap.put("DeviceToken", mFcmToken);
        Gson gson = new Gson();
        cgiService.removeFcmService(gson.toJson(unregisterObjectMap)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    Log.v(TAG, "FCM clean response : " + response.body().toString());
                } else {
                    if (response.errorBody() != null) {
                        Log.v(TAG, "FCM clean error : " + response.errorBody().toString());
                    } else {
                        Log.v(TAG, "FCM clean failed anyway...");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Uses the same shared counter as unregister, so failures in the two overlap in
                // one count.
                if (mRetryCount < 3) {
                    Log.v(TAG, "FCM clean retry " + mRetryCount);
                    mRetryCount++;
                    doClean(context);
                } else {
                    Log.v(TAG, "FCM clean failed for all retry...");
                    mRetryCount = 0;
                }
            }

        });
    }

    public void togglePushNotification(Context context, String appName, String mac, boolean isPush) {
        // The key is lowercased. For example, appName "AiDownload" and mac "00:11:AA" give
        // "block_aidownload00:11:aa". A null mac gives the app-wide key "block_aidownload".
        appName = appName.toLowerCase();
        mac = (mac == null)? "": mac.toLowerCase();
        context.getApplicationContext().getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).edit().putBoolean("block_"+appName+mac, isPush).apply();
    }

    public boolean shouldSendNotification(Context context, String appName, String mac) {
        appName = appName.toLowerCase();
        mac = (mac == null)? "": mac.toLowerCase();
        // The stored value is the isPush flag, and a missing key defaults to true, so
        // notifications are sent unless explicitly turned off.
        return context.getApplicationContext().getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getBoolean("block_"+appName+mac, true);
    }

    private void initDeviceInfo(String packageName) {
        mModel = Build.MODEL;
        // An unrecognised package yields -1, which is sent as the AppId "-1".
        mAppId = String.valueOf(getAppId(packageName));
        mDeviceType = "2";
    }

    private boolean isFcmTokenNull(Context context) {
        if (mFcmToken == null) {
            mFcmToken = context.getSharedPreferences("FCM_TOKEN", Context.MODE_PRIVATE).getString("token", null);
        }
        // Returns true only when neither memory nor preferences holds a token. A token found in
        // preferences is cached in mFcmToken.
        return (mFcmToken == null) ? true : false;
    }

    private int getAppId(String packageName){
        int appId = -1;
        if(packageName.equalsIgnoreCase("as.arc.aicontrol")) appId = 5;
        if(packageName.equalsIgnoreCase("com.velveza.aidownload")) appId = 3;
        if(packageName.equalsIgnoreCase("com.velveza.aisecure")) appId = 9;
        return appId;
    }


}
