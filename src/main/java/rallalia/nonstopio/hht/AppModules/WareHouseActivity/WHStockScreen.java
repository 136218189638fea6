/*
 * Shows a read-only diagnostic view of one execution in three parts: flag rows taken from the
 * ExecutionHeader passed in the launching intent, a table of every locally stored execution item,
 * and a table of the scan field settings for the scanning configuration whose id also arrives in
 * the intent. onCreate binds the views and reads the extras, then loadData shows a blocking
 * progress dialog and posts the work to the main looper. getExecutionItem builds the header and
 * item tables and then calls getSC, which builds the settings table and dismisses the dialog.
 * Tapping an item cell copies its value to the clipboard.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

/**
 * Screen that fills its tables once, when it is created; nothing here refreshes or clears them, so
 * the contents reflect the database only as it was when the posted work ran.
 */
public class WHStockScreen extends AppCompatActivity {

    /**
     * Set to the activity itself in onCreate and used for inflating rows and showing toasts.
     */
    Context context;
    AppDatabase appDatabase;
    Toolbar toolbar;
    /**
     * Deserialized from the "executionHeader" extra. getExecutionItem dereferences it without a
     * check, so the launching intent must supply it.
     */
    ExecutionHeader executionHeader;
    /**
     * Non-cancelable dialog shown by loadData and dismissed only at the end of getSC, so the user
     * cannot interact until both tables are built.
     */
    ProgressDialog progressDialog;
    PreferenceHelper mPreferenceHelper;
    String BaseURL;
    /**
     * Starts empty and is replaced by the database result in getSC.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    ScanningConfiguration scanningConfiguration;
    /**
     * Taken from the "ScanningConfiguration_id" extra and used as the lookup key in getSC.
     */
    String ScanningConfiguration_id;
    /**
     * Receives one label/value view per addHeader call.
     */
    GridLayout header_layout;
    /**
     * The two header tables get a single column-title row each; the two view tables get one row
     * per record.
     */
    TableLayout table_header,table_view,sc_table_header,sc_table_view;
    Button copy_api_call;
    TextView subHeadingText;
    /**
     * Wires the toolbar, reads preferences and intent extras, and binds every view before loadData
     * runs, because the posted work writes into all of these fields.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whstock_screen);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Keeps the soft keyboard hidden when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));
        // The subtitle view lives inside the toolbar and must be found before setSubtitle writes
        // to it.
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        setSubtitle();

        TextView headingText = findViewById(R.id.headingText);
        headingText.setText(getIntent().getStringExtra("title"));

        // Both extras are read in onCreate so they are already set when the delayed runnable
        // reaches getExecutionItem and getSC.
        ScanningConfiguration_id = getIntent().getStringExtra("ScanningConfiguration_id");
        executionHeader = (ExecutionHeader) getIntent().getSerializableExtra("executionHeader");

        copy_api_call = findViewById(R.id.copy_api_call);
        sc_table_header = findViewById(R.id.sc_table_header);
        sc_table_view = findViewById(R.id.sc_table_view);
        header_layout = findViewById(R.id.header_layout);
        table_header = findViewById(R.id.table_header);
        table_view = findViewById(R.id.table_view);


        // Starts the delayed table build; the snackbar and the button listener are set up
        // immediately and do not wait for it.
        loadData();
        showSnackBar("Click to Copy");
        copy_api_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The URL is read from preferences at click time, so the value stored most
                // recently under "EIURL" is the one copied.
                String link = mPreferenceHelper.getString("EIURL");
                copyToClipBoard(link);
            }
        });

    }


    /**
     * Shows the dialog first, then posts getExecutionItem 100 ms later on the same main-thread
     * looper. The delay lets onCreate return and the dialog be laid out before the table building,
     * which runs on that same thread, keeps it busy.
     */
    private void loadData() {
        progressDialog.show();
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                getExecutionItem();
            }
        },100);
    }

    /**
     * Replaces the system clipboard's primary clip with plain text under the fixed label
     * "Product", whichever field was tapped, and confirms with a long toast.
     */
    void copyToClipBoard(String Text){
        ClipboardManager cm = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
        ClipData clip = ClipData.newPlainText("Product", Text);
        cm.setPrimaryClip(clip);
        Toast.makeText(context, "Copied", Toast.LENGTH_LONG).show();
    }

    /**
     * Inflates one label/value row and appends it to header_layout. Each call adds a new view, so
     * calling it twice with the same label shows the row twice.
     */
    void addHeader(String field_label,String field_value){
        View view = getLayoutInflater().inflate(R.layout.dynamic_true_false,null,false);
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT);
        // Margins are in pixels: 4 on the left and right, 1 on the top and bottom.
        params.setMargins(4,1,4,1);
        view.setLayoutParams(params);
        TextView field_labelTV = view.findViewById(R.id.field_label);
        TextView field_valueTV = view.findViewById(R.id.field_value);
        field_labelTV.setText(field_label);
        field_valueTV.setText(field_value);
        header_layout.addView(view);
    }
    /**
     * Builds the flag rows and the item table in order, then hands off to getSC. The dialog stays
     * open until getSC finishes, so any exception thrown here leaves it showing.
     */
    private void getExecutionItem() {


        // Each value goes through String.valueOf and then upper-casing, so a true flag shows as
        // TRUE and a null object value shows as NULL instead of failing.
        addHeader("Activity Function",String.valueOf(executionHeader.getActFunc()).toUpperCase());
        addHeader("Excess Qty Tolerance",String.valueOf(executionHeader.getExcessQtyTollerance()).toUpperCase());
        addHeader("Allow Override Location",String.valueOf(executionHeader.getAllowOverrideLocation()).toUpperCase());
        addHeader("Check For Duplicate Pallet",String.valueOf(executionHeader.getCheckForDuplicatePallet()).toUpperCase());
        addHeader("Check For Duplicate SerialNo",String.valueOf(executionHeader.getCheckForDuplicateSerialNo()).toUpperCase());

        // The column-title row is added once, before any data row, and is added even when there
        // are no items.
        View headerView = LayoutInflater.from(context).inflate(R.layout.stock_view_th,null,false);
        table_header.addView(headerView);

        // Loads every stored execution item without a filter. An empty list leaves the table with
        // only its title row.
        List<ExecutionItems> exeItems = appDatabase.executionItemsDao().getAll();
        for (final ExecutionItems executionItem : exeItems){
            // The serial number is the item's position found by indexOf plus one, so the third
            // item in the list is shown as 3.
            final int sr_no = exeItems.indexOf(executionItem) + 1;
            View trView = LayoutInflater.from(context).inflate(R.layout.stock_view_tr,null,false);

            TextView Sr_no = trView.findViewById(R.id.Sr_no);
            Sr_no.setText(String.valueOf(sr_no));

            // Each cell below follows the same pattern: it shows one field of the item and, on
            // tap, copies that same field. The listener captures the final loop variable, so each
            // row copies its own item's values.
            final TextView Product = trView.findViewById(R.id.Product);
            Product.setText(executionItem.getPRCd());
            Product.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getPRCd());
                }
            });

            final TextView Description = trView.findViewById(R.id.Description);
            Description.setText(executionItem.getDesc());
            Description.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getDesc());
                }
            });

            final TextView Batch = trView.findViewById(R.id.Batch);
            Batch.setText(executionItem.getBNo());
            Batch.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getBNo());
                }
            });

            final TextView Qty = trView.findViewById(R.id.Qty);
            Qty.setText(executionItem.getActQty());
            Qty.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getActQty());
                }
            });

            final TextView From_Location = trView.findViewById(R.id.From_Location);
            From_Location.setText(executionItem.getFrLoc());
            From_Location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getFrLoc());
                }
            });

            final TextView To_Location = trView.findViewById(R.id.To_Location);
            To_Location.setText(executionItem.getToLoc());
            To_Location.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getToLoc());
                }
            });

            final TextView QtyU = trView.findViewById(R.id.QtyU);
            QtyU.setText(executionItem.getQtyU());
            QtyU.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getQtyU());
                }
            });

            final TextView NWt = trView.findViewById(R.id.NWt);
            NWt.setText(executionItem.getNWt());
            NWt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getNWt());
                }
            });

            final TextView Vol = trView.findViewById(R.id.Vol);
            Vol.setText(executionItem.getVol());
            Vol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getVol());
                }
            });

            final TextView VolU = trView.findViewById(R.id.VolU);
            VolU.setText(executionItem.getVolU());
            VolU.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getVolU());
                }
            });

            final TextView MfDt = trView.findViewById(R.id.MfDt);
            MfDt.setText(executionItem.getMfDt());
            MfDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getMfDt());
                }
            });

            final TextView ExDt = trView.findViewById(R.id.ExDt);
            ExDt.setText(executionItem.getExDt());
            ExDt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getExDt());
                }
            });

            final TextView BCode = trView.findViewById(R.id.BCode);
            BCode.setText(executionItem.getBCode());
            BCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getBCode());
                }
            });

            final TextView SrNo = trView.findViewById(R.id.SrNo);
            SrNo.setText(executionItem.getSrNo());
            SrNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getSrNo());
                }
            });

            final TextView LotNo = trView.findViewById(R.id.LotNo);
            LotNo.setText(executionItem.getLotNo());
            LotNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getLotNo());
                }
            });

            final TextView Grade = trView.findViewById(R.id.Grade);
            Grade.setText(executionItem.getGrade());
            Grade.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getGrade());
                }
            });

            final TextView UNWt = trView.findViewById(R.id.UNWt);
            // These three values are wrapped in String.valueOf both for display and for copying,
            // so the shown text and the copied text always match.
            UNWt.setText(String.valueOf(executionItem.getUNWt()));
            UNWt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(String.valueOf(executionItem.getUNWt()));
                }
            });

            final TextView UVol = trView.findViewById(R.id.UVol);
            UVol.setText(String.valueOf(executionItem.getUVol()));
            UVol.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(String.valueOf(executionItem.getUVol()));
                }
            });

            final TextView UGWt = trView.findViewById(R.id.UGWt);
            UGWt.setText(String.valueOf(executionItem.getUGWt()));
            UGWt.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(String.valueOf(executionItem.getUGWt()));
                }
            });

            final TextView InvMrk = trView.findViewById(R.id.InvMrk);
            InvMrk.setText(executionItem.getInvMrk());
            InvMrk.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getInvMrk());
                }
            });

            final TextView InvoNo = trView.findViewById(R.id.InvoNo);
            InvoNo.setText(executionItem.getInvoNo());
            InvoNo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    copyToClipBoard(executionItem.getInvoNo());
                }
            });
            // The row is attached only after all its cells are filled.
            table_view.addView(trView);
        }



        // Runs only after the item table is built, so the settings table always appears after it
        // and the dialog is dismissed only at the very end.
        getSC();
    }

    /**
     * Looks up the configuration by the id from the intent, loads its field settings by the
     * configuration's own id, and adds one row per setting. The lookup result is dereferenced
     * directly, so the id must match a stored configuration.
     */
    private void getSC() {

        Log.d(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);

        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        // Used only to detect the first pass of the loop, so the column-title row is added exactly
        // once.
        int sr_no = 1;
        scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());

        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {

            // The title row is tied to the first setting, so a configuration with no settings
            // shows neither a title row nor any data rows.
            if (sr_no  ==  1){
                View headerView = LayoutInflater.from(context).inflate(R.layout.stock_view_th_sc,null,false);
                sc_table_header.addView(headerView);
            }
            sr_no++;
            View trView = LayoutInflater.from(context).inflate(R.layout.stock_view_tr_sc,null,false);

            TextView Name = trView.findViewById(R.id.Name);
            Name.setText(scanFieldSettings.getFieldName());

            TextView Label = trView.findViewById(R.id.Label);
            Label.setText(scanFieldSettings.getFieldLabel());

            TextView Default_Value = trView.findViewById(R.id.Default_Value);
            Default_Value.setText(scanFieldSettings.getDefaultValue());

            TextView Field_Type = trView.findViewById(R.id.Field_Type);
            Field_Type.setText(scanFieldSettings.getFieldType());

            TextView Control_Type = trView.findViewById(R.id.Control_Type);
            Control_Type.setText(scanFieldSettings.getControlType());

            TextView Small_Name = trView.findViewById(R.id.Small_Name);
            Small_Name.setText(scanFieldSettings.getSmallName());

            TextView FCatg = trView.findViewById(R.id.FCatg);
            FCatg.setText(scanFieldSettings.getFieldCategory());

            TextView Group_Id = trView.findViewById(R.id.Group_Id);
            Group_Id.setText(scanFieldSettings.getGroupId());

            TextView Group_Name = trView.findViewById(R.id.Group_Name);
            Group_Name.setText(scanFieldSettings.getGroupName());

            TextView Length = trView.findViewById(R.id.Length);
            Length.setText(scanFieldSettings.getCharacterLength());

            TextView Auto_populate = trView.findViewById(R.id.Auto_populate);
            // toString is called directly on these values, so each of these settings must hold a
            // non-null value.
            Auto_populate.setText(scanFieldSettings.getAutoPopulate().toString());

            TextView Show_hint = trView.findViewById(R.id.Show_hint);
            Show_hint.setText(scanFieldSettings.getShowHint().toString());

            TextView Use_For_Compare = trView.findViewById(R.id.Use_For_Compare);
            Use_For_Compare.setText(scanFieldSettings.getUseForCompare().toString());

            TextView Behaviour = trView.findViewById(R.id.Behaviour);
            Behaviour.setText(scanFieldSettings.getFieldBehavior());

            TextView Separator = trView.findViewById(R.id.Separator);
            Separator.setText(scanFieldSettings.getSeparator());

            TextView Expression = trView.findViewById(R.id.Expression);
            Expression.setText(scanFieldSettings.getExpression());

            TextView Is_Scannable = trView.findViewById(R.id.Is_Scannable);
            Is_Scannable.setText(scanFieldSettings.getScannable().toString());

            TextView Is_Visible_In = trView.findViewById(R.id.Is_Visible_In);
            Is_Visible_In.setText(scanFieldSettings.getVisibleIn().toString());

            TextView Is_Last_Compare_Field = trView.findViewById(R.id.Is_Last_Compare_Field);
            Is_Last_Compare_Field.setText(scanFieldSettings.getLastComparefield().toString());

            TextView Control_Params = trView.findViewById(R.id.Control_Params);
            Control_Params.setText(scanFieldSettings.getControlParams());


            sc_table_view.addView(trView);
        }

        // Closes the dialog 500 ms after the settings table is built, whether or not either table
        // got any rows.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
            }
        },500);

    }



    /**
     * Builds the toolbar subtitle as the username, a space, and then the office name inside "[ "
     * and " ]", all upper-cased. The office name first passes through AppMethods.getSubString15.
     * Username "op1" gives "OP1 [ " followed by the processed office name and " ]".
     */
    public void setSubtitle() {
        String userinfo = mPreferenceHelper.getString(Helper.Username)+" "+"[ "+ AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName))+" ]";
        subHeadingText.setText(userinfo.toUpperCase());
    }
    /**
     * Shows a short snackbar on the content root with an OK action. The empty handler means
     * tapping OK does nothing beyond the snackbar's own dismissal.
     */
    private void showSnackBar(String Message) {
        Snackbar.make(findViewById(android.R.id.content),
                Message,
                Snackbar.LENGTH_SHORT)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }

}
