/*
 * Drives a login screen for a network storage server. When the view is created it starts mDNS
 * discovery, binds the form fields, and runs an automatic sign-in that tries three sources in
 * turn: a server passed in the arguments, then the last successful login from the local database,
 * then the first server found by discovery. The login button copies the form into a
 * LoginInfoEntity, shows a cancellable progress dialog and hands the entity to LoginManager. An
 * internal status listener then handles two-step verification and error dialogs, and forwards the
 * final result to the listener that a subclass supplies through setOnLoginListener. Text watchers
 * keep the fields consistent with the loaded entity, but only between onResume and onPause. A
 * Wi-Fi network callback holds a multicast lock while Wi-Fi is up.
 */
package com.velveza.libraryasustorlogin.ui.fragments;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;
import android.net.nsd.NsdManager;
import android.net.nsd.NsdServiceInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;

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
import com.velveza.libraryasustorlogin.ui.HelpActivity;
import com.velveza.libraryasustorlogin.ui.ServerListActivity;
import com.velveza.libraryasustorlogin.utilities.DialogTool;
import com.velveza.libraryasustorlogin.utilities.LoginInfoProvider;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;
import com.velveza.libraryasustorlogin.utilities.UtilTool;
import com.velveza.libraryasustorlogin.utilities.UtilTwoStepAuth;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import java.util.ArrayList;

/**
 * Subclasses supply the toolbar title and the login result listener. They may also swap in their
 * own help and server-list activities and override toInitializePage for servers that are not yet
 * initialized.
 */
