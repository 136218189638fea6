package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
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
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Edit screen for one already scanned e-commerce line. It rebuilds the scan form from the field
 * settings, fills it with the saved item values, then clears the saved records for that task.
 */
public class EcomUpdateScreen extends AppCompatActivity {

    String Parent_id;
    AppDatabase appDatabase;
    ImageView camera_image_button;
    Context context;
    ExecutionHeader executionHeader;
    ImageUtil imageUtil;
    LineItemDetails lineItemDetails;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    RadioButton radioBtnAccept;
    RadioButton radioBtnReject;
    SaveTask saveTask;
    ProductScanned savedProductScanned;
    List<Items> scannedItems;
    ValidationData scannedValidationData;
    ScanningConfiguration scanningConfiguration;
    ScanningMethods scanningMethods;
    Button update_button;
    WHTask whTask;
    EditText editTextAfterLc = null;
    int qc_status = 1;
    int qcActStatus = 1;
    String TAG = getClass().getSimpleName();
    final List<View> views = new ArrayList<>();
    String ProductCode = "";
    String Quantity = "";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    int imageCurrentIndex;
    int MAX_IMAGE_LIMIT;
    int PHOTO_FIELD_INDEX;

    /**
     * Builds one view per entry in scanFieldSettingsList, in list order, and passes each to
     * addView under its field category. Every setting that is not a Photo takes the next entry of
     * scannedItems, so scannedItems must hold at least one item per non-Photo setting, in the same
     * order. After the loop it loads the saved scan and validation rows and schedules their
     * removal.
     */
    public void renderDynamicFields() {
        // Cleared on every render so that a List field's Done button does not move focus to a view
        // left over from an earlier render.
        editTextAfterLc = null;
        // Index into scannedItems. It advances only for non-Photo settings, because photos have no
        // saved item value. For example, with settings Text, Photo, Number, the Text field reads
        // item 0 and the Number field reads item 1.
        int i = 0;

        for (int settingsIndex = 0; settingsIndex < scanFieldSettingsList.size(); settingsIndex++) {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(settingsIndex);
            Log.d(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.d(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.d(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            Items item = new Items();

            // A Photo setting keeps the blank Items created above, so nothing in the Photo branch
            // may read item values.
            if (!scanFieldSettings.getControlType().equals("Photo")) {
                item = scannedItems.get(i);
                i++;
            }

            // Keeps the saved quantity, whatever control type the field uses. The match ignores
            // case.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    Quantity = item.getFieldValue();
            }
            // One-based position of this setting. A List field's Done button compares it with the
            // list size to tell whether it is the last field.
            final int count = settingsIndex + 1;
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

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }


                    // Stops the soft keyboard from opening on focus. The focus listeners below
                    // decide whether the field takes scanner input or keyboard input.
                    field_value.setShowSoftInputOnFocus(false);
                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    // Both branches attach the same listener. When focus is lost, the value is
                    // checked against the product. When focus is gained, the field is made
                    // scannable only for a scannable field during QC; every other case restores
                    // the keyboard state.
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

                    // Only the field flagged as last submits the form. Done, Next or a hardware
                    // Enter (IME_NULL) all trigger the update button. The listener returns false,
                    // so the default editor action still runs afterwards.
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


                    // CharacterLength comes from settings as text. When it is present it must
                    // parse as an integer, otherwise Integer.parseInt throws while the form is
                    // being built.
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty() ) {
                        int charLen = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(charLen)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    // Same visibility rule as above. It is applied again after the listeners and
                    // filters are set, so the field stays hidden whatever happened in between.
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);
                }
                break;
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

                    // Only the QUANTITY field is limited to whole numbers. Other Number fields
                    // keep the input type of the dynamic_number layout.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }

                    if (scanFieldSettings.getMandatory()) {
                        String fieldLabel = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(fieldLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    }

                    // The Number branch mirrors the Text branch: the saved value is shown, or an
                    // empty string when the saved value is null.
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

                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);

                }
                break;
                // MasterLookup and UOM share one dropdown builder. The field name picks which
                // master list fills it, and the saved value selects the matching entry.
                case "MasterLookup":
                case "UOM": {
                    View dynamicDropDown = getLayoutInflater().inflate(R.layout.dynamic_dropdown, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicDropDown.setLayoutParams(layoutParams);

                    // The saved value is matched against each entry's stored value (or its id for
                    // reason codes), while the dropdown shows each entry's display text or reason
                    // code.
                    String item_value = AppMethods.checkNull(item.getFieldValue());
                    List<String> list = new ArrayList<>();
                    int idx = 0;
                    switch (scanFieldSettings.getFieldName()) {
                        case "PackageType": {
                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            int index = 0;
                            // When several entries match, the last match wins. When none match,
                            // the index stays 0.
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
                        case "DamageReasonCode": {
                            List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();
                            int index = 0;
                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                String Value = reasonInfo.getReasonCode();
                                list.add(Value);
                                // Reason codes are matched by id, not by code, so the saved value
                                // here is expected to be a reason id.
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
                        // A field name with no master list gets three fixed placeholder options,
                        // and its index stays 0.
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
                    // The selection is set only when there is a saved value. With an empty value
                    // the spinner keeps its first entry.
                    if (!AppMethods.checkNull(item_value).isEmpty())
                        sp_dropdownTextview.setSelection(index);

                    // Unlike the other branches, this label is not stripped of a "*" it already
                    // contains, so such a label shows two asterisks.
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
                case "Photo": {
                    // Remembers where the photo field sits in the settings list for code outside
                    // this method. If the list has several Photo settings, only the last one is
                    // recorded.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_photo, null, false);
                    LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                            LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    layoutParams.setMargins(4, 4, 4, 18);
                    dynamicImage.setLayoutParams(layoutParams);

                    TextView field_label = dynamicImage.findViewById(R.id.field_label);
                    TextView field_hint = dynamicImage.findViewById(R.id.field_hint);

                    ImageView camera_image_button = dynamicImage.findViewById(R.id.camera_image_button);

                    // The camera asks for permissions only while fewer than MAX_IMAGE_LIMIT images
                    // have been added. For example, with a limit of 3 and 3 images already added,
                    // only an alert is shown.
                    camera_image_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                AppAlerts.AlertMessage(context, getResources().getString(R.string.can_not_add_more_image));
                            }
                        }
                    });
                    GridLayout photoGridLayout = (GridLayout) dynamicImage.findViewById(R.id.photoGridLayout);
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

                    // Saved images are added after the view is attached, so the grid that
                    // setDefaultImage prepared is already part of the form when they are drawn in.
                    addView(scanFieldSettings.getFieldCategory(), dynamicImage);
                    setSavedImages();
                }

                break;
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
                    // The saved list value is stored as one comma-separated string, and each part
                    // becomes a row. For example, "S1,S2" gives two rows. A null saved value
                    // throws here.
                    String[] list = item.getFieldValue().split(",");

                    for (int valueIndex = 0; valueIndex < list.length; valueIndex++) {
                        balls.add(list[valueIndex]);
                    }

                    // The adapter is given the count label, so the shown count tracks the rows in
                    // the list.
                    final ListControlAdapter adapter = new ListControlAdapter(this, balls, field_label_count);
                    listView.setAdapter(adapter);
                    listView.setExpanded(true);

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
                    // A List field starts from the configured default value, not from the saved
                    // item value. The saved values appear only as rows in the list.
                    field_value.setText(scanFieldSettings.getDefaultValue());

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    // Done submits when this List is the last setting. Otherwise it moves focus to
                    // editTextAfterLc when that field is set, and to the next field down when it
                    // is not.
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

                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());

