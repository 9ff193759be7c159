/*
 * Callback for ConnectionSettingActivity whose kind selects one of three reactions. Kind 0 fills
 * the DHT, port and encryption controls from a loaded UserPreferenceResponse. Kind 1 shows or
 * hides the bottom apply bar from a Boolean. Any other kind finishes the activity on a
 * SuccessResult. Both result-handling kinds dismiss the progress dialog first and show an error
 * dialog for an ApiError. Every branch needs activity.binding to be set, otherwise it ends in a
 * throw.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.view.animation.AnimationUtils;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.setting.ConnectionSettingActivity;
import com.velveza.aidownload.setting.data.UserPreferenceResponse;

import kotlin.NoWhenBranchMatchedException;

public final class SettingResultHandler2 implements e21 {
    /**
     * 0 selects settings loading, 1 selects apply-bar visibility, and any other value selects the
     * result handling in the default branch.
     */
    public final int kind;
    @NonNull
    public final ConnectionSettingActivity activity;

    public SettingResultHandler2(@NonNull final ConnectionSettingActivity activity, int n) {
        this.kind = n;
        this.activity = activity;
    }

    @NonNull
    @Override
    public final Object j(@NonNull final Object p0) {
        final int kind = this.kind;
        // 8 is View.GONE and 0 is View.VISIBLE; only case 1 changes this value, according to its
        // Boolean.
        int visibility = 8;
        final b74 unit = b74.a;
        ConnectionSettingActivity activity = this.activity;
        switch (kind) {
            default: {
                final ConnectionSuccess settingsState = (ConnectionSuccess)p0;
                final Dialog progressDialog = activity.progressDialog;
                // The progress dialog is dismissed before reacting, so it does not stay on screen
                // over the finished activity or the error dialog.
                if (progressDialog != null && progressDialog.isShowing()) {
                    final ProgressDialog progressDialog2 = activity.progressDialog;
                    if (progressDialog2 != null) {
                        progressDialog2.dismiss();
                    }
                }
                if (settingsState instanceof SuccessResult) {
                    activity.finish();
                    break;
                }
                // Only SuccessResult and ApiError are handled; any other ConnectionSuccess subtype
                // throws NoWhenBranchMatchedException.
                if (!(settingsState instanceof ApiError)) {
                    throw new NoWhenBranchMatchedException();
                }
                final ApiError apiError = (ApiError)settingsState;
                final int errorCode = apiError.getErrorCode();
                String errorMessage;
                if ((errorMessage = apiError.getErrorMessage()) == null) {
                    errorMessage = "";
                }
                String handleResponseCode;
                // The text from errorMessageOf for the code wins. Only when it is empty is the
                // ApiError's own message used, and that message is itself replaced by an empty
                // string when null.
                if ((handleResponseCode = LibraryFactory.errorMessageOf(activity, errorCode)).length() == 0) {
                    handleResponseCode = errorMessage;
                }
                final yu3 dialogLock = ErrorDialogHelper.dialogLock;
                // null is passed as the last argument here, whereas case 0 passes a
                // TaskDispatcher; the activity stays open after an error.
                ErrorDialogHelper.showError((Context) activity, errorCode, handleResponseCode, null);
                break;
            }
            case 1: {
                final Boolean b = (Boolean)p0;
                final ConnectionSettingBinding binding = activity.binding;
                if (binding == null) {
                    pe1.j0("mBinding");
                    throw null;
                }
                final ConstraintLayout bottomApplyLayout = (ConstraintLayout)binding.bottomApplyLayout;
                pe1.t(bottomApplyLayout, "bottomApplyLayout");
                // Animates only when the state changes: the disappear animation runs when the bar
                // is visible and b is false, and the appear animation runs when it is hidden and b
                // is true. Repeating the same value only reapplies the visibility.
                if (bottomApplyLayout.getVisibility() == 0 && !b) {
                    final ConnectionSettingBinding binding2 = activity.binding;
                    if (binding2 != null) {
                        ((ConstraintLayout)binding2.bottomApplyLayout).startAnimation(AnimationUtils.loadAnimation((Context)activity, R.anim.footer_disappear));
                    }
                    else {
                        pe1.j0("mBinding");
                        throw null;
                    }
                }
                else {
                    final ConnectionSettingBinding binding3 = activity.binding;
                    if (binding3 == null) {
                        pe1.j0("mBinding");
                        throw null;
                    }
                    final ConstraintLayout bottomApplyLayout2 = (ConstraintLayout)binding3.bottomApplyLayout;
                    pe1.t(bottomApplyLayout2, "bottomApplyLayout");
                    if (bottomApplyLayout2.getVisibility() != 0 && b) {
                        final ConnectionSettingBinding binding4 = activity.binding;
                        if (binding4 != null) {
                            ((ConstraintLayout)binding4.bottomApplyLayout).startAnimation(AnimationUtils.loadAnimation((Context)activity, R.anim.footer_appear));
                        }
                        else {
                            pe1.j0("mBinding");
                            throw null;
                        }
                    }
                }
                final ConnectionSettingBinding binding5 = activity.binding;
                if (binding5 == null) {
                    pe1.j0("mBinding");
                    throw null;
                }
                final ConstraintLayout bottomApplyLayout3 = (ConstraintLayout)binding5.bottomApplyLayout;
                pe1.t(bottomApplyLayout3, "bottomApplyLayout");
                pe1.r(b);
                if (b) {
                    visibility = 0;
                }
                // The visibility is set right after the animation starts, so a hidden bar becomes
                // GONE at once while the disappear animation plays.
                bottomApplyLayout3.setVisibility(visibility);
                break;
            }
            case 0: {
                final ConnectionSuccess settingsState2 = (ConnectionSuccess)p0;
                final Dialog progressDialog3 = activity.progressDialog;
                if (progressDialog3 != null && progressDialog3.isShowing()) {
                    final ProgressDialog progressDialog4 = activity.progressDialog;
                    if (progressDialog4 != null) {
                        progressDialog4.dismiss();
                    }
                }
                if (settingsState2 instanceof SuccessResult) {
                    // Each of the three optional fields drives one row: a null value hides the
                    // row, and a present value shows it and fills it in.
                    final UserPreferenceResponse userPreferenceResponse = (UserPreferenceResponse)((SuccessResult)settingsState2).data;
                    final Boolean enableDht = userPreferenceResponse.getEnableDht();
                    if (enableDht != null) {
                        final boolean booleanValue = enableDht;
                        final ConnectionSettingBinding binding6 = activity.binding;
                        if (binding6 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((SwitchCompat)binding6.dhtSwitch).setVisibility(0);
                        final ConnectionSettingBinding binding7 = activity.binding;
                        if (binding7 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((SwitchCompat)binding7.dhtSwitch).setChecked(booleanValue);
                    }
                    else {
                        final ConnectionSettingBinding binding8 = activity.binding;
                        if (binding8 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((SwitchCompat)binding8.dhtSwitch).setVisibility(8);
                    }
                    final Number port = userPreferenceResponse.getPort();
                    if (port != null) {
                        // The port is shown as decimal text, for example 6881 becomes "6881".
                        final int intValue = port.intValue();
                        final ConnectionSettingBinding binding9 = activity.binding;
                        if (binding9 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout)binding9.portLayout).setVisibility(0);
                        final ConnectionSettingBinding binding10 = activity.binding;
                        if (binding10 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        binding10.portLabel.setVisibility(0);
                        final ConnectionSettingBinding binding11 = activity.binding;
                        if (binding11 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((AppCompatEditText)binding11.portInput).setText((CharSequence)String.valueOf(intValue));
                    }
                    else {
                        final ConnectionSettingBinding binding12 = activity.binding;
                        if (binding12 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout)binding12.portLayout).setVisibility(8);
                        final ConnectionSettingBinding binding13 = activity.binding;
                        if (binding13 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        binding13.portLabel.setVisibility(8);
                    }
                    final Number enableEncryption = userPreferenceResponse.getEnableEncryption();
                    if (enableEncryption != null) {
                        // The number is used directly as the spinner's item index, so 2 selects
                        // the third entry.
                        final int intValue2 = enableEncryption.intValue();
                        final ConnectionSettingBinding binding14 = activity.binding;
                        if (binding14 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout)binding14.encryptionLayout).setVisibility(0);
                        final ConnectionSettingBinding binding15 = activity.binding;
                        if (binding15 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        binding15.encryptionLabel.setVisibility(0);
                        final ConnectionSettingBinding binding16 = activity.binding;
                        if (binding16 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((AppCompatSpinner)binding16.encryptionSpinner).setSelection(intValue2);
                    }
                    else {
                        final ConnectionSettingBinding binding17 = activity.binding;
                        if (binding17 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((ConstraintLayout)binding17.encryptionLayout).setVisibility(8);
                        final ConnectionSettingBinding binding18 = activity.binding;
                        if (binding18 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        binding18.encryptionLabel.setVisibility(8);
                    }
                    // Returns here so the ApiError check below runs only for non-success results.
                    return unit;
                }
                if (settingsState2 instanceof ApiError) {
                    final ApiError apiError2 = (ApiError)settingsState2;
                    final int errorCode2 = apiError2.getErrorCode();
                    String errorMessage2;
                    if ((errorMessage2 = apiError2.getErrorMessage()) == null) {
                        errorMessage2 = "";
                    }
                    String v;
                    if ((v = LibraryFactory.errorMessageOf(activity, errorCode2)).length() == 0) {
                        v = errorMessage2;
                    }
                    final yu3 dialogLock2 = ErrorDialogHelper.dialogLock;
                    // Unlike the default branch, the error dialog gets a TaskDispatcher(3,
                    // activity) as its final argument.
                    ErrorDialogHelper.showError(activity, errorCode2, v, new TaskDispatcher(3, activity));
                    return unit;
                }
                // Reached only for a ConnectionSuccess that is neither SuccessResult nor ApiError.
                throw new NoWhenBranchMatchedException();
            }
        }
        // Reached after the default branch and case 1; case 0 returns from inside its own branch.
        return unit;
    }
}
