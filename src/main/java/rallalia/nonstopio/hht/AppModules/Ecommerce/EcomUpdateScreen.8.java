package rallalia.nonstopio.hht.AppModules.Ecommerce;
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
 * Screen for updating an e-commerce scan. It looks up a scanned product on the server, stores the
 * result locally, and fills the description and quantity-UOM fields of the dynamic scan form. The
 * entries in views line up by index with scanFieldSettingsList.
 */
public class EcomUpdateScreen extends AppCompatActivity {


    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    String TAG = getClass().getSimpleName();
    Context context;
    PreferenceHelper mPreferenceHelper;
    ProgressDialog progressDialog;
    AppDatabase appDatabase;
    WHTask whTask;
    String BaseURL;
    ScanningConfiguration scanningConfiguration;


    /**
     * Sends a GET to BaseURL + GetProductDetail + the task's WFStepInsId + "/" + ProductCode. For
     * example, a step id "S1" and code "P9" give a URL ending in ".../S1/P9". The progress dialog
     * shown here is dismissed in both the success and the error listener.
     */
    void getProductDetails(String ProductCode) {

        progressDialog.show();
        String getProductCodeURL= BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + ProductCode;
        LoggerUtil.i(TAG, "GetProductDetail URL: " + getProductCodeURL);
        StringRequest getExecutionItemSR = new StringRequest(Request.Method.GET,getProductCodeURL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "GetProductDetails Response "+response);
                        try {
                            JSONObject mJSONObject=new JSONObject(response);
                            AppMethods.PrintBigLog("GetProductDetail Response  :  "+mJSONObject.toString(2));
                            // The response is a single product object, so this list only ever
                            // holds one item. It is still a list because the DAO insert takes a
                            // list.
                            List<ExecutionItems> executionItemsList = new ArrayList<>();
                                LoggerUtil.i(TAG, "getExecutionItem->1 : ");
                                ExecutionItems executionItems = new ExecutionItems();
                                // Each key is copied only when present, so keys missing from the
                                // response leave the ExecutionItems defaults untouched. A key that
                                // is present but has the wrong type throws JSONException, which
                                // aborts the whole parse.
                                if (mJSONObject.has("Id"))
                                    executionItems.setId( mJSONObject.getString("Id"));
                                if (mJSONObject.has("Desc"))
                                    executionItems.setDesc( mJSONObject.getString("Desc"));

                                if (mJSONObject.has("VehNo"))
                                    executionItems.setVehNo( mJSONObject.getString("VehNo"));
                                if (mJSONObject.has("PRCd"))
                                    executionItems.setPRCd( mJSONObject.getString("PRCd"));
                                if (mJSONObject.has("Qty"))
                                    executionItems.setQty( mJSONObject.getString("Qty"));

                                if (mJSONObject.has("QtyU"))
                                    executionItems.setQtyU( mJSONObject.getString("QtyU"));
                                if (mJSONObject.has("QtyUId"))
                                    executionItems.setQtyUId( mJSONObject.getString("QtyUId"));
                                if (mJSONObject.has("NWt"))
                                    executionItems.setNWt( mJSONObject.getString("NWt"));

                                if (mJSONObject.has("GWt"))
                                    executionItems.setGWt( mJSONObject.getString("GWt"));
                                if (mJSONObject.has("WtU"))
                                    executionItems.setWtU( mJSONObject.getString("WtU"));
                                if (mJSONObject.has("WtUId"))
                                    executionItems.setWtUId( mJSONObject.getString("WtUId"));

                                if (mJSONObject.has("Vol"))
                                    executionItems.setVol( mJSONObject.getString("Vol"));
                                if (mJSONObject.has("VolU"))
                                    executionItems.setVolU( mJSONObject.getString("VolU"));
                                if (mJSONObject.has("VolUId"))
                                    executionItems.setVolUId( mJSONObject.getString("VolUId"));

                                if (mJSONObject.has("PkgId"))
                                    executionItems.setPkgId( mJSONObject.getString("PkgId"));
                                if (mJSONObject.has("ToPkgId"))
                                    executionItems.setToPkgId( mJSONObject.getString("ToPkgId"));
                                if (mJSONObject.has("BNo"))
                                    executionItems.setBNo( mJSONObject.getString("BNo"));

                                if (mJSONObject.has("MfDt"))
                                    executionItems.setMfDt( mJSONObject.getString("MfDt"));
                                if (mJSONObject.has("ExDt"))
                                    executionItems.setExDt( mJSONObject.getString("ExDt"));
                                if (mJSONObject.has("SrNo"))
                                    executionItems.setSrNo( mJSONObject.getString("SrNo"));

                                if (mJSONObject.has("LotNo"))
                                    executionItems.setLotNo( mJSONObject.getString("LotNo"));
                                if (mJSONObject.has("IsDmg"))
                                    executionItems.setDmg( mJSONObject.getBoolean("IsDmg"));
                                if (mJSONObject.has("OnHo"))
                                    executionItems.setOnHo( mJSONObject.getBoolean("OnHo"));

                                if (mJSONObject.has("DmgRCd"))
                                    executionItems.setDmgRCd( mJSONObject.getString("DmgRCd"));
                                if (mJSONObject.has("DmgRCdId"))
                                    executionItems.setDmgRCdId( mJSONObject.getString("DmgRCdId"));
                                if (mJSONObject.has("DmgRmks"))
                                    executionItems.setDmgRmks( mJSONObject.getString("DmgRmks"));

                                if (mJSONObject.has("FrLoc"))
                                    executionItems.setFrLoc( mJSONObject.getString("FrLoc"));
                                if (mJSONObject.has("ToLoc"))
                                    executionItems.setToLoc( mJSONObject.getString("ToLoc"));
                                if (mJSONObject.has("StgCompl"))
                                    executionItems.setStgCompl( mJSONObject.getString("StgCompl"));

                                if (mJSONObject.has("ActQty"))
                                    executionItems.setActQty( mJSONObject.getString("ActQty"));
                                if (mJSONObject.has("EqpNo"))
                                    executionItems.setEqpNo( mJSONObject.getString("EqpNo"));
                                if (mJSONObject.has("IsBCtlRq"))
                                    executionItems.setBCtlRq( mJSONObject.getBoolean("IsBCtlRq"));

                                if (mJSONObject.has("IsSrNoRq"))
                                    executionItems.setSrNoRq( mJSONObject.getBoolean("IsSrNoRq"));
                                if (mJSONObject.has("IsBCtlMfDtRq"))
                                    executionItems.setBCtlMfDtRq( mJSONObject.getBoolean("IsBCtlMfDtRq"));
                                if (mJSONObject.has("IsBCtlExDtRq"))
                                    executionItems.setBCtlExDtRq( mJSONObject.getBoolean("IsBCtlExDtRq"));
                                if (mJSONObject.has("EANNo"))
                                    executionItems.setEANNo( mJSONObject.getString("EANNo"));
                                if (mJSONObject.has("UPCNo"))
                                    executionItems.setUPCNo( mJSONObject.getString("UPCNo"));
                                if (mJSONObject.has("BCode"))
                                    executionItems.setBCode( mJSONObject.getString("BCode"));

                                if (mJSONObject.has("PONo"))
                                    executionItems.setPONo( mJSONObject.getString("PONo"));
                                if (mJSONObject.has("VrBCode"))
                                    executionItems.setVrBCode( mJSONObject.getString("VrBCode"));
                                if (mJSONObject.has("IsPR"))
                                    executionItems.setPR( mJSONObject.getBoolean("IsPR"));
                                if (mJSONObject.has("AssPRCdId"))
                                    executionItems.setAssPRCdId( mJSONObject.getString("AssPRCdId"));
                                if (mJSONObject.has("AssPRCd"))
                                    executionItems.setAssPRCd( mJSONObject.getString("AssPRCd"));
                                if (mJSONObject.has("BOMFctr"))
                                    executionItems.setBOMFctr( mJSONObject.getInt("BOMFctr"));
                                if (mJSONObject.has("BOMGrpId"))
                                    executionItems.setBOMGrpId( mJSONObject.getString("BOMGrpId"));

                                if (mJSONObject.has("AlwKit"))
                                    executionItems.setAlwKit( mJSONObject.getBoolean("AlwKit"));
                                if (mJSONObject.has("RCd"))
                                    executionItems.setRCd( mJSONObject.getString("RCd"));
                                if (mJSONObject.has("RId"))
                                    executionItems.setRId( mJSONObject.getString("RId"));
                                if (mJSONObject.has("Rmk"))
                                    executionItems.setRmk( mJSONObject.getString("Rmk"));
                                if (mJSONObject.has("RowNo"))
                                    executionItems.setRowNo( mJSONObject.getInt("RowNo"));

                                if (mJSONObject.has("PkgTy"))
                                    executionItems.setPkgTy( mJSONObject.getString("PkgTy"));
                                if (mJSONObject.has("PkgTyId"))
                                    executionItems.setPkgTyId( mJSONObject.getString("PkgTyId"));
                                if (mJSONObject.has("GrpId"))
                                    executionItems.setGrpId( mJSONObject.getString("GrpId"));
                                if (mJSONObject.has("IsCrdk"))
                                    executionItems.setIsCrdk( mJSONObject.getString("IsCrdk"));
                                if (mJSONObject.has("CrdkJobNo"))
                                    executionItems.setCrdkJobNo( mJSONObject.getString("CrdkJobNo"));
                                if (mJSONObject.has("IsOprCrdk"))
                                    executionItems.setOprCrdk( mJSONObject.getBoolean("IsOprCrdk"));

                                if (mJSONObject.has("IsOprCrdkTgt"))
                                    executionItems.setOprCrdkTgt( mJSONObject.getBoolean("IsOprCrdkTgt"));
                                if (mJSONObject.has("IsOprCrdkSrc"))
                                    executionItems.setOprCrdkSrc( mJSONObject.getBoolean("IsOprCrdkSrc"));
                                if (mJSONObject.has("skipAlwMixBAlr"))
                                    executionItems.setSkipAlwMixBAlr( mJSONObject.getBoolean("skipAlwMixBAlr"));
                                if (mJSONObject.has("InvCtg"))
                                    executionItems.setInvCtg( mJSONObject.getString("InvCtg"));
                                if (mJSONObject.has("InvCtgId"))
                                    executionItems.setInvCtgId( mJSONObject.getString("InvCtgId"));

                                if (mJSONObject.has("HoRCd"))
                                    executionItems.setHoRCd( mJSONObject.getString("HoRCd"));
                                if (mJSONObject.has("HoRmk"))
                                    executionItems.setHoRmk( mJSONObject.getString("HoRmk"));
                                if (mJSONObject.has("InvMrk"))
                                    executionItems.setInvMrk( mJSONObject.getString("InvMrk"));
                                if (mJSONObject.has("InvMrkId"))
                                    executionItems.setInvMrkId( mJSONObject.getString("InvMrkId"));
                                if (mJSONObject.has("Grade"))
                                    executionItems.setGrade( mJSONObject.getString("Grade"));

                                if (mJSONObject.has("InvoNo"))
                                    executionItems.setInvoNo( mJSONObject.getString("InvoNo"));
                                if (mJSONObject.has("ActionMode"))
                                    executionItems.setActionMode( mJSONObject.getString("ActionMode"));
                                if (mJSONObject.has("InventoryType"))
                                    executionItems.setInventoryType( mJSONObject.getString("InventoryType"));
                                if (mJSONObject.has("isLeaf"))
                                    executionItems.setLeaf( mJSONObject.getBoolean("isLeaf"));

                                if (mJSONObject.has("SequenceNo"))
                                    executionItems.setSequenceNo( mJSONObject.getString("SequenceNo"));
                                if (mJSONObject.has("WorkflowItem"))
                                    executionItems.setWorkflowItem( mJSONObject.getString("WorkflowItem"));
                                if (mJSONObject.has("AlwMixPrd"))
                                    executionItems.setAlwMixPrd( mJSONObject.getBoolean("AlwMixPrd"));

                                if (mJSONObject.has("AlwMixB"))
                                    executionItems.setAlwMixB( mJSONObject.getBoolean("AlwMixB"));
                                if (mJSONObject.has("PltPos"))
                                    executionItems.setPltPos( mJSONObject.getString("PltPos"));
                                if (mJSONObject.has("UNWt"))
                                    executionItems.setUNWt( mJSONObject.getDouble("UNWt"));

                                if (mJSONObject.has("UGWt"))
                                    executionItems.setUGWt( mJSONObject.getDouble("UGWt"));
                                if (mJSONObject.has("UVol"))
                                    executionItems.setUVol( mJSONObject.getDouble("UVol"));
                                if (mJSONObject.has("BLNo"))
                                    executionItems.setBLNo( mJSONObject.getString("BLNo"));

                                if (mJSONObject.has("ExEntNo"))
                                    executionItems.setExEntNo( mJSONObject.getString("ExEntNo"));
                                if (mJSONObject.has("ImEntNo"))
                                    executionItems.setImEntNo( mJSONObject.getString("ImEntNo"));
                                if (mJSONObject.has("Tempr"))
                                    executionItems.setTempr( mJSONObject.getString("Tempr"));

                                if (mJSONObject.has("BRCode"))
                                    executionItems.setBRCode( mJSONObject.getString("BRCode"));
                                if (mJSONObject.has("JobNo"))
                                    executionItems.setJobNo( mJSONObject.getString("JobNo"));
                                if (mJSONObject.has("FrPkgId"))
                                    executionItems.setFrPkgId( mJSONObject.getString("FrPkgId"));

                                if (mJSONObject.has("PkgGWt"))
                                    executionItems.setPkgGWt( mJSONObject.getDouble("PkgGWt"));
                                if (mJSONObject.has("PkgVol"))
                                    executionItems.setPkgVol( mJSONObject.getDouble("PkgVol"));
                                if (mJSONObject.has("PkgWt"))
                                    executionItems.setPkgWt( mJSONObject.getDouble("PkgWt"));

                                LoggerUtil.i(TAG, "getExecutionItem->2 : " + executionItems.getId());
                                // A missing or empty Id is replaced with a random UUID. This has
                                // to happen before the child rows below are built, because they
                                // copy this id as their link to the item.
                                if(AppMethods.checkNull(executionItems.getId()).isEmpty()){
                                    executionItems.setId(AppMethods.randomUUID());
                                }
                                LoggerUtil.i(TAG, "getExecutionItem ID : " + executionItems.getId());


                                executionItemsList.add(executionItems);

                                // These start as empty arrays so the length checks below skip the
                                // child inserts when the response has no PPM or LinkedQuantityUoMs
                                // key.
                                JSONArray PPMsJSONArray = new JSONArray();
                                JSONArray LinkedQuantityUoMsJSONArray = new JSONArray();
                                if (mJSONObject.has("PPM"))
                                    PPMsJSONArray = mJSONObject.getJSONArray("PPM");
                                if (mJSONObject.has("LinkedQuantityUoMs"))
                                    LinkedQuantityUoMsJSONArray = mJSONObject.getJSONArray("LinkedQuantityUoMs");
                            // Linked UOMs are inserted before the execution item itself. Each row
                            // carries the item's id, which is read later by
                            // setDescriptionAndQuantityUOM.
                            if (LinkedQuantityUoMsJSONArray.length() > 0) {
                                List<LinkedQuantityUoM> LinkedQuantityUoMList = new ArrayList<>();
                                for (int l = 0; l < LinkedQuantityUoMsJSONArray.length(); l++) {
                                    LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();
                                    linkedQuantityUoM.setExecutionItems_id(executionItems.getId());
                                    if (LinkedQuantityUoMsJSONArray.getJSONObject(l).has("Id"))
                                        linkedQuantityUoM.setName(LinkedQuantityUoMsJSONArray.getJSONObject(l).getString("Id"));
                                    if (LinkedQuantityUoMsJSONArray.getJSONObject(l).has("Text"))
                                        linkedQuantityUoM.setText(LinkedQuantityUoMsJSONArray.getJSONObject(l).getString("Text"));
                                    if (LinkedQuantityUoMsJSONArray.getJSONObject(l).has("Value"))
                                        linkedQuantityUoM.setValue(LinkedQuantityUoMsJSONArray.getJSONObject(l).getString("Value"));

                                    LinkedQuantityUoMList.add(linkedQuantityUoM);
                                }
                                appDatabase.linkedQuantityUoMDao().insert(LinkedQuantityUoMList);
                            }

                            // PPM rows are built the same way, but each one also gets its own
                            // fresh UUID as a primary id.
                            if (PPMsJSONArray.length() > 0) {
                                List<PPM> PPMList = new ArrayList<>();
                                for (int l = 0; l < PPMsJSONArray.length(); l++) {
                                    PPM ppm = new PPM();
                                    // A new UUID is drawn for every PPM row, so the rows never
                                    // share an id, even when the server sends identical entries.
                                    ppm.setId(AppMethods.randomUUID());
                                    ppm.setExecutionItems_id(executionItems.getId());

                                    if (PPMsJSONArray.getJSONObject(l).has("OfId"))
                                        ppm.setOfId(PPMsJSONArray.getJSONObject(l).getString("OfId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("OutPkgUId"))
                                        ppm.setOutPkgUId(PPMsJSONArray.getJSONObject(l).getString("OutPkgUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("MxPayL"))
                                        ppm.setMxPayL(PPMsJSONArray.getJSONObject(l).getInt("MxPayL"));

                                    if (PPMsJSONArray.getJSONObject(l).has("MxPayLUId"))
                                        ppm.setMxPayLUId(PPMsJSONArray.getJSONObject(l).getString("MxPayLUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("MxVol"))
                                        ppm.setMxVol(PPMsJSONArray.getJSONObject(l).getDouble("MxVol"));
                                    if (PPMsJSONArray.getJSONObject(l).has("MxVolUId"))
                                        ppm.setMxVolUId(PPMsJSONArray.getJSONObject(l).getString("MxVolUId"));

                                    if (PPMsJSONArray.getJSONObject(l).has("SrNo"))
                                        ppm.setSrNo(PPMsJSONArray.getJSONObject(l).getInt("SrNo"));
                                    if (PPMsJSONArray.getJSONObject(l).has("PkgUId"))
                                        ppm.setPkgUId(PPMsJSONArray.getJSONObject(l).getString("PkgUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("PRId"))
                                        ppm.setPRId(PPMsJSONArray.getJSONObject(l).getString("PRId"));

                                    if (PPMsJSONArray.getJSONObject(l).has("PRUId"))
                                        ppm.setPRUId(PPMsJSONArray.getJSONObject(l).getString("PRUId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("Qty"))
                                        ppm.setQty(PPMsJSONArray.getJSONObject(l).getInt("Qty"));

                                    if (PPMsJSONArray.getJSONObject(l).has("PPMGrpId"))
                                        ppm.setPPMGrpId(PPMsJSONArray.getJSONObject(l).getString("PPMGrpId"));
                                    if (PPMsJSONArray.getJSONObject(l).has("DontAlwMixB"))
                                        ppm.setDontAlwMixB(PPMsJSONArray.getJSONObject(l).getBoolean("DontAlwMixB"));

                                    PPMList.add(ppm);
                                }
                                appDatabase.ppmDao().insert(PPMList);
                            }

                            // The parent item is written after its child rows, and only once every
                            // key has parsed without a JSONException.
                            appDatabase.executionItemsDao().insert(executionItemsList);

                            // Index 0 is the single item built above. The form is filled from the
                            // in-memory object, not re-read from the database.
                            setDescriptionAndQuantityUOM(executionItemsList.get(0));

                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String ErrorMessageText = AppMethods.GetErrorMessage(context, error);
                        // Stays 0 unless Volley reports a ClientError, which carries a network
                        // response and its HTTP status. Here it is only logged.
                        int ErrorStatusCode = 0;
                        if (error instanceof ClientError) {
                            ErrorStatusCode = error.networkResponse.statusCode;
                        }
                        LoggerUtil.i(TAG, "GetProductDetails Error: " + ErrorMessageText);
                        LoggerUtil.i(TAG, "GetProductDetails statusCode: " + ErrorStatusCode);
                        progressDialog.dismiss();
                        // On any request failure the description is blanked and the UOM spinner is
                        // reset to the full master list.
                        clearDescriptionAndQuantityUOM();
                    }
                })
        {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<String, String>();
                // The header value is the stored token type, a space, then the token, for example
                // "Bearer abc123".
                String Authorization = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, Authorization);
                return headers;
            }
        };

        LoggerUtil.i(TAG, "GetProductDetails Request: " + getExecutionItemSR);
        App.getInstance().addToRequestQueue(getExecutionItemSR, "GetProductDetails");
        // Timeout is 90000 ms, that is 90 seconds, with 0 retries, so a slow lookup fails once
        // instead of being sent again.
        getExecutionItemSR.setRetryPolicy(new DefaultRetryPolicy(
                90000,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }
    /**
     * Copies the product description into the DESCRIPTION field and builds the QUANTITYUOM spinner
     * for this item. The view for each setting is taken from views at that setting's index, so
     * both lists must be in the same order and of the same length.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItem){
        int index=-1;
        View view;
        Spinner spinner;
        TextView field_hint,field_value;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the first equal element, so two settings that compare equal would
            // both map to the first one's view.
            index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view =views.get(index);

            switch (scanFieldSettings.getControlType()) {
                case "Text":
                    // The description is written only when the scanning configuration enables it.
                    // Field names are compared in upper case, so "Description" and "description"
                    // both match.
                    if (scanningConfiguration.getHaveDescription()) {
                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);

                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText(executionItem.getDesc());
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText(executionItem.getDesc());
                        }
                    }
                    break;
                case "Number":
                    break;
                case "MasterLookup":
                case "UOM":
                    if (!scanningConfiguration.getHaveQuantityUOM()) {
                        // Skips to the next setting when quantity UOM is off. Nothing follows the
                        // switch, so this acts like break.
                        continue;
                    }
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {

                        spinner = view.findViewById(R.id.field_dropdown);
                        List<String> qtyUOMTexts = new ArrayList<>();

                        int pos = 0;
                        String uom = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                        // The item's own linked UOMs take priority. The full UOM master list is
                        // used only when the server sent none for this item.
                        List<LinkedQuantityUoM> linkedQuantityUoMS = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());
                        if (linkedQuantityUoMS.isEmpty()) {
                            List<UOM> uomList = appDatabase.uOMDao().getAll();
                            for (UOM uom1 : uomList) {
                                qtyUOMTexts.add(uom1.getText());
                                // pos ends at the last matching entry and stays 0 when nothing
                                // matches. Here the field default is compared with the UOM code,
                                // and the item's QtyUId with the UOM value.
                                if (uom1.getCode().equals(uom) || uom1.getValue().equals(executionItem.getQtyUId()))
                                    pos = uomList.indexOf(uom1);
                            }
                        } else {
                            for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoMS) {
                                qtyUOMTexts.add(linkedQuantityUoM.getText());
                                // Linked entries match on name against the default or QtyU, or on
                                // value against QtyUId. As above, the last match wins.
                                if (linkedQuantityUoM.getName().equals(uom) || linkedQuantityUoM.getName().equals(executionItem.getQtyU()) || linkedQuantityUoM.getValue().equals(executionItem.getQtyUId()))
                                    pos = linkedQuantityUoMS.indexOf(linkedQuantityUoM);
                            }
                        }

                        // Spinner positions follow the order of qtyUOMTexts, which is the same
                        // order as the list pos was taken from.
                        ArrayAdapter<String> uomArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, qtyUOMTexts);
                        spinner.setAdapter(uomArrayAdapter);
                        spinner.setSelection(pos);
                    }
                    break;
                case "Boolean":
                    break;
                case "Photo":
                    break;
                case "CUSTOMGROUP":
                    break;
                case "CUSTOMCHILD":
                    break;
                // Unlisted control types get the same description handling as "Text".
                default:
                    if (scanningConfiguration.getHaveDescription()) {

                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);

                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText(executionItem.getDesc());
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText(executionItem.getDesc());
                        }
                    }
                    break;
            }
        }
    }
    /**
     * Undoes setDescriptionAndQuantityUOM after a failed lookup. It uses the same
     * settings-to-views pairing and the same index rule.
     */
    void clearDescriptionAndQuantityUOM(){
        int index=-1;
        View view;
        Spinner spinner;
        TextView field_hint,field_value;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view =views.get(index);

            switch (scanFieldSettings.getControlType()) {
                case "Text":
                    if (scanningConfiguration.getHaveDescription()) {
                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            // Both the value and, when hints are shown, the hint are emptied.
                            field_value.setText("");
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText("");
                        }
                    }
                    break;
                case "Number":
                    break;
                case "MasterLookup":
                case "UOM":
                    if (!scanningConfiguration.getHaveQuantityUOM()) {
                        continue;
                    }
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {

                        spinner = view.findViewById(R.id.field_dropdown);
                        List<String> qtyUOMTexts = new ArrayList<>();

                        int pos = 0;
                        String uom = AppMethods.checkNull(scanFieldSettings.getDefaultValue());
                        // The linked UOMs are ignored here, and the spinner always shows the full
                        // master list.
                        List<UOM> uomList = appDatabase.uOMDao().getAll();
                        for (UOM uom1 : uomList) {
                            qtyUOMTexts.add(uom1.getText());
                            // Unlike the fill path, the default value is matched against the UOM
                            // text rather than its code. Without a match the first entry is
                            // selected.
                            if (uom1.getText().equals(uom))
                                pos = uomList.indexOf(uom1);
                        }

                        ArrayAdapter<String> uomArrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, qtyUOMTexts);
                        spinner.setAdapter(uomArrayAdapter);
                        spinner.setSelection(pos);

                    }
                    break;
                case "Boolean":
                    break;
                case "Photo":
                    break;
                case "CUSTOMGROUP":
                    break;
                case "CUSTOMCHILD":
                    break;
                // Unlisted control types are cleared the same way as "Text".
                default:
                    if (scanningConfiguration.getHaveDescription()) {
                        field_value= view.findViewById(R.id.field_value);
                        field_hint = view.findViewById(R.id.field_hint);

                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            field_value.setText("");
                            if (scanFieldSettings.getShowHint())
                                field_hint.setText("");
                        }
                    }
                    break;
            }
        }
    }

}
