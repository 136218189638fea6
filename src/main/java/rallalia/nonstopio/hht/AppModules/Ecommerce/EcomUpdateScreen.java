/*
 * Reopens one saved scan record so the user can change its field values and store it again. On
 * creation the activity loads the saved task rows and builds one input view for each configured
 * scan field, placing each view on the fixed header, detail or optional page and filling it with
 * its saved value. Shortly afterwards it deletes the stored rows and takes the record's quantity
 * off the product totals, so from then on the loaded rows are held only in fields. Pressing update
 * runs a chain of checks that ends in saveScannedData, which writes new rows and adds the quantity
 * back into the totals. Leaving through the exit dialog reinserts the original rows instead. The
 * views list and scanFieldSettingsList share their indexes, and almost every method depends on
 * that pairing.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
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
import android.util.Log;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.Spinner;
import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import java.util.Date;
import java.util.HashMap;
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
 * Activity that holds the whole edit session in its fields. The original stored rows are kept so
 * that restoreData can put them back. The two parallel lists, scanFieldSettingsList and views,
 * describe the rendered form. Flags such as state, sc_type, keyboard and qc_status drive paging,
 * keyboard handling and the QC outcome.
 */
public class EcomUpdateScreen extends AppCompatActivity {


    /**
     * Parent_id is the task number when the screen was opened for an allocated task, and the job
     * number otherwise (see initActivity). It is the key for every product total, validation row
     * and queue lookup in this class. User_id is the logged-in user name read from preferences.
     */
    String Parent_id, User_id, BaseURL;
    /**
     * The fixed header, details and optional layouts are the three pages of the form. Only one of
     * them is visible at a time, and the previous/next arrows and the state field move between
     * them. qcRbtnLayout holds the accept/reject radio buttons and is made visible only for the QC
     * activity function.
     */
    LinearLayout scanned_empty_view, fixed_header_layout, details_layout, optional_layout, completed_empty_view, qcRbtnLayout;
    Toolbar toolbar;
    TextView subHeadingText;
    RecyclerView recycler_scanned_view;
    TableLayout table_completed_view,table_completed_view_header;
    /**
     * save_button confirms the fixed header page. update_button starts validation and saving.
     * delete_button closes the screen after a short pause. optional_save_button returns from the
     * optional page to the detail page.
     */
    Button save_button, delete_button, update_button, optional_save_button;
    public CustomItemClickListener listener;
    Context context;
    // will be used to update database
    ProgressDialog progressDialog;
    AppDatabase appDatabase;
    ImageView prev_image_button, next_image_button, keyboard_image_button, camera_image_button, clear_field_image_button;
    ScanningMethods scanningMethods;
    EditText editTextAfterLc = null;
    /**
     * QC outcome chosen on screen: 1 for accept and 2 for reject. It is set by the radio group and
     * by loading a saved Boolean field. saveScannedData turns 2 into a "TRUE" value for the field
     * and copies the quantity into RQty.
     */
    int qc_status = 1;
    /**
     * QC outcome the record had when it was loaded. Unlike qc_status, the radio buttons never
     * change it. removeProductScanned uses it to decide whether the loaded quantity must also come
     * off the required quantity total.
     */
    int qcActStatus = 1;
    PreferenceHelper mPreferenceHelper;
    /**
     * whTask and executionHeader are read from the intent in initActivity. The activity function
     * held in executionHeader (RECEIVING, QC, PICKING and so on) selects the validation branch
     * throughout the class.
     */
    WHTask whTask;
    ExecutionHeader executionHeader;
    // Object used to convert bitmaps and file paths as per demand
    ImageUtil imageUtil;
    /**
     * lineItemDetails, scannedItems, saveTask, saveHeader and damageImageModelsList are the rows
     * of the record as they were loaded. They stay untouched after the delayed delete, so
     * restoreData can insert them back unchanged.
     */
    LineItemDetails lineItemDetails;
    String TAG = getClass().getSimpleName();
    /**
     * Holds one Items row for each non-Photo field, in the same order as scanFieldSettingsList.
     * renderDynamicFields and setLinkedQuantityUOM pair the two lists with a counter that does not
     * advance on Photo fields.
     */
    List<Items> scannedItems;
    SaveTask saveTask;
    ScannedDataQueue scannedDataQueueTask;
    List<DamageImageModels> damageImageModelsList;
    SaveHeader saveHeader;
    RadioGroup radioGroupQC;
    RadioButton radioBtnAccept, radioBtnReject;
    // scan activity constants
    private static final int PICK_FROM_CAMERA = 1888;
    private static final int SELECT_PICTURE = 1;
    /**
     * SELECT_PICTURE and PERMISSIONS_MULTIPLE_REQUEST both equal 1 without clashing, because one
     * is matched in onActivityResult and the other in onRequestPermissionsResult.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    // stores controls
    final List<View> views = new ArrayList<>();
    /**
     * Validation row of the loaded record, read before the delayed delete so that restoreData can
     * insert it again.
     */
    ValidationData scannedValidationData;
    /**
     * Product totals row for the loaded product and execution item as it was before editing.
     * removeProductScanned takes the record's quantity off it, and UpdateProductScanned writes it
     * back unchanged when the user leaves without saving.
     */
    ProductScanned savedProductScanned;
    String ScanningConfiguration_id = "";
    /**
     * Page currently shown: "Fixed", "Detail" or "Optional". The initial lowercase "fixed" matches
     * no case in setFocusPerState, so until a page is chosen, focus may go to a field of any
     * category.
     */
    String state = "fixed";
    /**
     * Three-digit page layout code built by setScanningConfigurationType. The digits stand for
     * fixed header, detail and optional fields, each 1 when that page has fields. The default
     * "111" applies only until a configuration is read.
     */
    String sc_type = "111";
    String saveTask_id = "";
    /**
     * Product code taken from the stored totals row in getData. renderDynamicFields uses it to
     * look up savedProductScanned, and lotNumberValidation declares a local of the same name that
     * hides this field.
     */
    String ProductCode = "";
    /**
     * Saved text of the QUANTITY field, captured while rendering. removeProductScanned parses it
     * to know how much to take off the product totals.
     */
    String Quantity = "";
    /**
     * Error text captured when the directed-hint query in isDirected fails. It is passed to the
     * log alert.
     */
    String STACKTRACE;
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Soft keyboard toggle that the user controls. When false, edit fields open without the
     * on-screen keyboard; setKeyboardInPreState re-applies it whenever a field gains focus.
     */
    boolean keyboard = false;
    boolean fixed_header_saved = false;
    /**
     * Intent extra "Task", which defaults to true when missing. It decides whether Parent_id is
     * the task number or the job number, and it is copied onto the new SaveTask.
     */
    boolean allocated = false;
    /**
     * Field counts from the scanning configuration. Only whether each count is zero matters, both
     * for the "no configuration" alert and for sc_type.
     */
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    final int bottom_margin = 18;
    ScanningConfiguration scanningConfiguration;
    // variable to track how many images have been added/deleted
    int imageCurrentIndex = 0;
    // Container to hold images for PHOTO field
    List<ImageFile> imageFileList = new ArrayList<>();
    /**
     * Cap on photos per record. The photo field's camera button refuses to add another image once
     * imageCurrentIndex reaches this value. setSavedImages adds stored images through addImage,
     * which does not check it.
     */
    int MAX_IMAGE_LIMIT = 3;
    /*
    IMPORTANT:  The index for PHOTO field will be specified here. This index can be found in List<ScanFieldSettings>
    PHOTO can only be one type of field and index of this field can be easily found using ScanFieldSettings object
    after assigning the value TO THIS VARIABLE we can perform all the operations related to PHOTO
    IMPORTANT: ALSO, in views List index of this field will be same*/
    int PHOTO_FIELD_INDEX = -1;

    /**
     * The order of the init calls matters. initRID finds the toolbar and layouts that
     * initCommonControls configures. initCommonControls creates the database and preference
     * helpers that initActivity and getData use. initActivity reads saveTask_id, which getData
     * needs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Routes any uncaught exception in the process to the app's crash handler, with this
        // activity as its context.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(EcomUpdateScreen.this));
        setContentView(R.layout.activity_update_task_screen);
        initRID();
        initCommonControls();
        initOnClickListener();
        initActivity();
        getData();
    }

    /**
     * Handles two kinds of result, and only when resultCode is RESULT_OK: a picked or captured
     * photo, which becomes a new image, and a barcode from ScannerScreen, which goes into the
     * focused field.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
// only when success
        if ((resultCode == RESULT_OK)) {
// ------------- check activity
            switch (requestCode) {
                // Both picture request codes share one path: imageUtil turns the returned intent
                // into an ImageFile, and addImage draws it in the photo grid.
                case SELECT_PICTURE:
                case Helper.SELECT_PHOTO:
                    addImage(imageUtil.getImageFile(requestCode, data));
                    break;
                // The scanned value goes into whichever Text, CUSTOMGROUP or Number field
                // currently has focus. Nothing is written when the value comes back empty or when
                // no such field has focus.
                case Helper.SCANNER_RESPONE:
                    String ScannedValue = data.getStringExtra("scanValue");

                    if (!AppMethods.checkNull(ScannedValue).isEmpty()) {
                        // i walks scanFieldSettingsList in step with views, so the control type
                        // and label read for each view belong to that view's field.
                        int i = 0;
                        for (View view : views) {

                            String ControlType = scanFieldSettingsList.get(i).getControlType();
                            String msg = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(i).getFieldLabel();

                            if (ControlType.equals("Text") || ControlType.equals("CUSTOMGROUP") || ControlType.equals("Number")) {

                                EditText et_field_value = view.findViewById(R.id.field_value);
                                if (et_field_value.hasFocus()) {
                                    et_field_value.setText(ScannedValue);

                                    // A synthetic Enter key-down is sent after setting the text.
                                    // TextView hands Enter to its editor action listener with
                                    // IME_NULL, and every listener in renderDynamicFields accepts
                                    // IME_NULL. A scan therefore behaves like typed input followed
                                    // by Enter: a CUSTOMGROUP value is split into its child
                                    // fields, and a last field triggers update.
                                    int keyCode = KeyEvent.KEYCODE_ENTER;
                                    KeyEvent event = new KeyEvent(
                                            0, 0, KeyEvent.ACTION_DOWN, keyCode, 0);
                                    et_field_value.dispatchKeyEvent(event);

                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    // Returns after the first focused field, so one scan fills
                                    // exactly one field.
                                    return;
                                }
                            }
                            i++;
                        }
                    }
                    break;
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        switch (requestCode) {
            case PERMISSIONS_MULTIPLE_REQUEST:
                // Any non-empty permission result re-enters imageUtil's permission flow, which
                // continues toward taking or choosing a photo.
                if (grantResults.length > 0) {
                    imageUtil.askAndVerifyPermissions();
                }
                break;
        }
    }

    /**
     * Loads the saved task named by the intent and its product totals row. If either is missing,
     * or the product code is empty, the user sees the "no scanning configuration" alert and the
     * screen closes. Otherwise it keeps the product code and checks the activity function.
     */
    public void getData() {
        saveTask = appDatabase.saveTaskDao().getSaveTask(saveTask_id);
        // get existing item on a page
        if (saveTask != null) {
            // The totals row is looked up by the task's parent and execution item. Its product
            // code later selects savedProductScanned, which removeProductScanned adjusts.
            ProductScanned productScanned = appDatabase.productScannedDao().getProductScannedById(saveTask.getParent_id(), saveTask.getExecutionItem_id());
            if (productScanned == null || productScanned.getPRCd() == null ) {
                noScanningConfigurationMessage();
                return;
            }
            else if( AppMethods.checkNull(productScanned.getPRCd()).isEmpty()){
                noScanningConfigurationMessage();
                return;
            }
            ProductCode = productScanned.getPRCd();
            checkIfActivityIsSupported();
        } else {
            noScanningConfigurationMessage();
        }
    }

    /**
     * Back does not finish at once; it shows the same confirmation as the toolbar arrow.
     * Confirming through that dialog restores the original rows.
     */
    @Override
    public void onBackPressed() {
        ExitActivity();
    }

    /**
     * Sets up the toolbar, the database, preferences, the shared progress dialog, the title from
     * the intent's "title" extra, the subtitle, and the scanning and image helpers. Later methods
     * use all of these, so it must run before initActivity and getData.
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
        // Keeps the soft keyboard closed when the screen opens; the keyboard button and the focus
        // listeners control it afterwards.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // context is used by every dialog, toast and adapter in the class, so it is set before
        // anything that shows one.
        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        // Base address for the product-detail request in getProductDetails.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        // One non-cancelable progress dialog is shared by loading, saving, restoring and the
        // network call. Each of these paths dismisses it when done.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        // setSubtitle reads mPreferenceHelper, so it must run after the helper is created two
        // lines up.
        setSubtitle();
        TextView mTitle = findViewById(R.id.headingText);
        mTitle.setText(getIntent().getStringExtra("title"));
        scanningMethods = new ScanningMethods(context);
        imageUtil = new ImageUtil(this, EcomUpdateScreen.this);
    }

    /**
     * Finds every fixed view of the layout. The dynamic field views are not found here;
     * renderDynamicFields inflates them and addView places them.
     */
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

