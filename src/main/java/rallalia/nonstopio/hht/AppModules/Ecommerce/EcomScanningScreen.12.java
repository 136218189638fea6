/*
 * Drives the scanning step of an e-commerce warehouse task: it checks scanned product codes
 * against locally stored execution items, fetches unknown products from the server, parses the
 * server's confirm reply, and deletes locally queued scans. Everything goes through the shared
 * appDatabase, the user and parent ids, and one progressDialog. The server-facing methods show
 * that dialog, and the reply handlers or delayed runnables dismiss it. Local deletes remove a save
 * task's children (items, damage images, header, line item details) before the task row itself.
 * Both delete paths also clear validation data keyed by parent and task.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ResResult;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

/**
 * Also serves as SerialNoDialogFragment's click callback. Its database and network methods all
 * rely on context, appDatabase, executionHeader, whTask and BaseURL being set before any of them
 * runs.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    String TAG = getClass().getSimpleName();
    ScanningMethods scanningMethods;

    Context context;
    AppDatabase appDatabase;
    String User_id, Parent_id;
    ProgressDialog progressDialog;
    ExecutionHeader executionHeader;
    WHTask whTask;
    String BaseURL;
    /**
     * Starts as an empty list. deleteQueue replaces it with whatever the DAO returns.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();

    /**
     * Handed to ApiHandler by getProductDetails, so these listeners receive the product detail
     * reply for every lookup this screen starts.
     */
    Response.Listener<String> productDetailsSuccessListener;
    Response.ErrorListener productDetailsErrorListener;

    /**
     * Confirmation only counts as successful when the first result has er false and a status equal
     * to "Processed", ignoring case. Any other status is shown to the user as the message, and an
     * empty or unparsable result shows the raw response text instead.
     */
    private void parseConfirmResponse(String response) {

        LoggerUtil.i(TAG, "confirm API Response ======================>:\n : " + response);

        Gson gson = new Gson();
        ResResult result = gson.fromJson(response, ResResult.class);
        LoggerUtil.d(TAG, "confirm Success Response======================>:\n " + result);
        // Only the first ResHeader is read, and any other results are ignored.
        if (result != null && result.getResults().size() > 0) {

            ResResult.ResHeader resHeader = result.getResults().get(0);
            if (!resHeader.getEr() && resHeader.getSt().equalsIgnoreCase("Processed")) {

                progressDialog.dismiss();

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the user must tap the alert before the refresh message is
                        // sent and the screen closes.
                        sendRefreshMessage();
                        finish();
                    }
                };
                String Message = getResources().getString(R.string.data_confirm);
                AppAlerts.AlertAutoDismissNCustomAction(context, Message, onClickListener);
            } else {
                progressDialog.dismiss();
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                String Message = resHeader.getSt();
                AppAlerts.AlertWithCustomAction(context, Message, onClickListener);
            }
        } else {
            progressDialog.dismiss();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };
            String Message = response;
            AppAlerts.AlertWithCustomAction(context, Message, onClickListener);
        }

        // These list updates run after every outcome, success or failure, so local lists are
        // refreshed even when the server rejected the confirm.
        updateScannedList();
        updateCompletedList();
        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
            updateQcCompletedList();
        }
    }

    /**
     * Deletes every offline-scanned save task for the current parent and user. If none exist it
     * only shows a message and the progress dialog is never shown.
     */
    public void deleteQueue() {
        // Clears the old list object before the field is pointed at a fresh query result.
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            progressDialog.show();
            for (SaveTask saveTask : saveTaskList) {
                deleteScannedData(saveTask.getId());
            }
            // The deletes above return before this point. The counts are refreshed and the dialog
            // is dismissed half a second later on the same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateScannedCount();
                    updateCompletedCount();
                    progressDialog.dismiss();

                }
            }, 500);
        }
    }

    /**
     * Order matters: the line item details row is read first because its id keys the items and
     * damage-image deletes, and the save task row is removed last. Unlike removeScannedData, this
     * also clears productScanned for the whole parent and does not adjust any quantity.
     */
    private void deleteScannedData(String saveTaskId) {

        LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTaskId);
        appDatabase.itemsDao().delete(lineItemDetails.getId());
        appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
        appDatabase.saveHeaderDao().delete(saveTaskId);
        appDatabase.lineItemDetailsDao().delete(saveTaskId);
        appDatabase.saveTaskDao().delete(saveTaskId);
        appDatabase.productScannedDao().delete(Parent_id);
        appDatabase.validationDataDao().deleteScanned(Parent_id, saveTaskId);
    }

    /**
     * Removes one save task and gives its quantity back through deleteQtyProductScanned before
     * deleting the rows. Example: fields QUANTITY "5" and ISDAMAGED "TRUE" lead to
     * deleteQtyProductScanned(executionItemId, 5, true).
     */
    private void removeScannedData(String saveTaskId) {
        SaveTask saveTask = appDatabase.saveTaskDao().getSaveTask(saveTaskId);
        LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());

        int qty = 0;
        boolean isDamaged = false;

        for (Items items : appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId())) {
            // Field names are matched case-insensitively and empty values are skipped. If parsing
            // fails (e.g. "abc"), qty keeps its previous value, 0 unless an earlier QUANTITY field
            // parsed.
            if (items.getFieldName().toUpperCase().equals("QUANTITY") && !items.getFieldValue().isEmpty()) {
                try {
                    qty = Integer.parseInt(items.getFieldValue());
                } catch (Exception exerror) {
                    exerror.printStackTrace();
                }
            }
            // The last non-empty damage flag decides whether the quantity is damaged
            if (items.getFieldName().toUpperCase().equals("ISDAMAGED") && !items.getFieldValue().isEmpty()) {
                // Only the exact upper-case "TRUE" marks the item as damaged. "true" or any other
                // non-empty value clears the flag.
                if (items.getFieldValue().equals("TRUE")) {
                    isDamaged = true;
                } else {
                    isDamaged = false;
                }
            }
        }

        deleteQtyProductScanned(saveTask.getExecutionItem_id(), qty, isDamaged);
        appDatabase.itemsDao().delete(lineItemDetails.getId());
        appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
        appDatabase.saveHeaderDao().delete(saveTaskId);
        appDatabase.lineItemDetailsDao().delete(saveTaskId);
        appDatabase.saveTaskDao().delete(saveTaskId);
        appDatabase.validationDataDao().deleteScanned(Parent_id, saveTaskId);
    }

    /**
     * Returns the first execution item with this code, or null when none exists. If the same code
     * appears more than once, only the first row counts.
     */
    private ExecutionItems checkExecutionItemWithProductCode(String productCode) {
        ExecutionItems executionItem = null;
        List<ExecutionItems> executionItems = appDatabase.executionItemsDao().getExecutionItemWithProductCode(productCode);

        if (!executionItems.isEmpty()) {
            executionItem = executionItems.get(0);
        }

        return executionItem;
    }

    /**
     * getPalletQtyDeno runs on every call, even when the field is not the product code field. The
     * value is read from the EditText or the TextView depending on isEditText, and is trimmed so a
     * code of only spaces counts as empty and clears the description and UOM.
     */
    public void checkProductCode(ScanFieldSettings scanFieldSetting, EditText sc_editText, TextView sc_textView, boolean isEditText) {
        getPalletQtyDeno();
        if (scanFieldSetting.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            String ProdCode = isEditText ? sc_editText.getText().toString().trim() : sc_textView.getText().toString().trim();
            if (!ProdCode.isEmpty()) {
                ExecutionItems executionItem = checkExecutionItemWithProductCode(ProdCode);
                if (executionItem == null) {
                    String Message = scanFieldSetting.getFieldLabel() + " " + getResources().getString(R.string.not_found);

                    // The action function decides how strict a miss is. Receiving and cycle count
                    // let the user look the code up on the server, while the listed movement
                    // functions only alert and refocus. Any function not listed matches no case,
                    // so a miss shows no alert at all.
                    switch (executionHeader.getActFunc().toUpperCase()) {
                        case "PUTAWAY MOVEMENT":
                        case "REPLENISHMENT":
                        case "PICKING MOVEMENT":
                        case "PUTAWAY":
                        case "PICKING":
                        case "DISPATCH":
                        case "QC":
                        case "PACKAGING":
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(sc_editText);
                            }
                            break;
                        case "RECEIVING":
                            Message += " " + getResources().getString(R.string.continue_);
                            showProductNotFoundSoftAlert(Message, sc_editText, isEditText, ProdCode);
                            break;
                        case "CYCLE COUNT":
                            Message += " " + getResources().getString(R.string.continue_);
                            showProductNotFoundSoftAlert(Message, sc_editText, isEditText, ProdCode);
                            break;
                    }

                } else {
                    setDescriptionAndQuantityUOM(executionItem);
                }
            } else {
                clearDescriptionAndQuantityUOM();
            }

        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so the user has to choose. No puts
     * focus back on the scan field when it is an EditText. Yes fetches product details when
     * online, and when offline it only clears the description and UOM.
     */
    void showProductNotFoundSoftAlert(String Message, EditText editText, Boolean isEditText, String ProductCode) {
        final Dialog dialog = new Dialog(context, R.style.Alert_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView_subTitle = dialog.findViewById(R.id.subTitle_textView);
        TextView textView_title = dialog.findViewById(R.id.title_textView);
        TextView textView_cancel = dialog.findViewById(R.id.text_cancel);
        TextView textView_ok = dialog.findViewById(R.id.text_ok);
        textView_title.setText(context.getResources().getString(R.string.alert_title));
        textView_subTitle.setText(Message);
        textView_cancel.setText(context.getResources().getString(R.string.no));
        textView_ok.setText(context.getResources().getString(R.string.yes));

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                dialog.dismiss();
            }
        });
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppMethods.isOffline(context)) {
                    getProductDetails(ProductCode);
                } else {
                    clearDescriptionAndQuantityUOM();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Yes runs deleteQueue, which clears every queued offline scan for this parent and user. No
     * only closes the dialog.
     */
    void showDeleteQueueSoftAlert(String Message) {
        final Dialog dialog = new Dialog(context, R.style.Alert_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView_subTitle = dialog.findViewById(R.id.subTitle_textView);
        TextView textView_title = dialog.findViewById(R.id.title_textView);
        TextView textView_cancel = dialog.findViewById(R.id.text_cancel);
        TextView textView_ok = dialog.findViewById(R.id.text_ok);
        textView_title.setText(context.getResources().getString(R.string.alert_title));
        textView_subTitle.setText(Message);
        textView_cancel.setText(context.getResources().getString(R.string.no));
        textView_ok.setText(context.getResources().getString(R.string.yes));

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteQueue();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The URL is built from BaseURL, Helper.GetProductDetail, the task's workflow step instance
     * id, a slash and the code. For example, step id 42 and code ABC end the URL with "42/ABC".
     * The code is appended without encoding, and this method shows the progress dialog but never
     * dismisses it.
     */
    void getProductDetails(String productCode) {
        progressDialog.show();

        String url = BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + productCode;
        LoggerUtil.i(TAG, "GetProductDetail URL: " + url);

        ApiHandler.getInstance().getProductDetails(context, url, productDetailsSuccessListener, productDetailsErrorListener);
    }
}
