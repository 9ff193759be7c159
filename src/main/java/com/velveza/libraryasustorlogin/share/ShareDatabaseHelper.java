package com.velveza.libraryasustorlogin.share;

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
}
