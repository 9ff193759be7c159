package com.velveza.libraryasustorlogin.share;

import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;

import com.velveza.libraryasustorlogin.login.database.LoginInfoEntity;
import com.velveza.libraryasustorlogin.share.database.ShareDatabaseDefine;

/**
 * Logins shared with this app by the maker's other apps.
 */
public class ShareDatabaseHelper {
    private static final ShareDatabaseHelper sInstance = new ShareDatabaseHelper();
    private int mImportedLoginInfoCount = 0;

    private ShareDatabaseHelper() {
    }

    public static ShareDatabaseHelper getInstance() {
        return sInstance;
    }

    /**
     * Whether logins were imported since the last {@link #clearImportedLoginInfoCount()}.
     */
    public boolean isImportedLoginInfo() {
        return mImportedLoginInfoCount > 0;
    }

    public void clearImportedLoginInfoCount() {
        mImportedLoginInfoCount = 0;
    }

    /**
     * Mirrors an edited login (password, description, port, HTTPS) into the login provider of each
     * of the maker's other apps that is installed; apps that are not installed are skipped.
     */
    public void updateEditInfo(Context context, LoginInfoEntity entity) {
        ContentValues values = new ContentValues();
        values.put(ShareDatabaseDefine.PASSWORD, entity.getPassword());
        values.put(ShareDatabaseDefine.DESCRIPTION, entity.getDescription());
        values.put(ShareDatabaseDefine.PORT, entity.getPort());
        values.put(ShareDatabaseDefine.IS_USE_HTTPS, entity.isUseHttps());
        for (int i = 0; ShareDatabaseDefine.getPackageNameByFlagIndex(i) != null; i++) {
            String packageName = ShareDatabaseDefine.getPackageNameByFlagIndex(i);
            String authority = packageName + ShareDatabaseDefine.PROVIDER_URI;
            if (packageName.equals(context.getPackageName())
                    || context.getPackageManager().resolveContentProvider(authority, 0) == null) {
                continue;
            }
            Uri uri = Uri.parse(ShareDatabaseDefine.CONTENT_URI + authority + "/" + ShareDatabaseDefine.TABLE_NAME_LOGIN);
            context.getContentResolver().update(uri, values,
                    ShareDatabaseDefine.HOST_ID + " = ? AND " + ShareDatabaseDefine.ACCOUNT + " = ?",
                    new String[]{entity.getHostId(), entity.getAccount()});
        }
    }
}
