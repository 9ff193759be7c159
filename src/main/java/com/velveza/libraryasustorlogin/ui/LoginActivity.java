/*
 * Drives a NAS sign-in screen. This abstract activity fills the host, port, account and password
 * fields from a launch extra, the last saved login, a server-list pick or network service
 * discovery. It then hands the fields to LoginManager and relays the outcome to a subclass
 * listener. onCreate runs a fixed sequence: network and discovery setup, toolbar, view lookup,
 * listeners, defaults and preference loading, and finally auto sign-in unless an app lock is in
 * use. The shared mLoginInfoEntity carries the server being edited between the text watchers, the
 * HTTPS switch, the result handlers and the login button. A successful login stores a
 * "hostId/account" preference that later drives stay-signed-in and logout clean-up.
 */
package com.velveza.libraryasustorlogin.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.libraryasustorlogin.R;
import com.velveza.libraryasustorlogin.autoScan.AutoScanHelper;
import com.velveza.libraryasustorlogin.autoScan.AutoScanInfo;
import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.LoginErrorHandleHelper;
import com.velveza.libraryasustorlogin.login.LoginManager;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.nasstatus.NasStatusManager;
import com.velveza.libraryasustorlogin.share.ShareDatabaseHelper;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;
import com.velveza.libraryasustorlogin.utilities.UtilTool;
import com.velveza.libraryasustorlogin.utilities.UtilTwoStepAuth;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Subclasses supply the toolbar title and a login listener, and may set the help and server-list
 * activities, the uninitialised-server flag and the app-lock flag; onClick serves both the
 * advanced-section header and the login button.
 */
