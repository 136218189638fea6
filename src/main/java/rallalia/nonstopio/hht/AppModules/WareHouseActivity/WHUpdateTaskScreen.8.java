/*
 * Runs a chain of package-consistency checks on the values typed or scanned into a form of scan
 * fields, then saves the edited task line and returns to the scan screen. Each field's widget is
 * read from `views` at the same index as its entry in `scanFieldSettingsList`. Each check compares
 * the entry with ValidationData rows already stored for Parent_id and the target package, and
 * either shows an alert that ends the chain or calls the next step: AllowMixProductValidation,
 * batchNumberValidation, lotNumberValidation, palletQtyValidation, saveScannedData. A confirm
 * dialog's Proceed button resumes the chain, so it can finish after the user taps.
 * storeScannedData writes the save records and the per-product running total, then dismisses
 * progressDialog two seconds later and leaves.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.List;

/**
 * Activity whose methods rely on context, appDatabase, executionHeader, scanningMethods, Parent_id
 * and the two parallel lists being set before any validation or focus method runs.
 */
public class WHUpdateTaskScreen extends AppCompatActivity {

    /**
     * Used for the alerts, dialogs and toasts, so it must be a context that can show a dialog.
     */
    Context context;
    String TAG = getClass().getSimpleName();
    AppDatabase appDatabase;
    ProgressDialog progressDialog;

