/*
 * One TextWatcher class serves four screens: kind chooses the behavior and target holds the object
 * it acts on. Kind 0 clears an input layout's error once the text changes. Kind 1 parses the
 * connection port, clamps it into 1..65535, writes it back to the field when it was clamped, and
 * pushes it into the user preference state. Kind 2 shows the search clear icon only while the
 * query is not empty. Any other kind enables a button only when the text is exactly six characters
 * long. The target must have the type that its kind casts to, or the first callback throws
 * ClassCastException.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.ImageView;

import androidx.appcompat.widget.AppCompatEditText;

import com.velveza.aidownload.search.SearchIndexActivity;
import com.velveza.aidownload.setting.ConnectionSettingActivity;
import com.velveza.aidownload.setting.data.UserPreferenceResponse;
import com.google.android.material.textfield.TextInputLayout;

public final class SwitchingTextWatcher implements TextWatcher {
    public final int kind;
    public final Object target;

    public SwitchingTextWatcher(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(final Editable editable) {
        switch (this.kind) {
            // Empties the message and then turns error display off, so any change to the text
            // hides an earlier validation error.
            case 0:
                ((TextInputLayout) ((ViewHolder) this.target).inputLayout).setError("");
                ((TextInputLayout) ((ViewHolder) this.target).inputLayout).setErrorEnabled(false);
                return;
            case 1:
                ConnectionSettingActivity connectionSettingActivity = (ConnectionSettingActivity) this.target;
                if (editable != null) {
                    String obj = editable.toString();
                    int i = 0;
                    try {
                        // Text that fails to parse leaves i at 0, and the clamp below turns that
                        // into 1; this holds for "", "80a" and even "99999999999", which overflows
                        // int and so becomes 1, not 65535.
                        i = Integer.parseInt(obj);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Clamp the port to the range 1..65535
                    if (i <= 0) {
                        ConnectionSettingBinding binding = connectionSettingActivity.mBinding;
                        if (binding == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((AppCompatEditText) binding.portInput).setText("1");
                        ConnectionSettingBinding binding2 = connectionSettingActivity.mBinding;
                        if (binding2 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((AppCompatEditText) binding2.portInput).setSelection(1);
                        i = 1;
                    } else if (i > 65535) {
                        ConnectionSettingBinding binding = connectionSettingActivity.mBinding;
                        if (binding == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((AppCompatEditText) binding.portInput).setText("65535");
                        ConnectionSettingBinding binding2 = connectionSettingActivity.mBinding;
                        if (binding2 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        ((AppCompatEditText) binding2.portInput).setSelection(5);
                        i = 65535;
                    }
                    // This runs on every edit, including in-range ones, so each keystroke stores
                    // the port and refreshes the preference state.
                    UserPreferenceViewModel userPreferenceViewModel = connectionSettingActivity.mViewModel;
                    if (userPreferenceViewModel != null) {
                        UserPreferenceResponse userPreferenceResponse = userPreferenceViewModel.userPreference;
                        // With no userPreference loaded the port is not stored, but the state is
                        // still refreshed from currentPreference.
                        if (userPreferenceResponse != null) {
                            userPreferenceResponse.setPort(i);
                        }
                        userPreferenceViewModel.getPreferenceState().update(userPreferenceViewModel.currentPreference());
                        return;
                    }
                    pe1.j0("mViewModel");
                    throw null;
                }
                // A null editable changes nothing.
                return;
            case 2:
                pe1.u(editable, "");
                return;
            default:
                Button button = (Button) this.target;
                if (button != null) {
                    // Only length counts: "12345" keeps the button disabled and "123456" enables
                    // it. A null button is skipped.
                    button.setEnabled(editable.length() == 6);
                    return;
                }
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Only kind 2 acts before a change, passing the text to the same check used in
        // afterTextChanged.
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return;
            case 2:
                pe1.u(charSequence, "");
                return;
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        switch (this.kind) {
            case 0:
            case 1:
            default:
                return;
            case 2:
                pe1.u(charSequence, "");
                SearchIndexBinding binding = ((SearchIndexActivity) this.target).mBinding;
                if (binding == null) {
                    pe1.j0("mBinding");
                    throw null;
                }
                ImageView imageView = (ImageView) binding.clear;
                pe1.t(imageView, "clear");
                // 0 is View.VISIBLE and 8 is View.GONE, so the clear icon takes no space while the
                // query is empty.
                imageView.setVisibility(charSequence.length() > 0 ? 0 : 8);
                return;
        }
    }
}
