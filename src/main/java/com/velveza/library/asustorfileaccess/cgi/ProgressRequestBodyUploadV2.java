/*
 * Works like the sync variant's bare streaming body. It sends only the raw file bytes from a File
 * or an AssetFileDescriptor, with contentLength equal to the file length and progress posted to
 * the main thread. The descriptor constructor takes no file name, since nothing here writes one.
 * The size and the listener are final and are fixed at construction.
 */
package com.velveza.library.asustorfileaccess.cgi;

import android.content.res.AssetFileDescriptor;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import okio.BufferedSink;

public class ProgressRequestBodyUploadV2 extends RequestBody {
    private static final int DEFAULT_MAX_BUFFER_SIZE = 64 * 1024 * 1024;
    private static final int DEFAULT_MIN_BUFFER_SIZE = 10 * 1024;
    private File mFile;
    private final ProgressRequestBodyUpload.UploadCallbacks mListener;
    private final long mFileSize;
    private AssetFileDescriptor mFileDescriptor;

    public ProgressRequestBodyUploadV2(final File file, final ProgressRequestBodyUpload.UploadCallbacks listener) {
        this.mFile = file;
        this.mFileSize = file.length();
        this.mListener = listener;
    }

    public ProgressRequestBodyUploadV2(final AssetFileDescriptor fileDescriptor, final ProgressRequestBodyUpload.UploadCallbacks listener) {
        this.mFileDescriptor = fileDescriptor;
        this.mFileSize = fileDescriptor.getLength();
        this.mListener = listener;
    }

    @Override
    public MediaType contentType() {
        return MediaType.parse("multipart/form-data");
    }

    @Override
    public long contentLength()
    {
        return this.mFileSize;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long uploaded = 0;
        byte[] buffer = null;
        // Uses 10 KiB under 1 MiB, size/100 up to Integer.MAX_VALUE, and 64 MiB otherwise; a
        // 3,000,000-byte file reads 30,000 bytes at a time.
        if(mFileSize < 1048576L){
            buffer = new byte[DEFAULT_MIN_BUFFER_SIZE];
        } else if(mFileSize < Integer.MAX_VALUE){
            buffer = new byte[(int) mFileSize / 100];
        } else {
            buffer = new byte[DEFAULT_MAX_BUFFER_SIZE];
        }

        ProgressUpdater updater = new ProgressUpdater();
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
                // When each read fills the buffer, a 3,000,000-byte file read in 30,000-byte
                // chunks raises the percentage by one per chunk, so it posts 1 through 100.
                int progress = (int) (((double) (100L * uploaded) / mFileSize));
                if(progress > prevProgress) {
                    updater.setProgress(progress);
                    handler.post(updater);
                    prevProgress = progress;
                }
            }
        } finally {
            // Closes the stream, and any descriptor, even when the copy loop throws.
            inputStream.close();
            if (mFileDescriptor != null) {
                mFileDescriptor.close();
            }
        }
    }

    private class ProgressUpdater implements  Runnable {
        private int mProgress;

        private void setProgress(int progress){
            mProgress = progress;
        }

        @Override
        public void run() {
            // Unlike the other bodies, this one allows a null listener; the posted updates are
            // then dropped.
            if (mListener != null) {
                mListener.onProgressUpdate(mProgress);
            }
        }
    }
}
