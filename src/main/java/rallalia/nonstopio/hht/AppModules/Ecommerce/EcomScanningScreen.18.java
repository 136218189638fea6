/*
 * Fills a scanning form from locally stored execution items and deletes saved scans through the
 * server. isDirected builds a SELECT over the columns named in scanFieldSettingsList and picks one
 * ExecutionItems row, either the navigated page or the first item not fully picked. It then writes
 * that row's values into the matching views as hints, spinner selections and a remaining/actual
 * quantity, or fills defaults when the table has no rows. scanFieldSettingsList and views are read
 * by the same index, so both lists must stay in step. callDeleteApi posts a delete for one
 * SaveTask and refreshes local scanned data and counters when the server reports success.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Activity that also receives callbacks from SerialNoDialogFragment; most of its state is
 * package-private fields shared by the methods below.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {
    /**
     * Base address for server calls; callDeleteApi appends Helper.EcomDeleteAPI to it.
     */
    String LiteBaseUrl;
    Context context;
    TextView topLabel, bottomLabel, booking;
    /**
     * Log tag taken from the runtime class name, used by the LoggerUtil calls in callDeleteApi.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Parent identifier that scopes scanned-quantity lookups in productScannedDao, so picked
     * quantities count only scans under this parent.
     */
    String Parent_id;
    /**
     * Holds the last SQL failure text; isDirected passes it to the log alert it shows when the
     * item query fails.
     */
    String STACKTRACE;
    AppDatabase appDatabase;
    ProgressDialog progressDialog;
    WHTask whTask;
    /**
     * When true, isDirected shows the order number of the displayed item and switches
     * executionHeader to that order's header.
     */
    boolean isGroupPicking = false;
    /**
     * Page counter compared with a running row count in isDirected to find the navigated item;
     * isDirected adds one per visited row unless called after a save.
     */
    int currentPage = 0;
    boolean saveFlag = true;
    /**
     * One view per entry of scanFieldSettingsList at the same index; isDirected reads views.get(i)
     * for setting i, so both lists must have the same length and order.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Set to request a jump to the row at currentPage; isDirected clears it once that row is
     * found.
     */
    boolean isNavigationClicked = false;
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Reused request buffer: callDeleteApi clears it and puts in the single task being deleted
     * before building the request.
     */
    List<SaveTask> saveTaskList = new ArrayList<SaveTask>();
    /**
     * Shared Volley error handler that callDeleteApi passes to ApiHandler for failed requests.
     */
    Response.ErrorListener saveErrorListener;
    /**
     * Header of the current job; callDeleteApi reads its ActFunc, and in group picking isDirected
     * replaces it with the header of the shown item's job.
     */
    ExecutionHeader executionHeader;

    /**
     * Execution headers keyed by job number, looked up with ExecutionItems.getJobNo() during group
     * picking.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();

    /**
     * Chooses one ExecutionItems row and shows its values in the form. When isAfterSave is true,
     * currentPage is not advanced, and spinners of "Fixed Header" fields keep their current
     * adapter and selection. Returns early if no field maps to a column, or if a row's Id has no
     * matching ExecutionItems record.
     */
    public void isDirected(boolean isAfterSave) {
        Log.e(Helper.TAG, "\n isDirected  \n");

        // Columns of the visible fields, followed by PRCd and Id
        StringBuilder columns = new StringBuilder();

        // Indexes into scanFieldSettingsList of the fields that became columns, in query order.
        // Its size n is also the cursor index of PRCd, and n + 1 is the index of Id.
        List<Integer> hiddenViews = new ArrayList<>();

        // indexOf returns the first equal element, so the loop assumes each settings object
        // appears only once in the list.
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            String settings = AppMethods.checkNull(fieldSettings.getSmallName());
            // Only fields that are neither HIDDEN nor DESCRIPTION and that have a small name
            // become columns. The small name is used as the SQL column name exactly as stored.
            if(!fieldSettings.getFieldType().toUpperCase().equals("HIDDEN") && !settings.isEmpty() && !fieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")) {
                // MasterLookup and UOM fields become columns only for the six field names listed
                // below. Other control types add no column at all.
                switch (fieldSettings.getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        switch (fieldSettings.getFieldName()) {
                            case "PackageType":
                                if (!columns.toString().isEmpty()) {
                                    columns.append(" , ");
                                }
                                columns.append(settings);
                                hiddenViews.add(index);
                                break;
                            case "QuantityUOM":
                                if (!columns.toString().isEmpty()) {
                                    columns.append(" , ");
                                }
                                columns.append(settings);
                                hiddenViews.add(index);
                                break;
                            case "WeightUOM":
                                if (!columns.toString().isEmpty()) {
                                    columns.append(" , ");
                                }
                                columns.append(settings);
                                hiddenViews.add(index);
                                break;
                            case "VolumeUOM":
                                if (!columns.toString().isEmpty()) {
                                    columns.append(" , ");
                                }
                                columns.append(settings);
                                hiddenViews.add(index);
                                break;
                            case "DamageReasonCode":
                                if (!columns.toString().isEmpty()) {
                                    columns.append(" , ");
                                }
                                columns.append(settings);
                                hiddenViews.add(index);
                                break;
                            case "HoldReasonCode":
                                if (!columns.toString().isEmpty()) {
                                    columns.append(" , ");
                                }
                                columns.append(settings);
                                hiddenViews.add(index);
                                break;
                        }
                        break;
                    case "Number":
                    case "CUSTOMCHILD":
                    case "Text":
                    case "CUSTOMGROUP":
                        if (!columns.toString().isEmpty()) {
                            columns.append(" , ");
                        }

                        columns.append(settings);
                        hiddenViews.add(index);
                        break;
                }
            }
        }

        // Example: small names Qty and Batch give "SELECT Qty , Batch , PRCd , Id FROM
        // ExecutionItems ;", so Qty is at cursor index 0, Batch at 1, PRCd at 2 and Id at 3.
        String query = "SELECT " + columns + " , PRCd , Id FROM ExecutionItems ;";

        Log.e(Helper.TAG, query);

        // The query string is built and logged before this check, but it is never run when no
        // field produced a column.
        if (columns.length() == 0) {
            return;
        }
        Cursor executionItemCursor = null;
        try {
            // SQL errors are caught so the method can report them; executionItemCursor then stays
            // null.
            executionItemCursor = appDatabase.query(query, new String[0]);

        } catch (SQLException exception) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + exception.toString();
            LoggerUtil.e(Helper.TAG, STACKTRACE);

        }
        // A null cursor means the query failed. The alert offers the logged stack trace and, on
        // click, calls updateTaskOpenStatusAndFINISH.
        if (executionItemCursor == null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String parsingErrorLogs = getResources().getString(R.string.parsing_error_logs);
            String parsingError = getResources().getString(R.string.parsing_error);

            AppAlerts.SendLogAlert(context, parsingError, onClickListener, parsingErrorLogs, STACKTRACE);
            return;
        }
        // moveToFirst is false only for an empty result. That case goes to the else branch, which
        // clears hints and applies default values.
        if (executionItemCursor.moveToFirst()) {
            // Counts rows that are eligible while navigating, starting at 1. Over-picked rows
            // (picked > actual) fall to the else branch below and do not increase it.
            int i = 1;
            do {
                // Reads the Id column, which sits just after PRCd at index hiddenViews.size() + 1.
                String executionItemId = executionItemCursor.getString(hiddenViews.size() + 1);
                ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                if (executionItem == null) {
                    return;
                }

                // Target quantity from the execution item, compared below with the quantity
                // already scanned for the same parent, product code and item id.
                int actualQty = AppMethods.ParseInteger(executionItem.getQty());
                int pickedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                if (!isAfterSave) {
                    currentPage++;
                }

                // Stop at the navigated page, or otherwise at the first item not fully picked
                if (isNavigationClicked && (pickedQty <= actualQty)) {
                    // Example with isAfterSave true and currentPage 3: the loop stops on the third
                    // row whose picked quantity does not exceed its actual quantity.
                    if (currentPage == i) {
                        isNavigationClicked = false;
                        break;
                    } else {
                        i++;
                        continue;
                    }
                } else {
                    // Without navigation, the first row with picked < actual wins. Example: Qty 10
                    // and picked 10 is skipped, Qty 10 and picked 4 is chosen.
                    if (pickedQty < actualQty) {
                        break;
                    }
                }
            } while (executionItemCursor.moveToNext());

            // If every row was passed over, moveToNext has left the cursor after the last row
            // (position equals count). It is reset to the first row so there is still a row to
            // show.
            if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
                executionItemCursor.moveToFirst();
            }
            Log.d(Helper.DebugTAG, "cursorIndex0");
            Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());

            // Cursor column for the current field. It advances once for every MasterLookup/UOM or
            // text-like field that passes the filter below.
            int cursorIndex = 0;
            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
                String settings = AppMethods.checkNull(fieldSettings.getSmallName());
                // The view is looked up by the setting's index, which relies on views being in
                // step with scanFieldSettingsList.
                View view = views.get(scanFieldSettingsList.indexOf(fieldSettings));
                // This filter must match the first loop's filter, or cursorIndex would point at
                // another field's column.
                if (fieldSettings.getFieldType().toUpperCase().equals("HIDDEN") || settings.isEmpty() || fieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")) {
                    continue;
                }
                switch (fieldSettings.getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        String text = "";
                        String hintValue = executionItemCursor.getString(cursorIndex);
                        // An empty stored value leaves the spinner untouched, and the hint is set
                        // to an empty string.
                        if (!hintValue.isEmpty()) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);
                            List<String> list = new ArrayList<>();
                            int index = 0;
                            // Every master entry's display text goes into the list. The selection
                            // is the entry whose value or code (for reasons, id or reason code)
                            // equals the stored value; if none match, it falls back to index 0 and
                            // the hint stays empty.
                            switch (fieldSettings.getFieldName()) {
                                case "PackageType":
                                    List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                                    for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMList) {
                                        list.add(packageQuantityUOM.getText());
                                        if (packageQuantityUOM.getValue().equals(hintValue) || packageQuantityUOM.getCode().equals(hintValue)) {
                                            index = packageQuantityUOMList.indexOf(packageQuantityUOM);
                                            text = packageQuantityUOM.getText();
                                        }
                                    }
                                    break;
                                case "QuantityUOM":
                                    List<UOM> uomList = appDatabase.uOMDao().getAll();
                                    for (UOM uom : uomList) {
                                        list.add(uom.getText());
                                        if (uom.getValue().equals(hintValue) || uom.getCode().equals(hintValue)) {
                                            index = uomList.indexOf(uom);
                                            text = uom.getText();
                                        }
                                    }
                                    break;
                                case "WeightUOM":
                                    List<UOM> uomWeightList = appDatabase.uOMDao().getAllWeightUOM();
                                    for (UOM uom : uomWeightList) {
                                        list.add(uom.getText());
                                        if (uom.getValue().equals(hintValue) || uom.getCode().equals(hintValue)) {
                                            index = uomWeightList.indexOf(uom);
                                            text = uom.getText();
                                        }
                                    }
                                    break;
                                case "VolumeUOM":
                                    List<UOM> uomVolumeList = appDatabase.uOMDao().getAllVolumeUOM();
                                    for (UOM uom : uomVolumeList) {
                                        list.add(uom.getText());
                                        if (uom.getValue().equals(hintValue) || uom.getCode().equals(hintValue)) {
                                            index = uomVolumeList.indexOf(uom);
                                            text = uom.getText();
                                        }
                                    }
                                    break;
                                case "DimensionUOM":
                                    List<UOM> uomLengthList = appDatabase.uOMDao().getAllLengthUOM();
                                    for (UOM uom : uomLengthList) {
                                        list.add(uom.getText());
                                        if (uom.getValue().equals(hintValue) || uom.getCode().equals(hintValue)) {
                                            index = uomLengthList.indexOf(uom);
                                            text = uom.getText();
                                        }
                                    }
                                    break;
                                case "DamageReasonCode":
                                    List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();
                                    for (ReasonInfo reasonInfo : reasonInfoList) {
                                        list.add(reasonInfo.getReasonCode());
                                        if (reasonInfo.getId().equals(hintValue) || reasonInfo.getReasonCode().equals(hintValue)) {
                                            index = reasonInfoList.indexOf(reasonInfo);
                                            text = reasonInfo.getReasonCode();
                                        }
                                    }

                                    break;
                                case "HoldReasonCode":
                                    List<ReasonInfo> holdReasoncodeList = appDatabase.reasonInfoDao().getAllOnHold();
                                    Log.e(Helper.TAG, "---->HoldReasonCode : " + holdReasoncodeList.size());
                                    for (ReasonInfo reasonInfo : holdReasoncodeList) {
                                        list.add(reasonInfo.getReasonCode());
                                        if (reasonInfo.getId().equals(hintValue) || reasonInfo.getReasonCode().equals(hintValue)) {
                                            index = holdReasoncodeList.indexOf(reasonInfo);
                                            text = reasonInfo.getReasonCode();
                                        }
                                    }

                                    break;
                            }
                            // For "Fixed Header" fields after a save, the spinner keeps the user's
                            // current choice; only the hint is updated.
                            if (!(fieldSettings.getFieldCategory().equalsIgnoreCase("Fixed Header") && isAfterSave)) {
                                spinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_item, list));
                                spinner.setSelection(index);
                            }
                            Log.i(Helper.TAG, "index : " + index);
                            Log.i(Helper.TAG, "value : " + hintValue);
                            Log.i(Helper.TAG, "hintValue" + text);
                        }
                        ((TextView) view.findViewById(R.id.field_hint)).setText(AppMethods.checkNull(text));
                        // Advances even when hintValue was empty, so later fields still read their
                        // own columns.
                        cursorIndex++;
                        break;
                    case "Number":
                    case "Text":
                    case "CUSTOMCHILD":
                    case "CUSTOMGROUP":
                        String hintValue2 = executionItemCursor.getString(cursorIndex);
                        if (!hintValue2.isEmpty()) {
                            // For the QUANTITY field the raw value is replaced by the remaining
                            // quantity. The product code and item id are read again from the PRCd
                            // and Id columns at n and n + 1.
                            if (fieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                                String productCode = executionItemCursor.getString(hiddenViews.size());
                                String executionItemId2 = executionItemCursor.getString(hiddenViews.size() + 1);
                                ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId2);
                                int modifyQty = AppMethods.ParseInteger(hintValue2);
                                // Example: stored quantity 10 and 4 already scanned gives 6. If 12
                                // were scanned the result would be -2, which the next line clamps
                                // to 0.
                                int remainingQty = modifyQty - appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, productCode, executionItemId2);
                                remainingQty = remainingQty < 0 ? 0 : remainingQty;
                                if (isGroupPicking) {

                                    booking.setText("Order No # :" + executionItem.getJobNo());
                                    // The header shown and used from here on follows the order of
                                    // the displayed item, taken from headerHashMap by job number.
                                    executionHeader = headerHashMap.get(executionItem.getJobNo());

                                }
                                // Status and replenishment labels change only for the Picking
                                // activity. Zero remaining shows "Saved", anything else shows
                                // "Pending".
                                if (whTask.getActivityName().equalsIgnoreCase("Picking")) {
                                    if (remainingQty == 0) {
                                        topLabel.setText(Html.fromHtml("Status : <font color='red'>Saved</font>"), TextView.BufferType.SPANNABLE);
                                    } else {
                                        topLabel.setText(Html.fromHtml("Status : <font color='red'>Pending</font>"), TextView.BufferType.SPANNABLE);
                                    }

                                    // A replenishment job is shown only when RepNo is non-null,
                                    // non-empty and not the literal text "null"; otherwise the
                                    // bottom label is cleared.
                                    if (executionItem.getRepNo() != null && !executionItem.getRepNo().isEmpty() && !executionItem.getRepNo().equalsIgnoreCase("null")) {
                                        bottomLabel.setText(Html.fromHtml("Repl Job: " + executionItem.getRepNo() + "<font color='red'> / " + executionItem.getRepStatus() + "</font>"), TextView.BufferType.SPANNABLE);
                                    } else {
                                        bottomLabel.setText("");
                                    }
                                }
                                // Hint format remaining/actual, for example "6/10" when 6 are left
                                // and ActQty is 10.
                                hintValue2 = String.valueOf(remainingQty) + "/" + AppMethods.ParseInteger(executionItem.getActQty());
                            }
                            ((TextView) view.findViewById(R.id.field_hint)).setText(AppMethods.checkNull(hintValue2));
                        }
                        // Advanced for every text-like field, whether or not it had a value.
                        cursorIndex++;
                        break;
                }
            }
        } else {
            // Runs only when ExecutionItems has no rows. Each field that would have been a column
            // gets its hint cleared and, if auto-populate is on, its default value.
            for (int integer : hiddenViews) {
                View view = views.get(integer);
                ((TextView) view.findViewById(R.id.field_hint)).setText("");
                String autoPopulate = scanFieldSettingsList.get(integer).getDefaultValue();
                switch (scanFieldSettingsList.get(integer).getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        // A default is applied only when auto-populate is on and the default value
                        // is not empty or null. The spinner selection is matched against the
                        // default by display text.
                        if (scanFieldSettingsList.get(integer).getAutoPopulate() && !AppMethods.checkNull(autoPopulate).isEmpty()) {
                            Spinner spinner = view.findViewById(R.id.field_dropdown);
                            List<String> list = new ArrayList<>();
                            int index = 0;
                            switch (scanFieldSettingsList.get(integer).getFieldName()) {
                                case "PackageType":
                                    List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                                    for (PackageQuantityUOM packageQuantityUOM : packageQuantityUOMList) {
                                        list.add(packageQuantityUOM.getText());
                                        if (packageQuantityUOM.getText().equals(autoPopulate)) {
                                            index = packageQuantityUOMList.indexOf(packageQuantityUOM);
                                        }
                                    }
                                    break;
                                case "QuantityUOM":
                                    List<UOM> uomList = appDatabase.uOMDao().getAll();
                                    for (UOM uom : uomList) {
                                        list.add(uom.getText());
                                        if (uom.getText().equals(autoPopulate)) {
                                            index = uomList.indexOf(uom);
                                        }
                                    }
                                    break;
                                case "WeightUOM":
                                    List<UOM> uomWeightList = appDatabase.uOMDao().getAllWeightUOM();
                                    for (UOM uom : uomWeightList) {
                                        list.add(uom.getText());
                                        if (uom.getText().equals(autoPopulate)) {
                                            index = uomWeightList.indexOf(uom);
                                        }
                                    }
                                    break;
                                case "VolumeUOM":
                                    List<UOM> uomVolumeList = appDatabase.uOMDao().getAllVolumeUOM();
                                    for (UOM uom : uomVolumeList) {
                                        list.add(uom.getText());
                                        // VolumeUOM defaults are matched against the UOM code, not
                                        // the display text as in the other cases.
                                        if (uom.getCode().equals(autoPopulate)) {
                                            index = uomVolumeList.indexOf(uom);
                                        }
                                    }
                                    break;
                                case "DimensionUOM":
                                    List<UOM> uomLengthList = appDatabase.uOMDao().getAllLengthUOM();
                                    for (UOM uom : uomLengthList) {
                                        list.add(uom.getText());
                                        if (uom.getText().equals(autoPopulate)) {
                                            index = uomLengthList.indexOf(uom);
                                        }
                                    }
                                    break;
                                case "DamageReasonCode":
                                    List<ReasonInfo> reasonInfoList = appDatabase.reasonInfoDao().getAll();
                                    for (ReasonInfo reasonInfo : reasonInfoList) {
                                        list.add(reasonInfo.getReasonCode());
                                        if (reasonInfo.getReasonCode().equals(autoPopulate)) {
                                            index = reasonInfoList.indexOf(reasonInfo);
                                        }
                                    }
                                    break;
                                case "HoldReasonCode":
                                    List<ReasonInfo> holdReasoncodeList = appDatabase.reasonInfoDao().getAllOnHold();
                                    Log.e(Helper.TAG, "---->HoldReasonCode : " + holdReasoncodeList.size());
                                    for (ReasonInfo reasonInfo : holdReasoncodeList) {
                                        list.add(reasonInfo.getReasonCode());
                                        if (reasonInfo.getReasonCode().equals(autoPopulate)) {
                                            index = holdReasoncodeList.indexOf(reasonInfo);
                                        }
                                    }
                                    break;
                                // Field names without a master table get three fixed option
                                // strings, with the selection left at index 0.
                                default:
                                    list.add("Option 1 ");
                                    list.add("Option 2 ");
                                    list.add("Option 3 ");
                                    break;
                            }

                            // This break leaves the outer switch, so a "Fixed Header" spinner
                            // keeps its adapter and selection after a save.
                            if (scanFieldSettingsList.get(integer).getFieldCategory().equalsIgnoreCase("Fixed Header") && isAfterSave) {
                                break;
                            }
                            spinner.setAdapter(new ArrayAdapter(context, R.layout.spinner_item, list));
                            spinner.setSelection(index);
                        }
                        break;
                    case "Number":
                    case "Text":
                    case "CUSTOMCHILD":
                    case "CUSTOMGROUP":
                        if (scanFieldSettingsList.get(integer).getAutoPopulate() && !autoPopulate.isEmpty()) {
                            // CUSTOMCHILD values go into a TextView; the other text-like controls
                            // take the default in an EditText with the same id.
                            if (scanFieldSettingsList.get(integer).getControlType().equals("CUSTOMCHILD")) {
                                TextView customChildHolder = ((TextView) view.findViewById(R.id.field_value));
                                customChildHolder.setText(AppMethods.checkNull(autoPopulate));
                                break;
                            }
                            EditText valueHolder = ((EditText) view.findViewById(R.id.field_value));
                            valueHolder.setText(AppMethods.checkNull(autoPopulate));
                        }
                        break;
                }
            }
        }

    }

    /**
     * Sends a delete request for the SaveTask with the given id. On a case-insensitive "Success"
     * message it removes that task's scanned data and refreshes counts and lists; any other
     * message, including an empty one from an unreadable response, is shown as an API error alert.
     */
    public void callDeleteApi(String saveTaskId, int pos) {

        // The dialog is dismissed only in the success listener; failures go to saveErrorListener.
        progressDialog.show();
        JSONObject postData = new JSONObject();
        SaveTask saveTask = appDatabase.saveTaskDao().getSaveTask(saveTaskId);
        // The shared saveTaskList is emptied so the request carries only this one task.
        saveTaskList.clear();
        saveTaskList.add(saveTask);

        // Builds the body with the same builder used for saves, tagged "delete", using the current
        // saveFlag.
        postData = makeSaveRequest(saveTaskList, saveFlag, null, "delete");

        String postDataString = postData.toString();
        LoggerUtil.i(TAG, "Delete API POST_DATA ======================>:\n " + postDataString);

        String Url = LiteBaseUrl + Helper.EcomDeleteAPI;
        LoggerUtil.i(TAG, "DeleteAPI URL: " + Url);

        Response.Listener<String> stringListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {

                LoggerUtil.i(TAG, "DeleteAPI Response: " + response);

                progressDialog.dismiss();
                String message = "";

                try {
                    // If the body is not JSON or has no "message" key, the exception is printed
                    // and message stays "", which leads to the error alert below.
                    JSONObject json = new JSONObject(response);
                    message = json.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

                // Local data is removed only after the server confirms the delete. Counts are then
                // recomputed before the scanned list is redrawn.
                if (message.equalsIgnoreCase("Success")) {
                    removeScannedData(saveTaskId);
                    updateScannedCount();
                    updateCompletedCount();
                    updateScannedList();

                    // The QC completed list is refreshed only when the current header's ActFunc is
                    // QC, compared without regard to case.
                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                        updateQcCompletedList();
                    }
                } else {

                    AppAlerts.ShowAlertOnAPIError(context, message);
                }

            }
        };
        // The request is queued asynchronously through ApiHandler; both listeners run later on the
        // callback thread used by Volley.
        ApiHandler.getInstance().saveAPI(context, Url, postDataString, stringListener, saveErrorListener);
    }

    /**
     * Sends an in-process broadcast that only receivers registered with LocalBroadcastManager for
     * the action below will get.
     */
    private void sendRefreshMessage() {
        Log.d("sender", "Broadcasting message");
        // The action string must match the one receivers register for; the extra carries a fixed
        // "RefreshTheList" message.
        Intent intent = new Intent("refresh-job-list");
        intent.putExtra("message", "RefreshTheList");
        LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
    }

}
