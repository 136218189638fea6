/*
 * Stores and reads ScannedDataQueue rows in a SQLite table through Room, implementing
 * ScannedDataQueueDao. Writes go through either the insertion adapter, which maps nineteen entity
 * properties onto positional parameters, or one of seven reusable DELETE and UPDATE statements set
 * up in the constructor; each write runs in its own transaction and hands its statement back
 * afterward. Reads bind their arguments to a pooled query, map each cursor row back onto a fresh
 * entity by column name, and close the cursor and release the query in a finally block. The
 * task_opened, api_call_done, api_type and status columns decide which rows getTaskForSync
 * returns, so the update methods that set them decide when a row becomes eligible again.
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
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Apart from the database and the reusable statement holders, no state is kept between calls, so
 * the public methods can be called in any order.
 */
public final class ScannedDataQueueDao_Impl implements ScannedDataQueueDao {
  /**
   * All writes open and close transactions on this database, and all reads run their queries
   * against it.
   */
  private final RoomDatabase __db;

  /**
   * Holds the nineteen-column INSERT and binds one entity to it per row; only insert uses it.
   */
  private final EntityInsertionAdapter<ScannedDataQueue> __insertionAdapterOfScannedDataQueue;

  /**
   * Each SharedSQLiteStatement is acquired at the start of one call and released in that call's
   * finally block, so the compiled statement is reused by later calls instead of the SQL being
   * prepared again.
   */
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfRemoveFromQueue;

  private final SharedSQLiteStatement __preparedStmtOfSetAPICallForTask;

  private final SharedSQLiteStatement __preparedStmtOfSetAPICallMessageForTask;

  private final SharedSQLiteStatement __preparedStmtOfSetOpenTaskById;

  private final SharedSQLiteStatement __preparedStmtOfUpdateApiTypeAndStatusById;

  private final SharedSQLiteStatement __preparedStmtOfResetTask;

