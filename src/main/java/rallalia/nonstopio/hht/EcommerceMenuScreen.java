/*
 * Shows the e-commerce top menu and sends the user to the outbound or replenishment flow, based on
 * access-right flags held in preferences. onCreate sets up the toolbar and click handlers, then
 * calls setSubtitle and updateUserAccess. onResume repeats those two calls, so rights and office
 * are re-read each time the screen comes back to the foreground. updateUserAccess and the outbound
 * click handler share totalOutMenu and nextOutIntent. The first counts the granted outbound rights
 * and remembers the target screen of the last one. The second uses that to skip the outbound
 * submenu when exactly one right is granted.
 */
package rallalia.nonstopio.hht;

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
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

public class EcommerceMenuScreen extends AppCompatActivity {

    //region Variables
    Context context;

    String TAG = this.getClass().getSimpleName();
    PreferenceHelper mPreferenceHelper;

    /**
     * Cards for the three top-level choices. updateUserAccess always hides inbound, and hides
     * replenishment and outbound when their rights are missing.
     */
    CardView inbound, outbound,replenishment;
    /**
     * Both fields are filled by updateUserAccess. totalOutMenu counts the granted outbound rights,
     * and nextOutIntent targets the screen of the last granted one in that method's check order.
     * The intent is only used as a shortcut when the count is exactly 1.
     */
    Intent nextOutIntent = null;
    int totalOutMenu =0;

    TextView subHeadingText;
    String BaseURL, TokenKey;
    AppDatabase appDatabase;
    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before any other setup so that a crash during layout or preference reads
        // already reaches ExceptionHandler. It replaces the default handler for every thread in
        // the process, not just this activity.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;

        setContentView(R.layout.activity_ecommerce_menu_screen);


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
        // The heading comes from the caller's "title" extra.
        title.setText(getIntent().getStringExtra("title"));

        mPreferenceHelper = new PreferenceHelper(context);
        String username = mPreferenceHelper.getString(Helper.Username);
        // Refreshes the shared static App.userName from preferences each time this screen is
        // created.
        App.getInstance();
        App.userName = username;


        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        TokenKey = mPreferenceHelper.getString(Helper.TokenKey);
        appDatabase = AppDatabase.getAppDatabase(context);

        inbound = findViewById(R.id.inbound);
        outbound = findViewById(R.id.outbound);
        replenishment =findViewById(R.id.replenishment);

