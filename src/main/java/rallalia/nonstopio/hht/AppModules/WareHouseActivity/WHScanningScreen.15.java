/*
 * Validates one scanned or typed field on the warehouse scanning screen against the matching
 * execution item, then offers a confirm-to-close dialog. checkIfNotValidTask branches on the
 * header's activity function. It asks ScanningMethods to resolve the current execution item from
 * scanFieldSettingsList, views and Parent_id, and then applies that function's rules to the field.
 * It shows an alert and returns true when the entry must be rejected or needs a decision. Two
 * confirmation dialogs hand control back to validateScannedData() or validationPerActivity() when
 * the user accepts. ExitActivity confirms leaving and calls updateTaskOpenStatusAndFINISH() before
 * dismissing.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.Dialog;
import android.content.Context;
import android.util.Log;
import android.view.View;
import android.view.Window;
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
 * Screen activity whose context, appDatabase, scanningMethods, executionHeader and Parent_id must
 * be assigned before checkIfNotValidTask runs, because every non-empty branch dereferences them.
 */
public class WHScanningScreen extends AppCompatActivity {
    String TAG = getClass().getSimpleName();
    Context context;
    AppDatabase appDatabase;
    ScanningMethods scanningMethods;
    ExecutionHeader executionHeader;
    /**
     * Set to true only when the PUTAWAY MOVEMENT location prompt is raised, and reset to false by
     * that prompt's "no" action.
     */
    boolean softAlert = false;
    /**
     * Cleared to an empty string together with softAlert when the location prompt is declined.
     */
    String softAlertFiledToIngnore = "";
    /**
     * Parent key passed to every execution-item lookup and to the scanned-quantity query, so items
     * and scan totals are scoped to the same parent.
     */
    String Parent_id;

