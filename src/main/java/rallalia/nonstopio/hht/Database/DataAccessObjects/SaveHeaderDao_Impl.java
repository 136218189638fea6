/*
 * Stores and reads SaveHeader rows through Room, implementing SaveHeaderDao. The constructor
 * builds four statements on the shared RoomDatabase: an insert adapter and an update adapter that
 * bind an entity's fourteen fields to SQL parameters, and two reusable delete statements (all
 * rows, or the rows with one SaveTask_id). Each write wraps its statement in its own transaction,
 * and each method first asserts it is not running inside a suspending transaction. The three reads
 * run fresh pooled queries, find columns by name so SELECT * column order does not matter, and
 * turn SQL NULL into null String fields.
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

import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class SaveHeaderDao_Impl implements SaveHeaderDao {
  // Every method below opens and ends its transactions and runs its queries on this database, and
  // each adapter and shared statement was created against it.
  private final RoomDatabase __db;

  // Runs INSERT OR ABORT, so a constraint conflict such as an Id already in the table throws
  // instead of replacing the row; insert then rolls the transaction back.
  private final EntityInsertionAdapter<SaveHeader> __insertionAdapterOfSaveHeader;

  // Rewrites every column of the row whose Id equals the entity's Id; used only by
  // updateSaveHeader.
  private final EntityDeletionOrUpdateAdapter<SaveHeader> __updateAdapterOfSaveHeader;

  // Shared statements keep one compiled statement for reuse; callers must acquire it before use
  // and release it afterwards, as clear and delete do in their finally blocks.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  public SaveHeaderDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfSaveHeader = new EntityInsertionAdapter<SaveHeader>(__db) {
      @Override
      public String createQuery() {
        // nullif(?, 0) stores an Id of 0 as NULL so SQLite does not insert a literal 0 key; an
        // entity with Id 0 leaves the key choice to the table, while one with Id 5 is inserted as
        // 5 and aborts if row 5 exists.
        return "INSERT OR ABORT INTO `SaveHeader` (`Id`,`SaveTask_id`,`ClientId`,`DeviceId`,`DeviceType`,`Batchcontrolguid`,`ActivityName`,`PrimaryWorkflowId`,`StepInstanceId`,`JobNo`,`TaskNo`,`ScanningConfigurationId`,`ErrorMessage`,`OperationType`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveHeader value) {
        // The int Id is widened to a long; the nullif in the query, not this bind, turns 0 into
        // NULL.
        stmt.bindLong(1, value.getId());
        if (value.getSaveTask_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveTask_id());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getBatchcontrolguid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBatchcontrolguid());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActivityName());
        }
        if (value.getPrimaryWorkflowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryWorkflowId());
        }
        if (value.getStepInstanceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStepInstanceId());
        }
        if (value.getJobNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJobNo());
        }
        if (value.getTaskNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskNo());
        }
        if (value.getScanningConfigurationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScanningConfigurationId());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getErrorMessage());
        }
        if (value.getOperationType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOperationType());
        }
      }
    };
    this.__updateAdapterOfSaveHeader = new EntityDeletionOrUpdateAdapter<SaveHeader>(__db) {
      @Override
      public String createQuery() {
        // Id appears both in SET and in WHERE, so the entity's own Id picks the row and writes the
        // same value back; if no row has that Id nothing changes and no error is raised.
        return "UPDATE OR ABORT `SaveHeader` SET `Id` = ?,`SaveTask_id` = ?,`ClientId` = ?,`DeviceId` = ?,`DeviceType` = ?,`Batchcontrolguid` = ?,`ActivityName` = ?,`PrimaryWorkflowId` = ?,`StepInstanceId` = ?,`JobNo` = ?,`TaskNo` = ?,`ScanningConfigurationId` = ?,`ErrorMessage` = ?,`OperationType` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, SaveHeader value) {
        stmt.bindLong(1, value.getId());
        if (value.getSaveTask_id() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getSaveTask_id());
        }
        if (value.getClientId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getClientId());
        }
        if (value.getDeviceId() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getDeviceId());
        }
        if (value.getDeviceType() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getDeviceType());
        }
        if (value.getBatchcontrolguid() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getBatchcontrolguid());
        }
        if (value.getActivityName() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getActivityName());
        }
        if (value.getPrimaryWorkflowId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getPrimaryWorkflowId());
        }
        if (value.getStepInstanceId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getStepInstanceId());
        }
        if (value.getJobNo() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getJobNo());
        }
        if (value.getTaskNo() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getTaskNo());
        }
        if (value.getScanningConfigurationId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getScanningConfigurationId());
        }
        if (value.getErrorMessage() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getErrorMessage());
        }
        if (value.getOperationType() == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindString(14, value.getOperationType());
        }
        // Binding the same Id as position 1 keeps the key unchanged; for example an entity with Id
        // 5 updates only row 5, and changing its Id to 6 would target row 6 instead.
        stmt.bindLong(15, value.getId());
      }
    };
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause, so every SaveHeader row is removed.
        final String _query = "delete from SaveHeader";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // With a null argument the clause becomes SaveTask_id = NULL, which is never true in SQL,
        // so no row is removed, not even rows whose SaveTask_id is null.
        final String _query = "delete from SaveHeader where SaveTask_id=?";
        return _query;
      }
    };
  }

  @Override
  public void insert(final SaveHeader saveHeader) {
    // Throws if called from inside a suspending Room transaction, where this blocking call on the
    // same database is not allowed.
    __db.assertNotSuspendingTransaction();
    // setTransactionSuccessful is reached only when the insert returns normally, so endTransaction
    // in finally commits a good insert and rolls back one that threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfSaveHeader.insert(saveHeader);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateSaveHeader(final SaveHeader saveHeader) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, which is ignored here, so updating an Id not
      // present in the table is silent.
      __updateAdapterOfSaveHeader.handle(saveHeader);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The statement is acquired before the transaction starts and released in finally after it
    // ends, so it goes back for reuse even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The count of deleted rows is discarded; clearing an empty table is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClear.release(_stmt);
    }
  }

  @Override
  public void delete(final String saveTask_id) {
    __db.assertNotSuspendingTransaction();
    // Same acquire, run and release order as clear; the argument is bound before the transaction
    // begins.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id still binds, but as NULL, which matches nothing (see the query above).
    if (saveTask_id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, saveTask_id);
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
  public List<SaveHeader> getAll() {
    // No WHERE and no ORDER BY, so every row is returned in whatever order SQLite yields.
    final String _sql = "SELECT * FROM SaveHeader";
    // Pooled query with zero bind arguments; it is released in the finally block so the pool can
    // reuse it.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // The false argument skips copying the cursor into memory and null means the query cannot be
    // cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Each column index is looked up by name and throws if the column is absent, so a table
      // missing a SaveHeader column fails here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceType");
      final int _cursorIndexOfBatchcontrolguid = CursorUtil.getColumnIndexOrThrow(_cursor, "Batchcontrolguid");
      final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityName");
      final int _cursorIndexOfPrimaryWorkflowId = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimaryWorkflowId");
      final int _cursorIndexOfStepInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "StepInstanceId");
      final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(_cursor, "JobNo");
      final int _cursorIndexOfTaskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskNo");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfigurationId");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorMessage");
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationType");
      // Capacity is set to the row count up front so the list does not have to grow while rows are
      // added.
      final List<SaveHeader> _result = new ArrayList<SaveHeader>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final SaveHeader _item;
        _item = new SaveHeader();
        final int _tmpId;
        // Id is read with getInt and has no isNull check, unlike the String columns below.
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _item.setId(_tmpId);
        final String _tmpSaveTask_id;
        // Each text column is tested with isNull before reading, so a SQL NULL becomes a null
        // field and any other value is copied as a String.
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _item.setSaveTask_id(_tmpSaveTask_id);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        _item.setClientId(_tmpClientId);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _item.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _item.setDeviceType(_tmpDeviceType);
        final String _tmpBatchcontrolguid;
        if (_cursor.isNull(_cursorIndexOfBatchcontrolguid)) {
          _tmpBatchcontrolguid = null;
        } else {
          _tmpBatchcontrolguid = _cursor.getString(_cursorIndexOfBatchcontrolguid);
        }
        _item.setBatchcontrolguid(_tmpBatchcontrolguid);
        final String _tmpActivityName;
        if (_cursor.isNull(_cursorIndexOfActivityName)) {
          _tmpActivityName = null;
        } else {
          _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        }
        _item.setActivityName(_tmpActivityName);
        final String _tmpPrimaryWorkflowId;
        if (_cursor.isNull(_cursorIndexOfPrimaryWorkflowId)) {
          _tmpPrimaryWorkflowId = null;
        } else {
          _tmpPrimaryWorkflowId = _cursor.getString(_cursorIndexOfPrimaryWorkflowId);
        }
        _item.setPrimaryWorkflowId(_tmpPrimaryWorkflowId);
        final String _tmpStepInstanceId;
        if (_cursor.isNull(_cursorIndexOfStepInstanceId)) {
          _tmpStepInstanceId = null;
        } else {
          _tmpStepInstanceId = _cursor.getString(_cursorIndexOfStepInstanceId);
        }
        _item.setStepInstanceId(_tmpStepInstanceId);
        final String _tmpJobNo;
        if (_cursor.isNull(_cursorIndexOfJobNo)) {
          _tmpJobNo = null;
        } else {
          _tmpJobNo = _cursor.getString(_cursorIndexOfJobNo);
        }
        _item.setJobNo(_tmpJobNo);
        final String _tmpTaskNo;
        if (_cursor.isNull(_cursorIndexOfTaskNo)) {
          _tmpTaskNo = null;
        } else {
          _tmpTaskNo = _cursor.getString(_cursorIndexOfTaskNo);
        }
        _item.setTaskNo(_tmpTaskNo);
        final String _tmpScanningConfigurationId;
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _tmpScanningConfigurationId = null;
        } else {
          _tmpScanningConfigurationId = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        _item.setScanningConfigurationId(_tmpScanningConfigurationId);
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _item.setErrorMessage(_tmpErrorMessage);
        final String _tmpOperationType;
        if (_cursor.isNull(_cursorIndexOfOperationType)) {
          _tmpOperationType = null;
        } else {
          _tmpOperationType = _cursor.getString(_cursorIndexOfOperationType);
        }
        _item.setOperationType(_tmpOperationType);
        _result.add(_item);
      }
      // An empty table returns an empty list, not null.
      return _result;
    } finally {
      // Closing the cursor and releasing the pooled query in finally frees both even if reading a
      // column throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public SaveHeader getSaveHeaderBySaveTask_id(final String saveTask_id) {
    // Matches rows by SaveTask_id; a null argument binds NULL, matches nothing, and makes the
    // method return null.
    final String _sql = "SELECT * FROM SaveHeader where SaveTask_id=?";
    // One bind argument, filled at index 1 just below.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (saveTask_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, saveTask_id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfSaveTaskId = CursorUtil.getColumnIndexOrThrow(_cursor, "SaveTask_id");
      final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(_cursor, "ClientId");
      final int _cursorIndexOfDeviceId = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceId");
      final int _cursorIndexOfDeviceType = CursorUtil.getColumnIndexOrThrow(_cursor, "DeviceType");
      final int _cursorIndexOfBatchcontrolguid = CursorUtil.getColumnIndexOrThrow(_cursor, "Batchcontrolguid");
      final int _cursorIndexOfActivityName = CursorUtil.getColumnIndexOrThrow(_cursor, "ActivityName");
      final int _cursorIndexOfPrimaryWorkflowId = CursorUtil.getColumnIndexOrThrow(_cursor, "PrimaryWorkflowId");
      final int _cursorIndexOfStepInstanceId = CursorUtil.getColumnIndexOrThrow(_cursor, "StepInstanceId");
      final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(_cursor, "JobNo");
      final int _cursorIndexOfTaskNo = CursorUtil.getColumnIndexOrThrow(_cursor, "TaskNo");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfigurationId");
      final int _cursorIndexOfErrorMessage = CursorUtil.getColumnIndexOrThrow(_cursor, "ErrorMessage");
      final int _cursorIndexOfOperationType = CursorUtil.getColumnIndexOrThrow(_cursor, "OperationType");
      final SaveHeader _result;
      // Only the first matching row is read; if several rows share the SaveTask_id, which one
      // comes first is up to SQLite, since the query has no ORDER BY.
      if(_cursor.moveToFirst()) {
        _result = new SaveHeader();
        final int _tmpId;
        _tmpId = _cursor.getInt(_cursorIndexOfId);
        _result.setId(_tmpId);
        final String _tmpSaveTask_id;
        if (_cursor.isNull(_cursorIndexOfSaveTaskId)) {
          _tmpSaveTask_id = null;
        } else {
          _tmpSaveTask_id = _cursor.getString(_cursorIndexOfSaveTaskId);
        }
        _result.setSaveTask_id(_tmpSaveTask_id);
        final String _tmpClientId;
        if (_cursor.isNull(_cursorIndexOfClientId)) {
          _tmpClientId = null;
        } else {
          _tmpClientId = _cursor.getString(_cursorIndexOfClientId);
        }
        _result.setClientId(_tmpClientId);
        final String _tmpDeviceId;
        if (_cursor.isNull(_cursorIndexOfDeviceId)) {
          _tmpDeviceId = null;
        } else {
          _tmpDeviceId = _cursor.getString(_cursorIndexOfDeviceId);
        }
        _result.setDeviceId(_tmpDeviceId);
        final String _tmpDeviceType;
        if (_cursor.isNull(_cursorIndexOfDeviceType)) {
          _tmpDeviceType = null;
        } else {
          _tmpDeviceType = _cursor.getString(_cursorIndexOfDeviceType);
        }
        _result.setDeviceType(_tmpDeviceType);
        final String _tmpBatchcontrolguid;
        if (_cursor.isNull(_cursorIndexOfBatchcontrolguid)) {
          _tmpBatchcontrolguid = null;
        } else {
          _tmpBatchcontrolguid = _cursor.getString(_cursorIndexOfBatchcontrolguid);
        }
        _result.setBatchcontrolguid(_tmpBatchcontrolguid);
        final String _tmpActivityName;
        if (_cursor.isNull(_cursorIndexOfActivityName)) {
          _tmpActivityName = null;
        } else {
          _tmpActivityName = _cursor.getString(_cursorIndexOfActivityName);
        }
        _result.setActivityName(_tmpActivityName);
        final String _tmpPrimaryWorkflowId;
        if (_cursor.isNull(_cursorIndexOfPrimaryWorkflowId)) {
          _tmpPrimaryWorkflowId = null;
        } else {
          _tmpPrimaryWorkflowId = _cursor.getString(_cursorIndexOfPrimaryWorkflowId);
        }
        _result.setPrimaryWorkflowId(_tmpPrimaryWorkflowId);
        final String _tmpStepInstanceId;
        if (_cursor.isNull(_cursorIndexOfStepInstanceId)) {
          _tmpStepInstanceId = null;
        } else {
          _tmpStepInstanceId = _cursor.getString(_cursorIndexOfStepInstanceId);
        }
        _result.setStepInstanceId(_tmpStepInstanceId);
        final String _tmpJobNo;
        if (_cursor.isNull(_cursorIndexOfJobNo)) {
          _tmpJobNo = null;
        } else {
          _tmpJobNo = _cursor.getString(_cursorIndexOfJobNo);
        }
        _result.setJobNo(_tmpJobNo);
        final String _tmpTaskNo;
        if (_cursor.isNull(_cursorIndexOfTaskNo)) {
          _tmpTaskNo = null;
        } else {
          _tmpTaskNo = _cursor.getString(_cursorIndexOfTaskNo);
        }
        _result.setTaskNo(_tmpTaskNo);
        final String _tmpScanningConfigurationId;
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _tmpScanningConfigurationId = null;
        } else {
          _tmpScanningConfigurationId = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        _result.setScanningConfigurationId(_tmpScanningConfigurationId);
        final String _tmpErrorMessage;
        if (_cursor.isNull(_cursorIndexOfErrorMessage)) {
          _tmpErrorMessage = null;
        } else {
          _tmpErrorMessage = _cursor.getString(_cursorIndexOfErrorMessage);
        }
        _result.setErrorMessage(_tmpErrorMessage);
        final String _tmpOperationType;
        if (_cursor.isNull(_cursorIndexOfOperationType)) {
          _tmpOperationType = null;
        } else {
          _tmpOperationType = _cursor.getString(_cursorIndexOfOperationType);
        }
        _result.setOperationType(_tmpOperationType);
      } else {
        // No matching row gives a null result instead of an exception, so callers must check for
        // null.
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
    // COUNT(*) always yields exactly one row, so the 0 fallback below applies only if the cursor
    // is empty.
    final String _sql = "SELECT COUNT(*) from SaveHeader";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if(_cursor.moveToFirst()) {
        // Column 0 is the single COUNT(*) value; an empty table gives 0.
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

  // Returns an empty list because every column read or written here is an int or a String, so no
  // type converters are needed.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
