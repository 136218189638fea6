/*
 * Builds one network request per warehouse operation and hands it to the application's shared
 * request queue. Each public request method follows the same three steps: build a VolleyRequest
 * from an HTTP method, a label string, the caller's URL, an optional string body and the caller's
 * success and error listeners; log it; then enqueue it through App.getInstance().addToRequestQueue
 * with the request's api tag. The methods return nothing, so results reach the caller only through
 * the listeners they pass in. If any step throws, the exception is printed and swallowed, and
 * neither listener is called. The single shared instance holds a context that none of the request
 * methods reads.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Network;

import android.content.Context;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Utils.LoggerUtil;

import com.android.volley.Request;
import com.android.volley.Response;

import static com.android.volley.VolleyLog.TAG;

/**
 * Singleton class for making api call via Volley
 */

public class ApiHandler {

    /**
     * Lazily created by getInstance and then reused for the life of the process; the constructor
     * is private, so this is the only instance.
     */
    private static ApiHandler instance;

    /**
     * Set only through setContext. Every request method takes its own Context argument and never
     * reads this field.
     */
    private Context context;

    private ApiHandler() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * null check has no locking.
     */
    public static ApiHandler getInstance() {
        if (instance == null) {
            instance = new ApiHandler();
        }
        return instance;
    }

    public Context getContext() {
        return context;
    }

