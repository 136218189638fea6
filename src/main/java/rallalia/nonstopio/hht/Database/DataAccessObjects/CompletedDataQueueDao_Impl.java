/*
 * Stores and reads CompletedDataQueue rows in SQLite through Room's RoomDatabase, implementing
 * CompletedDataQueueDao. The constructor prepares two reusable statements. One is an insert
 * adapter that maps each entity's nineteen fields onto numbered parameters; the other deletes rows
 * filtered by User_id. insert and deleteByUser_id each run inside their own transaction. getAll
 * opens a cursor, maps each row back into a new entity, and closes the cursor before returning.
 * Boolean fields are stored as 1 or 0 integers and the date goes through Converters as a long
 * timestamp, with null kept as SQL NULL in both directions.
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
import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class CompletedDataQueueDao_Impl implements CompletedDataQueueDao {
  // Database handle shared by every method here; all statements, transactions and queries go
  // through it.
  private final RoomDatabase __db;

  // Reusable insert statement that is rebound for each entity passed to insert.
  private final EntityInsertionAdapter<CompletedDataQueue> __insertionAdapterOfCompletedDataQueue;

  // Shared delete statement; acquire and release around each use let Room reuse one compiled
  // statement across calls.
  private final SharedSQLiteStatement __preparedStmtOfDeleteByUser_id;

  public CompletedDataQueueDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfCompletedDataQueue = new EntityInsertionAdapter<CompletedDataQueue>(__db) {
      @Override
      public String createQuery() {
        // INSERT OR ABORT makes a row that breaks a constraint fail the statement with an
        // exception instead of being skipped or replaced. Because insert wraps the batch in a
        // transaction that is then never marked successful, earlier rows of the same call are
        // rolled back too.
        return "INSERT OR ABORT INTO `CompletedDataQueue` (`Id`,`Parent_id`,`User_id`,`api_type`,`status`,`api_message`,`api_call_done`,`task_opened`,`allocated`,`GrpNm`,`ActNm`,`CL`,`SCId`,`PriWFStepInsId`,`WFStepInsId`,`ScannedQty`,`TaskNo`,`JobNo`,`date`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, CompletedDataQueue value) {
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
        // The nullable Boolean is stored as an integer: true becomes 1, false becomes 0, and null
        // stays NULL. All three states survive the round trip that getAll reverses; task_opened
        // and allocated below follow the same rule.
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
        // The date is turned into a long by Converters.dateToTimestamp, and a null result is
        // stored as NULL. In getAll's descending date order such rows come after dated ones,
        // because SQLite ranks NULL below every value.
        final Long _tmp_3 = Converters.dateToTimestamp(value.getDate());
        if (_tmp_3 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_3);
        }
      }
    };
    this.__preparedStmtOfDeleteByUser_id = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from CompletedDataQueue where User_id=? ;";
        return _query;
      }
    };
  }

  @Override
  public void insert(final CompletedDataQueue... completedDataQueues) {
    // Room rejects this blocking call while a suspending transaction is active on the thread. The
    // explicit transaction makes the whole varargs batch commit together or not at all.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // An empty array inserts nothing but still opens and commits an empty transaction.
      __insertionAdapterOfCompletedDataQueue.insert(completedDataQueues);
      __db.setTransactionSuccessful();
    } finally {
      // endTransaction commits only if setTransactionSuccessful ran. An exception from the insert
      // skips that call, so the batch is rolled back.
      __db.endTransaction();
    }
  }

  @Override
  public void deleteByUser_id(final String User_id) {
    __db.assertNotSuspendingTransaction();
    // The shared statement is acquired before the transaction and released in the finally block,
    // so it returns for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteByUser_id.acquire();
    int _argIndex = 1;
    // A null id binds NULL, and since User_id=NULL is never true in SQL, that call deletes no
    // rows.
    if (User_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, User_id);
    }
    __db.beginTransaction();
    try {
      // The number of removed rows returned here is discarded, so callers cannot tell whether
      // anything matched.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteByUser_id.release(_stmt);
    }
  }

  @Override
  public List<CompletedDataQueue> getAll(final String User_id) {
    // Rows come back newest first by the stored timestamp. A null User_id matches nothing here as
    // well and yields an empty list.
    final String _sql = "SELECT * FROM CompletedDataQueue where  User_id=? order by date desc;";
    // RoomSQLiteQuery.acquire hands out a pooled query object sized for one argument. It must be
    // released, which the finally block does after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (User_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, User_id);
    }
    __db.assertNotSuspendingTransaction();
    // The cursor is neither copied into memory nor given a cancellation signal, so it stays open
    // on the database until the finally block closes it.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are looked up by name once, before the loop. getColumnIndexOrThrow throws
      // if the result lacks any of these columns, so a schema without one fails here rather than
      // leaving a field null.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfParentId = CursorUtil.getColumnIndexOrThrow(_cursor, "Parent_id");
      final int _cursorIndexOfUserId = CursorUtil.getColumnIndexOrThrow(_cursor, "User_id");
      final int _cursorIndexOfApiType = CursorUtil.getColumnIndexOrThrow(_cursor, "api_type");
      final int _cursorIndexOfStatus = CursorUtil.getColumnIndexOrThrow(_cursor, "status");
      final int _cursorIndexOfApiMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "api_message");
      final int _cursorIndexOfApiCallDone = CursorUtil.getColumnIndexOrThrow(_cursor, "api_call_done");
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
      // Presizing to getCount gives the list room for every row; an empty table returns an empty
      // list, never null.
      final List<CompletedDataQueue> _result = new ArrayList<CompletedDataQueue>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final CompletedDataQueue _item;
        // Each row gets a fresh entity filled through setters, except the three Boolean flags,
        // which are assigned to public fields directly.
        _item = new CompletedDataQueue();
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
        // Stored integers map back to Boolean by a non-zero test. For example, 1 gives true, 0
        // gives false, any other non-zero value such as 2 also gives true, and NULL stays null.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfApiCallDone)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfApiCallDone);
        }
        final Boolean _tmp_1;
        if (_tmp == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _tmp != 0;
        }
        _item.api_call_done = _tmp_1;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfTaskOpened)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfTaskOpened);
        }
        final Boolean _tmp_3;
        if (_tmp_2 == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _tmp_2 != 0;
        }
        _item.task_opened = _tmp_3;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfAllocated)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfAllocated);
        }
        final Boolean _tmp_5;
        if (_tmp_4 == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _tmp_4 != 0;
        }
        _item.allocated = _tmp_5;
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
        final Long _tmp_6;
        if (_cursor.isNull(_cursorIndexOfDate)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getLong(_cursorIndexOfDate);
        }
        // Converters.fromTimestamp receives the raw long, or null for a NULL column, and builds
        // the entity's date from it.
        _item.setDate(Converters.fromTimestamp(_tmp_6));
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor before releasing the statement returns both resources even when mapping
      // a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list, so this implementation declares no type converters for Room to supply;
  // Converters is called statically instead.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
