/*
 * Validates serial numbers scanned into a list control and, for dispatch without a list adapter,
 * runs a chain of mixing checks on the target package: product mix, then batch mix, then lot mix,
 * then pallet quantity. Every stage reads its inputs from the same two parallel structures,
 * scanFieldSettingsList and views, and queries validation records scoped by Parent_id through
 * appDatabase. Each stage either passes control to the next stage directly or stops with an alert.
 * The batch and lot stages instead ask the user, and only the confirming button continues the
 * chain. Because each stage reads the form again, the form must stay unchanged between stages.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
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
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class EcomScanningScreen extends AppCompatActivity implements
        SerialNoDialogFragment.CallBackClickListener {

    String TAG = this.getClass().getSimpleName();
    Context context;
    /**
     * Supplies the unique-serial-number flag that gates serialNoValidationForList for every
     * function except DISPATCH.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Key that scopes every validationDataDao query in this class, so duplicates and pallet
     * contents are checked only within one parent.
     */
    String Parent_id;
    /**
     * Its getActFunc value chooses the branches here: DISPATCH bypasses the unique-serial flag,
     * and RECEIVING or PACKAGING decide how the execution item is resolved.
     */
    ExecutionHeader executionHeader;
    AppDatabase appDatabase;
    /**
     * Holds one row view per entry of scanFieldSettingsList at the same index, and every row
     * exposes its value under R.id.field_value. The two lists must stay the same length and order,
     * or views.get(index) reads the wrong row or throws.
     */
    final List<View> views = new ArrayList<>();
    ScanningMethods scanningMethods;
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Checks every entry of scannedData against offline records, stored list-control values, the
     * serial number field and the adapter's current items. It adds nothing unless all entries
     * pass, and the first conflict shows an alert and returns. Once all pass, it adds the whole
     * list to the adapter or, for dispatch without an adapter, starts the mix-product chain.
     */
    public void serialNoValidationForList(ListControlAdapter listControlAdapter, EditText editTextBox, List<String> scannedData) {

        // For any function other than DISPATCH, a disabled unique-serial flag means no checks run
        // and nothing is added, and the user only sees the alert. DISPATCH always goes through the
        // checks.
        if (!scanningConfiguration.getCheckUniqueSerialNumber() && !executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            AppAlerts.AlertMessage(context, "Check unique serial number flag is off in scanning configuration");
            if (editTextBox != null) {
                scanningMethods.requestFocus(editTextBox);
            }
        } else {
            // Both values start empty, so a form without a serial or product-code field leaves
            // them empty, and the checks that depend on them are skipped below.
            String PRCD = "";
            String serialNo = "";
            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
                // indexOf returns the first position whose entry compares equal, so two equal
                // settings would both map to the first one's view.
                int index = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(index);
                String fieldName = fieldSettings.getFieldName().toUpperCase();
                switch (fieldName) {
                    case "SERIALNO":
                        // A serial field of type Text or Number is read as an EditText, and any
                        // other control type is read as a plain TextView. Product code below
                        // treats only Text as editable.
                        if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                            EditText serialNoEditText = view.findViewById(R.id.field_value);
                            serialNo = serialNoEditText.getText().toString().trim();
                        } else {
                            TextView serialNoTextView = view.findViewById(R.id.field_value);
                            serialNo = serialNoTextView.getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (fieldSettings.getControlType().equals("Text")) {
                            EditText productCodeEditText = view.findViewById(R.id.field_value);
                            PRCD = productCodeEditText.getText().toString().trim();
                        } else {
                            TextView productCodeTextView = view.findViewById(R.id.field_value);
                            PRCD = productCodeTextView.getText().toString().trim();
                        }
                        break;

                }
            }

            // Entries are checked in order. An empty entry is skipped rather than rejected, so a
            // list such as ["", "SN1"] only validates "SN1" but still passes both entries to
            // addAllItems.
            for (int i = 0; i < scannedData.size(); i++) {
                String serialNoList = scannedData.get(i);
                boolean isProductWiseUnique = false;
                boolean isOfficeWiseUnique = false;
                if (!serialNoList.isEmpty()) {
                    // Both features are fetched again for every entry. Their client values decide
                    // whether uniqueness is scoped per product for the client of the scanned
                    // product.
                    ClientFeature productWiseFeature = appDatabase.clientFeatureDao().getReasonCodeByCode
                            ("ValidateProductWiseUniqueSerialNo");
                    ClientFeature locationWiseFeature = appDatabase.clientFeatureDao().getReasonCodeByCode
                            ("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems executionItem1 = null;
                    String clientId = null;
                    // The client id comes only from an execution item matched by product code.
                    // With no product code or no match, clientId stays null and both uniqueness
                    // flags stay false, so the parent-wide checks apply.
                    if (!PRCD.isEmpty()) {
                        executionItem1 = checkExecutionItemWithProductCode(PRCD);
                    }
                    clientId = (executionItem1 != null ? executionItem1.getClientId() : null);

                    if (clientId != null && !clientId.isEmpty()) {
                        if (productWiseFeature != null && productWiseFeature.getClientValues() != null &&
                                productWiseFeature.getClientValues().contains(clientId)) {
                            isProductWiseUnique = true;
                        }
                        if (locationWiseFeature != null && locationWiseFeature.getClientValues() != null &&
                                locationWiseFeature.getClientValues().contains(clientId)) {
                            isOfficeWiseUnique = true;
                        }
                    }
                    // A quantity sum above zero means this serial is already saved offline under
                    // the parent. With product-wise uniqueness the sum also filters on PRCD, so
                    // the same serial under another product does not count.
                    int checkDoubleEntryOfLstCtrlList;
                    if (isProductWiseUnique) {
                        checkDoubleEntryOfLstCtrlList = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNoList, PRCD);
                    } else {
                        checkDoubleEntryOfLstCtrlList = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNoList);
                    }

                    // Set to 1 when the serial appears inside any stored comma-separated LstCtrl
                    // value. This uses the same product scoping as the sum above.
                    int checkDoubleEntryOfList = 0;
                    List<ValidationData> validationDataList = new ArrayList<>();
                    if (isProductWiseUnique) {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, PRCD);
                    } else {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }
                    for (int j = 0; j < validationDataList.size(); j++) {
                        ValidationData validationData = validationDataList.get(j);
                        String lstCtrlData = validationData.getLstCtrl();
                        if (lstCtrlData != null) {
                            // split(",") does not trim, so a stored value of "SN1, SN2" yields "
                            // SN2", which does not match "SN2". A stored value of "SN1,SN2" with
                            // scanned "sn2" does match, because the comparison ignores case.
                            String[] individualValues = lstCtrlData.split(",");
                            for (String value : individualValues) {
                                if (serialNoList.equalsIgnoreCase(value)) {
                                    checkDoubleEntryOfList = 1;
                                    break;
                                }
                            }
                        }
                        // Stops scanning further records as soon as one match is found, because a
                        // single hit is enough to reject.
                        if (checkDoubleEntryOfList == 1) {
                            break;
                        }
                    }

                    // The order fixes which message the user sees when several conditions hold: an
                    // offline sum is reported before a list-control match, which is reported
                    // before a clash with the serial field, which is reported before a duplicate
                    // in the adapter.
                    if (checkDoubleEntryOfLstCtrlList > 0) {//DB Check
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    } else if (checkDoubleEntryOfList == 1) {
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    } else if (!serialNo.isEmpty() && serialNo.equalsIgnoreCase(serialNoList)) { //Check Duplicate Serail number And LstCtrl SR No.
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    } else if (listControlAdapter.isUniqueItem(serialNoList)) {
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered_in_list);
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    }

                }
            }
            // Only reached when every entry passed. For DISPATCH with an adapter the entries are
            // appended. Without an adapter nothing is appended, and the mix-product, batch, lot
            // and pallet checks run instead.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {

                if (listControlAdapter != null) {
                    listControlAdapter.addAllItems(scannedData);
                } else {
                    AllowMixProductValidation();
                }
                // The input box is cleared and refocused only after success. On rejection it keeps
                // its text, so the user can correct it.
                if (editTextBox != null) {
                    editTextBox.setText("");
                    scanningMethods.requestFocus(editTextBox);
                }
            } else {

                // For other functions a null adapter means the validated entries are simply
                // dropped, and only the input box is reset.
                if (listControlAdapter != null)
                    listControlAdapter.addAllItems(scannedData);
                if (editTextBox != null) {
                    editTextBox.setText("");
                    scanningMethods.requestFocus(editTextBox);
                }
            }
        }
    }

    /**
     * First stage of the package chain. It rejects putting a different product into a package that
     * already holds records under Parent_id, unless both sides allow mixing, and otherwise hands
     * off to batchNumberValidation.
     */
    public void AllowMixProductValidation() {
        String PRCD = "", packageId = "";
        // Reads the product code and the destination package id from the form. A missing field
        // leaves its value empty, which skips this stage's check below.
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            View view = views.get(index);
            String fieldName = fieldSettings.getFieldName().toUpperCase();
            switch (fieldName) {
                case "PRODUCTCODE":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText productCodeEditText = view.findViewById(R.id.field_value);
                        PRCD = productCodeEditText.getText().toString().trim();
                    } else {
                        TextView productCodeTextView = view.findViewById(R.id.field_value);
                        PRCD = productCodeTextView.getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText packageIdEditText = view.findViewById(R.id.field_value);
                        packageId = packageIdEditText.getText().toString().trim();
                    } else {
                        TextView packageIdTextView = view.findViewById(R.id.field_value);
                        packageId = packageIdTextView.getText().toString().trim();
                    }
                    break;
            }
        }
        ExecutionItems executionItem = null;
        // Resolves the execution item whose AlwMixPrd flag is compared below. RECEIVING uses the
        // exactly matched item id, or a temporary item built from PRCD when no id is found.
        // PACKAGING always looks up the matched id. Every other function builds a temporary item
        // from PRCD.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemIDForRECEIVING).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForRECEIVING);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem(PRCD);
                }
                break;
            case "PACKAGING":
                String executionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForPACKAGING);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(PRCD);
        }
        Log.i(Helper.TAG, "allowMixProductValidation :  " + PRCD);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + packageId);

        // The check needs both a product code and a package id. If either is empty, or the package
        // has no stored records, control passes straight to batchNumberValidation.
        if (!PRCD.isEmpty() && !packageId.isEmpty()) {
            List<ValidationData> productScanned = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, packageId);
            if (productScanned.size() > 0) {
                boolean isScanned = false;
                for (ValidationData validationData : productScanned) {
                    Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + validationData.getBNo());
                    // A stored record conflicts when its product code differs, ignoring case, and
                    // mixing is not allowed on both sides. For example, a package holding P1 with
                    // AlwMixPrd true receiving P2 whose item has AlwMixPrd false conflicts, while
                    // true on both sides passes.
                    if (!(validationData.getPRCd().toUpperCase().equals(PRCD.toUpperCase())) && !(validationData.getAlwMixPrd() && executionItem.getAlwMixPrd())) {
                        isScanned = true;
                        View.OnClickListener cancel = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        };
                        // The alert dismisses itself, and its listener does nothing, so the chain
                        // ends here and later stages never run for this scan.
                        AppAlerts.AlertAutoDismissNCustomAction(context,
                                getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + validationData.getPRCd(), cancel);
                        return;
                    }
                }
                // Only reached when no stored record conflicted, because a conflict returns early.
                if (!isScanned) {
                    batchNumberValidation();
                }
            } else {
                batchNumberValidation();
            }
        } else {
            batchNumberValidation();
        }

    }

    /**
     * Second stage. Unless the execution item allows mixed batches, it warns when the package
     * already holds the same product with a different batch number, and lets the user continue to
     * lotNumberValidation or stop.
     */
    public void batchNumberValidation() {
        String PRCD = "", BatchNo = "", packageId = "";
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            View view = views.get(index);
            String fieldName = fieldSettings.getFieldName().toUpperCase();
            switch (fieldName) {
                case "BATCHNO":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText batchNumberEditText = view.findViewById(R.id.field_value);
                        BatchNo = batchNumberEditText.getText().toString().trim();
                    } else {
                        TextView batchNumberTextView = view.findViewById(R.id.field_value);
                        BatchNo = batchNumberTextView.getText().toString().trim();
                    }
                    break;
                case "PRODUCTCODE":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText productCodeEditText = view.findViewById(R.id.field_value);
                        PRCD = productCodeEditText.getText().toString().trim();
                    } else {
                        TextView productCodeTextView = view.findViewById(R.id.field_value);
                        PRCD = productCodeTextView.getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText packageIdEditText = view.findViewById(R.id.field_value);
                        packageId = packageIdEditText.getText().toString().trim();
                    } else {
                        TextView packageIdTextView = view.findViewById(R.id.field_value);
                        packageId = packageIdTextView.getText().toString().trim();
                    }
                    break;
            }
        }
        ExecutionItems executionItem = null;

        // Resolves the execution item the same way as the mix-product stage, because its AlwMixB
        // flag decides whether the batch check runs at all.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);

                if (!AppMethods.checkNull(executionItemIDForRECEIVING).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForRECEIVING);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem(PRCD);
                }

                break;
            case "PACKAGING":
                String executionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForPACKAGING);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(PRCD);
        }
        Log.i(Helper.TAG, "batchNumberValidation :  " + BatchNo);
        Log.i(Helper.TAG, "batchNumberValidation :  " + packageId);
        // When mixed batches are allowed, the batch comparison is skipped entirely and control
        // passes to the lot stage.
        if (executionItem.getAlwMixB()) {
            lotNumberValidation();
        } else {
            // The batch check needs both a batch number and a package id. Without them, control
            // passes on to the lot stage.
            if (!BatchNo.isEmpty() && !packageId.isEmpty()) {
                boolean isScanned = false;
                // This query is scoped by parent, product code and package, so records of other
                // products in the same package never trigger a batch warning.
                List<ValidationData> productScanned = appDatabase.validationDataDao().getAllPallets(Parent_id, PRCD, packageId);
                if (productScanned.size() > 0) {
                    for (ValidationData validationData : productScanned) {
                        Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + validationData.getBNo());
                        // The first stored record whose batch differs, ignoring case, raises the
                        // prompt. For example, a stored batch of "b1" against "B1" passes, while
                        // "B2" against "B1" prompts.
                        if (!validationData.getBNo().toUpperCase().equals(BatchNo.toUpperCase())) {
                            isScanned = true;
                            View.OnClickListener cancel = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            };
                            // Confirming the prompt continues to the lot check. The cancel
                            // listener does nothing, so declining ends the chain for this scan.
                            View.OnClickListener next = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    lotNumberValidation();
                                }
                            };
                            AppAlerts.AlertWithTwoCustomAction(context, getResources().getString(R.string.allow_mis_batch_on_package) + " " +
                                            packageId + " ?",
                                    cancel,
                                    next);
                            // Returning here means the lot stage runs only through the prompt's
                            // confirm button, never twice.
                            return;
                        }
                    }
                    if (!isScanned) {
                        lotNumberValidation();
                    }
                } else {
                    lotNumberValidation();
                }
            } else {
                lotNumberValidation();
            }
        }

    }

    /**
     * Third stage. It compares the lot number with the stored records for the same product and
     * package, and either continues to palletQtyValidation or asks the user first.
     */
    public void lotNumberValidation() {
        String PRCD = "", LotNo = "", packageId = "";
        // Reads the lot number, product code and package id fresh from the form, so edits made
        // while an earlier prompt was open are picked up here.
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            View view = views.get(index);
            String fieldName = fieldSettings.getFieldName().toUpperCase();
            switch (fieldName) {
                case "LOTNO":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText lotNumberEditText = view.findViewById(R.id.field_value);
                        LotNo = lotNumberEditText.getText().toString().trim();
                    } else {
                        TextView lotNumberTextView = view.findViewById(R.id.field_value);
                        LotNo = lotNumberTextView.getText().toString().trim();
                    }

                    break;
                case "PRODUCTCODE":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText productCodeEditText = view.findViewById(R.id.field_value);
                        PRCD = productCodeEditText.getText().toString().trim();
                    } else {
                        TextView productCodeTextView = view.findViewById(R.id.field_value);
                        PRCD = productCodeTextView.getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText packageIdEditText = view.findViewById(R.id.field_value);
                        packageId = packageIdEditText.getText().toString().trim();
                    } else {
                        TextView packageIdTextView = view.findViewById(R.id.field_value);
                        packageId = packageIdTextView.getText().toString().trim();
                    }
                    break;
            }
        }
        Log.i(Helper.TAG, "lotNumberValidation :  " + LotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + packageId);
        ExecutionItems executionItem = null;

        // The execution item is resolved with the same per-function rules as the earlier stages.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":

                String executionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemIDForRECEIVING).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForRECEIVING);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem(PRCD);
                }
                break;
            case "PACKAGING":
                String executionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForPACKAGING);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(PRCD);
        }

        // Both a lot number and a package id are required. If either is empty, or nothing is
        // stored for this product and package, control goes directly to palletQtyValidation.
        if (!LotNo.isEmpty() && !packageId.isEmpty()) {
            List<ValidationData> productScanned = appDatabase.validationDataDao().getAllPallets(Parent_id, PRCD, packageId);
            if (productScanned.size() > 0) {
                boolean isScanned = false;
                for (ValidationData validationData : productScanned) {
                    // Each stored record's getBNo value is compared with the entered lot number,
                    // ignoring case, and the first difference raises the prompt.
                    if (!validationData.getBNo().toUpperCase().equals(LotNo.toUpperCase())) {
                        isScanned = true;
                        View.OnClickListener cancel = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        };
                        // Choosing this action continues to the pallet quantity check. The cancel
                        // listener does nothing, so declining stops the chain.
                        View.OnClickListener skip = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                palletQtyValidation();
                            }
                        };
                        AppAlerts.AlertWithTwoCustomAction(context, getResources().getString(R.string.allow_mis_lot_on_package) + "" +
                                        "  " + packageId + " ?",
                                cancel,
                                skip);
                        return;
                    }
                }
                // Only reached when every stored record matched, because a mismatch returns after
                // showing the prompt.
                if (!isScanned) {
                    palletQtyValidation();
                }
            } else {
                palletQtyValidation();
            }
        } else {
            palletQtyValidation();
        }


    }



}
