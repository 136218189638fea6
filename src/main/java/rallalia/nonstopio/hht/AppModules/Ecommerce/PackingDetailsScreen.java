/*
 * Lets an operator split an order's products into packages on a handheld device and send the
 * result to the server. The screen starts from the product list and any already packed items
 * passed in the launching intent, and keeps all packages in the shared `list`, which the row
 * adapter, the product dialog, save and exit all read. New package ids come from the add-packages
 * call. Tapping a row opens a dialog that writes the chosen products into that package and lowers
 * each product's remaining quantity. Swiping a row left deletes it on the server after
 * confirmation. Save posts every package's items, and every exit returns result code 201 with the
 * package count.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomPackingDetailsAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomSelectProductAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.RecyclerItemTouchHelper;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.Packages;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingDetails;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingExecutionItems;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ResResult;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ViewPackages;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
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
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PackingDetailsScreen extends AppCompatActivity implements ListItemClickListener,
        ProductListItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {

    /**
     * Log tag taken from the runtime class name, so log lines from this screen carry the class's
     * simple name.
     */
    String TAG = getClass().getSimpleName();
    Context context;
    RecyclerView recycler_view;
    /**
     * Packages shown in the main list, in display order. Row positions from the adapter, the
     * dialog and swipes are used directly as indexes into it, so it must stay in step with what
     * the adapter shows.
     */
    List<Packages> list = new ArrayList<>();
    LinearLayout tableHeader;
    EditText booking_editText;
    Button btnSave, btnAdd, btnPrint;
    public CustomItemClickListener listener;
    TextView packageCount, viewPackage;
    PreferenceHelper mPreferenceHelper;
    TextView subHeadingText;
    EcomPackingDetailsAdapter ecomPackingAdapter;
    String BaseURL, LiteBaseUrl;
    ImageView keyboard_image_button, camera_image_button, clear_field_image_button, save_image_button;
    boolean keyboard = false;
    /**
     * Products available to pack, read from the intent. The product dialog matches its rows to
     * this list by index and lowers each product's remaining quantity in place as products are
     * assigned to packages.
     */
    List<PackingDetails> packingDetailsList;
    ProgressDialog progressDialog;
    String ActivityName, workFlowInstanceId = "";
    int countOfPackages = 0;
    UserRights userRights;
    AppDatabase appDatabase;
    /**
     * Items already packed, read from the intent and used once in onCreate to rebuild the package
     * rows.
     */
    List<ViewPackages> viewPackagesList;
    String clientId;
    /**
     * Debounce flag for the Save button: true from a tap until 700 ms later, and taps made while
     * it is true are ignored.
     */
    boolean isSaveConfirmClicked = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default handler for uncaught exceptions on all threads, not only for this
        // activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.ecom_packing_details_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        mPreferenceHelper = new PreferenceHelper(this);

        // Both base URLs come from stored preferences. The add, save and delete calls below all
        // use LiteBaseUrl.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);
        recycler_view = (RecyclerView) findViewById(R.id.recycler_view);

        // Runs before the intent extras are read, because it needs only the preference helper and
        // the subheading view set up just above.
        setSubtitle();

        ActivityName = getIntent().getStringExtra("title");
        workFlowInstanceId = getIntent().getStringExtra("workFlowInstanceId");
        countOfPackages = getIntent().getIntExtra("PackageCount", 0);
        clientId = getIntent().getStringExtra("Client");

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Unchecked casts of serialized extras. If the intent has no extras, both lists stay
            // null: no rows are rebuilt, and the product dialog gets a null product list.
            packingDetailsList = (List<PackingDetails>) extras.getSerializable("ExecutionItemsList");
            viewPackagesList = (List<ViewPackages>) extras.getSerializable("ViewPackagesList");
        }

        ((TextView) findViewById(R.id.headingText)).setText(ActivityName);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow uses the same confirm-and-exit path as the hardware back key.
                ExitActivity();
            }
        });


        // Keeps the soft keyboard hidden when the screen opens. Text entry relies on scanning
        // unless the keyboard toggle is switched on.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        RecyclerView.LayoutManager mLayoutManager = null;
        booking_editText = (EditText) findViewById(R.id.bookingValue);
        mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Allows left swipes only and no drag moves. A finished swipe is reported to onSwiped with
        // the row's holder and position.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(
                0, ItemTouchHelper.LEFT, this, ItemTouchHelper.LEFT);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recycler_view);


        tableHeader = (LinearLayout) findViewById(R.id.tableHeader);
        btnSave = (Button) findViewById(R.id.buttonSave);
        btnAdd = (Button) findViewById(R.id.buttonAdd);
        btnPrint = (Button) findViewById(R.id.buttonPrint);
        packageCount = (TextView) findViewById(R.id.packagesCount);
        viewPackage = (TextView) findViewById(R.id.viewPackages);
        keyboard_image_button = (ImageView) findViewById(R.id.keyboard_image_button);
        camera_image_button = (ImageView) findViewById(R.id.camera_image_button);
        clear_field_image_button = (ImageView) findViewById(R.id.clear_field_image_button);
        save_image_button = (ImageView) findViewById(R.id.save_image_button);
        // Hidden, although initListener still attaches a click handler that clears the input
        // field.
        save_image_button.setVisibility(View.INVISIBLE);


        // Build the package list from already packed items: one entry per package id with its products
        if(viewPackagesList != null && viewPackagesList.size() > 0){
            HashSet<String> listedPackageIds = new HashSet<>();
            for (int i = 0; i < viewPackagesList.size(); i++){
                Packages packages = new Packages();
                packages.setOrderNo("");
                if (viewPackagesList.get(i).getPkgId() != null && !viewPackagesList.get(i).getPkgId().isEmpty()
                        && listedPackageIds.add(viewPackagesList.get(i).getPkgId().toUpperCase())){
                    packages.setPackageId(viewPackagesList.get(i).getPkgId());
                    List<PackingExecutionItems> packingExecutionItemsList = new ArrayList<>();
                    for (int j = 0; j < viewPackagesList.size(); j++){
                        if (packages.getPackageId().equalsIgnoreCase(viewPackagesList.get(j).gettPkg())){
                            // Qty starts from the Packages default and adds up each matching
                            // element's quantity.
                            packages.setQty(packages.getQty() + viewPackagesList.get(j).getQty());
                            PackingExecutionItems packingExecutionItems = new PackingExecutionItems();
                            packingExecutionItems.setProductCode(viewPackagesList.get(j).getPrC());
                            // Items rebuilt this way are marked as products, and save sends that
                            // as "isProduct".
                            packingExecutionItems.setPr(true);
                            packingExecutionItems.setToPackageId(viewPackagesList.get(j).getPkgId());
                            // Quantity is kept as a string, matching the text the product dialog
                            // stores and the field value sent on save.
                            packingExecutionItems.setQuantity(viewPackagesList.get(j).getQty() + "");
                            packingExecutionItemsList.add(packingExecutionItems);
                        }
                    }
                    packages.setItemsList(packingExecutionItemsList);
                    list.add(packages);
                }
            }
        }

        // The adapter receives the same list instance, so later edits to `list` show up after a
        // refresh or when a new adapter is set.
        ecomPackingAdapter = new EcomPackingDetailsAdapter(this, list, this);
        recycler_view.setAdapter(ecomPackingAdapter);


        // ::::::::::::::::::::::::::: EditText Listener for Scan Button ::::::::::::::::::::::::::::
        booking_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Only logs the text and returns false, so the field's default Enter handling
                // still runs. Scanned values reach it through onActivityResult.
                Log.i(Helper.TAG, "editText Value :" + booking_editText.getText().toString());
                return false;
            }
        });

        // :::::::::::::::::::::::::::::::::::: Print button :::::::::::::::::::::::::::::::::::::::
        btnPrint.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Print shows a notice only. It calls no API.
                AppAlerts.ShowAlertOnAPIError(context, "This feature will come soon");
        }
        });

        btnAdd.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The text in the input field is the number of packages to add.
                addPackage();
            }
        });

        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // userRights is loaded by setUserRights at the end of onCreate. If no rights row
                // exists, save is refused the same way as when the save right is false.
                if(userRights != null && userRights.isSave()) {

                    if (!isSaveConfirmClicked){
                        // Set before the call, so a second tap within 700 ms can't start a second
                        // save request.
                        isSaveConfirmClicked = true;
                        callSaveApi();

                        Handler handler = new Handler();
                        Runnable r = new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        };
                        int click_interval = 700;
                        // The flag is cleared on the main thread after 700 ms, whether or not the
                        // save request has finished by then.
                        handler.postDelayed(r, click_interval);
                    }
                }else {
                    AppAlerts.ShowAlertOnAPIError(context, context.getResources().getString(R.string.dont_have_access_alert));
                }
            }
        });

        initListener();
        setUserRights();
    }

    /**
     * Asks the server for as many new package ids as the user typed and appends them to the list
     * through parseAddPackages. An empty field only shows an alert and makes no request.
     */
    private void addPackage() {
        String count = booking_editText.getText().toString();
        if (!count.isEmpty()) {

            // The progress dialog can't be cancelled, so the screen is blocked until a listener
            // below dismisses it.
            progressDialog.show();

            String requestUrl = null;

            try {
                // The count is URL-encoded but the step instance id is added as it is. For
                // example, a count of 3 gives "...?workflowStepInstanceId=<id>&packagesCount=3".
                requestUrl = LiteBaseUrl + Helper.AddPackages + "?workflowStepInstanceId=" + workFlowInstanceId +
                        "&packagesCount="+ URLEncoder.encode(count, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            // Request a string response from the provided URL.
            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoggerUtil.i(TAG, "AddPackages Response: " + response);
                    progressDialog.dismiss();
                    parseAddPackages(response);
                }
            };
            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    progressDialog.dismiss();

                    // Starts with the general message for the error. Status codes are logged only
                    // for client errors, and the server's own "message" field replaces the text
                    // for server errors.
                    String str = AppMethods.GetErrorMessage(context, error);
                    int statusCode = 0;
                    if (error instanceof ClientError) {
                        statusCode = error.networkResponse.statusCode;
                    }
                    if (error instanceof ServerError) {
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);
                            LoggerUtil.i(TAG, "AddPackages jsonError: " + jsonError);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                // If the server error body isn't JSON or has no "message" key, the
                                // general message from GetErrorMessage is kept.
                                str = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    AppAlerts.ShowAlertOnAPIError(context, str);

                    LoggerUtil.i(TAG, "AddPackages Error: " + str);
                    LoggerUtil.i(TAG, "AddPackages statusCode: " + statusCode);
                }
            };
            // The listeners run on the main thread once Volley finishes, so they can update the
            // dialog and the views directly.
            ApiHandler.getInstance().addPackages(context, requestUrl, responseListener, errorListener);
        }else {
            AppAlerts.ShowAlertOnAPIError(context, context.getResources().getString(R.string.pls_add_package));
        }
    }

    /**
     * Chooses between three outcomes: no packages gives an alert; packages that hold no products
     * need no request, so the screen just returns; otherwise all package contents are posted with
     * mode=save.
     */
    private void callSaveApi() {

        // Checked first, so the server is never asked to save an empty packing.
        if (list.size() == 0){
            AppAlerts.ShowAlertOnAPIError(context, context.getResources().getString(R.string.pls_add_package));
        }else if (!isProductMapped()) {

            // No package holds a product, so there is nothing to send, and the screen reports
            // success locally and closes.
            String message = getResources().getString(R.string.data_saved);
            Toast.makeText(context, message, Toast.LENGTH_LONG).show();

            Intent returnIntent = new Intent();
            returnIntent.putExtra("PackageCount", "" + list.size());
            // isProductMapped() is false in this branch, so the caller always receives false here.
            returnIntent.putExtra("IsPackageAddedNSaved", isProductMapped());

            // Result code 201 is used on every exit path. Callers read "PackageCount" as a string
            // and "IsPackageAddedNSaved" as a boolean.
            setResult(201, returnIntent);
            finish();

        } else {

            progressDialog.show();
            JSONArray jsonArray = new JSONArray();
            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectHeader = new JSONObject();
            JSONArray jsonArrayLineItemDetails = new JSONArray();


            try {
                // The header names the client, device, a fresh random batch id, the step instance
                // and the job number. JobNo is the screen title passed in as "title".
                jsonObjectHeader.put("ClientId", clientId);
                jsonObjectHeader.put("DeviceId", AppMethods.getDeviceId(context));
                jsonObjectHeader.put("DeviceType", "Android");
                jsonObjectHeader.put("Batchcontrolguid", AppMethods.randomUUID());
                jsonObjectHeader.put("ActivityName", "Packing");
                jsonObjectHeader.put("StepInstanceId", workFlowInstanceId);
                jsonObjectHeader.put("JobNo", ActivityName);
                jsonObjectHeader.put("ScanningConfigurationId", "");
                jsonObjectHeader.put("ErrorMessage", "No Error");
                jsonObjectHeader.put("OperationType", "save");

                jsonObject.put("Header", jsonObjectHeader);

                // For Line item details
                if (list.size() > 0) {
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getItemsList() != null && list.get(i).getItemsList().size() > 0) {

                            // A package whose Qty is zero or less sends none of its items, even if
                            // it holds some. Each remaining item becomes one line item with
                            // ProductCode, Quantity and ToPackageId field pairs.
                            if (list.get(i).getQty() > 0)
                            for (int j = 0; j < list.get(i).getItemsList().size(); j++) {
                                JSONObject jsonLineItemDetailsObject = new JSONObject();
                                jsonLineItemDetailsObject.put("Id", "00000000-0000-0000-0000-000000000000");
                                jsonLineItemDetailsObject.put("Searchtype", "");
                                jsonLineItemDetailsObject.put("ActionMode", "");
                                jsonLineItemDetailsObject.put("RCd", "");
                                jsonLineItemDetailsObject.put("Rmk", "");
                                jsonLineItemDetailsObject.put("ExecutionItemId", "00000000-0000-0000-0000-000000000000");
                                jsonLineItemDetailsObject.put("isProduct", list.get(i).getItemsList().get(j).isPr());

                                JSONArray itemJsonArray = new JSONArray();
                                JSONArray isDamageFalseJsonArray = new JSONArray();

                                // for productCode
                                JSONObject jsonItemObject = new JSONObject();
                                jsonItemObject.put("FieldName", "ProductCode");
                                jsonItemObject.put("FieldValue", list.get(i).getItemsList().get(j).getProductCode());
                                jsonItemObject.put("FieldFormat", "");
                                itemJsonArray.put(jsonItemObject);

                                // for quantity
                                JSONObject jsonItemObject2 = new JSONObject();
                                jsonItemObject2.put("FieldName", "Quantity");
                                jsonItemObject2.put("FieldValue", list.get(i).getItemsList().get(j).getQuantity());
                                jsonItemObject2.put("FieldFormat", "");
                                itemJsonArray.put(jsonItemObject2);

                                // for package
                                JSONObject jsonItemObject3 = new JSONObject();
                                jsonItemObject3.put("FieldName", "ToPackageId");
                                // The package id comes from the package row, not from the item's
                                // own toPackageId, so items always go under the package they are
                                // listed in.
                                jsonItemObject3.put("FieldValue", list.get(i).getPackageId());
                                jsonItemObject3.put("FieldFormat", "");
                                itemJsonArray.put(jsonItemObject3);

                                jsonLineItemDetailsObject.put("Items", itemJsonArray);
                                // Always an empty array, since packing records no damage images.
                                jsonLineItemDetailsObject.put("DamageImageModels", isDamageFalseJsonArray);
                                jsonArrayLineItemDetails.put(jsonLineItemDetailsObject);

                                Log.i("", "jsonArray--> " + jsonArrayLineItemDetails);

                            }
                        }
                    }
                    // Only packages with Qty above zero and at least one item add lines, so this
                    // array can be empty even though the list is not.
                    jsonObject.put("LineItemDetails", jsonArrayLineItemDetails);
                }

                jsonArray.put(jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // The body is an array with a single object holding "Header" and "LineItemDetails". If
            // building the JSON fails, whatever was built before the failure is still sent.
            final String httpsReqBody = jsonArray.toString();
            LoggerUtil.i(TAG, "Request Body====> " + httpsReqBody);

            String UrlToCall = null;

            try {
                // Unlike the add and delete URLs, the step instance id is encoded here, and the
                // mode is fixed to save.
                UrlToCall = LiteBaseUrl + Helper.SaveConfirm + "?stepInstanceId="
                        + URLEncoder.encode(workFlowInstanceId, "utf-8") + "&mode=save";
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            LoggerUtil.i(TAG, "Save URL: " + UrlToCall);

            Response.Listener<String> responseListener = new Response.Listener<String>() {
                @Override
                public void onResponse(String response) {
                    LoggerUtil.i(TAG, "SaveConfirm Response: " + response);
                    progressDialog.dismiss();

                    try {
                        // Only the first result is read. A missing or empty results array throws,
                        // and the catch below shows the exception message.
                        ResResult resResult = new Gson().fromJson(response, ResResult.class);

                        // Success needs status "Processed" and no error flag. Then the action
                        // status decides: "Saved" returns to the caller with true, "Completed"
                        // moves on to order confirmation, and any other value does nothing.
                        if (resResult.getResults().get(0).getSt().equalsIgnoreCase("Processed")
                                && !resResult.getResults().get(0).getEr()) {

                            if (resResult.getResults().get(0).getaSt().equalsIgnoreCase("Saved")) {

                                String message = getResources().getString(R.string.data_saved);
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show();

                                Intent returnIntent = new Intent();
                                returnIntent.putExtra("PackageCount", "" + list.size());
                                returnIntent.putExtra("IsPackageAddedNSaved", true);

                                setResult(201, returnIntent);
                                finish();

                            } else if (resResult.getResults().get(0).getaSt().equalsIgnoreCase("Completed")) {

                                // Runs from the alert below. It clears the activities above
                                // OrderConfirmationScreen, opens it in packing mode and closes
                                // this screen.
                                View.OnClickListener dialogButtonListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Intent intent = new Intent(context, OrderConfirmationScreen.class);
                                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                        intent.putExtra("title", context.getResources().getString(R.string.title_activity_packing));
                                        intent.putExtra("CallFrom", "Packing");
                                        startActivity(intent);
                                        finish();
                                    }
                                };
                                String message = getResources().getString(R.string.data_confirm);
                                // show alert message
                                AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogButtonListener);
                            }

                        } else if (resResult.getResults().get(0).getEr()) {

                            // When the error flag is set, the status text is shown as the message.
                            // A status other than "Processed" without the error flag shows
                            // nothing.
                            AppAlerts.AlertMessage(context,
                                    resResult.getResults().get(0).getSt());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        AppAlerts.AlertMessage(context, e.getMessage());
                    }
                }
            };

            Response.ErrorListener errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Same error handling as the add-packages call: general message, client status
                    // code, and the server's "message" field when the body parses.
                    progressDialog.dismiss();

                    String str = AppMethods.GetErrorMessage(context, error);
                    int statusCode = 0;
                    if (error instanceof ClientError) {
                        statusCode = error.networkResponse.statusCode;
                    }
                    if (error instanceof ServerError) {
                        if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);
                            LoggerUtil.i(TAG, "SaveConfirm jsonError: " + jsonError);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                str = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    AppAlerts.ShowAlertOnAPIError(context, str);

                    LoggerUtil.i(TAG, "SaveConfirmb Error: " + str);
                    LoggerUtil.i(TAG, "SaveConfirm statusCode: " + statusCode);
                }
            };
            // The save runs in the background. The result is handled only by the two listeners
            // above, so the 700 ms debounce doesn't wait for it.
            ApiHandler.getInstance().saveConfirm(context, UrlToCall, httpsReqBody, responseListener, errorListener);
        }
    }

    /**
     * Returns true once any package has a non-empty item list, whatever the quantities. An empty
     * list or packages without items give false.
     */
    private boolean isProductMapped() {
        boolean isProductAdded = false;

        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getItemsList() != null && list.get(i).getItemsList().size() > 0) {
                isProductAdded = true;
                break;
            }
        }

        return isProductAdded;
    }

    /**
     * Expects a JSON array of package id strings. Each id becomes an empty package at the end of
     * the list, so ["P1","P2"] adds two rows. The input is cleared and a new adapter is set only
     * when parsing succeeds. On a parse error the list and the field stay as they were.
     */
    private void parseAddPackages(String response) {
        try {
            JSONArray jsonArray = new JSONArray(response);
            for (int i=0 ; i<jsonArray.length() ; i++){
                Packages packages = new Packages();
                packages.setOrderNo("");
                packages.setPackageId(jsonArray.getString(i));
                list.add(packages);
            }
            booking_editText.setText("");
            // A new adapter over the same list redraws every row, including the appended ones.
            ecomPackingAdapter = new EcomPackingDetailsAdapter(PackingDetailsScreen.this, list, this);
            recycler_view.setAdapter(ecomPackingAdapter);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    /**
     * Home clears the task and starts HomeScreen, and About opens over this screen. False is
     * returned even for handled items.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        switch (id) {
            case R.id.home:
                Intent intent = new Intent(context, HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;

        }

        return false;
    }

    public void setSubtitle() {
        // The subtitle is the user name plus the office name passed through
        // AppMethods.getSubString15, in brackets and upper-cased.
        String str = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(str.toUpperCase());
    }

    /**
     * Required by ListItemClickListener. Typed quantities are read when the product dialog is
     * confirmed, not as they change.
     */
    @Override
    public void onInputChange(int qty, int pos) {

    }

    @Override
    public void onItemClick(View v, int pos) {
        // pos is an index into `list` and picks the package whose contents the dialog edits.
        showDetailedDialog(pos);
    }

    /**
     * Required by ProductListItemClickListener. Product rows are read from the dialog's views on
     * OK instead.
     */
    @Override
    public void onProductItemClick(View v, int pos) {

    }

    private void initListener() {
        // The field takes focus but shows no soft keyboard until the keyboard button is toggled
        // on. This keeps it ready to receive scanned values.
        booking_editText.setShowSoftInputOnFocus(false);
        booking_editText.requestFocus();

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flips the keyboard flag and the field's soft-input setting together, then shows
                // the matching icon, so the icon always matches the current mode.
                if (keyboard) {
                    booking_editText.setShowSoftInputOnFocus(false);
                } else {
                    booking_editText.setShowSoftInputOnFocus(true);
                }
                keyboard = !keyboard;

                if (keyboard) {
                    keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
                } else {
                    keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
                }
            }
        });

        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Intent is used to switch from one activity to another.
                Intent intent = new Intent(context, ScannerScreen.class);

                // invoking the next activity and getting a result back
                int MY_SCAN_REQUEST_CODE = 3;
                // Request code 3 must match the check in onActivityResult, or the scanned value is
                // ignored.
                startActivityForResult(intent, MY_SCAN_REQUEST_CODE);
            }
        });

        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                booking_editText.setText("");
            }
        });

        save_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                booking_editText.setText("");
            }
        });

    }

    // Override onActivityResult() method - this will receive the results of scanning
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);

        // If Scan was successful , server the result to screen
        if (resultCode == RESULT_OK && requestCode == 3) {
            // use this method to extract the full result from the intent.
            String scanValue = data.getStringExtra("scanValue");
            // The value is written only when it is non-empty after AppMethods.checkNull and the
            // input field still has focus. Otherwise it is dropped.
            if (!AppMethods.checkNull(scanValue).isEmpty() && booking_editText.hasFocus()) {

                booking_editText.setText(scanValue);
                // Sends a key-down with key code 66 (Enter) so the field reacts as if Enter had
                // been pressed after the scanned text.
                booking_editText.dispatchKeyEvent(new KeyEvent(0, 0, 0, 66, 0));

            }
        }
    }

    /**
     * Opens a dialog listing every product so the user can tick products and enter quantities for
     * the package at pos. On OK, each ticked row is checked against what is still free for that
     * product, and the package's items and Qty are replaced. Remaining quantities in
     * packingDetailsList change once the whole selection is accepted.
     */
    public void showDetailedDialog(final int pos) {
        final AlertDialog dialogBuilder = new AlertDialog.Builder(this).create();
        LayoutInflater inflater = this.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.packing_details_dialog, null);

        final RecyclerView recyclerView = (RecyclerView) dialogView.findViewById(R.id.recyclerViewProduct);
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        recyclerView.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // The adapter gets the product list, all packages and the id of the package being edited,
        // so it can show what this package already holds.
        EcomSelectProductAdapter ecomSelectProductAdapter = new EcomSelectProductAdapter(this, packingDetailsList, list, list.get(pos).getPackageId(), this);
        recyclerView.setAdapter(ecomSelectProductAdapter);

        Button ok = (Button) dialogView.findViewById(R.id.buttonOk);
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View view) {

                InputMethodManager imm = (InputMethodManager)
                        context.getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the keyboard first. The rows are read after a delay of 250 ms.
                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

                final Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        boolean isAnyProductSelected = false;
                        int sumOfSelectedProductQty = 0;
                        List<PackingExecutionItems> packingExecutionItemsList = new ArrayList<>();
                        // The package's current items, used to add back what this package already
                        // holds for each product before the new quantity is checked.
                        List<PackingExecutionItems> currentListOfPackageProduct = list.get(pos).getItemsList();
                        int[] newRemainingQty = new int[recyclerView.getAdapter().getItemCount()];

                        // Dialog rows are matched to packingDetailsList by index, so row i must
                        // show product i.
                        for (int i = 0; i < recyclerView.getAdapter().getItemCount(); i++) {
                            // A row that is not laid out has no holder and counts as not ticked.
                            RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(i);
                            CheckBox checkbox1 = holder == null ? null : (CheckBox) holder.itemView.findViewById(R.id.checkbox1);
                            EditText qtyFirstValue = holder == null ? null : (EditText) holder.itemView.findViewById(R.id.qtyFirstValue);
                            // quantity of this product already placed in the package
                            int alreadyAdded = 0;
                            if (currentListOfPackageProduct != null && currentListOfPackageProduct.size() > 0 ){
                                for (int x = 0 ; x < currentListOfPackageProduct.size(); x++){
                                    if (packingDetailsList.get(i).getPrC().equalsIgnoreCase(currentListOfPackageProduct.get(x).getProductCode())){
                                        alreadyAdded = AppMethods.ParseInteger(currentListOfPackageProduct.get(x).getQuantity());
                                    }
                                }
                            }

                            newRemainingQty[i] = packingDetailsList.get(i).getRemainingQty() + alreadyAdded;

                            if (checkbox1 != null && checkbox1.isChecked()) {
                                String newQty = qtyFirstValue.getText().toString();
                                // Every ticked row adds to the package total, including rows
                                // checked later in the loop.
                                sumOfSelectedProductQty += AppMethods.ParseInteger(newQty);
                                if (AppMethods.ParseInteger(newQty) >= 0) {
                                    // The quantity still free for this package is the remaining
                                    // quantity plus what this package already holds. For example,
                                    // remaining 3 and already added 2 allow up to 5: entering 6
                                    // shows the alert and stops, leaving the dialog open.
                                    if ((packingDetailsList.get(i).getRemainingQty() + alreadyAdded) < AppMethods.ParseInteger(newQty)) {
                                        AppAlerts.AlertMessage(context, context.getResources().getString(R.string.qty_more_than_planned_qty));
                                        return;
                                    } else {
                                        PackingExecutionItems packingExecutionItems = new PackingExecutionItems();
                                        packingExecutionItems.setProductCode(packingDetailsList.get(i).getPrC());
                                        packingExecutionItems.setQuantity(newQty);
                                        packingExecutionItems.setToPackageId(packingDetailsList.get(i).getPkgId());
                                        packingExecutionItemsList.add(packingExecutionItems);
                                        // The new remaining quantity is the free amount minus the
                                        // new entry. In the example, entering 4 leaves 5 − 4 = 1.
                                        int tempQty = (packingDetailsList.get(i).getRemainingQty() + alreadyAdded);
                                        tempQty = tempQty - (AppMethods.ParseInteger(newQty));
                                        newRemainingQty[i] = tempQty;
                                    }

                                }

                                // A ticked row counts as selected even when its parsed quantity is
                                // negative and it adds no item.
                                isAnyProductSelected = true;
                            }
                        }

                        if (isAnyProductSelected) {
                            // Replaces, rather than merges, the package's items and Qty with this
                            // dialog's selection. Unticked products are dropped from the package.
                            for (int i = 0; i < newRemainingQty.length; i++) {
                                packingDetailsList.get(i).setRemainingQty(newRemainingQty[i]);
                            }
                            list.get(pos).setQty(sumOfSelectedProductQty);
                            list.get(pos).setItemsList(packingExecutionItemsList);
                            ecomPackingAdapter = new EcomPackingDetailsAdapter(PackingDetailsScreen.this, list, PackingDetailsScreen.this);
                            recycler_view.setAdapter(ecomPackingAdapter);
                            dialogBuilder.dismiss();
                        } else {
                            // Nothing is changed for the package and the dialog stays open until
                            // at least one product is ticked.
                            Toast.makeText(PackingDetailsScreen.this, PackingDetailsScreen.this.getResources().getString(R.string.select_atleast_one_product), Toast.LENGTH_LONG).show();
                        }

                    }
                }, 250);
            }
        });


        dialogBuilder.setView(dialogView);
        dialogBuilder.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // AlertDialog windows block the soft keyboard for their EditTexts by default.
                // Clearing these two flags lets the quantity fields show the keyboard.
                dialogBuilder.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                        WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
            }
        });
        dialogBuilder.show();
    }

    /**
     * Handles a left swipe on a package row by asking the user to confirm. Yes calls the delete
     * API and removes the row on success. No puts the same package back at its index.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        if (viewHolder instanceof EcomPackingDetailsAdapter.ViewHolder){

            // The package id and index are captured now, because the listeners run after the
            // dialog and must still point at the swiped package.
            String packageName = list.get(viewHolder.getAdapterPosition()).getPackageId();

            Packages deletedItem = list.get(viewHolder.getAdapterPosition());
            int deletedIndex = viewHolder.getAdapterPosition();

            View.OnClickListener actionYesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    progressDialog.show();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The JSON body carries empty values. The step instance and package id
                        // reach the server in the query string below.
                        jsonObject.put("workflowStepInstanceId", "");
                        jsonObject.put("packageId", "");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    final String httpsReqBody = jsonObject.toString();

                    String UrlToCall = LiteBaseUrl + Helper.DeletePackage
                            + "?workflowStepInstanceId="+ workFlowInstanceId+"&packageId=" + packageName;

                    // Request a string response from the provided URL.
                    Response.Listener<String> responseListener = response -> {
                        LoggerUtil.i(TAG, "Delete Response: " + response);
                        progressDialog.dismiss();
                        // The row is removed only after the server confirms the delete. On error
                        // it stays swiped away until the screen redraws.
                        ecomPackingAdapter.removeItem(deletedIndex);
                    };
                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            progressDialog.dismiss();

                            String str = AppMethods.GetErrorMessage(context, error);
                            int statusCode = 0;
                            if (error instanceof ClientError) {
                                statusCode = error.networkResponse.statusCode;
                            }
                            if (error instanceof ServerError) {
                                if (error != null && error.networkResponse != null && error.networkResponse.data != null) {
                                    String jsonError = new String(error.networkResponse.data);
                                    LoggerUtil.i(TAG, "Delete jsonError: " + jsonError);
                                    try {
                                        JSONObject jsonObject = new JSONObject(jsonError);
                                        str = jsonObject.getString("message");
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                            AppAlerts.ShowAlertOnAPIError(context, str);

                            LoggerUtil.i(TAG, "Delete Error: " + str);
                            LoggerUtil.i(TAG, "Delete statusCode: " + statusCode);
                        }
                    };
                    ApiHandler.getInstance().deletePackage(context, UrlToCall, httpsReqBody, responseListener, errorListener);
                }
            };

            View.OnClickListener actionNoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removing and reinserting the same package at the same index redraws the
                    // swiped row so it is visible again.
                    ecomPackingAdapter.removeItem(deletedIndex);
                    ecomPackingAdapter.restoreItem(deletedItem, deletedIndex);
                }
            };

            String message = context.getResources().getString(R.string.do_you_want_to_delete);
            // The No listener is passed before the Yes listener.
            AppAlerts.AlertWithTwoCustomActionYesNo(this, message, actionNoListener, actionYesListener);

        }
    }

    /**
     * Looks up the rights stored under "PACKAGING" and greys the Save button when the row is
     * missing or has no save right. The Save click handler checks the same field again before
     * saving.
     */
    public void setUserRights() {
        userRights = appDatabase.userRightsDao().getUserRightsByActivityName("Packaging".toUpperCase());
        if (userRights != null) {

            if (userRights.isSave()) {
                btnSave.setBackground(context.getResources().getDrawable(R.drawable.rect_blue));
            } else {
                btnSave.setBackground(context.getResources().getDrawable(R.drawable.rect_grey));
            }


        } else {
            btnSave.setBackground(context.getResources().getDrawable(R.drawable.rect_grey));

        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key asks for confirmation instead of finishing at once.
        ExitActivity();
    }

    /**
     * Asks before leaving. The wording changes when any package holds products. Confirming returns
     * 201 with the package count and IsPackageAddedNSaved false.
     */
    public void ExitActivity() {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);

        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView button_text_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView button_text_ok = (TextView) alertDialog.findViewById(R.id.text_ok);


        title_textView.setText(getResources().getString(R.string.alert_title));
        String message = "";

        // With no products in any package there is nothing unsaved, so the plain close message is
        // used. Otherwise the unsaved-data warning is shown.
        if (!isProductMapped()) {
            message = getResources().getString(R.string.close_scanning_screen);
        } else {
            message = getResources().getString(R.string.alert_for_unsaved_data_scanning_screen);
        }

        subTitle_textView.setText(message);
        // The view with id text_cancel is labelled Yes and exits. The one with id text_ok is
        // labelled No and only closes the dialog.
        button_text_cancel.setText(getResources().getString(R.string.yes));
        button_text_ok.setText(getResources().getString(R.string.no));

        // set Listener
        button_text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent returnIntent = new Intent();
                returnIntent.putExtra("PackageCount", "" + list.size());
                // Leaving here always reports false, even if an earlier save succeeded and the
                // screen stayed open.
                returnIntent.putExtra("IsPackageAddedNSaved", false);

                setResult(201, returnIntent);
                finish();
                alertDialog.dismiss();
            }
        });

        button_text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }
}
