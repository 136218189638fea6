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
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose renderDynamicFields builds the form. The fields that method reads must be
 * populated before it is called: the settings, the saved items, saveTask, lineItemDetails,
 * appDatabase, update_button and progressDialog.
 */
public class WHUpdateTaskScreen extends AppCompatActivity {

    /**
     * Context passed to Toasts, the spinner ArrayAdapter and AppAlerts, including from inside the
     * listeners.
     */
    Context context;
    /**
     * Only getDirected() is read here; when it is true, rendering ends with isDirected().
     */
    WHTask whTask;
    /**
     * Its id keys the ValidationData lookup and the delayed deletion of header, line item and task
     * rows. Its execution item id keys the ProductScanned lookup.
     */
    SaveTask saveTask;
    /**
     * Its id keys the deletion of damage image rows and item rows after rendering.
     */
    LineItemDetails lineItemDetails;

    /**
     * Supplies the dropdown option lists (UOM, reason and package type) and runs the lookups and
     * deletions after the form is built.
     */
    AppDatabase appDatabase;
    /**
     * Read for the camera-for-scan flag that decides whether camera_image_button stays visible.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * Its unique-serial flag decides whether repeated serials in a List field entry are rejected.
     */
    ScanningConfiguration scanningConfiguration;

    /**
     * Field definitions in display order; each entry yields exactly one view. A row's position is
     * also used to find CUSTOMGROUP children and to tell whether a List row is the last one.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Saved values for every non-Photo row, in the same order as scanFieldSettingsList with Photo
     * rows skipped. It must hold at least that many entries, or get(j) throws.
     */
    List<Items> scannedItems;

    /**
     * Cleared at the start of every render. When it is non-null, a List row's Done button moves
     * focus here instead of to the next view.
     */
    EditText editTextAfterLc = null;

    String TAG = getClass().getSimpleName();

    /**
     * Read by position in the CUSTOMGROUP handler as if it ran parallel to scanFieldSettingsList,
     * so entry index+a must be the view of settings row index+a.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Part of the key for the saved ProductScanned lookup made after rendering.
     */
    String ProductCode = "";
    /**
     * Takes the saved value of the row whose field name is QUANTITY, in any letter case.
     */
    String Quantity = "";
    /**
     * Shared key for the ProductScanned and ValidationData lookups and for the delete of scanned
     * validation data.
     */
    String Parent_id;
    /**
     * Hidden at the end of rendering unless the camera-for-scan preference reads True.
     */
    ImageView camera_image_button;
    /**
     * Moves focus to a given EditText from the List row listeners.
     */
    ScanningMethods scanningMethods;

    /**
     * Count of images taken so far. The Photo row's camera button only asks for permissions while
     * this count is below MAX_IMAGE_LIMIT.
     */
    int imageCurrentIndex;
    int MAX_IMAGE_LIMIT;
    /**
     * Set to the position of the Photo row within scanFieldSettingsList when that row is rendered.
     */
    int PHOTO_FIELD_INDEX;

    /**
     * Submit button. Last-field editor actions and the List Done button call callOnClick() on it,
     * so it must be set up before any of those listeners fire.
     */
    Button update_button;
    /**
     * Dismissed unconditionally by the delayed cleanup, so it must be non-null by the time that
     * runnable runs.
     */
    ProgressDialog progressDialog;

    /**
     * Stored ProductScanned row, read after the form is built and before the delayed cleanup
     * removes the stored task records.
     */
    ProductScanned savedProductScanned;
    /**
     * Stored ValidationData for this parent and task, read at the same point.
     */
    ValidationData scannedValidationData;
    /**
     * Asked to check permissions when the camera button is tapped within the image limit.
     */
    ImageUtil imageUtil;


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
                    // example, "A1,B2" gives rows A1 and B2, while an empty string gives a single
                    // empty row.
                    String[] fieldValue_arr = fieldValue_str.split(",");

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
                                            // The part and its separator are removed from the
                                            // remainder. With remainder AB|CD and separator |, the
                                            // child gets AB and CD is left for the next child.
                                            customValue = customValue.replace(value + separator, "");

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
}
