/*
 * Persists SaveTask rows and answers queries that filter them by Parent_id and User_id, optionally
 * narrowed by JobNo or by status text. The constructor prepares an insert adapter, an update
 * adapter keyed on Id and two shared DELETE statements, one for all rows and one for a single Id,
 * all on the database held in __db. Every write wraps its statement in its own transaction. Each
 * list query binds its arguments in placeholder order, runs through DBUtil.query and turns every
 * row into a SaveTask with the private cursor converter, while count returns a single integer.
 */
package rallalia.nonstopio.hht.Database.DataAccessObjects;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import rallalia.nonstopio.hht.Database.Converters;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

/**
 * Save tasks are kept per task (Parent_id) and user (User_id); every caller passes those two where
 * the interface's annotations name ClientId and DeviceId. Offline tasks are the ones not yet saved
 * on the server (SCANNED or ERROR). Rows come back in the order they were scanned.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveTaskDao_Impl implements SaveTaskDao {
  // This database supplies every transaction and cursor used below. Its adapters and shared
  // statements are created once in the constructor and reused on every call.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SaveTask> __insertionAdapterOfSaveTask;

  private final EntityDeletionOrUpdateAdapter<SaveTask> __updateAdapterOfSaveTask;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SaveTaskDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The nine values are bound in the column order of the INSERT. Id is bound exactly as the
    // entity holds it, so this statement generates no key, and a null Id is bound as NULL.
    this.__insertionAdapterOfSaveTask = new EntityInsertionAdapter<SaveTask>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SaveTask` (`Id`,`Parent_id`,`User_id`,`ExecutionItem_id`,`JobNo`,`status`,`ErrorMessage`,`allocated`,`date`) VALUES (?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveTask value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        if (value.getExecutionItem_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExecutionItem_id());
        }
        if (value.getJobNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJobNo());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorMessage());
        }
        // allocated has no null case: the boolean is stored as 1 or 0, and the cursor converter
        // reads any non-zero value back as true.
        final int _tmp = value.isAllocated() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        // A null date from the converter is stored as NULL, and any other value is stored as the
        // Long the converter returns.
        final Long _tmp_1 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
      }
    };
    this.__updateAdapterOfSaveTask = new EntityDeletionOrUpdateAdapter<SaveTask>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SaveTask` SET `Id` = ?,`Parent_id` = ?,`User_id` = ?,`ExecutionItem_id` = ?,`JobNo` = ?,`status` = ?,`ErrorMessage` = ?,`allocated` = ?,`date` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveTask value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        if (value.getExecutionItem_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExecutionItem_id());
        }
        if (value.getJobNo() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getJobNo());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getStatus());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getErrorMessage());
        }
        final int _tmp = value.isAllocated() ? 1 : 0;
        stmt.bindLong(8, _tmp);
        final Long _tmp_1 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_1 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_1);
        }
        // Position 10 fills the WHERE clause from the same getter as position 1, so updateSaveTask
        // rewrites the row that already has this Id and cannot change its Id. If no row has it,
        // nothing changes and no error is raised.
        if (value.getId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getId());
        }
      }
    };
    // clear and delete each acquire their shared compiled statement per call and release it in
    // that call's finally block, so the statement is returned even when it throws.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SaveTask";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SaveTask where Id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SaveTask... savetask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveTask.insert(savetask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSaveTask(final SaveTask savetask) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns how many rows changed, and that number is discarded here, so a missing row
      // goes unnoticed by the caller.
      __updateAdapterOfSaveTask.handle(savetask);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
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
  public void delete(final String saveTask_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id binds SQL NULL, and Id = NULL is never true in SQL, so delete(null) removes
    // nothing.
    if (saveTask_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, saveTask_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<SaveTask> getAll(final String Parent_id, final String User_id) {
    // This query filters on the parent and user only, so rows come back whatever their status. It
    // has no ORDER BY, so the row order is whatever SQLite yields.
    final String _sql = "SELECT * FROM SaveTask where Parent_id=? and User_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is presized from getCount and filled in cursor order. When nothing matches, the
      // result is an empty list, never null.
      final List<SaveTask> _result = new ArrayList<SaveTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveTask _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SaveTask getSaveTask(final String saveTask_id) {
    final String _sql = "SELECT * FROM SaveTask where Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (saveTask_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, saveTask_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final SaveTask _result;
      // The result is null when no row has the Id. If several rows had the same Id, only the first
      // one the cursor yields would be returned.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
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
  public List<SaveTask> getAllCompleted(final String Parent_id, final String User_id) {
    // Only a status exactly equal to the literal SAVED matches. The query adds no NOCASE clause,
    // and rows with NULL status are never returned.
    final String _sql = "SELECT * FROM SaveTask where Parent_id=? and User_id=? and status='SAVED'";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SaveTask> _result = new ArrayList<SaveTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveTask _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaveTask> getAllScanned(final String Parent_id, final String User_id) {
    // This SQL is the same as in getAll, with no status condition, so it returns rows in any
    // status, SAVED ones included.
    final String _sql = "SELECT * FROM SaveTask where Parent_id=? and User_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SaveTask> _result = new ArrayList<SaveTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveTask _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaveTask> getAllOfflineScanned(final String Parent_id, final String User_id) {
    // Rows match only when status is SCANNED or ERROR. SAVED rows are excluded, and so are rows
    // with NULL status, because NULL IN (...) is not true in SQL.
    final String _sql = "SELECT * FROM SaveTask where Parent_id=? and User_id=? and status in ('SCANNED','ERROR')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SaveTask> _result = new ArrayList<SaveTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveTask _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaveTask> getAllScannedByJob(final String JobNo, final String Parent_id, final String User_id) {
    // JobNo fills the first placeholder, so the three binds must stay in JobNo, Parent_id, User_id
    // order to line up with the ?s.
    final String _sql = "SELECT * FROM SaveTask where JobNo=? and Parent_id=? and User_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (JobNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, JobNo);
    }
    _argIndex = 2;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 3;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SaveTask> _result = new ArrayList<SaveTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveTask _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SaveTask> getAllOfflineScannedByJob(final String JobNo, final String Parent_id, final String User_id) {
    // This query combines the job filter of getAllScannedByJob with the SCANNED/ERROR status
    // condition of getAllOfflineScanned, and binds its arguments in the same order as the former.
    final String _sql = "SELECT * FROM SaveTask where JobNo=? and Parent_id=? and User_id=? and status in ('SCANNED','ERROR')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (JobNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, JobNo);
    }
    _argIndex = 2;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 3;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<SaveTask> _result = new ArrayList<SaveTask>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SaveTask _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count(final String Parent_id, final String User_id) {
    // Only SCANNED and ERROR rows are counted. For example, with one SCANNED, one ERROR and one
    // SAVED row for the pair, count returns 2 while getAll returns 3 rows.
    final String _sql = "SELECT COUNT(*) from SaveTask where Parent_id=? and User_id=? and status in ('SCANNED','ERROR')";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch only covers a cursor that comes back
      // empty.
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

  private SaveTask __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveTask(Cursor cursor) {
    final SaveTask _entity = new SaveTask();
    // Every column is looked up by name, and a missing name throws IllegalArgumentException. All
    // nine names must match the SaveTask table's columns, because SELECT * feeds this converter
    // from every query.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "Parent_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "User_id");
    final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(cursor, "ExecutionItem_id");
    final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(cursor, "JobNo");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(cursor, "ErrorMessage");
    final int _cursorIndexOfAllocated = CursorUtil.getColumnIndexOrThrow(cursor, "allocated");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final String _tmpId;
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final String _tmpParent_id;
    if (cursor.isNull(_cursorIndexOfParentId)) {
      _tmpParent_id = null;
    } else {
      _tmpParent_id = cursor.getString(_cursorIndexOfParentId);
    }
    _entity.setParent_id(_tmpParent_id);
    final String _tmpUser_id;
    if (cursor.isNull(_cursorIndexOfUserId)) {
      _tmpUser_id = null;
    } else {
      _tmpUser_id = cursor.getString(_cursorIndexOfUserId);
    }
    _entity.setUser_id(_tmpUser_id);
    final String _tmpExecutionItem_id;
    if (cursor.isNull(_cursorIndexOfExecutionItemId)) {
      _tmpExecutionItem_id = null;
    } else {
      _tmpExecutionItem_id = cursor.getString(_cursorIndexOfExecutionItemId);
    }
    _entity.setExecutionItem_id(_tmpExecutionItem_id);
    final String _tmpJobNo;
    if (cursor.isNull(_cursorIndexOfJobNo)) {
      _tmpJobNo = null;
    } else {
      _tmpJobNo = cursor.getString(_cursorIndexOfJobNo);
    }
    _entity.setJobNo(_tmpJobNo);
    final String _tmpStatus;
    if (cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    _entity.setStatus(_tmpStatus);
    final String _tmpErrorMessage;
    if (cursor.isNull(_cursorIndexOfErrorMessage)) {
      _tmpErrorMessage = null;
    } else {
      _tmpErrorMessage = cursor.getString(_cursorIndexOfErrorMessage);
    }
    _entity.setErrorMessage(_tmpErrorMessage);
    final boolean _tmpAllocated;
    // There is no isNull check here, so this line relies on allocated always being written as 1 or
    // 0 by the adapters above.
    _tmpAllocated = cursor.getInt(_cursorIndexOfAllocated) != 0;
    _entity.setAllocated(_tmpAllocated);
    final Long _tmpDateValue;
    if (cursor.isNull(_cursorIndexOfDate)) {
      _tmpDateValue = null;
    } else {
      _tmpDateValue = cursor.getLong(_cursorIndexOfDate);
    }
    // The raw Long, or null, is handed to the converter, which builds the Date the entity carries.
    final Date _tmpDate = Converters.fromTimestamp(_tmpDateValue);
    _entity.setDate(_tmpDate);
    return _entity;
  }

  // Converters is only called statically above, so Room is given no converter instances for this
  // DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
