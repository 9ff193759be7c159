/*
 * Retrofit interface for member login, wake-on-WAN wakeup and status calls, and device listing and
 * wake requests, with constants for form keys, header names and base URLs; the host comes from
 * whichever base URL the Retrofit instance is built with.
 */
package com.velveza.libraryasustorlogin.cgi;

import java.util.HashMap;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.POST;
import retrofit2.http.PUT;

public interface WakeupService {
    /**
     * Form field keys for the FieldMap bodies below.
     */
    String USERNAME = "username";
    String PASSWORD = "password";
    String KA = "ka";
    String SN = "sn";
    String WUP = "wup";

    String TOKEN = "Token";
    String AUTHORIZATION = "Authorization";

    /**
     * Paths start with a slash, so Retrofit resolves them from the host root and drops any path in
     * the base URL.
     */
    String ORBWEB_SERVER = "https://orbweb.me";
    String API_LOGIN = "/api/v1/member/login/";

    String ORBWEB_SERVER_WOW = "https://wow.orbweb.me";
    String API_WOW_WAKEUP = "/v2/wow/wakeup/";
    String API_WOW_STATUS = "/v2/wow/status/";

    String VELVEZA_WOW_BASE = "https://nasapi.example";
    String API_DEVICE = "/api/v1/device/";
    String API_WOW = "/wow/";

    @FormUrlEncoded
    @POST(API_LOGIN)
    Call<ResponseBody> login(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST(API_WOW_WAKEUP)
    Call<ResponseBody> wakeup(@FieldMap HashMap<String, String> body);

    @FormUrlEncoded
    @POST(API_WOW_STATUS)
    Call<ResponseBody> getStatus(@FieldMap HashMap<String, String> body);

    @GET(API_DEVICE)
    Call<ResponseBody> getDevice(@Header(AUTHORIZATION) String authorization);

    /**
     * The body is sent as given, with its own content type, under a PUT.
     */
    @PUT(API_WOW)
    Call<ResponseBody> wakeupDevice(@Header(AUTHORIZATION) String authorization, @Body RequestBody body);
}
