/*
 * Drives the confirm, error-marking, queue-clearing and product-code checks of a warehouse
 * scanning screen, working against the local AppDatabase and a Volley request queue.
 * callConfirmApi records a fresh batch GUID with status INIT, then POSTs an empty confirm batch
 * and moves that status to SUCCESS, WIP or FAIL depending on the response. Scan-validation errors
 * in a server error body go to updateError, which flags matching stored items and refreshes the
 * list. deleteQueue removes every scanned task and its child rows, and checkProductCode looks up a
 * scanned product code and picks a hard or soft alert by activity function. All methods read
 * context, appDatabase, Parent_id, User_id, whTask, executionHeader and progressDialog without
 * null checks, so these must hold values before any of them runs.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WHScanningScreen extends AppCompatActivity {
    /**
     * Log tag for every LoggerUtil call in this class, taken from the runtime class name, so a
     * subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();

    Context context;
    String User_id, Parent_id, BaseURL;
    WHTask whTask;
    ExecutionHeader executionHeader;
    ScanningMethods scanningMethods;
    PreferenceHelper mPreferenceHelper;

    ProgressDialog progressDialog;
    AppDatabase appDatabase;


    /**
     * Replaced wholesale by deleteQueue on each run; updateError declares its own local list with
     * the same name and does not touch this field.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();

    /**
     * Sends the confirm call for the current task and reports the outcome through a dialog;
     * progressDialog is dismissed in both listeners, so it is expected to be showing when this
     * runs.
     */
    public void callConfirmApi() {

        JSONObject Header = new JSONObject();
        JSONObject Parameters = new JSONObject();
        JSONArray Mappings = new JSONArray();
        // Starts empty so the GUID row below can still be built if an exception is thrown; a
        // JSONException from any put skips the remaining puts and sends whatever was filled so
        // far.
        String Batchcontrolguid = "";
        try {
            Batchcontrolguid = AppMethods.randomUUID();
            Parameters.put("DeviceId", AppMethods.getDeviceId(context));
            Parameters.put("DeviceType", "Android");
            Parameters.put("Batchcontrolguid", Batchcontrolguid);
            Parameters.put("ActivityName", executionHeader.getActNm());

            Parameters.put("PrimaryWorkflowId", whTask.getPriWFStepInsId());
            Parameters.put("StepInstanceId", whTask.getWFStepInsId());
            Parameters.put("JobNo", whTask.getJobNo());
            Parameters.put("TaskNo", whTask.getTaskNo());
            Parameters.put("ScanningConfigurationId", whTask.getSCId());

            Parameters.put("ErrorMessage", "No Error");
            Parameters.put("OperationType", "confirm");

            Header.put("Header", Parameters);

            // The confirm payload always carries an empty LineItemDetails array, so only the
            // header identifies what is being confirmed.
            Header.put("LineItemDetails", Mappings);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The GUID row is written with status INIT before the request goes out, so
        // updateSaveAPIStatus can later move it to SUCCESS, WIP or FAIL whichever way the call
        // ends.
        SaveApiBatchGuidStatus saveApiBatchGuidStatus = new SaveApiBatchGuidStatus();
        saveApiBatchGuidStatus.setParent_id(Parent_id);
        saveApiBatchGuidStatus.setUser_id(User_id);
        saveApiBatchGuidStatus.setBatchControlGuId(Batchcontrolguid);
        saveApiBatchGuidStatus.setDate(new Date());
        saveApiBatchGuidStatus.setStatus("INIT");

        // A failed insert is only logged and the request is still sent, so a clash on the GUID
        // does not block the confirm.
        try {
            appDatabase.saveApiBatchGuidStatusDao().insert(saveApiBatchGuidStatus);
        } catch (Exception e) {
            LoggerUtil.i(TAG, " Duplicate Batch Exception" + e);
        }

        final String mRequestBody = Header.toString();

        LoggerUtil.i(TAG, "confirm API POST_DATA ======================>:\n " + mRequestBody);

        // Built from the base URL, the SaveAPI path and the two step-instance ids, e.g. BaseURL +
        // SaveAPI + "12/34/confirm" for primary id 12 and step id 34.
        String confirmAPIurl = BaseURL + Helper.SaveAPI + whTask.getPriWFStepInsId() + "/" + whTask.getWFStepInsId() + "/confirm";
        LoggerUtil.i(TAG, "confirmAPI URL: " + confirmAPIurl);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, confirmAPIurl, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LoggerUtil.i(TAG, "confirm API Response ======================>:\n : " + response);

                updateSaveAPIStatus(Parent_id, User_id, "SUCCESS");

                // Waits 500 ms on the main thread before dismissing the progress dialog; the
                // success alert's button closes the activity.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        progressDialog.dismiss();
                        View.OnClickListener doTask = new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                finish();
                            }
                        };
                        String msg = getResources().getString(R.string.data_confirm);
                        AppAlerts.AlertWithCustomAction(context, msg, doTask);
                    }
                }, 500);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts from the app's generic text for this error and may be replaced by the
                // server's Message below.
                String message = AppMethods.GetErrorMessage(context, error);


                String jsonError = "";
                boolean IsScanValidation = false;
                String FieldName = "", FieldValue = "";

                if (error != null) {
                    try {
                        // The status code is only logged; any exception while reading it is
                        // swallowed so the error handling below still runs.
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            LoggerUtil.i(TAG, "Confirm API statusCode in Error: " + statusCode);

                        }
                    } catch (Exception e) {
                    }
                }

                LoggerUtil.i(TAG, "Confirm API HHT Customized Error Message ======================>: " + message);
                progressDialog.dismiss();
                // Timeouts and network failures mark the batch WIP, not FAIL, and the alert closes
                // the screen.
                if ((error instanceof TimeoutError) || error instanceof NetworkError) {

                    updateSaveAPIStatus(Parent_id, User_id, "WIP");
                    String msg = getString(R.string.save_in_progress);

                    View.OnClickListener exit = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    };
                    AppAlerts.AlertWithCustomAction(context, msg, exit);


                } else {

                    // Only a ServerError body is parsed; other non-network errors keep the generic
                    // message.
                    if (error instanceof ServerError) {

                        NetworkResponse networkResponse = error.networkResponse;
                        if (networkResponse != null && networkResponse.data != null) {

                            jsonError = new String(networkResponse.data);
                            LoggerUtil.i(TAG, "Confirm API jsonError: ======================>:\n " + jsonError);
                            try {
                                // The keys are read in order, so a body with Message but no
                                // IsScanValidation still replaces the message, while
                                // IsScanValidation stays false and the plain alert is shown.
                                JSONObject obj = new JSONObject(jsonError);
                                message = obj.getString("Message");
                                IsScanValidation = obj.getBoolean("IsScanValidation");
                                FieldName = obj.getString("FieldName");
                                FieldValue = obj.getString("FieldValue");
                                if (IsScanValidation) {
                                    // updateError shows its own alert, which is why the alert
                                    // below is skipped when IsScanValidation is true.
                                    updateError(message, FieldName, FieldValue);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Every non-network error, scan-validation failures included, leaves the batch
                    // marked FAIL.
                    updateSaveAPIStatus(Parent_id, User_id, "FAIL");
                    LoggerUtil.i(TAG, "Confirm API Error: " + message);
                    if (!IsScanValidation)
                        AppAlerts.ShowAlertOnAPIError(context, message);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                // Sends the stored token type and token joined by a single space, e.g. "Bearer
                // abc".
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                params.put(Helper.Authorization, auth);
                return params;
            }


            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // Encodes the JSON built above as UTF-8 to match the declared content type.
                    return mRequestBody == null ? null : mRequestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", mRequestBody, "utf-8");
                    return null;
                }
            }


        };
        App.getInstance().addToRequestQueue(stringRequest, "SaveAPI");
        // Sets a 120-second timeout with zero retries, so a timed-out confirm is not sent again by
        // Volley and instead falls into the WIP branch.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(120000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }


    /**
     * Walks every scanned task in stored order and sets each item's error flag by comparing its
     * field name and value with the server's field and value, ignoring case. Tasks with a match
     * get the server message plus the field detail, and all others have their error message
     * cleared. If the third task matches, the alert ends with ", at scan item 3". When several
     * tasks match, the last one's label and position are reported.
     */
    private void updateError(String msg, String field, String value) {
        int iPos = 0;
        String scannedError = "";
        String fieldLabel = "";
        boolean isError = false;

        List<SaveTask> saveTaskList;
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);

        for (SaveTask task : saveTaskList) {
            // One-based position of the task, used as the scan item number in the alert.
            iPos = iPos + 1;
            boolean scannedItemError = false;
            String Save_task_id = task.getId();
            LineItemDetails lineItemDetails;
            lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(Save_task_id);

            List<Items> Items;
            // Assumes each scanned task has a LineItemDetails row; a missing one would fail on
            // getId.
            Items = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
            for (int j = 0; j < Items.size(); j++) {
                String FieldName = Items.get(j).getFieldName();
                String FieldValue = Items.get(j).getFieldValue();

                if (FieldName.equalsIgnoreCase(field) && FieldValue.equalsIgnoreCase(value)) {
                    Items.get(j).setShowError(true);
                    fieldLabel = Items.get(j).getFieldLabel();
                    scannedError = iPos + "";
                    isError = true;
                    scannedItemError = true;
                } else {
                    Items.get(j).setShowError(false);
                }

            }
            if (scannedItemError) {
                // E.g. label "Serial", field "SERIALNO", value "A1" gives " Serial (SERIALNO) :
                // A1" appended to the message.
                String fieldVal = " " + fieldLabel + " (" + field + ") : " + value;
                appDatabase.itemsDao().updateItems(Items);
                task.setErrorMessage(msg + fieldVal);
                appDatabase.saveTaskDao().updateSaveTask(task);
            } else {
                appDatabase.itemsDao().updateItems(Items);
                task.setErrorMessage("");
                appDatabase.saveTaskDao().updateSaveTask(task);
            }
        }

        // Refreshes the shown list after all item and task rows are written, so the new error
        // flags and messages appear.
        updateScannedList();

        if (isError) {
            String fieldVal = " " + fieldLabel + " (" + field + ") : " + value;
            msg = msg + fieldVal + ", at scan item " + scannedError;
        }
        AppAlerts.ShowAlertOnAPIError(context, msg);
    }

    /**
     * Deletes every scanned task for this parent and user together with its dependent rows, or
     * just shows an alert when there is nothing scanned.
     */
    public void deleteQueue() {

        // Clears the old list before it is replaced by the fresh query result.
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            progressDialog.show();
            for (SaveTask task : saveTaskList) {
                String Save_task_id = task.getId();
                LineItemDetails lineItemDetails;
                lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(Save_task_id);

                // Items and damage images are keyed by the line-item id, while the header,
                // line-item and task rows are keyed by the task id. Children are removed before
                // the task row itself.
                appDatabase.itemsDao().delete(lineItemDetails.getId());
                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                appDatabase.saveHeaderDao().delete(Save_task_id);
                appDatabase.lineItemDetailsDao().delete(Save_task_id);
                appDatabase.saveTaskDao().delete(Save_task_id);
                // Product-scanned rows are deleted by parent id, so the same delete repeats on
                // every pass of the loop.
                appDatabase.productScannedDao().delete(Parent_id);
                appDatabase.validationDataDao().deleteScanned(Parent_id, Save_task_id);

            }

            deleteTaskFromQueue();

            // Updates the scanned and completed counts and hides the progress dialog 500 ms after
            // the deletes finish.
            new Handler().postDelayed(new Runnable() {
                public void run() {

                    updateScannedCount();
                    updateCompletedCount();


                    progressDialog.dismiss();

                }
            }, 500);


        }
    }

    // Returns the first execution item with the given product code, or null if there is none
    private ExecutionItems checkExecutionItemWithProductCode(String ProductCode) {
        // Only the first match is used when several execution items share the product code.
        List<ExecutionItems> executionItemList;
        executionItemList = appDatabase.executionItemsDao().getExecutionItemWithProductCode(ProductCode);
        if (executionItemList.isEmpty()) {
            return null;
        }
        return executionItemList.get(0);
    }

    /**
     * Acts only when the field's name is PRODUCTCODE in any letter case, reading the trimmed code
     * from the edit text or text view as chosen by isEditText. An empty code clears the
     * description and quantity unit. A found item fills them in. An unknown code gets a yes/no
     * prompt for RECEIVING and CYCLE COUNT and a plain alert for the listed putaway, picking,
     * packaging and dispatch functions. Any other activity function shows nothing.
     */
    public void checkProductCode(ScanFieldSettings scanFieldSettings, EditText editText, TextView textView, boolean isEditText) {
        // Runs before the field-name check, so it is called for every field passed in, not only
        // the product code.
        getPalletQtyDeno();
        if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            ExecutionItems executionItem;
            String ProductCode;
            if (isEditText) {
                ProductCode = editText.getText().toString().trim();
            } else {
                ProductCode = textView.getText().toString().trim();
            }

            if (!ProductCode.isEmpty()) {

                executionItem = checkExecutionItemWithProductCode(ProductCode);
                if (executionItem == null) {

                    // E.g. label "Product Code" gives "Product Code " followed by the not-found
                    // text.
                    String Msg = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.not_found);
                    switch (executionHeader.getActFunc().toUpperCase()) {

                        case "RECEIVING":
                        case "CYCLE COUNT":
                            showProductNotFoundSoftAlert(Msg + " " + getResources().getString(R.string.continue_),
                                    editText, isEditText, ProductCode);

                            break;

                        case "PUTAWAY":
                        case "PICKING":
                        case "PACKAGING":
                        case "PUTAWAY MOVEMENT":
                        case "PICKING MOVEMENT":
                        case "DISPATCH":

                            AppAlerts.AlertMessage(context, Msg);
                            if (isEditText) {
                                // Focus returns to the edit text only; a text-view source has
                                // nothing to refocus.
                                scanningMethods.requestFocus(editText);
                            }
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
     * Asks whether to continue with a product code not found locally. No returns focus to the edit
     * text. Yes fetches the product details when online and clears the description and quantity
     * unit when offline.
     */
    void showProductNotFoundSoftAlert(String Message, EditText editText, Boolean isEditText, String ProductCode) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        // Taps outside do not close the dialog, so the user must choose one of the two buttons.
        alertDialog.setCanceledOnTouchOutside(false);

        TextView txt_msg = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView txt_title = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView txt_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView txt_ok = (TextView) alertDialog.findViewById(R.id.text_ok);

        txt_title.setText(context.getResources().getString(R.string.alert_title));
        txt_msg.setText(Message);

        txt_cancel.setText(context.getResources().getString(R.string.no));
        txt_ok.setText(context.getResources().getString(R.string.yes));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                alertDialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isInternet = !AppMethods.isOffline(context);
                if (isInternet) {
                    getProductDetails(ProductCode);
                } else {
                    clearDescriptionAndQuantityUOM();
                }
                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }


    /**
     * Asks before clearing the scanned queue; only the yes button runs deleteQueue, and both
     * buttons close the dialog.
     */
    void showDeleteQueueSoftAlert(String Message) {

        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView txt_msg = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView txt_title = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView txt_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView txt_ok = (TextView) alertDialog.findViewById(R.id.text_ok);

        txt_title.setText(context.getResources().getString(R.string.alert_title));
        txt_msg.setText(Message);

        txt_cancel.setText(context.getResources().getString(R.string.no));
        txt_ok.setText(context.getResources().getString(R.string.yes));

        txt_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();
            }
        });

        txt_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteQueue();

                alertDialog.dismiss();
            }
        });

        alertDialog.show();
    }

}
