/*
 * Validates one scanned warehouse entry as a chain of checks. The checks run in order: quantity
 * tolerance (receiving or cycle count), then duplicate destination package, then unique serial
 * number, then the group or remote serial checks. Every step reads its input from the on-screen
 * field rows, which sit in views at the same positions as scanFieldSettingsList. Each step either
 * shows an alert and focuses the faulty field, which stops the chain, or calls the next step.
 * Where a confirm dialog is shown, the chain only goes on from the dialog's listener, after the
 * current method has returned. Parent_id, appDatabase, scanningMethods and the configuration
 * objects are shared by every step.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.List;

public class WHUpdateTaskScreen extends AppCompatActivity {
    /**
     * Log tag built from the runtime class name; the methods here log under Helper.TAG instead.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Owner context for every alert dialog shown by the checks, so it must be set before any
     * validation method runs.
     */
    Context context;

    /**
     * Supplies the excess-quantity tolerance percentage read by both quantity checks.
     */
    ExecutionHeader executionHeader;
    /**
     * Scopes every DAO sum and lookup to the current parent record, so quantities from other
     * parents never count as already scanned.
     */
    String Parent_id;

    /**
     * Its flags decide whether the pallet and serial checks run at all; it is dereferenced without
     * a null check.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Shared helper used to resolve execution items, build temporary items and move focus back to
     * a field.
     */
    ScanningMethods scanningMethods;
    AppDatabase appDatabase;

    /**
     * Row views in the same order as scanFieldSettingsList: views.get(i) holds the control for
     * scanFieldSettingsList.get(i). If views is shorter, get throws IndexOutOfBoundsException.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Field definitions whose name and control type choose how each row's value is read.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();


    /**
     * Reads the first QUANTITY field, resolves the execution item for the scanned values, and
     * compares the entered quantity with what is still open on that item plus the header's
     * tolerance. It then blocks with an alert, asks for confirmation, or passes on to
     * toPackageIdValidation.
     */
    void checkExcessQtyToleranceRECEIVING() {

        String QTY = "";
        android.widget.EditText QTYEditText = null;
        boolean isEditTextQty = false;
        ScanFieldSettings quantityScanFieldSettings = null;

        //Quantity (first matching field only)
        quantityLoop:
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the position of the first element equal to this setting, which gives
            // the matching row in views.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layoutField = views.get(index);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    quantityScanFieldSettings = scanFieldSettings;
                    // Only Text and Number controls are read as EditText, so only those can get
                    // focus back after a failed check. Other controls are read through TextView.
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        QTYEditText = layoutField.findViewById(R.id.field_value);
                        QTY = QTYEditText.getText().toString().trim();
                        isEditTextQty = true;
                    } else {
                        TextView QuantityTextView = layoutField.findViewById(R.id.field_value);
                        QTY = QuantityTextView.getText().toString().trim();
                    }
                    // The labelled break leaves the for loop; a plain break would only leave the
                    // switch and keep scanning.
                    break quantityLoop;
            }
        }

        Log.i(Helper.TAG,"checkExcessQtyTolerance :  "+ QTY);


        // Resolves the item id from the current field values for the receiving flow.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList,views,appDatabase,Parent_id);
        ExecutionItems executionItems;


        // checkNull guards against null before isEmpty, so a null or empty id falls back to
        // createTempExecutionItem.
        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }

        //Check for padding entry.
        if (executionItems.getId().equals("00000000")) {
            // An item with this id skips every quantity rule and goes straight to the package
            // check.
            toPackageIdValidation();
            return;
        }

        ScanFieldSettings ProductQtyScanFieldSettings = quantityScanFieldSettings;

        // With no QUANTITY field on the screen there is nothing to compare, so the tolerance rules
        // are skipped.
        if(ProductQtyScanFieldSettings == null) {
            toPackageIdValidation();
            return;
        }


        int ExcessQtyTollerance = executionHeader.getExcessQtyTollerance();
        int ACT_QUANTITY_int = AppMethods.ParseInteger(executionItems.getQty());


        int QUANTITY_int = AppMethods.ParseInteger(QTY);

        // Quantity already recorded for the same product code and item under this parent, so a new
        // entry is judged only against what remains.
        int SCANNED_QUANTITY_int = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());


        // Integer division truncates the allowance. For example, ACT 50 at tolerance 10 gives
        // 500/100 = 5, so the maximum is 55. ACT 7 at tolerance 10 gives 70/100 = 0, so the
        // maximum stays 7.
        int MaxQtyWithTolerance = (ACT_QUANTITY_int * ExcessQtyTollerance) / 100;
        MaxQtyWithTolerance = ACT_QUANTITY_int + MaxQtyWithTolerance;


        Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + ACT_QUANTITY_int);
        Log.i(Helper.TAG, " QUANTITY " + QUANTITY_int);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + SCANNED_QUANTITY_int);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + ExcessQtyTollerance);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQtyWithTolerance);
        Log.e(Helper.TAG, "...........................");

        String fieldname = ProductQtyScanFieldSettings.getFieldLabel();

        // Zero is checked first, before any tolerance branch, so a zero entry always stops with an
        // invalid-input alert.
        if (QUANTITY_int == 0) {
            AppAlerts.AlertMessage(context, fieldname + " has " + getResources().getString(R.string.invalid_input));
            if (isEditTextQty) {
                scanningMethods.requestFocus(QTYEditText);
            }

        } else if (ExcessQtyTollerance == 0) {//not allowed to exceed Actual Quantity

            // Remaining is ACT minus SCANNED. For example, ACT 50 with 45 already scanned leaves
            // 5, so entering 6 is rejected outright when the tolerance is zero.
            if (QUANTITY_int > (ACT_QUANTITY_int - SCANNED_QUANTITY_int)) {

                AppAlerts.AlertMessage(context, fieldname + " " + getResources().getString(R.string.can_not_be_more_than_PQ));

                if (isEditTextQty) {
                    scanningMethods.requestFocus(QTYEditText);
                }

            } else {
                toPackageIdValidation();
            }

        } else if (ExcessQtyTollerance > 0) {//allowed to exceed Actual Quantity from some limit

            // For example, ACT 50, tolerance 10 and 45 scanned give a remaining of 5. Entering 8
            // exceeds it, and MaxQty = 55 − 45 = 10 decides the next branch.
            if (QUANTITY_int > (ACT_QUANTITY_int - SCANNED_QUANTITY_int)) { //we are exceeding actual qty

                int MaxQty = MaxQtyWithTolerance - SCANNED_QUANTITY_int;

                // Entering 8 (≤ 10) asks for confirmation; entering exactly MaxQty is still in
                // this branch.
                if (QUANTITY_int <= MaxQty) {
                    String message = fieldname + " " + getResources().getString(R.string.is_exceeding_tol_limit);

                    // The no action accepts the excess and continues the chain.
                    View.OnClickListener onNoListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPackageIdValidation();
                        }
                    };

                    // Copied into finals because the anonymous listeners can only capture
                    // effectively final locals, and both originals are reassigned above.
                    final boolean finalIsEditTextQty = isEditTextQty;
                    final EditText finalQtyEditText = QTYEditText;
                    // The yes action only returns focus to the quantity field so the user can
                    // correct it; the chain does not continue.
                    View.OnClickListener onYesListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalIsEditTextQty) {
                                scanningMethods.requestFocus(finalQtyEditText);
                            }
                        }
                    };

                    // The dialog returns at once, so this method ends here and the outcome depends
                    // on which listener fires.
                    AppAlerts.AlertWithTwoCustomActionYesNo(context, message, onYesListener, onNoListener);
                } else if (QUANTITY_int > MaxQty) {

                    // Entering 12 against a MaxQty of 10 is a hard stop, with no option to
                    // continue.
                    String message = fieldname + " " + getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                    AppAlerts.AlertMessage(context, message);

                    if (isEditTextQty) {
                        scanningMethods.requestFocus(QTYEditText);
                    }
                }
            } else {
                toPackageIdValidation();
            }

        } else {
            // Reached only when the tolerance is negative, in which case the entry passes without
            // any quantity rule.
            toPackageIdValidation();
        }

    }

    /**
     * Same field read and item lookup as the receiving check, but resolved through the cycle-count
     * lookup. A padding item or a missing QUANTITY field goes straight to saveScannedData, which
     * skips the package and serial checks. Any excess over the remaining quantity asks for
     * confirmation whatever the tolerance.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {

        String QTY = "";
        android.widget.EditText QTYEditText = null;
        boolean isEditTextQty = false;
        ScanFieldSettings quantityScanFieldSettings = null;

        //Quantity (first matching field only)
        quantityLoop:
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layoutField = views.get(index);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "QUANTITY":
                    quantityScanFieldSettings = scanFieldSettings;
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        QTYEditText = layoutField.findViewById(R.id.field_value);
                        QTY = QTYEditText.getText().toString().trim();
                        isEditTextQty = true;
                    } else {
                        TextView QuantityTextView = layoutField.findViewById(R.id.field_value);
                        QTY = QuantityTextView.getText().toString().trim();
                    }
                    break quantityLoop;
            }
        }


        // Item id comes from the cycle-count resolver rather than the receiving one.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList,views,appDatabase,Parent_id);
        ExecutionItems executionItems;


        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }

        //Check for padding entry.
        if (executionItems.getId().equals("00000000")) {
            // Unlike receiving, this exit saves immediately instead of continuing to
            // toPackageIdValidation.
            saveScannedData();
            return;
        }

        ScanFieldSettings ProductQtyScanFieldSettings = quantityScanFieldSettings;

        if(ProductQtyScanFieldSettings == null) {
            saveScannedData();
            return;
        }


        int ExcessQtyTollerance = executionHeader.getExcessQtyTollerance();
        int ACT_QUANTITY_int = AppMethods.ParseInteger(executionItems.getQty());


        int QUANTITY_int = AppMethods.ParseInteger(QTY);

        int SCANNED_QUANTITY_int = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());


        // Computed the same way as in receiving, but here it is only logged and never used in a
        // decision.
        int MaxQtyWithTolerance = (ACT_QUANTITY_int * ExcessQtyTollerance) / 100;
        MaxQtyWithTolerance = ACT_QUANTITY_int + MaxQtyWithTolerance;


        Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + ACT_QUANTITY_int);
        Log.i(Helper.TAG, " QUANTITY " + QUANTITY_int);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + SCANNED_QUANTITY_int);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + ExcessQtyTollerance);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQtyWithTolerance);
        Log.e(Helper.TAG, "...........................");

        // Zero stops with an alert and refocuses the field if it is editable.
        if (QUANTITY_int == 0) {
            AppAlerts.AlertMessage(context, ProductQtyScanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input));
            if (isEditTextQty) {
                scanningMethods.requestFocus(QTYEditText);
            }

        }
        else if (QUANTITY_int > (ACT_QUANTITY_int - SCANNED_QUANTITY_int)) { //we are exceeding actual qty

            // For example, ACT 20 with 18 scanned leaves 2, so entering 3 asks whether to continue
            // even when the tolerance is above zero.
            String message = ProductQtyScanFieldSettings.getFieldLabel() + " "+getResources().getString(R.string.for_the_product_is_exceeding_continue);

            View.OnClickListener onNoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Continuing joins the full chain at the package check, not saveScannedData.
                    toPackageIdValidation();
                }
            };

            final boolean finalIsEditTextQty = isEditTextQty;
            final EditText finalQtyEditText = QTYEditText;
            View.OnClickListener onYesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsEditTextQty) {
                        scanningMethods.requestFocus(finalQtyEditText);
                    }
                }
            };

            // Flow resumes only from the chosen listener.
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, onYesListener, onNoListener);
        }
        else {
            // Quantities within the remaining amount go on to the package check.
            toPackageIdValidation();
        }

    }

    /**
     * Calls logProductScanned, then, if duplicate pallets are checked, warns when the first
     * TOPACKAGEID value already has quantity recorded under this parent. Otherwise, or once the
     * user chooses to go on, it continues to serialNoValidation.
     */
    public void toPackageIdValidation() {

        // Runs on every entry into this step, before the pallet flag is read and whether or not
        // later checks stop the chain.
        logProductScanned();

        if (scanningConfiguration.getCheckForDuplicatePallet()) {
            String toPackageId = "";
            android.widget.EditText toPackageIdEditText = null;
            //To Pallet Id or ToPackageId (first matching field only)
            packageIdLoop:
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                // Same positional pairing of settings and views as in the quantity checks.
                int index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View layoutField = views.get(index);
                switch (scanFieldSettings.getFieldName().toUpperCase()) {

                    case "TOPACKAGEID":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            toPackageIdEditText = layoutField.findViewById(R.id.field_value);
                            toPackageId = toPackageIdEditText.getText().toString().trim();

                        } else {
                            TextView toPackageIdTextView = layoutField.findViewById(R.id.field_value);
                            toPackageId = toPackageIdTextView.getText().toString().trim();
                        }

                        // Only the first TOPACKAGEID field is read.
                        break packageIdLoop;

                }
            }

            Log.i(Helper.TAG, "toPackageIdValidation :  " + toPackageId);

            // An empty package id has nothing to compare, so the duplicate check is skipped.
            if (toPackageId == null || toPackageId.isEmpty()) {
                serialNoValidation();
                return;
            }

            int PalletIdData = 0;
            // A positive sum means this package id already has quantity in the validation data for
            // this parent.
            PalletIdData = appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, toPackageId);

            if (PalletIdData > 0) {

                // The yes action does nothing, so the chain stops there and the user must change
                // the package id.
                View.OnClickListener onYesListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                };

                View.OnClickListener onNoListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The no action accepts the duplicate and moves on to the serial check.
                        serialNoValidation();
                    }
                };

                String message = toPackageId + " " + getResources().getString(R.string.is_already_entered_continue);

                AppAlerts.AlertWithTwoCustomAction(context, message, onYesListener, onNoListener);

                // Focus is requested right after the dialog is shown, not from a listener, and
                // only when the field is editable.
                if (toPackageIdEditText != null) {
                    scanningMethods.requestFocus(toPackageIdEditText);
                }
            } else {
                serialNoValidation();
            }
        } else {
            serialNoValidation();
        }
    }


    /**
     * When unique serials are required, reads the serial number and product code and decides from
     * client features whether the serial must be unique per product. It then rejects duplicates in
     * local validation data, or hands off to checkUniqueSerialNoAPI. With the flag off, or an
     * empty serial, it goes to serialNoInGroupUsingListControl.
     */
    public void serialNoValidation() {

        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String serialNo = "", productCode = "";
            android.widget.EditText serialNoEditText = null;
            //validate serialNo
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                // This loop has no labelled break and visits every field, so if several SERIALNO
                // or PRODUCTCODE fields exist, the last one wins.
                int index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View layoutField = views.get(index);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {

                    case "SERIALNO":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            serialNoEditText = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoEditText.getText().toString().trim();

                        } else {
                            TextView serialNoTextView = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoTextView.getText().toString().trim();

                        }
                        break;

                    case "PRODUCTCODE":
                        // Only Text is read as EditText here; any other control type, Number
                        // included, is read through TextView. That works for an EditText too,
                        // since it is a TextView.
                        if(scanFieldSettings.getControlType().equals("Text")){
                            EditText productCodeEditText = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeEditText.getText().toString().trim();
                        }else {
                            TextView productCodeTextView = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeTextView.getText().toString().trim();
                        }
                        break;

                }
            }

            Log.i(Helper.TAG, "serialNoValidation :  " + serialNo);
            // An empty serial skips the uniqueness checks and goes straight to the group check.
            if (serialNo == null || serialNo.isEmpty()) {
                serialNoInGroupUsingListControl();
                return;
            }

            String validateProductWiseUniqueSerialNo = "ValidateProductWiseUniqueSerialNo";
            String ValidateOfficeWiseUniqueSerialNo = "ValidateOfficeWiseUniqueSerialNo";
            boolean isProductWiseSerialNoCheckRequired = false, isOfficeWiseSerialNoCheckRequired = false;

            // Looks up both feature records by code; either may be absent, and both are
            // null-checked before use.
            ClientFeature clientFeaturePWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(validateProductWiseUniqueSerialNo);
            ClientFeature clientFeatureOWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(ValidateOfficeWiseUniqueSerialNo);

            /*
             ValidateProductWiseUniqueSerialNo - reasonCode
             checks for the particular product serial no in data validation
            and
             ValidateOfficeWiseUniqueSerialNo - reasonCode
             checks for the particular serial no in data validation

             Now, how to check which reasonCode we have to pick
             here,  we have productCode & from executionItem we can get ClientId
             will check that if present in clientValues regarding reasonCode
             if yes then we know which condition to be checked.
             */
            ExecutionItems executionItem = null;
            // The client id can only be found when a product code was entered and an item matches
            // it.
            if (!productCode.isEmpty()) {
                executionItem = checkExecutionItemWithProductCode(productCode);
            }

            String executionItemClientId = "";
            if (executionItem != null) {
                executionItemClientId = executionItem.getClientId();
            }

            if (executionItemClientId != null && !executionItemClientId.isEmpty()) {
                if (clientFeaturePWUSN != null) {
                    // A feature applies when its client values contain this item's client id; an
                    // empty or null id leaves both flags false.
                    if (clientFeaturePWUSN.getClientValues() != null && clientFeaturePWUSN.getClientValues().contains(executionItemClientId)) {
                        isProductWiseSerialNoCheckRequired = true;
                    }
                }

                if (clientFeatureOWUSN != null) {
                    if (clientFeatureOWUSN.getClientValues() != null && clientFeatureOWUSN.getClientValues().contains(executionItemClientId)) {
                        isOfficeWiseSerialNoCheckRequired = true;
                    }
                }
            }


            int sumOfQtyForSerialNo = 0;

            // Product-wise mode counts the serial only under the same product code; otherwise any
            // product under this parent counts.
            if (isProductWiseSerialNoCheckRequired) {
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCode);
            } else {
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
            }

            // A local match stops with a plain alert, not a confirm dialog, so there is no way to
            // continue.
            if (sumOfQtyForSerialNo > 0) {
                String message = "Serial No. " + serialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                AppAlerts.AlertMessage(context, message);

                if (serialNoEditText != null) {
                    scanningMethods.requestFocus(serialNoEditText);
                }
            } else {
                // Reached only when the local count is zero; both feature flags are passed on to
                // the remote check.
                checkUniqueSerialNoAPI(serialNo, productCode, serialNoEditText,isProductWiseSerialNoCheckRequired,isOfficeWiseSerialNoCheckRequired);
            }
        } else {
            serialNoInGroupUsingListControl();
        }
    }

    /**
     * Same serial checks as serialNoValidation, but the local count is the only uniqueness test,
     * and every pass or skip leads to serialNoInGroupUsingListControlOffline.
     */
    public void serialNoValidationOffline() {

        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String serialNo = "", productCode = "";
            android.widget.EditText serialNoEditText = null;
            //validate serialNo
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int index = scanFieldSettingsList.indexOf(scanFieldSettings);
                View layoutField = views.get(index);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {

                    case "SERIALNO":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            serialNoEditText = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoEditText.getText().toString().trim();

                        } else {
                            TextView serialNoTextView = layoutField.findViewById(R.id.field_value);
                            serialNo = serialNoTextView.getText().toString().trim();

                        }
                        break;

                    case "PRODUCTCODE":
                        if(scanFieldSettings.getControlType().equals("Text")){
                            EditText productCodeEditText = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeEditText.getText().toString().trim();
                        }else {
                            TextView productCodeTextView = layoutField.findViewById(R.id.field_value);
                            productCode = productCodeTextView.getText().toString().trim();
                        }
                        break;

                }
            }

            Log.i(Helper.TAG, "serialNoValidation :  " + serialNo);
            // An empty serial skips straight to the offline group check.
            if (serialNo == null || serialNo.isEmpty()) {
                serialNoInGroupUsingListControlOffline();
                return;
            }

            String validateProductWiseUniqueSerialNo = "ValidateProductWiseUniqueSerialNo";
            String ValidateOfficeWiseUniqueSerialNo = "ValidateOfficeWiseUniqueSerialNo";
            boolean isProductWiseSerialNoCheckRequired = false, isOfficeWiseSerialNoCheckRequired = false;

            ClientFeature clientFeaturePWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(validateProductWiseUniqueSerialNo);
            ClientFeature clientFeatureOWUSN = appDatabase.clientFeatureDao().getReasonCodeByCode(ValidateOfficeWiseUniqueSerialNo);

            /*
             ValidateProductWiseUniqueSerialNo - reasonCode
             checks for the particular product serial no in data validation
            and
             ValidateOfficeWiseUniqueSerialNo - reasonCode
             checks for the particular serial no in data validation

             Now, how to check which reasonCode we have to pick
             here,  we have productCode & from executionItem we can get ClientId
             will check that if present in clientValues regarding reasonCode
             if yes then we know which condition to be checked.
             */
            ExecutionItems executionItem = null;
            if (!productCode.isEmpty()) {
                executionItem = checkExecutionItemWithProductCode(productCode);
            }

            String executionItemClientId = "";
            if (executionItem != null) {
                executionItemClientId = executionItem.getClientId();
            }

            if (executionItemClientId != null && !executionItemClientId.isEmpty()) {
                if (clientFeaturePWUSN != null) {
                    if (clientFeaturePWUSN.getClientValues() != null && clientFeaturePWUSN.getClientValues().contains(executionItemClientId)) {
                        isProductWiseSerialNoCheckRequired = true;
                    }
                }

                if (clientFeatureOWUSN != null) {
                    if (clientFeatureOWUSN.getClientValues() != null && clientFeatureOWUSN.getClientValues().contains(executionItemClientId)) {
                        isOfficeWiseSerialNoCheckRequired = true;
                    }
                }
            }


            int sumOfQtyForSerialNo = 0;

            if (isProductWiseSerialNoCheckRequired) {
                // Product-wise mode narrows the local count to the same product code.
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCode);
            } else {
                sumOfQtyForSerialNo = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
            }

            // A local match stops the chain with an alert and refocuses an editable serial field.
            if (sumOfQtyForSerialNo > 0) {
                String message = "Serial No. " + serialNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                AppAlerts.AlertMessage(context, message);

                if (serialNoEditText != null) {
                    scanningMethods.requestFocus(serialNoEditText);
                }
            } else {
                // Passing the local check continues directly to the offline group check, with no
                // remote lookup.
                serialNoInGroupUsingListControlOffline();
            }
        } else {
            // With unique-serial checking off, only the offline group check runs.
            serialNoInGroupUsingListControlOffline();
        }
    }

}