        inbound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                Intent nextIntent = new Intent(context, EcommerceInSubMenuScreen.class);
                nextIntent.putExtra("title", context.getResources().getString(R.string.inbound_menu));
                startActivity(nextIntent);

            }
        });

        outbound.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Shortcut for a single right. For example, with only Picking granted,
                // totalOutMenu is 1 and nextOutIntent already targets PickingScreen, so the
                // submenu is skipped. With two or more rights the submenu opens instead, and
                // nextOutIntent is replaced here. onResume rebuilds it through updateUserAccess
                // before it is read again.
                if (totalOutMenu ==1)
                {
                    startActivity(nextOutIntent);
                }
                else
                {
                    nextOutIntent = new Intent(context, EcommerceOutSubMenuScreen.class);
                    nextOutIntent.putExtra("title", context.getResources().getString(R.string.outbound_menu));
                    startActivity(nextOutIntent);
                }
            }
        });
        replenishment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Replenishment reuses QualityCheckScreen and differs only in its title and the
                // "CallFrom" value "Replenishment".
                Intent nextIntent = new Intent(context, QualityCheckScreen.class);
                nextIntent.putExtra("title", "Replenishment");
                nextIntent.putExtra("CallFrom", "Replenishment");
                startActivity(nextIntent);
            }
        });

        // Must come after the view lookups above, because it uses subHeadingText. The cards follow
        // the rights in onResume, which runs next.
        setSubtitle();
        LoggerUtil.d(TAG, "\n\n==> User : " + mPreferenceHelper.getString(Helper.Username) + "| Office : "+mPreferenceHelper.getString(Helper.DefaultOfficeName)+" ===\n\n");

    }

    /**
     * A right counts as granted only when its stored string equals "True" ignoring case, so "true"
     * and "TRUE" also pass. This runs on every create and resume, so the counter and intent it
     * builds are recomputed from scratch each time.
     */
    public void updateUserAccess() {

        String strIsEcomReplenishmentAccessRights = mPreferenceHelper.getString(Helper.IsEcomReplenishmentAccessRights);
        String strIsOrderProcessingAccessRights = mPreferenceHelper.getString(Helper.IsOrderProcessingAccessRights);
        String strIsPackingAccessRights = mPreferenceHelper.getString(Helper.IsPackingAccessRights);
        String strIsQualityCheckAccessRights = mPreferenceHelper.getString(Helper.IsQualityCheckAccessRights);
        String strIsHandoverTo3PLAccessRights = mPreferenceHelper.getString(Helper.IsHandoverTo3PLAccessRights);
        String strIsBackToWarehouseAccessRights = mPreferenceHelper.getString(Helper.IsBackToWarehouseAccessRights);
        String strIsPickingAccessRights = mPreferenceHelper.getString(Helper.IsPickingAccessRights);
        String strIsWarehouseStagingAccessRights = mPreferenceHelper.getString(Helper.IsWarehouseStagingAccessRights);

        // When granted, replenishment keeps the visibility set by the layout. Otherwise it is
        // hidden, and nothing in this class shows it again.
        if (strIsEcomReplenishmentAccessRights.equalsIgnoreCase("True")) {
            // we have to visible by default
        } else {
            replenishment.setVisibility(View.GONE);
        }



        // Reset before counting because this method runs on every resume. Without the reset the
        // count would grow past 1 and the single-right shortcut would stop firing.
        totalOutMenu =0;
        // Each granted right adds one and overwrites nextOutIntent, so the last granted right in
        // this order wins. For example, Packing plus Picking gives totalOutMenu 2 and an intent
        // for PickingScreen. The click handler ignores that intent because the count is not 1.
        if (strIsOrderProcessingAccessRights.equalsIgnoreCase("True")) {

            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, OrderConfirmationScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_order_confirmation));
            nextOutIntent.putExtra("CallFrom", "OrderConfirmation");
        }

        // Packing opens the same OrderConfirmationScreen as order processing and differs only in
        // title and the "CallFrom" value "Packing".
        if (strIsPackingAccessRights.equalsIgnoreCase("True")) {
            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, OrderConfirmationScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_packing));
            nextOutIntent.putExtra("CallFrom", "Packing");
        }
        if (strIsQualityCheckAccessRights.equalsIgnoreCase("True")) {
            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, QualityCheckScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_quality_check));
            nextOutIntent.putExtra("CallFrom", "QualityCheck");
        }

        // Handover to 3PL, Picking and Warehouse Staging send only a title and no "CallFrom"
        // extra.
        if (strIsHandoverTo3PLAccessRights.equalsIgnoreCase("True")) {
            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, HandoverToTPLScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.handover_to_3pl));
        }
        if (strIsBackToWarehouseAccessRights.equalsIgnoreCase("True")) {
            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, QualityCheckScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_back_to_warehouse));
            nextOutIntent.putExtra("CallFrom", "BackToWarehouse");
        }
        if (strIsPickingAccessRights.equalsIgnoreCase("True")) {
            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, PickingScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.title_activity_picking));
        }
        if (strIsWarehouseStagingAccessRights.equalsIgnoreCase("True")) {
            totalOutMenu =totalOutMenu+1;
            nextOutIntent =  new Intent(context, WarehouseStatgingScreen.class);
            nextOutIntent.putExtra("title" , context.getResources().getString(R.string.warehouse_statging));
       }

        // With no outbound right granted, the outbound card is hidden. The alert is given a
        // listener that calls finish() on this activity.
        if (totalOutMenu ==0)
        {
            outbound.setVisibility(View.GONE);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                   finish();
                }
            };

            AppAlerts.ShowAlertOnAPIErrorWithCustomAction(context, "You don't have permission to access E-Commerce", onClickListener);
        }
        // Inbound is hidden unconditionally, so its click handler set in onCreate cannot be
        // reached through this screen.
        inbound.setVisibility(View.GONE);
    }

    /**
     * Re-reads preferences when the user returns, so rights or an office changed on another screen
     * take effect without recreating the activity.
     */
    @Override
    protected void onResume() {
        super.onResume();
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

        // Relaunches HomeScreen with NEW_TASK and CLEAR_TASK, which clears this activity and every
        // other one from the task's back stack.
        if (id == R.id.home) {
            Intent intent = new Intent(context, HomeScreen.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            startActivity(intent);
        }  else if (id == R.id.action_about) {
            Intent intent = new Intent(context, AboutScreen.class);
            startActivity(intent);
        }

        // Returns false for every item, including the handled ones, so the framework carries on
        // with its own dispatch.
        return false;
    }

}