        // All three pages start hidden. renderScanningConfiguration shows the first page to use,
        // and they stay hidden when no configuration exists or when sc_type has no matching case.
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);

        radioGroupQC = findViewById(R.id.rgb_qc);
        radioBtnAccept = findViewById(R.id.rb_accept);
        radioBtnReject = findViewById(R.id.rb_reject);
        qcRbtnLayout = findViewById(R.id.lin_qc_layout);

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

    /**
     * Wires the fixed buttons. Save confirms the fixed header page, update validates and saves,
     * and delete closes. Next, prev and optional-save page through the form, keyboard toggles soft
     * input, camera scans a barcode, clear empties the focused field, and the radio group sets the
     * QC outcome.
     */
    public void initOnClickListener() {
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks the mandatory fixed header fields and moves to the detail page.
                saveFixedHeaders();
            }
        });

        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>update_button clicked============> ");
                // For a directed task, each field is first compared with its suggested hint;
                // directedValidation continues into validateScannedData when every comparison
                // passes. Other tasks go straight to validateScannedData.
                if (whTask.getDirected())
                    directedValidation();
                else
                    validateScannedData();

                LoggerUtil.i(TAG, "==============>update_button end============> ");
            }
        });

        // The stored rows of the record were already deleted after loading, so leaving through
        // this button discards the record. After half a second the progress dialog is dismissed, a
        // "deleted" toast appears and the queue entry is updated before the screen finishes.
        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    @Override
                    public void run() {

                        progressDialog.dismiss();
                        Toast.makeText(context, R.string.deleted, Toast.LENGTH_SHORT).show();
                        closeEditScreenAndLaunchScanTaskScreen();
                    }
                }, 500);
            }
        });

        // Returns from the optional page to the detail page. For "011", where there is no fixed
        // page, the previous arrow is hidden because there is nothing before the detail page.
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

        // Moves to the optional page and focuses its first empty editable field.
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
                // Moves back one page: Optional goes to Detail, and Detail goes to Fixed. In the
                // Fixed state nothing changes, although focus is still recalculated below.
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
                // After the page change, focus goes to the first empty Text, CUSTOMGROUP or Number
                // field of the page now shown.
                setFocusPerState();
            }
        });

        // Toggles the soft keyboard for every editable field. In QC, fields marked scannable
        // always keep the keyboard off. If the focused field is one of them, the toggle is refused
        // with a toast and the flag and icon stay unchanged, although the per-field settings below
        // are still applied.
        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
                      @Override
                      public void onClick(View v) {
                          int i = 0;
                          boolean isSkipScannable = false;

                          // i pairs each view with its settings entry. List controls are included
                          // because their input box also uses the field_value id.
                          for (View view : views) {
                              String ControlType = scanFieldSettingsList.get(i).getControlType();
                              boolean scannableFlag = scanFieldSettingsList.get(i).getScannable();
                              if (ControlType.equals("Text") || ControlType.equals("CUSTOMGROUP") || ControlType.equals("Number") || ControlType.equals("List") ) {

                                  EditText et_field_value = view.findViewById(R.id.field_value);

                                  // When the keyboard is on and is being turned off, every field
                                  // loses soft input. hasFocus on the row view is true when its
                                  // input box inside it has focus.
                                  if (keyboard) {
                                      et_field_value.setShowSoftInputOnFocus(false);

                                      if (view.hasFocus() && scannableFlag && executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                          isSkipScannable = true;
                                      }
                                  }
                                  else {
                                      // When the keyboard is off and is being turned on, scannable
                                      // QC fields stay without soft input and all other fields get
                                      // it back.
                                      if (scannableFlag && executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                          et_field_value.setShowSoftInputOnFocus(false);

                                          if(view.hasFocus())
                                              isSkipScannable = true;

                                      } else {
                                          et_field_value.setShowSoftInputOnFocus(true);
                                      }
                                  }
                              }

                              i++;
                          }

                          // Example: in QC, with focus on a scannable field, the toast "Field is
                          // marked Scannable" appears and keyboard stays as it was. Otherwise the
                          // flag flips, the icon follows it, and when turning off, any open soft
                          // keyboard is hidden from the focused window.
                          if (!isSkipScannable) {
                              keyboard = !keyboard;

                              if (keyboard) {
                                  keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
                              } else {
                                  keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
                                  View viewCurrent = getCurrentFocus();
                                  if (viewCurrent != null) {
                                      InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                                      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                                  }
                              }
                          }
                          else {
                              Toast.makeText(context, "Field is marked Scannable", Toast.LENGTH_SHORT).show();
                          }
                      }
        });

        // Opens the barcode scanner. The result arrives in onActivityResult under SCANNER_RESPONE.
        // renderDynamicFields hides this button unless the camera-for-scan preference is "True".
        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the barcode scanner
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

        // Maps the selected radio button to qc_status: accept gives 1 and reject gives 2.
        // qcActStatus keeps the loaded value.
        radioGroupQC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb_accept:
                        qc_status = 1;
                        break;

                    case R.id.rb_reject:
                        qc_status = 2;
                        break;
                }
            }
        });
    }

    /**
     * Used when a scannable QC field gains focus: soft input is disabled for it, the keyboard icon
     * shows inactive, and any open keyboard is hidden. The keyboard flag is left alone, so
     * setKeyboardInPreState can bring the user's choice back on the next field.
     */
    private void setScannable(EditText et_field_value) {

        et_field_value.setShowSoftInputOnFocus(false);
        keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        if (et_field_value != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_field_value.getWindowToken(), 0);
        }
    }

    /**
     * Re-applies the user's keyboard choice to the field that just gained or lost focus, and to
     * the icon. This undoes what setScannable changed for a scannable QC field.
     */
    private void setKeyboardInPreState(EditText et_field_value) {
        if (keyboard) {
            keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
        }
        else {
            keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        }
        if (keyboard) {
            et_field_value.setShowSoftInputOnFocus(true);
        } else {
            et_field_value.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * Checks that every mandatory Text, CUSTOMGROUP or Number field in the Fixed Header category
     * is non-empty. The first empty one gets an alert and focus, and the method stops. Once all
     * pass, the detail page is shown and focus moves on.
     */
    public void saveFixedHeaders() {
        int index = 0;

        for (ScanFieldSettings scanField : scanFieldSettingsList) {
            // check mandatory fixed header fields
            if (scanField.getFieldCategory().equals("Fixed Header")) {
                // index ends as the position of the last Fixed Header field. For example, with
                // fixed header fields at 0 and 1, setFocus starts at 1 and focuses the first empty
                // editable field from there, which is usually on the detail page.
                index = scanFieldSettingsList.indexOf(scanField);

                View view = views.get(index);
                String ControlType = scanField.getControlType();
                switch (ControlType) {
                    case "Text":
                    case "CUSTOMGROUP":
                    case "Number":
                        EditText et_field = view.findViewById(R.id.field_value);
                        String value = et_field.getText().toString().trim();

                        if (scanField.getMandatory()) {
                            if (value.isEmpty()) {
                                AppAlerts.ShowErrorMandatoryField(context, scanField.getFieldLabel());
                                scanningMethods.requestFocus(et_field);
                                return;
                            }
                        }
                }
            }
        }

        // Only "110" and "111" have a fixed page. "110" shows prev but no next, since there is no
        // optional page, and "111" shows both. For other codes the page does not change, although
        // the saved flag is still set.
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

        setFocus(index);
    }

    /**
     * Reads the task, execution header, allocation flag and saved task id from the intent. It then
     * derives Parent_id and User_id, which all later database lookups use.
     */
    public void initActivity() {
        whTask = (WHTask) getIntent().getSerializableExtra("whTask");
        executionHeader = (ExecutionHeader) getIntent().getSerializableExtra("executionHeader");
        allocated = getIntent().getBooleanExtra("Task", true);
        saveTask_id = getIntent().getStringExtra("saveTask_id");
        // An allocated task is keyed by its task number, and a non-allocated one by its job
        // number. The same choice must hold for every record of the task, because totals and the
        // upload queue are grouped by Parent_id.
        if (allocated) {
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }
        User_id = mPreferenceHelper.getString(Helper.Username);
    }


    /**
     * The listed activity functions go straight to rendering. Any other function gets a two-button
     * alert whose first action closes the screen and whose second renders the form anyway.
     */
    public void checkIfActivityIsSupported() {

        // Upper-casing the function makes the match case-insensitive, for example "Picking"
        // matches "PICKING".
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PUTAWAY":
            case "DISPATCH":
            case "RECEIVING":
            case "QC":
            case "PACKAGING":
            case "PICKING":
            case "PICKING MOVEMENT":
            case "REPLENISHMENT":
            case "CYCLE COUNT":
            case "PUTAWAY MOVEMENT":
                renderScanningConfiguration();
                break;
            default:


                View.OnClickListener o1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeEditScreenAndLaunchScanTaskScreen();
                    }
                };

                View.OnClickListener o2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d(Helper.TAG, "Activity Not Supported");

                        renderScanningConfiguration();
                    }
                };

                String message = "\"" + executionHeader.getActFunc() + "\" " + getResources().getString(R.string.act_not_sup)
                        + "\n\nBelow Activity Functions Validations Are Supported\n\nPutaway\nPutaway Movement\nDispatch\nReceiving\nPackaging\nPicking\nPicking Movement\nReplenishment\nQC";

                AppAlerts.AlertWithTwoCustomAction(context, message, o1, o2);


                break;
        }

    }

    /**
     * Builds "<user> [ <office> ]" from preferences, shortening the office name with
     * getSubString15, and shows it upper-cased under the title.
     */
    public void setSubtitle() {
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    /**
     * Reads the scanning configuration named by the task, derives sc_type from its field counts,
     * shows the first page for that type, then loads and renders the saved record. A missing
     * configuration, or one whose three counts are all zero, shows the alert instead, and nothing
     * is deleted in that case.
     */
    public void renderScanningConfiguration() {

        // The accept/reject radio group appears only for QC; the Boolean field is then hidden and
        // stands in for it.
        if (executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("QC")) {
            qcRbtnLayout.setVisibility(View.VISIBLE);
        }

        ScanningConfiguration_id = whTask.getSCId();

        Log.d(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);

        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);

        if (scanningConfiguration != null) {

            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();

            if ((fixed_header_count + header_detail_count + option_detail_count) == 0) {
                noScanningConfigurationMessage();
            } else {
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());

                setScanningConfigurationType();

                // With fixed header fields ("110", "111"), the form starts on the fixed page with
                // both arrows hidden until save_button is pressed. Without them ("010", "011"), it
                // starts on the detail page, and next is shown only when an optional page exists.
                // Codes such as "100" or "101" match no case, so the pages stay hidden and state
                // is not changed.
                switch (sc_type) {
                    case "110":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;

                    case "111":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;

                    case "010":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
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
                    default:
                        break;
                }

                // Rendering runs only after the field list and sc_type are known, since the view
                // for each field is built from its settings.
                deleteAndRenderData();
            }
        } else {
            noScanningConfigurationMessage();
        }
    }

    /**
     * Loads the stored header, line item, items and damage images of the saved task into fields,
     * builds the form from them and then fixes the quantity UOM list. The progress dialog shown
     * here is dismissed by the delayed task that renderDynamicFields schedules, which is also
     * where the stored rows are deleted.
     */
    private void deleteAndRenderData() {
        progressDialog.show();

        String savetask_id = saveTask.getId();

        saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(savetask_id);
        lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(savetask_id);
        // Items and images are keyed by the line item id, not by the task id, which is why the
        // line item must be read first.
        scannedItems = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
        damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());

        renderDynamicFields();

        // Runs after rendering because it needs the product code already shown in the form and the
        // UOM spinner created there.
        setLinkedQuantityUOM();
    }

    /**
     * Finds the product code displayed in the form, and when an execution item exists for it,
     * refills the QuantityUOM spinner with the units linked to that item while keeping the saved
     * unit selected.
     */
    private void setLinkedQuantityUOM() {

        String productCode = "";

        // A PRODUCTCODE field may be read-only (CUSTOMCHILD) or editable (Text). If both exist,
        // the one later in the list wins.
        for (ScanFieldSettings f : scanFieldSettingsList) {
            int i = scanFieldSettingsList.indexOf(f);

            View scanFieldView = views.get(i);

            TextView fieldValue;
            String controlType = f.getControlType();

            switch (controlType) {
                case "CUSTOMCHILD":

                    fieldValue = scanFieldView.findViewById(R.id.field_value);

                    if (f.getFieldName().equalsIgnoreCase("PRODUCTCODE")) {
                        productCode = fieldValue.getText().toString().trim();
                    }
                    break;

                case "Text":

                    EditText fieldValue2;

                    fieldValue2 = scanFieldView.findViewById(R.id.field_value);

                    if (f.getFieldName().equalsIgnoreCase("PRODUCTCODE")) {
                        productCode = fieldValue2.getText().toString().trim();
                    }

                    break;

            }
        }

        if (!productCode.isEmpty()) {

            int i = 0;
            // Only the first execution item for the code is used. Without one, the spinner keeps
            // the list that renderDynamicFields built from all UOMs.
            ExecutionItems executionItem = checkExecutionItemWithProductCode(productCode);
            if (executionItem != null) {

                for (ScanFieldSettings j : scanFieldSettingsList) {

                    View scanFieldView = views.get(scanFieldSettingsList.indexOf(j));

                    // Photo fields have no saved item, so the item index only advances for other fields
                    Items defaultItems = new Items();
                    if (!j.getControlType().equals("Photo")) {
                        defaultItems = scannedItems.get(i);
                        i++;
                    }


                    String controlType = j.getControlType();

                    switch (controlType) {
                        case "UOM":
                            // Acts only when the configuration has a quantity UOM and the field is
                            // named QuantityUOM (in any letter case). Other UOM or lookup fields
                            // keep what rendering gave them.
                            if (scanningConfiguration.getHaveQuantityUOM()) {

                                if (j.getFieldName().toUpperCase().equals("QUANTITYUOM")) {


                                    Spinner spnr = scanFieldView.findViewById(R.id.field_dropdown);
                                    List <String> spinnerArray;

                                    spinnerArray = new ArrayList <>();

                                    String defaultValue = AppMethods.checkNull(defaultItems.getFieldValue());
                                    List <LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());

                                    int defaultIndex = 0;

                                    // When the item has no linked units, the full UOM list is used
                                    // and the saved value is matched against each unit's code or
                                    // value. Otherwise the linked list is used and matched by name
                                    // or value. The last match wins, and with no match the first
                                    // entry stays selected.
                                    if (linkedQuantityUoMList.isEmpty()) {
                                        List <UOM> uomList = appDatabase.uOMDao().getAll();

                                        for (UOM p : uomList) {
                                            spinnerArray.add(p.getText());

                                            if (p.getCode().equals(defaultValue) || p.getValue().equals(defaultValue)) {
                                                defaultIndex = uomList.indexOf(p);
                                            }

                                        }
                                    } else {

                                        for (LinkedQuantityUoM p : linkedQuantityUoMList) {
                                            spinnerArray.add(p.getText());

                                            if (p.getName().equals(defaultValue) || p.getValue().equals(defaultValue)) {
                                                defaultIndex = linkedQuantityUoMList.indexOf(p);
                                            }

                                        }
                                    }

                                    // The option order here must match the order saveScannedData
                                    // re-queries: it maps the selected position back through the
                                    // linked list when non-empty, and otherwise through the full
                                    // list.
                                    ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_item, spinnerArray);

                                    spnr.setAdapter(adapter);

                                    spnr.setSelection(defaultIndex);

                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Hides all pages and shows a non-cancelable dialog with only an OK button. OK updates the
     * upload queue and finishes the activity. It is used whenever the record or its configuration
     * cannot be loaded.
     */
    public void noScanningConfigurationMessage() {

        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);


        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);


        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView no_button = alertDialog.findViewById(R.id.text_cancel);
        TextView yes_button = alertDialog.findViewById(R.id.text_ok);

        // The cancel button is hidden, so the only way out is OK, which closes the screen.
        no_button.setVisibility(View.GONE);

        title.setText(getResources().getString(R.string.alert_title));
        subTitle.setText(getResources().getString(R.string.sc_not_available));


        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        });

        alertDialog.show();


    }

    // Builds a three-digit type: fixed header, header detail and optional detail, each 1 if present
    public void setScanningConfigurationType() {

        // Only whether a count is zero matters. For example, counts 2, 5 and 0 give "110", and
        // counts 0, 7 and 1 give "011".
        if (fixed_header_count == 0) {
            sc_type = "0";
        } else {
            sc_type = "1";
        }

        if (header_detail_count == 0) {
            sc_type += "0";
        } else {
            sc_type += "1";
        }

        if (option_detail_count == 0) {
            sc_type += "0";
        } else {
            sc_type += "1";
        }

        Log.d(Helper.TAG, "ScanningConfiguration TYPE: " + sc_type);
    }


    /**
     * Builds one view per scan field in list order and restores each saved value. It then focuses
     * the first empty field, reads the pre-edit totals and validation rows, and schedules the
     * delete of the stored record. Finally it applies directed hints and product details, and sets
     * the camera button's visibility.
     */
    public void renderDynamicFields() {
        editTextAfterLc = null;
        // i indexes scannedItems. It advances only for non-Photo fields, because a Photo field has
        // no saved Items row.
        int i = 0;

        for (int settingsIndex = 0; settingsIndex < scanFieldSettingsList.size(); settingsIndex++) {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(settingsIndex);
            Log.d(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.d(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.d(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            // A Photo field gets an empty Items so the code below can still call getFieldValue
            // without a saved row.
            Items item = new Items();

            if (!scanFieldSettings.getControlType().equals("Photo")) {
                item = scannedItems.get(i);
                i++;
            }

            // The saved QUANTITY text is kept for removeProductScanned, which subtracts it from
            // the product totals once the stored record is deleted.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    Quantity = item.getFieldValue();
            }
            // count is the field's 1-based position. The List control's done button compares it
            // with the list size to tell whether its field is the last one.
            final int count = settingsIndex + 1;
            // Each case inflates a layout for the control type, sets the label (with a red star
            // when mandatory), restores the saved value, wires focus and editor actions, and
            // registers the view through addView.
            switch (scanFieldSettings.getControlType()) {
                case "Text": {
                    View dynamicEditText = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicEditText.setLayoutParams(layoutParams);

                    TextView field_label = dynamicEditText.findViewById(R.id.field_label);
                    final EditText field_value = dynamicEditText.findViewById(R.id.field_value);
                    TextView field_hint = dynamicEditText.findViewById(R.id.field_hint);
                    field_value.setText("");
                    field_hint.setText("");

                    // Any "*" already in the configured label is removed before one red star is
                    // added through HTML. For example, "Qty*" shows as "Qty" followed by a red
                    // "*".
                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }


                    // Soft input starts off; the focus listeners and the keyboard button turn it
                    // on according to the user's choice.
                    field_value.setShowSoftInputOnFocus(false);
                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    // Both branches install the same listener. On losing focus it runs the product
                    // code check, which acts only for a PRODUCTCODE field. On gaining focus, a
                    // scannable field in QC loses the keyboard; any other field gets the user's
                    // keyboard choice.
                    if (scanFieldSettings.getLastComparefield())
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b)
                                    checkProductCode(scanFieldSettings, field_value, null, true);

                                if (b && scanFieldSettings.getScannable() && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                    setScannable(field_value);
                                else
                                    setKeyboardInPreState(field_value);
                            }
                        });
                    else
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {

                                if (!b)
                                    checkProductCode(scanFieldSettings, field_value, null, true);

                                if (b && scanFieldSettings.getScannable() && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                    setScannable(field_value);
                                else
                                    setKeyboardInPreState(field_value);
                            }
                        });

                    // Only the field marked last submits the form: Done, Next or an Enter key
                    // (IME_NULL) clicks update. Returning false lets the default action still run.
                    if (scanFieldSettings.getIslastfield()) {
                        field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                                Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());
                                if (actionId == EditorInfo.IME_ACTION_DONE
                                        || actionId == EditorInfo.IME_ACTION_NEXT
                                        || actionId == EditorInfo.IME_NULL) {
                                    update_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }


                    // A configured character length becomes a hard input limit. For example, "10"
                    // stops typing after ten characters.
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty() ) {
                        int charLen = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLen)});
                    }

                    // The expected format, such as a date pattern, is shown upper-cased as the
                    // field's placeholder hint.
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    // addView places the view on the page for its category and appends it to views
                    // at the same index as its settings entry.
                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);
                }
                break;
                // Same wiring as Text, using the numeric layout.
                case "Number": {
                    View dynamicEditText = getLayoutInflater().inflate(R.layout.dynamic_number, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicEditText.setLayoutParams(layoutParams);

                    TextView field_label = dynamicEditText.findViewById(R.id.field_label);
                    final EditText field_value = dynamicEditText.findViewById(R.id.field_value);
                    TextView field_hint = dynamicEditText.findViewById(R.id.field_hint);
                    field_value.setText("");
                    field_hint.setText("");

                    // Only a field named QUANTITY (in any case) is limited to plain digits; other
                    // Number fields keep the layout's input type.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value.setShowSoftInputOnFocus(false);
                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    if (scanFieldSettings.getLastComparefield())
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b)
                                    checkProductCode(scanFieldSettings, field_value, null, true);

                                if (b && scanFieldSettings.getScannable() && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                    setScannable(field_value);
                                else
                                    setKeyboardInPreState(field_value);
                            }
                        });
                    else
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {

                                if (!b)
                                    checkProductCode(scanFieldSettings, field_value, null, true);

                                if (b && scanFieldSettings.getScannable() && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                    setScannable(field_value);
                                else
                                    setKeyboardInPreState(field_value);
                            }
                        });

                    if (scanFieldSettings.getIslastfield()) {
                        field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                                Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());
                                if (actionId == EditorInfo.IME_ACTION_DONE
                                        || actionId == EditorInfo.IME_ACTION_NEXT
                                        || actionId == EditorInfo.IME_NULL) {
                                    update_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }


                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty() ) {
                        int charLen = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLen)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    // As in the Text case, this keeps views aligned with scanFieldSettingsList.
                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);

                }
                break;
                case "MasterLookup":
                // Dropdown whose options depend on the field name. Each option list is read from
                // the master tables, and the saved value is compared to find which option to
                // select. The last match wins, and unmatched values leave index 0.
                case "UOM": {
                    View dynamicDropDown = getLayoutInflater().inflate(R.layout.dynamic_dropdown, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicDropDown.setLayoutParams(layoutParams);

                    // item_value is the stored value, not the visible text. saveScannedData stores
                    // the option's value, or the reason id for reason codes, and this is what gets
                    // compared here.
                    String item_value = AppMethods.checkNull(item.getFieldValue());
                    List<String> list = new ArrayList<>();
                    int idx = 0;
                    switch (scanFieldSettings.getFieldName()) {
                        case "PackageType": {
                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            int index = 0;
                            for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMList) {
                                String Value = packageQuantityUOM.getText();
                                list.add(Value);
                                if (packageQuantityUOM.getValue().equals(item_value)) {
                                    index = packageQuantityUOMList.indexOf(packageQuantityUOM);
                                }
                            }
                            idx = index;
                        }
                        break;
                        case "DimensionUOM": {
                            List<UOM> uomList = appDatabase.uOMDao().getAllLengthUOM();
                            int index = 0;
                            for (UOM uom : uomList) {
                                String Value = uom.getText();
                                list.add(Value);
                                if (uom.getValue().equals(item_value)) {
                                    index = uomList.indexOf(uom);
                                }
                            }
                            idx = index;
                        }
                        break;
                        case "WeightUOM": {
                            List<UOM> uomList = appDatabase.uOMDao().getAllWeightUOM();
                            int index = 0;
                            for (UOM uom : uomList) {
                                String Value = uom.getText();
                                list.add(Value);
                                if (uom.getValue().equals(item_value)) {
                                    index = uomList.indexOf(uom);
                                }
                            }
                            idx = index;
                        }
                        break;
                        case "VolumeUOM": {
                            List<UOM> uomList = appDatabase.uOMDao().getAllVolumeUOM();
                            int index = 0;
                            for (UOM uom : uomList) {
                                String Value = uom.getText();
                                list.add(Value);
                                if (uom.getValue().equals(item_value)) {
                                    index = uomList.indexOf(uom);
                                }
                            }
                            idx = index;
                        }
                        break;
                        // Built from all UOMs here. setLinkedQuantityUOM may rebuild it afterwards
                        // from the units linked to the product's execution item.
                        case "QuantityUOM": {
                            List<UOM> quantityList = appDatabase.uOMDao().getAll();
                            int index = 0;
                            for (UOM uom : quantityList) {
                                String Value = uom.getText();
                                list.add(Value);
                                if (uom.getValue().equals(item_value)) {
                                    index = quantityList.indexOf(uom);
                                }
                            }

                            idx = index;
                        }
                        break;
                        // Reason code dropdowns show the reason code but store and match the
                        // reason id. For example, a saved id selects the entry whose id equals it,
                        // and shows that entry's code.
                        case "DamageReasonCode": {
                            List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();
                            int index = 0;
                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                String Value = reasonInfo.getReasonCode();
                                list.add(Value);
                                if (reasonInfo.getId().equals(item_value)) {
                                    index = reasonInfoList.indexOf(reasonInfo);
                                }
                            }
                            idx = index;
                        }
                        break;
                        case "HoldReasonCode": {
                            List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAllOnHold();
                            Log.e(Helper.TAG, "---->HoldReasonCode : " + reasonInfoList.size());
                            int index = 0;
                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                String Value = reasonInfo.getReasonCode();
                                list.add(Value);
                                if (reasonInfo.getId().equals(item_value)) {
                                    index = reasonInfoList.indexOf(reasonInfo);
                                }
                            }
                            idx = index;
                        }
                        break;
                        // Any other field name gets three fixed placeholder options.
                        default: {
                            list.add("Option 1 ");
                            list.add("Option 2 ");
                            list.add("Option 3 ");
                        }
                        break;
                    }

                    final int index = idx;

                    ArrayAdapter dataAdapter = new ArrayAdapter(context, R.layout.spinner_item, list);

                    TextView field_label = dynamicDropDown.findViewById(R.id.field_label);
                    final Spinner sp_dropdownTextview = dynamicDropDown.findViewById(R.id.field_dropdown);
                    TextView field_hint = dynamicDropDown.findViewById(R.id.field_hint);

                    sp_dropdownTextview.setAdapter(dataAdapter);
                    // The selection is applied only when a value was saved; otherwise the spinner
                    // stays on its first option.
                    if (!AppMethods.checkNull(item_value).isEmpty())
                        sp_dropdownTextview.setSelection(index);

                    // Unlike the other controls, the label is not stripped of an existing "*"
                    // before the red star is added.
                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_hint.setText("");

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicDropDown.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicDropDown);
                }
                break;
                // Photo field: it records its index for the image methods, shows a camera button
                // that starts the permission flow, draws placeholder tiles, and then loads any
                // images saved with the record.
                case "Photo": {
                    // indexOf gives the same position as settingsIndex here, and
                    // views.get(PHOTO_FIELD_INDEX) will reach this view once addView has run.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_photo, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicImage.setLayoutParams(layoutParams);

                    TextView field_label = dynamicImage.findViewById(R.id.field_label);
                    TextView field_hint = dynamicImage.findViewById(R.id.field_hint);

                    // This local camera button belongs to the photo row and hides the toolbar's
                    // scan button of the same name; it captures images, not barcodes.
                    ImageView camera_image_button = dynamicImage.findViewById(R.id.camera_image_button);

                    camera_image_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Below the limit, imageUtil asks for permissions and then opens the
                            // camera or picker, and the result returns to onActivityResult. At
                            // three images the user gets an alert instead.
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                AppAlerts.AlertMessage(context, getResources().getString(R.string.can_not_add_more_image));
                            }
                        }
                    });
                    GridLayout photoGridLayout = (GridLayout) dynamicImage.findViewById(R.id.photoGridLayout);
                    // Three empty tiles fill the grid until the first real image arrives; addImage
                    // clears them when it redraws.
                    setDefaultImage(photoGridLayout);
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicImage.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicImage);
                    // Must follow addView, because addImage finds the grid through
                    // views.get(PHOTO_FIELD_INDEX).
                    setSavedImages();
                }

                break;
                // List control: an input box for serial numbers plus an expandable list of
                // accepted entries. The saved comma-separated value becomes the initial entries.
                case "List": {
                    View dynamicEditText = getLayoutInflater().inflate(R.layout.dynamic_listview, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicEditText.setLayoutParams(layoutParams);

                    final EditText field_value = dynamicEditText.findViewById(R.id.field_value);
                    TextView btnDone = dynamicEditText.findViewById(R.id.btnDone);
                    TextView field_label = dynamicEditText.findViewById(R.id.field_label);
                    TextView field_label_count = dynamicEditText.findViewById(R.id.field_label_count);
                    ExpandableHeightListView listView = dynamicEditText.findViewById(R.id.expandable_listview);

                    ArrayList<String> balls = new ArrayList<>();
                    // For example, a saved "S1,S2" gives two list entries, "S1" and "S2".
                    String[] list = item.getFieldValue().split(",");

                    for (int valueIndex = 0; valueIndex < list.length; valueIndex++) {
                        balls.add(list[valueIndex]);
                    }

                    // The adapter receives the count label so it can show how many entries the
                    // list holds.
                    final ListControlAdapter adapter = new ListControlAdapter(this, balls, field_label_count);
                    listView.setAdapter(adapter);
                    listView.setExpanded(true);

                    // Keyboard handling only; a List field has no product code check.
                    field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b && scanFieldSettings.getScannable() && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                setScannable(field_value);
                            else
                                setKeyboardInPreState(field_value);
                        }
                    });


                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value.setShowSoftInputOnFocus(false);
                    // The input box starts with the configured default, not the saved value; the
                    // saved serials are already in the list.
                    field_value.setText(scanFieldSettings.getDefaultValue());

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    // Done submits the form when this is the last field; otherwise it moves focus
                    // to editTextAfterLc or to the next view below.
                    btnDone.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (count == scanFieldSettingsList.size())
                                update_button.callOnClick();
                            else if (editTextAfterLc != null)
                                scanningMethods.requestFocus(editTextAfterLc);
                            else
                                field_value.requestFocus(View.FOCUS_DOWN);
                        }
                    });

                    // On Done, Next or Enter, the typed text is split on whitespace into serial
                    // numbers. When the unique-serial check is on, a repeat within the same input
                    // is rejected. For example, "A1 B2 A1" alerts on A1 and adds nothing.
                    // Otherwise the serials go to serialNoValidationForList, which checks them
                    // against stored data and adds them.
                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());

                            if (actionId == EditorInfo.IME_ACTION_DONE
                                    || actionId == EditorInfo.IME_ACTION_NEXT
                                    || actionId == EditorInfo.IME_NULL) {
                                // Empty input does nothing.
                                String lastValue = field_value.getText().toString().trim();
                                List<String> multipleSerial = new ArrayList<>();
                                if (lastValue == null || lastValue.isEmpty())
                                    return false;

                                String message = "";
                                String[] dynamicItem = lastValue.split("\\s+");
                                String dynamicValue = "";
                                boolean isDuplicate = false;
                                for (int i = 0; i < dynamicItem.length; i++) {
                                    // Empty tokens are skipped, so several spaces between serials
                                    // do no harm.
                                    if (dynamicItem[i].isEmpty()) continue;
                                    dynamicValue = dynamicItem[i];
                                    if (multipleSerial.contains(dynamicValue) && scanningConfiguration.getCheckUniqueSerialNumber()) {
                                        isDuplicate = true;
                                        break;
                                    }
                                    multipleSerial.add(dynamicValue);
                                }
                                if (isDuplicate) {
                                    message = "Serial No. " + dynamicValue + " is duplicate  in entered value";
                                    AppAlerts.AlertMessage(context, message);
                                    if (field_value != null)
                                        scanningMethods.requestFocus(field_value);
                                    return false;
                                }
                                // All serials from this input are checked together, and none is
                                // added unless every one passes.
                                serialNoValidationForList(adapter, field_value, multipleSerial);
                            }
                            return false;
                        }
                    });

                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int charLen = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLen)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);
                }
                break;
                // Read-only text showing a saved value. A CUSTOMCHILD is filled by its CUSTOMGROUP
                // parent when a group value is entered.
                case "CUSTOMCHILD": {
                    View dynamicTextview = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicTextview.setLayoutParams(layoutParams);

                    TextView field_label = dynamicTextview.findViewById(R.id.field_label);
                    final TextView field_value = dynamicTextview.findViewById(R.id.field_value);
                    TextView field_hint = dynamicTextview.findViewById(R.id.field_hint);
                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicTextview.setVisibility(View.GONE);
                    }

                    String fieldCategory = scanFieldSettings.getFieldCategory();

                    // Both branches run the product code check on losing focus, reading the
                    // TextView (isEdit false), so a child holding the product code can refresh
                    // description and UOM.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b)
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b)
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                            }
                        });
                    }

                    addView(fieldCategory, dynamicTextview);
                }
                break;
                // Editable field whose entered value is split into the child fields listed in its
                // settings id. Each child then gets a product code check, and the last field
                // submits the form.
                case "CUSTOMGROUP": {

                    View dynamicEditText = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicEditText.setLayoutParams(layoutParams);

                    TextView field_label = dynamicEditText.findViewById(R.id.field_label);
                    final EditText field_value = dynamicEditText.findViewById(R.id.field_value);
                    TextView field_hint = dynamicEditText.findViewById(R.id.field_hint);
                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    // The saved group value is shown as is; the children show their own saved
                    // values, so no split runs at load time.
                    field_value.setShowSoftInputOnFocus(false);
                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    // Runs for every editor action. The split happens only for Done, Next or
                    // Enter, but the last-field submit below runs for any action.
                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());
                            // Clears any error icon left on the field by an earlier entry.
                            field_value.setError(null);

                            final String fullValue = field_value.getText().toString().trim();

                            String compareModelNameFieldIds = "";
                            String[] compareModelValue;
                            if (actionId == EditorInfo.IME_ACTION_DONE
                                    || actionId == EditorInfo.IME_ACTION_NEXT
                                    || actionId == EditorInfo.IME_NULL) {

                                // The group's id lists its child fields separated by "!"; the scanned value is split across them
                                compareModelNameFieldIds = scanFieldSettings.getScanFieldSettings_id();
                                compareModelValue = compareModelNameFieldIds.split("!");

                                // The children are the entries right after the group in the list.
                                // For example, an id with two "!" parts after the group's own
                                // gives children at group position + 1 and + 2.
                                int currentModelPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
                                // All children are emptied first, so no stale value remains when
                                // the new value is shorter or splitting stops early.
                                for (int i = 1; i < compareModelValue.length; i++) {
                                    int count = currentModelPosition + i;
                                    TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                    fieldValueOfChild.setText("");
                                }

                                // holdwholeValue is what remains to split; Fixed and Variable
                                // children consume it from the front, while Full and Expression
                                // always read the whole value.
                                String holdwholeValue = fullValue;

                                for (int i = 1; i < compareModelValue.length; i++) {
                                    int count = currentModelPosition + i;
                                    ScanFieldSettings model = scanFieldSettingsList.get(count);
                                    int charLen = 0;
                                    String fieldBehaviour = model.getFieldBehavior();

                                    String subValue = "";
                                    switch (fieldBehaviour) {
                                        // Fixed takes exactly CharacterLength characters from the
                                        // front of the remainder. For example, "ABC12345" with
                                        // lengths 3 and 5 gives "ABC" and "12345".
                                        case "Fixed": {
                                            charLen = Integer.parseInt(model.getCharacterLength());
                                            // When the remainder is too short, only the last child
                                            // may take a shorter rest; for example, a last child
                                            // of length 5 with "123" left takes "123". Anywhere
                                            // else, true is returned: splitting stops, the
                                            // remaining children stay empty, and the last-field
                                            // submit is skipped.
                                            if (holdwholeValue.length() >= charLen) {
                                                subValue = holdwholeValue.substring(0, charLen);
                                                holdwholeValue = holdwholeValue.substring(charLen, holdwholeValue.length());
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            } else if (i == compareModelValue.length - 1 && holdwholeValue.length() > 0 && holdwholeValue.length() <= charLen) {
                                                subValue = holdwholeValue.substring(0, holdwholeValue.length());
                                                holdwholeValue = holdwholeValue.substring(holdwholeValue.length(), holdwholeValue.length());
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            } else
                                                return true;
                                        }
                                        break;

                                        // Variable takes the text up to the first separator, cut
                                        // to CharacterLength. For example, with separator "-" and
                                        // length 5, "AB-CD" gives "AB" and leaves "CD". The
                                        // remainder is what follows the first separator. When
                                        // there is no separator, the child takes the remainder cut
                                        // to CharacterLength, and the remainder itself is not
                                        // reduced.
                                        case "Variable": {
                                            String separator = model.getSeparator();
                                            charLen = Integer.parseInt(model.getCharacterLength());
                                            if (holdwholeValue.contains(separator)) {
                                                subValue = holdwholeValue.substring(0, holdwholeValue.indexOf(separator));
                                                if (subValue.length() > charLen) {
                                                    subValue = subValue.substring(0, charLen);
                                                }
                                                holdwholeValue = holdwholeValue.substring(holdwholeValue.indexOf(separator) + separator.length());
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            } else {
                                                if (holdwholeValue.length() > charLen) {
                                                    subValue = holdwholeValue.substring(0, charLen);
                                                } else
                                                    subValue = holdwholeValue;

                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            }
                                        }
                                        break;

                                        // Full copies the first CharacterLength characters of the
                                        // whole value, not of the remainder, and leaves the
                                        // remainder untouched. For example, "ABCDEFG" with length
                                        // 4 gives "ABCD"; a value shorter than 4 is copied whole.
                                        case "Full": {
                                            charLen = Integer.parseInt(model.getCharacterLength());
                                            if (fullValue.length() >= charLen) {
                                                subValue = fullValue.substring(0, charLen);
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            } else {
                                                subValue = "";
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(fullValue);
                                            }
                                        }
                                        break;

                                        // Expression reads "substr(a,b)" from the child's
                                        // expression and takes characters a + 1 up to, but not
                                        // including, b + 1 of the whole value. For example,
                                        // "substr(2,5)" on "ABCDEFGH" gives start 3 and end 6,
                                        // which is "DEF".
                                        case "Expression": {
                                            charLen = Integer.parseInt(model.getCharacterLength());

                                            String expression = model.getExpression().toLowerCase();
                                            String substrStartIndex = "0";
                                            String substrEndIndex = fullValue.length() + "";
                                            int start = 0;
                                            int end = fullValue.length();

                                            // Without "substr(", the defaults give start 1 and an
                                            // end one past the length. The range test below then
                                            // fails, and the child gets the first CharacterLength
                                            // characters, or the whole value when it is shorter.
                                            if (expression.contains("substr("))
                                                substrStartIndex = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));

                                            if (expression.contains("substr("))
                                                substrEndIndex = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));

                                            // If a number cannot be parsed, the exception is
                                            // ignored: start and end keep whatever was set before
                                            // the failure, and the +1 shift is skipped.
                                            try {
                                                start = Integer.parseInt(substrStartIndex.trim());
                                                end = Integer.parseInt(substrEndIndex.trim());
                                                start = start + 1;
                                                end = end + 1;
                                            } catch (Exception ex) {
                                            }

                                            // When the value is too short for the range, the child
                                            // falls back to the first CharacterLength characters,
                                            // or to the whole value.
                                            if (fullValue.length() >= end) {
                                                subValue = fullValue.substring(start, end);
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            } else if (fullValue.length() >= charLen) {
                                                subValue = fullValue.substring(0, charLen);
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(subValue);
                                            } else {
                                                subValue = "";
                                                TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                                fieldValueOfChild.setText(fullValue);
                                            }
                                        }
                                        break;
                                    }

                                    Log.d(Helper.TAG, "fieldBehaviour :" + fieldBehaviour);
                                    Log.d(Helper.TAG, "holdValue :" + holdwholeValue);
                                    Log.d(Helper.TAG, "subValue :" + subValue);
                                    Log.d(Helper.TAG, "charLen :" + charLen);
                                    // Each child gets the product code check, so a product code
                                    // carried inside a group scan still fills description and UOM.
                                    TextView fieldChild_TextView = views.get(count).findViewById(R.id.field_value);
                                    checkProductCode(model, null, fieldChild_TextView, false);
                                }
                            }

                            // Submits the form after the split when this group is the last field.
                            if (scanFieldSettings.getIslastfield()) {
                                update_button.callOnClick();
                            }

                            return false;
                        }
                    });


                    // The keyboard focus listener is attached only when the group is a
                    // last-compare field; otherwise the field keeps the soft input setting made
                    // above.
                    if (scanFieldSettings.getLastComparefield())
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (b && scanFieldSettings.getScannable() && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                    setScannable(field_value);
                                else
                                    setKeyboardInPreState(field_value);
                            }
                        });

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);

                }
                break;
                // Boolean field. In QC it is hidden and stands in for the accept/reject radio
                // buttons. Elsewhere it is a checkbox restored from the saved text.
                case "Boolean": {
                    View dynamicCheckbox = getLayoutInflater().inflate(R.layout.dynamic_checkbox, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicCheckbox.setLayoutParams(layoutParams);

                    TextView field_label = dynamicCheckbox.findViewById(R.id.field_label);
                    TextView field_hint = dynamicCheckbox.findViewById(R.id.field_hint);

                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    // A saved "TRUE" (any case) selects Reject and sets both qc_status and
                    // qcActStatus to 2; anything else selects Accept with 1. qcActStatus keeps
                    // this loaded outcome for removeProductScanned.
                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                        dynamicCheckbox.setVisibility(View.GONE);
                        if (item.getFieldValue().equalsIgnoreCase("TRUE")) {
                            radioBtnReject.setChecked(true);
                            qc_status = 2;
                            qcActStatus = 2;
                        } else {
                            radioBtnAccept.setChecked(true);
                            qc_status = 1;
                            qcActStatus = 1;
                        }
                    } else {
                        // Outside QC the box is ticked only when the saved text is exactly "TRUE".
                        CheckBox checkbox = dynamicCheckbox.findViewById(R.id.field_value);
                        if (item.getFieldValue().equals("TRUE") && !checkbox.isChecked())
                            checkbox.toggle();
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicCheckbox.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicCheckbox);
                }
                break;
                // Any other control type shows its saved value as read-only text.
                default: {
                    View dynamicTextview = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicTextview.setLayoutParams(layoutParams);

                    TextView field_label = dynamicTextview.findViewById(R.id.field_label);
                    TextView field_value = dynamicTextview.findViewById(R.id.field_value);
                    TextView field_hint = dynamicTextview.findViewById(R.id.field_hint);
                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicTextview.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicTextview);
                }
                break;
            }
        }

        // Runs once every view exists, so the first empty field of the starting page can take
        // focus.
        setFocusPerState();

        // Both rows are read before the delayed delete below removes the validation row and
        // rewrites the totals; restoreData needs them to put things back.
        savedProductScanned = appDatabase.productScannedDao().getProductScanned(Parent_id, ProductCode, saveTask.getExecutionItem_id());
        scannedValidationData = appDatabase.validationDataDao().getValidationData(Parent_id, saveTask.getId());

        Log.d(Helper.TAG, "ExecutionItem_id :  " + saveTask.getExecutionItem_id());
        Log.d(Helper.TAG, "Parent_id :  " + Parent_id);
        Log.d(Helper.TAG, "ProductCode :  " + ProductCode);
        Log.d(Helper.TAG, "savedProductScanned getExecutionItem_id :  " + savedProductScanned.getExecutionItem_id());

        // A final copy of the id is captured for the delayed runnable.
        final String saveTaskId = saveTask.getId();

        logProductScanned();

        // After 1.5 seconds the progress dialog is dismissed and the stored header, line item,
        // task, images, items and validation row are deleted. removeProductScanned then takes the
        // loaded quantity off the product totals, so later quantity, package and serial checks do
        // not count the record being edited.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {

                progressDialog.dismiss();
                appDatabase.saveHeaderDao().delete(saveTaskId);
                appDatabase.lineItemDetailsDao().delete(saveTaskId);
                appDatabase.saveTaskDao().delete(saveTaskId);
                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                appDatabase.itemsDao().delete(lineItemDetails.getId());
                appDatabase.validationDataDao().deleteScanned(Parent_id, saveTaskId);
                removeProductScanned();

            }
        }, 1500);

        // For a directed task, suggested values from the execution item are shown as hints, or
        // defaults are filled in when no item row is found.
        if (whTask.getDirected())
            isDirected();

        // Runs the product code check once with the loaded code, so description and quantity UOM
        // reflect the current product.
        setQuantityUOMForProduct();

        // The scan button is hidden unless the preference reads "True" (any case); the empty
        // branch leaves it visible.
        if (mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
        } else
            camera_image_button.setVisibility(View.GONE);
    }

    //region SetActivity
    //Run the product code check for the product code field of every category.
    private void setQuantityUOMForProduct() {

        // Only an editable PRODUCTCODE field in one of the four known categories is checked; an
        // unknown product may raise the not-found alert right after loading.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            String controlType = scanFieldSettings.getControlType();
            switch (controlType) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    EditText editText = view.findViewById(R.id.field_value);
                    TextView textView = view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {
                        case "Fixed Header":
                        case "Header":
                        case "Detail":
                        case "Optional Detail":
                            String fieldName = scanFieldSettings.getFieldName().toUpperCase();
                            if (fieldName.equals("PRODUCTCODE")) {
                                checkProductCode(scanFieldSettings,
                                        editText, null, true);
                            }
                            break;

                    }

                    break;
            }
        }
    }

    //Add scanned views to grid layouts as per their header, detail, and optional detail categories.
    public void addView(String key, View view) {

        // The three grids are looked up on every call. Each view goes to the grid of its category:
        // "Header" and "Detail" share the detail grid.
        GridLayout fixedHeaderscanGrid = (GridLayout) findViewById(R.id.fixed_header_scan_grid);
        GridLayout scanGrid = (GridLayout) findViewById(R.id.details_scan_grid);
        GridLayout optionalscanGrid = (GridLayout) findViewById(R.id.optional_scan_grid);

        // A category matching none of these cases leaves the view off every grid, but it is still
        // appended below so indexes stay aligned.
        switch (key) {
            case "Fixed Header":
                fixedHeaderscanGrid.addView(view);
                break;
            case "Header":
            case "Detail":
                scanGrid.addView(view);
                break;
            case "Optional Detail":
                optionalscanGrid.addView(view);
                break;
        }
        // Appending here is what makes views.get(i) belong to scanFieldSettingsList.get(i); every
        // rendering branch relies on it.
        views.add(view);

    }

    //endregion

    //region PerformClick

    //Validate the data that has been entered in each field.
    public void validateScannedData() {

        // First pass, mandatory fields only. A List needs at least one entry, Text, Number and
        // CUSTOMGROUP need non-blank text, and a CUSTOMCHILD needs non-blank text. The first
        // failure alerts and stops.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            String controlType = scanFieldSettings.getControlType();

            switch (controlType) {
                case "List":
                    ExpandableHeightListView expandableHeightListView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listControlAdapter = (ListControlAdapter) expandableHeightListView.getAdapter();
                    ArrayList<String> arr = listControlAdapter.getList();

                    if (scanFieldSettings.getMandatory()) {
                        EditText editText = view.findViewById(R.id.field_value);
                        if (arr.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                    }
                    break;
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = view.findViewById(R.id.field_value);
                    String scannedFieldvalueText = editText.getText().toString().trim();

                    if (scanFieldSettings.getMandatory()) {
                        if (scannedFieldvalueText.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                    }
                    break;
                // A read-only child cannot take focus for correction, so only the alert is shown.
                case "CUSTOMCHILD":
                    TextView textView = view.findViewById(R.id.field_value);
                    String scannedFieldvalue = textView.getText().toString().trim();
                    if (scanFieldSettings.getMandatory()) {
                        if (scannedFieldvalue.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                    // A child named Quantity must parse as a non-zero integer. For example, "0"
                    // and "12a" are rejected, while "5" and "-2" pass this check.
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("Quantity")) {
                        try {
                            if (Integer.parseInt(scannedFieldvalue) == 0) {
                                AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                                return;
                            }
                        } catch (Exception ex) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                            return;
                        }
                    }
                    break;

            }
        }

        Log.i(Helper.TAG, "Validation ScannedItem");

        // Second pass: number format, date format and the per-activity rules of
        // checkIfNotValidTask, stopping at the first failure. After both passes,
        // validationPerActivity continues the chain.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            String controlType = scanFieldSettings.getControlType();
            switch (controlType) {
                case "Number":
                    EditText editText = view.findViewById(R.id.field_value);
                    String scannedFieldvaluenumber = editText.getText().toString().trim();

                    // The number check runs only on non-empty input; an empty optional field
                    // passes it.
                    if (!scannedFieldvaluenumber.isEmpty()) {
                        if (!AppMethods.isNumberAndZero(editText, scanFieldSettings.getMandatory(), context)) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }

                    // checkIfNotValidTask shows its own alert and sets focus, so this only needs
                    // to stop.
                    boolean isInvalidTask = checkIfNotValidTask(scanFieldSettings, editText, null, true);
                    if (isInvalidTask)
                        return;

                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, scannedFieldvaluenumber)) {
                        scanningMethods.requestFocus(editText);
                        return;
                    }

                    break;
                case "Text":
                    editText = view.findViewById(R.id.field_value);
                    String scannedFieldvalueTxt = editText.getText().toString().trim();
                    //Check date conditon valid format
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, scannedFieldvalueTxt)) {
                        scanningMethods.requestFocus(editText);
                        return;
                    }


                    boolean isInvalidTaskText = checkIfNotValidTask(scanFieldSettings, editText, null, true);
                    if (isInvalidTaskText)
                        return;


                    break;
                // Children have no focus to move; a failure just stops.
                case "CUSTOMCHILD":
                    TextView textView = view.findViewById(R.id.field_value);
                    String scannedFieldvaluechild = textView.getText().toString().trim();
                    //Check date conditon valid format
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, scannedFieldvaluechild)) {
                        return;
                    }

                    boolean isInvalidChildTask = checkIfNotValidTask(scanFieldSettings, null, textView, false);
                    if (isInvalidChildTask)
                        return;

                    break;
            }
        }

        validationPerActivity();
    }

    /*
    Compare each field value with its suggested (hint) value.
    Quantity, description and hidden fields, and the fields listed per activity function below, are skipped.
     */
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            // The hint shown under each field is the suggested value. An empty hint means there is
            // nothing to compare against.
            TextView hint = view.findViewById(R.id.field_hint);
            String hintValue = "";
            if (hint != null)
                hintValue = AppMethods.checkNull(hint.getText().toString());

            boolean proceed = false;
            String fieldNametoUpperCase = scanFieldSettings.getFieldName().toUpperCase();

            // Quantity and description are never compared, nor is a field named "HIDDEN". The
            // switch below adds fields whose suggestion may be overridden for each activity
            // function; the breaks inside it only leave the switch.
            if (fieldNametoUpperCase.equals("QUANTITY") ||
                    fieldNametoUpperCase.equals("DESCRIPTION") ||
                    fieldNametoUpperCase.equals("HIDDEN"))
                proceed = true;

            if (!proceed) {
                switch (executionHeader.getActFunc().toUpperCase()) {
                    case "RECEIVING":
                        if (fieldNametoUpperCase.equals("TOLOCATION") ||
                                fieldNametoUpperCase.equals("TOPACKAGEID")) {
                            proceed = true;
                            break;
                        }
                        break;


                    case "QC":
                        if (fieldNametoUpperCase.equals("VEHICLENUMBER") ||
                                fieldNametoUpperCase.equals("TOLOCATION")) {
                            proceed = true;
                            break;
                        }
                        break;

                    case "CYCLE COUNT":
                        if (fieldNametoUpperCase.equals("TOPACKAGEID")) {
                            proceed = true;
                            break;
                        }
                        break;

                    case "PICKING":
                        if (fieldNametoUpperCase.equals("FROMLOCATION")) {
                            proceed = true;
                            break;
                        }
                        break;

                    case "PUTAWAY":
                    case "PUTAWAY MOVEMENT":
                        if (fieldNametoUpperCase.equals("TOLOCATION")) {
                            proceed = true;
                            break;
                        }
                        break;

                    case "PACKAGING":
                        if (fieldNametoUpperCase.equals("TOLOCATION") ||
                                fieldNametoUpperCase.equals("TOPACKAGEID")) {
                            proceed = true;
                            break;
                        }
                        break;

                    case "PICKING MOVEMENT":
                        if (fieldNametoUpperCase.equals("TOLOCATION") ||
                                fieldNametoUpperCase.equals("TOPACKAGEID") ||
                                fieldNametoUpperCase.equals("FROMLOCATION")) {
                            proceed = true;
                            break;
                        }
                        break;

                    case "DISPATCH":
                        if (fieldNametoUpperCase.equals("VEHICLENUMBER") ||
                                fieldNametoUpperCase.equals("TOLOCATION")) {
                            proceed = true;
                            break;
                        }
                        break;


                }


            }

            // A non-empty hint must equal the entered value, ignoring letter case. For example, a
            // hint "A-01" accepts "a-01" but rejects "A-02".
            if (!proceed) {
                if (!hintValue.isEmpty()) {

                    Log.e(Helper.TAG, "directedValidation------hintValue--------->" + hintValue);

                    String controlType = scanFieldSettings.getControlType();
                    switch (controlType) {
                        case "Number":
                        case "Text":
                        case "CUSTOMGROUP":

                            EditText editText;
                            String fieldValue;
                            editText = view.findViewById(R.id.field_value);
                            fieldValue = editText.getText().toString().trim();

                            Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + fieldValue);

                            // In REPLENISHMENT the to-location must always match, and the message
                            // names the wrong and the suggested location.
                            if (executionHeader.getActFunc().equalsIgnoreCase("REPLENISHMENT") &&
                                    fieldNametoUpperCase.equals("TOLOCATION")) {
                                if (!hintValue.equalsIgnoreCase(fieldValue)) {
                                    String msg = context.getResources().getString(R.string.to_location) + " " + fieldValue + " " +
                                            context.getResources().getString(R.string.is_wrong) + ". " +
                                            context.getResources().getString(R.string.pls_put_suggested_loc) + " " + hintValue;
                                    AppAlerts.AlertMessage(context, msg);
                                    scanningMethods.requestFocus(editText);
                                    return;
                                }

                            } else {
                                // Every other compared field is enforced only when the execution
                                // header does not allow overriding the suggestion.
                                if (!executionHeader.getAllowOverrideSuggestPick()) {
                                    if (!hintValue.equalsIgnoreCase(fieldValue)) {
                                        AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                        scanningMethods.requestFocus(editText);
                                        return;
                                    }

                                }
                            }

                            break;

                        // Same rules for read-only children, without moving focus.
                        case "CUSTOMCHILD":
                            TextView textView;

                            textView = view.findViewById(R.id.field_value);
                            fieldValue = textView.getText().toString().trim();
                            Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + fieldValue);


                            if (executionHeader.getActFunc().equalsIgnoreCase("REPLENISHMENT") &&
                                    fieldNametoUpperCase.equals("TOLOCATION")) {
                                if (!hintValue.equalsIgnoreCase(fieldValue)) {
                                    String msg = context.getResources().getString(R.string.to_location) + " " + fieldValue + " " +
                                            context.getResources().getString(R.string.is_wrong) + ". " +
                                            context.getResources().getString(R.string.pls_put_suggested_loc) + " " + hintValue;
                                    AppAlerts.AlertMessage(context, msg);
                                    return;
                                }

                            } else {

                                if (!executionHeader.getAllowOverrideSuggestPick()) {
                                    if (!hintValue.equalsIgnoreCase(fieldValue)) {
                                        AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                        return;
                                    }

                                }
                            }

                            break;
                    }
                }
            }

        }

        // Once every field matches its suggestion, the regular validation chain runs.
        validateScannedData();

    }

    /**
     * Chooses what runs after field validation. RECEIVING checks the excess tolerance and then the
     * package chain. PACKAGING goes straight into the package chain. CYCLE COUNT checks its
     * quantity first. All other functions save without the package, serial, mix, batch and lot
     * checks.
     */
    private void validationPerActivity() {

        // The package chain is toPackageIdValidation, then serialNoValidation,
        // serialNoInGroupUsingListControl, AllowMixProductValidation, batchNumberValidation,
        // lotNumberValidation and palletQtyValidation, and finally saveScannedData. Any step can
        // stop with an alert or pause on a dialog whose Yes continues.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;
            case "PACKAGING":
                toPackageIdValidation();
                break;
            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;
            case "DISPATCH":
            case "QC":
            case "PICKING":
            case "PICKING MOVEMENT":
            case "REPLENISHMENT":
            case "PUTAWAY MOVEMENT":
            case "PUTAWAY":
            default:
                saveScannedData();
                break;


        }
    }

