/*
 * Downloads master data from the server through a chain of eight authorized GET requests and
 * replaces local database tables with the results, while a horizontal progress dialog shows how
 * far it has got. startSync sends the unit-of-measure request. Each later request is built inside
 * the previous step's success callback, after that step has stored its rows, so the steps of one
 * run happen strictly one after another. The index counter, the dialog and the preference helper
 * are shared by all steps. A network error in any step alerts, closes the dialog and ends the
 * chain, and only the last step's success reaches stopSync.
 */
package rallalia.nonstopio.hht.SyncService;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;

import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.AllocatedTaskSearchParams;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.SelectedClients;
import rallalia.nonstopio.hht.Database.MasterModels.SelectedWarehouses;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Database.MasterModels.UnAllocatedTaskSearchParams;
import rallalia.nonstopio.hht.Database.MasterModels.UomConversion;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.ServerError;
import com.android.volley.toolbox.StringRequest;
import com.tapadoo.alerter.Alerter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance drives one run. Only the constructor sets index back to zero, so calling startSync
 * again on the same instance starts the bar from wherever the previous run left index. Every
 * method runs on the thread that calls startSync or on the thread where Volley delivers its
 * callbacks.
 */
public class SyncMasterData {

    /**
     * Database handle taken once in the constructor. Every step clears and refills its own tables
     * through the DAOs it exposes, and each step touches only its own tables.
     */
    private AppDatabase appDatabase;

    /**
     * Supplies the base URL, read once at construction. It also supplies the token type and access
     * token, which are read again each time a request asks for its headers.
     */
    private PreferenceHelper mPreferenceHelper;
    /**
     * Builds the progress dialog, the database handle and the preference helper, and is passed to
     * AppAlerts and AppMethods on every error path to build and show messages.
     */
    private Context context;
    /**
     * Server root captured at construction. Each step appends a Helper path constant to it, so a
     * base URL changed in preferences later is not seen by an instance that already exists.
     */
    private String BaseURL;

    /**
     * Used only by stopSync, which casts it to Activity so the completion banner can attach to it.
     * The dialog uses context, not this field.
     */
    private Activity activity;
    /**
     * Created once per instance and shared by all eight steps. It is closed on any network error,
     * on a parse error in the unit or scanning configuration step, or inside stopSync's delayed
     * runnable.
     */
    private ProgressDialog progressDialog;

    /**
     * max is the upper bound of the bar, 1 until startSync sets it to 7. index counts the steps
     * that have started: each Get method raises it by one before it builds its request, and passes
     * it to setProgress only after its data has been handled.
     */
    private int max = 1, index = 0;


