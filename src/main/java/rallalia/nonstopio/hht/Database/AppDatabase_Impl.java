/*
 * Implements AppDatabase on the Room runtime. createOpenHelper gives Room the version-1 schema and
 * its open hooks, and createInvalidationTracker names the tables whose writes Room watches.
 * clearAllTables empties those tables in one transaction, and each DAO getter builds its DAO
 * implementation once and caches it. Room calls createOpenHelper and createInvalidationTracker
 * itself while AppDatabase.getAppDatabase builds the database. The table SQL runs only when the
 * file is first created, and each open compares the identity hash stored in room_master_table with
 * the one passed to RoomOpenHelper.
 */
package rallalia.nonstopio.hht.Database;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomDatabase;
import androidx.room.RoomMasterTable;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import rallalia.nonstopio.hht.Database.DataAccessObjects.AllocatedTaskSearchParamsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.AllocatedTaskSearchParamsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ClientFeatureDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ClientFeatureDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.CompletedDataQueueDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.CompletedDataQueueDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.DamageImageModelsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.DamageImageModelsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ExecutionItemsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ExecutionItemsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ItemsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ItemsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.LineItemDetailsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.LineItemDetailsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.LinkedQuantityUoMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.LinkedQuantityUoMDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.PPMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.PPMDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.PackageQuantityUOMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.PackageQuantityUOMDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ProductScannedDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ProductScannedDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ReasonInfoDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ReasonInfoDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveApiBatchGuidStatusDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveApiBatchGuidStatusDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveHeaderDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveHeaderDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveTaskDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveTaskDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanDataQueueLogDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanDataQueueLogDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanFieldSettingsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanFieldSettingsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScannedDataQueueDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScannedDataQueueDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanningConfigurationDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanningConfigurationDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SelectedClientsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SelectedClientsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SelectedWarehousesDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SelectedWarehousesDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UOMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UOMDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UnAllocatedTaskSearchParamsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UnAllocatedTaskSearchParamsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UomConversionDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UomConversionDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UserRightsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UserRightsDao_Impl;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ValidationDataDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ValidationDataDao_Impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Room's implementation of AppDatabase, in the form its annotation processor generates (the build
 * runs none): the schema of version 1 and one DAO implementation per getter.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class AppDatabase_Impl extends AppDatabase {
  // Each DAO field starts null and is set once by its getter. volatile lets the getter's unlocked
  // null check see an object that another thread has finished building.
  private volatile ExecutionItemsDao _executionItemsDao;

  private volatile ProductScannedDao _productScannedDao;

  private volatile UOMDao _uOMDao;

  private volatile ValidationDataDao _validationDataDao;

  private volatile SaveTaskDao _saveTaskDao;

  private volatile ReasonInfoDao _reasonInfoDao;

  private volatile ClientFeatureDao _clientFeatureDao;

  private volatile LineItemDetailsDao _lineItemDetailsDao;

  private volatile PackageQuantityUOMDao _packageQuantityUOMDao;

  private volatile ItemsDao _itemsDao;

  private volatile SaveHeaderDao _saveHeaderDao;

  private volatile ScannedDataQueueDao _scannedDataQueueDao;

  private volatile LinkedQuantityUoMDao _linkedQuantityUoMDao;

  private volatile DamageImageModelsDao _damageImageModelsDao;

  private volatile ScanningConfigurationDao _scanningConfigurationDao;

  private volatile PPMDao _ppmDao;

  // Cache behind scanFieldSettingsDao, the DAO through which PMSearchScreen reads field settings.
  private volatile ScanFieldSettingsDao _scanFieldSettingsDao;

  private volatile SelectedWarehousesDao _selectedWarehousesDao;

  private volatile SaveApiBatchGuidStatusDao _saveApiBatchGuidStatusDao;

  private volatile UserRightsDao _userRightsDao;

  private volatile UomConversionDao _uomConversionDao;

  private volatile UnAllocatedTaskSearchParamsDao _unAllocatedTaskSearchParamsDao;

  private volatile AllocatedTaskSearchParamsDao _allocatedTaskSearchParamsDao;

  private volatile CompletedDataQueueDao _completedDataQueueDao;

  private volatile ScanDataQueueLogDao _scanDataQueueLogDao;

  // One cached field per getter below, 26 in all, matching the abstract getters of AppDatabase.
  private volatile SelectedClientsDao _selectedClientsDao;

  // Wraps the schema callbacks in a RoomOpenHelper and hands them to the open-helper factory from
  // the configuration. The returned helper opens the file only when Room first asks for a readable
  // or writable database.
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
    // Delegate(1) states schema version 1, the same as AppDatabase's @Database annotation. The
    // same hash string is passed as both the identity hash and the legacy hash. RoomOpenHelper
    // compares it with the hash stored in room_master_table on open and refuses a file whose
    // stored hash does not match.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(final SupportSQLiteDatabase db) {
        // CompletedDataQueue and ScannedDataQueue have exactly the same 19 columns with a TEXT Id
        // as primary key; every other column accepts NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `CompletedDataQueue` (`Id` TEXT NOT NULL, `Parent_id` TEXT, `User_id` TEXT, `api_type` TEXT, `status` TEXT, `api_message` TEXT, `api_call_done` INTEGER, `task_opened` INTEGER, `allocated` INTEGER, `GrpNm` TEXT, `ActNm` TEXT, `CL` TEXT, `SCId` TEXT, `PriWFStepInsId` TEXT, `WFStepInsId` TEXT, `ScannedQty` TEXT, `TaskNo` TEXT, `JobNo` TEXT, `date` INTEGER, PRIMARY KEY(`Id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScannedDataQueue` (`Id` TEXT NOT NULL, `Parent_id` TEXT, `User_id` TEXT, `api_type` TEXT, `status` TEXT, `api_message` TEXT, `api_call_done` INTEGER, `task_opened` INTEGER, `allocated` INTEGER, `GrpNm` TEXT, `ActNm` TEXT, `CL` TEXT, `SCId` TEXT, `PriWFStepInsId` TEXT, `WFStepInsId` TEXT, `ScannedQty` TEXT, `TaskNo` TEXT, `JobNo` TEXT, `date` INTEGER, PRIMARY KEY(`Id`))");
        // DisplaySequence rejects NULL, while the file path and both thumbnail columns may be
        // NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `DamageImageModels` (`Id` TEXT NOT NULL, `LineItemDetails_id` TEXT, `FilePath` TEXT, `ThumbNailDamageImagePath` TEXT, `DisplaySequence` INTEGER NOT NULL, `ThumbNailDamageImage` TEXT, PRIMARY KEY(`Id`))");
        // The NOT NULL INTEGER and REAL columns (IsDmg, OnHo, BOMFctr, RowNo, Version and the six
        // weight and volume figures) reject NULL; the other INTEGER flags, such as IsBCtlRq, may
        // hold NULL. Quantities like Qty and ActQty are TEXT, so SQLite compares them as text:
        // "10" sorts before "9".
        db.execSQL("CREATE TABLE IF NOT EXISTS `ExecutionItems` (`Id` TEXT NOT NULL, `Desc` TEXT, `VehNo` TEXT, `PRCd` TEXT, `PRID` TEXT, `Qty` TEXT, `TActQty` TEXT, `TPlnQty` TEXT, `DmgQty` TEXT, `QtyU` TEXT, `QtyUId` TEXT, `NWt` TEXT, `GWt` TEXT, `WtU` TEXT, `WtUId` TEXT, `Vol` TEXT, `VolU` TEXT, `VolUId` TEXT, `PkgId` TEXT, `ToPkgId` TEXT, `BNo` TEXT, `MfDt` TEXT, `ExDt` TEXT, `SrNo` TEXT, `LotNo` TEXT, `IsDmg` INTEGER NOT NULL, `OnHo` INTEGER NOT NULL, `DmgRCd` TEXT, `DmgRCdId` TEXT, `DmgRmks` TEXT, `FrLoc` TEXT, `ToLoc` TEXT, `StgCompl` TEXT, `ActQty` TEXT, `EqpNo` TEXT, `IsBCtlRq` INTEGER, `IsSrNoRq` INTEGER, `IsBCtlMfDtRq` INTEGER, `IsBCtlExDtRq` INTEGER, `EANNo` TEXT, `UPCNo` TEXT, `BCode` TEXT, `PONo` TEXT, `VrBCode` TEXT, `IsPR` INTEGER, `AssPRCdId` TEXT, `AssPRCd` TEXT, `BOMFctr` INTEGER NOT NULL, `BOMGrpId` TEXT, `AlwKit` INTEGER, `RCd` TEXT, `RId` TEXT, `Rmk` TEXT, `RowNo` INTEGER NOT NULL, `PkgTy` TEXT, `PkgTyId` TEXT, `GrpId` TEXT, `IsCrdk` TEXT, `CrdkJobNo` TEXT, `IsOprCrdk` INTEGER, `IsOprCrdkTgt` INTEGER, `IsOprCrdkSrc` INTEGER, `skipAlwMixBAlr` INTEGER, `InvCtg` TEXT, `InvCtgId` TEXT, `HoRCd` TEXT, `HoRmk` TEXT, `InvMrk` TEXT, `InvMrkId` TEXT, `Grade` TEXT, `InvoNo` TEXT, `Version` INTEGER NOT NULL, `ActionMode` TEXT, `InventoryType` TEXT, `isLeaf` INTEGER, `SequenceNo` TEXT, `WorkflowItem` TEXT, `AlwMixPrd` INTEGER, `AlwMixB` INTEGER, `PltPos` TEXT, `UNWt` REAL NOT NULL, `UGWt` REAL NOT NULL, `UVol` REAL NOT NULL, `BLNo` TEXT, `ExEntNo` TEXT, `ImEntNo` TEXT, `Tempr` TEXT, `BRCode` TEXT, `JobNo` TEXT, `FrPkgId` TEXT, `PkgGWt` REAL NOT NULL, `PkgVol` REAL NOT NULL, `PkgWt` REAL NOT NULL, `ClientId` TEXT, `LstCtrl` TEXT, `Skip` INTEGER, `AwbNo` TEXT, `ConsignAdd` TEXT, `BdCode` TEXT, `RepNo` TEXT, `RepStatus` TEXT, `PrdCtg` TEXT, `PrdSubCtg` TEXT, PRIMARY KEY(`Id`))");
        // AUTOINCREMENT makes SQLite hand out ids above the largest one ever used. If rows 1 to 5
        // are inserted and then deleted, including by clearAllTables, the next insert still gets
        // 6. The same holds for every other table declared with AUTOINCREMENT below.
        db.execSQL("CREATE TABLE IF NOT EXISTS `Items` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `LineItemDetails_id` TEXT, `FieldName` TEXT, `FieldLabel` TEXT, `FieldValue` TEXT, `FieldFormat` TEXT, `ControlType` TEXT, `FieldType` TEXT, `ShowError` INTEGER)");
        // SequenceNo, SuggestedQuantity and PickQuantity are NOT NULL integers, while isProduct
        // and isLocOverride accept NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LineItemDetails` (`Id` TEXT NOT NULL, `SaveTask_id` TEXT, `ExecutionItemId` TEXT, `Searchtype` TEXT, `SequenceNo` INTEGER NOT NULL, `SuggestedLocationId` TEXT, `SuggestedQuantity` INTEGER NOT NULL, `SuggestedQtyUOMId` TEXT, `PickQuantity` INTEGER NOT NULL, `RCd` TEXT, `ActionMode` TEXT, `Rmk` TEXT, `isProduct` INTEGER, `isLocOverride` INTEGER, PRIMARY KEY(`Id`))");
        // Keyed by a lower-case id column. Qty, MxPayL and SrNo are NOT NULL integers and MxVol is
        // a NOT NULL real.
        db.execSQL("CREATE TABLE IF NOT EXISTS `PPM` (`id` TEXT NOT NULL, `OfId` TEXT, `ExecutionItems_id` TEXT, `OutPkgUId` TEXT, `MxPayL` INTEGER NOT NULL, `MxPayLUId` TEXT, `MxVol` REAL NOT NULL, `MxVolUId` TEXT, `SrNo` INTEGER NOT NULL, `PkgUId` TEXT, `PRId` TEXT, `PRUId` TEXT, `Qty` INTEGER NOT NULL, `PPMGrpId` TEXT, `DontAlwMixB` INTEGER, PRIMARY KEY(`id`))");
        // Qty and RQty are integers here, unlike the TEXT quantities in ExecutionItems, so they
        // compare numerically.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ProductScanned` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Parent_id` TEXT, `ExecutionItem_id` TEXT, `PRCd` TEXT, `Qty` INTEGER NOT NULL, `RQty` INTEGER NOT NULL)");
        // Apart from the Id that SQLite assigns, every column here accepts NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SaveHeader` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `SaveTask_id` TEXT, `ClientId` TEXT, `DeviceId` TEXT, `DeviceType` TEXT, `Batchcontrolguid` TEXT, `ActivityName` TEXT, `PrimaryWorkflowId` TEXT, `StepInstanceId` TEXT, `JobNo` TEXT, `TaskNo` TEXT, `ScanningConfigurationId` TEXT, `ErrorMessage` TEXT, `OperationType` TEXT)");
        // Save through DirectedSkip are all NOT NULL. The index on ActivityName created further
        // down is not unique, so several rows may share an activity name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UserRights` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ActivityName` TEXT, `Save` INTEGER NOT NULL, `Confirm` INTEGER NOT NULL, `Complete` INTEGER NOT NULL, `SaveInQueue` INTEGER NOT NULL, `ConfirmInQueue` INTEGER NOT NULL, `DirectedSkip` INTEGER NOT NULL)");
        // ExecutionItem_id gets a non-unique index below, so lookups by it need not scan the whole
        // table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ValidationData` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Parent_id` TEXT, `SaveTask_id` TEXT, `ExecutionItem_id` TEXT, `PRCd` TEXT, `ToPackageId` TEXT, `PkgTyId` TEXT, `SerialNo` TEXT, `BNo` TEXT, `LotNo` TEXT, `Qty` INTEGER NOT NULL, `status` TEXT, `LstCtrl` TEXT, `AlwMixPrd` INTEGER)");
        // lnkCrdkjobs is created, dropped, cleared and tracked like the other tables, but no DAO
        // getter in this class covers it.
        db.execSQL("CREATE TABLE IF NOT EXISTS `lnkCrdkjobs` (`Id` TEXT NOT NULL, `ExecutionItems_id` TEXT, `CrossdockJobNo` TEXT, `ProductId` TEXT, `PlannedCrossDockQuantity` TEXT, PRIMARY KEY(`Id`))");
        // FeatureCode is the primary key, so each code holds at most one row.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ClientFeature` (`FeatureCode` TEXT NOT NULL, `clientValues` TEXT, PRIMARY KEY(`FeatureCode`))");
        // Every column except the key accepts NULL. Rows belong to a configuration through
        // ScanningConfiguration_id, which has no index, so a lookup by it reads the whole table.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScanFieldSettings` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ScanningConfiguration_id` TEXT, `ScanFieldSettings_id` TEXT, `IsHeader` INTEGER, `Format` TEXT, `GroupId` TEXT, `GroupName` TEXT, `SequenceId` TEXT, `CharacterLength` TEXT, `IsMandatory` INTEGER, `ControlType` TEXT, `AutoPopulate` INTEGER, `ShowHint` INTEGER, `UseForCompare` INTEGER, `FieldBehavior` TEXT, `Separator` TEXT, `IsScannable` INTEGER, `Expression` TEXT, `IsVisibleIn` INTEGER, `Islastfield` INTEGER, `IsLastComparefield` INTEGER, `FieldCategory` TEXT, `FieldName` TEXT, `FieldLabel` TEXT, `DefaultValue` TEXT, `FieldType` TEXT, `ControlParams` TEXT, `SmallName` TEXT)");
        // Keyed by the TEXT Id. The three count columns are NOT NULL integers, while the Is… flags
        // and the other boolean-style columns may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScanningConfiguration` (`Id` TEXT NOT NULL, `IsInventoryQuery` INTEGER, `IsProductMovement` INTEGER, `IsPackageMovement` INTEGER, `CheckForDuplicatePallet` INTEGER, `CheckUniqueSerialNumber` INTEGER, `ValidateQtyWeightVolume` INTEGER, `ExclCls` INTEGER, `ExclWh` INTEGER, `haveDescription` INTEGER, `haveQuantityUOM` INTEGER, `Name` TEXT, `fixed_header_count` INTEGER NOT NULL, `header_detail_count` INTEGER NOT NULL, `option_detail_count` INTEGER NOT NULL, PRIMARY KEY(`Id`))");
        // ConversionFraction is a nullable REAL, so a conversion row may exist without a factor.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UomConversion` (`Id` TEXT NOT NULL, `FromUOMId` TEXT, `ToUOMId` TEXT, `ConversionFraction` REAL, PRIMARY KEY(`Id`))");
        // Like the queue tables, SaveTask uses a TEXT Id that the inserting code supplies rather
        // than SQLite.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SaveTask` (`Id` TEXT NOT NULL, `Parent_id` TEXT, `User_id` TEXT, `ExecutionItem_id` TEXT, `JobNo` TEXT, `status` TEXT, `ErrorMessage` TEXT, `allocated` INTEGER, `date` INTEGER, PRIMARY KEY(`Id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `ScanDataQueueLog` (`Id` TEXT NOT NULL, `User_id` TEXT, `status` TEXT, `date` INTEGER, PRIMARY KEY(`Id`))");
        // Keyed by BatchControlGuId, so there is one status row per batch control value.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SaveApiBatchGuidStatus` (`BatchControlGuId` TEXT NOT NULL, `Parent_id` TEXT, `User_id` TEXT, `status` TEXT, `date` INTEGER, PRIMARY KEY(`BatchControlGuId`))");
        // UOM and PackageQuantityUOM have identical columns and AUTOINCREMENT keys; they differ
        // only in table name.
        db.execSQL("CREATE TABLE IF NOT EXISTS `UOM` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` TEXT, `Text` TEXT, `Value` TEXT, `UOMType` TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `PackageQuantityUOM` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `Code` TEXT, `Text` TEXT, `Value` TEXT, `UOMType` TEXT)");
        // ExecutionItems_id is plain TEXT with no foreign key, so deleting an execution item
        // leaves its linked rows in place.
        db.execSQL("CREATE TABLE IF NOT EXISTS `LinkedQuantityUoM` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ExecutionItems_id` TEXT, `Name` TEXT, `Text` TEXT, `Value` TEXT)");
        // Keyed by a TEXT Id; IsActive may be NULL.
        db.execSQL("CREATE TABLE IF NOT EXISTS `ReasonInfo` (`Id` TEXT NOT NULL, `ReasonCode` TEXT, `Description` TEXT, `ReasonType` TEXT, `IsActive` INTEGER, PRIMARY KEY(`Id`))");
        // SelectedClients and SelectedWarehouses share one layout apart from their own _id column
        // and ClientId versus WarehouseId. Each ties its rows to a configuration through
        // ScanningConfiguration_id.
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedClients` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ScanningConfiguration_id` TEXT, `SelectedClients_id` TEXT, `ClientId` TEXT, `CustomerId` TEXT, `AbcConfigurationId` TEXT, `Code` TEXT, `Name` TEXT, `City` TEXT, `Currency` TEXT, `Country` TEXT, `IsActive` INTEGER)");
        db.execSQL("CREATE TABLE IF NOT EXISTS `SelectedWarehouses` (`Id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `ScanningConfiguration_id` TEXT, `SelectedWarehouses_id` TEXT, `CustomerId` TEXT, `WarehouseId` TEXT, `AbcConfigurationId` TEXT, `Code` TEXT, `Name` TEXT, `City` TEXT, `Currency` TEXT, `Country` TEXT, `IsActive` INTEGER)");
        // The allocated and unallocated search-parameter tables have the same three columns: id,
        // name and label.
        db.execSQL("CREATE TABLE IF NOT EXISTS `AllocatedTaskSearchParams` (`id` TEXT NOT NULL, `name` TEXT, `label` TEXT, PRIMARY KEY(`id`))");
        db.execSQL("CREATE TABLE IF NOT EXISTS `UnAllocatedTaskSearchParams` (`id` TEXT NOT NULL, `name` TEXT, `label` TEXT, PRIMARY KEY(`id`))");
        // Both indexes are plain and non-unique; they are created after their tables, which this
        // order guarantees.
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_UserRights_ActivityName` ON `UserRights` (`ActivityName`)");
        db.execSQL("CREATE INDEX IF NOT EXISTS `index_ValidationData_ExecutionItem_id` ON `ValidationData` (`ExecutionItem_id`)");
        // room_master_table must exist before the INSERT below writes the identity hash into it.
        db.execSQL(RoomMasterTable.CREATE_QUERY);
        // INSERT OR REPLACE on the table's integer key keeps a single row, so running this again
        // overwrites the stored hash instead of adding a second one.
        db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, '3ff4796dfa53c24f1553c9a2f4a002b5')");
      }

      @Override
      public void dropAllTables(final SupportSQLiteDatabase db) {
        db.execSQL("DROP TABLE IF EXISTS `CompletedDataQueue`");
        db.execSQL("DROP TABLE IF EXISTS `ScannedDataQueue`");
        db.execSQL("DROP TABLE IF EXISTS `DamageImageModels`");
        db.execSQL("DROP TABLE IF EXISTS `ExecutionItems`");
        db.execSQL("DROP TABLE IF EXISTS `Items`");
        db.execSQL("DROP TABLE IF EXISTS `LineItemDetails`");
        db.execSQL("DROP TABLE IF EXISTS `PPM`");
        db.execSQL("DROP TABLE IF EXISTS `ProductScanned`");
        db.execSQL("DROP TABLE IF EXISTS `SaveHeader`");
        db.execSQL("DROP TABLE IF EXISTS `UserRights`");
        db.execSQL("DROP TABLE IF EXISTS `ValidationData`");
        db.execSQL("DROP TABLE IF EXISTS `lnkCrdkjobs`");
        db.execSQL("DROP TABLE IF EXISTS `ClientFeature`");
        db.execSQL("DROP TABLE IF EXISTS `ScanFieldSettings`");
        db.execSQL("DROP TABLE IF EXISTS `ScanningConfiguration`");
        db.execSQL("DROP TABLE IF EXISTS `UomConversion`");
        db.execSQL("DROP TABLE IF EXISTS `SaveTask`");
        db.execSQL("DROP TABLE IF EXISTS `ScanDataQueueLog`");
        db.execSQL("DROP TABLE IF EXISTS `SaveApiBatchGuidStatus`");
        db.execSQL("DROP TABLE IF EXISTS `UOM`");
        db.execSQL("DROP TABLE IF EXISTS `PackageQuantityUOM`");
        db.execSQL("DROP TABLE IF EXISTS `LinkedQuantityUoM`");
        db.execSQL("DROP TABLE IF EXISTS `ReasonInfo`");
        db.execSQL("DROP TABLE IF EXISTS `SelectedClients`");
        db.execSQL("DROP TABLE IF EXISTS `SelectedWarehouses`");
        db.execSQL("DROP TABLE IF EXISTS `AllocatedTaskSearchParams`");
        db.execSQL("DROP TABLE IF EXISTS `UnAllocatedTaskSearchParams`");
        // mCallbacks holds the callbacks given to the builder and is null when none were given, as
        // with AppDatabase's builder; hence the null check here and in the two hooks below.
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onDestructiveMigration(db);
          }
        }
      }

      @Override
      public void onCreate(final SupportSQLiteDatabase db) {
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onCreate(db);
          }
        }
      }

      @Override
      public void onOpen(final SupportSQLiteDatabase db) {
        mDatabase = db;
        // Sets up the invalidation tracker's bookkeeping on this connection, so observers can be
        // notified of writes only once the file is open.
        internalInitInvalidationTracker(db);
        final List<? extends RoomDatabase.Callback> _callbacks = mCallbacks;
        if (_callbacks != null) {
          for (RoomDatabase.Callback _callback : _callbacks) {
            _callback.onOpen(db);
          }
        }
      }

      @Override
      public void onPreMigrate(final SupportSQLiteDatabase db) {
        DBUtil.dropFtsSyncTriggers(db);
      }
    }, "3ff4796dfa53c24f1553c9a2f4a002b5", "3ff4796dfa53c24f1553c9a2f4a002b5");
    // The file name is config.name, which comes from Helper.DATABASE_NAME in AppDatabase's
    // builder.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context).name(config.name).callback(_openCallback).build();
    // AppDatabase's builder sets no factory, so Room's default framework SQLite factory creates
    // the helper.
    final SupportSQLiteOpenHelper _helper = config.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  @Override
  protected InvalidationTracker createInvalidationTracker() {
    final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
    final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
    return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "CompletedDataQueue","ScannedDataQueue","DamageImageModels","ExecutionItems","Items","LineItemDetails","PPM","ProductScanned","SaveHeader","UserRights","ValidationData","lnkCrdkjobs","ClientFeature","ScanFieldSettings","ScanningConfiguration","UomConversion","SaveTask","ScanDataQueueLog","SaveApiBatchGuidStatus","UOM","PackageQuantityUOM","LinkedQuantityUoM","ReasonInfo","SelectedClients","SelectedWarehouses","AllocatedTaskSearchParams","UnAllocatedTaskSearchParams");
  }

  @Override
  public void clearAllTables() {
    // Room's check throws on the main thread only when main-thread queries are not allowed;
    // AppDatabase's builder allows them, so here it also passes on the main thread.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      // All 27 DELETEs share this transaction: either every table is emptied or, if one statement
      // throws, none is.
      super.beginTransaction();
      _db.execSQL("DELETE FROM `CompletedDataQueue`");
      _db.execSQL("DELETE FROM `ScannedDataQueue`");
      _db.execSQL("DELETE FROM `DamageImageModels`");
      _db.execSQL("DELETE FROM `ExecutionItems`");
      _db.execSQL("DELETE FROM `Items`");
      _db.execSQL("DELETE FROM `LineItemDetails`");
      _db.execSQL("DELETE FROM `PPM`");
      _db.execSQL("DELETE FROM `ProductScanned`");
      _db.execSQL("DELETE FROM `SaveHeader`");
      _db.execSQL("DELETE FROM `UserRights`");
      _db.execSQL("DELETE FROM `ValidationData`");
      _db.execSQL("DELETE FROM `lnkCrdkjobs`");
      _db.execSQL("DELETE FROM `ClientFeature`");
      _db.execSQL("DELETE FROM `ScanFieldSettings`");
      _db.execSQL("DELETE FROM `ScanningConfiguration`");
      _db.execSQL("DELETE FROM `UomConversion`");
      _db.execSQL("DELETE FROM `SaveTask`");
      _db.execSQL("DELETE FROM `ScanDataQueueLog`");
      _db.execSQL("DELETE FROM `SaveApiBatchGuidStatus`");
      _db.execSQL("DELETE FROM `UOM`");
      _db.execSQL("DELETE FROM `PackageQuantityUOM`");
      _db.execSQL("DELETE FROM `LinkedQuantityUoM`");
      _db.execSQL("DELETE FROM `ReasonInfo`");
      _db.execSQL("DELETE FROM `SelectedClients`");
      _db.execSQL("DELETE FROM `SelectedWarehouses`");
      _db.execSQL("DELETE FROM `AllocatedTaskSearchParams`");
      _db.execSQL("DELETE FROM `UnAllocatedTaskSearchParams`");
      // Reached only if every DELETE succeeded; without this call, endTransaction rolls all of
      // them back.
      super.setTransactionSuccessful();
    } finally {
      // In finally, so the transaction is closed even when a DELETE throws.
      super.endTransaction();
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it runs only when no transaction is still
      // open, for example not when a caller wrapped this call in its own. VACUUM rebuilds the file
      // so that the space freed by the deletes is given back.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  @Override
  protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
    final HashMap<Class<?>, List<Class<?>>> _typeConvertersMap = new HashMap<Class<?>, List<Class<?>>>();
    _typeConvertersMap.put(ExecutionItemsDao.class, ExecutionItemsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ProductScannedDao.class, ProductScannedDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UOMDao.class, UOMDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ValidationDataDao.class, ValidationDataDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SaveTaskDao.class, SaveTaskDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ReasonInfoDao.class, ReasonInfoDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ClientFeatureDao.class, ClientFeatureDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LineItemDetailsDao.class, LineItemDetailsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PackageQuantityUOMDao.class, PackageQuantityUOMDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ItemsDao.class, ItemsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SaveHeaderDao.class, SaveHeaderDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScannedDataQueueDao.class, ScannedDataQueueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(LinkedQuantityUoMDao.class, LinkedQuantityUoMDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(DamageImageModelsDao.class, DamageImageModelsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanningConfigurationDao.class, ScanningConfigurationDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(PPMDao.class, PPMDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanFieldSettingsDao.class, ScanFieldSettingsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedWarehousesDao.class, SelectedWarehousesDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SaveApiBatchGuidStatusDao.class, SaveApiBatchGuidStatusDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UserRightsDao.class, UserRightsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UomConversionDao.class, UomConversionDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(UnAllocatedTaskSearchParamsDao.class, UnAllocatedTaskSearchParamsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(AllocatedTaskSearchParamsDao.class, AllocatedTaskSearchParamsDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(CompletedDataQueueDao.class, CompletedDataQueueDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(ScanDataQueueLogDao.class, ScanDataQueueLogDao_Impl.getRequiredConverters());
    _typeConvertersMap.put(SelectedClientsDao.class, SelectedClientsDao_Impl.getRequiredConverters());
    return _typeConvertersMap;
  }

  @Override
  public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
    final HashSet<Class<? extends AutoMigrationSpec>> _autoMigrationSpecsSet = new HashSet<Class<? extends AutoMigrationSpec>>();
    return _autoMigrationSpecsSet;
  }

  @Override
  public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> autoMigrationSpecs) {
    final List<Migration> _autoMigrations = new ArrayList<Migration>();
    return _autoMigrations;
  }

  @Override
  public ExecutionItemsDao executionItemsDao() {
    // Fast path: once the DAO exists, no lock is taken.
    if (_executionItemsDao != null) {
      return _executionItemsDao;
    } else {
      // All getters lock on the database object itself, so two first calls for different DAOs also
      // wait for each other.
      synchronized(this) {
        // Checked again under the lock because another thread may have built the DAO between the
        // first check and taking the lock; without this check two instances could be created.
        if(_executionItemsDao == null) {
          _executionItemsDao = new ExecutionItemsDao_Impl(this);
        }
        return _executionItemsDao;
      }
    }
  }

  @Override
  public ProductScannedDao productScannedDao() {
    if (_productScannedDao != null) {
      return _productScannedDao;
    } else {
      synchronized(this) {
        if(_productScannedDao == null) {
          _productScannedDao = new ProductScannedDao_Impl(this);
        }
        return _productScannedDao;
      }
    }
  }

  @Override
  public UOMDao uOMDao() {
    if (_uOMDao != null) {
      return _uOMDao;
    } else {
      synchronized(this) {
        if(_uOMDao == null) {
          _uOMDao = new UOMDao_Impl(this);
        }
        return _uOMDao;
      }
    }
  }

  @Override
  public ValidationDataDao validationDataDao() {
    if (_validationDataDao != null) {
      return _validationDataDao;
    } else {
      synchronized(this) {
        if(_validationDataDao == null) {
          _validationDataDao = new ValidationDataDao_Impl(this);
        }
        return _validationDataDao;
      }
    }
  }

  @Override
  public SaveTaskDao saveTaskDao() {
    if (_saveTaskDao != null) {
      return _saveTaskDao;
    } else {
      synchronized(this) {
        if(_saveTaskDao == null) {
          _saveTaskDao = new SaveTaskDao_Impl(this);
        }
        return _saveTaskDao;
      }
    }
  }

  @Override
  public ReasonInfoDao reasonInfoDao() {
    if (_reasonInfoDao != null) {
      return _reasonInfoDao;
    } else {
      synchronized(this) {
        if(_reasonInfoDao == null) {
          _reasonInfoDao = new ReasonInfoDao_Impl(this);
        }
        return _reasonInfoDao;
      }
    }
  }

  @Override
  public ClientFeatureDao clientFeatureDao() {
    if (_clientFeatureDao != null) {
      return _clientFeatureDao;
    } else {
      synchronized(this) {
        if(_clientFeatureDao == null) {
          _clientFeatureDao = new ClientFeatureDao_Impl(this);
        }
        return _clientFeatureDao;
      }
    }
  }

  @Override
  public LineItemDetailsDao lineItemDetailsDao() {
    if (_lineItemDetailsDao != null) {
      return _lineItemDetailsDao;
    } else {
      synchronized(this) {
        if(_lineItemDetailsDao == null) {
          _lineItemDetailsDao = new LineItemDetailsDao_Impl(this);
        }
        return _lineItemDetailsDao;
      }
    }
  }

  @Override
  public PackageQuantityUOMDao packageQuantityUOMDao() {
    if (_packageQuantityUOMDao != null) {
      return _packageQuantityUOMDao;
    } else {
      synchronized(this) {
        if(_packageQuantityUOMDao == null) {
          _packageQuantityUOMDao = new PackageQuantityUOMDao_Impl(this);
        }
        return _packageQuantityUOMDao;
      }
    }
  }

  @Override
  public ItemsDao itemsDao() {
    if (_itemsDao != null) {
      return _itemsDao;
    } else {
      synchronized(this) {
        if(_itemsDao == null) {
          _itemsDao = new ItemsDao_Impl(this);
        }
        return _itemsDao;
      }
    }
  }

  @Override
  public SaveHeaderDao saveHeaderDao() {
    if (_saveHeaderDao != null) {
      return _saveHeaderDao;
    } else {
      synchronized(this) {
        if(_saveHeaderDao == null) {
          _saveHeaderDao = new SaveHeaderDao_Impl(this);
        }
        return _saveHeaderDao;
      }
    }
  }

  @Override
  public ScannedDataQueueDao scannedDataQueueDao() {
    if (_scannedDataQueueDao != null) {
      return _scannedDataQueueDao;
    } else {
      synchronized(this) {
        if(_scannedDataQueueDao == null) {
          _scannedDataQueueDao = new ScannedDataQueueDao_Impl(this);
        }
        return _scannedDataQueueDao;
      }
    }
  }

  @Override
  public LinkedQuantityUoMDao linkedQuantityUoMDao() {
    if (_linkedQuantityUoMDao != null) {
      return _linkedQuantityUoMDao;
    } else {
      synchronized(this) {
        if(_linkedQuantityUoMDao == null) {
          _linkedQuantityUoMDao = new LinkedQuantityUoMDao_Impl(this);
        }
        return _linkedQuantityUoMDao;
      }
    }
  }

  @Override
  public DamageImageModelsDao damageImageModelsDao() {
    if (_damageImageModelsDao != null) {
      return _damageImageModelsDao;
    } else {
      synchronized(this) {
        if(_damageImageModelsDao == null) {
          _damageImageModelsDao = new DamageImageModelsDao_Impl(this);
        }
        return _damageImageModelsDao;
      }
    }
  }

  @Override
  public ScanningConfigurationDao scanningConfigurationDao() {
    if (_scanningConfigurationDao != null) {
      return _scanningConfigurationDao;
    } else {
      synchronized(this) {
        if(_scanningConfigurationDao == null) {
          _scanningConfigurationDao = new ScanningConfigurationDao_Impl(this);
        }
        return _scanningConfigurationDao;
      }
    }
  }

  @Override
  public PPMDao ppmDao() {
    if (_ppmDao != null) {
      return _ppmDao;
    } else {
      synchronized(this) {
        if(_ppmDao == null) {
          _ppmDao = new PPMDao_Impl(this);
        }
        return _ppmDao;
      }
    }
  }

  @Override
  public ScanFieldSettingsDao scanFieldSettingsDao() {
    if (_scanFieldSettingsDao != null) {
      return _scanFieldSettingsDao;
    } else {
      synchronized(this) {
        if(_scanFieldSettingsDao == null) {
          _scanFieldSettingsDao = new ScanFieldSettingsDao_Impl(this);
        }
        return _scanFieldSettingsDao;
      }
    }
  }

  @Override
  public SelectedWarehousesDao selectedWarehousesDao() {
    if (_selectedWarehousesDao != null) {
      return _selectedWarehousesDao;
    } else {
      synchronized(this) {
        if(_selectedWarehousesDao == null) {
          _selectedWarehousesDao = new SelectedWarehousesDao_Impl(this);
        }
        return _selectedWarehousesDao;
      }
    }
  }

  @Override
  public SaveApiBatchGuidStatusDao saveApiBatchGuidStatusDao() {
    if (_saveApiBatchGuidStatusDao != null) {
      return _saveApiBatchGuidStatusDao;
    } else {
      synchronized(this) {
        if(_saveApiBatchGuidStatusDao == null) {
          _saveApiBatchGuidStatusDao = new SaveApiBatchGuidStatusDao_Impl(this);
        }
        return _saveApiBatchGuidStatusDao;
      }
    }
  }

  @Override
  public UserRightsDao userRightsDao() {
    if (_userRightsDao != null) {
      return _userRightsDao;
    } else {
      synchronized(this) {
        if(_userRightsDao == null) {
          _userRightsDao = new UserRightsDao_Impl(this);
        }
        return _userRightsDao;
      }
    }
  }

  @Override
  public UomConversionDao uomConversionDao() {
    if (_uomConversionDao != null) {
      return _uomConversionDao;
    } else {
      synchronized(this) {
        if(_uomConversionDao == null) {
          _uomConversionDao = new UomConversionDao_Impl(this);
        }
        return _uomConversionDao;
      }
    }
  }

  @Override
  public UnAllocatedTaskSearchParamsDao unAllocatedTaskSearchParamsDao() {
    if (_unAllocatedTaskSearchParamsDao != null) {
      return _unAllocatedTaskSearchParamsDao;
    } else {
      synchronized(this) {
        if(_unAllocatedTaskSearchParamsDao == null) {
          _unAllocatedTaskSearchParamsDao = new UnAllocatedTaskSearchParamsDao_Impl(this);
        }
        return _unAllocatedTaskSearchParamsDao;
      }
    }
  }

  @Override
  public AllocatedTaskSearchParamsDao allocatedTaskSearchParamsDao() {
    if (_allocatedTaskSearchParamsDao != null) {
      return _allocatedTaskSearchParamsDao;
    } else {
      synchronized(this) {
        if(_allocatedTaskSearchParamsDao == null) {
          _allocatedTaskSearchParamsDao = new AllocatedTaskSearchParamsDao_Impl(this);
        }
        return _allocatedTaskSearchParamsDao;
      }
    }
  }

  @Override
  public CompletedDataQueueDao completedDataQueueDao() {
    if (_completedDataQueueDao != null) {
      return _completedDataQueueDao;
    } else {
      synchronized(this) {
        if(_completedDataQueueDao == null) {
          _completedDataQueueDao = new CompletedDataQueueDao_Impl(this);
        }
        return _completedDataQueueDao;
      }
    }
  }

  @Override
  public ScanDataQueueLogDao scanDataQueueLogDao() {
    if (_scanDataQueueLogDao != null) {
      return _scanDataQueueLogDao;
    } else {
      synchronized(this) {
        if(_scanDataQueueLogDao == null) {
          _scanDataQueueLogDao = new ScanDataQueueLogDao_Impl(this);
        }
        return _scanDataQueueLogDao;
      }
    }
  }

  @Override
  public SelectedClientsDao selectedClientsDao() {
    if (_selectedClientsDao != null) {
      return _selectedClientsDao;
    } else {
      synchronized(this) {
        if(_selectedClientsDao == null) {
          _selectedClientsDao = new SelectedClientsDao_Impl(this);
        }
        return _selectedClientsDao;
      }
    }
  }
}
