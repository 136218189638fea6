/*
 * Checks the home screen's master-data sync, the about screen and the developer-option toggle
 * under Robolectric against the stub server. A sync is judged by three things: the API requests in
 * their order, the bearer header on each, and the rows left in the local lookup tables. One test
 * runs the sync on first sign-in and again from the menu, and another fails the second step and
 * checks that the sync stops there with the server's message.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import rallalia.nonstopio.hht.Utils.Helper;
import stubs.WmsServer;

/** Master-data sync from the home screen, the about screen and the developer-option toggle. */
public class HomeJobsTest extends JobTest {
    private static final String INVENTORY_QUERY = "a3f0c6d2-1b7e-4c55-9a10-2f6b8e4d1c01";
    /**
     * The sync's request paths in their expected order; their count of 8 also tells waitForSync
     * when every step has been called.
     */
    private static final List<String> SYNC_PATHS = List.of("/api/v1/uom", "/api/v1/UomConversion",
            "/api/v1/ScanningConfiguration/", "/api/v1/ReasonInfo/", "/api/v1/SearchParams/AllocatedTask",
            "/api/v1/SearchParams/UnAllocatedTask", "/api/v1/packagequantityuom/", "/api/v1/ClientFeature");

    /**
     * Keeps only the API requests, dropping any other paths the server received.
     */
    private List<WmsServer.Received> apiCalls() {
        return server.received().stream().filter(r -> r.path.startsWith("/api/")).collect(Collectors.toList());
    }

    /** Signs in (whose home screen starts the sync on empty tables) and waits for the sync's banner. */
    private HomeScreen syncedHome() {
        HomeScreen home = signIn("ADMIN", "admin123");
        waitForSync();
        return home;
    }

    /**
     * The request count alone could be reached before the last table is written, so the wait also
     * needs the client feature row. The idle then gives the banner time to appear.
     */
    private void waitForSync() {
        waitUntil("master sync", () -> apiCalls().size() == SYNC_PATHS.size()
                && db.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert") != null);
        idleFor(600);
    }

    @Test
    public void masterSyncFillsLookupTablesOnFirstHomeAndFromMenu() {
        HomeScreen home = syncedHome();

        ViewGroup content = home.findViewById(android.R.id.content);
        // The banner is the last child added to the content view, and its second child holds the
        // message.
        ViewGroup banner = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        assertEquals("Master data synced", ((TextView) banner.getChildAt(1)).getText().toString());

        List<WmsServer.Received> calls = apiCalls();
        // Every sync request must carry the stored access token as a bearer Authorization header.
        String auth = "bearer " + prefs.getString(Helper.AccessToken);
        for (int i = 0; i < SYNC_PATHS.size(); i++) {
            assertEquals(SYNC_PATHS.get(i), calls.get(i).path);
            assertEquals(auth, calls.get(i).header("Authorization"));
        }
        assertEquals("BOX", db.uOMDao().getTextByValue("U-BOX"));
        assertEquals(12.0, db.uomConversionDao().getConversionFraction("U-BOX", "U-PCS"), 0);
        assertEquals(4 + 6, db.scanningConfigurationDao().count());
        assertEquals(INVENTORY_QUERY, db.scanningConfigurationDao().getScanningConfigurationIsInventoryQuery().get(0).getId());
        assertEquals("PRCd", db.scanFieldSettingsDao().getAllScanFieldSettings(INVENTORY_QUERY).get(1).getSmallName());
        assertEquals("Acme Retail", db.selectedClientsDao().getAllByScanningConfiguration_id(INVENTORY_QUERY).get(0).Name);
        assertEquals("Main Warehouse", db.selectedWarehousesDao().getAll().get(0).Name);
        assertEquals("DMG", db.reasonInfoDao().getReasonCodeByID("R1"));
        assertEquals(3, db.reasonInfoDao().getAll().size());
        assertEquals("Task No", db.allocatedTaskSearchParamsDao().getAll().get(1).getLabel());
        assertEquals("JobNo", db.unAllocatedTaskSearchParamsDao().getAll().get(0).getName());
        assertEquals("CTN", db.packageQuantityUOMDao().getTextByValue("P-CTN"));
        assertEquals(List.of("C1"), db.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert").getClientValues());

        // Clearing one table and the request log before the menu sync shows that the menu runs all
        // eight steps again and refills the 6 units.
        db.uOMDao().clear();
        server.clearReceived();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_sync));
        waitForSync();
        assertEquals(SYNC_PATHS, apiCalls().stream().map(r -> r.path).collect(Collectors.toList()));
        assertEquals(6, db.uOMDao().count());
    }

    @Test
    public void masterSyncStopsAtAFailedStepWithTheServersMessage() {
        // Failing the second step once stops the sync there. The first table keeps its 6 units,
        // the later tables stay empty, and the alert shows the failure message.
        server.failOnce("api/v1/UomConversion");
        signIn("ADMIN", "admin123");
        waitUntil("error alert", () -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.subTitle_textView) != null);
        idleFor(1000);

        Dialog alert = ShadowDialog.getLatestDialog();
        assertTrue(alert.isShowing());
        assertEquals("Simulated failure of api/v1/uomconversion",
                ((TextView) alert.findViewById(R.id.subTitle_textView)).getText().toString());
        assertEquals(List.of("/api/v1/uom", "/api/v1/UomConversion"),
                apiCalls().stream().map(r -> r.path).collect(Collectors.toList()));
        assertEquals(6, db.uOMDao().count());
        assertEquals(0, db.scanningConfigurationDao().count());
    }

    @Test
    public void aboutShowsNameVersionAndReleaseDate() {
        HomeScreen home = syncedHome();
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_about));
        AboutScreen about = next(home, AboutScreen.class);

        assertEquals("HHT 1.0.53\nRelease date: 18 Dec 2026",
                ((TextView) about.findViewById(R.id.app_version)).getText().toString());
    }

    @Test
    public void fiveLogoTapsToggleTheDeveloperOption() {
        // Four logo taps leave the option off, the fifth turns it on, and five more turn it off
        // again.
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        for (int i = 0; i < 4; i++) click(signIn, R.id.logo_imageView);
        assertFalse(prefs.getBoolean("DEVELOPER_OPTION"));
        click(signIn, R.id.logo_imageView);
        assertTrue(prefs.getBoolean("DEVELOPER_OPTION"));
        for (int i = 0; i < 5; i++) click(signIn, R.id.logo_imageView);
        assertFalse(prefs.getBoolean("DEVELOPER_OPTION"));
    }
}
