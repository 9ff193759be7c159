/*
 * Gives the process one Room database, kept in login_info.db, that holds the saved logins and
 * hands out the LoginDao that reads and writes them.
 */
package com.velveza.libraryasustorlogin.login.database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * The login library's database of saved logins.
 */
@Database(entities = {LoginInfoEntity.class}, version = 1, exportSchema = false)
public abstract class LoginDatabase extends RoomDatabase {
    // volatile lets a thread that skips the lock still see a fully built instance.
    private static volatile LoginDatabase sInstance;

    public abstract LoginDao LoginDao();

    public static LoginDatabase getInstance(Context context) {
        // The second null check inside the lock stops two threads that both passed the first check
        // from building two databases.
        if (sInstance == null) {
            synchronized (LoginDatabase.class) {
                if (sInstance == null) {
                    // the login screens read it while they build their views
                    sInstance = Room.databaseBuilder(context.getApplicationContext(), LoginDatabase.class, "login_info.db")
                            .allowMainThreadQueries()
                            .build();
                }
            }
        }
        // Built from the application context, so the singleton does not keep the caller's Activity
        // alive.
        return sInstance;
    }
}
