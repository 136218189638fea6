/*
 * Shows the signed-in user's scan data queue from the local database in two tabs, pending scanned
 * entries and completed entries. Each tab has its own RecyclerView and an empty view that shows
 * when its list has no entries. getScannedDataQueue reloads both lists and rebuilds the adapters;
 * it runs on start and again after the user deletes all completed entries from the menu. Tapping
 * the heading five times toggles a developer flag stored in preferences, which decides whether the
 * view-log menu item appears. onCreateOptionsMenu keeps the menu items so the toggle can update
 * that item's visibility.
 */
package rallalia.nonstopio.hht.AppModules.ScanDataQueue;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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

import rallalia.nonstopio.hht.Adapters.CompletedDataQueueRecyclerViewAdapter;
import rallalia.nonstopio.hht.Adapters.ScannedDataQueueRecyclerViewAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.CompletedDataQueue;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.DeveloperOption;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class ScanDataQueueScreen extends AppCompatActivity {
    TextView headingText, subHeadingText, service_status;
    private TextView pending_text, completed_text;
    /**
     * User_id holds the stored user name, and every queue query and delete below is filtered by
     * it.
     */
    String BaseURL,User_id;
    RecyclerView pending_recycler_view, completed_recycler_view;
    private LinearLayout pending_button,completed_button,pending_layout,completed_layout;
    LinearLayout pending_empty_view, completed_empty_view;
    private View pending_view,completed_view;
    /**
     * Both lists are replaced, not changed in place, on each reload, and new adapters are built
     * around the new lists.
     */
    List<ScannedDataQueue> scannedDataQueueList = new ArrayList<>();
    List<CompletedDataQueue> completedDataQueueList = new ArrayList<>();
    AppDatabase appDatabase;
    ProgressDialog progressDialog;
    /**
     * Kept from onCreateOptionsMenu so turnOnDevOptions can show or hide view_log without
     * rebuilding the menu.
     */
    MenuItem view_log,delete_all;

    Context context;
    PreferenceHelper mPreferenceHelper;

    /**
     * Cached copy of the DEVELOPER_OPTION preference, read in onCreate and refreshed after each
     * toggle.
     */
    boolean DEVELOPER_OPTION = false;
    /**
     * Heading taps are counted in memory only, so the count starts again from zero each time this
     * screen is created.
     */
    int dev_click_count = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Exception handler
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_scan_data_queue_screen);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        context = ScanDataQueueScreen.this;
        mPreferenceHelper = new PreferenceHelper(context);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        User_id = mPreferenceHelper.getString(Helper.Username);
        // Read before the menu is built, because onCreateOptionsMenu uses it to set the view-log
        // item's visibility.
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
        progressDialog = new ProgressDialog(ScanDataQueueScreen.this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        headingText = findViewById(R.id.headingText);
        service_status = findViewById(R.id.service_status);
        pending_button = findViewById(R.id.pending_button);
        completed_button = findViewById(R.id.completed_button);
        pending_layout = findViewById(R.id.pending_layout);
        completed_layout = findViewById(R.id.completed_layout);
        pending_view = findViewById(R.id.pending_view);
        completed_view = findViewById(R.id.completed_view);
        pending_text = findViewById(R.id.pending_text);
        completed_text = findViewById(R.id.completed_text);
        completed_recycler_view = findViewById(R.id.completed_recycler_view);
        pending_recycler_view = findViewById(R.id.pending_recycler_view);
        completed_empty_view = findViewById(R.id.completed_empty_view);
        pending_empty_view = findViewById(R.id.pending_empty_view);

        headingText.setText(getIntent().getStringExtra("title"));
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

        // Each heading tap counts toward the developer toggle.
        headingText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                turnOnDevOptions();
            }
        });

        pending_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("P");
            }
        });

        completed_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateView("C");
            }
        });

        // Default tab
        updateView("P");
        setSubtitle();
        getScannedDataQueue();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_scan_data_queue_activity_screen, menu);
        // Both items are stored for later use; view_log starts visible only if the preference was
        // already on.
        view_log = menu.findItem(R.id.view_log);
        delete_all = menu.findItem(R.id.delete_all);
        view_log.setVisible(DEVELOPER_OPTION);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.home:
                Intent intent2 = new Intent(context, HomeScreen.class);
                // CLEAR_TASK together with NEW_TASK leaves HomeScreen as the only activity in the
                // task.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.view_log:
                startActivity(new Intent(context, DeveloperOption.class));
                break;
            case R.id.delete_all:
                deleteAll();
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    private void updateView(String from) {
        // P selects pending and C selects completed; any other value changes nothing. Each case
        // shows one underline view and one layout and swaps the two text colours, so exactly one
        // tab looks active.
        switch (from) {
            case "P":
                pending_view.setVisibility(View.VISIBLE);
                completed_view.setVisibility(View.GONE);
                pending_layout.setVisibility(View.VISIBLE);
                completed_layout.setVisibility(View.GONE);
                pending_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;
            case "C":
                pending_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.VISIBLE);
                pending_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.VISIBLE);
                pending_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                break;
        }
    }

    private void deleteAll() {
        // Reloads the completed list from the database instead of using the field, so the empty
        // check reflects the data as it is now.
        completedDataQueueList = appDatabase.completedDataQueueDao().getAll(User_id);
        if (completedDataQueueList.isEmpty()) {
            AppAlerts.AlertMessage(context,getResources().getString(R.string.empty_list));
            return;
        }

        String message = getResources().getString(R.string.delete_all);
        View.OnClickListener yes = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes only this user's completed entries and leaves pending ones. The full
                // reload that follows rebuilds both tabs and their empty views.
                appDatabase.completedDataQueueDao().deleteByUser_id(User_id);
                getScannedDataQueue();
            }
        };

        // The no handler is empty, so declining leaves the data untouched.
        View.OnClickListener no = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        };
        // The no handler is passed before the yes handler.
        AppAlerts.AlertWithTwoCustomActionYesNo(context,message,no,yes);
    }

    private void getScannedDataQueue() {
        //start dialog
        progressDialog.show();

        // Both queries run on the main thread while the progress dialog is showing.
        scannedDataQueueList = appDatabase.scannedDataQueueDao().getAllByUserId(User_id);
        completedDataQueueList = appDatabase.completedDataQueueDao().getAll(User_id);
        // The count covers pending entries only: the label, two spaces, then for example 3 when
        // three rows are pending.
        String queue_count = getResources().getString(R.string.scan_data_queue_count) + "  " + scannedDataQueueList.size();
        service_status.setText(queue_count);

        // Item clicks are ignored in both lists; one empty listener serves both adapters.
        CustomItemClickListener listener = new CustomItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
            }
        };

        // Layout manager, animator and adapter are set again on each call, so a reload replaces
        // whatever the lists showed before.
        pending_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        pending_recycler_view.setItemAnimator(new DefaultItemAnimator());
        pending_recycler_view.setAdapter(new ScannedDataQueueRecyclerViewAdapter(context, scannedDataQueueList, listener));

        completed_recycler_view.setLayoutManager(new LinearLayoutManager(getApplicationContext()));
        completed_recycler_view.setItemAnimator(new DefaultItemAnimator());
        completed_recycler_view.setAdapter(new CompletedDataQueueRecyclerViewAdapter(context, completedDataQueueList, listener));

        // The 500 ms delay keeps the dialog up briefly; the empty-view check runs after it on the
        // lists loaded above.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                checkIfListIsEmpty();
            }
        }, 500);
    }

    public void setSubtitle() {
        String sub_title = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(sub_title.toUpperCase());
    }

    public void checkIfListIsEmpty() {
        // Each tab is checked separately. An empty list shows its empty view, plays the shared
        // error animation after 100 ms and hides its RecyclerView; a non-empty list does the
        // reverse.
        if (scannedDataQueueList.isEmpty()) {
            pending_empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).delay(100).playOn(pending_empty_view);
            pending_recycler_view.setVisibility(View.GONE);

        } else {
            pending_empty_view.setVisibility(View.GONE);
            pending_recycler_view.setVisibility(View.VISIBLE);
        }

        if (completedDataQueueList.isEmpty()) {
            completed_empty_view.setVisibility(View.VISIBLE);
            YoYo.with(Helper.ErrorAnimation).duration(Helper.AnimationTime).delay(100).playOn(completed_empty_view);
            completed_recycler_view.setVisibility(View.GONE);
        } else {
            completed_empty_view.setVisibility(View.GONE);
            completed_recycler_view.setVisibility(View.VISIBLE);
        }
    }

    public void turnOnDevOptions() {
        // developer options toggle on every fifth tap on the heading
        if (this.dev_click_count < 4) {
            // Taps one to four only raise the count from 0 to 4; the fifth tap finds 4, resets the
            // count to 0 and flips the stored flag.
            this.dev_click_count++;
            return;
        }
        dev_click_count = 0;

        // Inverts the stored value rather than the cached field, then reads it back into
        // DEVELOPER_OPTION so the two agree.
        boolean developerOptions = !mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
        mPreferenceHelper.addBoolean("DEVELOPER_OPTION", developerOptions);
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
        // The message reflects the new state.
        if (developerOptions) {
            showSnackBar(getResources().getString(R.string.developer_options_enabled));
        } else {
            showSnackBar(getResources().getString(R.string.developer_options_disabled));
        }
        view_log.setVisible(DEVELOPER_OPTION);
    }

    private void showSnackBar(String message) {
        // Anchored to the activity's content root; the OK action does nothing beyond the bar's own
        // dismissal on tap.
        Snackbar.make(findViewById(android.R.id.content), message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Nothing to do here.
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }
}