//endregion


    public void saveScannedData() {

        // Builds a completely new record from the current form: task, header, line item, items and
        // images, plus a product totals row and a validation row. It stores them only if the
        // DISPATCH serial count, the RECEIVING serial requirement and the placeholder item check
        // allow it.
        progressDialog.show();

        // These locals hide the fields of the same names, so the fields keep the originally loaded
        // rows for restoreData.
        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>();
        // Fresh ids are generated; the saved record does not reuse the deleted one's ids.
        String saveTask_id = AppMethods.randomUUID();
        String lineItemDetailsId = AppMethods.randomUUID();

        saveTask.setId(saveTask_id);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);
        List<String> listItems = new ArrayList<>();


        LoggerUtil.i(TAG, " In saveScannedData | saveTask_id :  " + saveTask.getId());
        LoggerUtil.i(TAG, "saveScannedData | parent_id :  " + saveTask.getParent_id());
        LoggerUtil.i(TAG, "saveScannedData | user_id :  " + saveTask.getUser_id());

        // The header links the record to the task's workflow step, job, task and scanning
        // configuration, and is tagged with this device's id.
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


        Log.i(Helper.TAG, "Saving ScannedItem");

        String productCode = "";
        String FieldName = "";
        View view;

        //check for ProductCode
        for (ScanFieldSettings settings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(settings);
            view = views.get(index);

            FieldName = settings.getFieldName();
            switch (FieldName.toUpperCase()) {
                case "PRODUCTCODE": {
                    if (settings.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                }
                default:
                    break;
            }

        }

        //________________________ getting details mapped to Functions___________________________________________
        ExecutionItems detailItem = null;
        String executionItemId = "";

        // Finds which execution item this record belongs to, using the matching rule for the
        // activity function. RECEIVING and CYCLE COUNT fall back to a temporary item when nothing
        // matches, and so does any unlisted function.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "RECEIVING": {

                executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItemId).isEmpty()) {
                    detailItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                }
                break;
            }


            case "PUTAWAY MOVEMENT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }

            case "PUTAWAY": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "REPLENISHMENT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "PICKING": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "PICKING MOVEMENT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }

            case "PACKAGING":{
                executionItemId = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }

            // QC uses the same matching rule as DISPATCH.
            case "QC":
            case "DISPATCH": {
                executionItemId = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "CYCLE COUNT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItemId).isEmpty()) {
                    detailItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                }
                break;
            }

            default:
                detailItem = scanningMethods.createTempExecutionItem(productCode);

                break;
        }

        //_______________________________________________________________________


        String serialNo = "";
        String bNo = "";
        String lotNo = "";
        String packageTypeId = "";
        String toPackageId = "";
        String lstCntrl = "";
        // Without a QUANTITY field the record counts as one unit.
        int qty = 1;


        // One Items row per non-Photo field, in list order, carrying the field's type, name,
        // format, label and current value. Photo fields produce image rows instead, which keeps
        // the pairing that renderDynamicFields uses at load time.
        for (ScanFieldSettings settings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(settings);
            view = views.get(index);

            Items item = new Items();
            item.setLineItemDetails_id(lineItemDetailsId);

            item.setFieldType(settings.getFieldType());
            item.setControlType(settings.getControlType());
            item.setFieldName(settings.getFieldName());
            item.setFieldFormat(settings.getFormat());
            item.setFieldLabel(settings.getFieldLabel());

            Log.i(Helper.TAG, "FieldType : " + item.getFieldType());
            Log.i(Helper.TAG, "ControlType : " + item.getControlType());
            Log.i(Helper.TAG, "FieldName : " + settings.getFieldName());

            switch (settings.getControlType()) {
                case "Number": {
                    item.setFieldValue(((EditText) view.findViewById(R.id.field_value))
                            .getText().toString().trim());

                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);
                    break;
                }

                case "MasterLookup":
                case "UOM": {
                    // The spinner position is mapped back to a stored value by re-reading the same
                    // list that filled the spinner, so both lists must come back in the same
                    // order.
                    Spinner spinner = view.findViewById(R.id.field_dropdown);
                    int selectedIndex = spinner.getSelectedItemPosition();
                    String value = "";
                    switch (settings.getFieldName()) {

                        case "PackageType": {
                            List<PackageQuantityUOM> list = appDatabase.packageQuantityUOMDao().getAll();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }
                        case "WeightUOM": {
                            List<UOM> list = appDatabase.uOMDao().getAllWeightUOM();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }

                        case "DimensionUOM": {
                            List<UOM> list = appDatabase.uOMDao().getAllLengthUOM();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }
                        case "VolumeUOM": {
                            List<UOM> list = appDatabase.uOMDao().getAllVolumeUOM();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }
                        case "DamageReasonCode": {
                            List<ReasonInfo> list = appDatabase.reasonInfoDao().getAll();
                            value = list.get(selectedIndex).getId();
                            break;
                        }
                        case "HoldReasonCode": {
                            List<ReasonInfo> list = appDatabase.reasonInfoDao().getAllOnHold();
                            value = list.get(selectedIndex).getId();
                            break;
                        }

                        // The linked units for the chosen item are used when they exist and the
                        // position is within them; otherwise the full UOM list is used, as in
                        // setLinkedQuantityUOM.
                        case "QuantityUOM": {
                            List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(detailItem.getId());

                            if (!linkedQuantityUoMList.isEmpty() && selectedIndex < linkedQuantityUoMList.size()) {
                                value = linkedQuantityUoMList.get(selectedIndex).getValue();
                            } else {
                                List<UOM> uomList = appDatabase.uOMDao().getAll();
                                value = uomList.get(selectedIndex).getValue();
                            }
                        }
                    }

                    // When the visible option is blank but a value was found, an empty value is
                    // stored.
                    String selectedValue = spinner.getSelectedItem().toString().trim();

                    if (selectedValue.isEmpty() && !value.isEmpty()) {
                        item.setFieldValue("");
                    } else {
                        item.setFieldValue(value);
                    }


                    scannedItems.add(item);
                    break;
                }
                case "Text": {
                    item.setFieldValue(((EditText) view.findViewById(R.id.field_value))
                            .getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);
                    break;
                }
                case "CUSTOMGROUP": {

                    item.setFieldValue(((EditText) view.findViewById(R.id.field_value))
                            .getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);
                    break;
                }

                // A child named ListControl also supplies the list value for the validation row.
                case "CUSTOMCHILD": {

                    String tempValue = ((TextView) view.findViewById(R.id.field_value))
                            .getText().toString().trim();

                    item.setFieldValue(tempValue);

                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);

                    if (settings.getFieldName().equalsIgnoreCase("ListControl")) {
                        lstCntrl = tempValue;
                    }
                    break;
                }

                // The list entries are joined with commas and appended to lstCntrl. For example,
                // entries S1 and S2 store "S1,S2".
                case "List": {

                    ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter ListAdapter = (ListControlAdapter) listView.getAdapter();
                    listItems = ListAdapter.getList();

                    for (int i = 0; i < listItems.size(); i++) {
                        if (i == listItems.size() - 1) {
                            lstCntrl = lstCntrl + listItems.get(i);
                        } else {
                            lstCntrl = lstCntrl + listItems.get(i) + ",";
                        }
                    }
                    item.setFieldValue(lstCntrl);
                    scannedItems.add(item);
                    break;
                }
                // In QC the stored value follows the radio buttons: reject stores "TRUE" and
                // accept stores "FALSE".
                case "Boolean": {

                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                        item.setFieldValue(qc_status == 2 ? "TRUE" : "FALSE");
                    } else {
                        item.setFieldValue(((CheckBox) view.findViewById(R.id.field_value)).isChecked() ? "TRUE" : "FALSE");
                    }
                    scannedItems.add(item);
                    break;
                }
                case "Photo": {

                    // Nothing is stored when there is no photo field or no image.
                    if (PHOTO_FIELD_INDEX == -1 || imageCurrentIndex == 0) {
                        break;
                    }


                    // Each image becomes one row numbered from 1 in grid order, pointing to its
                    // file path; thumbnails are left empty.
                    int i = 1;
                    for (ImageFile imageFile1 : imageFileList) {
                        DamageImageModels imageDamage = new DamageImageModels();
                        imageDamage.setId(AppMethods.randomUUID());
                        imageDamage.setLineItemDetails_id(lineItemDetailsId);
                        imageDamage.setDisplaySequence(i);
                        imageDamage.setThumbNailDamageImage("");
                        imageDamage.setFilePath(imageFile1.getPath());
                        imageDamage.setThumbNailDamageImagePath("");
                        damageImageModelsList.add(imageDamage);

                        i++;
                    }
                    break;
                }
                // Other controls are read as plain text without trimming.
                default: {
                    item.setFieldValue(((TextView) view.findViewById(R.id.field_value))
                            .getText().toString());
                    scannedItems.add(item);
                }

            }

            // Key values are pulled out by field name for the totals and validation rows. When two
            // fields share a name, the later one wins.
            switch (settings.getFieldName().toUpperCase()) {
                case "BATCHNO": {
                    bNo = item.getFieldValue();
                    break;
                }
                case "LOTNO": {
                    lotNo = item.getFieldValue();
                    break;
                }
                case "QUANTITY": {
                    qty = AppMethods.ParseInteger(item.getFieldValue());
                    break;
                }
                // A package type dropdown sets both the package type id and, from the option text,
                // toPackageId; a TOPACKAGEID field later in the list overwrites the latter.
                case "PACKAGETYPE": {
                    if (settings.getControlType().equals("UOM") || settings.getControlType().equals("MasterLookup")) {
                        Spinner spinner = view.findViewById(R.id.field_dropdown);
                        int selectedIndex = spinner.getSelectedItemPosition();
                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        packageTypeId = packageQuantityUOMList.get(selectedIndex).getValue();
                        toPackageId = packageQuantityUOMList.get(selectedIndex).getText();
                    }
                    break;
                }
                case "PRODUCTCODE": {
                    productCode = item.getFieldValue();
                    break;
                }
                case "SERIALNO": {
                    serialNo = item.getFieldValue();
                    break;
                }
                case "TOPACKAGEID": {
                    toPackageId = item.getFieldValue();
                    break;
                }
                default:
                    break;
            }

        }

        SaveTask finalSaveTask = saveTask;
        List<DamageImageModels> finalDamageImageList = damageImageModelsList;
        Boolean Pr = detailItem.getPR();
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(finalSaveTask.getParent_id());
        productScanned.setExecutionItem_id(detailItem.getId());
        productScanned.setPRCd(detailItem.getPRCd());
        productScanned.setQty(qty);
        // A QC rejection also counts the quantity as rejected in RQty.
        if(executionHeader.getActFunc().equalsIgnoreCase("QC") && qc_status == 2){
            productScanned.setRQty(qty);
        }

        // The validation row holds what the duplicate, mix, batch, lot and serial checks query
        // later: package, serial, batch, lot, package type, quantity, list serials and whether the
        // item allows mixed products.
        ValidationData validationData = new ValidationData();
        validationData.setSaveTask_id(finalSaveTask.getId());
        validationData.setExecutionItem_id(detailItem.getId());
        validationData.setPRCd(detailItem.getPRCd());
        validationData.setToPackageId(toPackageId);
        validationData.setSerialNo(serialNo);
        validationData.setBNo(bNo);
        validationData.setLotNo(lotNo);
        validationData.setPkgTyId(packageTypeId);
        validationData.setParent_id(finalSaveTask.getParent_id());
        validationData.setQty(qty);
        validationData.setLstCtrl(lstCntrl);
        validationData.setAlwMixPrd(detailItem.getAlwMixPrd());
        validationData.setStatus("SCANNED");

        // The line item ties the items and images to the new task, with sequence 1 and suggestion
        // fields left empty.
        lineItemDetails.setSaveTask_id(finalSaveTask.getId());
        lineItemDetails.setId(lineItemDetailsId);
        lineItemDetails.setSearchtype("");
        lineItemDetails.setSequenceNo(1);
        lineItemDetails.setActionMode("");
        lineItemDetails.setRCd("");
        lineItemDetails.setRmk("");
        lineItemDetails.setPickQuantity(0);
        lineItemDetails.setExecutionItemId(executionItemId);
        lineItemDetails.setSuggestedLocationId("");
        lineItemDetails.setSuggestedQuantity(0);
        lineItemDetails.setSuggestedQtyUOMId("");
        lineItemDetails.setProduct(Pr);

        boolean isSrNoRequired = false;
        if (detailItem != null) {
            isSrNoRequired = detailItem.getSrNoRq();
        }
        // In DISPATCH with list serials, their count must equal the quantity. For example,
        // quantity 3 with two serials shows an alert and nothing is saved.
        if (listItems.size() > 0 && qty != listItems.size()
                && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("DISPATCH")) {
            View.OnClickListener OkListener = v -> {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppAlerts.AlertAutoDismissNCustomAction(this, "Quantity doesn't match with count of Serial no", OkListener);
        } else if (lstCntrl.isEmpty() && isSrNoRequired
                && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
            // In RECEIVING, an item that requires serial numbers cannot be saved without a list
            // value.
            View.OnClickListener OkListener = v -> {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppAlerts.AlertAutoDismissNCustomAction(this, "Serial number is mandatory for " + detailItem.getPRCd(), OkListener);
        } else if (detailItem.getId().equals("00000000")) {
            // placeholder item: no matching execution item, let the user decide whether to save anyway
            View.OnClickListener okListener = v -> {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            };
            // Saving anyway stores the record against the placeholder item.
            View.OnClickListener SaveListener = v -> {
                storeScannedData(finalSaveTask, saveHeader, lineItemDetails, scannedItems, finalDamageImageList, productScanned);
                saveValidationData(validationData);
            };
            String msg = getResources().getString(R.string.execution_item_not_found);
            AppAlerts.AlertWithTwoCustomAction(context, msg, okListener, SaveListener);
        } else {
            // Normal path: the record and its validation row are stored.
            storeScannedData(finalSaveTask, saveHeader, lineItemDetails, scannedItems, finalDamageImageList, productScanned);
            saveValidationData(validationData);
        }
    }

    /**
     * Checks the RECEIVING quantity against what remains of the ordered quantity, allowing an
     * excess tolerance in percent. It stops on a hard limit, asks for confirmation inside the
     * tolerance, and otherwise continues with toPackageIdValidation. Without a QUANTITY field, or
     * for a temporary item, it continues without checking.
     */
    void checkExcessQtyToleranceRECEIVING() {
        String qtyScanned = "";
        ScanFieldSettings scanFieldSettingToSet = null;
        EditText editText = null;
        boolean isEditText = false;
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            if (scanFieldSetting.getFieldName().toUpperCase().equals("QUANTITY")) {

                if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                    editText = view.findViewById(R.id.field_value);
                    qtyScanned = editText.getText().toString().trim();
                    isEditText = true;
                } else {
                    qtyScanned = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                scanFieldSettingToSet = scanFieldSetting;
                break;

            }
        }
        Log.i(Helper.TAG, "checkExcessQtyTolerance :  " + qtyScanned);

        ExecutionItems actualItem = null;
        // The item is found with the same RECEIVING rule that saveScannedData uses.
        String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
        if (!AppMethods.checkNull(executionItemId).isEmpty()) {
            actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
        } else {
            actualItem = scanningMethods.createTempExecutionItem("PRCd");
        }
        if (actualItem.getId().equals("00000000") || scanFieldSettingToSet == null) {
            toPackageIdValidation();
            return;
        }
        String fieldName = scanFieldSettingToSet.getFieldLabel();

        // Example: ordered 100 and tolerance 10 give MaxQty 110 (integer division, so 15 at 10
        // percent gives 16). With 95 already scanned, 5 passes, 10 asks for confirmation because
        // it is within 15, and 20 is refused.
        int tol = executionHeader.getExcessQtyTollerance();
        int actual_qty = AppMethods.ParseInteger(actualItem.getQty());
        int qty = AppMethods.ParseInteger(qtyScanned);
        int scanned_qty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, actualItem.getPRCd(), actualItem.getId());
        // scanned_qty no longer includes the record being edited, since its quantity was taken off
        // the totals after loading.
        int MaxQty = actual_qty + ((actual_qty * tol) / 100);
        Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + actual_qty);
        Log.i(Helper.TAG, " QUANTITY " + qty);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + scanned_qty);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + tol);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
        Log.e(Helper.TAG, "...........................");
        // A quantity that parses to zero is refused.
        if (qty == 0) {
            String message = fieldName + " has " + getResources().getString(R.string.invalid_input);
            AppAlerts.AlertMessage(context, message);
            if (isEditText) {
                scanningMethods.requestFocus(editText);
            }
            return;
        }
        // With no tolerance, the quantity may not exceed what remains.
        if (tol == 0) {
            if (qty > actual_qty - scanned_qty) {
                String message = fieldName + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                AppAlerts.AlertMessage(context, message);
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                return;
            }
            toPackageIdValidation();
        } else if (tol > 0) {
            // Within the tolerance, a yes/no dialog asks whether to continue; Yes runs
            // toPackageIdValidation and No returns focus to the quantity field.
            if (qty > actual_qty - scanned_qty) {
                if (qty <= MaxQty - scanned_qty) {
                    String message = fieldName + " " + getResources().getString(R.string.is_exceeding_tol_limit);
                    View.OnClickListener btnCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPackageIdValidation();
                        }
                    };
                    boolean finalIsEditText = isEditText;
                    EditText finalEditText = editText;
                    View.OnClickListener btnBackCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalIsEditText) {
                                scanningMethods.requestFocus(finalEditText);
                            }
                        }
                    };
                    AppAlerts.AlertWithTwoCustomActionYesNo(context, message, btnBackCLK, btnCLK);
                } else if (qty > MaxQty - scanned_qty) {
                    // Beyond the tolerance, the check stops the save outright.
                    String message = fieldName + " " + getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                    AppAlerts.AlertMessage(context, message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return;
                }
                // Continuing is left to the dialog's Yes button.
                return;
            }
            toPackageIdValidation();
        } else {
            // A negative tolerance skips the check.
            toPackageIdValidation();
        }
    }

    /**
     * Cycle count version. A quantity above what remains only asks for confirmation and is never
     * refused; a quantity of zero is refused. Without a QUANTITY field, or for a temporary item,
     * it saves directly, skipping the package chain.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {
        String qtyScanned = "";

        ScanFieldSettings scanFieldSettingToSet = null;
        EditText editText = null;
        boolean isEditText = false;
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            if (scanFieldSetting.getFieldName().toUpperCase().equals("QUANTITY")) {
                if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                    editText = view.findViewById(R.id.field_value);
                    qtyScanned = editText.getText().toString().trim();
                    isEditText = true;
                } else {
                    qtyScanned = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                scanFieldSettingToSet = scanFieldSetting;
                break;

            }
        }
        ExecutionItems actualItem = null;
        String executionItemId = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
        if (!AppMethods.checkNull(executionItemId).isEmpty()) {
            actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
        } else {
            actualItem = scanningMethods.createTempExecutionItem("PRCd");
        }
        if (actualItem.getId().equals("00000000") || scanFieldSettingToSet == null) {
            saveScannedData();
            return;
        }
        String fieldName = scanFieldSettingToSet.getFieldLabel();

        int tol = executionHeader.getExcessQtyTollerance();
        int act = AppMethods.ParseInteger(actualItem.getQty());
        int qty = AppMethods.ParseInteger(qtyScanned);
        int scan = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, actualItem.getPRCd(), actualItem.getId());
        // MaxQty is only logged here; the tolerance does not change the outcome. For example,
        // ordered 50 with 45 counted asks about 10 and accepts 5 silently.
        int MaxQty = act + ((act * tol) / 100);

        Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + act);
        Log.i(Helper.TAG, " QUANTITY " + qty);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + scan);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + tol);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
        Log.e(Helper.TAG, "...........................");
        if (qty == 0) {
            String message = fieldName + " has " + getResources().getString(R.string.invalid_input);
            AppAlerts.AlertMessage(context, message);
            if (isEditText) {
                scanningMethods.requestFocus(editText);
            }
            return;
        }

        // Yes continues with the package chain; No returns focus to the quantity field.
        if (qty > act - scan) {
            String message = fieldName + " " + getResources().getString(R.string.for_the_product_is_exceeding_continue);

            View.OnClickListener btnCLK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPackageIdValidation();
                }
            };
            boolean finalIsEditText = isEditText;
            EditText finalEditText = editText;
            View.OnClickListener btnBackCLK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsEditText) {
                        scanningMethods.requestFocus(finalEditText);
                    }
                }
            };
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, btnBackCLK, btnCLK);

        } else {

            toPackageIdValidation();
        }


    }

    /**
     * When the configuration checks for duplicate pallets, it warns if the entered package id
     * already has quantity recorded for this task. Yes continues to the serial check; the other
     * button does nothing. Without the setting, or with an empty package id, it goes straight to
     * serialNoValidation.
     */
    public void toPackageIdValidation() {
        logProductScanned();
        // The record being edited had its own validation row deleted after loading, so its package
        // does not count against itself.
        if (scanningConfiguration.getCheckForDuplicatePallet()) {
            String to_package_id = "";
            EditText editText = null;
            for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
                int position = scanFieldSettingsList.indexOf(scanFieldSetting);
                View view = views.get(position);

                if (scanFieldSetting.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                    if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                        editText = view.findViewById(R.id.field_value);
                        to_package_id = editText.getText().toString().trim();
                    } else {
                        to_package_id = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

                }
            }
            Log.i(Helper.TAG, "toPackageIdValidation :  " + to_package_id);
            if (to_package_id.isEmpty()) {
                serialNoValidation();
                return;
            }
            // Any positive quantity already recorded on the package counts as already entered.
            if (appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, to_package_id) > 0) {
                View.OnClickListener btnBackCLK = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                View.OnClickListener btnCLK = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        serialNoValidation();
                    }
                };

                String message = to_package_id + " " + getResources().getString(R.string.is_already_entered_continue);

                AppAlerts.AlertWithTwoCustomAction(context, message, btnBackCLK, btnCLK);
                // Focus moves to the package field while the dialog is open, so choosing not to
                // continue leaves the user ready to correct it.
                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
                return;
            }
            serialNoValidation();
        } else {
            serialNoValidation();
        }

    }

    /**
     * Stops when the package already holds a different product and mixing is not allowed by both
     * sides. Otherwise it continues to batchNumberValidation. An empty product code or package id
     * skips the check.
     */
    public void AllowMixProductValidation() {
        String to_package_id = "";
        String productCode = "";

        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            switch (scanFieldSetting.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        to_package_id = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        to_package_id = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

            }
        }
        // The current item's own mix flag comes from the RECEIVING or PACKAGING matching rule;
        // other functions use a temporary item built from the product code.
        ExecutionItems actualItem = null;

        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                } else {
                    actualItem = scanningMethods.createTempExecutionItem(productCode);
                }
                break;
            case "PACKAGING":
                String executionItemIdPackaging = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIdPackaging);
                break;
            default:
                actualItem = scanningMethods.createTempExecutionItem(productCode);
                break;
        }

        Log.i(Helper.TAG, "allowMixProductValidation :  " + productCode);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + to_package_id);
        if (productCode.isEmpty() || to_package_id.isEmpty()) {
            batchNumberValidation();
            return;
        }
        // Every validation row of this task on the same package is compared, in query order; the
        // first conflict alerts and stops, and the alert's button only closes it.
        List<ValidationData> list = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, to_package_id);

        // Example: package P1 holds product A and the new product is B. This passes only if A's
        // stored row and B's item both allow mixed products.
        if (list.size() > 0) {
            ValidationData productScanned = null;
            for (ValidationData productScannedLocal : list) {
                Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + productScannedLocal.getBNo());
                productScanned = productScannedLocal;
                // a different product on the same pallet is only accepted when both sides allow mixing
                if (!productScanned.getPRCd().toUpperCase().equals(productCode.toUpperCase()) && (!productScanned.getAlwMixPrd() || !actualItem.getAlwMixPrd())) {

                    View.OnClickListener btnCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    String message = getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + productScanned.getPRCd();

                    AppAlerts.AlertAutoDismissNCustomAction(context, message, btnCLK);

                    return;
                }

            }

        }
        batchNumberValidation();

    }

    /**
     * Asks before putting a second batch of the same product on one package. It continues to
     * lotNumberValidation when the item allows mixed batches, when batch or package is empty, or
     * when all stored batches match.
     */
    public void batchNumberValidation() {
        String to_package_id = "";
        String productCode = "";
        String batchNo = "";

        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            switch (scanFieldSetting.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "BATCHNO":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        batchNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        batchNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        to_package_id = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        to_package_id = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

            }
        }


        ExecutionItems actualItem = null;
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                } else {
                    actualItem = scanningMethods.createTempExecutionItem(productCode);
                }
                break;
            case "PACKAGING":
                String executionItemIdPackaging = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIdPackaging);
                break;
            default:
                actualItem = scanningMethods.createTempExecutionItem(productCode);
                break;
        }

        Log.i(Helper.TAG, "batchNumberValidation :  " + batchNo);
        Log.i(Helper.TAG, "batchNumberValidation :  " + to_package_id);
        // An item that allows mixed batches skips the check entirely.
        if (actualItem.getAlwMixB() || batchNo.isEmpty() || to_package_id.isEmpty()) {
            lotNumberValidation();
            return;
        }
        // Only rows for the same product on the same package are compared.
        List<ValidationData> list = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, to_package_id);
        boolean isBatchExits = false;
        if (list.size() > 0) {
            for (ValidationData productScanned : list) {
                Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + productScanned.getBNo());
                // For example, package P1 holding batch B1 and a new entry with B2 opens the
                // dialog; Yes continues to the lot check, and the other button does nothing.
                if (!productScanned.getBNo().toUpperCase().equals(batchNo.toUpperCase())) {
                    View.OnClickListener btnBackCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    View.OnClickListener btnCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lotNumberValidation();
                        }
                    };

                    String message = getResources().getString(R.string.allow_mis_batch_on_package) + " " + to_package_id + " ?";

                    AppAlerts.AlertWithTwoCustomAction(context, message, btnBackCLK, btnCLK);


                    return;

                }
                // Reaching the end of the loop means every stored batch matched (case ignored), so
                // the chain continues.
                isBatchExits = true;


            }
            if (isBatchExits)
                lotNumberValidation();

        } else {
            lotNumberValidation();
        }

    }

    /**
     * Same pattern as the batch check, for lot numbers: a stored row of the same product and
     * package with a different lot opens a dialog whose Yes continues. Matching or missing lots go
     * on to palletQtyValidation.
     */
    public void lotNumberValidation() {
        String LotNo = "";
        String ToPackageId = "";
        // This local ProductCode hides the field of the same name; the field is not changed here.
        String ProductCode = "";
        String exid = "";

        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View indexedView = views.get(index);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        ProductCode = ((EditText) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        ProductCode = ((TextView) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "LOTNO":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        LotNo = ((EditText) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        LotNo = ((TextView) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        ToPackageId = ((EditText) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        ToPackageId = ((TextView) indexedView.findViewById(R.id.field_value)).getText().toString().trim();

                    }
                    break;
            }
        }
        Log.i(Helper.TAG, "lotNumberValidation :  " + LotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + ToPackageId);
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                exid = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exid).isEmpty()) {
                    scanningMethods.createTempExecutionItem(ProductCode);
                } else {
                    appDatabase.executionItemsDao().getExecutionItemById(exid);
                }
                break;
            case "PACKAGING":
                exid = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);

                appDatabase.executionItemsDao().getExecutionItemById(exid);

                break;
            default:
                scanningMethods.createTempExecutionItem(ProductCode);
                break;

        }
        // Both a lot and a package are needed for the comparison. For example, lot L1 stored on P1
        // with L2 entered opens the dialog.
        if (!LotNo.isEmpty() && !ToPackageId.isEmpty()) {
            List<ValidationData> pallets = appDatabase.validationDataDao().getAllPallets(Parent_id, ProductCode, ToPackageId);
            if (pallets.size() > 0) {
                boolean lotMatch = false;
                for (ValidationData p : pallets) {
                    if (p.getLotNo().toUpperCase().equals(LotNo.toUpperCase())) {
                        lotMatch = true;
                        continue;
                    }
                    // A lot other than the one recorded for this package: ask before going on
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    };
                    View.OnClickListener onClickListener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            palletQtyValidation();
                        }
                    };
                    String MessageValue = getResources().getString(R.string.allow_mis_lot_on_package)
                            + "  " + ToPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, MessageValue,
                            onClickListener,
                            onClickListener1);
                    return;
                }
                // Reaching here means every stored lot matched, ignoring letter case.
                if (lotMatch) {
                    palletQtyValidation();
                }

            } else {
                palletQtyValidation();
            }
        } else {
            palletQtyValidation();
        }
    }

    /**
     * Final link of the validation chain; it saves directly.
     */
    public void palletQtyValidation() {
        saveScannedData();
    }

    /**
     * Validation rows are what later duplicate, mix, batch, lot and serial checks query for this
     * task.
     */
    private void saveValidationData(ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }

    /**
     * Writes the new record in one pass, merges its quantity into the product totals and closes
     * the screen two seconds later, updating the upload queue first.
     */
    public void storeScannedData(SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems,
                                 List<DamageImageModels> damageImageModelsList, ProductScanned productScanned) {
        // The task takes the execution item chosen for the product row, so a later edit can find
        // the totals row again through getData.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(scannedItems);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);
        // Totals are merged after the record rows are inserted.
        saveProductScanned(productScanned);

        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();
        // The delay lets the saved toast show before the queue update and finish.
        Handler mHandler = new Handler();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        };
        mHandler.postDelayed(mRunnable, 2000);

    }

    /**
     * Folds the totals already stored for the new row's product and item into it. For the edited
     * product, removeProductScanned has taken the edited record off them: a saved Qty of 10 and an
     * entered Quantity of "4" leave 6, and a new row holding 3 becomes 9. Another product's own
     * totals are kept the same way. A stored Qty of zero or less leaves the new row's Qty
     * unchanged.
     */
    private void saveProductScanned(ProductScanned productScanned) {

        ProductScanned stored = appDatabase.productScannedDao().getProductScanned(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        int Qty = stored == null ? 0 : stored.getQty();
        if (Qty > 0) {
            productScanned.setQty(Qty + productScanned.getQty());
        }
        // Under QC status 2, removeProductScanned also took the entered quantity off the required
        // quantity. The result is added only when it is not negative.
        int ReqQty = stored == null ? 0 : stored.getRQty();
        if (ReqQty >= 0) {
            productScanned.setRQty(ReqQty + productScanned.getRQty());
        }
        // Delete then insert keeps a single totals row per task, product and execution item.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    /**
     * Takes the loaded record off the product totals after its rows are deleted, and replaces the
     * totals row with the result.
     */
    private void removeProductScanned() {
        Log.d(Helper.TAG, "\n\n\nremoveProductScanned");
        // Example: a saved total of 10 with a loaded quantity of "4" leaves 6.
        int Qty = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);
        int ReqQty = savedProductScanned.getRQty();
        // The required quantity is reduced only when the record was loaded as a QC rejection. For
        // example, an RQty of 7 and a rejected "4" leave 3.
        if (qcActStatus == 2) {
            ReqQty = ReqQty - AppMethods.ParseInteger(Quantity);
        }
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(Qty);
        productScanned.setRQty(ReqQty);
        appDatabase.productScannedDao().insert(productScanned);
        logProductScanned();
    }

    /**
     * Rewrites the pre-edit totals row with its original quantities. restoreData calls it so that
     * the subtraction done after loading is undone.
     */
    private void UpdateProductScanned() {
        Log.d(Helper.TAG, "\n\n\nUpdateProductScanned");
        int Qty = savedProductScanned.getQty();
        int ReqQty = savedProductScanned.getRQty();
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(Qty);
        productScanned.setRQty(ReqQty);
        appDatabase.productScannedDao().insert(productScanned);
        logProductScanned();
    }

    /**
     * Logs every totals row of the task for debugging; nothing on screen changes.
     */
    private void logProductScanned() {
        TextView tv = findViewById(R.id.scanned_product);
        List<ProductScanned> productScannedList = appDatabase.productScannedDao().getProductScannedByParent_id(Parent_id);
        for (ProductScanned productScanned : productScannedList) {
            int id = productScanned.getId();
            String executionItem_id = productScanned.getExecutionItem_id();
            int qty = productScanned.getQty();
            String pRCd = productScanned.getPRCd();
            String parent_id = productScanned.getParent_id();

            Log.d(Helper.TAG, "\nID " + id);
            Log.d(Helper.TAG, "ExecutionItem_id " + executionItem_id);
            Log.d(Helper.TAG, "PRCd " + pRCd);
            Log.d(Helper.TAG, "Parent_id " + parent_id);
            Log.d(Helper.TAG, "Qty " + qty);
        }
        Log.d(Helper.TAG, "\n----------------\n");
    }

    /**
     * Focuses the first empty Text, CUSTOMGROUP or Number field whose category belongs to the
     * current page. Fixed covers Fixed Header, Detail covers Header and Detail, and Optional
     * covers Optional Detail. Any other state value, such as the initial "fixed", allows every
     * category.
     */
    private void setFocusPerState() {
        Log.d(Helper.TAG, "setFocusPerState");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldCategory = scanFieldSettings.getFieldCategory();
            // continue inside the switch skips to the next field.
            switch (state) {
                case "Optional":
                    if (!fieldCategory.equals("Optional Detail")) {
                        continue;
                    }
                    break;
                case "Fixed":
                    if (!fieldCategory.equals("Fixed Header")) {

                        continue;
                    }
                    break;
                case "Detail":
                    if (!fieldCategory.equals("Detail") && !fieldCategory.equals("Header")) {
                        continue;
                    }
                    break;
                default:
                    break;
            }
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View indexedView = views.get(index);
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = indexedView.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    // This break is outside the switch, so it ends the loop after the first empty
                    // field takes focus.
                    break;
                }
            }
        }
    }

    /**
     * Focuses the first empty editable field at or after the given index, whatever its page. For
     * example, with index 1 and field 1 filled, a blank detail field at 2 takes focus.
     */
    private void setFocus(int currentIndexedPosition) {
        Log.d(Helper.TAG, "SetFocus");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View indexedView = views.get(index);
            if (index < currentIndexedPosition)
                continue;
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = indexedView.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                }
            }
        }
    }

    /**
     * Returns the first execution item with this product code, or null when none exists.
     */
    private ExecutionItems checkExecutionItemWithProductCode(String value) {
        List<ExecutionItems> executionItemsList = appDatabase.executionItemsDao().getExecutionItemWithProductCode(value);
        if (executionItemsList.isEmpty())
            return null;
        else
            return executionItemsList.get(0);
    }

    /**
     * Runs only for a field named PRODUCTCODE. A known code fills description and quantity UOM. An
     * empty code clears them. An unknown code alerts according to the activity function. isEdit
     * says whether the value is read from the EditText or the TextView argument; the other may be
     * null.
     */
    public void checkProductCode(ScanFieldSettings scanFieldSettings, final EditText editText, TextView textView, final boolean isEdit) {
        String value = "";
        if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            if (isEdit) {
                value = editText.getText().toString().trim();
            } else {
                value = textView.getText().toString().trim();
            }
            if (!value.isEmpty()) {


                ExecutionItems item = checkExecutionItemWithProductCode(value);
                // In RECEIVING and CYCLE COUNT, an unknown product may still be accepted: a dialog
                // offers to fetch its details from the server.
                if (item == null) {
                    String strProductCode = "";
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.not_found);

                    switch (executionHeader.getActFunc().toUpperCase()) {
                        case "RECEIVING":
                        case "CYCLE COUNT":
                            strProductCode = value;
                            Message = Message + " " + getResources().getString(R.string.continue_);
                            showProductNotFoundSoftAlert(Message, editText, isEdit, strProductCode);
                            break;
                        // The other listed functions treat an unknown product as an error and
                        // return focus to the field. Unlisted functions do nothing.
                        case "REPLENISHMENT":
                        case "PICKING":
                        case "PUTAWAY MOVEMENT":
                        case "PACKAGING":
                        case "PICKING MOVEMENT":
                        case "PUTAWAY":
                        case "QC":
                        case "DISPATCH":
                            AppAlerts.AlertMessage(context, Message);
                            if (isEdit)
                                scanningMethods.requestFocus(editText);
                            break;
                    }
                } else {
                    // The found item supplies description text and quantity units for the form.
                    setDescriptionAndQuantityUOM(item);
                }
            } else {
                // An empty code resets description and quantity UOM to their defaults.
                clearDescriptionAndQuantityUOM();
            }
        }
    }

    /**
     * Yes/No dialog for an unknown product. No returns focus to the field when it is editable. Yes
     * fetches product details from the server unless the device is offline. Touching outside does
     * not close it.
     */
    void showProductNotFoundSoftAlert(String MessageValue, final EditText editText, final Boolean isEdit, final String strProductCode) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView subTitle_textView, title_textView;
        TextView text_cancel, text_ok;

        subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        title_textView = alertDialog.findViewById(R.id.title_textView);
        text_cancel = alertDialog.findViewById(R.id.text_cancel);
        text_ok = alertDialog.findViewById(R.id.text_ok);

        title_textView.setText(context.getResources().getString(R.string.alert_title));
        subTitle_textView.setText(MessageValue);
        text_cancel.setText(context.getResources().getString(R.string.no));
        text_ok.setText(context.getResources().getString(R.string.yes));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit)
                    scanningMethods.requestFocus(editText);
                alertDialog.dismiss();
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!AppMethods.isOffline(context))
                    getProductDetails(strProductCode);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }


    /**
     * Fetches one product's execution item details from the server for this task's workflow step.
     * It stores the item with its linked units and PPM rows, then fills description and UOM. The
     * progress dialog stays up until the response or error.
     */
    void getProductDetails(String ProductCode) {

        progressDialog.show();
        // The URL is the base address, the product-detail path, the step instance id, a slash and
        // the product code.
        String getProductCodeURL= BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + ProductCode;
        LoggerUtil.i(TAG, "GetProductDetail URL: " + getProductCodeURL);
        StringRequest getExecutionItemSR = new StringRequest(Request.Method.GET,getProductCodeURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "GetProductDetails Response "+response);
                        try {
                            JSONObject mJSONObject=new JSONObject(response);
                            AppMethods.PrintBigLog("GetProductDetail Response  :  "+mJSONObject.toString(2));
                            List<ExecutionItems> executionItemsList = new ArrayList<>();
                                LoggerUtil.i(TAG, "getExecutionItem->1 : ");
                                ExecutionItems executionItems = new ExecutionItems();
                                // Each key is copied only when present in the response; missing
                                // keys leave the new item's defaults.
                                if (mJSONObject.has("Id"))
                                    executionItems.setId( mJSONObject.getString("Id"));
                                if (mJSONObject.has("Desc"))
                                    executionItems.setDesc( mJSONObject.getString("Desc"));

                                if (mJSONObject.has("VehNo"))
                                    executionItems.setVehNo( mJSONObject.getString("VehNo"));
                                if (mJSONObject.has("PRCd"))
                                    executionItems.setPRCd( mJSONObject.getString("PRCd"));
                                if (mJSONObject.has("Qty"))
                                    executionItems.setQty( mJSONObject.getString("Qty"));

                                if (mJSONObject.has("QtyU"))
                                    executionItems.setQtyU( mJSONObject.getString("QtyU"));
                                if (mJSONObject.has("QtyUId"))
                                    executionItems.setQtyUId( mJSONObject.getString("QtyUId"));
                                if (mJSONObject.has("NWt"))
                                    executionItems.setNWt( mJSONObject.getString("NWt"));

                                if (mJSONObject.has("GWt"))
                                    executionItems.setGWt( mJSONObject.getString("GWt"));
                                if (mJSONObject.has("WtU"))
                                    executionItems.setWtU( mJSONObject.getString("WtU"));
                                if (mJSONObject.has("WtUId"))
                                    executionItems.setWtUId( mJSONObject.getString("WtUId"));

                                if (mJSONObject.has("Vol"))
                                    executionItems.setVol( mJSONObject.getString("Vol"));
                                if (mJSONObject.has("VolU"))
                                    executionItems.setVolU( mJSONObject.getString("VolU"));
                                if (mJSONObject.has("VolUId"))
                                    executionItems.setVolUId( mJSONObject.getString("VolUId"));

                                if (mJSONObject.has("PkgId"))
                                    executionItems.setPkgId( mJSONObject.getString("PkgId"));
                                if (mJSONObject.has("ToPkgId"))
                                    executionItems.setToPkgId( mJSONObject.getString("ToPkgId"));
                                if (mJSONObject.has("BNo"))
                                    executionItems.setBNo( mJSONObject.getString("BNo"));

                                if (mJSONObject.has("MfDt"))
                                    executionItems.setMfDt( mJSONObject.getString("MfDt"));
                                if (mJSONObject.has("ExDt"))
                                    executionItems.setExDt( mJSONObject.getString("ExDt"));
                                if (mJSONObject.has("SrNo"))
                                    executionItems.setSrNo( mJSONObject.getString("SrNo"));

                                if (mJSONObject.has("LotNo"))
                                    executionItems.setLotNo( mJSONObject.getString("LotNo"));
                                if (mJSONObject.has("IsDmg"))
                                    executionItems.setDmg( mJSONObject.getBoolean("IsDmg"));
                                if (mJSONObject.has("OnHo"))
                                    executionItems.setOnHo( mJSONObject.getBoolean("OnHo"));

                                if (mJSONObject.has("DmgRCd"))
                                    executionItems.setDmgRCd( mJSONObject.getString("DmgRCd"));
                                if (mJSONObject.has("DmgRCdId"))
                                    executionItems.setDmgRCdId( mJSONObject.getString("DmgRCdId"));
                                if (mJSONObject.has("DmgRmks"))
                                    executionItems.setDmgRmks( mJSONObject.getString("DmgRmks"));

                                if (mJSONObject.has("FrLoc"))
                                    executionItems.setFrLoc( mJSONObject.getString("FrLoc"));
                                if (mJSONObject.has("ToLoc"))
                                    executionItems.setToLoc( mJSONObject.getString("ToLoc"));
                                if (mJSONObject.has("StgCompl"))
                                    executionItems.setStgCompl( mJSONObject.getString("StgCompl"));

                                if (mJSONObject.has("ActQty"))
                                    executionItems.setActQty( mJSONObject.getString("ActQty"));
                                if (mJSONObject.has("EqpNo"))
                                    executionItems.setEqpNo( mJSONObject.getString("EqpNo"));
                                if (mJSONObject.has("IsBCtlRq"))
                                    executionItems.setBCtlRq( mJSONObject.getBoolean("IsBCtlRq"));

                                if (mJSONObject.has("IsSrNoRq"))
                                    executionItems.setSrNoRq( mJSONObject.getBoolean("IsSrNoRq"));
                                if (mJSONObject.has("IsBCtlMfDtRq"))
                                    executionItems.setBCtlMfDtRq( mJSONObject.getBoolean("IsBCtlMfDtRq"));
                                if (mJSONObject.has("IsBCtlExDtRq"))
                                    executionItems.setBCtlExDtRq( mJSONObject.getBoolean("IsBCtlExDtRq"));
                                if (mJSONObject.has("EANNo"))
                                    executionItems.setEANNo( mJSONObject.getString("EANNo"));
                                if (mJSONObject.has("UPCNo"))
                                    executionItems.setUPCNo( mJSONObject.getString("UPCNo"));
                                if (mJSONObject.has("BCode"))
                                    executionItems.setBCode( mJSONObject.getString("BCode"));

                                if (mJSONObject.has("PONo"))
                                    executionItems.setPONo( mJSONObject.getString("PONo"));
                                if (mJSONObject.has("VrBCode"))
                                    executionItems.setVrBCode( mJSONObject.getString("VrBCode"));
                                if (mJSONObject.has("IsPR"))
                                    executionItems.setPR( mJSONObject.getBoolean("IsPR"));
                                if (mJSONObject.has("AssPRCdId"))
                                    executionItems.setAssPRCdId( mJSONObject.getString("AssPRCdId"));
                                if (mJSONObject.has("AssPRCd"))
                                    executionItems.setAssPRCd( mJSONObject.getString("AssPRCd"));
                                if (mJSONObject.has("BOMFctr"))
                                    executionItems.setBOMFctr( mJSONObject.getInt("BOMFctr"));
                                if (mJSONObject.has("BOMGrpId"))
                                    executionItems.setBOMGrpId( mJSONObject.getString("BOMGrpId"));

                                if (mJSONObject.has("AlwKit"))
                                    executionItems.setAlwKit( mJSONObject.getBoolean("AlwKit"));
                                if (mJSONObject.has("RCd"))
                                    executionItems.setRCd( mJSONObject.getString("RCd"));
                                if (mJSONObject.has("RId"))
                                    executionItems.setRId( mJSONObject.getString("RId"));
                                if (mJSONObject.has("Rmk"))
                                    executionItems.setRmk( mJSONObject.getString("Rmk"));
                                if (mJSONObject.has("RowNo"))
                                    executionItems.setRowNo( mJSONObject.getInt("RowNo"));

                                if (mJSONObject.has("PkgTy"))
                                    executionItems.setPkgTy( mJSONObject.getString("PkgTy"));
                                if (mJSONObject.has("PkgTyId"))
                                    executionItems.setPkgTyId( mJSONObject.getString("PkgTyId"));
                                if (mJSONObject.has("GrpId"))
                                    executionItems.setGrpId( mJSONObject.getString("GrpId"));
                                if (mJSONObject.has("IsCrdk"))
                                    executionItems.setIsCrdk( mJSONObject.getString("IsCrdk"));
                                if (mJSONObject.has("CrdkJobNo"))
                                    executionItems.setCrdkJobNo( mJSONObject.getString("CrdkJobNo"));
                                if (mJSONObject.has("IsOprCrdk"))
                                    executionItems.setOprCrdk( mJSONObject.getBoolean("IsOprCrdk"));

                                if (mJSONObject.has("IsOprCrdkTgt"))
                                    executionItems.setOprCrdkTgt( mJSONObject.getBoolean("IsOprCrdkTgt"));
                                if (mJSONObject.has("IsOprCrdkSrc"))
                                    executionItems.setOprCrdkSrc( mJSONObject.getBoolean("IsOprCrdkSrc"));
                                if (mJSONObject.has("skipAlwMixBAlr"))
                                    executionItems.setSkipAlwMixBAlr( mJSONObject.getBoolean("skipAlwMixBAlr"));
                                if (mJSONObject.has("InvCtg"))
                                    executionItems.setInvCtg( mJSONObject.getString("InvCtg"));
                                if (mJSONObject.has("InvCtgId"))
                                    executionItems.setInvCtgId( mJSONObject.getString("InvCtgId"));

                                if (mJSONObject.has("HoRCd"))
                                    executionItems.setHoRCd( mJSONObject.getString("HoRCd"));
                                if (mJSONObject.has("HoRmk"))
                                    executionItems.setHoRmk( mJSONObject.getString("HoRmk"));
                                if (mJSONObject.has("InvMrk"))
                                    executionItems.setInvMrk( mJSONObject.getString("InvMrk"));
                                if (mJSONObject.has("InvMrkId"))
                                    executionItems.setInvMrkId( mJSONObject.getString("InvMrkId"));
                                if (mJSONObject.has("Grade"))
                                    executionItems.setGrade( mJSONObject.getString("Grade"));

                                if (mJSONObject.has("InvoNo"))
                                    executionItems.setInvoNo( mJSONObject.getString("InvoNo"));
                                if (mJSONObject.has("ActionMode"))
                                    executionItems.setActionMode( mJSONObject.getString("ActionMode"));
                                if (mJSONObject.has("InventoryType"))
                                    executionItems.setInventoryType( mJSONObject.getString("InventoryType"));
                                if (mJSONObject.has("isLeaf"))
                                    executionItems.setLeaf( mJSONObject.getBoolean("isLeaf"));

                                if (mJSONObject.has("SequenceNo"))
                                    executionItems.setSequenceNo( mJSONObject.getString("SequenceNo"));
                                if (mJSONObject.has("WorkflowItem"))
                                    executionItems.setWorkflowItem( mJSONObject.getString("WorkflowItem"));
                                if (mJSONObject.has("AlwMixPrd"))
                                    executionItems.setAlwMixPrd( mJSONObject.getBoolean("AlwMixPrd"));

                                if (mJSONObject.has("AlwMixB"))
                                    executionItems.setAlwMixB( mJSONObject.getBoolean("AlwMixB"));
                                if (mJSONObject.has("PltPos"))
                                    executionItems.setPltPos( mJSONObject.getString("PltPos"));
                                if (mJSONObject.has("UNWt"))
                                    executionItems.setUNWt( mJSONObject.getDouble("UNWt"));

                                if (mJSONObject.has("UGWt"))
                                    executionItems.setUGWt( mJSONObject.getDouble("UGWt"));
                                if (mJSONObject.has("UVol"))
                                    executionItems.setUVol( mJSONObject.getDouble("UVol"));
                                if (mJSONObject.has("BLNo"))
                                    executionItems.setBLNo( mJSONObject.getString("BLNo"));

                                if (mJSONObject.has("ExEntNo"))
                                    executionItems.setExEntNo( mJSONObject.getString("ExEntNo"));
                                if (mJSONObject.has("ImEntNo"))
                                    executionItems.setImEntNo( mJSONObject.getString("ImEntNo"));
                                if (mJSONObject.has("Tempr"))
                                    executionItems.setTempr( mJSONObject.getString("Tempr"));

                                if (mJSONObject.has("BRCode"))
                                    executionItems.setBRCode( mJSONObject.getString("BRCode"));
                                if (mJSONObject.has("JobNo"))
                                    executionItems.setJobNo( mJSONObject.getString("JobNo"));
                                if (mJSONObject.has("FrPkgId"))
                                    executionItems.setFrPkgId( mJSONObject.getString("FrPkgId"));

                                if (mJSONObject.has("PkgGWt"))
                                    executionItems.setPkgGWt( mJSONObject.getDouble("PkgGWt"));
                                if (mJSONObject.has("PkgVol"))
                                    executionItems.setPkgVol( mJSONObject.getDouble("PkgVol"));
                                if (mJSONObject.has("PkgWt"))
                                    executionItems.setPkgWt( mJSONObject.getDouble("PkgWt"));

                                LoggerUtil.i(TAG, "getExecutionItem->2 : " + executionItems.getId());
                                // A missing id gets a random UUID, so the linked unit and PPM rows
                                // below still have a key to point to.
                                if(AppMethods.checkNull(executionItems.getId()).isEmpty()){
                                    executionItems.setId(AppMethods.randomUUID());
                                }
                                LoggerUtil.i(TAG, "getExecutionItem ID : " + executionItems.getId());


                                executionItemsList.add(executionItems);

                                // Both arrays default to empty, so a response without them stores
                                // no linked units and no PPM rows.
                                JSONArray PPMsJSONArray = new JSONArray();
                                JSONArray LinkedQuantityUoMsJSONArray = new JSONArray();
                                if (mJSONObject.has("PPM"))
                                    PPMsJSONArray = mJSONObject.getJSONArray("PPM");
                                if (mJSONObject.has("LinkedQuantityUoMs"))
                                    LinkedQuantityUoMsJSONArray = mJSONObject.getJSONArray("LinkedQuantityUoMs");
                            if (LinkedQuantityUoMsJSONArray.length() > 0) {
                                List<LinkedQuantityUoM> LinkedQuantityUoMList = new ArrayList<>();
                                for (int l = 0; l < LinkedQuantityUoMsJSONArray.length(); l++) {
                                    LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();
                                    linkedQuantityUoM.setExecutionItems_id(executionItems.getId());
                                    // The unit's "Id" is stored as its name; setLinkedQuantityUOM
                                    // and setDescriptionAndQuantityUOM match saved or default
                                    // units against this name.
                                    if (LinkedQuantityUoMsJSONArray.getJSONObject(l).has("Id"))
                                        linkedQuantityUoM.setName(LinkedQuantityUoMsJSONArray.getJSONObject(l).getString("Id"));
                                    if (LinkedQuantityUoMsJSONArray.getJSONObject(l).has("Text"))
                                        linkedQuantityUoM.setText(LinkedQuantityUoMsJSONArray.getJSONObject(l).getString("Text"));
                                    if (LinkedQuantityUoMsJSONArray.getJSONObject(l).has("Value"))
                                        linkedQuantityUoM.setValue(LinkedQuantityUoMsJSONArray.getJSONObject(l).getString("Value"));

                                    LinkedQuantityUoMList.add(linkedQuantityUoM);
                                }
                                appDatabase.linkedQuantityUoMDao().insert(LinkedQuantityUoMList);
                            }

                            if (PPMsJSONArray.length() > 0) {
                                List<PPM> PPMList = new ArrayList<>();
                                for (int l = 0; l < PPMsJSONArray.length(); l++) {
                                    PPM ppm = new PPM();
                                    // Each PPM row gets a random id and points to the new item.
                                    ppm.setId(AppMethods.randomUUID());
                                    ppm.setExecutionItems_id(executionItems.getId());

                                    if (PPMsJSONArray.getJSONObject(l).has("OfId"))
                                        ppm.setOfId(PPMsJSONArray.getJSONObject(l).getString("OfId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("OutPkgUId"))
                                        ppm.setOutPkgUId(PPMsJSONArray.getJSONObject(l).getString("OutPkgUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("MxPayL"))
                                        ppm.setMxPayL(PPMsJSONArray.getJSONObject(l).getInt("MxPayL"));

                                    if (PPMsJSONArray.getJSONObject(l).has("MxPayLUId"))
                                        ppm.setMxPayLUId(PPMsJSONArray.getJSONObject(l).getString("MxPayLUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("MxVol"))
                                        ppm.setMxVol(PPMsJSONArray.getJSONObject(l).getDouble("MxVol"));
                                    if (PPMsJSONArray.getJSONObject(l).has("MxVolUId"))
                                        ppm.setMxVolUId(PPMsJSONArray.getJSONObject(l).getString("MxVolUId"));

                                    if (PPMsJSONArray.getJSONObject(l).has("SrNo"))
                                        ppm.setSrNo(PPMsJSONArray.getJSONObject(l).getInt("SrNo"));
                                    if (PPMsJSONArray.getJSONObject(l).has("PkgUId"))
                                        ppm.setPkgUId(PPMsJSONArray.getJSONObject(l).getString("PkgUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("PRId"))
                                        ppm.setPRId(PPMsJSONArray.getJSONObject(l).getString("PRId"));

                                    if (PPMsJSONArray.getJSONObject(l).has("PRUId"))
                                        ppm.setPRUId(PPMsJSONArray.getJSONObject(l).getString("PRUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("Qty"))
                                        ppm.setQty(PPMsJSONArray.getJSONObject(l).getInt("Qty"));

                                    if (PPMsJSONArray.getJSONObject(l).has("PPMGrpId"))
                                        ppm.setPPMGrpId(PPMsJSONArray.getJSONObject(l).getString("PPMGrpId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("DontAlwMixB"))
                                        ppm.setDontAlwMixB(PPMsJSONArray.getJSONObject(l).getBoolean("DontAlwMixB"));

                                    PPMList.add(ppm);
                                }
                                appDatabase.ppmDao().insert(PPMList);
                            }

                            // The item is stored so later checks by product code, such as
                            // checkExecutionItemWithProductCode, find it.
                            appDatabase.executionItemsDao().insert(executionItemsList);

                            // The list holds exactly the one item parsed above.
                            setDescriptionAndQuantityUOM(executionItemsList.get(0));

                        } catch (JSONException e) {
                            // A malformed response is only logged; the dialog is still dismissed
                            // below and the form is left as it was.
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        // The HTTP status is read only for client errors (4xx); other failures
                        // keep 0. Description and UOM are reset either way.
                        String ErrorMessageText = AppMethods.GetErrorMessage(context, error);
                        int ErrorStatusCode = 0;
                        if (error instanceof ClientError) {
                            ErrorStatusCode = error.networkResponse.statusCode;
                        }
                        LoggerUtil.i(TAG, "GetProductDetails Error: " + ErrorMessageText);
                        LoggerUtil.i(TAG, "GetProductDetails statusCode: " + ErrorStatusCode);
                        progressDialog.dismiss();
                        clearDescriptionAndQuantityUOM();
                    }
                })
        {
            // Each request sends the stored token type and access token as the authorization
            // header.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Authorization = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Authorization);
                return headers;
            }
        };

        LoggerUtil.i(TAG, "GetProductDetails Request: " + getExecutionItemSR);
        App.getInstance().addToRequestQueue(getExecutionItemSR, "GetProductDetails");
        // Up to 90 seconds are allowed for the response, with no retries.
        getExecutionItemSR.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Applies a product's details to the form. A DESCRIPTION field of Text or a read-only type
     * gets the item's description, and the same text as hint when the field shows hints. The
     * QuantityUOM spinner is rebuilt from the units linked to the item, or from all units when
     * none are linked.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItem){
        int index=-1;
        View view;
        Spinner spinner;
        TextView field_hint,field_value;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view =views.get(index);

            switch (scanFieldSettings.getControlType()) {
                case "Text":
                    // Descriptions are written only when the configuration has a description
                    // field.
                    if (scanningConfiguration.getHaveDescription()) {
                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);

                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText(executionItem.getDesc());
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText(executionItem.getDesc());
                        }
                    }
                    break;
                case "Number":
                    break;
                case "MasterLookup":
                case "UOM":
                    // continue skips this field when the configuration has no quantity UOM.
                    if (!scanningConfiguration.getHaveQuantityUOM()) {
                        continue;
                    }
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {

                        spinner = view.findViewById(R.id.field_dropdown);
                        List<String> qtyUOMTexts = new ArrayList<>();

                        int pos = 0;
                        String uom = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                        List<LinkedQuantityUoM> linkedQuantityUoMS = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());
                        // With all units, the selected unit is the last one whose code equals the
                        // field default or whose value equals the item's unit id. For example, an
                        // item with unit id u2 selects the entry valued u2.
                        if (linkedQuantityUoMS.isEmpty()) {
                            List<UOM> uomList = appDatabase.uOMDao().getAll();
                            for (UOM uom1 : uomList) {
                                qtyUOMTexts.add(uom1.getText());
                                if (uom1.getCode().equals(uom) || uom1.getValue().equals(executionItem.getQtyUId()))
                                    pos = uomList.indexOf(uom1);
                            }
                        } else {
                            for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoMS) {
                                qtyUOMTexts.add(linkedQuantityUoM.getText());
                                // With linked units, a match on the default, the item's unit name
                                // or its unit id selects the entry; the last match wins, and
                                // otherwise the first entry is selected.
                                if (linkedQuantityUoM.getName().equals(uom) || linkedQuantityUoM.getName().equals(executionItem.getQtyU()) || linkedQuantityUoM.getValue().equals(executionItem.getQtyUId()))
                                    pos = linkedQuantityUoMS.indexOf(linkedQuantityUoM);
                            }
                        }

                        ArrayAdapter<String> uomArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, qtyUOMTexts);
                        spinner.setAdapter(uomArrayAdapter);
                        spinner.setSelection(pos);
                    }
                    break;
                case "Boolean":
                    break;
                case "Photo":
                    break;
                case "CUSTOMGROUP":
                    break;
                case "CUSTOMCHILD":
                    break;
                default:
                    if (scanningConfiguration.getHaveDescription()) {

                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);

                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText(executionItem.getDesc());
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText(executionItem.getDesc());
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets what setDescriptionAndQuantityUOM filled: the description and its hint become empty,
     * and the QuantityUOM spinner lists all units with the configured default selected.
     */
    void clearDescriptionAndQuantityUOM(){
        int index=-1;
        View view;
        Spinner spinner;
        TextView field_hint,field_value;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view =views.get(index);

            switch (scanFieldSettings.getControlType()) {
                case "Text":
                    if (scanningConfiguration.getHaveDescription()) {
                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText("");
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText("");
                        }
                    }
                    break;
                case "Number":
                    break;
                case "MasterLookup":
                case "UOM":
                    if (!scanningConfiguration.getHaveQuantityUOM()) {
                        continue;
                    }
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {

                        spinner = view.findViewById(R.id.field_dropdown);
                        List<String> qtyUOMTexts = new ArrayList<>();

                        int pos = 0;
                        String uom = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                        List<UOM> uomList = appDatabase.uOMDao().getAll();
                        for (UOM uom1 : uomList) {
                            qtyUOMTexts.add(uom1.getText());
                            // Here the default is matched against the unit's text, so a default
                            // such as "Each" selects the unit whose label is "Each".
                            if (uom1.getText().equals(uom))
                                pos = uomList.indexOf(uom1);
                        }

                        ArrayAdapter<String> uomArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, qtyUOMTexts);
                        spinner.setAdapter(uomArrayAdapter);
                        spinner.setSelection(pos);

                    }
                    break;
                case "Boolean":
                    break;
                case "Photo":
                    break;
                case "CUSTOMGROUP":
                    break;
                case "CUSTOMCHILD":
                    break;
                default:
                    if (scanningConfiguration.getHaveDescription()) {
                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);

                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText("");
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText("");
                        }
                    }
                    break;
            }
        }
    }


    /**
     * Checks one field against the rules of the activity function and returns true when it is
     * invalid, after showing an alert and, for an editable field, focusing it. Quantity fields are
     * checked against what remains of the ordered quantity. In RECEIVING, batch, serial and date
     * fields become mandatory when the item requires them.
     */
    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSettings, EditText editText, TextView textView, boolean isEd) {
        Log.d(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSettings.getFieldName());
        boolean isNotValid = false;
        boolean isEditText = isEd;
        ExecutionItems executionItem;

        int actQty, qty, scannedQty, maxQty, excessQtyTollarance;
        String fieldName = scanFieldSettings.getFieldName().toUpperCase();
        String FieldValue;
        // isEd picks the source of the value: the EditText when true, the TextView otherwise.
        if (isEditText) {
            FieldValue = editText.getText().toString().trim();
        } else {
            FieldValue = textView.getText().toString().trim();
        }

        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                Log.d(Helper.TAG, "RECEIVING VALIDATION");

                // RECEIVING uses the same item match as saving; a temporary item means the product
                // is not in the task, and nothing further is checked.
                String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem("PRCd");
                }
                // A temporary item is not validated further
                if (executionItem.getId().equals("00000000")) {
                    return false;
                }
                if (fieldName.equals("QUANTITY")) {
                    excessQtyTollarance = executionHeader.getExcessQtyTollerance();
                    actQty = AppMethods.ParseInteger(executionItem.getQty());
                    qty = AppMethods.ParseInteger(FieldValue);
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                    // Example: ordered 40 with 25 percent tolerance gives maxQty 50.
                    maxQty = (actQty * excessQtyTollarance / 100) + actQty;
                    Log.d(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
                    Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                    Log.d(Helper.TAG, " QUANTITY " + qty);
                    Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                    Log.d(Helper.TAG, "ExcessQtyTollerance " + " " + excessQtyTollarance);
                    Log.d(Helper.TAG, "MaxQty QUANTITY " + maxQty);

                    if (qty == 0) {
                        String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                        AppAlerts.AlertMessage(context, reuslt);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }

                    } else if (excessQtyTollarance == 0) {
                        // Without tolerance, the entry may not exceed what remains. For example,
                        // ordered 40 with 35 scanned refuses 6.
                        if (qty > (actQty - scannedQty)) {
                            String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, str);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    } else if (excessQtyTollarance > 0) {
                        if (qty > (actQty - scannedQty)) {
                            // With tolerance, exceeding even the widened limit is refused. Staying
                            // within it only shows a warning and counts as valid;
                            // checkExcessQtyToleranceRECEIVING asks for confirmation later.
                            if (qty > (maxQty - scannedQty)) {
                                String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                                AppAlerts.AlertMessage(context, str);
                                isNotValid = true;
                                if (isEditText) {
                                    scanningMethods.requestFocus(editText);
                                }

                            } else {
                                String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_exceeding_tol_limit);
                                AppAlerts.AlertMessage(context, str);
                            }
                        }
                    }
                } else if (fieldName.equals("BATCHNO")) {
                    // A batch is required only when the item demands batch control; the serial and
                    // date branches below follow the same rule with their own flags.
                    if (executionItem.getBCtlRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                } else if (fieldName.equals("SERIALNO")) {
                    if (executionItem.getSrNoRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                } else if (fieldName.equals("MFGDATE")) {
                    if (executionItem.getBCtlMfDtRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                } else if (fieldName.equals("EXPDATE")) {
                    if (executionItem.getBCtlExDtRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                }
                break;
            case "DISPATCH":
                Log.d(Helper.TAG, "DISPATCH VALIDATION");

                // These functions need a matching execution item for every checked field; a
                // missing item alerts on the first field checked and stops validation.
                executionItemId = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        // Zero is refused, and the entry may not exceed the ordered quantity minus
                        // what is already scanned. For example, ordered 20 with 15 scanned refuses
                        // 6.
                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            // PUTAWAY and REPLENISHMENT share the putaway match and quantity rule.
            case "PUTAWAY":
            case "REPLENISHMENT":
                Log.d(Helper.TAG, "PUTAWAY VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "QC":
                Log.d(Helper.TAG, "QC VALIDATION");

                // QC finds its item with the DISPATCH matching rule.
                executionItemId = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "QC QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            // Cycle count has no per-field checks; its quantity is handled by
            // checkExcessQtyToleranceCYCLE_COUNT.
            case "CYCLE COUNT":

                Log.d(Helper.TAG, "CYCLE COUNT VALIDATION");

                break;
            case "PICKING":
                Log.d(Helper.TAG, "PICKING VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "PUTAWAY MOVEMENT":
                Log.d(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "PACKAGING":
                Log.d(Helper.TAG, "PACKAGING VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            // Picking movement adds a from-location check and a partial child pallet warning to
            // the quantity rule.
            case "PICKING MOVEMENT":
                Log.d(Helper.TAG, "PICKING MOVEMENT VALIDATION");
                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    } else if (fieldName.equals("FROMLOCATION")) {
                        // Unless location overrides are allowed, the entered from-location must
                        // equal the item's, ignoring case.
                        String frmLocation = executionItem.getFrLoc();
                        if (!executionHeader.getAllowOverrideLocation() && !frmLocation.toUpperCase().equals(FieldValue.trim().toUpperCase())) {
                            String message = scanFieldSettings.getFieldLabel() + " : " + FieldValue + " " + getResources().getString(R.string.is_not_valid_location_to_pick) + " " + executionHeader.getActFunc();
                            AppAlerts.AlertMessage(context, message);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    } else if (fieldName.equalsIgnoreCase("ToPackageId")) {
                        ClientFeature partialChildPalletKey = appDatabase.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert");

                        String clientId = executionItem != null ? executionItem.getClientId() : null;
                        // The partial pallet warning applies only when the item's client is listed
                        // in the HasPartialChildPalletAlert client feature.
                        boolean showPartialAlert = clientId != null && !clientId.isEmpty() &&
                                partialChildPalletKey != null &&
                                partialChildPalletKey.getClientValues() != null &&
                                partialChildPalletKey.getClientValues().contains(clientId);

                        String toPackageId = executionItem.getToPkgId();

                        Log.i("", "FieldValue ===> " + FieldValue + "toPkgId ====> " + toPackageId);

                        // A package id different from the item's asks before continuing. Yes
                        // restarts from validationPerActivity, skipping the remaining field
                        // checks; No does nothing.
                        if (showPartialAlert && !FieldValue.equalsIgnoreCase(toPackageId)) {
                            String messageForAlert = getResources().getString(R.string.partial_child_pallet_alert);
                            View.OnClickListener yesListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    validationPerActivity();
                                }
                            };

                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            };
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, messageForAlert, noListener, yesListener);
                            // Returning true stops the caller while the dialog decides what
                            // happens next.
                            return true;
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;

            default:
                break;
        }
        if (!isNotValid) {
            Log.d(Helper.TAG, "---------Valid Data----------");
        }
        return isNotValid;
    }

    /**
     * Asks before leaving. Confirming restores the original record and closes, and declining keeps
     * editing.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView alert_subtitle = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView alert_title = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView text_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = (TextView) alertDialog.findViewById(R.id.text_ok);

        alert_title.setText(getResources().getString(R.string.alert_title));
        alert_subtitle.setText(getResources().getString(R.string.close_edit_screen));
        // The labels are swapped onto the buttons: the cancel button reads Yes and restores, and
        // the OK button reads No and only closes the dialog.
        text_cancel.setText(getResources().getString(R.string.yes));
        text_ok.setText(getResources().getString(R.string.no));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreData(); // restoring original values

                alertDialog.dismiss();
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Puts back the rows deleted after loading, then closes after 1.5 seconds.
     */
    private void restoreData() {
        progressDialog.show();
        // The fields still hold the rows exactly as loaded, since saveScannedData works on its own
        // locals.
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(scannedItems);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);
        appDatabase.validationDataDao().insert(scannedValidationData);
        // Rewrites the totals row with its pre-edit quantities, undoing removeProductScanned.
        UpdateProductScanned();
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen(); // this will close the edit screen
            }
        }, 1500);
    }

    /**
     * Updates the task's upload queue entry and finishes the activity.
     */
    private void closeEditScreenAndLaunchScanTaskScreen() {
        deleteTaskFromQueue();
    }

    /**
     * Adds one image to the photo grid and redraws every thumbnail. Each thumbnail asks before
     * deleting its image. Nothing happens when the configuration has no photo field.
     */
    private void addImage(ImageFile imageFile) {
        final int photoIndex = PHOTO_FIELD_INDEX; // storing PHOTO field index in temporary variable
        if (photoIndex != -1) {
            /*This part is executed only if PHOTO field is specified
            by checking if index is not -1 we confirmed that PHOTO filed is specified */
            final View view = views.get(photoIndex);
            GridLayout gridLayout = view.findViewById(R.id.photoGridLayout);
            // Clearing first removes the placeholder tiles and old thumbnails, so the grid shows
            // exactly imageFileList.
            gridLayout.removeAllViews();
            // Adding newly clicked image to temporary list of images
            imageFileList.add(imageCurrentIndex, imageFile);
            imageCurrentIndex++; // Increment the image index counter by one
            int indexTemp = 0; //used to uniquely identify image
            for (ImageFile imageFileTemp : imageFileList) {
                View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_image, null, false); // inflating the view
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 4, 4, 18); // adding some margin to imageView
                dynamicImage.setLayoutParams(layoutParams);
                final ImageView imageView = dynamicImage.findViewById(R.id.imageView);
                imageView.setImageBitmap(imageFileTemp.getBitmap()); // Setting image to the respective imageView
                // Each thumbnail captures its own position. The grid is redrawn after every
                // change, so these positions always match the list.
                final int index = indexTemp;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String indexValue = getString(R.string.delete_image);
                        AppAlerts.AlertWithYesNoCustomAction(context, indexValue, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteImage(index);
                            }
                        });
                    }
                });
                gridLayout.addView(dynamicImage); // adding this view to the GridLayout
                indexTemp++; // increasing index
            }
            Toast.makeText(context, R.string.image_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Example: images a, b and c with index 1 deleted leave a and c; the counter drops to 2, and
     * the thumbnails are redrawn with positions 0 and 1.
     */
    private void deleteImage(int indexTemp) {
        /*This method will accept a temporary parameter which is unique value of an image
        This 'indexTemp' value is assigned when a new imageView is created*/
        imageFileList.remove(indexTemp);
        imageCurrentIndex--; // Decrement the global index counter by one
        // Only thumbnails drawn by addImage call this, so a photo field is known to exist.
        final View view = views.get(PHOTO_FIELD_INDEX);
        GridLayout gridLayout = view.findViewById(R.id.photoGridLayout);
        // The grid is rebuilt from the list, exactly as in addImage.
        gridLayout.removeAllViews();
        int indexImg = 0; // used to identify the image uniquely
        for (ImageFile imageFile : imageFileList) {
            View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_image, null, false); // inflating the view
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4, 4, 4, 18); // adding some margin
            dynamicImage.setLayoutParams(layoutParams);
            final ImageView imageView = dynamicImage.findViewById(R.id.imageView);
            imageView.setImageBitmap(imageFile.getBitmap()); // Setting image to the respective imageview
            final int index = indexImg;
            /*Adding onClickListener for each image*/
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String indexValue = getString(R.string.delete_image);
                    AppAlerts.AlertWithYesNoCustomAction(context, indexValue, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(index);
                        }
                    });
                }
            });
            gridLayout.addView(dynamicImage);
            indexImg++; // increase index for each loop
        }
        if (imageFileList.isEmpty()) {
            setDefaultImage(gridLayout); // setting some default images in empty GridLayout
        }
        Toast.makeText(context, R.string.image_deleted, Toast.LENGTH_SHORT).show();
    }

    private void clearImages() {
        /*This method will remove all images from PHOTO field*/
        if (PHOTO_FIELD_INDEX != -1) {
            // The counter and the list are reset together so they stay equal; no placeholder tiles
            // are drawn afterwards.
            imageCurrentIndex = 0;
            imageFileList.clear();
            ((GridLayout) views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout)).removeAllViews();
        }
    }

    /**
     * Adds three empty image tiles as placeholders; addImage removes them with its first redraw.
     */
    private void setDefaultImage(GridLayout photoGridLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 4, 4, 18);
        View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        dynamicImage.setLayoutParams(layoutParams);

        View dynamicImage1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        dynamicImage1.setLayoutParams(layoutParams);

        View dynamicImage2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        dynamicImage2.setLayoutParams(layoutParams);

        photoGridLayout.addView(dynamicImage);
        photoGridLayout.addView(dynamicImage1);
        photoGridLayout.addView(dynamicImage2);
    }

    /**
     * Redraws images saved with the record, in stored order, from their file paths. Each one goes
     * through addImage, so the grid is redrawn and a toast shows for every image.
     */
    private void setSavedImages() {
        if (damageImageModelsList.isEmpty()) {
            return;
        }
        for (DamageImageModels damageImageModels : damageImageModelsList) {
            addImage(imageUtil.getImageFileFromPath(damageImageModels.getFilePath()));
        }
    }

    /**
     * Empties the focused Text, CUSTOMGROUP or Number field with a toast, or only reports that it
     * is already empty. Only the first focused field is considered.
     */
    private void clearSelectedField() {
        int indexTemp = 0;
        for (View view : views) {
            String fieldType = scanFieldSettingsList.get(indexTemp).getControlType();
            String message = getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(indexTemp).getFieldLabel();
            if ((fieldType.equals("Text") || fieldType.equals("CUSTOMGROUP") || fieldType.equals("Number"))) {
                // NOTE:-  CUSTOMGROUP also contains normal EditText
                EditText editText = view.findViewById(R.id.field_value);
                String fieldValue = editText.getText().toString();
                // A field without focus is left as it is, so clearing acts on one field only.
                if (editText.hasFocus()) {
                    if (fieldValue.isEmpty()) {
                        String alertMessage = scanFieldSettingsList.get(indexTemp).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                        Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
                    }
                    // This means edit text has no field value and therefore we have nothing to clear
                    else {
                        editText.setText("");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    break;
                }
            }
            indexTemp++;
        }
    }

    /**
     * Shows suggested values for a directed task. It selects, from the task's execution item, the
     * column named by each field's SmallName and shows the values as hints; dropdowns are also
     * set. When no row is found, hints are cleared and auto-populate defaults are filled in
     * instead.
     */
    public void isDirected() {
        Log.e(Helper.TAG, "\n isDirected  \n");
        List<Integer> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int indexOf = scanFieldSettingsList.indexOf(scanFieldSettings);
            String checkNull = AppMethods.checkNull(scanFieldSettings.getSmallName());
            // A field is selected when it is not of type HIDDEN or DESCRIPTION and has a
            // SmallName. Its control must be Text, Number, CUSTOMGROUP, CUSTOMCHILD, or a dropdown
            // with one of the listed names. list records its position, and the order of list is
            // the order of the columns.
            if (!scanFieldSettings.getFieldType().toUpperCase().equals("HIDDEN")) {
                if (!checkNull.isEmpty()) {
                    if (!scanFieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")) {
                        switch (scanFieldSettings.getControlType()) {
                            case "Text":
                                if (!sb.toString().isEmpty()) sb.append(" , ");
                                sb.append(checkNull);
                                list.add(indexOf);
                                break;
                            case "Number":
                                if (!sb.toString().isEmpty()) sb.append(" , ");
                                sb.append(checkNull);
                                list.add(indexOf);
                                break;
                            case "MasterLookup":
                            case "UOM":
                                switch (scanFieldSettings.getFieldName()) {
                                    case "PackageType":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "QuantityUOM":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "WeightUOM":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "VolumeUOM":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "DamageReasonCode":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "HoldReasonCode":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                }
                                break;
                            case "CUSTOMCHILD":
                            case "CUSTOMGROUP":
                                if (!sb.toString().isEmpty()) sb.append(" , ");
                                sb.append(checkNull);
                                list.add(indexOf);
                                break;
                        }
                    }
                }
            }
        }
        // For example, SmallNames "FrLoc" and "Qty" give "SELECT FrLoc , Qty , PRCd , Id FROM
        // ExecutionItems where id = ?;".
        String query = "SELECT " + sb + " , PRCd , Id FROM ExecutionItems where id = ?;";
        Log.e(Helper.TAG, query);
        // With no selected field there is nothing to query.
        if (sb.length() == 0) return;
        Cursor executionItemCursor = null;
        try {
            executionItemCursor = appDatabase.query(query, new String[]{saveTask.getExecutionItem_id()});
        } catch (SQLException e) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            Log.e(Helper.TAG, STACKTRACE);
        }
        // A failed query shows a log alert whose button closes the screen.
        if (executionItemCursor == null) {
            AppAlerts.SendLogAlert(context, getResources().getString(R.string.parsing_error), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, getResources().getString(R.string.parsing_error_logs), STACKTRACE);

        } else if (executionItemCursor.moveToFirst()) {
            // cursorIndex counts the selected fields seen so far, which is also their column
            // number in the query.
            int cursorIndex = 0;
            Log.d(Helper.DebugTAG, "cursorIndex0");
            Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
            // A field that the first pass did not select (DimensionUOM, for one) has no column, so
            // it is skipped without advancing cursorIndex.
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                String checkNull = AppMethods.checkNull(scanFieldSettings.getSmallName());
                View view = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));
                if (!list.contains(scanFieldSettingsList.indexOf(scanFieldSettings))) continue;
                if (!scanFieldSettings.getFieldType().toUpperCase().equals("HIDDEN")) {
                    if (!checkNull.isEmpty()) {
                        if (!scanFieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")) {
                            switch (scanFieldSettings.getControlType()) {
                                case "Number":
                                case "Text":
                                case "CUSTOMCHILD":
                                case "CUSTOMGROUP":
                                    String text = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
                                    if (!text.isEmpty()) {
                                        // A quantity hint shows what remains over the actual
                                        // quantity. For example, an ordered 10 with 4 already
                                        // scanned and ActQty 12 shows "6/12"; the remainder never
                                        // goes below 0.
                                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                                            // PRCd and Id are selected after the field columns
                                            String PRCd = (executionItemCursor.getString(list.size()));
                                            String executionItem_id = (executionItemCursor.getString(list.size() + 1));
                                            ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);

                                            int scannedCode = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, PRCd, executionItem_id);
                                            int remainingQty = AppMethods.ParseInteger(text) - scannedCode;
                                            if (remainingQty < 0) remainingQty = 0;
                                            text = remainingQty + "/" + AppMethods.ParseInteger(executionItem.getActQty());
                                        }
                                        ((TextView) view.findViewById(R.id.field_hint)).setText(AppMethods.checkNull(text));
                                    }
                                    cursorIndex++;
                                    break;
                                // A dropdown's suggested value selects the matching option and is
                                // shown by its label as the hint. An unmatched value keeps the
                                // first option and shows the raw value.
                                case "MasterLookup":
                                case "UOM":
                                    text = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
                                    String textForHint;

                                    if (!text.isEmpty()) {
                                        Spinner spinner = view.findViewById(R.id.field_dropdown);
                                        int spinnerIndex = 0;
                                        List<String> options = new ArrayList<>();

                                        // The matching key differs by field: dimension, weight and
                                        // volume units match on value, package type on code,
                                        // quantity UOM on text, and reason codes on id.
                                        switch (scanFieldSettings.getFieldName()) {
                                            case "DimensionUOM":
                                                List<UOM> uomDimensions = appDatabase.uOMDao().getAllLengthUOM();
                                                for (UOM uom : uomDimensions) {
                                                    options.add(uom.getText());
                                                    if (uom.getValue().equals(text)) {
                                                        spinnerIndex = uomDimensions.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "PackageType":
                                                List<PackageQuantityUOM> packageQuantityUOMS = appDatabase.packageQuantityUOMDao().getAll();
                                                for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMS) {
                                                    options.add(packageQuantityUOM.getText());
                                                    if (packageQuantityUOM.getCode().equals(text)) {
                                                        spinnerIndex = packageQuantityUOMS.indexOf(packageQuantityUOM);
                                                        text = packageQuantityUOM.getText();
                                                    }
                                                }

                                                break;
                                            case "QuantityUOM":
                                                List<UOM> uomList = appDatabase.uOMDao().getAll();
                                                for (UOM uom : uomList) {
                                                    options.add(uom.getText());
                                                    if (uom.getText().equals(text)) {
                                                        spinnerIndex = uomList.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "WeightUOM":
                                                List<UOM> uomWeights = appDatabase.uOMDao().getAllWeightUOM();
                                                for (UOM uom : uomWeights) {
                                                    options.add(uom.getText());
                                                    if (uom.getValue().equals(text)) {
                                                        spinnerIndex = uomWeights.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "VolumeUOM":
                                                List<UOM> uomVolumes = appDatabase.uOMDao().getAllVolumeUOM();
                                                for (UOM uom : uomVolumes) {
                                                    options.add(uom.getText());
                                                    if (uom.getValue().equals(text)) {
                                                        spinnerIndex = uomVolumes.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "DamageReasonCode":
                                                List<ReasonInfo> reasonInfosDamged = appDatabase.reasonInfoDao().getAll();
                                                for (ReasonInfo reasonInfo : reasonInfosDamged) {
                                                    options.add(reasonInfo.getReasonCode());
                                                    if (reasonInfo.getId().equals(text)) {
                                                        spinnerIndex = reasonInfosDamged.indexOf(reasonInfo);
                                                        text = reasonInfo.getReasonCode();
                                                    }
                                                }
                                                break;
                                            case "HoldReasonCode":
                                                List<ReasonInfo> reasonInfosHold = appDatabase.reasonInfoDao().getAllOnHold();
                                                Log.e(Helper.TAG, "---->HoldReasonCode : " + reasonInfosHold.size());
                                                for (ReasonInfo reasonInfoHold : reasonInfosHold) {
                                                    options.add(reasonInfoHold.getReasonCode());
                                                    if (reasonInfoHold.getId().equals(text)) {
                                                        spinnerIndex = reasonInfosHold.indexOf(reasonInfoHold);
                                                        text = reasonInfoHold.getReasonCode();
                                                    }
                                                }
                                                break;
                                        }
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, options);
                                        spinner.setAdapter(arrayAdapter);
                                        spinner.setSelection(spinnerIndex);
                                    }
                                    textForHint = AppMethods.checkNull(text);
                                    ((TextView) view.findViewById(R.id.field_hint)).setText(textForHint);
                                    cursorIndex++;
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            // No row for the item: every selected field loses its hint, and fields marked
            // auto-populate get their configured default when it is non-empty.
            for (Integer i : list) {
                View view = views.get(i);
                ((TextView) view.findViewById(R.id.field_hint)).setText("");
                String settingValue = scanFieldSettingsList.get(i).getDefaultValue();
                switch (scanFieldSettingsList.get(i).getControlType()) {
                    case "Number":
                        // Dropdown defaults here are matched mostly by text or reason code, though
                        // volume units match by code.
                        if ((scanFieldSettingsList.get(i).getAutoPopulate())) {
                            if (!settingValue.isEmpty()) {
                                ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(settingValue));
                            }
                        }
                        break;
                    case "Text":
                    case "CUSTOMGROUP":
                        if ((scanFieldSettingsList.get(i).getAutoPopulate())) {
                            if (!settingValue.isEmpty()) {
                                ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(settingValue));
                            }
                        }
                        break;
                    case "MasterLookup":
                    case "UOM":
                        if (scanFieldSettingsList.get(i).getAutoPopulate()) {
                            if (!AppMethods.checkNull(settingValue).isEmpty()) {
                                Spinner spinner = view.findViewById(R.id.field_dropdown);
                                int spinnerIndex = 0;
                                List<String> options = new ArrayList<>();
                                // Set data to the Spinner from the database
                                switch (scanFieldSettingsList.get(i).getFieldName()) {
                                    case "DimensionUOM":
                                        List<UOM> uomDimensions = appDatabase.uOMDao().getAllLengthUOM();
                                        for (UOM uom : uomDimensions) {
                                            options.add(uom.getText());
                                            if (uom.getText().equals(settingValue)) {
                                                spinnerIndex = uomDimensions.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "PackageType":
                                        List<PackageQuantityUOM> packageQuantityUOMS = appDatabase.packageQuantityUOMDao().getAll();
                                        for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMS) {
                                            options.add(packageQuantityUOM.getText());
                                            if (packageQuantityUOM.getText().equals(settingValue)) {
                                                spinnerIndex = packageQuantityUOMS.indexOf(packageQuantityUOM);
                                            }
                                        }

                                        break;
                                    case "QuantityUOM":
                                        List<UOM> uomList = appDatabase.uOMDao().getAll();
                                        for (UOM uom : uomList) {
                                            options.add(uom.getText());
                                            if (uom.getText().equals(settingValue)) {
                                                spinnerIndex = uomList.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "WeightUOM":
                                        List<UOM> uomWeights = appDatabase.uOMDao().getAllWeightUOM();
                                        for (UOM uom : uomWeights) {
                                            options.add(uom.getText());
                                            if (uom.getText().equals(settingValue)) {
                                                spinnerIndex = uomWeights.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "VolumeUOM":
                                        List<UOM> uomVolumes = appDatabase.uOMDao().getAllVolumeUOM();
                                        for (UOM uom : uomVolumes) {
                                            options.add(uom.getText());
                                            if (uom.getCode().equals(settingValue)) {
                                                spinnerIndex = uomVolumes.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "DamageReasonCode":
                                        List<ReasonInfo> reasonInfosDamged = appDatabase.reasonInfoDao().getAll();
                                        for (ReasonInfo reasonInfo : reasonInfosDamged) {
                                            options.add(reasonInfo.getReasonCode());
                                            if (reasonInfo.getReasonCode().equals(settingValue)) {
                                                spinnerIndex = reasonInfosDamged.indexOf(reasonInfo);
                                            }
                                        }
                                        break;
                                    case "HoldReasonCode":
                                        List<ReasonInfo> reasonInfosHold = appDatabase.reasonInfoDao().getAllOnHold();
                                        Log.e(Helper.TAG, "---->HoldReasonCode : " + reasonInfosHold.size());
                                        for (ReasonInfo reasonInfoHold : reasonInfosHold) {
                                            options.add(reasonInfoHold.getReasonCode());
                                            if (reasonInfoHold.getReasonCode().equals(settingValue)) {
                                                spinnerIndex = reasonInfosHold.indexOf(reasonInfoHold);
                                            }
                                        }
                                        break;
                                    default:
                                        options.add("Option 1 ");
                                        options.add("Option 2 ");
                                        options.add("Option 3 ");
                                        break;
                                }
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, options);
                                spinner.setAdapter(arrayAdapter);

                                spinner.setSelection(spinnerIndex);
                            }
                        }
                        break;
                    case "CUSTOMCHILD":
                        if ((scanFieldSettingsList.get(i).getAutoPopulate())) {
                            if (!settingValue.isEmpty()) {
                                ((TextView) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(settingValue));
                            }
                        }
                        break;
                }

            }
        }
    }

    /**
     * Brings the task's upload queue entry up to date, then finishes. It does nothing to the queue
     * when there is no entry.
     */
    private void deleteTaskFromQueue() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id, User_id);
        if (scannedDataQueueTask != null) {
            // With no scanned tasks left for this task and user, the entry is removed from the
            // queue.
            if (saveTaskList.isEmpty()) {
                appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueueTask.getId());
            } else {
                // Otherwise the entry is reset to "In Queue" with the total quantity recalculated
                // from the validation rows, so it reflects the edit.
                String totalQty = String.valueOf(appDatabase.validationDataDao().sumQty(Parent_id));
                appDatabase.scannedDataQueueDao().resetTask(scannedDataQueueTask.getId(), totalQty, "In Queue");
            }
        }
        finish();
    }

    /**
     * When unique serial numbers are required, the entered serial may not already appear in this
     * task's validation rows. It is counted per product when the product's client has the
     * product-wise feature, and across the task otherwise. An empty serial, or the setting turned
     * off, passes on to the list-control check.
     */
    public void serialNoValidation() {

        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            EditText editText = null;
            String serialNo = "";
            String productCode = "";
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int indexOf = scanFieldSettingsList.indexOf(scanFieldSettings);
                View view = views.get(indexOf);
                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    case "SERIALNO":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            editText = (EditText) view.findViewById(R.id.field_value);
                            serialNo = editText.getText().toString().trim();
                        } else {
                            serialNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":

                        if (scanFieldSettings.getControlType().equals("Text")) {
                            productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                }
            }
            Log.i(Helper.TAG, "serialNoValidation :  " + serialNo);
            if (serialNo.isEmpty()) {
                serialNoInGroupUsingListControl();
                return;
            }

            // Both client features are read, but only product-wise changes the count below.
            ClientFeature clientProductWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
            ClientFeature clientOfficeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");
            ExecutionItems executionItem = null;
            if (!productCode.isEmpty()) {
                executionItem = checkExecutionItemWithProductCode(productCode);
            }
            String clientId = null;
            if (executionItem != null) {
                clientId = executionItem.getClientId();
            }
            boolean productWise = false;
            boolean officeWise = false;
            if (clientId != null && !clientId.isEmpty()) {
                if (clientProductWise != null && clientProductWise.getClientValues() != null) {
                    if (clientProductWise.getClientValues().contains(clientId)) {
                        productWise = true;
                    }
                }
                if (clientOfficeWise != null && clientOfficeWise.getClientValues() != null) {
                    if (clientOfficeWise.getClientValues().contains(clientId)) {
                        officeWise = true;
                    }
                }
            }
            // The edited record's own row was deleted after loading, so re-saving the same serial
            // does not count as a duplicate.
            int matchedCount = 0;
            if (productWise) {
                matchedCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCode);
            } else {
                matchedCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
            }
            // A positive count stops with an alert and returns focus to the serial field.
            if (matchedCount > 0) {
                String presentMessage = getResources().getString(R.string.is_already_entered);
                String alertMessage2 = ("Serial No. " + serialNo + " ") + presentMessage + " in offline data";
                AppAlerts.AlertMessage(context, alertMessage2);
                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
            } else {
                serialNoInGroupUsingListControl();
            }
        } else {
            serialNoInGroupUsingListControl();
        }

    }

    /**
     * Checks the single serial carried in a read-only ListControl child. It must not be in the
     * stored counts, must not be in any stored comma list, and must differ from the SERIALNO
     * field. When it passes, or when there is no such value, the chain goes on to the mix-product
     * check.
     */
    public void serialNoInGroupUsingListControl() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {

            String productCode = "", serialNoInScanning = "", listControlValue = "";
            for (ScanFieldSettings fieldItation : scanFieldSettingsList) {
                int t = scanFieldSettingsList.indexOf(fieldItation);
                View customLayout = views.get(t);
                switch (fieldItation.getFieldName().toUpperCase()) {
                    case "PRODUCTCODE":
                        if (fieldItation.getControlType().equals("Text")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (fieldItation.getControlType().equals("Text") || fieldItation.getControlType().equals("Number")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        }
                        break;
                    case "LISTCONTROL":
                        if (fieldItation.getControlType().equals("CUSTOMCHILD")) {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            listControlValue = textBox.getText().toString().trim();
                        }
                        break;
                }
            }

            // Without a list value, or with unique serials not required, nothing is checked here.
            if (!listControlValue.isEmpty()) {
                boolean issameProductWiseSerial = false;
                boolean issameOfficeWiseSerial = false;
                ClientFeature ProductWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature OfficeWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems items = null;
                if (!productCode.isEmpty()) {
                    items = checkExecutionItemWithProductCode(productCode);
                }
                String productClientCode = null;
                if (items != null) {
                    productClientCode = items.getClientId();
                }
                if (productClientCode != null && !productClientCode.isEmpty()) {
                    issameProductWiseSerial = ProductWiseValidation != null && ProductWiseValidation.getClientValues() != null && ProductWiseValidation.getClientValues().contains(productClientCode);
                    issameOfficeWiseSerial = OfficeWiseValidation != null && OfficeWiseValidation.getClientValues() != null && OfficeWiseValidation.getClientValues().contains(productClientCode);
                }

                int offlineCount;

                // As in serialNoValidation, the product-wise client feature narrows both lookups
                // to this product.
                if (issameProductWiseSerial) {
                    offlineCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, listControlValue, productCode);
                } else {
                    offlineCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, listControlValue);
                }

                List<ValidationData> validationDataList = new ArrayList<>();
                if (issameProductWiseSerial) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, productCode);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }
                boolean isDuplicateInList = false;
                // Each stored list is split on commas and compared ignoring case. For example, a
                // stored "S1,S2" makes "s2" a duplicate.
                for (int i = 0; i < validationDataList.size(); i++) {
                    String listControl = validationDataList.get(i).getLstCtrl();
                    if (listControl != null) {
                        String[] arraySrNo = listControl.split(",");
                        for (int j = 0; j < arraySrNo.length; j++) {
                            if (listControlValue.equalsIgnoreCase(arraySrNo[j])) {
                                isDuplicateInList = true;
                                break;
                            }
                        }
                    }
                    if (isDuplicateInList) {
                        break;
                    }
                }
                // Stored counts are checked first, then stored lists, then the serial field; the
                // first hit alerts.
                if (offlineCount > 0) {
                    String MsgTxt = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, MsgTxt);
                } else if (isDuplicateInList) {
                    String MsgTxt = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, MsgTxt);
                } else if (!(!serialNoInScanning.isEmpty() && serialNoInScanning.equalsIgnoreCase(listControlValue))) {
                    // The value passed every check, so the chain continues.
                    List<String> lstCntrl = new ArrayList<>();
                    lstCntrl.add(listControlValue);

                    AllowMixProductValidation();
                } else {
                    String MsgTxt = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, MsgTxt);
                }
            } else {
                AllowMixProductValidation();
            }
        } else {
            AllowMixProductValidation();
        }
    }

    /**
     * Checks a batch of serials typed into a List control before adding them. Each serial must be
     * absent from stored counts, from stored comma lists, from the SERIALNO field and from the
     * list itself. The first failure alerts, focuses the input and adds nothing; when all pass,
     * every serial is added and the input is cleared.
     */
    public void serialNoValidationForList(ListControlAdapter adapter, EditText editText, List<String> multipleSerial) {
        // DISPATCH always checks; other functions check only when unique serials are required, and
        // otherwise get an alert saying the setting is off.
        if (scanningConfiguration.getCheckUniqueSerialNumber() || executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            String productCode = "", serialNoInScanning = "";
            for (ScanFieldSettings fieldItation : scanFieldSettingsList) {
                int t = scanFieldSettingsList.indexOf(fieldItation);
                View customLayout = views.get(t);

                switch (fieldItation.getFieldName().toUpperCase()) {
                    case "PRODUCTCODE":
                        if (fieldItation.getControlType().equals("Text")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (fieldItation.getControlType().equals("Text") || fieldItation.getControlType().equals("Number")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        }
                        break;
                }
            }
            // Serials are checked in input order, and the client feature lookups repeat for each
            // one.
            for (int i = 0; i < multipleSerial.size(); i++) {
                String listControl = multipleSerial.get(i);

                if (!listControl.isEmpty()) {
                    boolean issameProductWiseSerial = false;
                    boolean issameOfficeWiseSerial = false;
                    ClientFeature ProductWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                    ClientFeature OfficeWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems items = null;
                    if (!productCode.isEmpty()) {
                        items = checkExecutionItemWithProductCode(productCode);
                    }
                    String productClientCode = null;
                    if (items != null) {
                        productClientCode = items.getClientId();
                    }
                    if (productClientCode != null && !productClientCode.isEmpty()) {
                        issameProductWiseSerial = ProductWiseValidation != null && ProductWiseValidation.getClientValues() != null && ProductWiseValidation.getClientValues().contains(productClientCode);
                        issameOfficeWiseSerial = OfficeWiseValidation != null && OfficeWiseValidation.getClientValues() != null && OfficeWiseValidation.getClientValues().contains(productClientCode);
                    }

                    int offlineCount = 0;

                    if (issameProductWiseSerial) {
                        offlineCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, listControl, productCode);
                    } else {
                        offlineCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, listControl);
                    }

                    List<ValidationData> validationDataList = new ArrayList<>();
                    if (issameProductWiseSerial) {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, productCode);
                    } else {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }
                    boolean isDuplicateInList = false;
                    for (int j = 0; j < validationDataList.size(); j++) {
                        String listControlDb = validationDataList.get(j).getLstCtrl();
                        if (listControlDb != null) {
                            String[] arraySrNo = listControlDb.split(",");
                            for (int k = 0; k < arraySrNo.length; k++) {
                                if (listControl.equalsIgnoreCase(arraySrNo[k])) {
                                    isDuplicateInList = true;
                                    break;
                                }
                            }
                        }
                        if (isDuplicateInList) {
                            break;
                        }
                    }
                    if (offlineCount > 0) {
                        String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                        AppAlerts.AlertMessage(context, MsgTxt);
                        if (editText != null)
                            scanningMethods.requestFocus(editText);
                    } else if (isDuplicateInList) {
                        String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, MsgTxt);
                        if (editText != null)
                            scanningMethods.requestFocus(editText);
                    } else if (!(!serialNoInScanning.isEmpty() && serialNoInScanning.equalsIgnoreCase(listControl))) {
                        // A true result means the serial is already in the list, per the message
                        // below.
                        boolean isSerialInList = adapter.isUniqueItem(listControl);
                        if (isSerialInList) {
                            String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered_in_list);
                            AppAlerts.AlertMessage(context, MsgTxt);
                            if (editText != null)
                                scanningMethods.requestFocus(editText);
                        } else {
                            // This serial passed every check; go on with the next one.
                            continue;
                        }
                    } else {
                        String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                        AppAlerts.AlertMessage(context, MsgTxt);
                        if (editText != null)
                            scanningMethods.requestFocus(editText);
                    }
                    // Every branch that alerts falls through to this return, so one failing serial
                    // rejects the whole input.
                    return;
                }
            }

            // The serials are added to the list in both cases; for DISPATCH with no adapter, the
            // mix-product check runs instead.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
                if (adapter != null) {
                    adapter.addAllItems(multipleSerial);
                } else {
                    AllowMixProductValidation();
                }
                if (editText != null) {
                    editText.setText("");
                    scanningMethods.requestFocus(editText);
                }
            } else {
                if (adapter != null) {
                    adapter.addAllItems(multipleSerial);
                }
                if (editText != null) {
                    editText.setText("");
                    scanningMethods.requestFocus(editText);
                }
            }
        } else {
            AppAlerts.AlertMessage(context, context.getResources().getString(R.string.unique_serial_no_flag_is_off));
            if (editText != null)
                scanningMethods.requestFocus(editText);
        }
    }
}
