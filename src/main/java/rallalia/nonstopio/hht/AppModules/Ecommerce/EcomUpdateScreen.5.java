package rallalia.nonstopio.hht.AppModules.Ecommerce;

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
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen that collects one scan's field values from views built from scanFieldSettingsList and
 * saves them as a task with its header, line item, field items, damage images and validation data.
 */
public class EcomUpdateScreen extends AppCompatActivity {

    Context context;

    final List<View> views = new ArrayList<>();

    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    boolean allocated = false;

    int imageCurrentIndex;

    List<ImageFile> imageFileList;

    WHTask whTask;
    ExecutionHeader executionHeader;
    String Parent_id;


    int qc_status = 1;

    int PHOTO_FIELD_INDEX;
    String TAG = getClass().getSimpleName();

    ProgressDialog progressDialog;

    AppDatabase appDatabase;

    String User_id;

    ScanningMethods scanningMethods;


    /**
     * Reads every configured field from its view, resolves the execution item for the activity
     * function, then either shows a blocking alert or stores the data. It runs on the calling
     * thread and makes several database calls.
     */
    public void saveScannedData() {

        // Every alert branch below dismisses this dialog itself. The direct-save paths leave that
        // to the methods they call.
        progressDialog.show();

        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>();
        String saveTask_id = AppMethods.randomUUID();
        // A single id links the line item, every field Item and every damage image row, so all of
        // them belong to the same scan.
        String lineItemDetailsId = AppMethods.randomUUID();

        saveTask.setId(saveTask_id);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);
        List<String> listItems = new ArrayList<>();


        LoggerUtil.i(TAG, " In saveScannedData | saveTask_id :  " + saveTask.getId());
        LoggerUtil.i(TAG, "saveScannedData | parent_id :  " + saveTask.getParent_id());
        LoggerUtil.i(TAG, "saveScannedData | user_id :  " + saveTask.getUser_id());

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


        Log.i(Helper.TAG, "Saving ScannedItem");

        String productCode = "";
        String FieldName = "";
        View view;

