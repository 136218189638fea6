/*
 * Stores and reads LineItemDetails rows in SQLite through Room, mapping every entity field to a
 * column of the same name. Writes go through prebuilt statements: an insertion adapter for
 * inserts, and two shared delete statements for clearing all rows or deleting by SaveTask_id. Each
 * write runs inside its own transaction. Reads build a query, run it, and turn each cursor row
 * back into an entity with the private converter. Every public method first asserts it is not
 * inside a suspending transaction, so all calls are blocking calls on the caller's thread.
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

import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One LineItemDetails row per save task; get and delete go by SaveTask_id.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class LineItemDetailsDao_Impl implements LineItemDetailsDao {
  // Database that every statement and query in this class runs against; its transaction calls wrap
  // each write.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for one or more entities; it is created once here and reused on
  // every insert call.
  private final EntityInsertionAdapter<LineItemDetails> __insertionAdapterOfLineItemDetails;

  // Shared statement for deleting every row; it is acquired and released around each clear call.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Shared statement for deleting by SaveTask_id; its single parameter is rebound on each delete
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public LineItemDetailsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfLineItemDetails = new EntityInsertionAdapter<LineItemDetails>(__db) {
      @Override
      public String createQuery() {
        // Fourteen placeholders in this column order; the bind indexes below must follow it
        // exactly. OR ABORT means a constraint conflict, such as a duplicate key, fails the insert
        // with an exception instead of replacing the row.
        return "INSERT OR ABORT INTO `LineItemDetails` (`Id`,`SaveTask_id`,`ExecutionItemId`,`Searchtype`,`SequenceNo`,`SuggestedLocationId`,`SuggestedQuantity`,`SuggestedQtyUOMId`,`PickQuantity`,`RCd`,`ActionMode`,`Rmk`,`isProduct`,`isLocOverride`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LineItemDetails value) {
        // Nullable String fields bind SQL NULL when absent, because bindString does not accept
        // null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getSaveTask_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveTask_id());
        }
        if (value.getExecutionItemId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExecutionItemId());
        }
        if (value.getSearchtype() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getSearchtype());
        }
        // SequenceNo, SuggestedQuantity and PickQuantity are primitive ints, so they bind directly
        // with no null branch.
        stmt.bindLong(5, value.getSequenceNo());
        if (value.getSuggestedLocationId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getSuggestedLocationId());
        }
        stmt.bindLong(7, value.getSuggestedQuantity());
        if (value.getSuggestedQtyUOMId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSuggestedQtyUOMId());
        }
        stmt.bindLong(9, value.getPickQuantity());
        if (value.getRCd() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getRCd());
        }
        if (value.getActionMode() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getActionMode());
        }
        if (value.getRmk() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getRmk());
        }
        // Boolean is stored as an integer: TRUE becomes 1, FALSE becomes 0, and a null Boolean
        // becomes SQL NULL, so the three states survive a round trip.
        final Integer _tmp = value.getProduct() == null ? null : (value.getProduct() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp);
        }
        // Same three-way Boolean mapping as isProduct, for column 14.
        final Integer _tmp_1 = value.getLocOverride() == null ? null : (value.getLocOverride() ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_1);
        }
      }
    };
    // Deletes every row in the table, whatever its SaveTask_id.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LineItemDetails";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null id the bound NULL never equals anything under SQL comparison, so no rows are
        // deleted.
        final String _query = "delete from LineItemDetails where SaveTask_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final LineItemDetails... lineItemDetails) {
    __db.assertNotSuspendingTransaction();
    // All entities in the varargs insert in one transaction. If one aborts,
    // setTransactionSuccessful is skipped, and endTransaction rolls back the ones already
    // inserted.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLineItemDetails.insert(lineItemDetails);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts. It is released in the finally block
    // after endTransaction, so it is returned even when the delete throws.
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
  public void delete(final String id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL rather than rejected; see the statement's query for why this
    // matches nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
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
  public List<LineItemDetails> getAll() {
    final String _sql = "SELECT * FROM LineItemDetails";
    // Zero bound arguments; the query object is pooled and must be released in the finally block
    // below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized from the row count; an empty table yields an empty list, not null.
      final List<LineItemDetails> _result = new ArrayList<LineItemDetails>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LineItemDetails _item;
        // Each row is converted independently; the cursor position advances once per loop
        // iteration.
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsLineItemDetails(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public LineItemDetails getLineItemDetailsBySaveTask_id(final String id) {
    final String _sql = "SELECT * FROM LineItemDetails where SaveTask_id=?";
    // One bound argument, the SaveTask_id to match.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final LineItemDetails _result;
      // Only the first matching row is converted, and there is no ORDER BY. If several rows share
      // a SaveTask_id, which one is returned is up to SQLite. The method returns null when nothing
      // matches, including when the id is null.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsLineItemDetails(_cursor);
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
    final String _sql = "SELECT COUNT(*) from LineItemDetails";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields one row, so the else branch is a guard. For example, an empty table
      // gives a first row holding 0.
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

  // Column positions are looked up by name on each call, so the converter does not depend on the
  // column order of SELECT *. A missing column throws from getColumnIndexOrThrow rather than
  // reading the wrong data.
  private LineItemDetails __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsLineItemDetails(Cursor cursor) {
    final LineItemDetails _entity = new LineItemDetails();
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(cursor, "SaveTask_id");
    final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(cursor, "ExecutionItemId");
    final int _cursorIndexOfSearchtype = CursorUtil.getColumnIndexOrThrow(cursor, "Searchtype");
    final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(cursor, "SequenceNo");
    final int _cursorIndexOfSuggestedLocationId = CursorUtil.getColumnIndexOrThrow(cursor, "SuggestedLocationId");
    final int _cursorIndexOfSuggestedQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "SuggestedQuantity");
    final int _cursorIndexOfSuggestedQtyUOMId = CursorUtil.getColumnIndexOrThrow(cursor, "SuggestedQtyUOMId");
    final int _cursorIndexOfPickQuantity = CursorUtil.getColumnIndexOrThrow(cursor, "PickQuantity");
    final int _cursorIndexOfRCd = CursorUtil.getColumnIndexOrThrow(cursor, "RCd");
    final int _cursorIndexOfActionMode = CursorUtil.getColumnIndexOrThrow(cursor, "ActionMode");
    final int _cursorIndexOfRmk = CursorUtil.getColumnIndexOrThrow(cursor, "Rmk");
    final int _cursorIndexOfIsProduct = CursorUtil.getColumnIndexOrThrow(cursor, "isProduct");
    final int _cursorIndexOfIsLocOverride = CursorUtil.getColumnIndexOrThrow(cursor, "isLocOverride");
    final String _tmpId;
    // String columns are checked with isNull first, so a stored NULL comes back as a null field
    // rather than being read with getString.
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final String _tmpSaveTask_id;
    if (cursor.isNull(_cursorIndexOfSaveTaskId)) {
      _tmpSaveTask_id = null;
    } else {
      _tmpSaveTask_id = cursor.getString(_cursorIndexOfSaveTaskId);
    }
    _entity.setSaveTask_id(_tmpSaveTask_id);
    final String _tmpExecutionItemId;
    if (cursor.isNull(_cursorIndexOfExecutionItemId)) {
      _tmpExecutionItemId = null;
    } else {
      _tmpExecutionItemId = cursor.getString(_cursorIndexOfExecutionItemId);
    }
    _entity.setExecutionItemId(_tmpExecutionItemId);
    final String _tmpSearchtype;
    if (cursor.isNull(_cursorIndexOfSearchtype)) {
      _tmpSearchtype = null;
    } else {
      _tmpSearchtype = cursor.getString(_cursorIndexOfSearchtype);
    }
    _entity.setSearchtype(_tmpSearchtype);
    final int _tmpSequenceNo;
    // Primitive int columns are read straight with getInt and no isNull check, matching the
    // unconditional bindLong on insert.
    _tmpSequenceNo = cursor.getInt(_cursorIndexOfSequenceNo);
    _entity.setSequenceNo(_tmpSequenceNo);
    final String _tmpSuggestedLocationId;
    if (cursor.isNull(_cursorIndexOfSuggestedLocationId)) {
      _tmpSuggestedLocationId = null;
    } else {
      _tmpSuggestedLocationId = cursor.getString(_cursorIndexOfSuggestedLocationId);
    }
    _entity.setSuggestedLocationId(_tmpSuggestedLocationId);
    final int _tmpSuggestedQuantity;
    _tmpSuggestedQuantity = cursor.getInt(_cursorIndexOfSuggestedQuantity);
    _entity.setSuggestedQuantity(_tmpSuggestedQuantity);
    final String _tmpSuggestedQtyUOMId;
    if (cursor.isNull(_cursorIndexOfSuggestedQtyUOMId)) {
      _tmpSuggestedQtyUOMId = null;
    } else {
      _tmpSuggestedQtyUOMId = cursor.getString(_cursorIndexOfSuggestedQtyUOMId);
    }
    _entity.setSuggestedQtyUOMId(_tmpSuggestedQtyUOMId);
    final int _tmpPickQuantity;
    _tmpPickQuantity = cursor.getInt(_cursorIndexOfPickQuantity);
    _entity.setPickQuantity(_tmpPickQuantity);
    final String _tmpRCd;
    if (cursor.isNull(_cursorIndexOfRCd)) {
      _tmpRCd = null;
    } else {
      _tmpRCd = cursor.getString(_cursorIndexOfRCd);
    }
    _entity.setRCd(_tmpRCd);
    final String _tmpActionMode;
    if (cursor.isNull(_cursorIndexOfActionMode)) {
      _tmpActionMode = null;
    } else {
      _tmpActionMode = cursor.getString(_cursorIndexOfActionMode);
    }
    _entity.setActionMode(_tmpActionMode);
    final String _tmpRmk;
    if (cursor.isNull(_cursorIndexOfRmk)) {
      _tmpRmk = null;
    } else {
      _tmpRmk = cursor.getString(_cursorIndexOfRmk);
    }
    _entity.setRmk(_tmpRmk);
    final Boolean _tmpIsProduct;
    // A NULL integer gives a null Boolean, keeping the third state written by bind.
    if (cursor.isNull(_cursorIndexOfIsProduct)) {
      _tmpIsProduct = null;
    } else {
      // Any nonzero value reads as true. For example, 1 becomes true and 0 becomes false.
      _tmpIsProduct = cursor.getInt(_cursorIndexOfIsProduct) != 0;
    }
    _entity.setProduct(_tmpIsProduct);
    final Boolean _tmpIsLocOverride;
    if (cursor.isNull(_cursorIndexOfIsLocOverride)) {
      _tmpIsLocOverride = null;
    } else {
      _tmpIsLocOverride = cursor.getInt(_cursorIndexOfIsLocOverride) != 0;
    }
    // All fourteen setters have run by this point, so the returned entity mirrors every column of
    // the current row.
    _entity.setLocOverride(_tmpIsLocOverride);
    return _entity;
  }

  // The entity has no fields that need type converters, so this reports an empty list.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
