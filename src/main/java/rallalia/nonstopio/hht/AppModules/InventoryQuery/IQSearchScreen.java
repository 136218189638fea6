/*
 * Builds an inventory search form at runtime from locally stored field settings for the scanning
 * configuration named in the intent, then sends the entered values to the server as a GET query.
 * onCreate wires the toolbar and buttons and calls getSCId, which after a short delay loads the
 * settings and renders one row per setting. scanFieldSettingsList and views stay index-aligned, so
 * entry i of each describes the same field. Scanner results, the keyboard toggle, clear-field and
 * focus movement all walk both lists together and act on the focused text field. searchIQ
 * validates the rows and builds the query; when the server returns a non-empty JSON array, it
 * hands the raw response to the result screen through a static field.
 */
package rallalia.nonstopio.hht.AppModules.InventoryQuery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.SearchItem;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen state is held in fields because the click listeners, the delayed render and the network
 * callbacks all read it after onCreate has returned.
 */
public class IQSearchScreen extends AppCompatActivity {

    private Context context;
    private PreferenceHelper mPreferenceHelper;
    private ProgressDialog progressDialog;
    private AppDatabase appDatabase;
    private String BaseURL;
    ScanningConfiguration scanningConfiguration;
    /**
     * Id of the scanning configuration to render, overwritten in onCreate from the "sid" intent
     * extra; it is also appended to the search URL and passed on to the result screen.
     */
    String ScanningConfiguration_id = "";
    String DefaultOfficeId;
    /**
     * Field settings in display order, replaced in renderScanningConfiguration; every loop in this
     * class indexes it in step with views.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    private TextView subHeadingText;
    /**
     * Row views in the order they were added. Every branch of renderDynamicFields adds exactly one
     * view per setting, hidden rows included, so index i here matches index i in
     * scanFieldSettingsList.
     */
    final List<View> views = new ArrayList<>();
    Button search_button;
    ImageView keyboard_image_button;
    ImageView camera_image_button;
    ImageView clear_field_image_button;
    /**
     * Bottom margin, in pixels, applied to every generated row.
     */
    final int bottom_margin = 18;
    /**
     * Whether the soft keyboard is enabled for text rows; starts false to match the rows, which
     * are created with setShowSoftInputOnFocus(false).
     */
    boolean keyboard = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Route uncaught exceptions to the app's crash handler.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_iqsearch_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The back arrow only finishes this screen; nothing entered is kept.
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Keeps the soft keyboard hidden when the screen opens; the rows also suppress it on focus
        // until the keyboard button is pressed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        // Base URL comes from stored preferences and is the prefix of the search request.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        DefaultOfficeId = mPreferenceHelper.getString(Helper.DefaultOfficeId);
        appDatabase = AppDatabase.getAppDatabase(context);

