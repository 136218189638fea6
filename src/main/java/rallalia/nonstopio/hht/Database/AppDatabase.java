/*
 * Declares the Room database of 27 entity tables at schema version 1 and keeps one shared instance
 * of it. Callers obtain that instance from getAppDatabase and then ask it for one of the 26 DAOs,
 * as PMSearchScreen does for scan field settings. AppDatabase_Impl supplies the DAO getters, the
 * table SQL and the open hooks behind these abstract declarations.
 */
package rallalia.nonstopio.hht.Database;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;
import androidx.room.TypeConverters;

import rallalia.nonstopio.hht.Database.DataAccessObjects.AllocatedTaskSearchParamsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ClientFeatureDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.CompletedDataQueueDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.DamageImageModelsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ExecutionItemsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ItemsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.LineItemDetailsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.LinkedQuantityUoMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.PPMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.PackageQuantityUOMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ProductScannedDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ReasonInfoDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveApiBatchGuidStatusDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveHeaderDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SaveTaskDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanDataQueueLogDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanFieldSettingsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScannedDataQueueDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ScanningConfigurationDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SelectedClientsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.SelectedWarehousesDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UOMDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UnAllocatedTaskSearchParamsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UomConversionDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.UserRightsDao;
import rallalia.nonstopio.hht.Database.DataAccessObjects.ValidationDataDao;
import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScanDataQueueLog;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MainModels.lnkCrdkjobs;
import rallalia.nonstopio.hht.Database.MasterModels.AllocatedTaskSearchParams;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.SelectedClients;
import rallalia.nonstopio.hht.Database.MasterModels.SelectedWarehouses;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Database.MasterModels.UnAllocatedTaskSearchParams;
import rallalia.nonstopio.hht.Database.MasterModels.UomConversion;
import rallalia.nonstopio.hht.Utils.Helper;

/**
 * The app's local database: scanned data waiting for upload and the master data synced from the
 * server. Screens query it on the UI thread, so main-thread queries are allowed.
 */
@Database(entities = {CompletedDataQueue.class, ScannedDataQueue.class, DamageImageModels.class, ExecutionItems.class,
        Items.class, LineItemDetails.class, PPM.class, ProductScanned.class, SaveHeader.class, SaveTask.class,
        ScanDataQueueLog.class, SaveApiBatchGuidStatus.class, UserRights.class, ValidationData.class, lnkCrdkjobs.class,
        ClientFeature.class, ScanFieldSettings.class, ScanningConfiguration.class, UomConversion.class, UOM.class,
        PackageQuantityUOM.class, LinkedQuantityUoM.class, ReasonInfo.class, SelectedClients.class,
        SelectedWarehouses.class, AllocatedTaskSearchParams.class, UnAllocatedTaskSearchParams.class},
        version = 1, exportSchema = false)
@TypeConverters({Converters.class})
public abstract class AppDatabase extends RoomDatabase {
    // Null until the first getAppDatabase call. It is read and written only inside that
    // synchronized method, so every caller sees the one built instance.
    private static AppDatabase INSTANCE;

    // Each abstract getter is implemented by AppDatabase_Impl, which builds its DAO on the first
    // call and returns that same object afterwards.
    public abstract ExecutionItemsDao executionItemsDao();

    public abstract ProductScannedDao productScannedDao();

    public abstract UOMDao uOMDao();

    public abstract ValidationDataDao validationDataDao();

    public abstract SaveTaskDao saveTaskDao();

    public abstract ReasonInfoDao reasonInfoDao();

    public abstract ClientFeatureDao clientFeatureDao();

    public abstract LineItemDetailsDao lineItemDetailsDao();

    public abstract PackageQuantityUOMDao packageQuantityUOMDao();

    public abstract ItemsDao itemsDao();

    public abstract SaveHeaderDao saveHeaderDao();

    public abstract ScannedDataQueueDao scannedDataQueueDao();

    public abstract LinkedQuantityUoMDao linkedQuantityUoMDao();

    public abstract DamageImageModelsDao damageImageModelsDao();

    public abstract ScanningConfigurationDao scanningConfigurationDao();

    public abstract PPMDao ppmDao();

    // PMSearchScreen.renderFields uses this getter to load the field settings of one configuration
    // by its Id.
    public abstract ScanFieldSettingsDao scanFieldSettingsDao();

    public abstract SelectedWarehousesDao selectedWarehousesDao();

    public abstract SaveApiBatchGuidStatusDao saveApiBatchGuidStatusDao();

    public abstract UserRightsDao userRightsDao();

    public abstract UomConversionDao uomConversionDao();

    public abstract UnAllocatedTaskSearchParamsDao unAllocatedTaskSearchParamsDao();

    public abstract AllocatedTaskSearchParamsDao allocatedTaskSearchParamsDao();

    public abstract CompletedDataQueueDao completedDataQueueDao();

    public abstract ScanDataQueueLogDao scanDataQueueLogDao();

    // There are 26 getters for 27 entities; lnkCrdkjobs has no DAO of its own here.
    public abstract SelectedClientsDao selectedClientsDao();

    /**
     * The one database of the app, opened on the application context whatever context is passed.
     */
    public static synchronized AppDatabase getAppDatabase(Context context) {
        // Checked under the class lock that static synchronized takes, so two threads calling at
        // the same time cannot both build a database.
        if (INSTANCE == null) {
            // The application context outlives any activity, so holding the database in a static
            // field keeps no finished screen in memory. Helper.DATABASE_NAME names the database
            // file. allowMainThreadQueries removes the IllegalStateException Room would otherwise
            // throw for a query on the main thread. With no migrations registered, Room has no way
            // to move an existing file past version 1.
            INSTANCE = Room.databaseBuilder(context.getApplicationContext(), AppDatabase.class, Helper.DATABASE_NAME)
                    .allowMainThreadQueries()
                    .build();
        }
        // Later calls return this same object, whatever context they pass.
        return INSTANCE;
    }
}
