/*
 * Uploads a torrent file chosen by content Uri to the server's download service as a multipart
 * request. The Uri is opened as an asset file descriptor and wrapped in a progress request body.
 * The part carries a Content-Disposition header with the URL-encoded display name, and the target
 * folder is the per-host path saved in target_folder_pref, defaulting to /Download. The call runs
 * asynchronously through Retrofit, and the parsed JSON object or the failure is reported through
 * the caller's feedback.
 */
package com.velveza.aidownload.action;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;

import com.velveza.aidownload.utils.connection.cgi.DownloadCenterUploadService;
import com.velveza.connection.VelvezaCallback;
import com.velveza.connection.strategy.JsonObjectParserStrategy;
import com.velveza.library.asustorfileaccess.cgi.ProgressRequestBodyUploadV2;
import com.velveza.libraryasustorlogin.utilities.RetrofitFactory;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.URLEncoder;

import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Response;

public class UtilUpload {
    /**
     * volatile makes a fully built instance visible to other threads once the reference is set,
     * which the double-checked lock in getInstance relies on.
     */
    private static volatile UtilUpload instance;

    public static UtilUpload getInstance() {
        // The outer check skips the lock once the instance exists; the inner one stops two threads
        // that both saw null from building two instances.
        if (instance == null) {
            synchronized (UtilUpload.class) {
                if (instance == null) {
                    instance = new UtilUpload();
                }
            }
        }
        return instance;
    }

    private UtilUpload() {
    }

    public void uploadTorrent(final Context context, final Uri uri, final VelvezaCallback.Feedback<JSONObject> feedback) {
        // Without feedback there is nowhere to report a result, so nothing is uploaded.
        if (feedback == null) {
            return;
        }
        if (context == null || uri == null) {
            feedback.onFailed(9301, "missing file.");
            return;
        }

        DownloadCenterUploadService service = RetrofitFactory.createRetrofit(LoginInfoProvider.getInstance().getIpUrl(), DownloadCenterUploadService.class);
        AssetFileDescriptor afd = null;

        // A FileNotFoundException leaves afd null, which is then reported as a failure instead of
        // being thrown.
        try {
            afd = context.getContentResolver().openAssetFileDescriptor(uri, "r");
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        if (afd == null) {
            feedback.onFailed(9301, "missing file.");
            return;
        }

        ProgressRequestBodyUploadV2 requestFile = new ProgressRequestBodyUploadV2(afd, null);
        Headers.Builder tmp = new Headers.Builder();

        try {
            // Form encoding turns spaces into plus signs, so "my file.torrent" is sent as
            // "my+file.torrent"; any failure here, including a null name, closes the descriptor
            // before returning.
            tmp.add("Content-Disposition", "form-data; name=file; filename=" + URLEncoder.encode(getFileName(context, uri), "utf-8"));
        } catch (Exception e) {
            feedback.onFailed(9301, "missing file.");
            e.printStackTrace();
            try {
                afd.close();
            } catch (IOException ignored) {
            }
            return;
        }

        MultipartBody.Part part = MultipartBody.Part.create(tmp.build(), requestFile);
        // Reads the folder saved for the LoginInfoProvider host id only; a host with no entry
        // uploads to /Download.
        String pathTargetFolder = context.getSharedPreferences("target_folder_pref", Context.MODE_PRIVATE).getString(LoginInfoProvider.getInstance().getHostId(), "/Download");

        Call<ResponseBody> call = service.uploadFile("multi-torrent-upload", LoginInfoProvider.getInstance().getSid(), true, pathTargetFolder, part);
        call.enqueue(new VelvezaCallback<ResponseBody>(feedback) {
            @Override
            public void onSuccessful(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the success path is overridden; the JSON object parsed from the body is
                // passed straight to feedback.onSuccess.
                parser(response, new JsonObjectParserStrategy(feedback, sync -> feedback.onSuccess(sync)));
            }
        });
    }

    private String getFileName(Context context, Uri uri) {
        String result = null;
        // Only content Uris are asked for a display name through the content resolver; any other
        // scheme goes straight to the path fallback.
        if (uri.getScheme().equals("content")) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(uri, null, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        // fall back to the last path segment
        if (result == null) {
            // For a path "/storage/a/b.torrent" the cut is the last slash and the result is
            // "b.torrent"; a path with no slash is kept whole.
            result = uri.getPath();
            int cut = result.lastIndexOf('/');
            if (cut != -1) {
                result = result.substring(cut + 1);
            }
        }
        return result;
    }

}
