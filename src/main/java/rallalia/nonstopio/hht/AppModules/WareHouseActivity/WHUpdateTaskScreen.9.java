/*
 * Looks up a scanned product code on the server for the current warehouse task, stores the
 * returned item with its linked quantity units and PPM rows in the local database, and fills the
 * description and quantity-unit fields of the scan form from it. getProductDetails sends the
 * request; on success it parses, inserts and hands the item to setDescriptionAndQuantityUOM, and
 * on a network error it calls clearDescriptionAndQuantityUOM. Both form methods pair
 * scanFieldSettingsList with views by position. The fields read here are never assigned in this
 * code, so they must hold values before a lookup starts.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.App;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.android.volley.ClientError;
import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds the state for one task's scan form: settings and their views in parallel lists, the
 * scanning flags, the database and the request helpers.
 */
public class WHUpdateTaskScreen extends AppCompatActivity {

    /**
     * Used to build the error message and the spinner adapters, so it must be set before either
     * form method or the error path runs.
     */
    Context context;

    /**
     * Supplies the workflow step instance id that goes into the lookup URL; a null task makes
     * getProductDetails throw before the dialog's request is queued.
     */
    WHTask whTask;
    /**
     * Read inside getHeaders for the token type and token value that make up the Authorization
     * header.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * getClass() is resolved at run time, so a subclass logs under its own simple name rather than
     * this class's name.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Joined directly to Helper.GetProductDetail with no separator, so any slash between them must
     * already be part of one of the two strings.
     */
    String BaseURL;
    /**
     * Shown when a lookup starts and dismissed on both the success and the error path.
     */
    ProgressDialog progressDialog;
    /**
     * One root view per entry of scanFieldSettingsList at the same index; the reference is final
     * but the list contents can change, and it must be at least as long as the settings list or
     * views.get throws.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Drives which form fields get filled; its order defines the index used to find each field's
     * view.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Its HaveDescription and HaveQuantityUOM flags decide whether the form methods touch the
     * description text or the quantity-unit spinner at all.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Gives the DAOs for linked quantity units, PPM rows, execution items and the full UOM list.
     */
    AppDatabase appDatabase;

