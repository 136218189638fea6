/*
 * Drives the e-commerce screens end to end under Robolectric against the stub server, checking
 * both what the screens show and the requests they send. Each test signs in, opens a card, enters
 * an order and then scans rows through helpers. These helpers fill fields found by their label,
 * tap a button and wait until the server has received a new request, a field has been cleared or a
 * dialog appears. Requests are read back through last(path), whose body or query is parsed as JSON
 * so line fields can be read by name. Some tests keep an ActivityController for the scanning
 * screen so they can pause and resume it around the edit screen. Others cut the network so scans
 * stay in the local database, and restore it before saving.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomJobListScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomScanningScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomUpdateScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.PickingScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.QualityCheckScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.SerialNoDialogFragment;

/** E-commerce scanning: menus, picking, group picking, quality check, back to warehouse, replenishment. */
public class EcommerceScanningJobsTest extends EcommerceJobTest {

    /**
     * Checks three roles in turn. The admin sees replenishment and all seven outbound cards. The
     * clerk has no replenishment and goes from Outbound straight to picking. The guest gets a
     * permission alert, and tapping its OK closes the menu.
     */
    @Test
    public void menusShowTheCardsTheUsersRightsAllow() {
        HomeScreen home = signIn("ADMIN", "admin123");
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        assertEquals(View.VISIBLE, menu.findViewById(R.id.replenishment).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.inbound).getVisibility());
        click(menu, R.id.outbound);
        EcommerceOutSubMenuScreen out = next(menu, EcommerceOutSubMenuScreen.class);
        for (int card : new int[]{R.id.warehouse_staging, R.id.order_confirmation, R.id.packing, R.id.picking,
                R.id.quality_check, R.id.damage_putaway, R.id.handover_to}) {
            assertEquals(View.VISIBLE, out.findViewById(card).getVisibility());
        }

        // Each later role signs in through the logout flow of the previous home screen, so the
        // three sessions follow one another within one test.
        HomeScreen clerkHome = signInAgain(home, "CLERK", "clerk123");
        click(clerkHome, R.id.ecommerce);
        EcommerceMenuScreen clerkMenu = next(clerkHome, EcommerceMenuScreen.class);
        assertEquals(View.GONE, clerkMenu.findViewById(R.id.replenishment).getVisibility());
        click(clerkMenu, R.id.outbound);
        // For the clerk, the Outbound tap opens the picking screen directly instead of the
        // outbound submenu.
        next(clerkMenu, PickingScreen.class);

