/*
 * Stores and reads rows of the SelectedWarehouses table through a Room database. Inserts go
 * through an insertion adapter that binds each entity field to a numbered placeholder, and
 * clearing runs a pooled, reusable delete statement. The three queries each open a cursor, map
 * every row into a new entity and close the cursor in a finally block. Both writes run inside a
 * begin/mark-successful/end transaction, so a failure part way through rolls back everything that
 * call did. Each instance method first asserts it is not inside a suspending transaction, so these
 * calls are meant for blocking code.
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

import rallalia.nonstopio.hht.Database.MasterModels.SelectedWarehouses;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SelectedWarehousesDao_Impl implements SelectedWarehousesDao {
  /**
   * Database shared by every method here; it supplies the transactions, the pooled statements and
   * the cursors.
   */
  private final RoomDatabase __db;

  /**
   * Built once in the constructor and reused by every insert call; it pairs the INSERT text with
   * the binder that fills its twelve placeholders.
   */
  private final EntityInsertionAdapter<SelectedWarehouses> __insertionAdapterOfSelectedWarehouses;

  /**
   * Compiled once and handed out through acquire and release, so repeated clear calls reuse the
   * same statement instead of preparing a new one.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SelectedWarehousesDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedWarehouses = new EntityInsertionAdapter<SelectedWarehouses>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an Id of 0 as NULL, which lets SQLite assign the key when Id is an
        // auto-assigned integer primary key, while any non-zero Id is kept as given. Under INSERT
        // OR ABORT, a constraint conflict fails the statement. The column order here fixes the
        // placeholder numbers that bind uses.
        return "INSERT OR ABORT INTO `SelectedWarehouses` (`Id`,`ScanningConfiguration_id`,`SelectedWarehouses_id`,`CustomerId`,`WarehouseId`,`AbcConfigurationId`,`Code`,`Name`,`City`,`Currency`,`Country`,`IsActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelectedWarehouses value) {
        // Placeholder indices run 1 to 12 in the same order as the column list, so adding or
        // moving a column means renumbering every later bind call.
        stmt.bindLong(1, value.Id);
        // Each nullable string is checked first so that a null field is written as SQL NULL
        // through bindNull instead of being passed to bindString.
        if (value.ScanningConfiguration_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ScanningConfiguration_id);
        }
        if (value.SelectedWarehouses_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.SelectedWarehouses_id);
        }
        if (value.CustomerId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.CustomerId);
        }
        if (value.WarehouseId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.WarehouseId);
        }
        if (value.AbcConfigurationId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.AbcConfigurationId);
        }
        if (value.Code == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.Code);
        }
        if (value.Name == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.Name);
        }
        if (value.City == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.City);
        }
        if (value.Currency == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.Currency);
        }
        if (value.Country == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.Country);
        }
        final Integer _tmp;
        // SQLite has no boolean type, so IsActive is stored as an integer: true becomes 1, false
        // becomes 0, and null stays NULL.
        _tmp = value.IsActive == null ? null : (value.IsActive ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from SelectedWarehouses";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<SelectedWarehouses> selectedWarehouses) {
    // Throws if called from a suspending transaction, where a blocking call like this could
    // deadlock or run outside that transaction.
    __db.assertNotSuspendingTransaction();
    // The whole list goes in under one transaction. If any row aborts, setTransactionSuccessful is
    // skipped and endTransaction rolls back every row of the list. An empty list commits with
    // nothing written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelectedWarehouses.insert(selectedWarehouses);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken from the pool before the transaction starts and is given back in the
    // finally block, so it returns to the pool even when the delete throws.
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
  public List<SelectedWarehouses> getAll() {
    final String _sql = "SELECT * FROM SelectedWarehouses";
    // Takes a pooled query object with zero arguments. It must be released after the cursor
    // closes, which the finally block below does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false flag asks for the cursor as is, without a copy, and null means the query has no
    // cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow fails
      // straight away if the table no longer has one of these columns, instead of misreading rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfiguration_id");
      final int _cursorIndexOfSelectedWarehousesId = CursorUtil.getColumnIndexOrThrow(_cursor, "SelectedWarehouses_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerId");
      final int _cursorIndexOfWarehouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "WarehouseId");
      final int _cursorIndexOfAbcConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "AbcConfigurationId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "Country");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "IsActive");
      // Sized to the row count so the list does not regrow. A table with no rows yields an empty
      // list, not null.
      final List<SelectedWarehouses> _result = new ArrayList<SelectedWarehouses>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SelectedWarehouses _item;
        _item = new SelectedWarehouses();
        // Id is read with getInt, so a NULL in this column would come back as 0.
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        // Each text column is tested with isNull so that SQL NULL is kept as a Java null rather
        // than being read as a value.
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _item.ScanningConfiguration_id = null;
        } else {
          _item.ScanningConfiguration_id = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfSelectedWarehousesId)) {
          _item.SelectedWarehouses_id = null;
        } else {
          _item.SelectedWarehouses_id = _cursor.getString(_cursorIndexOfSelectedWarehousesId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item.CustomerId = null;
        } else {
          _item.CustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        if (_cursor.isNull(_cursorIndexOfWarehouseId)) {
          _item.WarehouseId = null;
        } else {
          _item.WarehouseId = _cursor.getString(_cursorIndexOfWarehouseId);
        }
        if (_cursor.isNull(_cursorIndexOfAbcConfigurationId)) {
          _item.AbcConfigurationId = null;
        } else {
          _item.AbcConfigurationId = _cursor.getString(_cursorIndexOfAbcConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.Code = null;
        } else {
          _item.Code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.City = null;
        } else {
          _item.City = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _item.Currency = null;
        } else {
          _item.Currency = _cursor.getString(_cursorIndexOfCurrency);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.Country = null;
        } else {
          _item.Country = _cursor.getString(_cursorIndexOfCountry);
        }
        final Integer _tmp;
        // Reverses the boolean encoding used on insert: NULL gives null, 0 gives false, and any
        // other integer, for example 1 or 2, gives true.
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        }
        if (_tmp == null) {
          _item.IsActive = null;
        } else {
          _item.IsActive = _tmp != 0;
        }
        _result.add(_item);
      }
      return _result;
    } finally {
      // Runs even if mapping a row throws, so the cursor is always closed and the pooled query is
      // always returned.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SelectedWarehouses> getAllByScanningConfiguration_id(final String ScanningConfiguration_id,
      final String WarehouseId) {
    // SQL equality never matches NULL, so if either argument is null the query returns an empty
    // list rather than rows whose column is NULL.
    final String _sql = "SELECT * FROM SelectedWarehouses where ScanningConfiguration_id=? and WarehouseId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // Arguments are bound by position: index 1 is ScanningConfiguration_id and index 2 is
    // WarehouseId, matching the order of the placeholders in the SQL.
    int _argIndex = 1;
    if (ScanningConfiguration_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ScanningConfiguration_id);
    }
    _argIndex = 2;
    if (WarehouseId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, WarehouseId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfiguration_id");
      final int _cursorIndexOfSelectedWarehousesId = CursorUtil.getColumnIndexOrThrow(_cursor, "SelectedWarehouses_id");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerId");
      final int _cursorIndexOfWarehouseId = CursorUtil.getColumnIndexOrThrow(_cursor, "WarehouseId");
      final int _cursorIndexOfAbcConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "AbcConfigurationId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "Country");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "IsActive");
      final List<SelectedWarehouses> _result = new ArrayList<SelectedWarehouses>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SelectedWarehouses _item;
        _item = new SelectedWarehouses();
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _item.ScanningConfiguration_id = null;
        } else {
          _item.ScanningConfiguration_id = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfSelectedWarehousesId)) {
          _item.SelectedWarehouses_id = null;
        } else {
          _item.SelectedWarehouses_id = _cursor.getString(_cursorIndexOfSelectedWarehousesId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item.CustomerId = null;
        } else {
          _item.CustomerId = _cursor.getString(_cursorIndexOfCustomerId);
        }
        if (_cursor.isNull(_cursorIndexOfWarehouseId)) {
          _item.WarehouseId = null;
        } else {
          _item.WarehouseId = _cursor.getString(_cursorIndexOfWarehouseId);
        }
        if (_cursor.isNull(_cursorIndexOfAbcConfigurationId)) {
          _item.AbcConfigurationId = null;
        } else {
          _item.AbcConfigurationId = _cursor.getString(_cursorIndexOfAbcConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfCode)) {
          _item.Code = null;
        } else {
          _item.Code = _cursor.getString(_cursorIndexOfCode);
        }
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        if (_cursor.isNull(_cursorIndexOfCity)) {
          _item.City = null;
        } else {
          _item.City = _cursor.getString(_cursorIndexOfCity);
        }
        if (_cursor.isNull(_cursorIndexOfCurrency)) {
          _item.Currency = null;
        } else {
          _item.Currency = _cursor.getString(_cursorIndexOfCurrency);
        }
        if (_cursor.isNull(_cursorIndexOfCountry)) {
          _item.Country = null;
        } else {
          _item.Country = _cursor.getString(_cursorIndexOfCountry);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        }
        if (_tmp == null) {
          _item.IsActive = null;
        } else {
          _item.IsActive = _tmp != 0;
        }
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
    final String _sql = "SELECT COUNT(*) from SelectedWarehouses";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always yields exactly one row, so the else branch with 0 only guards against an
      // empty cursor.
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
   * Returns an empty list because this DAO needs no type converters. The boolean-to-integer
   * mapping is written inline in bind and in the query mapping.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
