/*
 * Logs an uncaught exception with device, build, app version and user details, then hands it on.
 * The constructor picks the handler to chain to. uncaughtException builds the report with
 * createInformationString, writes it through LoggerUtil and then calls that handler.
 */
package rallalia.nonstopio.hht.HandleCrash;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Utils.LoggerUtil;

import java.io.PrintWriter;
import java.io.StringWriter;

/**
 * Writes an uncaught exception, with device and app information, to the log, then passes it on to
 * the handler that was installed before the app's own, so the process ends as it would have.
 */
public class ExceptionHandler implements Thread.UncaughtExceptionHandler {
    private static final String TAG = "ExceptionHandler";
    private final Context context;
    private final Thread.UncaughtExceptionHandler previousHandler;

    public ExceptionHandler(Context context) {
        // Keeps the application context, so the handler keeps no screen alive after that screen
        // closes.
        this.context = context.getApplicationContext();
        // Example: a first screen installs A over the system handler S, so A keeps S; a second
        // screen's B then sees A as current and takes A's S, so the chain never grows past one
        // level.
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // Every screen installs a new one; chain to the original handler, not to an earlier copy.
        previousHandler = current instanceof ExceptionHandler ? ((ExceptionHandler) current).previousHandler : current;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        StringWriter stackTrace = new StringWriter();
        exception.printStackTrace(new PrintWriter(stackTrace));
        LoggerUtil.e(TAG, "Uncaught exception in thread " + thread.getName() + "\n"
                + createInformationString() + "\nStack :\n" + stackTrace);
        // With no earlier handler, the exception stops here once it has been logged.
        if (previousHandler != null) {
            previousHandler.uncaughtException(thread, exception);
        }
    }

    public String createInformationString() {
        // These defaults stay in the report if the package lookup fails.
        String versionName = "";
        int versionCode = 0;
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = packageInfo.versionName;
            // versionCode is the int field, which newer Android versions deprecate in favour of a
            // long version code.
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "Brand : " + Build.BRAND + "\n"
                + "Device : " + Build.DEVICE + "\n"
                + "Model : " + Build.MODEL + "\n"
                + "Id : " + Build.ID + "\n"
                + "Product : " + Build.PRODUCT + "\n"
                + "SDK : " + Build.VERSION.SDK_INT + "\n"
                + "Release : " + Build.VERSION.RELEASE + "\n"
                + "Incremental : " + Build.VERSION.INCREMENTAL + "\n"
                + "Package : " + context.getPackageName() + "\n"
                + "Version Name : " + versionName + "\n"
                + "Version Code : " + versionCode + "\n"
                + "User : " + App.userName + "\n";
    }
}
