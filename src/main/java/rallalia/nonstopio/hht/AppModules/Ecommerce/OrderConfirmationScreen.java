/*
 * Lets a user type or scan an order number and, depending on the CallFrom extra, either looks up
 * packing details and passes them to PackingScreen or looks up order lines and lists them for
 * confirmation. The text field's editor action is the single entry point: it builds a URL from the
 * stored base URL and sends it through ApiHandler with a success and an error listener, and the
 * success listener passes the raw response to one of two parsers. In order mode each lookup adds
 * rows to inventoryList, which the adapter displays. A left swipe on a row asks for confirmation
 * before sending a revert request for it. A scan from ScannerScreen is written into the field and
 * sent as an Enter key press, so it takes the same path as typed input.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomOrderConfimAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.RecyclerItemTouchHelper;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.OrderConfirmation;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingDetails;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.PackingOrder;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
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

import java.io.Serializable;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as both the click listener and the swipe listener for its own list, so the adapter and
 * the touch helper call back into this activity with row positions that index inventoryList.
 */
public class OrderConfirmationScreen extends AppCompatActivity implements ListItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener {
    Context context;
    CoordinatorLayout coordinateLayout;
    RecyclerView recycler_view;
    EditText booking_editText;
    ImageView clear_field_image_button, save_image_button, camera_image_button, keyboard_image_button;
    TextView subHeadingText;
    AppDatabase appDatabase;
    PreferenceHelper mPreferenceHelper;
    String TAG = getClass().getSimpleName();
    EcomOrderConfimAdapter ecomOrderConfimAdapter;
    String LiteBaseUrl, ActivityName;
    ProgressDialog progressDialog;
    /**
     * Rows shown in order mode. The adapter is built on this same list, so the positions it
     * reports index here, and lookups only ever append to it.
     */
    List<OrderConfirmation> inventoryList = new ArrayList<>();
    /**
     * Replaced in onCreate by the intent's CallFrom extra. A value equal to Packing, ignoring
     * case, selects packing mode, and anything else selects order mode.
     */
    private String CallFrom = "OrderConfirmation";

    LinearLayout tableHeader;

    public static final String OrderConfirmation = "OrderConfirmation";
    public static final String Packing = "Packing";
    /**
     * Header of the most recent packing lookup. It is rebuilt on each call to parseProductDetails
     * and read when the PackingScreen intent is filled.
     */
    PackingOrder packing;

    public CustomItemClickListener listener;
    /**
     * True while the soft keyboard may open on focus. It starts false so the field takes hardware
     * or scanner input without the keyboard covering the list.
     */
    boolean keyboard = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before anything else so that a crash while the screen is being set up also
        // reaches ExceptionHandler. It becomes the default for every thread that has no handler of
        // its own.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        setContentView(R.layout.ecom_order_connfrimation_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        // Every request URL starts with this base URL from preferences. It is read once here, so a
        // changed preference takes effect the next time the screen is created.
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so back or an outside tap cannot close it. Each success and error
        // listener below dismisses it instead.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        recycler_view = findViewById(R.id.recycler_view);
        keyboard_image_button = findViewById(R.id.keyboard_image_button);
        camera_image_button = findViewById(R.id.camera_image_button);
        clear_field_image_button = findViewById(R.id.clear_field_image_button);
        save_image_button = findViewById(R.id.save_image_button);
        save_image_button.setVisibility(View.INVISIBLE);
        coordinateLayout = findViewById(R.id.coordinateLayout);

        // Must run after subHeadingText has been looked up above, because setSubtitle writes into
        // it.
        setSubtitle();
        ActivityName = getIntent().getStringExtra("title");

        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(ActivityName);
        CallFrom = getIntent().getStringExtra("CallFrom");

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        booking_editText = findViewById(R.id.bookingValue);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Allows no drag directions and only left swipes. A swiped row is reported to onSwiped
        // below.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, 1);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recycler_view);

        tableHeader = findViewById(R.id.tableHeader);

