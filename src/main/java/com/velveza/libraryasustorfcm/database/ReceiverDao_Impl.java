/*
 * Implements ReceiverDao by binding arguments to SQLite statements by hand. Writes go through an
 * insertion adapter or reusable shared statements: each is acquired, bound, executed inside a
 * transaction and released. Reads take a pooled RoomSQLiteQuery, copy cursor rows into
 * ReceiverEntity objects, then close the cursor and release the query. Every DAO method first
 * asserts it is not inside a suspending transaction, and null arguments are bound as SQL NULL.
 */
package com.velveza.libraryasustorfcm.database;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReceiverDao_Impl implements ReceiverDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReceiverEntity> __insertionAdapterOfReceiverEntity;

  // Shared statements are compiled on first acquire and reused afterwards; each caller must
  // release what it acquired so the next call can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfUpdateStatus;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllReceiver;

  private final SharedSQLiteStatement __preparedStmtOfDeleteReceiver;

  // The adapter and statements are only set up here; their SQL is compiled later, when first
  // acquired.
  public ReceiverDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfReceiverEntity = new EntityInsertionAdapter<ReceiverEntity>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes the bind indexes below: 1 is hostId, 2 is account, 3 is status.
        return "INSERT OR IGNORE INTO `table_receiver` (`hostId`,`account`,`status`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReceiverEntity value) {
        // A null field is bound as SQL NULL rather than passed to bindString.
        if (value.getHostId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getHostId());
        }
        if (value.getAccount() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getAccount());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
      }
    };
    this.__preparedStmtOfUpdateStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The placeholders run status, hostId, account, so updateStatus binds status at index 1
        // even though it is the method's last parameter.
        final String _query = "UPDATE table_receiver SET status = ? WHERE (hostId = ? AND account = ?) ";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllReceiver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_receiver";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteReceiver = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM table_receiver WHERE (hostId = ? AND account = ?)";
        return _query;
      }
    };
  }

  @Override
  public long insertReceiver(final ReceiverEntity receiver) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Yields the new rowid, or -1 when the conflict rule makes SQLite skip the row.
      final long _result = __insertionAdapterOfReceiverEntity.insertAndReturnId(receiver);
      // Without this mark, endTransaction rolls back, so an exception thrown before it discards
      // the insert.
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public int updateStatus(final String hostId, final String account, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateStatus.acquire();
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    // A NULL bound here makes the test hostId = NULL false for every row in SQL. So a null hostId
    // or account updates nothing and the method returns 0.
    if (hostId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hostId);
    }
    _argIndex = 3;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    __db.beginTransaction();
    try {
      // This is the count of rows changed, for example 0 when no row has that host and account.
      final int _result = _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
      // The statement is released after the transaction ends, even on failure, so later calls can
      // reuse it.
      __preparedStmtOfUpdateStatus.release(_stmt);
    }
  }

  @Override
  public void deleteAllReceiver() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllReceiver.acquire();
    __db.beginTransaction();
    try {
      // The affected-row count is dropped because this method returns void.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllReceiver.release(_stmt);
    }
  }

  @Override
  public void deleteReceiver(final String hostId, final String account) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteReceiver.acquire();
    int _argIndex = 1;
    // As in updateStatus, a null hostId or account matches no row, so nothing is deleted.
    if (hostId == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, hostId);
    }
    _argIndex = 2;
    if (account == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, account);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteReceiver.release(_stmt);
    }
  }

  @Override
  public List<ReceiverEntity> getReceiverList(final String status) {
    final String _sql = "SELECT * FROM table_receiver WHERE status = ?";
    // Takes a pooled query sized for one argument; the finally block releases it back to the pool.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (status == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, status);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is read directly, without being copied, and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes are looked up by name once before the loop, so the mapping does not depend
      // on the column order of SELECT *. A missing column throws.
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      // The list is presized to the row count; no matching rows gives an empty list, not null.
      final List<ReceiverEntity> _result = new ArrayList<ReceiverEntity>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ReceiverEntity _item;
        _item = new ReceiverEntity();
        final String _tmpHostId;
        // A stored NULL becomes a null field on the entity; the same check is repeated for each
        // column.
        if (_cursor.isNull(_cursorIndexOfHostId)) {
          _tmpHostId = null;
        } else {
          _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
        }
        _item.setHostId(_tmpHostId);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        _item.setAccount(_tmpAccount);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ReceiverEntity getReceiver(final String hostId, final String account) {
    final String _sql = "SELECT * FROM table_receiver WHERE (hostId = ? AND account = ?)";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (hostId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, hostId);
    }
    _argIndex = 2;
    if (account == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, account);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfHostId = CursorUtil.getColumnIndexOrThrow(_cursor, "hostId");
      final int _cursorIndexOfAccount = CursorUtil.getColumnIndexOrThrow(_cursor, "account");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final ReceiverEntity _result;
      // Only the first matching row is read, and null is returned when nothing matches.
      if(_cursor.moveToFirst()) {
        _result = new ReceiverEntity();
        final String _tmpHostId;
        if (_cursor.isNull(_cursorIndexOfHostId)) {
          _tmpHostId = null;
        } else {
          _tmpHostId = _cursor.getString(_cursorIndexOfHostId);
        }
        _result.setHostId(_tmpHostId);
        final String _tmpAccount;
        if (_cursor.isNull(_cursorIndexOfAccount)) {
          _tmpAccount = null;
        } else {
          _tmpAccount = _cursor.getString(_cursorIndexOfAccount);
        }
        _result.setAccount(_tmpAccount);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // No type converters are listed because every mapped column is a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
