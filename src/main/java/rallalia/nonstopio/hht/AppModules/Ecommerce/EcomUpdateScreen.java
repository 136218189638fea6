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

public class EcomUpdateScreen extends AppCompatActivity {


    String Parent_id, User_id, BaseURL;
    LinearLayout scanned_empty_view, fixed_header_layout, details_layout, optional_layout, completed_empty_view, qcRbtnLayout;
    Toolbar toolbar;
    TextView subHeadingText;
    RecyclerView recycler_scanned_view;
    TableLayout table_completed_view,table_completed_view_header;
    Button save_button, delete_button, update_button, optional_save_button;
    public CustomItemClickListener listener;
    Context context;
    ProgressDialog progressDialog;
    AppDatabase appDatabase;
    ImageView prev_image_button, next_image_button, keyboard_image_button, camera_image_button, clear_field_image_button;
    ScanningMethods scanningMethods;
    EditText editTextAfterLc = null;
    int qc_status = 1;
    int qcActStatus = 1;
    PreferenceHelper mPreferenceHelper;
    WHTask whTask;
    ExecutionHeader executionHeader;
    ImageUtil imageUtil;
    LineItemDetails lineItemDetails;
    String TAG = getClass().getSimpleName();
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
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    // stores controls
    final List<View> views = new ArrayList<>();
    ValidationData scannedValidationData;
    ProductScanned savedProductScanned;
    String ScanningConfiguration_id = "";
    String state = "fixed";
    String sc_type = "111";
    String saveTask_id = "";
    String ProductCode = "";
    String Quantity = "";
    String STACKTRACE;
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    boolean keyboard = false;
    boolean fixed_header_saved = false;
    boolean allocated = false;
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    final int bottom_margin = 18;
    ScanningConfiguration scanningConfiguration;
    int imageCurrentIndex = 0;
    List<ImageFile> imageFileList = new ArrayList<>();
    int MAX_IMAGE_LIMIT = 3;
    int PHOTO_FIELD_INDEX = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Any uncaught exception on this thread goes to ExceptionHandler, tied to this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(EcomUpdateScreen.this));
        setContentView(R.layout.activity_update_task_screen);
        // Views must be looked up before initCommonControls, which uses toolbar, and before
        // initOnClickListener, which attaches listeners to the buttons.
        initRID();
        initCommonControls();
        initOnClickListener();
        // initActivity reads saveTask_id from the intent, and getData needs it, so this order
        // matters.
        initActivity();
        getData();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
