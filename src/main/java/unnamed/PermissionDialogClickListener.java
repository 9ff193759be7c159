/*
 * Dialog click handler whose captured option picks the action. Option 0 asks the system to exempt
 * this package from battery optimizations. Option 1 stores the IgnoringCheck flag that makes
 * option 0 skip that request, and option 2 does nothing. Any other option opens the app's system
 * details screen and dismisses the dialog.
 */
package unnamed;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.PowerManager;

import com.velveza.library.PermissionHelper;

public final class PermissionDialogClickListener implements DialogInterface.OnClickListener {

    public final int option;
    public final PermissionHelper helper;

    public PermissionDialogClickListener(PermissionHelper helper, int i) {
        this.option = i;
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int i) {
        int option = this.option;
        PermissionHelper helper = this.helper;
        switch (option) {
            case 0:
                // Option 1 dereferences helper.preferences, so it relies on that field having been
                // assigned, as it is here.
                helper.preferences = helper.getSharedPreferences("IgnoringCheckDoze", 0);

                String packageName = helper.getPackageName();
                packageName.getClass();
                // Only these two package names set appName; any other package leaves appName as it
                // was.
                switch (packageName) {
                    case "com.velveza.aifoto.plus":
                        helper.appName = helper.getString(StringResources.check_battery_optimizations_message_aifoto);
                        break;
                    case "com.velveza.aimusics":
                        helper.appName = helper.getString(StringResources.check_battery_optimizations_message_aimusic);
                        break;
                }
                Intent intent = new Intent();
                String currentPackage = helper.getPackageName();
                PowerManager systemService = (PowerManager) helper.getSystemService("power");
                // The request is sent only when the stored IgnoringCheck flag is false and the
                // package is not already exempt. Otherwise the click does nothing further.
                if (!helper.preferences.getBoolean("IgnoringCheck", false) && !systemService.isIgnoringBatteryOptimizations(currentPackage)) {
                    intent.setAction("android.settings.REQUEST_IGNORE_BATTERY_OPTIMIZATIONS");
                    intent.setData(Uri.parse("package:" + currentPackage));
                    helper.startActivityForResult(intent, 12347);

                }
                break;
            case 1:
                helper.preferences.edit().putBoolean("IgnoringCheck", true).apply();
                helper.getClass();
                break;
            case 2:
                helper.getClass();

                helper.getClass();

                break;
            default:
                helper.getClass();
                // Opens the system application-details screen for this package, then dismisses the
                // dialog itself.
                Intent intent1 = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS", Uri.fromParts("package", helper.getPackageName(), null));
                intent1.addFlags(268435456);
                helper.startActivity(intent1);
                dialog.dismiss();
                break;
        }
    }
}
