/*
 * Reloads a saved scan task from the local database, redraws its dynamic fields and refills the
 * quantity-unit dropdown from the scanned product's linked units. It also shows a blocking alert
 * when no scanning configuration exists, and encodes which of three layout sections hold fields
 * into a three-character type code. The views list and scanFieldSettingsList are read in parallel
 * by position. Saved Items are read by a counter that skips Photo settings. Loading must come
 * before rendering, and rendering before the dropdown step, since that step reads the drawn views.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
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
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.List;

public class WHUpdateTaskScreen extends AppCompatActivity {

    Context context;
    /**
     * Read as views.get(position of a setting), so it must hold one view per setting in the same
     * order.
     */
    final List<View> views = new ArrayList<>();
    AppDatabase appDatabase;

    ScanningConfiguration scanningConfiguration;

    ProgressDialog progressDialog;

    LinearLayout fixed_header_layout;
    LinearLayout details_layout;
    LinearLayout optional_layout;

    SaveTask saveTask;
    SaveHeader saveHeader;
    LineItemDetails lineItemDetails;
    List<Items> scannedItems;
    List<DamageImageModels> damageImageModelsList;
    /**
     * Three characters, each '0' or '1', standing for fixed header, header detail and optional
     * detail; replaced by setScanningConfigurationType.
     */
    String sc_type = "111";
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * A zero count becomes a '0' in sc_type.
     */
    int fixed_header_count = 0;
    int header_detail_count = 0;
    int option_detail_count = 0;
    /**
     * Loads the header and line item by the task id, then items and damage images by the line item
     * id, so the line item must be loaded before those two queries run.
     */
    private void deleteAndRenderData() {
        //check data and render accordingly
        progressDialog.show();
        String id = saveTask.getId();
        saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(id);
        lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(id);
        scannedItems = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
        damageImageModelsList = appDatabase.damageImageModelsDao().getDamageImageModelsByLineItemDetails_id(lineItemDetails.getId());
        // Rendering runs before setLinkedQuantityUOM because that method reads the field views
        // this step produces.
        renderDynamicFields();
        setLinkedQuantityUOM();
    }


    // Fills the quantity UOM dropdown from the units linked to the scanned product, or from all units if none are linked
    private void setLinkedQuantityUOM() {
        // Stays empty unless a PRODUCTCODE field has text, and then the dropdown is left
        // untouched.
        String productCode = "";
        for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList){
            // The position of the setting is also the position of its view in views.
            int index = scanFieldSettingsList.indexOf(scanFieldSettings);
            View view = views.get(index);
            // Only CUSTOMCHILD and Text fields can supply the product code; if several PRODUCTCODE
            // fields match, the last one wins.
            switch (scanFieldSettings.getControlType()){
                case "CUSTOMCHILD":
                    TextView textView = view.findViewById(R.id.field_value);
                    if(scanFieldSettings.getFieldName().equalsIgnoreCase("PRODUCTCODE"))
                        productCode = textView.getText().toString().trim();
                    break;
                case "Text":
                    EditText editText = view.findViewById(R.id.field_value);
                    if(scanFieldSettings.getFieldName().equalsIgnoreCase("PRODUCTCODE"))
                        productCode = editText.getText().toString().trim();
            }
        }
        // For example, a Text field PRODUCTCODE holding "  A12 " gives "A12", which is then looked
        // up as an execution item.
        if (!productCode.isEmpty()) {
            ExecutionItems executionItems = checkExecutionItemWithProductCode(productCode);
            if(executionItems != null){
                // The index advances only for non-Photo settings, so scannedItems holds one entry
                // per non-Photo field in order. With settings [Text, Photo, UOM], the UOM field
                // reads scannedItems.get(1), and a Photo field gets a blank Items.
                int index = 0;
                Items items;
                for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList){
                    View view = views.get(index);
                    items = new Items();
                    if(!scanFieldSettings.getControlType().equals("Photo")){
                        items = scannedItems.get(index);
                        index++;
                    }
                    switch (scanFieldSettings.getControlType()){
                        case "UOM":
                            // When the configuration has no quantity UOM, the dropdown keeps
                            // whatever it already shows.
                            if(!scanningConfiguration.getHaveQuantityUOM())
                                break;
                            if(scanFieldSettings.getFieldName().toUpperCase().equals("QUANTITYUOM")) {
                                Spinner dropdown = view.findViewById(R.id.field_dropdown);
                                List<String> uoms = new ArrayList<>();
                                // The saved unit, run through AppMethods.checkNull before
                                // comparison; it picks which entry is preselected.
                                String quantityUOM = AppMethods.checkNull(items.getFieldValue());
                                // Stays 0 when nothing matches, so the first unit is selected by
                                // default.
                                int selectedPos = 0;
                                List<LinkedQuantityUoM> linkedQuantityUoms = appDatabase.linkedQuantityUoMDao().getAllByExecutionItems_id(executionItems.getId());
                                // With no units linked to this execution item, every known unit is
                                // offered instead.
                                if (linkedQuantityUoms.isEmpty()) {
                                    List<UOM> uomList = appDatabase.uOMDao().getAll();
                                    for (UOM uom : uomList) {
                                        uoms.add(uom.getText());
                                        // A unit matches on either code or value; if several
                                        // match, the last one is selected.
                                        if(uom.getCode().equals(quantityUOM) || uom.getValue().equals(quantityUOM)){
                                            selectedPos = uomList.indexOf(uom);
                                        }
                                    }
                                } else  {
                                    for (LinkedQuantityUoM linkedQuantityUoM : linkedQuantityUoms) {
                                        uoms.add(linkedQuantityUoM.getText());
                                        // Linked units match on name or value rather than code.
                                        if(linkedQuantityUoM.getName().equals(quantityUOM) || linkedQuantityUoM.getValue().equals(quantityUOM)){
                                            selectedPos = linkedQuantityUoms.indexOf(linkedQuantityUoM);
                                        }
                                    }
                                }
                                // The adapter keeps the list order, so selectedPos points at the
                                // same entry it was taken from.
                                ArrayAdapter<String> adapter = new ArrayAdapter<>(context, R.layout.spinner_item, uoms);
                                dropdown.setAdapter(adapter);
                                dropdown.setSelection(selectedPos);
                            }
                    }
                }
            }
        }
    }
    /**
     * Hides all three field sections and shows an alert with only an OK button. The alert cannot
     * be dismissed any other way, so OK, which closes the screen through
     * closeEditScreenAndLaunchScanTaskScreen, is the only way out.
     */
    public void noScanningConfigurationMessage() {
        fixed_header_layout.setVisibility(View.GONE);
        details_layout.setVisibility(View.GONE);
        optional_layout.setVisibility(View.GONE);
        //if no scanning configuration show info message
        Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);

        // Both calls are needed: the first blocks outside touches and the second blocks the back
        // key.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);

        TextView title_textView = alertDialog.findViewById(R.id.title_textView);
        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView cancel_textView = alertDialog.findViewById(R.id.text_cancel);
        TextView ok_textView = alertDialog.findViewById(R.id.text_ok);

        // Hiding cancel leaves OK as the single action.
        cancel_textView.setVisibility(View.GONE);

        title_textView.setText(getResources().getString(R.string.alert_title));
        subTitle_textView.setText(getResources().getString(R.string.sc_not_available));

        ok_textView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                alertDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        });
        alertDialog.show();
    }
    /**
     * Builds sc_type one character per section. For example, counts 2, 0 and 3 give "1" + "0" +
     * "1" = "101", and all zeros give "000".
     */
    public void setScanningConfigurationType() {
        if (fixed_header_count == 0) sc_type = "0";
        else sc_type = "1";
        if (header_detail_count == 0) sc_type += "0";
        else sc_type += "1";
        if (option_detail_count == 0) sc_type += "0";
        else sc_type += "1";
        Log.d(Helper.TAG, "ScanningConfiguration TYPE: " + sc_type);
    }

}
