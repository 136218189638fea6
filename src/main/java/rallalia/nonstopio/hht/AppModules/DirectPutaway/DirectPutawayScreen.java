/*
 * Looks up where a scanned package should be put away. onCreate finds the views, reads the base
 * URL and user details from preferences, and wires two inputs: Enter on the package field and a
 * camera scan. Both inputs call getPutAwayLocation. That method shows a progress dialog, clears
 * the old result and sends an authorised GET through the app's request queue. It then writes
 * PackageId and Location into result_text, or shows an alert on error. initRID must run before any
 * view is touched.
 */
package rallalia.nonstopio.hht.AppModules.DirectPutaway;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Looks up the putaway location of a scanned package: the id comes from the scanner (Enter) or
 * the camera scanner, and the server's PackageId/Location are shown below the field.
 */
public class DirectPutawayScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    Context context;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    String BaseURL;
    Toolbar toolbar;
    TextView headingText, subHeadingText, result_text;
    EditText package_editText;
    ImageView camera_image_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time this screen
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_direct_putaway_screen);
        // Must come before setSupportActionBar, because toolbar stays null until initRID finds it.
        initRID();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps the soft keyboard closed on entry, since package ids usually come from the
        // scanner.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        // Read once here; a base URL changed later is not seen until the screen is created again.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        progressDialog = new ProgressDialog(this);
        // Cannot be dismissed by the user; only the response or error listener closes it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The heading comes from the "title" extra of the launching intent.
        headingText.setText(getIntent().getStringExtra("title"));
        setSubtitle();

        // The scanner's Enter arrives as a key down and a key up; the field is cleared on the
        // first, so the second finds it empty and does nothing.
        package_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers a hardware Enter key. Returning true consumes the action even
                // when the field is empty, which then sends nothing.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                    String packageId = package_editText.getText().toString().trim();
                    if (!packageId.isEmpty()) {
                        package_editText.setText("");
                        getPutAwayLocation(packageId);
                    }
                    return true;
                }
                return false;
            }
        });
        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The scanned value comes back through onActivityResult under SCANNER_RESPONE.
                startActivityForResult(new Intent(context, ScannerScreen.class), Helper.SCANNER_RESPONE);
            }
        });
        // The camera button shows only when the preference equals "True", ignoring case.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
        package_editText.requestFocus();
    }

    public void initRID() {
        toolbar = findViewById(R.id.toolbar);
        headingText = findViewById(R.id.headingText);
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        package_editText = findViewById(R.id.package_editText);
        camera_image_button = findViewById(R.id.camera_image_button);
        result_text = findViewById(R.id.result_text);
    }

    private void setSubtitle() {
        // Builds "<username> [ <office> ]", with the office name passed through getSubString15,
        // then shows it in upper case.
        String UserOffice = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(UserOffice.toUpperCase());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled scan or a result from another request leaves the screen unchanged.
        if (resultCode == RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {
            String scanValue = AppMethods.checkNull(data.getStringExtra("scanValue")).trim();
            if (!scanValue.isEmpty()) {
                getPutAwayLocation(scanValue);
            }
        }
    }

    /**
     * GET {PackageId, Location}; an error (404 for an unknown package) shows the server's Message.
     */
    public void getPutAwayLocation(String packageId) {
        progressDialog.show();
        // Clears the previous answer so it is not shown next to a new package id.
        result_text.setText("");
        // The package id is appended directly after the GetPutAwayLocation path.
        String Url = BaseURL + Helper.GetPutAwayLocation + packageId;
        LoggerUtil.i(TAG, "GetPutAwayLocation URL: " + Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "GetPutAwayLocation Response: " + response);
                        // Dismissed before parsing, so a bad body still frees the screen.
                        progressDialog.dismiss();
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // optString returns an empty string for a missing key, so a missing
                            // Location shows its label followed by " : " and nothing after it.
                            String result = getString(R.string.putaway_package_id) + " : " + AppMethods.checkNull(jsonObject.optString("PackageId")) + "\n"
                                    + getString(R.string.putaway_location) + " : " + AppMethods.checkNull(jsonObject.optString("Location"));
                            result_text.setText(result);
                        } catch (JSONException e) {
                            // A body that is not a JSON object leaves result_text empty and only
                            // prints the stack trace.
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppAlerts.ShowAlertOnVolleyError(context, TAG, "GetPutAwayLocation", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The header value is the stored token type, a space, then the token.
                String AccessToken = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, AccessToken);
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(stringRequest, "GetPutAwayLocation");
        // Allows 30 s per attempt and no retries.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
}
