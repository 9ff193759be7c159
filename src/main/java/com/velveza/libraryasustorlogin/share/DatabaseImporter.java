/*
 * Migrates saved NAS login records from another app's content provider into this app's own
 * provider and Room database, then deletes them from the source. importDatabase runs the steps in
 * order: query and convert, insert into the provider, insert into Room, clear the source, and
 * finally report the imported count through ImportCallback. Each password passes through
 * ParsingTool.decodePasswordByDES and then encodePasswordByAES before storage. If any of the first
 * three steps throws, the callback gets 0 and the source is left untouched; a failed delete is
 * only logged.
 */
package com.velveza.libraryasustorlogin.share;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;

import com.velveza.libraryasustorlogin.log.LogTool;
import com.velveza.libraryasustorlogin.login.database.LoginDatabase;
import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.utilities.ParsingTool;

import java.util.ArrayList;

public class DatabaseImporter {

    private static final String TAG = DatabaseMerger.class.getSimpleName();

    public void importDatabase(Context context, String packageName, ImportCallback callback) {
        int total = 0;

        // Invalid input still calls back once with 0 when a callback exists, so the caller always
        // receives a result.
        if (context == null || packageName == null || packageName.length() == 0 || callback == null) {
            LogTool.e(TAG, "import failed : context or packageName or callback is null");
            if (callback != null) {
                callback.done(total);
            }
            return;
        }

        try {
            // 1. 取出所有 Content Provider 的資料
            ArrayList<LoginInfoEntity> loginInfoList = queryData(context, packageName);

            // queryData returns null only for inputs already rejected above; a missing or empty
            // cursor yields an empty list, which skips both inserts but still clears the source
            // and reports 0.
            if (loginInfoList != null) {
                // The reported total is the number of rows read, counted before the inserts run.
                total = loginInfoList.size();

                // 2. 塞到自己的 Content Provider
                insertToContentProvider(context, loginInfoList);

                // 3. 塞到自己的 Room
                insertToRoom(context, loginInfoList);
            }

        } catch (Exception e) {
            // Any failure, including the RuntimeException queryData wraps around provider errors,
            // returns 0 before the source is cleared, so the source rows remain when copying
            // fails.
            LogTool.e(TAG, e.getMessage());
            callback.done(0);
            return;
        }

        // 4. 清除舊的 Content Provider 的資料
        clearOldDatabase(context, packageName);

        LogTool.i(TAG, "import database done");
        callback.done(total);
    }

    private ArrayList<LoginInfoEntity> queryData(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            LogTool.e(TAG, "import failed : context or packageName or callback is null");
            return null;
        }

        Cursor cursor = null;
        ArrayList<LoginInfoEntity> loginInfoList = new ArrayList<>();

