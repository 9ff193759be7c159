package com.velveza.libraryasustorpasscodelock.ui;

import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.d;

import java.util.WeakHashMap;
import java.util.concurrent.Executor;

import unnamed.AuthCallback;
import unnamed.AuthListener;
import unnamed.AuthViewModel;
import unnamed.BackPressedHandler;
import unnamed.BiometricPromptFragment;
import unnamed.BiometricStepHelper;
import unnamed.BiometricStringRes;
import unnamed.ClassKey;
import unnamed.ContentHashHelper;
import unnamed.DrawableRes;
import unnamed.ExecutorHelper;
import unnamed.FragmentTransactionHelper;
import unnamed.HandlerExecutor;
import unnamed.InsetsHelper;
import unnamed.Intrinsics;
import unnamed.Job;
import unnamed.LayoutBindings;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.ModelFactory;
import unnamed.ModelProvider;
import unnamed.ModelStore;
import unnamed.MultiTypeHandler;
import unnamed.ObserverWrapper;
import unnamed.OwnerState;
import unnamed.PasscodeViewModel;
import unnamed.PromptRunnable;
import unnamed.RequestBodyFactory;
import unnamed.StateObserver;
import unnamed.StringRes;
import unnamed.TagMapHolder;
import unnamed.TaskState;
import unnamed.ViewHolderHelper;
import unnamed.ViewInitializer;
import unnamed.ViewModelKeys;

/**
 * Passcode entry screen. It takes digits from the keypad and, on resume in VERIFY status with
 * biometrics enabled, also shows a biometric prompt.
 */
public final class LockedVerifyActivity extends AppCompatActivity implements View.OnClickListener {
    public final Lazy binding = LazyKt.lazy(new ViewInitializer(this, 0));
    public final Lazy viewModel = LazyKt.lazy(new ViewInitializer(this, 1));

    public Job authHelper;

    public static final int DEFAULT_STATE = 0;

