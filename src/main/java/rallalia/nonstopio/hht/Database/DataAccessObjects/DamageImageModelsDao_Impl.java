/*
 * Implements DamageImageModelsDao against Room's RoomDatabase, turning each method into SQL on the
 * DamageImageModels table. The constructor prepares one insert adapter and two shared delete
 * statements that the write methods reuse; insert, clear and delete each run in their own
 * transaction. getAll and getDamageImageModelsByLineItemDetails_id share the same row-to-entity
 * mapping, and count reads a single integer. Each read closes its cursor and releases its pooled
 * query in a finally block.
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

import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DamageImageModelsDao_Impl implements DamageImageModelsDao {
  // Database handle through which every statement and query here runs.
  private final RoomDatabase __db;

  // Binds each DamageImageModels to the six numbered parameters of one reusable insert.
  private final EntityInsertionAdapter<DamageImageModels> __insertionAdapterOfDamageImageModels;

  // Shared statements for the two deletes, reused across calls through acquire and release.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public DamageImageModelsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDamageImageModels = new EntityInsertionAdapter<DamageImageModels>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a conflicting image row throw. Since insert wraps the list in one
        // transaction that is then not marked successful, no row of that list is kept.
        return "INSERT OR ABORT INTO `DamageImageModels` (`Id`,`LineItemDetails_id`,`FilePath`,`ThumbNailDamageImagePath`,`DisplaySequence`,`ThumbNailDamageImage`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DamageImageModels value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getLineItemDetails_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLineItemDetails_id());
        }
        if (value.getFilePath() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFilePath());
        }
        if (value.getThumbNailDamageImagePath() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getThumbNailDamageImagePath());
        }
        // DisplaySequence is bound directly as a number with no NULL case, unlike the string
        // fields around it.
        stmt.bindLong(5, value.getDisplaySequence());
        if (value.getThumbNailDamageImage() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getThumbNailDamageImage());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DamageImageModels";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from DamageImageModels where LineItemDetails_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<DamageImageModels> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfDamageImageModels.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the shared pool before the transaction starts and given back in
    // the finally block after endTransaction, so it stays reusable even if the delete throws.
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
  public void delete(final String LineItemDetails_id) {
    __db.assertNotSuspendingTransaction();
    // A null id binds NULL; LineItemDetails_id=NULL is never true in SQL, so nothing is deleted in
    // that case.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (LineItemDetails_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, LineItemDetails_id);
    }
    __db.beginTransaction();
    try {
      // SQLite reports how many rows were removed, but the count is dropped and the method returns
      // nothing.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public List<DamageImageModels> getAll() {
    final String _sql = "SELECT * FROM DamageImageModels";
    // Zero arguments, since the query has no placeholders; the pooled query is released in the
    // finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indices are resolved by name once per query, and a missing column throws before any
      // row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfLineItemDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "LineItemDetails_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FilePath");
      final int _cursorIndexOfThumbNailDamageImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ThumbNailDamageImagePath");
      final int _cursorIndexOfDisplaySequence = CursorUtil.getColumnIndexOrThrow(_cursor, "DisplaySequence");
      final int _cursorIndexOfThumbNailDamageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "ThumbNailDamageImage");
      // Presized from the row count; an empty table gives an empty list.
      final List<DamageImageModels> _result = new ArrayList<DamageImageModels>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DamageImageModels _item;
        _item = new DamageImageModels();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpLineItemDetails_id;
        if (_cursor.isNull(_cursorIndexOfLineItemDetailsId)) {
          _tmpLineItemDetails_id = null;
        } else {
          _tmpLineItemDetails_id = _cursor.getString(_cursorIndexOfLineItemDetailsId);
        }
        _item.setLineItemDetails_id(_tmpLineItemDetails_id);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpThumbNailDamageImagePath;
        if (_cursor.isNull(_cursorIndexOfThumbNailDamageImagePath)) {
          _tmpThumbNailDamageImagePath = null;
        } else {
          _tmpThumbNailDamageImagePath = _cursor.getString(_cursorIndexOfThumbNailDamageImagePath);
        }
        _item.setThumbNailDamageImagePath(_tmpThumbNailDamageImagePath);
        // DisplaySequence is read with no NULL check, matching the insert side, which always binds
        // a number.
        _item.setDisplaySequence(_cursor.getInt(_cursorIndexOfDisplaySequence));
        final String _tmpThumbNailDamageImage;
        if (_cursor.isNull(_cursorIndexOfThumbNailDamageImage)) {
          _tmpThumbNailDamageImage = null;
        } else {
          _tmpThumbNailDamageImage = _cursor.getString(_cursorIndexOfThumbNailDamageImage);
        }
        _item.setThumbNailDamageImage(_tmpThumbNailDamageImage);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DamageImageModels> getDamageImageModelsByLineItemDetails_id(
      final String LineItemDetails_id) {
    // Uses the same mapping as getAll, restricted to one line item. With no ORDER BY, rows come
    // back in whatever order SQLite chooses and DisplaySequence is not applied. A null id yields
    // an empty list.
    final String _sql = "SELECT * FROM DamageImageModels where LineItemDetails_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (LineItemDetails_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, LineItemDetails_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfLineItemDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "LineItemDetails_id");
      final int _cursorIndexOfFilePath = CursorUtil.getColumnIndexOrThrow(_cursor, "FilePath");
      final int _cursorIndexOfThumbNailDamageImagePath = CursorUtil.getColumnIndexOrThrow(_cursor, "ThumbNailDamageImagePath");
      final int _cursorIndexOfDisplaySequence = CursorUtil.getColumnIndexOrThrow(_cursor, "DisplaySequence");
      final int _cursorIndexOfThumbNailDamageImage = CursorUtil.getColumnIndexOrThrow(_cursor, "ThumbNailDamageImage");
      // Presized from the row count; no match gives an empty list.
      final List<DamageImageModels> _result = new ArrayList<DamageImageModels>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DamageImageModels _item;
        _item = new DamageImageModels();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpLineItemDetails_id;
        if (_cursor.isNull(_cursorIndexOfLineItemDetailsId)) {
          _tmpLineItemDetails_id = null;
        } else {
          _tmpLineItemDetails_id = _cursor.getString(_cursorIndexOfLineItemDetailsId);
        }
        _item.setLineItemDetails_id(_tmpLineItemDetails_id);
        final String _tmpFilePath;
        if (_cursor.isNull(_cursorIndexOfFilePath)) {
          _tmpFilePath = null;
        } else {
          _tmpFilePath = _cursor.getString(_cursorIndexOfFilePath);
        }
        _item.setFilePath(_tmpFilePath);
        final String _tmpThumbNailDamageImagePath;
        if (_cursor.isNull(_cursorIndexOfThumbNailDamageImagePath)) {
          _tmpThumbNailDamageImagePath = null;
        } else {
          _tmpThumbNailDamageImagePath = _cursor.getString(_cursorIndexOfThumbNailDamageImagePath);
        }
        _item.setThumbNailDamageImagePath(_tmpThumbNailDamageImagePath);
        _item.setDisplaySequence(_cursor.getInt(_cursorIndexOfDisplaySequence));
        final String _tmpThumbNailDamageImage;
        if (_cursor.isNull(_cursorIndexOfThumbNailDamageImage)) {
          _tmpThumbNailDamageImage = null;
        } else {
          _tmpThumbNailDamageImage = _cursor.getString(_cursorIndexOfThumbNailDamageImage);
        }
        _item.setThumbNailDamageImage(_tmpThumbNailDamageImage);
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
    // COUNT(*) yields exactly one row even on an empty table, so the result is read from column 0
    // of the first row.
    final String _sql = "SELECT COUNT(*) from DamageImageModels";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // The else branch returns 0 for a cursor that has no row.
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

  // No type converters are required here, because every column is a string or a number bound
  // directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
