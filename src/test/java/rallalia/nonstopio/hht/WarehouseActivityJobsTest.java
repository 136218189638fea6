/*
 * Exercises the warehouse activity screens end to end against the server's WarehouseApi data,
 * using the WarehouseJobTest helpers to reach screens and enter scans. Each test checks up to
 * three places: the screen's views, the local tables through the db DAOs, and the server's side
 * through WarehouseApi.taskState and stockAt and the requests returned by last(). Expected values
 * follow from the server's fixed data. That data includes PA-1 with 20 of P100, PA-2, job IN-3
 * that becomes task PA-3, and receiving task RCV-1. JUnit builds a new instance for every test, so
 * activityScreen starts null and each test signs in again.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.volley.RequestQueue;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHActivityScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHScanningScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHTaskListScreen;
import stubs.WarehouseApi;

/** Warehouse activity: groups, task lists, scanning a task, save and confirm, against the stand-in server. */
public class WarehouseActivityJobsTest extends WarehouseJobTest {

    /**
     * The allocated list shows each task group as title|quantity. The unallocated list is filled
     * only after its tab is pressed, which is why the test waits for its adapter.
     */
    @Test
    public void activityGroupsListAllocatedAndUnallocatedAndSearchNarrowsThem() {
        WHActivityScreen activity = warehouseActivity();
        RecyclerView allocated = activity.findViewById(R.id.recycler_allocated_view);
        // The server holds one allocated RECEIVING task and two allocated PUTAWAY tasks, PA-1 and
        // PA-2.
        assertEquals(List.of("RECEIVING|1", "PUTAWAY|2"), rows(allocated, R.id.title, R.id.qty));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.header_tabs_layout).getVisibility());

        click(activity, R.id.unallocated_button);
        RecyclerView unallocated = activity.findViewById(R.id.recycler_unallocated_view);
        waitUntil("unallocated groups", () -> unallocated.getAdapter() != null);
        assertEquals(List.of("PUTAWAY|1"), rows(unallocated, R.id.title, R.id.qty));

        click(activity, R.id.allocated_button);
        type(activity, R.id.search_editText, "PA-2");
        ((android.widget.Spinner) activity.findViewById(R.id.search_spinner)).setSelection(1);
        click(activity, R.id.search_image_button);
        // The wait needs both the recorded query and the one-row list, because the request can be
        // recorded while the adapter still holds the two earlier rows.
        waitUntil("search", () -> last("AllocatedTaskSummary").query.equals("TaskNo=PA-2")
                && rows(allocated, R.id.title, R.id.qty).size() == 1);
        assertEquals(List.of("PUTAWAY|1"), rows(allocated, R.id.title, R.id.qty));

        click(activity, R.id.search_image_button);
        click(activity, R.id.unallocated_button);
        type(activity, R.id.search_editText, "IN-9");
        click(activity, R.id.search_image_button);
        // IN-9 matches no unallocated job, so the search ends with the empty view shown rather
        // than with any rows.
        waitUntil("unallocated search", () -> last("UnAllocatedTaskSummary").query.equals("JobNo=IN-9")
                && activity.findViewById(R.id.unallocated_empty_view).getVisibility() == View.VISIBLE);
    }

    /**
     * Covers both input paths: To Loc comes through the camera screen, and the Enter sent after
     * Qty stores the line.
     */
    @Test
    public void scanningPutawayStoresScanFromKeyboardAndCameraLocally() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        fill(scanning, "Item Code", "P100");
        fill(scanning, "From Loc", "DOCK-IN");
        camera(scanning, "To Loc", "A-01-01");
        enter(scanning, "Qty", "5");

        // The local state after one scan, before any upload: one stored line, a count of 5, the
        // item field cleared for the next scan, and a queue row In Queue.
        assertEquals(1, db.saveTaskDao().getAllScanned("PA-1", "ADMIN").size());
        assertEquals("5", ((TextView) scanning.findViewById(R.id.scanned_count_text)).getText().toString());
        assertEquals("", value(scanning, "Item Code"));
        assertEquals("In Queue", db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN").getStatus());
        // Quantity is looked up by task, product and EI-PA-1, the execution item the server gives
        // P100 on PA-1.
        assertEquals(5, db.productScannedDao().getQtyForProductWithExecutionItem_id("PA-1", "P100", "EI-PA-1"));
        // The scanned tab fills its list after the click, so the test idles before reading row 0.
        click(scanning, R.id.scanned_button);
        idleFor(200);
        String line = rows(scanning.findViewById(R.id.recycler_scanned_view), R.id.content).get(0);
        assertTrue(line, line.contains("P100") && line.contains("A-01-01"));
    }

    /**
     * Two rounds on PA-1. Saving 5 leaves the task open with saved=5. A fresh scan of 15 is then
     * confirmed, and the server ends with completed=5+15=20 and saved back to 0.
     */
    @Test
    public void saveSendsScannedLinesThenConfirmCompletesTaskAndMovesStock() throws Exception {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "5");
        menu(scanning, R.id.save);
        assertEquals(scanning.getString(R.string.data_saved), awaitAlert());
        // last("/save") is the latest recorded request on that path; its body is the JSON the
        // screen sent.
        JSONObject sent = new JSONObject(last("/save").body);
        assertEquals("save", sent.getJSONObject("Header").getString("OperationType"));
        JSONObject line = sent.getJSONArray("LineItemDetails").getJSONObject(0);
        assertEquals("EI-PA-1", line.getString("ExecutionItemId"));
        // fields() keeps insertion order, so this string also fixes the order of the Items inside
        // the line.
        assertEquals("{ProductCode=P100, FromLocation=DOCK-IN, Quantity=5, ToLocation=A-01-01}", fields(line));
        assertEquals("ADMIN saved=5 completed=0 open", WarehouseApi.taskState(server, "PA-1"));
        // After a successful save, the task's local scans and its queue row are gone.
        assertTrue(db.saveTaskDao().getAllScanned("PA-1", "ADMIN").isEmpty());
        assertEquals(null, db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN"));
        // Dismissing the success alert finishes the scanning screen, so the second round has to
        // reopen the task.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        assertTrue(scanning.isFinishing());

        scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "15");
        menu(scanning, R.id.confirm);
        assertEquals(scanning.getString(R.string.data_confirm), awaitAlert());
        assertEquals("confirm", new JSONObject(last("/confirm").body).getJSONObject("Header").getString("OperationType"));
        assertEquals("ADMIN saved=0 completed=20 done", WarehouseApi.taskState(server, "PA-1"));
        // The 20 confirmed units move from DOCK-IN, which ends at 0, to A-01-01, which ends at 60.
        assertEquals(60.0, WarehouseApi.stockAt(server, "P100", "A-01-01"), 0);
        assertEquals(0.0, WarehouseApi.stockAt(server, "P100", "DOCK-IN"), 0);
        // The group's list is fetched again on reopening. The completed PA-1 no longer appears,
        // leaving only PA-2.
        RecyclerView left = openGroup("PUTAWAY");
        assertEquals(List.of("PA-2"), rows(left, R.id.title));
    }

    @Test
    public void unallocatedJobIsAllocatedOnOpeningThenScannedSavedAndConfirmedWithNothingLeft() throws Exception {
        // Storing the screen in the field lets the later openTask call reuse it instead of signing
        // in again.
        WHActivityScreen activity = activityScreen = warehouseActivity();
        click(activity, R.id.unallocated_button);
        RecyclerView groups = activity.findViewById(R.id.recycler_unallocated_view);
        waitUntil("unallocated groups", () -> groups.getAdapter() != null);
        tap(groups, "PUTAWAY");
        WHTaskListScreen jobs = next(activity, WHTaskListScreen.class);
        RecyclerView rows = jobs.findViewById(R.id.recycler_view);
        waitUntil("jobs", () -> rows.getAdapter() != null);
        // Unallocated rows are titled by job number (IN-3), while the same work shows as task PA-3
        // on the allocated side.
        tap(rows, "IN-3");
        WHScanningScreen scanning = scanningScreen(jobs);
        // Opening the job requests its execution items on a workflow path that ends with IN-3's
        // segments and the configuration id warehouseActivity waited for. Afterwards the server
        // counts PA-3 as ADMIN's, with nothing saved yet.
        assertTrue(last("ExecutionItem").path.endsWith("/WF-IN-3/ST-PA-3/680a3b79-f927-4af8-99c1-8305bc032735//workflow"));
        assertEquals("ADMIN saved=0 completed=0 open", WarehouseApi.taskState(server, "PA-3"));

        scanPutaway(scanning, "P200", "DOCK-IN", "A-02-01", "10");
        // Local scans for this task are keyed by the job number IN-3, not by PA-3.
        assertEquals(1, db.saveTaskDao().getAllScanned("IN-3", "ADMIN").size());
        menu(scanning, R.id.save);
        assertEquals(scanning.getString(R.string.data_saved), awaitAlert());
        assertEquals("ADMIN saved=10 completed=0 open", WarehouseApi.taskState(server, "PA-3"));

        // Now allocated, the task is reached from the allocated PUTAWAY group as PA-3.
        WHScanningScreen again = openTask("PUTAWAY", "PA-3");
        // Nothing new is scanned, so the confirm sends zero lines, and the server completes the 10
        // units saved before.
        menu(again, R.id.confirm);
        assertEquals(again.getString(R.string.data_confirm), awaitAlert());
        JSONObject sent = new JSONObject(last("/confirm").body);
        assertEquals(0, sent.getJSONArray("LineItemDetails").length());
        assertEquals("ADMIN saved=0 completed=10 done", WarehouseApi.taskState(server, "PA-3"));
        // A-02-01 ends at 25 after the 10 confirmed units arrive.
        assertEquals(25.0, WarehouseApi.stockAt(server, "P200", "A-02-01"), 0);
    }

    @Test
    public void receivingLooksUpAnUnknownProductAndRefusesQuantityAboveTolerance() {
        WHScanningScreen scanning = openTask("RECEIVING", "RCV-1");
        // Clears the recorded dialogs so that alertText reflects only what the item scan raises.
        ShadowDialog.reset();
        // P300 is not among RCV-1's items, so a not-found alert appears. After OK, the screen asks
        // the server for the product's detail and fills the description with what comes back.
        fill(scanning, "(H) Item Code", "P300");
        assertTrue(alertText(), alertText().startsWith("(H) Item Code  " + scanning.getString(R.string.not_found)));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        waitUntil("product detail", () -> server.received().stream().anyMatch(r -> r.path.endsWith("/ProductDetail/ST-RCV-1/P300")));
        waitUntil("description", () -> value(scanning, "(H) Desc").equals("Carton Box"));

        fill(scanning, "(H) Item Code", "P100");
        // A quantity of 12 is above what RCV-1 tolerates for P100, so pressing next raises the
        // hard-stop alert and stores nothing.
        fill(scanning, "Quantity", "12");
        ShadowDialog.reset();
        click(scanning, R.id.next_button);
        assertTrue(alertText(), alertText().endsWith(scanning.getString(R.string.is_exceeding_tol_limit_hard_stop)));
        assertTrue(db.saveTaskDao().getAllScanned("RCV-1", "ADMIN").isEmpty());
    }

    /**
     * Three scans are refused in turn: the unknown product P999, 21 when PA-1 plans 20, and an
     * empty To Loc. None of them writes a scan or a queue row.
     */
    @Test
    public void refusedScansStoreNothing() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P999", "DOCK-IN", "A-01-01", "5");
        assertEquals(scanning.getString(R.string.execution_item_not_found), alertText());
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "21");
        assertTrue(alertText(), alertText().endsWith(scanning.getString(R.string.can_not_be_more_than_PQ)));
        scanPutaway(scanning, "P100", "DOCK-IN", "", "5");
        assertTrue(alertText(), alertText().contains("To Loc"));
        assertTrue(db.saveTaskDao().getAllScanned("PA-1", "ADMIN").isEmpty());
        assertEquals(null, db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN"));
    }

    @Test
    public void lineTheServerRejectsIsMarkedOnTheScannedTab() throws Exception {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-2");
        scanPutaway(scanning, "P300", "B-01-01", "C-09-09", "5");
        menu(scanning, R.id.save);
        // The server refuses C-09-09. The alert joins the server's message with the field's label,
        // name and value, and ends with the position of the scan.
        String message = "Location C-09-09 is not held by this warehouse";
        waitUntil("rejection", () -> alertText().startsWith(message));
        assertEquals(message + " To Loc  (ToLocation) : C-09-09, at scan item 1", alertText());
        // The rejection leaves the server unchanged, keeps the line on the device, and writes no
        // batch status row.
        assertEquals("ADMIN saved=0 completed=0 open", WarehouseApi.taskState(server, "PA-2"));
        assertEquals(1, db.saveTaskDao().getAllScanned("PA-2", "ADMIN").size());
        assertEquals(null, db.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus("PA-2", "ADMIN"));

        click(scanning, R.id.scanned_button);
        idleFor(200);
        RecyclerView scanned = scanning.findViewById(R.id.recycler_scanned_view);
        // The line's status holds the same text without the scan position.
        assertEquals(List.of(message + " To Loc  (ToLocation) : C-09-09"), rows(scanned, R.id.status));
    }

    /**
     * Simulates a save whose answer is lost. The batch stays INIT on the device, and while batches
     * are held the task will not open again. Once they are released, the task opens and its local
     * scans are dropped.
     */
    @Test
    public void batchStillInProgressOnTheServerKeepsTheTaskClosedAndProcessedDropsItsLocalScans() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "5");
        // Each scan's header carries a batch guid; it is read here to check the BatchControl path
        // requested later.
        String guid = db.saveHeaderDao().getAll().get(0).getBatchcontrolguid();
        WarehouseApi.holdBatches(server, true);
        // The server takes the save, but its answer never reaches the device, which keeps the batch INIT.
        java.util.concurrent.atomic.AtomicBoolean sending = new java.util.concurrent.atomic.AtomicBoolean();
        App.getInstance().getRequestQueue().addRequestEventListener((request, event) ->
                sending.compareAndSet(false, event == RequestQueue.RequestEvent.REQUEST_NETWORK_DISPATCH_STARTED));
        // Holding the server's lock is the same hold scanningScreen uses to keep answers back. The
        // request is sent and then cancelled while the server cannot reply.
        synchronized (server) {
            scanning.onOptionsItemSelected(new RoboMenuItem(R.id.save));
            idleFor(700);
            waitUntil("save sent", sending::get);
            // Cancelling by the SaveAPI tag discards the reply on the device, but the server still
            // handles the request once the lock is released.
            App.getInstance().getRequestQueue().cancelAll("SaveAPI");
        }
        waitUntil("save taken", () -> server.received().stream().anyMatch(r -> r.path.endsWith("/save")));
        // No answer arrived, so the device still records the batch as INIT.
        assertEquals("INIT", db.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus("PA-1", "ADMIN").getStatus());
        scanning.finish();

        ShadowDialog.reset();
        // Tapping the task makes the app ask BatchControl for this batch's status before it opens
        // anything.
        tap(taskList.findViewById(R.id.recycler_view), "PA-1");
        waitUntil("batch status", () -> !alertText().isEmpty());
        assertEquals(scanning.getString(R.string.save_in_progress), alertText());
        assertTrue(last("BatchControl").path.endsWith("/BatchControl/" + guid + "/Status"));
        // No activity was started, so the task stays closed while the server reports the batch in
        // progress.
        assertEquals(null, shadowOf(taskList).peekNextStartedActivity());
        assertEquals(1, db.saveTaskDao().getAllScanned("PA-1", "ADMIN").size());

        WarehouseApi.holdBatches(server, false);
        // The cancelled request still reached the server, which holds 5 saved.
        assertEquals("ADMIN saved=5 completed=0 open", WarehouseApi.taskState(server, "PA-1"));
        tap(taskList.findViewById(R.id.recycler_view), "PA-1");
        waitUntil("batch status", () -> shadowOf(taskList).peekNextStartedActivity() != null);
        WHScanningScreen reopened = scanningScreen(taskList);
        // Once the batch is reported as done, the scans, the batch row and the queue row are all
        // removed, and the count shows 0.
        assertTrue(db.saveTaskDao().getAllScanned("PA-1", "ADMIN").isEmpty());
        assertEquals(null, db.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus("PA-1", "ADMIN"));
        assertEquals(null, db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN"));
        assertEquals("0", ((TextView) reopened.findViewById(R.id.scanned_count_text)).getText().toString());
    }
}
