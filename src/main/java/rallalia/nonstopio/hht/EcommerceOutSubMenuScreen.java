/*
 * Shows the outbound e-commerce submenu, with one card per outbound operation. Each card opens its
 * screen with a title, and screens shared by several flows also get a "CallFrom" extra.
 * updateUserAccess hides the cards whose right is not granted, reading the same preference flags
 * as the top menu. onCreate sets up the toolbar and card handlers before calling setSubtitle and
 * updateUserAccess. onResume repeats both so that changed rights or office show on return.
 */
package rallalia.nonstopio.hht;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.cardview.widget.CardView;

import rallalia.nonstopio.hht.AppModules.Ecommerce.HandoverToTPLScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.OrderConfirmationScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.PickingScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.QualityCheckScreen;
import rallalia.nonstopio.hht.AppModules.Ecommerce.WarehouseStatgingScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

public class EcommerceOutSubMenuScreen extends AppCompatActivity {


    //region Variables
    Context context;

    String TAG = this.getClass().getSimpleName();
    ProgressDialog progressDialog;
    PreferenceHelper mPreferenceHelper;
    /**
     * Some card names differ from their layout ids. damagePutaway is R.id.damage_putaway and
     * launches the back-to-warehouse flow, and handoverTo3pl is R.id.handover_to.
     */
    CardView warehouseStaging, order_confirmation, picking, qualityCheck, damagePutaway, packing, handoverTo3pl;

    TextView subHeadingText;
    String BaseURL, TokenKey;
    AppDatabase appDatabase;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed first so that crashes during the setup below reach ExceptionHandler. It
        // replaces the default handler for every thread in the process.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context =this;

        setContentView(R.layout.activity_ecommerce_sub_menu_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);

        TextView title = findViewById(R.id.headingText);
        // The heading comes from the caller's "title" extra, which the top menu sets to the
        // outbound menu string.
        title.setText(getIntent().getStringExtra("title"));

        mPreferenceHelper = new PreferenceHelper(context);
        String username = mPreferenceHelper.getString(Helper.Username);
        App.getInstance();
        App.userName = username;

        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        TokenKey = mPreferenceHelper.getString(Helper.TokenKey);
        appDatabase = AppDatabase.getAppDatabase(context);

        warehouseStaging = findViewById(R.id.warehouse_staging);
        order_confirmation =findViewById(R.id.order_confirmation);
        picking =findViewById(R.id.picking);
        qualityCheck =findViewById(R.id.quality_check);
        damagePutaway =findViewById(R.id.damage_putaway);
        packing =findViewById(R.id.packing);
        handoverTo3pl =findViewById(R.id.handover_to);


