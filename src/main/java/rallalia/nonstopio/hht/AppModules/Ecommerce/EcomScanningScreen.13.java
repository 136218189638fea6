/*
 * Turns a product-detail JSON response into one stored execution item, plus its linked quantity
 * units and PPM rows, and shows the result on the scan form. parseProductDetails builds the item,
 * gives it an id when none came back, and saves the child rows under that id. It then saves the
 * parent and calls setDescriptionAndQuantityUOM, which fills the description field and the
 * quantity-unit dropdown. clearDescriptionAndQuantityUOM empties the description and resets the
 * dropdown to the master unit list. Both form methods walk scanFieldSettingsList and views
 * together, so the two lists must stay in the same order.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.LoggerUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Scan screen activity; its fields must all be set before a response is parsed or the form is
 * filled or cleared.
 */
public class EcomScanningScreen extends AppCompatActivity implements
        SerialNoDialogFragment.CallBackClickListener {
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Used as the context for both spinner adapters; it must be assigned before either form method
     * runs.
     */
    Context context;
    /**
     * Row views in the same order as scanFieldSettingsList; each setting's view is found by the
     * setting's own index, so there must be at least as many views as settings.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Field definitions whose control type and field name decide which row views the form methods
     * touch.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Dismissed at the end of parseProductDetails, so it must already exist when a response
     * arrives.
     */
    ProgressDialog progressDialog;

    /**
     * Its HaveDescription and HaveQuantityUOM flags decide whether the description and unit rows
     * are filled at all.
     */
    ScanningConfiguration scanningConfiguration;

    /**
     * Source of every DAO used here, for the inserts and for the unit lookups.
     */
    AppDatabase appDatabase;

    /**
     * Parses one product object, stores it with its children, then fills the form from it; the
     * progress dialog is dismissed afterwards.
     */
    private void parseProductDetails(String response) {
        LoggerUtil.i(TAG,"GetProductDetail Response "+response);

        try {
            // Throws JSONException when the text is not a JSON object; control then jumps to the
            // catch, nothing is stored and the form is left unchanged.
            JSONObject data = new JSONObject(response);
            // Pretty-prints with an indent of two spaces for the large-log helper.
            AppMethods.PrintBigLog("GetProductDetail Response  :  " + data.toString(2));

            // Holds exactly one item; it is a list because the DAO insert takes a list, and get(0)
            // reads it back further down.
            List<ExecutionItems> getExecutionItem = new ArrayList<>();
            LoggerUtil.i(TAG, "getExecutionItem->1 : ");
            ExecutionItems executionItems = new ExecutionItems();
            // Each key is copied only when present, so a missing key leaves the model's default;
            // getString also turns a numeric JSON value into its text form.
            if (data.has("Id"))
                executionItems.setId(data.getString("Id"));
            if (data.has("Desc"))
                executionItems.setDesc(data.getString("Desc"));
            if (data.has("VehNo"))
                executionItems.setVehNo(data.getString("VehNo"));
            // Codes and identifiers such as this one are trimmed, so leading or trailing spaces
            // from the server never reach storage or matching.
            if (data.has("PRCd"))
                executionItems.setPRCd(data.getString("PRCd").trim());
            if (data.has("Qty"))
                executionItems.setQty(data.getString("Qty"));
            if (data.has("QtyU"))
                executionItems.setQtyU(data.getString("QtyU"));
            if (data.has("QtyUId"))
                executionItems.setQtyUId(data.getString("QtyUId"));
            if (data.has("NWt"))
                executionItems.setNWt(data.getString("NWt"));
            if (data.has("GWt"))
                executionItems.setGWt(data.getString("GWt"));
            if (data.has("WtU"))
                executionItems.setWtU(data.getString("WtU"));



            if (data.has("WtUId"))
                executionItems.setWtUId(data.getString("WtUId"));
            if (data.has("Vol"))
                executionItems.setVol(data.getString("Vol"));
            if (data.has("VolU"))
                executionItems.setVolU(data.getString("VolU"));
            if (data.has("VolUId"))
                executionItems.setVolUId(data.getString("VolUId"));
            if (data.has("PkgId"))
                executionItems.setPkgId(data.getString("PkgId"));
            if (data.has("ToPkgId"))
                executionItems.setToPkgId(data.getString("ToPkgId"));
            if (data.has("BNo"))
                executionItems.setBNo(data.getString("BNo"));
            if (data.has("MfDt"))
                executionItems.setMfDt(data.getString("MfDt"));
            if (data.has("ExDt"))
                executionItems.setExDt(data.getString("ExDt"));
            if (data.has("SrNo"))
                executionItems.setSrNo(data.getString("SrNo").trim());
            if (data.has("LotNo"))
                executionItems.setLotNo(data.getString("LotNo").trim());
            // getBoolean accepts a JSON boolean or the text true or false; any other value throws
            // JSONException and ends parsing at this key.
            if (data.has("IsDmg"))
                executionItems.setDmg(data.getBoolean("IsDmg"));
            if (data.has("OnHo"))
                executionItems.setOnHo(data.getBoolean("OnHo"));
            if (data.has("DmgRCd"))
                executionItems.setDmgRCd(data.getString("DmgRCd"));
            if (data.has("DmgRCdId"))
                executionItems.setDmgRCdId(data.getString("DmgRCdId"));
            if (data.has("DmgRmks"))
                executionItems.setDmgRmks(data.getString("DmgRmks"));
            if (data.has("FrLoc"))
                executionItems.setFrLoc(data.getString("FrLoc").trim());
            if (data.has("ToLoc"))
                executionItems.setToLoc(data.getString("ToLoc").trim());
            if (data.has("StgCompl"))
                executionItems.setStgCompl(data.getString("StgCompl"));
            if (data.has("ActQty"))
                executionItems.setActQty(data.getString("ActQty"));
            if (data.has("EqpNo"))
                executionItems.setEqpNo(data.getString("EqpNo"));
            if (data.has("IsBCtlRq"))
                executionItems.setBCtlRq(data.getBoolean("IsBCtlRq"));
            if (data.has("IsSrNoRq"))
                executionItems.setSrNoRq(data.getBoolean("IsSrNoRq"));
            if (data.has("IsBCtlMfDtRq"))
                executionItems.setBCtlMfDtRq(data.getBoolean("IsBCtlMfDtRq"));
            if (data.has("IsBCtlExDtRq"))
                executionItems.setBCtlExDtRq(data.getBoolean("IsBCtlExDtRq"));
            if (data.has("EANNo"))
                executionItems.setEANNo(data.getString("EANNo").trim());
            if (data.has("UPCNo"))
                executionItems.setUPCNo(data.getString("UPCNo").trim());
            if (data.has("BCode"))
                executionItems.setBCode(data.getString("BCode").trim());
            if (data.has("PONo"))
                executionItems.setPONo(data.getString("PONo"));
            if (data.has("VrBCode"))
                executionItems.setVrBCode(data.getString("VrBCode"));
            if (data.has("IsPR"))
                executionItems.setPR(data.getBoolean("IsPR"));
            if (data.has("AssPRCdId"))
                executionItems.setAssPRCdId(data.getString("AssPRCdId"));
            if (data.has("AssPRCd"))
                executionItems.setAssPRCd(data.getString("AssPRCd"));
            // getInt accepts numeric text and truncates a fractional number, so 2.7 becomes 2;
            // non-numeric text throws JSONException.
            if (data.has("BOMFctr"))
                executionItems.setBOMFctr(data.getInt("BOMFctr"));
            if (data.has("BOMGrpId"))
                executionItems.setBOMGrpId(data.getString("BOMGrpId"));
            if (data.has("AlwKit"))
                executionItems.setAlwKit(data.getBoolean("AlwKit"));
            if (data.has("RCd"))
                executionItems.setRCd(data.getString("RCd"));
            if (data.has("RId"))
                executionItems.setRId(data.getString("RId"));
            if (data.has("Rmk"))
                executionItems.setRmk(data.getString("Rmk"));
            if (data.has("RowNo"))
                executionItems.setRowNo(data.getInt("RowNo"));
            if (data.has("PkgTy"))
                executionItems.setPkgTy(data.getString("PkgTy"));
            if (data.has("PkgTyId"))
                executionItems.setPkgTyId(data.getString("PkgTyId"));
            if (data.has("GrpId"))
                executionItems.setGrpId(data.getString("GrpId"));
            if (data.has("IsCrdk"))
                executionItems.setIsCrdk(data.getString("IsCrdk"));
            if (data.has("CrdkJobNo"))
                executionItems.setCrdkJobNo(data.getString("CrdkJobNo"));
            if (data.has("IsOprCrdk"))
                executionItems.setOprCrdk(data.getBoolean("IsOprCrdk"));
            if (data.has("IsOprCrdkTgt"))
                executionItems.setOprCrdkTgt(data.getBoolean("IsOprCrdkTgt"));
            if (data.has("IsOprCrdkSrc"))
                executionItems.setOprCrdkSrc(data.getBoolean("IsOprCrdkSrc"));
            if (data.has("skipAlwMixBAlr"))
                executionItems.setSkipAlwMixBAlr(data.getBoolean("skipAlwMixBAlr"));
            if (data.has("InvCtg"))
                executionItems.setInvCtg(data.getString("InvCtg"));
            if (data.has("InvCtgId"))
                executionItems.setInvCtgId(data.getString("InvCtgId"));
            if (data.has("HoRCd"))
                executionItems.setHoRCd(data.getString("HoRCd"));
            if (data.has("HoRmk"))
                executionItems.setHoRmk(data.getString("HoRmk"));
            if (data.has("InvMrk"))
                executionItems.setInvMrk(data.getString("InvMrk"));
            if (data.has("InvMrkId"))
                executionItems.setInvMrkId(data.getString("InvMrkId"));
            if (data.has("Grade"))
                executionItems.setGrade(data.getString("Grade"));
            if (data.has("InvoNo"))
                executionItems.setInvoNo(data.getString("InvoNo"));
            if (data.has("ActionMode"))
                executionItems.setActionMode(data.getString("ActionMode"));
            if (data.has("InventoryType"))
                executionItems.setInventoryType(data.getString("InventoryType"));
            if (data.has("isLeaf"))
                executionItems.setLeaf(data.getBoolean("isLeaf"));
            if (data.has("SequenceNo"))
                executionItems.setSequenceNo(data.getString("SequenceNo"));
            if (data.has("WorkflowItem"))
                executionItems.setWorkflowItem(data.getString("WorkflowItem"));
            if (data.has("AlwMixPrd"))
                executionItems.setAlwMixPrd(data.getBoolean("AlwMixPrd"));
            if (data.has("AlwMixB"))
                executionItems.setAlwMixB(data.getBoolean("AlwMixB"));
            if (data.has("PltPos"))
                executionItems.setPltPos(data.getString("PltPos"));

            // Unit weights and volume are read as doubles, unlike the Qty, NWt, GWt and Vol fields
            // above, which are kept as strings.
            if (data.has("UNWt"))
                executionItems.setUNWt(data.getDouble("UNWt"));
            if (data.has("UGWt"))
                executionItems.setUGWt(data.getDouble("UGWt"));
            if (data.has("UVol"))
                executionItems.setUVol(data.getDouble("UVol"));
            if (data.has("BLNo"))
                executionItems.setBLNo(data.getString("BLNo"));
            if (data.has("ExEntNo"))
                executionItems.setExEntNo(data.getString("ExEntNo"));
            if (data.has("ImEntNo"))
                executionItems.setImEntNo(data.getString("ImEntNo"));
            if (data.has("Tempr"))
                executionItems.setTempr(data.getString("Tempr"));
            if (data.has("BRCode"))
                executionItems.setBRCode(data.getString("BRCode"));
            if (data.has("JobNo"))
                executionItems.setJobNo(data.getString("JobNo"));
            if (data.has("FrPkgId"))
                executionItems.setFrPkgId(data.getString("FrPkgId"));

            if (data.has("PkgGWt"))
                executionItems.setPkgGWt(data.getDouble("PkgGWt"));
            if (data.has("PkgVol"))
                executionItems.setPkgVol(data.getDouble("PkgVol"));
            if (data.has("PkgWt"))
                executionItems.setPkgWt(data.getDouble("PkgWt"));

            LoggerUtil.i(TAG, "getExecutionItem->2 : " + executionItems.getId());
            // A blank or missing Id gets a random UUID. This must happen before the child rows are
            // built, because each child copies this id as its link to the parent.
            if (AppMethods.checkNull(executionItems.getId()).isEmpty())
                executionItems.setId(AppMethods.randomUUID());

            LoggerUtil.i(TAG, "getExecutionItem ID : " + executionItems.getId());

            getExecutionItem.add(executionItems);

            // Empty arrays are the defaults, so the length checks below simply skip the inserts
            // when the keys are absent.
            JSONArray PPMs = new JSONArray();
            JSONArray LinkedQuantityUoMs1 = new JSONArray();
            if (data.has("PPM"))
                PPMs = data.getJSONArray("PPM");
            if (data.has("LinkedQuantityUoMs"))
                LinkedQuantityUoMs1 = data.getJSONArray("LinkedQuantityUoMs");

            // Linked units are stored only when the response lists some; later the dropdown uses
            // them in place of the full master unit list.
            if (LinkedQuantityUoMs1.length() > 0) {
                List<LinkedQuantityUoM> linkedQuantityUoMS = new ArrayList<>();
                for (int i = 0; i < LinkedQuantityUoMs1.length(); i++) {
                    LinkedQuantityUoM linkedQuantityUoM = new LinkedQuantityUoM();
                    // Links the unit row to the parent item; setDescriptionAndQuantityUOM looks
                    // the rows up by this id.
                    linkedQuantityUoM.setExecutionItems_id(executionItems.getId());

                    // The entry's Id is stored as the name. The dropdown later matches it against
                    // the field default and the item's QtyU.
                    if (LinkedQuantityUoMs1.getJSONObject(i).has("Id")) {
                        linkedQuantityUoM.setName(LinkedQuantityUoMs1.getJSONObject(i).getString("Id"));
                    }
                    if (LinkedQuantityUoMs1.getJSONObject(i).has("Text")) {
                        linkedQuantityUoM.setText(LinkedQuantityUoMs1.getJSONObject(i).getString("Text"));
                    }
                    if (LinkedQuantityUoMs1.getJSONObject(i).has("Value")) {
                        linkedQuantityUoM.setValue(LinkedQuantityUoMs1.getJSONObject(i).getString("Value"));
                    }
                    linkedQuantityUoMS.add(linkedQuantityUoM);
                }
                // Child unit rows are written before the parent item.
                appDatabase.linkedQuantityUoMDao().insert(linkedQuantityUoMS);
            }

            // PPM entries are copied key by key in the same way, with numeric limits read as int
            // or double.
            if (PPMs.length() > 0) {
                List<PPM> ppmPojoList = new ArrayList<>();
                for (int i = 0; i < PPMs.length(); i++) {
                    PPM ppm = new PPM();
                    // Each PPM row gets its own random id; the linked unit rows above get no id
                    // assigned here.
                    ppm.setId(AppMethods.randomUUID());
                    ppm.setExecutionItems_id(executionItems.getId());


                    if (PPMs.getJSONObject(i).has("OfId")) {
                        ppm.setOfId(PPMs.getJSONObject(i).getString("OfId"));
                    }

                    if (PPMs.getJSONObject(i).has("OutPkgUId")) {
                        ppm.setOutPkgUId(PPMs.getJSONObject(i).getString("OutPkgUId"));
                    }

                    // MxPayL, SrNo and Qty go through getInt, so fractional values are truncated
                    // and non-numeric text aborts the parse.
                    if (PPMs.getJSONObject(i).has("MxPayL")) {
                        ppm.setMxPayL(PPMs.getJSONObject(i).getInt("MxPayL"));
                    }

                    if (PPMs.getJSONObject(i).has("MxPayLUId")) {
                        ppm.setMxPayLUId(PPMs.getJSONObject(i).getString("MxPayLUId"));
                    }

                    if (PPMs.getJSONObject(i).has("MxVol")) {
                        ppm.setMxVol(PPMs.getJSONObject(i).getDouble("MxVol"));
                    }

                    if (PPMs.getJSONObject(i).has("MxVolUId")) {
                        ppm.setMxVolUId(PPMs.getJSONObject(i).getString("MxVolUId"));
                    }

                    if (PPMs.getJSONObject(i).has("SrNo")) {
                        ppm.setSrNo(PPMs.getJSONObject(i).getInt("SrNo"));
                    }

                    if (PPMs.getJSONObject(i).has("PkgUId")) {
                        ppm.setPkgUId(PPMs.getJSONObject(i).getString("PkgUId"));
                    }

                    if (PPMs.getJSONObject(i).has("PRId")) {
                        ppm.setPRId(PPMs.getJSONObject(i).getString("PRId"));
                    }

                    if (PPMs.getJSONObject(i).has("PRUId")) {
                        ppm.setPRUId(PPMs.getJSONObject(i).getString("PRUId"));
                    }

                    if (PPMs.getJSONObject(i).has("Qty")) {
                        ppm.setQty(PPMs.getJSONObject(i).getInt("Qty"));
                    }

                    if (PPMs.getJSONObject(i).has("PPMGrpId")) {
                        ppm.setPPMGrpId(PPMs.getJSONObject(i).getString("PPMGrpId"));
                    }

                    if (PPMs.getJSONObject(i).has("DontAlwMixB")) {
                        ppm.setDontAlwMixB(PPMs.getJSONObject(i).getBoolean("DontAlwMixB"));
                    }

                    ppmPojoList.add(ppm);
                }
                // Inserted only after every PPM entry parses; a failure inside this loop leaves
                // the unit rows already inserted above in place.
                appDatabase.ppmDao().insert(ppmPojoList);
            }
            // The parent is saved last, after both child lists.
            appDatabase.executionItemsDao().insert(getExecutionItem);

            // Fills the form from the item just stored; the unit lookup inside reads the rows
            // inserted above.
            setDescriptionAndQuantityUOM(getExecutionItem.get(0));

        } catch (JSONException e) {
            // Only the stack trace is printed on a parse failure; rows inserted before the failing
            // key are not removed.
            e.printStackTrace();
        }
        // Runs after both the success path and a JSONException, so the dialog closes either way.
        progressDialog.dismiss();
    }


    /**
     * Fills the description row and the quantity-unit dropdown from the given item; every other
     * control type is left as it is.
     */
    void setDescriptionAndQuantityUOM(ExecutionItems executionItems) {
        for (ScanFieldSettings ssb : scanFieldSettingsList) {
            // indexOf gives the first index whose setting equals this one, and that index picks
            // the row view.
            int position = scanFieldSettingsList.indexOf(ssb);
            View view = views.get(position);

            // A null control type would throw NullPointerException here. The default branch comes
            // before the other cases, but Java still matches Number, UOM and the rest to their own
            // labels, so only unlisted types share the Text branch.
            switch (ssb.getControlType()) {
                case "Boolean":
                    break;
                case "Text":
                // any other control type is treated as a text field
                default: {
                    // Nothing is written unless the configuration enables a description.
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView fieldValue = view.findViewById(R.id.field_value);
                        TextView fieldHint = view.findViewById(R.id.field_hint);

                        // The name is upper-cased before comparing, so Description or description
                        // also match.
                        if (ssb.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            fieldValue.setText(executionItems.getDesc());
                            // The hint gets the same text only when the setting asks for a hint.
                            if (ssb.getShowHint()) {
                                fieldHint.setText(executionItems.getDesc());
                            }
                        }
                    }
                    break;
                }
                case "Number": {
                    break;
                }
                case "UOM":
                case "MasterLookup": {

                    // Only the QUANTITYUOM field of a UOM or MasterLookup type is filled, and only
                    // when the configuration enables quantity units.
                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        if (ssb.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);

                            List<String> list = new ArrayList<>();
                            int selection = 0;

                            String defValue = AppMethods.checkNull(ssb.getDefaultValue());

                            // Reads the units stored for this item by parseProductDetails.
                            List<LinkedQuantityUoM> linkedQuantityUoMs = appDatabase.linkedQuantityUoMDao().
                                    getAllByExecutionItems_id(executionItems.getId());

                            // With no linked units, the spinner shows every master unit.
                            if (linkedQuantityUoMs.isEmpty()) {
                                List<UOM> UOMS = appDatabase.uOMDao().getAll();
                                for (UOM m : UOMS) {
                                    list.add(m.getText());
                                    // A master unit matches on its code equal to the field default
                                    // or on its value equal to the item's QtyUId. The last match
                                    // wins, so a default at index 1 and a QtyUId at index 3 select
                                    // 3; with no match the first entry stays selected.
                                    if (m.getCode().equals(defValue) || m.getValue().equals(executionItems.getQtyUId())) {
                                        selection = UOMS.indexOf(m);
                                    }
                                }
                            } else {
                                for (LinkedQuantityUoM m : linkedQuantityUoMs) {
                                    list.add(m.getText());
                                    // Linked units match on name equal to the default or to QtyU,
                                    // or on value equal to QtyUId; again the last match decides.
                                    if (m.getName().equals(defValue)
                                            || m.getName().equals(executionItems.getQtyU())
                                            || m.getValue().equals(executionItems.getQtyUId())) {
                                        selection = linkedQuantityUoMs.indexOf(m);
                                    }
                                }
                            }

                            // The spinner shows each unit's text; the selection index refers to
                            // this same order.
                            spinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, list));
                            spinner.setSelection(selection);
                        }
                    }
                    break;
                }
                // These control types need no change here.
                case "CUSTOMGROUP":
                    break;
                case "CUSTOMCHILD":
                    break;
                case "Photo": {
                    break;
                }
            }
        }
    }

    /**
     * Resets the same two rows: the description becomes empty and the dropdown goes back to the
     * master unit list.
     */
    void clearDescriptionAndQuantityUOM() {
        for (ScanFieldSettings ssb : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(ssb);
            View view = views.get(position);

            switch (ssb.getControlType()) {
                case "Boolean":
                    break;
                case "Text":
                // any other control type is treated as a text field
                default: {
                    if (scanningConfiguration.getHaveDescription()) {
                        TextView fieldValue = view.findViewById(R.id.field_value);
                        TextView fieldHint = view.findViewById(R.id.field_hint);

                        if (ssb.getFieldName().toUpperCase().equals("DESCRIPTION")) {
                            // The hint is cleared only when the setting shows one, matching the
                            // fill method.
                            fieldValue.setText("");
                            if (ssb.getShowHint()) {
                                fieldHint.setText("");
                            }
                        }
                    }
                    break;
                }
                case "Number": {
                    break;
                }
                case "UOM":
                case "MasterLookup": {

                    if (scanningConfiguration.getHaveQuantityUOM()) {
                        if (ssb.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);

                            List<String> list = new ArrayList<>();
                            int selection = 0;

                            String defValue = AppMethods.checkNull(ssb.getDefaultValue());

                            // Linked units are ignored here; the dropdown always goes back to
                            // every master unit.
                            List<UOM> uoms = appDatabase.uOMDao().getAll();
                            for (UOM m : uoms) {
                                list.add(m.getText());
                                // Matches the default against the unit's display text, while the
                                // fill method matches it against the code. With no match, index 0
                                // is selected.
                                if (m.getText().equals(defValue)) {
                                    selection = uoms.indexOf(m);
                                }
                            }

                            // Replaces any adapter set by the fill method with the master list.
                            spinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, list));
                            spinner.setSelection(selection);
                        }
                    }
                    break;
                }
                // As in the fill method, these types are left unchanged.
                case "CUSTOMGROUP":
                    break;
                case "CUSTOMCHILD":
                    break;
                case "Photo": {
                    break;
                }
            }
        }
    }
}
