/*
 * Fetches the execution items for one warehouse task from the server and caches them in the local
 * database, so the scanning screen can be configured from them. getExecutionItems builds a GET URL
 * from the current WHTask and sends it on the app-wide Volley queue with the stored access token.
 * When the JSON reply arrives, it clears three tables, builds an ExecutionHeader, and stores each
 * item with its linked quantity units and PPM rows. It then calls setUserRights,
 * checkIfActivityIsSupported and renderScanningConfiguration, in that order. Parse or network
 * failures show an alert whose action calls updateTaskOpenStatusAndFINISH.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.RetryPolicy;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Screen activity whose fields are filled by other code before getExecutionItems runs. whTask,
 * BaseURL, appDatabase, mPreferenceHelper, progressDialog and context are all dereferenced in that
 * method without null checks.
 */
public class WHScanningScreen extends AppCompatActivity {
    /**
     * Holds the task details plus the exception text from the last parse failure; it is handed to
     * the log alert so the user can send it.
     */
    String STACKTRACE;
    Context context;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    /**
     * Taken from the runtime class, so a subclass logs under its own simple name rather than
     * WHScanningScreen.
     */
    String TAG = this.getClass().getSimpleName();
    AppDatabase appDatabase;
    ExecutionHeader executionHeader;
    WHTask whTask;
    String BaseURL;
    /**
     * Selects the last path segment of the request: true gives "/task" and false, the default,
     * gives "/workflow".
     */
    boolean allocated = false;


