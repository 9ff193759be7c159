/*
 * Shows a non-cancelable dialog with a numeric field and hands the typed code to the listener set
 * through setOnVerifyCodeEnterListener when OK is pressed. Cancel just closes the dialog, and
 * nothing is reported.
 */
package com.velveza.libraryasustorlogin.utilities;

import android.app.Activity;
import android.text.InputType;
import android.widget.EditText;

import androidx.appcompat.app.AlertDialog;

import com.velveza.libraryasustorlogin.R;

/**
 * Asks for the code of the two-step verification.
 */
public class UtilTwoStepAuth {
    private OnVerifyCodeEnterListener mListener;

    public interface OnVerifyCodeEnterListener {
        void onVerifyCodeEnter(String verifyCode);
    }

    public void setOnVerifyCodeEnterListener(OnVerifyCodeEnterListener listener) {
        mListener = listener;
    }

    public void showVerifyDialog(Activity activity) {
        EditText editText = new EditText(activity);
        editText.setId(R.id.editText_verify_code);
        // Numeric keyboard only; the text is passed on unchecked, so it may be empty.
        editText.setInputType(InputType.TYPE_CLASS_NUMBER);
        editText.setHint(R.string.verify_code);
        new AlertDialog.Builder(activity)
                .setTitle(R.string.two_step_verification)
                .setView(editText)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.ok, (dialog, which) -> {
                    // The listener is read at click time, so a listener set after the dialog opens
                    // still gets the code.
                    if (mListener != null) {
                        mListener.onVerifyCodeEnter(editText.getText().toString());
                    }
                })
                .setCancelable(false)
                .show();
    }
}
