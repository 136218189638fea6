/*
 * Checks one scanned or typed field on a warehouse task screen against the execution item it
 * belongs to, and returns true when the input must be rejected. checkIfNotValidTask reads the
 * field's text and picks a branch from the header's activity function. It asks ScanningMethods to
 * resolve the matching execution item id from the current field settings and views, loads that
 * item through the DAOs, and compares the input with the item's planned quantity, required-field
 * flags and locations. Quantity limits subtract what has already been scanned for the same parent,
 * product code and item, so repeated scans share one planned total. On rejection it shows an alert
 * through AppAlerts and, for edit texts, moves focus back to the field. The class's shared fields
 * must be filled before the method runs, because it dereferences them without checks.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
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
 * Activity that holds the state the validation needs: the parent id, the on-screen views and their
 * scan field settings, the DAO holder, the header and the ScanningMethods helper. None of these
 * are assigned in the code here, so they have to be set before checkIfNotValidTask is called.
 */
public class WHUpdateTaskScreen extends AppCompatActivity {

    String TAG = getClass().getSimpleName();
    /**
     * Used as the owner of every alert dialog shown on rejection, so it must refer to a live
     * context before validation.
     */
    Context context;

    /**
     * Keys both the execution item lookups and the scanned-quantity sum, so every quantity limit
     * is counted per this parent.
     */
    String Parent_id;

    /**
     * Both lists are handed whole to the item resolvers, so the item found can depend on every
     * field on screen, not just the one being validated.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    ScanningMethods scanningMethods;
    AppDatabase appDatabase;
    /**
     * Supplies the activity function that selects the validation branch, the excess quantity
     * tolerance percentage used in RECEIVING, and the override flags used in PICKING MOVEMENT.
     */
    ExecutionHeader executionHeader;

