/*
 * Builds a warehouse scanning form at run time from a list of field settings and wires the
 * listeners that drive scanning. renderDynamicFields walks scanFieldSettingsList in order. For
 * each entry it inflates a row layout chosen by control type, then sets the label, default value,
 * length limit, hint and hidden flag, and hands the row to addView under its field category. When
 * a user leaves a field, the field runs checkProductCode, and the field flagged as last compare
 * field also runs autoPopulateFields. An editor action on the last field clicks next_button. A
 * CUSTOMGROUP value is split across the child rows that follow it. The listeners share views,
 * scanFieldSettingsList, editTextAfterLc and the collaborators held in fields, so those must be
 * set before rendering.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.content.Context;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the state shared between renderDynamicFields and the anonymous listeners it creates; those
 * listeners read the fields when they fire, not when they are created.
 */
public class WHScanningScreen extends AppCompatActivity
{
    /**
     * Used by every Photo row's camera button to start the permission flow, so it must be assigned
     * before such a row can be tapped.
     */
    ImageUtil imageUtil;
    /**
     * Passed unchanged to every autoPopulateFields call made from the focus and editor listeners.
     */
    String Parent_id;
    /**
     * Several listeners call callOnClick on this button: the last field's editor action, a List
     * Done button at the end of the form, and the CUSTOMGROUP last-field path. It must be bound
     * before any field can fire.
     */
    Button next_button;
    ImageView camera_image_button;
    /**
     * Its getCheckUniqueSerialNumber flag decides whether repeated serials in one List entry are
     * rejected. It is also handed to autoPopulateFields.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Queried while rendering to fill the dropdown options, and passed to autoPopulateFields.
     */
    AppDatabase appDatabase;
    /**
     * Checked only after all rows are built, to decide whether the directed-task handling runs.
     */
    WHTask whTask;
    Context context;
    String TAG = getClass().getSimpleName();
    /**
     * Holds the first Text, Number or CUSTOMGROUP field rendered after a List control. List Done
     * buttons read it at click time, so all of them see the value left by the most recent render.
     */
    EditText editTextAfterLc = null;
    /**
     * The CUSTOMGROUP handler reads child rows from this list by their position in
     * scanFieldSettingsList. Its entries must therefore line up with that list one for one and in
     * the same order.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Its order is the render order. A field's position in it decides whether a List row is last,
     * and where a CUSTOMGROUP's children are found.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * The camera button goes ahead only while this is below MAX_IMAGE_LIMIT. For example, with a
     * limit of 3, a value of 3 shows the "can not add more" alert.
     */
    int imageCurrentIndex;
    int MAX_IMAGE_LIMIT;
    /**
     * Set to the list position of the Photo field. If several Photo fields exist, the last one
     * rendered wins.
     */
    int PHOTO_FIELD_INDEX;
    /**
     * Provides requestFocus and autoPopulateFields to the listeners, so it must be set before any
     * field gets focus or input.
     */
    ScanningMethods scanningMethods;

