/*
 * Wakes a saved login's NAS in two asynchronous steps through a separate wake service. First it
 * signs in with the login's wow user name and password and reads a token from the JSON reply. Then
 * it sends one wake request per device listed in the login. Results reach the log, not the caller,
 * so wakeup gives no sign of success or failure.
 */
package com.velveza.libraryasustorlogin.login.wol.model;

import com.velveza.libraryasustorlogin.cgi.WakeupService;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;

import org.json.JSONObject;

import java.util.HashMap;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wake-on-WAN through Orbweb, for a login whose NAS has it enabled: signs in with the login's wow
 * account, then asks Orbweb to wake each of the login's wow devices. The Orbweb addresses are
 * {@link WakeupService#ORBWEB_SERVER} and {@link WakeupService#ORBWEB_SERVER_WOW}; the system
 * property {@value WowModel#PROPERTY_BASE_URL} replaces both (tests point it at 127.0.0.1).
 */
public class OrbwebWowModel {
    private static final String TAG = OrbwebWowModel.class.getSimpleName();

    /**
     * Returns at once, and the requests run on Retrofit's callbacks.
     */
    public void wakeup(LoginInfoEntity info) {
        HashMap<String, String> body = new HashMap<>();
        body.put(WakeupService.USERNAME, info.getWowUserName());
        body.put(WakeupService.PASSWORD, info.getWowPwd());
        createService(WakeupService.ORBWEB_SERVER).login(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                String token;
                try {
                    // An error reply has no body in Retrofit, so "" is parsed and JSONObject
                    // throws. A reply without a "token" key also throws. Both count as a failed
                    // sign-in and stop before any device is woken.
                    token = new JSONObject(response.body() != null ? response.body().string() : "").getString("token");
                } catch (Exception e) {
                    LogTool.e(TAG, "Orbweb login failed: " + response.code());
                    return;
                }
                // Devices are woken one by one and on their own, so one failed request does not
                // stop the others.
                for (String device : ParsingTool.convertStringToArray(info.getWowDevices())) {
                    wakeupDevice(token, device);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogTool.e(TAG, "Orbweb login failed: " + t);
            }
        });
    }

    private void wakeupDevice(String token, String device) {
        HashMap<String, String> body = new HashMap<>();
        body.put(WakeupService.KA, token);
        body.put(WakeupService.SN, device);
        // WUP is always sent as "1".
        body.put(WakeupService.WUP, "1");
        createService(WakeupService.ORBWEB_SERVER_WOW).wakeup(body).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                LogTool.d(TAG, "Orbweb wakeup " + device + ": " + response.code());
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                LogTool.e(TAG, "Orbweb wakeup " + device + " failed: " + t);
            }
        });
    }

    private WakeupService createService(String baseUrl) {
        // The system property is read at every call, so a test must set it before calling wakeup.
        return RetrofitFactory.createRetrofit(System.getProperty(WowModel.PROPERTY_BASE_URL, baseUrl), WakeupService.class);
    }
}
