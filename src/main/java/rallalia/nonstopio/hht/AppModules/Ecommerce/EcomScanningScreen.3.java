/*
 * Drives a scanning screen whose layout comes from a scanning configuration stored in the local
 * database. renderScanningConfiguration looks the configuration up by the task's SC id and reads
 * three field counts. setScanningConfigurationType turns those counts into a three-character flag
 * string, and that string picks which of the fixed-header, detail and optional panels shows and
 * which state the screen starts in. setUserRights sets the save, confirm and complete menu items
 * from stored rights, while updateView and updateCounter drive the allocated, scanned and
 * completed tabs. The fields whTask, executionHeader, appDatabase, mPreferenceHelper, context and
 * all views must be assigned before these methods run.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.UserRights;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers as SerialNoDialogFragment's CallBackClickListener, so that dialog can call back into
 * this screen.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {
    /**
     * setUserRights only toggles the visibility of these menu items, so they must already be
     * assigned when it runs or the setVisible calls throw NullPointerException.
     */
    MenuItem save;
    MenuItem confirm;
    MenuItem complete;
    Context context;
    PreferenceHelper mPreferenceHelper;
    AppDatabase appDatabase;
    ImageView camera_image_button;
    ImageView prev_image_button, next_image_button;
    TextView activityName,subHeadingText;
    ExecutionHeader executionHeader;
    WHTask whTask;
    String TAG = getClass().getSimpleName();
    /**
     * Stays empty until renderScanningConfiguration copies the task's SC id into it before the
     * database lookup.
     */
    String ScanningConfiguration_id = "";
    ScanningConfiguration scanningConfiguration;
    LinearLayout fixed_header_layout, details_layout, optional_layout;
    /**
     * Starts as "fixed", but renderScanningConfiguration writes "Fixed" or "Detail", so any code
     * comparing this value must allow for that difference in case.
     */
    String state = "fixed";
    // Three flags: fixed header, header detail, optional detail ("1" = has fields)
    String sc_type = "111";
    /**
     * Replaced with the database list only when the configuration exists and has at least one
     * field; otherwise it stays this empty list.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * These counts are copied from the configuration, and whether each is zero or not decides one
     * character of sc_type.
     */
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    LinearLayout allocated_layout,scanned_layout,completed_layout;
    View allocated_view,scanned_view,completed_view;
    TextView allocated_text,scanned_text,completed_text;
    TextView allocated_count_text,scanned_count_text,completed_count_text;

    /**
     * Hides any action the stored rights do not grant, and shows the activity name between bars in
     * the header.
     */
    public void setUserRights() {
        if (executionHeader != null) {
            activityName.setText(" | " + executionHeader.getActFunc() + " | ");
        }
        String actionName = executionHeader.getActFunc().toUpperCase();
        // "QC" is matched ignoring case and renamed before the lookup, so the key becomes
        // "QUALITYCHECK" after the second toUpperCase; for example "qc" becomes "QC", then
        // "QualityCheck", then "QUALITYCHECK".
        if (actionName.equalsIgnoreCase("QC")) {
            actionName = "QualityCheck";
        }
        UserRights userRights = appDatabase.userRightsDao().getUserRightsByActivityName(actionName.toUpperCase());
        // With no rights row for the activity, all three actions are hidden, so the default is to
        // deny.
        if (userRights != null) {
            save.setVisible(userRights.isSave());
            confirm.setVisible(userRights.isConfirm());
            complete.setVisible(userRights.isComplete());
        } else {
            save.setVisible(false);
            confirm.setVisible(false);
            complete.setVisible(false);
        }
        // The camera button is hidden unless the stored preference equals "True" ignoring case;
        // any other stored value hides it.
        if (!mPreferenceHelper.getString(Helper.isCameraAllowedforScan).equalsIgnoreCase("True")) {
            camera_image_button.setVisibility(View.GONE);
        }
    }

    /**
     * Joins the user name and the office name, the office name passed through
     * AppMethods.getSubString15 and wrapped in brackets, then uppercases the whole string.
     */
    public void setSubtitle(){
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    /**
     * Only writes the three numbers into their labels and logs them; it does not change which tab
     * is selected.
     */
    public void updateCounter(int allocate,int scan,int complete) {
        allocated_count_text.setText(String.valueOf(allocate));
        scanned_count_text.setText(String.valueOf(scan));
        completed_count_text.setText(String.valueOf(complete));
        Log.i(Helper.TAG, "updateCounter allocated:  "+allocate);
        Log.i(Helper.TAG, "updateCounter scanned:  "+scan);
        Log.i(Helper.TAG, "updateCounter completed:  "+complete);
    }

    /**
     * "A", "S" and "C" select the allocated, scanned or completed tab: the chosen tab's underline
     * view and list layout show, the other two hide, its labels turn greyish_brown and the rest
     * turn warm_grey. Any other string leaves every view as it was.
     */
    public void updateView(String state){
        switch (state){
            case "A":
                allocated_view.setVisibility(View.VISIBLE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.GONE);
                allocated_layout.setVisibility(View.VISIBLE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.GONE);
                allocated_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));
                allocated_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;
            case "S":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.VISIBLE);
                completed_view.setVisibility(View.GONE);
                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.VISIBLE);
                completed_layout.setVisibility(View.GONE);
                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_text.setTextColor(getResources().getColor(R.color.warm_grey));
                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                completed_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                break;
            case "C":
                allocated_view.setVisibility(View.GONE);
                scanned_view.setVisibility(View.GONE);
                completed_view.setVisibility(View.VISIBLE);
                allocated_layout.setVisibility(View.GONE);
                scanned_layout.setVisibility(View.GONE);
                completed_layout.setVisibility(View.VISIBLE);
                allocated_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                allocated_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                scanned_count_text.setTextColor(getResources().getColor(R.color.warm_grey));
                completed_count_text.setTextColor(getResources().getColor(R.color.greyish_brown));
                break;
        }
    }

    /**
     * Loads the configuration, picks the starting panel, then renders the fields, refreshes the
     * counts and sets focus, in that order.
     */
    public void renderScanningConfiguration(){
        ScanningConfiguration_id = whTask.getSCId();
        LoggerUtil.i(TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);
        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);
        if (scanningConfiguration != null) {
            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();

            // A configuration whose three counts sum to zero is handled like a missing one, so the
            // screen closes through the same dialog.
            if ((fixed_header_count + header_detail_count + option_detail_count) == 0) {
                noScanningConfigurationMessage();
            } else {
                // Field settings are fetched by the configuration's own id, not by the SC id used
                // for the lookup above.
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());
                setScanningConfigurationType();
                // Only these four flag strings change the panels and state; any other combination,
                // such as "100", leaves them as they were but still renders fields and counts.
                switch (sc_type) {
                    // "111" and "110" both open on the fixed header with no arrows; the detail
                    // panel is reached from there.
                    case "111":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                    case "110":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;
                    // "011" has no fixed header, so the detail panel opens first, with only the
                    // next arrow shown because an optional panel follows.
                    case "011":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;
                    // "010" has a detail panel only, so both arrows stay hidden.
                    case "010":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;
                }
                // setFocusPerState runs last because it depends on the state chosen above and on
                // the fields already being rendered.
                renderDynamicFields();
                updateScannedCount();
                updateCompletedCount();
                setFocusPerState();
            }
        } else {
            noScanningConfigurationMessage();
        }
    }

    /**
     * Hides all three panels and shows a dialog that cannot be cancelled and has only OK; OK
     * dismisses it and finishes the activity, so the user cannot stay on an empty screen.
     */
    public void noScanningConfigurationMessage() {
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        // The dialog is built from the context field, which must be set first.
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView click_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView click_ok = (TextView) alertDialog.findViewById(R.id.text_ok);
        click_cancel.setVisibility(View.GONE);
        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_not_available));
        click_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Works the same as noScanningConfigurationMessage, but shows the sc_incorrect text instead of
     * sc_not_available.
     */
    public void incorrectScanningConfigurationMessage() {
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        TextView title_textView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView click_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView click_ok = (TextView) alertDialog.findViewById(R.id.text_ok);
        click_cancel.setVisibility(View.GONE);
        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_incorrect));
        click_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                finish();
            }
        });
        alertDialog.show();
    }

    /**
     * Builds one character per count: "1" when the count is non-zero, "0" otherwise, in fixed,
     * detail, optional order. For example, counts 3, 2 and 0 give "110".
     */
    public void setScanningConfigurationType(){
        if (fixed_header_count == 0) {
            // Plain assignment here, not +=, so the value left from an earlier call is discarded
            // before the next two characters are added.
            sc_type = "0";
        } else {
            sc_type = "1";
        }
        if (header_detail_count == 0) {
            sc_type += "0";
        } else {
            sc_type += "1";
        }
        if (option_detail_count == 0) {
            sc_type += "0";
        } else {
            sc_type += "1";
        }
        LoggerUtil.i(TAG, "ScanningConfiguration TYPE: " + sc_type);
    }

}
