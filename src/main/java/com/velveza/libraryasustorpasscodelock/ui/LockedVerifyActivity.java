/*
 * Blocks the app behind a four-digit passcode entry that can also be passed with a biometric
 * prompt. Keypad taps feed digits into PasscodeViewModel. Its passcode flow drives the indicator
 * dots, and its pin state decides the outcome. The right passcode finishes the activity. A wrong
 * one shows a warning, clears the input and starts a delayed job held in authHelper. On resume the
 * input is cleared, and when the status is verify and biometrics are enabled a BiometricPrompt is
 * shown; its success sets the same CorrectPin state. Back goes to the home screen instead of
 * closing the lock.
 */
package com.velveza.libraryasustorpasscodelock.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;
import androidx.lifecycle.LifecycleOwnerKt;

import com.velveza.libraryasustorpasscodelock.R;
import com.velveza.libraryasustorpasscodelock.databinding.ActivityLockedVerifyBinding;
import com.velveza.libraryasustorpasscodelock.utilities.PinState;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import java.util.concurrent.Executor;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;
import unnamed.LockedVerifyDelaySuspendLambda;
import unnamed.PasscodeViewModel;

public final class LockedVerifyActivity extends AppCompatActivity implements View.OnClickListener {
    public final Lazy<ActivityLockedVerifyBinding> binding = LazyKt.lazy(() -> ActivityLockedVerifyBinding.inflate(getLayoutInflater()));
    /**
     * A new view model is built per activity object from the application, not taken from a
     * ViewModelProvider, so it lives only as long as this instance.
     */
    public final Lazy<PasscodeViewModel> viewModel = LazyKt.lazy(() -> new PasscodeViewModel(getApplication()));

    /**
     * Held so a second wrong passcode cancels the pending delay before starting a new one, which
     * keeps only one delay running.
     */
    public Job authHelper;

    public static final int DEFAULT_STATE = 0;

    public final ActivityLockedVerifyBinding getBinding() {
        return binding.getValue();
    }
    public final PasscodeViewModel getViewModel() {
        return viewModel.getValue();
    }

