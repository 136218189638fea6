/*
 * Lists the scanning configurations the current default office may use in one module (product
 * movement, package movement or inventory query), chosen by the "CallFrom" extra, and opens that
 * module's search screen for the chosen one. onCreate reads the default office id from
 * preferences, opens AppDatabase, reads the intent extras and binds views, then calls getSCIdList.
 * getSCIdList queries the database on the calling thread, turns each matching configuration into a
 * WHActivity and acts on the count: several are shown in a RecyclerView, exactly one is opened at
 * once and this screen finishes, and none shows the empty view. The fromInvQuery flag and
 * currentIndex are passed on to the product and package movement screens.
 */
package rallalia.nonstopio.hht;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Adapters.ActivityListRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.InventoryQuery.IQSearchScreen;
import rallalia.nonstopio.hht.AppModules.PakageMovement.PackageMScreen;
import rallalia.nonstopio.hht.AppModules.ProductMovement.PMSearchScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.SelectedWarehouses;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Models.AppModels.WHActivity;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.daimajia.androidanimations.library.YoYo;

import java.util.ArrayList;
import java.util.List;

public class ActivityListScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    private RecyclerView recycler_allocated_view;
    private LinearLayout allocated_layout, allocated_empty_view;
    private TextView subHeadingText;
    /**
     * These three values are compared case-insensitively with the "CallFrom" extra both when
     * filtering configurations and when choosing the screen to launch.
     */
    public static final String PRODUCT_MOVEMENT = "ProductMovement";
    public static final String PACKAGE_MOVEMENT = "PackageMovement";
    public static final String INVENTORY_QUERY = "InventoryQuery";

    /**
     * Filled only by getSCIdList; the adapter and the click listener both index into it by adapter
     * position, so it must not change once the adapter is set.
     */
    private List<WHActivity> allocatedActivityList = new ArrayList<>();

    private Context context;
    private PreferenceHelper mPreferenceHelper;
    private String BaseURL;
    private String DefaultOfficeId;
    private ProgressDialog progressDialog;
    /**
     * Overwritten in onCreate by the "CallFrom" extra, so this default never takes effect once
     * onCreate has run.
     */
    private String CALL_FROM = PRODUCT_MOVEMENT;
    private AppDatabase appDatabase;

    /**
     * When true, currentIndex is read from the intent and forwarded, and a tap on a list row also
     * finishes this screen after launching the next one.
     */
    boolean fromInvQuery = false;
    int currentIndex = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ExceptionHandler handler = new ExceptionHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(handler);
        setContentView(R.layout.activity_list_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        DefaultOfficeId = mPreferenceHelper.getString(Helper.DefaultOfficeId);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        // Not cancelable, so the user cannot dismiss it while getSCIdList runs.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();

        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getStringExtra("title"));

        // The caller must supply "CallFrom"; getSCIdList and the click listener call
        // equalsIgnoreCase on this value directly.
        CALL_FROM = getIntent().getStringExtra("CallFrom");
        fromInvQuery = getIntent().getBooleanExtra("fromInvQuery", false);
        // Without the flag, currentIndex keeps its value of 0 even if the intent carries one.
        if (fromInvQuery)
            currentIndex = getIntent().getIntExtra("currentIndex", 0);

        allocated_layout = findViewById(R.id.allocated_layout);
        recycler_allocated_view = findViewById(R.id.recycler_allocated_view);
        allocated_empty_view = findViewById(R.id.allocated_empty_view);
        // Must run after the three views above are bound, because it ends by calling
        // checkIfEmptyList.
        getSCIdList();

    }

    private void setSubtitle() {
        String Username = mPreferenceHelper.getString(Helper.Username);
        String DefaultOfficeName = mPreferenceHelper.getString(Helper.DefaultOfficeName);
        // Same subtitle format as the about screen, but the office name goes through
        // getSubString15 instead.
        String warehouseSubTitle = Username + " " + "[ " + AppMethods.getSubString15(DefaultOfficeName) + " ]";
        subHeadingText.setText(warehouseSubTitle.toUpperCase());
    }

    /**
     * Plays Helper.ErrorAnimation for Helper.AnimationTime on the empty view each time the list is
     * empty.
     */
    private void checkIfEmptyList() {
        if (allocatedActivityList.isEmpty()) {
            allocated_empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).playOn(allocated_empty_view);
            recycler_allocated_view.setVisibility(View.GONE);
        } else {
            allocated_empty_view.setVisibility(View.GONE);
            recycler_allocated_view.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returns false for every item, including the two handled here.
        int id = item.getItemId();
        switch (id) {
            case R.id.home:
                Intent intent = new Intent(context, HomeScreen.class);
                // NEW_TASK together with CLEAR_TASK drops every activity in the task, so
                // HomeScreen becomes its only activity and back leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);
                break;
            case R.id.action_about:
                startActivity(new Intent(context, AboutScreen.class));
                break;
        }

        return false;
    }

    /**
     * Each module runs two queries. Configurations from the first (logged as ExclWh=0) are kept
     * only if SelectedWarehouses has rows for them and DefaultOfficeId; those from the second
     * (ExclWh=1) are kept only if it has none, so listing an office there excludes it. For
     * example, config 7 from the first query with a row for office "12" is kept, while config 9
     * from the second query with a row for office "12" is dropped. First-query matches come first
     * in the list. A CALL_FROM matching no module leaves the list empty and shows the empty view.
     */
    private void getSCIdList() {
        // Shown and dismissed within this one call, and the queries below run on the calling
        // thread.
        progressDialog.show();
        List<ScanningConfiguration> scanningConfigurationList = new ArrayList<>();
        if (CALL_FROM.equalsIgnoreCase(PRODUCT_MOVEMENT)) {


            List<ScanningConfiguration> scanningConfigurationList_IsProductMovement =
                    appDatabase.scanningConfigurationDao().getScanningConfigurationIsProductMovement();
            for (ScanningConfiguration scanningConfiguration : scanningConfigurationList_IsProductMovement) {
                List<SelectedWarehouses> selectedWarehousesList = appDatabase.selectedWarehousesDao().getAllByScanningConfiguration_id(scanningConfiguration.getId(), DefaultOfficeId);

                if (!selectedWarehousesList.isEmpty()) {
                    Log.d(Helper.TAG, "ScanningConfiguration_id : " + " IsProductMovement=1 and ExclWh=0");
                    scanningConfigurationList.add(scanningConfiguration);
                }
            }

            List<ScanningConfiguration> scanningConfigurationList_IsProductMovementExclWh =
                    appDatabase.scanningConfigurationDao().getScanningConfigurationIsProductMovementExclWh();
            for (ScanningConfiguration scanningConfiguration : scanningConfigurationList_IsProductMovementExclWh) {
                List<SelectedWarehouses> selectedWarehousesList = appDatabase.selectedWarehousesDao().getAllByScanningConfiguration_id(scanningConfiguration.getId(), DefaultOfficeId);

                if (selectedWarehousesList.isEmpty()) {
                    Log.d(Helper.TAG, "ScanningConfiguration_id : " + " IsProductMovement=1 and ExclWh=1");
                    scanningConfigurationList.add(scanningConfiguration);
                }
            }

        } else if (CALL_FROM.equalsIgnoreCase(PACKAGE_MOVEMENT)) {
            List<ScanningConfiguration> scanningConfigurationList_IsPackageMovement = appDatabase.scanningConfigurationDao().getScanningConfigurationIsPackageMovement();
            for (ScanningConfiguration scanningConfiguration : scanningConfigurationList_IsPackageMovement) {
                List<SelectedWarehouses> selectedWarehousesList = appDatabase.selectedWarehousesDao().getAllByScanningConfiguration_id(scanningConfiguration.getId(), DefaultOfficeId);
                if (!selectedWarehousesList.isEmpty()) {
                    scanningConfigurationList.add(scanningConfiguration);
                }
            }
            List<ScanningConfiguration> scanningConfigurationList_IsPackageMovementExclWh = appDatabase.scanningConfigurationDao().getScanningConfigurationIsPackageMovementExclWh();
            for (ScanningConfiguration scanningConfiguration : scanningConfigurationList_IsPackageMovementExclWh) {
                List<SelectedWarehouses> selectedWarehousesList = appDatabase.selectedWarehousesDao().getAllByScanningConfiguration_id(scanningConfiguration.getId(), DefaultOfficeId);
                if (selectedWarehousesList.isEmpty()) {
                    scanningConfigurationList.add(scanningConfiguration);
                }
            }
        } else if (CALL_FROM.equalsIgnoreCase(INVENTORY_QUERY)) {
            List<ScanningConfiguration> scanningConfigurationList_IsInventoryQuery = appDatabase.scanningConfigurationDao().getScanningConfigurationIsInventoryQuery();
            for (ScanningConfiguration scanningConfiguration : scanningConfigurationList_IsInventoryQuery) {
                List<SelectedWarehouses> selectedWarehousesList = appDatabase.selectedWarehousesDao().getAllByScanningConfiguration_id(scanningConfiguration.getId(), DefaultOfficeId);
                if (!selectedWarehousesList.isEmpty()) {
                    scanningConfigurationList.add(scanningConfiguration);
                }
            }
            List<ScanningConfiguration> scanningConfigurationList_IsInventoryQueryExclWh = appDatabase.scanningConfigurationDao().getScanningConfigurationIsInventoryQueryExclWh();
            for (ScanningConfiguration scanningConfiguration : scanningConfigurationList_IsInventoryQueryExclWh) {
                List<SelectedWarehouses> selectedWarehousesList = appDatabase.selectedWarehousesDao().getAllByScanningConfiguration_id(scanningConfiguration.getId(), DefaultOfficeId);
                if (selectedWarehousesList.isEmpty()) {
                    scanningConfigurationList.add(scanningConfiguration);
                }
            }
        }

        // Any exception while building the list or launching a screen is printed and swallowed, so
        // checkIfEmptyList and the dialog dismissal still run.
        try {
            if (scanningConfigurationList.size() > 0) {
                for (int i = 0; i < scanningConfigurationList.size(); i++) {
                    ScanningConfiguration scanningConfiguration = scanningConfigurationList.get(i);
                    // Title and ActNm both take the configuration name, and the subtitle is left
                    // empty.
                    WHActivity whActivity = new WHActivity();
                    whActivity.setId(scanningConfiguration.getId());
                    whActivity.setTitle(scanningConfiguration.getName());
                    whActivity.setSubTitle("");
                    whActivity.setActNm(scanningConfiguration.getName());
                    allocatedActivityList.add(whActivity);
                }

                // The target screen is chosen from CALL_FROM: anything other than product or
                // package movement opens IQSearchScreen, which receives neither fromInvQuery nor
                // currentIndex. Every target gets the configuration id as "sid".
                CustomItemClickListener recyclerViewItemClick = new CustomItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        WHActivity listActivity = allocatedActivityList.get(position);
                        Intent intent;
                        if (CALL_FROM.equalsIgnoreCase(PRODUCT_MOVEMENT)) {
                            intent = new Intent(context, PMSearchScreen.class);
                            intent.putExtra("title", "Product Movement");
                            intent.putExtra("fromInvQuery", fromInvQuery);
                            intent.putExtra("currentIndex", currentIndex);
                        } else if (CALL_FROM.equalsIgnoreCase(PACKAGE_MOVEMENT)) {
                            intent = new Intent(context, PackageMScreen.class);
                            intent.putExtra("title", "Package Movement");
                            intent.putExtra("fromInvQuery", fromInvQuery);
                            intent.putExtra("currentIndex", currentIndex);
                        } else {
                            intent = new Intent(context, IQSearchScreen.class);
                            intent.putExtra("title", "Inventory Query");
                        }

                        intent.putExtra("sid", listActivity.getId());
                        startActivity(intent);
                        if (fromInvQuery) {
                            finish();
                        }
                    }
                };

                // The outer check guarantees at least one entry, so the else branch handles
                // exactly one configuration and never shows the list.
                if (allocatedActivityList.size() > 1) {
                    //If more Allocated list size greater then 1
                    RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(getApplicationContext());
                    recycler_allocated_view.setLayoutManager(recyclerViewLayoutManager);
                    recycler_allocated_view.setItemAnimator(new DefaultItemAnimator());
                    recycler_allocated_view.setAdapter(new ActivityListRecyclerViewAdapter(allocatedActivityList, recyclerViewItemClick));
                } else {
                    //If more Allocated list size equal to 1
                    WHActivity listActivity = allocatedActivityList.get(0);
                    // Builds the same intent as the click listener, without waiting for a tap.
                    Intent intent;
                    if (CALL_FROM.equalsIgnoreCase(PRODUCT_MOVEMENT)) {
                        intent = new Intent(context, PMSearchScreen.class);
                        intent.putExtra("title", "Product Movement");
                        intent.putExtra("fromInvQuery", fromInvQuery);
                        intent.putExtra("currentIndex", currentIndex);
                    } else if (CALL_FROM.equalsIgnoreCase(PACKAGE_MOVEMENT)) {
                        intent = new Intent(context, PackageMScreen.class);
                        intent.putExtra("title", "Package Movement");
                        intent.putExtra("fromInvQuery", fromInvQuery);
                        intent.putExtra("currentIndex", currentIndex);
                    } else {
                        intent = new Intent(context, IQSearchScreen.class);
                        intent.putExtra("title", "Inventory Query");
                    }

                    intent.putExtra("sid", listActivity.getId());
                    startActivity(intent);
                    // Unlike a tap on a list row, this finish does not depend on fromInvQuery, so
                    // going back from the module screen skips this single-entry list.
                    finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        checkIfEmptyList();
        // Reached on every path, including after the single-configuration launch has already
        // called finish().
        progressDialog.dismiss();
    }
}
