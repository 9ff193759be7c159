/*
 * Maps server error codes to localized messages and shows them to the user. convertErrorCode turns
 * a generic code into an app-unique one based on the CGI action that returned it, and
 * getErrorMessage turns a code into a string resource. handleError either revives the session
 * through LoginInfoProvider or shows a dialog with the message. A static flag makes later calls
 * return early while one error is still being handled: it is set on entry and cleared only by the
 * revive branch or by the dialog's button click.
 */
package com.velveza.aidownload.utils;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;

import com.velveza.aidownload.R;
import com.velveza.connection.BaseErrorCode;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.UtilTool;

/*
    ADVNT Cgi already has it own error code document, But, the error code is only unique inside each API.
    So we convert the original code to an unique one for separation.

        api                             || new code
        torrent-search-index            || ERROR_CODE_5005_1
        torrent-search-request          || ERROR_CODE_5005_2
        torrent-search-response         || ERROR_CODE_5005_3
        torrent-search-delete           || ERROR_CODE_5005_4
        torrent-search-category         || ERROR_CODE_5005_5
        -----------------------------------------------------
        rss-feed-list                   || ERROR_CODE_5006_1
        rss-item-list                   || ERROR_CODE_5006_2
        -----------------------------------------------------
        get-user-pref                   || ERROR_CODE_5006_3
 */
public class ErrorHandleHelper extends BaseErrorCode{
    /*
     *  currently using error code
     */
    public static final int ERROR_CODE_5005 = 5005;
        /**
         * Sub-codes append one digit to the base code, 5005 * 10 + n, so 5005 becomes 50051 to
         * 50055.
         */
        public static final int ERROR_CODE_5005_1 = 50051;
        public static final int ERROR_CODE_5005_2 = 50052;
        public static final int ERROR_CODE_5005_3 = 50053;
        public static final int ERROR_CODE_5005_4 = 50054;
        public static final int ERROR_CODE_5005_5 = 50055;

        /**
         * The 5006 sub-codes follow the same scheme, 50061 to 50063, though 5006 itself has no
         * named constant.
         */
        public static final int ERROR_CODE_5006_1 = 50061;
        public static final int ERROR_CODE_5006_2 = 50062;
        public static final int ERROR_CODE_5006_3 = 50063;

    /**
     * Among the methods here only handleError uses this code, where it triggers a session revive
     * rather than a dialog.
     */
    public static final int ERROR_CODE_5053 = 5053;

    public static final int ERROR_CODE_5401 = 5401;
    public static final int ERROR_CODE_9301 = 9301;


    /**
     * Set while an error is being handled so that repeated calls to handleError are dropped. It is
     * volatile because the dialog's click listener clears it outside the synchronized method.
     */
    private static volatile boolean isProcessingError = false;

    /**
     * this class is not allow to create
     */
    private ErrorHandleHelper(){
    }


    /**
     * Returns the localized message for a code, or an empty string when the context is null or the
     * code has no case. handleError relies on that empty result to fall back to the message it was
     * given.
     */
    public static String getErrorMessage(Context appContext,
                                         int errorCode) {
        int safeErrorCode = errorCode;

        if (appContext == null) {
            return "";
        }

        switch (safeErrorCode) {
            // 3001 and a raw 5006 share the config-error message. A 5006 from rss-feed-list or
            // rss-item-list that has already been through convertErrorCode becomes 50061 or 50062
            // and lands on a more specific case below.
            case 3001:
            case 5006:
                return appContext.getString(R.string.CONFIG_ERROR);

            case 5000:
                return appContext.getString(R.string.SESSION_TIMEOUT);

            case 5001:
                return appContext.getString(R.string.ERROR_LOGIN_FAIL);

            case 5002:
            case 5003:
                return appContext.getString(R.string.account_error_message);

            case 5302:
            case 5303:
                return appContext.getString(R.string.INCORRECT_PARAMETER);

            case ERROR_CODE_5401:
                return appContext.getString(R.string.UNABLE_REMOVE_RSS_FEED);

            case 8888:
            case 9000:
            case 9008:
                return appContext.getString(R.string.NETWORK_ERROR);

            case ERROR_CODE_9301:
                return appContext.getString(R.string.UNABLE_UPLOAD_TORRENT);

            // UAM error message
            case 9203:
                // The 9203 to 9205 messages take the app or service name from UtilTool as a format
                // argument.
                return appContext.getString(R.string.APP_PRIVILEGE_REQUIRED, UtilTool.getRelativeADMAppName(appContext));
            case 9204:
                return appContext.getString(R.string.app_enable, UtilTool.getRelativeADMAppName(appContext));
            case 9205:
                return appContext.getString(R.string.app_exist_check, UtilTool.getAdmServiceName(appContext));
            case 9200:
            case 9201:
            case 9207:
                return appContext.getString(R.string.unknown_error);
            case 9208:
            case 9209:
                return appContext.getString(R.string.cloud_id_error_message);
            case 9210:
                return appContext.getString(R.string.NOTE_DEVICE_PORT_CONFLICT);

            //We use error code to discriminate bounded result
            case ERROR_CODE_5005_1: return appContext.getString(R.string.UNABLE_OBTAIN_RESULTS_TRY);
            case ERROR_CODE_5005_2: return appContext.getString(R.string.UNABLE_SEARCH_KEYWORD);
            case ERROR_CODE_5005_3: return appContext.getString(R.string.UNABLE_OBTAIN_RESULTS_TRY_KEY);
            case ERROR_CODE_5005_4: return appContext.getString(R.string.KEYWORD_NOT_EXIST);
            case ERROR_CODE_5005_5: return appContext.getString(R.string.UNABLE_OBTAIN_CATEGORY_LIST);
            case ERROR_CODE_5006_1: return appContext.getString(R.string.UNABLE_OBTAIN_RSS_FEED_LIST);
            case ERROR_CODE_5006_2: return appContext.getString(R.string.UNABLE_OBTAIN_RSS_ITEM_LIST);

            // Codes with no case, such as 5005, 50063, 5053 and 9999, reach here and give an empty
            // string.
            default:
                return "";
        }
    }

