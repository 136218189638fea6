/*
 * Uploads locally stored scan results to the server, one queue entry at a time, as a scheduled
 * job. onStartJob loads the user id, base URL, preferences and database into fields, and doWork
 * then runs on a new thread, checks connectivity and calls SyncData. SyncData takes the first
 * pending entry, builds a JSON body from its saved tasks and posts it through Volley. On success
 * the entry's local rows are deleted, the entry moves to the completed queue and SyncData calls
 * itself for the next entry; an error or an empty queue ends the job through stopSyncData. The
 * isWorking and jobCancelled flags are shared by the worker, the Volley callbacks and the stop and
 * destroy callbacks.
 */
package rallalia.nonstopio.hht.SyncService;

import android.annotation.SuppressLint;
import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.util.Log;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScanDataQueueLog;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SyncDataJobService extends JobService {
    private static final String TAG = SyncDataJobService.class.getSimpleName();
    private Context context;
    private AppDatabase appDatabase;
    PreferenceHelper mPreferenceHelper;
    /**
     * Both are read from preferences in onStartJob. User_id filters every queue and saved-task
     * query, and BaseURL prefixes the request URL.
     */
    private String User_id, BaseURL;
    ImageUtil imageUtil;
    /**
     * True from onStartJob until finishJob or onDestroy clears it; onStopJob returns it as its
     * reschedule answer.
     */
    boolean isWorking = false;
    /**
     * Set by onStopJob and checked only at the start of SyncData, so a request already queued is
     * not withdrawn and its callbacks do not look at this flag.
     */
    boolean jobCancelled = false;
    /**
     * Kept so that finishJob can call jobFinished from the callbacks and from doWork, which have
     * no other access to the parameters.
     */
    private JobParameters jobParams;


    @SuppressLint("LongLogTag")
    @Override
    public boolean onStartJob(JobParameters params) {
        Log.d(TAG, "Job started!");
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        User_id = mPreferenceHelper.getString(Helper.Username);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        imageUtil = new ImageUtil(context, null);
        isWorking = true;
        jobCancelled = false;
        jobParams = params;
        // JobService callbacks run on the app's main thread, so the database queries and request
        // building are moved to a separate thread.
        startWorkOnNewThread(params);
        return isWorking;
    }

    @Override
    public boolean onStopJob(JobParameters params) {
        Log.d(TAG, "Job cancelled before being completed.");
        // needsReschedule mirrors isWorking: a stop that arrives before the work has cleared it asks
        // for the job to be rescheduled.
        jobCancelled = true;
        boolean needsReschedule = isWorking;
        jobFinished(params, needsReschedule);
        return needsReschedule;
    }

    private void startWorkOnNewThread(final JobParameters jobParameters) {
        new Thread(new Runnable() {
            public void run() {
                doWork(jobParameters);
            }
        }).start();
    }

    @SuppressLint("LongLogTag")
    private void doWork(JobParameters jobParameters) {

        Log.e(Helper.ServiceTAG, "Service Started");
        addQueueLog("Service Started");

        // Offline, the status is recorded and the job ends at once without a reschedule. Online,
        // SyncData takes over, and the return skips finishJob because the job is ended later by
        // stopSyncData.
        if (AppMethods.isOffline(context)) {
            Log.e(Helper.ServiceTAG, "Service Stopped" + context.getResources().getString(R.string.no_active_internet_connection));
            mPreferenceHelper.addString("ServiceStatus", "No Active Internet Connection!");
            addQueueLog("Stopped-No Active Internet Connection!");
        } else {

            mPreferenceHelper.addString("ServiceStatus", "Running In Background");
            Log.e(Helper.ServiceTAG, "Service is Working");
            addQueueLog("Running In Background");

            SyncData();
            return;
        }

        finishJob();
    }

    /**
     * Clears isWorking before jobFinished so a later stop no longer asks for a reschedule.
     * needsReschedule is false even after an API error, so a failed entry waits until the job is
     * scheduled again.
     */
    private void finishJob() {
        Log.d(TAG, "Job finished!");
        isWorking = false;
        boolean needsReschedule = false;
        jobFinished(jobParams, needsReschedule);
    }


    /**
     * Handles one queue entry per call and starts the next call from the success callback, so
     * entries are uploaded strictly one after another and never in parallel.
     */
    private void SyncData() {
        if (jobCancelled) {
            return;
        }
        // Only the first entry returned is sent, in whatever order the DAO query gives. An empty
        // list ends the job through stopSyncData.
        List<ScannedDataQueue> saveTasks = appDatabase.scannedDataQueueDao().getTaskForSync(User_id);
        if (!saveTasks.isEmpty()) {
            addQueueLog("ScannedDataQueue Length : " + saveTasks.size());

            ScannedDataQueue scannedDataQueue = saveTasks.get(0);
            // The stored status text carries a leading space, " In Progress", while this entry's
            // request is outstanding.
            appDatabase.scannedDataQueueDao().setAPICallForTask(scannedDataQueue.getId(), " In Progress");

            addQueueLog(scannedDataQueue.getApi_type() + " API Call for  Task : " + scannedDataQueue.getParent_id());

            // Any api_type other than Save, compared case-insensitively, is treated as confirm,
            // both in the header's OperationType and in the URL suffix.
            boolean isSaveAPI = scannedDataQueue.getApi_type().equalsIgnoreCase("Save");
            String Parent_id = scannedDataQueue.getParent_id();

            JSONObject jsonObject = new JSONObject();
            JSONObject jsonObjectHeader = new JSONObject();
            JSONArray jsonArray = new JSONArray();
            // Each SaveTask becomes one element of the LineItemDetails array, with its header,
            // line details, items and images looked up by the task's id.
            List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);

            Log.e(Helper.ServiceTAG, "saveTaskList length : " + saveTaskList.size());

            // headerIndex only advances after a line is fully built. If building the first line
            // throws JSONException, the next task writes the Header again and its values are the
            // ones sent.
            int headerIndex = 0;
            for (SaveTask data : saveTaskList) {
                SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(data.getId());
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(data.getId());
                // lineItemDetails is dereferenced directly, so every saved task is expected to
                // have a LineItemDetails row.
                List<Items> items = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
                List<DamageImageModels> damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());

                JSONObject jsonObjectLineItem = new JSONObject();
                JSONArray jsonArrayPackingItems = new JSONArray();
                JSONArray jsonArrayDamageImageModels = new JSONArray();
                try {

                    // The request header is taken from the first line added
                    if (headerIndex == 0) {
                        jsonObjectHeader.put("DeviceId", saveHeader.getDeviceId());
                        jsonObjectHeader.put("DeviceType", saveHeader.getDeviceType());
                        jsonObjectHeader.put("Batchcontrolguid", saveHeader.getBatchcontrolguid());
                        jsonObjectHeader.put("ActivityName", saveHeader.getActivityName());
                        jsonObjectHeader.put("PrimaryWorkflowId", saveHeader.getPrimaryWorkflowId());
                        jsonObjectHeader.put("StepInstanceId", saveHeader.getStepInstanceId());
                        jsonObjectHeader.put("JobNo", saveHeader.getJobNo());
                        jsonObjectHeader.put("TaskNo", saveHeader.getTaskNo());
                        jsonObjectHeader.put("ScanningConfigurationId", saveHeader.getScanningConfigurationId());
                        jsonObjectHeader.put("ErrorMessage", saveHeader.getErrorMessage());
                        if (isSaveAPI) {
                            jsonObjectHeader.put("OperationType", "save");
                        } else {
                            jsonObjectHeader.put("OperationType", "confirm");
                        }

                        jsonObject.put("Header", jsonObjectHeader);
                    }
                    jsonObjectLineItem.put("Searchtype", lineItemDetails.getSearchtype());
                    jsonObjectLineItem.put("ActionMode", lineItemDetails.getActionMode());
                    jsonObjectLineItem.put("RCd", lineItemDetails.getRCd());
                    jsonObjectLineItem.put("Rmk", lineItemDetails.getRmk());
                    jsonObjectLineItem.put("PickQuantity", lineItemDetails.getPickQuantity());
                    jsonObjectLineItem.put("ExecutionItemId", lineItemDetails.getExecutionItemId());
                    jsonObjectLineItem.put("SuggestedLocationId", lineItemDetails.getSuggestedLocationId());
                    jsonObjectLineItem.put("SuggestedQuantity", lineItemDetails.getSuggestedQuantity());
                    jsonObjectLineItem.put("SuggestedQtyUOMId", lineItemDetails.getSuggestedQtyUOMId());
                    jsonObjectLineItem.put("isProduct", lineItemDetails.getProduct());

                    for (Items items1 : items) {

                        // Items whose control type is CUSTOMGROUP are left out of PackingItems;
                        // this comparison and the one below are case-sensitive.
                        if (!items1.getControlType().equals("CUSTOMGROUP")) {
                            JSONObject jsonObjectItem = new JSONObject();
                            jsonObjectItem.put("FieldName", items1.getFieldName());

                            // Boolean fields are sent as JSON booleans: exactly "TRUE" gives true,
                            // and anything else, including "true", gives false. Other types keep
                            // the stored string.
                            if (items1.getControlType().equals("Boolean")) {
                                if (items1.getFieldValue().equals("TRUE")) {
                                    jsonObjectItem.put("FieldValue", true);
                                } else {
                                    jsonObjectItem.put("FieldValue", false);
                                }
                            } else {
                                jsonObjectItem.put("FieldValue", items1.getFieldValue());
                            }
                            jsonObjectItem.put("FieldFormat", items1.getFieldFormat());
                            jsonArrayPackingItems.put(jsonObjectItem);
                        }
                    }
                    jsonObjectLineItem.put("PackingItems", jsonArrayPackingItems);


                    for (DamageImageModels damageImageModels : damageImageModelsList) {
                        JSONObject jsonObjectDamageImageModel = new JSONObject();
                        jsonObjectDamageImageModel.put("Id", damageImageModels.getId());
                        // Images are sent inline. Both path fields are blanked, and
                        // ThumbNailDamageImage carries the string getBASE64FromPath returns for
                        // the stored file path.
                        jsonObjectDamageImageModel.put("FilePath", "");
                        jsonObjectDamageImageModel.put("ThumbNailDamageImagePath", "");
                        jsonObjectDamageImageModel.put("DisplaySequence", damageImageModels.getDisplaySequence());
                        jsonObjectDamageImageModel.put("ThumbNailDamageImage", imageUtil.getBASE64FromPath(damageImageModels.getFilePath()));
                        jsonArrayDamageImageModels.put(jsonObjectDamageImageModel);
                    }

                    jsonObjectLineItem.put("DamageImageModels", jsonArrayDamageImageModels);

                    jsonArray.put(jsonObjectLineItem);
                    headerIndex++;

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }


            try {
                // Nothing scanned: confirm with a header built from the queue entry
                if (saveTaskList.isEmpty()) {
                    // This header uses a fresh device id and Batchcontrolguid and always says
                    // confirm, even for a Save entry, while the URL below still follows api_type.
                    jsonObjectHeader.put("DeviceId", AppMethods.getDeviceId(context));
                    jsonObjectHeader.put("DeviceType", "Android");
                    jsonObjectHeader.put("Batchcontrolguid", AppMethods.randomUUID());
                    jsonObjectHeader.put("ActivityName", scannedDataQueue.getActNm());
                    jsonObjectHeader.put("PrimaryWorkflowId", scannedDataQueue.getPriWFStepInsId());
                    jsonObjectHeader.put("StepInstanceId", scannedDataQueue.getWFStepInsId());
                    jsonObjectHeader.put("JobNo", scannedDataQueue.getJobNo());
                    jsonObjectHeader.put("TaskNo", scannedDataQueue.getTaskNo());
                    jsonObjectHeader.put("ScanningConfigurationId", scannedDataQueue.getSCId());
                    jsonObjectHeader.put("ErrorMessage", "No Error");
                    jsonObjectHeader.put("OperationType", "confirm");
                    jsonObject.put("Header", jsonObjectHeader);
                }
                // LineItemDetails is always present in the body, as an empty array when nothing
                // was scanned.
                jsonObject.put("LineItemDetails", jsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }


            String requestBody = jsonObject.toString();
            Log.i(Helper.ServiceTAG, "save API POST_DATA " + requestBody);

            String SaveURL;
            if (isSaveAPI) {
                // For example, with PriWFStepInsId 12 and WFStepInsId 34, a Save entry posts to
                // BaseURL + SaveAPI + "12/34/save".
                SaveURL = BaseURL + Helper.SaveAPI + scannedDataQueue.getPriWFStepInsId() + "/" + scannedDataQueue.getWFStepInsId() + "/" + "save";
            } else {
                SaveURL = BaseURL + Helper.SaveAPI + scannedDataQueue.getPriWFStepInsId() + "/" + scannedDataQueue.getWFStepInsId() + "/" + "confirm";
            }

            Log.i(Helper.ServiceTAG, "SaveAPI URL: " + SaveURL);

            //=====================Save API Started===============================
            StringRequest stringRequestSaveAPI = new StringRequest(Request.Method.POST, SaveURL,
                    new Response.Listener<String>() {
                        @Override
                        public void onResponse(String response) {

                            try {
                                // A response that is not JSON, or has no Message, only skips the
                                // log line; the entry is still treated as saved.
                                JSONObject jsonObject = new JSONObject(response);
                                String message = jsonObject.getString("Message");
                                addQueueLog("API Response: " + message);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }


                            // For each task sent, its line-item id is looked up before its
                            // LineItemDetails row is deleted, because items and images are deleted
                            // by that id. The task's header and task rows follow, then the
                            // parent's product-scanned rows and this task's validation data.
                            for (SaveTask data : saveTaskList) {
                                LoggerUtil.i(TAG, "In Sync Data of Queue Success, Deleting Scanned Data , Total Lines======================>:\n " + saveTaskList.size());
                                String saveTask_id = data.getId();
                                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask_id);
                                appDatabase.itemsDao().delete(lineItemDetails.getId());
                                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                                appDatabase.saveHeaderDao().delete(saveTask_id);
                                appDatabase.lineItemDetailsDao().delete(saveTask_id);
                                appDatabase.saveTaskDao().delete(saveTask_id);
                                // This runs once for each task, always with the same Parent_id.
                                // When the task list is empty, as in the confirm-only case, it
                                // does not run at all.
                                appDatabase.productScannedDao().delete(Parent_id);
                                appDatabase.validationDataDao().removeValidationData(Parent_id, saveTask_id);
                            }
                            // The queue entry is moved to the completed queue only after its data
                            // is deleted. SyncData then takes the next entry, and the job ends
                            // once the queue is empty.
                            removeTaskFromQueue(scannedDataQueue);
                            SyncData();
                        }
                    },
                    new Response.ErrorListener() {
                        @Override
                        public void onErrorResponse(VolleyError error) {
                            String api_message = AppMethods.GetErrorMessage(context, error);
                            // statusCode stays 0 for anything other than ClientError, including
                            // ServerError and timeouts; it is only logged.
                            int statusCode = 0;
                            if (error instanceof ClientError) {
                                statusCode = error.networkResponse.statusCode;
                            }
                            // For a server error with a body, the body's Message replaces the
                            // generic text from GetErrorMessage. If the body is not JSON, the
                            // generic text is kept.
                            if (error instanceof ServerError) {
                                NetworkResponse response = error.networkResponse;
                                if (response != null && response.data != null) {

                                    String jsonError = new String(response.data);
                                    Log.i(Helper.ServiceTAG, "SaveAPI jsonError: " + jsonError);

                                    try {
                                        JSONObject jsonObject = new JSONObject(jsonError);
                                        api_message = jsonObject.getString("Message");

                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                }
                            }
                            Log.i(Helper.ServiceTAG, "SaveAPI Error: " + api_message);
                            Log.i(Helper.ServiceTAG, "SaveAPI statusCode: " + statusCode);
                            addQueueLog("API Response: " + api_message);
                            // The entry goes back to "In Queue" with the error text, and its local
                            // scanned data is kept so it can be sent again on the next run.
                            updateTaskInQueue(scannedDataQueue, api_message);
                            // One failure stops the whole run; later queue entries wait for the
                            // next scheduled job.
                            stopSyncData();
                        }
                    }) {
                @Override
                public Map<String, String> getHeaders() {
                    Map<String, String> headers = new HashMap<>();
                    // Rebuilt for every request from the stored token type and token, joined by a
                    // single space.
                    String Authorization = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                    headers.put(Helper.Authorization, Authorization);
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    try {
                        // The text is encoded as UTF-8 to match the charset declared in
                        // getBodyContentType.
                        return requestBody == null ? null : requestBody.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", requestBody, "utf-8");
                        return null;
                    }
                }
            };

            // 30 s initial timeout, one retry and a backoff multiplier of 1. The retry's timeout
            // grows by timeout times multiplier, so the first attempt waits 30 s and the retry
            // waits 60 s, and the POST may reach the server twice.
            stringRequestSaveAPI.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1f));
            // Queued on the app-wide request queue under the tag SaveAPI; the listeners above run
            // when Volley delivers the result.
            App.getInstance().addToRequestQueue(stringRequestSaveAPI, "SaveAPI");

            //=====================Save API Ended===============================

        } else {
            stopSyncData();
        }
    }

    /**
     * Copies the entry's fields into a CompletedDataQueue row with a new random id, status "
     * Completed", a fixed success message and the current date. The pending entry is deleted
     * before that row is inserted.
     */
    private void removeTaskFromQueue(ScannedDataQueue scannedDataQueue) {
        CompletedDataQueue completedDataQueue = new CompletedDataQueue();
        completedDataQueue.setId(AppMethods.randomUUID());
        completedDataQueue.setParent_id(scannedDataQueue.getParent_id());
        completedDataQueue.setAllocated(scannedDataQueue.getAllocated());
        completedDataQueue.setUser_id(scannedDataQueue.getUser_id());
        completedDataQueue.setScannedQty(scannedDataQueue.getScannedQty());
        completedDataQueue.setApi_type(scannedDataQueue.getApi_type());
        completedDataQueue.setStatus(" Completed");
        completedDataQueue.setApi_message("Saved Successfully");
        completedDataQueue.setApi_call_done(scannedDataQueue.getApi_call_done());
        completedDataQueue.setCL(scannedDataQueue.getCL());
        completedDataQueue.setActNm(scannedDataQueue.getActNm());
        completedDataQueue.setGrpNm(scannedDataQueue.getGrpNm());
        completedDataQueue.setSCId(scannedDataQueue.getSCId());
        completedDataQueue.setPriWFStepInsId(scannedDataQueue.getPriWFStepInsId());
        completedDataQueue.setWFStepInsId(scannedDataQueue.getWFStepInsId());
        completedDataQueue.setJobNo(scannedDataQueue.getJobNo());
        completedDataQueue.setTaskNo(scannedDataQueue.getTaskNo());
        completedDataQueue.setDate(new Date());

        appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueue.getId());
        appDatabase.completedDataQueueDao().insert(completedDataQueue);

    }

    private void updateTaskInQueue(ScannedDataQueue scannedDataQueue, String api_message) {
        appDatabase.scannedDataQueueDao().setAPICallMessageForTask(scannedDataQueue.getId(), "In Queue", api_message);
    }

    /**
     * Reached for an empty queue and for any API error; both end the job without a reschedule.
     */
    private void stopSyncData() {
        mPreferenceHelper.addString("ServiceStatus", "Stopped");
        addQueueLog("Stopped");
        finishJob();
    }

    /**
     * Each status line goes to logcat and to a new ScanDataQueueLog row with a random id, the
     * current user and the time, so the log gains rows on every run.
     */
    private void addQueueLog(String statusMessage) {
        Log.e(Helper.ServiceTAG, statusMessage);
        appDatabase.scanDataQueueLogDao().insert(new ScanDataQueueLog(AppMethods.randomUUID(), User_id, statusMessage, new Date()));
    }

    @Override
    public void onDestroy() {
        isWorking = false;
    }
}
