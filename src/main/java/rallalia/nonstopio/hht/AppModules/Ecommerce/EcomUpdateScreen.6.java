package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class EcomUpdateScreen extends AppCompatActivity {

    String TAG = getClass().getSimpleName();

    AppDatabase appDatabase;
    Context context;
    ExecutionHeader executionHeader;

    String Parent_id;

    ScanningConfiguration scanningConfiguration;
    ScanningMethods scanningMethods;

    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    void checkExcessQtyToleranceRECEIVING() {
        String qtyScanned = "";
        ScanFieldSettings scanFieldSettingToSet = null;
        EditText editText = null;
        boolean isEditText = false;
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            // The views list is matched to scanFieldSettingsList by position, so both lists must
            // keep the same order and length. indexOf returns the first equal element, so a
            // duplicate setting would read the first matching view.
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            if (scanFieldSetting.getFieldName().toUpperCase().equals("QUANTITY")) {

                // Only "Text" and "Number" fields are treated as EditText, so that focus can be
                // returned to them. Any other control type is read as a TextView without focus
                // handling.
                if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                    editText = view.findViewById(R.id.field_value);
                    qtyScanned = editText.getText().toString().trim();
                    isEditText = true;
                } else {
                    qtyScanned = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                scanFieldSettingToSet = scanFieldSetting;
                break;

            }
        }
        Log.i(Helper.TAG, "checkExcessQtyTolerance :  " + qtyScanned);

        ExecutionItems actualItem = null;
        // When no exact execution item matches, a temporary item is built so that the id check
        // below can decide whether to skip the quantity rules.
        String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
        if (!AppMethods.checkNull(executionItemId).isEmpty()) {
            actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
        } else {
            actualItem = scanningMethods.createTempExecutionItem("PRCd");
        }
        // If the item id equals "00000000", or no QUANTITY field is configured, the quantity rules
        // are skipped and the flow moves on to the package check.
        if (actualItem.getId().equals("00000000") || scanFieldSettingToSet == null) {
            toPackageIdValidation();
            return;
        }
        String fieldName = scanFieldSettingToSet.getFieldLabel();

        int tol = executionHeader.getExcessQtyTollerance();
        int actual_qty = AppMethods.ParseInteger(actualItem.getQty());
        int qty = AppMethods.ParseInteger(qtyScanned);
        int scanned_qty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, actualItem.getPRCd(), actualItem.getId());
        // Integer division rounds the allowance down. For example, 10 planned with a tolerance of
        // 15 gives 10 + 150/100 = 10 + 1 = 11, not 11.5. With a planned quantity of 0, MaxQty
        // stays 0 whatever the tolerance.
        int MaxQty = actual_qty + ((actual_qty * tol) / 100);
        Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + actual_qty);
        Log.i(Helper.TAG, " QUANTITY " + qty);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + scanned_qty);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + tol);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
        Log.e(Helper.TAG, "...........................");
        // A quantity of 0 is rejected as invalid input. This also catches text that
        // AppMethods.ParseInteger turns into 0.
        if (qty == 0) {
            String message = fieldName + " has " + getResources().getString(R.string.invalid_input);
            AppAlerts.AlertMessage(context, message);
            if (isEditText) {
                scanningMethods.requestFocus(editText);
            }
            return;
        }
        if (tol == 0) {
            // The limit is what still remains of the item, which is the planned quantity minus
            // what was already scanned against this item id. For example, 10 planned and 7 scanned
            // means at most 3 can be entered now.
            if (qty > actual_qty - scanned_qty) {
                String message = fieldName + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                AppAlerts.AlertMessage(context, message);
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                return;
            }
            toPackageIdValidation();
        } else if (tol > 0) {
            if (qty > actual_qty - scanned_qty) {
                // Over the remaining quantity but within the tolerance headroom is a soft stop.
                // The user may confirm and continue, or go back to the field. For example, MaxQty
                // 11 and 7 scanned allows up to 4 with confirmation.
                if (qty <= MaxQty - scanned_qty) {
                    String message = fieldName + " " + getResources().getString(R.string.is_exceeding_tol_limit);
                    View.OnClickListener btnCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPackageIdValidation();
                        }
                    };
                    boolean finalIsEditText = isEditText;
                    EditText finalEditText = editText;
                    View.OnClickListener btnBackCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (finalIsEditText) {
                                scanningMethods.requestFocus(finalEditText);
                            }
                        }
                    };
                    AppAlerts.AlertWithTwoCustomActionYesNo(context, message, btnBackCLK, btnCLK);
                } else if (qty > MaxQty - scanned_qty) {
                    String message = fieldName + " " + getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                    AppAlerts.AlertMessage(context, message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return;
                }
                return;
            }
            toPackageIdValidation();
        } else {
            toPackageIdValidation();
        }
    }

    void checkExcessQtyToleranceCYCLE_COUNT() {
        String qtyScanned = "";

        ScanFieldSettings scanFieldSettingToSet = null;
        EditText editText = null;
        boolean isEditText = false;
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            if (scanFieldSetting.getFieldName().toUpperCase().equals("QUANTITY")) {
                if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                    editText = view.findViewById(R.id.field_value);
                    qtyScanned = editText.getText().toString().trim();
                    isEditText = true;
                } else {
                    qtyScanned = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                scanFieldSettingToSet = scanFieldSetting;
                break;

            }
        }
        ExecutionItems actualItem = null;
        String executionItemId = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
        if (!AppMethods.checkNull(executionItemId).isEmpty()) {
            actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
        } else {
            actualItem = scanningMethods.createTempExecutionItem("PRCd");
        }
        // Unlike receiving, a skipped quantity check here goes straight to saveScannedData and
        // bypasses the package, serial and mix checks.
        if (actualItem.getId().equals("00000000") || scanFieldSettingToSet == null) {
            saveScannedData();
            return;
        }
        String fieldName = scanFieldSettingToSet.getFieldLabel();

        // The tolerance and MaxQty are only logged in this method. A cycle count is limited by the
        // remaining quantity alone, and going over it is always a soft stop.
        int tol = executionHeader.getExcessQtyTollerance();
        int act = AppMethods.ParseInteger(actualItem.getQty());
        int qty = AppMethods.ParseInteger(qtyScanned);
        int scan = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, actualItem.getPRCd(), actualItem.getId());
        int MaxQty = act + ((act * tol) / 100);

        Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
        Log.e(Helper.TAG, "...........................");
        Log.i(Helper.TAG, "ACT QUANTITY " + act);
        Log.i(Helper.TAG, " QUANTITY " + qty);
        Log.i(Helper.TAG, "SCANNED QUANTITY " + scan);
        Log.i(Helper.TAG, "ExcessQtyTollerance  " + tol);
        Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
        Log.e(Helper.TAG, "...........................");
        if (qty == 0) {
            String message = fieldName + " has " + getResources().getString(R.string.invalid_input);
            AppAlerts.AlertMessage(context, message);
            if (isEditText) {
                scanningMethods.requestFocus(editText);
            }
            return;
        }

        // Exceeding the remaining quantity never blocks the entry here. The user confirms it
        // through the yes/no dialog, and the "yes" button continues with the package check.
        if (qty > act - scan) {
            String message = fieldName + " " + getResources().getString(R.string.for_the_product_is_exceeding_continue);

            View.OnClickListener btnCLK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toPackageIdValidation();
                }
            };
            boolean finalIsEditText = isEditText;
            EditText finalEditText = editText;
            View.OnClickListener btnBackCLK = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (finalIsEditText) {
                        scanningMethods.requestFocus(finalEditText);
                    }
                }
            };
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, btnBackCLK, btnCLK);

        } else {

            toPackageIdValidation();
        }


    }

    /**
     * This step checks for a duplicate pallet. It runs only when the scanning configuration asks
     * for it, and it always ends in serialNoValidation unless the user cancels the dialog.
     */
    public void toPackageIdValidation() {
        // The scan is logged before any duplicate check, so it is logged even when the user later
        // cancels.
        logProductScanned();
        if (scanningConfiguration.getCheckForDuplicatePallet()) {
            String to_package_id = "";
            EditText editText = null;
            for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
                int position = scanFieldSettingsList.indexOf(scanFieldSetting);
                View view = views.get(position);

                if (scanFieldSetting.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                    if (scanFieldSetting.getControlType().equals("Text") || scanFieldSetting.getControlType().equals("Number")) {
                        editText = view.findViewById(R.id.field_value);
                        to_package_id = editText.getText().toString().trim();
                    } else {
                        to_package_id = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

                }
            }
            Log.i(Helper.TAG, "toPackageIdValidation :  " + to_package_id);
            // An empty target package id cannot be a duplicate, so the check goes straight to the
            // serial number validation.
            if (to_package_id.isEmpty()) {
                serialNoValidation();
                return;
            }
            // A package id counts as already used when its summed quantity under this parent is
            // positive. Rows whose quantities total 0 do not trigger the warning.
            if (appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, to_package_id) > 0) {
                // Cancelling only dismisses the dialog and leaves the entry for the user to
                // correct.
                View.OnClickListener btnBackCLK = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                };
                View.OnClickListener btnCLK = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        serialNoValidation();
                    }
                };

                String message = to_package_id + " " + getResources().getString(R.string.is_already_entered_continue);

                AppAlerts.AlertWithTwoCustomAction(context, message, btnBackCLK, btnCLK);
                // Focus is requested as soon as the dialog is shown, not when the user answers it.
                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
                return;
            }
            serialNoValidation();
        } else {
            serialNoValidation();
        }

    }

    /**
     * This check stops a pallet from holding different product codes. Afterwards the chain
     * continues with the batch check.
     */
    public void AllowMixProductValidation() {
        String to_package_id = "";
        String productCode = "";

        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            switch (scanFieldSetting.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    // Here only "Text" counts as an editable field. Either way the value is read
                    // as text, because EditText is a TextView.
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        to_package_id = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        to_package_id = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

            }
        }
        ExecutionItems actualItem = null;

        // The item whose mix flag is checked depends on the activity function. Functions other
        // than RECEIVING and PACKAGING always use a temporary item built from the product code.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                } else {
                    actualItem = scanningMethods.createTempExecutionItem(productCode);
                }
                break;
            case "PACKAGING":
                String executionItemIdPackaging = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIdPackaging);
                break;
            default:
                actualItem = scanningMethods.createTempExecutionItem(productCode);
                break;
        }

        Log.i(Helper.TAG, "allowMixProductValidation :  " + productCode);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + to_package_id);
        // Without both a product code and a package id, nothing can be compared, so the chain
        // moves on.
        if (productCode.isEmpty() || to_package_id.isEmpty()) {
            batchNumberValidation();
            return;
        }
        List<ValidationData> list = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, to_package_id);

        if (list.size() > 0) {
            ValidationData productScanned = null;
            // The first row with a conflicting product ends the check. That is a hard stop with an
            // auto-dismissing alert and no way to continue.
            for (ValidationData productScannedLocal : list) {
                Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + productScannedLocal.getBNo());
                productScanned = productScannedLocal;
                // a different product on the same pallet is only accepted when both sides allow mixing
                if (!productScanned.getPRCd().toUpperCase().equals(productCode.toUpperCase()) && (!productScanned.getAlwMixPrd() || !actualItem.getAlwMixPrd())) {

                    View.OnClickListener btnCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    String message = getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + productScanned.getPRCd();

                    AppAlerts.AlertAutoDismissNCustomAction(context, message, btnCLK);

                    return;
                }

            }

        }
        batchNumberValidation();

    }

    /**
     * This check stops one pallet from holding the same product in different batches, unless the
     * item allows mixed batches. It is followed by the lot number check.
     */
    public void batchNumberValidation() {
        String to_package_id = "";
        String productCode = "";
        String batchNo = "";

        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(scanFieldSetting);
            View view = views.get(position);
            switch (scanFieldSetting.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "BATCHNO":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        batchNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        batchNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSetting.getControlType().equals("Text")) {
                        to_package_id = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        to_package_id = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

            }
        }


        ExecutionItems actualItem = null;
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                } else {
                    actualItem = scanningMethods.createTempExecutionItem(productCode);
                }
                break;
            case "PACKAGING":
                String executionItemIdPackaging = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                actualItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIdPackaging);
                break;
            default:
                actualItem = scanningMethods.createTempExecutionItem(productCode);
                break;
        }

        Log.i(Helper.TAG, "batchNumberValidation :  " + batchNo);
        Log.i(Helper.TAG, "batchNumberValidation :  " + to_package_id);
        // A missing batch or package id skips the comparison. So does an item that allows mixed
        // batches.
        if (actualItem.getAlwMixB() || batchNo.isEmpty() || to_package_id.isEmpty()) {
            lotNumberValidation();
            return;
        }
        // Only rows for the same product on the same package are compared, so other products on
        // the pallet never raise a batch warning.
        List<ValidationData> list = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, to_package_id);
        boolean isBatchExits = false;
        if (list.size() > 0) {
            for (ValidationData productScanned : list) {
                Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + productScanned.getBNo());
                // Batch numbers are compared without regard to case. The first mismatch asks
                // whether mixed batches may be placed on this package, and only "yes" continues to
                // the lot check.
                if (!productScanned.getBNo().toUpperCase().equals(batchNo.toUpperCase())) {
                    View.OnClickListener btnBackCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    View.OnClickListener btnCLK = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lotNumberValidation();
                        }
                    };

                    String message = getResources().getString(R.string.allow_mis_batch_on_package) + " " + to_package_id + " ?";

                    AppAlerts.AlertWithTwoCustomAction(context, message, btnBackCLK, btnCLK);


                    return;

                }
                // This is reached only when a row matched the batch. Since any mismatch returns,
                // the flag is always true after a loop over a non-empty list.
                isBatchExits = true;


            }
            if (isBatchExits)
                lotNumberValidation();

        } else {
            lotNumberValidation();
        }

    }


}
