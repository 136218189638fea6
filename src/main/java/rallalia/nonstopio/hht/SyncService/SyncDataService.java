/*
 * Drains a per-user queue of pending scan uploads by posting each entry's stored scan data to a
 * save or confirm endpoint, one entry at a time. A start command launches a background thread that
 * checks connectivity and then calls SyncData. SyncData takes the first queued entry, builds a
 * JSON body from its saved tasks, line items, fields and damage images, and sends it through the
 * app's Volley request queue. On success the local rows are deleted, the entry moves to the
 * completed table and SyncData runs again for the next entry; on failure the entry goes back to
 * the queue with the error text and the service stops. Each step is also written to a persisted
 * queue log.
 */
package rallalia.nonstopio.hht.SyncService;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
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
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the database, preference, user and URL state read once in onCreate, which SyncData and the
 * request callbacks share for the life of the service.
 */
public class SyncDataService extends Service {


    /**
     * Supplies the user name, base URL and access token, and stores the "ServiceStatus" text; it
     * is created in onCreate, so every method below needs onCreate to have run first.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * Converts damage image files to Base64 text for the request body.
     */
    ImageUtil imageUtil;
    // flag for Thread
    private boolean isRunning;
    // Thread to perform Sync Data task
    private Thread backgroundThread;
    // Task run on the background thread: checks connectivity and starts syncing the queue
    private Runnable myTask = new Runnable() {
        @Override
        public void run() {

            // Runs on backgroundThread rather than the main thread, so the first SyncData call and
            // its database reads happen off the UI thread.
            Log.e(Helper.ServiceTAG, "Service Started");
            addQueueLog("Service Started");

            // When offline, the service stops without touching the queue, leaving every entry for
            // a later start; "ServiceStatus" records the reason.
            if (AppMethods.isOffline(context)) {
                Log.e(Helper.ServiceTAG, "Service Stopped" + context.getResources().getString(R.string.no_active_internet_connection));
                mPreferenceHelper.addString("ServiceStatus", "No Active Internet Connection!");
                addQueueLog("Stopped-No Active Internet Connection!");
                stopSelf();
            } else {
                mPreferenceHelper.addString("ServiceStatus", "Running In Background");
                Log.e(Helper.ServiceTAG, "Service is Working");
                addQueueLog("Running In Background");
                SyncData();
            }
        }
    };
    /**
     * The service itself, used as the Context for preferences, the database, the device id and
     * error messages.
     */
    private Context context;
    /**
     * Selects which queue entries, saved tasks and log rows belong to this run; it is read once,
     * so a user change while the service lives is not picked up.
     */
    private String User_id;
    private AppDatabase appDatabase;
    /**
     * Prefix of every request URL; read once at creation.
     */
    private String BaseURL;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        context = this;
        isRunning = false; // set the flag to false at initial time.
        // The thread object is made once per service instance, and onStartCommand starts it at
        // most once, guarded by isRunning.
        backgroundThread = new Thread(myTask);  // Instantiates the Thread using the constructor Thread(target) where
        // target is the Runnable you want it to run;
        mPreferenceHelper = new PreferenceHelper(context);
        appDatabase = AppDatabase.getAppDatabase(context);
        // Read before any sync, so every query filters by the user saved when the service was
        // created.
        User_id = mPreferenceHelper.getString(Helper.Username);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        imageUtil = new ImageUtil(context, null);

    }

    /**
     * Handles one queue entry per call and chains to the next from the success callback, so
     * entries are sent strictly one after another and one failure halts the chain. Order per
     * entry: mark it in progress, build the body, post it, then either delete local data and
     * archive the entry, or requeue it with the error.
     */
    private void SyncData() {

        //Get All Tasks to Sync
        List<ScannedDataQueue> scannedDataQueues = appDatabase.scannedDataQueueDao().getTaskForSync(User_id);

        // An empty queue ends the service through stopSyncData; this is how the chain ends after
        // the last successful entry.
        if (scannedDataQueues.isEmpty()) stopSyncData();
        else {

            addQueueLog("ScannedDataQueue Length : " + scannedDataQueues.size());
            // Only the first returned entry is sent; the order is whatever getTaskForSync returns.
            ScannedDataQueue scannedDataQueue = scannedDataQueues.get(0);

            // The status text carries a leading space, as does " Completed" in
            // removeTaskFromQueue; keep the exact text wherever it is matched.
            appDatabase.scannedDataQueueDao().setAPICallForTask(scannedDataQueue.getId(), " In Progress");

            addQueueLog(scannedDataQueue.getApi_type() + " API Call for  Task : " + scannedDataQueue.getParent_id());

            // Any api type other than "Save" (case-insensitive) is treated as a confirm, which
            // decides both the OperationType and the last URL segment.
            boolean isSave = scannedDataQueue.getApi_type().equalsIgnoreCase("Save");

            String parent_id = scannedDataQueue.getParent_id();
            JSONObject jsonObject = new JSONObject();
            JSONObject Header = new JSONObject();

            JSONArray LineItemDetails = new JSONArray();

            List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(parent_id, User_id);

            Log.e(Helper.ServiceTAG, "saveTaskList length : " + saveTaskList.size());

            // Counts line items added so far; the Header is filled only while this is 0, so it
            // comes from the first saved task's SaveHeader. If that task throws a JSONException
            // the counter stays 0 and the next task supplies the Header.
            int lineItemSize = 0;
            for (SaveTask saveTask : saveTaskList) {
                SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());

                // Each saved task must have a LineItemDetails row, since its id is used directly
                // for the item and image lookups below.
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());

                List<Items> items = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
                List<DamageImageModels> damageImageModels = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());


                // One element of the LineItemDetails array, holding the line's own fields plus its
                // PackingItems and DamageImageModels arrays.
                JSONObject jsonObject1 = new JSONObject();  //For Only LineItemDetails
                JSONArray Items = new JSONArray();  //For Only LineItemDetails
                JSONArray DamageImages = new JSONArray();  //For Only LineItemDetails
                try {
                    if (lineItemSize == 0) {
                        Header.put("DeviceId", saveHeader.getDeviceId());
                        Header.put("DeviceType", saveHeader.getDeviceType());
                        Header.put("Batchcontrolguid", saveHeader.getBatchcontrolguid());
                        Header.put("ActivityName", saveHeader.getActivityName());
                        Header.put("PrimaryWorkflowId", saveHeader.getPrimaryWorkflowId());
                        Header.put("StepInstanceId", saveHeader.getStepInstanceId());
                        Header.put("JobNo", saveHeader.getJobNo());
                        Header.put("TaskNo", saveHeader.getTaskNo());
                        Header.put("ScanningConfigurationId", saveHeader.getScanningConfigurationId());
                        Header.put("ErrorMessage", saveHeader.getErrorMessage());
                        // Save entries send "save" and all others "confirm", matching the URL
                        // segment chosen later.
                        if (!isSave)
                            Header.put("OperationType", "confirm");
                        else
                            Header.put("OperationType", "save");
                        jsonObject.put("Header", Header);
                    }

                    jsonObject1.put("Searchtype", lineItemDetails.getSearchtype());
                    jsonObject1.put("ActionMode", lineItemDetails.getActionMode());
                    jsonObject1.put("RCd", lineItemDetails.getRCd());
                    jsonObject1.put("Rmk", lineItemDetails.getRmk());
                    jsonObject1.put("PickQuantity", lineItemDetails.getPickQuantity());
                    jsonObject1.put("ExecutionItemId", lineItemDetails.getExecutionItemId());
                    jsonObject1.put("SuggestedLocationId", lineItemDetails.getSuggestedLocationId());
                    jsonObject1.put("SuggestedQuantity", lineItemDetails.getSuggestedQuantity());
                    jsonObject1.put("SuggestedQtyUOMId", lineItemDetails.getSuggestedQtyUOMId());
                    jsonObject1.put("isProduct", lineItemDetails.getProduct());

                    for (Items item : items) {
                        JSONObject jsonObject2 = new JSONObject();  //For Only PackingItems
                        // CUSTOMGROUP items are left out of PackingItems entirely.
                        if (!item.getControlType().equals("CUSTOMGROUP")) {
                            jsonObject2.put("FieldName", item.getFieldName());
                            // Boolean fields become JSON booleans, and only the exact string
                            // "TRUE" gives true, so "true" or "True" are sent as false; other
                            // control types send the stored value unchanged.
                            if (!item.getControlType().equals("Boolean")) {
                                jsonObject2.put("FieldValue", item.getFieldValue());
                            } else {
                                if (item.getFieldValue().equals("TRUE")) {
                                    jsonObject2.put("FieldValue", true);
                                } else {
                                    jsonObject2.put("FieldValue", false);
                                }

                            }
                            jsonObject2.put("FieldFormat", item.getFieldFormat());
                            Items.put(jsonObject2);
                        }
                    }
                    jsonObject1.put("PackingItems", Items);

                    for (DamageImageModels damageImageModel : damageImageModels) {
                        JSONObject jsonObject3 = new JSONObject();  //For Only DamageImages
                        jsonObject3.put("Id", damageImageModel.getId());
                        // Only the Base64 thumbnail carries the image; both path fields go out
                        // empty.
                        jsonObject3.put("FilePath", "");
                        jsonObject3.put("ThumbNailDamageImagePath", "");
                        jsonObject3.put("DisplaySequence", damageImageModel.getDisplaySequence());
                        // Each image file is read and encoded here, so the body grows with the
                        // number and size of the images.
                        jsonObject3.put("ThumbNailDamageImage", imageUtil.getBASE64FromPath(damageImageModel.getFilePath()));
                        DamageImages.put(jsonObject3);
                    }
                    jsonObject1.put("DamageImageModels", DamageImages);


                    LineItemDetails.put(jsonObject1);
                    lineItemSize++;
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
            // With no saved tasks the entry is still sent, as a confirm with an empty
            // LineItemDetails array, and the Header comes from the queue entry with a fresh device
            // id and a new random batch guid. For example, a queued "Save" entry with no tasks
            // posts OperationType "confirm" to the URL ending in "/save".
            if (saveTaskList.isEmpty()) {
                try {
                    Header.put("DeviceId", AppMethods.getDeviceId(context));
                    Header.put("DeviceType", "Android");
                    Header.put("Batchcontrolguid", AppMethods.randomUUID());
                    Header.put("ActivityName", scannedDataQueue.getActNm());
                    Header.put("PrimaryWorkflowId", scannedDataQueue.getPriWFStepInsId());
                    Header.put("StepInstanceId", scannedDataQueue.getWFStepInsId());
                    Header.put("JobNo", scannedDataQueue.getJobNo());
                    Header.put("TaskNo", scannedDataQueue.getTaskNo());
                    Header.put("ScanningConfigurationId", scannedDataQueue.getSCId());
                    Header.put("ErrorMessage", "No Error");
                    Header.put("OperationType", "confirm");
                    jsonObject.put("Header", Header);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            try {
                // Added in every case, even when empty, so the body always has a LineItemDetails
                // key.
                jsonObject.put("LineItemDetails", LineItemDetails);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            // Final so the anonymous request's getBody can capture it; the body is fixed here,
            // before the request is queued.
            final String POST_DATA = jsonObject.toString();

            Log.i(Helper.ServiceTAG, "save API POST_DATA " + POST_DATA);

            String Url;
            // The URL is BaseURL + SaveAPI + PriWFStepInsId + "/" + WFStepInsId + "/" + save or
            // confirm; a Save entry with ids P1 and S2 gives a URL ending in "P1/S2/save".
            if (isSave)
                Url = BaseURL + Helper.SaveAPI + scannedDataQueue.getPriWFStepInsId() + "/" + scannedDataQueue.getWFStepInsId() + "/" + "save";
            else
                Url = BaseURL + Helper.SaveAPI + scannedDataQueue.getPriWFStepInsId() + "/" + scannedDataQueue.getWFStepInsId() + "/" + "confirm";
            Log.i(Helper.ServiceTAG, "SaveAPI URL: " + Url);
            // A StringRequest hands the response body over as text, which onResponse parses.
            StringRequest jsonObjReq = new StringRequest(Request.Method.POST, Url,
                    new Response.Listener<String>() {

                        @Override
                        public void onResponse(String response) {
                            JSONObject jsonObject = null;
                            try {
                                // The Message is read only for the log; a body that is not JSON or
                                // lacks Message prints a stack trace and the success path
                                // continues.
                                jsonObject = new JSONObject(response);
                                String jsonMessage = jsonObject.getString("Message");
                                addQueueLog("API Response: " + jsonMessage);
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                            // Any response delivered here counts as success: every saved task of
                            // the entry is deleted together with its items, images, header and
                            // line details, using the same ids that built the body.
                            for (SaveTask saveTask : saveTaskList) {

                                LoggerUtil.i(App.TAG, "In Sync Data of Queue Success, Deleting Scanned Data , Total Lines======================>:\n " + saveTaskList.size());
                                String id = saveTask.getId();
                                // Line details are fetched first because items and images are
                                // deleted by the line item id, not the save task id.
                                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(id);
                                appDatabase.itemsDao().delete(lineItemDetails.getId());
                                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                                appDatabase.saveHeaderDao().delete(id);
                                appDatabase.lineItemDetailsDao().delete(id);
                                appDatabase.saveTaskDao().delete(id);

                                // Scanned product rows are keyed by the parent id, so this runs
                                // once per task but clears the same rows each time.
                                appDatabase.productScannedDao().delete(parent_id);

                                appDatabase.validationDataDao().removeValidationData(parent_id, id);
                            }
                            // The entry is archived only after its local rows are gone, then
                            // SyncData recurses to send the next queued entry.
                            removeTaskFromQueue(scannedDataQueue);
                            SyncData();
                        }

                    }, new Response.ErrorListener() {

                @Override
                public void onErrorResponse(VolleyError error) {
                    // Default message from AppMethods; a ServerError with a JSON body containing
                    // Message replaces it below.
                    String errorMsg = AppMethods.GetErrorMessage(context, error);

                    int statusCode = 0;
                    String jsonError = null;

                    // statusCode is only logged; it does not change how the entry is handled.
                    if (error instanceof ClientError) {
                        statusCode = error.networkResponse.statusCode;
                    }

                    if (error instanceof ServerError && error.networkResponse != null) {

                        if (error.networkResponse != null && error.networkResponse.data != null) {
                            // The bytes are decoded with the platform default charset; a body that
                            // is not JSON or has no Message leaves the earlier errorMsg in place.
                            jsonError = new String(error.networkResponse.data);

                            Log.i(Helper.ServiceTAG, "SaveAPI jsonError: " + jsonError);

                            JSONObject jsonObject = null;
                            try {
                                jsonObject = new JSONObject(jsonError);
                                errorMsg = jsonObject.getString("Message");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Both message and status code go to logcat, but only errorMsg is persisted,
                    // in the queue log and on the entry.
                    Log.i(Helper.ServiceTAG, "SaveAPI Error: " + errorMsg);
                    Log.i(Helper.ServiceTAG, "SaveAPI statusCode: " + statusCode);

                    addQueueLog("API Response: " + errorMsg);
                    // Replaces the " In Progress" mark set before the call, so the entry is no
                    // longer shown as being sent.
                    updateTaskInQueue(scannedDataQueue, errorMsg);
                    // The failed entry has just been put back to "In Queue" with the error text.
                    // The service stops here, and the entry is retried on the next service start.
                    stopSyncData();
                }
            }) {
                /**
                 * Passing some request headers
                 */
                @Override
                public Map<String, String> getHeaders() {
                    // Headers are built when Volley sends the request, so the token is read from
                    // preferences at that moment; a token type T and token X give the value "T X".
                    HashMap<String, String> headers = new HashMap<String, String>();
                    String accessToken = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                    headers.put(Helper.Authorization, accessToken);
                    return headers;
                }

                @Override
                public String getBodyContentType() {
                    // Declares the body as UTF-8 JSON, matching the encoding used in getBody.
                    return "application/json; charset=utf-8";
                }

                @Override
                public byte[] getBody() {
                    try {
                        // Encodes the fixed body as UTF-8; a null POST_DATA sends no body.
                        return POST_DATA == null ? null : POST_DATA.getBytes("utf-8");
                    } catch (UnsupportedEncodingException uee) {
                        VolleyLog.wtf("Unsupported Encoding while trying to get the bytes of %s using %s", POST_DATA, "utf-8");
                        return null;
                    }
                }

            };

            // 30 second timeout, default retry count, backoff multiplier of 1.0f
            jsonObjReq.setRetryPolicy(new DefaultRetryPolicy(30000, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, 1));

    /* Add your Requests to the RequestQueue to execute */
            App.getInstance().addToRequestQueue(jsonObjReq, "SaveAPI");

        }
    }

    // After Sync is Successful Mark Task as Completed and Remove From Queue
    private void removeTaskFromQueue(ScannedDataQueue scannedDataQueue) {

        // A new archive record with its own random id; fields are copied from the queue entry,
        // with a fixed success status and message and the current time.
        CompletedDataQueue completedDataQueue = new CompletedDataQueue();

        completedDataQueue.setId(AppMethods.randomUUID()); // Random Id Generation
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

        // The queue row is removed by its id before the archive row is inserted; the archive keeps
        // the entry's parent id and api type but gets a new id.
        appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueue.getId());
        appDatabase.completedDataQueueDao().insert(completedDataQueue);
    }

    // When Sync Fails Update the Error Message Associated with Task
    private void updateTaskInQueue(ScannedDataQueue scannedDataQueue, String errorMsg) {
        // Sets the status to "In Queue" and stores errorMsg as the entry's api message.
        appDatabase.scannedDataQueueDao().setAPICallMessageForTask(scannedDataQueue.getId(), "In Queue", errorMsg);
    }

    private void stopSyncData() {
        // Same preference key the worker thread writes; "Stopped" marks both an emptied queue and
        // a failed send.
        mPreferenceHelper.addString("ServiceStatus", "Stopped");
        addQueueLog("Stopped");
        // stopSelf ends the service, after which onDestroy clears isRunning.
        stopSelf();
    }

    /**
     * Writes the text to logcat and inserts one row tagged with the current User_id and time; each
     * call gets a new random id, so repeated messages are kept as separate rows.
     */
    private void addQueueLog(String log) {
        Log.e(Helper.ServiceTAG, log);
        ScanDataQueueLog queueLog = new ScanDataQueueLog(AppMethods.randomUUID(), User_id, log, new Date());
        appDatabase.scanDataQueueLogDao().insert(queueLog);
    }

    @Override
    public void onDestroy() {
        // Only clears the flag; neither the worker thread nor a queued request is stopped here.
        isRunning = false;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Start commands that arrive while the thread is running are ignored, so each service
        // instance runs only one sync chain.
        if (!isRunning) {
            isRunning = true;
            backgroundThread.start(); // start the background sync thread
        }
        // START_STICKY asks the system to recreate the service after it is killed, which calls
        // onStartCommand again and resumes syncing from the stored queue.
        return START_STICKY;
    }

}
