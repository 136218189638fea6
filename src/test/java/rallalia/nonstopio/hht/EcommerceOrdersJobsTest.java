/*
 * Drives the e-commerce outbound screens and the error monitor end to end under Robolectric
 * against the stub WMS server, checking both what each screen shows and the exact query or JSON
 * body of the latest request to each API path. Each test signs in, walks the menus to a screen,
 * and scans by setting a field and firing its Done action. It then waits on a condition, because
 * rows and alerts appear only after the server answers. Alerts are answered through tapYes and
 * tapOk, which idle the main looper, and the order numbers, users and step ids asserted here come
 * from the stub server's data.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.TextView;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.Spinner;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import rallalia.nonstopio.hht.AppModules.Ecommerce.ConsumableDialogFragment;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomErrorMonitorScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomJobListScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomTaskJobListScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.HandoverTPLListScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.HandoverToTPLScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.OrderConfirmationScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.PackingDetailsScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.PackingScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.WarehouseStatgingScreen;

/** E-commerce orders: confirmation and revert, packing, staging, handover to 3PL, consumables, error monitor. */
public class EcommerceOrdersJobsTest extends EcommerceJobTest {

    @Test
    public void orderConfirmationListsTheOrderAndASwipeRevertsIt() {
        // As ADMIN, the outbound menu shows cards, and the order confirmation card opens
        // OrderConfirmationScreen.
        OrderConfirmationScreen orders = outboundCard(signIn("ADMIN", "admin123"), R.id.order_confirmation, OrderConfirmationScreen.class);
        RecyclerView rows = orders.findViewById(R.id.recycler_view);
        enter(orders, R.id.bookingValue, "SO2001");
        // The adapter is null until the first answer arrives, so the null check must come before
        // the count; SO2001 yields two rows.
        waitUntil("order rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        // holder lays the list out at 1000 by 1000 first, without which the view holder for
        // position 0 would not exist.
        View first = holder(rows, 0).itemView;
        // Booking, product, quantity, brand and priority joined by spaces; an id naming a
        // ViewGroup yields its child texts run together.
        assertEquals("SO2001 P100 2 Acme High", text(first, R.id.booking) + " " + text(first, R.id.ProductValue) + " "
                + text(first, R.id.qty) + " " + text(first, R.id.brandName) + " " + text(first, R.id.priorityValue));

        // Calls the screen's swipe callback with the first row's holder and LEFT, which raises the
        // revert question that tapYes accepts.
        orders.onSwiped(holder(rows, 0), ItemTouchHelper.LEFT, 0);
        tapYes();
        assertEquals("Order SO2001 reverted to QC", awaitAlert());
        // A revert clears the whole list, so SO2001 must be entered again before the second row
        // can be swiped.
        assertEquals(0, rows.getAdapter().getItemCount());
        // The step instance id goes out both as query and as JSON body; the first row's Packing
        // step reverts to QC.
        assertEquals("stepInstanceId=WS-SO2001-Packing", last("/api/OrderProcessing/RevertOrder").query);
        assertEquals("{\"stepInstanceId\":\"WS-SO2001-Packing\"}", last("/api/OrderProcessing/RevertOrder").body);
        tapOk();

        enter(orders, R.id.bookingValue, "SO2001");
        waitUntil("order rows again", () -> rows.getAdapter().getItemCount() == 2);
        // Position 1 reverts to Picking instead, so the revert target follows the swiped row, not
        // the order.
        orders.onSwiped(holder(rows, 1), ItemTouchHelper.LEFT, 1);
        tapYes();
        assertEquals("Order SO2001 reverted to Picking", awaitAlert());
    }

    @Test
    public void packingPutsTheProductsInNewPackagesAndConfirms() throws Exception {
        // The packing card opens the same OrderConfirmationScreen class, but there a booking opens
        // PackingScreen rather than listing rows.
        OrderConfirmationScreen orders = outboundCard(signIn("ADMIN", "admin123"), R.id.packing, OrderConfirmationScreen.class);
        enter(orders, R.id.bookingValue, "SO2001");
        waitUntil("packing screen", () -> shadowOf(orders).peekNextStartedActivity() != null);
        PackingScreen packing = next(orders, PackingScreen.class);
        assertEquals("Jl. Sudirman 1, Jakarta", text(packing, R.id.addressValue));
        // Before any packages are saved; after a result comes back the label reads "Package Count
        // : 1", with a space before the colon.
        assertEquals("Package Count: 0", text(packing, R.id.packagesCount));
        click(packing, R.id.viewPackages);
        waitUntil("packages screen", () -> shadowOf(packing).peekNextStartedActivity() != null);
        // Kept so the details screen's result can be handed back to PackingScreen further down.
        Intent opened = shadowOf(packing).peekNextStartedActivity();
        PackingDetailsScreen packages = next(packing, PackingDetailsScreen.class);

        RecyclerView rows = packages.findViewById(R.id.recycler_view);
        // type fills the count without Enter; Add then posts packagesCount=2 and two package rows
        // appear.
        type(packages, R.id.bookingValue, "2");
        click(packages, R.id.buttonAdd);
        waitUntil("two packages", () -> rows.getAdapter().getItemCount() == 2);
        assertEquals("workflowStepInstanceId=WS-SO2001-Packing&packagesCount=2", last("/api/Packing/AddPackages").query);
        // Swiping the second row deletes package SO2001-2, the order number followed by that
        // package's number.
        packages.onSwiped(holder(rows, 1), ItemTouchHelper.LEFT, 1);
        tapYes();
        waitUntil("package deleted", () -> rows.getAdapter().getItemCount() == 1);
        assertEquals("workflowStepInstanceId=WS-SO2001-Packing&packageId=SO2001-2", last("/api/Packing/DeletePackage").query);

        // Clicking the remaining package opens a dialog of the order's products, whose first two
        // rows are both checked.
        holder(rows, 0).itemView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Dialog products = ShadowDialog.getLatestDialog();
        RecyclerView productRows = products.findViewById(R.id.recyclerViewProduct);
        for (int i = 0; i < 2; i++) {
            ((CheckBox) holder(productRows, i).itemView.findViewById(R.id.checkbox1)).setChecked(true);
        }
        products.findViewById(R.id.buttonOk).performClick();
        // Gives the dialog's OK time to take effect before Save is pressed.
        idleFor(300);
        // Counting requests before Save lets the wait tell the save request from earlier ones, and
        // isFinishing shows the details screen closed.
        int sent = server.received().size();
        click(packages, R.id.buttonSave);
        waitUntil("packages saved", () -> server.received().size() > sent && packages.isFinishing());
        // First object's LineItemDetails[1].Items holds product, quantity and package, here P200,
        // 1 and SO2001-1.
        JSONArray items = new JSONArray(last("/api/Activity/SaveConfirm").body).getJSONObject(0)
                .getJSONArray("LineItemDetails").getJSONObject(1).getJSONArray("Items");
        assertEquals("P200 1 SO2001-1", items.getJSONObject(0).getString("FieldValue") + " "
                + items.getJSONObject(1).getString("FieldValue") + " " + items.getJSONObject(2).getString("FieldValue"));
        // Built activities do not pass results to each other, so the details screen's result
        // intent goes to PackingScreen by hand with code 201.
        shadowOf(packing).receiveResult(opened, 201, shadowOf(packages).getResultIntent());
        assertEquals("Package Count : 1", text(packing, R.id.packagesCount));
        click(packing, R.id.viewPackages);
        waitUntil("packages screen again", () -> shadowOf(packing).peekNextStartedActivity() != null);
        RecyclerView packed = next(packing, PackingDetailsScreen.class).findViewById(R.id.recycler_view);
        assertEquals(1, packed.getAdapter().getItemCount());

        // Clears earlier dialogs so the alert read next is the one raised by Confirm.
        ShadowDialog.reset();
        click(packing, R.id.buttonConfirm);
        assertEquals("Data confirmed successfully", awaitAlert());
        assertEquals("stepInstanceId=WS-SO2001-Packing&mode=confirm", last("/api/Activity/SaveConfirm").query);
        tapOk();
        assertTrue(packing.isFinishing());
        // Once confirmed, the order has left Packing, so scanning it again is refused with an
        // alert naming Staging.
        enter(orders, R.id.bookingValue, "SO2001");
        assertTrue(awaitAlert().startsWith("Order SO2001 is not at Packing"));
        assertTrue(alertText().contains("Staging"));
    }

    @Test
    public void handoverTo3plCreatesAJobAndHandsTheStagedOrdersOver() throws Exception {
        // As DISPATCHER, outbound opens HandoverToTPLScreen at once instead of the submenu with
        // cards.
        HomeScreen home = signIn("DISPATCHER", "dispatch123");
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        click(menu, R.id.outbound);
        HandoverToTPLScreen create = next(menu, HandoverToTPLScreen.class);
        Spinner partners = create.findViewById(R.id.orderType_spinner);
        // Three delivery partners load; selection 1 is sent as deliveryPartner=SiCepat.
        waitUntil("partners", () -> partners.getAdapter() != null && partners.getAdapter().getCount() == 3);
        partners.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        type(create, R.id.refValue, "REF-9");
        click(create, R.id.btnSave);
        waitUntil("dispatch job", () -> shadowOf(create).peekNextStartedActivity() != null);
        // datetime carries the current time, so only the part before it is compared.
        assertTrue(last("/api/Dispatch/CreateDispatchJob").query.startsWith("deliveryPartner=SiCepat&referenceNo=REF-9&datetime="));
        HandoverTPLListScreen handover = next(create, HandoverTPLListScreen.class);
        // The list screen's heading shows the new job number DSP-1.
        assertEquals("DSP-1", text(handover, R.id.headingText));

        enter(handover, R.id.bookingValue, "SO2003");
        // The first scan of SO2003 prefills 3 packages; taking 1 shows 1/3.
        packages(handover, "3", "1");
        RecyclerView rows = handover.findViewById(R.id.recycler_view);
        assertEquals("SO2003 1/3", text(holder(rows, 0).itemView, R.id.booking) + " " + text(holder(rows, 0).itemView, R.id.pkgs));
        enter(handover, R.id.bookingValue, "SO2003");
        // The second scan prefills the 2 still missing, and taking both raises the same row to 3/3
        // rather than adding one.
        packages(handover, "2", "2");
        assertEquals("3/3", text(holder(rows, 0).itemView, R.id.pkgs));
        enter(handover, R.id.bookingValue, "SO2002");
        packages(handover, "2", "2");
        // SO2002 adds a second row.
        assertEquals(2, rows.getAdapter().getItemCount());
        Menu actions = ((Toolbar) handover.findViewById(R.id.toolbar)).getMenu();
        assertTrue(actions.findItem(R.id.save).isVisible());
        assertTrue(actions.findItem(R.id.confirm).isVisible());
        handover.onOptionsItemSelected(new RoboMenuItem(R.id.save));
        waitUntil("saved", () -> "Data saved successfully".equals(ShadowToast.getTextOfLatestToast()));
        // Each order goes with its current step id: SO2003 is at Dispatch, SO2002 still at
        // Staging.
        assertEquals("{\"DPId\":\"DP-1\",\"DNo\":\"DSP-1\",\"SaveDetail\":[{\"ONo\":\"SO2003\",\"SId\":\"WS-SO2003-Dispatch\"},"
                + "{\"ONo\":\"SO2002\",\"SId\":\"WS-SO2002-Staging\"}]}", last("/api/Dispatch/Save").body);
        idleFor(800);

        ShadowDialog.reset();
        handover.onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        // Confirm is refused while the job holds a cancelled order; swiping row 1 removes SO2002
        // so the next Confirm succeeds.
        assertEquals("Some orders of this dispatch are cancelled", awaitAlert());
        tapOk();
        handover.onSwiped(holder(rows, 1), ItemTouchHelper.LEFT, 1);
        tapYes();
        waitUntil("cancelled line deleted", () -> rows.getAdapter().getItemCount() == 1);
        idleFor(800);
        ShadowDialog.reset();
        handover.onOptionsItemSelected(new RoboMenuItem(R.id.confirm));
        assertEquals("Data confirmed successfully", awaitAlert());
        tapOk();
        assertTrue(handover.isFinishing());

        click(create, R.id.viewDispatchJob);
        // jobList builds the list from the intent the View button started, and asserts its target
        // class.
        ActivityController<EcomJobListScreen> list = jobList(create);
        RecyclerView jobs = list.get().findViewById(R.id.recycler_view);
        waitUntil("dispatch jobs", () -> jobs.getAdapter() != null && jobs.getAdapter().getItemCount() == 1);
        holder(jobs, 0).itemView.performClick();
        HandoverTPLListScreen details = next(list.get(), HandoverTPLListScreen.class);
        RecyclerView lines = details.findViewById(R.id.recycler_view);
        waitUntil("job's orders", () -> lines.getAdapter() != null && lines.getAdapter().getItemCount() == 1);
        // After confirming, the saved job lists only SO2003, fully handed over at 3/3.
        assertEquals("SO2003 3/3", text(holder(lines, 0).itemView, R.id.booking) + " " + text(holder(lines, 0).itemView, R.id.pkgs));
        // Ends the list's lifecycle in order before the test finishes.
        list.pause().stop().destroy();
    }

    @Test
    public void handoverTakesAnotherOrdersPackageAfterAFullyScannedOrder() {
        HomeScreen home = signIn("DISPATCHER", "dispatch123");
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        click(menu, R.id.outbound);
        // Package barcodes are the order number and package number; each scan counts one package.
        HandoverTPLListScreen handover = newDispatchJob(next(menu, HandoverToTPLScreen.class));
        RecyclerView rows = handover.findViewById(R.id.recycler_view);
        String[][] scans = {{"SO2002-1", "SO2002 1/2"}, {"SO2002-2", "SO2002 2/2"}, {"SO2003-1", "SO2003 1/3"}};
        for (String[] scan : scans) {
            enter(handover, R.id.bookingValue, scan[0]);
            // The last row is checked because a scan of a new order appends a row; SO2003-1 after
            // SO2002 reaches 2/2 makes the second.
            waitUntil(scan[1], () -> {
                if (rows.getAdapter() == null) return false;
                View last = holder(rows, rows.getAdapter().getItemCount() - 1).itemView;
                return scan[1].equals(text(last, R.id.booking) + " " + text(last, R.id.pkgs));
            });
        }
        assertEquals(2, rows.getAdapter().getItemCount());
    }

    @Test
    public void consumablesAreRecordedOnTheHandedOverOrder() {
        // As ADMIN, the handover_to card leads to the same create screen the dispatcher reaches
        // directly.
        HandoverTPLListScreen handover = newDispatchJob(outboundCard(signIn("ADMIN", "admin123"), R.id.handover_to, HandoverToTPLScreen.class));

        enter(handover, R.id.bookingValue, "SO2002");
        // Scanning an order opens the consumables dialog, whose Cancel and Confirm must both lie
        // inside its window.
        ConsumableDialogFragment cancelled = consumableDialog(handover);
        assertButtonsShow(cancelled);
        consumable(cancelled, "8990001");
        // Cancel closes the dialog and deletes every consumable recorded for SO2002 by order
        // number.
        click(cancelled, R.id.buttonCancel);
        waitUntil("consumables removed", () -> !cancelled.isAdded());
        assertEquals("orderNo=SO2002", last("/api/Consumable/DeleteConsumableInventoryByOrderNo").query);

        enter(handover, R.id.bookingValue, "SO2003");
        ConsumableDialogFragment dialog = consumableDialog(handover);
        RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        consumable(dialog, "8990001");
        // The same barcode twice keeps one row, so consumable waits on a row count or quantity
        // change.
        consumable(dialog, "8990001");
        assertEquals(1, rows.getAdapter().getItemCount());
        // The greedy pattern drops everything up to the last "&w", so
        // "a=1&workflowStepInstanceId=X" becomes "workflowStepInstanceId=X".
        assertEquals("workflowStepInstanceId=WS-SO2003-Dispatch", last("/api/Consumable/AddConsumable").query.replaceAll(".*&(w)", "$1"));
        dialog.onSwiped(holder(rows, 0), ItemTouchHelper.LEFT, 0);
        tapYes();
        waitUntil("consumable deleted", () -> rows.getAdapter().getItemCount() == 0);
        consumable(dialog, "8990001");
        ((TextView) dialog.getView().findViewById(R.id.actualPack)).setText("3");
        click(dialog, R.id.buttonConfirm);
        assertTrue(!dialog.isAdded());
        RecyclerView lines = handover.findViewById(R.id.recycler_view);
        assertEquals("SO2003 1", text(holder(lines, 0).itemView, R.id.booking) + " " + text(holder(lines, 0).itemView, R.id.qty));
    }

    /** Saves a dispatch job with the first partner and opens its order list. */
    private static HandoverTPLListScreen newDispatchJob(HandoverToTPLScreen create) {
        // Only waits for partners to load, so the spinner's default first partner is saved.
        waitUntil("partners", () -> ((Spinner) create.findViewById(R.id.orderType_spinner)).getAdapter() != null);
        click(create, R.id.btnSave);
        waitUntil("dispatch job", () -> shadowOf(create).peekNextStartedActivity() != null);
        return next(create, HandoverTPLListScreen.class);
    }

    private static ConsumableDialogFragment consumableDialog(HandoverTPLListScreen handover) {
        // The dialog is shown under the tag "fragment_edit_name" once the scan's answer arrives,
        // hence the wait.
        waitUntil("consumables asked", () -> handover.getSupportFragmentManager().findFragmentByTag("fragment_edit_name") != null);
        return (ConsumableDialogFragment) handover.getSupportFragmentManager().findFragmentByTag("fragment_edit_name");
    }

    private static void consumable(ConsumableDialogFragment dialog, String barcode) {
        RecyclerView rows = dialog.getView().findViewById(R.id.recycler_view);
        int before = rows.getAdapter().getItemCount();
        // The first row's quantity is noted so a repeated barcode, which raises the quantity
        // without adding a row, is also detected; with no rows there is nothing to read.
        String shown = before == 0 ? "" : text(holder(rows, 0).itemView, R.id.qty);
        TextView field = dialog.getView().findViewById(R.id.barcodeValue);
        field.setText(barcode);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
        // && binds tighter than ||, so the quantity is read only when a row existed before the
        // scan.
        waitUntil("consumable added", () -> rows.getAdapter().getItemCount() > before
                || before > 0 && !text(holder(rows, 0).itemView, R.id.qty).equals(shown));
    }

    private static void packages(HandoverTPLListScreen handover, String prefilled, String count) {
        // The package-count sheet is the screen's first fragment and appears only after the scan
        // is answered.
        waitUntil("package count asked", () -> !handover.getSupportFragmentManager().getFragments().isEmpty());
        View sheet = handover.getSupportFragmentManager().getFragments().get(0).getView();
        // prefilled is the count the screen suggests, checked before it is overwritten.
        assertEquals(prefilled, ((TextView) sheet.findViewById(R.id.actualPack)).getText().toString());
        ((TextView) sheet.findViewById(R.id.actualPack)).setText(count);
        sheet.findViewById(R.id.buttonOk).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void warehouseStagingStagesAPackedOrderAndRefusesOthers() {
        // Warehouse staging is reached through its outbound card as ADMIN.
        WarehouseStatgingScreen staging = outboundCard(signIn("ADMIN", "admin123"), R.id.warehouse_staging, WarehouseStatgingScreen.class);
        enter(staging, R.id.bookingValue, "SO2001");
        // SO2001 is not packed yet, and the alert names its current step, Packing.
        assertTrue(awaitAlert().startsWith("Order SO2001 is not packed"));
        assertTrue(alertText().contains("Packing"));
        tapOk();

        RecyclerView rows = staging.findViewById(R.id.recycler_view);
        enter(staging, R.id.bookingValue, "SO2002");
        waitUntil("staged row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        // SO2002 is staged by order number and listed as one row.
        assertEquals("OrderNo=SO2002", last("/api/WhStaging/ProcessWHStaging").query);
        assertEquals("SO2002", text(holder(rows, 0).itemView, R.id.booking));
        // Scanning SO2002 once more is refused, now naming Dispatch as its step.
        enter(staging, R.id.bookingValue, "SO2002");
        assertTrue(awaitAlert().startsWith("Order SO2002 is not packed"));
        assertTrue(alertText().contains("Dispatch"));
    }

    @Test
    public void errorMonitorSendsCheckedOrAllPickingErrorsBack() {
        HomeScreen home = signIn("ADMIN", "admin123");
        // The error monitor opens from the home screen's options menu, not from a card.
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_monitor));
        EcomErrorMonitorScreen monitor = next(home, EcomErrorMonitorScreen.class);
        RecyclerView rows = monitor.findViewById(R.id.recycler_view);
        waitUntil("errors", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        // The first load asks with empty job and user filters, page size 100 from row 0.
        assertEquals("JobNo=&User=&PageSize=100&Rowno=0", last("/api/v1/Lite/GetPickingSynError").query);

        // Searching by user ADMIN leaves two of the three errors.
        type(monitor, R.id.search_editText, "ADMIN");
        click(monitor, R.id.search_image_button);
        waitUntil("errors of ADMIN", () -> rows.getAdapter().getItemCount() == 2);
        ((CheckBox) holder(rows, 1).itemView.findViewById(R.id.checkbox1)).setChecked(true);
        click(monitor, R.id.buttonRetry);
        assertEquals("1 picking job(s) sent again", awaitAlert());
        assertEquals("[{\"Id\":\"SE-2\",\"JobNo\":\"SO1002\",\"WorkFlowStepInstanceId\":\"WS-SO1002-Picking\"}]",
                last("/api/v1/Lite/PickingSynErrorConfirm/").body);
        tapOk();
        // Pressing OK reloads the list, leaving one error.
        waitUntil("errors reloaded", () -> rows.getAdapter().getItemCount() == 1);

        // The next search lists two errors, and Retry All sends both, leaving none.
        click(monitor, R.id.search_image_button);
        waitUntil("all errors", () -> rows.getAdapter().getItemCount() == 2);
        click(monitor, R.id.buttonRetryAll);
        assertEquals("2 picking job(s) sent again", awaitAlert());
        tapOk();
        waitUntil("no errors left", () -> rows.getAdapter().getItemCount() == 0);
    }

    @Test
    public void inboundScreensOpenAsTheirHiddenCardWouldOpenThem() {
        signIn("ADMIN", "admin123");
        // Builds the inbound submenu directly with the title extra its heading shows, since no
        // visible card leads there.
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EcommerceInSubMenuScreen.class).putExtra("title", "Inbound");
        EcommerceInSubMenuScreen inbound = Robolectric.buildActivity(EcommerceInSubMenuScreen.class, intent).setup().get();
        assertEquals("Inbound", text(inbound, R.id.headingText));
        click(inbound, R.id.receiving);
        EcomTaskJobListScreen tasks = next(inbound, EcomTaskJobListScreen.class);
        RecyclerView allocated = tasks.findViewById(R.id.recycler_allocated_view);
        assertTrue(allocated.getAdapter().getItemCount() > 0);
        // Switches to unallocated and back before clicking the first allocated job.
        click(tasks, R.id.unallocated_button);
        click(tasks, R.id.allocated_button);
        holder(allocated, 0).itemView.performClick();
        // The opened screen gets the job number as title and Task set true.
        Intent opened = shadowOf(tasks).getNextStartedActivity();
        assertEquals("JOB-RCVS00450432", opened.getStringExtra("title"));
        assertTrue(opened.getBooleanExtra("Task", false));
        // Putaway on the same submenu also opens the task job list.
        click(inbound, R.id.putaway);
        next(inbound, EcomTaskJobListScreen.class);
    }
}