    @Override
    public final void onCreate(Bundle saveInstanceState) {
        super.onCreate(saveInstanceState);

        setContentView(getBinding().getRoot());

        VelvezaLockManager instance = VelvezaLockManager.instance;
        if (instance == null) {
            instance = new VelvezaLockManager();
            VelvezaLockManager.instance = instance;
        }

        if (!instance.isPasscodeSet()) {
            // finish does not return early, so the rest of onCreate still runs on a screen that is
            // already closing.
            this.finish();
        }

        // Pads the screen by the system bars and the display cutout.
        ViewCompat.setOnApplyWindowInsetsListener(getBinding().getRoot(), (v, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            Insets cutout = insets.getInsets(WindowInsetsCompat.Type.displayCutout());
            v.setPadding(cutout.left + bars.left, bars.top, cutout.right + bars.right, bars.bottom);
            return insets;
        });

        // The dots only display progress and take no input.
        getBinding().indicator.p1.setEnabled(false);
        getBinding().indicator.p2.setEnabled(false);
        getBinding().indicator.p3.setEnabled(false);
        getBinding().indicator.p4.setEnabled(false);

        getBinding().keypad.n1.setOnClickListener(this);
        getBinding().keypad.n2.setOnClickListener(this);
        getBinding().keypad.n3.setOnClickListener(this);
        getBinding().keypad.n4.setOnClickListener(this);
        getBinding().keypad.n5.setOnClickListener(this);
        getBinding().keypad.n6.setOnClickListener(this);
        getBinding().keypad.n7.setOnClickListener(this);
        getBinding().keypad.n8.setOnClickListener(this);
        getBinding().keypad.n9.setOnClickListener(this);
        getBinding().keypad.n0.setOnClickListener(this);

        getBinding().keypad.delete.setOnClickListener(this);

        TextView textView = getBinding().header.prompt;
        String prompt = getString(R.string.lib_passcode_lock_label_enter_your_passcode);
        Intrinsics.checkNotNullExpressionValue(prompt, "getString(...)");
        textView.setText(prompt);

        getBinding().header.promptImage.setImageResource(R.drawable.ic_lock);
        // Back never finishes this screen or sets a result. It starts the home screen, so the lock
        // cannot be dismissed with back.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.addCategory(Intent.CATEGORY_HOME);
                startActivity(intent);
            }
        });
        // Two separate observers watch the pin state, the right passcode and a wrong one, and a
        // third watches the passcode flow. All are tied to this activity's lifecycle.
        getViewModel().getPinState().observe(this, state -> {
            if (state == PinState.CorrectPin) {
                finish();
                // Applies the fade transition to the finish just requested.
                overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
            }
        });
        getViewModel().getPinState().observe(
            this, state -> {
                // A wrong passcode is cleared and said so; the prompt comes back after 3 s.
                if (state == PinState.IncorrectPin) {
                    getBinding().header.prompt.setText(R.string.lib_passcode_lock_warning_wrong_passcode);
                    getBinding().header.promptImage.setEnabled(false);
                    getViewModel().clearPin();
                    if (authHelper != null) {
                        authHelper.cancel(null);
                    }
                    // Launched in the lifecycle scope, so the delay is cancelled if the activity
                    // is destroyed first.
                    authHelper = BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(this), EmptyCoroutineContext.INSTANCE,
                            CoroutineStart.DEFAULT, new LockedVerifyDelaySuspendLambda(this));
                }
            }
        );
        // Counts 0 to 4 whiten the dots of the digits typed and grey the others.
        getViewModel().getPasscodeFlow().observe(this, code -> {
            // Rebuilt on each emission. A code longer than four characters still lights only the
            // four dots.
            ImageView[] dots = {getBinding().indicator.p1, getBinding().indicator.p2, getBinding().indicator.p3,
                    getBinding().indicator.p4};
            for (int i = 0; i < dots.length; i++) {
                dots[i].setImageResource(i < code.length() ? R.drawable.dot_white : R.drawable.dot_grey);
            }
        });
    }

    @Override
    public void onClick(View view) {
        // Keys are matched by identity. Any view other than a digit key or delete does nothing.
        if (!Intrinsics.areEqual(view, getBinding().keypad.n1) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n2) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n3) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n4) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n5) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n6) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n7) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n8) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n9) &&
            !Intrinsics.areEqual(view, getBinding().keypad.n0)
        ) {
            if (Intrinsics.areEqual(view, getBinding().keypad.delete)) {
                getViewModel().deleteLastDigit();
            }
        } else {
            // Each digit key must carry a tag, and the tag's string is the digit appended.
            final Object tag = view.getTag();
            getViewModel().appendDigit(tag.toString());
        }
    }

    @Override
    public final void onResume() {
        super.onResume();

        // Clearing on every resume means a half-typed passcode never survives leaving and coming
        // back.
        getViewModel().clearPin();

        final PasscodeViewModel viewModel = getViewModel();

        String status = viewModel.status;

        // Biometrics are offered only in verify status and only when enabled; otherwise the
        // passcode alone is used.
        if (Intrinsics.areEqual(status, "LOCK_ENTRANCE_STATUS_VERIFY")) {
            VelvezaLockManager instance = VelvezaLockManager.instance;
            if (instance == null) {
                instance = new VelvezaLockManager();
                VelvezaLockManager.instance = instance;
            }

            boolean isBiometricEnabled = VelvezaLockManager.isBiometricEnabled();
            if (isBiometricEnabled) {
                final VelvezaLockManager manager = instance;

                String title = getString(
                    R.string.lib_passcode_lock_label_biometric_unlock
                );
                String cancel = getString(
                    R.string.lib_passcode_lock_label_biometric_cancel
                );
                // The negative button text is required here, because the prompt allows no
                // device-credential fallback.
                BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder()
                    .setTitle(title)
                    .setNegativeButtonText(cancel)
                    .build();

                // The auth callbacks run on the main thread.
                Executor executor = ContextCompat.getMainExecutor(this);

                // A recognised biometric lets the user in as the right passcode does.
                new BiometricPrompt(this, executor, new BiometricPrompt.AuthenticationCallback() {
                    @Override
                    public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                        // The manager is marked verified and its listeners are told before
                        // CorrectPin is set. That state makes the observer finish the screen, so
                        // the order matters.
                        manager.isVerified = true;
                        for (VelvezaLockManager.LockListener listener : manager.listeners) {
                            listener.onPass();
                        }
                        // setValue runs on the main thread because the callback's executor is the
                        // main executor.
                        viewModel.getPinState().setValue(PinState.CorrectPin);
                    }
                }).authenticate(promptInfo);
            }
        }
    }

    /**
     * Puts back what the wrong-passcode observer changed: it stops any animation on the image,
     * re-enables the image and the text, and restores the enter-passcode prompt.
     */
    public final void resetInput() {
        View v = getBinding().header.promptImage;
        v.clearAnimation();
        v.setEnabled(true);

        TextView input = getBinding().header.prompt;
        input.setText(getString(R.string.lib_passcode_lock_label_enter_your_passcode));
        input.setEnabled(true);
    }
}
