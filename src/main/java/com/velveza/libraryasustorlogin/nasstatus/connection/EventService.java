package com.velveza.libraryasustorlogin.nasstatus.connection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The NAS's event CGI: a long poll that answers when the NAS's state changes (shut down,
 * suspend, reboot, ADM update) or after the given seconds.
 */
public interface EventService {
    String EVENT_CGI = "/portal/apis/event.cgi";

    @GET(EVENT_CGI)
    Call<ResponseBody> getEventStatus(
            @Query("act") String act,
            @Query("sid") String sid,
            @Query("second") int second,
            @Query("stamp") String stamp
    );
}
