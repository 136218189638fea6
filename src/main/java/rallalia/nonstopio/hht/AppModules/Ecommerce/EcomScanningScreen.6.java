/*
 * Builds one scanned record from the dynamic scan-field rows on screen and hands it on for
 * storage. Each setting in scanFieldSettingsList is paired with the view at the same index in
 * views. A first pass reads the product code. The activity function then chooses how
 * ScanningMethods resolves the matching execution item. A second pass turns every field into an
 * Items row, or into damage images, and picks out serial, batch, lot, package and quantity values.
 * These feed the header, product, validation and line-detail objects, which go to
 * storeScannedData. In QC they go first through the serial-number dialog, whose callback resumes
 * storage.
 */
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
import java.util.HashMap;
import java.util.List;

/**
 * Serves as the serial-number dialog's listener, so the dialog returns the prepared save objects
 * through onSerialNoCallbackCallback.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    AppDatabase appDatabase;
    Context context;


    ProgressDialog progressDialog;

    ExecutionHeader executionHeader;
    /**
     * Execution headers keyed by job number; group picking reads it to replace executionHeader
     * with the header of the matched item's job.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<String, ExecutionHeader>();

    /**
     * Source of the job, task, client, workflow and scanning-configuration ids written into the
     * save header.
     */
    WHTask whTask;

    /**
     * User_id is stamped on each save task, and Parent_id is both stamped and passed to every
     * execution-item lookup.
     */
    String User_id, Parent_id ;

    String TAG = getClass().getSimpleName();
    ScanningMethods scanningMethods;

    /**
     * Copied into the line details on the next save and then reset to false, so one override
     * covers exactly one save.
     */
    Boolean isLocOverride = false;
    boolean isGroupPicking = false;

    /**
     * Row views in the same order as scanFieldSettingsList; the setting at position i is always
     * read from the view at position i.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * In QC, value 2 saves ISDAMAGED as TRUE and fills the rejected quantity; value 1 lets
     * Electronics items with sub-category CaptureSerialNumber open the serial dialog.
     */
    int qc_status = 1;
    boolean allocated = false;

    int imageCurrentIndex;
    List<ImageFile> imageFileList;
    /**
     * Photo rows become damage images only when this is not -1 and imageCurrentIndex is not 0.
     */
    int PHOTO_FIELD_INDEX ;

    // Collects the values on screen into a save task and stores them, asking for serial numbers first where needed.
    public void saveScannedData() {

        // Shown for the whole save; the serial path and the not-found cancel action dismiss it
        // here, and the serial callback shows it again.
        progressDialog.show();

        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>();

        // Both ids are made up front because the line details, every Items row and every damage
        // image share lineItemDetailsId, while the header, validation data and line details point
        // at saveTaskId.
        final String saveTaskId = AppMethods.randomUUID();
        final String lineItemDetailsId = AppMethods.randomUUID();

        //region | Save Task |
        saveTask.setId(saveTaskId);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);
        //endregion

        LoggerUtil.i(TAG, " In saveScannedData | saveTask_id :  " + saveTask.getId());
        LoggerUtil.i(TAG, "saveScannedData | parent_id :  " + saveTask.getParent_id());
        LoggerUtil.i(TAG, "saveScannedData | user_id :  " + saveTask.getUser_id());


        //fields
        //region | Code |
        String productcodeValue = "";
        // This first pass only fetches the product code, which the temporary execution item below
        // needs before the second pass runs.
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            // indexOf returns the position of the first setting equal to this one, and that
            // position picks the row view to read.
            int indexField = scanFieldSettingsList.indexOf(scanFieldSettings);

            final View viewField = views.get(indexField);

            // Field names are upper-cased before matching, so ProductCode and PRODUCTCODE both hit
            // this case.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                //region
                case "PRODUCTCODE":
                // The control-type check is case sensitive; a Text row is read as an EditText and
                // any other control as a plain TextView.
                if (scanFieldSettings.getControlType().equals("Text"))
                    productcodeValue = ((EditText) viewField.findViewById(R.id.field_value)).getText().toString().trim();
                else
                    productcodeValue = ((TextView) viewField.findViewById(R.id.field_value)).getText().toString().trim();

                //endregion
                break;
            }
        }
        //endregion

        final ExecutionItems executionItemMatched;
        String executionItems_id = "";

        // The activity function, upper-cased, picks the lookup that resolves the execution item id
        // from the current field values and Parent_id.
        switch (executionHeader.getActFunc().toUpperCase()){
            //region | FOR CASES |

            case "RECEIVING":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // RECEIVING accepts unknown products: a null or empty id falls back to a temporary
                // execution item built from the product code.
                executionItemMatched = (AppMethods.checkNull(executionItems_id).isEmpty()) ? scanningMethods.createTempExecutionItem(productcodeValue)
                        : appDatabase.executionItemsDao().getExecutionItemById(executionItems_id);
                //endregion
                break;
            //********************************************************************************************


            case "QC":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                // QC reuses the DISPATCH lookup and has no temporary fallback, so it relies on the
                // DAO result for whatever id comes back.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************

            case "DISPATCH":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************


            case "PUTAWAY":
            // Both putaway variants share one lookup by falling through to the same case.
            case "PUTAWAY MOVEMENT":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;
            //********************************************************************************************

            case "PICKING MOVEMENT":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase,
                        Parent_id, executionHeader.getAllowOverrideSuggestPick());
                // Picking movement also passes the header's allow-override-suggested-pick flag to
                // the lookup.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************

            case "PICKING":
                //region
                executionItems_id =  isGroupPicking ? scanningMethods.getExactExecutionItemIDForGroupPICKING(scanFieldSettingsList, views, appDatabase, executionHeader.getJobNo())
                        : scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Group picking searches by the header's job number instead of Parent_id, because
                // items may belong to several jobs.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************


            case "PACKAGING":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;
            //********************************************************************************************


            case "CYCLE COUNT":
                //region
                executionItems_id =  scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Cycle count uses the same temporary-item fallback as RECEIVING when no id is
                // found.
                executionItemMatched = (AppMethods.checkNull(executionItems_id).isEmpty()) ? scanningMethods.createTempExecutionItem(productcodeValue)
                        : appDatabase.executionItemsDao().getExecutionItemById(executionItems_id);
                //endregion
                break;
            //********************************************************************************************

            case "REPLENISHMENT":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Replenishment reuses the putaway lookup.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************


            default:
                //region
                executionItemMatched = scanningMethods.createTempExecutionItem(productcodeValue);
                //endregion
                break;
            //********************************************************************************************



        }



        //endregion

        Log.i(Helper.TAG,"Saving ScannedItem");

        // Defaults used when a field is absent; for example, a screen with no QUANTITY field saves
        // a quantity of 1.
        String serialNoValue = "";
        String toPackageIdValue = "";
        String batchNoValue = "";
        String packageTypeIdValue = "";
        String lotNoValue = "";
        int qtyValue = 1;
        // Filled either by a List control, as comma-joined entries, or by a CUSTOMCHILD field
        // named ListControl.
        String listcontrol = "";


        // The second pass builds one Items row per field, except Photo, all tied to the same
        // line-item id, and then copies selected values into header variables.
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int indexField = scanFieldSettingsList.indexOf(scanFieldSettings);
            final View viewField = views.get(indexField);

            final Items items = new Items();
            items.setLineItemDetails_id(lineItemDetailsId);
            items.setFieldType(scanFieldSettings.getFieldType());
            items.setControlType(scanFieldSettings.getControlType());
            items.setFieldName(scanFieldSettings.getFieldName());
            items.setFieldFormat(scanFieldSettings.getFormat());
            items.setFieldLabel(scanFieldSettings.getFieldLabel());

            Log.i(Helper.TAG, "FieldType : " + items.getFieldType());
            Log.i(Helper.TAG,"ControlType : "+items.getControlType());
            Log.i(Helper.TAG,"FieldName : "+scanFieldSettings.getFieldName());

            // The control type decides which widget is read; the text stored becomes the field
            // value.
            switch (scanFieldSettings.getControlType()) {
                //region
                case "Number":

                    EditText toAssignNoET002 = viewField.findViewById(R.id.field_value);
                    items.setFieldValue(toAssignNoET002.getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());
                    scannedItems.add(items);
                    break;

                case "UOM":
                case "MasterLookup":

                    String valueString = "";
                    Spinner spinner = viewField.findViewById(R.id.field_dropdown);
                    // The selected position is used directly as an index into a fresh DAO query.
                    // The query must return rows in the order the spinner was filled, or the wrong
                    // row is chosen. For example, position 2 of a WeightUOM spinner saves
                    // getAllWeightUOM().get(2).getValue().
                    final int selectedPosition = spinner.getSelectedItemPosition();
                    // Unlike the later header switch, these field names are matched with exact
                    // case.
                    switch (scanFieldSettings.getFieldName()){

                        //region
                        case "PackageType":
                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        final PackageQuantityUOM packageQuantityUOM = packageQuantityUOMList.get(selectedPosition);
                        valueString = packageQuantityUOM.getValue();
                            break;

                        case "DimensionUOM":
                        List<UOM> stockListLength = appDatabase.uOMDao().getAllLengthUOM();
                        valueString = stockListLength.get(selectedPosition).getValue();
                            break;

                        case "WeightUOM":
                        List<UOM> stockWeightList = appDatabase.uOMDao().getAllWeightUOM();
                        valueString = stockWeightList.get(selectedPosition).getValue();
                            break;

                        case "VolumeUOM":
                        List<UOM> stockVolumeList = appDatabase.uOMDao().getAllVolumeUOM();
                        valueString = stockVolumeList.get(selectedPosition).getValue();
                            break;

                        //*********************************************************************************

                        case "DamageReasonCode":
                            List<ReasonInfo> DamageReasonList = appDatabase.reasonInfoDao().getAll();
                            // Reason lookups save the reason id, not a display value.
                            valueString = DamageReasonList.get(selectedPosition).getId();
                            break;
                        //*********************************************************************************

                        case "HoldReasonCode":
                            List<ReasonInfo> HoldReasonList = appDatabase.reasonInfoDao().getAllOnHold();
                            valueString = HoldReasonList.get(selectedPosition).getId();
                            break;
                        //*********************************************************************************

                        case "QuantityUOM":
                            //bind Qty UOM, preferring the UOMs linked to the execution item

                        List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItemMatched.getId());
                        // UOMs linked to the matched item are preferred, and the full UOM list is
                        // used when there are none or the position lies past them. For example,
                        // with 2 linked UOMs and position 3, the code saves
                        // uOMDao().getAll().get(3).getValue().
                        if(linkedQuantityUoMList.isEmpty() || (selectedPosition >= linkedQuantityUoMList.size() )){

                            List<UOM> stockListQtyUOM = appDatabase.uOMDao().getAll();
                            valueString = stockListQtyUOM.get(selectedPosition).getValue();
                        }
                        else {
                            valueString = linkedQuantityUoMList.get(selectedPosition).getValue();

                        }

                        break;

                        //*********************************************************************************


                        //endregion
                    }
                    //*******************************************************************************************************************************************

                    if(spinner.getSelectedItem().toString().trim().isEmpty() && !valueString.isEmpty()) valueString = "";
                    // The preceding check has already cleared valueString when the spinner shows a
                    // blank entry, so a blank selection is saved as empty even though its position
                    // maps to a row.
                    items.setFieldValue(valueString);
                    scannedItems.add(items);
                    break;

                //endregion


                case "List":
                //region | listview |
                ExpandableHeightListView prodCodeListView = viewField.findViewById(R.id.expandable_listview);
                // The entries shown in the list control are joined with commas and no spaces.
                ListControlAdapter listControlAdapter = (ListControlAdapter) prodCodeListView.getAdapter();
                ArrayList<String> listControlAdapterList = listControlAdapter.getList();
                // Only the last entry gets no trailing comma; for example, A, B and C become
                // "A,B,C".
                for (int i = 0; i < listControlAdapterList.size(); i++) {
                    if (i == listControlAdapterList.size() - 1)
                        listcontrol = listcontrol + listControlAdapterList.get(i);
                    else
                        listcontrol = listcontrol + listControlAdapterList.get(i) + ",";
                }
                items.setFieldValue(listcontrol);
                scannedItems.add(items);
                break;
                //endregion


                case "Text":
                    //region |  Text |

                    EditText editText = viewField.findViewById(R.id.field_value);
                    items.setFieldValue(editText.getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());
                    scannedItems.add(items);
                    break;
                //endregion

                case "Boolean":
                    //region | attribute |
                    String valueBoolean = "";

                    // In QC the ISDAMAGED value comes from qc_status rather than the checkbox, so
                    // 2 gives TRUE and any other value gives FALSE.
                    if(scanFieldSettings.getFieldName().toUpperCase().equals("ISDAMAGED") && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                     valueBoolean = qc_status == 2 ? "TRUE" : "FALSE";


                    else{
                        // In every other case the row's checkbox state is saved as TRUE or FALSE.
                        CheckBox checkBox = viewField.findViewById(R.id.field_value);
                        valueBoolean = checkBox.isChecked() ? "TRUE" : "FALSE";
                    }

                    items.setFieldValue(valueBoolean);
                    scannedItems.add(items);
                    break;
                //endregion




                case "CUSTOMCHILD":

                    //region | CUSTOMCHILD |

                    TextView customchildvalueTV = viewField.findViewById(R.id.field_value);
                    String customchildvalue = customchildvalueTV.getText().toString().trim();
                    items.setFieldValue(customchildvalue);
                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());
                    scannedItems.add(items);

                    // A CUSTOMCHILD row named ListControl (any case) supplies the list-control
                    // value used in the validation data.
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ListControl")) {
                        listcontrol = customchildvalue;
                    }

                    break;
                //endregion




                case "CUSTOMGROUP":
                    //region | CUSTOMGROUP |

                    EditText editText1 = viewField.findViewById(R.id.field_value);
                    // CUSTOMGROUP rows are read as an EditText and trimmed, like Text.
                    items.setFieldValue(editText1.getText().toString().trim());

                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());

                    scannedItems.add(items);
                    break;
                //endregion



                case "Photo":
                    //region | Photo |
                    if (PHOTO_FIELD_INDEX != -1 && (imageCurrentIndex != 0)) {
                        // Photo fields add no Items row; each captured image becomes a
                        // damage-image record on this line item instead, numbered from 1. For
                        // example, three images get display sequences 1, 2 and 3, with empty
                        // thumbnail fields.
                        int displaySequence = 1;
                        for (ImageFile imageFile : imageFileList) {
                            DamageImageModels damageImageModels = new DamageImageModels();
                            damageImageModels.setId(AppMethods.randomUUID());
                            damageImageModels.setLineItemDetails_id(lineItemDetailsId);
                            damageImageModels.setDisplaySequence(displaySequence);
                            damageImageModels.setThumbNailDamageImage("");
                            damageImageModels.setFilePath(imageFile.getPath());
                            damageImageModels.setThumbNailDamageImagePath("");
                            damageImageModelsList.add(damageImageModels);

                            displaySequence++;
                        }
                    }
                    break;
                //endregion

                default:
                    //region
                    TextView tvValue = viewField.findViewById(R.id.field_value);
                    // Any other control is read as a TextView and saved without trimming.
                    items.setFieldValue(tvValue.getText().toString());
                    scannedItems.add(items);
                    break;
            }





            //region | For HeaderDetails |

            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                // These header values are taken from the value just stored on items, and field
                // names are upper-cased here.
                case "SERIALNO":
                    //region
                    serialNoValue = items.getFieldValue();
                    break;


                //endregion

                case "PACKAGETYPE":
                    //region
                    if (scanFieldSettings.getControlType().equals("UOM")
                            || scanFieldSettings.getControlType().equals("MasterLookup")) {

                        // The package spinner is read again: the row's value becomes the
                        // package-type id and its text becomes toPackageIdValue. A TOPACKAGEID
                        // field that comes later in the settings overwrites that text.
                        Spinner spinner1 = viewField.findViewById(R.id.field_dropdown);
                        int selectedPosition1 = spinner1.getSelectedItemPosition();
                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        packageTypeIdValue = packageQuantityUOMList.get(selectedPosition1).getValue();
                        toPackageIdValue = packageQuantityUOMList.get(selectedPosition1).getText();

                    }
                    break;

                //endregion

                case "QUANTITY":
                    //region
                    qtyValue = AppMethods.ParseInteger(items.getFieldValue());
                    break;

                //endregion

                case "LOTNO":
                    //region
                    lotNoValue = items.getFieldValue();
                    break;

                //endregion


                case "BATCHNO":
                    //region
                    batchNoValue = items.getFieldValue();
                    break;

                //endregion


                case "PRODUCTCODE":
                    //region
                    break;

                //endregion


                case "TOPACKAGEID":
                    //region
                    toPackageIdValue = items.getFieldValue();
                    // Whichever of PACKAGETYPE and TOPACKAGEID comes last in the settings order
                    // decides toPackageIdValue.
                    break;

                //endregion
            }

            //endregion

        }

        boolean isSelected = false;


        String selectedJobNO =  "";

        // Only group picking takes the header from the matched item's job; every other flow uses
        // whTask.
        if(isGroupPicking) isSelected = true;
        //region | Save Header |
        if (isSelected) {
            selectedJobNO = executionItemMatched.getJobNo();
            // This replaces the executionHeader field itself, so the QC checks below read the
            // swapped header. The map must hold the matched item's job number, otherwise a null
            // header reaches the next line.
            executionHeader = headerHashMap.get(selectedJobNO);

            saveTask.setJobNo(executionHeader.getJobNo());

            saveHeader.setSaveTask_id(saveTask.getId());
            saveHeader.setClientId(executionHeader.getClientId());
            saveHeader.setDeviceId(AppMethods.getDeviceId(context));
            saveHeader.setDeviceType("Android");
            saveHeader.setBatchcontrolguid(AppMethods.randomUUID());
            saveHeader.setActivityName(executionHeader.getActNm());
            saveHeader.setPrimaryWorkflowId(whTask.getPriWFStepInsId());
            saveHeader.setStepInstanceId(executionHeader.getWorkflowStepInstanceId());
            saveHeader.setJobNo(executionHeader.getJobNo());
            saveHeader.setTaskNo(executionHeader.getTaskNo());
            saveHeader.setScanningConfigurationId(whTask.getSCId());
            saveHeader.setErrorMessage("No Error");
            saveHeader.setOperationType("save");
            //endregion
        } else {
            // Outside group picking, the ids come from whTask, and only the activity name comes
            // from executionHeader.
            saveTask.setJobNo(whTask.getJobNo());

            saveHeader.setSaveTask_id(saveTask.getId());
            saveHeader.setClientId(whTask.getCL());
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

        }
        //endregion


        //region | Product Scanned |

        Boolean isProduct = executionItemMatched.getPR();

        // Records which execution item and product this scan counts against, with the parsed
        // quantity.
        final ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(saveTask.getParent_id());
        productScanned.setExecutionItem_id(executionItemMatched.getId());
        productScanned.setPRCd(executionItemMatched.getPRCd());
        productScanned.setQty(qtyValue);

        // A damaged QC scan (qc_status 2) also books the whole quantity as rejected.
        if(executionHeader.getActFunc().equalsIgnoreCase("QC") && qc_status == 2)
            productScanned.setRQty(qtyValue);

        //endregion

        //region | Validation Data |

        ValidationData validationData = new ValidationData();
        // Gathers every value the later validation needs: package, serial, batch, lot, list
        // control and the item's mixed-product flag.
        validationData.setSaveTask_id(saveTask.getId());
        validationData.setExecutionItem_id(executionItemMatched.getId());
        validationData.setPRCd(executionItemMatched.getPRCd());
        validationData.setToPackageId(toPackageIdValue);
        validationData.setSerialNo(serialNoValue);
        validationData.setBNo(batchNoValue);
        validationData.setLotNo(lotNoValue);
        validationData.setPkgTyId(packageTypeIdValue);
        validationData.setParent_id(saveTask.getParent_id());
        validationData.setQty(qtyValue);
        validationData.setLstCtrl(listcontrol);
        validationData.setAlwMixPrd(executionItemMatched.getAlwMixPrd());
        validationData.setStatus("SCANNED");

        //endregion



        final LineItemDetails lineItemDetails1 = lineItemDetails;
        // One line per save, always sequence 1, with suggestion and pick fields left empty or
        // zero.
        lineItemDetails1.setSaveTask_id(saveTaskId);
        lineItemDetails1.setId(lineItemDetailsId);
        lineItemDetails1.setSearchtype("");
        lineItemDetails1.setSequenceNo(1);
        lineItemDetails1.setActionMode("");
        lineItemDetails1.setRCd("");
        lineItemDetails1.setRmk("");
        lineItemDetails1.setPickQuantity(0);
        // For the default activity this id is still empty, because only the switch cases assign
        // it.
        lineItemDetails1.setExecutionItemId(executionItems_id);
        lineItemDetails1.setSuggestedLocationId("");
        lineItemDetails1.setSuggestedQuantity(0);
        lineItemDetails1.setSuggestedQtyUOMId("");
        lineItemDetails1.setProduct(isProduct);
        lineItemDetails1.setLocOverride(isLocOverride);
        // Reset right after copying, so the override never carries over to the next scan.
        isLocOverride = false;


        // Serial capture runs only in QC with qc_status 1, for items whose category is Electronics
        // and whose sub-category is CaptureSerialNumber, both case insensitive.
        if( executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("QC")
                && qc_status == 1 && executionItemMatched.getPrdCtg().equalsIgnoreCase("Electronics") && executionItemMatched.getPrdSubCtg().equalsIgnoreCase("CaptureSerialNumber")){

            // Dismissed before the dialog, so the spinner does not cover the serial entry.
            if(progressDialog.isShowing()) progressDialog.dismiss();

            // All prepared objects are handed to the dialog and this method returns without
            // storing; storing continues in onSerialNoCallbackCallback. The job number passed is
            // always taken from whTask.
            showSerialNoDialog(new ArrayList<SerialNoInfo>(), executionItemMatched.getId(), whTask.getJobNo(), saveTask, saveHeader, lineItemDetails1, scannedItems, damageImageModelsList, productScanned, validationData);
            return;
        }


        // For an item with this id the user must confirm through an alert before anything is
        // stored.
        if(executionItemMatched.getId().equals("00000000")) {

            // The first action only dismisses the progress dialog, so nothing from this scan is
            // saved.
            View.OnClickListener clickListener01 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(progressDialog.isShowing()) progressDialog.dismiss();

                }
            };


            // Final copies let the anonymous listener below capture the objects.
            final SaveTask saveTask1 = saveTask;
            final SaveHeader saveHeader1 = saveHeader;
            final List<DamageImageModels> finalDamageImageModelsList = damageImageModelsList;
            View.OnClickListener clickListener02 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The second action stores exactly the objects built above.
                    storeScannedData(saveTask1, saveHeader1, lineItemDetails1, scannedItems, finalDamageImageModelsList, productScanned, validationData);


                }
            };

            String title02 = getResources().getString(R.string.execution_item_not_found);
            // Shows the execution-item-not-found message with the two actions defined above.
            AppAlerts.AlertWithTwoCustomAction(context, title02, clickListener01, clickListener02);
        }
        else storeScannedData(saveTask, saveHeader, lineItemDetails1, scannedItems, damageImageModelsList, productScanned, validationData);

    }




    /**
     * Runs when the serial-number dialog returns; it receives the objects that saveScannedData
     * prepared.
     */
    @Override
    public void onSerialNoCallbackCallback(List<SerialNoInfo> list, SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {

        // Shown again because saveScannedData dismissed it before opening the serial dialog.
        progressDialog.show();

        // Storage resumes with the same objects passed in from the dialog.
        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, productScanned, validationData);

    }



}
