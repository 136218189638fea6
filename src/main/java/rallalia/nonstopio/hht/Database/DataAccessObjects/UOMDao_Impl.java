/*
 * Loads and reads unit-of-measure master rows holding Code, Text, Value and UOMType through Room.
 * The constructor prepares a list insert adapter and a shared delete-all statement on the database
 * in __db, and both writes run in their own transactions. Reads return whole rows (all of them, or
 * those filtered by UOMType for the length, volume and weight lists) or look up one Text by Value
 * or the row count. Every whole row passes through the private cursor converter. The only ways
 * this class changes the table are clear and insert.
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

import rallalia.nonstopio.hht.Database.MasterModels.UOM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The UOMType texts are not in the app; they are matched ignoring case.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class UOMDao_Impl implements UOMDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UOM> __insertionAdapterOfUOM;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UOMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfUOM = new EntityInsertionAdapter<UOM>(__db) {
      @Override
      public String createQuery() {
        // nullif turns a bound Id of 0 into NULL, which lets SQLite assign the key. Any other Id
        // is inserted as given and aborts the insert if it clashes with an existing one.
        return "INSERT OR ABORT INTO `UOM` (`Id`,`Code`,`Text`,`Value`,`UOMType`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UOM value) {
        // The Id is a primitive, so it is always bound, and 0 is the value that asks for a new
        // key.
        stmt.bindLong(1, value.getId());
        if (value.getCode() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getCode());
        }
        if (value.getText() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getText());
        }
        if (value.getValue() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getValue());
        }
        if (value.getUOMType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getUOMType());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UOM";
        return _query;
      }
    };
  }

  // The whole list goes in one transaction. If the 10th entry of a 50-entry list breaks a
  // constraint, the exception skips setTransactionSuccessful and none of the 50 rows are kept.
  @Override
  public void insert(final List<UOM> uomList) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfUOM.insert(uomList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Deletes every UOM row of every type in one statement, inside its own transaction.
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
  public List<UOM> getAll() {
    final String _sql = "SELECT * FROM UOM";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UOM> _result = new ArrayList<UOM>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UOM _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUOM(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UOM> getAllLengthUOM() {
    // NOCASE folds only ASCII letters, so values such as 'length' or 'LENGTH' also match. The list
    // is presized from getCount and is empty, never null, when nothing matches.
    final String _sql = "SELECT * FROM UOM where UOMType = 'Length' COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UOM> _result = new ArrayList<UOM>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UOM _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUOM(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UOM> getAllVolumeUOM() {
    final String _sql = "SELECT * FROM UOM where UOMType = 'Volume' COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UOM> _result = new ArrayList<UOM>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UOM _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUOM(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<UOM> getAllWeightUOM() {
    // Follows the same pattern as getAllLengthUOM and getAllVolumeUOM, differing only in the
    // UOMType literal.
    final String _sql = "SELECT * FROM UOM where UOMType = 'Weight' COLLATE NOCASE";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final List<UOM> _result = new ArrayList<UOM>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final UOM _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUOM(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public String getTextByValue(final String UOMValue) {
    // LIMIT 1 without ORDER BY means that when several rows share a Value, which row's Text is
    // returned is not defined by the query.
    final String _sql = "SELECT Text FROM UOM where Value=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (UOMValue == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, UOMValue);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // A NULL Text and a missing row both produce null, so a caller cannot tell the two cases
        // apart from the return value.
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
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from UOM";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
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

  private UOM __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsUOM(Cursor cursor) {
    final UOM _entity = new UOM();
    // Columns are looked up by name, and a missing one throws IllegalArgumentException, so these
    // strings must match the UOM table's columns.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfCode = CursorUtil.getColumnIndexOrThrow(cursor, "Code");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "Text");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
    final int _cursorIndexOfUOMType = CursorUtil.getColumnIndexOrThrow(cursor, "UOMType");
    final int _tmpId;
    // Id is read as an int with no null check, matching the primitive that the insert adapter
    // binds.
    _tmpId = cursor.getInt(_cursorIndexOfId);
    _entity.setId(_tmpId);
    final String _tmpCode;
    if (cursor.isNull(_cursorIndexOfCode)) {
      _tmpCode = null;
    } else {
      _tmpCode = cursor.getString(_cursorIndexOfCode);
    }
    _entity.setCode(_tmpCode);
    final String _tmpText;
    if (cursor.isNull(_cursorIndexOfText)) {
      _tmpText = null;
    } else {
      _tmpText = cursor.getString(_cursorIndexOfText);
    }
    _entity.setText(_tmpText);
    final String _tmpValue;
    if (cursor.isNull(_cursorIndexOfValue)) {
      _tmpValue = null;
    } else {
      _tmpValue = cursor.getString(_cursorIndexOfValue);
    }
    _entity.setValue(_tmpValue);
    final String _tmpUOMType;
    if (cursor.isNull(_cursorIndexOfUOMType)) {
      _tmpUOMType = null;
    } else {
      _tmpUOMType = cursor.getString(_cursorIndexOfUOMType);
    }
    _entity.setUOMType(_tmpUOMType);
    return _entity;
  }

  // This DAO uses no type converters, so Room is given none for it.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
