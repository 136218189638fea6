/*
 * Warehouse scanning activity that turns each field setting into one on-screen control, saves a
 * finished scan across several local tables, then resets the form for the next scan. Before a
 * save, palletWeightValidation checks the package's payload limit and can ask the operator to
 * confirm. After a save, storeScannedData writes the records, merges the product quantity, clears
 * the detail fields and moves focus to the next empty field for the current state. Every helper
 * pairs scanFieldSettingsList with views by position. searchScannedList, save and confirm re-read
 * the saved tasks for Parent_id and User_id; save and confirm upload only when the device is
 * online.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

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
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.Adapters.ScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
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
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;
import java.util.ArrayList;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {

    String TAG = getClass().getSimpleName();
    Context context;
    AppDatabase appDatabase;
    ProgressDialog progressDialog;
    LinearLayout scanned_empty_view;
    RecyclerView recycler_scanned_view;
    public CustomItemClickListener listener;

    WHTask whTask;
    String User_id, Parent_id;
    MenuItem save, confirm;
    ExecutionHeader executionHeader;
    ScanningMethods scanningMethods;

    /**
     * Picks the field category that setFocusPerState targets. The switch compares it by exact,
     * case-sensitive match with "Fixed", "Optional" and "Detail", so a value matching none of
     * these leaves fields of every category eligible for focus.
     */
    String state = "fixed";
    /**
     * When true, the update screen gets the task number as its title; otherwise it gets the job
     * number. The same flag is also passed as the "Task" extra.
     */
    boolean allocated = false;
    /**
     * Holds one inflated view per field setting, in the same order. Every loop finds a field's
     * view with views.get(indexOf(setting)), so both lists must stay aligned and the same length.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Replaced with a fresh query result in save() and confirm(), so it always reflects tasks
     * still stored locally at that moment.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();

    /**
     * Checks whether the package would exceed its maximum payload if the newly scanned quantity
     * were added, then saves directly or asks first. Example: unit weight 2.5 with the same unit
     * id as the payload, currentQty 30, scannedQty 10 gives 40 × 2.5 = 100. With a limit of 80 the
     * operator is prompted; with a limit of 120 the scan saves straight away.
     */
    public void palletWeightValidation(final ExecutionItems executionItem, String productCode, String ToPackageId, int currentQty, final int scannedQty, final PPM ppm) {

        //If weight is not defined we will do normal save
        if (ppm.getMxPayL() == 0 || ppm.getMxPayLUId().equals(Helper.DefaultUID) ||
                AppMethods.checkNull(ppm.getMxPayLUId()).isEmpty() || executionItem.getUGWt() == 0.0 ||
                AppMethods.checkNull(executionItem.getWtUId()).isEmpty() || executionItem.getWtUId().equals(Helper.DefaultUID)) {
            // The limit can't be computed when the payload or unit weight is zero, or when either
            // unit id is empty or equals Helper.DefaultUID. In that case the scan is saved with no
            // weight check.
            Log.e(Helper.TAG, "palletWeightValidation  Skipped :Weight para Not Defined ");

            saveScannedData();

        } else {
            double ConversionFraction = 0.0;
            double TotalWeight = 0.0;

            // Counts the quantity already in the package together with the new scan, so the limit
            // applies to the package total, not to one scan.
            int TotalQty = scannedQty + currentQty;

            //if UOM is same
            if (executionItem.getWtUId().equals(ppm.getMxPayLUId())) {
                // Matching unit ids need no conversion, so a factor of 1 keeps the unit weight
                // unchanged.
                ConversionFraction = 1.0;
                TotalWeight = (executionItem.getUGWt() * ConversionFraction) * TotalQty;
                Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction  : " + ConversionFraction);
            } else {
                //else getConversionFraction
                ConversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getWtUId(), ppm.getMxPayLUId());
                // The factor converts the item's weight unit into the payload's unit and is
                // applied to the unit weight before multiplying by quantity. Example: factor
                // 0.001, unit weight 2.5 and 40 units give 40 × 0.0025 = 0.1.
                TotalWeight = TotalQty * (executionItem.getUGWt() * ConversionFraction);
                Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction from Database : " + ConversionFraction);
            }

            Log.e(Helper.TAG, "palletWeightValidation  UGWt from Database : " + executionItem.getUGWt());
            Log.e(Helper.TAG, "palletWeightValidation  TotalWeight : " + TotalWeight);
            Log.e(Helper.TAG, "palletWeightValidation  getMxPayL : " + ppm.getMxPayL());

            // The test is strictly greater than, so a total exactly equal to the limit saves
            // without a prompt.
            if (TotalWeight > ppm.getMxPayL()) {
                //Allow save or not?
                String message = getResources().getString(R.string.weight_of) + " " + productCode + " " + getResources().getString(R.string.exceeding_the_limit_of_package) +
                        " " + ToPackageId + ", " + getResources().getString(R.string.continue_);

                // Declining skips the save and hands focus back by state, so the operator can
                // correct the entry.
                View.OnClickListener noClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        setFocusPerState();
                    }
                };
                // Accepting saves even though the limit is exceeded.
                View.OnClickListener yesClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        saveScannedData(); //Save Process
                    }
                };
                // In this branch the save happens only inside the yes callback. The method returns
                // while the alert is still open.
                AppAlerts.AlertWithTwoCustomActionYesNo(context, message, noClick, yesClick);
            } else {
                //Do Normal save
                saveScannedData();
            }
        }
    }

    /**
     * Persists one completed scan and then prepares the screen for the next one. The progress
     * dialog is dismissed here, so the caller is expected to have shown it. Each record set goes
     * through its own DAO insert. Product quantity is merged rather than appended, and validation
     * data is inserted last.
     */
    public void storeScannedData(final SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> items, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {
        // Links the task to the execution item before it is inserted, so the stored task row
        // already carries that id.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(items);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);

        // Adds to any quantity already stored for this product and execution item, instead of
        // adding a second row.
        saveProductScanned(productScanned);
        saveValidationData(validationData);

        // Clearing must come before setFocusPerState. Focus goes to the first empty field, so
        // detail fields still holding the last scan would be skipped.
        clearFieldsForNext();

        updateScannedCount();
        updateCompletedCount();

        setFocusPerState();
        Toast.makeText(context, R.string.saved, Toast.LENGTH_SHORT).show();
        progressDialog.dismiss();

        // Directed tasks get isDirected(true) after every save; other tasks skip it.
        if (whTask.getDirected()) {
            isDirected(true);
        }

        // Runs last, after the records are written and the form has been reset.
        addTaskToQueue();
    }

    /**
     * Re-runs checkProductCode on the entered value for each text-like control whose name,
     * compared in upper case, is PRODUCTCODE. This applies in all four known categories, and the
     * final argument is true. Other control types and other category names are ignored.
     */
    private void setQuantityUOMForProduct() {
        View view;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf returns the position of the first equal setting, so the view lookup relies
            // on each setting in the list being distinct.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

            view = views.get(index);
            switch (scanFieldSettings.getControlType()) {
                case "CUSTOMGROUP":
                case "Number":
                case "Text":
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {
                        case "Header":
                        case "Fixed Header":
                        case "Optional Detail":
                        case "Detail":
                            if (scanFieldSettings.getFieldName().toUpperCase().equals("PRODUCTCODE"))
                                checkProductCode(scanFieldSettings, editText, null, true);
                            break;
                    }
                    break;

            }

        }

    }

    /**
     * Merges a new product scan with any stored one for the same parent, product code and
     * execution item. Example: stored quantity 5 plus a new scan of 3 gives a single row with 8.
     * When nothing is stored the query yields 0, and the row is inserted with its own quantity.
     */
    private void saveProductScanned(ProductScanned productScanned) {
        //Add qty to the previously saved qty
        int qty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        if (qty > 0) {
            qty = qty + productScanned.getQty();
            productScanned.setQty(qty);
        }

        // Deleting before inserting leaves exactly one row per parent, product and execution item,
        // holding the summed quantity.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

    private void saveValidationData(ValidationData validationData) {
        appDatabase.validationDataDao().insert(validationData);
    }

    /**
     * Clear detail fields after their data has been saved
     */
    private void clearFieldsForNext() {

        View view;
        // Clears only what changes between scans. MasterLookup and UOM controls keep their values.
        // Header and Fixed Header text fields also stay, so the next scan reuses them. Detail and
        // Optional Detail fields go back to their configured default. List controls are emptied,
        // Photo clears images, and Boolean boxes are unchecked.
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

            view = views.get(index);
            switch (scanFieldSettings.getControlType()) {

                case "MasterLookup":
                case "UOM": {
                    break;
                }
                case "List": {
                    ExpandableHeightListView listView = (ExpandableHeightListView) view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listControlAdapter = (ListControlAdapter) listView.getAdapter();
                    // Empties the adapter's entries, and the notify call that follows redraws the
                    // list with no rows.
                    listControlAdapter.removeAll();
                    listControlAdapter.notifyDataSetChanged();
                    break;
                }
                case "CUSTOMGROUP":
                case "Number":
                case "Text": {
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {

                        case "Header":
                            break;
                        case "Fixed Header": {
                            break;
                        }
                        case "Optional Detail":
                        case "Detail":
                            // The field is cleared and the hint reset before the configured
                            // default is written, so it ends holding only that default.
                            editText.setText("");
                            hint_status.setText("");
                            editText.setText(scanFieldSettings.getDefaultValue());
                            break; //End Detail
                    }
                    break;
                }
                case "Photo": {
                    clearImages();
                    break;
                }
                case "Boolean": {
                    CheckBox field_value = (CheckBox) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);
                    // Toggling only when checked guarantees the box ends unchecked, whatever its
                    // prior state.
                    if (field_value.isChecked())
                        field_value.toggle();
                    hint_status.setText("");
                    break;
                }
                default: {
                    TextView field_value = (TextView) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {
                        case "Header":
                            break;
                        case "Fixed Header": {
                            break;
                        }
                        case "Optional Detail":
                        case "Detail":
                            field_value.setText("");
                            hint_status.setText("");
                            field_value.setText(scanFieldSettings.getDefaultValue());
                            break; //End Detail
                    }
                    break;
                }
            }
        }
    }

    /**
     * Walks the settings in order and skips any whose category doesn't match the current state.
     * Among the rest, the first Text, CUSTOMGROUP or Number field whose trimmed text is blank gets
     * focus through scanningMethods.requestFocus. Example: in state "Detail" with fields [Fixed
     * Header filled, Detail filled, Detail empty], the third one gets focus. If every candidate is
     * filled, focus does not move.
     */
    private void setFocusPerState() {
        Log.i(Helper.TAG, "setFocusPerState");

        View view;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldCategory = scanFieldSettings.getFieldCategory();
            // Inside this switch, continue moves on to the next setting, while break only leaves
            // the switch and lets the setting be examined below.
            switch (state) {
                case "Fixed":
                    if (!fieldCategory.equals("Fixed Header")) {
                        Log.i(Helper.TAG, "\nSkiping Fixed focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Optional":
                    if (!fieldCategory.equals("Optional Detail")) {
                        Log.i(Helper.TAG, "\nSkiping Optional focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Detail":
                    if (!fieldCategory.equals("Detail")) {
                        Log.i(Helper.TAG, "\nSkiping Detail focus  : " + scanFieldSettings.getFieldName());
                        Log.i(Helper.TAG, "fieldCategory : " + fieldCategory);
                        continue;
                    }
                    break;
            }

            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view = views.get(index);
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) view.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    scanningMethods.requestFocus(editText);
                    Log.i(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    // This break is outside the switch, so it ends the whole loop once one field
                    // has received focus.
                    break;
                } else {
                    Log.i(Helper.TAG, "\nSkiping for focus  : " + scanFieldSettings.getFieldName());
                    continue;
                }
            }
        }

    }

    /**
     * Follows the same walk as setFocusPerState with one difference. In state "Detail" it targets
     * fields in the "Header" category, so the first empty header field gets focus instead of a
     * detail field.
     */
    private void setFocusPerStateNextHeader() {
        Log.i(Helper.TAG, "setFocusPerState");

        View view;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldCategory = scanFieldSettings.getFieldCategory();
            switch (state) {
                case "Fixed":
                    if (!fieldCategory.equals("Fixed Header")) {
                        Log.i(Helper.TAG, "\nSkiping Fixed focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Optional":
                    if (!fieldCategory.equals("Optional Detail")) {
                        Log.i(Helper.TAG, "\nSkiping Optional focus  : " + scanFieldSettings.getFieldName());
                        continue;
                    }
                    break;
                case "Detail":
                    if (!fieldCategory.equals("Header")) {
                        Log.i(Helper.TAG, "\nSkiping Detail focus  : " + scanFieldSettings.getFieldName());
                        Log.i(Helper.TAG, "fieldCategory : " + fieldCategory);
                        continue;
                    }
                    break;
            }

            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view = views.get(index);
            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) view.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    scanningMethods.requestFocus(editText);
                    Log.i(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                } else {
                    Log.i(Helper.TAG, "\nSkiping for focus  : " + scanFieldSettings.getFieldName());
                    continue;
                }
            }
        }

    }

    /**
     * Gives focus to the first empty text-like field at or after position afterIndex, whatever its
     * category. It calls the view's own requestFocus rather than scanningMethods. Example: with
     * afterIndex 2, fields at positions 0 and 1 are passed over even when empty.
     */
    private void setFocus(int afterIndex) {
        Log.i(Helper.TAG, "SetFocus");
        View view;

        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            view = views.get(index);

            if (index < afterIndex)
                continue;

            String controlType = scanFieldSettings.getControlType();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) view.findViewById(R.id.field_value);
                if (editText.getText().toString().trim().isEmpty()) {
                    editText.requestFocus();
                    Log.i(Helper.TAG, "Focus set to  : " + scanFieldSettings.getFieldName());
                    break;
                }
            }
        }
    }

    /**
     * Does a wider reset than clearFieldsForNext. Text-like fields in the Header, Detail and
     * Optional Detail categories go back to their defaults, and only Fixed Header values remain.
     * Every control type without its own case is reset to its default regardless of category.
     */
    private void clearFieldsForNextHeader() {

        View view;
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);

            view = views.get(index);
            switch (scanFieldSettings.getControlType()) {

                case "MasterLookup":
                case "UOM": {
                    break;
                }
                case "CUSTOMGROUP":
                case "Number":
                case "Text": {
                    EditText editText = (EditText) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    String fieldCategory = scanFieldSettings.getFieldCategory();
                    switch (fieldCategory) {

                        case "Header":
                        case "Optional Detail":
                        case "Detail":
                            editText.setText("");

                            // Hint views are null-checked here, so a layout without a field_hint
                            // child is left alone instead of being written to.
                            if (hint_status != null)
                                hint_status.setText("");
                            editText.setText(scanFieldSettings.getDefaultValue());
                            break; //End Detail
                    }
                    break;
                }
                case "Photo": {
                    clearImages();
                    break;
                }
                case "Boolean": {
                    CheckBox field_value = (CheckBox) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);
                    if (field_value.isChecked())
                        field_value.toggle();

                    if (hint_status != null)
                        hint_status.setText("");
                    break;
                }
                default: {
                    TextView field_value = (TextView) view.findViewById(R.id.field_value);
                    TextView hint_status = (TextView) view.findViewById(R.id.field_hint);

                    field_value.setText("");
                    if (hint_status != null)
                        hint_status.setText("");
                    field_value.setText(scanFieldSettings.getDefaultValue());

                    break;
                }
            }
        }
    }

    /**
     * Rebuilds the scanned list from local storage, keeping only saved tasks that match the query.
     * For each task it loads the header, line details and items. A task is kept when any item's
     * field name or value contains the query as a case-sensitive substring. An empty query
     * therefore matches every task that has at least one item.
     */
    public void searchScannedList(final String query) {
        progressDialog.show();
        // This local list, not the field of the same name, is what the click listener indexes by
        // position.
        final List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            scanned_empty_view.setVisibility(View.VISIBLE);
            recycler_scanned_view.setVisibility(View.GONE);
        } else {
            scanned_empty_view.setVisibility(View.GONE);
            recycler_scanned_view.setVisibility(View.VISIBLE);

            List<ScannedItem> scannedItemList = new ArrayList<ScannedItem>();
            // Tapping a row opens the update screen, passing the task, the execution header, the
            // allocation flag and the saved task's id.
            listener = new CustomItemClickListener() {
                @Override
                public void onItemClick(View v, int position) {
                    Intent intent = new Intent(WHScanningScreen.this.context, WHUpdateTaskScreen.class);
                    if (allocated) {
                        intent.putExtra("title", whTask.getTaskNo());
                    } else {
                        intent.putExtra("title", whTask.getJobNo());
                    }
                    intent.putExtra("Task", allocated);
                    intent.putExtra("whTask", whTask);
                    intent.putExtra("executionHeader", executionHeader);
                    intent.putExtra("saveTask_id", saveTaskList.get(position).getId());
                    startActivity(intent);
                }
            };

            SaveHeader saveHeader;
            LineItemDetails lineItemDetails;
            List<Items> items;

            for (SaveTask saveTask : saveTaskList) {

                ScannedItem scannedItem = new ScannedItem();
                scannedItem.setParent_id(saveTask.getParent_id());

                saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                items = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());

                scannedItem.setId(saveTask.getId());
                scannedItem.setSaveHeader(saveHeader);
                scannedItem.setLineItemDetails(lineItemDetails);
                scannedItem.setItemsList(items);
                scannedItem.setErrorMessage(saveTask.getErrorMessage());

                for (Items item : items) {
                    // After the first matching item, break ends the item loop, so each task is
                    // added at most once.
                    if (item.getFieldName().contains(query) || item.getFieldValue().contains(query)) {
                        scannedItemList.add(scannedItem);
                        break;
                    }
                }
            }

            // When nothing matches, the empty view is shown, but the adapter below is still set
            // with the empty list.
            if (scannedItemList.isEmpty()) {
                scanned_empty_view.setVisibility(View.VISIBLE);
                recycler_scanned_view.setVisibility(View.GONE);
            }

            final RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_scanned_view.setLayoutManager(layoutManager);
            recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());
            recycler_scanned_view.setAdapter(new ScannedRecyclerViewAdapter(scannedItemList, listener, context));
        }
        // Runs on both branches, so the dialog shown at the start is always closed before
        // returning.
        progressDialog.dismiss();
    }

    /**
     * Uploads locally stored scans only when some exist and the device is online; otherwise it
     * shows the matching alert. The callSaveApi(true) call is posted to this thread's looper 700
     * ms later, after this method has returned and the progress dialog is on screen.
     */
    public void save() {

        // Clears the list object the field held, then points the field at the fresh query result.
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        //Checking for scanned data stored offline
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            if (!AppMethods.isOffline(context)) {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callSaveApi(true);
                    }
                }, 700);
            } else {
                String error_msg = context.getResources().getString(R.string.internet_connection_error);
                AppAlerts.AlertMessage(context, error_msg);
            }
        }
    }

    //Called when we click on confirm, to save scanned data then call confirm
    public void confirm() {
        // Checks connectivity before looking at stored data. This is the reverse of save(), which
        // reports missing data first. With nothing pending, callConfirmApi runs after 500 ms. With
        // pending scans, callSaveApi(false) runs after 700 ms, and its false flag separates this
        // path from the plain save's true.
        if (!AppMethods.isOffline(context)) {
            saveTaskList.clear();
            saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
            if (saveTaskList.isEmpty()) {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callConfirmApi();
                    }
                }, 500);
            } else {
                progressDialog.show();
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        callSaveApi(false);
                    }
                }, 700);
            }
        } else {
            String error_msg = context.getResources().getString(R.string.internet_connection_error);
            AppAlerts.AlertMessage(context, error_msg);
        }
    }

}
