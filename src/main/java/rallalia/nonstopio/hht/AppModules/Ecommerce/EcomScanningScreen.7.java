/*
 * Validates one scanned line on an e-commerce receiving or cycle-count screen before it is
 * accepted, reading field values from views built from scanFieldSettingsList. Validation runs as a
 * chain: a quantity check, then toPackageIdValidation, serialNoValidation and
 * serialNoInGroupUsingListControl, ending in AllowMixProductValidation. Each step either stops
 * with an alert and returns focus to the offending EditText, or calls the next step. Where a
 * dialog asks the user, the next step runs from its button listener. The steps share Parent_id,
 * appDatabase, scanningConfiguration and the index-aligned views list.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.FragmentManager;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.SerialNoInfo;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the serial-number dialog callback so that showSerialNoDialog can register this
 * activity as the listener.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    String TAG = this.getClass().getSimpleName();
    Context context;
    AppDatabase appDatabase;
    /**
     * Holds one row view per entry in scanFieldSettingsList, at the same index, and each row holds
     * its value in R.id.field_value; every lookup below relies on that alignment.
     */
    final List<View> views = new ArrayList<>();
    ExecutionHeader executionHeader;
    ScanningConfiguration scanningConfiguration;
    WHTask whTask;
    ScanningMethods scanningMethods;
    /**
     * Key passed to every DAO query here, scoping the scanned-quantity and validation-data sums to
     * the current parent record.
     */
    String Parent_id;
    /**
     * Field definitions that decide which row carries QUANTITY, TOPACKAGEID, SERIALNO, PRODUCTCODE
     * or LISTCONTROL; matching is by upper-cased field name.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Hides the keyboard and opens SerialNoDialogFragment for one execution item, passing the step
     * ids from whTask, so whTask must be set before this is called.
     */
    private void showSerialNoDialog(List<SerialNoInfo> scannedDataList,
                                    String ExecutionItem_id, String Transactiontype,
                                    SaveTask saveTask, SaveHeader saveHeader,
                                    LineItemDetails lineItemDetails,
                                    List<Items> itemsList,
                                    List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {

        // Only the focused view can supply the window token that hideSoftInputFromWindow needs;
        // with nothing focused the keyboard step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        FragmentManager fm = getSupportFragmentManager();
        SerialNoDialogFragment editNameDialogFragment = SerialNoDialogFragment.newInstance("Serial No Details", whTask.getPriWFStepInsId(), whTask.getWFStepInsId(), ExecutionItem_id, scannedDataList, Transactiontype);
        editNameDialogFragment.show(fm, "fragment_edit_name");
        // The listener and the save objects are attached to the same instance after show(), and
        // the dialog hands them back through the CallBackClickListener methods.
        editNameDialogFragment.setListener(this);
        editNameDialogFragment.setCallbackData(saveTask, saveHeader, lineItemDetails, itemsList, damageImageModelsList, productScanned, validationData);

    }

    /**
     * Checks the entered receiving quantity against the item's planned quantity plus the header's
     * percentage tolerance, then continues to toPackageIdValidation, stops with an alert, or asks
     * the user first.
     */
    void checkExcessQtyToleranceRECEIVING() {
        String qty = "";
        boolean isEditTextField = false;
        EditText editText = null;
        ScanFieldSettings scanFieldSettings = null;
        for (ScanFieldSettings settings : scanFieldSettingsList) {

            // The row view is found by the setting's position, which is why views must stay
            // index-aligned with scanFieldSettingsList.
            int i = scanFieldSettingsList.indexOf(settings);
            View view = views.get(i);

            String column = settings.getFieldName();

            if (column.toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = settings;
                if (settings.getControlType().equals("Text") || settings.getControlType().equals("Number")) {
                    isEditTextField = true;
                    editText = view.findViewById(R.id.field_value);
                    qty = editText.getText().toString().trim();
                } else {
                    qty = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }
        Log.i(Helper.TAG, "checkExcessQtyTolerance :  " + qty);

        // Resolves which execution item the current field values refer to; an empty id means no
        // exact match was found.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
        ExecutionItems executionItem;
        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            // With no match a temporary item is built, and when its id equals "00000000" the
            // tolerance checks below are skipped.
            executionItem = scanningMethods.createTempExecutionItem("PRCd");
        }

        // The checks run only when a real item was found and a QUANTITY field exists; otherwise
        // the chain continues unchecked.
        if (!executionItem.getId().equals("00000000") && scanFieldSettingsList.size() > 0 && scanFieldSettings != null) {

            int ExcessQtyTollerance = executionHeader.getExcessQtyTollerance();

            // Qty is the planned quantity and ActQty the executed quantity; both are parsed with
            // AppMethods.ParseInteger.
            int QuantityACTQTY = AppMethods.ParseInteger(executionItem.getQty());
            int ExecutedQty = AppMethods.ParseInteger(executionItem.getActQty());
            int QTY = AppMethods.ParseInteger(qty);
            // Quantity already recorded for this Parent_id, product code and item, which is
            // subtracted from the planned quantity to get what is still open.
            int totalQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

            // Integer arithmetic, so the tolerance is floored. With Qty 100 and tolerance 10,
            // MaxQty is 1000/100 + 100 = 110. With Qty 15 and tolerance 10, 150/100 is 1 and
            // MaxQty is 16.
            int MaxQty = (((QuantityACTQTY * ExcessQtyTollerance) / 100) + QuantityACTQTY);

            Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
            Log.e(Helper.TAG, "...........................");
            Log.i(Helper.TAG, "ACT QUANTITY " + QuantityACTQTY);
            Log.i(Helper.TAG, " QUANTITY " + QTY);
            Log.i(Helper.TAG, "SCANNED QUANTITY " + totalQuantity);
            Log.i(Helper.TAG, "ExcessQtyTollerance  " + ExcessQtyTollerance);
            Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
            Log.e(Helper.TAG, "...........................");

            String fieldLabel = scanFieldSettings.getFieldLabel();

//            Hard Stop condition
            if (QTY == 0) {

                // A zero quantity is a hard stop with no option to continue, and focus returns to
                // the field only when it is editable.
                String msg = fieldLabel + " has " + getResources().getString(R.string.invalid_input);
                AppAlerts.AlertMessage(context, msg);

                if (isEditTextField) {
                    scanningMethods.requestFocus(editText);
                }

            } else if (ExecutedQty == 0) {

                // While the item's executed quantity is still zero, this branch comes before the
                // tolerance branches, so no limit against the planned quantity is applied.
                toPackageIdValidation();

            } else if (ExcessQtyTollerance == 0) {

                // With zero tolerance, anything above the open quantity is refused outright. With
                // Qty 100 and 95 scanned, entering 6 is refused and entering 5 passes.
                if (QTY > (QuantityACTQTY - totalQuantity)) {

                    String msg = fieldLabel + " " +
                            getResources().getString(R.string.can_not_be_more_than_PQ);
                    AppAlerts.AlertMessage(context, msg);

                    if (isEditTextField) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    toPackageIdValidation();
                }

            } else if (ExcessQtyTollerance > 0) {

                // With a positive tolerance, an amount over the open quantity falls into two
                // bands: up to MaxQty the user may confirm, and past it the entry is refused.
                if (QTY > (QuantityACTQTY - totalQuantity)) {

                    // Headroom up to the tolerance ceiling. With MaxQty 110 and 95 scanned this is
                    // 15, so entering 8 prompts and entering 20 hits the hard stop.
                    int hardStopQty = (MaxQty - totalQuantity);

                    if (QTY <= hardStopQty) {
                        //Show alert message
                        String msg = fieldLabel + " " +
                                getResources().getString(R.string.is_exceeding_tol_limit);
                        // The confirming button continues the chain as if the quantity had passed.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toPackageIdValidation();
                            }
                        };
                        final boolean finalIsEditTextField = isEditTextField;
                        final EditText finalEditText = editText;
                        // The declining button only returns focus to the quantity field, so the
                        // user can edit it and submit again.
                        View.OnClickListener listener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalIsEditTextField) {
                                    scanningMethods.requestFocus(finalEditText);
                                }
                            }
                        };
                        // The refocus listener is passed first and the continue listener second.
                        AppAlerts.AlertWithTwoCustomActionYesNo(context, msg, listener1, listener);

                    } else if (QTY > hardStopQty) {

                        // Beyond MaxQty there is no option to continue.
                        String msg = fieldLabel + " " +
                                getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                        AppAlerts.AlertMessage(context, msg);

                        if (isEditTextField) {
                            scanningMethods.requestFocus(editText);
                        }
                    }

                } else {
                    toPackageIdValidation();
                }

            } else {
                // Reached only when the tolerance is negative, in which case the quantity is
                // accepted unchecked.
                toPackageIdValidation();
            }

        } else {
            // Items with no exact match, or screens without a QUANTITY field, go straight on to
            // the package-id step.
            toPackageIdValidation();
        }
    }

    /**
     * Cycle-count version of the quantity check. It has no tolerance percentage: any amount above
     * the open quantity needs confirmation, but only zero is refused.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {
        String qty = "";
        boolean isEditTextField = false;
        EditText editText = null;
        ScanFieldSettings scanFieldSettings = null;
        for (ScanFieldSettings settings : scanFieldSettingsList) {

            int i = scanFieldSettingsList.indexOf(settings);
            View view = views.get(i);

            String column = settings.getFieldName();

            if (column.toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = settings;

                if (settings.getControlType().equals("Text") || settings.getControlType().equals("Number")) {
                    isEditTextField = true;
                    editText = view.findViewById(R.id.field_value);
                    qty = editText.getText().toString().trim();
                } else {
                    qty = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }

        // Uses the cycle-count matching rule to choose the execution item, with the same fallback
        // to a temporary item.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
        ExecutionItems executionItem;
        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            executionItem = scanningMethods.createTempExecutionItem("PRCd");
        }

        // Same gate as the receiving check, but the skipped case below ends in saveScannedData
        // instead of the package-id step.
        if (!executionItem.getId().equals("00000000") && scanFieldSettingsList.size() > 0 && scanFieldSettings != null) {

            // Only the planned quantity is read here; the executed quantity plays no part in cycle
            // counts.
            int QuantityACTQTY = AppMethods.ParseInteger(executionItem.getQty());
            int QTY = AppMethods.ParseInteger(qty);
            int totalQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
            Log.e(Helper.TAG, "...........................");
            Log.i(Helper.TAG, "ACT QUANTITY " + QuantityACTQTY);
            Log.i(Helper.TAG, " QUANTITY " + QTY);
            Log.i(Helper.TAG, "SCANNED QUANTITY " + totalQuantity);
            Log.i(Helper.TAG, "executionItem getPRCd " + executionItem.getPRCd());
            Log.e(Helper.TAG, "...........................");

//            Hard Stop condition
            if (QTY == 0) {

                // Hard stop for a zero quantity, as in the receiving check.
                String msg = scanFieldSettings.getFieldLabel() + " has " +
                        getResources().getString(R.string.invalid_input);
                AppAlerts.AlertMessage(context, msg);

                if (isEditTextField) {
                    scanningMethods.requestFocus(editText);
                }
            } else if (QTY > (QuantityACTQTY - totalQuantity)) {

                //Show alert message
                String msg = scanFieldSettings.getFieldLabel() + " " +
                        getResources().getString(R.string.for_the_product_is_exceeding_continue);
                // Over-count prompt. With Qty 50 and 48 already scanned, entering 5 exceeds the
                // open 2 and asks the user, and confirming continues the chain.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toPackageIdValidation();

                    }
                };
                final boolean finalIsEditTextField = isEditTextField;
                final EditText finalEditText = editText;
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalIsEditTextField) {
                            scanningMethods.requestFocus(finalEditText);
                        }
                    }
                };
                // Yes and No order matches the receiving check: refocus first, continue second.
                AppAlerts.AlertWithTwoCustomActionYesNo(context, msg, listener1, listener);

            } else {
                toPackageIdValidation();
            }

        } else {
            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION SKIPPED");
            // When there is no matched item or no QUANTITY field, the package-id and serial checks
            // are bypassed and the scan is saved directly.
            saveScannedData();
        }
    }

    /**
     * Blocks a duplicate destination package id when getCheckForDuplicatePallet is on, and
     * otherwise passes straight to serialNoValidation.
     */
    public void toPackageIdValidation() {

        if (scanningConfiguration.getCheckForDuplicatePallet()) {

            String ToPackageId = "";
            EditText editText = null;
            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

                int i = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(i);

                String column = fieldSettings.getFieldName();

                // The first TOPACKAGEID row wins, and editText is set only for Text or Number
                // controls, so non-editable rows are never refocused.
                if (column.toUpperCase().equals("TOPACKAGEID")) {
                    if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                        editText = view.findViewById(R.id.field_value);
                        ToPackageId = editText.getText().toString().trim();
                    } else {
                        ToPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                }

            }
            Log.i(Helper.TAG, "toPackageIdValidation :  " + ToPackageId);

            // An empty package id is not checked for duplicates.
            if (ToPackageId.isEmpty()) {
                serialNoValidation();

            } else {

                // A sum above zero means the package id already holds quantity in stored
                // validation data for this Parent_id.
                int TotalQty = appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, ToPackageId);

                if (TotalQty > 0) {
                    // The stay button does nothing, which leaves the chain stopped on this scan.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // STAY
                        }
                    };

                    View.OnClickListener listener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            serialNoValidation();
                        }
                    };

                    String msg = ToPackageId + " " +
                            getResources().getString(R.string.is_already_entered_continue);
                    // Unlike the Yes/No variant, the stay listener is passed first and the
                    // continue listener second here.
                    AppAlerts.AlertWithTwoCustomAction(context, msg, listener, listener1);

                    // Focus moves back to the field as soon as the alert is shown, whichever
                    // button the user presses later.
                    if (editText != null) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    serialNoValidation();
                }
            }
        } else {
            serialNoValidation();
        }
    }

    /**
     * Refuses a serial number already present in stored validation data, searched either across
     * the whole Parent_id or for the current product only.
     */
    public void serialNoValidation() {

        // The same getCheckUniqueSerialNumber flag also gates the list-control step, so with it
        // off both serial checks are skipped.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {

            String SerialNo = "";
            String product = "";
            EditText editText = null;

            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

                int i = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(i);

                String column = fieldSettings.getFieldName();

                switch (column.toUpperCase()) {
                    case "SERIALNO":
                        if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                            editText = view.findViewById(R.id.field_value);
                            SerialNo = editText.getText().toString().trim();
                        } else {
                            SerialNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (fieldSettings.getControlType().equals("Text")) {
                            product = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            // EditText extends TextView, so this cast also reads editable
                            // PRODUCTCODE controls that are not of type Text.
                            product = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                }

            }
            Log.i(Helper.TAG, "serialNoValidation :  " + SerialNo);

            // With no serial entered, only the list-control check still runs.
            if (SerialNo.isEmpty()) {
                serialNoInGroupUsingListControl();
            } else {

                // Client feature rows whose client values list which client ids use product-wise
                // uniqueness; a missing row leaves the search across the whole parent.
                ClientFeature productWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature officeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItem = null;
                if (!product.isEmpty()) {
                    // The product's execution item supplies the client id, and with no product
                    // code or no match the search stays across the whole parent.
                    executionItem = checkExecutionItemWithProductCode(product);
                }
                String officeId = null;
                if (executionItem != null) {
                    officeId = executionItem.getClientId();
                }

                int TotalQty;

                boolean isValidateProductWise = false;
                // Product-wise scope applies only when a non-empty client id is contained in the
                // productWise values.
                if (officeId != null && !officeId.isEmpty()) {
                    if (productWise != null && productWise.getClientValues() != null) {
                        if (productWise.getClientValues().contains(officeId)) {
                            isValidateProductWise = true;
                        }
                    }
                    if (officeWise != null && officeWise.getClientValues() != null) {
                        officeWise.getClientValues().contains(officeId);
                    }
                }
                // Product-wise, the same serial may appear under a different product code.
                // Otherwise any earlier use under this Parent_id blocks it.
                if (isValidateProductWise) {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, SerialNo, product);
                } else {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, SerialNo);
                }
                // A duplicate is a hard stop with no option to continue.
                if (TotalQty > 0) {
                    String msg = "Serial No. " + SerialNo + " " +
                            getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                    if (editText != null) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    serialNoInGroupUsingListControl();
                }
            }
        } else {
            serialNoInGroupUsingListControl();
        }
    }

    /**
     * Checks the value picked in a CUSTOMCHILD list control as one more serial number, against
     * stored sums, scanned list-control data and the serial field, before
     * AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl() {
        // Runs only with getCheckUniqueSerialNumber on, like serialNoValidation.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String SerialNo = "";
            String product = "";
            String listControlValue = "";

            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

                int i = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(i);
                String column = fieldSettings.getFieldName();

                switch (column.toUpperCase()) {
                    case "SERIALNO":
                        if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                            SerialNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            SerialNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "PRODUCTCODE":
                        if (fieldSettings.getControlType().equals("Text")) {
                            product = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            product = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "LISTCONTROL":
                        // LISTCONTROL rows of any other control type leave listControlValue empty,
                        // which skips this check.
                        if (fieldSettings.getControlType().equals("CUSTOMCHILD")) {
                            listControlValue = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                }
            }

            // An empty list-control value passes straight on.
            if (!listControlValue.isEmpty()) {

                ClientFeature productWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature officeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItem = null;
                if (!product.isEmpty()) {
                    executionItem = checkExecutionItemWithProductCode(product);
                }
                String officeId = null;
                if (executionItem != null) {
                    officeId = executionItem.getClientId();
                }

                int TotalQty;

                boolean isValidateProductWise = false;
                if (officeId != null && !officeId.isEmpty()) {
                    if (productWise != null && productWise.getClientValues() != null) {
                        if (productWise.getClientValues().contains(officeId)) {
                            isValidateProductWise = true;
                        }
                    }
                    if (officeWise != null && officeWise.getClientValues() != null) {
                        officeWise.getClientValues().contains(officeId);
                    }
                }
                // Scope is chosen exactly as in serialNoValidation, but the list-control value is
                // looked up as the serial.
                if (isValidateProductWise) {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, listControlValue, product);
                } else {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, listControlValue);
                }

                List<String> listControllValuesList = new ArrayList<>();
                List<ValidationData> validationDataList;

                // Stored rows searched for earlier list-control picks use the same product-wise or
                // parent-wide scope.
                if (isValidateProductWise) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, product);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean isScannedListControlValue = false;

                // Stops at the first row whose comma-separated getLstCtrl contains the value.
                for (int i = 0; i < validationDataList.size(); i++) {
                    ValidationData validationData = validationDataList.get(i);
                    String lstCtrl = validationData.getLstCtrl();
                    if (lstCtrl != null) {
                        // split does not trim, so a stored "A1, B2" yields " B2", which will not
                        // match "B2".
                        String[] lstCtrlArr = lstCtrl.split(",");
                        for (int j = 0; j < lstCtrlArr.length; j++) {
                            // Case is ignored here: a stored "A1,B2" matches a picked "b2".
                            if (listControlValue.equalsIgnoreCase(lstCtrlArr[j])) {
                                isScannedListControlValue = true;
                                break;
                            }
                        }
                    }
                    if (isScannedListControlValue) {
                        break;
                    }
                }

                // Checks run in order and the first hit alerts and stops: stored serial sum, then
                // earlier list-control picks, then equality with this scan's serial field.
                if (TotalQty > 0) {
                    String msg = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (isScannedListControlValue) {
                    String msg = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!SerialNo.isEmpty() && SerialNo.equalsIgnoreCase(listControlValue)) {
                    // Catches the same number being entered in both the serial field and the list
                    // control of one scan, ignoring case.
                    String msg = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {

                    listControllValuesList.add(listControlValue);
                    // Only a value that passes all three checks reaches the next step.
                    AllowMixProductValidation();
                }
            } else {
                // The mixed-product step runs whenever there is no list-control value.
                AllowMixProductValidation();
            }
        } else {
            // With unique-serial checking off, the chain goes straight to the mixed-product step.
            AllowMixProductValidation();
        }
    }

}
