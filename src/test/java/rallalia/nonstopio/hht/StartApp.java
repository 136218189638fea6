/*
 * Drives the app from its launcher screen the way a person would, using the JobTest helpers
 * (idleFor, next, type, click, waitUntil) on Robolectric's main looper. Each stage is captured
 * before the next one starts, so a run that stops early still leaves the screenshots it already
 * took. The sign-in steps run only when a tenant property is given. The run ends on the sign-in
 * screen if the server answers with the error layout, and on the home screen once it opens.
 */
package rallalia.nonstopio.hht;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The start command's host part: starts the launcher activity SplashScreen under Robolectric with
 * the stand-in server running, follows the screens it opens, prints which one shows and writes a
 * screenshot of each to target/screens. With -Dhht.tenant, -Dhht.user and -Dhht.password it also
 * sets the server and signs in, as a user would.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp extends JobTest {
    /**
     * Counts screenshots within the run and prefixes each file name with the count, so the files
     * sort in the order they were taken; the first is 1-SplashScreen.png.
     */
    private int shot;

    @Test
    public void start() throws IOException {
        // setup() takes the activity through create, start and resume, so its window has a decor
        // view that can be drawn.
        Activity screen = Robolectric.buildActivity(SplashScreen.class).setup().get();
        show(screen);
        // Moves the clock on 1600 ms before expecting the splash screen to have started
        // SignInActivity.
        idleFor(1600);
        Activity signIn = next(screen, SignInActivity.class);
        show(signIn);
        String tenant = System.getProperty("hht.tenant", "");
        // An empty property counts the same as an absent one, so the run ends after the sign-in
        // screenshot.
        if (tenant.isEmpty()) {
            return;
        }
        type(signIn, R.id.token_editText, tenant);
        click(signIn, R.id.save_button);
        // The tenant's confirmation dialog appears only after the server answers, so the OK button
        // is clicked only once it exists.
        waitUntil("the tenant's server", () -> ShadowDialog.getLatestDialog().findViewById(R.id.text_ok) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.text_ok).performClick();
        type(signIn, R.id.username_editText, System.getProperty("hht.user", ""));
        type(signIn, R.id.password_editText, System.getProperty("hht.password", ""));
        click(signIn, R.id.sign_in_button);
        // The wait ends at whichever comes first: an activity started by sign-in or the error
        // layout becoming visible.
        waitUntil("sign-in", () -> shadowOf(signIn).peekNextStartedActivity() != null
                || signIn.findViewById(R.id.error_layout).getVisibility() == View.VISIBLE);
        // With no activity started, the error layout is what is showing, so that screen is
        // captured and the run stops.
        if (shadowOf(signIn).peekNextStartedActivity() == null) {
            show(signIn);
            return;
        }
        Activity home = next(signIn, HomeScreen.class);
        // A dialog stays up while master data loads; each check moves the clock 100 ms and
        // finishes once the latest dialog is no longer showing.
        waitUntil("master data", () -> {
            idleFor(100);
            return !ShadowDialog.getLatestDialog().isShowing();
        });
        show(home);
    }

    /**
     * A showing dialog covers the activity, so its window is drawn instead of the activity's.
     */
    private void show(Activity activity) throws IOException {
        Dialog dialog = ShadowDialog.getLatestDialog();
        View view = dialog != null && dialog.isShowing() ? dialog.getWindow().getDecorView()
                : activity.getWindow().getDecorView();
        File file = new File("target/screens", ++shot + "-" + activity.getClass().getSimpleName() + ".png");
        file.getParentFile().mkdirs();
        // A view that was never laid out reports 0 by 0, and createBitmap rejects a zero size, so
        // each side is at least 1.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        // PNG compression ignores the quality value; try-with-resources closes the file even if
        // compress fails.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Showing: " + activity.getClass().getSimpleName() + "  (" + file + ")");
    }
}
