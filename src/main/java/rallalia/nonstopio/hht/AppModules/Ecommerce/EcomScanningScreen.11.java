/*
 * Builds the JSON body for the save request from stored or freshly scanned records, reads the
 * server's reply to update the local database and the screen, and sends a separate confirm
 * request. makeSaveRequest turns SaveTask rows, or one ScannedDataToSave held in memory, into a
 * Header plus LineItemDetails payload. It also records saveFlag, which parseSaveResponse later
 * reads through updateScannedDataStatus, so a save request must be built before its response is
 * parsed. In group picking, headerHashMap holds one ExecutionHeader per order; it drives both the
 * per-order confirm payload and the decision to close the task once every order is completed.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ResResult;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ScannedDataToSave;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import com.android.volley.Response;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the task context (whTask, executionHeader), the database handle and the progress dialog
 * that the save and confirm flows below read and update, and acts as the click callback for
 * SerialNoDialogFragment.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {
    /**
     * Prefix joined with Helper.EcomSaveAPI and a mode query parameter to form the confirm request
     * URL.
     */
    String LiteBaseUrl;
    AppDatabase appDatabase;
    Context context;
    WHTask whTask;
    ExecutionHeader executionHeader;
    ImageUtil imageUtil;
    ProgressDialog progressDialog;
    /**
     * Scan held in memory. When it is set, the save reply is applied to it alone, and
     * parseSaveResponse clears it when the reply has an error or a state other than Processed.
     */
    ScannedDataToSave scannedDataToSave;
    /**
     * Parent_id and User_id scope the offline SaveTask queries and the per-parent deletes done
     * after a completed or non-save reply.
     */
    String Parent_id, User_id;
    /**
     * Maps an order number to its ExecutionHeader for group picking. Keys are matched against
     * getoNo() from each reply to flag an order completed, and each entry yields one confirm
     * payload.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();

    /**
     * Tag for LoggerUtil lines, taken from the runtime class's simple name.
     */
    String TAG = this.getClass().getSimpleName();

    // Group Picking
    boolean isGroupPicking = false;

    /**
     * Builds one request with a LineItemDetails entry per SaveTask and a Header taken from the
     * last task. With scannedDataToSave null, each task's header, line details, items and images
     * are loaded from the database by task id; otherwise the in-memory scan supplies them for
     * every task. Also stores isSave in the saveFlag field, which updateScannedDataStatus reads
     * when the reply arrives.
     */
    private JSONObject makeSaveRequest(List<SaveTask> saveTaskList, boolean isSave, ScannedDataToSave scannedDataToSave, String operation) {

        JSONObject object = new JSONObject();
        JSONObject headerObject = new JSONObject();
        JSONArray lineItemDetailsArray = new JSONArray();
        // Filled from the last task's header, then written into the Header object and the closing
        // log line.
        String batchcontrolguid = "";
        saveFlag = isSave;

        // Tracks how many entries have been added and is compared with the list size to find the
        // last task. For three tasks, the header block runs when counter is 2, on the third pass.
        int counter = 0;
        for (SaveTask item : saveTaskList) {
            SaveHeader header;
            LineItemDetails lineItemDetails;
            List<Items> itemsList;
            List<DamageImageModels> damageImageModelsList;
            // The database path needs a LineItemDetails row for every task id, because its id is
            // used to fetch that task's items and images.
            if (scannedDataToSave == null) {
                header = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(item.getId());
                lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(item.getId());
                itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
                damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());
            } else {
                header = scannedDataToSave.getSaveHeader();
                lineItemDetails = scannedDataToSave.getLineItemDetails();
                itemsList = scannedDataToSave.getScannedItems();
                damageImageModelsList = scannedDataToSave.getDamageImageModelsList();
            }

            JSONObject lineItemObject = new JSONObject();
            JSONArray itemList = new JSONArray();
            JSONArray damageImageArray = new JSONArray();

            try {

                // the header is taken from the last task of the list
                if (counter == saveTaskList.size() - 1) {
                    batchcontrolguid = header.getBatchcontrolguid();

                    headerObject.put("ClientId", header.getClientId());
                    headerObject.put("DeviceId", header.getDeviceId());
                    headerObject.put("DeviceType", header.getDeviceType());
                    headerObject.put("Batchcontrolguid", batchcontrolguid);
                    headerObject.put("ActivityName", header.getActivityName());
                    headerObject.put("PrimaryWorkflowId", header.getPrimaryWorkflowId());
                    headerObject.put("StepInstanceId", header.getStepInstanceId());
                    headerObject.put("JobNo", header.getJobNo());
                    headerObject.put("TaskNo", header.getTaskNo());
                    headerObject.put("ScanningConfigurationId", header.getScanningConfigurationId());
                    headerObject.put("ErrorMessage", header.getErrorMessage());
                    headerObject.put("OperationType", operation);

                    object.put("Header", headerObject);
                }
                lineItemObject.put("Id", "00000000-0000-0000-0000-000000000000");
                lineItemObject.put("Searchtype", lineItemDetails.getSearchtype());
                lineItemObject.put("ActionMode", lineItemDetails.getActionMode());
                lineItemObject.put("RCd", lineItemDetails.getSearchtype());
                lineItemObject.put("Rmk", lineItemDetails.getSearchtype());

                // org.json removes a key when it is put with a null value, so these four fields
                // are left out of the line item rather than sent as null.
                lineItemObject.put("PickQuantity", null);
                lineItemObject.put("ExecutionItemId", "00000000-0000-0000-0000-000000000000");
                lineItemObject.put("SuggestedLocationId", null);
                lineItemObject.put("SuggestedQuantity", null);
                lineItemObject.put("SuggestedQtyUOMId", null);
                lineItemObject.put("isProduct", lineItemDetails.getProduct());
                lineItemObject.put("isOverLoc", lineItemDetails.getLocOverride());

                // Each remaining item becomes a FieldName, FieldValue and FieldFormat object, kept
                // in the order the list returns them.
                for (Items items : itemsList) {

                    if (items.getControlType().equals("CUSTOMGROUP")) {
                        // custom group controls are not sent
                        continue;
                    }

                    JSONObject valuesObject = new JSONObject();
                    valuesObject.put("FieldName", items.getFieldName());
                    // Boolean controls are sent as JSON booleans. Only the exact text TRUE becomes
                    // true, so true in lower case or Yes are sent as false.
                    if (items.getControlType().equals("Boolean")) {
                        if (items.getFieldName().equalsIgnoreCase("IsDamaged")) {
                            // For IsDamaged under a QC activity, the value stays a lowercased
                            // string, so TRUE is sent as the text true rather than a boolean.
                            if (header.getActivityName().equalsIgnoreCase("QC")) {
                                valuesObject.put("FieldValue", items.getFieldValue().toLowerCase());
                            } else {
                                valuesObject.put("FieldValue", items.getFieldValue().equals("TRUE") ? true : false);
                            }
                        } else {
                            valuesObject.put("FieldValue", items.getFieldValue().equals("TRUE") ? true : false);
                        }
                    } else {
                        valuesObject.put("FieldValue", items.getFieldValue());
                    }
                    valuesObject.put("FieldFormat", items.getFieldFormat());
                    itemList.put(valuesObject);
                }
                lineItemObject.put("Items", itemList);

                // Each damage image is sent inline. imageUtil converts the file at its stored path
                // to Base64, which goes in ThumbNailDamageImage, and DisplaySequence keeps its
                // order.
                for (DamageImageModels models : damageImageModelsList) {

                    JSONObject obj = new JSONObject();
                    obj.put("Id", models.getId());
                    obj.put("FilePath", "");
                    obj.put("ThumbNailDamageImagePath", "");
                    obj.put("DisplaySequence", models.getDisplaySequence());
                    obj.put("ThumbNailDamageImage", imageUtil.getBASE64FromPath(models.getFilePath()));
                    damageImageArray.put(obj);
                }

                lineItemObject.put("DamageImageModels", damageImageArray);

                lineItemDetailsArray.put(lineItemObject);
                // Counts finished entries; the final count is written to the log line.
                counter++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // LineItemDetails is always added, so a request with no tasks carries only this empty
        // array and no Header.
        try {
            object.put("LineItemDetails", lineItemDetailsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The value logged under the label Operation Type is the isSave flag, not the operation
        // string.
        LoggerUtil.i(TAG, "Save API Total Line Items :" + counter + "| BatchControlGuid:" + batchcontrolguid + "| Operation Type :" + saveFlag);
        return object;
    }

    /**
     * Set by makeSaveRequest and read by updateScannedDataStatus. A true value with a reply that
     * is not Completed marks tasks SAVED; otherwise their local records are deleted.
     */
    boolean saveFlag = true;
    /**
     * Reused for every reply; parseSaveResponse replaces it with fresh query results, per order or
     * for the whole parent and user.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();

    /**
     * Takes one of three paths. A reply for the in-memory scan updates that scan and the counts. A
     * reply for stored tasks is applied per order in group picking, or through the first result
     * otherwise. A reply with no results shows the raw text. Every path then refreshes the scanned
     * and completed lists, and also the QC list for QC activities.
     */
    private void parseSaveResponse(String response, final boolean saveFlag, ScannedDataToSave scannedDataToSave) {
        LoggerUtil.i(TAG, "SaveAPI Success Response======================>:\n " + response);
        // Gson returns null for an empty body, which sends control to the final branch.
        ResResult resResult = new Gson().fromJson(response, ResResult.class);
        LoggerUtil.d(TAG, "SaveAPI Success Response======================>:\n " + resResult);
        boolean hasErr = false;

        if (scannedDataToSave != null && resResult != null && resResult.getResults().size() > 0) {
            ResResult.ResHeader resResult1 = resResult.getResults().get(0);
            // Success needs getEr() false and getSt() equal to Processed in any case. Anything
            // else drops the held scan and shows getSt() in an alert.
            if (resResult1.getEr() || !resResult1.getSt().equalsIgnoreCase("Processed")) {
                this.scannedDataToSave = null;
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                AppAlerts.AlertWithCustomAction(context, resResult1.getSt(), dialogOnclickListener);
            } else {

                // A Saved getaSt() keeps the scan as a SAVED record in the database. Completed
                // instead records the product and refreshes the counts, and in group picking it
                // also marks the matching order done.
                if (resResult1.getaSt().equalsIgnoreCase("Saved")) {
                    scannedDataToSave.getSaveTask().setStatus("SAVED");
                    saveScannedDataInDB(scannedDataToSave);

                } else if (resResult1.getaSt().equalsIgnoreCase("Completed")) {
                    if (this.isGroupPicking) {
                        // Expects the reply's getoNo() to be a key of headerHashMap.
                        headerHashMap.get(resResult1.getHeader().getoNo()).setOrderCompleted(true);
                    }
                    saveProductScanned(scannedDataToSave.getProductScanned());
                    updateScannedCount();
                    updateCompletedCount();

                    // While group-picking orders are still open, the screen resets for the next
                    // scan, and directed tasks also call isDirected(true).
                    if (this.isGroupPicking && !isAllOrderedCompleted()) {
                        clearFieldsForNext();
                        setFocusPerState();
                        if (whTask.getDirected()) {
                            isDirected(true);
                        }
                    }

                }

                // Dismissing the alert closes the task only for a Completed reply, and in group
                // picking only once every order is completed.
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resResult1.getaSt().equalsIgnoreCase("Completed")) {
                            if (isGroupPicking) {
                                if (isAllOrderedCompleted()) {
                                    updateTaskOpenStatusAndFINISH();
                                }
                            } else {
                                updateTaskOpenStatusAndFINISH();
                            }
                        }
                    }
                };

                String message = "";
                if (!resResult1.getaSt().equalsIgnoreCase("Completed")) {
                    message = getResources().getString(R.string.data_saved);
                } else {
                    message = getResources().getString(R.string.data_confirm);
                }
                // Saved replies get a long toast. Completed replies get the auto-dismiss alert,
                // whose action may close the task.
                if (!resResult1.getaSt().equalsIgnoreCase("Completed")) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogOnclickListener);
                }
            }

        } else if (resResult != null && resResult.getResults().size() > 0) {

            // Each result is matched to its order's offline tasks by getoNo(). A result with no
            // stored tasks for that order is skipped entirely.
            if (this.isGroupPicking) {
                String errorString = "";
                for (ResResult.ResHeader resultsModel : resResult.getResults()) {
                    String jobNo = resultsModel.getHeader().getoNo();
                    saveTaskList.clear();
                    saveTaskList = appDatabase.saveTaskDao().getAllOfflineScannedByJob(jobNo, Parent_id, User_id);
                    if (!saveTaskList.isEmpty()) {
                        // An order counts as completed only when getEr() is false and getaSt() is
                        // Completed. When getEr() is true, a line with the order number and
                        // getSt() is added to the error text.
                        if (!resultsModel.getEr() && resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                            headerHashMap.get(jobNo).setOrderCompleted(true);
                        } else {
                            if (resultsModel.getEr()) {
                                errorString += "Order No " + resultsModel.getHeader().getoNo() + " :- " + resultsModel.getSt() + "\n";
                                hasErr = true;
                            }
                        }
                        // For an error result, updateScannedDataStatus marks every offline task of
                        // this parent and user as ERROR, not just this order's tasks.
                        updateScannedDataStatus(resultsModel, saveTaskList);
                    }
                }
                // Group picking dismisses the dialog here because updateScannedDataStatus skips
                // its dialog handling when isGroupPicking is set.
                progressDialog.dismiss();
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAllOrderedCompleted()) {
                            updateTaskOpenStatusAndFINISH();
                        }
                    }
                };

                // Any error shows all collected messages in one alert, and its dismiss still
                // closes the task if every order is completed.
                if (hasErr) {
                    AppAlerts.AlertWithCustomAction(context, errorString, dialogOnclickListener);
                } else {
                    if (isAllOrderedCompleted()) {
                        String message = getResources().getString(R.string.data_confirm);
                        AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogOnclickListener);
                    } else {
                        String message = getResources().getString(R.string.data_saved);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                // Outside group picking, only the first result is read, and it is applied to all
                // offline tasks of this parent and user.
                ResResult.ResHeader resultsModel = resResult.getResults().get(0);
                saveTaskList.clear();
                saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
                updateScannedDataStatus(resultsModel, saveTaskList);
            }
        } else {
            // With no results, the raw response text is shown as the alert message.
            progressDialog.dismiss();
            View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };
            AppAlerts.AlertWithCustomAction(context, response, dialogOnclickListener);
        }
        // Runs on every path, failures included, so the lists reflect whatever status changes were
        // written above.
        updateScannedList();
        updateCompletedList();

        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
            updateQcCompletedList();
        }
    }

    /**
     * Returns true when every header is flagged completed. An empty map also returns true, so with
     * no headers the task can be closed.
     */
    private boolean isAllOrderedCompleted() {
        for (Map.Entry<String, ExecutionHeader> entry : headerHashMap.entrySet()) {
            String key = entry.getKey();
            if (!headerHashMap.get(key).getOrderCompleted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies one reply to a list of stored tasks. On failure, tasks are marked ERROR and getSt()
     * is copied into each header's error message. A save that is not Completed marks them SAVED;
     * otherwise every record tied to each task is deleted. Outside group picking, it also
     * dismisses the progress dialog and shows the outcome.
     */
    private void updateScannedDataStatus(final ResResult.ResHeader resultsModel, List<SaveTask> saveTaskList) {
        if (resultsModel.getEr() || !resultsModel.getSt().equalsIgnoreCase("Processed")) {
            String errMessage = resultsModel.getSt();
            saveTaskList.clear();
            // The failure path re-queries all offline tasks of the parent and user, so the list
            // passed in is not used here.
            saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
            for (SaveTask task : saveTaskList) {
                task.setStatus("ERROR");
                SaveHeader header = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(task.getId());
                header.setErrorMessage(errMessage);
                appDatabase.saveHeaderDao().updateSaveHeader(header);
                appDatabase.saveTaskDao().updateSaveTask(task);
            }

            if (!isGroupPicking) {
                progressDialog.dismiss();
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                AppAlerts.AlertWithCustomAction(context, errMessage, dialogOnclickListener);
            }
            // Returning here skips the SAVED and delete steps and leaves the ERROR rows in place.
            return;
        }
        if (saveFlag && !resultsModel.getaSt().equalsIgnoreCase("Completed")) {
            for (SaveTask task : saveTaskList) {
                task.setStatus("SAVED");
                appDatabase.saveTaskDao().updateSaveTask(task);
            }
        } else {

            // Items and damage images are removed by the line item id, so the line item is read
            // before its own row is deleted.
            for (SaveTask task : saveTaskList) {
                String saveTaskId = task.getId();
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTaskId);
                appDatabase.itemsDao().delete(lineItemDetails.getId());
                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                appDatabase.saveHeaderDao().delete(saveTaskId);
                appDatabase.lineItemDetailsDao().delete(saveTaskId);
                appDatabase.saveTaskDao().delete(saveTaskId);

                // These two deletes use Parent_id and repeat for every task; only the validation
                // delete also uses the task id.
                appDatabase.productScannedDao().delete(Parent_id);
                appDatabase.validationDataDao().removeValidationData(Parent_id, saveTaskId);
            }
        }

        if (!isGroupPicking) {
            progressDialog.dismiss();
            View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                        updateTaskOpenStatusAndFINISH();
                    }
                }
            };

            String message = "";
            if (!resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                message = getResources().getString(R.string.data_saved);
            } else {
                message = getResources().getString(R.string.data_confirm);
            }
            if (!resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogOnclickListener);
            }
        }
    }

    /**
     * Sends a confirm request made only of headers, each with an empty LineItemDetails array.
     * Group picking sends one entry per order in headerHashMap, built from that order's header;
     * otherwise a single entry is built from whTask and executionHeader. The reply goes to
     * parseConfirmResponse and errors go to saveErrorListener.
     */
    public void callConfirmApi(String confirmType) {

        JSONArray lineItemMainDetailsArray = new JSONArray();

        if (this.isGroupPicking) {
            for (Map.Entry<String, ExecutionHeader> entry : headerHashMap.entrySet()) {
                String key = entry.getKey();
                ExecutionHeader header = headerHashMap.get(key);
                JSONObject lineItemMainObject = new JSONObject();
                JSONObject mainHeaderObject = new JSONObject();
                JSONArray lineItemDetailsArray = new JSONArray();
                String batchcontrolguid = "";
                try {
                    // Each entry gets a fresh value from AppMethods.randomUUID() as its batch
                    // guid.
                    batchcontrolguid = AppMethods.randomUUID();

                    mainHeaderObject.put("ClientId", header.getClientId());
                    mainHeaderObject.put("DeviceId", AppMethods.getDeviceId(context));
                    mainHeaderObject.put("DeviceType", "Android");
                    mainHeaderObject.put("Batchcontrolguid", batchcontrolguid);
                    mainHeaderObject.put("ActivityName", header.getActNm());
                    mainHeaderObject.put("PrimaryWorkflowId", whTask.getPriWFStepInsId());
                    mainHeaderObject.put("StepInstanceId", header.getWorkflowStepInstanceId());
                    mainHeaderObject.put("JobNo", header.getJobNo());
                    mainHeaderObject.put("TaskNo", header.getTaskNo());
                    mainHeaderObject.put("ScanningConfigurationId", whTask.getSCId());
                    mainHeaderObject.put("ErrorMessage", "No Error");
                    // Group entries carry confirmType as OperationType, matching the mode in the
                    // URL.
                    mainHeaderObject.put("OperationType", confirmType);

                    lineItemMainObject.put("Header", mainHeaderObject);
                    lineItemMainObject.put("LineItemDetails", lineItemDetailsArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lineItemMainDetailsArray.put(lineItemMainObject);
            }
        } else {
            JSONObject lineItemMainObject = new JSONObject();
            JSONObject mainHeaderObject = new JSONObject();
            JSONArray lineItemDetailsArray = new JSONArray();
            String batchcontrolguid = "";
            try {
                batchcontrolguid = AppMethods.randomUUID();

                mainHeaderObject.put("ClientId", whTask.getCL());
                mainHeaderObject.put("DeviceId", AppMethods.getDeviceId(context));
                mainHeaderObject.put("DeviceType", "Android");
                mainHeaderObject.put("Batchcontrolguid", batchcontrolguid);
                mainHeaderObject.put("ActivityName", executionHeader.getActNm());
                mainHeaderObject.put("PrimaryWorkflowId", whTask.getPriWFStepInsId());
                mainHeaderObject.put("StepInstanceId", whTask.getWFStepInsId());
                mainHeaderObject.put("JobNo", whTask.getJobNo());
                mainHeaderObject.put("TaskNo", whTask.getTaskNo());
                mainHeaderObject.put("ScanningConfigurationId", whTask.getSCId());
                mainHeaderObject.put("ErrorMessage", "No Error");
                // This branch always sends the literal confirm as OperationType, while the URL
                // mode still carries confirmType.
                mainHeaderObject.put("OperationType", "confirm");

                lineItemMainObject.put("Header", mainHeaderObject);
                lineItemMainObject.put("LineItemDetails", lineItemDetailsArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            lineItemMainDetailsArray.put(lineItemMainObject);
        }

        // The body is a JSON array even for a single order, holding one object with a Header and
        // LineItemDetails.
        String postData = lineItemMainDetailsArray.toString();
        LoggerUtil.i(TAG, "confirm API POST_DATA ======================>:\n " + postData);
        // confirmType is appended as the mode query value without encoding.
        String url = LiteBaseUrl + Helper.EcomSaveAPI + "?mode=" + confirmType;

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseConfirmResponse(response);
            }
        };

        ApiHandler.getInstance().confirmAPI(context, url, postData, successListener, saveErrorListener);
    }

    /**
     * Passed as-is to confirmAPI, so whatever it holds when callConfirmApi runs handles request
     * errors.
     */
    Response.ErrorListener saveErrorListener;

}
