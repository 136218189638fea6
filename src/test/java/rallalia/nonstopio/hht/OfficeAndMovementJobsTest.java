/*
 * Covers jobs that act on server stock and settings: changing the office, direct putaway by scan,
 * and product and package movement confirmed through dynamic field forms. Every test signs in
 * through JobTest, and all but the putaway test also wait for the master sync, whose
 * configurations the movement screens read. Results are checked through the alert the app shows,
 * the path or JSON body the server received, and the values stored in preferences.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import rallalia.nonstopio.hht.AppModules.DirectPutaway.DirectPutawayScreen;
import rallalia.nonstopio.hht.AppModules.PakageMovement.PackageMScreen;
import rallalia.nonstopio.hht.AppModules.ProductMovement.PMSearchScreen;
import rallalia.nonstopio.hht.Utils.Helper;

/** Changing the office, direct putaway, product and package movement. */
public class OfficeAndMovementJobsTest extends JobTest {

    @Test
    public void changedOfficeIsStoredAndFiltersMovementConfigurations() {
        HomeScreen home = signedInAndSynced();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingScreen settings = next(home, SettingScreen.class);
        Spinner offices = settings.findViewById(R.id.office_spinner);
        waitUntil("user offices", () -> offices.getAdapter() != null);
        // The user has two offices, and the current one is selected.
        assertEquals(2, offices.getAdapter().getCount());
        assertEquals("Main Warehouse", offices.getSelectedItem());

        offices.setSelection(1);
        click(settings, R.id.save_button);
        // Saving posts the change, and the screen finishes once it is handled.
        waitUntil("office change", settings::isFinishing);

        assertEquals("POST", last("/api/v1/Office/ChangeOffice/2").method);
        // Both the id and the name of the new office are kept in preferences as strings.
        assertEquals("2", prefs.getString(Helper.DefaultOfficeId));
        assertEquals("East Depot", prefs.getString(Helper.DefaultOfficeName));
        click(home, R.id.product_movement);
        ActivityListScreen list = next(home, ActivityListScreen.class);
        // The new office has no product movement configuration, so the list shows its empty view
        // and opens nothing.
        assertEquals(View.VISIBLE, list.findViewById(R.id.allocated_empty_view).getVisibility());
        assertNull(shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void directPutawayShowsLocationOrServerMessage() {
        // Putaway needs no master sync, so a plain sign-in is enough.
        HomeScreen home = signIn("ADMIN", "admin123");
        click(home, R.id.direct_putaway);
        DirectPutawayScreen putaway = next(home, DirectPutawayScreen.class);
        TextView result = putaway.findViewById(R.id.result_text);

        scan(putaway, "PKG-1001");
        // The lookup answer is asynchronous, and the result text stays empty until it arrives.
        waitUntil("putaway location", () -> result.length() > 0);
        assertEquals("Package Id : PKG-1001\nLocation : A-01-01", result.getText().toString());

        scan(putaway, "PKG-9999");
        assertEquals("Package PKG-9999 not found", awaitAlert());
        // An unknown package shows the server's message and clears the previous result.
        assertEquals("", result.getText().toString());
    }

    @Test
    public void productMovementMovesServerStockUntilNotEnoughIsLeft() throws Exception {
        HomeScreen home = signedInAndSynced();
        // Server stock persists across calls within a test: moving 30 from A-01-01 leaves 10
        // there.
        move30OfP100(home);
        assertEquals("Moved 30 of P100 from A-01-01 to B-01-01", awaitAlert());
        // The confirm body is JSON, and the quantity goes as a string, "30".
        JSONObject sent = new JSONObject(last("Confirm").body);
        assertEquals("b7d1e2f3-2c8f-4d66-8b21-3a7c9f5e2d02", sent.getString("ScanningConfigurationId"));
        assertEquals("P100", sent.getString("ProductCode"));
        assertEquals("A-01-01", sent.getString("Location"));
        assertEquals("B-01-01", sent.getString("ToLocation"));
        assertEquals("30", sent.getString("Quantity"));

        // A fresh screen asks for 30 again, but only 10 remain at A-01-01, so the server refuses.
        move30OfP100(home);
        assertEquals("Not enough stock: 10 of P100 at A-01-01", awaitAlert());
    }

    @Test
    public void packageMovementRefusesEmptyMandatoryFieldThenMovesPackage() throws Exception {
        HomeScreen home = signedInAndSynced();
        PackageMScreen move = movementScreen(home, R.id.package_movement, PackageMScreen.class);
        // the shared toolbar's blank title keeps the window title from showing beside the heading
        assertEquals("\u200B", ((Toolbar) move.findViewById(R.id.toolbar)).getTitle().toString());
        fill(move, "Package Id", "PKG-1002");
        fill(move, "From Location", "DOCK-IN");
        // Cleared so the refused confirm can be shown to send nothing.
        server.clearReceived();
        confirm(move);
        // Runs of whitespace, line breaks included, are collapsed so the check holds however the
        // alert text is broken.
        assertEquals("To Location is mandatory", alertText().replaceAll("\\s+", " "));
        assertTrue(server.received().isEmpty());

        fill(move, "To Location", "A-02-01");
        confirm(move);
        assertEquals("Package PKG-1002 moved from DOCK-IN to A-02-01", awaitAlert());
        JSONObject sent = new JSONObject(last("Confirm").body);
        assertEquals("c9e2f3a4-3d9a-4e77-9c32-4b8d0a6f3e03", sent.getString("ScanningConfigurationId"));
        assertEquals("PKG-1002", sent.getString("PackageId"));
        // the quantity the sync adds as a hidden field is neither shown nor sent
        assertEquals(View.GONE, fieldRow(move, "Qty#", R.id.fields_layout).getVisibility());
        assertFalse(sent.has("Quantity"));
    }

    /**
     * Opens a new product movement screen and confirms 30 of P100 from A-01-01 to B-01-01; the
     * caller reads the resulting alert.
     */
    private void move30OfP100(HomeScreen home) {
        PMSearchScreen move = movementScreen(home, R.id.product_movement, PMSearchScreen.class);
        fill(move, "Item Code", "P100");
        fill(move, "From Location", "A-01-01");
        fill(move, "To Location", "B-01-01");
        fill(move, "Qty", "30");
        confirm(move);
    }

    /** Home card → configuration list, which with the office's one configuration goes straight on. */
    private <T extends Activity> T movementScreen(HomeScreen home, int card, Class<T> screen) {
        click(home, card);
        ActivityListScreen list = next(home, ActivityListScreen.class);
        return next(list, screen);
    }

    /** Types the code and sends the scanner's Enter (key down and up). */
    private static void scan(Activity activity, String code) {
        ShadowDialog.reset();
        // The scanned code goes into this field, and the Enter pair that follows starts the
        // lookup.
        EditText field = activity.findViewById(R.id.package_editText);
        field.setText(code);
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_ENTER));
    }

    /** Types into the dynamic row whose label starts with the given text. */
    private static void fill(Activity activity, String label, String value) {
        ((EditText) fieldRow(activity, label, R.id.fields_layout).findViewById(R.id.field_value)).setText(value);
    }

    private static void confirm(Activity activity) {
        // Resets the shown dialogs so the next alert read comes from this confirm.
        ShadowDialog.reset();
        click(activity, R.id.confirm_button);
    }
}
