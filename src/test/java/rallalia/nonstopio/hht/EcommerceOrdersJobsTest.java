package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;

import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomErrorMonitorScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomTaskJobListScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.OrderConfirmationScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.WarehouseStatgingScreen;

/** E-commerce orders: confirmation and revert, packing, staging, handover to 3PL, consumables, error monitor. */
public class EcommerceOrdersJobsTest extends EcommerceJobTest {

    @Test
    public void orderConfirmationListsTheOrderAndASwipeRevertsIt() {
        OrderConfirmationScreen orders = outboundCard(signIn("ADMIN", "admin123"), R.id.order_confirmation, OrderConfirmationScreen.class);
        RecyclerView rows = orders.findViewById(R.id.recycler_view);
        enter(orders, R.id.bookingValue, "OUT-2001");
        waitUntil("order rows", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 2);
        View first = holder(rows, 0).itemView;
        assertEquals("OUT-2001 P100 2 Acme High", text(first, R.id.booking) + " " + text(first, R.id.ProductValue) + " "
                + text(first, R.id.qty) + " " + text(first, R.id.brandName) + " " + text(first, R.id.priorityValue));

        orders.onSwiped(holder(rows, 0), ItemTouchHelper.LEFT, 0);
        tapYes();
        assertEquals("Order OUT-2001 reverted to QC", awaitAlert());
        assertEquals(0, rows.getAdapter().getItemCount());
        assertEquals("stepInstanceId=WS-OUT-2001-Packing", last("/api/OrderProcessing/RevertOrder").query);
        assertEquals("{\"stepInstanceId\":\"WS-OUT-2001-Packing\"}", last("/api/OrderProcessing/RevertOrder").body);
        tapOk();

        enter(orders, R.id.bookingValue, "OUT-2001");
        waitUntil("order rows again", () -> rows.getAdapter().getItemCount() == 2);
        orders.onSwiped(holder(rows, 1), ItemTouchHelper.LEFT, 1);
        tapYes();
        assertEquals("Order OUT-2001 reverted to Picking", awaitAlert());
    }

    @Test
    public void warehouseStagingStagesAPackedOrderAndRefusesOthers() {
        WarehouseStatgingScreen staging = outboundCard(signIn("ADMIN", "admin123"), R.id.warehouse_staging, WarehouseStatgingScreen.class);
        enter(staging, R.id.bookingValue, "OUT-2001");
        assertTrue(awaitAlert().startsWith("Order OUT-2001 is not packed"));
        assertTrue(alertText().contains("Packing"));
        tapOk();

        RecyclerView rows = staging.findViewById(R.id.recycler_view);
        enter(staging, R.id.bookingValue, "OUT-2002");
        waitUntil("staged row", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        assertEquals("OrderNo=OUT-2002", last("/api/WhStaging/ProcessWHStaging").query);
        assertEquals("OUT-2002", text(holder(rows, 0).itemView, R.id.booking));
        enter(staging, R.id.bookingValue, "OUT-2002");
        assertTrue(awaitAlert().startsWith("Order OUT-2002 is not packed"));
        assertTrue(alertText().contains("Dispatch"));
    }

    @Test
    public void errorMonitorSendsCheckedOrAllPickingErrorsBack() {
        HomeScreen home = signIn("ADMIN", "admin123");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_monitor));
        EcomErrorMonitorScreen monitor = next(home, EcomErrorMonitorScreen.class);
        RecyclerView rows = monitor.findViewById(R.id.recycler_view);
        waitUntil("errors", () -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 3);
        assertEquals("JobNo=&User=&PageSize=100&Rowno=0", last("/api/v1/Lite/GetPickingSynError").query);

        type(monitor, R.id.search_editText, "ADMIN");
        click(monitor, R.id.search_image_button);
        waitUntil("errors of ADMIN", () -> rows.getAdapter().getItemCount() == 2);
        ((CheckBox) holder(rows, 1).itemView.findViewById(R.id.checkbox1)).setChecked(true);
        click(monitor, R.id.buttonRetry);
        assertEquals("1 picking job(s) sent again", awaitAlert());
        assertEquals("[{\"Id\":\"SE-2\",\"JobNo\":\"OUT-1002\",\"WorkFlowStepInstanceId\":\"WS-OUT-1002-Picking\"}]",
                last("/api/v1/Lite/PickingSynErrorConfirm/").body);
        tapOk();
        waitUntil("errors reloaded", () -> rows.getAdapter().getItemCount() == 1);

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
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), EcommerceInSubMenuScreen.class).putExtra("title", "Inbound");
        EcommerceInSubMenuScreen inbound = Robolectric.buildActivity(EcommerceInSubMenuScreen.class, intent).setup().get();
        assertEquals("Inbound", text(inbound, R.id.headingText));
        click(inbound, R.id.receiving);
        EcomTaskJobListScreen tasks = next(inbound, EcomTaskJobListScreen.class);
        RecyclerView allocated = tasks.findViewById(R.id.recycler_allocated_view);
        assertTrue(allocated.getAdapter().getItemCount() > 0);
        click(inbound, R.id.putaway);
        next(inbound, EcomTaskJobListScreen.class);
    }
}
