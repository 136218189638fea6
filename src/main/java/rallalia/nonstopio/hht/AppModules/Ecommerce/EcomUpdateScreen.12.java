package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.content.Context;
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

import java.util.ArrayList;
import java.util.List;

public class EcomUpdateScreen extends AppCompatActivity {

    AppDatabase appDatabase;
    ScanningConfiguration scanningConfiguration;
    String Parent_id;
    ExecutionHeader executionHeader;
    Context context;
    ScanningMethods scanningMethods;
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Runs only when unique serial checking is on. It reads the product code, serial number and
     * list-control value from the current scan fields. If the list-control value is already used,
     * it shows an alert. Otherwise it continues to AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {

            String productCode = "", serialNoInScanning = "", listControlValue = "";
            for (ScanFieldSettings fieldItation : scanFieldSettingsList) {
                // indexOf gives the position of the first element equal to this one. views is
                // expected to hold one layout per setting at the same position.
                int t = scanFieldSettingsList.indexOf(fieldItation);
                View customLayout = views.get(t);
                // Field names are compared upper-cased, so the match ignores case. Control types
                // are compared exactly, so the match on "Text", "Number" and "CUSTOMCHILD" is
                // case-sensitive.
                switch (fieldItation.getFieldName().toUpperCase()) {
                    case "PRODUCTCODE":
                        // Both branches read the same field_value view. The EditText cast is used
                        // only for text-type controls.
                        if (fieldItation.getControlType().equals("Text")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (fieldItation.getControlType().equals("Text") || fieldItation.getControlType().equals("Number")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        }
                        break;
                    case "LISTCONTROL":
                        if (fieldItation.getControlType().equals("CUSTOMCHILD")) {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            listControlValue = textBox.getText().toString().trim();
                        }
                        break;
                }
            }

            // An empty list-control value skips every uniqueness check and goes straight to the
            // mix-product validation.
            if (!listControlValue.isEmpty()) {
                boolean issameProductWiseSerial = false;
                boolean issameOfficeWiseSerial = false;
                ClientFeature ProductWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature OfficeWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems items = null;
                if (!productCode.isEmpty()) {
                    items = checkExecutionItemWithProductCode(productCode);
                }
                String productClientCode = null;
                if (items != null) {
                    productClientCode = items.getClientId();
                }
                // The product-wise rule applies only when the product code matches an execution
                // item whose client id is in that feature's client values. If the product code is
                // empty or not found, validation falls back to the Parent_id scope.
                if (productClientCode != null && !productClientCode.isEmpty()) {
                    issameProductWiseSerial = ProductWiseValidation != null && ProductWiseValidation.getClientValues() != null && ProductWiseValidation.getClientValues().contains(productClientCode);
                    // issameOfficeWiseSerial is worked out here but is not read anywhere below.
                    issameOfficeWiseSerial = OfficeWiseValidation != null && OfficeWiseValidation.getClientValues() != null && OfficeWiseValidation.getClientValues().contains(productClientCode);
                }

                int offlineCount;

                // When the product's client takes part in product-wise validation, both the
                // offline sum and the stored list are limited to this product code. Otherwise the
                // whole Parent_id is searched.
                if (issameProductWiseSerial) {
                    offlineCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, listControlValue, productCode);
                } else {
                    offlineCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, listControlValue);
                }

                List<ValidationData> validationDataList = new ArrayList<>();
                if (issameProductWiseSerial) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, productCode);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }
                boolean isDuplicateInList = false;
                for (int i = 0; i < validationDataList.size(); i++) {
                    String listControl = validationDataList.get(i).getLstCtrl();
                    if (listControl != null) {
                        // Stored list-control values are joined with commas. Each piece is
                        // compared as is, without trimming, so a stored value of "A, B" does not
                        // match "B".
                        String[] arraySrNo = listControl.split(",");
                        for (int j = 0; j < arraySrNo.length; j++) {
                            if (listControlValue.equalsIgnoreCase(arraySrNo[j])) {
                                isDuplicateInList = true;
                                break;
                            }
                        }
                    }
                    if (isDuplicateInList) {
                        break;
                    }
                }
                // The checks run in a fixed order: offline quantity, then stored list-control
                // values, then the serial field. Only the first failing check is reported.
                if (offlineCount > 0) {
                    String MsgTxt = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, MsgTxt);
                } else if (isDuplicateInList) {
                    String MsgTxt = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, MsgTxt);
                } else if (!(!serialNoInScanning.isEmpty() && serialNoInScanning.equalsIgnoreCase(listControlValue))) {
                    // lstCntrl is built here but is not used afterwards.
                    List<String> lstCntrl = new ArrayList<>();
                    lstCntrl.add(listControlValue);

                    AllowMixProductValidation();
                } else {
                    String MsgTxt = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, MsgTxt);
                }
            } else {
                AllowMixProductValidation();
            }
        } else {
            AllowMixProductValidation();
        }
    }

    /**
     * Checks each serial in multipleSerial in turn. The first one that fails shows an alert, puts
     * focus back on editText when it is not null, and returns before anything is added to the
     * adapter, so the batch is added all or nothing. An empty list, or one holding only empty
     * strings, goes straight to the add step.
     */
    public void serialNoValidationForList(ListControlAdapter adapter, EditText editText, List<String> multipleSerial) {
        // For DISPATCH, the checks run even when the unique serial flag is off. Any other function
        // with the flag off gets an alert instead.
        if (scanningConfiguration.getCheckUniqueSerialNumber() || executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            String productCode = "", serialNoInScanning = "";
            for (ScanFieldSettings fieldItation : scanFieldSettingsList) {
                int t = scanFieldSettingsList.indexOf(fieldItation);
                View customLayout = views.get(t);

                switch (fieldItation.getFieldName().toUpperCase()) {
                    case "PRODUCTCODE":
                        if (fieldItation.getControlType().equals("Text")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            productCode = textBox.getText().toString().trim();
                        }
                        break;
                    case "SERIALNO":
                        if (fieldItation.getControlType().equals("Text") || fieldItation.getControlType().equals("Number")) {
                            EditText textBox = (EditText) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        } else {
                            TextView textBox = (TextView) customLayout.findViewById(R.id.field_value);
                            serialNoInScanning = textBox.getText().toString().trim();
                        }
                        break;
                }
            }
            for (int i = 0; i < multipleSerial.size(); i++) {
                String listControl = multipleSerial.get(i);

                // Empty entries are skipped without any alert and without stopping the loop.
                if (!listControl.isEmpty()) {
                    boolean issameProductWiseSerial = false;
                    boolean issameOfficeWiseSerial = false;
                    // These feature lookups and the item lookup do not change within the loop but
                    // are repeated for every serial.
                    ClientFeature ProductWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                    ClientFeature OfficeWiseValidation = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems items = null;
                    if (!productCode.isEmpty()) {
                        items = checkExecutionItemWithProductCode(productCode);
                    }
                    String productClientCode = null;
                    if (items != null) {
                        productClientCode = items.getClientId();
                    }
                    if (productClientCode != null && !productClientCode.isEmpty()) {
                        issameProductWiseSerial = ProductWiseValidation != null && ProductWiseValidation.getClientValues() != null && ProductWiseValidation.getClientValues().contains(productClientCode);
                        issameOfficeWiseSerial = OfficeWiseValidation != null && OfficeWiseValidation.getClientValues() != null && OfficeWiseValidation.getClientValues().contains(productClientCode);
                    }

                    int offlineCount = 0;

                    if (issameProductWiseSerial) {
                        offlineCount = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, listControl, productCode);
                    } else {
                        offlineCount = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, listControl);
                    }

                    List<ValidationData> validationDataList = new ArrayList<>();
                    if (issameProductWiseSerial) {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, productCode);
                    } else {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }
                    boolean isDuplicateInList = false;
                    for (int j = 0; j < validationDataList.size(); j++) {
                        String listControlDb = validationDataList.get(j).getLstCtrl();
                        if (listControlDb != null) {
                            String[] arraySrNo = listControlDb.split(",");
                            for (int k = 0; k < arraySrNo.length; k++) {
                                if (listControl.equalsIgnoreCase(arraySrNo[k])) {
                                    isDuplicateInList = true;
                                    break;
                                }
                            }
                        }
                        if (isDuplicateInList) {
                            break;
                        }
                    }
                    if (offlineCount > 0) {
                        String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                        AppAlerts.AlertMessage(context, MsgTxt);
                        if (editText != null)
                            scanningMethods.requestFocus(editText);
                    } else if (isDuplicateInList) {
                        String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, MsgTxt);
                        if (editText != null)
                            scanningMethods.requestFocus(editText);
                    } else if (!(!serialNoInScanning.isEmpty() && serialNoInScanning.equalsIgnoreCase(listControl))) {
                        // A true result from isUniqueItem is taken to mean the serial is already
                        // in the adapter's list, and it is rejected as a duplicate.
                        boolean isSerialInList = adapter.isUniqueItem(listControl);
                        if (isSerialInList) {
                            String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered_in_list);
                            AppAlerts.AlertMessage(context, MsgTxt);
                            if (editText != null)
                                scanningMethods.requestFocus(editText);
                        } else {
                            // This serial passed every check; go on with the next one.
                            continue;
                        }
                    } else {
                        String MsgTxt = "Serial No. " + listControl + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                        AppAlerts.AlertMessage(context, MsgTxt);
                        if (editText != null)
                            scanningMethods.requestFocus(editText);
                    }
                    // Every failing branch reaches this return. Only a serial that passes uses
                    // continue to skip it, so one bad serial stops the whole batch.
                    return;
                }
            }

            // For DISPATCH with no adapter, the flow goes on to mix-product validation. Other
            // functions with no adapter only clear and refocus the input.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
                if (adapter != null) {
                    adapter.addAllItems(multipleSerial);
                } else {
                    AllowMixProductValidation();
                }
                if (editText != null) {
                    // The input is cleared only after the whole batch has passed and been handed
                    // on.
                    editText.setText("");
                    scanningMethods.requestFocus(editText);
                }
            } else {
                if (adapter != null) {
                    adapter.addAllItems(multipleSerial);
                }
                if (editText != null) {
                    editText.setText("");
                    scanningMethods.requestFocus(editText);
                }
            }
        } else {
            AppAlerts.AlertMessage(context, context.getResources().getString(R.string.unique_serial_no_flag_is_off));
            if (editText != null)
                scanningMethods.requestFocus(editText);
        }
    }
}
