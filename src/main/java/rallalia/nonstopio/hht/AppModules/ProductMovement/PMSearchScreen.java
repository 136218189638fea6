/*
 * Builds a form from the field settings of one scanning configuration and posts it to the
 * product-movement endpoint. onCreate reads the Intent extras "title", "sid", "fromInvQuery" and
 * "currentIndex", then calls renderFields. renderFields inflates one row per setting and fills it
 * either from an inventory-query record or from the setting's default. confirmMovement walks the
 * same list and reads each row back by position. It checks mandatory fields and sends one
 * authenticated JSON POST; the server's Message then appears in an alert, and a Volley error goes
 * to the shared error alert.
 */
package rallalia.nonstopio.hht.AppModules.ProductMovement;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.R;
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

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Product (and, through PackageMScreen, package) movement: one text row per field of scanning
 * configuration "sid", prefilled from inventory-query record "currentIndex" when "fromInvQuery",
 * confirmed as one JSON object {"ScanningConfigurationId": sid, FieldName: value, ...}.
 * scanFieldSettingsList and views are index-aligned.
 */
public class PMSearchScreen extends AppCompatActivity {
    /**
     * getClass() is the runtime class, so in PackageMScreen this tag reads "PackageMScreen" in the
     * logs and in the Volley error alert.
     */
    String TAG = getClass().getSimpleName();
    Context context;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    AppDatabase appDatabase;
    String BaseURL;
    String ScanningConfiguration_id = "";
    boolean fromInvQuery = false;
    int currentIndex = 0;
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    final List<View> views = new ArrayList<>();
    Toolbar toolbar;
    TextView headingText, subHeadingText;
    LinearLayout fields_layout;
    Button confirm_button;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide, so from here on an uncaught exception on any thread
        // goes to ExceptionHandler, not only those raised by this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_pmsearch_screen);
        // Must run before the toolbar and text views are touched below; until it runs those fields
        // are null.
        initRID();
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps the soft keyboard closed when the form first appears.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back cannot hide it while a request is running; both Volley listeners
        // dismiss it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        headingText.setText(getIntent().getStringExtra("title"));
        setSubtitle();

        // Read before renderFields, which queries the settings with it; confirmMovement later
        // sends it as ScanningConfigurationId.
        ScanningConfiguration_id = AppMethods.checkNull(getIntent().getStringExtra("sid"));
        fromInvQuery = getIntent().getBooleanExtra("fromInvQuery", false);
        currentIndex = getIntent().getIntExtra("currentIndex", 0);

