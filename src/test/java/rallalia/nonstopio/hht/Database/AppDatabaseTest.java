/*
 * Runs under Robolectric against the app's Room database and covers four flows. The first stores a
 * scanned line with its header, details, field values and quantity sums. The second moves a queue
 * entry through the sync statuses to the completed list and checks the unique batch GUID. The
 * third looks up master data for units, conversions, reasons, client features and scanning
 * configurations. The fourth runs raw SQL over execution items. Task-keyed rows use a random UUID,
 * while master tables are cleared before they are filled.
 */
package rallalia.nonstopio.hht.Database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.database.Cursor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.SelectedWarehouses;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Database.MasterModels.UomConversion;

import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.UUID;

/**
 * The data paths the screens and the sync take through AppDatabase.getAppDatabase. The database is
 * one per process, so each test works under its own task id.
 */
@RunWith(RobolectricTestRunner.class)
public class AppDatabaseTest {
    private AppDatabase db;
    /**
     * JUnit creates a new instance for each test method, so every test gets a fresh id. Derived
     * ids add suffixes such as "-line" or "-queue".
     */
    private final String task = UUID.randomUUID().toString();
    private static final String USER = "user1";

    @Before
    public void setUp() {
        // Rows from earlier tests remain in this database, which is why every id here is derived
        // from task.
        db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
    }

    @Test
    public void scannedLineIsStoredAndSummed() {
        SaveTask saveTask = new SaveTask();
        saveTask.setId(task + "-line");
        saveTask.setParent_id(task);
        saveTask.setUser_id(USER);
        saveTask.setStatus("SCANNED");
        saveTask.setDate(new Date());
        // The task goes in first, because header, details and validation rows point back at it by
        // id, and items point at the details id.
        db.saveTaskDao().insert(saveTask);
        SaveHeader header = new SaveHeader();
        header.setSaveTask_id(saveTask.getId());
        header.setBatchcontrolguid("batch-1");
        db.saveHeaderDao().insert(header);
        LineItemDetails line = new LineItemDetails();
        line.setId(task + "-details");
        line.setSaveTask_id(saveTask.getId());
        db.lineItemDetailsDao().insert(line);
        Items item = new Items();
        item.setLineItemDetails_id(line.getId());
        item.setFieldName("SerialNo");
        item.setFieldValue("SN1");
        // itemsDao.insert takes a list, so the single item is wrapped.
        db.itemsDao().insert(Collections.singletonList(item));
        ProductScanned scanned = new ProductScanned();
        scanned.setParent_id(task);
        scanned.setPRCd("P1");
        scanned.setExecutionItem_id("E1");
        scanned.setQty(3);
        db.productScannedDao().insert(scanned);
        // two scans of one execution item, each with its own validation row
        for (String serial : new String[]{"SN1", "SN2"}) {
            ValidationData validation = new ValidationData();
            validation.setParent_id(task);
            validation.setSaveTask_id(saveTask.getId());
            validation.setExecutionItem_id("E1");
            validation.setPRCd("P1");
            validation.setSerialNo(serial);
            validation.setQty(2);
            validation.setStatus("SCANNED");
            db.validationDataDao().insert(validation);
        }

        // The task is listed while its status is "SCANNED". Changing the status to "SAVED" below
        // removes it from this query.
        assertEquals(1, db.saveTaskDao().getAllOfflineScanned(task, USER).size());
        assertEquals("batch-1", db.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId()).getBatchcontrolguid());
        LineItemDetails stored = db.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
        assertEquals("SN1", db.itemsDao().getItemsByLineItemDetails_id(stored.getId()).get(0).getFieldValue());
        // The 3 comes from the ProductScanned row alone, not from the validation rows.
        assertEquals(3, db.productScannedDao().getQtyForProductWithExecutionItem_id(task, "P1", "E1"));
        // Sums both validation rows of this parent: 2 + 2 = 4.
        assertEquals(4, db.validationDataDao().sumQty(task));
        // Filtered by serial and product code, only the SN2 row counts, giving 2.
        assertEquals(2, db.validationDataDao().sumQtyForSerialNoPRCdWise(task, "SN2", "P1"));

