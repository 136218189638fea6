/*
 * Fetches the execution items for one warehouse task from a server, stores them in the local
 * database and reports the outcome to an ApiCallback. getExecutionItems saves the task, callback
 * and context in fields, shows a blocking progress dialog, builds the request URL and passes it to
 * ApiHandler with two listeners. The success listener parses the JSON reply into an
 * ExecutionHeader, a list of QcDetails and rows for the execution item, PPM and linked
 * unit-of-measure tables, then calls onSuccess. The error listener turns a Volley failure into a
 * message and calls onError. The listeners read the fields when the reply arrives, so they act on
 * whatever the most recent call stored there.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Network;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One shared instance whose fields carry the state of the current request from getExecutionItems
 * into the listeners. Starting a second request before the first one answers overwrites those
 * fields.
 */
public class ApiController {

    /**
     * Set on each getExecutionItems call. The parser clears the execution item, PPM and linked UoM
     * tables through it and then refills them.
     */
    AppDatabase appDatabase;
    /**
     * Created fresh on every call and dismissed by whichever path ends the request: success, parse
     * error, the QC quantity check or a network error.
     */
    ProgressDialog progressDialog;
    /**
     * The task passed in by the caller. The parser writes header and item values into this same
     * object before handing it back through onSuccess.
     */
    WHTask whTask;
    /**
     * Receives exactly one result per handled reply: onSuccess, or onError with a message, a
     * status, the job number and the air waybill.
     */
    ApiCallback callback;
    /**
     * Server base URL, read from preferences on every call, so a changed preference applies to the
     * next request.
     */
    String LiteBaseUrl;
    PreferenceHelper mPreferenceHelper;
    /**
     * Filled only when the reply cannot be parsed. It holds the task details from
     * Helper.ACTIVITY_DETAILS followed by the exception text.
     */
    String STACKTRACE;
    /**
     * Rebuilt from the reply's header object on every successful parse and passed to onSuccess.
     */
    ExecutionHeader executionHeader;
    private Context context;

    /**
     * Created lazily by getInstance and kept for the life of the process.
     */
    private static ApiController instance = null;

    private ApiController() {
    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static ApiController getInstance() {
        if (instance == null) {
            instance = new ApiController();
        }
        return instance;
    }

    /**
     * Starts the request and returns at once; the result arrives later through the listeners. The
     * task's activity name must be non-null because equalsIgnoreCase is called on it. The job
     * number, air waybill and activity name are passed to URLEncoder.encode, which needs non-null
     * values.
     */
    public void getExecutionItems(Context context, WHTask whTask, ApiCallback callback) {

        this.whTask = whTask;
        this.callback = callback;
        this.context = context;
        // Preferences and the database are obtained again from the context given on each call, not
        // from an earlier one.
        mPreferenceHelper = new PreferenceHelper(this.context);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);
        appDatabase = AppDatabase.getAppDatabase(context);

        // The dialog is not cancelable, so the screen stays blocked until a listener or the parser
        // dismisses it.
        progressDialog = new ProgressDialog(context);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
        progressDialog.show();

        String URL = null;
        try {

            // Picks the endpoint. Any task whose activity is not Replenishment (compared without
            // regard to case) uses the ecommerce item endpoint, and so does a Replenishment task
            // whose getRepJob is true. Example: activity "Picking" gives the first URL. Activity
            // "replenishment" with getRepJob false gives the second URL, which has no awbNo
            // parameter.
            if (!whTask.getActivityName().equalsIgnoreCase("Replenishment") || whTask.getRepJob()) {

                // Each value is URL-encoded as UTF-8, so a space becomes a plus sign; for example,
                // "Put Away" is sent as Put+Away. The batchcontrolguid parameter is always sent
                // empty.
                URL = LiteBaseUrl + Helper.EcomExecutionItem + "?orderNo=" + URLEncoder.encode(whTask.getJobNo(), "utf-8") +
                        "&awbNo=" + URLEncoder.encode(whTask.getAirWayBill(), "utf-8") +
                        "&batchcontrolguid=&actNm=" + URLEncoder.encode(whTask.getActivityName(), "utf-8");
            } else {

                URL = LiteBaseUrl + Helper.ReplenishmentOrderDetails + "?orderNo=" + URLEncoder.encode(whTask.getJobNo(), "utf-8") +
                        "&batchcontrolguid=&actNm=" + URLEncoder.encode(whTask.getActivityName(), "utf-8");
            }


        } catch (UnsupportedEncodingException e) {
            // UTF-8 is a charset every Java platform must support, so this branch is not expected
            // to run.
            e.printStackTrace();
        }

        // Stores the URL of the latest request under the preference key EIURL.
        mPreferenceHelper.addString("EIURL", URL);
        LoggerUtil.i(App.TAG, "getExecutionItems URL: " + URL);


        // The first line assigns rather than appends, so each call replaces the previous task's
        // details in the shared Helper.ACTIVITY_DETAILS text. The block ends with a Cause heading,
        // and the parse-error path adds the exception text after it.
        Helper.ACTIVITY_DETAILS = "Task details\n";
        Helper.ACTIVITY_DETAILS += "\n" + "TaskNo : " + whTask.getTaskNo();
        Helper.ACTIVITY_DETAILS += "\n" + "JobNo : " + whTask.getJobNo();
        Helper.ACTIVITY_DETAILS += "\n" + "ActivityName : " + whTask.getActivityName();
        Helper.ACTIVITY_DETAILS += "\n" + "SCId : " + whTask.getSCId();
        Helper.ACTIVITY_DETAILS += "\n" + "getExecutionItems URL : " + URL;
        Helper.ACTIVITY_DETAILS += "\n\n\n" + "Cause : \n ======= \n";

        // The two listeners are field initializers, so they already exist once the constructor has
        // run. Both read whTask, callback, context and progressDialog from the fields set above.
        ApiHandler.getInstance().getExecutionItems(context, URL, executionSuccessListener, executionErrorListener);

    }