    /**
     * Needs whTask and BaseURL set beforehand. The method returns as soon as the request is
     * queued, and all result handling happens later in the Volley callbacks. Every exit path of
     * those callbacks calls progressDialog.dismiss, so the dialog shown here stays up for the
     * whole network round trip.
     */
    public void getExecutionItems() {

        // Shown before any work so the user sees progress while the URL is built and the request
        // runs; the listeners below close it.
        progressDialog.show();
        String url = null;
        String taskType = "";

        // The segment already starts with a slash and the URL adds "/" after SCId before it, so
        // the result holds a double slash, for example ".../S3//task".
        if (allocated) taskType = "/task";
        else
            taskType = "/workflow";


        // Trimmed so leading or trailing spaces in the group name never reach the query string; a
        // null group name would throw here, before the try block.
        String actName = whTask.getGrpNm().trim();

        // Worked example with BaseURL+Helper.ExecutionItem as prefix, PriWFStepInsId "P1",
        // WFStepInsId "W2", SCId "S3", allocated false and group name " Put Away ": prefix +
        // "P1/W2/S3//workflow?actNm=Put+Away", since URLEncoder turns a space into "+".
        try {
            url = BaseURL + Helper.ExecutionItem +
                    whTask.getPriWFStepInsId() + "/" +
                    whTask.getWFStepInsId() + "/" +
                    whTask.getSCId() + "/" +
                    taskType +
                    "?actNm=" +
                    URLEncoder.encode(actName, "utf-8");

        } catch (UnsupportedEncodingException e) {
            // "utf-8" is a charset every Java platform must support, so this branch is not reached
            // in practice; url would then stay null.
            e.printStackTrace();
        }

        // Saves the exact URL under the preference key "EIURL", so it outlives this request.
        mPreferenceHelper.addString("EIURL", url);
        LoggerUtil.i(TAG, "getExecutionItems URL: " + url);
        // Helper.ACTIVITY_DETAILS is a shared static string. The first line assigns rather than
        // appends, so details from an earlier task are discarded before this task's fields and URL
        // are added. The trailing "Cause" banner is left open for an exception text to be appended
        // on failure.
        Helper.ACTIVITY_DETAILS = "Task details\n";
        Helper.ACTIVITY_DETAILS += "\nTaskNo : " + whTask.getTaskNo();
        Helper.ACTIVITY_DETAILS += "\nJobNo : " + whTask.getJobNo();
        Helper.ACTIVITY_DETAILS += "\nActivityName : " + whTask.getActivityName();
        Helper.ACTIVITY_DETAILS += "\nSCId : " + whTask.getSCId();
        Helper.ACTIVITY_DETAILS += "\ngetExecutionItems URL : " + url;
        Helper.ACTIVITY_DETAILS += "\n\n\nCause : \n ======= \n";

        // GET request with a String body. The success listener parses the whole reply; the error
        // listener maps Volley errors to a message; getHeaders adds authorization.
        StringRequest getExecutionItems = new StringRequest(Request.Method.GET, url,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Any malformed reply, or a missing required key, throws JSONException
                            // and lands in the catch below, which shows the parsing-error alert
                            // instead of rendering.
                            JSONObject jsonObject = new JSONObject(response);
                            LoggerUtil.i(TAG, "getExecutionItems Response  :  " + jsonObject.toString(2));

                            // Both keys are required; the array key is spelled
                            // "ExecutionItemDeail" exactly as the server sends it, and renaming it
                            // here would make every reply fail to parse.
                            JSONArray ExecutionItems = jsonObject.getJSONArray("ExecutionItemDeail");
                            JSONObject Header = jsonObject.getJSONObject("Header");

                            List<ExecutionItems> executionItemsList = new ArrayList<>();

                            // All three tables are emptied before any insert, so the cache only
                            // ever holds the current task's items. If parsing fails later, the
                            // tables stay cleared and no execution items are inserted. Unit and
                            // PPM rows written for earlier items in the loop remain.
                            appDatabase.executionItemsDao().clear();
                            appDatabase.ppmDao().clear();
                            appDatabase.linkedQuantityUoMDao().clear();

                            // A fresh header object replaces any previous one. Every getString,
                            // getBoolean and getInt below is mandatory, so a reply without any one
                            // of these keys aborts the whole parse.
                            executionHeader = new ExecutionHeader();
                            executionHeader.setActNm(Header.getString("ActNm"));
                            executionHeader.setActFunc(Header.getString("ActFunc"));
                            executionHeader.setActvStgy(Header.getString("ActvStgy"));
                            executionHeader.setCapRForDscrp(Header.getBoolean("IsCapRForDscrp"));
                            executionHeader.setTaskNo(Header.getString("TaskNo"));
                            executionHeader.setJobNo(Header.getString("JobNo"));
                            executionHeader.setWorkflowStepInstanceId(Header.getString("WorkflowStepInstanceId"));
                            // getInt converts a numeric string or a double as well, so "5" and 5.0
                            // both yield 5.
                            executionHeader.setExcessQtyTollerance(Header.getInt("ExcessQtyTollerance"));
                            executionHeader.setAllowOverrideLocation(Header.getBoolean("AllowOverrideLocation"));
                            executionHeader.setCheckForDuplicatePallet(Header.getBoolean("CheckForDuplicatePallet"));
                            executionHeader.setCheckForDuplicateSerialNo(Header.getBoolean("CheckForDuplicateSerialNo"));
                            executionHeader.setIsbatchcontrolidExists(Header.getBoolean("IsbatchcontrolidExists"));//  batch control is allow on IsbatchcontrolidExists
                            // The only optional header flag: when the key is absent, the header
                            // keeps whatever default ExecutionHeader gives it.
                            if (Header.has("AllowOverrideSuggestPick")) {
                                executionHeader.setAllowOverrideSuggestPick(Header.getBoolean("AllowOverrideSuggestPick"));
                            }


                            // With an empty array the loop is skipped, yet the code still inserts
                            // an empty list, builds the header and renders the screen.
                            if (ExecutionItems.length() > 0) {
                                for (int j = 0; j < ExecutionItems.length(); j++) {

                                    // Each item field is copied only when its key is present, so
                                    // absent keys leave the model's defaults. A key present with
                                    // JSON null passes has(); getString then yields the text
                                    // "null", and getBoolean or getInt throw, ending the parse.
                                    ExecutionItems executionItems = new ExecutionItems();

                                    // Identifier-like values such as Id, codes, package, batch,
                                    // serial and location fields are trimmed before storage so
                                    // scans can compare them exactly. Free-text and quantity
                                    // fields such as Desc or Qty are stored as received.
                                    if (ExecutionItems.getJSONObject(j).has("Id")) executionItems.setId(ExecutionItems.getJSONObject(j).getString("Id").trim());
                                    if (ExecutionItems.getJSONObject(j).has("Desc")) executionItems.setDesc(ExecutionItems.getJSONObject(j).getString("Desc"));
                                    if (ExecutionItems.getJSONObject(j).has("VehNo")) executionItems.setVehNo(ExecutionItems.getJSONObject(j).getString("VehNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("PRCd")) executionItems.setPRCd(ExecutionItems.getJSONObject(j).getString("PRCd").trim());
                                    // Quantity, weight and volume arrive as strings and are stored
                                    // unconverted; the unit IDs beside them carry which unit each
                                    // number is in.
                                    if (ExecutionItems.getJSONObject(j).has("Qty")) executionItems.setQty(ExecutionItems.getJSONObject(j).getString("Qty"));
                                    if (ExecutionItems.getJSONObject(j).has("QtyU")) executionItems.setQtyU(ExecutionItems.getJSONObject(j).getString("QtyU"));
                                    if (ExecutionItems.getJSONObject(j).has("QtyUId")) executionItems.setQtyUId(ExecutionItems.getJSONObject(j).getString("QtyUId"));
                                    if (ExecutionItems.getJSONObject(j).has("NWt")) executionItems.setNWt(ExecutionItems.getJSONObject(j).getString("NWt"));
                                    if (ExecutionItems.getJSONObject(j).has("GWt")) executionItems.setGWt(ExecutionItems.getJSONObject(j).getString("GWt"));
                                    if (ExecutionItems.getJSONObject(j).has("WtU")) executionItems.setWtU(ExecutionItems.getJSONObject(j).getString("WtU"));
                                    if (ExecutionItems.getJSONObject(j).has("WtUId")) executionItems.setWtUId(ExecutionItems.getJSONObject(j).getString("WtUId"));
                                    if (ExecutionItems.getJSONObject(j).has("Vol")) executionItems.setVol(ExecutionItems.getJSONObject(j).getString("Vol"));
                                    if (ExecutionItems.getJSONObject(j).has("VolU")) executionItems.setVolU(ExecutionItems.getJSONObject(j).getString("VolU"));
                                    if (ExecutionItems.getJSONObject(j).has("VolUId")) executionItems.setVolUId(ExecutionItems.getJSONObject(j).getString("VolUId"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgId")) executionItems.setPkgId(ExecutionItems.getJSONObject(j).getString("PkgId").trim());
                                    if (ExecutionItems.getJSONObject(j).has("ToPkgId")) executionItems.setToPkgId(ExecutionItems.getJSONObject(j).getString("ToPkgId").trim());
                                    if (ExecutionItems.getJSONObject(j).has("BNo")) executionItems.setBNo(ExecutionItems.getJSONObject(j).getString("BNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("MfDt")) executionItems.setMfDt(ExecutionItems.getJSONObject(j).getString("MfDt"));
                                    if (ExecutionItems.getJSONObject(j).has("ExDt")) executionItems.setExDt(ExecutionItems.getJSONObject(j).getString("ExDt"));
                                    if (ExecutionItems.getJSONObject(j).has("SrNo")) executionItems.setSrNo(ExecutionItems.getJSONObject(j).getString("SrNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("LotNo")) executionItems.setLotNo(ExecutionItems.getJSONObject(j).getString("LotNo").trim());
                                    // Boolean flags use getBoolean, which accepts true or false,
                                    // or the strings "true" and "false" in any case. Any other
                                    // value throws and aborts the whole reply.
                                    if (ExecutionItems.getJSONObject(j).has("IsDmg")) executionItems.setDmg(ExecutionItems.getJSONObject(j).getBoolean("IsDmg"));
                                    if (ExecutionItems.getJSONObject(j).has("OnHo")) executionItems.setOnHo(ExecutionItems.getJSONObject(j).getBoolean("OnHo"));
                                    if (ExecutionItems.getJSONObject(j).has("DmgRCd")) executionItems.setDmgRCd(ExecutionItems.getJSONObject(j).getString("DmgRCd"));
                                    if (ExecutionItems.getJSONObject(j).has("DmgRCdId")) executionItems.setDmgRCdId(ExecutionItems.getJSONObject(j).getString("DmgRCdId"));
                                    if (ExecutionItems.getJSONObject(j).has("DmgRmks")) executionItems.setDmgRmks(ExecutionItems.getJSONObject(j).getString("DmgRmks"));
                                    if (ExecutionItems.getJSONObject(j).has("FrLoc")) executionItems.setFrLoc(ExecutionItems.getJSONObject(j).getString("FrLoc").trim());
                                    // ToLoc is stored untrimmed, unlike FrLoc, so any spacing the
                                    // server sends stays in the destination location.
                                    if (ExecutionItems.getJSONObject(j).has("ToLoc")) executionItems.setToLoc(ExecutionItems.getJSONObject(j).getString("ToLoc"));
                                    if (ExecutionItems.getJSONObject(j).has("StgCompl")) executionItems.setStgCompl(ExecutionItems.getJSONObject(j).getString("StgCompl"));
                                    if (ExecutionItems.getJSONObject(j).has("ActQty")) executionItems.setActQty(ExecutionItems.getJSONObject(j).getString("ActQty"));
                                    if (ExecutionItems.getJSONObject(j).has("EqpNo")) executionItems.setEqpNo(ExecutionItems.getJSONObject(j).getString("EqpNo"));
                                    if (ExecutionItems.getJSONObject(j).has("IsBCtlRq")) executionItems.setBCtlRq(ExecutionItems.getJSONObject(j).getBoolean("IsBCtlRq"));
                                    if (ExecutionItems.getJSONObject(j).has("IsSrNoRq")) executionItems.setSrNoRq(ExecutionItems.getJSONObject(j).getBoolean("IsSrNoRq"));
                                    if (ExecutionItems.getJSONObject(j).has("IsBCtlMfDtRq")) executionItems.setBCtlMfDtRq(ExecutionItems.getJSONObject(j).getBoolean("IsBCtlMfDtRq"));
                                    if (ExecutionItems.getJSONObject(j).has("IsBCtlExDtRq")) executionItems.setBCtlExDtRq(ExecutionItems.getJSONObject(j).getBoolean("IsBCtlExDtRq"));
                                    if (ExecutionItems.getJSONObject(j).has("EANNo")) executionItems.setEANNo(ExecutionItems.getJSONObject(j).getString("EANNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("UPCNo")) executionItems.setUPCNo(ExecutionItems.getJSONObject(j).getString("UPCNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("BCode")) executionItems.setBCode(ExecutionItems.getJSONObject(j).getString("BCode").trim());
                                    if (ExecutionItems.getJSONObject(j).has("PONo")) executionItems.setPONo(ExecutionItems.getJSONObject(j).getString("PONo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("VrBCode")) executionItems.setVrBCode(ExecutionItems.getJSONObject(j).getString("VrBCode").trim());
                                    if (ExecutionItems.getJSONObject(j).has("IsPR")) executionItems.setPR(ExecutionItems.getJSONObject(j).getBoolean("IsPR"));
                                    if (ExecutionItems.getJSONObject(j).has("AssPRCdId")) executionItems.setAssPRCdId(ExecutionItems.getJSONObject(j).getString("AssPRCdId"));
                                    if (ExecutionItems.getJSONObject(j).has("AssPRCd")) executionItems.setAssPRCd(ExecutionItems.getJSONObject(j).getString("AssPRCd"));
                                    // BOMFctr and RowNo are read as ints; a fractional value such
                                    // as 2.7 is truncated to 2 by getInt.
                                    if (ExecutionItems.getJSONObject(j).has("BOMFctr")) executionItems.setBOMFctr(ExecutionItems.getJSONObject(j).getInt("BOMFctr"));
                                    if (ExecutionItems.getJSONObject(j).has("BOMGrpId")) executionItems.setBOMGrpId(ExecutionItems.getJSONObject(j).getString("BOMGrpId"));
                                    if (ExecutionItems.getJSONObject(j).has("AlwKit")) executionItems.setAlwKit(ExecutionItems.getJSONObject(j).getBoolean("AlwKit"));
                                    if (ExecutionItems.getJSONObject(j).has("RCd")) executionItems.setRCd(ExecutionItems.getJSONObject(j).getString("RCd"));
                                    if (ExecutionItems.getJSONObject(j).has("RId")) executionItems.setRId(ExecutionItems.getJSONObject(j).getString("RId"));
                                    if (ExecutionItems.getJSONObject(j).has("Rmk")) executionItems.setRmk(ExecutionItems.getJSONObject(j).getString("Rmk"));
                                    if (ExecutionItems.getJSONObject(j).has("RowNo")) executionItems.setRowNo(ExecutionItems.getJSONObject(j).getInt("RowNo"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgTy")) executionItems.setPkgTy(ExecutionItems.getJSONObject(j).getString("PkgTy"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgTyId")) executionItems.setPkgTyId(ExecutionItems.getJSONObject(j).getString("PkgTyId"));
                                    if (ExecutionItems.getJSONObject(j).has("GrpId")) executionItems.setGrpId(ExecutionItems.getJSONObject(j).getString("GrpId"));
                                    if (ExecutionItems.getJSONObject(j).has("IsCrdk")) executionItems.setIsCrdk(ExecutionItems.getJSONObject(j).getString("IsCrdk"));
                                    if (ExecutionItems.getJSONObject(j).has("CrdkJobNo")) executionItems.setCrdkJobNo(ExecutionItems.getJSONObject(j).getString("CrdkJobNo"));
                                    if (ExecutionItems.getJSONObject(j).has("IsOprCrdk")) executionItems.setOprCrdk(ExecutionItems.getJSONObject(j).getBoolean("IsOprCrdk"));
                                    if (ExecutionItems.getJSONObject(j).has("IsOprCrdkTgt")) executionItems.setOprCrdkTgt(ExecutionItems.getJSONObject(j).getBoolean("IsOprCrdkTgt"));
                                    if (ExecutionItems.getJSONObject(j).has("IsOprCrdkSrc")) executionItems.setOprCrdkSrc(ExecutionItems.getJSONObject(j).getBoolean("IsOprCrdkSrc"));
                                    // The key starts with a lower-case "s" here, so it must match
                                    // that exact case in the reply.
                                    if (ExecutionItems.getJSONObject(j).has("skipAlwMixBAlr")) executionItems.setSkipAlwMixBAlr(ExecutionItems.getJSONObject(j).getBoolean("skipAlwMixBAlr"));
                                    if (ExecutionItems.getJSONObject(j).has("InvCtg")) executionItems.setInvCtg(ExecutionItems.getJSONObject(j).getString("InvCtg"));
                                    if (ExecutionItems.getJSONObject(j).has("InvCtgId")) executionItems.setInvCtgId(ExecutionItems.getJSONObject(j).getString("InvCtgId"));
                                    if (ExecutionItems.getJSONObject(j).has("HoRCd")) executionItems.setHoRCd(ExecutionItems.getJSONObject(j).getString("HoRCd"));
                                    if (ExecutionItems.getJSONObject(j).has("HoRmk")) executionItems.setHoRmk(ExecutionItems.getJSONObject(j).getString("HoRmk"));
                                    if (ExecutionItems.getJSONObject(j).has("InvMrk")) executionItems.setInvMrk(ExecutionItems.getJSONObject(j).getString("InvMrk").trim());
                                    if (ExecutionItems.getJSONObject(j).has("InvMrkId")) executionItems.setInvMrkId(ExecutionItems.getJSONObject(j).getString("InvMrkId").trim());
                                    if (ExecutionItems.getJSONObject(j).has("Grade")) executionItems.setGrade(ExecutionItems.getJSONObject(j).getString("Grade"));
                                    if (ExecutionItems.getJSONObject(j).has("InvoNo")) executionItems.setInvoNo(ExecutionItems.getJSONObject(j).getString("InvoNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("ActionMode")) executionItems.setActionMode(ExecutionItems.getJSONObject(j).getString("ActionMode"));
                                    if (ExecutionItems.getJSONObject(j).has("InventoryType")) executionItems.setInventoryType(ExecutionItems.getJSONObject(j).getString("InventoryType"));
                                    if (ExecutionItems.getJSONObject(j).has("isLeaf")) executionItems.setLeaf(ExecutionItems.getJSONObject(j).getBoolean("isLeaf"));
                                    if (ExecutionItems.getJSONObject(j).has("SequenceNo")) executionItems.setSequenceNo(ExecutionItems.getJSONObject(j).getString("SequenceNo"));
                                    if (ExecutionItems.getJSONObject(j).has("WorkflowItem")) executionItems.setWorkflowItem(ExecutionItems.getJSONObject(j).getString("WorkflowItem"));
                                    if (ExecutionItems.getJSONObject(j).has("AlwMixPrd")) executionItems.setAlwMixPrd(ExecutionItems.getJSONObject(j).getBoolean("AlwMixPrd"));
                                    if (ExecutionItems.getJSONObject(j).has("AlwMixB")) executionItems.setAlwMixB(ExecutionItems.getJSONObject(j).getBoolean("AlwMixB"));
                                    if (ExecutionItems.getJSONObject(j).has("PltPos")) executionItems.setPltPos(ExecutionItems.getJSONObject(j).getString("PltPos"));
                                    // Per-unit weights, volume and package measures are read as
                                    // doubles, unlike the string quantities above.
                                    if (ExecutionItems.getJSONObject(j).has("UNWt")) executionItems.setUNWt(ExecutionItems.getJSONObject(j).getDouble("UNWt"));
                                    if (ExecutionItems.getJSONObject(j).has("UGWt")) executionItems.setUGWt(ExecutionItems.getJSONObject(j).getDouble("UGWt"));
                                    if (ExecutionItems.getJSONObject(j).has("UVol")) executionItems.setUVol(ExecutionItems.getJSONObject(j).getDouble("UVol"));

                                    if (ExecutionItems.getJSONObject(j).has("BLNo")) executionItems.setBLNo(ExecutionItems.getJSONObject(j).getString("BLNo"));
                                    if (ExecutionItems.getJSONObject(j).has("ExEntNo")) executionItems.setExEntNo(ExecutionItems.getJSONObject(j).getString("ExEntNo"));
                                    if (ExecutionItems.getJSONObject(j).has("ImEntNo")) executionItems.setImEntNo(ExecutionItems.getJSONObject(j).getString("ImEntNo"));


                                    if (ExecutionItems.getJSONObject(j).has("Tempr")) executionItems.setTempr(ExecutionItems.getJSONObject(j).getString("Tempr"));
                                    if (ExecutionItems.getJSONObject(j).has("BRCode")) executionItems.setBRCode(ExecutionItems.getJSONObject(j).getString("BRCode").trim());
                                    if (ExecutionItems.getJSONObject(j).has("JobNo")) executionItems.setJobNo(ExecutionItems.getJSONObject(j).getString("JobNo").trim());
                                    if (ExecutionItems.getJSONObject(j).has("FrPkgId")) executionItems.setFrPkgId(ExecutionItems.getJSONObject(j).getString("FrPkgId"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgGWt")) executionItems.setPkgGWt(ExecutionItems.getJSONObject(j).getDouble("PkgGWt"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgVol")) executionItems.setPkgVol(ExecutionItems.getJSONObject(j).getDouble("PkgVol"));
                                    if (ExecutionItems.getJSONObject(j).has("PkgWt")) executionItems.setPkgWt(ExecutionItems.getJSONObject(j).getDouble("PkgWt"));

                                    // Last field copied; the item is complete from here and its Id
                                    // is what the child rows below link to.
                                    if (ExecutionItems.getJSONObject(j).has("ClientId")) executionItems.setClientId(ExecutionItems.getJSONObject(j).getString("ClientId").trim());

                                    Log.e(Helper.TAG, "getExecutionItem ID : " + executionItems.getId());

                                    // Items are only collected here; the whole list is inserted in
                                    // one call after the loop, while child rows are inserted per
                                    // item inside it.
                                    executionItemsList.add(executionItems);


                                    // Empty arrays are defaults so that items without "PPM" or
                                    // "LinkedQuantityUoMs" keys skip both child blocks below.
                                    JSONArray arr = new JSONArray();
                                    JSONArray UOMarr = new JSONArray();
                                    if (ExecutionItems.getJSONObject(j).has("PPM")) arr = ExecutionItems.getJSONObject(j).getJSONArray("PPM");
                                    if (ExecutionItems.getJSONObject(j).has("LinkedQuantityUoMs")) UOMarr = ExecutionItems.getJSONObject(j).getJSONArray("LinkedQuantityUoMs");

                                    if (UOMarr.length() > 0) {
                                        List<LinkedQuantityUoM> linkedQuantityUoMList = new ArrayList<>();

                                        // Each unit row links to its parent through
                                        // executionItems.getId(); two items with the same Id would
                                        // share the same set of unit rows.
                                        for (int i = 0; i < UOMarr.length(); i++) {
                                            LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();
                                            linkedQuantityUoM.setExecutionItems_id(executionItems.getId());
                                            // The unit entry's "Id" is stored through setName, and
                                            // "Text" and "Value" are kept as strings.
                                            if (UOMarr.getJSONObject(i).has("Id")) linkedQuantityUoM.setName(UOMarr.getJSONObject(i).getString("Id"));
                                            if (UOMarr.getJSONObject(i).has("Text")) linkedQuantityUoM.setText(UOMarr.getJSONObject(i).getString("Text"));
                                            if (UOMarr.getJSONObject(i).has("Value")) linkedQuantityUoM.setValue(UOMarr.getJSONObject(i).getString("Value"));

                                            linkedQuantityUoMList.add(linkedQuantityUoM);
                                        }

                                        // Inserted once per item that has units, so an item with
                                        // three units adds one batch of three rows.
                                        appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMList);
                                    }


                                    if (arr.length() > 0) {
                                        List<PPM> ppmList = new ArrayList<>();

                                        // Each PPM row gets a new random UUID as its own key, so
                                        // the same reply loaded twice yields rows with different
                                        // IDs. Like the unit rows, it links back to the parent
                                        // through the item's Id.
                                        for (int i = 0; i < arr.length(); i++) {
                                            PPM ppm = new PPM();
                                            ppm.setId(AppMethods.randomUUID());
                                            ppm.setExecutionItems_id(executionItems.getId());
                                            if (arr.getJSONObject(i).has("OfId")) ppm.setOfId(arr.getJSONObject(i).getString("OfId"));
                                            if (arr.getJSONObject(i).has("OutPkgUId")) ppm.setOutPkgUId(arr.getJSONObject(i).getString("OutPkgUId"));
                                            // MxPayL, SrNo and Qty are ints, MxVol is a double,
                                            // and the unit fields are strings.
                                            if (arr.getJSONObject(i).has("MxPayL")) ppm.setMxPayL(arr.getJSONObject(i).getInt("MxPayL"));
                                            if (arr.getJSONObject(i).has("MxPayLUId")) ppm.setMxPayLUId(arr.getJSONObject(i).getString("MxPayLUId"));
                                            if (arr.getJSONObject(i).has("MxVol")) ppm.setMxVol(arr.getJSONObject(i).getDouble("MxVol"));
                                            if (arr.getJSONObject(i).has("MxVolUId")) ppm.setMxVolUId(arr.getJSONObject(i).getString("MxVolUId"));
                                            if (arr.getJSONObject(i).has("SrNo")) ppm.setSrNo(arr.getJSONObject(i).getInt("SrNo"));
                                            if (arr.getJSONObject(i).has("PkgUId")) ppm.setPkgUId(arr.getJSONObject(i).getString("PkgUId"));
                                            if (arr.getJSONObject(i).has("PRId")) ppm.setPRId(arr.getJSONObject(i).getString("PRId"));
                                            // Runs on every row, so the PRId stored for a PPM row
                                            // is always the empty string, whatever the reply held.
                                            ppm.setPRId("");
                                            if (arr.getJSONObject(i).has("PRUId")) ppm.setPRUId(arr.getJSONObject(i).getString("PRUId"));
                                            if (arr.getJSONObject(i).has("Qty")) ppm.setQty(arr.getJSONObject(i).getInt("Qty"));
                                            if (arr.getJSONObject(i).has("PPMGrpId")) ppm.setPPMGrpId(arr.getJSONObject(i).getString("PPMGrpId"));
                                            if (arr.getJSONObject(i).has("DontAlwMixB")) ppm.setDontAlwMixB(arr.getJSONObject(i).getBoolean("DontAlwMixB"));

                                            ppmList.add(ppm);
                                        }

                                        // One batch insert per item that has PPM entries.
                                        appDatabase.ppmDao().insert(ppmList);
                                    }
                                }
                            }

                            // Runs after every child row has been written, so by the time the
                            // screen is configured, each stored item's units and PPM rows are
                            // already present.
                            appDatabase.executionItemsDao().insert(executionItemsList);

                            // Called only after a fully parsed reply and in this fixed order; none
                            // of them run when parsing fails.
                            setUserRights();
                            checkIfActivityIsSupported();

                            renderScanningConfiguration();

                        } catch (JSONException e) {
                            e.printStackTrace();
                            // The task details gathered earlier end with the "Cause" banner, so
                            // appending the exception text completes the report shown to the user.
                            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
                            progressDialog.dismiss();
                            // Whichever button closes the alert, the same action runs, and the
                            // screen proceeds to updateTaskOpenStatusAndFINISH.
                            View.OnClickListener onClickListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    updateTaskOpenStatusAndFINISH();
                                }
                            };
                            String logMsg = getResources().getString(R.string.parsing_error_logs);
                            String msg = getResources().getString(R.string.parsing_error);
                            // Shows the parsing-error message with an option to send STACKTRACE as
                            // a log.
                            AppAlerts.SendLogAlert(context, msg, onClickListener, logMsg, STACKTRACE);
                        }
                        // Runs after both the success path and the catch, so the dialog is
                        // dismissed once the reply has been handled either way.
                        progressDialog.dismiss();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // statusCode stays 0 unless the error is a ClientError, and it is used only in the
                // log line below.
                String result;
                int statusCode = 0;

                // Default message for every error type; it is replaced below only when a server
                // error body carries a readable "Message".
                result = AppMethods.GetErrorMessage(context, error);
                String message;
                // ClientError is Volley's type for 4xx responses; its code is read straight from
                // networkResponse.
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                // For 5xx responses, the body is decoded with the platform default charset and
                // parsed as JSON. Example: a body of {"Message":"Task locked"} makes the alert
                // read "Task locked". A body that is not JSON, or that lacks "Message", keeps the
                // generic text from GetErrorMessage.
                if (error instanceof ServerError) {
                    NetworkResponse networkResponse = error.networkResponse;
                    if (networkResponse != null && networkResponse.data != null) {
                        String jsonError = new String(networkResponse.data);
                        LoggerUtil.i(TAG, " jsonError: " + jsonError);
                        try {
                            JSONObject errorMessage = new JSONObject(jsonError);
                            result = errorMessage.getString("Message");
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
                LoggerUtil.i(TAG, "getExecutionItems Error: " + result);
                LoggerUtil.i(TAG, "getExecutionItems statusCode: " + statusCode);
                // Failure always ends in the same action as a parse error, so the user cannot stay
                // on a screen with no items loaded.
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTaskOpenStatusAndFINISH();
                    }
                };
                message = result;
                // Shows the resolved message in an alert; dismissal of the progress dialog follows
                // on this path as well.
                AppAlerts.ShowAlertOnAPIErrorWithCustomAction(context, message, onClickListener);
                progressDialog.dismiss();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // Replaces Volley's default headers with a map holding only the authorization
                // entry.
                Map<String, String> headers = new HashMap<>();
                // Built from two stored preferences joined by one space, token type first and
                // token second. A missing preference would leave that part of the header empty or
                // unexpected, and the request then goes out with an unusable token.
                String token = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, token);
                return headers;
            }
        };
        LoggerUtil.i(TAG, "getExecutionItems Request: " + getExecutionItems);
        // Tagged "getExecutionItems" on the app-wide queue, so the request can be found or
        // cancelled by that tag.
        App.getInstance().addToRequestQueue(getExecutionItems,
                "getExecutionItems");
        // 90 000 ms gives the server up to 90 seconds per attempt.
        int socketTimeout = 90000;
        // A retry count of 0 means one attempt only: a timeout goes straight to onErrorResponse.
        // The backoff multiplier has no effect with no retries.
        RetryPolicy policy = new DefaultRetryPolicy(socketTimeout,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT);
        getExecutionItems.setRetryPolicy(policy);
    }



}