public abstract class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private final static String TAG = LoginActivity.class.getSimpleName();
    /**
     * Name of the private SharedPreferences file that holds the stay-signed-in record.
     */
    public final static String SHARED_PREFERENCE_NAME_LOGIN = "LoginLibrary";
    /**
     * Extra key for a LoginInfoEntity, read both from the launching intent and from the
     * server-list result.
     */
    public static final String KEY_SERVER = "server";
    /**
     * Result extra key for an AutoScanInfo picked from the discovered servers.
     */
    public static final String KEY_NAS_INFO = "nasInfo";
    /**
     * Preference key whose value is "hostId/account" from the last successful login, or empty
     * after a logout.
     */
    public static final String KEY_STAY_SIGN_IN = "stay_sign_in";
    /**
     * Boolean launch extra; when true, init blanks the saved passport and clears the
     * stay-signed-in record.
     */
    public static final String KEY_IS_USER_LOGOUT = "user_logout";
    /**
     * Default ports that the HTTPS switch swaps between; 8001 is also the port the form falls back
     * to.
     */
    public static final String DEFAULT_HTTP_PORT = "8000";
    public static final String DEFAULT_HTTPS_PORT = "8001";
    /**
     * Highest TCP port; the port watcher clamps five-character entries above it down to this
     * value.
     */
    public static final int MAXIMUM_PORT = 65535;
    /**
     * DNS-SD service types used for discovery; a server advertising the INIT type is passed to
     * toInitializePage instead of being logged into.
     */
    private static final String SERVICE_TYPE_INIT = "_VELVEZA_INIT._tcp.";
    private static final String SERVICE_TYPE_ADM = "_VELVEZA_ADM._tcp.";
    /**
     * Mirrors whether the advanced section is expanded; every toggle goes through onClick, so the
     * flag and the visibility stay in step.
     */
    private boolean isAdvancedShow = false;
    /**
     * Subclass listener, fetched anew on each login click and notified only after this class has
     * handled the success or failure.
     */
    private LoginManager.LoginStatusListener mOnLoginListener;
    private WifiManager mWifiManager;
    private Class<?> mHelpActivity;
    private Class<?> mServerListActivity;
    private SharedPreferences mPref;
    /**
     * Request code that pairs the server-list launch with its result in onActivityResult.
     */
    private final int mRequestCodeLoginList = 8425;
    /**
     * Server currently being edited or logged into; null means the fields were typed freely, which
     * is the only case where the HTTPS switch swaps default ports.
     */
    private LoginInfoEntity mLoginInfoEntity;
    private LoginManager mLoginManager;
    private WifiManager.MulticastLock mMulticastLock;
    /**
     * Set only by checkLastLoginServer, once the saved stay-signed-in record matches a stored
     * login.
     */
    private boolean isStaySignIn = false;
    /**
     * Read in triggerAutoScan, so it must be set before onCreate reaches that call for INIT
     * discovery to start.
     */
    private boolean isShowUnInitialServer = false;
    /**
     * When true, onCreate skips passAppLock and the subclass is expected to call it itself.
     */
    private boolean isUseAppLock = false;
    private ConnectivityManager mConnectivityManager;
    /**
     * Raised for server-list results and cleared in onPause; passAppLock skips auto sign-in while
     * it is set, so a freshly picked server is not overwritten.
     */
    private boolean isFromServerList = false;
    /**
     * Rebuilt on each login click; the status, failure and verify-code handlers all reuse it.
     */
    private Dialog mLoadingDialog;
    protected Button mButtonLogin;
    protected TextInputEditText mEditTextAccount;
    protected TextInputEditText mEditTextPassword;
    protected TextInputEditText mEditTextPort;
    protected TextInputEditText mEditTextHost;
    protected TextInputEditText mEditTextDescription;
    protected SwitchCompat mSwitchHttps;
    protected TextInputLayout mTextInputLayoutHost;
    protected TextInputLayout mTextInputLayoutAccount;
    protected TextInputLayout mTextInputLayoutPassword;
    protected TextInputLayout mTextInputLayoutPort;
    protected ConstraintLayout mAdvancedLayout;


    /**
     * Callbacks passed to LoginManager.startLogin; every attempt, including retries after a verify
     * code is entered, reports back here.
     */
    private final LoginManager.LoginStatusListener mLoginStatusListener = new LoginManager.LoginStatusListener() {

        @Override
        public void onSuccess(LoginInfoEntity loginInfoEntity) {
            // Discovery is stopped once a login succeeds.
            triggerAutoScan(false);

            // Saved so that init can blank the passport on logout and checkLastLoginServer can log
            // in without a tap; for example, host id "abc123" and account "admin" give
            // "abc123/admin".
            String stayLoginInfo = loginInfoEntity.getHostId() + "/" + loginInfoEntity.getAccount();
            mPref.edit().putString(KEY_STAY_SIGN_IN, stayLoginInfo).apply();

            // The callback may arrive while the activity is finishing, so the dialog is dismissed
            // only while the window is alive and the dialog is showing.
            if (!isFinishing() && !isDestroyed() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            // The current login is published before the subclass is told, so its onSuccess can
            // already read it.
            LoginInfoProvider.getInstance().initCurrentLoginInfo(getApplicationContext(), loginInfoEntity);
            mOnLoginListener.onSuccess(loginInfoEntity);
            // start to monitor NAS status

            NasStatusManager.getInstance().startStatusMonitor();
        }

        @Override
        public void onStatusChange(int i) {
            // Status 1 switches the progress text to the loading message; other values leave the
            // dialog unchanged.
            if (i == 1) {
                TextView tvMessage = mLoadingDialog.findViewById(R.id.dialog_progress_message);
                tvMessage.setText(getString(R.string.LOADING));
            }
        }

        @Override
        public void onFailed(int errorCode, LoginInfoEntity loginInfoEntity) {
            // A failure expands the advanced section; performClick routes through onClick, which
            // keeps isAdvancedShow in sync.
            if (!isAdvancedShow) {
                UtilTool.hideKeyboard(LoginActivity.this);
                mAdvancedLayout.performClick();
            }
            if (!isFinishing() && !isDestroyed() && mLoadingDialog != null && mLoadingDialog.isShowing()) {
                mLoadingDialog.dismiss();
            }
            LogTool.e(TAG, "loginActivity got failed error code:" + errorCode);
            // Blanks the passport on the edited entity before reporting, so the next attempt does
            // not send it again.
            if (errorCode == 5001) {
                if (!isFinishing() && !isDestroyed()) {
                    mLoginInfoEntity.setPassport("");
                    showErrorMessage(errorCode, loginInfoEntity);
                }
            } else if (errorCode == 5034) {
                // two-step verification is required
                UtilTwoStepAuth utilTwoStep = new UtilTwoStepAuth();
                // Each entered code restarts the login with the same entity and listener, so
                // another failure lands back in onFailed; a null code is sent as an empty string.
                utilTwoStep.setOnVerifyCodeEnterListener(newVerifyCode -> {
                    if (newVerifyCode == null) {
                        newVerifyCode = "";
                    }
                    // The shared dialog was dismissed above, so it is reshown with the progress
                    // text before the retry starts.
                    TextView tvMessage = mLoadingDialog.findViewById(R.id.dialog_progress_message);
                    tvMessage.setText(getString(R.string.LOGIN_PROGRESSING));
                    mLoadingDialog.show();
                    if (mLoginInfoEntity != null) {
                        mLoginInfoEntity.setVerifyCode(newVerifyCode);
                    }
                    mLoginManager.startLogin(getApplicationContext(), mLoginInfoEntity, true, mLoginStatusListener);
                });
                utilTwoStep.showVerifyDialog(LoginActivity.this);
            } else if (errorCode == 6200) {
                if (!isFinishing() && !isDestroyed()) {
                    mLoginInfoEntity.setVerifyCode("");
                    showErrorMessage(errorCode, loginInfoEntity);
                }
            } else {
                // Every branch except the verify-code one reaches showErrorMessage, which also
                // forwards the failure to the subclass listener while the activity is alive.
                showErrorMessage(errorCode, loginInfoEntity);
            }
        }
    };

    /**
     * Registered for Wi-Fi networks in initAutoScan; it holds a multicast lock while Wi-Fi is up,
     * so multicast packets used by service discovery can be received.
     */
    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            LogTool.e(TAG, "WiFi has connected. open multicast");
            if (mWifiManager != null) {
                // The lock is created once and reused across reconnects; reference counting is on,
                // so the isHeld check keeps it at a single acquire.
                if (mMulticastLock == null) {
                    mMulticastLock = mWifiManager.createMulticastLock("VelvezaMulticastLock");
                    mMulticastLock.setReferenceCounted(true);
                }
                if (!mMulticastLock.isHeld()) {
                    mMulticastLock.acquire();
                }
            }
        }

        @Override
        public void onLost(Network network) {
            super.onLost(network);
            // Released only when held, matching the single acquire; an exception from release is
            // printed and ignored.
            if (mMulticastLock != null && mMulticastLock.isHeld()) {
                try {
                    mMulticastLock.release();
                    LogTool.e(TAG, "WiFi has disconnected. release multicast");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    };

    /**
     * Text for the toolbar title, read once in setToolbar.
     */
    protected abstract String setToolbarTitle();

    /**
     * Called on every login click, so a subclass may return a different listener for each attempt.
     */
    protected abstract LoginManager.LoginStatusListener setOnLoginListener();

    /**
     * Receives a discovered server that advertises the INIT type; the body is empty, so such
     * servers are ignored unless a subclass overrides it.
     */
    protected void toInitializePage(AutoScanInfo autoScanInfo) {}

    /**
     * The order matters: discovery starts before the views exist, views are looked up before
     * listeners attach, and init runs after the listeners so that its switch click reaches the
     * HTTPS listener. passAppLock comes last because auto sign-in reads mPref, which init sets.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // On API 23 and higher the layout extends behind the status bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }
        initAutoScan();
        triggerAutoScan(true);
        setToolbar();
        findView();
        setListener();
        init();
        // With an app lock in use, auto sign-in waits until the subclass calls passAppLock.
        if (!isUseAppLock) {
            passAppLock();
        }
    }

    @Override
    protected void onDestroy() {
        // Undoes both network registrations made in initAutoScan and drops the multicast lock
        // before the activity goes away.
        AutoScanHelper.getInstance().unregisterNetworkCallback();
        if (mConnectivityManager != null) {
            mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        }
        if (this.mMulticastLock != null && this.mMulticastLock.isHeld()) {
            this.mMulticastLock.release();
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        isFromServerList = false;
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only the server-list request is handled; any other request code clears isFromServerList.
        switch (requestCode) {
            case mRequestCodeLoginList:
                // The flag is raised even when the pick is cancelled, so a passAppLock call before
                // the next onPause does not auto sign in.
                isFromServerList = true;
                if (resultCode == RESULT_OK && data != null) {
                    // The fields are cleared first so that nothing from the previous server
                    // survives the pick.
                    resetContent();
                    AutoScanInfo autoScanInfo = data.getParcelableExtra(KEY_NAS_INFO);
                    LoginInfoEntity loginInfoEntity = data.getParcelableExtra(KEY_SERVER);
                    // A discovered server takes precedence over a saved one when both extras are
                    // present.
                    if (autoScanInfo != null) {
                        if (autoScanInfo.getServiceType().equalsIgnoreCase(SERVICE_TYPE_INIT)) {
                            toInitializePage(autoScanInfo);
                        } else {
                            // A fresh entity is built from the advertised data, with the cloud id
                            // set to the host value; the login button is not clicked, so the user
                            // still enters the account and password.
                            mLoginInfoEntity = new LoginInfoEntity();
                            mLoginInfoEntity.setHost(autoScanInfo.getHost());
                            mLoginInfoEntity.setCloudId(autoScanInfo.getHost());
                            mLoginInfoEntity.setServerName(autoScanInfo.getServiceName());
                            mLoginInfoEntity.setPortHttp(autoScanInfo.getHttpPort());
                            mLoginInfoEntity.setPortHttps(autoScanInfo.getHttpsPort());
                            mLoginInfoEntity.setUseHttps(autoScanInfo.isHttpsEnabled());
                            mLoginInfoEntity.setPort(autoScanInfo.getPort());
                            mLoginInfoEntity.setSerial(autoScanInfo.getSerialNumber());
                            mLoginInfoEntity.setHostId(autoScanInfo.getHostId());
                            mLoginInfoEntity.setModel(autoScanInfo.getModel());
                            mEditTextHost.setText(autoScanInfo.getHost());
                            // The port is the HTTPS or HTTP port that matches the advertised HTTPS
                            // flag, then the generic port if that is empty, then empty if that is
                            // null. For example, HTTPS on, an HTTPS port of "" and a port of
                            // "8001" give "8001".
                            String port = autoScanInfo.isHttpsEnabled() ? autoScanInfo.getHttpsPort() : autoScanInfo.getHttpPort();
                            if (port.equals("")) {
                                port = autoScanInfo.getPort();
                                if (port == null) {
                                    port = "";
                                }
                            }
                            mEditTextPort.setText(port);
                            mSwitchHttps.setChecked(autoScanInfo.isHttpsEnabled());
                        }
                    } else if (loginInfoEntity != null) {
                        // A saved server is loaded whole, its stored password is decoded back to
                        // text, and the login starts at once.
                        mLoginInfoEntity = loginInfoEntity;
                        mEditTextHost.setText(loginInfoEntity.getHost());
                        mEditTextPort.setText(loginInfoEntity.getPort());
                        mSwitchHttps.setChecked(loginInfoEntity.isUseHttps());
                        mEditTextAccount.setText(loginInfoEntity.getAccount());
                        setPasswordText(ParsingTool.decodePasswordByAES(getApplicationContext(), loginInfoEntity.getPassword()));
                        mEditTextDescription.setText(loginInfoEntity.getDescription());
                        mButtonLogin.performClick();
                    }
                }
                break;
            default:
                isFromServerList = false;
                break;
        }
    }

    /**
     * Looks up the Wi-Fi and connectivity services, then registers both the multicast-lock
     * callback and AutoScanHelper's own callback for Wi-Fi networks; onDestroy undoes both.
     */
    private void initAutoScan() {
        mWifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null) {
            NetworkRequest req = new NetworkRequest.Builder().addTransportType(NetworkCapabilities.TRANSPORT_WIFI).build();
            mConnectivityManager.registerNetworkCallback(req, mNetworkCallback);
            AutoScanHelper.getInstance().registerNetworkCallback(mConnectivityManager);
        }
    }

    private void setPasswordText(String password) {
        setPasswordText(password, false);
    }

    /**
     * The end icon shows the visibility toggle for typed or empty passwords and none for a
     * prefilled stored one, so a stored password gets no toggle; a null password changes only the
     * icon.
     */
    private void setPasswordText(String password, boolean onUserTyping) {
        if (onUserTyping) {
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        } else {
            if (password == null || password.length() == 0) {
                mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
            } else {
                mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
            }
        }
        if (password != null) {
            mEditTextPassword.setText(password);
        }
    }

    /**
     * Clears the text fields only; the HTTPS switch and mLoginInfoEntity keep their values, and
     * each cleared field's watcher just flags it as empty.
     */
    private void resetContent() {
        mEditTextHost.setText("");
        mEditTextAccount.setText("");
        mEditTextDescription.setText("");
        setPasswordText("");
        mEditTextPort.setText("");
    }

    /**
     * Takes effect only if called before onCreate reaches its end.
     */
    @SuppressWarnings("unused")
    protected void setUseAppLock(boolean use) {
        isUseAppLock = use;
    }

    /**
     * Entry point for auto sign-in, called by onCreate when no app lock is used and by the
     * subclass otherwise; it is skipped right after a server-list result.
     */
    protected void passAppLock() {
        if (!isFromServerList) {
            checkImportedLoginInfo();
        }
    }

    /**
     * Takes effect only if set before onCreate starts discovery; it also decides whether onSuccess
     * stops INIT discovery.
     */
    protected void setShowUnInitialServer(boolean isShowUnInitialServer) {
        this.isShowUnInitialServer = isShowUnInitialServer;
    }

    /**
     * When null, the bundled HelpActivity opens; the value is read at click time, so it may be set
     * at any point.
     */
    protected void setHelpActivity(Class<?> helpActivity) {
        this.mHelpActivity = helpActivity;
    }

    /**
     * When null, the bundled ServerListActivity opens; the value is read when the host icon is
     * clicked.
     */
    protected void setServerListActivity(Class<?> serverListActivity) {
        this.mServerListActivity = serverListActivity;
    }

    private void setToolbar() {
        TextView tvTitle = findViewById(R.id.toolbar_title);
        ImageView ivSettings = findViewById(R.id.toolbar_settings);
        tvTitle.setText(setToolbarTitle());
        ivSettings.setOnClickListener(v -> {
            Intent intent;
            if (mHelpActivity == null) {
                intent = new Intent(LoginActivity.this, HelpActivity.class);
            } else {
                intent = new Intent(LoginActivity.this, mHelpActivity);
            }
            startActivity(intent);
        });
    }

    private void findView() {
        mButtonLogin = findViewById(R.id.btn_login);
        mEditTextAccount = findViewById(R.id.editText_account);
        mEditTextPassword = findViewById(R.id.editText_password);
        mEditTextPort = findViewById(R.id.editText_port);
        mEditTextHost = findViewById(R.id.editText_host);
        mEditTextDescription = findViewById(R.id.editText_description);
        mSwitchHttps = findViewById(R.id.switch_https);
        mTextInputLayoutHost = findViewById(R.id.textLayout_host);
        mTextInputLayoutAccount = findViewById(R.id.textLayout_account);
        mTextInputLayoutPassword = findViewById(R.id.textLayout_password);
        mTextInputLayoutPort = findViewById(R.id.textLayout_port);
        mAdvancedLayout = findViewById(R.id.advanced_layout);
    }

    /**
     * Connects the advanced header and the login button to onClick, the host field's end icon to
     * the server list, the HTTPS switch to default-port swapping, and one watcher to each required
     * field.
     */
    private void setListener() {
        mAdvancedLayout.setOnClickListener(this);
        mTextInputLayoutHost.setEndIconOnClickListener(v -> {
            Intent intent;
            if (mServerListActivity == null) {
                intent = new Intent(LoginActivity.this, ServerListActivity.class);
            } else {
                intent = new Intent(LoginActivity.this, mServerListActivity);
            }
            startActivityForResult(intent, mRequestCodeLoginList);
        });
        mButtonLogin.setOnClickListener(this);
        // Swaps ports only for freely typed servers and only while the port is a default; for
        // example, checking HTTPS turns 8000 into 8001, while a custom 9000 is kept.
        mSwitchHttps.setOnCheckedChangeListener((button, isChecked) -> {
            if (mEditTextPort.getText() == null) {
                return;
            }
            String oldPort = mEditTextPort.getText().toString();
            if (mLoginInfoEntity == null) {
                if (oldPort.equalsIgnoreCase(DEFAULT_HTTP_PORT) || oldPort.equalsIgnoreCase(DEFAULT_HTTPS_PORT)) {
                    mEditTextPort.setText(isChecked ? DEFAULT_HTTPS_PORT : DEFAULT_HTTP_PORT);
                }
            }
        });
        mEditTextHost.addTextChangedListener(getTextWatcher(mTextInputLayoutHost));
        mEditTextPassword.addTextChangedListener(getTextWatcher(mTextInputLayoutPassword));
        mEditTextAccount.addTextChangedListener(getTextWatcher(mTextInputLayoutAccount));
        mEditTextPort.addTextChangedListener(getTextWatcher(mTextInputLayoutPort));
    }

    private void init() {
        // Toggles the switch from its layout state through the listener, which leaves an empty
        // port alone; the next step then fills an empty port with 8001.
        mSwitchHttps.performClick();
        if (mEditTextPort.getText() != null && mEditTextPort.getText().toString().equals("")) {
            mEditTextPort.setText(DEFAULT_HTTPS_PORT);
        }
        boolean isUserLogout = false;
        if (getIntent().getExtras() != null) {
            isUserLogout = getIntent().getExtras().getBoolean(KEY_IS_USER_LOGOUT, false);
        }
        mPref = getSharedPreferences(SHARED_PREFERENCE_NAME_LOGIN, Context.MODE_PRIVATE);
        // On logout the saved passport of the stay-signed-in server is blanked in the database and
        // the record is cleared, so checkLastLoginServer will not click login. For example,
        // "abc123/admin" splits into host id "abc123" and account "admin".
        if (isUserLogout) {
            String stayLoginInfo = mPref.getString(KEY_STAY_SIGN_IN, "");
            if (stayLoginInfo != null && stayLoginInfo.contains("/")) {
                String[] hostAndAccount = stayLoginInfo.split("/");
                LoginDatabase.getInstance(getApplicationContext()).LoginDao().updatePassport(hostAndAccount[0], hostAndAccount[1], "");
            }
            mPref.edit().putString(KEY_STAY_SIGN_IN, "").apply();
        }

        // Matches the password end icon to whether the field starts out empty.
        if (mEditTextPassword.length() == 0) {
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        } else {
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
    }

    /**
     * Shows a one-time notice when login info was imported, clearing its count so the notice does
     * not repeat, then attempts auto sign-in.
     */
    private void checkImportedLoginInfo() {
        if (ShareDatabaseHelper.getInstance().isImportedLoginInfo()) {
            showMergeDoneMessage();
        }
        autoSignIn();
    }

    private void showMergeDoneMessage() {
        Toast.makeText(this, getString(R.string.imported_login_info), Toast.LENGTH_SHORT).show();
        ShareDatabaseHelper.getInstance().clearImportedLoginInfoCount();
    }

    /**
     * A server passed in the launch intent wins over the last saved login.
     */
    private void autoSignIn() {
        if (checkAssignServer()) {
            return;
        }
        checkLastLoginServer();
    }

    /**
     * Fills the form from the KEY_SERVER launch extra and clicks login; it returns true only when
     * it did so.
     */
    private boolean checkAssignServer() {
        if (getIntent().getExtras() != null) {
            mLoginInfoEntity = getIntent().getExtras().getParcelable(KEY_SERVER);
            if (mLoginInfoEntity != null) {
                if (mLoginInfoEntity.getHost() != null) {
                    mEditTextHost.setText(mLoginInfoEntity.getHost());
                }
                if (mLoginInfoEntity.getAccount() != null) {
                    mEditTextAccount.setText(mLoginInfoEntity.getAccount());
                }
                if (mLoginInfoEntity.getPort() != null) {
                    mEditTextPort.setText(mLoginInfoEntity.getPort());
                }
                mSwitchHttps.setChecked(mLoginInfoEntity.isUseHttps());
                setPasswordText(ParsingTool.decodePasswordByAES(getApplicationContext(), mLoginInfoEntity.getPassword()));
                mEditTextDescription.setText(mLoginInfoEntity.getDescription());
                mButtonLogin.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * With a saved last login, the form is filled only if some required field is empty, and login
     * is clicked only when the stay-signed-in record names a stored login. Without a saved login,
     * checkAutoScanServer runs after one second, which gives discovery that long to find servers.
     */
    private void checkLastLoginServer() {
        mLoginInfoEntity = LoginDatabase.getInstance(this).LoginDao().getLastLoginInfo();
        if (mLoginInfoEntity != null) {
            // isAllEditTextNotEmpty also expands the advanced section when the port is empty.
            if (!isAllEditTextNotEmpty()) {
                if (mLoginInfoEntity.getHost() != null) {
                    mEditTextHost.setText(mLoginInfoEntity.getHost());
                }
                if (mLoginInfoEntity.getAccount() != null) {
                    mEditTextAccount.setText(mLoginInfoEntity.getAccount());
                }
                setPasswordText(ParsingTool.decodePasswordByAES(getApplicationContext(), mLoginInfoEntity.getPassword()));
                if (mLoginInfoEntity.getPort() != null) {
                    mEditTextPort.setText(mLoginInfoEntity.getPort());
                }
                mSwitchHttps.setChecked(mLoginInfoEntity.isUseHttps());
                if (mLoginInfoEntity.getDescription() != null) {
                    mEditTextDescription.setText(mLoginInfoEntity.getDescription());
                }
                // isStaySignIn is never reset, so once set it stays true for the life of the
                // activity.
                String stayLoginInfo = mPref.getString(KEY_STAY_SIGN_IN, "");
                if (stayLoginInfo != null && stayLoginInfo.contains("/")) {
                    String[] hostAndAccount = stayLoginInfo.split("/");
                    LoginInfoEntity loginInfoEntity = LoginDatabase.getInstance(getApplicationContext()).LoginDao().getLoginInfo(hostAndAccount[0], hostAndAccount[1]);
                    if (loginInfoEntity != null) {
                        isStaySignIn = true;
                    }
                }
                if (isStaySignIn) {
                    mButtonLogin.performClick();
                }
            }
        } else {
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAutoScanServer();
                }
            }, 1000);
        }
    }

    /**
     * Uses the first server of each type: a regular server fills the host, port and HTTPS switch
     * but not the account or password, and an uninitialised one goes to toInitializePage. Regular
     * servers take precedence, and neither is used once all fields are filled.
     */
    private void checkAutoScanServer() {
        ArrayList<NsdServiceInfo> uninitializedList = AutoScanHelper.getInstance().getResolvedDeviceList(SERVICE_TYPE_INIT);
        ArrayList<NsdServiceInfo> autoScanList = AutoScanHelper.getInstance().getResolvedDeviceList(SERVICE_TYPE_ADM);
        if (autoScanList != null && autoScanList.size() != 0) {
            AutoScanInfo autoScanInfo = AutoScanHelper.getInstance().convertToAutoScanInfo(autoScanList.get(0));
            if (!isAllEditTextNotEmpty()) {
                mEditTextHost.setText(autoScanInfo.getHost());
                // Same port fallback as in onActivityResult.
                String port = autoScanInfo.isHttpsEnabled() ? autoScanInfo.getHttpsPort() : autoScanInfo.getHttpPort();
                if (port.equals("")) {
                    port = autoScanInfo.getPort();
                    if (port == null) {
                        port = "";
                    }
                }
                mEditTextPort.setText(port);
                mSwitchHttps.setChecked(autoScanInfo.isHttpsEnabled());
            }
        } else if (uninitializedList != null && uninitializedList.size() != 0) {
            if (!isAllEditTextNotEmpty()) {
                NsdServiceInfo nsdServiceInfo = uninitializedList.get(0);
                toInitializePage(AutoScanHelper.getInstance().convertToAutoScanInfo(nsdServiceInfo));
            }
        }
    }

    /**
     * Starts or stops discovery of regular servers and, when isShowUnInitialServer is set, of
     * uninitialised ones; onCreate starts it and onSuccess stops it.
     */
    private void triggerAutoScan(boolean isStart) {
        if (isStart) {
            AutoScanHelper.getInstance().startDiscoverNas((NsdManager) getApplicationContext().getSystemService(Context.NSD_SERVICE), SERVICE_TYPE_ADM);
            if (isShowUnInitialServer) {
                AutoScanHelper.getInstance().startDiscoverNas((NsdManager) getApplicationContext().getSystemService(Context.NSD_SERVICE), SERVICE_TYPE_INIT);
            }
        } else {
            AutoScanHelper.getInstance().stopDiscoverNas(SERVICE_TYPE_ADM);
            if (isShowUnInitialServer) {
                AutoScanHelper.getInstance().stopDiscoverNas(SERVICE_TYPE_INIT);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.advanced_layout) {
            // Each click flips the advanced section and its arrow icon; onFailed and
            // isAllEditTextNotEmpty expand it by calling performClick on the header.
            if (!isAdvancedShow) {
                isAdvancedShow = true;
                findViewById(R.id.advanced_detail_layout).setVisibility(View.VISIBLE);
                ((ImageView) findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_u);
            } else {
                isAdvancedShow = false;
                findViewById(R.id.advanced_detail_layout).setVisibility(View.GONE);
                ((ImageView) findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_d);
            }
        } else if (id == R.id.btn_login) {
            UtilTool.hideKeyboard(this);
            String passport = mEditTextPassword.getText().toString();
            String host = mEditTextHost.getText().toString();
            // With all four fields filled, this builds the entity and starts a login; otherwise it
            // marks the empty fields.
            if (isAllEditTextNotEmpty()) {
                // The entity is kept while the host is unchanged, so data from discovery or the
                // database (host id, serial, passport, verify code) carries into the attempt; a
                // different host starts a fresh entity.
                if (mLoginInfoEntity == null || !host.equals(mLoginInfoEntity.getHost())) {
                    mLoginInfoEntity = new LoginInfoEntity();

                    // The cloud id is set only when UtilTool.checkCloudId accepts the typed host.
                    if (UtilTool.checkCloudId(host)) {
                        mLoginInfoEntity.setCloudId(host);
                    }
                }
                mLoginInfoEntity.setHost(host);
                mLoginInfoEntity.setAccount(mEditTextAccount.getText().toString());
                mLoginInfoEntity.setPassword(passport);

                mLoginInfoEntity.setDescription(mEditTextDescription.getText().toString());
                mLoginInfoEntity.setPort(mEditTextPort.getText().toString());
                mLoginInfoEntity.setUseHttps(mSwitchHttps.isChecked());
                // A new manager is made for each attempt; the dialog's cancel button stops that
                // manager.
                mLoginManager = new LoginManager();
                mOnLoginListener = setOnLoginListener();
                mLoadingDialog = DialogTool.buildCancelProgressDialog(
                        LoginActivity.this,
                        getString(R.string.LOGIN_PROGRESSING),
                        getString(R.string.cancel),
                        (dialog, which) -> mLoginManager.stopLogin());
                mLoadingDialog.show();
                mLoginManager.startLogin(getApplicationContext(), mLoginInfoEntity, true, mLoginStatusListener);

            } else {
                checkEditTextValue();
            }
        }
    }

    /**
     * Shows the mapped error text in a dialog and forwards the failure to the subclass listener;
     * it does nothing once the activity is finishing or destroyed.
     */
    private void showErrorMessage(int errorCode, LoginInfoEntity loginInfoEntity) {
        if (!isFinishing() && !isDestroyed()) {
            String errorMessage = LoginErrorHandleHelper.getErrorMessage(this, errorCode);
            DialogTool.showCheckDialog(LoginActivity.this, getString(R.string.confirm), errorMessage);
            mOnLoginListener.onFailed(errorCode, loginInfoEntity);
        }
    }

    /**
     * Besides returning whether all four fields hold text, it expands the advanced section when
     * the port is empty, so a call can change the UI.
     */
    private boolean isAllEditTextNotEmpty() {
        boolean result =
                mEditTextAccount.length() != 0
                        && mEditTextHost.length() != 0
                        && mEditTextPassword.length() != 0
                        && mEditTextPort.length() != 0;
        if (mEditTextPort.length() == 0 && !isAdvancedShow) {
            UtilTool.hideKeyboard(this);
            mAdvancedLayout.performClick();
        }
        return result;
    }

    /**
     * Sets or clears the empty-field error on each required field independently.
     */
    private void checkEditTextValue() {
        if (mEditTextHost.length() == 0) {
            mTextInputLayoutHost.setError(getString(R.string.this_field_cannot_be_empty));
        } else {
            mTextInputLayoutHost.setError(null);
        }
        if (mEditTextPassword.length() == 0) {
            mTextInputLayoutPassword.setError(getString(R.string.this_field_cannot_be_empty));
        } else {
            mTextInputLayoutPassword.setError(null);
        }
        if (mEditTextAccount.length() == 0) {
            mTextInputLayoutAccount.setError(getString(R.string.this_field_cannot_be_empty));
        } else {
            mTextInputLayoutAccount.setError(null);
        }
        if (mEditTextPort.length() == 0) {
            mTextInputLayoutPort.setError(getString(R.string.this_field_cannot_be_empty));
        } else {
            mTextInputLayoutPort.setError(null);
        }
    }

    /**
     * One watcher is made per required field, and the fields are told apart by comparing the
     * layout reference. Empty text sets the error, and any other text clears it before the
     * field-specific rules run.
     */
    private TextWatcher getTextWatcher(TextInputLayout textInputLayout) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                if (charSequence.length() == 0) {
                    textInputLayout.setError(getString(R.string.this_field_cannot_be_empty));
                } else {
                    textInputLayout.setError(null);
                    if (textInputLayout == mTextInputLayoutPassword) {
                        // A stored password is compared by length with its decoded form, and once
                        // they differ the stored value is dropped and the field is emptied. For
                        // example, with a stored "secret" (6 characters), typing "x" gives 7, so
                        // the field becomes "" and then just "x".
                        if (mLoginInfoEntity != null && mLoginInfoEntity.getPassword() != null && mLoginInfoEntity.getPassword().length() != 0) {
                            if (charSequence.length() != ParsingTool.decodePasswordByAES(getApplicationContext(), mLoginInfoEntity.getPassword()).length()) {
                                // Clearing the stored password first keeps the re-entrant watcher
                                // calls from the setText below out of this branch.
                                mLoginInfoEntity.setPassword("");
                                setPasswordText("");
                                // The typed character is kept, with the cursor moved to the end,
                                // only for insertions where before is 0; deletions leave the field
                                // empty.
                                if (before <= 0) {
                                    setPasswordText(String.valueOf(charSequence.charAt(start)), true);
                                    if (mEditTextPassword.getText() != null) {
                                        int selectStart = mEditTextPassword.getText().toString().length();
                                        mEditTextPassword.setSelection(selectStart);
                                    }
                                }
                            }
                        }
                    } else if (textInputLayout == mTextInputLayoutAccount) {
                        // Changing the account away from the entity's account clears the password
                        // and the description.
                        if (mLoginInfoEntity != null && mLoginInfoEntity.getAccount() != null) {
                            if (!mLoginInfoEntity.getAccount().equals(charSequence.toString())) {
                                setPasswordText("");
                                mEditTextDescription.setText("");
                            }
                        }
                    } else if (textInputLayout == mTextInputLayoutHost) {
                        // A real host change away from the entity's host resets the form to
                        // defaults and drops the entity. The entity is nulled last, so the switch
                        // listener fired by setChecked still sees it as non-null and leaves the
                        // port at 8001.
                        if ((count > 0 || before > 0) && mLoginInfoEntity != null && mLoginInfoEntity.getHost() != null) {
                            if (!mLoginInfoEntity.getHost().equals(charSequence.toString())) {
                                mEditTextAccount.setText("");
                                setPasswordText("");
                                mEditTextDescription.setText("");
                                mEditTextPort.setText(DEFAULT_HTTPS_PORT);
                                mSwitchHttps.setChecked(true);
                                mLoginInfoEntity = null;
                            }
                        }
                    } else if (textInputLayout == mTextInputLayoutPort) {
                        // Entries shorter than five characters are left alone.
                        if (charSequence.length() < 5) {
                            // not over 5 digit
                            return;
                        }
                        String strPort = charSequence.toString();
                        int intPort = 0;
                        // Unparsable text leaves intPort at 0, so the field is kept. For example,
                        // "70000" becomes "65535" with the cursor at the end, and that setText
                        // re-enters here but stops because 65535 is in range; "-1234" is cleared.
                        try {
                            intPort = Integer.parseInt(strPort);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (intPort < 0) {
                            mEditTextPort.setText("");
                        } else if (intPort > MAXIMUM_PORT) {
                            strPort = String.valueOf(MAXIMUM_PORT);
                            mEditTextPort.setText(strPort);
                            mEditTextPort.setSelection(strPort.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        };
    }
}
