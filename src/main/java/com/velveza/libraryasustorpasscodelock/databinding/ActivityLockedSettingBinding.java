/*
 * Holds the views of the passcode lock settings screen, each looked up once by id from the
 * LinearLayout root of activity_locked_setting. Rows are LinearLayout items: passcode lock and
 * biometric carry a switch, latency and notification rule carry a value text, and reset passcode
 * has neither.
 */
package com.velveza.libraryasustorpasscodelock.databinding;

import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.switchmaterial.SwitchMaterial;
import com.velveza.libraryasustorpasscodelock.R;

/** View binding of layout/activity_locked_setting.xml (LockedSettingActivity). */
public final class ActivityLockedSettingBinding {
    private final LinearLayout rootView;
    public final MaterialToolbar toolbar;
    public final LinearLayout passcodeLockItem, resetPasscodeItem, latencyItem, biometricItem, notificationRuleItem;
    public final SwitchMaterial passcodeLockSwitch, biometricSwitch;
    public final TextView latencyText, notificationRuleText;

    private ActivityLockedSettingBinding(LinearLayout rootView) {
        this.rootView = rootView;
        toolbar = rootView.findViewById(R.id.toolbar);
        // A view missing from the layout leaves its field null, since findViewById returns null
        // and nothing here checks it.
        passcodeLockItem = rootView.findViewById(R.id.passcode_lock_item);
        passcodeLockSwitch = rootView.findViewById(R.id.passcode_lock_switch);
        resetPasscodeItem = rootView.findViewById(R.id.reset_passcode_item);
        latencyItem = rootView.findViewById(R.id.latency_item);
        latencyText = rootView.findViewById(R.id.latency_text);
        biometricItem = rootView.findViewById(R.id.biometric_item);
        biometricSwitch = rootView.findViewById(R.id.biometric_switch);
        notificationRuleItem = rootView.findViewById(R.id.notification_rule_item);
        notificationRuleText = rootView.findViewById(R.id.notification_rule_text);
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static ActivityLockedSettingBinding inflate(LayoutInflater inflater) {
        // Not attached to a parent; getRoot is what the activity shows.
        return new ActivityLockedSettingBinding((LinearLayout) inflater.inflate(R.layout.activity_locked_setting, null, false));
    }
}
