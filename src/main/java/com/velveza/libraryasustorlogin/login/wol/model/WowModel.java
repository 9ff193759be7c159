/*
 * Asks a cloud wake service to wake a saved login's NAS. It sends the login's hostId and serial as
 * a JSON body, with the login's identify passport as the token, and reports the result to a
 * WakeupResult once.
 */
package com.velveza.libraryasustorlogin.login.wol.model;

import com.velveza.connection.BaseErrorCode;
import com.velveza.libraryasustorlogin.cgi.WakeupService;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;

import com.google.gson.Gson;

import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Wake-on-WAN through the maker's cloud: asks it to wake the NAS of a saved login, authorised by
 * the login's cloud passport. The cloud's address is {@link WakeupService#VELVEZA_WOW_BASE}; the
 * system property {@value #PROPERTY_BASE_URL} replaces it (tests point it at 127.0.0.1).
 */
public class WowModel {
    /**
     * OrbwebWowModel reads the same key, so one property redirects both wake paths.
     */
    public static final String PROPERTY_BASE_URL = "velveza.wow.url";

    public interface WakeupResult {
        void onSuccess();

        void onError(int errorCode, String message);
    }

    /**
     * For example, hostId "h1" and serial "s1" are sent as the JSON {"hostId":"h1","serial":"s1"}.
     * Because the call is queued, the outcome reaches result later.
     */
    public void wakeup(LoginInfoEntity info, WakeupResult result) {
        HashMap<String, String> device = new HashMap<>();
        device.put("hostId", info.getHostId());
        device.put("serial", info.getSerial());
        WakeupService service = RetrofitFactory.createRetrofit(
                System.getProperty(PROPERTY_BASE_URL, WakeupService.VELVEZA_WOW_BASE), WakeupService.class);
        service.wakeupDevice(WakeupService.TOKEN + " " + info.getIdentifyPassport(),
                RequestBody.create(new Gson().toJson(device), MediaType.get("application/json"))).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Any reply outside the 2xx range, such as 401, goes to onError with its HTTP code
                // and reason phrase.
                if (response.isSuccessful()) {
                    result.onSuccess();
                } else {
                    result.onError(response.code(), response.message());
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // No HTTP reply arrived, so BaseErrorCode.ERROR_CODE_8888 is used. The message is
                // the throwable's, which can be null.
                result.onError(BaseErrorCode.ERROR_CODE_8888, t.getMessage());
            }
        });
    }
}
