/*
 * Drives sign-in from an empty app. It covers the tenant key lookup that stores the server
 * address, the token request and what it stores, the dialog that ends a session open elsewhere,
 * and logout. Tests read results from preferences, the user-rights table, home card visibility and
 * the requests the server logged. Refusals are checked through the sign-in screen's error layout,
 * read by errorShown and errorText, and through the absence of requests or stored values.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.stream.Collectors;

import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.Utils.Helper;
import stubs.WmsServer;

/** Setting the server by tenant key, signing in, ending the other session, logging out. */
public class SignInJobsTest extends JobTest {

    @Test
    public void tenantKeySetsTheServer() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The splash screen moves on only after delayed work, so the clock is run past it.
        idleFor(1600);
        SignInActivity signIn = next(splash, SignInActivity.class);

        // The key is typed in lowercase; the request path keeps it as typed, while the stored key
        // is upper case.
        type(signIn, R.id.token_editText, "demo");
        click(signIn, R.id.save_button);
        // BaseURL stays empty until the tenant answer is stored, which is what the wait watches.
        waitUntil("tenant info", () -> !prefs.getString(Helper.BaseURL).isEmpty());

        assertEquals(BASE_URL, prefs.getString(Helper.BaseURL));
        assertEquals("DEMO", prefs.getString(Helper.TokenKey));
        // The tenant lookup is the first request the server received.
        assertEquals("/api/v1/GetTenantInfo/demo", server.received().get(0).path);
    }

    @Test
    public void unknownKeyIsRefusedAndFailedHostIsRetried() {
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.token_editText, "NOPE");
        click(signIn, R.id.save_button);
        waitUntil("error shown", () -> errorShown(signIn));
        // An unknown key shows the app's message and leaves the server address unset.
        assertEquals(signIn.getString(R.string.incorrect_token_key), errorText(signIn));
        assertEquals("", prefs.getString(Helper.BaseURL));

        server.clearReceived();
        // The next tenant lookup fails once. The app then asks a second host, and the host list
        // shows that order.
        server.failOnce("api/v1/GetTenantInfo/{key}");
        type(signIn, R.id.token_editText, TENANT_KEY);
        click(signIn, R.id.save_button);
        waitUntil("tenant info", () -> !prefs.getString(Helper.BaseURL).isEmpty());
        assertEquals(BASE_URL, prefs.getString(Helper.BaseURL));
        assertEquals(List.of("tokenapi.example", "tokenapi-alt.example"),
                server.received().stream().map(r -> r.host).collect(Collectors.toList()));
    }

    @Test
    public void signInStoresTheSessionAndRights() {
        HomeScreen home = signIn("clerk", "clerk123");

        // The token request is the first one sign-in sends.
        WmsServer.Received token = server.received().get(0);
        assertEquals("POST", token.method);
        assertEquals("/token", token.path);
        // A form body with the password grant.
        assertTrue(token.body, token.body.contains("username=clerk") && token.body.contains("password=clerk123")
                && token.body.contains("grant_type=password"));
        assertFalse(prefs.getString(Helper.AccessToken).isEmpty());
        // The user name is stored in upper case although it was typed in lower case.
        assertEquals("CLERK", prefs.getString(Helper.Username));
        assertEquals("1", prefs.getString(Helper.DefaultOfficeId));
        // Access flags are kept as text: "False" here for this user.
        assertEquals("False", prefs.getString(Helper.IswhproductmovementAccessRights));
        assertTrue(prefs.getBoolean(Helper.LoggedIn));
        List<UserRights> rights = db.userRightsDao().getAll();
        // The clerk has one rights row, which allows save but not confirm.
        assertEquals(1, rights.size());
        assertEquals("PICKING", rights.get(0).getActivityName());
        assertTrue(rights.get(0).isSave());
        assertFalse(rights.get(0).isConfirm());

        // Home cards follow the rights: the clerk sees inventory query and warehouse activity, but
        // not the movement and putaway cards.
        assertEquals(View.VISIBLE, home.findViewById(R.id.inventory_query).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.warehouse_activity).getVisibility());
        for (int card : new int[] {R.id.product_movement, R.id.package_movement, R.id.direct_putaway}) {
            assertEquals(View.GONE, home.findViewById(card).getVisibility());
        }

        // Started again while signed in, the app goes straight to the home screen.
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        idleFor(1600);
        next(splash, HomeScreen.class);
    }

    @Test
    public void signInRefusesEmptyFieldsAndWrongPassword() {
        // The server address is set directly, so sign-in goes straight to the token request.
        prefs.addString(Helper.BaseURL, BASE_URL);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        type(signIn, R.id.username_editText, "ADMIN");
        click(signIn, R.id.sign_in_button);
        // With the password empty, the field gets an error and nothing is sent.
        assertNotNull(((EditText) signIn.findViewById(R.id.password_editText)).getError());
        assertTrue(server.received().isEmpty());

        type(signIn, R.id.password_editText, "wrong");
        click(signIn, R.id.sign_in_button);
        waitUntil("error shown", () -> errorShown(signIn));
        // The message comes from the server's answer.
        assertEquals("The user name or password is incorrect.", errorText(signIn));
        assertEquals("", prefs.getString(Helper.AccessToken));
        assertFalse(prefs.getBoolean(Helper.LoggedIn));
    }

    @Test
    public void signInEndsTheOtherSession() {
        signIn("ADMIN", "admin123");
        String firstToken = prefs.getString(Helper.AccessToken);
        server.clearReceived();

        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        // The latest dialog before signing in, kept so the wait can tell the new dialog from it.
        Dialog progress = ShadowDialog.getLatestDialog();
        type(signIn, R.id.username_editText, "ADMIN");
        type(signIn, R.id.password_editText, "admin123");
        click(signIn, R.id.sign_in_button);
        // Waits for a different dialog that has an OK button: the already-signed-in prompt.
        waitUntil("already-logged-in dialog", () -> ShadowDialog.getLatestDialog() != progress
                && ShadowDialog.getLatestDialog().findViewById(R.id.text_ok) != null);
        assertEquals(signIn.getString(R.string.already_signed_in_elsewhere),
                ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.subTitle_textView)).getText().toString());
        // Confirming it ends the other session and completes sign-in.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        waitUntil("home", () -> shadowOf(signIn).peekNextStartedActivity() != null);
        next(signIn, HomeScreen.class);

        String newToken = prefs.getString(Helper.AccessToken);
        assertNotEquals(firstToken, newToken);
        WmsServer.Received kill = server.received().stream()
                .filter(r -> r.path.equals("/api/v1/Account/KillSession")).findFirst().get();
        // KillSession is authorized with the new token, not the first one.
        assertEquals("bearer " + newToken, kill.header("Authorization"));
    }

    @Test
    public void logoutKeepsOnlyTheServer() {
        // The tenant key is stored first so the test can show that logout keeps it.
        prefs.addString(Helper.TokenKey, TENANT_KEY);
        HomeScreen home = signIn("ADMIN", "admin123");
        String token = prefs.getString(Helper.AccessToken);

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_logout));
        // Logout asks for confirmation, and OK goes on.
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        waitUntil("sign-in", () -> shadowOf(home).peekNextStartedActivity() != null);
        next(home, SignInActivity.class);

        assertTrue(server.received().stream().anyMatch(r -> r.path.equals("/api/v1/Account/Logoff")
                && ("bearer " + token).equals(r.header("Authorization"))));
        // Only the server address and tenant key survive; the token and the logged-in flag are
        // cleared.
        assertEquals(BASE_URL, prefs.getString(Helper.BaseURL));
        assertEquals(TENANT_KEY, prefs.getString(Helper.TokenKey));
        assertEquals("", prefs.getString(Helper.AccessToken));
        assertFalse(prefs.getBoolean(Helper.LoggedIn));
    }

    /**
     * The sign-in screen shows errors in its own layout rather than in an alert.
     */
    private static boolean errorShown(Activity activity) {
        return activity.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE;
    }

    private static String errorText(Activity activity) {
        return ((TextView) activity.findViewById(R.id.error_textView)).getText().toString();
    }
}
