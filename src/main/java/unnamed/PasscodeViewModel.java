package unnamed;

import android.app.Application;

import androidx.lifecycle.MutableLiveData;

import com.velveza.libraryasustorpasscodelock.utilities.PinState;
import com.velveza.libraryasustorpasscodelock.utilities.VelvezaLockManager;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.text.StringsKt;

/**
 * Holds the PIN being typed (passcodeFlow), capped at four characters, and verifies it once four
 * are entered; pinState tells what the entry led to.
 */
public final class PasscodeViewModel extends ApplicationViewModel {
    public final Lazy<MutableLiveData<PinState>> pinState$delegate;
    public final Lazy<MutableLiveData<String>> passcodeFlow$delegate;
    public String enteredCode;
    public int attempts;
    public String status;

    public PasscodeViewModel(Application application) {
        super(application);
        // A new model starts in the verify status.
        this.status = "LOCK_ENTRANCE_STATUS_VERIFY";
        // Both holders are built lazily on first access through their getters.
        this.pinState$delegate = LazyKt.lazy(MutableLiveData::new);
        this.passcodeFlow$delegate = LazyKt.lazy(MutableLiveData::new);
        this.enteredCode = "";
    }

    public final MutableLiveData<PinState> getPinState() {
        return this.pinState$delegate.getValue();
    }

    public final void deleteLastDigit() {
        MutableLiveData<String> passcode = this.getPasscodeFlow();
        String current = (String)this.getPasscodeFlow().getValue();
        String trimmed;
        if(current != null) {
            // An empty PIN gives index -1, which is clamped to 0 so the PIN stays empty. "123"
            // becomes "12".
            int lastIndex = current.length() - 1;
            trimmed = StringsKt.take(current, (lastIndex < 0 ? 0 : lastIndex));
        }
        else {
            trimmed = "";
        }

        passcode.setValue(trimmed);
    }

    public final void clearPin() {
        this.getPasscodeFlow().setValue("");
    }

    public final void appendDigit(String num) {
        String current = (String)this.getPasscodeFlow().getValue();
        if(current == null) {
            current = "";
        }

        // num may hold several characters. If the result would exceed four characters, the whole
        // append is dropped and the PIN is left as it was.
        String entered = current.concat(num);
        if(entered.length() <= 4) {
            this.getPasscodeFlow().setValue(entered);
            // A complete four-digit code is verified.
            if(entered.length() == 4) {
                this.verifyPin(entered);
            }
        }
    }

    public final MutableLiveData<String> getPasscodeFlow() {
        return this.passcodeFlow$delegate.getValue();
    }

    /**
     * Checks a complete entry for the step it answers: verify and revoke check the passcode, reset
     * first the old one (attempts 0); enable, and reset after that, take a new passcode, which is
     * then asked again (attempts 2) and stored when both match. Any entry but a wrong one is cleared.
     */
    private void verifyPin(String entered) {
        VelvezaLockManager manager = VelvezaLockManager.getInstance();
        boolean newPasscode = "LOCK_ENTRANCE_STATUS_ENABLE".equals(this.status)
                || ("LOCK_ENTRANCE_STATUS_RESET".equals(this.status) && this.attempts > 0);
        PinState state;
        if(!newPasscode) {
            state = manager.verifyPasscode(entered) ? PinState.CorrectPin : PinState.IncorrectPin;
            if(state == PinState.CorrectPin && "LOCK_ENTRANCE_STATUS_REVOKE".equals(this.status)) {
                manager.setLockEnabled(false);
            }
        }
        else if(this.attempts < 2) {
            this.enteredCode = entered;
            this.attempts = 2;
            state = PinState.IncompletePin;
        }
        else if(entered.equals(this.enteredCode)) {
            VelvezaLockManager.setPasscode(entered);
            manager.setLockEnabled(true);
            state = PinState.CorrectPin;
        }
        else {
            state = PinState.IncorrectPin;
        }

        if(state != PinState.IncorrectPin) {
            this.clearPin();
        }
        this.getPinState().setValue(state);
    }
}
