/*
 * Lets a user edit a saved warehouse scan task. onCreate binds the layout views, builds shared
 * helpers and reads the task and execution header passed in the launching intent, then loads the
 * saved task and its scanned product from the local database. If a product code is found and the
 * activity function is accepted, the task's scanning configuration and field settings are loaded
 * and one of three panels is shown: fixed header, details or optional. The fields state and
 * sc_type together decide which panel and which prev/next arrows are visible. Values from the
 * scanner screen return through onActivityResult and go into the focused text field.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;
import java.util.ArrayList;
import java.util.List;

import android.app.Dialog;
import android.database.Cursor;
import android.database.SQLException;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.Spinner;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;
import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;

/**
 * Warehouse task update screen.
 * Sets up the views and listeners, reads the saved task data, handles the
 * scan result, and moves between the fixed header, detail and optional sections.
 */
public class WHUpdateTaskScreen extends AppCompatActivity {
    /**
     * Request code for a camera pick; onActivityResult tests the literal codes 1, 2 and 3 rather
     * than these constants.
     */
    private static final int PICK_FROM_CAMERA = 1888;
    private static final int SELECT_PICTURE = 1;
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    /**
     * Storage and camera permissions grouped for one runtime request; PERMISSIONS_MULTIPLE_REQUEST
     * is the code that onRequestPermissionsResult matches.
     */
    private static String[] PERMISSIONS_STORAGE = {
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.CAMERA
    };
    TableLayout table_completed_view;
    LinearLayout completed_empty_view;
    /**
     * Log tag taken from the runtime class, so a subclass would log under its own simple name.
     */
    /**
     * Tag written with each LoggerUtil entry so log lines can be traced to this screen's class.
     */
    /**
     * Log tag built from the runtime class name; the methods here log under Helper.TAG instead.
     */
    /**
     * Log tag for every LoggerUtil call in this class, taken from the runtime class name.
     */
    /**
     * getClass() is resolved at run time, so a subclass logs under its own simple name rather than
     * this class's name.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Cleared at the start of every render. When it is non-null, a List row's Done button moves
     * focus here instead of to the next view.
     */
    EditText editTextAfterLc = null;
    Toolbar toolbar;
    /**
     * Context passed to Toasts, the spinner ArrayAdapter and AppAlerts, including from inside the
     * listeners.
     */
    /**
     * Owner context for every alert dialog shown by the checks, so it must be set before any
     * validation method runs.
     */
    /**
     * Used for the alerts, dialogs and toasts, so it must be a context that can show a dialog.
     */
    /**
     * Used to build the error message and the spinner adapters, so it must be set before either
     * form method or the error path runs.
     */
    /**
     * Used as the owner of every alert dialog shown on rejection, so it must refer to a live
     * context before validation.
     */
    /**
     * isDirected uses this for spinner adapters and the log alert, so it must be non-null before
     * that method runs.
     */
    Context context;
    /**
     * Supplies the dropdown option lists (UOM, reason and package type) and runs the lookups and
     * deletions after the form is built.
     */
    /**
     * Gives the DAOs for linked quantity units, PPM rows, execution items and the full UOM list.
     */
    /**
     * Room-style database used for execution items, master lookup lists, scanned product totals
     * and the task queue; no method here checks it for null.
     */
    AppDatabase appDatabase;
    /**
     * Stored ProductScanned row, read after the form is built and before the delayed cleanup
     * removes the stored task records.
     */
    /**
     * The ProductScanned row as it stood before editing; its Qty is the baseline that the save and
     * remove helpers subtract Quantity from.
     */
    ProductScanned savedProductScanned;
    /**
     * Its unique-serial flag decides whether repeated serials in a List field entry are rejected.
     */
    /**
     * Supplies the check-unique-serial-number flag that gates serialNoValidationForList.
     */
    /**
     * Its flags decide whether the pallet and serial checks run at all; it is dereferenced without
     * a null check.
     */
    /**
     * Its HaveDescription and HaveQuantityUOM flags decide whether the form methods touch the
     * description text or the quantity-unit spinner at all.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Field settings for the current scanning configuration; position i here describes the same
     * field as position i in views, and every loop below walks the two lists with one shared
     * index.
     */
    /**
     * Field definitions in display order; each entry yields exactly one view. A row's position is
     * also used to find CUSTOMGROUP children and to tell whether a List row is the last one.
     */
    /**
     * Position i in this list describes the view at position i in views, so entries must be added
     * in the same order that addView is called.
     */
    /**
     * Field configuration list; entry i describes the view at position i of views, and both loops
     * in saveScannedData depend on that pairing.
     */
    /**
     * Field definitions whose name and control type choose how each row's value is read.
     */
    /**
     * Drives which form fields get filled; its order defines the index used to find each field's
     * view.
     */
    /**
     * Field settings in display order; both loops in isDirected find a setting's view by its
     * position here, so this list and views must stay the same length and order.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Read as views.get(position of a setting), so it must hold one view per setting in the same
     * order.
     */
    /**
     * Read by position in the CUSTOMGROUP handler as if it ran parallel to scanFieldSettingsList,
     * so entry index+a must be the view of settings row index+a.
     */
    /**
     * Filled only by addView, one entry per call, in the order the fields were laid out.
     */
    /**
     * Rendered field rows, one per ScanFieldSettings entry and in the same order; each row is
     * searched for field_value, field_dropdown or expandable_listview depending on its control
     * type.
     */
    /**
     * Row views in the same order as scanFieldSettingsList: views.get(i) holds the control for
     * scanFieldSettingsList.get(i). If views is shorter, get throws IndexOutOfBoundsException.
     */
    /**
     * Must hold one view per entry of scanFieldSettingsList in the same order, because a setting's
     * view is looked up by the setting's index.
     */
    /**
     * Holds one inflated row per scan field, in the same order as scanFieldSettingsList; every
     * reader gets a field's view by that shared index, so the two lists must grow together.
     */
    /**
     * One root view per entry of scanFieldSettingsList at the same index; the reference is final
     * but the list contents can change, and it must be at least as long as the settings list or
     * views.get throws.
     */
    /**
     * Both lists are handed whole to the item resolvers, so the item found can depend on every
     * field on screen, not just the one being validated.
     */
    /**
     * One view per scan field, index-aligned with scanFieldSettingsList; clearSelectedField relies
     * on the same position meaning the same field in both lists.
     */
    /**
     * One view per setting, at the same index; each view must hold the field_hint, field_dropdown
     * or field_value child that the code looks up for its control type.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Filled from whTask.getSCId() in renderScanningConfiguration and used as the lookup key for
     * the configuration row.
     */
    String ScanningConfiguration_id = "";
    /**
     * Part of the key for the saved ProductScanned lookup made after rendering.
     */
    String ProductCode = "";
    /**
     * Takes the saved value of the row whose field name is QUANTITY, in any letter case.
     */
    /**
     * Entered quantity as text, turned into a number with AppMethods.ParseInteger whenever the
     * saved total is adjusted.
     */
    String Quantity = "";
    /**
     * Names the visible panel; the navigation handlers compare it with "Optional" and "Detail" and
     * assign "Fixed", "Detail" or "Optional".
     */
    /**
     * Picks the field category that setFocusPerState searches; the switch there is case-sensitive
     * and has no default, so a value matching none of its cases leaves every field eligible.
     */
    String state = "fixed";
    /**
     * Three-character layout code, set through setScanningConfigurationType before any panel is
     * chosen; the switches here handle "111", "110", "011" and "010", and any other value leaves
     * visibility unchanged.
     */
    /**
     * Three characters, each '0' or '1', standing for fixed header, header detail and optional
     * detail; replaced by setScanningConfigurationType.
     */
    String sc_type = "111";
    /**
     * Joined directly to Helper.GetProductDetail with no separator, so any slash between them must
     * already be part of one of the two strings.
     */
    String BaseURL;
    /**
     * Shared key for the ProductScanned and ValidationData lookups and for the delete of scanned
     * validation data.
     */
    /**
     * Key used to query offline validation data when looking for serial numbers that were already
     * recorded.
     */
    /**
     * Scopes every DAO sum and lookup to the current parent record, so quantities from other
     * parents never count as already scanned.
     */
    /**
     * Parent key that scopes every local ValidationData query, so duplicates are only looked for
     * among records under the same parent.
     */
    /**
     * Keys both the execution item lookups and the scanned-quantity sum, so every quantity limit
     * is counted per this parent.
     */
    /**
     * Together these pick the queue entry and saved tasks in deleteTaskFromQueue; Parent_id also
     * limits the scanned quantity used for the QUANTITY field.
     */
    String Parent_id;
    String User_id;
    String saveTask_id = "";
    /**
     * Tracks whether the soft keyboard is enabled for input fields; the keyboard button flips it
     * after updating every field.
     */
    boolean keyboard = false;
    boolean fixed_header_saved = false;
    /**
     * Whether the task came in as an allocated task; it decides whether Parent_id is the task
     * number or the job number.
     */
    /**
     * Copied unchanged into the SaveTask, so whatever value it holds at save time is what gets
     * stored.
     */
    boolean allocated = false;
    TextView subHeadingText;
    /**
     * Holds the text of the last query failure, which is attached to the log alert; it stays null
     * until a failure happens.
     */
    String STACKTRACE;
    /**
     * Read for the camera-for-scan flag that decides whether camera_image_button stays visible.
     */
    /**
     * Read inside getHeaders for the token type and token value that make up the Authorization
     * header.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * Dismissed unconditionally by the delayed cleanup, so it must be non-null by the time that
     * runnable runs.
     */
    /**
     * Shown when a lookup starts and dismissed on both the success and the error path.
     */
    ProgressDialog progressDialog;
    /**
     * Field counts per section from the scanning configuration; if all three are zero, no fields
     * are rendered.
     */
    /**
     * A zero count becomes a '0' in sc_type.
     */
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    RecyclerView recycler_scanned_view;
    LinearLayout scanned_empty_view;
    TableLayout table_completed_view_header;
    public CustomItemClickListener listener;
    /**
     * Saved values for every non-Photo row, in the same order as scanFieldSettingsList with Photo
     * rows skipped. It must hold at least that many entries, or get(j) throws.
     */
    List<Items> scannedItems;
    /**
     * Queue entry loaded by deleteTaskFromQueue; null when this parent and user have none, in
     * which case nothing is removed or reset.
     */
    ScannedDataQueue scannedDataQueueTask;
    /**
     * Stored ValidationData for this parent and task, read at the same point.
     */
    ValidationData scannedValidationData;
    /**
     * Only getDirected() is read here; when it is true, rendering ends with isDirected().
     */
    /**
     * Supplies the workflow step instance id that goes into the lookup URL; a null task makes
     * getProductDetails throw before the dialog's request is queued.
     */
    WHTask whTask;
    SaveHeader saveHeader;
    /**
     * Its id keys the ValidationData lookup and the delayed deletion of header, line item and task
     * rows. Its execution item id keys the ProductScanned lookup.
     */
    /**
     * Snapshot records that restoreData writes back in this order: task, header, line item, items,
     * damage images, validation data.
     */
    /**
     * Supplies the execution item id bound into the query in isDirected.
     */
    SaveTask saveTask;
    /**
     * Its id keys the deletion of damage image rows and item rows after rendering.
     */
    LineItemDetails lineItemDetails;
    LinearLayout fixed_header_layout,details_layout,optional_layout;
    /**
     * Submit button. Last-field editor actions and the List Done button call callOnClick() on it,
     * so it must be set up before any of those listeners fire.
     */
    Button save_button,update_button,delete_button,optional_save_button;
    /**
     * Hidden at the end of rendering unless the camera-for-scan preference reads True.
     */
    ImageView prev_image_button,next_image_button,keyboard_image_button,camera_image_button,clear_field_image_button;
    /**
     * Its activity function string (for example "DISPATCH" or "PICKING") picks the branches in
     * directed, serial and per-activity validation, and its override flag decides whether hint
     * values must be matched.
     */
    /**
     * Supplies the excess-quantity tolerance percentage read by both quantity checks.
     */
    /**
     * Supplies the activity function that selects the validation branch, the excess quantity
     * tolerance percentage used in RECEIVING, and the override flags used in PICKING MOVEMENT.
     */
    ExecutionHeader executionHeader;
    final int bottom_margin = 18;

    //IMAGES ATTACHED TO THE TASK
    /**
     * Count of images taken so far. The Photo row's camera button only asks for permissions while
     * this count is below MAX_IMAGE_LIMIT.
     */
    /**
     * In the Photo branch a value of 0 means no images are saved, even if imageFileList has
     * entries.
     */
    /**
     * Insertion point in imageFileList for the next photo. addImage increments it, deleteImage
     * decrements it and clearImages resets it to 0, so it follows the list size while only these
     * methods change the list.
     */
    int imageCurrentIndex=0;
    /**
     * Captured images; they are read only in the Photo branch, which turns each one into a
     * DamageImageModels record.
     */
    List<ImageFile> imageFileList = new ArrayList<>();
    List<DamageImageModels> damageImageModelsList;
    /**
     * Highest number of images per task unless changed elsewhere.
     */
    int MAX_IMAGE_LIMIT=3;    //Default LIMIT
    /**
     * Asked to check permissions when the camera button is tapped within the image limit.
     */
    ImageUtil imageUtil;
    /**
     * Set to the position of the Photo row within scanFieldSettingsList when that row is rendered.
     */
    /**
     * A value of -1 turns the Photo branch off completely.
     */
    /**
     * Position in views of the photo field; -1 means there is none, and then addImage and
     * clearImages do nothing.
     */
    int PHOTO_FIELD_INDEX = -1;