    /**
     * Stores the caller's Context as given. Nothing in this class reads it back except getContext.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * Sends a GET with a null body under the label EXECUTION_ITEM. The URL must already carry any
     * query parameters, since no body is sent. The call returns once the request is queued, and
     * the response string arrives later through the listener.
     */
    public void getExecutionItems(Context context, String URL, Response.Listener<String> executionItemResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "EXECUTION_ITEM", URL, null, executionItemResponse, errorListener);
            // The request object itself is logged, using its string form, with Volley's own log
            // tag.
            LoggerUtil.i(TAG, "getExecutionItems Request: " + request);
            // The request supplies its own api tag to the queue, so the queue tags each request
            // from the request object rather than from the label string here.
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Fetches product details by GET with no body, labelled PRODUCT_DETAILS. It uses the same
     * steps and error handling as getExecutionItems.
     */
    public void getProductDetails(Context context, String URL, Response.Listener<String> ProductDetailsResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "PRODUCT_DETAILS", URL, null, ProductDetailsResponse, errorListener);
            LoggerUtil.i(TAG, "getExecutionItems Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no body, labelled UNIQUE_SERIAL_API, so any serial value must be encoded in
     * the URL by the caller.
     */
    public void UniqueSerialAPI(Context context, String URL, Response.Listener<String> PickResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "UNIQUE_SERIAL_API", URL, null, PickResponse, errorListener);
            LoggerUtil.i(TAG, "getExecutionItems Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST whose body is the caller's requestBody string, passed through unchanged. Unlike
     * the GET methods, the log shows the body rather than the request object.
     */
    public void UniqueSerialListAPI(Context context, String URL, String requestBody, Response.Listener<String> PickResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "UNIQUE_SERIAL_LIST_API", URL, requestBody, PickResponse, errorListener);
            LoggerUtil.i(TAG, "Unique Serial List Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled DE_ALLOCATED_USER_API with the caller's body and logs that body before
     * queuing.
     */
    public void DeAllocateUserAPI(Context context, String URL, String requestBody, Response.Listener<String> PickResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "DE_ALLOCATED_USER_API", URL, requestBody, PickResponse, errorListener);
            LoggerUtil.i(TAG, "De ALLocated User Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled SAVE_API. It uses the shorter seven-argument constructor, unlike
     * saveDispatchJob and confirmDispatchJob, which pass an extra value.
     */
    public void saveAPI(Context context, String URL, String requestBody, Response.Listener<String> saveApiResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "SAVE_API", URL, requestBody, saveApiResponse, errorListener);

            LoggerUtil.i(TAG, "Save Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled CONFIRM_API with the caller's body, then logs and queues it the same
     * way as saveAPI.
     */
    public void confirmAPI(Context context, String URL, String requestBody, Response.Listener<String> confirmApiResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "CONFIRM_API", URL, requestBody, confirmApiResponse, errorListener);

            LoggerUtil.i(TAG, "Confirm Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with a null body labelled ORDER_DETAILS, and logs the request object rather than
     * a body.
     */
    public void orderDetails(Context context, String URL, Response.Listener<String> OrderDetailsResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "ORDER_DETAILS", URL, null, OrderDetailsResponse, errorListener);
            LoggerUtil.i(TAG, "Order Details Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses POST but passes a null body, so the server receives no request content and everything
     * it needs must be in the URL. The log shows the request object, as the GET methods do.
     */
    public void whStagingDetails(Context context, String URL, Response.Listener<String> WhStagingResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "WH_STAGING", URL, null, WhStagingResponse, errorListener);
            LoggerUtil.i(TAG, "Wh Staging Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no body. Its label is the exact string PICKInG_DETAILS, mixed case
     * included, and any code that matches on the label must use the same spelling.
     */
    public void pickingDetails(Context context, String URL, Response.Listener<String> PickingDetailsResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "PICKInG_DETAILS", URL, null, PickingDetailsResponse, errorListener);
            LoggerUtil.i(TAG, "Picking Details Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled REVERT_ORDER carrying the caller's body, and logs the body.
     */
    public void revertOrder(Context context, String URL, String requestBody, Response.Listener<String> revertOrderResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "REVERT_ORDER", URL, requestBody, revertOrderResponse, errorListener);
            LoggerUtil.i(TAG, "Revert Order Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no body labelled GET_PRODUCT_DETAIL_FIELD. It differs from
     * getProductDetails only in its label and log text.
     */
    public void getProductDetailsField(Context context, String URL, Response.Listener<String> pickResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "GET_PRODUCT_DETAIL_FIELD", URL, null, pickResponse, errorListener);
            LoggerUtil.i(TAG, "Product Detail Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests the partner list by GET with a null body under GET_3PL_PARTNER_LIST. It uses the
     * same catch-and-print handling, so a failure while building the request gives no callback.
     */
    public void get3PLPartnerList(Context context, String URL, Response.Listener<String> thirdPlPartnerResponse, Response.ErrorListener errorListener) {

        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "GET_3PL_PARTNER_LIST", URL, null, thirdPlPartnerResponse, errorListener);
            LoggerUtil.i(TAG, "Get3PLPartnerList Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a POST labelled CREATE_DISPATCH_JOB with the caller's body. The success listener
     * receives whatever string the server returns.
     */
    public void createDispatchJob(Context context, String URL, String requestBody, Response.Listener<String> ThirdPartnerIDResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "CREATE_DISPATCH_JOB", URL, requestBody, ThirdPartnerIDResponse, errorListener);
            LoggerUtil.i(TAG, "Create Dispatch Job Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no body labelled GET_DISPATCH_DETAILS, and logs the request object.
     */
    public void getDispatchDetails(Context context, String URL, Response.Listener<String> getDispatchDetails, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "GET_DISPATCH_DETAILS", URL, null, getDispatchDetails, errorListener);
            LoggerUtil.i(TAG, "GetDispatchDetails Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no body labelled REPLENISHMENT_JOB_LIST. Any filter must be carried in the
     * URL.
     */
    public void replenishmentJobList(Context context, String URL, Response.Listener<String> replenishmentJobList, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "REPLENISHMENT_JOB_LIST", URL, null, replenishmentJobList, errorListener);
            LoggerUtil.i(TAG, "ReplenishmentJobList Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET labelled ERROR_LIST with a null body, and logs the request object.
     */
    public void getPickingErrorList(Context context, String URL, Response.Listener<String> pickingErrorList, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "ERROR_LIST", URL, null, pickingErrorList, errorListener);
            LoggerUtil.i(TAG, "Erro List Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled DISPATCH_JOB_LIST. Here the list query travels in the body string
     * rather than the URL.
     */
    public void dispatchJobList(Context context, String URL, String requestBody, Response.Listener<String> DispatchJobListResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "DISPATCH_JOB_LIST", URL, requestBody, DispatchJobListResponse, errorListener);
            LoggerUtil.i(TAG, "DispatchJobList Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled BTW_JOB_LIST with the caller's body. Its structure matches
     * dispatchJobList.
     */
    public void backToWarehouseJobList(Context context, String URL, String requestBody, Response.Listener<String> backtoWarehouseJobListResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "BTW_JOB_LIST", URL, requestBody, backtoWarehouseJobListResponse, errorListener);
            LoggerUtil.i(TAG, "BackToWarehouseJobList Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled SAVE_DISPATCH_JOB with the caller's body.
     */
    public void saveDispatchJob(Context context, String URL, String requestBody, Response.Listener<String> saveResponse, Response.ErrorListener errorListener) {
        try {
            // This call and the one in confirmDispatchJob are the only ones here that pass an
            // eighth argument, 120000, to VolleyRequest. Every other request uses the
            // seven-argument constructor.
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "SAVE_DISPATCH_JOB", URL, requestBody, saveResponse, errorListener, 120000);
            LoggerUtil.i(TAG, "Save Dispatch Job Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled CONFIRM_DISPATCH_JOB and, like saveDispatchJob, passes the extra
     * 120000 argument to the constructor.
     */
    public void confirmDispatchJob(Context context, String URL, String requestBody, Response.Listener<String> cofirmResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "CONFIRM_DISPATCH_JOB", URL, requestBody, cofirmResponse, errorListener, 120000);
            LoggerUtil.i(TAG, "Confirm Dispatch Job Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled DELETE_DISPATCH_JOB carrying the caller's body, and logs that body.
     */
    public void deleteDispatchJob(Context context, String URL, String requestBody, Response.Listener<String> delteJobResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "DELETE_DISPATCH_JOB", URL, requestBody, delteJobResponse, errorListener);
            LoggerUtil.i(TAG, "deleteDispatchJob Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with no body labelled DISPATCH_EXECUTION_ITEM, and logs the request object.
     */
    public void getDispatchExecutionItem(Context context, String URL, Response.Listener<String> DeallatedExecutionItemResponse, Response.ErrorListener errorListener) {

        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "DISPATCH_EXECUTION_ITEM", URL, null, DeallatedExecutionItemResponse, errorListener);
            LoggerUtil.i(TAG, "DispatchExecutionItem Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses POST with a null body, like whStagingDetails, so all input must be in the URL. Its log
     * line reuses the DispatchExecutionItem wording, so log entries from the two methods read
     * alike.
     */
    public void addPackages(Context context, String URL, Response.Listener<String> getAddPackagesResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "ADD_PACKAGES", URL, null, getAddPackagesResponse, errorListener);
            LoggerUtil.i(TAG, "DispatchExecutionItem Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled SAVE_CONFIRM with the caller's body. It uses the default constructor,
     * without the extra argument the dispatch save and confirm calls pass.
     */
    public void saveConfirm(Context context, String URL, String requestBody, Response.Listener<String> SaveConfirmStatus, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "SAVE_CONFIRM", URL, requestBody, SaveConfirmStatus, errorListener);
            LoggerUtil.i(TAG, "saveConfirm Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST labelled DELETE_PACKAGE carrying the caller's body.
     */
    public void deletePackage(Context context, String URL, String requestBody, Response.Listener<String> deletePackage, Response.ErrorListener errorListener) {

        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "DELETE_PACKAGE", URL, requestBody, deletePackage, errorListener);
            LoggerUtil.i(TAG, "Delete package Request: " + requestBody);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shares the DELETE_PACKAGE label with deletePackage and deleteConsumable, so these three
     * requests carry the same label string. This method logs the URL, not the body.
     */
    public void deleteConsumableOrder(Context context, String URL, String requestBody, Response.Listener<String> deleteConsumableOrders, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "DELETE_PACKAGE", URL, requestBody, deleteConsumableOrders, errorListener);
            LoggerUtil.i(TAG, "Delete consumable Request: " + URL);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Accepts a requestBody but sends a GET with a null body, so the argument is never transmitted
     * and the serial number must be in the URL.
     */
    public void deleteSerialNo(Context context, String URL, String requestBody, Response.Listener<String> deleteSerialNo, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "DELETE_SERIALNO", URL, null, deleteSerialNo, errorListener);
            LoggerUtil.i(TAG, "Delete consumable Request: " + URL);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a POST with the caller's body under DELETE_SERIALNO, the same label deleteSerialNo
     * uses. The log line shows the URL.
     */
    public void deleteAllSerialNo(Context context, String URL, String requestBody, Response.Listener<String> deleteSerialNo, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "DELETE_SERIALNO", URL, requestBody, deleteSerialNo, errorListener);
            LoggerUtil.i(TAG, "Delete consumable Request: " + URL);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //Add Consumable
    public void AddConsumableProdcut(Context context, String URL, String requestBody, Response.Listener<String> addConsumableResponse, Response.ErrorListener errorListener) {

        // Sends a POST labelled ADDCONSUMABLE with the caller's body. The log line prints the URL,
        // prefixed with the word Response although nothing has been received yet.
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.POST, "ADDCONSUMABLE", URL, requestBody, addConsumableResponse, errorListener);
            LoggerUtil.i(TAG, "Add Consumable Response: " + URL);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Takes a requestBody but sends a GET with a null body labelled ADDSERIALNO. Only the URL
     * reaches the server, and the log line prints that URL.
     */
    public void AddSerialNoInQC(Context context, String URL, String requestBody, Response.Listener<String> addSerialNoInQC, Response.ErrorListener errorListener) {

        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "ADDSERIALNO", URL, null, addSerialNoInQC, errorListener);
            LoggerUtil.i(TAG, "Add Consumable Response: " + URL);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Sends a GET with no body, again under the DELETE_PACKAGE label. This makes it the GET
     * counterpart of deleteConsumableOrder, which posts a body under the same label.
     */
    public void deleteConsumable(Context context, String URL, Response.Listener<String> deleteConsumableOrders, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "DELETE_PACKAGE", URL, null, deleteConsumableOrders, errorListener);
            LoggerUtil.i(TAG, "Delete package Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends a GET with a null body labelled VIEW_PACKAGES, and logs the request object. Like every
     * method here, it returns at once and reports the outcome only through the listeners.
     */
    public void viewPackages(Context context, String URL, Response.Listener<String> viewPackagesResponse, Response.ErrorListener errorListener) {
        try {
            VolleyRequest request = new VolleyRequest(context, Request.Method.GET, "VIEW_PACKAGES", URL, null, viewPackagesResponse, errorListener);
            LoggerUtil.i(TAG, "ViewPackages Request: " + request);
            App.getInstance().addToRequestQueue(request, request.getApiTag());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