        confirm_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                confirmMovement();
            }
        });
        renderFields();
    }

    public void initRID() {
        toolbar = findViewById(R.id.toolbar);
        headingText = findViewById(R.id.headingText);
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        fields_layout = findViewById(R.id.fields_layout);
        confirm_button = findViewById(R.id.confirm_button);
    }

    private void setSubtitle() {
        // With Username "u1" and S as getSubString15's result for the office name, the text is "u1
        // [ S ]", which is shown upper-cased.
        String UserOffice = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(UserOffice.toUpperCase());
    }

    /**
     * A record that cannot be read leaves the rows at their default values.
     */
    public void renderFields() {
        // The DAO's order fixes the on-screen row order and the order in which confirmMovement
        // checks mandatory fields.
        scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(ScanningConfiguration_id);
        JSONObject record = null;
        if (fromInvQuery) {
            try {
                // An index past the end of the array, or an entry that is not an object, throws
                // JSONException; record then stays null and every row falls back to its default.
                record = new JSONArray(Helper.InventoryQueryResponse).getJSONObject(currentIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            View row = getLayoutInflater().inflate(R.layout.dynamic_edittext, fields_layout, false);
            TextView field_label = row.findViewById(R.id.field_label);
            EditText field_value = row.findViewById(R.id.field_value);
            if (scanFieldSettings.getMandatory()) {
                // Only mandatory labels go through Html.fromHtml, so markup characters in a label
                // are interpreted here but shown literally on optional rows.
                field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
            } else {
                field_label.setText(scanFieldSettings.getFieldLabel());
            }
            if (record != null) {
                // optString yields "" when the record lacks this FieldName, and the setting's
                // default is not consulted in that case.
                field_value.setText(AppMethods.checkNull(record.optString(scanFieldSettings.getFieldName())));
            } else {
                field_value.setText(AppMethods.checkNull(scanFieldSettings.getDefaultValue()));
            }
            // A hidden setting (the quantity the sync adds) is not shown, as on IQSearchScreen;
            // its row is still added to keep views aligned with the list.
            if (scanFieldSettings.getFieldType().equals("Hidden")) {
                row.setVisibility(View.GONE);
            }
            fields_layout.addView(row);
            views.add(row);
        }
    }

    /**
     * Refuses with an alert, before any request, at the first empty mandatory field.
     */
    public void confirmMovement() {
        // With sid "7", a visible field ProductCode typed as " A1 " and a Hidden field Qty, the
        // body becomes {"ScanningConfigurationId":"7","ProductCode":"A1"}.
        final JSONObject body = new JSONObject();
        try {
            body.put("ScanningConfigurationId", ScanningConfiguration_id);
            for (int i = 0; i < scanFieldSettingsList.size(); i++) {
                ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(i);
                // Hidden rows are never read, so what renderFields put in them is not sent and is
                // never checked as mandatory.
                if (scanFieldSettings.getFieldType().equals("Hidden")) {
                    continue;
                }
                EditText field_value = views.get(i).findViewById(R.id.field_value);
                // Trimmed first, so a value of only spaces counts as empty for the mandatory
                // check, and leading or trailing spaces never reach the server.
                String value = field_value.getText().toString().trim();
                if (scanFieldSettings.getMandatory() && value.isEmpty()) {
                    // Checking stops at the first failing row in list order; later empty mandatory
                    // fields are only reported on a later press.
                    AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                    field_value.requestFocus();
                    return;
                }
                // If two settings share a FieldName, the later value overwrites the earlier one,
                // because JSONObject.put replaces an existing key.
                body.put(scanFieldSettings.getFieldName(), value);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return;
        }

        // Reached only after every visible mandatory field has passed, so a refused form never
        // opens the dialog or sends a request.
        progressDialog.show();
        String Url = BaseURL + Helper.ProductMovement;
        LoggerUtil.i(TAG, "ProductMovement URL: " + Url);
        LoggerUtil.i(TAG, "ProductMovement POST_DATA: " + body);
        StringRequest stringRequest = new StringRequest(Request.Method.POST, Url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "ProductMovement Response: " + response);
                        // Volley delivers its callbacks on the main thread, so the dialog and
                        // alerts can be touched directly here.
                        progressDialog.dismiss();
                        String Message = "";
                        try {
                            // Message stays "" if the response is not a JSON object or has no
                            // Message key; the alert is then shown with empty text.
                            Message = new JSONObject(response).getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        AppAlerts.AlertWithCustomAction(context, Message, new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                finish();
                            }
                        });
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                AppAlerts.ShowAlertOnVolleyError(context, TAG, "ProductMovement", error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Joins two stored preferences with one space: for example, type "Bearer" and
                // token "t" give "Bearer t". They are read when the request is sent.
                String AccessToken = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, AccessToken);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                // Declares the body as JSON instead of Volley's default form-encoded type for
                // POST.
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    return body.toString().getBytes("utf-8");
                } catch (UnsupportedEncodingException e) {
                    return null;
                }
            }
        };
        App.getInstance().addToRequestQueue(stringRequest, "ProductMovement");
        // 90000 ms timeout, 0 retries and a backoff multiplier of 1.0 mean a single attempt that
        // may wait up to 90 seconds.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1.0f));
    }
}
