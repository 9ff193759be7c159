/*
 * Holds the single Room database for the upload, download, backup and share task tables, kept in
 * the file fileAccess.db. getInstance builds it once, with the three migrations registered and
 * main-thread queries allowed, and callers reach the tables through FileDao. The migrations chain
 * by version, so Room runs each step from the stored version up to the current one. For example, a
 * version 2 file goes through MIGRATION_2_TO_3 and then MIGRATION_3_TO_4.
 */
package com.velveza.library.asustorfileaccess.database;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

/**
 * This class define database
 */
public abstract class FileAccessDatabase extends RoomDatabase {

    public static final String DB_NAME = "fileAccess.db";
    /**
     * The instance shared by the whole process; it stays null until the first getInstance call and
     * nothing here resets it.
     */
    private static FileAccessDatabase mInstance;
    public abstract FileDao FileDao();

    /**
     * Synchronized so that two threads racing on first use cannot build two databases; the context
     * from the first call is the one kept, and later contexts are ignored.
     */
    public static synchronized FileAccessDatabase getInstance(Context context) {
        if (mInstance == null) {
            mInstance = Room.databaseBuilder(context, FileAccessDatabase.class, DB_NAME)
                    .addMigrations(MIGRATION_1_TO_2)
                    .addMigrations(MIGRATION_2_TO_3)
                    .addMigrations(MIGRATION_3_TO_4)
                    .allowMainThreadQueries().build();
        }
        return mInstance;
    }

    /**
     * Adds a nullable serverName column to the two tables that exist at version 1, so existing
     * rows get NULL.
     */
    public static final Migration MIGRATION_1_TO_2 = new Migration(1, 2) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE table_upload ADD COLUMN serverName TEXT");
            database.execSQL("ALTER TABLE table_download ADD COLUMN serverName TEXT");
        }
    };

    /**
     * Creates the backup and share tables and gives upload and download fileType and fileInfo;
     * download never receives mediaTableAddTime.
     */
    public static final Migration MIGRATION_2_TO_3 = new Migration(2, 3) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("CREATE TABLE IF NOT EXISTS table_backup (" +
                    "uId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0,serverName TEXT,hostId TEXT,account TEXT,path TEXT,targetPath TEXT,fileName TEXT,fileSize TEXT,fileType TEXT,fileInfo TEXT,fileModifyTime TEXT,uploadLength TEXT,errorCode TEXT,status TEXT,cloudType TEXT,accessTime TEXT,overwrite TEXT,mediaTableAddTime TEXT" +
                    ")");
            database.execSQL("CREATE TABLE IF NOT EXISTS table_share (" +
                    "uId INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL DEFAULT 0,serverName TEXT,hostId TEXT,account TEXT,path TEXT,targetPath TEXT,fileName TEXT,fileSize TEXT,fileType TEXT,fileInfo TEXT,fileModifyTime TEXT,uploadLength TEXT,errorCode TEXT,status TEXT,cloudType TEXT,accessTime TEXT,overwrite TEXT" +
                    ")");
            database.execSQL("ALTER TABLE table_upload ADD COLUMN fileType TEXT");
            database.execSQL("ALTER TABLE table_upload ADD COLUMN fileInfo TEXT");
            database.execSQL("ALTER TABLE table_download ADD COLUMN fileType TEXT");
            database.execSQL("ALTER TABLE table_download ADD COLUMN fileInfo TEXT");
        }
    };

    /**
     * Share gets mediaTableAddTime here because the version 3 share table was created without it.
     */
    public static final Migration MIGRATION_3_TO_4 = new Migration(3, 4) {
        @Override
        public void migrate(@NonNull SupportSQLiteDatabase database) {
            database.execSQL("ALTER TABLE table_upload ADD COLUMN mediaTableAddTime TEXT");
            database.execSQL("ALTER TABLE table_share ADD COLUMN mediaTableAddTime TEXT");
        }
    };
}
