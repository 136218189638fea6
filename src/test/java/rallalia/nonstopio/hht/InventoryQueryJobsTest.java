/*
 * Drives the inventory query job end to end through the real screens, on top of JobTest's sign-in,
 * sync and waiting helpers. Each test starts at the home screen and reaches the search form
 * through the configuration list. It fills the form's dynamic field rows, then checks both the
 * request the server received and the text the result screen shows. The browsing test then carries
 * the shown record into product and package movement. The helpers must be called in screen order,
 * because each `next` consumes the activity the previous screen started, and the idle steps let
 * posted work finish before fields or records are read.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import rallalia.nonstopio.hht.AppModules.InventoryQuery.IQSearchResultScreen;
import rallalia.nonstopio.hht.AppModules.InventoryQuery.IQSearchScreen;
import rallalia.nonstopio.hht.AppModules.PakageMovement.PackageMScreen;
import rallalia.nonstopio.hht.AppModules.ProductMovement.PMSearchScreen;

/** Inventory query: choosing the query of the office, searching, browsing the results and moving the shown stock. */
public class InventoryQueryJobsTest extends JobTest {
    /**
     * Configuration id of the default office's one inventory query. It is carried both as the
     * "sid" extra of its search screen and as inventoryQueryProfileId in search requests.
     */
    private static final String INVENTORY_QUERY = "a3f0c6d2-1b7e-4c55-9a10-2f6b8e4d1c01";

