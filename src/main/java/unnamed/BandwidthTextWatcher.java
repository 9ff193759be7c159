/*
 * Watches the text of six numeric fields on the bandwidth settings screen and pushes each edit
 * into the shared preference view model. afterTextChanged sends the typed text through the
 * activity's clampInput and writes the result back into the same field when needed. It then parses
 * that result as an int, stores it on the view model's current preference object and refreshes the
 * view model's change state from hasChanges. One instance serves one field, chosen by the variant
 * given at construction. The other two watcher callbacks do nothing.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.velveza.aidownload.setting.BandwidthSettingActivity;
import com.velveza.aidownload.setting.data.UserPreferenceResponse;

public final class BandwidthTextWatcher implements TextWatcher {
    /**
     * Selects the field and setter: 0 download rate, 1 upload rate, 2 HTTP/FTP speed limit, 3
     * share ratio, 4 maximum connections, and any other value connections per peer.
     */
    public final int variant;
    /**
     * Supplies the binding, the view model and clampInput. Its mBinding and mViewModel must be set
     * before any text change arrives, or the callback throws.
     */
    public final BandwidthSettingActivity activity;

    /**
     * Each field needs its own instance with the matching variant, since the variant alone decides
     * which input is rewritten and which setter is called.
     */
    public BandwidthTextWatcher(BandwidthSettingActivity bandwidthSettingActivity, int i) {
        this.variant = i;
        this.activity = bandwidthSettingActivity;
    }

    @Override
    public final void afterTextChanged(Editable editable) {
        switch (this.variant) {
            // Maximum download rate, capped at 999999.
            case 0:
                if (editable != null) {
                    String input = editable.toString();
                    BandwidthSettingActivity bandwidthSettingActivity = this.activity;
                    // The string clampInput returns for the cap and the typed text is what gets
                    // shown and stored, not the raw input.
                    String clamped = BandwidthSettingActivity.clampInput(bandwidthSettingActivity, 999999, input);
                    // setText below fires this watcher again with the new text, so the write-back
                    // is guarded by this check on the returned and typed strings.
                    if (!pe1.m(clamped, editable.toString())) {
                        ActivityBandwidthBinding activityBandwidthBinding = bandwidthSettingActivity.mBinding;
                        // A null binding stops the callback with an exception before any value
                        // reaches the view model.
                        if (activityBandwidthBinding == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding.maxDownloadRateInput.setText(clamped);
                        ActivityBandwidthBinding activityBandwidthBinding2 = bandwidthSettingActivity.mBinding;
                        if (activityBandwidthBinding2 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        // setText moves the cursor, so it is placed back at the end of the new
                        // text to let typing continue there.
                        activityBandwidthBinding2.maxDownloadRateInput.setSelection(clamped.length());
                    }
                    UserPreferenceViewModel userPreferenceViewModel = bandwidthSettingActivity.mViewModel;
                    if (userPreferenceViewModel == null) {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                    // parseInt throws NumberFormatException on an empty or non-digit string, so
                    // this step relies on clampInput returning a plain integer for every input,
                    // including an emptied field.
                    int parseInt = Integer.parseInt(clamped);
                    UserPreferenceResponse userPreferenceResponse = userPreferenceViewModel.userPreference;
                    // With no preference object loaded the value is dropped, but the change state
                    // below is still refreshed.
                    if (userPreferenceResponse != null) {
                        userPreferenceResponse.setMaxDownloadRate(parseInt);
                    }
                    // The change state is recomputed from hasChanges after each edit rather than
                    // set directly.
                    userPreferenceViewModel.getChangeState().update(userPreferenceViewModel.hasChanges());
                    return;
                }
                return;
            // Maximum upload rate: the same steps as case 0 on maxUploadRateInput, with cap
            // 999999.
            case 1:
                if (editable != null) {
                    String input2 = editable.toString();
                    BandwidthSettingActivity bandwidthSettingActivity2 = this.activity;
                    String clamped2 = BandwidthSettingActivity.clampInput(bandwidthSettingActivity2, 999999, input2);
                    if (!pe1.m(clamped2, editable.toString())) {
                        ActivityBandwidthBinding activityBandwidthBinding3 = bandwidthSettingActivity2.mBinding;
                        if (activityBandwidthBinding3 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding3.maxUploadRateInput.setText(clamped2);
                        ActivityBandwidthBinding activityBandwidthBinding4 = bandwidthSettingActivity2.mBinding;
                        if (activityBandwidthBinding4 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding4.maxUploadRateInput.setSelection(clamped2.length());
                    }
                    UserPreferenceViewModel userPreferenceViewModel2 = bandwidthSettingActivity2.mViewModel;
                    if (userPreferenceViewModel2 == null) {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                    int parseInt2 = Integer.parseInt(clamped2);
                    UserPreferenceResponse userPreferenceResponse2 = userPreferenceViewModel2.userPreference;
                    if (userPreferenceResponse2 != null) {
                        userPreferenceResponse2.setMaxUploadRate(parseInt2);
                    }
                    userPreferenceViewModel2.getChangeState().update(userPreferenceViewModel2.hasChanges());
                    return;
                }
                return;
            // HTTP/FTP speed limit, capped at 999999.
            case 2:
                if (editable != null) {
                    String input3 = editable.toString();
                    BandwidthSettingActivity bandwidthSettingActivity3 = this.activity;
                    String clamped3 = BandwidthSettingActivity.clampInput(bandwidthSettingActivity3, 999999, input3);
                    if (!pe1.m(clamped3, editable.toString())) {
                        ActivityBandwidthBinding activityBandwidthBinding5 = bandwidthSettingActivity3.mBinding;
                        if (activityBandwidthBinding5 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding5.httpFtpSpeedLimitInput.setText(clamped3);
                        ActivityBandwidthBinding activityBandwidthBinding6 = bandwidthSettingActivity3.mBinding;
                        if (activityBandwidthBinding6 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding6.httpFtpSpeedLimitInput.setSelection(clamped3.length());
                    }
                    UserPreferenceViewModel userPreferenceViewModel3 = bandwidthSettingActivity3.mViewModel;
                    if (userPreferenceViewModel3 == null) {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                    int parseInt3 = Integer.parseInt(clamped3);
                    UserPreferenceResponse userPreferenceResponse3 = userPreferenceViewModel3.userPreference;
                    if (userPreferenceResponse3 != null) {
                        userPreferenceResponse3.setHttpFtpSpeedLimit(parseInt3);
                    }
                    userPreferenceViewModel3.getChangeState().update(userPreferenceViewModel3.hasChanges());
                    return;
                }
                return;
            // Share ratio, capped at 999999. It is parsed and stored as an int, so a value with a
            // fraction would fail at parseInt.
            case 3:
                if (editable != null) {
                    String input4 = editable.toString();
                    BandwidthSettingActivity bandwidthSettingActivity4 = this.activity;
                    String clamped4 = BandwidthSettingActivity.clampInput(bandwidthSettingActivity4, 999999, input4);
                    if (!pe1.m(clamped4, editable.toString())) {
                        ActivityBandwidthBinding activityBandwidthBinding7 = bandwidthSettingActivity4.mBinding;
                        if (activityBandwidthBinding7 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding7.shareRatioInput.setText(clamped4);
                        ActivityBandwidthBinding activityBandwidthBinding8 = bandwidthSettingActivity4.mBinding;
                        if (activityBandwidthBinding8 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding8.shareRatioInput.setSelection(clamped4.length());
                    }
                    UserPreferenceViewModel userPreferenceViewModel4 = bandwidthSettingActivity4.mViewModel;
                    if (userPreferenceViewModel4 == null) {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                    int parseInt4 = Integer.parseInt(clamped4);
                    UserPreferenceResponse userPreferenceResponse4 = userPreferenceViewModel4.userPreference;
                    if (userPreferenceResponse4 != null) {
                        userPreferenceResponse4.setShareRatio(parseInt4);
                    }
                    userPreferenceViewModel4.getChangeState().update(userPreferenceViewModel4.hasChanges());
                    return;
                }
                return;
            // Maximum connections uses the lower cap of 9999.
            case 4:
                if (editable != null) {
                    String input5 = editable.toString();
                    BandwidthSettingActivity bandwidthSettingActivity5 = this.activity;
                    String clamped5 = BandwidthSettingActivity.clampInput(bandwidthSettingActivity5, 9999, input5);
                    if (!pe1.m(clamped5, editable.toString())) {
                        ActivityBandwidthBinding activityBandwidthBinding9 = bandwidthSettingActivity5.mBinding;
                        if (activityBandwidthBinding9 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding9.maximumConnectionsInput.setText(clamped5);
                        ActivityBandwidthBinding activityBandwidthBinding10 = bandwidthSettingActivity5.mBinding;
                        if (activityBandwidthBinding10 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding10.maximumConnectionsInput.setSelection(clamped5.length());
                    }
                    UserPreferenceViewModel userPreferenceViewModel5 = bandwidthSettingActivity5.mViewModel;
                    if (userPreferenceViewModel5 == null) {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                    int parseInt5 = Integer.parseInt(clamped5);
                    UserPreferenceResponse userPreferenceResponse5 = userPreferenceViewModel5.userPreference;
                    if (userPreferenceResponse5 != null) {
                        userPreferenceResponse5.setMaximumConnections(parseInt5);
                    }
                    userPreferenceViewModel5.getChangeState().update(userPreferenceViewModel5.hasChanges());
                    return;
                }
                return;
            // Any variant other than 0 to 4 edits connections per peer, also capped at 9999.
            default:
                if (editable != null) {
                    String input6 = editable.toString();
                    BandwidthSettingActivity bandwidthSettingActivity6 = this.activity;
                    String clamped6 = BandwidthSettingActivity.clampInput(bandwidthSettingActivity6, 9999, input6);
                    if (!pe1.m(clamped6, editable.toString())) {
                        ActivityBandwidthBinding activityBandwidthBinding11 = bandwidthSettingActivity6.mBinding;
                        if (activityBandwidthBinding11 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding11.maximumConnectionsPerPeerInput.setText(clamped6);
                        ActivityBandwidthBinding activityBandwidthBinding12 = bandwidthSettingActivity6.mBinding;
                        if (activityBandwidthBinding12 == null) {
                            pe1.j0("mBinding");
                            throw null;
                        }
                        activityBandwidthBinding12.maximumConnectionsPerPeerInput.setSelection(clamped6.length());
                    }
                    UserPreferenceViewModel userPreferenceViewModel6 = bandwidthSettingActivity6.mViewModel;
                    if (userPreferenceViewModel6 == null) {
                        pe1.j0("mViewModel");
                        throw null;
                    }
                    int parseInt6 = Integer.parseInt(clamped6);
                    UserPreferenceResponse userPreferenceResponse6 = userPreferenceViewModel6.userPreference;
                    if (userPreferenceResponse6 != null) {
                        userPreferenceResponse6.setMaximumConnectionsPerPeer(parseInt6);
                    }
                    userPreferenceViewModel6.getChangeState().update(userPreferenceViewModel6.hasChanges());
                    return;
                }
                return;
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // The switch is empty, so no variant reacts before a change. All work happens in
        // afterTextChanged.
        switch (this.variant) {
        }
    }

    @Override
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // Likewise empty: changes are only handled once complete, in afterTextChanged.
        switch (this.variant) {
        }
    }
}
