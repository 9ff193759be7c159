/*
 * Serves as the activity-result callback for LockedSettingActivity, with kind fixed at
 * construction to pick the behaviour. For a nonzero kind, only a result with code -1
 * (Activity.RESULT_OK) whose BUNDLE_KEY_LOCK_ENTRANCE_STATE extra holds one of three known states
 * leads to a Snackbar on the activity's root view. Any other result, a missing Intent or extra, or
 * an unknown state ends the call with no effect.
 */
package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.material.snackbar.Snackbar;
import com.velveza.libraryasustorpasscodelock.R;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

import kotlin.jvm.internal.Intrinsics;

/**
 * Handles an activity result for LockedSettingActivity. Kind 0 always refreshes the screen's lock state.
 * Any other kind inspects the result and may show a confirmation.
 */
public final class LockSettingResultCallback implements ActivityResultCallback<ActivityResult> {
    /**
     * 0 selects the refresh path; every other value selects the result-inspection path.
     */
    public final int kind;
    public final LockedSettingActivity activity;

    public LockSettingResultCallback(LockedSettingActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void onActivityResult(ActivityResult object) {
        LockedSettingActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    // The result contents are ignored. The refresh runs whatever the result code is.
                    ActivityResult ignored = (ActivityResult) object;
                    int state = LockedSettingActivity.DEFAULT_STATE;
                    activity.refreshState();
                    break;
                }
            default:
                {
                    ActivityResult result = (ActivityResult) object;
                    int state = LockedSettingActivity.DEFAULT_STATE;
                    // A null result, or any code other than -1, falls straight out with nothing
                    // shown.
                    if (result != null && result.getResultCode() == -1) {
                        Intent data = result.getData();
                        String entranceState;
                        // A missing Intent is handled like an absent extra: entranceState stays
                        // null and nothing is shown.
                        if (data != null) {
                            entranceState = data.getStringExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE");
                        } else {
                            entranceState = null;
                        }

                        if (entranceState != null) {
                            // The hash picks a candidate case and equals confirms it, because
                            // distinct strings can share a hash code; a colliding unknown state
                            // reaches break and shows nothing.
                            switch (entranceState.hashCode()) {
                                case -831090313:
                                    if (entranceState.equals("LOCK_ENTRANCE_STATUS_RESET")) {
                                        // RESET uses the passcode-updated text, ENABLE the
                                        // set-successfully text and REVOKE the deleted text, each
                                        // taken from library resources.
                                        String updated = activity.getString(R.string.lib_passcode_lock_label_passcode_updated);
                                        Intrinsics.checkNotNullExpressionValue(updated, "getString(...)");
                                        // 3000 is a custom duration in milliseconds, so each
                                        // message stays for three seconds; return skips the rest
                                        // of the method.
                                        Snackbar.make(activity.getBinding().getRoot(), updated, 3000).show();
                                        return;
                                    }
                                    break;
                                case -358402501:
                                    if (entranceState.equals("LOCK_ENTRANCE_STATUS_ENABLE")) {
                                        String enabled = activity.getString(R.string.lib_passcode_lock_label_set_passcode_successfully);
                                        Intrinsics.checkNotNullExpressionValue(enabled, "getString(...)");
                                        Snackbar.make(activity.getBinding().getRoot(), enabled, 3000).show();
                                        return;
                                    }
                                    break;
                                // This last case has no break, and leaving the switch ends the
                                // method just as break does.
                                case 6102846:
                                    if (entranceState.equals("LOCK_ENTRANCE_STATUS_REVOKE")) {
                                        String deleted = activity.getString(R.string.lib_passcode_lock_label_passcode_deleted);
                                        Intrinsics.checkNotNullExpressionValue(deleted, "getString(...)");
                                        Snackbar.make(activity.getBinding().getRoot(), deleted, 3000).show();
                                        return;
                                    }
                            }
                        }
                    }
                }
        }
    }
}
