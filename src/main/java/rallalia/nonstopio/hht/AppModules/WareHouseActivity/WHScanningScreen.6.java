/*
 * Drives the warehouse scanning screen, where one input view is built for each scan field setting
 * and the scanned values are checked before they are saved. addView places each view in a grid and
 * appends it to views, so views and scanFieldSettingsList must stay aligned by index.
 * directedValidation compares values with the suggested hints and then calls validateScannedData.
 * That method checks mandatory fields, formats, master data, dates and damage, then hands off to
 * an activity-specific step or to saveScannedData. skipDirected marks the current directed
 * execution item as skipped and resets the fields for the next one.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {

    //Context
    Context context;

    //Models
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Supplies the activity function (ActFunc), which selects the directed-field exclusions and
     * the post-validation step, and the AllowOverrideSuggestPick flag that turns off hint
     * matching.
     */
    ExecutionHeader executionHeader;

    //Helpers
    ScanningMethods scanningMethods;
    AppDatabase appDatabase;

    /**
     * Filled only by addView, in call order, so addView must be called once per setting and in the
     * same order as scanFieldSettingsList.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Id of the execution item currently being directed; skipDirected looks it up and shows an
     * alert when it is null or no row matches.
     */
    String directExecutionItemId;

    /**
     * Carries soft-alert state between runs of validateScannedData: when it is true after a failed
     * Text check, that field is recorded and skipped once on the next run.
     */
    boolean softAlert = false;
    /**
     * Field name to skip on the next validation pass; it is compared case-insensitively and
     * cleared back to an empty string once it has been used.
     */
    String softAlertFiledToIngnore = "";

    //Add a field view to the grid of its category
    public void addView(String fieldCategory, View addView) {
        // The three grids are looked up again on every call; a field category decides which grid
        // receives the view.
        GridLayout fixedHeaderScanGrid = findViewById(R.id.fixed_header_scan_grid);
        GridLayout detailsScanGrid = findViewById(R.id.details_scan_grid);
        GridLayout detailOptionalScanGrid = findViewById(R.id.optional_scan_grid);

        switch (fieldCategory) {
            case "Fixed Header":
                fixedHeaderScanGrid.addView(addView);
                break;
            case "Header":
            // Header and Detail fields share the details grid, so their order there follows the
            // order of the calls.
            case "Detail":
                detailsScanGrid.addView(addView);
                break;
            case "Optional Detail":
                detailOptionalScanGrid.addView(addView);
                break;
            // An unknown category places the view in no grid, but it still falls through to the
            // append below, so the index alignment with the settings list is kept.
            default:
        }
        views.add(addView);
    }

    //Validate the detail scanned
    public void validateScannedData() {
        //Check for mandatory fields
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // Position comes from indexOf, which returns the first entry equal to this setting;
            // that index selects the matching view.
            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(position);
            switch (scanFieldSettings.getControlType()) {
                case "Text":
                case "Number":
                // Mandatory check for editable fields: a value that is empty after trimming fails,
                // shows the field label in the alert, moves focus to the field and stops
                // validation.
                case "CUSTOMGROUP": {
                    EditText field_value = view.findViewById(R.id.field_value);
                    String value = field_value.getText().toString().trim();
                    if (scanFieldSettings.getMandatory() && value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        scanningMethods.requestFocus(field_value);
                        return;
                    }
                    break;
                }
                case "List": {
                    ExpandableHeightListView subListContainer = view.findViewById(R.id.expandable_listview);
                    // For a List control the entries live in the ListControlAdapter, not in the
                    // edit text, so a mandatory list with zero entries fails even when text has
                    // been typed but not added.
                    ArrayList<String> list = ((ListControlAdapter) subListContainer.getAdapter()).getList();
                    if (scanFieldSettings.getMandatory()) {
                        // The edit text is fetched here only so that focus can be moved to it when
                        // the list is empty.
                        EditText field_value = view.findViewById(R.id.field_value);
                        if (list.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(field_value);
                            return;
                        }
                    }
                    break;
                }
                case "CUSTOMCHILD": {
                    // CUSTOMCHILD values are read from a plain TextView, so a failure here shows
                    // an alert without moving focus.
                    TextView field_value = view.findViewById(R.id.field_value);
                    String value = field_value.getText().toString().trim();
                    if (scanFieldSettings.getMandatory() && value.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        return;
                    }
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("Quantity")) {
                        // Any value that fails to parse leaves v at 0, so "abc", "0" and an empty
                        // non-mandatory Quantity are all rejected, while "5" or "-3" pass.
                        int v = 0;
                        try {
                            v = Integer.parseInt(value);
                        } catch (Exception e) {
                        }
                        if (v == 0) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                            return;
                        }
                    }
                }
            }
        }
        // Reached only when every field passed the mandatory pass; the format and master-data pass
        // below starts from the first field again.
        Log.i(Helper.TAG, "Validation ScannedItem");
        //Check if fields are properly filled
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = this.views.get(position);

            switch (scanFieldSettings.getControlType()) {
                case "Text": {
                    //Skip the field already confirmed after a soft alert
                    if (softAlert && softAlertFiledToIngnore.equalsIgnoreCase(scanFieldSettings.getFieldName())) {
                        softAlert = false;
                        softAlertFiledToIngnore = "";
                        continue;
                    }
                    EditText editText = view.findViewById(R.id.field_value);
                    String value = editText.getText().toString().trim();
                    //Check for valid date field
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, value)) {
                        scanningMethods.requestFocus(editText);
                        return;
                    }
                    //Check for valid master data
                    if (checkIfNotValidTask(scanFieldSettings, editText, null, true)) {
                        // softAlert is read after checkIfNotValidTask returns; when it is set,
                        // this field's name is stored so the next run of validateScannedData skips
                        // it.
                        if (softAlert)
                            softAlertFiledToIngnore = scanFieldSettings.getFieldName();
                        return;
                    }
                    break;
                }
                case "Number": {
                    EditText field_value1 = view.findViewById(R.id.field_value);
                    String value = field_value1.getText().toString().trim();
                    //Check for valid number
                    if (!value.isEmpty()) {
                        if (!AppMethods.isNumberAndZero(field_value1, scanFieldSettings.getMandatory(), context)) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                    //Check for valid master data
                    if (checkIfNotValidTask(scanFieldSettings, field_value1, null, true)) {
                        return;
                    }
                    // For Number fields the date-format check runs after the master-data check,
                    // the reverse of the Text order, so a value that fails both reports the
                    // master-data error first.
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, value)) {
                        scanningMethods.requestFocus(field_value1);
                        return;
                    }
                    break;
                }
                case "CUSTOMCHILD": {
                    TextView txtField = view.findViewById(R.id.field_value);
                    String value = txtField.getText().toString().trim();
                    //Check for valid date field
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, value)) {
                        return;
                    }
                    //Check for valid master data
                    if (checkIfNotValidTask(scanFieldSettings, null, txtField, false)) {
                        return;
                    }
                    break;
                }
            }
        }
        //Fails if Mfg date is not before Exp Date
        if (!validateDate()) {
            AppAlerts.AlertMessage(context, context.getResources().getString(R.string.mfg_date_should_not_greater_than_exp_date));
            return;
        }
        // Damage validation comes before the activity-specific step; when it fails,
        // validationPerActivity is not called.
        if (isDamageValidationPassed())
            validationPerActivity();
    }

    //This method checks the mfg and exp date validation
    public boolean validateDate() {
        // Empty defaults mean a missing MfgDate or ExpDate field leaves the comparison below
        // unperformed, and the method returns true.
        String mfgDate = "";
        String expDate = "";
        String mfgFormat = "";
        String expFormat = "";
        // Only Text and CUSTOMCHILD fields are searched, with names matched case-insensitively; if
        // several fields share a name, the last one read wins.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = this.views.get(position);
            EditText editText;
            switch (scanFieldSettings.getControlType()) {
                case "Text": {
                    editText = view.findViewById(R.id.field_value);
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = editText.getText().toString().trim();
                        expFormat = scanFieldSettings.getFormat();
                    }
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = editText.getText().toString().trim();
                        mfgFormat = scanFieldSettings.getFormat();
                    }
                    break;
                }
                case "CUSTOMCHILD": {
                    TextView txtField = view.findViewById(R.id.field_value);
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = txtField.getText().toString().trim();
                        expFormat = scanFieldSettings.getFormat();
                    }
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = txtField.getText().toString().trim();
                        mfgFormat = scanFieldSettings.getFormat();
                    }
                    break;
                }
            }
        }
        // Both dates must be present; with only one filled in, validation passes.
        if (!mfgDate.isEmpty() && !expDate.isEmpty()) {
            Date mfgD = null;
            Date expD = null;
            // Each value is parsed with its own field's format; a value that does not match stays
            // null and the comparison is skipped.
            if (AppMethods.isDate(mfgDate, mfgFormat))
                mfgD = AppMethods.getDate(mfgDate, mfgFormat);
            if (AppMethods.isDate(expDate, expFormat))
                expD = AppMethods.getDate(expDate, expFormat);

            // Equal dates fail as well: when MfgDate and ExpDate parse to the same day, equals is
            // true and the method returns false.
            if (mfgD != null && expD != null && (mfgD.after(expD) || mfgD.equals(expD)))
                return false;
        }
        return true;
    }

    //Validate directed functionality
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int position = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = this.views.get(position);

            // A view with no hint view, or an empty hint, is treated as not directed for that
            // field.
            TextView field_hint = view.findViewById(R.id.field_hint);
            String fieldHint = "";

            if (field_hint != null) {
                fieldHint = AppMethods.checkNull(field_hint.getText().toString());
            }

            // Quantity, description and hidden fields are not directed
            if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")
                    || scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")
                    || scanFieldSettings.getFieldName().toUpperCase().equals("HIDDEN")) {
                continue;
            }

            // Skip the fields that are not directed for the current activity
            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION") || scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PICKING":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("FROMLOCATION")) {
                        continue;
                    }
                    break;
                case "PACKAGING":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID") || scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "CYCLE COUNT":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PUTAWAY":
                case "PUTAWAY MOVEMENT":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "PICKING MOVEMENT":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")
                            || scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")
                            || scanFieldSettings.getFieldName().toUpperCase().equals("FROMLOCATION")) {
                        continue;
                    }
                    break;
                case "DISPATCH":
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("VEHICLENUMBER")
                            || scanFieldSettings.getFieldName().toUpperCase().equals("TOLOCATION")) {
                        continue;
                    }
                    break;
            }

            // Only fields that carry a suggested hint value are compared.
            if (!fieldHint.isEmpty()) {

                Log.e(Helper.TAG, "directedValidation------hintValue--------->" + fieldHint);


                EditText editText;
                TextView textView;
                switch (scanFieldSettings.getControlType()) {
                    case "Text":
                    case "Number":
                    case "CUSTOMGROUP": {
                        editText = view.findViewById(R.id.field_value);
                        String value = editText.getText().toString().trim();

                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + value);
                        // When overriding suggestions is allowed, no mismatch is reported.
                        // Otherwise the match ignores case, so a hint "A1" accepts "a1", but "A2"
                        // fails.
                        if (!executionHeader.getAllowOverrideSuggestPick() && !fieldHint.equalsIgnoreCase(value)) {
                            AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                        break;
                    }
                    case "CUSTOMCHILD": {
                        textView = view.findViewById(R.id.field_value);
                        String value = textView.getText().toString().trim();

                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + value);
                        if (!executionHeader.getAllowOverrideSuggestPick() && !fieldHint.equalsIgnoreCase(value)) {
                            AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                }
            }
        }
        // Every directed field matched or was excluded, so the full validation chain now runs.
        validateScannedData();
    }


    //Validation as per activity and calling the next method
    private void validationPerActivity() {
        // Dispatch and both picking flows go through the offline serial-number check; packaging
        // validates the target package id first.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "DISPATCH":
            case "PICKING":
            case "PICKING MOVEMENT":
                serialNoValidationOffline();
                break;
            case "PACKAGING":
                toPackageIdValidation();
                break;
            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;
            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;
            // Any other activity function has no extra step and saves directly.
            default:
                saveScannedData();
        }
    }

    //Skip the current directed item
    public void skipDirected() {
        ExecutionItems executionItems = null;
        // With no directed id the lookup is skipped, and the not-found alert below is shown.
        if (directExecutionItemId != null) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(directExecutionItemId);
        }

        if (executionItems != null) {
            // The skip flag is written to the database before the fields are cleared, so the saved
            // item keeps its skipped state.
            executionItems.setSkip(true);
            appDatabase.executionItemsDao().update(executionItems);
            clearFieldsForNext();
            // isDirected(true) runs only after the fields have been cleared.
            isDirected(true);
            showSnackBar("Skipped");
        }else{
            // Reached when the id is null or no row matches it; nothing is changed.
            String string = getResources().getString(R.string.execution_item_not_found);
            AppAlerts.AlertMessage(context,string);
        }
    }
}