    /**
     * Hands the raw response body to the parser; all handling of success and parse failure happens
     * there.
     */
    Response.Listener<String> executionSuccessListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            parseExecutionItemsRes(response);
        }
    };

    /**
     * The top-level array executionItemDeail (looked up with exactly that spelling) and the header
     * object are read before any table is cleared, so a reply missing either one throws before
     * local data is touched. A failure after the clears leaves the three tables empty. Every other
     * step either reaches onSuccess or calls onError.
     */
    private void parseExecutionItemsRes(String strResponse) {
        try {
            JSONObject response = new JSONObject(strResponse);

            // toString(2) pretty-prints the whole reply with two-space indentation, which makes
            // large replies produce long log entries.
            LoggerUtil.i(App.TAG, "getExecutionItems Response  :  " + response.toString(2));

            JSONArray executionArray = response.getJSONArray("executionItemDeail");
            // The qcDetail array is optional; it stays null when absent, and the QC loop below
            // checks for that.
            JSONArray qcDetailArray = null;
            if (response.has("qcDetail")) {
                qcDetailArray = response.getJSONArray("qcDetail");
            }
            JSONObject headerObject = response.getJSONObject("header");
            List<ExecutionItems> executionItems = new ArrayList<>();
            List<QcDetails> qcDetailsList = new ArrayList<>();
            // Deletes the previous task's items, PPM rows and linked units so that the tables hold
            // only this reply's data once it has been stored.
            appDatabase.executionItemsDao().clear();
            appDatabase.ppmDao().clear();
            appDatabase.linkedQuantityUoMDao().clear();

            // Every header key read with a plain getter here is required; a missing key throws
            // JSONException and leads to the parsing-error path.
            executionHeader = new ExecutionHeader();
            executionHeader.setActNm(headerObject.getString("actNm"));
            executionHeader.setActFunc(headerObject.getString("actFunc"));
            executionHeader.setActvStgy(headerObject.getString("actvStgy"));
            executionHeader.setCapRForDscrp(headerObject.getBoolean("isCapRForDscrp"));
            executionHeader.setTaskNo(headerObject.getString("taskNo"));
            executionHeader.setJobNo(headerObject.getString("jobNo"));
            executionHeader.setWorkflowStepInstanceId(headerObject.getString("workflowStepInstanceId"));
            executionHeader.setExcessQtyTollerance(headerObject.getInt("excessQtyTollerance"));
            executionHeader.setAllowOverrideLocation(headerObject.getBoolean("allowOverrideLocation"));
            executionHeader.setCheckForDuplicatePallet(headerObject.getBoolean("checkForDuplicatePallet"));
            executionHeader.setCheckForDuplicateSerialNo(headerObject.getBoolean("checkForDuplicateSerialNo"));
            executionHeader.setIsbatchcontrolidExists(headerObject.getBoolean("isbatchcontrolidExists"));
            // These values go into the caller's task object rather than the header, so the
            // callback sees them on the WHTask it gets back.
            whTask.setSCId(headerObject.getString("scanningConfigurationId"));
            whTask.setWFStepInsId(headerObject.getString("workflowStepInstanceId"));
            // The value is read as a double and cast to int, which drops the fraction toward zero:
            // 12.7 becomes 12.
            whTask.setPlanOutQty((int) headerObject.getDouble("planOutQty"));
            whTask.setCompOutQty((int) headerObject.getDouble("compOutQty"));
            whTask.setDirected(headerObject.getBoolean("isDirected"));
            whTask.setRadioBtnInQc(headerObject.getBoolean("ckQCStatus"));

            // These header keys are optional. When one is absent, the task keeps whatever value it
            // already had.
            if (headerObject.has("orderQty")) {
                whTask.setOrderQty((int) headerObject.getDouble("orderQty"));
            }

            if (headerObject.has("rejectedQty")) {
                whTask.setRejectedQty((int) headerObject.getDouble("rejectedQty"));
            }

            if (headerObject.has("allowOverrideSuggestPick")) {
                executionHeader.setAllowOverrideSuggestPick(headerObject.getBoolean("allowOverrideSuggestPick"));
            }
            // For QC tasks, the planned quantity may not exceed the ordered plus rejected
            // quantity. Example: order 10, rejected 2, planned 13 gives 13 > 12, so the error path
            // runs; planned 12 passes. An order quantity of 0 skips the check.
            if (whTask.getActivityName().equalsIgnoreCase("QC")) {
                if (whTask.getOrderQty() > 0 && whTask.getPlanOutQty() > whTask.getOrderQty() + whTask.getRejectedQty()) {
                    // This path returns before the final dismiss at the end of the method, so it
                    // closes the dialog itself.
                    if (progressDialog != null) {
                        if (progressDialog.isShowing()) {
                            progressDialog.dismiss();
                        }
                    }
                    String msg = context.getResources().getString(R.string.planned_qty_greater_than_order);
                    // The status is "Failed" here. The tables were already cleared above and no
                    // items are stored.
                    callback.onError(msg, "Failed", whTask.getJobNo(), whTask.getAirWayBill());
                    return;
                }
            }

            // Each QC row sets only the keys it contains; product codes are trimmed. An empty or
            // missing qcDetail array leaves the list empty, and that empty list is still passed to
            // onSuccess.
            if (qcDetailArray != null && qcDetailArray.length() > 0) {
                for (int i = 0; i < qcDetailArray.length(); i++) {
                    QcDetails qcDetail = new QcDetails();
                    if (qcDetailArray.getJSONObject(i).has("prdCode")) {
                        qcDetail.setProductCode(qcDetailArray.getJSONObject(i).getString("prdCode").trim());
                    }
                    if (qcDetailArray.getJSONObject(i).has("actQty")) {
                        qcDetail.setAcceptQty(qcDetailArray.getJSONObject(i).getInt("actQty"));
                    }
                    if (qcDetailArray.getJSONObject(i).has("plnQty")) {
                        qcDetail.setPlannedQty(qcDetailArray.getJSONObject(i).getInt("plnQty"));
                    }
                    if (qcDetailArray.getJSONObject(i).has("dmgQty")) {
                        qcDetail.setRejectedQty(qcDetailArray.getJSONObject(i).getInt("dmgQty"));
                    }
                    qcDetailsList.add(qcDetail);
                }
            }

            // Builds one ExecutionItems per array entry. A missing key leaves that field at its
            // default. String fields are read without an isNull check, and org.json returns the
            // text null for a JSON null. Fields that look like identifiers or codes are trimmed;
            // descriptive and quantity text is not.
            if (executionArray.length() > 0) {
                for (int i = 0; i < executionArray.length(); i++) {
                    ExecutionItems ei = new ExecutionItems();
                    if (executionArray.getJSONObject(i).has("id")) {
                        ei.setId(executionArray.getJSONObject(i).getString("id").trim());
                    }
                    if (executionArray.getJSONObject(i).has("desc")) {
                        ei.setDesc(executionArray.getJSONObject(i).getString("desc"));
                    }
                    if (executionArray.getJSONObject(i).has("vehNo")) {
                        ei.setVehNo(executionArray.getJSONObject(i).getString("vehNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("prCd")) {
                        ei.setPRCd(executionArray.getJSONObject(i).getString("prCd").trim());
                    }
                    if (executionArray.getJSONObject(i).has("qty")) {
                        ei.setQty(executionArray.getJSONObject(i).getString("qty"));
                    }
                    if (executionArray.getJSONObject(i).has("dmgQty")) {
                        ei.setDmgQty(executionArray.getJSONObject(i).getString("dmgQty"));
                    }
                    if (executionArray.getJSONObject(i).has("tActQty")) {
                        ei.setTActQty(executionArray.getJSONObject(i).getString("tActQty"));
                    }
                    if (executionArray.getJSONObject(i).has("tPlnQty")) {
                        ei.setTPlnQty(executionArray.getJSONObject(i).getString("tPlnQty"));
                    }
                    if (executionArray.getJSONObject(i).has("qtyU")) {
                        ei.setQtyU(executionArray.getJSONObject(i).getString("qtyU"));
                    }
                    if (executionArray.getJSONObject(i).has("qtyUId")) {
                        ei.setQtyUId(executionArray.getJSONObject(i).getString("qtyUId"));
                    }
                    if (executionArray.getJSONObject(i).has("nWt")) {
                        ei.setNWt(executionArray.getJSONObject(i).getString("nWt"));
                    }
                    if (executionArray.getJSONObject(i).has("gWt")) {
                        ei.setGWt(executionArray.getJSONObject(i).getString("gWt"));
                    }
                    if (executionArray.getJSONObject(i).has("wtU")) {
                        ei.setWtU(executionArray.getJSONObject(i).getString("wtU"));
                    }
                    if (executionArray.getJSONObject(i).has("wtUId")) {
                        ei.setWtUId(executionArray.getJSONObject(i).getString("wtUId"));
                    }
                    if (executionArray.getJSONObject(i).has("vol")) {
                        ei.setVol(executionArray.getJSONObject(i).getString("vol"));
                    }
                    if (executionArray.getJSONObject(i).has("volU")) {
                        ei.setVolU(executionArray.getJSONObject(i).getString("volU"));
                    }
                    if (executionArray.getJSONObject(i).has("volUId")) {
                        ei.setVolUId(executionArray.getJSONObject(i).getString("volUId"));
                    }
                    if (executionArray.getJSONObject(i).has("pkgId")) {
                        ei.setPkgId(executionArray.getJSONObject(i).getString("pkgId").trim());
                    }
                    if (executionArray.getJSONObject(i).has("toPkgId")) {
                        ei.setToPkgId(executionArray.getJSONObject(i).getString("toPkgId").trim());
                    }
                    if (executionArray.getJSONObject(i).has("bNo")) {
                        ei.setBNo(executionArray.getJSONObject(i).getString("bNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("mfDt")) {
                        ei.setMfDt(executionArray.getJSONObject(i).getString("mfDt"));
                    }
                    if (executionArray.getJSONObject(i).has("exDt")) {
                        ei.setExDt(executionArray.getJSONObject(i).getString("exDt"));
                    }
                    if (executionArray.getJSONObject(i).has("srNo")) {
                        ei.setSrNo(executionArray.getJSONObject(i).getString("srNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("lotNo")) {
                        ei.setLotNo(executionArray.getJSONObject(i).getString("lotNo").trim());
                    }
                    // The isNull check is needed because getBoolean throws JSONException on a JSON
                    // null, which would abort the whole reply. The other boolean and double fields
                    // below use the same guard.
                    if (executionArray.getJSONObject(i).has("isDmg")) {
                        if (!executionArray.getJSONObject(i).isNull("isDmg")) {
                            ei.setDmg(executionArray.getJSONObject(i).getBoolean("isDmg"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("onHo")) {
                        if (!executionArray.getJSONObject(i).isNull("onHo")) {
                            ei.setOnHo(executionArray.getJSONObject(i).getBoolean("onHo"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("dmgRCd")) {
                        ei.setDmgRCd(executionArray.getJSONObject(i).getString("dmgRCd"));
                    }

                    if (executionArray.getJSONObject(i).has("dmgRCdId")) {
                        ei.setDmgRCdId(executionArray.getJSONObject(i).getString("dmgRCdId"));
                    }
                    if (executionArray.getJSONObject(i).has("dmgRmks")) {
                        ei.setDmgRmks(executionArray.getJSONObject(i).getString("dmgRmks"));
                    }
                    if (executionArray.getJSONObject(i).has("frLoc")) {
                        ei.setFrLoc(executionArray.getJSONObject(i).getString("frLoc").trim());
                    }
                    if (executionArray.getJSONObject(i).has("toLoc")) {
                        ei.setToLoc(executionArray.getJSONObject(i).getString("toLoc"));
                    }
                    if (executionArray.getJSONObject(i).has("stgCompl")) {
                        ei.setStgCompl(executionArray.getJSONObject(i).getString("stgCompl"));
                    }
                    if (executionArray.getJSONObject(i).has("actQty")) {
                        ei.setActQty(executionArray.getJSONObject(i).getString("actQty"));
                    }
                    if (executionArray.getJSONObject(i).has("eqpNo")) {
                        ei.setEqpNo(executionArray.getJSONObject(i).getString("eqpNo"));
                    }
                    if (executionArray.getJSONObject(i).has("isBCtlRq")) {
                        if (!executionArray.getJSONObject(i).isNull("isBCtlRq")) {
                            ei.setBCtlRq(executionArray.getJSONObject(i).getBoolean("isBCtlRq"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("isSrNoRq")) {
                        if (!executionArray.getJSONObject(i).isNull("isSrNoRq")) {
                            ei.setSrNoRq(executionArray.getJSONObject(i).getBoolean("isSrNoRq"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("isBCtlMfDtRq")) {
                        if (!executionArray.getJSONObject(i).isNull("isBCtlMfDtRq")) {
                            ei.setBCtlMfDtRq(executionArray.getJSONObject(i).getBoolean("isBCtlMfDtRq"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("isBCtlExDtRq")) {
                        if (!executionArray.getJSONObject(i).isNull("isBCtlExDtRq")) {
                            ei.setBCtlExDtRq(executionArray.getJSONObject(i).getBoolean("isBCtlExDtRq"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("eanNo")) {
                        ei.setEANNo(executionArray.getJSONObject(i).getString("eanNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("upcNo")) {
                        ei.setUPCNo(executionArray.getJSONObject(i).getString("upcNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("bCode")) {
                        ei.setBCode(executionArray.getJSONObject(i).getString("bCode").trim());
                    }
                    if (executionArray.getJSONObject(i).has("poNo")) {
                        ei.setPONo(executionArray.getJSONObject(i).getString("poNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("vrBCode")) {
                        ei.setVrBCode(executionArray.getJSONObject(i).getString("vrBCode").trim());
                    }
                    if (executionArray.getJSONObject(i).has("isPR")) {
                        if (!executionArray.getJSONObject(i).isNull("isPR")) {
                            ei.setPR(executionArray.getJSONObject(i).getBoolean("isPR"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("assPRCdId")) {
                        ei.setAssPRCdId(executionArray.getJSONObject(i).getString("assPRCdId"));
                    }
                    if (executionArray.getJSONObject(i).has("assPRCd")) {
                        ei.setAssPRCd(executionArray.getJSONObject(i).getString("assPRCd"));
                    }
                    if (executionArray.getJSONObject(i).has("bomFctr")) {
                        // getInt also accepts a number or a numeric string and drops any fraction,
                        // so a bomFctr of 2.9 becomes 2.
                        ei.setBOMFctr(executionArray.getJSONObject(i).getInt("bomFctr"));
                    }
                    if (executionArray.getJSONObject(i).has("bomGrpId")) {
                        ei.setBOMGrpId(executionArray.getJSONObject(i).getString("bomGrpId"));
                    }
                    if (executionArray.getJSONObject(i).has("alwKit")) {
                        if (!executionArray.getJSONObject(i).isNull("alwKit")) {
                            ei.setAlwKit(executionArray.getJSONObject(i).getBoolean("alwKit"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("rCd")) {
                        ei.setRCd(executionArray.getJSONObject(i).getString("rCd"));
                    }
                    if (executionArray.getJSONObject(i).has("rId")) {
                        ei.setRId(executionArray.getJSONObject(i).getString("rId"));
                    }
                    if (executionArray.getJSONObject(i).has("rmk")) {
                        ei.setRmk(executionArray.getJSONObject(i).getString("rmk"));
                    }
                    if (executionArray.getJSONObject(i).has("rowNo")) {
                        ei.setRowNo(executionArray.getJSONObject(i).getInt("rowNo"));
                    }
                    if (executionArray.getJSONObject(i).has("pkgTy")) {
                        ei.setPkgTy(executionArray.getJSONObject(i).getString("pkgTy"));
                    }
                    if (executionArray.getJSONObject(i).has("pkgTyId")) {
                        ei.setPkgTyId(executionArray.getJSONObject(i).getString("pkgTyId"));
                    }
                    if (executionArray.getJSONObject(i).has("grpId")) {
                        ei.setGrpId(executionArray.getJSONObject(i).getString("grpId"));
                    }
                    if (executionArray.getJSONObject(i).has("isCrdk")) {
                        ei.setIsCrdk(executionArray.getJSONObject(i).getString("isCrdk"));
                    }
                    if (executionArray.getJSONObject(i).has("crdkJobNo")) {
                        ei.setCrdkJobNo(executionArray.getJSONObject(i).getString("crdkJobNo"));
                    }
                    if (executionArray.getJSONObject(i).has("isOprCrdk")) {
                        if (!executionArray.getJSONObject(i).isNull("isOprCrdk")) {
                            ei.setOprCrdk(executionArray.getJSONObject(i).getBoolean("isOprCrdk"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("isOprCrdkTgt")) {
                        if (!executionArray.getJSONObject(i).isNull("isOprCrdkTgt")) {
                            ei.setOprCrdkTgt(executionArray.getJSONObject(i).getBoolean("isOprCrdkTgt"));
                        }
                    }

                    if (executionArray.getJSONObject(i).has("isOprCrdkSrc")) {
                        if (!executionArray.getJSONObject(i).isNull("isOprCrdkSrc")) {
                            ei.setOprCrdkSrc(executionArray.getJSONObject(i).getBoolean("isOprCrdkSrc"));
                        }
                    }

                    if (executionArray.getJSONObject(i).has("skipAlwMixBAlr")) {
                        if (!executionArray.getJSONObject(i).isNull("skipAlwMixBAlr")) {
                            ei.setSkipAlwMixBAlr(executionArray.getJSONObject(i).getBoolean("skipAlwMixBAlr"));
                        }
                    }

                    if (executionArray.getJSONObject(i).has("invCtg")) {
                        ei.setInvCtg(executionArray.getJSONObject(i).getString("invCtg"));
                    }

                    if (executionArray.getJSONObject(i).has("invCtgId")) {
                        ei.setInvCtgId(executionArray.getJSONObject(i).getString("invCtgId"));
                    }

                    if (executionArray.getJSONObject(i).has("hoRCd")) {
                        ei.setHoRCd(executionArray.getJSONObject(i).getString("hoRCd"));
                    }

                    if (executionArray.getJSONObject(i).has("hoRmk")) {
                        ei.setHoRmk(executionArray.getJSONObject(i).getString("hoRmk"));
                    }

                    if (executionArray.getJSONObject(i).has("invMrk")) {
                        ei.setInvMrk(executionArray.getJSONObject(i).getString("invMrk").trim());
                    }

                    if (executionArray.getJSONObject(i).has("invMrkId")) {
                        ei.setInvMrkId(executionArray.getJSONObject(i).getString("invMrkId").trim());
                    }

                    if (executionArray.getJSONObject(i).has("grade")) {
                        ei.setGrade(executionArray.getJSONObject(i).getString("grade"));
                    }

                    if (executionArray.getJSONObject(i).has("invoNo")) {
                        ei.setInvoNo(executionArray.getJSONObject(i).getString("invoNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("actionMode")) {
                        ei.setActionMode(executionArray.getJSONObject(i).getString("actionMode"));
                    }
                    if (executionArray.getJSONObject(i).has("inventoryType")) {
                        ei.setInventoryType(executionArray.getJSONObject(i).getString("inventoryType"));
                    }
                    if (executionArray.getJSONObject(i).has("isLeaf")) {
                        if (!executionArray.getJSONObject(i).isNull("isLeaf")) {
                            ei.setLeaf(executionArray.getJSONObject(i).getBoolean("isLeaf"));
                        }
                    }
                    if (executionArray.getJSONObject(i).has("sequenceNo")) {
                        ei.setSequenceNo(executionArray.getJSONObject(i).getString("sequenceNo"));
                    }
                    if (executionArray.getJSONObject(i).has("workflowItem")) {
                        ei.setWorkflowItem(executionArray.getJSONObject(i).getString("workflowItem"));
                    }
                    if (executionArray.getJSONObject(i).has("alwMixPrd")) {
                        if (!executionArray.getJSONObject(i).isNull("alwMixPrd"))
                            ei.setAlwMixPrd(executionArray.getJSONObject(i).getBoolean("alwMixPrd"));
                    }
                    if (executionArray.getJSONObject(i).has("alwMixB")) {
                        if (!executionArray.getJSONObject(i).isNull("alwMixB"))
                            ei.setAlwMixB(executionArray.getJSONObject(i).getBoolean("alwMixB"));
                    }
                    if (executionArray.getJSONObject(i).has("pltPos")) {
                        ei.setPltPos(executionArray.getJSONObject(i).getString("pltPos"));
                    }

                    // Unit weight and volume are stored as doubles, unlike the text quantities
                    // above, and are skipped when null.
                    if (executionArray.getJSONObject(i).has("unWt")) {
                        if (!executionArray.getJSONObject(i).isNull("unWt"))
                            ei.setUNWt(executionArray.getJSONObject(i).getDouble("unWt"));
                    }
                    if (executionArray.getJSONObject(i).has("ugWt")) {
                        if (!executionArray.getJSONObject(i).isNull("ugWt"))
                            ei.setUGWt(executionArray.getJSONObject(i).getDouble("ugWt"));
                    }
                    if (executionArray.getJSONObject(i).has("uVol")) {
                        if (!executionArray.getJSONObject(i).isNull("uVol"))
                            ei.setUVol(executionArray.getJSONObject(i).getDouble("uVol"));
                    }
                    if (executionArray.getJSONObject(i).has("blNo")) {
                        ei.setBLNo(executionArray.getJSONObject(i).getString("blNo"));
                    }
                    if (executionArray.getJSONObject(i).has("exEntNo")) {
                        ei.setExEntNo(executionArray.getJSONObject(i).getString("exEntNo"));
                    }
                    if (executionArray.getJSONObject(i).has("imEntNo")) {
                        ei.setImEntNo(executionArray.getJSONObject(i).getString("imEntNo"));
                    }
                    if (executionArray.getJSONObject(i).has("tempr")) {
                        ei.setTempr(executionArray.getJSONObject(i).getString("tempr"));
                    }

                    if (executionArray.getJSONObject(i).has("brCode")) {
                        ei.setBRCode(executionArray.getJSONObject(i).getString("brCode").trim());
                    }
                    // Whatever jobNo the item carries is replaced further down by the header's job
                    // number.
                    if (executionArray.getJSONObject(i).has("jobNo")) {
                        ei.setJobNo(executionArray.getJSONObject(i).getString("jobNo").trim());
                    }
                    if (executionArray.getJSONObject(i).has("frPkgId")) {
                        ei.setFrPkgId(executionArray.getJSONObject(i).getString("frPkgId"));
                    }
                    if (executionArray.getJSONObject(i).has("pkgGWt")) {
                        if (!executionArray.getJSONObject(i).isNull("pkgGWt"))
                            ei.setPkgGWt(executionArray.getJSONObject(i).getDouble("pkgGWt"));
                    }
                    if (executionArray.getJSONObject(i).has("pkgVol")) {
                        if (!executionArray.getJSONObject(i).isNull("pkgVol"))
                            ei.setPkgVol(executionArray.getJSONObject(i).getDouble("pkgVol"));
                    }
                    if (executionArray.getJSONObject(i).has("pkgWt")) {
                        if (!executionArray.getJSONObject(i).isNull("pkgWt"))
                            ei.setPkgWt(executionArray.getJSONObject(i).getDouble("pkgWt"));
                    }
                    // Besides filling the item, this overwrites the task's client value on every
                    // item that has one, so after the loop the task holds the clientId of the last
                    // such item.
                    if (executionArray.getJSONObject(i).has("clientId")) {
                        whTask.setCL(executionArray.getJSONObject(i).getString("clientId").trim());
                        ei.setClientId(executionArray.getJSONObject(i).getString("clientId").trim());
                    }

                    if (executionArray.getJSONObject(i).has("repNo")) {
                        ei.setRepNo(executionArray.getJSONObject(i).getString("repNo"));
                    }

                    if (executionArray.getJSONObject(i).has("repStatus")) {
                        ei.setRepStatus(executionArray.getJSONObject(i).getString("repStatus"));
                    }

                    if (executionArray.getJSONObject(i).has("prdCtg")) {
                        ei.setPrdCtg(executionArray.getJSONObject(i).getString("prdCtg"));
                    }

                    if (executionArray.getJSONObject(i).has("prdSubCtg")) {
                        ei.setPrdSubCtg(executionArray.getJSONObject(i).getString("prdSubCtg"));
                    }

                    // Logs each item id at error level, whether or not anything went wrong.
                    Log.e(Helper.TAG, "getExecutionItem ID : " + ei.getId());

                    // Every item gets the header's job number, replacing any per-item jobNo set
                    // above.
                    ei.setJobNo(executionHeader.getJobNo());

                    executionItems.add(ei);

                    // Both arrays start empty, so an item without ppm or linkedQuantityUoMs skips
                    // the inserts through the length checks below.
                    JSONArray ppmArray = new JSONArray();
                    JSONArray linkedQuantityUoMsArray = new JSONArray();

                    if (executionArray.getJSONObject(i).has("ppm")) {
                        ppmArray = executionArray.getJSONObject(i).getJSONArray("ppm");
                    }
                    if (executionArray.getJSONObject(i).has("linkedQuantityUoMs")) {
                        linkedQuantityUoMsArray = executionArray.getJSONObject(i).getJSONArray("linkedQuantityUoMs");
                    }

                    // Linked units are inserted right away for each item, before the items
                    // themselves are inserted after the loop. They are joined to the item only
                    // through its id string, which stays unset when the item had no id key.
                    if (linkedQuantityUoMsArray.length() > 0) {

                        List<LinkedQuantityUoM> linkedQuantityUoMList = new ArrayList<>();

                        for (int k = 0; k < linkedQuantityUoMsArray.length(); k++) {

                            LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();
                            linkedQuantityUoM.setExecutionItems_id(ei.getId());

                            if (linkedQuantityUoMsArray.getJSONObject(k).has("id")) {
                                // The JSON key id is stored as the row's name, not as its id.
                                linkedQuantityUoM.setName(linkedQuantityUoMsArray.getJSONObject(k).getString("id"));

                            }
                            if (linkedQuantityUoMsArray.getJSONObject(k).has("text")) {
                                linkedQuantityUoM.setText(linkedQuantityUoMsArray.getJSONObject(k).getString("text"));

                            }
                            if (linkedQuantityUoMsArray.getJSONObject(k).has("value")) {
                                linkedQuantityUoM.setValue(linkedQuantityUoMsArray.getJSONObject(k).getString("value"));
                            }
                            linkedQuantityUoMList.add(linkedQuantityUoM);
                        }
                        appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMList);
                    }

                    // Each PPM row gets a new random id, so identical entries from the reply are
                    // kept as separate rows rather than colliding. Each row points back to its
                    // item through ei.getId().
                    if (ppmArray.length() > 0) {

                        List<PPM> ppmList = new ArrayList<>();
                        for (int j = 0; j < ppmArray.length(); j++) {
                            PPM ppm = new PPM();
                            ppm.setId(AppMethods.randomUUID());
                            ppm.setExecutionItems_id(ei.getId());
                            if (ppmArray.getJSONObject(j).has("ofId")) {
                                ppm.setOfId(ppmArray.getJSONObject(j).getString("ofId"));
                            }
                            if (ppmArray.getJSONObject(j).has("outPkgUId")) {
                                ppm.setOutPkgUId(ppmArray.getJSONObject(j).getString("outPkgUId"));
                            }
                            if (ppmArray.getJSONObject(j).has("mxPayL")) {
                                ppm.setMxPayL(ppmArray.getJSONObject(j).getInt("mxPayL"));
                            }
                            if (ppmArray.getJSONObject(j).has("mxPayLUId")) {
                                ppm.setMxPayLUId(ppmArray.getJSONObject(j).getString("mxPayLUId"));
                            }
                            if (ppmArray.getJSONObject(j).has("mxVol")) {
                                ppm.setMxVol(ppmArray.getJSONObject(j).getDouble("mxVol"));
                            }
                            if (ppmArray.getJSONObject(j).has("mxVolUId")) {
                                ppm.setMxVolUId(ppmArray.getJSONObject(j).getString("mxVolUId"));
                            }
                            if (ppmArray.getJSONObject(j).has("srNo")) {
                                ppm.setSrNo(ppmArray.getJSONObject(j).getInt("srNo"));
                            }
                            if (ppmArray.getJSONObject(j).has("pkgUId")) {
                                ppm.setPkgUId(ppmArray.getJSONObject(j).getString("pkgUId"));
                            }
                            if (ppmArray.getJSONObject(j).has("prId")) {
                                ppm.setPRId(ppmArray.getJSONObject(j).getString("prId"));
                            } else {
                                // A missing prId is stored as an empty string, unlike the other
                                // optional PPM fields, which stay at their defaults.
                                ppm.setPRId("");
                            }
                            if (ppmArray.getJSONObject(j).has("prUId")) {
                                ppm.setPRUId(ppmArray.getJSONObject(j).getString("prUId"));
                            }
                            if (ppmArray.getJSONObject(j).has("qty")) {
                                ppm.setQty(ppmArray.getJSONObject(j).getInt("qty"));
                            }
                            if (ppmArray.getJSONObject(j).has("ppMGrpId")) {
                                ppm.setPPMGrpId(ppmArray.getJSONObject(j).getString("ppMGrpId"));
                            }
                            if (ppmArray.getJSONObject(j).has("dontAlwMixB")) {
                                if (!ppmArray.getJSONObject(j).isNull("dontAlwMixB"))
                                    ppm.setDontAlwMixB(ppmArray.getJSONObject(j).getBoolean("dontAlwMixB"));
                            }
                            ppmList.add(ppm);
                        }

                        appDatabase.ppmDao().insert(ppmList);
                    }
                }
            }
            // All items are inserted in one call after the loop. Only then is the callback told
            // about success, so the database is filled when onSuccess runs.
            appDatabase.executionItemsDao().insert(executionItems);

            // The dialog is still showing while onSuccess runs; it is dismissed after the callback
            // returns.
            callback.onSuccess(whTask, executionHeader, qcDetailsList);

        } catch (JSONException e) {
            e.printStackTrace();
            // Adds the exception text to the task details built when the request started, so
            // STACKTRACE records both the request and what failed.
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            progressDialog.dismiss();
            String msg = context.getResources().getString(R.string.parsing_error);
            // The status is an empty string here, which separates a parsing failure from the
            // "Failed" status of the QC check.
            callback.onError(msg, "", whTask.getJobNo(), whTask.getAirWayBill());
        }
        // Runs after both the success path and the parse-error path, but not after the QC early
        // return, which already closed the dialog.
        progressDialog.dismiss();

    }

    /**
     * Starts from the generic message that AppMethods builds for the error. A server error whose
     * body is JSON can replace that message and supply a status. The status stays empty for every
     * other kind of failure.
     */
    Response.ErrorListener executionErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {

            String msg = AppMethods.GetErrorMessage(context, error);

            // The status code is filled only for client errors and is used only in the log line
            // below.
            int statusCode = 0;
            String status = "";

            if (error instanceof ClientError) {
                statusCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError) {

                NetworkResponse response = error.networkResponse;
                if (response != null && response.data != null) {
                    // new String(byte[]) decodes with the platform default charset, which is UTF-8
                    // on Android.
                    String jsonError = new String(response.data);
                    LoggerUtil.i(App.TAG, " jsonError: " + jsonError);
                    try {
                        // If the body has message but no status, msg is already replaced when
                        // getString("status") throws, so the server message is sent with an empty
                        // status.
                        JSONObject jsonObj = new JSONObject(jsonError);
                        msg = jsonObj.getString("message");
                        status = jsonObj.getString("status");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            LoggerUtil.i(App.TAG, "getExecutionItems Error: " + msg);
            LoggerUtil.i(App.TAG, "getExecutionItems statusCode: " + statusCode);
            // The callback runs before the dialog is dismissed, so any dialog the callback shows
            // opens while the progress dialog is still visible.
            callback.onError(msg, status, whTask.getJobNo(), whTask.getAirWayBill());
            progressDialog.dismiss();

        }
    };
}
