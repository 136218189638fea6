/*
 * Stores, clears, counts and reads back ScanFieldSettings records in a SQLite table through a Room
 * database handle. Writes go through one insertion adapter that binds 28 fields by position,
 * turning nullable Booleans into 1, 0 or NULL and an Id of 0 into NULL. Reads look up every column
 * by name, then rebuild each row into a new ScanFieldSettings by reversing those conversions. The
 * database handle, the insertion adapter and the shared delete statement are created once in the
 * constructor and reused by every call. Every public method first asserts that it is not called
 * inside a suspending transaction.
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

import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ScanFieldSettingsDao against one RoomDatabase; each method is a blocking call that
 * runs its SQL on the calling thread.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanFieldSettingsDao_Impl implements ScanFieldSettingsDao {
  // Database that owns the connection and transactions used by every method; all statements and
  // queries are bound to it.
  private final RoomDatabase __db;

  // Holds the INSERT text and the field-to-parameter mapping; insert(list) hands the whole list to
  // it so one prepared statement is rebound for each entity.
  private final EntityInsertionAdapter<ScanFieldSettings> __insertionAdapterOfScanFieldSettings;

  // Reusable DELETE statement; clear() must acquire it before use and release it afterwards so
  // later calls can reuse it.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only wires the helpers to the given database; no row is read or written until a DAO method is
  // called.
  public ScanFieldSettingsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanFieldSettings = new EntityInsertionAdapter<ScanFieldSettings>(__db) {
      @Override
      public String createQuery() {
        // OR ABORT makes a constraint conflict fail the statement, which also fails the
        // surrounding insert transaction. The 28 placeholders follow the column list in order, so
        // parameter n is column n. nullif(?, 0) stores an Id of 0 as NULL (Id 7 stays 7), leaving
        // the key to the database when the column assigns its own values.
        return "INSERT OR ABORT INTO `ScanFieldSettings` (`Id`,`ScanningConfiguration_id`,`ScanFieldSettings_id`,`IsHeader`,`Format`,`GroupId`,`GroupName`,`SequenceId`,`CharacterLength`,`IsMandatory`,`ControlType`,`AutoPopulate`,`ShowHint`,`UseForCompare`,`FieldBehavior`,`Separator`,`IsScannable`,`Expression`,`IsVisibleIn`,`Islastfield`,`IsLastComparefield`,`FieldCategory`,`FieldName`,`FieldLabel`,`DefaultValue`,`FieldType`,`ControlParams`,`SmallName`) VALUES (nullif(?, 0),?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Binding is purely positional: adding, removing or reordering a column in the INSERT text
      // needs the same change to the indexes here, or values land in the wrong columns.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScanFieldSettings value) {
        // Id is bound without a null check; the nullif in the SQL, not this line, is what turns 0
        // into NULL.
        stmt.bindLong(1, value.Id);
        // Each nullable String field is written as SQL NULL when null and as text otherwise, so a
        // missing value and an empty string stay distinct in the table.
        if (value.ScanningConfiguration_id == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.ScanningConfiguration_id);
        }
        if (value.ScanFieldSettings_id == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.ScanFieldSettings_id);
        }
        // Nullable Booleans are stored as integers in three states: TRUE becomes 1, FALSE becomes
        // 0 and null becomes NULL, so "unset" survives the round trip through getAll.
        final Integer _tmp;
        if (value.IsHeader == null) {
          _tmp = null;
        } else {
          _tmp = value.IsHeader ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp);
        }
        if (value.Format == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.Format);
        }
        if (value.GroupId == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.GroupId);
        }
        if (value.GroupName == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.GroupName);
        }
        if (value.SequenceId == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.SequenceId);
        }
        // CharacterLength is bound as text, not as a number, so any comparison or sort on it in
        // SQL is a string comparison.
        if (value.CharacterLength == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.CharacterLength);
        }
        // Same three-state Boolean encoding as IsHeader: IsMandatory FALSE is stored as 0, not as
        // NULL.
        final Integer _tmp_1;
        if (value.IsMandatory == null) {
          _tmp_1 = null;
        } else {
          _tmp_1 = value.IsMandatory ? 1 : 0;
        }
        if (_tmp_1 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_1);
        }
        if (value.ControlType == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.ControlType);
        }
        // AutoPopulate and the Boolean flags after it use the same 1/0/NULL scheme; the read
        // methods depend on it, mapping any non-zero value back to true.
        final Integer _tmp_2;
        if (value.AutoPopulate == null) {
          _tmp_2 = null;
        } else {
          _tmp_2 = value.AutoPopulate ? 1 : 0;
        }
        if (_tmp_2 == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp_2);
        }
        final Integer _tmp_3;
        if (value.ShowHint == null) {
          _tmp_3 = null;
        } else {
          _tmp_3 = value.ShowHint ? 1 : 0;
        }
        if (_tmp_3 == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindLong(13, _tmp_3);
        }
        final Integer _tmp_4;
        if (value.UseForCompare == null) {
          _tmp_4 = null;
        } else {
          _tmp_4 = value.UseForCompare ? 1 : 0;
        }
        if (_tmp_4 == null) {
          stmt.bindNull(14);
        } else {
          stmt.bindLong(14, _tmp_4);
        }
        if (value.FieldBehavior == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.FieldBehavior);
        }
        if (value.Separator == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.Separator);
        }
        // IsScannable sits between two text columns, so its parameter index 17 must match its
        // place in the column list, not its place among the Booleans.
        final Integer _tmp_5;
        if (value.IsScannable == null) {
          _tmp_5 = null;
        } else {
          _tmp_5 = value.IsScannable ? 1 : 0;
        }
        if (_tmp_5 == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindLong(17, _tmp_5);
        }
        if (value.Expression == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.Expression);
        }
        // IsVisibleIn, Islastfield and IsLastComparefield are bound to parameters 19 to 21 in that
        // order, matching the column list.
        final Integer _tmp_6;
        if (value.IsVisibleIn == null) {
          _tmp_6 = null;
        } else {
          _tmp_6 = value.IsVisibleIn ? 1 : 0;
        }
        if (_tmp_6 == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindLong(19, _tmp_6);
        }
        final Integer _tmp_7;
        if (value.Islastfield == null) {
          _tmp_7 = null;
        } else {
          _tmp_7 = value.Islastfield ? 1 : 0;
        }
        if (_tmp_7 == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindLong(20, _tmp_7);
        }
        final Integer _tmp_8;
        if (value.IsLastComparefield == null) {
          _tmp_8 = null;
        } else {
          _tmp_8 = value.IsLastComparefield ? 1 : 0;
        }
        if (_tmp_8 == null) {
          stmt.bindNull(21);
        } else {
          stmt.bindLong(21, _tmp_8);
        }
        // The remaining seven columns, FieldCategory to SmallName, are all text and follow the
        // same null-or-string rule.
        if (value.FieldCategory == null) {
          stmt.bindNull(22);
        } else {
          stmt.bindString(22, value.FieldCategory);
        }
        if (value.FieldName == null) {
          stmt.bindNull(23);
        } else {
          stmt.bindString(23, value.FieldName);
        }
        if (value.FieldLabel == null) {
          stmt.bindNull(24);
        } else {
          stmt.bindString(24, value.FieldLabel);
        }
        if (value.DefaultValue == null) {
          stmt.bindNull(25);
        } else {
          stmt.bindString(25, value.DefaultValue);
        }
        if (value.FieldType == null) {
          stmt.bindNull(26);
        } else {
          stmt.bindString(26, value.FieldType);
        }
        if (value.ControlParams == null) {
          stmt.bindNull(27);
        } else {
          stmt.bindString(27, value.ControlParams);
        }
        // SmallName is parameter 28, the last placeholder; a column added to the INSERT text needs
        // a new bind after this one.
        if (value.SmallName == null) {
          stmt.bindNull(28);
        } else {
          stmt.bindString(28, value.SmallName);
        }
      }
    };
    // The delete takes no parameters, so one compiled statement can be shared by every clear()
    // call.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // No WHERE clause: every row is removed, whatever its ScanningConfiguration_id.
        final String _query = "delete from ScanFieldSettings";
        return _query;
      }
    };
  }

  // The whole list is written inside one transaction, so either all rows are stored or, if any
  // insert throws, none are. An empty list opens and commits a transaction that writes nothing.
  @Override
  public void insert(final List<ScanFieldSettings> list) {
    // Fails fast when a blocking DAO call is made while a suspending transaction is in progress,
    // instead of running the statement outside that transaction's control.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfScanFieldSettings.insert(list);
      // Reached only if every row was inserted; an exception skips it, so endTransaction rolls
      // back.
      __db.setTransactionSuccessful();
    } finally {
      // Must run on both paths: it commits when the transaction was marked successful and rolls
      // back otherwise, and releases the transaction either way.
      __db.endTransaction();
    }
  }

  // Deletes every row inside a transaction; a failed delete leaves the table unchanged.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // The shared statement is taken before the transaction starts and handed back in the finally
    // block, so it is never left held after an exception.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is returned by the call but not used; an empty table deletes
      // nothing and still commits.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Released after endTransaction so the statement is free for the next clear() even when the
      // delete threw.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Reads every row with no filter and no ORDER BY, so the list order is whatever order SQLite
  // returns. An empty table gives an empty list, never null.
  @Override
  public List<ScanFieldSettings> getAll() {
    final String _sql = "SELECT * FROM ScanFieldSettings";
    // Takes a query object from the pool sized for 0 arguments; the finally block must release it
    // so it can be reused.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false means the cursor is used as returned rather than copied first; null means the query
    // has no cancellation signal.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column positions are found once by name before the loop, so the order of columns in SELECT
      // * does not matter; a missing column throws here before any row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfiguration_id");
      final int _cursorIndexOfScanFieldSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanFieldSettings_id");
      final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHeader");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "Format");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupName");
      final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "SequenceId");
      final int _cursorIndexOfCharacterLength = CursorUtil.getColumnIndexOrThrow(_cursor, "CharacterLength");
      final int _cursorIndexOfIsMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMandatory");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlType");
      final int _cursorIndexOfAutoPopulate = CursorUtil.getColumnIndexOrThrow(_cursor, "AutoPopulate");
      final int _cursorIndexOfShowHint = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowHint");
      final int _cursorIndexOfUseForCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "UseForCompare");
      final int _cursorIndexOfFieldBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldBehavior");
      final int _cursorIndexOfSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "Separator");
      final int _cursorIndexOfIsScannable = CursorUtil.getColumnIndexOrThrow(_cursor, "IsScannable");
      final int _cursorIndexOfExpression = CursorUtil.getColumnIndexOrThrow(_cursor, "Expression");
      final int _cursorIndexOfIsVisibleIn = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVisibleIn");
      final int _cursorIndexOfIslastfield = CursorUtil.getColumnIndexOrThrow(_cursor, "Islastfield");
      final int _cursorIndexOfIsLastComparefield = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLastComparefield");
      final int _cursorIndexOfFieldCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldCategory");
      final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldName");
      final int _cursorIndexOfFieldLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldLabel");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultValue");
      final int _cursorIndexOfFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldType");
      final int _cursorIndexOfControlParams = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlParams");
      final int _cursorIndexOfSmallName = CursorUtil.getColumnIndexOrThrow(_cursor, "SmallName");
      // Sized from the row count so the list does not have to grow while rows are added.
      final List<ScanFieldSettings> _result = new ArrayList<ScanFieldSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScanFieldSettings _item;
        _item = new ScanFieldSettings();
        // Id is read as a plain int with no null check, unlike every other column.
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _item.ScanningConfiguration_id = null;
        } else {
          _item.ScanningConfiguration_id = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfScanFieldSettingsId)) {
          _item.ScanFieldSettings_id = null;
        } else {
          _item.ScanFieldSettings_id = _cursor.getString(_cursorIndexOfScanFieldSettingsId);
        }
        // An integer column is read into a nullable Integer first so that SQL NULL can be told
        // apart from 0.
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsHeader)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
        }
        // Turns the stored integer back into a Boolean: NULL gives null, 0 gives false and any
        // other value gives true, so a stored 2 reads as true.
        _item.IsHeader = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _item.Format = null;
        } else {
          _item.Format = _cursor.getString(_cursorIndexOfFormat);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.GroupId = null;
        } else {
          _item.GroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _item.GroupName = null;
        } else {
          _item.GroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfSequenceId)) {
          _item.SequenceId = null;
        } else {
          _item.SequenceId = _cursor.getString(_cursorIndexOfSequenceId);
        }
        // Read back as a String, matching how insert stored it.
        if (_cursor.isNull(_cursorIndexOfCharacterLength)) {
          _item.CharacterLength = null;
        } else {
          _item.CharacterLength = _cursor.getString(_cursorIndexOfCharacterLength);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsMandatory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsMandatory);
        }
        _item.IsMandatory = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _item.ControlType = null;
        } else {
          _item.ControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAutoPopulate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAutoPopulate);
        }
        _item.AutoPopulate = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfShowHint)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowHint);
        }
        _item.ShowHint = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUseForCompare)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUseForCompare);
        }
        _item.UseForCompare = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfFieldBehavior)) {
          _item.FieldBehavior = null;
        } else {
          _item.FieldBehavior = _cursor.getString(_cursorIndexOfFieldBehavior);
        }
        if (_cursor.isNull(_cursorIndexOfSeparator)) {
          _item.Separator = null;
        } else {
          _item.Separator = _cursor.getString(_cursorIndexOfSeparator);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsScannable)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsScannable);
        }
        _item.IsScannable = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfExpression)) {
          _item.Expression = null;
        } else {
          _item.Expression = _cursor.getString(_cursorIndexOfExpression);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsVisibleIn)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsVisibleIn);
        }
        _item.IsVisibleIn = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIslastfield)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIslastfield);
        }
        _item.Islastfield = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsLastComparefield)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsLastComparefield);
        }
        // Last of the nine Boolean columns; all use the same NULL/0/non-zero mapping.
        _item.IsLastComparefield = _tmp_8 == null ? null : _tmp_8 != 0;
        if (_cursor.isNull(_cursorIndexOfFieldCategory)) {
          _item.FieldCategory = null;
        } else {
          _item.FieldCategory = _cursor.getString(_cursorIndexOfFieldCategory);
        }
        if (_cursor.isNull(_cursorIndexOfFieldName)) {
          _item.FieldName = null;
        } else {
          _item.FieldName = _cursor.getString(_cursorIndexOfFieldName);
        }
        if (_cursor.isNull(_cursorIndexOfFieldLabel)) {
          _item.FieldLabel = null;
        } else {
          _item.FieldLabel = _cursor.getString(_cursorIndexOfFieldLabel);
        }
        if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
          _item.DefaultValue = null;
        } else {
          _item.DefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        }
        if (_cursor.isNull(_cursorIndexOfFieldType)) {
          _item.FieldType = null;
        } else {
          _item.FieldType = _cursor.getString(_cursorIndexOfFieldType);
        }
        if (_cursor.isNull(_cursorIndexOfControlParams)) {
          _item.ControlParams = null;
        } else {
          _item.ControlParams = _cursor.getString(_cursorIndexOfControlParams);
        }
        if (_cursor.isNull(_cursorIndexOfSmallName)) {
          _item.SmallName = null;
        } else {
          _item.SmallName = _cursor.getString(_cursorIndexOfSmallName);
        }
        // One new ScanFieldSettings per row; no entity object is reused between rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor and returns the query to the pool even when mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the rows whose ScanningConfiguration_id equals the argument. A null argument is bound
  // as NULL, and "= NULL" never matches in SQL, so null gives an empty list even if rows with a
  // NULL id exist.
  @Override
  public List<ScanFieldSettings> getAllScanFieldSettings(final String ScanningConfiguration_id) {
    final String _sql = "SELECT * FROM ScanFieldSettings where ScanningConfiguration_id=?";
    // Pooled query sized for its single placeholder, argument index 1.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (ScanningConfiguration_id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, ScanningConfiguration_id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs outside any explicit transaction, like getAll.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The row mapping below repeats getAll column by column; a change to the entity's columns
      // must be made in both methods.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfScanningConfigurationId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanningConfiguration_id");
      final int _cursorIndexOfScanFieldSettingsId = CursorUtil.getColumnIndexOrThrow(_cursor, "ScanFieldSettings_id");
      final int _cursorIndexOfIsHeader = CursorUtil.getColumnIndexOrThrow(_cursor, "IsHeader");
      final int _cursorIndexOfFormat = CursorUtil.getColumnIndexOrThrow(_cursor, "Format");
      final int _cursorIndexOfGroupId = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupId");
      final int _cursorIndexOfGroupName = CursorUtil.getColumnIndexOrThrow(_cursor, "GroupName");
      final int _cursorIndexOfSequenceId = CursorUtil.getColumnIndexOrThrow(_cursor, "SequenceId");
      final int _cursorIndexOfCharacterLength = CursorUtil.getColumnIndexOrThrow(_cursor, "CharacterLength");
      final int _cursorIndexOfIsMandatory = CursorUtil.getColumnIndexOrThrow(_cursor, "IsMandatory");
      final int _cursorIndexOfControlType = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlType");
      final int _cursorIndexOfAutoPopulate = CursorUtil.getColumnIndexOrThrow(_cursor, "AutoPopulate");
      final int _cursorIndexOfShowHint = CursorUtil.getColumnIndexOrThrow(_cursor, "ShowHint");
      final int _cursorIndexOfUseForCompare = CursorUtil.getColumnIndexOrThrow(_cursor, "UseForCompare");
      final int _cursorIndexOfFieldBehavior = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldBehavior");
      final int _cursorIndexOfSeparator = CursorUtil.getColumnIndexOrThrow(_cursor, "Separator");
      final int _cursorIndexOfIsScannable = CursorUtil.getColumnIndexOrThrow(_cursor, "IsScannable");
      final int _cursorIndexOfExpression = CursorUtil.getColumnIndexOrThrow(_cursor, "Expression");
      final int _cursorIndexOfIsVisibleIn = CursorUtil.getColumnIndexOrThrow(_cursor, "IsVisibleIn");
      final int _cursorIndexOfIslastfield = CursorUtil.getColumnIndexOrThrow(_cursor, "Islastfield");
      final int _cursorIndexOfIsLastComparefield = CursorUtil.getColumnIndexOrThrow(_cursor, "IsLastComparefield");
      final int _cursorIndexOfFieldCategory = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldCategory");
      final int _cursorIndexOfFieldName = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldName");
      final int _cursorIndexOfFieldLabel = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldLabel");
      final int _cursorIndexOfDefaultValue = CursorUtil.getColumnIndexOrThrow(_cursor, "DefaultValue");
      final int _cursorIndexOfFieldType = CursorUtil.getColumnIndexOrThrow(_cursor, "FieldType");
      final int _cursorIndexOfControlParams = CursorUtil.getColumnIndexOrThrow(_cursor, "ControlParams");
      final int _cursorIndexOfSmallName = CursorUtil.getColumnIndexOrThrow(_cursor, "SmallName");
      // An id with no matching rows gives count 0 and an empty list, not null.
      final List<ScanFieldSettings> _result = new ArrayList<ScanFieldSettings>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final ScanFieldSettings _item;
        _item = new ScanFieldSettings();
        _item.Id = _cursor.getInt(_cursorIndexOfId);
        if (_cursor.isNull(_cursorIndexOfScanningConfigurationId)) {
          _item.ScanningConfiguration_id = null;
        } else {
          _item.ScanningConfiguration_id = _cursor.getString(_cursorIndexOfScanningConfigurationId);
        }
        if (_cursor.isNull(_cursorIndexOfScanFieldSettingsId)) {
          _item.ScanFieldSettings_id = null;
        } else {
          _item.ScanFieldSettings_id = _cursor.getString(_cursorIndexOfScanFieldSettingsId);
        }
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfIsHeader)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfIsHeader);
        }
        // Same three-state decoding as getAll: NULL gives null, 0 gives false, anything else gives
        // true.
        _item.IsHeader = _tmp == null ? null : _tmp != 0;
        if (_cursor.isNull(_cursorIndexOfFormat)) {
          _item.Format = null;
        } else {
          _item.Format = _cursor.getString(_cursorIndexOfFormat);
        }
        if (_cursor.isNull(_cursorIndexOfGroupId)) {
          _item.GroupId = null;
        } else {
          _item.GroupId = _cursor.getString(_cursorIndexOfGroupId);
        }
        if (_cursor.isNull(_cursorIndexOfGroupName)) {
          _item.GroupName = null;
        } else {
          _item.GroupName = _cursor.getString(_cursorIndexOfGroupName);
        }
        if (_cursor.isNull(_cursorIndexOfSequenceId)) {
          _item.SequenceId = null;
        } else {
          _item.SequenceId = _cursor.getString(_cursorIndexOfSequenceId);
        }
        if (_cursor.isNull(_cursorIndexOfCharacterLength)) {
          _item.CharacterLength = null;
        } else {
          _item.CharacterLength = _cursor.getString(_cursorIndexOfCharacterLength);
        }
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsMandatory)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsMandatory);
        }
        _item.IsMandatory = _tmp_1 == null ? null : _tmp_1 != 0;
        if (_cursor.isNull(_cursorIndexOfControlType)) {
          _item.ControlType = null;
        } else {
          _item.ControlType = _cursor.getString(_cursorIndexOfControlType);
        }
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfAutoPopulate)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfAutoPopulate);
        }
        _item.AutoPopulate = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfShowHint)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfShowHint);
        }
        _item.ShowHint = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfUseForCompare)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfUseForCompare);
        }
        _item.UseForCompare = _tmp_4 == null ? null : _tmp_4 != 0;
        if (_cursor.isNull(_cursorIndexOfFieldBehavior)) {
          _item.FieldBehavior = null;
        } else {
          _item.FieldBehavior = _cursor.getString(_cursorIndexOfFieldBehavior);
        }
        if (_cursor.isNull(_cursorIndexOfSeparator)) {
          _item.Separator = null;
        } else {
          _item.Separator = _cursor.getString(_cursorIndexOfSeparator);
        }
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfIsScannable)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfIsScannable);
        }
        _item.IsScannable = _tmp_5 == null ? null : _tmp_5 != 0;
        if (_cursor.isNull(_cursorIndexOfExpression)) {
          _item.Expression = null;
        } else {
          _item.Expression = _cursor.getString(_cursorIndexOfExpression);
        }
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfIsVisibleIn)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfIsVisibleIn);
        }
        _item.IsVisibleIn = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfIslastfield)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfIslastfield);
        }
        _item.Islastfield = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfIsLastComparefield)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfIsLastComparefield);
        }
        // IsLastComparefield follows the same decoding; the Boolean fields all map NULL to null
        // rather than false.
        _item.IsLastComparefield = _tmp_8 == null ? null : _tmp_8 != 0;
        if (_cursor.isNull(_cursorIndexOfFieldCategory)) {
          _item.FieldCategory = null;
        } else {
          _item.FieldCategory = _cursor.getString(_cursorIndexOfFieldCategory);
        }
        if (_cursor.isNull(_cursorIndexOfFieldName)) {
          _item.FieldName = null;
        } else {
          _item.FieldName = _cursor.getString(_cursorIndexOfFieldName);
        }
        if (_cursor.isNull(_cursorIndexOfFieldLabel)) {
          _item.FieldLabel = null;
        } else {
          _item.FieldLabel = _cursor.getString(_cursorIndexOfFieldLabel);
        }
        if (_cursor.isNull(_cursorIndexOfDefaultValue)) {
          _item.DefaultValue = null;
        } else {
          _item.DefaultValue = _cursor.getString(_cursorIndexOfDefaultValue);
        }
        if (_cursor.isNull(_cursorIndexOfFieldType)) {
          _item.FieldType = null;
        } else {
          _item.FieldType = _cursor.getString(_cursorIndexOfFieldType);
        }
        if (_cursor.isNull(_cursorIndexOfControlParams)) {
          _item.ControlParams = null;
        } else {
          _item.ControlParams = _cursor.getString(_cursorIndexOfControlParams);
        }
        if (_cursor.isNull(_cursorIndexOfSmallName)) {
          _item.SmallName = null;
        } else {
          _item.SmallName = _cursor.getString(_cursorIndexOfSmallName);
        }
        // Rows are added in the order the cursor returns them; the query has no ORDER BY.
        _result.add(_item);
      }
      // Returned only after every row is mapped; the finally block still closes the cursor and
      // releases the query.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts every row in the table regardless of configuration id.
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(*) from ScanFieldSettings";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // COUNT(*) always returns one row, so the fallback of 0 is only reached if the cursor comes
      // back empty.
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

  // No type converters are needed, because every Boolean conversion above is written inline as 1,
  // 0 or NULL.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