                            if (actionId == EditorInfo.IME_ACTION_DONE
                                    || actionId == EditorInfo.IME_ACTION_NEXT
                                    || actionId == EditorInfo.IME_NULL) {
                                // Whitespace separates several serials in one entry. For example,
                                // "A1  B2 A1" splits into A1, B2 and A1, and with unique serials
                                // required the second A1 is reported as a duplicate.
                                String lastValue = field_value.getText().toString().trim();
                                List<String> multipleSerial = new ArrayList<>();
                                // Empty input does nothing and leaves the default editor action to
                                // run.
                                if (lastValue == null || lastValue.isEmpty())
                                    return false;

                                String message = "";
                                String[] dynamicItem = lastValue.split("\\s+");
                                String dynamicValue = "";
                                boolean isDuplicate = false;
                                for (int i = 0; i < dynamicItem.length; i++) {
                                    if (dynamicItem[i].isEmpty()) continue;
                                    dynamicValue = dynamicItem[i];
                                    // Duplicates are looked for only inside this one entry, and
                                    // only when the configuration asks for unique serial numbers.
                                    // Checks against the rows already in the list happen in
                                    // serialNoValidationForList.
                                    if (multipleSerial.contains(dynamicValue) && scanningConfiguration.getCheckUniqueSerialNumber()) {
                                        isDuplicate = true;
                                        break;
                                    }
                                    multipleSerial.add(dynamicValue);
                                }
                                // On a duplicate, the user is alerted and focus returns to the
                                // field so the entry can be rescanned. No serial from this entry
                                // is added.
                                if (isDuplicate) {
                                    message = "Serial No. " + dynamicValue + " is duplicate  in entered value";
                                    AppAlerts.AlertMessage(context, message);
                                    if (field_value != null)
                                        scanningMethods.requestFocus(field_value);
                                    return false;
                                }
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
                // A read-only child of a CUSTOMGROUP. Its value is filled when the group's value
                // is split, and it is checked against the product when it loses focus.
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
                // An editable group field whose scanned value is split among the settings that
                // follow it in the list.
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

                    field_value.setShowSoftInputOnFocus(false);
                    String DefaultValue = AppMethods.checkNull(item.getFieldValue());
                    field_value.setText(DefaultValue);

                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {

                            Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.d(Helper.TAG, "editText Value :" + field_value.getText().toString());
                            // Clears an earlier error before the new value is parsed.
                            field_value.setError(null);

                            final String fullValue = field_value.getText().toString().trim();

                            String compareModelNameFieldIds = "";
                            String[] compareModelValue;
                            if (actionId == EditorInfo.IME_ACTION_DONE
                                    || actionId == EditorInfo.IME_ACTION_NEXT
                                    || actionId == EditorInfo.IME_NULL) {

                                // The group's id lists its child fields separated by "!"; the scanned value is split across them
                                compareModelNameFieldIds = scanFieldSettings.getScanFieldSettings_id();
                                // The id split on "!" gives N parts, and the N-1 settings right
                                // after this one receive the pieces. For example, an id with three
                                // parts fills the next two settings.
                                compareModelValue = compareModelNameFieldIds.split("!");

                                // The children are looked up by position, in both
                                // scanFieldSettingsList and views. Both lists must therefore keep
                                // the same order, and the children must directly follow the group.
                                int currentModelPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
                                // All child values are cleared first, so pieces from an earlier
                                // scan do not stay behind when the new value is shorter.
                                for (int i = 1; i < compareModelValue.length; i++) {
                                    int count = currentModelPosition + i;
                                    TextView fieldValueOfChild = views.get(count).findViewById(R.id.field_value);
                                    fieldValueOfChild.setText("");
                                }

                                // The part of the scanned value not yet handed out. Fixed and
                                // Variable children take their pieces from here, while Full and
                                // Expression children always read the whole value.
                                String holdwholeValue = fullValue;

                                for (int i = 1; i < compareModelValue.length; i++) {
                                    int count = currentModelPosition + i;
                                    ScanFieldSettings model = scanFieldSettingsList.get(count);
                                    int charLen = 0;
                                    String fieldBehaviour = model.getFieldBehavior();

                                    String subValue = "";
                                    switch (fieldBehaviour) {
                                        // Fixed takes exactly CharacterLength characters. For
                                        // example, with a length of 4, "ABCD123" gives "ABCD" and
                                        // leaves "123". Only the last child may take a shorter
                                        // remainder. Any other shortfall returns true, which stops
                                        // the split and skips the submit below.
                                        case "Fixed": {
                                            charLen = Integer.parseInt(model.getCharacterLength());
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
                                        // remainder is made with replace, which removes every
                                        // occurrence of the piece followed by the separator. When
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
                                                holdwholeValue = holdwholeValue.replace(subValue + separator, "");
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

                                        // Full takes the first CharacterLength characters of the
                                        // whole scanned value, whatever earlier children took. For
                                        // example, with a length of 3, "ABCDE" gives "ABC". A
                                        // shorter value is copied whole.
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

                                        // Expression reads the text between "substr(" and ")" as
                                        // start and end, and both are moved up by one. For
                                        // example, "substr(2,5)" on "ABCDEFG" takes
                                        // substring(3,6), which is "DEF". If either number fails
                                        // to parse, parsing stops at that point: start and end
                                        // keep the values they had reached, which is 0 and the
                                        // whole length when the start fails.
                                        case "Expression": {
                                            charLen = Integer.parseInt(model.getCharacterLength());

                                            String expression = model.getExpression().toLowerCase();
                                            String substrStartIndex = "0";
                                            String substrEndIndex = fullValue.length() + "";
                                            int start = 0;
                                            int end = fullValue.length();

                                            if (expression.contains("substr("))
                                                substrStartIndex = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));

                                            if (expression.contains("substr("))
                                                substrEndIndex = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));

                                            try {
                                                start = Integer.parseInt(substrStartIndex.trim());
                                                end = Integer.parseInt(substrEndIndex.trim());
                                                start = start + 1;
                                                end = end + 1;
                                            } catch (Exception ex) {
                                            }

                                            // If the value is too short for the computed end, the
                                            // first CharacterLength characters are used instead.
                                            // If it is shorter still, the whole value is used.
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
                                    // Each child is checked against the product right after it is
                                    // filled, in list order.
                                    TextView fieldChild_TextView = views.get(count).findViewById(R.id.field_value);
                                    checkProductCode(model, null, fieldChild_TextView, false);
                                }
                            }

                            // The last field submits on every editor action, not only Done, Next
                            // or Enter, unless the Fixed split above has already returned.
                            if (scanFieldSettings.getIslastfield()) {
                                update_button.callOnClick();
                            }

                            return false;
                        }
                    });


                    // Without LastComparefield, a group field gets no focus listener at all, so it
                    // never switches between scanner input and keyboard input.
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

                    // During QC the checkbox stays hidden and the saved flag drives the Accept and
                    // Reject buttons. "TRUE" in any letter case means Reject, which sets both
                    // statuses to 2; anything else means Accept, which sets both to 1.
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
                        CheckBox checkbox = dynamicCheckbox.findViewById(R.id.field_value);
                        // Outside QC only an exact "TRUE" ticks the box. The box is toggled only
                        // while it is still unticked.
                        if (item.getFieldValue().equals("TRUE") && !checkbox.isChecked())
                            checkbox.toggle();
                    }

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicCheckbox.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicCheckbox);
                }
                break;
                // Any unknown control type is shown as read-only text holding the saved value.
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

        // Runs once every field has been added, so the focus it sets can reach any of them.
        setFocusPerState();

        // The saved scan is looked up with ProductCode, which is still the empty string it starts
        // as unless something else changes it before this point.
        savedProductScanned = appDatabase.productScannedDao().getProductScanned(Parent_id, ProductCode, saveTask.getExecutionItem_id());
        scannedValidationData = appDatabase.validationDataDao().getValidationData(Parent_id, saveTask.getId());

        Log.d(Helper.TAG, "ExecutionItem_id :  " + saveTask.getExecutionItem_id());
        Log.d(Helper.TAG, "Parent_id :  " + Parent_id);
        Log.d(Helper.TAG, "ProductCode :  " + ProductCode);
        // Reads from savedProductScanned directly, so a missing row stops the screen here.
        Log.d(Helper.TAG, "savedProductScanned getExecutionItem_id :  " + savedProductScanned.getExecutionItem_id());

        // Copied into a final local so the delayed task below deletes the records of the task that
        // was loaded now.
        final String saveTaskId = saveTask.getId();

        logProductScanned();

        // The delete runs 1.5 seconds later on the main thread and also closes the progress
        // dialog. The headers, line items and the task itself are deleted by task id. Images and
        // items are deleted by line item id, and the scanned validation data by parent id and
        // task. The form keeps its values because they were copied into the views before the
        // delete.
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

        // Directed tasks get extra setup only after the form is built, because it works on the
        // views created above.
        if (whTask.getDirected())
            isDirected();

        setQuantityUOMForProduct();

        // The camera button is hidden unless the preference equals "True" in any letter case. This
        // uses the activity field camera_image_button, not the local one made in the Photo branch.
        if (mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
        } else
            camera_image_button.setVisibility(View.GONE);
    }

}