  /**
   * Only creates the adapter and the statement holders; each createQuery below supplies its SQL
   * when that statement is acquired.
   */
  public ScannedDataQueueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScannedDataQueue = new EntityInsertionAdapter<ScannedDataQueue>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement with an exception instead of
        // replacing or skipping the row; the nineteen placeholders line up in order with the
        // column list.
        return "INSERT OR ABORT INTO `ScannedDataQueue` (`Id`,`Parent_id`,`User_id`,`api_type`,`status`,`api_message`,`api_call_done`,`task_opened`,`allocated`,`GrpNm`,`ActNm`,`CL`,`SCId`,`PriWFStepInsId`,`WFStepInsId`,`ScannedQty`,`TaskNo`,`JobNo`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills positions 1 to 19 in the same order as the column list, so adding or moving a column
      // means changing both the SQL and every index here.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScannedDataQueue value) {
        // Each nullable text property binds as SQL NULL when its getter returns null, because
        // bindString cannot take a null; positions 1 to 6 are all text.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getParent_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getParent_id());
        }
        if (value.getUser_id() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUser_id());
        }
        if (value.getApi_type() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getApi_type());
        }
        if (value.getStatus() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getStatus());
        }
        if (value.getApi_message() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getApi_message());
        }
        // A Boolean flag becomes 1, 0 or NULL, so a null flag stays distinct from false in the row
        // and reads back as null; a flag stored as NULL also fails the =0 tests in getTaskForSync.
        final Integer _tmp;
        if (value.api_call_done == null) {
          _tmp = null;
        } else {
          _tmp = value.api_call_done ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp);
        }
        final Integer _tmp_1;
        if (value.task_opened == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.task_opened ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_1);
        }
        final Integer _tmp_2;
        if (value.allocated == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.allocated ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_2);
        }
        // Positions 10 to 18 are text again and follow the same null-to-NULL rule.
        if (value.getGrpNm() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getGrpNm());
        }
        if (value.getActNm() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getActNm());
        }
        if (value.getCL() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getCL());
        }
        if (value.getSCId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getSCId());
        }
        if (value.getPriWFStepInsId() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getPriWFStepInsId());
        }
        if (value.getWFStepInsId() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getWFStepInsId());
        }
        if (value.getScannedQty() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getScannedQty());
        }
        if (value.getTaskNo() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getTaskNo());
        }
        if (value.getJobNo() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getJobNo());
        }
        // The date is stored as the Long that Converters.dateToTimestamp returns; a null result
        // stores NULL, which SQLite sorts after every dated row in the descending order used by
        // getAllByUserId and getTaskForSync.
        final Long _tmp_3 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
      }
    };
    // Has no WHERE clause, so it deletes the rows of every user.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScannedDataQueue";
        return _query;
      }
    };
    this.__preparedStmtOfRemoveFromQueue = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // A null Id binds NULL, and Id=NULL is never true in SQL, so that call deletes nothing.
        final String _query = "delete from ScannedDataQueue where Id=?;";
        return _query;
      }
    };
    this.__preparedStmtOfSetAPICallForTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // SQLite matches the lower-case id to the Id column because identifiers ignore case.
        // Setting api_call_done to 1 takes the row out of getTaskForSync, which requires 0.
        final String _query = "UPDATE ScannedDataQueue SET status=? ,api_call_done=1 where id=?;";
        return _query;
      }
    };
    this.__preparedStmtOfSetAPICallMessageForTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Blanking api_type also keeps the row out of getTaskForSync, which requires api_type<>'';
        // status and api_message are stored as given, NULL included.
        final String _query = "UPDATE ScannedDataQueue SET api_type='', status=? ,api_message=? where id=?;";
        return _query;
      }
    };
    this.__preparedStmtOfSetOpenTaskById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // task_opened takes the int exactly as passed; readers treat any non-zero value as true,
        // while getTaskForSync matches only 0.
        final String _query = "UPDATE ScannedDataQueue SET task_opened=? where id=?;";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateApiTypeAndStatusById = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Forcing task_opened to 0 and setting a non-empty api_type can make a row eligible for
        // getTaskForSync again, provided api_call_done is 0 and status is not 'In Queue'.
        final String _query = "UPDATE ScannedDataQueue SET api_type=?,status=?,task_opened=0 where id=?;";
        return _query;
      }
    };
    this.__preparedStmtOfResetTask = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Blanking api_type and setting task_opened to 1 each exclude the row from getTaskForSync,
        // and api_call_done 0 undoes setAPICallForTask; the api_message text is fixed here rather
        // than passed in.
        final String _query = "UPDATE ScannedDataQueue SET api_type='', ScannedQty=?,status=?,api_call_done=0,task_opened=1,api_message='Scanned Data Not Submitted' where id=?;";
        return _query;
      }
    };
  }

  /**
   * Every row passed in one call is written in a single transaction: if any row throws,
   * setTransactionSuccessful is skipped and endTransaction rolls back the rows of that call
   * already inserted. An empty array commits an empty transaction.
   */
  @Override
  public void insert(final ScannedDataQueue... scannedDataQueue) {
    // Room throws here if the call is made inside a suspending transaction, before any work
    // starts.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScannedDataQueue.insert(scannedDataQueue);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction opens and released in the finally block
    // after endTransaction, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      // endTransaction commits only after setTransactionSuccessful; a throw from the delete skips
      // this line and the delete is rolled back.
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  /**
   * Deletes rows whose Id equals the argument; an Id that matches no row changes nothing and
   * raises nothing.
   */
  @Override
  public void removeFromQueue(final String Id) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfRemoveFromQueue.acquire();
    // The single parameter sits at position 1 of the DELETE.
    int _argIndex = 1;
    if (Id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Id);
    }
    __db.beginTransaction();
    try {
      // The affected-row count that executeUpdateDelete returns is discarded, so callers cannot
      // tell whether the Id existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfRemoveFromQueue.release(_stmt);
    }
  }

  /**
   * Sets the status and marks the API call done for one id, in one transaction.
   */
  @Override
  public void setAPICallForTask(final String id, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAPICallForTask.acquire();
    // Parameters bind in SQL order, status at 1 and id at 2, the reverse of the method's argument
    // order; swapping them would write the id into status and match on the status.
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAPICallForTask.release(_stmt);
    }
  }

  /**
   * Clears api_type and stores the status and message for one id, in one transaction.
   */
  @Override
  public void setAPICallMessageForTask(final String id, final String status, final String Message) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetAPICallMessageForTask.acquire();
    // Positions follow the SQL: status 1, Message 2, id 3, which is the SET list and then the
    // WHERE clause.
    int _argIndex = 1;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 2;
    if (Message == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, Message);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetAPICallMessageForTask.release(_stmt);
    }
  }

  /**
   * Stores task_opened for one id as the int given.
   */
  @Override
  public void setOpenTaskById(final String id, final int task_opened) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfSetOpenTaskById.acquire();
    int _argIndex = 1;
    // No null check is needed for a primitive int; for example, passing 1 stores 1, which
    // getTaskForSync then skips until something sets it back to 0.
    _stmt.bindLong(_argIndex, task_opened);
    _argIndex = 2;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfSetOpenTaskById.release(_stmt);
    }
  }

  /**
   * Sets api_type and status and reopens the row for sync by forcing task_opened to 0.
   */
  @Override
  public void updateApiTypeAndStatusById(final String id, final String api_type,
      final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateApiTypeAndStatusById.acquire();
    // api_type binds at 1 and status at 2 although status is the third argument. A null api_type
    // stores NULL, and NULL<>'' is not true, so that row still stays out of getTaskForSync.
    int _argIndex = 1;
    if (api_type == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, api_type);
    }
    _argIndex = 2;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateApiTypeAndStatusById.release(_stmt);
    }
  }

  /**
   * Writes a new ScannedQty and status and returns the row to an opened, unsent state with the
   * fixed message.
   */
  @Override
  public void resetTask(final String id, final String ScannedQty, final String status) {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfResetTask.acquire();
    // ScannedQty binds at 1, status at 2 and id at 3, following the SET list rather than the
    // parameter order, where id comes first.
    int _argIndex = 1;
    if (ScannedQty == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, ScannedQty);
    }
    _argIndex = 2;
    if (status == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, status);
    }
    _argIndex = 3;
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfResetTask.release(_stmt);
    }
  }

  /**
   * Returns the first row matching both Parent_id and User_id, or null when none match. With no
   * ORDER BY, SQLite decides which of several matching rows comes first.
   */
  @Override
  public ScannedDataQueue getScannedDataQueue(final String Parent_id, final String User_id) {
    final String _sql = "SELECT * FROM ScannedDataQueue where Parent_id=? and User_id=?;";
    // The pooled query is sized for two parameters; the finally block releases it only after the
    // cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Columns are looked up by name, so the column order of SELECT * does not matter; a column
      // missing from the table makes getColumnIndexOrThrow throw before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "User_id");
      final int _cursorIndexOfApiType = CursorUtil.getColumnIndexOrThrow(_cursor, "api_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "api_message");
      final int _cursorIndexOfCallDone = CursorUtil.getColumnIndexOrThrow(_cursor, "api_call_done");
      final int _cursorIndexOfTaskOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "task_opened");
      final int _cursorIndexOfAllocated = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated");
      final int _cursorIndexOfGrpNm = CursorUtil.getColumnIndexOrThrow(_cursor, "GrpNm");
      final int _cursorIndexOfActNm = CursorUtil.getColumnIndexOrThrow(_cursor, "ActNm");
      final int _cursorIndexOfCL = CursorUtil.getColumnIndexOrThrow(_cursor, "CL");
      final int _cursorIndexOfSCId = CursorUtil.getColumnIndexOrThrow(_cursor, "SCId");
      final int _cursorIndexOfPriWFStepInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "PriWFStepInsId");
      final int _cursorIndexOfWFStepInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "WFStepInsId");
      final int _cursorIndexOfScannedQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ScannedQty");
      final int _cursorIndexOfTaskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskNo");
      final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(_cursor, "JobNo");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      final ScannedDataQueue _result;
      // moveToFirst is false for an empty result, which is where the null return comes from.
      if (_cursor.moveToFirst()) {
        _result = new ScannedDataQueue();
        final String _tmpId;
        // Each text column maps SQL NULL to a Java null rather than to an empty string.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _result.setParent_id(_tmpParent_id);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _result.setUser_id(_tmpUser_id);
        final String _tmpApi_type;
        if (_cursor.isNull(_cursorIndexOfApiType)) {
          _tmpApi_type = null;
        } else {
          _tmpApi_type = _cursor.getString(_cursorIndexOfApiType);
        }
        _result.setApi_type(_tmpApi_type);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _result.setStatus(_tmpStatus);
        final String _tmpApi_message;
        if (_cursor.isNull(_cursorIndexOfApiMessage)) {
          _tmpApi_message = null;
        } else {
          _tmpApi_message = _cursor.getString(_cursorIndexOfApiMessage);
        }
        _result.setApi_message(_tmpApi_message);
        // Flags are read through a nullable Integer: NULL stays null, 0 gives false, and any other
        // value, 2 for example, gives true.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCallDone)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCallDone);
        }
        final Boolean _tmpApi_call_done;
        if (_tmp == null) {
          _tmpApi_call_done = null;
        } else {
          _tmpApi_call_done = _tmp != 0;
        }
        // The three flags are assigned straight to fields, while every other property goes through
        // its setter, matching how bind reads them.
        _result.api_call_done = _tmpApi_call_done;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTaskOpened)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTaskOpened);
        }
        final Boolean _tmptask_opened;
        if (_tmp_1 == null) {
          _tmptask_opened = null;
        } else {
          _tmptask_opened = _tmp_1 != 0;
        }
        _result.task_opened = _tmptask_opened;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllocated);
        }
        final Boolean _tmpallocated;
        if (_tmp_2 == null) {
          _tmpallocated = null;
        } else {
          _tmpallocated = _tmp_2 != 0;
        }
        _result.allocated = _tmpallocated;
        final String _tmpGrpNm;
        if (_cursor.isNull(_cursorIndexOfGrpNm)) {
          _tmpGrpNm = null;
        } else {
          _tmpGrpNm = _cursor.getString(_cursorIndexOfGrpNm);
        }
        _result.setGrpNm(_tmpGrpNm);
        final String _tmpActNm;
        if (_cursor.isNull(_cursorIndexOfActNm)) {
          _tmpActNm = null;
        } else {
          _tmpActNm = _cursor.getString(_cursorIndexOfActNm);
        }
        _result.setActNm(_tmpActNm);
        final String _tmpCL;
        if (_cursor.isNull(_cursorIndexOfCL)) {
          _tmpCL = null;
        } else {
          _tmpCL = _cursor.getString(_cursorIndexOfCL);
        }
        _result.setCL(_tmpCL);
        final String _tmpSCId;
        if (_cursor.isNull(_cursorIndexOfSCId)) {
          _tmpSCId = null;
        } else {
          _tmpSCId = _cursor.getString(_cursorIndexOfSCId);
        }
        _result.setSCId(_tmpSCId);
        final String _tmpPriWFStepInsId;
        if (_cursor.isNull(_cursorIndexOfPriWFStepInsId)) {
          _tmpPriWFStepInsId = null;
        } else {
          _tmpPriWFStepInsId = _cursor.getString(_cursorIndexOfPriWFStepInsId);
        }
        _result.setPriWFStepInsId(_tmpPriWFStepInsId);
        final String _tmpWFStepInsId;
        if (_cursor.isNull(_cursorIndexOfWFStepInsId)) {
          _tmpWFStepInsId = null;
        } else {
          _tmpWFStepInsId = _cursor.getString(_cursorIndexOfWFStepInsId);
        }
        _result.setWFStepInsId(_tmpWFStepInsId);
        final String _tmpScannedQty;
        if (_cursor.isNull(_cursorIndexOfScannedQty)) {
          _tmpScannedQty = null;
        } else {
          _tmpScannedQty = _cursor.getString(_cursorIndexOfScannedQty);
        }
        _result.setScannedQty(_tmpScannedQty);
        final String _tmpTaskNo;
        if (_cursor.isNull(_cursorIndexOfTaskNo)) {
          _tmpTaskNo = null;
        } else {
          _tmpTaskNo = _cursor.getString(_cursorIndexOfTaskNo);
        }
        _result.setTaskNo(_tmpTaskNo);
        final String _tmpJobNo;
        if (_cursor.isNull(_cursorIndexOfJobNo)) {
          _tmpJobNo = null;
        } else {
          _tmpJobNo = _cursor.getString(_cursorIndexOfJobNo);
        }
        _result.setJobNo(_tmpJobNo);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        // The stored Long, or null for a NULL column, goes to Converters.fromTimestamp to rebuild
        // the date.
        _result.setDate(Converters.fromTimestamp(_tmp_3));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Lists every row of one user as new entities, newest date first. It returns an empty list, not
   * null, when the user has none, and a null User_id binds NULL, which matches no row.
   */
  @Override
  public List<ScannedDataQueue> getAllByUserId(final String User_id) {
    final String _sql = "SELECT * FROM ScannedDataQueue where  User_id=?  order by date desc;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "User_id");
      final int _cursorIndexOfApiType = CursorUtil.getColumnIndexOrThrow(_cursor, "api_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "api_message");
      final int _cursorIndexOfCallDone = CursorUtil.getColumnIndexOrThrow(_cursor, "api_call_done");
      final int _cursorIndexOfTaskOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "task_opened");
      final int _cursorIndexOfAllocated = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated");
      final int _cursorIndexOfGrpNm = CursorUtil.getColumnIndexOrThrow(_cursor, "GrpNm");
      final int _cursorIndexOfActNm = CursorUtil.getColumnIndexOrThrow(_cursor, "ActNm");
      final int _cursorIndexOfCL = CursorUtil.getColumnIndexOrThrow(_cursor, "CL");
      final int _cursorIndexOfSCId = CursorUtil.getColumnIndexOrThrow(_cursor, "SCId");
      final int _cursorIndexOfPriWFStepInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "PriWFStepInsId");
      final int _cursorIndexOfWFStepInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "WFStepInsId");
      final int _cursorIndexOfScannedQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ScannedQty");
      final int _cursorIndexOfTaskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskNo");
      final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(_cursor, "JobNo");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The list is pre-sized to the cursor's row count, so adding the rows never grows it.
      final List<ScannedDataQueue> _result = new ArrayList<ScannedDataQueue>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits each row exactly once,
      // including the first.
      while (_cursor.moveToNext()) {
        final ScannedDataQueue _item;
        _item = new ScannedDataQueue();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParent_id(_tmpParent_id);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpApi_type;
        if (_cursor.isNull(_cursorIndexOfApiType)) {
          _tmpApi_type = null;
        } else {
          _tmpApi_type = _cursor.getString(_cursorIndexOfApiType);
        }
        _item.setApi_type(_tmpApi_type);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpApi_message;
        if (_cursor.isNull(_cursorIndexOfApiMessage)) {
          _tmpApi_message = null;
        } else {
          _tmpApi_message = _cursor.getString(_cursorIndexOfApiMessage);
        }
        _item.setApi_message(_tmpApi_message);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCallDone)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCallDone);
        }
        final Boolean _tmpApi_call_done;
        if (_tmp == null) {
          _tmpApi_call_done = null;
        } else {
          _tmpApi_call_done = _tmp != 0;
        }
        _item.api_call_done = _tmpApi_call_done;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTaskOpened)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTaskOpened);
        }
        final Boolean _tmptask_opened;
        if (_tmp_1 == null) {
          _tmptask_opened = null;
        } else {
          _tmptask_opened = _tmp_1 != 0;
        }
        _item.task_opened = _tmptask_opened;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllocated);
        }
        final Boolean _tmpallocated;
        if (_tmp_2 == null) {
          _tmpallocated = null;
        } else {
          _tmpallocated = _tmp_2 != 0;
        }
        _item.allocated = _tmpallocated;
        final String _tmpGrpNm;
        if (_cursor.isNull(_cursorIndexOfGrpNm)) {
          _tmpGrpNm = null;
        } else {
          _tmpGrpNm = _cursor.getString(_cursorIndexOfGrpNm);
        }
        _item.setGrpNm(_tmpGrpNm);
        final String _tmpActNm;
        if (_cursor.isNull(_cursorIndexOfActNm)) {
          _tmpActNm = null;
        } else {
          _tmpActNm = _cursor.getString(_cursorIndexOfActNm);
        }
        _item.setActNm(_tmpActNm);
        final String _tmpCL;
        if (_cursor.isNull(_cursorIndexOfCL)) {
          _tmpCL = null;
        } else {
          _tmpCL = _cursor.getString(_cursorIndexOfCL);
        }
        _item.setCL(_tmpCL);
        final String _tmpSCId;
        if (_cursor.isNull(_cursorIndexOfSCId)) {
          _tmpSCId = null;
        } else {
          _tmpSCId = _cursor.getString(_cursorIndexOfSCId);
        }
        _item.setSCId(_tmpSCId);
        final String _tmpPriWFStepInsId;
        if (_cursor.isNull(_cursorIndexOfPriWFStepInsId)) {
          _tmpPriWFStepInsId = null;
        } else {
          _tmpPriWFStepInsId = _cursor.getString(_cursorIndexOfPriWFStepInsId);
        }
        _item.setPriWFStepInsId(_tmpPriWFStepInsId);
        final String _tmpWFStepInsId;
        if (_cursor.isNull(_cursorIndexOfWFStepInsId)) {
          _tmpWFStepInsId = null;
        } else {
          _tmpWFStepInsId = _cursor.getString(_cursorIndexOfWFStepInsId);
        }
        _item.setWFStepInsId(_tmpWFStepInsId);
        final String _tmpScannedQty;
        if (_cursor.isNull(_cursorIndexOfScannedQty)) {
          _tmpScannedQty = null;
        } else {
          _tmpScannedQty = _cursor.getString(_cursorIndexOfScannedQty);
        }
        _item.setScannedQty(_tmpScannedQty);
        final String _tmpTaskNo;
        if (_cursor.isNull(_cursorIndexOfTaskNo)) {
          _tmpTaskNo = null;
        } else {
          _tmpTaskNo = _cursor.getString(_cursorIndexOfTaskNo);
        }
        _item.setTaskNo(_tmpTaskNo);
        final String _tmpJobNo;
        if (_cursor.isNull(_cursorIndexOfJobNo)) {
          _tmpJobNo = null;
        } else {
          _tmpJobNo = _cursor.getString(_cursorIndexOfJobNo);
        }
        _item.setJobNo(_tmpJobNo);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        _item.setDate(Converters.fromTimestamp(_tmp_3));
        // Rows are appended in cursor order, which keeps the date-descending sort.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Selects one user's rows that are ready to send, newest first: task_opened 0, api_call_done 0,
   * a non-empty api_type, and a status other than 'In Queue'. A NULL in any of these columns makes
   * its comparison NULL, so the row is left out; for example, a row inserted with a null api_type
   * never appears until updateApiTypeAndStatusById sets one.
   */
  @Override
  public List<ScannedDataQueue> getTaskForSync(final String User_id) {
    // Trace: after resetTask a row has api_type '' and task_opened 1, so it fails two tests.
    // updateApiTypeAndStatusById with a non-empty api_type and a status other than 'In Queue' then
    // sets task_opened to 0, and because resetTask left api_call_done at 0, the row now passes.
    final String _sql = "SELECT * FROM ScannedDataQueue where  User_id=? and task_opened=0 and api_call_done=0 and api_type<>'' and status <> 'In Queue'  order by date desc;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "User_id");
      final int _cursorIndexOfApiType = CursorUtil.getColumnIndexOrThrow(_cursor, "api_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "api_message");
      final int _cursorIndexOfCallDone = CursorUtil.getColumnIndexOrThrow(_cursor, "api_call_done");
      final int _cursorIndexOfTaskOpened = CursorUtil.getColumnIndexOrThrow(_cursor, "task_opened");
      final int _cursorIndexOfAllocated = CursorUtil.getColumnIndexOrThrow(_cursor, "allocated");
      final int _cursorIndexOfGrpNm = CursorUtil.getColumnIndexOrThrow(_cursor, "GrpNm");
      final int _cursorIndexOfActNm = CursorUtil.getColumnIndexOrThrow(_cursor, "ActNm");
      final int _cursorIndexOfCL = CursorUtil.getColumnIndexOrThrow(_cursor, "CL");
      final int _cursorIndexOfSCId = CursorUtil.getColumnIndexOrThrow(_cursor, "SCId");
      final int _cursorIndexOfPriWFStepInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "PriWFStepInsId");
      final int _cursorIndexOfWFStepInsId = CursorUtil.getColumnIndexOrThrow(_cursor, "WFStepInsId");
      final int _cursorIndexOfScannedQty = CursorUtil.getColumnIndexOrThrow(_cursor, "ScannedQty");
      final int _cursorIndexOfTaskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskNo");
      final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(_cursor, "JobNo");
      final int _cursorIndexOfDate = CursorUtil.getColumnIndexOrThrow(_cursor, "date");
      // The row mapping below is the same as in getAllByUserId, and only the filter differs, so a
      // column change must be made in bind and in all three readers.
      final List<ScannedDataQueue> _result = new ArrayList<ScannedDataQueue>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScannedDataQueue _item;
        _item = new ScannedDataQueue();
        final String _tmpId;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmpId = null;
        } else {
          _tmpId = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmpId);
        final String _tmpParent_id;
        if (_cursor.isNull(_cursorIndexOfParentId)) {
          _tmpParent_id = null;
        } else {
          _tmpParent_id = _cursor.getString(_cursorIndexOfParentId);
        }
        _item.setParent_id(_tmpParent_id);
        final String _tmpUser_id;
        if (_cursor.isNull(_cursorIndexOfUserId)) {
          _tmpUser_id = null;
        } else {
          _tmpUser_id = _cursor.getString(_cursorIndexOfUserId);
        }
        _item.setUser_id(_tmpUser_id);
        final String _tmpApi_type;
        if (_cursor.isNull(_cursorIndexOfApiType)) {
          _tmpApi_type = null;
        } else {
          _tmpApi_type = _cursor.getString(_cursorIndexOfApiType);
        }
        _item.setApi_type(_tmpApi_type);
        final String _tmpStatus;
        if (_cursor.isNull(_cursorIndexOfStatus)) {
          _tmpStatus = null;
        } else {
          _tmpStatus = _cursor.getString(_cursorIndexOfStatus);
        }
        _item.setStatus(_tmpStatus);
        final String _tmpApi_message;
        if (_cursor.isNull(_cursorIndexOfApiMessage)) {
          _tmpApi_message = null;
        } else {
          _tmpApi_message = _cursor.getString(_cursorIndexOfApiMessage);
        }
        _item.setApi_message(_tmpApi_message);
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfCallDone)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfCallDone);
        }
        final Boolean _tmpApi_call_done;
        if (_tmp == null) {
          _tmpApi_call_done = null;
        } else {
          _tmpApi_call_done = _tmp != 0;
        }
        _item.api_call_done = _tmpApi_call_done;
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfTaskOpened)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfTaskOpened);
        }
        final Boolean _tmptask_opened;
        if (_tmp_1 == null) {
          _tmptask_opened = null;
        } else {
          _tmptask_opened = _tmp_1 != 0;
        }
        _item.task_opened = _tmptask_opened;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAllocated)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAllocated);
        }
        final Boolean _tmpallocated;
        if (_tmp_2 == null) {
          _tmpallocated = null;
        } else {
          _tmpallocated = _tmp_2 != 0;
        }
        _item.allocated = _tmpallocated;
        final String _tmpGrpNm;
        if (_cursor.isNull(_cursorIndexOfGrpNm)) {
          _tmpGrpNm = null;
        } else {
          _tmpGrpNm = _cursor.getString(_cursorIndexOfGrpNm);
        }
        _item.setGrpNm(_tmpGrpNm);
        final String _tmpActNm;
        if (_cursor.isNull(_cursorIndexOfActNm)) {
          _tmpActNm = null;
        } else {
          _tmpActNm = _cursor.getString(_cursorIndexOfActNm);
        }
        _item.setActNm(_tmpActNm);
        final String _tmpCL;
        if (_cursor.isNull(_cursorIndexOfCL)) {
          _tmpCL = null;
        } else {
          _tmpCL = _cursor.getString(_cursorIndexOfCL);
        }
        _item.setCL(_tmpCL);
        final String _tmpSCId;
        if (_cursor.isNull(_cursorIndexOfSCId)) {
          _tmpSCId = null;
        } else {
          _tmpSCId = _cursor.getString(_cursorIndexOfSCId);
        }
        _item.setSCId(_tmpSCId);
        final String _tmpPriWFStepInsId;
        if (_cursor.isNull(_cursorIndexOfPriWFStepInsId)) {
          _tmpPriWFStepInsId = null;
        } else {
          _tmpPriWFStepInsId = _cursor.getString(_cursorIndexOfPriWFStepInsId);
        }
        _item.setPriWFStepInsId(_tmpPriWFStepInsId);
        final String _tmpWFStepInsId;
        if (_cursor.isNull(_cursorIndexOfWFStepInsId)) {
          _tmpWFStepInsId = null;
        } else {
          _tmpWFStepInsId = _cursor.getString(_cursorIndexOfWFStepInsId);
        }
        _item.setWFStepInsId(_tmpWFStepInsId);
        final String _tmpScannedQty;
        if (_cursor.isNull(_cursorIndexOfScannedQty)) {
          _tmpScannedQty = null;
        } else {
          _tmpScannedQty = _cursor.getString(_cursorIndexOfScannedQty);
        }
        _item.setScannedQty(_tmpScannedQty);
        final String _tmpTaskNo;
        if (_cursor.isNull(_cursorIndexOfTaskNo)) {
          _tmpTaskNo = null;
        } else {
          _tmpTaskNo = _cursor.getString(_cursorIndexOfTaskNo);
        }
        _item.setTaskNo(_tmpTaskNo);
        final String _tmpJobNo;
        if (_cursor.isNull(_cursorIndexOfJobNo)) {
          _tmpJobNo = null;
        } else {
          _tmpJobNo = _cursor.getString(_cursorIndexOfJobNo);
        }
        _item.setJobNo(_tmpJobNo);
        final Long _tmp_3;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getLong(_cursorIndexOfDate);
        }
        // The date is rebuilt through the same converter as the other readers, so the Long written
        // by bind reads back the same way.
        _item.setDate(Converters.fromTimestamp(_tmp_3));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  /**
   * Counts the rows for one Parent_id and User_id pair; a null in either argument binds NULL,
   * which equals nothing, so the count is 0.
   */
  @Override
  public int count(final String Parent_id, final String User_id) {
    final String _sql = "SELECT COUNT(*) from ScannedDataQueue  where Parent_id =? and User_id=?;";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (Parent_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Parent_id);
    }
    _argIndex = 2;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) returns one row even when nothing matches, holding 0; the else branch only covers
      // a cursor with no rows at all.
      if (_cursor.moveToFirst()) {
        // Column 0 is the only column, the count itself.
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
   * Lists no converter classes to be supplied to the database; Converters is only reached here
   * through static calls.
   */
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
