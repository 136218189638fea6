/*
 * Fetches details for one scanned product code from the server, stores them in the local database
 * and fills the description and quantity-unit fields of the scanning form. getProductDetails sends
 * an authorized GET through the app-wide request queue. On success it parses one execution item
 * with its linked quantity units and PPM rows, inserts all three, and passes the item to
 * setDescriptionAndQuantityUOM. On failure clearDescriptionAndQuantityUOM resets the same fields.
 * Both form methods walk scanFieldSettingsList and views in step, so the view at index i belongs
 * to the setting at index i.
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
 * Scanning screen whose form fields are described by scanFieldSettingsList and drawn by views.
 * Product lookups update only the description field and the quantity-unit spinner, and only when
 * scanningConfiguration allows them.
 */
public class WHScanningScreen extends AppCompatActivity {
    /**
     * Used to build the request error message and the spinner adapters. It must be assigned before
     * getProductDetails or either form method runs.
     */
    Context context;
    /**
     * Built from getClass() at run time, so a subclass logs under its own simple name rather than
     * this one.
     */
    String TAG = getClass().getSimpleName();

    /**
     * Supplies the workflow step instance id placed in the request URL. It is read without a null
     * check, so it must be set before a lookup starts.
     */
    WHTask whTask;
    /**
     * Form field settings in display order. Both form methods find a setting's view by its
     * position in this list.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * One inflated view per setting, at the same position. The reference is final but the contents
     * can change. If this list is shorter than scanFieldSettingsList, views.get throws
     * IndexOutOfBoundsException in both form methods.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Read inside getHeaders on every request for the token type and the access token, so a token
     * stored later is picked up without rebuilding anything.
     */
    PreferenceHelper mPreferenceHelper;
    /**
     * URL prefix that is concatenated directly with Helper.GetProductDetail, with no separator
     * added between them.
     */
    String BaseURL;
    /**
     * Shown when a lookup starts and dismissed in both callbacks. A JSON parse failure still
     * reaches the dismiss call because it sits after the catch block.
     */
    ProgressDialog progressDialog;

    /**
     * Receives the parsed item, linked units and PPM rows, and supplies the stored units for the
     * spinner.
     */
    AppDatabase appDatabase;
    /**
     * Its getHaveQuantityUOM and getHaveDescription flags decide whether the form methods touch
     * the unit spinner and the description field at all.
     */
    ScanningConfiguration scanningConfiguration;

