/*
 * Reformats typed text and keeps a button's enabled state in step with it. On each change, the
 * text passes through primaryConverter, and the result is written into the holder's field only
 * when it differs. toggleButton is then enabled according to the Boolean that secondaryConverter
 * returns for the converted text.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.google.android.material.textfield.TextInputEditText;

public final class SyncTextWatcher implements TextWatcher {

    public final ReceiverQueryFilter primaryConverter, secondaryConverter;
    public final Button toggleButton;
    public final ViewHolder holder;

    public SyncTextWatcher(ReceiverQueryFilter primaryConverter, ViewHolder holder,
                           ReceiverQueryFilter secondaryConverter, Button toggleButton) {

        this.primaryConverter = primaryConverter;
        this.holder = holder;
        this.secondaryConverter = secondaryConverter;
        this.toggleButton = toggleButton;
    }

    @Override
    public final void beforeTextChanged(CharSequence sourceText, int i, int i2, int count) {}

    @Override
    public final void onTextChanged(CharSequence sourceText, int idx, int i2, int count) {
        String str = (String) primaryConverter.apply(String.valueOf(sourceText));

        TextInputEditText holderInputEditText = (TextInputEditText) holder.editText;

        // If this watcher is attached to the same field, this comparison keeps setText from
        // re-triggering it endlessly once the text is stable.
        if (!String.valueOf(holderInputEditText.getText()).equals(str)) {
            holderInputEditText.setText(str);
            // Keeps the cursor after the last character of the converted text rather than where
            // setText leaves it.
            holderInputEditText.setSelection(str.length());
        }

        View toggleBtn = toggleButton;
        // A null button is allowed, in which case only the text is synchronised.
        if (toggleBtn != null) {
            toggleBtn.setEnabled((Boolean) secondaryConverter.apply(str));
        }
    }

    @Override
    public final void afterTextChanged(Editable editable) {}
}
