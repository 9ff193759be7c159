/*
 * An abstract activity base that reacts to two kinds of results: runtime permission results with
 * request code 12358, and activity results with request code 12347. For a permission result it
 * finds the first entry not granted, builds a message from the permission type and shows one
 * dialog whose buttons go to PermissionDialogClickListener. For the 12347 activity result it asks
 * PowerManager whether the app is exempt from battery optimizations and, unless a stored flag says
 * otherwise, shows a dialog offering to change that. Subclasses must set preferences and appName
 * before a 12347 result can arrive.
 */
package com.velveza.library;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.PowerManager;
import android.provider.Settings;

import androidx.appcompat.app.AppCompatActivity;

import unnamed.PermissionDialogClickListener;
import unnamed.StringResources;

@Deprecated
public abstract class PermissionHelper extends AppCompatActivity {

    /**
     * Must be non-null before a 12347 activity result arrives, because onActivityResult reads the
     * "IgnoringCheck" flag from it without a null check; a missing key counts as false.
     */
    public SharedPreferences preferences;
    /**
     * Put in front of the battery dialog message, followed by a blank line; a null value would
     * show as the text "null".
     */
    public String appName;

    /**
     * Final, so subclasses cannot replace it. Entries are checked in order and only the first one
     * that was not granted gets a dialog, because every path through the else branch returns;
     * later denied permissions in the same result are not reported.
     */
    @Override
    public final void onRequestPermissionsResult(
            int requestCode,
            String permissions[],
            int[] grantResults
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 12358) {
            for (int i = 0; i < permissions.length; i++) {
                // An empty grantResults array, such as from a cancelled request, fails this test,
                // so the first permission is treated as denied.
                if (grantResults.length > 0 && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                    continue;
                } else {

                    String permission = permissions[i];
                    // Stays empty for any permission not named in the switch, so the dialog then
                    // shows a blank message.
                    String content = "";
                    switch (permission) {
                        case Manifest.permission.READ_EXTERNAL_STORAGE:
                        case Manifest.permission.WRITE_EXTERNAL_STORAGE:
                            // The package name is compared ignoring case; only that one package
                            // gets the longer message that also names a folder, and every other
                            // package gets the shorter message.
                            boolean isPlusApp = getPackageName().equalsIgnoreCase("com.velveza.aidata.plus");
                            content = isPlusApp ?
                                    getString(StringResources.permission_message, getApplicationInfo().loadLabel(getPackageManager()),
                                            getString(StringResources.files), getString(StringResources.folder)) :
                                    getString(StringResources.permission_message2, getApplicationInfo().loadLabel(getPackageManager()),
                                            getString(StringResources.files));
                            break;
                        case Manifest.permission.CAMERA:
                            content = getString(StringResources.permission_message2, getApplicationInfo().loadLabel(getPackageManager()),
                                    getString(StringResources.camera));
                            break;
                        case Manifest.permission.WRITE_SETTINGS:
                            content = getString(StringResources.permission_message2, getApplicationInfo().loadLabel(getPackageManager()),
                                    getString(StringResources.device_screen_brightness));
                            break;
                        case Manifest.permission.READ_PHONE_STATE:
                            // A fixed English literal rather than a resource, and the app label is
                            // not added in front of it.
                            content = " does not have the permission to detect the phone call.";
                            break;
                        default:
                            break;
                    }

                    AlertDialog.Builder builder = new AlertDialog.Builder(PermissionHelper.this)
                            .setMessage(content)
                            .setCancelable(false)
                            .setPositiveButton(StringResources.check_battery_optimizations_pos,
                                new PermissionDialogClickListener(PermissionHelper.this, 2));

                    // When the system says a rationale should be shown, the dialog keeps only the
                    // positive button. Otherwise a negative button with listener code 3 is added
                    // before showing.
                    if (shouldShowRequestPermissionRationale(permission)) {
                        builder.show();
                        return;
                    }

                    builder.setNegativeButton(StringResources.check_battery_optimizations_neg,
                        new PermissionDialogClickListener(PermissionHelper.this, 3)).show();

                    return;
                }
            }
        }
    }

    /**
     * Subclasses that handle their own results call through to keep the battery check. Only
     * request code 12347 runs it.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Calling super first lets the framework deliver the result to fragments before this class
        // acts on it.
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 12346 returns at once, and any code other than 12347 reaches the end of the
        // method without doing anything.
        if (requestCode != 12347) {
            if (requestCode == 12346)
                return;
        }
        else {

            String packageName = getPackageName();
            boolean ignoringBatteryOptimizations = ((PowerManager) getSystemService(
                    Context.POWER_SERVICE)).isIgnoringBatteryOptimizations(packageName);

            // Both conditions must hold: the app is not yet exempt, and the stored "IgnoringCheck"
            // flag is false or absent.
            if (!ignoringBatteryOptimizations && !preferences.getBoolean("IgnoringCheck", false)) {
                new AlertDialog.Builder(PermissionHelper.this)
                        .setTitle(StringResources.check_battery_optimizations_title)
                        .setMessage(appName +"\n \n"+getString(StringResources.check_battery_optimizations_message))
                        .setPositiveButton(StringResources.check_battery_optimizations_pos,
                                new PermissionDialogClickListener(PermissionHelper.this, 1))
                        .setNegativeButton(StringResources.check_battery_optimizations_neg,
                                new PermissionDialogClickListener(PermissionHelper.this, 0)).show();
            }
        }
    }
}