public abstract class BaseLoginFragment extends Fragment implements View.OnClickListener {
    private static final String TAG = BaseLoginFragment.class.getSimpleName();
    /**
     * Name of the private SharedPreferences file. Only KEY_STAY_SIGN_IN is read or written in it
     * here.
     */
    public static final String SHARED_PREFERENCE_NAME_LOGIN = "LoginLibrary";
    public static final String  KEY_SERVER = "server";
    /**
     * Intent extra key that the server-list result uses for a discovered AutoScanInfo. KEY_SERVER
     * is used both for a saved LoginInfoEntity in that result and for a server passed in the
     * fragment arguments.
     */
    public static final String KEY_NAS_INFO = "nasInfo";
    public static final  String KEY_IS_USER_LOGOUT = "user_logout";
    /**
     * The stored value is "hostId/account", written on each successful login. An empty string
     * means there is no stay-signed-in server.
     */
    public static final String KEY_STAY_SIGN_IN = "stay_sign_in";
    /**
     * The HTTPS switch listener swaps between these two defaults. A port the user typed that is
     * neither of them is left unchanged.
     */
    public static final String DEFAULT_HTTP_PORT = "8000";
    public static final String DEFAULT_HTTPS_PORT = "8001";
    /**
     * Upper bound that the port watcher enforces once the field holds five or more characters.
     */
    public static final int MAXIMUM_PORT = 65535;
    /**
     * Tracks whether the advanced panel (port, HTTPS, description) is expanded. onClick toggles
     * it, and several paths expand the panel by simulating a click.
     */
    private boolean isAdvancedShow = false;
    protected Class<?> mHelpActivity;
    protected Class<?> mServerListActivity;
    private final int mRequestCodeLoginList = 8425;
    private View mRootView;
    protected TextInputEditText mEditTextHost;
    protected TextInputLayout mTextInputLayoutHost;
    protected TextInputEditText mEditTextAccount;
    protected TextInputLayout mTextInputLayoutAccount;
    protected TextInputEditText mEditTextPassword;
    protected TextInputLayout mTextInputLayoutPassword;
    protected TextInputEditText mEditTextPort;
    protected TextInputLayout mTextInputLayoutPort;
    protected SwitchCompat mSwitchHttps;
    protected TextInputEditText mEditTextDescription;
    protected Button mButtonLogin;
    private Activity mActivity;
    private LoginInfoEntity mLoginInfoEntity;
    private Dialog mLoadingDialog;
    private boolean isStaySignIn = false;
    /**
     * Captured in init and read again by checkAssignServer, so init must run before
     * checkImportedLoginInfo.
     */
    private Bundle mArguments;
    /**
     * Read only when discovery starts in onViewCreated, so it must be set before then to have any
     * effect.
     */
    private boolean unInitialServerDisplay = false;
    private TextWatcher mHostTextWatcher;
    private TextWatcher mPasswordTextWatcher;
    private TextWatcher mAccountTextWatcher;
    private TextWatcher mPortTextWatcher;
    /**
     * Set when the server list returns RESULT_OK and cleared in onPause. If the view is recreated
     * while it is true, onViewCreated skips the automatic sign-in.
     */
    private boolean isFromServerList = false;
    protected ConstraintLayout mAdvancedLayout;
    private WifiManager mWifiManager;
    private ConnectivityManager mConnectivityManager;
    /**
     * Guards initAutoScan so the Wi-Fi callback is registered at most once until onDetach clears
     * the flag.
     */
    private boolean mNetworkCallbackRegistered = false;
    /**
     * Created on the first Wi-Fi onAvailable and then reused. It is held only while Wi-Fi is
     * connected.
     */
    private WifiManager.MulticastLock                       mMulticastLock;
    private LoginManager                                    mLoginManager;
    /**
     * The subclass listener. It is fetched on each login click and receives onSuccess, or onFailed
     * by way of showErrorMessage.
     */
    private LoginManager.LoginStatusListener                mOnLoginListener;
    private SharedPreferences                               mPref;
    /**
     * Registered in init and launched from the host field's end icon. onDetach unregisters it.
     */
    private ActivityResultLauncher<Intent> mLoginListResultLauncher;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //Return view from Xml file
        mRootView =  inflater.inflate(R.layout.activity_login, null);
        return mRootView;
    }

    /**
     * The call order matters. initAutoScan and triggerAutoScan use mActivity from onAttach.
     * findView must bind the fields before setListener and init touch them. init registers the
     * result launcher that the host icon launches.
     */
    @Override
    public void onViewCreated(@NonNull View root, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(root, savedInstanceState);
        initAutoScan();
        triggerAutoScan(true);
        setToolbar(mRootView);
        findView(mRootView);
        setListener();
        init();
        if (!isFromServerList) {
            checkImportedLoginInfo();
        }
    }

    /**
     * mActivity is kept for system services, preferences, dialogs and keyboard hiding throughout
     * the fragment.
     */
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        //Set activity
        mActivity = getActivity();
    }

    /**
     * Undoes initAutoScan. It unregisters both network callbacks, frees the multicast lock if
     * held, and unregisters the result launcher.
     */
    @Override
    public void onDetach(){
        super.onDetach();
        //Unregister AutoScan network callback
        AutoScanHelper.getInstance().unregisterNetworkCallback();
        if(mConnectivityManager != null) mConnectivityManager.unregisterNetworkCallback(mNetworkCallback);
        mNetworkCallbackRegistered = false;
        if(mMulticastLock != null && mMulticastLock.isHeld())  mMulticastLock.release();
        mLoginListResultLauncher.unregister();
    }

    /**
     * The watchers are attached only here, so text set from onViewCreated (initial fill and auto
     * sign-in) does not run their clearing logic.
     */
    @Override
    public void onResume() {
        super.onResume();
        //Add text changed listener
        mEditTextHost.addTextChangedListener(mHostTextWatcher);
        mEditTextPassword.addTextChangedListener(mPasswordTextWatcher);
        mEditTextAccount.addTextChangedListener(mAccountTextWatcher);
        mEditTextPort.addTextChangedListener(mPortTextWatcher);
    }

    @Override
    public void onPause() {
        // Cleared on every pause, so a later recreation of the view runs the automatic sign-in
        // again.
        isFromServerList = false;
        super.onPause();
        //Remove text changed listener to avoid triggering
        mEditTextHost.removeTextChangedListener(mHostTextWatcher);
        mEditTextPassword.removeTextChangedListener(mPasswordTextWatcher);
        mEditTextAccount.removeTextChangedListener(mAccountTextWatcher);
        mEditTextPort.removeTextChangedListener(mPortTextWatcher);
    }

    /**
     * Asks for callbacks on networks with Wi-Fi transport only, so the multicast lock follows
     * Wi-Fi connectivity. The same ConnectivityManager is also given to AutoScanHelper for its own
     * callback.
     */
    private void initAutoScan() {
        mWifiManager = (WifiManager) mActivity.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        mConnectivityManager = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mConnectivityManager != null && !mNetworkCallbackRegistered) {
            NetworkRequest networkRequest = new NetworkRequest.Builder()
                    .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
                    .build();
            mConnectivityManager.registerNetworkCallback(networkRequest, mNetworkCallback);
            mNetworkCallbackRegistered = true;
            //Register AutoScan network callback
            AutoScanHelper.getInstance().registerNetworkCallback(mConnectivityManager);
        }
    }

    /**
     * Holds a Wi-Fi multicast lock so that mDNS discovery can receive multicast replies while
     * Wi-Fi is connected.
     */
    private final ConnectivityManager.NetworkCallback mNetworkCallback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onAvailable(@NonNull Network network) {
            super.onAvailable(network);
            LogTool.e(TAG, "WiFi has connected. open multicast");
            if (mWifiManager != null) {
                // The lock is created once and acquired only while not held. onLost
                // and onDetach release the lock currently stored.
                if (mMulticastLock == null) {
                    mMulticastLock = mWifiManager.createMulticastLock("VelvezaMulticastLock");
                    // With reference counting on, each acquire must be matched by a release.
                    // Guarding acquire with isHeld keeps the count at one, so the single release
                    // in onLost or onDetach frees it.
                    mMulticastLock.setReferenceCounted(true);
                }
                if (!mMulticastLock.isHeld()) mMulticastLock.acquire();
            }
        }

        // Releases the lock only if it is held. The try/catch keeps any exception from release
        // inside this callback.
        @Override
        public void onLost(@NonNull Network network) {
            super.onLost(network);
            try {
                if(mMulticastLock != null && mMulticastLock.isHeld()){
                    mMulticastLock.release();
                    LogTool.e(TAG, "WiFi has disconnected. release multicast");
                }
            }catch (Exception e) {
               e.printStackTrace();
            }
        }
    };

    private void setPasswordText(String password) {
        setPasswordText(password, false);
    }

    /**
     * The visibility toggle is shown when the field is empty or the user is typing. It is hidden
     * for a non-empty password filled in by code. A null password changes only the icon and leaves
     * the text as it is.
     */
    private void setPasswordText(String password, boolean isUserTyping) {
        if(password == null || password.length() == 0 || isUserTyping) {
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        }else{
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);
        }
        if(password != null)
            mEditTextPassword.setText(password);
    }

    /**
     * Clears every form field. While the watchers are attached, each setText runs them, so the
     * empty fields also get the "cannot be empty" error.
     */
    private void resetContent() {
        mEditTextHost.setText("");
        mEditTextAccount.setText("");
        mEditTextDescription.setText("");
        setPasswordText("");
        mEditTextPort.setText("");
    }

    /**
     * Its return value becomes the toolbar title text in setToolbar.
     */
    protected abstract String setToolbarTitle();

    /**
     * Decides whether discovery also browses the uninitialized-server service type, in addition to
     * the admin type.
     */
    protected void setShowUnInitialServer(boolean isShow){
        unInitialServerDisplay = isShow;
    }

    protected void setHelpActivity(Class<?> newHelpActivity) {
        mHelpActivity = newHelpActivity;
    }

    protected void setServerListActivity(Class<?> newServerListActivity) {
        mServerListActivity = newServerListActivity;
    }

    /**
     * The settings icon opens mHelpActivity if a subclass set one, and HelpActivity otherwise.
     */
    protected void setToolbar(View mRootView) {
        TextView textViewToolbarTitle;
        ImageView imageViewSettings;
        textViewToolbarTitle = mRootView.findViewById(R.id.toolbar_title);
        imageViewSettings = mRootView.findViewById(R.id.toolbar_settings);
        textViewToolbarTitle.setText(setToolbarTitle());
        imageViewSettings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent helpActivityIntent;
                if (mHelpActivity == null)
                    helpActivityIntent = new Intent(requireContext(), HelpActivity.class);
                else
                    helpActivityIntent = new Intent(requireContext(), mHelpActivity);

                startActivity(helpActivityIntent);
            }
        });
    }

    private void findView(View mRootView) {
        mButtonLogin = mRootView.findViewById(R.id.btn_login);
        mEditTextAccount = mRootView.findViewById(R.id.editText_account);
        mEditTextPassword = mRootView.findViewById(R.id.editText_password);
        mEditTextPort = mRootView.findViewById(R.id.editText_port);
        mEditTextHost = mRootView.findViewById(R.id.editText_host);
        mEditTextDescription = mRootView.findViewById(R.id.editText_description);
        mSwitchHttps = mRootView.findViewById(R.id.switch_https);
        mTextInputLayoutHost = mRootView.findViewById(R.id.textLayout_host);
        mTextInputLayoutAccount = mRootView.findViewById(R.id.textLayout_account);
        mTextInputLayoutPassword = mRootView.findViewById(R.id.textLayout_password);
        mTextInputLayoutPort = mRootView.findViewById(R.id.textLayout_port);
        mAdvancedLayout = mRootView.findViewById(R.id.advanced_layout);
    }


    /**
     * The advanced layout and the login button share this fragment's onClick. The watchers are
     * only built here; onResume and onPause attach and detach them.
     */
    private void setListener() {
        mAdvancedLayout.setOnClickListener(this);
        //Set listener for text input layout host icon
        mTextInputLayoutHost.setEndIconOnClickListener(new View.OnClickListener() {
            // Opens mServerListActivity, or ServerListActivity by default, through the launcher.
            // The choice comes back in the callback registered in init.
            @Override
            public void onClick(View v) {
                Intent listIntent;
                if (mServerListActivity == null) {
                    listIntent = new Intent(requireContext(), ServerListActivity.class);
                } else {
                    listIntent = new Intent(requireContext(), mServerListActivity);
                }

                mLoginListResultLauncher.launch(listIntent);
            }
        });
        mButtonLogin.setOnClickListener(this);
        // When no server entity is loaded and the port is still a default, toggling HTTPS swaps
        // it. For example, "8000" with the switch turned on becomes "8001", while "9000" stays as
        // typed.
        mSwitchHttps.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (mEditTextPort.getText() == null) return;
                String port = mEditTextPort.getText().toString();
                if(mLoginInfoEntity == null){
                    if(port.equalsIgnoreCase(DEFAULT_HTTP_PORT) || port.equalsIgnoreCase(DEFAULT_HTTPS_PORT)){
                        mEditTextPort.setText(isChecked ? DEFAULT_HTTPS_PORT : DEFAULT_HTTP_PORT);
                    }
                }
            }
        });
        mHostTextWatcher = getTextWatcher(mTextInputLayoutHost);
        mPasswordTextWatcher = getTextWatcher(mTextInputLayoutPassword);
        mAccountTextWatcher = getTextWatcher(mTextInputLayoutAccount);
        mPortTextWatcher = getTextWatcher(mTextInputLayoutPort);
    }

    /**
     * Runs once per view creation, after the fields are bound. It sets defaults, handles a logout
     * request and registers the server-list result handler.
     */
    private void init() {
        mArguments = getArguments();
        // Toggles the switch away from its layout state and runs the checked-change listener. The
        // port is still empty at this point, so the listener leaves it alone.
        mSwitchHttps.performClick();
        // An empty port defaults to the HTTPS value "8001".
        if(mEditTextPort.getText() != null && mEditTextPort.getText().toString().equals("")) mEditTextPort.setText(DEFAULT_HTTPS_PORT);
        boolean logout = false;
        if(mArguments != null)
            logout = mArguments.getBoolean(KEY_IS_USER_LOGOUT, false);
        mPref = mActivity.getSharedPreferences(SHARED_PREFERENCE_NAME_LOGIN, Activity.MODE_PRIVATE);
        // A logout argument cancels stay-signed-in. It clears the saved passport of the recorded
        // host/account row and empties the preference, so checkLastLoginServer will not auto-click
        // later.
        if(logout){
            isStaySignIn = false;
            String lastStaySignInInfo = mPref.getString(KEY_STAY_SIGN_IN, "");
            if(lastStaySignInInfo != null && lastStaySignInInfo.contains("/")) {
                // For a stored value "H1/admin", the split gives "H1" and "admin", which are
                // passed as the first two lookup arguments.
                String[] hostAndAccount = lastStaySignInInfo.split("/");
                LoginDatabase db = LoginDatabase.getInstance(mActivity.getApplicationContext());
                db.LoginDao().updatePassport(hostAndAccount[0], hostAndAccount[1], "");
            }
            mPref.edit().putString(KEY_STAY_SIGN_IN, "").apply();
        }
        //Set open eye icon to password edit if no text inside
        if(mEditTextPassword.length() == 0)
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_PASSWORD_TOGGLE);
        else
            mTextInputLayoutPassword.setEndIconMode(TextInputLayout.END_ICON_NONE);

        // Handles the server-list result. A discovered service fills host, port and HTTPS for
        // manual login. A saved server fills every field and signs in straight away.
        mLoginListResultLauncher = registerForActivityResult(
                new ActivityResultContracts.StartActivityForResult(),
                new ActivityResultCallback<ActivityResult>() {
                    @Override
                    public void onActivityResult(ActivityResult result) {
                        if (result.getResultCode() == Activity.RESULT_OK) {
                            isFromServerList = true;
                            // There are no request codes
                            Intent data = result.getData();
                            if (data != null) {
                                // Clears the form first so that no field from the previous server
                                // remains. Because the callback arrives while the watchers are
                                // detached, this does not trigger their clearing logic.
                                resetContent();
                                AutoScanInfo nasInfo = data.getParcelableExtra(KEY_NAS_INFO);
                                LoginInfoEntity server = data.getParcelableExtra(KEY_SERVER);
                                if (nasInfo != null) { //Scan from LAN
                                    // An uninitialized server goes to the subclass hook instead of
                                    // the login form.
                                    if (nasInfo.getServiceType().equalsIgnoreCase("_VELVEZA_INIT._tcp.")) {
                                        toInitializePage(nasInfo);
                                    } else {
                                        // A LAN entry has no separate cloud ID, so the host is
                                        // stored as both host and cloud ID.
                                        mLoginInfoEntity = new LoginInfoEntity();
                                        mLoginInfoEntity.setHost(nasInfo.getHost());
                                        mLoginInfoEntity.setCloudId(nasInfo.getHost());
                                        mLoginInfoEntity.setServerName(nasInfo.getServiceName());
                                        mLoginInfoEntity.setPortHttp(nasInfo.getHttpPort());
                                        mLoginInfoEntity.setPortHttps(nasInfo.getHttpsPort());
                                        mLoginInfoEntity.setUseHttps(nasInfo.isHttpsEnabled());
                                        mLoginInfoEntity.setPort(nasInfo.getPort());
                                        mLoginInfoEntity.setSerial(nasInfo.getSerialNumber());
                                        mLoginInfoEntity.setHostId(nasInfo.getHostId());
                                        mLoginInfoEntity.setModel(nasInfo.getModel());

                                        mEditTextHost.setText(nasInfo.getHost());
                                        // Uses the HTTPS port when HTTPS is on and the HTTP port
                                        // otherwise, falling back to the generic port when that
                                        // one is empty. For example, HTTPS on with httpsPort ""
                                        // and port "8443" gives "8443".
                                        String port = nasInfo.isHttpsEnabled() ? nasInfo.getHttpsPort() : nasInfo.getHttpPort();
                                        if (port.equals("")) {
                                            if(nasInfo.getPort() != null)
                                                port = nasInfo.getPort();
                                        }
                                        mEditTextPort.setText(port);
                                        mSwitchHttps.setChecked(nasInfo.isHttpsEnabled());
                                    }
                                } else if (server != null) { //Scan from database
                                    mLoginInfoEntity = server;
                                    mEditTextHost.setText(mLoginInfoEntity.getHost());
                                    mEditTextPort.setText(mLoginInfoEntity.getPort());
                                    mSwitchHttps.setChecked(mLoginInfoEntity.isUseHttps());
                                    mEditTextAccount.setText(mLoginInfoEntity.getAccount());
                                    // Saved passwords are kept AES-encoded and are decoded before
                                    // they are shown. setPasswordText then hides the visibility
                                    // toggle for this filled-in value.
                                    String passwd = ParsingTool.decodePasswordByAES(
                                            mActivity.getApplicationContext(),
                                            mLoginInfoEntity.getPassword());
                                    setPasswordText(passwd);
                                    mEditTextDescription.setText(mLoginInfoEntity.getDescription());
                                    //do perform login click
                                    mButtonLogin.performClick();
                                }
                            }

                        }
                    }
                });
    }

    /**
     * Shows the "imported" toast when login info was imported and clears that count, then starts
     * the automatic sign-in.
     */
    private void checkImportedLoginInfo() {
        if (ShareDatabaseHelper.getInstance().isImportedLoginInfo())
            showMergeDoneMessage();

        autoSignIn();
    }

    /**
     * The isAdded guard keeps requireContext and getString from throwing on a detached fragment.
     */
    private void showMergeDoneMessage() {
        if (!isAdded()) return;
        Toast.makeText(requireContext(),
                       getString(R.string.imported_login_info),
                       Toast.LENGTH_SHORT).show();
        ShareDatabaseHelper.getInstance().clearImportedLoginInfoCount();
    }

    /**
     * A server passed in the arguments takes priority. The last login is only considered when no
     * such server exists.
     */
    private void autoSignIn() {
        if (checkAssignServer()) return;

        checkLastLoginServer();
    }

    /**
     * If the arguments hold a server under KEY_SERVER, it fills the form and clicks login right
     * away, whatever the stay-signed-in state, and returns true. It returns false when there are
     * no arguments or no server.
     */
    private boolean checkAssignServer() {
        if(mArguments != null) { //AutoLogin
            mLoginInfoEntity = mArguments.getParcelable(KEY_SERVER);
            if(mLoginInfoEntity != null){
                if (mLoginInfoEntity.getHost() != null)
                    mEditTextHost.setText(mLoginInfoEntity.getHost());
                if(mLoginInfoEntity.getAccount() != null)
                    mEditTextAccount.setText(mLoginInfoEntity.getAccount());
                if(mLoginInfoEntity.getPort() != null)
                    mEditTextPort.setText(mLoginInfoEntity.getPort());
                mSwitchHttps.setChecked(mLoginInfoEntity.isUseHttps());
                String passwd = ParsingTool.decodePasswordByAES(mActivity.getApplicationContext(), mLoginInfoEntity.getPassword());
                setPasswordText(passwd);
                mEditTextDescription.setText(mLoginInfoEntity.getDescription());
                mButtonLogin.performClick();
                return true;
            }
        }
        return false;
    }

    /**
     * Prefills the last successful login when any field is empty. It clicks login only if the
     * stay-signed-in preference names a host/account pair that still exists in the database.
     */
    private void checkLastLoginServer() {
        //Get last successfully logged in info
        mLoginInfoEntity = LoginDatabase.getInstance(requireContext()).LoginDao().getLastLoginInfo();
        // isAllEditTextNotEmpty can also expand the advanced panel here when the port field is
        // empty.
        if(mLoginInfoEntity != null) {
            //Set information to view if no relative value there
            if(!isAllEditTextNotEmpty()) {
                if (mLoginInfoEntity.getHost() != null)
                    mEditTextHost.setText(mLoginInfoEntity.getHost());
                if (mLoginInfoEntity.getAccount() != null) mEditTextAccount.setText(mLoginInfoEntity.getAccount());
                String passwd = ParsingTool.decodePasswordByAES(mActivity.getApplicationContext(), mLoginInfoEntity.getPassword());
                setPasswordText(passwd);
                if (mLoginInfoEntity.getPort() != null) mEditTextPort.setText(mLoginInfoEntity.getPort());
                mSwitchHttps.setChecked(mLoginInfoEntity.isUseHttps());
                if (mLoginInfoEntity.getDescription() != null)
                    mEditTextDescription.setText(mLoginInfoEntity.getDescription());
                // isStaySignIn starts false and is set true only by this lookup. A logout in init
                // has already emptied the preference, so the lookup fails then.
                String lastStaySignInInfo = mPref.getString(KEY_STAY_SIGN_IN, "");
                if (lastStaySignInInfo != null && lastStaySignInInfo.contains("/")) {
                    String[] hostAndAccount = lastStaySignInInfo.split("/");
                    LoginDatabase db = LoginDatabase.getInstance(mActivity.getApplicationContext());
                    if (db.LoginDao().getLoginInfo(hostAndAccount[0], hostAndAccount[1]) != null) {
                        isStaySignIn = true;
                    }
                }
                if(isStaySignIn) {
                    mButtonLogin.performClick();
                }
            }
        } else {
            // With no saved login, it waits one second on the main thread so the discovery started
            // in onViewCreated can resolve services, then reads the scan results.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    checkAutoScanServer();
                }
            }, 1000);
        }
    }

    /**
     * Default does nothing. Subclasses override it to handle a server that still needs initial
     * setup.
     */
    protected void toInitializePage(AutoScanInfo nasInfo){}

    /**
     * Prefers the first resolved admin-type service and only prefills fields when some are empty.
     * The uninitialized type is used only when no admin service was found, and only the first
     * entry of either list is used.
     */
    private void checkAutoScanServer() {
        ArrayList<NsdServiceInfo> initServiceList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_INIT._tcp.");
        ArrayList<NsdServiceInfo> adminServiceList = AutoScanHelper.getInstance().getResolvedDeviceList("_VELVEZA_ADM._tcp.");
        if(adminServiceList != null && adminServiceList.size() != 0) {
            AutoScanInfo nasInfo = AutoScanHelper.getInstance().convertToAutoScanInfo(adminServiceList.get(0));
            if(!isAllEditTextNotEmpty()) {
                mEditTextHost.setText(nasInfo.getHost());
                String port = nasInfo.isHttpsEnabled() ? nasInfo.getHttpsPort() : nasInfo.getHttpPort();
                if (port.equals("")) {
                    if(nasInfo.getPort() != null)
                        port = nasInfo.getPort();
                }
                mEditTextPort.setText(port);
                mSwitchHttps.setChecked(nasInfo.isHttpsEnabled());
            }
        }else if (initServiceList != null && initServiceList.size() != 0) {
            // This list is only filled if setShowUnInitialServer(true) was called before discovery
            // started.
            if (!isAllEditTextNotEmpty())
                toInitializePage(AutoScanHelper.getInstance().convertToAutoScanInfo(initServiceList.get(0)));
        }
    }

    /**
     * true starts discovery of the admin service type and false stops it. The uninitialized type
     * is started or stopped as well only when unInitialServerDisplay is set.
     */
    private void triggerAutoScan(boolean bToggleAS) {
        if(bToggleAS) {
            AutoScanHelper.getInstance().startDiscoverNas((NsdManager) mActivity.getApplicationContext().getSystemService(Context.NSD_SERVICE), "_VELVEZA_ADM._tcp.");
            if (unInitialServerDisplay)
                AutoScanHelper.getInstance().startDiscoverNas((NsdManager) mActivity.getApplicationContext().getSystemService(Context.NSD_SERVICE), "_VELVEZA_INIT._tcp.");
        }else{
            AutoScanHelper.getInstance().stopDiscoverNas("_VELVEZA_ADM._tcp.");
            if (unInitialServerDisplay)
                AutoScanHelper.getInstance().stopDiscoverNas("_VELVEZA_INIT._tcp.");
        }
    }

    /**
     * Handles two views: the advanced header, which toggles the detail panel and arrow icon, and
     * the login button.
     */
    @Override
    public void onClick(View v){
        int id = v.getId();
        if (id == R.id.advanced_layout) {
            if(!isAdvancedShow) {
                isAdvancedShow = true;
                mRootView.findViewById(R.id.advanced_detail_layout).setVisibility(View.VISIBLE);
                ((ImageView) mRootView.findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_u);
            }else{
                isAdvancedShow = false;
                mRootView.findViewById(R.id.advanced_detail_layout).setVisibility(View.GONE);
                ((ImageView) mRootView.findViewById(R.id.arrow_advanced)).setImageResource(R.drawable.ic_content_arrow_d);
            }
        } else if (id == R.id.btn_login) {
            //Guard for fragment view cannot find its activity
            if (!isAdded()) return;
            // Reads the password and host before the emptiness check, which may itself expand the
            // advanced panel.
            UtilTool.hideKeyboard(mActivity);
            String password = mEditTextPassword.getText().toString();
            String hostName = mEditTextHost.getText().toString();

            if (isAllEditTextNotEmpty()) {
                // A new entity is created when none is loaded or the host was changed, so saved
                // fields such as the cloud ID, serial and model of another server are not reused.
                if (mLoginInfoEntity == null || !(mLoginInfoEntity.getHost().equals(hostName))) {
                    mLoginInfoEntity = new LoginInfoEntity();
                    // The cloud ID is set only when UtilTool.checkCloudId accepts the host string.
                    if(UtilTool.checkCloudId(hostName)) mLoginInfoEntity.setCloudId(hostName);
                }
                mLoginInfoEntity.setHost(hostName);
                mLoginInfoEntity.setAccount(mEditTextAccount.getText().toString());
                mLoginInfoEntity.setPassword(password);
                mLoginInfoEntity.setDescription(mEditTextDescription.getText().toString());
                mLoginInfoEntity.setPort(mEditTextPort.getText().toString());
                mLoginInfoEntity.setUseHttps(mSwitchHttps.isChecked());
                // A fresh LoginManager is made on each attempt, so the Cancel button and the
                // verify-code retry act on the current attempt.
                mLoginManager = new LoginManager();
                mOnLoginListener = setOnLoginListener();
                // The dialog's Cancel button stops the running login. The same dialog is reused
                // for status text and for the verify-code retry.
                mLoadingDialog = DialogTool.buildCancelProgressDialog(mActivity,
                                                                      getString(R.string.LOGIN_PROGRESSING),
                                                                      getString(R.string.cancel),
                                                                      new DialogInterface.OnClickListener() {
                                                                          @Override
                                                                          public void onClick(DialogInterface dialog, int which) {
                                                                              mLoginManager.stopLogin();
                                                                          }
                                                                      });
                mLoadingDialog.show();
                // Passes the internal listener, which forwards to mOnLoginListener once it has
                // handled errors or finished its success steps.
                mLoginManager.startLogin(mActivity.getApplicationContext(), mLoginInfoEntity, true, mLoginStatusListener);
            }else{
                // Marks each empty field with an error without starting a login.
                checkEditTextValue();
            }
        }
    }


    /**
     * Called on every login click. The returned listener receives success, and the failures that
     * reach showErrorMessage.
     */
    protected abstract LoginManager.LoginStatusListener setOnLoginListener();

    /**
     * Sits between LoginManager and the subclass listener. It stores stay-signed-in data, updates
     * the dialog, handles two-step verification and shows error dialogs.
     */
    private final LoginManager.LoginStatusListener mLoginStatusListener = new LoginManager.LoginStatusListener() {
        @Override
        public void onSuccess(LoginInfoEntity loginInfoEntity) {
            //Stop auto scan
            triggerAutoScan(false);
            //Save the login info as last successful login info for next auto-login
            String lastLoginInfo = loginInfoEntity.getHostId() + "/" + loginInfoEntity.getAccount();
            // Stores "hostId/account" for the next checkLastLoginServer. init clears it when a
            // logout is requested.
            mPref.edit().putString(KEY_STAY_SIGN_IN, lastLoginInfo).apply();

            // Dismisses the dialog only while the activity is alive and the fragment attached, so
            // no window is touched after the activity has gone.
            if (!mActivity.isFinishing()  && !mActivity.isDestroyed() && isAdded()) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            }
            //Initialize login info provider
            if(getContext() != null) {
                // Sets up the current login info before forwarding success, then starts status
                // monitoring. All three steps are skipped when the fragment has no context.
                LoginInfoProvider.getInstance().initCurrentLoginInfo(getContext(), loginInfoEntity);
                mOnLoginListener.onSuccess(loginInfoEntity);
                NasStatusManager.getInstance().startStatusMonitor();
            }
        }

        @Override
        public void onStatusChange(int status) {
            //Guard for fragment view cannot find its activity
            if (!isAdded()) return;
            // Status 1 changes the progress message to the loading text. Other status values are
            // ignored.
            if (status == 1) {
                TextView textViewProgress = mLoadingDialog.findViewById(R.id.dialog_progress_message);
                textViewProgress.setText(getString(R.string.LOADING));
            }
        }

        @Override
        public void onFailed(int errorCode, LoginInfoEntity tempLoginInfo) {
            //Guard for fragment view cannot find its activity
            if(!isAdded()) return;

            // Expands the advanced panel on each failure so that port and HTTPS can be checked.
            if(!isAdvancedShow) {
                UtilTool.hideKeyboard(mActivity);
                mAdvancedLayout.performClick();
            }
            if (!mActivity.isFinishing()  && !mActivity.isDestroyed() && isAdded()) {
                if (mLoadingDialog != null && mLoadingDialog.isShowing()) mLoadingDialog.dismiss();
            }
            LogTool.e(TAG, "loginActivity got failed error code:" + errorCode);
            if(errorCode == 5001) { // login failed
                if(!mActivity.isFinishing()  && !mActivity.isDestroyed() && isAdded()) {
                    // Clears the cached passport on the entity before the error is shown.
                    mLoginInfoEntity.setPassport("");
                    showErrorMessage(errorCode, tempLoginInfo);
                }
            }else if(errorCode == 5034){ // enter verify code before login
                // Asks for a verify code and retries the login with the same entity, manager and
                // listener. The progress dialog is shown again with the login text.
                UtilTwoStepAuth twoStepAuth = new UtilTwoStepAuth();
                twoStepAuth.setOnVerifyCodeEnterListener(mVerifyCode -> {
                    // A null code from the dialog is sent as an empty string.
                    if(mVerifyCode == null) mVerifyCode = "";
                    TextView textViewProgress = mLoadingDialog.findViewById(R.id.dialog_progress_message);
                    textViewProgress.setText(getString(R.string.LOGIN_PROGRESSING));
                    mLoadingDialog.show();
                    if(mLoginInfoEntity != null) mLoginInfoEntity.setVerifyCode(mVerifyCode);
                    mLoginManager.startLogin(mActivity.getApplicationContext(), mLoginInfoEntity, true, mLoginStatusListener);
                });
                twoStepAuth.showVerifyDialog(getActivity());
            }else if(errorCode == 6200) { // 6200 verify code error
                if(!mActivity.isFinishing()  && !mActivity.isDestroyed() && isAdded()) {
                    // Clears the stored verify code so the next attempt does not resend the
                    // rejected one.
                    mLoginInfoEntity.setVerifyCode("");
                    showErrorMessage(errorCode, tempLoginInfo);
                }
            }else // Unknown error
                showErrorMessage(errorCode, tempLoginInfo);
        }
    };

    /**
     * Shows a confirm dialog with the message for the code, then forwards the failure to the
     * subclass listener. Both steps happen only while the activity is alive and the fragment
     * attached, so otherwise the subclass is not told.
     */
    private void showErrorMessage(int errorCode, LoginInfoEntity tempLoginInfo) {
        if (!mActivity.isFinishing()  && !mActivity.isDestroyed() && isAdded()) {
            DialogTool.showCheckDialog(mActivity,
                                       getString(R.string.confirm),
                                       LoginErrorHandleHelper.getErrorMessage(requireContext(), errorCode));
            mOnLoginListener.onFailed(errorCode, tempLoginInfo);
        }
    }

    /**
     * Returns true only when account, host, password and port are all non-empty. An empty port
     * also hides the keyboard and expands the advanced panel, even when the caller only wanted the
     * check.
     */
    private boolean isAllEditTextNotEmpty(){
        boolean isNotEmpty = mEditTextAccount.length() != 0 && mEditTextHost.length() != 0 && mEditTextPassword.length() != 0 && mEditTextPort.length() != 0;
        if(mEditTextPort.length() == 0 && !isAdvancedShow){ //auto expand field
            UtilTool.hideKeyboard(mActivity);
            mAdvancedLayout.performClick();
        }
        return isNotEmpty;
    }

    /**
     * Each field's error is set when it is empty and cleared when filled, so errors from earlier
     * attempts disappear once fixed.
     */
    private void checkEditTextValue(){
        if (!isAdded()) return;
        if (mEditTextHost.length() == 0) {
            mTextInputLayoutHost.setError(getString(R.string.this_field_cannot_be_empty));
        }else{
            mTextInputLayoutHost.setError(null);
        }
        if (mEditTextPassword.length() == 0) {
            mTextInputLayoutPassword.setError(getString(R.string.this_field_cannot_be_empty));
        }else{
            mTextInputLayoutPassword.setError(null);
        }
        if (mEditTextAccount.length() == 0) {
            mTextInputLayoutAccount.setError(getString(R.string.this_field_cannot_be_empty));
        }else{
            mTextInputLayoutAccount.setError(null);
        }
        if (mEditTextPort.length() == 0) {
            mTextInputLayoutPort.setError(getString(R.string.this_field_cannot_be_empty));
        }else{
            mTextInputLayoutPort.setError(null);
        }
    }

    /**
     * Builds one watcher per field. The watcher compares it against the loaded mLoginInfoEntity
     * and clears dependent fields when the user moves away from the saved server or account.
     */
    private TextWatcher getTextWatcher(TextInputLayout textInputLayout) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field always gets the "cannot be empty" error. The rules below run only
                // for non-empty text.
                if (s.length() == 0) {
                    if (!isAdded()) return;
                    textInputLayout.setError(getString(R.string.this_field_cannot_be_empty));
                }else{
                    textInputLayout.setError(null);
                    CharSequence changedString;
                    if (textInputLayout == mTextInputLayoutPassword) {
                        // If a saved password exists and the typed length differs from the decoded
                        // one, the saved value is dropped. For example, a saved 6-character
                        // password plus one typed character gives length 7, so the field is
                        // cleared and keeps only the character just typed.
                        if (mLoginInfoEntity != null && mLoginInfoEntity.getPassword() != null && mLoginInfoEntity.getPassword().length() != 0 && s.length() != ParsingTool.decodePasswordByAES(mActivity.getApplicationContext(), mLoginInfoEntity.getPassword()).length()) {
                            mLoginInfoEntity.setPassword("");
                            setPasswordText("");
                            // before <= 0 means characters were inserted. The character at start
                            // is kept and the cursor moves to the end. Once the entity's password
                            // is empty, later watcher runs skip this branch.
                            if(before <= 0) {
                                changedString = String.valueOf(s.charAt(start));
                                setPasswordText(changedString.toString(), true);
                                if(mEditTextPassword.getText() != null) {
                                    int pos = mEditTextPassword.getText().toString().length();
                                    mEditTextPassword.setSelection(pos);
                                }
                            }
                        }
                    } else if (textInputLayout == mTextInputLayoutAccount) {
                        // Changing the account away from the saved one clears the password and
                        // description that belong to it.
                        if (mLoginInfoEntity != null && mLoginInfoEntity.getAccount() != null && !mLoginInfoEntity.getAccount().equals(s.toString())) {
                            setPasswordText("");
                            mEditTextDescription.setText("");
                        }
                    } else if (textInputLayout == mTextInputLayoutHost) {
                        // count or before above zero means a real edit. A host that no longer
                        // matches the loaded server resets the form to HTTPS on port "8001" and
                        // drops the entity, so the next login builds a new one.
                        if((count > 0 || before > 0) && mLoginInfoEntity != null && mLoginInfoEntity.getHost() != null && !mLoginInfoEntity.getHost().equals(s.toString())){
                            mEditTextAccount.setText("");
                            setPasswordText("");
                            mEditTextDescription.setText("");
                            mEditTextPort.setText(DEFAULT_HTTPS_PORT); //default value
                            mSwitchHttps.setChecked(true);
                            mLoginInfoEntity =null;
                        }
                    } else if (textInputLayout == mTextInputLayoutPort) {
                        //listen to port number editText when its count changed
                        if(s.length() < 5) return;
                        // Fewer than five characters return early, so "8001" is not checked. For
                        // "70000", the value 70000 is above 65535, so the field becomes "65535"
                        // with the cursor at its end.
                        String value = s.toString();
                        int portNum = 0;
                        try {
                            // Text that does not parse leaves portNum at 0, which passes both
                            // range checks and leaves the field unchanged.
                            portNum = Integer.parseInt(value);
                        }catch(Exception e){
                            e.printStackTrace();
                        }
                        //if var 'value' exceed scope, reset value to correct one
                        if (portNum < 0) {
                            mEditTextPort.setText("");
                        }else if (portNum > MAXIMUM_PORT) {
                            value = String.valueOf(MAXIMUM_PORT);
                            mEditTextPort.setText(value);
                            mEditTextPort.setSelection(value.length());
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
    }
}