    /**
     * The init calls must run in this order: initRID finds the toolbar that initCommonControls
     * installs, initCommonControls creates mPreferenceHelper and appDatabase, which initActivity
     * and getData read, and initActivity sets saveTask_id before getData queries it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide handler for uncaught exceptions, so a crash on any thread goes
        // to ExceptionHandler built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(WHUpdateTaskScreen.this));
        setContentView(R.layout.activity_update_task_screen);
        initRID();
        initCommonControls();
        initOnClickListener();
        initActivity();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
        // Cancelled or failed results are ignored entirely, so a closed scanner or camera leaves
        // every field as it was.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Codes 1 and 2 are image results; ImageUtil turns the returned intent into an
                // ImageFile that is added to the task's images.
                case Helper.CLICK_PHOTO:
                case Helper.SELECT_PHOTO:
                    ImageFile imageFile = imageUtil.getImageFile(requestCode, imageReturnedIntent);
                    addImage(imageFile);
                    break;
                // Code 3 is the scanner screen started by the camera button; its result carries
                // the text under the extra "scanValue".
                case Helper.SCANNER_RESPONE:
                    String scanValue = imageReturnedIntent.getStringExtra("scanValue");
                    if (!AppMethods.checkNull(scanValue).isEmpty()) {
                        int index = 0;
                        // Looks for the text-type field that has focus and fills only that one.
                        // For example, if field 2 is a Number field with focus, fields 0 and 1 are
                        // skipped and field 2 gets the value; if no field has focus, the scan is
                        // dropped without a message.
                        for (View view : views) {
                            String controlType = scanFieldSettingsList.get(index).getControlType();
                            String scanned_value_for = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(index).getFieldLabel();
                            switch (controlType) {
                                case "Text":
                                case "CUSTOMGROUP":
                                case "Number":
                                    EditText editText = view.findViewById(R.id.field_value);
                                    // Only the focused field is written, so the scan replaces the
                                    // text of whatever field the user last tapped.
                                    if (editText.hasFocus()) {
                                        editText.setText(scanValue);
                                        // Sends an Enter key-down to the field so that any Enter
                                        // handling attached to it runs as though the user had
                                        // pressed Enter after typing the value.
                                        editText.dispatchKeyEvent(new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER, 0));
                                        Toast.makeText(context, scanned_value_for, Toast.LENGTH_SHORT).show();
                                        // Return, not break, ends the search after the first
                                        // focused field, so one scan never fills two fields.
                                        return;
                                    }
                                    break;
                            }
                            // Runs for every field that was not filled, including other control
                            // types, so the index stays in step with scanFieldSettingsList.
                            index++;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        // Reacts only to this screen's permission request code when results arrived; it calls
        // ImageUtil to check the permissions again and does not call super.
        if (requestCode == PERMISSIONS_MULTIPLE_REQUEST && grantResults.length > 0) {
            imageUtil.askAndVerifyPermissions();
        }
    }

    //GET SAVE TASK AND ITS SCANNED PRODUCT BEFORE RENDERING DATA
    public void getData() {
        saveTask = appDatabase.saveTaskDao().getSaveTask(saveTask_id);
        if (saveTask != null) {
            // Looks up the scanned product by the save task's parent id and execution item id;
            // only its product code is kept, in ProductCode.
            ProductCode = appDatabase.productScannedDao().getProductScannedById(saveTask.getParent_id(), saveTask.getExecutionItem_id()).getPRCd();
            if (!AppMethods.checkNull(ProductCode).isEmpty()) {
                checkIfActivityIsSupported();
            } else {
                noScanningConfigurationMessage();
            }
        } else {
            noScanningConfigurationMessage();
        }
    }

    @Override
    public void onBackPressed() {
        ExitActivity();
    }

    /**
     * Needs toolbar from initRID before setSupportActionBar; the toolbar's back arrow and the
     * device back key both go through ExitActivity.
     */
    public void initCommonControls() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity();
            }
        });
        // Keeps the soft keyboard hidden when the screen opens, which matches the keyboard flag
        // starting as false.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The subtitle view sits inside the toolbar, so it is looked up on the toolbar and not on
        // the activity root.
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();
        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getStringExtra("title"));
        scanningMethods = new ScanningMethods(context);
        imageUtil = new ImageUtil(context, this);
    }

    //FIND ID IN LAYOUT
    public void initRID() {
        toolbar = findViewById(R.id.toolbar);
        recycler_scanned_view = findViewById(R.id.recycler_scanned_view);
        scanned_empty_view = findViewById(R.id.scanned_empty_view);
        table_completed_view = findViewById(R.id.recycler_completed_view);
        table_completed_view_header = findViewById(R.id.table_completed_view_header);
        completed_empty_view = findViewById(R.id.completed_empty_view);
        fixed_header_layout = findViewById(R.id.fixed_header_layout);
        details_layout = findViewById(R.id.details_layout);
        optional_layout = findViewById(R.id.optional_layout);
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        save_button = findViewById(R.id.save_button);
        update_button = findViewById(R.id.update_button);
        delete_button = findViewById(R.id.delete_button);
        optional_save_button = findViewById(R.id.optional_save_button);
        prev_image_button = findViewById(R.id.prev_image_button);
        next_image_button = findViewById(R.id.next_image_button);
        keyboard_image_button = findViewById(R.id.keyboard_image_button);
        camera_image_button = findViewById(R.id.camera_image_button);
        clear_field_image_button = findViewById(R.id.clear_field_image_button);

    }

    //set onclick listener on all widgets
    public void initOnClickListener() {
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the mandatory fixed header fields and, if they pass, moves on to the
                // details panel.
                saveFixedHeaders();
            }
        });
        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>update_button clicked============> ");
                // Directed tasks take a separate validation path from undirected ones; the task's
                // getDirected flag chooses which one runs.
                if (whTask.getDirected()) {
                    directedValidation();
                } else {
                    validateScannedData();
                }
                LoggerUtil.i(TAG, "==============>update_button end============> ");
            }
        });
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Waits 500 ms, then dismisses the progress dialog, shows the deleted message and
                // closes the edit screen.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();
                        closeEditScreenAndLaunchScanTaskScreen();
                    }
                }, 500);
            }
        });
        // Optional save goes back to the details panel; the previous arrow stays only when a fixed
        // header panel exists ("111"), and is hidden for "011".
        optional_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                switch (sc_type) {
                    case "111":
                        prev_image_button.setVisibility(View.VISIBLE);
                        break;
                    case "011":
                        prev_image_button.setVisibility(View.GONE);
                        break;
                }
            }
        });
        // Moves from details to the optional panel, where the only way back is the previous arrow,
        // so next is hidden.
        next_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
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
                // Steps back one panel: Optional goes to Detail, Detail goes to Fixed with both
                // arrows hidden, since Fixed is left through the save button; in any other state
                // only focus is set again.
                switch (state) {
                    case "Optional":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        switch (sc_type) {
                            case "111":
                                prev_image_button.setVisibility(View.VISIBLE);
                                break;
                            case "011":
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
                setFocusPerState();
            }
        });
        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets soft-input-on-focus for every text, custom group, number and list field
                // from the old flag value: when the keyboard was off it is turned on, and the
                // other way round; after that the flag is flipped and the icon updated.
                int index = 0;
                for (View view : views) {
                    String controlType = scanFieldSettingsList.get(index).getControlType();
                    switch (controlType) {
                        case "Text":
                        case "CUSTOMGROUP":
                        case "Number":
                        case "List":
                            EditText editText = view.findViewById(R.id.field_value);
                            if (keyboard) {
                                editText.setShowSoftInputOnFocus(false);
                            } else {
                                editText.setShowSoftInputOnFocus(true);
                            }
                            break;
                    }
                    index++;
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
                // Opens the scanner screen with request code 3, which onActivityResult uses to
                // route the returned value into the focused field.
                Intent intent = new Intent(context, ScannerScreen.class);
                startActivityForResult(intent, Helper.SCANNER_RESPONE);
            }
        });
        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedField();
            }
        });
    }

    /**
     * Checks only "Fixed Header" fields, stopping at the first mandatory text-type field that is
     * empty: it shows an error, moves focus there and stays on the panel. List and other control
     * types are not checked here.
     */
    public void saveFixedHeaders() {
        int index = 0;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            if (scanFieldSettings.getFieldCategory().equals("Fixed Header")) {
                // indexOf returns the first equal element, which sets index to this entry's
                // position as long as the settings are distinct; after the loop index is the last
                // fixed header position. For categories [Fixed Header, Fixed Header, Detail] it
                // ends at 1, and with no fixed headers it stays 0.
                index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View view = views.get(index);
                String controlType = scanFieldSettings.getControlType();
                switch (controlType) {
                    case "Text":
                    case "CUSTOMGROUP":
                    case "Number":
                        EditText editText = view.findViewById(R.id.field_value);
                        String value = editText.getText().toString().trim();
                        if (scanFieldSettings.getMandatory() && value.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                        break;
                }
            }
        }
        // "111" shows the details panel with both arrows, because an optional panel follows; "110"
        // hides next, since there is no optional panel. Other codes leave the panels as they are.
        switch (sc_type) {
            case "111":
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                break;
            case "110":
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.GONE);
                state = "Detail";
                break;
        }
        // Set even when sc_type matched neither case, once all mandatory fixed headers hold
        // values.
        fixed_header_saved = true;
        setFocus(index);
    }

    public void initActivity() {
        // The task, header and save task id come only from the launching intent; whTask is read
        // right after, so a missing "whTask" extra would stop this method.
        whTask = (WHTask) getIntent().getSerializableExtra("whTask");
        executionHeader = (ExecutionHeader) getIntent().getSerializableExtra("executionHeader");
        // Defaults to true when the "Task" extra is absent, so the task number is then used as
        // Parent_id.
        allocated = getIntent().getBooleanExtra("Task", true);
        saveTask_id = getIntent().getStringExtra("saveTask_id");
        if (allocated) {
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }
        // The user id is the stored username from preferences, the same value shown in the
        // subtitle.
        User_id = mPreferenceHelper.getString(Helper.Username);
    }

    /**
     * Accepted activity functions render directly; any other one shows a two-button alert where
     * Yes closes the edit screen and No renders the configuration anyway.
     */
    public void checkIfActivityIsSupported() {
        View.OnClickListener YesListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeEditScreenAndLaunchScanTaskScreen();
            }
        };
        View.OnClickListener NoListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d(Helper.TAG, "Activity Not Supported");
                renderScanningConfiguration();
            }
        };
        // Compared in upper case, so "Putaway" or "putaway" matches the "PUTAWAY" case; a null
        // activity function would fail at toUpperCase.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
            case "RECEIVING":
            case "DISPATCH":
            case "PACKAGING":
            case "CYCLE COUNT":
            case "PICKING":
            case "PICKING MOVEMENT":
                renderScanningConfiguration();
                break;
            default:
                // The message quotes the header's activity function as given, ahead of the
                // localized not-supported text and the list of accepted functions.
                String message = "\"" + executionHeader.getActFunc() + "\" " + getResources().getString(R.string.act_not_sup) + "\n\n" + "Below Activity Functions Validations Are Supported\n" + "\n" + "Putaway" + "\n" + "Putaway Movement" + "\n" + "Dispatch" + "\n" + "Receiving" + "\n" + "Packaging" + "\n" + "Picking" + "\n" + "Picking Movement";
                AppAlerts.AlertWithTwoCustomAction(context, message, YesListener, NoListener);
                break;
        }
    }

    /**
     * Builds "username [ office ]" from preferences, with the office passed through
     * AppMethods.getSubString15, then upper-cases the whole string; for example "ab" and "x" give
     * "AB [ X ]".
     */
    public void setSubtitle() {
        String Username = mPreferenceHelper.getString(Helper.Username);
        String Office = mPreferenceHelper.getString(Helper.DefaultOfficeName);
        String username_office = Username + " [ " + AppMethods.getSubString15(Office) + " ]";
        subHeadingText.setText(username_office.toUpperCase());
    }

    /**
     * Loads the configuration by the task's scanning configuration id and shows the
     * no-configuration message when it is missing or every section count is zero; for example
     * counts 2, 3 and 0 sum to 5, so rendering goes ahead.
     */
    public void renderScanningConfiguration() {
        ScanningConfiguration_id = whTask.getSCId();
        Log.d(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if (scanningConfiguration != null) {
            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();
            if (fixed_header_count + header_detail_count + option_detail_count == 0) {
                noScanningConfigurationMessage();
            } else {
                // The field settings must be loaded before setScanningConfigurationType and
                // deleteAndRenderData run, since the rest of the screen indexes views by this
                // list.
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
                setScanningConfigurationType();
                // Picks the first panel: codes starting with "1" open on the fixed header with no
                // arrows, so it can only be left through save; "011" opens on details with next
                // toward the optional panel, and "010" opens on details with no arrows.
                switch (sc_type) {
                    case "111":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                    case "110":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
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
                }
                // Runs only after state and panel visibility are set for the chosen configuration.
                deleteAndRenderData();
            }
        } else {
            noScanningConfigurationMessage();
        }
    }


    /**
     * Created in initCommonControls; saveFixedHeaders uses it to put focus back on an empty
     * mandatory field.
     */
    /**
     * Moves focus to a given EditText from the List row listeners.
     */
    /**
     * Used here for moving focus to a field and for the per-field date format check.
     */
    /**
     * Shared helper used to resolve execution items, build temporary items and move focus back to
     * a field.
     */
    ScanningMethods scanningMethods;


    /*
     * Reloads a saved scan task from the local database, redraws its dynamic fields and refills the
     * quantity-unit dropdown from the scanned product's linked units. It also shows a blocking alert
     * when no scanning configuration exists, and encodes which of three layout sections hold fields
     * into a three-character type code. The views list and scanFieldSettingsList are read in parallel
     * by position. Saved Items are read by a counter that skips Photo settings. Loading must come
     * before rendering, and rendering before the dropdown step, since that step reads the drawn views.
     */

    /**
     * Loads the header and line item by the task id, then items and damage images by the line item
     * id, so the line item must be loaded before those two queries run.
     */
    private void deleteAndRenderData() {
        //check data and render accordingly
        progressDialog.show();
        String id = saveTask.getId();
        saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(id);
        lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(id);
        scannedItems = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
        damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());
        // Rendering runs before setLinkedQuantityUOM because that method reads the field views
        // this step produces.
        renderDynamicFields();
        setLinkedQuantityUOM();
    }

    // Fills the quantity UOM dropdown from the units linked to the scanned product, or from all units if none are linked
    private void setLinkedQuantityUOM() {
        // Stays empty unless a PRODUCTCODE field has text, and then the dropdown is left
        // untouched.
        String productCode = "";
        for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList){
            // The position of the setting is also the position of its view in views.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            // Only CUSTOMCHILD and Text fields can supply the product code; if several PRODUCTCODE
            // fields match, the last one wins.
            switch (scanFieldSettings.getControlType()){
                case "CUSTOMCHILD":
                    TextView textView = view.findViewById(R.id.field_value);
                    if(scanFieldSettings.getFieldName().equalsIgnoreCase("PRODUCTCODE"))
                        productCode = textView.getText().toString().trim();
                    break;
                case "Text":
                    EditText editText = view.findViewById(R.id.field_value);
                    if(scanFieldSettings.getFieldName().equalsIgnoreCase("PRODUCTCODE"))
                        productCode = editText.getText().toString().trim();
            }
        }
        // For example, a Text field PRODUCTCODE holding "  A12 " gives "A12", which is then looked
        // up as an execution item.
        if (!productCode.isEmpty()) {
            ExecutionItems executionItems = checkExecutionItemWithProductCode(productCode);
            if(executionItems != null){
                // The index advances only for non-Photo settings, so scannedItems holds one entry
                // per non-Photo field in order. With settings [Text, Photo, UOM], the UOM field
                // reads scannedItems.get(1), and a Photo field gets a blank Items.
                int index = 0;
                Items items;
                for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList){
                    View view = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));
                    items = new Items();
                    if(!scanFieldSettings.getControlType().equals("Photo")){
                        items = scannedItems.get(index);
                        index++;
                    }
                    switch (scanFieldSettings.getControlType()){
                        case "UOM":
                            // When the configuration has no quantity UOM, the dropdown keeps
                            // whatever it already shows.
                            if(!scanningConfiguration.getHaveQuantityUOM())
                                break;
                            if(scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                                Spinner dropdown = view.findViewById(R.id.field_dropdown);
                                List<String> uoms = new ArrayList<>();
                                // The saved unit, run through AppMethods.checkNull before
                                // comparison; it picks which entry is preselected.
                                String quantityUOM = AppMethods.checkNull(items.getFieldValue());
                                // Stays 0 when nothing matches, so the first unit is selected by
                                // default.
                                int selectedPos = 0;
                                List<LinkedQuantityUoM> linkedQuantityUoms = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItems.getId());
                                // With no units linked to this execution item, every known unit is
                                // offered instead.
                                if (linkedQuantityUoms.isEmpty()) {
                                    List<UOM> uomList = appDatabase.uOMDao().getAll();
                                    for (UOM uom : uomList) {
                                        uoms.add(uom.getText());
                                        // A unit matches on either code or value; if several
                                        // match, the last one is selected.
                                        if(uom.getCode().equals(quantityUOM) || uom.getValue().equals(quantityUOM)){
                                            selectedPos = uomList.indexOf(uom);
                                        }
                                    }
                                } else  {
                                    for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoms) {
                                        uoms.add(linkedQuantityUoM.getText());
                                        // Linked units match on name or value rather than code.
                                        if(linkedQuantityUoM.getName().equals(quantityUOM) || linkedQuantityUoM.getValue().equals(quantityUOM)){
                                            selectedPos = linkedQuantityUoms.indexOf(linkedQuantityUoM);
                                        }
                                    }
                                }
                                // The adapter keeps the list order, so selectedPos points at the
                                // same entry it was taken from.
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, uoms);
                                dropdown.setAdapter(adapter);
                                dropdown.setSelection(selectedPos);
                            }
                    }
                }
            }
        }
    }

    /**
     * Hides all three field sections and shows an alert with only an OK button. The alert cannot
     * be dismissed any other way, so OK, which closes the screen through
     * closeEditScreenAndLaunchScanTaskScreen, is the only way out.
     */
    public void noScanningConfigurationMessage() {
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        //if no scanning configuration show info message
        Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);

        // Both calls are needed: the first blocks outside touches and the second blocks the back
        // key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title_textView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel_textView = alertDialog.findViewById(R.id.text_cancel);
        TextView ok_textView = alertDialog.findViewById(R.id.text_ok);

        // Hiding cancel leaves OK as the single action.
        cancel_textView.setVisibility(View.GONE);

        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_not_available));

        ok_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds sc_type one character per section. For example, counts 2, 0 and 3 give "1" + "0" +
     * "1" = "101", and all zeros give "000".
     */
    public void setScanningConfigurationType() {
        if (fixed_header_count == 0) sc_type = "0";
        else sc_type = "1";
        if (header_detail_count == 0) sc_type += "0";
        else sc_type += "1";
        if (option_detail_count == 0) sc_type += "0";
        else sc_type += "1";
        Log.d(Helper.TAG, "ScanningConfiguration TYPE: " + sc_type);
    }

    /*
     * Builds an editable form from a stored warehouse scan, so a saved task line can be changed and
     * submitted again. renderDynamicFields walks scanFieldSettingsList in order and inflates one
     * control per row, chosen by control type. Each control is prefilled from the matching saved Items
     * entry and given listeners that validate through checkProductCode, split CUSTOMGROUP scans into
     * their child rows, collect List serials, or submit through update_button. scannedItems advances
     * only on non-Photo rows, and CUSTOMGROUP handling reads views by the same positions as the
     * settings list. Once the form exists, the method reads the stored ProductScanned and
     * ValidationData rows, and 1.5 seconds later it dismisses progressDialog and deletes the stored
     * task records.
     */
    /**
     * Activity whose renderDynamicFields builds the form. The fields that method reads must be
     * populated before it is called: the settings, the saved items, saveTask, lineItemDetails,
     * appDatabase, update_button and progressDialog.
     */

    /**
     * Builds one view per scanFieldSettingsList row, prefilled from scannedItems, and attaches the
     * listeners that validate, split group scans, collect serials and submit. It then sets focus
     * and reads the stored ProductScanned and ValidationData rows. It schedules the deletion of
     * the stored task 1.5 seconds later, then runs the directed, quantity UOM and camera
     * visibility steps. Each call schedules its own cleanup, so it is meant to run once per
     * screen.
     */
    public void renderDynamicFields() {
        // Reset so that a List Done button does not jump to an EditText left from an earlier
        // render.
        editTextAfterLc = null;

        // j walks scannedItems separately from i because Photo rows have no saved item. For rows
        // Text, Photo, Number, i goes 0, 1, 2 while j hands items 0 and 1 to Text and Number.
        int j = 0;
        for (int i = 0; i < scanFieldSettingsList.size(); i++) {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(i);

            Log.d(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.d(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.d(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            // Photo rows get this fresh empty Items instead of consuming a saved one, so the next
            // non-Photo row still gets the right entry.
            Items scannedItem = new Items();
            if (!scanFieldSettings.getControlType().equals("Photo")) {
                scannedItem = scannedItems.get(j);
                j++;
            }
            // Upper-casing makes the QUANTITY match ignore case, so a field named quantity or
            // Quantity also sets the Quantity field.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    Quantity = scannedItem.getFieldValue();
                    break;
            }
            // The control type selects the layout and the behaviour. The match is case-sensitive,
            // and any unlisted type falls through to the read-only default.
            switch (scanFieldSettings.getControlType()) {
                case "Text": {
                    // Inflated without a parent, so explicit LayoutParams (full width, bottom
                    // margin 18) are set before the row is added.
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final EditText field_value = view.findViewById(R.id.field_value);
                    final TextView field_hint = view.findViewById(R.id.field_hint);


                    field_value.setText("");
                    field_hint.setText("");
                    // Long-pressing the hint copies its text into the value and validates it at
                    // once, as if it had been typed.
                    field_hint.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            field_value.setText(field_hint.getText());

                            checkProductCode(scanFieldSettings, field_value, null, true);

                            Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();

                            return false;
                        }
                    });
                    // Any asterisk already in the configured label is removed and a single red
                    // asterisk is appended as HTML, so a mandatory row shows exactly one marker.
                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    // Stops the on-screen keyboard from opening when the field gains focus. Text
                    // then arrives through other input, such as a hardware keyboard or the hint
                    // long-press.
                    field_value.setShowSoftInputOnFocus(false);

                    // The prefill comes from the saved Items value for this row, not from the
                    // settings default.
                    String Default = AppMethods.checkNull(scannedItem.getFieldValue());

                    field_value.setText(Default);

                    // Hidden rows are still built and added, so their values stay in the form even
                    // though the user cannot see them.
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    // Both branches attach the same listener: leaving the field runs
                    // checkProductCode on its current text, whether or not the row is the last
                    // compare field.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                            }
                        });
                    }

                    // Only the row flagged as last gets this listener, which submits the form on
                    // an editor action.
                    if (scanFieldSettings.getIslastfield()) {
                        field_value.setOnEditorActionListener((v, actionId, event) -> {

                            Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());

                            // IME_NULL covers the Enter key of a hardware keyboard, which reports
                            // no IME action. Returning false lets the default handling continue
                            // after the submit click.
                            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                                update_button.callOnClick();
                            }

                            return false;
                        });
                    }

                    // A configured character length caps input through a LengthFilter. The setting
                    // must be a whole-number string, because Integer.parseInt throws otherwise;
                    // for example, "10" limits the field to 10 characters. The filter is set after
                    // the prefill, so it only limits later edits.
                    String charLen = scanFieldSettings.getCharacterLength();

                    if (!AppMethods.checkNull(charLen).isEmpty()) {
                        int charLength = Integer.parseInt(charLen);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLength)});
                    }
                    // A configured format is shown upper-cased as the placeholder hint, which is
                    // visible only while the field is empty.
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }
                case "Number": {
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_number, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final EditText field_value = view.findViewById(R.id.field_value);
                    final TextView field_hint = view.findViewById(R.id.field_hint);


                    field_value.setText("");
                    field_hint.setText("");

                    // QUANTITY rows get no hint long-press. Other number rows copy the hint into
                    // the value on long-press but, unlike Text rows, do not validate it at that
                    // moment.
                    if (!scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_hint.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {

                                field_value.setText(field_hint.getText());

                                Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();

                                return false;
                            }
                        });
                    }

                    // TYPE_CLASS_NUMBER without flags accepts only unsigned whole numbers for the
                    // quantity.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value.setShowSoftInputOnFocus(false);

                    String Default = AppMethods.checkNull(scannedItem.getFieldValue());

                    field_value.setText(Default);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    // Leaving the field validates it in the same way as a Text row.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                            }
                        });
                    }

                    if (scanFieldSettings.getIslastfield()) {
                        field_value.setOnEditorActionListener((v, actionId, event) -> {

                            Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());

                            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                                update_button.callOnClick();
                            }

                            return false;
                        });
                    }

                    String charLen = scanFieldSettings.getCharacterLength();

                    if (!AppMethods.checkNull(charLen).isEmpty()) {
                        int charLength = Integer.parseInt(charLen);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLength)});
                    }
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }
                // MasterLookup and UOM rows both become spinners, and their options depend on the
                // field name, not on the control type.
                case "MasterLookup":
                case "UOM": {
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_dropdown, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    // The saved value is compared with each option's stored value (or id, for
                    // reasons), while the spinner shows the option's display text.
                    String Default = AppMethods.checkNull(scannedItem.getFieldValue());

                    List<String> array_spinner = new ArrayList<>();
                    // index stays 0 when no option matches, so the first option is shown; when
                    // several match, the loop keeps the last match. For example, a saved value
                    // equal to the third entry's value gives index 2.
                    int index = 0;
                    switch (scanFieldSettings.getFieldName()) {
                        case "WeightUOM": {
                            List<UOM> weightUOMList = appDatabase.uOMDao().getAllWeightUOM();

                            for (UOM uom : weightUOMList) {
                                array_spinner.add(uom.getText());
                                if (uom.getValue().equals(Default)) {
                                    index = weightUOMList.indexOf(uom);
                                }
                            }
                        }

                        break;
                        case "DimensionUOM": {
                            List<UOM> lengthUOMList = appDatabase.uOMDao().getAllLengthUOM();

                            for (UOM uom : lengthUOMList) {
                                array_spinner.add(uom.getText());
                                if (uom.getValue().equals(Default)) {
                                    index = lengthUOMList.indexOf(uom);
                                }
                            }

                        }
                        break;
                        case "VolumeUOM": {
                            List<UOM> volumeUOMList = appDatabase.uOMDao().getAllVolumeUOM();

                            for (UOM uom : volumeUOMList) {
                                array_spinner.add(uom.getText());
                                if (uom.getValue().equals(Default)) {
                                    index = volumeUOMList.indexOf(uom);
                                }
                            }

                        }
                        break;
                        case "QuantityUOM": {
                            List<UOM> uomList = appDatabase.uOMDao().getAll();

                            for (UOM uom : uomList) {
                                array_spinner.add(uom.getText());
                                if (uom.getValue().equals(Default)) {
                                    index = uomList.indexOf(uom);
                                }
                            }

                        }
                        break;
                        case "HoldReasonCode": {
                            // Hold reasons come from the on-hold query and damage reasons from the
                            // full reason list. Both show the reason code and match the saved
                            // value against the reason id.
                            List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAllOnHold();
                            Log.e(Helper.TAG, "---->HoldReasonCode : " + reasonInfoList.size());

                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                array_spinner.add(reasonInfo.getReasonCode());
                                if (reasonInfo.getId().equals(Default)) {
                                    index = reasonInfoList.indexOf(reasonInfo);
                                }
                            }

                        }
                        break;

                        case "DamageReasonCode": {
                            List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();

                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                array_spinner.add(reasonInfo.getReasonCode());
                                if (reasonInfo.getId().equals(Default)) {
                                    index = reasonInfoList.indexOf(reasonInfo);
                                }
                            }

                        }
                        break;

                        case "PackageType": {
                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();

                            for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMList) {
                                array_spinner.add(packageQuantityUOM.getText());
                                if (packageQuantityUOM.getValue().equals(Default)) {

                                    index = packageQuantityUOMList.indexOf(packageQuantityUOM);
                                }
                            }
                        }
                        break;

                        // Unknown field names get three placeholder options, none of which is
                        // matched against the saved value.
                        default: {
                            array_spinner.add("Option 1 ");
                            array_spinner.add("Option 2 ");
                            array_spinner.add("Option 3 ");
                        }
                        break;
                    }

                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, array_spinner);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final Spinner dropdown = view.findViewById(R.id.field_dropdown);
                    final TextView field_hint = view.findViewById(R.id.field_hint);

                    dropdown.setAdapter(adapter);

                    // The selection is set only when there is a non-empty saved value; otherwise
                    // the spinner keeps its initial position.
                    if (!AppMethods.checkNull(Default).isEmpty()) {
                        dropdown.setSelection(index);
                    }

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_hint.setText("");

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }
                case "Boolean": {

                    final View view = getLayoutInflater().inflate(R.layout.dynamic_checkbox, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final TextView field_hint = view.findViewById(R.id.field_hint);

                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    CheckBox checkBox = view.findViewById(R.id.field_value);
                    String Default = scannedItem.getFieldValue();
                    // Only the exact upper-case string TRUE checks the box, and toggle() is called
                    // only when the box is unchecked, so this step can check the box but never
                    // uncheck it.
                    if (Default.equals("TRUE") && !checkBox.isChecked()) {
                        checkBox.toggle();
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }
                case "List": {
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_listview, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final EditText field_value = view.findViewById(R.id.field_value);
                    final TextView btnDone = view.findViewById(R.id.btnDone);
                    final TextView field_label = view.findViewById(R.id.field_label);
                    final TextView field_label_count = view.findViewById(R.id.field_label_count);
                    final ExpandableHeightListView expandable_listview = view.findViewById(R.id.expandable_listview);

                    ArrayList<String> itemsRecords = new ArrayList<>();

                    String fieldValue_str = scannedItem.getFieldValue();

                    // The saved value is a comma-joined list, and each piece becomes one row. For
                    // example, "A1,B2" gives rows A1 and B2, while an empty string gives no
                    // rows.
                    String[] fieldValue_arr = AppMethods.checkNull(fieldValue_str).isEmpty() ? new String[0] : fieldValue_str.split(",");

                    for (int p = 0; p < fieldValue_arr.length; p++) {
                        itemsRecords.add(fieldValue_arr[p]);
                    }

                    // The adapter receives this activity, the rows and the count label. The same
                    // adapter is later handed to serialNoValidationForList along with new serials.
                    ListControlAdapter listControlAdapter = new ListControlAdapter(this, itemsRecords, field_label_count);
                    expandable_listview.setAdapter(listControlAdapter);
                    expandable_listview.setExpanded(true);


                    field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                        }
                    });

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value.setShowSoftInputOnFocus(false);

                    // The entry box starts from the settings default, not from the saved item;
                    // saved serials appear only in the list.
                    String Default = scanFieldSettings.getDefaultValue();

                    field_value.setText(Default);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    // A copy of the loop index for the listener, which compares it with the row
                    // count to tell whether this is the last row.
                    int finalI = i;
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // With 5 rows, a List row at index 4 gives a count of 5 and submits
                            // the form. A List row at index 2 moves focus onward instead.
                            int count = finalI + 1;

                            if (count == scanFieldSettingsList.size()) {
                                update_button.callOnClick();
                            } else {
                                // Focus goes to editTextAfterLc when it is set, otherwise to the
                                // next view downward from the entry box.
                                if (editTextAfterLc != null) {
                                    scanningMethods.requestFocus(editTextAfterLc);
                                } else {
                                    field_value.requestFocus(View.FOCUS_DOWN);
                                }
                            }
                        }
                    });

                    // On Done, Next or Enter, the box text is treated as one or more serials
                    // separated by whitespace.
                    field_value.setOnEditorActionListener((v, actionId, event) -> {

                        Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                        LoggerUtil.i(Helper.TAG, "Scanned Serial Value :" + field_value.getText().toString());

                        if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                            String currentEnteredText = field_value.getText().toString().trim();

                            List<String> multipleSerialList = new ArrayList<>();
                            if (currentEnteredText != null && !currentEnteredText.isEmpty()) {
                                String[] currentEnteredTextArray = currentEnteredText.split("\\s+");
                                LoggerUtil.i(Helper.TAG, "Scanned Serial numbers count:" + currentEnteredTextArray.length);
                                boolean isDuplicate = false;
                                String duplicateSerial = "";
                                for (int j1 = 0; j1 < currentEnteredTextArray.length; j1++) {
                                    String serial = currentEnteredTextArray[j1];
                                    // After trim() and the split on whitespace runs, no empty
                                    // pieces remain from non-empty text, so this skip is only a
                                    // guard.
                                    if (serial.isEmpty()) continue;
                                    // duplicateSerial always holds the serial being examined, so
                                    // after a break it names the repeated one.
                                    duplicateSerial = serial;
                                    // Repeats are rejected only when the configuration asks for
                                    // unique serials; otherwise every piece is kept. For example,
                                    // "S1 S2 S1" stops at the second S1 when the check is on, and
                                    // yields [S1, S2, S1] when it is off.
                                    if (multipleSerialList.contains(serial) && scanningConfiguration.getCheckUniqueSerialNumber()) {
                                        isDuplicate = true;
                                        break;
                                    } else {
                                        multipleSerialList.add(serial);
                                    }
                                }

                                // A duplicate shows an alert, returns focus to the box and adds
                                // nothing to the list.
                                if (isDuplicate) {
                                    String errorMessage = "Serial No. " + duplicateSerial + " is duplicate  in entered value";
                                    AppAlerts.AlertMessage(context, errorMessage);
                                    if (field_value != null) {
                                        scanningMethods.requestFocus(field_value);
                                    }
                                    return false;
                                } else {
                                    // When no duplicate is found, the adapter, the box and the
                                    // parsed serials go to serialNoValidationForList.
                                    serialNoValidationForList(listControlAdapter, field_value, multipleSerialList);
                                }
                            }
                        }

                        return false;
                    });

                    String charLen = scanFieldSettings.getCharacterLength();

                    if (!AppMethods.checkNull(charLen).isEmpty()) {
                        int charLength = Integer.parseInt(charLen);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLength)});

                    }
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    }
                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }
                case "CUSTOMCHILD": {
                    // CUSTOMCHILD rows are read-only TextViews whose text is written by the
                    // preceding CUSTOMGROUP row's editor action.
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final TextView field_value = view.findViewById(R.id.field_value);
                    TextView field_hint = view.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    String Default = AppMethods.checkNull(scannedItem.getFieldValue());

                    field_value.setText(Default);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }


                    String fieldCategory = scanFieldSettings.getFieldCategory();

                    // Both branches validate on focus loss, passing the view as a TextView with
                    // the flag false rather than as an EditText.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                                if (!hasFocus) {
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                                }
                            }
                        });
                    }

                    addView(fieldCategory, view);
                    break;
                }

                case "CUSTOMGROUP": {
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final EditText field_value = view.findViewById(R.id.field_value);
                    final TextView field_hint = view.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value.setShowSoftInputOnFocus(false);

                    String Default = AppMethods.checkNull(scannedItem.getFieldValue());

                    field_value.setText(Default);

                    // Splits the scanned group value into the child fields that follow this field
                    field_value.setOnEditorActionListener((v, actionId, event) -> {

                        Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                        Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());
                        // Any error marker left from an earlier action is cleared before each new
                        // action.
                        field_value.setError(null);

                        // The trimmed full scan. Full and Expression children cut their part from
                        // this string, while Fixed and Variable children consume customValue.
                        String fieldValue_str = field_value.getText().toString().trim();

                        // Splitting runs only for Done, Next or Enter; any other action skips
                        // straight to the last-field check.
                        if (actionId == EditorInfo.IME_ACTION_DONE ||
                                actionId == EditorInfo.IME_ACTION_NEXT ||
                                actionId == EditorInfo.IME_NULL) {

                            // The number of child rows comes from the settings id. An id with two
                            // ! separators splits into three parts, so the next two rows are
                            // treated as children.
                            String[] fieldSeparator_arr = scanFieldSettings.getScanFieldSettings_id().split("!");

                            // Children are located relative to this row's position in
                            // scanFieldSettingsList, so they must directly follow it both in that
                            // list and in views.
                            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

                            // All children are blanked first, so values from an earlier scan do
                            // not remain when this scan fills fewer of them.
                            for (int a = 1; a < fieldSeparator_arr.length; a++) {
                                View view1 = views.get(index + a);
                                TextView field_value_Child = view1.findViewById(R.id.field_value);
                                field_value_Child.setText("");
                            }

                            // customValue is the unread remainder, which Fixed and Variable
                            // children consume from the front.
                            String customValue = fieldValue_str;
                            for (int a = 1; a < fieldSeparator_arr.length; a++) {

                                ScanFieldSettings scanFieldSettings1 = scanFieldSettingsList.get(index + a);

                                String separator = "";
                                String value = "";
                                int charLen = 0;

                                // Each child's behaviour chooses how its part is cut. An unlisted
                                // behaviour leaves the child blank but still validates it.
                                String behaviour = scanFieldSettings1.getFieldBehavior();

                                switch (behaviour) {
                                    // Full takes the first charLen characters of the whole scan,
                                    // ignoring what earlier children consumed. With scan ABC123
                                    // and length 3 the child gets ABC. A scan shorter than charLen
                                    // is copied whole, and value is reset to empty for the log.
                                    case "Full": {
                                        charLen = Integer.parseInt(scanFieldSettings1.getCharacterLength());

                                        if (fieldValue_str.length() >= charLen) {
                                            value = fieldValue_str.substring(0, charLen);

                                            View view1 = views.get(index + a);
                                            TextView field_value_Child = view1.findViewById(R.id.field_value);
                                            field_value_Child.setText(value);
                                        } else {
                                            View view1 = views.get(index + a);
                                            TextView field_value_Child = view1.findViewById(R.id.field_value);
                                            field_value_Child.setText(fieldValue_str);
                                            value = "";
                                        }
                                    }
                                    break;

                                    // Fixed takes charLen characters from the front of the
                                    // remainder. Scan ABC12345 with children Fixed 3 and Fixed 5
                                    // gives ABC, then 12345, leaving nothing over.
                                    case "Fixed": {

                                        charLen = Integer.parseInt(scanFieldSettings1.getCharacterLength());

                                        if (customValue.length() >= charLen) {
                                            value = customValue.substring(0, charLen);

                                            customValue = customValue.substring(charLen, customValue.length());

                                            View view1 = views.get(index + a);
                                            TextView field_value_Child = view1.findViewById(R.id.field_value);
                                            field_value_Child.setText(value);

                                        } else {
                                            // A short remainder is accepted only for the last
                                            // child, and only if it is non-empty. For example,
                                            // children Fixed 3 and Fixed 5 with scan ABC12 give
                                            // ABC and 12.
                                            if ((a == (fieldSeparator_arr.length - 1)) && (customValue.length() > 0) && (customValue.length() <= charLen)) {

                                                value = customValue.substring(0, customValue.length());

                                                customValue = customValue.substring(customValue.length(), customValue.length());

                                                View view1 = views.get(index + a);
                                                TextView field_value_Child = view1.findViewById(R.id.field_value);
                                                field_value_Child.setText(value);

                                            } else {
                                                // Any other shortfall returns true, which marks the
                                                // action as handled. This child and the ones after
                                                // it stay blank and none of them is validated. The
                                                // last-field submit is skipped as well.
                                                return true;
                                            }
                                        }
                                    }
                                    break;

                                    // Variable takes the text up to the separator, cut to charLen.
                                    // Without the separator it takes up to charLen characters from
                                    // the front but leaves the remainder unchanged.
                                    case "Variable": {
                                        separator = scanFieldSettings1.getSeparator();
                                        charLen = Integer.parseInt(scanFieldSettings1.getCharacterLength());

                                        if (customValue.contains(separator)) {
                                            value = customValue.substring(0, customValue.indexOf(separator));
                                            if (value.length() > charLen) {
                                                value = value.substring(0, charLen);
                                            }
                                            // The segment up to and including its separator is
                                            // removed from the front of the remainder. With
                                            // remainder AB|CD and separator |, the child gets AB
                                            // and CD is left for the next child.
                                            customValue = customValue.substring(customValue.indexOf(separator) + separator.length());

                                            View view1 = views.get(index + a);
                                            TextView field_value_Child = view1.findViewById(R.id.field_value);
                                            field_value_Child.setText(value);
                                        } else {
                                            if (customValue.length() > charLen) {
                                                value = customValue.substring(0, charLen);
                                            } else {
                                                value = customValue;
                                            }

                                            View view1 = views.get(index + a);
                                            TextView field_value_Child = view1.findViewById(R.id.field_value);
                                            field_value_Child.setText(value);
                                        }
                                    }
                                    break;

                                    // Expression reads start and end numbers from a
                                    // substr(start,end) expression. The expression is lower-cased
                                    // first, so SUBSTR also matches.
                                    case "Expression": {
                                        //substr(1,20)

                                        String startSubstr = "0";
                                        String endSubstr = "";
                                        int startSubstr_int = 0;
                                        int endSubstr_int = 0;

                                        charLen = Integer.parseInt(scanFieldSettings1.getCharacterLength());

                                        String expression = scanFieldSettings1.getExpression().toLowerCase();

                                        // Without a substr expression, the bounds default to 0 and
                                        // the scan length.
                                        endSubstr = "" + fieldValue_str.length();

                                        endSubstr_int = fieldValue_str.length();

                                        if (expression.contains("substr(")) {

                                            startSubstr = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));
                                            endSubstr = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));
                                        }

                                        // Both bounds are shifted up by one before use; for
                                        // substr(1,20) on a 25-character scan, the child gets
                                        // substring(2, 21), which is 19 characters. If a bound
                                        // does not parse, the exception is swallowed: a start that
                                        // did parse stays unshifted, and any bound not yet parsed
                                        // keeps its default.
                                        try {
                                            startSubstr_int = Integer.parseInt(startSubstr.trim());

                                            endSubstr_int = Integer.parseInt(endSubstr.trim());

                                            startSubstr_int = startSubstr_int + 1;
                                            endSubstr_int = endSubstr_int + 1;
                                        } catch (Exception e) {

                                        }

                                        // When the scan is shorter than the shifted end, the child
                                        // falls back to the first charLen characters, or to the
                                        // whole scan if that is shorter too. With no substr
                                        // expression the end becomes length+1, so this fallback
                                        // always applies.
                                        if (fieldValue_str.length() >= endSubstr_int) {
                                            value = fieldValue_str.substring(startSubstr_int, endSubstr_int);

                                            View view1 = views.get(index + a);
                                            TextView field_value_Child = view1.findViewById(R.id.field_value);
                                            field_value_Child.setText(value);
                                        } else {
                                            if (fieldValue_str.length() >= charLen) {
                                                value = fieldValue_str.substring(0, charLen);

                                                View view1 = views.get(index + a);
                                                TextView field_value_Child = view1.findViewById(R.id.field_value);
                                                field_value_Child.setText(value);
                                            } else {
                                                View view1 = views.get(index + a);
                                                TextView field_value_Child = view1.findViewById(R.id.field_value);
                                                field_value_Child.setText(fieldValue_str);
                                                value = "";
                                            }
                                        }
                                    }
                                    break;
                                }

                                Log.d(Helper.TAG, "fieldBehaviour :" + behaviour);
                                Log.d(Helper.TAG, "holdValue :" + customValue);
                                Log.d(Helper.TAG, "subValue :" + value);
                                Log.d(Helper.TAG, "charLen :" + charLen);

                                // Each child is validated as soon as it is filled, before the next
                                // child is cut. It is passed as a TextView with the flag false.
                                View view1 = views.get(index + a);
                                TextView field_value_Child = view1.findViewById(R.id.field_value);
                                checkProductCode(scanFieldSettings1, null, field_value_Child, false);
                            }
                        }

                        // This check sits outside the action-id test, so on the last row any
                        // editor action submits the form, unless a Fixed shortfall returned
                        // earlier.
                        if (scanFieldSettings.getIslastfield()) {
                            update_button.callOnClick();
                        }

                        // Returning false lets the default editor action handling still run.
                        return false;

                    });

                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View v, boolean hasFocus) {
                            }
                        });
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }
                case "Photo": {
                    // Records where the Photo row sits among the settings rows.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_photo, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);

                    // This local button belongs to the photo row and is a different reference from
                    // the camera_image_button field.
                    ImageView camera_image_button = view.findViewById(R.id.camera_image_button);
                    camera_image_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Capture starts only below the limit. With MAX_IMAGE_LIMIT 3 and two
                            // images taken, a tap asks for permissions; with three taken, it shows
                            // the limit message.
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                String message = getResources().getString(R.string.can_not_add_more_image);
                                AppAlerts.AlertMessage(context, message);
                            }
                        }
                    });

                    GridLayout photoGridLayout = view.findViewById(R.id.photoGridLayout);

                    // The grid gets its default image before the row is added, and saved images
                    // are restored only after addView.
                    setDefaultImage(photoGridLayout);

                    final TextView field_hint = view.findViewById(R.id.field_hint);
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }


                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    setSavedImages();
                    break;
                }
                // Unknown control types render as read-only text that shows the saved value.
                default: {
                    final View view = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams param = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    param.setMargins(4, 4, 4, 18);
                    view.setLayoutParams(param);

                    final TextView field_label = view.findViewById(R.id.field_label);
                    final TextView field_value = view.findViewById(R.id.field_value);
                    TextView field_hint = view.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value.setText(AppMethods.checkNull(scannedItem.getFieldValue()));

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        view.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), view);
                    break;
                }

            }
        }

        // Runs after the loop, so every row's view has already been created and added.
        setFocusPerState();

        // The stored ProductScanned row is looked up by parent id, product code and execution item
        // id and kept in a field. It therefore stays available after the delayed cleanup below
        // removes the stored records.
        savedProductScanned = appDatabase.productScannedDao().getProductScanned(Parent_id, ProductCode, saveTask.getExecutionItem_id());

        // Validation data is read in the same way, keyed by parent id and task id.
        scannedValidationData = appDatabase.validationDataDao().getValidationData(Parent_id, saveTask.getId());

        Log.d(Helper.TAG, "ExecutionItem_id :  " + saveTask.getExecutionItem_id());
        Log.d(Helper.TAG, "Parent_id :  " + Parent_id);
        Log.d(Helper.TAG, "ProductCode :  " + ProductCode);
        Log.d(Helper.TAG, "savedProductScanned getExecutionItem_id :  " + savedProductScanned.getExecutionItem_id());

        // The id is copied into a local so that the delayed runnable deletes the rows of the task
        // rendered now.
        String saveTaskId = saveTask.getId();

        logProductScanned();
        // Handler() binds to the calling thread's Looper, so the cleanup runs on that thread about
        // 1.5 seconds later, after the rest of this method has finished.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                // Header, line item and task rows are removed by task id, and damage image and
                // item rows by line item id. The values the form needs were already copied into
                // views and fields by this point.
                appDatabase.saveHeaderDao().delete(saveTaskId);
                appDatabase.lineItemDetailsDao().delete(saveTaskId);
                appDatabase.saveTaskDao().delete(saveTaskId);
                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                appDatabase.itemsDao().delete(lineItemDetails.getId());

                // Scanned validation data for this parent and task is dropped, and
                // removeProductScanned runs last.
                appDatabase.validationDataDao().deleteScanned(Parent_id, saveTaskId);

                removeProductScanned();
            }
        }, 1500L);

        // Directed tasks get the extra isDirected step once the form is built.
        if (whTask.getDirected()) {
            isDirected();
        }

        // Runs for every task, after any directed step.
        setQuantityUOMForProduct();

        // The camera_image_button field stays visible only when the preference equals True in any
        // letter case; any other value hides it.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    /*
     * Checks the values a user has entered in a screen of dynamically built scan fields before a
     * warehouse task is saved. Each ScanFieldSettings entry is matched by position to the field view
     * stored by addView, so the two lists must stay parallel. Validation runs in a fixed chain:
     * directedValidation, then validateScannedData, then validateDate, then validationPerActivity,
     * which hands off to a check for the current activity function or to saveScannedData. Serial
     * numbers scanned into a list control are checked separately against offline validation data, the
     * serial number field and the list's own items before they are accepted.
     */
    //This is the screen that loads dynamic controls and works for Warehouse activities

    /**
     * Runs checkProductCode on the product code field so that product-dependent values can be
     * filled in; only Text, Number and CUSTOMGROUP controls in the four known categories are
     * considered.
     */
    private void setQuantityUOMForProduct() {
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            // indexOf returns the first equal entry, and that position is then used to fetch the
            // matching view from views.
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String fieldType = scanFieldSetting.getControlType();
            // Other control types such as List or CUSTOMCHILD fall through the switch and are left
            // untouched.
            switch (fieldType) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView fieldHint = (TextView) view.findViewById(R.id.field_hint);
                    switch (scanFieldSetting.getFieldCategory()) {
                        case "Fixed Header":
                        case "Header":
                        case "Optional Detail":
                        case "Detail":
                            // Upper-casing lets "ProductCode", "productcode" and similar names all
                            // match.
                            String fieldName = scanFieldSetting.getFieldName().toUpperCase();
                            if (fieldName.equals("PRODUCTCODE")) {
                                checkProductCode(scanFieldSetting, editText, null, true);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Places a field view into one of three grids by its category and records it for later lookup
     * by position.
     */
    public void addView(String fieldCategoryName, View child) {

        GridLayout fixedHeaderGrid = (GridLayout) findViewById(R.id.fixed_header_scan_grid);
        GridLayout detailsGrid = (GridLayout) findViewById(R.id.details_scan_grid);
        GridLayout optionalGrid = (GridLayout) findViewById(R.id.optional_scan_grid);
        // Both "Header" and "Detail" fields go into the details grid; only "Fixed Header" and
        // "Optional Detail" have grids of their own.
        switch (fieldCategoryName) {
            case "Header":
                detailsGrid.addView(child);
                break;
            case "Fixed Header":
                fixedHeaderGrid.addView(child);
                break;
            case "Optional Detail":
                optionalGrid.addView(child);
                break;
            case "Detail":
                detailsGrid.addView(child);
                break;
        }

        // Runs for every category, including unknown ones that reach no grid, so views keeps one
        // entry per field and stays aligned with scanFieldSettingsList.
        views.add(child);
    }

    /**
     * Accepts a batch of scanned serial numbers for a list control only if none of them is a
     * duplicate; the first duplicate found raises an alert, refocuses the list input and ends the
     * method without adding anything.
     */
    public void serialNoValidationForList(ListControlAdapter listControlAdapter, EditText serialNoEdtTextList, List<String> multipleSerialNo) {
        // DISPATCH runs these checks even when the configuration flag is off; for every other
        // activity the flag must be on.
        if (scanningConfiguration.getCheckUniqueSerialNumber() || executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            String productCodeValue = "", serialNoFromFieldValue = "";
            // First collects the current product code and the single serial number field value; if
            // more than one field has either name, the last one in the list wins.
            for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
                int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
                View view = views.get(scanIndex);
                String fieldNameTxt = scanFieldSetting.getFieldName().toUpperCase();
                switch (fieldNameTxt) {
                    case "PRODUCTCODE":
                        // A Text control is read as an EditText and any other control type as a
                        // TextView; in both cases the text is trimmed.
                        if (scanFieldSetting.getControlType().equals("Text")) {
                            EditText productCodeEdtTxt = (EditText) view.findViewById(R.id.field_value);
                            productCodeValue = productCodeEdtTxt.getText().toString().trim();
                        } else {
                            TextView productCodeTxtView = (TextView) view.findViewById(R.id.field_value);
                            productCodeValue = productCodeTxtView.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                            EditText serialNoEdtText = (EditText) view.findViewById(R.id.field_value);
                            serialNoFromFieldValue = serialNoEdtText.getText().toString().trim();
                        } else {
                            TextView serialNoTxtView = (TextView) view.findViewById(R.id.field_value);
                            serialNoFromFieldValue = serialNoTxtView.getText().toString().trim();
                        }
                        break;
                }
            }

            // Every scanned serial number has to pass all checks before the list is accepted
            for (int i = 0; i < multipleSerialNo.size(); i++) {
                String serialNo = multipleSerialNo.get(i);
                // Empty entries are skipped and count as passing, so a batch made only of empty
                // strings goes straight to the acceptance step.
                if (!serialNo.isEmpty()) {
                    String clientId = "";
                    boolean isProductWiseValidation;
                    boolean isOfficeWiseValidation;
                    int sumForSerialNumber = 0;
                    boolean serialNoAlreadyEntered = false;

                    // The two client feature records are looked up again for every serial number
                    // in the batch.
                    ClientFeature reasonCodeByCodeProductWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                    ClientFeature reasonCodeByCodeOfficeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems executionItems = null;
                    // The execution item, and with it the client id, is only looked up when a
                    // product code has been entered.
                    if (!productCodeValue.isEmpty()) {
                        executionItems = checkExecutionItemWithProductCode(productCodeValue);
                    }

                    if (executionItems != null) {
                        clientId = executionItems.getClientId();
                    }


                    // Without a client id, both product-wise and office-wise validation are off,
                    // and the queries below run against all data for Parent_id.
                    if (clientId == null || clientId.isEmpty()) {
                        isProductWiseValidation = false;
                        isOfficeWiseValidation = false;
                    } else {
                        // Product-wise validation is on only when the feature record exists, has
                        // client values, and those values contain this client id.
                        isProductWiseValidation = (reasonCodeByCodeProductWise != null
                                && reasonCodeByCodeProductWise.getClientValues() != null
                                && reasonCodeByCodeProductWise.getClientValues().contains(clientId));
                        isOfficeWiseValidation = reasonCodeByCodeOfficeWise != null && reasonCodeByCodeOfficeWise.getClientValues() != null && reasonCodeByCodeOfficeWise.getClientValues().contains(clientId);
                    }

                    // Product-wise mode counts recorded quantity for this serial under the current
                    // product only; otherwise the count covers every product under Parent_id.
                    if (isProductWiseValidation) {
                        sumForSerialNumber = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCodeValue);
                    } else {
                        sumForSerialNumber = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
                    }

                    // The same product-wise choice limits which validation rows are searched for
                    // the serial in their list-control values.
                    List<ValidationData> validationDataList = new ArrayList<>();
                    if (isProductWiseValidation) {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, productCodeValue);
                    } else {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }

                    for (int v = 0; v < validationDataList.size(); v++) {
                        ValidationData validationData = validationDataList.get(v);
                        // The list-control value holds serial numbers joined by commas. For
                        // example, "A1,B2" matches a scanned "b2" because the comparison ignores
                        // case. The parts are not trimmed, so "A1, B2" yields " B2", which does
                        // not match "B2".
                        String serialNoList = validationData.getLstCtrl();
                        if (serialNoList != null) {
                            String[] serialNoListAsArray = serialNoList.split(",");
                            for (int sNo = 0; sNo < serialNoListAsArray.length; sNo++) {
                                if (serialNo.equalsIgnoreCase(serialNoListAsArray[sNo])) {
                                    serialNoAlreadyEntered = true;
                                    break;
                                }
                            }
                        }
                        // Stops scanning further rows once a match is found, since one hit is
                        // enough.
                        if (serialNoAlreadyEntered) {
                            break;
                        }
                    }

                    // The checks run in a fixed order and only the first failing one is reported:
                    // offline quantity, then earlier scanned data, then the serial number field,
                    // then the current list.
                    if (sumForSerialNumber > 0) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered)
                                + " in offline data");
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else if (serialNoAlreadyEntered) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered_in_scanned_data));
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else if (!serialNoFromFieldValue.isEmpty() &&
                            serialNoFromFieldValue.equalsIgnoreCase(serialNo)) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered_in_serial_number_field));
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else if (listControlAdapter.isUniqueItem(serialNo)) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered_in_list));
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else {
                        // Only a serial number that passed all four checks reaches this line, and
                        // the loop moves on to the next one.
                        continue;
                    }
                    // Any alert branch ends the whole method here, so later serials are not
                    // checked and none of the batch is added.
                    return;
                }
            }

            // Reached only when every non-empty serial in the batch has passed.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
                if (listControlAdapter != null) {
                    // In DISPATCH the whole batch is added to the list at once, with no further
                    // server-side check.
                    listControlAdapter.addAllItems(multipleSerialNo);
                } else {
                    // With no adapter there is no list to fill, so mixed-product validation runs
                    // instead.
                    AllowMixProductValidation();
                }
                if (serialNoEdtTextList != null) {
                    // Clears the input and refocuses it so the next scan can start right away.
                    serialNoEdtTextList.setText("");
                    scanningMethods.requestFocus(serialNoEdtTextList);
                }
            } else {
                // Other activities pass the batch, the product code, the input and the adapter to
                // checkUniqueSerialNoAPIForLot, which decides whether the items are added.
                checkUniqueSerialNoAPIForLot(multipleSerialNo, productCodeValue, serialNoEdtTextList, listControlAdapter);
            }
        } else {
            // Reached only outside DISPATCH, when the configuration flag is off; nothing is added.
            AppAlerts.AlertMessage(context, "Check unique serial number flag is off in scanning configuration");
            if (serialNoEdtTextList != null)
                scanningMethods.requestFocus(serialNoEdtTextList);
        }
    }

    //check mandatory fields, input values and dates, then run the activity specific validation
    public void validateScannedData() {
        // The first pass checks only mandatory presence, plus a non-zero integer for a CUSTOMCHILD
        // quantity. The first failure shows an alert and stops everything that follows.
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);

            String fieldType = scanFieldSetting.getControlType();
            switch (fieldType) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    String editTextString = editText.getText().toString().trim();
                    if (scanFieldSetting.getMandatory()) {
                        if (editTextString.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSetting.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                    }
                    break;
                case "List":
                    // For a List control the entered items live in the adapter; a mandatory list
                    // needs at least one item, and focus goes to its input field.
                    ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listControlAdapter = (ListControlAdapter) listView.getAdapter();
                    ArrayList<String> list = listControlAdapter.getList();
                    if (scanFieldSetting.getMandatory()) {
                        EditText mainEditText = (EditText) view.findViewById(R.id.field_value);
                        if (list.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSetting.getFieldLabel());
                            scanningMethods.requestFocus(mainEditText);
                            return;
                        }

                    }
                    break;
                case "CUSTOMCHILD":
                    // CUSTOMCHILD values are shown in a TextView the user cannot type into, so no
                    // focus is requested on failure.
                    TextView child = (TextView) view.findViewById(R.id.field_value);
                    String editTextString2 = child.getText().toString().trim();
                    if (scanFieldSetting.getMandatory()) {
                        if (editTextString2.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSetting.getFieldLabel());
                            return;
                        }
                    }

                    // The quantity is parsed whether or not the field is mandatory. "5" passes;
                    // "0" fails the zero check; "abc" or an empty value throws during parsing and
                    // is reported as invalid input.
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("Quantity")) {
                        try {
                            int qty = Integer.parseInt(editTextString2);
                            if (qty == 0) {
                                AppAlerts.ShowErrorInvalidInput(context, scanFieldSetting.getFieldName());
                                return;
                            }
                        } catch (Exception e) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSetting.getFieldName());
                            return;
                        }
                    }
                    break;
            }
        }
        // The second pass checks numeric content, the task-specific field checks and the date
        // formats, again stopping at the first failure.
        Log.i(Helper.TAG, "Validation ScannedItem");
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String fieldType = scanFieldSetting.getControlType();
            switch (fieldType) {
                case "Number":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    String editTextString = editText.getText().toString().trim();
                    // An empty Number field skips this numeric check; a non-empty one fails
                    // whenever AppMethods.isNumberAndZero returns false.
                    if (!editTextString.isEmpty() && !AppMethods.isNumberAndZero(editText, scanFieldSetting.getMandatory(), context)) {
                        AppAlerts.ShowErrorInvalidInput(context, scanFieldSetting.getFieldLabel());
                        return;
                    }

                    // For editable fields the EditText is passed with a null TextView and true;
                    // for CUSTOMCHILD below the arguments are reversed and false is passed.
                    if (checkIfNotValidTask(scanFieldSetting, editText, null, true)) {
                        return;
                    }

                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSetting, editTextString)) {
                        scanningMethods.requestFocus(editText);
                        return;
                    }

                    break;
                case "Text":
                    EditText editText1 = (EditText) view.findViewById(R.id.field_value);
                    String editTextString1 = editText1.getText().toString().trim();
                    // Text fields check the date format before the task check, while Number fields
                    // run them the other way round.
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSetting, editTextString1)) {
                        scanningMethods.requestFocus(editText1);
                        return;
                    }

                    if (checkIfNotValidTask(scanFieldSetting, editText1, null, true)) {
                        return;
                    }
                    break;
                case "CUSTOMCHILD":
                    TextView child = (TextView) view.findViewById(R.id.field_value);
                    String childString = child.getText().toString().trim();
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSetting, childString)) {
                        return;
                    }
                    if (checkIfNotValidTask(scanFieldSetting, null, child, false)) {
                        return;
                    }
                    break;

            }
        }

        // The activity-specific step runs only if the manufacturing date is before the expiry
        // date, or if either date is missing or cannot be parsed.
        if (validateDate()) {
            validationPerActivity();
        } else {
            AppAlerts.AlertMessage(context, context.getResources().getString(R.string.mfg_date_should_not_greater_than_exp_date));
        }

    }

    //check if MFG date is greater then EXP date
    public boolean validateDate() {
        // Returns false only when both dates are present, both parse with their field formats, and
        // the manufacturing date is on or after the expiry date.
        String mfgDate = "";
        String expDate = "";
        String mfgDateFormat = "";
        String expDateFormat = "";
        // Only Text and CUSTOMCHILD fields named ExpDate or MfgDate, in any letter case, are read;
        // if a name appears twice, the later field wins.
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String fieldType = scanFieldSetting.getControlType();
            switch (fieldType) {
                case "Text":

                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = editText.getText().toString().trim();
                        expDateFormat = scanFieldSetting.getFormat();
                    }
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = editText.getText().toString().trim();
                        mfgDateFormat = scanFieldSetting.getFormat();
                    }
                    break;
                case "CUSTOMCHILD":
                    TextView child = (TextView) view.findViewById(R.id.field_value);
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = child.getText().toString().trim();
                        expDateFormat = scanFieldSetting.getFormat();
                    }
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = child.getText().toString().trim();
                        mfgDateFormat = scanFieldSetting.getFormat();
                    }
                    break;

            }
        }

        // If either value is empty the dates are not compared and the result is true.
        if (!mfgDate.isEmpty() && !expDate.isEmpty()) {
            Date mfgDATE = null;
            Date expDATE = null;

            if (AppMethods.isDate(mfgDate, mfgDateFormat)) {
                mfgDATE = AppMethods.getDate(mfgDate, mfgDateFormat);
            }

            if (AppMethods.isDate(expDate, expDateFormat)) {
                expDATE = AppMethods.getDate(expDate, expDateFormat);
            }

            // A value that does not parse with its format leaves its Date null, which also counts
            // as valid here; format errors are reported earlier, in the second pass.
            if (mfgDATE != null && expDATE != null) {
                // Equal dates are rejected as well, so a manufacturing date the same as the expiry
                // date returns false.
                if (mfgDATE.after(expDATE) || mfgDATE.equals(expDATE)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return true;
    }

    /**
     * Entry point of the validation chain; when overriding suggestions is not allowed, each field
     * that shows a suggested value in its hint must hold exactly that value, ignoring case.
     */
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {

            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String hintValue = "";
            // Field views without a hint view keep an empty hint value and are not checked against
            // any suggestion.
            TextView hint = (TextView) view.findViewById(R.id.field_hint);
            if (hint != null) {
                hintValue = AppMethods.checkNull(hint.getText().toString());
            }
            String fieldNameTxt = scanFieldSetting.getFieldName().toUpperCase();


            // Quantity, description and hidden fields are never held to their suggested value.
            if (fieldNameTxt.equals("QUANTITY")
                    || fieldNameTxt.equals("DESCRIPTION")
                    || fieldNameTxt.equals("HIDDEN")) {
                continue;
            }

            // A continue inside this switch moves on to the next field in the for loop, while
            // break only leaves the switch and goes on to the hint check. Each activity exempts
            // the fields the user is expected to choose freely, such as the destination location
            // when putting away.
            switch (executionHeader.getActFunc().toUpperCase()) {

                case "RECEIVING":
                    if (fieldNameTxt.equals("TOLOCATION")
                            || fieldNameTxt.equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PUTAWAY MOVEMENT":
                case "PUTAWAY":
                    if (fieldNameTxt.equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "DISPATCH":
                    if (fieldNameTxt.equals("VEHICLENUMBER")
                            || fieldNameTxt.equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "PACKAGING":
                    if ((fieldNameTxt.equals("TOPACKAGEID")
                            || fieldNameTxt.equals("TOLOCATION"))) {
                        continue;
                    }
                    break;
                case "CYCLE COUNT":
                    if (fieldNameTxt.equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PICKING":
                    if (fieldNameTxt.equals("FROMLOCATION")) {
                        continue;
                    }

                    break;
                case "PICKING MOVEMENT":
                    if (fieldNameTxt.equals("TOPACKAGEID")
                            || fieldNameTxt.equals("TOLOCATION")
                            || fieldNameTxt.equals("FROMLOCATION")) {
                        continue;
                    }
                    break;

            }

            // An empty hint means no suggestion, so the field is accepted as it is.
            if (!hintValue.isEmpty()) {
                Log.e(Helper.TAG, "directedValidation------hintValue--------->" + hintValue);
                String fieldType = scanFieldSetting.getControlType();
                switch (fieldType) {
                    case "Text":
                    case "Number":
                    case "CUSTOMGROUP":
                        EditText editText = (EditText) view.findViewById(R.id.field_value);
                        String editTextString = editText.getText().toString().trim();
                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + editTextString);
                        // When the header allows overriding the suggestion, a mismatch is accepted
                        // without an alert.
                        if (!executionHeader.getAllowOverrideSuggestPick()) {
                            if (!hintValue.equalsIgnoreCase(editTextString)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSetting.getFieldLabel());
                                scanningMethods.requestFocus(editText);
                                return;
                            }
                        }
                        break;
                    case "CUSTOMCHILD":
                        TextView child = (TextView) view.findViewById(R.id.field_value);
                        String childString = child.getText().toString().trim();
                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + childString);
                        if (!executionHeader.getAllowOverrideSuggestPick()) {
                            if (!hintValue.equalsIgnoreCase(childString)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSetting.getFieldLabel());
                                return;
                            }
                        }
                        break;
                }
            }
        }
        // Runs only when no field failed the directed check, so the mandatory and format checks
        // always come after it.
        validateScannedData();
    }

    /**
     * Chooses the final check for the header's activity function; each branch either continues
     * toward saving or stops with its own message.
     */
    private void validationPerActivity() {
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PACKAGING":
                toPackageIdValidation();
                break;
            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;

            case "DISPATCH":
            case "PICKING MOVEMENT":
            case "PICKING":
                // The three dispatch and picking functions share one offline serial number check.
                serialNoValidationOffline();
                break;

            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;

            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
            // PUTAWAY, PUTAWAY MOVEMENT and any function not listed save straight away, with no
            // further check.
            default:
                saveScannedData();
                break;
        }
    }

    /*
     * Turns the values typed, ticked or picked in a screen of dynamically built scan fields into one
     * saved scan record for a warehouse task. saveScannedData walks scanFieldSettingsList and views as
     * parallel lists twice. The first pass finds the product code. That code feeds the per-activity
     * lookup of the matching execution item. The second pass builds one Items row per field, plus
     * image records, and collects values for the validation record. The quantity and serial-list
     * checks then decide whether to block with an alert, ask for confirmation, or pass everything to
     * storeScannedData and saveValidationData. whTask, executionHeader, progressDialog,
     * scanningMethods and appDatabase must all be set before the method is called.
     */
    /**
     * Screen for updating a warehouse task; its fields carry the task context, the rendered field
     * views and the captured images that saveScannedData reads.
     */

    /**
     * Builds every record for one scan from the current screen state without checking field
     * contents first. It either shows an alert and stops, or stores the records directly or after
     * one or two dialog confirmations.
     */
    public void saveScannedData() {
        // The dialog is shown first. Only the alert paths below dismiss it inside this method; on
        // the direct store paths it is still showing when the method returns.
        progressDialog.show();

        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        final List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>() ;
        ProductScanned productScanned = new ProductScanned();
        ValidationData validationData = new ValidationData();

        // saveTask_ID ties SaveHeader, LineItemDetails and ValidationData to this save.
        // lineItemDetails_ID ties every Items row and DamageImageModels record to the single line
        // item.
        String saveTask_ID = AppMethods.randomUUID();
        String lineItemDetails_ID = AppMethods.randomUUID();

        // SaveTask Data
        saveTask.setId(saveTask_ID);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);
        // Can be replaced by the List control adapter's list or extended by a ListControl custom
        // child, and its size is later compared with the quantity.
        List<String> listValues = new ArrayList<>();
        LoggerUtil.i(TAG , " In saveScannedData | saveTask_id :  "+ saveTask.getId());
        LoggerUtil.i(TAG , "saveScannedData | parent_id :  "+ saveTask.getParent_id());
        LoggerUtil.i(TAG , "saveScannedData | user_id :  "+ saveTask.getUser_id());

        // SaveHeader Data
        saveHeader.setSaveTask_id(saveTask.getId());
        // Header values from here on are either fixed markers for this operation or copied from
        // the device, the activity header and the current task.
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

        //LineItemDetails id
        lineItemDetails.setSaveTask_id(saveTask.getId());
        lineItemDetails.setId(lineItemDetails_ID);
        lineItemDetails.setSearchtype("");
        // Every save produces exactly one line item, so the sequence number is always 1 and pick
        // or suggestion values start at zero or empty.
        lineItemDetails.setSequenceNo(1);
        lineItemDetails.setActionMode("");
        lineItemDetails.setRCd("");
        lineItemDetails.setRmk("");
        lineItemDetails.setPickQuantity(0);
        lineItemDetails.setSuggestedLocationId("");
        lineItemDetails.setSuggestedQuantity(0);
        lineItemDetails.setSuggestedQtyUOMId("");

        Log.i(Helper.TAG, "Saving ScannedItem");

        ExecutionItems exeItems;
        String exeItem_ID = "" ;
        String pri_Cd = "";

        // This first pass only pulls out the product code. The execution item has to be resolved
        // before the second pass, because the QuantityUOM dropdown needs exeItems.getId().
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            switch (scanFieldSettings.getFieldName().toUpperCase()) {

                case "PRODUCTCODE":
                    String ProductCode  = "";
                    // A Text control is read through an EditText cast, and any other control type
                    // is read through a TextView cast; both are trimmed.
                    if (scanFieldSettings.getControlType().equals("Text"))
                        ProductCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    else
                        ProductCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    pri_Cd = ProductCode ;
                    break;
            }
        }

        // The activity function picks the lookup helper that matches the field values against
        // stored execution items for Parent_id. Only CYCLE COUNT, RECEIVING and the default case
        // create a temporary item; every other function always loads by the returned id.
        switch (executionHeader.getActFunc().toUpperCase())
        {
            case "CYCLE COUNT" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                // When the lookup returns nothing, no stored item matched, so a temporary item is
                // built from the product code found in the first pass.
                if(AppMethods.checkNull(exeItem_ID).isEmpty())
                    exeItems = scanningMethods.createTempExecutionItem(pri_Cd);
                else
                    exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "PICKING" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList,views,appDatabase
                ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            // Both putaway functions share the same lookup.
            case "PUTAWAY MOVEMENT":
            case "PUTAWAY" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "PACKAGING" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "PICKING MOVEMENT" :
                // Picking movement is the only lookup that also receives the header's
                // allow-override-suggested-pick setting.
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList,views,appDatabase
                        ,Parent_id,executionHeader.getAllowOverrideSuggestPick());
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "RECEIVING" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                if(AppMethods.checkNull(exeItem_ID).isEmpty())
                    exeItems = scanningMethods.createTempExecutionItem(pri_Cd);
                else
                    exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "DISPATCH" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            default:
                // Unlisted functions never look up a stored item. exeItem_ID stays empty, so
                // LineItemDetails is saved with an empty execution item id.
                exeItems = scanningMethods.createTempExecutionItem(pri_Cd);
                exeItem_ID = "" ;
        }

        // Saving Scanned Values
        String listValue = "";
        String lotNo = "";
        String batchNo = "";
        int Qty = 1;
        String serialNo = "";
        String toPackageId = "";
        String pkgTyId = "";
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            // Every field except Photo adds one Items row carrying the field metadata and its
            // value. Photo fields add image records instead.
            Items scannedItem = new Items();
            scannedItem.setLineItemDetails_id(lineItemDetails_ID);
            scannedItem.setFieldType(scanFieldSettings.getFieldType());
            scannedItem.setControlType(scanFieldSettings.getControlType());
            scannedItem.setFieldName(scanFieldSettings.getFieldName());
            scannedItem.setFieldFormat(scanFieldSettings.getFormat());
            scannedItem.setFieldLabel(scanFieldSettings.getFieldLabel());
            Log.i(Helper.TAG , "FieldType : " + scannedItem.getFieldType());
            Log.i(Helper.TAG , "ControlType : " + scannedItem.getControlType());
            Log.i(Helper.TAG , "FieldName : " + scanFieldSettings.getFieldName());

            // Control type matching is case-sensitive here, while the field-name switches around
            // it upper-case the name first.
            switch (scanFieldSettings.getControlType()) {
                case "Text":
                    String textValue = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(textValue);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);

                    break;

                case "Boolean":
                    // The checkbox state is stored as the text TRUE or FALSE.
                    String booleanVal = (((CheckBox) view.findViewById(R.id.field_value)).isChecked()) ?  "TRUE" : "FALSE" ;
                    scannedItem.setFieldValue(booleanVal);
                    scannedItems.add(scannedItem);
                    break;

                case "MasterLookup":
                case "UOM" :
                    // The selected position is used as an index into a list read fresh from the
                    // database. The stored value is only right if that list has the same order as
                    // the spinner's entries.
                    Spinner spinner = view.findViewById(R.id.field_dropdown);
                    int spinner_position = spinner.getSelectedItemPosition() ;
                    String spinnerVal = "" ;
                    // This inner switch matches the field name exactly, without upper-casing.
                    switch (scanFieldSettings.getFieldName())
                    {
                        case "DimensionUOM":
                            spinnerVal = appDatabase.uOMDao().getAllLengthUOM().get(spinner_position).getValue();
                            break;

                        case "WeightUOM":
                            spinnerVal = appDatabase.uOMDao().getAllWeightUOM().get(spinner_position).getValue();
                            break;

                        case "VolumeUOM":
                            spinnerVal = appDatabase.uOMDao().getAllVolumeUOM().get(spinner_position).getValue();
                            break;

                        // Uses the UOMs linked to the resolved execution item when any exist and
                        // the position falls inside them. Otherwise it falls back to the full UOM
                        // list. For example, with 2 linked UOMs and position 3, the value comes
                        // from getAll().get(3).
                        case "QuantityUOM":
                            List<LinkedQuantityUoM> linkedQuantityUoMList  = appDatabase.linkedQuantityUoMDao()
                                    .getAllByExecutionItems_id(exeItems.getId());
                            if(linkedQuantityUoMList.isEmpty() || spinner_position >= linkedQuantityUoMList.size() )
                                spinnerVal = appDatabase.uOMDao().getAll().get(spinner_position).getValue();
                            else
                                spinnerVal = linkedQuantityUoMList.get(spinner_position).getValue();
                            break;

                        case "PackageType":
                            spinnerVal = appDatabase.packageQuantityUOMDao().getAll().get(spinner_position).getValue();
                            break;

                        case "DamageReasonCode":
                            // Both reason-code dropdowns store the reason id, not a display value.
                            spinnerVal = appDatabase.reasonInfoDao().getAll().get(spinner_position).getId();
                            break;

                        case "HoldReasonCode":
                            spinnerVal = appDatabase.reasonInfoDao().getAllOnHold().get(spinner_position).getId();
                            break;
                    }

                    // If the visible entry is blank but a value was found at that position, the
                    // field is saved as empty. So a blank first entry means "nothing chosen",
                    // whatever value sits behind it.
                    if(spinner.getSelectedItem().toString().trim().isEmpty() && !spinnerVal.isEmpty())
                        scannedItem.setFieldValue("");
                    else
                        scannedItem.setFieldValue(spinnerVal);

                    scannedItems.add(scannedItem);
                    break;

                case "Number" :
                    String numberVal = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(numberVal);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                case "Photo" :
                    // Each image becomes one DamageImageModels linked to the line item, with
                    // display sequence numbers starting at 1. Three images get 1, 2 and 3.
                    // Thumbnails are left empty and no Items row is added.
                    if(PHOTO_FIELD_INDEX!=-1) {
                        if(imageCurrentIndex!=0){
                            int displaySeq = 1;
                            for (ImageFile imgFile: imageFileList) {
                                DamageImageModels damageImageModels = new DamageImageModels();
                                damageImageModels.setId(AppMethods.randomUUID());
                                damageImageModels.setLineItemDetails_id(lineItemDetails_ID);
                                damageImageModels.setDisplaySequence(displaySeq);
                                damageImageModels.setThumbNailDamageImage("");
                                damageImageModels.setFilePath(imgFile.getPath());
                                damageImageModels.setThumbNailDamageImagePath("");
                                damageImageModelsList.add(damageImageModels);
                                displaySeq++;
                            }
                        }
                    }
                    break;

                // A custom group is read as trimmed EditText text.
                case "CUSTOMGROUP" :
                    String customGroupTextVal = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(customGroupTextVal);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                // A custom child is read as TextView text. Only when its field name is ListControl
                // does it also add to listValues and replace listValue with its own text.
                case "CUSTOMCHILD" :
                    String customChildTextVal = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(customChildTextVal);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    if(scanFieldSettings.getFieldName().equalsIgnoreCase("ListControl"))
                    {
                        listValues.add(customChildTextVal) ;
                        listValue = customChildTextVal ;
                    }
                    break;

                // Takes the list control's entries and appends them, comma-separated, onto the
                // current listValue. For example, entries A, B and C added to an empty listValue
                // give "A,B,C".
                case "List" :
                    final ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    listValues = ((ListControlAdapter)listView.getAdapter()).getList();
                    for(int i =0 ;i<listValues.size() ;i++)
                    {
                        if(i==listValues.size()-1)
                        {
                            listValue = listValue + listValues.get(i);
                        }
                        else
                        {
                            listValue = listValue + listValues.get(i) +",";
                        }

                    }
                    scannedItem.setFieldValue(listValue);
                    scannedItems.add(scannedItem);
                    break;

                // Any other control type is saved as the raw TextView text, without trimming.
                default:
                    TextView defaultTextValue = view.findViewById(R.id.field_value);
                    scannedItem.setFieldValue(defaultTextValue.getText().toString());
                    scannedItems.add(scannedItem);
                    break;
            }

            // Get values for Validation Data
            switch (scanFieldSettings.getFieldName().toUpperCase()) {

                case "SERIALNO" :
                    serialNo = scannedItem.getFieldValue();
                    break;

                // A dropdown package type sets pkgTyId from the selected entry's value and
                // toPackageId from its text. A TOPACKAGEID field handled later overwrites that
                // toPackageId.
                case "PACKAGETYPE":
                    if(scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup"))
                    {
                        Spinner spinnerPkgType = view.findViewById(R.id.field_dropdown);
                        int spinner_position_pkg = spinnerPkgType.getSelectedItemPosition() ;
                        List<PackageQuantityUOM> packageQuantityUOMS =
                                appDatabase.packageQuantityUOMDao().getAll();
                        pkgTyId = packageQuantityUOMS.get(spinner_position_pkg).getValue();
                        toPackageId = packageQuantityUOMS.get(spinner_position_pkg).getText() ;
                    }
                    break;


                case "QUANTITY" :
                    // The parsed field text replaces the default quantity of 1.
                    Qty = AppMethods.ParseInteger(scannedItem.getFieldValue()) ;
                    break;

                case "TOPACKAGEID" :
                    toPackageId = scannedItem.getFieldValue() ;
                    break;

                case "LOTNO" :
                    lotNo = scannedItem.getFieldValue() ;
                    break;

                case "BATCHNO" :
                    batchNo = scannedItem.getFieldValue() ;
                    break;

                case "PRODUCTCODE":
                    String ProductCode  = scannedItem.getFieldValue();
                    break;

            }
        }

        // Read without a null check, like the other exeItems getters below. The lookups above must
        // return an item for the save to proceed.
        Boolean isProduct = exeItems.getPR();

        // Save Product Scanned
        productScanned.setParent_id(saveTask.getParent_id());
        productScanned.setExecutionItem_id(exeItems.getId());
        productScanned.setPRCd(exeItems.getPRCd());
        productScanned.setQty(Qty);

        // Saving ValidationData
        validationData.setSaveTask_id(saveTask.getId());
        validationData.setExecutionItem_id(exeItems.getId());
        validationData.setPRCd(exeItems.getPRCd());
        validationData.setToPackageId(toPackageId);
        validationData.setSerialNo(serialNo);
        validationData.setBNo(batchNo);
        validationData.setLotNo(lotNo);
        validationData.setPkgTyId(pkgTyId);
        validationData.setParent_id(saveTask.getParent_id());
        validationData.setQty(Qty);
        // listValue holds the joined list text, or the last ListControl child value.
        validationData.setLstCtrl(listValue);
        validationData.setAlwMixPrd(exeItems.getAlwMixPrd());
        validationData.setStatus("SCANNED");

        // Empty when no stored item was looked up, as for unlisted activity functions.
        lineItemDetails.setExecutionItemId(exeItem_ID);
        lineItemDetails.setProduct(isProduct);

        View.OnClickListener okListener ;
        View.OnClickListener StoreListener ;
        View.OnClickListener NoListener ;
        View.OnClickListener YesListener ;
        // Whether the execution item requires serial numbers
        boolean serialRequired = exeItems != null ? exeItems.getSrNoRq() : false ;
        // The outcome checks run in order. In DISPATCH, a non-empty serial list that does not
        // match Qty blocks the save. For example, Qty 5 with 3 serials shows an alert and saves
        // nothing.
        if(listValues.size() > 0 && Qty != listValues.size() && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("DISPATCH"))
        {
            okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            };

            // The dialog is dismissed before the alert. The OK handler dismisses it again only if
            // it is still showing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, getResources().getString(R.string.qty_not_match_with_count_of_serial), okListener);
        }
        else if (listValue.isEmpty() && serialRequired && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING"))
        {
            okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            };

            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, "Serial number is mandatory for "+ exeItems.getPRCd() , okListener);
        }
        else if(listValues.size() > 0 && Qty != listValues.size() && (executionHeader.getActFunc().toUpperCase()
                .equalsIgnoreCase("PICKING MOVEMENT") || executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")))
        {
            LoggerUtil.i(TAG, "Qty not matched with count of serial no. Qty/Count :" + Qty +"/"+ listValues.size() );
            NoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    LoggerUtil.i(TAG, "Qty not matched with count of serial no. clicked  No");
                }

            };

            // The anonymous listener can only capture effectively final locals. exeItems is
            // assigned in several switch branches, so a single-assignment copy is captured
            // instead.
            ExecutionItems exeItemsTemp = exeItems;
            YesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtil.i(TAG, "Qty not matched with count of serial no. clicked  Yes");
                    // Check if the ExecutionItem is not found
                    if (exeItemsTemp.getId().equals("00000000")) {
                        View.OnClickListener okListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        };

                        View.OnClickListener StoreListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Save the scanned data
                                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                                saveValidationData(validationData);
                            }
                        };

                        String alertMessage = getResources().getString(R.string.execution_item_not_found);
                        AppAlerts.AlertWithTwoCustomAction(context, alertMessage, okListener, StoreListener);
                    } else {
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                        saveValidationData(validationData);
                    }
                }

            };

            // Dismissed before the Yes/No alert, so the save started from Yes runs without the
            // progress dialog.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithTwoCustomActionYesNo(this, getResources().getString(R.string.qty_not_match_with_count_of_serial)+", "+getResources().getString(R.string.continue_), NoListener,YesListener);
        }

        else {
            // Same effectively final copy, kept so that both branches read the item through one
            // variable.
            ExecutionItems exeItemsTemp = exeItems;
            // Check if the ExecutionItem is not found
            if (exeItemsTemp.getId().equals("00000000")) {
                okListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                };

                StoreListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save the scanned data
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                        saveValidationData(validationData);
                    }
                };

                String alertMessage = getResources().getString(R.string.execution_item_not_found);
                AppAlerts.AlertWithTwoCustomAction(context, alertMessage, okListener, StoreListener);
            } else {
                // Direct store path: nothing blocked the save and the item id is not the fixed
                // value, so the records are stored at once.
                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                saveValidationData(validationData);
            }
        }


    }

    /*
     * Validates one scanned warehouse entry as a chain of checks. The checks run in order: quantity
     * tolerance (receiving or cycle count), then duplicate destination package, then unique serial
     * number, then the group or remote serial checks. Every step reads its input from the on-screen
     * field rows, which sit in views at the same positions as scanFieldSettingsList. Each step either
     * shows an alert and focuses the faulty field, which stops the chain, or calls the next step.
     * Where a confirm dialog is shown, the chain only goes on from the dialog's listener, after the
     * current method has returned. Parent_id, appDatabase, scanningMethods and the configuration
     * objects are shared by every step.
     */

    /**
     * Reads the first QUANTITY field, resolves the execution item for the scanned values, and
     * compares the entered quantity with what is still open on that item plus the header's
     * tolerance. It then blocks with an alert, asks for confirmation, or passes on to
     * toPackageIdValidation.
     */
    void checkExcessQtyToleranceRECEIVING() {

        String QTY = "";
        android.widget.EditText QTYEditText = null;
        boolean isEditTextQty = false;
        ScanFieldSettings quantityScanFieldSettings = null;

        //Quantity (first matching field only)
        quantityLoop:
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the position of the first element equal to this setting, which gives
            // the matching row in views.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layoutField = views.get(index);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    quantityScanFieldSettings = scanFieldSettings;
                    // Only Text and Number controls are read as EditText, so only those can get
                    // focus back after a failed check. Other controls are read through TextView.
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        QTYEditText = layoutField.findViewById(R.id.field_value);
                        QTY = QTYEditText.getText().toString().trim();
                        isEditTextQty = true;
                    } else {
                        TextView QuantityTextView = layoutField.findViewById(R.id.field_value);
                        QTY = QuantityTextView.getText().toString().trim();
                    }
                    // The labelled break leaves the for loop; a plain break would only leave the
                    // switch and keep scanning.
                    break quantityLoop;
            }
        }

        Log.i(Helper.TAG,"checkExcessQtyTolerance :  "+ QTY);


        // Resolves the item id from the current field values for the receiving flow.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList,views,appDatabase,Parent_id);
        ExecutionItems executionItems;


        // checkNull guards against null before isEmpty, so a null or empty id falls back to
        // createTempExecutionItem.
        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }

        //Check for padding entry.
        if (executionItems.getId().equals("00000000")) {
            // An item with this id skips every quantity rule and goes straight to the package
            // check.
            toPackageIdValidation();
            return;
        }

        ScanFieldSettings ProductQtyScanFieldSettings = quantityScanFieldSettings;

        // With no QUANTITY field on the screen there is nothing to compare, so the tolerance rules
        // are skipped.
        if(ProductQtyScanFieldSettings == null) {
            toPackageIdValidation();
            return;
        }


        int ExcessQtyTollerance = executionHeader.getExcessQtyTollerance();
        int ACT_QUANTITY_int = AppMethods.ParseInteger(executionItems.getQty());


        int QUANTITY_int = AppMethods.ParseInteger(QTY);

        // Quantity already recorded for the same product code and item under this parent, so a new
        // entry is judged only against what remains.
        int SCANNED_QUANTITY_int = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());


        // Integer division truncates the allowance. For example, ACT 50 at tolerance 10 gives
        // 500/100 = 5, so the maximum is 55. ACT 7 at tolerance 10 gives 70/100 = 0, so the
        // maximum stays 7.
        int MaxQtyWithTolerance = (ACT_QUANTITY_int * ExcessQtyTollerance) / 100;
        MaxQtyWithTolerance = ACT_QUANTITY_int + MaxQtyWithTolerance;


        Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + ACT_QUANTITY_int);
        Log.i(Helper.TAG, " QUANTITY " + QUANTITY_int);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + SCANNED_QUANTITY_int);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + ExcessQtyTollerance);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQtyWithTolerance);
        Log.e(Helper.TAG, "...........................");

        String fieldname = ProductQtyScanFieldSettings.getFieldLabel();

        // Zero is checked first, before any tolerance branch, so a zero entry always stops with an
        // invalid-input alert.
        if (QUANTITY_int == 0) {
            AppAlerts.AlertMessage(context, fieldname + " has " + getResources().getString(R.string.invalid_input));
            if (isEditTextQty) {
                scanningMethods.requestFocus(QTYEditText);
            }

        } else if (ExcessQtyTollerance == 0) {//not allowed to exceed Actual Quantity

            // Remaining is ACT minus SCANNED. For example, ACT 50 with 45 already scanned leaves
            // 5, so entering 6 is rejected outright when the tolerance is zero.
            if (QUANTITY_int > (ACT_QUANTITY_int - SCANNED_QUANTITY_int)) {

                AppAlerts.AlertMessage(context, fieldname + " " + getResources().getString(R.string.can_not_be_more_than_PQ));

                if (isEditTextQty) {
                    scanningMethods.requestFocus(QTYEditText);
                }

            } else {
                toPackageIdValidation();
            }

        } else if (ExcessQtyTollerance > 0) {//allowed to exceed Actual Quantity from some limit

            // For example, ACT 50, tolerance 10 and 45 scanned give a remaining of 5. Entering 8
            // exceeds it, and MaxQty = 55 − 45 = 10 decides the next branch.
            if (QUANTITY_int > (ACT_QUANTITY_int - SCANNED_QUANTITY_int)) { //we are exceeding actual qty

                int MaxQty = MaxQtyWithTolerance - SCANNED_QUANTITY_int;

                // Entering 8 (≤ 10) asks for confirmation; entering exactly MaxQty is still in
                // this branch.
                if (QUANTITY_int <= MaxQty) {
                    String message = fieldname + " " + getResources().getString(R.string.is_exceeding_tol_limit);

                    // The no action accepts the excess and continues the chain.
                    View.OnClickListener onNoListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPackageIdValidation();
                        }
                    };

                    // Copied into finals because the anonymous listeners can only capture
                    // effectively final locals, and both originals are reassigned above.
                    final boolean finalIsEditTextQty = isEditTextQty;
                    final EditText finalQtyEditText = QTYEditText;
                    // The yes action only returns focus to the quantity field so the user can
                    // correct it; the chain does not continue.
                    View.OnClickListener onYesListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalIsEditTextQty) {
                                scanningMethods.requestFocus(finalQtyEditText);
                            }
                        }
                    };

                    // The dialog returns at once, so this method ends here and the outcome depends
                    // on which listener fires.
                    AppAlerts.AlertWithTwoCustomActionYesNo(context, message, onYesListener, onNoListener);
                } else if (QUANTITY_int > MaxQty) {

                    // Entering 12 against a MaxQty of 10 is a hard stop, with no option to
                    // continue.
                    String message = fieldname + " " + getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                    AppAlerts.AlertMessage(context, message);

                    if (isEditTextQty) {
                        scanningMethods.requestFocus(QTYEditText);
                    }
                }
            } else {
                toPackageIdValidation();
            }

        } else {
            // Reached only when the tolerance is negative, in which case the entry passes without
            // any quantity rule.
            toPackageIdValidation();
        }

    }

    /**
     * Same field read and item lookup as the receiving check, but resolved through the cycle-count
     * lookup. A padding item or a missing QUANTITY field goes straight to saveScannedData, which
     * skips the package and serial checks. Any excess over the remaining quantity asks for
     * confirmation whatever the tolerance.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {

        String QTY = "";
        android.widget.EditText QTYEditText = null;
        boolean isEditTextQty = false;
        ScanFieldSettings quantityScanFieldSettings = null;

        //Quantity (first matching field only)
        quantityLoop:
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layoutField = views.get(index);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    quantityScanFieldSettings = scanFieldSettings;
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        QTYEditText = layoutField.findViewById(R.id.field_value);
                        QTY = QTYEditText.getText().toString().trim();
                        isEditTextQty = true;
                    } else {
                        TextView QuantityTextView = layoutField.findViewById(R.id.field_value);
                        QTY = QuantityTextView.getText().toString().trim();
                    }
                    break quantityLoop;
            }
        }


        // Item id comes from the cycle-count resolver rather than the receiving one.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList,views,appDatabase,Parent_id);
        ExecutionItems executionItems;


        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }

        //Check for padding entry.
        if (executionItems.getId().equals("00000000")) {
            // Unlike receiving, this exit saves immediately instead of continuing to
            // toPackageIdValidation.
            saveScannedData();
            return;
        }

        ScanFieldSettings ProductQtyScanFieldSettings = quantityScanFieldSettings;

        if(ProductQtyScanFieldSettings == null) {
            saveScannedData();
            return;
        }


        int ExcessQtyTollerance = executionHeader.getExcessQtyTollerance();
        int ACT_QUANTITY_int = AppMethods.ParseInteger(executionItems.getQty());


        int QUANTITY_int = AppMethods.ParseInteger(QTY);

        int SCANNED_QUANTITY_int = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());


        // Computed the same way as in receiving, but here it is only logged and never used in a
        // decision.
        int MaxQtyWithTolerance = (ACT_QUANTITY_int * ExcessQtyTollerance) / 100;
        MaxQtyWithTolerance = ACT_QUANTITY_int + MaxQtyWithTolerance;


        Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + ACT_QUANTITY_int);
        Log.i(Helper.TAG, " QUANTITY " + QUANTITY_int);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + SCANNED_QUANTITY_int);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + ExcessQtyTollerance);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQtyWithTolerance);
        Log.e(Helper.TAG, "...........................");

        // Zero stops with an alert and refocuses the field if it is editable.
        if (QUANTITY_int == 0) {
            AppAlerts.AlertMessage(context, ProductQtyScanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input));
            if (isEditTextQty) {
                scanningMethods.requestFocus(QTYEditText);
            }

        }
        else if (QUANTITY_int > (ACT_QUANTITY_int - SCANNED_QUANTITY_int)) { //we are exceeding actual qty

            // For example, ACT 20 with 18 scanned leaves 2, so entering 3 asks whether to continue
            // even when the tolerance is above zero.
            String message = ProductQtyScanFieldSettings.getFieldLabel() + " "+getResources().getString(R.string.for_the_product_is_exceeding_continue);

            View.OnClickListener onNoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continuing joins the full chain at the package check, not saveScannedData.
                    toPackageIdValidation();
                }
            };

            final boolean finalIsEditTextQty = isEditTextQty;
            final EditText finalQtyEditText = QTYEditText;
            View.OnClickListener onYesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsEditTextQty) {
                        scanningMethods.requestFocus(finalQtyEditText);
                    }
                }
            };

            // Flow resumes only from the chosen listener.
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, onYesListener, onNoListener);
        }
        else {
            // Quantities within the remaining amount go on to the package check.
            toPackageIdValidation();
        }

    }

    /**
     * Calls logProductScanned, then, if duplicate pallets are checked, warns when the first
     * TOPACKAGEID value already has quantity recorded under this parent. Otherwise, or once the
     * user chooses to go on, it continues to serialNoValidation.
     */
    public void toPackageIdValidation() {

        // Runs on every entry into this step, before the pallet flag is read and whether or not
        // later checks stop the chain.
        logProductScanned();

        if (scanningConfiguration.getCheckForDuplicatePallet()) {
            String toPackageId = "";
            android.widget.EditText toPackageIdEditText = null;
            //To Pallet Id or ToPackageId (first matching field only)
            packageIdLoop:
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                // Same positional pairing of settings and views as in the quantity checks.
                int index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View layoutField = views.get(index);
                switch (scanFieldSettings.getFieldName().toUpperCase()) {

                    case "TOPACKAGEID":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            toPackageIdEditText = layoutField.findViewById(R.id.field_value);
                            toPackageId = toPackageIdEditText.getText().toString().trim();

                        } else {
                            TextView toPackageIdTextView = layoutField.findViewById(R.id.field_value);
                            toPackageId = toPackageIdTextView.getText().toString().trim();
                        }

                        // Only the first TOPACKAGEID field is read.
                        break packageIdLoop;

                }
            }

            Log.i(Helper.TAG, "toPackageIdValidation :  " + toPackageId);

            // An empty package id has nothing to compare, so the duplicate check is skipped.
            if (toPackageId == null || toPackageId.isEmpty()) {
                serialNoValidation();
                return;
            }

            int PalletIdData = 0;
            // A positive sum means this package id already has quantity in the validation data for
            // this parent.
            PalletIdData = appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, toPackageId);

            if (PalletIdData > 0) {

                // The yes action does nothing, so the chain stops there and the user must change
                // the package id.
                View.OnClickListener onYesListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                };

                View.OnClickListener onNoListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The no action accepts the duplicate and moves on to the serial check.
                        serialNoValidation();
                    }
                };

                String message = toPackageId + " " + getResources().getString(R.string.is_already_entered_continue);

                AppAlerts.AlertWithTwoCustomAction(context, message, onYesListener, onNoListener);

                // Focus is requested right after the dialog is shown, not from a listener, and
                // only when the field is editable.
                if (toPackageIdEditText != null) {
                    scanningMethods.requestFocus(toPackageIdEditText);
                }
            } else {
                serialNoValidation();
            }
        } else {
            serialNoValidation();
        }
    }

    /**
     * When unique serials are required, reads the serial number and product code and decides from
     * client features whether the serial must be unique per product. It then rejects duplicates in
     * local validation data, or hands off to checkUniqueSerialNoAPI. With the flag off, or an
     * empty serial, it goes to serialNoInGroupUsingListControl.
     */
    public void serialNoValidation() {

        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String serialNo = "", productCode = "";
            android.widget.EditText serialNoEditText = null;
            //validate serialNo
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                // This loop has no labelled break and visits every field, so if several SERIALNO
                // or PRODUCTCODE fields exist, the last one wins.
                int index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View layoutField = views.get(index);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {

                    case "SERIALNO":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            serialNoEditText = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoEditText.getText().toString().trim();

                        } else {
                            TextView serialNoTextView = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoTextView.getText().toString().trim();

                        }
                        break;

                    case "PRODUCTCODE":
                        // Only Text is read as EditText here; any other control type, Number
                        // included, is read through TextView. That works for an EditText too,
                        // since it is a TextView.
                        if(scanFieldSettings.getControlType().equals("Text")){
                            EditText productCodeEditText = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeEditText.getText().toString().trim();
                        }else {
                            TextView productCodeTextView = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeTextView.getText().toString().trim();
                        }
                        break;

                }
            }

            Log.i(Helper.TAG, "serialNoValidation :  " + serialNo);
            // An empty serial skips the uniqueness checks and goes straight to the group check.
            if (serialNo == null || serialNo.isEmpty()) {
                serialNoInGroupUsingListControl();
                return;
            }

            String validateProductWiseUniqueSerialNo = "ValidateProductWiseUniqueSerialNo";
            String ValidateOfficeWiseUniqueSerialNo = "ValidateOfficeWiseUniqueSerialNo";
            boolean isProductWiseSerialNoCheckRequired = false, isOfficeWiseSerialNoCheckRequired = false;

            // Looks up both feature records by code; either may be absent, and both are
            // null-checked before use.
            ClientFeature clientFeaturePWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(validateProductWiseUniqueSerialNo);
            ClientFeature clientFeatureOWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(ValidateOfficeWiseUniqueSerialNo);

            /*
             ValidateProductWiseUniqueSerialNo - reasonCode
             checks for the particular product serial no in data validation
            and
             ValidateOfficeWiseUniqueSerialNo - reasonCode
             checks for the particular serial no in data validation

             Now, how to check which reasonCode we have to pick
             here,  we have productCode & from executionItem we can get ClientId
             will check that if present in clientValues regarding reasonCode
             if yes then we know which condition to be checked.
             */
            ExecutionItems executionItem = null;
            // The client id can only be found when a product code was entered and an item matches
            // it.
            if (!productCode.isEmpty()) {
                executionItem = checkExecutionItemWithProductCode(productCode);
            }

            String executionItemClientId = "";
            if (executionItem != null) {
                executionItemClientId = executionItem.getClientId();
            }

            if (executionItemClientId != null && !executionItemClientId.isEmpty()) {
                if (clientFeaturePWUSN != null) {
                    // A feature applies when its client values contain this item's client id; an
                    // empty or null id leaves both flags false.
                    if (clientFeaturePWUSN.getClientValues() != null && clientFeaturePWUSN.getClientValues().contains(executionItemClientId)) {
                        isProductWiseSerialNoCheckRequired = true;
                    }
                }

                if (clientFeatureOWUSN != null) {
                    if (clientFeatureOWUSN.getClientValues() != null && clientFeatureOWUSN.getClientValues().contains(executionItemClientId)) {
                        isOfficeWiseSerialNoCheckRequired = true;
                    }
                }
            }


            int sumOfQtyForSerialNo = 0;

            // Product-wise mode counts the serial only under the same product code; otherwise any
            // product under this parent counts.
            if (isProductWiseSerialNoCheckRequired) {
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCode);
            } else {
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
            }

            // A local match stops with a plain alert, not a confirm dialog, so there is no way to
            // continue.
            if (sumOfQtyForSerialNo > 0) {
                String message = "Serial No. " + serialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                AppAlerts.AlertMessage(context, message);

                if (serialNoEditText != null) {
                    scanningMethods.requestFocus(serialNoEditText);
                }
            } else {
                // Reached only when the local count is zero; both feature flags are passed on to
                // the remote check.
                checkUniqueSerialNoAPI(serialNo, productCode, serialNoEditText,isProductWiseSerialNoCheckRequired,isOfficeWiseSerialNoCheckRequired);
            }
        } else {
            serialNoInGroupUsingListControl();
        }
    }

    /**
     * Same serial checks as serialNoValidation, but the local count is the only uniqueness test,
     * and every pass or skip leads to serialNoInGroupUsingListControlOffline.
     */
    public void serialNoValidationOffline() {

        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String serialNo = "", productCode = "";
            android.widget.EditText serialNoEditText = null;
            //validate serialNo
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View layoutField = views.get(index);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {

                    case "SERIALNO":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            serialNoEditText = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoEditText.getText().toString().trim();

                        } else {
                            TextView serialNoTextView = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoTextView.getText().toString().trim();

                        }
                        break;

                    case "PRODUCTCODE":
                        if(scanFieldSettings.getControlType().equals("Text")){
                            EditText productCodeEditText = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeEditText.getText().toString().trim();
                        }else {
                            TextView productCodeTextView = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeTextView.getText().toString().trim();
                        }
                        break;

                }
            }

            Log.i(Helper.TAG, "serialNoValidation :  " + serialNo);
            // An empty serial skips straight to the offline group check.
            if (serialNo == null || serialNo.isEmpty()) {
                serialNoInGroupUsingListControlOffline();
                return;
            }

            String validateProductWiseUniqueSerialNo = "ValidateProductWiseUniqueSerialNo";
            String ValidateOfficeWiseUniqueSerialNo = "ValidateOfficeWiseUniqueSerialNo";
            boolean isProductWiseSerialNoCheckRequired = false, isOfficeWiseSerialNoCheckRequired = false;

            ClientFeature clientFeaturePWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(validateProductWiseUniqueSerialNo);
            ClientFeature clientFeatureOWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(ValidateOfficeWiseUniqueSerialNo);

            /*
             ValidateProductWiseUniqueSerialNo - reasonCode
             checks for the particular product serial no in data validation
            and
             ValidateOfficeWiseUniqueSerialNo - reasonCode
             checks for the particular serial no in data validation

             Now, how to check which reasonCode we have to pick
             here,  we have productCode & from executionItem we can get ClientId
             will check that if present in clientValues regarding reasonCode
             if yes then we know which condition to be checked.
             */
            ExecutionItems executionItem = null;
            if (!productCode.isEmpty()) {
                executionItem = checkExecutionItemWithProductCode(productCode);
            }

            String executionItemClientId = "";
            if (executionItem != null) {
                executionItemClientId = executionItem.getClientId();
            }

            if (executionItemClientId != null && !executionItemClientId.isEmpty()) {
                if (clientFeaturePWUSN != null) {
                    if (clientFeaturePWUSN.getClientValues() != null && clientFeaturePWUSN.getClientValues().contains(executionItemClientId)) {
                        isProductWiseSerialNoCheckRequired = true;
                    }
                }

                if (clientFeatureOWUSN != null) {
                    if (clientFeatureOWUSN.getClientValues() != null && clientFeatureOWUSN.getClientValues().contains(executionItemClientId)) {
                        isOfficeWiseSerialNoCheckRequired = true;
                    }
                }
            }


            int sumOfQtyForSerialNo = 0;

            if (isProductWiseSerialNoCheckRequired) {
                // Product-wise mode narrows the local count to the same product code.
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCode);
            } else {
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
            }

            // A local match stops the chain with an alert and refocuses an editable serial field.
            if (sumOfQtyForSerialNo > 0) {
                String message = "Serial No. " + serialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                AppAlerts.AlertMessage(context, message);

                if (serialNoEditText != null) {
                    scanningMethods.requestFocus(serialNoEditText);
                }
            } else {
                // Passing the local check continues directly to the offline group check, with no
                // remote lookup.
                serialNoInGroupUsingListControlOffline();
            }
        } else {
            // With unique-serial checking off, only the offline group check runs.
            serialNoInGroupUsingListControlOffline();
        }
    }

    /*
     * Checks that a scanned serial number has not already been used before a warehouse scan is
     * accepted, either locally against stored validation data or remotely through HTTP calls made with
     * Volley. Both list-control methods first read the current field values out of the dynamic views,
     * which are paired by index with scanFieldSettingsList. They then decide from client feature rows
     * whether the check is scoped per product, and look for the serial in summed quantities and in
     * earlier comma-joined list-control values. The offline path ends in saveScannedData, while the
     * online path asks the server through checkUniqueSerialNoAPIForLot. The remote methods share
     * progressDialog, BaseURL, whTask and the stored access token, and each shows the dialog before
     * queueing and dismisses it in both callbacks. scanningConfiguration, the two index-aligned lists,
     * appDatabase, Parent_id and context must all be set before any method here runs.
     */

    /**
     * Offline uniqueness check. It alerts and stops at the first duplicate it finds, and otherwise
     * calls saveScannedData. The server is never contacted.
     */
    public void serialNoInGroupUsingListControlOffline() {
        // When the configuration does not ask for unique serial numbers, the scan is saved with no
        // checks at all.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String ProductCode = "";
            String SerialNo = "";
            String Field_Srl_No = "";
            for (ScanFieldSettings scanField : scanFieldSettingsList) {
                // indexOf returns the first equal element, so if two settings compare equal, both
                // read the first one's view.
                int findViewpos = scanFieldSettingsList.indexOf(scanField);
                View view = views.get(findViewpos);
                // Field names are matched without regard to case, but the control types below are
                // compared exactly, so "text" would not count as "Text".
                switch (scanField.getFieldName().toUpperCase()) {
                    case "LISTCONTROL":
                        // Only a CUSTOMCHILD list control supplies the serial being checked. A
                        // list control of any other type leaves SerialNo empty.
                        if (scanField.getControlType().equals("CUSTOMCHILD")) {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            SerialNo = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (scanField.getControlType().equals("Text")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            ProductCode = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            ProductCode = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (scanField.getControlType().equals("Text") || scanField.getControlType().equals("Number")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = tv_field_value.getText().toString().trim();
                        }
                        break;
                    default:
                        break;
                }
            }
            // With no list-control serial there is nothing to check, and the scan is saved
            // directly.
            if (!SerialNo.isEmpty()) {
                int count = 0;
                // The feature rows are looked up by code and may be null; every null case below
                // leaves the product-wise flag false.
                ClientFeature validate_ProductWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature validate_OfficeWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");
                ExecutionItems item = null;
                // The client id can only be found through a product code, so an empty product code
                // always gives plant-wide, not product-wise, checking.
                if (!ProductCode.isEmpty()) {
                    item = checkExecutionItemWithProductCode(ProductCode);
                }
                String ClientId = null;

                if (item != null) {
                    // Product code found in Execution items table
                    ClientId = item.getClientId();
                }
                boolean isProductWiseUniqueSerialNo = false;
                boolean isOfficeWiseUniqueSerialNo = false;
                // Both flags stay false unless the product's client id appears in the matching
                // feature's client values.
                if (ClientId != null && !ClientId.isEmpty()) {
                    if (validate_ProductWise_UniqueSerialNo != null && validate_ProductWise_UniqueSerialNo.getClientValues() != null && validate_ProductWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isProductWiseUniqueSerialNo = true;
                    }
                    if (validate_OfficeWise_UniqueSerialNo != null && validate_OfficeWise_UniqueSerialNo.getClientValues() != null && validate_OfficeWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isOfficeWiseUniqueSerialNo = true;
                    }
                }


                // count is the summed quantity already stored for this serial under Parent_id,
                // narrowed to the product code when product-wise checking applies. Any positive
                // sum counts as a duplicate.
                if (isProductWiseUniqueSerialNo) {
                    count = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, SerialNo, ProductCode);
                } else {
                    count = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, SerialNo);
                }

                // The records searched for list-control serials use the same product-wise or
                // parent-wide scope as the count above.
                List<ValidationData> validationDataList = new ArrayList<>();
                if (isProductWiseUniqueSerialNo) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, ProductCode);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean isAlreadyExist = false;

                // Each record's LstCtrl is split on commas and compared ignoring case. For
                // example, "A1,B2,C3" against "b2" matches at index 1, but "A1, B2" splits into "
                // B2", which does not match because nothing is trimmed.
                for (int j = 0; j < validationDataList.size(); j++) {
                    // Validate SerialNumber is already entered  or not in ListControl
                    String prevListCtrl = validationDataList.get(j).getLstCtrl();

                    if (prevListCtrl != null) {
                        String[] array = prevListCtrl.split(",");
                        for (int p = 0; p < array.length; p++) {
                            if (SerialNo.equalsIgnoreCase(array[p])) {
                                isAlreadyExist = true;
                                break;
                            }
                        }
                    }
                    // This leaves the outer loop as soon as the inner loop has found a match, so
                    // later records are not scanned.
                    if (isAlreadyExist) {
                        break;
                    }
                }
                // The checks run in a fixed order: stored quantity first, then earlier
                // list-control values, then the serial-number field of the current scan. Only the
                // first failing check is reported.
                if (count > 0) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    if (isAlreadyExist) {
                        String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, msg);
                    } else {
                        // This catches the same value typed into both fields in one scan. For
                        // example, Field_Srl_No "X9" against list serial "x9" raises the alert.
                        if (!Field_Srl_No.isEmpty() && Field_Srl_No.equalsIgnoreCase(SerialNo)) {
                            String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                            AppAlerts.AlertMessage(context, msg);
                        } else {
                            saveScannedData();
                        }
                    }
                }
            } else {
                saveScannedData();
            }

        } else {
            saveScannedData();
        }
    }

    /**
     * Online version of the same checks. The local checks run first, and only if they all pass is
     * the server asked through checkUniqueSerialNoAPIForLot. When checking is off or no list
     * serial was read, it moves straight on to AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String ProductCode = "";
            String SerialNo = "";
            String Field_Srl_No = "";
            for (ScanFieldSettings scanField : scanFieldSettingsList) {
                int findViewpos = scanFieldSettingsList.indexOf(scanField);
                View view = views.get(findViewpos);
                switch (scanField.getFieldName().toUpperCase()) {
                    case "LISTCONTROL":
                        if (scanField.getControlType().equals("CUSTOMCHILD")) {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            SerialNo = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (scanField.getControlType().equals("Text")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            ProductCode = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            ProductCode = tv_field_value.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (scanField.getControlType().equals("Text") || scanField.getControlType().equals("Number")) {
                            EditText et_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = et_field_value.getText().toString().trim();
                        } else {
                            TextView tv_field_value = view.findViewById(R.id.field_value);
                            Field_Srl_No = tv_field_value.getText().toString().trim();
                        }
                        break;
                    default:
                        break;
                }
            }
            // An empty list-control serial skips both the local and the server checks.
            if (!SerialNo.isEmpty()) {
                int count = 0;
                ClientFeature validate_ProductWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature validate_OfficeWise_UniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems item = null;
                if (!ProductCode.isEmpty()) {
                    item = checkExecutionItemWithProductCode(ProductCode);
                }
                String ClientId = null;

                if (item != null) {
                    // Product code found in Execution items table
                    ClientId = item.getClientId();
                }
                boolean isProductWiseUniqueSerialNo = false;
                boolean isOfficeWiseUniqueSerialNo = false;
                if (ClientId != null && !ClientId.isEmpty()) {
                    if (validate_ProductWise_UniqueSerialNo != null && validate_ProductWise_UniqueSerialNo.getClientValues() != null && validate_ProductWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isProductWiseUniqueSerialNo = true;
                    }
                    if (validate_OfficeWise_UniqueSerialNo != null && validate_OfficeWise_UniqueSerialNo.getClientValues() != null && validate_OfficeWise_UniqueSerialNo.getClientValues().contains(ClientId)) {
                        isOfficeWiseUniqueSerialNo = true;
                    }
                }
                // Same scoping as the offline method: product-wise sums and records when the
                // client is listed, otherwise everything under Parent_id.
                if (isProductWiseUniqueSerialNo) {
                    count = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, SerialNo, ProductCode);
                } else {
                    count = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, SerialNo);
                }

                List<ValidationData> validationDataList = new ArrayList<>();
                if (isProductWiseUniqueSerialNo) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, ProductCode);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean isAlreadyExist = false;

                for (int j = 0; j < validationDataList.size(); j++) {
                    // Validate SerialNumber is already entered  or not in ListControl
                    String prevListCtrl = validationDataList.get(j).getLstCtrl();

                    if (prevListCtrl != null) {
                        String[] array = prevListCtrl.split(",");
                        for (int p = 0; p < array.length; p++) {
                            if (SerialNo.equalsIgnoreCase(array[p])) {
                                isAlreadyExist = true;
                                break;
                            }
                        }
                    }
                    if (isAlreadyExist) {
                        break;
                    }
                }
                // This is the same order as in the offline method, written as an else-if chain;
                // the first matching duplicate produces the only alert.
                if (count > 0) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (isAlreadyExist) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!Field_Srl_No.isEmpty() && Field_Srl_No.equalsIgnoreCase(SerialNo)) {
                    String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    // The single serial is wrapped in a list and sent with a null field and a null
                    // adapter. As a result, a "false" reply leads on to AllowMixProductValidation
                    // and nothing is cleared.
                    List<String> SerialNo_List = new ArrayList<>();
                    SerialNo_List.add(SerialNo);
                    checkUniqueSerialNoAPIForLot(SerialNo_List, ProductCode, null, null);
                }
            } else {
                AllowMixProductValidation();
            }

        } else {
            AllowMixProductValidation();
        }
    }

    /**
     * Asks the server with a GET whether a single serial is already in use. The two booleans go
     * into the path as "true" or "false". For example, step 42, office false, product true, serial
     * S1 and product P7 give BaseURL + CheckSerialNo + "42/false/true/S1/P7".
     */
    public void checkUniqueSerialNoAPI(final String SerialNo, String ProductCode, final EditText finalEt_field_value, boolean isProductWiseUniqueSerialNo,
                                       boolean
                                               isOfficeWiseUniqueSerialNo) {
        // The dialog is dismissed in both the success and the error listener, so every queued
        // request closes it exactly once.
        progressDialog.show();
        LoggerUtil.i(TAG, "Unique Serial Number " + SerialNo);
        String url = "";
        // Without a product code, the last path segment is dropped and the URL ends at the serial.
        if (ProductCode != null && !ProductCode.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + isOfficeWiseUniqueSerialNo
                    + "/" + isProductWiseUniqueSerialNo +
                    "/" + Uri.encode(SerialNo) + "/" + Uri.encode(ProductCode);
        } else {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + isOfficeWiseUniqueSerialNo + "/" + isProductWiseUniqueSerialNo +
                    "/" + Uri.encode(SerialNo);
        }

        LoggerUtil.i(TAG, "UniqueSerial No. URL: " + url);

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "UniqueSerial No. Response: " + response);
                        progressDialog.dismiss();
                        // Only a body of "false", in any case, means unused, and it leads back
                        // into serialNoInGroupUsingListControl. Any other body, including "true",
                        // is reported as a duplicate.
                        if (response.equalsIgnoreCase("false")) {
                            serialNoInGroupUsingListControl();
                        } else {
                            String msg = "Serial No. " + SerialNo + " " + getResources().getString(R.string.is_already_entered);
                            AppAlerts.AlertMessage(context, msg);
                            // The field is optional; focus goes back to it only when the caller
                            // passed one in.
                            if (finalEt_field_value != null)
                                scanningMethods.requestFocus(finalEt_field_value);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // The generic message from AppMethods is used unless a ServerError carries a JSON
                // body with a "Message" key. If that body fails to parse, the generic text stays.
                String msg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                // The status code is read only for client errors and is only ever logged.
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError && error.networkResponse != null) {
                    if (error.networkResponse.data != null) {
                        // The String(byte[]) constructor decodes with the platform default
                        // charset.
                        String jsonError = new String(error.networkResponse.data);
                        LoggerUtil.i(TAG, "UniqueSerial No. jsonError: " + jsonError);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            msg = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                LoggerUtil.i(TAG, "UniqueSerial No. Error: " + msg);

                LoggerUtil.i(TAG, "UniqueSerial No. statusCode: " + statusCode);

                AppAlerts.AlertMessage(context, msg);
                if (finalEt_field_value != null)
                    scanningMethods.requestFocus(finalEt_field_value);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "";
                String tokenType = mPreferenceHelper.getString(Helper.AccessTokenType);
                String token = mPreferenceHelper.getString(Helper.AccessToken);
                auth = tokenType + " " + token;
                params.put(Helper.Authorization, auth);

                return params;
            }


            @Override
            public String getBodyContentType() {
                // This content type is declared even though the GET carries no body.
                return "application/json; charset=utf-8";
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "CheckSerialNoAPI");
        // The request has a 120000 ms timeout, zero retries and a backoff multiplier of 1.0, so a
        // single timeout goes straight to the error listener.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                1.0F));
    }

    /**
     * POSTs one or more serials for a check in one request. On a "false" reply they are either
     * added to the given adapter or handed to AllowMixProductValidation, and the optional field is
     * cleared and focused.
     */
    public void checkUniqueSerialNoAPIForLot(final List<String> multipleSerial, String ProductCode, final EditText finalEt_field_value,
                                             final ListControlAdapter listControlAdapter) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        String serialNoCommaSeparated = "";
        // Joins the serials with commas and no spaces. For example, ["A","B","C"] becomes "A,B,C",
        // one serial stays as it is, and an empty list gives "".
        for (int i = 0; i < multipleSerial.size(); i++) {
            if (i == 0) {
                serialNoCommaSeparated += multipleSerial.get(i);
            } else {
                serialNoCommaSeparated += "," + multipleSerial.get(i);
            }
        }
        // If put throws, the exception is only printed, and the body is whatever the object holds
        // at that point.
        try {
            jsonObject.put("SerialNo", serialNoCommaSeparated);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoggerUtil.i(TAG, "Serial numbers  count " + multipleSerial.size());
        // The body is built once here, and the anonymous request captures it for getBody.
        final String requestBody = jsonObject.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + requestBody);

        String url = "";
        // Without a product code, the URL ends with a trailing slash after the step id.
        if (ProductCode != null && !ProductCode.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/" + ProductCode;
        } else {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/";
        }

        LoggerUtil.i(TAG, "Unique Lot No.  URL: " + url);

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "Unique Lot No.  Response: " + response);
                        progressDialog.dismiss();
                        if (response.equalsIgnoreCase("false")) {
                            // An adapter means the serials came from list entry, so all of them
                            // are added at once; without one, validation moves on to
                            // AllowMixProductValidation.
                            if (listControlAdapter != null)
                                listControlAdapter.addAllItems(multipleSerial);
                            else
                                AllowMixProductValidation();
                            if (finalEt_field_value != null) {
                                // The input is cleared only on success, ready for the next scan.
                                // On a duplicate or an error, the text stays and only the focus
                                // returns.
                                finalEt_field_value.setText("");
                                scanningMethods.requestFocus(finalEt_field_value);
                            }
                        } else {
                            String msg = "";
                            // The message names the serial only when exactly one was sent, because
                            // the reply does not say which of several is the duplicate.
                            if (multipleSerial.size() == 1) {
                                msg = "Serial No. " + multipleSerial.get(0) + " " + getResources().getString(R.string.is_already_entered);
                            } else {
                                msg = "Serial No. " + getResources().getString(R.string.is_already_entered);
                            }
                            AppAlerts.AlertMessage(context, msg);
                            if (finalEt_field_value != null)
                                scanningMethods.requestFocus(finalEt_field_value);
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Error handling matches checkUniqueSerialNoAPI: the generic text, replaced by the
                // server's JSON "Message" for a ServerError with a body.
                String msg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError && error.networkResponse != null) {
                    if (error.networkResponse.data != null) {
                        String jsonError = new String(error.networkResponse.data);
                        LoggerUtil.i(TAG, "Unique Lot No.  jsonError: " + jsonError);

                        JSONObject jsonObject;
                        try {
                            jsonObject = new JSONObject(jsonError);
                            msg = jsonObject.getString("Message");

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                }
                LoggerUtil.i(TAG, "Unique Lot No.  Error: " + msg);

                LoggerUtil.i(TAG, "Unique Lot No. statusCode: " + statusCode);

                AppAlerts.AlertMessage(context, msg);
                if (finalEt_field_value != null)
                    scanningMethods.requestFocus(finalEt_field_value);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<String, String>();
                String auth = "";
                String tokenType = mPreferenceHelper.getString(Helper.AccessTokenType);
                String token = mPreferenceHelper.getString(Helper.AccessToken);
                auth = tokenType + " " + token;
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
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };
        // The request is queued under its own tag, separate from the single-serial check.
        App.getInstance().addToRequestQueue(jsonObjectRequest, "CheckSerialNoAPIFoLot");
        // The same 120000 ms timeout with no retries as the GET, so a timeout on a large list is
        // reported right away.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0,
                1.0F));
    }

    /*
     * Runs a chain of package-consistency checks on the values typed or scanned into a form of scan
     * fields, then saves the edited task line and returns to the scan screen. Each field's widget is
     * read from `views` at the same index as its entry in `scanFieldSettingsList`. Each check compares
     * the entry with ValidationData rows already stored for Parent_id and the target package, and
     * either shows an alert that ends the chain or calls the next step: AllowMixProductValidation,
     * batchNumberValidation, lotNumberValidation, palletQtyValidation, saveScannedData. A confirm
     * dialog's Proceed button resumes the chain, so it can finish after the user taps.
     * storeScannedData writes the save records and the per-product running total, then dismisses
     * progressDialog two seconds later and leaves.
     */
    /**
     * Activity whose methods rely on context, appDatabase, executionHeader, scanningMethods, Parent_id
     * and the two parallel lists being set before any validation or focus method runs.
     */

    /**
     * First link of the save chain: blocks a second product code on a package unless both the
     * stored row and the current execution item allow mixing.
     */
    public void AllowMixProductValidation() {
        String productCode = "";
        String toPackageId = "";

        for (ScanFieldSettings field : scanFieldSettingsList) {
            // indexOf returns the first element equal to field, and that position picks the
            // matching view; this is valid only while views mirrors scanFieldSettingsList.
            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            // Field names are upper-cased, so settings spelled "ProductCode" or "PRODUCTCODE" both
            // match. A "Text" control is read as an EditText and any other control type as a
            // TextView.
            switch (field.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (field.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (field.getControlType().equals("Text")) {
                        toPackageId = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        ExecutionItems executionItems;
        // Resolves the execution item whose flags govern the check. RECEIVING uses the exact match
        // and builds a temporary item from the product code when none is found, PACKAGING always
        // loads by the exact id, and every other function builds a temporary item.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    executionItems = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }
                break;
            case "PACKAGING":
                String exactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemID);
                break;
            default:
                executionItems = scanningMethods.createTempExecutionItem(productCode);
        }

        Log.i(Helper.TAG, "allowMixProductValidation :  " + productCode);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + toPackageId);
        // Without both a product code and a target package there is nothing to compare, so the
        // chain moves straight on to the batch check.
        if (productCode.isEmpty() || toPackageId.isEmpty()) {
            batchNumberValidation(
            );
            return;
        }
        // Every row already recorded on this package under the current parent, whatever its
        // product.
        List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, toPackageId);
        if (validationDataList.size() > 0) {
            for (ValidationData productScanned : validationDataList) {
                Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + productScanned.getBNo());
                // The comparison ignores case, so a stored "ab12" and an entered "AB12" count as
                // the same product and pass without a prompt.
                if (!productScanned.getPRCd().toUpperCase().equals(productCode.toUpperCase())) {
                    // Another product may share the package only when both sides allow mixing
                    if (!(productScanned.getAlwMixPrd() && executionItems.getAlwMixPrd())) {
                        // Cancel does nothing beyond closing the alert, so the chain stops here
                        // and the user must change the entry before saving again.
                        View.OnClickListener Cancel = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        };
                        String Message = getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + productScanned.getPRCd();
                        AppAlerts.AlertWithCustomAction(context, Message, Cancel);
                        // Stops at the first conflicting row; rows after it are not looked at.
                        return;
                    }

                }
            }
        }
        // Reached when the package is empty or every stored product matches or may mix, and hands
        // over to the batch check.
        batchNumberValidation(
        );

    }

    /**
     * Second link: warns when the package already holds this product under another batch number
     * and lets the user go on or stop.
     */
    public void batchNumberValidation() {

        String productCode = "";
        String batchNo = "";
        String toPackageId = "";

        for (ScanFieldSettings field : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            switch (field.getFieldName().toUpperCase()) {
                case "BATCHNO":
                    if (field.getControlType().equals("Text")) {
                        batchNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        batchNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "PRODUCTCODE":
                    if (field.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (field.getControlType().equals("Text")) {
                        toPackageId = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        // Same execution item lookup as in AllowMixProductValidation; here only its AlwMixB flag
        // is used.
        ExecutionItems executionItems;
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    executionItems = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }
                break;
            case "PACKAGING":
                String exactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemID);
                break;
            default:
                executionItems = scanningMethods.createTempExecutionItem(productCode);
        }

        Log.i(Helper.TAG, "batchNumberValidation :  " + batchNo);
        Log.i(Helper.TAG, "batchNumberValidation :  " + toPackageId);
        // The batch check is skipped when the item allows mixed batches or when the batch or
        // package is blank.
        if (executionItems.getAlwMixB() || batchNo.isEmpty() || toPackageId.isEmpty()) {
            lotNumberValidation(
            );
            return;
        }
        // Unlike the mix-product query, this one also filters by product code, so only rows of the
        // same product on the package are compared.
        List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);
        boolean alsoContinue = false;
        if (validationDataList.size() > 0) {
            for (ValidationData productScanned : validationDataList) {
                Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + productScanned.getBNo());
                // The first stored row whose batch differs (ignoring case) raises a Yes/No prompt.
                // For example, stored batches B1 and B2 with B1 entered prompt at the B2 row;
                // stored B1, B1 with "b1" entered pass silently.
                if (!productScanned.getBNo().toUpperCase().equals(batchNo.toUpperCase())) {
                    View.OnClickListener Cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                    // Proceed resumes the chain at the lot check. Cancel only closes the prompt,
                    // which ends the save.
                    View.OnClickListener Proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lotNumberValidation();
                        }
                    };
                    String Message = getResources().getString(R.string.allow_mis_batch_on_package) + " " + toPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, Message, Cancel, Proceed);
                    // Returning here keeps the chain from also running below; the dialog alone
                    // decides whether it goes on.
                    return;
                } else {
                    alsoContinue = true;
                }
            }
            // Reached only when no row differed. The list is non-empty here, so alsoContinue has
            // been set and the chain goes on.
            if (alsoContinue) {
                lotNumberValidation();
            }

        } else {
            lotNumberValidation();
        }

    }

    /**
     * Third link: looks for a lot conflict on the package in the same way the batch check does,
     * with its own prompt text.
     */
    public void lotNumberValidation() {
        String lotNo = "";
        String productCode = "";
        String toPackageId = "";

        for (ScanFieldSettings field : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            switch (field.getFieldName().toUpperCase()) {
                case "LOTNO":
                    if (field.getControlType().equals("Text")) {
                        lotNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        lotNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "PRODUCTCODE":
                    if (field.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (field.getControlType().equals("Text")) {
                        toPackageId = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }
        Log.i(Helper.TAG, "lotNumberValidation :  " + lotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + toPackageId);
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    scanningMethods.createTempExecutionItem(productCode);
                } else {
                    appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }
                break;
            case "PACKAGING":
                String exactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemID);
                break;
            default:
                scanningMethods.createTempExecutionItem(productCode);
        }
        // A blank lot number or package skips the lot comparison and goes on to the quantity step.
        if (lotNo.isEmpty() || toPackageId.isEmpty()) {
            palletQtyValidation();
            return;
        }
        // Rows for the same product on the same package under the current parent.
        List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);
        boolean alsoContinue = false;
        if (validationDataList.size() > 0) {
            for (ValidationData productScanned : validationDataList) {
                if (!productScanned.getLotNo().toUpperCase().equals(lotNo.toUpperCase())) {
                    View.OnClickListener Cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                    // Proceed continues to the quantity step. Cancel ends the save with nothing
                    // written.
                    View.OnClickListener Proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            palletQtyValidation();
                        }
                    };
                    String Message = getResources().getString(R.string.allow_mis_lot_on_package) + "  " + toPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, Message, Cancel, Proceed);
                    return;
                } else {
                    alsoContinue = true;
                }

            }
            if (alsoContinue) {
                palletQtyValidation();
            }

        } else {
            palletQtyValidation();
        }

    }

    /**
     * Last link before saving; it applies no quantity rule of its own and forwards straight to
     * saveScannedData.
     */
    public void palletQtyValidation() {
        saveScannedData();
    }

    /**
     * Writes one saved scan: the task, header, line detail, item list and damage images, then the
     * product running total. progressDialog must already exist, because the delayed step dismisses
     * it.
     */
    public void storeScannedData(final SaveTask saveTask, final SaveHeader saveHeader, final LineItemDetails lineItemDetails, final List<Items> items, List<DamageImageModels> damageList, final ProductScanned productScanned) {
        // Copies the execution item id from the product row so the saved task points at the same
        // item the running total is kept under.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(items);
        appDatabase.damageImageModelsDao().insert(damageList);
        saveProductScanned(productScanned);
        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread with one, such as the UI thread. The 2000 ms delay leaves time to see the toast
        // before the screen closes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        }, 2000);

    }

    /**
     * Replaces the running total for this product and item, keeping any quantity that the edit
     * took away. For example, saved Qty 10 and Quantity "6" give diff 4, so an incoming Qty of 6
     * becomes 10. When Quantity is 10 or more, diff is not positive and the incoming Qty is stored
     * unchanged.
     */
    private void saveProductScanned(final ProductScanned productScanned) {
        int diff = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);
        if (diff > 0) {
            productScanned.setQty(diff + productScanned.getQty());
        }
        // Deleting by parent, product and execution item before inserting keeps a single row per
        // key instead of piling up duplicates.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    private void saveValidationData(final ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }

    /**
     * Rewrites the running total as the saved quantity minus the entered one. For example, saved
     * 10 and Quantity "4" store 6. Only parent, product, item and quantity are carried into the
     * new row.
     */
    private void removeProductScanned() {
        Log.d(Helper.TAG, "\n\n\nremoveProductScanned");

        int diff = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);


        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(diff);
        appDatabase.productScannedDao().insert(productScanned);

        logProductScanned();
    }

    /**
     * Rewrites the running total with the saved quantity unchanged. The row is deleted and
     * inserted again, and only parent, product, item and Qty are copied into the new
     * ProductScanned.
     */
    private void UpdateProductScanned() {
        Log.d(Helper.TAG, "\n\n\nUpdateProductScanned");
        int qty = savedProductScanned.getQty();
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());


        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(qty);
        appDatabase.productScannedDao().insert(productScanned);

        logProductScanned();
    }

    /**
     * Dumps every ProductScanned row for the current parent to the debug log, ending with a
     * separator line.
     */
    private void logProductScanned() {
        TextView scanned_product = (TextView) this.findViewById(R.id.scanned_product);
        List<ProductScanned> product_scanned = appDatabase.productScannedDao().getProductScannedByParent_id(Parent_id);
        for (ProductScanned productScanned : product_scanned
        ) {
            Log.d(Helper.TAG, "\nID " + productScanned.getId());
            Log.d(Helper.TAG, "ExecutionItem_id " + productScanned.getExecutionItem_id());
            Log.d(Helper.TAG, "PRCd " + productScanned.getPRCd());
            Log.d(Helper.TAG, "Parent_id " + productScanned.getParent_id());
            Log.d(Helper.TAG, "Qty " + productScanned.getQty());


        }
        Log.d(Helper.TAG, "\n----------------\n");
    }

    /**
     * Puts the cursor in the first empty text, CUSTOMGROUP or Number field within the category
     * chosen by state.
     */
    private void setFocusPerState() {
        Log.d(Helper.TAG, "setFocusPerState");

        for (ScanFieldSettings field : scanFieldSettingsList) {
            String controlCategory = field.getFieldCategory();
            // In this switch, continue skips to the next field, while break only leaves the switch
            // so the field is checked. The "Detail" state accepts both Detail and Header fields.
            switch (state) {
                case "Fixed":
                    if (!controlCategory.equals("Fixed Header")) {
                        continue;
                    }
                    break;
                case "Detail":
                    if (!controlCategory.equals("Detail") && !controlCategory.equals("Header")) {
                        continue;
                    }
                    break;
                case "Optional":
                    if (!controlCategory.equals("Optional Detail")) {
                        continue;
                    }
                    break;
            }

            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            String controlType = field.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText edittext = view.findViewById(R.id.field_value);
                String val = edittext.getText().toString().trim();
                if (val.isEmpty()) {

                    edittext.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + field.getFieldName());
                    // This break sits outside the switch, so it ends the whole loop once focus has
                    // been placed.
                    break;
                }
            }


        }
    }

    /**
     * Like setFocusPerState but ignores category. It looks only at positions from Index on, so
     * Index 2 skips fields 0 and 1 and focuses the first empty editable field after them.
     */
    private void setFocus(int Index) {
        Log.d(Helper.TAG, "SetFocus");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            if (index < Index) {
                continue;
            }
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText edittext = view.findViewById(R.id.field_value);
                String val = edittext.getText().toString().trim();
                if (val.isEmpty()) {

                    edittext.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                }
            }

        }
    }

    /**
     * Returns the first execution item with this product code, or null when there is none; which
     * one comes first depends on the DAO query's order.
     */
    private ExecutionItems checkExecutionItemWithProductCode(String productCode) {
        List<ExecutionItems> foundExecutionItem = appDatabase.executionItemsDao().getExecutionItemWithProductCode(productCode);
        if (foundExecutionItem.isEmpty()) {
            return null;
        } else {
            return foundExecutionItem.get(0);
        }

    }

    /**
     * Runs only for the PRODUCTCODE field. An empty code clears the description and unit of
     * measure, a known code fills them in, and an unknown code raises an alert whose kind depends
     * on the task function.
     */
    public void checkProductCode(final ScanFieldSettings scanFieldSettings, final EditText editText, final TextView textView, final boolean isEditText) {
        if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            String productCode = "";
            if (isEditText) {
                productCode = editText.getText().toString().trim();
            } else {
                productCode = textView.getText().toString().trim();
            }

            if (productCode.isEmpty()) {
                clearDescriptionAndQuantityUOM();
                return;
            } else {
                String Message = "";
                ExecutionItems foundExecutionItem = checkExecutionItemWithProductCode(productCode);
                if (foundExecutionItem == null) {
                    Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.not_found);
                } else {
                    setDescriptionAndQuantityUOM(foundExecutionItem);
                    return;
                }
                // RECEIVING and CYCLE COUNT let the user accept an unknown product through a
                // Yes/No dialog. The movement, picking, putaway, packaging and dispatch functions
                // show a plain alert and refocus the field. Any other function shows nothing.
                switch (executionHeader.getActFunc().toUpperCase()) {
                    case "RECEIVING": {
                        Message = Message + " " + getResources().getString(R.string.continue_);
                        showProductNotFoundSoftAlert(Message, editText, isEditText, productCode);
                    }
                    break;
                    case "CYCLE COUNT": {
                        Message = Message + " " + getResources().getString(R.string.continue_);
                        showProductNotFoundSoftAlert(Message, editText, isEditText, productCode);
                    }
                    break;
                    case "PICKING MOVEMENT":
                    case "PACKAGING":
                    case "PUTAWAY MOVEMENT":
                    case "PICKING":
                    case "PUTAWAY":
                    case "DISPATCH": {
                        AppAlerts.AlertMessage(context, Message);
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                    break;
                }


            }
        }

    }

    /**
     * Yes/No dialog for an unknown product. Because outside touches are ignored, the user must
     * pick a button.
     */
    void showProductNotFoundSoftAlert(final String Message, final EditText editText, final Boolean isEditText, final String ProductCode) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog
        );
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);


        TextView textSubTitle = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView textTitle = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView textNo = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView textYes = (TextView) alertDialog.findViewById(R.id.text_ok);


        textTitle.setText(context.getResources().getString(R.string.alert_title));
        textSubTitle.setText(Message);
        textNo.setText(context.getResources().getString(R.string.no));
        textYes.setText(context.getResources().getString(R.string.yes));

        textNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sends the cursor back to the product field so the code can be rescanned.
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                alertDialog.dismiss();
            }
        });
        textYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes fetches product details only when the device is online, and the dialog
                // closes either way.
                if (!AppMethods.isOffline(context))
                    getProductDetails(ProductCode);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

    /*
     * Looks up a scanned product code on the server for the current warehouse task, stores the
     * returned item with its linked quantity units and PPM rows in the local database, and fills the
     * description and quantity-unit fields of the scan form from it. getProductDetails sends the
     * request; on success it parses, inserts and hands the item to setDescriptionAndQuantityUOM, and
     * on a network error it calls clearDescriptionAndQuantityUOM. Both form methods pair
     * scanFieldSettingsList with views by position. The fields read here are never assigned in this
     * code, so they must hold values before a lookup starts.
     */
    /**
     * Holds the state for one task's scan form: settings and their views in parallel lists, the
     * scanning flags, the database and the request helpers.
     */

    /**
     * Fetches the product detail for ProductCode, saves it locally and updates the form. The call
     * returns at once; all results arrive in the listeners below after the request finishes.
     */
    void getProductDetails(String ProductCode) {
        progressDialog.show();
        // The step instance id and product code become the last two path segments, e.g. id 42 and
        // code ABC give a URL ending in 42/ABC.
        String GetProductDetailURL = BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + ProductCode;
        LoggerUtil.i(TAG, "GetProductDetail URL: " + GetProductDetailURL);
        // Volley delivers both listeners on the main thread, so the form updates inside them can
        // touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, GetProductDetailURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "GetProductDetails Response " + response);
                try {
                    // The body must be a single JSON object; an array or plain text throws
                    // JSONException here and nothing is stored or shown.
                    JSONObject resObj = new JSONObject(response);
                    AppMethods.PrintBigLog("GetProductDetail Response  :  " + resObj.toString(2));

                    // The whole response object is treated as one execution item; there is no list
                    // of items in the response.
                    JSONObject ExecutionItem = resObj;
                    // Holds only the one parsed item; the list exists because the DAO insert takes
                    // a list.
                    List<ExecutionItems> executionItems = new ArrayList<>();
                    LoggerUtil.i(TAG, "getExecutionItem->1 : ");
                    ExecutionItems newExecutionItem = new ExecutionItems();
                    // Each field is copied only when its key is present, so missing keys keep the
                    // model's defaults; a present key whose value cannot be read as the requested
                    // type throws and abandons the parse before any insert.
                    if (ExecutionItem.has("Id"))
                        newExecutionItem.setId(ExecutionItem.getString("Id"));
                    if (ExecutionItem.has("Desc"))
                        newExecutionItem.setDesc(ExecutionItem.getString("Desc"));
                    if (ExecutionItem.has("VehNo"))
                        newExecutionItem.setVehNo(ExecutionItem.getString("VehNo"));
                    if (ExecutionItem.has("PRCd"))
                        newExecutionItem.setPRCd(ExecutionItem.getString("PRCd"));
                    if (ExecutionItem.has("Qty"))
                        newExecutionItem.setQty(ExecutionItem.getString("Qty"));
                    if (ExecutionItem.has("QtyU"))
                        newExecutionItem.setQtyU(ExecutionItem.getString("QtyU"));
                    if (ExecutionItem.has("QtyUId"))
                        newExecutionItem.setQtyUId(ExecutionItem.getString("QtyUId"));
                    if (ExecutionItem.has("NWt"))
                        newExecutionItem.setNWt(ExecutionItem.getString("NWt"));
                    if (ExecutionItem.has("GWt"))
                        newExecutionItem.setGWt(ExecutionItem.getString("GWt"));
                    if (ExecutionItem.has("WtU"))
                        newExecutionItem.setWtU(ExecutionItem.getString("WtU"));
                    if (ExecutionItem.has("WtUId"))
                        newExecutionItem.setWtUId(ExecutionItem.getString("WtUId"));
                    if (ExecutionItem.has("Vol"))
                        newExecutionItem.setVol(ExecutionItem.getString("Vol"));
                    if (ExecutionItem.has("VolU"))
                        newExecutionItem.setVolU(ExecutionItem.getString("VolU"));
                    if (ExecutionItem.has("VolUId"))
                        newExecutionItem.setVolUId(ExecutionItem.getString("VolUId"));
                    if (ExecutionItem.has("PkgId"))
                        newExecutionItem.setPkgId(ExecutionItem.getString("PkgId"));
                    if (ExecutionItem.has("ToPkgId"))
                        newExecutionItem.setToPkgId(ExecutionItem.getString("ToPkgId"));
                    if (ExecutionItem.has("BNo"))
                        newExecutionItem.setBNo(ExecutionItem.getString("BNo"));
                    if (ExecutionItem.has("MfDt"))
                        newExecutionItem.setMfDt(ExecutionItem.getString("MfDt"));
                    if (ExecutionItem.has("ExDt"))
                        newExecutionItem.setExDt(ExecutionItem.getString("ExDt"));
                    if (ExecutionItem.has("SrNo"))
                        newExecutionItem.setSrNo(ExecutionItem.getString("SrNo"));
                    if (ExecutionItem.has("LotNo"))
                        newExecutionItem.setLotNo(ExecutionItem.getString("LotNo"));
                    // Flag fields are read with getBoolean, so a value the library cannot turn
                    // into a boolean ends the whole parse at this point.
                    if (ExecutionItem.has("IsDmg"))
                        newExecutionItem.setDmg(ExecutionItem.getBoolean("IsDmg"));
                    if (ExecutionItem.has("OnHo"))
                        newExecutionItem.setOnHo(ExecutionItem.getBoolean("OnHo"));
                    if (ExecutionItem.has("DmgRCd"))
                        newExecutionItem.setDmgRCd(ExecutionItem.getString("DmgRCd"));
                    if (ExecutionItem.has("DmgRCdId"))
                        newExecutionItem.setDmgRCdId(ExecutionItem.getString("DmgRCdId"));
                    if (ExecutionItem.has("DmgRmks"))
                        newExecutionItem.setDmgRmks(ExecutionItem.getString("DmgRmks"));
                    if (ExecutionItem.has("FrLoc"))
                        newExecutionItem.setFrLoc(ExecutionItem.getString("FrLoc"));
                    if (ExecutionItem.has("ToLoc"))
                        newExecutionItem.setToLoc(ExecutionItem.getString("ToLoc"));
                    if (ExecutionItem.has("StgCompl"))
                        newExecutionItem.setStgCompl(ExecutionItem.getString("StgCompl"));
                    if (ExecutionItem.has("ActQty"))
                        newExecutionItem.setActQty(ExecutionItem.getString("ActQty"));
                    if (ExecutionItem.has("EqpNo"))
                        newExecutionItem.setEqpNo(ExecutionItem.getString("EqpNo"));
                    if (ExecutionItem.has("IsBCtlRq"))
                        newExecutionItem.setBCtlRq(ExecutionItem.getBoolean("IsBCtlRq"));
                    if (ExecutionItem.has("IsSrNoRq"))
                        newExecutionItem.setSrNoRq(ExecutionItem.getBoolean("IsSrNoRq"));
                    if (ExecutionItem.has("IsBCtlMfDtRq"))
                        newExecutionItem.setBCtlMfDtRq(ExecutionItem.getBoolean("IsBCtlMfDtRq"));
                    if (ExecutionItem.has("IsBCtlExDtRq"))
                        newExecutionItem.setBCtlExDtRq(ExecutionItem.getBoolean("IsBCtlExDtRq"));
                    if (ExecutionItem.has("EANNo"))
                        newExecutionItem.setEANNo(ExecutionItem.getString("EANNo"));
                    if (ExecutionItem.has("UPCNo"))
                        newExecutionItem.setUPCNo(ExecutionItem.getString("UPCNo"));
                    if (ExecutionItem.has("BCode"))
                        newExecutionItem.setBCode(ExecutionItem.getString("BCode"));
                    if (ExecutionItem.has("PONo"))
                        newExecutionItem.setPONo(ExecutionItem.getString("PONo"));
                    if (ExecutionItem.has("VrBCode"))
                        newExecutionItem.setVrBCode(ExecutionItem.getString("VrBCode"));
                    if (ExecutionItem.has("IsPR"))
                        newExecutionItem.setPR(ExecutionItem.getBoolean("IsPR"));
                    if (ExecutionItem.has("AssPRCdId"))
                        newExecutionItem.setAssPRCdId(ExecutionItem.getString("AssPRCdId"));
                    if (ExecutionItem.has("AssPRCd"))
                        newExecutionItem.setAssPRCd(ExecutionItem.getString("AssPRCd"));
                    // BOMFctr and RowNo are read as ints, while the unit weight, unit volume and
                    // package measures further down are read as doubles.
                    if (ExecutionItem.has("BOMFctr"))
                        newExecutionItem.setBOMFctr(ExecutionItem.getInt("BOMFctr"));
                    if (ExecutionItem.has("BOMGrpId"))
                        newExecutionItem.setBOMGrpId(ExecutionItem.getString("BOMGrpId"));
                    if (ExecutionItem.has("AlwKit"))
                        newExecutionItem.setAlwKit(ExecutionItem.getBoolean("AlwKit"));
                    if (ExecutionItem.has("RCd"))
                        newExecutionItem.setRCd(ExecutionItem.getString("RCd"));
                    if (ExecutionItem.has("RId"))
                        newExecutionItem.setRId(ExecutionItem.getString("RId"));
                    if (ExecutionItem.has("Rmk"))
                        newExecutionItem.setRmk(ExecutionItem.getString("Rmk"));
                    if (ExecutionItem.has("RowNo"))
                        newExecutionItem.setRowNo(ExecutionItem.getInt("RowNo"));
                    if (ExecutionItem.has("PkgTy"))
                        newExecutionItem.setPkgTy(ExecutionItem.getString("PkgTy"));
                    if (ExecutionItem.has("PkgTyId"))
                        newExecutionItem.setPkgTyId(ExecutionItem.getString("PkgTyId"));
                    if (ExecutionItem.has("GrpId"))
                        newExecutionItem.setGrpId(ExecutionItem.getString("GrpId"));
                    if (ExecutionItem.has("IsCrdk"))
                        newExecutionItem.setIsCrdk(ExecutionItem.getString("IsCrdk"));
                    if (ExecutionItem.has("CrdkJobNo"))
                        newExecutionItem.setCrdkJobNo(ExecutionItem.getString("CrdkJobNo"));
                    if (ExecutionItem.has("IsOprCrdk"))
                        newExecutionItem.setOprCrdk(ExecutionItem.getBoolean("IsOprCrdk"));
                    if (ExecutionItem.has("IsOprCrdkTgt"))
                        newExecutionItem.setOprCrdkTgt(ExecutionItem.getBoolean("IsOprCrdkTgt"));
                    if (ExecutionItem.has("IsOprCrdkSrc"))
                        newExecutionItem.setOprCrdkSrc(ExecutionItem.getBoolean("IsOprCrdkSrc"));
                    if (ExecutionItem.has("skipAlwMixBAlr"))
                        newExecutionItem.setSkipAlwMixBAlr(ExecutionItem.getBoolean("skipAlwMixBAlr"));
                    if (ExecutionItem.has("InvCtg"))
                        newExecutionItem.setInvCtg(ExecutionItem.getString("InvCtg"));
                    if (ExecutionItem.has("InvCtgId"))
                        newExecutionItem.setInvCtgId(ExecutionItem.getString("InvCtgId"));
                    if (ExecutionItem.has("HoRCd"))
                        newExecutionItem.setHoRCd(ExecutionItem.getString("HoRCd"));
                    if (ExecutionItem.has("HoRmk"))
                        newExecutionItem.setHoRmk(ExecutionItem.getString("HoRmk"));
                    if (ExecutionItem.has("InvMrk"))
                        newExecutionItem.setInvMrk(ExecutionItem.getString("InvMrk"));
                    // Both arrays start empty so that, when the PPM or LinkedQuantityUoMs key is
                    // absent, the length checks below skip their inserts.
                    JSONArray galleryListJson = new JSONArray();
                    JSONArray ppmListJson = new JSONArray();
                    if (ExecutionItem.has("InvMrkId"))
                        newExecutionItem.setInvMrkId(ExecutionItem.getString("InvMrkId"));
                    if (ExecutionItem.has("Grade"))
                        newExecutionItem.setGrade(ExecutionItem.getString("Grade"));
                    if (ExecutionItem.has("InvoNo"))
                        newExecutionItem.setInvoNo(ExecutionItem.getString("InvoNo"));
                    if (ExecutionItem.has("ActionMode"))
                        newExecutionItem.setActionMode(ExecutionItem.getString("ActionMode"));
                    if (ExecutionItem.has("InventoryType"))
                        newExecutionItem.setInventoryType(ExecutionItem.getString("InventoryType"));
                    if (ExecutionItem.has("isLeaf"))
                        newExecutionItem.setLeaf(ExecutionItem.getBoolean("isLeaf"));
                    if (ExecutionItem.has("SequenceNo"))
                        newExecutionItem.setSequenceNo(ExecutionItem.getString("SequenceNo"));
                    if (ExecutionItem.has("WorkflowItem"))
                        newExecutionItem.setWorkflowItem(ExecutionItem.getString("WorkflowItem"));
                    if (ExecutionItem.has("AlwMixPrd"))
                        newExecutionItem.setAlwMixPrd(ExecutionItem.getBoolean("AlwMixPrd"));
                    if (ExecutionItem.has("AlwMixB"))
                        newExecutionItem.setAlwMixB(ExecutionItem.getBoolean("AlwMixB"));
                    if (ExecutionItem.has("PltPos"))
                        newExecutionItem.setPltPos(ExecutionItem.getString("PltPos"));
                    if (ExecutionItem.has("UNWt"))
                        newExecutionItem.setUNWt(ExecutionItem.getDouble("UNWt"));
                    if (ExecutionItem.has("UGWt"))
                        newExecutionItem.setUGWt(ExecutionItem.getDouble("UGWt"));
                    if (ExecutionItem.has("UVol"))
                        newExecutionItem.setUVol(ExecutionItem.getDouble("UVol"));
                    if (ExecutionItem.has("BLNo"))
                        newExecutionItem.setBLNo(ExecutionItem.getString("BLNo"));
                    if (ExecutionItem.has("ExEntNo"))
                        newExecutionItem.setExEntNo(ExecutionItem.getString("ExEntNo"));
                    if (ExecutionItem.has("ImEntNo"))
                        newExecutionItem.setImEntNo(ExecutionItem.getString("ImEntNo"));
                    if (ExecutionItem.has("Tempr"))
                        newExecutionItem.setTempr(ExecutionItem.getString("Tempr"));
                    if (ExecutionItem.has("BRCode"))
                        newExecutionItem.setBRCode(ExecutionItem.getString("BRCode"));
                    if (ExecutionItem.has("JobNo"))
                        newExecutionItem.setJobNo(ExecutionItem.getString("JobNo"));
                    if (ExecutionItem.has("FrPkgId"))
                        newExecutionItem.setFrPkgId(ExecutionItem.getString("FrPkgId"));
                    if (ExecutionItem.has("PkgGWt"))
                        newExecutionItem.setPkgGWt(ExecutionItem.getDouble("PkgGWt"));
                    if (ExecutionItem.has("PkgVol"))
                        newExecutionItem.setPkgVol(ExecutionItem.getDouble("PkgVol"));
                    if (ExecutionItem.has("PkgWt"))
                        newExecutionItem.setPkgWt(ExecutionItem.getDouble("PkgWt"));

                    LoggerUtil.i(TAG, "getExecutionItem->2 : " + newExecutionItem.getId());
                    // A response without a usable Id gets a random UUID here, so the linked unit
                    // and PPM rows built below always have an item id to point at.
                    if (AppMethods.checkNull(newExecutionItem.getId()).isEmpty()) {
                        newExecutionItem.setId(AppMethods.randomUUID());
                    }
                    LoggerUtil.i(TAG, "getExecutionItem ID : " + newExecutionItem.getId());

                    // Added only after the Id is settled, so the stored item and its child rows
                    // carry the same id.
                    executionItems.add(newExecutionItem);

                    // A PPM or LinkedQuantityUoMs key that holds something other than an array
                    // throws here and nothing is inserted.
                    if (ExecutionItem.has("PPM"))
                        ppmListJson = ExecutionItem.getJSONArray("PPM");
                    if (ExecutionItem.has("LinkedQuantityUoMs"))
                        galleryListJson = ExecutionItem.getJSONArray("LinkedQuantityUoMs");

                    // Builds one linked quantity-unit row per array element; these rows are what
                    // setDescriptionAndQuantityUOM later offers in the unit spinner for this item.
                    if (galleryListJson.length() > 0) {
                        List<LinkedQuantityUoM> linkedQuantityUoMS = new ArrayList<>();
                        for (int j = 0; j < galleryListJson.length(); j++) {
                            LinkedQuantityUoM newGallery = new LinkedQuantityUoM();
                            // Ties every row to the item's id, which is why the Id fallback above
                            // must run first.
                            newGallery.setExecutionItems_id(newExecutionItem.getId());
                            // The element's Id value is stored through setName, not through an id
                            // setter.
                            if (galleryListJson.getJSONObject(j).has("Id"))
                                newGallery.setName(galleryListJson.getJSONObject(j).getString("Id"));
                            if (galleryListJson.getJSONObject(j).has("Text"))
                                newGallery.setText(galleryListJson.getJSONObject(j).getString("Text"));
                            if (galleryListJson.getJSONObject(j).has("Value"))
                                newGallery.setValue(galleryListJson.getJSONObject(j).getString("Value"));
                            linkedQuantityUoMS.add(newGallery);
                        }
                        // Inserted before the execution item; if a later step throws, these rows
                        // stay in the database while the item itself is never inserted.
                        appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMS);
                    }

                    if (ppmListJson.length() > 0) {
                        List<PPM> ppmS = new ArrayList<>();
                        for (int j = 0; j < ppmListJson.length(); j++) {
                            PPM newPPM = new PPM();
                            // Each PPM row gets a fresh random Id, so two lookups of the same
                            // product never produce PPM rows with matching Ids.
                            newPPM.setId(AppMethods.randomUUID());
                            newPPM.setExecutionItems_id(newExecutionItem.getId());
                            if (ppmListJson.getJSONObject(j).has("OfId"))
                                newPPM.setOfId(ppmListJson.getJSONObject(j).getString("OfId"));
                            if (ppmListJson.getJSONObject(j).has("OutPkgUId"))
                                newPPM.setOutPkgUId(ppmListJson.getJSONObject(j).getString("OutPkgUId"));
                            if (ppmListJson.getJSONObject(j).has("MxPayL"))
                                newPPM.setMxPayL(ppmListJson.getJSONObject(j).getInt("MxPayL"));
                            if (ppmListJson.getJSONObject(j).has("MxPayLUId"))
                                newPPM.setMxPayLUId(ppmListJson.getJSONObject(j).getString("MxPayLUId"));
                            if (ppmListJson.getJSONObject(j).has("MxVol"))
                                newPPM.setMxVol(ppmListJson.getJSONObject(j).getDouble("MxVol"));
                            if (ppmListJson.getJSONObject(j).has("MxVolUId"))
                                newPPM.setMxVolUId(ppmListJson.getJSONObject(j).getString("MxVolUId"));
                            if (ppmListJson.getJSONObject(j).has("SrNo"))
                                newPPM.setSrNo(ppmListJson.getJSONObject(j).getInt("SrNo"));
                            if (ppmListJson.getJSONObject(j).has("PkgUId"))
                                newPPM.setPkgUId(ppmListJson.getJSONObject(j).getString("PkgUId"));
                            if (ppmListJson.getJSONObject(j).has("PRId"))
                                newPPM.setPRId(ppmListJson.getJSONObject(j).getString("PRId"));
                            if (ppmListJson.getJSONObject(j).has("PRUId"))
                                newPPM.setPRUId(ppmListJson.getJSONObject(j).getString("PRUId"));
                            if (ppmListJson.getJSONObject(j).has("Qty"))
                                newPPM.setQty(ppmListJson.getJSONObject(j).getInt("Qty"));
                            if (ppmListJson.getJSONObject(j).has("PPMGrpId"))
                                newPPM.setPPMGrpId(ppmListJson.getJSONObject(j).getString("PPMGrpId"));
                            if (ppmListJson.getJSONObject(j).has("DontAlwMixB"))
                                newPPM.setDontAlwMixB(ppmListJson.getJSONObject(j).getBoolean("DontAlwMixB"));
                            ppmS.add(newPPM);
                        }
                        // Inserted after the linked units and before the item, so a failure here
                        // leaves linked unit rows without their item.
                        appDatabase.ppmDao().insert(ppmS);
                    }

                    // The item is stored last; how a repeated lookup of the same Id is handled
                    // depends on the DAO's insert.
                    appDatabase.executionItemsDao().insert(executionItems);
                    // Index 0 is always the item parsed above, since the list never holds more
                    // than that one entry; this must come after the inserts because the spinner
                    // reads linked units back from the database.
                    setDescriptionAndQuantityUOM(executionItems.get(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog also closes when parsing fails.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Builds a readable message from the Volley error for logging only; nothing is
                // shown to the user here.
                String msg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                // Only a ClientError, which Volley raises for 4xx responses, is read for its
                // status code; every other error is logged with status 0.
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                LoggerUtil.i(TAG, "GetProductDetails Error: " + msg);
                LoggerUtil.i(TAG, "GetProductDetails statusCode: " + statusCode);
                progressDialog.dismiss();
                // Clears the description and resets the unit spinner so the form shows no detail
                // from an earlier product after a failed lookup.
                clearDescriptionAndQuantityUOM();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String TokenType = mPreferenceHelper.getString(Helper.AccessTokenType);
                String TokenValue = mPreferenceHelper.getString(Helper.AccessToken);
                String TokenFull = TokenType + " " + TokenValue;
                params.put(Helper.Authorization, TokenFull);
                return params;
            }
        };
        LoggerUtil.i(TAG, "GetProductDetails Request: " + stringRequest);
        // The tag GetProductDetails lets the queue find this request by tag, for example to cancel
        // it.
        App.getInstance().addToRequestQueue(stringRequest, "GetProductDetails");
        // Sets a 90000 ms timeout with 0 retries, so the lookup gets a single attempt and the
        // backoff multiplier never comes into play.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Fills the form from an item: the description field gets its text and the quantity-unit
     * spinner gets the item's linked units, or all units when none are linked. Other field types
     * are left as they are.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItems) {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the first equal entry, and that index picks the matching view, so
            // views must be in the same order as the settings.
            int i = scanFieldSettingsList.indexOf(scanFieldSettings);
            View rootView = views.get(i);
            // The switch is on a String, so a setting whose control type is null throws
            // NullPointerException here.
            switch (scanFieldSettings.getControlType()) {
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                case "Number":
                case "Boolean":
                case "Photo":
                    // These control types carry nothing from the product detail and are skipped.
                    break;
                case "Text":
                // Text and every control type not listed, for example an unknown name, fall into
                // this block and are treated as text fields.
                default: {
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView field_value = rootView.findViewById(R.id.field_value);
                        TextView field_hint = rootView.findViewById(R.id.field_hint);
                        // toUpperCase makes the match case-insensitive, so Description and
                        // description both count; a null field name throws.
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText(executionItems.getDesc());
                            // The hint repeats the description only for settings that ask to show
                            // a hint.
                            if (scanFieldSettings.getShowHint()) field_hint.setText(executionItems.getDesc());
                        }
                    }
                }
                // Ends the Text/default case so it does not fall through into the MasterLookup/UOM
                // branch below.
                break;
                case "MasterLookup":
                case "UOM":
                    // MasterLookup settings use this branch too, but only a field named
                    // QUANTITYUOM in any case is filled.
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner uomSpinner = rootView.findViewById(R.id.field_dropdown);
                            List<String> uomList = new ArrayList<>();
                            // Stays 0 when the default value matches no entry, so the spinner then
                            // shows the first unit.
                            int selectPos = 0;
                            // checkNull is applied to the default value before it is compared with
                            // each unit text.
                            String DefaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                            // Prefer the UOMs linked to this item; fall back to all UOMs when none are linked
                            List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItems.getId());
                            // Linked units are read back by the item's id; with none stored for
                            // it, every UOM in the database is offered instead.
                            if (linkedQuantityUoMList.isEmpty()) {
                                List<UOM> uomList2 = appDatabase.uOMDao().getAll();
                                for (UOM uom : uomList2) {
                                    uomList.add(uom.getText());
                                    // uomList is built in the same order as uomList2, so the index
                                    // found here is the right spinner position; with texts BOX,
                                    // PCS, KG and default PCS, selectPos is 1.
                                    if (uom.getText().equals(DefaultValue))
                                        selectPos = uomList2.indexOf(uom);
                                }
                            } else {
                                for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoMList) {
                                    uomList.add(linkedQuantityUoM.getText());
                                    if (linkedQuantityUoM.getText().equals(DefaultValue))
                                        selectPos = linkedQuantityUoMList.indexOf(linkedQuantityUoM);
                                }
                            }
                            // A new adapter replaces whatever the spinner held, so units from an
                            // earlier product are not kept.
                            ArrayAdapter<String> ad = new ArrayAdapter<String>(context, R.layout.spinner_item, uomList);
                            uomSpinner.setAdapter(ad);
                            // With no linked units and an empty UOM table the list is empty and
                            // position 0 points at nothing.
                            uomSpinner.setSelection(selectPos);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets the form after a failed lookup: the description field and its hint are emptied and
     * the quantity-unit spinner goes back to the full UOM list with the default selected. The
     * pairing of settings and views is the same as in setDescriptionAndQuantityUOM.
     */
    void clearDescriptionAndQuantityUOM() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int i = scanFieldSettingsList.indexOf(scanFieldSettings);
            View rootView = views.get(i);

            switch (scanFieldSettings.getControlType()) {
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                case "Number":
                case "Boolean":
                case "Photo":
                    break;
                case "Text":
                default: {
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView field_value = rootView.findViewById(R.id.field_value);
                        TextView field_hint = rootView.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            // Blanks the value and, when hints are shown, the hint too, mirroring
                            // what the fill method writes.
                            field_value.setText("");
                            if (scanFieldSettings.getShowHint()) field_hint.setText("");
                        }
                    }
                }
                break;
                case "MasterLookup":
                case "UOM":
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner uomSpinner = rootView.findViewById(R.id.field_dropdown);
                            List<String> uomList = new ArrayList<>();
                            int selectPos = 0;
                            String DefaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                            // Always uses the full UOM list, since there is no item whose linked
                            // units could narrow it.
                            List<UOM> uomList2 = appDatabase.uOMDao().getAll();
                            for (UOM uom : uomList2) {
                                uomList.add(uom.getText());
                                if (uom.getText().equals(DefaultValue))
                                    selectPos = uomList2.indexOf(uom);
                            }
                            ArrayAdapter<String> ad = new ArrayAdapter<String>(context, R.layout.spinner_item, uomList);
                            uomSpinner.setAdapter(ad);
                            // Selects the default unit's position, or the first unit when the
                            // default is missing from the table.
                            uomSpinner.setSelection(selectPos);
                        }
                    }
                    break;
            }
        }
    }

    /*
     * Checks one scanned or typed field on a warehouse task screen against the execution item it
     * belongs to, and returns true when the input must be rejected. checkIfNotValidTask reads the
     * field's text and picks a branch from the header's activity function. It asks ScanningMethods to
     * resolve the matching execution item id from the current field settings and views, loads that
     * item through the DAOs, and compares the input with the item's planned quantity, required-field
     * flags and locations. Quantity limits subtract what has already been scanned for the same parent,
     * product code and item, so repeated scans share one planned total. On rejection it shows an alert
     * through AppAlerts and, for edit texts, moves focus back to the field. The class's shared fields
     * must be filled before the method runs, because it dereferences them without checks.
     */
    /**
     * Activity that holds the state the validation needs: the parent id, the on-screen views and their
     * scan field settings, the DAO holder, the header and the ScanningMethods helper. None of these
     * are assigned in the code here, so they have to be set before checkIfNotValidTask is called.
     */

    /**
     * Returns true to block the field and false to accept it. Only the view chosen by isEdittext
     * is read, so the other argument may be null. Focus is moved back only for edit texts. Every
     * blocking path shows an alert first, except the partial pallet path, which shows a
     * confirmation dialog and still returns true at once.
     */
    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSetting, EditText editText,
            TextView textView, final boolean isEdittext) {

        Log.d(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSetting.getFieldName());
        // Upper-casing lets the branch checks match "QUANTITY", "BATCHNO" and the rest however the
        // settings spell the name. ToPackageId is compared with equalsIgnoreCase instead.
        String FieldName = scanFieldSetting.getFieldName().toUpperCase();
        // The trimmed text means input of only spaces counts as empty in the mandatory-field
        // checks below.
        String FieldValue = isEdittext ? editText.getText().toString().trim()
                : textView.getText().toString().trim();

        // Activity functions that match no case skip every check and fall through to the final
        // return false, so an unknown function always accepts the input.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                Log.d(Helper.TAG, "RECEIVING VALIDATION");
                /*check accepted qty against received qty and act qty*/
                String execution_id = scanningMethods.getExactExecutionItemIDForRECEIVING(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                // RECEIVING differs from the other branches. When no item id is resolved, it does
                // not alert "execution item not found". It builds a temporary item from
                // createTempExecutionItem and carries on.
                ExecutionItems executionItem = null;
                if (!AppMethods.checkNull(execution_id).isEmpty()) {
                    //execution id found
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(execution_id);
                } else {
                    //execution id not found
                    executionItem = scanningMethods.createTempExecutionItem("PRCd");
                }
                // An item with this exact id skips every RECEIVING field check, so the method
                // returns false without looking at the value.
                if (executionItem.getId().equals("00000000")) {
                    //if execution item is not found
                    //no need to block
                    return false;
                }
                if (FieldName.equals("QUANTITY")) {
                    // Although named orderQty, this holds the header's excess quantity tolerance
                    // as a whole-number percentage.
                    int orderQty = executionHeader.getExcessQtyTollerance();
                    int actQty = AppMethods.ParseInteger(executionItem.getQty());
                    int receivedQty = AppMethods.ParseInteger(FieldValue);
                    // Total already scanned under this parent for the item's product code and id.
                    // The limits below apply to what is still open, not to the full planned
                    // quantity.
                    int scannedQty = appDatabase.productScannedDao()
                            .getQtyForProductWithExecutionItem_id(
                                    this.Parent_id,
                                    executionItem.getPRCd(),
                                    executionItem.getId());
                    // Integer arithmetic truncates the tolerance. With actQty 10 and tolerance 15,
                    // 10 * 15 / 100 = 1, so maxQuantity is 11. With tolerance 5, 50 / 100 = 0 and
                    // maxQuantity stays 10.
                    int maxQuantity = actQty + (actQty * orderQty / 100);

                    Log.d(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
                    Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                    Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                    Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                    Log.d(Helper.TAG, "ExcessQtyTollerance  " + orderQty);
                    Log.d(Helper.TAG, "MaxQty QUANTITY " + maxQuantity);

                    // A value that parses to zero is rejected before any limit check, so zero can
                    // never pass as an entry within limits.
                    if (receivedQty == 0) {
                        String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                + getResources().getString(R.string.invalid_input);
                        AppAlerts.AlertMessage(context, errorMessage);
                        if (isEdittext) {
                            scanningMethods.requestFocus(editText);
                        }
                        return true;
                    }
                    // With no tolerance the open quantity is a hard cap. With actQty 10 and
                    // scannedQty 4, up to 6 is accepted and 7 is rejected.
                    if (orderQty == 0) {
                        if (receivedQty > (actQty - scannedQty)) {

                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    } else if (orderQty > 0) {
                        // With a positive tolerance there are two tiers. Above the open planned
                        // quantity but within maxQuantity only warns; above maxQuantity blocks. A
                        // negative tolerance matches neither branch, so then only the zero check
                        // applies.
                        if ((AppMethods.ParseInteger(FieldValue) > (actQty - scannedQty))) {
                            // Hard cap including tolerance. With actQty 10, tolerance 15
                            // (maxQuantity 11) and scannedQty 3: entering 8 passes this check
                            // because 8 is not above 11 - 3 = 8, while 9 is blocked.
                            if (AppMethods.ParseInteger(FieldValue) > (maxQuantity - scannedQty)) {
                                String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                        + getResources().getString(
                                        R.string.can_not_be_more_than_PQ);
                                AppAlerts.AlertMessage(context, errorMessage);
                                if (isEdittext) {
                                    scanningMethods.requestFocus(editText);
                                }
                                return true;
                            }
                            // This alert has no return after it, so the method carries on to the
                            // final return false. The input is accepted even though the warning
                            // was shown.
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_exceeding_tol_limit);
                            AppAlerts.AlertMessage(context, errorMessage);
                        }
                    }
                } else if (FieldName.equals("BATCHNO")) {
                    // Batch number is mandatory only when the item's batch-control flag is set.
                    // Otherwise an empty value is accepted, and a non-empty value is never checked
                    // further.
                    if (executionItem.getBCtlRq()) {
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else if (FieldName.equals("SERIALNO")) {
                    // Same rule for serial numbers, driven by the item's serial-required flag.
                    // Only emptiness is checked, not the format or whether the number was already
                    // used.
                    if (executionItem.getSrNoRq()) {
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else if (FieldName.equals("MFGDATE")) {
                    // The manufacturing date must be present only when the item's flag for it is
                    // set. The text is not parsed or range-checked here.
                    if (executionItem.getBCtlMfDtRq()) {
                        //check empty
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else if (FieldName.equals("EXPDATE")) {
                    // The expiry date follows the same presence-only rule, governed by its own
                    // flag on the item.
                    if (executionItem.getBCtlExDtRq()) {
                        //check empty
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                }

                // Reaching this break means the RECEIVING field passed, or its field name matched
                // none of the checks above, so it ends at the valid return.
                break;
            // No checks are made for cycle counts. Every field is accepted after logging.
            case "CYCLE COUNT":
                Log.d(Helper.TAG, "CYCLE COUNT VALIDATION");

                break;
            case "PICKING MOVEMENT":
                Log.d(Helper.TAG, "PICKING MOVEMENT VALIDATION");


                // This resolver also receives the header's AllowOverrideSuggestPick flag, so which
                // item is matched can depend on whether the suggested pick may be overridden.
                String executionItemId = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id,
                        executionHeader.getAllowOverrideSuggestPick());
                // Unlike RECEIVING, a missing item id here blocks the field. The else branch below
                // alerts and returns true.
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    //if execution item is found then check accepted and received quantity
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao().getExecutionItemById(
                            executionItemId);
                    // Picking movement has no tolerance. The entry may not be zero or exceed
                    // actQty minus scannedQty. With actQty 5 and scannedQty 5, any positive entry
                    // is rejected.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(
                                        this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        // Zero is rejected first, then anything over the open quantity, and both
                        // paths refocus an edit text. A value in between falls out of the branch
                        // as valid.
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    } else if (FieldName.equals("FROMLOCATION")) {
                        // The item's planned source location is compared only when the header does
                        // not allow location overrides. With the override on, any from-location is
                        // accepted.
                        String fromLocation = executionItem1.getFrLoc();
                        //override flag is false from to location is matched aganist execution data
                        if (!executionHeader.getAllowOverrideLocation()) {
                            // Both sides are upper-cased, so the match ignores case. The entered
                            // value is trimmed once more, which leaves the already trimmed text
                            // unchanged.
                            if (!fromLocation.toUpperCase().equals(
                                    FieldValue.trim().toUpperCase())) {
                                //if input value is invalid
                                //then show the error
                                String errorMessage = scanFieldSetting.getFieldLabel() + " : " + FieldValue + " "
                                        + getResources().getString(R.string.is_not_valid_location_to_pick) + " "
                                        + executionHeader.getActFunc();

                                AppAlerts.AlertMessage(context, errorMessage);
                                if (isEdittext) {
                                    scanningMethods.requestFocus(editText);
                                }
                                return true;

                            }

                        }
                    } else if (FieldName.equalsIgnoreCase("ToPackageId")) {
                        // Looks up the client feature row stored under this code. Its client
                        // values decide which clients get the partial child pallet confirmation.
                        ClientFeature clientFeature = appDatabase.clientFeatureDao()
                                .getReasonCodeByCode(
                                        "HasPartialChildPalletAlert"
                                );
                        String clientId = executionItem1 != null ? executionItem1.getClientId() : null;
                        // The prompt applies only when the item has a non-empty client id and the
                        // feature row and its client values exist and contain that id. A missing
                        // feature row disables the prompt instead of failing.
                        boolean isClientPresent = clientId != null && !clientId.isEmpty()
                                && clientFeature != null && clientFeature.getClientValues() != null
                                && clientFeature.getClientValues().contains(clientId);

                        String toPackageId = executionItem1.getToPkgId();

                        Log.i("", "FieldValue ===> " + FieldValue + "toPkgId ====> "
                                + toPackageId);

                        // For a listed client, a package id that differs from the item's planned
                        // ToPkgId triggers the confirmation. The comparison ignores case, and a
                        // matching id passes silently.
                        if (isClientPresent && !FieldValue.equalsIgnoreCase(toPackageId)) {
                            String message = getResources().getString(
                                    R.string.partial_child_pallet_alert
                            );
                            // This listener calls validationPerActivity, so validation continues
                            // only from the dialog callback, after the method has already
                            // returned.
                            View.OnClickListener yesListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    validationPerActivity();
                                }
                            };
                            // This empty listener only lets the dialog close, leaving the field
                            // blocked.
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            };
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, noListener,
                                    yesListener);
                            // The method returns true straight away without waiting for the
                            // dialog, so the caller treats the field as invalid until the callback
                            // runs.
                            return true;

                        }
                    }
                } else {
                    //if execution item not found
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    // No focus change here, because no single field is to blame when the item
                    // cannot be resolved.
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
            case "PICKING":
                Log.d(Helper.TAG, "PICKING VALIDATION");
                // Picking uses its own resolver without the override flag. Only the quantity field
                // is checked in this branch, and any other field of a resolved item is accepted.
                String execution_id1 = scanningMethods.getExactExecutionItemIDForPICKING(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                // A picking field for which no item can be resolved is always blocked, whatever
                // field is being validated.
                if (!AppMethods.checkNull(execution_id1).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id1);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(
                                        this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        // Same two-step quantity rule as picking movement: zero is invalid, and
                        // the entry may not exceed the planned quantity left after earlier scans.
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
            case "PUTAWAY MOVEMENT":
                Log.d(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");
                // PUTAWAY MOVEMENT resolves its item through the same PUTAWAY resolver as the
                // PUTAWAY case below, so both match items the same way.
                String execution_id2 = scanningMethods.getExactExecutionItemIDForPUTAWAY(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id2).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id2);
                    // With actQty 12 and scannedQty 10, an entry of 2 passes and 3 is rejected as
                    // more than the planned quantity.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
            case "PUTAWAY":
                Log.d(Helper.TAG, "PUTAWAY VALIDATION");
                // The plain PUTAWAY branch repeats the putaway movement checks exactly: the item
                // must resolve, and its quantity must be positive and within what is still open.
                String execution_id3 = scanningMethods.getExactExecutionItemIDForPUTAWAY(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id3).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id3);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;

            case "PACKAGING":
                Log.d(Helper.TAG, "PACKAGING VALIDATION");
                // Packaging resolves its item through its own resolver. An unresolved item blocks
                // the field, and only the quantity field is range-checked.
                String execution_id4 = scanningMethods.getExactExecutionItemIDForPACKAGING(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id4).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(
                                    execution_id4);
                    // The open quantity is planned minus already scanned for this parent and item,
                    // so a partly packed item accepts only the remainder.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }

                break;

            case "DISPATCH":
                Log.d(Helper.TAG, "DISPATCH VALIDATION");
                // Dispatch follows the same pattern with its own resolver. A missing item blocks,
                // and quantity must be positive and no more than what is still open.
                String execution_id5 = scanningMethods.getExactExecutionItemIDForDISPATCH(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id5).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id5);
                    // With actQty 8 and scannedQty 0, entries from 1 to 8 pass, and both 0 and 9
                    // are rejected with an alert.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
        }
        // Reached whenever no branch returned early, including after the tolerance warning in
        // RECEIVING, so false here means the field is accepted.
        Log.d(Helper.TAG, "---------Valid Data----------");
        return false;
    }

    /*
     * Lets the user leave a warehouse task edit screen. On confirmation, the in-memory snapshot of the
     * task is written back through the database DAOs, and after a short delay the task is removed from
     * the queue. The snapshot covers the task, header, line item, scanned items, damage images and
     * validation data. A photo grid in the field view at PHOTO_FIELD_INDEX is kept in step with
     * imageFileList by rebuilding every thumbnail on each add or delete, so each delete action carries
     * its current list position. Saved damage images can be replayed into the grid, and the focused
     * text-type field can be cleared.
     */
    /*
     * This file is one section of the WHUpdateTaskScreen class. It covers the
     * exit dialog, writing the saved task data back to the database, and managing
     * the photo grid: adding, deleting, clearing and restoring images, and clearing
     * the text of a selected field.
     *
     * Members used here but declared elsewhere in the class:
     *   private void UpdateProductScanned()
     *   private void deleteTaskFromQueue()
     */

    /**
     * Shows a confirmation dialog that touching outside cannot close; only the button carrying the
     * yes label runs restoreData, and the other just dismisses the dialog.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView subTitleView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView titleView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView cancelView = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView okView = (TextView) alertDialog.findViewById(R.id.text_ok);
        titleView.setText(getResources().getString(R.string.alert_title));
        subTitleView.setText(getResources().getString(R.string.close_edit_screen));
        // The cancel view gets the yes label and the ok view the no label, so the listeners below
        // follow the labels, not the view ids.
        cancelView.setText(getResources().getString(R.string.yes));
        okView.setText(getResources().getString(R.string.no));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreData();
                alertDialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Writes every snapshot record back through its DAO and then calls UpdateProductScanned, all
     * on the calling thread while the progress dialog is showing.
     */
    private void restoreData() {
        progressDialog.show();
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(scannedItems);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);
        appDatabase.validationDataDao().insert(scannedValidationData);

        UpdateProductScanned();

        // The 1500 ms delay keeps the progress dialog up before it is dismissed and the task is
        // taken off the queue; the Runnable runs on the looper of the thread that created the
        // Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        }, 1500);
    }

    private void closeEditScreenAndLaunchScanTaskScreen() {
        deleteTaskFromQueue();
    }

    /**
     * Inserts the photo at imageCurrentIndex, then redraws every thumbnail from imageFileList so
     * the grid always mirrors the list. With two photos and imageCurrentIndex 2, the new photo
     * goes to position 2, the counter becomes 3, and three thumbnails are drawn with delete
     * indices 0, 1 and 2.
     */
    private void addImage(ImageFile imageFile) {
        if (PHOTO_FIELD_INDEX != -1) {
            GridLayout photoLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            // Clearing first also drops any placeholder views that setDefaultImage added.
            photoLayout.removeAllViews();
            imageFileList.add(imageCurrentIndex, imageFile);
            imageCurrentIndex++;
            int indexTemp = 0;
            for (final ImageFile i : imageFileList) {
                final View myView = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(4, 4, 4, 18);
                myView.setLayoutParams(lp);

                ImageView myImageView = myView.findViewById(R.id.imageView);
                myImageView.setImageBitmap(i.getBitmap());
                // Copy of the loop position for the listener, which needs an effectively final
                // value matching the thumbnail's place in imageFileList.
                final int index = indexTemp;
                myImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteImage(index);
                            }
                        });
                    }
                });
                photoLayout.addView(myView);
                indexTemp++;
            }
            Toast.makeText(context, R.string.image_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the photo at the given position and rebuilds the grid as addImage does, so every
     * remaining thumbnail gets a fresh index. Without the rebuild, thumbnails after the removed
     * one would delete the wrong photo. Deleting index 1 of three photos leaves two thumbnails
     * bound to 0 and 1.
     */
    private void deleteImage(int indexTemp) {
        imageFileList.remove(indexTemp);
        imageCurrentIndex--;
        GridLayout photoLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
        photoLayout.removeAllViews();
        int index = 0;
        for (final ImageFile i : imageFileList) {
            final View myView = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(4, 4, 4, 18);
            myView.setLayoutParams(lp);

            ImageView myImageView = myView.findViewById(R.id.imageView);
            myImageView.setImageBitmap(i.getBitmap());
            final int finalIndex = index;
            myImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(finalIndex);
                        }
                    });
                }
            });
            photoLayout.addView(myView);
            index++;
        }
        // With no photos left, three placeholder thumbnails fill the grid.
        if (imageFileList.isEmpty())
            setDefaultImage(photoLayout);
        Toast.makeText(context, R.string.image_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties the list and the grid and resets the insertion point; unlike deleteImage, it adds no
     * placeholders and shows no toast.
     */
    private void clearImages() {
        if (PHOTO_FIELD_INDEX != -1) {
            imageCurrentIndex = 0;
            imageFileList.clear();
            GridLayout photoLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            photoLayout.removeAllViews();
        }
    }

    /**
     * Adds three empty dynamic_image views that share one layout params object, with the same
     * margins as real thumbnails.
     */
    private void setDefaultImage(GridLayout photoLayout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(4, 4, 4, 18);

        final View view1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view1.setLayoutParams(lp);

        final View view2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view2.setLayoutParams(lp);

        final View view3 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view3.setLayoutParams(lp);
        photoLayout.addView(view1);
        photoLayout.addView(view2);
        photoLayout.addView(view3);
    }

    /**
     * Loads each saved damage image path through imageUtil and passes it to addImage. Each entry
     * therefore triggers a full grid rebuild and its own image-added toast, and photos go in list
     * order from the current insertion point.
     */
    private void setSavedImages() {
        if (damageImageModelsList.isEmpty())
            return;

        for (DamageImageModels damageImageModels : damageImageModelsList) {
            ImageFile imageFile = imageUtil.getImageFileFromPath(damageImageModels.getFilePath());
            addImage(imageFile);
        }
    }

    /**
     * Walks views alongside scanFieldSettingsList and acts only on the first Text, CUSTOMGROUP or
     * Number field that has focus. If that field is empty it shows an already-empty toast;
     * otherwise it clears the text and shows a cleared toast, and either way it returns at once.
     * If no such field has focus, nothing changes.
     */
    private void clearSelectedField() {
        int index = 0;
        for (View v : views) {
            String controlType = scanFieldSettingsList.get(index).getControlType();
            String clearFieldText = (getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(index).getFieldLabel());
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) v.findViewById(R.id.field_value);
                String getLastItem = editText.getText().toString();
                boolean hasFocus = editText.hasFocus();
                if (hasFocus && getLastItem.isEmpty()) {
                    String alreadyEmptyText = (scanFieldSettingsList.get(index).getFieldLabel() +
                            " " + getResources().getString(R.string.already_empty));
                    Toast.makeText(context, alreadyEmptyText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (hasFocus) {
                    editText.setText("");
                    Toast.makeText(context, clearFieldText, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Advances for every view, including those with other control types, so the position
            // stays aligned with the settings list.
            index++;
        }
    }

    /*
     * Shows the stored values of one execution item in a screen of field views built from scan field
     * settings, and clears up the task's queue entry when leaving. The settings list and the views
     * list are parallel by position. isDirected walks the settings twice: first to build a SELECT over
     * the visible fields' column names, then to read the returned row column by column into the
     * matching views. When the execution item has no row, the same fields are cleared and, where the
     * settings allow, filled with default values. deleteTaskFromQueue removes or resets the queue
     * entry for the current parent and user, then closes the activity.
     */

    /**
     * Fills the field views from the execution item row named by saveTask, or resets them to
     * defaults when no row exists. It builds the column list, runs the query, then replays the
     * same field selection to map each cursor column back to its view.
     */
    public void isDirected() {
        Log.e(Helper.TAG, "\n isDirected  \n");
        String fieldToFetch;
        StringBuilder fieldsQueryBuilder = new StringBuilder();
        List<Integer> fieldIndex = new ArrayList<>();

        // Fields typed HIDDEN or DESCRIPTION, or with no column name, are skipped. The second loop
        // applies the same test, so the columns of the cursor stay in step with the settings.
        for (ScanFieldSettings s : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(s);
            String smallName = AppMethods.checkNull(s.getSmallName());
            if (s.getFieldType().toUpperCase().equals("HIDDEN") || smallName.isEmpty() || s.getFieldType().toUpperCase().equals("DESCRIPTION"))
                continue;

            // Lookup fields join the query only for the six field names listed, while plain value
            // fields always join. fieldIndex records the position of each joined setting for use
            // by the default-value path.
            switch (s.getControlType()) {
                case "MasterLookup":
                case "UOM":
                    fieldToFetch = s.getFieldName();
                    switch (fieldToFetch) {
                        case "PackageType":
                        case "QuantityUOM":
                        case "WeightUOM":
                        case "VolumeUOM":
                        case "DamageReasonCode":
                        case "HoldReasonCode":
                            // The separator goes only between names, so columns A and B give "A ,
                            // B".
                            if (!fieldsQueryBuilder.toString().isEmpty()) {
                                fieldsQueryBuilder.append(" , ");
                            }
                            fieldsQueryBuilder.append(smallName);
                            fieldIndex.add(index);
                            break;
                    }
                    break;
                case "Number":
                case "Text":
                case "CUSTOMCHILD":
                case "CUSTOMGROUP":
                    if (!fieldsQueryBuilder.toString().isEmpty()) {
                        fieldsQueryBuilder.append(" , ");
                    }
                    fieldsQueryBuilder.append(smallName);
                    fieldIndex.add(index);
                    break;
            }
        }
        // PRCd and Id come after the chosen columns, so with n chosen fields they sit at cursor
        // positions n and n+1. The quantity branch reads them at fieldIndex.size() and
        // fieldIndex.size() + 1.
        String executionQuery = "SELECT " + fieldsQueryBuilder + " , PRCd , Id FROM ExecutionItems where id = ?;";
        Log.e(Helper.TAG, executionQuery);
        // With no chosen columns the text would begin "SELECT  , PRCd", so it is only logged and
        // never run, and the views keep their current content.
        if (fieldsQueryBuilder.length() == 0) {
            return;
        }

        Cursor executionItemCursor = null;
        try {
            // The execution item id fills the single ? placeholder. A failure is caught here and
            // only recorded, so the null check below is what stops the method.
            executionItemCursor = appDatabase.query(executionQuery, new String[]{saveTask.getExecutionItem_id()});
        } catch (SQLException e) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            Log.e(Helper.TAG, STACKTRACE);
        }
        // A failed query leaves the cursor null. The alert carries the stored stack trace, and its
        // click handler finishes the activity, so the screen is never left showing unfilled
        // fields.
        if (executionItemCursor == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            String message = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context, message, onClickListener, "HHT : App Parsing Error Logs", STACKTRACE);
            return;
        }

        // If execution items have contents stored in column which is added to querystring to fetch,
        // otherwise refresh all the views
        if (executionItemCursor.moveToFirst()) {
            // 0 index based value is fetched in below lines of code
            int cursorIndex = 0;
            Log.d(Helper.DebugTAG, "cursorIndex" + cursorIndex);
            Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
            // This pass must make the same skip and case choices as the first loop, because
            // cursorIndex moves forward once per matched field and columns are read strictly in
            // order.
            for (ScanFieldSettings s : scanFieldSettingsList) {
                String smallName = AppMethods.checkNull(s.getSmallName());
                View view = views.get(scanFieldSettingsList.indexOf(s));
                if (s.getFieldType().toUpperCase().equals("HIDDEN") || smallName.isEmpty() || s.getFieldType().toUpperCase().equals("DESCRIPTION"))
                    continue;
                if (!fieldIndex.contains(scanFieldSettingsList.indexOf(s)))
                    continue;

                switch (s.getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        // The column holds the stored form of the value. When a master entry
                        // matches, it is replaced by that entry's display text.
                        String value1 = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
                        if (!value1.isEmpty()) {
                            Spinner dropDown1 = view.findViewById(R.id.field_dropdown);
                            List<String> list1 = new ArrayList<>();
                            int pos1 = 0;
                            // Each branch fills the spinner with display texts. pos1 stays 0, the
                            // first entry, when nothing matches. PackageType matches on code,
                            // QuantityUOM on text, the other UOMs on value, and reason codes on
                            // id. If several entries match, the last one wins.
                            switch (s.getFieldName()) {
                                case "PackageType":
                                    // For example, a stored code matching the third package entry
                                    // gives pos1 = 2 and puts that entry's text in the hint.
                                    List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                                    for (PackageQuantityUOM qua : packageQuantityUOMList) {
                                        list1.add(qua.getText());
                                        if (qua.getCode().equals(value1)) {
                                            pos1 = packageQuantityUOMList.indexOf(qua);
                                            value1 = qua.getText();
                                        }
                                    }
                                    break;
                                case "QuantityUOM":
                                case "DimensionUOM":
                                case "WeightUOM":
                                case "VolumeUOM":
                                    List<UOM> uOMList;
                                    if (s.getFieldName().equals("QuantityUOM")) {
                                        uOMList = appDatabase.uOMDao().getAll();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    } else if (s.getFieldName().equals("DimensionUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllLengthUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getValue().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    } else if (s.getFieldName().equals("WeightUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllWeightUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getValue().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    } else if (s.getFieldName().equals("VolumeUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllVolumeUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getValue().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    }
                                    break;
                                case "DamageReasonCode":
                                    List<ReasonInfo> damageReasonCodeList = appDatabase.reasonInfoDao().getAll();

                                    for (ReasonInfo damRes : damageReasonCodeList) {
                                        list1.add(damRes.getReasonCode());
                                        if (damRes.getId().equals(value1)) {
                                            pos1 = damageReasonCodeList.indexOf(damRes);
                                            value1 = damRes.getReasonCode();
                                        }
                                    }
                                    break;
                                case "HoldReasonCode":
                                    List<ReasonInfo> holdReasonCodeList = appDatabase.reasonInfoDao().getAllOnHold();
                                    Log.e(Helper.TAG, "---->HoldReasonCode : " + holdReasonCodeList.size());

                                    for (ReasonInfo hold : holdReasonCodeList) {
                                        list1.add(hold.getReasonCode());
                                        if (hold.getId().equals(value1)) {
                                            pos1 = holdReasonCodeList.indexOf(hold);
                                            value1 = hold.getReasonCode();
                                        }
                                    }
                                    break;
                            }
                            // The adapter is rebuilt on every call, so the choices always reflect
                            // the current master tables.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                    R.layout.spinner_item, list1);
                            dropDown1.setAdapter(adapter);
                            dropDown1.setSelection(pos1);
                        }
                        // The hint shows the translated text, or the raw stored value when no
                        // master entry matched.
                        TextView lookupHint = (TextView) view.findViewById(R.id.field_hint);
                        lookupHint.setText(AppMethods.checkNull(value1));
                        // every selected column advances the cursor, filled or not
                        cursorIndex++;
                        break;
                    case "Number":
                    case "Text":
                    case "CUSTOMCHILD":
                    case "CUSTOMGROUP":
                        String value2 = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
                        if (!value2.isEmpty()) {
                            // For QUANTITY the hint shows the remaining quantity over the actual
                            // quantity. Remaining is the stored quantity minus what was already
                            // scanned for this product and execution item, floored at zero. Stored
                            // 10, scanned 4 and ActQty 12 give "6/12"; scanned 15 gives "0/12".
                            if (s.getFieldName().toUpperCase().equals("QUANTITY")) {
                                String PRCd = executionItemCursor.getString(fieldIndex.size());
                                String executionItemId = executionItemCursor.getString(fieldIndex.size() + 1);
                                // The item is loaded again, by the Id column of the row, only to
                                // read its actual quantity for the right side of the fraction.
                                ExecutionItems executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                                // The scanned total is limited to this parent, the row's PRCd and
                                // the execution item, so scans of other items do not reduce the
                                // remaining count.
                                int ruleQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, PRCd, executionItemId);
                                ruleQuantity = AppMethods.ParseInteger(value2) - ruleQuantity;
                                if (ruleQuantity < 0) {
                                    ruleQuantity = 0;
                                }
                                value2 = String.valueOf(ruleQuantity) + "/" + AppMethods.ParseInteger(executionItems.getActQty());

                            }
                            TextView field_hint = (TextView) view.findViewById(R.id.field_hint);
                            field_hint.setText(AppMethods.checkNull(value2));
                        }
                        // The column is consumed even when it is empty, keeping later fields
                        // aligned with their columns.
                        cursorIndex++;
                        break;
                }
            }
        } else {
            // No row exists for the id, so every queried field is reset. Each hint is cleared, and
            // defaults are applied only where the setting asks for them.
            for (Integer i : fieldIndex) {
                View view = views.get(i);
                TextView field_hint = (TextView) view.findViewById(R.id.field_hint);
                field_hint.setText("");

                String defaultValue = scanFieldSettingsList.get(i).getDefaultValue();

                switch (scanFieldSettingsList.get(i).getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        // A spinner is rebuilt only when auto-populate is on and a default exists.
                        // Otherwise the dropdown keeps its current adapter and selection.
                        if (scanFieldSettingsList.get(i).getAutoPopulate() && !AppMethods.checkNull(defaultValue).isEmpty()) {

                            Spinner dropDown1 = view.findViewById(R.id.field_dropdown);
                            List<String> list1 = new ArrayList<>();
                            int pos1 = 0;
                            // Unlike the stored-value path, defaults are matched against display
                            // text, except VolumeUOM, which matches on code. An unmatched default
                            // leaves the first entry selected.
                            switch (scanFieldSettingsList.get(i).getFieldName()) {
                                case "PackageType":
                                    List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                                    for (PackageQuantityUOM qua : packageQuantityUOMList) {
                                        list1.add(qua.getText());
                                        if (qua.getText().equals(defaultValue)) {
                                            pos1 = packageQuantityUOMList.indexOf(qua);
                                        }
                                    }
                                    break;
                                case "QuantityUOM":
                                case "DimensionUOM":
                                case "WeightUOM":
                                case "VolumeUOM":
                                    List<UOM> uOMList;
                                    if (scanFieldSettingsList.get(i).getFieldName().equals("QuantityUOM")) {
                                        uOMList = appDatabase.uOMDao().getAll();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    } else if (scanFieldSettingsList.get(i).getFieldName().equals("DimensionUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllLengthUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    } else if (scanFieldSettingsList.get(i).getFieldName().equals("WeightUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllWeightUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    } else if (scanFieldSettingsList.get(i).getFieldName().equals("VolumeUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllVolumeUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getCode().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    }
                                    break;
                                case "DamageReasonCode":
                                    List<ReasonInfo> damageReasonCodeList = appDatabase.reasonInfoDao().getAll();
                                    for (ReasonInfo damRes : damageReasonCodeList) {
                                        list1.add(damRes.getReasonCode());
                                        if (damRes.getReasonCode().equals(defaultValue)) {
                                            pos1 = damageReasonCodeList.indexOf(damRes);
                                        }
                                    }
                                    break;
                                case "HoldReasonCode":
                                    List<ReasonInfo> holdReasonCodeList = appDatabase.reasonInfoDao().getAllOnHold();
                                    Log.e(Helper.TAG, "---->HoldReasonCode : " + holdReasonCodeList.size());
                                    for (ReasonInfo hold : holdReasonCodeList) {
                                        list1.add(hold.getReasonCode());
                                        if (hold.getReasonCode().equals(defaultValue)) {
                                            pos1 = holdReasonCodeList.indexOf(hold);
                                        }
                                    }
                                    break;
                                default:
                                    list1.add("Option 1 ");
                                    list1.add("Option 2 ");
                                    list1.add("Option 3 ");
                                    break;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                    R.layout.spinner_item, list1);
                            dropDown1.setAdapter(adapter);
                            dropDown1.setSelection(pos1);

                        }
                        break;
                    case "Number":
                    case "Text":
                    case "CUSTOMGROUP":
                        // Plain fields take the default directly as the text of their field_value
                        // box. Here the default is not passed through checkNull before the isEmpty
                        // test.
                        if (scanFieldSettingsList.get(i).getAutoPopulate() && !defaultValue.isEmpty()) {
                            TextView field_value = (EditText) view.findViewById(R.id.field_value);
                            field_value.setText(AppMethods.checkNull(defaultValue));
                        }
                        break;
                    case "CUSTOMCHILD":
                        // CUSTOMCHILD writes the default the same way, but its field_value view is
                        // only treated as a TextView.
                        if (scanFieldSettingsList.get(i).getAutoPopulate() && !defaultValue.isEmpty()) {
                            TextView field_value = (TextView) view.findViewById(R.id.field_value);
                            field_value.setText(AppMethods.checkNull(defaultValue));
                        }
                        break;
                }
            }
        }
        executionItemCursor.close();
    }

    /**
     * Settles the queue entry for this parent and user once the screen is left, then finishes the
     * activity in every case.
     */
    private void deleteTaskFromQueue() {
        // The number of saved scanned tasks decides the outcome: none left removes the queue
        // entry, any left keeps it.
        List<SaveTask> saveTasksListDB = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);

        // deletes the task, or resets it when scanned tasks remain
        scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id, User_id);
        if (scannedDataQueueTask != null) {
            if (saveTasksListDB.isEmpty()) {
                // With no scanned tasks remaining, the whole queue entry is dropped by its id.
                appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueueTask.getId());
            } else {
                // A kept entry gets its quantity recomputed as the validation total for the
                // parent, and its status set back to "In Queue", so it can be processed again.
                String quantity = String.valueOf(appDatabase.validationDataDao().sumQty(Parent_id));
                appDatabase.scannedDataQueueDao().resetTask(scannedDataQueueTask.getId(), quantity, "In Queue");
            }
        }
        // Runs after the database work whether or not a queue entry was found.
        finish();
    }
}
