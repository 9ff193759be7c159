/*
 * Backs the settings screen of a download client, where the user can view and change preferences
 * that live on a server. initialize, findView, setView and setMaxDownloadMissionAdapter build the
 * screen in onCreateView. onActivityCreated then registers mReceiver and asks the inherited
 * mControllerCGI for the preferences. In the receiver's get_pref branch the non-static fields take
 * the fetched values, the views are filled in, and the static pending fields are seeded. Switch,
 * text and spinner listeners rewrite the static pending fields as the user edits. The apply menu
 * item turns them into a parameter map for mControllerCGI.setPref and saves the push toggle in
 * local preferences.
 */
package com.velveza.aidownload.setting;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;

import com.velveza.aidownload.AiDownloadHelpActivity;
import com.velveza.aidownload.R;
import com.velveza.aidownload.introduction.IntroductionActivity;
import com.velveza.aidownload.utils.FragmentRoot;
import com.velveza.libraryasustorfcm.UtilFCM;
import com.velveza.libraryasustorlogin.ui.help.SupportActivity;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.google.android.material.textfield.TextInputEditText;

import java.util.HashMap;
import java.util.Map;

import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

/**
 * Relies on members inherited from FragmentRoot: mContext, mControllerCGI, mAlertMessageController
 * and setTargetFolder. Admin-group users get the full preference set, and every other user gets a
 * reduced set.
 */
public class SettingFragment extends FragmentRoot {

    /**
     * These pending values are what the apply handler sends. Because they are static, every
     * instance shares them and they outlive a recreated fragment until the next get_pref broadcast
     * or user edit overwrites them.
     */
    private static String           mAutoDelete             = "false";
    private static String           mSwitchMaxDownloadLimit = "false";
    private static String           mMaxDownloadSpeed       = "100";
    private static String           mSwitchMaxUploadLimit   = "false";
    private static String           mMaxUploadSpeed         = "100";
    private static String           mSwitchMaxShareRateLimit= "false";
    private static String           mMaxShareRate           = "200";
    private static String           mMaxMission             = "5";
    /**
     * Starts as null and stays null until get_pref reads the local toggle or the notification
     * switch changes, so Boolean.parseBoolean treats it as false before then.
     */
    private static String           mPushNotification;

    /**
     * These mirror the last get_pref broadcast. Some are sent back unchanged on apply (port, DHT,
     * connection limits), and the rate and ratio values are restored into the pending fields when
     * a limit switch is turned off.
     */
    private String                  mMaxDownloadNumber      = "5";
    private String                  mEnableAutoRemove       = "false";
    private String                  mDefaultDownloadDir;
    private String                  mEnableMaxDownloadRate  = "false";
    private String                  mMaxDownloadRate        = "100";
    private String                  mEnableMaxUpRate        = "false";
    private String                  mMaxUpRate              = "100";
    private String                  mEnableShareRatio       = "false";
    private String                  mShareRatio             = "200";
    private String                  mEnableGuide            = "true";
    private String                  mPort                   = "51417";
    private String                  mEnableEncryption       = "false";
    private String                  mEnableDHT              = "true";
    private String                  mMaxConn                = "400";
    private String                  mMaxConnPerPeer         = "100";
    private String                  mEnableHttpFtpSpeedLimit= "false";
    private String                  mHttpFtpSpeedLimit      = "0";
    private String                  mWatchDir               = "/Download";
    private String                  mEnableNotification     = "true";
    private String                  mEnableWatch            = "false";
    private String                  mIgnoreOtherUser        = "false";
    private String                  mIncompleteDir          = "/Download";

    private LinearLayout            mLayoutInstruction;
    private LinearLayout            mLayoutDownloadFolder;
    private LinearLayout            mLayoutInformation;
    private LinearLayout            mLayoutPassCodeLock;
    private LinearLayout            mLayoutBandwidth;
    private LinearLayout            mLayoutTask;
    private LinearLayout            mLayoutHelp;

