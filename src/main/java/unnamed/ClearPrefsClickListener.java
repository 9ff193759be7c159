/*
 * Dialog button handler that empties the given SharedPreferences and then moves the launcher
 * activity on, with the kind set in the constructor choosing where it goes. Kind 0 opens the login
 * screen and finishes the launcher. Any other kind opens the locked-setting screen through the
 * launcher's stored result launcher and leaves the launcher open.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;

import com.velveza.aidownload.LauncherActivity;
import com.velveza.aidownload.login.LoginContainerActivity;
import com.velveza.libraryasustorpasscodelock.ui.LockedSettingActivity;

public final class ClearPrefsClickListener implements DialogInterface.OnClickListener {
    public final int kind;
    public final LauncherActivity activity;
    public final SharedPreferences preferences;

    public ClearPrefsClickListener(SharedPreferences sharedPreferences, LauncherActivity launcherActivity, int i) {
        this.kind = i;
        this.preferences = sharedPreferences;
        this.activity = launcherActivity;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog's button index is ignored; only the kind fixed at construction picks the
        // branch.
        switch (this.kind) {
            case 0:
                SharedPreferences sharedPreferences = this.preferences;
                LauncherActivity launcherActivity = this.activity;
                int i2 = LauncherActivity.STABLE;
                SharedPreferences.Editor edit = sharedPreferences.edit();
                // clear followed by apply removes every key at once in memory, so the next screen
                // already reads empty preferences while the write to disk may still be pending.
                edit.clear();
                edit.apply();
                launcherActivity.startActivity(new Intent(launcherActivity, LoginContainerActivity.class));
                // Finishing removes the launcher from the back stack, so pressing back from the
                // login screen does not return to it.
                launcherActivity.finish();
                return;
            default:
                SharedPreferences sharedPreferences2 = this.preferences;
                LauncherActivity launcherActivity2 = this.activity;
                int i3 = LauncherActivity.STABLE;
                SharedPreferences.Editor edit2 = sharedPreferences2.edit();
                edit2.clear();
                edit2.apply();
                Intent intent = new Intent(launcherActivity2, LockedSettingActivity.class);
                ActivityLauncher activityLauncher = launcherActivity2.lockedSettingLauncher;
                // If lockedSettingLauncher has not been set, the preferences are still wiped but
                // no screen opens.
                if (activityLauncher != null) {
                    activityLauncher.launch(intent, null);
                    return;
                }
                return;
        }
    }
}
