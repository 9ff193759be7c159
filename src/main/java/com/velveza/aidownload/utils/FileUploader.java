/*
 * Sends one local file to the NAS as a multipart/form-data POST to url?query. The file is streamed
 * in 8 KB chunks between a part header and a closing boundary, then the reply body is read as
 * UTF-8. A status other than 200 is turned into a JSON error with code 8888, and any exception
 * gives DefineCGI.NETWORK_ERROR. In every case the connection is disconnected afterwards.
 */
package com.velveza.aidownload.utils;

import android.content.Context;

import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.DefineCGI;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * Uploads a file to the NAS as one multipart/form-data part; the other parameters go in the query.
 */
public class FileUploader {
    private final Context mContext;

    public FileUploader(Context context) {
        mContext = context;
    }

    /**
     * @return the NAS's reply, or "network-error" when it could not be reached
     */
    public String sendPostDataToInternet(String url, File file, String query, String boundary) {
        HttpURLConnection connection = null;
        try {
            if (url.startsWith("https")) {
                BypassSSLCert.bypassLocalHostSSL(true);
            }
            // The query is appended as given, so the caller must pass it already encoded and
            // without a leading "?".
            connection = (HttpURLConnection) new URL(url + "?" + query).openConnection();
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setUseCaches(false);
            connection.setConnectTimeout(60 * 1000);
            connection.setReadTimeout(60 * 1000);
            connection.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

            // Both streams are closed when this block ends. Closing the output finishes the
            // request body before getResponseCode waits for the reply.
            try (DataOutputStream out = new DataOutputStream(connection.getOutputStream());
                 InputStream in = new FileInputStream(file)) {
                // For example, boundary XYZ and file a.torrent give "--XYZ", then a
                // Content-Disposition line naming field "file" and filename "a.torrent", then the
                // content type and a blank line.
                out.write(("--" + boundary + "\r\n"
                        + "Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n"
                        + "Content-Type: application/x-bittorrent\r\n\r\n").getBytes(StandardCharsets.UTF_8));
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, read);
                }
                // The leading CRLF ends the file bytes, and the trailing "--" after the boundary
                // marks the last part.
                out.write(("\r\n--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
            }

            // Any status but 200 counts as failed. Code 8888 makes
            // AlertMessageController.showErrorMsgInfo show the error_msg text as a toast.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return "{ \"success\": false, \"error_msg\": \"" + mContext.getString(R.string.timeout_info)
                        + "\", \"error_code\": 8888 }";
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream body = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    body.write(buffer, 0, read);
                }
                return body.toString("UTF-8");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return DefineCGI.NETWORK_ERROR;
        } finally {
            // Runs on every path, including the early returns and the exception path.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
