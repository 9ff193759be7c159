/*
 * Room's implementation of ReceiverDatabase. It opens the SQLite file through the configured
 * helper factory, creates table_receiver and Room's master table at schema version 1, and on open
 * checks the existing table against the shape the entity expects. It also registers table_receiver
 * with an invalidation tracker and makes one ReceiverDao_Impl on first use.
 */
package com.velveza.libraryasustorfcm.database;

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
public final class ReceiverDatabase_Impl extends ReceiverDatabase {
  // Volatile so that a DAO published inside the synchronized block is seen fully by threads
  // reading it without the lock.
  private volatile ReceiverDao _receiverDao;

  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The 1 is the schema version. RoomOpenHelper compares the two hash strings passed after this
    // delegate with the identity hash stored in the database to tell whether the schema has
    // changed.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // The key is the pair (hostId, account), so the same account on two hosts makes two rows.
        // status is the only column that may be null.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `table_receiver` (`hostId` TEXT NOT NULL, `account` TEXT NOT NULL, `status` TEXT, PRIMARY KEY(`hostId`, `account`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        // Room keeps one row with the fixed id 42 holding the schema's identity hash, which is
        // checked again on later opens.
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'b8542564a783a4a9d45886ffd09062b4')");
      }

      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        // Runs when Room falls back to destroying the data instead of migrating; the callbacks are
        // told after the table is dropped.
        _db.execSQL("DROP TABLE IF EXISTS `table_receiver`");
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onDestructiveMigration(_db);
          }
        }
      }

      @Override
      public void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        // The database is stored before the invalidation tracker is set up, since the tracker
        // works on this open connection.
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      @Override
      public void onPreMigrate(SupportSQLiteDatabase _db) {
        DBUtil.dropFtsSyncTriggers(_db);
      }

      @Override
      public void onPostMigrate(SupportSQLiteDatabase _db) {
      }

      @Override
      public RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsTableReceiver = new HashMap<String, TableInfo.Column>(3);
        // Positions 1 and 2 follow the order of PRIMARY KEY(hostId, account); status has position
        // 0, meaning it is outside the key.
        _columnsTableReceiver.put("hostId", new TableInfo.Column("hostId", "TEXT", true, 1, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableReceiver.put("account", new TableInfo.Column("account", "TEXT", true, 2, null, TableInfo.CREATED_FROM_ENTITY));
        _columnsTableReceiver.put("status", new TableInfo.Column("status", "TEXT", false, 0, null, TableInfo.CREATED_FROM_ENTITY));
        final HashSet<TableInfo.ForeignKey> _foreignKeysTableReceiver = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesTableReceiver = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoTableReceiver = new TableInfo("table_receiver", _columnsTableReceiver, _foreignKeysTableReceiver, _indicesTableReceiver);
        final TableInfo _existingTableReceiver = TableInfo.read(_db, "table_receiver");
        // Any difference fails validation, such as a missing column, a changed type or
        // nullability, or a different key order. The message then lists the expected and the found
        // table.
        if (!_infoTableReceiver.equals(_existingTableReceiver)) {
          return new RoomOpenHelper.ValidationResult(false, "table_receiver(com.velveza.libraryasustorfcm.database.ReceiverEntity).\n"
                  + " Expected:\n" + _infoTableReceiver + "\n"
                  + " Found:\n" + _existingTableReceiver);
        }
        return new RoomOpenHelper.ValidationResult(true, null);
      }
    }, "b8542564a783a4a9d45886ffd09062b4", "f7f72d3b2e24b4d89fa7ef5a8631815f");
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
        .name(configuration.name)
        .callback(_openCallback)
        .build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    // table_receiver is the only observed table, so writes to it are what invalidate observers.
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "table_receiver");
  }

  @Override
  public void clearAllTables() {
    // This passes on the main thread as well, because ReceiverDatabase builds the database with
    // allowMainThreadQueries.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `table_receiver`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // The checkpoint and VACUUM run after the transaction has ended. VACUUM is skipped while an
      // outer transaction is still open, because SQLite refuses to vacuum inside one.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    // The DAO's required converters are registered under its class so Room can check them when the
    // database is built.
    _typeConvertersMap.put(ReceiverDao.class, ReceiverDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public ReceiverDao receiverDao() {
    // Double-checked locking: the lock is taken only while the DAO is still null, and the second
    // check stops two racing callers from each creating one.
    if (_receiverDao != null) {
      return _receiverDao;
    } else {
      synchronized(this) {
        if(_receiverDao == null) {
          _receiverDao = new ReceiverDao_Impl(this);
        }
        return _receiverDao;
      }
    }
  }
}