        // In packing mode the result opens PackingScreen instead of filling the list, so the list
        // and its header are hidden. INVISIBLE keeps their space in the layout.
        if (CallFrom.equalsIgnoreCase(Packing)) {
            tableHeader.setVisibility(View.INVISIBLE);
            recycler_view.setVisibility(View.INVISIBLE);
        }

        booking_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {

                Log.i(Helper.TAG, "editText Value :" + booking_editText.getText().toString());

                // IME_NULL is accepted alongside Done and Next because an Enter key event, such as
                // the one onActivityResult dispatches after a scan, reaches this listener with
                // IME_NULL.
                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {

                    // Read into a local so the error listeners can still show the number after the
                    // field has been cleared below.
                    String bookingNo = booking_editText.getText().toString();
                    if (!bookingNo.isEmpty()) {
                        if (CallFrom.equalsIgnoreCase(Packing)) {
                            progressDialog.show();
                            // A new value is generated for each lookup and sent as
                            // batchcontrolguid, so two lookups of the same order carry different
                            // values.
                            String batchControlGuid = AppMethods.randomUUID();


                            String url = null;
                            try {
                                // The order number is URL-encoded so that spaces or symbols in a
                                // scanned code do not break the query; for example, AB 12 becomes
                                // orderNo=AB+12. Java always supports UTF-8, so the catch is not
                                // expected to run.
                                url = LiteBaseUrl + Helper.GetPackingDetails + "?orderNo=" + URLEncoder.encode(bookingNo, "utf-8") + "&batchcontrolguid=" + batchControlGuid;
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Response.Listener<String> ecomProductsItemList = new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    LoggerUtil.i(TAG, "Product Details Response: " + response);

                                    progressDialog.dismiss();
                                    booking_editText.setText("");
                                    // Parsing runs after the dialog has been dismissed.
                                    // parseProductDetails dismisses it again on both of its paths,
                                    // which has no further effect on a dialog that is already
                                    // hidden.
                                    parseProductDetails(response);
                                }
                            };

                            Response.ErrorListener errorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    progressDialog.dismiss();

                                    // Starts from the generic message for the error type. For a
                                    // server error with a body, the body's message and status
                                    // replace it; for example, a 500 with body {"message":"Order
                                    // not found","status":"E"} shows that message and that status.
                                    String message = AppMethods.GetErrorMessage(context, error);
                                    String status = "";
                                    int statusCode = 0;
                                    // The client status code is only logged and does not change
                                    // which alert is shown.
                                    if (error instanceof ClientError) {
                                        statusCode = error.networkResponse.statusCode;
                                    }
                                    if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                                        String jsonError = new String(error.networkResponse.data);
                                        LoggerUtil.i(TAG, "Product Details jsonError: " + jsonError);
                                        // If the body is not JSON, or a key is missing, the
                                        // exception is only printed. Any value already read is
                                        // kept, so a body with a message but no status shows the
                                        // server message with an empty status.
                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonError);
                                            message = jsonObject.getString("message");
                                            status = jsonObject.getString("status");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    LoggerUtil.i(TAG, "Product Details No Error: " + message);
                                    LoggerUtil.i(TAG, "Product Details No statusCode: " + statusCode);

                                    // An authentication failure is recognised by comparing the
                                    // text to the auth_error string and gets the API error alert.
                                    // Any other failure shows the message with its status and the
                                    // order number that was looked up.
                                    if (message.equals(context.getResources().getString(R.string.auth_error))) {
                                        AppAlerts.ShowAlertOnAPIError(context, message);
                                    } else {
                                        AppAlerts.AlertMessageSpannable(context, message, status, bookingNo, "");
                                    }
                                }
                            };
                            Log.i("", "URL=========> " + url);
                            ApiHandler.getInstance().getProductDetailsField(context, url, ecomProductsItemList, errorListener);
                        } else {
                            progressDialog.show();
                            String url = null;
                            try {
                                // Order mode sends the number as jobNo and adds no batch value.
                                url = LiteBaseUrl + Helper.OrderDetails + "?jobNo=" + URLEncoder.encode(bookingNo, "utf-8");
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }

                            Response.Listener<String> ecomProductsItemList = new Response.Listener<String>() {
                                @Override
                                public void onResponse(String response) {
                                    LoggerUtil.i(TAG, "Order Details Response: " + response);

                                    progressDialog.dismiss();
                                    // The returned lines are appended to the rows already on
                                    // screen; see parseOrderDetails.
                                    parseOrderDetails(response);
                                }
                            };

                            Response.ErrorListener errorListener = new Response.ErrorListener() {
                                @Override
                                public void onErrorResponse(VolleyError error) {

                                    progressDialog.dismiss();

                                    String message = AppMethods.GetErrorMessage(context, error);
                                    String status = "";
                                    int statusCode = 0;
                                    if (error instanceof ClientError) {
                                        statusCode = error.networkResponse.statusCode;
                                    }
                                    if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                                        String jsonError = new String(error.networkResponse.data);
                                        LoggerUtil.i(TAG, "Order Details jsonError: " + jsonError);
                                        try {
                                            JSONObject jsonObject = new JSONObject(jsonError);
                                            message = jsonObject.getString("message");
                                            status = jsonObject.getString("status");
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    LoggerUtil.i(TAG, "Order Details No Error: " + message);
                                    LoggerUtil.i(TAG, "Order Details No statusCode: " + statusCode);

                                    if (message.equals(context.getResources().getString(R.string.auth_error))) {
                                        AppAlerts.ShowAlertOnAPIError(context, message);
                                    } else {
                                        AppAlerts.AlertMessageSpannable(context, message, status, bookingNo, "");
                                    }
                                }
                            };
                            ApiHandler.getInstance().orderDetails(context, url, ecomProductsItemList, errorListener);
                        }
                        // The listeners are called later, so these lines run before any response
                        // arrives. The field is therefore empty and focused for the next scan
                        // while the lookup is still pending.
                        booking_editText.setText("");
                        booking_editText.requestFocus();
                    } else {
                        // An empty entry sends no request and only prompts for an order number.
                        AppAlerts.AlertMessage(context, getResources().getString(R.string.enter_order_no));
                        booking_editText.setText("");
                        booking_editText.requestFocus();
                    }
                }
                // Returning false leaves the action unconsumed, so the editor's default handling
                // still runs afterwards.
                return false;
            }
        });

        initListener();

    }

    /**
     * Builds the packing header and its product lines from the response, then starts
     * PackingScreen. If parsing fails, a parsing error is shown instead. If "details" is empty,
     * the intent carries no extras.
     */
    private void parseProductDetails(String str) {

        // Filled only when parsing reaches the end. On a JSON error the method returns before the
        // intent is built.
        List<PackingDetails> executionItemsList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(str);

            // Each header key is optional, and a missing key leaves that PackingOrder field at the
            // model's default. A key that is present with the wrong type, such as a totPkg of
            // "abc", throws and ends in the parsing error.
            packing = new PackingOrder();
            if (jsonObject.has("awbNo")) {
                packing.setAwbNo(jsonObject.getString("awbNo"));
            }
            if (jsonObject.has("oNo")) {
                packing.setoNo(jsonObject.getString("oNo"));
            }
            if (jsonObject.has("shAd")) {
                packing.setShAd(jsonObject.getString("shAd"));
            }
            if (jsonObject.has("totPkg")) {
                packing.setTotPkg(jsonObject.getInt("totPkg"));
            }
            if (jsonObject.has("sId")) {
                packing.setsId(jsonObject.getString("sId"));
            }
            if (jsonObject.has("br")) {
                packing.setBr(jsonObject.getString("br"));
            }
            if (jsonObject.has("clId")) {
                packing.setClId(jsonObject.getString("clId"));
            }
            if (jsonObject.has("totPrd")) {
                packing.setTotPrd(jsonObject.getInt("totPrd"));
            }

            // "details" is required. If it is missing, getJSONArray throws and the parsing error
            // is shown.
            JSONArray executionItemsArray = jsonObject.getJSONArray("details");

            if (executionItemsArray.length() > 0) {
                for (int i = 0; i < executionItemsArray.length(); i++) {
                    PackingDetails product = new PackingDetails();
                    if (executionItemsArray.getJSONObject(i).has("prC")) {
                        // Text values of each line are trimmed, so any spaces around codes and
                        // descriptions are dropped before they are passed on.
                        product.setPrC(executionItemsArray.getJSONObject(i).getString("prC").trim());
                    }
                    if (executionItemsArray.getJSONObject(i).has("prDesc")) {
                        product.setPrDesc(executionItemsArray.getJSONObject(i).getString("prDesc").trim());
                    }
                    if (executionItemsArray.getJSONObject(i).has("pkgId")) {
                        product.setPkgId(executionItemsArray.getJSONObject(i).getString("pkgId").trim());
                    }
                    if (executionItemsArray.getJSONObject(i).has("tPkg")) {
                        product.settPkg(executionItemsArray.getJSONObject(i).getString("tPkg").trim());
                    }
                    if (executionItemsArray.getJSONObject(i).has("qty")) {
                        // The remaining quantity starts equal to the ordered quantity, so qty 4
                        // sets both to 4. A line without qty leaves both unset.
                        product.setQty(executionItemsArray.getJSONObject(i).getInt("qty"));
                        product.setRemainingQty(executionItemsArray.getJSONObject(i).getInt("qty"));
                    }
                    executionItemsList.add(product);
                }
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
            progressDialog.dismiss();

            // The parsing error is shown and PackingScreen is not opened.
            AppAlerts.AlertMessage(context, getResources().getString(R.string.parsing_error));
            return;
        }

        progressDialog.dismiss();

        Intent packing_screen = new Intent(context, PackingScreen.class);

        if (executionItemsList.size() > 0) {
            // For example, a response with oNo "O1" and one detail line opens PackingScreen titled
            // O1, with a one-element ExecutionItemsList.
            packing_screen.putExtra("ClientId", packing.getClId());
            packing_screen.putExtra("title", packing.getoNo());
            packing_screen.putExtra("AWB_NO", packing.getAwbNo());
            packing_screen.putExtra("ConsignAdd", packing.getShAd());
            packing_screen.putExtra("StepInstanceId", packing.getsId());
            packing_screen.putExtra("PackageCount", packing.getTotPkg());
            packing_screen.putExtra("BrandName", packing.getBr());
            packing_screen.putExtra("TotalProduct", packing.getTotPrd());

            //Bundle args
            Bundle bundle = new Bundle();
            // The cast holds because ArrayList is Serializable. The elements must be Serializable
            // as well, or writing the bundle fails when the activity is started.
            bundle.putSerializable("ExecutionItemsList", (Serializable) executionItemsList);
            packing_screen.putExtras(bundle);

        }
        startActivity(packing_screen);

    }

    /**
     * Expects a top-level JSON array of order lines; a response that is not an array throws before
     * any row is added and shows the parsing error. Each element becomes an OrderConfirmation
     * appended to inventoryList, and then a new adapter is built on the whole list, so rows from
     * earlier lookups stay on screen. For example, a first lookup returning 2 lines and a second
     * returning 3 leave 5 rows.
     */
    private void parseOrderDetails(String str) {

        try {
            JSONArray jsonArray = new JSONArray(str);
            if (jsonArray.length() > 0) {

                for (int i = 0; i < jsonArray.length(); i++) {
                    OrderConfirmation model = new OrderConfirmation();
                    if (jsonArray.getJSONObject(i).has("id")) {
                        model.setId(jsonArray.getJSONObject(i).getString("id"));
                    }
                    if (jsonArray.getJSONObject(i).has("productCode")) {
                        model.setProductCode(jsonArray.getJSONObject(i).getString("productCode"));
                    }
                    if (jsonArray.getJSONObject(i).has("orderNo")) {
                        // The order number is stored as the booking number, and onSwiped later
                        // matches rows by it.
                        model.setBookingNo(jsonArray.getJSONObject(i).getString("orderNo"));
                    }
                    if (jsonArray.getJSONObject(i).has("status")) {
                        model.setStatus(jsonArray.getJSONObject(i).getString("status"));
                    }
                    if (jsonArray.getJSONObject(i).has("priority")) {
                        model.setPriority(jsonArray.getJSONObject(i).getString("priority"));
                    }
                    if (jsonArray.getJSONObject(i).has("confirmDate")) {
                        model.setConfirmDate(jsonArray.getJSONObject(i).getString("confirmDate"));
                    }
                    if (jsonArray.getJSONObject(i).has("totalQuantity")) {
                        // totalQuantity must be numeric, or the whole parse fails at this element.
                        // Rows already appended stay in the list, but the adapter is not rebuilt.
                        model.setQty(jsonArray.getJSONObject(i).getInt("totalQuantity"));
                    }
                    if (jsonArray.getJSONObject(i).has("brand")) {
                        model.setBrandName(jsonArray.getJSONObject(i).getString("brand"));
                    }

                    inventoryList.add(model);
                }
            }

            // A fresh adapter is set even when the array is empty, so the existing rows are
            // redrawn.
            ecomOrderConfimAdapter = new EcomOrderConfimAdapter(this, inventoryList, this);
            recycler_view.setAdapter(ecomOrderConfimAdapter);
            booking_editText.setText("");
            booking_editText.requestFocus();

        } catch (JSONException e) {
            e.printStackTrace();
            AppAlerts.AlertMessage(context, getResources().getString(R.string.parsing_error));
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
        int id = item.getItemId();

        switch (id) {
            case R.id.action_about:
                Intent about_intent = new Intent(context, AboutScreen.class);
                startActivity(about_intent);
                break;
            case R.id.home:
                Intent homescreen = new Intent(context, HomeScreen.class);
                // Clears the task so the home screen becomes the only screen and back does not
                // return here.
                homescreen.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(homescreen);
                break;
        }
        // Returns false for every item, including the two handled here, so normal menu processing
        // still continues.
        return false;
    }

    /**
     * SubTitle at Toolbar
     */
    public void setSubtitle() {

        // The office name first passes through AppMethods.getSubString15, then the whole text is
        // upper-cased. For example, user "clerk" at office "North" shows as "CLERK [ NORTH ]" when
        // the office name comes back unchanged.
        String LoginDetails = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(LoginDetails.toUpperCase());
    }

    @Override
    public void onItemClick(View view, int position) {
        // Flips the expanded flag on the model first, so the state is kept with the data rather
        // than the row view, and then tells the adapter which way to draw the row.
        boolean isExpanded = !inventoryList.get(position).isExpanded();
        inventoryList.get(position).setExpanded(isExpanded);
        ecomOrderConfimAdapter.expandItem(isExpanded, position);
    }


    /*
    OnClick Events Initialization
     */

    private void initListener() {

        // Starts with the soft keyboard suppressed on focus, so scanned input arrives without the
        // keyboard opening. The keyboard button toggles this.
        booking_editText.setShowSoftInputOnFocus(false);
        booking_editText.requestFocus();

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is set from the current flag before the flag flips, so the first press
                // allows the keyboard and shows the active icon.
                if (keyboard)
                    booking_editText.setShowSoftInputOnFocus(false);
                else
                    booking_editText.setShowSoftInputOnFocus(true);

                keyboard = !keyboard;
                if (keyboard)
                    keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
                else
                    keyboard_image_button.setImageResource(R.drawable.icon_keyboard);

            }
        });

        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent scanSKU = new Intent(context, ScannerScreen.class);
                // The scanned value comes back through onActivityResult under the SCANNER_RESPONE
                // request code.
                startActivityForResult(scanSKU, Helper.SCANNER_RESPONE);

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

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result for the scanner request is handled. The value is written only
        // if the field still has focus, so a scan is dropped when focus has moved elsewhere.
        if (resultCode == RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {
            String SkuCode = data.getStringExtra("scanValue");
            if (!AppMethods.checkNull(SkuCode).isEmpty()) {
                if (booking_editText.hasFocus()) {
                    booking_editText.setText(SkuCode);
                    // An Enter key-down is dispatched so that the editor action listener set in
                    // onCreate runs and looks the number up, as if the user had pressed Enter.
                    KeyEvent event = new KeyEvent(0, 0, 0, KeyEvent.KEYCODE_ENTER, 0);
                    booking_editText.dispatchKeyEvent(event);
                }
            }
        }
    }
    /**
     * Quantity changes reported by the list are ignored on this screen.
     */
    @Override
    public void onInputChange(int qty, int position) {

    }
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, final int position) {
        if (viewHolder instanceof EcomOrderConfimAdapter.ViewHolder) {

            // The row's id is sent as stepInstanceId, and its booking number selects which rows to
            // drop on success.
            final String id = inventoryList.get(viewHolder.getAdapterPosition()).getId();
            final String orderNo = inventoryList.get(viewHolder.getAdapterPosition()).getBookingNo();

            final OrderConfirmation deletedItem = inventoryList.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            View.OnClickListener yesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    progressDialog.show();

                    JSONObject jsonObject = new JSONObject();
                    try {
                        // The same id goes in the JSON body and, URL-encoded, in the query string.
                        jsonObject.put("stepInstanceId", id);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    String body = jsonObject.toString();
                    String url = null;
                    try {
                        url = LiteBaseUrl + Helper.RevertOrder + "?stepInstanceId=" + URLEncoder.encode(id, "utf-8");
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }

                    Response.Listener<String> ecomProductsItemList = new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {
                            LoggerUtil.i(TAG, "Revert Order Response: " + response);

                            progressDialog.dismiss();
                            // Removes every row whose booking number matches the reverted order,
                            // ignoring case, not just the swiped row. The index steps back after
                            // each removal so the row that moves into slot i is checked too, which
                            // relies on removeItem deleting from inventoryList. Example: rows X,
                            // Y, X remove index 0, recheck index 0 (Y, kept), then remove the X
                            // now at index 1.
                            for (int i = 0; i < inventoryList.size(); i++) {
                                if (orderNo.equalsIgnoreCase(inventoryList.get(i).getBookingNo())) {
                                    ecomOrderConfimAdapter.removeItem(i);

                                    i--;
                                }
                            }
                            String msg = "";
                            // The message is read from the success body. If the body is not JSON
                            // or has no message, an alert with an empty message is shown.
                            try {
                                JSONObject jsonObject = new JSONObject(response);
                                msg = jsonObject.getString("message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            AppAlerts.AlertMessage(context, msg);
                        }
                    };

                    Response.ErrorListener errorListener = new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {

                            progressDialog.dismiss();

                            String message = AppMethods.GetErrorMessage(context, error);
                            int statusCode = 0;
                            if (error instanceof ClientError) {
                                statusCode = error.networkResponse.statusCode;
                            }
                            if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                                String jsonError = new String(error.networkResponse.data);
                                LoggerUtil.i(TAG, "Revert Order jsonError: " + jsonError);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonError);
                                    message = jsonObject.getString("message");
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // The row is removed and the captured item put back at its old index,
                            // so the swiped-away row reappears where it was.
                            ecomOrderConfimAdapter.removeItem(deletedIndex);

                            ecomOrderConfimAdapter.restoreItem(deletedItem, deletedIndex);


                            // Every revert failure uses the API error alert, unlike the lookup
                            // errors, which check for the auth message first.
                            AppAlerts.ShowAlertOnAPIError(context, message);
                            LoggerUtil.i(TAG, "Revert Order No Error: " + message);
                            LoggerUtil.i(TAG, "Revert Order No statusCode: " + statusCode);
                        }
                    };

                    ApiHandler.getInstance().revertOrder(context, url, body, ecomProductsItemList, errorListener);

                }
            };

            // Same position as deletedIndex, captured again for the No path, which restores the
            // row the same way as a failed request.
            final int index = viewHolder.getAdapterPosition();
            View.OnClickListener noListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ecomOrderConfimAdapter.removeItem(index);

                    ecomOrderConfimAdapter.restoreItem(deletedItem, index);
                }
            };
            AppAlerts.AlertWithTwoCustomActionYesNo(this, getResources().getString(R.string.order_revert_alert), noListener, yesListener);
        }
    }
}
