/*
 * Declares the abstract Room database type that the concrete implementation extends.
 */
package com.velveza.library.asustorfileaccess.kt.database;

import androidx.room.RoomDatabase;

public abstract  class FileAccessDatabase extends RoomDatabase {
}
