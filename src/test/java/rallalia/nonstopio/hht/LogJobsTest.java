/*
 * Checks the app's daily log file and its error reporting. Today's file is located through logDir
 * and LogFormat's date formatting. The tests then drive the share screen, the crash handler that a
 * SplashScreen start installs, and the send-logs alert, whose mail goes to a local SMTP receiver
 * listening on the port the app's resources name.
 */
package rallalia.nonstopio.hht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.LogFormat;
import stubs.SmtpReceiver;

/** The day's log file: written as the app runs, shared from the menu, and the crash and error reports. */
public class LogJobsTest extends JobTest {

    /**
     * Looks in the first external media directory when the app has one, otherwise under the
     * external storage root, with the same log subfolder either way.
     */
    private File logDir() {
        File dir = new File(android.os.Environment.getExternalStorageDirectory(), "SCM HHT/log");
        File[] media = App.getInstance().getExternalMediaDirs();
        if (media.length > 0) {
            dir = new File(media[0], "SCM HHT/log");
        }
        return dir;
    }

    private String todaysLog() throws Exception {
        // The name is "HHT-" plus the formatted date plus ".txt"; the share list shows the same
        // name without the extension.
        File file = new File(logDir(), "HHT-" + LogFormat.getFormattedTime(new Date()) + ".txt");
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    @Test
    public void theDaysLogIsSharedFromTheMenu() throws Exception {
        HomeScreen home = signIn("ADMIN", "admin123");
        // Signing in alone writes to the log, so the file exists before the share screen opens.
        assertTrue(todaysLog().contains("Login Success"));
        // A second, older log file, to show that only today's is preselected.
        Files.write(new File(logDir(), "HHT-2020-01-31.txt").toPath(), "older".getBytes(StandardCharsets.UTF_8));

        home.onOptionsItemSelected(new RoboMenuItem(R.id.action_share));
        ShareDataActivity share = next(home, ShareDataActivity.class);
        ListView files = share.findViewById(R.id.fileListView);
        String today = "HHT-" + LogFormat.getFormattedTime(new Date());
        @SuppressWarnings("unchecked")
        ArrayAdapter<String> names = (ArrayAdapter<String>) files.getAdapter();
        // Today's file is checked when the screen opens; the older one stays unchecked until
        // clicked.
        assertTrue(files.isItemChecked(names.getPosition(today)));
        int older = names.getPosition("HHT-2020-01-31");
        assertFalse(files.isItemChecked(older));
        // Clicking the row checks it, so two files go out.
        files.performItemClick(null, older, older);

        click(share, R.id.share_btn);
        // Sharing starts a chooser; the real send intent rides in its EXTRA_INTENT.
        Intent chooser = shadowOf(share).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, send.getAction());
        ArrayList<Uri> streams = send.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        assertEquals(2, streams.size());
        for (Uri stream : streams) {
            // Each stream is a content URI from the app's file provider, one per chosen file, and
            // the two differ.
            assertEquals("wmsecomm.scmprofit.hht.fileprovider", stream.getAuthority());
            String name = stream.getLastPathSegment();
            assertTrue(name, name.equals(today + ".txt") || name.equals("HHT-2020-01-31.txt"));
        }
        assertNotEquals(streams.get(0), streams.get(1));
    }

    @Test
    public void aCrashIsLoggedAndHandedOn() throws Exception {
        List<Throwable> handedOn = new ArrayList<>();
        // Installed before the splash screen starts, so this is the handler the app's own handler
        // passes the crash on to.
        Thread.setDefaultUncaughtExceptionHandler((thread, e) -> handedOn.add(e));
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        IllegalStateException crash = new IllegalStateException("scanner gone");

        // Calls whatever default handler is now set. The assertions show that it logs the stack
        // trace and hands the same throwable on.
        Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handedOn.get(0));
        String log = todaysLog();
        assertTrue(log.contains("Starting App"));
        assertTrue(log.contains("java.lang.IllegalStateException: scanner gone"));
        assertTrue(log.contains("Version Name : 1.0.53"));
        splash.finish();
    }

    @Test
    public void sendLogsMailsTheReport() throws Exception {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // The receiver must listen on the port the app mails to, read from the same resource.
        int port = Integer.parseInt(splash.getString(R.string.crash_mail_port));
        // Try-with-resources closes the receiver at the end, freeing the port.
        try (SmtpReceiver mailServer = new SmtpReceiver(port)) {
            AppAlerts.SendLogAlert(splash, "Could not read the task", v -> { }, "HHT : App Parsing Error Logs",
                    "org.json.JSONException: No value for PRCd");
            // In this flow, pressing the dialog's cancel view is what sends the report.
            ShadowDialog.getLatestDialog().findViewById(R.id.text_cancel).performClick();

            // The mail arrives asynchronously, so the test polls until the receiver holds it.
            waitUntil("the mail", () -> !mailServer.getMessages().isEmpty());
            SmtpReceiver.Mail mail = mailServer.getMessages().get(0);
            assertEquals(splash.getString(R.string.crash_mail_to), mail.to.get(0));
            assertTrue(mail.data.contains("Subject: HHT : App Parsing Error Logs"));
            // The message carries the subject passed in and the error text as its body.
            assertTrue(mail.data.contains("No value for PRCd"));
        }
    }
}
