/*
 * Adapts platform biometric prompt events to an AuthResultListener. Errors are forwarded
 * unchanged. A failed attempt posts TRUE to the auth view model's failure event, but only while
 * that model is marked showing. A success wraps whichever crypto primitive the result carries,
 * together with an authentication type derived from the API level, and passes both to onSuccess.
 */
package unnamed;

import android.hardware.biometrics.BiometricPrompt;
import android.os.Build;
import android.security.identity.IdentityCredential;

import java.lang.ref.Reference;
import java.security.Signature;

import javax.crypto.Cipher;
import javax.crypto.Mac;

public final class BiometricAuthCallback extends BiometricPrompt.AuthenticationCallback {
    /**
     * Must also be a ViewModelRef, because onAuthenticationFailed casts it; otherwise that
     * callback throws ClassCastException.
     */
    public final AuthResultListener listener;

    public BiometricAuthCallback(AuthResultListener authResultListener) {
        this.listener = authResultListener;
    }

    public void onAuthenticationError(int i, CharSequence charSequence) {
        this.listener.onError(i, charSequence);
    }

    public void onAuthenticationFailed() {
        Reference reference = ((ViewModelRef) this.listener).viewModelReference;
        // A cleared reference, or a view model that is not showing, means the failure is ignored.
        if (reference.get() == null || !((AuthViewModel) reference.get()).showing) {
            return;
        }
        AuthViewModel authViewModel = (AuthViewModel) reference.get();
        // The failure event is created on first use, so it exists before the value is posted.
        if (authViewModel.failureEvent == null) {
            authViewModel.failureEvent = new AdmRepository();
        }
        AuthViewModel.updateValue(authViewModel.failureEvent, Boolean.TRUE);
    }

    public void onAuthenticationHelp(int i, CharSequence charSequence) {
    }

    public void onAuthenticationSucceeded(BiometricPrompt.AuthenticationResult authenticationResult) {
        // Stays null when the result or its crypto object is absent, or when none of the four
        // primitives is present.
        FragmentTaskBinding fragmentTaskBinding = null;
        Cipher cipher;
        Signature signature;
        Mac mac;
        IdentityCredential credential;
        int authenticationType;
        if (authenticationResult != null) {
            BiometricPrompt.CryptoObject cryptoObject = authenticationResult.getCryptoObject();
            if (cryptoObject != null) {
                // Checks cipher, then signature, then MAC, then identity credential, and keeps the
                // first non-null one.
                cipher = CryptoObjectHelper.getCipher(cryptoObject);
                if (cipher != null) {
                    fragmentTaskBinding = new FragmentTaskBinding(cipher);
                } else {
                    signature = CryptoObjectHelper.getSignature(cryptoObject);
                    if (signature != null) {
                        fragmentTaskBinding = new FragmentTaskBinding(signature);
                    } else {
                        mac = CryptoObjectHelper.getMac(cryptoObject);
                        if (mac != null) {
                            fragmentTaskBinding = new FragmentTaskBinding(mac);
                        } else if (Build.VERSION.SDK_INT >= 30 && (credential = IdentityCredentialHelper.getIdentityCredential(cryptoObject)) != null) {
                            fragmentTaskBinding = new FragmentTaskBinding();
                            fragmentTaskBinding.signature = null;
                            fragmentTaskBinding.cipher = null;
                            fragmentTaskBinding.mac = null;
                            fragmentTaskBinding.identityCredential = credential;
                        }
                    }
                }
            }
        }
        // Only API 30+ reports the type; on API 29 it stays unknown (-1)
        int i = Build.VERSION.SDK_INT;
        authenticationType = -1;
        if (i >= 30) {
            if (authenticationResult != null) {
                // A null result on API 30 or later leaves the type at -1.
                authenticationType = AuthResultHelper.getAuthenticationType(authenticationResult);
            }
        } else if (i != 29) {
            // Below API 29 the type is set to 2 without consulting the result.
            authenticationType = 2;
        }
        this.listener.onSuccess(new AuthResult(fragmentTaskBinding, authenticationType));
    }
}
