/*
 * Implements the search-option DAO on Room's runtime classes. Writes go through two reusable
 * statements built once in the constructor, an insert-or-replace adapter and a shared delete, and
 * each write runs in its own transaction. Reads borrow a pooled query, walk its cursor and give
 * the query back in a finally block. getAll turns each row into an entity through a private cursor
 * converter that reads the id, name and label columns by name.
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

import rallalia.nonstopio.hht.Database.MasterModels.UnAllocatedTaskSearchParams;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UnAllocatedTaskSearchParamsDao_Impl implements UnAllocatedTaskSearchParamsDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UnAllocatedTaskSearchParams> __insertionAdapterOfUnAllocatedTaskSearchParams;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UnAllocatedTaskSearchParamsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Binds id, name and label to placeholders 1 to 3 in that order; a null field is bound as SQL
    // NULL rather than skipped, so every slot is filled.
    this.__insertionAdapterOfUnAllocatedTaskSearchParams = new EntityInsertionAdapter<UnAllocatedTaskSearchParams>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UnAllocatedTaskSearchParams` (`id`,`name`,`label`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UnAllocatedTaskSearchParams value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getLabel() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getLabel());
        }
      }
    };
    // One compiled delete statement, reused across calls; clear acquires it and has to release it
    // afterwards.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UnAllocatedTaskSearchParams";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UnAllocatedTaskSearchParams> searchParams) {
    // Room's check that the call is not made inside a suspending transaction runs before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction: if any row fails, endTransaction without
    // setTransactionSuccessful rolls all of them back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUnAllocatedTaskSearchParams.insert(searchParams);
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
      // Released after endTransaction and also on failure, so the shared statement is free for the
      // next clear.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from UnAllocatedTaskSearchParams";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the 0 branch is only a fallback.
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
  public List<UnAllocatedTaskSearchParams> getAll() {
    final String _sql = "SELECT * FROM UnAllocatedTaskSearchParams";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Sized from the row count; an empty table gives an empty list, not null.
      final List<UnAllocatedTaskSearchParams> _result = new ArrayList<UnAllocatedTaskSearchParams>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UnAllocatedTaskSearchParams _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUnAllocatedTaskSearchParams(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private UnAllocatedTaskSearchParams __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUnAllocatedTaskSearchParams(Cursor cursor) {
    final UnAllocatedTaskSearchParams _entity = new UnAllocatedTaskSearchParams();
    // Column positions are looked up by name for each row, and a missing column throws instead of
    // reading the wrong field.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "name");
    final int _cursorIndexOfLabel = CursorUtil.getColumnIndexOrThrow(cursor, "label");
    final String _tmpId;
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final String _tmpName;
    if (cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    _entity.setName(_tmpName);
    final String _tmpLabel;
    if (cursor.isNull(_cursorIndexOfLabel)) {
      _tmpLabel = null;
    } else {
      _tmpLabel = cursor.getString(_cursorIndexOfLabel);
    }
    _entity.setLabel(_tmpLabel);
    return _entity;
  }

  // No type converters are needed because every column is bound and read as a string.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