    /**
     * Returns true to block the field and false to accept it. Only the view chosen by isEdittext
     * is read, so the other argument may be null. Focus is moved back only for edit texts. Every
     * blocking path shows an alert first, except the partial pallet path, which shows a
     * confirmation dialog and still returns true at once.
     */
    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSetting, EditText editText,
            TextView textView, final boolean isEdittext) {

        Log.d(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSetting.getFieldName());
        // Upper-casing lets the branch checks match "QUANTITY", "BATCHNO" and the rest however the
        // settings spell the name. ToPackageId is compared with equalsIgnoreCase instead.
        String FieldName = scanFieldSetting.getFieldName().toUpperCase();
        // The trimmed text means input of only spaces counts as empty in the mandatory-field
        // checks below.
        String FieldValue = isEdittext ? editText.getText().toString().trim()
                : textView.getText().toString().trim();

        // Activity functions that match no case skip every check and fall through to the final
        // return false, so an unknown function always accepts the input.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                Log.d(Helper.TAG, "RECEIVING VALIDATION");
                /*check accepted qty against received qty and act qty*/
                String execution_id = scanningMethods.getExactExecutionItemIDForRECEIVING(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                // RECEIVING differs from the other branches. When no item id is resolved, it does
                // not alert "execution item not found". It builds a temporary item from
                // createTempExecutionItem and carries on.
                ExecutionItems executionItem = null;
                if (!AppMethods.checkNull(execution_id).isEmpty()) {
                    //execution id found
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(execution_id);
                } else {
                    //execution id not found
                    executionItem = scanningMethods.createTempExecutionItem("PRCd");
                }
                // An item with this exact id skips every RECEIVING field check, so the method
                // returns false without looking at the value.
                if (executionItem.getId().equals("00000000")) {
                    //if execution item is not found
                    //no need to block
                    return false;
                }
                if (FieldName.equals("QUANTITY")) {
                    // Although named orderQty, this holds the header's excess quantity tolerance
                    // as a whole-number percentage.
                    int orderQty = executionHeader.getExcessQtyTollerance();
                    int actQty = AppMethods.ParseInteger(executionItem.getQty());
                    int receivedQty = AppMethods.ParseInteger(FieldValue);
                    // Total already scanned under this parent for the item's product code and id.
                    // The limits below apply to what is still open, not to the full planned
                    // quantity.
                    int scannedQty = appDatabase.productScannedDao()
                            .getQtyForProductWithExecutionItem_id(
                                    this.Parent_id,
                                    executionItem.getPRCd(),
                                    executionItem.getId());
                    // Integer arithmetic truncates the tolerance. With actQty 10 and tolerance 15,
                    // 10 * 15 / 100 = 1, so maxQuantity is 11. With tolerance 5, 50 / 100 = 0 and
                    // maxQuantity stays 10.
                    int maxQuantity = actQty + (actQty * orderQty / 100);

                    Log.d(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
                    Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                    Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                    Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                    Log.d(Helper.TAG, "ExcessQtyTollerance  " + orderQty);
                    Log.d(Helper.TAG, "MaxQty QUANTITY " + maxQuantity);

                    // A value that parses to zero is rejected before any limit check, so zero can
                    // never pass as an entry within limits.
                    if (receivedQty == 0) {
                        String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                + getResources().getString(R.string.invalid_input);
                        AppAlerts.AlertMessage(context, errorMessage);
                        if (isEdittext) {
                            scanningMethods.requestFocus(editText);
                        }
                        return true;
                    }
                    // With no tolerance the open quantity is a hard cap. With actQty 10 and
                    // scannedQty 4, up to 6 is accepted and 7 is rejected.
                    if (orderQty == 0) {
                        if (receivedQty > (actQty - scannedQty)) {

                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    } else if (orderQty > 0) {
                        // With a positive tolerance there are two tiers. Above the open planned
                        // quantity but within maxQuantity only warns; above maxQuantity blocks. A
                        // negative tolerance matches neither branch, so then only the zero check
                        // applies.
                        if ((AppMethods.ParseInteger(FieldValue) > (actQty - scannedQty))) {
                            // Hard cap including tolerance. With actQty 10, tolerance 15
                            // (maxQuantity 11) and scannedQty 3: entering 8 passes this check
                            // because 8 is not above 11 - 3 = 8, while 9 is blocked.
                            if (AppMethods.ParseInteger(FieldValue) > (maxQuantity - scannedQty)) {
                                String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                        + getResources().getString(
                                        R.string.can_not_be_more_than_PQ);
                                AppAlerts.AlertMessage(context, errorMessage);
                                if (isEdittext) {
                                    scanningMethods.requestFocus(editText);
                                }
                                return true;
                            }
                            // This alert has no return after it, so the method carries on to the
                            // final return false. The input is accepted even though the warning
                            // was shown.
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_exceeding_tol_limit);
                            AppAlerts.AlertMessage(context, errorMessage);
                        }
                    }
                } else if (FieldName.equals("BATCHNO")) {
                    // Batch number is mandatory only when the item's batch-control flag is set.
                    // Otherwise an empty value is accepted, and a non-empty value is never checked
                    // further.
                    if (executionItem.getBCtlRq()) {
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else if (FieldName.equals("SERIALNO")) {
                    // Same rule for serial numbers, driven by the item's serial-required flag.
                    // Only emptiness is checked, not the format or whether the number was already
                    // used.
                    if (executionItem.getSrNoRq()) {
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else if (FieldName.equals("MFGDATE")) {
                    // The manufacturing date must be present only when the item's flag for it is
                    // set. The text is not parsed or range-checked here.
                    if (executionItem.getBCtlMfDtRq()) {
                        //check empty
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else if (FieldName.equals("EXPDATE")) {
                    // The expiry date follows the same presence-only rule, governed by its own
                    // flag on the item.
                    if (executionItem.getBCtlExDtRq()) {
                        //check empty
                        if (FieldValue.isEmpty()) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.is_mandatory);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                }

                // Reaching this break means the RECEIVING field passed, or its field name matched
                // none of the checks above, so it ends at the valid return.
                break;
            // No checks are made for cycle counts. Every field is accepted after logging.
            case "CYCLE COUNT":
                Log.d(Helper.TAG, "CYCLE COUNT VALIDATION");

                break;
            case "PICKING MOVEMENT":
                Log.d(Helper.TAG, "PICKING MOVEMENT VALIDATION");


                // This resolver also receives the header's AllowOverrideSuggestPick flag, so which
                // item is matched can depend on whether the suggested pick may be overridden.
                String executionItemId = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id,
                        executionHeader.getAllowOverrideSuggestPick());
                // Unlike RECEIVING, a missing item id here blocks the field. The else branch below
                // alerts and returns true.
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    //if execution item is found then check accepted and received quantity
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao().getExecutionItemById(
                            executionItemId);
                    // Picking movement has no tolerance. The entry may not be zero or exceed
                    // actQty minus scannedQty. With actQty 5 and scannedQty 5, any positive entry
                    // is rejected.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(
                                        this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        // Zero is rejected first, then anything over the open quantity, and both
                        // paths refocus an edit text. A value in between falls out of the branch
                        // as valid.
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    } else if (FieldName.equals("FROMLOCATION")) {
                        // The item's planned source location is compared only when the header does
                        // not allow location overrides. With the override on, any from-location is
                        // accepted.
                        String fromLocation = executionItem1.getFrLoc();
                        //override flag is false from to location is matched aganist execution data
                        if (!executionHeader.getAllowOverrideLocation()) {
                            // Both sides are upper-cased, so the match ignores case. The entered
                            // value is trimmed once more, which leaves the already trimmed text
                            // unchanged.
                            if (!fromLocation.toUpperCase().equals(
                                    FieldValue.trim().toUpperCase())) {
                                //if input value is invalid
                                //then show the error
                                String errorMessage = scanFieldSetting.getFieldLabel() + " : " + FieldValue + " "
                                        + getResources().getString(R.string.is_not_valid_location_to_pick) + " "
                                        + executionHeader.getActFunc();

                                AppAlerts.AlertMessage(context, errorMessage);
                                if (isEdittext) {
                                    scanningMethods.requestFocus(editText);
                                }
                                return true;

                            }

                        }
                    } else if (FieldName.equalsIgnoreCase("ToPackageId")) {
                        // Looks up the client feature row stored under this code. Its client
                        // values decide which clients get the partial child pallet confirmation.
                        ClientFeature clientFeature = appDatabase.clientFeatureDao()
                                .getReasonCodeByCode(
                                        "HasPartialChildPalletAlert"
                                );
                        String clientId = executionItem1 != null ? executionItem1.getClientId() : null;
                        // The prompt applies only when the item has a non-empty client id and the
                        // feature row and its client values exist and contain that id. A missing
                        // feature row disables the prompt instead of failing.
                        boolean isClientPresent = clientId != null && !clientId.isEmpty()
                                && clientFeature != null && clientFeature.getClientValues() != null
                                && clientFeature.getClientValues().contains(clientId);

                        String toPackageId = executionItem1.getToPkgId();

                        Log.i("", "FieldValue ===> " + FieldValue + "toPkgId ====> "
                                + toPackageId);

                        // For a listed client, a package id that differs from the item's planned
                        // ToPkgId triggers the confirmation. The comparison ignores case, and a
                        // matching id passes silently.
                        if (isClientPresent && !FieldValue.equalsIgnoreCase(toPackageId)) {
                            String message = getResources().getString(
                                    R.string.partial_child_pallet_alert
                            );
                            // This listener calls validationPerActivity, so validation continues
                            // only from the dialog callback, after the method has already
                            // returned.
                            View.OnClickListener yesListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    validationPerActivity();
                                }
                            };
                            // This empty listener only lets the dialog close, leaving the field
                            // blocked.
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            };
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message, noListener,
                                    yesListener);
                            // The method returns true straight away without waiting for the
                            // dialog, so the caller treats the field as invalid until the callback
                            // runs.
                            return true;

                        }
                    }
                } else {
                    //if execution item not found
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    // No focus change here, because no single field is to blame when the item
                    // cannot be resolved.
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
            case "PICKING":
                Log.d(Helper.TAG, "PICKING VALIDATION");
                // Picking uses its own resolver without the override flag. Only the quantity field
                // is checked in this branch, and any other field of a resolved item is accepted.
                String execution_id1 = scanningMethods.getExactExecutionItemIDForPICKING(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                // A picking field for which no item can be resolved is always blocked, whatever
                // field is being validated.
                if (!AppMethods.checkNull(execution_id1).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id1);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(
                                        this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        // Same two-step quantity rule as picking movement: zero is invalid, and
                        // the entry may not exceed the planned quantity left after earlier scans.
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
            case "PUTAWAY MOVEMENT":
                Log.d(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");
                // PUTAWAY MOVEMENT resolves its item through the same PUTAWAY resolver as the
                // PUTAWAY case below, so both match items the same way.
                String execution_id2 = scanningMethods.getExactExecutionItemIDForPUTAWAY(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id2).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id2);
                    // With actQty 12 and scannedQty 10, an entry of 2 passes and 3 is rejected as
                    // more than the planned quantity.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
            case "PUTAWAY":
                Log.d(Helper.TAG, "PUTAWAY VALIDATION");
                // The plain PUTAWAY branch repeats the putaway movement checks exactly: the item
                // must resolve, and its quantity must be positive and within what is still open.
                String execution_id3 = scanningMethods.getExactExecutionItemIDForPUTAWAY(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id3).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id3);
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;

            case "PACKAGING":
                Log.d(Helper.TAG, "PACKAGING VALIDATION");
                // Packaging resolves its item through its own resolver. An unresolved item blocks
                // the field, and only the quantity field is range-checked.
                String execution_id4 = scanningMethods.getExactExecutionItemIDForPACKAGING(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id4).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(
                                    execution_id4);
                    // The open quantity is planned minus already scanned for this parent and item,
                    // so a partly packed item accepts only the remainder.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }

                break;

            case "DISPATCH":
                Log.d(Helper.TAG, "DISPATCH VALIDATION");
                // Dispatch follows the same pattern with its own resolver. A missing item blocks,
                // and quantity must be positive and no more than what is still open.
                String execution_id5 = scanningMethods.getExactExecutionItemIDForDISPATCH(
                        scanFieldSettingsList, views, appDatabase, this.Parent_id);
                if (!AppMethods.checkNull(execution_id5).isEmpty()) {
                    ExecutionItems executionItem1 = appDatabase.executionItemsDao()
                            .getExecutionItemById(execution_id5);
                    // With actQty 8 and scannedQty 0, entries from 1 to 8 pass, and both 0 and 9
                    // are rejected with an alert.
                    if (FieldName.equals("QUANTITY")) {
                        int actQty = AppMethods.ParseInteger(executionItem1.getQty());
                        int receivedQty = AppMethods.ParseInteger(FieldValue);
                        int scannedQty = appDatabase.productScannedDao()
                                .getQtyForProductWithExecutionItem_id(this.Parent_id,
                                        executionItem1.getPRCd(), executionItem1.getId());
                        Log.d(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + receivedQty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (receivedQty == 0) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " has "
                                    + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        } else if (receivedQty > (actQty - scannedQty)) {
                            String errorMessage = scanFieldSetting.getFieldLabel() + " "
                                    + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, errorMessage);
                            if (isEdittext) {
                                scanningMethods.requestFocus(editText);
                            }
                            return true;
                        }
                    }
                } else {
                    String alert = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, alert);
                    return true;
                }
                break;
        }
        // Reached whenever no branch returned early, including after the tolerance warning in
        // RECEIVING, so false here means the field is accepted.
        Log.d(Helper.TAG, "---------Valid Data----------");
        return false;
    }


}
