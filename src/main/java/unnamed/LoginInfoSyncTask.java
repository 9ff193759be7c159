/*
 * Merges one group of fields from a NAS login record into the stored copy for this app's package,
 * chosen by actionType. It then posts a LoginInfoCallback to the main thread. Cases 0, 1, 2 and 5
 * and the default case re-read the saved record, copy only the changed fields and write it back as
 * JSON. Case 3 updates a show flag for every package that HostListProvider lists. Case 4
 * overwrites account, hostId and the JSON without reading the saved record first. Each path posts
 * a callback with its own code, whether or not anything was written.
 */
package unnamed;

import android.content.ContentValues;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.login.database.NasLoginInfoEntity;
import com.google.gson.Gson;

import java.util.ArrayList;

public final class LoginInfoSyncTask implements Runnable {

    public final NasLoginInfoEntity loginInfo;
    /**
     * context serves the lookups and database writes, while callbackContext is only handed to
     * LoginInfoCallback.
     */
    public final Context context, callbackContext;
    /**
     * Selects the branch and the callback code: 0 is WAN IP (3), 1 is ports (4), 2 is DDNS (2), 3
     * is show flag (5), 4 is full overwrite (6), 5 is the Wow fields (1), and any other value is
     * cloud ID (0).
     */
    public final int actionType;
    public LoginInfoSyncTask(Context context, NasLoginInfoEntity loginInfo, Context callbackContext, int actionType) {
        this.actionType = actionType;
        this.context = context;
        this.loginInfo = loginInfo;
        this.callbackContext = callbackContext;
    }

    @Override
    public final void run() {
        LoginInfoEntity loginInfoEntity;
        switch (actionType) {
            case 0:
                if (context != null && loginInfo != null) {
                    // The saved copy is looked up by this app's package name and the incoming
                    // record, so only that package's entry is compared and updated.
                    NasLoginInfoEntity saved = LoginInfoQuery.findLoginInfo(context, context.getPackageName(), loginInfo);

                    // A write happens only when the incoming WAN IP is non-null and differs from
                    // the saved one, so a null incoming value never clears a stored address.
                    if (!Intrinsics.areEqual(saved != null ? saved.getWanIp() : null, loginInfo.getWanIp()) &&
                            loginInfo.getWanIp() != null
                    ) {
                        if (saved != null) saved.setWanIp(loginInfo.getWanIp());

                        ContentValues values = new ContentValues();
                        values.put("nasLoginInfo", new Gson().toJson(saved));
                        LoginInfoDatabase.update(context, saved, values);
                    }
                }

                // The callback gets the migrated form of the incoming record, not the saved copy,
                // and gets null when no record was given.
                loginInfoEntity = loginInfo != null ? loginInfo.migrateLoginInfoEntity() : null;

                // Posting through a main-looper Handler makes the callback run on the main thread,
                // whichever thread runs this task.
                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x3)
                );
                break;

            case 1:
                if (context != null && loginInfo != null) {
                    NasLoginInfoEntity saved = LoginInfoQuery.findLoginInfo(context, context.getPackageName(), loginInfo);

                    // Either port changing triggers the write. For example, saved 80/443 and
                    // incoming 8080/null make the first clause true.
                    if ((!Intrinsics.areEqual(saved != null ? saved.getPortHttp() : null, loginInfo.getPortHttp()) &&
                            loginInfo.getPortHttp() != null) ||
                            (!Intrinsics.areEqual(saved != null ? saved.getPortHttps() : null, loginInfo.getPortHttps()) &&
                                    loginInfo.getPortHttps() != null)
                    ) {
                        // Each port is copied only when non-null, so in the 8080/null example HTTP
                        // becomes 8080 and HTTPS stays 443.
                        if (saved != null && loginInfo.getPortHttp() != null) saved.setPortHttp(loginInfo.getPortHttp());
                        if (saved != null && loginInfo.getPortHttps() != null) saved.setPortHttps(loginInfo.getPortHttps());

                        ContentValues values = new ContentValues();
                        values.put("nasLoginInfo", new Gson().toJson(saved));
                        LoginInfoDatabase.update(context, saved, values);
                    }
                }

