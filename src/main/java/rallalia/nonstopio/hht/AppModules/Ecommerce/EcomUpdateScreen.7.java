package rallalia.nonstopio.hht.AppModules.Ecommerce;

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
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

public class EcomUpdateScreen extends AppCompatActivity {

    ProductScanned savedProductScanned;
    ExecutionHeader executionHeader;
    String Parent_id;
    Context context;
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    int qcActStatus = 1;
    List<Items> scannedItems;
    List<DamageImageModels> damageImageModelsList;
    ScanningMethods scanningMethods;
    AppDatabase appDatabase;
    String TAG = getClass().getSimpleName();
    final List<View> views = new ArrayList<>();
    String state = "fixed";
    String Quantity = "";

    ProgressDialog progressDialog;

    /**
     * Confirms that the scanned lot fits the package before saving. When either the lot or the
     * target package is blank, the check is skipped and the save goes ahead.
     */
    public void lotNumberValidation() {
        String LotNo = "";
        String ToPackageId = "";
        String ProductCode = "";
        String exid = "";

        // Each entry in scanFieldSettingsList lines up with the view at the same index in views.
        // Both lists must keep the same order and length.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the first equal entry, so two equal settings would both read the
            // first one's view.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View indexedView = views.get(index);
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    // A "Text" control holds an EditText. Any other control type is read as a
                    // plain TextView from the same field_value id.
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        ProductCode = ((EditText) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        ProductCode = ((TextView) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "LOTNO":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        LotNo = ((EditText) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        LotNo = ((TextView) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        ToPackageId = ((EditText) indexedView.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        ToPackageId = ((TextView) indexedView.findViewById(R.id.field_value)).getText().toString().trim();

                    }
                    break;
            }
        }
        Log.i(Helper.TAG, "lotNumberValidation :  " + LotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + ToPackageId);
        // Resolves the execution item for the scan. RECEIVING creates a temporary item only when
        // no matching ID is found. Functions not listed always create one.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                exid = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(exid).isEmpty()) {
                    scanningMethods.createTempExecutionItem(ProductCode);
                } else {
                    appDatabase.executionItemsDao().getExecutionItemById(exid);
                }
                break;
            case "PACKAGING":
                exid = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);

                appDatabase.executionItemsDao().getExecutionItemById(exid);

                break;
            default:
                scanningMethods.createTempExecutionItem(ProductCode);
                break;

        }
        // This check runs only when both a lot and a target package were entered.
        if (!LotNo.isEmpty() && !ToPackageId.isEmpty()) {
            List<ValidationData> pallets = appDatabase.validationDataDao().getAllPallets(Parent_id, ProductCode, ToPackageId);
            if (pallets.size() > 0) {
                boolean lotMatch = false;
                // The lot comparison ignores case. The first record whose lot differs raises the
                // prompt and returns, so the save only proceeds from the prompt's Yes action. The
                // loop never sets lotMatch once a mismatch is met.
                for (ValidationData p : pallets) {
                    if (p.getBNo().toUpperCase().equals(LotNo.toUpperCase())) {
                        lotMatch = true;
                        continue;
                    }
                    // A lot other than the one recorded for this package: ask before going on
                    View.OnClickListener onClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                        }
                    };
                    View.OnClickListener onClickListener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            palletQtyValidation();
                        }
                    };
                    String MessageValue = getResources().getString(R.string.allow_mis_lot_on_package)
                            + "  " + ToPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, MessageValue,
                            onClickListener,
                            onClickListener1);
                    return;
                }
                // This is reached only when every pallet record carries the scanned lot.
                if (lotMatch) {
                    palletQtyValidation();
                }

            } else {
                palletQtyValidation();
            }
        } else {
            palletQtyValidation();
        }
    }

    public void palletQtyValidation() {
        saveScannedData();
    }

    private void saveValidationData(ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }

    /**
     * Writes the task, header, line item, items and damage images, then the running product
     * totals. After a 2000 ms delay it closes the progress dialog and leaves the screen.
     * progressDialog must already be set before this is called.
     */
    public void storeScannedData(SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems,
                                 List<DamageImageModels> damageImageModelsList, ProductScanned productScanned) {
        // The task is linked to the same execution item as the product totals row.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(scannedItems);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);
        saveProductScanned(productScanned);

        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();
        // The Handler is created on the calling thread, so this method must run on a thread with a
        // Looper, normally the UI thread.
        Handler mHandler = new Handler();
        Runnable mRunnable = new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        };
        mHandler.postDelayed(mRunnable, 2000);

    }

    /**
     * Folds the quantity left over from the edited record into the new totals row. For example, a
     * saved Qty of 10 and an entered Quantity of "4" gives 6. If the new row holds 3, it becomes
     * 9. A difference of zero or less leaves the new row's Qty unchanged.
     */
    private void saveProductScanned(ProductScanned productScanned) {

        int Qty = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);
        if (Qty > 0) {
            productScanned.setQty(Qty + productScanned.getQty());
        }
        int ReqQty = savedProductScanned.getRQty();
        // Under QC status 2, the entered quantity is also taken off the required quantity. The
        // result is added only when it is not negative.
        if (qcActStatus == 2) {
            ReqQty = ReqQty - AppMethods.ParseInteger(Quantity);
        }
        if (ReqQty >= 0) {
            productScanned.setRQty(ReqQty + productScanned.getRQty());
        }
        // Delete then insert replaces the row keyed by parent, product code and execution item, so
        // only one row per key remains.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    /**
     * Rewrites the saved row with the entered quantity taken off its Qty. Under QC status 2 it is
     * also taken off RQty. The result can be zero or negative.
     */
    private void removeProductScanned() {
        Log.d(Helper.TAG, "\n\n\nremoveProductScanned");
        int Qty = savedProductScanned.getQty() - AppMethods.ParseInteger(Quantity);
        int ReqQty = savedProductScanned.getRQty();
        if (qcActStatus == 2) {
            ReqQty = ReqQty - AppMethods.ParseInteger(Quantity);
        }
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(Qty);
        productScanned.setRQty(ReqQty);
        appDatabase.productScannedDao().insert(productScanned);
        logProductScanned();
    }

    /**
     * Rewrites the saved row with its own Qty and RQty unchanged, through the same
     * delete-then-insert.
     */
    private void UpdateProductScanned() {
        Log.d(Helper.TAG, "\n\n\nUpdateProductScanned");
        int Qty = savedProductScanned.getQty();
        int ReqQty = savedProductScanned.getRQty();
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, savedProductScanned.getPRCd(), savedProductScanned.getExecutionItem_id());
        ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(savedProductScanned.getParent_id());
        productScanned.setPRCd(savedProductScanned.getPRCd());
        productScanned.setExecutionItem_id(savedProductScanned.getExecutionItem_id());
        productScanned.setQty(Qty);
        productScanned.setRQty(ReqQty);
        appDatabase.productScannedDao().insert(productScanned);
        logProductScanned();
    }

    /**
     * Writes every totals row for this parent to the debug log. The TextView it looks up is not
     * used.
     */
    private void logProductScanned() {
        TextView tv = findViewById(R.id.scanned_product);
        List<ProductScanned> productScannedList = appDatabase.productScannedDao().getProductScannedByParent_id(Parent_id);
        for (ProductScanned productScanned : productScannedList) {
            int id = productScanned.getId();
            String executionItem_id = productScanned.getExecutionItem_id();
            int qty = productScanned.getQty();
            String pRCd = productScanned.getPRCd();
            String parent_id = productScanned.getParent_id();

            Log.d(Helper.TAG, "\nID " + id);
            Log.d(Helper.TAG, "ExecutionItem_id " + executionItem_id);
            Log.d(Helper.TAG, "PRCd " + pRCd);
            Log.d(Helper.TAG, "Parent_id " + parent_id);
            Log.d(Helper.TAG, "Qty " + qty);
        }
        Log.d(Helper.TAG, "\n----------------\n");
    }

    /**
     * Focuses the first empty editable field in the group chosen by state. The match is
     * case-sensitive, so a state such as the default "fixed" falls to the default branch, and
     * every field is considered.
     */
    private void setFocusPerState() {
        Log.d(Helper.TAG, "setFocusPerState");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldCategory = scanFieldSettings.getFieldCategory();
            switch (state) {
                case "Optional":
                    if (!fieldCategory.equals("Optional Detail")) {
                        continue;
                    }
                    break;
                case "Fixed":
                    if (!fieldCategory.equals("Fixed Header")) {

                        continue;
                    }
                    break;
                case "Detail":
                    // The Detail state covers both "Detail" and "Header" fields.
                    if (!fieldCategory.equals("Detail") && !fieldCategory.equals("Header")) {
                        continue;
                    }
                    break;
                default:
                    break;
            }
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View indexedView = views.get(index);
            String controlType = scanFieldSettings.getControlType();
            // Only Text, CUSTOMGROUP and Number controls are EditTexts that can take focus. Other
            // control types are passed over.
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = indexedView.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    // This break leaves the for loop, so only the first empty field gets focus.
                    break;
                }
            }
        }
    }

    /**
     * Same as setFocusPerState, but starts at the given index and ignores field categories.
     */
    private void setFocus(int currentIndexedPosition) {
        Log.d(Helper.TAG, "SetFocus");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View indexedView = views.get(index);
            if (index < currentIndexedPosition)
                continue;
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = indexedView.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.requestFocus();
                    Log.d(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                }
            }
        }
    }

    /**
     * Returns the first execution item with this product code, or null when none exists.
     */
    private ExecutionItems checkExecutionItemWithProductCode(String value) {
        List<ExecutionItems> executionItemsList = appDatabase.executionItemsDao().getExecutionItemWithProductCode(value);
        if (executionItemsList.isEmpty())
            return null;
        else
            return executionItemsList.get(0);
    }

    /**
     * Acts only on the PRODUCTCODE field. A blank value clears the description and UOM. A known
     * code fills them in.
     */
    public void checkProductCode(ScanFieldSettings scanFieldSettings, final EditText editText, TextView textView, final boolean isEdit) {
        String value = "";
        if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            if (isEdit) {
                value = editText.getText().toString().trim();
            } else {
                value = textView.getText().toString().trim();
            }
            if (!value.isEmpty()) {


                ExecutionItems item = checkExecutionItemWithProductCode(value);
                if (item == null) {
                    String strProductCode = "";
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.not_found);

                    // RECEIVING and CYCLE COUNT allow an unknown code after a Yes/No prompt. The
                    // listed stock functions only show a message. Any other function gives no
                    // feedback at all.
                    switch (executionHeader.getActFunc().toUpperCase()) {
                        case "RECEIVING":
                        case "CYCLE COUNT":
                            strProductCode = value;
                            Message = Message + " " + getResources().getString(R.string.continue_);
                            showProductNotFoundSoftAlert(Message, editText, isEdit, strProductCode);
                            break;
                        case "REPLENISHMENT":
                        case "PICKING":
                        case "PUTAWAY MOVEMENT":
                        case "PACKAGING":
                        case "PICKING MOVEMENT":
                        case "PUTAWAY":
                        case "QC":
                        case "DISPATCH":
                            AppAlerts.AlertMessage(context, Message);
                            // Focus goes back to the field only when it is an editable EditText.
                            if (isEdit)
                                scanningMethods.requestFocus(editText);
                            break;
                    }
                } else {
                    setDescriptionAndQuantityUOM(item);
                }
            } else {
                clearDescriptionAndQuantityUOM();
            }
        }
    }

    /**
     * A modal Yes/No prompt for an unknown product code. Touching outside the dialog does not
     * close it.
     */
    void showProductNotFoundSoftAlert(String MessageValue, final EditText editText, final Boolean isEdit, final String strProductCode) {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        TextView subTitle_textView, title_textView;
        TextView text_cancel, text_ok;

        subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        title_textView = alertDialog.findViewById(R.id.title_textView);
        text_cancel = alertDialog.findViewById(R.id.text_cancel);
        text_ok = alertDialog.findViewById(R.id.text_ok);

        title_textView.setText(context.getResources().getString(R.string.alert_title));
        subTitle_textView.setText(MessageValue);
        text_cancel.setText(context.getResources().getString(R.string.no));
        text_ok.setText(context.getResources().getString(R.string.yes));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEdit)
                    scanningMethods.requestFocus(editText);
                alertDialog.dismiss();
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Yes asks for product details only when the device is online. In either case the
                // dialog closes.
                if (!AppMethods.isOffline(context))
                    getProductDetails(strProductCode);
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

}
