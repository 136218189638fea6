/*
 * Loads the scanning configuration of the current warehouse task from the local database and sets
 * up the screen to match it. renderScanningConfiguration copies the three section counts and turns
 * them into a three-digit code through setScanningConfigurationType. It then shows the matching
 * layout and sets the starting state before calling the field-rendering, count and focus methods.
 * If no configuration exists, or every count is zero, a blocking alert closes the activity.
 * whTask, appDatabase, context and the layout and arrow views must all be set before rendering
 * starts.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import static android.view.View.GONE;
import static android.view.View.VISIBLE;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import java.util.ArrayList;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {

    String TAG = getClass().getSimpleName();


    AppDatabase appDatabase;

    Context context;

    ScanningConfiguration scanningConfiguration;

    WHTask whTask;

    /**
     * Empty until renderScanningConfiguration copies the task's configuration id into it.
     */
    String ScanningConfiguration_id ="";

    /**
     * Set to "Fixed" or "Detail" by the switch; it keeps its earlier value when no case matches.
     */
    String state = "fixed";

    /**
     * One digit per section, in the order fixed header, header detail, option detail; a digit is
     * "1" when that section's count is nonzero.
     */
    String sc_type = "111";

    /**
     * Loaded only when at least one section count is nonzero.
     */
    List<ScanFieldSettings> scanFieldSettingsList =new ArrayList<>();


    LinearLayout details_layout;

    LinearLayout optional_layout;

    LinearLayout fixed_header_layout;

    ImageView prev_image_button;

    ImageView next_image_button;

    /**
     * Copied from the loaded configuration; if all three are zero there is nothing to scan.
     */
    int fixed_header_count =0;
    int header_detail_count =0;
    int option_detail_count =0;


    /**
     * Reads the configuration for the task, picks the starting layout from the section code, then
     * renders fields and refreshes counts and focus.
     */
    public void renderScanningConfiguration(){
        ScanningConfiguration_id = whTask.getSCId();
        LoggerUtil.i(TAG,"ScanningConfiguration_id :  "+ScanningConfiguration_id);
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if(scanningConfiguration !=null){
            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();

            // For example, counts 0, 0 and 0 add up to zero and lead to the alert instead of
            // rendering.
            if((fixed_header_count+header_detail_count+option_detail_count)==0) {
                noScanningConfigurationMessage();
            }else{
                // The field list is loaded before the switch and the calls below, so they work
                // from this configuration's fields.
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
                setScanningConfigurationType();

                // Only four codes have a case; others, such as "100" or "001", leave visibility
                // and state untouched.
                switch (sc_type) {
                    // Both codes that include a fixed header start on the fixed header with both
                    // arrows hidden.
                    case "111": //fixed_header_detail_options
                        fixed_header_layout.setVisibility(VISIBLE);
                        details_layout.setVisibility(GONE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        next_image_button.setVisibility(GONE);
                        state = "Fixed";
                        break;
                    case "110": //fixed_header_details
                        fixed_header_layout.setVisibility(VISIBLE);
                        details_layout.setVisibility(GONE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        next_image_button.setVisibility(GONE);
                        state = "Fixed";
                        break;
                    case "010": //details
                        fixed_header_layout.setVisibility(GONE);
                        details_layout.setVisibility(VISIBLE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        next_image_button.setVisibility(GONE);
                        state = "Detail";
                        break;
                    case "011": //details_options
                        fixed_header_layout.setVisibility(GONE);
                        details_layout.setVisibility(VISIBLE);
                        optional_layout.setVisibility(GONE);
                        prev_image_button.setVisibility(GONE);
                        // The next arrow is shown because an options section follows the details.
                        next_image_button.setVisibility(VISIBLE);
                        state = "Detail";
                        break;
                }

                // These run only after visibility and state are set, so they see the chosen
                // starting section.
                renderDynamicFields();
                updateScannedCount();
                updateCompletedCount();
                setFocusPerState();
            }
        }else{
            noScanningConfigurationMessage();
        }
    }

    /**
     * Hides every section and shows an OK-only alert; since it can't be cancelled, OK is the only
     * way out, and it ends the screen.
     */
    public void noScanningConfigurationMessage(){
        fixed_header_layout.setVisibility(GONE);
        details_layout.setVisibility(GONE);
        optional_layout.setVisibility(GONE);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        text_cancel.setVisibility(GONE);

        title.setText(getResources().getString(R.string.alert_title));
        subTitle.setText(getResources().getString(R.string.sc_not_available));

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
               // Closes the activity because there is no usable configuration to scan against.
               WHScanningScreen.this.finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Same blocking alert as noScanningConfigurationMessage, but with the incorrect-configuration
     * text.
     */
    public void incorrectScanningConfigurationMessage(){
        fixed_header_layout.setVisibility(GONE);
        details_layout.setVisibility(GONE);
        optional_layout.setVisibility(GONE);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        text_cancel.setVisibility(GONE);

        title.setText(getResources().getString(R.string.alert_title));
        subTitle.setText(getResources().getString(R.string.sc_incorrect));

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
               WHScanningScreen.this.finish();
            }
        });

        alertDialog.show();
    }

    /**
     * Builds the code one character at a time from the counts: for example, counts 2, 0 and 3 give
     * "1", then "10", then "101".
     */
    public void setScanningConfigurationType(){
        if(fixed_header_count==0){
            sc_type = "0";
        }else{
            sc_type = "1";
        }

        if(header_detail_count==0){
            sc_type = sc_type+"0";
        }else{
            sc_type = sc_type+"1";
        }

        if(option_detail_count==0){
            sc_type = sc_type+"0";
        }else{
            sc_type = sc_type+"1";
        }

        LoggerUtil.i(TAG,"ScanningConfiguration TYPE: "+sc_type);

    }

}
