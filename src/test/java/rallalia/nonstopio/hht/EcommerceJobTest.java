package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomJobListScreen;
import stubs.WmsServer;

/** Base of the e-commerce job tests: the way to the e-commerce screens and the app's alerts. */
public abstract class EcommerceJobTest extends JobTest {

    /** Home → e-commerce → outbound → the card's screen. */
    protected <T extends Activity> T outboundCard(HomeScreen home, int card, Class<T> screen) {
        click(home, R.id.ecommerce);
        EcommerceMenuScreen menu = next(home, EcommerceMenuScreen.class);
        click(menu, R.id.outbound);
        EcommerceOutSubMenuScreen out = next(menu, EcommerceOutSubMenuScreen.class);
        click(out, card);
        return next(out, screen);
    }

    /** The list's row at the position, laid out as on a screen. */
    protected static RecyclerView.ViewHolder holder(RecyclerView rows, int position) {
        rows.measure(0, 0);
        rows.layout(0, 0, 1000, 1000);
        return rows.findViewHolderForAdapterPosition(position);
    }

    /** The app's two-button alert puts "yes" on its cancel view. */
    protected static void tapYes() {
        latestDialog().findViewById(R.id.text_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** A text view's text, or a row's text views' texts one after another, as they show. */
    protected static String text(View view, int id) {
        View shown = view.findViewById(id);
        if (!(shown instanceof ViewGroup)) return ((TextView) shown).getText().toString();
        StringBuilder texts = new StringBuilder();
        for (int i = 0; i < ((ViewGroup) shown).getChildCount(); i++) texts.append(((TextView) ((ViewGroup) shown).getChildAt(i)).getText());
        return texts.toString();
    }

    protected static void tapOk() {
        latestDialog().findViewById(R.id.text_ok).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected WmsServer.Received last(String path) {
        return server.received().stream().filter(r -> r.path.equals(path))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no request to " + path));
    }

    /** Types into the field and sends the scanner's Enter. */
    protected static void enter(Activity activity, int id, String text) {
        EditText field = activity.findViewById(id);
        field.setText(text);
        field.onEditorAction(EditorInfo.IME_ACTION_DONE);
    }

    /** Cancel and Confirm of a dialog fragment lie whole within its window. */
    protected static void assertButtonsShow(Fragment dialog) {
        for (int id : new int[]{R.id.buttonCancel, R.id.buttonConfirm}) {
            View button = dialog.getView().findViewById(id);
            Rect shown = new Rect();
            assertTrue(button.getGlobalVisibleRect(shown) && shown.height() == button.getHeight());
        }
    }

    protected static void click(Fragment fragment, int id) {
        fragment.getView().findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * The job list the screen opened; the test ends it as Android would, which unregisters its
     * refresh receiver from the process-wide broadcast manager.
     */
    protected static ActivityController<EcomJobListScreen> jobList(Activity from) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(EcomJobListScreen.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(EcomJobListScreen.class, intent).setup();
    }
}
