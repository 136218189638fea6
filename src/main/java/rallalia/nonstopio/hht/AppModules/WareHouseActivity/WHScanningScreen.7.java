/*
 * Builds one scanned record from the screen's field views and passes it to storeScannedData.
 * saveScannedData pairs each ScanFieldSettings entry with the View at the same position in views.
 * It first reads the product code, then resolves the execution item through ScanningMethods
 * according to the activity function of executionHeader. A second pass over the fields fills the
 * task, header, line item, field items, damage images, product and validation records, all linked
 * by freshly generated ids. Before storing, it checks the serial count against the quantity and
 * whether the item was found, and shows alerts that either stop the save or let the user continue
 * it.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Holds the state that saveScannedData reads: the field settings and their views, the current task
 * and execution header, the captured photos and the ids of the user and the parent record.
 */
public class WHScanningScreen extends AppCompatActivity {

    /**
     * Runtime simple class name, used as the log tag for the LoggerUtil calls.
     */
    String TAG = getClass().getSimpleName();
    ScanningMethods scanningMethods;
    ExecutionHeader executionHeader;
    WHTask whTask;
    AppDatabase appDatabase;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Order matters: the setting at index j is read through the view at index j of views, so both
     * lists must stay the same length and order.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Copied unchanged onto every SaveTask this screen creates.
     */
    boolean allocated = false;
    /**
     * Photo fields turn into damage image records only when this is not -1 and imageCurrentIndex
     * is not 0.
     */
    int PHOTO_FIELD_INDEX;
    int imageCurrentIndex;
    /**
     * Each entry's path becomes one DamageImageModels row, numbered in list order starting at 1.
     */
    List<ImageFile> imageFileList;
    /**
     * Passed to every execution item lookup and set on the SaveTask; ProductScanned and
     * ValidationData copy it back from the task.
     */
    String Parent_id;
    String User_id;
    /**
     * Source of the token key that decides whether an item that was not found is stored without
     * asking.
     */
    PreferenceHelper mPreferenceHelper;

    /**
     * this method do all arrangement of data
     * like save task , save header , item details , products, damage images ,validation data
     * and also response handling if item is new
     * to call store scanned data
     */
    public void saveScannedData() {
        // Shown before any work; each branch that stops with an alert dismisses it, so an early
        // exit does not leave it on screen.
        progressDialog.show();
        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>();
        // Both ids are generated once per save so that every record can point to them: the header,
        // line item and validation use the task id, and the field items and damage images use the
        // line item id.
        String saveTask_id = AppMethods.randomUUID();
        String lineItemDetails_id = AppMethods.randomUUID();

        saveTask.setId(saveTask_id);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);

        // Defaults used when no matching field exists, for example qty stays 1 when the settings
        // contain no QUANTITY field.
        ExecutionItems executionItem;
        String executionItem_id = "";
        String lotNo = "";
        String batchNo = "";
        String toPackageId = "";
        String packageTypeId = "";
        String serialNo = "";
        String ListControlSerialNo = "";
        List<String> serialList = new ArrayList<>();
        int qty = 1;

        LoggerUtil.i(TAG," In saveScannedData | saveTask_id :  " + saveTask.getId());
        LoggerUtil.i(TAG,"saveScannedData | parent_id :  " + saveTask.getParent_id());
        LoggerUtil.i(TAG,"saveScannedData | user_id :  " + saveTask.getUser_id());


        // Ties the header to this save's task; the batch control guid below is new on every call.
        saveHeader.setSaveTask_id(saveTask.getId());
        saveHeader.setClientId("");
        saveHeader.setDeviceId(AppMethods.getDeviceId(context));
        saveHeader.setDeviceType("Android");
        saveHeader.setBatchcontrolguid(AppMethods.randomUUID());
        saveHeader.setActivityName(executionHeader.getActNm());
        saveHeader.setPrimaryWorkflowId(whTask.getPriWFStepInsId());
        saveHeader.setStepInstanceId(whTask.getWFStepInsId());
        saveHeader.setJobNo(whTask.getJobNo());
        saveHeader.setTaskNo(whTask.getTaskNo());
        saveHeader.setScanningConfigurationId(whTask.getSCId());
        saveHeader.setErrorMessage("No Error");
        saveHeader.setOperationType("save");

        Boolean product = true;
        String productCode = "";

