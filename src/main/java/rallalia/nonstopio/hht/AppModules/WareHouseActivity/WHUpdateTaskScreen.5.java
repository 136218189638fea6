/*
 * Turns the values typed, ticked or picked in a screen of dynamically built scan fields into one
 * saved scan record for a warehouse task. saveScannedData walks scanFieldSettingsList and views as
 * parallel lists twice. The first pass finds the product code. That code feeds the per-activity
 * lookup of the matching execution item. The second pass builds one Items row per field, plus
 * image records, and collects values for the validation record. The quantity and serial-list
 * checks then decide whether to block with an alert, ask for confirmation, or pass everything to
 * storeScannedData and saveValidationData. whTask, executionHeader, progressDialog,
 * scanningMethods and appDatabase must all be set before the method is called.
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
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Screen for updating a warehouse task; its fields carry the task context, the rendered field
 * views and the captured images that saveScannedData reads.
 */
public class WHUpdateTaskScreen extends AppCompatActivity {

    /**
     * Tag written with each LoggerUtil entry so log lines can be traced to this screen's class.
     */
    String TAG = getClass().getSimpleName();
    Context context;
    AppDatabase appDatabase;
    String User_id;
    String Parent_id;

    WHTask whTask;
    ScanningMethods scanningMethods ;
    ExecutionHeader executionHeader;
    ProgressDialog progressDialog ;
    /**
     * Copied unchanged into the SaveTask, so whatever value it holds at save time is what gets
     * stored.
     */
    boolean allocated = false ;

    /**
     * Field configuration list; entry i describes the view at position i of views, and both loops
     * in saveScannedData depend on that pairing.
     */
    List<ScanFieldSettings> scanFieldSettingsList= new ArrayList<>();
    /**
     * Rendered field rows, one per ScanFieldSettings entry and in the same order; each row is
     * searched for field_value, field_dropdown or expandable_listview depending on its control
     * type.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Captured images; they are read only in the Photo branch, which turns each one into a
     * DamageImageModels record.
     */
    List<ImageFile> imageFileList ;
    /**
     * In the Photo branch a value of 0 means no images are saved, even if imageFileList has
     * entries.
     */
    int imageCurrentIndex ;
    /**
     * A value of -1 turns the Photo branch off completely.
     */
    int PHOTO_FIELD_INDEX ;

    /**
     * Builds every record for one scan from the current screen state without checking field
     * contents first. It either shows an alert and stops, or stores the records directly or after
     * one or two dialog confirmations.
     */
    public void saveScannedData() {
        // The dialog is shown first. Only the alert paths below dismiss it inside this method; on
        // the direct store paths it is still showing when the method returns.
        progressDialog.show();

        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        final List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>() ;
        ProductScanned productScanned = new ProductScanned();
        ValidationData validationData = new ValidationData();

        // saveTask_ID ties SaveHeader, LineItemDetails and ValidationData to this save.
        // lineItemDetails_ID ties every Items row and DamageImageModels record to the single line
        // item.
        String saveTask_ID = AppMethods.randomUUID();
        String lineItemDetails_ID = AppMethods.randomUUID();

        // SaveTask Data
        saveTask.setId(saveTask_ID);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);
        // Can be replaced by the List control adapter's list or extended by a ListControl custom
        // child, and its size is later compared with the quantity.
        List<String> listValues = new ArrayList<>();
        LoggerUtil.i(TAG , " In saveScannedData | saveTask_id :  "+ saveTask.getId());
        LoggerUtil.i(TAG , "saveScannedData | parent_id :  "+ saveTask.getParent_id());
        LoggerUtil.i(TAG , "saveScannedData | user_id :  "+ saveTask.getUser_id());

        // SaveHeader Data
        saveHeader.setSaveTask_id(saveTask.getId());
        // Header values from here on are either fixed markers for this operation or copied from
        // the device, the activity header and the current task.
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

