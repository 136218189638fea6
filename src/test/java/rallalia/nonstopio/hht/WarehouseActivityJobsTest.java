package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHActivityScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHScanningScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHTaskListScreen;
import stubs.WarehouseApi;
import stubs.WmsServer;

/** Warehouse activity: groups, task lists, scanning a task, save and confirm, against the stand-in server. */
public class WarehouseActivityJobsTest extends JobTest {

    @Test
    public void activityGroupsListAllocatedAndUnallocatedAndSearchNarrowsThem() {
        WHActivityScreen activity = warehouseActivity();
        RecyclerView allocated = activity.findViewById(R.id.recycler_allocated_view);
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
        waitUntil("search", () -> last("AllocatedTaskSummary").query.equals("TaskNo=PA-2")
                && rows(allocated, R.id.title, R.id.qty).size() == 1);
        assertEquals(List.of("PUTAWAY|1"), rows(allocated, R.id.title, R.id.qty));
    }

    @Test
    public void scanningPutawayStoresScanFromKeyboardAndCameraLocally() {
        WHScanningScreen scanning = openTask("PUTAWAY", "PA-1");
        fill(scanning, "Item Code", "P100");
        fill(scanning, "From Loc", "DOCK-IN");
        camera(scanning, "To Loc", "A-01-01");
        enter(scanning, "Qty", "5");

        assertEquals(1, db.saveTaskDao().getAllScanned("PA-1", "ADMIN").size());
        assertEquals("5", ((TextView) scanning.findViewById(R.id.scanned_count_text)).getText().toString());
        assertEquals("", value(scanning, "Item Code"));
        assertEquals("In Queue", db.scannedDataQueueDao().getScannedDataQueue("PA-1", "ADMIN").getStatus());
        assertEquals(5, db.productScannedDao().getQtyForProductWithExecutionItem_id("PA-1", "P100", "EI-PA-1"));
    }

    // ---- helpers

    private WHActivityScreen warehouseActivity() {
        HomeScreen home = signIn("ADMIN", "admin123");
        waitUntil("master sync", () -> db.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert") != null
                && db.scanningConfigurationDao().getScanningConfiguration("680a3b79-f927-4af8-99c1-8305bc032735") != null);
        click(home, R.id.warehouse_activity);
        WHActivityScreen activity = next(home, WHActivityScreen.class);
        RecyclerView allocated = activity.findViewById(R.id.recycler_allocated_view);
        waitUntil("allocated groups", () -> allocated.getAdapter() != null);
        return activity;
    }

    /** Home → warehouse activity → group → task, waiting until the task's items and fields are loaded. */
    private WHScanningScreen openTask(String group, String taskNo) {
        WHActivityScreen activity = warehouseActivity();
        tap(activity.findViewById(R.id.recycler_allocated_view), group);
        WHTaskListScreen list = next(activity, WHTaskListScreen.class);
        RecyclerView tasks = list.findViewById(R.id.recycler_view);
        waitUntil("tasks", () -> tasks.getAdapter() != null);
        tap(tasks, taskNo);
        return scanningScreen(list);
    }

    /**
     * Opens the scanning screen the list started. The server's answer waits until the screen has drawn
     * its menu, as on a device, where the network is slower than the first frame.
     */
    private WHScanningScreen scanningScreen(Activity list) {
        WHScanningScreen scanning;
        synchronized (server) {
            scanning = next(list, WHScanningScreen.class);
            idleFor(100);
        }
        waitUntil("execution items", () -> ((ViewGroup) scanning.findViewById(R.id.details_scan_grid)).getChildCount() > 0);
        return scanning;
    }

    /** Each row's texts of the given views, joined by "|". */
    private static List<String> rows(RecyclerView recycler, int... ids) {
        List<String> out = new ArrayList<>();
        RecyclerView.Adapter adapter = recycler.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getItemCount(); i++) {
            View row = row(recycler, i);
            StringBuilder s = new StringBuilder();
            for (int id : ids) s.append(s.length() == 0 ? "" : "|").append(((TextView) row.findViewById(id)).getText());
            out.add(s.toString());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static View row(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the row whose title is the given text. */
    private static void tap(RecyclerView recycler, String title) {
        List<String> titles = rows(recycler, R.id.title);
        assertTrue(title + " not in " + titles, titles.contains(title));
        row(recycler, titles.indexOf(title)).performClick();
    }

    private static View field(Activity activity, String label) {
        for (int grid : new int[]{R.id.details_scan_grid, R.id.fixed_header_scan_grid, R.id.optional_scan_grid}) {
            ViewGroup rows = activity.findViewById(grid);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView l = rows.getChildAt(i).findViewById(R.id.field_label);
                if (l != null && l.getText().toString().startsWith(label)) return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + label);
    }

    private static EditText input(Activity activity, String label) {
        return field(activity, label).findViewById(R.id.field_value);
    }

    private static String value(Activity activity, String label) {
        return input(activity, label).getText().toString();
    }

    /** Types into the field and moves the focus on, as the user does. */
    private static void fill(Activity activity, String label, String text) {
        EditText e = input(activity, label);
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
    }

    /** Types into the field and sends the scanner's Enter. */
    private static void enter(Activity activity, String label, String text) {
        ShadowDialog.reset();
        EditText e = input(activity, label);
        e.requestFocus();
        e.setText(text);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        waitUntil("scan stored", () -> true);
    }

    /** Focuses the field, presses the camera button and scans the code in the ScannerScreen stand-in. */
    private static void camera(Activity activity, String label, String code) {
        input(activity, label).requestFocus();
        click(activity, R.id.camera_image_button);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ScannerScreen scanner = Robolectric.buildActivity(ScannerScreen.class, started).setup().get();
        type(scanner, R.id.scan_value, code);
        click(scanner, R.id.scan_done_button);
        shadowOf(activity).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil("scanned value", () -> value(activity, label).equals(code));
    }

    private static String alertText() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        TextView text = dialog == null ? null : dialog.findViewById(R.id.subTitle_textView);
        return text == null ? "" : text.getText().toString();
    }

    private WmsServer.Received last(String pathPart) {
        return server.received().stream().filter(r -> r.path.contains(pathPart))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no request to " + pathPart));
    }
}
