/*
 * Implements lnkCrdkjobsDao on a Room database for lnkCrdkjobs rows. All five columns, Id and
 * PlannedCrossDockQuantity included, are stored and read as nullable strings. Inserts and
 * delete-all each run in their own transaction through statements prepared in the constructor.
 * getAll and count build a query per call and close the cursor and release the query in finally
 * blocks.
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

import rallalia.nonstopio.hht.Database.MainModels.lnkCrdkjobs;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings("unchecked")
public final class lnkCrdkjobsDao_Impl implements lnkCrdkjobsDao {
  private final RoomDatabase __db;

  /**
   * Reused for every element of a list insert; binds the five string fields in column order.
   */
  private final EntityInsertionAdapter<lnkCrdkjobs> __insertionAdapterOflnkCrdkjobs;

  private final SharedSQLiteStatement __preparedStmtOfClear;

  public lnkCrdkjobsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOflnkCrdkjobs = new EntityInsertionAdapter<lnkCrdkjobs>(__db) {
      @Override
      public String createQuery() {
        // Id is bound exactly as given, null included, with no nullif step. OR ABORT throws on a
        // constraint clash rather than replacing or skipping the row.
        return "INSERT OR ABORT INTO `lnkCrdkjobs` (`Id`,`ExecutionItems_id`,`CrossdockJobNo`,`ProductId`,`PlannedCrossDockQuantity`) VALUES (?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, lnkCrdkjobs value) {
        // Each null field is bound as SQL NULL, so bindString only ever receives a non-null value.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getExecutionItems_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getExecutionItems_id());
        }
        if (value.getCrossdockJobNo() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getCrossdockJobNo());
        }
        if (value.getProductId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getProductId());
        }
        if (value.getPlannedCrossDockQuantity() == null) {
          stmt.bindNull(5);
        } else {
          // The quantity is written as text, so getAll hands back the same string rather than a
          // number.
          stmt.bindString(5, value.getPlannedCrossDockQuantity());
        }
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from lnkCrdkjobs";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<lnkCrdkjobs> ursr) {
    __db.assertNotSuspendingTransaction();
    // A single transaction wraps the list: an abort on any row rolls back the rows inserted before
    // it in this call.
    __db.beginTransaction();
    try {
      __insertionAdapterOflnkCrdkjobs.insert(ursr);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Borrowed before the transaction and released in finally after it ends, so the shared
    // statement is available again even if the delete fails.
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
  public List<lnkCrdkjobs> getAll() {
    final String _sql = "SELECT * FROM lnkCrdkjobs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Indexes are resolved by name once; a missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfExecutionItemsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItems_id");
      final int _cursorIndexOfCrossdockJobNo = CursorUtil.getColumnIndexOrThrow(_cursor, "CrossdockJobNo");
      final int _cursorIndexOfProductId = CursorUtil.getColumnIndexOrThrow(_cursor, "ProductId");
      final int _cursorIndexOfPlannedCrossDockQuantity = CursorUtil.getColumnIndexOrThrow(_cursor, "PlannedCrossDockQuantity");
      // An empty table gives an empty list.
      final List<lnkCrdkjobs> _result = new ArrayList<lnkCrdkjobs>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final lnkCrdkjobs _item;
        _item = new lnkCrdkjobs();
        final String _tmpId;
        // Every column is checked with isNull first, so a NULL in the table becomes a null field.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpExecutionItems_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemsId)) {
          _tmpExecutionItems_id = null;
        } else {
          _tmpExecutionItems_id = _cursor.getString(_cursorIndexOfExecutionItemsId);
        }
        _item.setExecutionItems_id(_tmpExecutionItems_id);
        final String _tmpCrossdockJobNo;
        if (_cursor.isNull(_cursorIndexOfCrossdockJobNo)) {
          _tmpCrossdockJobNo = null;
        } else {
          _tmpCrossdockJobNo = _cursor.getString(_cursorIndexOfCrossdockJobNo);
        }
        _item.setCrossdockJobNo(_tmpCrossdockJobNo);
        final String _tmpProductId;
        if (_cursor.isNull(_cursorIndexOfProductId)) {
          _tmpProductId = null;
        } else {
          _tmpProductId = _cursor.getString(_cursorIndexOfProductId);
        }
        _item.setProductId(_tmpProductId);
        final String _tmpPlannedCrossDockQuantity;
        if (_cursor.isNull(_cursorIndexOfPlannedCrossDockQuantity)) {
          _tmpPlannedCrossDockQuantity = null;
        } else {
          _tmpPlannedCrossDockQuantity = _cursor.getString(_cursorIndexOfPlannedCrossDockQuantity);
        }
        _item.setPlannedCrossDockQuantity(_tmpPlannedCrossDockQuantity);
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
    final String _sql = "SELECT COUNT(*) from lnkCrdkjobs";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even for an empty table, so 0 comes from the else branch only
      // when the cursor has no rows.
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
   * Empty because every column is a plain String.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
