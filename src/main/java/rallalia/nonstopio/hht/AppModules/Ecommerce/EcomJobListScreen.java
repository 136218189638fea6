/*
 * Shows one of three e-commerce job lists: dispatch jobs for handover to a delivery partner,
 * replenishment jobs, or back-to-warehouse jobs. The "CallFrom" intent extra picks the list, the
 * search spinner options, the request sent and the empty-view check. Each fetch method shows a
 * blocking progress dialog and hands a Volley request to ApiHandler. On success, the matching
 * parse method replaces the list, the row click listener and the adapter, then toggles the empty
 * view. Tapping a replenishment or back-to-warehouse row asks ApiController for execution items,
 * with this activity passed as the ApiCallback whose onSuccess opens the scanning screen. A local
 * "refresh-job-list" broadcast reruns the fetch using the current search text and spinner
 * position.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.BackToWarehouseJobListAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.DispatchJobListAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.ReplenishmentJobListAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.DispatchJob;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PutawayJob;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ReplenishmentJob;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiCallback;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiController;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.daimajia.androidanimations.library.YoYo;

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own ApiCallback, so row taps that call ApiController land back in onSuccess
 * or onError below.
 */
public class EcomJobListScreen extends AppCompatActivity implements ApiCallback {

    /**
     * Mode values for the "CallFrom" extra. They are compared with equalsIgnoreCase, so
     * "replenishment" in any letter case selects the replenishment mode.
     */
    public static final String HandOverTo3PL = "HandOverTo3PL";
    public static final String Replenishment = "Replenishment";
    public static final String BackToWarehouse = "BackToWarehouse";

    Context context;

    PreferenceHelper mPreferenceHelper;
    String BaseURL;
    AppDatabase appDatabase;
    ProgressDialog progressDialog;

    /**
     * Index of the chosen search field; its meaning depends on the mode. Dispatch: 0 dispatch no,
     * 1 reference no, 2 created by. Replenishment: 0 order no, 1 rep job no, 2 urgent.
     * Back-to-warehouse: 0 order no, 1 brand.
     */
    int selectedPos = 0;

    TextView subHeadingText;
    String TAG = getClass().getSimpleName();
    RecyclerView recycler_view;
    /**
     * onCreate overwrites this default with the "CallFrom" extra. Every later equalsIgnoreCase
     * call on it therefore needs that extra to be present, or it throws NullPointerException.
     */
    private String CallFrom = HandOverTo3PL;
    /**
     * Each parse method assigns a fresh list here rather than clearing the old one. The row click
     * listeners read these fields by adapter position, so they always see the latest response.
     */
    List<DispatchJob> dispatchList = new ArrayList<>();
    List<ReplenishmentJob> repList = new ArrayList<>();
    List<PutawayJob> bToWList = new ArrayList<>();
    /**
     * Rebuilt on every parse, so row clicks act on whichever mode's list was loaded last.
     */
    public CustomItemClickListener listener;
    DispatchJobListAdapter dispatchJobListAdapter;
    ReplenishmentJobListAdapter replenishmentJobListAdapter;
    BackToWarehouseJobListAdapter backToWarehouseJobListAdapter;
    String ActivityType;
    LinearLayout empty_view;
    List<String> searchOptionList = new ArrayList<>();
    /**
     * Drives the search button toggle: false means the next tap runs a filtered search, true means
     * the next tap clears the filter and reloads.
     */
    boolean searchingFlag = false;
    boolean allocated;
    ImageButton search_image_button;
    EditText search_editText;
    Spinner search_spinner;

    String LiteBaseUrl;
    String ActivityName;

    //Receiver
    private BroadcastReceiver mMessageReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // extract our message from intent
            String msg_for_me = intent.getStringExtra("message");