    private TextView                mTargetFolderPath;
    private Spinner                 mMaxDownloadAmount;
    private TextView                mExplainAutoDelete;
    private TextInputEditText       mMaxDownloadSpeedValue;
    private TextInputEditText       mMaxUploadSpeedValue;
    private TextInputEditText       mMaxShareRateValue;

    private SwitchCompat            mMaxDownloadSpeedChecked;
    private SwitchCompat            mMaxUploadSpeedChecked;
    private SwitchCompat            mMaxShareRateChecked;
    private SwitchCompat            mAutoDeletionChecked;
    private SwitchCompat            mNotificationChecked;

    /**
     * The private "setting" preferences file, which keeps only the per-account, per-host push
     * notification toggle.
     */
    private SharedPreferences       mSharedPreferences;
    /**
     * Matches the "action_setting" broadcasts that mReceiver handles. It is registered in
     * onActivityCreated, so initialize must run first.
     */
    private IntentFilter            mFilter;

    /**
     * Created once when the fragment is constructed. The instance stays the same, so the
     * remove-then-add in onCreateView keeps exactly one registration each time the view is
     * rebuilt.
     */
    private final FragmentManager.OnBackStackChangedListener mBackStackListener = getListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.fragment_setting, container, false);

        // Without this the fragment's onCreateOptionsMenu is not called, and the apply item never
        // appears.
        setHasOptionsMenu(true);

        // initialize data
        initialize();

        // find view
        findView(rootView);

        // set view
        setView();

        // set adapter
        setMaxDownloadMissionAdapter();

        // Removing first stops a recreated view from adding the same listener a second time, which
        // would trigger duplicate refetches.
        getChildFragmentManager().removeOnBackStackChangedListener(mBackStackListener);
        getChildFragmentManager().addOnBackStackChangedListener(mBackStackListener);

        return rootView;
    }

    @Override
    protected void initialize() {
        super.initialize();

        // MODE_PRIVATE is the static Context constant reached through the activity instance.
        mSharedPreferences = getActivity().getSharedPreferences("setting", getActivity().MODE_PRIVATE);
        mFilter = new IntentFilter("action_setting");

    }

    /**
     * Each cast must match the widget type in fragment_setting, or a ClassCastException is thrown
     * here. Every later method assumes these fields are non-null.
     */
    private void findView(View view) {
        mTargetFolderPath             = (TextView)                view.findViewById(R.id.txt_target_folder_path);
        mMaxDownloadAmount            = (Spinner)                 view.findViewById(R.id.spinner_max_download);

        mMaxDownloadSpeedChecked      = (SwitchCompat)            view.findViewById(R.id.switch_max_download_speed);
        mMaxUploadSpeedChecked        = (SwitchCompat)            view.findViewById(R.id.switch_max_upload_speed);
        mMaxShareRateChecked          = (SwitchCompat)            view.findViewById(R.id.switch_max_share_rate);

        mNotificationChecked          = (SwitchCompat)            view.findViewById(R.id.switch_notification);
        mAutoDeletionChecked          = (SwitchCompat)            view.findViewById(R.id.switch_auto_delete);

        mMaxDownloadSpeedValue        = (TextInputEditText)       view.findViewById(R.id.editText_max_download_speed);
        mMaxUploadSpeedValue          = (TextInputEditText)       view.findViewById(R.id.editText_max_upload_speed);
        mMaxShareRateValue            = (TextInputEditText)       view.findViewById(R.id.editText_max_share_rate);

        mLayoutInstruction            = (LinearLayout)            view.findViewById(R.id.layout_instruction);
        mLayoutBandwidth              = (LinearLayout)            view.findViewById(R.id.layout_bandwidth);
        mLayoutTask                   = (LinearLayout)            view.findViewById(R.id.layout_task);

        mExplainAutoDelete            = (TextView)                view.findViewById(R.id.text_explain_auto_delete);
        mLayoutDownloadFolder         = (LinearLayout)            view.findViewById(R.id.layout_download_folder);
        mLayoutInformation            = (LinearLayout)            view.findViewById(R.id.layout_information);
        mLayoutPassCodeLock           = (LinearLayout)            view.findViewById(R.id.layout_passcode_lock);
        mLayoutHelp                   = (LinearLayout)            view.findViewById(R.id.layout_help);


    }

    /**
     * Attaches listeners only. Values are filled in later by mReceiver, whose setChecked and
     * setText calls fire the listeners attached here.
     */
    private void setView() {



        // choose download file path
        mLayoutDownloadFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the folder picker. The chosen path is expected to come back as a
                // target_folder_change broadcast, which mReceiver handles.
                Intent i = new Intent(getActivity(), SelectFolderActivity.class);
                startActivity(i);

            }
        });

        // users outside the admin group get no bandwidth or task settings
        if (!LoginInfoProvider.getInstance().isAdminGroup()) {
            // Hiding these sections means non-admin users never edit rate, ratio or task count,
            // and the apply handler does not send those keys for them.
            mLayoutBandwidth.setVisibility(View.GONE);
            mLayoutTask.setVisibility(View.GONE);
        } else {
            // Only admins get rate and ratio listeners, so for other users the static limit fields
            // keep whatever value they last held.
            mMaxDownloadSpeedChecked.setOnCheckedChangeListener(onCheckedChangedListener);
            mMaxUploadSpeedChecked  .setOnCheckedChangeListener(onCheckedChangedListener);
            mMaxShareRateChecked    .setOnCheckedChangeListener(onCheckedChangedListener);

            // Each keystroke copies the whole field text into the pending value, so an empty field
            // submits "" as max_dl_rate. The listener stays active even while the field is
            // disabled.
            mMaxDownloadSpeedValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mMaxDownloadSpeedValue.getText() != null) mMaxDownloadSpeed = mMaxDownloadSpeedValue.getText().toString();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mMaxUploadSpeedValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mMaxUploadSpeedValue.getText() != null) mMaxUploadSpeed = mMaxUploadSpeedValue.getText().toString();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });

            mMaxShareRateValue.addTextChangedListener(new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    if (mMaxShareRateValue.getText() != null) mMaxShareRate = mMaxShareRateValue.getText().toString();

                }

                @Override
                public void afterTextChanged(Editable s) {

                }
            });
        }

        // These two switches apply to every user, so they are wired outside the admin check.
        mNotificationChecked.setOnCheckedChangeListener(onCheckedChangedListener);
        mAutoDeletionChecked.setOnCheckedChangeListener(onCheckedChangedListener);

        // manual
        mLayoutInstruction.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent i = new Intent(getActivity(), IntroductionActivity.class);
                // Tells IntroductionActivity it was opened from settings rather than at launch.
                i.putExtra("isFromLauncher", false);
                startActivity(i);

            }
        });

        // information
        mLayoutInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), AiDownloadHelpActivity.class);
                // Flags the help activity as opened from the information row.
                i.putExtra("isFromInformation", true);
                startActivity(i);

            }
        });

        // help center
        mLayoutHelp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent i = new Intent(getActivity(), SupportActivity.class);
                startActivity(i);

            }
        });

        // pass code lock
        mLayoutPassCodeLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // 進入密碼鎖設定
                Intent i = new Intent(getActivity(), LockedSettingActivity.class);
                startActivity(i);

            }
        });

    }

    /**
     * Shared by all five switches and dispatched on the view id. It also runs when mReceiver calls
     * setChecked and the checked state actually changes, not only on user taps.
     */
    CompoundButton.OnCheckedChangeListener onCheckedChangedListener = new CompoundButton.OnCheckedChangeListener() {
        @Override
        public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

            // The color is worked out up front for every switch, but only the three limit cases
            // use it to grey out or restore their text field.
            int color;

            if (isChecked) {
                color = getResources().getColor(R.color.color_text_enabled);
            } else {
                color = getResources().getColor(R.color.color_text_disabled);
            }

            switch (compoundButton.getId()) {

                // The explanation text is shown only while auto-delete is on.
                case R.id.switch_auto_delete:
                    if (isChecked) {
                        mAutoDelete = "true";
                        mExplainAutoDelete.setVisibility(View.VISIBLE);
                    } else {
                        mAutoDelete = "false";
                        mExplainAutoDelete.setVisibility(View.GONE);
                    }
                    break;

                case R.id.switch_notification:
                    mPushNotification = isChecked ? "true" : "false";
                    break;

                // The field is editable only while the limit is on. Turning the switch on adopts
                // the typed text as the pending value.
                case R.id.switch_max_download_speed:
                    mMaxDownloadSpeedValue.setEnabled(isChecked);
                    mMaxDownloadSpeedValue.setTextColor(color);
                    mSwitchMaxDownloadLimit = isChecked ? "true" : "false";

                    if (isChecked && mMaxDownloadSpeedValue.getText() != null) {
                        mMaxDownloadSpeed = mMaxDownloadSpeedValue.getText().toString();
                    } else {
                        mMaxDownloadSpeed = mMaxDownloadRate;
                    }
                    break;

                case R.id.switch_max_upload_speed:
                    mMaxUploadSpeedValue.setEnabled(isChecked);
                    mMaxUploadSpeedValue.setTextColor(color);
                    mSwitchMaxUploadLimit = isChecked ? "true" : "false";

                    if (isChecked && mMaxUploadSpeedValue.getText() != null) {
                        mMaxUploadSpeed = mMaxUploadSpeedValue.getText().toString();
                    } else {
                        mMaxUploadSpeed = mMaxUpRate;
                    }
                    break;

                // Same pattern for the share ratio, which falls back to the fetched mShareRatio.
                case R.id.switch_max_share_rate:
                    mMaxShareRateValue.setEnabled(isChecked);
                    mMaxShareRateValue.setTextColor(color);
                    mSwitchMaxShareRateLimit = isChecked ? "true" : "false";

                    if (isChecked && mMaxShareRateValue.getText() != null) {
                        mMaxShareRate = mMaxShareRateValue.getText().toString();
                    } else {
                        mMaxShareRate = mShareRatio;
                    }
                    break;

            }

        }
    };

    /**
     * Asks the controller for preferences. The fields and views are filled only by the receiver's
     * get_pref branch.
     */
    private void getDatas() {
        mControllerCGI.getPref();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // mContext is inherited and may not be set yet, so the host activity is used as the
        // receiver's context.
        if (mContext == null) {
            mContext = getActivity();
        }

        // RECEIVER_NOT_EXPORTED limits delivery to broadcasts from this app. Registering before
        // getDatas means a reply broadcast cannot arrive while no receiver is registered.
        ContextCompat.registerReceiver(mContext, mReceiver, mFilter, ContextCompat.RECEIVER_NOT_EXPORTED);
        getDatas();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // unregisterReceiver throws IllegalArgumentException when the receiver is not registered,
        // for example if onActivityCreated never ran. The catch keeps destruction from failing.
        try {
            mContext.unregisterReceiver(mReceiver);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Refetches server preferences whenever the fragment becomes the visible screen again,
     * discarding pending edits that were not applied.
     */
    private void onFragmentResume() {

        getDatas();

    }


    /**
     * The listener runs on every change to the child back stack, but it refetches only when the
     * stack drops to zero entries, meaning all child fragments have been popped.
     */
    private FragmentManager.OnBackStackChangedListener getListener() {

        return new FragmentManager.OnBackStackChangedListener() {
            @Override
            public void onBackStackChanged() {
                FragmentManager manager = getChildFragmentManager();
                if (manager != null) {
                    int backStackEntryCount = manager.getBackStackEntryCount();
                    if (backStackEntryCount == 0) {
                        onFragmentResume();
                    }
                }
            }
        };
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // menu.clear removes items added by the activity or by other fragments, so only the apply
        // menu shows while this fragment is active.
        super.onCreateOptionsMenu(menu, inflater);

        menu.clear();
        // Inflates with a fresh MenuInflater on the fragment's context rather than the inflater
        // passed in.
        MenuInflater mMenuInflater = new MenuInflater(getContext());
        mMenuInflater.inflate(R.menu.menu_apply, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every other item, and the apply item too, falls through to the superclass at the end.
        if (item.getItemId() == R.id.item_root_apply) {

            Map<String, String> map = new HashMap<>();
            // Every request carries the session id from the login provider, whichever group the
            // user is in.
            map.put("sid",          LoginInfoProvider.getInstance().getSid());

            // With no download folder yet, the user is prompted through a dialog that is given
            // mControllerCGI. The statements below still run either way.
            if (mDefaultDownloadDir == null || mDefaultDownloadDir.equals("")) {
                mAlertMessageController.showChooseDownloadDirectoryDialog(mControllerCGI);
            }

            map.put("default_dl_dir",   mDefaultDownloadDir);

            // determine if is administrator, not set the following configuration file
            if (!LoginInfoProvider.getInstance().isAdminGroup()) {
                // Non-admin users use the set-user-initial-pref action and send only auto-remove,
                // ignore-other-user and the watch settings. Their ignore and watch values are the
                // ones last fetched.
                map.put("act", "set-user-initial-pref");
                map.put("enable_auto_remove",       mAutoDelete);                // Default is false
                map.put("ignore_other_user",        mIgnoreOtherUser);           // Default is false
                map.put("enable_watch",             mEnableWatch);               // Default is false
                map.put("watch_dir",                mWatchDir);
            } else {
                // Admins send the full preference set. Values the screen cannot edit, such as
                // port, encryption, DHT and connection limits, are echoed back as last fetched.
                map.put("act", "set-pref");

                // Strips the marker segment from the fetched incomplete folder. For example,
                // "/Download/.@incomplete" becomes "/Download". A null mIncompleteDir (no key in
                // the broadcast) would throw here.
                map.put("incomplete_dir",           mIncompleteDir.replace("/.@incomplete", ""));
                map.put("max_dl_number",            mMaxMission);
                map.put("enable_max_dl_rate",       mSwitchMaxDownloadLimit);    // Default is false
                map.put("max_dl_rate",              mMaxDownloadSpeed);
                map.put("enable_max_up_rate",       mSwitchMaxUploadLimit);      // Default is false
                map.put("max_up_rate",              mMaxUploadSpeed);
                map.put("enable_share_ratio",       mSwitchMaxShareRateLimit);   // Default is false
                map.put("share_ratio",              mMaxShareRate);
                map.put("enable_watch",             mEnableWatch);               // Default is false
                map.put("watch_dir",                mWatchDir);
                map.put("enable_auto_remove",       mAutoDelete);                // Default is false
                map.put("enable_guide",             mEnableGuide);               // Default is true
                map.put("port",                     mPort);                      // Default is 51417
                map.put("enable_encryption",        mEnableEncryption);          // Default is false
                map.put("enable_dht",               mEnableDHT);                 // Default is true
                // Always sent as "0". The fetched mHttpFtpSpeedLimit is read from the broadcast
                // but never sent.
                map.put("http_ftp_speed_limit",     "0");
                map.put("max_conn",                 mMaxConn);                   // Default is 400
                map.put("max_conn_per_peer",        mMaxConnPerPeer);            // Default is 100
                map.put("enable_http_ftp_speed_limit", mEnableHttpFtpSpeedLimit);
            }

            // The key joins account and host id. For account "user1" on host "h9" it is
            // "push_toggleuser1h9", so each login on each host keeps its own toggle.
            mSharedPreferences.edit().putString("push_toggle" + LoginInfoProvider.getInstance().getAccount() + LoginInfoProvider.getInstance().getHostId(), mPushNotification).apply();
            // enable_apns is added only when the toggle is on. When it is off, the key is left out
            // of the request.
            if (Boolean.parseBoolean(mPushNotification)) map.put("enable_apns",          mPushNotification);
            // Registers or clears push notifications for this host and account to match the
            // toggle, independently of the server preference call.
            UtilFCM.getInstance(getContext()).setNotification(getContext(), LoginInfoProvider.getInstance().getHostId(),
                    LoginInfoProvider.getInstance().getAccount(), Boolean.parseBoolean(mPushNotification), null);

            // Passes the current folder to the inherited setTargetFolder before submitting, even
            // when it is still empty.
            setTargetFolder(mDefaultDownloadDir);

            // Sends the map. Keys not added above are not part of the request.
            mControllerCGI.setPref(map);
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Handles both server results and picker results. The two action checks are separate ifs, not
     * else-if, so each broadcast is tested against both.
     */
    private BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // A broadcast on "action_setting" must carry an "action" extra. A missing one leaves
            // action null, and the equalsIgnoreCase call then throws.
            String action = intent.getStringExtra("action");

            if (action.equalsIgnoreCase("get_pref")) {

                // This branch follows the user's group at the time the broadcast arrives, not the
                // group when the view was built.
                if (!LoginInfoProvider.getInstance().isAdminGroup()) {
                    mDefaultDownloadDir     = intent.getStringExtra("default_dl_dir");
                    mEnableAutoRemove       = intent.getStringExtra("enable_auto_remove");
                    mWatchDir               = intent.getStringExtra("watch_dir");

                    mEnableWatch            = intent.getStringExtra("enable_watch");
                    mIgnoreOtherUser        = intent.getStringExtra("ignore_other_user");
                    mIncompleteDir          = intent.getStringExtra("incomplete_dir");

                    // setChecked fires onCheckedChangedListener, which already sets mAutoDelete.
                    // The assignment below sets it again from the fetched value.
                    mAutoDeletionChecked.setChecked(Boolean.parseBoolean(mEnableAutoRemove));

                    // set the configuration file to the corresponding view
                    mTargetFolderPath.setText(mDefaultDownloadDir);

                    mAutoDelete              = mEnableAutoRemove;


                } else {

                    // Every extra is read as a String, and missing keys give null. The spinner
                    // position is max_dl_number minus one, so "5" selects position 4 (label "5").
                    // The value must be a number from 1 to 50 to map onto the fifty entries.
                    mMaxDownloadNumber      = intent.getStringExtra("max_dl_number");
                    mEnableAutoRemove       = intent.getStringExtra("enable_auto_remove");
                    mDefaultDownloadDir     = intent.getStringExtra("default_dl_dir");
                    mEnableMaxDownloadRate  = intent.getStringExtra("enable_max_dl_rate");
                    mMaxDownloadRate        = intent.getStringExtra("max_dl_rate");
                    mEnableMaxUpRate        = intent.getStringExtra("enable_max_up_rate");
                    mMaxUpRate              = intent.getStringExtra("max_up_rate");
                    mEnableShareRatio       = intent.getStringExtra("enable_share_ratio");
                    mShareRatio             = intent.getStringExtra("share_ratio");
                    mEnableNotification     = intent.getStringExtra("enable_apns");
                    mEnableGuide            = intent.getStringExtra("enable_guide");
                    mPort                   = intent.getStringExtra("port");
                    mEnableEncryption       = intent.getStringExtra("enable_encryption");
                    mEnableDHT              = intent.getStringExtra("enable_dht");
                    mMaxConn                = intent.getStringExtra("max_conn");
                    mMaxConnPerPeer         = intent.getStringExtra("max_conn_per_peer");
                    mEnableHttpFtpSpeedLimit= intent.getStringExtra("enable_http_ftp_speed_limit");
                    mHttpFtpSpeedLimit      = intent.getStringExtra("http_ftp_speed_limit");

                    mWatchDir               = intent.getStringExtra("watch_dir");
                    mEnableWatch            = intent.getStringExtra("enable_watch");
                    mIncompleteDir          = intent.getStringExtra("incomplete_dir");

                    // set the configuration file to the corresponding view
                    mMaxDownloadAmount            .setSelection(Integer.parseInt(mMaxDownloadNumber) - 1);
                    mAutoDeletionChecked          .setChecked(Boolean.parseBoolean(mEnableAutoRemove));
                    mTargetFolderPath             .setText(mDefaultDownloadDir);

                    // Resources are read here only to colour the three limit fields to match their
                    // fetched switch state.
                    Resources res = getResources();

                    // Each setChecked and setText here also fires the switch listener and text
                    // watchers, which write the static pending fields as a side effect.
                    mMaxDownloadSpeedChecked      .setChecked(Boolean.parseBoolean(mEnableMaxDownloadRate));
                    mMaxDownloadSpeedValue        .setEnabled(Boolean.parseBoolean(mEnableMaxDownloadRate));
                    mMaxDownloadSpeedValue        .setText(mMaxDownloadRate);
                    mMaxDownloadSpeedValue        .setTextColor(Boolean.parseBoolean(mEnableMaxDownloadRate) ? res.getColor(R.color.color_text_enabled) : res.getColor(R.color.color_text_disabled));
                    mMaxUploadSpeedChecked        .setChecked(Boolean.parseBoolean(mEnableMaxUpRate));
                    mMaxUploadSpeedValue          .setEnabled(Boolean.parseBoolean(mEnableMaxUpRate));
                    mMaxUploadSpeedValue          .setText(mMaxUpRate);
                    mMaxUploadSpeedValue          .setTextColor(Boolean.parseBoolean(mEnableMaxUpRate) ? res.getColor(R.color.color_text_enabled) : res.getColor(R.color.color_text_disabled));
                    mMaxShareRateChecked          .setChecked(Boolean.parseBoolean(mEnableShareRatio));
                    mMaxShareRateValue            .setEnabled(Boolean.parseBoolean(mEnableShareRatio));
                    mMaxShareRateValue            .setText(mShareRatio);
                    mMaxShareRateValue            .setTextColor(Boolean.parseBoolean(mEnableShareRatio) ? res.getColor(R.color.color_text_enabled) : res.getColor(R.color.color_text_disabled));
                    // For admins this shows the server's enable_apns value for a moment. The local
                    // toggle read below then replaces it for every user.
                    mNotificationChecked          .setChecked(Boolean.parseBoolean(mEnableNotification));

                    // The pending values are seeded from the fetched ones last, after the
                    // listeners above have fired, so they equal the server state whatever those
                    // listeners wrote.
                    mMaxMission                   = mMaxDownloadNumber;
                    mSwitchMaxDownloadLimit       = mEnableMaxDownloadRate;
                    mSwitchMaxUploadLimit         = mEnableMaxUpRate;
                    mSwitchMaxShareRateLimit      = mEnableShareRatio;
                    mMaxDownloadSpeed             = mMaxDownloadRate;
                    mMaxUploadSpeed               = mMaxUpRate;
                    mMaxShareRate                 = mShareRatio;
                    mAutoDelete                   = mEnableAutoRemove;
                }

                // Reads the per-account, per-host toggle, defaulting to "true" when none has been
                // saved, so notifications appear enabled for a new login.
                mPushNotification = mSharedPreferences.getString("push_toggle" + LoginInfoProvider.getInstance().getAccount() + LoginInfoProvider.getInstance().getHostId(), "true");
                mNotificationChecked.setChecked(Boolean.parseBoolean(mPushNotification));

            }

            // Sent after a folder is picked. It updates only the pending folder and its label, and
            // nothing is sent until apply.
            if (action.equalsIgnoreCase("target_folder_change")) {
                mDefaultDownloadDir = intent.getStringExtra("target_folder");
                mTargetFolderPath.setText(mDefaultDownloadDir);
            }

        }
    };

    private void setMaxDownloadMissionAdapter() {
        // Uses mContext, which may still be null when this runs from onCreateView because
        // onActivityCreated sets it later.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(mContext, R.layout.spinner_textview);
        adapter.setDropDownViewResource(R.layout.spinner_textview_dropdown);

        // Fills the spinner with labels "1" to "50", so position p shows p + 1.
        for (int i = 0; i < 50; i++) {
            adapter.add(String.valueOf(i + 1));
        }

        mMaxDownloadAmount.setAdapter(adapter);

        mMaxDownloadAmount.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Copies the selected label, which is the number itself, into the pending
                // max_dl_number.
                mMaxMission = mMaxDownloadAmount.getSelectedItem().toString();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {

            }

        });

        // Starts at "1" until get_pref selects the fetched count. The initial selection event can
        // write "1" into mMaxMission before that happens.
        mMaxDownloadAmount.setSelection(0);
    }

}
