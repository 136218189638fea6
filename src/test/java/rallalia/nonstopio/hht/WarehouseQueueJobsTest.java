/*
 * Covers the queued path, where the scanning screen does not send scans but marks them in
 * ScannedDataQueue with a status and an API type. An upload job started from the home screen's
 * alarm sends them later. runScheduledUpload runs the alarm, receiver, job scheduler and job
 * service steps by hand, so the queue tests call it after queuing. Results are read from the local
 * tables, from the server through WarehouseApi and the recorded requests, and from the upload's
 * log rows through log(). Further tests cover deleting and editing scanned lines, the scan data
 * queue screen, and the task's stock view.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobService;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import rallalia.nonstopio.hht.AppModules.ScanDataQueue.ScanDataQueueScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHScanningScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHStockScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHUpdateTaskScreen;
import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.ScanDataQueueLog;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import stubs.WarehouseApi;

/** Warehouse queue: save or confirm in queue, the background upload, deleting the scans, the scan data queue and its log. */
public class WarehouseQueueJobsTest extends WarehouseJobTest {

    /**
     * The queue row's status and API type join to "Pending For Save". After the upload the row is
     * gone, and a CompletedDataQueue row records the result.
     */
    @Test
    public void saveInQueueMarksTheTaskAndTheAlarmsJobUploadsIt() throws Exception {
        queueOnePutaway(R.id.save_in_queue, "5");
        ScannedDataQueue row = db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN");
        assertEquals("Pending For Save", row.getStatus() + row.getApi_type());

        runScheduledUpload();
        waitUntil("upload", () -> db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN") == null);
        assertEquals("ADMIN saved=5 completed=0 open", WarehouseApi.taskState(server, "PA-1"));
        JSONObject line = new JSONObject(last("/save").body).getJSONArray("LineItemDetails").getJSONObject(0);
        assertEquals("EI-PA-1", line.getString("ExecutionItemId"));
        assertEquals(4, line.getJSONArray("PackingItems").length());
        assertTrue(db.saveTaskDao().getAllScanned("PA-1", "ADMIN").isEmpty());
        CompletedDataQueue done = db.completedDataQueueDao().getAll("ADMIN").get(0);
        assertEquals("PA-1 Save  Completed Saved Successfully", done.getParent_id() + " " + done.getApi_type() + " "
                + done.getStatus() + " " + done.getApi_message());
        // The final log entry is written after the queue row disappears, so the test waits for
        // "Stopped" before comparing the whole sequence.
        waitUntil("stopped", () -> log().contains("Stopped"));
        assertEquals(List.of("Service Started", "Running In Background", "ScannedDataQueue Length : 1",
                "Save API Call for  Task : PA-1", "API Response: Saved 1 line(s) of task PA-1", "Stopped"), log());
    }

    /**
     * failOnce fails the next request that matches the pattern. The upload puts the row back to In
     * Queue with the server's message, keeps the local scan and leaves the task untouched on the
     * server.
     */
    @Test
    public void confirmInQueueUploadFailingGoesBackInQueueWithTheServersMessage() {
        queueOnePutaway(R.id.confirm_in_queue, "20");
        assertEquals("Confirm", db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN").getApi_type());
        server.failOnce("api/v1/Activity/{p}/{w}/{op}");
        runScheduledUpload();
        waitUntil("back in queue", () -> "In Queue".equals(db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN").getStatus()));
        assertEquals("Simulated failure of api/v1/activity/{p}/{w}/{op}",
                db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN").getApi_message());
        assertEquals(1, db.saveTaskDao().getAllScanned("PA-1", "ADMIN").size());
        assertEquals("ADMIN saved=0 completed=0 open", WarehouseApi.taskState(server, "PA-1"));
        assertTrue(log().toString(), log().contains("API Response: Simulated failure of api/v1/activity/{p}/{w}/{op}"));
    }

    /**
     * A task saved earlier can be confirmed in queue with nothing newly scanned; the upload then
     * completes the 5 saved units.
     */
    @Test
    public void confirmInQueueOfATaskSavedEarlierQueuesItAndTheUploadConfirmsIt() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "5");
        menu(scanning, R.id.save);
        assertEquals(scanning.getString(R.string.data_saved), awaitAlert());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();

        scanning = openTask("PUTAWAY", "PA-1");
        menu(scanning, R.id.confirm_in_queue);
        assertEquals(scanning.getString(R.string.added_to_Queue), awaitAlert());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        ScannedDataQueue row = db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN");
        assertEquals("Pending For Confirm", row.getStatus() + row.getApi_type());
        runScheduledUpload();
        waitUntil("upload", () -> db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN") == null);
        assertEquals("ADMIN saved=0 completed=5 done", WarehouseApi.taskState(server, "PA-1"));
    }

    @Test
    public void uploadWithoutConnectionSaysSoAndSendsNothing() {
        queueOnePutaway(R.id.save_in_queue, "5");
        ConnectivityManager connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
        // With no active network the job logs and stores the offline message and stops. Received
        // requests are cleared first, so the empty list shows it sent nothing, and the row keeps
        // its pending status.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        server.clearReceived();
        runScheduledUpload();
        waitUntil("offline", () -> log().contains("Stopped-No Active Internet Connection!"));
        assertEquals("No Active Internet Connection!", prefs.getString("ServiceStatus"));
        assertTrue(server.received().isEmpty());
        assertEquals("Pending For ", db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN").getStatus());
    }

    /**
     * delete_queue asks first. OK removes the task's scans, its queue row and its counted
     * quantity, and the count shows 0.
     */
    @Test
    public void deleteQueueRemovesTheTasksScansAndQueueRow() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "5");
        menu(scanning, R.id.delete_queue);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        idleFor(600);
        assertTrue(db.saveTaskDao().getAllScanned("PA-1", "ADMIN").isEmpty());
        assertNull(db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN"));
        assertEquals(0, db.productScannedDao().getQtyForProductWithExecutionItem_id("PA-1", "P100", "EI-PA-1"));
        assertEquals("0", ((TextView) scanning.findViewById(R.id.scanned_count_text)).getText().toString());
    }

    @Test
    public void scanDataQueueListsPendingAndCompletedDeletesCompletedAndShowsTheLog() {
        // Sets up one completed upload, for PA-1, and one pending scan, for PA-2. DEVELOPER_OPTION
        // is set before the home screen is built.
        queueOnePutaway(R.id.save_in_queue, "5");
        runScheduledUpload();
        waitUntil("upload", () -> db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN") == null);
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-2");
        scanPutaway(scanning, "P300", "B-01-01", "C-09-09", "2");
        prefs.addBoolean("DEVELOPER_OPTION", true);

        // The home screen is built fresh here rather than reached through navigation.
        HomeScreen home = Robolectric.buildActivity(HomeScreen.class).setup().get();
        click(home, R.id.scanned_data_queue);
        ScanDataQueueScreen queue = next(home, ScanDataQueueScreen.class);
        idleFor(600);
        assertEquals(queue.getString(R.string.scan_data_queue_count) + "  1",
                ((TextView) queue.findViewById(R.id.service_status)).getText().toString());
        assertEquals(List.of("1. PA-2|In Queue"), rows(queue.findViewById(R.id.pending_recycler_view), R.id.title, R.id.queue_status_text));
        RecyclerView completed = queue.findViewById(R.id.completed_recycler_view);
        assertEquals(List.of("1. PA-1|Saved Successfully"), rows(completed, R.id.title, R.id.api_status_text));

        queue.onOptionsItemSelected(new RoboMenuItem(R.id.view_log));
        DeveloperOption log = next(queue, DeveloperOption.class);
        idleFor(200);
        String text = ((TextView) log.findViewById(R.id.data_text)).getText().toString();
        assertTrue(text, text.contains(":  API Response: Saved 1 line(s) of task PA-1\n"));

        ShadowDialog.reset();
        queue.onOptionsItemSelected(new RoboMenuItem(R.id.delete_all));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick(); // "yes"
        idleFor(600);
        assertTrue(db.completedDataQueueDao().getAll("ADMIN").isEmpty());
        // The same RecyclerView is checked again, so this shows the list emptying in place after
        // the deletion.
        assertEquals(0, completed.getAdapter().getItemCount());
    }

    /**
     * Two lines of 5 and 3. Editing the first to 4 gives 4+3=7. Backing out of the next edit with
     * "yes" keeps 7 and both lines. Deleting the lines one by one leaves nothing and removes the
     * queue row.
     */
    @Test
    public void editingAScannedLineReplacesOrDeletesItAndBackKeepsIt() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "5");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "3");

        WHUpdateTaskScreen edit = editLine(scanning, 0);
        assertEquals("5", value(edit, "Qty"));
        assertEquals("P100", value(edit, "Item Code"));
        fill(edit, "Qty", "4");
        click(edit, R.id.update_button);
        // 2100 ms gives the update time to store the line and finish the edit screen.
        idleFor(2100);
        assertTrue(edit.isFinishing());
        assertEquals(7, db.validationDataDao().sumQty("PA-1"));
        assertEquals("7", scannedCount(scanning));

        edit = editLine(scanning, 0);
        edit.onBackPressed();
        ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick(); // "yes"
        idleFor(600);
        assertEquals(7, db.validationDataDao().sumQty("PA-1"));
        assertEquals(2, db.saveTaskDao().getAllScanned("PA-1", "ADMIN").size());

        click(editLine(scanning, 0), R.id.delete_button);
        idleFor(600);
        assertEquals(1, db.saveTaskDao().getAllScanned("PA-1", "ADMIN").size());
        click(editLine(scanning, 0), R.id.delete_button);
        idleFor(600);
        assertTrue(db.saveTaskDao().getAllScanned("PA-1", "ADMIN").isEmpty());
        assertNull(db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN"));
    }

    @Test
    public void aSearchedScannedLineOpensThatLine() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "5");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", "3");
        click(scanning, R.id.scanned_button);
        idleFor(200);
        type(scanning, R.id.search_editText, "3");
        click(scanning, R.id.search_image_button);
        RecyclerView found = scanning.findViewById(R.id.recycler_scanned_view);
        assertEquals(1, found.getAdapter().getItemCount());
        row(found, 0).performClick();
        WHUpdateTaskScreen edit = next(scanning, WHUpdateTaskScreen.class);
        idleFor(1600);
        assertEquals("3", value(edit, "Qty"));
    }

    @Test
    public void stockViewShowsTheTasksItemsAndCopiesACell() {
        prefs.addBoolean("DEVELOPER_OPTION", true);
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanning.onOptionsItemSelected(new RoboMenuItem(R.id.view_task));
        WHStockScreen stock = next(scanning, WHStockScreen.class);
        idleFor(200);
        android.view.ViewGroup table = stock.findViewById(R.id.table_view);
        TextView product = table.getChildAt(0).findViewById(R.id.Product);
        assertEquals("P100", product.getText().toString());
        assertEquals("20", ((TextView) table.getChildAt(0).findViewById(R.id.Qty)).getText().toString());
        product.performClick();
        ClipboardManager clipboard = RuntimeEnvironment.getApplication().getSystemService(ClipboardManager.class);
        assertEquals("P100", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
    }

    /** Opens the scanned tab and taps the line, waiting until the edit screen has loaded it. */
    private WHUpdateTaskScreen editLine(WHScanningScreen scanning, int position) {
        // The scanned tab is clicked before each tap so the list reflects the latest changes; the
        // 1600 ms lets the edit screen load the line.
        click(scanning, R.id.scanned_button);
        idleFor(200);
        row(scanning.findViewById(R.id.recycler_scanned_view), position).performClick();
        WHUpdateTaskScreen edit = next(scanning, WHUpdateTaskScreen.class);
        idleFor(1600);
        return edit;
    }

    private static String scannedCount(WHScanningScreen scanning) {
        // Clicking the scanned tab first refreshes the count before it is read.
        click(scanning, R.id.scanned_button);
        idleFor(200);
        return ((TextView) scanning.findViewById(R.id.scanned_count_text)).getText().toString();
    }

    /** Opens PA-1, scans P100 from the dock to its location, and queues it with the menu item; the screen closes. */
    private void queueOnePutaway(int menuItem, String qty) {
        // Scans go in through the keyboard and Enter. The alert reports the queuing, and OK
        // finishes the screen.
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        scanPutaway(scanning, "P100", "DOCK-IN", "A-01-01", qty);
        menu(scanning, menuItem);
        assertEquals(scanning.getString(R.string.added_to_Queue), awaitAlert());
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        assertTrue(scanning.isFinishing());
    }

    /**
     * Does what Android does for the home screen's repeating alarm: fires its PendingIntent, lets the
     * receiver schedule job 777, and runs the scheduled job's service.
     */
    private void runScheduledUpload() {
        Context app = RuntimeEnvironment.getApplication();
        AlarmManager alarms = app.getSystemService(AlarmManager.class);
        try {
            // peekNextScheduledAlarm leaves the alarm scheduled. Any exception from send(), such
            // as a cancelled PendingIntent, becomes an AssertionError so the test fails.
            shadowOf(alarms).peekNextScheduledAlarm().operation.send();
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        // Idling lets the receiver run and schedule job 777 before it is looked up.
        idleFor(10);
        JobScheduler scheduler = app.getSystemService(JobScheduler.class);
        JobInfo job = scheduler.getPendingJob(777);
        // Requires that the job waits for a network of any type, not that it runs without one.
        assertEquals(JobInfo.NETWORK_TYPE_ANY, job.getNetworkType());
        try {
            @SuppressWarnings("unchecked")
            Class<? extends JobService> service = (Class<? extends JobService>) Class.forName(job.getService().getClassName());
            // The service named by the job is built and started directly with null parameters, in
            // place of the system's JobScheduler call.
            Robolectric.buildService(service).create().get().onStartJob(null);
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private List<String> log() {
        // Keeps only the status text of ADMIN's log rows, in the order the DAO returns them.
        return db.scanDataQueueLogDao().getAllByUser_id("ADMIN").stream().map(ScanDataQueueLog::getStatus).collect(Collectors.toList());
    }
}
