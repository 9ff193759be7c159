/*
 * Hosts the login screen. It attaches the login view with this activity as its host and callback,
 * registers three result launchers, and observes the view model's login result and progress state.
 * When creation finishes and ActivityTracker.hasActiveSession() returns false, restoreLogin fills
 * the form from a login held in LoginHolder, or else asks the Block Store for data saved under a
 * key built from the package name. startLogin shows a progress dialog with a cancel button and
 * calls the view model's login, and hideLoading dismisses that dialog. The activity adds itself to
 * ActivityTracker in onCreate and removes itself in onDestroy.
 */
package com.velveza.aidownload.login;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.velveza.aidownload.R;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.android.gms.auth.blockstore.RetrieveBytesRequest;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

import unnamed.ActivityTracker;
import unnamed.AppPreferences;
import unnamed.BaseDialog;
import unnamed.CallbackGroup;
import unnamed.ClickActions;
import unnamed.DialogDismissListener;
import unnamed.DialogHelper;
import unnamed.InsetsHandler;
import unnamed.ListenerGroup;
import unnamed.LoginBinding;
import unnamed.LoginBranding;
import unnamed.LoginCallback;
import unnamed.LoginHolder;
import unnamed.LoginLazyFactory;
import unnamed.LoginObservers;
import unnamed.LoginResultCallbacks;
import unnamed.LoginViewHost;
import unnamed.LoginViewModel;
import unnamed.ObserverAdapter;
import unnamed.ProgressDialog;
import unnamed.SharedCallbacks;
import unnamed.SharedHelpers;
import unnamed.SpotlightActions;
import unnamed.SpotlightListener;
import unnamed.SpotlightTargets;
import unnamed.TextHelpers;
import unnamed.ck4;
import unnamed.d63;
import unnamed.e42;
import unnamed.f4;
import unnamed.gd3;
import unnamed.ld1;
import unnamed.mc4;
import unnamed.nx3;
import unnamed.pe;
import unnamed.pe1;
import unnamed.ry;
import unnamed.s41;
import unnamed.sl4;
import unnamed.vc4;
import unnamed.yu3;
import unnamed.z3;

public final class LoginContainerActivity extends AppCompatActivity implements LoginBranding, LoginViewHost, LoginCallback {
    /**
     * Holds the spotlight built when the hint sequence starts.
     */
    public gd3 spotlight;
    /**
     * Checked together with the showHintServerList preference before the hints are started.
     */
    public boolean hintShown;
    /**
     * Shared by showLoading, hideLoading and isProgressDialogShowing, so only one progress dialog
     * is tracked at a time.
     */
    public ProgressDialog progressDialog;
    public f4 launcherFirst;
    public f4 launcherSecond;
    public f4 launcherThird;
    /**
     * Both values are created on their first getValue(), reached through getBinding() and
     * getViewModel().
     */
    public final yu3 bindingDelegate = ld1.z(new LoginLazyFactory(this, 0));
    public final yu3 viewModelDelegate = ld1.z(new LoginLazyFactory(this, 1));

    /**
     * A new dialog is created only when none is showing, so repeated calls do not stack dialogs.
     */
    public static void showLoading(LoginContainerActivity activity) {
        String string = activity.getString(R.string.LOGIN_PROGRESSING);
        if (!activity.isProgressDialogShowing()) {
            (activity.progressDialog = DialogHelper.createProgressDialog(activity, string, activity.getString(R.string.cancel), new ClickActions(5, activity))).show();
        }
    }

