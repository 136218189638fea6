package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.LinkedQuantityUoM;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;

import java.util.ArrayList;
import java.util.List;

public class EcomUpdateScreen extends AppCompatActivity {

    ExecutionHeader executionHeader;

    WHTask whTask;
    SaveTask saveTask;
    SaveHeader saveHeader;

    AppDatabase appDatabase;
    Context context;
    PreferenceHelper mPreferenceHelper;
    String TAG = getClass().getSimpleName();

    ScanningConfiguration scanningConfiguration;
    List <ScanFieldSettings> scanFieldSettingsList = new ArrayList <>();
    ProgressDialog progressDialog;
    final List <View> views = new ArrayList <>();
    String ScanningConfiguration_id = "";
    String state = "fixed";
    String sc_type = "111";

    List <Items> scannedItems;
    LineItemDetails lineItemDetails;
    List <DamageImageModels> damageImageModelsList;


    public void checkIfActivityIsSupported() {

        // The activity function is upper-cased before matching, so stored values like "Putaway"
        // still hit the supported cases.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PUTAWAY":
            case "DISPATCH":
            case "RECEIVING":
            case "QC":
            case "PACKAGING":
            case "PICKING":
            case "PICKING MOVEMENT":
            case "REPLENISHMENT":
            case "CYCLE COUNT":
            case "PUTAWAY MOVEMENT":
                renderScanningConfiguration();
                break;
            default:


                // Choosing this action leaves the edit screen without rendering anything.
                View.OnClickListener o1 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        closeEditScreenAndLaunchScanTaskScreen();
                    }
                };

                // Choosing this action goes on to render the configuration even though the
                // function is not in the supported list.
                View.OnClickListener o2 = new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Log.d(Helper.TAG, "Activity Not Supported");

                        renderScanningConfiguration();
                    }
                };

                String message = "\"" + executionHeader.getActFunc() + "\" " + getResources().getString(R.string.act_not_sup)
                        + "\n\nBelow Activity Functions Validations Are Supported\n\nPutaway\nPutaway Movement\nDispatch\nReceiving\nPackaging\nPicking\nPicking Movement\nReplenishment\nQC";

                AppAlerts.AlertWithTwoCustomAction(context, message, o1, o2);


                break;
        }

    }

    public void setSubtitle() {
        String subtitle = mPreferenceHelper.getString(Helper.Username) + " [ " + AppMethods.getSubString15(mPreferenceHelper.getString(Helper.DefaultOfficeName)) + " ]";
        subHeadingText.setText(subtitle.toUpperCase());
    }

    TextView subHeadingText;
    LinearLayout fixed_header_layout;
    LinearLayout details_layout;
    LinearLayout optional_layout;
    ImageView prev_image_button;
    ImageView next_image_button;
    LinearLayout qcRbtnLayout;

    public void renderScanningConfiguration() {

        // The QC radio buttons only appear for QC tasks; other functions keep whatever visibility
        // the layout sets.
        if (executionHeader.getActFunc().toUpperCase().equalsIgnoreCase("QC")) {
            qcRbtnLayout.setVisibility(View.VISIBLE);
        }

        // The scanning configuration is looked up by the id stored on the warehouse task, so a
        // task without a matching row ends in the no-configuration alert.
        ScanningConfiguration_id = whTask.getSCId();

        Log.d(Helper.TAG, "ScanningConfiguration_id :  " + ScanningConfiguration_id);

        scanningConfiguration = appDatabase.scanningConfigurationDao().getScanningConfiguration(ScanningConfiguration_id);

        if (scanningConfiguration != null) {

            fixed_header_count = scanningConfiguration.getFixed_header_count();
            header_detail_count = scanningConfiguration.getHeader_detail_count();
            option_detail_count = scanningConfiguration.getOption_detail_count();

            // A configuration with no fields at all is treated the same as a missing one, and the
            // user is sent back to the scan task screen.
            if ((fixed_header_count + header_detail_count + option_detail_count) == 0) {
                noScanningConfigurationMessage();
            } else {
                // The field settings must be loaded before the type is set and the data is
                // rendered, because both the rendering and the UOM lookup walk this list.
                scanFieldSettingsList = appDatabase.scanFieldSettingsDao().getAllScanFieldSettings(scanningConfiguration.getId());

                setScanningConfigurationType();

                // Only "110", "111", "010" and "011" change the layout; other types, such as "001"
                // or "100", leave visibility and state as they were.
                switch (sc_type) {
                    case "110":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;

                    case "111":
                        fixed_header_layout.setVisibility(View.VISIBLE);
                        details_layout.setVisibility(View.GONE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Fixed";
                        break;

                    case "010":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        next_image_button.setVisibility(View.GONE);
                        state = "Detail";
                        break;

                    case "011":
                        fixed_header_layout.setVisibility(View.GONE);
                        details_layout.setVisibility(View.VISIBLE);
                        optional_layout.setVisibility(View.GONE);
                        prev_image_button.setVisibility(View.GONE);
                        // Only type "011", with detail and optional fields but no fixed header,
                        // shows the next button, since it is the only case with a later section to
                        // move to.
                        next_image_button.setVisibility(View.VISIBLE);
                        state = "Detail";
                        break;
                    default:
                        break;
                }

                deleteAndRenderData();
            }
        } else {
            noScanningConfigurationMessage();
        }
    }

    private void deleteAndRenderData() {
        // The progress dialog is shown here but not hidden in this method.
        progressDialog.show();

        String savetask_id = saveTask.getId();

        saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(savetask_id);
        lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(savetask_id);
        // The saved line item must exist for the task; a null lineItemDetails throws on getId.
        scannedItems = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
        damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());

        // The dynamic fields are rendered before the UOM setup because setLinkedQuantityUOM reads
        // the values and views that this step fills.
        renderDynamicFields();

        setLinkedQuantityUOM();
    }

    private void setLinkedQuantityUOM() {

        String productCode = "";

        for (ScanFieldSettings f : scanFieldSettingsList) {
            // indexOf returns the first equal element, so views must hold one view per field
            // setting, in the same order, for this lookup to find the right widget.
            int i = scanFieldSettingsList.indexOf(f);

            // A views list shorter than scanFieldSettingsList makes this get throw.
            View scanFieldView = views.get(i);

            TextView fieldValue;
            String controlType = f.getControlType();

            switch (controlType) {
                case "CUSTOMCHILD":

                    fieldValue = scanFieldView.findViewById(R.id.field_value);

                    if (f.getFieldName().equalsIgnoreCase("PRODUCTCODE")) {
                        productCode = fieldValue.getText().toString().trim();
                    }
                    break;

                case "Text":

                    EditText fieldValue2;

                    fieldValue2 = scanFieldView.findViewById(R.id.field_value);

                    if (f.getFieldName().equalsIgnoreCase("PRODUCTCODE")) {
                        productCode = fieldValue2.getText().toString().trim();
                    }

                    break;

            }
        }

        // The UOM spinner is rebuilt only when a product code was read from a CUSTOMCHILD or Text
        // field named PRODUCTCODE; if several such fields exist, the last one wins.
        if (!productCode.isEmpty()) {

            int i = 0;
            ExecutionItems executionItem = checkExecutionItemWithProductCode(productCode);
            if (executionItem != null) {

                for (ScanFieldSettings j : scanFieldSettingsList) {

                    View scanFieldView = views.get(i);

                    // Photo fields have no saved item, so the item index only advances for other fields
                    Items defaultItems = new Items();
                    if (!j.getControlType().equals("Photo")) {
                        defaultItems = scannedItems.get(i);
                        i++;
                    }


                    String controlType = j.getControlType();

                    switch (controlType) {
                        case "UOM":
                            // The dropdown is filled only when the configuration has a quantity
                            // UoM and the field name, compared in upper case, is QUANTITYUOM.
                            if (scanningConfiguration.getHaveQuantityUOM()) {

                                if (j.getFieldName().toUpperCase().equals("QUANTITYUOM")) {


                                    Spinner spnr = scanFieldView.findViewById(R.id.field_dropdown);
                                    List <String> spinnerArray;

                                    spinnerArray = new ArrayList <>();

                                    String defaultValue = AppMethods.checkNull(defaultItems.getFieldValue());
                                    List <LinkedQuantityUoM> linkedQuantityUoMList = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItem.getId());

                                    // If nothing matches the saved value, the first entry stays
                                    // selected; if several match, the last match wins.
                                    int defaultIndex = 0;

                                    // With no UoMs linked to the execution item, every UOM from
                                    // the master table is offered instead, matching the saved
                                    // value against code or value.
                                    if (linkedQuantityUoMList.isEmpty()) {
                                        List <UOM> uomList = appDatabase.uOMDao().getAll();

                                        for (UOM p : uomList) {
                                            spinnerArray.add(p.getText());

                                            if (p.getCode().equals(defaultValue) || p.getValue().equals(defaultValue)) {
                                                defaultIndex = uomList.indexOf(p);
                                            }

                                        }
                                    } else {

                                        for (LinkedQuantityUoM p : linkedQuantityUoMList) {
                                            spinnerArray.add(p.getText());

                                            if (p.getName().equals(defaultValue) || p.getValue().equals(defaultValue)) {
                                                // Both lists add one entry per element in order, so
                                                // the indexOf position is also the spinner position
                                                // of that entry.
                                                defaultIndex = linkedQuantityUoMList.indexOf(p);
                                            }

                                        }
                                    }

                                    ArrayAdapter adapter = new ArrayAdapter(context, R.layout.spinner_item, spinnerArray);

                                    spnr.setAdapter(adapter);

                                    spnr.setSelection(defaultIndex);

                                }
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }
    }


    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;

    public void noScanningConfigurationMessage() {

        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);


        // The dialog cannot be cancelled, and its only button closes the edit screen, so the user
        // cannot stay on a screen that has no fields.
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);


        TextView title = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle = alertDialog.findViewById(R.id.subTitle_textView);
        TextView no_button = alertDialog.findViewById(R.id.text_cancel);
        TextView yes_button = alertDialog.findViewById(R.id.text_ok);

        no_button.setVisibility(View.GONE);

        title.setText(getResources().getString(R.string.alert_title));
        subTitle.setText(getResources().getString(R.string.sc_not_available));


        yes_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        });

        alertDialog.show();


    }

    // Builds a three-digit type: fixed header, header detail and optional detail, each 1 if present
    public void setScanningConfigurationType() {

        if (fixed_header_count == 0) {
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

        Log.d(Helper.TAG, "ScanningConfiguration TYPE: " + sc_type);
    }
}
