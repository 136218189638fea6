package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import stubs.WmsServer;

/**
 * Base of the job tests: each starts from the seeded stand-in server and an empty database, and
 * drives the real screens as a user does, running the main looper until Volley's answers arrive.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class JobTest {
    protected static final String TENANT_KEY = "DEMO";
    protected static final String BASE_URL = "https://wms.portal-two.example/";
    protected WmsServer server;
    protected PreferenceHelper prefs;
    protected AppDatabase db;

    @Before
    public void startFromSeed() throws PackageManager.NameNotFoundException {
        Application app = RuntimeEnvironment.getApplication();
        // Granted as on a set-up device, so no permission prompt comes before the screens a job opens.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        server = WmsServer.startOnce();
        server.reset();
        prefs = new PreferenceHelper(RuntimeEnvironment.getApplication());
        db = AppDatabase.getAppDatabase(RuntimeEnvironment.getApplication());
        db.clearAllTables();
    }

    /**
     * Cancels what this test's screens left on the request queue (a master sync still running),
     * so its answers are dropped instead of landing in the next test's database.
     */
    @After
    public void cancelRequestsLeftRunning() {
        App.getInstance().getRequestQueue().cancelAll(request -> true);
    }

    /** Runs posted main-thread work, waiting for other threads, until the condition holds. */
    public static void waitUntil(String what, BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 20000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > deadline) {
                fail("timed out waiting for " + what);
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    /** Lets the main looper's clock run on, for screens that post delayed work. */
    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** Opens the screen the given one started, as Android would, and checks which one it is. */
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started from " + from.getClass().getSimpleName(), intent);
        assertEquals(expected.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    public static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    public static void click(Activity activity, int id) {
        View view = activity.findViewById(id);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The dynamic field row whose label starts with the given text, in the first of the lists that has one. */
    protected static View fieldRow(Activity activity, String label, int... lists) {
        for (int list : lists) {
            ViewGroup rows = activity.findViewById(list);
            for (int i = 0; i < rows.getChildCount(); i++) {
                TextView name = rows.getChildAt(i).findViewById(R.id.field_label);
                if (name != null && name.getText().toString().startsWith(label)) return rows.getChildAt(i);
            }
        }
        throw new AssertionError("no field " + label);
    }

    /** Signs in as ADMIN and waits for the master data (the scanning configurations the screens need). */
    protected HomeScreen signedInAndSynced() {
        HomeScreen home = signIn("ADMIN", "admin123");
        waitUntil("master sync", () -> db.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert") != null);
        idleFor(600);
        return home;
    }

    /** The app's alert showing last, if any. */
    protected static Dialog latestDialog() {
        return ShadowDialog.getShownDialogs().stream().filter(Dialog::isShowing)
                .filter(d -> d.findViewById(R.id.subTitle_textView) != null).reduce((a, b) -> b).orElse(null);
    }

    /** The text of the app alert showing last, or "". */
    protected static String alertText() {
        Dialog dialog = latestDialog();
        return dialog == null ? "" : ((TextView) dialog.findViewById(R.id.subTitle_textView)).getText().toString();
    }

    /** The text of the app alert once one shows, letting the clock run for alerts the app posts late. */
    protected static String awaitAlert() {
        waitUntil("alert", () -> {
            idleFor(100);
            return !alertText().isEmpty();
        });
        return alertText();
    }

    /** The last request the server received whose path contains the given text. */
    protected WmsServer.Received last(String pathPart) {
        return server.received().stream().filter(r -> r.path.contains(pathPart))
                .reduce((a, b) -> b).orElseThrow(() -> new AssertionError("no request to " + pathPart));
    }

    /** Signs in through SignInActivity on the tenant's server and returns the home screen. */
    protected HomeScreen signIn(String user, String password) {
        prefs.addString(Helper.BaseURL, BASE_URL);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.username_editText, user);
        type(signIn, R.id.password_editText, password);
        click(signIn, R.id.sign_in_button);
        waitUntil("sign-in", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        return next(signIn, HomeScreen.class);
    }
}
