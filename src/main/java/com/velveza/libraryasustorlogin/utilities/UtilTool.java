package com.velveza.libraryasustorlogin.utilities;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.velveza.libraryasustorlogin.R;

import java.util.Locale;

/**
 * Small helpers of the login library.
 */
public class UtilTool {
    private UtilTool() {
    }

    /**
     * A cloud id is a name of letters, digits and hyphens, not an address or a domain name.
     */
    public static boolean checkCloudId(String host) {
        return host != null && host.matches("[A-Za-z][A-Za-z0-9-]*") && !host.equalsIgnoreCase("localhost");
    }

    public static void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    public static boolean isIpv6(String address) {
        return address != null && address.contains(":");
    }

    public static String getLanguage() {
        return Locale.getDefault().getLanguage();
    }

    /**
     * The name of the NAS's operating system.
     */
    public static String getAdmServiceName(Context context) {
        return context.getString(R.string.adm_service_name);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * The name of the NAS app this app works with.
     */
    public static String getRelativeADMAppName(Context context) {
        return context.getString(R.string.relative_adm_app_name);
    }

    public static boolean isUseDarkMode(Context context) {
        return (context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK)
                == Configuration.UI_MODE_NIGHT_YES;
    }
}
