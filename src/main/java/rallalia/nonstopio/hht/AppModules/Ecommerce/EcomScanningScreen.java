/*
 * An Android screen for scanning e-commerce items. onCreate runs its setup in a fixed order.
 * initRID binds the views. initCommonControls sets up the toolbar, preferences, database and
 * progress dialog. initOnClickListener and initActivity follow. Data saved earlier for this parent
 * and user is then deleted, and the scanning configuration is rendered. The Volley listeners
 * declared as fields share the progress dialog and context with the rest of the activity, so they
 * only work after initCommonControls has run.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TableLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ScannedDataToSave;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.NetworkResponse;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import org.json.JSONException;
import org.json.JSONObject;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.text.Html;
import android.text.InputFilter;
import android.text.InputType;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.GridLayout;
import android.widget.Spinner;
import android.widget.Toast;
import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentManager;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;
import org.json.JSONArray;
import rallalia.nonstopio.hht.Adapters.CompletedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Adapters.ListControlAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.QcCompletedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.ResResult;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Models.SerialNoInfo;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHStockScreen;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.Models.AppModels.ScannedItem;
import rallalia.nonstopio.hht.ScannerScreen;
import rallalia.nonstopio.hht.ShareDataActivity;
import rallalia.nonstopio.hht.Utils.ExpandableHeightListView;

/**
 * Implements the SerialNoDialogFragment callback, so that dialog can report back to this activity.
 * Most screen state lives in the package-private fields below rather than in a separate model.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {

    //region Member Variables

    /**
     * Tag for LoggerUtil lines, taken from the runtime class's simple name.
     */
    /**
     * Log tag taken from the runtime class name, so a subclass logs under its own name.
     */
    /**
     * Resolved at runtime from the actual class, so a subclass logs under its own simple name; the
     * validation logs below are written under Helper.TAG instead.
     */
    /**
     * Log tag taken from the runtime class name, used by the LoggerUtil calls in callDeleteApi.
     */
    String TAG = this.getClass().getSimpleName();
    /**
     * Used as the context for both spinner adapters; it must be assigned before either form method
     * runs.
     */
    /**
     * Every alert raised during validation is shown against this field rather than the activity
     * reference, so it has to be assigned before any field is validated.
     */
    /**
     * Context passed to the ArrayAdapter instances built when spinners are repopulated.
     */
    Context context;
    //region API
    /**
     * Prefix joined with Helper.EcomSaveAPI and a mode query parameter to form the confirm request
     * URL.
     */
    /**
     * Base address for server calls; callDeleteApi appends Helper.EcomDeleteAPI to it.
     */
    String BaseURL, LiteBaseUrl;
    /**
     * Reads BaseURL, LiteBaseUrl and DEVELOPER_OPTION; stays null until initCommonControls creates
     * it.
     */
    PreferenceHelper mPreferenceHelper = null;
    /**
     * Holds the last SQL failure text; isDirected passes it to the log alert it shows when the
     * item query fails.
     */
    String STACKTRACE;
    /**
     * Built in initCommonControls from the activity context.
     */
    /**
     * Used by every function case except CYCLE COUNT and unknown functions, to find execution item
     * ids, build a temporary item and move focus, so it must be set before validation.
     */
    ScanningMethods scanningMethods;
    /**
     * Dismissed at the end of parseProductDetails, so it must already exist when a response
     * arrives.
     */
    /**
     * updateCompletedList dismisses this dialog on every return path if it is showing, so it must
     * be initialised before that method runs.
     */
    ProgressDialog progressDialog;
    //endregion

    /**
     * Supplies the unique-serial-number flag that gates serialNoValidationForList for every
     * function except DISPATCH.
     */
    /**
     * Its getValidateQtyWeightVolume flag switches the whole pallet limit chain and the
     * denominator label on or off.
     */
    /**
     * Its HaveDescription and HaveQuantityUOM flags decide whether the description and unit rows
     * are filled at all.
     */
    ScanningConfiguration scanningConfiguration;
    /**
     * Source of every DAO used here, for the inserts and for the unit lookups.
     */
    /**
     * Supplies the execution items, the already-scanned product totals and the client features
     * used below; every query in the validation runs inline on the calling thread.
     */
    AppDatabase appDatabase;
    /**
     * Read by the listeners: getDirected selects directedValidation over validateScannedData and
     * triggers the directed banner after rendering, and getRadioBtnInQc selects the QC branch.
     */
    /**
     * Source of the job, task, client, workflow and scanning-configuration ids written into the
     * save header.
     */
    WHTask whTask;

    /**
     * The record being saved. storeScannedData builds it and clears it only after a successful
     * offline save; on the online path it is passed to callSaveApi and left set.
     */
    /**
     * Scan held in memory. When it is set, the save reply is applied to it alone, and
     * parseSaveResponse clears it when the reply has an error or a state other than Processed.
     */
    ScannedDataToSave scannedDataToSave;
    /**
     * Stays empty until renderScanningConfiguration copies the task's SC id into it before the
     * database lookup.
     */
    String ScanningConfiguration_id = "";
    /**
     * Replaced with the database list only when the configuration exists and has at least one
     * field; otherwise it stays this empty list.
     */
    /**
     * Order matters: it sets the render order, tells a List field whether it is the last entry,
     * and gives the group-to-child offsets used when splitting barcodes.
     */
    /**
     * Field definitions that decide which row carries QUANTITY, TOPACKAGEID, SERIALNO, PRODUCTCODE
     * or LISTCONTROL; matching is by upper-cased field name.
     */
    /**
     * Field definitions whose control type and field name decide which row views the form methods
     * touch.
     */
    /**
     * Starts as an empty list, not null, so a lookup made before any settings load receives an
     * empty list.
     */
    /**
     * Field configuration in display order; each entry's position is the index into views and the
     * value recorded in executionItemId.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Held as the literal strings "fixed" and "111"; nothing in this class reads them.
     */
    /**
     * The prev arrow acts only on "Optional" and "Detail"; any other value leaves the panels as
     * they are.
     */
    /**
     * Starts as "fixed", but renderScanningConfiguration writes "Fixed" or "Detail", so any code
     * comparing this value must allow for that difference in case.
     */
    /**
     * The focus methods compare this against "Fixed", "Detail" and "Optional". The switch is
     * case-sensitive, so any value that matches none of those labels takes the default branch and
     * no field category is skipped.
     */
    String state = "fixed";
    /**
     * Chooses the panel flow. saveFixedHeaders handles "110" and "111", and the detail panel's
     * prev-arrow visibility handles "011" and "111".
     */
    // Three flags: fixed header, header detail, optional detail ("1" = has fields)
    String sc_type = "111";
    /**
     * User_id is stamped on each save task, and Parent_id is both stamped and passed to every
     * execution-item lookup.
     */
    /**
     * Key passed to every DAO query here, scoping the scanned-quantity and validation-data sums to
     * the current parent record.
     */
    /**
     * Key that scopes every validationDataDao query in this class, so duplicates and pallet
     * contents are checked only within one parent.
     */
    /**
     * Limits the product, validation and package-sum queries to the current parent task.
     */
    /**
     * Parent_id and User_id scope the offline SaveTask queries and the per-parent deletes done
     * after a completed or non-save reply.
     */
    /**
     * Key of the current execution. It scopes every item lookup except group picking, and it
     * always scopes the sum of quantity already scanned.
     */
    /**
     * Parent_id scopes every database read here: the saved-task lookup, sumQty, and the single
     * bound parameter of the completed query; User_id is used only with the saved-task lookup.
     */
    /**
     * Parent identifier that scopes scanned-quantity lookups in productScannedDao, so picked
     * quantities count only scans under this parent.
     */
    String User_id, Parent_id;
    /**
     * Its getActFunc value chooses the branches here: DISPATCH bypasses the unique-serial flag,
     * and RECEIVING or PACKAGING decide how the execution item is resolved.
     */
    /**
     * Its getActFunc value chooses how the validation methods look up the execution item.
     */
    /**
     * Its getActFunc value selects the rule set. It also supplies the job number for group picking
     * and the override flags for suggested pick and location.
     */
    /**
     * Current order header; its JobNo limits the query in group picking, and it is replaced from
     * headerHashMap when a matched item comes from another job.
     */
    /**
     * Header of the current job; callDeleteApi reads its ActFunc, and in group picking isDirected
     * replaces it with the header of the shown item's job.
     */
    ExecutionHeader executionHeader;
    /**
     * Keyed by string, so putting a second header under an existing key replaces the first.
     */
    /**
     * Replaced from the Intent only when isGroupPicking is true; otherwise it stays this empty
     * map.
     */
    /**
     * Execution headers keyed by job number; group picking reads it to replace executionHeader
     * with the header of the matched item's job.
     */
    /**
     * Keyed by job; in group picking, callSaveApi walks these keys and builds one save request for
     * each key that still has offline-scanned tasks.
     */
    /**
     * Maps an order number to its ExecutionHeader for group picking. Keys are matched against
     * getoNo() from each reply to flag an order completed, and each entry yields one confirm
     * payload.
     */
    /**
     * Holds one ExecutionHeader per key for group picking; deAllocateUser posts the workflow step
     * instance id of every entry.
     */
    /**
     * Headers keyed by JobNo; a job number missing from the map makes get return null, and that
     * null becomes executionHeader.
     */
    /**
     * Execution headers keyed by job number, looked up with ExecutionItems.getJobNo() during group
     * picking.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();
    /**
     * save, confirm, complete and callSaveApi all reassign this list, and callSaveApi narrows it
     * to a single task when one item is saved, so its contents depend on whichever of them ran
     * last.
     */
    /**
     * Reused for every reply; parseSaveResponse replaces it with fresh query results, per order or
     * for the whole parent and user.
     */
    /**
     * Starts as an empty list. deleteQueue replaces it with whatever the DAO returns.
     */
    /**
     * Reused request buffer: callDeleteApi clears it and puts in the single task being deleted
     * before building the request.
     */
    List<SaveTask> saveTaskList = new ArrayList<>();
    List<QcDetails> qcDetailsList = new ArrayList<>();
    /**
     * 1 means accept (ok_button, rb_accept) and 2 means reject (reject_button, rb_reject). It is
     * set before validation runs so the validation reads the chosen result.
     */
    /**
     * In QC, value 2 saves ISDAMAGED as TRUE and fills the rejected quantity; value 1 lets
     * Electronics items with sub-category CaptureSerialNumber open the serial dialog.
     */
    int qc_status = 1;
    /**
     * true while a search result is shown; the search button then acts as a clear button.
     */
    boolean searchingFlag = false;
    String searchValue = "";

    ///global variables
    Toolbar toolbar;
    public CustomItemClickListener listener, deleteListener;

    Button save_button, next_button, ok_button, reject_button, optional_save_button, next_header_button;
    ImageView Btn_Next_page, Btn_Prev_Page, prev_image_button, next_image_button;
    TextView bottomLabel, topLabel;
    ImageView keyboard_image_button, camera_image_button, clear_field_image_button;
    /**
     * Shows the order number; it is rewritten in group picking when the matched item belongs to
     * another job.
     */
    TextView booking;
    LinearLayout bookingLayout;
    //fixed header layouts
    /**
     * The three panels below are switched as a set: every transition shown makes exactly one of
     * fixed header, details and optional visible.
     */
    LinearLayout fixed_header_layout, details_layout, optional_layout, nextBtnLayout, OkRejectBtnLayout, qcListLayout, qcRbtnLayout;
    LinearLayout
            allocated_layout,
            scanned_layout,
            completed_layout;
    LinearLayout
            allocated_button,
            scanned_button,
            completed_button;
    View
            allocated_view,
            scanned_view,
            completed_view;
    TextView
            allocated_text,
            scanned_text,
            completed_text;
    TextView
            allocated_count_text,
            scanned_count_text,
            completed_count_text;
    RecyclerView
            recycler_scanned_view,
            recycler_completed_view, recyclerView_Qc;
    TableLayout table_completed_view_header;
    LinearLayout scanned_empty_view, completed_empty_view;
    EditText search_editText;
    ImageButton search_image_button;
    TextView activityName, subHeadingText;
    /**
     * Target that QC flows give focus to when whTask reports no radio-button mode, so focus leaves
     * the scanned field without landing on another input.
     */
    EditText hiddenFocus;
    EcomScannedRecyclerViewAdapter ecomScannedRecyclerViewAdapter;
    /**
     * directedValidation sets this to true when a PICKING FROMLOCATION scan differs from its hint;
     * none of the methods here set it back to false.
     */
    /**
     * Copied into the line details on the next save and then reset to false, so one override
     * covers exactly one save.
     */
    Boolean isLocOverride = false;

    RadioGroup radioGroupQC;
    RadioButton radioBtnAccept, radioBtnReject;

    /**
     * The paging and state fields from here down hold only their initial values in this class.
     */
    /**
     * When true, scanned rows show the task's job number as their parent, and saves are split per
     * header key instead of being sent as one batch.
     */
    // Group Picking
    /**
     * Read only in the PICKING case. When true, the item is looked up by the header's job number
     * rather than by Parent_id.
     */
    /**
     * When true, list rows are labeled with the task's job number instead of its parent id, and
     * deallocation posts ids from every header in headerHashMap instead of the single id from
     * whTask.
     */
    /**
     * When true, the item query is limited to executionHeader's JobNo, and the booking label and
     * header follow the matched item.
     */
    /**
     * When true, isDirected shows the order number of the displayed item and switches
     * executionHeader to that order's header.
     */
    boolean isGroupPicking = false;

    /**
     * softAlert and softAlertFiledToIngnore let a failing Text field check stop the user once and
     * be passed over on the next attempt. The field name is stored when the check fails while
     * softAlert is true, and both are cleared when that field is skipped.
     */
    /**
     * Set to true when a PUTAWAY MOVEMENT to-location mismatch opens its dialog. The first dialog
     * action clears it again; the second leaves it true while validateScannedData runs.
     */
    boolean softAlert = false;
    /**
     * Only ever reset to empty here, together with softAlert, when the first action of the
     * to-location dialog is taken.
     */
    String softAlertFiledToIngnore = "";
    /**
     * Holds the Number, Text or CUSTOMGROUP input rendered straight after a List field, or one or
     * more entries after it when those entries do not clear the flag. A List's Done button reads
     * this field when it is clicked, so every List ends up jumping to whichever field was recorded
     * last during rendering.
     */
    EditText editTextAfterLc = null;
    /**
     * Shared debounce for next, OK and reject. A click sets it true and a Runnable posted 700 ms
     * later clears it, so any of those buttons pressed again inside that window does nothing.
     */
    /**
     * Shared by save, confirm and complete, so a tap on any one of them blocks all three until the
     * 700 ms reset runs.
     */
    boolean isSaveConfirmClicked = false;
    /**
     * Starts at 4 but onCreate overwrites it with the execution item count, so 4 only holds until
     * then.
     */
    /**
     * Upper bound for Btn_Next_page. With currentPage 4 and pageSize 4 the next click only shows
     * the "last record" toast.
     */
    int pageSize = 4;

    //Pagination
    /**
     * Page counter compared with a running row count in isDirected to find the navigated item;
     * isDirected adds one per visited row unless called after a save.
     */
    int currentPage = 0;
    /**
     * Set by makeSaveRequest and read by updateScannedDataStatus. A true value with a reply that
     * is not Completed marks tasks SAVED; otherwise their local records are deleted.
     */
    boolean saveFlag = true;
    /**
     * Parallel to scanFieldSettingsList: the view at index i renders setting i. The keyboard
     * handler calls scanFieldSettingsList.get(index) for every view, so the settings list must be
     * at least as long as views.
     */
    /**
     * The CUSTOMGROUP handler reads views.get(parentPosition + i) with positions taken from
     * scanFieldSettingsList. This relies on views holding one entry per scan field, in the same
     * order as that list. A shift between the two lists would fill or clear the wrong child field,
     * or throw IndexOutOfBoundsException.
     */
    /**
     * Holds views in the order addView received them, so the view at position i belongs to the
     * setting at position i of scanFieldSettingsList.
     */
    /**
     * Row views in the same order as scanFieldSettingsList; the setting at position i is always
     * read from the view at position i.
     */
    /**
     * Holds one row view per entry in scanFieldSettingsList, at the same index, and each row holds
     * its value in R.id.field_value; every lookup below relies on that alignment.
     */
    /**
     * Holds one row view per entry of scanFieldSettingsList at the same index, and every row
     * exposes its value under R.id.field_value. The two lists must stay the same length and order,
     * or views.get(index) reads the wrong row or throws.
     */
    /**
     * Holds one view per entry of scanFieldSettingsList, at the same index, because the loops use
     * a setting's list position to pick its view; both lists must be filled in the same order.
     */
    /**
     * Holds one field view for each entry of scanFieldSettingsList, at the same index; if the two
     * lists differ in length or order, the loops fetch the wrong view or go out of range.
     */
    /**
     * Row views in the same order as scanFieldSettingsList; each setting's view is found by the
     * setting's own index, so there must be at least as many views as settings.
     */
    /**
     * The reference is final, so the list is filled and changed in place. It is passed with
     * scanFieldSettingsList to every item lookup.
     */
    /**
     * Holds one inflated view per scan field, at the same index as its entry in
     * scanFieldSettingsList; clearSelectedField and the photo methods index into it directly.
     */
    /**
     * Parallel to scanFieldSettingsList: when a scan result is routed to a field, the view at
     * index i is paired with the setting at index i, so both lists must stay in the same order and
     * length.
     */
    /**
     * One row view per setting, found by the same index as its setting; the reference is final but
     * the list contents are not.
     */
    /**
     * One view per entry of scanFieldSettingsList at the same index; isDirected reads views.get(i)
     * for setting i, so both lists must have the same length and order.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Set just before isDirected(true) when the page arrows reload a record, so that call can tell
     * arrow navigation from other loads.
     */
    /**
     * Set to request a jump to the row at currentPage; isDirected clears it once that row is
     * found.
     */
    boolean isNavigationClicked = false;

    /**
     * setUserRights only toggles the visibility of these menu items, so they must already be
     * assigned when it runs or the setVisible calls throw NullPointerException.
     */
    MenuItem save, confirm, complete, view_task;
    /**
     * Whether the soft keyboard may open when a field gains focus; toggled by
     * keyboard_image_button.
     */
    boolean keyboard = false;
    /**
     * Becomes true only after saveFixedHeaders passes every mandatory Fixed Header check.
     */
    boolean fixed_header_saved = false;
    /**
     * Comes from the "Task" extra, defaulting to true, and decides whether Parent_id is the task
     * number or the job number.
     */
    /**
     * Chooses the title passed to EcomUpdateScreen: the task number when true, otherwise the job
     * number; the flag itself is also sent as the "Task" extra.
     */
    /**
     * Chooses the title passed to the update screen: the task number when true, the job number
     * when false; the flag itself is also passed on as the "Task" extra.
     */
    boolean allocated = false;

    /**
     * Section counters; all start at zero.
     */
    /**
     * These counts are copied from the configuration, and whether each is zero or not decides one
     * character of sc_type.
     */
    /**
     * scannedCount and completeCount are passed to updateCounter together with the plan quantity;
     * the completed methods recompute completeCount from the database each time.
     */
    /**
     * Running totals handed to updateCounter together with the planned quantity; each refresh
     * rebuilds scannedCount from scratch instead of adding to the old value.
     */
    int fixed_header_count = 0, header_detail_count = 0, option_detail_count = 0, scannedCount = 0, completeCount = 0;
    final int bottom_margin = 18;

    /**
     * imageCurrentIndex is compared against MAX_IMAGE_LIMIT when the camera button is pressed.
     * PHOTO_FIELD_INDEX records where the Photo entry sits in scanFieldSettingsList; if there are
     * several Photo entries, the last one rendered wins.
     */
    /**
     * Insertion point for the next photo: addImage inserts here and increments, deleteImage
     * decrements, and clearImages resets it to 0, so after two adds and no deletes it is 2.
     */
    int imageCurrentIndex = 0;
    List<ImageFile> imageFileList = new ArrayList<>();
    ImageUtil imageUtil;
    /**
     * Starts at 3; the image list starts empty.
     */
    int MAX_IMAGE_LIMIT = 3;
    /**
     * Starts at -1, which is not a valid list index.
     */
    /**
     * Photo rows become damage images only when this is not -1 and imageCurrentIndex is not 0.
     */
    /**
     * Position in views of the photo field, or -1 when there is none; addImage and clearImages do
     * nothing at -1.
     */
    int PHOTO_FIELD_INDEX = -1;
    /**
     * Loaded from preferences in initCommonControls, so the false here only lasts until then.
     */
    boolean DEVELOPER_OPTION = false;
    /**
     * Counts taps toward the developer-option toggle; turnOnDevOptions resets it to 0 each time
     * the toggle fires.
     */
    int dev_click_count = 0;

    /**
     * Shared error handler for save requests. It starts from the generic text of
     * AppMethods.GetErrorMessage and lets a server-supplied message replace it.
     */
    /**
     * Used as the error callback for every save request that callSaveApi sends through ApiHandler.
     */
    /**
     * Passed as-is to confirmAPI, so whatever it holds when callConfirmApi runs handles request
     * errors.
     */
    /**
     * Shared Volley error handler that callDeleteApi passes to ApiHandler for failed requests.
     */
    Response.ErrorListener saveErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            String message = AppMethods.GetErrorMessage(context, error);
            // Logging is wrapped in its own try so that a failure here cannot stop the dialog from
            // closing or the alert from showing.
            try {
                if (error != null && error.networkResponse != null)
                    LoggerUtil.i(TAG, "SaveAPI API statusCode in Error: " + error.networkResponse.statusCode);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            LoggerUtil.i(TAG, "SaveAPI HHT Customized Error Message ======================>: " + message);
            // Closes the dialog on every error path, before the message is resolved, so the
            // non-cancelable dialog never stays on screen.
            progressDialog.dismiss();
            // In Volley, ClientError extends ServerError, so 4xx responses with a body also take
            // this branch, not just 5xx ones.
            if (error instanceof ServerError) {
                NetworkResponse networkResponse = error.networkResponse;
                if (networkResponse != null && networkResponse.data != null) {
                    // Decodes the raw body with the platform default charset.
                    String jsonError = new String(networkResponse.data);
                    LoggerUtil.i(TAG, "SaveAPI Server jsonError: ======================>:\n " + jsonError);
                    try {
                        JSONObject jsonObject = new JSONObject(jsonError);
                        // getString throws when the key is missing or the body is not JSON. For
                        // example, a body of "Internal error" fails to parse, and the generic
                        // message from GetErrorMessage is kept.
                        message = jsonObject.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Runs for every error type, showing either the server message or the generic one.
            AppAlerts.ShowAlertOnAPIError(context, message);
        }
    };

    /**
     * Passes the raw response string straight to parseProductDetails, which does all the parsing.
     */
    /**
     * Handed to ApiHandler by getProductDetails, so these listeners receive the product detail
     * reply for every lookup this screen starts.
     */
    Response.Listener<String> productDetailsSuccessListener = new Response.Listener<String>() {
        @Override
        public void onResponse(String response) {
            parseProductDetails(response);
        }
    };

    /**
     * Handles failed product lookups. It logs the problem and resets the description and
     * quantity/UOM display, so stale product data is not left after a failed scan.
     */
    Response.ErrorListener productDetailsErrorListener = new Response.ErrorListener() {
        @Override
        public void onErrorResponse(VolleyError error) {
            String message = AppMethods.GetErrorMessage(context, error);
            // Stays 0 unless the error is a ClientError, which Volley raises for 4xx responses. A
            // 500 response therefore logs statusCode 0.
            int statusCode = 0;
            if (error instanceof ClientError)
                statusCode = error.networkResponse.statusCode;
            LoggerUtil.i(TAG, "GetProductDetails API Error: " + message);
            LoggerUtil.i(TAG, "GetProductDetails statusCode: " + statusCode);
            progressDialog.dismiss();
            clearDescriptionAndQuantityUOM();
        }
    };

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The setup order matters. initRID must fill toolbar before initCommonControls calls
        // setSupportActionBar. initCommonControls must set context and appDatabase before the
        // database calls below.
        super.onCreate(savedInstanceState);
        // Sets the uncaught exception handler for every thread in the process. Each new instance
        // of this activity replaces the handler again.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ecomscanning_screen);
        initRID();
        initCommonControls();
        initOnClickListener();
        initActivity();

        // Clears the old list, which the next line then replaces with the database result.
        saveTaskList.clear();
        // Loads the saved tasks for this parent and user, so that data tied to each task can be
        // deleted.
        saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id, User_id);
        for (SaveTask saveTask : saveTaskList) {
            // Deletes data one task id at a time, so the number of deletions equals the number of
            // saved tasks. With none saved, nothing is deleted.
            deleteScannedData(saveTask.getId());
        }

        // Also drops product scan rows for the parent, so the screen starts with no products
        // scanned for Parent_id.
        appDatabase.productScannedDao().delete(Parent_id);

        // Replaces the default of 4 with the execution item count. With no items this gives 0.
        pageSize = appDatabase.executionItemsDao().count();

        // Runs after the cleanup above, so the configuration is rendered against a database
        // without this parent's earlier scan rows.
        checkIfActivityIsSupported();
        renderScanningConfiguration();
    }

    public void initCommonControls() {
        // Needs toolbar to be non-null, which is why initRID runs before this method.
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow leaves the screen through ExitActivity rather than the default
                // finish.
                ExitActivity();
            }
        });

        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // The field listeners read context when they fire; it is only set from this point on.
        context = this;

        mPreferenceHelper = new PreferenceHelper(this);
        // Both URLs come from preferences at creation, so a change to the stored values applies
        // only on the next launch.
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        LiteBaseUrl = mPreferenceHelper.getString(Helper.LiteBaseUrl);

        appDatabase = AppDatabase.getAppDatabase(context);

        progressDialog = new ProgressDialog(this);
        // Set to non-cancelable so the user cannot dismiss it during a request. The error
        // listeners close it instead.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        // Looked up inside the toolbar view, unlike headingText below, which is searched in the
        // whole activity layout.
        subHeadingText = (TextView) toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();
        TextView headingText = (TextView) findViewById(R.id.headingText);
        // The title comes from the launching intent's "title" extra; a launch without it gives a
        // null title.
        headingText.setText(getIntent().getStringExtra("title"));

        // Tapping the heading calls turnOnDevOptions; dev_click_count is the field available for
        // counting those taps.
        headingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                turnOnDevOptions();
            }
        });

        scanningMethods = new ScanningMethods(context);
        imageUtil = new ImageUtil(context, this);
        // Read after mPreferenceHelper is created above; a missing key yields whatever
        // PreferenceHelper returns by default.
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
    }

    /**
     * Only binds views to fields and hides the three form sections; it assumes setContentView has
     * already inflated the layout.
     */
    public void initRID() {
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        allocated_button = (LinearLayout) findViewById(R.id.allocated_button);
        scanned_button = (LinearLayout) findViewById(R.id.scanned_button);
        completed_button = (LinearLayout) findViewById(R.id.completed_button);

        allocated_layout = (LinearLayout) findViewById(R.id.allocated_layout);
        scanned_layout = (LinearLayout) findViewById(R.id.scanned_layout);
        completed_layout = (LinearLayout) findViewById(R.id.completed_layout);

        allocated_view = findViewById(R.id.allocated_view);
        scanned_view = findViewById(R.id.scanned_view);
        completed_view = findViewById(R.id.completed_view);

        allocated_text = (TextView) findViewById(R.id.allocated_text);
        scanned_text = (TextView) findViewById(R.id.scanned_text);
        completed_text = (TextView) findViewById(R.id.completed_text);

        allocated_count_text = (TextView) findViewById(R.id.allocated_count_text);
        scanned_count_text = (TextView) findViewById(R.id.scanned_count_text);
        completed_count_text = (TextView) findViewById(R.id.completed_count_text);
        qcListLayout = (LinearLayout) findViewById(R.id.qc_list_layout);
        // The QC radio group and its buttons are bound here alongside the tab counters.
        radioGroupQC = (RadioGroup) findViewById(R.id.rgb_qc);
        radioBtnAccept = (RadioButton) findViewById((R.id.rb_accept));
        radioBtnReject = (RadioButton) findViewById(R.id.rb_reject);
        qcRbtnLayout = (LinearLayout) findViewById(R.id.lin_qc_layout);

        hiddenFocus = (EditText) findViewById(R.id.hidden_focus);

        recycler_scanned_view = (RecyclerView) findViewById(R.id.recycler_scanned_view);
        scanned_empty_view = (LinearLayout) findViewById(R.id.scanned_empty_view);
        recycler_completed_view = (RecyclerView) findViewById(R.id.recycler_completed_view);
        table_completed_view_header = (TableLayout) findViewById(R.id.table_completed_view_header);
        completed_empty_view = (LinearLayout) findViewById(R.id.completed_empty_view);
        recyclerView_Qc = (RecyclerView) findViewById(R.id.recycler_qc_view);

        search_editText = (EditText) findViewById(R.id.search_editText);
        search_image_button = (ImageButton) findViewById(R.id.search_image_button);
        activityName = (TextView) findViewById(R.id.activityName);

        fixed_header_layout = (LinearLayout) findViewById(R.id.fixed_header_layout);
        details_layout = (LinearLayout) findViewById(R.id.details_layout);
        optional_layout = (LinearLayout) findViewById(R.id.optional_layout);
        nextBtnLayout = (LinearLayout) findViewById(R.id.next_btn_layout);
        OkRejectBtnLayout = (LinearLayout) findViewById(R.id.ok_reject_btn_layout);

        // The fixed header, details and optional sections start GONE, so only the tabs and lists
        // show until a later step makes these sections visible.
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);

        save_button = (Button) findViewById(R.id.save_button);
        next_button = (Button) findViewById(R.id.next_button);
        Btn_Next_page = (ImageView) findViewById(R.id.next_page);
        Btn_Prev_Page = (ImageView) findViewById(R.id.prev_page);
        ok_button = (Button) findViewById(R.id.ok_button);
        reject_button = (Button) findViewById(R.id.reject_button);
        optional_save_button = (Button) findViewById(R.id.optional_save_button);
        prev_image_button = (ImageView) findViewById(R.id.prev_image_button);
        next_image_button = (ImageView) findViewById(R.id.next_image_button);
        booking = (TextView) findViewById(R.id.booking);
        bookingLayout = (LinearLayout) findViewById(R.id.bookingLayout);

        bottomLabel = (TextView) findViewById((R.id.bottomLabel));
        topLabel = (TextView) findViewById((R.id.topLabel));

        keyboard_image_button = (ImageView) findViewById(R.id.keyboard_image_button);

        camera_image_button = (ImageView) findViewById(R.id.camera_image_button);
        // The last field bound here. Every view used later must be looked up in this method before
        // initCommonControls or initOnClickListener touches it.
        clear_field_image_button = (ImageView) findViewById(R.id.clear_field_image_button);
    }

    /*
     * Runs a warehouse handheld scanning screen for one WHTask. initActivity reads the task, execution
     * header, QC details and the optional group-picking map from the launching Intent, then chooses
     * which button panels to show. initOnClickListener wires every control. The screen moves between
     * fixed-header, detail and optional panels, tracked by the state string and sc_type. views and
     * scanFieldSettingsList are parallel lists read by the same index. Next, OK, reject and scanned
     * "accept"/"reject" all go to directed or non-directed validation depending on
     * whTask.getDirected(), guarded by one shared 700 ms click-debounce flag.
     */

    /**
     * Registers all click, editor and radio listeners. The widgets must already be bound. The
     * handler bodies also read progressDialog, whTask, executionHeader and context at click time,
     * so those must be set before the user can click.
     */
    public void initOnClickListener() {
        allocated_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("A");
            }
        });
        scanned_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The view switches at once, but the list refresh is posted 100 ms later on the
                // main thread. This lets the click return so the progress dialog can be drawn
                // before updateScannedList runs.
                updateView("S");
                progressDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {

                        updateScannedList();

                    }
                }, 100);
            }
        });


        completed_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same deferral as the scanned tab: show the dialog, switch the view, then run
                // updateCompletedList on a later main-thread pass.
                updateView("C");
                progressDialog.show();
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        updateCompletedList();
                    }
                }, 100);
            }
        });

        save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveFixedHeaders();
            }
        });

        next_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Empty branch: the click is dropped while the debounce window is open.
                if (isSaveConfirmClicked) {

                } else {
                    isSaveConfirmClicked = true;
                    LoggerUtil.i(TAG, "==============>" + "next_button clicked" + "============> ");
                    // Directed tasks use directedValidation and all others use
                    // validateScannedData; OK, reject and this button share the same split.
                    if (whTask.getDirected()) {
                        directedValidation();
                    } else {
                        validateScannedData();
                    }
                    // currentPage advances after validation returns, whatever its outcome. Only
                    // this button moves the page; OK and reject do not.
                    currentPage++;
                    LoggerUtil.i(TAG, "==============>" + "next_button end" + "============> ");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
            }
        });

        ok_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveConfirmClicked) {

                } else {
                    isSaveConfirmClicked = true;
                    LoggerUtil.i(TAG, "==============>" + "next_button clicked" + "============> ");
                    // Accept is recorded before validation, so a QC scan submitted here is saved
                    // as status 1.
                    qc_status = 1;
                    if (whTask.getDirected()) {
                        directedValidation();
                    } else {
                        validateScannedData();
                    }
                    LoggerUtil.i(TAG, "==============>" + "next_button end" + "============> ");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
            }
        });

        reject_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isSaveConfirmClicked) {

                } else {
                    isSaveConfirmClicked = true;
                    LoggerUtil.i(TAG, "==============>" + "next_button clicked" + "============> ");
                    // Reject is recorded before validation, so the same path saves status 2.
                    qc_status = 2;
                    if (whTask.getDirected()) {
                        directedValidation();
                    } else {
                        validateScannedData();
                    }
                    LoggerUtil.i(TAG, "==============>" + "next_button end" + "============> ");
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            isSaveConfirmClicked = false;
                        }
                    }, 700);
                }
            }
        });

        radioGroupQC.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Any other checked id leaves qc_status unchanged.
                switch (i) {
                    case R.id.rb_accept:
                        qc_status = 1;
                        break;

                    case R.id.rb_reject:
                        qc_status = 2;
                        break;

                }
            }
        });

        Btn_Prev_Page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Stops at 1. From currentPage 2 a click moves to 1, clears the fields and
                // reloads; at 1 it only shows a toast.
                if (currentPage > 1) {
                    currentPage--;
                    clearFieldsForNext();
                    isNavigationClicked = true;
                    isDirected(true);
                } else {
                    Toast.makeText(context, " Reached to first record", Toast.LENGTH_SHORT).show();
                }
            }
        });


        Btn_Next_page.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // From currentPage 3 with pageSize 4 a click moves to 4 and reloads. At 4 the next
                // click only shows a toast.
                if (currentPage < pageSize) {
                    currentPage++;
                    clearFieldsForNext();
                    isNavigationClicked = true;
                    isDirected(true);
                } else {
                    Toast.makeText(context, "Reached to last record", Toast.LENGTH_SHORT).show();
                }
            }
        });

        hiddenFocus.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                Log.i(Helper.TAG, "hidden Focus :" + hiddenFocus.getText().toString());
                // Action id 0 is EditorInfo.IME_NULL, which an Enter key event delivers. This lets
                // a hardware scan ending in Enter reach the check as well as the IME Done/Next
                // actions.
                if (actionId == EditorInfo.IME_ACTION_DONE ||
                        actionId == EditorInfo.IME_ACTION_NEXT ||
                        (actionId == 0)) {

                    String qc_detail = hiddenFocus.getText().toString();
                    if (!qc_detail.isEmpty()) {
                        // Only in QC. The text is cleared before matching, so any other scanned
                        // word is thrown away and false is returned, leaving default editor
                        // handling in place.
                        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                            hiddenFocus.setText("");
                            if (qc_detail.equalsIgnoreCase("accept")) {
                                // Routing through callOnClick reuses the button's debounce and
                                // sets qc_status exactly as a tap would.
                                ok_button.callOnClick();
                                return true;
                            } else if (qc_detail.equalsIgnoreCase("reject")) {
                                reject_button.callOnClick();
                                return true;
                            }
                        }
                    }
                }
                return false;
            }
        });

        optional_save_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes from the optional panel back to details. The prev arrow is hidden for
                // sc_type "011", shown for "111", and left as it is for any other value.
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
                switch (sc_type) {
                    case "011":
                        prev_image_button.setVisibility(View.GONE);
                        break;
                    case "111":
                        prev_image_button.setVisibility(View.VISIBLE);
                        break;

                }
            }

        });

        next_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.GONE);
                optional_layout.setVisibility(View.VISIBLE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.GONE);
                state = "Optional";

                // Focus is reset after each panel switch so input lands in a field of the panel
                // now visible.
                setFocusPerState();

            }

        });

        prev_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps back one panel: Optional to Detail, Detail to Fixed. Any other state
                // changes no panel, but focus is still reset below.
                switch (state) {
                    case "Optional":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        switch (sc_type) {
                            case "011":
                                prev_image_button.setVisibility(View.GONE);
                                break;
                            case "111":
                                prev_image_button.setVisibility(View.VISIBLE);
                                break;

                        }
                        break;

                    case "Detail":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                }

                setFocusPerState();

            }

        });

        keyboard_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // index walks scanFieldSettingsList in step with views. currentFieldIsScannable
                // ends true only when the focused view is a scannable field and the function is
                // QC.
                int index = 0;
                boolean currentFieldIsScannable = false;

                for (View view : views) {
                    String controlType = scanFieldSettingsList.get(index).getControlType();
                    boolean isScannable = scanFieldSettingsList.get(index).getScannable();
                    // Only text-like control types are changed. Other types skip the switch but
                    // still advance index, so the two lists stay aligned.
                    switch (controlType) {

                        case "Text":
                        case "CUSTOMGROUP":
                        case "Number":
                        case "List":

                            // When the keyboard is on, this press will turn it off, so soft input
                            // is turned off for every text-like field. While the keyboard is on, a
                            // scannable QC field blocks the toggle only if it has focus.
                            if (keyboard) {
                                EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                field_value.setShowSoftInputOnFocus(false);
                                if (view.hasFocus()) {
                                    if (isScannable) {
                                        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                            currentFieldIsScannable = true;
                                        }
                                    }
                                }
                            } else {
                                // When the keyboard is off, soft input is turned on for every
                                // field except scannable fields in QC. Those stay keyboard-free,
                                // and if one has focus the toggle is refused.
                                if (isScannable) {
                                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                        EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                        field_value.setShowSoftInputOnFocus(false);
                                        if (view.hasFocus()) {
                                            currentFieldIsScannable = true;
                                        }
                                    } else {
                                        EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                        field_value.setShowSoftInputOnFocus(true);
                                    }
                                } else {
                                    EditText field_value = (EditText) view.findViewById(R.id.field_value);
                                    field_value.setShowSoftInputOnFocus(true);
                                }
                            }

                            break;
                    }

                    index++;
                }
                // The field flags set in the loop stay in place even when the toggle is refused
                // and only the snackbar is shown.
                if (!currentFieldIsScannable) {
                    keyboard = !keyboard;
                    if (keyboard) {
                        keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
                    } else {
                        keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
                        // The keyboard is hidden only when some view holds focus, because its
                        // window token is needed to hide it.
                        if (getCurrentFocus() != null) {
                            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                        }
                    }
                } else {
                    showSnackBar("Field is marked Scannable");
                }

            }

        });


        camera_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, ScannerScreen.class);
                // The camera scanner's result comes back under request code 3.
                startActivityForResult(intent, Helper.SCANNER_RESPONE);
            }

        });

        clear_field_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSelectedField();
            }
        });

        search_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The first press searches with the trimmed text. The next press clears the search
                // and reloads the full scanned list.
                if (!searchingFlag) {
                    searchValue = search_editText.getText().toString().trim();
                    // Empty or whitespace-only input shows an alert and does not enter search
                    // mode.
                    if (searchValue.isEmpty()) {
                        AppAlerts.ShowEmptyAlert(context);
                    } else {
                        searchingFlag = true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        searchScannedList(searchValue);
                    }
                } else {
                    searchingFlag = false;
                    search_image_button.setImageResource(R.drawable.icon_back);
                    search_editText.setText("");
                    search_editText.requestFocus();
                    searchValue = "";
                    updateScannedList();
                }

            }

        });
    }

    /**
     * Makes one field scan-only: it blocks soft input on focus, shows the inactive keyboard icon
     * and hides any open keyboard. The keyboard flag itself is not changed.
     */
    private void setScannable(EditText field_value) {
        field_value.setShowSoftInputOnFocus(false);
        keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        if (field_value != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(field_value.getWindowToken(), 0);
        }
    }

    /**
     * Reapplies the current keyboard flag to both the icon and the field's soft-input setting. It
     * undoes setScannable for a field that is not scannable.
     */
    private void setKeyboardInPreState(EditText field_value) {
        if (keyboard) {
            keyboard_image_button.setImageResource(R.drawable.icon_keyboard_active);
        } else {
            keyboard_image_button.setImageResource(R.drawable.icon_keyboard);
        }

        if (keyboard) {
            field_value.setShowSoftInputOnFocus(true);
        } else {
            field_value.setShowSoftInputOnFocus(false);
        }
    }

    /**
     * Checks every "Fixed Header" setting whose control is Text, Number or CUSTOMGROUP. The first
     * mandatory one left empty raises an alert, takes focus and returns before any panel changes.
     * When all pass, it moves to the detail panel per sc_type and focuses a field.
     */
    public void saveFixedHeaders() {
        int position = 0;
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldName = scanFieldSettings.getFieldLabel();
            if (scanFieldSettings.getFieldCategory().equals("Fixed Header")) {
                // position ends as the indexOf result for the last Fixed Header setting seen, and
                // setFocus(position) uses it. With no Fixed Header settings it stays 0.
                position = scanFieldSettingsList.indexOf(scanFieldSettings);
                View selectedView = views.get(position);
                String controlType = scanFieldSettings.getControlType();
                switch (controlType) {
                    case "Text":
                    case "Number":
                    case "CUSTOMGROUP":
                        EditText field_value = (EditText) selectedView.findViewById(R.id.field_value);
                        // The value is trimmed, so a field holding only spaces counts as empty.
                        String getFieldValue = field_value.getText().toString().trim();
                        if (scanFieldSettings.getMandatory()) {
                            if (getFieldValue.isEmpty()) {
                                AppAlerts.ShowErrorMandatoryField(context, fieldName);
                                scanningMethods.requestFocus(field_value);
                                return;
                            }
                        }
                        break;

                }
            }
        }

        // For "110" only the prev arrow is shown; for "111" both arrows are shown. Any other
        // sc_type changes no panel, yet fixed_header_saved is still set and focus still moves.
        if (sc_type.equals("110")) {
            fixed_header_layout.setVisibility(View.GONE);
            details_layout.setVisibility(View.VISIBLE);
            optional_layout.setVisibility(View.GONE);
            prev_image_button.setVisibility(View.VISIBLE);
            next_image_button.setVisibility(View.GONE);
            state = "Detail";
        } else if (sc_type.equals("111")) {
            {
                fixed_header_layout.setVisibility(View.GONE);
                details_layout.setVisibility(View.VISIBLE);
                optional_layout.setVisibility(View.GONE);
                prev_image_button.setVisibility(View.VISIBLE);
                next_image_button.setVisibility(View.VISIBLE);
                state = "Detail";
            }
        }
        fixed_header_saved = true;
        setFocus(position);
    }

    /**
     * Reads the task and its context from the launching Intent and shapes the layout. The whTask
     * extra must be present, since its methods are called with no null check. mPreferenceHelper
     * and the layout fields must already be bound.
     */
    public void initActivity() {

        whTask = (WHTask) getIntent().getSerializableExtra("whTask");

        // If the "Task" extra is missing, the screen treats the task as allocated.
        allocated = getIntent().getBooleanExtra("Task", true);

        executionHeader = (ExecutionHeader) getIntent().getSerializableExtra("executionHeader");

        qcDetailsList = (List<QcDetails>) getIntent().getSerializableExtra("qcDetailsList");

        isGroupPicking = getIntent().getBooleanExtra("isGroupPicking", false);
        // The map is read only for group picking. The booking row shown just below is visible only
        // in that mode.
        if (isGroupPicking) headerHashMap = (HashMap<String, ExecutionHeader>) getIntent().getSerializableExtra("headerHashMap");

        if (isGroupPicking) {
            bookingLayout.setVisibility(View.VISIBLE);
        } else {
            bookingLayout.setVisibility(View.GONE);
        }
        // Picking shows the page arrows and labels. For other activities their visibility stays as
        // the layout sets it.
        if (whTask.getActivityName().equalsIgnoreCase("Picking")) {
            Btn_Prev_Page.setVisibility(View.VISIBLE);
            Btn_Next_page.setVisibility(View.VISIBLE);
            bottomLabel.setVisibility(View.VISIBLE);
            topLabel.setVisibility(View.VISIBLE);
        }

        // Both QC branches hide the next button, show the QC list and refresh it. They differ only
        // in offering OK/Reject buttons or the accept/reject radio group, as getRadioBtnInQc
        // decides.
        if (whTask.getActivityName().equalsIgnoreCase("QC")
                && !whTask.getRadioBtnInQc()) {
            nextBtnLayout.setVisibility(View.GONE);
            qcRbtnLayout.setVisibility(View.GONE);
            OkRejectBtnLayout.setVisibility(View.VISIBLE);
            qcListLayout.setVisibility(View.VISIBLE);
            updateQcCompletedList();
        } else if (whTask.getActivityName().equalsIgnoreCase("QC")
                && whTask.getRadioBtnInQc()) {
            nextBtnLayout.setVisibility(View.GONE);
            qcRbtnLayout.setVisibility(View.VISIBLE);
            OkRejectBtnLayout.setVisibility(View.GONE);
            qcListLayout.setVisibility(View.VISIBLE);
            updateQcCompletedList();
        }

        if (allocated) {
            // An allocated task is keyed by task number, otherwise by job number. Parent_id and
            // User_id are set once here.
            Parent_id = whTask.getTaskNo();
        } else {
            Parent_id = whTask.getJobNo();
        }
        User_id = mPreferenceHelper.getString(Helper.Username);

        // The screen opens on the allocated tab.
        updateView("A");
    }

    /**
     * The check ignores case because the function name is upper-cased first. An unsupported
     * function gets an alert with two actions: one calls updateTaskOpenStatusAndFINISH and the
     * other only logs.
     */
    public void checkIfActivityIsSupported() {
        String activityFunction = executionHeader.getActFunc();
        switch (activityFunction.toUpperCase()) {
            case "DISPATCH":
            case "QC":
            case "CYCLE COUNT":
            case "PUTAWAY":
            case "PICKING":
            case "PACKAGING":
            case "RECEIVING":
            case "REPLENISHMENT":
            case "PICKING MOVEMENT":
            case "PUTAWAY MOVEMENT":
                break;

            default:
                View.OnClickListener workingClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        updateTaskOpenStatusAndFINISH();
                    }
                };
                View.OnClickListener notWorkingClick = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.i(Helper.TAG, "Activity Not Supported");
                    }
                };
                // This list is written out by hand, separately from the switch cases above, so
                // adding a supported function means editing both places.
                String message = "\"" + executionHeader.getActFunc() + "\" "
                        + getResources().getString(R.string.act_not_sup)
                        + "\n\nBelow Activity Functions Validations Are Supported" +
                        "\n\n" +
                        "Putaway" + "\n" +
                        "Putaway Movement" + "\n" +
                        "Dispatch" + "\n" +
                        "Receiving" + "\n" +
                        "Packaging" + "\n" +
                        "Picking" + "\n" +
                        "Picking Movement" + "\n" +
                        "Replenishment" + "\n" +
                        "QC";
                AppAlerts.AlertWithTwoCustomAction(context, message, workingClick, notWorkingClick);
                break;
        }
    }

    /*
     * Drives a scanning screen whose layout comes from a scanning configuration stored in the local
     * database. renderScanningConfiguration looks the configuration up by the task's SC id and reads
     * three field counts. setScanningConfigurationType turns those counts into a three-character flag
     * string, and that string picks which of the fixed-header, detail and optional panels shows and
     * which state the screen starts in. setUserRights sets the save, confirm and complete menu items
     * from stored rights, while updateView and updateCounter drive the allocated, scanned and
     * completed tabs. The fields whTask, executionHeader, appDatabase, mPreferenceHelper, context and
     * all views must be assigned before these methods run.
     */
    /**
     * Registers as SerialNoDialogFragment's CallBackClickListener, so that dialog can call back into
     * this screen.
     */

    /**
     * Hides any action the stored rights do not grant, and shows the activity name between bars in
     * the header.
     */
    public void setUserRights() {
        if (executionHeader != null) {
            activityName.setText(" | " + executionHeader.getActFunc() + " | ");
        }
        String actionName = executionHeader.getActFunc().toUpperCase();
        // "QC" is matched ignoring case and renamed before the lookup, so the key becomes
        // "QUALITYCHECK" after the second toUpperCase; for example "qc" becomes "QC", then
        // "QualityCheck", then "QUALITYCHECK".
        if (actionName.equalsIgnoreCase("QC")) {
            actionName = "QualityCheck";
        }
        UserRights userRights = appDatabase.userRightsDao().getUserRightsByActivityName(actionName.toUpperCase());
        // With no rights row for the activity, all three actions are hidden, so the default is to
        // deny.
        if (userRights != null) {
            save.setVisible(userRights.isSave());
            confirm.setVisible(userRights.isConfirm());
            complete.setVisible(userRights.isComplete());
        } else {
            save.setVisible(false);
            confirm.setVisible(false);
            complete.setVisible(false);
        }
        // The camera button is hidden unless the stored preference equals "True" ignoring case;
        // any other stored value hides it.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the user name and the office name, the office name passed through
     * AppMethods.getSubString15 and wrapped in brackets, then uppercases the whole string.
     */
    public void setSubtitle(){
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    /**
     * Only writes the three numbers into their labels and logs them; it does not change which tab
     * is selected.
     */
    public void updateCounter(int allocate,int scan,int complete) {
        allocated_count_text.setText(String.valueOf(allocate));
        scanned_count_text.setText(String.valueOf(scan));
        completed_count_text.setText(String.valueOf(complete));
        Log.i(Helper.TAG, "updateCounter allocated:  "+allocate);
        Log.i(Helper.TAG, "updateCounter scanned:  "+scan);
        Log.i(Helper.TAG, "updateCounter completed:  "+complete);
    }

    /**
     * "A", "S" and "C" select the allocated, scanned or completed tab: the chosen tab's underline
     * view and list layout show, the other two hide, its labels turn greyish_brown and the rest
     * turn warm_grey. Any other string leaves every view as it was.
     */
    public void updateView(String state){
        switch (state){
            case "A":
                allocated_view.setVisibility(View.VISIBLE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.GONE);
                allocated_layout.setVisibility(View.VISIBLE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.GONE);
                allocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));
                allocated_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;
            case "S":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.VISIBLE);
                completed_view.setVisibility(View.GONE);
                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.VISIBLE);
                completed_layout.setVisibility(View.GONE);
                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));
                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;
            case "C":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.VISIBLE);
                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.VISIBLE);
                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                break;
        }
    }

    /**
     * Loads the configuration, picks the starting panel, then renders the fields, refreshes the
     * counts and sets focus, in that order.
     */
    public void renderScanningConfiguration(){
        ScanningConfiguration_id = whTask.getSCId();
        LoggerUtil.i(TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if (scanningConfiguration != null) {
            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();

            // A configuration whose three counts sum to zero is handled like a missing one, so the
            // screen closes through the same dialog.
            if ((fixed_header_count + header_detail_count + option_detail_count) == 0) {
                noScanningConfigurationMessage();
            } else {
                // Field settings are fetched by the configuration's own id, not by the SC id used
                // for the lookup above.
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
                setScanningConfigurationType();
                // Only these four flag strings change the panels and state; any other combination,
                // such as "100", leaves them as they were but still renders fields and counts.
                switch (sc_type) {
                    // "111" and "110" both open on the fixed header with no arrows; the detail
                    // panel is reached from there.
                    case "111":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                    case "110":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                    // "011" has no fixed header, so the detail panel opens first, with only the
                    // next arrow shown because an optional panel follows.
                    case "011":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;
                    // "010" has a detail panel only, so both arrows stay hidden.
                    case "010":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;
                }
                // setFocusPerState runs last because it depends on the state chosen above and on
                // the fields already being rendered.
                renderDynamicFields();
                updateScannedCount();
                updateCompletedCount();
                setFocusPerState();
            }
        } else {
            noScanningConfigurationMessage();
        }
    }

    /**
     * Hides all three panels and shows a dialog that cannot be cancelled and has only OK; OK
     * dismisses it and finishes the activity, so the user cannot stay on an empty screen.
     */
    public void noScanningConfigurationMessage() {
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        // The dialog is built from the context field, which must be set first.
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView click_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView click_ok = (TextView) alertDialog.findViewById(R.id.text_ok);
        click_cancel.setVisibility(View.GONE);
        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_not_available));
        click_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Works the same as noScanningConfigurationMessage, but shows the sc_incorrect text instead of
     * sc_not_available.
     */
    public void incorrectScanningConfigurationMessage() {
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView click_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView click_ok = (TextView) alertDialog.findViewById(R.id.text_ok);
        click_cancel.setVisibility(View.GONE);
        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_incorrect));
        click_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds one character per count: "1" when the count is non-zero, "0" otherwise, in fixed,
     * detail, optional order. For example, counts 3, 2 and 0 give "110".
     */
    public void setScanningConfigurationType(){
        if (fixed_header_count == 0) {
            // Plain assignment here, not +=, so the value left from an earlier call is discarded
            // before the next two characters are added.
            sc_type = "0";
        } else {
            sc_type = "1";
        }
        if (header_detail_count == 0) {
            sc_type += "0";
        } else {
            sc_type += "1";
        }
        if (option_detail_count == 0) {
            sc_type += "0";
        } else {
            sc_type += "1";
        }
        LoggerUtil.i(TAG, "ScanningConfiguration TYPE: " + sc_type);
    }

    /**
     * Activity that hosts the generated scan form and receives SerialNoDialogFragment callbacks. The
     * fields below hold state shared between the rendering pass and the listeners it installs. Those
     * listeners read the fields when they fire, not when they are created, so changing a field after
     * rendering changes later listener behaviour.
     */

    /**
     * Builds the input views for every configured scan field, according to its control type.
     */
    @SuppressLint("SetTextI18n")
    public void renderDynamicFields() {
        // Reset first so that a second render never keeps a reference to an input inflated by an
        // earlier pass.
        editTextAfterLc = null;
        // set after a list field, so that the next edit field receives focus when the list is done
        boolean canShowEditText = false;
        // Index i is kept, not just the element, because the List case needs its position to
        // decide whether it is the final entry.
        for (int i = 0; i < scanFieldSettingsList.size(); i++) {
            final ScanFieldSettings scanFieldSettings = scanFieldSettingsList.get(i);
            Log.i(Helper.TAG, "FieldLabel " + scanFieldSettings.getFieldLabel());
            Log.i(Helper.TAG, "ControlType " + scanFieldSettings.getControlType());
            Log.i(Helper.TAG, "DefaultValue " + scanFieldSettings.getDefaultValue());
            // String switch with case-sensitive matching; a control type outside the listed cases
            // falls to the read-only text view at the end, and a null control type throws
            // NullPointerException here.
            switch (scanFieldSettings.getControlType()) {
                case "Number": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_number, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    // setMargins takes pixels, so the 18-pixel bottom gap separating fields
                    // shrinks on denser screens.
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    // The comparison is case-insensitive through toUpperCase, so "Quantity" and
                    // "quantity" both match. TYPE_CLASS_NUMBER with no flags accepts plain digits,
                    // with no sign or decimal point, so a quantity of 2.5 cannot be typed.
                    if (scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITY")) {
                        field_value.setInputType(InputType.TYPE_CLASS_NUMBER);
                    }
                    // Clears any text or hint left in the inflated layout before the configured
                    // default is applied below.
                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        // Any asterisks already in the label are removed before one red asterisk
                        // is appended, so a label such as "Qty*" shows as "Qty *" with a single
                        // coloured star instead of two.
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    // Keeps the on-screen keyboard from opening automatically when the field gains
                    // focus; the focus listeners below then call setScannable or
                    // setKeyboardInPreState to set the input mode.
                    field_value.setShowSoftInputOnFocus(false);
                    // A null default shows as empty text, because TextView treats setText(null) as
                    // an empty string.
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // Compare fields run autoPopulateFields before checkProductCode when focus
                    // leaves, so other fields are populated before this value is checked. Both
                    // calls pass the EditText as the target, with true as the final flag.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                                // The else branch also runs on focus loss, so
                                // setKeyboardInPreState is called every time the field is left,
                                // after the checks above. Scan mode applies only when three things
                                // hold at once: the field gains focus, it is scannable, and the
                                // function is QC.
                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    }

                    // The final field submits the form from the keyboard. DONE, NEXT and
                    // UNSPECIFIED all count; a hardware Enter key arrives as action id 0, which
                    // equals IME_ACTION_UNSPECIFIED, so a scanner ending in Enter also triggers
                    // next_button.
                    if (scanFieldSettings.getIslastfield()) {
                        field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                                if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                    next_button.callOnClick();
                                }
                                // Returning false tells the framework the action was not consumed,
                                // so its default handling, such as moving focus, still runs after
                                // the click.
                                return false;
                            }
                        });
                    }
                    // The character length comes from settings as text and goes through
                    // Integer.parseInt, so a non-numeric value throws NumberFormatException during
                    // rendering. A blank or null value leaves the field unlimited.
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int maxLength = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    // The configured format appears upper-cased as placeholder text, for example a
                    // format of "ddmmyyyy" displays as "DDMMYYYY".
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    // Claims the pending after-list slot. The flag is then cleared, so with List,
                    // Text A, Text B only A is recorded. Entries such as Photo do not clear the
                    // flag, so with List, Photo, Text A, field A is still recorded.
                    if (canShowEditText)
                        editTextAfterLc = field_value;
                    canShowEditText = false;
                    break;
                }
                // Free-text field; it differs from Number in having no digits-only input type and
                // in its QC-specific handling of compare fields and of the Barcode field.
                case "Text": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setShowSoftInputOnFocus(false);
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // Besides auto-population and the product check, a QC task without
                    // radio-button mode moves focus to hiddenFocus when this compare field is
                    // left.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @SuppressLint("ResourceAsColor")
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                    if (executionHeader.getActFunc().equalsIgnoreCase("QC") && !(whTask.getRadioBtnInQc())) {
                                        scanningMethods.requestFocus(hiddenFocus);
                                    }
                                }

                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    checkProductCode(scanFieldSettings, field_value, null, true);
                                }
                                if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                    setScannable(field_value);
                                } else {
                                    setKeyboardInPreState(field_value);
                                }
                            }
                        });
                    }
                    // The editor listener goes on the last field in any function, and also on a
                    // field named Barcode (any case) in QC, wherever it appears in the form.
                    if (scanFieldSettings.getIslastfield() || (scanFieldSettings.getFieldName().equalsIgnoreCase("Barcode") && executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                        field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                            @Override
                            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                                Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                                Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                                if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                    // In QC with radio-button mode, fields are populated and
                                    // validated at once, through directedValidation for directed
                                    // tasks and validateScannedData otherwise. Without
                                    // radio-button mode, focus is parked on hiddenFocus. Outside
                                    // QC the Next button is clicked.
                                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                        if (whTask.getRadioBtnInQc()) {
                                            autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                            if (whTask.getDirected()) {
                                                directedValidation();
                                            } else {
                                                validateScannedData();
                                            }
                                        } else {
                                            scanningMethods.requestFocus(hiddenFocus);
                                        }
                                    } else {
                                        next_button.callOnClick();
                                    }
                                }
                                return false;
                            }
                        });
                    }
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int maxLength = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    if (canShowEditText)
                        editTextAfterLc = field_value;
                    canShowEditText = false;
                    break;
                }
                // Multi-value field that collects serial numbers into a list. It sets the flag so
                // the next editable field is recorded as where the Done button sends focus.
                case "List": {
                    canShowEditText = true;
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_listview, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView done_button = inflater.findViewById(R.id.btnDone);
                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_label_count = inflater.findViewById(R.id.field_label_count);
                    ExpandableHeightListView list_items = inflater.findViewById(R.id.expandable_listview);

                    // items backs the adapter that shows the scanned serials; field_label_count is
                    // handed to the adapter along with it.
                    ArrayList<String> items = new ArrayList<>();
                    ListControlAdapter adapter = new ListControlAdapter(this, items, field_label_count);
                    list_items.setAdapter(adapter);
                    list_items.setExpanded(true);
                    // Unlike the Number and Text cases, leaving a list input triggers no
                    // checkProductCode or autoPopulateFields; values are handled from the editor
                    // action instead.
                    field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @SuppressLint("ResourceAsColor")
                        @Override
                        public void onFocusChange(View view, boolean focus) {

                            if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                setScannable(field_value);
                            } else {
                                setKeyboardInPreState(field_value);
                            }
                        }
                    });

                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setShowSoftInputOnFocus(false);
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // A one-based copy of i, needed because the anonymous listener can only
                    // capture effectively final locals. It equals the list size only when the List
                    // is the final entry; for example, with 5 fields and the List at index 4,
                    // finalI is 5, so Done clicks Next.
                    int finalI = i + 1;
                    done_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (finalI == scanFieldSettingsList.size()) {
                                next_button.callOnClick();
                            } else if (editTextAfterLc != null) {
                                scanningMethods.requestFocus(editTextAfterLc);
                            } else {
                                field_value.requestFocus(View.FOCUS_DOWN);
                            }
                        }
                    });

                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                            if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                // The entry is trimmed and split on runs of whitespace, so several
                                // serials scanned or typed together are handled in one action. For
                                // example, "A1  B2\nC3" gives A1, B2 and C3. An entry that is
                                // blank after trimming does nothing.
                                String serialNo = field_value.getText().toString().trim();
                                List<String> multipleSerial = new ArrayList<>();
                                if (serialNo != null && !serialNo.isEmpty()) {
                                    String[] array = serialNo.split("\\s+");
                                    boolean con = false;
                                    String duplicateSerial = "";
                                    for (String strr : array) {
                                        if (!strr.isEmpty()) {
                                            duplicateSerial = strr;
                                            // Only the tokens of this entry are compared with each
                                            // other. With the unique-serial setting on, "A1 B2 A1"
                                            // stops at the second A1. With it off, all three
                                            // tokens, repeat included, go to validation.
                                            if (multipleSerial.contains(strr) && scanningConfiguration.getCheckUniqueSerialNumber()) {
                                                con = true;
                                                break;
                                            } else {
                                                multipleSerial.add(strr);
                                            }
                                        }
                                    }
                                    if (con) {
                                        // duplicateSerial holds the token examined when the loop
                                        // broke, so the alert names the first repeated serial.
                                        // Focus then returns to the input so the entry can be
                                        // corrected.
                                        String msg = "Serial No. " + duplicateSerial + " is duplicate  in enetered value";
                                        AppAlerts.AlertMessage(context, msg);
                                        if (field_value != null) {
                                            scanningMethods.requestFocus(field_value);
                                        }
                                    } else {
                                        // The tokens are handed over in scan order, together with
                                        // the adapter and the input, for validation and adding to
                                        // the list.
                                        serialNoValidationForList(adapter, field_value, multipleSerial);
                                    }
                                }
                            }
                            return false;
                        }
                    });
                    String charLength = scanFieldSettings.getCharacterLength();
                    if (!AppMethods.checkNull(charLength).isEmpty()) {
                        int maxLength = Integer.parseInt(charLength);
                        field_value.setFilters(new InputFilter[]{new InputFilter.LengthFilter(maxLength)});
                    }
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty())
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());

                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
                case "Photo": {
                    // indexOf uses equals, so this finds the first entry equal to the current one,
                    // which is position i unless an equal entry appears earlier.
                    PHOTO_FIELD_INDEX = scanFieldSettingsList.indexOf(scanFieldSettings);
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_photo, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);
                    ImageView image_button = inflater.findViewById(R.id.camera_image_button);
                    image_button.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Each press checks the count first. With MAX_IMAGE_LIMIT 3, presses
                            // at imageCurrentIndex 0, 1 and 2 go on to the permission request, and
                            // at 3 an alert refuses.
                            if (imageCurrentIndex < MAX_IMAGE_LIMIT) {
                                imageUtil.askAndVerifyPermissions();
                            } else {
                                AppAlerts.AlertMessage(context, getResources().getString(R.string.can_not_add_more_image));
                            }

                        }
                    });

                    GridLayout gridLayout = inflater.findViewById(R.id.photoGridLayout);
                    // The photo grid is prepared through setDefaultImage when the field is built,
                    // before any image is taken.
                    setDefaultImage(gridLayout);

                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }

                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
                // Group input: one scanned barcode is split across the CUSTOMCHILD entries that
                // follow it in the list, using each child's field behaviour.
                case "CUSTOMGROUP": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_edittext, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);
                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final EditText field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setShowSoftInputOnFocus(false);
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    field_value.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                        @Override
                        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                            Log.i(Helper.TAG, "actionId :" + String.valueOf(actionId));
                            Log.i(Helper.TAG, "editText Value :" + field_value.getText().toString());
                            // Any earlier error marker is cleared on every editor action,
                            // including action ids that the splitting below ignores.
                            field_value.setError(null);
                            String barcode = field_value.getText().toString().trim();
                            if ((actionId == EditorInfo.IME_ACTION_DONE || (actionId == EditorInfo.IME_ACTION_NEXT) || actionId == EditorInfo.IME_ACTION_UNSPECIFIED)) {
                                // the child fields follow the group field; the settings id holds one part per child
                                String[] split = scanFieldSettings.getScanFieldSettings_id().split("!");
                                // Children are located by offset from the group's own position.
                                // For example, an id splitting into 3 parts means 2 children at
                                // parentPosition + 1 and + 2, and both scanFieldSettingsList and
                                // views must have entries there.
                                int parentPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
                                // Every child is blanked first, so a shorter barcode, or one that
                                // stops early below, cannot leave values from a previous scan.
                                for (int i = 1; i < split.length; i++) {
                                    TextView tv = views.get(parentPosition + i).findViewById(R.id.field_value);
                                    tv.setText("");
                                }
                                // holdValue is the unread remainder. Variable and Fixed children
                                // consume it from the front in order, while Full and Expression
                                // children always read the whole barcode.
                                String holdValue = barcode;
                                for (int i = 1; i < split.length; i++) {
                                    ScanFieldSettings scannings = scanFieldSettingsList.get(parentPosition + i);
                                    String fieldBehaviour = scannings.getFieldBehavior();
                                    String subValue = "";
                                    int charLen = 0;
                                    // A behaviour not listed here leaves the child blank but still
                                    // sends it through checkProductCode. A null behaviour throws
                                    // NullPointerException.
                                    switch (fieldBehaviour) {
                                        case "Variable": {
                                            String seprator = scannings.getSeparator();
                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            // Variable takes the text before the first separator,
                                            // capped at charLen characters, then removes that part
                                            // and the separator from the remainder. For example,
                                            // holdValue "AB12|XY", separator "|" and charLen 5
                                            // gives "AB12", leaving "XY". Without a separator, the
                                            // first charLen characters are shown and the remainder
                                            // stays as it is.
                                            if (holdValue.contains(seprator)) {
                                                String strr = holdValue.substring(0, holdValue.indexOf(seprator));
                                                if (strr.length() > charLen) {
                                                    subValue = strr.substring(0, charLen);
                                                } else {
                                                    subValue = strr;
                                                }
                                                holdValue = holdValue.replace(subValue + seprator, "");
                                                TextView textView = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                textView.setText(subValue);
                                            } else {
                                                if (holdValue.length() > charLen) {
                                                    subValue = holdValue.substring(0, charLen);
                                                } else {
                                                    subValue = holdValue;
                                                }
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            }
                                            break;
                                        }
                                        case "Fixed": {
                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            // Fixed needs charLen characters: holdValue "1234567"
                                            // with charLen 4 gives "1234", leaving "567". For the
                                            // last child, a shorter non-empty remainder is
                                            // accepted whole, so "567" fills it.
                                            if (!(holdValue.length() < charLen)) {
                                                subValue = holdValue.substring(0, charLen);
                                                holdValue = holdValue.substring(charLen, holdValue.length());
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else if (i == split.length - 1 && holdValue.length() > 0 && holdValue.length() <= charLen) {
                                                subValue = holdValue.substring(0, holdValue.length());
                                                holdValue = holdValue.substring(holdValue.length(), holdValue.length());
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else {
                                                // Otherwise the action is reported as consumed.
                                                // Later children stay blank, and the last-field
                                                // submit below is skipped for this action.
                                                return true;
                                            }
                                            break;
                                        }
                                        case "Full": {

                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            // Full ignores what earlier children consumed: it
                                            // shows the first charLen characters of the whole
                                            // barcode, or the whole barcode if it is shorter.
                                            if (!(barcode.length() < charLen)) {
                                                subValue = barcode.substring(0, charLen);
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else {
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(barcode);
                                            }
                                            break;
                                        }
                                        case "Expression": {
                                            charLen = Integer.parseInt(scannings.getCharacterLength());
                                            String expression = scannings.getExpression().toLowerCase();
                                            String firstString = "0";
                                            String secondValue = barcode.length() + "";
                                            int x = 0;
                                            int y = barcode.length();
                                            // Reads the two numbers of a "substr(a,b)" expression,
                                            // which is lower-cased first so "SUBSTR" also matches.
                                            // Both numbers are raised by one and used as substring
                                            // bounds, so "substr(2,5)" on "ABCDEFGH" yields
                                            // substring(3,6), which is "DEF".
                                            if (expression.contains("substr(")) {
                                                firstString = expression.substring(expression.indexOf("(") + 1, expression.indexOf(","));
                                                secondValue = expression.substring(expression.indexOf(",") + 1, expression.indexOf(")"));
                                            }
                                            // If parsing fails, the exception is swallowed and
                                            // whichever of x and y were already assigned stay as
                                            // they are. Without a substr expression, x becomes 1
                                            // and y becomes the barcode length plus one.
                                            try {
                                                x = Integer.parseInt(firstString.trim());
                                                y = Integer.parseInt(secondValue.trim());
                                                x = x + 1;
                                                y = y + 1;
                                            } catch (Exception e) {

                                            }

                                            // If the barcode is too short for y, the child gets
                                            // the first charLen characters or, if it is shorter
                                            // still, the whole barcode. This is always the outcome
                                            // when no substr expression is given, since y then
                                            // exceeds the length by one.
                                            if (!(barcode.length() < y)) {
                                                subValue = barcode.substring(x, y);
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else if (!(barcode.length() < charLen)) {
                                                subValue = barcode.substring(0, charLen);
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(subValue);
                                            } else {
                                                TextView editText = views.get(parentPosition + i).findViewById(R.id.field_value);
                                                editText.setText(barcode);
                                            }
                                            break;
                                        }
                                    }
                                    Log.i(Helper.TAG, "fieldBehaviour :" + fieldBehaviour);
                                    Log.i(Helper.TAG, "holdValue :" + holdValue);
                                    Log.i(Helper.TAG, "subValue :" + subValue);
                                    Log.i(Helper.TAG, "charLen :" + charLen);
                                    // Each child is checked right after it is filled, in order,
                                    // with its TextView as the target and false as the final flag.
                                    checkProductCode(scannings, null, views.get(parentPosition + i).findViewById(R.id.field_value), false);
                                }
                            }

                            // This block is outside the action-id check, so it runs for every
                            // editor action that got past the Fixed early return. A last group
                            // field refreshes compare-field population, calls getPalletQtyDeno,
                            // then submits.
                            if (scanFieldSettings.getIslastfield()) {
                                if (scanFieldSettings.getLastComparefield()) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                }
                                getPalletQtyDeno();
                                next_button.callOnClick();
                            } else {
                                // For a group field that is not last, the compare-field focus
                                // listener is installed only on the first editor action and
                                // reinstalled on each later one. Before any action, leaving the
                                // field does not auto-populate.
                                if (scanFieldSettings.getLastComparefield()) {
                                    field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                                        @Override
                                        public void onFocusChange(View view, boolean focus) {
                                            if (!focus) {
                                                autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                            }
                                            if (focus && scanFieldSettings.getScannable() && (executionHeader.getActFunc().equalsIgnoreCase("QC"))) {
                                                setScannable(field_value);
                                            } else {
                                                setKeyboardInPreState(field_value);
                                            }
                                        }
                                    });
                                }
                            }
                            return false;
                        }
                    });
                    if (!AppMethods.checkNull(scanFieldSettings.getFormat()).isEmpty()) {
                        field_value.setHint(scanFieldSettings.getFormat().toUpperCase());
                    }
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    // Group fields also claim the pending after-list slot, so a List's Done button
                    // can jump straight to a group scan.
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    if (canShowEditText)
                        editTextAfterLc = field_value;
                    canShowEditText = false;
                    break;
                }
                // Read-only child of a group. Its text is written by the group's splitter, and
                // losing focus runs checkProductCode on it as a TextView target.
                case "CUSTOMCHILD": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    final TextView field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");

                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setText(scanFieldSettings.getDefaultValue());
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    String fieldcate = scanFieldSettings.getFieldCategory();
                    // Compare children also refresh auto-population when left, before their own
                    // product check.
                    if (scanFieldSettings.getLastComparefield()) {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    autoPopulateFields(scanningConfiguration, scanFieldSettingsList, views, appDatabase, Parent_id);
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                                }
                            }
                        });
                    } else {
                        field_value.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                            @Override
                            public void onFocusChange(View view, boolean focus) {
                                if (!focus) {
                                    checkProductCode(scanFieldSettings, null, field_value, false);
                                }
                            }
                        });
                    }
                    addView(fieldcate, inflater);
                    break;
                }
                // Checkbox field with no listeners of its own. It is hidden in the QC function
                // even when its field type is not Hidden.
                case "Boolean": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_checkbox, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());

                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    String fieldcate = scanFieldSettings.getFieldCategory();
                    if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(fieldcate, inflater);
                    break;
                }
                // Both control types build a dropdown whose options come from the field name, not
                // the control type. A field name outside the listed cases gets three placeholder
                // options.
                case "UOM":
                case "MasterLookup": {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_dropdown, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);
                    List<String> list = new ArrayList<>();
                    int defaultIndex = 0;
                    String defaultValue = scanFieldSettings.getDefaultValue();
                    switch (scanFieldSettings.getFieldName()) {
                        case "QuantityUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAll();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                // The default may match an entry's display text or its code. The
                                // last match wins, for example default "KG" over entries [Box, KG]
                                // gives index 1, and no match keeps index 0.
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "PackageType": {
                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            for (PackageQuantityUOM uom : packageQuantityUOMList) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = packageQuantityUOMList.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "WeightUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAllWeightUOM();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "DimensionUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAllLengthUOM();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "VolumeUOM": {
                            List<UOM> uoms = appDatabase.uOMDao().getAllVolumeUOM();
                            for (UOM uom : uoms) {
                                list.add(uom.getText());
                                if (uom.getText().equals(defaultValue) || uom.getCode().equals(defaultValue)) {
                                    int index = uoms.indexOf(uom);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        // Hold reasons come from getAllOnHold, and damage reasons from getAll. In
                        // both cases the reason code is what is shown and matched against the
                        // default.
                        case "HoldReasonCode": {
                            List<ReasonInfo> reason = appDatabase.reasonInfoDao().getAllOnHold();
                            Log.e(Helper.TAG, "---->HoldReasonCode : " + reason.size());
                            for (ReasonInfo r : reason) {
                                list.add(r.getReasonCode());
                                if (r.getReasonCode().equals(defaultValue)) {
                                    int index = reason.indexOf(r);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        case "DamageReasonCode": {
                            List<ReasonInfo> reason = appDatabase.reasonInfoDao().getAll();
                            Log.e(Helper.TAG, "---->DamageReasonCode : " + reason.size());
                            for (ReasonInfo r : reason) {
                                list.add(r.getReasonCode());
                                if (r.getReasonCode().equals(defaultValue)) {
                                    int index = reason.indexOf(r);
                                    defaultIndex = index;
                                }
                            }
                            break;
                        }
                        default: {
                            list.add("Option 1 ");
                            list.add("Option 2 ");
                            list.add("Option 3 ");
                        }
                    }
                    ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, list);
                    TextView field_label = inflater.findViewById(R.id.field_label);
                    Spinner field_spinner = inflater.findViewById(R.id.field_dropdown);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);
                    field_spinner.setAdapter(adapter);
                    // The selection is set only when a default exists. A default that matched
                    // nothing still selects index 0, the same item the spinner shows with no
                    // default.
                    if (!AppMethods.checkNull(defaultValue).isEmpty())
                        field_spinner.setSelection(defaultIndex);
                    if (scanFieldSettings.getMandatory()) {
                        field_label.setText(Html.fromHtml(scanFieldSettings.getFieldLabel() + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_hint.setText("");
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
                // Any other control type becomes a read-only label and value. checkNull is applied
                // to the default before display.
                default: {
                    View inflater = getLayoutInflater().inflate(R.layout.dynamic_textview, null, false);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    params.setMargins(4, 4, 4, 18);
                    inflater.setLayoutParams(params);

                    TextView field_label = inflater.findViewById(R.id.field_label);
                    TextView field_value = inflater.findViewById(R.id.field_value);
                    TextView field_hint = inflater.findViewById(R.id.field_hint);

                    field_value.setText("");
                    field_hint.setText("");
                    if (scanFieldSettings.getMandatory()) {
                        String ss = scanFieldSettings.getFieldLabel().replace("*", "");
                        field_label.setText(Html.fromHtml(ss + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else
                        field_label.setText(scanFieldSettings.getFieldLabel());
                    field_value.setText(AppMethods.checkNull(scanFieldSettings.getDefaultValue()));
                    if (scanFieldSettings.getFieldType().equals("Hidden")) {
                        inflater.setVisibility(View.GONE);
                    }
                    addView(scanFieldSettings.getFieldCategory(), inflater);
                    break;
                }
            }
        }
        // Runs once after every field is built: directed tasks call isDirected(false), then show
        // the directed-task message.
        if (whTask.getDirected()) {
            isDirected(false);
            showSnackBar(getResources().getString(R.string.directed_task));
        }
    }

    /*
     * Validates the data entered in a scanning screen's input fields before that data is passed on.
     * addView places each field view into one of three grids and also appends it to views. The views
     * list must stay index-aligned with scanFieldSettingsList, because every check finds a setting's
     * view by that setting's position. directedValidation compares scanned values with the suggested
     * hints and then calls validateScannedData. validateScannedData runs a mandatory-field pass and a
     * format and task pass, then calls validationPerActivity, which branches on the activity function.
     * Any failing check shows an alert and returns, so later steps run only when all earlier ones
     * pass.
     */
    /**
     * Besides validating, the screen acts as the CallBackClickListener for SerialNoDialogFragment; the
     * fields below are shared by every validation step.
     */

    /**
     * The three grids are looked up again on every call. fieldCategory must match one of the case
     * labels exactly, including case and spacing.
     */
    public void addView(String fieldCategory,View view){
        GridLayout fixedHeaderGridLayout = (GridLayout)findViewById(R.id.fixed_header_scan_grid);
        GridLayout detailsGridLayout = (GridLayout)findViewById(R.id.details_scan_grid);
        GridLayout optionalGridLayout = (GridLayout) findViewById(R.id.optional_scan_grid);
        switch (fieldCategory){
            // "Header" fields go into the details grid, next to "Detail" fields, not into the
            // fixed header grid.
            case "Header" :
                detailsGridLayout.addView(view);
                break;
            case"Fixed Header":
                fixedHeaderGridLayout.addView(view);
                break;
            case "Detail":
                detailsGridLayout.addView(view);
                break;
            case "Optional Detail":
                optionalGridLayout.addView(view);
                break;
        }
        // The view is appended even when fieldCategory matches no case and it is added to no grid.
        // This keeps the list positions aligned with the settings list.
        views.add(view);
    }

    /**
     * Stops at the first failing field, in settings order, after showing an alert. Only when both
     * passes succeed does control reach validationPerActivity.
     */
    public void validateScannedData() {
        //checkifemptyfield
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // The position in the settings list selects the matching view, which relies on views
            // having been filled in the same order.
            int listIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(listIndex);
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    EditText et = view.findViewById(R.id.field_value);
                    String text = et.getText().toString().trim();
                    // Trimming means a value made only of spaces counts as empty, so a mandatory
                    // field holding just blanks is rejected.
                    if (scanFieldSettings.getMandatory() && text.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        scanningMethods.requestFocus(et);
                        return;
                    }
                    break;
                // CUSTOMCHILD values are shown in a TextView, so a failure here shows the alert
                // without moving focus.
                case "CUSTOMCHILD":
                    TextView tv = view.findViewById(R.id.field_value);
                    String Str = tv.getText().toString().trim();

                    if ((scanFieldSettings.getMandatory()) && Str.isEmpty()) {
                        AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                        return;
                    }
                        // Quantity is checked even when it is not mandatory. For example, "5"
                        // passes, "0" fails the zero test, and "abc", "" or a value too large for
                        // an int throws while parsing.
                        if (scanFieldSettings.getFieldName().equalsIgnoreCase("Quantity")){
                            try
                            {
                                if ((Integer.parseInt(Str)) == 0)
                                {
                                    AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                                    return;
                                }
                            }
                            catch (Exception e) {
                                // A NumberFormatException from parseInt lands here and is reported
                                // as invalid input, just like a zero value.
                                AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldName());
                                return;
                            }
                        }

                    break;
                // List fields are checked by the number of entries in their adapter. A mandatory
                // list with no entries fails, and focus goes to the field's entry box.
                case "List":
                    ExpandableHeightListView expandableHeightListView = view.findViewById(R.id.expandable_listview);
                    ListControlAdapter listAdapter = (ListControlAdapter) expandableHeightListView.getAdapter();
                    ArrayList<String> SnoList = listAdapter.getList();

                    if (scanFieldSettings.getMandatory()) {
                        EditText source = view.findViewById(R.id.field_value);
                        if (SnoList.size() == 0) {
                            AppAlerts.ShowErrorMandatoryField(context, scanFieldSettings.getFieldLabel());
                            scanningMethods.requestFocus(source);
                            return;
                        }
                    }
                    break;
            }
        }

        // Second pass: mandatory emptiness has already been ruled out, so these checks cover
        // format, date and task rules for each control type.
        Log.i(Helper.TAG, "Validation ScannedItem");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int listIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(listIndex);
            switch (scanFieldSettings.getControlType()) {
                case "Number":
                    EditText et = view.findViewById(R.id.field_value);
                    String text = et.getText().toString().trim();
                    // An empty, non-mandatory Number field skips the numeric check but still goes
                    // through the task and date checks below.
                    if (!text.isEmpty()) {
                        if (!AppMethods.isNumberAndZero(et, scanFieldSettings.getMandatory(), context)) {
                            AppAlerts.ShowErrorInvalidInput(context, scanFieldSettings.getFieldLabel());
                            return;
                        }
                    }
                    // A true result means the field failed, so validation stops here without
                    // reaching validationPerActivity.
                    if (checkIfNotValidTask(scanFieldSettings, et, null, true))
                        return;
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, text)) {
                        scanningMethods.requestFocus(et);
                        return;
                    }
                    break;
                case "Text":
                    // Trace: field "X" fails its task check while softAlert is true, so "X" is
                    // stored and the method returns. On the next call the condition is false for
                    // "X", so its checks are skipped, both flags are reset, and the loop continues
                    // to the remaining fields.
                    if (!(softAlert && softAlertFiledToIngnore.equalsIgnoreCase(scanFieldSettings.getFieldName()))) {
                        et = view.findViewById(R.id.field_value);
                        text = et.getText().toString().trim();
                        if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, text)) {
                            scanningMethods.requestFocus(et);
                            return;
                        }
                        // The date check runs before the task check here, which is the reverse of
                        // the Number order, so a bad date is reported first.
                        if (checkIfNotValidTask(scanFieldSettings, et, null, true)) {
                            if (softAlert)
                                softAlertFiledToIngnore = scanFieldSettings.getFieldName();
                            return;
                        }
                    }
                    else {
                        // the soft alert for this field was already shown once, so skip it this time
                        softAlert = false;
                        softAlertFiledToIngnore = "";
                    }

                    break;
                // CUSTOMCHILD passes its TextView as the third argument, with null for the
                // EditText and false as the last flag, unlike the Number and Text cases.
                case "CUSTOMCHILD":
                    TextView resultField = view.findViewById(R.id.field_value);
                    String str = resultField.getText().toString().trim();
                    if (scanningMethods.checkIfNotValidDateFormat(scanFieldSettings, str)) {
                        return;
                    }
                    if(checkIfNotValidTask(scanFieldSettings, null,resultField,false))
                        return;

                    break;
            }
        }

        // This is reached only when every field has passed both loops.
        validationPerActivity();
    }

    /**
     * Checks scanned values against the suggested values shown in each field's hint view, then
     * hands over to validateScannedData. A mismatch either sets isLocOverride, shows an alert and
     * stops, or is allowed, depending on the activity and on getAllowOverrideSuggestPick.
     */
    private void directedValidation() {
        Log.e(Helper.TAG, "directedValidation--------------->");
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            String fieldHint = "";

            int listIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(listIndex);
            TextView tvSuggested = view.findViewById(R.id.field_hint);

            // If a field has no hint view, or its hint is empty, the hint stays empty and the
            // comparison block below is skipped for that field.
            if (tvSuggested != null) {
                fieldHint = tvSuggested.getText().toString();
                fieldHint = AppMethods.checkNull(fieldHint);
            }

            // Field names are upper-cased so they match the constants whatever their stored case;
            // for example, "toLocation" becomes "TOLOCATION".
            String functionField = scanFieldSettings.getFieldName().toUpperCase();

            if (functionField.equals("QUANTITY")) {
                continue;
            }
            if (functionField.equals("DESCRIPTION")) {
                continue;
            }
            if (functionField.equals("HIDDEN")) {
                continue;
            }

            // Each activity excludes its own set of fields from the hint comparison. Activities
            // not listed here exclude only the three fields above.
            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    break;
                case "PICKING MOVEMENT":
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    if (functionField.equals("FROMLOCATION"))
                        continue;
                    break;
                case "PUTAWAY MOVEMENT":
                case "PUTAWAY":
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    break;
                case "CYCLE COUNT":
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    break;
                case "PACKAGING":
                    if (functionField.equals("TOPACKAGEID"))
                        continue;
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    break;
                case "DISPATCH":
                    if (functionField.equals("VEHICLENUMBER"))
                        continue;
                    if (functionField.equals("TOLOCATION"))
                        continue;
                    break;
            }

            // The comparisons below ignore case, so a hint of "a01" matches a scan of "A01".
            if (!fieldHint.isEmpty()) {
                Log.e(Helper.TAG, "directedValidation------hintValue--------->" + fieldHint);
                String scannedFieldVal;
                switch (scanFieldSettings.getControlType()) {
                    case "Number":
                    case "Text":
                    case "CUSTOMGROUP":
                        EditText et = view.findViewById(R.id.field_value);
                        scannedFieldVal = et.getText().toString().trim();
                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + scannedFieldVal);
                        // In PICKING, a FROMLOCATION that differs from the hint is accepted as an
                        // override: the flag is set and the stricter check below is skipped for
                        // this field. "PICKING MOVEMENT" does not match this test.
                        if (executionHeader.getActFunc().equalsIgnoreCase("PICKING"))
                            if (functionField.equals("FROMLOCATION"))
                            {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    isLocOverride = true;
                                    continue;
                                }
                            }
                        // In REPLENISHMENT, a TOLOCATION that differs from the hint is always
                        // rejected, whatever getAllowOverrideSuggestPick returns, and the message
                        // shows both the scanned and the suggested location.
                        if (executionHeader.getActFunc().equalsIgnoreCase("REPLENISHMENT")) {
                            if (functionField.equals("TOLOCATION")) {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    String msg = context.getResources().getString(R.string.to_location) + " "
                                            + scannedFieldVal + " " + context.getResources().getString(R.string.is_wrong)
                                            + ". " + context.getResources().getString(R.string.pls_put_suggested_loc)
                                            + " " + fieldHint;
                                    AppAlerts.AlertMessage(context, msg);
                                    scanningMethods.requestFocus(et);
                                    return;
                                }
                            }
                        }
                        // When overriding is not allowed, any remaining field whose scan differs
                        // from its hint fails, and focus returns to it.
                        if (executionHeader.getAllowOverrideSuggestPick() == false) {
                            if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                scanningMethods.requestFocus(et);
                                return;
                            }
                        }
                        break;
                    // This repeats the rules above for read-only CUSTOMCHILD fields, but shows
                    // alerts without requesting focus.
                    case "CUSTOMCHILD":
                        tvSuggested = view.findViewById(R.id.field_value);
                        scannedFieldVal = tvSuggested.getText().toString().trim();

                        Log.e(Helper.TAG, "directedValidation------FieldValue--------->" + scannedFieldVal);
                        if (executionHeader.getActFunc().equalsIgnoreCase("PICKING"))
                            if (functionField.equals("FROMLOCATION"))
                            {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    isLocOverride = true;
                                    continue;
                                }
                            }
                        if (executionHeader.getActFunc().equalsIgnoreCase("REPLENISHMENT")) {
                            if (functionField.equals("TOLOCATION")) {
                                if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                    String msg = context.getResources().getString(R.string.to_location) + " "
                                            + scannedFieldVal + " " + context.getResources().getString(R.string.is_wrong)
                                            + ". " + context.getResources().getString(R.string.pls_put_suggested_loc)
                                            + " " + fieldHint;
                                    AppAlerts.AlertMessage(context, msg);
                                    return;
                                }
                            }
                        }
                        if (executionHeader.getAllowOverrideSuggestPick() == false) {
                            if (!fieldHint.equalsIgnoreCase(scannedFieldVal)) {
                                AppAlerts.ShowDirectErrorForField(context, scanFieldSettings.getFieldLabel());
                                return;
                            }
                        }
                        break;
                }
            }
        }
        // validateScannedData runs only after every field has passed the hint comparison or been
        // skipped.
        validateScannedData();
    }

    /**
     * The activity name is upper-cased, so "Receiving" and "RECEIVING" take the same branch.
     */
    private void validationPerActivity() {

        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                checkExcessQtyToleranceRECEIVING();
                break;
            case "CYCLE COUNT":
                checkExcessQtyToleranceCYCLE_COUNT();
                break;
            case "PACKAGING":
                toPackageIdValidation();
                break;
            // Activities with no extra check of their own go straight to saving.
            default:
                saveScannedData();
                break;
        }
    }

    /*
     * Builds one scanned record from the dynamic scan-field rows on screen and hands it on for
     * storage. Each setting in scanFieldSettingsList is paired with the view at the same index in
     * views. A first pass reads the product code. The activity function then chooses how
     * ScanningMethods resolves the matching execution item. A second pass turns every field into an
     * Items row, or into damage images, and picks out serial, batch, lot, package and quantity values.
     * These feed the header, product, validation and line-detail objects, which go to
     * storeScannedData. In QC they go first through the serial-number dialog, whose callback resumes
     * storage.
     */
    /**
     * Serves as the serial-number dialog's listener, so the dialog returns the prepared save objects
     * through onSerialNoCallbackCallback.
     */

    // Collects the values on screen into a save task and stores them, asking for serial numbers first where needed.
    public void saveScannedData() {

        // Shown for the whole save; the serial path and the not-found cancel action dismiss it
        // here, and the serial callback shows it again.
        progressDialog.show();

        SaveTask saveTask = new SaveTask();
        SaveHeader saveHeader = new SaveHeader();
        LineItemDetails lineItemDetails = new LineItemDetails();
        List<Items> scannedItems = new ArrayList<>();
        List<DamageImageModels> damageImageModelsList = new ArrayList<>();

        // Both ids are made up front because the line details, every Items row and every damage
        // image share lineItemDetailsId, while the header, validation data and line details point
        // at saveTaskId.
        final String saveTaskId = AppMethods.randomUUID();
        final String lineItemDetailsId = AppMethods.randomUUID();

        //region | Save Task |
        saveTask.setId(saveTaskId);
        saveTask.setUser_id(User_id);
        saveTask.setAllocated(allocated);
        saveTask.setDate(new Date());
        saveTask.setStatus("SCANNED");
        saveTask.setParent_id(Parent_id);
        //endregion

        LoggerUtil.i(TAG, " In saveScannedData | saveTask_id :  " + saveTask.getId());
        LoggerUtil.i(TAG, "saveScannedData | parent_id :  " + saveTask.getParent_id());
        LoggerUtil.i(TAG, "saveScannedData | user_id :  " + saveTask.getUser_id());


        //fields
        //region | Code |
        String productcodeValue = "";
        // This first pass only fetches the product code, which the temporary execution item below
        // needs before the second pass runs.
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            // indexOf returns the position of the first setting equal to this one, and that
            // position picks the row view to read.
            int indexField = scanFieldSettingsList.indexOf(scanFieldSettings);

            final View viewField = views.get(indexField);

            // Field names are upper-cased before matching, so ProductCode and PRODUCTCODE both hit
            // this case.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                //region
                case "PRODUCTCODE":
                // The control-type check is case sensitive; a Text row is read as an EditText and
                // any other control as a plain TextView.
                if (scanFieldSettings.getControlType().equals("Text"))
                    productcodeValue = ((EditText) viewField.findViewById(R.id.field_value)).getText().toString().trim();
                else
                    productcodeValue = ((TextView) viewField.findViewById(R.id.field_value)).getText().toString().trim();

                //endregion
                break;
            }
        }
        //endregion

        final ExecutionItems executionItemMatched;
        String executionItems_id = "";

        // The activity function, upper-cased, picks the lookup that resolves the execution item id
        // from the current field values and Parent_id.
        switch (executionHeader.getActFunc().toUpperCase()){
            //region | FOR CASES |

            case "RECEIVING":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // RECEIVING accepts unknown products: a null or empty id falls back to a temporary
                // execution item built from the product code.
                executionItemMatched = (AppMethods.checkNull(executionItems_id).isEmpty()) ? scanningMethods.createTempExecutionItem(productcodeValue)
                        : appDatabase.executionItemsDao().getExecutionItemById(executionItems_id);
                //endregion
                break;
            //********************************************************************************************


            case "QC":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                // QC reuses the DISPATCH lookup and has no temporary fallback, so it relies on the
                // DAO result for whatever id comes back.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************

            case "DISPATCH":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************


            case "PUTAWAY":
            // Both putaway variants share one lookup by falling through to the same case.
            case "PUTAWAY MOVEMENT":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;
            //********************************************************************************************

            case "PICKING MOVEMENT":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase,
                        Parent_id, executionHeader.getAllowOverrideSuggestPick());
                // Picking movement also passes the header's allow-override-suggested-pick flag to
                // the lookup.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************

            case "PICKING":
                //region
                executionItems_id =  isGroupPicking ? scanningMethods.getExactExecutionItemIDForGroupPICKING(scanFieldSettingsList, views, appDatabase, executionHeader.getJobNo())
                        : scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Group picking searches by the header's job number instead of Parent_id, because
                // items may belong to several jobs.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************


            case "PACKAGING":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;
            //********************************************************************************************


            case "CYCLE COUNT":
                //region
                executionItems_id =  scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Cycle count uses the same temporary-item fallback as RECEIVING when no id is
                // found.
                executionItemMatched = (AppMethods.checkNull(executionItems_id).isEmpty()) ? scanningMethods.createTempExecutionItem(productcodeValue)
                        : appDatabase.executionItemsDao().getExecutionItemById(executionItems_id);
                //endregion
                break;
            //********************************************************************************************

            case "REPLENISHMENT":
                //region
                executionItems_id = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Replenishment reuses the putaway lookup.
                executionItemMatched = (appDatabase.executionItemsDao().getExecutionItemById(executionItems_id));
                //endregion
                break;

            //********************************************************************************************


            default:
                //region
                executionItemMatched = scanningMethods.createTempExecutionItem(productcodeValue);
                //endregion
                break;
            //********************************************************************************************



        }



        //endregion

        Log.i(Helper.TAG,"Saving ScannedItem");

        // Defaults used when a field is absent; for example, a screen with no QUANTITY field saves
        // a quantity of 1.
        String serialNoValue = "";
        String toPackageIdValue = "";
        String batchNoValue = "";
        String packageTypeIdValue = "";
        String lotNoValue = "";
        int qtyValue = 1;
        // Filled either by a List control, as comma-joined entries, or by a CUSTOMCHILD field
        // named ListControl.
        String listcontrol = "";


        // The second pass builds one Items row per field, except Photo, all tied to the same
        // line-item id, and then copies selected values into header variables.
        for (final ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            int indexField = scanFieldSettingsList.indexOf(scanFieldSettings);
            final View viewField = views.get(indexField);

            final Items items = new Items();
            items.setLineItemDetails_id(lineItemDetailsId);
            items.setFieldType(scanFieldSettings.getFieldType());
            items.setControlType(scanFieldSettings.getControlType());
            items.setFieldName(scanFieldSettings.getFieldName());
            items.setFieldFormat(scanFieldSettings.getFormat());
            items.setFieldLabel(scanFieldSettings.getFieldLabel());

            Log.i(Helper.TAG, "FieldType : " + items.getFieldType());
            Log.i(Helper.TAG,"ControlType : "+items.getControlType());
            Log.i(Helper.TAG,"FieldName : "+scanFieldSettings.getFieldName());

            // The control type decides which widget is read; the text stored becomes the field
            // value.
            switch (scanFieldSettings.getControlType()) {
                //region
                case "Number":

                    EditText toAssignNoET002 = viewField.findViewById(R.id.field_value);
                    items.setFieldValue(toAssignNoET002.getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());
                    scannedItems.add(items);
                    break;

                case "UOM":
                case "MasterLookup":

                    String valueString = "";
                    Spinner spinner = viewField.findViewById(R.id.field_dropdown);
                    // The selected position is used directly as an index into a fresh DAO query.
                    // The query must return rows in the order the spinner was filled, or the wrong
                    // row is chosen. For example, position 2 of a WeightUOM spinner saves
                    // getAllWeightUOM().get(2).getValue().
                    final int selectedPosition = spinner.getSelectedItemPosition();
                    // Unlike the later header switch, these field names are matched with exact
                    // case.
                    switch (scanFieldSettings.getFieldName()){

                        //region
                        case "PackageType":
                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        final PackageQuantityUOM packageQuantityUOM = packageQuantityUOMList.get(selectedPosition);
                        valueString = packageQuantityUOM.getValue();
                            break;

                        case "DimensionUOM":
                        List<UOM> stockListLength = appDatabase.uOMDao().getAllLengthUOM();
                        valueString = stockListLength.get(selectedPosition).getValue();
                            break;

                        case "WeightUOM":
                        List<UOM> stockWeightList = appDatabase.uOMDao().getAllWeightUOM();
                        valueString = stockWeightList.get(selectedPosition).getValue();
                            break;

                        case "VolumeUOM":
                        List<UOM> stockVolumeList = appDatabase.uOMDao().getAllVolumeUOM();
                        valueString = stockVolumeList.get(selectedPosition).getValue();
                            break;

                        //*********************************************************************************

                        case "DamageReasonCode":
                            List<ReasonInfo> DamageReasonList = appDatabase.reasonInfoDao().getAll();
                            // Reason lookups save the reason id, not a display value.
                            valueString = DamageReasonList.get(selectedPosition).getId();
                            break;
                        //*********************************************************************************

                        case "HoldReasonCode":
                            List<ReasonInfo> HoldReasonList = appDatabase.reasonInfoDao().getAllOnHold();
                            valueString = HoldReasonList.get(selectedPosition).getId();
                            break;
                        //*********************************************************************************

                        case "QuantityUOM":
                            //bind Qty UOM, preferring the UOMs linked to the execution item

                        List<LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItemMatched.getId());
                        // UOMs linked to the matched item are preferred, and the full UOM list is
                        // used when there are none or the position lies past them. For example,
                        // with 2 linked UOMs and position 3, the code saves
                        // uOMDao().getAll().get(3).getValue().
                        if(linkedQuantityUoMList.isEmpty() || (selectedPosition >= linkedQuantityUoMList.size() )){

                            List<UOM> stockListQtyUOM = appDatabase.uOMDao().getAll();
                            valueString = stockListQtyUOM.get(selectedPosition).getValue();
                        }
                        else {
                            valueString = linkedQuantityUoMList.get(selectedPosition).getValue();

                        }

                        break;

                        //*********************************************************************************


                        //endregion
                    }
                    //*******************************************************************************************************************************************

                    if(spinner.getSelectedItem().toString().trim().isEmpty() && !valueString.isEmpty()) valueString = "";
                    // The preceding check has already cleared valueString when the spinner shows a
                    // blank entry, so a blank selection is saved as empty even though its position
                    // maps to a row.
                    items.setFieldValue(valueString);
                    scannedItems.add(items);
                    break;

                //endregion


                case "List":
                //region | listview |
                ExpandableHeightListView prodCodeListView = viewField.findViewById(R.id.expandable_listview);
                // The entries shown in the list control are joined with commas and no spaces.
                ListControlAdapter listControlAdapter = (ListControlAdapter) prodCodeListView.getAdapter();
                ArrayList<String> listControlAdapterList = listControlAdapter.getList();
                // Only the last entry gets no trailing comma; for example, A, B and C become
                // "A,B,C".
                for (int i = 0; i < listControlAdapterList.size(); i++) {
                    if (i == listControlAdapterList.size() - 1)
                        listcontrol = listcontrol + listControlAdapterList.get(i);
                    else
                        listcontrol = listcontrol + listControlAdapterList.get(i) + ",";
                }
                items.setFieldValue(listcontrol);
                scannedItems.add(items);
                break;
                //endregion


                case "Text":
                    //region |  Text |

                    EditText editText = viewField.findViewById(R.id.field_value);
                    items.setFieldValue(editText.getText().toString().trim());
                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());
                    scannedItems.add(items);
                    break;
                //endregion

                case "Boolean":
                    //region | attribute |
                    String valueBoolean = "";

                    // In QC the ISDAMAGED value comes from qc_status rather than the checkbox, so
                    // 2 gives TRUE and any other value gives FALSE.
                    if(scanFieldSettings.getFieldName().toUpperCase().equals("ISDAMAGED") && executionHeader.getActFunc().equalsIgnoreCase("QC"))
                     valueBoolean = qc_status == 2 ? "TRUE" : "FALSE";


                    else{
                        // In every other case the row's checkbox state is saved as TRUE or FALSE.
                        CheckBox checkBox = viewField.findViewById(R.id.field_value);
                        valueBoolean = checkBox.isChecked() ? "TRUE" : "FALSE";
                    }

                    items.setFieldValue(valueBoolean);
                    scannedItems.add(items);
                    break;
                //endregion




                case "CUSTOMCHILD":

                    //region | CUSTOMCHILD |

                    TextView customchildvalueTV = viewField.findViewById(R.id.field_value);
                    String customchildvalue = customchildvalueTV.getText().toString().trim();
                    items.setFieldValue(customchildvalue);
                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());
                    scannedItems.add(items);

                    // A CUSTOMCHILD row named ListControl (any case) supplies the list-control
                    // value used in the validation data.
                    if (scanFieldSettings.getFieldName().equalsIgnoreCase("ListControl")) {
                        listcontrol = customchildvalue;
                    }

                    break;
                //endregion




                case "CUSTOMGROUP":
                    //region | CUSTOMGROUP |

                    EditText editText1 = viewField.findViewById(R.id.field_value);
                    // CUSTOMGROUP rows are read as an EditText and trimmed, like Text.
                    items.setFieldValue(editText1.getText().toString().trim());

                    Log.i(Helper.TAG, "FieldValue : " + items.getFieldValue());

                    scannedItems.add(items);
                    break;
                //endregion



                case "Photo":
                    //region | Photo |
                    if (PHOTO_FIELD_INDEX != -1 && (imageCurrentIndex != 0)) {
                        // Photo fields add no Items row; each captured image becomes a
                        // damage-image record on this line item instead, numbered from 1. For
                        // example, three images get display sequences 1, 2 and 3, with empty
                        // thumbnail fields.
                        int displaySequence = 1;
                        for (ImageFile imageFile : imageFileList) {
                            DamageImageModels damageImageModels = new DamageImageModels();
                            damageImageModels.setId(AppMethods.randomUUID());
                            damageImageModels.setLineItemDetails_id(lineItemDetailsId);
                            damageImageModels.setDisplaySequence(displaySequence);
                            damageImageModels.setThumbNailDamageImage("");
                            damageImageModels.setFilePath(imageFile.getPath());
                            damageImageModels.setThumbNailDamageImagePath("");
                            damageImageModelsList.add(damageImageModels);

                            displaySequence++;
                        }
                    }
                    break;
                //endregion

                default:
                    //region
                    TextView tvValue = viewField.findViewById(R.id.field_value);
                    // Any other control is read as a TextView and saved without trimming.
                    items.setFieldValue(tvValue.getText().toString());
                    scannedItems.add(items);
                    break;
            }





            //region | For HeaderDetails |

            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                // These header values are taken from the value just stored on items, and field
                // names are upper-cased here.
                case "SERIALNO":
                    //region
                    serialNoValue = items.getFieldValue();
                    break;


                //endregion

                case "PACKAGETYPE":
                    //region
                    if (scanFieldSettings.getControlType().equals("UOM")
                            || scanFieldSettings.getControlType().equals("MasterLookup")) {

                        // The package spinner is read again: the row's value becomes the
                        // package-type id and its text becomes toPackageIdValue. A TOPACKAGEID
                        // field that comes later in the settings overwrites that text.
                        Spinner spinner1 = viewField.findViewById(R.id.field_dropdown);
                        int selectedPosition1 = spinner1.getSelectedItemPosition();
                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        packageTypeIdValue = packageQuantityUOMList.get(selectedPosition1).getValue();
                        toPackageIdValue = packageQuantityUOMList.get(selectedPosition1).getText();

                    }
                    break;

                //endregion

                case "QUANTITY":
                    //region
                    qtyValue = AppMethods.ParseInteger(items.getFieldValue());
                    break;

                //endregion

                case "LOTNO":
                    //region
                    lotNoValue = items.getFieldValue();
                    break;

                //endregion


                case "BATCHNO":
                    //region
                    batchNoValue = items.getFieldValue();
                    break;

                //endregion


                case "PRODUCTCODE":
                    //region
                    break;

                //endregion


                case "TOPACKAGEID":
                    //region
                    toPackageIdValue = items.getFieldValue();
                    // Whichever of PACKAGETYPE and TOPACKAGEID comes last in the settings order
                    // decides toPackageIdValue.
                    break;

                //endregion
            }

            //endregion

        }

        boolean isSelected = false;


        String selectedJobNO =  "";

        // Only group picking takes the header from the matched item's job; every other flow uses
        // whTask.
        if(isGroupPicking) isSelected = true;
        //region | Save Header |
        if (isSelected) {
            selectedJobNO = executionItemMatched.getJobNo();
            // This replaces the executionHeader field itself, so the QC checks below read the
            // swapped header. The map must hold the matched item's job number, otherwise a null
            // header reaches the next line.
            executionHeader = headerHashMap.get(selectedJobNO);

            saveTask.setJobNo(executionHeader.getJobNo());

            saveHeader.setSaveTask_id(saveTask.getId());
            saveHeader.setClientId(executionHeader.getClientId());
            saveHeader.setDeviceId(AppMethods.getDeviceId(context));
            saveHeader.setDeviceType("Android");
            saveHeader.setBatchcontrolguid(AppMethods.randomUUID());
            saveHeader.setActivityName(executionHeader.getActNm());
            saveHeader.setPrimaryWorkflowId(whTask.getPriWFStepInsId());
            saveHeader.setStepInstanceId(executionHeader.getWorkflowStepInstanceId());
            saveHeader.setJobNo(executionHeader.getJobNo());
            saveHeader.setTaskNo(executionHeader.getTaskNo());
            saveHeader.setScanningConfigurationId(whTask.getSCId());
            saveHeader.setErrorMessage("No Error");
            saveHeader.setOperationType("save");
            //endregion
        } else {
            // Outside group picking, the ids come from whTask, and only the activity name comes
            // from executionHeader.
            saveTask.setJobNo(whTask.getJobNo());

            saveHeader.setSaveTask_id(saveTask.getId());
            saveHeader.setClientId(whTask.getCL());
            saveHeader.setDeviceId(AppMethods.getDeviceId(context));
            saveHeader.setDeviceType("Android");
            saveHeader.setBatchcontrolguid(AppMethods.randomUUID());
            saveHeader.setActivityName(executionHeader.getActNm());
            saveHeader.setPrimaryWorkflowId(whTask.getPriWFStepInsId());
            saveHeader.setStepInstanceId(whTask.getWFStepInsId());
            saveHeader.setJobNo(whTask.getJobNo());
            saveHeader.setTaskNo(whTask.getTaskNo());
            saveHeader.setScanningConfigurationId(whTask.getSCId());
            saveHeader.setErrorMessage("No Error");
            saveHeader.setOperationType("save");

        }
        //endregion


        //region | Product Scanned |

        Boolean isProduct = executionItemMatched.getPR();

        // Records which execution item and product this scan counts against, with the parsed
        // quantity.
        final ProductScanned productScanned = new ProductScanned();
        productScanned.setParent_id(saveTask.getParent_id());
        productScanned.setExecutionItem_id(executionItemMatched.getId());
        productScanned.setPRCd(executionItemMatched.getPRCd());
        productScanned.setQty(qtyValue);

        // A damaged QC scan (qc_status 2) also books the whole quantity as rejected.
        if(executionHeader.getActFunc().equalsIgnoreCase("QC") && qc_status == 2)
            productScanned.setRQty(qtyValue);

        //endregion

        //region | Validation Data |

        ValidationData validationData = new ValidationData();
        // Gathers every value the later validation needs: package, serial, batch, lot, list
        // control and the item's mixed-product flag.
        validationData.setSaveTask_id(saveTask.getId());
        validationData.setExecutionItem_id(executionItemMatched.getId());
        validationData.setPRCd(executionItemMatched.getPRCd());
        validationData.setToPackageId(toPackageIdValue);
        validationData.setSerialNo(serialNoValue);
        validationData.setBNo(batchNoValue);
        validationData.setLotNo(lotNoValue);
        validationData.setPkgTyId(packageTypeIdValue);
        validationData.setParent_id(saveTask.getParent_id());
        validationData.setQty(qtyValue);
        validationData.setLstCtrl(listcontrol);
        validationData.setAlwMixPrd(executionItemMatched.getAlwMixPrd());
        validationData.setStatus("SCANNED");

        //endregion



        final LineItemDetails lineItemDetails1 = lineItemDetails;
        // One line per save, always sequence 1, with suggestion and pick fields left empty or
        // zero.
        lineItemDetails1.setSaveTask_id(saveTaskId);
        lineItemDetails1.setId(lineItemDetailsId);
        lineItemDetails1.setSearchtype("");
        lineItemDetails1.setSequenceNo(1);
        lineItemDetails1.setActionMode("");
        lineItemDetails1.setRCd("");
        lineItemDetails1.setRmk("");
        lineItemDetails1.setPickQuantity(0);
        // For the default activity this id is still empty, because only the switch cases assign
        // it.
        lineItemDetails1.setExecutionItemId(executionItems_id);
        lineItemDetails1.setSuggestedLocationId("");
        lineItemDetails1.setSuggestedQuantity(0);
        lineItemDetails1.setSuggestedQtyUOMId("");
        lineItemDetails1.setProduct(isProduct);
        lineItemDetails1.setLocOverride(isLocOverride);
        // Reset right after copying, so the override never carries over to the next scan.
        isLocOverride = false;


        // Serial capture runs only in QC with qc_status 1, for items whose category is Electronics
        // and whose sub-category is CaptureSerialNumber, both case insensitive.
        if( executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("QC")
                && qc_status == 1 && executionItemMatched.getPrdCtg().equalsIgnoreCase("Electronics") && executionItemMatched.getPrdSubCtg().equalsIgnoreCase("CaptureSerialNumber")){

            // Dismissed before the dialog, so the spinner does not cover the serial entry.
            if(progressDialog.isShowing()) progressDialog.dismiss();

            // All prepared objects are handed to the dialog and this method returns without
            // storing; storing continues in onSerialNoCallbackCallback. The job number passed is
            // always taken from whTask.
            showSerialNoDialog(new ArrayList<SerialNoInfo>(), executionItemMatched.getId(), whTask.getJobNo(), saveTask, saveHeader, lineItemDetails1, scannedItems, damageImageModelsList, productScanned, validationData);
            return;
        }


        // For an item with this id the user must confirm through an alert before anything is
        // stored.
        if(executionItemMatched.getId().equals("00000000")) {

            // The first action only dismisses the progress dialog, so nothing from this scan is
            // saved.
            View.OnClickListener clickListener01 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if(progressDialog.isShowing()) progressDialog.dismiss();

                }
            };


            // Final copies let the anonymous listener below capture the objects.
            final SaveTask saveTask1 = saveTask;
            final SaveHeader saveHeader1 = saveHeader;
            final List<DamageImageModels> finalDamageImageModelsList = damageImageModelsList;
            View.OnClickListener clickListener02 = new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // The second action stores exactly the objects built above.
                    storeScannedData(saveTask1, saveHeader1, lineItemDetails1, scannedItems, finalDamageImageModelsList, productScanned, validationData);


                }
            };

            String title02 = getResources().getString(R.string.execution_item_not_found);
            // Shows the execution-item-not-found message with the two actions defined above.
            AppAlerts.AlertWithTwoCustomAction(context, title02, clickListener01, clickListener02);
        }
        else storeScannedData(saveTask, saveHeader, lineItemDetails1, scannedItems, damageImageModelsList, productScanned, validationData);

    }

    /**
     * Runs when the serial-number dialog returns; it receives the objects that saveScannedData
     * prepared.
     */
    @Override
    public void onSerialNoCallbackCallback(List<SerialNoInfo> list, SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {

        // Shown again because saveScannedData dismissed it before opening the serial dialog.
        progressDialog.show();

        // Storage resumes with the same objects passed in from the dialog.
        storeScannedData(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, productScanned, validationData);

    }

    /*
     * Validates one scanned line on an e-commerce receiving or cycle-count screen before it is
     * accepted, reading field values from views built from scanFieldSettingsList. Validation runs as a
     * chain: a quantity check, then toPackageIdValidation, serialNoValidation and
     * serialNoInGroupUsingListControl, ending in AllowMixProductValidation. Each step either stops
     * with an alert and returns focus to the offending EditText, or calls the next step. Where a
     * dialog asks the user, the next step runs from its button listener. The steps share Parent_id,
     * appDatabase, scanningConfiguration and the index-aligned views list.
     */
    /**
     * Implements the serial-number dialog callback so that showSerialNoDialog can register this
     * activity as the listener.
     */

    /**
     * Hides the keyboard and opens SerialNoDialogFragment for one execution item, passing the step
     * ids from whTask, so whTask must be set before this is called.
     */
    private void showSerialNoDialog(List<SerialNoInfo> scannedDataList,
                                    String ExecutionItem_id, String Transactiontype,
                                    SaveTask saveTask, SaveHeader saveHeader,
                                    LineItemDetails lineItemDetails,
                                    List<Items> itemsList,
                                    List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {

        // Only the focused view can supply the window token that hideSoftInputFromWindow needs;
        // with nothing focused the keyboard step is skipped.
        View view = getCurrentFocus();
        if (view != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }

        FragmentManager fm = getSupportFragmentManager();
        SerialNoDialogFragment editNameDialogFragment = SerialNoDialogFragment.newInstance("Serial No Details", whTask.getPriWFStepInsId(), whTask.getWFStepInsId(), ExecutionItem_id, scannedDataList, Transactiontype);
        editNameDialogFragment.show(fm, "fragment_edit_name");
        // The listener and the save objects are attached to the same instance after show(), and
        // the dialog hands them back through the CallBackClickListener methods.
        editNameDialogFragment.setListener(this);
        editNameDialogFragment.setCallbackData(saveTask, saveHeader, lineItemDetails, itemsList, damageImageModelsList, productScanned, validationData);

    }

    /**
     * Checks the entered receiving quantity against the item's planned quantity plus the header's
     * percentage tolerance, then continues to toPackageIdValidation, stops with an alert, or asks
     * the user first.
     */
    void checkExcessQtyToleranceRECEIVING() {
        String qty = "";
        boolean isEditTextField = false;
        EditText editText = null;
        ScanFieldSettings scanFieldSettings = null;
        for (ScanFieldSettings settings : scanFieldSettingsList) {

            // The row view is found by the setting's position, which is why views must stay
            // index-aligned with scanFieldSettingsList.
            int i = scanFieldSettingsList.indexOf(settings);
            View view = views.get(i);

            String column = settings.getFieldName();

            if (column.toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = settings;
                if (settings.getControlType().equals("Text") || settings.getControlType().equals("Number")) {
                    isEditTextField = true;
                    editText = view.findViewById(R.id.field_value);
                    qty = editText.getText().toString().trim();
                } else {
                    qty = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }
        Log.i(Helper.TAG, "checkExcessQtyTolerance :  " + qty);

        // Resolves which execution item the current field values refer to; an empty id means no
        // exact match was found.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
        ExecutionItems executionItem;
        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            // With no match a temporary item is built, and when its id equals "00000000" the
            // tolerance checks below are skipped.
            executionItem = scanningMethods.createTempExecutionItem("PRCd");
        }

        // The checks run only when a real item was found and a QUANTITY field exists; otherwise
        // the chain continues unchecked.
        if (!executionItem.getId().equals("00000000") && scanFieldSettingsList.size() > 0 && scanFieldSettings != null) {

            int ExcessQtyTollerance = executionHeader.getExcessQtyTollerance();

            // Qty is the planned quantity and ActQty the executed quantity; both are parsed with
            // AppMethods.ParseInteger.
            int QuantityACTQTY = AppMethods.ParseInteger(executionItem.getQty());
            int ExecutedQty = AppMethods.ParseInteger(executionItem.getActQty());
            int QTY = AppMethods.ParseInteger(qty);
            // Quantity already recorded for this Parent_id, product code and item, which is
            // subtracted from the planned quantity to get what is still open.
            int totalQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

            // Integer arithmetic, so the tolerance is floored. With Qty 100 and tolerance 10,
            // MaxQty is 1000/100 + 100 = 110. With Qty 15 and tolerance 10, 150/100 is 1 and
            // MaxQty is 16.
            int MaxQty = (((QuantityACTQTY * ExcessQtyTollerance) / 100) + QuantityACTQTY);

            Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
            Log.e(Helper.TAG, "...........................");
            Log.i(Helper.TAG, "ACT QUANTITY " + QuantityACTQTY);
            Log.i(Helper.TAG, " QUANTITY " + QTY);
            Log.i(Helper.TAG, "SCANNED QUANTITY " + totalQuantity);
            Log.i(Helper.TAG, "ExcessQtyTollerance  " + ExcessQtyTollerance);
            Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
            Log.e(Helper.TAG, "...........................");

            String fieldLabel = scanFieldSettings.getFieldLabel();

//            Hard Stop condition
            if (QTY == 0) {

                // A zero quantity is a hard stop with no option to continue, and focus returns to
                // the field only when it is editable.
                String msg = fieldLabel + " has " + getResources().getString(R.string.invalid_input);
                AppAlerts.AlertMessage(context, msg);

                if (isEditTextField) {
                    scanningMethods.requestFocus(editText);
                }

            } else if (ExecutedQty == 0) {

                // While the item's executed quantity is still zero, this branch comes before the
                // tolerance branches, so no limit against the planned quantity is applied.
                toPackageIdValidation();

            } else if (ExcessQtyTollerance == 0) {

                // With zero tolerance, anything above the open quantity is refused outright. With
                // Qty 100 and 95 scanned, entering 6 is refused and entering 5 passes.
                if (QTY > (QuantityACTQTY - totalQuantity)) {

                    String msg = fieldLabel + " " +
                            getResources().getString(R.string.can_not_be_more_than_PQ);
                    AppAlerts.AlertMessage(context, msg);

                    if (isEditTextField) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    toPackageIdValidation();
                }

            } else if (ExcessQtyTollerance > 0) {

                // With a positive tolerance, an amount over the open quantity falls into two
                // bands: up to MaxQty the user may confirm, and past it the entry is refused.
                if (QTY > (QuantityACTQTY - totalQuantity)) {

                    // Headroom up to the tolerance ceiling. With MaxQty 110 and 95 scanned this is
                    // 15, so entering 8 prompts and entering 20 hits the hard stop.
                    int hardStopQty = (MaxQty - totalQuantity);

                    if (QTY <= hardStopQty) {
                        //Show alert message
                        String msg = fieldLabel + " " +
                                getResources().getString(R.string.is_exceeding_tol_limit);
                        // The confirming button continues the chain as if the quantity had passed.
                        View.OnClickListener listener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                toPackageIdValidation();
                            }
                        };
                        final boolean finalIsEditTextField = isEditTextField;
                        final EditText finalEditText = editText;
                        // The declining button only returns focus to the quantity field, so the
                        // user can edit it and submit again.
                        View.OnClickListener listener1 = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                if (finalIsEditTextField) {
                                    scanningMethods.requestFocus(finalEditText);
                                }
                            }
                        };
                        // The refocus listener is passed first and the continue listener second.
                        AppAlerts.AlertWithTwoCustomActionYesNo(context, msg, listener1, listener);

                    } else if (QTY > hardStopQty) {

                        // Beyond MaxQty there is no option to continue.
                        String msg = fieldLabel + " " +
                                getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                        AppAlerts.AlertMessage(context, msg);

                        if (isEditTextField) {
                            scanningMethods.requestFocus(editText);
                        }
                    }

                } else {
                    toPackageIdValidation();
                }

            } else {
                // Reached only when the tolerance is negative, in which case the quantity is
                // accepted unchecked.
                toPackageIdValidation();
            }

        } else {
            // Items with no exact match, or screens without a QUANTITY field, go straight on to
            // the package-id step.
            toPackageIdValidation();
        }
    }

    /**
     * Cycle-count version of the quantity check. It has no tolerance percentage: any amount above
     * the open quantity needs confirmation, but only zero is refused.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {
        String qty = "";
        boolean isEditTextField = false;
        EditText editText = null;
        ScanFieldSettings scanFieldSettings = null;
        for (ScanFieldSettings settings : scanFieldSettingsList) {

            int i = scanFieldSettingsList.indexOf(settings);
            View view = views.get(i);

            String column = settings.getFieldName();

            if (column.toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = settings;

                if (settings.getControlType().equals("Text") || settings.getControlType().equals("Number")) {
                    isEditTextField = true;
                    editText = view.findViewById(R.id.field_value);
                    qty = editText.getText().toString().trim();
                } else {
                    qty = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }

        // Uses the cycle-count matching rule to choose the execution item, with the same fallback
        // to a temporary item.
        String executionItem_id = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);
        ExecutionItems executionItem;
        if (!AppMethods.checkNull(executionItem_id).isEmpty()) {
            executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItem_id);
        } else {
            executionItem = scanningMethods.createTempExecutionItem("PRCd");
        }

        // Same gate as the receiving check, but the skipped case below ends in saveScannedData
        // instead of the package-id step.
        if (!executionItem.getId().equals("00000000") && scanFieldSettingsList.size() > 0 && scanFieldSettings != null) {

            // Only the planned quantity is read here; the executed quantity plays no part in cycle
            // counts.
            int QuantityACTQTY = AppMethods.ParseInteger(executionItem.getQty());
            int QTY = AppMethods.ParseInteger(qty);
            int totalQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
            Log.e(Helper.TAG, "...........................");
            Log.i(Helper.TAG, "ACT QUANTITY " + QuantityACTQTY);
            Log.i(Helper.TAG, " QUANTITY " + QTY);
            Log.i(Helper.TAG, "SCANNED QUANTITY " + totalQuantity);
            Log.i(Helper.TAG, "executionItem getPRCd " + executionItem.getPRCd());
            Log.e(Helper.TAG, "...........................");

//            Hard Stop condition
            if (QTY == 0) {

                // Hard stop for a zero quantity, as in the receiving check.
                String msg = scanFieldSettings.getFieldLabel() + " has " +
                        getResources().getString(R.string.invalid_input);
                AppAlerts.AlertMessage(context, msg);

                if (isEditTextField) {
                    scanningMethods.requestFocus(editText);
                }
            } else if (QTY > (QuantityACTQTY - totalQuantity)) {

                //Show alert message
                String msg = scanFieldSettings.getFieldLabel() + " " +
                        getResources().getString(R.string.for_the_product_is_exceeding_continue);
                // Over-count prompt. With Qty 50 and 48 already scanned, entering 5 exceeds the
                // open 2 and asks the user, and confirming continues the chain.
                View.OnClickListener listener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        toPackageIdValidation();

                    }
                };
                final boolean finalIsEditTextField = isEditTextField;
                final EditText finalEditText = editText;
                View.OnClickListener listener1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (finalIsEditTextField) {
                            scanningMethods.requestFocus(finalEditText);
                        }
                    }
                };
                // Yes and No order matches the receiving check: refocus first, continue second.
                AppAlerts.AlertWithTwoCustomActionYesNo(context, msg, listener1, listener);

            } else {
                toPackageIdValidation();
            }

        } else {
            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION SKIPPED");
            // When there is no matched item or no QUANTITY field, the package-id and serial checks
            // are bypassed and the scan is saved directly.
            saveScannedData();
        }
    }

    /**
     * Blocks a duplicate destination package id when getCheckForDuplicatePallet is on, and
     * otherwise passes straight to serialNoValidation.
     */
    public void toPackageIdValidation() {

        if (scanningConfiguration.getCheckForDuplicatePallet()) {

            String ToPackageId = "";
            EditText editText = null;
            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

                int i = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(i);

                String column = fieldSettings.getFieldName();

                // The first TOPACKAGEID row wins, and editText is set only for Text or Number
                // controls, so non-editable rows are never refocused.
                if (column.toUpperCase().equals("TOPACKAGEID")) {
                    if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                        editText = view.findViewById(R.id.field_value);
                        ToPackageId = editText.getText().toString().trim();
                    } else {
                        ToPackageId = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                }

            }
            Log.i(Helper.TAG, "toPackageIdValidation :  " + ToPackageId);

            // An empty package id is not checked for duplicates.
            if (ToPackageId.isEmpty()) {
                serialNoValidation();

            } else {

                // A sum above zero means the package id already holds quantity in stored
                // validation data for this Parent_id.
                int TotalQty = appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, ToPackageId);

                if (TotalQty > 0) {
                    // The stay button does nothing, which leaves the chain stopped on this scan.
                    View.OnClickListener listener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // STAY
                        }
                    };

                    View.OnClickListener listener1 = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            serialNoValidation();
                        }
                    };

                    String msg = ToPackageId + " " +
                            getResources().getString(R.string.is_already_entered_continue);
                    // Unlike the Yes/No variant, the stay listener is passed first and the
                    // continue listener second here.
                    AppAlerts.AlertWithTwoCustomAction(context, msg, listener, listener1);

                    // Focus moves back to the field as soon as the alert is shown, whichever
                    // button the user presses later.
                    if (editText != null) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    serialNoValidation();
                }
            }
        } else {
            serialNoValidation();
        }
    }

    /**
     * Refuses a serial number already present in stored validation data, searched either across
     * the whole Parent_id or for the current product only.
     */
    public void serialNoValidation() {

        // The same getCheckUniqueSerialNumber flag also gates the list-control step, so with it
        // off both serial checks are skipped.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {

            String SerialNo = "";
            String product = "";
            EditText editText = null;

            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

                int i = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(i);

                String column = fieldSettings.getFieldName();

                switch (column.toUpperCase()) {
                    case "SERIALNO":
                        if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                            editText = view.findViewById(R.id.field_value);
                            SerialNo = editText.getText().toString().trim();
                        } else {
                            SerialNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (fieldSettings.getControlType().equals("Text")) {
                            product = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            // EditText extends TextView, so this cast also reads editable
                            // PRODUCTCODE controls that are not of type Text.
                            product = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                }

            }
            Log.i(Helper.TAG, "serialNoValidation :  " + SerialNo);

            // With no serial entered, only the list-control check still runs.
            if (SerialNo.isEmpty()) {
                serialNoInGroupUsingListControl();
            } else {

                // Client feature rows whose client values list which client ids use product-wise
                // uniqueness; a missing row leaves the search across the whole parent.
                ClientFeature productWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature officeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItem = null;
                if (!product.isEmpty()) {
                    // The product's execution item supplies the client id, and with no product
                    // code or no match the search stays across the whole parent.
                    executionItem = checkExecutionItemWithProductCode(product);
                }
                String officeId = null;
                if (executionItem != null) {
                    officeId = executionItem.getClientId();
                }

                int TotalQty;

                boolean isValidateProductWise = false;
                // Product-wise scope applies only when a non-empty client id is contained in the
                // productWise values.
                if (officeId != null && !officeId.isEmpty()) {
                    if (productWise != null && productWise.getClientValues() != null) {
                        if (productWise.getClientValues().contains(officeId)) {
                            isValidateProductWise = true;
                        }
                    }
                    if (officeWise != null && officeWise.getClientValues() != null) {
                        officeWise.getClientValues().contains(officeId);
                    }
                }
                // Product-wise, the same serial may appear under a different product code.
                // Otherwise any earlier use under this Parent_id blocks it.
                if (isValidateProductWise) {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, SerialNo, product);
                } else {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, SerialNo);
                }
                // A duplicate is a hard stop with no option to continue.
                if (TotalQty > 0) {
                    String msg = "Serial No. " + SerialNo + " " +
                            getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                    if (editText != null) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    serialNoInGroupUsingListControl();
                }
            }
        } else {
            serialNoInGroupUsingListControl();
        }
    }

    /**
     * Checks the value picked in a CUSTOMCHILD list control as one more serial number, against
     * stored sums, scanned list-control data and the serial field, before
     * AllowMixProductValidation.
     */
    public void serialNoInGroupUsingListControl() {
        // Runs only with getCheckUniqueSerialNumber on, like serialNoValidation.
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String SerialNo = "";
            String product = "";
            String listControlValue = "";

            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {

                int i = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(i);
                String column = fieldSettings.getFieldName();

                switch (column.toUpperCase()) {
                    case "SERIALNO":
                        if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                            SerialNo = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            SerialNo = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "PRODUCTCODE":
                        if (fieldSettings.getControlType().equals("Text")) {
                            product = ((EditText) view.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            product = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "LISTCONTROL":
                        // LISTCONTROL rows of any other control type leave listControlValue empty,
                        // which skips this check.
                        if (fieldSettings.getControlType().equals("CUSTOMCHILD")) {
                            listControlValue = ((TextView) view.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;
                }
            }

            // An empty list-control value passes straight on.
            if (!listControlValue.isEmpty()) {

                ClientFeature productWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateProductWiseUniqueSerialNo");
                ClientFeature officeWise = appDatabase.clientFeatureDao().getReasonCodeByCode("ValidateOfficeWiseUniqueSerialNo");

                ExecutionItems executionItem = null;
                if (!product.isEmpty()) {
                    executionItem = checkExecutionItemWithProductCode(product);
                }
                String officeId = null;
                if (executionItem != null) {
                    officeId = executionItem.getClientId();
                }

                int TotalQty;

                boolean isValidateProductWise = false;
                if (officeId != null && !officeId.isEmpty()) {
                    if (productWise != null && productWise.getClientValues() != null) {
                        if (productWise.getClientValues().contains(officeId)) {
                            isValidateProductWise = true;
                        }
                    }
                    if (officeWise != null && officeWise.getClientValues() != null) {
                        officeWise.getClientValues().contains(officeId);
                    }
                }
                // Scope is chosen exactly as in serialNoValidation, but the list-control value is
                // looked up as the serial.
                if (isValidateProductWise) {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, listControlValue, product);
                } else {
                    TotalQty = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, listControlValue);
                }

                List<String> listControllValuesList = new ArrayList<>();
                List<ValidationData> validationDataList;

                // Stored rows searched for earlier list-control picks use the same product-wise or
                // parent-wide scope.
                if (isValidateProductWise) {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, product);
                } else {
                    validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                }

                boolean isScannedListControlValue = false;

                // Stops at the first row whose comma-separated getLstCtrl contains the value.
                for (int i = 0; i < validationDataList.size(); i++) {
                    ValidationData validationData = validationDataList.get(i);
                    String lstCtrl = validationData.getLstCtrl();
                    if (lstCtrl != null) {
                        // split does not trim, so a stored "A1, B2" yields " B2", which will not
                        // match "B2".
                        String[] lstCtrlArr = lstCtrl.split(",");
                        for (int j = 0; j < lstCtrlArr.length; j++) {
                            // Case is ignored here: a stored "A1,B2" matches a picked "b2".
                            if (listControlValue.equalsIgnoreCase(lstCtrlArr[j])) {
                                isScannedListControlValue = true;
                                break;
                            }
                        }
                    }
                    if (isScannedListControlValue) {
                        break;
                    }
                }

                // Checks run in order and the first hit alerts and stops: stored serial sum, then
                // earlier list-control picks, then equality with this scan's serial field.
                if (TotalQty > 0) {
                    String msg = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, msg);
                } else if (isScannedListControlValue) {
                    String msg = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                    AppAlerts.AlertMessage(context, msg);
                } else if (!SerialNo.isEmpty() && SerialNo.equalsIgnoreCase(listControlValue)) {
                    // Catches the same number being entered in both the serial field and the list
                    // control of one scan, ignoring case.
                    String msg = "Serial No. " + listControlValue + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                    AppAlerts.AlertMessage(context, msg);
                } else {

                    listControllValuesList.add(listControlValue);
                    // Only a value that passes all three checks reaches the next step.
                    AllowMixProductValidation();
                }
            } else {
                // The mixed-product step runs whenever there is no list-control value.
                AllowMixProductValidation();
            }
        } else {
            // With unique-serial checking off, the chain goes straight to the mixed-product step.
            AllowMixProductValidation();
        }
    }

    /*
     * Validates serial numbers scanned into a list control and, for dispatch without a list adapter,
     * runs a chain of mixing checks on the target package: product mix, then batch mix, then lot mix,
     * then pallet quantity. Every stage reads its inputs from the same two parallel structures,
     * scanFieldSettingsList and views, and queries validation records scoped by Parent_id through
     * appDatabase. Each stage either passes control to the next stage directly or stops with an alert.
     * The batch and lot stages instead ask the user, and only the confirming button continues the
     * chain. Because each stage reads the form again, the form must stay unchanged between stages.
     */

    /**
     * Checks every entry of scannedData against offline records, stored list-control values, the
     * serial number field and the adapter's current items. It adds nothing unless all entries
     * pass, and the first conflict shows an alert and returns. Once all pass, it adds the whole
     * list to the adapter or, for dispatch without an adapter, starts the mix-product chain.
     */
    public void serialNoValidationForList(ListControlAdapter listControlAdapter, EditText editTextBox, List<String> scannedData) {

        // For any function other than DISPATCH, a disabled unique-serial flag means no checks run
        // and nothing is added, and the user only sees the alert. DISPATCH always goes through the
        // checks.
        if (!scanningConfiguration.getCheckUniqueSerialNumber() && !executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {
            AppAlerts.AlertMessage(context, "Check unique serial number flag is off in scanning configuration");
            if (editTextBox != null) {
                scanningMethods.requestFocus(editTextBox);
            }
        } else {
            // Both values start empty, so a form without a serial or product-code field leaves
            // them empty, and the checks that depend on them are skipped below.
            String PRCD = "";
            String serialNo = "";
            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
                // indexOf returns the first position whose entry compares equal, so two equal
                // settings would both map to the first one's view.
                int index = scanFieldSettingsList.indexOf(fieldSettings);
                View view = views.get(index);
                String fieldName = fieldSettings.getFieldName().toUpperCase();
                switch (fieldName) {
                    case "SERIALNO":
                        // A serial field of type Text or Number is read as an EditText, and any
                        // other control type is read as a plain TextView. Product code below
                        // treats only Text as editable.
                        if (fieldSettings.getControlType().equals("Text") || fieldSettings.getControlType().equals("Number")) {
                            EditText serialNoEditText = view.findViewById(R.id.field_value);
                            serialNo = serialNoEditText.getText().toString().trim();
                        } else {
                            TextView serialNoTextView = view.findViewById(R.id.field_value);
                            serialNo = serialNoTextView.getText().toString().trim();
                        }
                        break;
                    case "PRODUCTCODE":
                        if (fieldSettings.getControlType().equals("Text")) {
                            EditText productCodeEditText = view.findViewById(R.id.field_value);
                            PRCD = productCodeEditText.getText().toString().trim();
                        } else {
                            TextView productCodeTextView = view.findViewById(R.id.field_value);
                            PRCD = productCodeTextView.getText().toString().trim();
                        }
                        break;

                }
            }

            // Entries are checked in order. An empty entry is skipped rather than rejected, so a
            // list such as ["", "SN1"] only validates "SN1" but still passes both entries to
            // addAllItems.
            for (int i = 0; i < scannedData.size(); i++) {
                String serialNoList = scannedData.get(i);
                boolean isProductWiseUnique = false;
                boolean isOfficeWiseUnique = false;
                if (!serialNoList.isEmpty()) {
                    // Both features are fetched again for every entry. Their client values decide
                    // whether uniqueness is scoped per product for the client of the scanned
                    // product.
                    ClientFeature productWiseFeature = appDatabase.clientFeatureDao().getReasonCodeByCode
                            ("ValidateProductWiseUniqueSerialNo");
                    ClientFeature locationWiseFeature = appDatabase.clientFeatureDao().getReasonCodeByCode
                            ("ValidateOfficeWiseUniqueSerialNo");

                    ExecutionItems executionItem1 = null;
                    String clientId = null;
                    // The client id comes only from an execution item matched by product code.
                    // With no product code or no match, clientId stays null and both uniqueness
                    // flags stay false, so the parent-wide checks apply.
                    if (!PRCD.isEmpty()) {
                        executionItem1 = checkExecutionItemWithProductCode(PRCD);
                    }
                    clientId = (executionItem1 != null ? executionItem1.getClientId() : null);

                    if (clientId != null && !clientId.isEmpty()) {
                        if (productWiseFeature != null && productWiseFeature.getClientValues() != null &&
                                productWiseFeature.getClientValues().contains(clientId)) {
                            isProductWiseUnique = true;
                        }
                        if (locationWiseFeature != null && locationWiseFeature.getClientValues() != null &&
                                locationWiseFeature.getClientValues().contains(clientId)) {
                            isOfficeWiseUnique = true;
                        }
                    }
                    // A quantity sum above zero means this serial is already saved offline under
                    // the parent. With product-wise uniqueness the sum also filters on PRCD, so
                    // the same serial under another product does not count.
                    int checkDoubleEntryOfLstCtrlList;
                    if (isProductWiseUnique) {
                        checkDoubleEntryOfLstCtrlList = appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNoList, PRCD);
                    } else {
                        checkDoubleEntryOfLstCtrlList = appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNoList);
                    }

                    // Set to 1 when the serial appears inside any stored comma-separated LstCtrl
                    // value. This uses the same product scoping as the sum above.
                    int checkDoubleEntryOfList = 0;
                    List<ValidationData> validationDataList = new ArrayList<>();
                    if (isProductWiseUnique) {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_idAndProduct(Parent_id, PRCD);
                    } else {
                        validationDataList = appDatabase.validationDataDao().getValidationDataByParent_id(Parent_id);
                    }
                    for (int j = 0; j < validationDataList.size(); j++) {
                        ValidationData validationData = validationDataList.get(j);
                        String lstCtrlData = validationData.getLstCtrl();
                        if (lstCtrlData != null) {
                            // split(",") does not trim, so a stored value of "SN1, SN2" yields "
                            // SN2", which does not match "SN2". A stored value of "SN1,SN2" with
                            // scanned "sn2" does match, because the comparison ignores case.
                            String[] individualValues = lstCtrlData.split(",");
                            for (String value : individualValues) {
                                if (serialNoList.equalsIgnoreCase(value)) {
                                    checkDoubleEntryOfList = 1;
                                    break;
                                }
                            }
                        }
                        // Stops scanning further records as soon as one match is found, because a
                        // single hit is enough to reject.
                        if (checkDoubleEntryOfList == 1) {
                            break;
                        }
                    }

                    // The order fixes which message the user sees when several conditions hold: an
                    // offline sum is reported before a list-control match, which is reported
                    // before a clash with the serial field, which is reported before a duplicate
                    // in the adapter.
                    if (checkDoubleEntryOfLstCtrlList > 0) {//DB Check
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    } else if (checkDoubleEntryOfList == 1) {
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered_in_scanned_data);
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    } else if (!serialNo.isEmpty() && serialNo.equalsIgnoreCase(serialNoList)) { //Check Duplicate Serail number And LstCtrl SR No.
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered_in_serial_number_field);
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    } else if (listControlAdapter.isUniqueItem(serialNoList)) {
                        String alertMsg = "Serial No. " + serialNoList + " " + getResources().getString(R.string.is_already_entered_in_list);
                        AppAlerts.AlertMessage(context, alertMsg);
                        if (editTextBox != null) {
                            scanningMethods.requestFocus(editTextBox);
                        }
                        return;

                    }

                }
            }
            // Only reached when every entry passed. For DISPATCH with an adapter the entries are
            // appended. Without an adapter nothing is appended, and the mix-product, batch, lot
            // and pallet checks run instead.
            if (executionHeader.getActFunc().equalsIgnoreCase("DISPATCH")) {

                if (listControlAdapter != null) {
                    listControlAdapter.addAllItems(scannedData);
                } else {
                    AllowMixProductValidation();
                }
                // The input box is cleared and refocused only after success. On rejection it keeps
                // its text, so the user can correct it.
                if (editTextBox != null) {
                    editTextBox.setText("");
                    scanningMethods.requestFocus(editTextBox);
                }
            } else {

                // For other functions a null adapter means the validated entries are simply
                // dropped, and only the input box is reset.
                if (listControlAdapter != null)
                    listControlAdapter.addAllItems(scannedData);
                if (editTextBox != null) {
                    editTextBox.setText("");
                    scanningMethods.requestFocus(editTextBox);
                }
            }
        }
    }

    /**
     * First stage of the package chain. It rejects putting a different product into a package that
     * already holds records under Parent_id, unless both sides allow mixing, and otherwise hands
     * off to batchNumberValidation.
     */
    public void AllowMixProductValidation() {
        String PRCD = "", packageId = "";
        // Reads the product code and the destination package id from the form. A missing field
        // leaves its value empty, which skips this stage's check below.
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            View view = views.get(index);
            String fieldName = fieldSettings.getFieldName().toUpperCase();
            switch (fieldName) {
                case "PRODUCTCODE":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText productCodeEditText = view.findViewById(R.id.field_value);
                        PRCD = productCodeEditText.getText().toString().trim();
                    } else {
                        TextView productCodeTextView = view.findViewById(R.id.field_value);
                        PRCD = productCodeTextView.getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText packageIdEditText = view.findViewById(R.id.field_value);
                        packageId = packageIdEditText.getText().toString().trim();
                    } else {
                        TextView packageIdTextView = view.findViewById(R.id.field_value);
                        packageId = packageIdTextView.getText().toString().trim();
                    }
                    break;
            }
        }
        ExecutionItems executionItem = null;
        // Resolves the execution item whose AlwMixPrd flag is compared below. RECEIVING uses the
        // exactly matched item id, or a temporary item built from PRCD when no id is found.
        // PACKAGING always looks up the matched id. Every other function builds a temporary item
        // from PRCD.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemIDForRECEIVING).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForRECEIVING);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem(PRCD);
                }
                break;
            case "PACKAGING":
                String executionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForPACKAGING);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(PRCD);
        }
        Log.i(Helper.TAG, "allowMixProductValidation :  " + PRCD);
        Log.i(Helper.TAG, "allowMixProductValidation :  " + packageId);

        // The check needs both a product code and a package id. If either is empty, or the package
        // has no stored records, control passes straight to batchNumberValidation.
        if (!PRCD.isEmpty() && !packageId.isEmpty()) {
            List<ValidationData> productScanned = appDatabase.validationDataDao().getAllPalletsByPackageId(Parent_id, packageId);
            if (productScanned.size() > 0) {
                boolean isScanned = false;
                for (ValidationData validationData : productScanned) {
                    Log.i(Helper.TAG, "allowMixProductValidation - productScanned  :" + validationData.getBNo());
                    // A stored record conflicts when its product code differs, ignoring case, and
                    // mixing is not allowed on both sides. For example, a package holding P1 with
                    // AlwMixPrd true receiving P2 whose item has AlwMixPrd false conflicts, while
                    // true on both sides passes.
                    if (!(validationData.getPRCd().toUpperCase().equals(PRCD.toUpperCase())) && !(validationData.getAlwMixPrd() && executionItem.getAlwMixPrd())) {
                        isScanned = true;
                        View.OnClickListener cancel = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                            }
                        };
                        // The alert dismisses itself, and its listener does nothing, so the chain
                        // ends here and later stages never run for this scan.
                        AppAlerts.AlertAutoDismissNCustomAction(context,
                                getResources().getString(R.string.pallet_id_is_already_scanned_with_product) + " " + validationData.getPRCd(), cancel);
                        return;
                    }
                }
                // Only reached when no stored record conflicted, because a conflict returns early.
                if (!isScanned) {
                    batchNumberValidation();
                }
            } else {
                batchNumberValidation();
            }
        } else {
            batchNumberValidation();
        }

    }

    /**
     * Second stage. Unless the execution item allows mixed batches, it warns when the package
     * already holds the same product with a different batch number, and lets the user continue to
     * lotNumberValidation or stop.
     */
    public void batchNumberValidation() {
        String PRCD = "", BatchNo = "", packageId = "";
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            View view = views.get(index);
            String fieldName = fieldSettings.getFieldName().toUpperCase();
            switch (fieldName) {
                case "BATCHNO":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText batchNumberEditText = view.findViewById(R.id.field_value);
                        BatchNo = batchNumberEditText.getText().toString().trim();
                    } else {
                        TextView batchNumberTextView = view.findViewById(R.id.field_value);
                        BatchNo = batchNumberTextView.getText().toString().trim();
                    }
                    break;
                case "PRODUCTCODE":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText productCodeEditText = view.findViewById(R.id.field_value);
                        PRCD = productCodeEditText.getText().toString().trim();
                    } else {
                        TextView productCodeTextView = view.findViewById(R.id.field_value);
                        PRCD = productCodeTextView.getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText packageIdEditText = view.findViewById(R.id.field_value);
                        packageId = packageIdEditText.getText().toString().trim();
                    } else {
                        TextView packageIdTextView = view.findViewById(R.id.field_value);
                        packageId = packageIdTextView.getText().toString().trim();
                    }
                    break;
            }
        }
        ExecutionItems executionItem = null;

        // Resolves the execution item the same way as the mix-product stage, because its AlwMixB
        // flag decides whether the batch check runs at all.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String executionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);

                if (!AppMethods.checkNull(executionItemIDForRECEIVING).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForRECEIVING);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem(PRCD);
                }

                break;
            case "PACKAGING":
                String executionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForPACKAGING);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(PRCD);
        }
        Log.i(Helper.TAG, "batchNumberValidation :  " + BatchNo);
        Log.i(Helper.TAG, "batchNumberValidation :  " + packageId);
        // When mixed batches are allowed, the batch comparison is skipped entirely and control
        // passes to the lot stage.
        if (executionItem.getAlwMixB()) {
            lotNumberValidation();
        } else {
            // The batch check needs both a batch number and a package id. Without them, control
            // passes on to the lot stage.
            if (!BatchNo.isEmpty() && !packageId.isEmpty()) {
                boolean isScanned = false;
                // This query is scoped by parent, product code and package, so records of other
                // products in the same package never trigger a batch warning.
                List<ValidationData> productScanned = appDatabase.validationDataDao().getAllPallets(Parent_id, PRCD, packageId);
                if (productScanned.size() > 0) {
                    for (ValidationData validationData : productScanned) {
                        Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + validationData.getBNo());
                        // The first stored record whose batch differs, ignoring case, raises the
                        // prompt. For example, a stored batch of "b1" against "B1" passes, while
                        // "B2" against "B1" prompts.
                        if (!validationData.getBNo().toUpperCase().equals(BatchNo.toUpperCase())) {
                            isScanned = true;
                            View.OnClickListener cancel = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {

                                }
                            };
                            // Confirming the prompt continues to the lot check. The cancel
                            // listener does nothing, so declining ends the chain for this scan.
                            View.OnClickListener next = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    lotNumberValidation();
                                }
                            };
                            AppAlerts.AlertWithTwoCustomAction(context, getResources().getString(R.string.allow_mis_batch_on_package) + " " +
                                            packageId + " ?",
                                    cancel,
                                    next);
                            // Returning here means the lot stage runs only through the prompt's
                            // confirm button, never twice.
                            return;
                        }
                    }
                    if (!isScanned) {
                        lotNumberValidation();
                    }
                } else {
                    lotNumberValidation();
                }
            } else {
                lotNumberValidation();
            }
        }

    }

    /**
     * Third stage. It compares the lot number with the stored records for the same product and
     * package, and either continues to palletQtyValidation or asks the user first.
     */
    public void lotNumberValidation() {
        String PRCD = "", LotNo = "", packageId = "";
        // Reads the lot number, product code and package id fresh from the form, so edits made
        // while an earlier prompt was open are picked up here.
        for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
            int index = scanFieldSettingsList.indexOf(fieldSettings);
            View view = views.get(index);
            String fieldName = fieldSettings.getFieldName().toUpperCase();
            switch (fieldName) {
                case "LOTNO":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText lotNumberEditText = view.findViewById(R.id.field_value);
                        LotNo = lotNumberEditText.getText().toString().trim();
                    } else {
                        TextView lotNumberTextView = view.findViewById(R.id.field_value);
                        LotNo = lotNumberTextView.getText().toString().trim();
                    }

                    break;
                case "PRODUCTCODE":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText productCodeEditText = view.findViewById(R.id.field_value);
                        PRCD = productCodeEditText.getText().toString().trim();
                    } else {
                        TextView productCodeTextView = view.findViewById(R.id.field_value);
                        PRCD = productCodeTextView.getText().toString().trim();
                    }
                    break;
                case "TOPACKAGEID":
                    if (fieldSettings.getControlType().equals("Text")) {
                        EditText packageIdEditText = view.findViewById(R.id.field_value);
                        packageId = packageIdEditText.getText().toString().trim();
                    } else {
                        TextView packageIdTextView = view.findViewById(R.id.field_value);
                        packageId = packageIdTextView.getText().toString().trim();
                    }
                    break;
            }
        }
        Log.i(Helper.TAG, "lotNumberValidation :  " + LotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + packageId);
        ExecutionItems executionItem = null;

        // The execution item is resolved with the same per-function rules as the earlier stages.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":

                String executionItemIDForRECEIVING = scanningMethods.getExactExecutionItemIDForRECEIVING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemIDForRECEIVING).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForRECEIVING);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem(PRCD);
                }
                break;
            case "PACKAGING":
                String executionItemIDForPACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING
                        (scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemIDForPACKAGING);
                break;
            default:
                executionItem = scanningMethods.createTempExecutionItem(PRCD);
        }

        // Both a lot number and a package id are required. If either is empty, or nothing is
        // stored for this product and package, control goes directly to palletQtyValidation.
        if (!LotNo.isEmpty() && !packageId.isEmpty()) {
            List<ValidationData> productScanned = appDatabase.validationDataDao().getAllPallets(Parent_id, PRCD, packageId);
            if (productScanned.size() > 0) {
                boolean isScanned = false;
                for (ValidationData validationData : productScanned) {
                    // Each stored record's lot number is compared with the entered lot number,
                    // ignoring case, and the first difference raises the prompt.
                    if (!validationData.getLotNo().toUpperCase().equals(LotNo.toUpperCase())) {
                        isScanned = true;
                        View.OnClickListener cancel = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {

                            }
                        };
                        // Choosing this action continues to the pallet quantity check. The cancel
                        // listener does nothing, so declining stops the chain.
                        View.OnClickListener skip = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                palletQtyValidation();
                            }
                        };
                        AppAlerts.AlertWithTwoCustomAction(context, getResources().getString(R.string.allow_mis_lot_on_package) + "" +
                                        "  " + packageId + " ?",
                                cancel,
                                skip);
                        return;
                    }
                }
                // Only reached when every stored record matched, because a mismatch returns after
                // showing the prompt.
                if (!isScanned) {
                    palletQtyValidation();
                }
            } else {
                palletQtyValidation();
            }
        } else {
            palletQtyValidation();
        }


    }

    /*
     * Checks a scanned line against per-package limits in an e-commerce scanning screen, then stores
     * it online or offline. palletQtyValidation reads product code, package type, target package and
     * quantity from the field views, finds the execution item and its PPM mapping, and hands on to
     * palletVolumeValidation and then palletWeightValidation. Each stage either passes straight on or
     * shows a continue prompt, and every path ends in saveScannedData or setFocusPerState.
     * getPalletQtyDeno runs the same lookup only to show the running quantity against the package
     * limit in the product code label. storeScannedData sends the record to the save API when a
     * network is available, or writes it to the local database and refreshes the screen.
     */

    /**
     * First stage of the limit chain. It collects the line's field values, resolves the execution
     * item and PPM mapping, and compares the packed plus new quantity with the mapping's quantity
     * before moving on to the volume stage.
     */
    public void palletQtyValidation(){
        // With the flag off, the line is saved at once and no limit is checked.
        if (!scanningConfiguration.getValidateQtyWeightVolume()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No SC ");
            saveScannedData();
            return;
        }

        String PRCd = "";
        String PackageID = "";
        String PackageTypeValue = "";

        int quantity = 0;

        // Later settings overwrite earlier values. If both PACKAGETYPE and TOPACKAGEID are
        // present, whichever comes later in the list decides PackageID. Quantity stays 0 when
        // there is no QUANTITY setting.
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int listPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
                View customView = views.get(listPosition);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    case "PRODUCTCODE":
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            EditText productCode = customView.findViewById(R.id.field_value);
                            PRCd = productCode.getText().toString().trim();
                        } else {
                            TextView productCode = customView.findViewById(R.id.field_value);
                            PRCd = productCode.getText().toString().trim();
                        }
                        break;
                    case "PACKAGETYPE":
                        if (scanFieldSettings.getControlType().equals("UOM")||scanFieldSettings.getControlType().equals("MasterLookup")) {
                            Spinner dropdownList = customView.findViewById(R.id.field_dropdown);
                            // The spinner position is used as an index into the full
                            // PackageQuantityUOM table, so the spinner must list those rows in the
                            // order getAll returns them. The row's value becomes the package type
                            // and its text becomes PackageID.
                            int toPackageTypeId = dropdownList.getSelectedItemPosition();

                            List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                            PackageTypeValue = packageQuantityUOMList.get(toPackageTypeId).getValue();
                            PackageID = packageQuantityUOMList.get(toPackageTypeId).getText();
                        }
                        break;
                    case "TOPACKAGEID":
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            EditText ToPackageId = customView.findViewById(R.id.field_value);
                            PackageID = ToPackageId.getText().toString().trim();
                        } else {
                            TextView ToPackageId = customView.findViewById(R.id.field_value);
                            PackageID = ToPackageId.getText().toString().trim();
                        }
                        break;
                    case "QUANTITY":
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            EditText quantityValue = customView.findViewById(R.id.field_value);
                            quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                        } else {
                            TextView quantityValue = customView.findViewById(R.id.field_value);
                            quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                        }
                        break;
                }
            }

        ExecutionItems executionItem = null;
        String executionItemID =  "";

        Log.e(Helper.TAG,"palletQtyValidation  ToPackageId :  "+PackageID);
        // Only PACKAGING and RECEIVING can produce an exact execution item ID. For any other
        // function the ID stays empty, so the check below saves without limits.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "PACKAGING":
                executionItemID =  scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                break;
                case "RECEIVING":
                executionItemID =  scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                // When RECEIVING finds no matching item, a temporary one is built from the product
                // code. The ID is still empty, though, so the next check skips the limits anyway.
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                }else { executionItem = scanningMethods.createTempExecutionItem(PRCd); }
                break;
            default:  executionItem = scanningMethods.createTempExecutionItem(PRCd);
        }

        // Any missing input skips every limit and saves directly, because the PPM lookup needs the
        // item ID, the package type and the item's quantity unit.
        if (PackageID.isEmpty() || AppMethods.checkNull(executionItemID).isEmpty() || PackageTypeValue.isEmpty() || executionItem == null) {
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : Empty ");
            saveScannedData();
            return;
        }

        // When several mappings match, only the first one sets the limits.
        List<PPM> ppmList = appDatabase.ppmDao().getTaskMapping(executionItemID, PackageTypeValue, executionItem.getQtyUId());
        if (ppmList.isEmpty()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No Mapping ");
            saveScannedData();
            return;
        }

        final PPM ppm = ppmList.get(0);
        // This is the quantity already stored for this parent, target package and package type. It
        // does not include the typed quantity, which is added on top in the comparison.
        final int totalQtyInPackage =  appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, PackageID,PackageTypeValue);
        Log.e(Helper.TAG,"palletQtyValidation  PPM  Qty:  "+ppm.getQty());
        Log.e(Helper.TAG,"palletQtyValidation  Pallet  Qty:  "+totalQtyInPackage);

        final String finalProductCode = PRCd;
        final int finalCurrentQty = quantity;
        final String finalToPackageId = PackageID;

        // With 40 already packed, 15 typed and a mapping quantity of 50, 55 > 50 raises the
        // prompt. With 35 packed, 50 is not greater than 50, so the flow goes straight to the
        // volume check.
        if (totalQtyInPackage+quantity > ppm.getQty()) {
            String message = getResources().getString(R.string.qty_of)+" "+PRCd+" "+getResources().getString(R.string.exceeding_the_limit_of_package) +" "+ PackageID+", "+getResources().getString(R.string.continue_);

            // Copied to a final local because the lambda cannot capture executionItem, which is
            // reassigned in the switch above.
            final ExecutionItems executionItem1 = executionItem;
            // One action returns the user to the fields through setFocusPerState; the other
            // accepts the excess and continues to the volume check.
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, view ->  setFocusPerState(), view -> palletVolumeValidation(executionItem1,finalProductCode,finalToPackageId,finalCurrentQty,totalQtyInPackage,ppm));
        }else {
            palletVolumeValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,totalQtyInPackage,ppm);
        }
    }

    /**
     * Uses the same field reading and mapping lookup as palletQtyValidation, but only rewrites the
     * product code label to show the packed plus typed quantity against the mapping's quantity. It
     * never saves or prompts.
     */
    public void getPalletQtyDeno(){

        if (!scanningConfiguration.getValidateQtyWeightVolume()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No SC ");
            return;
        }

        String PRCd = "";
        String PackageID = "";
        String PackageTypeValue = "";

        int quantity = 0;

        // Stays null unless a PRODUCTCODE setting exists; it is the label that receives the
        // denominator text.
        TextView fieldLabelWithTotal  = null;
        String fieldLabel = "";
        boolean isMandatory = false;


        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int listPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
            View customView = views.get(listPosition);

            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        EditText productCode = customView.findViewById(R.id.field_value);
                        fieldLabel = scanFieldSettings.getFieldLabel();
                        fieldLabelWithTotal = customView.findViewById(R.id.field_label);
                        isMandatory = scanFieldSettings.getMandatory();
                        PRCd = productCode.getText().toString().trim();
                    } else {
                        TextView productCode = customView.findViewById(R.id.field_value);
                        fieldLabelWithTotal = customView.findViewById(R.id.field_label);
                        fieldLabel = scanFieldSettings.getFieldLabel();
                        isMandatory = scanFieldSettings.getMandatory();
                        PRCd = productCode.getText().toString().trim();
                    }
                    break;
                case "PACKAGETYPE":
                    if (scanFieldSettings.getControlType().equals("UOM")||scanFieldSettings.getControlType().equals("MasterLookup")) {
                        Spinner dropdownList = customView.findViewById(R.id.field_dropdown);
                        int toPackageTypeId = dropdownList.getSelectedItemPosition();

                        List<PackageQuantityUOM> packageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                        PackageTypeValue = packageQuantityUOMList.get(toPackageTypeId).getValue();
                        PackageID = packageQuantityUOMList.get(toPackageTypeId).getText();
                    }
                    break;
                case "TOPACKAGEID":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        EditText ToPackageId = customView.findViewById(R.id.field_value);
                        PackageID = ToPackageId.getText().toString().trim();
                    } else {
                        TextView ToPackageId = customView.findViewById(R.id.field_value);
                        PackageID = ToPackageId.getText().toString().trim();
                    }
                    break;
                case "QUANTITY":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        EditText quantityValue = customView.findViewById(R.id.field_value);
                        quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                    } else {
                        TextView quantityValue = customView.findViewById(R.id.field_value);
                        quantity = AppMethods.ParseInteger(quantityValue.getText().toString().trim());
                    }
                    break;
            }
        }
        // Without a product code field there is no label to show the denominator on.
        if (fieldLabelWithTotal == null) return;

        ExecutionItems executionItem = null;
        String executionItemID =  "";

        Log.e(Helper.TAG,"Display palletQtyValidation  ToPackageId :  "+PackageID);
        // Unlike palletQtyValidation, PACKAGING has no case here. It falls to the default branch,
        // leaves the ID empty, and gets the plain label reset.
        switch (executionHeader.getActFunc().toUpperCase()) {

            case "RECEIVING":
                executionItemID =  scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                }else { executionItem = scanningMethods.createTempExecutionItem(PRCd); }
                break;
            default:  executionItem = scanningMethods.createTempExecutionItem(PRCd);
        }

        if (AppMethods.checkNull(executionItemID).isEmpty() || PackageTypeValue.isEmpty() || executionItem == null) {
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : Empty ");
            // Restores the plain label, keeping the red asterisk for mandatory fields, so a
            // denominator from an earlier scan does not stay on screen.
            if (isMandatory) {
                fieldLabelWithTotal.setText(Html.fromHtml(fieldLabel +" <font color='red'>*</font>") , TextView.BufferType.SPANNABLE);
            }else {
                fieldLabelWithTotal.setText(fieldLabel);
            }
            return;
        }

        List<PPM> ppmList = appDatabase.ppmDao().getTaskMapping(executionItemID, PackageTypeValue, executionItem.getQtyUId());
        if (ppmList.isEmpty()){
            Log.e(Helper.TAG,"palletQtyValidation  Skipped : No Mapping ");
            if (isMandatory) {
                fieldLabelWithTotal.setText(Html.fromHtml(fieldLabel +" <font color='red'>*</font>") , TextView.BufferType.SPANNABLE);
            }else {
                fieldLabelWithTotal.setText(fieldLabel);
            }
            return;
        }

        final PPM ppm = ppmList.get(0);
        final int totalQtyInPackage =  appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, PackageID,PackageTypeValue);
        Log.e(Helper.TAG,"palletQtyValidation  PPM  Qty:  "+ppm.getQty());
        Log.e(Helper.TAG,"palletQtyValidation  Pallet  Qty:  "+totalQtyInPackage);

        // With 40 packed, 15 typed and a mapping quantity of 50, the label gains "( Deno:55/50 )"
        // in red under the field name.
        if (fieldLabelWithTotal != null) {
            if (isMandatory) {
                fieldLabelWithTotal.setText( Html.fromHtml(fieldLabel+" <font color='red'>*\n( Deno:" + ( totalQtyInPackage+quantity )+"/"+ppm.getQty() + " )</font>") , TextView.BufferType.SPANNABLE);
            }else {
                fieldLabelWithTotal.setText( Html.fromHtml(fieldLabel+"\n<font color='red'>( Deno:" + ( totalQtyInPackage+quantity )+"/"+ppm.getQty() + " )</font>") , TextView.BufferType.SPANNABLE);
            }
        }

    }

    /**
     * Second stage of the chain. scannedQty carries the quantity already in the package and
     * finalCurrentQty the new quantity. It compares their combined volume with the mapping's
     * maximum volume, then hands on to the weight stage.
     */
    public void palletVolumeValidation(final ExecutionItems executionItem, final String finalProductCode , final String finalToPackageId, final int finalCurrentQty, final int scannedQty, final PPM ppm){

        // Volume is checked only when the mapping's maximum volume, the item's unit volume and
        // both their unit IDs are all set. A zero value, or an empty or default unit ID, passes
        // straight to the weight check.
        if (ppm.getMxVol() == 0.0 || Helper.DefaultUID.equals(ppm.getMxVolUId()) || AppMethods.checkNull(ppm.getMxVolUId()).isEmpty() || executionItem.getUVol() == 0.0  || AppMethods.checkNull(executionItem.getVolUId()).isEmpty() || executionItem.getVolUId().equals(Helper.DefaultUID)) {
            Log.e(Helper.TAG,"palletVolumeValidation  Skipped :Vol para Not Defined ");
            palletWeightValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,scannedQty,ppm);
            return;
        }

        double conversionFraction = 1.0;

        // Despite its name, this holds a unit count (packed plus new quantity), not a volume.
        int totalVol = ( scannedQty + finalCurrentQty ) ;

        double totalVolume = 0.0;
        // When the units match, the fraction stays 1.0. For example, 55 units at 0.02 each give
        // 1.1, which exceeds a maximum volume of 1.0 and raises the prompt.
        if (executionItem.getVolUId().equals(ppm.getMxVolUId())){
            totalVolume = (totalVol*executionItem.getUVol())*conversionFraction;
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction : "+conversionFraction);
        }else {

            // When the units differ, the stored fraction from the item's volume unit to the
            // mapping's unit scales the per-unit volume before it is multiplied by the unit count.
            conversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getVolUId(),ppm.getMxVolUId());
            totalVolume = (totalVol*(executionItem.getUVol()*conversionFraction));
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction from Database : "+conversionFraction);
        }


        Log.e(Helper.TAG, "palletVolumeValidation  TotalVolume : " + totalVolume);
        Log.e(Helper.TAG, "palletVolumeValidation  getMxVol : " + ppm.getMxVol());


        // The comparison is strict, so a total exactly equal to the maximum volume passes without
        // a prompt.
        if (totalVolume > ppm.getMxVol()) {
            String message = getResources().getString(R.string.vol_of)+" "+finalProductCode+" "+getResources().getString(R.string.exceeding_the_limit_of_package) +" "+finalToPackageId+", "+getResources().getString(R.string.continue_);
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, view ->  setFocusPerState(), view -> palletWeightValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,scannedQty,ppm));
        }else {
            palletWeightValidation(executionItem,finalProductCode,finalToPackageId,finalCurrentQty,scannedQty,ppm);
        }
    }

    /**
     * Last stage of the chain. It compares the combined gross weight of packed and new units with
     * the mapping's maximum payload and ends in saveScannedData unless the user goes back to the
     * fields.
     */
    public void palletWeightValidation(final ExecutionItems executionItem,final String productCode ,final String ToPackageId,final int currentQty,final int scannedQty,final PPM ppm ){

        // Weight is checked only when the maximum payload, the item's unit gross weight and both
        // unit IDs are set; otherwise the line is saved directly.
        if (ppm.getMxPayL() == 0 || Helper.DefaultUID.equals(ppm.getMxPayLUId()) || AppMethods.checkNull(ppm.getMxPayLUId()).isEmpty() || executionItem.getUGWt() == 0.0 || AppMethods.checkNull(executionItem.getWtUId()).isEmpty() || executionItem.getWtUId().equals(Helper.DefaultUID)) {
            Log.e(Helper.TAG,"palletWeightValidation  Skipped :Weight para Not Defined ");
            saveScannedData();
            return;
        }

        double conversionFraction = 1.0;

        int totalWt = ( scannedQty + currentQty ) ;
        double totalWeight = 0.0;
        // For example, 55 units at 12.5 each in the same unit give 687.5. Against a payload of 600
        // that prompts; against 700 it saves directly.
        if (executionItem.getWtUId().equals(ppm.getMxPayLUId())){
            totalWeight = totalWt*(executionItem.getUGWt()*conversionFraction);
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction  : "+conversionFraction);
        }else {
            // For mismatched units, the fraction from the item's weight unit to the mapping's
            // payload unit converts the per-unit weight first.
            conversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getWtUId(),ppm.getMxPayLUId());
            totalWeight = (totalWt*(executionItem.getUGWt()*conversionFraction));
            Log.e(Helper.TAG,"palletWeightValidation  ConversionFraction from Database : "+conversionFraction);
        }

        Log.e(Helper.TAG,"palletWeightValidation  UGWt from Database : "+executionItem.getUGWt());

        Log.e(Helper.TAG,"palletWeightValidation  TotalWeight : "+ totalWeight);
        Log.e(Helper.TAG,"palletWeightValidation  getMxPayL : "+ ppm.getMxPayL());


        if (totalWeight > ppm.getMxPayL()) {

            String message = getResources().getString(R.string.weight_of)+" "+ productCode +" "+getResources().getString(R.string.exceeding_the_limit_of_package) +" " + ToPackageId+", "+getResources().getString(R.string.continue_);
            // One action returns focus to the fields; the other saves despite the excess weight.
            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, view ->  setFocusPerState(), view -> saveScannedData());
        }
        else {
            saveScannedData();
        }
    }

    /**
     * Bundles the parts of a scan into scannedDataToSave and chooses the save path. The caller
     * must already hold a progressDialog, because the offline branches dismiss it.
     */
    public void storeScannedData(SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {

        // Gives the save task the scanned product's execution item ID, so both records point at
        // the same item.
        saveTask.setExecutionItem_id(productScanned.getExecutionItem_id());
        scannedDataToSave = new ScannedDataToSave(saveTask, saveHeader, lineItemDetails, scannedItems, damageImageModelsList, productScanned, validationData);

        // With no network, the record goes to the local tables; otherwise it goes to the save API.
        if (!AppMethods.isNetworkAvailable(context)) {

            // A location override cannot be stored offline. The user is told and nothing is
            // written.
            if (!lineItemDetails.getLocOverride()) {
                saveScannedDataInDB(scannedDataToSave);
                progressDialog.dismiss();
                scannedDataToSave = null;
                if (whTask.getDirected()) {
                    isDirected(true);
                }
                // For QC tasks, the completed list is refreshed after the offline save as well.
                if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                    updateQcCompletedList();
                }
                showSnackBar(context.getResources().getString(R.string.no_network_data_saved_offline));
            }else {
                progressDialog.dismiss();
                AppAlerts.AlertMessage(context, context.getResources().getString( R.string.override_loc_in_offline));
            }
        } else {

            //API Call for Save
            callSaveApi(true, scannedDataToSave,"save");
        }
    }

    /**
     * Writes every part of the record to the local database, then resets the screen for the next
     * scan.
     */
    private void saveScannedDataInDB( ScannedDataToSave scannedDataToSave) {

        appDatabase.saveTaskDao().insert(scannedDataToSave.getSaveTask());
        appDatabase.saveHeaderDao().insert(scannedDataToSave.getSaveHeader());
        appDatabase.lineItemDetailsDao().insert(scannedDataToSave.getLineItemDetails());
        appDatabase.itemsDao().insert(scannedDataToSave.getScannedItems());
        appDatabase.damageImageModelsDao().insert(scannedDataToSave.getDamageImageModelsList());

        // Products and validation rows go through their own helpers rather than plain inserts;
        // saveProductScanned merges with any earlier row for the same product and item.
        saveProductScanned(scannedDataToSave.getProductScanned());
        saveValidationData(scannedDataToSave.getValidationData());

        // The screen refresh runs only after all writes, and focus is set last so it lands on the
        // cleared fields.
        clearFieldsForNext();
        updateScannedCount();
        updateCompletedCount();
        setFocusPerState();

        if (whTask.getDirected()) {
            isDirected(true);
        }

    }

    /**
     * Walks the field settings and runs checkProductCode on the PRODUCTCODE field, only when that
     * field is a Number, Text or CUSTOMGROUP control in one of the four header or detail
     * categories.
     */
    private void setQuantityUOMForProduct() {
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int listPosition = scanFieldSettingsList.indexOf(scanFieldSettings);
            View customView = views.get(listPosition);

            switch (scanFieldSettings.getControlType()) {
                case "Number":
                case "Text":
                case "CUSTOMGROUP":
                    EditText fieldValue = customView.findViewById(R.id.field_value);
                    TextView fieldHint = customView.findViewById(R.id.field_hint);

                    switch (scanFieldSettings.getFieldCategory()) {
                        case "Header":
                        case "Fixed Header":
                        case "Optional Detail":
                        case "Detail":
                            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                                case "PRODUCTCODE":
                                    checkProductCode(scanFieldSettings,fieldValue,null,true);
                                    break;
                            }
                            break;
                    }
                    break;
            }
        }
    }

    /**
     * Keeps a single scanned-product row per parent, product code and execution item by folding in
     * the previous totals. For example, a stored Qty of 10 plus a new Qty of 5 is inserted as 15.
     * A stored value of 0 leaves the new value unchanged.
     */
    private void saveProductScanned(ProductScanned productScanned) {

        int prevQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());

        if (prevQty > 0) {
            productScanned.setQty(prevQty + productScanned.getQty());
        }

        // RQty is merged the same way as Qty, using its own stored total.
        prevQty = appDatabase.productScannedDao().getRQtyForProductWithExecutionItem_id(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());

        if (prevQty > 0) {
            productScanned.setRQty(prevQty + productScanned.getRQty());
        }

        // The old row is deleted before the merged one is inserted, so the totals are not counted
        // twice by later queries.
        appDatabase.productScannedDao().deleteWithExecutionId(Parent_id, productScanned.getPRCd(), productScanned.getExecutionItem_id());
        appDatabase.productScannedDao().insert(productScanned);
    }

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
    /**
     * Implements SerialNoDialogFragment.CallBackClickListener so that dialog can call back into this
     * activity.
     */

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

    /*
     * Builds the JSON body for the save request from stored or freshly scanned records, reads the
     * server's reply to update the local database and the screen, and sends a separate confirm
     * request. makeSaveRequest turns SaveTask rows, or one ScannedDataToSave held in memory, into a
     * Header plus LineItemDetails payload. It also records saveFlag, which parseSaveResponse later
     * reads through updateScannedDataStatus, so a save request must be built before its response is
     * parsed. In group picking, headerHashMap holds one ExecutionHeader per order; it drives both the
     * per-order confirm payload and the decision to close the task once every order is completed.
     */
    /**
     * Holds the task context (whTask, executionHeader), the database handle and the progress dialog
     * that the save and confirm flows below read and update, and acts as the click callback for
     * SerialNoDialogFragment.
     */

    /**
     * Builds one request with a LineItemDetails entry per SaveTask and a Header taken from the
     * last task. With scannedDataToSave null, each task's header, line details, items and images
     * are loaded from the database by task id; otherwise the in-memory scan supplies them for
     * every task. Also stores isSave in the saveFlag field, which updateScannedDataStatus reads
     * when the reply arrives.
     */
    private JSONObject makeSaveRequest(List<SaveTask> saveTaskList, boolean isSave, ScannedDataToSave scannedDataToSave, String operation) {

        JSONObject object = new JSONObject();
        JSONObject headerObject = new JSONObject();
        JSONArray lineItemDetailsArray = new JSONArray();
        // Filled from the last task's header, then written into the Header object and the closing
        // log line.
        String batchcontrolguid = "";
        saveFlag = isSave;

        // Tracks how many entries have been added and is compared with the list size to find the
        // last task. For three tasks, the header block runs when counter is 2, on the third pass.
        int counter = 0;
        for (SaveTask item : saveTaskList) {
            SaveHeader header;
            LineItemDetails lineItemDetails;
            List<Items> itemsList;
            List<DamageImageModels> damageImageModelsList;
            // The database path needs a LineItemDetails row for every task id, because its id is
            // used to fetch that task's items and images.
            if (scannedDataToSave == null) {
                header = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(item.getId());
                lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(item.getId());
                itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
                damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());
            } else {
                header = scannedDataToSave.getSaveHeader();
                lineItemDetails = scannedDataToSave.getLineItemDetails();
                itemsList = scannedDataToSave.getScannedItems();
                damageImageModelsList = scannedDataToSave.getDamageImageModelsList();
            }

            JSONObject lineItemObject = new JSONObject();
            JSONArray itemList = new JSONArray();
            JSONArray damageImageArray = new JSONArray();

            try {

                // the header is taken from the last task of the list
                if (counter == saveTaskList.size() - 1) {
                    batchcontrolguid = header.getBatchcontrolguid();

                    headerObject.put("ClientId", header.getClientId());
                    headerObject.put("DeviceId", header.getDeviceId());
                    headerObject.put("DeviceType", header.getDeviceType());
                    headerObject.put("Batchcontrolguid", batchcontrolguid);
                    headerObject.put("ActivityName", header.getActivityName());
                    headerObject.put("PrimaryWorkflowId", header.getPrimaryWorkflowId());
                    headerObject.put("StepInstanceId", header.getStepInstanceId());
                    headerObject.put("JobNo", header.getJobNo());
                    headerObject.put("TaskNo", header.getTaskNo());
                    headerObject.put("ScanningConfigurationId", header.getScanningConfigurationId());
                    headerObject.put("ErrorMessage", header.getErrorMessage());
                    headerObject.put("OperationType", operation);

                    object.put("Header", headerObject);
                }
                lineItemObject.put("Id", "00000000-0000-0000-0000-000000000000");
                lineItemObject.put("Searchtype", lineItemDetails.getSearchtype());
                lineItemObject.put("ActionMode", lineItemDetails.getActionMode());
                lineItemObject.put("RCd", lineItemDetails.getSearchtype());
                lineItemObject.put("Rmk", lineItemDetails.getSearchtype());

                // org.json removes a key when it is put with a null value, so these four fields
                // are left out of the line item rather than sent as null.
                lineItemObject.put("PickQuantity", null);
                lineItemObject.put("ExecutionItemId", "00000000-0000-0000-0000-000000000000");
                lineItemObject.put("SuggestedLocationId", null);
                lineItemObject.put("SuggestedQuantity", null);
                lineItemObject.put("SuggestedQtyUOMId", null);
                lineItemObject.put("isProduct", lineItemDetails.getProduct());
                lineItemObject.put("isOverLoc", lineItemDetails.getLocOverride());

                // Each remaining item becomes a FieldName, FieldValue and FieldFormat object, kept
                // in the order the list returns them.
                for (Items items : itemsList) {

                    if (items.getControlType().equals("CUSTOMGROUP")) {
                        // custom group controls are not sent
                        continue;
                    }

                    JSONObject valuesObject = new JSONObject();
                    valuesObject.put("FieldName", items.getFieldName());
                    // Boolean controls are sent as JSON booleans. Only the exact text TRUE becomes
                    // true, so true in lower case or Yes are sent as false.
                    if (items.getControlType().equals("Boolean")) {
                        if (items.getFieldName().equalsIgnoreCase("IsDamaged")) {
                            // For IsDamaged under a QC activity, the value stays a lowercased
                            // string, so TRUE is sent as the text true rather than a boolean.
                            if (header.getActivityName().equalsIgnoreCase("QC")) {
                                valuesObject.put("FieldValue", items.getFieldValue().toLowerCase());
                            } else {
                                valuesObject.put("FieldValue", items.getFieldValue().equals("TRUE") ? true : false);
                            }
                        } else {
                            valuesObject.put("FieldValue", items.getFieldValue().equals("TRUE") ? true : false);
                        }
                    } else {
                        valuesObject.put("FieldValue", items.getFieldValue());
                    }
                    valuesObject.put("FieldFormat", items.getFieldFormat());
                    itemList.put(valuesObject);
                }
                lineItemObject.put("Items", itemList);

                // Each damage image is sent inline. imageUtil converts the file at its stored path
                // to Base64, which goes in ThumbNailDamageImage, and DisplaySequence keeps its
                // order.
                for (DamageImageModels models : damageImageModelsList) {

                    JSONObject obj = new JSONObject();
                    obj.put("Id", models.getId());
                    obj.put("FilePath", "");
                    obj.put("ThumbNailDamageImagePath", "");
                    obj.put("DisplaySequence", models.getDisplaySequence());
                    obj.put("ThumbNailDamageImage", imageUtil.getBASE64FromPath(models.getFilePath()));
                    damageImageArray.put(obj);
                }

                lineItemObject.put("DamageImageModels", damageImageArray);

                lineItemDetailsArray.put(lineItemObject);
                // Counts finished entries; the final count is written to the log line.
                counter++;
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // LineItemDetails is always added, so a request with no tasks carries only this empty
        // array and no Header.
        try {
            object.put("LineItemDetails", lineItemDetailsArray);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // The value logged under the label Operation Type is the isSave flag, not the operation
        // string.
        LoggerUtil.i(TAG, "Save API Total Line Items :" + counter + "| BatchControlGuid:" + batchcontrolguid + "| Operation Type :" + saveFlag);
        return object;
    }

    /**
     * Takes one of three paths. A reply for the in-memory scan updates that scan and the counts. A
     * reply for stored tasks is applied per order in group picking, or through the first result
     * otherwise. A reply with no results shows the raw text. Every path then refreshes the scanned
     * and completed lists, and also the QC list for QC activities.
     */
    private void parseSaveResponse(String response, final boolean saveFlag, ScannedDataToSave scannedDataToSave) {
        LoggerUtil.i(TAG, "SaveAPI Success Response======================>:\n " + response);
        // Gson returns null for an empty body, which sends control to the final branch.
        ResResult resResult = new Gson().fromJson(response, ResResult.class);
        LoggerUtil.d(TAG, "SaveAPI Success Response======================>:\n " + resResult);
        boolean hasErr = false;

        if (scannedDataToSave != null && resResult != null && resResult.getResults().size() > 0) {
            ResResult.ResHeader resResult1 = resResult.getResults().get(0);
            // Success needs getEr() false and getSt() equal to Processed in any case. Anything
            // else drops the held scan and shows getSt() in an alert.
            if (resResult1.getEr() || !resResult1.getSt().equalsIgnoreCase("Processed")) {
                this.scannedDataToSave = null;
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                AppAlerts.AlertWithCustomAction(context, resResult1.getSt(), dialogOnclickListener);
            } else {

                // A Saved getaSt() keeps the scan as a SAVED record in the database. Completed
                // instead records the product and refreshes the counts, and in group picking it
                // also marks the matching order done.
                if (resResult1.getaSt().equalsIgnoreCase("Saved")) {
                    scannedDataToSave.getSaveTask().setStatus("SAVED");
                    saveScannedDataInDB(scannedDataToSave);

                } else if (resResult1.getaSt().equalsIgnoreCase("Completed")) {
                    if (this.isGroupPicking) {
                        // Expects the reply's getoNo() to be a key of headerHashMap.
                        headerHashMap.get(resResult1.getHeader().getoNo()).setOrderCompleted(true);
                    }
                    saveProductScanned(scannedDataToSave.getProductScanned());
                    updateScannedCount();
                    updateCompletedCount();

                    // While group-picking orders are still open, the screen resets for the next
                    // scan, and directed tasks also call isDirected(true).
                    if (this.isGroupPicking && !isAllOrderedCompleted()) {
                        clearFieldsForNext();
                        setFocusPerState();
                        if (whTask.getDirected()) {
                            isDirected(true);
                        }
                    }

                }

                // Dismissing the alert closes the task only for a Completed reply, and in group
                // picking only once every order is completed.
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (resResult1.getaSt().equalsIgnoreCase("Completed")) {
                            if (isGroupPicking) {
                                if (isAllOrderedCompleted()) {
                                    updateTaskOpenStatusAndFINISH();
                                }
                            } else {
                                updateTaskOpenStatusAndFINISH();
                            }
                        }
                    }
                };

                String message = "";
                if (!resResult1.getaSt().equalsIgnoreCase("Completed")) {
                    message = getResources().getString(R.string.data_saved);
                } else {
                    message = getResources().getString(R.string.data_confirm);
                }
                // Saved replies get a long toast. Completed replies get the auto-dismiss alert,
                // whose action may close the task.
                if (!resResult1.getaSt().equalsIgnoreCase("Completed")) {
                    Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                } else {
                    AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogOnclickListener);
                }
            }

        } else if (resResult != null && resResult.getResults().size() > 0) {

            // Each result is matched to its order's offline tasks by getoNo(). A result with no
            // stored tasks for that order is skipped entirely.
            if (this.isGroupPicking) {
                String errorString = "";
                for (ResResult.ResHeader resultsModel : resResult.getResults()) {
                    String jobNo = resultsModel.getHeader().getoNo();
                    saveTaskList.clear();
                    saveTaskList = appDatabase.saveTaskDao().getAllOfflineScannedByJob(jobNo, Parent_id, User_id);
                    if (!saveTaskList.isEmpty()) {
                        // An order counts as completed only when getEr() is false and getaSt() is
                        // Completed. When getEr() is true, a line with the order number and
                        // getSt() is added to the error text.
                        if (!resultsModel.getEr() && resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                            headerHashMap.get(jobNo).setOrderCompleted(true);
                        } else {
                            if (resultsModel.getEr()) {
                                errorString += "Order No " + resultsModel.getHeader().getoNo() + " :- " + resultsModel.getSt() + "\n";
                                hasErr = true;
                            }
                        }
                        // For an error result, updateScannedDataStatus marks every offline task of
                        // this parent and user as ERROR, not just this order's tasks.
                        updateScannedDataStatus(resultsModel, saveTaskList);
                    }
                }
                // Group picking dismisses the dialog here because updateScannedDataStatus skips
                // its dialog handling when isGroupPicking is set.
                progressDialog.dismiss();
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (isAllOrderedCompleted()) {
                            updateTaskOpenStatusAndFINISH();
                        }
                    }
                };

                // Any error shows all collected messages in one alert, and its dismiss still
                // closes the task if every order is completed.
                if (hasErr) {
                    AppAlerts.AlertWithCustomAction(context, errorString, dialogOnclickListener);
                } else {
                    if (isAllOrderedCompleted()) {
                        String message = getResources().getString(R.string.data_confirm);
                        AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogOnclickListener);
                    } else {
                        String message = getResources().getString(R.string.data_saved);
                        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
                    }
                }

            } else {
                // Outside group picking, only the first result is read, and it is applied to all
                // offline tasks of this parent and user.
                ResResult.ResHeader resultsModel = resResult.getResults().get(0);
                saveTaskList.clear();
                saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
                updateScannedDataStatus(resultsModel, saveTaskList);
            }
        } else {
            // With no results, the raw response text is shown as the alert message.
            progressDialog.dismiss();
            View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            };
            AppAlerts.AlertWithCustomAction(context, response, dialogOnclickListener);
        }
        // Runs on every path, failures included, so the lists reflect whatever status changes were
        // written above.
        updateScannedList();
        updateCompletedList();

        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
            updateQcCompletedList();
        }
    }

    /**
     * Returns true when every header is flagged completed. An empty map also returns true, so with
     * no headers the task can be closed.
     */
    private boolean isAllOrderedCompleted() {
        for (Map.Entry<String, ExecutionHeader> entry : headerHashMap.entrySet()) {
            String key = entry.getKey();
            if (!headerHashMap.get(key).getOrderCompleted()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Applies one reply to a list of stored tasks. On failure, tasks are marked ERROR and getSt()
     * is copied into each header's error message. A save that is not Completed marks them SAVED;
     * otherwise every record tied to each task is deleted. Outside group picking, it also
     * dismisses the progress dialog and shows the outcome.
     */
    private void updateScannedDataStatus(final ResResult.ResHeader resultsModel, List<SaveTask> saveTaskList) {
        if (resultsModel.getEr() || !resultsModel.getSt().equalsIgnoreCase("Processed")) {
            String errMessage = resultsModel.getSt();
            saveTaskList.clear();
            // The failure path re-queries all offline tasks of the parent and user, so the list
            // passed in is not used here.
            saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
            for (SaveTask task : saveTaskList) {
                task.setStatus("ERROR");
                SaveHeader header = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(task.getId());
                header.setErrorMessage(errMessage);
                appDatabase.saveHeaderDao().updateSaveHeader(header);
                appDatabase.saveTaskDao().updateSaveTask(task);
            }

            if (!isGroupPicking) {
                progressDialog.dismiss();
                View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                AppAlerts.AlertWithCustomAction(context, errMessage, dialogOnclickListener);
            }
            // Returning here skips the SAVED and delete steps and leaves the ERROR rows in place.
            return;
        }
        if (saveFlag && !resultsModel.getaSt().equalsIgnoreCase("Completed")) {
            for (SaveTask task : saveTaskList) {
                task.setStatus("SAVED");
                appDatabase.saveTaskDao().updateSaveTask(task);
            }
        } else {

            // Items and damage images are removed by the line item id, so the line item is read
            // before its own row is deleted.
            for (SaveTask task : saveTaskList) {
                String saveTaskId = task.getId();
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTaskId);
                appDatabase.itemsDao().delete(lineItemDetails.getId());
                appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
                appDatabase.saveHeaderDao().delete(saveTaskId);
                appDatabase.lineItemDetailsDao().delete(saveTaskId);
                appDatabase.saveTaskDao().delete(saveTaskId);

                // These two deletes use Parent_id and repeat for every task; only the validation
                // delete also uses the task id.
                appDatabase.productScannedDao().delete(Parent_id);
                appDatabase.validationDataDao().removeValidationData(Parent_id, saveTaskId);
            }
        }

        if (!isGroupPicking) {
            progressDialog.dismiss();
            View.OnClickListener dialogOnclickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                        updateTaskOpenStatusAndFINISH();
                    }
                }
            };

            String message = "";
            if (!resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                message = getResources().getString(R.string.data_saved);
            } else {
                message = getResources().getString(R.string.data_confirm);
            }
            if (!resultsModel.getaSt().equalsIgnoreCase("Completed")) {
                Toast.makeText(context, message, Toast.LENGTH_LONG).show();
            } else {
                AppAlerts.AlertAutoDismissNCustomAction(context, message, dialogOnclickListener);
            }
        }
    }

    /**
     * Sends a confirm request made only of headers, each with an empty LineItemDetails array.
     * Group picking sends one entry per order in headerHashMap, built from that order's header;
     * otherwise a single entry is built from whTask and executionHeader. The reply goes to
     * parseConfirmResponse and errors go to saveErrorListener.
     */
    public void callConfirmApi(String confirmType) {

        JSONArray lineItemMainDetailsArray = new JSONArray();

        if (this.isGroupPicking) {
            for (Map.Entry<String, ExecutionHeader> entry : headerHashMap.entrySet()) {
                String key = entry.getKey();
                ExecutionHeader header = headerHashMap.get(key);
                JSONObject lineItemMainObject = new JSONObject();
                JSONObject mainHeaderObject = new JSONObject();
                JSONArray lineItemDetailsArray = new JSONArray();
                String batchcontrolguid = "";
                try {
                    // Each entry gets a fresh value from AppMethods.randomUUID() as its batch
                    // guid.
                    batchcontrolguid = AppMethods.randomUUID();

                    mainHeaderObject.put("ClientId", header.getClientId());
                    mainHeaderObject.put("DeviceId", AppMethods.getDeviceId(context));
                    mainHeaderObject.put("DeviceType", "Android");
                    mainHeaderObject.put("Batchcontrolguid", batchcontrolguid);
                    mainHeaderObject.put("ActivityName", header.getActNm());
                    mainHeaderObject.put("PrimaryWorkflowId", whTask.getPriWFStepInsId());
                    mainHeaderObject.put("StepInstanceId", header.getWorkflowStepInstanceId());
                    mainHeaderObject.put("JobNo", header.getJobNo());
                    mainHeaderObject.put("TaskNo", header.getTaskNo());
                    mainHeaderObject.put("ScanningConfigurationId", whTask.getSCId());
                    mainHeaderObject.put("ErrorMessage", "No Error");
                    // Group entries carry confirmType as OperationType, matching the mode in the
                    // URL.
                    mainHeaderObject.put("OperationType", confirmType);

                    lineItemMainObject.put("Header", mainHeaderObject);
                    lineItemMainObject.put("LineItemDetails", lineItemDetailsArray);

                } catch (JSONException e) {
                    e.printStackTrace();
                }
                lineItemMainDetailsArray.put(lineItemMainObject);
            }
        } else {
            JSONObject lineItemMainObject = new JSONObject();
            JSONObject mainHeaderObject = new JSONObject();
            JSONArray lineItemDetailsArray = new JSONArray();
            String batchcontrolguid = "";
            try {
                batchcontrolguid = AppMethods.randomUUID();

                mainHeaderObject.put("ClientId", whTask.getCL());
                mainHeaderObject.put("DeviceId", AppMethods.getDeviceId(context));
                mainHeaderObject.put("DeviceType", "Android");
                mainHeaderObject.put("Batchcontrolguid", batchcontrolguid);
                mainHeaderObject.put("ActivityName", executionHeader.getActNm());
                mainHeaderObject.put("PrimaryWorkflowId", whTask.getPriWFStepInsId());
                mainHeaderObject.put("StepInstanceId", whTask.getWFStepInsId());
                mainHeaderObject.put("JobNo", whTask.getJobNo());
                mainHeaderObject.put("TaskNo", whTask.getTaskNo());
                mainHeaderObject.put("ScanningConfigurationId", whTask.getSCId());
                mainHeaderObject.put("ErrorMessage", "No Error");
                // This branch always sends the literal confirm as OperationType, while the URL
                // mode still carries confirmType.
                mainHeaderObject.put("OperationType", "confirm");

                lineItemMainObject.put("Header", mainHeaderObject);
                lineItemMainObject.put("LineItemDetails", lineItemDetailsArray);

            } catch (JSONException e) {
                e.printStackTrace();
            }
            lineItemMainDetailsArray.put(lineItemMainObject);
        }

        // The body is a JSON array even for a single order, holding one object with a Header and
        // LineItemDetails.
        String postData = lineItemMainDetailsArray.toString();
        LoggerUtil.i(TAG, "confirm API POST_DATA ======================>:\n " + postData);
        // confirmType is appended as the mode query value without encoding.
        String url = LiteBaseUrl + Helper.EcomSaveAPI + "?mode=" + confirmType;

        Response.Listener<String> successListener = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                parseConfirmResponse(response);
            }
        };

        ApiHandler.getInstance().confirmAPI(context, url, postData, successListener, saveErrorListener);
    }

    /*
     * Drives the scanning step of an e-commerce warehouse task: it checks scanned product codes
     * against locally stored execution items, fetches unknown products from the server, parses the
     * server's confirm reply, and deletes locally queued scans. Everything goes through the shared
     * appDatabase, the user and parent ids, and one progressDialog. The server-facing methods show
     * that dialog, and the reply handlers or delayed runnables dismiss it. Local deletes remove a save
     * task's children (items, damage images, header, line item details) before the task row itself.
     * Both delete paths also clear validation data keyed by parent and task.
     */
    /**
     * Also serves as SerialNoDialogFragment's click callback. Its database and network methods all
     * rely on context, appDatabase, executionHeader, whTask and BaseURL being set before any of them
     * runs.
     */

    /**
     * Confirmation only counts as successful when the first result has er false and a status equal
     * to "Processed", ignoring case. Any other status is shown to the user as the message, and an
     * empty or unparsable result shows the raw response text instead.
     */
    private void parseConfirmResponse(String response) {

        LoggerUtil.i(TAG, "confirm API Response ======================>:\n : " + response);

        Gson gson = new Gson();
        ResResult result = gson.fromJson(response, ResResult.class);
        LoggerUtil.d(TAG, "confirm Success Response======================>:\n " + result);
        // Only the first ResHeader is read, and any other results are ignored.
        if (result != null && result.getResults().size() > 0) {

            ResResult.ResHeader resHeader = result.getResults().get(0);
            if (!resHeader.getEr() && resHeader.getSt().equalsIgnoreCase("Processed")) {

                progressDialog.dismiss();

                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the user must tap the alert before the refresh message is
                        // sent and the screen closes.
                        sendRefreshMessage();
                        finish();
                    }
                };
                String Message = getResources().getString(R.string.data_confirm);
                AppAlerts.AlertAutoDismissNCustomAction(context, Message, onClickListener);
            } else {
                progressDialog.dismiss();
                View.OnClickListener onClickListener = new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                };
                String Message = resHeader.getSt();
                AppAlerts.AlertWithCustomAction(context, Message, onClickListener);
            }
        } else {
            progressDialog.dismiss();
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                }
            };
            String Message = response;
            AppAlerts.AlertWithCustomAction(context, Message, onClickListener);
        }

        // These list updates run after every outcome, success or failure, so local lists are
        // refreshed even when the server rejected the confirm.
        updateScannedList();
        updateCompletedList();
        if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
            updateQcCompletedList();
        }
    }

    /**
     * Deletes every offline-scanned save task for the current parent and user. If none exist it
     * only shows a message and the progress dialog is never shown.
     */
    public void deleteQueue() {
        // Clears the old list object before the field is pointed at a fresh query result.
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            progressDialog.show();
            for (SaveTask saveTask : saveTaskList) {
                deleteScannedData(saveTask.getId());
            }
            // The deletes above return before this point. The counts are refreshed and the dialog
            // is dismissed half a second later on the same thread.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    updateScannedCount();
                    updateCompletedCount();
                    progressDialog.dismiss();

                }
            }, 500);
        }
    }

    /**
     * Order matters: the line item details row is read first because its id keys the items and
     * damage-image deletes, and the save task row is removed last. Unlike removeScannedData, this
     * also clears productScanned for the whole parent and does not adjust any quantity.
     */
    private void deleteScannedData(String saveTaskId) {

        LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTaskId);
        appDatabase.itemsDao().delete(lineItemDetails.getId());
        appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
        appDatabase.saveHeaderDao().delete(saveTaskId);
        appDatabase.lineItemDetailsDao().delete(saveTaskId);
        appDatabase.saveTaskDao().delete(saveTaskId);
        appDatabase.productScannedDao().delete(Parent_id);
        appDatabase.validationDataDao().deleteScanned(Parent_id, saveTaskId);
    }

    /**
     * Removes one save task and gives its quantity back through deleteQtyProductScanned before
     * deleting the rows. Example: fields QUANTITY "5" and ISDAMAGED "TRUE" lead to
     * deleteQtyProductScanned(executionItemId, 5, true).
     */
    private void removeScannedData(String saveTaskId) {
        SaveTask saveTask = appDatabase.saveTaskDao().getSaveTask(saveTaskId);
        LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());

        int qty = 0;
        boolean isDamaged = false;

        for (Items items : appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId())) {
            // Field names are matched case-insensitively and empty values are skipped. If parsing
            // fails (e.g. "abc"), qty keeps its previous value, 0 unless an earlier QUANTITY field
            // parsed.
            if (items.getFieldName().toUpperCase().equals("QUANTITY") && !items.getFieldValue().isEmpty()) {
                try {
                    qty = Integer.parseInt(items.getFieldValue());
                } catch (Exception exerror) {
                    exerror.printStackTrace();
                }
            }
            // The last non-empty damage flag decides whether the quantity is damaged
            if (items.getFieldName().toUpperCase().equals("ISDAMAGED") && !items.getFieldValue().isEmpty()) {
                // Only the exact upper-case "TRUE" marks the item as damaged. "true" or any other
                // non-empty value clears the flag.
                if (items.getFieldValue().equals("TRUE")) {
                    isDamaged = true;
                } else {
                    isDamaged = false;
                }
            }
        }

        deleteQtyProductScanned(saveTask.getExecutionItem_id(), qty, isDamaged);
        appDatabase.itemsDao().delete(lineItemDetails.getId());
        appDatabase.damageImageModelsDao().delete(lineItemDetails.getId());
        appDatabase.saveHeaderDao().delete(saveTaskId);
        appDatabase.lineItemDetailsDao().delete(saveTaskId);
        appDatabase.saveTaskDao().delete(saveTaskId);
        appDatabase.validationDataDao().deleteScanned(Parent_id, saveTaskId);
    }

    /**
     * Returns the first execution item with this code, or null when none exists. If the same code
     * appears more than once, only the first row counts.
     */
    private ExecutionItems checkExecutionItemWithProductCode(String productCode) {
        ExecutionItems executionItem = null;
        List<ExecutionItems> executionItems = appDatabase.executionItemsDao().getExecutionItemWithProductCode(productCode);

        if (!executionItems.isEmpty()) {
            executionItem = executionItems.get(0);
        }

        return executionItem;
    }

    /**
     * getPalletQtyDeno runs on every call, even when the field is not the product code field. The
     * value is read from the EditText or the TextView depending on isEditText, and is trimmed so a
     * code of only spaces counts as empty and clears the description and UOM.
     */
    public void checkProductCode(ScanFieldSettings scanFieldSetting, EditText sc_editText, TextView sc_textView, boolean isEditText) {
        getPalletQtyDeno();
        if (scanFieldSetting.getFieldName().toUpperCase().equals("PRODUCTCODE")) {
            String ProdCode = isEditText ? sc_editText.getText().toString().trim() : sc_textView.getText().toString().trim();
            if (!ProdCode.isEmpty()) {
                ExecutionItems executionItem = checkExecutionItemWithProductCode(ProdCode);
                if (executionItem == null) {
                    String Message = scanFieldSetting.getFieldLabel() + " " + getResources().getString(R.string.not_found);

                    // The action function decides how strict a miss is. Receiving and cycle count
                    // let the user look the code up on the server, while the listed movement
                    // functions only alert and refocus. Any function not listed matches no case,
                    // so a miss shows no alert at all.
                    switch (executionHeader.getActFunc().toUpperCase()) {
                        case "PUTAWAY MOVEMENT":
                        case "REPLENISHMENT":
                        case "PICKING MOVEMENT":
                        case "PUTAWAY":
                        case "PICKING":
                        case "DISPATCH":
                        case "QC":
                        case "PACKAGING":
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(sc_editText);
                            }
                            break;
                        case "RECEIVING":
                            Message += " " + getResources().getString(R.string.continue_);
                            showProductNotFoundSoftAlert(Message, sc_editText, isEditText, ProdCode);
                            break;
                        case "CYCLE COUNT":
                            Message += " " + getResources().getString(R.string.continue_);
                            showProductNotFoundSoftAlert(Message, sc_editText, isEditText, ProdCode);
                            break;
                    }

                } else {
                    setDescriptionAndQuantityUOM(executionItem);
                }
            } else {
                clearDescriptionAndQuantityUOM();
            }

        }
    }

    /**
     * The dialog cannot be dismissed by touching outside it, so the user has to choose. No puts
     * focus back on the scan field when it is an EditText. Yes fetches product details when
     * online, and when offline it only clears the description and UOM.
     */
    void showProductNotFoundSoftAlert(String Message, EditText editText, Boolean isEditText, String ProductCode) {
        final Dialog dialog = new Dialog(context, R.style.Alert_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView_subTitle = dialog.findViewById(R.id.subTitle_textView);
        TextView textView_title = dialog.findViewById(R.id.title_textView);
        TextView textView_cancel = dialog.findViewById(R.id.text_cancel);
        TextView textView_ok = dialog.findViewById(R.id.text_ok);
        textView_title.setText(context.getResources().getString(R.string.alert_title));
        textView_subTitle.setText(Message);
        textView_cancel.setText(context.getResources().getString(R.string.no));
        textView_ok.setText(context.getResources().getString(R.string.yes));

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isEditText) {
                    scanningMethods.requestFocus(editText);
                }
                dialog.dismiss();
            }
        });
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!AppMethods.isOffline(context)) {
                    getProductDetails(ProductCode);
                } else {
                    clearDescriptionAndQuantityUOM();
                }
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * Yes runs deleteQueue, which clears every queued offline scan for this parent and user. No
     * only closes the dialog.
     */
    void showDeleteQueueSoftAlert(String Message) {
        final Dialog dialog = new Dialog(context, R.style.Alert_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.alert_dialog_layout);
        dialog.setCanceledOnTouchOutside(false);
        TextView textView_subTitle = dialog.findViewById(R.id.subTitle_textView);
        TextView textView_title = dialog.findViewById(R.id.title_textView);
        TextView textView_cancel = dialog.findViewById(R.id.text_cancel);
        TextView textView_ok = dialog.findViewById(R.id.text_ok);
        textView_title.setText(context.getResources().getString(R.string.alert_title));
        textView_subTitle.setText(Message);
        textView_cancel.setText(context.getResources().getString(R.string.no));
        textView_ok.setText(context.getResources().getString(R.string.yes));

        textView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        textView_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                deleteQueue();
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The URL is built from BaseURL, Helper.GetProductDetail, the task's workflow step instance
     * id, a slash and the code. For example, step id 42 and code ABC end the URL with "42/ABC".
     * The code is appended without encoding, and this method shows the progress dialog but never
     * dismisses it.
     */
    void getProductDetails(String productCode) {
        progressDialog.show();

        String url = BaseURL + Helper.GetProductDetail + whTask.getWFStepInsId() + "/" + productCode;
        LoggerUtil.i(TAG, "GetProductDetail URL: " + url);

        ApiHandler.getInstance().getProductDetails(context, url, productDetailsSuccessListener, productDetailsErrorListener);
    }

    /*
     * Turns a product-detail JSON response into one stored execution item, plus its linked quantity
     * units and PPM rows, and shows the result on the scan form. parseProductDetails builds the item,
     * gives it an id when none came back, and saves the child rows under that id. It then saves the
     * parent and calls setDescriptionAndQuantityUOM, which fills the description field and the
     * quantity-unit dropdown. clearDescriptionAndQuantityUOM empties the description and resets the
     * dropdown to the master unit list. Both form methods walk scanFieldSettingsList and views
     * together, so the two lists must stay in the same order.
     */
    /**
     * Scan screen activity; its fields must all be set before a response is parsed or the form is
     * filled or cleared.
     */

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

    /*
     * Checks one scanned or typed field on a warehouse scanning screen before the scan is accepted,
     * choosing its rules from the execution header's activity function. For each field it finds the
     * matching execution item through a ScanningMethods lookup keyed by Parent_id (or by the job
     * number in group picking) and loads it through the appDatabase DAOs. It then applies that
     * function's rules: required batch, serial and date fields, remaining quantity, the expected
     * from-location, to-location or package id. A true result means the input was rejected and an
     * alert is already on screen, usually with focus moved back to the field; false lets the caller go
     * on. Two of the checks open a two-choice dialog instead, and resume later through
     * validateScannedData or validationPerActivity, with softAlert shared between those callbacks and
     * the rest of the activity.
     */
    /**
     * Activity holding the screen state that checkIfNotValidTask reads: the current execution header
     * and parent id, the configured scan fields with their views, and the group-picking and soft-alert
     * flags. Because it implements SerialNoDialogFragment.CallBackClickListener, it can be handed to
     * that dialog as its callback target.
     */

    /////////////////////////////////////////////////For All functional Validations//////////////////////////////////////////////////////

    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSettings, EditText editText, TextView textView, boolean isEditText) {
        // Returns true when the field's value is rejected, by which point an alert has been shown;
        // returns false when the field passes or the function has no rules. isEditText decides
        // whether editText or textView is read, and the other one is never dereferenced, so a
        // caller may pass null for it.
        Log.i(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSettings.getFieldName());
        // Upper-cased so the plain equals checks below match settings written in any case. The
        // ToPackageId check uses equalsIgnoreCase because this upper-cased name would never equal
        // its mixed-case literal.
        String FieldName = scanFieldSettings.getFieldName().toUpperCase();
        String FieldValue;
        // Trimmed, so surrounding whitespace alone counts as empty in the mandatory checks and is
        // ignored in the location comparisons.
        if (isEditText) {
            FieldValue = editText.getText().toString().trim();
        } else {
            FieldValue = textView.getText().toString().trim();
        }
        // The function name is upper-cased before matching, so "Picking" and "PICKING" take the
        // same case. Any unmatched function ends at the final return false, which accepts the
        // field.
        switch (executionHeader.getActFunc().toUpperCase()) /// get Execution Header Function
        {
            case "RECEIVING":
                Log.i(Helper.TAG, "RECEIVING VALIDATION");
                // RECEIVING needs an item object for its flag checks, so when the lookup finds
                // nothing a temporary item is built with createTempExecutionItem instead of
                // rejecting the scan.
                String executionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                ExecutionItems executionItem;
                // A non-empty id loads the stored item; an empty id takes the temporary-item
                // branch.
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem("PRCd");
                }
                // An item whose id equals this fixed literal skips all the mandatory checks below,
                // and the field is accepted at once.
                if (executionItem.getId().equals("00000000")) {
                    return false;
                }
                // Each required-field rule fires only for its own field name, only when the item's
                // flag demands it and only when the value is empty. For example, with BATCHNO left
                // blank and getBCtlRq true, the alert reads "<label> <is_mandatory text>" and the
                // method returns true; the same blank field passes when the flag is false.
                if (FieldName.equals("BATCHNO") && executionItem.getBCtlRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // Serial number follows the same pattern, driven by the item's getSrNoRq flag.
                if (FieldName.equals("SERIALNO") && executionItem.getSrNoRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // Manufacturing and expiry dates are governed by separate flags, so an item can
                // require one date without the other.
                if (FieldName.equals("MFGDATE") && executionItem.getBCtlMfDtRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // RECEIVING never checks quantity or location. Any other field, or any filled
                // value, reaches the break and is accepted.
                if (FieldName.equals("EXPDATE") && executionItem.getBCtlExDtRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // Leaving the switch here leads to return false, meaning the receiving field is
                // valid.
                break;

            // PUTAWAY and REPLENISHMENT share one rule set and both use the putaway lookup.
            case "PUTAWAY":
            case "REPLENISHMENT":
                Log.i(Helper.TAG, "PUTAWAY VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Unlike receiving, a scan that matches no item is rejected with an alert, and
                // focus is left where it is.
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    // Quantity is the only field checked here; any other field passes once an item
                    // has been found.
                    if (FieldName.equals("QUANTITY")) {
                        // The remaining quantity is the item's quantity minus the total already
                        // recorded for this parent, product code and item id, so repeated scans of
                        // one line add up against a single limit.
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        // An input that ParseInteger turns into 0 is rejected with the
                        // invalid_input alert before the limit is checked.
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        // For example, an item quantity of 10 with 7 already scanned leaves 3: an
                        // input of 3 passes, 4 is rejected with the can_not_be_more_than_PQ alert.
                        // Once the remaining quantity reaches 0, every positive input is rejected.
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    // A missing item produces the generic not-found alert with no field context.
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;

            // PICKING applies the same quantity rule as putaway. Only the item lookup changes with
            // isGroupPicking.
            case "PICKING":
                Log.i(Helper.TAG, "PICKING VALIDATION");
                if (isGroupPicking) {
                    // The group lookup is keyed by the header's job number, but the scanned total
                    // below is still summed by Parent_id.
                    executionItemID = scanningMethods.getExactExecutionItemIDForGroupPICKING(scanFieldSettingsList, views, appDatabase, executionHeader.getJobNo());
                } else {
                    executionItemID = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                }
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        // For example, picking a line of 5 with 2 already recorded allows up to 3.
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;


            case "PICKING MOVEMENT":
                Log.i(Helper.TAG, "PICKING MOVEMENT VALIDATION");
                // The header's override-suggest-pick flag is handed to the lookup, so item
                // resolution for this function can depend on it.
                executionItemID = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    // The quantity rule runs first; when the field is not QUANTITY, the location
                    // and package checks below still apply.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                    // The from-location is checked only when the header disallows location
                    // override, and the comparison ignores case. For example, an item location
                    // "A-01" accepts a scan of "a-01" and rejects "A-02".
                    if (FieldName.equals("FROMLOCATION")) {
                        String actFromLocation = executionItem.getFrLoc();
                        if (!executionHeader.getAllowOverrideLocation()) {
                            if (!actFromLocation.toUpperCase().equals(FieldValue.trim().toUpperCase())) {
                                String Message = scanFieldSettings.getFieldLabel() + " : " + FieldValue + " " + getResources().getString(R.string.is_not_valid_location_to_pick) + " " + executionHeader.getActFunc();
                                AppAlerts.AlertMessage(context, Message);
                                if (isEditText) {
                                    scanningMethods.requestFocus(editText);
                                }
                                return true;
                            }
                        }
                    } else if (FieldName.equalsIgnoreCase("ToPackageId")) {
                        // The client feature looked up by this code carries the client values that
                        // decide whether a package mismatch raises the alert.
                        ClientFeature partialChildPalletAlert = appDatabase.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert");
                        String toPkgId = executionItem.getToPkgId();
                        // True only when the item has a non-empty client id and the feature record
                        // exists with client values that contain that id. For any other client the
                        // package id is not checked.
                        boolean isPartialChildAllowed = (executionItem != null ? executionItem.getClientId() : null) != null && !executionItem.getClientId().isEmpty() && partialChildPalletAlert != null && partialChildPalletAlert.getClientValues() != null && partialChildPalletAlert.getClientValues().contains(executionItem.getClientId());

                        Log.i("", "FieldValue ===> " + FieldValue + "toPkgId ====> " + toPkgId);
                        // A package id that differs from the item's ToPkgId, ignoring case, opens
                        // a two-choice dialog and returns true at once. The first action does
                        // nothing, so the scan stays rejected; the second calls
                        // validationPerActivity to continue.
                        if (isPartialChildAllowed && !FieldValue.equalsIgnoreCase(toPkgId)) {
                            String message = getResources().getString(R.string.partial_child_pallet_alert);
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, v -> {
                            }, v -> {
                                validationPerActivity();
                            });
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;

            // PACKAGING uses its own lookup but applies the same zero and remaining-quantity rule.
            case "PACKAGING":
                Log.i(Helper.TAG, "PACKAGING VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;
            // PUTAWAY MOVEMENT resolves the item with the putaway lookup, applies the quantity
            // rule, then checks the to-location.
            case "PUTAWAY MOVEMENT":
                Log.i(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                    // The scanned to-location is compared, ignoring case, with the item's getToLoc
                    // value; a match passes silently.
                    if (FieldName.equals("TOLOCATION")) {
                        Log.i(Helper.TAG, "Allow Override Location");
                        Log.i(Helper.TAG, "executionHeader.getAllowOverrideLocation() : " + executionHeader.getAllowOverrideLocation());
                        Log.i(Helper.TAG, "executionItem.getToLoc() : " + executionItem.getToLoc());

                        if (!executionItem.getToLoc().toUpperCase().equals(FieldValue.trim().toUpperCase())) {
                            // Set before the dialog opens, so the flag is already true when either
                            // action's listener runs.
                            softAlert = true;
                            String MessageToShow = scanFieldSettings.getFieldLabel() + " - " + FieldValue + " " + getResources().getString(R.string.is_not_valid_location_for_putaway);
                            // The first listener clears both soft-alert fields and returns focus
                            // to the edit text. The second calls validateScannedData with
                            // softAlert still true.
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, MessageToShow, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    softAlert = false;
                                    softAlertFiledToIngnore = "";
                                    if (isEditText) {
                                        scanningMethods.requestFocus(editText);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validateScannedData();
                                }
                            });
                            // The dialog does not block, so the method rejects the field now, and
                            // the user's choice is handled later by the listeners.
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;
            // DISPATCH applies the standard not-found and quantity rules, using its own lookup.
            case "DISPATCH":
                Log.i(Helper.TAG, "DISPATCH VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;

            case "QC":
                Log.i(Helper.TAG, "QC VALIDATION");
                // QC resolves its item with the same lookup as DISPATCH and applies the same
                // quantity rule.
                executionItemID = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "QC QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    // Unlike the other cases, the not-found alert includes the scanned value and
                    // field name, and for an edit text the field is cleared before focus returns,
                    // so the next scan starts empty.
                    String Message = "For " + FieldValue + "Value of " + scanFieldSettings.getFieldName() + ", " + getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        editText.setText("");
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                break;

            // CYCLE COUNT only logs, then falls through into default, so none of its fields are
            // ever rejected here.
            case "CYCLE COUNT":
                Log.i(Helper.TAG, "CYCLE COUNT VALIDATION");

            default:
                break;

        }

        // Reached whenever no rule rejected the value, including the break paths above; false
        // means the field is accepted.
        return false;
    }

    /*
     * Runs an e-commerce scanning screen. It keeps one inflated input view per scan field setting and
     * lets the user clear whichever text field has focus. It manages a photo grid backed by
     * imageFileList, toggles a persisted developer option after repeated taps, and recomputes
     * completed quantities from the local database. The views list and scanFieldSettingsList are read
     * together by index, so they must be filled in the same order. updateCompletedCount and
     * updateCompletedList build the same SQL from the visible fields. The first only totals
     * completeCount, the second also fills the completed list, and both finish by passing the plan
     * quantity, scannedCount and completeCount to updateCounter.
     */

    /**
     * Reads the saved tasks for this parent and user once when the dialog opens, picks the message
     * by whether any exist, and hands that same list to deAllocateUser if the user confirms.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context,R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView title_textView = alertDialog.findViewById(R.id.title_textView);
        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        title_textView.setText(getResources().getString(R.string.alert_title));

        final List saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id,User_id);
        if(saveTaskList.isEmpty()){
            subTitle_textView.setText(getResources().getString(R.string.close_scanning_screen));
        }else{
            subTitle_textView.setText(getResources().getString(R.string.alert_for_unsaved_data_scanning_screen));
        }

        // The labels are crossed. text_cancel shows "yes" and performs the exit action, while
        // text_ok shows "no" and only dismisses. Keep each listener paired with its label when
        // changing either.
        text_cancel.setText(getResources().getString(R.string.yes));
        text_ok.setText(getResources().getString(R.string.no));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deAllocateUser(saveTaskList);

                alertDialog.dismiss();
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Walks views alongside scanFieldSettingsList. Only Text, CUSTOMGROUP and Number controls are
     * searched for field_value, and the first of those with focus is either emptied or reported as
     * already empty. If no field has focus, nothing changes and no toast appears.
     */
    private void clearSelectedField() {
        int index=0;
        for(final View childView : views) {
            ScanFieldSettings scanFieldSetting = scanFieldSettingsList.get(index);
            final String controlType = scanFieldSetting.getControlType();
            final String successToast = getResources().getString(R.string.cleared)+" "+scanFieldSettingsList.get(index).getFieldLabel();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText inputEditText = childView.findViewById(R.id.field_value);
                String str_inputEditText = inputEditText.getText().toString();
                if (inputEditText.hasFocus()) {
                    if (str_inputEditText.isEmpty()) {
                        String errorToast = scanFieldSettingsList.get(index).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                        Toast.makeText(context, errorToast, Toast.LENGTH_SHORT).show();
                    } else {
                    inputEditText.setText("");
                    Toast.makeText(context, successToast, Toast.LENGTH_SHORT).show();
                    }
                    // Returning ends the whole method, so at most one field is cleared per call.
                    return;//break from loop
                }
            }
            // Advances for every view whatever its type, keeping index aligned with the matching
            // entry in scanFieldSettingsList.
            index++;
        }
    }

    /**
     * Removes one photo and rebuilds the grid. indexTemp comes only from thumbnail listeners
     * created during a rebuild, and each rebuild captures positions that match the current
     * imageFileList. That is why this method needs no PHOTO_FIELD_INDEX check of its own.
     */
    private void deleteImage(int indexTemp)
    {
        imageFileList.remove(indexTemp);
        // Keeps the insertion point in step with the list. For example, with three photos and the
        // index at 3, deleting any one leaves two photos and index 2, so the next add still
        // appends.
        imageCurrentIndex--;
        final GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
        // Every thumbnail is re-inflated so each listener captures its new position. After
        // deleting position 0 of A, B, C, B's listener deletes position 0 rather than 1.
        photoGridLayout.removeAllViews();
        int index = 0;
        for (ImageFile imageFile : imageFileList) {
            View view = getLayoutInflater().inflate(R.layout.dynamic_image,null,false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4,4,4,18);
            view.setLayoutParams(layoutParams);

            final ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImageBitmap(imageFile.getBitmap());
            // The loop counter changes on each pass, so a per-iteration copy is needed for the
            // anonymous listener to capture.
            final int finalIndex = index;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(finalIndex);
                        }
                    });
                }
            });

            photoGridLayout.addView(view);
            index++;
        }
        // Restores the three placeholders once the last photo is gone, so the grid never shows as
        // empty after a delete.
        if(imageFileList.isEmpty())
        {
            setDefaultImage(photoGridLayout);

        }
        Toast.makeText(context,R.string.image_deleted,Toast.LENGTH_SHORT).show();

    }

    /**
     * Inserts the photo at imageCurrentIndex and then rebuilds the whole grid the same way
     * deleteImage does, so every listener's captured position matches the list. Does nothing when
     * the screen has no photo field.
     */
    private  void addImage(ImageFile imageFile)
    {

        if(PHOTO_FIELD_INDEX!=-1)
        {
            final GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            // Clearing first also removes any placeholders added by setDefaultImage before the
            // real thumbnails are added.
            photoGridLayout.removeAllViews();

            // List.add at a position requires 0 ≤ imageCurrentIndex ≤ size, otherwise it throws
            // IndexOutOfBoundsException, which is why the counter is kept in step with every add,
            // delete and clear.
            imageFileList.add(imageCurrentIndex,imageFile);
            imageCurrentIndex++;


            int index = 0;
            for (ImageFile file : imageFileList) {
                View view = getLayoutInflater().inflate(R.layout.dynamic_image,null,false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4,4,4,18);
                view.setLayoutParams(layoutParams);

                final ImageView imageView = view.findViewById(R.id.imageView);
                imageView.setImageBitmap(file.getBitmap());

                final int finalIndex = index;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                deleteImage(finalIndex);

                            }
                        });

                    }
                });

                photoGridLayout.addView(view);

                index++;
            }

            Toast.makeText(context,R.string.image_added,Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Resets the insertion point together with the list, so the next addImage inserts at position
     * 0.
     */
    private void clearImages() {
        if(PHOTO_FIELD_INDEX!=-1)
        {
            final GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            imageCurrentIndex = 0;
            imageFileList.clear();
            photoGridLayout.removeAllViews();
        }
    }

    /**
     * Fills the grid with three thumbnail layouts that have no bitmap and no click listener, so
     * tapping a placeholder deletes nothing. The views are inflated without a parent, so layout
     * params are set by hand, and one params object is shared by all three.
     */
    private void setDefaultImage(GridLayout photoGridLayout)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 4, 4, 18);

        //adds three empty placeholder image views
        View view1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view1.setLayoutParams(layoutParams);
        View view2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view2.setLayoutParams(layoutParams);
        View view3 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view3.setLayoutParams(layoutParams);

        photoGridLayout.addView(view1);
        photoGridLayout.addView(view2);
        photoGridLayout.addView(view3);
    }

    /**
     * Toggles the persisted developer flag on every fifth call. The counter climbs from 0 to 4
     * over the first four calls. On the fifth call the counter is 4, so the else branch resets it
     * and flips the flag.
     */
    public void turnOnDevOptions() {
        //if you have not clicked 5 times yet
        if(dev_click_count<4)
        {
            dev_click_count++;
        }
        else{
        dev_click_count = 0;
        // Reads the stored flag, inverts it and stores it, then reads it back so the field matches
        // what the preference helper persisted.
        boolean temp_developer_option_status = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            temp_developer_option_status = !temp_developer_option_status;
        mPreferenceHelper.addBoolean("DEVELOPER_OPTION", temp_developer_option_status);
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");

        if (temp_developer_option_status) {
            String snackMsg = getResources().getString(R.string.developer_options_enabled);
            showSnackBar(snackMsg);
        } else {
            String snackMsg = getResources().getString(R.string.developer_options_disabled);
            showSnackBar(snackMsg);
        }
        // The view_task menu item is shown or hidden to match the flag, so it must already be
        // assigned before the toggle fires.
        view_task.setVisible(DEVELOPER_OPTION);
        }
    }

    /**
     * Anchors the snackbar on the activity's content root. The OK action has an empty listener, so
     * tapping it only dismisses the bar.
     */
    private void showSnackBar(String Message) {
        Snackbar.make(findViewById(android.R.id.content), Message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }

    public void updateCompletedCount() {
        Log.i(Helper.TAG,"updateCompletedCount");

        //Only visible fields make up the product name
        StringBuilder getVisibleInGroupConcat = new StringBuilder();
        StringBuilder groupByClause = new StringBuilder();
        // Each visible field adds a column to the name and to the grouping. With visible fields a
        // and b, this yields "( ExecutionItems.a || " , " || ExecutionItems.b) AS ProductName" and
        // GROUP BY ExecutionItems.a,ExecutionItems.b.
        for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList)
        {
            if(scanFieldSettings.getVisibleIn())
            {
                if(getVisibleInGroupConcat.length()==0)
                {
                    getVisibleInGroupConcat.append("( ");
                    getVisibleInGroupConcat.append("ExecutionItems.").append(scanFieldSettings.getSmallName());

                    groupByClause.append("ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
                else{
                    getVisibleInGroupConcat.append("  || \" , \" || ").append(" ExecutionItems.").append(scanFieldSettings.getSmallName());
                    groupByClause.append(",ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
            }
        }

        //if getVisibleInGroupConcat length = 0 set 0 as there is no field selcted to show in header
        if(getVisibleInGroupConcat.length()==0){
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);
            table_completed_view_header.setVisibility(View.GONE);

            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);

            return;
        }

        getVisibleInGroupConcat.append(") AS ProductName ");
        String selectQuery = "SELECT "+getVisibleInGroupConcat.toString();

        // The LEFT JOIN keeps execution items with no scans, and IFNULL turns their missing scan
        // sum into 0.
        selectQuery += ", SUM(ExecutionItems.Qty) AS Qty, " +
                " IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity, " +
                " SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems" +
                " LEFT JOIN " +
               " ProductScanned " +
                " ON ProductScanned.ExecutionItem_id =ExecutionItems.Id";
        selectQuery += " GROUP BY "+groupByClause.toString();

        // Scanned products not linked to an execution item
        selectQuery += " UNION ALL SELECT PRCd ,0 AS Qty, " +
                " IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,selectQuery);

        Cursor cursor = null;
        // Only the UNION branch has a placeholder, hence the one-element argument array. If a
        // SQLiteException is thrown, the cursor stays null and the error text is kept in
        // STACKTRACE for the alert below.
        try { cursor = appDatabase.query(selectQuery,new String[]{Parent_id}); }
        catch (SQLiteException e) {
            //Log the exception
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            LoggerUtil.e(Helper.TAG,STACKTRACE);
        }

        // A failed query shows a log alert carrying STACKTRACE, whose action calls
        // updateTaskOpenStatusAndFINISH, and skips the counter update.
        if(cursor==null){
            String errorTitle = getResources().getString(R.string.parsing_error);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };

            AppAlerts.SendLogAlert(context,errorTitle,onClickListener,"HHT : App Parsing Error Logs", STACKTRACE);
            return;
        }


        // Resetting before the loop stops repeated calls from adding onto the previous total.
        completeCount = 0;
        // check for items
        if (cursor.moveToFirst()) {
            do {
                String ProductName = cursor.getString(0);
                String Qty = String.valueOf(cursor.getString(1));

                String TotalQuantity = String.valueOf(cursor.getString(2));

                String ActQty =String.valueOf(cursor.getString(3));

                // In SQLite, concatenating a NULL field gives a NULL name, so rows whose name
                // checkNull reduces to empty add nothing to the total.
                if(!AppMethods.checkNull(ProductName).isEmpty())
                {
                    // Completed quantity is ActQty − Qty + scanned total. For example, with ActQty
                    // 10, Qty 4 and 3 scanned, the result is 9. An unlinked scan of 5 has Qty and
                    // ActQty of 0, so it adds 5.
                    String scanFieldQty = String.valueOf(AppMethods.ParseInteger(ActQty) - AppMethods.ParseInteger(Qty) + AppMethods.ParseInteger(TotalQuantity));

                    completeCount += AppMethods.ParseInteger(scanFieldQty);
                }

            } while (cursor.moveToNext());
        } else {
            Log.i(Helper.TAG,"No Records");
        }
        updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
    }

    /**
     * Runs the same query as updateCompletedCount but turns each named row into a CompletedView
     * for the recycler. It swaps between the list and the empty view, and closes progressDialog on
     * every exit. Unlike updateCompletedCount, it leaves completeCount unchanged when the query
     * returns rows.
     */
    public void updateCompletedList() {
        Log.i(Helper.TAG,"updateCompletedList");

        //Only visible fields make up the product name
        StringBuilder getVisibleInGroupConcat = new StringBuilder();
        StringBuilder groupByClause = new StringBuilder();
        for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList)
        {
            if(scanFieldSettings.getVisibleIn())
            {
                if(getVisibleInGroupConcat.length()==0)
                {
                    getVisibleInGroupConcat.append("( ");
                    getVisibleInGroupConcat.append("ExecutionItems.").append(scanFieldSettings.getSmallName());

                    groupByClause.append("ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
                else{
                    getVisibleInGroupConcat.append("  || \" , \" ||  ").append("ExecutionItems.").append(scanFieldSettings.getSmallName());
                    groupByClause.append(",ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
            }
        }

        //if getVisibleInGroupConcat length = 0 set 0 as there is no field selcted to show in header
        if(getVisibleInGroupConcat.length()==0){
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);
            table_completed_view_header.setVisibility(View.GONE);

            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
            if(progressDialog.isShowing()){progressDialog.dismiss();}
            return;
        }

        getVisibleInGroupConcat.append(") AS ProductName ");
        String selectQuery = "SELECT "+getVisibleInGroupConcat.toString();

        selectQuery += ", SUM(ExecutionItems.Qty) AS Qty, " +
                " IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity, " +
                " SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems" +
                " LEFT JOIN " +
                " ProductScanned " +
                " ON ProductScanned.ExecutionItem_id =ExecutionItems.Id";
        selectQuery += " GROUP BY "+groupByClause.toString();

        // Scanned products not linked to an execution item
        selectQuery += " UNION ALL SELECT PRCd ,0 AS Qty, " +
                " IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,selectQuery);

        // The header row is re-inflated on each call, and removing the old views first stops
        // headers from stacking up on repeated refreshes.
        table_completed_view_header.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View completedView_th = inflater.inflate(R.layout.completed_view_th,null,false);
        table_completed_view_header.addView(completedView_th);

        Cursor cursor = null;
        try { cursor = appDatabase.query(selectQuery,new String[]{Parent_id}); }
        catch (SQLiteException e) {
            //Log the exception
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            LoggerUtil.e(Helper.TAG,STACKTRACE);
        }
        if(cursor==null){
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String errorLogs = getResources().getString(R.string.parsing_error_logs);
            String errorTitle = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context,errorTitle,onClickListener,errorLogs,STACKTRACE);
            if(progressDialog.isShowing()){progressDialog.dismiss();}
            return;
        }

        List<CompletedView> completedViewList = new ArrayList<>();
        // check for items
        if (cursor.moveToFirst()) {
            completed_empty_view.setVisibility(View.GONE);
            recycler_completed_view.setVisibility(View.VISIBLE);
            table_completed_view_header.setVisibility(View.VISIBLE);
            // Serial numbers count only the rows that are kept, starting at 1, so skipped unnamed
            // rows leave no gaps.
            int itemno = 1;
            do {
                String ProductName = cursor.getString(0);
                String Qty = String.valueOf(cursor.getString(1));

                String TotalQuantity = String.valueOf(cursor.getString(2));

                String ActQty =String.valueOf(cursor.getString(3));

                if(!AppMethods.checkNull(ProductName).isEmpty())
                {
                    String scanFieldQty = String.valueOf(AppMethods.ParseInteger(ActQty) - AppMethods.ParseInteger(Qty) + AppMethods.ParseInteger(TotalQuantity));

                    CompletedView completedView = new CompletedView();
                    completedView.setSrno(String.valueOf(itemno++));
                    completedView.setTitle(scanningMethods.formatProductCode(ProductName));
                    // Shows completed over expected. The 10/4/3 example above displays "9/10", and
                    // an unlinked scan of 5 displays "5/0".
                    completedView.setQty(String.format("%s/%s", scanFieldQty, ActQty));
                    completedView.setActQty(AppMethods.ParseInteger(ActQty));
                    completedView.setTotalQuantity(AppMethods.ParseInteger(scanFieldQty));
                    completedViewList.add(completedView);
                }

            } while (cursor.moveToNext());
            // A new adapter and layout manager are set on each call, replacing the previous list
            // entirely rather than updating it.
            CompletedRecyclerViewAdapter adapter = new CompletedRecyclerViewAdapter(completedViewList,context);
            LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
            recycler_completed_view.setLayoutManager(manager);
            recycler_completed_view.setItemAnimator(new DefaultItemAnimator());
            recycler_completed_view.setAdapter(adapter);
        } else {
            Log.i(Helper.TAG,"No Records");
            // An empty result hides both the list and its header so only the empty view remains.
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);
            table_completed_view_header.setVisibility(View.GONE);
        }
        // Dismissed here on the normal path; the early returns above dismiss it themselves.
        if(progressDialog.isShowing()){progressDialog.dismiss();}
    }

    /*
     * Runs the scanning screen for one e-commerce task. It reads stored scan tasks, line items and
     * product-scan rows from the app database for the current Parent_id and User_id, and turns them
     * into recycler lists. It keeps running scanned and completed counters that are shown against the
     * task's planned quantity. Row taps open an update screen, and row deletes either call a delete
     * API for saved rows or remove local data and rebuild every list and counter. For QC tasks a
     * second list merges per-product scan totals into qcDetailsList. Deallocation clears local data,
     * posts workflow step ids and then always closes the screen.
     */
    /**
     * Implements the serial number dialog callback so the dialog can report back here. Most state
     * lives in package-private fields that the list builders, listeners and counters share; onResume
     * reads executionHeader and whTask, so both have to be set before the activity resumes.
     */

    /**
     * Builds the QC summary. One SQL query totals scanned and rejected quantities per product
     * code, those totals are written into the matching qcDetailsList entries, and the whole list
     * is re-rendered into recyclerView_Qc. The progress dialog is dismissed on every exit path.
     */
    public void updateQcCompletedList() {
        Log.i(Helper.TAG, "updateQCCompletedList");
        StringBuilder columns = new StringBuilder();
        StringBuilder groupby = new StringBuilder();
        // columns is always empty at this point, so this block always runs and the query groups by
        // ExecutionItems.PRCd, with the product code aliased as ProductName.
        if (columns.length() == 0) {
            columns.append("( ");
            columns.append("ExecutionItems").append(".").append("PRCd");
            groupby.append("ExecutionItems").append(".").append("PRCd");
        }
        if (columns.length() == 0) {
            Log.i(Helper.TAG, "No getVisibleIn Fields");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        String query = "SELECT " + columns.append(") AS ProductName ").toString();
        // The first SELECT joins each execution item to its product-scan rows and sums them per
        // product code, and IFNULL turns products with no scans into '0' totals. The UNION ALL
        // adds scan rows whose ExecutionItem_id is the fixed value '00000000' for this Parent_id,
        // with zero planned, actual and damaged quantities. Only this second half uses the bound
        // Parent_id parameter.
        query += ", SUM(ExecutionItems.Qty) AS Qty," +
                "  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity, " +
                " SUM(ExecutionItems.ActQty) AS ActQty, " +
                "IFNULL(SUM(ProductScanned.RQty),'0') AS RejectedQuantity, " +
                "SUM(ExecutionItems.DmgQty) AS DmgQty" +
                " FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id" +
            " GROUP BY " + groupby.toString() +
            " UNION ALL " +
                "SELECT PRCd ," +
                "0 AS Qty, " +
                " IFNULL(SUM(Qty),'0') AS TotalQuantity, " +
                "0 AS ActQty, " +
                "IFNULL(SUM(RQty),'0') AS RejectedQuantity, " +
                "0 AS DmgQty" +
            " FROM ProductScanned" +
            " WHERE ExecutionItem_id='00000000' AND Parent_id=? " +
            "GROUP BY PRCd ;";

        Log.i(Helper.TAG, query);

        Cursor cursor = null;
        try {
            // A SQLite failure is only logged; cursor then stays null and the method returns below
            // without touching either list.
            cursor = appDatabase.query(query, new Object[]{Parent_id});
        } catch (SQLiteException e) {
            STACKTRACE = Helper.ACTIVITY_DETAILS+e.toString();
            LoggerUtil.e(Helper.TAG,STACKTRACE);
        }

        if (cursor == null) {
            String error = getResources().getString(R.string.parsing_error_logs);
            String notify = getResources().getString(R.string.parsing_error);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }


        List<CompletedView> completedViewList = new ArrayList<>();
        List<QcDetails> qcDetailsListTemp = new ArrayList<>();
        qcDetailsListTemp.addAll(qcDetailsList);

        // An empty result leaves recyclerView_Qc showing whatever adapter it had before, because
        // the list is rebuilt only inside this branch.
        if (cursor.moveToFirst()) {
            do {
                String prcd = "", qty = "", totalscanned = "", actualqty = "", rqty = "", damagedQty = "";
                prcd = cursor.getString(0);
                qty = String.valueOf(cursor.getString(1));
                totalscanned = String.valueOf(cursor.getString(2));
                actualqty = String.valueOf(cursor.getString(3));
                rqty = String.valueOf(cursor.getString(4));
                damagedQty = String.valueOf(cursor.getString(5));
                // Rows with an empty product code are skipped. Accepted is total scanned minus
                // rejected: TotalQuantity 10 with RejectedQuantity 3 gives acceptQty 7 and
                // rejectQty 3. Every qcDetailsList entry whose code matches, ignoring case, gets
                // both values, and a later row for the same code overwrites an earlier one.
                if (!AppMethods.checkNull(prcd).isEmpty()) {
                    int rqtyInt = AppMethods.ParseInteger(rqty), totalScannedInt = AppMethods.ParseInteger(totalscanned);
                    int acceptQty=totalScannedInt-rqtyInt;
                    int rejectQty=rqtyInt;
                    for(int i=0 ; i<qcDetailsList.size() ; i++)
                    {
                        if(qcDetailsList.get(i).getProductCode().equalsIgnoreCase(prcd))
                        {
                            qcDetailsList.get(i).setAcceptSQty(acceptQty);
                            qcDetailsList.get(i).setRejectedSQty(rejectQty);
                        }
                    }
                }
            } while (cursor.moveToNext());
            // Display rows are built from qcDetailsList, not from the cursor, so products with no
            // scans still appear with their stored values. Serial numbers start at 1. The shown
            // quantity combines AcceptQty with AcceptSQty over PlannedQty, and the reject column
            // combines RejectedQty with RejectedSQty.
            for (int i = 0; i < qcDetailsList.size(); i++) {
                CompletedView completedView = new CompletedView();
                completedView.setSrno(String.valueOf(i+1));
                completedView.setTitle(scanningMethods.formatProductCode(qcDetailsList.get(i).getProductCode()));
                completedView.setQty(String.format("%s/%s",qcDetailsList.get(i).getAcceptQty()+qcDetailsList.get(i).getAcceptSQty(),qcDetailsList.get(i).getPlannedQty()));
                completedView.setActQty(qcDetailsList.get(i).getPlannedQty());
                completedView.setTotalQuantity(qcDetailsList.get(i).getAcceptQty()+qcDetailsList.get(i).getAcceptSQty());
                completedView.setRejectQty(qcDetailsList.get(i).getRejectedQty()+qcDetailsList.get(i).getRejectedSQty());

                completedViewList.add(completedView);
            }
            QcCompletedRecyclerViewAdapter qcCompletedRecyclerViewAdapter = new QcCompletedRecyclerViewAdapter(completedViewList, context);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView_Qc.setLayoutManager(mLayoutManager);
            recyclerView_Qc.setItemAnimator(new DefaultItemAnimator());
            recyclerView_Qc.setAdapter(qcCompletedRecyclerViewAdapter);
        } else {
            Log.i(Helper.TAG, "No Records");
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

     /**
      * Rebuilds the scanned-task list for this Parent_id and User_id from SaveTask rows and
      * attaches each task's header, line item details and item fields. It then recomputes
      * scannedCount from the QUANTITY fields, updates the counter and dismisses the progress
      * dialog.
      */
     public void updateScannedList()
      {
          // This local list shadows the saveTaskList field. The click listener below reads from it
          // by position, which lines up with the adapter because scannedItemList is filled in the
          // same order.
          final List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id,User_id);
          if (saveTaskList.isEmpty()) {
              scanned_empty_view.setVisibility(View.VISIBLE);
              recycler_scanned_view.setVisibility(View.GONE);
              scannedCount = 0;
          } else {
              scanned_empty_view.setVisibility(View.GONE);
              recycler_scanned_view.setVisibility(View.VISIBLE);
              List<ScannedItem> scannedItemList = new ArrayList<>();
              listener = new CustomItemClickListener() {
                  @Override
                  public void onItemClick(View v, int position) {

                      SaveTask saveTask = saveTaskList.get(position);
                      // Only tasks still marked SCANNED or ERROR can be edited. The update screen
                      // receives the task, the header and the SaveTask id so it can load that one
                      // record.
                      if (saveTask.getStatus().equalsIgnoreCase("SCANNED")
                        || saveTask.getStatus().equalsIgnoreCase("ERROR")) {
                          Intent scanningScreen = new Intent(context, EcomUpdateScreen.class);
                          if (allocated) {
                              scanningScreen.putExtra("title", whTask.getTaskNo());
                          } else {
                              scanningScreen.putExtra("title", whTask.getJobNo());
                          }
                          scanningScreen.putExtra("Task", allocated);
                          scanningScreen.putExtra("whTask", whTask);
                          scanningScreen.putExtra("executionHeader", executionHeader);
                          scanningScreen.putExtra("saveTask_id", saveTaskList.get(position).getId());
                          startActivity(scanningScreen);
                      } else {
                          showSnackBar("You can not update Saved Item");
                      }
                  }

              };
              // Each delete first shows a Yes/No alert. The position is captured as final, so the
              // Yes handler acts on the row that was tapped.
              deleteListener = new CustomItemClickListener() {
                  @Override
                  public void onItemClick(View v, final int position) {
                      View.OnClickListener positiveListener = new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // The item is read from the adapter when Yes is pressed. SAVED rows
                              // go through callDeleteApi with their id and position. Any other row
                              // is removed locally, and then both counters, the scanned list and,
                              // for QC tasks, the QC list are rebuilt so the screen matches the
                              // database.
                              ScannedItem scannedItem = ecomScannedRecyclerViewAdapter.get(position);
                              if (scannedItem.getStatus().equalsIgnoreCase("SAVED")) {
                                  callDeleteApi(scannedItem.getId(), position);
                              } else {
                                  removeScannedData(scannedItem.getId());
                                  updateScannedCount();
                                  updateCompletedCount();
                                  updateScannedList();
                                  if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                      updateQcCompletedList();
                                  }
                              }
                          }
                      };

                      // Choosing No does nothing here, leaving the row in place.
                      View.OnClickListener negativeListener = new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {

                          }
                      };
                      AppAlerts.AlertWithTwoCustomActionYesNo(context, context.getResources().getString(R.string.do_you_want_to_delete), negativeListener, positiveListener);
                  }

              };
              // Reset before summing so that repeated refreshes don't add onto the previous total.
              scannedCount = 0;
              for (SaveTask saveTask : saveTaskList) {
                  ScannedItem scannedItem = new ScannedItem();
                  SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                  LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                  List<Items> itemList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());

                  if (isGroupPicking) {
                      scannedItem.setParent_id(saveTask.getJobNo());
                  } else {
                      scannedItem.setParent_id(saveTask.getParent_id());
                  }
                  scannedItem.setId(saveTask.getId());
                  scannedItem.setSaveHeader(saveHeader);
                  scannedItem.setLineItemDetails(lineItemDetails);
                  scannedItem.setItemsList(itemList);
                  scannedItem.setStatus(saveTask.getStatus());
                  scannedItemList.add(scannedItem);

                  // Only scanned or failed (not yet saved) tasks add to the scanned quantity

                  if (saveTask.getStatus().equalsIgnoreCase("SCANNED")
                          || saveTask.getStatus().equalsIgnoreCase("ERROR")) {

                      for (Items items : itemList) {
                          // Field names are compared upper-cased, so "Quantity" and "QUANTITY"
                          // both count. A value that fails to parse adds 0: tasks with QUANTITY
                          // "3" and "abc" give a scannedCount of 3.
                          if (items.getFieldName().toUpperCase().equals("QUANTITY") && !items.getFieldValue().isEmpty()) {
                              int qty = 0;
                              try {
                                 qty = Integer.parseInt(items.getFieldValue());
                              } catch (Exception e) {
                                  e.printStackTrace();
                              }
                              scannedCount += qty;
                          }
                      }
                  }
              }
              // The layout manager and adapter are replaced on every refresh, so the listeners and
              // positions always match the freshly built list.
              LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
              recycler_scanned_view.setLayoutManager(mLayoutManager);
              recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());

              ecomScannedRecyclerViewAdapter = new EcomScannedRecyclerViewAdapter(scannedItemList, listener, deleteListener, context);
              recycler_scanned_view.setAdapter(ecomScannedRecyclerViewAdapter);
          }
          // Runs in both the empty and the non-empty case, so an empty list shows a scanned count
          // of 0.
          updateCounter(whTask.getPlanOutQty(),scannedCount, completeCount);
          if (progressDialog.isShowing()) {
              progressDialog.dismiss();
          }
      }

      /**
       * Recomputes scannedCount from a different source than updateScannedList. It is zero when no
       * offline-scanned SaveTask rows exist for this parent and user; otherwise it is the
       * validation-data quantity sum for Parent_id alone. Whichever of the two refreshes runs last
       * decides the count that is shown.
       */
      public void updateScannedCount(){

          List<SaveTask> saveTaskList= appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id,User_id);
          if(saveTaskList.isEmpty())
          {
              scannedCount=0;
              updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
          }
          else
          {
              scannedCount = appDatabase.validationDataDao().sumQty(Parent_id);
              updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
          }


      }

      /**
       * Deletes this parent's product-scan rows, sends the refresh message and then closes the
       * activity.
       */
      public void updateTaskOpenStatusAndFINISH()
      {
          appDatabase.productScannedDao().delete(Parent_id);
          sendRefreshMessage();
          finish();
      }

      /**
       * Releases the task. Local scan data for every given SaveTask is deleted before the request
       * is sent, so it is gone whatever the server answers. Both the success and the error
       * callback send the refresh message and finish the activity.
       */
      private void deAllocateUser(final List<SaveTask> saveTaskList)
      {
        String url = null;
        progressDialog.show();

        for (SaveTask s : saveTaskList) {
            deleteScannedData(s.getId());
        }

        // Post the workflow step instance ids of the task(s) being released
        JSONArray postArray = new JSONArray();
        if(isGroupPicking)
        {
            for(Map.Entry<String, ExecutionHeader> entry : headerHashMap.entrySet())
            {
                String key=entry.getKey();
                postArray.put(headerHashMap.get(key).getWorkflowStepInstanceId());
            }
        }
        else
            postArray.put(whTask.getWFStepInsId());

        // The array is posted as text, for example a one-element array when not group picking. In
        // group picking the id order follows HashMap iteration, which is unspecified.
        final String POST_DATA = postArray.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + POST_DATA);

        try {
            url = LiteBaseUrl + Helper.EcomDeAllocateUser +
                    "?isGrpPick=" + isGroupPicking;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalURL = url;
        LoggerUtil.i(TAG, "deAllocate  URL: " + finalURL);

        Response.Listener<String> saveNetworkResponse = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "deAllocate. Response: " + response);

                progressDialog.dismiss();

                // A response without a "message" string leaves message empty, so an empty toast is
                // shown.
                String message = "";
                try {
                    JSONObject o = new JSONObject(response);
                    message = o.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                sendRefreshMessage();
                finish();
            }
        };

        Response.ErrorListener saveErrorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Starts with the generic error text from AppMethods. For a ServerError with a
                // body, a "message" field in the JSON body replaces that text. The text and status
                // code are only logged and never shown to the user.
                String str = AppMethods.GetErrorMessage(context, error);
                int errorStatusCode = 0;
                if (error instanceof ClientError) {
                    errorStatusCode = error.networkResponse.statusCode;
                }

                //parse json error
                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    final String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "deAllocate. jsonError: " + jsonError);

                    try {
                        JSONObject o = new JSONObject(jsonError);
                        str = o.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                LoggerUtil.i(TAG, "deAllocate.  Error: " + str);
                LoggerUtil.i(TAG, "deAllocate. statusCode: " + errorStatusCode);

                // The screen closes here too, matching the success path, since the local scan data
                // was already deleted above.
                sendRefreshMessage();
                finish();
            }
        };

        ApiHandler.getInstance().DeAllocateUserAPI(context, finalURL, POST_DATA, saveNetworkResponse, saveErrorResponse);

      }

        /**
         * Request codes 1 and 2 return a picture that imageUtil turns into a file for addImage.
         * Code 3 returns a scanner result under "scanValue". Results other than RESULT_OK are
         * ignored.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == Helper.CLICK_PHOTO
                        || requestCode == Helper.SELECT_PHOTO) {
                    addImage(imageUtil.getImageFile(requestCode, data));
                } else if (requestCode == Helper.SCANNER_RESPONE) {
                    String scanValue = data.getStringExtra("scanValue");
                    if (!AppMethods.checkNull(scanValue).isEmpty()) {
                        // Put the scanned value into whichever field currently has focus
                        int i = 0;
                        // Index i pairs each view with its ScanFieldSettings entry. Only Text,
                        // CUSTOMGROUP and Number fields can take the value. The first focused one
                        // gets it, a synthetic Enter key is dispatched so any Enter handling on
                        // that field runs, a toast names the field's label, and the method
                        // returns.
                        for (View view : views) {

                            String controlType = scanFieldSettingsList.get(i).getControlType();
                            String scannedValueFor = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(i).getFieldLabel();
                            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                                EditText editText = view.findViewById(R.id.field_value);
                                if (editText.hasFocus()) {
                                    editText.setText(scanValue);
                                    editText.dispatchKeyEvent(new KeyEvent(0, 0, 0,
                                            KeyEvent.KEYCODE_ENTER, 0));
                                    Toast.makeText(context, scannedValueFor, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            i++;
                        }
                        // When no field has focus, the value goes to hiddenFocus, again followed
                        // by Enter, and no toast is shown. An empty scan value changes nothing.
                        if (hiddenFocus.hasFocus()) {
                            hiddenFocus.setText(scanValue);
                            hiddenFocus.dispatchKeyEvent(new KeyEvent(0, 0, 0,
                                    KeyEvent.KEYCODE_ENTER, 0));
                        }


                    }
                }

            }
        }

        @Override
        public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // For request code 1, any non-empty result, whether granted or denied, makes imageUtil
            // ask for and verify permissions again. Other codes are ignored.
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        imageUtil.askAndVerifyPermissions();
                    }
                    return;
            }
        }

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_ecom_scanning_screen, menu);
            // The items are kept as fields so that setUserRights, called after they are found, can
            // act on them. view_task is only shown when DEVELOPER_OPTION is set.
            view_task = menu.findItem(R.id.view_task);
            save = menu.findItem(R.id.save);
            confirm = menu.findItem(R.id.confirm);
            complete = menu.findItem(R.id.complete);

            view_task.setVisible(DEVELOPER_OPTION);

            setUserRights();
            return true;
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            int id = item.getItemId();

            // Always returns false, reporting the item as not consumed even after a case has
            // handled it.
            switch (id) {
                case R.id.action_share:
                    Intent shareIntent = new Intent(EcomScanningScreen.this, ShareDataActivity.class);
                    startActivity(shareIntent);
                    break;
                case R.id.view_task:
                    // Opens the stock view for this execution header, with Parent_id as the title
                    // and the scanning configuration id passed along.
                    Intent scanningStockScreen = new Intent(context, WHStockScreen.class);
                    scanningStockScreen.putExtra("executionHeader", executionHeader);
                    scanningStockScreen.putExtra("title", Parent_id);
                    scanningStockScreen.putExtra("ScanningConfiguration_id",ScanningConfiguration_id);
                    startActivity(scanningStockScreen);
                    break;
                case R.id.save:
                    // Ignore repeated taps for a short while
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        save();
                        // The flag is cleared on the current thread's looper after 700 ms whether
                        // or not save has finished, so a slower save can be started again after
                        // that.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                    break;
                case R.id.confirm:
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        confirm();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                    break;
                case R.id.complete:
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        complete();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                    break;

                case R.id.delete_queue:
                    showDeleteQueueSoftAlert(this.getResources().getString(R.string.alert_delete_text));
                    break;

            }

            return false;
        }

        @Override
        public void onBackPressed () {
            // Back goes through ExitActivity instead of the default finish, so leaving the screen
            // follows that method's handling.
            ExitActivity();

        }

        @Override
        protected void onResume () {
            super.onResume();

            // Runs on first show and again when returning from the update or stock screens, so
            // edits made there appear here. Counts are refreshed before the QC list, and focus is
            // set last, after the views are rebuilt.
            updateView("A");
            updateScannedCount();
            updateCompletedCount();
            if(executionHeader.getActFunc().equalsIgnoreCase("QC"))
                updateQcCompletedList();
            setFocusPerState();
        }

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
    /**
     * Activity implementing SerialNoDialogFragment.CallBackClickListener. Its fields hold the form
     * configuration, the field views and the current order header, which autoPopulateFields reads and,
     * in group picking, replaces.
     */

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

                        String autoPopulateValue = AppMethods.checkNull(executionItemCursor.getString(i));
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


                        String hintValue = AppMethods.checkNull(executionItemCursor.getString(i));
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

    /*
     * Fills a scanning form from locally stored execution items and deletes saved scans through the
     * server. isDirected builds a SELECT over the columns named in scanFieldSettingsList and picks one
     * ExecutionItems row, either the navigated page or the first item not fully picked. It then writes
     * that row's values into the matching views as hints, spinner selections and a remaining/actual
     * quantity, or fills defaults when the table has no rows. scanFieldSettingsList and views are read
     * by the same index, so both lists must stay in step. callDeleteApi posts a delete for one
     * SaveTask and refreshes local scanned data and counters when the server reports success.
     */
    /**
     * Activity that also receives callbacks from SerialNoDialogFragment; most of its state is
     * package-private fields shared by the methods below.
     */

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

            // Cursor column for the current field. It advances once for every field that the first
            // loop made a column.
            int cursorIndex = 0;
            for (ScanFieldSettings fieldSettings : scanFieldSettingsList) {
                String settings = AppMethods.checkNull(fieldSettings.getSmallName());
                // The view is looked up by the setting's index, which relies on views being in
                // step with scanFieldSettingsList.
                View view = views.get(scanFieldSettingsList.indexOf(fieldSettings));
                // This filter must match the first loop's filter, or cursorIndex would point at
                // another field's column.
                if (fieldSettings.getFieldType().toUpperCase().equals("HIDDEN") || settings.isEmpty() || fieldSettings.getFieldType().toUpperCase().equals("DESCRIPTION")
                        || !hiddenViews.contains(scanFieldSettingsList.indexOf(fieldSettings))) {
                    continue;
                }
                switch (fieldSettings.getControlType()) {
                    case "MasterLookup":
                    case "UOM":
                        String text = "";
                        String hintValue = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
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
                        String hintValue2 = AppMethods.checkNull(executionItemCursor.getString(cursorIndex));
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
