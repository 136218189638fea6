/*
 * Runs the checks a warehouse scan passes through before it is saved, in a fixed chain: batch
 * number, then lot number, then package quantity, then package volume. Each step either calls the
 * next one directly or calls it only after the user confirms a warning dialog. Each step reads the
 * current scan values again from the dynamically built field views and looks up the execution item
 * according to the header's activity function. Counts and limits come from the local database.
 * getPalletQtyDeno reuses the quantity lookup only to show a running total in the product code
 * label.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.content.Context;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MainModels.PPM;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.List;

/**
 * Shared state for every step. scanFieldSettingsList and views must have the same length and
 * order, because a setting's position is used as the index of its view. scanningConfiguration,
 * executionHeader, scanningMethods, appDatabase, context and Parent_id are dereferenced without
 * checks, so they must be set before any validation method runs.
 */
public class WHScanningScreen extends AppCompatActivity {
    // Used for logging and debugging
    String TAG = getClass().getSimpleName();
    // UI context reference for showing dialogs
    Context context;
    // Parent identifier of the current execution
    String Parent_id;
    // Local database instance
    AppDatabase appDatabase;
    // Holds execution header details (contains metadata like act function type)
    ExecutionHeader executionHeader;
    // List of all dynamically generated UI views (scan fields, etc.)
    final List<View> views = new ArrayList<>();
    // Configuration settings for scan fields
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    // Scanning configuration settings
    ScanningConfiguration scanningConfiguration;
    // Helper class for scanning-related methods like execution item lookup
    ScanningMethods scanningMethods;