    public final LayoutBindings getBinding() {
        return (LayoutBindings) binding.getValue();
    }
    public final PasscodeViewModel getViewModel() {
        return (PasscodeViewModel) viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(getBinding().root);

        TaskState instance = TaskState.instance;
        if (instance == null) {
            instance = new TaskState();
            TaskState.instance = instance;
        }

        // finish() does not end this method. The rest of onCreate still runs, so the setup below
        // must not depend on a passcode being set.
        if (!instance.isPasscodeSet()) {
            this.finish();
        }

        // Loads the tag map holder before the insets listener is set.
        WeakHashMap tagMap = TagMapHolder.tagMap;
        InsetsHelper.setInsetsListener(getBinding().root, new MultiTypeHandler(18));

        ((ImageView) getBinding().indicator.pinDot1).setEnabled(false);
        ((ImageView) getBinding().indicator.pinDot2).setEnabled(false);
        ((ImageView) getBinding().indicator.pinDot3).setEnabled(false);
        ((ImageView) getBinding().indicator.pinDot4).setEnabled(false);

        ((FrameLayout) getBinding().keypad.keyButton1).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton2).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton3).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton4).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton5).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton6).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton7).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton8).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton9).setOnClickListener(this);
        ((FrameLayout) getBinding().keypad.keyButton10).setOnClickListener(this);

        getBinding().keypad.deleteButton.setOnClickListener(this);

        TextView textView = getBinding().header.messageText;
        String string = getString(StringRes.lib_passcode_lock_label_enter_your_passcode);
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        textView.setText(string);

        getBinding().header.lockIcon.setImageResource(DrawableRes.ic_lock);
        o().a(this, new BackPressedHandler(8, this));
        // Two separate observers watch the pin state, indexes 0 and 1, and a third watches the
        // passcode flow. All are tied to this activity's lifecycle.
        getViewModel().getPinState().observe(this, new ObserverWrapper(7, new StateObserver(this, 0)));
        getViewModel().getPinState().observe(
            this, new ObserverWrapper(7, new StateObserver(this, 1))
        );
        getViewModel().getPasscodeFlow().observe(this, new ObserverWrapper(7, new StateObserver(this, 2)));
    }

    @Override
    public void onClick(View view) {
        // Any view that is not one of the ten key buttons can only be the delete button. Other
        // views are ignored.
        if (!Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton1) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton2) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton3) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton4) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton5) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton6) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton7) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton8) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton9) &&
            !Intrinsics.areEqual(view, (FrameLayout) getBinding().keypad.keyButton10)
        ) {
            if (Intrinsics.areEqual(view, getBinding().keypad.deleteButton)) {
                getViewModel().deleteLastDigit();
            }
        } else {
            // Each key button must carry a non-null tag, because its text is the digit appended. A
            // button without a tag throws NullPointerException here.
            final Object tag = view.getTag();
            getViewModel().appendDigit(tag.toString());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The pin is cleared on every resume, so coming back to this screen always starts with an
        // empty entry.
        getViewModel().clearPin();

        final PasscodeViewModel viewModel = getViewModel();

        String status = viewModel.status;

        // The biometric prompt is offered only in VERIFY status and only when biometrics are
        // enabled.
        if (Intrinsics.areEqual(status, "LOCK_ENTRANCE_STATUS_VERIFY")) {
            TaskState instance = TaskState.instance;
            if (instance == null) {
                instance = new TaskState();
                TaskState.instance = instance;
            }

            boolean isBiometricEnabled = TaskState.isBiometricEnabled();
            if (isBiometricEnabled) {
                final AuthCallback featureFlags = new AuthCallback(1, viewModel);

                String title = getString(
                    StringRes.lib_passcode_lock_label_biometric_unlock
                );
                String cancel = getString(
                    StringRes.lib_passcode_lock_label_biometric_cancel
                );
                // An empty title, an unsupported authenticator value (0 here) or empty cancel text
                // throws IllegalArgumentException before any prompt is built.
                if (TextUtils.isEmpty(title)) {
                    throw new IllegalArgumentException(
                        "Title must be set and non-empty."
                    );
                } else if (!RequestBodyFactory.isSupportedAuthenticators(0)) {
                    throw new IllegalArgumentException(
                        "Authenticator combination is unsupported on API "
                            + Build.VERSION.SDK_INT
                            + ": "
                            + String.valueOf(0)
                    );
                }
                if (TextUtils.isEmpty(cancel)) {
                    throw new IllegalArgumentException(
                        "Negative text must be set and non-empty."
                    );
                }
                TextUtils.isEmpty(cancel);

                OwnerState authOverlay = new OwnerState(
                    0, 3, title, cancel);

                Executor executor;
                // API 28 and up use the activity's main executor. Older versions wrap a Handler on
                // the main looper. Either way the auth callbacks run on the main thread.
                if (Build.VERSION.SDK_INT >= 28) {
                    executor = ExecutorHelper.getMainExecutor(this);
                } else {
                    final Handler handler = new Handler(getMainLooper());
                    executor = new HandlerExecutor(handler, 4);
                }

                AuthListener authCallback = new AuthListener(instance, featureFlags);
                if (executor == null) {
                    throw new IllegalArgumentException(
                        "Executor must not be null."
                    );
                }

                d fragmentManager = this.r();

                ModelStore store = g();

                ModelFactory factory = n();

                ModelProvider provider = ContentHashHelper.createProvider(
                    factory, "factory", store, factory, f());

                // The view model key is the DefaultKey prefix plus the class's canonical name.
                // Local and anonymous classes have no canonical name and are rejected.
                ClassKey classKey = ViewModelKeys.classKeyOf(AuthViewModel.class);

                String canonicalName = classKey.getQualifiedName();
                if (canonicalName == null) {
                    throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
                }

                AuthViewModel nullableOne = (AuthViewModel) provider.getModel(classKey,
                    "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));

                // The executor and callback are stored on the shared AuthViewModel before the
                // fragment is looked up, so the fragment reports results through them.
                nullableOne.executor = executor;
                nullableOne.callback = authCallback;

                // With no fragment manager, or when the next check is true, the failure is logged
                // and no prompt is started.
                if (fragmentManager == null) {
                    Log.e(
                        "BiometricPromptCompat",
                        "Unable to start authentication. Client fragment manager was null."
                    );
                    return;
                }

                if (fragmentManager.P()) {
                    Log.e(
                        "BiometricPromptCompat",
                        "Unable to start authentication. Called after onSaveInstanceState()."
                    );
                    return;
                }

                // The fragment is looked up by tag and added only when absent, so repeated resumes
                // reuse one BiometricPromptFragment.
                BiometricPromptFragment Fragment = (BiometricPromptFragment) fragmentManager.D(
                    "androidx.biometric.BiometricFragment"
                );
                if (Fragment == null) {
                    Fragment = new BiometricPromptFragment();
                    FragmentTransactionHelper fragmentTransaction = new FragmentTransactionHelper(
                        fragmentManager
                    );

                    fragmentTransaction.addFragment(0, Fragment, "androidx.biometric.BiometricFragment", 1);
                    fragmentTransaction.commit(true, true);
                    fragmentManager.z(true);
                    fragmentManager.E();
                }

                // A fragment not attached to an activity cannot show the prompt, so this resume
                // ends with only a log entry.
                FragmentActivity activityOptional = Fragment.getActivity();
                if (activityOptional == null) {
                    Log.e("BiometricFragment", "Not launching prompt. Client activity was null.");
                    return;
                }

                AuthViewModel promptViewModel = Fragment.viewModel;
                promptViewModel.promptInfo = authOverlay;
                // The prompt is not bound to a crypto object.
                promptViewModel.cryptoObject = null;

                // The credential description is set only when device credentials are allowed, and
                // cleared otherwise.
                if (Fragment.isCredentialAllowed()) {
                    Fragment.viewModel.credentialDescription = Fragment.getString(BiometricStringRes.confirm_device_credential_password);
                } else {
                    Fragment.viewModel.credentialDescription = null;
                }
                // If credentials are allowed and availability is not 0, device credential
                // confirmation is launched. Otherwise the biometric prompt is shown after 600 ms
                // when promptDelayed is set, or right away.
                if (Fragment.isCredentialAllowed() && new BiometricStepHelper(new ViewHolderHelper(activityOptional, 0)).getAvailability() != 0) {
                    Fragment.viewModel.awaitingCredential = true;
                    Fragment.launchCredentialConfirmation();

                } else if (Fragment.viewModel.promptDelayed) {
                    Fragment.handler.postDelayed(new PromptRunnable(Fragment), 600);
                } else {
                    Fragment.showPrompt();
                }
            }
        }
    }

    /**
     * Returns the header to its idle state: animation stopped, lock icon enabled and the
     * enter-passcode message restored.
     */
    public final void resetInput() {
        View v = getBinding().header.lockIcon;
        v.clearAnimation();
        v.setEnabled(true);

        TextView input = getBinding().header.messageText;
        input.setText(getString(StringRes.lib_passcode_lock_label_enter_your_passcode));
        input.setEnabled(true);
    }
}