        // One non-cancellable progress dialog is shared by the initial load and the search
        // request, so each path must dismiss it.
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();

        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getStringExtra("title"));
        // The id must be read before getSCId runs, because the delayed render tests it.
        ScanningConfiguration_id = getIntent().getStringExtra("sid");

        search_button = findViewById(R.id.search_button);
        keyboard_image_button = findViewById(R.id.keyboard_image_button);
        camera_image_button = findViewById(R.id.camera_image_button);
        clear_field_image_button = findViewById(R.id.clear_field_image_button);

        // Rendering is deferred by getSCId; the listeners below are attached at once, and until
        // rendering ends views is empty, so the keyboard and clear buttons find no rows.
        getSCId();

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Toggles soft-keyboard display on every text-type row. i follows the loop so each
                // view is paired with its own setting; rows of other control types are left alone
                // but still advance i.
                int i = 0;
                for (View v : views) {
                    String ControlType = scanFieldSettingsList.get(i).getControlType();
                    switch (ControlType) {
                        case "Number":
                        case "CUSTOMGROUP":
                        case "Text":
                            // The flag still holds the old state here: true means the keyboard was
                            // on, so it is switched off, and the reverse; the flag is flipped only
                            // after the loop.
                            if (keyboard) {
                                EditText editText = v.findViewById(R.id.field_value);
                                editText.setShowSoftInputOnFocus(false);
                            } else {
                                EditText editText = v.findViewById(R.id.field_value);
                                editText.setShowSoftInputOnFocus(true);
                                break;
                            }
                            break;
                    }
                    i++;
                }
                // Starting from false, the first tap enables the keyboard on all text rows and
                // shows the active icon; a second tap disables it and restores the plain icon.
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
            public void onClick(View view) {
                Intent intent = new Intent(context, ScannerScreen.class);
                // Request code 3 is matched in onActivityResult to take the scanned value.
                startActivityForResult(intent, Helper.SCANNER_RESPONE);
            }
        });

        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clearSelectedField();
            }
        });

        search_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                searchIQ();
            }
        });
    }

    /**
     * Shows the progress dialog for a fixed 500 ms, then renders the form, or shows the blocking
     * no-configuration dialog when the id is empty. The Handler posts to the main thread, so
     * rendering still happens on the UI thread.
     */
    private void getSCId() {
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                if (ScanningConfiguration_id.isEmpty()) {
                    noScanningConfigurationMessage();
                } else {
                    renderScanningConfiguration();
                }
            }
        }, 500);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only results from the scanner screen (request code 3) with RESULT_OK are handled; the
        // result screen is started with code 0 and its result is ignored here.
        if (resultCode == RESULT_OK && requestCode == Helper.SCANNER_RESPONE) {
            //Get value from Last Scanner Screen
            String scanValue = data.getStringExtra("scanValue");
            // Places the scanned value into whichever text-type row currently has focus. Rows
            // whose setting has getVisibleIn true are hidden and skipped, but i is still advanced
            // so it keeps pointing at the setting for the current view.
            int i = 0;
            for (View view : views) {
                if(scanFieldSettingsList.get(i).getVisibleIn()){
                    i++;
                    continue;
                }
                String ControlType = scanFieldSettingsList.get(i).getControlType();
                String alert_msg = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(i).getFieldLabel();
                switch (ControlType) {
                    case "Number":
                    case "CUSTOMGROUP":
                    case "Text":
                        EditText editText = view.findViewById(R.id.field_value);
                        // Only the focused row is filled; if no text-type row has focus, the scan
                        // is dropped without a message.
                        if (editText.hasFocus()) {
                            editText.setText(scanValue);
                            Toast.makeText(context, alert_msg, Toast.LENGTH_SHORT).show();
                            // After row i is filled, focus moves to the first empty text-type row
                            // from i onward, so a series of scans fills the form top to bottom.
                            setFocus(i);
                            return;
                        }
                        break;
                }
                i++;
            }
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        int id = item.getItemId();

        switch (id) {
            // Returns to the home screen as a fresh task, clearing this screen and any others in
            // the task from the back stack.
            case R.id.home:
                Intent i = new Intent(context, HomeScreen.class);
                i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                break;
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;
        }

        // Returns false for every item, including the two handled above.
        return false;
    }

    private void setSubtitle() {
        // The subtitle reads "USERNAME [ OFFICE ]", upper-cased, with the office name first passed
        // through AppMethods.getSubString15.
        String UserOffice = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(UserOffice.toUpperCase());
    }

    /**
     * Loads the configuration by id from the local database. If it exists, its field settings
     * replace scanFieldSettingsList and are rendered; a missing row shows the same blocking dialog
     * as an empty id. This must run before any row is added, since views is filled in list order.
     */
    public void renderScanningConfiguration() {
        Log.d(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if (scanningConfiguration != null) {
            scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
            renderDynamicFields();
        } else {
            noScanningConfigurationMessage();
        }
    }

    /**
     * Creates one row per setting, picking the layout by control type, and appends it through
     * addView in list order. Each branch sets the label (with a red asterisk when mandatory) and
     * the default value, and hides the row when the field type is "Hidden" or getVisibleIn is
     * true. Hidden rows are still added, so views stays aligned with the list. After all rows, the
     * camera button is hidden unless the camera preference allows it.
     */
    public void renderDynamicFields() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            Log.d(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.d(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.d(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());

            switch (scanFieldSettings.getControlType()) {
                case "Number":
                    View dynamic_number = getLayoutInflater().inflate(R.layout.dynamic_number, null, false);
                    // Rows take the full width and their content height, with 4 px margins and
                    // bottom_margin below.
                    LinearLayout.LayoutParams Layout_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    Layout_params.setMargins(4, 4, 4, bottom_margin);
                    dynamic_number.setLayoutParams(Layout_params);

                    TextView field_label_number = dynamic_number.findViewById(R.id.field_label);
                    final EditText field_value_number = dynamic_number.findViewById(R.id.field_value);
                    final TextView field_hint_number = dynamic_number.findViewById(R.id.field_hint);

                    field_value_number.setText("");
                    field_hint_number.setText("");

                    // Logic to long click the value in hint text box
                    if(!scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_hint_number.setOnLongClickListener(new View.OnLongClickListener() {
                            @Override
                            public boolean onLongClick(View v) {
                                field_value_number.setText(field_hint_number.getText());
                                Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();
                                return false;
                            }
                        });
                    }
                    // Quantity accepts digits only
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        // TYPE_CLASS_NUMBER on its own accepts plain digits only, with no sign or
                        // decimal point, and replaces the input type set by the layout.
                        int intValue = InputType.TYPE_CLASS_NUMBER;
                        field_value_number.setInputType(intValue);
                    }

                    // UI Element - TextView - Field Label
                    if (scanFieldSettings.getMandatory()) {
                        // Html.fromHtml renders the appended asterisk in red; BufferType.SPANNABLE
                        // keeps the styled text.
                        field_label_number.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_number.setText(scanFieldSettings.getFieldLabel());
                    }

                    // UI Element - EditText - Field Value
                    field_value_number.setShowSoftInputOnFocus(false);
                    // The default value replaces the empty text set above; soft input stays off
                    // until the keyboard button enables it.
                    field_value_number.setText(scanFieldSettings.getDefaultValue());

                    // Only the setting flagged as last field submits the form from the keyboard:
                    // Done, Next or IME_NULL (sent for a hardware Enter key) clicks the search
                    // button. Returning false leaves the editor's default handling in place.
                    if (scanFieldSettings.getIslastfield()) {
                        field_value_number.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.d(Helper.TAG, "editText Value :" + field_value_number.getText().toString());
                                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                                    search_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }

                    // Character length value set max length filter to fields
                    String number_maxLength = scanFieldSettings.getCharacterLength();
                    // The character length is stored as text; when present it must parse as an
                    // int, or Integer.parseInt throws NumberFormatException. A value of "10" caps
                    // input at 10 characters.
                    if (!AppMethods.checkNull(number_maxLength).isEmpty()) {
                        int NumberMaxLength = Integer.parseInt(number_maxLength);
                        field_value_number.setFilters(new InputFilter[]{new InputFilter.LengthFilter(NumberMaxLength)});
                    }

                    // If Format present that set hint text
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        // The format, upper-cased, is shown as the hint of an empty field;
                        // validateDate later checks mandatory values against the same format.
                        field_value_number.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        // GONE removes the row from the layout, but it is still added below to
                        // keep the indexes aligned.
                        dynamic_number.setVisibility(View.GONE);
                    }

                    addView(dynamic_number);
                    break;
                case "Text":
                    // Text rows match Number rows except that every Text row gets the hint
                    // long-press and the input type from the layout is kept.
                    View dynamic_edittext = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams EditText_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    EditText_params.setMargins(4, 4, 4, bottom_margin);
                    dynamic_edittext.setLayoutParams(EditText_params);

                    TextView field_label_edittext = dynamic_edittext.findViewById(R.id.field_label);
                    final EditText field_value_edittext = dynamic_edittext.findViewById(R.id.field_value);
                    final TextView field_hint_edittext = dynamic_edittext.findViewById(R.id.field_hint);

                    field_value_edittext.setText("");
                    field_hint_edittext.setText("");

                    // Logic to long click the value in hint text box
                    field_hint_edittext.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            field_value_edittext.setText(field_hint_edittext.getText());
                            Toast.makeText(context, "Hint Text Entered", Toast.LENGTH_SHORT).show();
                            return false;
                        }
                    });

                    // UI Element - TextView - Field Label
                    if (scanFieldSettings.getMandatory()) {
                        field_label_edittext.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_edittext.setText(scanFieldSettings.getFieldLabel());
                    }

                    // UI Element - EditText - Field Value
                    field_value_edittext.setShowSoftInputOnFocus(false);
                    field_value_edittext.setText(scanFieldSettings.getDefaultValue());

                    if (scanFieldSettings.getIslastfield()) {
                        field_value_edittext.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.d(Helper.TAG, "editText Value :" + field_value_edittext.getText().toString());
                                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                                    search_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }

                    // Character length value set max length filter to fields
                    String edittext_maxLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(edittext_maxLength).isEmpty()) {
                        int TextEditMaxLength = Integer.parseInt(edittext_maxLength);
                        field_value_edittext.setFilters(new InputFilter[]{new InputFilter.LengthFilter(TextEditMaxLength)});
                    }

                    // If Format present that set hint text
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value_edittext.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        dynamic_edittext.setVisibility(View.GONE);
                    }

                    addView(dynamic_edittext);
                    break;
                case "CUSTOMGROUP":
                    // A group row holds one combined value that is split into the CUSTOMCHILD rows
                    // that follow it in the list; it reuses the plain text layout.
                    View dynamic_group = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams Group_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    Group_params.setMargins(4, 4, 4, bottom_margin);
                    dynamic_group.setLayoutParams(Group_params);

                    TextView field_label_group = dynamic_group.findViewById(R.id.field_label);
                    final EditText field_value_group = dynamic_group.findViewById(R.id.field_value);
                    TextView field_hint_group = dynamic_group.findViewById(R.id.field_hint);

                    field_value_group.setText("");
                    field_hint_group.setText("");

                    // UI Element - TextView - Field Label
                    if (scanFieldSettings.getMandatory()) {
                        field_label_group.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_group.setText(scanFieldSettings.getFieldLabel());
                    }

                    // UI Element - EditText - Field Value
                    field_value_group.setShowSoftInputOnFocus(false);
                    field_value_group.setText(scanFieldSettings.getDefaultValue());

                    // Split the group value into the child fields that follow it
                    field_value_group.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.d(Helper.TAG, "editText Value :" + field_value_group.getText().toString());
                            // Clears any earlier error mark before the trimmed value is split.
                            field_value_group.setError(null);
                            String groupValue = field_value_group.getText().toString().trim();
                            if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                                // The settings id is split on "!"; each part after the first
                                // stands for one child, and children are taken as the next entries
                                // in the list. For example, an id with three parts gives two
                                // children at groupIndex+1 and groupIndex+2.
                                String[] childIds = scanFieldSettings.getScanFieldSettings_id().split("!");
                                int groupIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
                                // All child values are cleared first, so a split that stops early
                                // leaves later children empty instead of holding values from the
                                // previous entry.
                                for (int j = 1; j < childIds.length; j++) {
                                    TextView childValue = views.get(groupIndex + j).findViewById(R.id.field_value);
                                    childValue.setText("");
                                }
                                // remaining is what is left of the group value after the
                                // "Variable" and "Fixed" children have taken their parts, working
                                // left to right.
                                String remaining = groupValue;
                                for (int j = 1; j < childIds.length; j++) {
                                    int childIndex = groupIndex + j;
                                    ScanFieldSettings childSettings = scanFieldSettingsList.get(childIndex);
                                    switch (childSettings.getFieldBehavior()) {
                                        // Variable: takes the text before the child's separator,
                                        // truncated to its character length, and removes the whole
                                        // segment plus the separator from remaining. With remaining
                                        // "AB12|XYZ|", separator "|" and length 5, the child gets
                                        // "AB12" and remaining becomes "XYZ|".
                                        case "Variable": {
                                            String separator = childSettings.getSeparator();
                                            int childLength = Integer.parseInt(childSettings.getCharacterLength());
                                            if (!remaining.contains(separator)) {
                                                // Returning true consumes the editor action and ends
                                                // splitting, so this and every later child stay
                                                // empty.
                                                return true;
                                            }
                                            String part = remaining.substring(0, remaining.indexOf(separator));
                                            remaining = remaining.substring(part.length() + separator.length());
                                            if (part.length() > childLength) {
                                                part = part.substring(0, childLength);
                                            }
                                            TextView childValue = views.get(childIndex).findViewById(R.id.field_value);
                                            childValue.setText(part);
                                            break;
                                        }
                                        // Full: copies the start of the whole group value, not of
                                        // remaining, up to the child's length, and consumes
                                        // nothing. A value "ABCDEF" with length 4 gives "ABCD"; a
                                        // shorter value is copied whole.
                                        case "Full": {
                                            int childLength = Integer.parseInt(childSettings.getCharacterLength());
                                            TextView childValue = views.get(childIndex).findViewById(R.id.field_value);
                                            if (groupValue.length() >= childLength) {
                                                childValue.setText(groupValue.substring(0, childLength));
                                            } else {
                                                childValue.setText(groupValue);
                                            }
                                            break;
                                        }
                                        // Fixed: takes exactly the child's length from the front
                                        // of remaining. With remaining "ABC123" and length 3, the
                                        // child gets "ABC" and remaining becomes "123"; if fewer
                                        // characters are left, splitting stops.
                                        case "Fixed": {
                                            int childLength = Integer.parseInt(childSettings.getCharacterLength());
                                            if (remaining.length() < childLength) {
                                                return true;
                                            }
                                            String part = remaining.substring(0, childLength);
                                            remaining = remaining.substring(childLength);
                                            TextView childValue = views.get(childIndex).findViewById(R.id.field_value);
                                            childValue.setText(part);
                                            break;
                                        }
                                        default:
                                            break;
                                    }
                                }
                            }
                            // Returns false after a full split, so the editor's default handling
                            // still runs.
                            return false;
                        }
                    });

                    // A view holds one editor-action listener, so for a group flagged as last
                    // field this replaces the splitting listener above, and the key submits the
                    // search without filling the children.
                    if (scanFieldSettings.getIslastfield()) {
                        field_value_group.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.d(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.d(Helper.TAG, "editText Value :" + field_value_group.getText().toString());
                                if (actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT || actionId == EditorInfo.IME_NULL) {
                                    search_button.callOnClick();
                                }
                                return false;
                            }
                        });
                    }

                    // Character length value set max length filter to fields
                    String group_maxLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(group_maxLength).isEmpty()) {
                        int GroupMaxLength = Integer.parseInt(group_maxLength);
                        field_value_group.setFilters(new InputFilter[]{new InputFilter.LengthFilter(GroupMaxLength)});
                    }

                    // If Format present that set hint text
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value_group.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        dynamic_group.setVisibility(View.GONE);
                    }

                    addView(dynamic_group);
                    break;
                case "UOM":
                case "MasterLookup":
                    // Dropdown rows; the options come from a local master table chosen by field
                    // name.
                    View dynamic_dropdown = getLayoutInflater().inflate(R.layout.dynamic_dropdown, null, false);
                    LinearLayout.LayoutParams Dropdown_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    Dropdown_params.setMargins(4, 4, 4, bottom_margin);
                    dynamic_dropdown.setLayoutParams(Dropdown_params);

                    String defaultValueName = scanFieldSettings.getDefaultValue();
                    // position stays 0 unless an option's text equals the default value. It is an
                    // index in the table list, which matches the adapter position because options
                    // are added in the same order; if several match, the last one wins.
                    int position = 0;
                    List<String> masterData = new ArrayList<>();

                    switch (scanFieldSettings.getFieldName()) {
                        case "PackageType":
                            List<PackageQuantityUOM> PackageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            for (PackageQuantityUOM packageQuantityUOM : PackageQuantityUOMList) {
                                masterData.add(packageQuantityUOM.getText());
                                if (packageQuantityUOM.getText().equals(defaultValueName)) {
                                    position = PackageQuantityUOMList.indexOf(packageQuantityUOM);
                                }
                            }
                            break;
                        case "DamageReasonCode":
                            List<ReasonInfo> ReasonInfoList = appDatabase.reasonInfoDao().getAll();
                            for (ReasonInfo reasonInfo : ReasonInfoList) {
                                masterData.add(reasonInfo.getReasonCode());
                                if (reasonInfo.getReasonCode().equals(defaultValueName)) {
                                    position = ReasonInfoList.indexOf(reasonInfo);
                                }
                            }
                            break;
                        case "QuantityUOM":
                            List<UOM> UOMList = appDatabase.uOMDao().getAll();
                            for (UOM uom : UOMList) {
                                masterData.add(uom.getText());
                                if (uom.getText().equals(defaultValueName)) {
                                    position = UOMList.indexOf(uom);
                                }
                            }
                            break;
                        default:
                            // Field names without a master table get a fixed three-entry list.
                            masterData.add("Option 1 ");
                            masterData.add("Option 2 ");
                            masterData.add("Option 3 ");
                            break;
                    }
                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_item, masterData);

                    TextView field_label_dropdown = dynamic_dropdown.findViewById(R.id.field_label);
                    Spinner field_value_dropdown = dynamic_dropdown.findViewById(R.id.field_dropdown);
                    TextView field_hint_dropdown = dynamic_dropdown.findViewById(R.id.field_hint);

                    field_value_dropdown.setAdapter(spinnerArrayAdapter);
                    // A selection is applied only when a default value is given; otherwise the
                    // spinner shows its first entry.
                    if (!AppMethods.checkNull(defaultValueName).isEmpty()) {
                        field_value_dropdown.setSelection(position);
                    }

                    if (scanFieldSettings.getMandatory()) {
                        field_label_dropdown.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_dropdown.setText(scanFieldSettings.getFieldLabel());
                    }
                    field_hint_dropdown.setText("");

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        dynamic_dropdown.setVisibility(View.GONE);
                    }
                    addView(dynamic_dropdown);
                    break;
                case "CUSTOMCHILD":
                    // Child rows are read-only text views, filled by the group splitter; they show
                    // the default value until a split overwrites it.
                    View dynamic_textview_child = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams TextView_params_child = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView_params_child.setMargins(4, 4, 4, bottom_margin);
                    dynamic_textview_child.setLayoutParams(TextView_params_child);

                    TextView field_label_child = dynamic_textview_child.findViewById(R.id.field_label);
                    TextView field_value_child = dynamic_textview_child.findViewById(R.id.field_value);
                    TextView field_hint_child = dynamic_textview_child.findViewById(R.id.field_hint);

                    field_value_child.setText("");
                    field_hint_child.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label_child.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_child.setText(scanFieldSettings.getFieldLabel());
                    }

                    field_value_child.setText(scanFieldSettings.getDefaultValue());

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        dynamic_textview_child.setVisibility(View.GONE);
                    }
                    addView(dynamic_textview_child);
                    break;
                case "Boolean":
                    // The default value is not applied to checkbox rows; only the label and
                    // visibility come from the settings.
                    View dynamic_checkbox = getLayoutInflater().inflate(R.layout.dynamic_checkbox, null, false);
                    LinearLayout.LayoutParams CheckBox_params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    CheckBox_params.setMargins(4, 4, 4, bottom_margin);
                    dynamic_checkbox.setLayoutParams(CheckBox_params);

                    TextView field_label_checkbox = dynamic_checkbox.findViewById(R.id.field_label);
                    CheckBox field_value_checkbox = dynamic_checkbox.findViewById(R.id.field_value);
                    TextView field_hint_checkbox = dynamic_checkbox.findViewById(R.id.field_hint);

                    field_hint_checkbox.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        field_label_checkbox.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_checkbox.setText(scanFieldSettings.getFieldLabel());
                    }

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        dynamic_checkbox.setVisibility(View.GONE);
                    }
                    addView(dynamic_checkbox);
                    break;
                default:
                    // Unknown control types are shown as read-only text with the default value,
                    // which searchIQ sends as it stands.
                    View dynamic_textview_default = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams TextView_params_default = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                    TextView_params_default.setMargins(4, 4, 4, bottom_margin);
                    dynamic_textview_default.setLayoutParams(TextView_params_default);

                    TextView field_label_default = dynamic_textview_default.findViewById(R.id.field_label);
                    TextView field_value_default = dynamic_textview_default.findViewById(R.id.field_value);
                    TextView field_hint_default = dynamic_textview_default.findViewById(R.id.field_hint);

                    field_value_default.setText("");
                    field_hint_default.setText("");

                    // UI Element - TextView - Field Label
                    if (scanFieldSettings.getMandatory()) {
                        field_label_default.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else {
                        field_label_default.setText(scanFieldSettings.getFieldLabel());
                    }

                    // UI Element - TextView - Field Value
                    field_value_default.setText(AppMethods.checkNull(scanFieldSettings.getDefaultValue()));

                    // Hide the Field if field type is hidden or visible in is true
                    if (scanFieldSettings.getFieldType().equals("Hidden") || scanFieldSettings.getVisibleIn()) {
                        dynamic_textview_default.setVisibility(View.GONE);
                    }
                    addView(dynamic_textview_default);
                    break;
            }
        }

        // Camera scanning is offered only when the stored preference equals "True", ignoring case;
        // any other value, empty included, hides the button.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    /**
     * Appends the row to the search_layout grid and records it in views. Both orders match
     * scanFieldSettingsList because renderDynamicFields calls this once per setting, in list
     * order.
     */
    public void addView(View View) {
        GridLayout LinearLayout = (GridLayout) findViewById(R.id.search_layout);
        LinearLayout.addView(View);
        views.add(View);
    }

    /**
     * Validates every visible row in list order and stops at the first failure with an alert, so
     * no request is sent until all rows pass. Valid rows become SearchItems, which are encoded
     * into a query string and sent as a GET; a non-empty JSON array opens the result screen.
     */
    public void searchIQ() {
        Log.d(Helper.TAG, "Search IQ");
        List<SearchItem> searchItemList = new ArrayList<>();
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // Rows with getVisibleIn true are skipped entirely: they are neither validated nor
            // sent.
            if(scanFieldSettings.getVisibleIn()){
                continue;
            }
            // indexOf finds the setting's position so the matching row can be taken from views.
            int i = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(i);
            SearchItem searchItem = new SearchItem();
            searchItem.setFieldType(scanFieldSettings.getFieldType());
            searchItem.setControlType(scanFieldSettings.getControlType());
            searchItem.setFieldName(scanFieldSettings.getFieldName());
            searchItem.setFieldFormat(scanFieldSettings.getFormat());
            searchItem.setFieldLabel(scanFieldSettings.getFieldLabel());
            Log.d(Helper.TAG, "FieldType : " + searchItem.getFieldType());
            Log.d(Helper.TAG, "ControlType : " + searchItem.getControlType());
            Log.d(Helper.TAG, "FieldName : " + scanFieldSettings.getFieldName());
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                    EditText number_edittext = view.findViewById(R.id.field_value);
                    String number_value = number_edittext.getText().toString().trim();

                    // The mandatory check comes first; an empty required number focuses the row
                    // and aborts the search.
                    if (scanFieldSettings.getMandatory() && number_value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        requestFocus(number_edittext);
                        return;
                    }

                    // AppMethods.isNumberAndZero gets the row and its mandatory flag; on false,
                    // the invalid-input alert is shown and the search aborts without moving focus.
                    if (!AppMethods.isNumberAndZero(number_edittext, scanFieldSettings.getMandatory(), context)) {
                        AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                        return;
                    }

                    // validateDate acts only when the field has a format and is mandatory.
                    if (!validateDate(scanFieldSettings, number_value)) {
                        requestFocus(number_edittext);
                        return;
                    }

                    searchItem.setFieldValue(number_value);
                    Log.d(Helper.TAG, "FieldValue : " + searchItem.getFieldValue());
                    searchItemList.add(searchItem);
                    break;
                case "Text":
                    EditText text_edittext = view.findViewById(R.id.field_value);
                    String text_value = text_edittext.getText().toString().trim();

                    if (scanFieldSettings.getMandatory() && text_value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        requestFocus(text_edittext);
                        return;
                    }

                    if (!validateDate(scanFieldSettings, text_value)) {
                        requestFocus(text_edittext);
                        return;
                    }

                    searchItem.setFieldValue(text_value);
                    Log.d(Helper.TAG, "FieldValue : " + searchItem.getFieldValue());
                    searchItemList.add(searchItem);
                    break;
                case "CUSTOMGROUP":
                    EditText group_edittext = view.findViewById(R.id.field_value);
                    String group_value = group_edittext.getText().toString().trim();

                    // Group values are checked only for presence; no format check runs on them.
                    if (scanFieldSettings.getMandatory() && group_value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        requestFocus(group_edittext);
                        return;
                    }

                    searchItem.setFieldValue(group_value);
                    Log.d(Helper.TAG, "FieldValue : " + searchItem.getFieldValue());
                    searchItemList.add(searchItem);
                    break;
                case "UOM":
                case "MasterLookup":
                    // Dropdowns always give their selected text, so they always count as a filled
                    // parameter.
                    Spinner field_dropdown = view.findViewById(R.id.field_dropdown);
                    searchItem.setFieldValue(field_dropdown.getSelectedItem().toString());
                    searchItemList.add(searchItem);
                    break;
                case "CUSTOMCHILD":
                    // Child rows cannot take focus, so a failure here only shows the alert.
                    TextView field_textview_child = view.findViewById(R.id.field_value);
                    String value_child = field_textview_child.getText().toString().trim();

                    if (scanFieldSettings.getMandatory() && value_child.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        return;
                    }

                    if (!validateDate(scanFieldSettings, value_child)) {
                        return;
                    }

                    searchItem.setFieldValue(value_child);
                    Log.d(Helper.TAG, "FieldValue : " + searchItem.getFieldValue());
                    searchItemList.add(searchItem);
                    break;
                case "Boolean":
                    CheckBox field_checkbox = view.findViewById(R.id.field_value);
                    // Checkboxes always send "TRUE" or "FALSE", so they also always count as a
                    // filled parameter.
                    searchItem.setFieldValue(field_checkbox.isChecked() ? "TRUE" : "FALSE");
                    searchItemList.add(searchItem);
                    break;
                default:
                    TextView field_textview_default = view.findViewById(R.id.field_value);
                    searchItem.setFieldValue(field_textview_default.getText().toString());
                    searchItemList.add(searchItem);
                    break;
            }
        }

        // The dialog is shown only after validation, so an aborted search never leaves it open;
        // each exit below dismisses it.
        progressDialog.show();

        // Builds "&name=value" pairs for non-empty values, URL-encoding each value as UTF-8 while
        // names go in unencoded. For ItemCode "A B" and Lot "", the result is "&ItemCode=A+B",
        // because URLEncoder turns a space into "+".
        StringBuilder SearchParam = new StringBuilder();
        for (SearchItem searchItem : searchItemList) {
            if (searchItem.getFieldValue().isEmpty()) {
                continue;
            }
            try {
                String fieldName = searchItem.getFieldName();
                String fieldValue = URLEncoder.encode(searchItem.getFieldValue(), "utf-8");
                SearchParam.append("&").append(fieldName).append("=").append(fieldValue);
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        Log.d(Helper.TAG, "Search Parameters : " + SearchParam.toString());
        // When every value is empty, the user is asked to enter at least one parameter and nothing
        // is sent.
        if (SearchParam.toString().isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.please_enter_at_least_one_parameter));
            progressDialog.dismiss();
            return;
        } else {
            // API Call
            String Url = BaseURL + Helper.InventoryQuery + ScanningConfiguration_id + SearchParam.toString();
            Log.d(Helper.TAG, "InventoryQuery URL: " + Url);
            // The query string already starts with "&" and is appended directly after the
            // configuration id, which follows BaseURL and Helper.InventoryQuery.
            StringRequest stringRequest = new StringRequest(Request.Method.GET, Url,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(final String response) {
                            Log.d(Helper.TAG, "InventoryQueryResponse: " + response);
                            progressDialog.dismiss();
                            try {
                                // The body must be a JSON array; anything else reaches the
                                // JSONException handler, which shows the API error alert with the
                                // progress dialog already dismissed.
                                JSONArray jsonArray = new JSONArray(response);
                                if (jsonArray.length() > 0) {
                                    Intent intent = new Intent(context, IQSearchResultScreen.class);
                                    intent.putExtra("title", "Inventory Query");
                                    intent.putExtra("ScanningConfiguration_id", ScanningConfiguration_id);
                                    // The raw response travels through the static
                                    // Helper.InventoryQueryResponse rather than the intent, so it
                                    // is set before the result screen starts; only the title and
                                    // configuration id go as extras.
                                    Helper.InventoryQueryResponse = response;
                                    startActivityForResult(intent, 0);
                                } else {
                                    // An empty array shows the no-result alert and keeps the user
                                    // on the form.
                                    AppAlerts.AlertMessage(context, getResources().getString(R.string.not_result_found));
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                                AppAlerts.ShowAlertOnAPIError(context, AppMethods.GetErrorMessage(context, new ParseError(e)));
                            }
                        }
                    }, new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    // Starts from AppMethods.GetErrorMessage; for a ServerError that has a body,
                    // the body is parsed as JSON and its "Message" value replaces that text. A
                    // body that is not JSON leaves the first message in place.
                    String errorMsg = AppMethods.GetErrorMessage(context, error);
                    int statusCode = 0;
                    // The status code of a ClientError is kept only for the log line below.
                    if (error instanceof ClientError) {
                        statusCode = error.networkResponse.statusCode;
                    }
                    if (error instanceof ServerError && error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            //Try And Covert Byte Response into simple JSON String
                            try {
                                String jsonError = new String(error.networkResponse.data);
                                Log.d(Helper.TAG, "InventoryQuery jsonError: " + jsonError);
                                JSONObject jsonObject = new JSONObject(jsonError);
                                errorMsg = jsonObject.getString("Message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    Log.d(Helper.TAG, "InventoryQuery Error: " + errorMsg);
                    Log.d(Helper.TAG, "InventoryQuery statusCode: " + statusCode);
                    AppAlerts.ShowAlertOnAPIError(context, errorMsg);
                    progressDialog.dismiss();
                }
            }) {
                @Override
                public Map<String, String> getHeaders() {
                    // Each request sends Authorization as the token type, a space, then the token,
                    // so stored values "Bearer" and "xyz" give "Bearer xyz".
                    Map<String, String> map = new HashMap<>();
                    String AccessToken = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                    map.put(Helper.Authorization, AccessToken);
                    return map;
                }
            };
            // Timeout 90,000 ms, zero retries and backoff multiplier 1.0: a slow server gets one
            // attempt of up to 90 seconds.
            stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, 1.0f));
            // The request goes to the app's shared queue under the tag "InventoryQuery".
            App.getInstance().addToRequestQueue(stringRequest, "InventoryQuery");
        }
    }

    /**
     * Moves focus to the first text-type row at or after index i whose trimmed text is empty;
     * earlier rows are skipped. Row i itself is included, but after a scan it is filled, so focus
     * normally lands on a later row; if none is empty, focus stays where it is.
     */
    private void setFocus(int i) {
        Log.d(Helper.TAG,"SetFocus");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int ssettings_index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(ssettings_index);
            if(ssettings_index < i){
                continue;
            }
            String ControlType = scanFieldSettings.getControlType();
            switch (ControlType) {
                case "Number":
                case "CUSTOMGROUP":
                case "Text":
                    EditText editText = view.findViewById(R.id.field_value);
                    if(editText.getText().toString().trim().isEmpty()){
                        editText.requestFocus();
                        Log.d(Helper.TAG,"Focus set to  : " + scanFieldSettings.getFieldName());
                        return;
                    }
                    break;
            }
        }
    }

    /**
     * Shows a blocking dialog with only an OK button, which back and outside touches cannot
     * dismiss; OK closes the dialog and finishes the screen, since there is no form to show.
     */
    public void noScanningConfigurationMessage() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView title_textView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel_button = alertDialog.findViewById(R.id.text_cancel);
        TextView ok_button = alertDialog.findViewById(R.id.text_ok);
        cancel_button.setVisibility(View.GONE);
        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_not_available));
        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Posts the focus request to run 100 ms later on the main thread instead of calling it at
     * once.
     */
    public void requestFocus(final EditText editText) {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 100);
    }

    /**
     * Applies only to mandatory fields with a non-empty format. The value must be exactly as long
     * as the format and then pass AppMethods.isDate for it; with an eight-character format, a
     * seven-character value fails the length check before isDate runs. Either failure shows an
     * invalid-format alert naming the field and returns false; in every other case the method
     * returns true.
     */
    public boolean validateDate(ScanFieldSettings ScanFieldSettings, String FieldValue) {
        if (!AppMethods.checkNull(ScanFieldSettings.getFormat()).isEmpty() && ScanFieldSettings.getMandatory()) {
            String Format = ScanFieldSettings.getFormat();
            if (Format.length() != FieldValue.length()) {
                AppAlerts.ShowErrorInvalidFormat(context, ScanFieldSettings.getFieldName(), Format);
                return false;
            }
            if (!AppMethods.isDate(FieldValue, Format)) {
                AppAlerts.ShowErrorInvalidFormat(context, ScanFieldSettings.getFieldName(), Format);
                return false;
            }
        }
        return true;
    }

    /**
     * Clears the focused text-type row and shows a toast with its label; an already empty row gets
     * an "already empty" toast instead. i advances on every row, non-text ones included, to stay
     * aligned with views; if no text row has focus, nothing happens.
     */
    private void clearSelectedField() {
        int i = 0;
        for (View v : views) {
            String ControlType = scanFieldSettingsList.get(i).getControlType();
            String alert_msg = getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(i).getFieldLabel();
            switch (ControlType) {
                case "Number":
                case "CUSTOMGROUP":
                case "Text":
                    EditText editText = v.findViewById(R.id.field_value);
                    String value_editText = editText.getText().toString();
                    if (editText.hasFocus()) {
                        if (value_editText.isEmpty()) {
                            String AlreadyEmpty = scanFieldSettingsList.get(i).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                            Toast.makeText(context, AlreadyEmpty, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        editText.setText("");
                        Toast.makeText(context, alert_msg, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    break;
            }
            i++;
        }
    }
}
