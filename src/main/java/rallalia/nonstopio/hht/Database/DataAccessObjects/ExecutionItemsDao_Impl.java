/*
 * Stores ExecutionItems entities in the ExecutionItems table through Room and reads them back.
 * Both writes share __bindExecutionItems, which fills placeholders 1 to 103 in column order. The
 * insert statement uses those 103 values as they are, and the update statement adds the entity's
 * Id as placeholder 104 for its WHERE clause. Reads run a query, walk the cursor, and turn each
 * row into a new ExecutionItems with the cursor converter, which finds columns by name. Each write
 * runs in its own transaction that commits only when no exception was thrown. Each read closes its
 * cursor and releases its query in a finally block.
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

import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Columns are named like the ExecutionItems fields (PRCd, Id, ...), because the scanning screens
 * query them by those names; the String isDmg is not stored. Products and items are looked up by
 * PRCd and Id (the interface's TrnprCd and ItmId are not columns).
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class ExecutionItemsDao_Impl implements ExecutionItemsDao {
  // Database handle behind every transaction and query here. It is set once in the constructor and
  // shared by the three statement helpers.
  private final RoomDatabase __db;

  // Room's insertion helper. It prepares the SQL from createQuery and calls bind once for each
  // entity handed to insert.
  private final EntityInsertionAdapter<ExecutionItems> __insertionAdapterOfExecutionItems;

  // Room's update helper. For each entity passed to handle, it runs the UPDATE after bind has
  // filled all 104 placeholders.
  private final EntityDeletionOrUpdateAdapter<ExecutionItems> __updateAdapterOfExecutionItems;

  // Holder for the table-wide delete. Because clear acquires and releases it, the compiled
  // statement can be reused on later calls instead of being prepared again.
  private final SharedSQLiteStatement __preparedStmtOfClear;

  // Builds the three statement helpers against one database. Their SQL is prepared when a method
  // first acquires a statement, not here, so construction does no database work.
  public ExecutionItemsDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    // The column list in createQuery and the placeholder order in __bindExecutionItems must match
    // one to one, because placeholder n fills the n-th listed column. Adding, removing or moving a
    // column therefore means editing both places, and the update's SET list as well.
    this.__insertionAdapterOfExecutionItems = new EntityInsertionAdapter<ExecutionItems>(__db) {
      @Override
      public String createQuery() {
        // OR IGNORE keeps an item already stored under the same Id and skips the new copy.
        return "INSERT OR IGNORE INTO `ExecutionItems` (`Id`,`Desc`,`VehNo`,`PRCd`,`PRID`,`Qty`,`TActQty`,`TPlnQty`,`DmgQty`,`QtyU`,`QtyUId`,`NWt`,`GWt`,`WtU`,`WtUId`,`Vol`,`VolU`,`VolUId`,`PkgId`,`ToPkgId`,`BNo`,`MfDt`,`ExDt`,`SrNo`,`LotNo`,`IsDmg`,`OnHo`,`DmgRCd`,`DmgRCdId`,`DmgRmks`,`FrLoc`,`ToLoc`,`StgCompl`,`ActQty`,`EqpNo`,`IsBCtlRq`,`IsSrNoRq`,`IsBCtlMfDtRq`,`IsBCtlExDtRq`,`EANNo`,`UPCNo`,`BCode`,`PONo`,`VrBCode`,`IsPR`,`AssPRCdId`,`AssPRCd`,`BOMFctr`,`BOMGrpId`,`AlwKit`,`RCd`,`RId`,`Rmk`,`RowNo`,`PkgTy`,`PkgTyId`,`GrpId`,`IsCrdk`,`CrdkJobNo`,`IsOprCrdk`,`IsOprCrdkTgt`,`IsOprCrdkSrc`,`skipAlwMixBAlr`,`InvCtg`,`InvCtgId`,`HoRCd`,`HoRmk`,`InvMrk`,`InvMrkId`,`Grade`,`InvoNo`,`Version`,`ActionMode`,`InventoryType`,`isLeaf`,`SequenceNo`,`WorkflowItem`,`AlwMixPrd`,`AlwMixB`,`PltPos`,`UNWt`,`UGWt`,`UVol`,`BLNo`,`ExEntNo`,`ImEntNo`,`Tempr`,`BRCode`,`JobNo`,`FrPkgId`,`PkgGWt`,`PkgVol`,`PkgWt`,`ClientId`,`LstCtrl`,`Skip`,`AwbNo`,`ConsignAdd`,`BdCode`,`RepNo`,`RepStatus`,`PrdCtg`,`PrdSubCtg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExecutionItems value) {
        // An insert needs only the 103 column values, so the shared binder covers it fully.
        __bindExecutionItems(stmt, value);
      }
    };
    // Rewrites every column of the row whose Id equals the entity's Id. SET Id is given the same
    // value as the WHERE Id, so the key itself does not change. With OR IGNORE, a row whose new
    // values break a table constraint is skipped without raising an error.
    this.__updateAdapterOfExecutionItems = new EntityDeletionOrUpdateAdapter<ExecutionItems>(__db) {
      @Override
      public String createQuery() {
        // The 103 SET placeholders come first, in the same order as the insert columns, and the
        // WHERE placeholder follows as number 104.
        return "UPDATE OR IGNORE `ExecutionItems` SET `Id` = ?,`Desc` = ?,`VehNo` = ?,`PRCd` = ?,`PRID` = ?,`Qty` = ?,`TActQty` = ?,`TPlnQty` = ?,`DmgQty` = ?,`QtyU` = ?,`QtyUId` = ?,`NWt` = ?,`GWt` = ?,`WtU` = ?,`WtUId` = ?,`Vol` = ?,`VolU` = ?,`VolUId` = ?,`PkgId` = ?,`ToPkgId` = ?,`BNo` = ?,`MfDt` = ?,`ExDt` = ?,`SrNo` = ?,`LotNo` = ?,`IsDmg` = ?,`OnHo` = ?,`DmgRCd` = ?,`DmgRCdId` = ?,`DmgRmks` = ?,`FrLoc` = ?,`ToLoc` = ?,`StgCompl` = ?,`ActQty` = ?,`EqpNo` = ?,`IsBCtlRq` = ?,`IsSrNoRq` = ?,`IsBCtlMfDtRq` = ?,`IsBCtlExDtRq` = ?,`EANNo` = ?,`UPCNo` = ?,`BCode` = ?,`PONo` = ?,`VrBCode` = ?,`IsPR` = ?,`AssPRCdId` = ?,`AssPRCd` = ?,`BOMFctr` = ?,`BOMGrpId` = ?,`AlwKit` = ?,`RCd` = ?,`RId` = ?,`Rmk` = ?,`RowNo` = ?,`PkgTy` = ?,`PkgTyId` = ?,`GrpId` = ?,`IsCrdk` = ?,`CrdkJobNo` = ?,`IsOprCrdk` = ?,`IsOprCrdkTgt` = ?,`IsOprCrdkSrc` = ?,`skipAlwMixBAlr` = ?,`InvCtg` = ?,`InvCtgId` = ?,`HoRCd` = ?,`HoRmk` = ?,`InvMrk` = ?,`InvMrkId` = ?,`Grade` = ?,`InvoNo` = ?,`Version` = ?,`ActionMode` = ?,`InventoryType` = ?,`isLeaf` = ?,`SequenceNo` = ?,`WorkflowItem` = ?,`AlwMixPrd` = ?,`AlwMixB` = ?,`PltPos` = ?,`UNWt` = ?,`UGWt` = ?,`UVol` = ?,`BLNo` = ?,`ExEntNo` = ?,`ImEntNo` = ?,`Tempr` = ?,`BRCode` = ?,`JobNo` = ?,`FrPkgId` = ?,`PkgGWt` = ?,`PkgVol` = ?,`PkgWt` = ?,`ClientId` = ?,`LstCtrl` = ?,`Skip` = ?,`AwbNo` = ?,`ConsignAdd` = ?,`BdCode` = ?,`RepNo` = ?,`RepStatus` = ?,`PrdCtg` = ?,`PrdSubCtg` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, ExecutionItems value) {
        // Fills placeholders 1 to 103, the SET values, exactly as for insert.
        __bindExecutionItems(stmt, value);
        // Placeholder 104 feeds WHERE Id = ?. A null Id binds NULL, and because Id = NULL is never
        // true in SQL, such an update matches no row and changes nothing.
        if (value.getId() == null) {
          stmt.bindNull(104);
        } else {
          stmt.bindString(104, value.getId());
        }
      }
    };
    // Removes all rows at once. It takes no placeholders, so one compiled statement can safely be
    // shared between calls.
    this.__preparedStmtOfClear = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "delete from ExecutionItems";
        return _query;
      }
    };
  }

  // Stores the whole list in one transaction. Rows whose Id already exists are skipped by OR
  // IGNORE. If any other error is thrown partway through, the rows already inserted in this call
  // are rolled back, because setTransactionSuccessful is never reached. For example, if the list
  // holds three new items and the third fails with an error that OR IGNORE does not absorb, none
  // of the three stays stored. An empty list commits an empty transaction.
  @Override
  public void insert(final List<ExecutionItems> executionItems) {
    // Room's guard that fails at once when the calling thread is inside a Room suspending
    // transaction. Each public method here starts with this check.
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      __insertionAdapterOfExecutionItems.insert(executionItems);
      // Reached only when every entity was handled without an exception. Without this call,
      // endTransaction rolls back everything the loop wrote.
      __db.setTransactionSuccessful();
    } finally {
      // Runs on success and failure alike, committing or rolling back. An exception from the
      // insert still reaches the caller after this.
      __db.endTransaction();
    }
  }

  // Writes one entity back over the stored row with the same Id, inside its own transaction. The
  // affected-row count that handle returns is not used. When no row has that Id, or the Id is
  // null, the call finishes normally and the table stays as it was.
  @Override
  public void update(final ExecutionItems executionItems) {
    __db.assertNotSuspendingTransaction();
    __db.beginTransaction();
    try {
      // Binds the entity, Id included at 104, and executes the UPDATE once.
      __updateAdapterOfExecutionItems.handle(executionItems);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Empties the table. The statement is acquired before the transaction begins and released in the
  // finally block after the transaction ends, so it returns to the shared holder even when the
  // delete throws.
  @Override
  public void clear() {
    __db.assertNotSuspendingTransaction();
    final SupportSQLiteStatement _stmt = __preparedStmtOfClear.acquire();
    __db.beginTransaction();
    try {
      // The number of deleted rows is not used. Clearing an already empty table deletes zero rows
      // and is not an error.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing must come after endTransaction. Otherwise the holder could hand the same
      // statement to another caller while this delete's transaction is still open.
      __preparedStmtOfClear.release(_stmt);
    }
  }

  // Returns every row as a new list, never null. An empty table gives an empty list. There is no
  // ORDER BY, so the order is whatever SQLite produces and callers should not rely on it.
  @Override
  public List<ExecutionItems> getAll() {
    final String _sql = "SELECT * FROM ExecutionItems";
    // The 0 declares that the query has no bound arguments. The pooled query object is handed back
    // to Room in the finally block.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    // false asks for the cursor as it is, without copying it first, and null means the query
    // cannot be cancelled.
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // The list is sized to the row count up front, so it does not grow while it fills.
      final List<ExecutionItems> _result = new ArrayList<ExecutionItems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExecutionItems _item;
        // The converter looks up column positions by name on each call, so that lookup repeats for
        // every row.
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsExecutionItems(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed before the query is released. Both steps run even if converting a row
      // throws.
      _cursor.close();
      _statement.release();
    }
  }

  // Lists every row whose PRCd equals the argument exactly. SQLite compares the text as stored, so
  // case and spaces matter: a stored code such as A1 does not match a1. A null argument binds
  // NULL, and PRCd = NULL matches nothing, so null returns an empty list rather than the rows that
  // have no product code.
  @Override
  public List<ExecutionItems> getExecutionItemWithProductCode(final String PRCd) {
    final String _sql = "SELECT * FROM ExecutionItems where PRCd=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (PRCd == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, PRCd);
    }
    // The guard runs after binding but before the query executes, so a rejected call never touches
    // the cursor.
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      // Rows are converted the same way as in getAll, so each list element is an independent
      // object.
      final List<ExecutionItems> _result = new ArrayList<ExecutionItems>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final ExecutionItems _item;
        _item = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsExecutionItems(_cursor);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns the row with this Id, or null when no row matches. Passing null for Id also returns
  // null, since Id = NULL is never true. If several rows shared an Id, only the first one the
  // cursor yields would be returned.
  @Override
  public ExecutionItems getExecutionItemById(final String Id) {
    final String _sql = "SELECT * FROM ExecutionItems where Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ExecutionItems _result;
      // moveToFirst is false for an empty result, which is how a missing Id turns into a null
      // return instead of an exception.
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsExecutionItems(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Reads only the PRCd column for one Id and skips building a full entity. It returns null both
  // when no row has that Id and when the row's PRCd is NULL, so a null result does not say which
  // case happened.
  @Override
  public String getPRCd(final String Id) {
    final String _sql = "SELECT PRCd FROM ExecutionItems where Id=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (Id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, Id);
    }
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final String _result;
      if (_cursor.moveToFirst()) {
        // Column 0 is PRCd, the only column selected. isNull is checked first so that a stored
        // NULL comes back as null instead of depending on getString's handling of NULL.
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getString(0);
        }
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Returns a single row, or null when the table is empty. The query has no ORDER BY, so which row
  // SQLite returns is not fixed by the query, and callers cannot count on getting the first
  // inserted or any particular item.
  @Override
  public ExecutionItems getTopOne() {
    final String _sql = "SELECT * FROM ExecutionItems limit 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final ExecutionItems _result;
      if (_cursor.moveToFirst()) {
        _result = __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsExecutionItems(_cursor);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  // Counts the rows in the table. COUNT always produces exactly one result row, so an empty table
  // reports 0 through getInt, and the else branch only covers a cursor that returns no row at all.
  @Override
  public int count() {
    final String _sql = "SELECT COUNT(1) from ExecutionItems";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = DBUtil.query(__db, _statement, false, null);
    try {
      final int _result;
      if (_cursor.moveToFirst()) {
        // For a table holding 3 items, the single result cell is 3 and that is returned as is.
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

  // Fills placeholders 1 to 103 from the entity's getters in insert column order. Text fields bind
  // NULL when the getter returns null and the string otherwise. Primitive booleans bind 1 or 0.
  // Boxed Booleans keep null as NULL and otherwise bind 1 or 0. Whole numbers bind as integers and
  // the weight and volume doubles as reals. Placeholder 104 is left unbound, so the update adapter
  // binds it itself.
  private static void __bindExecutionItems(SupportSQLiteStatement stmt, ExecutionItems value) {
    // Id is placeholder 1 for both the insert and the update's SET. The update binds the same Id
    // again at 104 for its WHERE clause.
    if (value.getId() == null) {
      stmt.bindNull(1);
    } else {
      stmt.bindString(1, value.getId());
    }
    if (value.getDesc() == null) {
      stmt.bindNull(2);
    } else {
      stmt.bindString(2, value.getDesc());
    }
    if (value.getVehNo() == null) {
      stmt.bindNull(3);
    } else {
      stmt.bindString(3, value.getVehNo());
    }
    // PRCd is the column that getExecutionItemWithProductCode filters on and that getPRCd returns,
    // so its text must match the value later passed as the search argument.
    if (value.getPRCd() == null) {
      stmt.bindNull(4);
    } else {
      stmt.bindString(4, value.getPRCd());
    }
    if (value.getPRID() == null) {
      stmt.bindNull(5);
    } else {
      stmt.bindString(5, value.getPRID());
    }
    // Qty and the quantity, weight and volume fields after it up to placeholder 18 are bound as
    // the strings their getters return. No number parsing or range check happens here.
    if (value.getQty() == null) {
      stmt.bindNull(6);
    } else {
      stmt.bindString(6, value.getQty());
    }
    if (value.getTActQty() == null) {
      stmt.bindNull(7);
    } else {
      stmt.bindString(7, value.getTActQty());
    }
    if (value.getTPlnQty() == null) {
      stmt.bindNull(8);
    } else {
      stmt.bindString(8, value.getTPlnQty());
    }
    if (value.getDmgQty() == null) {
      stmt.bindNull(9);
    } else {
      stmt.bindString(9, value.getDmgQty());
    }
    if (value.getQtyU() == null) {
      stmt.bindNull(10);
    } else {
      stmt.bindString(10, value.getQtyU());
    }
    if (value.getQtyUId() == null) {
      stmt.bindNull(11);
    } else {
      stmt.bindString(11, value.getQtyUId());
    }
    if (value.getNWt() == null) {
      stmt.bindNull(12);
    } else {
      stmt.bindString(12, value.getNWt());
    }
    if (value.getGWt() == null) {
      stmt.bindNull(13);
    } else {
      stmt.bindString(13, value.getGWt());
    }
    if (value.getWtU() == null) {
      stmt.bindNull(14);
    } else {
      stmt.bindString(14, value.getWtU());
    }
    if (value.getWtUId() == null) {
      stmt.bindNull(15);
    } else {
      stmt.bindString(15, value.getWtUId());
    }
    if (value.getVol() == null) {
      stmt.bindNull(16);
    } else {
      stmt.bindString(16, value.getVol());
    }
    if (value.getVolU() == null) {
      stmt.bindNull(17);
    } else {
      stmt.bindString(17, value.getVolU());
    }
    if (value.getVolUId() == null) {
      stmt.bindNull(18);
    } else {
      stmt.bindString(18, value.getVolUId());
    }
    if (value.getPkgId() == null) {
      stmt.bindNull(19);
    } else {
      stmt.bindString(19, value.getPkgId());
    }
    if (value.getToPkgId() == null) {
      stmt.bindNull(20);
    } else {
      stmt.bindString(20, value.getToPkgId());
    }
    if (value.getBNo() == null) {
      stmt.bindNull(21);
    } else {
      stmt.bindString(21, value.getBNo());
    }
    // MfDt and ExDt are bound as plain strings with no date format enforced. Whatever text the
    // entity holds is stored and later read back unchanged.
    if (value.getMfDt() == null) {
      stmt.bindNull(22);
    } else {
      stmt.bindString(22, value.getMfDt());
    }
    if (value.getExDt() == null) {
      stmt.bindNull(23);
    } else {
      stmt.bindString(23, value.getExDt());
    }
    if (value.getSrNo() == null) {
      stmt.bindNull(24);
    } else {
      stmt.bindString(24, value.getSrNo());
    }
    if (value.getLotNo() == null) {
      stmt.bindNull(25);
    } else {
      stmt.bindString(25, value.getLotNo());
    }
    // isDmg() returns a primitive boolean, so column 26 always receives 1 or 0 and never NULL. The
    // reader maps any non-zero value back to true.
    final int _tmp = value.isDmg() ? 1 : 0;
    stmt.bindLong(26, _tmp);
    // OnHo follows the same rule, so column 27 is also never NULL.
    final int _tmp_1 = value.isOnHo() ? 1 : 0;
    stmt.bindLong(27, _tmp_1);
    if (value.getDmgRCd() == null) {
      stmt.bindNull(28);
    } else {
      stmt.bindString(28, value.getDmgRCd());
    }
    if (value.getDmgRCdId() == null) {
      stmt.bindNull(29);
    } else {
      stmt.bindString(29, value.getDmgRCdId());
    }
    if (value.getDmgRmks() == null) {
      stmt.bindNull(30);
    } else {
      stmt.bindString(30, value.getDmgRmks());
    }
    if (value.getFrLoc() == null) {
      stmt.bindNull(31);
    } else {
      stmt.bindString(31, value.getFrLoc());
    }
    if (value.getToLoc() == null) {
      stmt.bindNull(32);
    } else {
      stmt.bindString(32, value.getToLoc());
    }
    if (value.getStgCompl() == null) {
      stmt.bindNull(33);
    } else {
      stmt.bindString(33, value.getStgCompl());
    }
    if (value.getActQty() == null) {
      stmt.bindNull(34);
    } else {
      stmt.bindString(34, value.getActQty());
    }
    if (value.getEqpNo() == null) {
      stmt.bindNull(35);
    } else {
      stmt.bindString(35, value.getEqpNo());
    }
    // Nullable flag pattern: null stays NULL, TRUE binds 1 and FALSE binds 0, so a stored row
    // keeps the three states apart. For example, getBCtlRq() returning null leaves column 36 NULL,
    // and reading it back gives null again rather than false. Each later Boolean column uses this
    // same pattern.
    final Integer _tmp_2 = value.getBCtlRq() == null ? null : (value.getBCtlRq() ? 1 : 0);
    if (_tmp_2 == null) {
      stmt.bindNull(36);
    } else {
      stmt.bindLong(36, _tmp_2);
    }
    final Integer _tmp_3 = value.getSrNoRq() == null ? null : (value.getSrNoRq() ? 1 : 0);
    if (_tmp_3 == null) {
      stmt.bindNull(37);
    } else {
      stmt.bindLong(37, _tmp_3);
    }
    final Integer _tmp_4 = value.getBCtlMfDtRq() == null ? null : (value.getBCtlMfDtRq() ? 1 : 0);
    if (_tmp_4 == null) {
      stmt.bindNull(38);
    } else {
      stmt.bindLong(38, _tmp_4);
    }
    final Integer _tmp_5 = value.getBCtlExDtRq() == null ? null : (value.getBCtlExDtRq() ? 1 : 0);
    if (_tmp_5 == null) {
      stmt.bindNull(39);
    } else {
      stmt.bindLong(39, _tmp_5);
    }
    if (value.getEANNo() == null) {
      stmt.bindNull(40);
    } else {
      stmt.bindString(40, value.getEANNo());
    }
    if (value.getUPCNo() == null) {
      stmt.bindNull(41);
    } else {
      stmt.bindString(41, value.getUPCNo());
    }
    if (value.getBCode() == null) {
      stmt.bindNull(42);
    } else {
      stmt.bindString(42, value.getBCode());
    }
    if (value.getPONo() == null) {
      stmt.bindNull(43);
    } else {
      stmt.bindString(43, value.getPONo());
    }
    if (value.getVrBCode() == null) {
      stmt.bindNull(44);
    } else {
      stmt.bindString(44, value.getVrBCode());
    }
    final Integer _tmp_6 = value.getPR() == null ? null : (value.getPR() ? 1 : 0);
    if (_tmp_6 == null) {
      stmt.bindNull(45);
    } else {
      stmt.bindLong(45, _tmp_6);
    }
    if (value.getAssPRCdId() == null) {
      stmt.bindNull(46);
    } else {
      stmt.bindString(46, value.getAssPRCdId());
    }
    if (value.getAssPRCd() == null) {
      stmt.bindNull(47);
    } else {
      stmt.bindString(47, value.getAssPRCd());
    }
    // BOMFctr is bound as a whole number with no null check, unlike the text fields around it.
    stmt.bindLong(48, value.getBOMFctr());
    if (value.getBOMGrpId() == null) {
      stmt.bindNull(49);
    } else {
      stmt.bindString(49, value.getBOMGrpId());
    }
    final Integer _tmp_7 = value.getAlwKit() == null ? null : (value.getAlwKit() ? 1 : 0);
    if (_tmp_7 == null) {
      stmt.bindNull(50);
    } else {
      stmt.bindLong(50, _tmp_7);
    }
    if (value.getRCd() == null) {
      stmt.bindNull(51);
    } else {
      stmt.bindString(51, value.getRCd());
    }
    if (value.getRId() == null) {
      stmt.bindNull(52);
    } else {
      stmt.bindString(52, value.getRId());
    }
    if (value.getRmk() == null) {
      stmt.bindNull(53);
    } else {
      stmt.bindString(53, value.getRmk());
    }
    // RowNo is also bound as a whole number with no null check.
    stmt.bindLong(54, value.getRowNo());
    if (value.getPkgTy() == null) {
      stmt.bindNull(55);
    } else {
      stmt.bindString(55, value.getPkgTy());
    }
    if (value.getPkgTyId() == null) {
      stmt.bindNull(56);
    } else {
      stmt.bindString(56, value.getPkgTyId());
    }
    if (value.getGrpId() == null) {
      stmt.bindNull(57);
    } else {
      stmt.bindString(57, value.getGrpId());
    }
    // IsCrdk is bound and read as text, unlike the Boolean Is columns, so it holds whatever string
    // the entity carries rather than 1 or 0.
    if (value.getIsCrdk() == null) {
      stmt.bindNull(58);
    } else {
      stmt.bindString(58, value.getIsCrdk());
    }
    if (value.getCrdkJobNo() == null) {
      stmt.bindNull(59);
    } else {
      stmt.bindString(59, value.getCrdkJobNo());
    }
    final Integer _tmp_8 = value.getOprCrdk() == null ? null : (value.getOprCrdk() ? 1 : 0);
    if (_tmp_8 == null) {
      stmt.bindNull(60);
    } else {
      stmt.bindLong(60, _tmp_8);
    }
    final Integer _tmp_9 = value.getOprCrdkTgt() == null ? null : (value.getOprCrdkTgt() ? 1 : 0);
    if (_tmp_9 == null) {
      stmt.bindNull(61);
    } else {
      stmt.bindLong(61, _tmp_9);
    }
    final Integer _tmp_10 = value.getOprCrdkSrc() == null ? null : (value.getOprCrdkSrc() ? 1 : 0);
    if (_tmp_10 == null) {
      stmt.bindNull(62);
    } else {
      stmt.bindLong(62, _tmp_10);
    }
    final Integer _tmp_11 = value.getSkipAlwMixBAlr() == null ? null : (value.getSkipAlwMixBAlr() ? 1 : 0);
    if (_tmp_11 == null) {
      stmt.bindNull(63);
    } else {
      stmt.bindLong(63, _tmp_11);
    }
    if (value.getInvCtg() == null) {
      stmt.bindNull(64);
    } else {
      stmt.bindString(64, value.getInvCtg());
    }
    if (value.getInvCtgId() == null) {
      stmt.bindNull(65);
    } else {
      stmt.bindString(65, value.getInvCtgId());
    }
    if (value.getHoRCd() == null) {
      stmt.bindNull(66);
    } else {
      stmt.bindString(66, value.getHoRCd());
    }
    if (value.getHoRmk() == null) {
      stmt.bindNull(67);
    } else {
      stmt.bindString(67, value.getHoRmk());
    }
    if (value.getInvMrk() == null) {
      stmt.bindNull(68);
    } else {
      stmt.bindString(68, value.getInvMrk());
    }
    if (value.getInvMrkId() == null) {
      stmt.bindNull(69);
    } else {
      stmt.bindString(69, value.getInvMrkId());
    }
    if (value.getGrade() == null) {
      stmt.bindNull(70);
    } else {
      stmt.bindString(70, value.getGrade());
    }
    if (value.getInvoNo() == null) {
      stmt.bindNull(71);
    } else {
      stmt.bindString(71, value.getInvoNo());
    }
    // Version is bound as a whole number with no null check, like BOMFctr and RowNo.
    stmt.bindLong(72, value.getVersion());
    if (value.getActionMode() == null) {
      stmt.bindNull(73);
    } else {
      stmt.bindString(73, value.getActionMode());
    }
    if (value.getInventoryType() == null) {
      stmt.bindNull(74);
    } else {
      stmt.bindString(74, value.getInventoryType());
    }
    final Integer _tmp_12 = value.getLeaf() == null ? null : (value.getLeaf() ? 1 : 0);
    if (_tmp_12 == null) {
      stmt.bindNull(75);
    } else {
      stmt.bindLong(75, _tmp_12);
    }
    if (value.getSequenceNo() == null) {
      stmt.bindNull(76);
    } else {
      stmt.bindString(76, value.getSequenceNo());
    }
    if (value.getWorkflowItem() == null) {
      stmt.bindNull(77);
    } else {
      stmt.bindString(77, value.getWorkflowItem());
    }
    final Integer _tmp_13 = value.getAlwMixPrd() == null ? null : (value.getAlwMixPrd() ? 1 : 0);
    if (_tmp_13 == null) {
      stmt.bindNull(78);
    } else {
      stmt.bindLong(78, _tmp_13);
    }
    final Integer _tmp_14 = value.getAlwMixB() == null ? null : (value.getAlwMixB() ? 1 : 0);
    if (_tmp_14 == null) {
      stmt.bindNull(79);
    } else {
      stmt.bindLong(79, _tmp_14);
    }
    if (value.getPltPos() == null) {
      stmt.bindNull(80);
    } else {
      stmt.bindString(80, value.getPltPos());
    }
    // UNWt, UGWt and UVol are bound as reals with no null check. Unlike the string weights near
    // the start, these three are stored as floating-point numbers.
    stmt.bindDouble(81, value.getUNWt());
    stmt.bindDouble(82, value.getUGWt());
    stmt.bindDouble(83, value.getUVol());
    if (value.getBLNo() == null) {
      stmt.bindNull(84);
    } else {
      stmt.bindString(84, value.getBLNo());
    }
    if (value.getExEntNo() == null) {
      stmt.bindNull(85);
    } else {
      stmt.bindString(85, value.getExEntNo());
    }
    if (value.getImEntNo() == null) {
      stmt.bindNull(86);
    } else {
      stmt.bindString(86, value.getImEntNo());
    }
    if (value.getTempr() == null) {
      stmt.bindNull(87);
    } else {
      stmt.bindString(87, value.getTempr());
    }
    if (value.getBRCode() == null) {
      stmt.bindNull(88);
    } else {
      stmt.bindString(88, value.getBRCode());
    }
    if (value.getJobNo() == null) {
      stmt.bindNull(89);
    } else {
      stmt.bindString(89, value.getJobNo());
    }
    if (value.getFrPkgId() == null) {
      stmt.bindNull(90);
    } else {
      stmt.bindString(90, value.getFrPkgId());
    }
    // PkgGWt, PkgVol and PkgWt are likewise bound as reals with no null check.
    stmt.bindDouble(91, value.getPkgGWt());
    stmt.bindDouble(92, value.getPkgVol());
    stmt.bindDouble(93, value.getPkgWt());
    if (value.getClientId() == null) {
      stmt.bindNull(94);
    } else {
      stmt.bindString(94, value.getClientId());
    }
    if (value.getLstCtrl() == null) {
      stmt.bindNull(95);
    } else {
      stmt.bindString(95, value.getLstCtrl());
    }
    // Skip uses the nullable flag pattern, so an unset Skip is stored as NULL, not 0.
    final Integer _tmp_15 = value.getSkip() == null ? null : (value.getSkip() ? 1 : 0);
    if (_tmp_15 == null) {
      stmt.bindNull(96);
    } else {
      stmt.bindLong(96, _tmp_15);
    }
    if (value.getAwbNo() == null) {
      stmt.bindNull(97);
    } else {
      stmt.bindString(97, value.getAwbNo());
    }
    if (value.getConsignAdd() == null) {
      stmt.bindNull(98);
    } else {
      stmt.bindString(98, value.getConsignAdd());
    }
    if (value.getBdCode() == null) {
      stmt.bindNull(99);
    } else {
      stmt.bindString(99, value.getBdCode());
    }
    if (value.getRepNo() == null) {
      stmt.bindNull(100);
    } else {
      stmt.bindString(100, value.getRepNo());
    }
    if (value.getRepStatus() == null) {
      stmt.bindNull(101);
    } else {
      stmt.bindString(101, value.getRepStatus());
    }
    if (value.getPrdCtg() == null) {
      stmt.bindNull(102);
    } else {
      stmt.bindString(102, value.getPrdCtg());
    }
    // PrdSubCtg is placeholder 103, the last column. The update's WHERE placeholder is 104 because
    // of this count, so adding a column moves that index as well.
    if (value.getPrdSubCtg() == null) {
      stmt.bindNull(103);
    } else {
      stmt.bindString(103, value.getPrdSubCtg());
    }
  }

  // Builds one ExecutionItems from the cursor's current row without moving the cursor, so callers
  // must position it first. It needs every column named below in the result, which SELECT *
  // supplies. getColumnIndexOrThrow throws IllegalArgumentException for any missing name, so it
  // cannot read narrower queries such as the one in getPRCd.
  private ExecutionItems __entityCursorConverter_rallaliaNonstopioHhtDatabaseMainModelsExecutionItems(Cursor cursor) {
    // The entity starts from its no-argument constructor, and each column is copied in through its
    // setter.
    final ExecutionItems _entity = new ExecutionItems();
    // Columns are looked up by name, so their physical order in the table does not matter here;
    // each name only has to exist in the result.
    final int _cursorIndexOfId = CursorUtil.getColumnIndexOrThrow(cursor, "Id");
    final int _cursorIndexOfDesc = CursorUtil.getColumnIndexOrThrow(cursor, "Desc");
    final int _cursorIndexOfVehNo = CursorUtil.getColumnIndexOrThrow(cursor, "VehNo");
    final int _cursorIndexOfPRCd = CursorUtil.getColumnIndexOrThrow(cursor, "PRCd");
    final int _cursorIndexOfPRID = CursorUtil.getColumnIndexOrThrow(cursor, "PRID");
    final int _cursorIndexOfQty = CursorUtil.getColumnIndexOrThrow(cursor, "Qty");
    final int _cursorIndexOfTActQty = CursorUtil.getColumnIndexOrThrow(cursor, "TActQty");
    final int _cursorIndexOfTPlnQty = CursorUtil.getColumnIndexOrThrow(cursor, "TPlnQty");
    final int _cursorIndexOfDmgQty = CursorUtil.getColumnIndexOrThrow(cursor, "DmgQty");
    final int _cursorIndexOfQtyU = CursorUtil.getColumnIndexOrThrow(cursor, "QtyU");
    final int _cursorIndexOfQtyUId = CursorUtil.getColumnIndexOrThrow(cursor, "QtyUId");
    final int _cursorIndexOfNWt = CursorUtil.getColumnIndexOrThrow(cursor, "NWt");
    final int _cursorIndexOfGWt = CursorUtil.getColumnIndexOrThrow(cursor, "GWt");
    final int _cursorIndexOfWtU = CursorUtil.getColumnIndexOrThrow(cursor, "WtU");
    final int _cursorIndexOfWtUId = CursorUtil.getColumnIndexOrThrow(cursor, "WtUId");
    final int _cursorIndexOfVol = CursorUtil.getColumnIndexOrThrow(cursor, "Vol");
    final int _cursorIndexOfVolU = CursorUtil.getColumnIndexOrThrow(cursor, "VolU");
    final int _cursorIndexOfVolUId = CursorUtil.getColumnIndexOrThrow(cursor, "VolUId");
    final int _cursorIndexOfPkgId = CursorUtil.getColumnIndexOrThrow(cursor, "PkgId");
    final int _cursorIndexOfToPkgId = CursorUtil.getColumnIndexOrThrow(cursor, "ToPkgId");
    final int _cursorIndexOfBNo = CursorUtil.getColumnIndexOrThrow(cursor, "BNo");
    final int _cursorIndexOfMfDt = CursorUtil.getColumnIndexOrThrow(cursor, "MfDt");
    final int _cursorIndexOfExDt = CursorUtil.getColumnIndexOrThrow(cursor, "ExDt");
    final int _cursorIndexOfSrNo = CursorUtil.getColumnIndexOrThrow(cursor, "SrNo");
    final int _cursorIndexOfLotNo = CursorUtil.getColumnIndexOrThrow(cursor, "LotNo");
    final int _cursorIndexOfIsDmg = CursorUtil.getColumnIndexOrThrow(cursor, "IsDmg");
    final int _cursorIndexOfOnHo = CursorUtil.getColumnIndexOrThrow(cursor, "OnHo");
    final int _cursorIndexOfDmgRCd = CursorUtil.getColumnIndexOrThrow(cursor, "DmgRCd");
    final int _cursorIndexOfDmgRCdId = CursorUtil.getColumnIndexOrThrow(cursor, "DmgRCdId");
    final int _cursorIndexOfDmgRmks = CursorUtil.getColumnIndexOrThrow(cursor, "DmgRmks");
    final int _cursorIndexOfFrLoc = CursorUtil.getColumnIndexOrThrow(cursor, "FrLoc");
    final int _cursorIndexOfToLoc = CursorUtil.getColumnIndexOrThrow(cursor, "ToLoc");
    final int _cursorIndexOfStgCompl = CursorUtil.getColumnIndexOrThrow(cursor, "StgCompl");
    final int _cursorIndexOfActQty = CursorUtil.getColumnIndexOrThrow(cursor, "ActQty");
    final int _cursorIndexOfEqpNo = CursorUtil.getColumnIndexOrThrow(cursor, "EqpNo");
    final int _cursorIndexOfIsBCtlRq = CursorUtil.getColumnIndexOrThrow(cursor, "IsBCtlRq");
    final int _cursorIndexOfIsSrNoRq = CursorUtil.getColumnIndexOrThrow(cursor, "IsSrNoRq");
    final int _cursorIndexOfIsBCtlMfDtRq = CursorUtil.getColumnIndexOrThrow(cursor, "IsBCtlMfDtRq");
    final int _cursorIndexOfIsBCtlExDtRq = CursorUtil.getColumnIndexOrThrow(cursor, "IsBCtlExDtRq");
    final int _cursorIndexOfEANNo = CursorUtil.getColumnIndexOrThrow(cursor, "EANNo");
    final int _cursorIndexOfUPCNo = CursorUtil.getColumnIndexOrThrow(cursor, "UPCNo");
    final int _cursorIndexOfBCode = CursorUtil.getColumnIndexOrThrow(cursor, "BCode");
    final int _cursorIndexOfPONo = CursorUtil.getColumnIndexOrThrow(cursor, "PONo");
    final int _cursorIndexOfVrBCode = CursorUtil.getColumnIndexOrThrow(cursor, "VrBCode");
    final int _cursorIndexOfIsPR = CursorUtil.getColumnIndexOrThrow(cursor, "IsPR");
    final int _cursorIndexOfAssPRCdId = CursorUtil.getColumnIndexOrThrow(cursor, "AssPRCdId");
    final int _cursorIndexOfAssPRCd = CursorUtil.getColumnIndexOrThrow(cursor, "AssPRCd");
    final int _cursorIndexOfBOMFctr = CursorUtil.getColumnIndexOrThrow(cursor, "BOMFctr");
    final int _cursorIndexOfBOMGrpId = CursorUtil.getColumnIndexOrThrow(cursor, "BOMGrpId");
    final int _cursorIndexOfAlwKit = CursorUtil.getColumnIndexOrThrow(cursor, "AlwKit");
    final int _cursorIndexOfRCd = CursorUtil.getColumnIndexOrThrow(cursor, "RCd");
    final int _cursorIndexOfRId = CursorUtil.getColumnIndexOrThrow(cursor, "RId");
    final int _cursorIndexOfRmk = CursorUtil.getColumnIndexOrThrow(cursor, "Rmk");
    final int _cursorIndexOfRowNo = CursorUtil.getColumnIndexOrThrow(cursor, "RowNo");
    final int _cursorIndexOfPkgTy = CursorUtil.getColumnIndexOrThrow(cursor, "PkgTy");
    final int _cursorIndexOfPkgTyId = CursorUtil.getColumnIndexOrThrow(cursor, "PkgTyId");
    final int _cursorIndexOfGrpId = CursorUtil.getColumnIndexOrThrow(cursor, "GrpId");
    final int _cursorIndexOfIsCrdk = CursorUtil.getColumnIndexOrThrow(cursor, "IsCrdk");
    final int _cursorIndexOfCrdkJobNo = CursorUtil.getColumnIndexOrThrow(cursor, "CrdkJobNo");
    final int _cursorIndexOfIsOprCrdk = CursorUtil.getColumnIndexOrThrow(cursor, "IsOprCrdk");
    final int _cursorIndexOfIsOprCrdkTgt = CursorUtil.getColumnIndexOrThrow(cursor, "IsOprCrdkTgt");
    final int _cursorIndexOfIsOprCrdkSrc = CursorUtil.getColumnIndexOrThrow(cursor, "IsOprCrdkSrc");
    final int _cursorIndexOfSkipAlwMixBAlr = CursorUtil.getColumnIndexOrThrow(cursor, "skipAlwMixBAlr");
    final int _cursorIndexOfInvCtg = CursorUtil.getColumnIndexOrThrow(cursor, "InvCtg");
    final int _cursorIndexOfInvCtgId = CursorUtil.getColumnIndexOrThrow(cursor, "InvCtgId");
    final int _cursorIndexOfHoRCd = CursorUtil.getColumnIndexOrThrow(cursor, "HoRCd");
    final int _cursorIndexOfHoRmk = CursorUtil.getColumnIndexOrThrow(cursor, "HoRmk");
    final int _cursorIndexOfInvMrk = CursorUtil.getColumnIndexOrThrow(cursor, "InvMrk");
    final int _cursorIndexOfInvMrkId = CursorUtil.getColumnIndexOrThrow(cursor, "InvMrkId");
    final int _cursorIndexOfGrade = CursorUtil.getColumnIndexOrThrow(cursor, "Grade");
    final int _cursorIndexOfInvoNo = CursorUtil.getColumnIndexOrThrow(cursor, "InvoNo");
    final int _cursorIndexOfVersion = CursorUtil.getColumnIndexOrThrow(cursor, "Version");
    final int _cursorIndexOfActionMode = CursorUtil.getColumnIndexOrThrow(cursor, "ActionMode");
    final int _cursorIndexOfInventoryType = CursorUtil.getColumnIndexOrThrow(cursor, "InventoryType");
    final int _cursorIndexOfIsLeaf = CursorUtil.getColumnIndexOrThrow(cursor, "isLeaf");
    final int _cursorIndexOfSequenceNo = CursorUtil.getColumnIndexOrThrow(cursor, "SequenceNo");
    final int _cursorIndexOfWorkflowItem = CursorUtil.getColumnIndexOrThrow(cursor, "WorkflowItem");
    final int _cursorIndexOfAlwMixPrd = CursorUtil.getColumnIndexOrThrow(cursor, "AlwMixPrd");
    final int _cursorIndexOfAlwMixB = CursorUtil.getColumnIndexOrThrow(cursor, "AlwMixB");
    final int _cursorIndexOfPltPos = CursorUtil.getColumnIndexOrThrow(cursor, "PltPos");
    final int _cursorIndexOfUNWt = CursorUtil.getColumnIndexOrThrow(cursor, "UNWt");
    final int _cursorIndexOfUGWt = CursorUtil.getColumnIndexOrThrow(cursor, "UGWt");
    final int _cursorIndexOfUVol = CursorUtil.getColumnIndexOrThrow(cursor, "UVol");
    final int _cursorIndexOfBLNo = CursorUtil.getColumnIndexOrThrow(cursor, "BLNo");
    final int _cursorIndexOfExEntNo = CursorUtil.getColumnIndexOrThrow(cursor, "ExEntNo");
    final int _cursorIndexOfImEntNo = CursorUtil.getColumnIndexOrThrow(cursor, "ImEntNo");
    final int _cursorIndexOfTempr = CursorUtil.getColumnIndexOrThrow(cursor, "Tempr");
    final int _cursorIndexOfBRCode = CursorUtil.getColumnIndexOrThrow(cursor, "BRCode");
    final int _cursorIndexOfJobNo = CursorUtil.getColumnIndexOrThrow(cursor, "JobNo");
    final int _cursorIndexOfFrPkgId = CursorUtil.getColumnIndexOrThrow(cursor, "FrPkgId");
    final int _cursorIndexOfPkgGWt = CursorUtil.getColumnIndexOrThrow(cursor, "PkgGWt");
    final int _cursorIndexOfPkgVol = CursorUtil.getColumnIndexOrThrow(cursor, "PkgVol");
    final int _cursorIndexOfPkgWt = CursorUtil.getColumnIndexOrThrow(cursor, "PkgWt");
    final int _cursorIndexOfClientId = CursorUtil.getColumnIndexOrThrow(cursor, "ClientId");
    final int _cursorIndexOfLstCtrl = CursorUtil.getColumnIndexOrThrow(cursor, "LstCtrl");
    final int _cursorIndexOfSkip = CursorUtil.getColumnIndexOrThrow(cursor, "Skip");
    final int _cursorIndexOfAwbNo = CursorUtil.getColumnIndexOrThrow(cursor, "AwbNo");
    final int _cursorIndexOfConsignAdd = CursorUtil.getColumnIndexOrThrow(cursor, "ConsignAdd");
    final int _cursorIndexOfBdCode = CursorUtil.getColumnIndexOrThrow(cursor, "BdCode");
    final int _cursorIndexOfRepNo = CursorUtil.getColumnIndexOrThrow(cursor, "RepNo");
    final int _cursorIndexOfRepStatus = CursorUtil.getColumnIndexOrThrow(cursor, "RepStatus");
    final int _cursorIndexOfPrdCtg = CursorUtil.getColumnIndexOrThrow(cursor, "PrdCtg");
    final int _cursorIndexOfPrdSubCtg = CursorUtil.getColumnIndexOrThrow(cursor, "PrdSubCtg");
    // For text columns isNull is checked first, so a stored NULL becomes a null field instead of
    // relying on getString, whose result for NULL the Cursor contract leaves to the
    // implementation.
    final String _tmpId;
    if (cursor.isNull(_cursorIndexOfId)) {
      _tmpId = null;
    } else {
      _tmpId = cursor.getString(_cursorIndexOfId);
    }
    _entity.setId(_tmpId);
    final String _tmpDesc;
    if (cursor.isNull(_cursorIndexOfDesc)) {
      _tmpDesc = null;
    } else {
      _tmpDesc = cursor.getString(_cursorIndexOfDesc);
    }
    _entity.setDesc(_tmpDesc);
    final String _tmpVehNo;
    if (cursor.isNull(_cursorIndexOfVehNo)) {
      _tmpVehNo = null;
    } else {
      _tmpVehNo = cursor.getString(_cursorIndexOfVehNo);
    }
    _entity.setVehNo(_tmpVehNo);
    final String _tmpPRCd;
    if (cursor.isNull(_cursorIndexOfPRCd)) {
      _tmpPRCd = null;
    } else {
      _tmpPRCd = cursor.getString(_cursorIndexOfPRCd);
    }
    // PRCd is read back as stored, so a value written by the binder comes back character for
    // character.
    _entity.setPRCd(_tmpPRCd);
    final String _tmpPRID;
    if (cursor.isNull(_cursorIndexOfPRID)) {
      _tmpPRID = null;
    } else {
      _tmpPRID = cursor.getString(_cursorIndexOfPRID);
    }
    _entity.setPRID(_tmpPRID);
    final String _tmpQty;
    if (cursor.isNull(_cursorIndexOfQty)) {
      _tmpQty = null;
    } else {
      _tmpQty = cursor.getString(_cursorIndexOfQty);
    }
    _entity.setQty(_tmpQty);
    final String _tmpTActQty;
    if (cursor.isNull(_cursorIndexOfTActQty)) {
      _tmpTActQty = null;
    } else {
      _tmpTActQty = cursor.getString(_cursorIndexOfTActQty);
    }
    _entity.setTActQty(_tmpTActQty);
    final String _tmpTPlnQty;
    if (cursor.isNull(_cursorIndexOfTPlnQty)) {
      _tmpTPlnQty = null;
    } else {
      _tmpTPlnQty = cursor.getString(_cursorIndexOfTPlnQty);
    }
    _entity.setTPlnQty(_tmpTPlnQty);
    final String _tmpDmgQty;
    if (cursor.isNull(_cursorIndexOfDmgQty)) {
      _tmpDmgQty = null;
    } else {
      _tmpDmgQty = cursor.getString(_cursorIndexOfDmgQty);
    }
    _entity.setDmgQty(_tmpDmgQty);
    final String _tmpQtyU;
    if (cursor.isNull(_cursorIndexOfQtyU)) {
      _tmpQtyU = null;
    } else {
      _tmpQtyU = cursor.getString(_cursorIndexOfQtyU);
    }
    _entity.setQtyU(_tmpQtyU);
    final String _tmpQtyUId;
    if (cursor.isNull(_cursorIndexOfQtyUId)) {
      _tmpQtyUId = null;
    } else {
      _tmpQtyUId = cursor.getString(_cursorIndexOfQtyUId);
    }
    _entity.setQtyUId(_tmpQtyUId);
    final String _tmpNWt;
    if (cursor.isNull(_cursorIndexOfNWt)) {
      _tmpNWt = null;
    } else {
      _tmpNWt = cursor.getString(_cursorIndexOfNWt);
    }
    _entity.setNWt(_tmpNWt);
    final String _tmpGWt;
    if (cursor.isNull(_cursorIndexOfGWt)) {
      _tmpGWt = null;
    } else {
      _tmpGWt = cursor.getString(_cursorIndexOfGWt);
    }
    _entity.setGWt(_tmpGWt);
    final String _tmpWtU;
    if (cursor.isNull(_cursorIndexOfWtU)) {
      _tmpWtU = null;
    } else {
      _tmpWtU = cursor.getString(_cursorIndexOfWtU);
    }
    _entity.setWtU(_tmpWtU);
    final String _tmpWtUId;
    if (cursor.isNull(_cursorIndexOfWtUId)) {
      _tmpWtUId = null;
    } else {
      _tmpWtUId = cursor.getString(_cursorIndexOfWtUId);
    }
    _entity.setWtUId(_tmpWtUId);
    final String _tmpVol;
    if (cursor.isNull(_cursorIndexOfVol)) {
      _tmpVol = null;
    } else {
      _tmpVol = cursor.getString(_cursorIndexOfVol);
    }
    _entity.setVol(_tmpVol);
    final String _tmpVolU;
    if (cursor.isNull(_cursorIndexOfVolU)) {
      _tmpVolU = null;
    } else {
      _tmpVolU = cursor.getString(_cursorIndexOfVolU);
    }
    _entity.setVolU(_tmpVolU);
    final String _tmpVolUId;
    if (cursor.isNull(_cursorIndexOfVolUId)) {
      _tmpVolUId = null;
    } else {
      _tmpVolUId = cursor.getString(_cursorIndexOfVolUId);
    }
    _entity.setVolUId(_tmpVolUId);
    final String _tmpPkgId;
    if (cursor.isNull(_cursorIndexOfPkgId)) {
      _tmpPkgId = null;
    } else {
      _tmpPkgId = cursor.getString(_cursorIndexOfPkgId);
    }
    _entity.setPkgId(_tmpPkgId);
    final String _tmpToPkgId;
    if (cursor.isNull(_cursorIndexOfToPkgId)) {
      _tmpToPkgId = null;
    } else {
      _tmpToPkgId = cursor.getString(_cursorIndexOfToPkgId);
    }
    _entity.setToPkgId(_tmpToPkgId);
    final String _tmpBNo;
    if (cursor.isNull(_cursorIndexOfBNo)) {
      _tmpBNo = null;
    } else {
      _tmpBNo = cursor.getString(_cursorIndexOfBNo);
    }
    _entity.setBNo(_tmpBNo);
    final String _tmpMfDt;
    if (cursor.isNull(_cursorIndexOfMfDt)) {
      _tmpMfDt = null;
    } else {
      _tmpMfDt = cursor.getString(_cursorIndexOfMfDt);
    }
    _entity.setMfDt(_tmpMfDt);
    final String _tmpExDt;
    if (cursor.isNull(_cursorIndexOfExDt)) {
      _tmpExDt = null;
    } else {
      _tmpExDt = cursor.getString(_cursorIndexOfExDt);
    }
    _entity.setExDt(_tmpExDt);
    final String _tmpSrNo;
    if (cursor.isNull(_cursorIndexOfSrNo)) {
      _tmpSrNo = null;
    } else {
      _tmpSrNo = cursor.getString(_cursorIndexOfSrNo);
    }
    _entity.setSrNo(_tmpSrNo);
    final String _tmpLotNo;
    if (cursor.isNull(_cursorIndexOfLotNo)) {
      _tmpLotNo = null;
    } else {
      _tmpLotNo = cursor.getString(_cursorIndexOfLotNo);
    }
    _entity.setLotNo(_tmpLotNo);
    // IsDmg is read with getInt and no null check, then compared with 0. A 1, or any other
    // non-zero value, gives true and 0 gives false, which matches the binder always writing 1 or
    // 0.
    final boolean _tmpIsDmg;
    _tmpIsDmg = cursor.getInt(_cursorIndexOfIsDmg) != 0;
    _entity.setDmg(_tmpIsDmg);
    final boolean _tmpOnHo;
    // OnHo is read the same way as IsDmg, so a NULL stored outside this class would come back as
    // false.
    _tmpOnHo = cursor.getInt(_cursorIndexOfOnHo) != 0;
    _entity.setOnHo(_tmpOnHo);
    final String _tmpDmgRCd;
    if (cursor.isNull(_cursorIndexOfDmgRCd)) {
      _tmpDmgRCd = null;
    } else {
      _tmpDmgRCd = cursor.getString(_cursorIndexOfDmgRCd);
    }
    _entity.setDmgRCd(_tmpDmgRCd);
    final String _tmpDmgRCdId;
    if (cursor.isNull(_cursorIndexOfDmgRCdId)) {
      _tmpDmgRCdId = null;
    } else {
      _tmpDmgRCdId = cursor.getString(_cursorIndexOfDmgRCdId);
    }
    _entity.setDmgRCdId(_tmpDmgRCdId);
    final String _tmpDmgRmks;
    if (cursor.isNull(_cursorIndexOfDmgRmks)) {
      _tmpDmgRmks = null;
    } else {
      _tmpDmgRmks = cursor.getString(_cursorIndexOfDmgRmks);
    }
    _entity.setDmgRmks(_tmpDmgRmks);
    final String _tmpFrLoc;
    if (cursor.isNull(_cursorIndexOfFrLoc)) {
      _tmpFrLoc = null;
    } else {
      _tmpFrLoc = cursor.getString(_cursorIndexOfFrLoc);
    }
    _entity.setFrLoc(_tmpFrLoc);
    final String _tmpToLoc;
    if (cursor.isNull(_cursorIndexOfToLoc)) {
      _tmpToLoc = null;
    } else {
      _tmpToLoc = cursor.getString(_cursorIndexOfToLoc);
    }
    _entity.setToLoc(_tmpToLoc);
    final String _tmpStgCompl;
    if (cursor.isNull(_cursorIndexOfStgCompl)) {
      _tmpStgCompl = null;
    } else {
      _tmpStgCompl = cursor.getString(_cursorIndexOfStgCompl);
    }
    _entity.setStgCompl(_tmpStgCompl);
    final String _tmpActQty;
    if (cursor.isNull(_cursorIndexOfActQty)) {
      _tmpActQty = null;
    } else {
      _tmpActQty = cursor.getString(_cursorIndexOfActQty);
    }
    _entity.setActQty(_tmpActQty);
    final String _tmpEqpNo;
    if (cursor.isNull(_cursorIndexOfEqpNo)) {
      _tmpEqpNo = null;
    } else {
      _tmpEqpNo = cursor.getString(_cursorIndexOfEqpNo);
    }
    _entity.setEqpNo(_tmpEqpNo);
    // Nullable flags are restored as three states: NULL gives a null Boolean, and otherwise
    // non-zero means TRUE. For example, a stored 0 gives FALSE, not null. Each later Boolean
    // column is read the same way.
    final Boolean _tmpIsBCtlRq;
    if (cursor.isNull(_cursorIndexOfIsBCtlRq)) {
      _tmpIsBCtlRq = null;
    } else {
      _tmpIsBCtlRq = cursor.getInt(_cursorIndexOfIsBCtlRq) != 0;
    }
    _entity.setBCtlRq(_tmpIsBCtlRq);
    final Boolean _tmpIsSrNoRq;
    if (cursor.isNull(_cursorIndexOfIsSrNoRq)) {
      _tmpIsSrNoRq = null;
    } else {
      _tmpIsSrNoRq = cursor.getInt(_cursorIndexOfIsSrNoRq) != 0;
    }
    _entity.setSrNoRq(_tmpIsSrNoRq);
    final Boolean _tmpIsBCtlMfDtRq;
    if (cursor.isNull(_cursorIndexOfIsBCtlMfDtRq)) {
      _tmpIsBCtlMfDtRq = null;
    } else {
      _tmpIsBCtlMfDtRq = cursor.getInt(_cursorIndexOfIsBCtlMfDtRq) != 0;
    }
    _entity.setBCtlMfDtRq(_tmpIsBCtlMfDtRq);
    final Boolean _tmpIsBCtlExDtRq;
    if (cursor.isNull(_cursorIndexOfIsBCtlExDtRq)) {
      _tmpIsBCtlExDtRq = null;
    } else {
      _tmpIsBCtlExDtRq = cursor.getInt(_cursorIndexOfIsBCtlExDtRq) != 0;
    }
    _entity.setBCtlExDtRq(_tmpIsBCtlExDtRq);
    final String _tmpEANNo;
    if (cursor.isNull(_cursorIndexOfEANNo)) {
      _tmpEANNo = null;
    } else {
      _tmpEANNo = cursor.getString(_cursorIndexOfEANNo);
    }
    _entity.setEANNo(_tmpEANNo);
    final String _tmpUPCNo;
    if (cursor.isNull(_cursorIndexOfUPCNo)) {
      _tmpUPCNo = null;
    } else {
      _tmpUPCNo = cursor.getString(_cursorIndexOfUPCNo);
    }
    _entity.setUPCNo(_tmpUPCNo);
    final String _tmpBCode;
    if (cursor.isNull(_cursorIndexOfBCode)) {
      _tmpBCode = null;
    } else {
      _tmpBCode = cursor.getString(_cursorIndexOfBCode);
    }
    _entity.setBCode(_tmpBCode);
    final String _tmpPONo;
    if (cursor.isNull(_cursorIndexOfPONo)) {
      _tmpPONo = null;
    } else {
      _tmpPONo = cursor.getString(_cursorIndexOfPONo);
    }
    _entity.setPONo(_tmpPONo);
    final String _tmpVrBCode;
    if (cursor.isNull(_cursorIndexOfVrBCode)) {
      _tmpVrBCode = null;
    } else {
      _tmpVrBCode = cursor.getString(_cursorIndexOfVrBCode);
    }
    _entity.setVrBCode(_tmpVrBCode);
    final Boolean _tmpIsPR;
    if (cursor.isNull(_cursorIndexOfIsPR)) {
      _tmpIsPR = null;
    } else {
      _tmpIsPR = cursor.getInt(_cursorIndexOfIsPR) != 0;
    }
    _entity.setPR(_tmpIsPR);
    final String _tmpAssPRCdId;
    if (cursor.isNull(_cursorIndexOfAssPRCdId)) {
      _tmpAssPRCdId = null;
    } else {
      _tmpAssPRCdId = cursor.getString(_cursorIndexOfAssPRCdId);
    }
    _entity.setAssPRCdId(_tmpAssPRCdId);
    final String _tmpAssPRCd;
    if (cursor.isNull(_cursorIndexOfAssPRCd)) {
      _tmpAssPRCd = null;
    } else {
      _tmpAssPRCd = cursor.getString(_cursorIndexOfAssPRCd);
    }
    _entity.setAssPRCd(_tmpAssPRCd);
    // BOMFctr is read with getInt and no null check. A NULL cell reads as 0, so the field is never
    // left unset.
    final int _tmpBOMFctr;
    _tmpBOMFctr = cursor.getInt(_cursorIndexOfBOMFctr);
    _entity.setBOMFctr(_tmpBOMFctr);
    final String _tmpBOMGrpId;
    if (cursor.isNull(_cursorIndexOfBOMGrpId)) {
      _tmpBOMGrpId = null;
    } else {
      _tmpBOMGrpId = cursor.getString(_cursorIndexOfBOMGrpId);
    }
    _entity.setBOMGrpId(_tmpBOMGrpId);
    final Boolean _tmpAlwKit;
    if (cursor.isNull(_cursorIndexOfAlwKit)) {
      _tmpAlwKit = null;
    } else {
      _tmpAlwKit = cursor.getInt(_cursorIndexOfAlwKit) != 0;
    }
    _entity.setAlwKit(_tmpAlwKit);
    final String _tmpRCd;
    if (cursor.isNull(_cursorIndexOfRCd)) {
      _tmpRCd = null;
    } else {
      _tmpRCd = cursor.getString(_cursorIndexOfRCd);
    }
    _entity.setRCd(_tmpRCd);
    final String _tmpRId;
    if (cursor.isNull(_cursorIndexOfRId)) {
      _tmpRId = null;
    } else {
      _tmpRId = cursor.getString(_cursorIndexOfRId);
    }
    _entity.setRId(_tmpRId);
    final String _tmpRmk;
    if (cursor.isNull(_cursorIndexOfRmk)) {
      _tmpRmk = null;
    } else {
      _tmpRmk = cursor.getString(_cursorIndexOfRmk);
    }
    _entity.setRmk(_tmpRmk);
    final int _tmpRowNo;
    // RowNo follows the same getInt rule, so a NULL cell reads as 0.
    _tmpRowNo = cursor.getInt(_cursorIndexOfRowNo);
    _entity.setRowNo(_tmpRowNo);
    final String _tmpPkgTy;
    if (cursor.isNull(_cursorIndexOfPkgTy)) {
      _tmpPkgTy = null;
    } else {
      _tmpPkgTy = cursor.getString(_cursorIndexOfPkgTy);
    }
    _entity.setPkgTy(_tmpPkgTy);
    final String _tmpPkgTyId;
    if (cursor.isNull(_cursorIndexOfPkgTyId)) {
      _tmpPkgTyId = null;
    } else {
      _tmpPkgTyId = cursor.getString(_cursorIndexOfPkgTyId);
    }
    _entity.setPkgTyId(_tmpPkgTyId);
    final String _tmpGrpId;
    if (cursor.isNull(_cursorIndexOfGrpId)) {
      _tmpGrpId = null;
    } else {
      _tmpGrpId = cursor.getString(_cursorIndexOfGrpId);
    }
    _entity.setGrpId(_tmpGrpId);
    // IsCrdk is read back as text, mirroring how it was bound, with no conversion to a flag.
    final String _tmpIsCrdk;
    if (cursor.isNull(_cursorIndexOfIsCrdk)) {
      _tmpIsCrdk = null;
    } else {
      _tmpIsCrdk = cursor.getString(_cursorIndexOfIsCrdk);
    }
    _entity.setIsCrdk(_tmpIsCrdk);
    final String _tmpCrdkJobNo;
    if (cursor.isNull(_cursorIndexOfCrdkJobNo)) {
      _tmpCrdkJobNo = null;
    } else {
      _tmpCrdkJobNo = cursor.getString(_cursorIndexOfCrdkJobNo);
    }
    _entity.setCrdkJobNo(_tmpCrdkJobNo);
    final Boolean _tmpIsOprCrdk;
    if (cursor.isNull(_cursorIndexOfIsOprCrdk)) {
      _tmpIsOprCrdk = null;
    } else {
      _tmpIsOprCrdk = cursor.getInt(_cursorIndexOfIsOprCrdk) != 0;
    }
    _entity.setOprCrdk(_tmpIsOprCrdk);
    final Boolean _tmpIsOprCrdkTgt;
    if (cursor.isNull(_cursorIndexOfIsOprCrdkTgt)) {
      _tmpIsOprCrdkTgt = null;
    } else {
      _tmpIsOprCrdkTgt = cursor.getInt(_cursorIndexOfIsOprCrdkTgt) != 0;
    }
    _entity.setOprCrdkTgt(_tmpIsOprCrdkTgt);
    final Boolean _tmpIsOprCrdkSrc;
    if (cursor.isNull(_cursorIndexOfIsOprCrdkSrc)) {
      _tmpIsOprCrdkSrc = null;
    } else {
      _tmpIsOprCrdkSrc = cursor.getInt(_cursorIndexOfIsOprCrdkSrc) != 0;
    }
    _entity.setOprCrdkSrc(_tmpIsOprCrdkSrc);
    final Boolean _tmpSkipAlwMixBAlr;
    if (cursor.isNull(_cursorIndexOfSkipAlwMixBAlr)) {
      _tmpSkipAlwMixBAlr = null;
    } else {
      _tmpSkipAlwMixBAlr = cursor.getInt(_cursorIndexOfSkipAlwMixBAlr) != 0;
    }
    _entity.setSkipAlwMixBAlr(_tmpSkipAlwMixBAlr);
    final String _tmpInvCtg;
    if (cursor.isNull(_cursorIndexOfInvCtg)) {
      _tmpInvCtg = null;
    } else {
      _tmpInvCtg = cursor.getString(_cursorIndexOfInvCtg);
    }
    _entity.setInvCtg(_tmpInvCtg);
    final String _tmpInvCtgId;
    if (cursor.isNull(_cursorIndexOfInvCtgId)) {
      _tmpInvCtgId = null;
    } else {
      _tmpInvCtgId = cursor.getString(_cursorIndexOfInvCtgId);
    }
    _entity.setInvCtgId(_tmpInvCtgId);
    final String _tmpHoRCd;
    if (cursor.isNull(_cursorIndexOfHoRCd)) {
      _tmpHoRCd = null;
    } else {
      _tmpHoRCd = cursor.getString(_cursorIndexOfHoRCd);
    }
    _entity.setHoRCd(_tmpHoRCd);
    final String _tmpHoRmk;
    if (cursor.isNull(_cursorIndexOfHoRmk)) {
      _tmpHoRmk = null;
    } else {
      _tmpHoRmk = cursor.getString(_cursorIndexOfHoRmk);
    }
    _entity.setHoRmk(_tmpHoRmk);
    final String _tmpInvMrk;
    if (cursor.isNull(_cursorIndexOfInvMrk)) {
      _tmpInvMrk = null;
    } else {
      _tmpInvMrk = cursor.getString(_cursorIndexOfInvMrk);
    }
    _entity.setInvMrk(_tmpInvMrk);
    final String _tmpInvMrkId;
    if (cursor.isNull(_cursorIndexOfInvMrkId)) {
      _tmpInvMrkId = null;
    } else {
      _tmpInvMrkId = cursor.getString(_cursorIndexOfInvMrkId);
    }
    _entity.setInvMrkId(_tmpInvMrkId);
    final String _tmpGrade;
    if (cursor.isNull(_cursorIndexOfGrade)) {
      _tmpGrade = null;
    } else {
      _tmpGrade = cursor.getString(_cursorIndexOfGrade);
    }
    _entity.setGrade(_tmpGrade);
    final String _tmpInvoNo;
    if (cursor.isNull(_cursorIndexOfInvoNo)) {
      _tmpInvoNo = null;
    } else {
      _tmpInvoNo = cursor.getString(_cursorIndexOfInvoNo);
    }
    _entity.setInvoNo(_tmpInvoNo);
    final int _tmpVersion;
    // Version is read with getInt, so a NULL cell becomes 0.
    _tmpVersion = cursor.getInt(_cursorIndexOfVersion);
    _entity.setVersion(_tmpVersion);
    final String _tmpActionMode;
    if (cursor.isNull(_cursorIndexOfActionMode)) {
      _tmpActionMode = null;
    } else {
      _tmpActionMode = cursor.getString(_cursorIndexOfActionMode);
    }
    _entity.setActionMode(_tmpActionMode);
    final String _tmpInventoryType;
    if (cursor.isNull(_cursorIndexOfInventoryType)) {
      _tmpInventoryType = null;
    } else {
      _tmpInventoryType = cursor.getString(_cursorIndexOfInventoryType);
    }
    _entity.setInventoryType(_tmpInventoryType);
    final Boolean _tmpIsLeaf;
    if (cursor.isNull(_cursorIndexOfIsLeaf)) {
      _tmpIsLeaf = null;
    } else {
      _tmpIsLeaf = cursor.getInt(_cursorIndexOfIsLeaf) != 0;
    }
    _entity.setLeaf(_tmpIsLeaf);
    final String _tmpSequenceNo;
    if (cursor.isNull(_cursorIndexOfSequenceNo)) {
      _tmpSequenceNo = null;
    } else {
      _tmpSequenceNo = cursor.getString(_cursorIndexOfSequenceNo);
    }
    _entity.setSequenceNo(_tmpSequenceNo);
    final String _tmpWorkflowItem;
    if (cursor.isNull(_cursorIndexOfWorkflowItem)) {
      _tmpWorkflowItem = null;
    } else {
      _tmpWorkflowItem = cursor.getString(_cursorIndexOfWorkflowItem);
    }
    _entity.setWorkflowItem(_tmpWorkflowItem);
    final Boolean _tmpAlwMixPrd;
    if (cursor.isNull(_cursorIndexOfAlwMixPrd)) {
      _tmpAlwMixPrd = null;
    } else {
      _tmpAlwMixPrd = cursor.getInt(_cursorIndexOfAlwMixPrd) != 0;
    }
    _entity.setAlwMixPrd(_tmpAlwMixPrd);
    final Boolean _tmpAlwMixB;
    if (cursor.isNull(_cursorIndexOfAlwMixB)) {
      _tmpAlwMixB = null;
    } else {
      _tmpAlwMixB = cursor.getInt(_cursorIndexOfAlwMixB) != 0;
    }
    _entity.setAlwMixB(_tmpAlwMixB);
    final String _tmpPltPos;
    if (cursor.isNull(_cursorIndexOfPltPos)) {
      _tmpPltPos = null;
    } else {
      _tmpPltPos = cursor.getString(_cursorIndexOfPltPos);
    }
    _entity.setPltPos(_tmpPltPos);
    // getDouble on a NULL cell gives 0.0, so these weights and volume read as 0.0 when unset. A
    // stored 12.5 comes back as 12.5.
    final double _tmpUNWt;
    _tmpUNWt = cursor.getDouble(_cursorIndexOfUNWt);
    _entity.setUNWt(_tmpUNWt);
    final double _tmpUGWt;
    _tmpUGWt = cursor.getDouble(_cursorIndexOfUGWt);
    _entity.setUGWt(_tmpUGWt);
    final double _tmpUVol;
    _tmpUVol = cursor.getDouble(_cursorIndexOfUVol);
    _entity.setUVol(_tmpUVol);
    final String _tmpBLNo;
    if (cursor.isNull(_cursorIndexOfBLNo)) {
      _tmpBLNo = null;
    } else {
      _tmpBLNo = cursor.getString(_cursorIndexOfBLNo);
    }
    _entity.setBLNo(_tmpBLNo);
    final String _tmpExEntNo;
    if (cursor.isNull(_cursorIndexOfExEntNo)) {
      _tmpExEntNo = null;
    } else {
      _tmpExEntNo = cursor.getString(_cursorIndexOfExEntNo);
    }
    _entity.setExEntNo(_tmpExEntNo);
    final String _tmpImEntNo;
    if (cursor.isNull(_cursorIndexOfImEntNo)) {
      _tmpImEntNo = null;
    } else {
      _tmpImEntNo = cursor.getString(_cursorIndexOfImEntNo);
    }
    _entity.setImEntNo(_tmpImEntNo);
    final String _tmpTempr;
    if (cursor.isNull(_cursorIndexOfTempr)) {
      _tmpTempr = null;
    } else {
      _tmpTempr = cursor.getString(_cursorIndexOfTempr);
    }
    _entity.setTempr(_tmpTempr);
    final String _tmpBRCode;
    if (cursor.isNull(_cursorIndexOfBRCode)) {
      _tmpBRCode = null;
    } else {
      _tmpBRCode = cursor.getString(_cursorIndexOfBRCode);
    }
    _entity.setBRCode(_tmpBRCode);
    final String _tmpJobNo;
    if (cursor.isNull(_cursorIndexOfJobNo)) {
      _tmpJobNo = null;
    } else {
      _tmpJobNo = cursor.getString(_cursorIndexOfJobNo);
    }
    _entity.setJobNo(_tmpJobNo);
    final String _tmpFrPkgId;
    if (cursor.isNull(_cursorIndexOfFrPkgId)) {
      _tmpFrPkgId = null;
    } else {
      _tmpFrPkgId = cursor.getString(_cursorIndexOfFrPkgId);
    }
    _entity.setFrPkgId(_tmpFrPkgId);
    // PkgGWt, PkgVol and PkgWt are read as doubles in the same way, with 0.0 for NULL.
    final double _tmpPkgGWt;
    _tmpPkgGWt = cursor.getDouble(_cursorIndexOfPkgGWt);
    _entity.setPkgGWt(_tmpPkgGWt);
    final double _tmpPkgVol;
    _tmpPkgVol = cursor.getDouble(_cursorIndexOfPkgVol);
    _entity.setPkgVol(_tmpPkgVol);
    final double _tmpPkgWt;
    _tmpPkgWt = cursor.getDouble(_cursorIndexOfPkgWt);
    _entity.setPkgWt(_tmpPkgWt);
    final String _tmpClientId;
    if (cursor.isNull(_cursorIndexOfClientId)) {
      _tmpClientId = null;
    } else {
      _tmpClientId = cursor.getString(_cursorIndexOfClientId);
    }
    _entity.setClientId(_tmpClientId);
    final String _tmpLstCtrl;
    if (cursor.isNull(_cursorIndexOfLstCtrl)) {
      _tmpLstCtrl = null;
    } else {
      _tmpLstCtrl = cursor.getString(_cursorIndexOfLstCtrl);
    }
    _entity.setLstCtrl(_tmpLstCtrl);
    // Skip keeps NULL as a null Boolean, so the entity can tell "not set" apart from false.
    final Boolean _tmpSkip;
    if (cursor.isNull(_cursorIndexOfSkip)) {
      _tmpSkip = null;
    } else {
      _tmpSkip = cursor.getInt(_cursorIndexOfSkip) != 0;
    }
    _entity.setSkip(_tmpSkip);
    final String _tmpAwbNo;
    if (cursor.isNull(_cursorIndexOfAwbNo)) {
      _tmpAwbNo = null;
    } else {
      _tmpAwbNo = cursor.getString(_cursorIndexOfAwbNo);
    }
    _entity.setAwbNo(_tmpAwbNo);
    final String _tmpConsignAdd;
    if (cursor.isNull(_cursorIndexOfConsignAdd)) {
      _tmpConsignAdd = null;
    } else {
      _tmpConsignAdd = cursor.getString(_cursorIndexOfConsignAdd);
    }
    _entity.setConsignAdd(_tmpConsignAdd);
    final String _tmpBdCode;
    if (cursor.isNull(_cursorIndexOfBdCode)) {
      _tmpBdCode = null;
    } else {
      _tmpBdCode = cursor.getString(_cursorIndexOfBdCode);
    }
    _entity.setBdCode(_tmpBdCode);
    final String _tmpRepNo;
    if (cursor.isNull(_cursorIndexOfRepNo)) {
      _tmpRepNo = null;
    } else {
      _tmpRepNo = cursor.getString(_cursorIndexOfRepNo);
    }
    _entity.setRepNo(_tmpRepNo);
    final String _tmpRepStatus;
    if (cursor.isNull(_cursorIndexOfRepStatus)) {
      _tmpRepStatus = null;
    } else {
      _tmpRepStatus = cursor.getString(_cursorIndexOfRepStatus);
    }
    _entity.setRepStatus(_tmpRepStatus);
    final String _tmpPrdCtg;
    if (cursor.isNull(_cursorIndexOfPrdCtg)) {
      _tmpPrdCtg = null;
    } else {
      _tmpPrdCtg = cursor.getString(_cursorIndexOfPrdCtg);
    }
    _entity.setPrdCtg(_tmpPrdCtg);
    final String _tmpPrdSubCtg;
    if (cursor.isNull(_cursorIndexOfPrdSubCtg)) {
      _tmpPrdSubCtg = null;
    } else {
      _tmpPrdSubCtg = cursor.getString(_cursorIndexOfPrdSubCtg);
    }
    // All columns have been copied at this point. The entity holds no reference to the cursor, so
    // the caller can close the cursor afterwards without affecting it.
    _entity.setPrdSubCtg(_tmpPrdSubCtg);
    return _entity;
  }

  // Reports the TypeConverter classes this DAO depends on. The list is empty because every column
  // binds and reads as a string, whole number, real or 0/1 flag without a converter.
  public static List<Class<?>> getRequiredConverters() {
    return Collections.emptyList();
  }
}
