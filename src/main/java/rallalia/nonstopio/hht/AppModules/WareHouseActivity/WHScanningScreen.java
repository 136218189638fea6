/*
 * Drives a warehouse scanning screen for one task. onCreate binds the views, sets up the toolbar,
 * preferences and database, and then loads the task's scanning configuration. Only when that
 * configuration defines at least one field does it check the scanned-data queue and load the
 * execution items. Field views in views are matched by position with scanFieldSettingsList, so a
 * barcode returned from another activity goes into whichever of those fields has focus. The
 * options menu routes the save, confirm and queue actions, and onResume refreshes the view and the
 * scanned and completed counts each time the screen returns.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ShareDataActivity;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;
import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.Spinner;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import com.google.android.material.snackbar.Snackbar;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rallalia.nonstopio.hht.Adapters.CompletedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.Adapters.ScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.Models.AppModels.ScannedItem;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import static android.view.View.GONE;
import static android.view.View.VISIBLE;

/**
 * Holds all screen state in plain fields, so the order in which onCreate runs its setup calls
 * decides which fields are ready when each later step reads them.
 */
public class WHScanningScreen extends AppCompatActivity {

    /**
     * Resolved at runtime from the concrete class, so a subclass would log under its own simple
     * name.
     */
    /**
     * Log tag, taken from the runtime class's simple name.
     */
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than
     * WHScanningScreen.
     */
    /**
     * Runtime simple class name, used as the log tag for the LoggerUtil calls.
     */
    // Used for logging and debugging
    /**
     * Log tag taken from the runtime class, so every LoggerUtil line from this screen carries the
     * class's simple name.
     */
    /**
     * Log tag for every LoggerUtil call in this class, taken from the runtime class name, so a
     * subclass logs under its own name.
     */
    /**
     * Built from getClass() at run time, so a subclass logs under its own simple name rather than
     * this one.
     */
    String TAG = getClass().getSimpleName();
    public CustomItemClickListener listener;
    /**
     * Holds the task details plus the exception text from the last parse failure; it is handed to
     * the log alert so the user can send it.
     */
    /**
     * Passed unchanged to every autoPopulateFields call made from the focus and editor listeners.
     */
    /**
     * Passed to every execution item lookup and set on the SaveTask; ProductScanned and
     * ValidationData copy it back from the task.
     */
    /**
     * Key of the current execution, passed to every DAO query here so that scanned totals and
     * duplicate checks cover only rows under this parent.
     */
    /**
     * Key passed to every validationDataDao query, so duplicate checks and pallet lookups only see
     * records stored under this id.
     */
    // Parent identifier of the current execution
    /**
     * Scope keys for the local queries: scanned tasks, their batch-status rows and validation data
     * are all selected or deleted by these two ids.
     */
    // API
    /**
     * URL prefix that is concatenated directly with Helper.GetProductDetail, with no separator
     * added between them.
     */
    /**
     * Parent key passed to every execution-item lookup and to the scanned-quantity query, so items
     * and scan totals are scoped to the same parent.
     */
  /**
   * Parent key passed to every scanned-quantity lookup, so remaining quantities are counted only
   * within this parent.
   */
      /**
       * Holds the text of the last query failure so it can be passed to the log alert.
       */
     /**
      * Holds the text of the last SQLite failure from a completed-list query; it is passed to the
      * log alert shown when the cursor comes back null.
      */
    String BaseURL, Parent_id, STACKTRACE, User_id;
    //Context
    /**
     * Context handed to every AppAlerts call and used for string resources in the damage check; it
     * must be set before any validation method runs.
     */
    // UI context reference for showing dialogs
    /**
     * Used to build the request error message and the spinner adapters. It must be assigned before
     * getProductDetails or either form method runs.
     */
  /**
   * Used to build the dropdown adapters and the error alert, so it must be set before isDirected
   * runs.
   */
    Context context;
    /**
     * Source of the token key that decides whether an item that was not found is stored without
     * asking.
     */
    /**
     * Source of the access token type and the token that every request joins into its
     * authorization header.
     */
    /**
     * Read inside getHeaders on every request for the token type and the access token, so a token
     * stored later is picked up without rebuilding anything.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * One dialog is shared by all three requests. The serial checks show it themselves, and every
     * callback dismisses it, including callSaveApi's, although callSaveApi never shows it.
     */
    /**
     * Shown when a lookup starts and dismissed in both callbacks. A JSON parse failure still
     * reaches the dismiss call because it sits after the catch block.
     */
     /**
      * Dismissed at the end of updateCompletedList and updateScannedList, including the early
      * return, and only while it is showing.
      */
    ProgressDialog progressDialog;
    /**
     * Carries soft-alert state between runs of validateScannedData: when it is true after a failed
     * Text check, that field is recorded and skipped once on the next run.
     */
    /**
     * Set to true only when the PUTAWAY MOVEMENT location prompt is raised, and reset to false by
     * that prompt's "no" action.
     */
    boolean softAlert = false;
    /**
     * Field name to skip on the next validation pass; it is compared case-insensitively and
     * cleared back to an empty string once it has been used.
     */
    /**
     * Cleared to an empty string together with softAlert when the location prompt is declined.
     */
    String softAlertFiledToIngnore="";

    /**
     * Queried while rendering to fill the dropdown options, and passed to autoPopulateFields.
     */
    // Local database instance
    /**
     * Receives the parsed item, linked units and PPM rows, and supplies the stored units for the
     * spinner.
     */
  /**
   * Source of the ExecutionItems query and of the DAO lookups for items, scanned quantities, units
   * and reasons.
   */
    AppDatabase appDatabase;
    /**
     * Queue entry for this task, used only when taskInQueue is true, to update its API type and
     * status rather than create a new entry.
     */
     /**
      * Row read back after insertion in addTaskToQueue; deleteTaskFromQueue and
      * updateTaskOpenStatusAndFINISH act on its id only while it is non-null.
      */
    ScannedDataQueue scannedDataQueueTask;


    // local values
    /**
     * Holds the first Text, Number or CUSTOMGROUP field rendered after a List control. List Done
     * buttons read it at click time, so all of them see the value left by the most recent render.
     */
    EditText editTextAfterLc = null;


    Toolbar toolbar;
    TextView subHeadingText, activityName;
    LinearLayout allocated_button, scanned_button, completed_button;

    LinearLayout allocated_layout, scanned_layout, completed_layout;
    View allocated_view, scanned_view, completed_view;
    TextView allocated_text, scanned_text, completed_text;
    TextView allocated_count_text, scanned_count_text, completed_count_text;

    RecyclerView recycler_scanned_view;
    LinearLayout scanned_empty_view;

    RecyclerView recycler_completed_view;
    TableLayout table_completed_view_header;
    LinearLayout completed_empty_view;

    EditText search_editText;
    ImageButton search_image_button;

    //layout views
    LinearLayout fixed_header_layout, details_layout, optional_layout;
    /**
     * Several listeners call callOnClick on this button: the last field's editor action, a List
     * Done button at the end of the form, and the CUSTOMGROUP last-field path. It must be bound
     * before any field can fire.
     */
    Button save_button, next_button, skip_button, next_header_button, optional_save_button;

    ImageView prev_image_button, next_image_button, keyboard_image_button, camera_image_button, clear_field_image_button;

    /**
     * Checked only after all rows are built, to decide whether the directed-task handling runs.
     */
    /**
     * Supplies WFStepInsId to all three URLs, and PriWFStepInsId to the save URL.
     */
    /**
     * Supplies the workflow step instance id placed in the request URL. It is read without a null
     * check, so it must be set before a lookup starts.
     */
    WHTask whTask;
    /**
     * Supplies the activity function (ActFunc), which selects the directed-field exclusions and
     * the post-validation step, and the AllowOverrideSuggestPick flag that turns off hint
     * matching.
     */
    // Holds execution header details (contains metadata like act function type)
    ExecutionHeader executionHeader;
    /**
     * Its getCheckUniqueSerialNumber flag decides whether repeated serials in one List entry are
     * rejected. It is also handed to autoPopulateFields.
     */
    /**
     * Its getCheckUniqueSerialNumber flag decides whether the serial-number methods run any
     * duplicate checks at all.
     */
    // Scanning configuration settings
    /**
     * Its getHaveQuantityUOM and getHaveDescription flags decide whether the form methods touch
     * the unit spinner and the description field at all.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Provides requestFocus and autoPopulateFields to the listeners, so it must be set before any
     * field gets focus or input.
     */
    //Helpers
    /**
     * Helper that resolves the matching execution item, builds temporary items and moves focus
     * back to an input.
     */
    /**
     * Supplies focus handling, exact execution-item id lookups and temporary execution items for
     * the methods below.
     */
    // Helper class for scanning-related methods like execution item lookup
    /**
     * Used only to return focus to the scanning EditText after an alert or a finished check.
     */
    ScanningMethods scanningMethods;
    /**
     * One inflated view per scan field, kept in the same order as scanFieldSettingsList;
     * onActivityResult reads the i-th settings entry to learn the control type of the i-th view.
     */
    /**
     * One inflated view per scan field. Entry i belongs to `scanFieldSettingsList.get(i)`, which
     * the keyboard toggle and `saveFixedHeaders` rely on.
     */
    /**
     * The CUSTOMGROUP handler reads child rows from this list by their position in
     * scanFieldSettingsList. Its entries must therefore line up with that list one for one and in
     * the same order.
     */
    /**
     * Filled only by addView, in call order, so addView must be called once per setting and in the
     * same order as scanFieldSettingsList.
     */
    /**
     * Each entry is the layout for the ScanFieldSettings at the same index; the list reference
     * never changes, but its contents can.
     */
    /**
     * One inflated view per entry in scanFieldSettingsList, in the same order; each is searched
     * for R.id.field_value or R.id.field_dropdown to read the entered value. The reference is
     * final, but the contents can change.
     */
    /**
     * Row views of the scanning form, kept parallel to scanFieldSettingsList: the view for a
     * setting is views.get(i), where i is that setting's index in the settings list, so both lists
     * must share order and this list must be at least as long.
     */
    // List of all dynamically generated UI views (scan fields, etc.)
    /**
     * Holds one inflated view per field setting, in the same order. Every loop finds a field's
     * view with views.get(indexOf(setting)), so both lists must stay aligned and the same length.
     */
    /**
     * One inflated view per setting, at the same position. The reference is final but the contents
     * can change. If this list is shorter than scanFieldSettingsList, views.get throws
     * IndexOutOfBoundsException in both form methods.
     */
    /**
     * Handed together with scanFieldSettingsList to each getExactExecutionItemID lookup, which
     * reads the on-screen values from them to find the matching item.
     */
    /**
     * Field views in the same order as scanFieldSettingsList, so views.get(i) is described by
     * scanFieldSettingsList.get(i).
     */
  /**
   * Field views in the same order as scanFieldSettingsList; each must contain the field_hint,
   * field_value or field_dropdown ids read below.
   */
    final List<View> views = new ArrayList<>();

    // MENU
    MenuItem view_task, save, save_in_queue, confirm, confirm_in_queue;

    /**
     * Empty until renderScanningConfiguration copies the task's configuration id into it.
     */
    String ScanningConfiguration_id = "";
    /**
     * Panel currently shown. The switches here set and test "Fixed", "Detail" and "Optional". The
     * lowercase starting value "fixed" matches none of the cases in the previous-button switch.
     */
    /**
     * Set to "Fixed" or "Detail" by the switch; it keeps its earlier value when no case matches.
     */
    /**
     * Picks the field category that setFocusPerState targets. The switch compares it by exact,
     * case-sensitive match with "Fixed", "Optional" and "Detail", so a value matching none of
     * these leaves fields of every category eligible for focus.
     */
    String state = "fixed";
    /**
     * Picks which panels the detail screen links to; "111" is the default. In the switches, "110"
     * shows only the previous arrow, "011" only the next arrow, "010" neither and "111" both.
     */
    /**
     * One digit per section, in the order fixed header, header detail, option detail; a digit is
     * "1" when that section's count is nonzero.
     */
    String sc_type = "111";
    /**
     * Loaded only when at least one section count is nonzero.
     */
    /**
     * Its order is the render order. A field's position in it decides whether a List row is last,
     * and where a CUSTOMGROUP's children are found.
     */
    //Models
    /**
     * Order matters: the setting at index j is read through the view at index j of views, so both
     * lists must stay the same length and order.
     */
    /**
     * Field configuration for the screen; entry i describes the view at index i of views, and
     * lookups go by field name, mostly upper-cased, rather than by position.
     */
    /**
     * Field definitions that drive every read loop here; each setting's field name picks which
     * value is captured and its control type picks how the row's field_value widget is cast.
     */
    // Configuration settings for scan fields
    /**
     * Form field settings in display order. Both form methods find a setting's view by its
     * position in this list.
     */
  /**
   * One entry per field view; its position in this list is the position of the matching view in
   * views.
   */
    /**
     * Only entries whose getVisibleIn() is true add columns to the ProductName expression and
     * GROUP BY clause; when none do, the completed views fall back to a plain quantity sum.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Replaced with a fresh query result in save() and confirm(), so it always reflects tasks
     * still stored locally at that moment.
     */
    /**
     * Holds the scanned tasks. callSaveApi reassigns it when it builds the payload and loads it
     * again in the success callback before deleting rows.
     */
    /**
     * Replaced wholesale by deleteQueue on each run; updateError declares its own local list with
     * the same name and does not touch this field.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();
    /**
     * Set by checkIfTaskInScannedDataQueue to whether a queue row exists for this Parent_id and
     * User_id.
     */
    /**
     * Set true once the queue row is inserted and false on removal, so the insert branch runs at
     * most once until deleteTaskFromQueue is called.
     */
    boolean taskInQueue = false;

    /**
     * Id of the execution item currently being directed; skipDirected looks it up and shows an
     * alert when it is null or no row matches.
     */
  /**
   * Receives the Id of the first row that still has quantity left and is not skipped; the loop
   * only writes it when such a row is found.
   */
    String directExecutionItemId;
    /**
     * True while a search filter is applied to the scanned list. The search button's click toggles
     * it.
     */
    boolean searchingFlag = false;
    String searchValue = "";

    // view control
    /**
     * True once the soft keyboard has been set to show whenever a field gains focus. It also picks
     * which keyboard icon is drawn.
     */
    boolean keyboard = false;
    /**
     * Set only after every mandatory fixed header field has passed the check in
     * `saveFixedHeaders`.
     */
    boolean fixed_header_saved = false;
    /**
     * True unless the intent sets "Task" to false. It selects whether `Parent_id` comes from the
     * task number or the job number.
     */
    /**
     * Selects the last path segment of the request: true gives "/task" and false, the default,
     * gives "/workflow".
     */
    /**
     * Copied unchanged onto every SaveTask this screen creates.
     */
    /**
     * When true, the update screen gets the task number as its title; otherwise it gets the job
     * number. The same flag is also passed as the "Task" extra.
     */
     /**
      * When true, a click on a scanned item opens the update screen titled with the task number
      * instead of the job number, and the flag is also copied into the queue row.
      */
    boolean allocated = false;

    /**
     * Copied from the loaded configuration; if all three are zero there is nothing to scan.
     */
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
      /**
       * Quantity summed from scanned saves; used as the scanned figure on every updateCounter call
       * and stored as ScannedQty in the queue row.
       */
    int scannedCount = 0;
      /**
       * Completed quantity from the last completed refresh; updateScannedList and
       * updateScannedCount pass it on unchanged when they redraw the counter.
       */
    int completeCount = 0;
    final int bottom_margin = 18;


    // images
    /**
     * Used by every Photo row's camera button to start the permission flow, so it must be assigned
     * before such a row can be tapped.
     */
    /**
     * Turns a stored damage-image file path into the Base64 text sent as ThumbNailDamageImage.
     */
    ImageUtil imageUtil;
    /**
     * The camera button goes ahead only while this is below MAX_IMAGE_LIMIT. For example, with a
     * limit of 3, a value of 3 shows the "can not add more" alert.
     */
     /**
      * Insert position for the next image, kept equal to the list size by add, delete and clear.
      */
    int imageCurrentIndex = 0;
    /**
     * Each entry's path becomes one DamageImageModels row, numbered in list order starting at 1.
     */
     /**
      * Images in display order; each thumbnail's delete action refers to its position in this
      * list.
      */
    List<ImageFile> imageFileList = new ArrayList<>();
    int MAX_IMAGE_LIMIT = 3;
    /**
     * Set to the list position of the Photo field. If several Photo fields exist, the last one
     * rendered wins.
     */
    /**
     * Photo fields turn into damage image records only when this is not -1 and imageCurrentIndex
     * is not 0.
     */
     /**
      * Position in views of the photo field, or -1 when there is none, in which case addImage and
      * clearImages do nothing.
      */
    int PHOTO_FIELD_INDEX = -1;

    /**
     * Debounce flag shared by the save and confirm menu actions; while it is true, further taps on
     * either action are dropped.
     */
    boolean isSaveConfirmClicked = false;

    /**
     * Loaded from preferences in initCommonControls, before the menu is built, so
     * onCreateOptionsMenu can use it to show or hide view_task.
     */
    /**
     * Cached copy of the stored DEVELOPER_OPTION preference, refreshed after each toggle and used
     * to show or hide view_task.
     */
    boolean DEVELOPER_OPTION = false;
    /**
     * Counts taps toward the developer toggle and runs from 0 to 4.
     */
    int dev_click_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler as the default for every thread in the process, not just this
        // screen, before any view work that could throw.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(WHScanningScreen.this));
        setContentView(R.layout.activity_whscanning_screen);
        // Must run first: initCommonControls passes toolbar to setSupportActionBar and reads views
        // from it, and toolbar is null until initRID assigns it.
        this.initRID();
        this.initCommonControls();
        this.initOnClickListener();
        this.initActivity();
        // Needs appDatabase, which initCommonControls creates, and a non-null whTask, because it
        // calls whTask.getSCId() straight away.
        checkScanningConfiguration();
        logProductScanned();

    }


    /**
     * Wires the toolbar back arrow to ExitActivity, the same path the hardware back button takes,
     * then sets up preferences, the database, the progress dialog and the helper objects used by
     * the rest of the screen.
     */
    public void initCommonControls() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ExitActivity();
            }
        });
        // Keeps the soft keyboard hidden when the screen opens, even if a text field takes focus.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // context is assigned here, so the PreferenceHelper, database, ScanningMethods and
        // ImageUtil created below all receive this activity.
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        // Runs only after subHeadingText has been looked up inside the toolbar on the line above.
        setSubtitle();

        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getStringExtra("title"));
        headingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnOnDevOptions();
            }
        });

        scanningMethods = new ScanningMethods(context);
        imageUtil = new ImageUtil(context, this);

        // A missing key gives whatever PreferenceHelper.getBoolean returns by default, and
        // view_task follows that value.
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
    }

    /**
     * Only looks up view references; the three section layouts are hidden here and shown later by
     * other code.
     */
    public void initRID() {
        toolbar = findViewById(R.id.toolbar);
        allocated_button = findViewById(R.id.allocated_button);
        scanned_button = findViewById(R.id.scanned_button);
        completed_button = findViewById(R.id.completed_button);

        allocated_layout = findViewById(R.id.allocated_layout);
        scanned_layout = findViewById(R.id.scanned_layout);
        completed_layout = findViewById(R.id.completed_layout);

        allocated_view = findViewById(R.id.allocated_view);
        scanned_view = findViewById(R.id.scanned_view);
        completed_view = findViewById(R.id.completed_view);

        allocated_text = findViewById(R.id.allocated_text);
        scanned_text = findViewById(R.id.scanned_text);
        completed_text = findViewById(R.id.completed_text);

        allocated_count_text = findViewById(R.id.allocated_count_text);
        scanned_count_text = findViewById(R.id.scanned_count_text);
        completed_count_text = findViewById(R.id.completed_count_text);

        activityName = findViewById(R.id.activityName);

        recycler_scanned_view = findViewById(R.id.recycler_scanned_view);
        scanned_empty_view = findViewById(R.id.scanned_empty_view);
        recycler_completed_view = findViewById(R.id.recycler_completed_view);
        table_completed_view_header = findViewById(R.id.table_completed_view_header);
        completed_empty_view = findViewById(R.id.completed_empty_view);

        search_editText = findViewById(R.id.search_editText);
        search_image_button = findViewById(R.id.search_image_button);

        fixed_header_layout = findViewById(R.id.fixed_header_layout);
        details_layout = findViewById(R.id.details_layout);
        optional_layout = findViewById(R.id.optional_layout);

        // All three sections start hidden, so nothing is visible until later code decides which
        // section applies.
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);

        save_button = findViewById(R.id.save_button);
        next_button = findViewById(R.id.next_button);
        skip_button = findViewById(R.id.skip_button);
        next_header_button = findViewById(R.id.next_header_button);
        optional_save_button = findViewById(R.id.optional_save_button);
        prev_image_button = findViewById(R.id.prev_image_button);
        next_image_button = findViewById(R.id.next_image_button);
        keyboard_image_button = findViewById(R.id.keyboard_image_button);
        camera_image_button = findViewById(R.id.camera_image_button);
        clear_field_image_button = findViewById(R.id.clear_field_image_button);
    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 1 and 2 return an image, 3 returns a scanned barcode value
            if (requestCode == Helper.CLICK_PHOTO || requestCode == Helper.SELECT_PHOTO) {
                // ImageUtil turns the result of request code 1 or 2 into an ImageFile, which is
                // then passed to addImage.
                ImageFile imageFile = imageUtil.getImageFile(requestCode, data);
                addImage(imageFile);
            } else if (requestCode == Helper.SCANNER_RESPONE) {

                // The scanning activity returns its value under the extra key "scanValue".
                String scanValue = data.getStringExtra("scanValue");

                // A value that AppMethods.checkNull reduces to an empty string is ignored, so no
                // field is changed.
                if (!AppMethods.checkNull(scanValue).isEmpty()) {
                    // i moves in step with the loop over views, so views must never hold more
                    // entries than scanFieldSettingsList has.
                    int i = 0;
                    for (final View viewItem : views) {
                        String part_type = scanFieldSettingsList.get(i).getControlType();
                        String message = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(i).getFieldLabel();
                        // Only Text, CUSTOMGROUP and Number fields can receive a scanned value.
                        // Other control types are passed over, but i still increases, so the
                        // pairing stays in line.
                        if (part_type.equals("Text") || part_type.equals("CUSTOMGROUP") || part_type.equals("Number")) {

                            EditText etlayout = viewItem.findViewById(R.id.field_value);
                            // Only the field that currently has focus takes the value. If no
                            // matching field has focus, the scan is dropped with no message.
                            if (etlayout.hasFocus()) {
                                etlayout.setText(scanValue);
                                // A synthetic Enter key-down is sent after setting the text, so
                                // any key listener on the field reacts just as it would to a typed
                                // entry followed by Enter.
                                etlayout.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                                // Stops at the first focused field, so a scan fills at most one
                                // field.
                                break;
                            }
                        }
                        // Increments for every view, whether or not it matched, so i always
                        // indexes the settings entry of the current view.
                        i++;
                    }
                }

            }
        }
    }

    /**
     * Handles only request code 1. Whenever any result comes back, permissions are asked for and
     * checked again through ImageUtil, whether they were granted or denied.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == 1) {
            if (grantResults.length > 0) {
                imageUtil.askAndVerifyPermissions();
            }
        }
    }

    /**
     * Keeps references to the menu items in fields so other methods can change them later; those
     * fields stay null until the menu has been inflated.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_scanning_screen, menu);
        view_task = menu.findItem(R.id.view_task);
        save = menu.findItem(R.id.save);
        save_in_queue = menu.findItem(R.id.save_in_queue);
        confirm = menu.findItem(R.id.confirm);
        confirm_in_queue = menu.findItem(R.id.confirm_in_queue);
        // The view_task entry, which opens the stock screen, is shown only when developer options
        // are on.
        view_task.setVisible(DEVELOPER_OPTION);
        return true;

    }

    /**
     * Save and confirm each use a 700 ms lock. For example, a tap at 0 ms runs save, a second tap
     * at 500 ms is ignored, and a tap at 800 ms runs it again.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_about:
                Intent intent = new Intent(context, AboutScreen.class);
                startActivity(intent);
                break;
            case R.id.save_in_queue:
                saveInQueue();
                break;
            case R.id.save:
                // The flag is set before save() runs, so a tap that arrives while save is still
                // working is also ignored.
                if (!isSaveConfirmClicked) {
                    isSaveConfirmClicked = true;
                    save();
                    // The Handler is created on the UI thread here, so the flag is cleared on that
                    // thread 700 ms later.
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
                break;
            case R.id.confirm:
                if (!isSaveConfirmClicked) {
                    isSaveConfirmClicked = true;
                    confirm();
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
                break;
            case R.id.confirm_in_queue:
                confirmInQueue();
                break;
            case R.id.delete_queue:
                String message = getResources().getString(R.string.alert_delete_text);
                showDeleteQueueSoftAlert(message);
                break;
            case R.id.view_task:
                // Passes executionHeader, Parent_id as the title, and the scanning configuration
                // id, so the stock screen can show the same task.
                Intent to_stock = new Intent(context, WHStockScreen.class);
                to_stock.putExtra("executionHeader", executionHeader);
                to_stock.putExtra("title", Parent_id);
                to_stock.putExtra("ScanningConfiguration_id", ScanningConfiguration_id);
                startActivity(to_stock);
                break;
            case R.id.action_share:
           Intent i= new Intent(this, ShareDataActivity.class);
           startActivity(i);
                break;
            default:
                break;
        }
        // Always returns false, even for items handled above.
        return false;
    }

    @Override
    public void onBackPressed() {
        ExitActivity();
    }

    /**
     * Runs on first display and again on every return from another activity, such as the stock,
     * about or share screens, so the counts reflect changes made elsewhere.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // The view is reset with the "A" argument on every resume, not restored to whichever view
        // was shown before.
        updateView("A");
        updateScannedCount();
        updateCompletedCount();
        setFocusPerState();
    }


    /**
     * Called only from checkScanningConfiguration, after the configuration has been found and has
     * at least one field.
     */
    public void checkIfTaskInScannedDataQueue(){
        // The queue row is looked up by task (Parent_id) and user (User_id), and a null result
        // means the task has nothing queued.
        scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id,User_id);
        taskInQueue = scannedDataQueueTask != null;

        if (taskInQueue) {
            // The status is compared without regard to case against the literal exactly as
            // written, including its leading space. On a match the alert blocks the task, and
            // closing it finishes the activity without loading items.
            if(scannedDataQueueTask.getStatus().equalsIgnoreCase(" In Progress")){
                String message = Parent_id + " " + getResources().getString(R.string.can_not_open) + " \n" + scannedDataQueueTask.getApi_type() + " " + getResources().getString(R.string.in_progress);
                AppAlerts.AlertWithCustomAction(context, message, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            }
            else {
                // Marks the queued row as open (flag 1) before loading items, so the queue entry
                // records that this task is now open on screen.
                appDatabase.scannedDataQueueDao().setOpenTaskById(scannedDataQueueTask.getId(), 1);
                getExecutionItems();
            }
        } else {
            getExecutionItems();
        }

    }

    /**
     * Start of the data-loading chain. A missing configuration and an empty configuration each end
     * in their own message, and only a usable one goes on to the queue check.
     */
    public void checkScanningConfiguration() {
        // Reading whTask here throws if whTask has not been set by the time onCreate reaches this
        // call.
        ScanningConfiguration_id = whTask.getSCId();
        Log.i(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);

            scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);

        if (scanningConfiguration != null) {
            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();
            // A configuration counts as usable if any section has fields. For example, counts of
            // 2, 0 and 1 add up to 3 and the check goes on, while 0, 0 and 0 logs the counts and
            // shows the incorrect-configuration message.
            if (fixed_header_count + header_detail_count + option_detail_count == 0) {
                Log.e(Helper.TAG, "Wrong Scanning Configuration =>  fixed_header_count: " + String.valueOf(fixed_header_count) + "  header_detail_count: " + String.valueOf(header_detail_count) + "  option_detail_count: " + String.valueOf(option_detail_count));
                incorrectScanningConfigurationMessage();
            } else {
                checkIfTaskInScannedDataQueue();
            }

        } else {

            // Reached when no configuration row exists for ScanningConfiguration_id, including
            // when that id is empty.
            noScanningConfigurationMessage();

        }

    }

    /*
     * Runs a warehouse scanning screen with three tabs (allocated, scanned, completed), each with its
     * own counter, and an entry area split into fixed header, detail and optional panels. The task
     * comes in through the launching intent and sets the parent id. The user's rights for the task's
     * activity function decide which menu actions and the skip button appear. Clicks move the entry
     * area between panels through the shared `state` and `sc_type` strings. Validation, focus and the
     * list updates are delegated to other methods of the activity. `views` and `scanFieldSettingsList`
     * are read side by side by index, so they must stay the same length and in the same order.
     */

    /**
     * Wires every click handler on the screen. It must run after the views are bound, or the
     * setOnClickListener calls hit null fields.
     */
    public void initOnClickListener() {

        allocated_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("A");
            }
        });

        scanned_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches to the scanned tab first, then shows the progress dialog. The rebuild
                // is posted 100 ms later on the same thread, so the dialog can be drawn before the
                // list work starts.
                updateView("S");
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateScannedList();
                    }
                }, 100);
            }
        });

        completed_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("C");
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        updateCompletedList();
                    }
                }, 100);
            }
        });

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFixedHeaders();
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>next_button clicked============> ");
                // Directed tasks go through `directedValidation`; all other tasks go through
                // `validateScannedData`.
                if (whTask.getDirected()) {
                    directedValidation();
                } else {
                    validateScannedData();
                }
                LoggerUtil.i(TAG, "==============>next_button end============> ");
            }
        });

        skip_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                skipDirected();
            }
        });

        next_header_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>next_button Header clicked============> ");
                // Fields are cleared before the panel switch, so the detail panel opens empty for
                // the next header.
                clearFieldsForNextHeader();
                // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
                // if next button is present( details layout --> optional layout )
                // if previous button is present ( details layout --> Fixed headers layout )
                switch (sc_type) {
                    case "110":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.VISIBLE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;

                    case "011":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;

                    case "010":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;
                    case "111":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.VISIBLE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;
                }
                setFocusPerStateNextHeader();
                Toast.makeText(context, R.string.next_header, Toast.LENGTH_SHORT).show();
                LoggerUtil.i(TAG, "==============>next_button Header end============> ");
            }
        });

        optional_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning from the optional panel always shows the next arrow. The previous
                // arrow is set only for "111" (shown) or "011" (hidden); for any other value it
                // keeps its current visibility.
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
                // if next button is present( details layout --> optional layout )
                // if previous button is present ( details layout --> Fixed headers layout )
                switch (sc_type) {
                    case "111":
                        if (sc_type.equals("111"))
                            prev_image_button.setVisibility(View.VISIBLE);
                        break;

                    case "011":
                        if (sc_type.equals("011"))
                            prev_image_button.setVisibility(View.GONE);
                        break;
                }

            }
        });

        next_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The optional panel is always reached from the detail panel. Its previous arrow
                // leads back there and the next arrow is hidden.
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.GONE);
                optional_layout.setVisibility(View.VISIBLE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.GONE);
                state = "Optional";
                setFocusPerState();
            }
        });

        prev_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one panel: Optional goes to Detail, and Detail goes to Fixed. When
                // state is "Fixed" or the starting "fixed", no case matches and only the focus is
                // reset.
                switch (state) {
                    case "Optional":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
                        // if next button is present( details layout --> optional layout )
                        // if previous button is present ( details layout --> Fixed headers layout )
                        switch (sc_type) {
                            case "111":
                                if (sc_type.equals("111"))
                                    prev_image_button.setVisibility(View.VISIBLE);
                                break;
                            case "011":
                                if (sc_type.equals("011"))
                                    prev_image_button.setVisibility(View.GONE);
                                break;
                        }
                        break;

                    case "Detail":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                }
                // Runs after every branch, so focus always follows the panel that is now visible.
                setFocusPerState();
            }
        });

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Counter `i` walks `scanFieldSettingsList` in step with `views`, which assumes
                // both lists have the same length and order.
                int i = 0;
                for (View v_field : views) {
                    String controlType = scanFieldSettingsList.get(i).getControlType();
                    // Only text-like controls (Text, CUSTOMGROUP, Number, List) have an EditText
                    // `field_value` to configure. Other control types are skipped, but `i` still
                    // advances.
                    if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number") || controlType.equals("List")) {

                        // The flag is read before it is flipped. Starting from false, the fields
                        // get setShowSoftInputOnFocus(true), the flag becomes true and the active
                        // icon is drawn. A second tap reverses all three.
                        if (keyboard) {
                            //now the keyboard will be hidden and only be shown when edittext is pressed
                            ((EditText) v_field.findViewById(R.id.field_value)).setShowSoftInputOnFocus(false);

                        } else {
                            //now, the keyboard will be shown whenever EditText is focused (regardless of edittext is pressed or not)
                            ((EditText) v_field.findViewById(R.id.field_value)).setShowSoftInputOnFocus(true);
                        }
                    }
                    i++;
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
                Intent intent = new Intent(context, ScannerScreen.class);
                // Request code 3 identifies this camera scan when `ScannerScreen` returns its
                // result to the activity.
                startActivityForResult(intent, Helper.SCANNER_RESPONE);
            }
        });

        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedField();
            }
        });

        search_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A second tap while a filter is active clears the search text and value and
                // reloads the full scanned list. A first tap filters by the trimmed text.
                if (searchingFlag) {
                    searchingFlag = false;
                    search_image_button.setImageResource(R.drawable.icon_back);
                    search_editText.setText("");
                    search_editText.requestFocus();
                    searchValue = "";
                    updateScannedList();

                } else {
                    searchValue = search_editText.getText().toString().trim();

                    // A blank or whitespace-only entry shows the empty alert and leaves
                    // `searchingFlag` false, so no filter is applied.
                    if (searchValue.isEmpty()) {
                        AppAlerts.ShowEmptyAlert(context);
                    } else {
                        searchingFlag = true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        searchScannedList(searchValue);
                    }
                }
            }
        });
    }

    /**
     * Checks the mandatory fixed header fields, then moves to the detail panel according to
     * `sc_type`. The first empty mandatory field stops the method: it shows an alert, focuses that
     * field and returns without changing the panels or `fixed_header_saved`.
     */
    public void saveFixedHeaders() {
        String value;
        EditText field;
        int fieldPosition = 0;
        // Fields whose category is not exactly "Fixed Header" are skipped. They are checked
        // elsewhere.
        for (ScanFieldSettings field_settings : scanFieldSettingsList) {
            if (!field_settings.getFieldCategory().equals("Fixed Header")) {

                continue;
            }
            // `indexOf` returns the first equal entry, so the matching view is correct only when
            // the settings entries are distinct. After the loop the variable holds the index of
            // the last fixed header field, or 0 if there is none.
            fieldPosition = scanFieldSettingsList.indexOf(field_settings);
            View v = views.get(fieldPosition);
            String controlType = field_settings.getControlType();
            // Only Number, Text and CUSTOMGROUP fields are checked for emptiness. Other control
            // types pass whatever they hold.
            switch (controlType) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    field = v.findViewById(R.id.field_value);
                    value = field.getText().toString().trim();

                    // Values are trimmed before the check, so a mandatory field holding only
                    // spaces counts as empty.
                    if (field_settings.getMandatory() && value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, field_settings.getFieldLabel());
                        scanningMethods.requestFocus(field);
                        return;
                    }
                    break;

            }

        }

        // below switch statement will check state of sc_type and accordingly it will set visibilities of next and previous button in details screen
        // if next button is present( details layout --> optional layout )
        // if previous button is present ( details layout --> Fixed headers layout )
        switch (sc_type) {
            case "110":
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.GONE);
                state = "Detail";
                break;

            case "111":
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                break;
        }

        fixed_header_saved = true;

        // Example: for settings [Fixed Header A, Fixed Header B, Detail C], `fieldPosition` ends
        // at 1, and that index is handed to `setFocus`.
        setFocus(fieldPosition);


    }

    /**
     * Loads the task from the "whTask" extra. `mPreferenceHelper` must already be assigned before
     * this runs. Without the "Task" extra the screen is treated as allocated and `Parent_id`
     * becomes the task number; when the extra is false it becomes the job number.
     */
    public void initActivity() {
        whTask = (WHTask) getIntent().getSerializableExtra("whTask");
        allocated = getIntent().getBooleanExtra("Task", true);

        if (allocated) {
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }

        User_id = mPreferenceHelper.getString(Helper.Username);
        // Every entry into the screen opens on the allocated tab.
        updateView("A");
    }

    public void checkIfActivityIsSupported() {
        // The activity function is upper-cased before matching, so "Picking" and "PICKING" are
        // treated alike. Any supported value simply breaks out with nothing else done.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
            case "PICKING":
            case "PICKING MOVEMENT":
            case "DISPATCH":
            case "PACKAGING":
            case "CYCLE COUNT":
                break;
            default:
                // On an unsupported function, the alert's first action calls
                // `updateTaskOpenStatusAndFINISH`, while the second only writes a log line and
                // leaves the screen open.
                View.OnClickListener directView = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTaskOpenStatusAndFINISH();
                    }
                };

                View.OnClickListener backView = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(Helper.TAG, "Activity Not Supported");
                    }
                };

                String directMsg = "\"" + executionHeader.getActFunc() + "\" " + getResources().getString(R.string.act_not_sup) + "\n\nBelow Activity Functions Validations Are Supported\n\nPutaway\nPutaway Movement\nDispatch\nReceiving\nPackaging\nPicking\nPicking Movement";

                AppAlerts.AlertWithTwoCustomAction(context, directMsg, directView, backView);
                break;
        }
    }

    /**
     * Needs `executionHeader`, `whTask` and the four menu items assigned first, because all of
     * them are used without a null check on the rights lookup path.
     */
    public void setUserRights() {
        if (executionHeader != null) {
            activityName.setText(" | " + executionHeader.getActFunc() + " | ");
        }

        UserRights userRights = null;
        // Rights are looked up by the upper-cased activity function name, the same form that
        // `checkIfActivityIsSupported` matches against.
        userRights = appDatabase.userRightsDao().getUserRightsByActivityName(executionHeader.getActFunc().toUpperCase());

        if (userRights != null) {
            save.setVisible(userRights.isSave());
            save_in_queue.setVisible(userRights.isSaveInQueue());
            confirm.setVisible(userRights.isConfirm());
            confirm_in_queue.setVisible(userRights.isConfirmInQueue());
            // Skip needs both the directed-skip right and a directed task. INVISIBLE keeps the
            // button's space in the layout, unlike GONE.
            if (userRights.isDirectedSkip() && whTask.getDirected()) {
                skip_button.setVisibility(View.VISIBLE);
            } else {
                skip_button.setVisibility(View.INVISIBLE);
            }
        } else {
            save.setVisible(false);
            save_in_queue.setVisible(false);
            confirm.setVisible(false);
            confirm_in_queue.setVisible(false);
            skip_button.setVisibility(View.INVISIBLE);
        }

        // The camera button is removed unless the stored preference equals "True", ignoring case.
        // An unset preference counts as not allowed only if `getString` returns a non-null value.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    public void setSubtitle() {
        // The subtitle reads as username followed by the office name in brackets, after the name
        // is passed through `AppMethods.getSubString15`; the whole string is then upper-cased.
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    /**
     * Writes the three tab counters as plain numbers. The `allocated` parameter shadows the
     * boolean field of the same name, so the field is not touched here.
     */
    public void updateCounter(int allocated, int scanned, int completed) {
        allocated_count_text.setText(String.valueOf(allocated));
        scanned_count_text.setText(String.valueOf(scanned));
        completed_count_text.setText(String.valueOf(completed));

        Log.i(Helper.TAG, "updateCounter allocated:  " + allocated);
        Log.i(Helper.TAG, "updateCounter scanned:  " + scanned);
        Log.i(Helper.TAG, "updateCounter completed:  " + completed);
    }

    /**
     * Selects a tab: "A" is allocated, "S" is scanned and "C" is completed. The chosen tab shows
     * its indicator and list and turns its labels greyish brown, while the other two are hidden
     * and turned warm grey. Any other code changes nothing.
     */
    public void updateView(String view) {
        switch (view) {
            case "A":
                allocated_view.setVisibility(View.VISIBLE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.GONE);

                allocated_layout.setVisibility(View.VISIBLE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.GONE);

                allocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));

                allocated_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;

            case "S":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.VISIBLE);
                completed_view.setVisibility(View.GONE);

                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.VISIBLE);
                completed_layout.setVisibility(View.GONE);

                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));

                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;

            case "C":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.VISIBLE);

                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.VISIBLE);

                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.greyish_brown));

                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                break;

        }
    }

    /*
     * Fetches the execution items for one warehouse task from the server and caches them in the local
     * database, so the scanning screen can be configured from them. getExecutionItems builds a GET URL
     * from the current WHTask and sends it on the app-wide Volley queue with the stored access token.
     * When the JSON reply arrives, it clears three tables, builds an ExecutionHeader, and stores each
     * item with its linked quantity units and PPM rows. It then calls setUserRights,
     * checkIfActivityIsSupported and renderScanningConfiguration, in that order. Parse or network
     * failures show an alert whose action calls updateTaskOpenStatusAndFINISH.
     */
    /**
     * Screen activity whose fields are filled by other code before getExecutionItems runs. whTask,
     * BaseURL, appDatabase, mPreferenceHelper, progressDialog and context are all dereferenced in that
     * method without null checks.
     */

    /**
     * Needs whTask and BaseURL set beforehand. The method returns as soon as the request is
     * queued, and all result handling happens later in the Volley callbacks. Every exit path of
     * those callbacks calls progressDialog.dismiss, so the dialog shown here stays up for the
     * whole network round trip.
     */
    public void getExecutionItems() {

        // Shown before any work so the user sees progress while the URL is built and the request
        // runs; the listeners below close it.
        progressDialog.show();
        String url = null;
        String taskType = "";

        // The segment already starts with a slash and the URL adds "/" after SCId before it, so
        // the result holds a double slash, for example ".../S3//task".
        if (allocated) taskType = "/task";
        else
            taskType = "/workflow";


        // Trimmed so leading or trailing spaces in the group name never reach the query string; a
        // null group name would throw here, before the try block.
        String actName = whTask.getGrpNm().trim();

        // Worked example with BaseURL+Helper.ExecutionItem as prefix, PriWFStepInsId "P1",
        // WFStepInsId "W2", SCId "S3", allocated false and group name " Put Away ": prefix +
        // "P1/W2/S3//workflow?actNm=Put+Away", since URLEncoder turns a space into "+".
        try {
            url = BaseURL + Helper.ExecutionItem +
                    whTask.getPriWFStepInsId() + "/" +
                    whTask.getWFStepInsId() + "/" +
                    whTask.getSCId() + "/" +
                    taskType +
                    "?actNm=" +
                    URLEncoder.encode(actName, "utf-8");

        } catch (UnsupportedEncodingException e) {
            // "utf-8" is a charset every Java platform must support, so this branch is not reached
            // in practice; url would then stay null.
            e.printStackTrace();
        }

        // Saves the exact URL under the preference key "EIURL", so it outlives this request.
        mPreferenceHelper.addString("EIURL", url);
        LoggerUtil.i(TAG, "getExecutionItems URL: " + url);
        // Helper.ACTIVITY_DETAILS is a shared static string. The first line assigns rather than
        // appends, so details from an earlier task are discarded before this task's fields and URL
        // are added. The trailing "Cause" banner is left open for an exception text to be appended
        // on failure.
        Helper.ACTIVITY_DETAILS = "Task details\n";
        Helper.ACTIVITY_DETAILS += "\nTaskNo : " + whTask.getTaskNo();
        Helper.ACTIVITY_DETAILS += "\nJobNo : " + whTask.getJobNo();
        Helper.ACTIVITY_DETAILS += "\nActivityName : " + whTask.getActivityName();
        Helper.ACTIVITY_DETAILS += "\nSCId : " + whTask.getSCId();
        Helper.ACTIVITY_DETAILS += "\ngetExecutionItems URL : " + url;
        Helper.ACTIVITY_DETAILS += "\n\n\nCause : \n ======= \n";

        // GET request with a String body. The success listener parses the whole reply; the error
        // listener maps Volley errors to a message; getHeaders adds authorization.
        StringRequest getExecutionItems = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any malformed reply, or a missing required key, throws JSONException
                            // and lands in the catch below, which shows the parsing-error alert
                            // instead of rendering.
                            JSONObject jsonObject = new JSONObject(response);
                            LoggerUtil.i(TAG, "getExecutionItems Response  :  " + jsonObject.toString(2));

                            // Both keys are required; the array key is spelled
                            // "ExecutionItemDeail" exactly as the server sends it, and renaming it
                            // here would make every reply fail to parse.
                            JSONArray ExecutionItems = jsonObject.getJSONArray("ExecutionItemDeail");
                            JSONObject Header = jsonObject.getJSONObject("Header");

                            List<ExecutionItems> executionItemsList = new ArrayList<>();

                            // All three tables are emptied before any insert, so the cache only
                            // ever holds the current task's items. If parsing fails later, the
                            // tables stay cleared and no execution items are inserted. Unit and
                            // PPM rows written for earlier items in the loop remain.
                            appDatabase.executionItemsDao().clear();
                            appDatabase.ppmDao().clear();
                            appDatabase.linkedQuantityUoMDao().clear();

                            // A fresh header object replaces any previous one. Every getString,
                            // getBoolean and getInt below is mandatory, so a reply without any one
                            // of these keys aborts the whole parse.
                            executionHeader = new ExecutionHeader();
                            executionHeader.setActNm(Header.getString("ActNm"));
                            executionHeader.setActFunc(Header.getString("ActFunc"));
                            executionHeader.setActvStgy(Header.getString("ActvStgy"));
                            executionHeader.setCapRForDscrp(Header.getBoolean("IsCapRForDscrp"));
                            executionHeader.setTaskNo(Header.getString("TaskNo"));
                            executionHeader.setJobNo(Header.getString("JobNo"));
                            executionHeader.setWorkflowStepInstanceId(Header.getString("WorkflowStepInstanceId"));
                            // getInt converts a numeric string or a double as well, so "5" and 5.0
                            // both yield 5.
                            executionHeader.setExcessQtyTollerance(Header.getInt("ExcessQtyTollerance"));
                            executionHeader.setAllowOverrideLocation(Header.getBoolean("AllowOverrideLocation"));
                            executionHeader.setCheckForDuplicatePallet(Header.getBoolean("CheckForDuplicatePallet"));
                            executionHeader.setCheckForDuplicateSerialNo(Header.getBoolean("CheckForDuplicateSerialNo"));
                            executionHeader.setIsbatchcontrolidExists(Header.getBoolean("IsbatchcontrolidExists"));//  batch control is allow on IsbatchcontrolidExists
                            // The only optional header flag: when the key is absent, the header
                            // keeps whatever default ExecutionHeader gives it.
                            if (Header.has("AllowOverrideSuggestPick")) {
                                executionHeader.setAllowOverrideSuggestPick(Header.getBoolean("AllowOverrideSuggestPick"));
                            }


                            // With an empty array the loop is skipped, yet the code still inserts
                            // an empty list, builds the header and renders the screen.
                            if (ExecutionItems.length() > 0) {
                                for (int j = 0; j < ExecutionItems.length(); j++) {

                                    // Each item field is copied only when its key is present, so
                                    // absent keys leave the model's defaults. A key present with
                                    // JSON null passes has(); getString then yields the text
                                    // "null", and getBoolean or getInt throw, ending the parse.
                                    ExecutionItems executionItems = new ExecutionItems();

                                    // Identifier-like values such as Id, codes, package, batch,
                                    // serial and location fields are trimmed before storage so
                                    // scans can compare them exactly. Free-text and quantity
                                    // fields such as Desc or Qty are stored as received.
                                    if (ExecutionItems.getJSONObject(j).has("Id")) executionItems.setId(ExecutionItems.getJSONObject(j).getString("Id").trim());
                                    if (ExecutionItems.getJSONObject(j).has("Desc")) executionItems.setDesc(ExecutionItems.getJSONObject(j).getString("Desc"));
                                    if (ExecutionItems.getJSONObject(j).has("VehNo")) executionItems.setVehNo(ExecutionItems.getJSONObject(j).getString("VehNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("PRCd")) executionItems.setPRCd(ExecutionItems.getJSONObject(j).getString("PRCd").trim());
                                    // Quantity, weight and volume arrive as strings and are stored
                                    // unconverted; the unit IDs beside them carry which unit each
                                    // number is in.
                                    if (ExecutionItems.getJSONObject(j).has("Qty")) executionItems.setQty(ExecutionItems.getJSONObject(j).getString("Qty"));
                                    if (ExecutionItems.getJSONObject(j).has("QtyU")) executionItems.setQtyU(ExecutionItems.getJSONObject(j).getString("QtyU"));
                                    if (ExecutionItems.getJSONObject(j).has("QtyUId")) executionItems.setQtyUId(ExecutionItems.getJSONObject(j).getString("QtyUId"));
                                    if (ExecutionItems.getJSONObject(j).has("NWt")) executionItems.setNWt(ExecutionItems.getJSONObject(j).getString("NWt"));
                                    if (ExecutionItems.getJSONObject(j).has("GWt")) executionItems.setGWt(ExecutionItems.getJSONObject(j).getString("GWt"));
                                    if (ExecutionItems.getJSONObject(j).has("WtU")) executionItems.setWtU(ExecutionItems.getJSONObject(j).getString("WtU"));
                                    if (ExecutionItems.getJSONObject(j).has("WtUId")) executionItems.setWtUId(ExecutionItems.getJSONObject(j).getString("WtUId"));
                                    if (ExecutionItems.getJSONObject(j).has("Vol")) executionItems.setVol(ExecutionItems.getJSONObject(j).getString("Vol"));
                                    if (ExecutionItems.getJSONObject(j).has("VolU")) executionItems.setVolU(ExecutionItems.getJSONObject(j).getString("VolU"));
                                    if (ExecutionItems.getJSONObject(j).has("VolUId")) executionItems.setVolUId(ExecutionItems.getJSONObject(j).getString("VolUId"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgId")) executionItems.setPkgId(ExecutionItems.getJSONObject(j).getString("PkgId").trim());
                                    if (ExecutionItems.getJSONObject(j).has("ToPkgId")) executionItems.setToPkgId(ExecutionItems.getJSONObject(j).getString("ToPkgId").trim());
                                    if (ExecutionItems.getJSONObject(j).has("BNo")) executionItems.setBNo(ExecutionItems.getJSONObject(j).getString("BNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("MfDt")) executionItems.setMfDt(ExecutionItems.getJSONObject(j).getString("MfDt"));
                                    if (ExecutionItems.getJSONObject(j).has("ExDt")) executionItems.setExDt(ExecutionItems.getJSONObject(j).getString("ExDt"));
                                    if (ExecutionItems.getJSONObject(j).has("SrNo")) executionItems.setSrNo(ExecutionItems.getJSONObject(j).getString("SrNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("LotNo")) executionItems.setLotNo(ExecutionItems.getJSONObject(j).getString("LotNo").trim());
                                    // Boolean flags use getBoolean, which accepts true or false,
                                    // or the strings "true" and "false" in any case. Any other
                                    // value throws and aborts the whole reply.
                                    if (ExecutionItems.getJSONObject(j).has("IsDmg")) executionItems.setDmg(ExecutionItems.getJSONObject(j).getBoolean("IsDmg"));
                                    if (ExecutionItems.getJSONObject(j).has("OnHo")) executionItems.setOnHo(ExecutionItems.getJSONObject(j).getBoolean("OnHo"));
                                    if (ExecutionItems.getJSONObject(j).has("DmgRCd")) executionItems.setDmgRCd(ExecutionItems.getJSONObject(j).getString("DmgRCd"));
                                    if (ExecutionItems.getJSONObject(j).has("DmgRCdId")) executionItems.setDmgRCdId(ExecutionItems.getJSONObject(j).getString("DmgRCdId"));
                                    if (ExecutionItems.getJSONObject(j).has("DmgRmks")) executionItems.setDmgRmks(ExecutionItems.getJSONObject(j).getString("DmgRmks"));
                                    if (ExecutionItems.getJSONObject(j).has("FrLoc")) executionItems.setFrLoc(ExecutionItems.getJSONObject(j).getString("FrLoc").trim());
                                    // ToLoc is stored untrimmed, unlike FrLoc, so any spacing the
                                    // server sends stays in the destination location.
                                    if (ExecutionItems.getJSONObject(j).has("ToLoc")) executionItems.setToLoc(ExecutionItems.getJSONObject(j).getString("ToLoc"));
                                    if (ExecutionItems.getJSONObject(j).has("StgCompl")) executionItems.setStgCompl(ExecutionItems.getJSONObject(j).getString("StgCompl"));
                                    if (ExecutionItems.getJSONObject(j).has("ActQty")) executionItems.setActQty(ExecutionItems.getJSONObject(j).getString("ActQty"));
                                    if (ExecutionItems.getJSONObject(j).has("EqpNo")) executionItems.setEqpNo(ExecutionItems.getJSONObject(j).getString("EqpNo"));
                                    if (ExecutionItems.getJSONObject(j).has("IsBCtlRq")) executionItems.setBCtlRq(ExecutionItems.getJSONObject(j).getBoolean("IsBCtlRq"));
                                    if (ExecutionItems.getJSONObject(j).has("IsSrNoRq")) executionItems.setSrNoRq(ExecutionItems.getJSONObject(j).getBoolean("IsSrNoRq"));
                                    if (ExecutionItems.getJSONObject(j).has("IsBCtlMfDtRq")) executionItems.setBCtlMfDtRq(ExecutionItems.getJSONObject(j).getBoolean("IsBCtlMfDtRq"));
                                    if (ExecutionItems.getJSONObject(j).has("IsBCtlExDtRq")) executionItems.setBCtlExDtRq(ExecutionItems.getJSONObject(j).getBoolean("IsBCtlExDtRq"));
                                    if (ExecutionItems.getJSONObject(j).has("EANNo")) executionItems.setEANNo(ExecutionItems.getJSONObject(j).getString("EANNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("UPCNo")) executionItems.setUPCNo(ExecutionItems.getJSONObject(j).getString("UPCNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("BCode")) executionItems.setBCode(ExecutionItems.getJSONObject(j).getString("BCode").trim());
                                    if (ExecutionItems.getJSONObject(j).has("PONo")) executionItems.setPONo(ExecutionItems.getJSONObject(j).getString("PONo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("VrBCode")) executionItems.setVrBCode(ExecutionItems.getJSONObject(j).getString("VrBCode").trim());
                                    if (ExecutionItems.getJSONObject(j).has("IsPR")) executionItems.setPR(ExecutionItems.getJSONObject(j).getBoolean("IsPR"));
                                    if (ExecutionItems.getJSONObject(j).has("AssPRCdId")) executionItems.setAssPRCdId(ExecutionItems.getJSONObject(j).getString("AssPRCdId"));
                                    if (ExecutionItems.getJSONObject(j).has("AssPRCd")) executionItems.setAssPRCd(ExecutionItems.getJSONObject(j).getString("AssPRCd"));
                                    // BOMFctr and RowNo are read as ints; a fractional value such
                                    // as 2.7 is truncated to 2 by getInt.
                                    if (ExecutionItems.getJSONObject(j).has("BOMFctr")) executionItems.setBOMFctr(ExecutionItems.getJSONObject(j).getInt("BOMFctr"));
                                    if (ExecutionItems.getJSONObject(j).has("BOMGrpId")) executionItems.setBOMGrpId(ExecutionItems.getJSONObject(j).getString("BOMGrpId"));
                                    if (ExecutionItems.getJSONObject(j).has("AlwKit")) executionItems.setAlwKit(ExecutionItems.getJSONObject(j).getBoolean("AlwKit"));
                                    if (ExecutionItems.getJSONObject(j).has("RCd")) executionItems.setRCd(ExecutionItems.getJSONObject(j).getString("RCd"));
                                    if (ExecutionItems.getJSONObject(j).has("RId")) executionItems.setRId(ExecutionItems.getJSONObject(j).getString("RId"));
                                    if (ExecutionItems.getJSONObject(j).has("Rmk")) executionItems.setRmk(ExecutionItems.getJSONObject(j).getString("Rmk"));
                                    if (ExecutionItems.getJSONObject(j).has("RowNo")) executionItems.setRowNo(ExecutionItems.getJSONObject(j).getInt("RowNo"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgTy")) executionItems.setPkgTy(ExecutionItems.getJSONObject(j).getString("PkgTy"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgTyId")) executionItems.setPkgTyId(ExecutionItems.getJSONObject(j).getString("PkgTyId"));
                                    if (ExecutionItems.getJSONObject(j).has("GrpId")) executionItems.setGrpId(ExecutionItems.getJSONObject(j).getString("GrpId"));
                                    if (ExecutionItems.getJSONObject(j).has("IsCrdk")) executionItems.setIsCrdk(ExecutionItems.getJSONObject(j).getString("IsCrdk"));
                                    if (ExecutionItems.getJSONObject(j).has("CrdkJobNo")) executionItems.setCrdkJobNo(ExecutionItems.getJSONObject(j).getString("CrdkJobNo"));
                                    if (ExecutionItems.getJSONObject(j).has("IsOprCrdk")) executionItems.setOprCrdk(ExecutionItems.getJSONObject(j).getBoolean("IsOprCrdk"));
                                    if (ExecutionItems.getJSONObject(j).has("IsOprCrdkTgt")) executionItems.setOprCrdkTgt(ExecutionItems.getJSONObject(j).getBoolean("IsOprCrdkTgt"));
                                    if (ExecutionItems.getJSONObject(j).has("IsOprCrdkSrc")) executionItems.setOprCrdkSrc(ExecutionItems.getJSONObject(j).getBoolean("IsOprCrdkSrc"));
                                    // The key starts with a lower-case "s" here, so it must match
                                    // that exact case in the reply.
                                    if (ExecutionItems.getJSONObject(j).has("skipAlwMixBAlr")) executionItems.setSkipAlwMixBAlr(ExecutionItems.getJSONObject(j).getBoolean("skipAlwMixBAlr"));
                                    if (ExecutionItems.getJSONObject(j).has("InvCtg")) executionItems.setInvCtg(ExecutionItems.getJSONObject(j).getString("InvCtg"));
                                    if (ExecutionItems.getJSONObject(j).has("InvCtgId")) executionItems.setInvCtgId(ExecutionItems.getJSONObject(j).getString("InvCtgId"));
                                    if (ExecutionItems.getJSONObject(j).has("HoRCd")) executionItems.setHoRCd(ExecutionItems.getJSONObject(j).getString("HoRCd"));
                                    if (ExecutionItems.getJSONObject(j).has("HoRmk")) executionItems.setHoRmk(ExecutionItems.getJSONObject(j).getString("HoRmk"));
                                    if (ExecutionItems.getJSONObject(j).has("InvMrk")) executionItems.setInvMrk(ExecutionItems.getJSONObject(j).getString("InvMrk").trim());
                                    if (ExecutionItems.getJSONObject(j).has("InvMrkId")) executionItems.setInvMrkId(ExecutionItems.getJSONObject(j).getString("InvMrkId").trim());
                                    if (ExecutionItems.getJSONObject(j).has("Grade")) executionItems.setGrade(ExecutionItems.getJSONObject(j).getString("Grade"));
                                    if (ExecutionItems.getJSONObject(j).has("InvoNo")) executionItems.setInvoNo(ExecutionItems.getJSONObject(j).getString("InvoNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("ActionMode")) executionItems.setActionMode(ExecutionItems.getJSONObject(j).getString("ActionMode"));
                                    if (ExecutionItems.getJSONObject(j).has("InventoryType")) executionItems.setInventoryType(ExecutionItems.getJSONObject(j).getString("InventoryType"));
                                    if (ExecutionItems.getJSONObject(j).has("isLeaf")) executionItems.setLeaf(ExecutionItems.getJSONObject(j).getBoolean("isLeaf"));
                                    if (ExecutionItems.getJSONObject(j).has("SequenceNo")) executionItems.setSequenceNo(ExecutionItems.getJSONObject(j).getString("SequenceNo"));
                                    if (ExecutionItems.getJSONObject(j).has("WorkflowItem")) executionItems.setWorkflowItem(ExecutionItems.getJSONObject(j).getString("WorkflowItem"));
                                    if (ExecutionItems.getJSONObject(j).has("AlwMixPrd")) executionItems.setAlwMixPrd(ExecutionItems.getJSONObject(j).getBoolean("AlwMixPrd"));
                                    if (ExecutionItems.getJSONObject(j).has("AlwMixB")) executionItems.setAlwMixB(ExecutionItems.getJSONObject(j).getBoolean("AlwMixB"));
                                    if (ExecutionItems.getJSONObject(j).has("PltPos")) executionItems.setPltPos(ExecutionItems.getJSONObject(j).getString("PltPos"));
                                    // Per-unit weights, volume and package measures are read as
                                    // doubles, unlike the string quantities above.
                                    if (ExecutionItems.getJSONObject(j).has("UNWt")) executionItems.setUNWt(ExecutionItems.getJSONObject(j).getDouble("UNWt"));
                                    if (ExecutionItems.getJSONObject(j).has("UGWt")) executionItems.setUGWt(ExecutionItems.getJSONObject(j).getDouble("UGWt"));
                                    if (ExecutionItems.getJSONObject(j).has("UVol")) executionItems.setUVol(ExecutionItems.getJSONObject(j).getDouble("UVol"));

                                    if (ExecutionItems.getJSONObject(j).has("BLNo")) executionItems.setBLNo(ExecutionItems.getJSONObject(j).getString("BLNo"));
                                    if (ExecutionItems.getJSONObject(j).has("ExEntNo")) executionItems.setExEntNo(ExecutionItems.getJSONObject(j).getString("ExEntNo"));
                                    if (ExecutionItems.getJSONObject(j).has("ImEntNo")) executionItems.setImEntNo(ExecutionItems.getJSONObject(j).getString("ImEntNo"));


                                    if (ExecutionItems.getJSONObject(j).has("Tempr")) executionItems.setTempr(ExecutionItems.getJSONObject(j).getString("Tempr"));
                                    if (ExecutionItems.getJSONObject(j).has("BRCode")) executionItems.setBRCode(ExecutionItems.getJSONObject(j).getString("BRCode").trim());
                                    if (ExecutionItems.getJSONObject(j).has("JobNo")) executionItems.setJobNo(ExecutionItems.getJSONObject(j).getString("JobNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("FrPkgId")) executionItems.setFrPkgId(ExecutionItems.getJSONObject(j).getString("FrPkgId"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgGWt")) executionItems.setPkgGWt(ExecutionItems.getJSONObject(j).getDouble("PkgGWt"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgVol")) executionItems.setPkgVol(ExecutionItems.getJSONObject(j).getDouble("PkgVol"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgWt")) executionItems.setPkgWt(ExecutionItems.getJSONObject(j).getDouble("PkgWt"));

                                    // Last field copied; the item is complete from here and its Id
                                    // is what the child rows below link to.
                                    if (ExecutionItems.getJSONObject(j).has("ClientId")) executionItems.setClientId(ExecutionItems.getJSONObject(j).getString("ClientId").trim());

                                    Log.e(Helper.TAG, "getExecutionItem ID : " + executionItems.getId());

                                    // Items are only collected here; the whole list is inserted in
                                    // one call after the loop, while child rows are inserted per
                                    // item inside it.
                                    executionItemsList.add(executionItems);


                                    // Empty arrays are defaults so that items without "PPM" or
                                    // "LinkedQuantityUoMs" keys skip both child blocks below.
                                    JSONArray arr = new JSONArray();
                                    JSONArray UOMarr = new JSONArray();
                                    if (ExecutionItems.getJSONObject(j).has("PPM")) arr = ExecutionItems.getJSONObject(j).getJSONArray("PPM");
                                    if (ExecutionItems.getJSONObject(j).has("LinkedQuantityUoMs")) UOMarr = ExecutionItems.getJSONObject(j).getJSONArray("LinkedQuantityUoMs");

                                    if (UOMarr.length() > 0) {
                                        List<LinkedQuantityUoM> linkedQuantityUoMList = new ArrayList<>();

                                        // Each unit row links to its parent through
                                        // executionItems.getId(); two items with the same Id would
                                        // share the same set of unit rows.
                                        for (int i = 0; i < UOMarr.length(); i++) {
                                            LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();
                                            linkedQuantityUoM.setExecutionItems_id(executionItems.getId());
                                            // The unit entry's "Id" is stored through setName, and
                                            // "Text" and "Value" are kept as strings.
                                            if (UOMarr.getJSONObject(i).has("Id")) linkedQuantityUoM.setName(UOMarr.getJSONObject(i).getString("Id"));
                                            if (UOMarr.getJSONObject(i).has("Text")) linkedQuantityUoM.setText(UOMarr.getJSONObject(i).getString("Text"));
                                            if (UOMarr.getJSONObject(i).has("Value")) linkedQuantityUoM.setValue(UOMarr.getJSONObject(i).getString("Value"));

                                            linkedQuantityUoMList.add(linkedQuantityUoM);
                                        }

                                        // Inserted once per item that has units, so an item with
                                        // three units adds one batch of three rows.
                                        appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMList);
                                    }


                                    if (arr.length() > 0) {
                                        List<PPM> ppmList = new ArrayList<>();

                                        // Each PPM row gets a new random UUID as its own key, so
                                        // the same reply loaded twice yields rows with different
                                        // IDs. Like the unit rows, it links back to the parent
                                        // through the item's Id.
                                        for (int i = 0; i < arr.length(); i++) {
                                            PPM ppm = new PPM();
                                            ppm.setId(AppMethods.randomUUID());
                                            ppm.setExecutionItems_id(executionItems.getId());
                                            if (arr.getJSONObject(i).has("OfId")) ppm.setOfId(arr.getJSONObject(i).getString("OfId"));
                                            if (arr.getJSONObject(i).has("OutPkgUId")) ppm.setOutPkgUId(arr.getJSONObject(i).getString("OutPkgUId"));
                                            // MxPayL, SrNo and Qty are ints, MxVol is a double,
                                            // and the unit fields are strings.
                                            if (arr.getJSONObject(i).has("MxPayL")) ppm.setMxPayL(arr.getJSONObject(i).getInt("MxPayL"));
                                            if (arr.getJSONObject(i).has("MxPayLUId")) ppm.setMxPayLUId(arr.getJSONObject(i).getString("MxPayLUId"));
                                            if (arr.getJSONObject(i).has("MxVol")) ppm.setMxVol(arr.getJSONObject(i).getDouble("MxVol"));
                                            if (arr.getJSONObject(i).has("MxVolUId")) ppm.setMxVolUId(arr.getJSONObject(i).getString("MxVolUId"));
                                            if (arr.getJSONObject(i).has("SrNo")) ppm.setSrNo(arr.getJSONObject(i).getInt("SrNo"));
                                            if (arr.getJSONObject(i).has("PkgUId")) ppm.setPkgUId(arr.getJSONObject(i).getString("PkgUId"));
                                            if (arr.getJSONObject(i).has("PRId")) ppm.setPRId(arr.getJSONObject(i).getString("PRId"));
                                            else ppm.setPRId("");
                                            if (arr.getJSONObject(i).has("PRUId")) ppm.setPRUId(arr.getJSONObject(i).getString("PRUId"));
                                            if (arr.getJSONObject(i).has("Qty")) ppm.setQty(arr.getJSONObject(i).getInt("Qty"));
                                            if (arr.getJSONObject(i).has("PPMGrpId")) ppm.setPPMGrpId(arr.getJSONObject(i).getString("PPMGrpId"));
                                            if (arr.getJSONObject(i).has("DontAlwMixB")) ppm.setDontAlwMixB(arr.getJSONObject(i).getBoolean("DontAlwMixB"));

                                            ppmList.add(ppm);
                                        }

                                        // One batch insert per item that has PPM entries.
                                        appDatabase.ppmDao().insert(ppmList);
                                    }
                                }
                            }

                            // Runs after every child row has been written, so by the time the
                            // screen is configured, each stored item's units and PPM rows are
                            // already present.
                            appDatabase.executionItemsDao().insert(executionItemsList);

                            // Called only after a fully parsed reply and in this fixed order; none
                            // of them run when parsing fails.
                            setUserRights();
                            checkIfActivityIsSupported();

                            renderScanningConfiguration();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The task details gathered earlier end with the "Cause" banner, so
                            // appending the exception text completes the report shown to the user.
                            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
                            progressDialog.dismiss();
                            // Whichever button closes the alert, the same action runs, and the
                            // screen proceeds to updateTaskOpenStatusAndFINISH.
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateTaskOpenStatusAndFINISH();
                                }
                            };
                            String logMsg = getResources().getString(R.string.parsing_error_logs);
                            String msg = getResources().getString(R.string.parsing_error);
                            // Shows the parsing-error message with an option to send STACKTRACE as
                            // a log.
                            AppAlerts.SendLogAlert(context, msg, onClickListener, logMsg, STACKTRACE);
                        }
                        // Runs after both the success path and the catch, so the dialog is
                        // dismissed once the reply has been handled either way.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // statusCode stays 0 unless the error is a ClientError, and it is used only in the
                // log line below.
                String result;
                int statusCode = 0;

                // Default message for every error type; it is replaced below only when a server
                // error body carries a readable "Message".
                result = AppMethods.GetErrorMessage(context, error);
                String message;
                // ClientError is Volley's type for 4xx responses; its code is read straight from
                // networkResponse.
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                // For 5xx responses, the body is decoded with the platform default charset and
                // parsed as JSON. Example: a body of {"Message":"Task locked"} makes the alert
                // read "Task locked". A body that is not JSON, or that lacks "Message", keeps the
                // generic text from GetErrorMessage.
                if (error instanceof ServerError) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, " jsonError: " + jsonError);
                        try {
                            JSONObject errorMessage = new JSONObject(jsonError);
                            result = errorMessage.getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.i(TAG, "getExecutionItems Error: " + result);
                LoggerUtil.i(TAG, "getExecutionItems statusCode: " + statusCode);
                // Failure always ends in the same action as a parse error, so the user cannot stay
                // on a screen with no items loaded.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTaskOpenStatusAndFINISH();
                    }
                };
                message = result;
                // Shows the resolved message in an alert; dismissal of the progress dialog follows
                // on this path as well.
                AppAlerts.ShowAlertOnAPIErrorWithCustomAction(context, message, onClickListener);
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Replaces Volley's default headers with a map holding only the authorization
                // entry.
                Map<String, String> headers = new HashMap<>();
                // Built from two stored preferences joined by one space, token type first and
                // token second. A missing preference would leave that part of the header empty or
                // unexpected, and the request then goes out with an unusable token.
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }
        };
        LoggerUtil.i(TAG, "getExecutionItems Request: " + getExecutionItems);
        // Tagged "getExecutionItems" on the app-wide queue, so the request can be found or
        // cancelled by that tag.
        App.getInstance().addToRequestQueue(getExecutionItems,
                "getExecutionItems");
        // 90 000 ms gives the server up to 90 seconds per attempt.
        int socketTimeout = 90000;
        // A retry count of 0 means one attempt only: a timeout goes straight to onErrorResponse.
        // The backoff multiplier has no effect with no retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getExecutionItems.setRetryPolicy(policy);
    }

    /*
     * Loads the scanning configuration of the current warehouse task from the local database and sets
     * up the screen to match it. renderScanningConfiguration copies the three section counts and turns
     * them into a three-digit code through setScanningConfigurationType. It then shows the matching
     * layout and sets the starting state before calling the field-rendering, count and focus methods.
     * If no configuration exists, or every count is zero, a blocking alert closes the activity.
     * whTask, appDatabase, context and the layout and arrow views must all be set before rendering
     * starts.
     */

    /**
     * Reads the configuration for the task, picks the starting layout from the section code, then
     * renders fields and refreshes counts and focus.
     */
    public void renderScanningConfiguration(){
        ScanningConfiguration_id = whTask.getSCId();
        LoggerUtil.i(TAG,"ScanningConfiguration_id :  "+ScanningConfiguration_id);
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if(scanningConfiguration !=null){
            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();

            // For example, counts 0, 0 and 0 add up to zero and lead to the alert instead of
            // rendering.
            if((fixed_header_count+header_detail_count+option_detail_count)==0) {
                noScanningConfigurationMessage();
            }else{
                // The field list is loaded before the switch and the calls below, so they work
                // from this configuration's fields.
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
                setScanningConfigurationType();

                // Only four codes have a case; others, such as "100" or "001", leave visibility
                // and state untouched.
                switch (sc_type) {
                    // Both codes that include a fixed header start on the fixed header with both
                    // arrows hidden.
                    case "111": //fixed_header_detail_options
                        fixed_header_layout.setVisibility(VISIBLE);
                        details_layout.setVisibility(GONE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        next_image_button.setVisibility(GONE);
                        state = "Fixed";
                        break;
                    case "110": //fixed_header_details
                        fixed_header_layout.setVisibility(VISIBLE);
                        details_layout.setVisibility(GONE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        next_image_button.setVisibility(GONE);
                        state = "Fixed";
                        break;
                    case "010": //details
                        fixed_header_layout.setVisibility(GONE);
                        details_layout.setVisibility(VISIBLE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        next_image_button.setVisibility(GONE);
                        state = "Detail";
                        break;
                    case "011": //details_options
                        fixed_header_layout.setVisibility(GONE);
                        details_layout.setVisibility(VISIBLE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        // The next arrow is shown because an options section follows the details.
                        next_image_button.setVisibility(VISIBLE);
                        state = "Detail";
                        break;
                }

                // These run only after visibility and state are set, so they see the chosen
                // starting section.
                renderDynamicFields();
                updateScannedCount();
                updateCompletedCount();
                setFocusPerState();
            }
        }else{
            noScanningConfigurationMessage();
        }
    }

    /**
     * Hides every section and shows an OK-only alert; since it can't be cancelled, OK is the only
     * way out, and it ends the screen.
     */
    public void noScanningConfigurationMessage(){
        fixed_header_layout.setVisibility(GONE);
        details_layout.setVisibility(GONE);
        optional_layout.setVisibility(GONE);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        text_cancel.setVisibility(GONE);

        title.setText(getResources().getString(R.string.alert_title));
        subTitle.setText(getResources().getString(R.string.sc_not_available));

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
               // Closes the activity because there is no usable configuration to scan against.
               WHScanningScreen.this.finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Same blocking alert as noScanningConfigurationMessage, but with the incorrect-configuration
     * text.
     */
    public void incorrectScanningConfigurationMessage(){
        fixed_header_layout.setVisibility(GONE);
        details_layout.setVisibility(GONE);
        optional_layout.setVisibility(GONE);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        text_cancel.setVisibility(GONE);

        title.setText(getResources().getString(R.string.alert_title));
        subTitle.setText(getResources().getString(R.string.sc_incorrect));

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
               WHScanningScreen.this.finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the code one character at a time from the counts: for example, counts 2, 0 and 3 give
     * "1", then "10", then "101".
     */
    public void setScanningConfigurationType(){
        if(fixed_header_count==0){
            sc_type = "0";
        }else{
            sc_type = "1";
        }

        if(header_detail_count==0){
            sc_type = sc_type+"0";
        }else{
            sc_type = sc_type+"1";
        }

        if(option_detail_count==0){
            sc_type = sc_type+"0";
        }else{
            sc_type = sc_type+"1";
        }

        LoggerUtil.i(TAG,"ScanningConfiguration TYPE: "+sc_type);

    }

    /*
     * Builds a warehouse scanning form at run time from a list of field settings and wires the
     * listeners that drive scanning. renderDynamicFields walks scanFieldSettingsList in order. For
     * each entry it inflates a row layout chosen by control type, then sets the label, default value,
     * length limit, hint and hidden flag, and hands the row to addView under its field category. When
     * a user leaves a field, the field runs checkProductCode, and the field flagged as last compare
     * field also runs autoPopulateFields. An editor action on the last field clicks next_button. A
     * CUSTOMGROUP value is split across the child rows that follow it. The listeners share views,
     * scanFieldSettingsList, editTextAfterLc and the collaborators held in fields, so those must be
     * set before rendering.
     */
    /**
     * Holds the state shared between renderDynamicFields and the anonymous listeners it creates; those
     * listeners read the fields when they fire, not when they are created.
     */

    /**
     * Makes one pass over scanFieldSettingsList and does no work per field beyond building and
     * wiring its row. Values appear later through the listeners. A rendered list with no fields
     * adds nothing and goes straight to the directed check.
     */
    public void renderDynamicFields() {
        // Cleared first, so a field chosen in an earlier render cannot become the Done-button
        // target of a List in this one.
        editTextAfterLc = null;
        LayoutInflater inflater = this.getLayoutInflater();
        // Set after a List control so the next editable field can receive focus from its Done button
        boolean lc_edittext = false;
        // The index i feeds the one-based currentIndex of List rows, which the Done button
        // compares with the list size.
        for (int i = 0; i < scanFieldSettingsList.size(); i++)
        {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(i);
            Log.i(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.i(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.i(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            LinearLayout.LayoutParams lparams11;
            LinearLayout.LayoutParams lparams;
            final EditText field_value_list;

            // A one-element holder; only element 0 is set and used, for this row's list view.
            final ExpandableHeightListView[] listView = new ExpandableHeightListView[1];

            // The match is exact and case-sensitive. Any unknown type falls to the default
            // read-only text row, and a null control type throws from the string switch.
            switch (scanFieldSettings.getControlType())
            {
                case "List":
                    // Inflated with no parent, so the layout params are set by hand just after,
                    // with 18 units of bottom margin so rows are spaced apart.
                    View dynamicListview = inflater.inflate(R.layout.dynamic_listview, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicListview.setLayoutParams(lparams);

                    field_value_list = (EditText) dynamicListview.findViewById(R.id.field_value);

                    final TextView field_label_list = (TextView) dynamicListview.findViewById(R.id.field_label);
                    final TextView btnDone = (TextView) dynamicListview.findViewById(R.id.btnDone);
                    final TextView field_label_count = (TextView) dynamicListview.findViewById(R.id.field_label_count);
                    listView[0] = (ExpandableHeightListView) dynamicListview.findViewById(R.id.expandable_listview);
                    // Each List row gets its own backing list, which the adapter below displays
                    // along with the count label it is given.
                    final ArrayList<String> serialNoArraylist = new ArrayList<>();

                    final ListControlAdapter listControlAdapter = new ListControlAdapter(WHScanningScreen.this, serialNoArraylist, field_label_count);
                    listView[0].setAdapter(listControlAdapter);
                    listView[0].setExpanded(true);
                    field_value_list.setOnFocusChangeListener(new View.OnFocusChangeListener()
                    {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                        }
                    });
                    // Any '*' already in the label is removed before one red '*' is added, so a
                    // label of "Serial*" shows as "Serial *" with the star in red.
                    if (scanFieldSettings.getMandatory())
                        field_label_list.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_list.setText(scanFieldSettings.getFieldLabel());
                   // Focusing this field does not open the on-screen keyboard, so its text arrives
                   // through key input rather than typing on screen.
                   field_value_list.setShowSoftInputOnFocus(false);
                    field_value_list.setText(scanFieldSettings.getDefaultValue());
                    // A hidden row is still built, wired and added, only made GONE. It keeps its
                    // slot in the layout and its listeners still work.
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicListview.setVisibility(View.GONE);
                    }
                    final EditText finalField_value = field_value_list;
                    // The one-based position of this List field. It equals
                    // scanFieldSettingsList.size() only when the List is the final field.
                    int currentIndex=i+1;
                    btnDone.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // Done on the final field submits through next_button. Otherwise focus
                            // moves to editTextAfterLc when a later editable field set it, and as
                            // a last resort the list's own input asks to move focus downward.
                            if (currentIndex == scanFieldSettingsList.size())
                            {
                                next_button.callOnClick();
                            }
                                else if(editTextAfterLc!=null){
                                            scanningMethods.requestFocus(editTextAfterLc);

                            }else {
                                    finalField_value.requestFocus(View.FOCUS_DOWN);

                            }
                        }
                    });
                    finalField_value.setOnEditorActionListener(new TextView.OnEditorActionListener()
                    {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                        {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            LoggerUtil.i(Helper.TAG, "Scanned Serial Value :" + finalField_value.getText().toString());

                            // Only these three action ids start serial processing. Any other
                            // action skips straight to returning false.
                            if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                            {
                                // Trimming removes leading and trailing whitespace. An entry of
                                // only spaces therefore becomes empty and is ignored.
                                String holdValue_serialNo = finalField_value.getText().toString().trim();
                                List<String> multipleSerial = new ArrayList<>();
                                String duplicateStr = "";
                                boolean isDuplicate = false;
                                if (holdValue_serialNo != null && !holdValue_serialNo.isEmpty()) {
                                    // Several serials may arrive in one entry separated by any run
                                    // of whitespace. For example, "SN1  SN2\nSN3" gives the three
                                    // tokens SN1, SN2 and SN3.
                                    String[] values = holdValue_serialNo.split("\\s+");
                                    LoggerUtil.i(Helper.TAG, "Scanned Serial numbers count:" + values.length);

                                    for (int j = 0; j < values.length; j++) {
                                        if (!values[j].isEmpty()) {
                                            duplicateStr = values[j];

                                            // A repeat is rejected only when the configuration
                                            // demands unique serials, and the loop stops at the
                                            // first repeat. Without that flag, "SN1 SN2 SN1" is
                                            // passed on as SN1, SN2, SN1.
                                            if (multipleSerial.contains(duplicateStr)) {
                                                if (scanningConfiguration.getCheckUniqueSerialNumber()) {
                                                    isDuplicate = true;
                                                    break;
                                                }
                                            }
                                            multipleSerial.add(duplicateStr);
                                        }
                                    }
                                    // On a repeat, nothing is passed on. The alert names the
                                    // repeated token, for example "SN1", and focus goes back to
                                    // the input so the entry can be corrected.
                                    if (isDuplicate) {
                                        String message = "Serial No. " + duplicateStr + " is duplicate  in enetered value";
                                        AppAlerts.AlertMessage(context, message);
                                        if(field_value_list!=null)
                                        scanningMethods.requestFocus(field_value_list);
                                    } else {
                                        // Only a repeat-free token list reaches
                                        // serialNoValidationForList, together with the adapter and
                                        // input of this row.
                                        serialNoValidationForList(listControlAdapter, finalField_value, multipleSerial);
                                    }
                                }
                            }
                            // Returning false leaves the action unconsumed, so the platform's
                            // default editor handling still runs after this.
                            return false;
                        }
                    });

                    // When a length is set, it caps how many characters the input accepts. A
                    // non-numeric length makes parseInt throw while the form is rendering.
                    String characterLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(characterLength).isEmpty())
                    {
                        int value = Integer.parseInt(characterLength);
                        field_value_list.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value)});
                    }

                    // The format string is shown upper-cased as the placeholder text.
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_list.setHint(scanFieldSettings.getFormat().toUpperCase());

                    addView(scanFieldSettings.getFieldCategory(), dynamicListview);
                    // Marks that the next Text, Number or CUSTOMGROUP field becomes
                    // editTextAfterLc. Boolean, dropdown, Photo, CUSTOMCHILD and default rows
                    // leave the flag set for a later field.
                    lc_edittext = true;
                    break;

                case "Text":
                    View dynamicEditText = inflater.inflate(R.layout.dynamic_edittext, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicEditText.setLayoutParams(lparams);
                    final TextView field_label_edittext = (TextView) dynamicEditText.findViewById(R.id.field_label);
                    final EditText field_value_edittext= (EditText) dynamicEditText.findViewById(R.id.field_value);
                    final TextView field_hint_edittext = (TextView) dynamicEditText.findViewById(R.id.field_hint);
                    // These blanks are overwritten by the default value further down. The hint
                    // stays empty unless other code fills it.
                    field_value_edittext.setText("");
                    field_hint_edittext.setText("");

                    // A long press copies the hint text into the value and runs the same
                    // checkProductCode that leaving the field would run. The toast confirms the
                    // copy.
                    field_hint_edittext.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            field_value_edittext.setText(field_hint_edittext.getText());
                            checkProductCode(scanFieldSettings, field_value_edittext, null, true);

                            Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });

                    if (scanFieldSettings.getMandatory())
                        field_label_edittext.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_edittext.setText(scanFieldSettings.getFieldLabel());

                   // Focusing this field does not open the on-screen keyboard.
                   field_value_edittext.setShowSoftInputOnFocus(false);
                    field_value_edittext.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }
                    // For the last compare field, leaving it runs autoPopulateFields before
                    // checkProductCode, so the check runs after the other fields have been filled.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                    checkProductCode(scanFieldSettings, field_value_edittext, null, true);
                                }
                            }
                        });
                    }
                    else
                        {
                        // Every other Text field only runs checkProductCode when it loses focus.
                        field_value_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if (!b) {
                                        checkProductCode(scanFieldSettings, field_value_edittext, null, true);

                                    }
                                }
                            });
                    }


                    // Only the field flagged as last submits from the keyboard. For other Text
                    // fields the action gets default handling.
                    if (scanFieldSettings.getIslastfield())
                    {
                        field_value_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value_edittext.getText().toString());
                                // Submission triggers on the same three action ids the List input
                                // accepts.
                                if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                                    next_button.callOnClick();
                                return false;
                            }
                        });
                    }

                    // A non-numeric length makes parseInt throw while the form is rendering.
                    String characterLengthEditText = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(characterLengthEditText).isEmpty())
                    {
                        int value = Integer.parseInt(characterLengthEditText);
                        field_value_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_edittext.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                    {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);
                    // Consumes the flag set by a preceding List row, so this field becomes the
                    // target of that List's Done button.
                    if (lc_edittext) {
                        editTextAfterLc = field_value_edittext;
                        lc_edittext = false;
                    }
                    break;

                case "Number":
                    // Number rows use their own layout but follow the same label, default, focus
                    // and last-field wiring as Text rows.
                    View dynamicNumber = inflater.inflate(R.layout.dynamic_number, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicNumber.setLayoutParams(lparams11);
                    final TextView field_label_number = (TextView) dynamicNumber.findViewById(R.id.field_label);
                    final EditText field_value_number = (EditText) dynamicNumber.findViewById(R.id.field_value);
                    final TextView field_hint_number = (TextView) dynamicNumber.findViewById(R.id.field_hint);
                    // Compared after upper-casing, so "Quantity" and "quantity" both match. A
                    // field named QUANTITY is limited to numeric input.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY"))
                        field_value_number.setInputType(InputType.TYPE_CLASS_NUMBER);

                    field_value_number.setText("");
                    field_hint_number.setText("");

                    // The copy-hint-on-long-press shortcut is not offered on the QUANTITY field.
                    if (!scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY"))
                    {
                        field_hint_number.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                field_value_number.setText(field_hint_number.getText());
                                Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        });
                    }

                    if (scanFieldSettings.getMandatory())
                        field_label_number.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_number.setText(scanFieldSettings.getFieldLabel());
                    field_value_number.setShowSoftInputOnFocus(false);
                    field_value_number.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicNumber.setVisibility(View.GONE);
                    }

                    // As for Text, the last compare field fills the other fields first, then
                    // checks its own value.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value_number.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                    checkProductCode(scanFieldSettings, field_value_number, null, true);
                                }
                            }
                        });
                    }
                    else
                    {
                        field_value_number.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    checkProductCode(scanFieldSettings, field_value_number, null, true);

                                }
                            }
                        });
                    }

                    // Only the last field submits through next_button on one of the three action
                    // ids.
                    if (scanFieldSettings.getIslastfield())
                    {
                        field_value_number.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value_number.getText().toString());
                                if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                                {
                                    next_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }

                    // A non-numeric length makes parseInt throw while the form is rendering.
                    String charlenNumber = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charlenNumber).isEmpty())
                    {
                        int characterLen = Integer.parseInt(charlenNumber);
                        field_value_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLen)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_number.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicNumber.setVisibility(View.GONE);


                    addView(scanFieldSettings.getFieldCategory(), dynamicNumber);
                    // Consumes the pending List flag, so this Number field becomes the List's Done
                    // target.
                    if (lc_edittext) {
                        editTextAfterLc = field_value_number;
                        lc_edittext = false;
                    }
                    break;

                case "CUSTOMCHILD":
                    // A CUSTOMCHILD is a display-only text row. Its value is written by the
                    // parsing of the CUSTOMGROUP that precedes it.
                    View dynamicCustomChild = inflater.inflate(R.layout.dynamic_textview, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicCustomChild.setLayoutParams(lparams11);
                    final TextView field_label_customchild = (TextView) dynamicCustomChild.findViewById(R.id.field_label);
                    final TextView field_value_customchild = (TextView) dynamicCustomChild.findViewById(R.id.field_value);
                    final TextView field_hint_customchild = (TextView) dynamicCustomChild.findViewById(R.id.field_hint);

                    field_value_customchild.setText("");
                    field_hint_customchild.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_customchild.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_customchild.setText(scanFieldSettings.getFieldLabel());
                    field_value_customchild.setText(scanFieldSettings.getDefaultValue());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicCustomChild.setVisibility(View.GONE);

                    // Kept in a local so addView receives the category read when the row was
                    // built.
                    final String fieldCategory = scanFieldSettings.getFieldCategory();

                    // Its focus listeners call checkProductCode with the TextView argument and
                    // false, the display-only form of the call.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value_customchild.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                    checkProductCode(scanFieldSettings, null, field_value_customchild, false);
                                }
                            }
                        });
                    }
                    else
                    {
                        field_value_customchild.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    checkProductCode(scanFieldSettings, null, field_value_customchild, false);

                                }
                            }
                        });
                    }

                    // CUSTOMCHILD rows never consume the List flag, so they cannot become
                    // editTextAfterLc.
                    addView(fieldCategory, dynamicCustomChild);

                    break;


                case "CUSTOMGROUP":
                    // A CUSTOMGROUP is an editable row whose scanned value is split into the child
                    // rows that follow it in the list.
                    View dynamicCustomGroup = inflater.inflate(R.layout.dynamic_edittext, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicCustomGroup.setLayoutParams(lparams11);
                    final TextView field_label_customgroup = (TextView) dynamicCustomGroup.findViewById(R.id.field_label);
                    final EditText field_value_customgroup = (EditText) dynamicCustomGroup.findViewById(R.id.field_value);
                    final TextView field_hint_customgroup = (TextView) dynamicCustomGroup.findViewById(R.id.field_hint);

                    field_value_customgroup.setText("");
                    field_hint_customgroup.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_customgroup.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_customgroup.setText(scanFieldSettings.getFieldLabel());
                    field_value_customgroup.setShowSoftInputOnFocus(false);
                    field_value_customgroup.setText(scanFieldSettings.getDefaultValue());

                    field_value_customgroup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value_customgroup.getText().toString());

                            // Any earlier error mark is cleared on every editor action, before the
                            // value is read.
                            field_value_customgroup.setError(null);
                            String holdValue = field_value_customgroup.getText().toString().trim();

                            if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                            {

                                // The id is split on "!" and every part after the first stands for
                                // one child. For example, an id of "G!A!B" means the two rows
                                // right after the group are its children.
                                String childFields[] = scanFieldSettings.getScanFieldSettings_id().split("!");

                                // indexOf returns the first entry equal to this group's settings.
                                // The children are read at the positions that follow it.
                                int index_gen = scanFieldSettingsList.indexOf(scanFieldSettings);

                                // All children are cleared first, so if parsing stops early, no
                                // child keeps a value from an earlier scan.
                                for (int j = 1; j < childFields.length; j++)
                                {
                                    TextView field_value_customgrp = (TextView) views.get(index_gen + j).findViewById(R.id.field_value);
                                    field_value_customgrp.setText("");
                                }

                                String subValue = "";
                                // Fixed and Variable children take their parts from the front of
                                // this remainder. Full and Expression children always read the
                                // whole scanned value.
                                String holdValue_temp = holdValue;
                                int charLen = 0;

                                // Inside this loop, scanFieldSettings and i refer to the child.
                                // After the loop, scanFieldSettings again means the group itself.
                                for (int i = 1; i < childFields.length; i++)
                                {
                                    ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(index_gen + i);
                                    String fieldBehaviour = scanFieldSettings.getFieldBehavior();

                                    // The match on behaviour is exact. A null behaviour throws
                                    // from the switch, and an unknown one leaves its child empty.
                                    switch (fieldBehaviour)
                                    {
                                        case "Fixed":
                                            // Example: the scan is "ABC12345" and the child has
                                            // length 3. The child takes "ABC" and the remainder
                                            // becomes "12345".
                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            if (holdValue_temp.length() >= charLen)
                                            {
                                                subValue = holdValue_temp.substring(0, charLen);
                                                holdValue_temp = holdValue_temp.substring(charLen, holdValue_temp.length());
                                            }
                                            else if (i==(childFields.length-1)&&(holdValue_temp.length() > 0 && holdValue_temp.length()<=charLen))
                                            {
                                                subValue = holdValue_temp.substring(0, holdValue_temp.length());
                                                holdValue_temp = holdValue_temp.substring(holdValue_temp.length(), holdValue_temp.length());
                                            }
                                            else
                                                return true;

                                            TextView field_value = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                            field_value.setText(subValue);
                                            break;

                                        case "Variable":

                                            String separator = scanFieldSettings.getSeparator();
                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            // Example: the remainder is "LOT7|X9", the separator
                                            // is "|" and the length is 10. The child gets "LOT7"
                                            // and the remainder becomes "X9". A part longer than
                                            // the length is cut to the length.
                                            if (holdValue_temp.contains(separator))
                                            {
                                                subValue = holdValue_temp.substring(0, holdValue_temp.indexOf(separator));
                                                //Checking the length of String
                                                if (subValue.length() > charLen)
                                                    subValue = subValue.substring(0, charLen);

                                                // The remainder is what follows the first
                                                // separator.
                                                holdValue_temp = holdValue_temp.substring(holdValue_temp.indexOf(separator) + separator.length());
                                                TextView tvsub_1 = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_1.setText(subValue);
                                            }
                                            else
                                                {
                                                //Checking the length of String
                                                if (holdValue_temp.length() > charLen)
                                                    subValue = holdValue_temp.substring(0, charLen);
                                                else
                                                    subValue = holdValue_temp;

                                                TextView tvsub_1 = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_1.setText(subValue);
                                            }

                                            break;

                                        case "Full":
                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            TextView tvsub_full = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                            // Example: the scan is "ABC12345" and the length is 5,
                                            // so the child shows "ABC12". A shorter scan is shown
                                            // whole, and subValue is set to empty.
                                            if (holdValue.length() >= charLen)
                                            {
                                                subValue = holdValue.substring(0, charLen);
                                                tvsub_full.setText(subValue);
                                            }
                                            else
                                            {
                                                tvsub_full.setText(holdValue);
                                                subValue = "";
                                            }
                                            break;


                                        case "Expression":

                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            // Lower-cased so that "SUBSTR(" is matched too. The
                                            // bounds are read between "(" and the first ",", and
                                            // between that "," and ")".
                                            String expression = scanFieldSettings.getExpression().toLowerCase();
                                            // Defaults of 0 and the scan length apply when there
                                            // is no substr expression. After the shift they become
                                            // 1 and length + 1, which always fails the first test
                                            // below.
                                            String startChar = "0";
                                            String endChar = holdValue.length()+"";
                                            int start = 0;
                                            int end = holdValue.length();

                                            if (expression.contains("substr("))
                                            {
                                                startChar = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));
                                                endChar = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));

                                            }

                                            try {
                                                start = Integer.parseInt(startChar.trim());
                                                // If the end bound does not parse, start keeps its
                                                // parsed value without the shift, and end stays at
                                                // the scan length.
                                                end = Integer.parseInt(endChar.trim());

                                                // Both bounds of the expression are shifted by one
                                                start = start + 1;
                                                end = end + 1;
                                            }
                                            catch (Exception e)
                                            {

                                            }

                                            // Example: the expression is "substr(2,5)" and the
                                            // scan is "ABCDEFGH". After the shift, start is 3 and
                                            // end is 6. The length 8 is at least 6, so the child
                                            // gets "DEF".
                                            if(holdValue.length()>=end) {
                                                subValue = holdValue.substring(start, end);
                                                TextView tvsub_expression = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_expression.setText(subValue);
                                            }
                                            else if (holdValue.length() >= charLen) {
                                                subValue = holdValue.substring(0, charLen);
                                                TextView tvsub_expression = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_expression.setText(subValue);
                                            }
                                            else{
                                                // When the scan is shorter than both the expression
                                                // end and the length, the whole scan is shown and
                                                // subValue is set to empty.
                                                TextView tvsub_expression = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_expression.setText(holdValue);
                                                subValue = "";
                                            }
                                            break;

                                        // An unrecognised behaviour writes nothing. The child
                                        // stays as cleared above.
                                        default:
                                            subValue = "";
                                            charLen = 0;
                                            break;
                                    }

                                    Log.i(Helper.TAG, "fieldBehaviour :" + fieldBehaviour);
                                    Log.i(Helper.TAG, "holdValue :" + holdValue_temp);
                                    Log.i(Helper.TAG, "subValue :" + subValue);
                                    Log.i(Helper.TAG, "charLen :" + charLen);

                                    // Each child's written value goes through the display-only
                                    // form of checkProductCode, one child at a time, in list
                                    // order.
                                    TextView controlValue = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                    checkProductCode(scanFieldSettings, null, controlValue, false);
                                }
                            }

                            // When the group is the last field, autoPopulateFields runs first if
                            // it is also the compare field. Then getPalletQtyDeno runs, and only
                            // after that is next_button clicked. This runs for every editor
                            // action, not just the three that parse.
                            if (scanFieldSettings.getIslastfield()) {
                                if (scanFieldSettings.getLastComparefield()) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                }
                                getPalletQtyDeno();
                                next_button.callOnClick();

                            }
                            else if (scanFieldSettings.getLastComparefield()) {
                                field_value_customgroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if (!b) {
                                            scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                        }
                                    }
                                });
                            }

                            // Returning false lets the platform's default editor handling run. The
                            // only early return is the true from a Fixed child that is too short.
                            return false;
                        }
                    });

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_customgroup.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicCustomGroup.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicCustomGroup);
                    // Consumes the pending List flag, so a CUSTOMGROUP can be a List's Done
                    // target.
                    if (lc_edittext) {
                        editTextAfterLc = field_value_customgroup;
                        lc_edittext = false;
                    }
                    break;

                case "Boolean":
                    // The checkbox row gets only its label, hint and hidden state here. No value
                    // or listener is set on it.
                    View dynamicCheckBox = inflater.inflate(R.layout.dynamic_checkbox, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicCheckBox.setLayoutParams(lparams11);
                    final TextView field_label_checkbox = (TextView) dynamicCheckBox.findViewById(R.id.field_label);
                    final TextView field_hint_checkbox = (TextView) dynamicCheckBox.findViewById(R.id.field_hint);
                    field_hint_checkbox.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_checkbox.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_checkbox.setText(scanFieldSettings.getFieldLabel());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicCheckBox.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicCheckBox);
                    break;

                case "UOM":
                // UOM and MasterLookup share one dropdown builder. The options depend on the field
                // name, not on which of the two types matched.
                case "MasterLookup":
                    View dynamicDropDown = inflater.inflate(R.layout.dynamic_dropdown, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicDropDown.setLayoutParams(lparams);
                    String defaultValue = scanFieldSettings.getDefaultValue();
                    List<String> itemCodeList = new ArrayList<>();
                    // Stays at 0 unless an option matches the default. If several match, the last
                    // match wins.
                    int defaultIndex = 0;

                    switch (scanFieldSettings.getFieldName())
                    {
                        case "PackageType":

                            // The options are loaded from the database while rendering, with one
                            // entry per record in query order. A record's index in the query
                            // result is therefore its position in the spinner.
                            List<PackageQuantityUOM> quantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            for (PackageQuantityUOM quantityUOM : quantityUOMList) {
                                itemCodeList.add(quantityUOM.getText());
                                // The default may name either the shown text or the code. For
                                // example, if the default is a record's code, that record's row is
                                // selected.
                                if (quantityUOM.getText().equals(defaultValue) || quantityUOM.getCode().equals(defaultValue))
                                    defaultIndex = quantityUOMList.indexOf(quantityUOM);
                            }
                            break;

                        case "DimensionUOM":
                            List<UOM> allLengthUOM = appDatabase.uOMDao().getAllLengthUOM();
                            for (UOM length : allLengthUOM) {
                                itemCodeList.add(length.getText());
                                if (length.getText().equals(defaultValue) || length.getCode().equals(defaultValue))
                                    defaultIndex = allLengthUOM.indexOf(length);
                            }
                            break;

                        case "WeightUOM":
                            List<UOM> allWeightUOM = appDatabase.uOMDao().getAllWeightUOM();
                            for (UOM weight : allWeightUOM) {
                                itemCodeList.add(weight.getText());
                                if (weight.getText().equals(defaultValue) || weight.getCode().equals(defaultValue))
                                    defaultIndex = allWeightUOM.indexOf(weight);
                            }
                            break;

                        case "VolumeUOM":
                            List<UOM> allVolumeUOM = appDatabase.uOMDao().getAllVolumeUOM();
                            for (UOM volume : allVolumeUOM) {
                                itemCodeList.add(volume.getText());
                                if (volume.getText().equals(defaultValue) || volume.getCode().equals(defaultValue))
                                    defaultIndex = allVolumeUOM.indexOf(volume);
                            }
                            break;

                        case "QuantityUOM":
                            List<UOM> quantityUOM = appDatabase.uOMDao().getAll();
                            for (UOM quantity : quantityUOM) {
                                itemCodeList.add(quantity.getText());
                                if (quantity.getText().equals(defaultValue) || quantity.getCode().equals(defaultValue))
                                    defaultIndex = quantityUOM.indexOf(quantity);
                            }
                            break;

                        case "DamageReasonCode":
                            List<ReasonInfo> damagedList = appDatabase.reasonInfoDao().getAll();
                            Log.e(Helper.TAG, "---->DamageReasonCode : " + damagedList.size());
                            for (ReasonInfo damAged : damagedList) {
                                // Reason dropdowns show the codes themselves, and the default is
                                // matched only against the code.
                                itemCodeList.add(damAged.getReasonCode());
                                if (damAged.getReasonCode().equals(defaultValue))
                                    defaultIndex = damagedList.indexOf(damAged);
                            }
                            break;

                        case "HoldReasonCode":
                            List<ReasonInfo> oHoldList = appDatabase.reasonInfoDao().getAllOnHold();
                            Log.e(Helper.TAG, "---->HoldReasonCode : " + oHoldList.size());
                            for (ReasonInfo oHold : oHoldList) {
                                itemCodeList.add(oHold.getReasonCode());
                                if (oHold.getReasonCode().equals(defaultValue))
                                    defaultIndex = oHoldList.indexOf(oHold);
                            }
                            break;

                        // Any other field name gets three fixed placeholder options.
                        default:
                            itemCodeList.add("Option 1 ");
                            itemCodeList.add("Option 2 ");
                            itemCodeList.add("Option 3 ");
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                            R.layout.spinner_item, itemCodeList);

                    final TextView field_label_drop_down = (TextView) dynamicDropDown.findViewById(R.id.field_label);
                    final Spinner field_value_dropdown = (Spinner) dynamicDropDown.findViewById(R.id.field_dropdown);
                    final TextView field_hint_dropdown = (TextView) dynamicDropDown.findViewById(R.id.field_hint);

                    field_value_dropdown.setAdapter(adapter);
                    // The default index is applied only when a default value exists. Otherwise the
                    // spinner keeps its initial position.
                    if (!AppMethods.checkNull(defaultValue).isEmpty())
                        field_value_dropdown.setSelection(defaultIndex);

                    // Unlike the other rows, this label keeps its own '*'. For example, "Type*"
                    // shows as "Type* *" with only the second star in red.
                    if (scanFieldSettings.getMandatory())
                        field_label_drop_down.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_drop_down.setText(scanFieldSettings.getFieldLabel());

                    field_hint_dropdown.setText("");

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicDropDown.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicDropDown);
                    break;

                case "Photo":
                    // Records where the Photo field sits in scanFieldSettingsList. A later Photo
                    // field replaces an earlier one.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    View dynamicPhoto = inflater.inflate(R.layout.dynamic_photo, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicPhoto.setLayoutParams(lparams);
                    final TextView field_label_photo = (TextView) dynamicPhoto.findViewById(R.id.field_label);
                    TextView field_hint_photo = (TextView) dynamicPhoto.findViewById(R.id.field_hint);
                    ImageView cameraImageButton = (ImageView) dynamicPhoto.findViewById(R.id.camera_image_button);
                    cameraImageButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {

                            // The camera starts only while fewer than MAX_IMAGE_LIMIT images have
                            // been counted. At the limit, the user gets an alert instead.
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                AppAlerts.AlertMessage(context, getResources().getString(R.string.can_not_add_more_image));
                            }
                        }
                    });

                    GridLayout photoGridLayout = (GridLayout) dynamicPhoto.findViewById(R.id.photoGridLayout);
                    // The photo grid is filled by setDefaultImage when the row is built, before
                    // any picture is taken.
                    setDefaultImage(photoGridLayout);

                    field_hint_photo.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_photo.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_photo.setText(scanFieldSettings.getFieldLabel());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicPhoto.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicPhoto);
                    break;

                default:
                    // Every unrecognised control type becomes a read-only text row showing its
                    // default value, or the result of checkNull on it.
                    View dynamicTextView = inflater.inflate(R.layout.dynamic_textview, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicTextView.setLayoutParams(lparams);
                    final TextView field_label_text = (TextView) dynamicTextView.findViewById(R.id.field_label);
                    final TextView field_value_text = (TextView) dynamicTextView.findViewById(R.id.field_value);
                    final TextView field_hint_text = (TextView) dynamicTextView.findViewById(R.id.field_hint);
                    field_value_text.setText("");
                    field_hint_text.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_text.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_text.setText(scanFieldSettings.getFieldLabel());

                    field_value_text.setText(AppMethods.checkNull(scanFieldSettings.getDefaultValue()));
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicTextView.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicTextView);
                    break;
            }
        }

        // Runs once after every row exists, so the directed handling applies to the complete form.
        if (whTask.getDirected())
        {
            isDirected(false);
            showSnackBar(getResources().getString(R.string.directed_task));
        }
    }

    /*
     * Drives the warehouse scanning screen, where one input view is built for each scan field setting
     * and the scanned values are checked before they are saved. addView places each view in a grid and
     * appends it to views, so views and scanFieldSettingsList must stay aligned by index.
     * directedValidation compares values with the suggested hints and then calls validateScannedData.
     * That method checks mandatory fields, formats, master data, dates and damage, then hands off to
     * an activity-specific step or to saveScannedData. skipDirected marks the current directed
     * execution item as skipped and resets the fields for the next one.
     */

    //Add a field view to the grid of its category
    public void addView(String fieldCategory, View addView) {
        // The three grids are looked up again on every call; a field category decides which grid
        // receives the view.
        GridLayout fixedHeaderScanGrid = findViewById(R.id.fixed_header_scan_grid);
        GridLayout detailsScanGrid = findViewById(R.id.details_scan_grid);
        GridLayout detailOptionalScanGrid = findViewById(R.id.optional_scan_grid);

        switch (fieldCategory) {
            case "Fixed Header":
                fixedHeaderScanGrid.addView(addView);
                break;
            case "Header":
            // Header and Detail fields share the details grid, so their order there follows the
            // order of the calls.
            case "Detail":
                detailsScanGrid.addView(addView);
                break;
            case "Optional Detail":
                detailOptionalScanGrid.addView(addView);
                break;
            // An unknown category places the view in no grid, but it still falls through to the
            // append below, so the index alignment with the settings list is kept.
            default:
        }
        views.add(addView);
    }

    //Validate the detail scanned
    public void validateScannedData() {
        //Check for mandatory fields
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // Position comes from indexOf, which returns the first entry equal to this setting;
            // that index selects the matching view.
            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(position);
            switch (scanFieldSettings.getControlType()) {
                case "Text":
                case "Number":
                // Mandatory check for editable fields: a value that is empty after trimming fails,
                // shows the field label in the alert, moves focus to the field and stops
                // validation.
                case "CUSTOMGROUP": {
                    EditText field_value = view.findViewById(R.id.field_value);
                    String value = field_value.getText().toString().trim();
                    if (scanFieldSettings.getMandatory() && value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        scanningMethods.requestFocus(field_value);
                        return;
                    }
                    break;
                }
                case "List": {
                    ExpandableHeightListView subListContainer = view.findViewById(R.id.expandable_listview);
                    // For a List control the entries live in the ListControlAdapter, not in the
                    // edit text, so a mandatory list with zero entries fails even when text has
                    // been typed but not added.
                    ArrayList<String> list = ((ListControlAdapter) subListContainer.getAdapter()).getList();
                    if (scanFieldSettings.getMandatory()) {
                        // The edit text is fetched here only so that focus can be moved to it when
                        // the list is empty.
                        EditText field_value = view.findViewById(R.id.field_value);
                        if (list.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(field_value);
                            return;
                        }
                    }
                    break;
                }
                case "CUSTOMCHILD": {
                    // CUSTOMCHILD values are read from a plain TextView, so a failure here shows
                    // an alert without moving focus.
                    TextView field_value = view.findViewById(R.id.field_value);
                    String value = field_value.getText().toString().trim();
                    if (scanFieldSettings.getMandatory() && value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        return;
                    }
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("Quantity")) {
                        // Any value that fails to parse leaves v at 0, so "abc", "0" and an empty
                        // non-mandatory Quantity are all rejected, while "5" or "-3" pass.
                        int v = 0;
                        try {
                            v = Integer.parseInt(value);
                        } catch (Exception e) {
                        }
                        if (v == 0) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when every field passed the mandatory pass; the format and master-data pass
        // below starts from the first field again.
        Log.i(Helper.TAG, "Validation ScannedItem");
        //Check if fields are properly filled
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = this.views.get(position);

            switch (scanFieldSettings.getControlType()) {
                case "Text": {
                    //Skip the field already confirmed after a soft alert
                    if (softAlert && softAlertFiledToIngnore.equalsIgnoreCase(scanFieldSettings.getFieldName())) {
                        softAlert = false;
                        softAlertFiledToIngnore = "";
                        continue;
                    }
                    EditText editText = view.findViewById(R.id.field_value);
                    String value = editText.getText().toString().trim();
                    //Check for valid date field
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, value)) {
                        scanningMethods.requestFocus(editText);
                        return;
                    }
                    //Check for valid master data
                    if (checkIfNotValidTask(scanFieldSettings, editText, null, true)) {
                        // softAlert is read after checkIfNotValidTask returns; when it is set,
                        // this field's name is stored so the next run of validateScannedData skips
                        // it.
                        if (softAlert)
                            softAlertFiledToIngnore = scanFieldSettings.getFieldName();
                        return;
                    }
                    break;
                }
                case "Number": {
                    EditText field_value1 = view.findViewById(R.id.field_value);
                    String value = field_value1.getText().toString().trim();
                    //Check for valid number
                    if (!value.isEmpty()) {
                        if (!AppMethods.isNumberAndZero(field_value1, scanFieldSettings.getMandatory(), context)) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                    //Check for valid master data
                    if (checkIfNotValidTask(scanFieldSettings, field_value1, null, true)) {
                        return;
                    }
                    // For Number fields the date-format check runs after the master-data check,
                    // the reverse of the Text order, so a value that fails both reports the
                    // master-data error first.
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, value)) {
                        scanningMethods.requestFocus(field_value1);
                        return;
                    }
                    break;
                }
                case "CUSTOMCHILD": {
                    TextView txtField = view.findViewById(R.id.field_value);
                    String value = txtField.getText().toString().trim();
                    //Check for valid date field
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, value)) {
                        return;
                    }
                    //Check for valid master data
                    if (checkIfNotValidTask(scanFieldSettings, null, txtField, false)) {
                        return;
                    }
                    break;
                }
            }
        }
        //Fails if Mfg date is not before Exp Date
        if (!validateDate()) {
            AppAlerts.AlertMessage(context, context.getResources().getString(R.string.mfg_date_should_not_greater_than_exp_date));
            return;
        }
        // Damage validation comes before the activity-specific step; when it fails,
        // validationPerActivity is not called.
        if (isDamageValidationPassed())
            validationPerActivity();
    }

    //This method checks the mfg and exp date validation
    public boolean validateDate() {
        // Empty defaults mean a missing MfgDate or ExpDate field leaves the comparison below
        // unperformed, and the method returns true.
        String mfgDate = "";
        String expDate = "";
        String mfgFormat = "";
        String expFormat = "";
        // Only Text and CUSTOMCHILD fields are searched, with names matched case-insensitively; if
        // several fields share a name, the last one read wins.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = this.views.get(position);
            EditText editText;
            switch (scanFieldSettings.getControlType()) {
                case "Text": {
                    editText = view.findViewById(R.id.field_value);
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = editText.getText().toString().trim();
                        expFormat = scanFieldSettings.getFormat();
                    }
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = editText.getText().toString().trim();
                        mfgFormat = scanFieldSettings.getFormat();
                    }
                    break;
                }
                case "CUSTOMCHILD": {
                    TextView txtField = view.findViewById(R.id.field_value);
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = txtField.getText().toString().trim();
                        expFormat = scanFieldSettings.getFormat();
                    }
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = txtField.getText().toString().trim();
                        mfgFormat = scanFieldSettings.getFormat();
                    }
                    break;
                }
            }
        }
        // Both dates must be present; with only one filled in, validation passes.
        if (!mfgDate.isEmpty() && !expDate.isEmpty()) {
            Date mfgD = null;
            Date expD = null;
            // Each value is parsed with its own field's format; a value that does not match stays
            // null and the comparison is skipped.
            if (AppMethods.isDate(mfgDate, mfgFormat))
                mfgD = AppMethods.getDate(mfgDate, mfgFormat);
            if (AppMethods.isDate(expDate, expFormat))
                expD = AppMethods.getDate(expDate, expFormat);

            // Equal dates fail as well: when MfgDate and ExpDate parse to the same day, equals is
            // true and the method returns false.
            if (mfgD != null && expD != null && (mfgD.after(expD) || mfgD.equals(expD)))
                return false;
        }
        return true;
    }

    //Validate directed functionality
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = this.views.get(position);

            // A view with no hint view, or an empty hint, is treated as not directed for that
            // field.
            TextView field_hint = view.findViewById(R.id.field_hint);
            String fieldHint = "";

            if (field_hint != null) {
                fieldHint = AppMethods.checkNull(field_hint.getText().toString());
            }

            // Quantity, description and hidden fields are not directed
            if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")
                    || scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")
                    || scanFieldSettings.getFieldName().toUpperCase().equals("HIDDEN")) {
                continue;
            }

            // Skip the fields that are not directed for the current activity
            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION") || scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PICKING":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("FROMLOCATION")) {
                        continue;
                    }
                    break;
                case "PACKAGING":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID") || scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "CYCLE COUNT":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PUTAWAY":
                case "PUTAWAY MOVEMENT":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "PICKING MOVEMENT":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")
                            || scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")
                            || scanFieldSettings.getFieldName().toUpperCase().equals("FROMLOCATION")) {
                        continue;
                    }
                    break;
                case "DISPATCH":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("VEHICLENUMBER")
                            || scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")) {
                        continue;
                    }
                    break;
            }

            // Only fields that carry a suggested hint value are compared.
            if (!fieldHint.isEmpty()) {

                Log.e(Helper.TAG, "directedValidation------hintValue--------->" + fieldHint);


                EditText editText;
                TextView textView;
                switch (scanFieldSettings.getControlType()) {
                    case "Text":
                    case "Number":
                    case "CUSTOMGROUP": {
                        editText = view.findViewById(R.id.field_value);
                        String value = editText.getText().toString().trim();

                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + value);
                        // When overriding suggestions is allowed, no mismatch is reported.
                        // Otherwise the match ignores case, so a hint "A1" accepts "a1", but "A2"
                        // fails.
                        if (!executionHeader.getAllowOverrideSuggestPick() && !fieldHint.equalsIgnoreCase(value)) {
                            AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                        break;
                    }
                    case "CUSTOMCHILD": {
                        textView = view.findViewById(R.id.field_value);
                        String value = textView.getText().toString().trim();

                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + value);
                        if (!executionHeader.getAllowOverrideSuggestPick() && !fieldHint.equalsIgnoreCase(value)) {
                            AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                }
            }
        }
        // Every directed field matched or was excluded, so the full validation chain now runs.
        validateScannedData();
    }

    //Validation as per activity and calling the next method
    private void validationPerActivity() {
        // Dispatch and both picking flows go through the offline serial-number check; packaging
        // validates the target package id first.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "DISPATCH":
            case "PICKING":
            case "PICKING MOVEMENT":
                serialNoValidationOffline();
                break;
            case "PACKAGING":
                toPackageIdValidation();
                break;
            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;
            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;
            // Any other activity function has no extra step and saves directly.
            default:
                saveScannedData();
        }
    }

    //Skip the current directed item
    public void skipDirected() {
        ExecutionItems executionItems = null;
        // With no directed id the lookup is skipped, and the not-found alert below is shown.
        if (directExecutionItemId != null) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(directExecutionItemId);
        }

        if (executionItems != null) {
            // The skip flag is written to the database before the fields are cleared, so the saved
            // item keeps its skipped state.
            executionItems.setSkip(true);
            appDatabase.executionItemsDao().update(executionItems);
            clearFieldsForNext();
            // isDirected(true) runs only after the fields have been cleared.
            isDirected(true);
            showSnackBar("Skipped");
        }else{
            // Reached when the id is null or no row matches it; nothing is changed.
            String string = getResources().getString(R.string.execution_item_not_found);
            AppAlerts.AlertMessage(context,string);
        }
    }

    /*
     * Builds one scanned record from the screen's field views and passes it to storeScannedData.
     * saveScannedData pairs each ScanFieldSettings entry with the View at the same position in views.
     * It first reads the product code, then resolves the execution item through ScanningMethods
     * according to the activity function of executionHeader. A second pass over the fields fills the
     * task, header, line item, field items, damage images, product and validation records, all linked
     * by freshly generated ids. Before storing, it checks the serial count against the quantity and
     * whether the item was found, and shows alerts that either stop the save or let the user continue
     * it.
     */
    /**
     * Holds the state that saveScannedData reads: the field settings and their views, the current task
     * and execution header, the captured photos and the ids of the user and the parent record.
     */

    /**
     * this method do all arrangement of data
     * like save task , save header , item details , products, damage images ,validation data
     * and also response handling if item is new
     * to call store scanned data
     */
    public void saveScannedData() {
        // Shown before any work; each branch that stops with an alert dismisses it, so an early
        // exit does not leave it on screen.
        progressDialog.show();
        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>();
        // Both ids are generated once per save so that every record can point to them: the header,
        // line item and validation use the task id, and the field items and damage images use the
        // line item id.
        String saveTask_id = AppMethods.randomUUID();
        String lineItemDetails_id = AppMethods.randomUUID();

        saveTask.setId(saveTask_id);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);

        // Defaults used when no matching field exists, for example qty stays 1 when the settings
        // contain no QUANTITY field.
        ExecutionItems executionItem;
        String executionItem_id = "";
        String lotNo = "";
        String batchNo = "";
        String toPackageId = "";
        String packageTypeId = "";
        String serialNo = "";
        String ListControlSerialNo = "";
        List<String> serialList = new ArrayList<>();
        int qty = 1;

        LoggerUtil.i(TAG," In saveScannedData | saveTask_id :  " + saveTask.getId());
        LoggerUtil.i(TAG,"saveScannedData | parent_id :  " + saveTask.getParent_id());
        LoggerUtil.i(TAG,"saveScannedData | user_id :  " + saveTask.getUser_id());


        // Ties the header to this save's task; the batch control guid below is new on every call.
        saveHeader.setSaveTask_id(saveTask.getId());
        saveHeader.setClientId("");
        saveHeader.setDeviceId(AppMethods.getDeviceId(context));
        saveHeader.setDeviceType("Android");
        saveHeader.setBatchcontrolguid(AppMethods.randomUUID());
        saveHeader.setActivityName(executionHeader.getActNm());
        saveHeader.setPrimaryWorkflowId(whTask.getPriWFStepInsId());
        saveHeader.setStepInstanceId(whTask.getWFStepInsId());
        saveHeader.setJobNo(whTask.getJobNo());
        saveHeader.setTaskNo(whTask.getTaskNo());
        saveHeader.setScanningConfigurationId(whTask.getSCId());
        saveHeader.setErrorMessage("No Error");
        saveHeader.setOperationType("save");

        Boolean product = true;
        String productCode = "";

        // First pass only extracts the product code, because createTempExecutionItem needs it
        // before the execution item can be resolved. A Text control is read as an EditText, any
        // other control type as a TextView.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf gives the position of this setting, which selects the view built for it at
            // the same position in views.
            int j = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layout = views.get(j);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {

                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

            }
        }


        // Field names and activity functions are compared upper-cased. Receiving and cycle count
        // fall back to a temporary item built from the product code when no id is found. The other
        // known functions load the item by the returned id, and any unknown function always uses a
        // temporary item while executionItem_id stays "".
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                executionItem_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItem_id).isEmpty()) {
                    executionItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                }
                break;
            case "CYCLE COUNT":
                executionItem_id = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItem_id).isEmpty()) {
                    executionItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                }
                break;
            case "PICKING":
                executionItem_id = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
                executionItem_id = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "PACKAGING":
                executionItem_id = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "PICKING MOVEMENT":
                // Picking movement also passes the header's allow-override flag for suggested
                // picks into the lookup.
                executionItem_id = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "DISPATCH":
                executionItem_id = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(productCode);
                break;
        }


        Log.i(Helper.TAG, "Saving ScannedItem");
        // Second pass builds one Items row per field in settings order; Photo fields add damage
        // images instead of an Items row.
        for (
                ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int j = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layout = views.get(j);

            Items scannedItem = new Items();
            scannedItem.setLineItemDetails_id(lineItemDetails_id);
            scannedItem.setFieldType(scanFieldSettings.getFieldType());
            scannedItem.setControlType(scanFieldSettings.getControlType());
            scannedItem.setFieldName(scanFieldSettings.getFieldName());
            scannedItem.setFieldFormat(scanFieldSettings.getFormat());
            scannedItem.setFieldLabel(scanFieldSettings.getFieldLabel());

            Log.i(Helper.TAG, "FieldType : " + scannedItem.getFieldType());
            Log.i(Helper.TAG, "ControlType : " + scannedItem.getControlType());
            Log.i(Helper.TAG, "FieldName : " + scanFieldSettings.getFieldName());

            // Control types are matched exactly and are case-sensitive, unlike the field-name
            // switches that upper-case first.
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                    String value = "";
                    value = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;
                // Also records the ListControl field's value as the first serial and as the
                // starting value for a later List field.
                case "CUSTOMCHILD":
                    value = ((TextView) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ListControl")) {
                        serialList.add(value);
                        ListControlSerialNo = value;
                    }
                    break;
                // The spinner's selected position is used as an index into the DAO list for that
                // field name, so the spinner entries must be in the same order as that list.
                case "UOM":
                case "MasterLookup":
                    value = "";
                    Spinner field_dropdown = layout.findViewById(R.id.field_dropdown);
                    int u_select = field_dropdown.getSelectedItemPosition();
                    switch (scanFieldSettings.getFieldName()) {
                        case "QuantityUOM":
                            // Uses the item's linked UoMs when there are any and the position
                            // fits. For example, with 3 linked entries position 1 takes linked
                            // entry 1, while position 4 falls back to entry 4 of the full UOM
                            // list.
                            List<LinkedQuantityUoM> allQuantityUom = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());
                            if (!allQuantityUom.isEmpty() && u_select < allQuantityUom.size()) {
                                value = allQuantityUom.get(u_select).getValue();
                            } else {
                                value = appDatabase.uOMDao().getAll().get(u_select).getValue();
                            }
                            break;

                        case "PackageType":
                            value = appDatabase.packageQuantityUOMDao().getAll().get(u_select).getValue();
                            break;
                        case "WeightUOM":
                            value = appDatabase.uOMDao().getAllWeightUOM().get(u_select).getValue();
                            break;
                        case "DimensionUOM":
                            value = appDatabase.uOMDao().getAllLengthUOM().get(u_select).getValue();
                            break;
                        case "VolumeUOM":
                            value = appDatabase.uOMDao().getAllVolumeUOM().get(u_select).getValue();
                            break;

                        // Both reason code fields store the reason's id, while the other lookups
                        // store its value.
                        case "HoldReasonCode":
                            value = appDatabase.reasonInfoDao().getAllOnHold().get(u_select).getId();
                            break;

                        case "DamageReasonCode":
                            value = appDatabase.reasonInfoDao().getAll().get(u_select).getId();
                            break;
                        // An unrecognised field name keeps the empty value.
                        default:
                            break;
                    }
                    // an empty selected entry saves an empty value
                    if (field_dropdown.getSelectedItem().toString().trim().isEmpty() && !value.isEmpty()) {
                        value = "";
                    }
                    scannedItem.setFieldValue(value);
                    scannedItems.add(scannedItem);
                    break;


                // Stored as the literal strings "TRUE" or "FALSE".
                case "Boolean":
                    CheckBox checkBox = layout.findViewById(R.id.field_value);
                    scannedItem.setFieldValue(checkBox.isChecked() ? "TRUE" : "FALSE");
                    scannedItems.add(scannedItem);
                    break;

                case "Text":
                    value = "";
                    value = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                case "CUSTOMGROUP":
                    value = "";
                    value = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                // Appends the adapter's entries, comma separated, to ListControlSerialNo. With an
                // empty prefix and entries S1, S2, S3 the value becomes "S1,S2,S3".
                case "List":
                    ExpandableHeightListView expandableListView = layout.findViewById(R.id.expandable_listview);
                    // appends the list entries to the serial numbers collected so far
                    value = ListControlSerialNo;
                    ListControlAdapter adapter = (ListControlAdapter) expandableListView.getAdapter();
                    // Replaces serialList, so the later quantity check counts the adapter's
                    // entries instead of the ListControl value.
                    serialList = adapter.getList();
                    for (int i = 0; i < serialList.size(); i++) {
                        if (i == (serialList.size() - 1)) {
                            value = value + serialList.get(i);
                        } else {
                            value = value + serialList.get(i) + ",";
                        }
                    }
                    scannedItem.setFieldValue(value);
                    scannedItems.add(scannedItem);
                    // Kept so that ValidationData's list control value gets the joined string.
                    ListControlSerialNo = value;
                    break;

                // Creates no Items row; every captured image becomes a damage image on this line
                // item, with display sequence 1, 2, 3 in list order.
                case "Photo":
                    if (PHOTO_FIELD_INDEX != -1 && imageCurrentIndex != 0) {
                        int displaySequence = 1;
                        for (ImageFile imageFileTemp : imageFileList) {
                            DamageImageModels damageImage = new DamageImageModels();
                            damageImage.setId(AppMethods.randomUUID());
                            damageImage.setLineItemDetails_id(lineItemDetails_id);
                            damageImage.setDisplaySequence(displaySequence);
                            damageImage.setThumbNailDamageImage("");
                            damageImage.setFilePath(imageFileTemp.getPath());
                            damageImage.setThumbNailDamageImagePath("");
                            damageImageModelsList.add(damageImage);
                            displaySequence++;

                        }
                    }
                    break;
                // Any other control type is read as a TextView without trimming.
                default:
                    scannedItem.setFieldValue(((TextView) layout.findViewById(R.id.field_value)).getText().toString());
                    scannedItems.add(scannedItem);
                    break;

            }

            // Copies selected field values into the variables used for ValidationData. Because
            // settings are read in order, a later TOPACKAGEID field overwrites the toPackageId set
            // by PACKAGETYPE.
            switch (scanFieldSettings.getFieldName().toUpperCase())
            {
                case "PACKAGETYPE":
                    // The same spinner position gives both the package type value and the text
                    // stored as toPackageId.
                    if (scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup")) {
                        Spinner package_spinner = ((Spinner) layout.findViewById(R.id.field_dropdown));
                        int position = package_spinner.getSelectedItemPosition();
                        List<PackageQuantityUOM> packageDetailsObjList1 = appDatabase.packageQuantityUOMDao().getAll();
                        packageTypeId = packageDetailsObjList1.get(position).getValue();
                        toPackageId = packageDetailsObjList1.get(position).getText();
                    }
                    break;
                case "SERIALNO":
                    serialNo=scannedItem.getFieldValue();
                    break;
                case "QUANTITY":
                    qty = AppMethods.ParseInteger(scannedItem.getFieldValue());
                    break;
                case "LOTNO":
                    lotNo = scannedItem.getFieldValue();
                    break;
                case "BATCHNO":
                    batchNo = scannedItem.getFieldValue();
                    break;
                case "PRODUCTCODE":
                    break;
                case "TOPACKAGEID":
                    toPackageId = scannedItem.getFieldValue();
                    break;
        }

        }


        // The product flag comes from the resolved item, whether loaded or temporary.
        product = executionItem.getPR();




        // Records the scanned quantity against the resolved execution item.
        ProductScanned PRD = new ProductScanned();
        PRD.setParent_id(saveTask.getParent_id());
        PRD.setExecutionItem_id(executionItem.getId());
        PRD.setPRCd(executionItem.getPRCd());
        PRD.setQty(qty);


        // Gathers the identifying fields of this scan, such as package, serial, batch, lot and
        // quantity, under the same task and parent.
        ValidationData validation = new ValidationData();
        validation.setSaveTask_id(saveTask.getId());
        validation.setExecutionItem_id(executionItem.getId());
        validation.setPRCd(executionItem.getPRCd());
        validation.setToPackageId(toPackageId);
        validation.setSerialNo(serialNo);
        validation.setBNo(batchNo);
        validation.setLotNo(lotNo);
        validation.setPkgTyId(packageTypeId);
        validation.setParent_id(saveTask.getParent_id());
        validation.setQty(qty);
        validation.setLstCtrl(ListControlSerialNo);
        validation.setAlwMixPrd(executionItem.getAlwMixPrd());
        validation.setStatus("SCANNED");

        lineItemDetails.setSaveTask_id(saveTask.getId());
        lineItemDetails.setId(lineItemDetails_id);
        lineItemDetails.setSearchtype("");
        // Each save produces exactly one line item, so its sequence is always 1.
        lineItemDetails.setSequenceNo(1);
        lineItemDetails.setActionMode("");
        lineItemDetails.setRCd("");
        lineItemDetails.setRmk("");
        lineItemDetails.setPickQuantity(0);
        // This stays "" when a temporary item was used, while the other records carry the
        // temporary item's own id.
        lineItemDetails.setExecutionItemId(executionItem_id);
        lineItemDetails.setSuggestedLocationId("");
        lineItemDetails.setSuggestedQuantity(0);
        lineItemDetails.setSuggestedQtyUOMId("");
        lineItemDetails.setProduct(product);

        // Serial-required is treated as false when no execution item object exists.
        boolean Serialnorq = executionItem != null ? executionItem.getSrNoRq() : false;
        String TokenKey = mPreferenceHelper.getString(Helper.TokenKey);


        // Checks run in order and only the first match applies. For dispatch, 3 as quantity with 2
        // serials shows an alert and nothing is stored.
        if (serialList.size() > 0 && qty != serialList.size() && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("DISPATCH")) {
            View.OnClickListener onClickListener_ = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the progress dialog; nothing is saved.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, getResources().getString(R.string.qty_not_match_with_count_of_serial), onClickListener_);

        } else if (ListControlSerialNo.isEmpty() && Serialnorq && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
            View.OnClickListener onClickListener_ = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, "Serial number is mandatory for " + executionItem.getPRCd(), onClickListener_);

        } else if (serialList.size() > 0 && qty != serialList.size() && (executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("PICKING MOVEMENT") || executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")))
        {
            LoggerUtil.i(TAG,"Qty not matched with count of serial no. Qty/Count :" + qty +"/" +serialList.size());
            View.OnClickListener onClickListener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    LoggerUtil.i(TAG,"Qty not matched with count of serial no. clicked  No");

                }
            };
            // Effectively final copy so the listener below can capture the item.
            ExecutionItems finalExecutionItem1 = executionItem;
            View.OnClickListener onClickListener3 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtil.i(TAG,"Qty not matched with count of serial no. clicked  Yes");
                    // The fixed id "00000000" is handled as an item that was not found: the user
                    // must confirm before the scan is stored.
                    if (finalExecutionItem1.getId().equals("00000000")) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        };
                        View.OnClickListener onClickListener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
                            }
                        };
                        String msg = getResources().getString(R.string.execution_item_not_found);
                        // With this token key and a receiving activity, the not-found item is
                        // stored without asking.
                        if (TokenKey.equalsIgnoreCase("SeabirdHHT") && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
                            storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
                        } else {
                            AppAlerts.AlertWithTwoCustomAction(context, msg, onClickListener, onClickListener1);
                        }
                    } else {
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
                    }
                }
            };
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            AppAlerts.AlertWithTwoCustomActionYesNo(this, getResources().getString(R.string.qty_not_match_with_count_of_serial) + ", " + getResources().getString(R.string.continue_), onClickListener2, onClickListener3);

        } else {
            // No serial problem: a not-found id asks for confirmation, with the same token-key
            // exception, while any other item is stored directly.
            if (executionItem.getId().equals("00000000"))
            {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                };
                View.OnClickListener onClickListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);

                    }
                };
                String msg = getResources().getString(R.string.execution_item_not_found);
                if (TokenKey.equalsIgnoreCase("SeabirdHHT") && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
                    storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);

                } else {
                    AppAlerts.AlertWithTwoCustomAction(context, msg, onClickListener, onClickListener1);
                }
            }
            else
            {
                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
            }
        }




    }

    /*
     * Validates a scanned warehouse entry through a chain of checks, reading each value from field
     * views built from configuration. A quantity check for receiving or cycle count runs first, then
     * toPackageIdValidation, then serialNoValidation or its offline twin. Each step either stops with
     * an alert and returns focus to the offending box, or calls the next step, sometimes only from a
     * dialog button callback. Every step finds a field by its configured name in scanFieldSettingsList
     * and uses the view at the same index in views, so the two lists must stay parallel.
     * isDamageValidationPassed is a separate yes/no check on the damage flag and its reason.
     */

    /**
     * Returns false and shows an alert when the damage checkbox and the damage-reason dropdown
     * disagree: damaged with no reason, or a reason without the damaged tick. Example: ISDAMAGED
     * checked and a selection whose trimmed text is empty gives the damage_selected_validation
     * alert and false.
     */
    private boolean isDamageValidationPassed() {
        boolean isDamaged = false;
        String damageReason = "";
        boolean isDamageFieldFound = false;
        boolean isDamageReasonFieldFound = false;
        for (ScanFieldSettings scanFieldSettings2 : scanFieldSettingsList) {
            // indexOf returns the first matching setting, so this relies on each setting appearing
            // once in the list; the index found picks the parallel view.
            View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings2));
            String controlType = scanFieldSettings2.getControlType();
            switch (controlType) {
                case "Boolean": {
                    CheckBox checkBox = v.findViewById(R.id.field_value);
                    // The flag field is matched case-insensitively by upper-casing, while the
                    // reason field below must be spelled exactly DamageReasonCode.
                    if (scanFieldSettings2.getFieldName().toUpperCase().equals("ISDAMAGED")) {
                        isDamageFieldFound = true;
                        isDamaged = checkBox.isChecked();
                    }
                    break;
                }
                case "UOM":
                case "MasterLookup": {
                    Spinner spinner = v.findViewById(R.id.field_dropdown);
                    int position = spinner.getSelectedItemPosition();
                    if (scanFieldSettings2.getFieldName().equals("DamageReasonCode")) {
                        ((ReasonInfo) appDatabase.reasonInfoDao().getAll().get(position)).getId();
                        // The reason is judged by the trimmed display text of the chosen item, so
                        // any entry whose text is not blank counts as a given reason.
                        damageReason = spinner.getSelectedItem().toString().trim();
                        isDamageReasonFieldFound = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The two states are compared only when both fields exist; a screen configured with just
        // one of them passes unchecked.
        if (isDamageFieldFound && isDamageReasonFieldFound) {

            if (isDamaged && (damageReason.isEmpty())) {
                AppAlerts.AlertMessage(context, context.getResources().getString(R.string.damage_selected_validation));
                return false;
            } else if (!isDamaged && (!damageReason.isEmpty())) {
                AppAlerts.AlertMessage(context, context.getResources().getString(R.string.damage_not_selected_validation));
                return false;
            } else {

                return true;
            }

        } else {
            return true;
        }
    }

    /**
     * Checks the entered receiving quantity against the expected Qty of the matched execution
     * item. An excess of up to tolerance percent is allowed after confirmation, and anything
     * beyond that is blocked; every passing path ends in toPackageIdValidation. Example: Qty 100,
     * tolerance 10 and 30 already scanned give MaxQty 110. Entering 70 passes, 75 asks for
     * confirmation because 75 > 100 - 30 but 75 <= 110 - 30 = 80, and 85 is a hard stop.
     */
    void checkExcessQtyToleranceRECEIVING() {
        boolean textBox = false;
        EditText editText = null;
        String quantity = "";
        ScanFieldSettings scanFieldSettings = null;
        // Stops at the first field named QUANTITY; textBox records whether it is an editable box,
        // so focus can be returned to it after an alert.
        Iterator<ScanFieldSettings> it = scanFieldSettingsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ScanFieldSettings scanFieldSettings2 = it.next();
            if (scanFieldSettings2.getFieldName().toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = scanFieldSettings2;
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings2));
                if (scanFieldSettings2.getControlType().equals("Text") || scanFieldSettings2.getControlType().equals("Number")) {
                    editText = v.findViewById(R.id.field_value);
                    textBox = true;
                    quantity = editText.getText().toString().trim();
                } else {
                    quantity = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }
        Log.i(Helper.TAG, "checkExcessQtyTolerance :  " + quantity);
        // Finds the execution item that matches the current field values; when none matches, a
        // temporary item is used so the code below always has an object to read.
        String executionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
        ExecutionItems executionItems;
        if (!AppMethods.checkNull(executionItemID).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }
        // When the item id equals "00000000", or no QUANTITY field is configured, tolerance
        // checking is skipped and the chain goes straight on.
        if (!executionItems.getId().equals("00000000")) {
            if (scanFieldSettings != null) {
                int tolerance = executionHeader.getExcessQtyTollerance();
                int qtyFromExecutionItem = AppMethods.ParseInteger(executionItems.getQty());
                int ActQtyFromExecutionItem = AppMethods.ParseInteger(executionItems.getActQty());
                int quantityEntered = AppMethods.ParseInteger(quantity);
                // Quantity already recorded for this product and execution item under Parent_id;
                // the remaining allowance is Qty minus this.
                int scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());
                // Integer arithmetic truncates: Qty 15 with tolerance 10 gives 15 + 150 / 100 =
                // 16, not 16.5.
                int MaxQty = qtyFromExecutionItem + (qtyFromExecutionItem * tolerance / 100);
                Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
                Log.e(Helper.TAG, "...........................");
                Log.i(Helper.TAG, "ACT QUANTITY " + qtyFromExecutionItem);
                Log.i(Helper.TAG, " QUANTITY " + quantityEntered);
                Log.i(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                Log.i(Helper.TAG, "ExcessQtyTollerance  " + tolerance);
                Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
                Log.e(Helper.TAG, "...........................");
                // Final copies let the anonymous listeners below capture these values; textBox and
                // editText are reassigned earlier, so they cannot be captured directly.
                final boolean finalTextBox = textBox;
                final EditText finalEditText = editText;
                String fieldLabel = scanFieldSettings.getFieldLabel();
                // A quantity that parses to 0 is rejected outright, before any tolerance logic.
                if (quantityEntered == 0) {
                    String MessageInput = fieldLabel + " has " + getResources().getString(R.string.invalid_input);
                    AppAlerts.AlertMessage(context, MessageInput);
                    if (textBox) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    // An item whose ActQty parses to 0 is not limited here, and any positive entry
                    // passes.
                    if (ActQtyFromExecutionItem == 0) {
                        toPackageIdValidation();
                    } else if (tolerance == 0) {
                        if (quantityEntered > qtyFromExecutionItem - scannedQty) {
                            String MessageInput = fieldLabel + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, MessageInput);
                            if (textBox) {
                                scanningMethods.requestFocus(editText);
                            }
                        } else {
                            toPackageIdValidation();
                        }
                    } else if (tolerance > 0) {
                        if (quantityEntered > qtyFromExecutionItem - scannedQty) {
                            int HardMaxQty = MaxQty - scannedQty;
                            // Between the remaining quantity and the tolerance ceiling the user
                            // decides: proceed continues the chain, and cancel only refocuses the
                            // box, so nothing further in the chain runs.
                            if (quantityEntered <= HardMaxQty) {
                                String MessageInput = fieldLabel + " " + getResources().getString(R.string.is_exceeding_tol_limit);
                                View.OnClickListener proceed = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toPackageIdValidation();
                                    }
                                };
                                final View.OnClickListener cancel = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (finalTextBox) {
                                            scanningMethods.requestFocus(finalEditText);

                                        }

                                    }
                                };
                                AppAlerts.AlertWithTwoCustomActionYesNo(context, MessageInput, cancel, proceed);
                            } else if (quantityEntered > HardMaxQty) {
                                String MessageInput = fieldLabel + " " + getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                                AppAlerts.AlertMessage(context, MessageInput);
                                if (textBox) {
                                    scanningMethods.requestFocus(editText);
                                }
                            }
                        } else {

                            toPackageIdValidation();

                        }

                    } else {
                        toPackageIdValidation();
                    }
                }
            } else {
                toPackageIdValidation();
            }
        } else {
            toPackageIdValidation();
        }


    }

    /**
     * Cycle-count version of the quantity check, with no tolerance: an entry above the remaining
     * quantity only asks for confirmation and is never blocked. Example: Qty 50 with 45 scanned
     * leaves 5. Entering 10 shows the continue dialog, and entering 5 goes straight to
     * toPackageIdValidation.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {
        boolean textBox = false;
        EditText editText = null;
        String quantity = "";
        ScanFieldSettings scanFieldSettings = null;
        Iterator<ScanFieldSettings> it = scanFieldSettingsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ScanFieldSettings scanFieldSettings2 = it.next();
            if (scanFieldSettings2.getFieldName().toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = scanFieldSettings2;
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings2));
                if (scanFieldSettings2.getControlType().equals("Text") || scanFieldSettings2.getControlType().equals("Number")) {
                    editText = v.findViewById(R.id.field_value);
                    quantity = editText.getText().toString().trim();
                    textBox = true;
                } else {
                    quantity = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }

        // Resolves the matching item with the cycle-count rules; a blank id falls back to a
        // temporary item.
        String executionItemID = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);

        ExecutionItems executionItems;
        if (!AppMethods.checkNull(executionItemID).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }
        // Both the "00000000" id and a missing QUANTITY field send the scan down the skip path
        // below.
        if (!executionItems.getId().equals("00000000") && scanFieldSettings != null) {
            final boolean finalTextBox = textBox;
            final EditText finalEditText = editText;
            int qtyFromExecutionItem = AppMethods.ParseInteger(executionItems.getQty());
            int quantityEntered = AppMethods.ParseInteger(quantity);

            int scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());
            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
            Log.e(Helper.TAG, "...........................");
            Log.i(Helper.TAG, "ACT QUANTITY " + qtyFromExecutionItem);
            Log.i(Helper.TAG, " QUANTITY " + quantityEntered);
            Log.i(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
            Log.i(Helper.TAG, "executionItem getPRCd " + executionItems.getPRCd());
            Log.e(Helper.TAG, "...........................");

            // Zero is rejected before any comparison, and focus returns to the box if it is
            // editable.
            if (quantityEntered == 0) {
                String MessageInput = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                AppAlerts.AlertMessage(context, MessageInput);
                if (textBox) {

                    scanningMethods.requestFocus(editText);

                }

            } else {
                // The comparison uses what is still outstanding, Qty minus the quantity already
                // scanned, not Qty alone.
                if (quantityEntered > qtyFromExecutionItem - scannedQty) {
                    String MessageInput = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.for_the_product_is_exceeding_continue);
                    View.OnClickListener proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPackageIdValidation();
                        }
                    };
                    final View.OnClickListener cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (finalTextBox) {
                                scanningMethods.requestFocus(finalEditText);

                            }

                        }
                    };
                    AppAlerts.AlertWithTwoCustomActionYesNo(context, MessageInput, cancel, proceed);

                } else {
                    toPackageIdValidation();
                }
            }

        } else {
            // This path stores the scan directly through saveScannedData, so the package and
            // serial checks reached through toPackageIdValidation do not run.
            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION SKIPPED");
            saveScannedData();

        }

    }

    /**
     * When duplicate-pallet checking is on, reads the TOPACKAGEID field and, if that package id
     * already has quantity under Parent_id, shows a dialog before going on; otherwise it moves
     * straight to serialNoValidation. logProductScanned runs first on every call, whatever the
     * outcome.
     */
    public void toPackageIdValidation() {
        logProductScanned();

        if (scanningConfiguration.getCheckForDuplicatePallet()) {
            EditText editText = null;
            String packageID = "";
            // The first TOPACKAGEID field wins; with no such field packageID stays empty and the
            // duplicate check is skipped.
            Iterator<ScanFieldSettings> it = scanFieldSettingsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ScanFieldSettings scanFieldSettings = it.next();
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));

                if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        editText = v.findViewById(R.id.field_value);
                        packageID = editText.getText().toString().trim();
                    } else {
                        packageID = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                }
            }
            Log.i(Helper.TAG, "toPackageIdValidation :  " + packageID);
            if (packageID.isEmpty()) {
                serialNoValidation();
            } else {
                // Any positive summed quantity for this package under Parent_id counts as already
                // entered.
                int scannedTopackageIdQty = appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, packageID);
                if (scannedTopackageIdQty > 0) {
                    View.OnClickListener proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    };
                    final View.OnClickListener cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            serialNoValidation();


                        }
                    };
                    String MessageInput = packageID + " " + getResources().getString(R.string.is_already_entered_continue);
                    // Only the listener passed last continues to serialNoValidation; focus moves
                    // to the package box while the dialog is shown.
                    AppAlerts.AlertWithTwoCustomAction(context, MessageInput, proceed, cancel);
                    if (editText != null) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    serialNoValidation();
                }
            }
        } else {
            serialNoValidation();
        }
    }

    /**
     * When unique serial numbers are required, reads SERIALNO and PRODUCTCODE, rejects a serial
     * already present in local validation data and otherwise hands off to checkUniqueSerialNoAPI.
     * An empty serial or a disabled setting goes straight to serialNoInGroupUsingListControl.
     */
    public void serialNoValidation() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String serialNomber = "";
            String productCode = "";
            EditText editText = null;
            // Unlike the other lookups, this loop does not break, so if a name repeats, the last
            // matching field's value is kept.
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));

                String par = scanFieldSettings.getFieldName().toUpperCase();
                if (par.equals("SERIALNO")) {
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        editText = v.findViewById(R.id.field_value);
                        serialNomber = editText.getText().toString().trim();
                    } else {
                        serialNomber = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                } else if (par.equals("PRODUCTCODE")) {
                    // Only a "Text" control is cast to EditText; every other type, Number
                    // included, is read through TextView, which yields the same text.
                    productCode = scanFieldSettings.getControlType().equals("Text") ? ((EditText) v.findViewById(R.id.field_value)).getText().toString().trim() : ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                }
            }
            Log.i(Helper.TAG, "serialNoValidation :  " + serialNomber);
            if (serialNomber.isEmpty()) {
                serialNoInGroupUsingListControl();
            } else {
                String ProductWise = "ValidateProductWiseUniqueSerialNo";
                String OfficeWise = "ValidateOfficeWiseUniqueSerialNo";
                // Each client feature's client values are tested for the client id of the
                // execution item found by product code; the results decide whether serial
                // uniqueness is scoped per product and whether office-wise checking is passed on.
                ClientFeature validateProductWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(ProductWise);
                ClientFeature validateOfficeWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(OfficeWise);
                ExecutionItems checkExecutionItemRespType = null;
                // With no product code there is no client id, so both flags stay false and the
                // local check covers all products under Parent_id.
                if (!productCode.isEmpty()) {
                    checkExecutionItemRespType = checkExecutionItemWithProductCode(productCode);
                }
                String userClientID = null;
                if (checkExecutionItemRespType != null) {
                    userClientID = checkExecutionItemRespType.getClientId();
                }
                boolean isProductWise = false;
                boolean isOfficeWise = false;

                if (userClientID != null && !userClientID.isEmpty()) {
                    isProductWise = validateProductWiseUniqueSerialNo != null && validateProductWiseUniqueSerialNo.getClientValues() != null && validateProductWiseUniqueSerialNo.getClientValues().contains(userClientID);
                    isOfficeWise = validateOfficeWiseUniqueSerialNo != null && validateOfficeWiseUniqueSerialNo.getClientValues() != null && validateOfficeWiseUniqueSerialNo.getClientValues().contains(userClientID);

                }


                // With product-wise scope, the same serial under a different product code is not a
                // duplicate. Example: serial S1 stored for product A and now entered for product B
                // sums to 0 when product-wise, and to a positive value otherwise.
                int sumQtyForSerialNo = isProductWise ? appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNomber, productCode) : appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNomber);

                if (sumQtyForSerialNo > 0) {
                    String MessageInput = "Serial No. " + serialNomber + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, MessageInput);
                    if (editText != null) {

                        scanningMethods.requestFocus(editText);

                    }
                } else {
                    // isOfficeWise affects only the remote check; the local query above ignores
                    // it.
                    checkUniqueSerialNoAPI(serialNomber, productCode, editText, isProductWise, isOfficeWise);

                }
            }
        } else {
            serialNoInGroupUsingListControl();

        }
    }

    /**
     * Runs the same local duplicate test as serialNoValidation but makes no remote call. After
     * that test passes, or when the serial is empty or the setting is off, the chain continues
     * with serialNoInGroupUsingListControlOffline.
     */
    public void serialNoValidationOffline() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            EditText editText = null;
            String productCode = "";
            String serialNomber = "";
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));

                String par = scanFieldSettings.getFieldName().toUpperCase();
                if (par.equals("SERIALNO")) {
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        editText = v.findViewById(R.id.field_value);
                        serialNomber = editText.getText().toString().trim();
                    } else {
                        serialNomber = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                } else if (par.equals("PRODUCTCODE")) {
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) v.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }

                }
            }
            Log.i(Helper.TAG, "serialNoValidation :  " + serialNomber);
            if (serialNomber.isEmpty()) {
                serialNoInGroupUsingListControlOffline();
            } else {
                String ProductWise = "ValidateProductWiseUniqueSerialNo";
                String OfficeWise = "ValidateOfficeWiseUniqueSerialNo";

                ClientFeature validateProductWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(ProductWise);
                ClientFeature validateOfficeWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(OfficeWise);

                ExecutionItems checkExecutionItemRespType = null;

                if (!productCode.isEmpty()) {
                    checkExecutionItemRespType = checkExecutionItemWithProductCode(productCode);
                }
                String userClientID = null;
                if (checkExecutionItemRespType != null) {
                    userClientID = checkExecutionItemRespType.getClientId();
                }
                boolean isProductWise = false;
                boolean isOfficeWise = false;

                if (userClientID != null && !userClientID.isEmpty()) {
                    isProductWise = validateProductWiseUniqueSerialNo != null && validateProductWiseUniqueSerialNo.getClientValues() != null && validateProductWiseUniqueSerialNo.getClientValues().contains(userClientID);
                    isOfficeWise = validateOfficeWiseUniqueSerialNo != null && validateOfficeWiseUniqueSerialNo.getClientValues() != null && validateOfficeWiseUniqueSerialNo.getClientValues().contains(userClientID);

                }

                // The scope is chosen exactly as in serialNoValidation: product-wise clients sum
                // only rows with this product code.
                int sumQtyForSerialNo = isProductWise ? appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNomber, productCode) : appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNomber);

                if (sumQtyForSerialNo > 0) {
                    String MessageInput = "Serial No. " + serialNomber + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, MessageInput);
                    if (editText != null) {

                        scanningMethods.requestFocus(editText);

                    }
                } else {
                    // A serial that is new in local data is accepted here with no further
                    // uniqueness check.
                    serialNoInGroupUsingListControlOffline();

                }
            }
        } else {
            serialNoInGroupUsingListControlOffline();
        }
    }

    /*
     * Validates what the operator entered on a warehouse scanning screen before the entry moves on to
     * later steps. Each method reads the current field values by walking scanFieldSettingsList
     * alongside views, matching each field to its row view by position. The serial-number methods
     * count existing offline records and search comma-separated list values in the saved
     * ValidationData rows under Parent_id. A repeat is reported with an alert. Otherwise control moves
     * on to saving, to checkUniqueSerialNoAPIForLot, or to AllowMixProductValidation.
     * AllowMixProductValidation checks the pallet and package mixing rules and then continues to
     * batchNumberValidation.
     */

    /**
     * Offline path for a single list-control serial number: it reads the form, runs the duplicate
     * checks against local data and calls saveScannedData only when no check fails or no check
     * applies.
     */
    public void serialNoInGroupUsingListControlOffline() {
        // With the flag off, all checks are skipped and the entry is saved directly (see the final
        // else).
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String pdRC = "";
            String sno = "";
            String sNoScanned = "";

            for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
                // The row view is found through the setting's position in the list, which relies
                // on the parallel ordering of views and scanFieldSettingsList.
                int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
                View myView = views.get(index);
                // Field names are upper-cased, so settings named "ProductCode" or "productcode"
                // both hit the PRODUCTCODE case; names matching no case are ignored.
                switch (scanningFieldSettings.getFieldName().toUpperCase()) {

                    case "PRODUCTCODE":
                        // Only the "Text" control type is read as an EditText. Every other type is
                        // read through TextView from the same field_value id, which also covers
                        // EditText because it extends TextView.
                        if (scanningFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        }
                        break;

                    case "SERIALNO":
                        // For the serial number field, both "Text" and "Number" controls are
                        // editable inputs.
                        if (scanningFieldSettings.getControlType().equals("Text") || scanningFieldSettings.getControlType().equals("Number")) {
                            EditText mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        } else {
                            TextView mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        }
                        break;

                    case "LISTCONTROL":
                        // Only a CUSTOMCHILD list control supplies the scanned value; any other
                        // control type leaves sNoScanned empty, and the method then saves without
                        // checks.
                        if (scanningFieldSettings.getControlType().equals("CUSTOMCHILD")) {
                            TextView mySNoScanned = myView.findViewById(R.id.field_value);
                            sNoScanned = mySNoScanned.getText().toString().trim();
                        }

                        break;
                }
            }

            if (!sNoScanned.isEmpty()) {

                // Both feature rows are looked up by fixed codes; their client value lists decide
                // below whether the current client is checked per product.
                ClientFeature reasonCodeMaster1 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature reasonCodeMaster2 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItems = null;
                String productCode = null;
                // With no product code, productCode and executionItems stay null, so clientId
                // stays null and both client flags stay false.
                if (!pdRC.isEmpty()) {
                    productCode = pdRC;
                    executionItems = checkExecutionItemWithProductCode(productCode);
                }

                String clientId = null;
                if (executionItems != null) {
                    clientId = executionItems.getClientId();
                }

                boolean isProductWiseClient = false;
                boolean validateOfficeWiseUniqueSerialNo = false;
                // A null or empty client id keeps the default non-product-wise checks, which look
                // across every record under Parent_id.
                if(clientId != null && !clientId.isEmpty()){
                    if (reasonCodeMaster1 != null && reasonCodeMaster1.getClientValues() != null) {
                        isProductWiseClient = reasonCodeMaster1.getClientValues().contains(clientId);
                    }

                    if (reasonCodeMaster2 != null && reasonCodeMaster2.getClientValues() != null) {
                        validateOfficeWiseUniqueSerialNo = reasonCodeMaster2.getClientValues().contains(clientId);
                    }
                }

                // The count query is chosen by the product-wise flag: product-wise clients only
                // count matches for the same pdRC. Any positive sum means the serial is already
                // stored offline.
                int totalCount = 0;
                if (isProductWiseClient) {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, sNoScanned, pdRC);
                } else {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, sNoScanned);
                }

                // The same flag narrows the list search below to rows for productCode, or widens
                // it to every row under Parent_id.
                List<ValidationData> listOfValidationData = new ArrayList<>();
                if(isProductWiseClient){
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id,productCode);
                }else {
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean containsSerialNo = false;
                // Each row's list value is split on commas and compared case-insensitively as
                // whole entries. For example, "SN1,SN2" matches a scan of "sn2" but not "SN". The
                // outer loop stops at the first hit.
                for (int j = 0; j < listOfValidationData.size(); j++) {
                    String lstCtrl = listOfValidationData.get(j).getLstCtrl();
                    if (lstCtrl != null) {
                        String[] splitsArray = lstCtrl.split(",");

                        for (int k = 0; k < splitsArray.length; k++) {
                            if (sNoScanned.equalsIgnoreCase(splitsArray[k])) {
                                containsSerialNo = true;
                                break;
                            }
                        }
                    }
                    if (containsSerialNo) {
                        break;
                    }
                }

                // The checks are reported in a fixed priority: offline count, then the saved list
                // values, then equality with the SERIALNO field. Only the first failure is shown,
                // and nothing is saved when any check fails.
                if (totalCount > 0) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (containsSerialNo) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!sno.isEmpty() && sno.equalsIgnoreCase(sNoScanned)) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    saveScannedData();
                }
            } else {
                // An empty list-control value has nothing to check, so the entry is saved.
                saveScannedData();
            }
        } else {
            saveScannedData();
        }
    }

    /**
     * Online counterpart of serialNoInGroupUsingListControlOffline, with the same field reads and
     * local duplicate checks. A passing serial goes on to checkUniqueSerialNoAPIForLot instead of
     * being saved, and a skipped check goes on to AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl(){

        // When the unique-serial flag is off, the mix-product validation still runs (final else),
        // so it is never bypassed on this path.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String pdRC = "";
            String sno = "";
            String sNoScanned = "";

            for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
                int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
                View myView = views.get(index);
                switch (scanningFieldSettings.getFieldName().toUpperCase()) {

                    case "PRODUCTCODE":
                        if (scanningFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        }
                        break;

                    case "SERIALNO":
                        if (scanningFieldSettings.getControlType().equals("Text") || scanningFieldSettings.getControlType().equals("Number")) {
                            EditText mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        } else {
                            TextView mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        }
                        break;

                    case "LISTCONTROL":

                        if (scanningFieldSettings.getControlType().equals("CUSTOMCHILD")) {
                            TextView mySNoScanned = myView.findViewById(R.id.field_value);
                            sNoScanned = mySNoScanned.getText().toString().trim();
                        }

                        break;
                }
            }
            // Without a list-control value there is no serial to check, and control moves on to
            // AllowMixProductValidation.
            if (!sNoScanned.isEmpty()) {

                ClientFeature reasonCodeMaster1 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature reasonCodeMaster2 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItems = null;
                String productCode = null;
                if (!pdRC.isEmpty()) {
                    productCode = pdRC;
                    executionItems = checkExecutionItemWithProductCode(productCode);
                }

                String clientId = null;
                if (executionItems != null) {
                    clientId = executionItems.getClientId();
                }

                boolean isProductWiseClient = false;
                boolean validateOfficeWiseUniqueSerialNo = false;
                if(clientId != null && !clientId.isEmpty()){
                    if (reasonCodeMaster1 != null && reasonCodeMaster1.getClientValues() != null) {
                        isProductWiseClient = reasonCodeMaster1.getClientValues().contains(clientId);
                    }

                    if (reasonCodeMaster2 != null && reasonCodeMaster2.getClientValues() != null) {
                        validateOfficeWiseUniqueSerialNo = reasonCodeMaster2.getClientValues().contains(clientId);
                    }
                }

                int totalCount = 0;
                if (isProductWiseClient) {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, sNoScanned, pdRC);
                } else {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, sNoScanned);
                }

                List<ValidationData> listOfValidationData = new ArrayList<>();
                if(isProductWiseClient){
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id,productCode);
                }else {
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean containsSerialNo = false;
                for (int j = 0; j < listOfValidationData.size(); j++) {
                    String lstCtrl = listOfValidationData.get(j).getLstCtrl();
                    if (lstCtrl != null) {
                        String[] splitsArray = lstCtrl.split(",");

                        for (int k = 0; k < splitsArray.length; k++) {
                            if (sNoScanned.equalsIgnoreCase(splitsArray[k])) {
                                containsSerialNo = true;
                                break;
                            }
                        }
                    }
                    if (containsSerialNo) {
                        break;
                    }
                }

                // The same priority as the offline method applies: a stored quantity wins over a
                // list match, which wins over a match with the SERIALNO field.
                if (totalCount > 0) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (containsSerialNo) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!sno.isEmpty() && sno.equalsIgnoreCase(sNoScanned)) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    // The single scanned serial is wrapped in a one-element list because
                    // checkUniqueSerialNoAPIForLot takes a list. Null is passed for the EditText
                    // and the adapter because this path has neither.
                    List<String> sNoList = new ArrayList<>();
                    sNoList.add(sNoScanned);
                    checkUniqueSerialNoAPIForLot(sNoList, pdRC,null,null);
                }

            } else {
                AllowMixProductValidation();
            }

        } else {
            AllowMixProductValidation();
        }

    }

    /**
     * Checks a batch of serial numbers (multipleRackNo) before adding them to a list control. Each
     * non-empty entry runs through the local duplicate checks plus a check against the adapter's
     * current items. The first failure aborts the whole batch, and a fully passing batch is either
     * added to the adapter directly (DISPATCH) or passed to checkUniqueSerialNoAPIForLot.
     */
    public void serialNoValidationForList(ListControlAdapter listControlAdapter,
                                          EditText etSnoScanned,
                                          List<String> multipleRackNo) {

        // The unique-serial flag only blocks this method outside DISPATCH; a DISPATCH header runs
        // every check even when the flag is off.
        if (!scanningConfiguration.getCheckUniqueSerialNumber() && !executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            AppAlerts.AlertMessage(context, "Check unique serial number flag is off in scanning configuration");
            // etSnoScanned may be null, so every focus request and text reset below is guarded.
            if(etSnoScanned != null){
                scanningMethods.requestFocus(etSnoScanned);
            }
        } else {

            String pdRC = "";
            String sno = "";
            // Only the product code and the SERIALNO value are needed here; the serials under test
            // come from multipleRackNo rather than from a form field.
            for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
                int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
                View myView = views.get(index);
                switch (scanningFieldSettings.getFieldName().toUpperCase()) {

                    case "PRODUCTCODE":

                        if (scanningFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        }

                        break;

                    case "SERIALNO":
                        if (scanningFieldSettings.getControlType().equals("Text") || scanningFieldSettings.getControlType().equals("Number")) {
                            EditText mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        } else {
                            TextView mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        }
                        break;
                }
            }

            // Entries are checked in list order and empty strings are skipped. For example, with
            // ["A", "", "B"] and "B" already stored, "A" passes, "" is skipped and "B" stops the
            // method.
            for (int j = 0; j < multipleRackNo.size(); j++) {
                String rackNo = multipleRackNo.get(j);
                if (!rackNo.isEmpty()) {

                    // These lookups depend only on pdRC, not on rackNo, so every iteration gets
                    // the same flags and row list; only the counted and searched serial changes.
                    ClientFeature reasonCodeMaster1 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                    ClientFeature reasonCodeMaster2 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems executionItems = null;
                    String productCode = null;
                    if (!pdRC.isEmpty()) {
                        productCode = pdRC;
                        executionItems = checkExecutionItemWithProductCode(productCode);
                    }

                    String clientId = null;
                    if (executionItems != null) {
                        clientId = executionItems.getClientId();
                    }

                    boolean isProductWiseClient = false;
                    boolean validateOfficeWiseUniqueSerialNo = false;
                    if(clientId != null && !clientId.isEmpty()){
                        if (reasonCodeMaster1 != null && reasonCodeMaster1.getClientValues() != null) {
                            isProductWiseClient = reasonCodeMaster1.getClientValues().contains(clientId);
                        }

                        if (reasonCodeMaster2 != null && reasonCodeMaster2.getClientValues() != null) {
                            validateOfficeWiseUniqueSerialNo = reasonCodeMaster2.getClientValues().contains(clientId);
                        }
                    }

                    int totalCount = 0;
                    if (isProductWiseClient) {
                        totalCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, rackNo, pdRC);
                    } else {
                        totalCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, rackNo);
                    }

                    List<ValidationData> listOfValidationData = new ArrayList<>();
                    if(isProductWiseClient){
                        listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id,productCode);
                    }else {
                        listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }

                    boolean containsSerialNo = false;
                    for (int k = 0; k < listOfValidationData.size(); k++) {
                        String lstCtrl = listOfValidationData.get(k).getLstCtrl();
                        if (lstCtrl != null) {
                            String[] splitsArray = lstCtrl.split(",");

                            for (int l = 0; l < splitsArray.length; l++) {
                                if (rackNo.equalsIgnoreCase(splitsArray[l])) {
                                    containsSerialNo = true;
                                    break;
                                }
                            }
                        }
                        if (containsSerialNo) {
                            break;
                        }
                    }

                    // Each failing branch shows its alert, returns focus to the scan field when
                    // present and returns at once, so no entry of the batch is added or sent on.
                    if (totalCount > 0) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    } else if (containsSerialNo) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    } else if (!sno.isEmpty() && sno.equalsIgnoreCase(rackNo)) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    } else if (listControlAdapter.isUniqueItem(rackNo)) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered_in_list);
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    }
                }
            }

            // A DISPATCH batch that passes every check goes straight into the adapter, and the
            // scan field is cleared and refocused for the next scan. Without an adapter, control
            // moves on to AllowMixProductValidation.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
                if (listControlAdapter != null) {
                    listControlAdapter.addAllItems(multipleRackNo);
                } else {
                    AllowMixProductValidation();
                }
                if(etSnoScanned != null){
                    etSnoScanned.setText("");
                    scanningMethods.requestFocus(etSnoScanned);
                }
            } else {
                // For other activities, the whole passing batch, together with the field and the
                // adapter, goes on to checkUniqueSerialNoAPIForLot.
                checkUniqueSerialNoAPIForLot(multipleRackNo, pdRC,etSnoScanned,listControlAdapter);
            }
        }
    }

    /**
     * Stops a scan when its target package already holds a pallet of a different product, unless
     * both that pallet and the current execution item allow mixed products. Every passing or
     * unchecked case goes on to batchNumberValidation.
     */
    public void AllowMixProductValidation() {

        // Both values start empty, so a form without a PRODUCTCODE or TOPACKAGEID field skips the
        // pallet check below.
        String pdRC = "";
        String packageId = "";
        for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
            View myView = views.get(index);
            switch (scanningFieldSettings.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanningFieldSettings.getControlType().equals("Text")) {
                        EditText productCode = myView.findViewById(R.id.field_value);
                        pdRC = productCode.getText().toString().trim();
                    } else {
                        TextView productCode = myView.findViewById(R.id.field_value);
                        pdRC = productCode.getText().toString().trim();
                    }
                    break;

                case "TOPACKAGEID":
                    if (scanningFieldSettings.getControlType().equals("Text")) {
                        EditText packageIdField = myView.findViewById(R.id.field_value);
                        packageId = packageIdField.getText().toString().trim();
                    } else {
                        TextView packageIdField = myView.findViewById(R.id.field_value);
                        packageId = packageIdField.getText().toString().trim();
                    }
                    break;

            }
        }

        ExecutionItems executionItems;
        // The execution item supplies the current side's mix flag and is chosen by activity.
        // RECEIVING uses the exact matching item, or a temporary item built from pdRC when no id
        // is found. PACKAGING always looks up its exact id, and every other activity uses a
        // temporary item.
        switch (executionHeader.getActFunc().toUpperCase()){
            case "RECEIVING":

                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // An id that is empty after AppMethods.checkNull leads to the temporary-item
                // branch rather than a database lookup.
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    executionItems = scanningMethods.createTempExecutionItem(pdRC);
                } else {
                    executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }

                break;

            case "PACKAGING":

                String exactExecutionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForPACKAGING);

                break;

            default:
                executionItems = scanningMethods.createTempExecutionItem(pdRC);
                break;
        }

        Log.i(Helper.TAG, "allowMixProductValidation :  " + pdRC);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + packageId);

        // The pallet check needs both a product and a package id; otherwise control goes straight
        // to batchNumberValidation.
        if (!pdRC.isEmpty() && !packageId.isEmpty()) {

            // The pallets already recorded under this Parent_id for the scanned package are the
            // ones compared against the current product.
            List<ValidationData> listOfPallets = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, packageId);

            if (listOfPallets.size() > 0) {
                // Products are compared case-insensitively. For example, a pallet of "P1" and a
                // scan of "p1" always pass. A scan of "P2" passes only when both the pallet's and
                // the item's AlwMixPrd are true; otherwise the alert names the pallet's product.
                for (ValidationData validationData : listOfPallets) {
                    Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + validationData.getBNo());
                    // A pallet may hold another product only when both sides allow mixing
                    if (!(validationData.getPRCd().toUpperCase().equals(pdRC.toUpperCase())) && !(validationData.getAlwMixPrd() && executionItems.getAlwMixPrd())) {
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        };
                        String msg = getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + validationData.getPRCd();
                        AppAlerts.AlertWithCustomAction(context, msg, listener);

                        // Returning here stops at the first conflicting pallet, so
                        // batchNumberValidation is not reached for a blocked scan.
                        return;
                    }
                }
                // Every pallet in the package either matched the product or allowed mixing, so
                // validation continues.
                batchNumberValidation();
            } else {
                // An empty package has nothing to conflict with.
                batchNumberValidation();
            }

        } else {
            batchNumberValidation();
        }
    }

    /*
     * Runs the checks a warehouse scan passes through before it is saved, in a fixed chain: batch
     * number, then lot number, then package quantity, then package volume. Each step either calls the
     * next one directly or calls it only after the user confirms a warning dialog. Each step reads the
     * current scan values again from the dynamically built field views and looks up the execution item
     * according to the header's activity function. Counts and limits come from the local database.
     * getPalletQtyDeno reuses the quantity lookup only to show a running total in the product code
     * label.
     */
    /**
     * Shared state for every step. scanFieldSettingsList and views must have the same length and
     * order, because a setting's position is used as the index of its view. scanningConfiguration,
     * executionHeader, scanningMethods, appDatabase, context and Parent_id are dereferenced without
     * checks, so they must be set before any validation method runs.
     */

    /// Checks the scanned batch number against the batches already recorded for the same package
    /// and asks the user to confirm a mismatch before continuing with lot validation
    public void batchNumberValidation() {
        // Initialize variables to hold field values
        String batchNO = "", productCode = "", toPackageId = "";

        // Loop through all scan field settings
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf finds the setting's position through equals, which costs a scan of the list
            // for every field. If two entries are equal, both resolve to the first one's position
            // and therefore to its view.
            int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            // Relies on views holding one inflated row per setting, in the same order. A views
            // list shorter than the settings list throws IndexOutOfBoundsException here.
            final View iv = views.get(scanFieldSettingsListIndex);

            // Match field name (case-insensitive) with supported names
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                // Field names are matched after upper-casing, so "BatchNo" and "batchno" both land
                // here. Names that are not listed are ignored and leave their variable as the
                // empty string.
                case "BATCHNO": // Extract batch number value
                    // Only the exact control type "Text" is read as an EditText. Every other type
                    // reads field_value as a plain TextView, which also works when the view is an
                    // EditText, since EditText extends TextView.
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        batchNO = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        batchNO = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                // The product code is captured so that both the temporary execution item and the
                // validation-data lookup use the same scanned code.
                case "PRODUCTCODE": // Extract product code value
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                // The destination package id is one of the two values that must both be non-empty
                // before the mixed-batch comparison runs at all.
                case "TOPACKAGEID": // Extract package ID value
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        // Fetch corresponding execution item based on activity function type (e.g., RECEIVING, PACKAGING, etc.)
        ExecutionItems executionItem = null;
        // The activity function decides how the execution item is found. It is upper-cased first,
        // so a header value of "Receiving" matches the first case.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                // For receiving, the item ID is resolved from the current scan field values. A
                // result that checkNull turns into an empty string means this execution has no
                // matching item, so a temporary item is built instead.
                String ReceivingexactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(ReceivingexactExecutionItemID).isEmpty()) {
                    // If no item found, create a temporary item
                    executionItem = scanningMethods
                            .createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(ReceivingexactExecutionItemID);
                }
                break;
            case "PACKAGING":
                // For packaging there is no temporary fallback: whatever ID is resolved is passed
                // straight to the DAO lookup.
                String PckgexactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(PckgexactExecutionItemID);
                break;
            // Any other activity function never reads an item from the database. It always works
            // with a temporary item built from the scanned product code.
            default:
                // For all other activity types, create a temporary execution item
                executionItem = scanningMethods
                        .createTempExecutionItem(productCode);
                break;
        }

        // Both values are logged under the shared Helper.TAG, not under this class's own TAG
        // field.
        Log.i(Helper.TAG, "batchNumberValidation :  " + batchNO);
        Log.i(Helper.TAG, "batchNumberValidation :  " + toPackageId);

        // Check if mixed batch is not allowed for this item/package
        if (!executionItem.getAlwMixB() && !batchNO.isEmpty() && !toPackageId.isEmpty()) {
            // Fetch pallet validation records for this package
            List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);
            // Only earlier records with the same parent, product code and package are compared. An
            // empty list means this is the first entry for that package, so there is nothing to
            // conflict with and the chain continues.
            if (validationDataList.size() > 0) {
                boolean ProductMatchedInValidationData = false;
                // The flag ends up true only if every stored batch number equals the scanned one.
                // The first mismatch sets it to false and stops the loop. Example: stored B1, B1,
                // B2 checked against a scanned b1 gives true, true, then false at B2, so the
                // prompt is shown.
                for (ValidationData validationData : validationDataList) {
                    Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + validationData.getBNo());
                    // Case-insensitive check for matching batch number
                    if (validationData.getBNo().toUpperCase().equals(batchNO.toUpperCase())) {
                        ProductMatchedInValidationData = true;
                    } else {
                        ProductMatchedInValidationData = false;
                        break; // Batch mismatch found, break out of loop
                    }
                }

                // If all batch entries match, proceed with lot validation
                if (ProductMatchedInValidationData)
                    lotNumberValidation();
                else {
                    // Prompt user to confirm mixed batch on same package
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        // Cancelling leaves the chain stopped. Neither lot validation nor saving
                        // runs, and the scanned values stay in their fields for correction.
                        @Override
                        public void onClick(View view) {
                            // No action
                        }
                    };

                    // Confirming a mixed batch continues to the lot check exactly as if all
                    // batches had matched.
                    View.OnClickListener OKListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Proceed with lot validation
                            lotNumberValidation();
                        }
                    };
                    // The message is the resource text followed by a space, the package id and "
                    // ?", for example the text then " P100 ?".
                    String message = getResources().getString(R.string.allow_mis_batch_on_package) + " " + toPackageId + " ?";
                    // The dialog call returns at once. The chain resumes only from the OK
                    // listener, so nothing placed after this call can depend on the user's answer.
                    AppAlerts.AlertWithTwoCustomAction(context, message, cancelListener, OKListener);
                }

            } else {
                // No previous validation found, just proceed
                lotNumberValidation();
            }

        } else {
            // Skip batch validation if mixed batches are allowed or fields are empty
            lotNumberValidation();
        }
    }

    /// Validates whether the scanned lot number matches existing records for the same package
    /// If mismatch is found, user is asked to confirm; otherwise, continues validation
    public void lotNumberValidation() {
        // Initialize variables to hold scanned values
        String lotNo = "", toPackageId = "", productCode = "";

        // STEP 1: Extract values from scan fields
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            final View iv = views.get(scanFieldSettingsListIndex);

            // Uses the same extraction pattern as the batch step, here picking up LOTNO instead of
            // BATCHNO. The values are read again from the views because the batch step passes
            // nothing forward.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "LOTNO":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        lotNo = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        lotNo = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

                case "TOPACKAGEID":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        Log.i(Helper.TAG, "lotNumberValidation :  " + lotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + toPackageId);

        // STEP 2: Fetch execution item based on activity function
        ExecutionItems executionItem = null;
        // Repeats the batch step's item lookup for each activity function, including the
        // temporary-item fallback for receiving and for other functions.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String ReceivingexactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(ReceivingexactExecutionItemID).isEmpty()) {
                    // No item found; create temporary execution item
                    executionItem = scanningMethods
                            .createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(ReceivingexactExecutionItemID);
                }
                break;
            case "PACKAGING":
                String PckgexactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(PckgexactExecutionItemID);
                break;
            default:
                executionItem = scanningMethods
                        .createTempExecutionItem(productCode);
                break;
        }

        // STEP 3: If Lot No or Package ID is empty, skip validation
        if (lotNo.isEmpty() || toPackageId.isEmpty()) {
            // Unlike the batch check, this one does not depend on the item's mixed-batch flag. A
            // non-empty lot number and a non-empty package id are the only conditions for
            // comparing.
            palletQtyValidation();
        } else {
            // STEP 4: Fetch previously scanned validation entries for this package and product
            List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);

            if (validationDataList.size() > 0) {
                boolean ProductMatchedInValidationData = false;

                // Each stored record is compared with the scanned lot number through getLotNo. As in
                // the batch step, one non-matching record is enough to require confirmation, and
                // comparison is case-insensitive.
                for (ValidationData validationData : validationDataList) {
                    // STEP 5: Compare scanned lot number with the stored lot number field
                    if (validationData.getLotNo().toUpperCase().equals(lotNo.toUpperCase())) {
                        ProductMatchedInValidationData = true;
                    } else {
                        // Mismatch found in lot numbers
                        ProductMatchedInValidationData = false;
                        break;
                    }
                }

                // STEP 6: If mismatch exists, prompt user for confirmation
                if (ProductMatchedInValidationData)
                    palletQtyValidation(); // Continue if matched
                else {
                    // Allow user to override mismatch
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        // Cancelling stops the chain before the quantity check. Unlike the
                        // quantity and volume steps, focus is not moved.
                        @Override
                        public void onClick(View view) {
                            // Cancelled — do nothing
                        }
                    };

                    // Confirming the mismatch continues to quantity validation with the same field
                    // values still in the views.
                    View.OnClickListener okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            palletQtyValidation(); // Proceed after confirmation
                        }
                    };

                    // This message puts two spaces before the package id, where the batch message
                    // puts one.
                    String message = getResources().getString(R.string.allow_mis_lot_on_package) + "  " + toPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, message, cancelListener, okListener);
                }
            } else {
                // STEP 7: Proceed if no previous validation entries exist
                palletQtyValidation();
            }
        }
    }

    /// Validates quantity against PPM mapping and volume limits before persisting scanned data.
    public void palletQtyValidation() {

        // STEP 1: Skip validation if scanning config does not require it
        if (!scanningConfiguration.getValidateQtyWeightVolume()) {
            // When the configuration turns off quantity, weight and volume checks, the scan is
            // saved at once. None of the PPM, quantity or volume logic below runs.
            Log.e(Helper.TAG, "palletQtyValidation  Skipped : No SC ");
            saveScannedData(); // Directly save scanned data
        } else {

            // Variables to hold values extracted from scan fields
            int currentQty = 0;
            // packageTypeID stays empty unless a PACKAGETYPE dropdown is configured, and an empty
            // value later sends the flow straight to saving.
            String productCode = "", packageTypeID = "", toPackageId = "";

            // STEP 2: Extract required values from the scan fields
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
                final View iv = views.get(scanFieldSettingsListIndex);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    // ParseInteger converts the quantity text. Whatever it returns for blank or
                    // non-numeric text becomes currentQty, which otherwise starts at 0.
                    case "QUANTITY":
                        // Extract quantity based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            currentQty = AppMethods.ParseInteger(((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        } else {
                            currentQty = AppMethods.ParseInteger(((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        }
                        break;

                    case "PRODUCTCODE":
                        // Extract product code based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "TOPACKAGEID":
                        // Extract package ID
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    // Only the UOM and MasterLookup control types are read as a dropdown. Any
                    // other control type for PACKAGETYPE leaves packageTypeID empty.
                    case "PACKAGETYPE":
                        // Extract package type (dropdown value); its text is stored in toPackageId
                        if (scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup")) {
                            Spinner spinner = (Spinner) iv.findViewById(R.id.field_dropdown);
                            // The selected position indexes the full list from
                            // packageQuantityUOMDao().getAll(). This relies on the spinner showing
                            // the same rows in the same order as that query.
                            int position = spinner.getSelectedItemPosition();
                            List<PackageQuantityUOM> uomList = appDatabase.packageQuantityUOMDao().getAll();
                            packageTypeID = uomList.get(position).getValue();
                            // Because this overwrites toPackageId, whichever of TOPACKAGEID and
                            // PACKAGETYPE comes later in the settings list decides the package id
                            // used below. Example: with TOPACKAGEID first and PACKAGETYPE second,
                            // toPackageId ends as the selected UOM text.
                            toPackageId = uomList.get(position).getText();
                        }
                        break;
                }
            }

            Log.e(Helper.TAG, "palletQtyValidation  ToPackageId :  " + toPackageId);

            // STEP 3: Fetch corresponding execution item based on activity function type
            ExecutionItems executionItem = null;
            // Starts empty, so for activity functions other than receiving and packaging the check
            // below always skips to saving.
            String ExactExecutionItemID = "";

            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    ExactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                    // An empty receiving ID still yields a temporary item, but the empty ID itself
                    // sends the flow to saving in the next check.
                    if (AppMethods.checkNull(ExactExecutionItemID).isEmpty()) {
                        executionItem = scanningMethods.createTempExecutionItem(productCode); // Temp item if no actual ID
                    } else {
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(ExactExecutionItemID);
                    }
                    break;

                case "PACKAGING":
                    ExactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(ExactExecutionItemID);
                    break;

                default:
                    executionItem = scanningMethods.createTempExecutionItem(productCode); // Default fallback
                    break;
            }

            // STEP 4: Check if package and execution item is available for mapping
            if (toPackageId.isEmpty() || AppMethods.checkNull(ExactExecutionItemID).isEmpty() || packageTypeID.isEmpty() || executionItem == null) {
                // Required fields missing, skip and save directly
                Log.e(Helper.TAG, "palletQtyValidation  Skipped : Empty ");
                // If any piece is missing, no PPM lookup is possible. The scan is then saved
                // without a quantity check rather than being blocked.
                saveScannedData();
            } else {
                // STEP 5: Fetch PPM mapping for the execution item, package type, and QtyUId
                List<PPM> PPMList = appDatabase.ppmDao().getTaskMapping(ExactExecutionItemID, packageTypeID, executionItem.getQtyUId());
                // The mapping is keyed by item ID, package type ID and the item's quantity unit
                // ID. When several rows match, only the first is used as the limit.
                if (PPMList.isEmpty()) {
                    // No PPM found — skip validation
                    Log.e(Helper.TAG, "palletQtyValidation  Skipped : No Mapping ");
                    saveScannedData();
                } else {
                    // STEP 6: Validate total quantity against PPM allowed quantity
                    PPM ppm = PPMList.get(0);
                    // ScannedQty is the quantity already recorded in validation data for this
                    // parent, package and package type. The product code is not passed, so entries
                    // for every product in that package are included.
                    int ScannedQty = appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, toPackageId, packageTypeID);

                    Log.e(Helper.TAG, "palletQtyValidation  PPM  Qty:  " + ppm.getQty());
                    Log.e(Helper.TAG, "palletQtyValidation  Pallet  Qty:  " + ScannedQty);

                    // The check uses the running total. Example: 40 already recorded plus 15 being
                    // scanned gives 55, which exceeds a PPM quantity of 50 and raises the prompt.
                    // A total of exactly 50 passes.
                    if (ScannedQty + currentQty > ppm.getQty()) {
                        // Quantity exceeds the allowed limit — prompt for confirmation
                        String message = getResources().getString(R.string.qty_of) + " " + productCode + " " +
                                getResources().getString(R.string.exceeding_the_limit_of_package) + " " + toPackageId + ", " +
                                getResources().getString(R.string.continue_);

                        // The values are copied into effectively final locals because the
                        // anonymous listener can only capture such variables. ScannedQty and ppm
                        // are assigned once, so they are captured directly.
                        ExecutionItems finalExecutionItem = executionItem;
                        String finalProductCode = productCode;
                        String finalToPackageId = toPackageId;
                        int finalCurrentQty = currentQty;

                        // Confirming an over-limit quantity still goes through the volume check,
                        // so one scan can raise two prompts in a row.
                        View.OnClickListener OKListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Proceed to next validation step (volume check)
                                palletVolumeValidation(finalExecutionItem, finalProductCode, finalToPackageId, finalCurrentQty, ScannedQty, ppm);
                            }
                        };

                        // Cancelling stops the chain before saving and hands focus back through
                        // setFocusPerState.
                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelled — refocus on scan field
                                setFocusPerState();
                            }
                        };

                        // This step uses the Yes/No variant of the alert, while the batch and lot
                        // steps use AlertWithTwoCustomAction.
                        AppAlerts.AlertWithTwoCustomActionYesNo(context, message, cancelListener, OKListener);
                    } else {
                        // Quantity within limit — proceed to volume validation
                        palletVolumeValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
                    }
                }
            }
        }
    }

    /// Shows the package quantity against its PPM limit in the product code label
    public void getPalletQtyDeno() {

        // STEP 1: Skip validation if scanning config does not require it
        if (!scanningConfiguration.getValidateQtyWeightVolume()) {
            // With quantity checks turned off, the label is left as it is. The log text is the
            // same as in palletQtyValidation.
            Log.e(Helper.TAG, "palletQtyValidation  Skipped : No SC ");
        } else {

            // Variables to hold values extracted from scan fields
            int currentQty = 0;
            String productCode = "", packageTypeID = "", toPackageId = "";
            String productLabel = "";
            TextView productCodeLabel = null;
            // ProductCodeMandatory stays false and productCodeLabel stays null when no PRODUCTCODE
            // setting exists. Both values decide how, and whether, the label is rewritten below.
            boolean ProductCodeMandatory = false;
            // STEP 2: Extract required values from the scan fields
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
                final View iv = views.get(scanFieldSettingsListIndex);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    case "QUANTITY":
                        // Extract quantity based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            currentQty = AppMethods.ParseInteger(((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        } else {
                            currentQty = AppMethods.ParseInteger(((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        }
                        break;

                    case "PRODUCTCODE":
                        // Extract product code based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                            // The configured label text is kept so that the label is rebuilt from
                            // scratch each time, instead of appending to whatever it currently
                            // shows.
                            productLabel = scanFieldSettings.getFieldLabel();
                            productCodeLabel = ((TextView) iv.findViewById(R.id.field_label));
                            ProductCodeMandatory = scanFieldSettings.getMandatory();
                        } else {
                            productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                            productCodeLabel = ((TextView) iv.findViewById(R.id.field_label));
                            productLabel = scanFieldSettings.getFieldLabel();
                            ProductCodeMandatory = scanFieldSettings.getMandatory();
                        }
                        break;

                    case "TOPACKAGEID":
                        // Extract package ID
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "PACKAGETYPE":
                        // Extract package type (dropdown value); its text is stored in toPackageId
                        if (scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup")) {
                            Spinner spinner = (Spinner) iv.findViewById(R.id.field_dropdown);
                            int position = spinner.getSelectedItemPosition();
                            List<PackageQuantityUOM> uomList = appDatabase.packageQuantityUOMDao().getAll();
                            packageTypeID = uomList.get(position).getValue();
                            toPackageId = uomList.get(position).getText();
                        }
                        break;
                }
            }

            Log.e(Helper.TAG, "Display palletQtyValidation  ToPackageId :  " + toPackageId);

            // STEP 3: Fetch corresponding execution item based on activity function type
            ExecutionItems executionItem = null;
            String ExactExecutionItemID = "";

            // Unlike palletQtyValidation, there is no packaging case. For packaging, and for every
            // other non-receiving function, ExactExecutionItemID stays empty, so the label is
            // reset instead of showing a count.
            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    ExactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                    if (AppMethods.checkNull(ExactExecutionItemID).isEmpty()) {
                        executionItem = scanningMethods.createTempExecutionItem(productCode); // Temp item if no actual ID
                    } else {
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(ExactExecutionItemID);
                    }
                    break;
                default:
                    executionItem = scanningMethods.createTempExecutionItem(productCode); // Default fallback
                    break;
            }

            // STEP 4: Check if package and execution item is available for mapping
            if ((AppMethods.checkNull(ExactExecutionItemID).isEmpty() || packageTypeID.isEmpty() || executionItem == null) && productCodeLabel != null) {
                // Required fields missing, reset the label
                Log.e(Helper.TAG, "palletQtyValidation  Skipped : Empty ");
                // Resetting restores the plain label, with a red asterisk when the field is
                // mandatory, so an earlier count does not linger once the inputs are incomplete.
                if (ProductCodeMandatory)
                    productCodeLabel.setText(Html.fromHtml(productLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                else
                    productCodeLabel.setText(productLabel);
            } else {
                // STEP 5: Fetch PPM mapping for the execution item, package type, and QtyUId
                List<PPM> PPMList = appDatabase.ppmDao().getTaskMapping(ExactExecutionItemID, packageTypeID, executionItem.getQtyUId());
                // With no mapping there is no limit to show, so the label goes back to its plain
                // or mandatory form.
                if (PPMList.isEmpty()) {
                    // No PPM found — skip validation
                    Log.e(Helper.TAG, "palletQtyValidation  Skipped : No Mapping ");
                    if (ProductCodeMandatory) {
                        if (productCodeLabel != null)
                            productCodeLabel.setText(Html.fromHtml(productLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else if (productCodeLabel != null)
                        productCodeLabel.setText(productLabel);
                } else {
                    // STEP 6: Validate total quantity against PPM allowed quantity
                    PPM ppm = PPMList.get(0);
                    // The displayed count adds the quantity currently entered to what validation
                    // data already holds for this package and package type.
                    int ScannedQty = appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, toPackageId, packageTypeID);

                    Log.e(Helper.TAG, "palletQtyValidation  PPM  Qty:  " + ppm.getQty());
                    Log.e(Helper.TAG, "palletQtyValidation  Pallet  Qty:  " + ScannedQty);

                    // Show the quantity denominator in the label
                    if (productCodeLabel != null) {
                        // Example: with 40 recorded, 15 entered and a PPM quantity of 50, the
                        // label becomes the field label followed by "( Deno:55/50 )" in red. For a
                        // mandatory field, the asterisk and the count share one red span.
                        if (ProductCodeMandatory)
                            productCodeLabel.setText(Html.fromHtml(productLabel + " <font color='red'>*\n( Deno:"+ (ScannedQty + currentQty) +"/" + ppm.getQty() + " )</font>"), TextView.BufferType.SPANNABLE);
                        else
                            productCodeLabel.setText(Html.fromHtml(productLabel + "\n<font color='red'>( Deno:"+ (ScannedQty + currentQty) +"/" + ppm.getQty() + " )</font>"), TextView.BufferType.SPANNABLE);
                    }
                }
            }
        }
    }

    /// Performs volume validation for the given item and pallet, if it's within allowed limits.
    /// Otherwise, it prompts the user for confirmation before proceeding with weight validation.
    public void palletVolumeValidation(ExecutionItems executionItem, String productCode, String toPackageId, int currentQty, int ScannedQty, PPM ppm) {

        // Validate required values before performing volume calculation
        if (ppm.getMxVol() != 0.0 && !Helper.DefaultUID.equals(ppm.getMxVolUId()) && !AppMethods.checkNull(ppm.getMxVolUId()).isEmpty()) {
            // The volume check runs only when both sides are defined. The PPM needs a non-zero
            // maximum volume and a real unit, and the item needs a non-zero unit volume and a real
            // unit. Helper.DefaultUID counts as no unit, and any gap sends the chain straight to
            // weight validation.
            if (executionItem.getUVol() != 0.0 && !AppMethods.checkNull(executionItem.getVolUId()).isEmpty() && !executionItem.getVolUId().equals(Helper.DefaultUID)) {

                // Calculate total volume for current and already scanned quantity
                double TotalVolume;
                // TotalQty is the same running total the quantity step compared. For example, 40
                // recorded plus 15 scanned gives 55.
                int TotalQty = ScannedQty + currentQty;

                // If item's UOM matches ppm's UOM, directly multiply quantity with unit volume
                if (executionItem.getVolUId().equals(ppm.getMxVolUId())) {
                    // When both units are the same, the factor is 1. A unit volume of 0.5 times 55
                    // units gives 27.5, which is compared directly with MxVol.
                    TotalVolume = 1.0 * executionItem.getUVol() * TotalQty;
                    Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction : " + 1.0);
                } else {
                    // If UOM differs, fetch conversion fraction and apply it before multiplying
                    double ConversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getVolUId(), ppm.getMxVolUId());
                    // The fraction from the conversion table scales the item's unit into the PPM's
                    // unit. For example, a fraction of 0.001 with a unit volume of 500 and 55
                    // units gives 27.5 in the PPM's unit. The returned value is used as is.
                    TotalVolume = ConversionFraction * executionItem.getUVol() * TotalQty;
                    Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction from Database : " + ConversionFraction);
                }

                Log.e(Helper.TAG, "palletVolumeValidation  TotalVolume : " + TotalVolume);
                Log.e(Helper.TAG, "palletVolumeValidation  getMxVol : " + ppm.getMxVol());

                // If calculated volume exceeds max allowed volume, show confirmation dialog
                if (TotalVolume > ppm.getMxVol()) {
                    // The message has the same shape as the quantity prompt: it names the product
                    // and package, but starts with the volume prefix string.
                    String message = getResources().getString(R.string.vol_of) + " " + productCode + " " + getResources().getString(R.string.exceeding_the_limit_of_package) + " " + toPackageId + ", " + getResources().getString(R.string.continue_);

                    // These final copies let the anonymous listeners capture the method's
                    // arguments.
                    final ExecutionItems finalExecutionItem = executionItem;
                    final String finalProductCode = productCode;
                    final String finalToPackageId = toPackageId;
                    final int finalCurrentQty = currentQty;

                    // OK → Proceed to weight validation
                    View.OnClickListener OKListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming an over-volume scan carries the same values unchanged
                            // into the weight check.
                            palletWeightValidation(finalExecutionItem, finalProductCode, finalToPackageId, finalCurrentQty, ScannedQty, ppm);
                        }
                    };

                    // NO → Stop and reset focus
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling stops the chain here and returns focus through
                            // setFocusPerState, as in the quantity step.
                            setFocusPerState();
                        }
                    };

                    AppAlerts.AlertWithTwoCustomActionYesNo(context, message, cancelListener, OKListener);
                } else {
                    // Within volume limit — proceed to weight validation
                    palletWeightValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
                }
            } else {
                // Volume parameters not set — proceed directly
                Log.e(Helper.TAG, "palletVolumeValidation  Skipped :Vol para Not Defined ");
                // When item volume data is missing, no total is computed and weight validation
                // receives the arguments unchanged.
                palletWeightValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
            }
        } else {
            // PPM volume parameters not set — proceed directly to weight validation
            Log.e(Helper.TAG, "palletVolumeValidation  Skipped :Vol para Not Defined ");
            // The same path is taken when the PPM has no volume limit or no usable volume unit.
            palletWeightValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
        }
    }

    /*
     * Warehouse scanning activity that turns each field setting into one on-screen control, saves a
     * finished scan across several local tables, then resets the form for the next scan. Before a
     * save, palletWeightValidation checks the package's payload limit and can ask the operator to
     * confirm. After a save, storeScannedData writes the records, merges the product quantity, clears
     * the detail fields and moves focus to the next empty field for the current state. Every helper
     * pairs scanFieldSettingsList with views by position. searchScannedList, save and confirm re-read
     * the saved tasks for Parent_id and User_id; save and confirm upload only when the device is
     * online.
     */

    /**
     * Checks whether the package would exceed its maximum payload if the newly scanned quantity
     * were added, then saves directly or asks first. Example: unit weight 2.5 with the same unit
     * id as the payload, currentQty 30, scannedQty 10 gives 40 × 2.5 = 100. With a limit of 80 the
     * operator is prompted; with a limit of 120 the scan saves straight away.
     */
    public void palletWeightValidation(final ExecutionItems executionItem, String productCode, String ToPackageId, int currentQty, final int scannedQty, final PPM ppm) {

        //If weight is not defined we will do normal save
        if (ppm.getMxPayL() == 0 || Helper.DefaultUID.equals(ppm.getMxPayLUId()) ||
                AppMethods.checkNull(ppm.getMxPayLUId()).isEmpty() || executionItem.getUGWt() == 0.0 ||
                AppMethods.checkNull(executionItem.getWtUId()).isEmpty() || executionItem.getWtUId().equals(Helper.DefaultUID)) {
            // The limit can't be computed when the payload or unit weight is zero, or when either
            // unit id is empty or equals Helper.DefaultUID. In that case the scan is saved with no
            // weight check.
            Log.e(Helper.TAG, "palletWeightValidation  Skipped :Weight para Not Defined ");

            saveScannedData();

        } else {
            double ConversionFraction = 0.0;
            double TotalWeight = 0.0;

            // Counts the quantity already in the package together with the new scan, so the limit
            // applies to the package total, not to one scan.
            int TotalQty = scannedQty + currentQty;

            //if UOM is same
            if (executionItem.getWtUId().equals(ppm.getMxPayLUId())) {
                // Matching unit ids need no conversion, so a factor of 1 keeps the unit weight
                // unchanged.
                ConversionFraction = 1.0;
                TotalWeight = (executionItem.getUGWt() * ConversionFraction) * TotalQty;
                Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction  : " + ConversionFraction);
            } else {
                //else getConversionFraction
                ConversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getWtUId(), ppm.getMxPayLUId());
                // The factor converts the item's weight unit into the payload's unit and is
                // applied to the unit weight before multiplying by quantity. Example: factor
                // 0.001, unit weight 2.5 and 40 units give 40 × 0.0025 = 0.1.
                TotalWeight = TotalQty * (executionItem.getUGWt() * ConversionFraction);
                Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction from Database : " + ConversionFraction);
            }

            Log.e(Helper.TAG, "palletWeightValidation  UGWt from Database : " + executionItem.getUGWt());
            Log.e(Helper.TAG, "palletWeightValidation  TotalWeight : " + TotalWeight);
            Log.e(Helper.TAG, "palletWeightValidation  getMxPayL : " + ppm.getMxPayL());

            // The test is strictly greater than, so a total exactly equal to the limit saves
            // without a prompt.
            if (TotalWeight > ppm.getMxPayL()) {
                //Allow save or not?
                String message = getResources().getString(R.string.weight_of) + " " + productCode + " " + getResources().getString(R.string.exceeding_the_limit_of_package) +
                        " " + ToPackageId + ", " + getResources().getString(R.string.continue_);

                // Declining skips the save and hands focus back by state, so the operator can
                // correct the entry.
                View.OnClickListener noClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFocusPerState();
                    }
                };
                // Accepting saves even though the limit is exceeded.
                View.OnClickListener yesClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveScannedData(); //Save Process
                    }
                };
                // In this branch the save happens only inside the yes callback. The method returns
                // while the alert is still open.
                AppAlerts.AlertWithTwoCustomActionYesNo(context, message, noClick, yesClick);
            } else {
                //Do Normal save
                saveScannedData();
            }
        }
    }

    /**
     * Persists one completed scan and then prepares the screen for the next one. The progress
     * dialog is dismissed here, so the caller is expected to have shown it. Each record set goes
     * through its own DAO insert. Product quantity is merged rather than appended, and validation
     * data is inserted last.
     */
    public void storeScannedData(final SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> items, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {
        // Links the task to the execution item before it is inserted, so the stored task row
        // already carries that id.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(items);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);

        // Adds to any quantity already stored for this product and execution item, instead of
        // adding a second row.
        saveProductScanned(productScanned);
        saveValidationData(validationData);

        // Clearing must come before setFocusPerState. Focus goes to the first empty field, so
        // detail fields still holding the last scan would be skipped.
        clearFieldsForNext();

        updateScannedCount();
        updateCompletedCount();

        setFocusPerState();
        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();

        // Directed tasks get isDirected(true) after every save; other tasks skip it.
        if (whTask.getDirected()) {
            isDirected(true);
        }

        // Runs last, after the records are written and the form has been reset.
        addTaskToQueue();
    }

    /**
     * Re-runs checkProductCode on the entered value for each text-like control whose name,
     * compared in upper case, is PRODUCTCODE. This applies in all four known categories, and the
     * final argument is true. Other control types and other category names are ignored.
     */
    private void setQuantityUOMForProduct() {
        View view;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the position of the first equal setting, so the view lookup relies
            // on each setting in the list being distinct.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

            view = views.get(index);
            switch (scanFieldSettings.getControlType()) {
                case "CUSTOMGROUP":
                case "Number":
                case "Text":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {
                        case "Header":
                        case "Fixed Header":
                        case "Optional Detail":
                        case "Detail":
                            if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE"))
                                checkProductCode(scanFieldSettings, editText, null, true);
                            break;
                    }
                    break;

            }

        }

    }

    /**
     * Merges a new product scan with any stored one for the same parent, product code and
     * execution item. Example: stored quantity 5 plus a new scan of 3 gives a single row with 8.
     * When nothing is stored the query yields 0, and the row is inserted with its own quantity.
     */
    private void saveProductScanned(ProductScanned productScanned) {
        //Add qty to the previously saved qty
        int qty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        if (qty > 0) {
            qty = qty + productScanned.getQty();
            productScanned.setQty(qty);
        }

        // Deleting before inserting leaves exactly one row per parent, product and execution item,
        // holding the summed quantity.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    private void saveValidationData(ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }

    /**
     * Clear detail fields after their data has been saved
     */
    private void clearFieldsForNext() {

        View view;
        // Clears only what changes between scans. MasterLookup and UOM controls keep their values.
        // Header and Fixed Header text fields also stay, so the next scan reuses them. Detail and
        // Optional Detail fields go back to their configured default. List controls are emptied,
        // Photo clears images, and Boolean boxes are unchecked.
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

            view = views.get(index);
            switch (scanFieldSettings.getControlType()) {

                case "MasterLookup":
                case "UOM": {
                    break;
                }
                case "List": {
                    ExpandableHeightListView listView = (ExpandableHeightListView) view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listControlAdapter = (ListControlAdapter) listView.getAdapter();
                    // Empties the adapter's entries, and the notify call that follows redraws the
                    // list with no rows.
                    listControlAdapter.removeAll();
                    listControlAdapter.notifyDataSetChanged();
                    break;
                }
                case "CUSTOMGROUP":
                case "Number":
                case "Text": {
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {

                        case "Header":
                            break;
                        case "Fixed Header": {
                            break;
                        }
                        case "Optional Detail":
                        case "Detail":
                            // The field is cleared and the hint reset before the configured
                            // default is written, so it ends holding only that default.
                            editText.setText("");
                            hint_status.setText("");
                            editText.setText(scanFieldSettings.getDefaultValue());
                            break; //End Detail
                    }
                    break;
                }
                case "Photo": {
                    clearImages();
                    break;
                }
                case "Boolean": {
                    CheckBox field_value = (CheckBox) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);
                    // Toggling only when checked guarantees the box ends unchecked, whatever its
                    // prior state.
                    if (field_value.isChecked())
                        field_value.toggle();
                    hint_status.setText("");
                    break;
                }
                default: {
                    TextView field_value = (TextView) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {
                        case "Header":
                            break;
                        case "Fixed Header": {
                            break;
                        }
                        case "Optional Detail":
                        case "Detail":
                            field_value.setText("");
                            hint_status.setText("");
                            field_value.setText(scanFieldSettings.getDefaultValue());
                            break; //End Detail
                    }
                    break;
                }
            }
        }
    }

    /**
     * Walks the settings in order and skips any whose category doesn't match the current state.
     * Among the rest, the first Text, CUSTOMGROUP or Number field whose trimmed text is blank gets
     * focus through scanningMethods.requestFocus. Example: in state "Detail" with fields [Fixed
     * Header filled, Detail filled, Detail empty], the third one gets focus. If every candidate is
     * filled, focus does not move.
     */
    private void setFocusPerState() {
        Log.i(Helper.TAG, "setFocusPerState");

        View view;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldCategory = scanFieldSettings.getFieldCategory();
            // Inside this switch, continue moves on to the next setting, while break only leaves
            // the switch and lets the setting be examined below.
            switch (state) {
                case "Fixed":
                    if (!fieldCategory.equals("Fixed Header")) {
                        Log.i(Helper.TAG, "\nSkiping Fixed focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Optional":
                    if (!fieldCategory.equals("Optional Detail")) {
                        Log.i(Helper.TAG, "\nSkiping Optional focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Detail":
                    if (!fieldCategory.equals("Detail")) {
                        Log.i(Helper.TAG, "\nSkiping Detail focus  : " + scanFieldSettings.getFieldName());
                        Log.i(Helper.TAG, "fieldCategory : " + fieldCategory);
                        continue;
                    }
                    break;
            }

            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view = views.get(index);
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) view.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    scanningMethods.requestFocus(editText);
                    Log.i(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    // This break is outside the switch, so it ends the whole loop once one field
                    // has received focus.
                    break;
                } else {
                    Log.i(Helper.TAG, "\nSkiping for focus  : " + scanFieldSettings.getFieldName());
                    continue;
                }
            }
        }

    }

    /**
     * Follows the same walk as setFocusPerState with one difference. In state "Detail" it targets
     * fields in the "Header" category, so the first empty header field gets focus instead of a
     * detail field.
     */
    private void setFocusPerStateNextHeader() {
        Log.i(Helper.TAG, "setFocusPerState");

        View view;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldCategory = scanFieldSettings.getFieldCategory();
            switch (state) {
                case "Fixed":
                    if (!fieldCategory.equals("Fixed Header")) {
                        Log.i(Helper.TAG, "\nSkiping Fixed focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Optional":
                    if (!fieldCategory.equals("Optional Detail")) {
                        Log.i(Helper.TAG, "\nSkiping Optional focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Detail":
                    if (!fieldCategory.equals("Header")) {
                        Log.i(Helper.TAG, "\nSkiping Detail focus  : " + scanFieldSettings.getFieldName());
                        Log.i(Helper.TAG, "fieldCategory : " + fieldCategory);
                        continue;
                    }
                    break;
            }

            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view = views.get(index);
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) view.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    scanningMethods.requestFocus(editText);
                    Log.i(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                } else {
                    Log.i(Helper.TAG, "\nSkiping for focus  : " + scanFieldSettings.getFieldName());
                    continue;
                }
            }
        }

    }

    /**
     * Gives focus to the first empty text-like field at or after position afterIndex, whatever its
     * category. It calls the view's own requestFocus rather than scanningMethods. Example: with
     * afterIndex 2, fields at positions 0 and 1 are passed over even when empty.
     */
    private void setFocus(int afterIndex) {
        Log.i(Helper.TAG, "SetFocus");
        View view;

        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view = views.get(index);

            if (index < afterIndex)
                continue;

            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) view.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.requestFocus();
                    Log.i(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                }
            }
        }
    }

    /**
     * Does a wider reset than clearFieldsForNext. Text-like fields in the Header, Detail and
     * Optional Detail categories go back to their defaults, and only Fixed Header values remain.
     * Every control type without its own case is reset to its default regardless of category.
     */
    private void clearFieldsForNextHeader() {

        View view;
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

            view = views.get(index);
            switch (scanFieldSettings.getControlType()) {

                case "MasterLookup":
                case "UOM": {
                    break;
                }
                case "CUSTOMGROUP":
                case "Number":
                case "Text": {
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {

                        case "Header":
                        case "Optional Detail":
                        case "Detail":
                            editText.setText("");

                            // Hint views are null-checked here, so a layout without a field_hint
                            // child is left alone instead of being written to.
                            if (hint_status != null)
                                hint_status.setText("");
                            editText.setText(scanFieldSettings.getDefaultValue());
                            break; //End Detail
                    }
                    break;
                }
                case "Photo": {
                    clearImages();
                    break;
                }
                case "Boolean": {
                    CheckBox field_value = (CheckBox) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);
                    if (field_value.isChecked())
                        field_value.toggle();

                    if (hint_status != null)
                        hint_status.setText("");
                    break;
                }
                default: {
                    TextView field_value = (TextView) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    field_value.setText("");
                    if (hint_status != null)
                        hint_status.setText("");
                    field_value.setText(scanFieldSettings.getDefaultValue());

                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the scanned list from local storage, keeping only saved tasks that match the query.
     * For each task it loads the header, line details and items. A task is kept when any item's
     * field name or value contains the query as a case-sensitive substring. An empty query
     * therefore matches every task that has at least one item.
     */
    public void searchScannedList(final String query) {
        progressDialog.show();
        // This local list, not the field of the same name, is the one searched; the click
        // listener indexes the filtered list the adapter shows.
        final List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            scanned_empty_view.setVisibility(View.VISIBLE);
            recycler_scanned_view.setVisibility(View.GONE);
        } else {
            scanned_empty_view.setVisibility(View.GONE);
            recycler_scanned_view.setVisibility(View.VISIBLE);

            List<ScannedItem> scannedItemList = new ArrayList<ScannedItem>();
            // Tapping a row opens the update screen, passing the task, the execution header, the
            // allocation flag and the saved task's id.
            listener = new CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(WHScanningScreen.this.context, WHUpdateTaskScreen.class);
                    if (allocated) {
                        intent.putExtra("title", whTask.getTaskNo());
                    } else {
                        intent.putExtra("title", whTask.getJobNo());
                    }
                    intent.putExtra("Task", allocated);
                    intent.putExtra("whTask", whTask);
                    intent.putExtra("executionHeader", executionHeader);
                    intent.putExtra("saveTask_id", scannedItemList.get(position).getId());
                    startActivity(intent);
                }
            };

            SaveHeader saveHeader;
            LineItemDetails lineItemDetails;
            List<Items> items;

            for (SaveTask saveTask : saveTaskList) {

                ScannedItem scannedItem = new ScannedItem();
                scannedItem.setParent_id(saveTask.getParent_id());

                saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                items = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());

                scannedItem.setId(saveTask.getId());
                scannedItem.setSaveHeader(saveHeader);
                scannedItem.setLineItemDetails(lineItemDetails);
                scannedItem.setItemsList(items);
                scannedItem.setErrorMessage(saveTask.getErrorMessage());

                for (Items item : items) {
                    // After the first matching item, break ends the item loop, so each task is
                    // added at most once.
                    if (item.getFieldName().contains(query) || item.getFieldValue().contains(query)) {
                        scannedItemList.add(scannedItem);
                        break;
                    }
                }
            }

            // When nothing matches, the empty view is shown, but the adapter below is still set
            // with the empty list.
            if (scannedItemList.isEmpty()) {
                scanned_empty_view.setVisibility(View.VISIBLE);
                recycler_scanned_view.setVisibility(View.GONE);
            }

            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_scanned_view.setLayoutManager(layoutManager);
            recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());
            recycler_scanned_view.setAdapter(new ScannedRecyclerViewAdapter(scannedItemList, listener, context));
        }
        // Runs on both branches, so the dialog shown at the start is always closed before
        // returning.
        progressDialog.dismiss();
    }

    /**
     * Uploads locally stored scans only when some exist and the device is online; otherwise it
     * shows the matching alert. The callSaveApi(true) call is posted to this thread's looper 700
     * ms later, after this method has returned and the progress dialog is on screen.
     */
    public void save() {

        // Clears the list object the field held, then points the field at the fresh query result.
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        //Checking for scanned data stored offline
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            if (!AppMethods.isOffline(context)) {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callSaveApi(true);
                    }
                }, 700);
            } else {
                String error_msg = context.getResources().getString(R.string.internet_connection_error);
                AppAlerts.AlertMessage(context, error_msg);
            }
        }
    }

    //Called when we click on confirm, to save scanned data then call confirm
    public void confirm() {
        // Checks connectivity before looking at stored data. This is the reverse of save(), which
        // reports missing data first. With nothing pending, callConfirmApi runs after 500 ms. With
        // pending scans, callSaveApi(false) runs after 700 ms, and its false flag separates this
        // path from the plain save's true.
        if (!AppMethods.isOffline(context)) {
            saveTaskList.clear();
            saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
            if (saveTaskList.isEmpty()) {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callConfirmApi();
                    }
                }, 500);
            } else {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callSaveApi(false);
                    }
                }, 700);
            }
        } else {
            String error_msg = context.getResources().getString(R.string.internet_connection_error);
            AppAlerts.AlertMessage(context, error_msg);
        }
    }

    /*
     * Validates scanned serial numbers against a server and uploads the scanned work stored in the
     * local Room database, all through Volley requests. The two serial checks send a step-instance id
     * from whTask and then pass control on: the single check calls serialNoInGroupUsingListControl,
     * and the lot check fills a ListControlAdapter or calls AllowMixProductValidation. callSaveApi
     * reads every scanned SaveTask for Parent_id and User_id, builds one JSON payload, and records its
     * batch guid with status INIT. The server's reply then marks that guid SUCCESS, WIP or FAIL
     * through updateSaveAPIStatus. Every request authenticates with a header built from the stored
     * token type and token, and its callbacks dismiss the shared progressDialog.
     */

    /**
     * Asks the server whether one serial number is already used. Note the parameter order: the URL
     * places the office flag before the product flag, the reverse of the argument order. The only
     * outcomes are a call to serialNoInGroupUsingListControl, or an alert followed by refocusing
     * the field.
     */
    public void checkUniqueSerialNoAPI(final String nSerialNo, String product, final EditText editText
            , final boolean AllowProductWiseUniqueSerialNo
            , final boolean AllowOfficeWiseUniqueSerialNo) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        progressDialog.show();

        LoggerUtil.i(TAG, "Unique Serial No " + nSerialNo);
        String url;
        // The product segment is appended only when it is present. For step 12, office true,
        // product flag false, serial SN1 and product P9, the path after CheckSerialNo is
        // 12/true/false/SN1/P9. An empty product drops the last segment.
        if (product != null && !product.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + AllowOfficeWiseUniqueSerialNo + "/" + AllowProductWiseUniqueSerialNo + "/" + nSerialNo + "/" + product;
        } else {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + AllowOfficeWiseUniqueSerialNo + "/" + AllowProductWiseUniqueSerialNo + "/" + nSerialNo;
        }

        LoggerUtil.i(TAG, "Unique Serial No URL: " + url);
        // A GET whose response body is read as plain text. Volley delivers both callbacks on the
        // main thread, so they can touch the dialog and views directly.
        StringRequest stringRequestFetchUniqueSerialNo = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "Unique Serial No Response: " + response);
                        progressDialog.dismiss();
                        // "false" means the serial number is not used yet
                        if (response.equalsIgnoreCase("false")) {
                            // Any body other than a case-insensitive "false" falls to the else
                            // branch, including "true" or unexpected text, and that branch treats
                            // the serial as a duplicate.
                            serialNoInGroupUsingListControl();


                        } else {
                            // The message starts with the scanned serial, followed by the
                            // localized is_already_entered text.
                            String address = "Serial No. " + nSerialNo + " " + getResources().getString(R.string.is_already_entered);
                            AppAlerts.AlertMessage(context, address);
                            // editText may be null. In that case the alert is shown and focus is
                            // left alone.
                            if (editText != null) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Default message derived from the Volley error. The server's own Message replaces
                // it below only for a ServerError whose body parses as JSON.
                String errorMessage = AppMethods.GetErrorMessage(context, error);

                // The status code stays 0 except for a ClientError, and it is only logged, never
                // shown to the user.
                int statusCode = 0;

                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                // The body is read as JSON and its Message field is used. If parsing fails, the
                // exception is printed and the default message stays.
                if (error instanceof ServerError) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);
                            LoggerUtil.i(TAG, "Unique Serial No jsonError: " + jsonError);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                String strMessage = jsonObject.getString("Message");
                                errorMessage = strMessage;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LoggerUtil.i(TAG, "Unique Serial No Error: " + errorMessage);
                LoggerUtil.i(TAG, "Unique Serial No statusCode: " + statusCode);
                // The user sees an alert for every failure, whether network, client or server.
                AppAlerts.AlertMessage(context, errorMessage);

                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Token type and token joined by one space, so type "Bearer" and token "abc" give
                // "Bearer abc".
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Tagged CheckSerialNoAPI in the app's request queue. The policy set next allows 120000 ms
        // per attempt, 0 retries and a backoff multiplier of 1.0, so a slow reply fails once, with
        // no retry.
        App.getInstance().addToRequestQueue(stringRequestFetchUniqueSerialNo, "CheckSerialNoAPI");
        stringRequestFetchUniqueSerialNo.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
    }

    /**
     * Checks a whole lot of serials in one POST. On success, the serials go to the list adapter,
     * or AllowMixProductValidation runs when no adapter is given.
     */
    public void checkUniqueSerialNoAPIForLot(final List<String> nSerialNoList
            , String product
            , final EditText editText, final ListControlAdapter listControlAdapter) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        String strComaSeprated = "";
        // Joins the serials with commas and no spaces. ["A","B","C"] becomes "A,B,C", and an empty
        // list sends an empty string.
        for (int i=0;i<nSerialNoList.size();i++) {

            if (i==0){
                strComaSeprated = strComaSeprated+nSerialNoList.get(i);
            }else {
                strComaSeprated = strComaSeprated+","+nSerialNoList.get(i);
            }


        }
        try {

            // The body is a single field, {"SerialNo":"A,B,C"}.
            jsonObject.put("SerialNo", strComaSeprated);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoggerUtil.i(TAG, "Serial numbers  count " + ""+nSerialNoList.size());

        final String requestBody = jsonObject.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + requestBody);
        String url;
        // Without a product, the URL ends in a trailing slash right after the step-instance id.
        if (product != null && !product.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/" + product;
        } else {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/" ;
        }

        LoggerUtil.i(TAG, "Unique Lot No.  URL: " + url);
        StringRequest stringRequestFetchUniqueSerialNo = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "Unique Lot No. Response: " + response);
                        progressDialog.dismiss();
                        // Only a case-insensitive "false" accepts the lot. Every other body is
                        // reported as already entered.
                        if (response.equalsIgnoreCase("false")) {

                            // All serials in the list are added together. None are added when the
                            // server rejects the lot.
                            if (listControlAdapter != null) {
                                listControlAdapter.addAllItems(nSerialNoList);
                            } else {
                                AllowMixProductValidation();
                            }


                            // Clearing the field only after acceptance keeps the rejected input
                            // visible for correction.
                            if (editText != null) {
                                editText.setText("");
                                scanningMethods.requestFocus(editText);
                            }
                        } else {
                            String address;

                            // Names the serial only when the lot has exactly one. For several
                            // serials the message cannot tell which one is the duplicate.
                            if (nSerialNoList.size()==1){
                                address ="Serial No. " +nSerialNoList.get(0)+" "+ getResources().getString(R.string.is_already_entered);
                            }else {
                                address ="Serial No. "+ getResources().getString(R.string.is_already_entered);
                            }

                            AppAlerts.AlertMessage(context, address);
                            if (editText != null) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Error handling is the same as in the single check: a default message, the status
                // code logged for ClientError, and the server's Message used for ServerError.
                String errorMessage = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;

                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);
                            LoggerUtil.i(TAG, "Unique Lot No. jsonError: " + jsonError);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                String strMessage = jsonObject.getString("Message");
                                errorMessage = strMessage;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LoggerUtil.i(TAG, "Unique Lot No.  Error: " + errorMessage);
                LoggerUtil.i(TAG, "Unique Lot No. statusCode: " + statusCode);
                AppAlerts.AlertMessage(context, errorMessage);

                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch branch is
                    // not reached in practice. If it were, the request would be sent with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        App.getInstance().addToRequestQueue(stringRequestFetchUniqueSerialNo, "CheckSerialNoAPIFoLot");
        stringRequestFetchUniqueSerialNo.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
    }

    /**
     * Builds one save or confirm payload from every scanned task in the local database and posts
     * it. isSaveAPI picks both the OperationType value and the last URL segment. On success, the
     * local rows for those tasks are removed. On failure, the batch status is recorded as WIP or
     * FAIL.
     */
    public void callSaveApi(final Boolean isSaveAPI) {
        JSONObject postResultData = new JSONObject();
        JSONObject jsonObjectHeader = new JSONObject();
        JSONArray jsonArrayLineItemDetails = new JSONArray();
        String sBatchControlGuid = "";
        int counter = 0;
        // Reloads the list from the database on each call, so the payload reflects what is stored
        // now, not what the field held before.
        for (Iterator<SaveTask> iterator = (saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id)).iterator(); iterator.hasNext();) {
            SaveTask saveTask = iterator.next();

            // Each task is expected to have one header and one LineItemDetails row. Items and
            // damage images are then looked up through the LineItemDetails id.
            SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
            LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
            // Both lists are keyed by the LineItemDetails id, not the task id.
            List<Items> itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
            List<DamageImageModels> damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());

            JSONObject jsonObjectLineItemDetails = new JSONObject();
            JSONArray jsonArrayitems = new JSONArray();
            JSONArray jsonArrayDamgeImage = new JSONArray();

            try {

                // The header is taken from the last scanned task
                if (counter == (saveTaskList.size() - 1)) {
                    // With three tasks, the header is filled when counter reaches 2, on the third
                    // task. With no tasks, no Header is written and sBatchControlGuid stays "".
                    sBatchControlGuid = saveHeader.getBatchcontrolguid();
                    jsonObjectHeader.put("DeviceId", saveHeader.getDeviceId());
                    jsonObjectHeader.put("DeviceType", saveHeader.getDeviceType());
                    jsonObjectHeader.put("Batchcontrolguid", sBatchControlGuid);
                    jsonObjectHeader.put("ActivityName", saveHeader.getActivityName());
                    jsonObjectHeader.put("PrimaryWorkflowId", saveHeader.getPrimaryWorkflowId());
                    jsonObjectHeader.put("StepInstanceId", saveHeader.getStepInstanceId());
                    jsonObjectHeader.put("JobNo", saveHeader.getJobNo());
                    jsonObjectHeader.put("TaskNo", saveHeader.getTaskNo());
                    jsonObjectHeader.put("ScanningConfigurationId", saveHeader.getScanningConfigurationId());
                    jsonObjectHeader.put("ErrorMessage", saveHeader.getErrorMessage());

                    // The same value decides the URL suffix further down, so the header and the
                    // URL always agree.
                    if (isSaveAPI) {
                        jsonObjectHeader.put("OperationType", "save");
                    } else {
                        jsonObjectHeader.put("OperationType", "confirm");
                    }
                    postResultData.put("Header", jsonObjectHeader);
                }



                // One line-item object per task. The isProduct value comes from getProduct.
                jsonObjectLineItemDetails.put("Searchtype", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("ActionMode", lineItemDetails.getActionMode());
                jsonObjectLineItemDetails.put("RCd", lineItemDetails.getRCd());
                jsonObjectLineItemDetails.put("Rmk", lineItemDetails.getRmk());
                jsonObjectLineItemDetails.put("PickQuantity", lineItemDetails.getPickQuantity());
                jsonObjectLineItemDetails.put("ExecutionItemId", lineItemDetails.getExecutionItemId());
                jsonObjectLineItemDetails.put("SuggestedLocationId", lineItemDetails.getSuggestedLocationId());
                jsonObjectLineItemDetails.put("SuggestedQuantity", lineItemDetails.getSuggestedQuantity());
                jsonObjectLineItemDetails.put("SuggestedQtyUOMId", lineItemDetails.getSuggestedQtyUOMId());
                jsonObjectLineItemDetails.put("isProduct", lineItemDetails.getProduct());

                // Builds the Items array from this task's fields, keeping their stored order.
                for (Items items : itemsList) {

                    // CUSTOMGROUP entries are skipped and never reach the payload.
                    if (items.getControlType().equals("CUSTOMGROUP")) {
                        continue;
                    }

                    JSONObject jsonObjectitems = new JSONObject();
                    jsonObjectitems.put("FieldName", items.getFieldName());
                    // Boolean fields are sent as JSON booleans. Only the exact text "TRUE" gives
                    // true, so "true" or "Yes" give false.
                    if (items.getControlType().equals("Boolean")) {
                        if (items.getFieldValue().equals("TRUE")) {
                            jsonObjectitems.put("FieldValue", true);
                        } else {
                            jsonObjectitems.put("FieldValue", false);
                        }
                    } else {
                        jsonObjectitems.put("FieldValue", items.getFieldValue());
                    }
                    jsonObjectitems.put("FieldFormat", items.getFieldFormat());
                    jsonArrayitems.put(jsonObjectitems);
                }


                jsonObjectLineItemDetails.put("Items", jsonArrayitems);


                // Each damage image is sent inline. FilePath and ThumbNailDamageImagePath go out
                // empty, and the image travels as Base64 in ThumbNailDamageImage.
                for (DamageImageModels damageImageModels : damageImageModelsList) {

                    JSONObject jsonObjectDamgeImage = new JSONObject();
                    jsonObjectDamgeImage.put("Id", damageImageModels.getId());
                    jsonObjectDamgeImage.put("FilePath", "");
                    jsonObjectDamgeImage.put("ThumbNailDamageImagePath", "");
                    jsonObjectDamgeImage.put("DisplaySequence", damageImageModels.getDisplaySequence());
                    jsonObjectDamgeImage.put("ThumbNailDamageImage", imageUtil.getBASE64FromPath(damageImageModels.getFilePath()));
                    jsonArrayDamgeImage.put(jsonObjectDamgeImage);
                }

                jsonObjectLineItemDetails.put("DamageImageModels", jsonArrayDamgeImage);

                jsonArrayLineItemDetails.put(jsonObjectLineItemDetails);

                // counter grows only when the whole line item builds without a JSONException.
                // Because the header test compares it with the list size, a failure on an earlier
                // task can shift which task supplies the header.
                counter++;


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // LineItemDetails is always present in the payload, even as an empty array.
            postResultData.put("LineItemDetails", jsonArrayLineItemDetails);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Captured as a final string so the anonymous request can return it from getBody.
        final String requestBody = postResultData.toString();
        LoggerUtil.i(TAG, "Save API Total Line PackingItems :" + counter + "| BatchControlGuid:" + sBatchControlGuid + "| Operation Type :" + isSaveAPI);
        LoggerUtil.i(TAG, "save API POST_DATA ======================>:\n " + requestBody);
        String url;
        // Path after SaveAPI: PriWFStepInsId, then WFStepInsId, then save or confirm, for example
        // 7/12/save.
        if (isSaveAPI) {
            url = BaseURL + Helper.SaveAPI + whTask.getPriWFStepInsId() + "/" + whTask.getWFStepInsId() + "/save";
        } else {
            url = BaseURL + Helper.SaveAPI + whTask.getPriWFStepInsId() + "/" + whTask.getWFStepInsId() + "/confirm";
        }

        LoggerUtil.i(TAG, "SaveAPI" + " URL: " + url);



        // Records the batch guid with status INIT before the request goes out. The callbacks later
        // update it to SUCCESS, WIP or FAIL.
        SaveApiBatchGuidStatus saveApiBatchGuidStatus = new SaveApiBatchGuidStatus();
        saveApiBatchGuidStatus.setParent_id(Parent_id);
        saveApiBatchGuidStatus.setUser_id(User_id);
        saveApiBatchGuidStatus.setBatchControlGuId(sBatchControlGuid);
        saveApiBatchGuidStatus.setDate(new Date());
        saveApiBatchGuidStatus.setStatus("INIT");
        // An insert failure is caught and logged as a duplicate batch, and the request is still
        // sent.
        try {
            appDatabase.saveApiBatchGuidStatusDao().insert(saveApiBatchGuidStatus);
        } catch (Exception e) {
            LoggerUtil.i(TAG, " Duplicate Batch Exception" + e);
        }

        StringRequest stringRequestFetchSaveAPI = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "SaveAPI Success Response======================>:\n " + response);
                        // Re-queries the scanned tasks with the same ids instead of reusing the
                        // list built for the payload.
                        saveTaskList.clear();
                        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
                        for (SaveTask saveTask : saveTaskList) {
                            String task_id = saveTask.getId();
                            LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(task_id);
                            // Child rows are deleted before the task row: items and images by the
                            // LineItemDetails id, then the header, line item and task by the task
                            // id.
                            appDatabase.itemsDao().delete(lineItemDetails.getId());
                            appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                            appDatabase.saveHeaderDao().delete(task_id);
                            appDatabase.lineItemDetailsDao().delete(task_id);
                            appDatabase.saveTaskDao().delete(task_id);
                            // This delete is keyed by Parent_id alone, so each loop pass issues
                            // the same delete. The validation data, by contrast, is removed per
                            // task.
                            appDatabase.productScannedDao().delete(Parent_id);
                            appDatabase.validationDataDao().removeValidationData(Parent_id, task_id);
                        }

                        // Status and queue are updated right away. The 500 ms delay below affects
                        // only when the dialog closes and the message appears.
                        updateSaveAPIStatus(Parent_id, User_id, "SUCCESS");
                        deleteTaskFromQueue();



                        // The Handler is created on the main thread, where Volley delivers
                        // responses, so the Runnable also runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                View.OnClickListener onClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The screen closes only when the user taps the alert,
                                        // through updateTaskOpenStatusAndFINISH.
                                        updateTaskOpenStatusAndFINISH();
                                    }
                                };

                                String strMessage;
                                if (isSaveAPI) {
                                    strMessage = getResources().getString(R.string.data_saved);
                                } else {
                                    strMessage = getResources().getString(R.string.data_confirm);
                                }

                                AppAlerts.AlertWithCustomAction(context, strMessage, onClickListener);
                            }
                        }, 500);


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts from a generic message. A ServerError with a JSON body may replace it
                // below.
                String errorMessageSnak = "";
                errorMessageSnak = AppMethods.GetErrorMessage(context, error);
                try {

                    // The status code is logged only. The whole block is wrapped so that logging
                    // can never stop the error handling.
                    if (error != null) {
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            LoggerUtil.i(TAG, "SaveAPI" + " API statusCode in Error: " + statusCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LoggerUtil.i(TAG, "SaveAPI HHT Customized Error Message ======================>: " + errorMessageSnak);
                progressDialog.dismiss();
                boolean showErrorMessage = false;

                // On timeout or network failure the save may still complete on the server
                if (error instanceof TimeoutError || error instanceof NetworkError) {

                    // The status is WIP, not FAIL, and the screen only finishes, without deleting
                    // local rows. The scanned data therefore stays in the database.
                    updateSaveAPIStatus(Parent_id, User_id, "WIP");
                    String address = getString(R.string.save_in_progress);
                    View.OnClickListener positiveOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    };


                    AppAlerts.AlertWithCustomAction(context, address, positiveOnClickListener);
                    // Returns early, so the FAIL update and the generic alert below are skipped
                    // for timeout and network errors.
                    return;



                } else if (error instanceof ServerError) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);

                            LoggerUtil.i(TAG, "SaveAPI Server jsonError: ======================>:\n " + jsonError);
                            try {
                                // Message is read first, so it replaces the default even when a
                                // later field is missing and parsing throws.
                                JSONObject jsonObject = new JSONObject(jsonError);
                                String strMessage = jsonObject.getString("Message");
                                errorMessageSnak = strMessage;
                                // IsScanValidation true marks a field-level rejection. updateError
                                // then receives the server's message together with the field name
                                // and value.
                                showErrorMessage = jsonObject.getBoolean("IsScanValidation");
                                String fieldName = jsonObject.getString("FieldName");
                                String fieldValue = jsonObject.getString("FieldValue");
                                // When this branch runs, showErrorMessage is true and the generic
                                // alert below is suppressed.
                                if (showErrorMessage) {
                                    updateError(errorMessageSnak,fieldName,fieldValue);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                }

                // Every failure that reaches this point, server or client, marks the batch FAIL.
                // Local rows stay in place.
                updateSaveAPIStatus(Parent_id, User_id, "FAIL");


                // The generic alert appears unless a scan-validation error was already handed to
                // updateError.
                if (!showErrorMessage) {
                    AppAlerts.ShowAlertOnAPIError(context, errorMessageSnak);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        // Tagged SaveAPI. Same policy as the checks: a 120000 ms timeout, no retries, and a
        // backoff multiplier of 1.0. A slow save therefore reaches the timeout branch once and is
        // marked WIP.
        App.getInstance().addToRequestQueue(stringRequestFetchSaveAPI, "SaveAPI");
        stringRequestFetchSaveAPI.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
    }

    /*
     * Drives the confirm, error-marking, queue-clearing and product-code checks of a warehouse
     * scanning screen, working against the local AppDatabase and a Volley request queue.
     * callConfirmApi records a fresh batch GUID with status INIT, then POSTs an empty confirm batch
     * and moves that status to SUCCESS, WIP or FAIL depending on the response. Scan-validation errors
     * in a server error body go to updateError, which flags matching stored items and refreshes the
     * list. deleteQueue removes every scanned task and its child rows, and checkProductCode looks up a
     * scanned product code and picks a hard or soft alert by activity function. All methods read
     * context, appDatabase, Parent_id, User_id, whTask, executionHeader and progressDialog without
     * null checks, so these must hold values before any of them runs.
     */

    /**
     * Sends the confirm call for the current task and reports the outcome through a dialog;
     * progressDialog is dismissed in both listeners, so it is expected to be showing when this
     * runs.
     */
    public void callConfirmApi() {

        JSONObject Header = new JSONObject();
        JSONObject Parameters = new JSONObject();
        JSONArray Mappings = new JSONArray();
        // Starts empty so the GUID row below can still be built if an exception is thrown; a
        // JSONException from any put skips the remaining puts and sends whatever was filled so
        // far.
        String Batchcontrolguid = "";
        try {
            Batchcontrolguid = AppMethods.randomUUID();
            Parameters.put("DeviceId", AppMethods.getDeviceId(context));
            Parameters.put("DeviceType", "Android");
            Parameters.put("Batchcontrolguid", Batchcontrolguid);
            Parameters.put("ActivityName", executionHeader.getActNm());

            Parameters.put("PrimaryWorkflowId", whTask.getPriWFStepInsId());
            Parameters.put("StepInstanceId", whTask.getWFStepInsId());
            Parameters.put("JobNo", whTask.getJobNo());
            Parameters.put("TaskNo", whTask.getTaskNo());
            Parameters.put("ScanningConfigurationId", whTask.getSCId());

            Parameters.put("ErrorMessage", "No Error");
            Parameters.put("OperationType", "confirm");

            Header.put("Header", Parameters);

            // The confirm payload always carries an empty LineItemDetails array, so only the
            // header identifies what is being confirmed.
            Header.put("LineItemDetails", Mappings);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The GUID row is written with status INIT before the request goes out, so
        // updateSaveAPIStatus can later move it to SUCCESS, WIP or FAIL whichever way the call
        // ends.
        SaveApiBatchGuidStatus saveApiBatchGuidStatus = new SaveApiBatchGuidStatus();
        saveApiBatchGuidStatus.setParent_id(Parent_id);
        saveApiBatchGuidStatus.setUser_id(User_id);
        saveApiBatchGuidStatus.setBatchControlGuId(Batchcontrolguid);
        saveApiBatchGuidStatus.setDate(new Date());
        saveApiBatchGuidStatus.setStatus("INIT");

        // A failed insert is only logged and the request is still sent, so a clash on the GUID
        // does not block the confirm.
        try {
            appDatabase.saveApiBatchGuidStatusDao().insert(saveApiBatchGuidStatus);
        } catch (Exception e) {
            LoggerUtil.i(TAG, " Duplicate Batch Exception" + e);
        }

        final String mRequestBody = Header.toString();

        LoggerUtil.i(TAG, "confirm API POST_DATA ======================>:\n " + mRequestBody);

        // Built from the base URL, the SaveAPI path and the two step-instance ids, e.g. BaseURL +
        // SaveAPI + "12/34/confirm" for primary id 12 and step id 34.
        String confirmAPIurl = BaseURL + Helper.SaveAPI + whTask.getPriWFStepInsId() + "/" + whTask.getWFStepInsId() + "/confirm";
        LoggerUtil.i(TAG, "confirmAPI URL: " + confirmAPIurl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, confirmAPIurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LoggerUtil.i(TAG, "confirm API Response ======================>:\n : " + response);

                updateSaveAPIStatus(Parent_id, User_id, "SUCCESS");

                // Waits 500 ms on the main thread before dismissing the progress dialog; the
                // success alert's button closes the activity.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        View.OnClickListener doTask = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        };
                        String msg = getResources().getString(R.string.data_confirm);
                        AppAlerts.AlertWithCustomAction(context, msg, doTask);
                    }
                }, 500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts from the app's generic text for this error and may be replaced by the
                // server's Message below.
                String message = AppMethods.GetErrorMessage(context, error);


                String jsonError = "";
                boolean IsScanValidation = false;
                String FieldName = "", FieldValue = "";

                if (error != null) {
                    try {
                        // The status code is only logged; any exception while reading it is
                        // swallowed so the error handling below still runs.
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            LoggerUtil.i(TAG, "Confirm API statusCode in Error: " + statusCode);

                        }
                    } catch (Exception e) {
                    }
                }

                LoggerUtil.i(TAG, "Confirm API HHT Customized Error Message ======================>: " + message);
                progressDialog.dismiss();
                // Timeouts and network failures mark the batch WIP, not FAIL, and the alert closes
                // the screen.
                if ((error instanceof TimeoutError) || error instanceof NetworkError) {

                    updateSaveAPIStatus(Parent_id, User_id, "WIP");
                    String msg = getString(R.string.save_in_progress);

                    View.OnClickListener exit = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    };
                    AppAlerts.AlertWithCustomAction(context, msg, exit);


                } else {

                    // Only a ServerError body is parsed; other non-network errors keep the generic
                    // message.
                    if (error instanceof ServerError) {

                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {

                            jsonError = new String(networkResponse.data);
                            LoggerUtil.i(TAG, "Confirm API jsonError: ======================>:\n " + jsonError);
                            try {
                                // The keys are read in order, so a body with Message but no
                                // IsScanValidation still replaces the message, while
                                // IsScanValidation stays false and the plain alert is shown.
                                JSONObject obj = new JSONObject(jsonError);
                                message = obj.getString("Message");
                                IsScanValidation = obj.getBoolean("IsScanValidation");
                                FieldName = obj.getString("FieldName");
                                FieldValue = obj.getString("FieldValue");
                                if (IsScanValidation) {
                                    // updateError shows its own alert, which is why the alert
                                    // below is skipped when IsScanValidation is true.
                                    updateError(message, FieldName, FieldValue);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Every non-network error, scan-validation failures included, leaves the batch
                    // marked FAIL.
                    updateSaveAPIStatus(Parent_id, User_id, "FAIL");
                    LoggerUtil.i(TAG, "Confirm API Error: " + message);
                    if (!IsScanValidation)
                        AppAlerts.ShowAlertOnAPIError(context, message);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Sends the stored token type and token joined by a single space, e.g. "Bearer
                // abc".
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                params.put(Helper.Authorization, auth);
                return params;
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // Encodes the JSON built above as UTF-8 to match the declared content type.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }


        };
        App.getInstance().addToRequestQueue(stringRequest, "SaveAPI");
        // Sets a 120-second timeout with zero retries, so a timed-out confirm is not sent again by
        // Volley and instead falls into the WIP branch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Walks every scanned task in stored order and sets each item's error flag by comparing its
     * field name and value with the server's field and value, ignoring case. Tasks with a match
     * get the server message plus the field detail, and all others have their error message
     * cleared. If the third task matches, the alert ends with ", at scan item 3". When several
     * tasks match, the last one's label and position are reported.
     */
    private void updateError(String msg, String field, String value) {
        int iPos = 0;
        String scannedError = "";
        String fieldLabel = "";
        boolean isError = false;

        List<SaveTask> saveTaskList;
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);

        for (SaveTask task : saveTaskList) {
            // One-based position of the task, used as the scan item number in the alert.
            iPos = iPos + 1;
            boolean scannedItemError = false;
            String Save_task_id = task.getId();
            LineItemDetails lineItemDetails;
            lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(Save_task_id);

            List<Items> Items;
            // Assumes each scanned task has a LineItemDetails row; a missing one would fail on
            // getId.
            Items = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
            for (int j = 0; j < Items.size(); j++) {
                String FieldName = Items.get(j).getFieldName();
                String FieldValue = Items.get(j).getFieldValue();

                if (FieldName.equalsIgnoreCase(field) && FieldValue.equalsIgnoreCase(value)) {
                    Items.get(j).setShowError(true);
                    fieldLabel = Items.get(j).getFieldLabel();
                    scannedError = iPos + "";
                    isError = true;
                    scannedItemError = true;
                } else {
                    Items.get(j).setShowError(false);
                }

            }
            if (scannedItemError) {
                // E.g. label "Serial", field "SERIALNO", value "A1" gives " Serial (SERIALNO) :
                // A1" appended to the message.
                String fieldVal = " " + fieldLabel + " (" + field + ") : " + value;
                appDatabase.itemsDao().updateItems(Items);
                task.setErrorMessage(msg + fieldVal);
                appDatabase.saveTaskDao().updateSaveTask(task);
            } else {
                appDatabase.itemsDao().updateItems(Items);
                task.setErrorMessage("");
                appDatabase.saveTaskDao().updateSaveTask(task);
            }
        }

        // Refreshes the shown list after all item and task rows are written, so the new error
        // flags and messages appear.
        updateScannedList();

        if (isError) {
            String fieldVal = " " + fieldLabel + " (" + field + ") : " + value;
            msg = msg + fieldVal + ", at scan item " + scannedError;
        }
        AppAlerts.ShowAlertOnAPIError(context, msg);
    }

    /**
     * Deletes every scanned task for this parent and user together with its dependent rows, or
     * just shows an alert when there is nothing scanned.
     */
    public void deleteQueue() {

        // Clears the old list before it is replaced by the fresh query result.
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            progressDialog.show();
            for (SaveTask task : saveTaskList) {
                String Save_task_id = task.getId();
                LineItemDetails lineItemDetails;
                lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(Save_task_id);

                // Items and damage images are keyed by the line-item id, while the header,
                // line-item and task rows are keyed by the task id. Children are removed before
                // the task row itself.
                appDatabase.itemsDao().delete(lineItemDetails.getId());
                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                appDatabase.saveHeaderDao().delete(Save_task_id);
                appDatabase.lineItemDetailsDao().delete(Save_task_id);
                appDatabase.saveTaskDao().delete(Save_task_id);
                // Product-scanned rows are deleted by parent id, so the same delete repeats on
                // every pass of the loop.
                appDatabase.productScannedDao().delete(Parent_id);
                appDatabase.validationDataDao().deleteScanned(Parent_id, Save_task_id);

            }

            deleteTaskFromQueue();

            // Updates the scanned and completed counts and hides the progress dialog 500 ms after
            // the deletes finish.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    updateScannedCount();
                    updateCompletedCount();


                    progressDialog.dismiss();

                }
            }, 500);


        }
    }

    // Returns the first execution item with the given product code, or null if there is none
    private ExecutionItems checkExecutionItemWithProductCode(String ProductCode) {
        // Only the first match is used when several execution items share the product code.
        List<ExecutionItems> executionItemList;
        executionItemList = appDatabase.executionItemsDao().getExecutionItemWithProductCode(ProductCode);
        if (executionItemList.isEmpty()) {
            return null;
        }
        return executionItemList.get(0);
    }

    /**
     * Acts only when the field's name is PRODUCTCODE in any letter case, reading the trimmed code
     * from the edit text or text view as chosen by isEditText. An empty code clears the
     * description and quantity unit. A found item fills them in. An unknown code gets a yes/no
     * prompt for RECEIVING and CYCLE COUNT and a plain alert for the listed putaway, picking,
     * packaging and dispatch functions. Any other activity function shows nothing.
     */
    public void checkProductCode(ScanFieldSettings scanFieldSettings, EditText editText, TextView textView, boolean isEditText) {
        // Runs before the field-name check, so it is called for every field passed in, not only
        // the product code.
        getPalletQtyDeno();
        if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            ExecutionItems executionItem;
            String ProductCode;
            if (isEditText) {
                ProductCode = editText.getText().toString().trim();
            } else {
                ProductCode = textView.getText().toString().trim();
            }

            if (!ProductCode.isEmpty()) {

                executionItem = checkExecutionItemWithProductCode(ProductCode);
                if (executionItem == null) {

                    // E.g. label "Product Code" gives "Product Code " followed by the not-found
                    // text.
                    String Msg = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.not_found);
                    switch (executionHeader.getActFunc().toUpperCase()) {

                        case "RECEIVING":
                        case "CYCLE COUNT":
                            showProductNotFoundSoftAlert(Msg + " " + getResources().getString(R.string.continue_),
                                    editText, isEditText, ProductCode);

                            break;

                        case "PUTAWAY":
                        case "PICKING":
                        case "PACKAGING":
                        case "PUTAWAY MOVEMENT":
                        case "PICKING MOVEMENT":
                        case "DISPATCH":

                            AppAlerts.AlertMessage(context, Msg);
                            if (isEditText) {
                                // Focus returns to the edit text only; a text-view source has
                                // nothing to refocus.
                                scanningMethods.requestFocus(editText);
                            }
                            break;
                    }

                } else {
                    setDescriptionAndQuantityUOM(executionItem);
                }
            } else {
                clearDescriptionAndQuantityUOM();
            }
        }
    }

    /**
     * Asks whether to continue with a product code not found locally. No returns focus to the edit
     * text. Yes fetches the product details when online and clears the description and quantity
     * unit when offline.
     */
    void showProductNotFoundSoftAlert(String Message, EditText editText, Boolean isEditText, String ProductCode) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        // Taps outside do not close the dialog, so the user must choose one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView txt_msg = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView txt_title = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView txt_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView txt_ok = (TextView) alertDialog.findViewById(R.id.text_ok);

        txt_title.setText(context.getResources().getString(R.string.alert_title));
        txt_msg.setText(Message);

        txt_cancel.setText(context.getResources().getString(R.string.no));
        txt_ok.setText(context.getResources().getString(R.string.yes));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                alertDialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInternet = !AppMethods.isOffline(context);
                if (isInternet) {
                    getProductDetails(ProductCode);
                } else {
                    clearDescriptionAndQuantityUOM();
                }
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /**
     * Asks before clearing the scanned queue; only the yes button runs deleteQueue, and both
     * buttons close the dialog.
     */
    void showDeleteQueueSoftAlert(String Message) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView txt_msg = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView txt_title = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView txt_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView txt_ok = (TextView) alertDialog.findViewById(R.id.text_ok);

        txt_title.setText(context.getResources().getString(R.string.alert_title));
        txt_msg.setText(Message);

        txt_cancel.setText(context.getResources().getString(R.string.no));
        txt_ok.setText(context.getResources().getString(R.string.yes));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteQueue();

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

    /*
     * Fetches details for one scanned product code from the server, stores them in the local database
     * and fills the description and quantity-unit fields of the scanning form. getProductDetails sends
     * an authorized GET through the app-wide request queue. On success it parses one execution item
     * with its linked quantity units and PPM rows, inserts all three, and passes the item to
     * setDescriptionAndQuantityUOM. On failure clearDescriptionAndQuantityUOM resets the same fields.
     * Both form methods walk scanFieldSettingsList and views in step, so the view at index i belongs
     * to the setting at index i.
     */
    /**
     * Scanning screen whose form fields are described by scanFieldSettingsList and drawn by views.
     * Product lookups update only the description field and the quantity-unit spinner, and only when
     * scanningConfiguration allows them.
     */

    /**
     * Starts an asynchronous lookup and returns at once; the stored rows and form updates come
     * later in the callbacks. Example: step instance id S and code P1 give a URL ending in S/P1.
     */
    void getProductDetails(String ProductCode) {
        progressDialog.show();
        // ProductCode is appended as given, without encoding, as the final path segment after the
        // step instance id.
        String URL = BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + ProductCode;

        LoggerUtil.i(TAG, "GetProductDetail URL: " + URL);

        // An anonymous subclass overrides getHeaders to attach the access token. The success
        // listener receives the whole body as one string.
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "GetProductDetail Response " + response);
                        try {
                            // The body must be a single JSON object. An array or malformed text
                            // throws JSONException, which leaves the form and database unchanged
                            // but still dismisses the dialog.
                            JSONObject root = new JSONObject(response);

                            // The indent of 2 only formats the log copy; parsing keeps using root.
                            AppMethods.PrintBigLog("GetProductDetail Response  :  " + root.toString(2));

                            ExecutionItems executionItem;
                            // Always holds exactly the one item built below. The list suits the
                            // DAO insert, and get(0) later returns that same item.
                            List<ExecutionItems> executionItemsList = new ArrayList<>();

                            /*============================ EXECUTION ITEM START ============================*/

                            LoggerUtil.i(TAG, "getExecutionItem->1 : ");
                            // Every key is optional. A missing key leaves the field at the
                            // ExecutionItems default. A present key whose value the getter cannot
                            // read throws JSONException and abandons the whole response.
                            executionItem = new ExecutionItems();

                            if (root.has("Id")) {
                                executionItem.setId(root.getString("Id"));
                            }
                            if (root.has("Desc")) {
                                executionItem.setDesc(root.getString("Desc"));
                            }
                            if (root.has("VehNo")) {
                                executionItem.setVehNo(root.getString("VehNo"));
                            }
                            if (root.has("PRCd")) {
                                // Code-like values (PRCd here, and SrNo, LotNo, FrLoc, ToLoc,
                                // EANNo, UPCNo and BCode below) are trimmed before storing. Other
                                // strings, such as Desc or PONo, are stored exactly as received.
                                executionItem.setPRCd(root.getString("PRCd").trim());
                            }
                            if (root.has("Qty")) {
                                // Quantities and weights such as Qty, NWt and GWt are stored as
                                // strings, not numbers.
                                executionItem.setQty(root.getString("Qty"));
                            }
                            if (root.has("QtyU")) {
                                executionItem.setQtyU(root.getString("QtyU"));
                            }
                            if (root.has("QtyUId")) {
                                executionItem.setQtyUId(root.getString("QtyUId"));
                            }
                            if (root.has("NWt")) {
                                executionItem.setNWt(root.getString("NWt"));
                            }
                            if (root.has("GWt")) {
                                executionItem.setGWt(root.getString("GWt"));
                            }
                            if (root.has("WtU")) {
                                executionItem.setWtU(root.getString("WtU"));
                            }
                            if (root.has("WtUId")) {
                                executionItem.setWtUId(root.getString("WtUId"));
                            }
                            if (root.has("Vol")) {
                                executionItem.setVol(root.getString("Vol"));
                            }
                            if (root.has("VolU")) {
                                executionItem.setVolU(root.getString("VolU"));
                            }
                            if (root.has("VolUId")) {
                                executionItem.setVolUId(root.getString("VolUId"));
                            }
                            if (root.has("PkgId")) {
                                executionItem.setPkgId(root.getString("PkgId"));
                            }
                            if (root.has("ToPkgId")) {
                                executionItem.setToPkgId(root.getString("ToPkgId"));
                            }
                            if (root.has("BNo")) {
                                executionItem.setBNo(root.getString("BNo"));
                            }
                            if (root.has("MfDt")) {
                                executionItem.setMfDt(root.getString("MfDt"));
                            }
                            if (root.has("ExDt")) {
                                executionItem.setExDt(root.getString("ExDt"));
                            }
                            if (root.has("SrNo")) {
                                executionItem.setSrNo(root.getString("SrNo").trim());
                            }
                            if (root.has("LotNo")) {
                                executionItem.setLotNo(root.getString("LotNo").trim());
                            }
                            if (root.has("IsDmg")) {
                                // Flag keys use getBoolean. A value it cannot read as a boolean
                                // throws JSONException and ends parsing for this response.
                                executionItem.setDmg(root.getBoolean("IsDmg"));
                            }
                            if (root.has("OnHo")) {
                                executionItem.setOnHo(root.getBoolean("OnHo"));
                            }
                            if (root.has("DmgRCd")) {
                                executionItem.setDmgRCd(root.getString("DmgRCd"));
                            }
                            if (root.has("DmgRCdId")) {
                                executionItem.setDmgRCdId(root.getString("DmgRCdId"));
                            }
                            if (root.has("DmgRmks")) {
                                executionItem.setDmgRmks(root.getString("DmgRmks"));
                            }
                            if (root.has("FrLoc")) {
                                executionItem.setFrLoc(root.getString("FrLoc").trim());
                            }
                            if (root.has("ToLoc")) {
                                executionItem.setToLoc(root.getString("ToLoc").trim());
                            }
                            if (root.has("StgCompl")) {
                                executionItem.setStgCompl(root.getString("StgCompl"));
                            }
                            if (root.has("ActQty")) {
                                executionItem.setActQty(root.getString("ActQty"));
                            }
                            if (root.has("EqpNo")) {
                                executionItem.setEqpNo(root.getString("EqpNo"));
                            }
                            if (root.has("IsBCtlRq")) {
                                executionItem.setBCtlRq(root.getBoolean("IsBCtlRq"));
                            }
                            if (root.has("IsSrNoRq")) {
                                executionItem.setSrNoRq(root.getBoolean("IsSrNoRq"));
                            }
                            if (root.has("IsBCtlMfDtRq")) {
                                executionItem.setBCtlMfDtRq(root.getBoolean("IsBCtlMfDtRq"));
                            }
                            if (root.has("IsBCtlExDtRq")) {
                                executionItem.setBCtlExDtRq(root.getBoolean("IsBCtlExDtRq"));
                            }
                            if (root.has("EANNo")) {
                                executionItem.setEANNo(root.getString("EANNo").trim());
                            }
                            if (root.has("UPCNo")) {
                                executionItem.setUPCNo(root.getString("UPCNo").trim());
                            }
                            if (root.has("BCode")) {
                                executionItem.setBCode(root.getString("BCode").trim());
                            }
                            if (root.has("PONo")) {
                                executionItem.setPONo(root.getString("PONo"));
                            }
                            if (root.has("VrBCode")) {
                                executionItem.setVrBCode(root.getString("VrBCode"));
                            }
                            if (root.has("IsPR")) {
                                executionItem.setPR(root.getBoolean("IsPR"));
                            }
                            if (root.has("AssPRCdId")) {
                                executionItem.setAssPRCdId(root.getString("AssPRCdId"));
                            }
                            if (root.has("AssPRCd")) {
                                executionItem.setAssPRCd(root.getString("AssPRCd"));
                            }
                            if (root.has("BOMFctr")) {
                                // BOMFctr, and RowNo further down, are read as ints, unlike most
                                // numeric-looking fields here.
                                executionItem.setBOMFctr(root.getInt("BOMFctr"));
                            }
                            if (root.has("BOMGrpId")) {
                                executionItem.setBOMGrpId(root.getString("BOMGrpId"));
                            }
                            if (root.has("AlwKit")) {
                                executionItem.setAlwKit(root.getBoolean("AlwKit"));
                            }
                            if (root.has("RCd")) {
                                executionItem.setRCd(root.getString("RCd"));
                            }
                            if (root.has("RId")) {
                                executionItem.setRId(root.getString("RId"));
                            }
                            if (root.has("Rmk")) {
                                executionItem.setRmk(root.getString("Rmk"));
                            }
                            if (root.has("RowNo")) {
                                executionItem.setRowNo(root.getInt("RowNo"));
                            }
                            if (root.has("PkgTy")) {
                                executionItem.setPkgTy(root.getString("PkgTy"));
                            }
                            if (root.has("PkgTyId")) {
                                executionItem.setPkgTyId(root.getString("PkgTyId"));
                            }
                            if (root.has("GrpId")) {
                                executionItem.setGrpId(root.getString("GrpId"));
                            }

                            if (root.has("IsCrdk")) {
                                // IsCrdk is stored as a string, while the neighbouring Is-prefixed
                                // keys such as IsOprCrdk are read as booleans.
                                executionItem.setIsCrdk(root.getString("IsCrdk"));
                            }
                            if (root.has("CrdkJobNo")) {
                                executionItem.setCrdkJobNo(root.getString("CrdkJobNo"));
                            }
                            if (root.has("IsOprCrdk")) {
                                executionItem.setOprCrdk(root.getBoolean("IsOprCrdk"));
                            }
                            if (root.has("IsOprCrdkTgt")) {
                                executionItem.setOprCrdkTgt(root.getBoolean("IsOprCrdkTgt"));
                            }
                            if (root.has("IsOprCrdkSrc")) {
                                executionItem.setOprCrdkSrc(root.getBoolean("IsOprCrdkSrc"));
                            }
                            if (root.has("skipAlwMixBAlr")) {
                                executionItem.setSkipAlwMixBAlr(root.getBoolean("skipAlwMixBAlr"));
                            }
                            if (root.has("InvCtg")) {
                                executionItem.setInvCtg(root.getString("InvCtg"));
                            }
                            if (root.has("InvCtgId")) {
                                executionItem.setInvCtgId(root.getString("InvCtgId"));
                            }
                            if (root.has("HoRCd")) {
                                executionItem.setHoRCd(root.getString("HoRCd"));
                            }
                            if (root.has("HoRmk")) {
                                executionItem.setHoRmk(root.getString("HoRmk"));
                            }
                            if (root.has("InvMrk")) {
                                executionItem.setInvMrk(root.getString("InvMrk"));
                            }
                            if (root.has("InvMrkId")) {
                                executionItem.setInvMrkId(root.getString("InvMrkId"));
                            }
                            if (root.has("Grade")) {
                                executionItem.setGrade(root.getString("Grade"));
                            }
                            if (root.has("InvoNo")) {
                                executionItem.setInvoNo(root.getString("InvoNo"));
                            }
                            if (root.has("ActionMode")) {
                                executionItem.setActionMode(root.getString("ActionMode"));
                            }

                            if (root.has("InventoryType")) {
                                executionItem.setInventoryType(root.getString("InventoryType"));
                            }
                            if (root.has("isLeaf")) {
                                executionItem.setLeaf(root.getBoolean("isLeaf"));
                            }
                            if (root.has("SequenceNo")) {
                                executionItem.setSequenceNo(root.getString("SequenceNo"));
                            }
                            if (root.has("WorkflowItem")) {
                                executionItem.setWorkflowItem(root.getString("WorkflowItem"));
                            }
                            if (root.has("AlwMixPrd")) {
                                executionItem.setAlwMixPrd(root.getBoolean("AlwMixPrd"));
                            }
                            if (root.has("AlwMixB")) {
                                executionItem.setAlwMixB(root.getBoolean("AlwMixB"));
                            }
                            if (root.has("PltPos")) {
                                executionItem.setPltPos(root.getString("PltPos"));
                            }
                            if (root.has("UNWt")) {
                                // Unit weights and unit volume are read as doubles, unlike NWt,
                                // GWt and Vol above, which stay strings.
                                executionItem.setUNWt(root.getDouble("UNWt"));
                            }
                            if (root.has("UGWt")) {
                                executionItem.setUGWt(root.getDouble("UGWt"));
                            }
                            if (root.has("UVol")) {
                                executionItem.setUVol(root.getDouble("UVol"));
                            }
                            if (root.has("BLNo")) {
                                executionItem.setBLNo(root.getString("BLNo"));
                            }
                            if (root.has("ExEntNo")) {
                                executionItem.setExEntNo(root.getString("ExEntNo"));
                            }
                            if (root.has("ImEntNo")) {
                                executionItem.setImEntNo(root.getString("ImEntNo"));
                            }
                            if (root.has("Tempr")) {
                                executionItem.setTempr(root.getString("Tempr"));
                            }
                            if (root.has("BRCode")) {
                                executionItem.setBRCode(root.getString("BRCode"));
                            }

                            if (root.has("JobNo")) {
                                executionItem.setJobNo(root.getString("JobNo"));
                            }
                            if (root.has("FrPkgId")) {
                                executionItem.setFrPkgId(root.getString("FrPkgId"));
                            }
                            if (root.has("PkgGWt")) {
                                // Package gross weight, volume and weight are doubles as well.
                                executionItem.setPkgGWt(root.getDouble("PkgGWt"));
                            }
                            if (root.has("PkgVol")) {
                                executionItem.setPkgVol(root.getDouble("PkgVol"));
                            }
                            if (root.has("PkgWt")) {
                                executionItem.setPkgWt(root.getDouble("PkgWt"));
                            }

                            LoggerUtil.i(TAG, "getExecutionItem->2 : " + executionItem.getId());

                            // An item whose Id is missing or empty after checkNull gets a random
                            // UUID here. This must happen before the child loops copy
                            // executionItem.getId() into linked units and PPM rows, or those rows
                            // would carry a different id from the stored item.
                            if (AppMethods.checkNull(executionItem.getId()).isEmpty()) {
                                executionItem.setId(AppMethods.randomUUID());
                            }

                            LoggerUtil.i(TAG, "getExecutionItem ID : " + executionItem.getId());

                            executionItemsList.add(executionItem);

                            // Empty arrays and zero lengths as defaults let an absent PPM or
                            // LinkedQuantityUoMs key skip the child loops instead of failing.
                            int PPMLength = 0;
                            int LinkedQtyUoMLength = 0;
                            JSONArray PPMArray = new JSONArray();
                            JSONArray LinkedQtyUoMsArray = new JSONArray();

                            if (root.has("PPM")) {
                                // If the key is present with a non-array value such as JSON null,
                                // getJSONArray throws. Both arrays are read before any insert, so
                                // that failure stores nothing.
                                PPMArray = root.getJSONArray("PPM");
                                PPMLength = PPMArray.length();
                            }
                            if (root.has("LinkedQuantityUoMs")) {
                                LinkedQtyUoMsArray = root.getJSONArray("LinkedQuantityUoMs");
                                LinkedQtyUoMLength = LinkedQtyUoMsArray.length();
                            }

                            // Linked units are written before the item itself. Each row points to
                            // the item through the item id and gets no id of its own here.
                            if (LinkedQtyUoMLength > 0) {
                                List<LinkedQuantityUoM> linkedQuantityUoMList = new ArrayList<>();

                                for (int i = 0; i < LinkedQtyUoMsArray.length(); i++) {
                                    LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();

                                    // setDescriptionAndQuantityUOM later reads these rows back by
                                    // this same item id.
                                    linkedQuantityUoM.setExecutionItems_id(executionItem.getId());

                                    if (LinkedQtyUoMsArray.getJSONObject(i).has("Id")) {
                                        // The JSON Id goes into the name field. The form method
                                        // matches that name against the setting default and the
                                        // item's QtyU.
                                        linkedQuantityUoM.setName(LinkedQtyUoMsArray.getJSONObject(i).getString("Id"));
                                    }
                                    if (LinkedQtyUoMsArray.getJSONObject(i).has("Text")) {
                                        linkedQuantityUoM.setText(LinkedQtyUoMsArray.getJSONObject(i).getString("Text"));
                                    }
                                    if (LinkedQtyUoMsArray.getJSONObject(i).has("Value")) {
                                        linkedQuantityUoM.setValue(LinkedQtyUoMsArray.getJSONObject(i).getString("Value"));
                                    }

                                    linkedQuantityUoMList.add(linkedQuantityUoM);
                                }

                                // Inserted as one batch per response. If the PPM loop below then
                                // throws JSONException, these rows stay stored while the item
                                // itself is never inserted.
                                appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMList);
                            }

                            // PPM rows follow the same pattern as linked units, except each also
                            // gets its own id.
                            if (PPMLength > 0) {
                                List<PPM> ppmList = new ArrayList<>();

                                for (int i = 0; i < PPMArray.length(); i++) {
                                    PPM ppm = new PPM();

                                    // A fresh UUID per row, so repeating a lookup for the same
                                    // product inserts PPM rows with new ids each time.
                                    ppm.setId(AppMethods.randomUUID());
                                    // Ties the row to the item id fixed above.
                                    ppm.setExecutionItems_id(executionItem.getId());

                                    if (PPMArray.getJSONObject(i).has("OfId")) {
                                        ppm.setOfId(PPMArray.getJSONObject(i).getString("OfId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("OutPkgUId")) {
                                        ppm.setOutPkgUId(PPMArray.getJSONObject(i).getString("OutPkgUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxPayL")) {
                                        // MxPayL, SrNo and Qty are read as ints and MxVol as a
                                        // double; the other PPM values are strings.
                                        ppm.setMxPayL(PPMArray.getJSONObject(i).getInt("MxPayL"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxPayLUId")) {
                                        ppm.setMxPayLUId(PPMArray.getJSONObject(i).getString("MxPayLUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxVol")) {
                                        ppm.setMxVol(PPMArray.getJSONObject(i).getDouble("MxVol"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxVolUId")) {
                                        ppm.setMxVolUId(PPMArray.getJSONObject(i).getString("MxVolUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("SrNo")) {
                                        ppm.setSrNo(PPMArray.getJSONObject(i).getInt("SrNo"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("PkgUId")) {
                                        ppm.setPkgUId(PPMArray.getJSONObject(i).getString("PkgUId"));
                                    }

                                    if (PPMArray.getJSONObject(i).has("PRId")) {
                                        ppm.setPRId(PPMArray.getJSONObject(i).getString("PRId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("PRUId")) {
                                        ppm.setPRUId(PPMArray.getJSONObject(i).getString("PRUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("Qty")) {
                                        ppm.setQty(PPMArray.getJSONObject(i).getInt("Qty"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("PPMGrpId")) {
                                        ppm.setPPMGrpId(PPMArray.getJSONObject(i).getString("PPMGrpId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("DontAlwMixB")) {
                                        // Read with getBoolean, so a non-boolean value ends
                                        // parsing before this batch is inserted.
                                        ppm.setDontAlwMixB(PPMArray.getJSONObject(i).getBoolean("DontAlwMixB"));
                                    }
                                    ppmList.add(ppm);
                                }

                                // The execution item is inserted right after this batch, so once a
                                // response is processed all three tables share the same item id.
                                appDatabase.ppmDao().insert(ppmList);
                            }

                            /*============================ EXECUTION ITEM END ============================*/

                            appDatabase.executionItemsDao().insert(executionItemsList);

                            // Index 0 is the only item. The form reads its Desc, QtyU and QtyUId,
                            // and looks up its linked units in the database by id, so the inserts
                            // above must come first.
                            setDescriptionAndQuantityUOM(executionItemsList.get(0));

                        } catch (JSONException e) {
                            // A parse failure is only printed. The form keeps what it showed
                            // before, and nothing here reports the failure on screen.
                            e.printStackTrace();
                        }
                        // Reached on success and on parse failure alike, because it follows the
                        // catch block.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMsg = AppMethods.GetErrorMessage(context, error);
                        // Stays 0 for timeouts, lost connections and server errors. Volley uses
                        // ClientError for 4xx responses, which are the only ones whose code is
                        // read here.
                        int statusCode = 0;
                        if (error instanceof ClientError) {
                            statusCode = error.networkResponse.statusCode;
                        }
                        LoggerUtil.i(TAG, "GetProductDetails API Error: " + errorMsg);
                        LoggerUtil.i(TAG, "GetProductDetails statusCode: " + statusCode);
                        progressDialog.dismiss();

                        // Prevents the description and unit of the previously scanned product from
                        // staying on screen after a failed lookup.
                        clearDescriptionAndQuantityUOM(); //On error, set empty data to their fields
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The value is the token type, one space, then the token. Example: type T and
                // token K give "T K".
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, auth);
                return headers;
            }
        };

        LoggerUtil.i(TAG, "GetProductDetails Request: " + postRequest);
        App.getInstance().addToRequestQueue(postRequest, "GetProductDetails");
        // Allows 90000 ms for a single attempt with zero retries, so a slow server causes one
        // error callback rather than repeated requests.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Fills the form from one execution item. The quantity-unit spinner gets unit texts with one
     * entry preselected, and the description field gets the item description. Each step needs its
     * scanningConfiguration flag and a matching field name; all other settings and control types
     * are left untouched.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItem) {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf picks the setting's view by position. Equal settings would all map to the
            // first matching position, so each setting should appear once.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            String controlType = scanFieldSettings.getControlType();

            // controlType must be non-null, because switching on a null String throws
            // NullPointerException.
            switch (controlType) {
                // Grouping controls are skipped here, as are photo, boolean and number controls
                // below.
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                    break;
                case "UOM":
                case "MasterLookup":
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        // The comparison ignores case, so "QuantityUoM" and "QUANTITYUOM" both
                        // qualify.
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);
                            List<String> UOMText = new ArrayList<>();
                            // Stays 0, the first entry, when no unit matches.
                            int position = 0;
                            String defaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());

                            // Units linked to the item are used when present, otherwise all stored units
                            List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());
                            if (linkedQuantityUoMList.isEmpty()) {
                                List<UOM> uomList = appDatabase.uOMDao().getAll();
                                for (UOM uom : uomList) {
                                    UOMText.add(uom.getText());

                                    // A stored unit matches when its code equals the setting
                                    // default or its value equals the item's QtyUId. The loop
                                    // keeps overwriting position, so the last match wins. Example:
                                    // codes [A, B, C] with default B, where C's value equals
                                    // QtyUId, select 2, not 1.
                                    if (uom.getCode().equals(defaultValue) || uom.getValue().equals(executionItem.getQtyUId())) {
                                        position = uomList.indexOf(uom);
                                    }
                                }
                            } else {
                                for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoMList) {
                                    UOMText.add(linkedQuantityUoM.getText());

                                    // A linked unit matches on name (taken from the JSON Id)
                                    // against the default or QtyU, or on value against QtyUId.
                                    // Again the last match decides.
                                    if (linkedQuantityUoM.getName().equals(defaultValue) ||
                                            linkedQuantityUoM.getName().equals(executionItem.getQtyU()) ||
                                            linkedQuantityUoM.getValue().equals(executionItem.getQtyUId())) {
                                        position = linkedQuantityUoMList.indexOf(linkedQuantityUoM);
                                    }
                                }
                            }

                            // Texts are added in source-list order, so position indexes the
                            // adapter directly.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, UOMText);
                            spinner.setAdapter(arrayAdapter);
                            spinner.setSelection(position);
                        }
                    }
                    break;
                case "Photo":
                case "Boolean":
                case "Number":
                    break;
                // Any control type not listed above, including "Text", falls into this description
                // branch.
                case "Text":
                default:
                    if (scanningConfiguration.getHaveDescription()) {
                        // Both views are looked up for every such field but used only when the
                        // field name is DESCRIPTION, in any case.
                        TextView fieldValue = view.findViewById(R.id.field_value);
                        TextView fieldHint = view.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            fieldValue.setText(executionItem.getDesc()); //Main part
                            // The hint repeats the description only where the setting enables
                            // hints.
                            if (scanFieldSettings.getShowHint()) {
                                fieldHint.setText(executionItem.getDesc()); //Hint part
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets the same two fields after a failed lookup. The spinner lists all stored units and the
     * description and its hint are emptied. No item is known at this point, so linked units are
     * never consulted.
     */
    void clearDescriptionAndQuantityUOM() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            String controlType = scanFieldSettings.getControlType();

            switch (controlType) {
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                    break;
                case "UOM":
                case "MasterLookup":
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        // The same case-insensitive name check as when filling, so exactly the
                        // fields that a lookup fills are reset.
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);
                            List<String> UOMText = new ArrayList<>();
                            int position = 0;
                            String defaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());

                            // Always the full stored unit list, even if the previous item had
                            // linked units.
                            List<UOM> uomList = appDatabase.uOMDao().getAll();
                            for (UOM uom : uomList) {
                                UOMText.add(uom.getText());

                                // Unlike the fill method, the default is compared with the unit
                                // text, not its code. The last match wins and no match keeps index
                                // 0. Example: texts [Kg, Box] with default Box select index 1.
                                if (uom.getText().equals(defaultValue)) {
                                    position = uomList.indexOf(uom);
                                }
                            }

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, UOMText);
                            spinner.setAdapter(arrayAdapter);
                            spinner.setSelection(position);
                        }
                    }
                    break;
                case "Photo":
                case "Boolean":
                case "Number":
                    break;
                case "Text":
                default:
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView fieldValue = view.findViewById(R.id.field_value);
                        TextView fieldHint = view.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            // The hint is cleared only where hints are enabled, matching how it
                            // was filled.
                            fieldValue.setText(""); //Main part
                            if (scanFieldSettings.getShowHint()) {
                                fieldHint.setText(""); //Hint part
                            }
                        }
                    }
                    break;
            }
        }
    }

    /*
     * Validates one scanned or typed field on the warehouse scanning screen against the matching
     * execution item, then offers a confirm-to-close dialog. checkIfNotValidTask branches on the
     * header's activity function. It asks ScanningMethods to resolve the current execution item from
     * scanFieldSettingsList, views and Parent_id, and then applies that function's rules to the field.
     * It shows an alert and returns true when the entry must be rejected or needs a decision. Two
     * confirmation dialogs hand control back to validateScannedData() or validationPerActivity() when
     * the user accepts. ExitActivity confirms leaving and calls updateTaskOpenStatusAndFINISH() before
     * dismissing.
     */
    /**
     * Screen activity whose context, appDatabase, scanningMethods, executionHeader and Parent_id must
     * be assigned before checkIfNotValidTask runs, because every non-empty branch dereferences them.
     */

    /**
     * Returns true when the field must not be accepted yet, either because it was rejected or
     * because a yes/no dialog now waits for the user, and false when it passes. Every rejection
     * path shows an alert first. Quantity rejections also move focus back to the EditText, but
     * only when the value came from one.
     */
    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSettings, EditText editText, TextView t1, boolean isEditText) {
        Log.i(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSettings.getFieldName());

        String fieldValue;
        // Upper-casing the configured name lets the comparisons below match "Quantity", "quantity"
        // and so on against the fixed upper-case keys.
        String fieldName = scanFieldSettings.getFieldName().toUpperCase();
        // The value is trimmed, so an entry of only spaces counts as empty in the mandatory checks
        // further down.
        if (isEditText) fieldValue = editText.getText().toString().trim();
        else
            fieldValue = t1.getText().toString().trim();


        // The activity function is upper-cased before matching, so "Putaway" selects the PUTAWAY
        // case. A function not listed here falls through to return false, so nothing is checked.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PUTAWAY":
                Log.i(Helper.TAG, "PUTAWAY VALIDATION");

                // An empty or null id means no execution item matches the values entered so far.
                // In that case the else branch below rejects every field of this activity, not
                // just the quantity.
                String exact_id_PUTWAY = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_PUTWAY).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PUTWAY);
                    if (fieldName.equals("QUANTITY")) {
                        // The entry is checked against what is still open on the item: its
                        // quantity minus what has already been scanned for the same product and
                        // item under Parent_id.
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        // A parsed value of 0 is rejected as invalid input before the upper limit
                        // is tested.
                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                } else {
                    // Reached for any field when the lookup found nothing. Focus is not moved
                    // here.
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;
            // Same quantity rules as PUTAWAY, but the item is resolved through the
            // DISPATCH-specific lookup.
            case "DISPATCH":
                Log.i(Helper.TAG, "DISPATCH VALIDATION");

                String exact_id_DISPATCH = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_DISPATCH).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_DISPATCH);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;
            // Resolves the item with the PUTAWAY lookup, checks quantity the same way, and adds a
            // soft check on the destination location.
            case "PUTAWAY MOVEMENT":
                Log.i(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");

                String exact_id_PUTAWAY_MOVEMENT = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_PUTAWAY_MOVEMENT).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PUTAWAY_MOVEMENT);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    } else if (fieldName.equals("TOLOCATION")) {

                        Log.i(Helper.TAG, "Allow Override Location" );
                        Log.i(Helper.TAG, "executionHeader.getAllowOverrideLocation() : " + executionHeader.getAllowOverrideLocation());
                        Log.i(Helper.TAG, "executionItem.getToLoc() : "+executionItem.getToLoc() );
                        // The expected destination comes from the item's getToLoc(), so the local
                        // name FROM_LOC holds the item's to-location here.
                        String FROM_LOC = executionItem.getToLoc().toUpperCase();
                        // The comparison ignores case and surrounding spaces, so "b-02 " matches
                        // "B-02". Within this branch, a mismatch always leads to the prompt,
                        // whatever getAllowOverrideLocation() returns; that value is only logged.
                        if (!(FROM_LOC.equals(fieldValue.trim().toUpperCase()))) {
                            // Marks that a soft, overridable alert is pending, unlike the hard
                            // alerts above that simply reject the entry.
                            softAlert = true;
                            String message = scanFieldSettings.getFieldLabel() + " - "+fieldValue;
                            String message1 = message +" "+ getResources().getString(R.string.is_not_valid_location_for_putaway);

                            // Accepting the prompt re-enters validateScannedData(). Returning true
                            // below stops the current pass, so validation continues only through
                            // this callback.
                            View.OnClickListener okListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validateScannedData();
                                }
                            };

                            // Declining clears the soft-alert state and, for a typed field, puts
                            // focus back so the location can be rescanned.
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    softAlert = false;
                                    softAlertFiledToIngnore = "";
                                    if (isEditText) scanningMethods.requestFocus(editText);
                                }
                            };
                            // The listener named noListener is passed before okListener, and that
                            // argument order is part of this call.
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message1, noListener, okListener);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;

            case "PICKING MOVEMENT":
                Log.i(Helper.TAG, "PICKING MOVEMENT VALIDATION");
                // The lookup also receives the header's getAllowOverrideSuggestPick() flag, so
                // which item is found can depend on that setting.
                String exact_id_PICKING_MOVEMENT = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                if (!AppMethods.checkNull(exact_id_PICKING_MOVEMENT).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PICKING_MOVEMENT);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    } else if (fieldName.equals("FROMLOCATION")) {
                        String FROM_LOC = executionItem.getFrLoc();
                        // A location mismatch is a hard rejection only when the header forbids
                        // location override; with override allowed, any from-location passes. The
                        // match ignores case, so "a-01" equals "A-01".
                        if (!(executionHeader.getAllowOverrideLocation()) && !(FROM_LOC.toUpperCase().equals(fieldValue.trim().toUpperCase()))) {
                            String message = scanFieldSettings.getFieldLabel() + " : " + fieldValue;
                            String message1 = message + " " + getResources().getString(R.string.is_not_valid_location_to_pick) + " " + executionHeader.getActFunc();
                            AppAlerts.AlertMessage(context, message1);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;

                        }
                    } else if (fieldName.equalsIgnoreCase("ToPackageId")) {
                        // Reads the client feature row by that code. The alert applies only if the
                        // feature exists, has client values, and those values contain this item's
                        // non-empty client id.
                        ClientFeature clientFeature = appDatabase.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert");
                        String ClientId = null;
                        if (executionItem != null) {
                            ClientId = executionItem.getClientId();
                        }
                        boolean partialAlert = ClientId != null && !ClientId.isEmpty() && clientFeature != null && clientFeature.getClientValues() != null && clientFeature.getClientValues().contains(ClientId);
                        String toPkgId = executionItem.getToPkgId();
                        Log.i("", "FieldValue ===> " + fieldValue + "toPkgId ====> " + toPkgId);
                        // When the alert applies and the scanned package differs from the item's
                        // to-package (ignoring case), the user must confirm before continuing.
                        if (partialAlert && !fieldValue.equalsIgnoreCase(toPkgId)) {
                            String message1 = getResources().getString(R.string.partial_child_pallet_alert);

                            // Confirming runs validationPerActivity(), and declining does nothing.
                            // In both cases this pass has already returned true, so the caller
                            // stops here.
                            View.OnClickListener okListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validationPerActivity();
                                }
                            };
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            };
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message1, noListener, okListener);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;

            // Same quantity rules as PUTAWAY, but the item is resolved through the PACKAGING
            // lookup.
            case "PACKAGING":
                Log.i(Helper.TAG, "PACKAGING VALIDATION");

                String exact_id_PACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_PACKAGING).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PACKAGING);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;

            // Same quantity rules as PUTAWAY, but the item is resolved through the PICKING lookup.
            case "PICKING":
                Log.i(Helper.TAG, "PICKING VALIDATION");
                String exact_id_PICKING = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);

                if (!AppMethods.checkNull(exact_id_PICKING).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PICKING);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                }
                else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;
            // No rules are applied for cycle counting, so every field passes with false.
            case  "CYCLE COUNT" :
                Log.i(Helper.TAG, "CYCLE COUNT VALIDATION");
                break;

            case  "RECEIVING" :
                Log.i(Helper.TAG, "RECEIVING VALIDATION");

                // Unlike the other activities, a missing match is not rejected. A temporary item
                // from createTempExecutionItem("PRCd") is used instead, so the mandatory flags
                // below always have an item to read.
                String exact_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);

                ExecutionItems EXECutionItem;
                if (!AppMethods.checkNull(exact_id).isEmpty())
                    EXECutionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id);
                else {
                    EXECutionItem = scanningMethods.createTempExecutionItem("PRCd");
                }

                // When the resolved item's id equals this fixed string, the field is accepted
                // without any of the receiving checks.
                if (EXECutionItem.getId().equals("00000000")) {
                    return false;
                }

                // Each receiving field is mandatory only when the item's matching flag is set:
                // batch control for BATCHNO, serial-number requirement for SERIALNO, and the
                // manufacture and expiry date flags for the date fields. Only emptiness is tested,
                // not format.
                if (fieldName.equals("BATCHNO")) {
                    if (EXECutionItem.getBCtlRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                else if (fieldName.equals("SERIALNO")) {
                    if (EXECutionItem.getSrNoRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                else if (fieldName.equals("MFGDATE")) {
                    if (EXECutionItem.getBCtlMfDtRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                else if (fieldName.equals("EXPDATE")) {
                    if (EXECutionItem.getBCtlExDtRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                break;
        }
        // Reached when no rule rejected the field or when the activity has no rules.
        return false;
    }

    /**
     * Asks the user to confirm closing the scanning screen, using the shared alert layout rather
     * than a standard alert builder.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        // Touching outside does not close the dialog, so it ends only through one of its two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        final TextView message = alertDialog.findViewById(R.id.subTitle_textView);
        final TextView title = alertDialog.findViewById(R.id.title_textView);
        final TextView btnNo = alertDialog.findViewById(R.id.text_cancel);
        final TextView btnYES = alertDialog.findViewById(R.id.text_ok);

        title.setText(getResources().getString(R.string.alert_title));
        message.setText(getResources().getString(R.string.close_scanning_screen));
        // The view with id text_cancel is given the "yes" label, and text_ok the "no" label. Their
        // click handlers below follow these labels, not the view ids.
        btnNo.setText(getResources().getString(R.string.yes));
        btnYES.setText(getResources().getString(R.string.no));

        // The "yes" action calls updateTaskOpenStatusAndFINISH() first and only then dismisses the
        // dialog.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTaskOpenStatusAndFINISH();
                alertDialog.dismiss();
            }
        });
        // The "no" action only dismisses the dialog, so the screen and its entered data stay as
        // they were.
        btnYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        // show() returns at once; the result arrives only through the two click listeners above.
        alertDialog.show();

    }

    /*
     * Builds and maintains a warehouse scanning screen whose dynamic field views sit in views, kept in
     * step by position with scanFieldSettingsList. One of those views may hold a photo grid, and the
     * image methods rebuild that grid from imageFileList on every add or delete. clearSelectedField
     * empties whichever text-like field has focus. A hidden developer toggle flips a stored preference
     * after repeated taps. The two queue methods mark an already queued task for save or confirm, then
     * show an alert after a short delay; dismissing that alert closes the activity.
     */

    private void addImage(ImageFile imageFile) {
        if (PHOTO_FIELD_INDEX != -1) {
            GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);

            photoGridLayout.removeAllViews();


            // Example: with [a,b] and index 2, c is inserted at 2 and the index becomes 3.
            imageFileList.add(imageCurrentIndex, imageFile);
            imageCurrentIndex++;
            // The whole grid is redrawn, so every thumbnail's captured index matches its current
            // list position.
            int index = 0;
            for (ImageFile imageFileTemp : imageFileList) {
                final int indexTemp = index;

                View child = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(4, 4, 4, 18);
                child.setLayoutParams(params);
                ImageView imageView = child.findViewById(R.id.imageView);
                imageView.setImageBitmap(imageFileTemp.getBitmap());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteImage(indexTemp);
                            }
                        });
                    }
                });
                photoGridLayout.addView(child);
                index++;
            }
            Toast.makeText(context, R.string.image_added, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Removes the image, then redraws the grid so the captured indices shift down. Example:
     * deleting position 1 of [a,b,c] leaves [a,c], and c's listener now passes 1. This method does
     * not check PHOTO_FIELD_INDEX, so it is only reached from thumbnails that addImage or a
     * previous delete created.
     */
    private void deleteImage(int indexTemp) {
        imageFileList.remove(indexTemp);
        imageCurrentIndex--;
        GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
        photoGridLayout.removeAllViews();

        int index = 0;
        for (ImageFile imageFileTemp : imageFileList) {
            final int indexInner = index;
            View view = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(4, 4, 4, 18);
            view.setLayoutParams(params);
            ImageView img = view.findViewById(R.id.imageView);
            img.setImageBitmap(imageFileTemp.getBitmap());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(indexInner);
                        }
                    });
                }
            });
            photoGridLayout.addView(view);
            index++;
        }
        // When the last image is removed, three empty placeholder tiles are shown instead of a
        // blank grid.
        if (imageFileList.isEmpty()) {
            setDefaultImage(photoGridLayout);
        }
        Toast.makeText(context, R.string.image_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the index and the list together, so the next addImage inserts at 0.
     */
    private void clearImages() {
        if (PHOTO_FIELD_INDEX != -1) {
            imageCurrentIndex = 0;
            imageFileList.clear();
            GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            photoGridLayout.removeAllViews();
        }
    }

    /**
     * Adds three copies of the image tile with no bitmap and no click listener, so the
     * placeholders cannot trigger a delete. All three share one LayoutParams object.
     */
    private void setDefaultImage(GridLayout photoGridLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(4, 4, 4, 18);
        View view1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view1.setLayoutParams(params);
        View view2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view2.setLayoutParams(params);
        View view3 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view3.setLayoutParams(params);
        photoGridLayout.addView(view1);
        photoGridLayout.addView(view2);
        photoGridLayout.addView(view3);
    }

    /**
     * Walks views and settings in parallel. Only Text, CUSTOMGROUP and Number fields have a
     * field_value EditText. The first focused one is cleared, or reported as already empty, and
     * the method returns, so at most one field is affected. If no field has focus, nothing happens
     * and no toast is shown.
     */
    private void clearSelectedField() {
        int index = 0;
        for (View view : views) {
            final String type = scanFieldSettingsList.get(index).getControlType();
            String clearedMessage = getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(index).getFieldLabel();
            if (type.equals("Text") || type.equals("CUSTOMGROUP") || type.equals("Number")) {
                final EditText editText = view.findViewById(R.id.field_value);
                String value = editText.getText().toString();
                if (editText.hasFocus()) {
                    if (value.isEmpty()) {
                        clearedMessage = scanFieldSettingsList.get(index).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                        Toast.makeText(context, clearedMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        editText.setText("");
                        Toast.makeText(context, clearedMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Stops at the focused field. Fields after it are not inspected.
                    return;
                }

            }
            index++;
        }
    }

    /**
     * Toggles developer options on every fifth call. Starting from 0, calls one to four raise the
     * count to 4. The fifth finds it not below 4, resets it to 0 and flips the stored flag.
     */
    public void turnOnDevOptions() {
        if (dev_click_count < 4) {
            dev_click_count = dev_click_count + 1;
        } else {
            dev_click_count = 0;
            boolean enabled = !mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            mPreferenceHelper.addBoolean("DEVELOPER_OPTION", enabled);
            // Reads the flag back from preferences so the cached field matches what was stored.
            DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            if (enabled)
                showSnackBar(getResources().getString(R.string.developer_options_enabled));
            else
                showSnackBar(getResources().getString(R.string.developer_options_disabled));

            // view_task must already be set by menu creation before the fifth tap, since it is
            // used here directly.
            view_task.setVisible(DEVELOPER_OPTION);
        }
    }

    /**
     * The OK action does nothing itself. Tapping it only dismisses the snackbar.
     */
    private void showSnackBar(String Message) {
        Snackbar.make(findViewById(android.R.id.content), Message,
                Snackbar.LENGTH_SHORT)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();


    }

    /**
     * Reloads the scanned tasks for Parent_id and User_id. When there are none, it shows an alert
     * and leaves the queue and screen unchanged.
     */
    public void saveInQueue() {
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            progressDialog.show();
            // Only an entry already in the queue is updated, to the Save API type with the
            // "Pending For " status.
            if (taskInQueue && scannedDataQueueTask != null) // If the task is already queued, update its API type and status
                appDatabase.scannedDataQueueDao().updateApiTypeAndStatusById(scannedDataQueueTask.getId(), "Save", "Pending For ");

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };

            final String message = getResources().getString(R.string.added_to_Queue);
            // Handler() binds to the calling thread's looper, here the UI thread. After 500 ms it
            // hides the progress dialog and shows the alert; confirming the alert finishes the
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    AppAlerts.AlertWithCustomAction(context, message, listener);
                }
            }, 500);
        }
    }

    /**
     * Works like saveInQueue but with no check for scanned data, and marks the queue entry for
     * Confirm instead of Save, queueing the task first when nothing is queued.
     */
    public void confirmInQueue() {
        progressDialog.show();
        if (!taskInQueue) // Nothing scanned on the device: queue the task, so the upload confirms it
            queueTask();
        if (taskInQueue && scannedDataQueueTask != null) // If the task is already queued, update its API type and status
            appDatabase.scannedDataQueueDao().updateApiTypeAndStatusById(scannedDataQueueTask.getId(), "Confirm", "Pending For ");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        final String message = getResources().getString(R.string.added_to_Queue);
        // The same 500 ms delay lets the progress dialog appear before the closing alert replaces
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                AppAlerts.AlertWithCustomAction(context, message, listener);
            }
        }, 500);

    }

    /*
     * Drives directed picking on the warehouse scanning screen. isDirected builds one SELECT over the
     * ExecutionItems columns behind the visible scan fields, plus PRCd and Id. It walks the rows to
     * find the first item that still needs scanning and is not skipped, then writes that row's values
     * into the hint text and dropdowns of the field views. When the table has no rows, it clears the
     * hints and applies each field's auto-populate default instead. scanFieldSettingsList and views
     * are read as parallel lists, and context, appDatabase and Parent_id must be set before the call.
     */

    //##############################################################################################

  public void isDirected(boolean isAfterSave) {
    Log.e(Helper.TAG, "\n isDirected  \n");
    // Comma-separated small names that become the SELECT column list, in settings order.
    StringBuilder visibleFields = new StringBuilder();
    // Positions in scanFieldSettingsList of the fields that made it into the query; its size also
    // locates PRCd and Id in each row.
    List<Integer> VisibleNames = new ArrayList<>();
    for (ScanFieldSettings settings : scanFieldSettingsList) {
      // indexOf finds the first equal entry, so the recorded position is that entry's position in
      // the list.
      int index = scanFieldSettingsList.indexOf(settings);
      String fieldName = AppMethods.checkNull(settings.getSmallName());
      // Only fields that are not HIDDEN, not DESCRIPTION and have a small name can map to a
      // column.
      if (!settings.getFieldType().toUpperCase().equals("HIDDEN") &&
              !(fieldName.isEmpty()) &&
              !(settings.getFieldType().toUpperCase().equals("DESCRIPTION"))) {
        // Plain value controls always become a column, while lookup controls do so only for the
        // field names listed in the inner switch.
        switch (settings.getControlType()) {
          case "CUSTOMCHILD":
          case "CUSTOMGROUP":
          case "Number":
          case "Text":
            if (!visibleFields.toString().isEmpty()) {
              visibleFields.append(" , ");
            }
            visibleFields.append(fieldName);
            VisibleNames.add(index);
            break;
          case "MasterLookup":
          case "UOM":
            // A lookup field whose name is not listed here, such as DimensionUOM, is left out of
            // the query.
            switch (settings.getFieldName()) {
              // TODO : if change in fieldName then change all over file
              case "PackageType":
              case "HoldReasonCode":
              case "DamageReasonCode":
              case "WeightUOM":
              case "QuantityUOM":
              case "VolumeUOM":
                if (!visibleFields.toString().isEmpty()) {
                  visibleFields.append(" , ");
                }
                visibleFields.append(fieldName);
                VisibleNames.add(index);
                break;
            }
            break;
        }
      }
    }

    // For visible fields Qty and PackageType the query reads "SELECT Qty , PackageType , PRCd , Id
    // FROM ExecutionItems ;". That puts PRCd at index 2 and Id at index 3, which are
    // VisibleNames.size() and size()+1.
    String executionItemQuery = "SELECT " + visibleFields + " , PRCd , Id FROM ExecutionItems ;";
    Log.e(Helper.TAG, executionItemQuery);
    // With no visible columns the SELECT would be malformed, so the method stops before running
    // it.
    if (visibleFields.length() == 0) {
      return;
    }

    Cursor executionItemCursor = null;
    try {
      // The statement has no placeholders, so it gets an empty argument array.
      executionItemCursor = appDatabase.query(executionItemQuery, new String[0]);
    }catch (SQLException e){
      STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
      LoggerUtil.e(Helper.TAG, STACKTRACE);
    }

    // A null cursor means the query threw. The user sees a parsing-error alert carrying
    // STACKTRACE, and its button ends the task through updateTaskOpenStatusAndFINISH.
    if (executionItemCursor == null){

      View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          updateTaskOpenStatusAndFINISH();
        }

      };
      String message = getResources().getString(R.string.parsing_error_logs);
      String title = getResources().getString(R.string.parsing_error);
      AppAlerts.SendLogAlert(context, title, onClick,message,STACKTRACE);

      return;
    }

    // moveToFirst is false only for an empty table, which sends control to the default-value
    // branch at the bottom.
    if (executionItemCursor.moveToFirst()) {
      do {
        // execution item id (column after PRCd)
        String prcdcodeValue = executionItemCursor.getString(VisibleNames.size() + 1);
        // The row's Id is resolved to a full ExecutionItems record so its Qty, Skip flag and PRCd
        // can be read.
        ExecutionItems executionItems = appDatabase.executionItemsDao().getExecutionItemById(prcdcodeValue);
        // An Id with no record stops the whole method, and no hints are filled.
        if (executionItems == null){
          return;
        }

        // Target quantity for the item, compared with what has been scanned under Parent_id for
        // this PRCd and Id.
        int quantity = AppMethods.ParseInteger(executionItems.getQty());

        // directed picking

        int scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id,executionItems.getPRCd(),executionItems.getId());

        // For example, with Qty 10 and 4 scanned, the item is still open. If it is not marked
        // skip, the loop stops on it.
        if (scannedQty < quantity) {
          if (!executionItems.getSkip()) {
            directExecutionItemId = prcdcodeValue;
            // break leaves the cursor on the chosen row, so the filling loop below reads that
            // row's columns.
            break;
          }
        }
      } while (executionItemCursor.moveToNext());

      // If no row qualified, the cursor has run past the last row; it is moved back to the first
      // row so reads below stay in range.
      if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
        executionItemCursor.moveToFirst();
      }
      Log.d(Helper.DebugTAG, "cursorIndex0");
      Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
      // Column index into the current row. It advances once per handled field, in settings order,
      // to follow the SELECT column order.
      int cursorIndex = 0;
      for (ScanFieldSettings settings : scanFieldSettingsList) {
        String fieldName = AppMethods.checkNull(settings.getSmallName());
        // The view sits at the same position as its settings entry.
        View view = views.get(scanFieldSettingsList.indexOf(settings));

        // Fields left out of the query are skipped here without advancing cursorIndex.
        if (settings.getFieldType().toUpperCase().equals("HIDDEN") ||
                (fieldName.isEmpty()) ||
                (settings.getFieldType().toUpperCase().equals("DESCRIPTION")) ||
                !VisibleNames.contains(scanFieldSettingsList.indexOf(settings))) {

        } else {
          switch (settings.getControlType()) {
            case "CUSTOMCHILD":
            case "CUSTOMGROUP":
            case "Number":
            case "Text":
              // Raw column value for plain fields; for the quantity field it is replaced by a
              // remaining/actual string before display.
              String value = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
              if (!(value.isEmpty())) {
                // The quantity hint shows what is left to scan against the item's ActQty.
                if (settings.getFieldName().toUpperCase().equals("QUANTITY")) {
                  String prcdCode = executionItemCursor.getString(VisibleNames.size());
                  String executionItemId = executionItemCursor.getString(VisibleNames.size()+1);
                  // fetch quantity
                  ExecutionItems executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);

                  int OriginalMaxQty = AppMethods.ParseInteger(value);
                  int qtyScanned = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, prcdCode, executionItemId);

                  // For example, a column value of 10 with 4 scanned gives 6, so the hint reads
                  // "6/" plus ActQty.
                  int FilledSpaces = OriginalMaxQty-qtyScanned;

                  // If more were scanned than the maximum, for example 12 against 10, the
                  // remaining figure is shown as 0 rather than negative.
                  if (FilledSpaces<0){
                    FilledSpaces = 0;
                  }
                  String quantity = FilledSpaces+"";

                  value = quantity+"/"+ AppMethods.ParseInteger(executionItems.getActQty());
                }
                TextView hint = view.findViewById(R.id.field_hint);
                hint.setText(AppMethods.checkNull(value));
              }
              break;
            case "MasterLookup":
            case "UOM":
              // The stored column value is an id or code that is matched against each option list
              // to pick the selection and the hint text.
              value = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
              String hintValue = "";
              if (!(value.isEmpty())) {
                Spinner dropDown = view.findViewById(R.id.field_dropdown);
                List<String> dropDownItems = new ArrayList<>();
                int defaultValue = 0;

                // Unit lookups match the stored value against UOM or package value, while reason
                // lookups match it against the reason Id. Either way the shown text comes from
                // Text or ReasonCode.
                switch (settings.getFieldName()) {
                  case "DimensionUOM":
                    // fetch all available options
                    List<UOM> allLengthUOMList = appDatabase.uOMDao().getAllLengthUOM();
                    for (UOM info : allLengthUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allLengthUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "PackageType":
                    // fetch all available options
                    List<PackageQuantityUOM> allPackageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                    for (PackageQuantityUOM info : allPackageQuantityUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allPackageQuantityUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "VolumeUOM":
                    List<UOM> allVolumeUOMList = appDatabase.uOMDao().getAllVolumeUOM();
                    for (UOM info : allVolumeUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allVolumeUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "DamageReasonCode":
                    // fetch all available options
                    List<ReasonInfo> reasonList = appDatabase.reasonInfoDao().getAll();
                    for (ReasonInfo info : reasonList) {
                      dropDownItems.add(info.getReasonCode());
                      if(info.getId().equals(value)){
                        defaultValue = reasonList.indexOf(info);
                        hintValue = info.getReasonCode();
                      }
                    }
                    break;
                  case "WeightUOM":
                    List<UOM> allWeightUOMList = appDatabase.uOMDao().getAllWeightUOM();
                    for (UOM info : allWeightUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allWeightUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "QuantityUOM":
                    List<UOM> allUOMList = appDatabase.uOMDao().getAll();
                    for (UOM info : allUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "HoldReasonCode":
                    List<ReasonInfo> allOnHold = appDatabase.reasonInfoDao().getAllOnHold();
                    Log.e(Helper.TAG, "---->HoldReasonCode : "+allOnHold.size());
                    for (ReasonInfo info : allOnHold) {
                      dropDownItems.add(info.getReasonCode());
                      if(info.getId().equals(value)){
                        defaultValue = allOnHold.indexOf(info);
                        hintValue = info.getReasonCode();
                      }
                    }
                    break;
                  // An unlisted field name gets an empty option list with selection 0.
                  default:
                    defaultValue = 0;
                    break;
                }
                // After a save, Fixed Header dropdowns keep their current adapter and selection.
                // Every other case is rebuilt with the matched option selected.
                if (!settings.getFieldCategory().equalsIgnoreCase("Fixed Header") || !isAfterSave) {
                  ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                          R.layout.spinner_item,
                          dropDownItems);
                  dropDown.setAdapter(adapter);
                  dropDown.setSelection(defaultValue);
                }

                Log.i(Helper.TAG, "index : " + defaultValue);
                Log.i(Helper.TAG, "value : " + value);
                Log.i(Helper.TAG, "hintValue"+hintValue);
              }
              // hintValue stays empty when the column value was empty or matched no option, which
              // clears the hint.
              TextView hint = view.findViewById(R.id.field_hint);
              hint.setText(AppMethods.checkNull(hintValue));
              break;
            default:
              // other control types take no column in the query
              continue;
          }
          // Reached only by fields handled above; other control types skip this increment through
          // the continue.
          cursorIndex++;
        }
      }
    } else {
      // TODO : direct pick complete go to manual
      for (int fieldIndex : VisibleNames) {
        // With no execution items, each queried field's hint is cleared and its configured default
        // is applied where auto-populate is on.
        View view = views.get(fieldIndex);
        ((TextView) view.findViewById(R.id.field_hint)).setText("");
        // setup default value if any/
        String defaultValue = scanFieldSettingsList.get(fieldIndex).getDefaultValue();
        // CUSTOMCHILD values are written through TextView, while the other plain control types
        // write through EditText.
        switch (scanFieldSettingsList.get(fieldIndex).getControlType()) {
          case "CUSTOMCHILD":
            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
              if (!defaultValue.isEmpty()) {
                ((TextView) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defaultValue));
              }
            }
            break;
          case "CUSTOMGROUP":
          case "Number":
          case "Text":
            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
              if (!defaultValue.isEmpty()) {
                ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defaultValue));
              }
            }
            break;
          case "MasterLookup":
          case "UOM":
            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
              // Defaults for dropdowns are matched against option text, or code for VolumeUOM and
              // reason code for reasons, not against the stored ids used in the directed branch.
              if (!(AppMethods.checkNull(defaultValue).isEmpty())) {
                Spinner dropDown = view.findViewById(R.id.field_dropdown);
                List<String> dropDownItems = new ArrayList<>();
                int index = 0;
                switch (scanFieldSettingsList.get(fieldIndex).getFieldName()) {
                  case "DimensionUOM":
                    List<UOM> allLengthUOMList = appDatabase.uOMDao().getAllLengthUOM();
                    for (UOM info : allLengthUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allLengthUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "PackageType":
                    List<PackageQuantityUOM> allPackageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                    for (PackageQuantityUOM info : allPackageQuantityUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allPackageQuantityUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "VolumeUOM":
                    List<UOM> allVolumeUOMList = appDatabase.uOMDao().getAllVolumeUOM();
                    for (UOM info : allVolumeUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getCode().equals(defaultValue)){
                        index = allVolumeUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "DamageReasonCode":
                    List<ReasonInfo> reasonList = appDatabase.reasonInfoDao().getAll();
                    for (ReasonInfo info : reasonList) {
                      dropDownItems.add(info.getReasonCode());
                      if (info.getReasonCode().equals(defaultValue)) {
                        index = reasonList.indexOf(info);
                      }
                    }
                    break;
                  case "HoldReasonCode":
                    List<ReasonInfo> allOnHold = appDatabase.reasonInfoDao().getAllOnHold();
                    Log.e(Helper.TAG, "---->HoldReasonCode : "+allOnHold.size());
                    for (ReasonInfo info : allOnHold) {
                      dropDownItems.add(info.getReasonCode());
                      if(info.getReasonCode().equals(defaultValue)){
                        index = allOnHold.indexOf(info);
                      }
                    }
                    break;
                  case "WeightUOM":
                    List<UOM> allWeightUOMList = appDatabase.uOMDao().getAllWeightUOM();
                    for (UOM info : allWeightUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allWeightUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "QuantityUOM":
                    List<UOM> allUOMList = appDatabase.uOMDao().getAll();
                    for (UOM info : allUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allUOMList.indexOf(info);
                      }

                    }
                    break;
                  default:
                    // An unlisted field name falls back to three placeholder options with the
                    // first one selected.
                    index = 0;
                    dropDownItems.add("Option 1 ");
                    dropDownItems.add("Option 2 ");
                    dropDownItems.add("Option 3 ");
                    break;
                }
                // This repeats the Fixed Header rule of the directed branch, so a saved header
                // dropdown is not reset to its default.
                if (scanFieldSettingsList.get(fieldIndex).getFieldCategory().equalsIgnoreCase("Fixed Header") && isAfterSave) {
                  // do nothing leave it as it is
                } else {
                  ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                          R.layout.spinner_item,
                          dropDownItems);
                  dropDown.setAdapter(adapter);
                  // set default selection
                  dropDown.setSelection(index);
                }
              }
            }
            break;

        }
      }
    }
  }

    /*
     * Drives the warehouse scanning screen from the local database. Two SQL-backed refreshes rebuild
     * the completed list and its total. Two SaveTask-based refreshes rebuild the scanned list and its
     * total, and every refresh ends by handing plan-out, scanned and completed quantities to
     * updateCounter. The scannedCount and completeCount fields are shared between these paths, so
     * redrawing after one refresh shows whatever the other path last stored. A ScannedDataQueue row is
     * inserted once per open task and afterwards only reset; taskInQueue and scannedDataQueueTask
     * remember it so that removal and the open-flag clear on exit act on that same row.
     */
    /**
     * Warehouse scanning screen. Refreshes the completed and scanned lists and counters,
     * queues scanned tasks and tracks the save API status.
     */

    /**
     * Recomputes completeCount with the same query as updateCompletedList but builds no rows. Each
     * kept row adds ActQty - Qty + TotalQuantity; for example ActQty 10, Qty 4 and 3 scanned adds
     * 9.
     */
    public void updateCompletedCount() {
        Log.i(Helper.TAG,"updateCompletedCount");
        StringBuilder ProductNameselectQuery = new StringBuilder();
        StringBuilder ProductNamegroupByQuery = new StringBuilder();
        // Builds the ProductName concatenation and the matching GROUP BY list from visible fields.
        // With visible fields A and B, the select part becomes ( ExecutionItems.A || " , " ||
        // ExecutionItems.B and the group part becomes ExecutionItems.A,ExecutionItems.B; the
        // closing parenthesis is appended when the query is assembled.
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            if (scanFieldSetting.getVisibleIn()) {
                if (ProductNameselectQuery.length() == 0) {
                    ProductNameselectQuery.append("( ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                } else {
                    ProductNameselectQuery.append("  || \" , \" ||  ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append(",ExecutionItems.").append(scanFieldSetting.getSmallName());
                }
            }
        }
        Cursor cursor;

        // With no visible field there is no select list to run. The list and header are hidden,
        // and the total comes from productScannedDao().sumQty for this Parent_id instead.
        if (ProductNameselectQuery.length() == 0) {
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);

            table_completed_view_header.setVisibility(View.GONE);
            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
            return;
        }

        // The first SELECT totals execution items per product together with their left-joined
        // scanned quantities. The UNION ALL half adds ProductScanned rows matching the literal
        // ExecutionItem_id in its WHERE clause, grouped by PRCd, with Qty and ActQty fixed at 0,
        // so their completed figure equals their scanned sum. Only this second half binds the
        // Parent_id argument.
        String Query = "SELECT "+ ProductNameselectQuery.append(") AS ProductName ").toString()
                + ", SUM(ExecutionItems.Qty) AS Qty,  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity,  SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id GROUP BY "+ProductNamegroupByQuery.toString()+
                " UNION ALL "+
                "SELECT PRCd ,0 AS Qty,  IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,Query);
        // A query failure is logged and leaves the cursor null, which routes to the error alert
        // below instead of updating the counter.
        try {
            cursor = appDatabase.query(Query, new String[]{Parent_id});
        } catch (SQLiteException sqLiteException) {

            STACKTRACE = Helper.ACTIVITY_DETAILS + sqLiteException.toString();
            LoggerUtil.e(Helper.TAG, STACKTRACE);
            cursor = null;
        }
        if (cursor != null) {
            // Reset before summing so that repeated refreshes do not accumulate.
            completeCount = 0;

            // move the cursor's pointer to position zero.
            if (cursor.moveToFirst()) {

                do {

                    String PRCd = cursor.getString(0);
                    // String.valueOf turns a null column value into the string "null" rather than
                    // null.
                    String Qty = String.valueOf(cursor.getString(1));
                    String TQty = String.valueOf(cursor.getString(2));
                    String AQty = String.valueOf(cursor.getString(3));

                    // Rows with a null or empty product name contribute nothing to the total.
                    if(!AppMethods.checkNull(PRCd).isEmpty())
                    {
                        int tQty = AppMethods.ParseInteger(TQty);

                        String OPQ = String.valueOf(AppMethods.ParseInteger(AQty)-AppMethods.ParseInteger(Qty)+tQty);
                        completeCount += AppMethods.ParseInteger(OPQ);
                    }
                } while(cursor.moveToNext());
            } else {
                Log.i(Helper.TAG,"No Records");
            }
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        } else {
            // On a failed query, clicking the alert clears the queue row's open flag and closes
            // the screen through updateTaskOpenStatusAndFINISH.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String logs = getResources().getString(R.string.parsing_error_logs);
            String toastMsg = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context,toastMsg, onClickListener, logs, STACKTRACE);
        }
    }

    /**
     * Runs the same query as updateCompletedCount but renders each kept row into the completed
     * RecyclerView with a serial number and an OPQ/ActQty label. On the query path it leaves
     * completeCount and the counter untouched; only the no-visible-field path sets them.
     */
    public void updateCompletedList() {
        Log.i(Helper.TAG,"updateCompletedList");
        StringBuilder ProductNameselectQuery = new StringBuilder();
        StringBuilder ProductNamegroupByQuery = new StringBuilder();
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            if (scanFieldSetting.getVisibleIn()) {
                if (ProductNameselectQuery.length() == 0) {
                    ProductNameselectQuery.append("( ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                } else {
                    ProductNameselectQuery.append("  || \" , \" ||  ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append(",ExecutionItems.").append(scanFieldSetting.getSmallName());
                }
            }
        }
        Cursor cursor = null;
        int count = 0;

        if (ProductNameselectQuery.length() == 0) {
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);

            table_completed_view_header.setVisibility(View.GONE);
            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
            if(progressDialog.isShowing())
            progressDialog.dismiss();
            return;
        }

        String Query = "SELECT "+ ProductNameselectQuery.append(") AS ProductName ").toString()
                + ", SUM(ExecutionItems.Qty) AS Qty,  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity,  SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id GROUP BY "+ProductNamegroupByQuery.toString()+
                " UNION ALL "+
                "SELECT PRCd ,0 AS Qty,  IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,Query);

        // The header row is cleared and re-inflated on every call, so repeated refreshes leave
        // exactly one header.
        table_completed_view_header.removeAllViews();
        LayoutInflater inflater = null;
        inflater = LayoutInflater.from(context);
        View tv = inflater.inflate(R.layout.completed_view_th, null, false);
        table_completed_view_header.addView(tv);
        try {
            cursor = appDatabase.query(Query, new String[]{Parent_id});
        } catch (SQLiteException sqLiteException) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + sqLiteException.toString();
            LoggerUtil.e(Helper.TAG, STACKTRACE);
        }

        List<CompletedView> completedViewList = new ArrayList<>();
        if (cursor != null) {

            // move the cursor's pointer to position zero.
            if (cursor.moveToFirst()) {
                completed_empty_view.setVisibility(View.GONE);
                recycler_completed_view.setVisibility(View.VISIBLE);
                table_completed_view_header.setVisibility(View.VISIBLE);
                // Serial numbers start at 1 and advance only for kept rows, so rows skipped for an
                // empty name leave no gaps.
                count = 1;
                do {

                    CompletedView completedViewTemp = new CompletedView();
                    String PRCd = cursor.getString(0);
                    String Qty = String.valueOf(cursor.getString(1));
                    String TQty = String.valueOf(cursor.getString(2));
                    String AQty = String.valueOf(cursor.getString(3));

                    if(!AppMethods.checkNull(PRCd).isEmpty())
                    {
                        int tQty = AppMethods.ParseInteger(TQty);

                        String OPQ = String.valueOf(AppMethods.ParseInteger(AQty)-AppMethods.ParseInteger(Qty)+tQty);

                        completedViewTemp.setSrno(String.valueOf(count++));
                        completedViewTemp.setTitle(scanningMethods.formatProductCode(PRCd));
                        // Example: ActQty 10, Qty 4 and 3 scanned gives the label "9/10". A row
                        // from the UNION ALL half with 5 scanned shows "5/0".
                        completedViewTemp.setQty(String.format("%s/%s", OPQ, AQty));
                        completedViewTemp.setActQty(AppMethods.ParseInteger(AQty));
                        completedViewTemp.setTotalQuantity(AppMethods.ParseInteger(OPQ));
                        completedViewList.add(completedViewTemp);
                    }
                } while(cursor.moveToNext());

                // A new adapter and layout manager are attached on every refresh rather than
                // updating the existing adapter.
                CompletedRecyclerViewAdapter dehAdapter = new CompletedRecyclerViewAdapter(completedViewList, context);

                RecyclerView.LayoutManager eLayoutManager = new LinearLayoutManager(getApplicationContext());
                recycler_completed_view.setLayoutManager(eLayoutManager);
                recycler_completed_view.setItemAnimator(new DefaultItemAnimator());
                recycler_completed_view.setAdapter(dehAdapter);

            } else {
                Log.i(Helper.TAG,"No Records");
                completed_empty_view.setVisibility(View.VISIBLE);
                recycler_completed_view.setVisibility(View.GONE);
                table_completed_view_header.setVisibility(View.GONE);
            }
        } else {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String logs1 = getResources().getString(R.string.parsing_error_logs);
            String toastMsg = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context,toastMsg, onClickListener, logs1, STACKTRACE);
        }
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }

    /**
     * Lists this user's SaveTask rows for Parent_id with their header, line-item details and
     * items. It derives scannedCount by adding every item whose field name is QUANTITY in any case
     * and whose value is non-empty; two saves with QUANTITY 3 and 5 give 8.
     */
    public void updateScannedList() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id,User_id);
        if(saveTaskList.isEmpty()){
            scanned_empty_view.setVisibility(View.VISIBLE);
            recycler_scanned_view.setVisibility(View.GONE);
            scannedCount = 0;
        } else {
            scanned_empty_view.setVisibility(View.GONE);
            recycler_scanned_view.setVisibility(View.VISIBLE);

            List<ScannedItem> scannedItemList = new ArrayList<>();
            // A click opens WHUpdateTaskScreen for the SaveTask at the same position, which
            // matches because scannedItemList is built in saveTaskList order.
            listener = new CustomItemClickListener()  {
                @Override
                public void onItemClick(View v, int position) {
                    Intent i = new Intent(context, WHUpdateTaskScreen.class);
                    if(allocated)
                        i.putExtra("title", whTask.getTaskNo());
                    else
                        i.putExtra("title", whTask.getJobNo());
                    i.putExtra("Task", allocated);
                    i.putExtra("whTask", whTask);
                    i.putExtra("executionHeader", executionHeader);
                    i.putExtra("saveTask_id", saveTaskList.get(position).getId());
                    startActivity(i);
                }
            };
            // Reset before the loop so the total reflects only the current saves.
            scannedCount =0;
            for (SaveTask saveTask : saveTaskList) {
                ScannedItem scannedItem = new ScannedItem();
                scannedItem.setParent_id(saveTask.getParent_id());
                SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                List<Items> itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
                scannedItem.setId(saveTask.getId());
                scannedItem.setSaveHeader(saveHeader);
                scannedItem.setLineItemDetails(lineItemDetails);
                scannedItem.setItemsList(itemsList);
                scannedItem.setErrorMessage(saveTask.getErrorMessage());

                scannedItemList.add(scannedItem);

                for (Items item : itemsList) {
                    if (item.getFieldName().toUpperCase().equals("QUANTITY") && !item.getFieldValue().isEmpty()) {
                        int qty = 0;
                        try {
                            // A non-numeric value is printed and counted as 0, so one bad entry
                            // does not abort the total.
                            qty = Integer.parseInt(item.getFieldValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        scannedCount += qty;
                    }
                }
            }

            final LinearLayoutManager eLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_scanned_view.setLayoutManager(eLayoutManager);
            recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());
            ScannedRecyclerViewAdapter scannedRecyclerViewAdapter = new ScannedRecyclerViewAdapter(scannedItemList, listener,context);
            recycler_scanned_view.setAdapter(scannedRecyclerViewAdapter);
        }
        // Runs for both empty and non-empty lists, so the counter always shows the fresh
        // scannedCount.
        updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        if(progressDialog.isShowing())
        progressDialog.dismiss();
    }

    /**
     * Refreshes only the scanned figure. It is 0 when the user has no SaveTask rows; otherwise it
     * comes from validationDataDao().sumQty for Parent_id rather than from the item fields read in
     * updateScannedList.
     */
    public void updateScannedCount() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id,User_id);
        if(saveTaskList.isEmpty()){
            scannedCount = 0;
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        } else {
            scannedCount = appDatabase.validationDataDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        }
    }

    /**
     * Inserts a ScannedDataQueue row only when exactly one SaveTask exists and nothing is queued
     * yet, that is, on the first save. On later calls it resets the remembered row's scanned
     * quantity and status to In Queue; if no row is remembered, nothing is written.
     */
    private void addTaskToQueue() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.size() == 1 && !taskInQueue) {
            queueTask();

        } else {
            if (scannedDataQueueTask != null) {
                appDatabase.scannedDataQueueDao().resetTask(scannedDataQueueTask.getId(), String.valueOf(scannedCount), "In Queue");
            }
        }

    }

    /** Inserts the task's queue row (In Queue, not yet submitted) and remembers the stored copy. */
    private void queueTask() {
        ScannedDataQueue scannedDataQueue = new ScannedDataQueue();
        // A random UUID keys the row. After the insert, the row is read back by Parent_id and
        // User_id, so later calls work on the stored copy.
        scannedDataQueue.setId(AppMethods.randomUUID());
        scannedDataQueue.setParent_id(Parent_id);
        scannedDataQueue.setAllocated(allocated);
        scannedDataQueue.setUser_id(User_id);
        scannedDataQueue.setScannedQty(String.valueOf(scannedCount));
        scannedDataQueue.setApi_type("");
        scannedDataQueue.setStatus("In Queue");
        scannedDataQueue.setApi_message("Scanned Data Not Submitted");
        scannedDataQueue.setApi_call_done(false);
        // The open flag starts true; updateTaskOpenStatusAndFINISH sets it to 0 when the
        // screen closes.
        scannedDataQueue.setTask_opened(true);
        scannedDataQueue.setCL(whTask.getCL());
        scannedDataQueue.setActNm(whTask.getActivityName());
        scannedDataQueue.setGrpNm(whTask.getGrpNm());
        scannedDataQueue.setSCId(whTask.getSCId());
        scannedDataQueue.setPriWFStepInsId(whTask.getPriWFStepInsId());
        scannedDataQueue.setWFStepInsId(whTask.getWFStepInsId());
        scannedDataQueue.setJobNo(whTask.getJobNo());
        scannedDataQueue.setTaskNo(whTask.getTaskNo());
        scannedDataQueue.setDate(new Date());
        appDatabase.scannedDataQueueDao().insert(scannedDataQueue);
        taskInQueue = true;
        scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id, User_id);
    }

    /**
     * Removes the queued row and clears taskInQueue, so a later first save can insert a fresh row.
     * Does nothing when no row was queued.
     */
    public void deleteTaskFromQueue() {
        if (taskInQueue && scannedDataQueueTask != null) {
            appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueueTask.getId());
            taskInQueue = false;
        }
    }

    /**
     * Clears the open flag of the queue row if one is remembered, then finishes the activity in
     * every case.
     */
    public void updateTaskOpenStatusAndFINISH() {
        if (taskInQueue && scannedDataQueueTask != null) {
            appDatabase.scannedDataQueueDao().setOpenTaskById(scannedDataQueueTask.getId(), 0);
        }
        finish();
    }

    /**
     * SUCCESS or FAIL, in any case, deletes the stored batch status for this parent and user. WIP
     * rewrites the status on the existing row, and any other value changes nothing.
     */
    public void updateSaveAPIStatus(String parent_id, String user_id, String status) {
        if (status.equalsIgnoreCase("SUCCESS") || status.equalsIgnoreCase("FAIL")) {
            appDatabase.saveApiBatchGuidStatusDao().delete(parent_id, user_id);
        } else if (status.equalsIgnoreCase("WIP")) {
            SaveApiBatchGuidStatus saveApiBatchGuidStatus = appDatabase.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus(parent_id, user_id);
            saveApiBatchGuidStatus.setStatus(status);
            appDatabase.saveApiBatchGuidStatusDao().updateSaveApiBatchGuidStatus(saveApiBatchGuidStatus);
        }
    }

    private void logProductScanned() {
    }
}
