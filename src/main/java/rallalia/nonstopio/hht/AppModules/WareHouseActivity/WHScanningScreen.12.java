/*
 * Validates scanned serial numbers against a server and uploads the scanned work stored in the
 * local Room database, all through Volley requests. The two serial checks send a step-instance id
 * from whTask and then pass control on: the single check calls serialNoInGroupUsingListControl,
 * and the lot check fills a ListControlAdapter or calls AllowMixProductValidation. callSaveApi
 * reads every scanned SaveTask for Parent_id and User_id, builds one JSON payload, and records its
 * batch guid with status INIT. The server's reply then marks that guid SUCCESS, WIP or FAIL
 * through updateSaveAPIStatus. Every request authenticates with a header built from the stored
 * token type and token, and its callbacks dismiss the shared progressDialog.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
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
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WHScanningScreen extends AppCompatActivity {
    /**
     * Log tag taken from the runtime class, so every LoggerUtil line from this screen carries the
     * class's simple name.
     */
    String TAG = getClass().getSimpleName();
    Context context;

    /**
     * One dialog is shared by all three requests. The serial checks show it themselves, and every
     * callback dismisses it, including callSaveApi's, although callSaveApi never shows it.
     */
    ProgressDialog progressDialog;

    /**
     * Source of the access token type and the token that every request joins into its
     * authorization header.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * Scope keys for the local queries: scanned tasks, their batch-status rows and validation data
     * are all selected or deleted by these two ids.
     */
    String Parent_id, User_id;
    AppDatabase appDatabase;
    /**
     * Holds the scanned tasks. callSaveApi reassigns it when it builds the payload and loads it
     * again in the success callback before deleting rows.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();
    /**
     * Turns a stored damage-image file path into the Base64 text sent as ThumbNailDamageImage.
     */
    ImageUtil imageUtil;
    /**
     * Supplies WFStepInsId to all three URLs, and PriWFStepInsId to the save URL.
     */
    WHTask whTask;


    // API
    String BaseURL;

    /**
     * Used only to return focus to the scanning EditText after an alert or a finished check.
     */
    ScanningMethods scanningMethods;



    /**
     * Asks the server whether one serial number is already used. Note the parameter order: the URL
     * places the office flag before the product flag, the reverse of the argument order. The only
     * outcomes are a call to serialNoInGroupUsingListControl, or an alert followed by refocusing
     * the field.
     */
    public void checkUniqueSerialNoAPI(final String nSerialNo, String product, final EditText editText
            , final boolean AllowProductWiseUniqueSerialNo
            , final boolean AllowOfficeWiseUniqueSerialNo) {
        // The dialog stays up until one of the two callbacks below dismisses it.
        progressDialog.show();

        LoggerUtil.i(TAG, "Unique Serial No " + nSerialNo);
        String url;
        // The product segment is appended only when it is present. For step 12, office true,
        // product flag false, serial SN1 and product P9, the path after CheckSerialNo is
        // 12/true/false/SN1/P9. An empty product drops the last segment.
        if (product != null && !product.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + AllowOfficeWiseUniqueSerialNo + "/" + AllowProductWiseUniqueSerialNo + "/" + nSerialNo + "/" + product;
        } else {
            url = BaseURL + Helper.CheckSerialNo + whTask.getWFStepInsId() + "/" + AllowOfficeWiseUniqueSerialNo + "/" + AllowProductWiseUniqueSerialNo + "/" + nSerialNo;
        }

        LoggerUtil.i(TAG, "Unique Serial No URL: " + url);
        // A GET whose response body is read as plain text. Volley delivers both callbacks on the
        // main thread, so they can touch the dialog and views directly.
        StringRequest stringRequestFetchUniqueSerialNo = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "Unique Serial No Response: " + response);
                        progressDialog.dismiss();
                        // "false" means the serial number is not used yet
                        if (response.equalsIgnoreCase("false")) {
                            // Any body other than a case-insensitive "false" falls to the else
                            // branch, including "true" or unexpected text, and that branch treats
                            // the serial as a duplicate.
                            serialNoInGroupUsingListControl();


                        } else {
                            // The message starts with the scanned serial, followed by the
                            // localized is_already_entered text.
                            String address = "Serial No. " + nSerialNo + " " + getResources().getString(R.string.is_already_entered);
                            AppAlerts.AlertMessage(context, address);
                            // editText may be null. In that case the alert is shown and focus is
                            // left alone.
                            if (editText != null) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Default message derived from the Volley error. The server's own Message replaces
                // it below only for a ServerError whose body parses as JSON.
                String errorMessage = AppMethods.GetErrorMessage(context, error);

                // The status code stays 0 except for a ClientError, and it is only logged, never
                // shown to the user.
                int statusCode = 0;

                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                // The body is read as JSON and its Message field is used. If parsing fails, the
                // exception is printed and the default message stays.
                if (error instanceof ServerError) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);
                            LoggerUtil.i(TAG, "Unique Serial No jsonError: " + jsonError);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                String strMessage = jsonObject.getString("Message");
                                errorMessage = strMessage;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LoggerUtil.i(TAG, "Unique Serial No Error: " + errorMessage);
                LoggerUtil.i(TAG, "Unique Serial No statusCode: " + statusCode);
                // The user sees an alert for every failure, whether network, client or server.
                AppAlerts.AlertMessage(context, errorMessage);

                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // Token type and token joined by one space, so type "Bearer" and token "abc" give
                // "Bearer abc".
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }
        };

        // Tagged CheckSerialNoAPI in the app's request queue. The policy set next allows 120000 ms
        // per attempt, 0 retries and a backoff multiplier of 1.0, so a slow reply fails once, with
        // no retry.
        App.getInstance().addToRequestQueue(stringRequestFetchUniqueSerialNo, "CheckSerialNoAPI");
        stringRequestFetchUniqueSerialNo.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
    }

    /**
     * Checks a whole lot of serials in one POST. On success, the serials go to the list adapter,
     * or AllowMixProductValidation runs when no adapter is given.
     */
    public void checkUniqueSerialNoAPIForLot(final List<String> nSerialNoList
            , String product
            , final EditText editText, final ListControlAdapter listControlAdapter) {
        progressDialog.show();
        JSONObject jsonObject = new JSONObject();
        String strComaSeprated = "";
        // Joins the serials with commas and no spaces. ["A","B","C"] becomes "A,B,C", and an empty
        // list sends an empty string.
        for (int i=0;i<nSerialNoList.size();i++) {

            if (i==0){
                strComaSeprated = strComaSeprated+nSerialNoList.get(i);
            }else {
                strComaSeprated = strComaSeprated+","+nSerialNoList.get(i);
            }


        }
        try {

            // The body is a single field, {"SerialNo":"A,B,C"}.
            jsonObject.put("SerialNo", strComaSeprated);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        LoggerUtil.i(TAG, "Serial numbers  count " + ""+nSerialNoList.size());

        final String requestBody = jsonObject.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + requestBody);
        String url;
        // Without a product, the URL ends in a trailing slash right after the step-instance id.
        if (product != null && !product.isEmpty()) {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/" + product;
        } else {
            url = BaseURL + Helper.CheckSerialNoForLot + whTask.getWFStepInsId() + "/" ;
        }

        LoggerUtil.i(TAG, "Unique Lot No.  URL: " + url);
        StringRequest stringRequestFetchUniqueSerialNo = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "Unique Lot No. Response: " + response);
                        progressDialog.dismiss();
                        // Only a case-insensitive "false" accepts the lot. Every other body is
                        // reported as already entered.
                        if (response.equalsIgnoreCase("false")) {

                            // All serials in the list are added together. None are added when the
                            // server rejects the lot.
                            if (listControlAdapter != null) {
                                listControlAdapter.addAllItems(nSerialNoList);
                            } else {
                                AllowMixProductValidation();
                            }


                            // Clearing the field only after acceptance keeps the rejected input
                            // visible for correction.
                            if (editText != null) {
                                editText.setText("");
                                scanningMethods.requestFocus(editText);
                            }
                        } else {
                            String address;

                            // Names the serial only when the lot has exactly one. For several
                            // serials the message cannot tell which one is the duplicate.
                            if (nSerialNoList.size()==1){
                                address ="Serial No. " +nSerialNoList.get(0)+" "+ getResources().getString(R.string.is_already_entered);
                            }else {
                                address ="Serial No. "+ getResources().getString(R.string.is_already_entered);
                            }

                            AppAlerts.AlertMessage(context, address);
                            if (editText != null) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Error handling is the same as in the single check: a default message, the status
                // code logged for ClientError, and the server's Message used for ServerError.
                String errorMessage = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;

                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }

                if (error instanceof ServerError) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);
                            LoggerUtil.i(TAG, "Unique Lot No. jsonError: " + jsonError);
                            try {
                                JSONObject jsonObject = new JSONObject(jsonError);
                                String strMessage = jsonObject.getString("Message");
                                errorMessage = strMessage;
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                }
                LoggerUtil.i(TAG, "Unique Lot No.  Error: " + errorMessage);
                LoggerUtil.i(TAG, "Unique Lot No. statusCode: " + statusCode);
                AppAlerts.AlertMessage(context, errorMessage);

                if (editText != null) {
                    scanningMethods.requestFocus(editText);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    // UTF-8 is a charset every Java platform must support, so the catch branch is
                    // not reached in practice. If it were, the request would be sent with no body.
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        App.getInstance().addToRequestQueue(stringRequestFetchUniqueSerialNo, "CheckSerialNoAPIFoLot");
        stringRequestFetchUniqueSerialNo.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
    }

    /**
     * Builds one save or confirm payload from every scanned task in the local database and posts
     * it. isSaveAPI picks both the OperationType value and the last URL segment. On success, the
     * local rows for those tasks are removed. On failure, the batch status is recorded as WIP or
     * FAIL.
     */
    public void callSaveApi(final Boolean isSaveAPI) {
        JSONObject postResultData = new JSONObject();
        JSONObject jsonObjectHeader = new JSONObject();
        JSONArray jsonArrayLineItemDetails = new JSONArray();
        String sBatchControlGuid = "";
        int counter = 0;
        // Reloads the list from the database on each call, so the payload reflects what is stored
        // now, not what the field held before.
        for (Iterator<SaveTask> iterator = (saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id)).iterator(); iterator.hasNext();) {
            SaveTask saveTask = iterator.next();

            // Each task is expected to have one header and one LineItemDetails row. Items and
            // damage images are then looked up through the LineItemDetails id.
            SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
            LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
            // Both lists are keyed by the LineItemDetails id, not the task id.
            List<Items> itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
            List<DamageImageModels> damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());

            JSONObject jsonObjectLineItemDetails = new JSONObject();
            JSONArray jsonArrayitems = new JSONArray();
            JSONArray jsonArrayDamgeImage = new JSONArray();

            try {

                // The header is taken from the last scanned task
                if (counter == (saveTaskList.size() - 1)) {
                    // With three tasks, the header is filled when counter reaches 2, on the third
                    // task. With no tasks, no Header is written and sBatchControlGuid stays "".
                    sBatchControlGuid = saveHeader.getBatchcontrolguid();
                    jsonObjectHeader.put("DeviceId", saveHeader.getDeviceId());
                    jsonObjectHeader.put("DeviceType", saveHeader.getDeviceType());
                    jsonObjectHeader.put("Batchcontrolguid", sBatchControlGuid);
                    jsonObjectHeader.put("ActivityName", saveHeader.getActivityName());
                    jsonObjectHeader.put("PrimaryWorkflowId", saveHeader.getPrimaryWorkflowId());
                    jsonObjectHeader.put("StepInstanceId", saveHeader.getStepInstanceId());
                    jsonObjectHeader.put("JobNo", saveHeader.getJobNo());
                    jsonObjectHeader.put("TaskNo", saveHeader.getTaskNo());
                    jsonObjectHeader.put("ScanningConfigurationId", saveHeader.getScanningConfigurationId());
                    jsonObjectHeader.put("ErrorMessage", saveHeader.getErrorMessage());

                    // The same value decides the URL suffix further down, so the header and the
                    // URL always agree.
                    if (isSaveAPI) {
                        jsonObjectHeader.put("OperationType", "save");
                    } else {
                        jsonObjectHeader.put("OperationType", "confirm");
                    }
                    postResultData.put("Header", jsonObjectHeader);
                }



                // One line-item object per task. The isProduct value comes from getProduct.
                jsonObjectLineItemDetails.put("Searchtype", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("ActionMode", lineItemDetails.getActionMode());
                jsonObjectLineItemDetails.put("RCd", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("Rmk", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("PickQuantity", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("ExecutionItemId", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("SuggestedLocationId", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("SuggestedQuantity", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("SuggestedQtyUOMId", lineItemDetails.getSearchtype());
                jsonObjectLineItemDetails.put("isProduct", lineItemDetails.getProduct());

                // Builds the Items array from this task's fields, keeping their stored order.
                for (Items items : itemsList) {

                    // CUSTOMGROUP entries are skipped and never reach the payload.
                    if (items.getControlType().equals("CUSTOMGROUP")) {
                        continue;
                    }

                    JSONObject jsonObjectitems = new JSONObject();
                    jsonObjectitems.put("FieldName", items.getFieldName());
                    // Boolean fields are sent as JSON booleans. Only the exact text "TRUE" gives
                    // true, so "true" or "Yes" give false.
                    if (items.getControlType().equals("Boolean")) {
                        if (items.getFieldValue().equals("TRUE")) {
                            jsonObjectitems.put("FieldValue", true);
                        } else {
                            jsonObjectitems.put("FieldValue", false);
                        }
                    } else {
                        jsonObjectitems.put("FieldValue", items.getFieldValue());
                    }
                    jsonObjectitems.put("FieldFormat", items.getFieldFormat());
                    jsonArrayitems.put(jsonObjectitems);
                }


                jsonObjectLineItemDetails.put("Items", jsonArrayitems);


                // Each damage image is sent inline. FilePath and ThumbNailDamageImagePath go out
                // empty, and the image travels as Base64 in ThumbNailDamageImage.
                for (DamageImageModels damageImageModels : damageImageModelsList) {

                    JSONObject jsonObjectDamgeImage = new JSONObject();
                    jsonObjectDamgeImage.put("Id", damageImageModels.getId());
                    jsonObjectDamgeImage.put("FilePath", "");
                    jsonObjectDamgeImage.put("ThumbNailDamageImagePath", "");
                    jsonObjectDamgeImage.put("DisplaySequence", damageImageModels.getDisplaySequence());
                    jsonObjectDamgeImage.put("ThumbNailDamageImage", imageUtil.getBASE64FromPath(damageImageModels.getFilePath()));
                    jsonArrayDamgeImage.put(jsonObjectDamgeImage);
                }

                jsonObjectLineItemDetails.put("DamageImageModels", jsonArrayDamgeImage);

                jsonArrayLineItemDetails.put(jsonObjectLineItemDetails);

                // counter grows only when the whole line item builds without a JSONException.
                // Because the header test compares it with the list size, a failure on an earlier
                // task can shift which task supplies the header.
                counter++;


            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        try {
            // LineItemDetails is always present in the payload, even as an empty array.
            postResultData.put("LineItemDetails", jsonArrayLineItemDetails);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Captured as a final string so the anonymous request can return it from getBody.
        final String requestBody = postResultData.toString();
        LoggerUtil.i(TAG, "Save API Total Line PackingItems :" + counter + "| BatchControlGuid:" + sBatchControlGuid + "| Operation Type :" + isSaveAPI);
        LoggerUtil.i(TAG, "save API POST_DATA ======================>:\n " + requestBody);
        String url;
        // Path after SaveAPI: PriWFStepInsId, then WFStepInsId, then save or confirm, for example
        // 7/12/save.
        if (isSaveAPI) {
            url = BaseURL + Helper.SaveAPI + whTask.getPriWFStepInsId() + "/" + whTask.getWFStepInsId() + "/save";
        } else {
            url = BaseURL + Helper.SaveAPI + whTask.getPriWFStepInsId() + "/" + whTask.getWFStepInsId() + "/confirm";
        }

        LoggerUtil.i(TAG, "SaveAPI" + " URL: " + url);



        // Records the batch guid with status INIT before the request goes out. The callbacks later
        // update it to SUCCESS, WIP or FAIL.
        SaveApiBatchGuidStatus saveApiBatchGuidStatus = new SaveApiBatchGuidStatus();
        saveApiBatchGuidStatus.setParent_id(Parent_id);
        saveApiBatchGuidStatus.setUser_id(User_id);
        saveApiBatchGuidStatus.setBatchControlGuId(sBatchControlGuid);
        saveApiBatchGuidStatus.setDate(new Date());
        saveApiBatchGuidStatus.setStatus("INIT");
        // An insert failure is caught and logged as a duplicate batch, and the request is still
        // sent.
        try {
            appDatabase.saveApiBatchGuidStatusDao().insert(saveApiBatchGuidStatus);
        } catch (Exception e) {
            LoggerUtil.i(TAG, " Duplicate Batch Exception" + e);
        }

        StringRequest stringRequestFetchSaveAPI = new StringRequest(Request.Method.POST, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "SaveAPI Success Response======================>:\n " + response);
                        // Re-queries the scanned tasks with the same ids instead of reusing the
                        // list built for the payload.
                        saveTaskList.clear();
                        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
                        for (SaveTask saveTask : saveTaskList) {
                            String task_id = saveTask.getId();
                            LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(task_id);
                            // Child rows are deleted before the task row: items and images by the
                            // LineItemDetails id, then the header, line item and task by the task
                            // id.
                            appDatabase.itemsDao().delete(lineItemDetails.getId());
                            appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                            appDatabase.saveHeaderDao().delete(task_id);
                            appDatabase.lineItemDetailsDao().delete(task_id);
                            appDatabase.saveTaskDao().delete(task_id);
                            // This delete is keyed by Parent_id alone, so each loop pass issues
                            // the same delete. The validation data, by contrast, is removed per
                            // task.
                            appDatabase.productScannedDao().delete(Parent_id);
                            appDatabase.validationDataDao().removeValidationData(Parent_id, task_id);
                        }

                        // Status and queue are updated right away. The 500 ms delay below affects
                        // only when the dialog closes and the message appears.
                        updateSaveAPIStatus(Parent_id, User_id, "SUCCESS");
                        deleteTaskFromQueue();



                        // The Handler is created on the main thread, where Volley delivers
                        // responses, so the Runnable also runs there.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                progressDialog.dismiss();
                                View.OnClickListener onClickListener = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        // The screen closes only when the user taps the alert,
                                        // through updateTaskOpenStatusAndFINISH.
                                        updateTaskOpenStatusAndFINISH();
                                    }
                                };

                                String strMessage;
                                if (isSaveAPI) {
                                    strMessage = getResources().getString(R.string.data_saved);
                                } else {
                                    strMessage = getResources().getString(R.string.data_confirm);
                                }

                                AppAlerts.AlertWithCustomAction(context, strMessage, onClickListener);
                            }
                        }, 500);


                    }
                }, new Response.ErrorListener() {

            @Override
            public void onErrorResponse(VolleyError error) {
                // Starts from a generic message. A ServerError with a JSON body may replace it
                // below.
                String errorMessageSnak = "";
                errorMessageSnak = AppMethods.GetErrorMessage(context, error);
                try {

                    // The status code is logged only. The whole block is wrapped so that logging
                    // can never stop the error handling.
                    if (error != null) {
                        if (error.networkResponse != null) {
                            int statusCode = error.networkResponse.statusCode;
                            LoggerUtil.i(TAG, "SaveAPI" + " API statusCode in Error: " + statusCode);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                LoggerUtil.i(TAG, "SaveAPI HHT Customized Error Message ======================>: " + errorMessageSnak);
                progressDialog.dismiss();
                boolean showErrorMessage = false;

                // On timeout or network failure the save may still complete on the server
                if (error instanceof TimeoutError || error instanceof NetworkError) {

                    // The status is WIP, not FAIL, and the screen only finishes, without deleting
                    // local rows. The scanned data therefore stays in the database.
                    updateSaveAPIStatus(Parent_id, User_id, "WIP");
                    String address = getString(R.string.save_in_progress);
                    View.OnClickListener positiveOnClickListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            finish();
                        }
                    };


                    AppAlerts.AlertWithCustomAction(context, address, positiveOnClickListener);
                    // Returns early, so the FAIL update and the generic alert below are skipped
                    // for timeout and network errors.
                    return;



                } else if (error instanceof ServerError) {
                    if (error.networkResponse != null) {
                        if (error.networkResponse.data != null) {
                            String jsonError = new String(error.networkResponse.data);

                            LoggerUtil.i(TAG, "SaveAPI Server jsonError: ======================>:\n " + jsonError);
                            try {
                                // Message is read first, so it replaces the default even when a
                                // later field is missing and parsing throws.
                                JSONObject jsonObject = new JSONObject(jsonError);
                                String strMessage = jsonObject.getString("Message");
                                errorMessageSnak = strMessage;
                                // IsScanValidation true marks a field-level rejection. updateError
                                // then receives the server's message together with the field name
                                // and value.
                                showErrorMessage = jsonObject.getBoolean("IsScanValidation");
                                String fieldName = jsonObject.getString("FieldName");
                                String fieldValue = jsonObject.getString("FieldValue");
                                // When this branch runs, showErrorMessage is true and the generic
                                // alert below is suppressed.
                                if (showErrorMessage) {
                                    updateError(errorMessageSnak,fieldName,fieldValue);
                                }
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                        }
                    }

                }

                // Every failure that reaches this point, server or client, marks the batch FAIL.
                // Local rows stay in place.
                updateSaveAPIStatus(Parent_id, User_id, "FAIL");


                // The generic alert appears unless a scan-validation error was already handed to
                // updateError.
                if (!showErrorMessage) {
                    AppAlerts.ShowAlertOnAPIError(context, errorMessageSnak);
                }

            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }

            @Override
            public String getBodyContentType() {
                return "application/json; charset=utf-8";
            }

            @Override
            public byte[] getBody() {
                try {
                    return requestBody == null ? null : requestBody.getBytes("utf-8");
                } catch (UnsupportedEncodingException uee) {
                    VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                    return null;
                }
            }
        };

        // Tagged SaveAPI. Same policy as the checks: a 120000 ms timeout, no retries, and a
        // backoff multiplier of 1.0. A slow save therefore reaches the timeout branch once and is
        // marked WIP.
        App.getInstance().addToRequestQueue(stringRequestFetchSaveAPI, "SaveAPI");
        stringRequestFetchSaveAPI.setRetryPolicy(new DefaultRetryPolicy(120000, 0, 1.0F));
    }

}
