package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity that hosts the generated scan form and receives SerialNoDialogFragment callbacks. The
 * fields below hold state shared between the rendering pass and the listeners it installs. Those
 * listeners read the fields when they fire, not when they are created, so changing a field after
 * rendering changes later listener behaviour.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {
    String TAG = getClass().getSimpleName();
    ScanningConfiguration scanningConfiguration;
    Context context;
    AppDatabase appDatabase;
    /**
     * imageCurrentIndex is compared against MAX_IMAGE_LIMIT when the camera button is pressed.
     * PHOTO_FIELD_INDEX records where the Photo entry sits in scanFieldSettingsList; if there are
     * several Photo entries, the last one rendered wins.
     */
    int imageCurrentIndex, MAX_IMAGE_LIMIT, PHOTO_FIELD_INDEX;
    ImageUtil imageUtil;
    /**
     * The CUSTOMGROUP handler reads views.get(parentPosition + i) with positions taken from
     * scanFieldSettingsList. This relies on views holding one entry per scan field, in the same
     * order as that list. A shift between the two lists would fill or clear the wrong child field,
     * or throw IndexOutOfBoundsException.
     */
    final List<View> views = new ArrayList<>();
    ImageView camera_image_button;
    String Parent_id;
    /**
     * Order matters: it sets the render order, tells a List field whether it is the last entry,
     * and gives the group-to-child offsets used when splitting barcodes.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    ExecutionHeader executionHeader;
    /**
     * Holds the Number, Text or CUSTOMGROUP input rendered straight after a List field, or one or
     * more entries after it when those entries do not clear the flag. A List's Done button reads
     * this field when it is clicked, so every List ends up jumping to whichever field was recorded
     * last during rendering.
     */
    EditText editTextAfterLc = null;
    Button next_button;
    /**
     * Target that QC flows give focus to when whTask reports no radio-button mode, so focus leaves
     * the scanned field without landing on another input.
     */
    EditText hiddenFocus;
    /**
     * Read by the listeners: getDirected selects directedValidation over validateScannedData and
     * triggers the directed banner after rendering, and getRadioBtnInQc selects the QC branch.
     */
    WHTask whTask;
    ScanningMethods scanningMethods;

    /**
     * Builds the input views for every configured scan field, according to its control type.
     */
    @SuppressLint("SetTextI18n")
    public void renderDynamicFields() {
        // Reset first so that a second render never keeps a reference to an input inflated by an
        // earlier pass.
        editTextAfterLc = null;
        // set after a list field, so that the next edit field receives focus when the list is done
        boolean canShowEditText = false;
        // Index i is kept, not just the element, because the List case needs its position to
        // decide whether it is the final entry.
        for (int i = 0; i < scanFieldSettingsList.size(); i++) {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(i);
            Log.i(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.i(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.i(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            // String switch with case-sensitive matching; a control type outside the listed cases
            // falls to the read-only text view at the end, and a null control type throws
            // NullPointerException here.
            switch (scanFieldSettings.getControlType()) {
                case "Number": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_number, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the 18-pixel bottom gap separating fields
                    // shrinks on denser screens.
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    // The comparison is case-insensitive through toUpperCase, so "Quantity" and
                    // "quantity" both match. TYPE_CLASS_NUMBER with no flags accepts plain digits,
                    // with no sign or decimal point, so a quantity of 2.5 cannot be typed.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    // Clears any text or hint left in the inflated layout before the configured
                    // default is applied below.
                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        // Any asterisks already in the label are removed before one red asterisk
                        // is appended, so a label such as "Qty*" shows as "Qty *" with a single
                        // coloured star instead of two.
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    // Keeps the on-screen keyboard from opening automatically when the field gains
                    // focus; the focus listeners below then call setScannable or
                    // setKeyboardInPreState to set the input mode.
                    field_value.setShowSoftInputOnFocus(false);
                    // A null default shows as empty text, because TextView treats setText(null) as
                    // an empty string.
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // Compare fields run autoPopulateFields before checkProductCode when focus
                    // leaves, so other fields are populated before this value is checked. Both
                    // calls pass the EditText as the target, with true as the final flag.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                                // The else branch also runs on focus loss, so
                                // setKeyboardInPreState is called every time the field is left,
                                // after the checks above. Scan mode applies only when three things
                                // hold at once: the field gains focus, it is scannable, and the
                                // function is QC.
                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    }

                    // The final field submits the form from the keyboard. DONE, NEXT and
                    // UNSPECIFIED all count; a hardware Enter key arrives as action id 0, which
                    // equals IME_ACTION_UNSPECIFIED, so a scanner ending in Enter also triggers
                    // next_button.
                    if (scanFieldSettings.getIslastfield()) {
                        field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                                if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                    next_button.callOnClick();
                                }
                                // Returning false tells the framework the action was not consumed,
                                // so its default handling, such as moving focus, still runs after
                                // the click.
                                return false;
                            }
                        });
                    }
                    // The character length comes from settings as text and goes through
                    // Integer.parseInt, so a non-numeric value throws NumberFormatException during
                    // rendering. A blank or null value leaves the field unlimited.
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int maxLength = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    // The configured format appears upper-cased as placeholder text, for example a
                    // format of "ddmmyyyy" displays as "DDMMYYYY".
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    // Claims the pending after-list slot. The flag is then cleared, so with List,
                    // Text A, Text B only A is recorded. Entries such as Photo do not clear the
                    // flag, so with List, Photo, Text A, field A is still recorded.
                    if (canShowEditText)
                        editTextAfterLc = field_value;
                    canShowEditText = false;
                    break;
                }
                // Free-text field; it differs from Number in having no digits-only input type and
                // in its QC-specific handling of compare fields and of the Barcode field.
                case "Text": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setShowSoftInputOnFocus(false);
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // Besides auto-population and the product check, a QC task without
                    // radio-button mode moves focus to hiddenFocus when this compare field is
                    // left.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                    if (executionHeader.getActFunc().equalsIgnoreCase("QC") && !(whTask.getRadioBtnInQc())) {
                                        scanningMethods.requestFocus(hiddenFocus);
                                    }
                                }

                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    }
                    // The editor listener goes on the last field in any function, and also on a
                    // field named Barcode (any case) in QC, wherever it appears in the form.
                    if (scanFieldSettings.getIslastfield() || (scanFieldSettings.getFieldName().equalsIgnoreCase("Barcode") && executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                        field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                                if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                    // In QC with radio-button mode, fields are populated and
                                    // validated at once, through directedValidation for directed
                                    // tasks and validateScannedData otherwise. Without
                                    // radio-button mode, focus is parked on hiddenFocus. Outside
                                    // QC the Next button is clicked.
                                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                        if (whTask.getRadioBtnInQc()) {
                                            autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                            if (whTask.getDirected()) {
                                                directedValidation();
                                            } else {
                                                validateScannedData();
                                            }
                                        } else {
                                            scanningMethods.requestFocus(hiddenFocus);
                                        }
                                    } else {
                                        next_button.callOnClick();
                                    }
                                }
                                return false;
                            }
                        });
                    }
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int maxLength = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    if (canShowEditText)
                        editTextAfterLc = field_value;
                    canShowEditText = false;
                    break;
                }
                // Multi-value field that collects serial numbers into a list. It sets the flag so
                // the next editable field is recorded as where the Done button sends focus.
                case "List": {
                    canShowEditText = true;
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_listview, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView done_button = inflater.findViewById(R.id.btnDone);
                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_label_count = inflater.findViewById(R.id.field_label_count);
                    ExpandableHeightListView list_items = inflater.findViewById(R.id.expandable_listview);

                    // items backs the adapter that shows the scanned serials; field_label_count is
                    // handed to the adapter along with it.
                    ArrayList<String> items = new ArrayList<>();
                    ListControlAdapter adapter = new ListControlAdapter(this, items, field_label_count);
                    list_items.setAdapter(adapter);
                    list_items.setExpanded(true);
                    // Unlike the Number and Text cases, leaving a list input triggers no
                    // checkProductCode or autoPopulateFields; values are handled from the editor
                    // action instead.
                    field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onFocusChange(View view, boolean focus) {

                            if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                setScannable(field_value);
                            } else {
                                setKeyboardInPreState(field_value);
                            }
                        }
                    });

                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setShowSoftInputOnFocus(false);
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // A one-based copy of i, needed because the anonymous listener can only
                    // capture effectively final locals. It equals the list size only when the List
                    // is the final entry; for example, with 5 fields and the List at index 4,
                    // finalI is 5, so Done clicks Next.
                    int finalI = i + 1;
                    done_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (finalI == scanFieldSettingsList.size()) {
                                next_button.callOnClick();
                            } else if (editTextAfterLc != null) {
                                scanningMethods.requestFocus(editTextAfterLc);
                            } else {
                                field_value.requestFocus(View.FOCUS_DOWN);
                            }
                        }
                    });

                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                            if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                // The entry is trimmed and split on runs of whitespace, so several
                                // serials scanned or typed together are handled in one action. For
                                // example, "A1  B2\nC3" gives A1, B2 and C3. An entry that is
                                // blank after trimming does nothing.
                                String serialNo = field_value.getText().toString().trim();
                                List<String> multipleSerial = new ArrayList<>();
                                if (serialNo != null && !serialNo.isEmpty()) {
                                    String[] array = serialNo.split("\\s+");
                                    boolean con = false;
                                    String duplicateSerial = "";
                                    for (String strr : array) {
                                        if (!strr.isEmpty()) {
                                            duplicateSerial = strr;
                                            // Only the tokens of this entry are compared with each
                                            // other. With the unique-serial setting on, "A1 B2 A1"
                                            // stops at the second A1. With it off, all three
                                            // tokens, repeat included, go to validation.
                                            if (multipleSerial.contains(strr) && scanningConfiguration.getCheckUniqueSerialNumber()) {
                                                con = true;
                                                break;
                                            } else {
                                                multipleSerial.add(strr);
                                            }
                                        }
                                    }
                                    if (con) {
                                        // duplicateSerial holds the token examined when the loop
                                        // broke, so the alert names the first repeated serial.
                                        // Focus then returns to the input so the entry can be
                                        // corrected.
                                        String msg = "Serial No. " + duplicateSerial + " is duplicate  in enetered value";
                                        AppAlerts.AlertMessage(context, msg);
                                        if (field_value != null) {
                                            scanningMethods.requestFocus(field_value);
                                        }
                                    } else {
                                        // The tokens are handed over in scan order, together with
                                        // the adapter and the input, for validation and adding to
                                        // the list.
                                        serialNoValidationForList(adapter, field_value, multipleSerial);
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int maxLength = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
                case "Photo": {
                    // indexOf uses equals, so this finds the first entry equal to the current one,
                    // which is position i unless an equal entry appears earlier.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_photo, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);
                    ImageView image_button = inflater.findViewById(R.id.camera_image_button);
                    image_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each press checks the count first. With MAX_IMAGE_LIMIT 3, presses
                            // at imageCurrentIndex 0, 1 and 2 go on to the permission request, and
                            // at 3 an alert refuses.
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                AppAlerts.AlertMessage(context, getResources().getString(R.string.can_not_add_more_image));
                            }

                        }
                    });

                    GridLayout gridLayout = inflater.findViewById(R.id.photoGridLayout);
                    // The photo grid is prepared through setDefaultImage when the field is built,
                    // before any image is taken.
                    setDefaultImage(gridLayout);

                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
                // Group input: one scanned barcode is split across the CUSTOMCHILD entries that
                // follow it in the list, using each child's field behaviour.
                case "CUSTOMGROUP": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);
                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setShowSoftInputOnFocus(false);
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                            // Any earlier error marker is cleared on every editor action,
                            // including action ids that the splitting below ignores.
                            field_value.setError(null);
                            String barcode = field_value.getText().toString().trim();
                            if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                // the child fields follow the group field; the settings id holds one part per child
                                String[] split = scanFieldSettings.getScanFieldSettings_id().split("!");
                                // Children are located by offset from the group's own position.
                                // For example, an id splitting into 3 parts means 2 children at
                                // parentPosition + 1 and + 2, and both scanFieldSettingsList and
                                // views must have entries there.
                                int parentPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
                                // Every child is blanked first, so a shorter barcode, or one that
                                // stops early below, cannot leave values from a previous scan.
                                for (int i = 1; i < split.length; i++) {
                                    TextView tv = views.get(parentPosition + i).findViewById(R.id.field_value);
                                    tv.setText("");
                                }
                                // holdValue is the unread remainder. Variable and Fixed children
                                // consume it from the front in order, while Full and Expression
                                // children always read the whole barcode.
                                String holdValue = barcode;
                                for (int i = 1; i < split.length; i++) {
                                    ScanFieldSettings scannings = scanFieldSettingsList.get(parentPosition + i);
                                    String fieldBehaviour = scannings.getFieldBehavior();
                                    String subValue = "";
                                    int charLen = 0;
                                    // A behaviour not listed here leaves the child blank but still
                                    // sends it through checkProductCode. A null behaviour throws
                                    // NullPointerException.
                                    switch (fieldBehaviour) {
                                        case "Variable": {
                                            String seprator = scannings.getSeparator();
                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            // Variable takes the text before the first separator,
                                            // capped at charLen characters, then removes that part
                                            // and the separator from the remainder. For example,
                                            // holdValue "AB12|XY", separator "|" and charLen 5
                                            // gives "AB12", leaving "XY". Without a separator, the
                                            // first charLen characters are shown and the remainder
                                            // stays as it is.
                                            if (holdValue.contains(seprator)) {
                                                String strr = holdValue.substring(0, holdValue.indexOf(seprator));
                                                if (strr.length() > charLen) {
                                                    subValue = strr.substring(0, charLen);
                                                } else {
                                                    subValue = strr;
                                                }
                                                holdValue = holdValue.replace(subValue + seprator, "");
                                                TextView textView = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                textView.setText(subValue);
                                            } else {
                                                if (holdValue.length() > charLen) {
                                                    subValue = holdValue.substring(0, charLen);
                                                } else {
                                                    subValue = holdValue;
                                                }
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            }
                                            break;
                                        }
                                        case "Fixed": {
                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            // Fixed needs charLen characters: holdValue "1234567"
                                            // with charLen 4 gives "1234", leaving "567". For the
                                            // last child, a shorter non-empty remainder is
                                            // accepted whole, so "567" fills it.
                                            if (!(holdValue.length() < charLen)) {
                                                subValue = holdValue.substring(0, charLen);
                                                holdValue = holdValue.substring(charLen, holdValue.length());
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else if (i == split.length - 1 && holdValue.length() > 0 && holdValue.length() <= charLen) {
                                                subValue = holdValue.substring(0, holdValue.length());
                                                holdValue = holdValue.substring(holdValue.length(), holdValue.length());
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else {
                                                // Otherwise the action is reported as consumed.
                                                // Later children stay blank, and the last-field
                                                // submit below is skipped for this action.
                                                return true;
                                            }
                                            break;
                                        }
                                        case "Full": {

                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            // Full ignores what earlier children consumed: it
                                            // shows the first charLen characters of the whole
                                            // barcode, or the whole barcode if it is shorter.
                                            if (!(barcode.length() < charLen)) {
                                                subValue = barcode.substring(0, charLen);
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else {
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(barcode);
                                            }
                                            break;
                                        }
                                        case "Expression": {
                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            String expression = scannings.getExpression().toLowerCase();
                                            String firstString = "0";
                                            String secondValue = barcode.length() + "";
                                            int x = 0;
                                            int y = barcode.length();
                                            // Reads the two numbers of a "substr(a,b)" expression,
                                            // which is lower-cased first so "SUBSTR" also matches.
                                            // Both numbers are raised by one and used as substring
                                            // bounds, so "substr(2,5)" on "ABCDEFGH" yields
                                            // substring(3,6), which is "DEF".
                                            if (expression.contains("substr(")) {
                                                firstString = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));
                                                secondValue = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));
                                            }
                                            // If parsing fails, the exception is swallowed and
                                            // whichever of x and y were already assigned stay as
                                            // they are. Without a substr expression, x becomes 1
                                            // and y becomes the barcode length plus one.
                                            try {
                                                x = Integer.parseInt(firstString.trim());
                                                y = Integer.parseInt(secondValue.trim());
                                                x = x + 1;
                                                y = y + 1;
                                            } catch (Exception e) {

                                            }

                                            // If the barcode is too short for y, the child gets
                                            // the first charLen characters or, if it is shorter
                                            // still, the whole barcode. This is always the outcome
                                            // when no substr expression is given, since y then
                                            // exceeds the length by one.
                                            if (!(barcode.length() < y)) {
                                                subValue = barcode.substring(x, y);
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else if (!(barcode.length() < charLen)) {
                                                subValue = barcode.substring(0, charLen);
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else {
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(barcode);
                                            }
                                            break;
                                        }
                                    }
                                    Log.i(Helper.TAG, "fieldBehaviour :" + fieldBehaviour);
                                    Log.i(Helper.TAG, "holdValue :" + holdValue);
                                    Log.i(Helper.TAG, "subValue :" + subValue);
                                    Log.i(Helper.TAG, "charLen :" + charLen);
                                    // Each child is checked right after it is filled, in order,
                                    // with its TextView as the target and false as the final flag.
                                    checkProductCode(scannings, null, views.get(parentPosition + i).findViewById(R.id.field_value), false);
                                }
                            }

                            // This block is outside the action-id check, so it runs for every
                            // editor action that got past the Fixed early return. A last group
                            // field refreshes compare-field population, calls getPalletQtyDeno,
                            // then submits.
                            if (scanFieldSettings.getIslastfield()) {
                                if (scanFieldSettings.getLastComparefield()) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                }
                                getPalletQtyDeno();
                                next_button.callOnClick();
                            } else {
                                // For a group field that is not last, the compare-field focus
                                // listener is installed only on the first editor action and
                                // reinstalled on each later one. Before any action, leaving the
                                // field does not auto-populate.
                                if (scanFieldSettings.getLastComparefield()) {
                                    field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View view, boolean focus) {
                                            if (!focus) {
                                                autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                            }
                                            if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                                setScannable(field_value);
                                            } else {
                                                setKeyboardInPreState(field_value);
                                            }
                                        }
                                    });
                                }
                            }
                            return false;
                        }
                    });
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // Group fields also claim the pending after-list slot, so a List's Done button
                    // can jump straight to a group scan.
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    if (canShowEditText)
                        editTextAfterLc = field_value;
                    canShowEditText = false;
                    break;
                }
                // Read-only child of a group. Its text is written by the group's splitter, and
                // losing focus runs checkProductCode on it as a TextView target.
                case "CUSTOMCHILD": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final TextView field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    String fieldcate = scanFieldSettings.getFieldCategory();
                    // Compare children also refresh auto-population when left, before their own
                    // product check.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                                }
                            }
                        });
                    }
                    addView(fieldcate, inflater);
                    break;
                }
                // Checkbox field with no listeners of its own. It is hidden in the QC function
                // even when its field type is not Hidden.
                case "Boolean": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_checkbox, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    String fieldcate = scanFieldSettings.getFieldCategory();
                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(fieldcate, inflater);
                    break;
                }
                // Both control types build a dropdown whose options come from the field name, not
                // the control type. A field name outside the listed cases gets three placeholder
                // options.
                case "UOM":
                case "MasterLookup": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_dropdown, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);
                    List<String> list = new ArrayList<>();
                    int defaultIndex = 0;
                    String defaultValue = scanFieldSettings.getDefaultValue();
                    switch (scanFieldSettings.getFieldName()) {
                        case "QuantityUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAll();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                // The default may match an entry's display text or its code. The
                                // last match wins, for example default "KG" over entries [Box, KG]
                                // gives index 1, and no match keeps index 0.
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "PackageType": {
                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            for (PackageQuantityUOM uom : packageQuantityUOMList) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = packageQuantityUOMList.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "WeightUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAllWeightUOM();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "DimensionUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAllLengthUOM();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "VolumeUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAllVolumeUOM();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        // Hold reasons come from getAllOnHold, and damage reasons from getAll. In
                        // both cases the reason code is what is shown and matched against the
                        // default.
                        case "HoldReasonCode": {
                            List<ReasonInfo> reason = appDatabase.reasonInfoDao().getAllOnHold();
                            Log.e(Helper.TAG, "---->HoldReasonCode : " + reason.size());
                            for (ReasonInfo r : reason) {
                                list.add(r.getReasonCode());
                                if (r.getReasonCode().equals(defaultValue)) {
                                    int index = reason.indexOf(r);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "DamageReasonCode": {
                            List<ReasonInfo> reason = appDatabase.reasonInfoDao().getAll();
                            Log.e(Helper.TAG, "---->DamageReasonCode : " + reason.size());
                            for (ReasonInfo r : reason) {
                                list.add(r.getReasonCode());
                                if (r.getReasonCode().equals(defaultValue)) {
                                    int index = reason.indexOf(r);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        default: {
                            list.add("Option 1 ");
                            list.add("Option 2 ");
                            list.add("Option 3 ");
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
                    TextView field_label = inflater.findViewById(R.id.field_label);
                    Spinner field_spinner = inflater.findViewById(R.id.field_dropdown);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);
                    field_spinner.setAdapter(adapter);
                    // The selection is set only when a default exists. A default that matched
                    // nothing still selects index 0, the same item the spinner shows with no
                    // default.
                    if (!AppMethods.checkNull(defaultValue).isEmpty())
                        field_spinner.setSelection(defaultIndex);
                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_hint.setText("");
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
                // Any other control type becomes a read-only label and value. checkNull is applied
                // to the default before display.
                default: {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setText(AppMethods.checkNull(scanFieldSettings.getDefaultValue()));
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
            }
        }
        // Runs once after every field is built: directed tasks call isDirected(false), then show
        // the directed-task message.
        if (whTask.getDirected()) {
            isDirected(false);
            showSnackBar(getResources().getString(R.string.directed_task));
        }
    }
}
