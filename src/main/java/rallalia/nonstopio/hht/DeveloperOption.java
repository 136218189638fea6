/*
 * Diagnostic screen that shows the installed version name with the release date, then lists the
 * scan data queue log entries stored for the current user. onCreate reads the username from
 * PreferenceHelper, and getData queries the local database for that user and writes one line per
 * entry. A progress dialog covers the screen from onCreate until getData has filled the text.
 */
package rallalia.nonstopio.hht;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ScanDataQueueLog;
import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.text.DateFormat;
import java.util.List;

public class DeveloperOption extends AppCompatActivity{
    Context context;
    AppDatabase appDatabase;
    TextView data_text,data_title,app_version;
    ProgressDialog progressDialog;
    PreferenceHelper mPreferenceHelper;
    String User_id,BaseURL;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default uncaught exception handler for every thread in the process that has
        // no handler of its own, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new ExceptionHandler(this));
        setContentView(R.layout.activity_developer_option_screen);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        context = this;
        mPreferenceHelper = new PreferenceHelper(this);
        BaseURL = mPreferenceHelper.getString(Helper.BaseURL);
        appDatabase = AppDatabase.getAppDatabase(context);
        User_id = mPreferenceHelper.getString(Helper.Username);

        progressDialog = new ProgressDialog(this);
        progressDialog.setCancelable(false);
        progressDialog.setMessage(getString(R.string.please_wait));

        data_text = findViewById(R.id.data_text);
        data_title = findViewById(R.id.data_title);
        app_version = findViewById(R.id.app_version);

        String version = "";
        int versionCode = 0;
        try {
            // If the lookup fails, the version stays empty, and the text starts with an empty line
            // followed by the release date.
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            version = packageInfo.versionName;
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        app_version.setText(version + "\n" + getResources().getString(R.string.release_date));

        progressDialog.show();

        // Handler() binds to the looper of the current thread, here the UI thread, so getData runs
        // there about 100 ms later, after the progress dialog has had a chance to draw.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {

               getData();

            }
        }, 100);

    }


    private void getData() {
        StringBuilder s = new StringBuilder("");
        data_title.setText(Html.fromHtml("<h2>Scan Data Queue Logs</h2>"), TextView.BufferType.SPANNABLE);

                // Each entry becomes its date in short date and medium time style, then two
                // spaces, a colon, two spaces and the status, one per line; an empty list leaves
                // the text blank.
                List<ScanDataQueueLog> list = appDatabase.scanDataQueueLogDao().getAllByUser_id(User_id);
                for(ScanDataQueueLog str:list){
                    String dateFormat = DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.MEDIUM).format(str.getDate());
                    s.append(dateFormat).append("  :  ").append(str.getStatus()).append("\n");
                }
                data_text.setText(s.toString());

        progressDialog.dismiss();
    }

}
