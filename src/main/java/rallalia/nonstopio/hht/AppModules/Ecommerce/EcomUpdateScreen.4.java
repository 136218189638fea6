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

public class EcomUpdateScreen extends AppCompatActivity {

    Context context;
    ScanningMethods scanningMethods;
    ExecutionHeader executionHeader;
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    //region SetActivity
    //Run the product code check for the product code field of every category.
    private void setQuantityUOMForProduct() {

        // Assumes views was filled by addView in the same order as scanFieldSettingsList, one view
        // per setting; views.get(index) throws if views is shorter.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            String controlType = scanFieldSettings.getControlType();
            // A null control type throws here, since a switch on a String calls hashCode on it;
            // other control types are skipped without any check.
            switch (controlType) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    EditText editText = view.findViewById(R.id.field_value);
                    TextView textView = view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    // Only the four grid categories are checked; any other category, or a field
                    // that is not PRODUCTCODE, is left alone.
                    switch (fieldCategory) {
                        case "Fixed Header":
                        case "Header":
                        case "Detail":
                        case "Optional Detail":
                            String fieldName = scanFieldSettings.getFieldName().toUpperCase();
                            // The field name is upper-cased first, so "ProductCode" and
                            // "productcode" both match.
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

        // All three grids are looked up on every call; findViewById returns null if the current
        // layout lacks one, and adding to it then throws.
        GridLayout fixedHeaderscanGrid = (GridLayout) findViewById(R.id.fixed_header_scan_grid);
        GridLayout scanGrid = (GridLayout) findViewById(R.id.details_scan_grid);
        GridLayout optionalscanGrid = (GridLayout) findViewById(R.id.optional_scan_grid);

        // "Header" and "Detail" share the details grid, so their order there is simply the order
        // of the calls.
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
        // The view is added to views even when the key matches no grid, so the index pairing with
        // scanFieldSettingsList is kept; such a view is only tracked and never shown.
        views.add(view);

    }
    //endregion

    //region PerformClick

    //Validate the data that has been entered in each field.
    public void validateScannedData() {

        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            String controlType = scanFieldSettings.getControlType();

            switch (controlType) {
                case "List":
                    ExpandableHeightListView expandableHeightListView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listControlAdapter = (ListControlAdapter) expandableHeightListView.getAdapter();
                    ArrayList<String> arr = listControlAdapter.getList();

                    // A mandatory List field needs at least one entry in its adapter list; focus
                    // goes to that row's field_value EditText.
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
                // CUSTOMCHILD values are shown in a TextView, so no focus is requested on failure.
                case "CUSTOMCHILD":
                    TextView textView = view.findViewById(R.id.field_value);
                    String scannedFieldvalue = textView.getText().toString().trim();
                    if (scanFieldSettings.getMandatory()) {
                        if (scannedFieldvalue.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                    // Quantity must parse as a non-zero int. Input such as "", "1.5" or a value
                    // past the int range throws and gives the same invalid-input alert as "0"; a
                    // negative value such as "-3" passes this check.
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

        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            String controlType = scanFieldSettings.getControlType();
            switch (controlType) {
                case "Number":
                    EditText editText = view.findViewById(R.id.field_value);
                    String scannedFieldvaluenumber = editText.getText().toString().trim();

                    // An empty Number field skips the numeric check; whether empty is allowed was
                    // already settled by the mandatory check in the first pass.
                    if (!scannedFieldvaluenumber.isEmpty()) {
                        if (!AppMethods.isNumberAndZero(editText, scanFieldSettings.getMandatory(), context)) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }

                    // The task check runs before the date check here, while Text and CUSTOMCHILD
                    // check the date first, so for Number fields a task error is reported ahead of
                    // a date error.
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

        // Reached only when every field passed both loops.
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
            TextView hint = view.findViewById(R.id.field_hint);
            String hintValue = "";
            if (hint != null)
                hintValue = AppMethods.checkNull(hint.getText().toString());

            boolean proceed = false;
            String fieldNametoUpperCase = scanFieldSettings.getFieldName().toUpperCase();

            if (fieldNametoUpperCase.equals("QUANTITY") ||
                    fieldNametoUpperCase.equals("DESCRIPTION") ||
                    fieldNametoUpperCase.equals("HIDDEN"))
                proceed = true;

            if (!proceed) {
                // A null or unlisted activity function falls through with proceed still false, so
                // the hint check is applied to the field.
                switch (executionHeader.getActFunc().toUpperCase()) {
                    // Each inner break leaves only the switch, not the loop; the inner and outer
                    // breaks have the same effect.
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

                            // For REPLENISHMENT, TOLOCATION must match the hint even when
                            // overriding is allowed, and the alert names both the entered value
                            // and the suggested location.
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
                                // For all other fields a mismatch is an error only when overriding
                                // the suggestion is not allowed. The match ignores case, so with
                                // hint "A-01" an entry of "a-01" passes.
                                if (!executionHeader.getAllowOverrideSuggestPick()) {
                                    if (!hintValue.equalsIgnoreCase(fieldValue)) {
                                        AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                        scanningMethods.requestFocus(editText);
                                        return;
                                    }

                                }
                            }

                            break;

                        case "CUSTOMCHILD":
                            TextView textView;

                            textView = view.findViewById(R.id.field_value);
                            fieldValue = textView.getText().toString().trim();
                            Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + fieldValue);


                            // This is the same rule as the EditText branch above, but it does not
                            // request focus because the value sits in a TextView.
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

        validateScannedData();

    }


    /**
     * Picks the final step by the upper-cased activity function. RECEIVING, PACKAGING and CYCLE
     * COUNT run their own checks instead of saving here, and every other value, listed or not,
     * saves directly.
     */
    private void validationPerActivity() {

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
            // default shares this branch, so any activity function without its own case saves the
            // data without an extra check.
            default:
                saveScannedData();
                break;


        }
    }

//endregion

}
