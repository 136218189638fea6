/*
 * Lists error records fetched page by page from a server endpoint and lets the user resend either
 * the checked rows or all loaded rows. onCreate reads the base URL from PreferenceHelper, wires
 * the buttons and the scroll listener, then loads page 0 with no filters through
 * getPickingErrorList. Each response goes to parseErrorList, which appends rows to errorList and
 * either creates the adapter or feeds it. The search button toggles between a filtered and an
 * unfiltered load, and later scroll loads reuse the filters saved in jobText and userText. sync
 * posts the chosen rows, and dismissing its result alert clears errorList and reloads page 0, so
 * errorList, pageNo and the filter strings are shared state that every reload path resets before
 * fetching.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.ErrorMonitorListAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.ICheckChangeListener;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ErrorDetails;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.EndlessRecyclerOnScrollListener;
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
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.daimajia.androidanimations.library.YoYo;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity passes itself to ErrorMonitorListAdapter as the ICheckChangeListener, so it
 * receives per-row check callbacks through onItemChecked.
 */
public class EcomErrorMonitorScreen extends AppCompatActivity implements ICheckChangeListener {

    /**
     * Tag for every LoggerUtil call in this screen; it is taken from the runtime class name.
     */
    String TAG = getClass().getSimpleName();

    boolean allocated;
    RecyclerView recycler_view;
    public CustomItemClickListener listener;
    String ActivityName;
    String BaseURL,LiteBaseUrl;
    TextView retry,retryAll,subHeadingText;
    CheckBox checkBox;
    Context context;
    ProgressDialog progressDialog;
    String ActivityType;
    LinearLayout empty_view;
    ContentLoadingProgressBar bottomProgressBar;
    PreferenceHelper mPreferenceHelper;
    /**
     * Holds every row loaded so far, across pages. It is the list that Retry All sends, that the
     * header checkbox toggles and that the empty check inspects, and it is replaced or cleared
     * whenever a fresh page 0 load starts.
     */
    List<ErrorDetails> errorList = new ArrayList<>();
    AppDatabase appDatabase;
    ErrorMonitorListAdapter errorMonitorListAdapter;
    EndlessRecyclerOnScrollListener endlessRecyclerOnScrollListener;
    /**
     * pageNo is sent as the Rowno query value and pageSize as PageSize. With pageSize 100, the
     * scroll listener requests another page only while every page loaded so far held 100 rows.
     */
    int pageNo = 0, pageSize = 100;