                loginInfoEntity = loginInfo != null ? loginInfo.migrateLoginInfoEntity() : null;

                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x4)
                );
                break;

            case 2:
                if (context != null && loginInfo != null) {
                    NasLoginInfoEntity saved = LoginInfoQuery.findLoginInfo(context, context.getPackageName(), loginInfo);

                    if (!Intrinsics.areEqual(saved != null ? saved.getDdns() : null, loginInfo.getDdns()) &&
                            loginInfo.getDdns() != null
                    ) {
                        if (saved != null) saved.setDdns(loginInfo.getDdns());

                        ContentValues values = new ContentValues();
                        values.put("nasLoginInfo", new Gson().toJson(saved));
                        LoginInfoDatabase.update(context, saved, values);
                    }
                }

                loginInfoEntity = loginInfo != null ? loginInfo.migrateLoginInfoEntity() : null;

                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x2)
                );
                break;

            case 3:
                if (context != null) {
                    // With no package names returned, or an empty list, nothing is written, but
                    // the callback below is still posted.
                    ArrayList<String> packageNames = HostListProvider.getPackageNames(context);

                    if (packageNames != null && !packageNames.isEmpty()) {
                        // The current flags are read for this app's package, then putShowFlag sets
                        // the value "1" under that package name.
                        String showFlags = DialogUtils.queryShowFlag(context, context.getPackageName(), loginInfo);
                        String string = context.getPackageName();

                        loginInfo.setShowFlag(DialogUtils.putShowFlag(string, showFlags, "1"));

                        // The ContentValues are built once from the updated record and reused
                        // unchanged for every package in the loop.
                        ContentValues values = DialogUtils.toContentValues(loginInfo);

                        for (String str : packageNames) LoginInfoDatabase.updateForPackage(context, str, loginInfo, values);
                    }
                }

                loginInfoEntity = loginInfo.migrateLoginInfoEntity();

                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x5)
                );
                break;

            case 4:
                if (context != null) {
                    // The incoming record is written as-is under its account and hostId, with no
                    // comparison against a stored copy.
                    ContentValues values = new ContentValues();

                    values.put("account", loginInfo.getAccount());
                    values.put("hostId", loginInfo.getHostId());
                    values.put("nasLoginInfo", new Gson().toJson(loginInfo));
                    LoginInfoDatabase.update(context, loginInfo, values);
                }

                loginInfoEntity = loginInfo.migrateLoginInfoEntity();

                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x6)
                );
                break;

            case 5:
                if (context != null && loginInfo != null) {
                    NasLoginInfoEntity saved = LoginInfoQuery.findLoginInfo(context, context.getPackageName(), loginInfo);

                    // Any one of user name, password or device list that is non-null and changed
                    // triggers the write.
                    if ((!Intrinsics.areEqual(saved != null ? saved.getWowUserName() : null, loginInfo.getWowUserName()) &&
                            loginInfo.getWowUserName() != null) ||
                            (!Intrinsics.areEqual(saved != null ? saved.getWowPwd() : null, loginInfo.getWowPwd()) &&
                                    loginInfo.getWowPwd() != null) ||
                            (!Intrinsics.areEqual(saved != null ? saved.getWowDevices() : null, loginInfo.getWowDevices()) &&
                                    loginInfo.getWowDevices() != null)
                    ) {
                        // Once triggered, all three Wow fields are copied, including nulls.
                        // Incoming user name "a" with a null password therefore overwrites a saved
                        // password with null.
                        if (saved != null) saved.setWowUserName(loginInfo.getWowUserName());
                        if (saved != null) saved.setWowPwd(loginInfo.getWowPwd());
                        if (saved != null) saved.setWowDevices(loginInfo.getWowDevices());

                        ContentValues values = new ContentValues();
                        values.put("nasLoginInfo", new Gson().toJson(saved));
                        LoginInfoDatabase.update(context, saved, values);
                    }
                }

                loginInfoEntity = loginInfo != null ? loginInfo.migrateLoginInfoEntity() : null;

                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x1)
                );
                break;

            // Any actionType outside 0 to 5, negatives included, falls here and updates the cloud
            // ID.
            default:
                if (context != null && loginInfo != null) {
                    NasLoginInfoEntity saved = LoginInfoQuery.findLoginInfo(context, context.getPackageName(), loginInfo);

                    // As with the WAN IP, only a non-null cloud ID that differs from the saved one
                    // is written.
                    if (!Intrinsics.areEqual(saved != null ? saved.getCloudId() : null, loginInfo.getCloudId()) &&
                            loginInfo.getCloudId() != null
                    ) {
                        if (saved != null) saved.setCloudId(loginInfo.getCloudId());

                        ContentValues values = new ContentValues();
                        values.put("nasLoginInfo", new Gson().toJson(saved));
                        LoginInfoDatabase.update(context, saved, values);
                    }
                }

                loginInfoEntity = loginInfo != null ? loginInfo.migrateLoginInfoEntity() : null;

                new Handler(Looper.getMainLooper()).post(
                        new LoginInfoCallback(callbackContext, loginInfoEntity, 0x0)
                );
                break;
        }
    }
}
