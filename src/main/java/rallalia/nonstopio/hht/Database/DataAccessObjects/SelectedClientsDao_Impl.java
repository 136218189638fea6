/*
 * Implements the SelectedClients data access interface on a RoomDatabase, mapping each
 * SelectedClients object to one twelve-column row and back. Inserts and the delete-all each run
 * inside a transaction on the shared database. The two reads build the same object from a cursor
 * column by column: string fields stay null for NULL cells, and IsActive is carried as 1, 0 or
 * NULL. Pooled query objects and the shared DELETE statement are released in finally blocks, after
 * the cursor is closed or the transaction has ended, so they can be reused even after an
 * exception.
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

import rallalia.nonstopio.hht.Database.MasterModels.SelectedClients;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class SelectedClientsDao_Impl implements SelectedClientsDao {
  /**
   * Database that every statement and transaction in this class runs against.
   */
  private final RoomDatabase __db;

  /**
   * Created once in the constructor and reused for every insert call; it compiles the INSERT below
   * and binds one SelectedClients per execution.
   */
  private final EntityInsertionAdapter<SelectedClients> __insertionAdapterOfSelectedClients;

  /**
   * Compiled DELETE kept for clear(), so repeated clears reuse one statement instead of
   * recompiling it.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public SelectedClientsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSelectedClients = new EntityInsertionAdapter<SelectedClients>(__db) {
      @Override
      public String createQuery() {
        // The first placeholder is wrapped in nullif(?, 0), so an Id of 0 reaches the table as
        // NULL, while any other value, for example 7, is stored as 7. OR ABORT makes a key clash
        // throw.
        return "INSERT OR ABORT INTO `SelectedClients` (`Id`,`ScanningConfiguration_id`,`SelectedClients_id`,`ClientId`,`CustomerId`,`AbcConfigurationId`,`Code`,`Name`,`City`,`Currency`,`Country`,`IsActive`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SelectedClients value) {
        // Id is bound without a null check; a value of 0 is turned into NULL by the nullif in the
        // query.
        stmt.bindLong(1, value.Id);
        // Placeholders 2 to 11 are strings in the INSERT's column order, and a null field binds
        // SQL NULL.
        if (value.ScanningConfiguration_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ScanningConfiguration_id);
        }
        if (value.SelectedClients_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.SelectedClients_id);
        }
        if (value.ClientId == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.ClientId);
        }
        if (value.CustomerId == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.CustomerId);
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
        // The Boolean becomes 1 for true and 0 for false, and stays null when unset, so three
        // states fit in one numeric column.
        final Integer _tmp;
        if (value.IsActive == null) {
          _tmp = null;
        } else {
          _tmp = value.IsActive ? 1 : 0;
        }
        // A null flag is bound as NULL rather than 0, so an unknown IsActive is not read back as
        // false.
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
        final String _query = "delete from SelectedClients";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<SelectedClients> scannedDataQueues) {
    // Fails fast when called inside a suspending (coroutine) transaction, where this blocking work
    // is not allowed.
    __db.assertNotSuspendingTransaction();
    // The whole list is inserted in one transaction: if any row aborts, setTransactionSuccessful
    // is skipped and endTransaction rolls back the rows already written.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSelectedClients.insert(scannedDataQueues);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is taken before the transaction and handed back only after endTransaction, so
    // no other caller gets it while it may still be running.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Deletes every row; the returned count of removed rows is discarded.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public List<SelectedClients> getAll() {
    final String _sql = "SELECT * FROM SelectedClients";
    // Pooled query object with no bind arguments; it goes back to the pool in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the query without copying the cursor and without a cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // All twelve column positions are resolved by name before the loop, so a missing column
      // throws at once instead of partway through the rows.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfiguration_id");
      final int _cursorIndexOfSelectedClientsId = CursorUtil.getColumnIndexOrThrow(_cursor, "SelectedClients_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerId");
      final int _cursorIndexOfAbcConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "AbcConfigurationId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "Country");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "IsActive");
      // Sized from the row count so the list does not grow while it fills; with no rows the result
      // is an empty list, not null.
      final List<SelectedClients> _result = new ArrayList<SelectedClients>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SelectedClients _item;
        _item = new SelectedClients();
        // Id is read without a NULL check, unlike the string columns below.
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        // Each string field is set to null when its cell is NULL, instead of calling getString on
        // that cell.
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _item.ScanningConfiguration_id = null;
        } else {
          _item.ScanningConfiguration_id = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfSelectedClientsId)) {
          _item.SelectedClients_id = null;
        } else {
          _item.SelectedClients_id = _cursor.getString(_cursorIndexOfSelectedClientsId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.ClientId = null;
        } else {
          _item.ClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item.CustomerId = null;
        } else {
          _item.CustomerId = _cursor.getString(_cursorIndexOfCustomerId);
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
        // Reverses the insert mapping: NULL gives null, 0 gives false, and any other number, such
        // as 1 or 2, gives true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsActive)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsActive);
        }
        _item.IsActive = _tmp == null ? null : _tmp != 0;
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed first and the query object is then returned to the pool, whether the
      // loop finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<SelectedClients> getAllByScanningConfiguration_id(
      final String scanningConfiguration_id) {
    // Same row mapping as getAll, limited to one ScanningConfiguration_id; a null argument binds
    // NULL, which matches no row because =NULL is never true in SQL.
    final String _sql = "SELECT * FROM SelectedClients where ScanningConfiguration_id=? ";
    // Pool slot for exactly one argument, which is bound at position 1 below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (scanningConfiguration_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, scanningConfiguration_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfiguration_id");
      final int _cursorIndexOfSelectedClientsId = CursorUtil.getColumnIndexOrThrow(_cursor, "SelectedClients_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientId");
      final int _cursorIndexOfCustomerId = CursorUtil.getColumnIndexOrThrow(_cursor, "CustomerId");
      final int _cursorIndexOfAbcConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "AbcConfigurationId");
      final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(_cursor, "Code");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfCity = CursorUtil.getColumnIndexOrThrow(_cursor, "City");
      final int _cursorIndexOfCurrency = CursorUtil.getColumnIndexOrThrow(_cursor, "Currency");
      final int _cursorIndexOfCountry = CursorUtil.getColumnIndexOrThrow(_cursor, "Country");
      final int _cursorIndexOfIsActive = CursorUtil.getColumnIndexOrThrow(_cursor, "IsActive");
      final List<SelectedClients> _result = new ArrayList<SelectedClients>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final SelectedClients _item;
        _item = new SelectedClients();
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _item.ScanningConfiguration_id = null;
        } else {
          _item.ScanningConfiguration_id = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfSelectedClientsId)) {
          _item.SelectedClients_id = null;
        } else {
          _item.SelectedClients_id = _cursor.getString(_cursorIndexOfSelectedClientsId);
        }
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _item.ClientId = null;
        } else {
          _item.ClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        if (_cursor.isNull(_cursorIndexOfCustomerId)) {
          _item.CustomerId = null;
        } else {
          _item.CustomerId = _cursor.getString(_cursorIndexOfCustomerId);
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
        // Same three-way IsActive decoding as in getAll.
        _item.IsActive = _tmp == null ? null : _tmp != 0;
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
    // COUNT(*) returns one row even on an empty table, so the result there is 0; the else branch
    // only guards a cursor with no first row.
    final String _sql = "SELECT COUNT(*) from SelectedClients";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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
