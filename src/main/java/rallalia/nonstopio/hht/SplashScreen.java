/*
 * Runs the launch screen: it installs the crash handler, applies the saved language, animates the
 * logo, and after a delay opens either the home screen or sign-in, depending on a stored login
 * flag. onCreate sets up the handler, the layout and the animation. onResume clears the log,
 * writes device information and a root-check result to it, prepares KeyStoreManager, and schedules
 * navigation 1.5 s later. onPause cancels that pending navigation, and coming back re-runs
 * onResume, which schedules it again.
 */
package rallalia.nonstopio.hht;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import rallalia.nonstopio.hht.HandleCrash.ExceptionHandler;
import rallalia.nonstopio.hht.Security.KeyStoreManager;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.Utils.RootingCheckUtil;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;

import java.util.Locale;

public class SplashScreen extends AppCompatActivity {
String TAG = SplashScreen.this.getClass().getSimpleName();
ExceptionHandler exceptionHandler;
ImageView logo_imageView;
PreferenceHelper mPreferenceHelper;
Handler navHandler = new Handler();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        exceptionHandler = new ExceptionHandler(SplashScreen.this);
        // The handler is installed before anything else, so crashes during the rest of startup
        // also reach it.
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);
        setContentView(R.layout.activity_splash_screen);
        mPreferenceHelper = new PreferenceHelper(SplashScreen.this);
        logo_imageView = findViewById(R.id.logo_imageView);

        // The logo stays hidden for 100 ms, then becomes visible and plays a 1.5 s landing
        // animation.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                logo_imageView.setVisibility(View.VISIBLE);
                YoYo.with(Techniques.Landing)
                        .duration(1500).playOn(logo_imageView);
            }
        },100);
        // This runs after setContentView, so views that are already inflated keep their text. The
        // new locale applies to resources loaded afterwards.
        updateLang();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Clearing on each resume means the log starts with this launch's header and device
        // information.
        LoggerUtil.clearLog();
        LoggerUtil.d(TAG,"\n ========== Starting App ========\n"+exceptionHandler.createInformationString());
        KeyStoreManager.getInstance(this);
        boolean isRooted = RootingCheckUtil.checkRooting();
        LoggerUtil.d(TAG,"========== Rooted ========>"+isRooted);
        navHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The LoggedIn flag picks the target screen. Both branches finish the splash
                // screen, so Back does not return to it.
                if (mPreferenceHelper.getBoolean("LoggedIn")) {
                    Intent i = new Intent(SplashScreen.this, HomeScreen.class);
                    startActivity(i);
                    finish();
                } else {
                    Intent i = new Intent(SplashScreen.this, SignInActivity.class);
                    startActivity(i);
                    finish();
                }
            }
        }, 1500);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Passing null removes every callback and message queued on navHandler, which is only the
        // pending navigation. The logo animation runs on a separate handler and is not affected.
        navHandler.removeCallbacksAndMessages(null);
    }

    private void updateLang() {
        // The codes "id" and "id-ID" select Locale "in", the older Java code for Indonesian. "en",
        // "en-US" and any other value select English.
        String lang_code= mPreferenceHelper.getString(Helper.language);

        if(lang_code.equalsIgnoreCase("id") || lang_code.equalsIgnoreCase("id-ID")){
            Locale locale = new Locale("in");
            Configuration config = getBaseContext().getResources().getConfiguration();
            // Setting config.locale and calling updateConfiguration changes the locale that the
            // base context's resources use for later lookups.
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }else if(lang_code.equalsIgnoreCase("en") || lang_code.equalsIgnoreCase("en-US")){
            Locale locale = new Locale("en");
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }else{
            Locale locale = new Locale("en");
            Configuration config = getBaseContext().getResources().getConfiguration();
            config.locale = locale;
            getBaseContext().getResources().updateConfiguration(config, getBaseContext().getResources().getDisplayMetrics());
        }
    }


}
