/*
 * Validates what the operator entered on a warehouse scanning screen before the entry moves on to
 * later steps. Each method reads the current field values by walking scanFieldSettingsList
 * alongside views, matching each field to its row view by position. The serial-number methods
 * count existing offline records and search comma-separated list values in the saved
 * ValidationData rows under Parent_id. A repeat is reported with an alert. Otherwise control moves
 * on to saving, to checkUniqueSerialNoAPIForLot, or to AllowMixProductValidation.
 * AllowMixProductValidation checks the pallet and package mixing rules and then continues to
 * batchNumberValidation.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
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
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {

    AppDatabase appDatabase;
    Context context;
    /**
     * Row views of the scanning form, kept parallel to scanFieldSettingsList: the view for a
     * setting is views.get(i), where i is that setting's index in the settings list, so both lists
     * must share order and this list must be at least as long.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Field definitions that drive every read loop here; each setting's field name picks which
     * value is captured and its control type picks how the row's field_value widget is cast.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    ExecutionHeader executionHeader;
    /**
     * Key passed to every validationDataDao query, so duplicate checks and pallet lookups only see
     * records stored under this id.
     */
    String Parent_id;
    /**
     * Its getCheckUniqueSerialNumber flag decides whether the serial-number methods run any
     * duplicate checks at all.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Supplies focus handling, exact execution-item id lookups and temporary execution items for
     * the methods below.
     */
    ScanningMethods scanningMethods;


    /**
     * Offline path for a single list-control serial number: it reads the form, runs the duplicate
     * checks against local data and calls saveScannedData only when no check fails or no check
     * applies.
     */
    public void serialNoInGroupUsingListControlOffline() {
        // With the flag off, all checks are skipped and the entry is saved directly (see the final
        // else).
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String pdRC = "";
            String sno = "";
            String sNoScanned = "";

            for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
                // The row view is found through the setting's position in the list, which relies
                // on the parallel ordering of views and scanFieldSettingsList.
                int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
                View myView = views.get(index);
                // Field names are upper-cased, so settings named "ProductCode" or "productcode"
                // both hit the PRODUCTCODE case; names matching no case are ignored.
                switch (scanningFieldSettings.getFieldName().toUpperCase()) {

                    case "PRODUCTCODE":
                        // Only the "Text" control type is read as an EditText. Every other type is
                        // read through TextView from the same field_value id, which also covers
                        // EditText because it extends TextView.
                        if (scanningFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        }
                        break;

                    case "SERIALNO":
                        // For the serial number field, both "Text" and "Number" controls are
                        // editable inputs.
                        if (scanningFieldSettings.getControlType().equals("Text") || scanningFieldSettings.getControlType().equals("Number")) {
                            EditText mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        } else {
                            TextView mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        }
                        break;

                    case "LISTCONTROL":
                        // Only a CUSTOMCHILD list control supplies the scanned value; any other
                        // control type leaves sNoScanned empty, and the method then saves without
                        // checks.
                        if (scanningFieldSettings.getControlType().equals("CUSTOMCHILD")) {
                            TextView mySNoScanned = myView.findViewById(R.id.field_value);
                            sNoScanned = mySNoScanned.getText().toString().trim();
                        }

                        break;
                }
            }

            if (!sNoScanned.isEmpty()) {

                // Both feature rows are looked up by fixed codes; their client value lists decide
                // below whether the current client is checked per product.
                ClientFeature reasonCodeMaster1 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature reasonCodeMaster2 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItems = null;
                String productCode = null;
                // With no product code, productCode and executionItems stay null, so clientId
                // stays null and both client flags stay false.
                if (!pdRC.isEmpty()) {
                    productCode = pdRC;
                    executionItems = checkExecutionItemWithProductCode(productCode);
                }

                String clientId = null;
                if (executionItems != null) {
                    clientId = executionItems.getClientId();
                }

                boolean isProductWiseClient = false;
                boolean validateOfficeWiseUniqueSerialNo = false;
                // A null or empty client id keeps the default non-product-wise checks, which look
                // across every record under Parent_id.
                if(clientId != null && !clientId.isEmpty()){
                    if (reasonCodeMaster1 != null && reasonCodeMaster1.getClientValues() != null) {
                        isProductWiseClient = reasonCodeMaster1.getClientValues().contains(clientId);
                    }

                    if (reasonCodeMaster2 != null && reasonCodeMaster2.getClientValues() != null) {
                        validateOfficeWiseUniqueSerialNo = reasonCodeMaster2.getClientValues().contains(clientId);
                    }
                }

                // The count query is chosen by the product-wise flag: product-wise clients only
                // count matches for the same pdRC. Any positive sum means the serial is already
                // stored offline.
                int totalCount = 0;
                if (isProductWiseClient) {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, sNoScanned, pdRC);
                } else {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, sNoScanned);
                }

                // The same flag narrows the list search below to rows for productCode, or widens
                // it to every row under Parent_id.
                List<ValidationData> listOfValidationData = new ArrayList<>();
                if(isProductWiseClient){
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id,productCode);
                }else {
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean containsSerialNo = false;
                // Each row's list value is split on commas and compared case-insensitively as
                // whole entries. For example, "SN1,SN2" matches a scan of "sn2" but not "SN". The
                // outer loop stops at the first hit.
                for (int j = 0; j < listOfValidationData.size(); j++) {
                    String lstCtrl = listOfValidationData.get(j).getLstCtrl();
                    if (lstCtrl != null) {
                        String[] splitsArray = lstCtrl.split(",");

                        for (int k = 0; k < splitsArray.length; k++) {
                            if (sNoScanned.equalsIgnoreCase(splitsArray[k])) {
                                containsSerialNo = true;
                                break;
                            }
                        }
                    }
                    if (containsSerialNo) {
                        break;
                    }
                }

                // The checks are reported in a fixed priority: offline count, then the saved list
                // values, then equality with the SERIALNO field. Only the first failure is shown,
                // and nothing is saved when any check fails.
                if (totalCount > 0) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (containsSerialNo) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!sno.isEmpty() && sno.equalsIgnoreCase(sNoScanned)) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    saveScannedData();
                }
            } else {
                // An empty list-control value has nothing to check, so the entry is saved.
                saveScannedData();
            }
        } else {
            saveScannedData();
        }
    }

    /**
     * Online counterpart of serialNoInGroupUsingListControlOffline, with the same field reads and
     * local duplicate checks. A passing serial goes on to checkUniqueSerialNoAPIForLot instead of
     * being saved, and a skipped check goes on to AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl(){

        // When the unique-serial flag is off, the mix-product validation still runs (final else),
        // so it is never bypassed on this path.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String pdRC = "";
            String sno = "";
            String sNoScanned = "";

            for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
                int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
                View myView = views.get(index);
                switch (scanningFieldSettings.getFieldName().toUpperCase()) {

                    case "PRODUCTCODE":
                        if (scanningFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        }
                        break;

                    case "SERIALNO":
                        if (scanningFieldSettings.getControlType().equals("Text") || scanningFieldSettings.getControlType().equals("Number")) {
                            EditText mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        } else {
                            TextView mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        }
                        break;

                    case "LISTCONTROL":

                        if (scanningFieldSettings.getControlType().equals("CUSTOMCHILD")) {
                            TextView mySNoScanned = myView.findViewById(R.id.field_value);
                            sNoScanned = mySNoScanned.getText().toString().trim();
                        }

                        break;
                }
            }
            // Without a list-control value there is no serial to check, and control moves on to
            // AllowMixProductValidation.
            if (!sNoScanned.isEmpty()) {

                ClientFeature reasonCodeMaster1 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature reasonCodeMaster2 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItems = null;
                String productCode = null;
                if (!pdRC.isEmpty()) {
                    productCode = pdRC;
                    executionItems = checkExecutionItemWithProductCode(productCode);
                }

                String clientId = null;
                if (executionItems != null) {
                    clientId = executionItems.getClientId();
                }

                boolean isProductWiseClient = false;
                boolean validateOfficeWiseUniqueSerialNo = false;
                if(clientId != null && !clientId.isEmpty()){
                    if (reasonCodeMaster1 != null && reasonCodeMaster1.getClientValues() != null) {
                        isProductWiseClient = reasonCodeMaster1.getClientValues().contains(clientId);
                    }

                    if (reasonCodeMaster2 != null && reasonCodeMaster2.getClientValues() != null) {
                        validateOfficeWiseUniqueSerialNo = reasonCodeMaster2.getClientValues().contains(clientId);
                    }
                }

                int totalCount = 0;
                if (isProductWiseClient) {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, sNoScanned, pdRC);
                } else {
                    totalCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, sNoScanned);
                }

                List<ValidationData> listOfValidationData = new ArrayList<>();
                if(isProductWiseClient){
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id,productCode);
                }else {
                    listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean containsSerialNo = false;
                for (int j = 0; j < listOfValidationData.size(); j++) {
                    String lstCtrl = listOfValidationData.get(j).getLstCtrl();
                    if (lstCtrl != null) {
                        String[] splitsArray = lstCtrl.split(",");

                        for (int k = 0; k < splitsArray.length; k++) {
                            if (sNoScanned.equalsIgnoreCase(splitsArray[k])) {
                                containsSerialNo = true;
                                break;
                            }
                        }
                    }
                    if (containsSerialNo) {
                        break;
                    }
                }

                // The same priority as the offline method applies: a stored quantity wins over a
                // list match, which wins over a match with the SERIALNO field.
                if (totalCount > 0) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (containsSerialNo) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!sno.isEmpty() && sno.equalsIgnoreCase(sNoScanned)) {
                    String msg = "Serial No. " + sNoScanned + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {
                    // The single scanned serial is wrapped in a one-element list because
                    // checkUniqueSerialNoAPIForLot takes a list. Null is passed for the EditText
                    // and the adapter because this path has neither.
                    List<String> sNoList = new ArrayList<>();
                    sNoList.add(sNoScanned);
                    checkUniqueSerialNoAPIForLot(sNoList, pdRC,null,null);
                }

            } else {
                AllowMixProductValidation();
            }

        } else {
            AllowMixProductValidation();
        }

    }

    /**
     * Checks a batch of serial numbers (multipleRackNo) before adding them to a list control. Each
     * non-empty entry runs through the local duplicate checks plus a check against the adapter's
     * current items. The first failure aborts the whole batch, and a fully passing batch is either
     * added to the adapter directly (DISPATCH) or passed to checkUniqueSerialNoAPIForLot.
     */
    public void serialNoValidationForList(ListControlAdapter listControlAdapter,
                                          EditText etSnoScanned,
                                          List<String> multipleRackNo) {

        // The unique-serial flag only blocks this method outside DISPATCH; a DISPATCH header runs
        // every check even when the flag is off.
        if (!scanningConfiguration.getCheckUniqueSerialNumber() && !executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            AppAlerts.AlertMessage(context, "Check unique serial number flag is off in scanning configuration");
            // etSnoScanned may be null, so every focus request and text reset below is guarded.
            if(etSnoScanned != null){
                scanningMethods.requestFocus(etSnoScanned);
            }
        } else {

            String pdRC = "";
            String sno = "";
            // Only the product code and the SERIALNO value are needed here; the serials under test
            // come from multipleRackNo rather than from a form field.
            for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
                int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
                View myView = views.get(index);
                switch (scanningFieldSettings.getFieldName().toUpperCase()) {

                    case "PRODUCTCODE":

                        if (scanningFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = myView.findViewById(R.id.field_value);
                            pdRC = productCode.getText().toString().trim();
                        }

                        break;

                    case "SERIALNO":
                        if (scanningFieldSettings.getControlType().equals("Text") || scanningFieldSettings.getControlType().equals("Number")) {
                            EditText mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        } else {
                            TextView mySNo = myView.findViewById(R.id.field_value);
                            sno = mySNo.getText().toString().trim();
                        }
                        break;
                }
            }

            // Entries are checked in list order and empty strings are skipped. For example, with
            // ["A", "", "B"] and "B" already stored, "A" passes, "" is skipped and "B" stops the
            // method.
            for (int j = 0; j < multipleRackNo.size(); j++) {
                String rackNo = multipleRackNo.get(j);
                if (!rackNo.isEmpty()) {

                    // These lookups depend only on pdRC, not on rackNo, so every iteration gets
                    // the same flags and row list; only the counted and searched serial changes.
                    ClientFeature reasonCodeMaster1 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                    ClientFeature reasonCodeMaster2 = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems executionItems = null;
                    String productCode = null;
                    if (!pdRC.isEmpty()) {
                        productCode = pdRC;
                        executionItems = checkExecutionItemWithProductCode(productCode);
                    }

                    String clientId = null;
                    if (executionItems != null) {
                        clientId = executionItems.getClientId();
                    }

                    boolean isProductWiseClient = false;
                    boolean validateOfficeWiseUniqueSerialNo = false;
                    if(clientId != null && !clientId.isEmpty()){
                        if (reasonCodeMaster1 != null && reasonCodeMaster1.getClientValues() != null) {
                            isProductWiseClient = reasonCodeMaster1.getClientValues().contains(clientId);
                        }

                        if (reasonCodeMaster2 != null && reasonCodeMaster2.getClientValues() != null) {
                            validateOfficeWiseUniqueSerialNo = reasonCodeMaster2.getClientValues().contains(clientId);
                        }
                    }

                    int totalCount = 0;
                    if (isProductWiseClient) {
                        totalCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, rackNo, pdRC);
                    } else {
                        totalCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, rackNo);
                    }

                    List<ValidationData> listOfValidationData = new ArrayList<>();
                    if(isProductWiseClient){
                        listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id,productCode);
                    }else {
                        listOfValidationData = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }

                    boolean containsSerialNo = false;
                    for (int k = 0; k < listOfValidationData.size(); k++) {
                        String lstCtrl = listOfValidationData.get(k).getLstCtrl();
                        if (lstCtrl != null) {
                            String[] splitsArray = lstCtrl.split(",");

                            for (int l = 0; l < splitsArray.length; l++) {
                                if (rackNo.equalsIgnoreCase(splitsArray[l])) {
                                    containsSerialNo = true;
                                    break;
                                }
                            }
                        }
                        if (containsSerialNo) {
                            break;
                        }
                    }

                    // Each failing branch shows its alert, returns focus to the scan field when
                    // present and returns at once, so no entry of the batch is added or sent on.
                    if (totalCount > 0) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    } else if (containsSerialNo) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    } else if (!sno.isEmpty() && sno.equalsIgnoreCase(rackNo)) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    } else if (listControlAdapter.isUniqueItem(rackNo)) {
                        String msg = "Serial No. " + rackNo + " " + getResources().getString(R.string.is_already_entered_in_list);
                        AppAlerts.AlertMessage(context, msg);
                        if(etSnoScanned != null){
                            scanningMethods.requestFocus(etSnoScanned);
                        }
                        return;
                    }
                }
            }

            // A DISPATCH batch that passes every check goes straight into the adapter, and the
            // scan field is cleared and refocused for the next scan. Without an adapter, control
            // moves on to AllowMixProductValidation.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
                if (listControlAdapter != null) {
                    listControlAdapter.addAllItems(multipleRackNo);
                } else {
                    AllowMixProductValidation();
                }
                if(etSnoScanned != null){
                    etSnoScanned.setText("");
                    scanningMethods.requestFocus(etSnoScanned);
                }
            } else {
                // For other activities, the whole passing batch, together with the field and the
                // adapter, goes on to checkUniqueSerialNoAPIForLot.
                checkUniqueSerialNoAPIForLot(multipleRackNo, pdRC,etSnoScanned,listControlAdapter);
            }
        }
    }

    /**
     * Stops a scan when its target package already holds a pallet of a different product, unless
     * both that pallet and the current execution item allow mixed products. Every passing or
     * unchecked case goes on to batchNumberValidation.
     */
    public void AllowMixProductValidation() {

        // Both values start empty, so a form without a PRODUCTCODE or TOPACKAGEID field skips the
        // pallet check below.
        String pdRC = "";
        String packageId = "";
        for (ScanFieldSettings scanningFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanningFieldSettings);
            View myView = views.get(index);
            switch (scanningFieldSettings.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanningFieldSettings.getControlType().equals("Text")) {
                        EditText productCode = myView.findViewById(R.id.field_value);
                        pdRC = productCode.getText().toString().trim();
                    } else {
                        TextView productCode = myView.findViewById(R.id.field_value);
                        pdRC = productCode.getText().toString().trim();
                    }
                    break;

                case "TOPACKAGEID":
                    if (scanningFieldSettings.getControlType().equals("Text")) {
                        EditText packageIdField = myView.findViewById(R.id.field_value);
                        packageId = packageIdField.getText().toString().trim();
                    } else {
                        TextView packageIdField = myView.findViewById(R.id.field_value);
                        packageId = packageIdField.getText().toString().trim();
                    }
                    break;

            }
        }

        ExecutionItems executionItems;
        // The execution item supplies the current side's mix flag and is chosen by activity.
        // RECEIVING uses the exact matching item, or a temporary item built from pdRC when no id
        // is found. PACKAGING always looks up its exact id, and every other activity uses a
        // temporary item.
        switch (executionHeader.getActFunc().toUpperCase()){
            case "RECEIVING":

                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // An id that is empty after AppMethods.checkNull leads to the temporary-item
                // branch rather than a database lookup.
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    executionItems = scanningMethods.createTempExecutionItem(pdRC);
                } else {
                    executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }

                break;

            case "PACKAGING":

                String exactExecutionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForPACKAGING);

                break;

            default:
                executionItems = scanningMethods.createTempExecutionItem(pdRC);
                break;
        }

        Log.i(Helper.TAG, "allowMixProductValidation :  " + pdRC);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + packageId);

        // The pallet check needs both a product and a package id; otherwise control goes straight
        // to batchNumberValidation.
        if (!pdRC.isEmpty() && !packageId.isEmpty()) {

            // The pallets already recorded under this Parent_id for the scanned package are the
            // ones compared against the current product.
            List<ValidationData> listOfPallets = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, packageId);

            if (listOfPallets.size() > 0) {
                // Products are compared case-insensitively. For example, a pallet of "P1" and a
                // scan of "p1" always pass. A scan of "P2" passes only when both the pallet's and
                // the item's AlwMixPrd are true; otherwise the alert names the pallet's product.
                for (ValidationData validationData : listOfPallets) {
                    Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + validationData.getBNo());
                    // A pallet may hold another product only when both sides allow mixing
                    if (!(validationData.getPRCd().toUpperCase().equals(pdRC.toUpperCase())) && !(validationData.getAlwMixPrd() && executionItems.getAlwMixPrd())) {
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        };
                        String msg = getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + validationData.getPRCd();
                        AppAlerts.AlertWithCustomAction(context, msg, listener);

                        // Returning here stops at the first conflicting pallet, so
                        // batchNumberValidation is not reached for a blocked scan.
                        return;
                    }
                }
                // Every pallet in the package either matched the product or allowed mixing, so
                // validation continues.
                batchNumberValidation();
            } else {
                // An empty package has nothing to conflict with.
                batchNumberValidation();
            }

        } else {
            batchNumberValidation();
        }
    }

}
