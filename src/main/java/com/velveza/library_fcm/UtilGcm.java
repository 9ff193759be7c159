/*
 * Retires a legacy GCM push registration stored under "gcm_canonical_id" in "GCM_PREF", using the
 * same push endpoints as UtilFcm. doUnRegister removes one NAS and account registration and
 * records the success in the same preferences, so each token, mac and account combination is sent
 * only once. doClean removes every registration for the token and then blanks the stored id. Both
 * methods do nothing when no GCM id is stored, and failures are only logged, with no retry.
 */
package com.velveza.library_fcm;

import android.content.Context;
import android.util.Log;

import cgis.CgiService;
import cgis.RetrofitFactory;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UtilGcm {
    /**
     * Uses UtilFcm's name so that log lines from both classes share one tag.
     */
    private static final String TAG = UtilFcm.class.getName();

    public void doUnRegister(final Context context, final String appId, final String mac, final String account) {
        final String gcmToken = getGcmToken(context);
        if (gcmToken == null) {
            return;
        }

        // Skips a combination whose unregister already succeeded.
        if(isGcmUnregistered(context, gcmToken, mac, account)){
            return;
        }

        CgiService cgiService = RetrofitFactory.createRetrofit("https://push.vendor.example", CgiService.class);
        // The account is not sent. It takes part only in the local done-key.
        Map<String, String> unregisterObjectMap = new HashMap<>();
        unregisterObjectMap.put("AppId", appId);
        unregisterObjectMap.put("HostId", mac);
        unregisterObjectMap.put("DeviceToken", gcmToken);

        Gson gson = new Gson();
        cgiService.unRegisterFcmService(gson.toJson(unregisterObjectMap)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    Log.v(TAG, "GCM unregister response : " + response.body().toString());
                    saveUnRegisterInfo(context, gcmToken, mac, account);

                } else {
                    if (response.errorBody() != null) {
                        Log.v(TAG, "GCM unregister error : " + response.errorBody().toString());
                    } else {
                        Log.v(TAG, "GCM unregister failed anyway...");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v(TAG, "GCM unregister failed");
            }
        });
    }

    public void doClean(final Context context, final String appId) {
        String gcmToken = getGcmToken(context);
        if (gcmToken == null) {
            return;
        }

        CgiService cgiService = RetrofitFactory.createRetrofit("https://push.vendor.example", CgiService.class);
        Map<String, String> unregisterObjectMap = new HashMap<>();
        unregisterObjectMap.put("AppId", appId);
        unregisterObjectMap.put("DeviceToken", gcmToken);
        Gson gson = new Gson();
        cgiService.removeFcmService(gson.toJson(unregisterObjectMap)).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.body() != null) {
                    Log.v(TAG, "GCM clean response : " + response.body().toString());
                    // Blanking the id makes getGcmToken return null, so every later doUnRegister
                    // or doClean returns at once.
                    context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE).edit().putString("gcm_canonical_id", "").apply();

                } else {
                    if (response.errorBody() != null) {
                        Log.v(TAG, "GCM clean error : " + response.errorBody().toString());
                    } else {
                        Log.v(TAG, "GCM clean failed anyway...");
                    }
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.v(TAG, "GCM clean failed");
            }
        });
    }

    private String getGcmToken(Context context) {
        String gcmToken = context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE).getString("gcm_canonical_id", "");
        // A missing or empty preference is reported as null.
        return (gcmToken.equalsIgnoreCase("")) ? null : gcmToken;
    }

    private void saveUnRegisterInfo(Context context, String token, String mac, String account) {
        // The key is plain concatenation. For example, token "abc", mac "001122" and account
        // "admin" give "abc001122admin".
        context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE).edit().putBoolean(token+mac+account, true).apply();
    }

    private boolean isGcmUnregistered(Context context, String token, String mac, String account) {
        return context.getSharedPreferences("GCM_PREF", Context.MODE_PRIVATE).getBoolean(token+mac+account, false);
    }
}
