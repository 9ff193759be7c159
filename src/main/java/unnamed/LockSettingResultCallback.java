package unnamed;

import android.content.Intent;

import androidx.activity.result.ActivityResult;

import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

/**
 * Handles an activity result for LockedSettingActivity. Kind 0 always schedules a lock-state task.
 * Any other kind inspects the result and may show a confirmation.
 */
public final class LockSettingResultCallback implements y3 {
    public final int kind;
    public final LockedSettingActivity activity;

    public LockSettingResultCallback(LockedSettingActivity activity, int kind) {
        super();
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final void c(Object object) {
        LockedSettingActivity activity = this.activity;
        switch (this.kind) {
            case 0:
                {
                    // The result contents are ignored. The task runs whatever the result code is.
                    ActivityResult ignored = (ActivityResult) object;
                    int state = LockedSettingActivity.DEFAULT_STATE;
                    TaskState task = TaskState.instance;
                    // The shared TaskState is created and stored on first use, and later callbacks
                    // reuse it.
                    if (task == null) {
                        task = new TaskState();
                        TaskState.instance = task;
                    }

                    task.execute(new LockStateTask(task, activity, 1));
                    break;
                }
            default:
                {
                    ActivityResult result = (ActivityResult) object;
                    int state = LockedSettingActivity.DEFAULT_STATE;
                    // Only a result code of -1, which is Activity.RESULT_OK, is inspected. A
                    // cancelled or null result shows nothing.
                    if (result != null && result.g == -1) {
                        Intent data = result.h;
                        String entranceState;
                        if (data != null) {
                            // A missing intent or a missing extra leaves entranceState null, so
                            // nothing is shown.
                            entranceState = data.getStringExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE");
                        } else {
                            entranceState = null;
                        }

                        if (entranceState != null) {
                            // The hash is only a shortcut. Equals confirms the value, so a string
                            // with a colliding hash falls through without showing anything.
                            switch (entranceState.hashCode()) {
                                case -831090313:
                                    if (entranceState.equals("LOCK_ENTRANCE_STATUS_RESET")) {
                                        String updated = activity.getString(PasscodeStrings.lib_passcode_lock_label_passcode_updated);
                                        pe1.t(updated, "getString(...)");
                                        qn3.f(activity.getBinding().root, updated, 3000).g();
                                        return;
                                    }
                                    // An unrecognised state shows no message.
                                    break;
                                case -358402501:
                                    if (entranceState.equals("LOCK_ENTRANCE_STATUS_ENABLE")) {
                                        String enabled = activity.getString(PasscodeStrings.lib_passcode_lock_label_set_passcode_successfully);
                                        pe1.t(enabled, "getString(...)");
                                        qn3.f(activity.getBinding().root, enabled, 3000).g();
                                        return;
                                    }
                                    break;
                                case 6102846:
                                    if (entranceState.equals("LOCK_ENTRANCE_STATUS_REVOKE")) {
                                        String deleted = activity.getString(PasscodeStrings.lib_passcode_lock_label_passcode_deleted);
                                        pe1.t(deleted, "getString(...)");
                                        qn3.f(activity.getBinding().root, deleted, 3000).g();
                                        return;
                                    }
                            }
                        }
                    }
                }
        }
    }
}
