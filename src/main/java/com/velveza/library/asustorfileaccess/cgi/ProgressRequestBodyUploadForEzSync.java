/*
 * Streams one file, from a File or an AssetFileDescriptor, as a bare OkHttp request body with no
 * part header of its own. It reports the upload percentage on the Android main thread.
 * contentLength is just the file length, which matches writeTo, since writeTo emits only the file
 * bytes. writeTo picks a buffer from the size and copies the source to the sink in chunks. It
 * posts a shared ProgressUpdater whenever the truncated percentage rises, then closes the stream
 * and any descriptor.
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

public class ProgressRequestBodyUploadForEzSync extends RequestBody {
    private static final int DEFAULT_MAX_BUFFER_SIZE = 64 * 1024 * 1024;
    private static final int DEFAULT_MIN_BUFFER_SIZE = 10 * 1024;
    private File mFile;
    private String mFileName;
    private AssetFileDescriptor mFileDescriptor;
    private ProgressRequestBodyUpload.UploadCallbacks mListener;
    private long mFileSize;

    public ProgressRequestBodyUploadForEzSync(final File file, final ProgressRequestBodyUpload.UploadCallbacks listener) {
        mFile = file;
        mFileSize = file.length();
        mListener = listener;
    }
    public ProgressRequestBodyUploadForEzSync(String fileName, final AssetFileDescriptor fileDescriptor, final ProgressRequestBodyUpload.UploadCallbacks listener) {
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
        // No header bytes are added here, so this equals exactly what writeTo emits.
        long contentLength = mFileSize;
        return contentLength;
    }

    @Override
    public void writeTo(BufferedSink sink) throws IOException {
        long uploaded = 0;
        byte[] buffer = null;
        // Uses the same sizing rule with a 64 MiB cap for sizes at or above Integer.MAX_VALUE; a
        // 200,000,000-byte file reads 2,000,000 bytes at a time.
        if(mFileSize < 1048576L){
            buffer = new byte[DEFAULT_MIN_BUFFER_SIZE];
        } else if(mFileSize < Integer.MAX_VALUE){
            buffer = new byte[(int) mFileSize / 100];
        } else {
            buffer = new byte[DEFAULT_MAX_BUFFER_SIZE];
        }

        ProgressUpdater updater = new ProgressUpdater();
        Handler handler = new Handler(Looper.getMainLooper());
        InputStream inputStream;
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
                // For a 10,000-byte file, 9,999 bytes gives 99 and only the final byte reaches
                // 100. A zero-length file never enters the loop, so this division never runs with
                // a zero divisor.
                int progress = (int) (((double) (100L * uploaded) / mFileSize));
                if(progress > prevProgress) {
                    updater.setProgress(progress);
                    // The one updater is reused, so a post that runs late delivers the newest
                    // mProgress rather than the value set just before it.
                    handler.post(updater);
                    prevProgress = progress;
                }
            }
        } finally {
            // This runs even when a read or write throws, so the descriptor is released once the
            // body has been written or has failed.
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