    /**
     * Needs a context that can host a dialog, because the ProgressDialog is built from mContext.
     * The activity can be a different object and is needed only for the completion banner. The
     * preference helper and database handle are created here, before BaseURL is read, because the
     * URL comes from those preferences.
     */
    public SyncMasterData(Context mContext, Activity activity) {

        this.context = mContext;
        mPreferenceHelper = new PreferenceHelper(this.context);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this.context);
        progressDialog.setMessage("Please Wait....");
        progressDialog.setTitle("Syncing Data");
        // Not cancelable, so back presses and outside touches leave the dialog up. It goes away
        // only through an error path's dismiss or stopSync's delayed runnable.
        progressDialog.setCancelable(false);
        // Horizontal style is what makes setMax and setProgress show as a filling bar rather than
        // a spinner.
        progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        this.activity = activity;
        max = 1;
        index = 0;
        // Read once here. If it is missing, each URL is whatever PreferenceHelper returns for an
        // absent key followed by the endpoint path.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
    }

    /*updating Progress bar*/
    private void setProgress(int progress) {
        // Logs the value and forwards it to the dialog. Callers pass index, which by then equals
        // the number of steps finished; for example, it is 3 right after the scanning
        // configuration step succeeds.
        Log.d(Helper.MasterSyncData, "setProgress  -> " + progress);
        progressDialog.setProgress(progress);
    }

    /**
     * Entry point. It sets the range before the first setProgress so the bar has a scale, draws
     * position index (0 on a new instance) and fires the first request. It returns at once, and
     * everything after that runs in Volley callbacks.
     */
    public void startSync() {
        Log.d(Helper.MasterSyncData, "startSync Started");
        // Seven is the bar range. setMax uses it here and stopSync uses it again for its final
        // fill, so the bar ends full whatever index reached.
        max = 7;
        progressDialog.setMax(max);
        setProgress(index);
        // The only step called directly. Every later Get method is called from the success
        // callback of the step before it.
        GetUOM();
    }

    /**
     * Reached only from GetClientFeature's success callback. It fills the bar to max at once, then
     * posts the banner and the dismiss 500 ms later so the full bar stays visible for half a
     * second before the dialog closes.
     */
    private void stopSync() {
        setProgress(max);
        // A Handler built without arguments binds to the looper of the thread that calls stopSync,
        // so the runnable runs on that same thread after 500 ms.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                // The banner is built from string resources, shows an indeterminate progress
                // indicator, can be swiped away and lasts 1000 ms. It needs the activity passed to
                // the constructor, cast back to Activity.
                Alerter.create((Activity) activity)
                        .setTitle(R.string.alert_title)
                        .setText(R.string.master_data_synced)
                        .setBackgroundColorRes(R.color.colorPrimary)
                        .enableProgress(true)
                        .enableSwipeToDismiss()
                        .setDuration(1000)
                        .show();
                // Runs inside the delayed runnable, so the dialog stays on screen for the whole
                // 500 ms wait and closes once the banner has been requested.
                progressDialog.dismiss();
            }
        }, 500L);
        // Logged right after the runnable is posted, so this line appears before the banner shows
        // and before the dialog closes.
        Log.d(Helper.MasterSyncData, "MasterDataSync Stop");
    }


    /**
     * First step. It raises index to 1, shows the dialog and fetches the unit-of-measure list. On
     * success it stores the units and calls GetUomConversion. A JSON parse error or a network
     * error alerts, closes the dialog and stops the run here.
     */
    private void GetUOM() {
        index = index + 1;
        // Only this step calls show(). The later steps only change the message of the dialog that
        // is already open.
        progressDialog.show();
        progressDialog.setMessage("Fetching UOM....");
        // URL is BaseURL followed by Helper.UOM. StringRequest hands the raw body to the lambda as
        // a String, so the JSON is parsed by hand below.
        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, BaseURL + Helper.UOM,
                response -> {
                    // Filled completely before any database write, so an exception part way
                    // through the list leaves the stored unit table as it was.
                    List<UOM> uoms = new ArrayList<>();
                    try {
                        // The body must be a JSON array. A JSON object or plain text throws
                        // JSONException here, and this step treats that as fatal.
                        JSONArray jsonArray = new JSONArray(response);
                        // With an empty array neither clear nor insert runs, so an empty server
                        // response keeps the units stored by an earlier sync.
                        if (jsonArray.length() > 0) {
                            // Each element needs Code, Text, Value and UOMType. getString throws
                            // on a missing key and turns a number into its text, so 5 is stored as
                            // "5".
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UOM uom = new UOM();
                                uom.setCode(jsonArray.getJSONObject(i).getString("Code"));
                                uom.setText(jsonArray.getJSONObject(i).getString("Text"));
                                uom.setValue(jsonArray.getJSONObject(i).getString("Value"));
                                uom.setUOMType(jsonArray.getJSONObject(i).getString("UOMType"));
                                uoms.add(uom);
                            }

                            // Clear, then insert, replaces the whole table rather than merging. A
                            // unit that has been dropped on the server disappears from the device
                            // on the next successful run.
                            appDatabase.uOMDao().clear();
                            appDatabase.uOMDao().insert(uoms);
                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        // The JSONException is wrapped in Volley's ParseError, so
                        // AppMethods.GetErrorMessage builds the message the same way it does for a
                        // failed network call.
                        AppAlerts.ShowAlertOnAPIError(context, AppMethods.GetErrorMessage(context, new ParseError(e)));
                        progressDialog.dismiss();
                        // Returning here skips setProgress and GetUomConversion. A malformed unit
                        // list therefore ends the whole sync, and no later table is touched.
                        return;
                    }
                    // index is 1 at this point, so the bar shows one finished step.
                    setProgress(index);
                    // Calling the next step from inside this callback is what orders the chain.
                    // The conversion request is built only after the units are stored.
                    GetUomConversion();
                }, error -> {
            // Network failure path. Every step uses the same shape: start from the generic
            // message, replace it with the server's own text when a ServerError carries a JSON
            // body, log, show an alert and close the dialog.
            String jsonError = null;
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                // The status code is kept only for the log line below and never changes the
                // message shown to the user.
                serverCode = error.networkResponse.statusCode;
            }

            // Only ServerError bodies are read. A ClientError, a timeout or a missing connection
            // keeps the message GetErrorMessage produced.
            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                // Decoded with the platform default charset, which is UTF-8 on Android.
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i("SyncMasterData", "GetUOM jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    // If the body is a JSON object with a Message string, that text replaces the
                    // generic one. For example {"Message":"Invalid request"} makes the alert read
                    // Invalid request.
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    // A body that is not JSON, or has no Message key, is only printed, and the
                    // generic message still reaches the alert.
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetUOM Error: " + message);
            Log.d(Helper.TAG, "GetUOM statusCode: " + serverCode);
            // No later step is called after this alert. Tables replaced by earlier steps keep
            // their new rows, and tables of this step and the steps after it keep their old rows.
            AppAlerts.ShowAlertOnAPIError(context, message);
            // This dismiss is what releases the non-cancelable dialog when the run fails.
            progressDialog.dismiss();
        }) {

            // Volley calls getHeaders when it sends the request, so the token type and token are
            // read from preferences at send time, not when the request object is built.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The space is a char, but the left operand is already a String, so the plus sign
                // joins text instead of adding numbers. With type Bearer and token abc the header
                // value is Bearer abc.
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        // 30 s timeout, one retry and a backoff multiplier of 1.0, so the retry also waits 30 s. A
        // step that never answers fails after about 60 s. The policy is set before the request is
        // queued, so Volley already has it when it sends the request.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetUOM");
    }

    /**
     * Second step. It raises index to 2 and fetches conversions between units. Unlike GetUOM, a
     * parse error here is only printed and the run still moves on to the scanning configuration
     * step. A network error stops the run.
     */
    private void GetUomConversion() {
        index = index + 1;
        progressDialog.setMessage("Fetching Uom Conversion....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, BaseURL + Helper.UomConversion,
                response -> {
                    // Built completely before any write, so an exception in the middle of the list
                    // skips both the clear and the insert, and the old conversions stay.
                    List<UomConversion> uomConversions = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UomConversion uomConversion = new UomConversion();
                                // Ids are read as strings. A numeric id in the JSON is stored as
                                // its decimal text.
                                uomConversion.setId(jsonArray.getJSONObject(i).getString("Id"));
                                uomConversion.setFromUOMId(jsonArray.getJSONObject(i).getString("FromUOMId"));
                                uomConversion.setToUOMId(jsonArray.getJSONObject(i).getString("ToUOMId"));
                                // getDouble takes a JSON number or numeric text such as "0.5". Any
                                // other value throws, and because the catch is outside the loop,
                                // the whole list is dropped.
                                uomConversion.setConversionFraction(jsonArray.getJSONObject(i).getDouble("ConversionFraction"));
                                uomConversions.add(uomConversion);
                            }

                            // Replaced only when the array has entries. An empty response leaves
                            // the stored conversions as they were.
                            appDatabase.uomConversionDao().clear();
                            appDatabase.uomConversionDao().insert(uomConversions);
                        }
                    }catch (JSONException e){
                        // Only printed. Execution falls through to setProgress and the next step,
                        // so the dialog stays open and the run goes on with the old conversion
                        // table.
                        e.printStackTrace();
                    }
                    // index is 2 here, and the bar moves to two finished steps.
                    setProgress(index);
                    GetScanningConfiguration();
                }, error -> {


            String jsonError = null;
            // Same network failure handling as the unit step. The unit table was already replaced
            // by then, while the conversion table keeps its previous rows.
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i("SyncMastrData", "GetUOMConnversion jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetUomConversion Error: " + message);
            Log.d(Helper.TAG, "GetUomConversion statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            progressDialog.dismiss();
        }) {

            // Same Authorization header as every other step, again read from preferences when
            // Volley sends the request.
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetUomConversion");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    }

    /**
     * Third step. It raises index to 3, fetches scanning configurations and appends six built-in
     * ones. It then flattens every configuration into four tables: configurations, field settings,
     * selected clients and selected warehouses. It also works out per-configuration counts and
     * flags. A parse error is fatal here, as it is in GetUOM.
     */
    private void GetScanningConfiguration() {
        index = index + 1;
        progressDialog.setMessage("Fetching Scanning Configuration....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, BaseURL + Helper.ScanningConfiguration,
                response -> {
                    // These four lists collect rows from all configurations together. Each child
                    // row is linked back to its owner through the configuration id set on it.
                    List<ScanningConfiguration> scanningConfigurations = new ArrayList<>();
                    List<ScanFieldSettings> scanFieldSettings = new ArrayList<>();
                    List<SelectedClients> selectedClients = new ArrayList<>();
                    List<SelectedWarehouses> selectedWarehouses = new ArrayList<>();
                    try {
                        // Parsed first so the built-ins can be appended to the same array. A body
                        // that is not an array throws before any built-in is added.
                        JSONArray jsonArray = new JSONArray(response);
                        // built-in configurations appended to the server response
                        String s1 ="{\n" +
                                "                \"Id\": \"9d34a75c-8e64-4051-9cef-63c2d85cdd49\",\n" +
                                "                \"Name\": \"QC\",\n" +
                                "                \"IsInvQry\": false,\n" +
                                "                \"IsPRMvmt\": false,\n" +
                                "                \"IsPkgMvmt\": false,\n" +
                                "                \"Chk4DupPlt\": false,\n" +
                                "                \"ChkUnqSrNo\": false,\n" +
                                "                \"ExclCls\": false,\n" +
                                "                \"ExclWh\": false,\n" +
                                "                \"ScanFSets\": [\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_ProductCode\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"1\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 1,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": true,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": true,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"ProductCode\",\n" +
                                "                    \"FLbl\": \"Item Code *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"PRCd\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_BatchNo\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"2\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 2,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"BatchNo\",\n" +
                                "                    \"FLbl\": \"Batch No *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"BNo\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_Quantity\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"3\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 3,\n" +
                                "                    \"CharLen\": \"10\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Number\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"Quantity\",\n" +
                                "                    \"FLbl\": \"Qty *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"Qty\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_IsDamaged\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"4\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 4,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Boolean\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"IsDamaged\",\n" +
                                "                    \"FLbl\": \"QC Status\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"IsDmg\"\n" +
                                "                  }\n" +
                                "                ],\n" +
                                "                \"SelCLs\": [],\n" +
                                "                \"SelWH\": []\n" +
                                "              }";

                        // QC built-in: four Detail fields (product code, batch number, quantity
                        // and a Boolean damage field) and empty client and warehouse lists. The
                        // counting below gives it HeaderCount 4 and OptionalDetailCount 0, and no
                        // hidden quantity is added because Quantity is present.
                        JSONObject jsonObject1 = new JSONObject(s1);

                        // Picking built-in: five Detail fields, namely from location, product,
                        // batch, quantity and a quantity unit whose default is PCS. It ends with
                        // HeaderCount 5 and haveQuantityUOM true.
                        String s2 ="{\n" +
                                "                \"Id\": \"95289a84-5eed-4cc7-b0e0-76a82414f1fb\",\n" +
                                "                \"Name\": \"Picking\",\n" +
                                "                \"IsInvQry\": false,\n" +
                                "                \"IsPRMvmt\": false,\n" +
                                "                \"IsPkgMvmt\": false,\n" +
                                "                \"Chk4DupPlt\": false,\n" +
                                "                \"ChkUnqSrNo\": false,\n" +
                                "                \"ExclCls\": false,\n" +
                                "                \"ExclWh\": false,\n" +
                                "                \"ScanFSets\": [\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_FromLocation\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"1\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 0,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": true,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": true,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"FromLocation\",\n" +
                                "                    \"FLbl\": \"Pic Loc *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"FrLoc\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_ProductCode\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"2\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 1,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"ProductCode\",\n" +
                                "                    \"FLbl\": \"Product *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"PRCd\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_BatchNo\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"3\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 2,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"BatchNo\",\n" +
                                "                    \"FLbl\": \"Batch No *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"BNo\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_Quantity\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"4\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 3,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Number\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"Quantity\",\n" +
                                "                    \"FLbl\": \"Qty *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"Qty\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_QuantityUOM\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"5\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 4,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"UOM\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"QuantityUOM\",\n" +
                                "                    \"FLbl\": \"(H) UOM \",\n" +
                                "                    \"DefVal\": \"PCS\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"Packages\",\n" +
                                "                    \"SNm\": \"QtyU\"\n" +
                                "                  }\n" +
                                "                ],\n" +
                                "                \"SelCLs\": [],\n" +
                                "                \"SelWH\": []\n" +
                                "              }";

                        // The literals are parsed at run time, so a typo in their text would raise
                        // JSONException and end the sync just as a bad server response would.
                        JSONObject jsonObject2 = new JSONObject(s2);

                        // Putaway built-in: product code, from location with a 20-character limit,
                        // optional quantity with default 1, and to location, all in the Detail
                        // category.
                        String s3 ="{\n" +
                                "                \"Id\": \"680a3b79-f927-4af8-99c1-8305bc032735\",\n" +
                                "                \"Name\": \"Putaway\",\n" +
                                "                \"IsInvQry\": false,\n" +
                                "                \"IsPRMvmt\": false,\n" +
                                "                \"IsPkgMvmt\": false,\n" +
                                "                \"Chk4DupPlt\": false,\n" +
                                "                \"ChkUnqSrNo\": false,\n" +
                                "                \"ExclCls\": false,\n" +
                                "                \"ExclWh\": false,\n" +
                                "                \"ScanFSets\": [\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_ProductCode\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"1\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 0,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": true,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": true,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"ProductCode\",\n" +
                                "                    \"FLbl\": \"Item Code *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"PRCd\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_FromLocation\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"2\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 1,\n" +
                                "                    \"CharLen\": \"20\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": true,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"FromLocation\",\n" +
                                "                    \"FLbl\": \"From Loc *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"FrLoc\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_Quantity\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"3\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 2,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Number\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": true,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"Quantity\",\n" +
                                "                    \"FLbl\": \"Qty \",\n" +
                                "                    \"DefVal\": \"1\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"Qty\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_ToLocation\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"4\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 3,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"ToLocation\",\n" +
                                "                    \"FLbl\": \"To Loc *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"ToLoc\"\n" +
                                "                  }\n" +
                                "                ],\n" +
                                "                \"SelCLs\": [],\n" +
                                "                \"SelWH\": []\n" +
                                "              }";
                        JSONObject jsonObject3 = new JSONObject(s3);

                        // Receiving built-in, the only built-in with ChkUnqSrNo true. It has five
                        // Header fields, two Detail fields and three Optional Detail fields for
                        // damage status, reason and remarks. The package unit defaults to PLTS.
                        String s4 ="{\n" +
                                "                \"Id\": \"95bcccc3-2b01-44e2-6666-aa3e00364e1d\",\n" +
                                "                \"Name\": \"Receiving\",\n" +
                                "                \"IsInvQry\": false,\n" +
                                "                \"IsPRMvmt\": false,\n" +
                                "                \"IsPkgMvmt\": false,\n" +
                                "                \"Chk4DupPlt\": false,\n" +
                                "                \"ChkUnqSrNo\": true,\n" +
                                "                \"ExclCls\": false,\n" +
                                "                \"ExclWh\": false,\n" +
                                "                \"ScanFSets\": [\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_PackageType\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"1\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 0,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"UOM\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Header\",\n" +
                                "                    \"FNm\": \"PackageType\",\n" +
                                "                    \"FLbl\": \"(H) Package UoM *\",\n" +
                                "                    \"DefVal\": \"PLTS\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"Packages\",\n" +
                                "                    \"SNm\": \"PkgTy\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_QuantityUOM\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"2\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 1,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"UOM\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Header\",\n" +
                                "                    \"FNm\": \"QuantityUOM\",\n" +
                                "                    \"FLbl\": \"(H) Qty UoM *\",\n" +
                                "                    \"DefVal\": \"Piece(s)\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"Packages\",\n" +
                                "                    \"SNm\": \"QtyU\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_ToPackageId\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"3\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 2,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": true,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Header\",\n" +
                                "                    \"FNm\": \"ToPackageId\",\n" +
                                "                    \"FLbl\": \"(H) Pallet ID \",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"ToPkgId\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_ProductCode\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"4\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 3,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": true,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": true,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": true,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": true,\n" +
                                "                    \"FCatg\": \"Header\",\n" +
                                "                    \"FNm\": \"ProductCode\",\n" +
                                "                    \"FLbl\": \"(H) Item Code *\",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Mandatory\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"PRCd\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_Description\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"5\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 4,\n" +
                                "                    \"CharLen\": \"100\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Header\",\n" +
                                "                    \"FNm\": \"Description\",\n" +
                                "                    \"FLbl\": \"(H) Desc. \",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"Desc\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_BatchNo\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"6\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 5,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": true,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": true,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": true,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"BatchNo\",\n" +
                                "                    \"FLbl\": \"Batch \",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"BNo\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"Dyn_Quantity\",\n" +
                                "                    \"IsHdr\": false,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"7\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 6,\n" +
                                "                    \"CharLen\": \"30\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Number\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": true,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Detail\",\n" +
                                "                    \"FNm\": \"Quantity\",\n" +
                                "                    \"FLbl\": \"Quantity \",\n" +
                                "                    \"DefVal\": \"1\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"Qty\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_IsDamaged\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"8\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 7,\n" +
                                "                    \"CharLen\": \"10\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Boolean\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Optional Detail\",\n" +
                                "                    \"FNm\": \"IsDamaged\",\n" +
                                "                    \"FLbl\": \"(H) Damage \",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"IsDmg\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_DamageReasonCode\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"9\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 8,\n" +
                                "                    \"CharLen\": \"10\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"MasterLookup\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Optional Detail\",\n" +
                                "                    \"FNm\": \"DamageReasonCode\",\n" +
                                "                    \"FLbl\": \"(H) Damage Reason \",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"DmgRCd\"\n" +
                                "                  },\n" +
                                "                  {\n" +
                                "                    \"Id\": \"DynHdr_DamageRemarks\",\n" +
                                "                    \"IsHdr\": true,\n" +
                                "                    \"Format\": \"\",\n" +
                                "                    \"GrpId\": \"10\",\n" +
                                "                    \"GrpNm\": \"\",\n" +
                                "                    \"SeqId\": 9,\n" +
                                "                    \"CharLen\": \"10\",\n" +
                                "                    \"IsMand\": false,\n" +
                                "                    \"CtlTy\": \"Text\",\n" +
                                "                    \"Autopopu\": false,\n" +
                                "                    \"Shwhint\": false,\n" +
                                "                    \"UseForComp\": false,\n" +
                                "                    \"FldBehv\": \"Full\",\n" +
                                "                    \"Sepr\": \"\",\n" +
                                "                    \"Expr\": \"\",\n" +
                                "                    \"IsScan\": false,\n" +
                                "                    \"isVisIn\": false,\n" +
                                "                    \"IsLstFld\": false,\n" +
                                "                    \"IsLstCmpFld\": false,\n" +
                                "                    \"FCatg\": \"Optional Detail\",\n" +
                                "                    \"FNm\": \"DamageRemarks\",\n" +
                                "                    \"FLbl\": \"(H) Damage Remarks \",\n" +
                                "                    \"DefVal\": \"\",\n" +
                                "                    \"FldTy\": \"Optional\",\n" +
                                "                    \"ControlParams\": \"\",\n" +
                                "                    \"SNm\": \"DmgRmks\"\n" +
                                "                  }\n" +
                                "                ],\n" +
                                "                \"SelCLs\": [],\n" +
                                "                \"SelWH\": []\n" +
                                "              }";
                        // Trace for this entry: 5 Header plus 2 Detail fields give HeaderCount 7,
                        // the three damage fields give OptionalDetailCount 3, and FixedHeaderCount
                        // stays 0. PackageType and ToPackageId are both present, so
                        // validateQtyWeightVolume is true, and Description and QuantityUOM set the
                        // other two flags.
                        JSONObject jsonObject4 = new JSONObject(s4);

                        // Putaway Movement built-in: product code, optional batch with a
                        // 12-character limit, optional quantity with default 1, and a mandatory to
                        // location.
                        String s5 ="{\n" +
                                "      \"Id\": \"d4fa6dff-4eca-4803-5555-a8b50048de3c\",\n" +
                                "      \"Name\": \"Putaway Movement\",\n" +
                                "      \"IsInvQry\": false,\n" +
                                "      \"IsPRMvmt\": false,\n" +
                                "      \"IsPkgMvmt\": false,\n" +
                                "      \"Chk4DupPlt\": false,\n" +
                                "      \"ChkUnqSrNo\": false,\n" +
                                "      \"ExclCls\": false,\n" +
                                "      \"ExclWh\": false,\n" +
                                "      \"ScanFSets\": [\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_ProductCode\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"1\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 0,\n" +
                                "          \"CharLen\": \"30\",\n" +
                                "          \"IsMand\": true,\n" +
                                "          \"CtlTy\": \"Text\",\n" +
                                "          \"Autopopu\": false,\n" +
                                "          \"Shwhint\": false,\n" +
                                "          \"UseForComp\": true,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": true,\n" +
                                "          \"IsLstFld\": false,\n" +
                                "          \"IsLstCmpFld\": true,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"ProductCode\",\n" +
                                "          \"FLbl\": \"Item Code *\",\n" +
                                "          \"DefVal\": \"\",\n" +
                                "          \"FldTy\": \"Mandatory\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"PRCd\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_BatchNo\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"2\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 1,\n" +
                                "          \"CharLen\": \"12\",\n" +
                                "          \"IsMand\": false,\n" +
                                "          \"CtlTy\": \"Text\",\n" +
                                "          \"Autopopu\": true,\n" +
                                "          \"Shwhint\": true,\n" +
                                "          \"UseForComp\": true,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": true,\n" +
                                "          \"IsLstFld\": false,\n" +
                                "          \"IsLstCmpFld\": false,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"BatchNo\",\n" +
                                "          \"FLbl\": \"Batch \",\n" +
                                "          \"DefVal\": \"\",\n" +
                                "          \"FldTy\": \"Optional\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"BNo\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_Quantity\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"3\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 2,\n" +
                                "          \"CharLen\": \"30\",\n" +
                                "          \"IsMand\": false,\n" +
                                "          \"CtlTy\": \"Number\",\n" +
                                "          \"Autopopu\": true,\n" +
                                "          \"Shwhint\": true,\n" +
                                "          \"UseForComp\": false,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": false,\n" +
                                "          \"IsLstFld\": true,\n" +
                                "          \"IsLstCmpFld\": false,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"Quantity\",\n" +
                                "          \"FLbl\": \"Qty \",\n" +
                                "          \"DefVal\": \"1\",\n" +
                                "          \"FldTy\": \"Optional\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"Qty\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_ToLocation\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"4\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 3,\n" +
                                "          \"CharLen\": \"30\",\n" +
                                "          \"IsMand\": true,\n" +
                                "          \"CtlTy\": \"Text\",\n" +
                                "          \"Autopopu\": true,\n" +
                                "          \"Shwhint\": true,\n" +
                                "          \"UseForComp\": false,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": true,\n" +
                                "          \"IsLstFld\": false,\n" +
                                "          \"IsLstCmpFld\": false,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"ToLocation\",\n" +
                                "          \"FLbl\": \"To Loc *\",\n" +
                                "          \"DefVal\": \"\",\n" +
                                "          \"FldTy\": \"Mandatory\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"ToLoc\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"SelCLs\": [],\n" +
                                "      \"SelWH\": []\n" +
                                "    }";
                        JSONObject jsonObject5 = new JSONObject(s5);

                        // A second built-in named Putaway with its own Id. The name appears twice
                        // among the built-ins, so stored configurations are told apart by Id, not
                        // by name.
                        String s6 ="{\n" +
                                "      \"Id\": \"8e09e028-97e0-478b-97db-2eb32ac609ae\",\n" +
                                "      \"Name\": \"Putaway\",\n" +
                                "      \"IsInvQry\": false,\n" +
                                "      \"IsPRMvmt\": false,\n" +
                                "      \"IsPkgMvmt\": false,\n" +
                                "      \"Chk4DupPlt\": false,\n" +
                                "      \"ChkUnqSrNo\": false,\n" +
                                "      \"ExclCls\": false,\n" +
                                "      \"ExclWh\": false,\n" +
                                "      \"ScanFSets\": [\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_ProductCode\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"1\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 0,\n" +
                                "          \"CharLen\": \"30\",\n" +
                                "          \"IsMand\": true,\n" +
                                "          \"CtlTy\": \"Text\",\n" +
                                "          \"Autopopu\": false,\n" +
                                "          \"Shwhint\": false,\n" +
                                "          \"UseForComp\": true,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": true,\n" +
                                "          \"IsLstFld\": false,\n" +
                                "          \"IsLstCmpFld\": true,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"ProductCode\",\n" +
                                "          \"FLbl\": \"Item Code *\",\n" +
                                "          \"DefVal\": \"\",\n" +
                                "          \"FldTy\": \"Mandatory\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"PRCd\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_FromLocation\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"2\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 1,\n" +
                                "          \"CharLen\": \"20\",\n" +
                                "          \"IsMand\": true,\n" +
                                "          \"CtlTy\": \"Text\",\n" +
                                "          \"Autopopu\": true,\n" +
                                "          \"Shwhint\": true,\n" +
                                "          \"UseForComp\": false,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": true,\n" +
                                "          \"IsLstFld\": false,\n" +
                                "          \"IsLstCmpFld\": true,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"FromLocation\",\n" +
                                "          \"FLbl\": \"From Loc *\",\n" +
                                "          \"DefVal\": \"\",\n" +
                                "          \"FldTy\": \"Mandatory\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"FrLoc\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_Quantity\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"3\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 2,\n" +
                                "          \"CharLen\": \"30\",\n" +
                                "          \"IsMand\": false,\n" +
                                "          \"CtlTy\": \"Number\",\n" +
                                "          \"Autopopu\": true,\n" +
                                "          \"Shwhint\": true,\n" +
                                "          \"UseForComp\": false,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": false,\n" +
                                "          \"IsLstFld\": true,\n" +
                                "          \"IsLstCmpFld\": false,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"Quantity\",\n" +
                                "          \"FLbl\": \"Qty \",\n" +
                                "          \"DefVal\": \"1\",\n" +
                                "          \"FldTy\": \"Optional\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"Qty\"\n" +
                                "        },\n" +
                                "        {\n" +
                                "          \"Id\": \"Dyn_ToLocation\",\n" +
                                "          \"IsHdr\": false,\n" +
                                "          \"Format\": \"\",\n" +
                                "          \"GrpId\": \"4\",\n" +
                                "          \"GrpNm\": \"\",\n" +
                                "          \"SeqId\": 3,\n" +
                                "          \"CharLen\": \"30\",\n" +
                                "          \"IsMand\": true,\n" +
                                "          \"CtlTy\": \"Text\",\n" +
                                "          \"Autopopu\": true,\n" +
                                "          \"Shwhint\": true,\n" +
                                "          \"UseForComp\": false,\n" +
                                "          \"FldBehv\": \"Full\",\n" +
                                "          \"Sepr\": \"\",\n" +
                                "          \"Expr\": \"\",\n" +
                                "          \"IsScan\": false,\n" +
                                "          \"isVisIn\": true,\n" +
                                "          \"IsLstFld\": false,\n" +
                                "          \"IsLstCmpFld\": false,\n" +
                                "          \"FCatg\": \"Detail\",\n" +
                                "          \"FNm\": \"ToLocation\",\n" +
                                "          \"FLbl\": \"To Loc *\",\n" +
                                "          \"DefVal\": \"\",\n" +
                                "          \"FldTy\": \"Mandatory\",\n" +
                                "          \"ControlParams\": \"\",\n" +
                                "          \"SNm\": \"ToLoc\"\n" +
                                "        }\n" +
                                "      ],\n" +
                                "      \"SelCLs\": [],\n" +
                                "      \"SelWH\": []\n" +
                                "    }";
                        JSONObject jsonObject6 = new JSONObject(s6);

                        // Appended after whatever the server sent, so the built-ins come last in
                        // the array and are stored after the server's entries. put appends without
                        // looking at the Id values already there.
                        jsonArray.put(jsonObject1);
                        jsonArray.put(jsonObject2);
                        jsonArray.put(jsonObject3);
                        jsonArray.put(jsonObject4);
                        jsonArray.put(jsonObject5);
                        jsonArray.put(jsonObject6);


                        // toString(2) pretty-prints with two-space indentation. It can also throw
                        // JSONException, which is one reason the call sits inside the try.
                        LoggerUtil.i(Helper.TAG, "GetScanningConfiguration Response: "+jsonArray.toString(2));


                        // This is true on every successful parse, because six entries were just
                        // appended. All four tables are therefore replaced on every run, even when
                        // the server returned an empty array.
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ScanningConfiguration scanningConfiguration = new ScanningConfiguration();
                                // Id, Name and the seven boolean flags are required. A missing
                                // key, or a value that is neither a boolean nor the text true or
                                // false, throws and makes the step fatal.
                                scanningConfiguration.setId(jsonArray.getJSONObject(i).getString("Id"));
                                scanningConfiguration.setInventoryQuery(jsonArray.getJSONObject(i).getBoolean("IsInvQry"));
                                scanningConfiguration.setProductMovement(jsonArray.getJSONObject(i).getBoolean("IsPRMvmt"));
                                scanningConfiguration.setPackageMovement(jsonArray.getJSONObject(i).getBoolean("IsPkgMvmt"));
                                scanningConfiguration.setExclCls(jsonArray.getJSONObject(i).getBoolean("ExclCls"));
                                scanningConfiguration.setExclWh(jsonArray.getJSONObject(i).getBoolean("ExclWh"));
                                scanningConfiguration.setCheckForDuplicatePallet(jsonArray.getJSONObject(i).getBoolean("Chk4DupPlt"));
                                scanningConfiguration.setCheckUniqueSerialNumber(jsonArray.getJSONObject(i).getBoolean("ChkUnqSrNo"));

                                scanningConfiguration.setName(jsonArray.getJSONObject(i).getString("Name"));

                                Log.d(Helper.TAG,"Added ScanningConfiguration : " + scanningConfiguration.getId());

                                // All three arrays must exist on every configuration, even when
                                // empty, as they do in the built-ins. getJSONArray throws on a
                                // missing key.
                                JSONArray scanFieldArrays = jsonArray.getJSONObject(i).getJSONArray("ScanFSets");
                                JSONArray SelectedClientsArrays = jsonArray.getJSONObject(i).getJSONArray("SelCLs");
                                JSONArray SelectedWarehousesArrays = jsonArray.getJSONObject(i).getJSONArray("SelWH");

                                // Counters and flags are declared inside the outer loop, so they
                                // start fresh for each configuration. They are copied onto the
                                // configuration only after its fields and any hidden quantity have
                                // been handled.
                                int FixedHeaderCount = 0, HeaderCount = 0, OptionalDetailCount = 0;

                                boolean hasQuantity = false;
                                boolean hasPackageType = false;
                                boolean hasToPackageId = false;
                                boolean hasDescription = false;
                                boolean hasQuantityUOM = false;

                                if (scanFieldArrays.length() > 0)
                                {
                                    for (int j = 0; j < scanFieldArrays.length(); j++)
                                    {
                                        ScanFieldSettings scanFieldSetting = new ScanFieldSettings();
                                        // Field ids such as Dyn_Quantity repeat across
                                        // configurations, so a field row is identified by this id
                                        // together with its configuration id.
                                        scanFieldSetting.setScanFieldSettings_id(scanFieldArrays.getJSONObject(j).getString("Id"));
                                        scanFieldSetting.setScanningConfiguration_id(scanningConfiguration.getId());
                                        // IsHdr is stored apart from FCatg, and only FCatg is
                                        // counted below. In Picking, the QuantityUOM field has
                                        // IsHdr true but is still counted as Detail.
                                        scanFieldSetting.setHeader(scanFieldArrays.getJSONObject(j).getBoolean("IsHdr"));
                                        scanFieldSetting.setFormat(scanFieldArrays.getJSONObject(j).getString("Format"));
                                        scanFieldSetting.setGroupId(scanFieldArrays.getJSONObject(j).getString("GrpId"));
                                        scanFieldSetting.setGroupName(scanFieldArrays.getJSONObject(j).getString("GrpNm"));
                                        // SeqId is a JSON number but is stored as text, so
                                        // getString turns 3 into "3".
                                        scanFieldSetting.setSequenceId(scanFieldArrays.getJSONObject(j).getString("SeqId"));
                                        scanFieldSetting.setCharacterLength(scanFieldArrays.getJSONObject(j).getString("CharLen"));
                                        scanFieldSetting.setMandatory(scanFieldArrays.getJSONObject(j).getBoolean("IsMand"));
                                        scanFieldSetting.setControlType(scanFieldArrays.getJSONObject(j).getString("CtlTy"));
                                        scanFieldSetting.setAutoPopulate(scanFieldArrays.getJSONObject(j).getBoolean("Autopopu"));
                                        scanFieldSetting.setShowHint(scanFieldArrays.getJSONObject(j).getBoolean("Shwhint"));
                                        scanFieldSetting.setUseForCompare(scanFieldArrays.getJSONObject(j).getBoolean("UseForComp"));
                                        scanFieldSetting.setFieldBehavior(scanFieldArrays.getJSONObject(j).getString("FldBehv"));
                                        scanFieldSetting.setSeparator(scanFieldArrays.getJSONObject(j).getString("Sepr"));
                                        scanFieldSetting.setScannable(scanFieldArrays.getJSONObject(j).getBoolean("IsScan"));
                                        scanFieldSetting.setExpression(scanFieldArrays.getJSONObject(j).getString("Expr"));
                                        // The key keeps its lower-case i. JSON keys are
                                        // case-sensitive, so a field sent as IsVisIn would make
                                        // getBoolean throw.
                                        scanFieldSetting.setVisibleIn(scanFieldArrays.getJSONObject(j).getBoolean("isVisIn"));
                                        scanFieldSetting.setIslastfield(scanFieldArrays.getJSONObject(j).getBoolean("IsLstFld"));
                                        scanFieldSetting.setLastComparefield(scanFieldArrays.getJSONObject(j).getBoolean("IsLstCmpFld"));
                                        scanFieldSetting.setFieldCategory(scanFieldArrays.getJSONObject(j).getString("FCatg"));
                                        scanFieldSetting.setFieldName(scanFieldArrays.getJSONObject(j).getString("FNm"));
                                        // Asterisks are removed from labels, so "Item Code *" is
                                        // stored as "Item Code " with the trailing space kept.
                                        scanFieldSetting.setFieldLabel(scanFieldArrays.getJSONObject(j).getString("FLbl").replace("*",""));
                                        // The default passes through AppMethods.checkNull before
                                        // it is stored. Built-in defaults include "1", "PCS" and
                                        // "PLTS".
                                        scanFieldSetting.setDefaultValue(AppMethods.checkNull(scanFieldArrays.getJSONObject(j).getString("DefVal")));
                                        scanFieldSetting.setFieldType(scanFieldArrays.getJSONObject(j).getString("FldTy"));
                                        scanFieldSetting.setControlParams(scanFieldArrays.getJSONObject(j).getString("ControlParams"));
                                        scanFieldSetting.setSmallName(scanFieldArrays.getJSONObject(j).getString("SNm"));

                                        // Only a non-empty format is rewritten. Every built-in has
                                        // an empty format, so this branch runs only for fields
                                        // that came from the server.
                                        if (!AppMethods.checkNull(scanFieldSetting.getFormat()).isEmpty())
                                        {
                                            String upperValue = scanFieldSetting.getFormat().toLowerCase();

                                            // Every letter is lowered first and then each m is
                                            // raised, so "DD/MM/YYYY" becomes "dd/mm/yyyy" and
                                            // then "dd/MM/yyyy".
                                            String correctedValue = upperValue.replace("m", "M");
                                            scanFieldSetting.setFormat(correctedValue);
                                        }
                                        // The field is added before it is counted, so it is stored
                                        // even when its category matches none of the cases below.
                                        scanFieldSettings.add(scanFieldSetting);

                                        // header and detail fields share one count
                                        switch (scanFieldSetting.getFieldCategory())
                                        {
                                            // Labels must match exactly, so a category such as
                                            // "header" or "Optional detail" falls through every
                                            // case and is counted nowhere. No built-in uses Fixed
                                            // Header, so FixedHeaderCount can only come from
                                            // server data.
                                            case "Fixed Header":
                                                FixedHeaderCount++;
                                                break;
                                            case "Header":
                                                HeaderCount++;
                                                break;
                                            case "Detail":
                                                HeaderCount++;
                                                break;
                                            // Counted on its own. In the Receiving built-in the
                                            // three damage fields end up here.
                                            case "Optional Detail":
                                                OptionalDetailCount++;
                                                break;
                                        }

                                        // The name is upper-cased before the comparison, so
                                        // Quantity, quantity and QUANTITY all set the flag. Only
                                        // FNm is checked here, not the field's Id or label.
                                        if (scanFieldSetting.getFieldName().toUpperCase().equals("QUANTITY"))
                                        {
                                            hasQuantity = true;
                                        }

                                        if (scanFieldSetting.getFieldName().toUpperCase().equals("PACKAGETYPE"))
                                        {
                                            hasPackageType = true;
                                        }

                                        if (scanFieldSetting.getFieldName().toUpperCase().equals("TOPACKAGEID"))
                                        {
                                            hasToPackageId = true;
                                        }

                                        if (scanFieldSetting.getFieldName().toUpperCase().equals("DESCRIPTION"))
                                        {
                                            hasDescription = true;
                                        }

                                        if (scanFieldSetting.getFieldName().toUpperCase().equals("QUANTITYUOM"))
                                        {
                                            hasQuantityUOM = true;
                                        }

                                    }
                                }

                                // A configuration without a quantity field gets a hidden one, so
                                // every stored configuration has at least one. Each of the six
                                // built-ins already has Quantity, so only server configurations
                                // can get here.
                                if (!hasQuantity)
                                {
                                    ScanFieldSettings scanFieldSetting = new ScanFieldSettings();
                                    scanFieldSetting.setScanFieldSettings_id("Dyn_Quantity");
                                    scanFieldSetting.setScanningConfiguration_id(scanningConfiguration.getId());
                                    scanFieldSetting.setHeader(false);
                                    scanFieldSetting.setFormat("");
                                    scanFieldSetting.setGroupId("");
                                    scanFieldSetting.setGroupName("");
                                    // Sequence "8", empty group and empty category. Because the
                                    // category is empty, the switch above would not count this
                                    // field, which is why HeaderCount is raised by hand below.
                                    scanFieldSetting.setSequenceId("8");
                                    scanFieldSetting.setCharacterLength("3");
                                    scanFieldSetting.setMandatory(false);
                                    scanFieldSetting.setControlType("Number");
                                    scanFieldSetting.setAutoPopulate(false);
                                    scanFieldSetting.setShowHint(false);
                                    scanFieldSetting.setUseForCompare(false);
                                    scanFieldSetting.setFieldBehavior("Full");
                                    scanFieldSetting.setSeparator("");
                                    scanFieldSetting.setScannable(false);
                                    scanFieldSetting.setExpression("");
                                    scanFieldSetting.setVisibleIn(false);
                                    scanFieldSetting.setIslastfield(false);
                                    scanFieldSetting.setLastComparefield(false);
                                    scanFieldSetting.setFieldCategory("");
                                    scanFieldSetting.setFieldName("Quantity");
                                    // Label, default "1" and type Hidden are stored exactly as
                                    // written. Unlike server fields, this label gets no asterisk
                                    // removal and the default does not pass through checkNull.
                                    scanFieldSetting.setFieldLabel("Qty#");
                                    scanFieldSetting.setDefaultValue("1");
                                    scanFieldSetting.setFieldType("Hidden");
                                    scanFieldSetting.setControlParams("");
                                    scanFieldSetting.setSmallName("Qty");

                                    scanFieldSettings.add(scanFieldSetting);

                                    // Counted with header and detail fields. A server
                                    // configuration with four Detail fields and no quantity ends
                                    // with HeaderCount 5.
                                    HeaderCount++;
                                }

                                // Each client needs Id, CLId, CustId, AbcConfgId, Code, Name,
                                // City, CCY, Cnty and IsAct. Any missing key throws and makes the
                                // whole step fail, so none of the four tables is written.
                                if (SelectedClientsArrays.length() > 0)
                                {
                                    for (int j = 0; j < SelectedClientsArrays.length(); j++)
                                    {
                                        SelectedClients selectedClient = new SelectedClients();
                                        selectedClient.setSelectedClients_id(SelectedClientsArrays.getJSONObject(j).getString("Id"));
                                        selectedClient.setScanningConfiguration_id(scanningConfiguration.getId());
                                        selectedClient.setClientId(SelectedClientsArrays.getJSONObject(j).getString("CLId"));
                                        selectedClient.setCustomerId(SelectedClientsArrays.getJSONObject(j).getString("CustId"));
                                        selectedClient.setAbcConfigurationId(SelectedClientsArrays.getJSONObject(j).getString("AbcConfgId"));
                                        selectedClient.setCode(SelectedClientsArrays.getJSONObject(j).getString("Code"));
                                        selectedClient.setName(SelectedClientsArrays.getJSONObject(j).getString("Name"));
                                        selectedClient.setCity(SelectedClientsArrays.getJSONObject(j).getString("City"));
                                        selectedClient.setCurrency(SelectedClientsArrays.getJSONObject(j).getString("CCY"));
                                        selectedClient.setCountry(SelectedClientsArrays.getJSONObject(j).getString("Cnty"));
                                        selectedClient.setActive(SelectedClientsArrays.getJSONObject(j).getBoolean("IsAct"));

                                        selectedClients.add(selectedClient);
                                    }
                                }

                                // Warehouses need the same keys as clients, with WHId in place of
                                // CLId. A missing key is just as fatal.
                                if (SelectedWarehousesArrays.length() > 0)
                                {
                                    for (int j = 0; j < SelectedWarehousesArrays.length(); j++)
                                    {
                                        SelectedWarehouses selectedWarehouse = new SelectedWarehouses();
                                        selectedWarehouse.setSelectedWarehouses_id(SelectedWarehousesArrays.getJSONObject(j).getString("Id"));
                                        selectedWarehouse.setScanningConfiguration_id(scanningConfiguration.getId());
                                        selectedWarehouse.setCustomerId(SelectedWarehousesArrays.getJSONObject(j).getString("CustId"));
                                        selectedWarehouse.setWarehouseId(SelectedWarehousesArrays.getJSONObject(j).getString("WHId"));
                                        selectedWarehouse.setAbcConfigurationId(SelectedWarehousesArrays.getJSONObject(j).getString("AbcConfgId"));
                                        selectedWarehouse.setCode(SelectedWarehousesArrays.getJSONObject(j).getString("Code"));
                                        selectedWarehouse.setName(SelectedWarehousesArrays.getJSONObject(j).getString("Name"));
                                        selectedWarehouse.setCity(SelectedWarehousesArrays.getJSONObject(j).getString("City"));
                                        selectedWarehouse.setCurrency(SelectedWarehousesArrays.getJSONObject(j).getString("CCY"));
                                        selectedWarehouse.setCountry(SelectedWarehousesArrays.getJSONObject(j).getString("Cnty"));
                                        selectedWarehouse.setActive(SelectedWarehousesArrays.getJSONObject(j).getBoolean("IsAct"));

                                        selectedWarehouses.add(selectedWarehouse);
                                    }
                                }

                                // Written only now, after every field and any hidden quantity has
                                // been counted, so the stored counts match the field rows
                                // collected for this configuration.
                                scanningConfiguration.setFixed_header_count(FixedHeaderCount);
                                scanningConfiguration.setHeader_detail_count(HeaderCount);
                                scanningConfiguration.setOption_detail_count(OptionalDetailCount);

                                boolean canValidateQtyWeightVolume;
                                // Both PackageType and ToPackageId must be present. Among the
                                // built-ins only Receiving has both, so it is the only built-in
                                // with this flag true.
                                if (hasPackageType && hasToPackageId)
                                {
                                    canValidateQtyWeightVolume = true;
                                }
                                else {
                                    canValidateQtyWeightVolume = false;
                                }

                                scanningConfiguration.setValidateQtyWeightVolume(canValidateQtyWeightVolume);
                                // Each flag is true when a field with that name was seen. Picking
                                // and Receiving set haveQuantityUOM, and only Receiving sets
                                // haveDescription.
                                scanningConfiguration.setHaveDescription(hasDescription);
                                scanningConfiguration.setHaveQuantityUOM(hasQuantityUOM);

                                scanningConfigurations.add(scanningConfiguration);
                            }
                            // Written in this order: configurations, field settings, clients, then
                            // warehouses, each table cleared just before it is refilled. Every
                            // list covers all configurations, so each table ends up holding only
                            // this run's rows.
                            appDatabase.scanningConfigurationDao().clear();
                            appDatabase.scanningConfigurationDao().insert(scanningConfigurations);

                            appDatabase.scanFieldSettingsDao().clear();
                            appDatabase.scanFieldSettingsDao().insert(scanFieldSettings);

                            appDatabase.selectedClientsDao().clear();
                            appDatabase.selectedClientsDao().insert(selectedClients);

                            appDatabase.selectedWarehousesDao().clear();
                            appDatabase.selectedWarehousesDao().insert(selectedWarehouses);

                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                        // Same fatal handling as GetUOM: alert with a ParseError message, close
                        // the dialog and skip ReasonInfo and every later step. All writes happen
                        // at the end of the try, so a parse error leaves the four tables
                        // unchanged.
                        AppAlerts.ShowAlertOnAPIError(context, AppMethods.GetErrorMessage(context, new ParseError(e)));
                        progressDialog.dismiss();
                        return;
                    }
                    // Reached only when the configuration response was parsed, so a bad
                    // configuration response ends the chain.
                    setProgress(index);
                    GetReasonInfo();
                }, error -> {


            String jsonError = null;
            // Network failure: same handling as the earlier steps. The unit and conversion tables
            // are already replaced, and the four configuration tables keep their previous rows.
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i("ScanConfiguration", "ScanConfiguration jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetScanningConfiguration Error: " + message);
            Log.d(Helper.TAG, "GetScanningConfiguration statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            progressDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetScanningConfiguration");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    }

    /**
     * Fourth step. It raises index to 4 and fetches reason codes, putting a blank reason row ahead
     * of the server's rows. A parse error is only printed and the run continues. A network error
     * stops it.
     */
    private void GetReasonInfo() {
        index = index + 1;

        String Url = BaseURL + Helper.ReasonInfo;

        progressDialog.setMessage("Fetching Reason Info....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                response -> {
                    List<ReasonInfo> reasonInfos = new ArrayList<>();
                    // The blank row gets a fresh id from AppMethods.randomUUID on each run, empty
                    // code, description and type, and active set to true. A new id each time means
                    // this row does not keep its id across syncs.
                    ReasonInfo blank = new ReasonInfo();
                    blank.setId(AppMethods.randomUUID());
                    blank.setReasonCode("");
                    blank.setDescription("");
                    blank.setReasonType("");
                    blank.setActive(true);
                    reasonInfos.add(blank);

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ReasonInfo reasonInfo = new ReasonInfo();
                                reasonInfo.setId(jsonArray.getJSONObject(i).getString("Id"));
                                reasonInfo.setReasonCode(jsonArray.getJSONObject(i).getString("ReasonCode"));
                                reasonInfo.setDescription(jsonArray.getJSONObject(i).getString("Description"));
                                reasonInfo.setReasonType(jsonArray.getJSONObject(i).getString("ReasonType"));
                                // IsActive must be a boolean or the text true or false. Anything
                                // else throws and drops the whole server list, blank row included,
                                // because the write comes after the loop.
                                reasonInfo.setActive(jsonArray.getJSONObject(i).getBoolean("IsActive"));
                                reasonInfos.add(reasonInfo);
                            }
                        }

                        // Unlike the other steps, the clear and insert sit outside the length
                        // check. An empty server array still replaces the table, leaving just the
                        // blank row.
                        appDatabase.reasonInfoDao().clear();
                        appDatabase.reasonInfoDao().insert(reasonInfos);


                    }catch (JSONException e){
                        // A parse error skips the write, so the previous reason rows stay, and the
                        // run still moves on to the allocated search parameters.
                        e.printStackTrace();
                    }
                    // index is 4 here, and the bar shows four finished steps.
                    setProgress(index);
                    GetAllocatedTaskSearchParams();
                }, error -> {


            String jsonError = null;
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i(Helper.TAG, " jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetReasonInfo Error: " + message);
            Log.d(Helper.TAG, "GetReasonInfo statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            progressDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetReasonInfo");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

    }

    /**
     * Fifth step. It raises index to 5 and stores search parameters for allocated tasks. Its keys
     * are lower-case id, name and label, unlike the capitalised keys the other endpoints use.
     */
    private void GetAllocatedTaskSearchParams() {
        index = index + 1;

        String Url = BaseURL + Helper.AllocatedTaskSearchParams;

        progressDialog.setMessage("Fetching Allocated Task Search Params....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                response -> {
                    List<AllocatedTaskSearchParams> allocatedTaskSearchParams = new ArrayList<>();

                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                AllocatedTaskSearchParams allocatedTaskSearchParam = new AllocatedTaskSearchParams();
                                allocatedTaskSearchParam.setId(jsonArray.getJSONObject(i).getString("id"));
                                allocatedTaskSearchParam.setName(jsonArray.getJSONObject(i).getString("name"));
                                allocatedTaskSearchParam.setLabel(jsonArray.getJSONObject(i).getString("label"));
                                allocatedTaskSearchParams.add(allocatedTaskSearchParam);
                            }
                            // Replaced only for a non-empty array. An empty response, or a parse
                            // error in the middle of the list, keeps the stored rows, and the run
                            // moves on either way.
                            appDatabase.allocatedTaskSearchParamsDao().clear();
                            appDatabase.allocatedTaskSearchParamsDao().insert(allocatedTaskSearchParams);

                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // index is 5 here.
                    setProgress(index);
                    GetUnUnAllocatedTaskSearchParams();
                }, error -> {


            String jsonError = null;
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                // Network failure handling matches the other steps. The server message, if any,
                // replaces the generic text, and the run ends at this step.
                LoggerUtil.i("Sync Master  data", "Fetching Allocated Task Search  jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetAllocatedTaskSearchParams Error: " + message);
            Log.d(Helper.TAG, "GetAllocatedTaskSearchParams statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            progressDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetAllocatedTaskSearchParams");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

    }

    /**
     * Sixth step. It raises index to 6 and has the same shape and lower-case keys as the allocated
     * step, but writes to the unallocated table.
     */
    private void GetUnUnAllocatedTaskSearchParams() {
        index = index + 1;

        String Url = BaseURL + Helper.UnAllocatedTaskSearchParams;

        progressDialog.setMessage("Fetching Unallocated Task Search Params....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, Url,
                response -> {
                    List<UnAllocatedTaskSearchParams> unAllocatedTaskSearchParams = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                UnAllocatedTaskSearchParams unAllocatedTaskSearchParam = new UnAllocatedTaskSearchParams();
                                unAllocatedTaskSearchParam.setId(jsonArray.getJSONObject(i).getString("id"));
                                unAllocatedTaskSearchParam.setName(jsonArray.getJSONObject(i).getString("name"));
                                unAllocatedTaskSearchParam.setLabel(jsonArray.getJSONObject(i).getString("label"));
                                unAllocatedTaskSearchParams.add(unAllocatedTaskSearchParam);
                            }
                            // Same replace rule as the allocated step: clear and insert run only
                            // when at least one row was parsed.
                            appDatabase.unAllocatedTaskSearchParamsDao().clear();
                            appDatabase.unAllocatedTaskSearchParamsDao().insert(unAllocatedTaskSearchParams);

                        }

                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // index is 6, and the bar shows six finished steps before the package unit
                    // request is sent.
                    setProgress(index);
                    GetPackageQuantityUOM();
                }, error -> {


            String jsonError = null;
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i("Sync Master Data", "GeetUnUnAllocatedTaskSearchParams jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetUnUnAllocatedTaskSearchParams Error: " + message);
            Log.d(Helper.TAG, "GetUnUnAllocatedTaskSearchParams statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            progressDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetUnUnAllocatedTaskSearchParams");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));

    }

    /**
     * Seventh step. It raises index to 7 and reads the same four keys as the unit step (Code,
     * Text, Value and UOMType) into a separate package unit table. Its success path goes straight
     * to GetClientFeature without calling setProgress, so the bar still shows 6 while the last
     * request runs.
     */
    private void GetPackageQuantityUOM() {
        index = index + 1;
        progressDialog.setMessage("Fetching Package Quantity UOM....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, BaseURL + Helper.PackageQuantityUOM,
                response -> {
                    List<PackageQuantityUOM> packageQuantityUOMS = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                PackageQuantityUOM packageQuantityUOM = new PackageQuantityUOM();
                                packageQuantityUOM.setCode(jsonArray.getJSONObject(i).getString("Code"));
                                packageQuantityUOM.setText(jsonArray.getJSONObject(i).getString("Text"));
                                packageQuantityUOM.setValue(jsonArray.getJSONObject(i).getString("Value"));
                                packageQuantityUOM.setUOMType(jsonArray.getJSONObject(i).getString("UOMType"));
                                packageQuantityUOMS.add(packageQuantityUOM);
                            }

                            // Replaced only when the array has entries, so an empty response keeps
                            // the package units from an earlier sync.
                            appDatabase.packageQuantityUOMDao().clear();
                            appDatabase.packageQuantityUOMDao().insert(packageQuantityUOMS);

                        }
                    }catch (JSONException e){
                        // Only printed. GetClientFeature still runs, and the stored package units
                        // stay as they were.
                        e.printStackTrace();
                    }
                    GetClientFeature();

                }, error -> {


            String jsonError = null;
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i(Helper.TAG, " jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetPackageQuantityUOM Error: " + message);
            Log.d(Helper.TAG, "GetPackageQuantityUOM statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            progressDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken);
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetPackageQuantityUOM");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    }

    /**
     * Last step. It raises index to 8 and fetches features, each pairing a feature code with a
     * list of client ids. Success ends in stopSync, which fills the bar and shows the completion
     * banner. A network error closes the dialog without the banner.
     */
    private void GetClientFeature() {
        index = index + 1;
        progressDialog.setMessage("Fetching Client Features....");

        StringRequest jsonObjectRequest = new StringRequest(Request.Method.GET, BaseURL + Helper.ClientFeature,
                response -> {
                    // The raw body is logged in full at info level before it is parsed.
                    Log.i(Helper.TAG, "Fetching Client Response: " + response);
                    List<ClientFeature> clientFeatures = new ArrayList<>();
                    try {
                        JSONArray jsonArray = new JSONArray(response);
                        if (jsonArray.length() > 0) {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                ClientFeature clientFeature = new ClientFeature();
                                String fCode = jsonArray.getJSONObject(i).getString("FeatureCode");
                                // ClientId must be a JSON array. A single string or a number there
                                // throws, and because the catch is outside the loop, every feature
                                // is dropped.
                                JSONArray cArr = jsonArray.getJSONObject(i).getJSONArray("ClientId");
                                List<String> clientArrayList = new ArrayList<>();
                                for (int ci = 0; ci < cArr.length(); ci++) {
                                    // getString on an array element turns numbers into text, so
                                    // ClientId [12, "A"] is stored as "12" and "A".
                                    clientArrayList.add(cArr.getString(ci));
                                }
                                clientFeature.setFeatureCode(fCode);
                                clientFeature.setClientValues(clientArrayList);
                                clientFeatures.add(clientFeature);
                            }

                            // Replaced only when non-empty. Each feature row carries its whole
                            // client list, so one row is stored per feature code received.
                            appDatabase.clientFeatureDao().clear();
                            appDatabase.clientFeatureDao().insert(clientFeatures);
                        }
                    }catch (JSONException e){
                        e.printStackTrace();
                    }
                    // Reached after a parse error as well, because the catch above only prints, so
                    // stopSync shows the completion banner either way.
                    stopSync();
                }, error -> {


            String jsonError = null;
            String message = AppMethods.GetErrorMessage(context, error);
            int serverCode = 0;
            if (error instanceof ClientError) {
                serverCode = error.networkResponse.statusCode;
            }

            if (error instanceof ServerError && error.networkResponse != null
                    && error.networkResponse.data != null) {
                jsonError = new String(error.networkResponse.data);
                LoggerUtil.i(Helper.TAG, " jsonError: " + jsonError);

                JSONObject obj;
                try {
                    obj = new JSONObject(jsonError);
                    message = obj.getString("Message");

                } catch (JSONException err) {
                    err.printStackTrace();
                }
            }

            Log.d(Helper.TAG, "GetPackageQuantityUOM Error: " + message);
            Log.d(Helper.TAG, "GetPackageQuantityUOM statusCode: " + serverCode);
            AppAlerts.ShowAlertOnAPIError(context, message);
            // On a network error the dialog closes and stopSync is never called, so no completion
            // banner appears.
            progressDialog.dismiss();
        }) {

            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                String Actoken= mPreferenceHelper.getString(Helper.AccessTokenType) + ' ' + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Actoken );
                return headers;
            }
        };
        App.getInstance().addToRequestQueue(jsonObjectRequest, "GetFetchingClient");
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(30000, 1, 1.0f));
    }
}
