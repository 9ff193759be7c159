/*
 * Declares the Retrofit endpoint for the NAS firmware status CGI, where the act query value picks
 * between reading and resetting the update status.
 */
package com.velveza.libraryasustorlogin.nasstatus.connection;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * getAdmUpdateStatus: http://localhost/portal/apis/settings/firmwarestatus.cgi?act=get_updating_status&sid=(Session ID)
 * 
 * resetUpdateStatus: http://localhost/portal/apis/settings/firmwarestatus.cgi?act=reset_updating_status&sid=(Session ID)
 */

public interface FirmwareService {

    String ACT = "act";
    String ACT_GET_UPDATING_STATUS = "get_updating_status";
    String ACT_RESET_UPDATING_STATUS = "reset_updating_status";
    String SID = "sid";
    /**
     * REQUESTER, PHASE and PROGRESS are not query names here; the models use them as keys into the
     * JSON reply.
     */
    String REQUESTER = "requester";
    String PHASE = "phase";
    String PROGRESS = "progress";

    String FIRMWARE_STATUS_CGI = "/portal/apis/settings/firmwarestatus.cgi";

    @GET(FIRMWARE_STATUS_CGI)
    Call<ResponseBody> operate(
            @Query(ACT) String act,
            @Query(SID) String sid
    );
}
