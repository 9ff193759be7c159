package com.velveza.aidownload.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.velveza.aidownload.LoginContainerActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.cgis.ControllerCGI;
import com.velveza.aidownload.setting.SelectFolderActivity;
import com.velveza.connection.BaseErrorCode;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;

import org.json.JSONObject;

/**
 * Tells the user what happened: a message, the NAS's error for a failed call, a network failure,
 * and the questions before deleting a task or when the NAS has no download folder yet.
 */
public class AlertMessageController {
    private static boolean isTimeOutShowing = false;
    private final Context mContext;

    public AlertMessageController(Context context) {
        mContext = context;
    }

    public void showInfo(String message) {
        showInfo(message, true);
    }

    /**
     * @param isDialog a dialog to confirm; otherwise a short toast (for what repeats, such as the
     *                 lists' polling)
     */
    public void showInfo(String message, boolean isDialog) {
        if (!isDialog || !canShowDialog()) {
            Toast.makeText(mContext, message, Toast.LENGTH_SHORT).show();
            return;
        }
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .show();
    }

    /**
     * Shown once until it is closed, however often the polling times out meanwhile.
     */
    public void showTimeOutInfo(String message) {
        if (isTimeOutShowing || !canShowDialog()) {
            return;
        }
        isTimeOutShowing = true;
        new AlertDialog.Builder(mContext)
                .setMessage(message)
                .setPositiveButton(R.string.ok, null)
                .setOnDismissListener(dialog -> isTimeOutShowing = false)
                .show();
    }

    /**
     * The NAS's error of the call act, as text the user can read; an expired session is revived.
     */
    public void showErrorMsgInfo(String act, JSONObject json) {
        int errorCode = json.optInt("error_code", BaseErrorCode.ERROR_CODE_9999);
        if (errorCode == BaseErrorCode.ERROR_CODE_8888) {
            // the connection failed: its reason is in the message
            showInfo(json.optString("error_msg", mContext.getString(R.string.NETWORK_ERROR)), false);
        } else if (mContext instanceof Activity) {
            ErrorHandleHelper.handleError((Activity) mContext, ErrorHandleHelper.convertErrorCode(errorCode, act),
                    json.optString("error_msg"));
        }
    }

    /**
     * The NAS has no download folder yet: choose one, or sign out.
     */
    public void showChooseDownloadDirectoryDialog(final ControllerCGI controllerCGI) {
        if (!canShowDialog()) {
            return;
        }
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.confirmation)
                .setMessage(R.string.DEFAULT_DOWNLOAD_FOLDER)
                .setCancelable(false)
                .setNegativeButton(R.string.CANCEL, (dialog, which) -> {
                    controllerCGI.signOut();
                    LoginInfoProvider.getInstance().logout();
                    Intent intent = new Intent(mContext, LoginContainerActivity.class);
                    intent.putExtra("user_logout", true);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                    mContext.startActivity(intent);
                })
                .setPositiveButton(R.string.OK, (dialog, which) -> {
                    Intent intent = new Intent(mContext, SelectFolderActivity.class);
                    intent.putExtra("userDefault", true);
                    mContext.startActivity(intent);
                })
                .show();
    }

    /**
     * Asks before deleting the task, and whether its downloaded files go too.
     */
    public void showDeleteConfirmDialog(final String id, final String type) {
        final CheckBox deleteFiles = new CheckBox(mContext);
        deleteFiles.setText(R.string.delete_files_too);
        new AlertDialog.Builder(mContext)
                .setTitle(R.string.delete)
                .setMessage(R.string.REMOVE_ITEM_INFO)
                .setView(deleteFiles)
                .setNegativeButton(R.string.no, null)
                .setPositiveButton(R.string.yes, (dialog, which) ->
                        new ControllerCGI(mContext).deleteDownload(deleteFiles.isChecked(), id, type))
                .show();
    }

    /**
     * A message with up to two buttons; a text "null" or "" leaves that part out. The positive
     * button sends the broadcast action, when one is given.
     */
    public void showSimpleConfirmDialog(String title, String message, String negativeText, String positiveText,
                                        final String action) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        if (isGiven(title)) {
            builder.setTitle(title);
        }
        if (isGiven(message)) {
            builder.setMessage(message);
        }
        if (isGiven(negativeText)) {
            builder.setNegativeButton(negativeText, null);
        }
        if (isGiven(positiveText)) {
            builder.setPositiveButton(positiveText, (dialog, which) -> {
                if (isGiven(action)) {
                    mContext.sendBroadcast(new Intent(action));
                }
            });
        }
        builder.show();
    }

    private static boolean isGiven(String text) {
        return text != null && text.length() != 0 && !text.equals("null");
    }

    private boolean canShowDialog() {
        return mContext instanceof Activity && !((Activity) mContext).isFinishing();
    }
}
