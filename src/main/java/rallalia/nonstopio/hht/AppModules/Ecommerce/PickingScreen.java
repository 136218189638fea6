/*
 * Lets a picker either open one order for scanning or gather several orders into a group and pick
 * them together. The isGroupClicked flag, which switchToGroup turns into visible widgets, decides
 * what an order number entered or scanned into booking_editText does. In single mode the number
 * goes to ApiController, and onSuccess opens EcomScanningScreen for that one order. In group mode
 * each number is fetched through ApiHandler, and parseExecutionItemsRes turns the reply into an
 * ExecutionHeader, in-memory execution items and stored PPM and linked UoM rows, then lists the
 * job in orderList, where a tap or a left swipe can remove it. Start sorts and stores the gathered
 * items and opens EcomScanningScreen with one combined WHTask and the job-to-header map.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomPickingAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.RecyclerItemTouchHelper;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.LocationSorter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiCallback;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiController;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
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
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The three interfaces feed this activity its events: ListItemClickListener delivers row taps to
 * onItemClick, RecyclerItemTouchHelperListener delivers swipes to onSwiped, and ApiCallback
 * receives the single-order result in onSuccess or onError.
 */
public class PickingScreen extends AppCompatActivity implements ListItemClickListener, RecyclerItemTouchHelper.RecyclerItemTouchHelperListener, ApiCallback {