            // Reloads with the current search text and spinner position rather than unfiltered, so
            // an active filter survives the refresh.
            reLoadList();
            // log our message value
            Log.d("receiver", "Got message: " + msg_for_me);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread, not only for this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ecom_job_list_screen);

        // Setup Toolbar
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        // All three list requests build their URLs from LiteBaseUrl.
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);

        //Progress Dialog
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);

        recycler_view = findViewById(R.id.recycler_view);
        empty_view = findViewById(R.id.empty_view);

        // setSubtitle reads mPreferenceHelper and subHeadingText, so it must run after both are
        // assigned.
        setSubtitle();
        ActivityType = getIntent().getStringExtra("title");
        // The mode is read here, and every branch below and the spinner setup depend on it.
        CallFrom = getIntent().getStringExtra("CallFrom");
        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(ActivityType);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        search_image_button = findViewById(R.id.search_image_button);
        search_editText = findViewById(R.id.search_editText);
        search_spinner = findViewById(R.id.search_spinner);

        LinearLayoutManager lnm = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(lnm);
        recycler_view.setItemAnimator(new DefaultItemAnimator());

        // Must follow the CallFrom assignment, because the spinner options are chosen from the
        // mode.
        updateSearchSpinner();
        if (CallFrom.equalsIgnoreCase(HandOverTo3PL)) {
            // The first load sends empty strings for every filter, which gives the unfiltered
            // dispatch list.
            dispatchJobList("", "", "");

            search_image_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // One button both searches and clears. In searching state it resets the icon
                    // and text and reloads unfiltered. Otherwise it switches to the close icon and
                    // searches. With empty text, the flag and icon still flip, but no request is
                    // sent.
                    if(searchingFlag){
                        searchingFlag =false;
                        search_image_button.setImageResource(R.drawable.icon_back);
                        search_editText.setText("");
                        dispatchJobList("","", "");
                    }else {
                        searchingFlag =true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        String txt = search_editText.getText().toString();
                        if(txt.length()>0){
                            // Example: spinner on "reference no" (position 1) and text "R5" calls
                            // dispatchJobList("", "R5", ""), so only referenceNo carries a value.
                            if(selectedPos==0) {
                                dispatchJobList(txt,"","");
                            }else if(selectedPos ==1) {
                                dispatchJobList("",txt,"");
                            }else {
                                dispatchJobList("","",txt);
                            }
                        }
                    }
                }
            });


        } else if (CallFrom.equalsIgnoreCase(Replenishment)) {
            replenishmentJobList("","","",false);
            search_image_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(searchingFlag){
                        searchingFlag = false;
                        search_image_button.setImageResource(R.drawable.icon_back);
                        search_editText.setText("");
                        // Clearing while "urgent" is selected still asks for urgent jobs, since
                        // that option is a flag as well as a text field.
                        if(selectedPos==2) {
                            replenishmentJobList("","","",true);
                        }else {
                            replenishmentJobList("","","",false);
                        }
                    }else {
                        searchingFlag =true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        String txt = search_editText.getText().toString();
                        // For position 2, the typed text goes into the third parameter, seller,
                        // and the urgent flag is set.
                        if(txt.length()>0){
                            if(selectedPos==0) {
                                replenishmentJobList(txt,"","",false);
                            }else if(selectedPos ==1) {
                                replenishmentJobList("",txt,"",false);
                            }else if(selectedPos ==2) {
                                replenishmentJobList("","",txt,true);
                            }
                        }else {
                            // With no text and "urgent" selected, this still requests the
                            // urgent-only list. For positions 0 and 1, empty text sends nothing.
                            if(selectedPos==2) {
                                replenishmentJobList("","","",true);
                            }
                        }
                    }
                }
            });
        } else if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
            bToWJobList("","");
            search_image_button.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    if(searchingFlag){
                        searchingFlag =false;
                        search_image_button.setImageResource(R.drawable.icon_back);
                        search_editText.setText("");
                        bToWJobList("","");
                    }else {
                        searchingFlag =true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        String txt = search_editText.getText().toString();
                        // Only two search fields exist in this mode, so positions 0 and 1 are the
                        // only cases.
                        if(txt.length()>0){
                            if(selectedPos==0) {
                                bToWJobList(txt,"");
                            }else if(selectedPos ==1) {
                                bToWJobList("",txt);
                            }
                        }
                    }
                }
            });
        }

    }

    @Override
    protected void onResume() {
        // Registered on every resume and unregistered only in onDestroy, so broadcasts also reach
        // the activity while it is paused in the background.
        LocalBroadcastManager.getInstance(this).registerReceiver(mMessageReceiver, new IntentFilter("refresh-job-list"));
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mMessageReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // The home item starts HomeScreen with NEW_TASK and CLEAR_TASK, which drops every activity
        // in the current task, this one included.
        switch (id) {
            case R.id.home:
                Intent homePage = new Intent(context, HomeScreen.class);
                homePage.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homePage);
                break;

            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;


            default:
                break;
        }

        // False is returned for every item, handled ones included.
        return false;
    }

    /**
     * Option order matters: the position of each string added here is the selectedPos value the
     * search and reload branches test.
     */
    public void updateSearchSpinner() {
        searchOptionList.clear();
        if (CallFrom.equalsIgnoreCase(HandOverTo3PL)) {
            searchOptionList.add(context.getResources().getString(R.string.dispatch_no));
            searchOptionList.add(context.getResources().getString(R.string.reference_no));
            searchOptionList.add(context.getResources().getString(R.string.created_by));
        } else if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
            searchOptionList.add(context.getResources().getString(R.string.order_no));
            searchOptionList.add(context.getResources().getString(R.string.brand));
        } else if (CallFrom.equalsIgnoreCase(Replenishment)) {
            searchOptionList.add(context.getResources().getString(R.string.order_no));
            searchOptionList.add(context.getResources().getString(R.string.rep_job_no));
            searchOptionList.add(context.getResources().getString(R.string.urgent));
        }

        // The adapter wraps searchOptionList itself, so the clear-and-add steps above must finish
        // before the adapter is built.
        ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(this, R.layout.spinner_item, searchOptionList);
        search_spinner.setAdapter(spinnerArrayAdapter);
        search_spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Only the index is stored. The search runs later, when the search button is
                // tapped or a refresh broadcast arrives.
                selectedPos = position;

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

    }

    public void setSubtitle() {
        // Builds "<username> [ <shortened office name> ]" and shows it upper-cased, e.g. user
        // "ana" at office "north" gives "ANA [ NORTH ]" when the shortened name is unchanged.
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }


    /**
     * Sends the three filters as a JSON body, each URL-encoded first. Example: a dispatch-number
     * search for "DP 12" gives processNumber "DP+12", createdBy "" and referenceNo "". isClosedJob
     * is always true.
     */
    private void dispatchJobList(String searchingText, String searchingRefTxt, String searchingByTxt) {
        progressDialog.show();
        JSONObject params = new JSONObject();
        String url = null;
        try {
            url = LiteBaseUrl + Helper.DispatchJobList;

            params.put("processNumber", URLEncoder.encode(searchingText, "utf-8"));
            params.put("createdBy", URLEncoder.encode(searchingByTxt, "utf-8"));
            params.put("referenceNo", URLEncoder.encode(searchingRefTxt, "utf-8"));
            params.put("isClosedJob", true);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = params.toString();
        LoggerUtil.i(TAG, "Request Body====> " + requestBody);
        Response.Listener<String> onSuccessListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "DispatchJobList Response: " + response);
                // The dialog is dismissed before parsing, so a parse problem cannot leave the
                // non-cancelable dialog on screen.
                progressDialog.dismiss();
                parseDispatchJobList(response);
            }
        };
        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errMsg = AppMethods.GetErrorMessage(context, error);
                // The status code stays 0 unless the error is a ClientError. For a ServerError
                // with a JSON body, the body's "message" field replaces the generic text. If the
                // body is not valid JSON, the generic text is kept.
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "DispatchJobList jsonError: " + jsonError);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            errMsg = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AppAlerts.ShowAlertOnAPIError(context, errMsg);
                LoggerUtil.i(TAG, "DispatchJobList Error: " + errMsg);
                LoggerUtil.i(TAG, "DispatchJobList statusCode: " + statusCode);
            }
        };
        // ApiHandler owns the transport. This method only supplies the URL, the body and the two
        // listeners.
        ApiHandler.getInstance().dispatchJobList(context, url, requestBody, onSuccessListener, onErrorListener);
    }

    /**
     * Rebuilds dispatchList from a JSON array. Each missing key leaves that model field at its
     * default, and string values are trimmed. If the response is not an array, or an element is
     * not an object, parsing stops, but the jobs read so far are still shown.
     */
    private void parseDispatchJobList(String response) {
        dispatchList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            if (array.length() > 0)
                for (int i = 0; i < array.length(); i++) {
                    DispatchJob job = new DispatchJob();
                    // The keys dpId, dNo, pl and rNo map to dispatch process id, dispatch number,
                    // delivery partner and reference number.
                    if (array.getJSONObject(i).has("dpId")) {
                        job.setDpId(array.getJSONObject(i).getString("dpId").trim());
                    }
                    if (array.getJSONObject(i).has("dNo")) {
                        job.setdNo(array.getJSONObject(i).getString("dNo").trim());
                    }
                    if (array.getJSONObject(i).has("pl")) {
                        job.setDeliveryPartner3PL(array.getJSONObject(i).getString("pl").trim());
                    }
                    if (array.getJSONObject(i).has("rNo")) {
                        job.setReferenceNo(array.getJSONObject(i).getString("rNo").trim());
                    }
                    dispatchList.add(job);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A tap opens HandoverTPLListScreen, with the dispatch number as title and the dispatch
        // process id, marked as coming from "DISPATCH_DETAILS".
        listener = new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                Intent intent = new Intent(context, HandoverTPLListScreen.class);
                intent.putExtra("title", dispatchList.get(position).getdNo());
                intent.putExtra("dispatchProcessId", dispatchList.get(position).getDpId());
                intent.putExtra("FROM_SCREEN", "DISPATCH_DETAILS");
                startActivity(intent);
            }
        };
        // This must come after dispatchList is reassigned, since the check reads that field to
        // choose between the empty view and the list.
        checkIfListIsEmpty();
        dispatchJobListAdapter = new DispatchJobListAdapter(this, dispatchList, listener);
        recycler_view.setAdapter(dispatchJobListAdapter);
    }


    /**
     * Filters go in the query string, each URL-encoded. Example: orderNo "A 1" with the rest empty
     * gives "?orderNo=A+1&repNo=&seller=&urgent=false" appended to the replenishment path.
     */
    private void replenishmentJobList(String orderNo, String jobNo, String seller, boolean isUrgent) {
        progressDialog.show();
        String url = null;
        try {
            url = LiteBaseUrl + Helper.ReplenishmentJobList + "?orderNo=" + URLEncoder.encode(orderNo, "utf-8") + "&repNo=" +URLEncoder.encode(jobNo, "utf-8") + "&seller=" + URLEncoder.encode(seller, "utf-8") + "&urgent=" + isUrgent;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        Response.Listener<String> onSuccessListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "ReplenishmentJobList Response: " + response);
                progressDialog.dismiss();
                parseReplenishmentJobList(response);
            }
        };
        // Same error handling as the dispatch request: the status code comes only from a
        // ClientError, and the server "message" replaces the generic text when the error body
        // parses as JSON.
        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errMsg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "ReplenishmentJobList jsonError: " + jsonError);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            errMsg = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                }
                AppAlerts.ShowAlertOnAPIError(context, errMsg);
                LoggerUtil.i(TAG, "replenishmentJobList Error: " + errMsg);
                LoggerUtil.i(TAG, "replenishmentJobList statusCode: " + statusCode);
            }
        };
        ApiHandler.getInstance().replenishmentJobList(context, url, onSuccessListener, onErrorListener);
    }


    /**
     * Maps repNo to job number and orderNo to outbound job number, and reads quantityValue and
     * completedqty as doubles. A non-numeric quantity throws JSONException, which ends the loop
     * with the jobs read so far.
     */
    private void parseReplenishmentJobList(String response) {
        repList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            if (array.length() > 0)
                for (int i = 0; i < array.length(); i++) {
                    ReplenishmentJob job = new ReplenishmentJob();
                    if (array.getJSONObject(i).has("repNo")) {
                        job.setJobNo(array.getJSONObject(i).getString("repNo").trim());
                    }
                    if (array.getJSONObject(i).has("orderNo")) {
                        job.setOutboundJobNo(array.getJSONObject(i).getString("orderNo").trim());
                    }
                    if (array.getJSONObject(i).has("quantityValue")) {
                        job.setQuantityValue(array.getJSONObject(i).getDouble("quantityValue"));
                    }
                    if (array.getJSONObject(i).has("completedqty")) {
                        job.setCompletedQty(array.getJSONObject(i).getDouble("completedqty"));
                    }
                    repList.add(job);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // A tap builds a non-directed, non-picking putaway task flagged as a replenishment job and
        // requests its execution items. The result arrives through onSuccess or onError.
        listener = new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                WHTask task = new WHTask();
                task.setGrpNm("Replenishment");
                // Reads the jobNo field directly rather than through a getter.
                task.setJobNo(repList.get(position).jobNo);
                task.setAirWayBill("");
                task.setDirected(false);
                task.setPicking(false);
                task.setPutaway(true);
                task.setRepJob(true);
                task.setActivityName("Replenishment");
                ApiController.getInstance().getExecutionItems(context, task, EcomJobListScreen.this);
            }
        };
        checkIfListIsEmpty();
        replenishmentJobListAdapter = new ReplenishmentJobListAdapter(this, repList, listener);
        recycler_view.setAdapter(replenishmentJobListAdapter);
    }

    /**
     * Like the dispatch request, the filters travel URL-encoded in a JSON body: orderNo for the
     * order search, brand for the brand search.
     */
    private void bToWJobList(String searchingText, String searchingBrandTxt) {
        progressDialog.show();
        JSONObject params = new JSONObject();
        String url = null;
        try {
            url = LiteBaseUrl + Helper.BackToWarehouseJobList;
            params.put("orderNo", URLEncoder.encode(searchingText, "utf-8"));
            params.put("brand", URLEncoder.encode(searchingBrandTxt, "utf-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String requestBody = params.toString();
        LoggerUtil.i(TAG, "Request Body====> " + requestBody);
        Response.Listener<String> onSuccessListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "bToWJobList Response: " + response);
                progressDialog.dismiss();
                parseBToWJobList(response);
            }
        };
        // Error handling matches the other two requests.
        Response.ErrorListener onErrorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                String errMsg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, "bToWJobList jsonError: " + jsonError);
                        try {
                            JSONObject jsonObject = new JSONObject(jsonError);
                            errMsg = jsonObject.getString("message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                AppAlerts.ShowAlertOnAPIError(context, errMsg);
                LoggerUtil.i(TAG, "bToWJobList Error: " + errMsg);
                LoggerUtil.i(TAG, "bToWJobList statusCode: " + statusCode);
            }
        };
        ApiHandler.getInstance().backToWarehouseJobList(context, url, requestBody, onSuccessListener, onErrorListener);
    }

    /**
     * Rebuilds bToWList from a JSON array. orderId and orderNo are trimmed, but
     * workflowStepInstanceId and brand are stored as received. allocatedQty must be numeric or
     * parsing stops there.
     */
    private void parseBToWJobList(String response) {
        bToWList = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(response);
            if (array.length() > 0)
                for (int i = 0; i < array.length(); i++) {
                    PutawayJob job = new PutawayJob();
                    if (array.getJSONObject(i).has("orderId")) {
                        job.setOrderId(array.getJSONObject(i).getString("orderId").trim());
                    }
                    if (array.getJSONObject(i).has("orderNo")) {
                        job.setOrderNo(array.getJSONObject(i).getString("orderNo").trim());
                    }
                    if (array.getJSONObject(i).has("allocatedQty")) {
                        job.setAllocatedQty(array.getJSONObject(i).getDouble("allocatedQty"));
                    }
                    if (array.getJSONObject(i).has("workflowStepInstanceId")) {
                        job.setWorkflowStepInstanceId(array.getJSONObject(i).getString("workflowStepInstanceId"));
                    }
                    if (array.getJSONObject(i).has("brand")) {
                        job.setBrand(array.getJSONObject(i).getString("brand"));
                    }
                    bToWList.add(job);
                }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        listener = new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // The task uses the "Putaway" group and activity name, with the order number as
                // job number. It is also flagged as a rep job, like the replenishment tap.
                WHTask task = new WHTask();
                task.setGrpNm("Putaway");
                task.setJobNo(bToWList.get(position).getOrderNo());
                task.setAirWayBill("");
                task.setDirected(false);
                task.setPicking(false);
                task.setPutaway(true);
                task.setRepJob(true);
                task.setActivityName("Putaway");
                ApiController.getInstance().getExecutionItems(context, task, EcomJobListScreen.this);
            }
        };
        // Called after bToWList is replaced, so the visibility check reflects this response.
        checkIfListIsEmpty();
        backToWarehouseJobListAdapter = new BackToWarehouseJobListAdapter(this, bToWList, listener);
        recycler_view.setAdapter(backToWarehouseJobListAdapter);
    }


    /**
     * Picks the list for the current mode. When that list is empty, it shows the empty view with
     * the error animation and hides the list; otherwise it does the reverse. An unknown mode
     * changes nothing.
     */
    public void checkIfListIsEmpty() {

        if (CallFrom.equalsIgnoreCase(HandOverTo3PL)) {
            if (dispatchList.isEmpty()) {
                empty_view.setVisibility(View.VISIBLE);
                YoYo.with(Helper.ErrorAnimation)
                        .duration(Helper.AnimationTime)
                        .playOn(empty_view);
                recycler_view.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            }
        } else if (CallFrom.equalsIgnoreCase(Replenishment)) {
            if (repList.isEmpty()) {
                empty_view.setVisibility(View.VISIBLE);
                YoYo.with(Helper.ErrorAnimation)
                        .duration(Helper.AnimationTime)
                        .playOn(empty_view);
                recycler_view.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            }
        } else if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
            if (bToWList.isEmpty()) {
                empty_view.setVisibility(View.VISIBLE);
                YoYo.with(Helper.ErrorAnimation)
                        .duration(Helper.AnimationTime)
                        .playOn(empty_view);
                recycler_view.setVisibility(View.GONE);
            } else {
                empty_view.setVisibility(View.GONE);
                recycler_view.setVisibility(View.VISIBLE);
            }
        }

    }

    /**
     * Opens the scanning screen, titled with the job number from the execution header, and passes
     * the task, header and QC details as extras.
     */
    @Override
    public void onSuccess(WHTask task, ExecutionHeader head, List<QcDetails> list) {
        Intent intent = new Intent(context, EcomScanningScreen.class);
        intent.putExtra("title", head.getJobNo());
        intent.putExtra("Task", false);
        intent.putExtra("whTask", task);
        intent.putExtra("executionHeader", head);
        // putExtra needs a Serializable here, so this cast succeeds only when the list passed in
        // is of a serializable type, such as ArrayList.
        intent.putExtra("qcDetailsList", (Serializable) list);
        startActivity(intent);
    }

    @Override
    public void onError(String errorMsg, String status, String orderNo, String awbNo) {
        // Passes the order and air waybill numbers with the message, so the alert can show which
        // job failed.
        AppAlerts.AlertMessageSpannable(context, errorMsg, status, orderNo, awbNo);
    }

    /**
     * Repeats the search branches but ignores searchingFlag and always sends a request, using
     * whatever text is in the field. After a clear the text is "", so the unfiltered list comes
     * back.
     */
    private void reLoadList(){
        if (CallFrom.equalsIgnoreCase(HandOverTo3PL)) {
            String txt = search_editText.getText().toString();
            if (selectedPos == 0) {
                dispatchJobList(txt, "", "");
            } else if (selectedPos == 1) {
                dispatchJobList("", txt, "");
            }else {
                dispatchJobList("", "", txt);
            }

        } else if (CallFrom.equalsIgnoreCase(Replenishment)) {
            String txt = search_editText.getText().toString();
            // In this mode only positions 0 to 2 send a request, and position 2 also sets urgent
            // to true.
            if (selectedPos == 0) {
                replenishmentJobList(txt, "", "",false);
            } else if (selectedPos == 1) {
                replenishmentJobList("", txt, "",false);
            }else if (selectedPos == 2) {
                replenishmentJobList("", "", txt,true);
            }

        } else if (CallFrom.equalsIgnoreCase(BackToWarehouse)) {
            String txt = search_editText.getText().toString();
            // Positions 0 and 1 are the only ones this mode offers. Any other value sends no
            // request.
            if (selectedPos == 0) {
                bToWJobList(txt, "");
            } else if (selectedPos == 1) {
                bToWJobList("", txt);
            }
        }
    }
}