    /**
     * Starts an asynchronous lookup and returns at once; the stored rows and form updates come
     * later in the callbacks. Example: step instance id S and code P1 give a URL ending in S/P1.
     */
    void getProductDetails(String ProductCode) {
        progressDialog.show();
        // ProductCode is appended as given, without encoding, as the final path segment after the
        // step instance id.
        String URL = BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + ProductCode;

        LoggerUtil.i(TAG, "GetProductDetail URL: " + URL);

        // An anonymous subclass overrides getHeaders to attach the access token. The success
        // listener receives the whole body as one string.
        StringRequest postRequest = new StringRequest(Request.Method.GET, URL,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        LoggerUtil.i(TAG, "GetProductDetail Response " + response);
                        try {
                            // The body must be a single JSON object. An array or malformed text
                            // throws JSONException, which leaves the form and database unchanged
                            // but still dismisses the dialog.
                            JSONObject root = new JSONObject(response);

                            // The indent of 2 only formats the log copy; parsing keeps using root.
                            AppMethods.PrintBigLog("GetProductDetail Response  :  " + root.toString(2));

                            ExecutionItems executionItem;
                            // Always holds exactly the one item built below. The list suits the
                            // DAO insert, and get(0) later returns that same item.
                            List<ExecutionItems> executionItemsList = new ArrayList<>();

                            /*============================ EXECUTION ITEM START ============================*/

                            LoggerUtil.i(TAG, "getExecutionItem->1 : ");
                            // Every key is optional. A missing key leaves the field at the
                            // ExecutionItems default. A present key whose value the getter cannot
                            // read throws JSONException and abandons the whole response.
                            executionItem = new ExecutionItems();

                            if (root.has("Id")) {
                                executionItem.setId(root.getString("Id"));
                            }
                            if (root.has("Desc")) {
                                executionItem.setDesc(root.getString("Desc"));
                            }
                            if (root.has("VehNo")) {
                                executionItem.setVehNo(root.getString("VehNo"));
                            }
                            if (root.has("PRCd")) {
                                // Code-like values (PRCd here, and SrNo, LotNo, FrLoc, ToLoc,
                                // EANNo, UPCNo and BCode below) are trimmed before storing. Other
                                // strings, such as Desc or PONo, are stored exactly as received.
                                executionItem.setPRCd(root.getString("PRCd").trim());
                            }
                            if (root.has("Qty")) {
                                // Quantities and weights such as Qty, NWt and GWt are stored as
                                // strings, not numbers.
                                executionItem.setQty(root.getString("Qty"));
                            }
                            if (root.has("QtyU")) {
                                executionItem.setQtyU(root.getString("QtyU"));
                            }
                            if (root.has("QtyUId")) {
                                executionItem.setQtyUId(root.getString("QtyUId"));
                            }
                            if (root.has("NWt")) {
                                executionItem.setNWt(root.getString("NWt"));
                            }
                            if (root.has("GWt")) {
                                executionItem.setGWt(root.getString("GWt"));
                            }
                            if (root.has("WtU")) {
                                executionItem.setWtU(root.getString("WtU"));
                            }
                            if (root.has("WtUId")) {
                                executionItem.setWtUId(root.getString("WtUId"));
                            }
                            if (root.has("Vol")) {
                                executionItem.setVol(root.getString("Vol"));
                            }
                            if (root.has("VolU")) {
                                executionItem.setVolU(root.getString("VolU"));
                            }
                            if (root.has("VolUId")) {
                                executionItem.setVolUId(root.getString("VolUId"));
                            }
                            if (root.has("PkgId")) {
                                executionItem.setPkgId(root.getString("PkgId"));
                            }
                            if (root.has("ToPkgId")) {
                                executionItem.setToPkgId(root.getString("ToPkgId"));
                            }
                            if (root.has("BNo")) {
                                executionItem.setBNo(root.getString("BNo"));
                            }
                            if (root.has("MfDt")) {
                                executionItem.setMfDt(root.getString("MfDt"));
                            }
                            if (root.has("ExDt")) {
                                executionItem.setExDt(root.getString("ExDt"));
                            }
                            if (root.has("SrNo")) {
                                executionItem.setSrNo(root.getString("SrNo").trim());
                            }
                            if (root.has("LotNo")) {
                                executionItem.setLotNo(root.getString("LotNo").trim());
                            }
                            if (root.has("IsDmg")) {
                                // Flag keys use getBoolean. A value it cannot read as a boolean
                                // throws JSONException and ends parsing for this response.
                                executionItem.setDmg(root.getBoolean("IsDmg"));
                            }
                            if (root.has("OnHo")) {
                                executionItem.setOnHo(root.getBoolean("OnHo"));
                            }
                            if (root.has("DmgRCd")) {
                                executionItem.setDmgRCd(root.getString("DmgRCd"));
                            }
                            if (root.has("DmgRCdId")) {
                                executionItem.setDmgRCdId(root.getString("DmgRCdId"));
                            }
                            if (root.has("DmgRmks")) {
                                executionItem.setDmgRmks(root.getString("DmgRmks"));
                            }
                            if (root.has("FrLoc")) {
                                executionItem.setFrLoc(root.getString("FrLoc").trim());
                            }
                            if (root.has("ToLoc")) {
                                executionItem.setToLoc(root.getString("ToLoc").trim());
                            }
                            if (root.has("StgCompl")) {
                                executionItem.setStgCompl(root.getString("StgCompl"));
                            }
                            if (root.has("ActQty")) {
                                executionItem.setActQty(root.getString("ActQty"));
                            }
                            if (root.has("EqpNo")) {
                                executionItem.setEqpNo(root.getString("EqpNo"));
                            }
                            if (root.has("IsBCtlRq")) {
                                executionItem.setBCtlRq(root.getBoolean("IsBCtlRq"));
                            }
                            if (root.has("IsSrNoRq")) {
                                executionItem.setSrNoRq(root.getBoolean("IsSrNoRq"));
                            }
                            if (root.has("IsBCtlMfDtRq")) {
                                executionItem.setBCtlMfDtRq(root.getBoolean("IsBCtlMfDtRq"));
                            }
                            if (root.has("IsBCtlExDtRq")) {
                                executionItem.setBCtlExDtRq(root.getBoolean("IsBCtlExDtRq"));
                            }
                            if (root.has("EANNo")) {
                                executionItem.setEANNo(root.getString("EANNo").trim());
                            }
                            if (root.has("UPCNo")) {
                                executionItem.setUPCNo(root.getString("UPCNo").trim());
                            }
                            if (root.has("BCode")) {
                                executionItem.setBCode(root.getString("BCode").trim());
                            }
                            if (root.has("PONo")) {
                                executionItem.setPONo(root.getString("PONo"));
                            }
                            if (root.has("VrBCode")) {
                                executionItem.setVrBCode(root.getString("VrBCode"));
                            }
                            if (root.has("IsPR")) {
                                executionItem.setPR(root.getBoolean("IsPR"));
                            }
                            if (root.has("AssPRCdId")) {
                                executionItem.setAssPRCdId(root.getString("AssPRCdId"));
                            }
                            if (root.has("AssPRCd")) {
                                executionItem.setAssPRCd(root.getString("AssPRCd"));
                            }
                            if (root.has("BOMFctr")) {
                                // BOMFctr, and RowNo further down, are read as ints, unlike most
                                // numeric-looking fields here.
                                executionItem.setBOMFctr(root.getInt("BOMFctr"));
                            }
                            if (root.has("BOMGrpId")) {
                                executionItem.setBOMGrpId(root.getString("BOMGrpId"));
                            }
                            if (root.has("AlwKit")) {
                                executionItem.setAlwKit(root.getBoolean("AlwKit"));
                            }
                            if (root.has("RCd")) {
                                executionItem.setRCd(root.getString("RCd"));
                            }
                            if (root.has("RId")) {
                                executionItem.setRId(root.getString("RId"));
                            }
                            if (root.has("Rmk")) {
                                executionItem.setRmk(root.getString("Rmk"));
                            }
                            if (root.has("RowNo")) {
                                executionItem.setRowNo(root.getInt("RowNo"));
                            }
                            if (root.has("PkgTy")) {
                                executionItem.setPkgTy(root.getString("PkgTy"));
                            }
                            if (root.has("PkgTyId")) {
                                executionItem.setPkgTyId(root.getString("PkgTyId"));
                            }
                            if (root.has("GrpId")) {
                                executionItem.setGrpId(root.getString("GrpId"));
                            }

                            if (root.has("IsCrdk")) {
                                // IsCrdk is stored as a string, while the neighbouring Is-prefixed
                                // keys such as IsOprCrdk are read as booleans.
                                executionItem.setIsCrdk(root.getString("IsCrdk"));
                            }
                            if (root.has("CrdkJobNo")) {
                                executionItem.setCrdkJobNo(root.getString("CrdkJobNo"));
                            }
                            if (root.has("IsOprCrdk")) {
                                executionItem.setOprCrdk(root.getBoolean("IsOprCrdk"));
                            }
                            if (root.has("IsOprCrdkTgt")) {
                                executionItem.setOprCrdkTgt(root.getBoolean("IsOprCrdkTgt"));
                            }
                            if (root.has("IsOprCrdkSrc")) {
                                executionItem.setOprCrdkSrc(root.getBoolean("IsOprCrdkSrc"));
                            }
                            if (root.has("skipAlwMixBAlr")) {
                                executionItem.setSkipAlwMixBAlr(root.getBoolean("skipAlwMixBAlr"));
                            }
                            if (root.has("InvCtg")) {
                                executionItem.setInvCtg(root.getString("InvCtg"));
                            }
                            if (root.has("InvCtgId")) {
                                executionItem.setInvCtgId(root.getString("InvCtgId"));
                            }
                            if (root.has("HoRCd")) {
                                executionItem.setHoRCd(root.getString("HoRCd"));
                            }
                            if (root.has("HoRmk")) {
                                executionItem.setHoRmk(root.getString("HoRmk"));
                            }
                            if (root.has("InvMrk")) {
                                executionItem.setInvMrk(root.getString("InvMrk"));
                            }
                            if (root.has("InvMrkId")) {
                                executionItem.setInvMrkId(root.getString("InvMrkId"));
                            }
                            if (root.has("Grade")) {
                                executionItem.setGrade(root.getString("Grade"));
                            }
                            if (root.has("InvoNo")) {
                                executionItem.setInvoNo(root.getString("InvoNo"));
                            }
                            if (root.has("ActionMode")) {
                                executionItem.setActionMode(root.getString("ActionMode"));
                            }

                            if (root.has("InventoryType")) {
                                executionItem.setInventoryType(root.getString("InventoryType"));
                            }
                            if (root.has("isLeaf")) {
                                executionItem.setLeaf(root.getBoolean("isLeaf"));
                            }
                            if (root.has("SequenceNo")) {
                                executionItem.setSequenceNo(root.getString("SequenceNo"));
                            }
                            if (root.has("WorkflowItem")) {
                                executionItem.setWorkflowItem(root.getString("WorkflowItem"));
                            }
                            if (root.has("AlwMixPrd")) {
                                executionItem.setAlwMixPrd(root.getBoolean("AlwMixPrd"));
                            }
                            if (root.has("AlwMixB")) {
                                executionItem.setAlwMixB(root.getBoolean("AlwMixB"));
                            }
                            if (root.has("PltPos")) {
                                executionItem.setPltPos(root.getString("PltPos"));
                            }
                            if (root.has("UNWt")) {
                                // Unit weights and unit volume are read as doubles, unlike NWt,
                                // GWt and Vol above, which stay strings.
                                executionItem.setUNWt(root.getDouble("UNWt"));
                            }
                            if (root.has("UGWt")) {
                                executionItem.setUGWt(root.getDouble("UGWt"));
                            }
                            if (root.has("UVol")) {
                                executionItem.setUVol(root.getDouble("UVol"));
                            }
                            if (root.has("BLNo")) {
                                executionItem.setBLNo(root.getString("BLNo"));
                            }
                            if (root.has("ExEntNo")) {
                                executionItem.setExEntNo(root.getString("ExEntNo"));
                            }
                            if (root.has("ImEntNo")) {
                                executionItem.setImEntNo(root.getString("ImEntNo"));
                            }
                            if (root.has("Tempr")) {
                                executionItem.setTempr(root.getString("Tempr"));
                            }
                            if (root.has("BRCode")) {
                                executionItem.setBRCode(root.getString("BRCode"));
                            }

                            if (root.has("JobNo")) {
                                executionItem.setJobNo(root.getString("JobNo"));
                            }
                            if (root.has("FrPkgId")) {
                                executionItem.setFrPkgId(root.getString("FrPkgId"));
                            }
                            if (root.has("PkgGWt")) {
                                // Package gross weight, volume and weight are doubles as well.
                                executionItem.setPkgGWt(root.getDouble("PkgGWt"));
                            }
                            if (root.has("PkgVol")) {
                                executionItem.setPkgVol(root.getDouble("PkgVol"));
                            }
                            if (root.has("PkgWt")) {
                                executionItem.setPkgWt(root.getDouble("PkgWt"));
                            }

                            LoggerUtil.i(TAG, "getExecutionItem->2 : " + executionItem.getId());

                            // An item whose Id is missing or empty after checkNull gets a random
                            // UUID here. This must happen before the child loops copy
                            // executionItem.getId() into linked units and PPM rows, or those rows
                            // would carry a different id from the stored item.
                            if (AppMethods.checkNull(executionItem.getId()).isEmpty()) {
                                executionItem.setId(AppMethods.randomUUID());
                            }

                            LoggerUtil.i(TAG, "getExecutionItem ID : " + executionItem.getId());

                            executionItemsList.add(executionItem);

                            // Empty arrays and zero lengths as defaults let an absent PPM or
                            // LinkedQuantityUoMs key skip the child loops instead of failing.
                            int PPMLength = 0;
                            int LinkedQtyUoMLength = 0;
                            JSONArray PPMArray = new JSONArray();
                            JSONArray LinkedQtyUoMsArray = new JSONArray();

                            if (root.has("PPM")) {
                                // If the key is present with a non-array value such as JSON null,
                                // getJSONArray throws. Both arrays are read before any insert, so
                                // that failure stores nothing.
                                PPMArray = root.getJSONArray("PPM");
                                PPMLength = PPMArray.length();
                            }
                            if (root.has("LinkedQuantityUoMs")) {
                                LinkedQtyUoMsArray = root.getJSONArray("LinkedQuantityUoMs");
                                LinkedQtyUoMLength = LinkedQtyUoMsArray.length();
                            }

                            // Linked units are written before the item itself. Each row points to
                            // the item through the item id and gets no id of its own here.
                            if (LinkedQtyUoMLength > 0) {
                                List<LinkedQuantityUoM> linkedQuantityUoMList = new ArrayList<>();

                                for (int i = 0; i < LinkedQtyUoMsArray.length(); i++) {
                                    LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();

                                    // setDescriptionAndQuantityUOM later reads these rows back by
                                    // this same item id.
                                    linkedQuantityUoM.setExecutionItems_id(executionItem.getId());

                                    if (LinkedQtyUoMsArray.getJSONObject(i).has("Id")) {
                                        // The JSON Id goes into the name field. The form method
                                        // matches that name against the setting default and the
                                        // item's QtyU.
                                        linkedQuantityUoM.setName(LinkedQtyUoMsArray.getJSONObject(i).getString("Id"));
                                    }
                                    if (LinkedQtyUoMsArray.getJSONObject(i).has("Text")) {
                                        linkedQuantityUoM.setText(LinkedQtyUoMsArray.getJSONObject(i).getString("Text"));
                                    }
                                    if (LinkedQtyUoMsArray.getJSONObject(i).has("Value")) {
                                        linkedQuantityUoM.setValue(LinkedQtyUoMsArray.getJSONObject(i).getString("Value"));
                                    }

                                    linkedQuantityUoMList.add(linkedQuantityUoM);
                                }

                                // Inserted as one batch per response. If the PPM loop below then
                                // throws JSONException, these rows stay stored while the item
                                // itself is never inserted.
                                appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMList);
                            }

                            // PPM rows follow the same pattern as linked units, except each also
                            // gets its own id.
                            if (PPMLength > 0) {
                                List<PPM> ppmList = new ArrayList<>();

                                for (int i = 0; i < PPMArray.length(); i++) {
                                    PPM ppm = new PPM();

                                    // A fresh UUID per row, so repeating a lookup for the same
                                    // product inserts PPM rows with new ids each time.
                                    ppm.setId(AppMethods.randomUUID());
                                    // Ties the row to the item id fixed above.
                                    ppm.setExecutionItems_id(executionItem.getId());

                                    if (PPMArray.getJSONObject(i).has("OfId")) {
                                        ppm.setOfId(PPMArray.getJSONObject(i).getString("OfId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("OutPkgUId")) {
                                        ppm.setOutPkgUId(PPMArray.getJSONObject(i).getString("OutPkgUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxPayL")) {
                                        // MxPayL, SrNo and Qty are read as ints and MxVol as a
                                        // double; the other PPM values are strings.
                                        ppm.setMxPayL(PPMArray.getJSONObject(i).getInt("MxPayL"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxPayLUId")) {
                                        ppm.setMxPayLUId(PPMArray.getJSONObject(i).getString("MxPayLUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxVol")) {
                                        ppm.setMxVol(PPMArray.getJSONObject(i).getDouble("MxVol"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("MxVolUId")) {
                                        ppm.setMxVolUId(PPMArray.getJSONObject(i).getString("MxVolUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("SrNo")) {
                                        ppm.setSrNo(PPMArray.getJSONObject(i).getInt("SrNo"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("PkgUId")) {
                                        ppm.setPkgUId(PPMArray.getJSONObject(i).getString("PkgUId"));
                                    }

                                    if (PPMArray.getJSONObject(i).has("PRId")) {
                                        ppm.setPRId(PPMArray.getJSONObject(i).getString("PRId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("PRUId")) {
                                        ppm.setPRUId(PPMArray.getJSONObject(i).getString("PRUId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("Qty")) {
                                        ppm.setQty(PPMArray.getJSONObject(i).getInt("Qty"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("PPMGrpId")) {
                                        ppm.setPPMGrpId(PPMArray.getJSONObject(i).getString("PPMGrpId"));
                                    }
                                    if (PPMArray.getJSONObject(i).has("DontAlwMixB")) {
                                        // Read with getBoolean, so a non-boolean value ends
                                        // parsing before this batch is inserted.
                                        ppm.setDontAlwMixB(PPMArray.getJSONObject(i).getBoolean("DontAlwMixB"));
                                    }
                                    ppmList.add(ppm);
                                }

                                // The execution item is inserted right after this batch, so once a
                                // response is processed all three tables share the same item id.
                                appDatabase.ppmDao().insert(ppmList);
                            }

                            /*============================ EXECUTION ITEM END ============================*/

                            appDatabase.executionItemsDao().insert(executionItemsList);

                            // Index 0 is the only item. The form reads its Desc, QtyU and QtyUId,
                            // and looks up its linked units in the database by id, so the inserts
                            // above must come first.
                            setDescriptionAndQuantityUOM(executionItemsList.get(0));

                        } catch (JSONException e) {
                            // A parse failure is only printed. The form keeps what it showed
                            // before, and nothing here reports the failure on screen.
                            e.printStackTrace();
                        }
                        // Reached on success and on parse failure alike, because it follows the
                        // catch block.
                        progressDialog.dismiss();
                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {
                        String errorMsg = AppMethods.GetErrorMessage(context, error);
                        // Stays 0 for timeouts, lost connections and server errors. Volley uses
                        // ClientError for 4xx responses, which are the only ones whose code is
                        // read here.
                        int statusCode = 0;
                        if (error instanceof ClientError) {
                            statusCode = error.networkResponse.statusCode;
                        }
                        LoggerUtil.i(TAG, "GetProductDetails API Error: " + errorMsg);
                        LoggerUtil.i(TAG, "GetProductDetails statusCode: " + statusCode);
                        progressDialog.dismiss();

                        // Prevents the description and unit of the previously scanned product from
                        // staying on screen after a failed lookup.
                        clearDescriptionAndQuantityUOM(); //On error, set empty data to their fields
                    }
                }) {
            @Override
            public Map<String, String> getHeaders() {
                Map<String, String> headers = new HashMap<>();
                // The value is the token type, one space, then the token. Example: type T and
                // token K give "T K".
                String auth = mPreferenceHelper.getString(Helper.AccessTokenType) + " " + mPreferenceHelper.getString(Helper.AccessToken);
                headers.put(Helper.Authorization, auth);
                return headers;
            }
        };

        LoggerUtil.i(TAG, "GetProductDetails Request: " + postRequest);
        App.getInstance().addToRequestQueue(postRequest, "GetProductDetails");
        // Allows 90000 ms for a single attempt with zero retries, so a slow server causes one
        // error callback rather than repeated requests.
        postRequest.setRetryPolicy(new DefaultRetryPolicy(90000, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * Fills the form from one execution item. The quantity-unit spinner gets unit texts with one
     * entry preselected, and the description field gets the item description. Each step needs its
     * scanningConfiguration flag and a matching field name; all other settings and control types
     * are left untouched.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItem) {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf picks the setting's view by position. Equal settings would all map to the
            // first matching position, so each setting should appear once.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            String controlType = scanFieldSettings.getControlType();

            // controlType must be non-null, because switching on a null String throws
            // NullPointerException.
            switch (controlType) {
                // Grouping controls are skipped here, as are photo, boolean and number controls
                // below.
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                    break;
                case "UOM":
                case "MasterLookup":
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        // The comparison ignores case, so "QuantityUoM" and "QUANTITYUOM" both
                        // qualify.
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);
                            List<String> UOMText = new ArrayList<>();
                            // Stays 0, the first entry, when no unit matches.
                            int position = 0;
                            String defaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());

                            // Units linked to the item are used when present, otherwise all stored units
                            List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());
                            if (linkedQuantityUoMList.isEmpty()) {
                                List<UOM> uomList = appDatabase.uOMDao().getAll();
                                for (UOM uom : uomList) {
                                    UOMText.add(uom.getText());

                                    // A stored unit matches when its code equals the setting
                                    // default or its value equals the item's QtyUId. The loop
                                    // keeps overwriting position, so the last match wins. Example:
                                    // codes [A, B, C] with default B, where C's value equals
                                    // QtyUId, select 2, not 1.
                                    if (uom.getCode().equals(defaultValue) || uom.getValue().equals(executionItem.getQtyUId())) {
                                        position = uomList.indexOf(uom);
                                    }
                                }
                            } else {
                                for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoMList) {
                                    UOMText.add(linkedQuantityUoM.getText());

                                    // A linked unit matches on name (taken from the JSON Id)
                                    // against the default or QtyU, or on value against QtyUId.
                                    // Again the last match decides.
                                    if (linkedQuantityUoM.getName().equals(defaultValue) ||
                                            linkedQuantityUoM.getName().equals(executionItem.getQtyU()) ||
                                            linkedQuantityUoM.getValue().equals(executionItem.getQtyUId())) {
                                        position = linkedQuantityUoMList.indexOf(linkedQuantityUoM);
                                    }
                                }
                            }

                            // Texts are added in source-list order, so position indexes the
                            // adapter directly.
                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, UOMText);
                            spinner.setAdapter(arrayAdapter);
                            spinner.setSelection(position);
                        }
                    }
                    break;
                case "Photo":
                case "Boolean":
                case "Number":
                    break;
                // Any control type not listed above, including "Text", falls into this description
                // branch.
                case "Text":
                default:
                    if (scanningConfiguration.getHaveDescription()) {
                        // Both views are looked up for every such field but used only when the
                        // field name is DESCRIPTION, in any case.
                        TextView fieldValue = view.findViewById(R.id.field_value);
                        TextView fieldHint = view.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            fieldValue.setText(executionItem.getDesc()); //Main part
                            // The hint repeats the description only where the setting enables
                            // hints.
                            if (scanFieldSettings.getShowHint()) {
                                fieldHint.setText(executionItem.getDesc()); //Hint part
                            }
                        }
                    }
                    break;
            }
        }
    }

    /**
     * Resets the same two fields after a failed lookup. The spinner lists all stored units and the
     * description and its hint are emptied. No item is known at this point, so linked units are
     * never consulted.
     */
    void clearDescriptionAndQuantityUOM() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            String controlType = scanFieldSettings.getControlType();

            switch (controlType) {
                case "CUSTOMGROUP":
                case "CUSTOMCHILD":
                    break;
                case "UOM":
                case "MasterLookup":
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        // The same case-insensitive name check as when filling, so exactly the
                        // fields that a lookup fills are reset.
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);
                            List<String> UOMText = new ArrayList<>();
                            int position = 0;
                            String defaultValue = AppMethods.checkNull(scanFieldSettings.getDefaultValue());

                            // Always the full stored unit list, even if the previous item had
                            // linked units.
                            List<UOM> uomList = appDatabase.uOMDao().getAll();
                            for (UOM uom : uomList) {
                                UOMText.add(uom.getText());

                                // Unlike the fill method, the default is compared with the unit
                                // text, not its code. The last match wins and no match keeps index
                                // 0. Example: texts [Kg, Box] with default Box select index 1.
                                if (uom.getText().equals(defaultValue)) {
                                    position = uomList.indexOf(uom);
                                }
                            }

                            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(context, R.layout.spinner_item, UOMText);
                            spinner.setAdapter(arrayAdapter);
                            spinner.setSelection(position);
                        }
                    }
                    break;
                case "Photo":
                case "Boolean":
                case "Number":
                    break;
                case "Text":
                default:
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView fieldValue = view.findViewById(R.id.field_value);
                        TextView fieldHint = view.findViewById(R.id.field_hint);
                        if (scanFieldSettings.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            // The hint is cleared only where hints are enabled, matching how it
                            // was filled.
                            fieldValue.setText(""); //Main part
                            if (scanFieldSettings.getShowHint()) {
                                fieldHint.setText(""); //Hint part
                            }
                        }
                    }
                    break;
            }
        }
    }
}
