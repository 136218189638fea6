package rallalia.nonstopio.hht.Utils;

import android.os.Build;
import android.os.Environment;
import android.util.Log;

import rallalia.nonstopio.hht.App;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.Writer;
import java.util.Date;

/**
 * Logs to logcat and appends each line, formatted by LogFormat, to the day's file
 * "SCM HHT/log/HHT-yyyy-MM-dd.txt", the folder ShareDataActivity lists.
 */
public class LoggerUtil {

    public static void d(String tag, String msg) {
        Log.d(tag, msg);
        write(Log.DEBUG, tag, msg);
    }

    public static void i(String tag, String msg) {
        Log.i(tag, msg);
        write(Log.INFO, tag, msg);
    }

    public static void e(String tag, String msg) {
        Log.e(tag, msg);
        write(Log.ERROR, tag, msg);
    }

    /**
     * Deletes the day's log file, so the log starts afresh with each app start.
     */
    public static synchronized void clearLog() {
        File file = todaysFile();
        if (file.exists() && !file.delete()) {
            Log.e("LoggerUtil", "Could not delete " + file);
        }
    }

    private static synchronized void write(int level, String tag, String msg) {
        File file = todaysFile();
        File dir = file.getParentFile();
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        try (Writer writer = new FileWriter(file, true)) {
            writer.write(LogFormat.formatLogMessage(level, tag, msg) + "\n");
        } catch (IOException e) {
            Log.e("LoggerUtil", "Could not write " + file + ": " + e);
        }
    }

    /**
     * Same folder as ShareDataActivity: external storage up to Android 10, after that the first
     * external media directory, or external storage when there is none.
     */
    private static File todaysFile() {
        File root = Environment.getExternalStorageDirectory();
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.Q && App.getInstance() != null) {
            File[] dirs = App.getInstance().getExternalMediaDirs();
            if (dirs != null && dirs.length > 0 && dirs[0] != null) {
                root = dirs[0];
            }
        }
        File dir = new File(root.getAbsolutePath() + File.separator + "SCM HHT" + File.separator + "log");
        return new File(dir, "HHT-" + LogFormat.getFormattedTime(new Date()) + ".txt");
    }
}
