/*
 * Shows one inventory-query result record at a time. It reads a JSON array of results from the
 * shared Helper.InventoryQueryResponse field and labels each value with the field settings of a
 * scanning configuration loaded from the local database. After a one-second progress dialog, the
 * configuration id passed in the intent selects that configuration; a blank id or an unknown
 * configuration shows a blocking alert that closes the screen. renderData formats the record at
 * currentIndex, and the first, previous, next and last buttons only move currentIndex and call
 * renderData again. currentIndex is also passed on to the movement screens opened from the menu.
 */
package rallalia.nonstopio.hht.AppModules.InventoryQuery;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.ActivityListScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.HomeScreen;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.google.android.material.snackbar.Snackbar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class IQSearchResultScreen extends AppCompatActivity {

    private AppDatabase appDatabase;
    /**
     * Field settings of the loaded configuration, in the order the DAO returns them; that order
     * sets the order of lines in the result text.
     */
    List <ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    String ScanningConfiguration_id = "";
    /**
     * Raw JSON array text of all results; every renderData call parses it again.
     */
    String response = "";
    ScanningConfiguration scanningConfiguration;

    /**
     * Zero-based position of the shown record in dataResponse; each navigation method changes it
     * before rendering, and the menu passes it on to the movement screens.
     */
    int currentIndex = 0;

    private PreferenceHelper mPreferenceHelper;
    private String BaseURL;
    private Context context;
    private TextView subHeadingText;

    private ProgressDialog progressDialog;
    TextView result_text,pageno,recordno;

    ImageView next_record, last_record, previous_record, first_record;
    LinearLayout buttons_layout, empty_view_layout;
    /**
     * Parsed form of response, rebuilt by renderData; the navigation methods read its length, and
     * it holds a value only once renderData has run.
     */
    JSONArray dataResponse;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //Exception handler
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_iqsearch_result);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = IQSearchResultScreen.this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(IQSearchResultScreen.this);
        // Not cancelable, so the user cannot dismiss it while the delay in getSCId is running.
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();
        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getStringExtra("title"));

        // Results come from the static Helper.InventoryQueryResponse field rather than from the
        // intent, so that field must be filled before this screen starts.
        response = Helper.InventoryQueryResponse;
        result_text = findViewById(R.id.result_text);
        pageno = findViewById(R.id.pageno);
        recordno = findViewById(R.id.recordno);
        next_record = findViewById(R.id.next_record);
        last_record = findViewById(R.id.last_record);
        previous_record = findViewById(R.id.previous_record);
        first_record = findViewById(R.id.first_record);
        buttons_layout = findViewById(R.id.buttons_layout);
        empty_view_layout = findViewById(R.id.empty_view_layout);

        // Loading and rendering happen after a delay, while the button listeners below are
        // attached right away.
        getSCId();

        last_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                lastRecord();
            }
        });

        next_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                nextRecord();
            }
        });

        first_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                firstRecord();
            }
        });

        previous_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                previousRecord();
            }
        });
    }

    private void getSCId() {
        //start dialog
        progressDialog.show();
        // The one-second delay only keeps the progress dialog visible; the configuration lookup
        // and the rendering then run on the main thread inside the posted Runnable.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();

                ScanningConfiguration_id = getIntent().getStringExtra("ScanningConfiguration_id");
                // An empty id goes straight to the alert without querying the database.
                if (ScanningConfiguration_id.isEmpty()) {
                    noScanningConfigurationMessage();
                } else {
                    showSearchResult();
                }
            }
        }, 1000);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_inventoryquery_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Both movement actions open ActivityListScreen with the same extras except title and
        // CallFrom, and pass currentIndex so the target gets the position of the record being
        // shown.
        switch (item.getItemId()) {
            case R.id.home:
                Intent intent2 = new Intent(context, HomeScreen.class);
                // CLEAR_TASK together with NEW_TASK leaves HomeScreen as the only activity in the
                // task.
                intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent2);
                break;
            case R.id.action_product_move:
                intent = new Intent(context, ActivityListScreen.class);
                intent.putExtra("title", "Product Movement Activity");
                intent.putExtra("fromInvQuery", true);
                intent.putExtra("currentIndex", currentIndex);
                intent.putExtra("CallFrom", "ProductMovement");
                startActivity(intent);
                break;
            case R.id.action_package_move:
                intent = new Intent(context, ActivityListScreen.class);
                intent.putExtra("title", "Package Movement Activity");
                intent.putExtra("fromInvQuery", true);
                intent.putExtra("currentIndex", currentIndex);
                intent.putExtra("CallFrom", "PackageMovement");
                startActivity(intent);
                break;
        }
        // Returns false for every item, including the ones handled above.
        return false;
    }

    private void setSubtitle() {
        // Built from the stored user name and the default office name passed through
        // AppMethods.getSubString15, then upper-cased as a whole.
        String sub_title = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(sub_title.toUpperCase());
    }

    public void noScanningConfigurationMessage() {
        // Used both for a blank id and for an id with no stored configuration; its only button
        // dismisses the dialog and then finishes this screen.
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subtitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView textOne = alertDialog.findViewById(R.id.text_cancel);
        final TextView textTwo = alertDialog.findViewById(R.id.text_ok);

        // Hides the cancel text so OK is the only way out, since back and outside touches are
        // disabled above.
        textOne.setVisibility(View.GONE);
        title.setText(getResources().getString(R.string.alert_title));
        subtitle.setText(getResources().getString(R.string.sc_not_available));
        textTwo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    public void showSearchResult() {
        Log.d(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);
        // Looks up the configuration by the intent id, then loads its field settings by the
        // configuration's own getId value.
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if (scanningConfiguration != null) {
            scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
            renderData();
        } else {
            noScanningConfigurationMessage();
        }
    }

    private void renderData() {
        try {
            // A render with records hides the empty view and shows the navigation buttons.
            empty_view_layout.setVisibility(View.GONE);
            buttons_layout.setVisibility(View.VISIBLE);
            dataResponse = new JSONArray(response);
            if (dataResponse.length() == 0) {
                empty_view_layout.setVisibility(View.VISIBLE);
                buttons_layout.setVisibility(View.GONE);
                result_text.setText("");
                recordno.setText("");
                pageno.setText("");
                return;
            }
            // Throws JSONException when currentIndex is outside the array; the catch below only
            // prints the stack trace, so the previous text stays on screen.
            JSONObject jsonObject = dataResponse.getJSONObject(currentIndex);
            result_text.setText("");
            StringBuilder str = new StringBuilder();
            for (ScanFieldSettings item : scanFieldSettingsList) {
                // Only settings flagged visible produce a line; a visible field that is missing
                // from the record still gets a line with an empty value.
                if (item.getVisibleIn()) {
                    String key = item.getFieldName();
                    String label = item.getFieldLabel();
                    if (jsonObject.has(key)) {
                        String value = AppMethods.checkNull(jsonObject.getString(key));
                        // A non-empty format takes priority over the unit handling below: the
                        // value is reformatted as a date with that pattern, even for Quantity,
                        // NetWeight or Volume.
                        if (!AppMethods.checkNull(item.getFormat()).isEmpty()) {
                            value = AppMethods.formatDateFromString(item.getFormat(), value);
                        } else if (item.getFieldName().equals("Quantity")) {
                            // The default DecimalFormat follows the device locale, so in an
                            // English locale 1234.5 shows as 1,234.5 and 12.0 as 12 before the
                            // QuantityUOM text is appended, if the record has one.
                            DecimalFormat formatter = new DecimalFormat();
                            formatter.setDecimalSeparatorAlwaysShown(false);
                            value = formatter.format(AppMethods.ParseDouble(value).doubleValue()) + " " +
                                    AppMethods.checkNull(jsonObject.optString("QuantityUOM"));
                        } else if (item.getFieldName().equals("NetWeight")) {
                            // Unit keys are read with optString, so a record that has NetWeight
                            // but no WeightUOM shows the value without a unit; the same holds
                            // for Volume and VolumeUOM.
                            value = value + " " + AppMethods.checkNull(jsonObject.optString("WeightUOM"));
                        } else if (item.getFieldName().equals("Volume")) {
                            value = value + " " + AppMethods.checkNull(jsonObject.optString("VolumeUOM"));
                        }
                        // Each line has the form label : value, so label Batch with value A1 gives
                        // Batch : A1 followed by a newline.
                        str.append(label).append(" : ").append(value).append("\n");
                    } else {
                        str.append(label).append(" : ").append("").append("\n");
                    }
                }
            }
            result_text.setText(str.toString());
            // The counter is one-based: with five records and currentIndex 2 it shows the record
            // string, 3, the of string and 5.
            String recordNo = getString(R.string.record) + " " + String.valueOf(currentIndex + 1) + " "
                    + getString(R.string.of_) + " " + String.valueOf(dataResponse.length());
            recordno.setText(recordNo);
            // Page text is always cleared; only the record counter is used.
            pageno.setText("");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void firstRecord() {
        // Renders and shows the first-record message even when the first record is already shown.
        currentIndex = 0;
        renderData();
        showSnackBar(getString(R.string.first_record));
    }

    private void nextRecord() {
        // Moves only while a later entry exists; with 5 records, index 4 gives 5 < 5, which is
        // false, so the last-record message shows instead.
        if ((currentIndex + 1) < dataResponse.length()) {
            currentIndex++;
            renderData();
        } else {
            showSnackBar(getString(R.string.last_record));
        }

    }

    private void previousRecord() {
        // At index 0 the check fails and only the first-record message shows.
        if ((currentIndex - 1) >= 0) {
            currentIndex--;
            renderData();
        } else {
            showSnackBar(getString(R.string.first_record));
        }
    }

    private void lastRecord() {
        // Jumps to the final index, length minus one, for example 4 when there are five records.
        currentIndex = dataResponse.length() - 1;
        renderData();
        showSnackBar(getString(R.string.last_record));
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
