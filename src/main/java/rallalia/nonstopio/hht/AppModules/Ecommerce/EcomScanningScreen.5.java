/*
 * Validates the data entered in a scanning screen's input fields before that data is passed on.
 * addView places each field view into one of three grids and also appends it to views. The views
 * list must stay index-aligned with scanFieldSettingsList, because every check finds a setting's
 * view by that setting's position. directedValidation compares scanned values with the suggested
 * hints and then calls validateScannedData. validateScannedData runs a mandatory-field pass and a
 * format and task pass, then calls validationPerActivity, which branches on the activity function.
 * Any failing check shows an alert and returns, so later steps run only when all earlier ones
 * pass.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Besides validating, the screen acts as the CallBackClickListener for SerialNoDialogFragment; the
 * fields below are shared by every validation step.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    Context context;
    ScanningMethods scanningMethods;

    ExecutionHeader executionHeader;

    /**
     * directedValidation sets this to true when a PICKING FROMLOCATION scan differs from its hint;
     * none of the methods here set it back to false.
     */
    Boolean isLocOverride = false;
    /**
     * softAlert and softAlertFiledToIngnore let a failing Text field check stop the user once and
     * be passed over on the next attempt. The field name is stored when the check fails while
     * softAlert is true, and both are cleared when that field is skipped.
     */
    boolean softAlert = false;
    String softAlertFiledToIngnore = "";

    /**
     * Holds views in the order addView received them, so the view at position i belongs to the
     * setting at position i of scanFieldSettingsList.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * The three grids are looked up again on every call. fieldCategory must match one of the case
     * labels exactly, including case and spacing.
     */
    public void addView(String fieldCategory,View view){
        GridLayout fixedHeaderGridLayout = (GridLayout)findViewById(R.id.fixed_header_scan_grid);
        GridLayout detailsGridLayout = (GridLayout)findViewById(R.id.details_scan_grid);
        GridLayout optionalGridLayout = (GridLayout) findViewById(R.id.optional_scan_grid);
        switch (fieldCategory){
            // "Header" fields go into the details grid, next to "Detail" fields, not into the
            // fixed header grid.
            case "Header" :
                detailsGridLayout.addView(view);
                break;
            case"Fixed Header":
                fixedHeaderGridLayout.addView(view);
                break;
            case "Detail":
                detailsGridLayout.addView(view);
                break;
            case "Optional Detail":
                optionalGridLayout.addView(view);
                break;
        }
        // The view is appended even when fieldCategory matches no case and it is added to no grid.
        // This keeps the list positions aligned with the settings list.
        views.add(view);
    }

    /**
     * Stops at the first failing field, in settings order, after showing an alert. Only when both
     * passes succeed does control reach validationPerActivity.
     */
    public void validateScannedData() {
        //checkifemptyfield
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // The position in the settings list selects the matching view, which relies on views
            // having been filled in the same order.
            int listIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(listIndex);
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    EditText et = view.findViewById(R.id.field_value);
                    String text = et.getText().toString().trim();
                    // Trimming means a value made only of spaces counts as empty, so a mandatory
                    // field holding just blanks is rejected.
                    if (scanFieldSettings.getMandatory() && text.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        scanningMethods.requestFocus(et);
                        return;
                    }
                    break;
                // CUSTOMCHILD values are shown in a TextView, so a failure here shows the alert
                // without moving focus.
                case "CUSTOMCHILD":
                    TextView tv = view.findViewById(R.id.field_value);
                    String Str = tv.getText().toString().trim();

                    if ((scanFieldSettings.getMandatory()) && Str.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        return;
                    }
                        // Quantity is checked even when it is not mandatory. For example, "5"
                        // passes, "0" fails the zero test, and "abc", "" or a value too large for
                        // an int throws while parsing.
                        if (scanFieldSettings.getFieldName().equalsIgnoreCase("Quantity")){
                            try
                            {
                                if ((Integer.parseInt(Str)) == 0)
                                {
                                    AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                                    return;
                                }
                            }
                            catch (Exception e) {
                                // A NumberFormatException from parseInt lands here and is reported
                                // as invalid input, just like a zero value.
                                AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                                return;
                            }
                        }

                    break;
                // List fields are checked by the number of entries in their adapter. A mandatory
                // list with no entries fails, and focus goes to the field's entry box.
                case "List":
                    ExpandableHeightListView expandableHeightListView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listAdapter = (ListControlAdapter) expandableHeightListView.getAdapter();
                    ArrayList<String> SnoList = listAdapter.getList();

                    if (scanFieldSettings.getMandatory()) {
                        EditText source = view.findViewById(R.id.field_value);
                        if (SnoList.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(source);
                            return;
                        }
                    }
                    break;
            }
        }

        // Second pass: mandatory emptiness has already been ruled out, so these checks cover
        // format, date and task rules for each control type.
        Log.i(Helper.TAG, "Validation ScannedItem");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int listIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(listIndex);
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                    EditText et = view.findViewById(R.id.field_value);
                    String text = et.getText().toString().trim();
                    // An empty, non-mandatory Number field skips the numeric check but still goes
                    // through the task and date checks below.
                    if (!text.isEmpty()) {
                        if (!AppMethods.isNumberAndZero(et, scanFieldSettings.getMandatory(), context)) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                    // A true result means the field failed, so validation stops here without
                    // reaching validationPerActivity.
                    if (checkIfNotValidTask(scanFieldSettings, et, null, true))
                        return;
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, text)) {
                        scanningMethods.requestFocus(et);
                        return;
                    }
                    break;
                case "Text":
                    // Trace: field "X" fails its task check while softAlert is true, so "X" is
                    // stored and the method returns. On the next call the condition is false for
                    // "X", so its checks are skipped, both flags are reset, and the loop continues
                    // to the remaining fields.
                    if (!(softAlert && softAlertFiledToIngnore.equalsIgnoreCase(scanFieldSettings.getFieldName()))) {
                        et = view.findViewById(R.id.field_value);
                        text = et.getText().toString().trim();
                        if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, text)) {
                            scanningMethods.requestFocus(et);
                            return;
                        }
                        // The date check runs before the task check here, which is the reverse of
                        // the Number order, so a bad date is reported first.
                        if (checkIfNotValidTask(scanFieldSettings, et, null, true)) {
                            if (softAlert)
                                softAlertFiledToIngnore = scanFieldSettings.getFieldName();
                            return;
                        }
                    }
                    else {
                        // the soft alert for this field was already shown once, so skip it this time
                        softAlert = false;
                        softAlertFiledToIngnore = "";
                    }

                    break;
                // CUSTOMCHILD passes its TextView as the third argument, with null for the
                // EditText and false as the last flag, unlike the Number and Text cases.
                case "CUSTOMCHILD":
                    TextView resultField = view.findViewById(R.id.field_value);
                    String str = resultField.getText().toString().trim();
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, str)) {
                        return;
                    }
                    if(checkIfNotValidTask(scanFieldSettings, null,resultField,false))
                        return;

                    break;
            }
        }

        // This is reached only when every field has passed both loops.
        validationPerActivity();
    }

    /**
     * Checks scanned values against the suggested values shown in each field's hint view, then
     * hands over to validateScannedData. A mismatch either sets isLocOverride, shows an alert and
     * stops, or is allowed, depending on the activity and on getAllowOverrideSuggestPick.
     */
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldHint = "";

            int listIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(listIndex);
            TextView tvSuggested = view.findViewById(R.id.field_hint);

            // If a field has no hint view, or its hint is empty, the hint stays empty and the
            // comparison block below is skipped for that field.
            if (tvSuggested != null) {
                fieldHint = tvSuggested.getText().toString();
                fieldHint = AppMethods.checkNull(fieldHint);
            }

            // Field names are upper-cased so they match the constants whatever their stored case;
            // for example, "toLocation" becomes "TOLOCATION".
            String functionField = scanFieldSettings.getFieldName().toUpperCase();

            if (functionField.equals("QUANTITY")) {
                continue;
            }
            if (functionField.equals("DESCRIPTION")) {
                continue;
            }
            if (functionField.equals("HIDDEN")) {
                continue;
            }

            // Each activity excludes its own set of fields from the hint comparison. Activities
            // not listed here exclude only the three fields above.
            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    break;
                case "PICKING MOVEMENT":
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    if (functionField.equals("FROMLOCATION"))
                        continue;
                    break;
                case "PUTAWAY MOVEMENT":
                case "PUTAWAY":
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    break;
                case "CYCLE COUNT":
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    break;
                case "PACKAGING":
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    break;
                case "DISPATCH":
                    if (functionField.equals("VEHICLENUMBER"))
                        continue;
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    break;
            }

            // The comparisons below ignore case, so a hint of "a01" matches a scan of "A01".
            if (!fieldHint.isEmpty()) {
                Log.e(Helper.TAG, "directedValidation------hintValue--------->" + fieldHint);
                String scannedFieldVal;
                switch (scanFieldSettings.getControlType()) {
                    case "Number":
                    case "Text":
                    case "CUSTOMGROUP":
                        EditText et = view.findViewById(R.id.field_value);
                        scannedFieldVal = et.getText().toString().trim();
                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + scannedFieldVal);
                        // In PICKING, a FROMLOCATION that differs from the hint is accepted as an
                        // override: the flag is set and the stricter check below is skipped for
                        // this field. "PICKING MOVEMENT" does not match this test.
                        if (executionHeader.getActFunc().equalsIgnoreCase("PICKING"))
                            if (functionField.equals("FROMLOCATION"))
                            {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    isLocOverride = true;
                                    continue;
                                }
                            }
                        // In REPLENISHMENT, a TOLOCATION that differs from the hint is always
                        // rejected, whatever getAllowOverrideSuggestPick returns, and the message
                        // shows both the scanned and the suggested location.
                        if (executionHeader.getActFunc().equalsIgnoreCase("REPLENISHMENT")) {
                            if (functionField.equals("TOLOCATION")) {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    String msg = context.getResources().getString(R.string.to_location) + " "
                                            + scannedFieldVal + " " + context.getResources().getString(R.string.is_wrong)
                                            + ". " + context.getResources().getString(R.string.pls_put_suggested_loc)
                                            + " " + fieldHint;
                                    AppAlerts.AlertMessage(context, msg);
                                    scanningMethods.requestFocus(et);
                                    return;
                                }
                            }
                        }
                        // When overriding is not allowed, any remaining field whose scan differs
                        // from its hint fails, and focus returns to it.
                        if (executionHeader.getAllowOverrideSuggestPick() == false) {
                            if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                scanningMethods.requestFocus(et);
                                return;
                            }
                        }
                        break;
                    // This repeats the rules above for read-only CUSTOMCHILD fields, but shows
                    // alerts without requesting focus.
                    case "CUSTOMCHILD":
                        tvSuggested = view.findViewById(R.id.field_value);
                        scannedFieldVal = tvSuggested.getText().toString().trim();

                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + scannedFieldVal);
                        if (executionHeader.getActFunc().equalsIgnoreCase("PICKING"))
                            if (functionField.equals("FROMLOCATION"))
                            {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    isLocOverride = true;
                                    continue;
                                }
                            }
                        if (executionHeader.getActFunc().equalsIgnoreCase("REPLENISHMENT")) {
                            if (functionField.equals("TOLOCATION")) {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    String msg = context.getResources().getString(R.string.to_location) + " "
                                            + scannedFieldVal + " " + context.getResources().getString(R.string.is_wrong)
                                            + ". " + context.getResources().getString(R.string.pls_put_suggested_loc)
                                            + " " + fieldHint;
                                    AppAlerts.AlertMessage(context, msg);
                                    return;
                                }
                            }
                        }
                        if (executionHeader.getAllowOverrideSuggestPick() == false) {
                            if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                return;
                            }
                        }
                        break;
                }
            }
        }
        // validateScannedData runs only after every field has passed the hint comparison or been
        // skipped.
        validateScannedData();
    }

    /**
     * The activity name is upper-cased, so "Receiving" and "RECEIVING" take the same branch.
     */
    private void validationPerActivity() {

        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;
            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;
            case "PACKAGING":
                toPackageIdValidation();
                break;
            // Activities with no extra check of their own go straight to saving.
            default:
                saveScannedData();
                break;
        }
    }

}
