/*
 * Forwards the login library's debug, info and error logs to android.util.Log with the same tag
 * and message. The class cannot be instantiated.
 */
package com.velveza.libraryasustorlogin.log;

import android.util.Log;

/**
 * The login library's log.
 */
public class LogTool {
    private LogTool() {
    }

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
    }
}
