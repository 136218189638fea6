/*
 * Matches the values entered in a scan form against rows of the ExecutionItems table. It then
 * either fills the form's fields and hints from the matched row, or returns that row's Id for a
 * given warehouse operation. Each caller passes ScanFieldSettings and row Views that line up by
 * index, and each view's field_value or field_dropdown child is read according to its control
 * type. The lookup methods retry with fewer fields until a query returns rows. From those rows
 * they prefer the first one whose scanned quantity for the job is still below its Qty. The only
 * instance state is the Context, used for spinner adapters and alerts.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Has no state apart from the Context passed in. Every method receives the database, settings and
 * views it works on as arguments, so calls do not depend on each other's order.
 */
public class ScanningMethods {

    /**
     * Read only where an Android Context is needed: building the spinner ArrayAdapters in
     * autoPopulateFields and passing it to AppAlerts in checkIfNotValidDateFormat.
     */
    private android.content.Context context;

    public ScanningMethods(android.content.Context context){
        this.context=context;
    }
    /**
     * Builds one query that selects the hint and auto-populate columns of ExecutionItems, filtered
     * by the compare fields, and writes the chosen row back into the form. When no row matches, it
     * resets those fields to their defaults. The method returns nothing, so all of its effect is
     * on the views. jobNo is used only to look up quantities already scanned, never as a filter in
     * the query.
     */
    public void autoPopulateFields(ScanningConfiguration scanningConfiguration, List<ScanFieldSettings> scanFieldSettings, List<View> views, AppDatabase appDatabase, String jobNo){
        Log.d(Helper.TAG,"\n Show Hint and Populate Fields \n");
        // selectColumns becomes a comma list of column small names and whereColumns the AND-joined
        // filter. Both start empty, and whether either is still empty at the end decides if any
        // query runs.
        StringBuilder selectColumns = new StringBuilder();
        StringBuilder whereColumns = new StringBuilder();
        // Holds, in select order, the settings index that each selected column belongs to, so
        // cursor column j can be mapped back to its field and view later.
        List<Integer> selectColumnIndex=new ArrayList<>();
        for (ScanFieldSettings x: scanFieldSettings) {
            // indexOf returns the first entry equal to x. The index therefore matches the loop
            // position only when no two settings entries are equal under equals, and the same rule
            // holds in every lookup method below.
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            // The views list must hold one row view per settings entry, in the same order.
            // Otherwise get(i) either reads another field's row or throws
            // IndexOutOfBoundsException.
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value;
            // The control type decides which widget class the child is cast to. Text, Number and
            // CUSTOMGROUP are EditText, Boolean is CheckBox, MasterLookup and UOM are Spinner, and
            // CUSTOMCHILD plus any unknown type are TextView. If the row layout uses another
            // widget for that type, the cast throws ClassCastException.
            switch(controlType){
                case "Text":
                    // Typed values are trimmed, so an entry of " 12 " compares as "12" against the
                    // column.
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "Number":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                // A checkbox becomes the literal text TRUE or FALSE, so a compared Boolean field
                // only matches rows that store exactly one of those two strings.
                case "Boolean":
                    if(((CheckBox)viewXML.findViewById(R.id.field_value)).isChecked())
                        value="TRUE";
                    else
                        value="FALSE";
                    break;
                case "MasterLookup":
                    // A dropdown contributes the selected item's toString, trimmed. For spinners
                    // filled by this class that is the displayed option text, not the underlying
                    // code.
                    value=((Spinner)viewXML.findViewById(R.id.field_dropdown)).getSelectedItem().toString().trim();
                    break;
                case "UOM":
                    value=((Spinner)viewXML.findViewById(R.id.field_dropdown)).getSelectedItem().toString().trim();
                    break;
                // A Photo field always yields an empty value, so it never narrows the query even
                // when marked for comparison.
                case "Photo":
                    value="";
                    break;
                case "CUSTOMGROUP":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    // CUSTOMCHILD is read through TextView, which also covers an EditText child
                    // because EditText extends TextView.
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                default:
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
            }

            // A field is selected when it needs a hint or auto-population, whether or not it has a
            // value yet. The same entry can be both selected and used as a filter in one query.
            if (x.getShowHint()|| x.getAutoPopulate()) {
                if (selectColumns.length() != 0) {
                    selectColumns.append(",");
                }
                // The small name is used directly as the column name, so it must be a column of
                // ExecutionItems or the query fails.
                selectColumns.append(colName);
                selectColumnIndex.add(i);
            }


            // Only compare fields with a non-empty value narrow the query. A blank compare field
            // is left out rather than matched against an empty column, which widens the result.
            if(x.getUseForCompare()) {
                if(!AppMethods.checkNull(value).isEmpty()) {
                    // Single quotes are doubled so the value stays inside its SQL string literal;
                    // for example 10'FT becomes 10''FT.
                    value = value.replace("'", "''");
                    // Filters are joined with AND, so every filled compare field must match the
                    // same row.
                    if (whereColumns.length() != 0) {
                        whereColumns.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            // product code may also match EAN, UPC or bar code
                            whereColumns.append("  ( ");
                            // For a scanned value ABC1 this produces ( PRCd='ABC1' OR EANNo='ABC1'
                            // OR UPCNo='ABC1' OR BCode='ABC1' ). The parentheses keep the four ORs
                            // together as one term of the AND chain.
                            whereColumns.append("PRCd");
                            whereColumns.append("='");
                            whereColumns.append(value);
                            whereColumns.append("'");
                            whereColumns.append(" OR ");
                            whereColumns.append("EANNo");
                            whereColumns.append("='");
                            whereColumns.append(value);
                            whereColumns.append("'");
                            whereColumns.append(" OR ");
                            whereColumns.append("UPCNo");
                            whereColumns.append("='");
                            whereColumns.append(value);
                            whereColumns.append("'");
                            whereColumns.append(" OR ");
                            whereColumns.append("BCode");
                            whereColumns.append("='");
                            whereColumns.append(value);
                            whereColumns.append("' )");
                            break;
                        default:
                            // Every other compare field is an exact equality on its own column.
                            // Two compare fields with the same small name would both have to
                            // match, which is still a single equality when their values agree.
                            whereColumns.append(colName);
                            whereColumns.append("='");
                            whereColumns.append(value);
                            whereColumns.append("'");
                            break;
                    }
                }
            }
        }

        // The result columns are the selected columns in order, then PRCd at index
        // selectColumnIndex.size(), then Id at size()+1. With three selected columns, for example,
        // PRCd is column 3 and Id is column 4. The string is built before the emptiness check, but
        // it is only run when that check passes.
        String executionItemQuery = "SELECT " + selectColumns + " , "+"PRCd"+" , "+"Id"+" FROM " + "ExecutionItems" + " where "+whereColumns+" " +
                ";";
        Log.d(Helper.TAG, executionItemQuery);
        String executionItemId = "";
        Cursor executionItemCursor = null;
        // If nothing is selected or nothing filters, the method ends here without a query and
        // without changing any view, hints included.
        if (selectColumns.length() != 0 && whereColumns.length()!=0) {
            try {
                // A query error, such as a small name that is not a column, is logged and ends the
                // method with every field untouched. No cursor exists yet, so there is nothing to
                // close.
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.TAG, e.getMessage());
                return;
            }
            // With at least one matching row, a row is chosen and copied into the fields. With
            // none, the else branch clears hints and applies default values instead.
            if (executionItemCursor.moveToFirst()) {

                ExecutionItems executionItem;
                int executionItemQty=0;
                int scannedQty=0;
                int cursorIndex=0;
                // take the first row whose quantity is not fully scanned yet
                do {
                        // The row Id is read from the last column. Each row then costs two extra
                        // lookups: the item by that Id, and the quantity already scanned for this
                        // job, product code and item.
                        executionItemId=executionItemCursor.getString(selectColumnIndex.size()+1);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        // An Id that does not resolve to an item stops everything. The cursor is
                        // closed and the method returns, leaving all fields as they were, even if
                        // later rows would resolve.
                        if(executionItem==null){
                            executionItemCursor.close();
                            return;
                        }
                        // The item's Qty is parsed by AppMethods.ParseInteger and compared with
                        // the scanned amount. For example, Qty 10 with 10 scanned is passed over,
                        // while Qty 10 with 4 scanned is taken.
                        executionItemQty=AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty=appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo,executionItem.getPRCd(), executionItem.getId()) ;
                        // break leaves the cursor on the chosen row, still inside the result, so
                        // the fallback check below does not move it.
                        if(scannedQty<executionItemQty){
                            break; //done
                        }
                } while (executionItemCursor.moveToNext());

                // If every row is fully scanned, the loop ends when moveToNext fails, and the
                // cursor is left past the last row with position equal to count. Moving back to
                // the first row makes that row the fallback. With two fully scanned rows the
                // position is 2 and the count is 2, so row 0 is used.
                if(executionItemCursor.getPosition() >= executionItemCursor.getCount()){
                    executionItemCursor.moveToFirst();
                }
                Log.d(Helper.DebugTAG, "cursorIndex"+cursorIndex);
                Log.d(Helper.DebugTAG, "executionItemCursor.getCount()"+executionItemCursor.getCount());
                Log.d(Helper.DebugTAG, "executionItemId.index()"+selectColumnIndex.size()+1);
                // j is the cursor column of the current selected field. It advances once per entry
                // of selectColumnIndex, which matches the order in which the columns were
                // appended.
                int j=0;
                for (int i : selectColumnIndex) {
                    // The view is found through the settings index i; j is used only to read the
                    // cursor.
                    View viewXML = views.get(i);
                    // Auto-populate writes the row's value into the input widget itself, while
                    // show-hint below writes into the separate field_hint view. A field with both
                    // flags gets both.
                    if (scanFieldSettings.get(i).getAutoPopulate()) {
                        String valueToPopulate = AppMethods.checkNull(executionItemCursor.getString(j));
                        // The chosen row's Id, used only to load the units linked to this item
                        // when the field is a QuantityUOM dropdown.
                        String executionItemId0=executionItemCursor.getString(selectColumnIndex.size()+1);
                        switch (scanFieldSettings.get(i).getControlType()) {
                            case "Text":
                            case "Number":
                            case "CUSTOMGROUP":
                                if (!valueToPopulate.isEmpty()) {
                                    // For a field named QUANTITY, in any case, the ordered amount
                                    // is replaced by what is still to be scanned. Despite its
                                    // name, eanNo holds the PRCd column at index size(). For
                                    // example, column value 10 with 4 already scanned gives 6.
                                    if(scanFieldSettings.get(i).getFieldName().toUpperCase().equals("QUANTITY")){
                                        String eanNo=executionItemCursor.getString(selectColumnIndex.size());
                                        String executionItemId1=executionItemCursor.getString(selectColumnIndex.size()+1);
                                        int actScannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, eanNo, executionItemId1);
                                        int remainingQty =AppMethods.ParseInteger(valueToPopulate) - actScannedQty;
                                        // The result is clamped so an over-scanned item shows 0.
                                        // For example, 10 ordered and 12 scanned gives -2, which
                                        // becomes 0.
                                        if(remainingQty<0){
                                            remainingQty=0;
                                        }
                                        valueToPopulate=String.valueOf(remainingQty);
                                    }
                                    ((EditText) viewXML.findViewById(R.id.field_value)).setText(AppMethods.checkNull(valueToPopulate));
                                }
                                break;
                            // CUSTOMCHILD fields show the same remaining quantity in a plain
                            // TextView but without clamping. For example, 10 ordered and 12
                            // scanned displays -2 here.
                            case "CUSTOMCHILD":
                                if (!valueToPopulate.isEmpty()) {
                                    if(scanFieldSettings.get(i).getFieldName().toUpperCase().equals("QUANTITY")){
                                        String eanNo=executionItemCursor.getString(selectColumnIndex.size());
                                        String executionItemId1=executionItemCursor.getString(selectColumnIndex.size()+1);
                                        int actScannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, eanNo, executionItemId1);
                                        int remainingQty =AppMethods.ParseInteger(valueToPopulate) - actScannedQty;
                                        valueToPopulate=String.valueOf(remainingQty);
                                    }
                                    ((TextView) viewXML.findViewById(R.id.field_value)).setText(AppMethods.checkNull(valueToPopulate));
                                }
                                break;
                            // An empty column value leaves the dropdown's current options and
                            // selection unchanged. Only a non-empty value rebuilds the list.
                            case "MasterLookup":
                            case "UOM":
                                if (!AppMethods.checkNull(valueToPopulate).isEmpty()) {
                                    Spinner spinner = ((Spinner) viewXML.findViewById(R.id.field_dropdown));
                                    List<String> list = new ArrayList<>();
                                    int selectedPosition =0;
                                    // The field name picks the master table that supplies the
                                    // options. The option whose text or code equals the row's
                                    // value is selected. If several options match, the last one
                                    // wins, because each match overwrites selectedPosition; if
                                    // none match, position 0 stays selected.
                                    switch (scanFieldSettings.get(i).getFieldName()) {
                                        case "QuantityUOM":
                                            List<UOM> uoms =null;
                                            List<LinkedQuantityUoM> linkedQuantityUOMs=null;
                                            // Units linked to the chosen execution item take
                                            // priority. Only when the item has no linked units
                                            // does the list fall back to every row of the UOM
                                            // table.
                                            linkedQuantityUOMs = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItemId0);
                                            if(linkedQuantityUOMs.isEmpty()) {
                                                uoms = appDatabase.uOMDao().getAll();
                                                for (UOM uom : uoms) {
                                                    list.add(uom.getText());
                                                    // A UOM matches by display text or by code, so a row
                                                    // storing either form selects the same entry.
                                                    if (uom.getText().equals(valueToPopulate) || uom.getCode().equals(valueToPopulate)) {
                                                        selectedPosition = uoms.indexOf(uom);
                                                    }
                                                }
                                            }else{
                                                for (LinkedQuantityUoM linkedQuantityUom : linkedQuantityUOMs) {
                                                    list.add(linkedQuantityUom.getText());
                                                    // A linked unit matches by text, name or value,
                                                    // while the option list always shows its text.
                                                    if (linkedQuantityUom.getText().equals(valueToPopulate) || linkedQuantityUom.getName().equals(valueToPopulate) || linkedQuantityUom.getValue().equals(valueToPopulate)) {
                                                        selectedPosition = linkedQuantityUOMs.indexOf(linkedQuantityUom);
                                                    }
                                                }
                                            }
                                            break;
                                        case "WeightUOM":
                                            // Weight, volume and dimension dropdowns each list
                                            // only their own subset of UOM rows, matched the same
                                            // way by text or code.
                                            List<UOM> weightUoms=appDatabase.uOMDao().getAllWeightUOM();
                                            for (UOM uom : weightUoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(valueToPopulate) || uom.getCode().equals(valueToPopulate)) {
                                                    selectedPosition = weightUoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "VolumeUOM":
                                            List<UOM> volumeUoms=appDatabase.uOMDao().getAllVolumeUOM();
                                            for (UOM uom : volumeUoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(valueToPopulate) || uom.getCode().equals(valueToPopulate)) {
                                                    selectedPosition = volumeUoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "DimensionUOM":
                                            List<UOM> lengthUoms=appDatabase.uOMDao().getAllLengthUOM();
                                            for (UOM uom : lengthUoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(valueToPopulate) || uom.getCode().equals(valueToPopulate)) {
                                                    selectedPosition = lengthUoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "PackageType":
                                            // Package types come from their own master table, also
                                            // matched by text or code.
                                            List<PackageQuantityUOM> packageQuantityUomList=appDatabase.packageQuantityUOMDao().getAll();
                                            for (PackageQuantityUOM packageQuantityUOM : packageQuantityUomList) {
                                                list.add(packageQuantityUOM.getText());
                                                if (packageQuantityUOM.getText().equals(valueToPopulate) || packageQuantityUOM.getCode().equals(valueToPopulate)) {
                                                    selectedPosition = packageQuantityUomList.indexOf(packageQuantityUOM);
                                                }
                                            }
                                            break;
                                        case "DamageReasonCode":
                                            // Reason codes are both displayed and matched as the
                                            // code itself, so the row must store the code exactly.
                                            List<ReasonInfo> reasonInfoList=appDatabase.reasonInfoDao().getAll();
                                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                                list.add(reasonInfo.getReasonCode());
                                                if (reasonInfo.getReasonCode().equals(valueToPopulate)) {
                                                    selectedPosition = reasonInfoList.indexOf(reasonInfo);
                                                }
                                            }
                                            break;
                                        default:
                                            // Any other field name gets three fixed placeholder
                                            // options with the first one selected, whatever the
                                            // row's value is.
                                            list.add("Option 1 ");
                                            list.add("Option 2 ");
                                            list.add("Option 3 ");
                                            selectedPosition = 0 ;
                                    }
                                    // Setting a new adapter discards the previous options. The
                                    // selection is applied afterwards so that selectedPosition
                                    // refers to the list just built.
                                    spinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, list));
                                    spinner.setSelection(selectedPosition);
                                }
                                break;
                            default:
                        }
                    }
                    // The hint is filled independently of auto-populate, from the same cursor
                    // column j.
                    if (scanFieldSettings.get(i).getShowHint()) {
                        String valueToPopulate = AppMethods.checkNull(executionItemCursor.getString(j));
                        if (!valueToPopulate.isEmpty()) {
                            // A QUANTITY hint reads remaining over total. For example, Qty 10, 4
                            // scanned and ActQty 10 give 6/10. The remaining part is clamped at 0,
                            // while the total comes from ActQty of the item reloaded by Id, not
                            // from Qty.
                            if(scanFieldSettings.get(i).getFieldName().toUpperCase().equals("QUANTITY")){
                                String eanNo=executionItemCursor.getString(selectColumnIndex.size());
                                String executionItemId1=executionItemCursor.getString(selectColumnIndex.size()+1);
                                ExecutionItems executionItem22 = appDatabase.executionItemsDao().getExecutionItemById(executionItemId1);
                                int actScannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, eanNo, executionItemId1);
                                int remainingQty =AppMethods.ParseInteger(valueToPopulate) - actScannedQty;
                                if(remainingQty<0){
                                    remainingQty=0;
                                }
                                valueToPopulate=String.valueOf(remainingQty)+"/"+ AppMethods.ParseInteger(executionItem22.getActQty());
                            }
                            ((TextView) viewXML.findViewById(R.id.field_hint)).setText(AppMethods.checkNull(valueToPopulate));
                        }
                    }

                    // j must advance for every selected field, including ones that were not
                    // written, to stay in step with the select list.
                    j++;
                }
            }else{
                // No row matched, so each selected field is reset. Hints are cleared, and
                // auto-populate fields receive their configured default value. A field whose
                // default is empty keeps whatever the user typed.
                for (int i : selectColumnIndex) {
                    View viewXML = views.get(i);
                    TextView tvHint=((TextView) viewXML.findViewById(R.id.field_hint));
                    // findViewById returns null when the row layout has no field_hint child, so
                    // the hint is cleared only where it exists.
                    if(tvHint!=null){
                        ((TextView) viewXML.findViewById(R.id.field_hint)).setText("");
                    }
                    // The default comes from the field's settings, not from the database. isEmpty
                    // is called on it directly for input widgets, so auto-populate Text, Number,
                    // CUSTOMGROUP and CUSTOMCHILD fields need a non-null default here.
                    String defaultVal = scanFieldSettings.get(i).getDefaultValue();

                    switch (scanFieldSettings.get(i).getControlType()) {
                        case "Text":
                        case "Number":
                        case "CUSTOMGROUP":
                            if (scanFieldSettings.get(i).getAutoPopulate()) {
                                if (!defaultVal.isEmpty()) {
                                    ((EditText) viewXML.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defaultVal));
                                }
                                // A PRODUCTCODE field is emptied after any default is applied. An
                                // auto-populate product code field therefore always ends blank
                                // when no row matches.
                                if(scanFieldSettings.get(i).getFieldName().equalsIgnoreCase("PRODUCTCODE")){
                                    ((EditText) viewXML.findViewById(R.id.field_value)).setText("");
                                }
                            }
                            break;
                        case "CUSTOMCHILD":
                            // CUSTOMCHILD fields receive the default text only when it is
                            // non-empty and auto-populate is set; they are never blanked here.
                            if (scanFieldSettings.get(i).getAutoPopulate()) {
                                if (!defaultVal.isEmpty()) {
                                    ((TextView) viewXML.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defaultVal));
                                }
                            }
                            break;
                        case "MasterLookup":
                        case "UOM":
                            if (scanFieldSettings.get(i).getAutoPopulate()) {
                                // A dropdown is rebuilt only when a default exists. Otherwise its
                                // current options and selection stay as they were.
                                if (!AppMethods.checkNull(defaultVal).isEmpty()) {
                                    Spinner spinner = ((Spinner) viewXML.findViewById(R.id.field_dropdown));
                                    List<String> list = new ArrayList<>();
                                    int selectedPosition =0;
                                    switch (scanFieldSettings.get(i).getFieldName()) {
                                        case "QuantityUOM":
                                            // With no matched row there is no execution item whose
                                            // linked units could be used, so QuantityUOM always
                                            // lists every UOM here.
                                            List<UOM> uoms=appDatabase.uOMDao().getAll();
                                            for (UOM uom : uoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(defaultVal) || uom.getCode().equals(defaultVal)) {
                                                    selectedPosition = uoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "WeightUOM":
                                            List<UOM> weightUoms=appDatabase.uOMDao().getAllWeightUOM();
                                            for (UOM uom : weightUoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(defaultVal) || uom.getCode().equals(defaultVal)) {
                                                    selectedPosition = weightUoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "VolumeUOM":
                                            List<UOM> volumeUoms=appDatabase.uOMDao().getAllVolumeUOM();
                                            for (UOM uom : volumeUoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(defaultVal) || uom.getCode().equals(defaultVal)) {
                                                    selectedPosition = volumeUoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "DimensionUOM":
                                            List<UOM> lengthUoms=appDatabase.uOMDao().getAllLengthUOM();
                                            for (UOM uom : lengthUoms) {
                                                list.add(uom.getText());
                                                if (uom.getText().equals(defaultVal) || uom.getCode().equals(defaultVal)) {
                                                    selectedPosition = lengthUoms.indexOf(uom);
                                                }
                                            }
                                            break;
                                        case "PackageType":
                                            List<PackageQuantityUOM> packageQuantityUomList=appDatabase.packageQuantityUOMDao().getAll();
                                            for (PackageQuantityUOM packageQuantityUOM : packageQuantityUomList) {
                                                list.add(packageQuantityUOM.getText());
                                                if (packageQuantityUOM.getText().equals(defaultVal) || packageQuantityUOM.getCode().equals(defaultVal)) {
                                                    selectedPosition = packageQuantityUomList.indexOf(packageQuantityUOM);
                                                }
                                            }
                                            break;
                                        case "DamageReasonCode":
                                            List<ReasonInfo> reasonInfoList=appDatabase.reasonInfoDao().getAll();
                                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                                list.add(reasonInfo.getReasonCode());
                                                if (reasonInfo.getReasonCode().equals(defaultVal)) {
                                                    selectedPosition = reasonInfoList.indexOf(reasonInfo);
                                                }
                                            }
                                            break;
                                        default:
                                            list.add("Option 1 ");
                                            list.add("Option 2 ");
                                            list.add("Option 3 ");
                                            selectedPosition = 0 ;
                                    }
                                    // As in the matched branch, the selection is applied after the
                                    // new adapter so the default's index refers to the fresh list.
                                    spinner.setAdapter(new ArrayAdapter<>(context, R.layout.spinner_item, list));
                                    spinner.setSelection(selectedPosition);
                                }
                            }
                            break;

                        default:
                    }
                }
            }
            // Closed on both the filled and the reset path. The only earlier exit while the cursor
            // is open, the unknown-Id return, closes it itself.
            executionItemCursor.close();
        }
    }

    /**
     * Finds the ExecutionItems Id for a receiving scan. It tries up to five queries, each built
     * from fewer of the entered fields, and returns as soon as one query has rows. Within a
     * result, the first row whose scanned quantity for jobNo is below its Qty wins; otherwise the
     * first row is used. It returns null when a pass has nothing to filter on, when the last pass
     * finds nothing, or when an Id does not load an item.
     */
    public String getExactExecutionItemIDForRECEIVING(List<ScanFieldSettings> scanFieldSettings, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();

        // Passes are logged as Iteration 1 to 5 under Helper.EXECUTION_ITEM, which shows in the
        // log how far the lookup had to loosen.
        Log.e(Helper.EXECUTION_ITEM, " RECEIVING Iteration 1");
        for (ScanFieldSettings x: scanFieldSettings) {
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            String fieldname = x.getFieldName().toUpperCase();
            // Pass 1 uses every readable field except TOLOCATION, Number controls, HIDDEN field
            // types and the field named DESCRIPTION.
            if ( fieldname.equals("TOLOCATION")
                || x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || fieldname.equals("DESCRIPTION")
            )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            // Only Text and CUSTOMCHILD controls are read. Dropdowns, checkboxes and all other
            // types keep the empty value and never filter, whatever was selected.
            String value="";
            switch(controlType) {
                case "Text":
                    value = ((EditText) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value = ((TextView) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            // An empty value is left out of the filter rather than matched against an empty
            // column, so blank fields widen the match.
            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        // Only Id is selected; the quantity rule needs the full item, which is loaded per row
        // below.
        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        // An empty first-pass filter returns null immediately. The later passes use subsets of the
        // same readable fields, so they could not filter on anything either.
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                // A failing query is logged and leaves the cursor null, which falls through to the
                // next pass just like an empty result.
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }

            // moveToFirst is false for an empty result, so a query with no rows drops through to
            // the looser pass.
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem ;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    // An Id that does not load an item makes the whole lookup return null at once,
                    // without checking further rows or passes.
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    // Example: row A has Qty 5 with 5 scanned and row B has Qty 5 with 2 scanned,
                    // so B is returned. The scanned total is taken per job, product code and item
                    // Id, so the same product on two rows is counted separately.
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                // If every row is fully scanned the cursor stands past the end, so it is moved
                // back and the first row's Id is returned. A fully scanned match still wins over
                // the looser passes.
                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }

            // Closing and nulling the empty cursor means that, if the next pass's query throws,
            // the null check below sees no cursor instead of this already closed one.
            if (executionItemCursor != null) {
                executionItemCursor.close();
                executionItemCursor = null;
            }
            // Pass 2 also drops TOPACKAGEID, and it skips fields whose field type, not only whose
            // name, is DESCRIPTION.
            Log.e(Helper.EXECUTION_ITEM, " RECEIVING Iteration 2");
            // Criteria is replaced rather than appended to, so each pass's filter holds only its
            // own fields.
            Criteria = new StringBuilder();
            for (ScanFieldSettings x : scanFieldSettings) {
                int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                String colName = x.getSmallName();
                String fieldname = x.getFieldName().toUpperCase();
                if ( fieldname.equals("TOLOCATION")
                || fieldname.equals("TOPACKAGEID")
                || x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                    continue;
                View viewXML = views.get(i);//works as coulumn's XMLView

                String controlType=x.getControlType();
                String value="";
                switch(controlType) {
                    case "Text":
                        value = ((EditText) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                    case "CUSTOMCHILD":
                        value = ((TextView) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                }

                if(!value.isEmpty()) {
                    value = value.replace("'", "''");
                    if (Criteria.length() != 0) {
                        Criteria.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            Criteria.append("  ( ");
                            Criteria.append("PRCd");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("EANNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("UPCNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("BCode");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("' )");
                            break;
                        default:
                            Criteria.append(colName);
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                    }
                }
            }

            executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
            Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

            // Reached only after pass 1 found no rows. An empty pass 2 filter ends the lookup with
            // null, as the nested else branches show.
            if (Criteria.length() != 0) {
                try {
                    executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                } catch (SQLException e) {
                    Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                }

                // The row choice is the same as in pass 1: the first row not fully scanned, else
                // the first row.
                if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                    ExecutionItems executionItem;
                    int executionItemQty = 0;
                    int scannedQty = 0;
                    do {
                        executionItemId = executionItemCursor.getString(0);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        if (executionItem == null) {
                            return null;
                        }
                        executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                        if (scannedQty < executionItemQty) {
                            executionItemId = executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }
                    } while (executionItemCursor.moveToNext());

                    if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                        executionItemCursor.moveToFirst();
                    }
                    executionItemId = executionItemCursor.getString(0);
                    executionItemCursor.close();
                    return executionItemId;
                }

                if (executionItemCursor != null) {
                    executionItemCursor.close();
                    executionItemCursor = null;
                }
                // Pass 3 narrows the fields to those that are mandatory or map to PRCd. It then
                // removes location, package, damage, hold, date, cross-dock, lot, serial, package
                // type and pallet position fields, plus the usual Number, hidden and description
                // ones.
                Log.e(Helper.EXECUTION_ITEM, " RECEIVING Iteration 3");
                Criteria = new StringBuilder();
                for (ScanFieldSettings x : scanFieldSettings) {
                    int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                    String colName = x.getSmallName();
                    String fieldname = x.getFieldName().toUpperCase();
                    // The mandatory-or-PRCd test is applied first and the exclusion list second,
                    // so an excluded field is dropped even when it is mandatory.
                    if ( ! (x.getMandatory() || colName.equals("PRCd"))
                    )
                        continue;
                    if ( fieldname.equals("TOLOCATION")
                    || fieldname.equals("TOPACKAGEID")
                    || fieldname.equals("ISDAMAGED")
                    || fieldname.equals("DAMAGEREASONCODE")
                    || fieldname.equals("ONHOLD")
                    || fieldname.equals("HOLDREASONCODE")
                    || fieldname.equals("MFGDATE")
                    || fieldname.equals("EXPDATE")
                    || fieldname.equals("CROSSDOCKJOBNO")
                    || fieldname.equals("LOTNO")
                    || fieldname.equals("SERIALNO")
                    || fieldname.equals("PACKAGETYPE")
                    || fieldname.equals("PALLETPOSITION")
                    || x.getControlType().toUpperCase().equals("NUMBER")
                    || x.getFieldType().toUpperCase().equals("HIDDEN")
                    || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                    || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                )
                        continue;
                    View viewXML = views.get(i);//works as coulumn's XMLView

                    String controlType=x.getControlType();
                    String value="";
                    switch(controlType) {
                        case "Text":
                            value = ((EditText) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                        case "CUSTOMCHILD":
                            value = ((TextView) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                    }

                    if(!value.isEmpty()) {
                        value = value.replace("'", "''");
                        if (Criteria.length() != 0) {
                            Criteria.append(" AND ");
                        }
                        switch (colName) {
                            case "PRCd":
                                Criteria.append("  ( ");
                                Criteria.append("PRCd");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("EANNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("UPCNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("BCode");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("' )");
                                break;
                            default:
                                Criteria.append(colName);
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                        }
                    }
                }

                executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
                Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                // If pass 3 has nothing left to filter on, for example because only excluded
                // fields were mandatory and PRCd is empty, the lookup returns null.
                if (Criteria.length() != 0) {
                    try {
                        executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                    } catch (SQLException e) {
                        Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                    }

                    if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                        ExecutionItems executionItem;
                        int executionItemQty = 0;
                        int scannedQty = 0;
                        do {
                            executionItemId = executionItemCursor.getString(0);
                            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                            if (executionItem == null) {
                                return null;
                            }
                            executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                            scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                            if (scannedQty < executionItemQty) {
                                executionItemId = executionItemCursor.getString(0);
                                executionItemCursor.close();
                                return executionItemId;
                            }
                        } while (executionItemCursor.moveToNext());

                        if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                            executionItemCursor.moveToFirst();
                        }
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }

                    if (executionItemCursor != null) {
                        executionItemCursor.close();
                        executionItemCursor = null;
                    }
                    // Pass 4 is pass 3 with BATCHNO also excluded, so an entered batch number that
                    // matches no row no longer blocks the match.
                    Log.e(Helper.EXECUTION_ITEM, " RECEIVING Iteration 4");
                    Criteria = new StringBuilder();
                    for (ScanFieldSettings x : scanFieldSettings) {
                        int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                        String colName = x.getSmallName();
                        String fieldname = x.getFieldName().toUpperCase();
                        if ( ! (x.getMandatory() || colName.equals("PRCd"))
                        )
                            continue;
                        if ( fieldname.equals("TOLOCATION")
                        || fieldname.equals("TOPACKAGEID")
                        || fieldname.equals("ISDAMAGED")
                        || fieldname.equals("DAMAGEREASONCODE")
                        || fieldname.equals("ONHOLD")
                        || fieldname.equals("HOLDREASONCODE")
                        || fieldname.equals("MFGDATE")
                        || fieldname.equals("EXPDATE")
                        || fieldname.equals("CROSSDOCKJOBNO")
                        || fieldname.equals("LOTNO")
                        || fieldname.equals("SERIALNO")
                        || fieldname.equals("BATCHNO")
                        || fieldname.equals("PACKAGETYPE")
                        || fieldname.equals("PALLETPOSITION")
                        || x.getControlType().toUpperCase().equals("NUMBER")
                        || x.getFieldType().toUpperCase().equals("HIDDEN")
                        || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                        || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                    )
                            continue;
                        View viewXML = views.get(i);//works as coulumn's XMLView

                        String controlType=x.getControlType();
                        String value="";
                        switch(controlType) {
                            case "Text":
                                value = ((EditText) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                                break;
                            case "CUSTOMCHILD":
                                value = ((TextView) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                                break;
                        }

                        if(!value.isEmpty()) {
                            value = value.replace("'", "''");
                            if (Criteria.length() != 0) {
                                Criteria.append(" AND ");
                            }
                            switch (colName) {
                                case "PRCd":
                                    Criteria.append("  ( ");
                                    Criteria.append("PRCd");
                                    Criteria.append("='");
                                    Criteria.append(value);
                                    Criteria.append("'");
                                    Criteria.append(" OR ");
                                    Criteria.append("EANNo");
                                    Criteria.append("='");
                                    Criteria.append(value);
                                    Criteria.append("'");
                                    Criteria.append(" OR ");
                                    Criteria.append("UPCNo");
                                    Criteria.append("='");
                                    Criteria.append(value);
                                    Criteria.append("'");
                                    Criteria.append(" OR ");
                                    Criteria.append("BCode");
                                    Criteria.append("='");
                                    Criteria.append(value);
                                    Criteria.append("' )");
                                    break;
                                default:
                                    Criteria.append(colName);
                                    Criteria.append("='");
                                    Criteria.append(value);
                                    Criteria.append("'");
                            }
                        }
                    }

                    executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
                    Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                    // Each deeper pass runs only inside the previous pass's non-empty branch; the
                    // first empty filter at any depth returns null.
                    if (Criteria.length() != 0) {
                        try {
                            executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                        } catch (SQLException e) {
                            Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                        }

                        if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                            ExecutionItems executionItem;
                            int executionItemQty = 0;
                            int scannedQty = 0;
                            do {
                                executionItemId = executionItemCursor.getString(0);
                                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                                if (executionItem == null) {
                                    return null;
                                }
                                executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                                scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                                if (scannedQty < executionItemQty) {
                                    executionItemId = executionItemCursor.getString(0);
                                    executionItemCursor.close();
                                    return executionItemId;
                                }
                            } while (executionItemCursor.moveToNext());

                            if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                                executionItemCursor.moveToFirst();
                            }
                            executionItemId = executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }

                        if (executionItemCursor != null) {
                            executionItemCursor.close();
                            executionItemCursor = null;
                        }
                        // Pass 5 keeps only the PRCd field, so any row whose product code, EAN,
                        // UPC or bar code equals the scanned value qualifies.
                        Log.e(Helper.EXECUTION_ITEM, " RECEIVING Iteration 5");
                        Criteria = new StringBuilder();
                        for (ScanFieldSettings x : scanFieldSettings) {
                            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                            String colName = x.getSmallName();
                            if ( ! (colName.equals("PRCd"))
                            )
                                continue;
                            // Even the PRCd field is skipped if it is a Number control, hidden or
                            // a description type. The filter is then empty and null is returned.
                            if ( x.getControlType().toUpperCase().equals("NUMBER")
                            || x.getFieldType().toUpperCase().equals("HIDDEN")
                            || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                            || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                        )
                                continue;
                            View viewXML = views.get(i);//works as coulumn's XMLView

                            String controlType=x.getControlType();
                            String value="";
                            switch(controlType) {
                                case "Text":
                                    value = ((EditText) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                                    break;
                                case "CUSTOMCHILD":
                                    value = ((TextView) viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                                    break;
                            }

                            if(!value.isEmpty()) {
                                value = value.replace("'", "''");
                                if (Criteria.length() != 0) {
                                    Criteria.append(" AND ");
                                }
                                switch (colName) {
                                    case "PRCd":
                                        Criteria.append("  ( ");
                                        Criteria.append("PRCd");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                        Criteria.append(" OR ");
                                        Criteria.append("EANNo");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                        Criteria.append(" OR ");
                                        Criteria.append("UPCNo");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                        Criteria.append(" OR ");
                                        Criteria.append("BCode");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("' )");
                                        break;
                                    default:
                                        Criteria.append(colName);
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                }
                            }
                        }

                        executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
                        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                        if (Criteria.length() != 0) {
                            try {
                                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                            } catch (SQLException e) {
                                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                            }

                            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                                ExecutionItems executionItem;
                                int executionItemQty = 0;
                                int scannedQty = 0;
                                do {
                                    executionItemId = executionItemCursor.getString(0);
                                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                                    if (executionItem == null) {
                                        return null;
                                    }
                                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                                    if (scannedQty < executionItemQty) {
                                        executionItemId = executionItemCursor.getString(0);
                                        executionItemCursor.close();
                                        return executionItemId;
                                    }
                                } while (executionItemCursor.moveToNext());

                                // Same fallback to the first row. After this last pass, no rows
                                // lead to null through the nested else branches.
                                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                                    executionItemCursor.moveToFirst();
                                }
                                executionItemId = executionItemCursor.getString(0);
                                executionItemCursor.close();
                                return executionItemId;
                            }
                            //Stock entry can not be saved. No Execution Item Id found.
                            return null;
                        } else {
                            //Stock entry can not be saved. No Execution Item Id found.
                            return null;
                        }
                    } else {
                        //Stock entry can not be saved. No Execution Item Id found.
                        return null;
                    }
                } else {
                    //Stock entry can not be saved. No Execution Item Id found.
                    return null;
                }
            } else {
                //Stock entry can not be saved. No Execution Item Id found.
                return null;
            }
        } else {
            //Stock entry can not be saved. No Execution Item Id found.
            return null;
        }
    }

    /**
     * Putaway lookup in up to three passes: all readable fields, then without TOLOCATION, then
     * also without TOPACKAGEID. Unlike receiving, the first pass includes the destination
     * location. The row choice is the same first-not-fully-scanned rule with a first-row fallback,
     * and null is returned when no pass yields rows or an Id does not load an item.
     */
    public String getExactExecutionItemIDForPUTAWAY(List<ScanFieldSettings> scanFieldSettings, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();

        for (ScanFieldSettings x: scanFieldSettings) {
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();

            // Pass 1 skips only Number controls, hidden fields and description fields, so every
            // filled Text or CUSTOMCHILD field must match.
            if (x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        String executionItemQuery="SELECT "+"Id"+" FROM " + "ExecutionItems" + " where "+Criteria+" ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        // An empty pass 1 filter skips all retries and reaches the final return null.
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            // A matching row ends the lookup here; the looser passes only run when this query
            // returned nothing or threw.
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId=executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if(executionItem==null){
                        return null;
                    }
                    executionItemQty=AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty=appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo,executionItem.getPRCd(), executionItem.getId()) ;
                    if(scannedQty<executionItemQty){
                        executionItemId=executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                if(executionItemCursor.getPosition() >= executionItemCursor.getCount()){
                    executionItemCursor.moveToFirst();
                }
                executionItemId=executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }
            if (executionItemCursor != null) {
                executionItemCursor.close();
                executionItemCursor = null;
            }
            // Pass 2 leaves out TOLOCATION, so the destination location no longer has to match any
            // row.
            Criteria = new StringBuilder();
            for (ScanFieldSettings x: scanFieldSettings) {
                int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                String colName = x.getSmallName();
                if ( x.getFieldName().toUpperCase().equals("TOLOCATION")
                || x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                    continue;
                View viewXML = views.get(i);//works as coulumn's XMLView

                String controlType=x.getControlType();
                String value="";
                switch(controlType){
                    case "Text":
                        value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                    case "CUSTOMCHILD":
                        value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                }

                if(!value.isEmpty()) {
                    value = value.replace("'", "''");
                    if (Criteria.length() != 0) {
                        Criteria.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            Criteria.append("  ( ");
                            Criteria.append("PRCd");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("EANNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("UPCNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("BCode");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("' )");
                            break;
                        default:
                            Criteria.append(colName);
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                    }
                }
            }

            executionItemQuery="SELECT "+"Id"+" FROM " + "ExecutionItems" + " where "+Criteria+" ;";
            Log.d(Helper.EXECUTION_ITEM, executionItemQuery);
            // Pass 3 runs only when pass 2 had a non-empty filter and found no rows.
            if (Criteria.length() != 0) {
                try {
                    executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                } catch (SQLException e) {
                    Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                }
                if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                    ExecutionItems executionItem;
                    int executionItemQty = 0;
                    int scannedQty = 0;
                    do {
                        executionItemId=executionItemCursor.getString(0);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        if(executionItem==null){
                            return null;
                        }
                        executionItemQty=AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty=appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo,executionItem.getPRCd(), executionItem.getId()) ;
                        if(scannedQty<executionItemQty){
                            executionItemId=executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }
                    } while (executionItemCursor.moveToNext());

                    if(executionItemCursor.getPosition() >= executionItemCursor.getCount()){
                        executionItemCursor.moveToFirst();
                    }
                    executionItemId=executionItemCursor.getString(0);
                    executionItemCursor.close();
                    return executionItemId;
                }
                if (executionItemCursor != null) {
                    executionItemCursor.close();
                    executionItemCursor = null;
                }
                // Pass 3 additionally leaves out TOPACKAGEID.
                Criteria = new StringBuilder();
                for (ScanFieldSettings x: scanFieldSettings) {
                    int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                    String colName = x.getSmallName();
                    if ( x.getFieldName().toUpperCase().equals("TOLOCATION")
                    || x.getFieldName().toUpperCase().equals("TOPACKAGEID")
                    || x.getControlType().toUpperCase().equals("NUMBER")
                    || x.getFieldType().toUpperCase().equals("HIDDEN")
                    || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                    || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                )
                        continue;
                    View viewXML = views.get(i);//works as coulumn's XMLView

                    String controlType=x.getControlType();
                    String value="";
                    switch(controlType){
                        case "Text":
                            value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                        case "CUSTOMCHILD":
                            value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                    }

                    if(!value.isEmpty()) {
                        value = value.replace("'", "''");
                        if (Criteria.length() != 0) {
                            Criteria.append(" AND ");
                        }
                        switch (colName) {
                            case "PRCd":
                                Criteria.append("  ( ");
                                Criteria.append("PRCd");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("EANNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("UPCNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("BCode");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("' )");
                                break;
                            default:
                                Criteria.append(colName);
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                        }
                    }
                }

                executionItemQuery="SELECT "+"Id"+" FROM " + "ExecutionItems" + " where "+Criteria+" ;";
                Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                if (Criteria.length() != 0) {
                    try {
                        executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                    } catch (SQLException e) {
                        Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                    }
                    // Last putaway pass. An empty result falls through to return null with this
                    // cursor unused.
                    if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                        ExecutionItems executionItem;
                        int executionItemQty = 0;
                        int scannedQty = 0;
                        do {
                            executionItemId=executionItemCursor.getString(0);
                            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                            if(executionItem==null){
                                return null;
                            }
                            executionItemQty=AppMethods.ParseInteger(executionItem.getQty());
                            scannedQty=appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo,executionItem.getPRCd(), executionItem.getId()) ;
                            if(scannedQty<executionItemQty){
                                executionItemId=executionItemCursor.getString(0);
                                executionItemCursor.close();
                                return executionItemId;
                            }
                        } while (executionItemCursor.moveToNext());

                        if(executionItemCursor.getPosition() >= executionItemCursor.getCount()){
                            executionItemCursor.moveToFirst();
                        }
                        executionItemId=executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                }
            }
        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Dispatch lookup with a single query over every readable field except vehicle number,
     * destination, equipment number, ListControl, SERIALNO, Number controls, hidden and
     * description fields. There is no looser retry, so any other filled field that matches no row
     * yields null.
     */
    public String getExactExecutionItemIDForDISPATCH(List<ScanFieldSettings> scanFieldSettings, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();
        for (ScanFieldSettings x: scanFieldSettings) {
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            String fieldname = x.getFieldName().toUpperCase();
            // ListControl and SERIALNO are compared ignoring case on the raw field name, while the
            // others compare the upper-cased name; both forms exclude the field whatever its case.
            if ( fieldname.equals("VEHICLENUMBER")
            || fieldname.equals("TOLOCATION")
            || fieldname.equals("EQUIPMENTNUMBER")
            || x.getControlType().toUpperCase().equals("NUMBER")
            || x.getFieldType().toUpperCase().equals("HIDDEN")
            || x.getFieldType().toUpperCase().equals("DESCRIPTION")
            || x.getFieldName().equalsIgnoreCase("ListControl")
            || x.getFieldName().equalsIgnoreCase("SERIALNO")
            || fieldname.equals("DESCRIPTION")
        )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        // With no filter, a failed query or no rows, the method skips to return null.
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    // The first row whose scanned quantity for jobNo is below its Qty wins. For
                    // example, Qty 3 with 3 scanned is full, so the next row is examined.
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                // When all rows are full, the cursor is moved back from past the end and the first
                // row's Id is returned.
                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }
        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Packaging lookup with a single query over the readable fields, leaving out TOPACKAGEID and
     * TOLOCATION along with Number, hidden and description fields. Null is returned when nothing
     * filters or nothing matches.
     */
    public String getExactExecutionItemIDForPACKAGING(List<ScanFieldSettings> scanFieldSettings, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();
        for (ScanFieldSettings x: scanFieldSettings) {
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            String fieldname = x.getFieldName().toUpperCase();
            if ( fieldname.equals("TOPACKAGEID")
            || fieldname.equals("TOLOCATION")
            || x.getControlType().toUpperCase().equals("NUMBER")
            || x.getFieldType().toUpperCase().equals("HIDDEN")
            || x.getFieldType().toUpperCase().equals("DESCRIPTION")
            || x.getFieldName().toUpperCase().equals("DESCRIPTION")
        )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        // No retry follows, so an empty filter or empty result goes straight to return null.
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }
        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Picking lookup in two passes: first all readable fields except FROMLOCATION, then the PRCd
     * field alone. The row choice is the first not fully scanned for jobNo, else the first row.
     */
    public String getExactExecutionItemIDForPICKING(List<ScanFieldSettings> scanFieldSettings, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();
        for (ScanFieldSettings x: scanFieldSettings) {
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            String fieldname = x.getFieldName().toUpperCase();

            // FROMLOCATION is excluded even from the first pass, so the entered pick location
            // never narrows the match.
            if (x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || fieldname.equals("FROMLOCATION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }

            if (executionItemCursor != null) {
                executionItemCursor.close();
                executionItemCursor = null;
            }
            // Pass 2 keeps only the PRCd field, so any row for the scanned product, EAN, UPC or
            // bar code can be chosen.
            Criteria = new StringBuilder();
            for (ScanFieldSettings x: scanFieldSettings) {
                int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                String colName = x.getSmallName();
                if ( ! colName.equals("PRCd")
                )
                    continue;
                if ( x.getControlType().toUpperCase().equals("NUMBER")
                    || x.getFieldType().toUpperCase().equals("HIDDEN")
                    || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                    || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                )
                    continue;
                View viewXML = views.get(i);//works as coulumn's XMLView

                String controlType=x.getControlType();
                String value="";
                switch(controlType){
                    case "Text":
                        value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                    case "CUSTOMCHILD":
                        value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                }

                if(!value.isEmpty()) {
                    value = value.replace("'", "''");
                    if (Criteria.length() != 0) {
                        Criteria.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            Criteria.append("  ( ");
                            Criteria.append("PRCd");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("EANNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("UPCNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("BCode");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("' )");
                            break;
                        default:
                            Criteria.append(colName);
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                    }
                }
            }

            executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
            Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

            // An empty product filter, for example when PRCd is a Number control or blank, ends
            // with null.
            if (Criteria.length() != 0) {
                try {
                    executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                } catch (SQLException e) {
                    Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                }
                if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                    ExecutionItems executionItem;
                    int executionItemQty = 0;
                    int scannedQty = 0;
                    do {
                        executionItemId = executionItemCursor.getString(0);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        if (executionItem == null) {
                            return null;
                        }
                        executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                        if (scannedQty < executionItemQty) {
                            executionItemId = executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }
                    } while (executionItemCursor.moveToNext());

                    if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                        executionItemCursor.moveToFirst();
                    }
                    executionItemId = executionItemCursor.getString(0);
                    executionItemCursor.close();
                    return executionItemId;
                }
            }

        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Same two passes as the picking lookup, but every query is also restricted to rows whose
     * JobNo column equals jobNo.
     */
    public String getExactExecutionItemIDForGroupPICKING(List<ScanFieldSettings> scanFieldSettings, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();
        for (ScanFieldSettings x: scanFieldSettings) {
            int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            String fieldname = x.getFieldName().toUpperCase();
            if (x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
            || x.getFieldType().toUpperCase().equals("DESCRIPTION")
            ||  fieldname.equals("FROMLOCATION")
            || x.getFieldName().toUpperCase().equals("DESCRIPTION")
        )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        // jobNo gets its quotes doubled like the field values. String.valueOf turns a null jobNo
        // into the text null, giving JobNo='null'.
        String safeJobNo = String.valueOf(jobNo).replace("'", "''");
        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + "JobNo='"+safeJobNo+"' AND " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        // The JobNo term alone is not enough to run a query; with no filled field Criteria is
        // empty and null is returned.
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }
            if (executionItemCursor != null) {
                executionItemCursor.close();
                executionItemCursor = null;
            }
            Criteria = new StringBuilder();
            for (ScanFieldSettings x: scanFieldSettings) {
                int i = scanFieldSettings.indexOf(x);//works as coulumn index in pojo
                String colName = x.getSmallName();
                if ( ! colName.equals("PRCd")
                )
                    continue;
                if ( x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                    continue;
                View viewXML = views.get(i);//works as coulumn's XMLView

                String controlType=x.getControlType();
                String value="";
                switch(controlType){
                    case "Text":
                        value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                    case "CUSTOMCHILD":
                        value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                }

                if(!value.isEmpty()) {
                    value = value.replace("'", "''");
                    if (Criteria.length() != 0) {
                        Criteria.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            Criteria.append("  ( ");
                            Criteria.append("PRCd");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("EANNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("UPCNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("BCode");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("' )");
                            break;
                        default:
                            Criteria.append(colName);
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                    }
                }
            }

            // The JobNo restriction is kept in the product-only pass, so a product from another
            // job is never returned.
            executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + "JobNo='"+safeJobNo+"' AND " + Criteria + " ;";
            Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

            if (Criteria.length() != 0) {
                try {
                    executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                } catch (SQLException e) {
                    Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                }
                if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                    ExecutionItems executionItem;
                    int executionItemQty = 0;
                    int scannedQty = 0;
                    do {
                        executionItemId = executionItemCursor.getString(0);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        if (executionItem == null) {
                            return null;
                        }
                        executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                        if (scannedQty < executionItemQty) {
                            executionItemId = executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }
                    } while (executionItemCursor.moveToNext());

                    if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                        executionItemCursor.moveToFirst();
                    }
                    executionItemId = executionItemCursor.getString(0);
                    executionItemCursor.close();
                    return executionItemId;
                }
            }
        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Movement-picking lookup in three passes: without TOLOCATION, then also without TOPACKAGEID,
     * then also without FROMLOCATION. When AllowOverrideSuggestPick is true, a fourth pass uses
     * the PRODUCTCODE field alone. The row choice is the same first-not-fully-scanned rule with a
     * first-row fallback.
     */
    public String getExactExecutionItemIDForPICKING_MOVEMENT(List<ScanFieldSettings> scanFieldSettingsList, List <View> views, AppDatabase appDatabase, String jobNo, boolean AllowOverrideSuggestPick) {
        StringBuilder Criteria = new StringBuilder();
        for (ScanFieldSettings x: scanFieldSettingsList) {
            int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            if ( x.getFieldName().toUpperCase().equals("TOLOCATION")
                || x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        // An empty first filter returns null without trying any later pass, the override pass
        // included.
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }

            if (executionItemCursor != null) {
                executionItemCursor.close();
                executionItemCursor = null;
            }
            Criteria = new StringBuilder();
            for (ScanFieldSettings x: scanFieldSettingsList) {
                int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
                String colName = x.getSmallName();
                String fieldname = x.getFieldName().toUpperCase();
                // Pass 2 also drops TOPACKAGEID.
                if ( fieldname.equals("TOPACKAGEID")
                || fieldname.equals("TOLOCATION")
                || x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                    continue;
                View viewXML = views.get(i);//works as coulumn's XMLView

                String controlType=x.getControlType();
                String value="";
                switch(controlType){
                    case "Text":
                        value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                    case "CUSTOMCHILD":
                        value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                }

                if(!value.isEmpty()) {
                    value = value.replace("'", "''");
                    if (Criteria.length() != 0) {
                        Criteria.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            Criteria.append("  ( ");
                            Criteria.append("PRCd");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("EANNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("UPCNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("BCode");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("' )");
                            break;
                        default:
                            Criteria.append(colName);
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                    }
                }
            }

            executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
            Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

            if (Criteria.length() != 0) {
                try {
                    executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                } catch (SQLException e) {
                    Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                }
                if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                    ExecutionItems executionItem;
                    int executionItemQty = 0;
                    int scannedQty = 0;
                    do {
                        executionItemId = executionItemCursor.getString(0);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        if (executionItem == null) {
                            return null;
                        }
                        executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                        if (scannedQty < executionItemQty) {
                            executionItemId = executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }
                    } while (executionItemCursor.moveToNext());

                    if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                        executionItemCursor.moveToFirst();
                    }
                    executionItemId = executionItemCursor.getString(0);
                    executionItemCursor.close();
                    return executionItemId;
                }

                if (executionItemCursor != null) {
                    executionItemCursor.close();
                    executionItemCursor = null;
                }
                Criteria = new StringBuilder();
                for (ScanFieldSettings x: scanFieldSettingsList) {
                    int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
                    String colName = x.getSmallName();
                    String fieldname = x.getFieldName().toUpperCase();
                    // Pass 3 also drops FROMLOCATION, so the entered source location no longer has
                    // to match.
                    if ( x.getFieldName().toUpperCase().equals("TOPACKAGEID")
                    || fieldname.equals("TOLOCATION")
                    || fieldname.equals("FROMLOCATION")
                    || x.getControlType().toUpperCase().equals("NUMBER")
                    || x.getFieldType().toUpperCase().equals("HIDDEN")
                    || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                    || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                )
                        continue;
                    View viewXML = views.get(i);//works as coulumn's XMLView

                    String controlType=x.getControlType();
                    String value="";
                    switch(controlType){
                        case "Text":
                            value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                        case "CUSTOMCHILD":
                            value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                    }

                    if(!value.isEmpty()) {
                        value = value.replace("'", "''");
                        if (Criteria.length() != 0) {
                            Criteria.append(" AND ");
                        }
                        switch (colName) {
                            case "PRCd":
                                Criteria.append("  ( ");
                                Criteria.append("PRCd");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("EANNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("UPCNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("BCode");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("' )");
                                break;
                            default:
                                Criteria.append(colName);
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                        }
                    }
                }

                executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
                Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                // The override pass below can only run when this pass had a non-empty filter and
                // found no rows.
                if (Criteria.length() != 0) {
                    try {
                        executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                    } catch (SQLException e) {
                        Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                    }
                    if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                        ExecutionItems executionItem;
                        int executionItemQty = 0;
                        int scannedQty = 0;
                        do {
                            executionItemId = executionItemCursor.getString(0);
                            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                            if (executionItem == null) {
                                return null;
                            }
                            executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                            scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                            if (scannedQty < executionItemQty) {
                                executionItemId = executionItemCursor.getString(0);
                                executionItemCursor.close();
                                return executionItemId;
                            }
                        } while (executionItemCursor.moveToNext());

                        if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                            executionItemCursor.moveToFirst();
                        }
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }

                    // last try: match on the product code alone
                    if (AllowOverrideSuggestPick) {
                        // The empty pass 3 cursor is closed before the override pass reuses the
                        // variable, so a throwing query leaves it null.
                        if (executionItemCursor != null) {
                            executionItemCursor.close();
                            executionItemCursor = null;
                        }
                        Criteria = new StringBuilder();
                        for (ScanFieldSettings x: scanFieldSettingsList) {
                            int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
                            String colName = x.getSmallName();
                            String fieldname = x.getFieldName().toUpperCase();
                            // The override pass selects its field by field name PRODUCTCODE, not
                            // by small name. Its criterion still uses the small name, and becomes
                            // the product, EAN, UPC and bar code group only when that small name
                            // is PRCd. Unlike the other passes, Number and hidden fields are not
                            // skipped here.
                            if ( ! fieldname.equals("PRODUCTCODE")
                            )
                                continue;
                            View viewXML = views.get(i);//works as coulumn's XMLView

                            String controlType=x.getControlType();
                            String value="";
                            switch(controlType){
                                case "Text":
                                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                                    break;
                                case "CUSTOMCHILD":
                                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                                    break;
                            }

                            if(!value.isEmpty()) {
                                value = value.replace("'", "''");
                                if (Criteria.length() != 0) {
                                    Criteria.append(" AND ");
                                }
                                switch (colName) {
                                    case "PRCd":
                                        Criteria.append("  ( ");
                                        Criteria.append("PRCd");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                        Criteria.append(" OR ");
                                        Criteria.append("EANNo");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                        Criteria.append(" OR ");
                                        Criteria.append("UPCNo");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                        Criteria.append(" OR ");
                                        Criteria.append("BCode");
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("' )");
                                        break;
                                    default:
                                        Criteria.append(colName);
                                        Criteria.append("='");
                                        Criteria.append(value);
                                        Criteria.append("'");
                                }
                            }
                        }

                        executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
                        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                        // With AllowOverrideSuggestPick false, or a blank product code, the method
                        // reaches return null.
                        if (Criteria.length() != 0) {
                            try {
                                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                            } catch (SQLException e) {
                                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                            }
                            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                                ExecutionItems executionItem;
                                int executionItemQty = 0;
                                int scannedQty = 0;
                                do {
                                    executionItemId = executionItemCursor.getString(0);
                                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                                    if (executionItem == null) {
                                        return null;
                                    }
                                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                                    if (scannedQty < executionItemQty) {
                                        executionItemId = executionItemCursor.getString(0);
                                        executionItemCursor.close();
                                        return executionItemId;
                                    }
                                } while (executionItemCursor.moveToNext());

                                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                                    executionItemCursor.moveToFirst();
                                }
                                executionItemId = executionItemCursor.getString(0);
                                executionItemCursor.close();
                                return executionItemId;
                            }
                        }
                    }
                }
            }
        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Cycle-count lookup in three passes: all readable fields; then without package, damage, hold,
     * date, cross-dock, package type and pallet position fields; then the PRCd field alone. Each
     * pass runs only after the previous one had a non-empty filter and found no rows.
     */
    public String getExactExecutionItemIDForCYCLE_COUNT(List<ScanFieldSettings> scanFieldSettingsList, List <View> views, AppDatabase appDatabase, String jobNo) {
        StringBuilder Criteria = new StringBuilder();
        for (ScanFieldSettings x: scanFieldSettingsList) {
            int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
            String colName = x.getSmallName();
            String fieldname = x.getFieldName().toUpperCase();

            if (x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                continue;
            View viewXML = views.get(i);//works as coulumn's XMLView

            String controlType=x.getControlType();
            String value="";
            switch(controlType){
                case "Text":
                    value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
                case "CUSTOMCHILD":
                    value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                    break;
            }

            if(!value.isEmpty()) {
                value = value.replace("'", "''");
                if (Criteria.length() != 0) {
                    Criteria.append(" AND ");
                }
                switch (colName) {
                    case "PRCd":
                        Criteria.append("  ( ");
                        Criteria.append("PRCd");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("EANNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("UPCNo");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                        Criteria.append(" OR ");
                        Criteria.append("BCode");
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("' )");
                        break;
                    default:
                        Criteria.append(colName);
                        Criteria.append("='");
                        Criteria.append(value);
                        Criteria.append("'");
                }
            }
        }

        String executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
        Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

        String executionItemId;
        Cursor executionItemCursor=null;
        if (Criteria.length() != 0) {
            try {
                executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
            } catch (SQLException e) {
                Log.d(Helper.EXECUTION_ITEM, e.getMessage());
            }
            if (executionItemCursor != null && executionItemCursor.moveToFirst()) {
                ExecutionItems executionItem;
                int executionItemQty = 0;
                int scannedQty = 0;
                do {
                    executionItemId = executionItemCursor.getString(0);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (executionItem == null) {
                        return null;
                    }
                    executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                    if (scannedQty < executionItemQty) {
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                } while (executionItemCursor.moveToNext());

                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                executionItemId = executionItemCursor.getString(0);
                executionItemCursor.close();
                return executionItemId;
            }
            if (executionItemCursor != null) {
                executionItemCursor.close();
                executionItemCursor = null;
            }
            Criteria = new StringBuilder();
            for (ScanFieldSettings x: scanFieldSettingsList) {
                int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
                String colName = x.getSmallName();
                String fieldname = x.getFieldName().toUpperCase();
                // Lot, serial and batch numbers and both locations are not in this list, so they
                // still narrow pass 2.
                if ( fieldname.equals("TOPACKAGEID")
                || fieldname.equals("ISDAMAGED")
                || fieldname.equals("DAMAGEREASONCODE")
                || fieldname.equals("ONHOLD")
                || fieldname.equals("HOLDREASONCODE")
                || fieldname.equals("MFGDATE")
                || fieldname.equals("EXPDATE")
                || fieldname.equals("CROSSDOCKJOBNO")
                || fieldname.equals("PACKAGETYPE")
                || fieldname.equals("PALLETPOSITION")
                || x.getControlType().toUpperCase().equals("NUMBER")
                || x.getFieldType().toUpperCase().equals("HIDDEN")
                || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                || x.getFieldName().toUpperCase().equals("DESCRIPTION")
            )
                    continue;
                View viewXML = views.get(i);//works as coulumn's XMLView

                String controlType=x.getControlType();
                String value="";
                switch(controlType){
                    case "Text":
                        value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                    case "CUSTOMCHILD":
                        value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                        break;
                }

                if(!value.isEmpty()) {
                    value = value.replace("'", "''");
                    if (Criteria.length() != 0) {
                        Criteria.append(" AND ");
                    }
                    switch (colName) {
                        case "PRCd":
                            Criteria.append("  ( ");
                            Criteria.append("PRCd");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("EANNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("UPCNo");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                            Criteria.append(" OR ");
                            Criteria.append("BCode");
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("' )");
                            break;
                        default:
                            Criteria.append(colName);
                            Criteria.append("='");
                            Criteria.append(value);
                            Criteria.append("'");
                    }
                }
            }

            executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
            Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

            if (Criteria.length() != 0) {
                try {
                    executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                } catch (SQLException e) {
                    Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                }
                if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                    ExecutionItems executionItem;
                    int executionItemQty = 0;
                    int scannedQty = 0;
                    do {
                        executionItemId = executionItemCursor.getString(0);
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                        if (executionItem == null) {
                            return null;
                        }
                        executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                        if (scannedQty < executionItemQty) {
                            executionItemId = executionItemCursor.getString(0);
                            executionItemCursor.close();
                            return executionItemId;
                        }
                    } while (executionItemCursor.moveToNext());

                    if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                        executionItemCursor.moveToFirst();
                    }
                    executionItemId = executionItemCursor.getString(0);
                    executionItemCursor.close();
                    return executionItemId;
                }

                if (executionItemCursor != null) {
                    executionItemCursor.close();
                    executionItemCursor = null;
                }
                Criteria = new StringBuilder();
                for (ScanFieldSettings x: scanFieldSettingsList) {
                    int i = scanFieldSettingsList.indexOf(x);//works as coulumn index in pojo
                    String colName = x.getSmallName();
                    // Pass 3 keeps only the PRCd field, so any row for the scanned code can be
                    // chosen.
                    if ( ! colName.equals("PRCd")
                    )
                        continue;
                    if ( x.getControlType().toUpperCase().equals("NUMBER")
                    || x.getFieldType().toUpperCase().equals("HIDDEN")
                    || x.getFieldType().toUpperCase().equals("DESCRIPTION")
                    || x.getFieldName().toUpperCase().equals("DESCRIPTION")
                )
                        continue;
                    View viewXML = views.get(i);//works as coulumn's XMLView

                    String controlType=x.getControlType();
                    String value="";
                    switch(controlType){
                        case "Text":
                            value =((EditText)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                        case "CUSTOMCHILD":
                            value =((TextView)viewXML.findViewById(R.id.field_value)).getText().toString().trim();
                            break;
                    }

                    if(!value.isEmpty()) {
                        value = value.replace("'", "''");
                        if (Criteria.length() != 0) {
                            Criteria.append(" AND ");
                        }
                        switch (colName) {
                            case "PRCd":
                                Criteria.append("  ( ");
                                Criteria.append("PRCd");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("EANNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("UPCNo");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                                Criteria.append(" OR ");
                                Criteria.append("BCode");
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("' )");
                                break;
                            default:
                                Criteria.append(colName);
                                Criteria.append("='");
                                Criteria.append(value);
                                Criteria.append("'");
                        }
                    }
                }

                executionItemQuery = "SELECT " + "Id" + " FROM " + "ExecutionItems" + " where " + Criteria + " ;";
                Log.d(Helper.EXECUTION_ITEM, executionItemQuery);

                // An empty product filter ends with null; a matching result uses the usual
                // first-not-fully-scanned rule.
                if (Criteria.length() != 0) {
                    try {
                        executionItemCursor = appDatabase.query(executionItemQuery, new String[]{});
                    } catch (SQLException e) {
                        Log.d(Helper.EXECUTION_ITEM, e.getMessage());
                    }
                    if (executionItemCursor != null && executionItemCursor.moveToFirst()) {

                        ExecutionItems executionItem;
                        int executionItemQty = 0;
                        int scannedQty = 0;
                        do {
                            executionItemId = executionItemCursor.getString(0);
                            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                            if (executionItem == null) {
                                return null;
                            }
                            executionItemQty = AppMethods.ParseInteger(executionItem.getQty());
                            scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(jobNo, executionItem.getPRCd(), executionItem.getId());
                            if (scannedQty < executionItemQty) {
                                executionItemId = executionItemCursor.getString(0);
                                executionItemCursor.close();
                                return executionItemId;
                            }
                        } while (executionItemCursor.moveToNext());

                        if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                            executionItemCursor.moveToFirst();
                        }
                        executionItemId = executionItemCursor.getString(0);
                        executionItemCursor.close();
                        return executionItemId;
                    }
                }
            }

        }
        //Stock entry can not be saved. No Execution Item Id found.
        return null;
    }

    /**
     * Builds a placeholder ExecutionItems for a product with no matching row and returns it
     * without saving it. It gets the fixed Id 00000000, description New Product and Qty 0. The
     * product code is the one given, or New Product when that is empty, and every other text field
     * is empty. productCode must not be null, since isEmpty is called on it first.
     */
    public ExecutionItems createTempExecutionItem(String productCode) {
        if (productCode.isEmpty())
            productCode = "New Product";
        ExecutionItems executionItemsList = new ExecutionItems();
        // The Id is a fixed text, so every placeholder built here carries the same one.
        executionItemsList.setId("00000000");
        executionItemsList.setDesc("New Product");
        executionItemsList.setVehNo("");
        executionItemsList.setPRCd(productCode);
        executionItemsList.setQty("0");
        executionItemsList.setQtyU("");
        executionItemsList.setQtyUId("");
        executionItemsList.setNWt("");
        executionItemsList.setGWt("");
        executionItemsList.setWtU("");
        executionItemsList.setWtUId("");
        executionItemsList.setVol("");
        executionItemsList.setVolU("");
        executionItemsList.setVolUId("");
        executionItemsList.setPkgId("");
        executionItemsList.setToPkgId("");
        executionItemsList.setBNo("");
        executionItemsList.setMfDt("");
        executionItemsList.setExDt("");
        executionItemsList.setSrNo("");
        executionItemsList.setLotNo("");
        executionItemsList.setDmgRCd("");
        executionItemsList.setDmgRCdId("");
        executionItemsList.setDmgRmks("");
        executionItemsList.setFrLoc("");
        executionItemsList.setToLoc("");
        executionItemsList.setStgCompl("");
        executionItemsList.setActQty("");
        executionItemsList.setEqpNo("");
        executionItemsList.setBCtlRq(false);
        executionItemsList.setSrNoRq(false);
        executionItemsList.setEANNo("");
        executionItemsList.setUPCNo("");
        executionItemsList.setBCode("");
        executionItemsList.setPONo("");
        executionItemsList.setVrBCode("");
        // PR is the only flag set to true; every other boolean setting and both numeric fields,
        // BOMFctr and RowNo, are false or 0.
        executionItemsList.setPR(true);
        executionItemsList.setAssPRCdId("");
        executionItemsList.setAssPRCd("");
        executionItemsList.setBOMFctr(0);
        executionItemsList.setBOMGrpId("");
        executionItemsList.setAlwKit(false);
        executionItemsList.setBCtlMfDtRq(false);
        executionItemsList.setBCtlExDtRq(false);
        executionItemsList.setRCd("");
        executionItemsList.setRId("");
        executionItemsList.setRmk("");
        executionItemsList.setRowNo(0);
        executionItemsList.setPkgTy("");
        executionItemsList.setPkgTyId("");
        executionItemsList.setGrpId("");
        executionItemsList.setIsCrdk("");
        executionItemsList.setCrdkJobNo("");
        executionItemsList.setOprCrdk(false);
        executionItemsList.setOprCrdkTgt(false);
        executionItemsList.setOprCrdkSrc(false);
        executionItemsList.setSkipAlwMixBAlr(false);
        executionItemsList.setAlwMixB(false);
        executionItemsList.setInvCtg("");
        executionItemsList.setInvCtgId("");
        executionItemsList.setHoRCd("");
        executionItemsList.setHoRmk("");
        executionItemsList.setInvMrk("");
        executionItemsList.setGrade("");
        executionItemsList.setInvoNo("");
        executionItemsList.setActionMode("");
        executionItemsList.setLeaf(false);
        executionItemsList.setSequenceNo("");
        return executionItemsList;
    }

    /**
     * Normalises a list of product codes separated by space-comma-space. Each separator becomes %,
     * one leading and one trailing % are dropped, runs collapse to one, and % turns back into the
     * separator. Example: ' , A ,  , B , ' gives %A%%B%, then A%%B, then A%B, then A , B. A %
     * already in the input is treated as a separator too. Empty input is returned unchanged.
     */
    public String formatProductCode(String currentProductCode){
        if(currentProductCode.isEmpty())
            return currentProductCode;
        String resultProductCode=currentProductCode.replace(" , ","%");
        // Only the first character is checked, so at most one leading separator is removed.
        if(resultProductCode.charAt(0)=='%')
            resultProductCode=resultProductCode.substring(1,resultProductCode.length());
        // Input that was only one separator, such as ' , ', is empty after stripping and returns
        // here, before charAt would be called on an empty string.
        if(resultProductCode.isEmpty())
            return resultProductCode;
        if(resultProductCode.charAt(resultProductCode.length()-1)=='%')
            resultProductCode=resultProductCode.substring(0,resultProductCode.length()-1);
        if(resultProductCode.isEmpty())
            return resultProductCode;
        // replace works on non-overlapping pairs, so %%% becomes %% and needs another round. The
        // loop repeats until no pair is left; for example %%%% goes to %% and then to %.
        do {
            resultProductCode=resultProductCode.replace("%%","%");
        } while (resultProductCode.contains("%%"));
        resultProductCode=resultProductCode.replace("%"," , ");
        return resultProductCode;
    }

    /**
     * Moves focus to editText 100 milliseconds later instead of at once. new Handler() binds to
     * the calling thread's Looper, so the call must come from a thread that has one, normally the
     * UI thread, and the Runnable runs there.
     */
    public void requestFocus(final EditText editText){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                editText.requestFocus();
            }
        }, 100);
    }

    /**
     * Returns true when a non-empty value does not fit the field's format, after calling
     * AppAlerts.ShowErrorInvalidFormat with the field name and format. It returns false for an
     * empty value, for a field with an empty format, and for a value that passes. True therefore
     * means invalid.
     */
    public boolean checkIfNotValidDateFormat(ScanFieldSettings scanFieldSettings, String FieldValue){
        Log.d(Helper.TAG, "checkIfNotValidDateFormat  for "+scanFieldSettings.getFieldName());
        if(FieldValue.isEmpty()){
            return false;
        }else {
            // getFormat must not return null, because isEmpty is called on it directly. An empty
            // format turns the check off.
            if (!scanFieldSettings.getFormat().isEmpty()) {
                String inputFormat = scanFieldSettings.getFormat();
                // Length is checked before parsing. With format dd/MM/yyyy, which is 10
                // characters, the value 1/2/2024, which is 8, is rejected at once, so days and
                // months must be zero-padded.
                if(inputFormat.length()!=FieldValue.length()){
                    AppAlerts.ShowErrorInvalidFormat(context,scanFieldSettings.getFieldName(), inputFormat);
                    return true;
                }
                // Only values of exactly the format's length reach AppMethods.isDate, and its
                // result with the same format string decides between an alert and acceptance.
                boolean status = AppMethods.isDate(FieldValue, inputFormat);
                if (!status) {
                    AppAlerts.ShowErrorInvalidFormat(context,scanFieldSettings.getFieldName(), inputFormat);
                    return true;
                }
            }
        }
        return false;
    }
}