        //check for ProductCode
        for (ScanFieldSettings settings : scanFieldSettingsList) {
            // views must stay index-aligned with scanFieldSettingsList. indexOf returns the first
            // equal entry, so two equal settings would both read the first view.
            int index = scanFieldSettingsList.indexOf(settings);
            view = views.get(index);

            FieldName = settings.getFieldName();
            switch (FieldName.toUpperCase()) {
                case "PRODUCTCODE": {
                    if (settings.getControlType().equals("Text")) {
                        // The product code is read before the function switch because the
                        // temp-item fallbacks need it. The second loop may overwrite it later from
                        // the saved field value.
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                }
                default:
                    break;
            }

        }

        //________________________ getting details mapped to Functions___________________________________________
        ExecutionItems detailItem = null;
        String executionItemId = "";

        // Only RECEIVING, CYCLE COUNT and unknown functions fall back to a temporary item. The
        // other branches pass the looked-up id straight to the DAO.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "RECEIVING": {

                executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItemId).isEmpty()) {
                    detailItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                }
                break;
            }


            case "PUTAWAY MOVEMENT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }

            case "PUTAWAY": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "REPLENISHMENT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "PICKING": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "PICKING MOVEMENT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }

            case "PACKAGING":{
                executionItemId = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }

            // QC uses the same item lookup as DISPATCH.
            case "QC":
            case "DISPATCH": {
                executionItemId = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                break;
            }
            case "CYCLE COUNT": {
                executionItemId = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(executionItemId).isEmpty()) {
                    detailItem = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    detailItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                }
                break;
            }

            default:
                detailItem = scanningMethods.createTempExecutionItem(productCode);

                break;
        }

        //_______________________________________________________________________


        String serialNo = "";
        String bNo = "";
        String lotNo = "";
        String packageTypeId = "";
        String toPackageId = "";
        String lstCntrl = "";
        // Stays 1 when no QUANTITY field is configured.
        int qty = 1;


        // The second pass builds one Items row per field. Photo fields add damage images instead
        // of an Items row.
        for (ScanFieldSettings settings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(settings);
            view = views.get(index);

            Items item = new Items();
            item.setLineItemDetails_id(lineItemDetailsId);

            item.setFieldType(settings.getFieldType());
            item.setControlType(settings.getControlType());
            item.setFieldName(settings.getFieldName());
            item.setFieldFormat(settings.getFormat());
            item.setFieldLabel(settings.getFieldLabel());

            Log.i(Helper.TAG, "FieldType : " + item.getFieldType());
            Log.i(Helper.TAG, "ControlType : " + item.getControlType());
            Log.i(Helper.TAG, "FieldName : " + settings.getFieldName());

            switch (settings.getControlType()) {
                case "Number": {
                    item.setFieldValue(((EditText) view.findViewById(R.id.field_value))
                            .getText().toString().trim());

                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);
                    break;
                }

                case "MasterLookup":
                case "UOM": {
                    Spinner spinner = view.findViewById(R.id.field_dropdown);
                    int selectedIndex = spinner.getSelectedItemPosition();
                    String value = "";
                    // The spinner position is used as an index into a list re-read from the DAO.
                    // This only works if that list comes back in the same order and length as the
                    // one that filled the spinner.
                    switch (settings.getFieldName()) {

                        case "PackageType": {
                            List<PackageQuantityUOM> list = appDatabase.packageQuantityUOMDao().getAll();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }
                        case "WeightUOM": {
                            List<UOM> list = appDatabase.uOMDao().getAllWeightUOM();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }

                        case "DimensionUOM": {
                            List<UOM> list = appDatabase.uOMDao().getAllLengthUOM();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }
                        case "VolumeUOM": {
                            List<UOM> list = appDatabase.uOMDao().getAllVolumeUOM();
                            value = list.get(selectedIndex).getValue();
                            break;
                        }
                        case "DamageReasonCode": {
                            List<ReasonInfo> list = appDatabase.reasonInfoDao().getAll();
                            value = list.get(selectedIndex).getId();
                            break;
                        }
                        case "HoldReasonCode": {
                            List<ReasonInfo> list = appDatabase.reasonInfoDao().getAllOnHold();
                            value = list.get(selectedIndex).getId();
                            break;
                        }

                        case "QuantityUOM": {
                            List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(detailItem.getId());

                            // Units linked to this execution item take priority. The full UOM list
                            // is used when there are none or the position is beyond them.
                            if (!linkedQuantityUoMList.isEmpty() && selectedIndex < linkedQuantityUoMList.size()) {
                                value = linkedQuantityUoMList.get(selectedIndex).getValue();
                            } else {
                                List<UOM> uomList = appDatabase.uOMDao().getAll();
                                value = uomList.get(selectedIndex).getValue();
                            }
                        }
                    }

                    String selectedValue = spinner.getSelectedItem().toString().trim();

                    // A blank displayed choice stores an empty value, even when the lookup list
                    // returned a non-empty value at that position.
                    if (selectedValue.isEmpty() && !value.isEmpty()) {
                        item.setFieldValue("");
                    } else {
                        item.setFieldValue(value);
                    }


                    scannedItems.add(item);
                    break;
                }
                case "Text": {
                    item.setFieldValue(((EditText) view.findViewById(R.id.field_value))
                            .getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);
                    break;
                }
                case "CUSTOMGROUP": {

                    item.setFieldValue(((EditText) view.findViewById(R.id.field_value))
                            .getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);
                    break;
                }

                case "CUSTOMCHILD": {

                    String tempValue = ((TextView) view.findViewById(R.id.field_value))
                            .getText().toString().trim();

                    item.setFieldValue(tempValue);

                    Log.i(Helper.TAG, "FieldValue : " + item.getFieldValue());
                    scannedItems.add(item);

                    // A ListControl value stored here is kept in lstCntrl, and a later List field
                    // appends to it.
                    if (settings.getFieldName().equalsIgnoreCase("ListControl")) {
                        lstCntrl = tempValue;
                    }
                    break;
                }

                // Entries are joined with commas and no trailing comma, e.g. ["A","B","C"] becomes
                // "A,B,C". listItems is also kept for the serial count check further down.
                case "List": {

                    ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter ListAdapter = (ListControlAdapter) listView.getAdapter();
                    listItems = ListAdapter.getList();

                    for (int i = 0; i < listItems.size(); i++) {
                        if (i == listItems.size() - 1) {
                            lstCntrl = lstCntrl + listItems.get(i);
                        } else {
                            lstCntrl = lstCntrl + listItems.get(i) + ",";
                        }
                    }
                    item.setFieldValue(lstCntrl);
                    scannedItems.add(item);
                    break;
                }
                case "Boolean": {

                    // In QC the checkbox is ignored. qc_status 2 is stored as "TRUE" and any other
                    // value as "FALSE".
                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                        item.setFieldValue(qc_status == 2 ? "TRUE" : "FALSE");
                    } else {
                        item.setFieldValue(((CheckBox) view.findViewById(R.id.field_value)).isChecked() ? "TRUE" : "FALSE");
                    }
                    scannedItems.add(item);
                    break;
                }
                case "Photo": {

                    // Nothing is added when no photo field is configured or no image has been
                    // captured.
                    if (PHOTO_FIELD_INDEX == -1 || imageCurrentIndex == 0) {
                        break;
                    }


                    // Display sequence starts at 1 and follows the order of imageFileList.
                    int i = 1;
                    for (ImageFile imageFile1 : imageFileList) {
                        DamageImageModels imageDamage = new DamageImageModels();
                        imageDamage.setId(AppMethods.randomUUID());
                        imageDamage.setLineItemDetails_id(lineItemDetailsId);
                        imageDamage.setDisplaySequence(i);
                        imageDamage.setThumbNailDamageImage("");
                        imageDamage.setFilePath(imageFile1.getPath());
                        imageDamage.setThumbNailDamageImagePath("");
                        damageImageModelsList.add(imageDamage);

                        i++;
                    }
                    break;
                }
                default: {
                    item.setFieldValue(((TextView) view.findViewById(R.id.field_value))
                            .getText().toString());
                    scannedItems.add(item);
                }

            }

            // This runs on the value stored by the switch above. For a Photo field
            // item.getFieldValue() was never set.
            switch (settings.getFieldName().toUpperCase()) {
                case "BATCHNO": {
                    bNo = item.getFieldValue();
                    break;
                }
                case "LOTNO": {
                    lotNo = item.getFieldValue();
                    break;
                }
                case "QUANTITY": {
                    // The parsed value replaces the default of 1 and feeds both ProductScanned and
                    // ValidationData.
                    qty = AppMethods.ParseInteger(item.getFieldValue());
                    break;
                }
                // Recomputes the package entry from the spinner so that both its value (package
                // type id) and its text (to-package id) are captured. A TOPACKAGEID field later in
                // the settings order overwrites toPackageId.
                case "PACKAGETYPE": {
                    if (settings.getControlType().equals("UOM") || settings.getControlType().equals("MasterLookup")) {
                        Spinner spinner = view.findViewById(R.id.field_dropdown);
                        int selectedIndex = spinner.getSelectedItemPosition();
                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        packageTypeId = packageQuantityUOMList.get(selectedIndex).getValue();
                        toPackageId = packageQuantityUOMList.get(selectedIndex).getText();
                    }
                    break;
                }
                case "PRODUCTCODE": {
                    productCode = item.getFieldValue();
                    break;
                }
                case "SERIALNO": {
                    serialNo = item.getFieldValue();
                    break;
                }
                case "TOPACKAGEID": {
                    toPackageId = item.getFieldValue();
                    break;
                }
                default:
                    break;
            }

        }

        SaveTask finalSaveTask = saveTask;
        List<DamageImageModels> finalDamageImageList = damageImageModelsList;
        // detailItem is dereferenced from here on, so every branch of the function switch must
        // yield a non-null item.
        Boolean Pr = detailItem.getPR();
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(finalSaveTask.getParent_id());
        productScanned.setExecutionItem_id(detailItem.getId());
        productScanned.setPRCd(detailItem.getPRCd());
        productScanned.setQty(qty);
        // Received quantity is set only for a passing QC scan (qc_status 2). Otherwise it is left
        // unset.
        if(executionHeader.getActFunc().equalsIgnoreCase("QC") && qc_status == 2){
            productScanned.setRQty(qty);
        }

        ValidationData validationData = new ValidationData();
        validationData.setSaveTask_id(finalSaveTask.getId());
        validationData.setExecutionItem_id(detailItem.getId());
        validationData.setPRCd(detailItem.getPRCd());
        validationData.setToPackageId(toPackageId);
        validationData.setSerialNo(serialNo);
        validationData.setBNo(bNo);
        validationData.setLotNo(lotNo);
        validationData.setPkgTyId(packageTypeId);
        validationData.setParent_id(finalSaveTask.getParent_id());
        validationData.setQty(qty);
        validationData.setLstCtrl(lstCntrl);
        validationData.setAlwMixPrd(detailItem.getAlwMixPrd());
        validationData.setStatus("SCANNED");

        lineItemDetails.setSaveTask_id(finalSaveTask.getId());
        lineItemDetails.setId(lineItemDetailsId);
        lineItemDetails.setSearchtype("");
        // Each save holds exactly one line item, so the sequence is always 1.
        lineItemDetails.setSequenceNo(1);
        lineItemDetails.setActionMode("");
        lineItemDetails.setRCd("");
        lineItemDetails.setRmk("");
        lineItemDetails.setPickQuantity(0);
        lineItemDetails.setExecutionItemId(executionItemId);
        lineItemDetails.setSuggestedLocationId("");
        lineItemDetails.setSuggestedQuantity(0);
        lineItemDetails.setSuggestedQtyUOMId("");
        lineItemDetails.setProduct(Pr);

        boolean isSrNoRequired = false;
        if (detailItem != null) {
            isSrNoRequired = detailItem.getSrNoRq();
        }
        // The checks run in order and only the first match applies. First, DISPATCH serial count
        // must equal quantity when a list was entered. Second, RECEIVING needs a serial value when
        // the item requires one. Third, the placeholder item asks for confirmation. Nothing is
        // stored on the first two paths.
        if (listItems.size() > 0 && qty != listItems.size()
                && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("DISPATCH")) {
            // Pressing OK only closes the dialog. The scan is not saved and the user stays on the
            // screen.
            View.OnClickListener OkListener = v -> {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppAlerts.AlertAutoDismissNCustomAction(this, "Quantity doesn't match with count of Serial no", OkListener);
        } else if (lstCntrl.isEmpty() && isSrNoRequired
                && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")) {
            View.OnClickListener OkListener = v -> {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            };
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            AppAlerts.AlertAutoDismissNCustomAction(this, "Serial number is mandatory for " + detailItem.getPRCd(), OkListener);
        } else if (detailItem.getId().equals("00000000")) {
            // placeholder item: no matching execution item, let the user decide whether to save anyway
            View.OnClickListener okListener = v -> {

                if (progressDialog.isShowing()) {
                    progressDialog.dismiss();
                }
            };
            // Storing happens only when the user picks save in the two-button alert. The captured
            // final objects are the ones built above.
            View.OnClickListener SaveListener = v -> {
                storeScannedData(finalSaveTask, saveHeader, lineItemDetails, scannedItems, finalDamageImageList, productScanned);
                saveValidationData(validationData);
            };
            String msg = getResources().getString(R.string.execution_item_not_found);
            AppAlerts.AlertWithTwoCustomAction(context, msg, okListener, SaveListener);
        } else {
            // The normal path stores without confirmation. The task and its validation data are
            // written by two separate calls.
            storeScannedData(finalSaveTask, saveHeader, lineItemDetails, scannedItems, finalDamageImageList, productScanned);
            saveValidationData(validationData);
        }
    }
}