        saveTask.setStatus("SAVED");
        db.saveTaskDao().updateSaveTask(saveTask);
        assertTrue(db.saveTaskDao().getAllOfflineScanned(task, USER).isEmpty());
        // Details are deleted before their task. Afterwards both lookups come back null or empty.
        db.lineItemDetailsDao().delete(saveTask.getId());
        db.saveTaskDao().delete(saveTask.getId());
        assertNull(db.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId()));
        assertTrue(db.saveTaskDao().getAllScanned(task, USER).isEmpty());
    }

    @Test
    public void queuedTaskMovesThroughTheSyncStatuses() {
        ScannedDataQueue queued = new ScannedDataQueue();
        queued.setId(task + "-queue");
        queued.setParent_id(task);
        queued.setUser_id(USER);
        queued.setApi_type("");
        queued.setStatus("In Queue");
        queued.setApi_call_done(false);
        queued.setTask_opened(true);
        queued.setDate(new Date());
        db.scannedDataQueueDao().insert(queued);
        // An entry with an empty api type and the status "In Queue" is not yet due for sync, so
        // nothing is returned.
        assertTrue(db.scannedDataQueueDao().getTaskForSync(USER).isEmpty());

        // Setting the api type to "Save" and the status to "Pending For " makes the entry due. The
        // strings are passed exactly as written, spaces included.
        db.scannedDataQueueDao().updateApiTypeAndStatusById(queued.getId(), "Save", "Pending For ");
        assertEquals("Save", db.scannedDataQueueDao().getTaskForSync(USER).get(0).getApi_type());
        // Marking the call as in progress takes the entry out of the sync list again.
        db.scannedDataQueueDao().setAPICallForTask(queued.getId(), " In Progress");
        assertTrue(db.scannedDataQueueDao().getTaskForSync(USER).isEmpty());

        CompletedDataQueue completed = new CompletedDataQueue();
        completed.setId(task + "-done");
        completed.setParent_id(task);
        completed.setUser_id(USER);
        completed.setStatus(" Completed");
        completed.setDate(new Date());
        // The entry leaves the scanned queue before its completed record is added, so afterwards
        // only the completed list holds this task.
        db.scannedDataQueueDao().removeFromQueue(queued.getId());
        db.completedDataQueueDao().insert(completed);
        assertNull(db.scannedDataQueueDao().getScannedDataQueue(task, USER));
        assertEquals(" Completed", db.completedDataQueueDao().getAll(USER).get(0).getStatus());

        SaveApiBatchGuidStatus batch = new SaveApiBatchGuidStatus();
        batch.setBatchControlGuId(task + "-guid");
        batch.setParent_id(task);
        batch.setUser_id(USER);
        batch.setStatus("INIT");
        batch.setDate(new Date());
        db.saveApiBatchGuidStatusDao().insert(batch);
        try {
            // A second insert with the same BatchControlGuId must throw.
            db.saveApiBatchGuidStatusDao().insert(batch);
            fail("a batch GUID is stored once");
        } catch (RuntimeException expected) {
            // the screens log this as "Duplicate Batch Exception"
        }
        // The same object is changed, written back with update, and read again by task and user.
        batch.setStatus("WIP");
        db.saveApiBatchGuidStatusDao().updateSaveApiBatchGuidStatus(batch);
        assertEquals("WIP", db.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus(task, USER).getStatus());
        db.saveApiBatchGuidStatusDao().delete(task, USER);
        assertNull(db.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus(task, USER));
    }

    @Test
    public void masterDataIsLookedUp() {
        db.uOMDao().clear();
        // getAllWeightUOM returns only the row typed "Weight". getTextByValue maps the value
        // "u-ea" back to its text.
        db.uOMDao().insert(Arrays.asList(uom("KG", "Kilogram", "u-kg", "Weight"), uom("EA", "Each", "u-ea", "Quantity")));
        assertEquals(1, db.uOMDao().getAllWeightUOM().size());
        assertEquals("Each", db.uOMDao().getTextByValue("u-ea"));

        UomConversion conversion = new UomConversion();
        conversion.setId("c1");
        conversion.setFromUOMId("u-g");
        conversion.setToUOMId("u-kg");
        conversion.setConversionFraction(0.001);
        db.uomConversionDao().clear();
        db.uomConversionDao().insert(Collections.singletonList(conversion));
        // A delta of 0 means the stored double must come back exactly.
        assertEquals(0.001, db.uomConversionDao().getConversionFraction("u-g", "u-kg"), 0);

        db.reasonInfoDao().clear();
        db.reasonInfoDao().insert(Arrays.asList(reason("blank", "", ""), reason("r1", "DMG", "Damage"), reason("r2", "QC", "Hold")));
        // getAllOnHold returns the row with the blank type and the "Hold" row, in that order, but
        // not the "Damage" row.
        assertEquals(Arrays.asList("", "QC"), Arrays.asList(db.reasonInfoDao().getAllOnHold().get(0).getReasonCode(),
                db.reasonInfoDao().getAllOnHold().get(1).getReasonCode()));
        assertEquals("DMG", db.reasonInfoDao().getReasonCodeByID("r1"));

        ClientFeature feature = new ClientFeature();
        feature.setFeatureCode("ValidateOfficeWiseUniqueSerialNo");
        feature.setClientValues(Arrays.asList("C1", "C2"));
        db.clientFeatureDao().clear();
        db.clientFeatureDao().insert(Collections.singletonList(feature));
        // The client value list survives storage and read-back. A feature code that was never
        // inserted gives null.
        assertTrue(db.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo").getClientValues().contains("C2"));
        assertNull(db.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert"));

        ScanningConfiguration configuration = new ScanningConfiguration();
        configuration.setId("sc1");
        configuration.setProductMovement(true);
        configuration.setExclWh(false);
        SelectedWarehouses warehouse = new SelectedWarehouses();
        warehouse.setScanningConfiguration_id("sc1");
        warehouse.setWarehouseId("office1");
        db.scanningConfigurationDao().clear();
        db.scanningConfigurationDao().insert(Collections.singletonList(configuration));
        db.selectedWarehousesDao().clear();
        db.selectedWarehousesDao().insert(Collections.singletonList(warehouse));
        // Only configurations with product movement set are returned.
        assertEquals("sc1", db.scanningConfigurationDao().getScanningConfigurationIsProductMovement().get(0).getId());
        assertEquals(1, db.selectedWarehousesDao().getAllByScanningConfiguration_id("sc1", "office1").size());
        // Warehouses are matched on both configuration id and warehouse id, so a different office
        // finds none.
        assertTrue(db.selectedWarehousesDao().getAllByScanningConfiguration_id("sc1", "office2").isEmpty());
    }

    @Test
    public void executionItemsAreQueriedByColumnName() {
        ExecutionItems item = new ExecutionItems();
        item.setId(task + "-item");
        // PRCd is the task id, so these rows stay apart from those of other tests.
        item.setPRCd(task);
        item.setEANNo("EAN-" + task);
        item.setDesc("Blue box");
        item.setBNo("B1");
        item.setQty("5");
        item.setDmg(true);
        item.setUGWt(1.5);
        db.executionItemsDao().insert(Collections.singletonList(item));
        ProductScanned scanned = new ProductScanned();
        scanned.setParent_id(task);
        scanned.setPRCd(task);
        scanned.setExecutionItem_id(item.getId());
        scanned.setQty(2);
        db.productScannedDao().insert(scanned);

        // as ScanningMethods builds it from the scan field small names
        Cursor cursor = db.query("SELECT Desc,BNo , PRCd , Id FROM ExecutionItems where   ( PRCd='EAN-" + task
                + "' OR EANNo='EAN-" + task + "' OR UPCNo='EAN-" + task + "' OR BCode='EAN-" + task + "') AND BNo='B1' ;", new String[]{});
        // The search value is matched against PRCd, EANNo, UPCNo and BCode, together with BNo.
        // Here it hits EANNo even though PRCd differs. Columns follow the select order: Desc 0,
        // BNo 1, PRCd 2, Id 3.
        assertTrue(cursor.moveToFirst());
        assertEquals("Blue box", cursor.getString(0));
        assertEquals(item.getId(), cursor.getString(3));
        cursor.close();

        // as the completed list sums planned against scanned quantities
        cursor = db.query("SELECT ( ExecutionItems.PRCd) AS ProductName , SUM(ExecutionItems.Qty) AS Qty,  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity"
                + " FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id WHERE ProductScanned.Parent_id=? GROUP BY ExecutionItems.PRCd", new Object[]{task});
        // The WHERE on ProductScanned.Parent_id keeps only items scanned under this task. Qty is
        // stored as the text "5", yet SUM returns 5, and the scanned sum is 2.
        assertTrue(cursor.moveToFirst());
        assertEquals(5, cursor.getInt(1));
        assertEquals(2, cursor.getInt(2));
        cursor.close();

        // Boolean and double columns come back as set: isDmg is true and UGWt is 1.5.
        ExecutionItems stored = db.executionItemsDao().getExecutionItemById(item.getId());
        assertTrue(stored.isDmg());
        assertEquals(1.5, stored.getUGWt(), 0);
        // The lookup by product code finds the item through its PRCd.
        assertEquals(item.getId(), db.executionItemsDao().getExecutionItemWithProductCode(task).get(0).getId());
    }

    /**
     * Builds an unsaved UOM from its code, display text, value and type.
     */
    private static UOM uom(String code, String text, String value, String type) {
        UOM uom = new UOM();
        uom.setCode(code);
        uom.setText(text);
        uom.setValue(value);
        uom.setUOMType(type);
        return uom;
    }

    /**
     * Every reason made here is active; only the id, code and type vary.
     */
    private static ReasonInfo reason(String id, String code, String type) {
        ReasonInfo reason = new ReasonInfo();
        reason.setId(id);
        reason.setReasonCode(code);
        reason.setReasonType(type);
        reason.setActive(true);
        return reason;
    }
}
