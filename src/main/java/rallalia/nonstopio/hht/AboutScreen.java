/*
 * Shows an about page with the app name, installed version name, a release date string and an
 * about text, under a toolbar whose back icon closes the screen. onCreate installs the crash
 * handler, inflates the layout, binds the views, reads the version name from PackageManager and
 * fills the texts. It then calls setSubtitle, which builds the toolbar subheading from the stored
 * username and default office name.
 */
package rallalia.nonstopio.hht;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

public class AboutScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    ImageView logo_imageView;
    TextView app_version, about, subHeadingText;
    PreferenceHelper mPreferenceHelper;
    String DefaultOfficeName = "";
    ExceptionHandler exceptionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before setContentView so that failures while inflating the layout or binding
        // views already reach this handler; it becomes the default for every thread without a
        // handler of its own.
        exceptionHandler = new ExceptionHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        setContentView(R.layout.activity_about_screen);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        subHeadingText = toolbar.findViewById(R.id.subHeadingText);
        toolbar.setNavigationIcon(R.drawable.icon_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        mPreferenceHelper = new PreferenceHelper(this);

        logo_imageView = (ImageView) findViewById(R.id.logo_imageView);
        app_version = (TextView) findViewById(R.id.app_version);
        about = (TextView) findViewById(R.id.about);
        // Stays empty if the package lookup fails, so the label then reads the app name, a space
        // and the release date on the next line.
        String versionName = "";

        try {
            int versionCode = 1;
            PackageInfo packageInfo = this.getPackageManager()
                    .getPackageInfo(this.getPackageName(), 0);
            versionName = packageInfo.versionName;
            versionCode = packageInfo.versionCode;

        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Produces two lines: "<app name> <versionName>", then the release_date string resource.
        app_version.setText(getResources().getString(R.string.app_name) +
                " " + versionName + "\n" + getResources().getString(R.string.release_date));

        about.setText(getResources().getString(R.string.about_us));
        setSubtitle();
    }

    /**
     * Needs mPreferenceHelper and subHeadingText already set, so it only works after onCreate has
     * bound them. With username "ops" and an office name that getSubString20 returns as "Main
     * Depot", the subheading reads "OPS [ MAIN DEPOT ]".
     */
    public void setSubtitle() {
        String Username = mPreferenceHelper.getString(Helper.Username);
        // Also kept in the DefaultOfficeName field.
        DefaultOfficeName = mPreferenceHelper.getString(Helper.DefaultOfficeName);
        String warehouseSubTitle = Username + " " + "[ " + AppMethods.getSubString20(DefaultOfficeName) + " ]";
        subHeadingText.setText(warehouseSubTitle.toUpperCase());
    }
}
