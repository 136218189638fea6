package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomScanningScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.PickingScreen;
import stubs.WmsServer;

/** E-commerce scanning: menus, picking, group picking, quality check, back to warehouse, replenishment. */
public class EcommerceScanningJobsTest extends JobTest {

    @Test
    public void pickingSavesEachScanAndConfirmFinishesTheStep() throws Exception {
        PickingScreen picking = outboundCard(signedInAndSynced(), R.id.picking, PickingScreen.class);
        EcomScanningScreen scan = openOrder(picking, "OUT-1001");
        assertEquals("5", text(scan, R.id.allocated_count_text));

        pick(scan, "A-01-01", "P100", "B100", "3");
        JSONObject line = new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0)
                .getJSONArray("LineItemDetails").getJSONObject(0);
        assertEquals("P100", field(line, "ProductCode"));
        assertEquals("3", field(line, "Quantity"));
        assertEquals("mode=save", last("/api/Activity/SaveConfirm").query);
        click(scan, R.id.scanned_button);
        idleFor(200);
        assertEquals("Status : Saved", text(scan, R.id.status));
        pick(scan, "A-02-01", "P200", "B200", "2");

        menu(scan, R.id.confirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        assertEquals("mode=confirm", last("/api/Activity/SaveConfirm").query);
        tapOk();
        assertTrue(scan.isFinishing());

        enter(picking, R.id.bookingValue, "OUT-1001");
        assertTrue(awaitAlert().startsWith("Order OUT-1001 is not at Picking"));
        assertTrue(alertText().contains("QC"));
    }

    @Test
    public void confirmRefusesAShortPickThatCompleteFinishes() throws Exception {
        PickingScreen picking = outboundCard(signedInAndSynced(), R.id.picking, PickingScreen.class);
        EcomScanningScreen scan = openOrder(picking, "OUT-1002");
        pick(scan, "A-01-01", "P100", "B100", "1");

        menu(scan, R.id.confirm);
        assertEquals("Picking of OUT-1002 is not complete: 1 left to scan", awaitAlert());
        tapOk();
        assertFalse(scan.isFinishing());

        menu(scan, R.id.complete);
        assertEquals("Data confirmed successfully", awaitAlert());
        JSONObject header = new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0).getJSONObject("Header");
        assertEquals("complete", header.getString("OperationType"));
        tapOk();
        assertTrue(scan.isFinishing());
    }

    private <T extends Activity> T outboundCard(HomeScreen home, int card, Class<T> screen) {
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        click(menu, R.id.outbound);
        EcommerceOutSubMenuScreen out = next(menu, EcommerceOutSubMenuScreen.class);
        click(out, card);
        return next(out, screen);
    }

    private static EcomScanningScreen openOrder(Activity from, String orderNo) {
        enter(from, R.id.bookingValue, orderNo);
        waitUntil("scanning screen", () -> shadowOf(from).peekNextStartedActivity() != null);
        return next(from, EcomScanningScreen.class);
    }

    /** Fills the picking row as the directed task suggests and taps Next, which saves it online. */
    private void pick(Activity scan, String location, String product, String batch, String qty) {
        fill(scan, "Pic Loc", location);
        fill(scan, "Product", product);
        fill(scan, "Batch No", batch);
        fill(scan, "Qty", qty);
        next(scan);
    }

    private void next(Activity scan) {
        int sent = server.received().size();
        ShadowDialog.reset();
        click(scan, R.id.next_button);
        waitUntil("save", () -> server.received().size() > sent);
        idleFor(800); // past the screen's 700 ms guard against double taps
    }

    private void menu(Activity scan, int item) {
        int sent = server.received().size();
        ShadowDialog.reset();
        scan.onOptionsItemSelected(new RoboMenuItem(item));
        idleFor(200);
        waitUntil("request", () -> server.received().size() > sent);
        idleFor(800);
    }

    private static String field(JSONObject line, String name) throws Exception {
        JSONArray items = line.getJSONArray("Items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("FieldName").equals(name)) return items.getJSONObject(i).getString("FieldValue");
        }
        throw new AssertionError("no field " + name);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static Dialog latestDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(d -> d.findViewById(R.id.subTitle_textView) != null).reduce((a, b) -> b).orElse(null);
    }

    private static String alertText() {
        Dialog dialog = latestDialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.subTitle_textView)).getText().toString();
    }

    private static String awaitAlert() {
        waitUntil("alert", () -> !alertText().isEmpty());
        return alertText();
    }

    private static void tapOk() {
        latestDialog().findViewById(R.id.text_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private WmsServer.Received last(String path) {
        return server.received().stream().filter(r -> r.path.equals(path))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no request to " + path));
    }

    /** Types into the dynamic row whose label starts with the given text. */
    private static void fill(Activity activity, String label, String value) {
        EditText field = findField(activity.findViewById(R.id.details_layout), label);
        if (field == null) throw new AssertionError("no field " + label);
        field.setText(value);
    }

    private static EditText findField(View view, String label) {
        if (!(view instanceof ViewGroup)) return null;
        ViewGroup group = (ViewGroup) view;
        TextView name = group.findViewById(R.id.field_label);
        if (name != null && name.getParent() == group && name.getText().toString().startsWith(label)) {
            return group.findViewById(R.id.field_value);
        }
        for (int i = 0; i < group.getChildCount(); i++) {
            EditText field = findField(group.getChildAt(i), label);
            if (field != null) return field;
        }
        return null;
    }

    private HomeScreen signedInAndSynced() {
        HomeScreen home = signIn("ADMIN", "admin123");
        waitUntil("master sync", () -> db.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert") != null);
        idleFor(600);
        return home;
    }

    /** Types into the field and sends the scanner's Enter. */
    private static void enter(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_DONE);
    }
}
