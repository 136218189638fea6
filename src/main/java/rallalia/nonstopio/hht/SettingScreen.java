/*
 * Shows the signed-in user's offices in a spinner and switches the default office. onCreate wires
 * the views, reads the base URL from PreferenceHelper and starts getUserOffices. The Volley
 * response fills the parallel officeIds and officeNames lists and then the spinner. Save passes
 * the selected pair to changeOffice, whose success writes the prefs and finishes. Both requests
 * share authHeaders and one non-cancelable progress dialog, which is shown before each request and
 * dismissed in each listener.
 */
package rallalia.nonstopio.hht;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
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

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the user's offices from the server and makes the chosen one the default office: the
 * server is told first, then prefs DefaultOfficeId/DefaultOfficeName are stored and the screen
 * closes, so HomeScreen.onResume shows the new office.
 */
public class SettingScreen extends AppCompatActivity {
    /**
     * Resolves to the runtime class name, "SettingScreen", which is used as the log tag and passed
     * to error alerts.
     */
    String TAG = getClass().getSimpleName();
    Context context;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    String BaseURL;
    Toolbar toolbar;
    TextView headingText, subHeadingText;
    Spinner office_spinner;
    Button save_button;
    /**
     * The two lists run in parallel: the spinner shows officeNames, and the save button reads
     * officeIds at the same position, so both are filled in the same loop.
     */
    List<String> officeIds = new ArrayList<>();
    List<String> officeNames = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs ExceptionHandler as the process-wide handler for uncaught exceptions, replacing
        // whichever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_setting_screen);
        // Must run before setSupportActionBar and the listener setup below, because those use the
        // toolbar and button it looks up.
        initRID();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // context must be set before PreferenceHelper, the adapter and the error alerts use it.
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while a request runs; each listener
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        headingText.setText(getString(R.string.setting_title));
        setSubtitle();

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards get() while the offices are still loading or when the server returned
                // none; in that case a tap does nothing.
                if (!officeIds.isEmpty()) {
                    int position = office_spinner.getSelectedItemPosition();
                    changeOffice(officeIds.get(position), officeNames.get(position));
                }
            }
        });
        getUserOffices();
    }

    public void initRID() {
        toolbar = findViewById(R.id.toolbar);
        headingText = findViewById(R.id.headingText);
        // Looked up inside the toolbar layout rather than in the whole activity.
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        office_spinner = findViewById(R.id.office_spinner);
        save_button = findViewById(R.id.save_button);
    }

    private void setSubtitle() {
        // Joins the stored username and the default office name, after AppMethods.getSubString15,
        // as "name [ office ]", then upper-cases the result.
        String UserOffice = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(UserOffice.toUpperCase());
    }

    /**
     * Fills the spinner from the JSON array [{"Id":..,"Name":..}] and selects the current default
     * office when it is in the list.
     */
    public void getUserOffices() {
        // The dialog covers the screen until one of the two listeners runs.
        progressDialog.show();
        String Url = BaseURL + Helper.UserOffices;
        LoggerUtil.i(TAG, "UserOffices URL: " + Url);
        StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "UserOffices Response: " + response);
                        progressDialog.dismiss();
                        try {
                            // Expects a top-level array. A parse error stops the loop and keeps
                            // the entries read so far, and the spinner is still set from them
                            // below.
                            JSONArray jsonArray = new JSONArray(response);
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject office = jsonArray.getJSONObject(i);
                                officeIds.add(office.getString("Id"));
                                officeNames.add(office.getString("Name"));
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        office_spinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, officeNames));
                        // When the stored id is not in the list, indexOf gives -1 and the spinner
                        // keeps its first entry.
                        int current = officeIds.indexOf(mPreferenceHelper.getString(Helper.DefaultOfficeId));
                        if (current >= 0) {
                            office_spinner.setSelection(current);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppAlerts.ShowAlertOnVolleyError(context, TAG, "UserOffices", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        App.getInstance().addToRequestQueue(stringRequest, "UserOffices");
        // A 30000 ms timeout with zero retries, so a slow server produces one error alert rather
        // than repeated requests.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * POSTs with an empty body; only after the server accepts are the prefs changed.
     */
    public void changeOffice(final String officeId, final String officeName) {
        progressDialog.show();
        String Url = BaseURL + Helper.ChangeOffice + officeId;
        LoggerUtil.i(TAG, "ChangeOffice URL: " + Url);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "ChangeOffice Response: " + response);
                        progressDialog.dismiss();
                        // Both prefs are written before finish(), so the screen underneath sees
                        // the new office when it resumes.
                        mPreferenceHelper.addString(Helper.DefaultOfficeId, officeId);
                        mPreferenceHelper.addString(Helper.DefaultOfficeName, officeName);
                        finish();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // On failure the screen stays open with the spinner unchanged, so the user can
                // save again.
                progressDialog.dismiss();
                AppAlerts.ShowAlertOnVolleyError(context, TAG, "ChangeOffice", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                return authHeaders();
            }
        };
        App.getInstance().addToRequestQueue(stringRequest, "ChangeOffice");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Built fresh for each request, so a token replaced in prefs in the meantime is picked up.
     */
    private Map<String, String> authHeaders() {
        Map<String, String> headers = new HashMap<>();
        // Token type and token are joined by a space, for example "Bearer abc". With neither
        // stored, PreferenceHelper returns "" for both and the value is a single space.
        String AccessToken = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
        headers.put(Helper.Authorization, AccessToken);
        return headers;
    }
}
