/*
 * Turns a login error code into a user-facing string resource; a code without its own text gets
 * the generic unknown-error text with the code appended.
 */
package com.velveza.libraryasustorlogin.login;

import android.content.Context;

import com.velveza.libraryasustorlogin.R;

/**
 * The text of a login error code.
 */
public class LoginErrorHandleHelper {
    private LoginErrorHandleHelper() {
    }

    public static String getErrorMessage(Context context, int errorCode) {
        switch (errorCode) {
            case 5000:
                return context.getString(R.string.SESSION_TIMEOUT);
            case 5001:
                return context.getString(R.string.ERROR_LOGIN_FAIL);
            case 6200:
                return context.getString(R.string.verify_code_error);
            // Four codes share the network-error text, including 8888, which LoginManager reports
            // when the request itself fails.
            case 8888:
            case 9000:
            case 9008:
            case 9011:
                return context.getString(R.string.NETWORK_ERROR);
            default:
                // For example, code 1234 yields the unknown_error text followed by " (1234)".
                return context.getString(R.string.unknown_error) + " (" + errorCode + ")";
        }
    }
}
