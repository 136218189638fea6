/*
 * Stores, updates, deletes and reads ValidationData rows in one SQLite table through Room, mapping
 * fourteen columns to the entity's getters and setters. Writes go through two entity adapters
 * (insert and update) and five shared delete statements. Each write opens a transaction on the
 * single database handle, marks it successful only after its statement runs, and ends it in a
 * finally block, so a thrown error rolls the work back. Reads take a pooled query, bind string
 * arguments in placeholder order, walk the cursor into entities or a single int, then close the
 * cursor and release the query in finally. The Boolean AlwMixPrd column is stored as 1, 0 or NULL,
 * and every scalar query falls back to 0 when the cursor has no row.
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

import rallalia.nonstopio.hht.Database.MainModels.ValidationData;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The annotation only silences compile-time warnings for the whole class; it changes nothing in
 * how the statements below bind or run.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ValidationDataDao_Impl implements ValidationDataDao {
  // Every adapter, shared statement and query in this class is bound to this one handle, and each
  // write method opens and ends its transaction on it, so all of them see the same database state.
  private final RoomDatabase __db;

  // Builds and binds the INSERT used only by insert; it turns a ValidationData into the fourteen
  // bound values of one row.
  private final EntityInsertionAdapter<ValidationData> __insertionAdapterOfValidationData;

  // Builds and binds the UPDATE used only by updateValidationData; rows are matched by their Id,
  // so an entity whose Id is not in the table changes nothing.
  private final EntityDeletionOrUpdateAdapter<ValidationData> __updateAdapterOfValidationData;

  // Reusable DELETE for removeValidationData: matches on both Parent_id and SaveTask_id whatever
  // the row's status.
  private final SharedSQLiteStatement __preparedStmtOfRemoveValidationData;

  // Reusable DELETE with no WHERE clause, used by clear to empty the whole table.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Reusable DELETE for delete: matches Parent_id and only rows whose status equals 'SCANNED'.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable DELETE for deleteScanned: like the one above but further narrowed by SaveTask_id.
  private final SharedSQLiteStatement __preparedStmtOfDeleteScanned;

  // Reusable DELETE for deleteWithExecutionId: all three of Parent_id, PRCd and ExecutionItem_id
  // must match.
  private final SharedSQLiteStatement __preparedStmtOfDeleteWithExecutionId;

  // The constructor does no database work; it only wires each adapter and shared statement to the
  // handle and supplies its SQL text, which is compiled later when the statement is first acquired
  // or used.
  public ValidationDataDao_Impl(final RoomDatabase __db) {
    this.__db = __db;
    // The anonymous subclass supplies the SQL and the binding; the base adapter owns statement
    // acquisition and the per-entity execution loop.
    this.__insertionAdapterOfValidationData = new EntityInsertionAdapter<ValidationData>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint violation fail this statement and throw, which the caller's
        // transaction then rolls back. nullif(?, 0) sends NULL instead of the bound Id when it is
        // 0, so a fresh entity with Id 0 does not store 0 as its key, while Id 17 is stored as 17.
        // The fourteen placeholders follow the column list in order and bind must fill them in
        // that same order.
        return "INSERT OR ABORT INTO `ValidationData` (`Id`,`Parent_id`,`SaveTask_id`,`ExecutionItem_id`,`PRCd`,`ToPackageId`,`PkgTyId`,`SerialNo`,`BNo`,`LotNo`,`Qty`,`status`,`LstCtrl`,`AlwMixPrd`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ValidationData value) {
        // Placeholder 1 is the Id passed through nullif above; binding it as a long is what lets
        // nullif compare it with 0.
        stmt.bindLong(1, value.getId());
        // Android's bindString refuses a null value, so each nullable text column is tested first
        // and bound as SQL NULL when the getter returns null; this pattern repeats for every text
        // column through placeholder 13.
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getSaveTask_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveTask_id());
        }
        if (value.getExecutionItem_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExecutionItem_id());
        }
        if (value.getPRCd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPRCd());
        }
        if (value.getToPackageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToPackageId());
        }
        if (value.getPkgTyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPkgTyId());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerialNo());
        }
        if (value.getBNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBNo());
        }
        if (value.getLotNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLotNo());
        }
        // Qty is bound straight as a long with no null branch, unlike the text columns around it,
        // so it always reaches the row as a number.
        stmt.bindLong(11, value.getQty());
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getLstCtrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLstCtrl());
        }
        // AlwMixPrd is a Boolean that SQLite cannot hold directly, so it is turned into an Integer
        // first: true becomes 1, false becomes 0, and null stays null.
        final Integer _tmp;
        if (value.getAlwMixPrd() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAlwMixPrd() ? 1 : 0;
        }
        // A null flag is written as SQL NULL rather than 0, which keeps "not set" apart from false
        // when the row is read back.
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
      }
    };
    // The update adapter repeats the insert binding for placeholders 1 to 14 and adds one more for
    // the WHERE clause; the two bind methods must change together if a column is added or
    // reordered.
    this.__updateAdapterOfValidationData = new EntityDeletionOrUpdateAdapter<ValidationData>(__db) {
      @Override
      public String createQuery() {
        // Fifteen placeholders: the first fourteen set every column, including Id, and the
        // fifteenth picks the row by its current Id. OR ABORT makes a constraint failure throw
        // instead of silently skipping the row.
        return "UPDATE OR ABORT `ValidationData` SET `Id` = ?,`Parent_id` = ?,`SaveTask_id` = ?,`ExecutionItem_id` = ?,`PRCd` = ?,`ToPackageId` = ?,`PkgTyId` = ?,`SerialNo` = ?,`BNo` = ?,`LotNo` = ?,`Qty` = ?,`status` = ?,`LstCtrl` = ?,`AlwMixPrd` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(final SupportSQLiteStatement stmt, final ValidationData value) {
        // Id is written back to itself here, since placeholder 15 below carries the same value, so
        // an update never moves a row to a different key.
        stmt.bindLong(1, value.getId());
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getSaveTask_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getSaveTask_id());
        }
        if (value.getExecutionItem_id() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getExecutionItem_id());
        }
        if (value.getPRCd() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getPRCd());
        }
        if (value.getToPackageId() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getToPackageId());
        }
        if (value.getPkgTyId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPkgTyId());
        }
        if (value.getSerialNo() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getSerialNo());
        }
        if (value.getBNo() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getBNo());
        }
        if (value.getLotNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getLotNo());
        }
        stmt.bindLong(11, value.getQty());
        if (value.getStatus() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getStatus());
        }
        if (value.getLstCtrl() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getLstCtrl());
        }
        // Same Boolean-to-1/0/NULL conversion as the insert adapter, so both paths store the flag
        // in the same form.
        final Integer _tmp;
        if (value.getAlwMixPrd() == null) {
          _tmp = null;
        } else {
          _tmp = value.getAlwMixPrd() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp);
        }
        // The WHERE value comes from the same getId call as placeholder 1; an entity with Id 0 or
        // an Id absent from the table matches no row and the update does nothing without raising
        // an error.
        stmt.bindLong(15, value.getId());
      }
    };
    // Only the SQL is given here; the base statement class hands out a compiled statement on
    // acquire and takes it back on release.
    this.__preparedStmtOfRemoveValidationData = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every row for the pair, whatever its status, unlike deleteScanned which keeps
        // rows that are not 'SCANNED'.
        final String _query = "DELETE  FROM ValidationData WHERE Parent_id=? and SaveTask_id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so each execution empties the whole table.
        final String _query = "delete from ValidationData";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // The status filter is a literal in the SQL, so only rows whose status equals 'SCANNED'
        // are removed for the given Parent_id; other statuses survive.
        final String _query = "delete from ValidationData where Parent_id=? and  status='SCANNED'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteScanned = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Narrower than the statement above: the SaveTask_id must also match before a 'SCANNED'
        // row is removed.
        final String _query = "delete from ValidationData where Parent_id=? and SaveTask_id=? and status='SCANNED'";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteWithExecutionId = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // All three columns must match; the placeholders are bound in the order Parent_id, PRCd,
        // ExecutionItem_id by deleteWithExecutionId.
        final String _query = "delete from ValidationData WHERE Parent_id=? and PRCd=? and ExecutionItem_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final ValidationData... validationData) {
    // Room check that rejects this blocking call when it is made from inside a suspending
    // (coroutine) transaction, where it could deadlock or run on the wrong connection.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // The adapter runs its INSERT once per array element in array order, so a failure on a later
      // element still undoes the earlier ones through the rollback below.
      __insertionAdapterOfValidationData.insert(validationData);
      // Marking success is the last step in the try block; if the insert throws, this line is
      // skipped and endTransaction rolls everything back.
      __db.setTransactionSuccessful();
    } finally {
      // Ending the transaction in finally is what commits on success or rolls back on failure;
      // skipping it would leave the handle stuck inside an open transaction.
      __db.endTransaction();
    }
  }

  @Override
  public void updateValidationData(final ValidationData validationData) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is dropped here, so callers cannot tell
      // whether any row matched.
      __updateAdapterOfValidationData.handle(validationData);
      // Reached only when the update did not throw, so an aborted update is rolled back by the
      // finally block.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void removeValidationData(final String Parent_id, final String SaveTask_id) {
    __db.assertNotSuspendingTransaction();
    // The acquired statement is held until the finally block releases it; an early return or
    // thrown error before the try would otherwise keep it checked out.
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveValidationData.acquire();
    int _argIndex = 1;
    // A null argument is bound as SQL NULL, and Parent_id = NULL is never true in SQL, so a null
    // here deletes nothing rather than matching rows with a NULL Parent_id.
    if (Parent_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Parent_id);
    }
    // Argument indexes are one-based and must follow the placeholder order of the SQL text.
    _argIndex = 2;
    if (SaveTask_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, SaveTask_id);
    }
    // The transaction is opened only after binding, so a binding error happens before any
    // transaction exists.
    __db.beginTransaction();
    try {
      // executeUpdateDelete returns the count of deleted rows; it is discarded, so deleting zero
      // rows is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction so the statement is returned to the shared slot for
      // reuse even when the delete failed.
      __preparedStmtOfRemoveValidationData.release(_stmt);
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // No arguments are bound because the DELETE has no placeholders.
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
    // The statement stays checked out until the finally block below releases it.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    if (Parent_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Parent_id);
    }
    __db.beginTransaction();
    try {
      // Runs inside the transaction, so a failure part way leaves the table as it was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void deleteScanned(final String Parent_id, final String SaveTask_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteScanned.acquire();
    int _argIndex = 1;
    if (Parent_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Parent_id);
    }
    // Placeholder 2 is SaveTask_id; the status literal needs no binding.
    _argIndex = 2;
    if (SaveTask_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, SaveTask_id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteScanned.release(_stmt);
    }
  }

  @Override
  public void deleteWithExecutionId(final String Parent_id, final String PRCd,
      final String ExecutionItem_id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteWithExecutionId.acquire();
    int _argIndex = 1;
    if (Parent_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (PRCd == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, PRCd);
    }
    // Placeholder 3 carries ExecutionItem_id, matching the order in the SQL text rather than any
    // other ordering of the columns.
    _argIndex = 3;
    if (ExecutionItem_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ExecutionItem_id);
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
  public List<ValidationData> getAll() {
    final String _sql = "SELECT * FROM ValidationData";
    // The pooled query is created for zero arguments since the SQL has no placeholders; it is
    // released in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks Room not to copy the cursor into memory first, and null means no cancellation
    // signal, so the read cannot be cancelled from outside.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once before the loop, so the code does not depend
      // on the column order that SELECT * returns; a missing column throws here before any row is
      // read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfToPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ToPackageId");
      final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgTyId");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SerialNo");
      final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BNo");
      final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LotNo");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LstCtrl");
      final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(_cursor, "AlwMixPrd");
      // The list is sized from the cursor's row count up front, so adding rows does not force it
      // to grow.
      final List<ValidationData> _result = new ArrayList<ValidationData>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext both advances and ends the loop once
      // it returns false.
      while(_cursor.moveToNext()) {
        final ValidationData _item;
        _item = new ValidationData();
        final int _tmpId;
        // Id is read as an int with no null check, so it always takes a number.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpParent_id;
        // A NULL text column becomes a null field rather than an empty string; the same check
        // guards each text column below.
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParent_id(_tmpParent_id);
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _item.setSaveTask_id(_tmpSaveTask_id);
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
        final String _tmpToPackageId;
        if (_cursor.isNull(_cursorIndexOfToPackageId)) {
          _tmpToPackageId = null;
        } else {
          _tmpToPackageId = _cursor.getString(_cursorIndexOfToPackageId);
        }
        _item.setToPackageId(_tmpToPackageId);
        final String _tmpPkgTyId;
        if (_cursor.isNull(_cursorIndexOfPkgTyId)) {
          _tmpPkgTyId = null;
        } else {
          _tmpPkgTyId = _cursor.getString(_cursorIndexOfPkgTyId);
        }
        _item.setPkgTyId(_tmpPkgTyId);
        final String _tmpSerialNo;
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _tmpSerialNo = null;
        } else {
          _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        }
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpBNo;
        if (_cursor.isNull(_cursorIndexOfBNo)) {
          _tmpBNo = null;
        } else {
          _tmpBNo = _cursor.getString(_cursorIndexOfBNo);
        }
        _item.setBNo(_tmpBNo);
        final String _tmpLotNo;
        if (_cursor.isNull(_cursorIndexOfLotNo)) {
          _tmpLotNo = null;
        } else {
          _tmpLotNo = _cursor.getString(_cursorIndexOfLotNo);
        }
        _item.setLotNo(_tmpLotNo);
        final int _tmpQty;
        // Qty is read with getInt and no null test; a NULL Qty reads as 0 through Android's cursor
        // window.
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpLstCtrl;
        if (_cursor.isNull(_cursorIndexOfLstCtrl)) {
          _tmpLstCtrl = null;
        } else {
          _tmpLstCtrl = _cursor.getString(_cursorIndexOfLstCtrl);
        }
        _item.setLstCtrl(_tmpLstCtrl);
        // The flag goes through a nullable Integer so that a NULL column can stay null instead of
        // turning into false.
        final Boolean _tmpAlwMixPrd;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlwMixPrd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlwMixPrd);
        }
        if (_tmp == null) {
          _tmpAlwMixPrd = null;
        } else {
          // Any non-zero value counts as true: 1 gives true, 0 gives false, and a stored 5 would
          // also give true.
          _tmpAlwMixPrd = _tmp != 0;
        }
        _item.setAlwMixPrd(_tmpAlwMixPrd);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor and releasing the query in finally frees both even when reading a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ValidationData> getValidationDataByParent_id(final String Parent_id) {
    final String _sql = "SELECT * FROM ValidationData  WHERE Parent_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // Binding null yields Parent_id = NULL, which SQL never treats as true, so no rows come back.
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    __db.assertNotSuspendingTransaction();
    // Same uncopied, non-cancellable read as getAll, now with one bound argument.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfToPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ToPackageId");
      final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgTyId");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SerialNo");
      final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BNo");
      final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LotNo");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LstCtrl");
      final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(_cursor, "AlwMixPrd");
      final List<ValidationData> _result = new ArrayList<ValidationData>(_cursor.getCount());
      // Each row becomes a fresh entity; nothing is cached or shared between calls.
      while(_cursor.moveToNext()) {
        final ValidationData _item;
        _item = new ValidationData();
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
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _item.setSaveTask_id(_tmpSaveTask_id);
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
        final String _tmpToPackageId;
        if (_cursor.isNull(_cursorIndexOfToPackageId)) {
          _tmpToPackageId = null;
        } else {
          _tmpToPackageId = _cursor.getString(_cursorIndexOfToPackageId);
        }
        _item.setToPackageId(_tmpToPackageId);
        final String _tmpPkgTyId;
        if (_cursor.isNull(_cursorIndexOfPkgTyId)) {
          _tmpPkgTyId = null;
        } else {
          _tmpPkgTyId = _cursor.getString(_cursorIndexOfPkgTyId);
        }
        _item.setPkgTyId(_tmpPkgTyId);
        final String _tmpSerialNo;
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _tmpSerialNo = null;
        } else {
          _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        }
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpBNo;
        if (_cursor.isNull(_cursorIndexOfBNo)) {
          _tmpBNo = null;
        } else {
          _tmpBNo = _cursor.getString(_cursorIndexOfBNo);
        }
        _item.setBNo(_tmpBNo);
        final String _tmpLotNo;
        if (_cursor.isNull(_cursorIndexOfLotNo)) {
          _tmpLotNo = null;
        } else {
          _tmpLotNo = _cursor.getString(_cursorIndexOfLotNo);
        }
        _item.setLotNo(_tmpLotNo);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpLstCtrl;
        if (_cursor.isNull(_cursorIndexOfLstCtrl)) {
          _tmpLstCtrl = null;
        } else {
          _tmpLstCtrl = _cursor.getString(_cursorIndexOfLstCtrl);
        }
        _item.setLstCtrl(_tmpLstCtrl);
        final Boolean _tmpAlwMixPrd;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlwMixPrd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlwMixPrd);
        }
        if (_tmp == null) {
          _tmpAlwMixPrd = null;
        } else {
          // Same 0/non-zero conversion as in getAll, so both reads agree on what counts as true.
          _tmpAlwMixPrd = _tmp != 0;
        }
        _item.setAlwMixPrd(_tmpAlwMixPrd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ValidationData> getValidationDataByParent_idAndProduct(final String Parent_id,
      final String PRCd) {
    final String _sql = "SELECT * FROM ValidationData  WHERE Parent_id=? and PRCd=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    // Placeholder 2 is PRCd, following the order in the SQL text.
    _argIndex = 2;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfToPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ToPackageId");
      final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgTyId");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SerialNo");
      final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BNo");
      final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LotNo");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LstCtrl");
      final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(_cursor, "AlwMixPrd");
      final List<ValidationData> _result = new ArrayList<ValidationData>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ValidationData _item;
        _item = new ValidationData();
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
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _item.setSaveTask_id(_tmpSaveTask_id);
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
        final String _tmpToPackageId;
        if (_cursor.isNull(_cursorIndexOfToPackageId)) {
          _tmpToPackageId = null;
        } else {
          _tmpToPackageId = _cursor.getString(_cursorIndexOfToPackageId);
        }
        _item.setToPackageId(_tmpToPackageId);
        final String _tmpPkgTyId;
        if (_cursor.isNull(_cursorIndexOfPkgTyId)) {
          _tmpPkgTyId = null;
        } else {
          _tmpPkgTyId = _cursor.getString(_cursorIndexOfPkgTyId);
        }
        _item.setPkgTyId(_tmpPkgTyId);
        final String _tmpSerialNo;
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _tmpSerialNo = null;
        } else {
          _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        }
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpBNo;
        if (_cursor.isNull(_cursorIndexOfBNo)) {
          _tmpBNo = null;
        } else {
          _tmpBNo = _cursor.getString(_cursorIndexOfBNo);
        }
        _item.setBNo(_tmpBNo);
        final String _tmpLotNo;
        if (_cursor.isNull(_cursorIndexOfLotNo)) {
          _tmpLotNo = null;
        } else {
          _tmpLotNo = _cursor.getString(_cursorIndexOfLotNo);
        }
        _item.setLotNo(_tmpLotNo);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpLstCtrl;
        if (_cursor.isNull(_cursorIndexOfLstCtrl)) {
          _tmpLstCtrl = null;
        } else {
          _tmpLstCtrl = _cursor.getString(_cursorIndexOfLstCtrl);
        }
        _item.setLstCtrl(_tmpLstCtrl);
        final Boolean _tmpAlwMixPrd;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlwMixPrd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlwMixPrd);
        }
        if (_tmp == null) {
          _tmpAlwMixPrd = null;
        } else {
          _tmpAlwMixPrd = _tmp != 0;
        }
        _item.setAlwMixPrd(_tmpAlwMixPrd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public ValidationData getValidationData(final String Parent_id, final String SaveTask_id) {
    final String _sql = "SELECT * FROM ValidationData WHERE Parent_id=? and SaveTask_id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (SaveTask_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, SaveTask_id);
    }
    // The argument check runs after binding but before the query hits the database.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfToPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ToPackageId");
      final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgTyId");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SerialNo");
      final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BNo");
      final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LotNo");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LstCtrl");
      final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(_cursor, "AlwMixPrd");
      final ValidationData _result;
      // Only the first row is mapped; if several rows share the pair, the rest are ignored, and
      // with no ORDER BY which one comes first is not fixed.
      if (_cursor.moveToFirst()) {
        _result = new ValidationData();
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
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _result.setSaveTask_id(_tmpSaveTask_id);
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
        final String _tmpToPackageId;
        if (_cursor.isNull(_cursorIndexOfToPackageId)) {
          _tmpToPackageId = null;
        } else {
          _tmpToPackageId = _cursor.getString(_cursorIndexOfToPackageId);
        }
        _result.setToPackageId(_tmpToPackageId);
        final String _tmpPkgTyId;
        if (_cursor.isNull(_cursorIndexOfPkgTyId)) {
          _tmpPkgTyId = null;
        } else {
          _tmpPkgTyId = _cursor.getString(_cursorIndexOfPkgTyId);
        }
        _result.setPkgTyId(_tmpPkgTyId);
        final String _tmpSerialNo;
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _tmpSerialNo = null;
        } else {
          _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        }
        _result.setSerialNo(_tmpSerialNo);
        final String _tmpBNo;
        if (_cursor.isNull(_cursorIndexOfBNo)) {
          _tmpBNo = null;
        } else {
          _tmpBNo = _cursor.getString(_cursorIndexOfBNo);
        }
        _result.setBNo(_tmpBNo);
        final String _tmpLotNo;
        if (_cursor.isNull(_cursorIndexOfLotNo)) {
          _tmpLotNo = null;
        } else {
          _tmpLotNo = _cursor.getString(_cursorIndexOfLotNo);
        }
        _result.setLotNo(_tmpLotNo);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _result.setQty(_tmpQty);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpLstCtrl;
        if (_cursor.isNull(_cursorIndexOfLstCtrl)) {
          _tmpLstCtrl = null;
        } else {
          _tmpLstCtrl = _cursor.getString(_cursorIndexOfLstCtrl);
        }
        _result.setLstCtrl(_tmpLstCtrl);
        final Boolean _tmpAlwMixPrd;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlwMixPrd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlwMixPrd);
        }
        if (_tmp == null) {
          _tmpAlwMixPrd = null;
        } else {
          _tmpAlwMixPrd = _tmp != 0;
        }
        _result.setAlwMixPrd(_tmpAlwMixPrd);
      } else {
        // No matching row gives null, so callers must check before using the result.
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
    final String _sql = "SELECT Qty as TotalQty FROM ValidationData  WHERE Parent_id=? and PRCd=? and ExecutionItem_id=?";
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
        // The TotalQty alias is never looked up; the value is taken by position, from column 0.
        _result = _cursor.getInt(0);
      } else {
        // Only reached when no row matches, which makes 0 the result for a missing row.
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
    final String _sql = "SELECT COUNT(*) from ValidationData";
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
    final String _sql = "SELECT SUM(Qty) as TotalQty FROM ValidationData  WHERE Parent_id=?";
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
        // SUM over no rows still returns one row holding NULL, so moveToFirst succeeds and the
        // NULL reads as 0; for an unknown parent this line, not the else branch, produces the 0.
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
  public int sumQtyForToPackageId(final String Parent_id, final String ToPackageId) {
    final String _sql = "SELECT SUM(Qty) as TotalQty FROM ValidationData  WHERE Parent_id=? and ToPackageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    // Placeholder 2 is ToPackageId, matching the order in the SQL text.
    _argIndex = 2;
    if (ToPackageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ToPackageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // As in sumQty, the single SUM row is always present, and a NULL total reads as 0.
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
  public int sumQtyForToPackageIdAndPkgTyId(final String Parent_id, final String ToPackageId,
      final String PkgTyId) {
    final String _sql = "SELECT SUM(Qty) as TotalQty FROM ValidationData  WHERE Parent_id=? and ToPackageId=? and PkgTyId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (ToPackageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ToPackageId);
    }
    // Placeholder 3 is PkgTyId; all three placeholders must be bound before the query runs.
    _argIndex = 3;
    if (PkgTyId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PkgTyId);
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
  public int sumQtyForSerialNo(final String Parent_id, final String SerialNo) {
    final String _sql = "SELECT SUM(Qty) as TotalQty FROM ValidationData  WHERE Parent_id=? and SerialNo=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (SerialNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, SerialNo);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // A serial number with no rows gives a NULL sum, read as 0.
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
  public int sumQtyForSerialNoPRCdWise(final String Parent_id, final String SerialNo,
      final String PRCd) {
    final String _sql = "SELECT SUM(Qty) as TotalQty FROM ValidationData  WHERE Parent_id=? and SerialNo=? and PRCd=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (SerialNo == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, SerialNo);
    }
    // Placeholder 3 is PRCd, the last filter in the SQL text.
    _argIndex = 3;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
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
  public List<ValidationData> getAllPallets(final String Parent_id, final String PRCd,
      final String ToPackageId) {
    final String _sql = "SELECT  * FROM ValidationData  WHERE Parent_id=? and ToPackageId=? and PRCd=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    // ToPackageId goes to placeholder 2 and PRCd to placeholder 3; swapping them would compare
    // each value with the wrong column and match nothing.
    if (ToPackageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ToPackageId);
    }
    _argIndex = 3;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfToPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ToPackageId");
      final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgTyId");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SerialNo");
      final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BNo");
      final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LotNo");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LstCtrl");
      final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(_cursor, "AlwMixPrd");
      final List<ValidationData> _result = new ArrayList<ValidationData>(_cursor.getCount());
      // Each matching row is mapped the same way as in getAll, so every column is filled and none
      // is skipped.
      while(_cursor.moveToNext()) {
        final ValidationData _item;
        _item = new ValidationData();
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
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _item.setSaveTask_id(_tmpSaveTask_id);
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
        final String _tmpToPackageId;
        if (_cursor.isNull(_cursorIndexOfToPackageId)) {
          _tmpToPackageId = null;
        } else {
          _tmpToPackageId = _cursor.getString(_cursorIndexOfToPackageId);
        }
        _item.setToPackageId(_tmpToPackageId);
        final String _tmpPkgTyId;
        if (_cursor.isNull(_cursorIndexOfPkgTyId)) {
          _tmpPkgTyId = null;
        } else {
          _tmpPkgTyId = _cursor.getString(_cursorIndexOfPkgTyId);
        }
        _item.setPkgTyId(_tmpPkgTyId);
        final String _tmpSerialNo;
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _tmpSerialNo = null;
        } else {
          _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        }
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpBNo;
        if (_cursor.isNull(_cursorIndexOfBNo)) {
          _tmpBNo = null;
        } else {
          _tmpBNo = _cursor.getString(_cursorIndexOfBNo);
        }
        _item.setBNo(_tmpBNo);
        final String _tmpLotNo;
        if (_cursor.isNull(_cursorIndexOfLotNo)) {
          _tmpLotNo = null;
        } else {
          _tmpLotNo = _cursor.getString(_cursorIndexOfLotNo);
        }
        _item.setLotNo(_tmpLotNo);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpLstCtrl;
        if (_cursor.isNull(_cursorIndexOfLstCtrl)) {
          _tmpLstCtrl = null;
        } else {
          _tmpLstCtrl = _cursor.getString(_cursorIndexOfLstCtrl);
        }
        _item.setLstCtrl(_tmpLstCtrl);
        final Boolean _tmpAlwMixPrd;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlwMixPrd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlwMixPrd);
        }
        if (_tmp == null) {
          _tmpAlwMixPrd = null;
        } else {
          _tmpAlwMixPrd = _tmp != 0;
        }
        _item.setAlwMixPrd(_tmpAlwMixPrd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<ValidationData> getAllPalletsByPackageId(final String Parent_id,
      final String ToPackageId) {
    final String _sql = "SELECT  * FROM ValidationData  WHERE Parent_id=? and ToPackageId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    // Placeholder 2 is ToPackageId, matching the order of the SQL text.
    _argIndex = 2;
    if (ToPackageId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ToPackageId);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfExecutionItemId = CursorUtil.getColumnIndexOrThrow(_cursor, "ExecutionItem_id");
      final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(_cursor, "PRCd");
      final int _cursorIndexOfToPackageId = CursorUtil.getColumnIndexOrThrow(_cursor, "ToPackageId");
      final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(_cursor, "PkgTyId");
      final int _cursorIndexOfSerialNo = CursorUtil.getColumnIndexOrThrow(_cursor, "SerialNo");
      final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(_cursor, "BNo");
      final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(_cursor, "LotNo");
      final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(_cursor, "Qty");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(_cursor, "LstCtrl");
      final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(_cursor, "AlwMixPrd");
      final List<ValidationData> _result = new ArrayList<ValidationData>(_cursor.getCount());
      // The mapping loop is the same as in the other list queries, so any new column must be added
      // to every loop together.
      while(_cursor.moveToNext()) {
        final ValidationData _item;
        _item = new ValidationData();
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
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _item.setSaveTask_id(_tmpSaveTask_id);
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
        final String _tmpToPackageId;
        if (_cursor.isNull(_cursorIndexOfToPackageId)) {
          _tmpToPackageId = null;
        } else {
          _tmpToPackageId = _cursor.getString(_cursorIndexOfToPackageId);
        }
        _item.setToPackageId(_tmpToPackageId);
        final String _tmpPkgTyId;
        if (_cursor.isNull(_cursorIndexOfPkgTyId)) {
          _tmpPkgTyId = null;
        } else {
          _tmpPkgTyId = _cursor.getString(_cursorIndexOfPkgTyId);
        }
        _item.setPkgTyId(_tmpPkgTyId);
        final String _tmpSerialNo;
        if (_cursor.isNull(_cursorIndexOfSerialNo)) {
          _tmpSerialNo = null;
        } else {
          _tmpSerialNo = _cursor.getString(_cursorIndexOfSerialNo);
        }
        _item.setSerialNo(_tmpSerialNo);
        final String _tmpBNo;
        if (_cursor.isNull(_cursorIndexOfBNo)) {
          _tmpBNo = null;
        } else {
          _tmpBNo = _cursor.getString(_cursorIndexOfBNo);
        }
        _item.setBNo(_tmpBNo);
        final String _tmpLotNo;
        if (_cursor.isNull(_cursorIndexOfLotNo)) {
          _tmpLotNo = null;
        } else {
          _tmpLotNo = _cursor.getString(_cursorIndexOfLotNo);
        }
        _item.setLotNo(_tmpLotNo);
        final int _tmpQty;
        _tmpQty = _cursor.getInt(_cursorIndexOfQty);
        _item.setQty(_tmpQty);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpLstCtrl;
        if (_cursor.isNull(_cursorIndexOfLstCtrl)) {
          _tmpLstCtrl = null;
        } else {
          _tmpLstCtrl = _cursor.getString(_cursorIndexOfLstCtrl);
        }
        _item.setLstCtrl(_tmpLstCtrl);
        final Boolean _tmpAlwMixPrd;
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfAlwMixPrd)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfAlwMixPrd);
        }
        if (_tmp == null) {
          _tmpAlwMixPrd = null;
        } else {
          _tmpAlwMixPrd = _tmp != 0;
        }
        _item.setAlwMixPrd(_tmpAlwMixPrd);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no type converter is used: the only non-text, non-number field,
  // AlwMixPrd, is converted inline to and from 1/0/NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
