/*
 * Defines the numeric error codes that the connection layer reports and maps each to an English
 * message. The parser strategies fall back to 9999 when a server reply has no error_code. They use
 * 9000, 9001 and 9002 for missing bodies, bad JSON and read failures. VelvezaCallback uses 8888
 * when the request itself throws.
 */
package com.velveza.connection;

public class BaseErrorCode {

    /**
     * 9000 has no case in getErrorMessage, so its message is an empty string.
     */
    public static final int ERROR_CODE_9000 = 9000; // Data is null
    public static final int ERROR_CODE_9001 = 9001; // JSON error
    public static final int ERROR_CODE_9002 = 9002; // I/O error
    public static final int ERROR_CODE_9003 = 9003; // Can not find Server from database
    public static final int ERROR_CODE_9004 = 9004; // 刪除或是移動的目標找不到(已經被刪除或移動)
    public static final int ERROR_CODE_9005 = 9005; // 搬移或是複製的來源檔案找不到
    public static final int ERROR_CODE_9006 = 9006; // Storage 空間不足
    public static final int ERROR_CODE_9007 = 9007; // 經過重試後，登入仍然失敗
    public static final int ERROR_CODE_9008 = 9008; // 網路連接失敗
    public static final int ERROR_CODE_9009 = 9009; // call method 時參數出現錯誤
    public static final int ERROR_CODE_9010 = 9010; // 表示receiver數量超過上限
    public static final int ERROR_CODE_9011 = 9011; // can not found NAS
    public static final int ERROR_CODE_9999 = 9999; // NAS is busy
    /**
     * Used by VelvezaCallback when the transport fails; its message is "Network Error".
     */
    public static final int ERROR_CODE_8888 = 8888;

    public static String getErrorMessage(int ecode) {
        // Any code without a case, 9000 included, falls through and returns this empty string.
        String error_msg = "";

        switch (ecode) {
            case ERROR_CODE_9001:
                error_msg = "JSON error";
                break;
            case ERROR_CODE_9002:
                error_msg = "I/O error";
                break;
            case ERROR_CODE_9003:
                error_msg = "Can not find Server from database";
                break;
            case ERROR_CODE_9004:
                error_msg = "The target file lost or destroy";
                break;
            case ERROR_CODE_9005:
                error_msg = "The source file not found";
                break;
            case ERROR_CODE_9006:
                error_msg = "Storage not enough";
                break;
            case ERROR_CODE_9007:
                error_msg = "Login fail after retry";
                break;
            case ERROR_CODE_9008:
                error_msg = "Lose network";
                break;
            case ERROR_CODE_9009:
                error_msg = "Params Error";
                break;
            case ERROR_CODE_9010:
                error_msg = "Over receiver limit";
                break;
            case ERROR_CODE_9011:
                error_msg = "Can not find NAS";
                break;
            case ERROR_CODE_9999:
                error_msg = "NAS is busy";
                break;
            case ERROR_CODE_8888:
                error_msg = "Network Error";
                break;
        }

        return error_msg;
    }

}
