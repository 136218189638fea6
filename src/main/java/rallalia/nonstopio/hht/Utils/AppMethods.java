/*
 * Static helpers for form validation, network checks, Volley error text, date and number parsing,
 * string shortening, logging and device identity. The EditText validators all run through isValid,
 * which first clears any earlier error, then applies a required check (via hasText) and a
 * whole-text regex match, and sets an error message on the field when either fails. The number
 * variants add a zero check only after isValid passes. Most parsing helpers return 0, an empty
 * string or null on bad input instead of throwing. No state is shared between calls, and each date
 * helper builds its own SimpleDateFormat.
 */
package rallalia.nonstopio.hht.Utils;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import rallalia.nonstopio.hht.R;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Objects;
import java.util.UUID;
import java.util.regex.Pattern;

import javax.net.ssl.SSLHandshakeException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppMethods {

    private static final String EMAIL_REGEX = "^[_A-Za-z0-9-\\+]+(\\.[_A-Za-z0-9-]+)*@[A-Za-z0-9-]+(\\.[A-Za-z0-9]+)*(\\.[A-Za-z]{2,})$";

    /**
     * Pattern.matches tests the whole text, so only exactly ten digits pass; "+911234567890" or
     * "98765 43210" fail.
     */
    private static final String PHONE_REGEX = "\\d{10}";

    private static final String INTEGER = "\\d{1,9}";
    /**
     * Matches an optional sign, then either digits with an optional fraction or a leading dot with
     * digits: "-3", "2." and ".5" pass, while "." and "1e5" fail.
     */
    private static final String NUMBER_REGEX = "[+-]?([0-9]+([.][0-9]*)?|[.][0-9]+)";

    private static final String REQUIRED_MSG = "Required";
    private static final String PHONE_MSG = "Enter 10 digit Phone Number";
    private static final String EMAIL_MSG = "Invalid email";

    private static final String INEGER_MSG = "Invalid Number";
    /**
     * Shown by isNumber and isNumberandNotZero when the text does not match NUMBER_REGEX.
     */
    private static final String NUMBER_MSG = "Required";

    /**
     * With required false, an empty field passes; only non-empty text is checked against the
     * pattern.
     */
    public static boolean isEmailAddress(EditText editTextEmail, boolean required) {
        // For Checking Email Addresses
        return isValid(editTextEmail, EMAIL_REGEX, EMAIL_MSG, required);
    }

    //Check Mobile Validation
    public static boolean isPhoneNumber(EditText editTextPhone, boolean required) {
        // For Checking Phone

        return isValid(editTextPhone, PHONE_REGEX, PHONE_MSG, required);
    }
    public static boolean isNumber(EditText editTextPhone, boolean required) {

        // For Checking Number
        return isValid(editTextPhone, NUMBER_REGEX, NUMBER_MSG,required);
    }
    /**
     * Zero check runs only after the regex passes, so "0", "-0.0" and ".0" all end with the zero
     * error and false. An empty optional field passes isValid, then Float.parseFloat("") throws,
     * so result stays true.
     */
    public static boolean isNumberandNotZero(EditText editTextPhone, boolean required) {
        // For Checking Number
        boolean result = isValid(editTextPhone, NUMBER_REGEX, NUMBER_MSG,required);
        try{
            if(result){
                if(Float.parseFloat(editTextPhone.getText().toString())==0)
                {
                    editTextPhone.setError("Cant't be Zero!");
                    result=false;

                }

            }
        }catch (NumberFormatException e){
            // an empty optional field is valid
        }
        return result;
    }

    /**
     * Unlike isNumberandNotZero, value starts at 0 and stays 0 when parsing fails. An optional
     * empty field therefore passes isValid, fails Double.valueOf(""), and is then rejected as zero
     * with the resource error text.
     */
    public static boolean isNumberAndZero(EditText edtCommon, boolean required, Context context) {

        // For Checking Number
        boolean result = isValid(edtCommon, NUMBER_REGEX, INEGER_MSG,required);
        if (result) {

            double value = 0;
            try {
                value = Double.valueOf(edtCommon.getText().toString());
            } catch (NumberFormatException | NullPointerException e) {

            }

            if (value == 0) {
                result = false;
                edtCommon.setError(context.getResources().getString(R.string.can_not_be_zero));
            } else {
                result = true;
            }
        }
        return result;
    }

    /**
     * Order of checks: when required, blank text fails through hasText with REQUIRED_MSG. Next,
     * required text that fails the regex gets errMsg. For optional fields, only the empty string
     * passes a failed match. Example: required false, text "abc", PHONE_REGEX gives PHONE_MSG and
     * false, while text "" gives true with no error.
     */
    public static boolean isValid(EditText editTextEmail, String regex, String errMsg, boolean required) {


        // Trimmed before matching, so "  9876543210 " still passes the phone check.
        String text = editTextEmail.getText().toString().trim();
        // clearing the error, if it was previously set by some other values
        editTextEmail.setError(null);

        // text required and editTextEmail already has error
        if (required && !hasText(editTextEmail)) {


            return false;
        }
        // text required with regex string
        if (required && !Pattern.matches(regex, text)) {


            editTextEmail.setError(errMsg);
            return false;
        }
        // optional
        else if (!Pattern.matches(regex, text)) {


            if (text.contentEquals("")) {

                return true;
            }
            editTextEmail.setError(errMsg);

            return false;
        }

        // text matches regex
        return true;
    }

    // check edittext if it has some text if not shows error
    public static boolean hasText(EditText editText) {
        // Whitespace-only text counts as empty because of trim. The error is cleared first so that
        // a field which is now filled loses its old message.
        String text = editText.getText().toString().trim();
        editText.setError(null);
        //error message
        if (text.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }
        return true;
    }
    /**
     * Opposite sense to hasText: returns true when the field is blank, and in that case shows the
     * caller's message instead of REQUIRED_MSG.
     */
    public static boolean isEmpty(EditText editText, String errMsg) {
        String text = editText.getText().toString().trim();
        editText.setError(null);
        //error message
        if (text.length() == 0) {
            editText.setError(errMsg);
            return true;
        }
        return false;
    }

    /**
     * Same rule as hasText, for a TextView.
     */
    public static boolean TxtviewhasText(TextView editText) {

        String text = editText.getText().toString().trim();
        editText.setError(null);

        //error message
        if (text.length() == 0) {
            editText.setError(REQUIRED_MSG);
            return false;
        }
        return true;
    }

    /**
     * A null spinner counts as valid. Blank text or the "Select" placeholder fails only while the
     * spinner is VISIBLE, so a hidden spinner left on "Select" passes. That case only logs and
     * sets no error. No selected item at all shows a Toast and fails whatever the visibility.
     */
    public static boolean spnHasText(Spinner spner, String type) {
        if (spner == null)
            return true;

        if (spner.getSelectedItem() != null) {

            String text = spner.getSelectedItem().toString().trim();

            Log.d("NonStop", "Spinner Text: " + text);
            //error message
            if ((text.length() == 0 || text.contentEquals("Select")) && spner.getVisibility() == View.VISIBLE) {
                Log.d("NonStop", "Returning False for " + type);
                return false;
            }
        } else {

            Log.d("NonStop", "Returning False since null for " + type);
            Toast.makeText(spner.getContext(), "Please select a value for " + type, Toast.LENGTH_LONG).show();
            return false;
        }
        return true;
    }
    public static boolean isNetworkAvailable(final Context context) {
        // requireNonNull throws a NullPointerException if the connectivity service is unavailable,
        // instead of reporting offline.
        final ConnectivityManager connectivityManager = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE));
        return Objects.requireNonNull(connectivityManager).getActiveNetworkInfo() != null && connectivityManager.getActiveNetworkInfo().isConnected();
    }

    /**
     * Not the exact negation of isNetworkAvailable: a network that is still connecting counts as
     * online here, but as not available there.
     */
    public static boolean isOffline(Context context) {

        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = Objects.requireNonNull(connectivityManager).getActiveNetworkInfo();
        // Check network connection
        if (activeNetwork == null)
            return true;

        // Check internet connection
        return !activeNetwork.isConnectedOrConnecting();
    }

    public static String randomUUID() {

        return UUID.randomUUID().toString();

    }

    /**
     * The SSL handshake cause is checked first, so it wins even when the error is also a
     * NetworkError. Otherwise the error's type picks a string resource, and any type not listed
     * gets the unknown-error text.
     */
    public static String GetErrorMessage(Context context, VolleyError error) {

        String returnMessage = "";

        if (error.getCause() != null && error.getCause() instanceof SSLHandshakeException) {
            returnMessage = context.getResources().getString(R.string.connection_is_not_trusted);
        } else {
            if (error instanceof NetworkError) {
                returnMessage = context.getResources().getString(R.string.internet_connection_error);
            } else if (error instanceof ServerError) {
                returnMessage = context.getResources().getString(R.string.server_not_found_error);
            } else if (error instanceof AuthFailureError) {
                returnMessage = context.getResources().getString(R.string.auth_error);
            } else if (error instanceof ParseError) {
                returnMessage = context.getResources().getString(R.string.parsing_error);
            } else if (error instanceof TimeoutError) {
                returnMessage = context.getResources().getString(R.string.timeout_error);
            } else {
                returnMessage = context.getResources().getString(R.string.unknown_error);
            }
        }

        return returnMessage;
    }

    /**
     * Both null and the literal text "null" map to "". The comparison is case-sensitive, so "NULL"
     * is returned unchanged.
     */
    public static String checkNull(String string) {
        if (string != null) {
            if (!string.equals("null")) {
                return string;
            }
        }
        return "";
    }

    /**
     * Strict check: a lenient parse is followed by a round trip through format. With "yyyy-MM-dd",
     * "2020-02-30" parses to 1 March and formats to "2020-03-01", so it fails. "2020-2-5" formats
     * to "2020-02-05" and fails too.
     */
    public static boolean isDate(String date, String format) {
        Date parsedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            parsedDate = dateFormat.parse(date);

            if (!date.equals(dateFormat.format(parsedDate))) {
                parsedDate = null;
            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return (parsedDate != null);
    }

    /**
     * No round-trip check, so out-of-range fields roll over. Returns null when the text cannot be
     * parsed.
     */
    public static Date getDate(String date, String format) {
        Date parsedDate = null;
        try {
            SimpleDateFormat dateFormat = new SimpleDateFormat(format);
            parsedDate = dateFormat.parse(date);

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return parsedDate;
    }

    /**
     * Parses and re-formats with the same pattern, which zero-pads and normalises the fields:
     * "2020-2-5" with "yyyy-MM-dd" becomes "2020-02-05". Returns "" on a parse failure.
     */
    public static String formatDateFromString(String inputFormat, String inputDate) {
        Date parsedDate;
        String outputDate = "";

        try {
            SimpleDateFormat df_input = new SimpleDateFormat(inputFormat);
            parsedDate = df_input.parse(inputDate);
            outputDate = df_input.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Uses the default locale for the month name, so "2020-02-05T14:30:00" gives "05-Feb-20 14:30"
     * in an English locale. Returns "" when parsing fails.
     */
    public static String formatDate(String inputDate) {
        Date parsedDate;
        String outputDate = "";

        String inputFormat = "yyyy-MM-dd'T'HH:mm:sss";
        String outputFormat = "dd-MMM-yy HH:mm";

        try {
            SimpleDateFormat df_input = new SimpleDateFormat(inputFormat);
            SimpleDateFormat df_output = new SimpleDateFormat(outputFormat);
            parsedDate = df_input.parse(inputDate);
            outputDate = df_output.format(parsedDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    /**
     * Null in gives null out. Locale.US keeps the digits ASCII on every device locale. On an
     * exception, the result comes from LogFormat.getCurrentTime instead.
     */
    public static String getFormattedTime(final Date date) {
        if(date==null)
            return null;

        try {
            SimpleDateFormat sd = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            return sd.format(date);
        } catch (Exception e) {
            LoggerUtil.e(Helper.TAG, "Exception while getFormattedTime: " + e);
            return LogFormat.getCurrentTime();
        }
    }

    /**
     * Strings lose their commas before parsing, so "1,234.5" gives 1234.5. An unparseable string
     * or any non-number type (such as Boolean) gives 0.0.
     */
    public static Double ParseDouble(Object obj) {
        Double value = 0D;
        if (obj != null) {
            if (obj instanceof Double) {
                value = (Double) obj;
            } else if (obj instanceof Number) {
                value = ((Number) obj).doubleValue();
            } else if (obj instanceof String) {
                try {
                    String stringVal = (String) obj;
                    stringVal = stringVal.replace(",", "").trim();
                    value = Double.valueOf(stringVal);
                } catch (NumberFormatException e) {
                    //do nothing
                }
            }
        }
        return value;
    }
    /**
     * Returns true only when the key exists, jsonType is 1 to 4, and getString succeeds. Any other
     * jsonType value returns false.
     */
    public static boolean isValidJSON(JSONObject jsonObject, String key, int jsonType) {
        boolean returnvalue = false;
        if (jsonObject.has(key)) {
            switch (jsonType) {
                case 1:
                    try {
                        if (jsonObject.getString(key) != null) {
                            returnvalue = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 2:
                    try {
                        if (jsonObject.getString(key) != null) {
                            returnvalue = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 4:
                    try {
                        if (jsonObject.getString(key) != null) {
                            returnvalue = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
                case 3:
                    try {
                        if (jsonObject.getString(key) != null) {
                            returnvalue = true;
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    break;
            }
        }
        return returnvalue;
    }
    /**
     * Strings are parsed as double and then cast, so fractions truncate toward zero: "1,234.9"
     * gives 1234 and "-2.7" gives -2. Other Number types use intValue. Parse failures give 0.
     */
    public static Integer ParseInteger(Object obj){
        Integer value=0;
        if (obj != null) {
            if (obj instanceof Integer) {
                value = (Integer) obj;
            } else if (obj instanceof Number) {
                value = ((Number) obj).intValue();
            } else if (obj instanceof String) {
                try {
                    String stringVal = (String) obj;
                    stringVal = stringVal.replace(",", "").trim();
                    value = (int)Double.valueOf(stringVal).doubleValue();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
        }
        return value;
    }

    /**
     * Text longer than 15 characters keeps its first 14 and gains "...", giving 17 characters. A
     * null argument throws a NullPointerException.
     */
    public static String getSubString15(String reportName) {
        String subString = reportName;
        if (reportName.length() > 15) {
            subString = reportName.substring(0, 14) + "...";
        }
        return subString;
    }
    /**
     * Text longer than 20 characters keeps its first 19 and gains "...", giving 22 characters.
     */
    public static String getSubString20(String reportName) {
        String subString = reportName;
        if (reportName.length() > 20) {
            subString = reportName.substring(0, 19) + "...";
        }
        return subString;
    }
    /**
     * Logs in slices of at most 1000 characters. Length 2500 gives [0,1000), [1000,2000) and
     * [2000,2500). When the length is an exact multiple, such as 2000, the last slice is an empty
     * string.
     */
    public static void PrintBigLog(String logStr ){
        // Printing the log in pieces
        for (int i = 0; i <= logStr.length() / 1000; i++) {
            int start = i * 1000;
            int end = (i + 1) * 1000;
            end = end > logStr.length() ? logStr.length() : end;
            Log.e("BigLog", logStr.substring(start, end));
        }

    }
    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must be called on a
     * Looper thread such as the main thread. Focus is requested 300 ms later.
     */
    public static void requestFocus(final EditText editText) {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 300);

    }

    /**
     * On Android Q and above, always returns "ANDROID". Below Q, it returns the telephony device
     * id only when READ_PHONE_STATE is granted, and falls back to "ANDROID" when that id is null.
     */
    public static String getDeviceId(Context context)
    {
        String deviceId = "ANDROID";
        if(Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {


                if (telephonyManager != null) {
                    deviceId = telephonyManager.getDeviceId();
                }
            }
            if (deviceId == null)
                deviceId = "ANDROID";
        }
        return deviceId;
    }
}