    /**
     * Makes one pass over scanFieldSettingsList and does no work per field beyond building and
     * wiring its row. Values appear later through the listeners. A rendered list with no fields
     * adds nothing and goes straight to the directed check.
     */
    public void renderDynamicFields() {
        // Cleared first, so a field chosen in an earlier render cannot become the Done-button
        // target of a List in this one.
        editTextAfterLc = null;
        LayoutInflater inflater = this.getLayoutInflater();
        // Set after a List control so the next editable field can receive focus from its Done button
        boolean lc_edittext = false;
        // The index i feeds the one-based currentIndex of List rows, which the Done button
        // compares with the list size.
        for (int i = 0; i < scanFieldSettingsList.size(); i++)
        {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(i);
            Log.i(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.i(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.i(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            LinearLayout.LayoutParams lparams11;
            LinearLayout.LayoutParams lparams;
            final EditText field_value_list;

            // A one-element holder; only element 0 is set and used, for this row's list view.
            final ExpandableHeightListView[] listView = new ExpandableHeightListView[1];

            // The match is exact and case-sensitive. Any unknown type falls to the default
            // read-only text row, and a null control type throws from the string switch.
            switch (scanFieldSettings.getControlType())
            {
                case "List":
                    // Inflated with no parent, so the layout params are set by hand just after,
                    // with 18 units of bottom margin so rows are spaced apart.
                    View dynamicListview = inflater.inflate(R.layout.dynamic_listview, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicListview.setLayoutParams(lparams);

                    field_value_list = (EditText) dynamicListview.findViewById(R.id.field_value);

                    final TextView field_label_list = (TextView) dynamicListview.findViewById(R.id.field_label);
                    final TextView btnDone = (TextView) dynamicListview.findViewById(R.id.btnDone);
                    final TextView field_label_count = (TextView) dynamicListview.findViewById(R.id.field_label_count);
                    listView[0] = (ExpandableHeightListView) dynamicListview.findViewById(R.id.expandable_listview);
                    // Each List row gets its own backing list, which the adapter below displays
                    // along with the count label it is given.
                    final ArrayList<String> serialNoArraylist = new ArrayList<>();

                    final ListControlAdapter listControlAdapter = new ListControlAdapter(WHScanningScreen.this, serialNoArraylist, field_label_count);
                    listView[0].setAdapter(listControlAdapter);
                    listView[0].setExpanded(true);
                    field_value_list.setOnFocusChangeListener(new View.OnFocusChangeListener()
                    {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                        }
                    });
                    // Any '*' already in the label is removed before one red '*' is added, so a
                    // label of "Serial*" shows as "Serial *" with the star in red.
                    if (scanFieldSettings.getMandatory())
                        field_label_list.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_list.setText(scanFieldSettings.getFieldLabel());
                   // Focusing this field does not open the on-screen keyboard, so its text arrives
                   // through key input rather than typing on screen.
                   field_value_list.setShowSoftInputOnFocus(false);
                    field_value_list.setText(scanFieldSettings.getDefaultValue());
                    // A hidden row is still built, wired and added, only made GONE. It keeps its
                    // slot in the layout and its listeners still work.
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicListview.setVisibility(View.GONE);
                    }
                    final EditText finalField_value = field_value_list;
                    // The one-based position of this List field. It equals
                    // scanFieldSettingsList.size() only when the List is the final field.
                    int currentIndex=i+1;
                    btnDone.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {
                            // Done on the final field submits through next_button. Otherwise focus
                            // moves to editTextAfterLc when a later editable field set it, and as
                            // a last resort the list's own input asks to move focus downward.
                            if (currentIndex == scanFieldSettingsList.size())
                            {
                                next_button.callOnClick();
                            }
                                else if(editTextAfterLc!=null){
                                            scanningMethods.requestFocus(editTextAfterLc);

                            }else {
                                    finalField_value.requestFocus(View.FOCUS_DOWN);

                            }
                        }
                    });
                    finalField_value.setOnEditorActionListener(new TextView.OnEditorActionListener()
                    {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                        {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            LoggerUtil.i(Helper.TAG, "Scanned Serial Value :" + finalField_value.getText().toString());

                            // Only these three action ids start serial processing. Any other
                            // action skips straight to returning false.
                            if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                            {
                                // Trimming removes leading and trailing whitespace. An entry of
                                // only spaces therefore becomes empty and is ignored.
                                String holdValue_serialNo = finalField_value.getText().toString().trim();
                                List<String> multipleSerial = new ArrayList<>();
                                String duplicateStr = "";
                                boolean isDuplicate = false;
                                if (holdValue_serialNo != null && !holdValue_serialNo.isEmpty()) {
                                    // Several serials may arrive in one entry separated by any run
                                    // of whitespace. For example, "SN1  SN2\nSN3" gives the three
                                    // tokens SN1, SN2 and SN3.
                                    String[] values = holdValue_serialNo.split("\\s+");
                                    LoggerUtil.i(Helper.TAG, "Scanned Serial numbers count:" + values.length);

                                    for (int j = 0; j < values.length; j++) {
                                        if (!values[j].isEmpty()) {
                                            duplicateStr = values[j];

                                            // A repeat is rejected only when the configuration
                                            // demands unique serials, and the loop stops at the
                                            // first repeat. Without that flag, "SN1 SN2 SN1" is
                                            // passed on as SN1, SN2, SN1.
                                            if (multipleSerial.contains(duplicateStr)) {
                                                if (scanningConfiguration.getCheckUniqueSerialNumber()) {
                                                    isDuplicate = true;
                                                    break;
                                                }
                                            }
                                            multipleSerial.add(duplicateStr);
                                        }
                                    }
                                    // On a repeat, nothing is passed on. The alert names the
                                    // repeated token, for example "SN1", and focus goes back to
                                    // the input so the entry can be corrected.
                                    if (isDuplicate) {
                                        String message = "Serial No. " + duplicateStr + " is duplicate  in enetered value";
                                        AppAlerts.AlertMessage(context, message);
                                        if(field_value_list!=null)
                                        scanningMethods.requestFocus(field_value_list);
                                    } else {
                                        // Only a repeat-free token list reaches
                                        // serialNoValidationForList, together with the adapter and
                                        // input of this row.
                                        serialNoValidationForList(listControlAdapter, finalField_value, multipleSerial);
                                    }
                                }
                            }
                            // Returning false leaves the action unconsumed, so the platform's
                            // default editor handling still runs after this.
                            return false;
                        }
                    });

                    // When a length is set, it caps how many characters the input accepts. A
                    // non-numeric length makes parseInt throw while the form is rendering.
                    String characterLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(characterLength).isEmpty())
                    {
                        int value = Integer.parseInt(characterLength);
                        field_value_list.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value)});
                    }

                    // The format string is shown upper-cased as the placeholder text.
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_list.setHint(scanFieldSettings.getFormat().toUpperCase());

                    addView(scanFieldSettings.getFieldCategory(), dynamicListview);
                    // Marks that the next Text, Number or CUSTOMGROUP field becomes
                    // editTextAfterLc. Boolean, dropdown, Photo, CUSTOMCHILD and default rows
                    // leave the flag set for a later field.
                    lc_edittext = true;
                    break;

                case "Text":
                    View dynamicEditText = inflater.inflate(R.layout.dynamic_edittext, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicEditText.setLayoutParams(lparams);
                    final TextView field_label_edittext = (TextView) dynamicEditText.findViewById(R.id.field_label);
                    final EditText field_value_edittext= (EditText) dynamicEditText.findViewById(R.id.field_value);
                    final TextView field_hint_edittext = (TextView) dynamicEditText.findViewById(R.id.field_hint);
                    // These blanks are overwritten by the default value further down. The hint
                    // stays empty unless other code fills it.
                    field_value_edittext.setText("");
                    field_hint_edittext.setText("");

                    // A long press copies the hint text into the value and runs the same
                    // checkProductCode that leaving the field would run. The toast confirms the
                    // copy.
                    field_hint_edittext.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View view) {
                            field_value_edittext.setText(field_hint_edittext.getText());
                            checkProductCode(scanFieldSettings, field_value_edittext, null, true);

                            Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });

                    if (scanFieldSettings.getMandatory())
                        field_label_edittext.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_edittext.setText(scanFieldSettings.getFieldLabel());

                   // Focusing this field does not open the on-screen keyboard.
                   field_value_edittext.setShowSoftInputOnFocus(false);
                    field_value_edittext.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicEditText.setVisibility(View.GONE);
                    }
                    // For the last compare field, leaving it runs autoPopulateFields before
                    // checkProductCode, so the check runs after the other fields have been filled.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                    checkProductCode(scanFieldSettings, field_value_edittext, null, true);
                                }
                            }
                        });
                    }
                    else
                        {
                        // Every other Text field only runs checkProductCode when it loses focus.
                        field_value_edittext.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                                @Override
                                public void onFocusChange(View view, boolean b) {
                                    if (!b) {
                                        checkProductCode(scanFieldSettings, field_value_edittext, null, true);

                                    }
                                }
                            });
                    }


                    // Only the field flagged as last submits from the keyboard. For other Text
                    // fields the action gets default handling.
                    if (scanFieldSettings.getIslastfield())
                    {
                        field_value_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value_edittext.getText().toString());
                                // Submission triggers on the same three action ids the List input
                                // accepts.
                                if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                                    next_button.callOnClick();
                                return false;
                            }
                        });
                    }

                    // A non-numeric length makes parseInt throw while the form is rendering.
                    String characterLengthEditText = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(characterLengthEditText).isEmpty())
                    {
                        int value = Integer.parseInt(characterLengthEditText);
                        field_value_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(value)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_edittext.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                    {
                        dynamicEditText.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicEditText);
                    // Consumes the flag set by a preceding List row, so this field becomes the
                    // target of that List's Done button.
                    if (lc_edittext) {
                        editTextAfterLc = field_value_edittext;
                        lc_edittext = false;
                    }
                    break;

                case "Number":
                    // Number rows use their own layout but follow the same label, default, focus
                    // and last-field wiring as Text rows.
                    View dynamicNumber = inflater.inflate(R.layout.dynamic_number, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicNumber.setLayoutParams(lparams11);
                    final TextView field_label_number = (TextView) dynamicNumber.findViewById(R.id.field_label);
                    final EditText field_value_number = (EditText) dynamicNumber.findViewById(R.id.field_value);
                    final TextView field_hint_number = (TextView) dynamicNumber.findViewById(R.id.field_hint);
                    // Compared after upper-casing, so "Quantity" and "quantity" both match. A
                    // field named QUANTITY is limited to numeric input.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY"))
                        field_value_number.setInputType(InputType.TYPE_CLASS_NUMBER);

                    field_value_number.setText("");
                    field_hint_number.setText("");

                    // The copy-hint-on-long-press shortcut is not offered on the QUANTITY field.
                    if (!scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY"))
                    {
                        field_hint_number.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View view) {
                                field_value_number.setText(field_hint_number.getText());
                                Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        });
                    }

                    if (scanFieldSettings.getMandatory())
                        field_label_number.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_number.setText(scanFieldSettings.getFieldLabel());
                    field_value_number.setShowSoftInputOnFocus(false);
                    field_value_number.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicNumber.setVisibility(View.GONE);
                    }

                    // As for Text, the last compare field fills the other fields first, then
                    // checks its own value.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value_number.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                    checkProductCode(scanFieldSettings, field_value_number, null, true);
                                }
                            }
                        });
                    }
                    else
                    {
                        field_value_number.setOnFocusChangeListener(new View.OnFocusChangeListener()
                        {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    checkProductCode(scanFieldSettings, field_value_number, null, true);

                                }
                            }
                        });
                    }

                    // Only the last field submits through next_button on one of the three action
                    // ids.
                    if (scanFieldSettings.getIslastfield())
                    {
                        field_value_number.setOnEditorActionListener(new TextView.OnEditorActionListener()
                        {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event)
                            {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value_number.getText().toString());
                                if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                                {
                                    next_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }

                    // A non-numeric length makes parseInt throw while the form is rendering.
                    String charlenNumber = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charlenNumber).isEmpty())
                    {
                        int characterLen = Integer.parseInt(charlenNumber);
                        field_value_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(characterLen)});
                    }

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_number.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicNumber.setVisibility(View.GONE);


                    addView(scanFieldSettings.getFieldCategory(), dynamicNumber);
                    // Consumes the pending List flag, so this Number field becomes the List's Done
                    // target.
                    if (lc_edittext) {
                        editTextAfterLc = field_value_number;
                        lc_edittext = false;
                    }
                    break;

                case "CUSTOMCHILD":
                    // A CUSTOMCHILD is a display-only text row. Its value is written by the
                    // parsing of the CUSTOMGROUP that precedes it.
                    View dynamicCustomChild = inflater.inflate(R.layout.dynamic_textview, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicCustomChild.setLayoutParams(lparams11);
                    final TextView field_label_customchild = (TextView) dynamicCustomChild.findViewById(R.id.field_label);
                    final TextView field_value_customchild = (TextView) dynamicCustomChild.findViewById(R.id.field_value);
                    final TextView field_hint_customchild = (TextView) dynamicCustomChild.findViewById(R.id.field_hint);

                    field_value_customchild.setText("");
                    field_hint_customchild.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_customchild.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_customchild.setText(scanFieldSettings.getFieldLabel());
                    field_value_customchild.setText(scanFieldSettings.getDefaultValue());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicCustomChild.setVisibility(View.GONE);

                    // Kept in a local so addView receives the category read when the row was
                    // built.
                    final String fieldCategory = scanFieldSettings.getFieldCategory();

                    // Its focus listeners call checkProductCode with the TextView argument and
                    // false, the display-only form of the call.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value_customchild.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                    checkProductCode(scanFieldSettings, null, field_value_customchild, false);
                                }
                            }
                        });
                    }
                    else
                    {
                        field_value_customchild.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean b) {
                                if (!b) {
                                    checkProductCode(scanFieldSettings, null, field_value_customchild, false);

                                }
                            }
                        });
                    }

                    // CUSTOMCHILD rows never consume the List flag, so they cannot become
                    // editTextAfterLc.
                    addView(fieldCategory, dynamicCustomChild);

                    break;


                case "CUSTOMGROUP":
                    // A CUSTOMGROUP is an editable row whose scanned value is split into the child
                    // rows that follow it in the list.
                    View dynamicCustomGroup = inflater.inflate(R.layout.dynamic_edittext, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicCustomGroup.setLayoutParams(lparams11);
                    final TextView field_label_customgroup = (TextView) dynamicCustomGroup.findViewById(R.id.field_label);
                    final EditText field_value_customgroup = (EditText) dynamicCustomGroup.findViewById(R.id.field_value);
                    final TextView field_hint_customgroup = (TextView) dynamicCustomGroup.findViewById(R.id.field_hint);

                    field_value_customgroup.setText("");
                    field_hint_customgroup.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_customgroup.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_customgroup.setText(scanFieldSettings.getFieldLabel());
                    field_value_customgroup.setShowSoftInputOnFocus(false);
                    field_value_customgroup.setText(scanFieldSettings.getDefaultValue());

                    field_value_customgroup.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value_customgroup.getText().toString());

                            // Any earlier error mark is cleared on every editor action, before the
                            // value is read.
                            field_value_customgroup.setError(null);
                            String holdValue = field_value_customgroup.getText().toString().trim();

                            if ((actionId == 6)||(actionId == 5)||(actionId == 0))
                            {

                                // The id is split on "!" and every part after the first stands for
                                // one child. For example, an id of "G!A!B" means the two rows
                                // right after the group are its children.
                                String childFields[] = scanFieldSettings.getScanFieldSettings_id().split("!");

                                // indexOf returns the first entry equal to this group's settings.
                                // The children are read at the positions that follow it.
                                int index_gen = scanFieldSettingsList.indexOf(scanFieldSettings);

                                // All children are cleared first, so if parsing stops early, no
                                // child keeps a value from an earlier scan.
                                for (int j = 1; j < childFields.length; j++)
                                {
                                    TextView field_value_customgrp = (TextView) views.get(index_gen + j).findViewById(R.id.field_value);
                                    field_value_customgrp.setText("");
                                }

                                String subValue = "";
                                // Fixed and Variable children take their parts from the front of
                                // this remainder. Full and Expression children always read the
                                // whole scanned value.
                                String holdValue_temp = holdValue;
                                int charLen = 0;

                                // Inside this loop, scanFieldSettings and i refer to the child.
                                // After the loop, scanFieldSettings again means the group itself.
                                for (int i = 1; i < childFields.length; i++)
                                {
                                    ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(index_gen + i);
                                    String fieldBehaviour = scanFieldSettings.getFieldBehavior();

                                    // The match on behaviour is exact. A null behaviour throws
                                    // from the switch, and an unknown one leaves its child empty.
                                    switch (fieldBehaviour)
                                    {
                                        case "Fixed":
                                            // Example: the scan is "ABC12345" and the child has
                                            // length 3. The child takes "ABC" and the remainder
                                            // becomes "12345".
                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            if (holdValue_temp.length() >= charLen)
                                            {
                                                subValue = holdValue_temp.substring(0, charLen);
                                                holdValue_temp = holdValue_temp.substring(charLen, holdValue_temp.length());
                                            }
                                            else if (i==(childFields.length-1)&&(holdValue_temp.length() > 0 && holdValue_temp.length()<=charLen))
                                            {
                                                subValue = holdValue_temp.substring(0, holdValue_temp.length());
                                                holdValue_temp = holdValue_temp.substring(holdValue_temp.length(), holdValue_temp.length());
                                            }
                                            else
                                                return true;

                                            TextView field_value = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                            field_value.setText(subValue);
                                            break;

                                        case "Variable":

                                            String separator = scanFieldSettings.getSeparator();
                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            // Example: the remainder is "LOT7|X9", the separator
                                            // is "|" and the length is 10. The child gets "LOT7"
                                            // and the remainder becomes "X9". A part longer than
                                            // the length is cut to the length.
                                            if (holdValue_temp.contains(separator))
                                            {
                                                subValue = holdValue_temp.substring(0, holdValue_temp.indexOf(separator));
                                                //Checking the length of String
                                                if (subValue.length() > charLen)
                                                    subValue = subValue.substring(0, charLen);

                                                // The separator is removed by text replacement of
                                                // the part plus separator, not by cutting at a
                                                // position.
                                                holdValue_temp = holdValue_temp.replace(subValue + separator, "");
                                                TextView tvsub_1 = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_1.setText(subValue);
                                            }
                                            else
                                                {
                                                //Checking the length of String
                                                if (holdValue_temp.length() > charLen)
                                                    subValue = holdValue_temp.substring(0, charLen);
                                                else
                                                    subValue = holdValue_temp;

                                                TextView tvsub_1 = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_1.setText(subValue);
                                            }

                                            break;

                                        case "Full":
                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            TextView tvsub_full = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                            // Example: the scan is "ABC12345" and the length is 5,
                                            // so the child shows "ABC12". A shorter scan is shown
                                            // whole, and subValue is set to empty.
                                            if (holdValue.length() >= charLen)
                                            {
                                                subValue = holdValue.substring(0, charLen);
                                                tvsub_full.setText(subValue);
                                            }
                                            else
                                            {
                                                tvsub_full.setText(holdValue);
                                                subValue = "";
                                            }
                                            break;


                                        case "Expression":

                                            charLen = Integer.parseInt(scanFieldSettings.getCharacterLength());
                                            // Lower-cased so that "SUBSTR(" is matched too. The
                                            // bounds are read between "(" and the first ",", and
                                            // between that "," and ")".
                                            String expression = scanFieldSettings.getExpression().toLowerCase();
                                            // Defaults of 0 and the scan length apply when there
                                            // is no substr expression. After the shift they become
                                            // 1 and length + 1, which always fails the first test
                                            // below.
                                            String startChar = "0";
                                            String endChar = holdValue.length()+"";
                                            int start = 0;
                                            int end = holdValue.length();

                                            if (expression.contains("substr("))
                                            {
                                                startChar = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));
                                                endChar = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));

                                            }

                                            try {
                                                start = Integer.parseInt(startChar.trim());
                                                // If the end bound does not parse, start keeps its
                                                // parsed value without the shift, and end stays at
                                                // the scan length.
                                                end = Integer.parseInt(endChar.trim());

                                                // Both bounds of the expression are shifted by one
                                                start = start + 1;
                                                end = end + 1;
                                            }
                                            catch (Exception e)
                                            {

                                            }

                                            // Example: the expression is "substr(2,5)" and the
                                            // scan is "ABCDEFGH". After the shift, start is 3 and
                                            // end is 6. The length 8 is at least 6, so the child
                                            // gets "DEF".
                                            if(holdValue.length()>=end) {
                                                subValue = holdValue.substring(start, end);
                                                TextView tvsub_expression = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_expression.setText(subValue);
                                            }
                                            else if (holdValue.length() >= charLen) {
                                                subValue = holdValue.substring(0, charLen);
                                                TextView tvsub_expression = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_expression.setText(subValue);
                                            }
                                            else{
                                                // When the scan is shorter than both the expression
                                                // end and the length, the whole scan is shown and
                                                // subValue is set to empty.
                                                TextView tvsub_expression = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                                tvsub_expression.setText(holdValue);
                                                subValue = "";
                                            }
                                            break;

                                        // An unrecognised behaviour writes nothing. The child
                                        // stays as cleared above.
                                        default:
                                            subValue = "";
                                            charLen = 0;
                                            break;
                                    }

                                    Log.i(Helper.TAG, "fieldBehaviour :" + fieldBehaviour);
                                    Log.i(Helper.TAG, "holdValue :" + holdValue_temp);
                                    Log.i(Helper.TAG, "subValue :" + subValue);
                                    Log.i(Helper.TAG, "charLen :" + charLen);

                                    // Each child's written value goes through the display-only
                                    // form of checkProductCode, one child at a time, in list
                                    // order.
                                    TextView controlValue = (TextView) views.get(index_gen + i).findViewById(R.id.field_value);
                                    checkProductCode(scanFieldSettings, null, controlValue, false);
                                }
                            }

                            // When the group is the last field, autoPopulateFields runs first if
                            // it is also the compare field. Then getPalletQtyDeno runs, and only
                            // after that is next_button clicked. This runs for every editor
                            // action, not just the three that parse.
                            if (scanFieldSettings.getIslastfield()) {
                                if (scanFieldSettings.getLastComparefield()) {
                                    scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                }
                                getPalletQtyDeno();
                                next_button.callOnClick();

                            }
                            else if (scanFieldSettings.getLastComparefield()) {
                                field_value_customgroup.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                    @Override
                                    public void onFocusChange(View view, boolean b) {
                                        if (!b) {
                                            scanningMethods.autoPopulateFields(scanningConfiguration,scanFieldSettingsList,views,appDatabase,Parent_id);
                                        }
                                    }
                                });
                            }

                            // Returning false lets the platform's default editor handling run. The
                            // only early return is the true from a Fixed child that is too short.
                            return false;
                        }
                    });

                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value_customgroup.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicCustomGroup.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicCustomGroup);
                    // Consumes the pending List flag, so a CUSTOMGROUP can be a List's Done
                    // target.
                    if (lc_edittext) {
                        editTextAfterLc = field_value_customgroup;
                        lc_edittext = false;
                    }
                    break;

                case "Boolean":
                    // The checkbox row gets only its label, hint and hidden state here. No value
                    // or listener is set on it.
                    View dynamicCheckBox = inflater.inflate(R.layout.dynamic_checkbox, null, false);
                    lparams11 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams11.setMargins(4, 4, 4, 18);
                    dynamicCheckBox.setLayoutParams(lparams11);
                    final TextView field_label_checkbox = (TextView) dynamicCheckBox.findViewById(R.id.field_label);
                    final TextView field_hint_checkbox = (TextView) dynamicCheckBox.findViewById(R.id.field_hint);
                    field_hint_checkbox.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_checkbox.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_checkbox.setText(scanFieldSettings.getFieldLabel());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicCheckBox.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicCheckBox);
                    break;

                case "UOM":
                // UOM and MasterLookup share one dropdown builder. The options depend on the field
                // name, not on which of the two types matched.
                case "MasterLookup":
                    View dynamicDropDown = inflater.inflate(R.layout.dynamic_dropdown, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicDropDown.setLayoutParams(lparams);
                    String defaultValue = scanFieldSettings.getDefaultValue();
                    List<String> itemCodeList = new ArrayList<>();
                    // Stays at 0 unless an option matches the default. If several match, the last
                    // match wins.
                    int defaultIndex = 0;

                    switch (scanFieldSettings.getFieldName())
                    {
                        case "PackageType":

                            // The options are loaded from the database while rendering, with one
                            // entry per record in query order. A record's index in the query
                            // result is therefore its position in the spinner.
                            List<PackageQuantityUOM> quantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            for (PackageQuantityUOM quantityUOM : quantityUOMList) {
                                itemCodeList.add(quantityUOM.getText());
                                // The default may name either the shown text or the code. For
                                // example, if the default is a record's code, that record's row is
                                // selected.
                                if (quantityUOM.getText().equals(defaultValue) || quantityUOM.getCode().equals(defaultValue))
                                    defaultIndex = quantityUOMList.indexOf(quantityUOM);
                            }
                            break;

                        case "DimensionUOM":
                            List<UOM> allLengthUOM = appDatabase.uOMDao().getAllLengthUOM();
                            for (UOM length : allLengthUOM) {
                                itemCodeList.add(length.getText());
                                if (length.getText().equals(defaultValue) || length.getCode().equals(defaultValue))
                                    defaultIndex = allLengthUOM.indexOf(length);
                            }
                            break;

                        case "WeightUOM":
                            List<UOM> allWeightUOM = appDatabase.uOMDao().getAllWeightUOM();
                            for (UOM weight : allWeightUOM) {
                                itemCodeList.add(weight.getText());
                                if (weight.getText().equals(defaultValue) || weight.getCode().equals(defaultValue))
                                    defaultIndex = allWeightUOM.indexOf(weight);
                            }
                            break;

                        case "VolumeUOM":
                            List<UOM> allVolumeUOM = appDatabase.uOMDao().getAllVolumeUOM();
                            for (UOM volume : allVolumeUOM) {
                                itemCodeList.add(volume.getText());
                                if (volume.getText().equals(defaultValue) || volume.getCode().equals(defaultValue))
                                    defaultIndex = allVolumeUOM.indexOf(volume);
                            }
                            break;

                        case "QuantityUOM":
                            List<UOM> quantityUOM = appDatabase.uOMDao().getAll();
                            for (UOM quantity : quantityUOM) {
                                itemCodeList.add(quantity.getText());
                                if (quantity.getText().equals(defaultValue) || quantity.getCode().equals(defaultValue))
                                    defaultIndex = quantityUOM.indexOf(quantity);
                            }
                            break;

                        case "DamageReasonCode":
                            List<ReasonInfo> damagedList = appDatabase.reasonInfoDao().getAll();
                            Log.e(Helper.TAG, "---->DamageReasonCode : " + damagedList.size());
                            for (ReasonInfo damAged : damagedList) {
                                // Reason dropdowns show the codes themselves, and the default is
                                // matched only against the code.
                                itemCodeList.add(damAged.getReasonCode());
                                if (damAged.getReasonCode().equals(defaultValue))
                                    defaultIndex = damagedList.indexOf(damAged);
                            }
                            break;

                        case "HoldReasonCode":
                            List<ReasonInfo> oHoldList = appDatabase.reasonInfoDao().getAllOnHold();
                            Log.e(Helper.TAG, "---->HoldReasonCode : " + oHoldList.size());
                            for (ReasonInfo oHold : oHoldList) {
                                itemCodeList.add(oHold.getReasonCode());
                                if (oHold.getReasonCode().equals(defaultValue))
                                    defaultIndex = oHoldList.indexOf(oHold);
                            }
                            break;

                        // Any other field name gets three fixed placeholder options.
                        default:
                            itemCodeList.add("Option 1 ");
                            itemCodeList.add("Option 2 ");
                            itemCodeList.add("Option 3 ");
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
                            R.layout.spinner_item, itemCodeList);

                    final TextView field_label_drop_down = (TextView) dynamicDropDown.findViewById(R.id.field_label);
                    final Spinner field_value_dropdown = (Spinner) dynamicDropDown.findViewById(R.id.field_dropdown);
                    final TextView field_hint_dropdown = (TextView) dynamicDropDown.findViewById(R.id.field_hint);

                    field_value_dropdown.setAdapter(adapter);
                    // The default index is applied only when a default value exists. Otherwise the
                    // spinner keeps its initial position.
                    if (!AppMethods.checkNull(defaultValue).isEmpty())
                        field_value_dropdown.setSelection(defaultIndex);

                    // Unlike the other rows, this label keeps its own '*'. For example, "Type*"
                    // shows as "Type* *" with only the second star in red.
                    if (scanFieldSettings.getMandatory())
                        field_label_drop_down.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_drop_down.setText(scanFieldSettings.getFieldLabel());

                    field_hint_dropdown.setText("");

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicDropDown.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicDropDown);
                    break;

                case "Photo":
                    // Records where the Photo field sits in scanFieldSettingsList. A later Photo
                    // field replaces an earlier one.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    View dynamicPhoto = inflater.inflate(R.layout.dynamic_photo, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicPhoto.setLayoutParams(lparams);
                    final TextView field_label_photo = (TextView) dynamicPhoto.findViewById(R.id.field_label);
                    TextView field_hint_photo = (TextView) dynamicPhoto.findViewById(R.id.field_hint);
                    ImageView cameraImageButton = (ImageView) dynamicPhoto.findViewById(R.id.camera_image_button);
                    cameraImageButton.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v) {

                            // The camera starts only while fewer than MAX_IMAGE_LIMIT images have
                            // been counted. At the limit, the user gets an alert instead.
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                AppAlerts.AlertMessage(context, getResources().getString(R.string.can_not_add_more_image));
                            }
                        }
                    });

                    GridLayout photoGridLayout = (GridLayout) dynamicPhoto.findViewById(R.id.photoGridLayout);
                    // The photo grid is filled by setDefaultImage when the row is built, before
                    // any picture is taken.
                    setDefaultImage(photoGridLayout);

                    field_hint_photo.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_photo.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_photo.setText(scanFieldSettings.getFieldLabel());

                    if (scanFieldSettings.getFieldType().equals("Hidden"))
                        dynamicPhoto.setVisibility(View.GONE);

                    addView(scanFieldSettings.getFieldCategory(), dynamicPhoto);
                    break;

                default:
                    // Every unrecognised control type becomes a read-only text row showing its
                    // default value, or the result of checkNull on it.
                    View dynamicTextView = inflater.inflate(R.layout.dynamic_textview, null, false);
                    lparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    lparams.setMargins(4, 4, 4, 18);
                    dynamicTextView.setLayoutParams(lparams);
                    final TextView field_label_text = (TextView) dynamicTextView.findViewById(R.id.field_label);
                    final TextView field_value_text = (TextView) dynamicTextView.findViewById(R.id.field_value);
                    final TextView field_hint_text = (TextView) dynamicTextView.findViewById(R.id.field_hint);
                    field_value_text.setText("");
                    field_hint_text.setText("");

                    if (scanFieldSettings.getMandatory())
                        field_label_text.setText(Html.fromHtml(scanFieldSettings.getFieldLabel().replace("*", "") + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    else
                        field_label_text.setText(scanFieldSettings.getFieldLabel());

                    field_value_text.setText(AppMethods.checkNull(scanFieldSettings.getDefaultValue()));
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        dynamicTextView.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), dynamicTextView);
                    break;
            }
        }

        // Runs once after every row exists, so the directed handling applies to the complete form.
        if (whTask.getDirected())
        {
            isDirected(false);
            showSnackBar(getResources().getString(R.string.directed_task));
        }
    }
}
