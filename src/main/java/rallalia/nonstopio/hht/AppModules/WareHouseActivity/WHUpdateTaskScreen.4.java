/*
 * Checks the values a user has entered in a screen of dynamically built scan fields before a
 * warehouse task is saved. Each ScanFieldSettings entry is matched by position to the field view
 * stored by addView, so the two lists must stay parallel. Validation runs in a fixed chain:
 * directedValidation, then validateScannedData, then validateDate, then validationPerActivity,
 * which hands off to a check for the current activity function or to saveScannedData. Serial
 * numbers scanned into a list control are checked separately against offline validation data, the
 * serial number field and the list's own items before they are accepted.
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
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

//This is the screen that loads dynamic controls and works for Warehouse activities
public class WHUpdateTaskScreen extends AppCompatActivity {

    /**
     * Supplies the check-unique-serial-number flag that gates serialNoValidationForList.
     */
    ScanningConfiguration scanningConfiguration;
    Context context;
    AppDatabase appDatabase;

    /**
     * Its activity function string (for example "DISPATCH" or "PICKING") picks the branches in
     * directed, serial and per-activity validation, and its override flag decides whether hint
     * values must be matched.
     */
    ExecutionHeader executionHeader;

    /**
     * Used here for moving focus to a field and for the per-field date format check.
     */
    ScanningMethods scanningMethods;

    /**
     * Position i in this list describes the view at position i in views, so entries must be added
     * in the same order that addView is called.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Filled only by addView, one entry per call, in the order the fields were laid out.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Key used to query offline validation data when looking for serial numbers that were already
     * recorded.
     */
    String Parent_id;


    /**
     * Runs checkProductCode on the product code field so that product-dependent values can be
     * filled in; only Text, Number and CUSTOMGROUP controls in the four known categories are
     * considered.
     */
    private void setQuantityUOMForProduct() {
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            // indexOf returns the first equal entry, and that position is then used to fetch the
            // matching view from views.
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String fieldType = scanFieldSetting.getControlType();
            // Other control types such as List or CUSTOMCHILD fall through the switch and are left
            // untouched.
            switch (fieldType) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView fieldHint = (TextView) view.findViewById(R.id.field_hint);
                    switch (scanFieldSetting.getFieldCategory()) {
                        case "Fixed Header":
                        case "Header":
                        case "Optional Detail":
                        case "Detail":
                            // Upper-casing lets "ProductCode", "productcode" and similar names all
                            // match.
                            String fieldName = scanFieldSetting.getFieldName().toUpperCase();
                            if (fieldName.equals("PRODUCTCODE")) {
                                checkProductCode(scanFieldSetting, editText, null, true);
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Places a field view into one of three grids by its category and records it for later lookup
     * by position.
     */
    public void addView(String fieldCategoryName, View child) {

        GridLayout fixedHeaderGrid = (GridLayout) findViewById(R.id.fixed_header_scan_grid);
        GridLayout detailsGrid = (GridLayout) findViewById(R.id.details_scan_grid);
        GridLayout optionalGrid = (GridLayout) findViewById(R.id.optional_scan_grid);
        // Both "Header" and "Detail" fields go into the details grid; only "Fixed Header" and
        // "Optional Detail" have grids of their own.
        switch (fieldCategoryName) {
            case "Header":
                detailsGrid.addView(child);
                break;
            case "Fixed Header":
                fixedHeaderGrid.addView(child);
                break;
            case "Optional Detail":
                optionalGrid.addView(child);
                break;
            case "Detail":
                detailsGrid.addView(child);
                break;
        }

        // Runs for every category, including unknown ones that reach no grid, so views keeps one
        // entry per field and stays aligned with scanFieldSettingsList.
        views.add(child);
    }

    /**
     * Accepts a batch of scanned serial numbers for a list control only if none of them is a
     * duplicate; the first duplicate found raises an alert, refocuses the list input and ends the
     * method without adding anything.
     */
    public void serialNoValidationForList(ListControlAdapter listControlAdapter, EditText serialNoEdtTextList, List<String> multipleSerialNo) {
        // DISPATCH runs these checks even when the configuration flag is off; for every other
        // activity the flag must be on.
        if (scanningConfiguration.getCheckUniqueSerialNumber() || executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            String productCodeValue = "", serialNoFromFieldValue = "";
            // First collects the current product code and the single serial number field value; if
            // more than one field has either name, the last one in the list wins.
            for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
                int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
                View view = views.get(scanIndex);
                String fieldNameTxt = scanFieldSetting.getFieldName().toUpperCase();
                switch (fieldNameTxt) {
                    case "PRODUCTCODE":
                        // A Text control is read as an EditText and any other control type as a
                        // TextView; in both cases the text is trimmed.
                        if (scanFieldSetting.getControlType().equals("Text")) {
                            EditText productCodeEdtTxt = (EditText) view.findViewById(R.id.field_value);
                            productCodeValue = productCodeEdtTxt.getText().toString().trim();
                        } else {
                            TextView productCodeTxtView = (TextView) view.findViewById(R.id.field_value);
                            productCodeValue = productCodeTxtView.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                            EditText serialNoEdtText = (EditText) view.findViewById(R.id.field_value);
                            serialNoFromFieldValue = serialNoEdtText.getText().toString().trim();
                        } else {
                            TextView serialNoTxtView = (TextView) view.findViewById(R.id.field_value);
                            serialNoFromFieldValue = serialNoTxtView.getText().toString().trim();
                        }
                        break;
                }
            }

            // Every scanned serial number has to pass all checks before the list is accepted
            for (int i = 0; i < multipleSerialNo.size(); i++) {
                String serialNo = multipleSerialNo.get(i);
                // Empty entries are skipped and count as passing, so a batch made only of empty
                // strings goes straight to the acceptance step.
                if (!serialNo.isEmpty()) {
                    String clientId = "";
                    boolean isProductWiseValidation;
                    boolean isOfficeWiseValidation;
                    int sumForSerialNumber = 0;
                    boolean serialNoAlreadyEntered = false;

                    // The two client feature records are looked up again for every serial number
                    // in the batch.
                    ClientFeature reasonCodeByCodeProductWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                    ClientFeature reasonCodeByCodeOfficeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems executionItems = null;
                    // The execution item, and with it the client id, is only looked up when a
                    // product code has been entered.
                    if (!productCodeValue.isEmpty()) {
                        executionItems = checkExecutionItemWithProductCode(productCodeValue);
                    }

                    if (executionItems != null) {
                        clientId = executionItems.getClientId();
                    }


                    // Without a client id, both product-wise and office-wise validation are off,
                    // and the queries below run against all data for Parent_id.
                    if (clientId == null || clientId.isEmpty()) {
                        isProductWiseValidation = false;
                        isOfficeWiseValidation = false;
                    } else {
                        // Product-wise validation is on only when the feature record exists, has
                        // client values, and those values contain this client id.
                        isProductWiseValidation = (reasonCodeByCodeProductWise != null
                                && reasonCodeByCodeProductWise.getClientValues() != null
                                && reasonCodeByCodeProductWise.getClientValues().contains(clientId));
                        isOfficeWiseValidation = reasonCodeByCodeOfficeWise != null && reasonCodeByCodeOfficeWise.getClientValues() != null && reasonCodeByCodeOfficeWise.getClientValues().contains(clientId);
                    }

                    // Product-wise mode counts recorded quantity for this serial under the current
                    // product only; otherwise the count covers every product under Parent_id.
                    if (isProductWiseValidation) {
                        sumForSerialNumber = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCodeValue);
                    } else {
                        sumForSerialNumber = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
                    }

                    // The same product-wise choice limits which validation rows are searched for
                    // the serial in their list-control values.
                    List<ValidationData> validationDataList = new ArrayList<>();
                    if (isProductWiseValidation) {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, productCodeValue);
                    } else {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }

                    for (int v = 0; v < validationDataList.size(); v++) {
                        ValidationData validationData = validationDataList.get(v);
                        // The list-control value holds serial numbers joined by commas. For
                        // example, "A1,B2" matches a scanned "b2" because the comparison ignores
                        // case. The parts are not trimmed, so "A1, B2" yields " B2", which does
                        // not match "B2".
                        String serialNoList = validationData.getLstCtrl();
                        if (serialNoList != null) {
                            String[] serialNoListAsArray = serialNoList.split(",");
                            for (int sNo = 0; sNo < serialNoListAsArray.length; sNo++) {
                                if (serialNo.equalsIgnoreCase(serialNoListAsArray[sNo])) {
                                    serialNoAlreadyEntered = true;
                                    break;
                                }
                            }
                        }
                        // Stops scanning further rows once a match is found, since one hit is
                        // enough.
                        if (serialNoAlreadyEntered) {
                            break;
                        }
                    }

                    // The checks run in a fixed order and only the first failing one is reported:
                    // offline quantity, then earlier scanned data, then the serial number field,
                    // then the current list.
                    if (sumForSerialNumber > 0) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered)
                                + " in offline data");
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else if (serialNoAlreadyEntered) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered_in_scanned_data));
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else if (!serialNoFromFieldValue.isEmpty() &&
                            serialNoFromFieldValue.equalsIgnoreCase(serialNo)) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered_in_serial_number_field));
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else if (listControlAdapter.isUniqueItem(serialNo)) {
                        AppAlerts.AlertMessage(context, "Serial No. "
                                + serialNo + " "
                                + getResources().getString(R.string.is_already_entered_in_list));
                        if (serialNoEdtTextList != null)
                            scanningMethods.requestFocus(serialNoEdtTextList);
                    } else {
                        // Only a serial number that passed all four checks reaches this line, and
                        // the loop moves on to the next one.
                        continue;
                    }
                    // Any alert branch ends the whole method here, so later serials are not
                    // checked and none of the batch is added.
                    return;
                }
            }

            // Reached only when every non-empty serial in the batch has passed.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
                if (listControlAdapter != null) {
                    // In DISPATCH the whole batch is added to the list at once, with no further
                    // server-side check.
                    listControlAdapter.addAllItems(multipleSerialNo);
                } else {
                    // With no adapter there is no list to fill, so mixed-product validation runs
                    // instead.
                    AllowMixProductValidation();
                }
                if (serialNoEdtTextList != null) {
                    // Clears the input and refocuses it so the next scan can start right away.
                    serialNoEdtTextList.setText("");
                    scanningMethods.requestFocus(serialNoEdtTextList);
                }
            } else {
                // Other activities pass the batch, the product code, the input and the adapter to
                // checkUniqueSerialNoAPIForLot, which decides whether the items are added.
                checkUniqueSerialNoAPIForLot(multipleSerialNo, productCodeValue, serialNoEdtTextList, listControlAdapter);
            }
        } else {
            // Reached only outside DISPATCH, when the configuration flag is off; nothing is added.
            AppAlerts.AlertMessage(context, "Check unique serial number flag is off in scanning configuration");
            if (serialNoEdtTextList != null)
                scanningMethods.requestFocus(serialNoEdtTextList);
        }
    }

    //check mandatory fields, input values and dates, then run the activity specific validation
    public void validateScannedData() {
        // The first pass checks only mandatory presence, plus a non-zero integer for a CUSTOMCHILD
        // quantity. The first failure shows an alert and stops everything that follows.
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);

            String fieldType = scanFieldSetting.getControlType();
            switch (fieldType) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    String editTextString = editText.getText().toString().trim();
                    if (scanFieldSetting.getMandatory()) {
                        if (editTextString.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSetting.getFieldLabel());
                            scanningMethods.requestFocus(editText);
                            return;
                        }
                    }
                    break;
                case "List":
                    // For a List control the entered items live in the adapter; a mandatory list
                    // needs at least one item, and focus goes to its input field.
                    ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listControlAdapter = (ListControlAdapter) listView.getAdapter();
                    ArrayList<String> list = listControlAdapter.getList();
                    if (scanFieldSetting.getMandatory()) {
                        EditText mainEditText = (EditText) view.findViewById(R.id.field_value);
                        if (list.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSetting.getFieldLabel());
                            scanningMethods.requestFocus(mainEditText);
                            return;
                        }

                    }
                    break;
                case "CUSTOMCHILD":
                    // CUSTOMCHILD values are shown in a TextView the user cannot type into, so no
                    // focus is requested on failure.
                    TextView child = (TextView) view.findViewById(R.id.field_value);
                    String editTextString2 = child.getText().toString().trim();
                    if (scanFieldSetting.getMandatory()) {
                        if (editTextString2.isEmpty()) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSetting.getFieldLabel());
                            return;
                        }
                    }

                    // The quantity is parsed whether or not the field is mandatory. "5" passes;
                    // "0" fails the zero check; "abc" or an empty value throws during parsing and
                    // is reported as invalid input.
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("Quantity")) {
                        try {
                            int qty = Integer.parseInt(editTextString2);
                            if (qty == 0) {
                                AppAlerts.ShowErrorInvalidInput(context, scanFieldSetting.getFieldName());
                                return;
                            }
                        } catch (Exception e) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSetting.getFieldName());
                            return;
                        }
                    }
                    break;
            }
        }
        // The second pass checks numeric content, the task-specific field checks and the date
        // formats, again stopping at the first failure.
        Log.i(Helper.TAG, "Validation ScannedItem");
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String fieldType = scanFieldSetting.getControlType();
            switch (fieldType) {
                case "Number":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    String editTextString = editText.getText().toString().trim();
                    // An empty Number field skips this numeric check; a non-empty one fails
                    // whenever AppMethods.isNumberAndZero returns false.
                    if (!editTextString.isEmpty() && !AppMethods.isNumberAndZero(editText, scanFieldSetting.getMandatory(), context)) {
                        AppAlerts.ShowErrorInvalidInput(context, scanFieldSetting.getFieldLabel());
                        return;
                    }

                    // For editable fields the EditText is passed with a null TextView and true;
                    // for CUSTOMCHILD below the arguments are reversed and false is passed.
                    if (checkIfNotValidTask(scanFieldSetting, editText, null, true)) {
                        return;
                    }

                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSetting, editTextString)) {
                        scanningMethods.requestFocus(editText);
                        return;
                    }

                    break;
                case "Text":
                    EditText editText1 = (EditText) view.findViewById(R.id.field_value);
                    String editTextString1 = editText1.getText().toString().trim();
                    // Text fields check the date format before the task check, while Number fields
                    // run them the other way round.
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSetting, editTextString1)) {
                        scanningMethods.requestFocus(editText1);
                        return;
                    }

                    if (checkIfNotValidTask(scanFieldSetting, editText1, null, true)) {
                        return;
                    }
                    break;
                case "CUSTOMCHILD":
                    TextView child = (TextView) view.findViewById(R.id.field_value);
                    String childString = child.getText().toString().trim();
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSetting, childString)) {
                        return;
                    }
                    if (checkIfNotValidTask(scanFieldSetting, null, child, false)) {
                        return;
                    }
                    break;

            }
        }

        // The activity-specific step runs only if the manufacturing date is before the expiry
        // date, or if either date is missing or cannot be parsed.
        if (validateDate()) {
            validationPerActivity();
        } else {
            AppAlerts.AlertMessage(context, context.getResources().getString(R.string.mfg_date_should_not_greater_than_exp_date));
        }

    }

    //check if MFG date is greater then EXP date
    public boolean validateDate() {
        // Returns false only when both dates are present, both parse with their field formats, and
        // the manufacturing date is on or after the expiry date.
        String mfgDate = "";
        String expDate = "";
        String mfgDateFormat = "";
        String expDateFormat = "";
        // Only Text and CUSTOMCHILD fields named ExpDate or MfgDate, in any letter case, are read;
        // if a name appears twice, the later field wins.
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String fieldType = scanFieldSetting.getControlType();
            switch (fieldType) {
                case "Text":

                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = editText.getText().toString().trim();
                        expDateFormat = scanFieldSetting.getFormat();
                    }
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = editText.getText().toString().trim();
                        mfgDateFormat = scanFieldSetting.getFormat();
                    }
                    break;
                case "CUSTOMCHILD":
                    TextView child = (TextView) view.findViewById(R.id.field_value);
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("ExpDate")) {
                        expDate = child.getText().toString().trim();
                        expDateFormat = scanFieldSetting.getFormat();
                    }
                    if (scanFieldSetting.getFieldName().equalsIgnoreCase("MfgDate")) {
                        mfgDate = child.getText().toString().trim();
                        mfgDateFormat = scanFieldSetting.getFormat();
                    }
                    break;

            }
        }

        // If either value is empty the dates are not compared and the result is true.
        if (!mfgDate.isEmpty() && !expDate.isEmpty()) {
            Date mfgDATE = null;
            Date expDATE = null;

            if (AppMethods.isDate(mfgDate, mfgDateFormat)) {
                mfgDATE = AppMethods.getDate(mfgDate, mfgDateFormat);
            }

            if (AppMethods.isDate(expDate, expDateFormat)) {
                expDATE = AppMethods.getDate(expDate, expDateFormat);
            }

            // A value that does not parse with its format leaves its Date null, which also counts
            // as valid here; format errors are reported earlier, in the second pass.
            if (mfgDATE != null && expDATE != null) {
                // Equal dates are rejected as well, so a manufacturing date the same as the expiry
                // date returns false.
                if (mfgDATE.after(expDATE) || mfgDATE.equals(expDATE)) {
                    return false;
                } else {
                    return true;
                }
            } else {
                return true;
            }
        }
        return true;
    }


    /**
     * Entry point of the validation chain; when overriding suggestions is not allowed, each field
     * that shows a suggested value in its hint must hold exactly that value, ignoring case.
     */
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {

            int scanIndex = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(scanIndex);
            String hintValue = "";
            // Field views without a hint view keep an empty hint value and are not checked against
            // any suggestion.
            TextView hint = (TextView) view.findViewById(R.id.field_hint);
            if (hint != null) {
                hintValue = AppMethods.checkNull(hint.getText().toString());
            }
            String fieldNameTxt = scanFieldSetting.getFieldName().toUpperCase();


            // Quantity, description and hidden fields are never held to their suggested value.
            if (fieldNameTxt.equals("QUANTITY")
                    || fieldNameTxt.equals("DESCRIPTION")
                    || fieldNameTxt.equals("HIDDEN")) {
                continue;
            }

            // A continue inside this switch moves on to the next field in the for loop, while
            // break only leaves the switch and goes on to the hint check. Each activity exempts
            // the fields the user is expected to choose freely, such as the destination location
            // when putting away.
            switch (executionHeader.getActFunc().toUpperCase()) {

                case "RECEIVING":
                    if (fieldNameTxt.equals("TOLOCATION")
                            || fieldNameTxt.equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PUTAWAY MOVEMENT":
                case "PUTAWAY":
                    if (fieldNameTxt.equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "DISPATCH":
                    if (fieldNameTxt.equals("VEHICLENUMBER")
                            || fieldNameTxt.equals("TOLOCATION")) {
                        continue;
                    }
                    break;
                case "PACKAGING":
                    if ((fieldNameTxt.equals("TOPACKAGEID")
                            || fieldNameTxt.equals("TOLOCATION"))) {
                        continue;
                    }
                    break;
                case "CYCLE COUNT":
                    if (fieldNameTxt.equals("TOPACKAGEID")) {
                        continue;
                    }
                    break;
                case "PICKING":
                    if (fieldNameTxt.equals("FROMLOCATION")) {
                        continue;
                    }

                    break;
                case "PICKING MOVEMENT":
                    if (fieldNameTxt.equals("TOPACKAGEID")
                            || fieldNameTxt.equals("TOLOCATION")
                            || fieldNameTxt.equals("FROMLOCATION")) {
                        continue;
                    }
                    break;

            }

            // An empty hint means no suggestion, so the field is accepted as it is.
            if (!hintValue.isEmpty()) {
                Log.e(Helper.TAG, "directedValidation------hintValue--------->" + hintValue);
                String fieldType = scanFieldSetting.getControlType();
                switch (fieldType) {
                    case "Text":
                    case "Number":
                    case "CUSTOMGROUP":
                        EditText editText = (EditText) view.findViewById(R.id.field_value);
                        String editTextString = editText.getText().toString().trim();
                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + editTextString);
                        // When the header allows overriding the suggestion, a mismatch is accepted
                        // without an alert.
                        if (!executionHeader.getAllowOverrideSuggestPick()) {
                            if (!hintValue.equalsIgnoreCase(editTextString)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSetting.getFieldLabel());
                                scanningMethods.requestFocus(editText);
                                return;
                            }
                        }
                        break;
                    case "CUSTOMCHILD":
                        TextView child = (TextView) view.findViewById(R.id.field_value);
                        String childString = child.getText().toString().trim();
                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + childString);
                        if (!executionHeader.getAllowOverrideSuggestPick()) {
                            if (!hintValue.equalsIgnoreCase(childString)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSetting.getFieldLabel());
                                return;
                            }
                        }
                        break;
                }
            }
        }
        // Runs only when no field failed the directed check, so the mandatory and format checks
        // always come after it.
        validateScannedData();
    }


    /**
     * Chooses the final check for the header's activity function; each branch either continues
     * toward saving or stops with its own message.
     */
    private void validationPerActivity() {
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PACKAGING":
                toPackageIdValidation();
                break;
            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;

            case "DISPATCH":
            case "PICKING MOVEMENT":
            case "PICKING":
                // The three dispatch and picking functions share one offline serial number check.
                serialNoValidationOffline();
                break;

            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;

            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
            // PUTAWAY, PUTAWAY MOVEMENT and any function not listed save straight away, with no
            // further check.
            default:
                saveScannedData();
                break;
        }
    }
}