    @Test
    public void theOfficeDecidesWhichQueriesShow() {
        HomeScreen home = signedInAndSynced();
        assertEquals(INVENTORY_QUERY, queryOfTheOffice(home).getIntent().getStringExtra("sid"));

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_settings));
        SettingScreen settings = next(home, SettingScreen.class);
        Spinner offices = settings.findViewById(R.id.office_spinner);
        // The office list arrives asynchronously and the spinner has no adapter until it does, so
        // the selection waits for it.
        waitUntil("user offices", () -> offices.getAdapter() != null);
        offices.setSelection(1);
        click(settings, R.id.save_button);
        // The settings screen finishing marks the point after which screens are opened under the
        // new office.
        waitUntil("office change", settings::isFinishing);

        click(home, R.id.inventory_query);
        ActivityListScreen list = next(home, ActivityListScreen.class);
        RecyclerView rows = list.findViewById(R.id.recycler_allocated_view);
        // The new office has two queries, so the list stays open for a choice instead of going
        // straight to a search form as it does with one.
        assertEquals(2, rows.getAdapter().getItemCount());
        // Walks the rows the RecyclerView has laid out and clicks the one titled Package
        // Inventory.
        for (int i = 0; i < rows.getChildCount(); i++) {
            View row = rows.getChildAt(i);
            if (((TextView) row.findViewById(R.id.title)).getText().toString().equals("Package Inventory")) {
                row.performClick();
            }
        }
        IQSearchScreen search = next(list, IQSearchScreen.class);
        idleFor(500);
        field(search, R.id.search_layout, "Package Id").setText("PKG-2001");
        assertEquals("Item Code : P100\nNet Weight : 7.5 KG\nVolume : 0.06 CBM\n", recordText(searchResult(search)));
        // Only Package Id was typed, yet the request also carries Quantity=1, so the form sends a
        // value it already holds. The profile id is the chosen query's, not INVENTORY_QUERY.
        assertEquals("inventoryQueryProfileId=d4a5b6c7-4e0b-4f88-8d43-5c9e1b7a4f04&PackageId=PKG-2001&Quantity=1", last("search").query);
    }

    @Test
    public void searchSendsTheFilledFieldsOrSaysWhatIsMissing() {
        IQSearchScreen search = queryOfTheOffice(signedInAndSynced());
        // Earlier requests are cleared so the empty search can be shown to send nothing at all.
        server.clearReceived();
        // Resets the shown dialogs so alertText reads only the alert this click raises.
        ShadowDialog.reset();
        click(search, R.id.search_button);
        // Read without waiting, since the empty check happens on the click itself, before any
        // request.
        assertEquals("Please enter at least one search parameter", alertText());
        assertTrue(server.received().isEmpty());

        field(search, R.id.search_layout, "Item Code").setText("P999");
        ShadowDialog.reset();
        click(search, R.id.search_button);
        // A search with no matches shows an alert and starts no result screen.
        assertEquals("No result found", awaitAlert());
        assertNull(shadowOf(search).getNextStartedActivity());

        // Replaces P999; the lowercase code is sent as typed.
        field(search, R.id.search_layout, "Item Code").setText("p100");
        field(search, R.id.search_layout, "Location").setText("DOCK-IN");
        IQSearchResultScreen result = searchResult(search);
        // Only the filled fields go into the query, after the profile id.
        assertEquals("inventoryQueryProfileId=" + INVENTORY_QUERY + "&ProductCode=p100&Location=DOCK-IN", last("search").query);
        assertEquals("Record 1 of 1", ((TextView) result.findViewById(R.id.recordno)).getText().toString());
        // This record's batch is empty, yet its label line is still printed.
        assertEquals("Qty : 20 PCS\nDescription : Blue Widget\nBatch : \n", recordText(result));
    }

    @Test
    public void browsingShowsEachRecordAndMovesTheShownStock() throws Exception {
        IQSearchScreen search = queryOfTheOffice(signedInAndSynced());
        field(search, R.id.search_layout, "Item Code").setText("P100");
        IQSearchResultScreen result = searchResult(search);
        TextView recordNo = result.findViewById(R.id.recordno);
        // P100 alone matches three records, and the screen opens on the first.
        assertEquals("Record 1 of 3", recordNo.getText().toString());
        assertEquals("Qty : 40 PCS\nDescription : Blue Widget\nBatch : \n", recordText(result));
        // Last jumps to record 3. Previous from 3 gives 2, First gives 1, and Next from 1 gives 2
        // again: the record with 20 PCS at DOCK-IN.
        click(result, R.id.last_record);
        assertEquals("Qty : 24 PCS\nDescription : Blue Widget\nBatch : LOT-2406\n", recordText(result));
        click(result, R.id.previous_record);
        assertEquals("Record 2 of 3", recordNo.getText().toString());
        click(result, R.id.first_record);
        assertEquals("Record 1 of 3", recordNo.getText().toString());
        click(result, R.id.next_record);
        assertEquals("Qty : 20 PCS\nDescription : Blue Widget\nBatch : \n", recordText(result));

        // The form is filled from the record shown, record 2: its item code, its location as From
        // Location, and its quantity.
        PMSearchScreen productMove = movementOf(result, R.id.action_product_move, PMSearchScreen.class);
        assertEquals("P100", field(productMove, R.id.fields_layout, "Item Code").getText().toString());
        assertEquals("DOCK-IN", field(productMove, R.id.fields_layout, "From Location").getText().toString());
        assertEquals("20", field(productMove, R.id.fields_layout, "Qty").getText().toString());
        field(productMove, R.id.fields_layout, "To Location").setText("A-02-01");
        ShadowDialog.reset();
        click(productMove, R.id.confirm_button);
        assertEquals("Moved 20 of P100 from DOCK-IN to A-02-01", awaitAlert());

        // The result screen keeps its records while the movement screen runs, so going to record 3
        // picks the package the package move is filled from.
        click(result, R.id.last_record);
        PackageMScreen packageMove = movementOf(result, R.id.action_package_move, PackageMScreen.class);
        assertEquals("PKG-1003", field(packageMove, R.id.fields_layout, "Package Id").getText().toString());
        field(packageMove, R.id.fields_layout, "To Location").setText("DOCK-IN");
        ShadowDialog.reset();
        click(packageMove, R.id.confirm_button);
        // B-01-01 is record 3's location, taken from the record rather than typed.
        assertEquals("Package PKG-1003 moved from B-01-01 to DOCK-IN", awaitAlert());
    }

    /** Home card → configuration list, which with the office's one query goes straight to its search form. */
    private static IQSearchScreen queryOfTheOffice(HomeScreen home) {
        click(home, R.id.inventory_query);
        IQSearchScreen search = next(next(home, ActivityListScreen.class), IQSearchScreen.class);
        // Lets the search form's delayed work run before a test looks up its field rows.
        idleFor(500);
        return search;
    }

    /**
     * Presses search and opens the result screen once the app has started it. The search answer
     * arrives asynchronously, so the wait peeks without consuming the intent that next then takes.
     */
    private static IQSearchResultScreen searchResult(IQSearchScreen search) {
        click(search, R.id.search_button);
        waitUntil("search result", () -> shadowOf(search).peekNextStartedActivity() != null);
        IQSearchResultScreen result = next(search, IQSearchResultScreen.class);
        // Lets the result screen's delayed work run before its record text is read.
        idleFor(1000);
        return result;
    }

    /** The result screen's menu item → configuration list → the movement screen filled from the shown record. */
    private static <T extends Activity> T movementOf(IQSearchResultScreen result, int item, Class<T> screen) {
        result.onOptionsItemSelected(new RoboMenuItem(item));
        return next(next(result, ActivityListScreen.class), screen);
    }

    /**
     * The shown record as one string, with one "label : value" line per field.
     */
    private static String recordText(IQSearchResultScreen result) {
        return ((TextView) result.findViewById(R.id.result_text)).getText().toString();
    }

    /** The value field of the dynamic row whose label starts with the given text. */
    private static EditText field(Activity activity, int container, String label) {
        // fieldRow takes the label before the containers, so the arguments are reordered here.
        return fieldRow(activity, label, container).findViewById(R.id.field_value);
    }
}