    /**
     * Fetches the product detail for ProductCode, saves it locally and updates the form. The call
     * returns at once; all results arrive in the listeners below after the request finishes.
     */
    void getProductDetails(String ProductCode) {
        progressDialog.show();
        // The step instance id and product code become the last two path segments, e.g. id 42 and
        // code ABC give a URL ending in 42/ABC.
        String GetProductDetailURL = BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + ProductCode;
        LoggerUtil.i(TAG, "GetProductDetail URL: " + GetProductDetailURL);
        // Volley delivers both listeners on the main thread, so the form updates inside them can
        // touch views directly.
        StringRequest stringRequest = new StringRequest(Request.Method.GET, GetProductDetailURL, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "GetProductDetails Response " + response);
                try {
                    // The body must be a single JSON object; an array or plain text throws
                    // JSONException here and nothing is stored or shown.
                    JSONObject resObj = new JSONObject(response);
                    AppMethods.PrintBigLog("GetProductDetail Response  :  " + resObj.toString(2));

                    // The whole response object is treated as one execution item; there is no list
                    // of items in the response.
                    JSONObject ExecutionItem = resObj;
                    // Holds only the one parsed item; the list exists because the DAO insert takes
                    // a list.
                    List<ExecutionItems> executionItems = new ArrayList<>();
                    LoggerUtil.i(TAG, "getExecutionItem->1 : ");
                    ExecutionItems newExecutionItem = new ExecutionItems();
                    // Each field is copied only when its key is present, so missing keys keep the
                    // model's defaults; a present key whose value cannot be read as the requested
                    // type throws and abandons the parse before any insert.
                    if (ExecutionItem.has("Id"))
                        newExecutionItem.setId(ExecutionItem.getString("Id"));
                    if (ExecutionItem.has("Desc"))
                        newExecutionItem.setDesc(ExecutionItem.getString("Desc"));
                    if (ExecutionItem.has("VehNo"))
                        newExecutionItem.setVehNo(ExecutionItem.getString("VehNo"));
                    if (ExecutionItem.has("PRCd"))
                        newExecutionItem.setPRCd(ExecutionItem.getString("PRCd"));
                    if (ExecutionItem.has("Qty"))
                        newExecutionItem.setQty(ExecutionItem.getString("Qty"));
                    if (ExecutionItem.has("QtyU"))
                        newExecutionItem.setQtyU(ExecutionItem.getString("QtyU"));
                    if (ExecutionItem.has("QtyUId"))
                        newExecutionItem.setQtyUId(ExecutionItem.getString("QtyUId"));
                    if (ExecutionItem.has("NWt"))
                        newExecutionItem.setNWt(ExecutionItem.getString("NWt"));
                    if (ExecutionItem.has("GWt"))
                        newExecutionItem.setGWt(ExecutionItem.getString("GWt"));
                    if (ExecutionItem.has("WtU"))
                        newExecutionItem.setWtU(ExecutionItem.getString("WtU"));
                    if (ExecutionItem.has("WtUId"))
                        newExecutionItem.setWtUId(ExecutionItem.getString("WtUId"));
                    if (ExecutionItem.has("Vol"))
                        newExecutionItem.setVol(ExecutionItem.getString("Vol"));
                    if (ExecutionItem.has("VolU"))
                        newExecutionItem.setVolU(ExecutionItem.getString("VolU"));
                    if (ExecutionItem.has("VolUId"))
                        newExecutionItem.setVolUId(ExecutionItem.getString("VolUId"));
                    if (ExecutionItem.has("PkgId"))
                        newExecutionItem.setPkgId(ExecutionItem.getString("PkgId"));
                    if (ExecutionItem.has("ToPkgId"))
                        newExecutionItem.setToPkgId(ExecutionItem.getString("ToPkgId"));
                    if (ExecutionItem.has("BNo"))
                        newExecutionItem.setBNo(ExecutionItem.getString("BNo"));
                    if (ExecutionItem.has("MfDt"))
                        newExecutionItem.setMfDt(ExecutionItem.getString("MfDt"));
                    if (ExecutionItem.has("ExDt"))
                        newExecutionItem.setExDt(ExecutionItem.getString("ExDt"));
                    if (ExecutionItem.has("SrNo"))
                        newExecutionItem.setSrNo(ExecutionItem.getString("SrNo"));
                    if (ExecutionItem.has("LotNo"))
                        newExecutionItem.setLotNo(ExecutionItem.getString("LotNo"));
                    // Flag fields are read with getBoolean, so a value the library cannot turn
                    // into a boolean ends the whole parse at this point.
                    if (ExecutionItem.has("IsDmg"))
                        newExecutionItem.setDmg(ExecutionItem.getBoolean("IsDmg"));
                    if (ExecutionItem.has("OnHo"))
                        newExecutionItem.setOnHo(ExecutionItem.getBoolean("OnHo"));
                    if (ExecutionItem.has("DmgRCd"))
                        newExecutionItem.setDmgRCd(ExecutionItem.getString("DmgRCd"));
                    if (ExecutionItem.has("DmgRCdId"))
                        newExecutionItem.setDmgRCdId(ExecutionItem.getString("DmgRCdId"));
                    if (ExecutionItem.has("DmgRmks"))
                        newExecutionItem.setDmgRmks(ExecutionItem.getString("DmgRmks"));
                    if (ExecutionItem.has("FrLoc"))
                        newExecutionItem.setFrLoc(ExecutionItem.getString("FrLoc"));
                    if (ExecutionItem.has("ToLoc"))
                        newExecutionItem.setToLoc(ExecutionItem.getString("ToLoc"));
                    if (ExecutionItem.has("StgCompl"))
                        newExecutionItem.setStgCompl(ExecutionItem.getString("StgCompl"));
                    if (ExecutionItem.has("ActQty"))
                        newExecutionItem.setActQty(ExecutionItem.getString("ActQty"));
                    if (ExecutionItem.has("EqpNo"))
                        newExecutionItem.setEqpNo(ExecutionItem.getString("EqpNo"));
                    if (ExecutionItem.has("IsBCtlRq"))
                        newExecutionItem.setBCtlRq(ExecutionItem.getBoolean("IsBCtlRq"));
                    if (ExecutionItem.has("IsSrNoRq"))
                        newExecutionItem.setSrNoRq(ExecutionItem.getBoolean("IsSrNoRq"));
                    if (ExecutionItem.has("IsBCtlMfDtRq"))
                        newExecutionItem.setBCtlMfDtRq(ExecutionItem.getBoolean("IsBCtlMfDtRq"));
                    if (ExecutionItem.has("IsBCtlExDtRq"))
                        newExecutionItem.setBCtlExDtRq(ExecutionItem.getBoolean("IsBCtlExDtRq"));
                    if (ExecutionItem.has("EANNo"))
                        newExecutionItem.setEANNo(ExecutionItem.getString("EANNo"));
                    if (ExecutionItem.has("UPCNo"))
                        newExecutionItem.setUPCNo(ExecutionItem.getString("UPCNo"));
                    if (ExecutionItem.has("BCode"))
                        newExecutionItem.setBCode(ExecutionItem.getString("BCode"));
                    if (ExecutionItem.has("PONo"))
                        newExecutionItem.setPONo(ExecutionItem.getString("PONo"));
                    if (ExecutionItem.has("VrBCode"))
                        newExecutionItem.setVrBCode(ExecutionItem.getString("VrBCode"));
                    if (ExecutionItem.has("IsPR"))
                        newExecutionItem.setPR(ExecutionItem.getBoolean("IsPR"));
                    if (ExecutionItem.has("AssPRCdId"))
                        newExecutionItem.setAssPRCdId(ExecutionItem.getString("AssPRCdId"));
                    if (ExecutionItem.has("AssPRCd"))
                        newExecutionItem.setAssPRCd(ExecutionItem.getString("AssPRCd"));
                    // BOMFctr and RowNo are read as ints, while the unit weight, unit volume and
                    // package measures further down are read as doubles.
                    if (ExecutionItem.has("BOMFctr"))
                        newExecutionItem.setBOMFctr(ExecutionItem.getInt("BOMFctr"));
                    if (ExecutionItem.has("BOMGrpId"))
                        newExecutionItem.setBOMGrpId(ExecutionItem.getString("BOMGrpId"));
                    if (ExecutionItem.has("AlwKit"))
                        newExecutionItem.setAlwKit(ExecutionItem.getBoolean("AlwKit"));
                    if (ExecutionItem.has("RCd"))
                        newExecutionItem.setRCd(ExecutionItem.getString("RCd"));
                    if (ExecutionItem.has("RId"))
                        newExecutionItem.setRId(ExecutionItem.getString("RId"));
                    if (ExecutionItem.has("Rmk"))
                        newExecutionItem.setRmk(ExecutionItem.getString("Rmk"));
                    if (ExecutionItem.has("RowNo"))
                        newExecutionItem.setRowNo(ExecutionItem.getInt("RowNo"));
                    if (ExecutionItem.has("PkgTy"))
                        newExecutionItem.setPkgTy(ExecutionItem.getString("PkgTy"));
                    if (ExecutionItem.has("PkgTyId"))
                        newExecutionItem.setPkgTyId(ExecutionItem.getString("PkgTyId"));
                    if (ExecutionItem.has("GrpId"))
                        newExecutionItem.setGrpId(ExecutionItem.getString("GrpId"));
                    if (ExecutionItem.has("IsCrdk"))
                        newExecutionItem.setIsCrdk(ExecutionItem.getString("IsCrdk"));
                    if (ExecutionItem.has("CrdkJobNo"))
                        newExecutionItem.setCrdkJobNo(ExecutionItem.getString("CrdkJobNo"));
                    if (ExecutionItem.has("IsOprCrdk"))
                        newExecutionItem.setOprCrdk(ExecutionItem.getBoolean("IsOprCrdk"));
                    if (ExecutionItem.has("IsOprCrdkTgt"))
                        newExecutionItem.setOprCrdkTgt(ExecutionItem.getBoolean("IsOprCrdkTgt"));
                    if (ExecutionItem.has("IsOprCrdkSrc"))
                        newExecutionItem.setOprCrdkSrc(ExecutionItem.getBoolean("IsOprCrdkSrc"));
                    if (ExecutionItem.has("skipAlwMixBAlr"))
                        newExecutionItem.setSkipAlwMixBAlr(ExecutionItem.getBoolean("skipAlwMixBAlr"));
                    if (ExecutionItem.has("InvCtg"))
                        newExecutionItem.setInvCtg(ExecutionItem.getString("InvCtg"));
                    if (ExecutionItem.has("InvCtgId"))
                        newExecutionItem.setInvCtgId(ExecutionItem.getString("InvCtgId"));
                    if (ExecutionItem.has("HoRCd"))
                        newExecutionItem.setHoRCd(ExecutionItem.getString("HoRCd"));
                    if (ExecutionItem.has("HoRmk"))
                        newExecutionItem.setHoRmk(ExecutionItem.getString("HoRmk"));
                    if (ExecutionItem.has("InvMrk"))
                        newExecutionItem.setInvMrk(ExecutionItem.getString("InvMrk"));
                    // Both arrays start empty so that, when the PPM or LinkedQuantityUoMs key is
                    // absent, the length checks below skip their inserts.
                    JSONArray galleryListJson = new JSONArray();
                    JSONArray ppmListJson = new JSONArray();
                    if (ExecutionItem.has("InvMrkId"))
                        newExecutionItem.setInvMrkId(ExecutionItem.getString("InvMrkId"));
                    if (ExecutionItem.has("Grade"))
                        newExecutionItem.setGrade(ExecutionItem.getString("Grade"));
                    if (ExecutionItem.has("InvoNo"))
                        newExecutionItem.setInvoNo(ExecutionItem.getString("InvoNo"));
                    if (ExecutionItem.has("ActionMode"))
                        newExecutionItem.setActionMode(ExecutionItem.getString("ActionMode"));
                    if (ExecutionItem.has("InventoryType"))
                        newExecutionItem.setInventoryType(ExecutionItem.getString("InventoryType"));
                    if (ExecutionItem.has("isLeaf"))
                        newExecutionItem.setLeaf(ExecutionItem.getBoolean("isLeaf"));
                    if (ExecutionItem.has("SequenceNo"))
                        newExecutionItem.setSequenceNo(ExecutionItem.getString("SequenceNo"));
                    if (ExecutionItem.has("WorkflowItem"))
                        newExecutionItem.setWorkflowItem(ExecutionItem.getString("WorkflowItem"));
                    if (ExecutionItem.has("AlwMixPrd"))
                        newExecutionItem.setAlwMixPrd(ExecutionItem.getBoolean("AlwMixPrd"));
                    if (ExecutionItem.has("AlwMixB"))
                        newExecutionItem.setAlwMixB(ExecutionItem.getBoolean("AlwMixB"));
                    if (ExecutionItem.has("PltPos"))
                        newExecutionItem.setPltPos(ExecutionItem.getString("PltPos"));
                    if (ExecutionItem.has("UNWt"))
                        newExecutionItem.setUNWt(ExecutionItem.getDouble("UNWt"));
                    if (ExecutionItem.has("UGWt"))
                        newExecutionItem.setUGWt(ExecutionItem.getDouble("UGWt"));
                    if (ExecutionItem.has("UVol"))
                        newExecutionItem.setUVol(ExecutionItem.getDouble("UVol"));
                    if (ExecutionItem.has("BLNo"))
                        newExecutionItem.setBLNo(ExecutionItem.getString("BLNo"));
                    if (ExecutionItem.has("ExEntNo"))
                        newExecutionItem.setExEntNo(ExecutionItem.getString("ExEntNo"));
                    if (ExecutionItem.has("ImEntNo"))
                        newExecutionItem.setImEntNo(ExecutionItem.getString("ImEntNo"));
                    if (ExecutionItem.has("Tempr"))
                        newExecutionItem.setTempr(ExecutionItem.getString("Tempr"));
                    if (ExecutionItem.has("BRCode"))
                        newExecutionItem.setBRCode(ExecutionItem.getString("BRCode"));
                    if (ExecutionItem.has("JobNo"))
                        newExecutionItem.setJobNo(ExecutionItem.getString("JobNo"));
                    if (ExecutionItem.has("FrPkgId"))
                        newExecutionItem.setFrPkgId(ExecutionItem.getString("FrPkgId"));
                    if (ExecutionItem.has("PkgGWt"))
                        newExecutionItem.setPkgGWt(ExecutionItem.getDouble("PkgGWt"));
                    if (ExecutionItem.has("PkgVol"))
                        newExecutionItem.setPkgVol(ExecutionItem.getDouble("PkgVol"));
                    if (ExecutionItem.has("PkgWt"))
                        newExecutionItem.setPkgWt(ExecutionItem.getDouble("PkgWt"));

                    LoggerUtil.i(TAG, "getExecutionItem->2 : " + newExecutionItem.getId());
                    // A response without a usable Id gets a random UUID here, so the linked unit
                    // and PPM rows built below always have an item id to point at.
                    if (AppMethods.checkNull(newExecutionItem.getId()).isEmpty()) {
                        newExecutionItem.setId(AppMethods.randomUUID());
                    }
                    LoggerUtil.i(TAG, "getExecutionItem ID : " + newExecutionItem.getId());

                    // Added only after the Id is settled, so the stored item and its child rows
                    // carry the same id.
                    executionItems.add(newExecutionItem);

                    // A PPM or LinkedQuantityUoMs key that holds something other than an array
                    // throws here and nothing is inserted.
                    if (ExecutionItem.has("PPM"))
                        ppmListJson = ExecutionItem.getJSONArray("PPM");
                    if (ExecutionItem.has("LinkedQuantityUoMs"))
                        galleryListJson = ExecutionItem.getJSONArray("LinkedQuantityUoMs");

                    // Builds one linked quantity-unit row per array element; these rows are what
                    // setDescriptionAndQuantityUOM later offers in the unit spinner for this item.
                    if (galleryListJson.length() > 0) {
                        List<LinkedQuantityUoM> linkedQuantityUoMS = new ArrayList<>();
                        for (int j = 0; j < galleryListJson.length(); j++) {
                            LinkedQuantityUoM newGallery = new LinkedQuantityUoM();
                            // Ties every row to the item's id, which is why the Id fallback above
                            // must run first.
                            newGallery.setExecutionItems_id(newExecutionItem.getId());
                            // The element's Id value is stored through setName, not through an id
                            // setter.
                            if (galleryListJson.getJSONObject(j).has("Id"))
                                newGallery.setName(galleryListJson.getJSONObject(j).getString("Id"));
                            if (galleryListJson.getJSONObject(j).has("Text"))
                                newGallery.setText(galleryListJson.getJSONObject(j).getString("Text"));
                            if (galleryListJson.getJSONObject(j).has("Value"))
                                newGallery.setValue(galleryListJson.getJSONObject(j).getString("Value"));
                            linkedQuantityUoMS.add(newGallery);
                        }
                        // Inserted before the execution item; if a later step throws, these rows
                        // stay in the database while the item itself is never inserted.
                        appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMS);
                    }

                    if (ppmListJson.length() > 0) {
                        List<PPM> ppmS = new ArrayList<>();
                        for (int j = 0; j < ppmListJson.length(); j++) {
                            PPM newPPM = new PPM();
                            // Each PPM row gets a fresh random Id, so two lookups of the same
                            // product never produce PPM rows with matching Ids.
                            newPPM.setId(AppMethods.randomUUID());
                            newPPM.setExecutionItems_id(newExecutionItem.getId());
                            if (ppmListJson.getJSONObject(j).has("OfId"))
                                newPPM.setOfId(ppmListJson.getJSONObject(j).getString("OfId"));
                            if (ppmListJson.getJSONObject(j).has("OutPkgUId"))
                                newPPM.setOutPkgUId(ppmListJson.getJSONObject(j).getString("OutPkgUId"));
                            if (ppmListJson.getJSONObject(j).has("MxPayL"))
                                newPPM.setMxPayL(ppmListJson.getJSONObject(j).getInt("MxPayL"));
                            if (ppmListJson.getJSONObject(j).has("MxPayLUId"))
                                newPPM.setMxPayLUId(ppmListJson.getJSONObject(j).getString("MxPayLUId"));
                            if (ppmListJson.getJSONObject(j).has("MxVol"))
                                newPPM.setMxVol(ppmListJson.getJSONObject(j).getDouble("MxVol"));
                            if (ppmListJson.getJSONObject(j).has("MxVolUId"))
                                newPPM.setMxVolUId(ppmListJson.getJSONObject(j).getString("MxVolUId"));
                            if (ppmListJson.getJSONObject(j).has("SrNo"))
                                newPPM.setSrNo(ppmListJson.getJSONObject(j).getInt("SrNo"));
                            if (ppmListJson.getJSONObject(j).has("PkgUId"))
                                newPPM.setPkgUId(ppmListJson.getJSONObject(j).getString("PkgUId"));
                            if (ppmListJson.getJSONObject(j).has("PRId"))
                                newPPM.setPRId(ppmListJson.getJSONObject(j).getString("PRId"));
                            if (ppmListJson.getJSONObject(j).has("PRUId"))
                                newPPM.setPRUId(ppmListJson.getJSONObject(j).getString("PRUId"));
                            if (ppmListJson.getJSONObject(j).has("Qty"))
                                newPPM.setQty(ppmListJson.getJSONObject(j).getInt("Qty"));
                            if (ppmListJson.getJSONObject(j).has("PPMGrpId"))
                                newPPM.setPPMGrpId(ppmListJson.getJSONObject(j).getString("PPMGrpId"));
                            if (ppmListJson.getJSONObject(j).has("DontAlwMixB"))
                                newPPM.setDontAlwMixB(ppmListJson.getJSONObject(j).getBoolean("DontAlwMixB"));
                            ppmS.add(newPPM);
                        }
                        // Inserted after the linked units and before the item, so a failure here
                        // leaves linked unit rows without their item.
                        appDatabase.ppmDao().insert(ppmS);
                    }

                    // The item is stored last; how a repeated lookup of the same Id is handled
                    // depends on the DAO's insert.
                    appDatabase.executionItemsDao().insert(executionItems);
                    // Index 0 is always the item parsed above, since the list never holds more
                    // than that one entry; this must come after the inserts because the spinner
                    // reads linked units back from the database.
                    setDescriptionAndQuantityUOM(executionItems.get(0));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Placed after the try/catch so the dialog also closes when parsing fails.
                progressDialog.dismiss();
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // Builds a readable message from the Volley error for logging only; nothing is
                // shown to the user here.
                String msg = AppMethods.GetErrorMessage(context, error);
                int statusCode = 0;
                // Only a ClientError, which Volley raises for 4xx responses, is read for its
                // status code; every other error is logged with status 0.
                if (error instanceof ClientError) {
                    statusCode = error.networkResponse.statusCode;
                }
                LoggerUtil.i(TAG, "GetProductDetails Error: " + msg);
                LoggerUtil.i(TAG, "GetProductDetails statusCode: " + statusCode);
                progressDialog.dismiss();
                // Clears the description and resets the unit spinner so the form shows no detail
                // from an earlier product after a failed lookup.
                clearDescriptionAndQuantityUOM();
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> params = new HashMap<>();
                String TokenType = mPreferenceHelper.getString(Helper.AccessTokenType);
                String TokenValue = mPreferenceHelper.getString(Helper.AccessToken);
                String TokenFull = TokenType + " " + TokenValue;
                params.put(Helper.Authorization, TokenFull);
                return params;
            }
        };
        LoggerUtil.i(TAG, "GetProductDetails Request: " + stringRequest);
        // The tag GetProductDetails lets the queue find this request by tag, for example to cancel
        // it.
        App.getInstance().addToRequestQueue(stringRequest, "GetProductDetails");
        // Sets a 90000 ms timeout with 0 retries, so the lookup gets a single attempt and the
        // backoff multiplier never comes into play.
        stringRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Fills the form from an item: the description field gets its text and the quantity-unit
     * spinner gets the item's linked units, or all units when none are linked. Other field types
     * are left as they are.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItems) {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the first equal entry, and that index picks the matching view, so
            // views must be in the same order as the settings.
            int i = scanFieldSettingsList.indexOf(scanFieldSettings);
            View rootView = views.get(i);
            // The switch is on a String, so a setting whose control type is null throws
            // NullPointerException here.
            switch (scanFieldSettings.getControlType()) {
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                case "Number":
                case "Boolean":
                case "Photo":
                    // These control types carry nothing from the product detail and are skipped.
                    break;
                case "Text":
                // Text and every control type not listed, for example an unknown name, fall into
                // this block and are treated as text fields.
                default: {
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView field_value = rootView.findViewById(R.id.field_value);
                        TextView field_hint = rootView.findViewById(R.id.field_hint);
                        // toUpperCase makes the match case-insensitive, so Description and
                        // description both count; a null field name throws.
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText(executionItems.getDesc());
                            // The hint repeats the description only for settings that ask to show
                            // a hint.
                            if (scanFieldSettings.getShowHint()) field_hint.setText(executionItems.getDesc());
                        }
                    }
                }
                // Ends the Text/default case so it does not fall through into the MasterLookup/UOM
                // branch below.
                break;
                case "MasterLookup":
                case "UOM":
                    // MasterLookup settings use this branch too, but only a field named
                    // QUANTITYUOM in any case is filled.
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner uomSpinner = rootView.findViewById(R.id.field_dropdown);
                            List<String> uomList = new ArrayList<>();
                            // Stays 0 when the default value matches no entry, so the spinner then
                            // shows the first unit.
                            int selectPos = 0;
                            // checkNull is applied to the default value before it is compared with
                            // each unit text.
                            String DefaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                            // Prefer the UOMs linked to this item; fall back to all UOMs when none are linked
                            List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItems.getId());
                            // Linked units are read back by the item's id; with none stored for
                            // it, every UOM in the database is offered instead.
                            if (linkedQuantityUoMList.isEmpty()) {
                                List<UOM> uomList2 = appDatabase.uOMDao().getAll();
                                for (UOM uom : uomList2) {
                                    uomList.add(uom.getText());
                                    // uomList is built in the same order as uomList2, so the index
                                    // found here is the right spinner position; with texts BOX,
                                    // PCS, KG and default PCS, selectPos is 1.
                                    if (uom.getText().equals(DefaultValue))
                                        selectPos = uomList2.indexOf(uom);
                                }
                            } else {
                                for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoMList) {
                                    uomList.add(linkedQuantityUoM.getText());
                                    if (linkedQuantityUoM.getText().equals(DefaultValue))
                                        selectPos = linkedQuantityUoMList.indexOf(linkedQuantityUoM);
                                }
                            }
                            // A new adapter replaces whatever the spinner held, so units from an
                            // earlier product are not kept.
                            ArrayAdapter<String> ad = new ArrayAdapter<String>(context, R.layout.spinner_item, uomList);
                            uomSpinner.setAdapter(ad);
                            // With no linked units and an empty UOM table the list is empty and
                            // position 0 points at nothing.
                            uomSpinner.setSelection(selectPos);
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets the form after a failed lookup: the description field and its hint are emptied and
     * the quantity-unit spinner goes back to the full UOM list with the default selected. The
     * pairing of settings and views is the same as in setDescriptionAndQuantityUOM.
     */
    void clearDescriptionAndQuantityUOM() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int i = scanFieldSettingsList.indexOf(scanFieldSettings);
            View rootView = views.get(i);

            switch (scanFieldSettings.getControlType()) {
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                case "Number":
                case "Boolean":
                case "Photo":
                    break;
                case "Text":
                default: {
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView field_value = rootView.findViewById(R.id.field_value);
                        TextView field_hint = rootView.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            // Blanks the value and, when hints are shown, the hint too, mirroring
                            // what the fill method writes.
                            field_value.setText("");
                            if (scanFieldSettings.getShowHint()) field_hint.setText("");
                        }
                    }
                }
                break;
                case "MasterLookup":
                case "UOM":
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner uomSpinner = rootView.findViewById(R.id.field_dropdown);
                            List<String> uomList = new ArrayList<>();
                            int selectPos = 0;
                            String DefaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                            // Always uses the full UOM list, since there is no item whose linked
                            // units could narrow it.
                            List<UOM> uomList2 = appDatabase.uOMDao().getAll();
                            for (UOM uom : uomList2) {
                                uomList.add(uom.getText());
                                if (uom.getText().equals(DefaultValue))
                                    selectPos = uomList2.indexOf(uom);
                            }
                            ArrayAdapter<String> ad = new ArrayAdapter<String>(context, R.layout.spinner_item, uomList);
                            uomSpinner.setAdapter(ad);
                            // Selects the default unit's position, or the first unit when the
                            // default is missing from the table.
                            uomSpinner.setSelection(selectPos);
                        }
                    }
                    break;
            }
        }
    }
}
