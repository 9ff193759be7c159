/*
 * Routes a view click to one of thirty actions, picked by the kind fixed at construction, with the
 * stored target cast to the type that kind expects. Most kinds request a back press from a
 * BackDispatcher obtained from the target activity. Others finish an activity, clear or unmask a
 * text field, toggle a handler, start a NAS action, open a progress dialog, launch the server list
 * or forward the click to a popup listener. Kind and target must be paired at construction,
 * because a mismatched target throws ClassCastException only when the view is clicked.
 */
package unnamed;

import android.content.Intent;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.activity.ComponentActivity;

import com.velveza.aidownload.AiDownloadServerListActivity;
import com.velveza.aidownload.MainActivity;
import com.velveza.aidownload.add.EnterUrlActivity;
import com.velveza.aidownload.login.LoginContainerActivity;
import com.velveza.aidownload.nasstatus.NasFirmwareUpdateActivity;
import com.velveza.aidownload.nasstatus.NasRebootActivity;
import com.velveza.aidownload.nasstatus.NasRemoveVolumeActivity;
import com.velveza.aidownload.nasstatus.NasShutDownActivity;
import com.velveza.aidownload.nasstatus.NasSuspendActivity;
import com.velveza.aidownload.picker.ShareFolderPickerActivity;
import com.velveza.aidownload.setting.BandwidthSettingActivity;
import com.velveza.aidownload.setting.ConnectionSettingActivity;
import com.velveza.aidownload.setting.GeneralSettingActivity;
import com.velveza.aidownload.setting.HelpActivity;
import com.velveza.aidownload.setting.LoginSettingActivity;
import com.velveza.aidownload.setting.SettingActivity;
import com.velveza.aidownload.setting.help.PrivacyActivity;
import com.velveza.aidownload.share.ShareReceiverActivity;
import com.velveza.libraryasustorlogin.ui.kt.CertificateDetailActivity;
import com.velveza.libraryasustorlogin.ui.kt.EditServerActivity;
import com.velveza.libraryasustorlogin.ui.kt.ServerListActivity;
import com.velveza.libraryasustorlogin.ui.view.LoginView;
import com.velveza.libraryasustorpasscodelock.ui.LockedEditActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

