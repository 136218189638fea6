package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class EcomUpdateScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    Context context;
    AppDatabase appDatabase;
    String Parent_id;
    String User_id;
    ScanningMethods scanningMethods;
    ScanningConfiguration scanningConfiguration;
    ScannedDataQueue scannedDataQueueTask;
    String STACKTRACE;
    SaveTask saveTask;
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    public void isDirected() {
        Log.e(Helper.TAG, "\n isDirected  \n");
        List<Integer> list = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf finds the first equal element, so the recorded position points at the
            // matching view in views only while the settings list holds no duplicate entries.
            int indexOf = scanFieldSettingsList.indexOf(scanFieldSettings);
            String checkNull = AppMethods.checkNull(scanFieldSettings.getSmallName());
            // HIDDEN and DESCRIPTION fields, and fields with an empty small name, never get a
            // column in the query; the read-back and default passes must skip the same ones.
            if (!scanFieldSettings.getFieldType().toUpperCase().equals("HIDDEN")) {
                if (!checkNull.isEmpty()) {
                    if (!scanFieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")) {
                        // Each accepted field appends its small name as a column and records its
                        // position in list, which the no-row branch uses to reach the view again.
                        switch (scanFieldSettings.getControlType()) {
                            case "Text":
                                if (!sb.toString().isEmpty()) sb.append(" , ");
                                sb.append(checkNull);
                                list.add(indexOf);
                                break;
                            case "Number":
                                if (!sb.toString().isEmpty()) sb.append(" , ");
                                sb.append(checkNull);
                                list.add(indexOf);
                                break;
                            case "MasterLookup":
                            case "UOM":
                                // Only these lookup field names are selected; any other
                                // MasterLookup or UOM field adds nothing to the query.
                                switch (scanFieldSettings.getFieldName()) {
                                    case "PackageType":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "QuantityUOM":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "WeightUOM":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "VolumeUOM":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "DamageReasonCode":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                    case "HoldReasonCode":
                                        if (!sb.toString().isEmpty()) sb.append(" , ");
                                        sb.append(checkNull);
                                        list.add(indexOf);
                                        break;
                                }
                                break;
                            case "CUSTOMCHILD":
                            case "CUSTOMGROUP":
                                if (!sb.toString().isEmpty()) sb.append(" , ");
                                sb.append(checkNull);
                                list.add(indexOf);
                                break;
                        }
                    }
                }
            }
        }
        // The column order here is the contract for the read-back loop: one column per entry in
        // list, in scanFieldSettingsList order, then PRCd at position list.size() and Id at
        // list.size() + 1.
        String query = "SELECT " + sb + " , PRCd , Id FROM ExecutionItems where id = ?;";
        Log.e(Helper.TAG, query);
        // With no selectable fields the query would start "SELECT  , PRCd" and fail, so the method
        // returns before running it; the query is still built first only so it can be logged.
        if (sb.length() == 0) return;
        Cursor executionItemCursor = null;
        try {
            executionItemCursor = appDatabase.query(query, new String[]{saveTask.getExecutionItem_id()});
        } catch (SQLException e) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            Log.e(Helper.TAG, STACKTRACE);
        }
        if (executionItemCursor == null) {
            AppAlerts.SendLogAlert(context, getResources().getString(R.string.parsing_error), new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            }, getResources().getString(R.string.parsing_error_logs), STACKTRACE);

        } else if (executionItemCursor.moveToFirst()) {
            // cursorIndex advances only for fields that the first pass selected, so the filters in
            // this loop must stay identical to the ones that built sb; otherwise every later
            // column is read into the wrong view.
            int cursorIndex = 0;
            Log.d(Helper.DebugTAG, "cursorIndex0");
            Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
            // This pass is broader than the first: every MasterLookup or UOM field advances
            // cursorIndex, while the first pass selected only certain field names (DimensionUOM,
            // for one, is never selected), so such a field shifts the columns read for the fields
            // after it.
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                String checkNull = AppMethods.checkNull(scanFieldSettings.getSmallName());
                // views is indexed in parallel with scanFieldSettingsList, one view per setting at
                // the same position.
                View view = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));
                if (!scanFieldSettings.getFieldType().toUpperCase().equals("HIDDEN")) {
                    if (!checkNull.isEmpty()) {
                        if (!scanFieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")) {
                            switch (scanFieldSettings.getControlType()) {
                                case "Number":
                                case "Text":
                                case "CUSTOMCHILD":
                                case "CUSTOMGROUP":
                                    String text = (executionItemCursor.getString(cursorIndex));
                                    // An empty stored value leaves the hint as it is, but the
                                    // column is still consumed below.
                                    if (!text.isEmpty()) {
                                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                                            // PRCd and Id are selected after the field columns
                                            String PRCd = (executionItemCursor.getString(list.size()));
                                            String executionItem_id = (executionItemCursor.getString(list.size() + 1));
                                            ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);

                                            int scannedCode = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, PRCd, executionItem_id);
                                            // Shows what is still to scan against the actual
                                            // quantity, for example a stored 10 with 4 already
                                            // scanned and an ActQty of 10 gives "6/10";
                                            // over-scanning is clamped so the hint never goes
                                            // negative.
                                            int remainingQty = AppMethods.ParseInteger(text) - scannedCode;
                                            if (remainingQty < 0) remainingQty = 0;
                                            text = remainingQty + "/" + AppMethods.ParseInteger(executionItem.getActQty());
                                        }
                                        ((TextView) view.findViewById(R.id.field_hint)).setText(AppMethods.checkNull(text));
                                    }
                                    cursorIndex++;
                                    break;
                                case "MasterLookup":
                                case "UOM":
                                    // Reuses the text variable declared in the Number/Text case,
                                    // as both cases share one switch scope.
                                    text = executionItemCursor.getString(cursorIndex);
                                    String textForHint;

                                    if (!text.isEmpty()) {
                                        Spinner spinner = view.findViewById(R.id.field_dropdown);
                                        int spinnerIndex = 0;
                                        List<String> options = new ArrayList<>();

                                        // Stored values are matched against a different property
                                        // per list (value, code, text or id), and on a match text
                                        // is replaced by the display text that the hint then
                                        // shows; with no match spinnerIndex stays 0 and the raw
                                        // stored value is shown.
                                        switch (scanFieldSettings.getFieldName()) {
                                            case "DimensionUOM":
                                                List<UOM> uomDimensions = appDatabase.uOMDao().getAllLengthUOM();
                                                for (UOM uom : uomDimensions) {
                                                    options.add(uom.getText());
                                                    if (uom.getValue().equals(text)) {
                                                        spinnerIndex = uomDimensions.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "PackageType":
                                                List<PackageQuantityUOM> packageQuantityUOMS = appDatabase.packageQuantityUOMDao().getAll();
                                                for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMS) {
                                                    options.add(packageQuantityUOM.getText());
                                                    if (packageQuantityUOM.getCode().equals(text)) {
                                                        spinnerIndex = packageQuantityUOMS.indexOf(packageQuantityUOM);
                                                        text = packageQuantityUOM.getText();
                                                    }
                                                }

                                                break;
                                            case "QuantityUOM":
                                                List<UOM> uomList = appDatabase.uOMDao().getAll();
                                                for (UOM uom : uomList) {
                                                    options.add(uom.getText());
                                                    if (uom.getText().equals(text)) {
                                                        spinnerIndex = uomList.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "WeightUOM":
                                                List<UOM> uomWeights = appDatabase.uOMDao().getAllWeightUOM();
                                                for (UOM uom : uomWeights) {
                                                    options.add(uom.getText());
                                                    if (uom.getValue().equals(text)) {
                                                        spinnerIndex = uomWeights.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "VolumeUOM":
                                                List<UOM> uomVolumes = appDatabase.uOMDao().getAllVolumeUOM();
                                                for (UOM uom : uomVolumes) {
                                                    options.add(uom.getText());
                                                    if (uom.getValue().equals(text)) {
                                                        spinnerIndex = uomVolumes.indexOf(uom);
                                                        text = uom.getText();
                                                    }
                                                }
                                                break;
                                            case "DamageReasonCode":
                                                List<ReasonInfo> reasonInfosDamged = appDatabase.reasonInfoDao().getAll();
                                                for (ReasonInfo reasonInfo : reasonInfosDamged) {
                                                    options.add(reasonInfo.getReasonCode());
                                                    if (reasonInfo.getId().equals(text)) {
                                                        spinnerIndex = reasonInfosDamged.indexOf(reasonInfo);
                                                        text = reasonInfo.getReasonCode();
                                                    }
                                                }
                                                break;
                                            case "HoldReasonCode":
                                                List<ReasonInfo> reasonInfosHold = appDatabase.reasonInfoDao().getAllOnHold();
                                                Log.e(Helper.TAG, "---->HoldReasonCode : " + reasonInfosHold.size());
                                                for (ReasonInfo reasonInfoHold : reasonInfosHold) {
                                                    options.add(reasonInfoHold.getReasonCode());
                                                    if (reasonInfoHold.getId().equals(text)) {
                                                        spinnerIndex = reasonInfosHold.indexOf(reasonInfoHold);
                                                        text = reasonInfoHold.getReasonCode();
                                                    }
                                                }
                                                break;
                                        }
                                        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, options);
                                        spinner.setAdapter(arrayAdapter);
                                        spinner.setSelection(spinnerIndex);
                                    }
                                    // Runs even when the stored value is empty, so the hint is
                                    // overwritten with the checked empty value in that case.
                                    textForHint = AppMethods.checkNull(text);
                                    ((TextView) view.findViewById(R.id.field_hint)).setText(textForHint);
                                    cursorIndex++;
                                    break;
                            }
                        }
                    }
                }
            }
        } else {
            // No stored row for this execution item: hints are cleared and only fields selected in
            // the first pass are filled from their configured default values, and only when
            // auto-populate is set.
            for (Integer i : list) {
                View view = views.get(i);
                ((TextView) view.findViewById(R.id.field_hint)).setText("");
                String settingValue = scanFieldSettingsList.get(i).getDefaultValue();
                switch (scanFieldSettingsList.get(i).getControlType()) {
                    case "Number":
                        if ((scanFieldSettingsList.get(i).getAutoPopulate())) {
                            if (!settingValue.isEmpty()) {
                                ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(settingValue));
                            }
                        }
                        break;
                    case "Text":
                    case "CUSTOMGROUP":
                        if ((scanFieldSettingsList.get(i).getAutoPopulate())) {
                            if (!settingValue.isEmpty()) {
                                ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(settingValue));
                            }
                        }
                        break;
                    case "MasterLookup":
                    case "UOM":
                        if (scanFieldSettingsList.get(i).getAutoPopulate()) {
                            // Unlike the other cases, the default is passed through checkNull
                            // before the empty test.
                            if (!AppMethods.checkNull(settingValue).isEmpty()) {
                                Spinner spinner = view.findViewById(R.id.field_dropdown);
                                int spinnerIndex = 0;
                                List<String> options = new ArrayList<>();
                                // Set data to the Spinner from the database
                                switch (scanFieldSettingsList.get(i).getFieldName()) {
                                    case "DimensionUOM":
                                        List<UOM> uomDimensions = appDatabase.uOMDao().getAllLengthUOM();
                                        for (UOM uom : uomDimensions) {
                                            options.add(uom.getText());
                                            if (uom.getText().equals(settingValue)) {
                                                spinnerIndex = uomDimensions.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "PackageType":
                                        List<PackageQuantityUOM> packageQuantityUOMS = appDatabase.packageQuantityUOMDao().getAll();
                                        for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMS) {
                                            options.add(packageQuantityUOM.getText());
                                            if (packageQuantityUOM.getText().equals(settingValue)) {
                                                spinnerIndex = packageQuantityUOMS.indexOf(packageQuantityUOM);
                                            }
                                        }

                                        break;
                                    case "QuantityUOM":
                                        List<UOM> uomList = appDatabase.uOMDao().getAll();
                                        for (UOM uom : uomList) {
                                            options.add(uom.getText());
                                            if (uom.getText().equals(settingValue)) {
                                                spinnerIndex = uomList.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "WeightUOM":
                                        List<UOM> uomWeights = appDatabase.uOMDao().getAllWeightUOM();
                                        for (UOM uom : uomWeights) {
                                            options.add(uom.getText());
                                            if (uom.getText().equals(settingValue)) {
                                                spinnerIndex = uomWeights.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "VolumeUOM":
                                        List<UOM> uomVolumes = appDatabase.uOMDao().getAllVolumeUOM();
                                        for (UOM uom : uomVolumes) {
                                            options.add(uom.getText());
                                            if (uom.getCode().equals(settingValue)) {
                                                spinnerIndex = uomVolumes.indexOf(uom);
                                            }
                                        }
                                        break;
                                    case "DamageReasonCode":
                                        List<ReasonInfo> reasonInfosDamged = appDatabase.reasonInfoDao().getAll();
                                        for (ReasonInfo reasonInfo : reasonInfosDamged) {
                                            options.add(reasonInfo.getReasonCode());
                                            if (reasonInfo.getReasonCode().equals(settingValue)) {
                                                spinnerIndex = reasonInfosDamged.indexOf(reasonInfo);
                                            }
                                        }
                                        break;
                                    case "HoldReasonCode":
                                        List<ReasonInfo> reasonInfosHold = appDatabase.reasonInfoDao().getAllOnHold();
                                        Log.e(Helper.TAG, "---->HoldReasonCode : " + reasonInfosHold.size());
                                        for (ReasonInfo reasonInfoHold : reasonInfosHold) {
                                            options.add(reasonInfoHold.getReasonCode());
                                            if (reasonInfoHold.getReasonCode().equals(settingValue)) {
                                                spinnerIndex = reasonInfosHold.indexOf(reasonInfoHold);
                                            }
                                        }
                                        break;
                                    // Field names with no lookup table get fixed placeholder
                                    // options, with the first one selected.
                                    default:
                                        options.add("Option 1 ");
                                        options.add("Option 2 ");
                                        options.add("Option 3 ");
                                        break;
                                }
                                ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, options);
                                spinner.setAdapter(arrayAdapter);

                                spinner.setSelection(spinnerIndex);
                            }
                        }
                        break;
                    case "CUSTOMCHILD":
                        if ((scanFieldSettingsList.get(i).getAutoPopulate())) {
                            if (!settingValue.isEmpty()) {
                                ((TextView) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(settingValue));
                            }
                        }
                        break;
                }

            }
        }
    }


    /**
     * Keeps the queue entry consistent with the remaining scans: when nothing is left scanned for
     * this parent and user the entry is removed, otherwise it is put back "In Queue" with its
     * quantity reset to the current sum; the screen closes either way, even when no queue entry
     * exists.
     */
    private void deleteTaskFromQueue() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id, User_id);
        if (scannedDataQueueTask != null) {
            if (saveTaskList.isEmpty()) {
                appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueueTask.getId());
            } else {
                String totalQty = String.valueOf(appDatabase.validationDataDao().sumQty(Parent_id));
                appDatabase.scannedDataQueueDao().resetTask(scannedDataQueueTask.getId(), totalQty, "In Queue");
            }
        }
        finish();
    }

    /**
     * With unique-serial checking enabled, a serial number that is already present in offline data
     * for this parent stops the flow with an alert; an empty serial number, a unique count of
     * zero, or checking turned off all continue to serialNoInGroupUsingListControl.
     */
    public void serialNoValidation() {

        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            EditText editText = null;
            String serialNo = "";
            String productCode = "";
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int indexOf = scanFieldSettingsList.indexOf(scanFieldSettings);
                View view = views.get(indexOf);
                // The serial and product code are read from the on-screen values; if several
                // settings share a name, the last one wins.
                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    case "SERIALNO":
                        if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                            // editText is kept only for text or number serial fields so that focus
                            // can be returned to it after a duplicate alert.
                            editText = (EditText) view.findViewById(R.id.field_value);
                            serialNo = editText.getText().toString().trim();
                        } else {
                            serialNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":

                        if (scanFieldSettings.getControlType().equals("Text")) {
                            productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                }
            }
            Log.i(Helper.TAG, "serialNoValidation :  " + serialNo);
            if (serialNo.isEmpty()) {
                serialNoInGroupUsingListControl();
                return;
            }

            ClientFeature clientProductWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
            ClientFeature clientOfficeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");
            ExecutionItems executionItem = null;
            if (!productCode.isEmpty()) {
                executionItem = checkExecutionItemWithProductCode(productCode);
            }
            String clientId = null;
            if (executionItem != null) {
                clientId = executionItem.getClientId();
            }
            boolean productWise = false;
            boolean officeWise = false;
            // The product-wise scope applies only when the product code resolves to an execution
            // item whose client id appears in that feature's client values; contains is a
            // substring test on that value.
            if (clientId != null && !clientId.isEmpty()) {
                if (clientProductWise != null && clientProductWise.getClientValues() != null) {
                    if (clientProductWise.getClientValues().contains(clientId)) {
                        productWise = true;
                    }
                }
                if (clientOfficeWise != null && clientOfficeWise.getClientValues() != null) {
                    if (clientOfficeWise.getClientValues().contains(clientId)) {
                        officeWise = true;
                    }
                }
            }
            int matchedCount = 0;
            // Product-wise scope counts the serial only under the same product code; otherwise any
            // product under this parent counts. officeWise is worked out but not used in choosing
            // the count.
            if (productWise) {
                matchedCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNo, productCode);
            } else {
                matchedCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNo);
            }
            if (matchedCount > 0) {
                String presentMessage = getResources().getString(R.string.is_already_entered);
                String alertMessage2 = ("Serial No. " + serialNo + " ") + presentMessage + " in offline data";
                AppAlerts.AlertMessage(context, alertMessage2);
                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
            } else {
                serialNoInGroupUsingListControl();
            }
        } else {
            serialNoInGroupUsingListControl();
        }

    }

}
