/*
 * An Android screen for scanning e-commerce items. onCreate runs its setup in a fixed order.
 * initRID binds the views. initCommonControls sets up the toolbar, preferences, database and
 * progress dialog. initOnClickListener and initActivity follow. Data saved earlier for this parent
 * and user is then deleted, and the scanning configuration is rendered. The Volley listeners
 * declared as fields share the progress dialog and context with the rest of the activity, so they
 * only work after initCommonControls has run.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ScannedDataToSave;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the SerialNoDialogFragment callback, so that dialog can report back to this activity.
 * Most screen state lives in the package-private fields below rather than in a separate model.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    //region Member Variables

    String TAG = this.getClass().getSimpleName();
    Context context;
    //region API
    String BaseURL, LiteBaseUrl;
    /**
     * Reads BaseURL, LiteBaseUrl and DEVELOPER_OPTION; stays null until initCommonControls creates
     * it.
     */
    PreferenceHelper mPreferenceHelper = null;
    String STACKTRACE;
    /**
     * Built in initCommonControls from the activity context.
     */
    ScanningMethods scanningMethods;
    ProgressDialog progressDialog;
    //endregion

    ScanningConfiguration scanningConfiguration;
    AppDatabase appDatabase;
    WHTask whTask;

    ScannedDataToSave scannedDataToSave;
    String ScanningConfiguration_id = "";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Held as the literal strings "fixed" and "111"; nothing in this class reads them.
     */
    String state = "fixed";
    String sc_type = "111";
    String User_id, Parent_id;
    ExecutionHeader executionHeader;
    /**
     * Keyed by string, so putting a second header under an existing key replaces the first.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();
    List<SaveTask> saveTaskList = new ArrayList<>();
    List<QcDetails> qcDetailsList = new ArrayList<>();
    int qc_status = 1;
    boolean searchingFlag = false;
    String searchValue = "";

    ///global variables
    Toolbar toolbar;
    public CustomItemClickListener listener, deleteListener;

    Button save_button, next_button, ok_button, reject_button, optional_save_button, next_header_button;
    ImageView Btn_Next_page, Btn_Prev_Page, prev_image_button, next_image_button;
    TextView bottomLabel, topLabel;
    ImageView keyboard_image_button, camera_image_button, clear_field_image_button;
    TextView booking;
    LinearLayout bookingLayout;
    //fixed header layouts
    LinearLayout fixed_header_layout, details_layout, optional_layout, nextBtnLayout, OkRejectBtnLayout, qcListLayout, qcRbtnLayout;
    LinearLayout
            allocated_layout,
            scanned_layout,
            completed_layout;
    LinearLayout
            allocated_button,
            scanned_button,
            completed_button;
    View
            allocated_view,
            scanned_view,
            completed_view;
    TextView
            allocated_text,
            scanned_text,
            completed_text;
    TextView
            allocated_count_text,
            scanned_count_text,
            completed_count_text;
    RecyclerView
            recycler_scanned_view,
            recycler_completed_view, recyclerView_Qc;
    TableLayout table_completed_view_header;
    LinearLayout scanned_empty_view, completed_empty_view;
    EditText search_editText;
    ImageButton search_image_button;
    TextView activityName, subHeadingText;
    EditText hiddenFocus;
    EcomScannedRecyclerViewAdapter ecomScannedRecyclerViewAdapter;
    Boolean isLocOverride = false;

    RadioGroup radioGroupQC;
    RadioButton radioBtnAccept, radioBtnReject;

    /**
     * The paging and state fields from here down hold only their initial values in this class.
     */
    boolean isGroupPicking = false;

    boolean softAlert = false;
    String softAlertFiledToIngnore = "";
    EditText editTextAfterLc = null;
    boolean isSaveConfirmClicked = false;
    /**
     * Starts at 4 but onCreate overwrites it with the execution item count, so 4 only holds until
     * then.
     */
    int pageSize = 4;

    //Pagination
    int currentPage = 0;
    boolean saveFlag = true;
    final List<View> views = new ArrayList<>();
    boolean isNavigationClicked = false;

    MenuItem save, confirm, complete, view_task;
    boolean keyboard = false;
    boolean fixed_header_saved = false;
    boolean allocated = false;

    /**
     * Section counters; all start at zero.
     */
    int fixed_header_count = 0, header_detail_count = 0, option_detail_count = 0, scannedCount = 0, completeCount = 0;
    final int bottom_margin = 18;

    int imageCurrentIndex = 0;
    List<ImageFile> imageFileList = new ArrayList<>();
    ImageUtil imageUtil;
    /**
     * Starts at 3; the image list starts empty.
     */
    int MAX_IMAGE_LIMIT = 3;
    /**
     * Starts at -1, which is not a valid list index.
     */
    int PHOTO_FIELD_INDEX = -1;
    /**
     * Loaded from preferences in initCommonControls, so the false here only lasts until then.
     */
    boolean DEVELOPER_OPTION = false;
    int dev_click_count = 0;

    /**
     * Shared error handler for save requests. It starts from the generic text of
     * AppMethods.GetErrorMessage and lets a server-supplied message replace it.
     */
    Response.ErrorListener saveErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            String message = AppMethods.GetErrorMessage(context, error);
            // Logging is wrapped in its own try so that a failure here cannot stop the dialog from
            // closing or the alert from showing.
            try {
                if (error != null && error.networkResponse != null)
                    LoggerUtil.i(TAG, "SaveAPI API statusCode in Error: " + error.networkResponse.statusCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LoggerUtil.i(TAG, "SaveAPI HHT Customized Error Message ======================>: " + message);
            // Closes the dialog on every error path, before the message is resolved, so the
            // non-cancelable dialog never stays on screen.
            progressDialog.dismiss();
            // In Volley, ClientError extends ServerError, so 4xx responses with a body also take
            // this branch, not just 5xx ones.
            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    // Decodes the raw body with the platform default charset.
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "SaveAPI Server jsonError: ======================>:\n " + jsonError);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        // getString throws when the key is missing or the body is not JSON. For
                        // example, a body of "Internal error" fails to parse, and the generic
                        // message from GetErrorMessage is kept.
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every error type, showing either the server message or the generic one.
            AppAlerts.ShowAlertOnAPIError(context, message);
        }
    };

    /**
     * Passes the raw response string straight to parseProductDetails, which does all the parsing.
     */
    Response.Listener<String> productDetailsSuccessListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            parseProductDetails(response);
        }
    };

    /**
     * Handles failed product lookups. It logs the problem and resets the description and
     * quantity/UOM display, so stale product data is not left after a failed scan.
     */
    Response.ErrorListener productDetailsErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            String message = AppMethods.GetErrorMessage(context, error);
            // Stays 0 unless the error is a ClientError, which Volley raises for 4xx responses. A
            // 500 response therefore logs statusCode 0.
            int statusCode = 0;
            if (error instanceof ClientError)
                statusCode = error.networkResponse.statusCode;
            LoggerUtil.i(TAG, "GetProductDetails API Error: " + message);
            LoggerUtil.i(TAG, "GetProductDetails statusCode: " + statusCode);
            progressDialog.dismiss();
            clearDescriptionAndQuantityUOM();
        }
    };

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters. initRID must fill toolbar before initCommonControls calls
        // setSupportActionBar. initCommonControls must set context and appDatabase before the
        // database calls below.
        super.onCreate(savedInstanceState);
        // Sets the uncaught exception handler for every thread in the process. Each new instance
        // of this activity replaces the handler again.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ecomscanning_screen);
        initRID();
        initCommonControls();
        initOnClickListener();
        initActivity();

        // Clears the old list, which the next line then replaces with the database result.
        saveTaskList.clear();
        // Loads the saved tasks for this parent and user, so that data tied to each task can be
        // deleted.
        saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id, User_id);
        for (SaveTask saveTask : saveTaskList) {
            // Deletes data one task id at a time, so the number of deletions equals the number of
            // saved tasks. With none saved, nothing is deleted.
            deleteScannedData(saveTask.getId());
        }

        // Also drops product scan rows for the parent, so the screen starts with no products
        // scanned for Parent_id.
        appDatabase.productScannedDao().delete(Parent_id);

        // Replaces the default of 4 with the execution item count. With no items this gives 0.
        pageSize = appDatabase.executionItemsDao().count();

        // Runs after the cleanup above, so the configuration is rendered against a database
        // without this parent's earlier scan rows.
        checkIfActivityIsSupported();
        renderScanningConfiguration();
    }

    public void initCommonControls() {
        // Needs toolbar to be non-null, which is why initRID runs before this method.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves the screen through ExitActivity rather than the default
                // finish.
                ExitActivity();
            }
        });

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The field listeners read context when they fire; it is only set from this point on.
        context = this;

        mPreferenceHelper = new PreferenceHelper(this);
        // Both URLs come from preferences at creation, so a change to the stored values applies
        // only on the next launch.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);

        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(this);
        // Set to non-cancelable so the user cannot dismiss it during a request. The error
        // listeners close it instead.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Looked up inside the toolbar view, unlike headingText below, which is searched in the
        // whole activity layout.
        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();
        TextView headingText = (TextView) findViewById(R.id.headingText);
        // The title comes from the launching intent's "title" extra; a launch without it gives a
        // null title.
        headingText.setText(getIntent().getStringExtra("title"));

        // Tapping the heading calls turnOnDevOptions; dev_click_count is the field available for
        // counting those taps.
        headingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnOnDevOptions();
            }
        });

        scanningMethods = new ScanningMethods(context);
        imageUtil = new ImageUtil(context, this);
        // Read after mPreferenceHelper is created above; a missing key yields whatever
        // PreferenceHelper returns by default.
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
    }

    /**
     * Only binds views to fields and hides the three form sections; it assumes setContentView has
     * already inflated the layout.
     */
    public void initRID() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        allocated_button = (LinearLayout) findViewById(R.id.allocated_button);
        scanned_button = (LinearLayout) findViewById(R.id.scanned_button);
        completed_button = (LinearLayout) findViewById(R.id.completed_button);

        allocated_layout = (LinearLayout) findViewById(R.id.allocated_layout);
        scanned_layout = (LinearLayout) findViewById(R.id.scanned_layout);
        completed_layout = (LinearLayout) findViewById(R.id.completed_layout);

        allocated_view = findViewById(R.id.allocated_view);
        scanned_view = findViewById(R.id.scanned_view);
        completed_view = findViewById(R.id.completed_view);

        allocated_text = (TextView) findViewById(R.id.allocated_text);
        scanned_text = (TextView) findViewById(R.id.scanned_text);
        completed_text = (TextView) findViewById(R.id.completed_text);

        allocated_count_text = (TextView) findViewById(R.id.allocated_count_text);
        scanned_count_text = (TextView) findViewById(R.id.scanned_count_text);
        completed_count_text = (TextView) findViewById(R.id.completed_count_text);
        qcListLayout = (LinearLayout) findViewById(R.id.qc_list_layout);
        // The QC radio group and its buttons are bound here alongside the tab counters.
        radioGroupQC = (RadioGroup) findViewById(R.id.rgb_qc);
        radioBtnAccept = (RadioButton) findViewById((R.id.rb_accept));
        radioBtnReject = (RadioButton) findViewById(R.id.rb_reject);
        qcRbtnLayout = (LinearLayout) findViewById(R.id.lin_qc_layout);

        hiddenFocus = (EditText) findViewById(R.id.hidden_focus);

        recycler_scanned_view = (RecyclerView) findViewById(R.id.recycler_scanned_view);
        scanned_empty_view = (LinearLayout) findViewById(R.id.scanned_empty_view);
        recycler_completed_view = (RecyclerView) findViewById(R.id.recycler_completed_view);
        table_completed_view_header = (TableLayout) findViewById(R.id.table_completed_view_header);
        completed_empty_view = (LinearLayout) findViewById(R.id.completed_empty_view);
        recyclerView_Qc = (RecyclerView) findViewById(R.id.recycler_qc_view);

        search_editText = (EditText) findViewById(R.id.search_editText);
        search_image_button = (ImageButton) findViewById(R.id.search_image_button);
        activityName = (TextView) findViewById(R.id.activityName);

        fixed_header_layout = (LinearLayout) findViewById(R.id.fixed_header_layout);
        details_layout = (LinearLayout) findViewById(R.id.details_layout);
        optional_layout = (LinearLayout) findViewById(R.id.optional_layout);
        nextBtnLayout = (LinearLayout) findViewById(R.id.next_btn_layout);
        OkRejectBtnLayout = (LinearLayout) findViewById(R.id.ok_reject_btn_layout);

        // The fixed header, details and optional sections start GONE, so only the tabs and lists
        // show until a later step makes these sections visible.
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);

        save_button = (Button) findViewById(R.id.save_button);
        next_button = (Button) findViewById(R.id.next_button);
        Btn_Next_page = (ImageView) findViewById(R.id.next_page);
        Btn_Prev_Page = (ImageView) findViewById(R.id.prev_page);
        ok_button = (Button) findViewById(R.id.ok_button);
        reject_button = (Button) findViewById(R.id.reject_button);
        optional_save_button = (Button) findViewById(R.id.optional_save_button);
        prev_image_button = (ImageView) findViewById(R.id.prev_image_button);
        next_image_button = (ImageView) findViewById(R.id.next_image_button);
        booking = (TextView) findViewById(R.id.booking);
        bookingLayout = (LinearLayout) findViewById(R.id.bookingLayout);

        bottomLabel = (TextView) findViewById((R.id.bottomLabel));
        topLabel = (TextView) findViewById((R.id.topLabel));

        keyboard_image_button = (ImageView) findViewById(R.id.keyboard_image_button);

        camera_image_button = (ImageView) findViewById(R.id.camera_image_button);
        // The last field bound here. Every view used later must be looked up in this method before
        // initCommonControls or initOnClickListener touches it.
        clear_field_image_button = (ImageView) findViewById(R.id.clear_field_image_button);
    }
}
