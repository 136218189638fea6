/*
 * Shows a list of warehouse work items fetched from the server. Depending on the "allocated"
 * intent extra these are allocated tasks or unallocated jobs. The user can filter the list by one
 * search field and open the scanning screen for a chosen row. onCreate reads intent extras and the
 * locally stored search parameter lists, then calls one of the two fetch methods. Each fetch
 * clears whTaskList, refills it from a JSON array and binds a new adapter whose clicks go to
 * goToNextScreen. goToNextScreen consults a locally stored batch status and, while it is WIP or
 * INIT, asks the server through checkBatchControlStatusAPI before opening the scanning screen.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.Adapters.JobUnAllocatedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Adapters.TaskAllocatedRecyclerViewAdapter;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MasterModels.AllocatedTaskSearchParams;
import rallalia.nonstopio.hht.Database.MasterModels.UnAllocatedTaskSearchParams;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.YoYo;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WHTaskListScreen extends AppCompatActivity {
    /**
     * Log tag for every LoggerUtil call in this class; getSimpleName is evaluated on the runtime
     * class when the instance is created.
     */
    String TAG = getClass().getSimpleName();
    TextView subHeadingText;
    /**
     * BaseURL prefixes every request URL. ActivityType comes from the "title" extra and is sent as
     * the actNm query value. ActivityName is only shown as the heading.
     */
    String BaseURL, ActivityName, ActivityType;
    PreferenceHelper mPreferenceHelper;
    RecyclerView recycler_view;
    LinearLayout empty_view;
    /**
     * Shared list backing whichever adapter is bound. Each fetch clears and refills this same
     * instance, and goToNextScreen indexes into it by clicked position, so its order must match
     * the rows the adapter shows.
     */
    final List<WHTask> whTaskList = new ArrayList<>();
    public CustomItemClickListener listener;
    Context context;
    ProgressDialog progressDialog;
    AppDatabase appDatabase;
    /**
     * Selects the allocated-task endpoint, parser and adapter when true, and the unallocated-job
     * ones when false. It also decides which parameter list backs the search spinner.
     */
    boolean allocated;
    ImageButton search_image_button;
    EditText search_editText;
    Spinner search_spinner;
    /**
     * Spinner labels, index-aligned with the parameter list matching allocated: spinner position i
     * maps to that list's entry i, whose getName() becomes the query key.
     */
    List<String> searchOptionList = new ArrayList<>();
    /**
     * True while a filter is applied. The search button then clears the filter instead of applying
     * a new one.
     */
    boolean searchingFlag=false;
    /**
     * Query key for the filter. A filter is appended to the URL only when both this and
     * searchValue are non-empty.
     */
    String searchParameter="";
    String searchValue="";
    /**
     * Spinner position restored from the intent together with searchParameter and searchValue.
     */
    int indexParameter=0;
    List<UnAllocatedTaskSearchParams> unAllocatedTaskSearchParamsArrayList=new ArrayList<>();
    List<AllocatedTaskSearchParams> allocatedTaskSearchParamsArrayList=new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions each time this screen
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(WHTaskListScreen.this));
        setContentView(R.layout.activity_whtask_list_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = WHTaskListScreen.this;
        mPreferenceHelper = new PreferenceHelper(context);
        // Read once here, so all later URL builds in this screen use the value stored at creation
        // time.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);

        // One dialog is shared by every request. It is non-cancelable, so each response and error
        // path must dismiss it to unblock the screen.
        progressDialog=new ProgressDialog(WHTaskListScreen.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        recycler_view = findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);

        // Must run after mPreferenceHelper and subHeadingText are assigned above, since
        // setSubtitle reads both.
        setSubtitle();

        // These extras pre-seed the search state that updateSearchSpinner and the first fetch
        // read, so a relaunch can arrive already filtered.
        ActivityType = getIntent().getStringExtra("title");
        ActivityName = getIntent().getStringExtra("ActivityName");
        searchParameter = getIntent().getStringExtra("searchParameter");
        searchValue = getIntent().getStringExtra("searchValue");
        indexParameter = getIntent().getIntExtra("indexParameter",0);

        ((TextView) findViewById(R.id.headingText)).setText(ActivityName);

        //Search common variables
        allocated=getIntent().getBooleanExtra("allocated",true);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps the soft keyboard hidden when the screen opens, even though the search field
        // exists.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        search_image_button=findViewById(R.id.search_image_button);
        search_editText=findViewById(R.id.search_editText);
        search_spinner=findViewById(R.id.search_spinner);
        // Both parameter lists are loaded before updateSearchSpinner, because the spinner labels
        // and the position-to-key lookup in the click handler both come from them.
        allocatedTaskSearchParamsArrayList=appDatabase.allocatedTaskSearchParamsDao().getAll();
        unAllocatedTaskSearchParamsArrayList=appDatabase.unAllocatedTaskSearchParamsDao().getAll();

        // Runs before the first fetch so a filter passed in the intent is shown in the field and
        // spinner and marked active.
        updateSearchSpinner();
        search_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clearing branch: resets the filter state and the icon, then refetches the
                // unfiltered list for the current mode.
                if(searchingFlag){
                    searchingFlag=false;
                    search_image_button.setImageResource(R.drawable.icon_back);
                    search_editText.setText("");
                    search_editText.requestFocus();
                    searchParameter="";
                    searchValue="";
                    if(allocated){
                        GetAllocatedTaskDetails();
                    }else {
                        GetUnAllocatedJobDetails();
                    }
                }else {
                    // Applying branch. An empty or whitespace-only entry shows an alert and leaves
                    // searchingFlag and the query untouched.
                    searchValue=search_editText.getText().toString().trim();
                    if(searchValue.isEmpty()){
                        AppAlerts.ShowEmptyAlert(context);
                    }else {
                        searchingFlag=true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        // The spinner position indexes the parameter list directly. For example,
                        // position 2 with allocated true sends allocatedTaskSearchParamsArrayList
                        // entry 2's name as the query key.
                        int index=search_spinner.getSelectedItemPosition();
                        if(allocated){
                            searchParameter=allocatedTaskSearchParamsArrayList.get(index).getName();
                            GetAllocatedTaskDetails();
                        }else {
                            searchParameter=unAllocatedTaskSearchParamsArrayList.get(index).getName();
                            GetUnAllocatedJobDetails();
                        }
                    }
                }
            }
        });
        // First load uses whatever search state the intent supplied.
        if(allocated){
            GetAllocatedTaskDetails();
        }else {
            GetUnAllocatedJobDetails();
        }
    }


 
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // About opens AboutScreen. Home starts HomeScreen with CLEAR_TASK and NEW_TASK, which
        // removes this screen and the rest of the back stack and makes HomeScreen the root of a
        // new task.
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;
            case R.id.home:
                Intent intent = new Intent(context, HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                break;
        }
        return false;
    }

    /**
     * Rebuilds the spinner labels from the list matching the current mode. If a filter is already
     * set, it restores the field text and spinner position and switches the button to its close
     * state, so the next tap clears the filter.
     */
    public void updateSearchSpinner(){
        searchOptionList.clear();
        if(allocated) {
            for (AllocatedTaskSearchParams value:  allocatedTaskSearchParamsArrayList) {
                searchOptionList.add(value.getLabel());
            }
        }else {
            for (UnAllocatedTaskSearchParams value:  unAllocatedTaskSearchParamsArrayList) {
                searchOptionList.add(value.getLabel());
            }
        }
        // A new adapter is created on every call over the same label list, which was cleared and
        // refilled just above.
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(WHTaskListScreen.this, R.layout.spinner_item, searchOptionList);
        search_spinner.setAdapter(arrayAdapter);


        if(!searchValue.isEmpty() && !searchParameter.isEmpty()  ){
            search_editText.setText(searchValue);
            search_spinner.setSelection(indexParameter);
            searchingFlag=true;
            search_image_button.setImageResource(R.drawable.close_white);
        }
    }

    public void setSubtitle() {
        // Builds the user name followed by the office name, passed through
        // AppMethods.getSubString15 and wrapped in brackets, then uppercases the whole string.
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    /**
     * Called at the end of every successful response, including one that failed to parse. It swaps
     * between the animated empty view and the list.
     */
    public void checkIfListIsEmpty() {

        if (whTaskList.isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).playOn(empty_view);
            recycler_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the dialog, clears the list and sends an authorized GET for allocated tasks,
     * optionally filtered. The response listener parses the array into WHTask rows and binds
     * TaskAllocatedRecyclerViewAdapter; the error listener shows an alert.
     */
    public void GetAllocatedTaskDetails() {
        progressDialog.show();
        whTaskList.clear();
        if (recycler_view.getAdapter() != null) {
            recycler_view.getAdapter().notifyDataSetChanged();
        }
        String URL = null;
        // Only the value is URL-encoded; the key is appended as stored. Example: ActivityType "Put
        // Away", key "JobNo" and value "A 1" give "?actNm=Put+Away&JobNo=A+1", since URLEncoder
        // turns spaces into plus signs.
        if(!searchValue.isEmpty() && !searchParameter.isEmpty() ){
            try {
                URL = BaseURL + Helper.AllocatedTaskDetails + "?actNm=" + URLEncoder.encode(ActivityType, "utf-8")+"&"+searchParameter+"="+URLEncoder.encode(searchValue,"utf-8");
            } catch (UnsupportedEncodingException e) {
                // UTF-8 is a charset every Java platform must support, so this catch is not
                // reached in practice.
                e.printStackTrace();
            }
        }else {
            try {
                URL = BaseURL + Helper.AllocatedTaskDetails + "?actNm=" + URLEncoder.encode(ActivityType, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        LoggerUtil.i(TAG, "GetAllocatedTaskDetails URL: " + URL);

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // The body must be a JSON array. Any other shape throws JSONException, which
                    // is caught below, leaving the list empty so the empty view is shown.
                    JSONArray jsonarray = new JSONArray(response);
                    LoggerUtil.i(TAG, "GetAllocatedTaskDetails Response: " + jsonarray.toString(2));

                    if (jsonarray.length() > 0) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            WHTask whTask = new WHTask();
                            // Every key read with getString, getInt or getBoolean is required. A
                            // missing or mistyped key throws JSONException, which ends the loop
                            // and skips the adapter binding that follows it.
                            whTask.setId(jsonarray.getJSONObject(i).getString("Id"));
                            whTask.setActivityName(jsonarray.getJSONObject(i).getString("ActNm"));
                            whTask.setTaskNo(jsonarray.getJSONObject(i).getString("TaskNo"));
                            whTask.setGrpNm(jsonarray.getJSONObject(i).getString("GrpNm"));
                            whTask.setJobNo(jsonarray.getJSONObject(i).getString("JobNo"));
                            whTask.setCL(jsonarray.getJSONObject(i).getString("CL"));
                            // getInt accepts numbers or numeric strings and truncates fractions,
                            // so a quantity of 5.7 becomes 5.
                            whTask.setPlanOutQty(jsonarray.getJSONObject(i).getInt("PlanOutQty"));
                            whTask.setPlanInvUnitQty(jsonarray.getJSONObject(i).getInt("PlanInvUnitQty"));
                            whTask.setCompOutQty(jsonarray.getJSONObject(i).getInt("CompOutQty"));
                            whTask.setCompInvUnitQty(jsonarray.getJSONObject(i).getInt("CompInvUnitQty"));
                            whTask.setUOM(jsonarray.getJSONObject(i).getString("UOM"));
                            whTask.setSvdOutQty(jsonarray.getJSONObject(i).getInt("SvdOutQty"));
                            whTask.setSvdInvUnitQty(jsonarray.getJSONObject(i).getInt("SvdInvUnitQty"));
                            whTask.setWFStepInsId(jsonarray.getJSONObject(i).getString("WFStepInsId"));
                            whTask.setPriWFStepInsId(jsonarray.getJSONObject(i).getString("PriWFStepInsId"));
                            whTask.setSCId(jsonarray.getJSONObject(i).getString("SCId"));
                            whTask.setDirected(jsonarray.getJSONObject(i).getBoolean("IsDirected"));
                            whTask.setPicking(jsonarray.getJSONObject(i).getBoolean("IsPicking"));
                            whTask.setPutaway(jsonarray.getJSONObject(i).getBoolean("IsPutaway"));
                            // PackageType and PackageTypeId are parsed only for allocated tasks;
                            // the unallocated parser never sets them.
                            whTask.setPackageType(jsonarray.getJSONObject(i).getString("PackageType"));
                            whTask.setPackageTypeId(jsonarray.getJSONObject(i).getString("PackageTypeId"));
                            // BookingNumber and MasterNo are optional. When a key is absent, its
                            // setter is simply not called.
                            if(jsonarray.getJSONObject(i).has("BookingNumber")){
                                whTask.setBookingNumber(jsonarray.getJSONObject(i).getString("BookingNumber"));
                            }
                            if(jsonarray.getJSONObject(i).has("MasterNo")){
                                whTask.setMasterNo(jsonarray.getJSONObject(i).getString("MasterNo"));
                            }
                            whTaskList.add(whTask);
                        }

                        // The listener is recreated on each response. Passing true makes
                        // goToNextScreen key the row by TaskNo.
                        listener = new CustomItemClickListener() {
                            @Override
                            public void onItemClick(View v, int Position) {
                                goToNextScreen(Position,true);
                            }
                        };

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

                        recycler_view.setLayoutManager(mLayoutManager);
                        recycler_view.setItemAnimator(new DefaultItemAnimator());
                        // A new adapter is bound on each successful response, over the same shared
                        // list instance.
                        recycler_view.setAdapter(new TaskAllocatedRecyclerViewAdapter(whTaskList, listener));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // These run after the try block, so the dialog is dismissed even when parsing
                // failed.
                checkIfListIsEmpty();
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Starts from AppMethods.GetErrorMessage's text. For a ServerError whose body is
                // JSON, the body's "Message" field replaces it.
                String Message = AppMethods.GetErrorMessage(context, volleyError);
                int status_code = 0;

                // The status code is captured only for ClientError and is used here only for
                // logging.
                if (volleyError instanceof ClientError) {
                    status_code = volleyError.networkResponse.statusCode;
                }
                if (volleyError instanceof ServerError) {

                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        // new String(byte[]) decodes with the platform default charset, which is
                        // UTF-8 on Android.
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "jsonError: " + jsonError);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            Message = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.i(TAG, "GetAllocatedTaskDetails Error: " + Message);
                LoggerUtil.i(TAG, "GetAllocatedTaskDetails statusCode: " + status_code);
                progressDialog.dismiss();
                AppAlerts.ShowAlertOnAPIError(context, Message);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                params.put(Helper.Authorization, auth);
                return params;
            }
        };

        LoggerUtil.i(TAG, "GetAllocatedTaskDetails Request " + stringRequest);
        // Tagged enqueue through the App singleton. The retry policy sets a 90 second timeout with
        // zero retries.
        App.getInstance().addToRequestQueue(stringRequest, "GetAllocatedTaskDetails");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Mirrors GetAllocatedTaskDetails but uses the unallocated endpoint, skips PackageType and
     * PackageTypeId, binds JobUnAllocatedRecyclerViewAdapter and routes clicks with isTask false,
     * so rows are keyed by JobNo.
     */
    public void GetUnAllocatedJobDetails() {
        progressDialog.show();
        whTaskList.clear();
        if (recycler_view.getAdapter() != null) {
            recycler_view.getAdapter().notifyDataSetChanged();
        }
        String URL = null;
        if(!searchValue.isEmpty() && !searchParameter.isEmpty() ) {
            try {
                // Same filter rule as the allocated fetch: the key is appended raw and only the
                // value and actNm are encoded.
                URL = BaseURL + Helper.UnAllocatedTaskDetails + "?actNm=" + URLEncoder.encode(ActivityType, "utf-8") + "&" + searchParameter + "=" + URLEncoder.encode(searchValue, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }else {
            try {
                URL = BaseURL + Helper.UnAllocatedTaskDetails + "?actNm=" + URLEncoder.encode(ActivityType, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        LoggerUtil.i(TAG, "GetUnAllocatedJobDetails URL: " + URL);

        final StringRequest stringRequest = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                try {
                    // A non-array body throws here; the catch below leaves the list empty and the
                    // empty view is shown.
                    JSONArray jsonarray = new JSONArray(response);
                    LoggerUtil.i(TAG, "GetUnAllocatedJobDetails Response: " + jsonarray.toString(2));

                    if (jsonarray.length() > 0) {
                        for (int i = 0; i < jsonarray.length(); i++) {
                            WHTask whTask = new WHTask();
                            // Each key read with get* is required; a missing one throws, stops the
                            // loop and skips binding the adapter.
                            whTask.setId(jsonarray.getJSONObject(i).getString("Id"));
                            whTask.setActivityName(jsonarray.getJSONObject(i).getString("ActNm"));
                            whTask.setTaskNo(jsonarray.getJSONObject(i).getString("TaskNo"));
                            whTask.setGrpNm(jsonarray.getJSONObject(i).getString("GrpNm"));
                            whTask.setJobNo(jsonarray.getJSONObject(i).getString("JobNo"));
                            whTask.setCL(jsonarray.getJSONObject(i).getString("CL"));
                            whTask.setPlanOutQty(jsonarray.getJSONObject(i).getInt("PlanOutQty"));
                            whTask.setPlanInvUnitQty(jsonarray.getJSONObject(i).getInt("PlanInvUnitQty"));
                            whTask.setCompOutQty(jsonarray.getJSONObject(i).getInt("CompOutQty"));
                            whTask.setCompInvUnitQty(jsonarray.getJSONObject(i).getInt("CompInvUnitQty"));
                            whTask.setUOM(jsonarray.getJSONObject(i).getString("UOM"));
                            whTask.setSvdOutQty(jsonarray.getJSONObject(i).getInt("SvdOutQty"));
                            whTask.setSvdInvUnitQty(jsonarray.getJSONObject(i).getInt("SvdInvUnitQty"));
                            whTask.setWFStepInsId(jsonarray.getJSONObject(i).getString("WFStepInsId"));
                            whTask.setPriWFStepInsId(jsonarray.getJSONObject(i).getString("PriWFStepInsId"));
                            whTask.setSCId(jsonarray.getJSONObject(i).getString("SCId"));
                            whTask.setDirected(jsonarray.getJSONObject(i).getBoolean("IsDirected"));
                            whTask.setPicking(jsonarray.getJSONObject(i).getBoolean("IsPicking"));
                            whTask.setPutaway(jsonarray.getJSONObject(i).getBoolean("IsPutaway"));
                            // Optional keys, set only when present in the object.
                            if(jsonarray.getJSONObject(i).has("BookingNumber")){
                                whTask.setBookingNumber(jsonarray.getJSONObject(i).getString("BookingNumber"));
                            }
                            if(jsonarray.getJSONObject(i).has("MasterNo")){
                                whTask.setMasterNo(jsonarray.getJSONObject(i).getString("MasterNo"));
                            }
                            whTaskList.add(whTask);
                        }

                        // False marks rows as jobs, so goToNextScreen uses JobNo as the parent id.
                        listener = new CustomItemClickListener() {
                            @Override
                            public void onItemClick(View v, int Position) {
                                goToNextScreen(Position,false);

                            }
                        };

                        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());

                        recycler_view.setLayoutManager(mLayoutManager);
                        recycler_view.setItemAnimator(new DefaultItemAnimator());
                        recycler_view.setAdapter(new JobUnAllocatedRecyclerViewAdapter(whTaskList, listener));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Runs whether or not parsing succeeded, so the dialog always closes on this path.
                checkIfListIsEmpty();
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {

                // Same error handling as the allocated fetch: a ServerError JSON body's "Message"
                // field overrides the default text.
                String Message = AppMethods.GetErrorMessage(context, volleyError);
                int status_code = 0;

                if (volleyError instanceof ClientError) {
                    status_code = volleyError.networkResponse.statusCode;
                }
                if (volleyError instanceof ServerError) {

                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "jsonError: " + jsonError);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            Message = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.i(TAG, "GetUnAllocatedJobDetails Error: " + Message);
                LoggerUtil.i(TAG, "GetUnAllocatedJobDetails statusCode: " + status_code);
                progressDialog.dismiss();
                AppAlerts.ShowAlertOnAPIError(context, Message);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Authorization is built at send time as token type, a space, then the access
                // token.
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                params.put(Helper.Authorization, auth);
                return params;
            }
        };

        LoggerUtil.i(TAG, "GetUnAllocatedJobDetails Request " + stringRequest);
        // Enqueued with its own tag. The timeout is 90 seconds with no retries.
        App.getInstance().addToRequestQueue(stringRequest, "GetUnAllocatedJobDetails");
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Resolves the clicked row to its parent id (TaskNo for tasks, JobNo for jobs) and checks for
     * a locally recorded batch for that id and the current user. A pending batch routes through
     * checkBatchControlStatusAPI; otherwise the scanning screen opens at once with title, Task and
     * the WHTask as extras.
     */
    private void goToNextScreen(int Position,final boolean isTask){
        final WHTask whTask = whTaskList.get(Position);
        final String Parent_id = isTask ? whTask.getTaskNo() : whTask.getJobNo();
        final String User_id = mPreferenceHelper.getString(Helper.Username);
        SaveApiBatchGuidStatus saveApiBatchGuidStatus=appDatabase.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus(Parent_id,User_id);
        // Status is compared case-insensitively. No row, or any status other than WIP or INIT,
        // counts as nothing pending.
        if(saveApiBatchGuidStatus!=null && (saveApiBatchGuidStatus.getStatus().equalsIgnoreCase("WIP") || saveApiBatchGuidStatus.getStatus().equalsIgnoreCase("INIT")) ){
          checkBatchControlStatusAPI(whTask,Parent_id,User_id,isTask,saveApiBatchGuidStatus.getBatchControlGuId());
        }else {
            Intent intent = new Intent(context, WHScanningScreen.class);
            intent.putExtra("title", Parent_id);
            intent.putExtra("Task", isTask);
            // Passing WHTask through putExtra requires it to be Serializable or Parcelable.
            intent.putExtra("whTask", whTask);
            startActivity(intent);
        }
    }

    /**
     * Asks the server for the batch status at BaseURL + BatchControl + guid + "/Status". Processed
     * clears the local status row and scan records, then opens scanning. WIP shows a
     * save-in-progress alert and stays here. Any other status only dismisses the dialog.
     */
    public void checkBatchControlStatusAPI(final WHTask whTask, final String Parent_id, final String User_id, final boolean isTask, String BatchControlGuId){
        progressDialog.show();
        LoggerUtil.i(TAG, "Batch control Guid Status "+BatchControlGuId);
        String URL = BaseURL + Helper.BatchControl+BatchControlGuId+"/Status";
        LoggerUtil.i(TAG, "Batch control Guid URL: " + URL);
        final StringRequest request = new StringRequest(Request.Method.GET, URL, new Response.Listener<String>() {

            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "Batch control Guid  Response: "+response);
                // Dismissed before parsing, so the dialog closes on every branch of the response,
                // including a parse failure.
                progressDialog.dismiss();
                try {
                    JSONObject jsonObject=new JSONObject(response);
                    String status=jsonObject.getString("Status");
                    if(status.equalsIgnoreCase("Processed")){
                        try {
                            // A failed delete is caught and logged so that the scan-record cleanup
                            // and navigation below still run.
                            appDatabase.saveApiBatchGuidStatusDao().delete(Parent_id, User_id);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        // Removes the task's local scan records, which the server reports as
                        // processed, before the scanning screen opens.
                        deleteScannedTask(Parent_id, User_id);
                        Intent intent = new Intent(context, WHScanningScreen.class);
                        intent.putExtra("title", Parent_id);
                        intent.putExtra("Task", isTask);
                        intent.putExtra("whTask", whTask);
                        startActivity(intent);
                    }else if(status.equalsIgnoreCase("WIP")){
                        String Message=getString(R.string.save_in_progress);
                        AppAlerts.ShowAlertOnAPIError(context,Message);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError volleyError) {
                // The dialog closes first on the error path as well.
                progressDialog.dismiss();
                String Message = AppMethods.GetErrorMessage(context, volleyError);
                int status_code = 0;

                if (volleyError instanceof ClientError) {
                    status_code = volleyError.networkResponse.statusCode;
                }
                if (volleyError instanceof ServerError) {

                    NetworkResponse response = volleyError.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "Batch control Guid  jsonError: " + jsonError);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            Message = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.i(TAG, "Batch control Guid  Error: " + Message);
                LoggerUtil.i(TAG, "Batch control Guid  statusCode: " + status_code);
                // A 400 reply drops the local status row and proceeds to scanning. Unlike the
                // Processed branch, it leaves the local scan records in place. Any other error
                // only shows an alert.
                if (status_code == 400) {
                    try {
                        appDatabase.saveApiBatchGuidStatusDao().delete(Parent_id, User_id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    Intent intent = new Intent(context, WHScanningScreen.class);
                    intent.putExtra("title", Parent_id);
                    intent.putExtra("Task", isTask);
                    intent.putExtra("whTask", whTask);
                    startActivity(intent);
                } else {
                    AppAlerts.AlertMessage(context, Message);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                params.put(Helper.Authorization, auth);
                return params;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };
        App.getInstance().addToRequestQueue(request, "BatchControlAPI");
        // The status check allows 120 seconds with no retries.
        DefaultRetryPolicy policy = new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        request.setRetryPolicy(policy);
    }
    
    /**
     * For each saved scan record of this parent and user, deletes rows keyed by the line-item id
     * first, then rows keyed by the save-task id, then the save-task row itself, and finally the
     * queued scan entry. The line-item row is read before it is deleted because its id keys the
     * first two deletes.
     */
    private void deleteScannedTask(String Parent_id,String User_id) {
        List<SaveTask> saveTask = appDatabase.saveTaskDao().getAllScanned(Parent_id,User_id);
        int totalLines = saveTask.size();

        for (SaveTask task : saveTask) {
            // Logs the same total on every pass of the loop.
            LoggerUtil.i(TAG, "In Status Enquiry, Deleting Scanned Data , Total Lines======================>:\n " + totalLines);

            String saveTaskID = task.getId();

            LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTaskID);

            // Uses the id of the line-item row found for this save task; the line-item row itself
            // is deleted three lines below.
            appDatabase.itemsDao().delete(lineItemDetails.getId());
            appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
            appDatabase.saveHeaderDao().delete(saveTaskID);
            appDatabase.lineItemDetailsDao().delete(saveTaskID);
            appDatabase.saveTaskDao().delete(saveTaskID);
            // Keyed by Parent_id only, so this repeats with the same key on every pass.
            appDatabase.productScannedDao().delete(Parent_id);
            // Validation data is removed per parent id and save task together.
            appDatabase.validationDataDao().removeValidationData(Parent_id,saveTaskID);
        }

        // The queue may hold no entry for this parent and user; removal happens only when one is
        // found.
        ScannedDataQueue scannedDataQueue= appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id,User_id);
        if(scannedDataQueue!=null){
            appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueue.getId());
        }
    }
}
