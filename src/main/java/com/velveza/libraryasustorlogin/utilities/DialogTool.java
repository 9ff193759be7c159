/*
 * Builds AlertDialogs for the library's screens: progress dialogs whose body is an inflated
 * progress layout with a message, a titled custom view with a cancel button, a one-button OK
 * dialog and a two-button confirm dialog. Each show method creates, shows and returns the dialog
 * so the caller can dismiss it later; buildCancelProgressDialog leaves showing to the caller.
 * Every dialog except the OK dialog without a listener is not cancelable, so back presses and
 * outside taps do not close it.
 */
package com.velveza.libraryasustorlogin.utilities;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.velveza.libraryasustorlogin.R;

/**
 * The library's dialogs: messages to confirm, questions, and progress.
 */
public class DialogTool {
    private DialogTool() {
    }

    /**
     * A progress dialog with a cancel button, built but not shown.
     */
    public static Dialog buildCancelProgressDialog(Activity activity, String message, String cancelText,
                                                   DialogInterface.OnClickListener cancelListener) {
        // Not cancelable, so the dialog closes only through its negative button or the caller's
        // dismiss; cancelListener runs on that button.
        return new AlertDialog.Builder(activity)
                .setView(progressView(activity, message))
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .create();
    }

    /**
     * No buttons and not cancelable, so the caller must keep the returned dialog and dismiss it,
     * or it stays over the activity.
     */
    public static Dialog showProgressDialog(Activity activity, String message) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setView(progressView(activity, message))
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    public static Dialog showCancelCustomDialog(Activity activity, String title, View view, String cancelText,
                                                DialogInterface.OnClickListener cancelListener) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setView(view)
                .setNegativeButton(cancelText, cancelListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Delegates with a null listener, which makes the dialog cancelable and leaves its OK button
     * only to close it.
     */
    public static Dialog showCheckDialog(Activity activity, String title, String message) {
        return showCheckDialog(activity, title, message, null);
    }

    public static Dialog showCheckDialog(Activity activity, String title, String message,
                                         DialogInterface.OnClickListener okListener) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setPositiveButton(R.string.ok, okListener)
                .setCancelable(okListener == null) // with a listener, only its button closes it, so the listener runs
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Confirm dialog with localized Cancel and OK labels; Cancel has no listener and only closes
     * the dialog.
     */
    public static Dialog showDialog(Activity activity, String title, String message,
                                    DialogInterface.OnClickListener okListener) {
        return showDialog(activity, title, message, activity.getString(R.string.cancel),
                activity.getString(R.string.ok), null, okListener);
    }

    /**
     * Either listener may be null; a tap on either button closes the dialog after its listener
     * runs.
     */
    public static Dialog showDialog(Activity activity, String title, String message, String negativeText,
                                    String positiveText, DialogInterface.OnClickListener negativeListener,
                                    DialogInterface.OnClickListener positiveListener) {
        Dialog dialog = new AlertDialog.Builder(activity)
                .setTitle(title)
                .setMessage(message)
                .setNegativeButton(negativeText, negativeListener)
                .setPositiveButton(positiveText, positiveListener)
                .setCancelable(false)
                .create();
        dialog.show();
        return dialog;
    }

    /**
     * Inflates dialog_progress with no parent, since setView in the AlertDialog gives the view its
     * parent, then fills in the message TextView.
     */
    private static View progressView(Activity activity, String message) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_progress, null);
        ((TextView) view.findViewById(R.id.dialog_progress_message)).setText(message);
        return view;
    }
}
