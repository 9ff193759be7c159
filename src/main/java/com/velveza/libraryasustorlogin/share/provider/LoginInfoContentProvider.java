/*
 * Serves three SQLite tables through a content URI authority made from the app's package name plus
 * ".login.provider". Code 0 maps to "login" and code 1 to "sync", both in loginDatabase; code 2
 * maps to "nas_login_info" in nasLoginDatabase. onCreate must run first, because it builds the
 * matcher and opens both databases. Each CRUD method picks the table from the match code, runs the
 * matching SQLiteDatabase call, and, when rows change, notifies observers of the exact URI it was
 * given. A URI matching no registered code throws IllegalArgumentException, and a database left
 * null by a failed open makes calls quietly return 0 or null.
 */
package com.velveza.libraryasustorlogin.share.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import unnamed.Intrinsics;
import unnamed.LoginDatabaseHelper;
import unnamed.StringMerger;

public final class LoginInfoContentProvider extends ContentProvider {

    /**
     * Holds both the "login" and "sync" tables; it stays null if opening failed in onCreate.
     */
    public SQLiteDatabase loginDatabase;
    /**
     * Holds only the "nas_login_info" table; it is opened from a separate database file.
     */
    public SQLiteDatabase nasLoginDatabase;
    /**
     * Built in onCreate. Until then it is null, and every method below treats a null matcher as an
     * unsupported URI.
     */
    public UriMatcher uriMatcher;

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        int deleted = 0;
        // delete handles codes 0 and 2 only. A "sync" URI (code 1) falls into the else branch and
        // throws.
        if (this.uriMatcher != null && this.uriMatcher.match(uri) == 0) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                // Returns the number of rows removed. As with SQLiteDatabase.delete, a null
                // selection removes every row of the table.
                deleted = database.delete("login", selection, selectionArgs);
            }
            // Observers are told only when at least one row went away, so a delete that matches
            // nothing stays silent.
            if (deleted > 0 && getContext() != null) {
                Context context = getContext();
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        contentResolver.notifyChange(uri, null);
                    }
                }
            }
        } else {
            // An unknown URI matches -1, so it fails both this check and the code-0 check above.
            if (this.uriMatcher == null || this.uriMatcher.match(uri) != 2) {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
            SQLiteDatabase database = this.nasLoginDatabase;
            if (database != null) {
                deleted = database.delete("nas_login_info", selection, selectionArgs);
            }
            if (deleted > 0 && getContext() != null) {
                Context context = getContext();
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        contentResolver.notifyChange(uri, null);
                    }
                }
            }
        }
        return deleted;
    }

    @Override
    public final String getType(Uri uri) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Every URI, known or not, gets a null MIME type.
        return null;
    }

    @Override
    public final Uri insert(Uri uri, ContentValues contentValues) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // Starting at 0 lets a null database fall into the rowId <= 0 check and return null, the
        // same result SQLiteDatabase.insert gives when it returns -1 on error.
        long rowId = 0;
        if (this.uriMatcher != null && this.uriMatcher.match(uri) == 0) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                rowId = database.insert("login", null, contentValues);
            }
            if (rowId <= 0) {
                return null;
            }
            if (getContext() != null) {
                Context context = getContext();
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        contentResolver.notifyChange(uri, null);
                    }
                }
            }
            // The caller gets the table URI it passed in, not a URI ending in the new row id.
            return uri;
        }
        if (this.uriMatcher != null && this.uriMatcher.match(uri) == 1) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                rowId = database.insert("sync", null, contentValues);
            }
            if (rowId <= 0) {
                return null;
            }
            if (getContext() != null) {
                Context context = getContext();
                if (context != null) {
                    ContentResolver contentResolver = context.getContentResolver();
                    if (contentResolver != null) {
                        contentResolver.notifyChange(uri, null);
                    }
                }
            }
            return uri;
        }
        if (this.uriMatcher == null || this.uriMatcher.match(uri) != 2) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        SQLiteDatabase database = this.nasLoginDatabase;
        if (database != null) {
            rowId = database.insert("nas_login_info", null, contentValues);
        }
        if (rowId <= 0) {
            return null;
        }
        if (getContext() != null) {
            Context context = getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    contentResolver.notifyChange(uri, null);
                }
            }
        }
        return uri;
    }

    @Override
    public final boolean onCreate() {
        if (getContext() == null) {
            // Building the authority needs the package name, so a provider with no context cannot
            // start.
            throw new NullPointerException("Context is null.");
        }
        StringBuilder builder = new StringBuilder();
        Context context = getContext();
        String authority = StringMerger.concat(builder, context != null ? context.getPackageName() : null, ".login.provider");
        // Passing -1 as the root code means any URI not added below matches -1, which every method
        // turns into IllegalArgumentException.
        UriMatcher uriMatcher = new UriMatcher(-1);
        this.uriMatcher = uriMatcher;
        uriMatcher.addURI(authority, "login", 0);
        UriMatcher uriMatcher2 = this.uriMatcher;
        if (uriMatcher2 != null) {
            uriMatcher2.addURI(authority, "sync", 1);
        }
        UriMatcher uriMatcher3 = this.uriMatcher;
        if (uriMatcher3 != null) {
            uriMatcher3.addURI(authority, "nas_login_info", 2);
        }
        // Any failure while opening is swallowed. The second database is not tried if the first
        // throws, and either field may be left null.
        try {
            this.loginDatabase = new LoginDatabaseHelper(getContext(), "VelvezaLogin.db", null, 3, 0).getWritableDatabase();
            this.nasLoginDatabase = new LoginDatabaseHelper(getContext(), "VelvezaNasLogin.db", null, 1, 1).getWritableDatabase();
        } catch (Exception unused) {
        }
        // Reports failure if either database is missing, even when the other one opened.
        return this.loginDatabase != null && this.nasLoginDatabase != null;
    }

    @Override
    public final Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        if (this.uriMatcher != null && this.uriMatcher.match(uri) == 0) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                // No grouping, having or limit is applied. The caller owns the returned Cursor and
                // must close it.
                return database.query("login", projection, selection, selectionArgs, null, null, sortOrder, null);
            }
            return null;
        }
        if (this.uriMatcher != null && this.uriMatcher.match(uri) == 1) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                return database.query("sync", projection, selection, selectionArgs, null, null, sortOrder, null);
            }
            return null;
        }
        // By this point codes 0 and 1 have been handled, so anything other than 2 is rejected.
        if (this.uriMatcher == null || this.uriMatcher.match(uri) != 2) {
            throw new IllegalArgumentException("Unsupported URI: " + uri);
        }
        SQLiteDatabase database = this.nasLoginDatabase;
        if (database != null) {
            return database.query("nas_login_info", projection, selection, selectionArgs, null, null, sortOrder, null);
        }
        return null;
    }

    @Override
    public final int update(Uri uri, ContentValues contentValues, String selection, String[] selectionArgs) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        // All three tables can be updated. The single notification after the branches covers
        // whichever table was written.
        int updated = 0;
        if (this.uriMatcher != null && this.uriMatcher.match(uri) == 0) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                updated = database.update("login", contentValues, selection, selectionArgs);
            }
        } else if (this.uriMatcher != null && this.uriMatcher.match(uri) == 1) {
            SQLiteDatabase database = this.loginDatabase;
            if (database != null) {
                updated = database.update("sync", contentValues, selection, selectionArgs);
            }
        } else {
            if (this.uriMatcher == null || this.uriMatcher.match(uri) != 2) {
                throw new IllegalArgumentException("Unsupported URI: " + uri);
            }
            SQLiteDatabase database = this.nasLoginDatabase;
            if (database != null) {
                updated = database.update("nas_login_info", contentValues, selection, selectionArgs);
            }
        }
        // Sends one change notification per call, and only if at least one row was updated.
        if (updated > 0 && getContext() != null) {
            Context context = getContext();
            if (context != null) {
                ContentResolver contentResolver = context.getContentResolver();
                if (contentResolver != null) {
                    contentResolver.notifyChange(uri, null);
                }
            }
        }
        return updated;
    }
}
