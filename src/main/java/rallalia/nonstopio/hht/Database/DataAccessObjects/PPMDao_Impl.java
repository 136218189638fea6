/*
 * Stores and reads PPM records in a SQLite table using Room's statement and cursor helpers. The
 * constructor prepares two statements that share the database handle. One is an insertion adapter
 * that binds fifteen columns per entity. The other is a reusable statement that deletes every row.
 * insert and clear wrap their writes in a transaction that commits only if nothing throws. getAll
 * and getTaskMapping run SELECT queries and rebuild one new PPM per cursor row, turning SQL NULL
 * into null fields and the integer flag into a Boolean. count returns the table's row count. Each
 * database method first calls assertNotSuspendingTransaction.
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

import rallalia.nonstopio.hht.Database.MainModels.PPM;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class PPMDao_Impl implements PPMDao {
  // Handle that every statement, query and transaction in this class runs against; it is passed in
  // once and never replaced.
  private final RoomDatabase __db;

  // Adapter that writes PPM objects through the INSERT built below, binding one entity per
  // execution.
  private final EntityInsertionAdapter<PPM> __insertionAdapterOfPPM;

  // Delete statement shared across clear calls; it must be acquired before use and released
  // afterwards so it can be reused.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  public PPMDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfPPM = new EntityInsertionAdapter<PPM>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the bind indices below, so index 1 is id and index 15 is
        // DontAlwMixB; adding or reordering a column means changing both together. OR ABORT makes
        // a constraint conflict throw, which inside insert's transaction undoes the whole batch.
        return "INSERT OR ABORT INTO `PPM` (`id`,`OfId`,`ExecutionItems_id`,`OutPkgUId`,`MxPayL`,`MxPayLUId`,`MxVol`,`MxVolUId`,`SrNo`,`PkgUId`,`PRId`,`PRUId`,`Qty`,`PPMGrpId`,`DontAlwMixB`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final PPM value) {
        // Each nullable String column is bound with bindNull when its value is null, so the
        // placeholder gets SQL NULL instead of a string.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getOfId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getOfId());
        }
        if (value.getExecutionItems_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getExecutionItems_id());
        }
        if (value.getOutPkgUId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getOutPkgUId());
        }
        // MxPayL, SrNo and Qty are bound with bindLong and MxVol with bindDouble, with no null
        // branch, so these columns always receive a number.
        stmt.bindLong(5, value.getMxPayL());
        if (value.getMxPayLUId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getMxPayLUId());
        }
        stmt.bindDouble(7, value.getMxVol());
        if (value.getMxVolUId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getMxVolUId());
        }
        stmt.bindLong(9, value.getSrNo());
        if (value.getPkgUId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getPkgUId());
        }
        if (value.getPRId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getPRId());
        }
        if (value.getPRUId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getPRUId());
        }
        stmt.bindLong(13, value.getQty());
        if (value.getPPMGrpId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPPMGrpId());
        }
        // The Boolean flag is stored as an integer: true becomes 1, false becomes 0, and null
        // becomes SQL NULL; the readers below reverse this mapping.
        final Integer _tmp;
        if (value.getDontAlwMixB() == null) {
          _tmp = null;
        } else {
          _tmp = value.getDontAlwMixB() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindLong(15, _tmp);
        }
      }
    };
    // Statement with no WHERE clause, so executing it removes every PPM row.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from PPM";
        return _query;
      }
    };
  }

  @Override
  public void insert(final List<PPM> list) {
    // Room check run before any blocking database access in this class; it throws rather than run
    // inside a suspending transaction.
    __db.assertNotSuspendingTransaction();
    // All rows in the list commit together. If any single insert throws, setTransactionSuccessful
    // is skipped and endTransaction rolls back the rows already written. An empty list commits
    // nothing.
    __db.beginTransaction();
    try {
      __insertionAdapterOfPPM.insert(list);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the finally block, so
    // it returns to the shared slot even when the delete fails.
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
  public List<PPM> getAll() {
    final String _sql = "SELECT * FROM PPM";
    // Pooled query object with zero bind arguments; it is released in the finally block once the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument reads the live cursor without copying it first, and null means no
    // cancellation signal is passed.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop, so rows can be read by
      // index. A missing column throws before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "OfId");
      final int _cursorIndexOfExecutionItemsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItems_id");
      final int _cursorIndexOfOutPkgUId = CursorUtil.getColumnIndexOrThrow(_cursor, "OutPkgUId");
      final int _cursorIndexOfMxPayL = CursorUtil.getColumnIndexOrThrow(_cursor, "MxPayL");
      final int _cursorIndexOfMxPayLUId = CursorUtil.getColumnIndexOrThrow(_cursor, "MxPayLUId");
      final int _cursorIndexOfMxVol = CursorUtil.getColumnIndexOrThrow(_cursor, "MxVol");
      final int _cursorIndexOfMxVolUId = CursorUtil.getColumnIndexOrThrow(_cursor, "MxVolUId");
      final int _cursorIndexOfSrNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SrNo");
      final int _cursorIndexOfPkgUId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgUId");
      final int _cursorIndexOfPRId = CursorUtil.getColumnIndexOrThrow(_cursor, "PRId");
      final int _cursorIndexOfPRUId = CursorUtil.getColumnIndexOrThrow(_cursor, "PRUId");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfPPMGrpId = CursorUtil.getColumnIndexOrThrow(_cursor, "PPMGrpId");
      final int _cursorIndexOfDontAlwMixB = CursorUtil.getColumnIndexOrThrow(_cursor, "DontAlwMixB");
      // The list is sized from the cursor's row count. When no rows match, the result is an empty
      // list, never null.
      final List<PPM> _result = new ArrayList<PPM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PPM _item;
        _item = new PPM();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpOfId;
        if (_cursor.isNull(_cursorIndexOfOfId)) {
          _tmpOfId = null;
        } else {
          _tmpOfId = _cursor.getString(_cursorIndexOfOfId);
        }
        _item.setOfId(_tmpOfId);
        final String _tmpExecutionItems_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemsId)) {
          _tmpExecutionItems_id = null;
        } else {
          _tmpExecutionItems_id = _cursor.getString(_cursorIndexOfExecutionItemsId);
        }
        _item.setExecutionItems_id(_tmpExecutionItems_id);
        final String _tmpOutPkgUId;
        if (_cursor.isNull(_cursorIndexOfOutPkgUId)) {
          _tmpOutPkgUId = null;
        } else {
          _tmpOutPkgUId = _cursor.getString(_cursorIndexOfOutPkgUId);
        }
        _item.setOutPkgUId(_tmpOutPkgUId);
        final int _tmpMxPayL;
        // Primitive columns are read without an isNull check, so the setter gets whatever getInt
        // or getDouble returns for that cell.
        _tmpMxPayL = _cursor.getInt(_cursorIndexOfMxPayL);
        _item.setMxPayL(_tmpMxPayL);
        final String _tmpMxPayLUId;
        if (_cursor.isNull(_cursorIndexOfMxPayLUId)) {
          _tmpMxPayLUId = null;
        } else {
          _tmpMxPayLUId = _cursor.getString(_cursorIndexOfMxPayLUId);
        }
        _item.setMxPayLUId(_tmpMxPayLUId);
        final double _tmpMxVol;
        _tmpMxVol = _cursor.getDouble(_cursorIndexOfMxVol);
        _item.setMxVol(_tmpMxVol);
        final String _tmpMxVolUId;
        if (_cursor.isNull(_cursorIndexOfMxVolUId)) {
          _tmpMxVolUId = null;
        } else {
          _tmpMxVolUId = _cursor.getString(_cursorIndexOfMxVolUId);
        }
        _item.setMxVolUId(_tmpMxVolUId);
        final int _tmpSrNo;
        _tmpSrNo = _cursor.getInt(_cursorIndexOfSrNo);
        _item.setSrNo(_tmpSrNo);
        final String _tmpPkgUId;
        if (_cursor.isNull(_cursorIndexOfPkgUId)) {
          _tmpPkgUId = null;
        } else {
          _tmpPkgUId = _cursor.getString(_cursorIndexOfPkgUId);
        }
        _item.setPkgUId(_tmpPkgUId);
        final String _tmpPRId;
        if (_cursor.isNull(_cursorIndexOfPRId)) {
          _tmpPRId = null;
        } else {
          _tmpPRId = _cursor.getString(_cursorIndexOfPRId);
        }
        _item.setPRId(_tmpPRId);
        final String _tmpPRUId;
        if (_cursor.isNull(_cursorIndexOfPRUId)) {
          _tmpPRUId = null;
        } else {
          _tmpPRUId = _cursor.getString(_cursorIndexOfPRUId);
        }
        _item.setPRUId(_tmpPRUId);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpPPMGrpId;
        if (_cursor.isNull(_cursorIndexOfPPMGrpId)) {
          _tmpPPMGrpId = null;
        } else {
          _tmpPPMGrpId = _cursor.getString(_cursorIndexOfPPMGrpId);
        }
        _item.setPPMGrpId(_tmpPPMGrpId);
        final Boolean _tmpDontAlwMixB;
        final Integer _tmp;
        // The flag is read as an Integer so NULL can be kept apart from 0. For example, NULL gives
        // null, 0 gives false, and 1 or 2 gives true, because any nonzero value counts as true.
        if (_cursor.isNull(_cursorIndexOfDontAlwMixB)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDontAlwMixB);
        }
        if (_tmp == null) {
          _tmpDontAlwMixB = null;
        } else {
          _tmpDontAlwMixB = _tmp != 0;
        }
        _item.setDontAlwMixB(_tmpDontAlwMixB);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the statement both run even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<PPM> getTaskMapping(final String ExecutionItems_id, final String PkgTyId,
      final String QtyUId) {
    // The three arguments are matched by plain equality: ExecutionItems_id against
    // ExecutionItems_id, PkgTyId against the OutPkgUId column, and QtyUId against the PRUId
    // column. An argument bound as NULL never satisfies = in SQL, so a null argument yields an
    // empty list.
    final String _sql = "SELECT * FROM PPM where ExecutionItems_id=? and OutPkgUId=? AND PRUId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    // Bind indices start at 1 and follow the order of the placeholders in the query text.
    int _argIndex = 1;
    if (ExecutionItems_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ExecutionItems_id);
    }
    _argIndex = 2;
    if (PkgTyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PkgTyId);
    }
    _argIndex = 3;
    if (QtyUId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, QtyUId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows are mapped exactly as in getAll, so any change to PPM's columns must be made in both
      // methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "id");
      final int _cursorIndexOfOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "OfId");
      final int _cursorIndexOfExecutionItemsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItems_id");
      final int _cursorIndexOfOutPkgUId = CursorUtil.getColumnIndexOrThrow(_cursor, "OutPkgUId");
      final int _cursorIndexOfMxPayL = CursorUtil.getColumnIndexOrThrow(_cursor, "MxPayL");
      final int _cursorIndexOfMxPayLUId = CursorUtil.getColumnIndexOrThrow(_cursor, "MxPayLUId");
      final int _cursorIndexOfMxVol = CursorUtil.getColumnIndexOrThrow(_cursor, "MxVol");
      final int _cursorIndexOfMxVolUId = CursorUtil.getColumnIndexOrThrow(_cursor, "MxVolUId");
      final int _cursorIndexOfSrNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SrNo");
      final int _cursorIndexOfPkgUId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgUId");
      final int _cursorIndexOfPRId = CursorUtil.getColumnIndexOrThrow(_cursor, "PRId");
      final int _cursorIndexOfPRUId = CursorUtil.getColumnIndexOrThrow(_cursor, "PRUId");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfPPMGrpId = CursorUtil.getColumnIndexOrThrow(_cursor, "PPMGrpId");
      final int _cursorIndexOfDontAlwMixB = CursorUtil.getColumnIndexOrThrow(_cursor, "DontAlwMixB");
      final List<PPM> _result = new ArrayList<PPM>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final PPM _item;
        _item = new PPM();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpOfId;
        if (_cursor.isNull(_cursorIndexOfOfId)) {
          _tmpOfId = null;
        } else {
          _tmpOfId = _cursor.getString(_cursorIndexOfOfId);
        }
        _item.setOfId(_tmpOfId);
        final String _tmpExecutionItems_id;
        if (_cursor.isNull(_cursorIndexOfExecutionItemsId)) {
          _tmpExecutionItems_id = null;
        } else {
          _tmpExecutionItems_id = _cursor.getString(_cursorIndexOfExecutionItemsId);
        }
        _item.setExecutionItems_id(_tmpExecutionItems_id);
        final String _tmpOutPkgUId;
        if (_cursor.isNull(_cursorIndexOfOutPkgUId)) {
          _tmpOutPkgUId = null;
        } else {
          _tmpOutPkgUId = _cursor.getString(_cursorIndexOfOutPkgUId);
        }
        _item.setOutPkgUId(_tmpOutPkgUId);
        final int _tmpMxPayL;
        _tmpMxPayL = _cursor.getInt(_cursorIndexOfMxPayL);
        _item.setMxPayL(_tmpMxPayL);
        final String _tmpMxPayLUId;
        if (_cursor.isNull(_cursorIndexOfMxPayLUId)) {
          _tmpMxPayLUId = null;
        } else {
          _tmpMxPayLUId = _cursor.getString(_cursorIndexOfMxPayLUId);
        }
        _item.setMxPayLUId(_tmpMxPayLUId);
        final double _tmpMxVol;
        _tmpMxVol = _cursor.getDouble(_cursorIndexOfMxVol);
        _item.setMxVol(_tmpMxVol);
        final String _tmpMxVolUId;
        if (_cursor.isNull(_cursorIndexOfMxVolUId)) {
          _tmpMxVolUId = null;
        } else {
          _tmpMxVolUId = _cursor.getString(_cursorIndexOfMxVolUId);
        }
        _item.setMxVolUId(_tmpMxVolUId);
        final int _tmpSrNo;
        _tmpSrNo = _cursor.getInt(_cursorIndexOfSrNo);
        _item.setSrNo(_tmpSrNo);
        final String _tmpPkgUId;
        if (_cursor.isNull(_cursorIndexOfPkgUId)) {
          _tmpPkgUId = null;
        } else {
          _tmpPkgUId = _cursor.getString(_cursorIndexOfPkgUId);
        }
        _item.setPkgUId(_tmpPkgUId);
        final String _tmpPRId;
        if (_cursor.isNull(_cursorIndexOfPRId)) {
          _tmpPRId = null;
        } else {
          _tmpPRId = _cursor.getString(_cursorIndexOfPRId);
        }
        _item.setPRId(_tmpPRId);
        final String _tmpPRUId;
        if (_cursor.isNull(_cursorIndexOfPRUId)) {
          _tmpPRUId = null;
        } else {
          _tmpPRUId = _cursor.getString(_cursorIndexOfPRUId);
        }
        _item.setPRUId(_tmpPRUId);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpPPMGrpId;
        if (_cursor.isNull(_cursorIndexOfPPMGrpId)) {
          _tmpPPMGrpId = null;
        } else {
          _tmpPPMGrpId = _cursor.getString(_cursorIndexOfPPMGrpId);
        }
        _item.setPPMGrpId(_tmpPPMGrpId);
        final Boolean _tmpDontAlwMixB;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfDontAlwMixB)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfDontAlwMixB);
        }
        if (_tmp == null) {
          _tmpDontAlwMixB = null;
        } else {
          _tmpDontAlwMixB = _tmp != 0;
        }
        _item.setDontAlwMixB(_tmpDontAlwMixB);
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
    // COUNT(*) returns a single row even when the table is empty, so the moveToFirst fallback to 0
    // only covers a cursor with no rows.
    final String _sql = "SELECT COUNT(*) from PPM";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Index 0 is the only column the query returns.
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

  // Returns an empty list because the Boolean flag is converted by hand in the code above, so no
  // converter classes are involved.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
