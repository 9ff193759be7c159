/*
 * Streams one file, from a File or an AssetFileDescriptor, as an OkHttp request body that writes
 * its own multipart part header before the raw bytes. It reports the upload percentage on the
 * Android main thread. contentLength must equal the byte count writeTo produces, so both build the
 * header from the same boundary, line-end and filename strings. writeTo copies the source to the
 * sink in chunks sized from the file length and posts a shared ProgressUpdater whenever the
 * whole-number percentage rises. It closes the stream, and the descriptor if one was given, when
 * writing ends, even after an error.
 */
package com.velveza.library.asustorfileaccess.cgi;

import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBodyUpload extends RequestBody {
    private static final int DEFAULT_MAX_BUFFER_SIZE = 24 * 1024 * 1024;
    private static final int DEFAULT_MIN_BUFFER_SIZE = 10 * 1024;
    private File mFile;
    /**
     * Used as the filename only when mFile is null, that is, for bodies built from a descriptor.
     */
    private String mFileName = "";
    private AssetFileDescriptor mFileDescriptor;
    private UploadCallbacks mListener;
    private long mFileSize;
    private String twoHyphens = "--";
    private String boundary =  "*****";
    private String lineEnd = "\r\n";

    public interface UploadCallbacks {
        void onProgressUpdate(int percentage);
    }

    public ProgressRequestBodyUpload(final File file, final UploadCallbacks listener) {
        mFile = file;
        mFileSize = file.length();
        mListener = listener;
    }

    public ProgressRequestBodyUpload(String fileName, final AssetFileDescriptor fileDescriptor, final UploadCallbacks listener) {
        mFileName = fileName;
        mFileDescriptor = fileDescriptor;
        mFileSize = fileDescriptor.getLength();
        mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength()
    {
        // Multipart header written before the file bytes, plus the file itself
        long contentLength = (twoHyphens + boundary + lineEnd).length();
        contentLength += "Content-Disposition: form-data; name=\"file\";filename=\"".length();
        if (mFile != null) {
            contentLength += mFile.getName().getBytes(StandardCharsets.UTF_8).length;
        } else {
            contentLength += mFileName.getBytes(StandardCharsets.UTF_8).length;
        }
        contentLength += ("\""+lineEnd).length();
        contentLength += lineEnd.length();
        contentLength += mFileSize;
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        String fileName = mFileName;
        if (mFile != null) {
            fileName = mFile.getName();
        }
        sink.writeString(twoHyphens + boundary + lineEnd, StandardCharsets.UTF_8);
        sink.writeString("Content-Disposition: form-data; name=\"file\";filename=\"", StandardCharsets.UTF_8);
        sink.write(fileName.getBytes(StandardCharsets.UTF_8));
        sink.writeString("\""+lineEnd, StandardCharsets.UTF_8);
        sink.writeString(lineEnd, StandardCharsets.UTF_8);
        long uploaded = 0;
        byte[] buffer = null;
        // Files under 1 MiB use a fixed 10 KiB buffer. Files below Integer.MAX_VALUE use one
        // hundredth of their size, about 100 reads, so 5,000,000 bytes uses a 50,000-byte buffer.
        // Anything larger uses a fixed 24 MiB.
        if(mFileSize < 1024 * 1024){
            buffer = new byte[DEFAULT_MIN_BUFFER_SIZE];
        } else if(mFileSize < Integer.MAX_VALUE){
            buffer = new byte[(int) mFileSize / 100];
        } else {
            buffer = new byte[DEFAULT_MAX_BUFFER_SIZE];
        }

        ProgressUpdater updater = new ProgressUpdater();
        // Posting through the main looper makes onProgressUpdate run on the main thread, not on
        // the thread writing the body.
        Handler handler = new Handler(Looper.getMainLooper());
        InputStream inputStream = null;
        if (mFile != null) {
            inputStream = new FileInputStream(mFile);
        } else {
            inputStream = mFileDescriptor.createInputStream();
        }

        int readIndex = 0;
        int prevProgress = 0;
        try {
            while ((readIndex = inputStream.read(buffer)) != -1)
            {
                uploaded += readIndex;
                sink.write(buffer, 0,readIndex);
                // This is a truncated whole-number percentage: 50,000 of 5,000,000 bytes gives 1.
                // Posting only when it rises caps updates at about 100 per upload.
                int progress = (int) (((double) (100L * uploaded) / mFileSize));

                if(progress > prevProgress) {
                    updater.setProgress(progress);
                    // The same updater instance is posted each time, so the listener gets whatever
                    // mProgress holds when the main thread runs it.
                    handler.post(updater);
                    prevProgress = progress;
                }
            }
        } finally {
            inputStream.close();
            if (mFileDescriptor != null) {
                mFileDescriptor.close();
            }
        }
    }

    private class ProgressUpdater implements  Runnable {
        private long mUploaded;
        private long mTotal;
        private int mProgress;

        public ProgressUpdater(long uploaded, long total) {
            mUploaded = uploaded;
            mTotal = total;
        }

        private ProgressUpdater() {
        }

        private void setProgress(int progress){
            mProgress = progress;
        }

        @Override
        public void run() {
            mListener.onProgressUpdate(mProgress);
        }
    }
}
