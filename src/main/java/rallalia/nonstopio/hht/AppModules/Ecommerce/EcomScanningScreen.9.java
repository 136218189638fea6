/*
 * Checks a scanned line against per-package limits in an e-commerce scanning screen, then stores
 * it online or offline. palletQtyValidation reads product code, package type, target package and
 * quantity from the field views, finds the execution item and its PPM mapping, and hands on to
 * palletVolumeValidation and then palletWeightValidation. Each stage either passes straight on or
 * shows a continue prompt, and every path ends in saveScannedData or setFocusPerState.
 * getPalletQtyDeno runs the same lookup only to show the running quantity against the package
 * limit in the product code label. storeScannedData sends the record to the save API when a
 * network is available, or writes it to the local database and refreshes the screen.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.app.ProgressDialog;
import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ScannedDataToSave;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    String TAG = getClass().getSimpleName();
    WHTask whTask;
    /**
     * Its getActFunc value chooses how the validation methods look up the execution item.
     */
    ExecutionHeader executionHeader;
    /**
     * Holds one view per entry of scanFieldSettingsList, at the same index, because the loops use
     * a setting's list position to pick its view; both lists must be filled in the same order.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    Context context;
    ProgressDialog progressDialog;
    /**
     * The record being saved. storeScannedData builds it and clears it only after a successful
     * offline save; on the online path it is passed to callSaveApi and left set.
     */
    ScannedDataToSave scannedDataToSave;
    ScanningMethods scanningMethods;

    /**
     * Limits the product, validation and package-sum queries to the current parent task.
     */
    String Parent_id;
    AppDatabase appDatabase;

    /**
     * Its getValidateQtyWeightVolume flag switches the whole pallet limit chain and the
     * denominator label on or off.
     */
    ScanningConfiguration scanningConfiguration;

    /**
     * First stage of the limit chain. It collects the line's field values, resolves the execution
     * item and PPM mapping, and compares the packed plus new quantity with the mapping's quantity
     * before moving on to the volume stage.
     */
    public void palletQtyValidation(){
        // With the flag off, the line is saved at once and no limit is checked.
        if (!scanningConfiguration.getValidateQtyWeightVolume()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No SC ");
            saveScannedData();
            return;
        }

        String PRCd = "";
        String PackageID = "";
        String PackageTypeValue = "";

        int quantity = 0;

        // Later settings overwrite earlier values. If both PACKAGETYPE and TOPACKAGEID are
        // present, whichever comes later in the list decides PackageID. Quantity stays 0 when
        // there is no QUANTITY setting.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int listPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
                View customView = views.get(listPosition);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    case "PRODUCTCODE":
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = customView.findViewById(R.id.field_value);
                            PRCd = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = customView.findViewById(R.id.field_value);
                            PRCd = productCode.getText().toString().trim();
                        }
                        break;
                    case "PACKAGETYPE":
                        if (scanFieldSettings.getControlType().equals("UOM")||scanFieldSettings.getControlType().equals("MasterLookup")) {
                            Spinner dropdownList = customView.findViewById(R.id.field_dropdown);
                            // The spinner position is used as an index into the full
                            // PackageQuantityUOM table, so the spinner must list those rows in the
                            // order getAll returns them. The row's value becomes the package type
                            // and its text becomes PackageID.
                            int toPackageTypeId = dropdownList.getSelectedItemPosition();

                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            PackageTypeValue = packageQuantityUOMList.get(toPackageTypeId).getValue();
                            PackageID = packageQuantityUOMList.get(toPackageTypeId).getText();
                        }
                        break;
                    case "TOPACKAGEID":
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            EditText ToPackageId = customView.findViewById(R.id.field_value);
                            PackageID = ToPackageId.getText().toString().trim();
                        } else {
                            TextView ToPackageId = customView.findViewById(R.id.field_value);
                            PackageID = ToPackageId.getText().toString().trim();
                        }
                        break;
                    case "QUANTITY":
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            EditText quantityValue = customView.findViewById(R.id.field_value);
                            quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                        } else {
                            TextView quantityValue = customView.findViewById(R.id.field_value);
                            quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                        }
                        break;
                }
            }

        ExecutionItems executionItem = null;
        String executionItemID =  "";

        Log.e(Helper.TAG,"palletQtyValidation  ToPackageId :  "+PackageID);
        // Only PACKAGING and RECEIVING can produce an exact execution item ID. For any other
        // function the ID stays empty, so the check below saves without limits.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "PACKAGING":
                executionItemID =  scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                break;
                case "RECEIVING":
                executionItemID =  scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // When RECEIVING finds no matching item, a temporary one is built from the product
                // code. The ID is still empty, though, so the next check skips the limits anyway.
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                }else { executionItem = scanningMethods.createTempExecutionItem(PRCd); }
                break;
            default:  executionItem = scanningMethods.createTempExecutionItem(PRCd);
        }

        // Any missing input skips every limit and saves directly, because the PPM lookup needs the
        // item ID, the package type and the item's quantity unit.
        if (PackageID.isEmpty() || AppMethods.checkNull(executionItemID).isEmpty() || PackageTypeValue.isEmpty() || executionItem == null) {
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : Empty ");
            saveScannedData();
            return;
        }

        // When several mappings match, only the first one sets the limits.
        List<PPM> ppmList = appDatabase.ppmDao().getTaskMapping(executionItemID, PackageTypeValue, executionItem.getQtyUId());
        if (ppmList.isEmpty()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No Mapping ");
            saveScannedData();
            return;
        }

        final PPM ppm = ppmList.get(0);
        // This is the quantity already stored for this parent, target package and package type. It
        // does not include the typed quantity, which is added on top in the comparison.
        final int totalQtyInPackage =  appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, PackageID,PackageTypeValue);
        Log.e(Helper.TAG,"palletQtyValidation  PPM  Qty:  "+ppm.getQty());
        Log.e(Helper.TAG,"palletQtyValidation  Pallet  Qty:  "+totalQtyInPackage);

        final String finalProductCode = PRCd;
        final int finalCurrentQty = quantity;
        final String finalToPackageId = PackageID;

        // With 40 already packed, 15 typed and a mapping quantity of 50, 55 > 50 raises the
        // prompt. With 35 packed, 50 is not greater than 50, so the flow goes straight to the
        // volume check.
        if (totalQtyInPackage+quantity > ppm.getQty()) {
            String message = getResources().getString(R.string.qty_of)+" "+PRCd+" "+getResources().getString(R.string.exceeding_the_limit_of_package) +" "+ PackageID+", "+getResources().getString(R.string.continue_);

            // Copied to a final local because the lambda cannot capture executionItem, which is
            // reassigned in the switch above.
            final ExecutionItems executionItem1 = executionItem;
            // One action returns the user to the fields through setFocusPerState; the other
            // accepts the excess and continues to the volume check.
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, view ->  setFocusPerState(), view -> palletVolumeValidation(executionItem1,finalProductCode,finalToPackageId,finalCurrentQty,totalQtyInPackage,ppm));
        }else {
            palletVolumeValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,totalQtyInPackage,ppm);
        }
    }

    /**
     * Uses the same field reading and mapping lookup as palletQtyValidation, but only rewrites the
     * product code label to show the packed plus typed quantity against the mapping's quantity. It
     * never saves or prompts.
     */
    public void getPalletQtyDeno(){

        if (!scanningConfiguration.getValidateQtyWeightVolume()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No SC ");
            return;
        }

        String PRCd = "";
        String PackageID = "";
        String PackageTypeValue = "";

        int quantity = 0;

        // Stays null unless a PRODUCTCODE setting exists; it is the label that receives the
        // denominator text.
        TextView fieldLabelWithTotal  = null;
        String fieldLabel = "";
        boolean isMandatory = false;


        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int listPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
            View customView = views.get(listPosition);

            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        EditText productCode = customView.findViewById(R.id.field_value);
                        fieldLabel = scanFieldSettings.getFieldLabel();
                        fieldLabelWithTotal = customView.findViewById(R.id.field_label);
                        isMandatory = scanFieldSettings.getMandatory();
                        PRCd = productCode.getText().toString().trim();
                    } else {
                        TextView productCode = customView.findViewById(R.id.field_value);
                        fieldLabelWithTotal = customView.findViewById(R.id.field_label);
                        fieldLabel = scanFieldSettings.getFieldLabel();
                        isMandatory = scanFieldSettings.getMandatory();
                        PRCd = productCode.getText().toString().trim();
                    }
                    break;
                case "PACKAGETYPE":
                    if (scanFieldSettings.getControlType().equals("UOM")||scanFieldSettings.getControlType().equals("MasterLookup")) {
                        Spinner dropdownList = customView.findViewById(R.id.field_dropdown);
                        int toPackageTypeId = dropdownList.getSelectedItemPosition();

                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        PackageTypeValue = packageQuantityUOMList.get(toPackageTypeId).getValue();
                        PackageID = packageQuantityUOMList.get(toPackageTypeId).getText();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        EditText ToPackageId = customView.findViewById(R.id.field_value);
                        PackageID = ToPackageId.getText().toString().trim();
                    } else {
                        TextView ToPackageId = customView.findViewById(R.id.field_value);
                        PackageID = ToPackageId.getText().toString().trim();
                    }
                    break;
                case "QUANTITY":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        EditText quantityValue = customView.findViewById(R.id.field_value);
                        quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                    } else {
                        TextView quantityValue = customView.findViewById(R.id.field_value);
                        quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                    }
                    break;
            }
        }


        ExecutionItems executionItem = null;
        String executionItemID =  "";

        Log.e(Helper.TAG,"Display palletQtyValidation  ToPackageId :  "+PackageID);
        // Unlike palletQtyValidation, PACKAGING has no case here. It falls to the default branch,
        // leaves the ID empty, and gets the plain label reset.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "RECEIVING":
                executionItemID =  scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                }else { executionItem = scanningMethods.createTempExecutionItem(PRCd); }
                break;
            default:  executionItem = scanningMethods.createTempExecutionItem(PRCd);
        }

        if (AppMethods.checkNull(executionItemID).isEmpty() || PackageTypeValue.isEmpty() || executionItem == null) {
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : Empty ");
            // Restores the plain label, keeping the red asterisk for mandatory fields, so a
            // denominator from an earlier scan does not stay on screen.
            if (isMandatory) {
                fieldLabelWithTotal.setText(Html.fromHtml(fieldLabel +" <font color='red'>*</font>") , TextView.BufferType.SPANNABLE);
            }else {
                fieldLabelWithTotal.setText(fieldLabel);
            }
            return;
        }

        List<PPM> ppmList = appDatabase.ppmDao().getTaskMapping(executionItemID, PackageTypeValue, executionItem.getQtyUId());
        if (ppmList.isEmpty()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No Mapping ");
            if (isMandatory) {
                fieldLabelWithTotal.setText(Html.fromHtml(fieldLabel +" <font color='red'>*</font>") , TextView.BufferType.SPANNABLE);
            }else {
                fieldLabelWithTotal.setText(fieldLabel);
            }
            return;
        }

        final PPM ppm = ppmList.get(0);
        final int totalQtyInPackage =  appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, PackageID,PackageTypeValue);
        Log.e(Helper.TAG,"palletQtyValidation  PPM  Qty:  "+ppm.getQty());
        Log.e(Helper.TAG,"palletQtyValidation  Pallet  Qty:  "+totalQtyInPackage);

        // With 40 packed, 15 typed and a mapping quantity of 50, the label gains "( Deno:55/50 )"
        // in red under the field name.
        if (fieldLabelWithTotal != null) {
            if (isMandatory) {
                fieldLabelWithTotal.setText( Html.fromHtml(fieldLabel+" <font color='red'>*\n( Deno:" + ( totalQtyInPackage+quantity )+"/"+ppm.getQty() + " )</font>") , TextView.BufferType.SPANNABLE);
            }else {
                fieldLabelWithTotal.setText( Html.fromHtml(fieldLabel+"\n<font color='red'>( Deno:" + ( totalQtyInPackage+quantity )+"/"+ppm.getQty() + " )</font>") , TextView.BufferType.SPANNABLE);
            }
        }

    }


    /**
     * Second stage of the chain. scannedQty carries the quantity already in the package and
     * finalCurrentQty the new quantity. It compares their combined volume with the mapping's
     * maximum volume, then hands on to the weight stage.
     */
    public void palletVolumeValidation(final ExecutionItems executionItem, final String finalProductCode , final String finalToPackageId, final int finalCurrentQty, final int scannedQty, final PPM ppm){

        // Volume is checked only when the mapping's maximum volume, the item's unit volume and
        // both their unit IDs are all set. A zero value, or an empty or default unit ID, passes
        // straight to the weight check.
        if (ppm.getMxVol() == 0.0 || ppm.getMxVolUId().equals(Helper.DefaultUID) || AppMethods.checkNull(ppm.getMxVolUId()).isEmpty() || executionItem.getUVol() == 0.0  || AppMethods.checkNull(executionItem.getVolUId()).isEmpty() || executionItem.getVolUId().equals(Helper.DefaultUID)) {
            Log.e(Helper.TAG,"palletVolumeValidation  Skipped :Vol para Not Defined ");
            palletWeightValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,scannedQty,ppm);
            return;
        }

        double conversionFraction = 1.0;

        // Despite its name, this holds a unit count (packed plus new quantity), not a volume.
        int totalVol = ( scannedQty + finalCurrentQty ) ;

        double totalVolume = 0.0;
        // When the units match, the fraction stays 1.0. For example, 55 units at 0.02 each give
        // 1.1, which exceeds a maximum volume of 1.0 and raises the prompt.
        if (executionItem.getVolUId().equals(ppm.getMxVolUId())){
            totalVolume = (totalVol*executionItem.getUVol())*conversionFraction;
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction : "+conversionFraction);
        }else {

            // When the units differ, the stored fraction from the item's volume unit to the
            // mapping's unit scales the per-unit volume before it is multiplied by the unit count.
            conversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getVolUId(),ppm.getMxVolUId());
            totalVolume = (totalVol*(executionItem.getUVol()*conversionFraction));
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction from Database : "+conversionFraction);
        }


        Log.e(Helper.TAG, "palletVolumeValidation  TotalVolume : " + totalVolume);
        Log.e(Helper.TAG, "palletVolumeValidation  getMxVol : " + ppm.getMxVol());


        // The comparison is strict, so a total exactly equal to the maximum volume passes without
        // a prompt.
        if (totalVolume > ppm.getMxVol()) {
            String message = getResources().getString(R.string.vol_of)+" "+finalProductCode+" "+getResources().getString(R.string.exceeding_the_limit_of_package) +" "+finalToPackageId+", "+getResources().getString(R.string.continue_);
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, view ->  setFocusPerState(), view -> palletWeightValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,scannedQty,ppm));
        }else {
            palletWeightValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,scannedQty,ppm);
        }
    }

    /**
     * Last stage of the chain. It compares the combined gross weight of packed and new units with
     * the mapping's maximum payload and ends in saveScannedData unless the user goes back to the
     * fields.
     */
    public void palletWeightValidation(final ExecutionItems executionItem,final String productCode ,final String ToPackageId,final int currentQty,final int scannedQty,final PPM ppm ){

        // Weight is checked only when the maximum payload, the item's unit gross weight and both
        // unit IDs are set; otherwise the line is saved directly.
        if (ppm.getMxPayL() == 0 || ppm.getMxPayLUId().equals(Helper.DefaultUID) || AppMethods.checkNull(ppm.getMxPayLUId()).isEmpty() || executionItem.getUGWt() == 0.0 || AppMethods.checkNull(executionItem.getWtUId()).isEmpty() || executionItem.getWtUId().equals(Helper.DefaultUID)) {
            Log.e(Helper.TAG,"palletWeightValidation  Skipped :Weight para Not Defined ");
            saveScannedData();
            return;
        }

        double conversionFraction = 1.0;

        int totalWt = ( scannedQty + currentQty ) ;
        double totalWeight = 0.0;
        // For example, 55 units at 12.5 each in the same unit give 687.5. Against a payload of 600
        // that prompts; against 700 it saves directly.
        if (executionItem.getWtUId().equals(ppm.getMxPayLUId())){
            totalWeight = totalWt*(executionItem.getUGWt()*conversionFraction);
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction  : "+conversionFraction);
        }else {
            // For mismatched units, the fraction from the item's weight unit to the mapping's
            // payload unit converts the per-unit weight first.
            conversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getWtUId(),ppm.getMxPayLUId());
            totalWeight = (totalWt*(executionItem.getUGWt()*conversionFraction));
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction from Database : "+conversionFraction);
        }

        Log.e(Helper.TAG,"palletWeightValidation  UGWt from Database : "+executionItem.getUGWt());

        Log.e(Helper.TAG,"palletWeightValidation  TotalWeight : "+ totalWeight);
        Log.e(Helper.TAG,"palletWeightValidation  getMxPayL : "+ ppm.getMxPayL());


        if (totalWeight > ppm.getMxPayL()) {

            String message = getResources().getString(R.string.weight_of)+" "+ productCode +" "+getResources().getString(R.string.exceeding_the_limit_of_package) +" " + ToPackageId+", "+getResources().getString(R.string.continue_);
            // One action returns focus to the fields; the other saves despite the excess weight.
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, view ->  setFocusPerState(), view -> saveScannedData());
        }
        else {
            saveScannedData();
        }
    }


    /**
     * Bundles the parts of a scan into scannedDataToSave and chooses the save path. The caller
     * must already hold a progressDialog, because the offline branches dismiss it.
     */
    public void storeScannedData(SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {

        // Gives the save task the scanned product's execution item ID, so both records point at
        // the same item.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        scannedDataToSave = new ScannedDataToSave(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, productScanned, validationData);

        // With no network, the record goes to the local tables; otherwise it goes to the save API.
        if (!AppMethods.isNetworkAvailable(context)) {

            // A location override cannot be stored offline. The user is told and nothing is
            // written.
            if (!lineItemDetails.getLocOverride()) {
                saveScannedDataInDB(scannedDataToSave);
                progressDialog.dismiss();
                scannedDataToSave = null;
                if (whTask.getDirected()) {
                    isDirected(true);
                }
                // For QC tasks, the completed list is refreshed after the offline save as well.
                if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                    updateQcCompletedList();
                }
                showSnackBar(context.getResources().getString(R.string.no_network_data_saved_offline));
            }else {
                progressDialog.dismiss();
                AppAlerts.AlertMessage(context, context.getResources().getString( R.string.override_loc_in_offline));
            }
        } else {

            //API Call for Save
            callSaveApi(true, scannedDataToSave,"save");
        }
    }

    /**
     * Writes every part of the record to the local database, then resets the screen for the next
     * scan.
     */
    private void saveScannedDataInDB( ScannedDataToSave scannedDataToSave) {

        appDatabase.saveTaskDao().insert(scannedDataToSave.getSaveTask());
        appDatabase.saveHeaderDao().insert(scannedDataToSave.getSaveHeader());
        appDatabase.lineItemDetailsDao().insert(scannedDataToSave.getLineItemDetails());
        appDatabase.itemsDao().insert(scannedDataToSave.getScannedItems());
        appDatabase.damageImageModelsDao().insert(scannedDataToSave.getDamageImageModelsList());

        // Products and validation rows go through their own helpers rather than plain inserts;
        // saveProductScanned merges with any earlier row for the same product and item.
        saveProductScanned(scannedDataToSave.getProductScanned());
        saveValidationData(scannedDataToSave.getValidationData());

        // The screen refresh runs only after all writes, and focus is set last so it lands on the
        // cleared fields.
        clearFieldsForNext();
        updateScannedCount();
        updateCompletedCount();
        setFocusPerState();

        if (whTask.getDirected()) {
            isDirected(true);
        }

    }

    /**
     * Walks the field settings and runs checkProductCode on the PRODUCTCODE field, only when that
     * field is a Number, Text or CUSTOMGROUP control in one of the four header or detail
     * categories.
     */
    private void setQuantityUOMForProduct() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int listPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
            View customView = views.get(listPosition);

            switch (scanFieldSettings.getControlType()) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    EditText fieldValue = customView.findViewById(R.id.field_value);
                    TextView fieldHint = customView.findViewById(R.id.field_hint);

                    switch (scanFieldSettings.getFieldCategory()) {
                        case "Header":
                        case "Fixed Header":
                        case "Optional Detail":
                        case "Detail":
                            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                                case "PRODUCTCODE":
                                    checkProductCode(scanFieldSettings,fieldValue,null,true);
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Keeps a single scanned-product row per parent, product code and execution item by folding in
     * the previous totals. For example, a stored Qty of 10 plus a new Qty of 5 is inserted as 15.
     * A stored value of 0 leaves the new value unchanged.
     */
    private void saveProductScanned(ProductScanned productScanned) {

        int prevQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());

        if (prevQty > 0) {
            productScanned.setQty(prevQty + productScanned.getQty());
        }

        // RQty is merged the same way as Qty, using its own stored total.
        prevQty = appDatabase.productScannedDao().getRQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());

        if (prevQty > 0) {
            productScanned.setRQty(prevQty + productScanned.getRQty());
        }

        // The old row is deleted before the merged one is inserted, so the totals are not counted
        // twice by later queries.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

}
