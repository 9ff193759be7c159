/*
 * Runs the main settings screen. It inflates the layout by hand, binds its views and sends taps on
 * each row to a sub-screen, the theme picker or the push-notification toggle. The connection and
 * bandwidth rows appear only when the view model's NAS flag is set. The push switch combines the
 * stored preference, this session's registration and the notification permission, and it is
 * recomputed on every resume. Turning push on or off runs a task in the view model's scope, or
 * first goes through a permission request or an explanatory dialog when notifications are not
 * allowed.
 */
package com.velveza.aidownload.setting;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aidownload.R;
import com.velveza.aidownload.setting.data.UserPreferenceResponse;
import com.velveza.library.PermissionHelperActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;
import com.google.android.material.appbar.MaterialToolbar;

import unnamed.ActionCallback;
import unnamed.ActivityHelper;
import unnamed.ActivityLauncher;
import unnamed.ActivitySettingBinding;
import unnamed.ApnsRegistry;
import unnamed.ClickActionListener;
import unnamed.DialogAction;
import unnamed.DialogCallback;
import unnamed.DialogUtils;
import unnamed.DisplayUtils;
import unnamed.HashHelper;
import unnamed.IoDispatcher;
import unnamed.KotlinSupport;
import unnamed.LazyProvider;
import unnamed.LazyValue;
import unnamed.LiveDataObserver;
import unnamed.LoadSettingsTask;
import unnamed.LoginSession;
import unnamed.PermissionRecords;
import unnamed.PermissionRequestContract;
import unnamed.PermissionStore;
import unnamed.PreferenceViewModel;
import unnamed.SessionManager;
import unnamed.SetApnsEnabledTask;
import unnamed.SettingCallback;
import unnamed.SettingTask;
import unnamed.TaskDispatcher2;
import unnamed.TaskLauncher;
import unnamed.TaskScope;
import unnamed.ThemeHolder;
import unnamed.ViewLookup;
import unnamed.ViewTags;

/**
 * The activity is the single click listener for every row, and onClick tells the rows apart by
 * comparing the tapped view with each bound view in turn.
 */
public final class SettingActivity extends PermissionHelperActivity implements View.OnClickListener {

    public static final int DEFAULT_VALUE = 0;

    /**
     * Assigned in onCreate, so any method that touches views must run after onCreate.
     */
    public ActivitySettingBinding binding;
    /**
     * Created on first access through getViewModel, which casts the lazy value to
     * PreferenceViewModel.
     */
    public final LazyValue viewModel = LazyProvider.lazy(new ActionCallback(this, 0));
    public ActivityLauncher permissionLauncher2;
    /**
     * Replaced each time a push toggle starts, so it always refers to the helper created for the
     * latest request.
     */
    public ActivityHelper activityHelper;

    /**
     * Computes both the description visibility and the switch state from current data, so it can
     * be called repeatedly without side effects beyond the two views.
     */
    public final void updatePushNotificationSwitch() {
        binding.pushNotificationDescription.setVisibility(
                this.getViewModel().areNotificationsAllowed(this) ? View.GONE : View.VISIBLE
        );
        // Checked only when APNs is enabled in the preferences, registered for this session and notifications are allowed
        boolean checked = false;
        PreferenceViewModel model = this.getViewModel();
        UserPreferenceResponse preference = model.userPreference;
        if (preference != null && Boolean.TRUE.equals(preference.getEnableApns())) {
            ApnsRegistry registry = ApnsRegistry.getInstance(model.getApplication());
            Application application = model.getApplication();
            SessionManager manager = LoginSession.manager;
            // The session manager is initialized before each key is read, so both keys come from
            // an initialized session.
            manager.ensureInitialized();
            String serverKey = LoginSession.getServerKey();
            manager.ensureInitialized();
            String accountKey = LoginSession.getAccountKey();
            // Registration is checked for the current server and account pair, so a registration
            // made under a different account leaves the switch unchecked.
            if (registry.isRegistered(application, serverKey, accountKey)
                    && PreferenceViewModel.areNotificationsAllowed(model.getApplication())) {
                checked = true;
            }
        }
        binding.pushNotificationSwitch.setChecked(checked);
    }

