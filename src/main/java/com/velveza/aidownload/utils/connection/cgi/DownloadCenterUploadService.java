/*
 * Retrofit interface that posts one file as a multipart request to the download center's upload
 * CGI. The action, session id, dialog flag and target folder go as query parameters.
 */
package com.velveza.aidownload.utils.connection.cgi;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface DownloadCenterUploadService {

    String DOWNLOAD_CENTER_UPLOAD_CGI = "/apps/download-center/upload.cgi";

    String ACT = "act";
    /**
     * A value for the act parameter; uploadFile takes act as an argument, so the caller must pass
     * it.
     */
    String ACT_MULTI_TORRENT_UPLOAD = "multi-torrent-upload";
    String SID = "sid";
    String SHOW_DIALOG_ENABLED = "show_dialog_enabled";
    String SAVE_TO = "save_to";

    @Multipart
    @POST(DOWNLOAD_CENTER_UPLOAD_CGI)
    Call<ResponseBody> uploadFile(@Query(ACT) String act,
                                  @Query(SID) String sid,
                                  @Query(SHOW_DIALOG_ENABLED) boolean enabled,
                                  @Query(SAVE_TO) String folder_id,
                                  @Part MultipartBody.Part myFile);
}