    /**
     * A pending login is used only once: both LoginHolder fields are cleared before it is applied,
     * so a later call falls through to the Block Store lookup.
     */
    public final void restoreLogin() {
        NasLoginInfoEntity pending = LoginHolder.pendingLogin;
        if (pending != null) {
            LoginHolder.pendingLogin = null;
            LoginHolder.pendingData = null;
            LoginViewModel viewModel = getViewModel();
            viewModel.savedLogin = pending;
            getBinding().loginView.setLoginInfo(pending);
            // The form is always filled, but a login starts automatically only when the view
            // reports auto-login as enabled.
            if (getBinding().loginView.isAutoLoginEnabled()) {
                startLogin(pending);
            }
            return;
        }
        // No pending login: try the credentials kept in the Block Store.
        CallbackGroup onRetrieved = new CallbackGroup(6, this, this);
        ck4 client = new ck4(this, ck4.j, pe.a, s41.b);
        // For a package named com.example.app, the key is "com.example.app_block_store".
        String key = getPackageName() + "_block_store";
        new ArrayList<>();
        List keys = pe1.Q(key);
        sl4 task = client.c(new RetrieveBytesRequest(keys, false));
        CallbackGroup keyCallback = new CallbackGroup(1, key, onRetrieved);
        ListenerGroup successListener = new ListenerGroup(2, keyCallback);
        d63 executor = nx3.a;
        // Success and failure both lead to onRetrieved: success goes through keyCallback, which
        // also carries the key, and failure goes there directly.
        task.c(executor, successListener);
        task.b(executor, new ListenerGroup(3, onRetrieved));
    }

    /**
     * With no saved login, this shows a plain dialog with the error text for checkCode. With a
     * saved login, it shows a titled dialog, but only while the activity is neither finishing nor
     * destroyed.
     */
    public final void showLoginError(int checkCode, NasLoginInfoEntity savedLogin) {
        if (savedLogin == null) {
            DialogHelper.showMessageDialog(this, getString(R.string.confirm), pe1.G(this, checkCode), new DialogDismissListener(0));
            return;
        }
        if (!isFinishing() && !isDestroyed()) {
            String host = LoginViewModel.getDisplayHost(savedLogin);
            int length = host.length();
            String name = null;
            // An empty host counts as absent, so the message gets no blank host line before the
            // error text.
            if (length <= 0) {
                host = null;
            }
            String serverLabel = "";
            String hostLine;
            // An absent host, or a null result from the concatenation, leaves the prefix empty.
            if (host == null || (hostLine = TextHelpers.concat("\n", host, "\n\n")) == null) {
                hostLine = "";
            }
            String serverName = savedLogin.getServerName();
            // A server name "Home" becomes the label "(Home)" after the title and a space. A null
            // or empty name leaves the title followed only by that trailing space.
            if (serverName != null) {
                if (serverName.length() > 0) {
                    name = serverName;
                }
                if (name != null) {
                    String label = "(" + name + ")";
                    if (label != null) {
                        serverLabel = label;
                    }
                }
            }
            DialogHelper.showMessageDialog(this, getString(R.string.dialog_title_login_failed) + " " + serverLabel,
                    SharedHelpers.newBuilder(hostLine).append(pe1.G(this, checkCode)).toString(), new DialogDismissListener(0));
        }
    }

    /**
     * A null login is ignored. Otherwise the loading dialog appears before the view model starts
     * the request.
     */
    public final void startLogin(NasLoginInfoEntity savedLogin) {
        if (savedLogin != null) {
            showLoading(this);
            getViewModel().login(savedLogin, false);
        }
    }

    @Override
    public final int getBannerRes() {
        return R.drawable.bg_login_toolbar_banner;
    }

    @Override
    public final NasLoginInfoEntity getSavedLogin() {
        return getViewModel().savedLogin;
    }

    @Override
    public final int getLogoRes() {
        return R.drawable.ic_login_logo;
    }

    @Override
    public final String getLoginTitle() {
        return getString(R.string.app_name);
    }