    /// Checks the scanned batch number against the batches already recorded for the same package
    /// and asks the user to confirm a mismatch before continuing with lot validation
    public void batchNumberValidation() {
        // Initialize variables to hold field values
        String batchNO = "", productCode = "", toPackageId = "";

        // Loop through all scan field settings
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            // indexOf finds the setting's position through equals, which costs a scan of the list
            // for every field. If two entries are equal, both resolve to the first one's position
            // and therefore to its view.
            int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            // Relies on views holding one inflated row per setting, in the same order. A views
            // list shorter than the settings list throws IndexOutOfBoundsException here.
            final View iv = views.get(scanFieldSettingsListIndex);

            // Match field name (case-insensitive) with supported names
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                // Field names are matched after upper-casing, so "BatchNo" and "batchno" both land
                // here. Names that are not listed are ignored and leave their variable as the
                // empty string.
                case "BATCHNO": // Extract batch number value
                    // Only the exact control type "Text" is read as an EditText. Every other type
                    // reads field_value as a plain TextView, which also works when the view is an
                    // EditText, since EditText extends TextView.
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        batchNO = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        batchNO = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                // The product code is captured so that both the temporary execution item and the
                // validation-data lookup use the same scanned code.
                case "PRODUCTCODE": // Extract product code value
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                // The destination package id is one of the two values that must both be non-empty
                // before the mixed-batch comparison runs at all.
                case "TOPACKAGEID": // Extract package ID value
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        // Fetch corresponding execution item based on activity function type (e.g., RECEIVING, PACKAGING, etc.)
        ExecutionItems executionItem = null;
        // The activity function decides how the execution item is found. It is upper-cased first,
        // so a header value of "Receiving" matches the first case.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                // For receiving, the item ID is resolved from the current scan field values. A
                // result that checkNull turns into an empty string means this execution has no
                // matching item, so a temporary item is built instead.
                String ReceivingexactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(ReceivingexactExecutionItemID).isEmpty()) {
                    // If no item found, create a temporary item
                    executionItem = scanningMethods
                            .createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(ReceivingexactExecutionItemID);
                }
                break;
            case "PACKAGING":
                // For packaging there is no temporary fallback: whatever ID is resolved is passed
                // straight to the DAO lookup.
                String PckgexactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(PckgexactExecutionItemID);
                break;
            // Any other activity function never reads an item from the database. It always works
            // with a temporary item built from the scanned product code.
            default:
                // For all other activity types, create a temporary execution item
                executionItem = scanningMethods
                        .createTempExecutionItem(productCode);
                break;
        }

        // Both values are logged under the shared Helper.TAG, not under this class's own TAG
        // field.
        Log.i(Helper.TAG, "batchNumberValidation :  " + batchNO);
        Log.i(Helper.TAG, "batchNumberValidation :  " + toPackageId);

        // Check if mixed batch is not allowed for this item/package
        if (!executionItem.getAlwMixB() && !batchNO.isEmpty() && !toPackageId.isEmpty()) {
            // Fetch pallet validation records for this package
            List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);
            // Only earlier records with the same parent, product code and package are compared. An
            // empty list means this is the first entry for that package, so there is nothing to
            // conflict with and the chain continues.
            if (validationDataList.size() > 0) {
                boolean ProductMatchedInValidationData = false;
                // The flag ends up true only if every stored batch number equals the scanned one.
                // The first mismatch sets it to false and stops the loop. Example: stored B1, B1,
                // B2 checked against a scanned b1 gives true, true, then false at B2, so the
                // prompt is shown.
                for (ValidationData validationData : validationDataList) {
                    Log.i(Helper.TAG, "batchNumberValidation - productScanned Batchno :" + validationData.getBNo());
                    // Case-insensitive check for matching batch number
                    if (validationData.getBNo().toUpperCase().equals(batchNO.toUpperCase())) {
                        ProductMatchedInValidationData = true;
                    } else {
                        ProductMatchedInValidationData = false;
                        break; // Batch mismatch found, break out of loop
                    }
                }

                // If all batch entries match, proceed with lot validation
                if (ProductMatchedInValidationData)
                    lotNumberValidation();
                else {
                    // Prompt user to confirm mixed batch on same package
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        // Cancelling leaves the chain stopped. Neither lot validation nor saving
                        // runs, and the scanned values stay in their fields for correction.
                        @Override
                        public void onClick(View view) {
                            // No action
                        }
                    };

                    // Confirming a mixed batch continues to the lot check exactly as if all
                    // batches had matched.
                    View.OnClickListener OKListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Proceed with lot validation
                            lotNumberValidation();
                        }
                    };
                    // The message is the resource text followed by a space, the package id and "
                    // ?", for example the text then " P100 ?".
                    String message = getResources().getString(R.string.allow_mis_batch_on_package) + " " + toPackageId + " ?";
                    // The dialog call returns at once. The chain resumes only from the OK
                    // listener, so nothing placed after this call can depend on the user's answer.
                    AppAlerts.AlertWithTwoCustomAction(context, message, cancelListener, OKListener);
                }

            } else {
                // No previous validation found, just proceed
                lotNumberValidation();
            }

        } else {
            // Skip batch validation if mixed batches are allowed or fields are empty
            lotNumberValidation();
        }
    }

    /// Validates whether the scanned lot number matches existing records for the same package
    /// If mismatch is found, user is asked to confirm; otherwise, continues validation
    public void lotNumberValidation() {
        // Initialize variables to hold scanned values
        String lotNo = "", toPackageId = "", productCode = "";

        // STEP 1: Extract values from scan fields
        for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
            int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
            final View iv = views.get(scanFieldSettingsListIndex);

            // Uses the same extraction pattern as the batch step, here picking up LOTNO instead of
            // BATCHNO. The values are read again from the views because the batch step passes
            // nothing forward.
            switch (scanFieldSettings.getFieldName().toUpperCase()) {
                case "LOTNO":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        lotNo = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        lotNo = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

                case "PRODUCTCODE":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;

                case "TOPACKAGEID":
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
            }
        }

        Log.i(Helper.TAG, "lotNumberValidation :  " + lotNo);
        Log.i(Helper.TAG, "lotNumberValidation :  " + toPackageId);

        // STEP 2: Fetch execution item based on activity function
        ExecutionItems executionItem = null;
        // Repeats the batch step's item lookup for each activity function, including the
        // temporary-item fallback for receiving and for other functions.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                String ReceivingexactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (AppMethods.checkNull(ReceivingexactExecutionItemID).isEmpty()) {
                    // No item found; create temporary execution item
                    executionItem = scanningMethods
                            .createTempExecutionItem(productCode);
                } else {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(ReceivingexactExecutionItemID);
                }
                break;
            case "PACKAGING":
                String PckgexactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                executionItem = appDatabase.executionItemsDao().getExecutionItemById(PckgexactExecutionItemID);
                break;
            default:
                executionItem = scanningMethods
                        .createTempExecutionItem(productCode);
                break;
        }

        // STEP 3: If Lot No or Package ID is empty, skip validation
        if (lotNo.isEmpty() || toPackageId.isEmpty()) {
            // Unlike the batch check, this one does not depend on the item's mixed-batch flag. A
            // non-empty lot number and a non-empty package id are the only conditions for
            // comparing.
            palletQtyValidation();
        } else {
            // STEP 4: Fetch previously scanned validation entries for this package and product
            List<ValidationData> validationDataList = appDatabase.validationDataDao().getAllPallets(Parent_id, productCode, toPackageId);

            if (validationDataList.size() > 0) {
                boolean ProductMatchedInValidationData = false;

                // Each stored record is compared with the scanned lot number through getBNo. As in
                // the batch step, one non-matching record is enough to require confirmation, and
                // comparison is case-insensitive.
                for (ValidationData validationData : validationDataList) {
                    // STEP 5: Compare scanned lot number with the stored batch number field
                    if (validationData.getBNo().toUpperCase().equals(lotNo.toUpperCase())) {
                        ProductMatchedInValidationData = true;
                    } else {
                        // Mismatch found in lot numbers
                        ProductMatchedInValidationData = false;
                        break;
                    }
                }

                // STEP 6: If mismatch exists, prompt user for confirmation
                if (ProductMatchedInValidationData)
                    palletQtyValidation(); // Continue if matched
                else {
                    // Allow user to override mismatch
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        // Cancelling stops the chain before the quantity check. Unlike the
                        // quantity and volume steps, focus is not moved.
                        @Override
                        public void onClick(View view) {
                            // Cancelled — do nothing
                        }
                    };

                    // Confirming the mismatch continues to quantity validation with the same field
                    // values still in the views.
                    View.OnClickListener okListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            palletQtyValidation(); // Proceed after confirmation
                        }
                    };

                    // This message puts two spaces before the package id, where the batch message
                    // puts one.
                    String message = getResources().getString(R.string.allow_mis_lot_on_package) + "  " + toPackageId + " ?";
                    AppAlerts.AlertWithTwoCustomAction(context, message, cancelListener, okListener);
                }
            } else {
                // STEP 7: Proceed if no previous validation entries exist
                palletQtyValidation();
            }
        }
    }

    /// Validates quantity against PPM mapping and volume limits before persisting scanned data.
    public void palletQtyValidation() {

        // STEP 1: Skip validation if scanning config does not require it
        if (!scanningConfiguration.getValidateQtyWeightVolume()) {
            // When the configuration turns off quantity, weight and volume checks, the scan is
            // saved at once. None of the PPM, quantity or volume logic below runs.
            Log.e(Helper.TAG, "palletQtyValidation  Skipped : No SC ");
            saveScannedData(); // Directly save scanned data
        } else {

            // Variables to hold values extracted from scan fields
            int currentQty = 0;
            // packageTypeID stays empty unless a PACKAGETYPE dropdown is configured, and an empty
            // value later sends the flow straight to saving.
            String productCode = "", packageTypeID = "", toPackageId = "";

            // STEP 2: Extract required values from the scan fields
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
                final View iv = views.get(scanFieldSettingsListIndex);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    // ParseInteger converts the quantity text. Whatever it returns for blank or
                    // non-numeric text becomes currentQty, which otherwise starts at 0.
                    case "QUANTITY":
                        // Extract quantity based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            currentQty = AppMethods.ParseInteger(((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        } else {
                            currentQty = AppMethods.ParseInteger(((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        }
                        break;

                    case "PRODUCTCODE":
                        // Extract product code based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "TOPACKAGEID":
                        // Extract package ID
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    // Only the UOM and MasterLookup control types are read as a dropdown. Any
                    // other control type for PACKAGETYPE leaves packageTypeID empty.
                    case "PACKAGETYPE":
                        // Extract package type (dropdown value); its text is stored in toPackageId
                        if (scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup")) {
                            Spinner spinner = (Spinner) iv.findViewById(R.id.field_dropdown);
                            // The selected position indexes the full list from
                            // packageQuantityUOMDao().getAll(). This relies on the spinner showing
                            // the same rows in the same order as that query.
                            int position = spinner.getSelectedItemPosition();
                            List<PackageQuantityUOM> uomList = appDatabase.packageQuantityUOMDao().getAll();
                            packageTypeID = uomList.get(position).getValue();
                            // Because this overwrites toPackageId, whichever of TOPACKAGEID and
                            // PACKAGETYPE comes later in the settings list decides the package id
                            // used below. Example: with TOPACKAGEID first and PACKAGETYPE second,
                            // toPackageId ends as the selected UOM text.
                            toPackageId = uomList.get(position).getText();
                        }
                        break;
                }
            }

            Log.e(Helper.TAG, "palletQtyValidation  ToPackageId :  " + toPackageId);

            // STEP 3: Fetch corresponding execution item based on activity function type
            ExecutionItems executionItem = null;
            // Starts empty, so for activity functions other than receiving and packaging the check
            // below always skips to saving.
            String ExactExecutionItemID = "";

            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    ExactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                    // An empty receiving ID still yields a temporary item, but the empty ID itself
                    // sends the flow to saving in the next check.
                    if (AppMethods.checkNull(ExactExecutionItemID).isEmpty()) {
                        executionItem = scanningMethods.createTempExecutionItem(productCode); // Temp item if no actual ID
                    } else {
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(ExactExecutionItemID);
                    }
                    break;

                case "PACKAGING":
                    ExactExecutionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(ExactExecutionItemID);
                    break;

                default:
                    executionItem = scanningMethods.createTempExecutionItem(productCode); // Default fallback
                    break;
            }

            // STEP 4: Check if package and execution item is available for mapping
            if (toPackageId.isEmpty() || AppMethods.checkNull(ExactExecutionItemID).isEmpty() || packageTypeID.isEmpty() || executionItem == null) {
                // Required fields missing, skip and save directly
                Log.e(Helper.TAG, "palletQtyValidation  Skipped : Empty ");
                // If any piece is missing, no PPM lookup is possible. The scan is then saved
                // without a quantity check rather than being blocked.
                saveScannedData();
            } else {
                // STEP 5: Fetch PPM mapping for the execution item, package type, and QtyUId
                List<PPM> PPMList = appDatabase.ppmDao().getTaskMapping(ExactExecutionItemID, packageTypeID, executionItem.getQtyUId());
                // The mapping is keyed by item ID, package type ID and the item's quantity unit
                // ID. When several rows match, only the first is used as the limit.
                if (PPMList.isEmpty()) {
                    // No PPM found — skip validation
                    Log.e(Helper.TAG, "palletQtyValidation  Skipped : No Mapping ");
                    saveScannedData();
                } else {
                    // STEP 6: Validate total quantity against PPM allowed quantity
                    PPM ppm = PPMList.get(0);
                    // ScannedQty is the quantity already recorded in validation data for this
                    // parent, package and package type. The product code is not passed, so entries
                    // for every product in that package are included.
                    int ScannedQty = appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, toPackageId, packageTypeID);

                    Log.e(Helper.TAG, "palletQtyValidation  PPM  Qty:  " + ppm.getQty());
                    Log.e(Helper.TAG, "palletQtyValidation  Pallet  Qty:  " + ScannedQty);

                    // The check uses the running total. Example: 40 already recorded plus 15 being
                    // scanned gives 55, which exceeds a PPM quantity of 50 and raises the prompt.
                    // A total of exactly 50 passes.
                    if (ScannedQty + currentQty > ppm.getQty()) {
                        // Quantity exceeds the allowed limit — prompt for confirmation
                        String message = getResources().getString(R.string.qty_of) + " " + productCode + " " +
                                getResources().getString(R.string.exceeding_the_limit_of_package) + " " + toPackageId + ", " +
                                getResources().getString(R.string.continue_);

                        // The values are copied into effectively final locals because the
                        // anonymous listener can only capture such variables. ScannedQty and ppm
                        // are assigned once, so they are captured directly.
                        ExecutionItems finalExecutionItem = executionItem;
                        String finalProductCode = productCode;
                        String finalToPackageId = toPackageId;
                        int finalCurrentQty = currentQty;

                        // Confirming an over-limit quantity still goes through the volume check,
                        // so one scan can raise two prompts in a row.
                        View.OnClickListener OKListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Proceed to next validation step (volume check)
                                palletVolumeValidation(finalExecutionItem, finalProductCode, finalToPackageId, finalCurrentQty, ScannedQty, ppm);
                            }
                        };

                        // Cancelling stops the chain before saving and hands focus back through
                        // setFocusPerState.
                        View.OnClickListener cancelListener = new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // Cancelled — refocus on scan field
                                setFocusPerState();
                            }
                        };

                        // This step uses the Yes/No variant of the alert, while the batch and lot
                        // steps use AlertWithTwoCustomAction.
                        AppAlerts.AlertWithTwoCustomActionYesNo(context, message, cancelListener, OKListener);
                    } else {
                        // Quantity within limit — proceed to volume validation
                        palletVolumeValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
                    }
                }
            }
        }
    }

    /// Shows the package quantity against its PPM limit in the product code label
    public void getPalletQtyDeno() {

        // STEP 1: Skip validation if scanning config does not require it
        if (!scanningConfiguration.getValidateQtyWeightVolume()) {
            // With quantity checks turned off, the label is left as it is. The log text is the
            // same as in palletQtyValidation.
            Log.e(Helper.TAG, "palletQtyValidation  Skipped : No SC ");
        } else {

            // Variables to hold values extracted from scan fields
            int currentQty = 0;
            String productCode = "", packageTypeID = "", toPackageId = "";
            String productLabel = "";
            TextView productCodeLabel = null;
            // ProductCodeMandatory stays false and productCodeLabel stays null when no PRODUCTCODE
            // setting exists. Both values decide how, and whether, the label is rewritten below.
            boolean ProductCodeMandatory = false;
            // STEP 2: Extract required values from the scan fields
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                int scanFieldSettingsListIndex = scanFieldSettingsList.indexOf(scanFieldSettings);
                final View iv = views.get(scanFieldSettingsListIndex);

                switch (scanFieldSettings.getFieldName().toUpperCase()) {
                    case "QUANTITY":
                        // Extract quantity based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            currentQty = AppMethods.ParseInteger(((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        } else {
                            currentQty = AppMethods.ParseInteger(((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim());
                        }
                        break;

                    case "PRODUCTCODE":
                        // Extract product code based on control type
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            productCode = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                            // The configured label text is kept so that the label is rebuilt from
                            // scratch each time, instead of appending to whatever it currently
                            // shows.
                            productLabel = scanFieldSettings.getFieldLabel();
                            productCodeLabel = ((TextView) iv.findViewById(R.id.field_label));
                            ProductCodeMandatory = scanFieldSettings.getMandatory();
                        } else {
                            productCode = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                            productCodeLabel = ((TextView) iv.findViewById(R.id.field_label));
                            productLabel = scanFieldSettings.getFieldLabel();
                            ProductCodeMandatory = scanFieldSettings.getMandatory();
                        }
                        break;

                    case "TOPACKAGEID":
                        // Extract package ID
                        if (scanFieldSettings.getControlType().equals("Text")) {
                            toPackageId = ((EditText) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        } else {
                            toPackageId = ((TextView) iv.findViewById(R.id.field_value)).getText().toString().trim();
                        }
                        break;

                    case "PACKAGETYPE":
                        // Extract package type (dropdown value); its text is stored in toPackageId
                        if (scanFieldSettings.getControlType().equals("UOM") || scanFieldSettings.getControlType().equals("MasterLookup")) {
                            Spinner spinner = (Spinner) iv.findViewById(R.id.field_dropdown);
                            int position = spinner.getSelectedItemPosition();
                            List<PackageQuantityUOM> uomList = appDatabase.packageQuantityUOMDao().getAll();
                            packageTypeID = uomList.get(position).getValue();
                            toPackageId = uomList.get(position).getText();
                        }
                        break;
                }
            }

            Log.e(Helper.TAG, "Display palletQtyValidation  ToPackageId :  " + toPackageId);

            // STEP 3: Fetch corresponding execution item based on activity function type
            ExecutionItems executionItem = null;
            String ExactExecutionItemID = "";

            // Unlike palletQtyValidation, there is no packaging case. For packaging, and for every
            // other non-receiving function, ExactExecutionItemID stays empty, so the label is
            // reset instead of showing a count.
            switch (executionHeader.getActFunc().toUpperCase()) {
                case "RECEIVING":
                    ExactExecutionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                    if (AppMethods.checkNull(ExactExecutionItemID).isEmpty()) {
                        executionItem = scanningMethods.createTempExecutionItem(productCode); // Temp item if no actual ID
                    } else {
                        executionItem = appDatabase.executionItemsDao().getExecutionItemById(ExactExecutionItemID);
                    }
                    break;
                default:
                    executionItem = scanningMethods.createTempExecutionItem(productCode); // Default fallback
                    break;
            }

            // STEP 4: Check if package and execution item is available for mapping
            if ((AppMethods.checkNull(ExactExecutionItemID).isEmpty() || packageTypeID.isEmpty() || executionItem == null) && productCodeLabel != null) {
                // Required fields missing, reset the label
                Log.e(Helper.TAG, "palletQtyValidation  Skipped : Empty ");
                // Resetting restores the plain label, with a red asterisk when the field is
                // mandatory, so an earlier count does not linger once the inputs are incomplete.
                if (ProductCodeMandatory)
                    productCodeLabel.setText(Html.fromHtml(productLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                else
                    productCodeLabel.setText(productLabel);
            } else {
                // STEP 5: Fetch PPM mapping for the execution item, package type, and QtyUId
                List<PPM> PPMList = appDatabase.ppmDao().getTaskMapping(ExactExecutionItemID, packageTypeID, executionItem.getQtyUId());
                // With no mapping there is no limit to show, so the label goes back to its plain
                // or mandatory form.
                if (PPMList.isEmpty()) {
                    // No PPM found — skip validation
                    Log.e(Helper.TAG, "palletQtyValidation  Skipped : No Mapping ");
                    if (ProductCodeMandatory) {
                        if (productCodeLabel != null)
                            productCodeLabel.setText(Html.fromHtml(productLabel + " <font color='red'>*</font>"), TextView.BufferType.SPANNABLE);
                    } else if (productCodeLabel != null)
                        productCodeLabel.setText(productLabel);
                } else {
                    // STEP 6: Validate total quantity against PPM allowed quantity
                    PPM ppm = PPMList.get(0);
                    // The displayed count adds the quantity currently entered to what validation
                    // data already holds for this package and package type.
                    int ScannedQty = appDatabase.validationDataDao().sumQtyForToPackageIdAndPkgTyId(Parent_id, toPackageId, packageTypeID);

                    Log.e(Helper.TAG, "palletQtyValidation  PPM  Qty:  " + ppm.getQty());
                    Log.e(Helper.TAG, "palletQtyValidation  Pallet  Qty:  " + ScannedQty);

                    // Show the quantity denominator in the label
                    if (productCodeLabel != null) {
                        // Example: with 40 recorded, 15 entered and a PPM quantity of 50, the
                        // label becomes the field label followed by "( Deno:55/50 )" in red. For a
                        // mandatory field, the asterisk and the count share one red span.
                        if (ProductCodeMandatory)
                            productCodeLabel.setText(Html.fromHtml(productLabel + " <font color='red'>*\n( Deno:"+ (ScannedQty + currentQty) +"/" + ppm.getQty() + " )</font>"), TextView.BufferType.SPANNABLE);
                        else
                            productCodeLabel.setText(Html.fromHtml(productLabel + "\n<font color='red'>( Deno:"+ (ScannedQty + currentQty) +"/" + ppm.getQty() + " )</font>"), TextView.BufferType.SPANNABLE);
                    }
                }
            }
        }
    }

    /// Performs volume validation for the given item and pallet, if it's within allowed limits.
    /// Otherwise, it prompts the user for confirmation before proceeding with weight validation.
    public void palletVolumeValidation(ExecutionItems executionItem, String productCode, String toPackageId, int currentQty, int ScannedQty, PPM ppm) {

        // Validate required values before performing volume calculation
        if (ppm.getMxVol() != 0.0 && !ppm.getMxVolUId().equals(Helper.DefaultUID) && !AppMethods.checkNull(ppm.getMxVolUId()).isEmpty()) {
            // The volume check runs only when both sides are defined. The PPM needs a non-zero
            // maximum volume and a real unit, and the item needs a non-zero unit volume and a real
            // unit. Helper.DefaultUID counts as no unit, and any gap sends the chain straight to
            // weight validation.
            if (executionItem.getUVol() != 0.0 && !AppMethods.checkNull(executionItem.getVolUId()).isEmpty() && !executionItem.getVolUId().equals(Helper.DefaultUID)) {

                // Calculate total volume for current and already scanned quantity
                double TotalVolume;
                // TotalQty is the same running total the quantity step compared. For example, 40
                // recorded plus 15 scanned gives 55.
                int TotalQty = ScannedQty + currentQty;

                // If item's UOM matches ppm's UOM, directly multiply quantity with unit volume
                if (executionItem.getVolUId().equals(ppm.getMxVolUId())) {
                    // When both units are the same, the factor is 1. A unit volume of 0.5 times 55
                    // units gives 27.5, which is compared directly with MxVol.
                    TotalVolume = 1.0 * executionItem.getUVol() * TotalQty;
                    Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction : " + 1.0);
                } else {
                    // If UOM differs, fetch conversion fraction and apply it before multiplying
                    double ConversionFraction = appDatabase.uomConversionDao().getConversionFraction(executionItem.getVolUId(), ppm.getMxVolUId());
                    // The fraction from the conversion table scales the item's unit into the PPM's
                    // unit. For example, a fraction of 0.001 with a unit volume of 500 and 55
                    // units gives 27.5 in the PPM's unit. The returned value is used as is.
                    TotalVolume = ConversionFraction * executionItem.getUVol() * TotalQty;
                    Log.e(Helper.TAG, "palletWeightValidation  ConversionFraction from Database : " + ConversionFraction);
                }

                Log.e(Helper.TAG, "palletVolumeValidation  TotalVolume : " + TotalVolume);
                Log.e(Helper.TAG, "palletVolumeValidation  getMxVol : " + ppm.getMxVol());

                // If calculated volume exceeds max allowed volume, show confirmation dialog
                if (TotalVolume > ppm.getMxVol()) {
                    // The message has the same shape as the quantity prompt: it names the product
                    // and package, but starts with the volume prefix string.
                    String message = getResources().getString(R.string.vol_of) + " " + productCode + " " + getResources().getString(R.string.exceeding_the_limit_of_package) + " " + toPackageId + ", " + getResources().getString(R.string.continue_);

                    // These final copies let the anonymous listeners capture the method's
                    // arguments.
                    final ExecutionItems finalExecutionItem = executionItem;
                    final String finalProductCode = productCode;
                    final String finalToPackageId = toPackageId;
                    final int finalCurrentQty = currentQty;

                    // OK → Proceed to weight validation
                    View.OnClickListener OKListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Confirming an over-volume scan carries the same values unchanged
                            // into the weight check.
                            palletWeightValidation(finalExecutionItem, finalProductCode, finalToPackageId, finalCurrentQty, ScannedQty, ppm);
                        }
                    };

                    // NO → Stop and reset focus
                    View.OnClickListener cancelListener = new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Cancelling stops the chain here and returns focus through
                            // setFocusPerState, as in the quantity step.
                            setFocusPerState();
                        }
                    };

                    AppAlerts.AlertWithTwoCustomActionYesNo(context, message, cancelListener, OKListener);
                } else {
                    // Within volume limit — proceed to weight validation
                    palletWeightValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
                }
            } else {
                // Volume parameters not set — proceed directly
                Log.e(Helper.TAG, "palletVolumeValidation  Skipped :Vol para Not Defined ");
                // When item volume data is missing, no total is computed and weight validation
                // receives the arguments unchanged.
                palletWeightValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
            }
        } else {
            // PPM volume parameters not set — proceed directly to weight validation
            Log.e(Helper.TAG, "palletVolumeValidation  Skipped :Vol para Not Defined ");
            // The same path is taken when the PPM has no volume limit or no usable volume unit.
            palletWeightValidation(executionItem, productCode, toPackageId, currentQty, ScannedQty, ppm);
        }
    }

}
