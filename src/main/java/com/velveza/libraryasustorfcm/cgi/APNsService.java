/*
 * Declares the Retrofit calls to the push-registration server, together with its host, endpoint
 * paths and the JSON key names and values callers use to build the request body. Each of the four
 * calls is a form-encoded POST that sends a single field named json.
 */
package com.velveza.libraryasustorfcm.cgi;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

public interface APNsService {
    String HOST = "http://apns.example";

    String REGISTER_URL = "/api/register.php";
    String UPDATE_ACTIVE_URL = "/api/updateActive.php";
    String REMOVE_URL = "/api/remove.php";
    String REMOVE_APP_DEVICE_URL = "/api/removeAppDevice.php";

    String ACCOUNT = "Account";
    String HOST_ID = "HostId";
    String APP_ID = "AppId";
    String DEVICE_TOKEN = "DeviceToken";
    String DEVICE_TYPE = "DeviceType";
    String DEVICE_NAME = "DeviceName";
    String DEVICE_ACTIVE = "DeviceActive";

    String DEVICE_TYPE_ANDROID = "2";

    /**
     * These are the strings sent under the DEVICE_ACTIVE key.
     */
    String DEVICE_ACTIVE_ON = "1";
    String DEVICE_ACTIVE_OFF = "0";

    /**
     * Each call returns the raw response body, so the caller must read and parse the server's
     * reply itself.
     */
    @FormUrlEncoded
    @POST(REGISTER_URL)
    Call<ResponseBody> registerFCMService(@Field("json") String json);

    @FormUrlEncoded
    @POST(UPDATE_ACTIVE_URL)
    Call<ResponseBody> updateActiveService(@Field("json") String json);

    @FormUrlEncoded
    @POST(REMOVE_URL)
    Call<ResponseBody> unregisterFCMService(@Field("json") String json);

    @FormUrlEncoded
    @POST(REMOVE_APP_DEVICE_URL)
    Call<ResponseBody> resetFCMService(@Field("json") String json);
}
