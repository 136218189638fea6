/*
 * Screen for handing orders to a third-party delivery partner: the user picks a partner, a date
 * and an optional reference, and the code creates a dispatch job on the server. At the end of
 * onCreate, get3PLPartnerList is called, and its response goes to parse3PLPartnerList, which fills
 * partnerNameList and the spinner; spinner choices update selectedPos. Save converts the date
 * field with getRequiredFormatDate, checks selectedPos against partnerNameList, and calls
 * createDispatchJob, whose success opens HandoverTPLListScreen with the returned job number and
 * id. Both requests share one progressDialog, shown when a request starts and dismissed in its
 * success and error listeners.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DeliveryPartner;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandoverToTPLScreen extends AppCompatActivity {
    /**
     * Set from the runtime class, so the log tag follows the concrete class name.
     */
    String TAG = getClass().getSimpleName();
    String BaseURL;
    Context context;
    PreferenceHelper mPreferenceHelper;
    AppDatabase appDatabase;

    EditText startDateValue;
    Spinner orderTypeSpinner;
    String ActivityName, LiteBaseUrl;
    TextView productName, subHeadingText, viewDispatchJob;

    /**
     * Pattern shared by onCreate, onResume and the date-picker listener; getRequiredFormatDate
     * parses the same pattern, so changing one without the other makes save return early.
     */
    String dateFormat;
    private int mYear;
    private int mMonth;
    private int mDay;

    //progressDialog
    ProgressDialog progressDialog;

    //variables
    Button saveButton;
    ImageView imgCalender;

    /**
     * Both lists are rebuilt on every parse with matching indices, so selectedPos points at the
     * same partner in each.
     */
    List<DeliveryPartner> deliverPartnerList = new ArrayList<>();
    ArrayList<String> partnerNameList = new ArrayList<>();
    /**
     * Starts at 0 and is changed only by the spinner; save checks it against partnerNameList's
     * size before using it.
     */
    int selectedPos = 0;
    EditText txtRef;

    //get views from xml
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the handler as the default for uncaught exceptions on all threads of the
        // process, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(HandoverToTPLScreen.this));

        setContentView(R.layout.activity_ecom_handoverto_tpl_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = HandoverToTPLScreen.this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);

        appDatabase = AppDatabase.getAppDatabase(context);

        // Prefix for both request URLs built below.
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);

        // Not cancelable, so the user cannot close it during a request; only the network listeners
        // dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);
        saveButton = (Button) findViewById(R.id.btnSave);
        orderTypeSpinner = (Spinner) findViewById(R.id.orderType_spinner);
        imgCalender = (ImageView) findViewById(R.id.imgCalender);
        txtRef = (EditText) findViewById(R.id.refValue);
        viewDispatchJob = (TextView) findViewById(R.id.viewDispatchJob);

        // Needs mPreferenceHelper and subHeadingText, which are both assigned above, so it must
        // stay after them.
        setSubtitle();

        ActivityName = getIntent().getStringExtra("title");
        TextView h_Order = (TextView) findViewById(R.id.headingText);
        h_Order.setText(ActivityName);
        startDateValue = (EditText) findViewById(R.id.dateValue);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                HandoverToTPLScreen.this.finish();
            }
        });

        // Must be set before the formatting below and before onResume, which runs after onCreate.
        dateFormat = "dd-MM-yyyy HH:mm";
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat(dateFormat, Locale.US);
        String dateNow = simpleDateFormatDate.format(new Date());
        startDateValue.setText(dateNow);

        // Holds the last picked day and is reused as the picker's start date; adding 0 days leaves
        // it at the current moment.
        Calendar myCalendar = Calendar.getInstance();
        myCalendar.add(Calendar.DATE, 0);
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // Only year, month and day are replaced, so the time of day stays as it was when
                // onCreate ran; opened at 14:30 and picking 7 March 2024 gives "07-03-2024 14:30".
                myCalendar.set(Calendar.YEAR, year);
                myCalendar.set(Calendar.MONTH, monthOfYear);
                myCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);

                String dateFormat = HandoverToTPLScreen.this.dateFormat;

                SimpleDateFormat sdf = new SimpleDateFormat(dateFormat, Locale.US);

                startDateValue.setText(sdf.format(myCalendar.getTime()));

            }

        };

        imgCalender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Today's date at the current time; set(y, m, d) keeps the time fields, so newDate
                // is effectively now.
                final Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(mYear, mMonth, mDay);
                Date newDate = calendar.getTime();

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        HandoverToTPLScreen.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                // The minimum is one second before the current moment, so days before today cannot
                // be picked.
                datePickerDialog.getDatePicker().setMinDate(newDate.getTime() - 1000);

                datePickerDialog.show();

            }
        });

        // Tapping the field opens the same dialog as the calendar icon.
        startDateValue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar calendar = Calendar.getInstance();
                mYear = calendar.get(Calendar.YEAR);
                mMonth = calendar.get(Calendar.MONTH);
                mDay = calendar.get(Calendar.DAY_OF_MONTH);
                calendar.set(mYear, mMonth, mDay);
                Date newDate = calendar.getTime();

                DatePickerDialog datePickerDialog = new DatePickerDialog(
                        HandoverToTPLScreen.this, date, myCalendar
                        .get(Calendar.YEAR), myCalendar.get(Calendar.MONTH),
                        myCalendar.get(Calendar.DAY_OF_MONTH));

                datePickerDialog.getDatePicker().setMinDate(newDate.getTime() - 1000);

                datePickerDialog.show();

            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String date = startDateValue.getText().toString();
                // A date that does not parse is not sent; the value sent is in MM/dd/yyyy
                // HH:mm:ss, not the dd-MM-yyyy HH:mm shown in the field.
                String formattedDate = getRequiredFormatDate(date);
                Log.i("", "date ===> " + date + "formattedDate===>" + formattedDate);
                if (formattedDate == null) {
                    return;
                }


                // Rejects both an empty list (partners not loaded yet, or the request failed) and
                // a selectedPos beyond the current list.
                if (partnerNameList.size() == 0 || partnerNameList.size() <= selectedPos) {
                    AppAlerts.AlertMessage(context, context.getResources().getString(R.string.select_delivery_partner));
                    return;
                }

                String partnerName = partnerNameList.get(selectedPos);
                // The reference may be empty and is sent as typed.
                String refValue = txtRef.getText().toString();
                createDispatchJob(formattedDate, partnerName, refValue);
            }
        });

        viewDispatchJob.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // CallFrom tells the search screen that it was opened from this handover flow.
                Intent intent = new Intent(context, EcomJobListScreen.class);
                intent.putExtra("title", "Search Dispatch");
                intent.putExtra("CallFrom", "HandOverTo3PL");
                startActivity(intent);
            }
        });

        // Started last, after the spinner is found; until its response arrives, the list is empty
        // and save shows the select-partner alert.
        get3PLPartnerList();

    }

    @Override
    protected void onResume() {
        // Resets the field to the current time every time the screen comes back, including right
        // after onCreate, so a picked date is lost on return; myCalendar is not reset, so the
        // picker still opens on the last picked day.
        SimpleDateFormat simpleDateFormatDate = new SimpleDateFormat(dateFormat, Locale.US);
        String dateNow = simpleDateFormatDate.format(new Date());
        startDateValue.setText(dateNow);
        super.onResume();
    }

    /**
     * Converts the on-screen format to the server format, e.g. "05-03-2024 14:30" becomes
     * "03/05/2024 14:30:00". If parsing fails, null is returned, so the input must match
     * dd-MM-yyyy HH:mm exactly.
     */
    public static String getRequiredFormatDate(String datetimeStr) {
        // SimpleDateFormat is lenient by default, so out-of-range fields such as day 32 roll into
        // the next month instead of failing.
        SimpleDateFormat inputFormat1 = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Date date = null;
        try {
            // A ParseException leaves date null, which is turned into a null return below.
            date = inputFormat1.parse(datetimeStr);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        if (date == null) {
            return null;
        }
        DateFormat outputFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss", Locale.US);
        return outputFormat.format(date);
    }

    //create dispatch job
    private void createDispatchJob(String datetime, String deliveryPartner, String referenceNo) {

        // Dismissed in both listeners below, whichever one answers.
        progressDialog.show();
        // The same three values are sent both as the JSON body and as query parameters.
        JSONObject jsonBody = new JSONObject();
        try {
            jsonBody.put("deliveryPartner", deliveryPartner);
            jsonBody.put("referenceNo", referenceNo);
            jsonBody.put("datetime", datetime);

        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String mRequestBody = jsonBody.toString();

        // Stays null only if UTF-8 encoding is unsupported, which a Java platform must always
        // support.
        String postUrl = null;
        try {
            // Each value is URL-encoded; for example "03/05/2024 14:30:00" becomes
            // "03%2F05%2F2024+14%3A30%3A00".
            postUrl = LiteBaseUrl + Helper.CreateDispatchJob +
                    "?deliveryPartner=" + URLEncoder.encode(deliveryPartner, "utf-8") +
                    "&referenceNo=" + URLEncoder.encode(referenceNo, "utf-8") +
                    "&datetime=" + URLEncoder.encode(datetime, "utf-8");

        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "Create Dispatch Job Response: " + response);

                // Dismissed before parsing, so a malformed response still clears the dialog.
                progressDialog.dismiss();

                try {
                    // Success is expected to be a JSON object with "dNo" and "dpId"; if either is
                    // missing, the exception is only printed, no screen opens and the reference
                    // stays filled.
                    JSONObject jObject = new JSONObject(response);
                    String dNo = jObject.getString("dNo");
                    String id = jObject.getString("dpId");

                    // Cleared only after a parsed success, so the next job starts with a blank
                    // reference when the user returns.
                    txtRef.setText("");

                    Intent i = new Intent(context, HandoverTPLListScreen.class);
                    i.putExtra("title", dNo);
                    i.putExtra("dispatchProcessId", id);
                    i.putExtra("FROM_SCREEN", "CREATE_DISPATCH");
                    startActivity(i);

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        };

        // The message comes from AppMethods.GetErrorMessage and is replaced by the server's
        // "message" field when a ServerError body parses as JSON with that field.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errorMsg = AppMethods.GetErrorMessage(context, error);

                NetworkResponse networkResponse = null;
                int errStatusCode = 0;

                // The status code is kept only for the log line at the end.
                if (error instanceof ClientError) {
                    networkResponse = error.networkResponse;
                    errStatusCode = networkResponse.statusCode;
                }
                if (error instanceof ServerError) {

                    networkResponse = error.networkResponse;

                    if (networkResponse != null && networkResponse.data != null) {
                        // Decoded with the platform default charset.
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, "Create Dispatch Job jsonError: " + jsonError);

                        try {
                            JSONObject jsnobject = new JSONObject(jsonError);
                            errorMsg = jsnobject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                AppAlerts.ShowAlertOnAPIError(context, errorMsg);
                LoggerUtil.i(TAG, "Create Dispatch Job Error: " + errorMsg);


                LoggerUtil.i(TAG, "Create Dispatch Job statusCode: " + errStatusCode);
            }
        };

        ApiHandler.getInstance().createDispatchJob(context, postUrl, mRequestBody, responseListener, errorListener);

    }

    //get 3pl list
    private void get3PLPartnerList() {

        progressDialog.show();
        // The URL is the base address plus the endpoint path, with no parameters.
        String postUrl = LiteBaseUrl + Helper.Get3PLPartnerList;

        Response.Listener<String> responseListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "Get3PLPartnerList Response: " + response);

                progressDialog.dismiss();

                // Called after the dialog is dismissed, so a bad list still frees the screen.
                parse3PLPartnerList(response);

            }
        };

        // The same error handling as createDispatchJob; on failure the partner list stays as
        // before, empty on first load, so save refuses.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errorMsg = AppMethods.GetErrorMessage(context, error);

                NetworkResponse networkResponse = null;
                int errStatusCode = 0;

                if (error instanceof ClientError) {
                    networkResponse = error.networkResponse;
                    errStatusCode = networkResponse.statusCode;
                }
                if (error instanceof ServerError) {

                    networkResponse = error.networkResponse;

                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, "Get3PLPartnerList jsonError: " + jsonError);

                        try {
                            JSONObject jsnobject = new JSONObject(jsonError);
                            errorMsg = jsnobject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }

                AppAlerts.ShowAlertOnAPIError(context, errorMsg);
                LoggerUtil.i(TAG, "Get3PLPartnerList Error: " + errorMsg);


                LoggerUtil.i(TAG, "Get3PLPartnerList statusCode: " + errStatusCode);
            }
        };

        ApiHandler.getInstance().get3PLPartnerList(context, postUrl, responseListener, errorListener);

    }

    private void parse3PLPartnerList(String response) {
        // Replaced, not appended to, so a reload drops earlier partners.
        deliverPartnerList = new ArrayList<>();
        try {
            // The response must be a top-level JSON array; a bad element stops the loop, but
            // partners parsed before it are kept and still reach the spinner.
            JSONArray jsonArray = new JSONArray(response);
            for (int index = 0; index < jsonArray.length(); index++) {

                DeliveryPartner deliveryPartner = new DeliveryPartner();
                // Missing fields are left unset on the partner, so a partner without "name" adds an
                // empty entry to the spinner list.
                if (jsonArray.getJSONObject(index).has("id")) {
                    // Values are trimmed before being stored, so names in the spinner carry no
                    // edge whitespace.
                    String plantId = jsonArray.getJSONObject(index).getString("id");
                    plantId = plantId.trim();
                    deliveryPartner.setId(plantId);
                }
                if (jsonArray.getJSONObject(index).has("code")) {
                    String code = jsonArray.getJSONObject(index).getString("code");
                    code = code.trim();
                    deliveryPartner.setCode(code);
                }
                if (jsonArray.getJSONObject(index).has("name")) {
                    String name = jsonArray.getJSONObject(index).getString("name");
                    name = name.trim();
                    deliveryPartner.setName(name);
                }

                deliverPartnerList.add(deliveryPartner);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Built after the loop so index i matches deliverPartnerList index i; a null name becomes
        // "", which keeps positions aligned.
        partnerNameList = new ArrayList<>();
        for (int i = 0; i < deliverPartnerList.size(); i++) {
            String partnerName = deliverPartnerList.get(i).getName();
            partnerNameList.add(partnerName != null ? partnerName : "");
        }

        // The adapter wraps the new list object, so selectedPos indexes the list that save reads.
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this,
                R.layout.spinner_dropdown_layout, partnerNameList);
        orderTypeSpinner.setAdapter(adapter);
        orderTypeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes partnerNameList because the adapter was built from it.
                selectedPos = position;
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;
            case R.id.home:
                Intent intent = new Intent(context, HomeScreen.class);
                // These flags start HomeScreen in a new task and clear the existing one, so back
                // does not return here.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
        }
        // Returns false for every item, including the two handled above.
        return false;
    }

    public void setSubtitle() {
        // Builds "USERNAME [ OFFICE ]", with the office name passed through getSubString15, and
        // upper-cases the whole string.
        String subtitle = mPreferenceHelper.getString(Helper.Username) +
                " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }
}