        HomeScreen guestHome = signInAgain(clerkHome, "GUEST", "guest123");
        click(guestHome, R.id.ecommerce);
        // Dialogs are reset just before the guest menu opens, so the count of exactly one shown
        // dialog refers only to the permission alert.
        ShadowDialog.reset();
        EcommerceMenuScreen guestMenu = next(guestHome, EcommerceMenuScreen.class);
        assertEquals(View.GONE, guestMenu.findViewById(R.id.outbound).getVisibility());
        assertEquals(1, ShadowDialog.getShownDialogs().size());
        assertEquals("You don't have permission to access E-Commerce", alertText());
        tapOk();
        assertTrue(guestMenu.isFinishing());
    }

    /**
     * Saves two picks online, checks the saved line fields and the mode query, then confirms the
     * order. Afterwards, entering the same order again is refused because it is no longer at
     * picking, and the message names QC.
     */
    @Test
    public void pickingSavesEachScanAndConfirmFinishesTheStep() throws Exception {
        PickingScreen picking = outboundCard(signedInAndSynced(), R.id.picking, PickingScreen.class);
        EcomScanningScreen scan = openOrder(picking, "SO1001");
        // The two picks below, 3 and 2, add up to this allocated count of 5, so the confirm that
        // follows is accepted.
        assertEquals("5", text(scan, R.id.allocated_count_text));

        pick(scan, "A-01-01", "P100", "B100", "3");
        // A SaveConfirm body is a JSON array of jobs, each with a Header and LineItemDetails; the
        // first line of the first job holds this scan.
        JSONObject line = new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0)
                .getJSONArray("LineItemDetails").getJSONObject(0);
        assertEquals("P100", field(line, "ProductCode"));
        assertEquals("3", field(line, "Quantity"));
        // Next saves with mode=save, while confirm and complete use the same path with their own
        // mode value.
        assertEquals("mode=save", last("/api/Activity/SaveConfirm").query);
        // Switching to the scanned tab shows the status of the row just saved.
        click(scan, R.id.scanned_button);
        idleFor(200);
        assertEquals("Status : Saved", text(scan, R.id.status));
        pick(scan, "A-02-01", "P200", "B200", "2");

        menu(scan, R.id.confirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        assertEquals("mode=confirm", last("/api/Activity/SaveConfirm").query);
        tapOk();
        assertTrue(scan.isFinishing());

        // Re-entering the confirmed order must fail now that the order has left the picking step.
        enter(picking, R.id.bookingValue, "SO1001");
        assertTrue(awaitAlert().startsWith("Order SO1001 is not at Picking"));
        assertTrue(alertText().contains("QC"));
    }

    /**
     * After only 1 unit of SO1002 is picked, confirm is refused with the count still to scan and
     * the screen stays open. Complete then sends mode=complete and closes the screen.
     */
    @Test
    public void confirmRefusesAShortPickThatCompleteFinishes() throws Exception {
        PickingScreen picking = outboundCard(signedInAndSynced(), R.id.picking, PickingScreen.class);
        EcomScanningScreen scan = openOrder(picking, "SO1002");
        pick(scan, "A-01-01", "P100", "B100", "1");

        menu(scan, R.id.confirm);
        assertEquals("Picking of SO1002 is not complete: 1 left to scan", awaitAlert());
        tapOk();
        // A refused confirm keeps the screen open so scanning can go on.
        assertFalse(scan.isFinishing());

        menu(scan, R.id.complete);
        assertEquals("Data confirmed successfully", awaitAlert());
        assertEquals("mode=complete", last("/api/Activity/SaveConfirm").query);
        tapOk();
        assertTrue(scan.isFinishing());
    }

    /**
     * Collects three orders into the group list and removes one by swipe and one by tap. Then it
     * scans both remaining orders in one screen and confirms them together in a single request.
     */
    @Test
    public void groupPickingScansSeveralOrdersInOneScreenAndConfirmsEach() throws Exception {
        PickingScreen picking = outboundCard(signedInAndSynced(), R.id.picking, PickingScreen.class);
        click(picking, R.id.btnGroupPicking);
        RecyclerView orders = picking.findViewById(R.id.recycler_view);
        String[] numbers = {"SO1001", "SO1002", "SO1004"};
        // Each entry waits until the list holds exactly i + 1 orders, so a lookup that does not
        // add its order stops the test at that entry.
        for (int i = 0; i < numbers.length; i++) {
            int added = i + 1;
            enter(picking, R.id.bookingValue, numbers[i]);
            waitUntil("order added", () -> orders.getAdapter() != null && orders.getAdapter().getItemCount() == added);
        }
        // Only the last query parameter is compared, because everything up to the final ampersand
        // is dropped.
        assertEquals("isGrpPick=true", last("/api/ExecutionItem").query.replaceAll(".*&", ""));
        // Swiping the first order (SO1001) left and answering yes turns 3 orders into 2. SO1001 is
        // then added back at the end and removed again by tapping it, which leaves SO1002 and
        // SO1004.
        picking.onSwiped(holder(orders, 0), ItemTouchHelper.LEFT, 0);
        tapYes();
        assertEquals(2, orders.getAdapter().getItemCount());
        enter(picking, R.id.bookingValue, "SO1001");
        waitUntil("order added again", () -> orders.getAdapter().getItemCount() == 3);
        holder(orders, 2).itemView.performClick();
        tapYes();
        assertEquals(2, orders.getAdapter().getItemCount());

        // Start opens one scanning screen that moves on to the next order after each pick, as the
        // two booking texts show.
        click(picking, R.id.btnStart);
        EcomScanningScreen scan = next(picking, EcomScanningScreen.class);
        assertEquals("Order No # :SO1002", text(scan, R.id.booking));
        pick(scan, "A-01-01", "P100", "B100", "2");
        assertEquals("SO1002", new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0)
                .getJSONObject("Header").getString("JobNo"));
        assertEquals("Order No # :SO1004", text(scan, R.id.booking));
        pick(scan, "B-01-01", "P300", "B300", "1");

        // One confirm sends both orders in a single array, and every header is marked confirm.
        menu(scan, R.id.confirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        JSONArray confirmed = new JSONArray(last("/api/Activity/SaveConfirm").body);
        assertEquals(2, confirmed.length());
        for (int i = 0; i < confirmed.length(); i++) {
            assertEquals("confirm", confirmed.getJSONObject(i).getJSONObject("Header").getString("OperationType"));
        }
        tapOk();
        assertTrue(scan.isFinishing());
        enter(picking, R.id.bookingValue, "SO1004");
        assertTrue(awaitAlert().startsWith("Order SO1004 is not at Picking"));
    }

    /**
     * Covers back to warehouse. A wrong air waybill fails the lookup, and the job list then shows
     * the return. A brand filter empties the list, and the row opened from the list is put away in
     * full, after which the refreshed list is empty.
     */
    @Test
    public void backToWarehousePutsReturnedStockAwayFromTheJobList() throws Exception {
        QualityCheckScreen putaway = outboundCard(signedInAndSynced(), R.id.damage_putaway, QualityCheckScreen.class);
        type(putaway, R.id.airWayBillValue, "AWB-1001");
        enter(putaway, R.id.bookingValue, "RT3001");
        assertTrue(awaitAlert().startsWith("Order RT3001 with air waybill AWB-1001 not found"));
        // The lookup query carries the order number, the air waybill, an empty batch guid and the
        // activity name Putaway.
        assertEquals("orderNo=RT3001&awbNo=AWB-1001&batchcontrolguid=&actNm=Putaway", last("/api/ExecutionItem").query);
        tapOk();
        click(putaway, R.id.viewJobs);
        ActivityController<EcomJobListScreen> list = jobList(putaway);
        EcomJobListScreen jobs = list.get();
        RecyclerView rows = jobs.findViewById(R.id.recycler_view);
        waitUntil("putaway list", () -> rows.getAdapter() != null);
        View row = holder(rows, 0).itemView;
        // The row's title, details and quantity 4 are joined with spaces so one comparison checks
        // all three.
        assertEquals("RT3001 Globex 4", text(row, R.id.title) + " " + text(row, R.id.details_text) + " " + text(row, R.id.qty));

        ((Spinner) jobs.findViewById(R.id.search_spinner)).setSelection(1);
        type(jobs, R.id.search_editText, "Acme");
        // The request count is taken first so the wait can tell this search from the earlier list
        // load.
        int sent = server.received().size();
        click(jobs, R.id.search_image_button);
        waitUntil("brand search", () -> server.received().size() > sent && rows.getAdapter().getItemCount() == 0);
        assertEquals("{\"orderNo\":\"\",\"brand\":\"Acme\"}", last("/api/ExecutionItem/GetPutawayList").body);
        // A second tap on the search button brings back the single row.
        click(jobs, R.id.search_image_button);
        waitUntil("whole list", () -> rows.getAdapter().getItemCount() == 1);

        holder(rows, 0).itemView.performClick();
        waitUntil("scanning screen", () -> shadowOf(jobs).peekNextStartedActivity() != null);
        EcomScanningScreen scan = next(jobs, EcomScanningScreen.class);
        // Opened from the list, the lookup goes out without an air waybill.
        assertEquals("orderNo=RT3001&awbNo=&batchcontrolguid=&actNm=Putaway", last("/api/ExecutionItem").query);
        putAway(scan, "P100", "DOCK-IN", "4", "A-01-01");
        assertEquals("A-01-01", field(lastLine(), "ToLocation"));
        menu(scan, R.id.confirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        // Counting requests before OK lets the wait below see the list being fetched again after
        // the screen closes.
        int listed = server.received().size();
        tapOk();
        assertTrue(scan.isFinishing());
        waitUntil("list refreshed", () -> server.received().size() > listed && rows.getAdapter().getItemCount() == 0);
        // The test drives the list screen's lifecycle itself, so it pauses, stops and destroys it
        // at the end.
        list.pause().stop().destroy();
    }

    /**
     * Opens replenishment once by typing an order number and backs out, which releases the step.
     * It then uses the job list's urgent filter and puts away the second job, leaving only REP-1
     * listed.
     */
    @Test
    public void replenishmentByOrderNumberOrFromTheUrgentFilteredJobList() throws Exception {
        HomeScreen home = signedInAndSynced();
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        click(menu, R.id.replenishment);
        QualityCheckScreen replenishment = next(menu, QualityCheckScreen.class);
        EcomScanningScreen typed = openOrder(replenishment, "SO1001");
        // Entered by order number, the details come from the replenishment endpoint rather than
        // the execution item lookup.
        assertEquals("/api/Replenishment/ReplenishmentOrderDetails", server.received().get(server.received().size() - 1).path);
        assertEquals("REP-1", text(typed, R.id.headingText));
        // Backing out and answering yes releases the user's step through DeAllocateUser, and a
        // toast reports one released step.
        typed.onBackPressed();
        tapYes();
        waitUntil("step released", typed::isFinishing);
        assertEquals("[\"WS-REP-1-Replenishment\"]", last("/api/ExecutionItem/DeAllocateUser").body);
        assertEquals("Released 1 step(s) of ADMIN", ShadowToast.getTextOfLatestToast());

        click(replenishment, R.id.viewJobs);
        ActivityController<EcomJobListScreen> list = jobList(replenishment);
        EcomJobListScreen jobs = list.get();
        RecyclerView rows = jobs.findViewById(R.id.recycler_view);
        waitUntil("replenishment jobs", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        ((Spinner) jobs.findViewById(R.id.search_spinner)).setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        click(jobs, R.id.search_image_button);
        waitUntil("urgent jobs", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("orderNo=&repNo=&seller=&urgent=true", last("/api/Replenishment/ReplenishmentJobList").query);
        assertEquals("REP-1", text(holder(rows, 0).itemView, R.id.title));
        ((Spinner) jobs.findViewById(R.id.search_spinner)).setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        click(jobs, R.id.search_image_button);
        waitUntil("all jobs", () -> rows.getAdapter().getItemCount() == 2);

        // The second row is REP-2, as the lookup query below shows. After it is confirmed, the
        // refreshed list keeps only REP-1.
        holder(rows, 1).itemView.performClick();
        waitUntil("scanning screen", () -> shadowOf(jobs).peekNextStartedActivity() != null);
        EcomScanningScreen scan = next(jobs, EcomScanningScreen.class);
        assertEquals("orderNo=REP-2&awbNo=&batchcontrolguid=&actNm=Replenishment", last("/api/ExecutionItem").query);
        putAway(scan, "P200", "A-02-01", "4", "B-01-01");
        menu(scan, R.id.confirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        tapOk();
        waitUntil("list refreshed", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("REP-1", text(holder(rows, 0).itemView, R.id.title));
        list.pause().stop().destroy();
    }

    /**
     * A put-away to Z-99 is first refused online and then stored offline. Its quantity is edited,
     * an edit that is backed out leaves it unchanged, and the server's refusal shows up as the
     * row's status until the location is corrected and saved.
     */
    @Test
    public void editingAnUnsentRowReplacesItAndAServerRefusalIsFixedAndSaved() throws Exception {
        ActivityController<EcomScanningScreen> screen = openReturnedStock();
        EcomScanningScreen scan = screen.get();
        // The server refuses Z-99, so no row is stored locally for RT3001 under ADMIN.
        putAway(scan, "P100", "DOCK-IN", "4", "Z-99");
        assertEquals("Unknown location Z-99", alertText());
        tapOk();
        assertEquals(0, db.saveTaskDao().getAll("RT3001", "ADMIN").size());

        // The current network info is kept so it can be restored later; with none active, the scan
        // stays local with status Scanned and no request is sent.
        ConnectivityManager network = (ConnectivityManager) scan.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        int sent = server.received().size();
        putAwayOffline(scan, "P100", "DOCK-IN", "4", "Z-99");
        assertEquals(sent, server.received().size());
        assertEquals("Status : Scanned", scannedRow(scan, R.id.lin_status));

        // Updating Qty to 3 replaces the unsent row. A second edit to 1 that is abandoned with
        // back and yes leaves the row at 3.
        EcomUpdateScreen edit = editRow(screen);
        fill(edit, "Qty", "3");
        click(edit, R.id.update_button);
        idleFor(2000);
        assertTrue(edit.isFinishing());
        // editRow paused the scanning screen, so it is resumed before the scanned list is read
        // again.
        screen.resume();
        assertTrue(scannedRow(scan, R.id.content).contains("Qty : 3"));
        edit = editRow(screen);
        fill(edit, "Qty", "1");
        edit.onBackPressed();
        tapYes();
        idleFor(2000);
        assertTrue(edit.isFinishing());
        screen.resume();
        assertTrue(scannedRow(scan, R.id.content).contains("Qty : 3"));

        // Back online, Save sends the stored row and the refusal becomes its status. After To Loc
        // is corrected, a second save succeeds with the edited quantity 3.
        shadowOf(network).setActiveNetworkInfo(online);
        menu(scan, R.id.save);
        assertEquals("Unknown location Z-99", awaitAlert());
        tapOk();
        assertEquals("Status : Unknown location Z-99", scannedRow(scan, R.id.status));
        edit = editRow(screen);
        fill(edit, "To Loc", "A-01-01");
        click(edit, R.id.update_button);
        idleFor(2000);
        screen.resume();
        menu(scan, R.id.save);
        assertEquals("Status : Saved", scannedRow(scan, R.id.status));
        assertEquals("3", field(lastLine(), "Quantity"));
        assertEquals("A-01-01", field(lastLine(), "ToLocation"));
    }

    /**
     * Rejects one unit each of P100 and P200 offline, then edits the P100 row into P200. The
     * edited unit is added to P200's existing total of 1, giving 2.
     */
    @Test
    public void editingACheckToAnotherProductKeepsThatProductsTotal() {
        QualityCheckScreen qc = outboundCard(signedInAndSynced(), R.id.quality_check, QualityCheckScreen.class);
        type(qc, R.id.airWayBillValue, "AWB-1003");
        enter(qc, R.id.bookingValue, "SO1003");
        waitUntil("scanning screen", () -> shadowOf(qc).peekNextStartedActivity() != null);
        // The scanning screen is built through a controller so editRow can pause and resume it.
        ActivityController<EcomScanningScreen> screen = Robolectric.buildActivity(EcomScanningScreen.class, shadowOf(qc).getNextStartedActivity()).setup();
        ConnectivityManager network = (ConnectivityManager) qc.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the rejects are kept only in the local tables queried below.
        shadowOf(network).setActiveNetworkInfo(null);
        for (String[] line : new String[][]{{"P100", "B100"}, {"P200", "B200"}}) {
            fill(screen.get(), "Item Code", line[0]);
            fill(screen.get(), "Batch", line[1]);
            fill(screen.get(), "Qty", "1");
            click(screen.get(), R.id.reject_button);
            idleFor(800);
        }
        assertEquals(1, db.productScannedDao().getQtyForProductWithExecutionItem_id("SO1003", "P200", "EI-SO1003-QC-1"));

        // editRow opens the first scanned row, which is the P100 one, as the next assertion
        // checks.
        EcomUpdateScreen edit = editRow(screen);
        assertEquals("P100", findField(edit.findViewById(R.id.details_layout), "Item Code").getText().toString());
        fill(edit, "Item Code", "P200");
        fill(edit, "Batch", "B200");
        click(edit, R.id.update_button);
        idleFor(2000);
        // The alert text is the assertion message, so a refused update reports its reason.
        assertTrue(alertText(), edit.isFinishing());
        assertEquals(2, db.productScannedDao().getQtyForProductWithExecutionItem_id("SO1003", "P200", "EI-SO1003-QC-1"));
    }

    /**
     * A saved row is deleted through the server using its batch guid, after which confirm reports
     * all 4 units still to scan. Rows stored offline are then removed locally, one from the edit
     * screen and the rest through the delete-queue menu item, without any request.
     */
    @Test
    public void savedRowIsDeletedOnTheServerAndUnsentRowsLocally() throws Exception {
        ActivityController<EcomScanningScreen> screen = openReturnedStock();
        EcomScanningScreen scan = screen.get();
        putAway(scan, "P100", "DOCK-IN", "4", "A-01-01");
        // The batch guid from the save is kept so the delete request can be matched against it.
        String batch = new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0)
                .getJSONObject("Header").getString("Batchcontrolguid");
        assertEquals("Status : Saved", scannedRow(scan, R.id.status));
        // Dialogs are reset so tapYes answers the delete confirmation and not an earlier dialog.
        ShadowDialog.reset();
        scan.findViewById(R.id.recycler_scanned_view).findViewById(R.id.img_delete).performClick();
        tapYes();
        waitUntil("row deleted", () -> db.saveTaskDao().getAll("RT3001", "ADMIN").isEmpty());
        assertEquals(batch, new JSONObject(last("/api/Activity/Delete").body).getJSONObject("Header").getString("Batchcontrolguid"));
        menu(scan, R.id.confirm);
        assertEquals("Putaway of RT3001 is not complete: 4 left to scan", awaitAlert());
        tapOk();

        ConnectivityManager network = (ConnectivityManager) scan.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(network).setActiveNetworkInfo(null);
        // Two offline rows of 1 and 2 units are both stored, giving 2 local rows before one is
        // deleted.
        putAwayOffline(scan, "P100", "DOCK-IN", "1", "A-01-01");
        putAwayOffline(scan, "P100", "DOCK-IN", "2", "A-01-01");
        assertEquals(2, db.saveTaskDao().getAll("RT3001", "ADMIN").size());
        EcomUpdateScreen edit = editRow(screen);
        click(edit, R.id.delete_button);
        idleFor(600);
        assertTrue(edit.isFinishing());
        screen.resume();
        assertEquals(1, db.saveTaskDao().getAll("RT3001", "ADMIN").size());
        // The request count is taken so the last assertion proves that clearing the queue sent
        // nothing.
        int sent = server.received().size();
        ShadowDialog.reset();
        scan.onOptionsItemSelected(new RoboMenuItem(R.id.delete_queue));
        tapOk();
        idleFor(600);
        assertTrue(db.saveTaskDao().getAll("RT3001", "ADMIN").isEmpty());
        assertEquals(sent, server.received().size());
    }

    /**
     * Runs a quality check. An empty booking number is refused. Accept and reject set IsDamaged,
     * and accepting P200 opens a serial number dialog. Cancelling it deletes the scanned serials,
     * while confirming it with the right count saves the line.
     */
    @Test
    public void qualityCheckRecordsAcceptedAndRejectedWithSerialNumbers() throws Exception {
        QualityCheckScreen qc = outboundCard(signedInAndSynced(), R.id.quality_check, QualityCheckScreen.class);
        ShadowDialog.reset();
        enter(qc, R.id.bookingValue, "");
        assertEquals("Enter the Booking No.", alertText());
        tapOk();
        type(qc, R.id.airWayBillValue, "AWB-1003");
        EcomScanningScreen scan = openOrder(qc, "SO1003");

        // OK and reject set IsDamaged to false and true on the saved line.
        check(scan, R.id.ok_button, "P100", "B100", "1");
        assertEquals("false", field(lastLine(), "IsDamaged"));
        check(scan, R.id.reject_button, "P200", "B200", "1");
        assertEquals("true", field(lastLine(), "IsDamaged"));

        // This accept of P200 asks for serial numbers. Cancelling with yes deletes the serials
        // scanned so far in one DeleteAll request.
        check(scan, R.id.ok_button, "P200", "B200", "1");
        SerialNoDialogFragment serials = serialDialog(scan);
        assertButtonsShow(serials);
        serialNo(serials, "SN-0001");
        click(serials, R.id.buttonCancel);
        tapYes();
        waitUntil("serials deleted", () -> serials.isRemoving() || !serials.isAdded());
        assertEquals("{\"ExecutionItemId\":\"EI-SO1003-QC-1\",\"WorkflowDetailId\":\"WS-SO1003-QC\",\"SerialNumbers\":[\"SN-1\"]}",
                last("/api/SerialNumber/DeleteAll").body);

        // Confirming with no serials is refused with the number still needed. Two are then scanned
        // and the second is removed by a left swipe, which deletes it by id on the server.
        check(scan, R.id.ok_button, "P200", "B200", "1");
        SerialNoDialogFragment again = serialDialog(scan);
        click(again, R.id.buttonConfirm);
        assertTrue(alertText().startsWith("Please scan 1 "));
        tapOk();
        serialNo(again, "SN-0001");
        serialNo(again, "SN-0002");
        RecyclerView rows = again.getView().findViewById(R.id.recycler_view);
        assertEquals(2, rows.getAdapter().getItemCount());
        again.onSwiped(holder(rows, 1), ItemTouchHelper.LEFT, 1);
        tapYes();
        waitUntil("serial deleted", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("serialNumberId=SN-3", last("/api/SerialNumber/Delete").query);
        int sent = server.received().size();
        // Confirming the dialog saves the accepted line, and the cleared Item Code field marks
        // that the save has finished.
        click(again, R.id.buttonConfirm);
        EditText code = findField(scan.findViewById(R.id.details_layout), "Item Code");
        waitUntil("accepted line saved", () -> server.received().size() > sent && code.length() == 0);
        idleFor(800);
        assertEquals("P200", field(lastLine(), "ProductCode"));
        // The QC list's first row shows P200 with accept value 1/2 and reject value 1.
        View p200 = holder(scan.findViewById(R.id.recycler_qc_view), 0).itemView;
        assertEquals("1. P200", text(p200, R.id.product));
        assertEquals("1/2", text(p200, R.id.accept_value));
        assertEquals("1", text(p200, R.id.reject_value));

        menu(scan, R.id.confirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        tapOk();
        // After confirm, the order is no longer at QC, so entering it again is refused.
        enter(qc, R.id.bookingValue, "SO1003");
        assertTrue(awaitAlert().startsWith("Order SO1003 is not at QC"));
    }

    /**
     * Enters the order number, waits for the started scanning activity and returns that screen.
     */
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
        // The request count and the dialog list are reset before the tap, so the wait sees only
        // this save's request or alert.
        int sent = server.received().size();
        ShadowDialog.reset();
        click(scan, R.id.next_button);
        EditText code = findField(scan.findViewById(R.id.details_layout), "Product");
        // The wait ends once a new request has arrived and either a successful save has cleared
        // the Product field or a dialog is showing.
        waitUntil("saved", () -> server.received().size() > sent && (code.length() == 0 || latestDialog() != null));
        idleFor(800); // past the screen's 700 ms guard against double taps
    }

    private void putAway(Activity scan, String product, String from, String qty, String to) {
        // Same flow as pick but with the put-away labels; the Item Code field is the one that
        // clears after a successful save.
        fill(scan, "Item Code", product);
        fill(scan, "From Loc", from);
        fill(scan, "Qty", qty);
        fill(scan, "To Loc", to);
        int sent = server.received().size();
        ShadowDialog.reset();
        click(scan, R.id.next_button);
        EditText code = findField(scan.findViewById(R.id.details_layout), "Item Code");
        waitUntil("saved", () -> server.received().size() > sent && (code.length() == 0 || latestDialog() != null));
        idleFor(800);
    }

    /** Back to warehouse by order and air waybill, keeping the scanning screen's lifecycle in hand. */
    private ActivityController<EcomScanningScreen> openReturnedStock() {
        // The scanning activity is built with setup() from the intent the put-away screen started,
        // unlike openOrder's helper.
        QualityCheckScreen putaway = outboundCard(signedInAndSynced(), R.id.damage_putaway, QualityCheckScreen.class);
        type(putaway, R.id.airWayBillValue, "AWB-3001");
        enter(putaway, R.id.bookingValue, "RT3001");
        waitUntil("scanning screen", () -> shadowOf(putaway).peekNextStartedActivity() != null);
        return Robolectric.buildActivity(EcomScanningScreen.class, shadowOf(putaway).getNextStartedActivity()).setup();
    }

    /**
     * No request is awaited, since offline scans are only stored locally; the idle just gets past
     * the same 700 ms guard that pick waits out.
     */
    private static void putAwayOffline(Activity scan, String product, String from, String qty, String to) {
        fill(scan, "Item Code", product);
        fill(scan, "From Loc", from);
        fill(scan, "Qty", qty);
        fill(scan, "To Loc", to);
        click(scan, R.id.next_button);
        idleFor(800);
    }

    /** The first row of the scanned tab. */
    private static String scannedRow(EcomScanningScreen scan, int id) {
        // Switches to the scanned tab before reading the given view from its first row.
        click(scan, R.id.scanned_button);
        idleFor(200);
        return text(holder(scan.findViewById(R.id.recycler_scanned_view), 0).itemView, id);
    }

    /** Taps the first scanned row, which opens the edit screen over the scanning screen. */
    private static EcomUpdateScreen editRow(ActivityController<EcomScanningScreen> screen) {
        click(screen.get(), R.id.scanned_button);
        idleFor(200);
        holder(screen.get().findViewById(R.id.recycler_scanned_view), 0).itemView.performClick();
        // The scanning screen is paused by hand because the edit screen is started over it;
        // callers resume the controller after the edit closes.
        screen.pause();
        EcomUpdateScreen edit = next(screen.get(), EcomUpdateScreen.class);
        idleFor(2000); // the screen takes the row out of the tables after 1.5 s
        return edit;
    }

    /** Fills the quality-check row and taps accept (OK) or reject. */
    private void check(Activity scan, int button, String product, String batch, String qty) {
        // Fills the quality-check fields, taps the given button and waits for the outcome.
        fill(scan, "Item Code", product);
        fill(scan, "Batch", batch);
        fill(scan, "Qty", qty);
        int sent = server.received().size();
        ShadowDialog.reset();
        click(scan, button);
        EditText code = findField(scan.findViewById(R.id.details_layout), "Item Code");
        // The wait also ends when the serial number dialog is attached under its tag, because an
        // accept that needs serials ends in that dialog instead of a cleared field.
        waitUntil("saved or serial numbers asked", () -> server.received().size() > sent && code.length() == 0
                || ((EcomScanningScreen) scan).getSupportFragmentManager().findFragmentByTag("fragment_edit_name") != null);
        idleFor(800);
    }

    private static SerialNoDialogFragment serialDialog(EcomScanningScreen scan) {
        // The dialog is looked up by the tag it is added with, and a missing dialog fails with a
        // readable message.
        SerialNoDialogFragment dialog = (SerialNoDialogFragment) scan.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
        assertNotNull("no serial number dialog", dialog);
        return dialog;
    }

    private static void serialNo(SerialNoDialogFragment dialog, String serial) {
        // Enters a serial with the Done action and waits until the list grows by one, so a serial
        // that is not listed makes the wait fail.
        RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        int listed = rows.getAdapter().getItemCount();
        EditText field = dialog.getView().findViewById(R.id.barcodeValue);
        field.setText(serial);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        waitUntil("serial number listed", () -> rows.getAdapter().getItemCount() > listed);
    }

    /**
     * Reads the first line of the first job in the last SaveConfirm body.
     */
    private JSONObject lastLine() throws Exception {
        return new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0)
                .getJSONArray("LineItemDetails").getJSONObject(0);
    }

    /**
     * Runs a menu action, waits for its request, then idles 800 ms so a following alert or finish
     * has settled before the caller checks it.
     */
    private void menu(Activity scan, int item) {
        int sent = server.received().size();
        ShadowDialog.reset();
        scan.onOptionsItemSelected(new RoboMenuItem(item));
        idleFor(200);
        waitUntil("request", () -> server.received().size() > sent);
        idleFor(800);
    }

    /**
     * Returns the FieldValue of the first item whose FieldName matches; an absent field fails the
     * test instead of returning null.
     */
    private static String field(JSONObject line, String name) throws Exception {
        JSONArray items = line.getJSONArray("Items");
        for (int i = 0; i < items.length(); i++) {
            if (items.getJSONObject(i).getString("FieldName").equals(name)) return items.getJSONObject(i).getString("FieldValue");
        }
        throw new AssertionError("no field " + name);
    }

    /** Types into the dynamic row whose label starts with the given text. */
    private static void fill(Activity activity, String label, String value) {
        EditText field = findField(activity.findViewById(R.id.details_layout), label);
        // A missing label fails here, naming the label, instead of failing later with a null
        // pointer.
        if (field == null) throw new AssertionError("no field " + label);
        field.setText(value);
    }

    /**
     * Searches depth first for a group whose label is its own direct child. findViewById also
     * finds nested views, so without the parent check an outer group would match a deeper row's
     * label. Because of startsWith, "Batch" also matches a "Batch No" label, and the first match
     * in layout order wins.
     */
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

    /** Logs out from the home screen's menu, as the next user of the device does, and signs in. */
    private HomeScreen signInAgain(HomeScreen home, String user, String password) {
        // Logs out by tapping the confirmation dialog's text_ok view directly.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        waitUntil("logged out", () -> shadowOf(home).peekNextStartedActivity() != null);
        SignInActivity signIn = next(home, SignInActivity.class);
        type(signIn, R.id.username_editText, user);
        type(signIn, R.id.password_editText, password);
        click(signIn, R.id.sign_in_button);
        waitUntil("signed in", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn, HomeScreen.class);
    }

}