    @Override
    public void onClick(View v) {
        if (KotlinSupport.areEqual(v, binding.settingsGeneral)) {
            startActivity(new Intent(SettingActivity.this, GeneralSettingActivity.class));
        } else if (KotlinSupport.areEqual(v, binding.settingsConnection)) {
            startActivity(new Intent(SettingActivity.this, ConnectionSettingActivity.class));
        } else if (KotlinSupport.areEqual(v, binding.settingsBandwidth)) {
            startActivity(new Intent(SettingActivity.this, BandwidthSettingActivity.class));
        } else if (KotlinSupport.areEqual(v, binding.themeLayout)) {
            DisplayUtils.showThemePicker(this);
        } else if (KotlinSupport.areEqual(v, binding.settingsHelp)) {
            startActivity(new Intent(SettingActivity.this, HelpActivity.class));
        } else if (KotlinSupport.areEqual(v, binding.settingsPasscodeLock)) {
            startActivity(new Intent(SettingActivity.this, LockedSettingActivity.class));
        } else if (KotlinSupport.areEqual(v, binding.settingsPushNotification)) {
            // The request is the opposite of what the switch shows now, for example a checked
            // switch means disable, and the switch itself is not flipped here.
            boolean enabled = !binding.pushNotificationSwitch.isChecked();

            if (this.getViewModel().areNotificationsAllowed(this)) {
                setPushNotificationEnabled(enabled);
            } else {
                // The POST_NOTIFICATIONS runtime permission exists only from API 33, so older
                // versions skip the request and show the dialog with the go-to-settings wording
                // and no callback.
                if (Build.VERSION.SDK_INT >= 33) {
                    String[] permissions = new String[] {"android.permission.POST_NOTIFICATIONS"};
                    SettingCallback callback = new SettingCallback(this, 1);
                    String permission = permissions[0];
                    // A result of 0 is PackageManager.PERMISSION_GRANTED, in which case no system
                    // prompt is shown.
                    int result = DisplayUtils.checkSelfPermission(this, permission);
                    PermissionStore store = PermissionRecords.store;
                    // The granted and rationale branches both initialize the store with the
                    // application context and record the permission before calling the callback.
                    // They differ only in the code they pass.
                    if (result == 0) {
                        Context ctx = this.getApplicationContext();
                        store.init(ctx);
                        PermissionRecords.record(permission);
                        callback.onResult(0);
                    } else if (this.shouldShowRequestPermissionRationale(permission)) {
                        Context ctx = this.getApplicationContext();
                        store.init(ctx);
                        PermissionRecords.record(permission);
                        callback.onResult(2);
                    } else {
                        // Only this branch asks the system, and SettingTask receives the outcome
                        // together with the permission name and callback.
                        this.requestPermissions(permissions, new SettingTask(this, permission, callback));
                    }
                } else {
                    this.showPermissionDialog(this, true, null);
                }
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflated without a parent and cast to ConstraintLayout when the binding is built, so the
        // layout's root must stay a ConstraintLayout.
        View root = getLayoutInflater().inflate(R.layout.activity_setting, null, false);
        View dividerBandwidth = findRequiredView(root, R.id.divider_bandwidth);
        View dividerConnection = findRequiredView(root, R.id.divider_connection);
        TextView pushNotificationDescription = (TextView) findRequiredView(root, R.id.push_notification_description);
        SwitchCompat pushNotificationSwitch = (SwitchCompat) findRequiredView(root, R.id.push_notification_switch);
        // The result is discarded, but the lookup still throws if the view is missing from the
        // layout.
        findRequiredView(root, R.id.push_notification_switch_title);
        TextView settingsBandwidth = (TextView) findRequiredView(root, R.id.settings_bandwidth);
        TextView settingsConnection = (TextView) findRequiredView(root, R.id.settings_connection);
        TextView settingsGeneral = (TextView) findRequiredView(root, R.id.settings_general);
        TextView settingsHelp = (TextView) findRequiredView(root, R.id.settings_help);
        TextView settingsPasscodeLock = (TextView) findRequiredView(root, R.id.settings_passcode_lock);
        ConstraintLayout settingsPushNotification =
                (ConstraintLayout) findRequiredView(root, R.id.settings_push_notification);
        LinearLayout themeLayout = (LinearLayout) findRequiredView(root, R.id.theme_layout);
        TextView themeMessage = (TextView) findRequiredView(root, R.id.theme_message);
        findRequiredView(root, R.id.theme_title);
        findRequiredView(root, R.id.title_device_setting);
        findRequiredView(root, R.id.title_download_center_setting);
        findRequiredView(root, R.id.title_push_notification);
        MaterialToolbar toolbar = (MaterialToolbar) findRequiredView(root, R.id.toolbar);

        // The argument order must match the binding's constructor, and the views are passed in the
        // order they were looked up.
        binding = new ActivitySettingBinding((ConstraintLayout) root, dividerBandwidth, dividerConnection,
                pushNotificationDescription, pushNotificationSwitch, settingsBandwidth, settingsConnection,
                settingsGeneral, settingsHelp, settingsPasscodeLock, settingsPushNotification, themeLayout,
                themeMessage, toolbar);
        setContentView(binding.root);
        ViewTags.apply(binding.root, HashHelper.toInsets(binding.root, "getRoot(...)", 0));
        binding.toolbar.setNavigationOnClickListener(new ClickActionListener(27, this));

        // Mode 1 shows the light label, mode 2 the dark label, and any other value, including 0,
        // falls back to the system-default label.
        binding.themeMessage.setText(switch (ThemeHolder.instance.get(this).getMode()) {
            default -> this.getString(R.string.action_system_default);
            case 1 -> this.getString(R.string.action_light);
            case 2 -> this.getString(R.string.action_dark);
        });
        // All four connection and bandwidth views read the same flag, so each row and its divider
        // appear or hide together.
        binding.settingsConnection.setVisibility(
                this.getViewModel().isNasFlagEnabled() ? View.VISIBLE : View.GONE
        );
        binding.dividerConnection.setVisibility(
                this.getViewModel().isNasFlagEnabled() ? View.VISIBLE : View.GONE
        );
        binding.settingsBandwidth.setVisibility(
                this.getViewModel().isNasFlagEnabled() ? View.VISIBLE : View.GONE
        );
        binding.dividerBandwidth.setVisibility(
                this.getViewModel().isNasFlagEnabled() ? View.VISIBLE : View.GONE
        );
        binding.settingsGeneral.setOnClickListener(this);
        binding.settingsConnection.setOnClickListener(this);
        binding.settingsBandwidth.setOnClickListener(this);
        binding.themeLayout.setOnClickListener(this);
        binding.settingsPasscodeLock.setOnClickListener(this);
        binding.settingsHelp.setOnClickListener(this);
        binding.settingsPushNotification.setOnClickListener(this);

        // Observed with the activity as lifecycle owner, so updates stop when the activity is
        // destroyed and no manual removal is needed.
        this.getViewModel().preferencesData.observe(this, new LiveDataObserver(14, new SettingCallback(this, 2)));
        this.getViewModel().nasInfoData.observe(this, new LiveDataObserver(14, new SettingCallback(this, 3)));

        permissionLauncher2 = this.registerForResult(new TaskDispatcher2(16, this), new PermissionRequestContract(1));
        activityHelper = DialogUtils.createActivityHelper(this);
        PreferenceViewModel model = this.getViewModel();
        TaskScope scope = KotlinSupport.viewModelScope(model);
        // Loading starts only after the observers are registered and runs in the view model's
        // scope rather than the activity's.
        TaskLauncher.launch(scope, IoDispatcher.INSTANCE, null, new LoadSettingsTask(model, null), 2);
    }

    // Looks up a child view of the inflated layout and fails with the resource name when it is missing
    private static View findRequiredView(View root, int id) {
        View found = ViewLookup.findChildViewById(root, id);
        // The exception message ends with the full resource name for the id, which identifies the
        // missing view in the layout.
        if (found == null) {
            String resourceName = root.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }
        return found;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Recomputed here rather than only in onCreate, so returning from system settings after
        // granting notifications updates the description and switch.
        updatePushNotificationSwitch();
    }

    public final PreferenceViewModel getViewModel() {
        return ((PreferenceViewModel) viewModel.getValue());
    }

    /**
     * Only starts the update; the switch is not changed here.
     */
    public final void setPushNotificationEnabled(boolean enable) {
        activityHelper = DialogUtils.createActivityHelper(this);
        PreferenceViewModel model = this.getViewModel();
        TaskScope scope = KotlinSupport.viewModelScope(model);
        TaskLauncher.launch(scope, IoDispatcher.INSTANCE, null, new SetApnsEnabledTask(model, enable, null), 2);
    }

    /**
     * With needGoToSettings true, the rationale gets a second line that points to settings, and
     * the positive label becomes go to settings. Otherwise the label is continue and the given
     * callback is wrapped. The only call shown passes true and null, so that null is never wrapped
     * on that path.
     */
    public final void showPermissionDialog(Activity activity, boolean needGoToSettings, ActionCallback callback) {
        String message = this.getString(R.string.permission_msg_post_notification_rationale);
        if (needGoToSettings) {
            message =
                    HashHelper.withNewline(message, '\n')
                    .append(this.getString(R.string.permission_msg_post_notification_rationale_to_setting))
                    .toString();
        }

        String title = this.getString(R.string.permission_dialog_title_information);
        String negative = this.getString(R.string.permission_dialog_action_not_now);
        String positive = this.getString(
                needGoToSettings
                ? R.string.permission_dialog_action_go_to_settings
                : R.string.permission_dialog_action_continue
        );

        DialogAction defaultAction = new DialogAction(7, this);
        // The go-to-settings case acts on this activity and ignores the supplied callback, while
        // the continue case forwards to the supplied callback.
        DialogCallback callback2 = needGoToSettings
                ? new DialogCallback(4, this)
                : new DialogCallback(5, callback);

        // The positive action is wrapped in a DialogAction around the chosen callback, and
        // defaultAction is bound to this activity.
        DialogUtils.showDialog(activity, title, false, message, negative, positive, defaultAction, new DialogAction(8, callback2));
    }
}
