/*
 * Implements the ScanDataQueueLog data access interface on a RoomDatabase: it inserts log rows,
 * deletes them all, reads up to 200 rows for one user and counts rows. Writes run inside a
 * transaction on the shared database. A row's Date passes through Converters as a Long on the way
 * in and back on the way out. Pooled statements are acquired before use and released in finally
 * blocks, so they return for reuse even when a query throws.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import rallalia.nonstopio.hht.Database.Converters;
import rallalia.nonstopio.hht.Database.MainModels.ScanDataQueueLog;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings("unchecked")
public final class ScanDataQueueLogDao_Impl implements ScanDataQueueLogDao {
  /**
   * Database that every statement and transaction in this class goes through; it is set once and
   * never replaced.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and writes one INSERT OR ABORT row per log object, so a clash on
   * a unique key throws instead of replacing the row.
   */
  private final EntityInsertionAdapter<ScanDataQueueLog> __insertionAdapterOfScanDataQueueLog;

  /**
   * Compiled DELETE kept for clear(), so repeated calls reuse it instead of recompiling.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ScanDataQueueLogDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanDataQueueLog = new EntityInsertionAdapter<ScanDataQueueLog>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `ScanDataQueueLog` (`Id`,`User_id`,`status`,`date`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ScanDataQueueLog value) {
        // Placeholders follow the INSERT's column order; a null field binds SQL NULL.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getUser_id());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getStatus());
        }
        // The Date is stored as the Long from Converters, and a null result is bound as NULL.
        final Long _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScanDataQueueLog";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ScanDataQueueLog... scanDataQueueLogs) {
    // Fails fast when called inside a suspending (coroutine) transaction, where this blocking call
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole varargs batch: if the third of five rows aborts,
    // setTransactionSuccessful is skipped and endTransaction rolls back the first two as well.
    __db.beginTransaction();
    try {
      __insertionAdapterOfScanDataQueueLog.insert(scanDataQueueLogs);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released only after endTransaction, so no other caller
    // gets it while it may still run.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<ScanDataQueueLog> getAllByUser_id(final String User_id) {
    // Rows for one user, sorted by the stored date value ascending and capped at 200; with 250
    // matching rows, only the 200 lowest dates come back. A null User_id binds NULL, and
    // User_id=NULL is never true in SQL, so the list is then empty.
    final String _sql = "SELECT * FROM ScanDataQueueLog where User_id=? order by date  LIMIT 200;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are resolved by name before the loop, so a missing column throws at once
      // rather than partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "User_id");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final List<ScanDataQueueLog> _result = new ArrayList<ScanDataQueueLog>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanDataQueueLog _item;
        _item = new ScanDataQueueLog();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final Date _tmpDate;
        final Long _tmp;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getLong(_cursorIndexOfDate);
        }
        // A NULL date cell reaches Converters as a null Long.
        _tmpDate = Converters.fromTimestamp(_tmp);
        _item.setDate(_tmpDate);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query object returns to the pool, on both a normal return
      // and an exception.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from ScanDataQueueLog";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even on an empty table; the zero branch only covers a cursor with
      // no first row.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        _result = 0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Returns an empty list, so no converter classes are declared for this implementation.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