        warehouseStaging.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextIntent =  new Intent(context, WarehouseStatgingScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.warehouse_statging));
                startActivity(nextIntent);
            }
        });
        // OrderConfirmationScreen serves both order confirmation and packing. Apart from the
        // title, the "CallFrom" value is the only thing that separates the two.
        order_confirmation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent nextIntent =  new Intent(context, OrderConfirmationScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_order_confirmation));
                nextIntent.putExtra("CallFrom", "OrderConfirmation");
                startActivity(nextIntent);
            }
        });

        picking.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextIntent =  new Intent(context, PickingScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_picking));
                startActivity(nextIntent);
            }
        });
        // QualityCheckScreen is opened from this card with "CallFrom" "QualityCheck", and from
        // damagePutaway with "BackToWarehouse".
        qualityCheck.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextIntent =  new Intent(context, QualityCheckScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_quality_check));
                nextIntent.putExtra("CallFrom", "QualityCheck");
                startActivity(nextIntent);
            }
        });
        packing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextIntent =  new Intent(context, OrderConfirmationScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_packing));
                nextIntent.putExtra("CallFrom", "Packing");
                startActivity(nextIntent);
            }
        });

        handoverTo3pl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextIntent =  new Intent(context, HandoverToTPLScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.handover_to_3pl));
                startActivity(nextIntent);
            }
        });
        // Damage putaway opens the back-to-warehouse flow of QualityCheckScreen, which matches the
        // IsBackToWarehouseAccessRights check that hides this card.
        damagePutaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent nextIntent =  new Intent(context, QualityCheckScreen.class);
                nextIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_back_to_warehouse));
                nextIntent.putExtra("CallFrom", "BackToWarehouse");
                startActivity(nextIntent);

            }
        });

        // Must come after the card and subheading lookups above, because both methods use those
        // views.
        setSubtitle();
        updateUserAccess();
        LoggerUtil.d(TAG, "\n\n==> User : " + mPreferenceHelper.getString(Helper.Username) + "| Office : "+mPreferenceHelper.getString(Helper.DefaultOfficeName)+" ===\n\n");

    }

    /**
     * Hides each card whose flag is not "True" ignoring case, and granted cards keep their layout
     * visibility. This method only ever sets cards to GONE, so a right granted after a card was
     * hidden does not show that card again while the activity lives.
     */
    public void updateUserAccess() {

        // Uses the same seven keys that the top menu counts. If all seven are off, the top menu
        // hides its outbound card, so this screen is not reached from there.
        String strIsOrderProcessingAccessRights = mPreferenceHelper.getString(Helper.IsOrderProcessingAccessRights);
        String strIsPackingAccessRights = mPreferenceHelper.getString(Helper.IsPackingAccessRights);
        String strIsQualityCheckAccessRights = mPreferenceHelper.getString(Helper.IsQualityCheckAccessRights);
        String strIsHandoverTo3PLAccessRights = mPreferenceHelper.getString(Helper.IsHandoverTo3PLAccessRights);
        String strIsBackToWarehouseAccessRights = mPreferenceHelper.getString(Helper.IsBackToWarehouseAccessRights);
        String strIsPickingAccessRights = mPreferenceHelper.getString(Helper.IsPickingAccessRights);
        String strIsWarehouseStagingAccessRights = mPreferenceHelper.getString(Helper.IsWarehouseStagingAccessRights);

        // we have to visible by default

        if (!strIsOrderProcessingAccessRights.equalsIgnoreCase("True")) {
            order_confirmation.setVisibility(View.GONE);
        }

        if (!strIsPackingAccessRights.equalsIgnoreCase("True")) {
            packing.setVisibility(View.GONE);
        }
        if (!strIsQualityCheckAccessRights.equalsIgnoreCase("True")) {
            qualityCheck.setVisibility(View.GONE);
        }

        if (!strIsHandoverTo3PLAccessRights.equalsIgnoreCase("True")) {
            handoverTo3pl.setVisibility(View.GONE);
        }
        if (!strIsBackToWarehouseAccessRights.equalsIgnoreCase("True")) {
            damagePutaway.setVisibility(View.GONE);
        }

        if (!strIsPickingAccessRights.equalsIgnoreCase("True")) {
            picking.setVisibility(View.GONE);
        }
        if (!strIsWarehouseStagingAccessRights.equalsIgnoreCase("True")) {
            warehouseStaging.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the subtitle and rights each time the activity returns to the foreground.
        setSubtitle();
        updateUserAccess();
    }

    /**
     * Builds "USERNAME [ OFFICE ]" in upper case, passing the office name through
     * AppMethods.getSubString20 first.
     */
    public void setSubtitle() {
        String subHeadingTextValue = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString20(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subHeadingTextValue.toUpperCase());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        // Relaunches HomeScreen with NEW_TASK and CLEAR_TASK, which clears this submenu and the
        // menus beneath it from the task.
        if (id == R.id.home) {
            Intent intent = new Intent(context, HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }  else if (id == R.id.action_about) {
            Intent intent = new Intent(context, AboutScreen.class);
            startActivity(intent);
        }

        // Returns false even for handled items, so the framework continues its own dispatch.
        return false;
    }
}
