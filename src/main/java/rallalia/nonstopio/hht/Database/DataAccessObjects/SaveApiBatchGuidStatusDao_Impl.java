/*
 * Stores and reads rows that pair a batch-control GUID with a parent id, a user id, a status text
 * and a date, using Room's prepared-statement adapters. The constructor builds an insert adapter,
 * an update adapter keyed on BatchControlGuId and a shared delete statement, all tied to the
 * database kept in __db, and the public methods reuse them. Each of the three writes runs in its
 * own transaction. The one read maps the newest row for a parent and user into an entity through
 * the private cursor converter. Dates pass through Converters as nullable long timestamps in both
 * directions.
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
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;

import java.util.Collections;
import java.util.Date;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveApiBatchGuidStatusDao_Impl implements SaveApiBatchGuidStatusDao {
  // Every adapter, shared statement and query in this class is bound to this database, and each
  // method begins and ends its transaction on it.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<SaveApiBatchGuidStatus> __insertionAdapterOfSaveApiBatchGuidStatus;

  private final EntityDeletionOrUpdateAdapter<SaveApiBatchGuidStatus> __updateAdapterOfSaveApiBatchGuidStatus;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SaveApiBatchGuidStatusDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Values are bound to positions 1 to 5 in the column order of the INSERT, and a null getter
    // binds SQL NULL instead of failing. Under OR ABORT a constraint violation throws, and insert
    // then never reaches setTransactionSuccessful, so the row is not kept.
    this.__insertionAdapterOfSaveApiBatchGuidStatus = new EntityInsertionAdapter<SaveApiBatchGuidStatus>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR ABORT INTO `SaveApiBatchGuidStatus` (`BatchControlGuId`,`Parent_id`,`User_id`,`status`,`date`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveApiBatchGuidStatus value) {
        if (value.getBatchControlGuId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBatchControlGuId());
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
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        // The date is stored as whatever Long the converter returns, and a null result is stored
        // as NULL. In SQLite, NULL sorts last under the descending order that
        // getSaveApiBatchGuidStatus uses.
        final Long _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
      }
    };
    this.__updateAdapterOfSaveApiBatchGuidStatus = new EntityDeletionOrUpdateAdapter<SaveApiBatchGuidStatus>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR ABORT `SaveApiBatchGuidStatus` SET `BatchControlGuId` = ?,`Parent_id` = ?,`User_id` = ?,`status` = ?,`date` = ? WHERE `BatchControlGuId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveApiBatchGuidStatus value) {
        if (value.getBatchControlGuId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getBatchControlGuId());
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
        if (value.getStatus() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getStatus());
        }
        final Long _tmp = Converters.dateToTimestamp(value.getDate());
        if (_tmp == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp);
        }
        // Position 6 fills the WHERE clause from the same getter as position 1, so an update
        // cannot move a row to a new BatchControlGuId. It rewrites the other four columns of the
        // row that already holds that id, and it changes nothing if no row does.
        if (value.getBatchControlGuId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBatchControlGuId());
        }
      }
    };
    // acquire hands out this cached compiled DELETE and release gives it back, so delete releases
    // it in finally even when the statement throws.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SaveApiBatchGuidStatus where Parent_id=? and User_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SaveApiBatchGuidStatus saveApiBatchGuidStatus) {
    // Room throws here if the call comes from inside a suspending transaction. The write commits
    // only when setTransactionSuccessful is reached, so an exception from the insert rolls it
    // back.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveApiBatchGuidStatus.insert(saveApiBatchGuidStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSaveApiBatchGuidStatus(final SaveApiBatchGuidStatus saveApiBatchGuidStatus) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, and that number is discarded here, so the
      // caller is not told when no row matched.
      __updateAdapterOfSaveApiBatchGuidStatus.handle(saveApiBatchGuidStatus);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String Parent_id, final String User_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null argument binds SQL NULL, and Parent_id = NULL is never true in SQL. Passing null
    // therefore deletes nothing, not the rows whose columns are NULL.
    if (Parent_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, User_id);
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
  public SaveApiBatchGuidStatus getSaveApiBatchGuidStatus(final String Parent_id, final String User_id) {
    // Sorting by the stored timestamp in descending order and keeping one row gives the latest
    // entry. For example, rows dated 100 and 250 for the same parent and user return the 250 row.
    final String _sql = "SELECT * FROM SaveApiBatchGuidStatus where Parent_id=? and User_id=? order by date desc LIMIT 1";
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
      final SaveApiBatchGuidStatus _result;
      // When no row matches, the result is null rather than an empty entity, so callers must check
      // for it.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveApiBatchGuidStatus(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private SaveApiBatchGuidStatus __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsSaveApiBatchGuidStatus(Cursor cursor) {
    final SaveApiBatchGuidStatus _entity = new SaveApiBatchGuidStatus();
    // Columns are looked up by name, and a missing name throws IllegalArgumentException, so these
    // strings must match the table's column names exactly.
    final int _cursorIndexOfBatchControlGuId = CursorUtil.getColumnIndexOrThrow(cursor, "BatchControlGuId");
    final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(cursor, "Parent_id");
    final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(cursor, "User_id");
    final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(cursor, "status");
    final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(cursor, "date");
    final String _tmpBatchControlGuId;
    if (cursor.isNull(_cursorIndexOfBatchControlGuId)) {
      _tmpBatchControlGuId = null;
    } else {
      _tmpBatchControlGuId = cursor.getString(_cursorIndexOfBatchControlGuId);
    }
    _entity.setBatchControlGuId(_tmpBatchControlGuId);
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
    final String _tmpStatus;
    if (cursor.isNull(_cursorIndexOfStatus)) {
      _tmpStatus = null;
    } else {
      _tmpStatus = cursor.getString(_cursorIndexOfStatus);
    }
    _entity.setStatus(_tmpStatus);
    final Long _tmpDateValue;
    if (cursor.isNull(_cursorIndexOfDate)) {
      _tmpDateValue = null;
    } else {
      _tmpDateValue = cursor.getLong(_cursorIndexOfDate);
    }
    final Date _tmpDate = Converters.fromTimestamp(_tmpDateValue);
    _entity.setDate(_tmpDate);
    return _entity;
  }

  // Converters is only called through static methods above, so Room needs no converter instances
  // for this DAO.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
