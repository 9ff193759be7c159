/*
 * Shows the passcode-lock settings and turns each row tap into an action. The lock row and the
 * reset row open LockedEditActivity through editLauncher, with an entrance-status extra. The
 * biometric row flips the flag directly or through checkBiometric. The latency and notification
 * rows open single-choice dialogs that write to LockPreferences.preferences and then redraw the
 * screen. The state lives in VelvezaLockManager statics and shared preferences, not in the
 * activity, so refreshState rereads it on every resume and after each dialog choice. Both
 * launchers must be registered in onCreate, before the activity starts.
 */
package com.velveza.libraryasustorpasscodelock.ui;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityOptionsCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.velveza.libraryasustorpasscodelock.R;
import com.velveza.libraryasustorpasscodelock.databinding.ActivityLockedSettingBinding;
import com.velveza.libraryasustorpasscodelock.utilities.LockPreferences;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import java.util.Arrays;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;
import unnamed.LockSettingResultCallback;

/**
 * Settings screen for the passcode lock. Each row's click is handled in onClick, and refreshState
 * runs on every resume so the switches and rows match VelvezaLockManager after returning from the edit
 * screen or a sheet.
 */
public final class LockedSettingActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Null until onCreate registers it, so onClick checks for null before each launch; its results
     * go to LockSettingResultCallback with tag 1.
     */
    public ActivityResultLauncher<Intent> editLauncher;
    public ActivityResultLauncher<Intent> unlockLauncher;
    /**
     * Inflated on the first getBinding call, which happens at setContentView in onCreate. Every
     * later access reuses that one view tree, so listeners and later updates all touch the views
     * on screen.
     */
    public final Lazy<ActivityLockedSettingBinding> binding = LazyKt.lazy(() -> ActivityLockedSettingBinding.inflate(getLayoutInflater()));

    public static final int DEFAULT_STATE = 0;
    // The latencies offered, in ms, in the order of R.array.lib_passcode_lock_latency_choices
    private static final long[] LATENCIES = {0L, 60_000L, 300_000L, 900_000L, 3_600_000L};

    public final ActivityLockedSettingBinding getBinding() {
        return binding.getValue();
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);
        setContentView(getBinding().getRoot());

        // Both launchers share one callback class and are told apart only by the integer passed
        // with this activity.
        this.unlockLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new LockSettingResultCallback(this, 0)
        );

        this.editLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
            new LockSettingResultCallback(this, 1)
        );

        // Pads the screen by the system bars and the display cutout.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().getRoot(), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            // Only the left and right padding add the cutout; top and bottom take the bars alone.
            // For example, a 40 px left cutout with a 0 px left bar gives 40 px of left padding.
            v.setPadding(cutout.left + bars.left, bars.top, cutout.right + bars.right, bars.bottom);
            return insets;
        });

        getBinding().resetPasscodeItem.setOnClickListener(this);
        getBinding().latencyItem.setOnClickListener(this);
        getBinding().biometricItem.setOnClickListener(this);
        getBinding().passcodeLockItem.setOnClickListener(this);
        getBinding().notificationRuleItem.setOnClickListener(this);
        getBinding().toolbar.setTitle(getString(R.string.lib_passcode_lock_title_passcode_lock));
        // Sends the toolbar arrow through the dispatcher, so it runs the same back callback as the
        // system back gesture.
        getBinding().toolbar.setNavigationOnClickListener(v -> getOnBackPressedDispatcher().onBackPressed());
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                // The caller always sees RESULT_CANCELED when the user leaves by back, whatever
                // was changed on this screen.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Settings may have changed in the edit screen or a dialog, so the rows are redrawn each
        // time the screen returns to the front.
        this.refreshState();
    }

    @Override
    public void onClick(View view) {
        // Rows are matched by identity against the binding's views; a view that matches no branch
        // is ignored.
        if (Intrinsics.areEqual(view, getBinding().passcodeLockItem)) {
            final Intent intent = new Intent(this, LockedEditActivity.class);

            // Every branch creates the VelvezaLockManager singleton before reading its statics, so
            // the first tap works even if nothing has created it yet.
            if (VelvezaLockManager.instance == null) {
                VelvezaLockManager.instance = new VelvezaLockManager();
            }
            boolean lockState = VelvezaLockManager.isLockEnabled();
            // The edit screen is told which way to go: with the lock on it gets REVOKE, with it
            // off it gets ENABLE.
            String value = lockState ? "LOCK_ENTRANCE_STATUS_REVOKE" : "LOCK_ENTRANCE_STATUS_ENABLE";

            intent.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", value);
            // Nothing happens if the launcher has not been registered yet.
            if (editLauncher != null) {
                editLauncher
                        .launch(
                                intent,
                                ActivityOptionsCompat.makeCustomAnimation(
                                        this,
                                        R.anim.fade_in,
                                        R.anim.fade_out
                                )
                        );
            }
        } else if (Intrinsics.areEqual(view, getBinding().biometricItem)) {
            VelvezaLockManager instance = VelvezaLockManager.instance;
            if (instance == null) {
                instance = new VelvezaLockManager();
                VelvezaLockManager.instance = instance;
            }

            // Turning biometrics off is immediate and unchecks the switch here. Turning it on goes
            // through checkBiometric, and the switch is left for the callback to set.
            boolean isBiometricEnabled = VelvezaLockManager.isBiometricEnabled();
            if (isBiometricEnabled) {
                VelvezaLockManager.setBiometricEnabled(false);
                getBinding().biometricSwitch.setChecked(false);
            } else {
                // If checkBiometric reports no biometrics, nothing is stored and the switch stays
                // unchecked.
                instance.checkBiometric((available, result) -> {
                    if (available) {
                        VelvezaLockManager.setBiometricEnabled(true);
                        getBinding().biometricSwitch.setChecked(true);
                    }
                    return Unit.INSTANCE;
                });
            }
        } else if (Intrinsics.areEqual(view, getBinding().resetPasscodeItem)) {
            final Intent intent = new Intent(this, LockedEditActivity.class);

            // The reset needs no lock check, because refreshState hides this row while the lock is
            // off.
            String value = "LOCK_ENTRANCE_STATUS_RESET";
            intent.putExtra("BUNDLE_KEY_LOCK_ENTRANCE_STATE", value);

            if (editLauncher != null) {
                editLauncher
                        .launch(
                                intent,
                                ActivityOptionsCompat.makeCustomAnimation(
                                        this,
                                        R.anim.fade_in,
                                        R.anim.fade_out
                                )
                        );
            }
        } else if (Intrinsics.areEqual(view, getBinding().latencyItem)) {
            if (VelvezaLockManager.instance == null) {
                VelvezaLockManager.instance = new VelvezaLockManager();
            }

            LockPreferences.Companion initializer = LockPreferences.Companion;
            Application application = VelvezaLockManager.application;
            if (application == null) {
                // throwUninitializedPropertyAccessException always throws, so the throw null never
                // runs. It only ends this path, so application is known to be non-null below.
                Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
                throw null;
            }
            // Sets up LockPreferences from the manager's application before preferences is read on
            // the next line.
            initializer.init(application);
            SharedPreferences preferences = LockPreferences.preferences;

            // Latency stays 0 when the preference store is null or has no LOCK_PREF_LATENCY entry.
            // The dialog then opens with 0 selected.
            long latency = 0;
            if (preferences != null) {
                latency = preferences.getLong("LOCK_PREF_LATENCY", 0);
            }

            new AlertDialog.Builder(this)
                    .setTitle(R.string.lib_passcode_lock_label_latency)
                    .setSingleChoiceItems(R.array.lib_passcode_lock_latency_choices, latencyIndex(latency), (dialog, which) -> {
                        // Relies on the init call above having set preferences. apply updates the
                        // in-memory values at once, so the refreshState that follows already sees
                        // the new latency.
                        LockPreferences.preferences.edit().putLong("LOCK_PREF_LATENCY", LATENCIES[which]).apply();
                        dialog.dismiss();
                        refreshState();
                    })
                    .show();
        } else if (Intrinsics.areEqual(view, getBinding().notificationRuleItem)) {
            // The rules in the order of their stored values 0, 1 and 2, as refreshState shows them.
            String[] rules = {
                    getString(R.string.lib_passcode_lock_sheet_notification_rule_message_none),
                    getString(R.string.lib_passcode_lock_sheet_notification_rule_message_hide),
                    getString(R.string.lib_passcode_lock_sheet_notification_rule_message_replace)
            };
            new AlertDialog.Builder(this)
                    .setTitle(R.string.lib_passcode_lock_label_lock_notification)
                    .setSingleChoiceItems(rules, VelvezaLockManager.getNotificationState(), (dialog, which) -> {
                        LockPreferences.preferences.edit().putInt("LOCK_PREF_NOTIFICATION", which).apply();
                        dialog.dismiss();
                        refreshState();
                    })
                    .show();
        }
    }

    /**
     * Rereads latency, notification rule and lock state, then sets the texts, switches and row
     * visibility to match. It runs on each resume and after each dialog choice.
     */
    public final void refreshState() {
        final Context context1 = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context1, "getApplicationContext(...)");

        if (VelvezaLockManager.instance == null) {
            VelvezaLockManager.instance = new VelvezaLockManager();
        }

        LockPreferences.Companion initializer = LockPreferences.Companion;
        Application application = VelvezaLockManager.application;
        if (application == null) {
            Intrinsics.throwUninitializedPropertyAccessException("APPLICATION");
            throw null;
        }
        // Called on every refresh, so preferences is set up before it is read, even if this screen
        // opens first.
        initializer.init(application);

        SharedPreferences preferences = LockPreferences.preferences;

        long latency = 0;
        if (preferences != null) {
            latency = preferences.getLong("LOCK_PREF_LATENCY", 0);
        }

        // Uses the same index as the latency dialog, so a stored value not in LATENCIES shows the
        // first choice.
        getBinding().latencyText.setText(context1.getResources().getStringArray(R.array.lib_passcode_lock_latency_choices)[latencyIndex(latency)]);

        final Context context2 = this.getApplicationContext();
        Intrinsics.checkNotNullExpressionValue(context2, "getApplicationContext(...)");

        String rule;
        if (VelvezaLockManager.instance == null) {
            VelvezaLockManager.instance = new VelvezaLockManager();
        }

        // Any state outside 0 to 2 leaves the rule text empty.
        switch (VelvezaLockManager.getNotificationState()) {
            case 0:
                rule = context2.getString(
                    R.string.lib_passcode_lock_sheet_notification_rule_message_none
                );
                Intrinsics.checkNotNull(rule);
                break;
            case 1:
                rule = context2.getString(
                    R.string.lib_passcode_lock_sheet_notification_rule_message_hide
                );
                Intrinsics.checkNotNull(rule);
                break;
            case 2:
                rule = context2.getString(
                    R.string.lib_passcode_lock_sheet_notification_rule_message_replace
                );
                Intrinsics.checkNotNull(rule);
                break;
            default:
                rule = "";
                break;
        }

        getBinding().notificationRuleText.setText(rule);

        if (VelvezaLockManager.instance == null) {
            VelvezaLockManager.instance = new VelvezaLockManager();
        }

        // With the lock on, the dependent rows are shown. The biometric switch is not set in this
        // branch; that is left to the callback passed to checkBiometric.
        if (VelvezaLockManager.isLockEnabled()) {
            getBinding().passcodeLockSwitch.setChecked(true);

            getBinding().latencyItem.setVisibility(View.VISIBLE);
            getBinding().resetPasscodeItem.setVisibility(View.VISIBLE);
            getBinding().biometricItem.setVisibility(View.VISIBLE);

            VelvezaLockManager lockManager = VelvezaLockManager.instance;
            if (lockManager == null) {
                lockManager = new VelvezaLockManager();
                VelvezaLockManager.instance = lockManager;
            }
            // The switch is checked only when biometrics are both available and enabled. An
            // enabled flag on a device that reports none shows as unchecked.
            lockManager.checkBiometric((available, result) -> {
                getBinding().biometricSwitch.setChecked(available && VelvezaLockManager.isBiometricEnabled());
                return Unit.INSTANCE;
            });

            View notificationRuleItem = getBinding().notificationRuleItem;
            VelvezaLockManager current = VelvezaLockManager.instance;
            if (current == null) {
                current = new VelvezaLockManager();
                VelvezaLockManager.instance = current;
            }
            // Even with the lock on, the notification row shows only while
            // notificationRuleAvailable is true.
            notificationRuleItem.setVisibility(
                current.notificationRuleAvailable ? View.VISIBLE : View.GONE
            );
        } else {
            // With the lock off, both switches are unchecked and every dependent row is hidden, so
            // none of their clicks can fire.
            getBinding().passcodeLockSwitch.setChecked(false);
            getBinding().biometricSwitch.setChecked(false);
            getBinding().biometricItem.setVisibility(View.GONE);
            getBinding().latencyItem.setVisibility(View.GONE);
            getBinding().resetPasscodeItem.setVisibility(View.GONE);
            getBinding().notificationRuleItem.setVisibility(View.GONE);
        }
    }

    /** The position of the latency among the choices; a latency not offered counts as the first. */
    private static int latencyIndex(long latency) {
        // LATENCIES must stay sorted in ascending order for binarySearch. A missing value gives a
        // negative insertion result: 120000, for example, returns -3, which max turns into 0.
        return Math.max(Arrays.binarySearch(LATENCIES, latency), 0);
    }
}
