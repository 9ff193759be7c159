/*
 * Implements the abstract database class for Room: it builds the SQLite open helper, creates or
 * checks the schema, tracks table changes and hands out the DAO. Room.databaseBuilder(...).build()
 * instantiates it and calls createOpenHelper. When the file is opened, the delegate either creates
 * all four tables or lets the registered migrations run, then compares every table with its
 * expected shape before onOpen publishes the connection. The invalidation tracker watches the same
 * four tables, clearAllTables empties them, and FileDao() lazily builds one FileDao_Impl per
 * database instance.
 */
package com.velveza.library.asustorfileaccess.database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.DBUtil;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

@SuppressWarnings({"unchecked", "deprecation"})
public final class FileAccessDatabase_Impl extends FileAccessDatabase {
  // Volatile so that the unlocked read in FileDao() sees a fully built DAO published by another
  // thread.
  private volatile FileDao _fileDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The delegate's 4 is the schema version; a file stored at a lower version is upgraded with
    // the builder's migrations and then validated. The two strings passed after the delegate are
    // the identity hash, which createAllTables also writes to room_master_table, and a legacy
    // hash; RoomOpenHelper compares them with the stored value on open.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(4) {
      // Runs only for a brand-new file; these CREATE statements must produce exactly what
      // onValidateSchema expects, or the first open fails.
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_upload` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
        // Download uses downloadLength in place of uploadLength and has no mediaTableAddTime,
        // unlike the other three tables.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_download` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `downloadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_backup` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileSize` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_share` (`uId` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `serverName` TEXT, `hostId` TEXT, `account` TEXT, `path` TEXT, `targetPath` TEXT, `fileName` TEXT, `fileType` TEXT, `fileInfo` TEXT, `fileSize` TEXT, `fileModifyTime` TEXT, `uploadLength` TEXT, `errorCode` TEXT, `status` TEXT, `cloudType` TEXT, `accessTime` TEXT, `overwrite` TEXT, `mediaTableAddTime` TEXT)");
        // Room keeps its schema hash in this table under row id 42 and reads it back on later
        // opens to check that the file matches this schema.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '49e531012741c9a4fa1e9bd7466c46b1')");
      }

      // Drops all four tables and then calls onDestructiveMigration on each registered callback;
      // Room uses this when it rebuilds the schema instead of migrating, so every stored task is
      // lost.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `table_upload`");
        _db.execSQL("DROP TABLE IF EXISTS `table_download`");
        _db.execSQL("DROP TABLE IF EXISTS `table_backup`");
        _db.execSQL("DROP TABLE IF EXISTS `table_share`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      // Called after createAllTables on a new file, so the callbacks see empty tables.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set before the user callbacks run, so a
      // callback that queries or observes tables already works.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Removes any Room FTS content-sync triggers before the migrations run; none of the four
      // tables here is declared as FTS.
      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      // Left empty: no step runs between the migrations and schema validation.
      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      // Checks the tables one at a time and returns at the first mismatch, so only one table is
      // reported, and Room fails the open with the Expected/Found text. Each expected column gives
      // its name, type, not-null flag, primary-key position and a null default.
      @Override
      protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        // Capacity 18 equals the column count; the map is keyed by name, so the order of the puts
        // has no effect and only names and attributes count.
        final HashMap<String, TableInfo.Column> _columnsTableUpload = new HashMap<String, TableInfo.Column>(18);
        // uId is the only not-null column and the whole primary key (position 1); every other
        // column is nullable TEXT with position 0.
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
        // Empty foreign-key and index sets mean that the expected table declares neither.
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableUpload = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableUpload = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableUpload = new TableInfo("table_upload", _columnsTableUpload, _foreignKeysTableUpload, _indicesTableUpload);
        // TableInfo.read takes the live table's shape from the open database; a missing table or
        // column makes the equals check below fail.
        final TableInfo _existingTableUpload = TableInfo.read(_db, "table_upload");
        // For example, a table_upload without mediaTableAddTime, as in a version 3 file before
        // MIGRATION_3_TO_4 runs, would not equal the expected info and would end the check here.
        if (!_infoTableUpload.equals(_existingTableUpload)) {
          return new RoomOpenHelper.ValidationResult(false, "table_upload(com.velveza.library.asustorfileaccess.database.entity.UploadTaskEntity).\n"
                  + " Expected:\n" + _infoTableUpload + "\n"
                  + " Found:\n" + _existingTableUpload);
        }
        // 17 columns: download keeps downloadLength and has no mediaTableAddTime, matching its
        // CREATE statement above and the migrations, none of which adds that column to it.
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
        final TableInfo _existingTableDownload = TableInfo.read(_db, "table_download");
        if (!_infoTableDownload.equals(_existingTableDownload)) {
          return new RoomOpenHelper.ValidationResult(false, "table_download(com.velveza.library.asustorfileaccess.database.entity.DownloadTaskEntity).\n"
                  + " Expected:\n" + _infoTableDownload + "\n"
                  + " Found:\n" + _existingTableDownload);
        }
        // Backup lists fileSize before fileType, unlike the others; the comparison is by column
        // name, so the order has no effect.
        final HashMap<String, TableInfo.Column> _columnsTableBackup = new HashMap<String, TableInfo.Column>(18);
        _columnsTableBackup.put("uId", new TableInfo.Column("uId", "INTEGER", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("serverName", new TableInfo.Column("serverName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("hostId", new TableInfo.Column("hostId", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("account", new TableInfo.Column("account", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("path", new TableInfo.Column("path", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("targetPath", new TableInfo.Column("targetPath", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileName", new TableInfo.Column("fileName", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileSize", new TableInfo.Column("fileSize", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileType", new TableInfo.Column("fileType", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableBackup.put("fileInfo", new TableInfo.Column("fileInfo", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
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
        final TableInfo _existingTableBackup = TableInfo.read(_db, "table_backup");
        if (!_infoTableBackup.equals(_existingTableBackup)) {
          return new RoomOpenHelper.ValidationResult(false, "table_backup(com.velveza.library.asustorfileaccess.database.entity.BackupTaskEntity).\n"
                  + " Expected:\n" + _infoTableBackup + "\n"
                  + " Found:\n" + _existingTableBackup);
        }
        // Share must carry mediaTableAddTime, which older files only get from MIGRATION_3_TO_4.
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
        final TableInfo _existingTableShare = TableInfo.read(_db, "table_share");
        if (!_infoTableShare.equals(_existingTableShare)) {
          return new RoomOpenHelper.ValidationResult(false, "table_share(com.velveza.library.asustorfileaccess.database.entity.ShareTaskEntity).\n"
                  + " Expected:\n" + _infoTableShare + "\n"
                  + " Found:\n" + _existingTableShare);
        }
        // Reached only when all four tables matched.
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "49e531012741c9a4fa1e9bd7466c46b1", "3dbfd1d27abbc67e4735aa6f2892f6b2");
    // Wraps the callback in a configuration that takes the builder's file name, fileAccess.db
    // here, and lets the factory chosen by the builder create the helper.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  // There are no FTS shadow tables and no views, so the tracker watches only the four task tables
  // by name, and observers of them are told when Room writes change them.
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_upload","table_download","table_backup","table_share");
  }

  // Empties every task table in one transaction, so either all four are cleared or, on failure,
  // none are.
  @Override
  public void clearAllTables() {
    // This is Room's thread check; Room skips it when the builder allows main-thread queries, as
    // getInstance does.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      // DELETE does not reset the AUTOINCREMENT counters kept in sqlite_sequence, so new rows keep
      // getting uId values above the old ones.
      _db.execSQL("DELETE FROM `table_upload`");
      _db.execSQL("DELETE FROM `table_download`");
      _db.execSQL("DELETE FROM `table_backup`");
      _db.execSQL("DELETE FROM `table_share`");
      super.setTransactionSuccessful();
    } finally {
      // The finally block ends the transaction whether or not the deletes succeeded, then
      // checkpoints the write-ahead log so that logged changes are in the main file before VACUUM.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite cannot VACUUM inside a transaction, so this is skipped when an outer transaction is
      // still open on the connection, as when clearAllTables is called from within one.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  // Maps FileDao to the converter classes that FileDao_Impl reports, which Room checks against the
  // converters supplied to the builder.
  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(FileDao.class, FileDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  // Double-checked locking: the fast path skips the lock once the DAO exists, and the second null
  // check inside the lock stops two threads from each creating one.
  @Override
  public FileDao FileDao() {
    if (_fileDao != null) {
      return _fileDao;
    } else {
      synchronized(this) {
        if(_fileDao == null) {
          _fileDao = new FileDao_Impl(this);
        }
        return _fileDao;
      }
    }
  }
}