        //LineItemDetails id
        lineItemDetails.setSaveTask_id(saveTask.getId());
        lineItemDetails.setId(lineItemDetails_ID);
        lineItemDetails.setSearchtype("");
        // Every save produces exactly one line item, so the sequence number is always 1 and pick
        // or suggestion values start at zero or empty.
        lineItemDetails.setSequenceNo(1);
        lineItemDetails.setActionMode("");
        lineItemDetails.setRCd("");
        lineItemDetails.setRmk("");
        lineItemDetails.setPickQuantity(0);
        lineItemDetails.setSuggestedLocationId("");
        lineItemDetails.setSuggestedQuantity(0);
        lineItemDetails.setSuggestedQtyUOMId("");

        Log.i(Helper.TAG, "Saving ScannedItem");

        ExecutionItems exeItems;
        String exeItem_ID = "" ;
        String pri_Cd = "";

        // This first pass only pulls out the product code. The execution item has to be resolved
        // before the second pass, because the QuantityUOM dropdown needs exeItems.getId().
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            switch (scanFieldSettings.getFieldName().toUpperCase()) {

                case "PRODUCTCODE":
                    String ProductCode  = "";
                    // A Text control is read through an EditText cast, and any other control type
                    // is read through a TextView cast; both are trimmed.
                    if (scanFieldSettings.getControlType().equals("Text"))
                        ProductCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    else
                        ProductCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    pri_Cd = ProductCode ;
                    break;
            }
        }

        // The activity function picks the lookup helper that matches the field values against
        // stored execution items for Parent_id. Only CYCLE COUNT, RECEIVING and the default case
        // create a temporary item; every other function always loads by the returned id.
        switch (executionHeader.getActFunc().toUpperCase())
        {
            case "CYCLE COUNT" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                // When the lookup returns nothing, no stored item matched, so a temporary item is
                // built from the product code found in the first pass.
                if(AppMethods.checkNull(exeItem_ID).isEmpty())
                    exeItems = scanningMethods.createTempExecutionItem(pri_Cd);
                else
                    exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "PICKING" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList,views,appDatabase
                ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            // Both putaway functions share the same lookup.
            case "PUTAWAY MOVEMENT":
            case "PUTAWAY" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "PACKAGING" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "PICKING MOVEMENT" :
                // Picking movement is the only lookup that also receives the header's
                // allow-override-suggested-pick setting.
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList,views,appDatabase
                        ,Parent_id,executionHeader.getAllowOverrideSuggestPick());
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "RECEIVING" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                if(AppMethods.checkNull(exeItem_ID).isEmpty())
                    exeItems = scanningMethods.createTempExecutionItem(pri_Cd);
                else
                    exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            case "DISPATCH" :
                exeItem_ID  = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList,views,appDatabase
                        ,Parent_id);
                exeItems = appDatabase.executionItemsDao().getExecutionItemById(exeItem_ID);
                break;

            default:
                // Unlisted functions never look up a stored item. exeItem_ID stays empty, so
                // LineItemDetails is saved with an empty execution item id.
                exeItems = scanningMethods.createTempExecutionItem(pri_Cd);
                exeItem_ID = "" ;
        }

        // Saving Scanned Values
        String listValue = "";
        String lotNo = "";
        String batchNo = "";
        int Qty = 1;
        String serialNo = "";
        String toPackageId = "";
        String pkgTyId = "";
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);

            // Every field except Photo adds one Items row carrying the field metadata and its
            // value. Photo fields add image records instead.
            Items scannedItem = new Items();
            scannedItem.setLineItemDetails_id(lineItemDetails_ID);
            scannedItem.setFieldType(scanFieldSettings.getFieldType());
            scannedItem.setControlType(scanFieldSettings.getControlType());
            scannedItem.setFieldName(scanFieldSettings.getFieldName());
            scannedItem.setFieldFormat(scanFieldSettings.getFormat());
            scannedItem.setFieldLabel(scanFieldSettings.getFieldLabel());
            Log.i(Helper.TAG , "FieldType : " + scannedItem.getFieldType());
            Log.i(Helper.TAG , "ControlType : " + scannedItem.getControlType());
            Log.i(Helper.TAG , "FieldName : " + scanFieldSettings.getFieldName());

            // Control type matching is case-sensitive here, while the field-name switches around
            // it upper-case the name first.
            switch (scanFieldSettings.getControlType()) {
                case "Text":
                    String textValue = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(textValue);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);

                    break;

                case "Boolean":
                    // The checkbox state is stored as the text TRUE or FALSE.
                    String booleanVal = (((CheckBox) view.findViewById(R.id.field_value)).isChecked()) ?  "TRUE" : "FALSE" ;
                    scannedItem.setFieldValue(booleanVal);
                    scannedItems.add(scannedItem);
                    break;

                case "MasterLookup":
                case "UOM" :
                    // The selected position is used as an index into a list read fresh from the
                    // database. The stored value is only right if that list has the same order as
                    // the spinner's entries.
                    Spinner spinner = view.findViewById(R.id.field_dropdown);
                    int spinner_position = spinner.getSelectedItemPosition() ;
                    String spinnerVal = "" ;
                    // This inner switch matches the field name exactly, without upper-casing.
                    switch (scanFieldSettings.getFieldName())
                    {
                        case "DimensionUOM":
                            spinnerVal = appDatabase.uOMDao().getAllLengthUOM().get(spinner_position).getValue();
                            break;

                        case "WeightUOM":
                            spinnerVal = appDatabase.uOMDao().getAllWeightUOM().get(spinner_position).getValue();
                            break;

                        case "VolumeUOM":
                            spinnerVal = appDatabase.uOMDao().getAllVolumeUOM().get(spinner_position).getValue();
                            break;

                        // Uses the UOMs linked to the resolved execution item when any exist and
                        // the position falls inside them. Otherwise it falls back to the full UOM
                        // list. For example, with 2 linked UOMs and position 3, the value comes
                        // from getAll().get(3).
                        case "QuantityUOM":
                            List<LinkedQuantityUoM> linkedQuantityUoMList  = appDatabase.linkedQuantityUoMDao()
                                    .getAllByExecutionItems_id(exeItems.getId());
                            if(linkedQuantityUoMList.isEmpty() || spinner_position >= linkedQuantityUoMList.size() )
                                spinnerVal = appDatabase.uOMDao().getAll().get(spinner_position).getValue();
                            else
                                spinnerVal = linkedQuantityUoMList.get(spinner_position).getValue();
                            break;

                        case "PackageType":
                            spinnerVal = appDatabase.packageQuantityUOMDao().getAll().get(spinner_position).getValue();
                            break;

                        case "DamageReasonCode":
                            // Both reason-code dropdowns store the reason id, not a display value.
                            spinnerVal = appDatabase.reasonInfoDao().getAll().get(spinner_position).getId();
                            break;

                        case "HoldReasonCode":
                            spinnerVal = appDatabase.reasonInfoDao().getAllOnHold().get(spinner_position).getId();
                            break;
                    }

                    // If the visible entry is blank but a value was found at that position, the
                    // field is saved as empty. So a blank first entry means "nothing chosen",
                    // whatever value sits behind it.
                    if(spinner.getSelectedItem().toString().trim().isEmpty() && !spinnerVal.isEmpty())
                        scannedItem.setFieldValue("");
                    else
                        scannedItem.setFieldValue(spinnerVal);

                    scannedItems.add(scannedItem);
                    break;

                case "Number" :
                    String numberVal = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(numberVal);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                case "Photo" :
                    // Each image becomes one DamageImageModels linked to the line item, with
                    // display sequence numbers starting at 1. Three images get 1, 2 and 3.
                    // Thumbnails are left empty and no Items row is added.
                    if(PHOTO_FIELD_INDEX!=-1) {
                        if(imageCurrentIndex!=0){
                            int displaySeq = 1;
                            for (ImageFile imgFile: imageFileList) {
                                DamageImageModels damageImageModels = new DamageImageModels();
                                damageImageModels.setId(AppMethods.randomUUID());
                                damageImageModels.setLineItemDetails_id(lineItemDetails_ID);
                                damageImageModels.setDisplaySequence(displaySeq);
                                damageImageModels.setThumbNailDamageImage("");
                                damageImageModels.setFilePath(imgFile.getPath());
                                damageImageModels.setThumbNailDamageImagePath("");
                                damageImageModelsList.add(damageImageModels);
                                displaySeq++;
                            }
                        }
                    }
                    break;

                // A custom group is read as trimmed EditText text.
                case "CUSTOMGROUP" :
                    String customGroupTextVal = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(customGroupTextVal);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    break;

                // A custom child is read as TextView text. Only when its field name is ListControl
                // does it also add to listValues and replace listValue with its own text.
                case "CUSTOMCHILD" :
                    String customChildTextVal = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    scannedItem.setFieldValue(customChildTextVal);
                    Log.i(Helper.TAG , "FieldValue : " + scannedItem.getFieldValue());
                    scannedItems.add(scannedItem);
                    if(scanFieldSettings.getFieldName().equalsIgnoreCase("ListControl"))
                    {
                        listValues.add(customChildTextVal) ;
                        listValue = customChildTextVal ;
                    }
                    break;

                // Takes the list control's entries and appends them, comma-separated, onto the
                // current listValue. For example, entries A, B and C added to an empty listValue
                // give "A,B,C".
                case "List" :
                    final ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    listValues = ((ListControlAdapter)listView.getAdapter()).getList();
                    for(int i =0 ;i<listValues.size() ;i++)
                    {
                        if(i==listValues.size()-1)
                        {
                            listValue = listValue + listValues.get(i);
                        }
                        else
                        {
                            listValue = listValue + listValues.get(i) +",";
                        }

                    }
                    scannedItem.setFieldValue(listValue);
                    scannedItems.add(scannedItem);
                    break;

                // Any other control type is saved as the raw TextView text, without trimming.
                default:
                    TextView defaultTextValue = view.findViewById(R.id.field_value);
                    scannedItem.setFieldValue(defaultTextValue.getText().toString());
                    scannedItems.add(scannedItem);
                    break;
            }

            // Get values for Validation Data
            switch (scanFieldSettings.getFieldName().toUpperCase()) {

                case "SERIALNO" :
                    serialNo = scannedItem.getFieldValue();
                    break;

                // A dropdown package type sets pkgTyId from the selected entry's value and
                // toPackageId from its text. A TOPACKAGEID field handled later overwrites that
                // toPackageId.
                case "PACKAGETYPE":
                    if(scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup"))
                    {
                        Spinner spinnerPkgType = view.findViewById(R.id.field_dropdown);
                        int spinner_position_pkg = spinnerPkgType.getSelectedItemPosition() ;
                        List<PackageQuantityUOM> packageQuantityUOMS =
                                appDatabase.packageQuantityUOMDao().getAll();
                        pkgTyId = packageQuantityUOMS.get(spinner_position_pkg).getValue();
                        toPackageId = packageQuantityUOMS.get(spinner_position_pkg).getText() ;
                    }
                    break;


                case "QUANTITY" :
                    // The parsed field text replaces the default quantity of 1.
                    Qty = AppMethods.ParseInteger(scannedItem.getFieldValue()) ;
                    break;

                case "TOPACKAGEID" :
                    toPackageId = scannedItem.getFieldValue() ;
                    break;

                case "LOTNO" :
                    lotNo = scannedItem.getFieldValue() ;
                    break;

                case "BATCHNO" :
                    batchNo = scannedItem.getFieldValue() ;
                    break;

                case "PRODUCTCODE":
                    String ProductCode  = scannedItem.getFieldValue();
                    break;

            }
        }

        // Read without a null check, like the other exeItems getters below. The lookups above must
        // return an item for the save to proceed.
        Boolean isProduct = exeItems.getPR();

        // Save Product Scanned
        productScanned.setParent_id(saveTask.getParent_id());
        productScanned.setExecutionItem_id(exeItems.getId());
        productScanned.setPRCd(exeItems.getPRCd());
        productScanned.setQty(Qty);

        // Saving ValidationData
        validationData.setSaveTask_id(saveTask.getId());
        validationData.setExecutionItem_id(exeItems.getId());
        validationData.setPRCd(exeItems.getPRCd());
        validationData.setToPackageId(toPackageId);
        validationData.setSerialNo(serialNo);
        validationData.setBNo(batchNo);
        validationData.setLotNo(lotNo);
        validationData.setPkgTyId(pkgTyId);
        validationData.setParent_id(saveTask.getParent_id());
        validationData.setQty(Qty);
        // listValue holds the joined list text, or the last ListControl child value.
        validationData.setLstCtrl(listValue);
        validationData.setAlwMixPrd(exeItems.getAlwMixPrd());
        validationData.setStatus("SCANNED");

        // Empty when no stored item was looked up, as for unlisted activity functions.
        lineItemDetails.setExecutionItemId(exeItem_ID);
        lineItemDetails.setProduct(isProduct);

        View.OnClickListener okListener ;
        View.OnClickListener StoreListener ;
        View.OnClickListener NoListener ;
        View.OnClickListener YesListener ;
        // Whether the execution item requires serial numbers
        boolean serialRequired = exeItems != null ? exeItems.getSrNoRq() : false ;
        // The outcome checks run in order. In DISPATCH, a non-empty serial list that does not
        // match Qty blocks the save. For example, Qty 5 with 3 serials shows an alert and saves
        // nothing.
        if(listValues.size() > 0 && Qty != listValues.size() && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("DISPATCH"))
        {
            okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            };

            // The dialog is dismissed before the alert. The OK handler dismisses it again only if
            // it is still showing.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, getResources().getString(R.string.qty_not_match_with_count_of_serial), okListener);
        }
        else if (listValue.isEmpty() && serialRequired && executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING"))
        {
            okListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                }

            };

            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithCustomAction(this, "Serial number is mandatory for "+ exeItems.getPRCd() , okListener);
        }
        else if(listValues.size() > 0 && Qty != listValues.size() && (executionHeader.getActFunc().toUpperCase()
                .equalsIgnoreCase("PICKING MOVEMENT") || executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("RECEIVING")))
        {
            LoggerUtil.i(TAG, "Qty not matched with count of serial no. Qty/Count :" + Qty +"/"+ listValues.size() );
            NoListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (progressDialog.isShowing())
                        progressDialog.dismiss();
                    LoggerUtil.i(TAG, "Qty not matched with count of serial no. clicked  No");
                }

            };

            // The anonymous listener can only capture effectively final locals. exeItems is
            // assigned in several switch branches, so a single-assignment copy is captured
            // instead.
            ExecutionItems exeItemsTemp = exeItems;
            YesListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LoggerUtil.i(TAG, "Qty not matched with count of serial no. clicked  Yes");
                    // Check if the ExecutionItem is not found
                    if (exeItemsTemp.getId().equals("00000000")) {
                        View.OnClickListener okListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                if (progressDialog.isShowing()) {
                                    progressDialog.dismiss();
                                }
                            }
                        };

                        View.OnClickListener StoreListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Save the scanned data
                                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                                saveValidationData(validationData);
                            }
                        };

                        String alertMessage = getResources().getString(R.string.execution_item_not_found);
                        AppAlerts.AlertWithTwoCustomAction(context, alertMessage, okListener, StoreListener);
                    } else {
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                        saveValidationData(validationData);
                    }
                }

            };

            // Dismissed before the Yes/No alert, so the save started from Yes runs without the
            // progress dialog.
            if (progressDialog.isShowing())
                progressDialog.dismiss();
            AppAlerts.AlertWithTwoCustomActionYesNo(this, getResources().getString(R.string.qty_not_match_with_count_of_serial)+", "+getResources().getString(R.string.continue_), NoListener,YesListener);
        }

        else {
            // Same effectively final copy, kept so that both branches read the item through one
            // variable.
            ExecutionItems exeItemsTemp = exeItems;
            // Check if the ExecutionItem is not found
            if (exeItemsTemp.getId().equals("00000000")) {
                okListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                };

                StoreListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Save the scanned data
                        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                        saveValidationData(validationData);
                    }
                };

                String alertMessage = getResources().getString(R.string.execution_item_not_found);
                AppAlerts.AlertWithTwoCustomAction(context, alertMessage, okListener, StoreListener);
            } else {
                // Direct store path: nothing blocked the save and the item id is not the fixed
                // value, so the records are stored at once.
                storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems , damageImageModelsList,productScanned);
                saveValidationData(validationData);
            }
        }


    }

}
