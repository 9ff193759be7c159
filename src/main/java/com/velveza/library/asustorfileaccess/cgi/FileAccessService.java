/*
 * Declares a Retrofit interface that sends one file as a multipart POST to three server upload CGI
 * endpoints: the file explorer, the backup sync upload and the photo gallery. The String constants
 * are the query keys and paths that the annotations use, so changing a constant's value changes
 * what is sent. Each method returns an unexecuted Call of raw ResponseBody, which the caller must
 * execute or enqueue and then parse itself.
 */
package com.velveza.library.asustorfileaccess.cgi;

import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

public interface FileAccessService {

    String UPLOAD = "upload";
    String UI_UPLOAD = "ui_upload";
    String ACT = "act";
    String SID = "sid";
    String PATH = "path";
    String OVERWRITE = "overwrite";
    String M_TIME = "mtime";

    String FILE_EXPLORER_UPLOAD_CGI = "/portal/apis/fileExplorer/upload.cgi";
    /**
     * Every argument is a string, including overwrite and mtime; Retrofit leaves out any query
     * parameter whose value is null.
     */
    @POST(FILE_EXPLORER_UPLOAD_CGI)
    @Multipart
    Call<ResponseBody> uploadFile(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(PATH) String path,
            @Query(OVERWRITE) String overwrite,
            @Query(M_TIME) String mTime,
            @Part MultipartBody.Part file
    );

    String CLIENT_ID = "client_id";
    String TYPE = "type";
    String USER = "user";
    String PARENT = "parent";
    String NAME = "name";
    String MODIFIED_TIME = "modifiedtime";

    String EZ_SYNC_UPLOAD_CGI = "/portal/apis/backupRestore/ezsync_upload.cgi";
    /**
     * Unlike the other two endpoints, this one sends client_id and user instead of sid. It names
     * the target with parent and name rather than path or folderId.
     */
    @POST(EZ_SYNC_UPLOAD_CGI)
    @Multipart
    Call<ResponseBody> uploadFileToEzSync(
            @Query(ACT) String act,
            @Query(CLIENT_ID) String clientID,
            @Query(USER) String user,
            @Query(TYPE) String type,
            @Query(PARENT) String parent,
            @Query(NAME) String name,
            @Query(MODIFIED_TIME) String modifiedTime,
            @Part MultipartBody.Part file
    );

    String FOLDER_ID = "folderId";
    String FILE_NAME = "fileName";
    String SIZE = "size";
    String DEVICE = "device";
    String FILE_UUID = "file_uuid";

    String PHOTO_GALLERY_UPLOAD_CGI = "/apps/photogallery/pgupload.cgi";
    @POST(PHOTO_GALLERY_UPLOAD_CGI)
    @Multipart
    Call<ResponseBody> uploadFileToPhotoGallery(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(FOLDER_ID) String folderId,
            @Query(OVERWRITE) String overwrite,
            @Query(FILE_NAME) String fileName,
            @Query(M_TIME) String mTime,
            @Query(SIZE) String size,
            @Query(DEVICE) String device,
            @Query(FILE_UUID) String fileUuid,
            @Part MultipartBody.Part file
    );
    /**
     * Overload for the same endpoint that sends neither folderId nor overwrite, so the server
     * receives only the remaining keys.
     */
    @POST(PHOTO_GALLERY_UPLOAD_CGI)
    @Multipart
    Call<ResponseBody> uploadFileToPhotoGallery(
            @Query(ACT) String act,
            @Query(SID) String sid,
            @Query(FILE_NAME) String fileName,
            @Query(M_TIME) String mTime,
            @Query(SIZE) String size,
            @Query(DEVICE) String device,
            @Query(FILE_UUID) String fileUuid,
            @Part MultipartBody.Part file
    );
}
