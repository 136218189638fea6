package rallalia.nonstopio.hht;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHActivityScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHScanningScreen;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHTaskListScreen;

/** Base of the warehouse job tests: opens tasks through the real screens and enters scans as a user does. */
public abstract class WarehouseJobTest extends JobTest {
    protected WHActivityScreen activityScreen;
    protected WHTaskListScreen taskList;


    protected WHActivityScreen warehouseActivity() {
        HomeScreen home = signedInAndSynced();
        waitUntil("warehouse configuration", () -> db.scanningConfigurationDao().getScanningConfiguration("680a3b79-f927-4af8-99c1-8305bc032735") != null);
        click(home, R.id.warehouse_activity);
        WHActivityScreen activity = next(home, WHActivityScreen.class);
        RecyclerView allocated = activity.findViewById(R.id.recycler_allocated_view);
        waitUntil("allocated groups", () -> allocated.getAdapter() != null);
        return activity;
    }

    /** Home → warehouse activity (once per test) → allocated group → task, waiting until its items and fields are loaded. */
    protected WHScanningScreen openTask(String group, String taskNo) {
        if (activityScreen == null) activityScreen = warehouseActivity();
        tap(openGroup(group), taskNo);
        return scanningScreen(taskList);
    }

    /**
     * Opens the scanning screen the list started. The server's answer waits until the screen has drawn
     * its menu, as on a device, where the network is slower than the first frame.
     */
    protected WHScanningScreen scanningScreen(Activity list) {
        WHScanningScreen scanning;
        synchronized (server) {
            scanning = next(list, WHScanningScreen.class);
            idleFor(100);
        }
        waitUntil("execution items", () -> ((ViewGroup) scanning.findViewById(R.id.details_scan_grid)).getChildCount() > 0);
        return scanning;
    }

    /** Taps the allocated group on the activity screen and returns the loaded task list. */
    protected RecyclerView openGroup(String group) {
        tap(activityScreen.findViewById(R.id.recycler_allocated_view), group);
        taskList = next(activityScreen, WHTaskListScreen.class);
        RecyclerView tasks = taskList.findViewById(R.id.recycler_view);
        waitUntil("tasks", () -> tasks.getAdapter() != null);
        return tasks;
    }

    /** Enters a putaway line: item, from, to (through the keyboard), then the quantity and the scanner's Enter. */
    protected static void scanPutaway(Activity scanning, String product, String from, String to, String qty) {
        fill(scanning, "Item Code", product);
        fill(scanning, "From Loc", from);
        fill(scanning, "To Loc", to);
        enter(scanning, "Qty", qty);
    }

    protected static void menu(Activity activity, int id) {
        ShadowDialog.reset();
        activity.onOptionsItemSelected(new RoboMenuItem(id));
        idleFor(800);
    }

    /** A line's fields as FieldName=FieldValue. */
    protected static String fields(JSONObject line) throws Exception {
        JSONArray items = line.getJSONArray("Items");
        java.util.Map<String, String> out = new java.util.LinkedHashMap<>();
        for (int i = 0; i < items.length(); i++) {
            out.put(items.getJSONObject(i).getString("FieldName"), items.getJSONObject(i).getString("FieldValue"));
        }
        return out.toString();
    }

    /** Each row's texts of the given views, joined by "|". */
    protected static List<String> rows(RecyclerView recycler, int... ids) {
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
    protected static View row(RecyclerView recycler, int position) {
        RecyclerView.Adapter adapter = recycler.getAdapter();
        RecyclerView.ViewHolder holder = adapter.createViewHolder(recycler, adapter.getItemViewType(position));
        adapter.bindViewHolder(holder, position);
        return holder.itemView;
    }

    /** Taps the row whose title is the given text. */
    protected static void tap(RecyclerView recycler, String title) {
        List<String> titles = rows(recycler, R.id.title);
        assertTrue(title + " not in " + titles, titles.contains(title));
        row(recycler, titles.indexOf(title)).performClick();
    }

    protected static EditText input(Activity activity, String label) {
        return fieldRow(activity, label, R.id.details_scan_grid, R.id.fixed_header_scan_grid, R.id.optional_scan_grid)
                .findViewById(R.id.field_value);
    }

    protected static String value(Activity activity, String label) {
        return input(activity, label).getText().toString();
    }

    /** Types into the field and moves the focus on, as the user does. */
    protected static void fill(Activity activity, String label, String text) {
        EditText e = input(activity, label);
        e.requestFocus();
        e.setText(text);
        e.clearFocus();
    }

    /** Types into the field and sends the scanner's Enter. */
    protected static void enter(Activity activity, String label, String text) {
        ShadowDialog.reset();
        EditText e = input(activity, label);
        e.requestFocus();
        e.setText(text);
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        e.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Focuses the field, presses the camera button and scans the code in the ScannerScreen stand-in. */
    protected static void camera(Activity activity, String label, String code) {
        input(activity, label).requestFocus();
        click(activity, R.id.camera_image_button);
        Intent started = shadowOf(activity).getNextStartedActivity();
        ScannerScreen scanner = Robolectric.buildActivity(ScannerScreen.class, started).setup().get();
        type(scanner, R.id.scan_value, code);
        click(scanner, R.id.scan_done_button);
        shadowOf(activity).receiveResult(started, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        waitUntil("scanned value", () -> value(activity, label).equals(code));
    }
}
