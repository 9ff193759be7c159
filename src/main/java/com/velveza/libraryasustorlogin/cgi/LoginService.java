/*
 * The Retrofit interface for the NAS login CGI. Login posts its parameters form-encoded, while
 * keeping a session alive and logging out are GETs that pass act and sid as query parameters.
 */
package com.velveza.libraryasustorlogin.cgi;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * The NAS's login CGI: log in, keep the session alive, log out.
 */
public interface LoginService {
    /**
     * The leading slash makes Retrofit resolve the path from the host root, so any path in the
     * base URL is replaced.
     */
    String LOGIN_CGI = "/portal/apis/login.cgi";

    @FormUrlEncoded
    @POST(LOGIN_CGI)
    Call<ResponseBody> login(@FieldMap Map<String, String> params);

    @GET(LOGIN_CGI)
    Call<ResponseBody> reviveSession(@Query("act") String act, @Query("sid") String sid);

    @GET(LOGIN_CGI)
    Call<ResponseBody> logout(@Query("act") String act, @Query("sid") String sid);
}
