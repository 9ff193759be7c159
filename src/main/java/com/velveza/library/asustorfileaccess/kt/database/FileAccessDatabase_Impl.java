/*
 * Builds and checks the SQLite schema behind a Room database that holds four task tables: upload,
 * download, backup and share. createOpenHelper wires a RoomOpenHelper delegate whose callbacks
 * create or drop the tables, pass lifecycle events on to registered callbacks, and compare the
 * live schema with the expected column sets. createInvalidationTracker registers the same four
 * table names, so observers hear about writes to them. The remaining overrides report no
 * auto-migrations, no auto-migration specs and no type converters for the four DAO classes. Table
 * names and column lists must stay identical across creation, validation and the tracker.
 */
package com.velveza.library.asustorfileaccess.kt.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BackupTaskDao;
import unnamed.DownloadTaskDao;
import unnamed.ShareTaskDao;
import unnamed.UploadTaskDao;

/**
 * Concrete database type that Room instantiates. It keeps no fields of its own and relies on
 * mCallbacks and mDatabase, which it inherits from RoomDatabase.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class FileAccessDatabase_Impl extends FileAccessDatabase {
  // Room calls this once when the database is built. The returned helper opens the file lazily,
  // and on first open RoomOpenHelper decides from the stored version and identity hash whether to
  // create, migrate or only validate the schema.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration config) {
    // The 4 given to the delegate is the schema version. A file at a lower version must be
    // migrated before validation runs, or dropped and recreated if destructive migration is
    // allowed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(4) {
      @Override
      public void createAllTables(SupportSQLiteDatabase db) {
        // Runs only when the file has no schema yet, or after dropAllTables; IF NOT EXISTS keeps a
        // repeated call from failing. Every column except uId is nullable TEXT, so sizes, lengths
        // and times compare as strings, for example "9" sorts after "10".
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_upload` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
        // Differs from the upload table in two ways: it stores downloadLength instead of
        // uploadLength and has no mediaTableAddTime, which gives 17 columns instead of 18.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_download` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `downloadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT)");
        // Uses the same 18 columns as table_upload. Any change here must be copied into the
        // matching validation map below, or opening fails.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
        // Also uses the 18-column upload layout. AUTOINCREMENT makes SQLite track the highest uId,
        // so ids of deleted rows are not handed out again.
        db.execSQL("CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
        // Holds the identity hash that later opens compare against the hash passed to
        // RoomOpenHelper. This detects a schema that changed without a version bump.
        db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // INSERT OR REPLACE keeps exactly one row at the fixed id, so re-creating the tables
        // overwrites the hash instead of adding a second row. The literal must equal the first
        // hash argument given to RoomOpenHelper.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49e531012741c9a4fa1e9bd7466c46b1')");
      }

      // Used on destructive migration. It drops only the four task tables, leaving
      // room_master_table, then lets each registered callback react before the tables are created
      // again.
      @Override
      public void dropAllTables(SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `table_upload`");
        db.execSQL("DROP TABLE IF EXISTS `table_download`");
        db.execSQL("DROP TABLE IF EXISTS `table_backup`");
        db.execSQL("DROP TABLE IF EXISTS `table_share`");
        // mCallbacks may be null when no callback was added to the builder, so each loop here
        // checks for null before iterating.
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(db);
          }
        }
      }

      // Called after createAllTables only when the file is new, not on later opens. It just passes
      // the event on to the registered callbacks.
      @Override
      public void onCreate(SupportSQLiteDatabase db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(db);
          }
        }
      }

      // Runs on every open, after any create or migrate step has finished.
      @Override
      public void onOpen(SupportSQLiteDatabase db) {
        // Stored before the tracker and callbacks run, so anything they trigger through the
        // RoomDatabase already has a database to use.
        mDatabase = db;
        // Prepares the tracking state that the InvalidationTracker from createInvalidationTracker
        // needs. It must come before the user callbacks, which may already query or write the
        // tables.
        internalInitInvalidationTracker(db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(db);
          }
        }
      }

      // Nothing needs preparing before migrations run.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase db) {
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase db) {
        // Removes full-text-search sync triggers from the file once migrations finish. The four
        // task tables have no shadow tables in the tracker map.
        DBUtil.dropFtsSyncTriggers(db);
      }

      // RoomOpenHelper calls this after create or migration, and on opens where the stored hash
      // needs checking. It checks the tables in the order upload, download, backup, share, returns
      // at the first mismatch, and reaches the success result only when all four match.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase db) {
        // A capacity of 18 matches the number of columns put below. Each Column takes a name,
        // affinity type, not-null flag, primary-key position (1 for uId, 0 otherwise), default
        // value and origin.
        final HashMap<String, TableInfo.Column> _columnsTableUpload = new HashMap<String, TableInfo.Column>(18);
        _columnsTableUpload.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("uploadLength", new TableInfo.Column("uploadLength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableUpload.put("mediaTableAddTime", new TableInfo.Column("mediaTableAddTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        // No foreign keys or indices are expected, so an index added directly in SQL would make
        // the comparison fail.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableUpload = new TableInfo("table_upload", _columnsTableUpload, _foreignKeysTableUpload, _indicesTableUpload);
        // Reads the actual columns, foreign keys and indices of the table from the open file.
        final TableInfo _existingTableUpload = TableInfo.read(db, "table_upload");
        // TableInfo.equals compares the expected description with the one found. For example, if
        // the stored table_upload lacks mediaTableAddTime, the found map has 17 entries against
        // the expected 18, and validation fails here.
        if (!_infoTableUpload.equals(_existingTableUpload)) {
          // A false result makes RoomOpenHelper throw with this text, which lists both
          // descriptions, so the app cannot run against a mismatched table.
          return new RoomOpenHelper.ValidationResult(false, "table_upload(com.velveza.library.asustorfileaccess.kt.database.entity.UploadTaskEntity).\n"
                  + " Expected:\n" + _infoTableUpload + "\n"
                  + " Found:\n" + _existingTableUpload);
        }
        // 17 columns: downloadLength takes the place of uploadLength and mediaTableAddTime is
        // absent, matching the CREATE statement for table_download.
        final HashMap<String, TableInfo.Column> _columnsTableDownload = new HashMap<String, TableInfo.Column>(17);
        _columnsTableDownload.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("downloadLength", new TableInfo.Column("downloadLength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableDownload.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableDownload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableDownload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableDownload = new TableInfo("table_download", _columnsTableDownload, _foreignKeysTableDownload, _indicesTableDownload);
        final TableInfo _existingTableDownload = TableInfo.read(db, "table_download");
        // Same check as for table_upload. A failure here stops validation before the backup and
        // share tables are read.
        if (!_infoTableDownload.equals(_existingTableDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "table_download(com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity).\n"
                  + " Expected:\n" + _infoTableDownload + "\n"
                  + " Found:\n" + _existingTableDownload);
        }
        // Mirrors the table_upload map exactly, since table_backup is created with the same
        // columns.
        final HashMap<String, TableInfo.Column> _columnsTableBackup = new HashMap<String, TableInfo.Column>(18);
        _columnsTableBackup.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("uploadLength", new TableInfo.Column("uploadLength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("mediaTableAddTime", new TableInfo.Column("mediaTableAddTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableBackup = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableBackup = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableBackup = new TableInfo("table_backup", _columnsTableBackup, _foreignKeysTableBackup, _indicesTableBackup);
        final TableInfo _existingTableBackup = TableInfo.read(db, "table_backup");
        if (!_infoTableBackup.equals(_existingTableBackup)) {
          return new RoomOpenHelper.ValidationResult(false, "table_backup(com.velveza.library.asustorfileaccess.kt.database.entity.BackupTaskEntity).\n"
                  + " Expected:\n" + _infoTableBackup + "\n"
                  + " Found:\n" + _existingTableBackup);
        }
        // Again the 18-column upload layout. Keeping all four maps in step with their CREATE
        // statements is what lets a fresh file pass this check.
        final HashMap<String, TableInfo.Column> _columnsTableShare = new HashMap<String, TableInfo.Column>(18);
        _columnsTableShare.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("fileModifyTime", new TableInfo.Column("fileModifyTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("uploadLength", new TableInfo.Column("uploadLength", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("errorCode", new TableInfo.Column("errorCode", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("cloudType", new TableInfo.Column("cloudType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("accessTime", new TableInfo.Column("accessTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("overwrite", new TableInfo.Column("overwrite", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableShare.put("mediaTableAddTime", new TableInfo.Column("mediaTableAddTime", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableShare = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableShare = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableShare = new TableInfo("table_share", _columnsTableShare, _foreignKeysTableShare, _indicesTableShare);
        final TableInfo _existingTableShare = TableInfo.read(db, "table_share");
        if (!_infoTableShare.equals(_existingTableShare)) {
          return new RoomOpenHelper.ValidationResult(false, "table_share(com.velveza.library.asustorfileaccess.kt.database.entity.ShareTaskEntity).\n"
                  + " Expected:\n" + _infoTableShare + "\n"
                  + " Found:\n" + _existingTableShare);
        }
        // Reached only when all four tables matched; a valid result carries no message, hence the
        // null.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49e531012741c9a4fa1e9bd7466c46b1", "83b44d720d4b345c551f07de24d39ac8");
    // Builds the helper configuration from the context and database name given to the builder. It
    // attaches the callback above, so opening the file runs the create, migrate and validation
    // steps.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // The factory comes from the builder configuration, so the SQLite helper class in use can be
    // swapped without changing this method.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // Lists the four tables whose writes the tracker reports to observers.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    // Both maps are empty because no table has a full-text-search shadow table and no view depends
    // on these tables.
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // The names must match the CREATE statements exactly, since these are the tables observers can
    // register for.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_upload","table_download","table_backup","table_share");
  }

  // No auto-migrations are declared, so moving from an older version to 4 depends on migrations
  // added on the builder or on the destructive fallback.
  @Override
  public List<Migration> getAutoMigrations(
      LinkedHashMap<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecsMap) {
    // Arrays.asList() with no arguments gives an empty fixed-size list.
    return Arrays.asList();
  }

  // An empty set means no AutoMigrationSpec class has to be supplied to the builder.
  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    return new HashSet<>();
  }

  // Maps each of the four DAO classes to an empty list, which tells Room that none of them needs a
  // type converter instance supplied to the builder.
  @Override
  public Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // Entry order does not matter, because a HashMap is returned.
    _typeConvertersMap.put(DownloadTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(ShareTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(UploadTaskDao.class, Collections.<Class<?>>emptyList());
    _typeConvertersMap.put(BackupTaskDao.class, Collections.<Class<?>>emptyList());
    return _typeConvertersMap;
  }
}