        // First pass only extracts the product code, because createTempExecutionItem needs it
        // before the execution item can be resolved. A Text control is read as an EditText, any
        // other control type as a TextView.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf gives the position of this setting, which selects the view built for it at
            // the same position in views.
            int j = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layout = views.get(j);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {

                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

            }
        }


        // Field names and activity functions are compared upper-cased. Receiving and cycle count
        // fall back to a temporary item built from the product code when no id is found. The other
        // known functions load the item by the returned id, and any unknown function always uses a
        // temporary item while executionItem_id stays "".
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                executionItem_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItem_id).isEmpty()) {
                    executionItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                }
                break;
            case "CYCLE COUNT":
                executionItem_id = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItem_id).isEmpty()) {
                    executionItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                }
                break;
            case "PICKING":
                executionItem_id = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "PUTAWAY":
            case "PUTAWAY MOVEMENT":
                executionItem_id = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "PACKAGING":
                executionItem_id = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "PICKING MOVEMENT":
                // Picking movement also passes the header's allow-override flag for suggested
                // picks into the lookup.
                executionItem_id = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            case "DISPATCH":
                executionItem_id = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(productCode);
                break;
        }


        Log.i(Helper.TAG, "Saving ScannedItem");
        // Second pass builds one Items row per field in settings order; Photo fields add damage
        // images instead of an Items row.
        for (
                ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int j = scanFieldSettingsList.indexOf(scanFieldSettings);
            View layout = views.get(j);

            Items scannedItem = new Items();
            scannedItem.setLineItemDetails_id(lineItemDetails_id);
            scannedItem.setFieldType(scanFieldSettings.getFieldType());
            scannedItem.setControlType(scanFieldSettings.getControlType());
            scannedItem.setFieldName(scanFieldSettings.getFieldName());
            scannedItem.setFieldFormat(scanFieldSettings.getFormat());
            scannedItem.setFieldLabel(scanFieldSettings.getFieldLabel());

            Log.i(Helper.TAG, "FieldType : " + scannedItem.getFieldType());
            Log.i(Helper.TAG, "ControlType : " + scannedItem.getControlType());
            Log.i(Helper.TAG, "FieldName : " + scanFieldSettings.getFieldName());

            // Control types are matched exactly and are case-sensitive, unlike the field-name
            // switches that upper-case first.
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                    String value = "";
                    value = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;
                // Also records the ListControl field's value as the first serial and as the
                // starting value for a later List field.
                case "CUSTOMCHILD":
                    value = ((TextView) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ListControl")) {
                        serialList.add(value);
                        ListControlSerialNo = value;
                    }
                    break;
                // The spinner's selected position is used as an index into the DAO list for that
                // field name, so the spinner entries must be in the same order as that list.
                case "UOM":
                case "MasterLookup":
                    value = "";
                    Spinner field_dropdown = layout.findViewById(R.id.field_dropdown);
                    int u_select = field_dropdown.getSelectedItemPosition();
                    switch (scanFieldSettings.getFieldName()) {
                        case "QuantityUOM":
                            // Uses the item's linked UoMs when there are any and the position
                            // fits. For example, with 3 linked entries position 1 takes linked
                            // entry 1, while position 4 falls back to entry 4 of the full UOM
                            // list.
                            List<LinkedQuantityUoM> allQuantityUom = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());
                            if (!allQuantityUom.isEmpty() && u_select < allQuantityUom.size()) {
                                value = allQuantityUom.get(u_select).getValue();
                            } else {
                                value = appDatabase.uOMDao().getAll().get(u_select).getValue();
                            }
                            break;

                        case "PackageType":
                            value = appDatabase.packageQuantityUOMDao().getAll().get(u_select).getValue();
                            break;
                        case "WeightUOM":
                            value = appDatabase.uOMDao().getAllWeightUOM().get(u_select).getValue();
                            break;
                        case "DimensionUOM":
                            value = appDatabase.uOMDao().getAllLengthUOM().get(u_select).getValue();
                            break;
                        case "VolumeUOM":
                            value = appDatabase.uOMDao().getAllVolumeUOM().get(u_select).getValue();
                            break;

                        // Both reason code fields store the reason's id, while the other lookups
                        // store its value.
                        case "HoldReasonCode":
                            value = appDatabase.reasonInfoDao().getAllOnHold().get(u_select).getId();
                            break;

                        case "DamageReasonCode":
                            value = appDatabase.reasonInfoDao().getAll().get(u_select).getId();
                            break;
                        // An unrecognised field name keeps the empty value.
                        default:
                            break;
                    }
                    // an empty selected entry saves an empty value
                    if (field_dropdown.getSelectedItem().toString().trim().isEmpty() && !value.isEmpty()) {
                        value = "";
                    }
                    scannedItem.setFieldValue(value);
                    scannedItems.add(scannedItem);
                    break;


                // Stored as the literal strings "TRUE" or "FALSE".
                case "Boolean":
                    CheckBox checkBox = layout.findViewById(R.id.field_value);
                    scannedItem.setFieldValue(checkBox.isChecked() ? "TRUE" : "FALSE");
                    scannedItems.add(scannedItem);
                    break;

                case "Text":
                    value = "";
                    value = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                case "CUSTOMGROUP":
                    value = "";
                    value = ((EditText) layout.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(value);
                    Log.i(Helper.TAG, "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                // Appends the adapter's entries, comma separated, to ListControlSerialNo. With an
                // empty prefix and entries S1, S2, S3 the value becomes "S1,S2,S3".
                case "List":
                    ExpandableHeightListView expandableListView = layout.findViewById(R.id.expandable_listview);
                    // appends the list entries to the serial numbers collected so far
                    value = ListControlSerialNo;
                    ListControlAdapter adapter = (ListControlAdapter) expandableListView.getAdapter();
                    // Replaces serialList, so the later quantity check counts the adapter's
                    // entries instead of the ListControl value.
                    serialList = adapter.getList();
                    for (int i = 0; i < serialList.size(); i++) {
                        if (i == (serialList.size() - 1)) {
                            value = value + serialList.get(i);
                        } else {
                            value = value + serialList.get(i) + ",";
                        }
                    }
                    scannedItem.setFieldValue(value);
                    scannedItems.add(scannedItem);
                    // Kept so that ValidationData's list control value gets the joined string.
                    ListControlSerialNo = value;
                    break;

                // Creates no Items row; every captured image becomes a damage image on this line
                // item, with display sequence 1, 2, 3 in list order.
                case "Photo":
                    if (PHOTO_FIELD_INDEX != -1 && imageCurrentIndex != 0) {
                        int displaySequence = 1;
                        for (ImageFile imageFileTemp : imageFileList) {
                            DamageImageModels damageImage = new DamageImageModels();
                            damageImage.setId(AppMethods.randomUUID());
                            damageImage.setLineItemDetails_id(lineItemDetails_id);
                            damageImage.setDisplaySequence(displaySequence);
                            damageImage.setThumbNailDamageImage("");
                            damageImage.setFilePath(imageFileTemp.getPath());
                            damageImage.setThumbNailDamageImagePath("");
                            damageImageModelsList.add(damageImage);
                            displaySequence++;

                        }
                    }
                    break;
                // Any other control type is read as a TextView without trimming.
                default:
                    scannedItem.setFieldValue(((TextView) layout.findViewById(R.id.field_value)).getText().toString());
                    scannedItems.add(scannedItem);
                    break;

            }

            // Copies selected field values into the variables used for ValidationData. Because
            // settings are read in order, a later TOPACKAGEID field overwrites the toPackageId set
            // by PACKAGETYPE.
            switch (scanFieldSettings.getFieldName().toUpperCase())
            {
                case "PACKAGETYPE":
                    // The same spinner position gives both the package type value and the text
                    // stored as toPackageId.
                    if (scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup")) {
                        Spinner package_spinner = ((Spinner) layout.findViewById(R.id.field_dropdown));
                        int position = package_spinner.getSelectedItemPosition();
                        List<PackageQuantityUOM> packageDetailsObjList1 = appDatabase.packageQuantityUOMDao().getAll();
                        packageTypeId = packageDetailsObjList1.get(position).getValue();
                        toPackageId = packageDetailsObjList1.get(position).getText();
                    }
                    break;
                case "SERIALNO":
                    serialNo=scannedItem.getFieldValue();
                    break;
                case "QUANTITY":
                    qty = AppMethods.ParseInteger(scannedItem.getFieldValue());
                    break;
                case "LOTNO":
                    lotNo = scannedItem.getFieldValue();
                    break;
                case "BATCHNO":
                    batchNo = scannedItem.getFieldValue();
                    break;
                case "PRODUCTCODE":
                    break;
                case "TOPACKAGEID":
                    toPackageId = scannedItem.getFieldValue();
                    break;
        }

        }


        // The product flag comes from the resolved item, whether loaded or temporary.
        product = executionItem.getPR();




        // Records the scanned quantity against the resolved execution item.
        ProductScanned PRD = new ProductScanned();
        PRD.setParent_id(saveTask.getParent_id());
        PRD.setExecutionItem_id(executionItem.getId());
        PRD.setPRCd(executionItem.getPRCd());
        PRD.setQty(qty);


        // Gathers the identifying fields of this scan, such as package, serial, batch, lot and
        // quantity, under the same task and parent.
        ValidationData validation = new ValidationData();
        validation.setSaveTask_id(saveTask.getId());
        validation.setExecutionItem_id(executionItem.getId());
        validation.setPRCd(executionItem.getPRCd());
        validation.setToPackageId(toPackageId);
        validation.setSerialNo(serialNo);
        validation.setBNo(batchNo);
        validation.setLotNo(lotNo);
        validation.setPkgTyId(packageTypeId);
        validation.setParent_id(saveTask.getParent_id());
        validation.setQty(qty);
        validation.setLstCtrl(ListControlSerialNo);
        validation.setAlwMixPrd(executionItem.getAlwMixPrd());
        validation.setStatus("SCANNED");

        lineItemDetails.setSaveTask_id(saveTask.getId());
        lineItemDetails.setId(lineItemDetails_id);
        lineItemDetails.setSearchtype("");
        // Each save produces exactly one line item, so its sequence is always 1.
        lineItemDetails.setSequenceNo(1);
        lineItemDetails.setActionMode("");
        lineItemDetails.setRCd("");
        lineItemDetails.setRmk("");
        lineItemDetails.setPickQuantity(0);
        // This stays "" when a temporary item was used, while the other records carry the
        // temporary item's own id.
        lineItemDetails.setExecutionItemId(executionItem_id);
        lineItemDetails.setSuggestedLocationId("");
        lineItemDetails.setSuggestedQuantity(0);
        lineItemDetails.setSuggestedQtyUOMId("");
        lineItemDetails.setProduct(product);

        // Serial-required is treated as false when no execution item object exists.
        boolean Serialnorq = executionItem != null ? executionItem.getSrNoRq() : false;
        String TokenKey = mPreferenceHelper.getString(Helper.TokenKey);


        // Checks run in order and only the first match applies. For dispatch, 3 as quantity with 2
        // serials shows an alert and nothing is stored.
        if (serialList.size() > 0 && qty != serialList.size() && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("DISPATCH")) {
            View.OnClickListener onClickListener_ = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only closes the progress dialog; nothing is saved.
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, getResources().getString(R.string.qty_not_match_with_count_of_serial), onClickListener_);

        } else if (ListControlSerialNo.isEmpty() && Serialnorq && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
            View.OnClickListener onClickListener_ = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, "Serial number is mandatory for " + executionItem.getPRCd(), onClickListener_);

        } else if (serialList.size() > 0 && qty != serialList.size() && (executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("PICKING MOVEMENT") || executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")))
        {
            LoggerUtil.i(TAG,"Qty not matched with count of serial no. Qty/Count :" + qty +"/" +serialList.size());
            View.OnClickListener onClickListener2 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();

                    LoggerUtil.i(TAG,"Qty not matched with count of serial no. clicked  No");

                }
            };
            // Effectively final copy so the listener below can capture the item.
            ExecutionItems finalExecutionItem1 = executionItem;
            View.OnClickListener onClickListener3 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtil.i(TAG,"Qty not matched with count of serial no. clicked  Yes");
                    // The fixed id "00000000" is handled as an item that was not found: the user
                    // must confirm before the scan is stored.
                    if (finalExecutionItem1.getId().equals("00000000")) {
                        View.OnClickListener onClickListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                if (progressDialog.isShowing())
                                    progressDialog.dismiss();
                            }
                        };
                        View.OnClickListener onClickListener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
                            }
                        };
                        String msg = getResources().getString(R.string.execution_item_not_found);
                        // With this token key and a receiving activity, the not-found item is
                        // stored without asking.
                        if (TokenKey.equalsIgnoreCase("SeabirdHHT") && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
                            storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
                        } else {
                            AppAlerts.AlertWithTwoCustomAction(context, msg, onClickListener, onClickListener1);
                        }
                    } else {
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
                    }
                }
            };
            if (progressDialog.isShowing())
                progressDialog.dismiss();

            AppAlerts.AlertWithTwoCustomActionYesNo(this, getResources().getString(R.string.qty_not_match_with_count_of_serial) + ", " + getResources().getString(R.string.continue_), onClickListener2, onClickListener3);

        } else {
            // No serial problem: a not-found id asks for confirmation, with the same token-key
            // exception, while any other item is stored directly.
            if (executionItem.getId().equals("00000000"))
            {
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (progressDialog.isShowing())
                            progressDialog.dismiss();
                    }
                };
                View.OnClickListener onClickListener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);

                    }
                };
                String msg = getResources().getString(R.string.execution_item_not_found);
                if (TokenKey.equalsIgnoreCase("SeabirdHHT") && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
                    storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);

                } else {
                    AppAlerts.AlertWithTwoCustomAction(context, msg, onClickListener, onClickListener1);
                }
            }
            else
            {
                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, PRD, validation);
            }
        }




    }


    /**
     * Each entry is the layout for the ScanFieldSettings at the same index; the list reference
     * never changes, but its contents can.
     */
    final  List<View> views = new ArrayList<>();



}
