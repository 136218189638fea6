/*
 * Stores and loads Items rows in the SQLite table Items through Room. The constructor builds an
 * insertion adapter, an update adapter and two shared delete statements on one RoomDatabase. The
 * write methods reuse them, each inside a transaction that commits only when no exception escapes.
 * The read methods run SELECT queries and turn each cursor row into a new Items, copying every
 * column through its setter or the ShowError field. Text columns map Java null to SQL NULL and
 * back, and ShowError travels as 1, 0 or NULL. Each query and write method first asserts the
 * caller is not in a suspending transaction.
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

import rallalia.nonstopio.hht.Database.MainModels.Items;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ItemsDao_Impl implements ItemsDao {
  // Database that every adapter, shared statement and query below is bound to; each write begins,
  // marks and ends its transaction on it.
  private final RoomDatabase __db;

  // Builds and binds the INSERT for one Items at a time; insert(List) feeds it the whole list
  // inside one transaction.
  private final EntityInsertionAdapter<Items> __insertionAdapterOfItems;

  // Binds the UPDATE used by updateItems, one Items per execution, keyed on the Items' Id.
  private final EntityDeletionOrUpdateAdapter<Items> __updateAdapterOfItems;

  // Shared statements are compiled once and reused: each call acquires one, runs it and releases
  // it in a finally block, so a failed delete still hands it back.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Only prepares the adapters and statements; no SQL runs until a DAO method is called, and all
  // of them share the given database.
  public ItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfItems = new EntityInsertionAdapter<Items>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an Id of 0 as NULL instead of 0, and any other Id is written as
        // given; OR ABORT makes a constraint clash fail the statement with an exception, which
        // insert(List) turns into a rollback of the whole batch.
        return "INSERT OR ABORT INTO `Items` (`Id`,`LineItemDetails_id`,`FieldName`,`FieldLabel`,`FieldValue`,`FieldFormat`,`ControlType`,`FieldType`,`ShowError`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Items value) {
        // Parameter numbers follow the column list above: Id is bound without a null check, and
        // each text column binds NULL when its getter returns null.
        stmt.bindLong(1, value.getId());
        if (value.getLineItemDetails_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLineItemDetails_id());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldName());
        }
        if (value.getFieldLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFieldLabel());
        }
        if (value.getFieldValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFieldValue());
        }
        if (value.getFieldFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFieldFormat());
        }
        if (value.getControlType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getControlType());
        }
        if (value.getFieldType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFieldType());
        }
        // ShowError is a nullable Boolean: true binds 1, false binds 0 and null binds NULL, which
        // getAll reads back as the same three values.
        final Integer _tmp;
        if (value.ShowError == null) {
          _tmp = null;
        } else {
          _tmp = value.ShowError ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
      }
    };
    this.__updateAdapterOfItems = new EntityDeletionOrUpdateAdapter<Items>(__db) {
      @Override
      public String createQuery() {
        // Every column, Id included, is rewritten from the object, and the WHERE clause picks the
        // row with the same Id, so an Items whose Id has no row changes nothing and raises no
        // error.
        return "UPDATE OR ABORT `Items` SET `Id` = ?,`LineItemDetails_id` = ?,`FieldName` = ?,`FieldLabel` = ?,`FieldValue` = ?,`FieldFormat` = ?,`ControlType` = ?,`FieldType` = ?,`ShowError` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, Items value) {
        // Binding repeats the insert's mapping for parameters 1 to 9, including the 1, 0 or NULL
        // encoding of ShowError.
        stmt.bindLong(1, value.getId());
        if (value.getLineItemDetails_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getLineItemDetails_id());
        }
        if (value.getFieldName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getFieldName());
        }
        if (value.getFieldLabel() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getFieldLabel());
        }
        if (value.getFieldValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getFieldValue());
        }
        if (value.getFieldFormat() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getFieldFormat());
        }
        if (value.getControlType() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getControlType());
        }
        if (value.getFieldType() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getFieldType());
        }
        final Integer _tmp;
        if (value.ShowError == null) {
          _tmp = null;
        } else {
          _tmp = value.ShowError ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Parameter 10 is the WHERE Id; since it equals parameter 1, the update never moves a row
        // to another Id.
        stmt.bindLong(10, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row, regardless of LineItemDetails_id.
        final String _query = "delete from Items";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes only the rows whose LineItemDetails_id equals the single bound argument.
        final String _query = "delete from Items where LineItemDetails_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<Items> list) {
    // All inserts share one transaction: if any row fails, setTransactionSuccessful is skipped and
    // endTransaction rolls back the rows already written, so the list goes in whole or not at all.
    // An empty list commits an empty transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfItems.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateItems(final List<Items> list) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handleMultiple executes the UPDATE once per element; the count of changed rows it returns
      // is not passed back to the caller.
      __updateAdapterOfItems.handleMultiple(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released only after
    // endTransaction, in the same finally, so it is returned on success and on failure alike.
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
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    // A null id binds NULL; since SQL = never matches NULL, the delete then removes no rows, even
    // rows whose LineItemDetails_id is NULL.
    if (LineItemDetails_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, LineItemDetails_id);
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
  public List<Items> getAll() {
    final String _sql = "SELECT * FROM Items";
    // Zero arguments; the pooled query object is released in the finally block together with the
    // cursor.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the row loop; a missing column throws
      // instead of reading the wrong column.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfLineItemDetailsId = CursorUtil.getColumnIndexOrThrow(_cursor, "LineItemDetails_id");
      final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldName");
      final int _cursorIndexOfFieldLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldLabel");
      final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldValue");
      final int _cursorIndexOfFieldFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldFormat");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlType");
      final int _cursorIndexOfFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldType");
      final int _cursorIndexOfShowError = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowError");
      // The list is sized to the row count up front; with no rows the method returns an empty
      // list, never null.
      final List<Items> _result = new ArrayList<Items>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final Items _item;
        _item = new Items();
        final int _tmpId;
        // Id is read as an int with no NULL check; each text column below checks isNull first and
        // sets null for a NULL value.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLineItemDetails_id;
        if (_cursor.isNull(_cursorIndexOfLineItemDetailsId)) {
          _tmpLineItemDetails_id = null;
        } else {
          _tmpLineItemDetails_id = _cursor.getString(_cursorIndexOfLineItemDetailsId);
        }
        _item.setLineItemDetails_id(_tmpLineItemDetails_id);
        final String _tmpFieldName;
        if (_cursor.isNull(_cursorIndexOfFieldName)) {
          _tmpFieldName = null;
        } else {
          _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        }
        _item.setFieldName(_tmpFieldName);
        final String _tmpFieldLabel;
        if (_cursor.isNull(_cursorIndexOfFieldLabel)) {
          _tmpFieldLabel = null;
        } else {
          _tmpFieldLabel = _cursor.getString(_cursorIndexOfFieldLabel);
        }
        _item.setFieldLabel(_tmpFieldLabel);
        final String _tmpFieldValue;
        if (_cursor.isNull(_cursorIndexOfFieldValue)) {
          _tmpFieldValue = null;
        } else {
          _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
        }
        _item.setFieldValue(_tmpFieldValue);
        final String _tmpFieldFormat;
        if (_cursor.isNull(_cursorIndexOfFieldFormat)) {
          _tmpFieldFormat = null;
        } else {
          _tmpFieldFormat = _cursor.getString(_cursorIndexOfFieldFormat);
        }
        _item.setFieldFormat(_tmpFieldFormat);
        final String _tmpControlType;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _tmpControlType = null;
        } else {
          _tmpControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        _item.setControlType(_tmpControlType);
        final String _tmpFieldType;
        if (_cursor.isNull(_cursorIndexOfFieldType)) {
          _tmpFieldType = null;
        } else {
          _tmpFieldType = _cursor.getString(_cursorIndexOfFieldType);
        }
        _item.setFieldType(_tmpFieldType);
        final Integer _tmp;
        // ShowError is decoded from an integer: NULL gives null, 0 gives false and any other value
        // gives true, so a stored 2 reads back as true.
        if (_cursor.isNull(_cursorIndexOfShowError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfShowError);
        }
        final Boolean _tmpShowError;
        if (_tmp == null) {
          _tmpShowError = null;
        } else {
          _tmpShowError = _tmp != 0;
        }
        _item.ShowError = _tmpShowError;
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<Items> getItemsByLineItemDetails_id(final String LineItemDetails_id) {
    // Same filter as delete(String): a null argument binds NULL and matches no row, so the result
    // is an empty list.
    final String _sql = "SELECT * FROM Items where LineItemDetails_id=?";
    // One argument slot is reserved and filled at index 1 before the query runs.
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
      final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldName");
      final int _cursorIndexOfFieldLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldLabel");
      final int _cursorIndexOfFieldValue = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldValue");
      final int _cursorIndexOfFieldFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldFormat");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlType");
      final int _cursorIndexOfFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldType");
      final int _cursorIndexOfShowError = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowError");
      final List<Items> _result = new ArrayList<Items>(_cursor.getCount());
      // Each row is copied into a new Items with the same column handling as getAll.
      while(_cursor.moveToNext()) {
        final Items _item;
        _item = new Items();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpLineItemDetails_id;
        if (_cursor.isNull(_cursorIndexOfLineItemDetailsId)) {
          _tmpLineItemDetails_id = null;
        } else {
          _tmpLineItemDetails_id = _cursor.getString(_cursorIndexOfLineItemDetailsId);
        }
        _item.setLineItemDetails_id(_tmpLineItemDetails_id);
        final String _tmpFieldName;
        if (_cursor.isNull(_cursorIndexOfFieldName)) {
          _tmpFieldName = null;
        } else {
          _tmpFieldName = _cursor.getString(_cursorIndexOfFieldName);
        }
        _item.setFieldName(_tmpFieldName);
        final String _tmpFieldLabel;
        if (_cursor.isNull(_cursorIndexOfFieldLabel)) {
          _tmpFieldLabel = null;
        } else {
          _tmpFieldLabel = _cursor.getString(_cursorIndexOfFieldLabel);
        }
        _item.setFieldLabel(_tmpFieldLabel);
        final String _tmpFieldValue;
        if (_cursor.isNull(_cursorIndexOfFieldValue)) {
          _tmpFieldValue = null;
        } else {
          _tmpFieldValue = _cursor.getString(_cursorIndexOfFieldValue);
        }
        _item.setFieldValue(_tmpFieldValue);
        final String _tmpFieldFormat;
        if (_cursor.isNull(_cursorIndexOfFieldFormat)) {
          _tmpFieldFormat = null;
        } else {
          _tmpFieldFormat = _cursor.getString(_cursorIndexOfFieldFormat);
        }
        _item.setFieldFormat(_tmpFieldFormat);
        final String _tmpControlType;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _tmpControlType = null;
        } else {
          _tmpControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        _item.setControlType(_tmpControlType);
        final String _tmpFieldType;
        if (_cursor.isNull(_cursorIndexOfFieldType)) {
          _tmpFieldType = null;
        } else {
          _tmpFieldType = _cursor.getString(_cursorIndexOfFieldType);
        }
        _item.setFieldType(_tmpFieldType);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfShowError)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfShowError);
        }
        final Boolean _tmpShowError;
        if (_tmp == null) {
          _tmpShowError = null;
        } else {
          _tmpShowError = _tmp != 0;
        }
        _item.ShowError = _tmpShowError;
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and query are released in finally even when mapping a row throws, for example on a
      // missing column.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from Items";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) yields one row even for an empty table, so the first row holds the total; the 0
      // fallback covers a cursor with no rows.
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

  // No type converters are used, so the list is always empty.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