// only when success
        if ((resultCode == RESULT_OK)) {
// ------------- check activity
            switch (requestCode) {
                case SELECT_PICTURE:
                // Request code 2 goes through the same path as SELECT_PICTURE (1).
                // imageUtil.getImageFile gets the request code so it can tell a gallery pick from
                // a camera capture.
                case 2:
                    addImage(imageUtil.getImageFile(requestCode, data));
                    break;
                // Request code 3 is the barcode scanner started from camera_image_button; the
                // scanned text comes back in the "scanValue" extra.
                case 3:
                    String ScannedValue = data.getStringExtra("scanValue");

                    if (!AppMethods.checkNull(ScannedValue).isEmpty()) {
                        int i = 0;
                        for (View view : views) {

                            // Each entry in views is matched to scanFieldSettingsList by position,
                            // so both lists must be built in the same order and have the same
                            // length; otherwise the wrong label or control type is used, or get(i)
                            // goes out of bounds.
                            String ControlType = scanFieldSettingsList.get(i).getControlType();
                            String msg = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(i).getFieldLabel();

                            // Only Text, CUSTOMGROUP and Number fields take a scanned value, and
                            // only the one that has focus. If no such field has focus, the scan
                            // result is dropped without any message.
                            if (ControlType.equals("Text") || ControlType.equals("CUSTOMGROUP") || ControlType.equals("Number")) {

                                EditText et_field_value = view.findViewById(R.id.field_value);
                                if (et_field_value.hasFocus()) {
                                    et_field_value.setText(ScannedValue);

                                    // A synthetic ENTER key press is sent after filling the field,
                                    // so the field's own key handling runs as if the operator had
                                    // pressed Enter on the hardware keyboard.
                                    int keyCode = KeyEvent.KEYCODE_ENTER;
                                    KeyEvent event = new KeyEvent(
                                            0, 0, KeyEvent.ACTION_DOWN, keyCode, 0);
                                    et_field_value.dispatchKeyEvent(event);

                                    Toast.makeText(context, msg, Toast.LENGTH_SHORT).show();
                                    // Return straight after the first focused field so the value
                                    // is written into exactly one control.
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
                if (grantResults.length > 0) {
                    imageUtil.askAndVerifyPermissions();
                }
                break;
        }
    }

    public void getData() {
        // No saved task, no product code, or a blank product code all end in the same
        // no-configuration message, and nothing is loaded.
        saveTask = appDatabase.saveTaskDao().getSaveTask(saveTask_id);
        // get existing item on a page
        if (saveTask != null) {
            ProductScanned productScanned = appDatabase.productScannedDao().getProductScannedById(saveTask.getParent_id(), saveTask.getExecutionItem_id());
            // The null check comes before checkNull so getPRCd is known to be non-null when blank
            // values are checked next.
            if (productScanned == null || productScanned.getPRCd() == null ) {
                noScanningConfigurationMessage();
                return;
            }
            else if( AppMethods.checkNull(productScanned.getPRCd()).isEmpty()){
                noScanningConfigurationMessage();
                return;
            }
            ProductCode = productScanned.getPRCd();
            // ProductCode must be set before this call.
            checkIfActivityIsSupported();
        } else {
            noScanningConfigurationMessage();
        }
    }

    @Override
    public void onBackPressed() {
        ExitActivity();
    }

    public void initCommonControls() {
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ExitActivity();
            }
        });
        // The soft keyboard starts hidden, which suits scanner-first input; it only appears after
        // the keyboard button is toggled.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        // A non-cancellable dialog blocks the back key while work is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();
        TextView mTitle = findViewById(R.id.headingText);
        // The heading comes from the "title" intent extra, so a missing extra leaves it empty.
        mTitle.setText(getIntent().getStringExtra("title"));
        scanningMethods = new ScanningMethods(context);
        imageUtil = new ImageUtil(this, EcomUpdateScreen.this);
    }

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

        // All three sections start hidden; later navigation shows exactly one section at a time.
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

    public void initOnClickListener() {
        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFixedHeaders();
            }
        });

        update_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                LoggerUtil.i(TAG, "==============>update_button clicked============> ");
                // Directed tasks go through a different validation path from free scanning.
                if (whTask.getDirected())
                    directedValidation();
                else
                    validateScannedData();

                LoggerUtil.i(TAG, "==============>update_button end============> ");
            }
        });

        delete_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion shows its confirmation after a 500 ms delay, then leaves the edit
                // screen and returns to the scan task screen.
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

        optional_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                // sc_type is a three-character flag string. With "011" the previous arrow is
                // hidden on the detail section, so the fixed header section cannot be reached from
                // here. Any other value leaves the arrow as it was.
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
                // Back navigation goes Optional to Detail to Fixed. The state names here
                // ("Optional", "Detail", "Fixed") are case-sensitive and differ from the initial
                // value "fixed". In that initial state, and in any other unmatched state, the
                // switch does nothing but still refocuses.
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
                          // On a QC activity, a scannable field that has focus must stay
                          // scanner-only, so the keyboard toggle is refused while such a field is
                          // focused. Other fields still get their soft input setting changed
                          // during this loop.
                          int i = 0;
                          boolean isSkipScannable = false;

                          for (View view : views) {
                              String ControlType = scanFieldSettingsList.get(i).getControlType();
                              boolean scannableFlag = scanFieldSettingsList.get(i).getScannable();
                              if (ControlType.equals("Text") || ControlType.equals("CUSTOMGROUP") || ControlType.equals("Number") || ControlType.equals("List") ) {

                                  EditText et_field_value = view.findViewById(R.id.field_value);

                                  // keyboard still holds its old value here; it is flipped after
                                  // the loop. So when it is true, the soft keyboard is being
                                  // turned off for every field.
                                  if (keyboard) {
                                      et_field_value.setShowSoftInputOnFocus(false);

                                      if (view.hasFocus() && scannableFlag && executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                          isSkipScannable = true;
                                      }
                                  }
                                  else {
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

                          if (!isSkipScannable) {
                              // The toggle only happens when no scannable QC field is focused.
                              // Turning it off also hides any keyboard that is already showing.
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

        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // open the barcode scanner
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

        radioGroupQC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // 1 means accept and 2 means reject. qc_status starts at 1, so accept is the
                // default until the operator changes it.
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

    private void setScannable(EditText et_field_value) {

        // This runs before the null check below, so a null field throws here; the check only
        // guards the keyboard hiding.
        et_field_value.setShowSoftInputOnFocus(false);
        keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        if (et_field_value != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(et_field_value.getWindowToken(), 0);
        }
    }

    /**
     * Brings both the button icon and the field's soft input setting back in line with the current
     * keyboard flag.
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

    public void saveFixedHeaders() {
        int index = 0;

        for (ScanFieldSettings scanField : scanFieldSettingsList) {
            // check mandatory fixed header fields
            if (scanField.getFieldCategory().equals("Fixed Header")) {
                // indexOf returns the first matching entry. This relies on views being parallel to
                // scanFieldSettingsList, and on each settings object appearing only once.
                index = scanFieldSettingsList.indexOf(scanField);

                View view = views.get(index);
                String ControlType = scanField.getControlType();
                switch (ControlType) {
                    case "Text":
                    case "CUSTOMGROUP":
                    case "Number":
                        EditText et_field = view.findViewById(R.id.field_value);
                        String value = et_field.getText().toString().trim();

                        // Only mandatory Text, CUSTOMGROUP and Number fixed-header fields are
                        // checked. The first empty one shows an alert, takes focus, and stops the
                        // save.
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

        // "110" has no optional section, so the next arrow is hidden. Any other sc_type changes
        // neither the visibility nor the state, but is still marked as saved.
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

        // index is the position of the last fixed-header field found, or 0 if there was none.
        setFocus(index);
    }

    public void initActivity() {
        whTask = (WHTask) getIntent().getSerializableExtra("whTask");
        executionHeader = (ExecutionHeader) getIntent().getSerializableExtra("executionHeader");
        // The "Task" extra defaults to true when it is missing. An allocated task uses the task
        // number as Parent_id; otherwise the job number is used. whTask must be present, or this
        // throws.
        allocated = getIntent().getBooleanExtra("Task", true);
        saveTask_id = getIntent().getStringExtra("saveTask_id");
        if (allocated) {
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }
        User_id = mPreferenceHelper.getString(Helper.Username);
    }

}
