/*
 * Runs the e-commerce scanning screen: it resets and focuses the per-field input views that the
 * scan-field settings describe, lists and filters scanned tasks read through the AppDatabase DAOs,
 * and pushes offline-scanned tasks to the server. Scan fields live in two parallel lists,
 * scanFieldSettingsList and views, which share the same index, so every loop finds a control's
 * view by its setting's position. Save, confirm and complete each read the offline-scanned
 * SaveTask rows for Parent_id and User_id, show the progress dialog, and then hand off to
 * callSaveApi or callConfirmApi with a mode string that goes into the request URL. The edit and
 * delete listeners built in searchScannedList either open EcomUpdateScreen or remove data and
 * refresh the counts and lists.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ScannedDataToSave;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ScannedItem;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;
import com.android.volley.Response;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 * Implements SerialNoDialogFragment.CallBackClickListener so that dialog can call back into this
 * activity.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    AppDatabase appDatabase;

    Context context;


    ScanningMethods scanningMethods;
    RecyclerView recycler_scanned_view;

    /**
     * Keyed by job; in group picking, callSaveApi walks these keys and builds one save request for
     * each key that still has offline-scanned tasks.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();
    String User_id, Parent_id, LiteBaseUrl;
    String TAG = this.getClass().getSimpleName();

    /**
     * When true, scanned rows show the task's job number as their parent, and saves are split per
     * header key instead of being sent as one batch.
     */
    boolean isGroupPicking = false;
    /**
     * Holds one field view for each entry of scanFieldSettingsList, at the same index; if the two
     * lists differ in length or order, the loops fetch the wrong view or go out of range.
     */
    final List<View> views = new ArrayList<>();
    LinearLayout scanned_empty_view;
    /**
     * The focus methods compare this against "Fixed", "Detail" and "Optional". The switch is
     * case-sensitive, so any value that matches none of those labels takes the default branch and
     * no field category is skipped.
     */
    String state = "fixed";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    EcomScannedRecyclerViewAdapter ecomScannedRecyclerViewAdapter;
    public CustomItemClickListener listener;
    public CustomItemClickListener deleteListener;
    /**
     * save, confirm, complete and callSaveApi all reassign this list, and callSaveApi narrows it
     * to a single task when one item is saved, so its contents depend on whichever of them ran
     * last.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();

    ExecutionHeader executionHeader;
    WHTask whTask;

    ProgressDialog progressDialog;
    MenuItem save, confirm, complete;


    /**
     * Chooses the title passed to EcomUpdateScreen: the task number when true, otherwise the job
     * number; the flag itself is also sent as the "Task" extra.
     */
    boolean allocated = false;

    /**
     * Used as the error callback for every save request that callSaveApi sends through ApiHandler.
     */
    Response.ErrorListener saveErrorListener;

    /**
     * Lowers the stored scanned quantity of one execution item by deletedQty and, for a damaged
     * item under the QC function, lowers the damaged quantity too, then rewrites the row. Example:
     * a stored Qty of 5 with deletedQty 2 gives 3; if the stored quantity is 0, the loaded
     * quantity is kept unchanged.
     */
    private void deleteQtyProductScanned(String executionItemId, int deletedQty, boolean isDamaged) {
        ProductScanned productScanned = appDatabase.productScannedDao().getProductScannedById(Parent_id, executionItemId);
        // The current quantity is read through the DAO by product code and execution item, rather
        // than taken from the loaded entity.
        int currentScanQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        if (currentScanQty > 0) {
            productScanned.setQty(currentScanQty - deletedQty);
        }

        // The damaged quantity is adjusted only when the header's function equals QC, ignoring
        // case; for example, an RQty of 2 minus a deletedQty of 2 gives 0.
        if (isDamaged && executionHeader.getActFunc().equalsIgnoreCase("QC")) {
            int currentDamagedQty = appDatabase.productScannedDao().getRQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
            if (currentDamagedQty > 0) {
                productScanned.setRQty(currentDamagedQty - deletedQty);
            }
        }

        // Delete-then-insert replaces every stored row for this product and execution item under
        // Parent_id with this single adjusted row.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    private void saveValidationData(ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }


    /**
     * Resets Detail and Optional Detail inputs to their configured default values, unticks
     * checkboxes, clears photos and empties list controls. Header categories are not reset, so
     * they keep their values for the next item.
     */
    private void clearFieldsForNext() {
        View view;
        EditText editText;
        TextView hintTextView;

        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            // indexOf returns the first equal entry, so each setting must be distinct to reach its
            // own view in views.
            int position = scanFieldSettingsList.indexOf(fieldSettings);
            view = views.get(position);
            switch (fieldSettings.getControlType()) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    editText = view.findViewById(R.id.field_value);
                    hintTextView = view.findViewById(R.id.field_hint);

                    switch (fieldSettings.getFieldCategory()) {
                        case "Detail":
                        case "Optional Detail":
                            // Text and hint are both cleared before the default value is written
                            // back.
                            editText.setText("");
                            hintTextView.setText("");
                            editText.setText(fieldSettings.getDefaultValue());
                            break;
                    }
                    break;

                case "Boolean":
                    CheckBox checkBox = view.findViewById(R.id.field_value);
                    hintTextView = view.findViewById(R.id.field_hint);

                    // Toggles only when the box is checked, so every checkbox ends up unticked.
                    if (checkBox.isChecked())
                        checkBox.toggle();

                    hintTextView.setText("");

                    break;

                // Lookup and unit-of-measure controls keep their selection between items.
                case "MasterLookup":
                case "UOM":
                    break;
                case "Photo":
                    clearImages();
                    break;
                // The cast assumes the list view's adapter is a ListControlAdapter; removeAll
                // followed by notifyDataSetChanged empties the rows shown on screen.
                case "List":
                    ExpandableHeightListView listView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listAdapter = (ListControlAdapter) listView.getAdapter();
                    listAdapter.removeAll();
                    listAdapter.notifyDataSetChanged();
                    break;
                // Any other control type is treated as a TextView with id field_value, and only
                // the Detail and Optional Detail categories are reset.
                default:
                    TextView textView = view.findViewById(R.id.field_value);
                    hintTextView = view.findViewById(R.id.field_hint);
                    switch (fieldSettings.getFieldCategory()) {
                        case "Detail":
                        case "Optional Detail":
                            textView.setText("");
                            hintTextView.setText("");
                            textView.setText(fieldSettings.getDefaultValue());
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Gives focus to the first empty Text, Number or CUSTOMGROUP input whose category matches the
     * current state: Fixed picks Fixed Header, Detail picks Detail, and Optional picks Optional
     * Detail. It returns as soon as one field takes focus; if every candidate already holds text,
     * focus stays where it was.
     */
    private void setFocusPerState() {
        View view;

        Log.i(Helper.TAG, "setFocusPerState");
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

            String fieldCategory = fieldSettings.getFieldCategory();

            // continue skips fields outside the state's category; the empty if-branch lets
            // matching fields fall through to the empty-text check.
            switch (state) {
                case "Fixed":
                    if (fieldCategory.equals("Fixed Header")) {

                    } else {
                        Log.i(Helper.TAG, "\nSkiping Fixed focus  : " + fieldSettings.getFieldName());
                        continue;
                    }

                    break;
                case "Detail":
                    if (fieldCategory.equals("Detail")) {

                    } else {
                        Log.i(Helper.TAG, "\nSkiping Detail focus  : " + fieldSettings.getFieldName());
                        Log.i(Helper.TAG, "fieldCategory : " + fieldCategory);
                        continue;
                    }

                    break;
                case "Optional":
                    if (fieldCategory.equals("Optional Detail")) {

                    } else {
                        Log.i(Helper.TAG, "\nSkiping Optional focus  : " + fieldSettings.getFieldName());
                        continue;
                    }

                    break;
                default:
                    break;
            }

            int position = scanFieldSettingsList.indexOf(fieldSettings);
            view = views.get(position);
            // Only text-type controls can receive focus here; all other control types are passed
            // over.
            switch (fieldSettings.getControlType()) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = view.findViewById(R.id.field_value);
                    // Because of trim, a field that holds only spaces counts as empty and receives
                    // focus.
                    if (editText.getText().toString().trim().isEmpty()) {

                        scanningMethods.requestFocus(editText);
                        Log.i(Helper.TAG, "Focus set to  : " + fieldSettings.getFieldName());
                        return;
                    } else {
                        Log.i(Helper.TAG, "\nSkiping for focus  : " + fieldSettings.getFieldName());
                        break;
                    }
            }
        }
    }

    /**
     * Works like setFocusPerState except that in the Detail state it looks for fields of category
     * Header, so focus lands on the first empty header input.
     */
    private void setFocusPerStateNextHeader() {
        View view;

        Log.i(Helper.TAG, "setFocusPerState");
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

            String fieldCategory = fieldSettings.getFieldCategory();

            switch (state) {
                case "Fixed":
                    if (fieldCategory.equals("Fixed Header")) {

                    } else {
                        Log.i(Helper.TAG, "\nSkiping Fixed focus  : " + fieldSettings.getFieldName());
                        continue;
                    }

                    break;
                case "Detail":
                    if (fieldCategory.equals("Header")) {

                    } else {
                        Log.i(Helper.TAG, "\nSkiping Detail focus  : " + fieldSettings.getFieldName());
                        Log.i(Helper.TAG, "fieldCategory : " + fieldCategory);
                        continue;
                    }

                    break;
                case "Optional":
                    if (fieldCategory.equals("Optional Detail")) {

                    } else {
                        Log.i(Helper.TAG, "\nSkiping Optional focus  : " + fieldSettings.getFieldName());
                        continue;
                    }

                    break;
                default:
                    break;
            }

            int position = scanFieldSettingsList.indexOf(fieldSettings);
            view = views.get(position);
            switch (fieldSettings.getControlType()) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = view.findViewById(R.id.field_value);
                    if (editText.getText().toString().trim().isEmpty()) {

                        scanningMethods.requestFocus(editText);
                        Log.i(Helper.TAG, "Focus set to  : " + fieldSettings.getFieldName());
                        return;
                    } else {
                        Log.i(Helper.TAG, "\nSkiping for focus  : " + fieldSettings.getFieldName());
                        break;
                    }
            }
        }
    }

    /**
     * Focuses the first empty text-type field at or after startPosition; for example,
     * startPosition 2 skips fields 0 and 1. Unlike the state-based methods, it calls the
     * EditText's own requestFocus instead of going through scanningMethods.
     */
    private void setFocus(int startPosition) {
        Log.i(Helper.TAG, "SetFocus");
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(fieldSettings);

            // The view is fetched before the position test, so views needs an entry even for
            // positions that are skipped.
            View view = views.get(position);
            if (position < startPosition) continue;

            switch (fieldSettings.getControlType()) {
                case "Text":
                case "Number":
                case "CUSTOMGROUP":
                    EditText editText = view.findViewById(R.id.field_value);
                    if (editText.getText().toString().trim().isEmpty()) {
                        editText.requestFocus();
                        Log.i(Helper.TAG, "Focus set to  : " + fieldSettings.getFieldName());
                        return;
                    } else {
                        break;
                    }
            }
        }
    }

    /**
     * Works like clearFieldsForNext but also resets Header fields, and for other control types it
     * resets text whatever the category. The null checks let a field layout without field_hint
     * pass through.
     */
    private void clearFieldsForNextHeader() {
        View view;
        EditText editText;
        TextView hintTextView;

        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int position = scanFieldSettingsList.indexOf(fieldSettings);
            view = views.get(position);
            switch (fieldSettings.getControlType()) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    editText = view.findViewById(R.id.field_value);
                    hintTextView = view.findViewById(R.id.field_hint);

                    switch (fieldSettings.getFieldCategory()) {
                        case "Detail":
                        case "Header":
                        case "Optional Detail":
                            editText.setText("");
                            if (hintTextView != null)
                                hintTextView.setText("");
                            editText.setText(fieldSettings.getDefaultValue());
                            break;
                    }
                    break;

                case "Boolean":
                    CheckBox checkBox = view.findViewById(R.id.field_value);
                    hintTextView = view.findViewById(R.id.field_hint);

                    if (checkBox.isChecked())
                        checkBox.toggle();

                    if (hintTextView != null)
                        hintTextView.setText("");

                    break;

                case "MasterLookup":
                case "UOM":
                    break;
                case "Photo":
                    clearImages();
                    break;
                default:
                    TextView textView = view.findViewById(R.id.field_value);
                    hintTextView = view.findViewById(R.id.field_hint);
                    textView.setText("");
                    if (hintTextView != null)
                        hintTextView.setText("");
                    textView.setText(fieldSettings.getDefaultValue());
                    break;
            }
        }
    }

    /**
     * Rebuilds the scanned list so it shows only the tasks with an item whose field name or value
     * contains searchValue. The match is a case-sensitive substring test: an empty searchValue
     * matches every task with at least one Items row, and a task with no Items rows never matches.
     */
    public void searchScannedList(String searchValue) {
        progressDialog.show();
        // This local list hides the saveTaskList field, so a search leaves the field's contents as
        // they were.
        final List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            scanned_empty_view.setVisibility(View.VISIBLE);
            recycler_scanned_view.setVisibility(View.GONE);
        } else {
            scanned_empty_view.setVisibility(View.GONE);
            recycler_scanned_view.setVisibility(View.VISIBLE);

            final List<ScannedItem> searchList = new ArrayList<>();


            listener = new CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {

                    // Positions refer to the filtered list shown by the adapter
                    ScannedItem selectedItem = searchList.get(position);
                    // Only rows still in SCANNED or ERROR status can be edited; any other status
                    // only shows a snackbar.
                    if (!(selectedItem.getStatus().equalsIgnoreCase("SCANNED") || selectedItem.getStatus().equalsIgnoreCase("ERROR"))) {
                        showSnackBar("You can not update Saved Item");
                    } else {
                        Intent intent = new Intent(context, EcomUpdateScreen.class);
                        if (allocated) {
                            intent.putExtra("title", whTask.getTaskNo());
                        } else {
                            intent.putExtra("title", whTask.getJobNo());
                        }

                        intent.putExtra("Task", allocated);
                        intent.putExtra("whTask", whTask);
                        intent.putExtra("executionHeader", executionHeader);
                        intent.putExtra("saveTask_id", selectedItem.getId());
                        startActivity(intent);
                    }
                }
            };
            deleteListener = new CustomItemClickListener() {
                @Override
                public void onItemClick(View v, final int position) {
                    View.OnClickListener onYescall = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // This row is read from the adapter at the clicked position; since the
                            // adapter was built from searchList, it resolves to the same item the
                            // edit listener would pick.
                            ScannedItem selectedItem = ecomScannedRecyclerViewAdapter.get(position);

                            // SAVED rows go to callDeleteApi. Unsaved rows are deleted locally,
                            // and the scanned count, completed count and list are refreshed at
                            // once, plus the QC completed list under the QC function.
                            if (selectedItem.getStatus().equalsIgnoreCase("SAVED")) {
                                callDeleteApi(selectedItem.getId(), position);

                            } else {
                                removeScannedData(selectedItem.getId());
                                updateScannedCount();
                                updateCompletedCount();
                                updateScannedList();
                                if (executionHeader.getActFunc().equalsIgnoreCase("QC"))
                                    updateQcCompletedList();
                            }
                        }
                    };

                    // No only closes the dialog; nothing is deleted.
                    View.OnClickListener onNocall = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                        }
                    };

                    AppAlerts.AlertWithTwoCustomActionYesNo(context, context.getResources().getString(R.string.do_you_want_to_delete), onNocall, onYescall);
                }
            };

            for (SaveTask saveTask : saveTaskList) {
                ScannedItem scannedItem = new ScannedItem();
                // Each task is joined with its header, its line item details and the items stored
                // under those details; those items are what the search runs against.
                SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                List<Items> itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());


                // Group picking shows the job number as the row's parent; otherwise the task's own
                // parent id is shown.
                if (isGroupPicking) {
                    scannedItem.setParent_id(saveTask.getJobNo());
                } else {
                    scannedItem.setParent_id(saveTask.getParent_id());
                }
                scannedItem.setId(saveTask.getId());
                scannedItem.setSaveHeader(saveHeader);
                scannedItem.setLineItemDetails(lineItemDetails);
                scannedItem.setItemsList(itemsList);
                scannedItem.setStatus(saveTask.getStatus());

                for (Items items : itemsList) {
                    // break stops at the first match, so a task is added only once even when
                    // several of its items match.
                    if (items.getFieldName().contains(searchValue) || items.getFieldValue().contains(searchValue)) {
                        searchList.add(scannedItem);
                        break;
                    }
                }
            }

            // With no matches the empty view is shown, but the adapter below is still set with the
            // empty list.
            if (searchList.isEmpty()) {
                scanned_empty_view.setVisibility(View.VISIBLE);
                recycler_scanned_view.setVisibility(View.GONE);
            }

            RecyclerView.LayoutManager scannedLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_scanned_view.setLayoutManager(scannedLayoutManager);
            recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());

            ecomScannedRecyclerViewAdapter = new EcomScannedRecyclerViewAdapter(searchList, listener, deleteListener, context);
            recycler_scanned_view.setAdapter(ecomScannedRecyclerViewAdapter);
        }
        // Show and dismiss happen within this one call, after all the database reads are done.
        progressDialog.dismiss();
    }

    /**
     * Pushes all offline-scanned tasks with saveFlag true and mode "save". With none stored, it
     * only shows the no-data alert; when offline, it shows the connection error and sends nothing.
     */
    public void save() {
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            if (!AppMethods.isOffline(context)) {
                progressDialog.show();
                // The 100 ms delayed post returns control to the main looper first, so the
                // progress dialog can appear before the request is built.
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callSaveApi(true, null, "save");
                    }
                }, 100);
            } else {
                String message;
                message = context.getResources().getString(R.string.internet_connection_error);
                AppAlerts.AlertMessage(context, message);
            }
        }
    }

    /**
     * Requires a connection. If no unsaved tasks remain, it calls the confirm API directly;
     * otherwise it first saves the pending tasks with saveFlag false and mode "confirm", so the
     * save response parser receives that flag.
     */
    public void confirm() {
        if (!AppMethods.isOffline(context)) {
            saveTaskList.clear();
            saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
            if (saveTaskList.isEmpty()) {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callConfirmApi("confirm");
                    }
                }, 100);
            } else {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callSaveApi(false, null, "confirm");
                    }
                }, 100);

            }
        } else {
            String message;
            message = context.getResources().getString(R.string.internet_connection_error);
            AppAlerts.AlertMessage(context, message);
        }
    }

    /**
     * Follows the same flow as confirm, but with mode "complete" on both paths.
     */
    public void complete() {
        if (!AppMethods.isOffline(context)) {
            saveTaskList.clear();
            saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
            if (saveTaskList.isEmpty()) {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callConfirmApi("complete");
                    }
                }, 100);
            } else {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        callSaveApi(false, null, "complete");
                    }
                }, 100);

            }
        } else {
            String message;
            message = context.getResources().getString(R.string.internet_connection_error);
            AppAlerts.AlertMessage(context, message);
        }
    }


    /**
     * Builds a JSON array of save requests and posts it to LiteBaseUrl plus Helper.EcomSaveAPI,
     * with mode as a query parameter. When scannedDataToSave is given, only its SaveTask is sent;
     * otherwise every offline-scanned task is sent, split per header key in group picking.
     * Example: with keys A and B where only A has offline tasks, the array has one element.
     */
    public void callSaveApi(final Boolean saveFlag, final ScannedDataToSave scannedDataToSave, final String mode) {
        JSONArray dataArray = new JSONArray();
        if (scannedDataToSave != null) {
            // saveTaskList is overwritten with just this task, dropping whatever an earlier save,
            // confirm or complete had loaded.
            saveTaskList.clear();
            saveTaskList.add(scannedDataToSave.getSaveTask());
            dataArray.put(makeSaveRequest(saveTaskList, saveFlag, scannedDataToSave, mode));
        } else {
            if (isGroupPicking) {
                for (Map.Entry<String, ExecutionHeader> exHeader : headerHashMap.entrySet()) {
                    String howHeader = exHeader.getKey();
                    // Each key is queried as a job number for the same parent and user; keys with
                    // no offline tasks add nothing to the array.
                    saveTaskList = appDatabase.saveTaskDao().getAllOfflineScannedByJob(howHeader, Parent_id, User_id);
                    if (!saveTaskList.isEmpty())
                        dataArray.put(makeSaveRequest(saveTaskList, saveFlag, null, mode));
                }
            } else {
                // Non-group picking
                saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
                // Adds one request that covers all offline-scanned tasks for this parent and user.
                dataArray.put(makeSaveRequest(saveTaskList, saveFlag, null, mode));
            }
        }

        String POST_DATA = dataArray.toString();
        LoggerUtil.i(TAG, "save API POST_DATA ======================>:\n " + POST_DATA);
        String Url = LiteBaseUrl + Helper.EcomSaveAPI + "?mode=" + mode;
        LoggerUtil.i(TAG, "SaveAPI URL: " + Url);

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // saveFlag and scannedDataToSave are captured and passed through, so the parser
                // sees the same arguments this call received.
                parseSaveResponse(response, saveFlag, scannedDataToSave);
            }
        };

        // The URL, the serialized array and both callbacks go to the shared ApiHandler instance,
        // which reports back through successListener or saveErrorListener.
        ApiHandler.getInstance().saveAPI(context, Url, POST_DATA, successListener, saveErrorListener);
    }

}
