/*
 * Runs the ReasonInfo queries on a RoomDatabase: a replacing batch insert, a full clear, reads of
 * all rows or the hold reasons, a count, and a reason-code lookup by id. The insertion adapter and
 * the delete statement are built once in the constructor and shared by later calls. Writes run in
 * a transaction, and each read hands back its cursor and pooled query in finally. Rows are turned
 * into entities by one private converter that also maps the stored 1/0 flag back to a boolean.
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

import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ReasonInfoDao_Impl implements ReasonInfoDao {
  // Every statement and transaction of this class runs against this database, which the caller
  // supplies to the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ReasonInfo> __insertionAdapterOfReasonInfo;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ReasonInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A single compiled insert is reused for each reason of a batch, with parameters bound in the
    // order Id, ReasonCode, Description, ReasonType, IsActive.
    this.__insertionAdapterOfReasonInfo = new EntityInsertionAdapter<ReasonInfo>(__db) {
      @Override
      public String createQuery() {
        // REPLACE: a reason id sent twice keeps its last copy instead of failing the sync.
        return "INSERT OR REPLACE INTO `ReasonInfo` (`Id`,`ReasonCode`,`Description`,`ReasonType`,`IsActive`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ReasonInfo value) {
        // The string Id is bound as given, or as NULL when absent. No value is turned into NULL
        // here, unlike an nullif mapping.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getReasonCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getReasonCode());
        }
        if (value.getDescription() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getDescription());
        }
        if (value.getReasonType() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getReasonType());
        }
        // SQLite has no boolean type, so isActive is stored as 1 for true and 0 for false.
        final int _tmp = value.isActive() ? 1 : 0;
        stmt.bindLong(5, _tmp);
      }
    };
    // Calls share this one delete statement: acquire lends it out and release takes it back.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ReasonInfo";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ReasonInfo> reasonTypeInfoList) {
    __db.assertNotSuspendingTransaction();
    // A repeated Id no longer aborts the batch under REPLACE. Any exception thrown while inserting
    // still skips setTransactionSuccessful, however, so endTransaction rolls back every row of
    // this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOfReasonInfo.insert(reasonTypeInfoList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is released after endTransaction, in finally, so a failed delete still returns
    // it to the shared slot.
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
  public List<ReasonInfo> getAllOnHold() {
    // Hold reasons, after the blank reason the sync stores first. The type's text is not in the app;
    // any type containing "Hold" (any case) counts.
    final String _sql = "SELECT * FROM ReasonInfo where ReasonType='' or ReasonType like '%Hold%'";
    // A NULL ReasonType fails both tests, because = and LIKE give NULL for a NULL operand, so such
    // rows are left out of the result.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is preallocated to the cursor's row count, and each row is converted in cursor
      // order.
      final List<ReasonInfo> _result = new ArrayList<ReasonInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReasonInfo _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsReasonInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ReasonInfo> getAll() {
    final String _sql = "SELECT * FROM ReasonInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Same conversion loop as the hold query, over the whole table.
      final List<ReasonInfo> _result = new ArrayList<ReasonInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ReasonInfo _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsReasonInfo(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from ReasonInfo";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row. The 0 fallback applies only to an empty cursor.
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

  @Override
  public String getReasonCodeByID(final String id) {
    // There is no LIMIT, and moveToFirst reads only the first returned row, so any later rows with
    // the same Id are ignored.
    final String _sql = "SELECT ReasonCode FROM ReasonInfo where Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL, which matches no row, so the method returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      // Null is returned both when no row has the Id and when the row's ReasonCode is NULL.
      if (_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and pooled query are released on every path, including when a read throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one ReasonInfo from the cursor's current row. Columns are located by name on each call,
  // and a missing column throws.
  private ReasonInfo __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsReasonInfo(Cursor cursor) {
    final ReasonInfo _entity = new ReasonInfo();
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfReasonCode = CursorUtil.getColumnIndexOrThrow(cursor, "ReasonCode");
    final int _cursorIndexOfDescription = CursorUtil.getColumnIndexOrThrow(cursor, "Description");
    final int _cursorIndexOfReasonType = CursorUtil.getColumnIndexOrThrow(cursor, "ReasonType");
    final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(cursor, "IsActive");
    final String _tmpId;
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final String _tmpReasonCode;
    if (cursor.isNull(_cursorIndexOfReasonCode)) {
      _tmpReasonCode = null;
    } else {
      _tmpReasonCode = cursor.getString(_cursorIndexOfReasonCode);
    }
    _entity.setReasonCode(_tmpReasonCode);
    final String _tmpDescription;
    if (cursor.isNull(_cursorIndexOfDescription)) {
      _tmpDescription = null;
    } else {
      _tmpDescription = cursor.getString(_cursorIndexOfDescription);
    }
    _entity.setDescription(_tmpDescription);
    final String _tmpReasonType;
    if (cursor.isNull(_cursorIndexOfReasonType)) {
      _tmpReasonType = null;
    } else {
      _tmpReasonType = cursor.getString(_cursorIndexOfReasonType);
    }
    _entity.setReasonType(_tmpReasonType);
    final boolean _tmpIsActive;
    // Any non-zero stored value, not only 1, reads back as active; 0 reads as inactive.
    _tmpIsActive = cursor.getInt(_cursorIndexOfIsActive) != 0;
    _entity.setActive(_tmpIsActive);
    return _entity;
  }

  // No converters are needed: the strings bind directly, and the boolean is mapped by hand above.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
