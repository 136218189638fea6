/*
 * Runs the LinkedQuantityUoM queries on a RoomDatabase. On the way in, it maps entity fields to
 * statement parameters; on the way out, it maps cursor columns to entity setters. The constructor
 * builds one insertion adapter and one reusable delete statement, and later calls share both.
 * Writes run inside a transaction. Reads release their cursor and their pooled query in a finally
 * block.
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

import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class LinkedQuantityUoMDao_Impl implements LinkedQuantityUoMDao {
  // Every statement and transaction of this class runs against this database, which the caller
  // supplies to the constructor.
  private final RoomDatabase __db;

  private final EntityInsertionAdapter<LinkedQuantityUoM> __insertionAdapterOfLinkedQuantityUoM;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public LinkedQuantityUoMDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // A single compiled insert is reused for each entity of a batch. bind fills the five
    // parameters in the column order given by createQuery.
    this.__insertionAdapterOfLinkedQuantityUoM = new EntityInsertionAdapter<LinkedQuantityUoM>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) sends an Id of 0 as NULL, so the table's own handling of a null Id applies;
        // an Id such as 12 is written as 12. OR ABORT makes a clashing row fail the statement.
        return "INSERT OR ABORT INTO `LinkedQuantityUoM` (`Id`,`ExecutionItems_id`,`Name`,`Text`,`Value`) VALUES (nullif(?, 0),?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, LinkedQuantityUoM value) {
        stmt.bindLong(1, value.getId());
        // Each string field is bound as SQL NULL when it is null, because bindString does not
        // accept a null value.
        if (value.getExecutionItems_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExecutionItems_id());
        }
        if (value.getName() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getName());
        }
        if (value.getText() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getText());
        }
        if (value.getValue() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getValue());
        }
      }
    };
    // Calls share this one delete statement: acquire hands it out and release returns it for the
    // next call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from LinkedQuantityUoM";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<LinkedQuantityUoM> linkedQuantityUoMS) {
    __db.assertNotSuspendingTransaction();
    // One transaction covers the whole list. If any row clashes, the exception skips
    // setTransactionSuccessful, and endTransaction then rolls back the rows already added, so a
    // batch is stored whole or not at all.
    __db.beginTransaction();
    try {
      __insertionAdapterOfLinkedQuantityUoM.insert(linkedQuantityUoMS);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction and released in the finally block after the
    // transaction ends, so it goes back to the shared slot even when the delete throws.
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
  public List<LinkedQuantityUoM> getAllByExecutionItems_id(final String ExecutionItems_id) {
    final String _sql = "SELECT * FROM LinkedQuantityUoM where ExecutionItems_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id is bound as NULL. Because ExecutionItems_id = NULL is never true in SQL, a null
    // argument yields an empty list, not the rows whose id is null.
    if (ExecutionItems_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ExecutionItems_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count, so it never has to grow while rows are added.
      final List<LinkedQuantityUoM> _result = new ArrayList<LinkedQuantityUoM>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final LinkedQuantityUoM _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsLinkedQuantityUoM(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the query object is returned to Room's pool in every case,
      // including when a column lookup throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Builds one entity from the cursor's current row. Column positions are looked up by name on
  // each call, so a result that lacks any of the five columns throws instead of reading the wrong
  // column.
  private LinkedQuantityUoM __entityCursorConverter_rallaliaNonstopioHhtDatabaseMasterModelsLinkedQuantityUoM(Cursor cursor) {
    final LinkedQuantityUoM _entity = new LinkedQuantityUoM();
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfExecutionItemsId = CursorUtil.getColumnIndexOrThrow(cursor, "ExecutionItems_id");
    final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(cursor, "Name");
    final int _cursorIndexOfText = CursorUtil.getColumnIndexOrThrow(cursor, "Text");
    final int _cursorIndexOfValue = CursorUtil.getColumnIndexOrThrow(cursor, "Value");
    final int _tmpId;
    // Id is read as an int with no null check, unlike the four string columns.
    _tmpId = cursor.getInt(_cursorIndexOfId);
    _entity.setId(_tmpId);
    final String _tmpExecutionItems_id;
    if (cursor.isNull(_cursorIndexOfExecutionItemsId)) {
      _tmpExecutionItems_id = null;
    } else {
      _tmpExecutionItems_id = cursor.getString(_cursorIndexOfExecutionItemsId);
    }
    _entity.setExecutionItems_id(_tmpExecutionItems_id);
    final String _tmpName;
    if (cursor.isNull(_cursorIndexOfName)) {
      _tmpName = null;
    } else {
      _tmpName = cursor.getString(_cursorIndexOfName);
    }
    _entity.setName(_tmpName);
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
    return _entity;
  }

  // No type converters are needed, because every mapped field is an int or a String.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