    /**
     * Handed together with scanFieldSettingsList to each getExactExecutionItemID lookup, which
     * reads the on-screen values from them to find the matching item.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    /**
     * Returns true when the field must not be accepted yet, either because it was rejected or
     * because a yes/no dialog now waits for the user, and false when it passes. Every rejection
     * path shows an alert first. Quantity rejections also move focus back to the EditText, but
     * only when the value came from one.
     */
    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSettings, EditText editText, TextView t1, boolean isEditText) {
        Log.i(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSettings.getFieldName());

        String fieldValue;
        // Upper-casing the configured name lets the comparisons below match "Quantity", "quantity"
        // and so on against the fixed upper-case keys.
        String fieldName = scanFieldSettings.getFieldName().toUpperCase();
        // The value is trimmed, so an entry of only spaces counts as empty in the mandatory checks
        // further down.
        if (isEditText) fieldValue = editText.getText().toString().trim();
        else
            fieldValue = t1.getText().toString().trim();


        // The activity function is upper-cased before matching, so "Putaway" selects the PUTAWAY
        // case. A function not listed here falls through to return false, so nothing is checked.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "PUTAWAY":
                Log.i(Helper.TAG, "PUTAWAY VALIDATION");

                // An empty or null id means no execution item matches the values entered so far.
                // In that case the else branch below rejects every field of this activity, not
                // just the quantity.
                String exact_id_PUTWAY = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_PUTWAY).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PUTWAY);
                    if (fieldName.equals("QUANTITY")) {
                        // The entry is checked against what is still open on the item: its
                        // quantity minus what has already been scanned for the same product and
                        // item under Parent_id.
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        // A parsed value of 0 is rejected as invalid input before the upper limit
                        // is tested.
                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                } else {
                    // Reached for any field when the lookup found nothing. Focus is not moved
                    // here.
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;
            // Same quantity rules as PUTAWAY, but the item is resolved through the
            // DISPATCH-specific lookup.
            case "DISPATCH":
                Log.i(Helper.TAG, "DISPATCH VALIDATION");

                String exact_id_DISPATCH = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_DISPATCH).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_DISPATCH);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;
            // Resolves the item with the PUTAWAY lookup, checks quantity the same way, and adds a
            // soft check on the destination location.
            case "PUTAWAY MOVEMENT":
                Log.i(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");

                String exact_id_PUTAWAY_MOVEMENT = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_PUTAWAY_MOVEMENT).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PUTAWAY_MOVEMENT);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    } else if (fieldName.equals("TOLOCATION")) {

                        Log.i(Helper.TAG, "Allow Override Location" );
                        Log.i(Helper.TAG, "executionHeader.getAllowOverrideLocation() : " + executionHeader.getAllowOverrideLocation());
                        Log.i(Helper.TAG, "executionItem.getToLoc() : "+executionItem.getToLoc() );
                        // The expected destination comes from the item's getToLoc(), so the local
                        // name FROM_LOC holds the item's to-location here.
                        String FROM_LOC = executionItem.getToLoc().toUpperCase();
                        // The comparison ignores case and surrounding spaces, so "b-02 " matches
                        // "B-02". Within this branch, a mismatch always leads to the prompt,
                        // whatever getAllowOverrideLocation() returns; that value is only logged.
                        if (!(FROM_LOC.equals(fieldValue.trim().toUpperCase()))) {
                            // Marks that a soft, overridable alert is pending, unlike the hard
                            // alerts above that simply reject the entry.
                            softAlert = true;
                            String message = scanFieldSettings.getFieldLabel() + " - "+fieldValue;
                            String message1 = message +" "+ getResources().getString(R.string.is_not_valid_location_for_putaway);

                            // Accepting the prompt re-enters validateScannedData(). Returning true
                            // below stops the current pass, so validation continues only through
                            // this callback.
                            View.OnClickListener okListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validateScannedData();
                                }
                            };

                            // Declining clears the soft-alert state and, for a typed field, puts
                            // focus back so the location can be rescanned.
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    softAlert = false;
                                    softAlertFiledToIngnore = "";
                                    if (isEditText) scanningMethods.requestFocus(editText);
                                }
                            };
                            // The listener named noListener is passed before okListener, and that
                            // argument order is part of this call.
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message1, noListener, okListener);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;

            case "PICKING MOVEMENT":
                Log.i(Helper.TAG, "PICKING MOVEMENT VALIDATION");
                // The lookup also receives the header's getAllowOverrideSuggestPick() flag, so
                // which item is found can depend on that setting.
                String exact_id_PICKING_MOVEMENT = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                if (!AppMethods.checkNull(exact_id_PICKING_MOVEMENT).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PICKING_MOVEMENT);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    } else if (fieldName.equals("FROMLOCATION")) {
                        String FROM_LOC = executionItem.getFrLoc();
                        // A location mismatch is a hard rejection only when the header forbids
                        // location override; with override allowed, any from-location passes. The
                        // match ignores case, so "a-01" equals "A-01".
                        if (!(executionHeader.getAllowOverrideLocation()) && !(FROM_LOC.toUpperCase().equals(fieldValue.trim().toUpperCase()))) {
                            String message = scanFieldSettings.getFieldLabel() + " : " + fieldValue;
                            String message1 = message + " " + getResources().getString(R.string.is_not_valid_location_to_pick) + " " + executionHeader.getActFunc();
                            AppAlerts.AlertMessage(context, message1);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;

                        }
                    } else if (fieldName.equalsIgnoreCase("ToPackageId")) {
                        // Reads the client feature row by that code. The alert applies only if the
                        // feature exists, has client values, and those values contain this item's
                        // non-empty client id.
                        ClientFeature clientFeature = appDatabase.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert");
                        String ClientId = null;
                        if (executionItem != null) {
                            ClientId = executionItem.getClientId();
                        }
                        boolean partialAlert = ClientId != null && !ClientId.isEmpty() && clientFeature != null && clientFeature.getClientValues() != null && clientFeature.getClientValues().contains(ClientId);
                        String toPkgId = executionItem.getToPkgId();
                        Log.i("", "FieldValue ===> " + fieldValue + "toPkgId ====> " + toPkgId);
                        // When the alert applies and the scanned package differs from the item's
                        // to-package (ignoring case), the user must confirm before continuing.
                        if (partialAlert && !fieldValue.equalsIgnoreCase(toPkgId)) {
                            String message1 = getResources().getString(R.string.partial_child_pallet_alert);

                            // Confirming runs validationPerActivity(), and declining does nothing.
                            // In both cases this pass has already returned true, so the caller
                            // stops here.
                            View.OnClickListener okListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    validationPerActivity();
                                }
                            };
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                }
                            };
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, message1, noListener, okListener);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;

            // Same quantity rules as PUTAWAY, but the item is resolved through the PACKAGING
            // lookup.
            case "PACKAGING":
                Log.i(Helper.TAG, "PACKAGING VALIDATION");

                String exact_id_PACKAGING = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(exact_id_PACKAGING).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PACKAGING);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                } else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;

            // Same quantity rules as PUTAWAY, but the item is resolved through the PICKING lookup.
            case "PICKING":
                Log.i(Helper.TAG, "PICKING VALIDATION");
                String exact_id_PICKING = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);

                if (!AppMethods.checkNull(exact_id_PICKING).isEmpty()) {
                    ExecutionItems executionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id_PICKING);
                    if (fieldName.equals("QUANTITY")) {
                        int ActQuantity = AppMethods.ParseInteger(executionItem.getQty());
                        int EntredQuantity = AppMethods.ParseInteger(fieldValue);
                        int ScannedQuantity = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());

                        Log.i(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.i(Helper.TAG, "ACT QUANTITY " + ActQuantity);
                        Log.i(Helper.TAG, " QUANTITY " + EntredQuantity);
                        Log.i(Helper.TAG, "SCANNED QUANTITY " + ScannedQuantity);

                        if (EntredQuantity == 0) {
                            String message = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        } else if (EntredQuantity > (ActQuantity - ScannedQuantity)) {
                            String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, message);
                            if (isEditText) scanningMethods.requestFocus(editText);
                            return true;
                        }
                    }
                }
                else {
                    String message = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, message);
                    return true;
                }
                break;
            // No rules are applied for cycle counting, so every field passes with false.
            case  "CYCLE COUNT" :
                Log.i(Helper.TAG, "CYCLE COUNT VALIDATION");
                break;

            case  "RECEIVING" :
                Log.i(Helper.TAG, "RECEIVING VALIDATION");

                // Unlike the other activities, a missing match is not rejected. A temporary item
                // from createTempExecutionItem("PRCd") is used instead, so the mandatory flags
                // below always have an item to read.
                String exact_id = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);

                ExecutionItems EXECutionItem;
                if (!AppMethods.checkNull(exact_id).isEmpty())
                    EXECutionItem = appDatabase.executionItemsDao().getExecutionItemById(exact_id);
                else {
                    EXECutionItem = scanningMethods.createTempExecutionItem("PRCd");
                }

                // When the resolved item's id equals this fixed string, the field is accepted
                // without any of the receiving checks.
                if (EXECutionItem.getId().equals("00000000")) {
                    return false;
                }

                // Each receiving field is mandatory only when the item's matching flag is set:
                // batch control for BATCHNO, serial-number requirement for SERIALNO, and the
                // manufacture and expiry date flags for the date fields. Only emptiness is tested,
                // not format.
                if (fieldName.equals("BATCHNO")) {
                    if (EXECutionItem.getBCtlRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                else if (fieldName.equals("SERIALNO")) {
                    if (EXECutionItem.getSrNoRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                else if (fieldName.equals("MFGDATE")) {
                    if (EXECutionItem.getBCtlMfDtRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                else if (fieldName.equals("EXPDATE")) {
                    if (EXECutionItem.getBCtlExDtRq() && fieldValue.isEmpty()) {
                        String message = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, message);
                        if (isEditText) scanningMethods.requestFocus(editText);
                        return true;
                    }
                }
                break;
        }
        // Reached when no rule rejected the field or when the activity has no rules.
        return false;
    }

    /**
     * Asks the user to confirm closing the scanning screen, using the shared alert layout rather
     * than a standard alert builder.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        // Touching outside does not close the dialog, so it ends only through one of its two
        // buttons.
        alertDialog.setCanceledOnTouchOutside(false);
        final TextView message = alertDialog.findViewById(R.id.subTitle_textView);
        final TextView title = alertDialog.findViewById(R.id.title_textView);
        final TextView btnNo = alertDialog.findViewById(R.id.text_cancel);
        final TextView btnYES = alertDialog.findViewById(R.id.text_ok);

        title.setText(getResources().getString(R.string.alert_title));
        message.setText(getResources().getString(R.string.close_scanning_screen));
        // The view with id text_cancel is given the "yes" label, and text_ok the "no" label. Their
        // click handlers below follow these labels, not the view ids.
        btnNo.setText(getResources().getString(R.string.yes));
        btnYES.setText(getResources().getString(R.string.no));

        // The "yes" action calls updateTaskOpenStatusAndFINISH() first and only then dismisses the
        // dialog.
        btnNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                updateTaskOpenStatusAndFINISH();
                alertDialog.dismiss();
            }
        });
        // The "no" action only dismisses the dialog, so the screen and its entered data stay as
        // they were.
        btnYES.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                alertDialog.dismiss();

            }
        });
        // show() returns at once; the result arrives only through the two click listeners above.
        alertDialog.show();

    }

}
