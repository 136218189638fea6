/*
 * Runs a warehouse handheld scanning screen for one WHTask. initActivity reads the task, execution
 * header, QC details and the optional group-picking map from the launching Intent, then chooses
 * which button panels to show. initOnClickListener wires every control. The screen moves between
 * fixed-header, detail and optional panels, tracked by the state string and sc_type. views and
 * scanFieldSettingsList are parallel lists read by the same index. Next, OK, reject and scanned
 * "accept"/"reject" all go to directed or non-directed validation depending on
 * whTask.getDirected(), guarded by one shared 700 ms click-debounce flag.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    Button reject_button;

    Button ok_button;

    RadioGroup radioGroupQC;

    TextView topLabel;

    TextView bottomLabel;

    Button save_button;

    Button optional_save_button;

    Button next_button;

    LinearLayout allocated_button;

    LinearLayout completed_button;

    LinearLayout scanned_button;
    /**
     * The three panels below are switched as a set: every transition shown makes exactly one of
     * fixed header, details and optional visible.
     */
    LinearLayout fixed_header_layout = null;
    LinearLayout details_layout = null;
    LinearLayout optional_layout;
    /**
     * Replaced from the Intent only when isGroupPicking is true; otherwise it stays this empty
     * map.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();

    String TAG = getClass().getSimpleName();

    EditText hiddenFocus;

    LinearLayout OkRejectBtnLayout;

    LinearLayout qcRbtnLayout;

    LinearLayout bookingLayout;

    Context context;

    boolean isGroupPicking = false;

    PreferenceHelper mPreferenceHelper;

    ProgressDialog progressDialog;

    WHTask whTask;

    /**
     * Shared debounce for next, OK and reject. A click sets it true and a Runnable posted 700 ms
     * later clears it, so any of those buttons pressed again inside that window does nothing.
     */
    boolean isSaveConfirmClicked = false;

    ImageView Btn_Next_page;

    ImageView Btn_Prev_Page;

    /**
     * Upper bound for Btn_Next_page. With currentPage 4 and pageSize 4 the next click only shows
     * the "last record" toast.
     */
    int pageSize = 4;

    int currentPage = 0;

    LinearLayout nextBtnLayout;

    /**
     * Parallel to scanFieldSettingsList: the view at index i renders setting i. The keyboard
     * handler calls scanFieldSettingsList.get(index) for every view, so the settings list must be
     * at least as long as views.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Set just before isDirected(true) when the page arrows reload a record, so that call can tell
     * arrow navigation from other loads.
     */
    boolean isNavigationClicked = false;

    /**
     * The prev arrow acts only on "Optional" and "Detail"; any other value leaves the panels as
     * they are.
     */
    String state = "fixed";

    ImageView next_image_button;

    ImageView prev_image_button;

    /**
     * Chooses the panel flow. saveFixedHeaders handles "110" and "111", and the detail panel's
     * prev-arrow visibility handles "011" and "111".
     */
    String sc_type = "111";

    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    List<QcDetails> qcDetailsList = new ArrayList<>();

    ExecutionHeader executionHeader;

    LinearLayout qcListLayout;

    /**
     * 1 means accept (ok_button, rb_accept) and 2 means reject (reject_button, rb_reject). It is
     * set before validation runs so the validation reads the chosen result.
     */
    int qc_status = 1;

    /**
     * true while a search result is shown; the search button then acts as a clear button.
     */
    boolean searchingFlag = false;

    String searchValue = "";

    ImageView keyboard_image_button;

    ImageView camera_image_button;

    ImageView clear_field_image_button;

    ImageButton search_image_button;

    EditText search_editText;

    /**
     * Whether the soft keyboard may open when a field gains focus; toggled by
     * keyboard_image_button.
     */
    boolean keyboard = false;

    /**
     * Becomes true only after saveFixedHeaders passes every mandatory Fixed Header check.
     */
    boolean fixed_header_saved = false;

    /**
     * Comes from the "Task" extra, defaulting to true, and decides whether Parent_id is the task
     * number or the job number.
     */
    boolean allocated = false;

    String Parent_id;

    String User_id;

    /**
     * Registers all click, editor and radio listeners. The widgets must already be bound. The
     * handler bodies also read progressDialog, whTask, executionHeader and context at click time,
     * so those must be set before the user can click.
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
                // The view switches at once, but the list refresh is posted 100 ms later on the
                // main thread. This lets the click return so the progress dialog can be drawn
                // before updateScannedList runs.
                updateView("S");
                progressDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        updateScannedList();

                    }
                }, 100);
            }
        });


        completed_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same deferral as the scanned tab: show the dialog, switch the view, then run
                // updateCompletedList on a later main-thread pass.
                updateView("C");
                progressDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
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
                // Empty branch: the click is dropped while the debounce window is open.
                if (isSaveConfirmClicked) {

                } else {
                    isSaveConfirmClicked = true;
                    LoggerUtil.i(TAG, "==============>" + "next_button clicked" + "============> ");
                    // Directed tasks use directedValidation and all others use
                    // validateScannedData; OK, reject and this button share the same split.
                    if (whTask.getDirected()) {
                        directedValidation();
                    } else {
                        validateScannedData();
                    }
                    // currentPage advances after validation returns, whatever its outcome. Only
                    // this button moves the page; OK and reject do not.
                    currentPage++;
                    LoggerUtil.i(TAG, "==============>" + "next_button end" + "============> ");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveConfirmClicked) {

                } else {
                    isSaveConfirmClicked = true;
                    LoggerUtil.i(TAG, "==============>" + "next_button clicked" + "============> ");
                    // Accept is recorded before validation, so a QC scan submitted here is saved
                    // as status 1.
                    qc_status = 1;
                    if (whTask.getDirected()) {
                        directedValidation();
                    } else {
                        validateScannedData();
                    }
                    LoggerUtil.i(TAG, "==============>" + "next_button end" + "============> ");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
            }
        });

        reject_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveConfirmClicked) {

                } else {
                    isSaveConfirmClicked = true;
                    LoggerUtil.i(TAG, "==============>" + "next_button clicked" + "============> ");
                    // Reject is recorded before validation, so the same path saves status 2.
                    qc_status = 2;
                    if (whTask.getDirected()) {
                        directedValidation();
                    } else {
                        validateScannedData();
                    }
                    LoggerUtil.i(TAG, "==============>" + "next_button end" + "============> ");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
            }
        });

        radioGroupQC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves qc_status unchanged.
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

        Btn_Prev_Page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 1. From currentPage 2 a click moves to 1, clears the fields and
                // reloads; at 1 it only shows a toast.
                if (currentPage > 1) {
                    currentPage--;
                    clearFieldsForNext();
                    isNavigationClicked = true;
                    isDirected(true);
                } else {
                    Toast.makeText(context, " Reached to first record", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Btn_Next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From currentPage 3 with pageSize 4 a click moves to 4 and reloads. At 4 the next
                // click only shows a toast.
                if (currentPage < pageSize) {
                    currentPage++;
                    clearFieldsForNext();
                    isNavigationClicked = true;
                    isDirected(true);
                } else {
                    Toast.makeText(context, "Reached to last record", Toast.LENGTH_SHORT).show();
                }
            }
        });

        hiddenFocus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.i(Helper.TAG, "hidden Focus :" + hiddenFocus.getText().toString());
                // Action id 0 is EditorInfo.IME_NULL, which an Enter key event delivers. This lets
                // a hardware scan ending in Enter reach the check as well as the IME Done/Next
                // actions.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        (actionId == 0)) {

                    String qc_detail = hiddenFocus.getText().toString();
                    if (!qc_detail.isEmpty()) {
                        // Only in QC. The text is cleared before matching, so any other scanned
                        // word is thrown away and false is returned, leaving default editor
                        // handling in place.
                        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                            hiddenFocus.setText("");
                            if (qc_detail.equalsIgnoreCase("accept")) {
                                // Routing through callOnClick reuses the button's debounce and
                                // sets qc_status exactly as a tap would.
                                ok_button.callOnClick();
                                return true;
                            } else if (qc_detail.equalsIgnoreCase("reject")) {
                                reject_button.callOnClick();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        optional_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes from the optional panel back to details. The prev arrow is hidden for
                // sc_type "011", shown for "111", and left as it is for any other value.
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                switch (sc_type) {
                    case "011":
                        prev_image_button.setVisibility(View.GONE);
                        break;
                    case "111":
                        prev_image_button.setVisibility(View.VISIBLE);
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

                // Focus is reset after each panel switch so input lands in a field of the panel
                // now visible.
                setFocusPerState();

            }

        });

        prev_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one panel: Optional to Detail, Detail to Fixed. Any other state
                // changes no panel, but focus is still reset below.
                switch (state) {
                    case "Optional":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        switch (sc_type) {
                            case "011":
                                prev_image_button.setVisibility(View.GONE);
                                break;
                            case "111":
                                prev_image_button.setVisibility(View.VISIBLE);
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
                // index walks scanFieldSettingsList in step with views. currentFieldIsScannable
                // ends true only when the focused view is a scannable field and the function is
                // QC.
                int index = 0;
                boolean currentFieldIsScannable = false;

                for (View view : views) {
                    String controlType = scanFieldSettingsList.get(index).getControlType();
                    boolean isScannable = scanFieldSettingsList.get(index).getScannable();
                    // Only text-like control types are changed. Other types skip the switch but
                    // still advance index, so the two lists stay aligned.
                    switch (controlType) {

                        case "Text":
                        case "CUSTOMGROUP":
                        case "Number":
                        case "List":

                            // When the keyboard is on, this press will turn it off, so soft input
                            // is turned off for every text-like field. While the keyboard is on, a
                            // scannable QC field blocks the toggle only if it has focus.
                            if (keyboard) {
                                EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                field_value.setShowSoftInputOnFocus(false);
                                if (view.hasFocus()) {
                                    if (isScannable) {
                                        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                            currentFieldIsScannable = true;
                                        }
                                    }
                                }
                            } else {
                                // When the keyboard is off, soft input is turned on for every
                                // field except scannable fields in QC. Those stay keyboard-free,
                                // and if one has focus the toggle is refused.
                                if (isScannable) {
                                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                        EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                        field_value.setShowSoftInputOnFocus(false);
                                        if (view.hasFocus()) {
                                            currentFieldIsScannable = true;
                                        }
                                    } else {
                                        EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                        field_value.setShowSoftInputOnFocus(true);
                                    }
                                } else {
                                    EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                    field_value.setShowSoftInputOnFocus(true);
                                }
                            }

                            break;
                    }

                    index++;
                }
                // The field flags set in the loop stay in place even when the toggle is refused
                // and only the snackbar is shown.
                if (!currentFieldIsScannable) {
                    keyboard = !keyboard;
                    if (keyboard) {
                        keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
                    } else {
                        keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
                        // The keyboard is hidden only when some view holds focus, because its
                        // window token is needed to hide it.
                        if (getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                } else {
                    showSnackBar("Field is marked Scannable");
                }

            }

        });


        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScannerScreen.class);
                // The camera scanner's result comes back under request code 3.
                startActivityForResult(intent, 3);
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
                // The first press searches with the trimmed text. The next press clears the search
                // and reloads the full scanned list.
                if (!searchingFlag) {
                    searchValue = search_editText.getText().toString().trim();
                    // Empty or whitespace-only input shows an alert and does not enter search
                    // mode.
                    if (searchValue.isEmpty()) {
                        AppAlerts.ShowEmptyAlert(context);
                    } else {
                        searchingFlag = true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        searchScannedList(searchValue);
                    }
                } else {
                    searchingFlag = false;
                    search_image_button.setImageResource(R.drawable.icon_back);
                    search_editText.setText("");
                    search_editText.requestFocus();
                    searchValue = "";
                    updateScannedList();
                }

            }

        });
    }

    /**
     * Makes one field scan-only: it blocks soft input on focus, shows the inactive keyboard icon
     * and hides any open keyboard. The keyboard flag itself is not changed.
     */
    private void setScannable(EditText field_value) {
        field_value.setShowSoftInputOnFocus(false);
        keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        if (field_value != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(field_value.getWindowToken(), 0);
        }
    }

    /**
     * Reapplies the current keyboard flag to both the icon and the field's soft-input setting. It
     * undoes setScannable for a field that is not scannable.
     */
    private void setKeyboardInPreState(EditText field_value) {
        if (keyboard) {
            keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
        } else {
            keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        }

        if (keyboard) {
            field_value.setShowSoftInputOnFocus(true);
        } else {
            field_value.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * Checks every "Fixed Header" setting whose control is Text, Number or CUSTOMGROUP. The first
     * mandatory one left empty raises an alert, takes focus and returns before any panel changes.
     * When all pass, it moves to the detail panel per sc_type and focuses a field.
     */
    public void saveFixedHeaders() {
        int position = 0;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldName = scanFieldSettings.getFieldLabel();
            if (scanFieldSettings.getFieldCategory().equals("Fixed Header")) {
                // position ends as the indexOf result for the last Fixed Header setting seen, and
                // setFocus(position) uses it. With no Fixed Header settings it stays 0.
                position = scanFieldSettingsList.indexOf(scanFieldSettings);
                View selectedView = views.get(position);
                String controlType = scanFieldSettings.getControlType();
                switch (controlType) {
                    case "Text":
                    case "Number":
                    case "CUSTOMGROUP":
                        EditText field_value = (EditText) selectedView.findViewById(R.id.field_value);
                        // The value is trimmed, so a field holding only spaces counts as empty.
                        String getFieldValue = field_value.getText().toString().trim();
                        if (scanFieldSettings.getMandatory()) {
                            if (getFieldValue.isEmpty()) {
                                AppAlerts.ShowErrorMandatoryField(context, fieldName);
                                scanningMethods.requestFocus(field_value);
                                return;
                            }
                        }
                        break;

                }
            }
        }

        // For "110" only the prev arrow is shown; for "111" both arrows are shown. Any other
        // sc_type changes no panel, yet fixed_header_saved is still set and focus still moves.
        if (sc_type.equals("110")) {
            fixed_header_layout.setVisibility(View.GONE);
            details_layout.setVisibility(View.VISIBLE);
            optional_layout.setVisibility(View.GONE);
            prev_image_button.setVisibility(View.VISIBLE);
            next_image_button.setVisibility(View.GONE);
            state = "Detail";
        } else if (sc_type.equals("111")) {
            {
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
            }
        }
        fixed_header_saved = true;
        setFocus(position);
    }


    /**
     * Reads the task and its context from the launching Intent and shapes the layout. The whTask
     * extra must be present, since its methods are called with no null check. mPreferenceHelper
     * and the layout fields must already be bound.
     */
    public void initActivity() {

        whTask = (WHTask) getIntent().getSerializableExtra("whTask");

        // If the "Task" extra is missing, the screen treats the task as allocated.
        allocated = getIntent().getBooleanExtra("Task", true);

        executionHeader = (ExecutionHeader) getIntent().getSerializableExtra("executionHeader");

        qcDetailsList = (List<QcDetails>) getIntent().getSerializableExtra("qcDetailsList");

        isGroupPicking = getIntent().getBooleanExtra("isGroupPicking", false);
        // The map is read only for group picking. The booking row shown just below is visible only
        // in that mode.
        if (isGroupPicking) headerHashMap = (HashMap<String, ExecutionHeader>) getIntent().getSerializableExtra("headerHashMap");

        if (isGroupPicking) {
            bookingLayout.setVisibility(View.VISIBLE);
        } else {
            bookingLayout.setVisibility(View.GONE);
        }
        // Picking shows the page arrows and labels. For other activities their visibility stays as
        // the layout sets it.
        if (whTask.getActivityName().equalsIgnoreCase("Picking")) {
            Btn_Prev_Page.setVisibility(View.VISIBLE);
            Btn_Next_page.setVisibility(View.VISIBLE);
            bottomLabel.setVisibility(View.VISIBLE);
            topLabel.setVisibility(View.VISIBLE);
        }

        // Both QC branches hide the next button, show the QC list and refresh it. They differ only
        // in offering OK/Reject buttons or the accept/reject radio group, as getRadioBtnInQc
        // decides.
        if (whTask.getActivityName().equalsIgnoreCase("QC")
                && !whTask.getRadioBtnInQc()) {
            nextBtnLayout.setVisibility(View.GONE);
            qcRbtnLayout.setVisibility(View.GONE);
            OkRejectBtnLayout.setVisibility(View.VISIBLE);
            qcListLayout.setVisibility(View.VISIBLE);
            updateQcCompletedList();
        } else if (whTask.getActivityName().equalsIgnoreCase("QC")
                && whTask.getRadioBtnInQc()) {
            nextBtnLayout.setVisibility(View.GONE);
            qcRbtnLayout.setVisibility(View.VISIBLE);
            OkRejectBtnLayout.setVisibility(View.GONE);
            qcListLayout.setVisibility(View.VISIBLE);
            updateQcCompletedList();
        }

        if (allocated) {
            // An allocated task is keyed by task number, otherwise by job number. Parent_id and
            // User_id are set once here.
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }
        User_id = mPreferenceHelper.getString(Helper.Username);

        // The screen opens on the allocated tab.
        updateView("A");
    }

    /**
     * The check ignores case because the function name is upper-cased first. An unsupported
     * function gets an alert with two actions: one calls updateTaskOpenStatusAndFINISH and the
     * other only logs.
     */
    public void checkIfActivityIsSupported() {
        String activityFunction = executionHeader.getActFunc();
        switch (activityFunction.toUpperCase()) {
            case "DISPATCH":
            case "QC":
            case "CYCLE COUNT":
            case "PUTAWAY":
            case "PICKING":
            case "PACKAGING":
            case "RECEIVING":
            case "REPLENISHMENT":
            case "PICKING MOVEMENT":
            case "PUTAWAY MOVEMENT":
                break;

            default:
                View.OnClickListener workingClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTaskOpenStatusAndFINISH();
                    }
                };
                View.OnClickListener notWorkingClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(Helper.TAG, "Activity Not Supported");
                    }
                };
                // This list is written out by hand, separately from the switch cases above, so
                // adding a supported function means editing both places.
                String message = "\"" + executionHeader.getActFunc() + "\" "
                        + getResources().getString(R.string.act_not_sup)
                        + "\n\nBelow Activity Functions Validations Are Supported" +
                        "\n\n" +
                        "Putaway" + "\n" +
                        "Putaway Movement" + "\n" +
                        "Dispatch" + "\n" +
                        "Receiving" + "\n" +
                        "Packaging" + "\n" +
                        "Picking" + "\n" +
                        "Picking Movement" + "\n" +
                        "Replenishment" + "\n" +
                        "QC";
                AppAlerts.AlertWithTwoCustomAction(context, message, workingClick, notWorkingClick);
                break;
        }
    }

}
