package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.json.JSONArray;
import org.junit.Test;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomErrorMonitorScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomTaskJobListScreen;
import stubs.WmsServer;

/** The picking sync error monitor from the home menu, and the e-commerce inbound screens. */
public class EcomErrorMonitorJobsTest extends JobTest {

    @Test
    public void errorMonitorSearchesByUserAndRetriesCheckedThenAll() throws Exception {
        HomeScreen home = signIn("ADMIN", "admin123");
        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_monitor));
        EcomErrorMonitorScreen monitor = next(home, EcomErrorMonitorScreen.class);
        RecyclerView list = monitor.findViewById(R.id.recycler_view);
        waitUntil("the error list", () -> jobNumbers(list).size() == 3);

        type(monitor, R.id.search_editText, "admin");
        click(monitor, R.id.search_image_button);
        waitUntil("the user's errors", () -> jobNumbers(list).equals(List.of("ORD-5001", "ORD-5003")));
        assertTrue(last("GetPickingSynError").query.contains("User=admin"));

        ((CheckBox) list.getChildAt(0).findViewById(R.id.checkbox1)).performClick();
        ShadowDialog.reset();
        click(monitor, R.id.buttonRetry);
        JSONArray sent = new JSONArray(awaitOk().body);
        assertEquals(1, sent.length());
        assertEquals("PSE-1", sent.getJSONObject(0).getString("Id"));
        assertEquals("WS-5001-PICK", sent.getJSONObject(0).getString("WorkFlowStepInstanceId"));
        waitUntil("the list without the retried error", () -> jobNumbers(list).equals(List.of("ORD-5003")));

        ShadowDialog.reset();
        click(monitor, R.id.buttonRetryAll);
        assertEquals(1, new JSONArray(awaitOk().body).length());
        waitUntil("the empty list", () -> monitor.findViewById(R.id.empty_view).getVisibility() == View.VISIBLE);
        // the search's second press clears the filter: only CLERK's error is left on the server
        click(monitor, R.id.search_image_button);
        waitUntil("the other user's error", () -> jobNumbers(list).equals(List.of("ORD-5002")));
    }

    @Test
    public void inboundMenuOpensTheReceivingJobList() {
        HomeScreen home = signIn("ADMIN", "admin123");
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        assertEquals(View.GONE, menu.findViewById(R.id.inbound).getVisibility());
        // the card's own click, as it would start the screen if shown
        click(menu, R.id.inbound);
        EcommerceInSubMenuScreen inbound = next(menu, EcommerceInSubMenuScreen.class);
        assertEquals(menu.getString(R.string.inbound_menu), ((TextView) inbound.findViewById(R.id.headingText)).getText());
        click(inbound, R.id.receiving);
        EcomTaskJobListScreen jobs = next(inbound, EcomTaskJobListScreen.class);
        assertEquals(inbound.getString(R.string.activity_title_receiving),
                ((TextView) jobs.findViewById(R.id.headingText)).getText());
    }

    /** Clicks OK on the alert the retry answer shows and returns the retry request. */
    private WmsServer.Received awaitOk() {
        waitUntil("the retry answer", () -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d != null && d.findViewById(R.id.text_ok) != null;
        });
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subTitle_textView)).getText()
                .toString().endsWith("picking job(s) sent again"));
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        return last("PickingSynErrorConfirm");
    }

    private static List<String> jobNumbers(RecyclerView list) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.title)).getText().toString());
        }
        return out;
    }

    private WmsServer.Received last(String pathPart) {
        return server.received().stream().filter(r -> r.path.contains(pathPart))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no request to " + pathPart));
    }
}
