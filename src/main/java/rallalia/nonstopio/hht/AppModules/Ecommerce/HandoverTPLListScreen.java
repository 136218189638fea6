/*
 * Builds the list of dispatch lines for one dispatch process from scanned or typed values. A value
 * with a hyphen is treated as a package id, and one without is treated as an order number. Each
 * accepted value triggers a GetDispatchDetails request, and parseGetDispatchDetails merges the
 * returned rows into dispatchExecutionItemsList in one of three ways: directly, after a
 * package-count bottom sheet (onInput), or after a consumable dialog (onConsumableCallback). The
 * save and confirm menu actions post the unsaved lines to the server, and a left swipe asks to
 * delete a line's step. bookingNo, isOrder, isListPresent, dispatchExecutionItems and plannedPkg
 * are written by the scan handler and the parser and read later by those callbacks, so every
 * callback acts on the most recent scan.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomHandoverTPLAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.RecyclerItemTouchHelper;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.Consumable;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.DispatchExecutionItems;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ResResult;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.BottomSheetFragment;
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
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.gson.Gson;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HandoverTPLListScreen extends AppCompatActivity implements ListItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener,
        BottomSheetFragment.BottomSheetClickListener, ConsumableDialogFragment.CallBackClickListener {

    /**
     * Taken from the runtime class's simple name, so log lines carry the concrete activity name.
     */
    String TAG = getClass().getSimpleName();
    public CustomItemClickListener listener;
    Context context;
    PreferenceHelper mPreferenceHelper;
    AppDatabase appDatabase;

    TextView subHeadingText;

    RecyclerView recycler_view;

    EditText booking_editText;
    ImageView keyboard_image_button, camera_image_button, clear_field_image_button,save_image_button;
    private BottomSheetBehavior sheetBehavior;
    private LinearLayout bottom_sheet;

    /**
     * dispatchProcessId and fromScreen come from the launching intent in onCreate. LiteBaseUrl is
     * the prefix for every request this screen sends.
     */
    String dispatchProcessId, BaseURL, LiteBaseUrl,fromScreen;
    /**
     * Holds the last value entered in the scan field. It stays set after the field is cleared,
     * because duplicateOrder, onInput and onConsumableCallback all match list lines against it.
     */
    String bookingNo = "";
    String dispatchProcessNo;
    String stepInstanceId;
    /**
     * Gathers every package id scanned on this screen. In package mode the parser appends the new
     * id and hands this whole list to each new item.
     */
    ArrayList<String> packageIdList = new ArrayList<>();
    /**
     * Nothing in this class assigns it, so it stays 0 and a brand-new line starts with a
     * scanned-package count of 1.
     */
    int sPkg = 0;

    List<DispatchExecutionItems> dispatchExecutionItemsList = new ArrayList<>();
    /**
     * Holds the item most recently built by parseGetDispatchDetails, or the listed line chosen
     * for adding packages in duplicateOrder. onInput and onConsumableCallback insert this object.
     */
    DispatchExecutionItems dispatchExecutionItems;
    /**
     * Tracks whether the soft keyboard is allowed to open when the scan field gains focus.
     * initListener toggles it.
     */
    boolean keyboard = false;
    EcomHandoverTPLAdapter ecomHandoverTPLAdapter;
    /**
     * isOrder is true when the last scan had no hyphen. isListPresent records whether the scan
     * matched, or was merged into, an existing line, and the later callbacks read it to decide
     * between replacing a line and appending one.
     */
    boolean isOrder = false, isListPresent = false;
    ProgressDialog progressDialog;
    int position = 0;
    /**
     * Holds the tPkg of the most recently parsed row, or of the line chosen in duplicateOrder, as
     * a number. It is passed to the bottom sheet
     * and the consumable dialog as the planned package count.
     */
    double plannedPkg;
    LinearLayout tableHeader;

    //Toolbar Menu Items
    MenuItem save, confirm, complete,view_task;
    /**
     * Debounce flag. It is set when save or confirm is tapped and cleared 700 ms later, so a quick
     * double tap sends only one request.
     */
    boolean isSaveConfirmClicked = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes uncaught exceptions on every thread to ExceptionHandler for the lifetime of the
        // process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.ecom_tpl_list_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);

        recycler_view= findViewById(R.id.recycler_view);
        keyboard_image_button = findViewById(R.id.keyboard_image_button);
        camera_image_button = findViewById(R.id.camera_image_button);
        clear_field_image_button = findViewById(R.id.clear_field_image_button);
        save_image_button = findViewById(R.id.save_image_button);
        bottom_sheet = findViewById(R.id.bottom_sheet);

        TextView qty = findViewById( R.id.qty);
        // In consumable mode the quantity column header shows the consume-quantity label, matching
        // the consumable totals the parser stores in tQty.
        if( mPreferenceHelper.getBoolean(Helper.IsConsumable)){
            qty.setText( getResources().getString(R.string.consume_qty));
        }

        sheetBehavior = BottomSheetBehavior.from(bottom_sheet);
        setSubtitle();

        // The title extra becomes the dispatch number shown in the heading and sent as DNo.
        // stepInstanceId is later overwritten by every parsed row and by every delete.
        dispatchProcessNo = getIntent().getStringExtra("title");
        stepInstanceId = getIntent().getStringExtra("stepInstanceId");
        dispatchProcessId = getIntent().getStringExtra("dispatchProcessId");
        fromScreen = getIntent().getStringExtra("FROM_SCREEN");

        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(dispatchProcessNo);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitActivity();
            }
        });

        // Keeps the soft keyboard hidden when the screen opens, so scanner input goes straight
        // into the field.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        booking_editText = findViewById(R.id.bookingValue);

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(this, DividerItemDecoration.VERTICAL));

        // Only left swipes are enabled, and this activity is passed as the listener, so a swipe
        // lands in onSwiped.
        RecyclerItemTouchHelper itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this,3);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recycler_view);
        tableHeader = findViewById(R.id.tableHeader);

        save_image_button.setVisibility(View.GONE);

        // Handles a completed entry in the scan field. onActivityResult injects an Enter key after
        // a camera scan, so camera scans also arrive here.
        booking_editText.setOnEditorActionListener(new EditText.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                Log.i(Helper.TAG, "editText Value :" + booking_editText.getText().toString().trim());

                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT
                        || actionId == EditorInfo.IME_NULL) {

                    // The value is read, then the field is cleared and refocused, so the next scan
                    // starts from an empty field whatever the outcome of this one.
                    bookingNo = booking_editText.getText().toString().trim();
                    booking_editText.setText("");
                    AppMethods.requestFocus(booking_editText);
                    if (!bookingNo.isEmpty()) {
                        isListPresent = false;
                        // Blocks values that are already fully handled. For example, a line with
                        // oNo "ORD1", tPkg "3", sPkg "3" and no package list rejects the scan
                        // "ORD1-2", because the part before the hyphen matches and every package
                        // is scanned. The break inside the package-id loop leaves only that inner
                        // loop, so the outer loop goes on to check later lines.
                        if (dispatchExecutionItemsList.size() > 0) {
                            for (int i = 0; i < dispatchExecutionItemsList.size(); i++) {
                                    if(bookingNo.contains("-")) {
                                       Log.i("","PACKAGE ID--> "+dispatchExecutionItemsList.get(i).getPackageId());
                                        if (dispatchExecutionItemsList.get(i).getPackageId() != null) {
                                            // For a line that already has package ids, the first
                                            // test rejects an exact repeat of an id. The second
                                            // test needs the text before the hyphen to match the
                                            // line's order number, so only a fully scanned line of
                                            // the same order raises the alert.
                                            for (int j = 0; j < dispatchExecutionItemsList.get(i).getPackageId().size(); j++) {
                                                if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(i).getPackageId().get(j))) {
                                                    AppAlerts.AlertMessage(context, getResources().getString(R.string.dispatch_package_id_already_entered));
                                                    isListPresent = true;
                                                    break;
                                                }else if((bookingNo.split("-")[0]).equalsIgnoreCase(dispatchExecutionItemsList.get(i).getONo()) && isFullyScanned(dispatchExecutionItemsList.get(i))){
                                                    AppAlerts.AlertMessage(context, getResources().getString(R.string.dispatch_package_id_already_entered));
                                                    isListPresent = true;
                                                    break;
                                                }
                                            }
                                        }else{
                                            // split("-")[0] takes the text before the first
                                            // hyphen. For "ORD1-2" that is "ORD1", which is
                                            // compared with the line's order number.
                                            if(((bookingNo.split("-")[0]).equalsIgnoreCase(dispatchExecutionItemsList.get(i).getONo()))&&
                                                    isFullyScanned(dispatchExecutionItemsList.get(i))){
                                                AppAlerts.AlertMessage(context, getResources().getString(R.string.dispatch_package_id_already_entered));
                                                isListPresent = true;
                                                break;
                                            }
                                        }

                                    }else{
                                        // A repeated order number counts as a duplicate only when
                                        // every planned package is already scanned. Instead of a
                                        // plain alert it offers duplicateOrder, which lets the
                                        // user add packages through the consumable dialog.
                                        if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(i).getONo())&&
                                                isFullyScanned(dispatchExecutionItemsList.get(i))) {
                                            String message = getResources().getString(R.string.order_no)+" "+bookingNo+" " +getResources().getString( R.string.already_added_in_job);
                                            duplicateOrder( message,dispatchExecutionItemsList.get(i).getConsumableList());
                                            isListPresent = true;
                                            break;
                                        }
                                    }
                            }
                        }
                        // No duplicate was found. The mode is set from the hyphen before the
                        // request because parseGetDispatchDetails reads isOrder when the response
                        // arrives.
                        if (!isListPresent) {
                            if(bookingNo.contains("-")){
                                isOrder = false;
                            }else{
                                isOrder = true;
                            }
                            getDispatchDetails("CREATE_DISPATCH");
                        }
                    } else {
                        AppAlerts.AlertMessage(context, getResources().getString(R.string.enter_order_no));
                    }
                }
                return false;
            }
        });
        initListener();
        // When opened from dispatch details, the existing lines are loaded at once. bookingNo is
        // still empty here, so the request carries an empty orderNo and the rows are marked as
        // saved.
        if (fromScreen.equalsIgnoreCase("DISPATCH_DETAILS")) {
            getDispatchDetails("DISPATCH_DETAILS");
        }
    }
    /**
     * Opens the consumable dialog with the dispatch identifiers, the planned package count and the
     * line's current consumables. This activity is registered as its listener, so the result comes
     * back in onConsumableCallback.
     */
    private void showConsumableDialog(double plannedPkg,List<Consumable> dbConsumableList,String orderNo){
        FragmentManager fm = getSupportFragmentManager();
        ConsumableDialogFragment editNameDialogFragment = ConsumableDialogFragment.
                newInstance("Consumable Details",dispatchProcessNo,stepInstanceId,
                        dispatchProcessId,plannedPkg,dbConsumableList,orderNo);
        editNameDialogFragment.show(fm, "fragment_edit_name");
        editNameDialogFragment.setListener( this );
    }
    //GetDispatchDetails
    private void getDispatchDetails(final String calledFrom) {
        progressDialog.show();
        String url = null;
        try {
            if (calledFrom.equalsIgnoreCase("DISPATCH_DETAILS")) {
                url = LiteBaseUrl + Helper.GetDispatchDetails +
                        "?dispatchProcessId=" + URLEncoder.encode(dispatchProcessId, "utf-8") +
                        "&orderNo=" + URLEncoder.encode(bookingNo, "utf-8");
            } else {
                url = LiteBaseUrl + Helper.GetDispatchDetails +
                        "?dispatchProcessId=" + URLEncoder.encode(dispatchProcessId, "utf-8") +
                        "&orderNo=" + URLEncoder.encode(bookingNo, "utf-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LoggerUtil.i(TAG, "GetDispatchDetails URL: " + url);
        // On success the dialog is dismissed before parsing, so a parsing alert or a follow-up
        // dialog is not hidden behind it.
        Response.Listener<String> responseListener = response -> {
            LoggerUtil.i(TAG, "GetDispatchDetails Response: " + response);
            progressDialog.dismiss();
            parseGetDispatchDetails(response, calledFrom);
        };

        Response.ErrorListener errorListener = error -> {
            progressDialog.dismiss();
            String message = AppMethods.GetErrorMessage(context, error);
            // Only a ClientError supplies a status code for the log; every other error is logged
            // as 0.
            int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;
            String errorCode = "";

            // For a ServerError, the JSON body's message and status replace the generic text. The
            // status is passed to the alert as errorCode together with bookingNo.
            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "GetDispatchDetails jsonError: " + jsonError);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        message = jsonObject.getString("message");
                        errorCode = jsonObject.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            LoggerUtil.i(TAG, "GetDispatchDetails Error: " + message);
            LoggerUtil.i(TAG, "GetDispatchDetails statusCode: " + statusCode);

            // The authentication-error text gets the dedicated API-error alert; all other errors
            // show the spannable alert.
            if (message.equals(context.getResources().getString(R.string.auth_error))) {
                AppAlerts.ShowAlertOnAPIError(context, message);
            } else {
                AppAlerts.AlertMessageSpannable(context, message, errorCode, bookingNo,"");
            }
        };

        ApiHandler.getInstance().getDispatchDetails(context, url, responseListener, errorListener);
    }

    /**
     * A line is fully scanned when its scanned packages equal its planned ones. A planned count
     * that the server sent as the text "null" never counts as fully scanned.
     */
    private static boolean isFullyScanned(DispatchExecutionItems line) {
        return !"null".equalsIgnoreCase(line.getTPkg()) && Float.parseFloat(line.getTPkg()) == Float.parseFloat(line.getSPkg());
    }

    /**
     * Tells the user that an order is already complete and offers to add packages. Add packages
     * takes the listed line for bookingNo as the current item and reopens the consumable dialog
     * with that line's tPkg, its consumables and bookingNo. The dialog also closes by
     * itself after five seconds.
     */
    public void duplicateOrder(String msg, final List<Consumable> consumableList){
        // custom dialog
        final Dialog dialog = new Dialog(context, R.style.Alert_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_btn_layout);
        dialog.setCanceledOnTouchOutside(false);

        TextView text = dialog.findViewById(R.id.subTitle_textView);
        TextView title = dialog.findViewById(R.id.title_textView);
        Button dialogButton = dialog.findViewById(R.id.text_cancel);
        final TextView counter_textView = dialog.findViewById(R.id.counterView);
        Button dialogButton2 = dialog.findViewById(R.id.text_ok);

        title.setText("");
        text.setText(msg);
        dialogButton2.setText( getResources().getString( R.string.add_pakgs ));
        dialogButton.setText( getResources().getString( R.string.cancel ));
        dialogButton.setOnClickListener(view -> dialog.dismiss());
        dialogButton2.setOnClickListener(view -> {
            dialog.dismiss();
            for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {
                if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {
                    dispatchExecutionItems = dispatchExecutionItemsList.get(b);
                    plannedPkg = AppMethods.ParseDouble(dispatchExecutionItems.getTPkg());
                    break;
                }
            }
            showConsumableDialog(plannedPkg,consumableList,bookingNo);
        });

        dialog.show();

        // Runs for 5 s and ticks every second, showing whole seconds with a leading zero. For
        // example, 3400 ms left gives 3400 / 1000 = 3, shown as "03". onFinish closes the dialog
        // only if the user has not already done so.
        new CountDownTimer(5000, 1000){

            public void onTick(long millisUntilFinished){
                if(dialog.isShowing()) {
                    counter_textView.setText("0" + millisUntilFinished / 1000); }
            }

            public void onFinish(){
                if(dialog.isShowing())
                    dialog.dismiss();
            }
        }.start();
    }
    /**
     * Expects a JSON array with one object per dispatch line. Each object becomes a new
     * DispatchExecutionItems, which is merged into the list or shown in a dialog depending on
     * fromScreen, the consumable preference, isOrder and plannedPkg. A missing key throws
     * JSONException, which is caught at the end and skips the rest of the array.
     */
    private void parseGetDispatchDetails(String response, String fromScreen) {
        try{
        JSONArray jsonArray = new JSONArray(response);
        if (jsonArray.length() > 0) {
            for (int i = 0; i < jsonArray.length(); i++) {
                JSONObject jObj = jsonArray.getJSONObject(i);
                dispatchExecutionItems = new DispatchExecutionItems();
                // In package mode the scanned id is appended for every row in the response, and
                // the shared id list is attached to the new item.
                if (!isOrder) {
                    packageIdList.add(bookingNo);
                    dispatchExecutionItems.setPackageId(packageIdList);
                    dispatchExecutionItems.setOrder(false);
                } else {
                    dispatchExecutionItems.setOrder(true);
                }
                dispatchExecutionItems.setONo(jObj.getString("oNo").trim());
                dispatchExecutionItems.setSId(jObj.getString("sId").trim());
                dispatchExecutionItems.setTQty(jObj.getString("tQty").trim());
                dispatchExecutionItems.setTPkg(jObj.getString("tPkg").trim());
                dispatchExecutionItems.setSPkg(jObj.getString("sPkg").trim());

                // Sums the quantities of the row's consumables. For example, "ci" entries with
                // quantities 2 and 3 give 5. In consumable mode that sum replaces the server's
                // tQty.
                int qty = 0;
                List<Consumable> dbConsumableList = new ArrayList<>();
                // isNull is true for a missing key as well as for a JSON null, so a row without
                // "ci" gets an empty consumable list.
                if (!jObj.isNull("ci")) {
                    JSONArray consumableJsonArray = jObj.getJSONArray("ci");
                    Gson gson = new Gson();

                    for (int c = 0; c < consumableJsonArray.length(); c++) {

                        Consumable consumable = gson.fromJson(consumableJsonArray.get(c).toString(), Consumable.class);
                        qty = qty + (consumable.getQuantity());

                        dbConsumableList.add(consumable);
                    }
                }
                if( mPreferenceHelper.getBoolean(Helper.IsConsumable)) {
                    dispatchExecutionItems.setTQty(qty + "");
                }


                dispatchExecutionItems.setConsumableList(dbConsumableList);

                if (!jObj.isNull("qty")) {
                    dispatchExecutionItems.setQTY(jObj.getString("qty").trim());
                }
                String orderNo = dispatchExecutionItems.getONo();
                // Every parsed row overwrites stepInstanceId, so after a multi-row response it
                // holds the last row's sId.
                stepInstanceId = dispatchExecutionItems.getSId();
                // Rows loaded from dispatch details are already on the server, so they are marked
                // saved. Freshly scanned rows stay unsaved, and dispatchSave and
                // confirmDispatchJob send only those.
                if (fromScreen.equalsIgnoreCase("DISPATCH_DETAILS")) {
                    dispatchExecutionItems.setSaved(true);
                } else {
                    dispatchExecutionItems.setSaved(false);
                }
                // The server can return tPkg as the text "null". In that case plannedPkg keeps the
                // value from the previous row or scan.
                if (dispatchExecutionItems.getTPkg() != null && !(dispatchExecutionItems.getTPkg()).equalsIgnoreCase("null")) {
                    plannedPkg = AppMethods.ParseDouble(dispatchExecutionItems.getTPkg());
                }

                // For a new scan there are three paths. In consumable mode the line is deferred to
                // the consumable dialog. An order with more than one planned package is deferred
                // to the bottom sheet. Any other scan is merged into the list right away.
                if (fromScreen.equalsIgnoreCase("CREATE_DISPATCH")) {
                    if (mPreferenceHelper.getBoolean(Helper.IsConsumable)) {
                        showConsumableDialog(plannedPkg, dbConsumableList, bookingNo);
                    } else {

                        isListPresent = false;

                        // The bottom sheet receives how many packages are still unscanned. For
                        // example, planned 5 with an existing line at sPkg 2 gives remaining 3,
                        // and an order not yet in the list gives 0. The chosen count comes back in
                        // onInput; the list is not changed here.
                        if (isOrder && plannedPkg > 1) {
                            double remaining = 0;

                            if (dispatchExecutionItemsList.size() > 0) {
                                for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {
                                    if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {
                                        double sPKG = AppMethods.ParseDouble(dispatchExecutionItemsList.get(b).getSPkg());
                                        remaining = plannedPkg - sPKG;
                                        break;
                                    }
                                }
                            }

                            BottomSheetFragment addPhotoBottomDialogFragment = new BottomSheetFragment();
                            addPhotoBottomDialogFragment.setListener(this, remaining, plannedPkg, this);
                            addPhotoBottomDialogFragment.show(getSupportFragmentManager(), addPhotoBottomDialogFragment.getTag());
                        } else {

                            if (dispatchExecutionItemsList.size() > 0) {
                                for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {

                                    // In package mode the existing line for the same order is
                                    // replaced by the new item. Its scanned count goes up by one,
                                    // and the result is stored as decimal text, so "2" becomes
                                    // "3.0".
                                    if (!isOrder) {
                                        if (orderNo.equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {
                                            double qty_List;
                                            if (dispatchExecutionItemsList.get(b).getQTY() != null) {
                                                qty_List = AppMethods.ParseDouble(dispatchExecutionItemsList.get(b).getQTY());
                                            } else {
                                                qty_List = 0.0;
                                            }
                                            double sPKG = AppMethods.ParseDouble(dispatchExecutionItemsList.get(b).getSPkg());
                                            dispatchExecutionItemsList.remove(b);
                                            dispatchExecutionItems.setSPkg((sPKG + 1) + "");
                                            // If the new row's qty differs from its tQty and the
                                            // old line had a quantity, the two are added. For
                                            // example, old qty 2, new qty 1 and tQty 5 give "3.0".
                                            // Otherwise qty is set to tQty.
                                            if (AppMethods.ParseDouble(dispatchExecutionItems.getQTY()).doubleValue() != AppMethods.ParseDouble(dispatchExecutionItems.getTQty()).doubleValue()
                                                    && qty_List != 0) {
                                                dispatchExecutionItems.setQTY((qty_List + AppMethods.ParseDouble(dispatchExecutionItems.getQTY())) + "");
                                            } else {
                                                dispatchExecutionItems.setQTY(dispatchExecutionItems.getTQty() + "");
                                            }

                                            dispatchExecutionItemsList.add(b, dispatchExecutionItems);
                                            isListPresent = true;
                                            break;
                                        }
                                    } else {
                                        // An order with a single planned package that is already
                                        // listed just gains one scanned package on its replacement
                                        // item.
                                        if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {
                                            double sPKG = AppMethods.ParseDouble(dispatchExecutionItemsList.get(b).getSPkg());
                                            dispatchExecutionItemsList.remove(b);
                                            dispatchExecutionItems.setSPkg((sPKG + 1.0) + "");
                                            dispatchExecutionItemsList.add(b, dispatchExecutionItems);
                                            isListPresent = true;
                                            break;
                                        }
                                    }
                                }
                            }

                            // No matching line was found, so the item is appended with sPkg "1",
                            // because the sPkg field is always 0.
                            if (!isListPresent) {
                                dispatchExecutionItems.setSPkg((sPkg + 1) + "");
                                dispatchExecutionItemsList.add(dispatchExecutionItems);
                            }
                        }
                    }
                    Log.i("", "list ==> " + dispatchExecutionItemsList);
                    // The adapter is rebuilt for every row with the current isOrder, including the
                    // deferred paths, before their dialogs return. Focus then goes back to the
                    // scan field for the next entry.
                    ecomHandoverTPLAdapter = new EcomHandoverTPLAdapter(this, dispatchExecutionItemsList, isOrder, this);
                    recycler_view.setAdapter(ecomHandoverTPLAdapter);
                    AppMethods.requestFocus(booking_editText);
                } else {

                    // Lines from dispatch details are appended unchanged, keeping the server's
                    // sPkg and QTY.
                    dispatchExecutionItemsList.add(dispatchExecutionItems);
                    Log.i("", "list ==> " + dispatchExecutionItemsList);
                    ecomHandoverTPLAdapter = new EcomHandoverTPLAdapter(this, dispatchExecutionItemsList, isOrder, this);
                    recycler_view.setAdapter(ecomHandoverTPLAdapter);
                    AppMethods.requestFocus(booking_editText);
                }
            }
        }
    }catch (JSONException e){
        e.printStackTrace();
    }
    }

    //Create Menu
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The delete, complete and view-task items are always hidden here. setUserRights must run
        // after the save, confirm, complete and view_task fields are assigned, because it
        // dereferences them.
        getMenuInflater().inflate(R.menu.menu_ecom_scanning_screen, menu);
        view_task = menu.findItem(R.id.view_task);
        MenuItem deleteQueue_menuItem = menu.findItem(R.id.delete_queue);
        save = menu.findItem(R.id.save);
        confirm = menu.findItem(R.id.confirm);
        complete = menu.findItem(R.id.complete);
        deleteQueue_menuItem.setVisible(false);
        complete.setVisible(false);
        view_task.setVisible(false);
        setUserRights();
        return true;
    }

    public void setUserRights() {
        // Save and confirm follow the stored rights for the "DISPATCH" activity. When there is no
        // rights record, both stay hidden.
        UserRights userRights = appDatabase.userRightsDao().getUserRightsByActivityName("Dispatch".toUpperCase());
        if (userRights != null) {
            save.setVisible(userRights.isSave());
            confirm.setVisible(userRights.isConfirm());
            complete.setVisible(false);
            view_task.setVisible(false);
        } else {
            save.setVisible(false);
            confirm.setVisible(false);
            complete.setVisible(false);
            view_task.setVisible(false);
        }

        // The camera button is shown only when the stored flag equals "True", ignoring case. Any
        // other value hides it.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    @Override
    public void onBackPressed() {
        ExitActivity();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        Intent intent;
        switch (item.getItemId()) {
            case R.id.action_about:
                intent = new Intent(context, AboutScreen.class);
                startActivity(intent);
                break;
            case R.id.confirm:
                // While the debounce flag is set, further confirm taps are ignored. It clears
                // after 700 ms whether or not the request has finished.
                if (!isSaveConfirmClicked) {
                    isSaveConfirmClicked = true;
                    confirmDispatchJob();
                    new Handler().postDelayed((new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }), 700);
                }
                break;
            case R.id.home:
                intent = new Intent(context, HomeScreen.class);
                // Returns to the home screen and clears the task, so back navigation cannot come
                // back to this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.save:

                // Save is allowed only when every line is fully scanned, meaning tPkg equals sPkg
                // numerically for each one. For example, a single line with tPkg 3 and sPkg 2 sets
                // planEqual to false and shows the not-equal alert. An empty list gets its own
                // alert instead.
                boolean planEqual = false;
                for (int i = 0; i < dispatchExecutionItemsList.size(); i++) {
                    if (AppMethods.ParseDouble(dispatchExecutionItemsList.get(i).getTPkg()).doubleValue() == AppMethods.ParseDouble(dispatchExecutionItemsList.get(i).getSPkg()).doubleValue()) {
                        planEqual = true;
                    } else {
                        planEqual = false;
                        break;
                    }
                }
                if (dispatchExecutionItemsList.size() > 0) {
                    if (planEqual) {
                        if (!isSaveConfirmClicked) {
                            isSaveConfirmClicked = true;
                            dispatchSave();
                            new Handler().postDelayed((new Runnable() {
                                @Override
                                public void run() {
                                    isSaveConfirmClicked = false;
                                }
                            }), 700);
                        }
                    } else {
                        AppAlerts.AlertMessage(context, getResources().getString(R.string.planned_pkg_not_equal));
                    }
                } else {
                    AppAlerts.AlertMessage(context, getResources().getString(R.string.order_grid_empty));
                }
                break;
            default:
                break;
        }
        // Always returns false, including for the items handled above.
        return false;
    }

    /**
     * Posts {DPId, DNo, SaveDetail:[{ONo, SId}, ...]} with only the unsaved lines. When every line
     * is already saved, SaveDetail is an empty array. When the list is empty, SaveDetail is left
     * out.
     */
    private void dispatchSave() {
        progressDialog.show();
        JSONObject mainObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {

            mainObj.put("DPId", dispatchProcessId);
            mainObj.put("DNo", dispatchProcessNo);

            if (dispatchExecutionItemsList.size() > 0) {
                for (int i = 0; i < dispatchExecutionItemsList.size(); i++) {
                    if (!dispatchExecutionItemsList.get(i).isSaved) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ONo", dispatchExecutionItemsList.get(i).getONo());
                        jsonObject.put("SId", dispatchExecutionItemsList.get(i).getSId());
                        jsonArray.put(jsonObject);
                    }
                }
                mainObj.put("SaveDetail", jsonArray);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }
        final String jsonString = mainObj.toString();
        final String url = LiteBaseUrl + Helper.SaveDispatchJob;

        LoggerUtil.i(TAG, "Save Dispatch Job URL: " + url);
        Response.Listener<String> responseListener = response -> {
            LoggerUtil.i(TAG, "Save Dispatch Job Response: " + response);
            progressDialog.dismiss();
            try {
                boolean isError = false;
                // Each result whose st is "Processed" and whose error flag is false marks every
                // line with that order number as saved. Each flagged result adds its st text,
                // followed by a newline, to a single alert message.
                ResResult resResult = new Gson().fromJson(response, ResResult.class);
                Iterator<ResResult.ResHeader> iterator = resResult.getResults().iterator();
                String er = "";
                while (iterator.hasNext()) {
                    ResResult.ResHeader resHeader = iterator.next();
                    if (resHeader.getSt().equalsIgnoreCase("Processed") && !resHeader.getEr()) {
                        for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {
                            if (resHeader.getHeader().getoNo().equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {
                                dispatchExecutionItemsList.get(b).setSaved(true);
                            }
                        }
                    } else {
                        if (resHeader.getEr()) {
                            er = er + resHeader.getSt() + "\n";
                            isError = true;
                        }
                    }
                }

                // The success toast appears only when no result in the response was flagged as an
                // error.
                if (!isError) {

                    View.OnClickListener positionListener = view -> {
                    };
                    String msg = getResources().getString(R.string.data_saved);
                    Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
                } else {
                    AppAlerts.AlertMessage(context, er);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppAlerts.AlertMessage(context, e.getMessage());
            }
        };

        // For a ServerError, the JSON body's message replaces the generic text, and it is always
        // shown through the API-error alert.
        Response.ErrorListener errorListener = error -> {
            progressDialog.dismiss();
            String message = AppMethods.GetErrorMessage(context, error);
            int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "Save Dispatch Job jsonError: " + jsonError);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            AppAlerts.ShowAlertOnAPIError(context, message);

            LoggerUtil.i(TAG, "Save Dispatch Job Error: " + message);
            LoggerUtil.i(TAG, "Save Dispatch Job statusCode: " + statusCode);
        };

        ApiHandler.getInstance().saveDispatchJob(context, url, jsonString, responseListener, errorListener);
    }

    /**
     * Sends the same body as dispatchSave to the confirm endpoint, again with only unsaved lines.
     * The response decides whether the screen closes, marks cancelled lines, or shows an error.
     */
    private void confirmDispatchJob() {
        progressDialog.show();
        JSONObject mainObj = new JSONObject();
        JSONArray jsonArray = new JSONArray();
        try {
            mainObj.put("DPId", dispatchProcessId);
            mainObj.put("DNo", dispatchProcessNo);

            if (dispatchExecutionItemsList.size() > 0) {
                for (int i = 0; i < dispatchExecutionItemsList.size(); i++) {
                    if (!dispatchExecutionItemsList.get(i).isSaved) {
                        JSONObject jsonObject = new JSONObject();
                        jsonObject.put("ONo", dispatchExecutionItemsList.get(i).getONo());
                        jsonObject.put("SId", dispatchExecutionItemsList.get(i).getSId());
                        jsonArray.put(jsonObject);
                    }
                }
                mainObj.put("SaveDetail", jsonArray);
            }
        } catch (JSONException e1) {
            e1.printStackTrace();
        }

        final String jsonString = mainObj.toString();
        final String url = LiteBaseUrl + Helper.ConfirmDispatchJob;

        LoggerUtil.i(TAG, "Confirm Dispatch Job URL: " + url);
        Response.Listener<String> responseListener = response -> {
            LoggerUtil.i(TAG, "Confirm Dispatch Job Response: " + response);
            progressDialog.dismiss();

            try {
                ResResult resResult = new Gson().fromJson(response, ResResult.class);
                Iterator<ResResult.ResHeader> iterator = resResult.getResults().iterator();
                boolean isCancelled = false;
                boolean isError = false;
                String er = "";

                while (iterator.hasNext()) {
                    ResResult.ResHeader resHeader = iterator.next();
                    // The first result with aSt "Completed" and no error stops the loop. After the
                    // auto-dismissing alert's action runs, the job list is told to refresh and
                    // this screen closes.
                    if (resHeader.getaSt().equalsIgnoreCase("Completed") && !resHeader.getEr()) {

                        View.OnClickListener positionListener = view -> {

                            // message here Refresh the list
                            sendRefreshMessage();
                            finish();
                        };

                        er = getResources().getString(R.string.data_confirm);
                        AppAlerts.AlertAutoDismissNCustomAction(context, er, positionListener);
                        break;
                    } else if (resHeader.getaSt().equalsIgnoreCase("Cancelled") && resHeader.getEr()) {
                        for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {
                            if (resHeader.getHeader().getoNo() != null && resHeader.getHeader().getoNo().equalsIgnoreCase(dispatchExecutionItemsList.get(b).ONo)) {
                                dispatchExecutionItemsList.get(b).setCancelled(true);
                            }
                        }
                        isCancelled = true;
                    } else {
                        if (resHeader.getEr()) {
                            isError = true;
                            // Each new error overwrites er, so only the last error's st text is
                            // shown.
                            er = resHeader.getSt();
                        }
                    }
                }

                // When cancellations occurred, the adapter is given the updated list so the
                // cancelled lines redraw, and the cancellation alert takes priority over the error
                // alert.
                if (isCancelled) {
                    String message = getResources().getString(R.string.cancelled_dispatch_order_alert);
                    ecomHandoverTPLAdapter.updateItem(dispatchExecutionItemsList);
                    AppAlerts.AlertMessage(context, message);
                } else if (isError) {
                    AppAlerts.AlertMessage(context, er);
                }
            } catch (Exception e) {
                e.printStackTrace();
                AppAlerts.AlertMessage(context, e.getMessage());
            }
        };

        Response.ErrorListener errorListener = error -> {
            progressDialog.dismiss();
            String message = AppMethods.GetErrorMessage(context, error);
            int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "Confirm Dispatch Job jsonError: " + jsonError);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            AppAlerts.ShowAlertOnAPIError(context, message);

            LoggerUtil.i(TAG, "Confirm Dispatch Job Error: " + message);
            LoggerUtil.i(TAG, "Confirm Dispatch Job statusCode: " + statusCode);
        };

        ApiHandler.getInstance().confirmDispatchJob(context, url, jsonString, responseListener, errorListener);
    }

    /**
     * Shows the user name and the shortened default office name in upper case, for example "JOHN [
     * OFFICE ]".
     */
    public void setSubtitle() { //subHeadingText
        String sub = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(sub.toUpperCase());
    }

    private void initListener() {
        // The scan field takes focus without opening the soft keyboard, so hardware scanner input
        // lands in it. The keyboard button switches this behaviour on and off.
        booking_editText.setShowSoftInputOnFocus(false);
        booking_editText.requestFocus();
        keyboard_image_button.setOnClickListener(view -> {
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
        });
        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent startNew = new Intent(context, ScannerScreen.class);
                // Request code 3 ties the scanner result to onActivityResult.
                startActivityForResult(startNew, Helper.SCANNER_RESPONE);
            }
        });
        clear_field_image_button.setOnClickListener(view -> booking_editText.setText(""));

        // The save image button is hidden in onCreate; this handler only clears the field.
        save_image_button.setOnClickListener(view -> booking_editText.setText(""));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The scanned value is used only when it is not empty and the scan field still has focus.
        // The injected Enter key runs the editor-action handler, just like a hardware scan.
        if (resultCode == RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {

            String scanData = data.getStringExtra("scanValue");
            if (!(AppMethods.checkNull(scanData)).isEmpty()) {
                if (booking_editText.hasFocus()) {
                    booking_editText.setText(scanData);
                    booking_editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                }
            }
        }
    }

    /**
     * Required by the listener interface; quantity edits in rows have no effect on this screen.
     */
    @Override
    public void onInputChange(final int qty, final int pos) {
    }


    @Override
    public void onItemClick(View view, final int pos) {
    }


    /**
     * Remembers the swiped line and its adapter position, then asks for confirmation. One action
     * deletes the step on the server. The other removes and reinserts the same item at its index,
     * which redraws the row that was swiped away.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {
        if (viewHolder instanceof EcomHandoverTPLAdapter.ViewHolder) {
            DispatchExecutionItems deletedItem = dispatchExecutionItemsList.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();

            View.OnClickListener positionListener = v -> {
                deleteDispatchJob(deletedIndex);
            };
            View.OnClickListener restoreListener = v -> {
                ecomHandoverTPLAdapter.removeItem(deletedIndex);
                ecomHandoverTPLAdapter.restoreItem(deletedItem, deletedIndex);
            };

            AppAlerts.AlertWithTwoCustomActionYesNo(this, context.getResources().getString(R.string.do_you_want_to_delete),restoreListener, positionListener);
        }
    }

    /**
     * Deletes one line's step on the server, using its sId and dispatchProcessId as query
     * parameters. The same id is also posted in a JSON body. The row is removed from the adapter
     * only when the response parses and contains a message; if parsing fails, an empty alert is
     * shown and the row stays.
     */
    private void deleteDispatchJob(final int deletedIndex) {
        progressDialog.show();

        JSONObject mainObj = new JSONObject();
        try {
            mainObj.put("dispatchProcessId", dispatchProcessId);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String jsonString = mainObj.toString();
        // stepInstanceId is overwritten with the swiped line's step id before the URL is built.
        stepInstanceId = dispatchExecutionItemsList.get(deletedIndex).getSId();

        //Add URL Parameters
        String url = null;
        try {
            url = LiteBaseUrl + Helper.DeleteDispatchJob +
                    "?stepInstanceId=" + URLEncoder.encode(stepInstanceId, "utf-8") +
                    "&dispatchProcessId=" + URLEncoder.encode(dispatchProcessId, "utf-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        LoggerUtil.i(TAG, "deleteDispatchJob URL: " + url);

        Response.Listener<String> responseListener = response -> {
            LoggerUtil.i(TAG, "deleteDispatchJob Response: " + response);
            progressDialog.dismiss();

            String message = "";
            try {
                JSONObject jsonObject = new JSONObject(response);
                message = jsonObject.getString("message");
                ecomHandoverTPLAdapter.removeItem(deletedIndex);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            AppAlerts.AlertMessage(context, message);
        };

        Response.ErrorListener errorListener = error -> {
            progressDialog.dismiss();
            String message = AppMethods.GetErrorMessage(context, error);
            int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "deleteDispatchJob jsonError: " + jsonError);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            AppAlerts.ShowAlertOnAPIError(context, message);

            LoggerUtil.i(TAG, "deleteDispatchJob Error: " + message);
            LoggerUtil.i(TAG, "deleteDispatchJob statusCode: " + statusCode);
        };

        ApiHandler.getInstance().deleteDispatchJob(context, url, jsonString, responseListener, errorListener);
    }

    /**
     * Confirms leaving the screen. The warning text is chosen by whether any line is still
     * unsaved. Yes finishes the activity whatever the list size, and No only closes the dialog.
     */
    public void ExitActivity() {
        // custom dialog
        final Dialog dialog = new Dialog(context, R.style.Alert_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);

        TextView text = (TextView) dialog.findViewById(R.id.subTitle_textView);
        TextView title = (TextView) dialog.findViewById(R.id.title_textView);
        TextView dialogButton = (TextView) dialog.findViewById(R.id.text_cancel);
        TextView dialogButton2 = (TextView) dialog.findViewById(R.id.text_ok);
        title.setText(getResources().getString(R.string.alert_title));

        boolean isAllSaved = true;
        for (int i = 0; i < dispatchExecutionItemsList.size(); i++) {
            if (!dispatchExecutionItemsList.get(i).isSaved) {
                text.setText(getResources().getString(R.string.alert_for_unsaved_data_scanning_screen));
                isAllSaved = false;
                break;
            }
        }

        if (isAllSaved) {
            text.setText(getResources().getString(R.string.close_scanning_screen));
        }
        dialogButton.setText(getResources().getString(R.string.yes));
        dialogButton2.setText(getResources().getString(R.string.no));

        dialogButton.setOnClickListener(view -> {
            if (dispatchExecutionItemsList.size() > 0) {
                finish();
            } else {
                finish();
            }
            dialog.dismiss();
        });
        dialogButton2.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    /**
     * Receives the package count chosen in the bottom sheet. If bookingNo is already listed, the
     * latest parsed item replaces that line with sPkg set to the old count plus qty; for example,
     * "2" plus 3 gives "5". The stored sPkg may be integer or decimal text.
     */
    @Override
    public void onInput(int qty) {
        if (dispatchExecutionItemsList.size() > 0) {
            for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {
                if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {
                    int sPKG = AppMethods.ParseDouble(dispatchExecutionItemsList.get(b).getSPkg()).intValue();
                    int count = qty + sPKG;
                    dispatchExecutionItemsList.remove(b);
                    dispatchExecutionItems.setSPkg(count + "");
                    dispatchExecutionItemsList.add(b, dispatchExecutionItems);
                    isListPresent = true;
                    break;
                }
            }
        }

        // isListPresent was reset to false by the parser before the bottom sheet opened, so an
        // order not yet listed is appended with sPkg equal to the chosen count.
        if (!isListPresent) {
            dispatchExecutionItemsList.add(dispatchExecutionItems);
            int index = dispatchExecutionItemsList.size() - 1;
            dispatchExecutionItemsList.get(index).setSPkg(String.valueOf(qty));
        }

        // The adapter is always rebuilt in order mode here, because the bottom sheet is only
        // offered for order numbers.
        ecomHandoverTPLAdapter = new EcomHandoverTPLAdapter(this, dispatchExecutionItemsList, true, this);

        recycler_view.setAdapter(ecomHandoverTPLAdapter);
        booking_editText.setText("");
    }

    /**
     * Sends a local broadcast with action "refresh-job-list" and message "RefreshTheList". It
     * reaches only receivers in this app process registered for that action.
     */
    private void sendRefreshMessage() {
        // Make intent and put data extra in it
        Log.d("sender", "Broadcasting message");
        Intent intent = new Intent("refresh-job-list");
        intent.putExtra("message", "RefreshTheList");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

    /**
     * Posts a JSON array of every line's SId to the de-allocate endpoint with isGrpPick=false. The
     * activity finishes on both success and error; success also shows the server's message in a
     * toast.
     */
    private void deAllocateUser() {

        progressDialog.show();

        JSONArray jsonArray1 = new JSONArray();

        for (int i = 0; i < dispatchExecutionItemsList.size(); i++) {
            jsonArray1.put(dispatchExecutionItemsList.get(i).SId);
        }
        final String post_data = jsonArray1.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + post_data);

        //Add URL Parameters
        String url = null;
        try {
            url = LiteBaseUrl + Helper.EcomDeAllocateUser +
                    "?isGrpPick=false";

        } catch (Exception e) {
            e.printStackTrace();
        }
        LoggerUtil.i(TAG, "deAllocate  URL: " + url);

        Response.Listener<String> responseListener = response -> {
            LoggerUtil.i(TAG, "deAllocate. Response: " + response);
            progressDialog.dismiss();

            String message = "";
            try {
                JSONObject mainObj = new JSONObject(response);
                message = mainObj.getString("message");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            finish();
        };

        Response.ErrorListener errorListener = error -> {
            progressDialog.dismiss();
            String message = AppMethods.GetErrorMessage(context, error);
            int statusCode = (error instanceof ClientError) ? error.networkResponse.statusCode : 0;

            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "deAllocate. jsonError: " + jsonError);

                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }

            LoggerUtil.i(TAG, "deAllocate.  Error: " + message);
            LoggerUtil.i(TAG, "deAllocate. statusCode: " + statusCode);
            finish();
        };

        ApiHandler.getInstance().DeAllocateUserAPI(context, url, post_data, responseListener, errorListener);
    }

    /**
     * Receives the consumable dialog's package count and consumable list. tQty becomes the sum of
     * the consumable quantities; for example, 4 and 6 give "10". A line matching bookingNo is
     * replaced by the current item with these values. isListPresent is not reset here, so
     * after the duplicate-order path it is still true and an unmatched item is not appended.
     */
    @Override
    public void onConsumableCallback(int qty,List<Consumable> dbConsumableList) {

        int totalQuantity = 0;
        for( int a = 0; a<dbConsumableList.size(); a++){
            totalQuantity = totalQuantity + dbConsumableList.get(a).getQuantity();
        }

        if (dispatchExecutionItemsList.size() > 0) {
            for (int b = 0; b < dispatchExecutionItemsList.size(); b++) {
                if (bookingNo.equalsIgnoreCase(dispatchExecutionItemsList.get(b).getONo())) {

                    dispatchExecutionItemsList.remove(b);
                    dispatchExecutionItems.setSPkg( qty +"" );
                    dispatchExecutionItems.setTQty( totalQuantity +"" );
                    dispatchExecutionItems.setConsumableList( dbConsumableList );
                    dispatchExecutionItemsList.add(b, dispatchExecutionItems);
                    isListPresent = true;
                    break;
                }
            }
        }

        if (!isListPresent) {
            dispatchExecutionItems.setConsumableList( dbConsumableList );
            dispatchExecutionItems.setTQty( totalQuantity +"" );
            dispatchExecutionItemsList.add(dispatchExecutionItems);
            int index = dispatchExecutionItemsList.size() - 1;
            dispatchExecutionItemsList.get(index).setSPkg(String.valueOf(qty));
        }

        // As in onInput, the adapter is rebuilt in order mode and the scan field is cleared for
        // the next entry.
        ecomHandoverTPLAdapter = new EcomHandoverTPLAdapter(this, dispatchExecutionItemsList, true, this);

        recycler_view.setAdapter(ecomHandoverTPLAdapter);
        booking_editText.setText("");
    }
}
