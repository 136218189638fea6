/*
 * Shows the stored values of one execution item in a screen of field views built from scan field
 * settings, and clears up the task's queue entry when leaving. The settings list and the views
 * list are parallel by position. isDirected walks the settings twice: first to build a SELECT over
 * the visible fields' column names, then to read the returned row column by column into the
 * matching views. When the execution item has no row, the same fields are cleared and, where the
 * settings allow, filled with default values. deleteTaskFromQueue removes or resets the queue
 * entry for the current parent and user, then closes the activity.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.List;

public class WHUpdateTaskScreen extends AppCompatActivity {

    /**
     * isDirected uses this for spinner adapters and the log alert, so it must be non-null before
     * that method runs.
     */
    Context context;

    /**
     * Room-style database used for execution items, master lookup lists, scanned product totals
     * and the task queue; no method here checks it for null.
     */
    AppDatabase appDatabase;

    /**
     * Supplies the execution item id bound into the query in isDirected.
     */
    SaveTask saveTask;
    /**
     * Together these pick the queue entry and saved tasks in deleteTaskFromQueue; Parent_id also
     * limits the scanned quantity used for the QUANTITY field.
     */
    String Parent_id, User_id;
    /**
     * Field settings in display order; both loops in isDirected find a setting's view by its
     * position here, so this list and views must stay the same length and order.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    String TAG = getClass().getSimpleName();
    /**
     * Holds the text of the last query failure, which is attached to the log alert; it stays null
     * until a failure happens.
     */
    String STACKTRACE;

    /**
     * Queue entry loaded by deleteTaskFromQueue; null when this parent and user have none, in
     * which case nothing is removed or reset.
     */
    ScannedDataQueue scannedDataQueueTask;
    /**
     * One view per setting, at the same index; each view must hold the field_hint, field_dropdown
     * or field_value child that the code looks up for its control type.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Fills the field views from the execution item row named by saveTask, or resets them to
     * defaults when no row exists. It builds the column list, runs the query, then replays the
     * same field selection to map each cursor column back to its view.
     */
    public void isDirected() {
        Log.e(Helper.TAG, "\n isDirected  \n");
        String fieldToFetch;
        StringBuilder fieldsQueryBuilder = new StringBuilder();
        List<Integer> fieldIndex = new ArrayList<>();

        // Fields typed HIDDEN or DESCRIPTION, or with no column name, are skipped. The second loop
        // applies the same test, so the columns of the cursor stay in step with the settings.
        for (ScanFieldSettings s : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(s);
            String smallName = AppMethods.checkNull(s.getSmallName());
            if (s.getFieldType().toUpperCase().equals("HIDDEN") || smallName.isEmpty() || s.getFieldType().toUpperCase().equals("DESCRIPTION"))
                continue;

            // Lookup fields join the query only for the six field names listed, while plain value
            // fields always join. fieldIndex records the position of each joined setting for use
            // by the default-value path.
            switch (s.getControlType()) {
                case "MasterLookup":
                case "UOM":
                    fieldToFetch = s.getFieldName();
                    switch (fieldToFetch) {
                        case "PackageType":
                        case "QuantityUOM":
                        case "WeightUOM":
                        case "VolumeUOM":
                        case "DamageReasonCode":
                        case "HoldReasonCode":
                            // The separator goes only between names, so columns A and B give "A ,
                            // B".
                            if (!fieldsQueryBuilder.toString().isEmpty()) {
                                fieldsQueryBuilder.append(" , ");
                            }
                            fieldsQueryBuilder.append(smallName);
                            fieldIndex.add(index);
                            break;
                    }
                    break;
                case "Number":
                case "Text":
                case "CUSTOMCHILD":
                case "CUSTOMGROUP":
                    if (!fieldsQueryBuilder.toString().isEmpty()) {
                        fieldsQueryBuilder.append(" , ");
                    }
                    fieldsQueryBuilder.append(smallName);
                    fieldIndex.add(index);
                    break;
            }
        }
        // PRCd and Id come after the chosen columns, so with n chosen fields they sit at cursor
        // positions n and n+1. The quantity branch reads them at fieldIndex.size() and
        // fieldIndex.size() + 1.
        String executionQuery = "SELECT " + fieldsQueryBuilder + " , PRCd , Id FROM ExecutionItems where id = ?;";
        Log.e(Helper.TAG, executionQuery);
        // With no chosen columns the text would begin "SELECT  , PRCd", so it is only logged and
        // never run, and the views keep their current content.
        if (fieldsQueryBuilder.length() == 0) {
            return;
        }

        Cursor executionItemCursor = null;
        try {
            // The execution item id fills the single ? placeholder. A failure is caught here and
            // only recorded, so the null check below is what stops the method.
            executionItemCursor = appDatabase.query(executionQuery, new String[]{saveTask.getExecutionItem_id()});
        } catch (SQLException e) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            Log.e(Helper.TAG, STACKTRACE);
        }
        // A failed query leaves the cursor null. The alert carries the stored stack trace, and its
        // click handler finishes the activity, so the screen is never left showing unfilled
        // fields.
        if (executionItemCursor == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };
            String message = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context, message, onClickListener, "HHT : App Parsing Error Logs", STACKTRACE);
            return;
        }

        // If execution items have contents stored in column which is added to querystring to fetch,
        // otherwise refresh all the views
        if (executionItemCursor.moveToFirst()) {
            // 0 index based value is fetched in below lines of code
            int cursorIndex = 0;
            Log.d(Helper.DebugTAG, "cursorIndex" + cursorIndex);
            Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
            // This pass must make the same skip and case choices as the first loop, because
            // cursorIndex moves forward once per matched field and columns are read strictly in
            // order.
            for (ScanFieldSettings s : scanFieldSettingsList) {
                String smallName = AppMethods.checkNull(s.getSmallName());
                View view = views.get(scanFieldSettingsList.indexOf(s));
                if (s.getFieldType().toUpperCase().equals("HIDDEN") || smallName.isEmpty() || s.getFieldType().toUpperCase().equals("DESCRIPTION"))
                    continue;

                switch (s.getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        // The column holds the stored form of the value. When a master entry
                        // matches, it is replaced by that entry's display text.
                        String value1 = executionItemCursor.getString(cursorIndex);
                        if (!value1.isEmpty()) {
                            Spinner dropDown1 = view.findViewById(R.id.field_dropdown);
                            List<String> list1 = new ArrayList<>();
                            int pos1 = 0;
                            // Each branch fills the spinner with display texts. pos1 stays 0, the
                            // first entry, when nothing matches. PackageType matches on code,
                            // QuantityUOM on text, the other UOMs on value, and reason codes on
                            // id. If several entries match, the last one wins.
                            switch (s.getFieldName()) {
                                case "PackageType":
                                    // For example, a stored code matching the third package entry
                                    // gives pos1 = 2 and puts that entry's text in the hint.
                                    List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                                    for (PackageQuantityUOM qua : packageQuantityUOMList) {
                                        list1.add(qua.getText());
                                        if (qua.getCode().equals(value1)) {
                                            pos1 = packageQuantityUOMList.indexOf(qua);
                                            value1 = qua.getText();
                                        }
                                    }
                                    break;
                                case "QuantityUOM":
                                case "DimensionUOM":
                                case "WeightUOM":
                                case "VolumeUOM":
                                    List<UOM> uOMList;
                                    if (s.getFieldName().equals("QuantityUOM")) {
                                        uOMList = appDatabase.uOMDao().getAll();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    } else if (s.getFieldName().equals("DimensionUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllLengthUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getValue().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    } else if (s.getFieldName().equals("WeightUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllWeightUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getValue().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    } else if (s.getFieldName().equals("VolumeUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllVolumeUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getValue().equals(value1)) {
                                                pos1 = uOMList.indexOf(u);
                                                value1 = u.getText();
                                            }
                                        }
                                    }
                                    break;
                                case "DamageReasonCode":
                                    List<ReasonInfo> damageReasonCodeList = appDatabase.reasonInfoDao().getAll();

                                    for (ReasonInfo damRes : damageReasonCodeList) {
                                        list1.add(damRes.getReasonCode());
                                        if (damRes.getId().equals(value1)) {
                                            pos1 = damageReasonCodeList.indexOf(damRes);
                                            value1 = damRes.getReasonCode();
                                        }
                                    }
                                    break;
                                case "HoldReasonCode":
                                    List<ReasonInfo> holdReasonCodeList = appDatabase.reasonInfoDao().getAllOnHold();
                                    Log.e(Helper.TAG, "---->HoldReasonCode : " + holdReasonCodeList.size());

                                    for (ReasonInfo hold : holdReasonCodeList) {
                                        list1.add(hold.getReasonCode());
                                        if (hold.getId().equals(value1)) {
                                            pos1 = holdReasonCodeList.indexOf(hold);
                                            value1 = hold.getReasonCode();
                                        }
                                    }
                                    break;
                            }
                            // The adapter is rebuilt on every call, so the choices always reflect
                            // the current master tables.
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                    R.layout.spinner_item, list1);
                            dropDown1.setAdapter(adapter);
                            dropDown1.setSelection(pos1);
                        }
                        // The hint shows the translated text, or the raw stored value when no
                        // master entry matched.
                        TextView lookupHint = (TextView) view.findViewById(R.id.field_hint);
                        lookupHint.setText(AppMethods.checkNull(value1));
                        // every selected column advances the cursor, filled or not
                        cursorIndex++;
                        break;
                    case "Number":
                    case "Text":
                    case "CUSTOMCHILD":
                    case "CUSTOMGROUP":
                        String value2 = executionItemCursor.getString(cursorIndex);
                        if (!value2.isEmpty()) {
                            // For QUANTITY the hint shows the remaining quantity over the actual
                            // quantity. Remaining is the stored quantity minus what was already
                            // scanned for this product and execution item, floored at zero. Stored
                            // 10, scanned 4 and ActQty 12 give "6/12"; scanned 15 gives "0/12".
                            if (s.getFieldName().toUpperCase().equals("QUANTITY")) {
                                String PRCd = executionItemCursor.getString(fieldIndex.size());
                                String executionItemId = executionItemCursor.getString(fieldIndex.size() + 1);
                                // The item is loaded again, by the Id column of the row, only to
                                // read its actual quantity for the right side of the fraction.
                                ExecutionItems executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                                // The scanned total is limited to this parent, the row's PRCd and
                                // the execution item, so scans of other items do not reduce the
                                // remaining count.
                                int ruleQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, PRCd, executionItemId);
                                ruleQuantity = AppMethods.ParseInteger(value2) - ruleQuantity;
                                if (ruleQuantity < 0) {
                                    ruleQuantity = 0;
                                }
                                value2 = String.valueOf(ruleQuantity) + "/" + AppMethods.ParseInteger(executionItems.getActQty());

                            }
                            TextView field_hint = (TextView) view.findViewById(R.id.field_hint);
                            field_hint.setText(AppMethods.checkNull(value2));
                        }
                        // The column is consumed even when it is empty, keeping later fields
                        // aligned with their columns.
                        cursorIndex++;
                        break;
                }
            }
        } else {
            // No row exists for the id, so every queried field is reset. Each hint is cleared, and
            // defaults are applied only where the setting asks for them.
            for (Integer i : fieldIndex) {
                View view = views.get(i);
                TextView field_hint = (TextView) view.findViewById(R.id.field_hint);
                field_hint.setText("");

                String defaultValue = scanFieldSettingsList.get(i).getDefaultValue();

                switch (scanFieldSettingsList.get(i).getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        // A spinner is rebuilt only when auto-populate is on and a default exists.
                        // Otherwise the dropdown keeps its current adapter and selection.
                        if (scanFieldSettingsList.get(i).getAutoPopulate() && !AppMethods.checkNull(defaultValue).isEmpty()) {

                            Spinner dropDown1 = view.findViewById(R.id.field_dropdown);
                            List<String> list1 = new ArrayList<>();
                            int pos1 = 0;
                            // Unlike the stored-value path, defaults are matched against display
                            // text, except VolumeUOM, which matches on code. An unmatched default
                            // leaves the first entry selected.
                            switch (scanFieldSettingsList.get(i).getFieldName()) {
                                case "PackageType":
                                    List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                                    for (PackageQuantityUOM qua : packageQuantityUOMList) {
                                        list1.add(qua.getText());
                                        if (qua.getText().equals(defaultValue)) {
                                            pos1 = packageQuantityUOMList.indexOf(qua);
                                        }
                                    }
                                    break;
                                case "QuantityUOM":
                                case "DimensionUOM":
                                case "WeightUOM":
                                case "VolumeUOM":
                                    List<UOM> uOMList;
                                    if (scanFieldSettingsList.get(i).getFieldName().equals("QuantityUOM")) {
                                        uOMList = appDatabase.uOMDao().getAll();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    } else if (scanFieldSettingsList.get(i).getFieldName().equals("DimensionUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllLengthUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    } else if (scanFieldSettingsList.get(i).getFieldName().equals("WeightUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllWeightUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getText().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    } else if (scanFieldSettingsList.get(i).getFieldName().equals("VolumeUOM")) {
                                        uOMList = appDatabase.uOMDao().getAllVolumeUOM();
                                        for (UOM u : uOMList) {
                                            list1.add(u.getText());
                                            if (u.getCode().equals(defaultValue)) {
                                                pos1 = uOMList.indexOf(u);
                                            }
                                        }
                                    }
                                    break;
                                case "DamageReasonCode":
                                    List<ReasonInfo> damageReasonCodeList = appDatabase.reasonInfoDao().getAll();
                                    for (ReasonInfo damRes : damageReasonCodeList) {
                                        list1.add(damRes.getReasonCode());
                                        if (damRes.getReasonCode().equals(defaultValue)) {
                                            pos1 = damageReasonCodeList.indexOf(damRes);
                                        }
                                    }
                                    break;
                                case "HoldReasonCode":
                                    List<ReasonInfo> holdReasonCodeList = appDatabase.reasonInfoDao().getAllOnHold();
                                    Log.e(Helper.TAG, "---->HoldReasonCode : " + holdReasonCodeList.size());
                                    for (ReasonInfo hold : holdReasonCodeList) {
                                        list1.add(hold.getReasonCode());
                                        if (hold.getReasonCode().equals(defaultValue)) {
                                            pos1 = holdReasonCodeList.indexOf(hold);
                                        }
                                    }
                                    break;
                                default:
                                    list1.add("Option 1 ");
                                    list1.add("Option 2 ");
                                    list1.add("Option 3 ");
                                    break;
                            }

                            ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                                    R.layout.spinner_item, list1);
                            dropDown1.setAdapter(adapter);
                            dropDown1.setSelection(pos1);

                        }
                        break;
                    case "Number":
                    case "Text":
                    case "CUSTOMGROUP":
                        // Plain fields take the default directly as the text of their field_value
                        // box. Here the default is not passed through checkNull before the isEmpty
                        // test.
                        if (scanFieldSettingsList.get(i).getAutoPopulate() && !defaultValue.isEmpty()) {
                            TextView field_value = (EditText) view.findViewById(R.id.field_value);
                            field_value.setText(AppMethods.checkNull(defaultValue));
                        }
                        break;
                    case "CUSTOMCHILD":
                        // CUSTOMCHILD writes the default the same way, but its field_value view is
                        // only treated as a TextView.
                        if (scanFieldSettingsList.get(i).getAutoPopulate() && !defaultValue.isEmpty()) {
                            TextView field_value = (TextView) view.findViewById(R.id.field_value);
                            field_value.setText(AppMethods.checkNull(defaultValue));
                        }
                        break;
                }
            }
        }
    }

    /**
     * Settles the queue entry for this parent and user once the screen is left, then finishes the
     * activity in every case.
     */
    private void deleteTaskFromQueue() {
        // The number of saved scanned tasks decides the outcome: none left removes the queue
        // entry, any left keeps it.
        List<SaveTask> saveTasksListDB = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);

        // deletes the task, or resets it when scanned tasks remain
        scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id, User_id);
        if (scannedDataQueueTask != null) {
            if (saveTasksListDB.isEmpty()) {
                // With no scanned tasks remaining, the whole queue entry is dropped by its id.
                appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueueTask.getId());
            } else {
                // A kept entry gets its quantity recomputed as the validation total for the
                // parent, and its status set back to "In Queue", so it can be processed again.
                String quantity = String.valueOf(appDatabase.validationDataDao().sumQty(Parent_id));
                appDatabase.scannedDataQueueDao().resetTask(scannedDataQueueTask.getId(), quantity, "In Queue");
            }
        }
        // Runs after the database work whether or not a queue entry was found.
        finish();
    }

}