    ExecutionHeader executionHeader;
    /**
     * The ProductScanned row as it stood before editing; its Qty is the baseline that the save and
     * remove helpers subtract Quantity from.
     */
    ProductScanned savedProductScanned;
    String Parent_id;
    ScanningMethods scanningMethods;
    /**
     * Holds one inflated row per scan field, in the same order as scanFieldSettingsList; every
     * reader gets a field's view by that shared index, so the two lists must grow together.
     */
    final List<View> views = new ArrayList<>();
    List<Items> scannedItems;
    List<DamageImageModels> damageImageModelsList;
    /**
     * Picks the field category that setFocusPerState searches; the switch there is case-sensitive
     * and has no default, so a value matching none of its cases leaves every field eligible.
     */
    String state = "fixed";
    /**
     * Entered quantity as text, turned into a number with AppMethods.ParseInteger whenever the
     * saved total is adjusted.
     */
    String Quantity = "";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * First link of the save chain: blocks a second product code on a package unless both the
     * stored row and the current execution item allow mixing.
     */
    public void AllowMixProductValidation() {
        String productCode = "";
        String toPackageId = "";

        for (ScanFieldSettings field : scanFieldSettingsList) {
            // indexOf returns the first element equal to field, and that position picks the
            // matching view; this is valid only while views mirrors scanFieldSettingsList.
            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            // Field names are upper-cased, so settings spelled "ProductCode" or "PRODUCTCODE" both
            // match. A "Text" control is read as an EditText and any other control type as a
            // TextView.
            switch (field.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (field.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (field.getControlType().equals("Text")) {
                        toPackageId = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        ExecutionItems executionItems;
        // Resolves the execution item whose flags govern the check. RECEIVING uses the exact match
        // and builds a temporary item from the product code when none is found, PACKAGING always
        // loads by the exact id, and every other function builds a temporary item.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    executionItems = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }
                break;
            case "PACKAGING":
                String exactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemID);
                break;
            default:
                executionItems = scanningMethods.createTempExecutionItem(productCode);
        }

        Log.i(Helper.TAG, "allowMixProductValidation :  " + productCode);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + toPackageId);
        // Without both a product code and a target package there is nothing to compare, so the
        // chain moves straight on to the batch check.
        if (productCode.isEmpty() || toPackageId.isEmpty()) {
            batchNumberValidation(
            );
            return;
        }
        // Every row already recorded on this package under the current parent, whatever its
        // product.
        List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, toPackageId);
        if (validationDataList.size() > 0) {
            for (ValidationData productScanned : validationDataList) {
                Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + productScanned.getBNo());
                // The comparison ignores case, so a stored "ab12" and an entered "AB12" count as
                // the same product and pass without a prompt.
                if (!productScanned.getPRCd().toUpperCase().equals(productCode.toUpperCase())) {
                    // Another product may share the package only when both sides allow mixing
                    if (!(productScanned.getAlwMixPrd() && executionItems.getAlwMixPrd())) {
                        // Cancel does nothing beyond closing the alert, so the chain stops here
                        // and the user must change the entry before saving again.
                        View.OnClickListener Cancel = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                            }
                        };
                        String Message = getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + productScanned.getPRCd();
                        AppAlerts.AlertWithCustomAction(context, Message, Cancel);
                        // Stops at the first conflicting row; rows after it are not looked at.
                        return;
                    }

                }
            }
        }
        // Reached when the package is empty or every stored product matches or may mix, and hands
        // over to the batch check.
        batchNumberValidation(
        );

    }

    /**
     * Second link: warns when the package already holds this product under another batch number
     * and lets the user go on or stop.
     */
    public void batchNumberValidation() {

        String productCode = "";
        String batchNo = "";
        String toPackageId = "";

        for (ScanFieldSettings field : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            switch (field.getFieldName().toUpperCase()) {
                case "BATCHNO":
                    if (field.getControlType().equals("Text")) {
                        batchNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        batchNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "PRODUCTCODE":
                    if (field.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (field.getControlType().equals("Text")) {
                        toPackageId = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        // Same execution item lookup as in AllowMixProductValidation; here only its AlwMixB flag
        // is used.
        ExecutionItems executionItems;
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    executionItems = scanningMethods.createTempExecutionItem(productCode);
                } else {
                    executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }
                break;
            case "PACKAGING":
                String exactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItems = appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemID);
                break;
            default:
                executionItems = scanningMethods.createTempExecutionItem(productCode);
        }

        Log.i(Helper.TAG, "batchNumberValidation :  " + batchNo);
        Log.i(Helper.TAG, "batchNumberValidation :  " + toPackageId);
        // The batch check is skipped when the item allows mixed batches or when the batch or
        // package is blank.
        if (executionItems.getAlwMixB() || batchNo.isEmpty() || toPackageId.isEmpty()) {
            lotNumberValidation(
            );
            return;
        }
        // Unlike the mix-product query, this one also filters by product code, so only rows of the
        // same product on the package are compared.
        List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);
        boolean alsoContinue = false;
        if (validationDataList.size() > 0) {
            for (ValidationData productScanned : validationDataList) {
                Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + productScanned.getBNo());
                // The first stored row whose batch differs (ignoring case) raises a Yes/No prompt.
                // For example, stored batches B1 and B2 with B1 entered prompt at the B2 row;
                // stored B1, B1 with "b1" entered pass silently.
                if (!productScanned.getBNo().toUpperCase().equals(batchNo.toUpperCase())) {
                    View.OnClickListener Cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                    // Proceed resumes the chain at the lot check. Cancel only closes the prompt,
                    // which ends the save.
                    View.OnClickListener Proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            lotNumberValidation();
                        }
                    };
                    String Message = getResources().getString(R.string.allow_mis_batch_on_package) + " " + toPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, Message, Cancel, Proceed);
                    // Returning here keeps the chain from also running below; the dialog alone
                    // decides whether it goes on.
                    return;
                } else {
                    alsoContinue = true;
                }
            }
            // Reached only when no row differed. The list is non-empty here, so alsoContinue has
            // been set and the chain goes on.
            if (alsoContinue) {
                lotNumberValidation();
            }

        } else {
            lotNumberValidation();
        }

    }

    /**
     * Third link: looks for a lot conflict on the package in the same way the batch check does,
     * with its own prompt text.
     */
    public void lotNumberValidation() {
        String lotNo = "";
        String productCode = "";
        String toPackageId = "";

        for (ScanFieldSettings field : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            switch (field.getFieldName().toUpperCase()) {
                case "LOTNO":
                    if (field.getControlType().equals("Text")) {
                        lotNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        lotNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "PRODUCTCODE":
                    if (field.getControlType().equals("Text")) {
                        productCode = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (field.getControlType().equals("Text")) {
                        toPackageId = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }
        Log.i(Helper.TAG, "lotNumberValidation :  " + lotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + toPackageId);
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String exactExecutionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exactExecutionItemIDForRECEIVING).isEmpty()) {
                    scanningMethods.createTempExecutionItem(productCode);
                } else {
                    appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemIDForRECEIVING);
                }
                break;
            case "PACKAGING":
                String exactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                appDatabase.executionItemsDao().getExecutionItemById(exactExecutionItemID);
                break;
            default:
                scanningMethods.createTempExecutionItem(productCode);
        }
        // A blank lot number or package skips the lot comparison and goes on to the quantity step.
        if (lotNo.isEmpty() || toPackageId.isEmpty()) {
            palletQtyValidation();
            return;
        }
        // Rows for the same product on the same package under the current parent.
        List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);
        boolean alsoContinue = false;
        if (validationDataList.size() > 0) {
            for (ValidationData productScanned : validationDataList) {
                if (!productScanned.getBNo().toUpperCase().equals(lotNo.toUpperCase())) {
                    View.OnClickListener Cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };
                    // Proceed continues to the quantity step. Cancel ends the save with nothing
                    // written.
                    View.OnClickListener Proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            palletQtyValidation();
                        }
                    };
                    String Message = getResources().getString(R.string.allow_mis_lot_on_package) + "  " + toPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, Message, Cancel, Proceed);
                    return;
                } else {
                    alsoContinue = true;
                }

            }
            if (alsoContinue) {
                palletQtyValidation();
            }

        } else {
            palletQtyValidation();
        }

    }

    /**
     * Last link before saving; it applies no quantity rule of its own and forwards straight to
     * saveScannedData.
     */
    public void palletQtyValidation() {
        saveScannedData();
    }

    /**
     * Writes one saved scan: the task, header, line detail, item list and damage images, then the
     * product running total. progressDialog must already exist, because the delayed step dismisses
     * it.
     */
    public void storeScannedData(final SaveTask saveTask, final SaveHeader saveHeader, final LineItemDetails lineItemDetails, final List<Items> items, List<DamageImageModels> damageList, final ProductScanned productScanned) {
        // Copies the execution item id from the product row so the saved task points at the same
        // item the running total is kept under.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(items);
        appDatabase.damageImageModelsDao().insert(damageList);
        saveProductScanned(productScanned);
        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();

        // The no-argument Handler binds to the calling thread's Looper, so this must run on a
        // thread with one, such as the UI thread. The 2000 ms delay leaves time to see the toast
        // before the screen closes.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        }, 2000);

    }

    /**
     * Replaces the running total for this product and item, keeping any quantity that the edit
     * took away. For example, saved Qty 10 and Quantity "6" give diff 4, so an incoming Qty of 6
     * becomes 10. When Quantity is 10 or more, diff is not positive and the incoming Qty is stored
     * unchanged.
     */
    private void saveProductScanned(final ProductScanned productScanned) {
        int diff = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);
        if (diff > 0) {
            productScanned.setQty(diff + productScanned.getQty());
        }
        // Deleting by parent, product and execution item before inserting keeps a single row per
        // key instead of piling up duplicates.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    private void saveValidationData(final ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }

    /**
     * Rewrites the running total as the saved quantity minus the entered one. For example, saved
     * 10 and Quantity "4" store 6. Only parent, product, item and quantity are carried into the
     * new row.
     */
    private void removeProductScanned() {
        Log.d(Helper.TAG, "\n\n\nremoveProductScanned");

        int diff = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);


        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(diff);
        appDatabase.productScannedDao().insert(productScanned);

        logProductScanned();
    }

    /**
     * Rewrites the running total with the saved quantity unchanged. The row is deleted and
     * inserted again, and only parent, product, item and Qty are copied into the new
     * ProductScanned.
     */
    private void UpdateProductScanned() {
        Log.d(Helper.TAG, "\n\n\nUpdateProductScanned");
        int qty = savedProductScanned.getQty();
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());


        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(qty);
        appDatabase.productScannedDao().insert(productScanned);

        logProductScanned();
    }

    /**
     * Dumps every ProductScanned row for the current parent to the debug log, ending with a
     * separator line.
     */
    private void logProductScanned() {
        TextView scanned_product = (TextView) this.findViewById(R.id.scanned_product);
        List<ProductScanned> product_scanned = appDatabase.productScannedDao().getProductScannedByParent_id(Parent_id);
        for (ProductScanned productScanned : product_scanned
        ) {
            Log.d(Helper.TAG, "\nID " + productScanned.getId());
            Log.d(Helper.TAG, "ExecutionItem_id " + productScanned.getExecutionItem_id());
            Log.d(Helper.TAG, "PRCd " + productScanned.getPRCd());
            Log.d(Helper.TAG, "Parent_id " + productScanned.getParent_id());
            Log.d(Helper.TAG, "Qty " + productScanned.getQty());


        }
        Log.d(Helper.TAG, "\n----------------\n");
    }

    /**
     * Puts the cursor in the first empty text, CUSTOMGROUP or Number field within the category
     * chosen by state.
     */
    private void setFocusPerState() {
        Log.d(Helper.TAG, "setFocusPerState");

        for (ScanFieldSettings field : scanFieldSettingsList) {
            String controlCategory = field.getFieldCategory();
            // In this switch, continue skips to the next field, while break only leaves the switch
            // so the field is checked. The "Detail" state accepts both Detail and Header fields.
            switch (state) {
                case "Fixed":
                    if (!controlCategory.equals("Fixed Header")) {
                        continue;
                    }
                    break;
                case "Detail":
                    if (!controlCategory.equals("Detail") && !controlCategory.equals("Header")) {
                        continue;
                    }
                    break;
                case "Optional":
                    if (!controlCategory.equals("Optional Detail")) {
                        continue;
                    }
                    break;
            }

            int index = scanFieldSettingsList.indexOf(field);
            View view = views.get(index);
            String controlType = field.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText edittext = view.findViewById(R.id.field_value);
                String val = edittext.getText().toString().trim();
                if (val.isEmpty()) {

                    edittext.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + field.getFieldName());
                    // This break sits outside the switch, so it ends the whole loop once focus has
                    // been placed.
                    break;
                }
            }


        }
    }

    /**
     * Like setFocusPerState but ignores category. It looks only at positions from Index on, so
     * Index 2 skips fields 0 and 1 and focuses the first empty editable field after them.
     */
    private void setFocus(int Index) {
        Log.d(Helper.TAG, "SetFocus");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            if (index < Index) {
                continue;
            }
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText edittext = view.findViewById(R.id.field_value);
                String val = edittext.getText().toString().trim();
                if (val.isEmpty()) {

                    edittext.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                }
            }

        }
    }

    /**
     * Returns the first execution item with this product code, or null when there is none; which
     * one comes first depends on the DAO query's order.
     */
    private ExecutionItems checkExecutionItemWithProductCode(String productCode) {
        List<ExecutionItems> foundExecutionItem = appDatabase.executionItemsDao().getExecutionItemWithProductCode(productCode);
        if (foundExecutionItem.isEmpty()) {
            return null;
        } else {
            return foundExecutionItem.get(0);
        }

    }

    /**
     * Runs only for the PRODUCTCODE field. An empty code clears the description and unit of
     * measure, a known code fills them in, and an unknown code raises an alert whose kind depends
     * on the task function.
     */
    public void checkProductCode(final ScanFieldSettings scanFieldSettings, final EditText editText, final TextView textView, final boolean isEditText) {
        if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            String productCode = "";
            if (isEditText) {
                productCode = editText.getText().toString().trim();
            } else {
                productCode = textView.getText().toString().trim();
            }

            if (productCode.isEmpty()) {
                clearDescriptionAndQuantityUOM();
                return;
            } else {
                String Message = "";
                ExecutionItems foundExecutionItem = checkExecutionItemWithProductCode(productCode);
                if (foundExecutionItem == null) {
                    Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.not_found);
                } else {
                    setDescriptionAndQuantityUOM(foundExecutionItem);
                    return;
                }
                // RECEIVING and CYCLE COUNT let the user accept an unknown product through a
                // Yes/No dialog. The movement, picking, putaway, packaging and dispatch functions
                // show a plain alert and refocus the field. Any other function shows nothing.
                switch (executionHeader.getActFunc().toUpperCase()) {
                    case "RECEIVING": {
                        Message = Message + " " + getResources().getString(R.string.continue_);
                        showProductNotFoundSoftAlert(Message, editText, isEditText, productCode);
                    }
                    break;
                    case "CYCLE COUNT": {
                        Message = Message + " " + getResources().getString(R.string.continue_);
                        showProductNotFoundSoftAlert(Message, editText, isEditText, productCode);
                    }
                    break;
                    case "PICKING MOVEMENT":
                    case "PACKAGING":
                    case "PUTAWAY MOVEMENT":
                    case "PICKING":
                    case "PUTAWAY":
                    case "DISPATCH": {
                        AppAlerts.AlertMessage(context, Message);
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                    break;
                }


            }
        }

    }

    /**
     * Yes/No dialog for an unknown product. Because outside touches are ignored, the user must
     * pick a button.
     */
    void showProductNotFoundSoftAlert(final String Message, final EditText editText, final Boolean isEditText, final String ProductCode) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog
        );
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);


        TextView textSubTitle = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView textTitle = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView textNo = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView textYes = (TextView) alertDialog.findViewById(R.id.text_ok);


        textTitle.setText(context.getResources().getString(R.string.alert_title));
        textSubTitle.setText(Message);
        textNo.setText(context.getResources().getString(R.string.no));
        textYes.setText(context.getResources().getString(R.string.yes));

        textNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No sends the cursor back to the product field so the code can be rescanned.
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                alertDialog.dismiss();
            }
        });
        textYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes fetches product details only when the device is online, and the dialog
                // closes either way.
                if (!AppMethods.isOffline(context))
                    getProductDetails(ProductCode);
                alertDialog.dismiss();
            }
        });

        alertDialog.show();

    }

}
