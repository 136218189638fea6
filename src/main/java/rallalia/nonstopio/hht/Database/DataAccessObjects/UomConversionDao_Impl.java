/*
 * Implements the conversion-factor DAO on Room's runtime classes. Insert and clear run reusable
 * statements, built once in the constructor, inside their own transactions. count and
 * getConversionFraction bind any arguments to a pooled query, read the first row of the cursor and
 * release the query in a finally block. A missing row gives a fallback value instead of an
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

import rallalia.nonstopio.hht.Database.MasterModels.UomConversion;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class UomConversionDao_Impl implements UomConversionDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<UomConversion> __insertionAdapterOfUomConversion;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public UomConversionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // Fills placeholders 1 to 4 with Id, FromUOMId, ToUOMId and ConversionFraction; a null factor
    // is stored as SQL NULL, not as 0.
    this.__insertionAdapterOfUomConversion = new EntityInsertionAdapter<UomConversion>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `UomConversion` (`Id`,`FromUOMId`,`ToUOMId`,`ConversionFraction`) VALUES (?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, UomConversion value) {
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getFromUOMId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getFromUOMId());
        }
        if (value.getToUOMId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getToUOMId());
        }
        if (value.getConversionFraction() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindDouble(4, value.getConversionFraction());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from UomConversion";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<UomConversion> uomConversions) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list, so a failing row rolls back the rows inserted before
    // it.
    __db.beginTransaction();
    try {
      __insertionAdapterOfUomConversion.insert(uomConversions);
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
      // Released in finally after the transaction ends, so the shared statement can be acquired
      // again even after a failed delete.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from UomConversion";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row; the 0 branch only guards an empty cursor.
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
  public double getConversionFraction(final String fromUOMId, final String toUOMId) {
    // No stored conversion gives 0.
    final String _sql = "SELECT ConversionFraction FROM UomConversion where FromUOMId=? and ToUOMId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // A null unit id is bound as NULL; since NULL = NULL is not true in SQL, such a lookup matches
    // no row and returns 0.
    int _argIndex = 1;
    if (fromUOMId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, fromUOMId);
    }
    _argIndex = 2;
    if (toUOMId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, toUOMId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final double _result;
      // If several rows share the pair, only the first row the cursor returns is used.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getDouble(0);
      } else {
        _result = 0.0;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Empty because the entity holds only strings and a boxed double, which Room stores without
  // converters.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
