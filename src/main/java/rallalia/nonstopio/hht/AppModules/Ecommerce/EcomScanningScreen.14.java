/*
 * Checks one scanned or typed field on a warehouse scanning screen before the scan is accepted,
 * choosing its rules from the execution header's activity function. For each field it finds the
 * matching execution item through a ScanningMethods lookup keyed by Parent_id (or by the job
 * number in group picking) and loads it through the appDatabase DAOs. It then applies that
 * function's rules: required batch, serial and date fields, remaining quantity, the expected
 * from-location, to-location or package id. A true result means the input was rejected and an
 * alert is already on screen, usually with focus moved back to the field; false lets the caller go
 * on. Two of the checks open a two-choice dialog instead, and resume later through
 * validateScannedData or validationPerActivity, with softAlert shared between those callbacks and
 * the rest of the activity.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.ClientFeature;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity holding the screen state that checkIfNotValidTask reads: the current execution header
 * and parent id, the configured scan fields with their views, and the group-picking and soft-alert
 * flags. Because it implements SerialNoDialogFragment.CallBackClickListener, it can be handed to
 * that dialog as its callback target.
 */
public class EcomScanningScreen extends AppCompatActivity implements
        SerialNoDialogFragment.CallBackClickListener {

    /**
     * Every alert raised during validation is shown against this field rather than the activity
     * reference, so it has to be assigned before any field is validated.
     */
    Context context;
    /**
     * Supplies the execution items, the already-scanned product totals and the client features
     * used below; every query in the validation runs inline on the calling thread.
     */
    AppDatabase appDatabase;
    /**
     * Resolved at runtime from the actual class, so a subclass logs under its own simple name; the
     * validation logs below are written under Helper.TAG instead.
     */
    String TAG = getClass().getSimpleName();
    /**
     * Key of the current execution. It scopes every item lookup except group picking, and it
     * always scopes the sum of quantity already scanned.
     */
    String Parent_id;
    /**
     * Used by every function case except CYCLE COUNT and unknown functions, to find execution item
     * ids, build a temporary item and move focus, so it must be set before validation.
     */
    ScanningMethods scanningMethods;
    /**
     * Its getActFunc value selects the rule set. It also supplies the job number for group picking
     * and the override flags for suggested pick and location.
     */
    ExecutionHeader executionHeader;
    /**
     * Read only in the PICKING case. When true, the item is looked up by the header's job number
     * rather than by Parent_id.
     */
    boolean isGroupPicking = false;
    /**
     * Set to true when a PUTAWAY MOVEMENT to-location mismatch opens its dialog. The first dialog
     * action clears it again; the second leaves it true while validateScannedData runs.
     */
    boolean softAlert = false;
    /**
     * Only ever reset to empty here, together with softAlert, when the first action of the
     * to-location dialog is taken.
     */
    String softAlertFiledToIngnore = "";

    /**
     * The reference is final, so the list is filled and changed in place. It is passed with
     * scanFieldSettingsList to every item lookup.
     */
    final List<View> views = new ArrayList<>();
    /**
     * Starts as an empty list, not null, so a lookup made before any settings load receives an
     * empty list.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /////////////////////////////////////////////////For All functional Validations//////////////////////////////////////////////////////

    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSettings, EditText editText, TextView textView, boolean isEditText) {
        // Returns true when the field's value is rejected, by which point an alert has been shown;
        // returns false when the field passes or the function has no rules. isEditText decides
        // whether editText or textView is read, and the other one is never dereferenced, so a
        // caller may pass null for it.
        Log.i(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSettings.getFieldName());
        // Upper-cased so the plain equals checks below match settings written in any case. The
        // ToPackageId check uses equalsIgnoreCase because this upper-cased name would never equal
        // its mixed-case literal.
        String FieldName = scanFieldSettings.getFieldName().toUpperCase();
        String FieldValue;
        // Trimmed, so surrounding whitespace alone counts as empty in the mandatory checks and is
        // ignored in the location comparisons.
        if (isEditText) {
            FieldValue = editText.getText().toString().trim();
        } else {
            FieldValue = textView.getText().toString().trim();
        }
        // The function name is upper-cased before matching, so "Picking" and "PICKING" take the
        // same case. Any unmatched function ends at the final return false, which accepts the
        // field.
        switch (executionHeader.getActFunc().toUpperCase()) /// get Execution Header Function
        {
            case "RECEIVING":
                Log.i(Helper.TAG, "RECEIVING VALIDATION");
                // RECEIVING needs an item object for its flag checks, so when the lookup finds
                // nothing a temporary item is built with createTempExecutionItem instead of
                // rejecting the scan.
                String executionItemID = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                ExecutionItems executionItem;
                // A non-empty id loads the stored item; an empty id takes the temporary-item
                // branch.
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem("PRCd");
                }
                // An item whose id equals this fixed literal skips all the mandatory checks below,
                // and the field is accepted at once.
                if (executionItem.getId().equals("00000000")) {
                    return false;
                }
                // Each required-field rule fires only for its own field name, only when the item's
                // flag demands it and only when the value is empty. For example, with BATCHNO left
                // blank and getBCtlRq true, the alert reads "<label> <is_mandatory text>" and the
                // method returns true; the same blank field passes when the flag is false.
                if (FieldName.equals("BATCHNO") && executionItem.getBCtlRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // Serial number follows the same pattern, driven by the item's getSrNoRq flag.
                if (FieldName.equals("SERIALNO") && executionItem.getSrNoRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // Manufacturing and expiry dates are governed by separate flags, so an item can
                // require one date without the other.
                if (FieldName.equals("MFGDATE") && executionItem.getBCtlMfDtRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // RECEIVING never checks quantity or location. Any other field, or any filled
                // value, reaches the break and is accepted.
                if (FieldName.equals("EXPDATE") && executionItem.getBCtlExDtRq() && FieldValue.isEmpty()) {
                    String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                // Leaving the switch here leads to return false, meaning the receiving field is
                // valid.
                break;

            // PUTAWAY and REPLENISHMENT share one rule set and both use the putaway lookup.
            case "PUTAWAY":
            case "REPLENISHMENT":
                Log.i(Helper.TAG, "PUTAWAY VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                // Unlike receiving, a scan that matches no item is rejected with an alert, and
                // focus is left where it is.
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    // Quantity is the only field checked here; any other field passes once an item
                    // has been found.
                    if (FieldName.equals("QUANTITY")) {
                        // The remaining quantity is the item's quantity minus the total already
                        // recorded for this parent, product code and item id, so repeated scans of
                        // one line add up against a single limit.
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        // An input that ParseInteger turns into 0 is rejected with the
                        // invalid_input alert before the limit is checked.
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        // For example, an item quantity of 10 with 7 already scanned leaves 3: an
                        // input of 3 passes, 4 is rejected with the can_not_be_more_than_PQ alert.
                        // Once the remaining quantity reaches 0, every positive input is rejected.
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    // A missing item produces the generic not-found alert with no field context.
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;

            // PICKING applies the same quantity rule as putaway. Only the item lookup changes with
            // isGroupPicking.
            case "PICKING":
                Log.i(Helper.TAG, "PICKING VALIDATION");
                if (isGroupPicking) {
                    // The group lookup is keyed by the header's job number, but the scanned total
                    // below is still summed by Parent_id.
                    executionItemID = scanningMethods.getExactExecutionItemIDForGroupPICKING(scanFieldSettingsList, views, appDatabase, executionHeader.getJobNo());
                } else {
                    executionItemID = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                }
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        // For example, picking a line of 5 with 2 already recorded allows up to 3.
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;


            case "PICKING MOVEMENT":
                Log.i(Helper.TAG, "PICKING MOVEMENT VALIDATION");
                // The header's override-suggest-pick flag is handed to the lookup, so item
                // resolution for this function can depend on it.
                executionItemID = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    // The quantity rule runs first; when the field is not QUANTITY, the location
                    // and package checks below still apply.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                    // The from-location is checked only when the header disallows location
                    // override, and the comparison ignores case. For example, an item location
                    // "A-01" accepts a scan of "a-01" and rejects "A-02".
                    if (FieldName.equals("FROMLOCATION")) {
                        String actFromLocation = executionItem.getFrLoc();
                        if (!executionHeader.getAllowOverrideLocation()) {
                            if (!actFromLocation.toUpperCase().equals(FieldValue.trim().toUpperCase())) {
                                String Message = scanFieldSettings.getFieldLabel() + " : " + FieldValue + " " + getResources().getString(R.string.is_not_valid_location_to_pick) + " " + executionHeader.getActFunc();
                                AppAlerts.AlertMessage(context, Message);
                                if (isEditText) {
                                    scanningMethods.requestFocus(editText);
                                }
                                return true;
                            }
                        }
                    } else if (FieldName.equalsIgnoreCase("ToPackageId")) {
                        // The client feature looked up by this code carries the client values that
                        // decide whether a package mismatch raises the alert.
                        ClientFeature partialChildPalletAlert = appDatabase.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert");
                        String toPkgId = executionItem.getToPkgId();
                        // True only when the item has a non-empty client id and the feature record
                        // exists with client values that contain that id. For any other client the
                        // package id is not checked.
                        boolean isPartialChildAllowed = (executionItem != null ? executionItem.getClientId() : null) != null && !executionItem.getClientId().isEmpty() && partialChildPalletAlert != null && partialChildPalletAlert.getClientValues() != null && partialChildPalletAlert.getClientValues().contains(executionItem.getClientId());

                        Log.i("", "FieldValue ===> " + FieldValue + "toPkgId ====> " + toPkgId);
                        // A package id that differs from the item's ToPkgId, ignoring case, opens
                        // a two-choice dialog and returns true at once. The first action does
                        // nothing, so the scan stays rejected; the second calls
                        // validationPerActivity to continue.
                        if (isPartialChildAllowed && !FieldValue.equalsIgnoreCase(toPkgId)) {
                            String message = getResources().getString(R.string.partial_child_pallet_alert);
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, v -> {
                            }, v -> {
                                validationPerActivity();
                            });
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;

            // PACKAGING uses its own lookup but applies the same zero and remaining-quantity rule.
            case "PACKAGING":
                Log.i(Helper.TAG, "PACKAGING VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;
            // PUTAWAY MOVEMENT resolves the item with the putaway lookup, applies the quantity
            // rule, then checks the to-location.
            case "PUTAWAY MOVEMENT":
                Log.i(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                    // The scanned to-location is compared, ignoring case, with the item's getToLoc
                    // value; a match passes silently.
                    if (FieldName.equals("TOLOCATION")) {
                        Log.i(Helper.TAG, "Allow Override Location");
                        Log.i(Helper.TAG, "executionHeader.getAllowOverrideLocation() : " + executionHeader.getAllowOverrideLocation());
                        Log.i(Helper.TAG, "executionItem.getToLoc() : " + executionItem.getToLoc());

                        if (!executionItem.getToLoc().toUpperCase().equals(FieldValue.trim().toUpperCase())) {
                            // Set before the dialog opens, so the flag is already true when either
                            // action's listener runs.
                            softAlert = true;
                            String MessageToShow = scanFieldSettings.getFieldLabel() + " - " + FieldValue + " " + getResources().getString(R.string.is_not_valid_location_for_putaway);
                            // The first listener clears both soft-alert fields and returns focus
                            // to the edit text. The second calls validateScannedData with
                            // softAlert still true.
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, MessageToShow, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    softAlert = false;
                                    softAlertFiledToIngnore = "";
                                    if (isEditText) {
                                        scanningMethods.requestFocus(editText);
                                    }
                                }
                            }, new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validateScannedData();
                                }
                            });
                            // The dialog does not block, so the method rejects the field now, and
                            // the user's choice is handled later by the listeners.
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;
            // DISPATCH applies the standard not-found and quantity rules, using its own lookup.
            case "DISPATCH":
                Log.i(Helper.TAG, "DISPATCH VALIDATION");
                executionItemID = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String Message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    return true;
                }
                break;

            case "QC":
                Log.i(Helper.TAG, "QC VALIDATION");
                // QC resolves its item with the same lookup as DISPATCH and applies the same
                // quantity rule.
                executionItemID = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemID).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemID);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem.getQty());
                        int scannedInputQty = AppMethods.ParseInteger(FieldValue);
                        int productScannedQtyForCurrentPR = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.i(Helper.TAG, "QC QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.i(Helper.TAG, " QUANTITY " + scannedInputQty);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + productScannedQtyForCurrentPR);
                        if (scannedInputQty == 0) {
                            String Message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                        if (scannedInputQty > (actQty - productScannedQtyForCurrentPR)) {
                            String Message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, Message);
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    // Unlike the other cases, the not-found alert includes the scanned value and
                    // field name, and for an edit text the field is cleared before focus returns,
                    // so the next scan starts empty.
                    String Message = "For " + FieldValue + "Value of " + scanFieldSettings.getFieldName() + ", " + getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, Message);
                    if (isEditText) {
                        editText.setText("");
                        scanningMethods.requestFocus(editText);
                    }
                    return true;
                }
                break;

            // CYCLE COUNT only logs, then falls through into default, so none of its fields are
            // ever rejected here.
            case "CYCLE COUNT":
                Log.i(Helper.TAG, "CYCLE COUNT VALIDATION");

            default:
                break;

        }

        // Reached whenever no rule rejected the value, including the break paths above; false
        // means the field is accepted.
        return false;
    }


}