    @Override
    public final boolean showNegativeBtn() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        // The tracker is created on first use. The same check appears in onCreate and onDestroy,
        // so whichever runs first creates the shared instance.
        ActivityTracker tracker = ActivityTracker.instance;
        if (tracker == null) {
            tracker = new ActivityTracker();
            ActivityTracker.instance = tracker;
        }
        // The activity is registered before super.onCreate and removed again in onDestroy.
        tracker.activities.add(this);
        super.onCreate(bundle);
        setContentView(getBinding().root);
        ConstraintLayout root = getBinding().root;
        InsetsHandler insetsHandler = SharedHelpers.createInsetsHandler(root, "getRoot(...)", 0);
        WeakHashMap viewProperties = vc4.a;
        mc4.l(root, insetsHandler);
        // This activity serves as both the view's host and its callback.
        getBinding().loginView.attach(this, this);
        z3 firstContract = new z3(1);
        launcherFirst = q(new SharedCallbacks(19), firstContract);
        z3 secondContract = new z3(1);
        launcherSecond = q(new LoginResultCallbacks(this, 1), secondContract);
        z3 thirdContract = new z3(1);
        launcherThird = q(new LoginResultCallbacks(this, 2), thirdContract);
        e42 loginResult = getViewModel().loginResult;
        LoginObservers resultObserver = new LoginObservers(this, 1);
        loginResult.e(this, new ObserverAdapter(8, resultObserver));
        e42 progressState = getViewModel().progressState;
        LoginObservers progressObserver = new LoginObservers(this, 0);
        progressState.e(this, new ObserverAdapter(8, progressObserver));
        ActivityTracker tracker1 = ActivityTracker.instance;
        if (tracker1 == null) {
            tracker1 = new ActivityTracker();
            ActivityTracker.instance = tracker1;
        }
        // This runs after both observers are registered, so a login that restoreLogin starts has
        // its progress and result observed.
        if (!tracker1.hasActiveSession()) {
            restoreLogin();
        }
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        ActivityTracker tracker = ActivityTracker.instance;
        if (tracker == null) {
            tracker = new ActivityTracker();
            ActivityTracker.instance = tracker;
        }
        ArrayList activities = tracker.activities;
        // The contains check avoids a remove call when the activity was never registered.
        if (activities.contains(this)) {
            activities.remove(this);
        }
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        // The preference is read on every focus change. If it is null, the hints are skipped; if
        // the key is absent, it defaults to true.
        SharedPreferences preferences = (SharedPreferences) AppPreferences.factory.getInstance(this).preferences;
        // Show the spotlight hints for the settings button and the server list once.
        if ((preferences != null ? preferences.getBoolean("showHintServerList", true) : false) && !hintShown) {
            ArrayList targets = new ArrayList<>();
            Context applicationContext = getApplicationContext();
            View settingsView = getBinding().loginView.findViewById(R.id.toolbar_settings);
            targets.add(SpotlightTargets.create(applicationContext, settingsView, getString(R.string.spotlight_help_explanation), new SpotlightActions(this, 0)));
            Context applicationContext1 = getApplicationContext();
            View hostView = getBinding().loginView.findViewById(R.id.editText_host);
            targets.add(SpotlightTargets.create(applicationContext1, hostView, getString(R.string.spotlight_serverlist_explanation),
                    new SpotlightActions(this, 1)));
            ry builder = new ry(this);
            builder.b = targets;
            builder.e = 500L;
            builder.f = new SpotlightListener(this);
            (spotlight = builder.c()).c();
        }
        // The superclass is notified after any hint sequence has been started.
        super.onWindowFocusChanged(hasFocus);
    }

    public final LoginBinding getBinding() {
        return (LoginBinding) bindingDelegate.getValue();
    }

    public final LoginViewModel getViewModel() {
        return (LoginViewModel) viewModelDelegate.getValue();
    }

    /**
     * Dismissing is skipped while the activity is finishing or destroyed, or when no dialog is
     * showing.
     */
    public final void hideLoading() {
        if (!isFinishing() && !isDestroyed() && isProgressDialogShowing()) {
            BaseDialog dialog = progressDialog;
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * Returns false when no dialog has been created yet.
     */
    public final boolean isProgressDialogShowing() {
        Dialog dialog = progressDialog;
        return dialog != null && dialog.isShowing();
    }
}