    public CustomItemClickListener listener;
    /**
     * Whether the soft keyboard may open when the order field gains focus; it starts false so
     * scanner input does not bring up the keyboard, and only the keyboard button flips it.
     */
    boolean keyboard = false;
    /**
     * Job numbers currently in the group, in the order they were added; it is the list the adapter
     * shows and the list checked for duplicates. Its entries come from the server header's jobNo,
     * not from the typed text.
     */
    List<String> orderList = new ArrayList<>();
    /**
     * Execution items gathered from every order in the group; they stay in memory until Start
     * writes them to the database, and removeOrder drops one job's items from here.
     */
    List<ExecutionItems> executionItemsList = new ArrayList<>();
    RecyclerView recycler_view;
    Context context;
    String ActivityName;
    PreferenceHelper mPreferenceHelper;
    String LiteBaseUrl;
    TextView subHeadingText, headingText;
    Button btnGroupPicking, btnStart;
    LinearLayout tableHeader;
    EditText booking_editText;
    ImageView save_image_button, keyboard_image_button, camera_image_button, clear_field_image_button;
    AppDatabase appDatabase;
    /**
     * True while the screen is in group-picking mode; it picks between the two branches of the
     * editor action, and back or navigation in this mode returns to single mode instead of closing
     * the activity.
     */
    Boolean isGroupClicked = false;
    EcomPickingAdapter ecomPickingAdapter;
    String TAG = getClass().getSimpleName();
    /**
     * Maps each group job number to the header parsed for it. removeOrder drops an entry, and
     * Start passes the whole map on to the scanning screen.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();
    /**
     * Holds the header built by the most recent parse, and at Start it is replaced by the header
     * chosen for the first job to be picked.
     */
    ExecutionHeader executionHeader;
    /**
     * One task built up across all group orders: its quantity totals are added to on every parse,
     * while its other header fields are overwritten each time, so they hold the last order's
     * values.
     */
    WHTask whGroupTask = new WHTask();
    ProgressDialog progressDialog;
    /**
     * Request details plus the parse exception text, passed to the log alert when a response
     * cannot be parsed.
     */
    String STACKTRACE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed on each create, so any uncaught exception on the process default path is
        // routed to ExceptionHandler with this activity as context.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(PickingScreen.this));
        setContentView(R.layout.ecom_picking_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        // Base address that getExecutionItems prefixes to the group lookup URL; the single-order
        // path builds its request inside ApiController instead.
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(PickingScreen.this);
        // Not cancelable, so the screen stays blocked from show in getExecutionItems until the
        // success or error path dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        recycler_view = findViewById(R.id.recycler_view);
        // Keeps the soft keyboard hidden when the screen first opens; together with
        // setShowSoftInputOnFocus(false) in initListener the field behaves as a scanner target.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        booking_editText = (EditText) findViewById(R.id.bookingValue);
        btnStart = findViewById(R.id.btnStart);
        btnGroupPicking = (Button) findViewById(R.id.btnGroupPicking);
        keyboard_image_button = findViewById(R.id.keyboard_image_button);
        camera_image_button = findViewById(R.id.camera_image_button);
        clear_field_image_button = findViewById(R.id.clear_field_image_button);
        save_image_button = (ImageView) findViewById(R.id.save_image_button);
        // Hidden, although initListener still gives it a click listener that empties the order
        // field.
        save_image_button.setVisibility(View.INVISIBLE);
        tableHeader = findViewById(R.id.tableHeader);
        setSubtitle();
        Intent i = getIntent();
        // The title extra is shown here, but switchToGroup a few lines below replaces the heading
        // with the picking or group-picking title.
        ActivityName = i.getStringExtra("title");
        headingText = findViewById(R.id.headingText);
        headingText.setText(ActivityName);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirrors onBackPressed: in group mode the arrow only switches back to single mode
                // and keeps the activity open.
                if (isGroupClicked) {
                    isGroupClicked = false;
                    switchToGroup(isGroupClicked);
                } else {
                    finish();
                }
            }
        });
        // Draws the initial single-mode layout, because isGroupClicked starts false: the list and
        // its header are hidden and only the Group Picking button shows.
        switchToGroup(isGroupClicked);
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_view.setLayoutManager(mLayoutManager);
        recycler_view.setItemAnimator(new DefaultItemAnimator());
        recycler_view.addItemDecoration(new DividerItemDecoration(PickingScreen.this, LinearLayoutManager.VERTICAL));
        // No drag directions and left swipe only; a left swipe on a row reaches onSwiped, which
        // asks for confirmation before removing the order.
        ItemTouchHelper.SimpleCallback itemTouchHelperCallback = new RecyclerItemTouchHelper(0, ItemTouchHelper.LEFT, this, 2);
        new ItemTouchHelper(itemTouchHelperCallback).attachToRecyclerView(recycler_view);

        // Handles the order number whether it came from typing, a hardware scanner or the
        // dispatched Enter after a camera scan, and routes it by the current mode.
        booking_editText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.i(Helper.TAG, "editText Value :" + booking_editText.getText().toString());
                // IME_NULL is the action a TextView reports for an Enter key event, so this check
                // also lets a hardware Enter and the Enter dispatched in onActivityResult reach
                // the lookup.
                if (actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_NULL) {
                    String orderNo = booking_editText.getText().toString();
                    // The text is read first and the field cleared and refocused before any
                    // lookup, so the next scan starts in an empty field while the request is still
                    // running.
                    booking_editText.setText("");
                    AppMethods.requestFocus(booking_editText);
                    if (isGroupClicked) {

                        // An empty entry is ignored in group mode, so pressing Enter on a blank
                        // field sends no request.
                        if (!orderNo.isEmpty()) {
                            // Rejects a number already in the group, compared without case: with
                            // "SO12" listed, entering "so12" shows the duplicate alert and sends
                            // no request.
                            for (int i = 0; i < orderList.size(); i++) {
                                if (orderList.get(i).equalsIgnoreCase(orderNo)) {
                                    AppAlerts.AlertMessage(PickingScreen.this, PickingScreen.this.context.getResources().getString(R.string.duplicate_order_no));
                                    // Returning false here and below leaves the key or action to
                                    // the TextView's own handling after this listener runs.
                                    return false;
                                }
                            }
                            getExecutionItems(orderNo);
                        }
                    } else {
                        // Builds a one-off directed picking task for just this order, with putaway
                        // off and an empty air waybill.
                        WHTask whTask = new WHTask();
                        whTask.setJobNo(orderNo);
                        whTask.setDirected(true);
                        whTask.setPicking(true);
                        whTask.setPutaway(false);
                        whTask.setActivityName("Picking");
                        whTask.setAirWayBill("");
                        // This activity is passed as the ApiCallback, so the result comes back
                        // through onSuccess, which opens scanning, or onError, which shows the
                        // alert.
                        ApiController.getInstance().getExecutionItems(context, whTask, PickingScreen.this);

                    }
                }
                return false;
            }
        });

        btnGroupPicking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starting a new group throws away anything from an earlier group: the three
                // tables parsing and Start write to are emptied and every in-memory collection is
                // replaced.
                isGroupClicked = true;
                // These tables are cleared because parsing writes PPM and linked UoM rows as soon
                // as each order arrives and Start writes the execution items, so rows from a
                // previous group would otherwise remain.
                appDatabase.executionItemsDao().clear();
                appDatabase.ppmDao().clear();
                appDatabase.linkedQuantityUoMDao().clear();
                whGroupTask = new WHTask();
                headerHashMap = new HashMap<>();
                orderList = new ArrayList<>();
                executionItemsList = new ArrayList<>();

                // The existing adapter was built on the previous orderList object, so it is
                // replaced with one over the new empty list; when no adapter exists yet, the first
                // parsed order creates it.
                if (ecomPickingAdapter != null) {
                    ecomPickingAdapter = new EcomPickingAdapter(PickingScreen.this, orderList, PickingScreen.this);
                    recycler_view.setAdapter(ecomPickingAdapter);
                }
                switchToGroup(isGroupClicked);
            }
        });

        btnStart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Start needs at least one listed order; with an empty list only the alert is
                // shown.
                if (orderList.size() > 0) {
                    // Orders the combined items of all jobs as LocationSorter defines, so the pick
                    // sequence can cross job boundaries.
                    Collections.sort(executionItemsList, new LocationSorter());
                    // The header handed over is the one for the job of the first sorted item; if
                    // no order returned any items, it falls back to the first listed job's header.
                    executionHeader = executionItemsList.isEmpty() ? headerHashMap.get(orderList.get(0)) : headerHashMap.get(executionItemsList.get(0).getJobNo());
                    // Execution items reach the database only here, after sorting, while their PPM
                    // and UoM rows were stored during parsing.
                    appDatabase.executionItemsDao().insert(executionItemsList);
                    whGroupTask.setDirected(true);
                    whGroupTask.setPicking(true);
                    whGroupTask.setPutaway(false);
                    // A fixed task number marks this as a group run rather than a server task; the
                    // aggregated quantities and last-parsed header fields come from
                    // parseExecutionItemsRes.
                    whGroupTask.setTaskNo("GRP-PICKING-TEMP-TASK");
                    Intent i = new Intent(PickingScreen.this.context, EcomScanningScreen.class);
                    i.putExtra("title", "Group Picking");
                    i.putExtra("Task", true);
                    i.putExtra("whTask", whGroupTask);
                    i.putExtra("executionHeader", executionHeader);
                    // HashMap is Serializable, so the whole job-to-header map travels in the
                    // intent, letting the scanning screen look up the header for each item's job.
                    i.putExtra("headerHashMap", headerHashMap);
                    i.putExtra("isGroupPicking", true);
                    startActivity(i);
                    // Leaving group mode and clearing the list here means that onResume, on return
                    // from scanning, shows the single-mode layout; the items and header map stay
                    // until Group Picking is pressed again.
                    isGroupClicked = false;
                    orderList.clear();
                } else {
                    AppAlerts.AlertMessage(PickingScreen.this, PickingScreen.this.context.getResources().getString(R.string.add_order_no_in_list));
                }
            }
        });

        initListener();

    }

    @Override
    public void onBackPressed() {
        // In group mode the back key leaves group mode without clearing the gathered orders; only
        // Group Picking resets them.
        if (isGroupClicked) {
            isGroupClicked = false;
            switchToGroup(isGroupClicked);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Redraws the layout for the current mode each time the screen returns, such as after
        // scanning, where Start had already reset the flag to false.
        switchToGroup(isGroupClicked);
    }

    /**
     * The parameter shadows the field of the same name and only the parameter is read. Group mode
     * shows the order list, its header and Start, and hides the Group Picking button; single mode
     * does the opposite. Both modes clear the field.
     */
    private void switchToGroup(boolean isGroupClicked) {
        if (isGroupClicked) {
            recycler_view.setVisibility(View.VISIBLE);
            tableHeader.setVisibility(View.VISIBLE);
            btnGroupPicking.setVisibility(View.GONE);
            btnStart.setVisibility(View.VISIBLE);
            headingText.setText(getResources().getString(R.string.title_activity_group_picking));
            booking_editText.setText("");
        } else {
            recycler_view.setVisibility(View.GONE);
            tableHeader.setVisibility(View.GONE);
            btnGroupPicking.setVisibility(View.VISIBLE);
            btnStart.setVisibility(View.GONE);
            headingText.setText(getResources().getString(R.string.title_activity_picking));
            booking_editText.setText("");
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
        // The About item opens the about screen; the home item restarts HomeScreen in a new task
        // with the old task cleared, so back cannot return here.
        int id = item.getItemId();

        switch (id) {
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;

            case R.id.home:
                Intent i = new Intent(context, HomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(i);
                break;
        }
        // Returns false for every item, including the two it handles itself.
        return false;
    }

    /**
     * Builds the toolbar subtitle from stored preferences: user "picker1" with an office name that
     * getSubString15 passes through as "Main" gives "PICKER1 [ MAIN ]" after upper-casing.
     */
    public void setSubtitle() {
        String username = mPreferenceHelper.getString(Helper.Username);
        String officename = AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName));
        String title = username + " [ " + officename + " ]";
        this.subHeadingText.setText(title.toUpperCase());
    }

    /**
     * A tap on a listed order asks for confirmation before removing it, and "no" leaves everything
     * as it was.
     */
    @Override
    public void onItemClick(View view, int pos) {

        View.OnClickListener yes = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // pos is taken from the click when the dialog is built. The adapter is rebuilt
                // afterwards, and the matching header and items are removed as on swipe.
                removeOrder(orderList.remove(pos));
                ecomPickingAdapter = new EcomPickingAdapter(PickingScreen.this, orderList, PickingScreen.this);
                recycler_view.setAdapter(ecomPickingAdapter);
            }
        };

        View.OnClickListener no = new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        };
        // The no listener is passed before the yes listener, and the dialog text asks whether to
        // delete.
        AppAlerts.AlertWithTwoCustomActionYesNo(PickingScreen.this, PickingScreen.this.context.getResources().getString(R.string.do_you_want_to_delete), no, yes);

    }


    /**
     * Sets up the order field as a scanner target and wires the four icon buttons; called once at
     * the end of onCreate, after the editor listener is attached.
     */
    private void initListener() {
        // With the soft keyboard suppressed on focus, a scanner's keystrokes fill the field
        // without the on-screen keyboard covering the list.
        booking_editText.setShowSoftInputOnFocus(false);
        booking_editText.requestFocus();

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each press flips whether focusing the field may open the soft keyboard and swaps
                // the icon to match: first press allows it and shows the active icon, second press
                // suppresses it again.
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
                // Opens the camera scanner and expects the code back in onActivityResult under the
                // Helper.SCANNER_RESPONE request code.
                Intent intent = new Intent(context, ScannerScreen.class);
                startActivityForResult(intent, Helper.SCANNER_RESPONE);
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
        // Only a successful scanner result is used; a cancelled scan leaves the field unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == Helper.SCANNER_RESPONE) {
                String OrderNo = data.getStringExtra("scanValue");
                // Empty scan values are ignored, with checkNull applied before the emptiness test.
                if (!AppMethods.checkNull(OrderNo).isEmpty()) {
                    // The value is placed only while the order field has focus, so a scan returned
                    // while focus is elsewhere is dropped.
                    if (booking_editText.hasFocus()) {
                        booking_editText.setText(OrderNo);
                        // The synthetic Enter key-down makes the TextView report an editor action,
                        // so a camera scan runs the same lookup as a typed or hardware-scanned
                        // number.
                        booking_editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                    }
                }
            }
        }
    }

    /**
     * Reads the row from the view holder's adapter position rather than the position argument, and
     * does nothing for other holder types.
     */
    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction, int position) {

        if (viewHolder instanceof EcomPickingAdapter.ViewHolder) {
            // name and deletedItem hold the same job number; one is used to remove the order's
            // header and items, the other to put the row back if the user declines.
            final String name = orderList.get(viewHolder.getAdapterPosition());
            final String deletedItem = orderList.get(viewHolder.getAdapterPosition());
            final int deletedIndex = viewHolder.getAdapterPosition();
            // Confirming removes the row through the adapter and then drops that job's header and
            // execution items.
            View.OnClickListener yes = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    ecomPickingAdapter.removeItem(deletedIndex);
                    removeOrder(name);
                }
            };

            // Declining asks the adapter to remove and then restore the same job at the same
            // index, which redraws the swiped row in its original place.
            View.OnClickListener no = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ecomPickingAdapter.removeItem(deletedIndex);
                    ecomPickingAdapter.restoreItem(deletedItem, deletedIndex);
                }
            };
            AppAlerts.AlertWithTwoCustomActionYesNo(PickingScreen.this, PickingScreen.this.context.getResources().getString(R.string.do_you_want_to_delete), no, yes);

        }


    }

    /**
     * Drops a deleted order's header and items from the group, so Start no longer picks them.
     */
    private void removeOrder(String name) {
        // Removing the header also means Start can no longer choose this job's header.
        headerHashMap.remove(name);

        // The index only advances when nothing was removed, so adjacent matches are all caught.
        // With jobs [A, A, B] and name "a": i=0 removes to [A, B], i=0 removes to [B], i=0 keeps
        // B, i=1 ends the loop. The comparison ignores case.
        int i = 0;
        try{
            while (i < executionItemsList.size()) {
                if (name.equalsIgnoreCase(executionItemsList.get(i).getJobNo())) {
                    executionItemsList.remove(i);
                    continue;
                }
                i++;
            }
        }catch (Exception ex){
        }
    }

    /**
     * Group-mode lookup of one order's execution items; the reply goes to parseExecutionItemsRes
     * and failures go to the error alerts. The progress dialog opened here is dismissed on either
     * path.
     */
    public void getExecutionItems(String OrderNo) {
        progressDialog.show();
        String url = null;
        try {
            // Order number and activity name are URL-encoded, so "SO 12" is sent as orderNo=SO+12;
            // the query also carries an empty batchcontrolguid and isGrpPick=true, which sets this
            // request apart from the single-order lookup.
            url = LiteBaseUrl + Helper.EcomExecutionItem + "?orderNo=" + URLEncoder.encode(OrderNo, "utf-8") + "&" + "awbNo" + "&" +
                    "actNm" + "=" + URLEncoder.encode("Picking", "utf-8") + "&" + "batchcontrolguid=" + "&" + "isGrpPick=true";

        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this catch is not expected
            // to run.
            e.printStackTrace();
        }
        // The URL is kept in preferences under "EIURL" and logged, alongside the request details
        // below.
        mPreferenceHelper.addString("EIURL", url);
        LoggerUtil.i(TAG, "getExecutionItems URL: " + url);

        // Resets the shared request-details text for this lookup; parseExecutionItemsRes adds the
        // exception text to it when the reply cannot be parsed.
        Helper.ACTIVITY_DETAILS = "Task details\n";
        Helper.ACTIVITY_DETAILS += "\n" + "getExecutionItems URL : " + url;
        Helper.ACTIVITY_DETAILS += "\n" + "\n" + "\n" + "Cause : " + "\n" + " ======= " + "\n";
        String finalUrl = url;
        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                // The whole reply is parsed on the listener's callback, including the database
                // inserts for PPM and UoM rows.
                parseExecutionItemsRes(response);

            }
        };
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts from the generic message for the Volley error; a server error whose body
                // is JSON replaces it with the body's "message" and adds its "status".
                String errorMgs = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                String statusMgs = "";
                if (error instanceof ClientError) {
                    // For a client error only the HTTP status code is kept, and it is used only
                    // for logging.
                    statusCode = error.networkResponse.statusCode;
                }
                if (error instanceof ServerError) {
                    NetworkResponse response = error.networkResponse;
                    // A server error without a body keeps the generic message; a body that is not
                    // JSON or lacks either key is caught, leaving whatever values were already
                    // set.
                    if (response != null && response.data != null) {
                        String jsonError = new String(response.data);
                        LoggerUtil.i(TAG, " jsonError: " + jsonError);

                        try {
                            JSONObject errorObj = new JSONObject(jsonError);
                            errorMgs = errorObj.getString("message");
                            statusMgs = errorObj.getString("status");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.i(TAG, "getExecutionItems Error: " + errorMgs);
                LoggerUtil.i(TAG, "getExecutionItems statusCode: " + statusCode);

                // An authentication failure gets its own alert; any other error is shown with its
                // status and the order number that failed.
                if (errorMgs.equals(PickingScreen.this.context.getResources().getString(R.string.auth_error))) {
                    AppAlerts.ShowAlertOnAPIError(context, errorMgs);
                } else {
                    AppAlerts.AlertMessageSpannable(context, errorMgs, statusMgs, OrderNo, "");
                }
                progressDialog.dismiss();
            }
        };
        // finalUrl is a copy of url taken after the try, so the value passed here is the URL built
        // above.
        ApiHandler.getInstance().getExecutionItems(context, finalUrl, successListener, errorListener);
    }

    /**
     * Parses one order's reply, adds its items and aggregates to the group, and lists the job. Any
     * JSONException ends the parse and shows the send-log alert instead of adding the order.
     */
    private void parseExecutionItemsRes(String response) {
        try {
            JSONObject object = new JSONObject(response);
            LoggerUtil.i(TAG, "getExecutionItems Response  :  " + object.toString(2));
            JSONArray executionItemDeail = object.getJSONArray("executionItemDeail");
            JSONObject header = object.getJSONObject("header");
            // A fresh header per order, so each job keeps its own settings in headerHashMap; these
            // header keys are required, and a missing one throws into the catch below.
            executionHeader = new ExecutionHeader();
            executionHeader.setActNm(header.getString("actNm"));
            executionHeader.setActFunc(header.getString("actFunc"));
            executionHeader.setActvStgy(header.getString("actvStgy"));
            executionHeader.setCapRForDscrp(header.getBoolean("isCapRForDscrp"));
            executionHeader.setTaskNo(header.getString("taskNo"));
            executionHeader.setJobNo(header.getString("jobNo"));
            executionHeader.setWorkflowStepInstanceId(header.getString("workflowStepInstanceId"));
            executionHeader.setExcessQtyTollerance(header.getInt("excessQtyTollerance"));
            executionHeader.setAllowOverrideLocation(header.getBoolean("allowOverrideLocation"));
            executionHeader.setCheckForDuplicatePallet(header.getBoolean("checkForDuplicatePallet"));
            executionHeader.setCheckForDuplicateSerialNo(header.getBoolean("checkForDuplicateSerialNo"));
            executionHeader.setIsbatchcontrolidExists(header.getBoolean("isbatchcontrolidExists"));

            // These group-task fields are overwritten by every parsed order, so after several
            // orders they hold the last order's values.
            whGroupTask.setSCId(header.getString("scanningConfigurationId"));
            whGroupTask.setActivityName(header.getString("actNm"));
            whGroupTask.setWFStepInsId(header.getString("workflowStepInstanceId"));

            int compOutQty = 0;
            int planOutQty = 0;
            // The doubles are cast to int, which truncates: a planOutQty of 2.7 counts as 2.
            planOutQty = (int) header.getDouble("planOutQty");
            compOutQty = (int) header.getDouble("compOutQty");

            whGroupTask.setDirected(header.getBoolean("isDirected"));
            whGroupTask.setRadioBtnInQc(header.getBoolean("ckQCStatus"));

            // Quantities add up across orders: planOutQty values of 5 and then 3 leave the group
            // task at 8.
            whGroupTask.setPlanOutQty(whGroupTask.getPlanOutQty() + planOutQty);
            whGroupTask.setCompOutQty(whGroupTask.getCompOutQty() + compOutQty);

            // Optional key; when absent the header keeps its default for this flag.
            if (header.has("allowOverrideSuggestPick")) {
                executionHeader.setAllowOverrideSuggestPick(header.getBoolean("allowOverrideSuggestPick"));
            }

            // Every item field is optional: a missing key leaves that setter uncalled, and
            // identifiers and codes are trimmed while descriptive and quantity text is kept as
            // received.
            if (executionItemDeail.length() > 0) {
                for (int i = 0; i < executionItemDeail.length(); i++) {
                    ExecutionItems executionItems = new ExecutionItems();
                    if (executionItemDeail.getJSONObject(i).has("id")) {
                        executionItems.setId(executionItemDeail.getJSONObject(i).getString("id").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("desc")) {
                        executionItems.setDesc(executionItemDeail.getJSONObject(i).getString("desc"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("vehNo")) {
                        executionItems.setVehNo(executionItemDeail.getJSONObject(i).getString("vehNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("prCd")) {
                        executionItems.setPRCd(executionItemDeail.getJSONObject(i).getString("prCd").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("qty")) {
                        executionItems.setQty(executionItemDeail.getJSONObject(i).getString("qty"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("dmgQty")) {
                        executionItems.setDmgQty(executionItemDeail.getJSONObject(i).getString("dmgQty"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("tActQty")) {
                        executionItems.setTActQty(executionItemDeail.getJSONObject(i).getString("tActQty"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("tPlnQty")) {
                        executionItems.setTPlnQty(executionItemDeail.getJSONObject(i).getString("tPlnQty"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("qtyU")) {
                        executionItems.setQtyU(executionItemDeail.getJSONObject(i).getString("qtyU"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("qtyUId")) {
                        executionItems.setQtyUId(executionItemDeail.getJSONObject(i).getString("qtyUId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("nWt")) {
                        executionItems.setNWt(executionItemDeail.getJSONObject(i).getString("nWt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("gWt")) {
                        executionItems.setGWt(executionItemDeail.getJSONObject(i).getString("gWt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("wtU")) {
                        executionItems.setWtU(executionItemDeail.getJSONObject(i).getString("wtU"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("wtUId")) {
                        executionItems.setWtUId(executionItemDeail.getJSONObject(i).getString("wtUId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("vol")) {
                        executionItems.setVol(executionItemDeail.getJSONObject(i).getString("vol"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("volU")) {
                        executionItems.setVolU(executionItemDeail.getJSONObject(i).getString("volU"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("volUId")) {
                        executionItems.setVolUId(executionItemDeail.getJSONObject(i).getString("volUId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pkgId")) {
                        executionItems.setPkgId(executionItemDeail.getJSONObject(i).getString("pkgId").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("toPkgId")) {
                        executionItems.setToPkgId(executionItemDeail.getJSONObject(i).getString("toPkgId").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("bNo")) {
                        executionItems.setBNo(executionItemDeail.getJSONObject(i).getString("bNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("mfDt")) {
                        executionItems.setMfDt(executionItemDeail.getJSONObject(i).getString("mfDt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("exDt")) {
                        executionItems.setExDt(executionItemDeail.getJSONObject(i).getString("exDt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("srNo")) {
                        executionItems.setSrNo(executionItemDeail.getJSONObject(i).getString("srNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("lotNo")) {
                        executionItems.setLotNo(executionItemDeail.getJSONObject(i).getString("lotNo").trim());
                    }
                    // Boolean keys are checked with isNull as well, since getBoolean throws on a
                    // JSON null and that one value would otherwise abort the whole order.
                    if (executionItemDeail.getJSONObject(i).has("isDmg") && !executionItemDeail.getJSONObject(i).isNull("isDmg")) {
                        executionItems.setDmg(executionItemDeail.getJSONObject(i).getBoolean("isDmg"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("onHo") && !executionItemDeail.getJSONObject(i).isNull("onHo")) {
                        executionItems.setOnHo(executionItemDeail.getJSONObject(i).getBoolean("onHo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("dmgRCd")) {
                        executionItems.setDmgRCd(executionItemDeail.getJSONObject(i).getString("dmgRCd"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("dmgRCdId")) {
                        executionItems.setDmgRCdId(executionItemDeail.getJSONObject(i).getString("dmgRCdId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("dmgRmks")) {
                        executionItems.setDmgRmks(executionItemDeail.getJSONObject(i).getString("dmgRmks"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("frLoc")) {
                        executionItems.setFrLoc(executionItemDeail.getJSONObject(i).getString("frLoc").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("toLoc")) {
                        executionItems.setToLoc(executionItemDeail.getJSONObject(i).getString("toLoc"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("stgCompl")) {
                        executionItems.setStgCompl(executionItemDeail.getJSONObject(i).getString("stgCompl"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("actQty")) {
                        executionItems.setActQty(executionItemDeail.getJSONObject(i).getString("actQty"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("eqpNo")) {
                        executionItems.setEqpNo(executionItemDeail.getJSONObject(i).getString("eqpNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isBCtlRq") && !executionItemDeail.getJSONObject(i).isNull("isBCtlRq")) {
                        executionItems.setBCtlRq(executionItemDeail.getJSONObject(i).getBoolean("isBCtlRq"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isSrNoRq") && !executionItemDeail.getJSONObject(i).isNull("isSrNoRq")) {
                        executionItems.setSrNoRq(executionItemDeail.getJSONObject(i).getBoolean("isSrNoRq"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isBCtlMfDtRq") && !executionItemDeail.getJSONObject(i).isNull("isBCtlMfDtRq")) {
                        executionItems.setBCtlMfDtRq(executionItemDeail.getJSONObject(i).getBoolean("isBCtlMfDtRq"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isBCtlExDtRq") && !executionItemDeail.getJSONObject(i).isNull("isBCtlExDtRq")) {
                        executionItems.setBCtlExDtRq(executionItemDeail.getJSONObject(i).getBoolean("isBCtlExDtRq"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("eanNo")) {
                        executionItems.setEANNo(executionItemDeail.getJSONObject(i).getString("eanNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("upcNo")) {
                        executionItems.setUPCNo(executionItemDeail.getJSONObject(i).getString("upcNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("bCode")) {
                        executionItems.setBCode(executionItemDeail.getJSONObject(i).getString("bCode").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("poNo")) {
                        executionItems.setPONo(executionItemDeail.getJSONObject(i).getString("poNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("vrBCode")) {
                        executionItems.setVrBCode(executionItemDeail.getJSONObject(i).getString("vrBCode").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("isPR") && !executionItemDeail.getJSONObject(i).isNull("isPR")) {
                        executionItems.setPR(executionItemDeail.getJSONObject(i).getBoolean("isPR"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("assPRCdId")) {
                        executionItems.setAssPRCdId(executionItemDeail.getJSONObject(i).getString("assPRCdId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("assPRCd")) {
                        executionItems.setAssPRCd(executionItemDeail.getJSONObject(i).getString("assPRCd"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("bomFctr")) {
                        // bomFctr and rowNo are read as integers without an isNull check, so a
                        // null or non-numeric value there throws and sends the parse to the catch.
                        executionItems.setBOMFctr(executionItemDeail.getJSONObject(i).getInt("bomFctr"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("bomGrpId")) {
                        executionItems.setBOMGrpId(executionItemDeail.getJSONObject(i).getString("bomGrpId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("alwKit") && !executionItemDeail.getJSONObject(i).isNull("alwKit")) {
                        executionItems.setAlwKit(executionItemDeail.getJSONObject(i).getBoolean("alwKit"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("rCd")) {
                        executionItems.setRCd(executionItemDeail.getJSONObject(i).getString("rCd"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("rId")) {
                        executionItems.setRId(executionItemDeail.getJSONObject(i).getString("rId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("rmk")) {
                        executionItems.setRmk(executionItemDeail.getJSONObject(i).getString("rmk"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("rowNo")) {
                        executionItems.setRowNo(executionItemDeail.getJSONObject(i).getInt("rowNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pkgTy")) {
                        executionItems.setPkgTy(executionItemDeail.getJSONObject(i).getString("pkgTy"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pkgTyId")) {
                        executionItems.setPkgTyId(executionItemDeail.getJSONObject(i).getString("pkgTyId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("grpId")) {
                        executionItems.setGrpId(executionItemDeail.getJSONObject(i).getString("grpId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isCrdk")) {
                        executionItems.setIsCrdk(executionItemDeail.getJSONObject(i).getString("isCrdk"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("crdkJobNo")) {
                        executionItems.setCrdkJobNo(executionItemDeail.getJSONObject(i).getString("crdkJobNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isOprCrdk") && !executionItemDeail.getJSONObject(i).isNull("isOprCrdk")) {
                        executionItems.setOprCrdk(executionItemDeail.getJSONObject(i).getBoolean("isOprCrdk"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isOprCrdkTgt") && !executionItemDeail.getJSONObject(i).isNull("isOprCrdkTgt")) {
                        executionItems.setOprCrdkTgt(executionItemDeail.getJSONObject(i).getBoolean("isOprCrdkTgt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isOprCrdkSrc") && !executionItemDeail.getJSONObject(i).isNull("isOprCrdkSrc")) {
                        executionItems.setOprCrdkSrc(executionItemDeail.getJSONObject(i).getBoolean("isOprCrdkSrc"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("skipAlwMixBAlr") && !executionItemDeail.getJSONObject(i).isNull("skipAlwMixBAlr")) {
                        executionItems.setSkipAlwMixBAlr(executionItemDeail.getJSONObject(i).getBoolean("skipAlwMixBAlr"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("invCtg")) {
                        executionItems.setInvCtg(executionItemDeail.getJSONObject(i).getString("invCtg"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("invCtgId")) {
                        executionItems.setInvCtgId(executionItemDeail.getJSONObject(i).getString("invCtgId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("hoRCd")) {
                        executionItems.setHoRCd(executionItemDeail.getJSONObject(i).getString("hoRCd"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("hoRmk")) {
                        executionItems.setHoRmk(executionItemDeail.getJSONObject(i).getString("hoRmk"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("invMrk")) {
                        executionItems.setInvMrk(executionItemDeail.getJSONObject(i).getString("invMrk").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("invMrkId")) {
                        executionItems.setInvMrkId(executionItemDeail.getJSONObject(i).getString("invMrkId").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("grade")) {
                        executionItems.setGrade(executionItemDeail.getJSONObject(i).getString("grade"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("invoNo")) {
                        executionItems.setInvoNo(executionItemDeail.getJSONObject(i).getString("invoNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("actionMode")) {
                        executionItems.setActionMode(executionItemDeail.getJSONObject(i).getString("actionMode"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("inventoryType")) {
                        executionItems.setInventoryType(executionItemDeail.getJSONObject(i).getString("inventoryType"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("isLeaf") && !executionItemDeail.getJSONObject(i).isNull("isLeaf")) {
                        executionItems.setLeaf(executionItemDeail.getJSONObject(i).getBoolean("isLeaf"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("sequenceNo")) {
                        executionItems.setSequenceNo(executionItemDeail.getJSONObject(i).getString("sequenceNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("workflowItem")) {
                        executionItems.setWorkflowItem(executionItemDeail.getJSONObject(i).getString("workflowItem"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("alwMixPrd") && !executionItemDeail.getJSONObject(i).isNull("alwMixPrd")) {
                        executionItems.setAlwMixPrd(executionItemDeail.getJSONObject(i).getBoolean("alwMixPrd"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("alwMixB") && !executionItemDeail.getJSONObject(i).isNull("alwMixB")) {
                        executionItems.setAlwMixB(executionItemDeail.getJSONObject(i).getBoolean("alwMixB"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pltPos")) {
                        executionItems.setPltPos(executionItemDeail.getJSONObject(i).getString("pltPos"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("unWt") && !executionItemDeail.getJSONObject(i).isNull("unWt")) {
                        // Unit and package weights and volumes are read as doubles only when
                        // present and not null, for the same reason as the boolean checks.
                        executionItems.setUNWt(executionItemDeail.getJSONObject(i).getDouble("unWt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("ugWt") && !executionItemDeail.getJSONObject(i).isNull("ugWt")) {
                        executionItems.setUGWt(executionItemDeail.getJSONObject(i).getDouble("ugWt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("uVol") && !executionItemDeail.getJSONObject(i).isNull("uVol")) {
                        executionItems.setUVol(executionItemDeail.getJSONObject(i).getDouble("uVol"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("blNo")) {
                        executionItems.setBLNo(executionItemDeail.getJSONObject(i).getString("blNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("exEntNo")) {
                        executionItems.setExEntNo(executionItemDeail.getJSONObject(i).getString("exEntNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("imEntNo")) {
                        executionItems.setImEntNo(executionItemDeail.getJSONObject(i).getString("imEntNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("tempr")) {
                        executionItems.setTempr(executionItemDeail.getJSONObject(i).getString("tempr"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("brCode")) {
                        executionItems.setBRCode(executionItemDeail.getJSONObject(i).getString("brCode").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("jobNo")) {
                        // The item's own jobNo is read here but replaced below by the header's
                        // jobNo, so every item of a reply carries the same job number that
                        // removeOrder and Start match on.
                        executionItems.setJobNo(executionItemDeail.getJSONObject(i).getString("jobNo").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("frPkgId")) {
                        executionItems.setFrPkgId(executionItemDeail.getJSONObject(i).getString("frPkgId"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pkgGWt") && !executionItemDeail.getJSONObject(i).isNull("pkgGWt")) {
                        executionItems.setPkgGWt(executionItemDeail.getJSONObject(i).getDouble("pkgGWt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pkgVol") && !executionItemDeail.getJSONObject(i).isNull("pkgVol")) {
                        executionItems.setPkgVol(executionItemDeail.getJSONObject(i).getDouble("pkgVol"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("pkgWt") && !executionItemDeail.getJSONObject(i).isNull("pkgWt")) {
                        executionItems.setPkgWt(executionItemDeail.getJSONObject(i).getDouble("pkgWt"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("clientId")) {
                        // Each item with a clientId also writes it to the header, so the header
                        // ends up with the last such item's value.
                        executionHeader.setClientId(executionItemDeail.getJSONObject(i).getString("clientId").trim());
                        executionItems.setClientId(executionItemDeail.getJSONObject(i).getString("clientId").trim());
                    }
                    if (executionItemDeail.getJSONObject(i).has("repNo")) {
                        executionItems.setRepNo(executionItemDeail.getJSONObject(i).getString("repNo"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("repStatus")) {
                        executionItems.setRepStatus(executionItemDeail.getJSONObject(i).getString("repStatus"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("prdCtg")) {
                        executionItems.setPrdCtg(executionItemDeail.getJSONObject(i).getString("prdCtg"));
                    }
                    if (executionItemDeail.getJSONObject(i).has("prdSubCtg")) {
                        executionItems.setPrdSubCtg(executionItemDeail.getJSONObject(i).getString("prdSubCtg"));
                    }

                    Log.e(Helper.TAG, "getExecutionItem ID : " + executionItems.getId());
                    executionItems.setJobNo(executionHeader.getJobNo());
                    // Items are kept in memory for Start, whereas their PPM and UoM rows below are
                    // written to the database straight away, keyed by the item id.
                    executionItemsList.add(executionItems);
                    JSONArray ppm = new JSONArray();
                    JSONArray linkedQuantityUoMs = new JSONArray();
                    if (executionItemDeail.getJSONObject(i).has("ppm")) {
                        ppm = executionItemDeail.getJSONObject(i).getJSONArray("ppm");
                    }

                    if (executionItemDeail.getJSONObject(i).has("linkedQuantityUoMs")) {
                        linkedQuantityUoMs = executionItemDeail.getJSONObject(i).getJSONArray("linkedQuantityUoMs");
                    }
                    // Linked quantity units for this item are stored as one batch, each tied to
                    // the item id, with the entry's "id" saved as its name.
                    if (linkedQuantityUoMs.length() > 0) {
                        List<LinkedQuantityUoM> linkedQuantityUoMS = new ArrayList<>();
                        for (int j = 0; j < linkedQuantityUoMs.length(); j++) {
                            LinkedQuantityUoM uoM = new LinkedQuantityUoM();
                            uoM.setExecutionItems_id(executionItems.getId());
                            if (linkedQuantityUoMs.getJSONObject(j).has("id")) {
                                uoM.setName(linkedQuantityUoMs.getJSONObject(j).getString("id"));
                            }
                            if (linkedQuantityUoMs.getJSONObject(j).has("text")) {
                                uoM.setText(linkedQuantityUoMs.getJSONObject(j).getString("text"));
                            }
                            if (linkedQuantityUoMs.getJSONObject(j).has("value")) {
                                uoM.setValue(linkedQuantityUoMs.getJSONObject(j).getString("value"));
                            }

                            linkedQuantityUoMS.add(uoM);
                        }
                        appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMS);
                    }
                    if (ppm.length() > 0) {
                        List<PPM> ppmList = new ArrayList<>();
                        for (int j = 0; j < ppm.length(); j++) {
                            PPM ppm1 = new PPM();
                            // Each PPM row gets a new random id, since the reply has none, and is
                            // tied to its item through the item id.
                            ppm1.setId(AppMethods.randomUUID());
                            ppm1.setExecutionItems_id(executionItems.getId());
                            if (ppm.getJSONObject(j).has("ofId")) {
                                ppm1.setOfId(ppm.getJSONObject(j).getString("ofId"));
                            }
                            if (ppm.getJSONObject(j).has("outPkgUId")) {
                                ppm1.setOutPkgUId(ppm.getJSONObject(j).getString("outPkgUId"));
                            }
                            if (ppm.getJSONObject(j).has("mxPayL")) {
                                ppm1.setMxPayL(ppm.getJSONObject(j).getInt("mxPayL"));
                            }
                            if (ppm.getJSONObject(j).has("mxPayLUId")) {
                                ppm1.setMxPayLUId(ppm.getJSONObject(j).getString("mxPayLUId"));
                            }
                            if (ppm.getJSONObject(j).has("mxVol")) {
                                ppm1.setMxVol(ppm.getJSONObject(j).getDouble("mxVol"));
                            }
                            if (ppm.getJSONObject(j).has("mxVolUId")) {
                                ppm1.setMxVolUId(ppm.getJSONObject(j).getString("mxVolUId"));
                            }
                            if (ppm.getJSONObject(j).has("srNo")) {
                                ppm1.setSrNo(ppm.getJSONObject(j).getInt("srNo"));
                            }
                            if (ppm.getJSONObject(j).has("pkgUId")) {
                                ppm1.setPkgUId(ppm.getJSONObject(j).getString("pkgUId"));
                            }
                            if (ppm.getJSONObject(j).has("prId")) {
                                ppm1.setPRId(ppm.getJSONObject(j).getString("prId"));
                            } else {
                                // A missing prId is stored as an empty string rather than left
                                // unset.
                                ppm1.setPRId("");
                            }
                            if (ppm.getJSONObject(j).has("prUId")) {
                                ppm1.setPRUId(ppm.getJSONObject(j).getString("prUId"));
                            }
                            if (ppm.getJSONObject(j).has("qty")) {
                                ppm1.setQty(ppm.getJSONObject(j).getInt("qty"));
                            }
                            if (ppm.getJSONObject(j).has("ppMGrpId")) {
                                ppm1.setPPMGrpId(ppm.getJSONObject(j).getString("ppMGrpId"));
                            }
                            if (ppm.getJSONObject(j).has("dontAlwMixB") && !ppm.getJSONObject(j).isNull("dontAlwMixB")) {
                                ppm1.setDontAlwMixB(ppm.getJSONObject(j).getBoolean("dontAlwMixB"));
                            }

                            ppmList.add(ppm1);
                        }
                        // Stored per item as soon as that item is parsed.
                        appDatabase.ppmDao().insert(ppmList);
                    }

                }

            }
            // Entries are removed from headerHashMap when an order is deleted and when group
            // picking restarts.
            headerHashMap.put(executionHeader.getJobNo(), executionHeader);
            // The job is listed only after every item parsed, so an order whose reply fails to
            // parse never appears in the list or the map.
            orderList.add(executionHeader.getJobNo());
            // A new adapter over the updated list is set each time an order is added, and focus
            // returns to the field for the next scan.
            ecomPickingAdapter = new EcomPickingAdapter(PickingScreen.this, orderList, PickingScreen.this);
            recycler_view.setAdapter(ecomPickingAdapter);
            booking_editText.requestFocus();
        } catch (JSONException e) {
            e.printStackTrace();
            // The saved request URL and the parse exception are combined into the text the log
            // alert lets the user send.
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            progressDialog.dismiss();
            View.OnClickListener no = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            };
            String errorMsg = getResources().getString(R.string.parsing_error);
            // The empty listener makes the alert's button only close it.
            AppAlerts.SendLogAlert(context, errorMsg, no, "HHT : App Parsing Error Logs", STACKTRACE);
        }
        progressDialog.dismiss();
    }

    /**
     * Single-order path: ApiController has already built the task, header and QC details, and they
     * go straight to the scanning screen with Task set to false and the job number as the title.
     */
    @Override
    public void onSuccess(WHTask whTask, ExecutionHeader executionHeader, List<QcDetails> qcDetailsList) {
        AppMethods.requestFocus(booking_editText);
        Intent intent = new Intent(context, EcomScanningScreen.class);
        intent.putExtra("title", executionHeader.getJobNo());
        intent.putExtra("Task", false);
        intent.putExtra("whTask", whTask);
        intent.putExtra("executionHeader", executionHeader);
        // Cast so the list can travel as a Serializable extra; the receiver gets it back under
        // "qcDetailsList".
        intent.putExtra("qcDetailsList", (Serializable) qcDetailsList);
        startActivity(intent);
    }

    /**
     * Same split as the group error listener: an authentication failure gets its own alert, any
     * other error is shown with its status, order and AWB numbers.
     */
    @Override
    public void onError(String message, String status, String orderNo, String awbNo) {
        if (message.equals(context.getResources().getString(R.string.auth_error))) {
            AppAlerts.ShowAlertOnAPIError(context, message);
        } else {
            AppAlerts.AlertMessageSpannable(context, message, status, orderNo, awbNo);
        }
    }

    /**
     * Required by the listener interface; quantity changes from the list are not acted on here.
     */
    @Override
    public void onInputChange(int qty, int position) {

    }
}
