/*
 * Drives directed picking on the warehouse scanning screen. isDirected builds one SELECT over the
 * ExecutionItems columns behind the visible scan fields, plus PRCd and Id. It walks the rows to
 * find the first item that still needs scanning and is not skipped, then writes that row's values
 * into the hint text and dropdowns of the field views. When the table has no rows, it clears the
 * hints and applies each field's auto-populate default instead. scanFieldSettingsList and views
 * are read as parallel lists, and context, appDatabase and Parent_id must be set before the call.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.ExecutionItems;
import rallalia.nonstopio.hht.Database.MasterModels.PackageQuantityUOM;
import rallalia.nonstopio.hht.Database.MasterModels.ReasonInfo;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Database.MasterModels.UOM;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import java.util.ArrayList;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {

  /**
   * Used to build the dropdown adapters and the error alert, so it must be set before isDirected
   * runs.
   */
  Context context;

  /**
   * Source of the ExecutionItems query and of the DAO lookups for items, scanned quantities, units
   * and reasons.
   */
  AppDatabase appDatabase;

  String TAG = getClass().getSimpleName();

  /**
   * Parent key passed to every scanned-quantity lookup, so remaining quantities are counted only
   * within this parent.
   */
  String Parent_id;

  /**
   * One entry per field view; its position in this list is the position of the matching view in
   * views.
   */
  List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
  /**
   * Field views in the same order as scanFieldSettingsList; each must contain the field_hint,
   * field_value or field_dropdown ids read below.
   */
  final List<View> views = new ArrayList<>();
  /**
   * Receives the Id of the first row that still has quantity left and is not skipped; the loop
   * only writes it when such a row is found.
   */
  String directExecutionItemId;
      /**
       * Holds the text of the last query failure so it can be passed to the log alert.
       */
      String STACKTRACE;
    //##############################################################################################

  public void isDirected(boolean isAfterSave) {
    Log.e(Helper.TAG, "\n isDirected  \n");
    // Comma-separated small names that become the SELECT column list, in settings order.
    StringBuilder visibleFields = new StringBuilder();
    // Positions in scanFieldSettingsList of the fields that made it into the query; its size also
    // locates PRCd and Id in each row.
    List<Integer> VisibleNames = new ArrayList<>();
    for (ScanFieldSettings settings : scanFieldSettingsList) {
      // indexOf finds the first equal entry, so the recorded position is that entry's position in
      // the list.
      int index = scanFieldSettingsList.indexOf(settings);
      String fieldName = AppMethods.checkNull(settings.getSmallName());
      // Only fields that are not HIDDEN, not DESCRIPTION and have a small name can map to a
      // column.
      if (!settings.getFieldType().toUpperCase().equals("HIDDEN") &&
              !(fieldName.isEmpty()) &&
              !(settings.getFieldType().toUpperCase().equals("DESCRIPTION"))) {
        // Plain value controls always become a column, while lookup controls do so only for the
        // field names listed in the inner switch.
        switch (settings.getControlType()) {
          case "CUSTOMCHILD":
          case "CUSTOMGROUP":
          case "Number":
          case "Text":
            if (!visibleFields.toString().isEmpty()) {
              visibleFields.append(" , ");
            }
            visibleFields.append(fieldName);
            VisibleNames.add(index);
            break;
          case "MasterLookup":
          case "UOM":
            // A lookup field whose name is not listed here, such as DimensionUOM, is left out of
            // the query.
            switch (settings.getFieldName()) {
              // TODO : if change in fieldName then change all over file
              case "PackageType":
              case "HoldReasonCode":
              case "DamageReasonCode":
              case "WeightUOM":
              case "QuantityUOM":
              case "VolumeUOM":
                if (!visibleFields.toString().isEmpty()) {
                  visibleFields.append(" , ");
                }
                visibleFields.append(fieldName);
                VisibleNames.add(index);
                break;
            }
            break;
        }
      }
    }

    // For visible fields Qty and PackageType the query reads "SELECT Qty , PackageType , PRCd , Id
    // FROM ExecutionItems ;". That puts PRCd at index 2 and Id at index 3, which are
    // VisibleNames.size() and size()+1.
    String executionItemQuery = "SELECT " + visibleFields + " , PRCd , Id FROM ExecutionItems ;";
    Log.e(Helper.TAG, executionItemQuery);
    // With no visible columns the SELECT would be malformed, so the method stops before running
    // it.
    if (visibleFields.length() == 0) {
      return;
    }

    Cursor executionItemCursor = null;
    try {
      // The statement has no placeholders, so it gets an empty argument array.
      executionItemCursor = appDatabase.query(executionItemQuery, new String[0]);
    }catch (SQLException e){
      STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
      LoggerUtil.e(Helper.TAG, STACKTRACE);
    }

    // A null cursor means the query threw. The user sees a parsing-error alert carrying
    // STACKTRACE, and its button ends the task through updateTaskOpenStatusAndFINISH.
    if (executionItemCursor == null){

      View.OnClickListener onClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

          updateTaskOpenStatusAndFINISH();
        }

      };
      String message = getResources().getString(R.string.parsing_error_logs);
      String title = getResources().getString(R.string.parsing_error);
      AppAlerts.SendLogAlert(context, title, onClick,message,STACKTRACE);

      return;
    }

    // moveToFirst is false only for an empty table, which sends control to the default-value
    // branch at the bottom.
    if (executionItemCursor.moveToFirst()) {
      do {
        // execution item id (column after PRCd)
        String prcdcodeValue = executionItemCursor.getString(VisibleNames.size() + 1);
        // The row's Id is resolved to a full ExecutionItems record so its Qty, Skip flag and PRCd
        // can be read.
        ExecutionItems executionItems = appDatabase.executionItemsDao().getExecutionItemById(prcdcodeValue);
        // An Id with no record stops the whole method, and no hints are filled.
        if (executionItems == null){
          return;
        }

        // Target quantity for the item, compared with what has been scanned under Parent_id for
        // this PRCd and Id.
        int quantity = AppMethods.ParseInteger(executionItems.getQty());

        // directed picking

        int scannedQty = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id,executionItems.getPRCd(),executionItems.getId());

        // For example, with Qty 10 and 4 scanned, the item is still open. If it is not marked
        // skip, the loop stops on it.
        if (scannedQty < quantity) {
          if (!executionItems.getSkip()) {
            directExecutionItemId = prcdcodeValue;
            // break leaves the cursor on the chosen row, so the filling loop below reads that
            // row's columns.
            break;
          }
        }
      } while (executionItemCursor.moveToNext());

      // If no row qualified, the cursor has run past the last row; it is moved back to the first
      // row so reads below stay in range.
      if (executionItemCursor.getPosition() >= executionItemCursor.getCount()) {
        executionItemCursor.moveToFirst();
      }
      Log.d(Helper.DebugTAG, "cursorIndex0");
      Log.d(Helper.DebugTAG, "executionItemCursor.getCount()" + executionItemCursor.getCount());
      // Column index into the current row. It advances once per handled field, in settings order,
      // to follow the SELECT column order.
      int cursorIndex = 0;
      for (ScanFieldSettings settings : scanFieldSettingsList) {
        String fieldName = AppMethods.checkNull(settings.getSmallName());
        // The view sits at the same position as its settings entry.
        View view = views.get(scanFieldSettingsList.indexOf(settings));

        // Fields left out of the query are skipped here without advancing cursorIndex.
        if (settings.getFieldType().toUpperCase().equals("HIDDEN") ||
                (fieldName.isEmpty()) ||
                (settings.getFieldType().toUpperCase().equals("DESCRIPTION"))) {

        } else {
          switch (settings.getControlType()) {
            case "CUSTOMCHILD":
            case "CUSTOMGROUP":
            case "Number":
            case "Text":
              // Raw column value for plain fields; for the quantity field it is replaced by a
              // remaining/actual string before display.
              String value = executionItemCursor.getString(cursorIndex);
              if (!(value.isEmpty())) {
                // The quantity hint shows what is left to scan against the item's ActQty.
                if (settings.getFieldName().toUpperCase().equals("QUANTITY")) {
                  String prcdCode = executionItemCursor.getString(VisibleNames.size());
                  String executionItemId = executionItemCursor.getString(VisibleNames.size()+1);
                  // fetch quantity
                  ExecutionItems executionItems = appDatabase.executionItemsDao().getExecutionItemById(executionItemId);

                  int OriginalMaxQty = AppMethods.ParseInteger(value);
                  int qtyScanned = appDatabase.productScannedDao().getQtyForProductWithExecutionItem_id(Parent_id, prcdCode, executionItemId);

                  // For example, a column value of 10 with 4 scanned gives 6, so the hint reads
                  // "6/" plus ActQty.
                  int FilledSpaces = OriginalMaxQty-qtyScanned;

                  // If more were scanned than the maximum, for example 12 against 10, the
                  // remaining figure is shown as 0 rather than negative.
                  if (FilledSpaces<0){
                    FilledSpaces = 0;
                  }
                  String quantity = FilledSpaces+"";

                  value = quantity+"/"+ AppMethods.ParseInteger(executionItems.getActQty());
                }
                TextView hint = view.findViewById(R.id.field_hint);
                hint.setText(AppMethods.checkNull(value));
              }
              break;
            case "MasterLookup":
            case "UOM":
              // The stored column value is an id or code that is matched against each option list
              // to pick the selection and the hint text.
              value = executionItemCursor.getString(cursorIndex);
              String hintValue = "";
              if (!(value.isEmpty())) {
                Spinner dropDown = view.findViewById(R.id.field_dropdown);
                List<String> dropDownItems = new ArrayList<>();
                int defaultValue = 0;

                // Unit lookups match the stored value against UOM or package value, while reason
                // lookups match it against the reason Id. Either way the shown text comes from
                // Text or ReasonCode.
                switch (settings.getFieldName()) {
                  case "DimensionUOM":
                    // fetch all available options
                    List<UOM> allLengthUOMList = appDatabase.uOMDao().getAllLengthUOM();
                    for (UOM info : allLengthUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allLengthUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "PackageType":
                    // fetch all available options
                    List<PackageQuantityUOM> allPackageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                    for (PackageQuantityUOM info : allPackageQuantityUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allPackageQuantityUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "VolumeUOM":
                    List<UOM> allVolumeUOMList = appDatabase.uOMDao().getAllVolumeUOM();
                    for (UOM info : allVolumeUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allVolumeUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "DamageReasonCode":
                    // fetch all available options
                    List<ReasonInfo> reasonList = appDatabase.reasonInfoDao().getAll();
                    for (ReasonInfo info : reasonList) {
                      dropDownItems.add(info.getReasonCode());
                      if(info.getId().equals(value)){
                        defaultValue = reasonList.indexOf(info);
                        hintValue = info.getReasonCode();
                      }
                    }
                    break;
                  case "WeightUOM":
                    List<UOM> allWeightUOMList = appDatabase.uOMDao().getAllWeightUOM();
                    for (UOM info : allWeightUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allWeightUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "QuantityUOM":
                    List<UOM> allUOMList = appDatabase.uOMDao().getAll();
                    for (UOM info : allUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getValue().equals(value)){
                        defaultValue = allUOMList.indexOf(info);
                        hintValue = info.getText();
                      }
                    }
                    break;
                  case "HoldReasonCode":
                    List<ReasonInfo> allOnHold = appDatabase.reasonInfoDao().getAllOnHold();
                    Log.e(Helper.TAG, "---->HoldReasonCode : "+allOnHold.size());
                    for (ReasonInfo info : allOnHold) {
                      dropDownItems.add(info.getReasonCode());
                      if(info.getId().equals(value)){
                        defaultValue = allOnHold.indexOf(info);
                        hintValue = info.getReasonCode();
                      }
                    }
                    break;
                  // An unlisted field name gets an empty option list with selection 0.
                  default:
                    defaultValue = 0;
                    break;
                }
                // After a save, Fixed Header dropdowns keep their current adapter and selection.
                // Every other case is rebuilt with the matched option selected.
                if (!settings.getFieldCategory().equalsIgnoreCase("Fixed Header") || !isAfterSave) {
                  ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                          R.layout.spinner_item,
                          dropDownItems);
                  dropDown.setAdapter(adapter);
                  dropDown.setSelection(defaultValue);
                }

                Log.i(Helper.TAG, "index : " + defaultValue);
                Log.i(Helper.TAG, "value : " + value);
                Log.i(Helper.TAG, "hintValue"+hintValue);
              }
              // hintValue stays empty when the column value was empty or matched no option, which
              // clears the hint.
              TextView hint = view.findViewById(R.id.field_hint);
              hint.setText(AppMethods.checkNull(hintValue));
              break;
            default:
              // other control types take no column in the query
              continue;
          }
          // Reached only by fields handled above; other control types skip this increment through
          // the continue.
          cursorIndex++;
        }
      }
    } else {
      // TODO : direct pick complete go to manual
      for (int fieldIndex : VisibleNames) {
        // With no execution items, each queried field's hint is cleared and its configured default
        // is applied where auto-populate is on.
        View view = views.get(fieldIndex);
        ((TextView) view.findViewById(R.id.field_hint)).setText("");
        // setup default value if any/
        String defaultValue = scanFieldSettingsList.get(fieldIndex).getDefaultValue();
        // CUSTOMCHILD values are written through TextView, while the other plain control types
        // write through EditText.
        switch (scanFieldSettingsList.get(fieldIndex).getControlType()) {
          case "CUSTOMCHILD":
            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
              if (!defaultValue.isEmpty()) {
                ((TextView) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defaultValue));
              }
            }
            break;
          case "CUSTOMGROUP":
          case "Number":
          case "Text":
            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
              if (!defaultValue.isEmpty()) {
                ((EditText) view.findViewById(R.id.field_value)).setText(AppMethods.checkNull(defaultValue));
              }
            }
            break;
          case "MasterLookup":
          case "UOM":
            if (scanFieldSettingsList.get(fieldIndex).getAutoPopulate()) {
              // Defaults for dropdowns are matched against option text, or code for VolumeUOM and
              // reason code for reasons, not against the stored ids used in the directed branch.
              if (!(AppMethods.checkNull(defaultValue).isEmpty())) {
                Spinner dropDown = view.findViewById(R.id.field_dropdown);
                List<String> dropDownItems = new ArrayList<>();
                int index = 0;
                switch (scanFieldSettingsList.get(fieldIndex).getFieldName()) {
                  case "DimensionUOM":
                    List<UOM> allLengthUOMList = appDatabase.uOMDao().getAllLengthUOM();
                    for (UOM info : allLengthUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allLengthUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "PackageType":
                    List<PackageQuantityUOM> allPackageQuantityUOMList = appDatabase.packageQuantityUOMDao().getAll();
                    for (PackageQuantityUOM info : allPackageQuantityUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allPackageQuantityUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "VolumeUOM":
                    List<UOM> allVolumeUOMList = appDatabase.uOMDao().getAllVolumeUOM();
                    for (UOM info : allVolumeUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getCode().equals(defaultValue)){
                        index = allVolumeUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "DamageReasonCode":
                    List<ReasonInfo> reasonList = appDatabase.reasonInfoDao().getAll();
                    for (ReasonInfo info : reasonList) {
                      dropDownItems.add(info.getReasonCode());
                      if (info.getReasonCode().equals(defaultValue)) {
                        index = reasonList.indexOf(info);
                      }
                    }
                    break;
                  case "HoldReasonCode":
                    List<ReasonInfo> allOnHold = appDatabase.reasonInfoDao().getAllOnHold();
                    Log.e(Helper.TAG, "---->HoldReasonCode : "+allOnHold.size());
                    for (ReasonInfo info : allOnHold) {
                      dropDownItems.add(info.getReasonCode());
                      if(info.getReasonCode().equals(defaultValue)){
                        index = allOnHold.indexOf(info);
                      }
                    }
                    break;
                  case "WeightUOM":
                    List<UOM> allWeightUOMList = appDatabase.uOMDao().getAllWeightUOM();
                    for (UOM info : allWeightUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allWeightUOMList.indexOf(info);
                      }
                    }
                    break;
                  case "QuantityUOM":
                    List<UOM> allUOMList = appDatabase.uOMDao().getAll();
                    for (UOM info : allUOMList) {
                      dropDownItems.add(info.getText());
                      if(info.getText().equals(defaultValue)){
                        index = allUOMList.indexOf(info);
                      }

                    }
                    break;
                  default:
                    // An unlisted field name falls back to three placeholder options with the
                    // first one selected.
                    index = 0;
                    dropDownItems.add("Option 1 ");
                    dropDownItems.add("Option 2 ");
                    dropDownItems.add("Option 3 ");
                    break;
                }
                // This repeats the Fixed Header rule of the directed branch, so a saved header
                // dropdown is not reset to its default.
                if (scanFieldSettingsList.get(fieldIndex).getFieldCategory().equalsIgnoreCase("Fixed Header") && isAfterSave) {
                  // do nothing leave it as it is
                } else {
                  ArrayAdapter<String> adapter = new ArrayAdapter<>(context,
                          R.layout.spinner_item,
                          dropDownItems);
                  dropDown.setAdapter(adapter);
                  // set default selection
                  dropDown.setSelection(index);
                }
              }
            }
            break;

        }
      }
    }
  }

}