        try {
            // The source authority is the other package name plus .info.provider, with the login
            // path; clearOldDatabase builds the same URI.
            Uri uri = Uri.parse("content://" + packageName + ".info.provider/login");

            cursor = context.getContentResolver().query(
                    uri,
                    null,
                    null,
                    null,
                    null
            );

            // getColumnIndex gives -1 for an absent column; the first twelve columns are read
            // without a check, while the last seven are applied only when present.
            if (cursor != null && cursor.getCount() > 0) {
                int serverHostIndex = cursor.getColumnIndex("host");
                int accountIndex = cursor.getColumnIndex("account");
                int passwordIndex = cursor.getColumnIndex("password");
                int portIndex = cursor.getColumnIndex("port");
                int isUseHttpsIndex = cursor.getColumnIndex("isUseHttps");
                int cloudIdIndex = cursor.getColumnIndex("cloudId");
                int ddnsIndex = cursor.getColumnIndex("ddns");
                int hostIdIndex = cursor.getColumnIndex("hostId");
                int portHttpIndex = cursor.getColumnIndex("portHttp");
                int portHttpsIndex = cursor.getColumnIndex("portHttps");
                int wanIpIndex = cursor.getColumnIndex("wanIp");
                int serverNameIndex = cursor.getColumnIndex("serverName");
                int ipArrayIndex = cursor.getColumnIndex("ipArray");
                int macArrayIndex = cursor.getColumnIndex("macArray");
                int serialIndex = cursor.getColumnIndex("serial");
                int wowUserNameIndex = cursor.getColumnIndex("wowUserName");
                int wowPwdIndex = cursor.getColumnIndex("wowPwd");
                int wowDevicesIndex = cursor.getColumnIndex("wowDevices");
                int enableWowIndex = cursor.getColumnIndex("enableWow");

                while (cursor.moveToNext()) {
                    // The password is decoded here and re-encoded before storage below, so the
                    // entity holds the re-encoded value rather than the source's.
                    String passwordDecrypt = ParsingTool.decodePasswordByDES(cursor.getString(passwordIndex));
                    // The WOW password column may be missing in older providers
                    String wowPassword = wowPwdIndex >= 0
                            ? ParsingTool.decodePasswordByDES(cursor.getString(wowPwdIndex))
                            : null;

                    // A null or empty isUseHttps keeps the default true; otherwise
                    // Boolean.parseBoolean applies, so only "true" in any letter case gives true
                    // and a value such as "1" gives false.
                    boolean isUseHttps = true;
                    String isUseHttpsValue = cursor.getString(isUseHttpsIndex);
                    if (isUseHttpsValue != null && isUseHttpsValue.length() > 0) {
                        isUseHttps = Boolean.parseBoolean(isUseHttpsValue);
                    }

                    LoginInfoEntity loginInfo = new LoginInfoEntity();
                    loginInfo.setHost(cursor.getString(serverHostIndex));
                    loginInfo.setAccount(cursor.getString(accountIndex));
                    loginInfo.setPassword(ParsingTool.encodePasswordByAES(context, passwordDecrypt));
                    loginInfo.setPort(cursor.getString(portIndex));
                    loginInfo.setDescription("");
                    loginInfo.setUseHttps(isUseHttps);
                    loginInfo.setCloudId(cursor.getString(cloudIdIndex));
                    loginInfo.setDdns(cursor.getString(ddnsIndex));
                    loginInfo.setHostId(cursor.getString(hostIdIndex));
                    loginInfo.setPortHttp(cursor.getString(portHttpIndex));
                    loginInfo.setPortHttps(cursor.getString(portHttpsIndex));
                    loginInfo.setWanIp(cursor.getString(wanIpIndex));
                    loginInfo.setServerName(cursor.getString(serverNameIndex));
                    if (ipArrayIndex >= 0)
                        loginInfo.setIpArray(cursor.getString(ipArrayIndex));
                    if (macArrayIndex >= 0)
                        loginInfo.setMacArray(cursor.getString(macArrayIndex));
                    if (serialIndex >= 0)
                        loginInfo.setSerial(cursor.getString(serialIndex));
                    if (wowUserNameIndex >= 0)
                        loginInfo.setWowUserName(cursor.getString(wowUserNameIndex));
                    // wowPassword was decoded above only when this column exists, matching this
                    // guard.
                    if (wowPwdIndex >= 0)
                        loginInfo.setWowPwd(wowPassword);
                    if (wowDevicesIndex >= 0)
                        loginInfo.setWowDevices(cursor.getString(wowDevicesIndex));
                    if (enableWowIndex >= 0)
                        loginInfo.setEnableWow(cursor.getString(enableWowIndex));

                    loginInfoList.add(loginInfo);
                }
            }

        } catch (Exception e) {
            // Errors are logged and rethrown unchecked so importDatabase's catch turns them into a
            // callback of 0.
            LogTool.e(TAG, e.getMessage());
            throw new RuntimeException(e);

        } finally {
            // The cursor is closed on every path, and a failure to close is only logged so it
            // cannot replace the result or the original exception.
            if (cursor != null) {
                try {
                    cursor.close();
                } catch (Exception e) {
                    LogTool.e(TAG, e.getMessage());
                }
            }
        }

        return loginInfoList;
    }

    private void insertToContentProvider(Context context, ArrayList<LoginInfoEntity> loginInfoList) {
        // An empty list is skipped as well as a null one, so nothing is passed to DatabaseSharer
        // when there is nothing to copy.
        if (context == null || loginInfoList == null || loginInfoList.size() == 0) {
            LogTool.e(TAG, "insert to Provider failed : context or login info List is null");
            return;
        }

        new DatabaseSharer().insertData(context, loginInfoList);
        LogTool.i(TAG, "insert to Provider done");
    }

    private void insertToRoom(Context context, ArrayList<LoginInfoEntity> loginInfoList) {
        // Same guard as the provider insert; the whole list goes to the DAO in one insertLoginInfo
        // call.
        if (context == null || loginInfoList == null || loginInfoList.size() == 0) {
            LogTool.e(TAG, "insert to Room failed : context or login info List is null");
            return;
        }

        LoginDatabase loginDatabase = LoginDatabase.getInstance(context);
        loginDatabase.LoginDao().insertLoginInfo(loginInfoList);
        LogTool.i(TAG, "insert to Room done");
    }

    /**
     * Deletes every row at the source URI, since the selection is null; exceptions are only
     * logged, so a failed delete still lets importDatabase report the full total.
     */
    private void clearOldDatabase(Context context, String packageName) {
        try {
            Uri uri = Uri.parse("content://" + packageName + ".info.provider/login");

            context.getContentResolver().delete(uri, null, null);

            LogTool.i(TAG, "clear old App's Content Provider login info success!");
        } catch (Exception e) {
            LogTool.e(TAG, e.getMessage());
        }
    }

    /**
     * done is called once per importDatabase call made with a non-null callback, with 0 on any
     * failure.
     */
    public interface ImportCallback {
        void done(int total);
    }
}
