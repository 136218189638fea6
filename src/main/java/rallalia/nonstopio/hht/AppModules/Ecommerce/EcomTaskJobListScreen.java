/*
 * Shows warehouse tasks in two tabs, allocated and unallocated, for the flow named by the
 * "CallFrom" intent extra. Each loader clears the shared whTaskList, fills it with fixed WHTask
 * rows for that flow, copies it into the tab's own list, and binds a new adapter and click
 * listener before updating the empty views. Tapping a row goes through goToNextScreen, which
 * overwrites some fields of that row and starts EcomScanningScreen with it. The search button
 * switches between search and clear modes, and its spinner options follow the active tab through
 * updateSearchSpinner. onCreate must set context, preferences, the progress dialog and CallFrom
 * before the first load runs.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.AboutScreen;
import rallalia.nonstopio.hht.Adapters.JobUnAllocatedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Adapters.TaskAllocatedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

public class EcomTaskJobListScreen extends AppCompatActivity {

    String TAG = getClass().getSimpleName();

    private PreferenceHelper mPreferenceHelper;
    private AppDatabase appDatabase;
    /**
     * Holds this activity; set in onCreate before PreferenceHelper, AppDatabase and the click
     * handlers use it.
     */
    private Context context;
    /**
     * One dialog serves both loaders: each shows it at the start and dismisses it at the end, and
     * the user cannot cancel it.
     */
    private ProgressDialog progressDialog;

    /**
     * Tab header, tab buttons and per-tab content layouts; updateView toggles the pairs and
     * updateUserRights may hide the whole header.
     */
    private LinearLayout header_tabs_layout, allocated_button, unallocated_button, allocated_layout, unallocated_layout
            , allocated_empty_view, unallocated_empty_view;
    /**
     * Underline indicators for the two tabs, one visible at a time.
     */
    private View allocated_view, unallocated_view;
    private TextView allocated_text, unallocated_text, subHeadingText;
    private RecyclerView recycler_allocated_view, recycler_unallocated_view;
    private EditText search_editText;
    private Spinner search_spinner;
    private ImageButton search_image_button;
    /**
     * Values CallFrom is compared with, ignoring case, to pick which fixed rows the loaders build;
     * Replenishment and BackToWarehouse share one branch.
     */
    public static final String Replenishment = "Replenishment";
    public static final String Receiving = "Receiving";
    public static final String Putaway = "Putaway";
    public static final String BackToWarehouse = "BackToWarehouse";
    public CustomItemClickListener listener;
    /**
     * Labels shown in the search spinner, rebuilt by updateSearchSpinner for the current tab; the
     * same list backs the spinner adapter, so its indices match spinner positions.
     */
    private final List<String> searchOptionList = new ArrayList<>();

    private String BaseURL;

    /**
     * Scratch list shared by both loaders: each clears and refills it, then copies it into its
     * tab's list, so it only holds the rows of the latest load.
     */
    final List<WHTask> whTaskList = new ArrayList<>();
    /**
     * Rows bound to the allocated adapter; replaced with a fresh copy on each allocated load and
     * indexed by goToNextScreen.
     */
    private List<WHTask> allocatedTaskList = new ArrayList<>();
    private List<WHTask> unallocatedJobList = new ArrayList<>();

    /**
     * True until the unallocated tab is first opened.
     */
    private boolean unallocatedLoadFlag = true;
    /**
     * Despite its name, true while the allocated tab is active and false while the unallocated tab
     * is active; it picks the spinner options and which loader a search calls.
     */
    private boolean unallocatedSearchFlag = true;
    /**
     * True while a search is active, which makes the search button act as a clear button.
     */
    private boolean searchingFlag = false;
    /**
     * Records which tab the active search ran on, so clearing reloads that tab even if the user
     * has switched tabs since.
     */
    private boolean searchingForAllocated = true;
    /**
     * Set from the search box and spinner when a search starts, reset to empty when it is cleared.
     */
    private String searchParameter = "", searchValue = "";
    private int indexParameter = 0;
    /**
     * The initial value is replaced in onCreate by the "CallFrom" extra before either loader runs;
     * getStringExtra returns null when the extra is absent.
     */
    private String CallFrom = Replenishment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for uncaught exceptions on every thread that has no handler
        // of its own; set first so failures during the rest of setup reach it too.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_ware_house_screen);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Keeps the soft keyboard closed when the screen opens, even though the layout has a
        // search box.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Order matters below: context must be set before PreferenceHelper and AppDatabase are
        // built, and progressDialog must exist before GetAllocatedTaskDetails calls show on it.
        context = this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        // Looked up on the toolbar before setSubtitle, which writes into it.
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();

        ((TextView) findViewById(R.id.headingText)).setText(getIntent().getStringExtra("title"));

        // Must be read before GetAllocatedTaskDetails, which branches on it.
        CallFrom = getIntent().getStringExtra("CallFrom");

        header_tabs_layout = findViewById(R.id.header_tabs_layout);
        allocated_button = findViewById(R.id.allocated_button);
        unallocated_button = findViewById(R.id.unallocated_button);
        allocated_layout = findViewById(R.id.allocated_layout);
        unallocated_layout = findViewById(R.id.unallocated_layout);

        allocated_view = findViewById(R.id.allocated_view);
        unallocated_view = findViewById(R.id.unallocated_view);
        allocated_text = findViewById(R.id.allocated_text);
        unallocated_text = findViewById(R.id.unallocated_text);

        recycler_allocated_view = findViewById(R.id.recycler_allocated_view);
        recycler_unallocated_view = findViewById(R.id.recycler_unallocated_view);

        allocated_empty_view = findViewById(R.id.allocated_empty_view);
        unallocated_empty_view = findViewById(R.id.unallocated_empty_view);
        search_spinner = findViewById(R.id.search_spinner);
        search_editText = findViewById(R.id.search_editText);
        search_image_button = findViewById(R.id.search_image_button);

        // The allocated tab is shown and loaded at once; the unallocated tab loads on its first
        // tap. checkIfEmptyList, run by this load, also shows the unallocated empty view, because
        // unallocatedJobList is still empty here.
        updateView("A");
        GetAllocatedTaskDetails();
        // With the header hidden the user cannot reach the unallocated tab and stays on the
        // allocated one.
        updateUserRights();

        allocated_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateView("A");

                // Switching back to the allocated tab restores its three search options.
                unallocatedSearchFlag = true;
                updateSearchSpinner();
            }
        });

        unallocated_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                updateView("U");

                // unallocatedLoadFlag makes the unallocated list load only once. Later taps only
                // switch views and keep the rows from that load.
                if (unallocatedLoadFlag){
                    unallocatedLoadFlag = false;

                    GetUnAllocatedJobDetails();
                }

                // Opening the unallocated tab gives the spinner its two options instead of three.
                unallocatedSearchFlag = false;
                updateSearchSpinner();
            }
        });

        // Builds the first option set; unallocatedSearchFlag starts true, matching the allocated
        // tab shown first.
        updateSearchSpinner();

        search_image_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In search mode the button clears: it swaps the image back, empties the query and
                // reloads the tab the search ran on.
                if (searchingFlag){
                    searchingFlag = false;
                    search_image_button.setImageResource(R.drawable.icon_back);
                    search_editText.setText("");
                    search_editText.requestFocus();
                    searchParameter = "";
                    searchValue = "";

                    if (searchingForAllocated){
                        GetAllocatedTaskDetails();
                    } else {
                        GetUnAllocatedJobDetails();
                    }
                } else {
                    // Otherwise it starts a search, but only with a non-blank query; whitespace
                    // alone trims to empty and raises the empty-field alert without changing
                    // modes.
                    searchValue = search_editText.getText().toString().trim();
                    if (searchValue.isEmpty()){
                        AppAlerts.ShowEmptyAlert(context);
                    } else {
                        searchingFlag = true;
                        search_image_button.setImageResource(R.drawable.close_white);
                        // Index into searchOptionList as built for the current tab, e.g. position
                        // 1 gives "Job No." on the allocated tab and "Order No." on the
                        // unallocated tab.
                        indexParameter = search_spinner.getSelectedItemPosition();

                        // A true flag means the allocated tab is active, so the search targets
                        // that tab and a later clear reloads it.
                        if (unallocatedSearchFlag){
                            searchParameter = searchOptionList.get(indexParameter);
                            searchingForAllocated = true;
                            GetAllocatedTaskDetails();
                        } else {
                            searchParameter = searchOptionList.get(indexParameter);
                            searchingForAllocated = false;
                            GetUnAllocatedJobDetails();
                        }
                    }
                }
            }
        });
    }

    /**
     * Rebuilds the labels in place, three for the allocated tab and two for the unallocated one,
     * then sets a new ArrayAdapter over the same list object, so searchOptionList.get(position) in
     * the search handler reads the label shown at that spinner position.
     */
    private void updateSearchSpinner(){

        searchOptionList.clear();

        if (unallocatedSearchFlag){
            searchOptionList.add("Task No.");
            searchOptionList.add("Job No.");
            searchOptionList.add("Order No.");
        } else {
            searchOptionList.add("Job No.");
            searchOptionList.add("Order No.");
        }

        ArrayAdapter<String> dataAdapter = new ArrayAdapter<>
                (this, R.layout.spinner_item, searchOptionList);

        search_spinner.setAdapter(dataAdapter);
    }

    private void setSubtitle(){
        String username = mPreferenceHelper.getString(Helper.Username);
        String officeName = mPreferenceHelper.getString(Helper.DefaultOfficeName);

        // Builds "USERNAME [ OFFICE ]" in upper case, with the office name passed through
        // AppMethods.getSubString15 first.
        String title = username + " [ " + AppMethods.getSubString15(officeName) + " ]";
        subHeadingText.setText(title.toUpperCase());
    }

    /**
     * Shows one tab's indicator and content, hides the other's and greys the inactive label; a
     * type other than "A" or "U" changes nothing.
     */
    private void updateView(String type){
        switch (type){
            case "A":
                allocated_view.setVisibility(View.VISIBLE);
                unallocated_view.setVisibility(View.GONE);
                allocated_layout.setVisibility(View.VISIBLE);
                unallocated_layout.setVisibility(View.GONE);

                allocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                unallocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;

            case "U":
                allocated_view.setVisibility(View.GONE);
                unallocated_view.setVisibility(View.VISIBLE);
                allocated_layout.setVisibility(View.GONE);
                unallocated_layout.setVisibility(View.VISIBLE);

                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                unallocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                break;
        }
    }

    /**
     * Each tab keeps its own copy of the rows, so each empty view follows the list of its tab.
     */
    private void checkIfEmptyList(){
        // Both tabs are checked after either load, so the animation replays on an empty tab even
        // when the other tab was the one reloaded.
        if (allocatedTaskList.isEmpty()){
            allocated_empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation)
                    .duration(Helper.AnimationTime)
                    .playOn(allocated_empty_view);
            recycler_allocated_view.setVisibility(View.GONE);
        } else {
            allocated_empty_view.setVisibility(View.GONE);
            recycler_allocated_view.setVisibility(View.VISIBLE);
        }

        if (unallocatedJobList.isEmpty()){
            unallocated_empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation)
                    .duration(Helper.AnimationTime)
                    .playOn(unallocated_empty_view);
            recycler_unallocated_view.setVisibility(View.GONE);
        } else {
            unallocated_empty_view.setVisibility(View.GONE);
            recycler_unallocated_view.setVisibility(View.VISIBLE);
        }
    }

    private void updateUserRights(){
        // The tab header stays visible only when the stored right equals "True" in any letter
        // case; any other value hides it.
        if (!mPreferenceHelper.getString(Helper.IsUnallocatedTaskAccessRights)
                .equalsIgnoreCase("True")){
            header_tabs_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // About opens on top of this screen; home starts HomeScreen with NEW_TASK and CLEAR_TASK,
        // which removes every activity in the task, this one included.
        switch (item.getItemId()) {
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;

            case R.id.home:
                intent = new Intent(context, HomeScreen.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;

            default:
                break;
        }
        return false;
    }

    /**
     * Rebuilds the allocated tab from whTaskList. The list is cleared first; each tab keeps its
     * own copy of the loaded rows. CallFrom must be non-null, because equalsIgnoreCase is called on it
     * directly. A value that matches no branch leaves the list empty and shows the empty view.
     */
    public void GetAllocatedTaskDetails(){
        progressDialog.show();

        // Cleared first so rows from the previous load, of either tab, are not carried over.
        whTaskList.clear();

        if (CallFrom.equalsIgnoreCase(Replenishment) ||
                CallFrom.equalsIgnoreCase(BackToWarehouse)){
            // Replenishment and BackToWarehouse share these two rows; each row is filled through
            // its setters and then appended.
            WHTask task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway");
            task.setTaskNo("Task-Test-02359505");
            task.setGrpNm("Putaway");
            task.setJobNo("JOB-TEST-00450501");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-9999-a8b50048de3c");
            task.setBookingNumber("BKG0505934098");
            // Rows in this branch carry no master number, unlike the Receiving and Putaway rows.
            task.setMasterNo(null);

            whTaskList.add(task);

            // Each row needs a new object; reusing the first would put one reference in the list
            // twice and show the second row's values on both.
            task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway");
            task.setTaskNo("Task-Test-023595002");
            task.setGrpNm("Putaway");
            task.setJobNo("JOB-TEST00450502");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-9999-a8b50048de3c");
            task.setBookingNumber("BKG0505934099");
            task.setMasterNo(null);

            whTaskList.add(task);
        } else if (CallFrom.equalsIgnoreCase(Receiving)){
            WHTask task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Receiving");
            task.setTaskNo("Task-Recv-023595001");
            task.setGrpNm("Receiving");
            task.setJobNo("JOB-RCVS00450432");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("95bcccc3-2b01-44e2-6666-aa3e00364e1d");
            task.setBookingNumber("BKG0505934076");
            task.setMasterNo("989989");

            whTaskList.add(task);

            task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Receiving");
            task.setTaskNo("Task-Recv-023595002");
            task.setGrpNm("Receiving");
            task.setJobNo("JOB-RCVS00450533");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("95bcccc3-2b01-44e2-6666-aa3e00364e1d");
            task.setBookingNumber("BKG0505934077");
            task.setMasterNo("898998");

            whTaskList.add(task);
        } else if (CallFrom.equalsIgnoreCase(Putaway)){
            WHTask task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway Movement");
            task.setTaskNo("Task-PAM-023595001");
            task.setGrpNm("Putaway Movement");
            task.setJobNo("JOB-PAM-S00450557");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-5555-a8b50048de3c");
            task.setBookingNumber("BKG0505934022");
            task.setMasterNo("989989");

            whTaskList.add(task);

            task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway Movement");
            task.setTaskNo("Task-PAM-023595002");
            task.setGrpNm("Putaway Movement");
            task.setJobNo("JOB-PAM-S00450548");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-5555-a8b50048de3c");
            task.setBookingNumber("BKG0505934011");
            task.setMasterNo("898998");

            whTaskList.add(task);
        }

        // The listener is replaced on every load. Allocated rows pass true, which goToNextScreen
        // sends on as the "Task" extra.
        listener = new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                goToNextScreen(position, true);
            }
        };

        // A fresh layout manager and adapter are set on every load, so the recycler always shows
        // the rows of the latest load.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_allocated_view.setLayoutManager(mLayoutManager);
        recycler_allocated_view.setItemAnimator(new DefaultItemAnimator());
        // The adapter and goToNextScreen share this list object, so a tapped position indexes the
        // same rows the adapter shows.
        allocatedTaskList = new ArrayList<>(whTaskList);
        TaskAllocatedRecyclerViewAdapter mAdapter =
                new TaskAllocatedRecyclerViewAdapter(allocatedTaskList, listener);
        recycler_allocated_view.setAdapter(mAdapter);

        // Runs after the adapter is set so the visibility matches the new list.
        checkIfEmptyList();

        progressDialog.dismiss();
    }

    /**
     * Mirrors GetAllocatedTaskDetails for the unallocated tab, with the same CallFrom branches,
     * its own rows, a JobUnAllocatedRecyclerViewAdapter and a listener that passes false. It runs
     * on the first tap of the unallocated tab and when a search on that tab is started or cleared.
     */
    public void GetUnAllocatedJobDetails(){
        progressDialog.show();

        // Clearing here leaves the allocated tab's rows intact, because each adapter holds its own
        // copy of the list.
        whTaskList.clear();

        if (CallFrom.equalsIgnoreCase(Replenishment) ||
                CallFrom.equalsIgnoreCase(BackToWarehouse)){
            // Unallocated rows for each flow differ from the allocated ones in job and booking
            // numbers.
            WHTask task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway");
            task.setTaskNo("");
            task.setGrpNm("Putaway");
            task.setJobNo("JOB-TEST-S00450555");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-9999-a8b50048de3c");
            task.setBookingNumber("BKG0505934095");
            task.setMasterNo(null);

            whTaskList.add(task);

            task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway");
            task.setTaskNo("");
            task.setGrpNm("Putaway");
            task.setJobNo("JOB-TEST-S00450544");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-9999-a8b50048de3c");
            task.setBookingNumber("BKG0505934033");
            task.setMasterNo(null);

            whTaskList.add(task);
        } else if (CallFrom.equalsIgnoreCase(Receiving)){
            WHTask task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Receiving");
            task.setTaskNo("");
            task.setGrpNm("Receiving");
            task.setJobNo("JOB-RCVS00450555");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("95bcccc3-2b01-44e2-6666-aa3e00364e1d");
            task.setBookingNumber("BKG0505934022");
            task.setMasterNo("989989");

            whTaskList.add(task);

            task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Receiving");
            task.setTaskNo("");
            task.setGrpNm("Receiving");
            task.setJobNo("JOB-RCVS00450544");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("95bcccc3-2b01-44e2-6666-aa3e00364e1d");
            task.setBookingNumber("BKG0505934011");
            task.setMasterNo("898998");

            whTaskList.add(task);
        } else if (CallFrom.equalsIgnoreCase(Putaway)){
            WHTask task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway Movement");
            task.setTaskNo("");
            task.setGrpNm("Putaway Movement");
            task.setJobNo("JOB-PAM-S00450551");
            task.setCL("TC");
            task.setPlanOutQty(7);
            task.setPlanInvUnitQty(7);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-5555-a8b50048de3c");
            task.setBookingNumber("BKG0505934022");
            task.setMasterNo("989989");

            whTaskList.add(task);

            task = new WHTask();
            task.setId("4595903404");
            task.setActivityName("Putaway Movement");
            task.setTaskNo("");
            task.setGrpNm("Putaway Movement");
            task.setJobNo("JOB-PAM-S00450541");
            task.setCL("TC");
            // This row plans 11 instead of 7 for both planned quantities.
            task.setPlanOutQty(11);
            task.setPlanInvUnitQty(11);
            task.setCompOutQty(0);
            task.setCompInvUnitQty(0);
            task.setUOM("PCS");
            task.setSvdOutQty(0);
            task.setSvdInvUnitQty(0);
            task.setWFStepInsId("495430434958");
            task.setPriWFStepInsId("90459035989");
            task.setSCId("d4fa6dff-4eca-4803-5555-a8b50048de3c");
            task.setBookingNumber("BKG0505934011");
            task.setMasterNo("898998");

            whTaskList.add(task);
        }

        // Unallocated rows pass false, so goToNextScreen reads from unallocatedJobList and sends
        // false as the "Task" extra.
        listener = new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                goToNextScreen(position, false);
            }
        };

        LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
        recycler_unallocated_view.setLayoutManager(mLayoutManager);
        recycler_unallocated_view.setItemAnimator(new DefaultItemAnimator());
        // This list object backs both the adapter and the row lookup in goToNextScreen, as on the
        // allocated tab.
        unallocatedJobList = new ArrayList<>(whTaskList);
        JobUnAllocatedRecyclerViewAdapter mAdapter =
                new JobUnAllocatedRecyclerViewAdapter(unallocatedJobList, listener);
        recycler_unallocated_view.setAdapter(mAdapter);

        checkIfEmptyList();

        progressDialog.dismiss();
    }

    /**
     * Opens the scanning screen for the tapped row, titled with that row's job number. The WHTask
     * in the tab's list is modified in place before it is sent. The position refers to the list
     * bound to the tapped tab's adapter.
     */
    private void goToNextScreen(int position, boolean task){
        // The position comes from the adapter of the tapped tab, so the row is read from that
        // tab's own list.
        WHTask whTask = (task ? allocatedTaskList : unallocatedJobList).get(position);
        // Taken before the setters below, though the job number is set back to itself and stays
        // the same.
        String title = whTask.getJobNo();

        mPreferenceHelper.getString(Helper.Username);
        // Fill the selected task with fixed values before opening the scanning screen
        whTask.setId("45518bf3-b4b6-4497-a8d2-ab8a015898fd");
        // Setters fed by their own getters leave those fields as they were; only the id, CL,
        // quantities, unit, the two step ids and the three flags change.
        whTask.setTaskNo(whTask.getTaskNo());
        whTask.setGrpNm(whTask.getGrpNm());
        whTask.setJobNo(whTask.getJobNo());
        whTask.setCL("C.D35.DAIKI");
        // Planned quantities are overwritten to 7, so the second unallocated Putaway row, loaded
        // with 11, is sent with 7.
        whTask.setPlanOutQty(7);
        whTask.setPlanInvUnitQty(7);
        whTask.setCompOutQty(0);
        whTask.setCompInvUnitQty(0);
        whTask.setUOM("PCS");
        whTask.setSvdOutQty(0);
        whTask.setSvdInvUnitQty(0);
        whTask.setSCId(whTask.getSCId());
        whTask.setPriWFStepInsId("e2033b9b-be72-4989-ac2b-ab8a015898fd");
        whTask.setWFStepInsId("45518bf3-b4b6-4497-a8d2-ab8a015898fd");
        // All three flags are set to false here; the loaders never set them.
        whTask.setDirected(false);
        whTask.setPicking(false);
        whTask.setPutaway(false);
        whTask.setActivityName(whTask.getActivityName());
        whTask.setBookingNumber(whTask.getBookingNumber());

        // The row goes out as an extra, so WHTask must be Serializable or Parcelable for this
        // putExtra overload; the boolean extra carries which tab the row came from.
        Intent intent = new Intent(context, EcomScanningScreen.class);
        intent.putExtra("title", title);
        intent.putExtra("Task", task);
        intent.putExtra("whTask", whTask);
        startActivity(intent);
    }
}
