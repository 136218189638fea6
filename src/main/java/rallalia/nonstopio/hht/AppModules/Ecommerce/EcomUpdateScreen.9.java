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
 * Screen that checks one scanned field against the execution item it belongs to, with rules chosen
 * by the header's activity function.
 */
public class EcomUpdateScreen extends AppCompatActivity  {
    Context context;
    AppDatabase appDatabase;
    String Parent_id;
    String TAG = getClass().getSimpleName();
    /**
     * Entry views used by the item lookups in checkIfNotValidTask, together with
     * scanFieldSettingsList.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    ScanningMethods scanningMethods;

    ExecutionHeader executionHeader;


    /**
     * Returns true when the value is rejected, so the caller should stop. Every rejection shows an
     * alert first. Focus goes back to the input only when isEd is true, since a TextView cannot
     * take typed input. The value is trimmed before checking, so an input of only spaces counts as
     * empty.
     */
    public boolean checkIfNotValidTask(ScanFieldSettings scanFieldSettings, EditText editText, TextView textView, boolean isEd) {
        Log.d(Helper.TAG, "checkIfNotValidTask  for " + scanFieldSettings.getFieldName());
        boolean isNotValid = false;
        boolean isEditText = isEd;
        ExecutionItems executionItem;

        int actQty, qty, scannedQty, maxQty, excessQtyTollarance;
        // Field names are upper-cased so the settings may use any letter case. The ToPackageId
        // branch compares ignoring case for the same reason.
        String fieldName = scanFieldSettings.getFieldName().toUpperCase();
        String FieldValue;
        if (isEditText) {
            FieldValue = editText.getText().toString().trim();
        } else {
            FieldValue = textView.getText().toString().trim();
        }

        // The activity function is also upper-cased. A function with no case below, or CYCLE
        // COUNT, passes every field without a check.
        switch (executionHeader.getActFunc().toUpperCase()) {
            case "RECEIVING":
                Log.d(Helper.TAG, "RECEIVING VALIDATION");

                // RECEIVING is the only function that goes on without a matching item. When no id
                // is found, it builds a temporary item instead of rejecting the scan.
                String executionItemId = scanningMethods.getExactExecutionItemIDForRECEIVING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                } else {
                    executionItem = scanningMethods.createTempExecutionItem("PRCd");
                }
                // A temporary item is not validated further
                if (executionItem.getId().equals("00000000")) {
                    return false;
                }
                // The quantity limit here is the remaining quantity, actQty minus scannedQty. With
                // a positive tolerance it can go as high as maxQty minus scannedQty.
                if (fieldName.equals("QUANTITY")) {
                    excessQtyTollarance = executionHeader.getExcessQtyTollerance();
                    actQty = AppMethods.ParseInteger(executionItem.getQty());
                    qty = AppMethods.ParseInteger(FieldValue);
                    // scannedQty is the amount already recorded for this parent, product and item.
                    // The new qty is checked against what is left, not against the whole order.
                    scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                    // Integer arithmetic that multiplies before it divides, so the fraction is cut
                    // only once. Example: actQty 10 and tolerance 15 give 150 / 100 = 1, so maxQty
                    // is 11. With tolerance 5 the added part is 0, and maxQty equals actQty.
                    maxQty = (actQty * excessQtyTollarance / 100) + actQty;
                    Log.d(Helper.TAG, "RECEIVING QUANTITY VALIDATION");
                    Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                    Log.d(Helper.TAG, " QUANTITY " + qty);
                    Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                    Log.d(Helper.TAG, "ExcessQtyTollerance " + " " + excessQtyTollarance);
                    Log.d(Helper.TAG, "MaxQty QUANTITY " + maxQty);

                    // Zero is rejected before any limit check. ParseInteger's result for text that
                    // is not a number is checked by this same test.
                    if (qty == 0) {
                        String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                        AppAlerts.AlertMessage(context, reuslt);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }

                    } else if (excessQtyTollarance == 0) {
                        if (qty > (actQty - scannedQty)) {
                            String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, str);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    } else if (excessQtyTollarance > 0) {
                        // Example: actQty 10, tolerance 20, maxQty 12, scannedQty 8. A qty of 2
                        // passes quietly. A qty of 3 or 4 only warns. A qty of 5 is rejected.
                        if (qty > (actQty - scannedQty)) {
                            if (qty > (maxQty - scannedQty)) {
                                String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                                AppAlerts.AlertMessage(context, str);
                                isNotValid = true;
                                if (isEditText) {
                                    scanningMethods.requestFocus(editText);
                                }

                            } else {
                                String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_exceeding_tol_limit);
                                AppAlerts.AlertMessage(context, str);
                            }
                        }
                    }
                } else if (fieldName.equals("BATCHNO")) {
                    // BATCHNO, SERIALNO, MFGDATE and EXPDATE are mandatory only when the item's
                    // own flag asks for them. Otherwise an empty value passes.
                    if (executionItem.getBCtlRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                } else if (fieldName.equals("SERIALNO")) {
                    if (executionItem.getSrNoRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                } else if (fieldName.equals("MFGDATE")) {
                    if (executionItem.getBCtlMfDtRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                } else if (fieldName.equals("EXPDATE")) {
                    if (executionItem.getBCtlExDtRq() && FieldValue.isEmpty()) {
                        String str = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.is_mandatory);
                        AppAlerts.AlertMessage(context, str);
                        isNotValid = true;
                        if (isEditText) {
                            scanningMethods.requestFocus(editText);
                        }
                    }
                }
                break;
            case "DISPATCH":
                Log.d(Helper.TAG, "DISPATCH VALIDATION");

                // For the functions below, a missing item rejects the scan whatever field is being
                // checked. Fields other than the ones named in each case pass once the item is
                // found.
                executionItemId = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "DISPATCH QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);
                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "PUTAWAY":
            // REPLENISHMENT shares the PUTAWAY lookup and rules. Its log lines still say PUTAWAY.
            case "REPLENISHMENT":
                Log.d(Helper.TAG, "PUTAWAY VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "QC":
                Log.d(Helper.TAG, "QC VALIDATION");

                // QC finds its item with the DISPATCH lookup.
                executionItemId = scanningMethods.getExactExecutionItemIDForDISPATCH(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "QC QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            // No checks apply for cycle counts, so every field is reported valid.
            case "CYCLE COUNT":

                Log.d(Helper.TAG, "CYCLE COUNT VALIDATION");

                break;
            case "PICKING":
                Log.d(Helper.TAG, "PICKING VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PICKING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "PUTAWAY MOVEMENT":
                Log.d(Helper.TAG, "PUTAWAY MOVEMENT VALIDATION");

                // PUTAWAY MOVEMENT reuses the PUTAWAY item lookup.
                executionItemId = scanningMethods.getExactExecutionItemIDForPUTAWAY(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PUTAWAY QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "PACKAGING":
                Log.d(Helper.TAG, "PACKAGING VALIDATION");

                executionItemId = scanningMethods.getExactExecutionItemIDForPACKAGING(scanFieldSettingsList, views, appDatabase, Parent_id);
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PACKAGING QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;
            case "PICKING MOVEMENT":
                Log.d(Helper.TAG, "PICKING MOVEMENT VALIDATION");
                // The override flag is passed in so the lookup can match an item even when the
                // picked location differs from the suggestion.
                executionItemId = scanningMethods.getExactExecutionItemIDForPICKING_MOVEMENT(scanFieldSettingsList, views, appDatabase, Parent_id, executionHeader.getAllowOverrideSuggestPick());
                if (!AppMethods.checkNull(executionItemId).isEmpty()) {
                    executionItem = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);
                    if (fieldName.equals("QUANTITY")) {
                        actQty = AppMethods.ParseInteger(executionItem.getQty());
                        qty = AppMethods.ParseInteger(FieldValue);
                        scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, executionItem.getPRCd(), executionItem.getId());
                        Log.d(Helper.TAG, "PICKING MOVEMENT QUANTITY VALIDATION");
                        Log.d(Helper.TAG, "ACT QUANTITY " + actQty);
                        Log.d(Helper.TAG, " QUANTITY " + qty);
                        Log.d(Helper.TAG, "SCANNED QUANTITY " + scannedQty);

                        if (qty == 0) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " has " + getResources().getString(R.string.invalid_input);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }

                        } else if (qty > (actQty - scannedQty)) {
                            String reuslt = scanFieldSettings.getFieldLabel() + " " + getResources().getString(R.string.can_not_be_more_than_PQ);
                            AppAlerts.AlertMessage(context, reuslt);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    } else if (fieldName.equals("FROMLOCATION")) {
                        String frmLocation = executionItem.getFrLoc();
                        // The location must equal the item's from-location, ignoring case, unless
                        // the header allows overriding the location. In that case any value
                        // passes.
                        if (!executionHeader.getAllowOverrideLocation() && !frmLocation.toUpperCase().equals(FieldValue.trim().toUpperCase())) {
                            String message = scanFieldSettings.getFieldLabel() + " : " + FieldValue + " " + getResources().getString(R.string.is_not_valid_location_to_pick) + " " + executionHeader.getActFunc();
                            AppAlerts.AlertMessage(context, message);
                            isNotValid = true;
                            if (isEditText) {
                                scanningMethods.requestFocus(editText);
                            }
                        }
                    } else if (fieldName.equalsIgnoreCase("ToPackageId")) {
                        // The partial child pallet alert applies only to clients listed in this
                        // feature's client values. A missing feature, missing values or an empty
                        // client id turns it off.
                        ClientFeature partialChildPalletKey = appDatabase.clientFeatureDao().getReasonCodeByCode("HasPartialChildPalletAlert");

                        String clientId = executionItem != null ? executionItem.getClientId() : null;
                        boolean showPartialAlert = clientId != null && !clientId.isEmpty() &&
                                partialChildPalletKey != null &&
                                partialChildPalletKey.getClientValues() != null &&
                                partialChildPalletKey.getClientValues().contains(clientId);

                        String toPackageId = executionItem.getToPkgId();

                        Log.i("", "FieldValue ===> " + FieldValue + "toPkgId ====> " + toPackageId);

                        // The package ids are compared ignoring case. A matching package never
                        // raises the alert.
                        if (showPartialAlert && !FieldValue.equalsIgnoreCase(toPackageId)) {
                            String messageForAlert = getResources().getString(R.string.partial_child_pallet_alert);
                            // Yes carries on by calling validationPerActivity from the dialog. Any
                            // further handling then happens outside this method's return value.
                            View.OnClickListener yesListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    validationPerActivity();
                                }
                            };

                            // No does nothing, so the scan stays held by the true returned below.
                            View.OnClickListener noListener = new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                }
                            };
                            AppAlerts.AlertWithTwoCustomActionYesNo(context, messageForAlert, noListener, yesListener);
                            // Returns at once as not valid, so the caller stops while the dialog
                            // is open. The final valid-data log is also skipped.
                            return true;
                        }
                    }
                } else {
                    String str = getResources().getString(R.string.execution_item_not_found);
                    AppAlerts.AlertMessage(context, str);
                    isNotValid = true;
                }
                break;

            default:
                break;
        }
        // This log is reached only when no rule rejected the value. A tolerance warning can still
        // have been shown on the way.
        if (!isNotValid) {
            Log.d(Helper.TAG, "---------Valid Data----------");
        }
        return isNotValid;
    }

}