    /**
     * convert the ADVNT error code to the other error code which needed by the app
     * @param errorCode: original error code type
     * @param correspondCgiAction the cgi action which returned the error code
     * @return the new error code which unique in this app
     */
    public static int convertErrorCode(int errorCode, String correspondCgiAction)
    {
        // Codes not matched below come back unchanged. For example, 5005 from
        // torrent-search-request becomes 50052, while 5006 from the same action stays 5006.
        int newErrorCode = errorCode;

        // Action names compare without regard to case. correspondCgiAction must not be null, since
        // equalsIgnoreCase is called on it.
        if(correspondCgiAction.equalsIgnoreCase("get-user-pref"))
        {
            // For get-user-pref, 5005 maps to itself and 5006 maps to 50063. The switch has no
            // default, so any other code keeps its value.
            switch (errorCode)
            {
                case ERROR_CODE_5005:
                    newErrorCode = ERROR_CODE_5005;
                    break;

                case 5006:
                    newErrorCode = ERROR_CODE_5006_3;
                    break;
            }
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("torrent-search-index"))
        {
            if(errorCode == ERROR_CODE_5005){newErrorCode = ERROR_CODE_5005_1;}
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("torrent-search-request"))
        {
            if(errorCode == ERROR_CODE_5005){newErrorCode = ERROR_CODE_5005_2;}
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("torrent-search-response"))
        {
            if(errorCode == ERROR_CODE_5005){newErrorCode = ERROR_CODE_5005_3;}
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("torrent-search-delete"))
        {
            if(errorCode == ERROR_CODE_5005){newErrorCode = ERROR_CODE_5005_4;}
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("torrent-search-category"))
        {
            if(errorCode == ERROR_CODE_5005){newErrorCode = ERROR_CODE_5005_5;}
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("rss-feed-list"))
        {
            if(errorCode == 5006){newErrorCode = ERROR_CODE_5006_1;}
            return newErrorCode;
        }

        if(correspondCgiAction.equalsIgnoreCase("rss-item-list"))
        {
            if(errorCode == 5006){newErrorCode = ERROR_CODE_5006_2;}
            return newErrorCode;
        }

        // For rss-feed-delete every code comes back as given, 5401 included.
        if(correspondCgiAction.equalsIgnoreCase("rss-feed-delete"))
        {
            if(errorCode == ERROR_CODE_5401){newErrorCode = ERROR_CODE_5401;}
            return newErrorCode;
        }


        // An action not listed above returns the code untouched.
        return newErrorCode;
    }

    /**
     * when error happened, call this function
     * @param pActivity the activity to show the error dialog on
     * @param errorCode the error code
     * @param errorMessage message used when no local message exists for the code
     */
    public synchronized static void handleError(Activity pActivity,
                                                int errorCode,
                                                String errorMessage){
        // A null activity returns before the flag is set, so it cannot leave later errors blocked.
        if (pActivity == null) {
            return;
        }

        // While a previous error is still open, for example its dialog not yet clicked, new errors
        // are ignored rather than queued.
        if (isProcessingError) {
            return;
        }
        isProcessingError = true;

        // Session and network codes (5000, 5053, 8888, 9000 and 9999) revive the session through
        // LoginInfoProvider instead of showing a dialog. The flag is cleared at once, so the next
        // error is handled.
        if ((errorCode == 5000) ||
                (errorCode == ERROR_CODE_5053) ||
                (errorCode == 8888) ||
                (errorCode == 9000) ||
                (errorCode == 9999) ) {
            LoginInfoProvider.getInstance().reviveSid(pActivity);
            isProcessingError = false;
            return;
        }

        // The local message takes priority, and the caller's errorMessage is used only when no
        // local mapping exists. For example, 50063 has no case, so the passed message is shown. If
        // that message is null as well, the dialog gets the empty string.
        String targetMsg = getErrorMessage(pActivity, errorCode);
        if ((targetMsg.length() == 0) && (errorMessage != null)) {
            targetMsg = errorMessage;
        }

        // The dialog title is the numeric code as text. Only the button click clears the flag, so
        // further errors stay blocked until the user clicks it.
        DialogTool.showCheckDialog(pActivity, String.valueOf(errorCode), targetMsg, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                isProcessingError = false;
            }
        });
    }
}
