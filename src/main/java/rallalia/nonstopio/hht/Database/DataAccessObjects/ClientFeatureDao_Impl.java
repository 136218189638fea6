/*
 * Implements ClientFeatureDao, storing each feature as its FeatureCode plus its clientValues list
 * serialized to JSON text through Converters. The insert and clear calls write inside a
 * transaction that commits only on success. getReasonCodeByCode reads at most one row by code,
 * turning the JSON back into a list. Cursors and query objects are released in finally blocks, and
 * every call asserts that no suspending transaction is open.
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

import rallalia.nonstopio.hht.Database.Converters;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;

import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class ClientFeatureDao_Impl implements ClientFeatureDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<ClientFeature> __insertionAdapterOfClientFeature;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public ClientFeatureDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfClientFeature = new EntityInsertionAdapter<ClientFeature>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `ClientFeature` (`FeatureCode`,`clientValues`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ClientFeature value) {
        if (value.getFeatureCode() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getFeatureCode());
        }
        // The list becomes JSON array text: ["A","B"] is stored as the string ["A","B"] with
        // quotes. A null list yields null and is bound as SQL NULL.
        final String _tmp = Converters.fromStringList(value.getClientValues());
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, _tmp);
        }
      }
    };
    // A single compiled delete is shared across clear calls through acquire and release.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ClientFeature";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<ClientFeature> clientFeatures) {
    __db.assertNotSuspendingTransaction();
    // All features in the list are inserted or replaced atomically; a failure on any one rolls
    // back the whole batch.
    __db.beginTransaction();
    try {
      __insertionAdapterOfClientFeature.insert(clientFeatures);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Released in finally after the transaction ends, so the statement is returned even if the
    // delete throws.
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
  public ClientFeature getReasonCodeByCode(final String FeatureCode) {
    final String _sql = "SELECT * FROM ClientFeature where FeatureCode=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null code is bound as NULL, and FeatureCode=NULL is never true in SQL, so a null argument
    // always returns null.
    if (FeatureCode == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, FeatureCode);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ClientFeature _result;
      // Only the first matching row is mapped. With no match the method returns null instead of an
      // empty entity.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsClientFeature(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private ClientFeature __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsClientFeature(Cursor cursor) {
    final ClientFeature _entity = new ClientFeature();
    // Both indices are resolved by name and throw if the column is absent from the result.
    final int _cursorIndexOfFeatureCode = CursorUtil.getColumnIndexOrThrow(cursor, "FeatureCode");
    final int _cursorIndexOfClientValues = CursorUtil.getColumnIndexOrThrow(cursor, "clientValues");
    final String _tmpFeatureCode;
    if (cursor.isNull(_cursorIndexOfFeatureCode)) {
      _tmpFeatureCode = null;
    } else {
      _tmpFeatureCode = cursor.getString(_cursorIndexOfFeatureCode);
    }
    _entity.setFeatureCode(_tmpFeatureCode);
    final String _tmpClientValuesValue;
    if (cursor.isNull(_cursorIndexOfClientValues)) {
      _tmpClientValuesValue = null;
    } else {
      _tmpClientValuesValue = cursor.getString(_cursorIndexOfClientValues);
    }
    // JSON text is parsed back into a List of strings, and a NULL column gives a null list.
    final List<String> _tmpClientValues = Converters.toStringList(_tmpClientValuesValue);
    _entity.setClientValues(_tmpClientValues);
    return _entity;
  }

  // An empty list is returned here, although the mapper above calls Converters directly.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
