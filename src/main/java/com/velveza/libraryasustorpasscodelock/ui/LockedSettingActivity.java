package com.velveza.libraryasustorpasscodelock.ui;

import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.velveza.aidownload.Global;

import java.util.WeakHashMap;

import unnamed.ActivityLauncher;
import unnamed.AnimRes;
import unnamed.BackPressedHandler;
import unnamed.ClickActionListener;
import unnamed.DialogCallback;
import unnamed.InsetsHelper;
import unnamed.Intrinsics;
import unnamed.LatencyFormatter;
import unnamed.LatencySheet;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LockPrefs;
import unnamed.LockSettingResultCallback;
import unnamed.MultiHolder;
import unnamed.MultiTypeHandler;
import unnamed.NotificationRuleSheet;
import unnamed.PermissionRequestContract;
import unnamed.PreferenceStore;
import unnamed.PrefsInitializer;
import unnamed.SettingBinding;
import unnamed.StringRes;
import unnamed.TagMapHolder;
import unnamed.TaskCallback;
import unnamed.TaskDispatcher;
import unnamed.TaskState;

/**
 * Settings screen for the passcode lock. Each row's click is handled in onClick, and refreshState
 * runs on every resume so the switches and rows match TaskState after returning from the edit
 * screen or a sheet.
 */
public final class LockedSettingActivity extends AppCompatActivity implements View.OnClickListener {
    public ActivityLauncher editLauncher;
    public ActivityLauncher unlockLauncher;
    public final Lazy binding = LazyKt.lazy(new TaskDispatcher(12, this));

    public static final int DEFAULT_STATE = 0;

    public final SettingBinding getBinding() {
        return (SettingBinding) binding.getValue();
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(getBinding().root);

        // Both launchers are created in onCreate. Their result callbacks are told apart by index:
        // 0 for unlockLauncher and 1 for editLauncher.
        ActivityLauncher unlockLauncher = q(
                new LockSettingResultCallback(this, 0),
                new PermissionRequestContract(1)
        );
        this.unlockLauncher = unlockLauncher;

        ActivityLauncher editLauncher = q(
            new LockSettingResultCallback(this, 1),
                new PermissionRequestContract(1)
        );
        this.editLauncher = editLauncher;

        // Loads the tag map holder before the insets listener is set.
        WeakHashMap tagMap = TagMapHolder.tagMap;
        InsetsHelper.setInsetsListener(getBinding().root, new MultiTypeHandler(17));

        getBinding().resetPasscodeItem.setOnClickListener(this);
        getBinding().latencyItem.setOnClickListener(this);
        getBinding().biometricItem.setOnClickListener(this);
        getBinding().passcodeLockItem.setOnClickListener(this);
        getBinding().notificationRuleItem.setOnClickListener(this);
        getBinding().toolbar.setTitle(getString(StringRes.lib_passcode_lock_title_passcode_lock));
        getBinding().toolbar.setNavigationOnClickListener(new ClickActionListener(12, this));
        o().a(this, new BackPressedHandler(7, this));
    }

    @Override
    public final void onResume() {
        super.onResume();

        this.refreshState();
    }

    @Override
    public void onClick(View view) {
        // The extra tells the edit screen which flow to run. With the lock already enabled, a tap
        // means REVOKE, otherwise ENABLE.
        if (Intrinsics.areEqual(view, getBinding().passcodeLockItem)) {
            final Intent intent = new Intent(this, LockedEditActivity.class);

            // Every branch creates the TaskState singleton before reading TaskState statics, so
            // the first tap works even if nothing has created it yet.
            if (TaskState.instance == null) {
                TaskState.instance = new TaskState();
            }
            boolean lockState = TaskState.isLockEnabled();
            String value = lockState ? "LOCK_ENTRANCE_STATUS_REVOKE" : "LOCK_ENTRANCE_STATUS_ENABLE";

            intent.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", value);
            // The launch is skipped while editLauncher is null. It is only assigned in onCreate.
            if (editLauncher != null) {
                editLauncher
                        .launch(
                                intent,
                                new MultiHolder(
                                        2,
                                        ActivityOptions.makeCustomAnimation(
                                                this,
                                                AnimRes.fade_in,
                                                AnimRes.fade_out
                                        )
                                )
                        );
            }
        } else if (Intrinsics.areEqual(view, getBinding().biometricItem)) {
            TaskState instance = TaskState.instance;
            if (instance == null) {
                instance = new TaskState();
                TaskState.instance = instance;
            }

            // Turning biometrics off is immediate and unchecks the switch here. Turning it on goes
            // through runTask, and the switch is left for the callback to set.
            boolean isBiometricEnabled = TaskState.isBiometricEnabled();
            if (isBiometricEnabled) {
                TaskState.setBiometricEnabled(false);
                getBinding().biometricSwitch.setChecked(false);
            } else {
                instance.runTask(new TaskCallback(instance, this, 2));
            }
        } else if (Intrinsics.areEqual(view, getBinding().resetPasscodeItem)) {
            final Intent intent = new Intent(this, LockedEditActivity.class);

            String value = "LOCK_ENTRANCE_STATUS_RESET";
            intent.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", value);

            if (editLauncher != null) {
                editLauncher
                        .launch(
                                intent,
                                new MultiHolder(
                                        2,
                                        ActivityOptions.makeCustomAnimation(
                                                this,
                                                AnimRes.fade_in,
                                                AnimRes.fade_out
                                        )
                                )
                        );
            }
        } else if (Intrinsics.areEqual(view, getBinding().latencyItem)) {
            if (TaskState.instance == null) {
                TaskState.instance = new TaskState();
            }

            PrefsInitializer initializer = LockPrefs.initializer;
            Global application = TaskState.application;
            // A missing APPLICATION always throws here. The throw null is never reached and only
            // marks the branch as ending.
            if (application == null) {
                Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
                throw null;
            }
            initializer.init(application);
            PreferenceStore preferences = LockPrefs.preferences;

            // Latency stays 0 when the preference store is null or has no LOCK_PREF_LATENCY entry.
            // The sheet then opens with 0 selected.
            long latency = 0;
            if (preferences != null) {
                latency = preferences.getLong("LOCK_PREF_LATENCY", 0);
            }

            final LatencySheet latencySheet = new LatencySheet(
                    latency,
                    new DialogCallback(this, 0)
            );
            latencySheet.show(r(), LatencySheet.class.getSimpleName());
        } else if (Intrinsics.areEqual(view, getBinding().notificationRuleItem)) {
            if (TaskState.instance == null) {
                TaskState.instance = new TaskState();
            }

            final NotificationRuleSheet notificationRuleSheet = new NotificationRuleSheet(
                    TaskState.getNotificationRule(),
                    new DialogCallback(this, 1)
            );
            notificationRuleSheet.show(r(), NotificationRuleSheet.class.getSimpleName());
        }
    }

