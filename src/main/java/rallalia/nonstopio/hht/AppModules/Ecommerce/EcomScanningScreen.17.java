/*
 * Fills a scanning form from the ExecutionItems table once the user has typed values into the
 * compare fields. autoPopulateFields reads every configured field from its view, then builds a
 * parameterised SELECT. Its columns are the hint and auto-populate fields, followed by PRCd and
 * Id, and its WHERE clause comes from the compare fields. The first matching item whose scanned
 * quantity is still below its Qty drives the form: auto-populate fields get its column values,
 * hint fields get hint text, and quantities are reduced by what is already scanned. When nothing
 * matches, each field's configured default value is used. scanFieldSettingsList and views are
 * parallel lists, so the setting at position k always describes the view at position k.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Activity implementing SerialNoDialogFragment.CallBackClickListener. Its fields hold the form
 * configuration, the field views and the current order header, which autoPopulateFields reads and,
 * in group picking, replaces.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    /**
     * Field configuration in display order; each entry's position is the index into views and the
     * value recorded in executionItemId.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * One row view per setting, found by the same index as its setting; the reference is final but
     * the list contents are not.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Context passed to the ArrayAdapter instances built when spinners are repopulated.
     */
    Context context;
    /**
     * Shows the order number; it is rewritten in group picking when the matched item belongs to
     * another job.
     */
    TextView booking;

    /**
     * Current order header; its JobNo limits the query in group picking, and it is replaced from
     * headerHashMap when a matched item comes from another job.
     */
    ExecutionHeader executionHeader;

    /**
     * Headers keyed by JobNo; a job number missing from the map makes get return null, and that
     * null becomes executionHeader.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();

    /**
     * When true, the item query is limited to executionHeader's JobNo, and the booking label and
     * header follow the matched item.
     */
    boolean isGroupPicking = false;

    /**
     * Reads the current form, queries matching execution items and writes values and hints back
     * into the views. Parent_id is the first argument of every scanned-quantity lookup, so picked
     * totals are counted within it. The method returns early and leaves the form unchanged on a
     * query error, or when a matched row's Id has no ExecutionItems record.
     */
    private void autoPopulateFields(ScanningConfiguration scanningConfiguration, List<ScanFieldSettings> scanFieldSettingsList, List<View> views, AppDatabase appDatabase, String Parent_id) {
        Log.d(Helper.TAG, "\n Show Hint and Populate Fields \n");

        // Positions in scanFieldSettingsList of the fields the query selects, in the same order as
        // their columns, so cursor column i belongs to the field at executionItemId.get(i).
        List<Integer> executionItemId;

        // Comma-separated column list built from the small names of the hint and auto-populate
        // fields.
        StringBuilder condition = new StringBuilder();
        // WHERE clause built from the compare fields and joined with AND; the values themselves go
        // into compareArgs, never into the SQL text.
        StringBuilder upc_ean = new StringBuilder();
        // values bound to the "?" placeholders of the compare condition, in order
        List<Object> compareArgs = new ArrayList<>();

        executionItemId = new ArrayList<>();

        for (ScanFieldSettings field : scanFieldSettingsList) {
            // The setting's position pairs it with its view in views.
            int index = scanFieldSettingsList.indexOf(field);
            String fieldName = field.getSmallName();
            View view = views.get(index);

            String value = "";
            String controlType = field.getControlType();

            // Reads the field's current value by control type: check boxes give TRUE or FALSE,
            // spinners give their selected item, photo fields always give an empty value, and
            // unknown types are read as a TextView.
            switch (controlType) {
                case "Text":
                case "Number":
                    value = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    break;

                case "Photo":
                    value = "";
                    break;

                case "Boolean":
                    value = ((CheckBox) view.findViewById(R.id.field_value)).isChecked() ? "TRUE" : "FALSE";
                    break;

                case "UOM":
                case "MasterLookup":
                    value = ((Spinner) view.findViewById(R.id.field_dropdown)).getSelectedItem().toString().trim();
                    break;

                case "CUSTOMGROUP":
                    value = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                    break;

                case "CUSTOMCHILD":
                    value = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    break;

                default:
                    value = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    break;

            }

            // A field that both shows a hint and auto-populates is selected only once; both
            // branches of the later loop then serve it.
            if (field.getShowHint() || field.getAutoPopulate()) {
                if (condition.length() != 0) {
                    condition.append(",");
                }
                executionItemId.add(index);

                condition.append(fieldName);
            }

            // Only compare fields with a non-empty value become conditions, so an empty compare
            // field does not restrict the query.
            if (field.getUseForCompare()) {
                value = AppMethods.checkNull(value);
                if (!value.isEmpty()) {
                    if (upc_ean.length() != 0) {
                        upc_ean.append(" AND ");
                    }
                    // Any field other than PRCd matches its own column. For example, PRCd A1 plus
                    // another compare field X with value 7 gives ( PRCd=? OR EANNo=? OR UPCNo=? OR
                    // BCode=? ) AND X=?, with arguments A1, A1, A1, A1, 7.
                    switch (fieldName) {
                        default:
                            upc_ean.append(fieldName);
                            upc_ean.append("=");
                            upc_ean.append("?");
                            compareArgs.add(value);
                            break;

                        case "PRCd":
                            // a product code may also match the EAN, UPC or barcode of the item
                            upc_ean.append("  ( ");
                            upc_ean.append("PRCd");
                            upc_ean.append("=");
                            upc_ean.append("?");
                            // The same value is added once per placeholder, so the arguments stay
                            // aligned with the four alternatives.
                            compareArgs.add(value);

                            upc_ean.append(" OR ");
                            upc_ean.append("EANNo");
                            upc_ean.append("=");
                            upc_ean.append("?");
                            compareArgs.add(value);

                            upc_ean.append(" OR ");
                            upc_ean.append("UPCNo");
                            upc_ean.append("=");
                            upc_ean.append("?");
                            compareArgs.add(value);

                            upc_ean.append(" OR ");
                            upc_ean.append("BCode");
                            upc_ean.append("=");
                            upc_ean.append("?");
                            compareArgs.add(value);

                            // The parentheses make a following AND apply to all four alternatives
                            // together.
                            upc_ean.append(" )");
                            break;
                    }
                }
            }

        }
        String condition2;
        // The selected columns are the field columns, then PRCd at position n and Id at position
        // n+1, where n is executionItemId.size(); later code reads these two columns by position.
        if (isGroupPicking) {

            condition2 = "SELECT " + condition + " , " + "PRCd" + " , " + "Id" + " FROM " + "ExecutionItems" + " where " + upc_ean + " AND " + "JobNo" + "=" + "?"
                    + " ;";
            // The job number is added last because its placeholder is the last one in the
            // statement.
            compareArgs.add(executionHeader.getJobNo());
        } else {
            // Without group picking, a match may come from any job.
            condition2 = "SELECT " + condition + " , " + "PRCd" + " , " + "Id" + " FROM " + "ExecutionItems" + " where " + upc_ean + " ;";
        }

        Log.d(Helper.TAG, condition2);

        // Without selected columns or a compare condition the statement would be malformed, so
        // nothing runs. The default-value branch below is skipped too, and the form keeps its
        // current contents.
        if (condition.length() != 0 && upc_ean.length() != 0) {

            Cursor executionItemCursor;
            try {
                // compareArgs holds the values in placeholder order; an SQLException is logged and
                // ends the method.
                executionItemCursor = appDatabase.query(condition2, compareArgs.toArray());
            } catch (SQLException exp) {
                Log.d(Helper.TAG, exp.getMessage());
                return;
            }


            // An empty result goes to the default-value branch.
            if (executionItemCursor.moveToFirst()) {

                // move to the first matching item that is not yet fully picked
                do {

                    // Column n+1 is Id, the execution item's row id.
                    String productId = executionItemCursor.getString(executionItemId.size() + 1);
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(productId);

                    // A row whose Id has no ExecutionItems record ends the whole method, even if
                    // later rows could match.
                    if (executionItem == null) {
                        return;
                    }

                    // The item's Qty, parsed with AppMethods.ParseInteger, is the threshold for
                    // whether the item is fully picked.
                    int executionItemQty = AppMethods.ParseInteger(executionItem.getQty());

                    // Rows are checked in cursor order, and the first one whose scanned quantity
                    // is below Qty is kept. For example, Qty 5 with 5 scanned is skipped, while
                    // Qty 5 with 3 scanned is chosen and the cursor stays on that row.
                    if (appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId()) < executionItemQty) {
                        if (isGroupPicking) {
                            booking.setText("Order No # :" + executionItem.getJobNo());
                            // executionHeader now points to the matched item's job, so a later
                            // call restricts its query to that JobNo.
                            executionHeader = headerHashMap.get(executionItem.getJobNo());
                        }
                        break;
                    }

                } while (executionItemCursor.moveToNext());

                // If every row is already fully picked, the loop ends past the last row, where
                // getPosition equals getCount. With 3 rows the position is 3, so the cursor
                // returns to row 0 and that row's values are shown.
                if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                    executionItemCursor.moveToFirst();
                }
                Log.d(Helper.DebugTAG, "cursorIndex0");

                Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
                Log.d(Helper.DebugTAG, "executionItemId.index()" + executionItemId.size() + "1");

                // i is the cursor column of the current field and advances in step with
                // executionItemId.
                int i = 0;
                for (int index : executionItemId) {

                    View view = views.get(index);

                    // Auto-populate writes into the field itself; control types without a case
                    // below, such as Boolean or Photo, are left as they are.
                    if (scanFieldSettingsList.get(index).getAutoPopulate()) {

                        String autoPopulateValue = executionItemCursor.getString(i);
                        // productCode holds column n+1, the execution item Id, which the
                        // QuantityUOM case uses to find linked units.
                        String productCode = executionItemCursor.getString(executionItemId.size() + 1);

                        switch (scanFieldSettingsList.get(index).getControlType()) {

                            case "Text":
                            case "Number":
                            case "CUSTOMGROUP":
                                if (!autoPopulateValue.isEmpty()) {

                                    // For the QUANTITY field, the column value is reduced by what
                                    // is already scanned for this PRCd and Id, never going below
                                    // zero. For example, 10 ordered and 4 scanned gives 6, while
                                    // 10 ordered and 12 scanned gives 0.
                                    if (scanFieldSettingsList.get(index).getFieldName().toUpperCase().equals("QUANTITY")) {
                                        // Column n is PRCd and column n+1 is Id; together with
                                        // Parent_id they key the scanned-quantity lookup.
                                        String product = executionItemCursor.getString(executionItemId.size());
                                        String executionItemid = executionItemCursor.getString(executionItemId.size() + 1);

                                        int pickedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(
                                                Parent_id, product, executionItemid
                                        );

                                        int remainingQty = AppMethods.ParseInteger(autoPopulateValue) - pickedQty;
                                        if (remainingQty < 0) {
                                            remainingQty = 0;
                                        }
                                        autoPopulateValue = String.valueOf(remainingQty);
                                    }

                                    ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(autoPopulateValue));

                                }

                                break;

                            case "CUSTOMCHILD":
                                if (!autoPopulateValue.isEmpty()) {

                                    // The same reduction as for EditText fields, but the result is
                                    // not clamped, so 10 ordered and 12 scanned shows -2.
                                    if (scanFieldSettingsList.get(index).getFieldName().toUpperCase().equals("QUANTITY")) {
                                        String product = executionItemCursor.getString(executionItemId.size());
                                        String executionItemid = executionItemCursor.getString(executionItemId.size() + 1);

                                        int pickedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(
                                                Parent_id, product, executionItemid
                                        );

                                        int remainingQty = AppMethods.ParseInteger(autoPopulateValue) - pickedQty;


                                        autoPopulateValue = String.valueOf(remainingQty);
                                    }

                                    ((TextView) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(autoPopulateValue));

                                }

                                break;

                            case "MasterLookup":
                            case "UOM":
                                // The spinner is rebuilt from a master list chosen by field name.
                                // The selected position is that of the entry matching the column
                                // value; it is 0 when nothing matches, and the later entry wins
                                // when several match.
                                if (!AppMethods.checkNull(autoPopulateValue).isEmpty()) {
                                    Spinner spinner = view.findViewById(R.id.field_dropdown);
                                    int defaultColumValue = 0;
                                    List<String> spinnerArray = new ArrayList<>();

                                    switch (scanFieldSettingsList.get(index).getFieldName()) {

                                        case "DamageReasonCode":

                                            List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();

                                            for (ReasonInfo reasonInfo : reasonInfoList) {
                                                spinnerArray.add(reasonInfo.getReasonCode());
                                                // Reason codes are matched only by code, and the
                                                // spinner shows the codes.
                                                if (reasonInfo.getReasonCode().equals(autoPopulateValue)) {
                                                    defaultColumValue = reasonInfoList.indexOf(reasonInfo);
                                                }
                                            }


                                            break;

                                        case "WeightUOM":


                                            List<UOM> weightUOMs = appDatabase.uOMDao().getAllWeightUOM();

                                            for (UOM uom : weightUOMs) {
                                                spinnerArray.add(uom.getText());
                                                // Units match on either display text or code, while
                                                // the spinner always shows the text.
                                                if (uom.getText().equals(autoPopulateValue)
                                                        || uom.getCode().equals(autoPopulateValue)) {
                                                    defaultColumValue = weightUOMs.indexOf(uom);
                                                }
                                            }


                                            break;

                                        case "VolumeUOM":

                                            List<UOM> volumeUOMS = appDatabase.uOMDao().getAllVolumeUOM();

                                            for (UOM uom : volumeUOMS) {
                                                spinnerArray.add(uom.getText());
                                                if (uom.getText().equals(autoPopulateValue)
                                                        || uom.getCode().equals(autoPopulateValue)) {
                                                    defaultColumValue = volumeUOMS.indexOf(uom);
                                                }
                                            }


                                            break;

                                        case "DimensionUOM":

                                            List<UOM> lengthUoms = appDatabase.uOMDao().getAllLengthUOM();

                                            for (UOM uom : lengthUoms) {
                                                spinnerArray.add(uom.getText());
                                                if (uom.getText().equals(autoPopulateValue)
                                                        || uom.getCode().equals(autoPopulateValue)) {
                                                    defaultColumValue = lengthUoms.indexOf(uom);
                                                }
                                            }

                                            break;

                                        case "QuantityUOM":

                                            // units linked to the execution item take precedence over all units
                                            List<LinkedQuantityUoM> linkedQuantityUoMS = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(productCode);
                                            if (!linkedQuantityUoMS.isEmpty()) {
                                                for (LinkedQuantityUoM uom : linkedQuantityUoMS) {
                                                    spinnerArray.add(uom.getText());


                                                    // Linked units match on text, name or value; the
                                                    // spinner still lists their text.
                                                    if (uom.getText().equals(autoPopulateValue) || uom.getName().equals(autoPopulateValue) || uom.getValue().equals(autoPopulateValue)) {
                                                        defaultColumValue = linkedQuantityUoMS.indexOf(uom);
                                                    }
                                                }
                                            } else {
                                                // Without linked units, the full unit list is
                                                // offered.
                                                List<UOM> uoms = appDatabase.uOMDao().getAll();

                                                for (UOM uom : uoms) {
                                                    spinnerArray.add(uom.getText());
                                                    if (uom.getText().equals(autoPopulateValue)
                                                            || uom.getCode().equals(autoPopulateValue)) {
                                                        defaultColumValue = uoms.indexOf(uom);
                                                    }
                                                }
                                            }


                                            break;


                                        case "PackageType":

                                            List<PackageQuantityUOM> packageQuantityUOM = appDatabase.packageQuantityUOMDao().getAll();

                                            for (PackageQuantityUOM uom : packageQuantityUOM) {
                                                spinnerArray.add(uom.getText());
                                                if (uom.getText().equals(autoPopulateValue)
                                                        || uom.getCode().equals(autoPopulateValue)) {
                                                    defaultColumValue = packageQuantityUOM.indexOf(uom);
                                                }
                                            }

                                            break;

                                        default:

                                            // Field names without a master list get a fixed
                                            // three-entry list, with position 0 selected.
                                            spinnerArray.add("Option 1 ");
                                            spinnerArray.add("Option 2 ");
                                            spinnerArray.add("Option 3 ");


                                            break;
                                    }


                                    ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                                            context, R.layout.spinner_item, spinnerArray);
                                    spinner.setAdapter(spinnerArrayAdapter);
                                    // Every source entry is added to spinnerArray, so an index in
                                    // the source list is also a valid spinner position.
                                    spinner.setSelection(defaultColumValue);

                                }

                                break;


                        }


                    }

                    // Hints go to the field_hint view and never change the value the user entered.
                    if (scanFieldSettingsList.get(index).getShowHint()) {


                        String hintValue = executionItemCursor.getString(i);
                        if (!hintValue.isEmpty()) {

                            // A QUANTITY hint shows the remaining quantity over ActQty. For
                            // example, a column value of 10 with 4 scanned and ActQty 10 gives
                            // 6/10.
                            if (scanFieldSettingsList.get(index).getFieldName().toUpperCase().equals("QUANTITY")) {
                                String product = executionItemCursor.getString(executionItemId.size());
                                String executionItemRowId = executionItemCursor.getString(executionItemId.size() + 1);

                                // The item is looked up again by the Id column only to read ActQty
                                // for the hint.
                                ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemRowId);


                                int pickedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(
                                        Parent_id, product, executionItemRowId
                                );


                                int remainingQty = AppMethods.ParseInteger(hintValue) - pickedQty;
                                if (remainingQty < 0) {
                                    remainingQty = 0;
                                }
                                hintValue = String.valueOf(remainingQty) + "/" + AppMethods.ParseInteger(executionItem.getActQty());
                            }

                            ((TextView) view.findViewById(R.id.field_hint)).setText(AppMethods.checkNull(hintValue));
                        }


                    }

                    // The column advances even when a field's value was empty, which keeps i
                    // aligned with executionItemId.
                    i++;
                }


            } else {

                // no matching item: fall back to the configured default values
                for (int fieldIndex : executionItemId) {

                    // Only the selected fields are visited, and a field that only shows a hint has
                    // no default handling, so its hint keeps its previous text.
                    View view = views.get(fieldIndex);

                    // Defaults come from the field settings, not from any execution item.
                    String defColValue = scanFieldSettingsList.get(fieldIndex).getDefaultValue();

                    // Control types without a case here, such as Boolean or Photo, keep their
                    // current value.
                    switch (scanFieldSettingsList.get(fieldIndex).getControlType()) {
                        case "Text":
                        case "Number":
                        case "CUSTOMGROUP":

                            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
                                if (!defColValue.isEmpty()) {
                                    ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defColValue));
                                }
                                // A PRODUCTCODE field is emptied after its default is written, so
                                // it ends up empty even when a default is configured.
                                if (scanFieldSettingsList.get(fieldIndex).getFieldName().equalsIgnoreCase("PRODUCTCODE")) {

                                    ((EditText) view.findViewById(R.id.field_value)).setText("");
                                }
                            }
                            break;

                        case "MasterLookup":

                        case "UOM":

                            // A spinner is rebuilt only when a non-empty default exists; otherwise
                            // its current list and selection stay.
                            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate() && !AppMethods.checkNull(defColValue).isEmpty()) {

                                Spinner spinner = view.findViewById(R.id.field_dropdown);
                                int defaultColumValue = 0;
                                List<String> spinnerArray = new ArrayList<>();

                                switch (scanFieldSettingsList.get(fieldIndex).getFieldName()) {

                                    case "DamageReasonCode":

                                        List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();

                                        for (ReasonInfo reasonInfo : reasonInfoList) {
                                            spinnerArray.add(reasonInfo.getReasonCode());
                                            if (reasonInfo.getReasonCode().equals(defColValue)) {
                                                defaultColumValue = reasonInfoList.indexOf(reasonInfo);
                                            }
                                        }


                                        break;

                                    case "WeightUOM":


                                        List<UOM> weightUOMs = appDatabase.uOMDao().getAllWeightUOM();

                                        for (UOM uom : weightUOMs) {
                                            spinnerArray.add(uom.getText());
                                            // Matching follows the same rule as the match branch,
                                            // but against the default value: text or code, later
                                            // entry wins, 0 when nothing matches.
                                            if (uom.getText().equals(defColValue) || uom.getCode().equals(defColValue)) {
                                                defaultColumValue = weightUOMs.indexOf(uom);
                                            }
                                        }


                                        break;

                                    case "VolumeUOM":

                                        List<UOM> volumeUOMS = appDatabase.uOMDao().getAllVolumeUOM();

                                        for (UOM uom : volumeUOMS) {
                                            spinnerArray.add(uom.getText());
                                            if (uom.getText().equals(defColValue) || uom.getCode().equals(defColValue)) {
                                                defaultColumValue = volumeUOMS.indexOf(uom);
                                            }
                                        }


                                        break;

                                    case "DimensionUOM":

                                        List<UOM> lengthUoms = appDatabase.uOMDao().getAllLengthUOM();

                                        for (UOM uom : lengthUoms) {
                                            spinnerArray.add(uom.getText());
                                            if (uom.getText().equals(defColValue) || uom.getCode().equals(defColValue)) {
                                                defaultColumValue = lengthUoms.indexOf(uom);
                                            }
                                        }


                                        break;

                                    // The full unit list is always used here; linked units are not
                                    // consulted because no item matched.
                                    case "QuantityUOM":

                                        List<UOM> uoms = appDatabase.uOMDao().getAll();

                                        for (UOM uom : uoms) {
                                            spinnerArray.add(uom.getText());
                                            if (uom.getText().equals(defColValue) || uom.getCode().equals(defColValue)) {
                                                defaultColumValue = uoms.indexOf(uom);
                                            }
                                        }


                                        break;

                                    case "PackageType":

                                        List<PackageQuantityUOM> packageQuantityUOM = appDatabase.packageQuantityUOMDao().getAll();

                                        for (PackageQuantityUOM uom : packageQuantityUOM) {
                                            spinnerArray.add(uom.getText());
                                            if (uom.getText().equals(defColValue) || uom.getCode().equals(defColValue)) {
                                                defaultColumValue = packageQuantityUOM.indexOf(uom);
                                            }
                                        }

                                        break;

                                    // Field names without a master list get the same fixed
                                    // three-entry list, with position 0 selected.
                                    default:

                                        spinnerArray.add("Option 1 ");
                                        spinnerArray.add("Option 2 ");
                                        spinnerArray.add("Option 3 ");


                                        break;
                                }


                                ArrayAdapter<String> spinnerArrayAdapter = new ArrayAdapter<>(
                                        context, R.layout.spinner_item, spinnerArray);
                                spinner.setAdapter(spinnerArrayAdapter);
                                spinner.setSelection(defaultColumValue);

                            }

                            break;

                        case "CUSTOMCHILD":

                            // CUSTOMCHILD values are held in a TextView rather than an EditText,
                            // so the default is set as its text.
                            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {

                                if (!defColValue.isEmpty()) {

                                    ((TextView) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defColValue));

                                }

                            }

                            break;
                    }


                }
            }


        }



    }

}
