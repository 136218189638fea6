/*
 * Sub-menu for e-commerce inbound work: two cards open the same EcomTaskJobListScreen, one for
 * receiving and one for putaway. The heading comes from the title extra of the starting intent,
 * and the toolbar subtitle shows the stored user and office. onResume re-runs setSubtitle and
 * updateUserAccess, so changes to the stored user or office show whenever the screen returns to
 * the front.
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

import rallalia.nonstopio.hht.AppModules.Ecommerce.EcomTaskJobListScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

public class EcommerceInSubMenuScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    String BaseURL;
    Context context;
    AppDatabase appDatabase;
    PreferenceHelper mPreferenceHelper;
    TextView subHeadingText;
    CardView receiving,putaway;
    String TokenKey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash handler for the whole process each time this screen is created.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));

        context = this;
        setContentView(R.layout.activity_ecommerce_in_sub_menu_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        subHeadingText = toolbar.findViewById(R.id.subHeadingText);

        TextView textView = (TextView) findViewById(R.id.headingText);
        // A missing title extra gives null, which TextView shows as empty text.
        textView.setText(getIntent().getStringExtra("title"));

        mPreferenceHelper = new PreferenceHelper(context);
        String username = mPreferenceHelper.getString(Helper.Username);
        // userName is static, so writing it through the instance updates the one process-wide
        // value.
        App.getInstance().userName = username;

        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        TokenKey = mPreferenceHelper.getString(Helper.TokenKey);
        appDatabase = AppDatabase.getAppDatabase(context);

        receiving = (CardView) findViewById(R.id.receiving);
        putaway = (CardView) findViewById(R.id.putaway);

        receiving.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, EcomTaskJobListScreen.class);
                intent.putExtra("title", EcommerceInSubMenuScreen.this.context.getResources().getString(R.string.activity_title_receiving));
                // Both cards launch the same screen and differ only in the title and in this
                // CallFrom value, which is Receiving here and Putaway below.
                intent.putExtra("CallFrom", "Receiving");
                startActivity(intent);
            }
        });

        putaway.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(context, EcomTaskJobListScreen.class);
                intent.putExtra("title", EcommerceInSubMenuScreen.this.context.getResources().getString(R.string.activity_title_putaway));
                intent.putExtra("CallFrom", "Putaway");
                startActivity(intent);

            }
        });

        // onResume also calls both methods and runs right after onCreate, so each runs twice on
        // first start.
        setSubtitle();
        updateUserAccess();

        LoggerUtil.d(TAG,"\n\n==> User : "+mPreferenceHelper.getString(Helper.Username)+"| Office : "+mPreferenceHelper.getString(Helper.DefaultOfficeName)+" ===\n\n");

    }


    @Override
    protected void onResume() {
        super.onResume();
        setSubtitle();
        updateUserAccess();
    }

    public void setSubtitle() {
        // Example: user ab with office store gives AB [ STORE ] after upper-casing; the office
        // name first passes through AppMethods.getSubString20.
        String subtitle = mPreferenceHelper.getString(Helper.Username)  +" [ "+ AppMethods.getSubString20(mPreferenceHelper.getString(Helper.DefaultOfficeName)) +" ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_activity_screen, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        Intent intent;
        // Handle item selection
        switch (item.getItemId()) {
            case R.id.action_about:
                intent = new Intent(context, AboutScreen.class);
                startActivity(intent);
                return false;
            case R.id.home:
                intent = new Intent(context, HomeScreen.class);
                // NEW_TASK with CLEAR_TASK removes every activity in the task, so HomeScreen is
                // left as the only one and back leaves the app.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                startActivity(intent);

                return false;
            default:
                return false;
        }

    }

    /**
     * Called from onCreate and onResume; the body is empty, so these calls have no effect.
     */
    public void updateUserAccess() {

    }


}