    /**
     * Rebuilds the whole screen from stored state: latency text, notification rule text, switches
     * and which rows are visible.
     */
    public final void refreshState() {
        final Context context1 = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");

        if (TaskState.instance == null) {
            TaskState.instance = new TaskState();
        }

        PrefsInitializer initializer = LockPrefs.initializer;
        Global application = TaskState.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
            throw null;
        }
        initializer.init(application);

        PreferenceStore preferences = LockPrefs.preferences;

        long latency = 0;
        if (preferences != null) {
            latency = preferences.getLong("LOCK_PREF_LATENCY", 0);
        }

        getBinding().latencyText.setText(LatencyFormatter.format(context1, latency));

        final Context context2 = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");

        String rule;
        if (TaskState.instance == null) {
            TaskState.instance = new TaskState();
        }

        // Only rules 0, 1 and 2 have text. Any other stored value shows an empty label.
        switch (TaskState.getNotificationRule()) {
            case 0:
                rule = context2.getString(
                    StringRes.lib_passcode_lock_sheet_notification_rule_message_none
                );
                Intrinsics.checkNotNull(rule);
                break;
            case 1:
                rule = context2.getString(
                    StringRes.lib_passcode_lock_sheet_notification_rule_message_hide
                );
                Intrinsics.checkNotNull(rule);
                break;
            case 2:
                rule = context2.getString(
                    StringRes.lib_passcode_lock_sheet_notification_rule_message_replace
                );
                Intrinsics.checkNotNull(rule);
                break;
            default:
                rule = "";
                break;
        }

        getBinding().notificationRuleText.setText(rule);

        if (TaskState.instance == null) {
            TaskState.instance = new TaskState();
        }

        // With the lock on, the dependent rows are shown. The biometric switch is not set in this
        // branch; that is left to the TaskCallback passed to runTask.
        if (TaskState.isLockEnabled()) {
            getBinding().passcodeLockSwitch.setChecked(true);

            getBinding().latencyItem.setVisibility(View.VISIBLE);
            getBinding().resetPasscodeItem.setVisibility(View.VISIBLE);
            getBinding().biometricItem.setVisibility(View.VISIBLE);

            TaskState taskState = TaskState.instance;
            if (taskState == null) {
                taskState = new TaskState();
                TaskState.instance = taskState;
            }
            taskState.runTask(new TaskCallback(this, taskState));

            View notificationRuleItem = getBinding().notificationRuleItem;
            TaskState current = TaskState.instance;
            if (current == null) {
                current = new TaskState();
                TaskState.instance = current;
            }
            // The notification rule row depends on notificationRuleAvailable as well as on the
            // lock being on.
            notificationRuleItem.setVisibility(
                current.notificationRuleAvailable ? View.VISIBLE : View.GONE
            );
        } else {
            // With the lock off, both switches are unchecked and every dependent row is hidden, so
            // biometrics and latency cannot be changed without a passcode lock.
            getBinding().passcodeLockSwitch.setChecked(false);
            getBinding().biometricSwitch.setChecked(false);
            getBinding().biometricItem.setVisibility(View.GONE);
            getBinding().latencyItem.setVisibility(View.GONE);
            getBinding().resetPasscodeItem.setVisibility(View.GONE);
            getBinding().notificationRuleItem.setVisibility(View.GONE);
        }
    }

}