    EditText search_edtJob,search_edtUser;
    ImageButton search_image_button;
    /**
     * searchingFlag is true while a filtered result is shown. The search button then shows the
     * close icon, and the next press clears the filters instead of applying them.
     */
    boolean searchingFlag = false;
    /**
     * Filter values sent with every page request. They stay empty strings until a search is
     * applied, and scroll loads reuse them so later pages keep the same filter.
     */
    String jobText = "",userText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler, so an uncaught exception on any thread, not only
        // this activity's, goes to ExceptionHandler from now on.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(EcomErrorMonitorScreen.this));
        setContentView(R.layout.activity_ecom_error_monitor_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = EcomErrorMonitorScreen.this;
        mPreferenceHelper = new PreferenceHelper(context);
        // Both request methods build their URL from BaseURL, so an empty stored value leaves only
        // the endpoint path. LiteBaseUrl is read here but never used by the shown code.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);

        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false); // set cancelable to false
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);

        recycler_view = findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);
        retry = findViewById(R.id.buttonRetry);
        retryAll = findViewById(R.id.buttonRetryAll);
        checkBox = findViewById(R.id.checkBox);

        search_image_button = findViewById(R.id.search_image_button);
        search_edtJob = findViewById(R.id.search_edt);
        search_edtUser = findViewById(R.id.search_editText);

        bottomProgressBar = findViewById(R.id.spinnerLoading);

        // setSubtitle dereferences mPreferenceHelper and subHeadingText, so it must run after both
        // are assigned above.
        setSubtitle();

        ActivityType = getIntent().getStringExtra("title");
        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(ActivityType);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                EcomErrorMonitorScreen.this.finish();
            }
        });

        // Keeps the keyboard closed on entry even though the screen contains the two search
        // EditTexts.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(linearLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (errorMonitorListAdapter!=null)
                {
                    // Selection is read from the adapter's list, not from errorList. Only rows
                    // whose isChecked flag is set are collected, so with 3 rows of which one is
                    // checked, a single-element list is sent.
                    List<ErrorDetails> whTaskList = errorMonitorListAdapter.getWhTaskList();
                    List<ErrorDetails> selectedWHTaskList = new ArrayList<>();

                    for (int i = 0; i<whTaskList.size();i++)
                    {
                        if (whTaskList.get(i).isChecked())
                        {
                            selectedWHTaskList.add(whTaskList.get(i));
                        }
                    }

                    if (selectedWHTaskList.size()>0)
                    {
                        // sync runs only with a non-empty selection; otherwise the user is asked
                        // to pick at least one row.
                        sync(selectedWHTaskList);
                    }
                    else
                    {
                        AppAlerts.AlertMessage(context,context.getResources().getString(R.string.pls_select_at_least_one));
                    }

                }
                else
                {
                    // This branch is reached only before the first successful response has created
                    // the adapter.
                    AppAlerts.AlertMessage(context,context.getResources().getString(R.string.no_itmes));
                }
            }
        });

        retryAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Retry All ignores the check marks and posts every row currently in errorList,
                // including rows from all pages loaded so far.
                if (errorList.size()>0) {
                    sync(errorList);
                }
                else
                {
                    AppAlerts.AlertMessage(context,context.getResources().getString(R.string.no_itmes));
                }
            }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The header checkbox writes its state into every loaded row, then pushes the
                // whole list to the adapter so the row checkboxes redraw to match.
                for (int i = 0; i<errorList.size(); i++)
                {
                    errorList.get(i).setChecked(b);
                }
                if (errorMonitorListAdapter!=null)
                    errorMonitorListAdapter.update(errorList);
            }
        });

        search_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A fresh list is started so that page 0 of the new query does not get appended to
                // the rows of the previous one.
                errorList = new ArrayList<>();
                if (searchingFlag)
                {
                    searchingFlag = false;
                    pageNo = 0;
                    search_image_button.setImageResource(R.drawable.ic_search);

                    search_edtJob.setText("");
                    search_edtUser.setText("");

                    // Both fields were just cleared, so these reads yield empty strings and the
                    // reload below is unfiltered.
                    jobText = search_edtJob.getText().toString();
                    userText = search_edtUser.getText().toString();

                    getPickingErrorList(jobText,userText,pageNo);
                }
                else
                {
                    searchingFlag = true;
                    search_image_button.setImageResource(R.drawable.close_white);

                    pageNo = 0;
                    // The filters are captured once here, and later scroll loads reuse these saved
                    // values rather than rereading the fields.
                    jobText = search_edtJob.getText().toString();
                    userText = search_edtUser.getText().toString();

                    getPickingErrorList(jobText,userText,pageNo);
                }
            }
        });

        endlessRecyclerOnScrollListener = new EndlessRecyclerOnScrollListener() {
            @Override
            public void onLoadMore() {
                // Only a full page suggests more rows on the server
                if (errorList.size() >= (pageNo + 1) * pageSize) {
                    // Showing the bottom bar first also tells getPickingErrorList to skip the
                    // blocking dialog for this page load.
                    bottomProgressBar.setVisibility(View.VISIBLE);
                    pageNo = pageNo + 1;
                    getPickingErrorList(jobText,userText,pageNo);
                }
            }
        };

        recycler_view.addOnScrollListener(endlessRecyclerOnScrollListener);

        pageNo = 0;
        // Initial load uses empty filters, which matches the initial values of jobText and
        // userText.
        getPickingErrorList("","",pageNo);

    }

    public void getPickingErrorList(String JobNo, String User, int pageNo) {
        // The blocking dialog is shown only when the bottom spinner is hidden, that is for the
        // first page, searches and reloads, but not for scroll loads.
        if (bottomProgressBar.getVisibility()!=View.VISIBLE)
            progressDialog.show();

        String ErrorListURL = null;
        try {
            // JobNo and User are URL-encoded so spaces or '&' in the search text cannot break the
            // query. Rowno carries the page number, e.g. page 2 with the default size gives
            // PageSize=100&Rowno=2. UTF-8 support is required on every Java platform, so the catch
            // leaves the URL null only in theory.
            ErrorListURL = BaseURL + Helper.EcomPickingSynError + "?JobNo=" + URLEncoder.encode(JobNo,"utf-8") +
                    "&User=" + URLEncoder.encode(User,"utf-8") +
                    "&PageSize=" + pageSize + "&Rowno=" + pageNo ;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoggerUtil.i(TAG, "ErrorList URL: " + ErrorListURL);

        StringRequest stringRequest = new StringRequest(Request.Method.GET,
                ErrorListURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String ErrorListAPIResponse) {
                LoggerUtil.i(TAG, "ErrorList Response: " + ErrorListAPIResponse);
                // Both loading indicators are cleared before parsing, so whichever one this load
                // used disappears.
                progressDialog.dismiss();
                bottomProgressBar.setVisibility(View.GONE);

                parseErrorList(ErrorListAPIResponse);

            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                bottomProgressBar.setVisibility(View.GONE);
                String GetErrorMessage = AppMethods.GetErrorMessage(context, error);

                // statusCode is only logged. For a ClientError it is read from networkResponse,
                // otherwise it stays 0.
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError) {
                    NetworkResponse networkResponse = error.networkResponse;
                    // For a server error whose body is JSON with a Message field, that text
                    // replaces the generic message from AppMethods. If the body is not such JSON,
                    // the generic one is kept.
                    if(networkResponse != null && networkResponse.data != null){
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, "ErrorList jsonError: " + jsonError);
                        try {
                            GetErrorMessage = new JSONObject(jsonError).getString("Message");
                        } catch (JSONException ex) {ex.printStackTrace();}
                    }
                }
                LoggerUtil.i(TAG, "ErrorList No Error: " + GetErrorMessage);
                LoggerUtil.i(TAG, "UErrorList No statusCode: " + statusCode);
                AppAlerts.ShowAlertOnAPIError(context, GetErrorMessage);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String accessToken = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, accessToken);
                return headers;
            }
            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Adding request to request queue
        App.getInstance().addToRequestQueue(stringRequest, "ErrorListAPI");
        // 120000 ms timeout with 0 retries, so a slow server is not called twice for the same
        // page.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    private void parseErrorList(String ErrorListAPIResponse) {

        try {
            // The response must be a JSON array. Each element is mapped by Gson onto ErrorDetails
            // and appended, so rows of every page accumulate in errorList. A non-array response is
            // only logged and leaves the list unchanged.
            JSONArray jsonArray = new JSONArray(ErrorListAPIResponse);
            if (jsonArray.length() > 0) {
                for (int i = 0; i < jsonArray.length(); i++) {
                    ErrorDetails singleItem = new Gson().fromJson(jsonArray.getJSONObject(i).toString(), ErrorDetails.class);
                    errorList.add(singleItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The empty check runs on the accumulated list, so an empty later page keeps the rows
        // already shown.
        checkIfListIsEmpty();

        // The adapter is created once, with errorList and this activity as the check listener.
        // Later responses go through addItem instead of replacing the adapter.
        if (errorMonitorListAdapter != null) {
            errorMonitorListAdapter.addItem(errorList);
        } else {
            errorMonitorListAdapter = new ErrorMonitorListAdapter(this, errorList,EcomErrorMonitorScreen.this);
            recycler_view.setAdapter(errorMonitorListAdapter);
        }

    }

    /**
     * Posts the given rows for reprocessing. Any list works, so it is shared by Retry (checked
     * rows) and Retry All (every loaded row).
     */
    public void sync(List<ErrorDetails> selectedWHTaskList)
    {
        progressDialog.show();
        JSONArray jsonArray = new JSONArray();
        for (int i = 0;i<selectedWHTaskList.size();i++)
        {
            try {
                // Only Id, JobNo and WorkFlowStepInstanceId are sent per row. A row whose put
                // fails is logged and left out of the array rather than aborting the request.
                JSONObject jsonObject = new JSONObject();
                jsonObject.put("Id",selectedWHTaskList.get(i).getId());
                jsonObject.put("JobNo",selectedWHTaskList.get(i).getJobNo());
                jsonObject.put("WorkFlowStepInstanceId",selectedWHTaskList.get(i).getWorkFlowStepInstanceId());

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        // The body is built before the request, and getBody below returns this same string encoded
        // as UTF-8.
        String final_POST_DATA = jsonArray.toString();

        LoggerUtil.i(TAG, "save API POST_DATA " + final_POST_DATA);
        String SyncPickingJobs = BaseURL+ Helper.EcomPickingSynErrorConfirm;
        LoggerUtil.i(TAG, "SyncPickingJobs  URL: " + SyncPickingJobs);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SyncPickingJobs, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "SyncPickingJobs  Response: " + response);
                progressDialog.dismiss();

                // If the response has no Message field, the alert shows an empty string but still
                // offers the reload action.
                String Message = "" ;
                try {
                    JSONObject jobject = new JSONObject(response);
                    Message = jobject.getString("Message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                View.OnClickListener OKListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Pressing OK restarts paging. pageNo is reset and the list emptied first
                        // so the fresh page 0 replaces the rows instead of appending to them, and
                        // the current search filters are kept.
                        pageNo = 0;
                        if (errorList != null) {
                            errorList.clear();
                        }
                        getPickingErrorList(jobText,userText,pageNo);
                    }
                };
                AppAlerts.AlertWithCustomAction(context, Message,OKListener);

            }
        },

                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        progressDialog.dismiss();
                        String GetErrorMessage = AppMethods.GetErrorMessage(context, error);

                        int statusCode = 0;
                        if (error instanceof ClientError) {
                            statusCode = error.networkResponse.statusCode;
                        }

                        // Same handling as the list request: a JSON Message in a server error body
                        // overrides the generic text, and statusCode is only logged.
                        if (error instanceof ServerError) {
                            NetworkResponse networkResponse = error.networkResponse;
                            if (networkResponse != null && networkResponse.data != null) {
                                String jsonError = new String(networkResponse.data);
                                LoggerUtil.i(TAG, "SyncPickingJobs jsonError: " + jsonError);
                                try {
                                    GetErrorMessage = new JSONObject(jsonError).getString("Message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        LoggerUtil.i(TAG, "SyncPickingJobs Error: " + GetErrorMessage);
                        LoggerUtil.i(TAG, "SyncPickingJobs statusCode: "+statusCode);
                        AppAlerts.ShowAlertOnAPIError(context, GetErrorMessage);

                    }
                }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String accessToken = mPreferenceHelper.getString(Helper.AccessTokenType)+" "+mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization,accessToken);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // A null body would make Volley send the POST without content. The conversion
                    // uses UTF-8 to match the declared content type.
                    return final_POST_DATA == null ? null : final_POST_DATA.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", final_POST_DATA, "utf-8");
                    return null;
                }
            }
        };

        // Adding request to request queue
        App.getInstance().addToRequestQueue(stringRequest, "SyncPickingJobs");
        // Same single-attempt, two-minute policy as the list request.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId())
        {
            case R.id.action_about:
                Intent intent = new Intent(context, AboutScreen.class);
                startActivity(intent);
                break;
            // Home restarts HomeScreen in a cleared task, so this screen and everything beneath it
            // is removed from the back stack.
            case R.id.home:
                Intent intentHome = new Intent(context, HomeScreen.class);
                intentHome.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intentHome);
                break;
        }
        // Returns false even after handling an item, so the system's default menu handling still
        // runs.
        return false;
    }


    // Sub-Heading

    public void setSubtitle() {
        String UserCode = mPreferenceHelper.getString(Helper.Username);
        String OfficeName = AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName));
        // Builds e.g. "user [ office ]" from the stored user name and the shortened office name,
        // then shows it upper-cased.
        String subHeading = UserCode + " [ " + OfficeName + " ]";
        subHeadingText.setText(subHeading.toUpperCase());
    }

    public void checkIfListIsEmpty() {
        // Empty list: the empty view is shown with the configured animation and the recycler is
        // hidden. Otherwise the reverse.
        if (errorList.isEmpty()) {
            empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).playOn(empty_view);
            recycler_view.setVisibility(View.GONE);
        } else {
            empty_view.setVisibility(View.GONE);
            recycler_view.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called by the adapter on per-row checks. The body is empty because Retry reads each row's
     * isChecked flag directly when pressed.
     */
    @Override
    public void onItemChecked(int position, boolean value) {

    }

}
