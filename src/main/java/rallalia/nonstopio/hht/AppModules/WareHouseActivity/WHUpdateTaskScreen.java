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
    String TAG = this.getClass().getSimpleName();
    EditText editTextAfterLc = null;
    Toolbar toolbar;
    Context context;
    AppDatabase appDatabase;
    ProductScanned savedProductScanned;
    ScanningConfiguration scanningConfiguration;
    /**
     * Field settings for the current scanning configuration; position i here describes the same
     * field as position i in views, and every loop below walks the two lists with one shared
     * index.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    final List<View> views = new ArrayList<>();
    /**
     * Filled from whTask.getSCId() in renderScanningConfiguration and used as the lookup key for
     * the configuration row.
     */
    String ScanningConfiguration_id = "";
    String ProductCode = "";
    String Quantity = "";
    /**
     * Names the visible panel; the navigation handlers compare it with "Optional" and "Detail" and
     * assign "Fixed", "Detail" or "Optional".
     */
    String state = "fixed";
    /**
     * Three-character layout code, set through setScanningConfigurationType before any panel is
     * chosen; the switches here handle "111", "110", "011" and "010", and any other value leaves
     * visibility unchanged.
     */
    String sc_type = "111";
    String BaseURL;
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
    boolean allocated = false;
    TextView subHeadingText;
    String STACKTRACE;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    /**
     * Field counts per section from the scanning configuration; if all three are zero, no fields
     * are rendered.
     */
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    RecyclerView recycler_scanned_view;
    LinearLayout scanned_empty_view;
    TableLayout table_completed_view_header;
    public CustomItemClickListener listener;
    List<Items> scannedItems;
    ScannedDataQueue scannedDataQueueTask;
    ValidationData scannedValidationData;
    WHTask whTask;
    SaveHeader saveHeader;
    SaveTask saveTask;
    LineItemDetails lineItemDetails;
    LinearLayout fixed_header_layout,details_layout,optional_layout;
    Button save_button,update_button,delete_button,optional_save_button;
    ImageView prev_image_button,next_image_button,keyboard_image_button,camera_image_button,clear_field_image_button;
    ExecutionHeader executionHeader;
    final int bottom_margin = 18;

    //IMAGES ATTACHED TO THE TASK
    int imageCurrentIndex=0;
    List<ImageFile> imageFileList = new ArrayList<>();
    List<DamageImageModels> damageImageModelsList;
    /**
     * Highest number of images per task unless changed elsewhere.
     */
    int MAX_IMAGE_LIMIT=3;    //Default LIMIT
    ImageUtil imageUtil;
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
                case 1:
                case 2:
                    ImageFile imageFile = imageUtil.getImageFile(requestCode, imageReturnedIntent);
                    addImage(imageFile);
                    break;
                // Code 3 is the scanner screen started by the camera button; its result carries
                // the text under the extra "scanValue".
                case 3:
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
                startActivityForResult(intent, 3);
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
    ScanningMethods scanningMethods;

}
