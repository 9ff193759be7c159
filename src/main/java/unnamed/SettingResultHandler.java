/*
 * Handles results delivered to the general settings screen, with mode choosing the handling. Mode
 * 0 takes a preferences result, dismisses the progress dialog, then either fills the max-download,
 * auto-remove and folder views or shows an error dialog. Mode 1 takes a changed flag and shows or
 * hides the bottom apply bar, animating only when its state flips. Any other mode takes a
 * connection result and finishes the activity on success or shows an error. Every branch returns
 * Unit and needs mBinding to be set before a result arrives.
 */
package unnamed;

import android.app.Dialog;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatSpinner;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.picker.utilities.ShareFolderTool;
import com.velveza.aidownload.setting.GeneralSettingActivity;
import com.velveza.aidownload.setting.data.UserPreferenceResponse;

import kotlin.NoWhenBranchMatchedException;

public final class SettingResultHandler implements ContinuationCallback {

    /**
     * Screen whose views, binding and progress dialog every branch reads and changes.
     */
    public final GeneralSettingActivity activity;
    /**
     * 0 for preference loading, 1 for the apply-bar toggle, anything else for the finishing
     * result.
     */
    public final int mode;

    public SettingResultHandler(GeneralSettingActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final Object onResult(Object pc) {
        int i = this.mode;
        String incompletePath = "";
        // Starts as 8 (View.GONE) and becomes 0 (View.VISIBLE) only in mode 1 when change is true.
        int visibility = 8;
        Unit unit = Unit.INSTANCE;
        GeneralSettingActivity generalSettingActivity = this.activity;
        switch (i) {
            case 0:
                ConnectionSuccess connectionSuccess = (ConnectionSuccess) pc;
                // The progress dialog is dismissed first, whatever the outcome.
                Dialog dialog = generalSettingActivity.mProgressDialog;
                if (dialog != null && dialog.isShowing()) {
                    ProgressDialog progressDialog = generalSettingActivity.mProgressDialog;
                    if (progressDialog != null) {
                        progressDialog.dismiss();
                    }
                }
                // Success and error are the only result types handled; anything else throws below.
                if (connectionSuccess instanceof SuccessResult) {
                    SuccessResult successResult = (SuccessResult) connectionSuccess;
                    UserPreferenceResponse userPreferenceResponse = (UserPreferenceResponse) successResult.data;
                    // A null value hides the row and its divider; otherwise the spinner selects
                    // value minus one, so a value of 3 selects index 2, the third entry.
                    Number maxDownloadNumber = userPreferenceResponse.getMaxDownloadNumber();
                    if (maxDownloadNumber != null) {
                        int intValue = maxDownloadNumber.intValue();
                        SettingBinding settingBinding = generalSettingActivity.mBinding;
                        // Each read of mBinding repeats the null check, and a null binding throws
                        // through Checks.throwUninitialized instead of continuing.
                        if (settingBinding == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout) settingBinding.maxDownloadLayout).setVisibility(0);
                        SettingBinding settingBinding2 = generalSettingActivity.mBinding;
                        if (settingBinding2 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        settingBinding2.maxDownloadDivider.setVisibility(0);
                        SettingBinding settingBinding3 = generalSettingActivity.mBinding;
                        if (settingBinding3 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((AppCompatSpinner) settingBinding3.maxDownloadSpinner).setSelection(intValue - 1);
                    } else {
                        SettingBinding settingBinding4 = generalSettingActivity.mBinding;
                        if (settingBinding4 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout) settingBinding4.maxDownloadLayout).setVisibility(8);
                        SettingBinding settingBinding5 = generalSettingActivity.mBinding;
                        if (settingBinding5 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        settingBinding5.maxDownloadDivider.setVisibility(8);
                    }
                    // The auto-remove switch is shown and set only when a value was sent; null
                    // hides it.
                    Boolean enableAutoRemove = userPreferenceResponse.getEnableAutoRemove();
                    if (enableAutoRemove != null) {
                        boolean booleanValue = enableAutoRemove;
                        SettingBinding settingBinding6 = generalSettingActivity.mBinding;
                        if (settingBinding6 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        settingBinding6.autoRemoveSwitch.setVisibility(0);
                        SettingBinding settingBinding7 = generalSettingActivity.mBinding;
                        if (settingBinding7 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        settingBinding7.autoRemoveSwitch.setChecked(booleanValue);
                    } else {
                        SettingBinding settingBinding8 = generalSettingActivity.mBinding;
                        if (settingBinding8 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        settingBinding8.autoRemoveSwitch.setVisibility(8);
                    }
                    SettingBinding settingBinding9 = generalSettingActivity.mBinding;
                    if (settingBinding9 == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    // A null folder path is shown as the display name of an empty path.
                    TextView textView = settingBinding9.downloadDirText;
                    ShareFolderTool shareFolderTool = ShareFolderTool.INSTANCE;
                    String defaultDownloadDir = userPreferenceResponse.getDefaultDownloadDir();
                    if (defaultDownloadDir == null) {
                        defaultDownloadDir = "";
                    }
                    textView.setText(shareFolderTool.getPathDisplayName(defaultDownloadDir));
                    SettingBinding settingBinding10 = generalSettingActivity.mBinding;
                    if (settingBinding10 == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    TextView textView2 = settingBinding10.incompleteDirText;
                    // incompletePath starts as an empty string, so a null value shows the same as
                    // an empty path.
                    String incompleteDir = userPreferenceResponse.getIncompleteDir();
                    if (incompleteDir != null) {
                        incompletePath = incompleteDir;
                    }
                    textView2.setText(shareFolderTool.getPathDisplayName(incompletePath));
                } else if (connectionSuccess instanceof ApiError) {
                    ApiError apiError = (ApiError) connectionSuccess;
                    int errorCode = apiError.getErrorCode();
                    String errorMessage = apiError.getErrorMessage();
                    if (errorMessage == null) {
                        errorMessage = "";
                    }
                    // Locally known text for the code wins; the sent message is used only when
                    // that lookup is empty, e.g. an unknown code shows the sent text.
                    String message = ErrorTexts.getMessage(generalSettingActivity, errorCode);
                    if (message.length() == 0) {
                        message = errorMessage;
                    }
                    Lazy lazy = ErrorDialogHelper.dialogLock;
                    // This dialog gets a callback built from the activity, unlike the error dialog
                    // in the last mode, which gets null.
                    ErrorDialogHelper.showError(generalSettingActivity, errorCode, message, new TaskDispatcher(7, generalSettingActivity));
                } else {
                    // A result that is neither success nor error throws
                    // NoWhenBranchMatchedException.
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
            case 1:
                // Animates only when the bar's state flips: a visible bar with change false plays
                // footer_disappear, a hidden bar with change true plays footer_appear; a visible
                // bar with change true plays nothing.
                Boolean change = (Boolean) pc;
                SettingBinding settingBinding11 = generalSettingActivity.mBinding;
                if (settingBinding11 == null) {
                    Checks.throwUninitialized("mBinding");
                    throw null;
                }
                ConstraintLayout constraintLayout = (ConstraintLayout) settingBinding11.bottomApplyLayout;
                // Throws if the layout field is null, before its visibility is read.
                Checks.checkExpressionNotNull(constraintLayout, "bottomApplyLayout");
                if (constraintLayout.getVisibility() == 0 && !change.booleanValue()) {
                    SettingBinding settingBinding12 = generalSettingActivity.mBinding;
                    if (settingBinding12 != null) {
                        ConstraintLayout constraintLayout2 = (ConstraintLayout) settingBinding12.bottomApplyLayout;
                        Animation loadAnimation = AnimationUtils.loadAnimation(generalSettingActivity, R.anim.footer_disappear);
                        constraintLayout2.startAnimation(loadAnimation);
                    } else {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                } else {
                    SettingBinding settingBinding13 = generalSettingActivity.mBinding;
                    if (settingBinding13 == null) {
                        Checks.throwUninitialized("mBinding");
                        throw null;
                    }
                    ConstraintLayout constraintLayout3 = (ConstraintLayout) settingBinding13.bottomApplyLayout;
                    Checks.checkExpressionNotNull(constraintLayout3, "bottomApplyLayout");
                    if (constraintLayout3.getVisibility() != 0 && change.booleanValue()) {
                        SettingBinding settingBinding14 = generalSettingActivity.mBinding;
                        if (settingBinding14 == null) {
                            Checks.throwUninitialized("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout) settingBinding14.bottomApplyLayout).startAnimation(AnimationUtils.loadAnimation(generalSettingActivity, R.anim.footer_appear));
                    }
                }
                // Whatever animation ran, visibility is then set straight from change: true shows
                // the bar, false hides it.
                SettingBinding settingBinding15 = generalSettingActivity.mBinding;
                if (settingBinding15 == null) {
                    Checks.throwUninitialized("mBinding");
                    throw null;
                }
                ConstraintLayout constraintLayout4 = (ConstraintLayout) settingBinding15.bottomApplyLayout;
                Checks.checkExpressionNotNull(constraintLayout4, "bottomApplyLayout");
                Checks.checkNotNull(change);
                if (change.booleanValue()) {
                    visibility = 0;
                }
                constraintLayout4.setVisibility(visibility);
                return unit;
            default:
                ConnectionSuccess connectionSuccess2 = (ConnectionSuccess) pc;
                // Same dismissal as mode 0, so the dialog is closed before finishing or showing an
                // error.
                Dialog dialog2 = generalSettingActivity.mProgressDialog;
                if (dialog2 != null && dialog2.isShowing()) {
                    ProgressDialog progressDialog2 = generalSettingActivity.mProgressDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.dismiss();
                    }
                }
                if (connectionSuccess2 instanceof SuccessResult) {
                    // Success closes the settings screen.
                    generalSettingActivity.finish();
                } else if (connectionSuccess2 instanceof ApiError) {
                    ApiError apiError2 = (ApiError) connectionSuccess2;
                    int errorCode2 = apiError2.getErrorCode();
                    String errorMessage2 = apiError2.getErrorMessage();
                    if (errorMessage2 == null) {
                        errorMessage2 = "";
                    }
                    // Reaches the same outcome as mode 0 in the other order: the local text
                    // replaces the sent message only when it is non-empty.
                    String localMessage = ErrorTexts.getMessage(generalSettingActivity, errorCode2);
                    if (localMessage.length() != 0) {
                        errorMessage2 = localMessage;
                    }
                    Lazy lazy2 = ErrorDialogHelper.dialogLock;
                    // No callback is passed, so the screen stays open after the error dialog.
                    ErrorDialogHelper.showError(generalSettingActivity, errorCode2, errorMessage2, null);
                } else {
                    throw new NoWhenBranchMatchedException();
                }
                return unit;
        }
    }
}
