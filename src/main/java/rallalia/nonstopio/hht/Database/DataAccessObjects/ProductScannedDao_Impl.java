/*
 * Stores and reads ProductScanned rows in a Room database through fixed SQL. Writes go through
 * insert, update and delete statements set up once in the constructor, while reads bind their
 * string arguments, run a pooled query and copy each cursor row into a new ProductScanned. Every
 * write runs in its own transaction that commits only when setTransactionSuccessful is reached, so
 * a write that throws leaves the table unchanged. Shared statements and every query object and
 * cursor are released in finally blocks. A null string argument is bound as SQL NULL, which an
 * equality test never matches, so a lookup or delete with a null key touches no rows.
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

import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ProductScannedDao over the one RoomDatabase handed to the constructor; every method
 * below runs against that database.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ProductScannedDao_Impl implements ProductScannedDao {
  // Database that runs every statement and query here and supplies the begin, mark-successful and
  // end calls that each write wraps around its work.
  private final RoomDatabase __db;

  // Holds the INSERT used by insert; its bind method writes one object's fields into the statement
  // for each row inserted.
  private final EntityInsertionAdapter<ProductScanned> __insertionAdapterOfProductScanned;

  // Holds the UPDATE used by updateProductScanned, which locates the row by the object's Id.
  private final EntityDeletionOrUpdateAdapter<ProductScanned> __updateAdapterOfProductScanned;

  // Reusable statement for clear; acquire hands out the compiled statement and release must
  // follow, which the callers do in finally.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable statement for delete, with one placeholder for Parent_id that is rebound on each
  // call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable statement for deleteWithExecutionId, with three placeholders bound in the order
  // Parent_id, PRCd, ExecutionItem_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithExecutionId;

  // Only builds the adapters and statement holders; each createQuery supplies its SQL when Room
  // first needs the statement.
  public ProductScannedDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfProductScanned = new EntityInsertionAdapter<ProductScanned>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an Id of 0 as NULL, so the database can assign the key when Id is an
        // integer primary key; OR ABORT makes a conflicting row throw instead of being skipped or
        // replaced.
        return "INSERT OR ABORT INTO `ProductScanned` (`Id`,`Parent_id`,`ExecutionItem_id`,`PRCd`,`Qty`,`RQty`) VALUES (nullif(?, 0),?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductScanned value) {
        stmt.bindLong(1, value.getId());
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getExecutionItem_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExecutionItem_id());
        }
        if (value.getPRCd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPRCd());
        }
        // Qty and RQty are ints, bound as longs with no null case, so a row always gets a number
        // for both.
        stmt.bindLong(5, value.getQty());
        stmt.bindLong(6, value.getRQty());
      }
    };
    this.__updateAdapterOfProductScanned = new EntityDeletionOrUpdateAdapter<ProductScanned>(__db) {
      @Override
      public String createQuery() {
        // Id appears in both SET and WHERE; when no row has the object's Id, nothing changes and
        // no error is raised.
        return "UPDATE OR ABORT `ProductScanned` SET `Id` = ?,`Parent_id` = ?,`ExecutionItem_id` = ?,`PRCd` = ?,`Qty` = ?,`RQty` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ProductScanned value) {
        stmt.bindLong(1, value.getId());
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getExecutionItem_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExecutionItem_id());
        }
        if (value.getPRCd() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getPRCd());
        }
        stmt.bindLong(5, value.getQty());
        stmt.bindLong(6, value.getRQty());
        // The WHERE key reuses getId, the same value as placeholder 1, so this adapter can only
        // rewrite a row under its current Id, never move it to a new one.
        stmt.bindLong(7, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row of the table, with no filter.
        final String _query = "delete from ProductScanned";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes all rows under one parent, whatever their PRCd or ExecutionItem_id.
        final String _query = "delete from ProductScanned where Parent_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithExecutionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrowest delete: a row goes only if all three columns equal the arguments.
        final String _query = "delete from ProductScanned WHERE Parent_id=? and PRCd=? and ExecutionItem_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ProductScanned... productScanned) {
    // Room check that this blocking call is not made from inside a coroutine-based transaction.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfProductScanned.insert(productScanned);
      // Must come after the work and before endTransaction; an exception skips it and the
      // transaction rolls back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateProductScanned(final ProductScanned productScanned) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __updateAdapterOfProductScanned.handle(productScanned);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Acquired before the transaction and released in finally after endTransaction, so the shared
    // statement goes back for reuse even when the delete throws.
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
  public void delete(final String Parent_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    if (Parent_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, Parent_id);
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
  public void deleteWithExecutionId(final String Parent_id, final String PRCd,
      final String ExecutionItem_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithExecutionId.acquire();
    if (Parent_id == null) {
      _stmt.bindNull(1);
    } else {
      _stmt.bindString(1, Parent_id);
    }
    if (PRCd == null) {
      _stmt.bindNull(2);
    } else {
      _stmt.bindString(2, PRCd);
    }
    if (ExecutionItem_id == null) {
      _stmt.bindNull(3);
    } else {
      _stmt.bindString(3, ExecutionItem_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteWithExecutionId.release(_stmt);
    }
  }

  @Override
  public List<ProductScanned> getAll() {
    final String _sql = "SELECT * FROM ProductScanned";
    // Pooled query object with zero arguments; it goes back to the pool through release in
    // finally.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop; a missing column throws
      // rather than reading the wrong slot.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfRQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RQty");
      // Capacity comes from the row count, so the list does not grow while rows are added.
      final List<ProductScanned> _result = new ArrayList<ProductScanned>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductScanned _item;
        _item = new ProductScanned();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpParent_id;
        // Nullable text columns are tested with isNull first so a stored NULL comes back as null
        // on the object.
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParent_id(_tmpParent_id);
        final String _tmpExecutionItem_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemId)) {
          _tmpExecutionItem_id = null;
        } else {
          _tmpExecutionItem_id = _cursor.getString(_cursorIndexOfExecutionItemId);
        }
        _item.setExecutionItem_id(_tmpExecutionItem_id);
        final String _tmpPRCd;
        if (_cursor.isNull(_cursorIndexOfPRCd)) {
          _tmpPRCd = null;
        } else {
          _tmpPRCd = _cursor.getString(_cursorIndexOfPRCd);
        }
        _item.setPRCd(_tmpPRCd);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final int _tmpRQty;
        _tmpRQty = _cursor.getInt(_cursorIndexOfRQty);
        _item.setRQty(_tmpRQty);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor closed before the query object is released, whether the mapping finished or threw.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ProductScanned> getProductScannedByParent_id(final String Parent_id) {
    final String _sql = "SELECT * FROM ProductScanned  WHERE Parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfRQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RQty");
      final List<ProductScanned> _result = new ArrayList<ProductScanned>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ProductScanned _item;
        _item = new ProductScanned();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParent_id(_tmpParent_id);
        final String _tmpExecutionItem_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemId)) {
          _tmpExecutionItem_id = null;
        } else {
          _tmpExecutionItem_id = _cursor.getString(_cursorIndexOfExecutionItemId);
        }
        _item.setExecutionItem_id(_tmpExecutionItem_id);
        final String _tmpPRCd;
        if (_cursor.isNull(_cursorIndexOfPRCd)) {
          _tmpPRCd = null;
        } else {
          _tmpPRCd = _cursor.getString(_cursorIndexOfPRCd);
        }
        _item.setPRCd(_tmpPRCd);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final int _tmpRQty;
        _tmpRQty = _cursor.getInt(_cursorIndexOfRQty);
        _item.setRQty(_tmpRQty);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ProductScanned getProductScanned(final String Parent_id, final String PRCd,
      final String ExecutionItem_id) {
    final String _sql = "SELECT * FROM ProductScanned WHERE Parent_id=? and PRCd=? and ExecutionItem_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
    }
    _argIndex = 3;
    if (ExecutionItem_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ExecutionItem_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfRQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RQty");
      final ProductScanned _result;
      // moveToFirst is false only when no row matched, which is the null case.
      if(_cursor.moveToFirst()) {
        _result = new ProductScanned();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _result.setParent_id(_tmpParent_id);
        final String _tmpExecutionItem_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemId)) {
          _tmpExecutionItem_id = null;
        } else {
          _tmpExecutionItem_id = _cursor.getString(_cursorIndexOfExecutionItemId);
        }
        _result.setExecutionItem_id(_tmpExecutionItem_id);
        final String _tmpPRCd;
        if (_cursor.isNull(_cursorIndexOfPRCd)) {
          _tmpPRCd = null;
        } else {
          _tmpPRCd = _cursor.getString(_cursorIndexOfPRCd);
        }
        _result.setPRCd(_tmpPRCd);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _result.setQty(_tmpQty);
        final int _tmpRQty;
        _tmpRQty = _cursor.getInt(_cursorIndexOfRQty);
        _result.setRQty(_tmpRQty);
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
  public ProductScanned getProductScannedById(final String Parent_id, final String ExecutionItem_id) {
    final String _sql = "SELECT * FROM ProductScanned WHERE Parent_id=? and ExecutionItem_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (ExecutionItem_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ExecutionItem_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfRQty = CursorUtil.getColumnIndexOrThrow(_cursor, "RQty");
      final ProductScanned _result;
      if(_cursor.moveToFirst()) {
        _result = new ProductScanned();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _result.setParent_id(_tmpParent_id);
        final String _tmpExecutionItem_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemId)) {
          _tmpExecutionItem_id = null;
        } else {
          _tmpExecutionItem_id = _cursor.getString(_cursorIndexOfExecutionItemId);
        }
        _result.setExecutionItem_id(_tmpExecutionItem_id);
        final String _tmpPRCd;
        if (_cursor.isNull(_cursorIndexOfPRCd)) {
          _tmpPRCd = null;
        } else {
          _tmpPRCd = _cursor.getString(_cursorIndexOfPRCd);
        }
        _result.setPRCd(_tmpPRCd);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _result.setQty(_tmpQty);
        final int _tmpRQty;
        _tmpRQty = _cursor.getInt(_cursorIndexOfRQty);
        _result.setRQty(_tmpRQty);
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
  public int getQtyForProductWithExecutionItem_id(final String Parent_id, final String PRCd,
      final String ExecutionItem_id) {
    final String _sql = "SELECT Qty as TotalQty FROM ProductScanned  WHERE Parent_id=? and PRCd=? and ExecutionItem_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
    }
    _argIndex = 3;
    if (ExecutionItem_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ExecutionItem_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Only one column is selected, so it is read by position 0 and the alias is not used.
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
  public int getRQtyForProductWithExecutionItem_id(final String Parent_id, final String PRCd,
      final String ExecutionItem_id) {
    final String _sql = "SELECT RQty as TotalRQty FROM ProductScanned  WHERE Parent_id=? and PRCd=? and ExecutionItem_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
    }
    _argIndex = 3;
    if (ExecutionItem_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ExecutionItem_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from ProductScanned";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  @Override
  public int sumQty(final String Parent_id) {
    final String _sql = "SELECT SUM(Qty) as TotalQty FROM ProductScanned  WHERE Parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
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

  // Lists the type converters this DAO needs; the list is empty because every column maps to a
  // plain String or int.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