public final class ClickActionListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick. Values 0 to 28 have their own case, and every other value
     * takes the default, which expects a ShareReceiverActivity.
     */
    public final int kind;
    /**
     * Held as Object and cast per branch, so its real type is only checked at click time.
     */
    public final Object target;

    public ClickActionListener(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }

    public final void onClick(View view) {

        int i = this.kind;
        Object target = this.target;
        // Used only by kind 16, as the value the flag flips to and from.
        int one = 1;
        switch (i) {
            case 0: {
                PackageCompanionDic package_companion_dic = (PackageCompanionDic) target;

                // Kinds 0 and 24 guard both the activity and its dispatcher, so a click with
                // either one null does nothing.
                ComponentActivity c_a = package_companion_dic.d();
                if (c_a != null) {
                    BackDispatcher dispatcher = c_a.o();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            }
            case 1: {
                AiDownloadServerListActivity ai_download_server_list_activity = (AiDownloadServerListActivity) target;

                // A null holder makes the click a no-op. Its value is assumed to be a
                // ServerAction.
                ObjectHolder server_constructor = ai_download_server_list_activity.serverController;
                if (server_constructor != null) {
                    ((ServerAction) server_constructor.value).execute();
                }
                return;
            }
            case 2: {
                BandwidthSettingActivity bandwidthSA = (BandwidthSettingActivity) target;
                int ignored = BandwidthSettingActivity.STABILITY;
                // The static read has no bearing on the result. Unlike kinds 0 and 24, the
                // dispatcher is used without null checks, so one must be returned when clicked.
                // The same holds for the other back-press kinds.
                bandwidthSA.o().onBackPressed();
                return;
            }
            case 3: {
                CertificateDetailActivity certSA = (CertificateDetailActivity) target;
                int ignored = CertificateDetailActivity.initialValue;
                certSA.o().onBackPressed();
                return;
            }
            case 4: {
                ClearTextHandler handler = (ClearTextHandler) target;

                EditText editText = handler.editText;
                if (editText != null) {
                    Editable editText_text = editText.getText();
                    // The Editable is cleared in place rather than replaced. The icon state is
                    // refreshed afterwards even when getText returned null, so it matches the
                    // field.
                    if (editText_text != null) editText.getText().clear();
                    handler.refreshIconState();
                }
                return;
            }
            case 5: {
                ConnectionSettingActivity connectionSA = (ConnectionSettingActivity) target;
                int ignored = ConnectionSettingActivity.STABILITY;
                connectionSA.o().onBackPressed();
                return;
            }
            case 6: {
                ToggleHandler toggleHandler = (ToggleHandler) target;
                toggleHandler.toggle();
                return;
            }
            case 7: {
                EditServerActivity editSA = (EditServerActivity) target;
                int ignored = EditServerActivity.initialValue;
                editSA.o().onBackPressed();
                return;
            }
            case 8: {
                EnterUrlActivity en = (EnterUrlActivity) target;
                int ignored = EnterUrlActivity.STABILITY;
                en.o().onBackPressed();
                return;
            }
            case 9: {
                GeneralSettingActivity gsa = (GeneralSettingActivity) target;
                int ignored = GeneralSettingActivity.STABILITY;
                gsa.o().onBackPressed();
                return;
            }
            case 10: {
                HelpActivity hA = (HelpActivity) target;
                int ignored = HelpActivity.STABILITY;
                hA.o().onBackPressed();
                return;
            }
            case 11: {
                LockedEditActivity LockeE = (LockedEditActivity) target;
                int ignored = LockedEditActivity.RESULT_CANCELED;
                LockeE.o().onBackPressed();
                return;
            }
            case 12: {
                LockedSettingActivity lData = (LockedSettingActivity) target;
                int ignored = LockedSettingActivity.DEFAULT_STATE;
                lData.o().onBackPressed();
                return;
            }
            case 13: {
                LoginSettingActivity loginSA = (LoginSettingActivity) target;
                int ignored = LoginSettingActivity.STABILITY;
                loginSA.o().onBackPressed();
                return;
            }
            case 14: {
                LoginView loginV = (LoginView) target;

                // A launch needs every link: a host that is present and not blocked, a callback,
                // and a non-null launcherSecond on it. Any missing link makes the click a no-op.
                // The callback is cast to LoginContainerActivity, so another callback type throws.
                LoginHost host = (LoginHost) loginV.hostActivity;
                if (host != null && !host.isBlocked()) {
                    LoginCallback loginC = loginV.callback;
                    if (loginC != null) {
                        LoginContainerActivity loginCA = (LoginContainerActivity) loginC;
                        if (loginCA.launcherSecond != null) {
                            loginCA.launcherSecond.launch(new Intent(loginCA, AiDownloadServerListActivity.class), null);
                        }
                    }
                }
                return;
            }
            case 15: {
                MainActivity mA = (MainActivity) target;
                // A new dialog is built only when none is stored or the stored one is no longer
                // showing, so repeated taps do not stack dialogs.
                if (mA.activeDialog == null || !mA.activeDialog.isShowing()) {
                    // The ConnectionState becomes the dialog's callback, and both owner and
                    // callback are set before show.
                    ConnectionState cP = new ConnectionState(23, mA);

                    SearchProgressDialog progressDialog = new SearchProgressDialog(mA);
                    progressDialog.owner = mA;
                    progressDialog.callback = cP;
                    // Stored before show, so a second click while the dialog is up sees it showing
                    // and is ignored.
                    mA.activeDialog = progressDialog;
                    progressDialog.show();
                }
                return;
            }
            case 16: {
                com.google.android.material.datepicker.m picker = (com.google.android.material.datepicker.m) target;

                picker.U0.setEnabled(picker.W().v());
                picker.S0.toggle();
                // The expression maps 1 to 0 and any other value to 1.
                picker.H0 = picker.H0 == one ? 0 : one;
                picker.a0(picker.S0);
                picker.Z();
                return;
            }
            case 17: {
                NasFirmwareUpdateActivity narStatusUA = (NasFirmwareUpdateActivity) target;
                int ignored = NasFirmwareUpdateActivity.STABILITY;
                // Kinds 17 to 21 each pass true to startAction on their NAS activity instead of
                // going back.
                narStatusUA.startAction(true);
                return;
            }
            case 18:{
                NasRebootActivity narStatusRA = (NasRebootActivity) target;
                int ignored = NasRebootActivity.STABILITY;
                narStatusRA.startAction(true);
                return;
            }
            case 19: {
                NasRemoveVolumeActivity narStatusRVA = (NasRemoveVolumeActivity) target;
                int ignored = NasRemoveVolumeActivity.STABILITY;
                narStatusRVA.startAction(true);
                return;
            }
            case 20: {
                NasShutDownActivity narStatusSA = (NasShutDownActivity) target;
                int ignored = NasShutDownActivity.STABILITY;
                narStatusSA.startAction(true);
                return;
            }
            case 21: {
                NasSuspendActivity narStatusS = (NasSuspendActivity) target;
                int ignored = NasSuspendActivity.STABILITY;
                narStatusS.startAction(true);
                return;
            }
            case 22: {
                PasswordToggleHandler passwordHandler = (PasswordToggleHandler) target;

                TextView confrim_pwd = passwordHandler.editText;
                if (confrim_pwd != null) {
                    // Swapping the transformation method can move the cursor, so the end position
                    // is saved first and put back afterwards. getSelectionEnd returns -1 when
                    // there is no selection, which is why the restore is guarded.
                    int position_before_transformation = confrim_pwd.getSelectionEnd();
                    // A masked field is unmasked by clearing the method, and any other state,
                    // including no method, gets the password mask. Example: plain text with the
                    // cursor at 5 becomes masked with the cursor still at 5.
                    if (passwordHandler.editText != null && passwordHandler.editText.getTransformationMethod() instanceof PasswordTransformationMethod) {
                        passwordHandler.editText.setTransformationMethod(null);
                    } else {
                        passwordHandler.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    if (position_before_transformation >= 0) passwordHandler.editText.setSelection(position_before_transformation);
                    passwordHandler.refreshIconState();
                }
                return;
            }
            case 23: {
                PrivacyActivity pA = (PrivacyActivity) target;
                int ignored = PrivacyActivity.STABILITY;
                // This kind closes the activity directly rather than going through a back press.
                pA.finish();
                return;
            }
            case 24: {
                RssFeedContentFragment rssFeedCF = (RssFeedContentFragment) target;

                ComponentActivity c_a = rssFeedCF.d();
                if (c_a != null) {
                    BackDispatcher dispatcher = c_a.o();
                    if (dispatcher != null) {
                        dispatcher.onBackPressed();
                    }
                }
                return;
            }
            case 25: {
                ServerListActivity serverList = (ServerListActivity) target;
                int ignored = ServerListActivity.initialValue;
                serverList.o().onBackPressed();
                return;
            }
            case 26: {
                // The listener gets the clicked view and null as its second argument. Without a
                // listener the click is dropped.
                ItemClickListener listener = ((PopupAnchor) target).listener;
                if (listener != null) {
                    listener.onItemClick(view, null);
                }
                return;
            }
            case 27: {
                SettingActivity setA = (SettingActivity) target;
                int ignored = SettingActivity.DEFAULT_VALUE;
                setA.o().onBackPressed();
                return;
            }
            case 28: {
                ShareFolderPickerActivity sfpA = (ShareFolderPickerActivity) target;
                // The value read here is not used by the branch.
                int sfpA_ResultCode = ShareFolderPickerActivity.STABILITY;
                sfpA.o().onBackPressed();
                return;
            }
            default: {
                // The default covers every kind outside 0 to 28, so a new kind needs its own case
                // or its target must be a ShareReceiverActivity.
                ShareReceiverActivity sAShARecdCode = (ShareReceiverActivity) target;
                int ignored = ShareReceiverActivity.STABILITY;
                sAShARecdCode.o().onBackPressed();
                return;
            }
        }
    }
}
