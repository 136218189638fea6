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

/**
 * Holds all screen state in plain fields, so the order in which onCreate runs its setup calls
 * decides which fields are ready when each later step reads them.
 */
public class WHScanningScreen extends AppCompatActivity {

    /**
     * Resolved at runtime from the concrete class, so a subclass would log under its own simple
     * name.
     */
    String TAG = getClass().getSimpleName();
    public CustomItemClickListener listener;
    String BaseURL, Parent_id, STACKTRACE, User_id;
    Context context;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    boolean softAlert = false;
    String softAlertFiledToIngnore="";

    AppDatabase appDatabase;
    ScannedDataQueue scannedDataQueueTask;


    // local values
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
    Button save_button, next_button, skip_button, next_header_button, optional_save_button;

    ImageView prev_image_button, next_image_button, keyboard_image_button, camera_image_button, clear_field_image_button;

    WHTask whTask;
    ExecutionHeader executionHeader;
    ScanningConfiguration scanningConfiguration;
    ScanningMethods scanningMethods;
    /**
     * One inflated view per scan field, kept in the same order as scanFieldSettingsList;
     * onActivityResult reads the i-th settings entry to learn the control type of the i-th view.
     */
    final List<View> views = new ArrayList<>();

    // MENU
    MenuItem view_task, save, save_in_queue, confirm, confirm_in_queue;

    String ScanningConfiguration_id = "";
    String state = "fixed";
    String sc_type = "111";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    List<SaveTask> saveTaskList = new ArrayList<>();
    /**
     * Set by checkIfTaskInScannedDataQueue to whether a queue row exists for this Parent_id and
     * User_id.
     */
    boolean taskInQueue = false;

    String directExecutionItemId;
    boolean searchingFlag = false;
    String searchValue = "";

    // view control
    boolean keyboard = false;
    boolean fixed_header_saved = false;
    boolean allocated = false;

    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    int scannedCount = 0;
    int completeCount = 0;
    final int bottom_margin = 18;


    // images
    ImageUtil imageUtil;
    int imageCurrentIndex = 0;
    List<ImageFile> imageFileList = new ArrayList<>();
    int MAX_IMAGE_LIMIT = 3;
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
    boolean DEVELOPER_OPTION = false;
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
            if (requestCode == 1 || requestCode == 2) {
                // ImageUtil turns the result of request code 1 or 2 into an ImageFile, which is
                // then passed to addImage.
                ImageFile imageFile = imageUtil.getImageFile(requestCode, data);
                addImage(imageFile);
            } else if (requestCode == 3) {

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
}
