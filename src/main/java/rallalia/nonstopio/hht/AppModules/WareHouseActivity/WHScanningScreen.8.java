/*
 * Validates a scanned warehouse entry through a chain of checks, reading each value from field
 * views built from configuration. A quantity check for receiving or cycle count runs first, then
 * toPackageIdValidation, then serialNoValidation or its offline twin. Each step either stops with
 * an alert and returns focus to the offending box, or calls the next step, sometimes only from a
 * dialog button callback. Every step finds a field by its configured name in scanFieldSettingsList
 * and uses the view at the same index in views, so the two lists must stay parallel.
 * isDamageValidationPassed is a separate yes/no check on the damage flag and its reason.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.ScanningConfiguration;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    /**
     * Context handed to every AppAlerts call and used for string resources in the damage check; it
     * must be set before any validation method runs.
     */
    Context context;

    AppDatabase appDatabase;
    ExecutionHeader executionHeader;
    ScanningConfiguration scanningConfiguration;
    /**
     * Key of the current execution, passed to every DAO query here so that scanned totals and
     * duplicate checks cover only rows under this parent.
     */
    String Parent_id;

    /**
     * Field configuration for the screen; entry i describes the view at index i of views, and
     * lookups go by field name, mostly upper-cased, rather than by position.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * One inflated view per entry in scanFieldSettingsList, in the same order; each is searched
     * for R.id.field_value or R.id.field_dropdown to read the entered value. The reference is
     * final, but the contents can change.
     */
    final List<View> views = new ArrayList<>();

    /**
     * Helper that resolves the matching execution item, builds temporary items and moves focus
     * back to an input.
     */
    ScanningMethods scanningMethods;

    /**
     * Returns false and shows an alert when the damage checkbox and the damage-reason dropdown
     * disagree: damaged with no reason, or a reason without the damaged tick. Example: ISDAMAGED
     * checked and a selection whose trimmed text is empty gives the damage_selected_validation
     * alert and false.
     */
    private boolean isDamageValidationPassed() {
        boolean isDamaged = false;
        String damageReason = "";
        boolean isDamageFieldFound = false;
        boolean isDamageReasonFieldFound = false;
        for (ScanFieldSettings scanFieldSettings2 : scanFieldSettingsList) {
            // indexOf returns the first matching setting, so this relies on each setting appearing
            // once in the list; the index found picks the parallel view.
            View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings2));
            String controlType = scanFieldSettings2.getControlType();
            switch (controlType) {
                case "Boolean": {
                    CheckBox checkBox = v.findViewById(R.id.field_value);
                    // The flag field is matched case-insensitively by upper-casing, while the
                    // reason field below must be spelled exactly DamageReasonCode.
                    if (scanFieldSettings2.getFieldName().toUpperCase().equals("ISDAMAGED")) {
                        isDamageFieldFound = true;
                        isDamaged = checkBox.isChecked();
                    }
                    break;
                }
                case "UOM":
                case "MasterLookup": {
                    Spinner spinner = v.findViewById(R.id.field_dropdown);
                    int position = spinner.getSelectedItemPosition();
                    if (scanFieldSettings2.getFieldName().equals("DamageReasonCode")) {
                        ((ReasonInfo) appDatabase.reasonInfoDao().getAll().get(position)).getId();
                        // The reason is judged by the trimmed display text of the chosen item, so
                        // any entry whose text is not blank counts as a given reason.
                        damageReason = spinner.getSelectedItem().toString().trim();
                        isDamageReasonFieldFound = true;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        // The two states are compared only when both fields exist; a screen configured with just
        // one of them passes unchecked.
        if (isDamageFieldFound && isDamageReasonFieldFound) {

            if (isDamaged && (damageReason.isEmpty())) {
                AppAlerts.AlertMessage(context, context.getResources().getString(R.string.damage_selected_validation));
                return false;
            } else if (!isDamaged && (!damageReason.isEmpty())) {
                AppAlerts.AlertMessage(context, context.getResources().getString(R.string.damage_not_selected_validation));
                return false;
            } else {

                return true;
            }

        } else {
            return true;
        }
    }


    /**
     * Checks the entered receiving quantity against the expected Qty of the matched execution
     * item. An excess of up to tolerance percent is allowed after confirmation, and anything
     * beyond that is blocked; every passing path ends in toPackageIdValidation. Example: Qty 100,
     * tolerance 10 and 30 already scanned give MaxQty 110. Entering 70 passes, 75 asks for
     * confirmation because 75 > 100 - 30 but 75 <= 110 - 30 = 80, and 85 is a hard stop.
     */
    void checkExcessQtyToleranceRECEIVING() {
        boolean textBox = false;
        EditText editText = null;
        String quantity = "";
        ScanFieldSettings scanFieldSettings = null;
        // Stops at the first field named QUANTITY; textBox records whether it is an editable box,
        // so focus can be returned to it after an alert.
        Iterator<ScanFieldSettings> it = scanFieldSettingsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ScanFieldSettings scanFieldSettings2 = it.next();
            if (scanFieldSettings2.getFieldName().toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = scanFieldSettings2;
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings2));
                if (scanFieldSettings2.getControlType().equals("Text") || scanFieldSettings2.getControlType().equals("Number")) {
                    editText = v.findViewById(R.id.field_value);
                    textBox = true;
                    quantity = editText.getText().toString().trim();
                } else {
                    quantity = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }
        Log.i(Helper.TAG, "checkExcessQtyTolerance :  " + quantity);
        // Finds the execution item that matches the current field values; when none matches, a
        // temporary item is used so the code below always has an object to read.
        String executionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
        ExecutionItems executionItems;
        if (!AppMethods.checkNull(executionItemID).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }
        // When the item id equals "00000000", or no QUANTITY field is configured, tolerance
        // checking is skipped and the chain goes straight on.
        if (!executionItems.getId().equals("00000000")) {
            if (scanFieldSettings != null) {
                int tolerance = executionHeader.getExcessQtyTollerance();
                int qtyFromExecutionItem = AppMethods.ParseInteger(executionItems.getQty());
                int ActQtyFromExecutionItem = AppMethods.ParseInteger(executionItems.getActQty());
                int quantityEntered = AppMethods.ParseInteger(quantity);
                // Quantity already recorded for this product and execution item under Parent_id;
                // the remaining allowance is Qty minus this.
                int scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());
                // Integer arithmetic truncates: Qty 15 with tolerance 10 gives 15 + 150 / 100 =
                // 16, not 16.5.
                int MaxQty = qtyFromExecutionItem + (qtyFromExecutionItem * tolerance / 100);
                Log.e(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
                Log.e(Helper.TAG, "...........................");
                Log.i(Helper.TAG, "ACT QUANTITY " + qtyFromExecutionItem);
                Log.i(Helper.TAG, " QUANTITY " + quantityEntered);
                Log.i(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                Log.i(Helper.TAG, "ExcessQtyTollerance  " + tolerance);
                Log.i(Helper.TAG, "MaxQty QUANTITY " + MaxQty);
                Log.e(Helper.TAG, "...........................");
                // Final copies let the anonymous listeners below capture these values; textBox and
                // editText are reassigned earlier, so they cannot be captured directly.
                final boolean finalTextBox = textBox;
                final EditText finalEditText = editText;
                String fieldLabel = scanFieldSettings.getFieldLabel();
                // A quantity that parses to 0 is rejected outright, before any tolerance logic.
                if (quantityEntered == 0) {
                    String MessageInput = fieldLabel + " has " + getResources().getString(R.string.invalid_input);
                    AppAlerts.AlertMessage(context, MessageInput);
                    if (textBox) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    // An item whose ActQty parses to 0 is not limited here, and any positive entry
                    // passes.
                    if (ActQtyFromExecutionItem == 0) {
                        toPackageIdValidation();
                    } else if (tolerance == 0) {
                        if (quantityEntered > qtyFromExecutionItem - scannedQty) {
                            String MessageInput = fieldLabel + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, MessageInput);
                            if (textBox) {
                                scanningMethods.requestFocus(editText);
                            }
                        } else {
                            toPackageIdValidation();
                        }
                    } else if (tolerance > 0) {
                        if (quantityEntered > qtyFromExecutionItem - scannedQty) {
                            int HardMaxQty = MaxQty - scannedQty;
                            // Between the remaining quantity and the tolerance ceiling the user
                            // decides: proceed continues the chain, and cancel only refocuses the
                            // box, so nothing further in the chain runs.
                            if (quantityEntered <= HardMaxQty) {
                                String MessageInput = fieldLabel + " " + getResources().getString(R.string.is_exceeding_tol_limit);
                                View.OnClickListener proceed = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        toPackageIdValidation();
                                    }
                                };
                                final View.OnClickListener cancel = new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {

                                        if (finalTextBox) {
                                            scanningMethods.requestFocus(finalEditText);

                                        }

                                    }
                                };
                                AppAlerts.AlertWithTwoCustomActionYesNo(context, MessageInput, cancel, proceed);
                            } else if (quantityEntered > HardMaxQty) {
                                String MessageInput = fieldLabel + " " + getResources().getString(R.string.is_exceeding_tol_limit_hard_stop);
                                AppAlerts.AlertMessage(context, MessageInput);
                                if (textBox) {
                                    scanningMethods.requestFocus(editText);
                                }
                            }
                        } else {

                            toPackageIdValidation();

                        }

                    } else {
                        toPackageIdValidation();
                    }
                }
            } else {
                toPackageIdValidation();
            }
        } else {
            toPackageIdValidation();
        }


    }

    /**
     * Cycle-count version of the quantity check, with no tolerance: an entry above the remaining
     * quantity only asks for confirmation and is never blocked. Example: Qty 50 with 45 scanned
     * leaves 5. Entering 10 shows the continue dialog, and entering 5 goes straight to
     * toPackageIdValidation.
     */
    void checkExcessQtyToleranceCYCLE_COUNT() {
        boolean textBox = false;
        EditText editText = null;
        String quantity = "";
        ScanFieldSettings scanFieldSettings = null;
        Iterator<ScanFieldSettings> it = scanFieldSettingsList.iterator();
        while (true) {
            if (!it.hasNext()) {
                break;
            }
            ScanFieldSettings scanFieldSettings2 = it.next();
            if (scanFieldSettings2.getFieldName().toUpperCase().equals("QUANTITY")) {
                scanFieldSettings = scanFieldSettings2;
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings2));
                if (scanFieldSettings2.getControlType().equals("Text") || scanFieldSettings2.getControlType().equals("Number")) {
                    editText = v.findViewById(R.id.field_value);
                    quantity = editText.getText().toString().trim();
                    textBox = true;
                } else {
                    quantity = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                }
                break;
            }
        }

        // Resolves the matching item with the cycle-count rules; a blank id falls back to a
        // temporary item.
        String executionItemID = scanningMethods.getExactExecutionItemIDForCYCLE_COUNT(scanFieldSettingsList, views, appDatabase, Parent_id);

        ExecutionItems executionItems;
        if (!AppMethods.checkNull(executionItemID).isEmpty()) {
            executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
        } else {
            executionItems = scanningMethods.createTempExecutionItem("PRCd");
        }
        // Both the "00000000" id and a missing QUANTITY field send the scan down the skip path
        // below.
        if (!executionItems.getId().equals("00000000") && scanFieldSettings != null) {
            final boolean finalTextBox = textBox;
            final EditText finalEditText = editText;
            int qtyFromExecutionItem = AppMethods.ParseInteger(executionItems.getQty());
            int quantityEntered = AppMethods.ParseInteger(quantity);

            int scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItems.getPRCd(), executionItems.getId());
            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION");
            Log.e(Helper.TAG, "...........................");
            Log.i(Helper.TAG, "ACT QUANTITY " + qtyFromExecutionItem);
            Log.i(Helper.TAG, " QUANTITY " + quantityEntered);
            Log.i(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
            Log.i(Helper.TAG, "executionItem getPRCd " + executionItems.getPRCd());
            Log.e(Helper.TAG, "...........................");

            // Zero is rejected before any comparison, and focus returns to the box if it is
            // editable.
            if (quantityEntered == 0) {
                String MessageInput = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                AppAlerts.AlertMessage(context, MessageInput);
                if (textBox) {

                    scanningMethods.requestFocus(editText);

                }

            } else {
                // The comparison uses what is still outstanding, Qty minus the quantity already
                // scanned, not Qty alone.
                if (quantityEntered > qtyFromExecutionItem - scannedQty) {
                    String MessageInput = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.for_the_product_is_exceeding_continue);
                    View.OnClickListener proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            toPackageIdValidation();
                        }
                    };
                    final View.OnClickListener cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (finalTextBox) {
                                scanningMethods.requestFocus(finalEditText);

                            }

                        }
                    };
                    AppAlerts.AlertWithTwoCustomActionYesNo(context, MessageInput, cancel, proceed);

                } else {
                    toPackageIdValidation();
                }
            }

        } else {
            // This path stores the scan directly through saveScannedData, so the package and
            // serial checks reached through toPackageIdValidation do not run.
            Log.e(Helper.TAG, "CYCLE_COUNT QUANTITY VALIDATION SKIPPED");
            saveScannedData();

        }

    }


    /**
     * When duplicate-pallet checking is on, reads the TOPACKAGEID field and, if that package id
     * already has quantity under Parent_id, shows a dialog before going on; otherwise it moves
     * straight to serialNoValidation. logProductScanned runs first on every call, whatever the
     * outcome.
     */
    public void toPackageIdValidation() {
        logProductScanned();

        if (scanningConfiguration.getCheckForDuplicatePallet()) {
            EditText editText = null;
            String packageID = "";
            // The first TOPACKAGEID field wins; with no such field packageID stays empty and the
            // duplicate check is skipped.
            Iterator<ScanFieldSettings> it = scanFieldSettingsList.iterator();
            while (true) {
                if (!it.hasNext()) {
                    break;
                }
                ScanFieldSettings scanFieldSettings = it.next();
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));

                if (scanFieldSettings.getFieldName().toUpperCase().equals("TOPACKAGEID")) {
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        editText = v.findViewById(R.id.field_value);
                        packageID = editText.getText().toString().trim();
                    } else {
                        packageID = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                    break;
                }
            }
            Log.i(Helper.TAG, "toPackageIdValidation :  " + packageID);
            if (packageID.isEmpty()) {
                serialNoValidation();
            } else {
                // Any positive summed quantity for this package under Parent_id counts as already
                // entered.
                int scannedTopackageIdQty = appDatabase.validationDataDao().sumQtyForToPackageId(Parent_id, packageID);
                if (scannedTopackageIdQty > 0) {
                    View.OnClickListener proceed = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    };
                    final View.OnClickListener cancel = new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            serialNoValidation();


                        }
                    };
                    String MessageInput = packageID + " " + getResources().getString(R.string.is_already_entered_continue);
                    // Only the listener passed last continues to serialNoValidation; focus moves
                    // to the package box while the dialog is shown.
                    AppAlerts.AlertWithTwoCustomAction(context, MessageInput, proceed, cancel);
                    if (editText != null) {
                        scanningMethods.requestFocus(editText);
                    }
                } else {
                    serialNoValidation();
                }
            }
        } else {
            serialNoValidation();
        }
    }

    /**
     * When unique serial numbers are required, reads SERIALNO and PRODUCTCODE, rejects a serial
     * already present in local validation data and otherwise hands off to checkUniqueSerialNoAPI.
     * An empty serial or a disabled setting goes straight to serialNoInGroupUsingListControl.
     */
    public void serialNoValidation() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            String serialNomber = "";
            String productCode = "";
            EditText editText = null;
            // Unlike the other lookups, this loop does not break, so if a name repeats, the last
            // matching field's value is kept.
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));

                String par = scanFieldSettings.getFieldName().toUpperCase();
                if (par.equals("SERIALNO")) {
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        editText = v.findViewById(R.id.field_value);
                        serialNomber = editText.getText().toString().trim();
                    } else {
                        serialNomber = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                } else if (par.equals("PRODUCTCODE")) {
                    // Only a "Text" control is cast to EditText; every other type, Number
                    // included, is read through TextView, which yields the same text.
                    productCode = scanFieldSettings.getControlType().equals("Text") ? ((EditText) v.findViewById(R.id.field_value)).getText().toString().trim() : ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                }
            }
            Log.i(Helper.TAG, "serialNoValidation :  " + serialNomber);
            if (serialNomber.isEmpty()) {
                serialNoInGroupUsingListControl();
            } else {
                String ProductWise = "ValidateProductWiseUniqueSerialNo";
                String OfficeWise = "ValidateOfficeWiseUniqueSerialNo";
                // Each client feature's client values are tested for the client id of the
                // execution item found by product code; the results decide whether serial
                // uniqueness is scoped per product and whether office-wise checking is passed on.
                ClientFeature validateProductWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(ProductWise);
                ClientFeature validateOfficeWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(OfficeWise);
                ExecutionItems checkExecutionItemRespType = null;
                // With no product code there is no client id, so both flags stay false and the
                // local check covers all products under Parent_id.
                if (!productCode.isEmpty()) {
                    checkExecutionItemRespType = checkExecutionItemWithProductCode(productCode);
                }
                String userClientID = null;
                if (checkExecutionItemRespType != null) {
                    userClientID = checkExecutionItemRespType.getClientId();
                }
                boolean isProductWise = false;
                boolean isOfficeWise = false;

                if (userClientID != null && !userClientID.isEmpty()) {
                    isProductWise = validateProductWiseUniqueSerialNo != null && validateProductWiseUniqueSerialNo.getClientValues() != null && validateProductWiseUniqueSerialNo.getClientValues().contains(userClientID);
                    isOfficeWise = validateOfficeWiseUniqueSerialNo != null && validateOfficeWiseUniqueSerialNo.getClientValues() != null && validateOfficeWiseUniqueSerialNo.getClientValues().contains(userClientID);

                }


                // With product-wise scope, the same serial under a different product code is not a
                // duplicate. Example: serial S1 stored for product A and now entered for product B
                // sums to 0 when product-wise, and to a positive value otherwise.
                int sumQtyForSerialNo = isProductWise ? appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNomber, productCode) : appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNomber);

                if (sumQtyForSerialNo > 0) {
                    String MessageInput = "Serial No. " + serialNomber + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, MessageInput);
                    if (editText != null) {

                        scanningMethods.requestFocus(editText);

                    }
                } else {
                    // isOfficeWise affects only the remote check; the local query above ignores
                    // it.
                    checkUniqueSerialNoAPI(serialNomber, productCode, editText, isProductWise, isOfficeWise);

                }
            }
        } else {
            serialNoInGroupUsingListControl();

        }
    }

    /**
     * Runs the same local duplicate test as serialNoValidation but makes no remote call. After
     * that test passes, or when the serial is empty or the setting is off, the chain continues
     * with serialNoInGroupUsingListControlOffline.
     */
    public void serialNoValidationOffline() {
        if (scanningConfiguration.getCheckUniqueSerialNumber()) {
            EditText editText = null;
            String productCode = "";
            String serialNomber = "";
            for (ScanFieldSettings scanFieldSettings : scanFieldSettingsList) {
                View v = views.get(scanFieldSettingsList.indexOf(scanFieldSettings));

                String par = scanFieldSettings.getFieldName().toUpperCase();
                if (par.equals("SERIALNO")) {
                    if (scanFieldSettings.getControlType().equals("Text") || scanFieldSettings.getControlType().equals("Number")) {
                        editText = v.findViewById(R.id.field_value);
                        serialNomber = editText.getText().toString().trim();
                    } else {
                        serialNomber = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }
                } else if (par.equals("PRODUCTCODE")) {
                    if (scanFieldSettings.getControlType().equals("Text")) {
                        productCode = ((EditText) v.findViewById(R.id.field_value)).getText().toString().trim();
                    } else {
                        productCode = ((TextView) v.findViewById(R.id.field_value)).getText().toString().trim();
                    }

                }
            }
            Log.i(Helper.TAG, "serialNoValidation :  " + serialNomber);
            if (serialNomber.isEmpty()) {
                serialNoInGroupUsingListControlOffline();
            } else {
                String ProductWise = "ValidateProductWiseUniqueSerialNo";
                String OfficeWise = "ValidateOfficeWiseUniqueSerialNo";

                ClientFeature validateProductWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(ProductWise);
                ClientFeature validateOfficeWiseUniqueSerialNo = appDatabase.clientFeatureDao().getReasonCodeByCode(OfficeWise);

                ExecutionItems checkExecutionItemRespType = null;

                if (!productCode.isEmpty()) {
                    checkExecutionItemRespType = checkExecutionItemWithProductCode(productCode);
                }
                String userClientID = null;
                if (checkExecutionItemRespType != null) {
                    userClientID = checkExecutionItemRespType.getClientId();
                }
                boolean isProductWise = false;
                boolean isOfficeWise = false;

                if (userClientID != null && !userClientID.isEmpty()) {
                    isProductWise = validateProductWiseUniqueSerialNo != null && validateProductWiseUniqueSerialNo.getClientValues() != null && validateProductWiseUniqueSerialNo.getClientValues().contains(userClientID);
                    isOfficeWise = validateOfficeWiseUniqueSerialNo != null && validateOfficeWiseUniqueSerialNo.getClientValues() != null && validateOfficeWiseUniqueSerialNo.getClientValues().contains(userClientID);

                }

                // The scope is chosen exactly as in serialNoValidation: product-wise clients sum
                // only rows with this product code.
                int sumQtyForSerialNo = isProductWise ? appDatabase.validationDataDao().sumQtyForSerialNoPRCdWise(Parent_id, serialNomber, productCode) : appDatabase.validationDataDao().sumQtyForSerialNo(Parent_id, serialNomber);

                if (sumQtyForSerialNo > 0) {
                    String MessageInput = "Serial No. " + serialNomber + " " + getResources().getString(R.string.is_already_entered) + " in offline data";
                    AppAlerts.AlertMessage(context, MessageInput);
                    if (editText != null) {

                        scanningMethods.requestFocus(editText);

                    }
                } else {
                    // A serial that is new in local data is accepted here with no further
                    // uniqueness check.
                    serialNoInGroupUsingListControlOffline();

                }
            }
        } else {
            serialNoInGroupUsingListControlOffline();
        }
    }

}
