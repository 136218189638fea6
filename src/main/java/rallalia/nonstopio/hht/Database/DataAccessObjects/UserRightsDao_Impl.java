/*
 * Implements UserRightsDao on a Room database for UserRights rows. Each row holds an integer Id, a
 * nullable ActivityName string and six flags stored as 0/1 integers. Writes use two statements
 * prepared in the constructor: an insertion adapter for list inserts and a shared delete-all
 * statement, each run inside its own transaction. Reads build a fresh query per call and map each
 * cursor row back into a UserRights by column name. The cursor is closed and the query released in
 * finally blocks, so a failed mapping still frees them.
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

import rallalia.nonstopio.hht.Database.MainModels.UserRights;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class UserRightsDao_Impl implements UserRightsDao {
  /**
   * Database that every statement and query runs against, and the handle used to begin and end
   * each transaction.
   */
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UserRights> __insertionAdapterOfUserRights;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UserRightsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Reused for every element of the list passed to insert; bind copies one entity's fields into
    // the parameters in column order.
    this.__insertionAdapterOfUserRights = new EntityInsertionAdapter<UserRights>(__db) {
      @Override
      public String createQuery() {
        // nullif turns an Id of 0 into NULL, so an entity left at Id 0 is written with a NULL Id,
        // while Id 7 is written as 7. OR ABORT makes a constraint clash throw instead of replacing
        // or skipping the row.
        return "INSERT OR ABORT INTO `UserRights` (`Id`,`ActivityName`,`Save`,`Confirm`,`Complete`,`SaveInQueue`,`ConfirmInQueue`,`DirectedSkip`) VALUES (nullif(?, 0),?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UserRights value) {
        // The raw id is bound here, and the 0-to-NULL step happens in the SQL through nullif.
        stmt.bindLong(1, value.getId());
        if (value.getActivityName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getActivityName());
        }
        // Each flag is stored as 1 for true and 0 for false; both read methods treat any nonzero
        // value as true when mapping back.
        stmt.bindLong(3, value.isSave() ? 1L : 0L);
        stmt.bindLong(4, value.isConfirm() ? 1L : 0L);
        stmt.bindLong(5, value.isComplete() ? 1L : 0L);
        stmt.bindLong(6, value.isSaveInQueue() ? 1L : 0L);
        stmt.bindLong(7, value.isConfirmInQueue() ? 1L : 0L);
        stmt.bindLong(8, value.isDirectedSkip() ? 1L : 0L);
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UserRights";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UserRights> userRights) {
    // Room's check that this blocking call is not made inside a suspending transaction, done
    // before any work starts.
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row hits the OR ABORT conflict, the exception
    // skips setTransactionSuccessful and endTransaction rolls back the rows already inserted in
    // this call, so the list is stored all or nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUserRights.insert(userRights);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is borrowed here and handed back in finally after the transaction ends,
    // so the next clear can reuse it even when the delete throws.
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
  public List<UserRights> getAll() {
    final String _sql = "SELECT * FROM UserRights";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal; the cursor is closed in finally whether mapping succeeds
    // or throws.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up once by name before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityName");
      final int _cursorIndexOfSave = CursorUtil.getColumnIndexOrThrow(_cursor, "Save");
      final int _cursorIndexOfConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirm");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "Complete");
      final int _cursorIndexOfSaveInQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveInQueue");
      final int _cursorIndexOfConfirmInQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "ConfirmInQueue");
      final int _cursorIndexOfDirectedSkip = CursorUtil.getColumnIndexOrThrow(_cursor, "DirectedSkip");
      // Sized to the row count; an empty table yields an empty list, not null.
      final List<UserRights> _result = new ArrayList<UserRights>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final UserRights _item;
        _item = new UserRights();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpActivityName;
        if (_cursor.isNull(_cursorIndexOfActivityName)) {
          _tmpActivityName = null;
        } else {
          _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        }
        _item.setActivityName(_tmpActivityName);
        final boolean _tmpIsSave;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSave);
        _tmpIsSave = _tmp != 0;
        _item.setSave(_tmpIsSave);
        final boolean _tmpIsConfirm;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfConfirm);
        _tmpIsConfirm = _tmp_1 != 0;
        _item.setConfirm(_tmpIsConfirm);
        final boolean _tmpIsComplete;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
        _tmpIsComplete = _tmp_2 != 0;
        _item.setComplete(_tmpIsComplete);
        final boolean _tmpIsSaveInQueue;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSaveInQueue);
        _tmpIsSaveInQueue = _tmp_3 != 0;
        _item.setSaveInQueue(_tmpIsSaveInQueue);
        final boolean _tmpIsConfirmInQueue;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfConfirmInQueue);
        _tmpIsConfirmInQueue = _tmp_4 != 0;
        _item.setConfirmInQueue(_tmpIsConfirmInQueue);
        final boolean _tmpIsDirectedSkip;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDirectedSkip);
        _tmpIsDirectedSkip = _tmp_5 != 0;
        _item.setDirectedSkip(_tmpIsDirectedSkip);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public UserRights getUserRightsByActivityName(final String ActivityName) {
    final String _sql = "SELECT * FROM UserRights where ActivityName=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // A null name is bound as NULL, and ActivityName=NULL is never true in SQL, so that call finds
    // no row and returns null.
    if (ActivityName == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, ActivityName);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityName");
      final int _cursorIndexOfSave = CursorUtil.getColumnIndexOrThrow(_cursor, "Save");
      final int _cursorIndexOfConfirm = CursorUtil.getColumnIndexOrThrow(_cursor, "Confirm");
      final int _cursorIndexOfComplete = CursorUtil.getColumnIndexOrThrow(_cursor, "Complete");
      final int _cursorIndexOfSaveInQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveInQueue");
      final int _cursorIndexOfConfirmInQueue = CursorUtil.getColumnIndexOrThrow(_cursor, "ConfirmInQueue");
      final int _cursorIndexOfDirectedSkip = CursorUtil.getColumnIndexOrThrow(_cursor, "DirectedSkip");
      final UserRights _result;
      // Only the first matching row is mapped. With several rows sharing a name and no ORDER BY,
      // which one comes back is not fixed, and no match returns null.
      if(_cursor.moveToFirst()) {
        _result = new UserRights();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpActivityName;
        if (_cursor.isNull(_cursorIndexOfActivityName)) {
          _tmpActivityName = null;
        } else {
          _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        }
        _result.setActivityName(_tmpActivityName);
        final boolean _tmpIsSave;
        final int _tmp;
        _tmp = _cursor.getInt(_cursorIndexOfSave);
        _tmpIsSave = _tmp != 0;
        _result.setSave(_tmpIsSave);
        final boolean _tmpIsConfirm;
        final int _tmp_1;
        _tmp_1 = _cursor.getInt(_cursorIndexOfConfirm);
        _tmpIsConfirm = _tmp_1 != 0;
        _result.setConfirm(_tmpIsConfirm);
        final boolean _tmpIsComplete;
        final int _tmp_2;
        _tmp_2 = _cursor.getInt(_cursorIndexOfComplete);
        _tmpIsComplete = _tmp_2 != 0;
        _result.setComplete(_tmpIsComplete);
        final boolean _tmpIsSaveInQueue;
        final int _tmp_3;
        _tmp_3 = _cursor.getInt(_cursorIndexOfSaveInQueue);
        _tmpIsSaveInQueue = _tmp_3 != 0;
        _result.setSaveInQueue(_tmpIsSaveInQueue);
        final boolean _tmpIsConfirmInQueue;
        final int _tmp_4;
        _tmp_4 = _cursor.getInt(_cursorIndexOfConfirmInQueue);
        _tmpIsConfirmInQueue = _tmp_4 != 0;
        _result.setConfirmInQueue(_tmpIsConfirmInQueue);
        final boolean _tmpIsDirectedSkip;
        final int _tmp_5;
        _tmp_5 = _cursor.getInt(_cursorIndexOfDirectedSkip);
        _tmpIsDirectedSkip = _tmp_5 != 0;
        _result.setDirectedSkip(_tmpIsDirectedSkip);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from UserRights";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so an empty table reads 0 from that row;
      // the else branch covers only a cursor with no rows.
      if(_cursor.moveToFirst()) {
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
   * Empty because every column maps directly to an int, String or boolean.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
