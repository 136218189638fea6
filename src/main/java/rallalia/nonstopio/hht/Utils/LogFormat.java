/*
 * Builds one-line log text and converts between Date values and fixed text formats.
 * formatLogMessage takes a UTC timestamp from getCurrentTime, a bracketed tag from App.releaseDate
 * and a fixed version string, and the Android release name. getFormattedLogMessage then joins
 * these with App.userName and the level name from getLogLevelName. Each date helper creates a new
 * SimpleDateFormat per call, so no formatter is shared between threads.
 */
package rallalia.nonstopio.hht.Utils;

import android.content.ContentResolver;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import rallalia.nonstopio.hht.App;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class LogFormat {

    /**
     * The quoted 'Z' is a literal letter, not a zone offset. That is why getCurrentTime and
     * getFormattedDate set UTC themselves.
     */
    public static final String HT_DATETIME_FORMAT_1 = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    public static final String HT_DATETIME_FORMAT_2 = "yyyy-MM-dd'T'HH:mm:ss'Z'";
    /**
     * Note that sss in FORMAT_7 is seconds padded to three digits.
     */
    public static final String HT_DATETIME_FORMAT_3 = "yyyy-MM-dd'T'HH:mm:ss.SSSSSSZZZ";
    /**
     * Unquoted ZZZ in SimpleDateFormat is a numeric offset such as +0530, unlike the literal 'Z'
     * in the first two patterns.
     */
    public static final String HT_DATETIME_FORMAT_4 = "yyyy-MM-dd'T'HH:mm:ssZZZ";
    public static final String HT_DATETIME_FORMAT_5 = "yyyy-MM-dd";
    /**
     * MMM gives a month abbreviation in the formatter's locale.
     */
    public static final String HT_DATETIME_FORMAT_6 = "dd-MMM-yy HH:mm";
    public static final String HT_DATETIME_FORMAT_7 = "yyyy-MM-dd'T'HH:mm:sss";
    public static final String HT_TIMEZONE_UTC = "UTC";

    private static final String TAG = "HHT Android APP";
    private String deviceUUID;


    public LogFormat(Context context) {
        ContentResolver contentResolver = context.getApplicationContext().getContentResolver();
        deviceUUID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID);
    }

    public static String formatLogMessage(int level, String tag, String msg) {

        String timeStamp = getCurrentTime();
        // The version number is fixed here; only the release date comes from App.
        String appName  = "[" + App.releaseDate + " 1.0.53]";
        String osVersion = "Android-" + Build.VERSION.RELEASE;

        return getFormattedLogMessage(getLogLevelName(level), tag, msg, timeStamp, appName, osVersion, null);
    }

    public static String getFormattedLogMessage(String levelName, String tag,
                                                String msg, String time,
                                                String appTag, String appVersion, String deviceHwUUID
    ) {

        App.getInstance();

        // The result looks like "time | [releaseDate 1.0.53] : Android-release : userName |
        // [ERROR/tag]: msg". App.userName is read at call time, so a null user prints "null".
        return time + " | " +
                appTag + " : " +
                appVersion + " : " +
                App.userName + " | " +
                "[" + levelName + "/" + tag + "]: " + msg;
    }

    private static String getLogLevelName(int messageLogLevel) {

        String levelName = "NONE";

        // Levels not listed here, including any custom int, keep the name "NONE".
        switch (messageLogLevel) {
            case Log.ERROR:
                levelName = "ERROR";
                break;
            case Log.WARN:
                levelName = "WARN";
                break;
            case Log.INFO:
                levelName = "INFO";
                break;
            case Log.DEBUG:
                levelName = "DEBUG";
                break;
            case Log.VERBOSE:
                levelName = "VERBOSE";
                break;
            case Log.ASSERT:
                levelName = "ASSERT";
                break;
        }

        return levelName;
    }

    public static String getCurrentTime() {
        String currentTime = "";
        try {
            // Formats in UTC, which matches the literal 'Z' appended to the result.
            SimpleDateFormat sdf1 = new SimpleDateFormat(HT_DATETIME_FORMAT_1, Locale.US);
            sdf1.setTimeZone(TimeZone.getTimeZone(HT_TIMEZONE_UTC));
            Date local = new Date();
            currentTime = sdf1.format(local);

        } catch (Exception e) {
            LoggerUtil.e(TAG, "Exception while getCurrentTime: " + e);
        }

        return currentTime != null ? currentTime : "";
    }

    public static String getFormattedTime(Date date) {
        String dateFormatted = null;

        try {
            if (date == null) {
                return null;
            }

            // No time zone is set, so the date uses the device's default zone. Near midnight it
            // can differ by a day from the UTC date in getCurrentTime.
            SimpleDateFormat sdf2 = new SimpleDateFormat(HT_DATETIME_FORMAT_5, Locale.US);
            dateFormatted = sdf2.format(date);

        } catch (Exception e) {
            LoggerUtil.e(TAG, "Exception while getFormattedTime: " + e);
            // The fallback is a full UTC timestamp in FORMAT_1, not a yyyy-MM-dd date, so callers
            // can receive either shape.
            dateFormatted = getCurrentTime();
        }

        return dateFormatted;
    }

    public static Date getFormattedDate(String date) {
        // Null and "" both return null without logging.
        if (TextUtils.isEmpty(date)) {
            return null;
        }

        Date dateFormatted = null;

        try {
            // Only text in FORMAT_1, with milliseconds, parses; text shaped like FORMAT_2 fails.
            // DateFormat.parse(String) ignores any characters after a valid match.
            SimpleDateFormat format = new SimpleDateFormat(HT_DATETIME_FORMAT_1, Locale.US);
            // Parses as UTC, which matches the literal 'Z'; this matches getCurrentTime,
            // which formats in UTC.
            format.setTimeZone(TimeZone.getTimeZone(HT_TIMEZONE_UTC));
            dateFormatted = format.parse(date);

        } catch (Exception e) {
            LoggerUtil.e(TAG, "Exception while getFormattedDate: " + e);
            // A date that does not parse gives null, as an empty input does.
        }
        return dateFormatted;
    }

}
