package unnamed;

import android.app.Application;

/**
 * Holds the PIN being typed, capped at four characters, and starts verification once four are
 * entered.
 */
public final class PasscodeViewModel extends ApplicationViewModel {
    public final LazyRef pinState$delegate;
    public final LazyRef passcodeFlow$delegate;
    public String enteredCode;
    public int attempts;
    public String status;

    public PasscodeViewModel(Application application) {
        super(application);
        // A new model starts in the verify status.
        this.status = "LOCK_ENTRANCE_STATUS_VERIFY";
        // Both holders are built lazily on first access through their getters.
        this.pinState$delegate = Lazies.create(new StateSupplier(0));
        this.passcodeFlow$delegate = Lazies.create(new StateSupplier(1));
        this.enteredCode = "";
    }

    public final AdmRepository getPinState() {
        return (AdmRepository)this.pinState$delegate.getValue();
    }

    public final void deleteLastDigit() {
        AdmRepository pinState = this.getPinState();
        String current = (String)this.getPinState().getValue();
        String trimmed;
        if(current != null) {
            // An empty PIN gives index -1, which is clamped to 0 so the PIN stays empty. "123"
            // becomes "12".
            int lastIndex = current.length() - 1;
            trimmed = StringOps.takeFirst((lastIndex < 0 ? 0 : lastIndex), current);
        }
        else {
            trimmed = "";
        }

        pinState.setValue(trimmed);
    }

    public final void clearPin() {
        this.getPinState().setValue("");
    }

    public final void appendDigit(String num) {
        String current = (String)this.getPinState().getValue();
        if(current == null) {
            current = "";
        }

        // num may hold several characters. If the result would exceed four characters, the whole
        // append is dropped and the PIN is left as it was.
        String entered = current.concat(num);
        if(entered.length() <= 4) {
            this.getPinState().setValue(entered);
            // A complete four-digit code is verified in the background.
            if(entered.length() == 4) {
                TaskScope scope = ScopeProvider.scopeOf(this);
                BackgroundDispatcher unusedDispatcher = DispatcherRegistry.defaultDispatcher;
                AppLabelUtils.launch(scope, MainDispatcherHolder.dispatcher, null, new VerifyPinTask(this, entered, null), 2);
            }
        }
    }

    public final PasscodeEvents getPasscodeFlow() {
        return (PasscodeEvents)this.passcodeFlow$delegate.getValue();
    }
}
