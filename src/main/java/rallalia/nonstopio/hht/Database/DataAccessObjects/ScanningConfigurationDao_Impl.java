/*
 * Stores and reads ScanningConfiguration rows in a local SQLite table through the Room library.
 * One insertion adapter writes a list of objects, one shared DELETE statement empties the table,
 * and several SELECT methods turn each cursor row back into a new object. Every write runs inside
 * a transaction on the RoomDatabase held in __db. Every read acquires a pooled query, walks the
 * cursor, then closes the cursor and releases the query in a finally block. The ten flag columns
 * are written as 1, 0 or NULL and read back as true, false or null, so bind and the readers must
 * stay in step with the column list.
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

import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Implements ScanningConfigurationDao by hand-mapping each of the fifteen columns, with no type
 * converters. Every public method runs synchronously on the calling thread and blocks until SQLite
 * finishes. Unchecked and deprecation warnings are silenced for the whole class.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ScanningConfigurationDao_Impl implements ScanningConfigurationDao {
  // Database that every method runs against. It supplies transactions, query execution and the
  // suspending-transaction check. All helpers built in the constructor are tied to this same
  // instance.
  private final RoomDatabase __db;

  // Built once and reused by every insert call. It pairs the INSERT text from createQuery with the
  // bind method below, which copies one object's fields into the fifteen placeholders.
  private final EntityInsertionAdapter<ScanningConfiguration> __insertionAdapterOfScanningConfiguration;

  // Reusable DELETE statement for clear. Callers must acquire it before use and release it
  // afterwards; clear does the release in a finally block so it happens even when the delete
  // throws.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Only wires the two statement helpers to the given database. No SQL runs here: the helpers call
  // createQuery for the statement text when they need a statement.
  public ScanningConfigurationDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfScanningConfiguration = new EntityInsertionAdapter<ScanningConfiguration>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes the placeholder positions: Id is 1, the ten flags are 2 to
        // 11, Name is 12 and the three counts are 13 to 15. OR ABORT means a row that breaks a
        // table constraint fails its statement and throws instead of replacing or skipping the
        // row.
        return "INSERT OR ABORT INTO `ScanningConfiguration` (`Id`,`IsInventoryQuery`,`IsProductMovement`,`IsPackageMovement`,`CheckForDuplicatePallet`,`CheckUniqueSerialNumber`,`ValidateQtyWeightVolume`,`ExclCls`,`ExclWh`,`haveDescription`,`haveQuantityUOM`,`Name`,`fixed_header_count`,`header_detail_count`,`option_detail_count`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      // Fills the fifteen placeholders of the INSERT for one object. Each index must match the
      // column's place in createQuery; otherwise values land silently in the wrong column.
      @Override
      public void bind(SupportSQLiteStatement stmt, ScanningConfiguration value) {
        // Id is written as text at position 1, or as SQL NULL when the object has no Id.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        final Integer _tmp;
        // Boolean to integer: TRUE gives 1, FALSE gives 0 and null stays null. For example, a
        // configuration with IsInventoryQuery set to TRUE is stored as 1, which is the value the
        // IsInventoryQuery=1 filters in the queries match.
        _tmp = value.IsInventoryQuery == null ? null : (value.IsInventoryQuery ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(2);
        } else {
          // The Integer is unboxed and widened to the long that bindLong takes. Only 0 or 1 can
          // reach here, because null goes to bindNull above.
          stmt.bindLong(2, _tmp);
        }
        final Integer _tmp_1;
        // Same 1/0/NULL rule, for position 3. Adding a column to createQuery means shifting every
        // later index in this method by one.
        _tmp_1 = value.IsProductMovement == null ? null : (value.IsProductMovement ? 1 : 0);
        if (_tmp_1 == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, _tmp_1);
        }
        final Integer _tmp_2;
        // Position 4. The package-movement queries test this stored value against 1, so only a
        // TRUE here makes the row visible to them.
        _tmp_2 = value.IsPackageMovement == null ? null : (value.IsPackageMovement ? 1 : 0);
        if (_tmp_2 == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindLong(4, _tmp_2);
        }
        final Integer _tmp_3;
        // Position 5, converted the same way. A null flag is kept as NULL rather than defaulting
        // to 0, so readers can tell an unset flag from a false one.
        _tmp_3 = value.CheckForDuplicatePallet == null ? null : (value.CheckForDuplicatePallet ? 1 : 0);
        if (_tmp_3 == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindLong(5, _tmp_3);
        }
        final Integer _tmp_4;
        // Position 6, converted with the same three-way rule as the other flags.
        _tmp_4 = value.CheckUniqueSerialNumber == null ? null : (value.CheckUniqueSerialNumber ? 1 : 0);
        if (_tmp_4 == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, _tmp_4);
        }
        final Integer _tmp_5;
        // Position 7, with the same conversion. The flag is only stored and read back here;
        // nothing in this class acts on it.
        _tmp_5 = value.ValidateQtyWeightVolume == null ? null : (value.ValidateQtyWeightVolume ? 1 : 0);
        if (_tmp_5 == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindLong(7, _tmp_5);
        }
        final Integer _tmp_6;
        // Position 8, with the same conversion. None of the queries in this class filter on this
        // column.
        _tmp_6 = value.ExclCls == null ? null : (value.ExclCls ? 1 : 0);
        if (_tmp_6 == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindLong(8, _tmp_6);
        }
        final Integer _tmp_7;
        // Position 9. Every filtered query tests ExclWh=0 or ExclWh=1. A null ExclWh is stored as
        // NULL, which matches neither test in SQL, so such a row is returned by getAll and
        // getScanningConfiguration but by none of the six filtered queries.
        _tmp_7 = value.ExclWh == null ? null : (value.ExclWh ? 1 : 0);
        if (_tmp_7 == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp_7);
        }
        final Integer _tmp_8;
        // Position 10, with the same conversion.
        _tmp_8 = value.haveDescription == null ? null : (value.haveDescription ? 1 : 0);
        if (_tmp_8 == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, _tmp_8);
        }
        final Integer _tmp_9;
        // Position 11, the last of the ten flag columns.
        _tmp_9 = value.haveQuantityUOM == null ? null : (value.haveQuantityUOM ? 1 : 0);
        if (_tmp_9 == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, _tmp_9);
        }
        // Name goes to position 12 as text, or NULL when unset.
        if (value.Name == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.Name);
        }
        // The three counts at positions 13 to 15 are bound directly, with no null branch, so they
        // are always stored as numbers.
        stmt.bindLong(13, value.fixed_header_count);
        stmt.bindLong(14, value.header_detail_count);
        stmt.bindLong(15, value.option_detail_count);
      }
    };
    // Statement text for clear. It has no WHERE clause and no placeholders, so it removes every
    // row of the table.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ScanningConfiguration";
        return _query;
      }
    };
  }

  // Writes every element of the list as a new row inside one transaction. Either all rows are
  // committed, or, if any insert throws, none of them are kept.
  @Override
  public void insert(final List<ScanningConfiguration> list) {
    // Room's check that this blocking call is not made from inside a suspending transaction; it
    // throws instead of running the write there.
    __db.assertNotSuspendingTransaction();
    // The transaction groups all the inserts. If one row fails under OR ABORT, the exception skips
    // setTransactionSuccessful and endTransaction rolls back the rows already written for this
    // list.
    __db.beginTransaction();
    try {
      // Binds and executes the INSERT once per element, in list order. An empty list inserts
      // nothing and still commits an empty transaction.
      __insertionAdapterOfScanningConfiguration.insert(list);
      // Marks the work for commit. Without this call, endTransaction would roll back even when
      // every insert succeeded.
      __db.setTransactionSuccessful();
    } finally {
      // Commits or rolls back depending on whether the success mark was set. It sits in finally so
      // the transaction is never left open when an insert throws.
      __db.endTransaction();
    }
  }

  // Deletes all rows in the ScanningConfiguration table within a transaction. Calling it on an
  // empty table is allowed and changes nothing.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    // Takes the shared DELETE statement before the transaction begins. The matching release is at
    // the very end of the finally block.
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // Runs the DELETE. The returned count of removed rows is discarded, so callers cannot learn
      // how many rows were cleared.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      // Ends the transaction before the statement is released, so the statement stays held until
      // the commit or rollback is done.
      __db.endTransaction();
      // Hands the shared statement back so the next clear call can reuse it. Skipping this would
      // leave the statement marked as in use.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Reads every row, with no filter and no ORDER BY, so the list order is whatever SQLite returns.
  // Each row becomes a freshly built object. An empty table yields an empty list, not null.
  @Override
  public List<ScanningConfiguration> getAll() {
    // With no WHERE clause, rows of any flag value, including NULL flags, are returned.
    final String _sql = "SELECT * FROM ScanningConfiguration";
    // Takes a pooled query object with zero bind arguments. It must be released exactly once,
    // which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    // Throws if called from inside a suspending transaction, as in the write methods.
    __db.assertNotSuspendingTransaction();
    // Runs the query on the calling thread. The null argument means there is no cancellation
    // signal, so the call runs to completion.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The column indexes are looked up by name once, before the loop. If any of the fifteen
      // names is missing from the table, this throws before a single row is read.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // Sized from the cursor's row count, so the list does not need to grow while rows are added.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      // moveToNext starts before the first row. On an empty cursor it returns false at once and
      // the loop body never runs.
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        // Null-checking first keeps a NULL Id as a Java null in the object.
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          // Reads the stored flag as an int. The null check above keeps NULL separate from 0.
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        // Integer to Boolean: any non-zero value is true. For example, a stored 1 gives true, a
        // stored 2 also gives true, 0 gives false and NULL gives null. This mirrors the 1/0/NULL
        // rule in bind.
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        // Same rule for the product-movement flag: non-zero is true, zero is false, NULL is null.
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        // ExclWh is read back the same way. A row written with a null ExclWh comes back with null
        // here.
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        // Name keeps NULL as a Java null instead of going through getString.
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        // The counts are read with getInt and no null check, matching bind, which always writes
        // them as numbers.
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        // Each row gets its own new object, so changing one element of the list never affects
        // another.
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closing the cursor in finally frees it even when a column lookup or a read throws.
      _cursor.close();
      // Returns the pooled query for reuse. After this, the statement object must not be touched
      // again.
      _statement.release();
    }
  }

  // Returns rows whose IsInventoryQuery column holds 1 and whose ExclWh column holds 0. The list
  // is fully built from the cursor before it is returned.
  @Override
  public List<ScanningConfiguration> getScanningConfigurationIsInventoryQuery() {
    // Both tests use exact integer equality. A flag stored as TRUE by bind is 1 and passes, while
    // a NULL flag fails both IsInventoryQuery=1 and ExclWh=0. So a row with IsInventoryQuery TRUE
    // but ExclWh null is left out here.
    final String _sql = "SELECT * FROM ScanningConfiguration where IsInventoryQuery=1 and ExclWh=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Executes the fixed query text. It has no placeholders, so nothing is bound before it runs.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Column indexes come from the cursor's own column names, so the mapping does not depend on
      // the physical column order in the table.
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // When no row matches, this list stays empty and is returned as-is, never null.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        // Every returned row has IsInventoryQuery true here because of the WHERE clause. The
        // conversion is still applied so the same mapping serves all queries.
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        // Always false for rows from this method, since the WHERE clause admits only ExclWh=0.
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        // Rows are appended in cursor order; the query has no ORDER BY.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counterpart of the previous method. It returns rows with IsInventoryQuery=1 and ExclWh=1, so
  // the two lists never share a row.
  @Override
  public List<ScanningConfiguration> getScanningConfigurationIsInventoryQueryExclWh() {
    // Same filter as getScanningConfigurationIsInventoryQuery with ExclWh flipped to 1. Only a
    // stored 1 matches. A NULL ExclWh matches neither query.
    final String _sql = "SELECT * FROM ScanningConfiguration where IsInventoryQuery=1 and ExclWh=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Executes on the calling thread and returns a cursor that is closed in the finally block
    // below.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // Pre-sized list; it stays empty when nothing matches.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        // Always true for rows returned here, given the ExclWh=1 filter.
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        // The three counts are copied straight from the row without any null branch.
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed in this order on every exit path, including exceptions.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows whose IsPackageMovement column holds 1 and whose ExclWh column holds 0. The other
  // flags are read back but not filtered.
  @Override
  public List<ScanningConfiguration> getScanningConfigurationIsPackageMovement() {
    // A row with IsPackageMovement=1 and IsInventoryQuery=1 can appear both here and in the
    // inventory-query list, because the filters test different columns.
    final String _sql = "SELECT * FROM ScanningConfiguration where IsPackageMovement=1 and ExclWh=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs the fixed query. No arguments are bound because the SQL has no placeholders.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // Empty list, never null, when no row passes the filter.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        // True for every row returned here, since only IsPackageMovement=1 passes the WHERE
        // clause.
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        // Each new object is added after all fifteen fields have been set from the current row.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows with IsPackageMovement=1 and ExclWh=1, the complement of the previous method on
  // the ExclWh column.
  @Override
  public List<ScanningConfiguration> getScanningConfigurationIsPackageMovementExclWh() {
    // ExclWh must be exactly 1. Rows with ExclWh 0 or NULL are left out.
    final String _sql = "SELECT * FROM ScanningConfiguration where IsPackageMovement=1 and ExclWh=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // Capacity comes from the matched row count, so an empty result allocates an empty list.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        // Always true for returned rows, as the filter requires ExclWh=1.
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Resources are freed here even if a column lookup throws partway through.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows with IsProductMovement=1 and ExclWh=0, built the same way as the other filtered
  // reads.
  @Override
  public List<ScanningConfiguration> getScanningConfigurationIsProductMovement() {
    // Exact match on both columns. For example, a row stored with IsProductMovement TRUE and
    // ExclWh FALSE has the values 1 and 0 and is returned. The same row with ExclWh null is not.
    final String _sql = "SELECT * FROM ScanningConfiguration where IsProductMovement=1 and ExclWh=0";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // Runs without a cancellation signal, so the call blocks until the cursor is ready.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // An empty result gives an empty list, so callers can iterate without a null check.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        // True for all rows returned here because of the IsProductMovement=1 filter.
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        // Each row's object is added in the order the cursor yields the rows.
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns rows with IsProductMovement=1 and ExclWh=1. The last filtered query completes three
  // pairs, one pair per movement flag, split by the ExclWh value.
  @Override
  public List<ScanningConfiguration> getScanningConfigurationIsProductMovementExclWh() {
    // Only rows whose ExclWh is stored as 1 pass. NULL and 0 are both excluded.
    final String _sql = "SELECT * FROM ScanningConfiguration where IsProductMovement=1 and ExclWh=1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // List capacity matches the cursor's row count.
      final List<ScanningConfiguration> _result = new ArrayList<ScanningConfiguration>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ScanningConfiguration _item;
        _item = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _item.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        _item.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        _item.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _item.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _item.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _item.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _item.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _item.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        // Always true here, since the WHERE clause admits only ExclWh=1.
        _item.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _item.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _item.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _item.Name = null;
        } else {
          _item.Name = _cursor.getString(_cursorIndexOfName);
        }
        _item.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _item.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _item.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
        _result.add(_item);
      }
      return _result;
    } finally {
      // Closes the cursor first, then releases the pooled query, as in every read method.
      _cursor.close();
      _statement.release();
    }
  }

  // Looks up a single row by Id. It returns a fully populated object for the first matching row,
  // or null when no row has that Id.
  @Override
  public ScanningConfiguration getScanningConfiguration(final String id) {
    // The Id is passed as a bound argument instead of being pasted into the SQL text, so any
    // string is compared as a value.
    final String _sql = "SELECT * FROM ScanningConfiguration where Id=?";
    // A pooled query with one bind argument, matching the single placeholder.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // Bind positions start at 1 in SQLite, not 0.
    int _argIndex = 1;
    // A null id is bound as SQL NULL. Id=NULL is never true in SQL, so a null argument always
    // yields no row and the method returns null, even for rows whose Id is NULL.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    __db.assertNotSuspendingTransaction();
    // Runs after the argument is bound. Binding after query execution would have no effect on the
    // results.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(_cursor, "Id");
      final int _cursorIndexOfIsInventoryQuery = CursorUtil.getColumnIndexOrThrow(_cursor, "IsInventoryQuery");
      final int _cursorIndexOfIsProductMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsProductMovement");
      final int _cursorIndexOfIsPackageMovement = CursorUtil.getColumnIndexOrThrow(_cursor, "IsPackageMovement");
      final int _cursorIndexOfCheckForDuplicatePallet = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckForDuplicatePallet");
      final int _cursorIndexOfCheckUniqueSerialNumber = CursorUtil.getColumnIndexOrThrow(_cursor, "CheckUniqueSerialNumber");
      final int _cursorIndexOfValidateQtyWeightVolume = CursorUtil.getColumnIndexOrThrow(_cursor, "ValidateQtyWeightVolume");
      final int _cursorIndexOfExclCls = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclCls");
      final int _cursorIndexOfExclWh = CursorUtil.getColumnIndexOrThrow(_cursor, "ExclWh");
      final int _cursorIndexOfHaveDescription = CursorUtil.getColumnIndexOrThrow(_cursor, "haveDescription");
      final int _cursorIndexOfHaveQuantityUOM = CursorUtil.getColumnIndexOrThrow(_cursor, "haveQuantityUOM");
      final int _cursorIndexOfName = CursorUtil.getColumnIndexOrThrow(_cursor, "Name");
      final int _cursorIndexOfFixedHeaderCount = CursorUtil.getColumnIndexOrThrow(_cursor, "fixed_header_count");
      final int _cursorIndexOfHeaderDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "header_detail_count");
      final int _cursorIndexOfOptionDetailCount = CursorUtil.getColumnIndexOrThrow(_cursor, "option_detail_count");
      // Declared final and assigned on both branches below, so every path sets it exactly once.
      final ScanningConfiguration _result;
      // Reads only the first row. If several rows share the same Id, the others are ignored, and
      // which one comes first is not fixed because the query has no ORDER BY.
      if (_cursor.moveToFirst()) {
        // The object is created only when a row exists; the else branch returns null rather than
        // an empty object.
        _result = new ScanningConfiguration();
        final String _tmp;
        if (_cursor.isNull(_cursorIndexOfId)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getString(_cursorIndexOfId);
        }
        _result.setId(_tmp);
        final Integer _tmp_1;
        if (_cursor.isNull(_cursorIndexOfIsInventoryQuery)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getInt(_cursorIndexOfIsInventoryQuery);
        }
        // Same non-zero-is-true conversion as the list readers, so a looked-up row matches the
        // form it has in getAll.
        _result.IsInventoryQuery = _tmp_1 == null ? null : _tmp_1 != 0;
        final Integer _tmp_2;
        if (_cursor.isNull(_cursorIndexOfIsProductMovement)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getInt(_cursorIndexOfIsProductMovement);
        }
        _result.IsProductMovement = _tmp_2 == null ? null : _tmp_2 != 0;
        final Integer _tmp_3;
        if (_cursor.isNull(_cursorIndexOfIsPackageMovement)) {
          _tmp_3 = null;
        } else {
          _tmp_3 = _cursor.getInt(_cursorIndexOfIsPackageMovement);
        }
        _result.IsPackageMovement = _tmp_3 == null ? null : _tmp_3 != 0;
        final Integer _tmp_4;
        if (_cursor.isNull(_cursorIndexOfCheckForDuplicatePallet)) {
          _tmp_4 = null;
        } else {
          _tmp_4 = _cursor.getInt(_cursorIndexOfCheckForDuplicatePallet);
        }
        _result.CheckForDuplicatePallet = _tmp_4 == null ? null : _tmp_4 != 0;
        final Integer _tmp_5;
        if (_cursor.isNull(_cursorIndexOfCheckUniqueSerialNumber)) {
          _tmp_5 = null;
        } else {
          _tmp_5 = _cursor.getInt(_cursorIndexOfCheckUniqueSerialNumber);
        }
        _result.CheckUniqueSerialNumber = _tmp_5 == null ? null : _tmp_5 != 0;
        final Integer _tmp_6;
        if (_cursor.isNull(_cursorIndexOfValidateQtyWeightVolume)) {
          _tmp_6 = null;
        } else {
          _tmp_6 = _cursor.getInt(_cursorIndexOfValidateQtyWeightVolume);
        }
        _result.ValidateQtyWeightVolume = _tmp_6 == null ? null : _tmp_6 != 0;
        final Integer _tmp_7;
        if (_cursor.isNull(_cursorIndexOfExclCls)) {
          _tmp_7 = null;
        } else {
          _tmp_7 = _cursor.getInt(_cursorIndexOfExclCls);
        }
        _result.ExclCls = _tmp_7 == null ? null : _tmp_7 != 0;
        final Integer _tmp_8;
        if (_cursor.isNull(_cursorIndexOfExclWh)) {
          _tmp_8 = null;
        } else {
          _tmp_8 = _cursor.getInt(_cursorIndexOfExclWh);
        }
        _result.ExclWh = _tmp_8 == null ? null : _tmp_8 != 0;
        final Integer _tmp_9;
        if (_cursor.isNull(_cursorIndexOfHaveDescription)) {
          _tmp_9 = null;
        } else {
          _tmp_9 = _cursor.getInt(_cursorIndexOfHaveDescription);
        }
        _result.haveDescription = _tmp_9 == null ? null : _tmp_9 != 0;
        final Integer _tmp_10;
        if (_cursor.isNull(_cursorIndexOfHaveQuantityUOM)) {
          _tmp_10 = null;
        } else {
          _tmp_10 = _cursor.getInt(_cursorIndexOfHaveQuantityUOM);
        }
        _result.haveQuantityUOM = _tmp_10 == null ? null : _tmp_10 != 0;
        if (_cursor.isNull(_cursorIndexOfName)) {
          _result.Name = null;
        } else {
          _result.Name = _cursor.getString(_cursorIndexOfName);
        }
        // Counts are copied without null checks, as in the list readers.
        _result.fixed_header_count = _cursor.getInt(_cursorIndexOfFixedHeaderCount);
        _result.header_detail_count = _cursor.getInt(_cursorIndexOfHeaderDetailCount);
        _result.option_detail_count = _cursor.getInt(_cursorIndexOfOptionDetailCount);
      } else {
        // No matching row, including the null-id case, gives null. Callers must check for it.
        _result = null;
      }
      return _result;
    } finally {
      // Cleanup runs on both the found and not-found paths.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the number of rows in the table. It reads only the first column of the single result
  // row.
  @Override
  public int count() {
    // COUNT(*) counts every row regardless of NULL values. An empty table gives 0.
    final String _sql = "SELECT COUNT(*) from ScanningConfiguration";
    // No placeholders, so the pooled query is acquired with zero arguments.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      // An aggregate query without GROUP BY yields exactly one row, so this branch is the normal
      // path. Index 0 is the only column in the result.
      if (_cursor.moveToFirst()) {
        _result = _cursor.getInt(0);
      } else {
        // Fallback for a cursor with no rows. It returns 0 so that count never needs a null check.
        _result = 0;
      }
      return _result;
    } finally {
      // Cursor and pooled query are freed even if reading the count throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Returns an empty list because no type converters are needed. The Booleans are converted inline
  // to and from integers, and the other fields map directly to text or integer columns.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
