/*
 * Runs the scanning screen for one e-commerce task. It reads stored scan tasks, line items and
 * product-scan rows from the app database for the current Parent_id and User_id, and turns them
 * into recycler lists. It keeps running scanned and completed counters that are shown against the
 * task's planned quantity. Row taps open an update screen, and row deletes either call a delete
 * API for saved rows or remove local data and rebuild every list and counter. For QC tasks a
 * second list merges per-product scan totals into qcDetailsList. Deallocation clears local data,
 * posts workflow step ids and then always closes the screen.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.os.Handler;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.EcomScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Adapters.QcCompletedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.Ecommerce.Network.ApiHandler;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.WHStockScreen;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.QcDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ScannedItem;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.ShareDataActivity;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;

import com.android.volley.ClientError;
import com.android.volley.Response;
import com.android.volley.ServerError;
import com.android.volley.VolleyError;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the serial number dialog callback so the dialog can report back here. Most state
 * lives in package-private fields that the list builders, listeners and counters share; onResume
 * reads executionHeader and whTask, so both have to be set before the activity resumes.
 */
public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener {
    AppDatabase appDatabase;
    MenuItem save, confirm, complete, view_task;
    ScanningMethods scanningMethods;
    ImageUtil imageUtil;
    ExecutionHeader executionHeader;
    WHTask whTask;
    EditText hiddenFocus;
    String Parent_id;
    String User_id;
    String LiteBaseUrl;
    String STACKTRACE;
    /**
     * Holds one ExecutionHeader per key for group picking; deAllocateUser posts the workflow step
     * instance id of every entry.
     */
    HashMap<String, ExecutionHeader> headerHashMap = new HashMap<>();
    RecyclerView recycler_scanned_view, recyclerView_Qc;
    ProgressDialog progressDialog;
    EcomScannedRecyclerViewAdapter ecomScannedRecyclerViewAdapter;
    String TAG = this.getClass().getSimpleName();
    /**
     * When true, list rows are labeled with the task's job number instead of its parent id, and
     * deallocation posts ids from every header in headerHashMap instead of the single id from
     * whTask.
     */
    boolean isGroupPicking = false;
    LinearLayout scanned_empty_view;
    /**
     * Shared by save, confirm and complete, so a tap on any one of them blocks all three until the
     * 700 ms reset runs.
     */
    boolean isSaveConfirmClicked = false;
    Context context;
    public CustomItemClickListener listener;
    public CustomItemClickListener deleteListener;
    boolean DEVELOPER_OPTION;
    /**
     * Parallel to scanFieldSettingsList: when a scan result is routed to a field, the view at
     * index i is paired with the setting at index i, so both lists must stay in the same order and
     * length.
     */
    final List<View> views = new ArrayList<>();
    String ScanningConfiguration_id = "";

    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    List<SaveTask> saveTaskList= new ArrayList<>();
    List<QcDetails> qcDetailsList = new ArrayList<>();
    /**
     * Chooses the title passed to the update screen: the task number when true, the job number
     * when false; the flag itself is also passed on as the "Task" extra.
     */
    boolean allocated = false;
    /**
     * Running totals handed to updateCounter together with the planned quantity; each refresh
     * rebuilds scannedCount from scratch instead of adding to the old value.
     */
    int scannedCount =0,completeCount=0;

    /**
     * Builds the QC summary. One SQL query totals scanned and rejected quantities per product
     * code, those totals are written into the matching qcDetailsList entries, and the whole list
     * is re-rendered into recyclerView_Qc. The progress dialog is dismissed on every exit path.
     */
    public void updateQcCompletedList() {
        Log.i(Helper.TAG, "updateQCCompletedList");
        StringBuilder columns = new StringBuilder();
        StringBuilder groupby = new StringBuilder();
        // columns is always empty at this point, so this block always runs and the query groups by
        // ExecutionItems.PRCd, with the product code aliased as ProductName.
        if (columns.length() == 0) {
            columns.append("( ");
            columns.append("ExecutionItems").append(".").append("PRCd");
            groupby.append("ExecutionItems").append(".").append("PRCd");
        }
        if (columns.length() == 0) {
            Log.i(Helper.TAG, "No getVisibleIn Fields");
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }

        String query = "SELECT " + columns.append(") AS ProductName ").toString();
        // The first SELECT joins each execution item to its product-scan rows and sums them per
        // product code, and IFNULL turns products with no scans into '0' totals. The UNION ALL
        // adds scan rows whose ExecutionItem_id is the fixed value '00000000' for this Parent_id,
        // with zero planned, actual and damaged quantities. Only this second half uses the bound
        // Parent_id parameter.
        query += ", SUM(ExecutionItems.Qty) AS Qty," +
                "  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity, " +
                " SUM(ExecutionItems.ActQty) AS ActQty, " +
                "IFNULL(SUM(ProductScanned.RQty),'0') AS RejectedQuantity, " +
                "SUM(ExecutionItems.DmgQty) AS DmgQty" +
                " FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id" +
            " GROUP BY " + groupby.toString() +
            " UNION ALL " +
                "SELECT PRCd ," +
                "0 AS Qty, " +
                " IFNULL(SUM(Qty),'0') AS TotalQuantity, " +
                "0 AS ActQty, " +
                "IFNULL(SUM(RQty),'0') AS RejectedQuantity, " +
                "0 AS DmgQty" +
            " FROM ProductScanned" +
            " WHERE ExecutionItem_id='00000000' AND Parent_id=? " +
            "GROUP BY PRCd ;";

        Log.i(Helper.TAG, query);

        Cursor cursor = null;
        try {
            // A SQLite failure is only logged; cursor then stays null and the method returns below
            // without touching either list.
            cursor = appDatabase.query(query, new Object[]{Parent_id});
        } catch (SQLiteException e) {
            STACKTRACE = Helper.ACTIVITY_DETAILS+e.toString();
            LoggerUtil.e(Helper.TAG,STACKTRACE);
        }

        if (cursor == null) {
            String error = getResources().getString(R.string.parsing_error_logs);
            String notify = getResources().getString(R.string.parsing_error);
            if (progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            return;
        }


        List<CompletedView> completedViewList = new ArrayList<>();
        List<QcDetails> qcDetailsListTemp = new ArrayList<>();
        qcDetailsListTemp.addAll(qcDetailsList);

        // An empty result leaves recyclerView_Qc showing whatever adapter it had before, because
        // the list is rebuilt only inside this branch.
        if (cursor.moveToFirst()) {
            do {
                String prcd = "", qty = "", totalscanned = "", actualqty = "", rqty = "", damagedQty = "";
                prcd = cursor.getString(0);
                qty = String.valueOf(cursor.getString(1));
                totalscanned = String.valueOf(cursor.getString(2));
                actualqty = String.valueOf(cursor.getString(3));
                rqty = String.valueOf(cursor.getString(4));
                damagedQty = String.valueOf(cursor.getString(5));
                // Rows with an empty product code are skipped. Accepted is total scanned minus
                // rejected: TotalQuantity 10 with RejectedQuantity 3 gives acceptQty 7 and
                // rejectQty 3. Every qcDetailsList entry whose code matches, ignoring case, gets
                // both values, and a later row for the same code overwrites an earlier one.
                if (!AppMethods.checkNull(prcd).isEmpty()) {
                    int rqtyInt = AppMethods.ParseInteger(rqty), totalScannedInt = AppMethods.ParseInteger(totalscanned);
                    int acceptQty=totalScannedInt-rqtyInt;
                    int rejectQty=rqtyInt;
                    for(int i=0 ; i<qcDetailsList.size() ; i++)
                    {
                        if(qcDetailsList.get(i).getProductCode().equalsIgnoreCase(prcd))
                        {
                            qcDetailsList.get(i).setAcceptSQty(acceptQty);
                            qcDetailsList.get(i).setRejectedSQty(rejectQty);
                        }
                    }
                }
            } while (cursor.moveToNext());
            // Display rows are built from qcDetailsList, not from the cursor, so products with no
            // scans still appear with their stored values. Serial numbers start at 1. The shown
            // quantity combines AcceptQty with AcceptSQty over PlannedQty, and the reject column
            // combines RejectedQty with RejectedSQty.
            for (int i = 0; i < qcDetailsList.size(); i++) {
                CompletedView completedView = new CompletedView();
                completedView.setSrno(String.valueOf(i+1));
                completedView.setTitle(scanningMethods.formatProductCode(qcDetailsList.get(i).getProductCode()));
                completedView.setQty(String.format("%s/%s",qcDetailsList.get(i).getAcceptQty()+qcDetailsList.get(i).getAcceptSQty(),qcDetailsList.get(i).getPlannedQty()));
                completedView.setActQty(qcDetailsList.get(i).getPlannedQty());
                completedView.setTotalQuantity(qcDetailsList.get(i).getAcceptQty()+qcDetailsList.get(i).getAcceptSQty());
                completedView.setRejectQty(qcDetailsList.get(i).getRejectedQty()+qcDetailsList.get(i).getRejectedSQty());

                completedViewList.add(completedView);
            }
            QcCompletedRecyclerViewAdapter qcCompletedRecyclerViewAdapter = new QcCompletedRecyclerViewAdapter(completedViewList, context);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            recyclerView_Qc.setLayoutManager(mLayoutManager);
            recyclerView_Qc.setItemAnimator(new DefaultItemAnimator());
            recyclerView_Qc.setAdapter(qcCompletedRecyclerViewAdapter);
        } else {
            Log.i(Helper.TAG, "No Records");
        }

        if (progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }
     /**
      * Rebuilds the scanned-task list for this Parent_id and User_id from SaveTask rows and
      * attaches each task's header, line item details and item fields. It then recomputes
      * scannedCount from the QUANTITY fields, updates the counter and dismisses the progress
      * dialog.
      */
     public void updateScannedList()
      {
          // This local list shadows the saveTaskList field. The click listener below reads from it
          // by position, which lines up with the adapter because scannedItemList is filled in the
          // same order.
          final List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id,User_id);
          if (saveTaskList.isEmpty()) {
              scanned_empty_view.setVisibility(View.VISIBLE);
              recycler_scanned_view.setVisibility(View.GONE);
              scannedCount = 0;
          } else {
              scanned_empty_view.setVisibility(View.GONE);
              recycler_scanned_view.setVisibility(View.VISIBLE);
              List<ScannedItem> scannedItemList = new ArrayList<>();
              listener = new CustomItemClickListener() {
                  @Override
                  public void onItemClick(View v, int position) {

                      SaveTask saveTask = saveTaskList.get(position);
                      // Only tasks still marked SCANNED or ERROR can be edited. The update screen
                      // receives the task, the header and the SaveTask id so it can load that one
                      // record.
                      if (saveTask.getStatus().equalsIgnoreCase("SCANNED")
                        || saveTask.getStatus().equalsIgnoreCase("ERROR")) {
                          Intent scanningScreen = new Intent(context, EcomUpdateScreen.class);
                          if (allocated) {
                              scanningScreen.putExtra("title", whTask.getTaskNo());
                          } else {
                              scanningScreen.putExtra("title", whTask.getJobNo());
                          }
                          scanningScreen.putExtra("Task", allocated);
                          scanningScreen.putExtra("whTask", whTask);
                          scanningScreen.putExtra("executionHeader", executionHeader);
                          scanningScreen.putExtra("saveTask_id", saveTaskList.get(position).getId());
                          startActivity(scanningScreen);
                      } else {
                          showSnackBar("You can not update Saved Item");
                      }
                  }

              };
              // Each delete first shows a Yes/No alert. The position is captured as final, so the
              // Yes handler acts on the row that was tapped.
              deleteListener = new CustomItemClickListener() {
                  @Override
                  public void onItemClick(View v, final int position) {
                      View.OnClickListener positiveListener = new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {
                              // The item is read from the adapter when Yes is pressed. SAVED rows
                              // go through callDeleteApi with their id and position. Any other row
                              // is removed locally, and then both counters, the scanned list and,
                              // for QC tasks, the QC list are rebuilt so the screen matches the
                              // database.
                              ScannedItem scannedItem = ecomScannedRecyclerViewAdapter.get(position);
                              if (scannedItem.getStatus().equalsIgnoreCase("SAVED")) {
                                  callDeleteApi(scannedItem.getId(), position);
                              } else {
                                  removeScannedData(scannedItem.getId());
                                  updateScannedCount();
                                  updateCompletedCount();
                                  updateScannedList();
                                  if (executionHeader.getActFunc().equalsIgnoreCase("QC")) {
                                      updateQcCompletedList();
                                  }
                              }
                          }
                      };

                      // Choosing No does nothing here, leaving the row in place.
                      View.OnClickListener negativeListener = new View.OnClickListener() {
                          @Override
                          public void onClick(View v) {

                          }
                      };
                      AppAlerts.AlertWithTwoCustomActionYesNo(context, context.getResources().getString(R.string.do_you_want_to_delete), negativeListener, positiveListener);
                  }

              };
              // Reset before summing so that repeated refreshes don't add onto the previous total.
              scannedCount = 0;
              for (SaveTask saveTask : saveTaskList) {
                  ScannedItem scannedItem = new ScannedItem();
                  SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                  LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                  List<Items> itemList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());

                  if (isGroupPicking) {
                      scannedItem.setParent_id(saveTask.getJobNo());
                  } else {
                      scannedItem.setParent_id(saveTask.getParent_id());
                  }
                  scannedItem.setId(saveTask.getId());
                  scannedItem.setSaveHeader(saveHeader);
                  scannedItem.setLineItemDetails(lineItemDetails);
                  scannedItem.setItemsList(itemList);
                  scannedItem.setStatus(saveTask.getStatus());
                  scannedItemList.add(scannedItem);

                  // Only scanned or failed (not yet saved) tasks add to the scanned quantity

                  if (saveTask.getStatus().equalsIgnoreCase("SCANNED")
                          || saveTask.getStatus().equalsIgnoreCase("ERROR")) {

                      for (Items items : itemList) {
                          // Field names are compared upper-cased, so "Quantity" and "QUANTITY"
                          // both count. A value that fails to parse adds 0: tasks with QUANTITY
                          // "3" and "abc" give a scannedCount of 3.
                          if (items.getFieldName().toUpperCase().equals("QUANTITY") && !items.getFieldValue().isEmpty()) {
                              int qty = 0;
                              try {
                                 qty = Integer.parseInt(items.getFieldValue());
                              } catch (Exception e) {
                                  e.printStackTrace();
                              }
                              scannedCount += qty;
                          }
                      }
                  }
              }
              // The layout manager and adapter are replaced on every refresh, so the listeners and
              // positions always match the freshly built list.
              LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
              recycler_scanned_view.setLayoutManager(mLayoutManager);
              recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());

              ecomScannedRecyclerViewAdapter = new EcomScannedRecyclerViewAdapter(scannedItemList, listener, deleteListener, context);
              recycler_scanned_view.setAdapter(ecomScannedRecyclerViewAdapter);
          }
          // Runs in both the empty and the non-empty case, so an empty list shows a scanned count
          // of 0.
          updateCounter(whTask.getPlanOutQty(),scannedCount, completeCount);
          if (progressDialog.isShowing()) {
              progressDialog.dismiss();
          }
      }

      /**
       * Recomputes scannedCount from a different source than updateScannedList. It is zero when no
       * offline-scanned SaveTask rows exist for this parent and user; otherwise it is the
       * validation-data quantity sum for Parent_id alone. Whichever of the two refreshes runs last
       * decides the count that is shown.
       */
      public void updateScannedCount(){

          List<SaveTask> saveTaskList= appDatabase.saveTaskDao().getAllOfflineScanned(Parent_id,User_id);
          if(saveTaskList.isEmpty())
          {
              scannedCount=0;
              updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
          }
          else
          {
              scannedCount = appDatabase.validationDataDao().sumQty(Parent_id);
              updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
          }


      }
      /**
       * Deletes this parent's product-scan rows, sends the refresh message and then closes the
       * activity.
       */
      public void updateTaskOpenStatusAndFINISH()
      {
          appDatabase.productScannedDao().delete(Parent_id);
          sendRefreshMessage();
          finish();
      }



      /**
       * Releases the task. Local scan data for every given SaveTask is deleted before the request
       * is sent, so it is gone whatever the server answers. Both the success and the error
       * callback send the refresh message and finish the activity.
       */
      private void deAllocateUser(final List<SaveTask> saveTaskList)
      {
        String url = null;
        progressDialog.show();

        for (SaveTask s : saveTaskList) {
            deleteScannedData(s.getId());
        }

        // Post the workflow step instance ids of the task(s) being released
        JSONArray postArray = new JSONArray();
        if(isGroupPicking)
        {
            for(Map.Entry<String, ExecutionHeader> entry : headerHashMap.entrySet())
            {
                String key=entry.getKey();
                postArray.put(headerHashMap.get(key).getWorkflowStepInstanceId());
            }
        }
        else
            postArray.put(whTask.getWFStepInsId());

        // The array is posted as text, for example a one-element array when not group picking. In
        // group picking the id order follows HashMap iteration, which is unspecified.
        final String POST_DATA = postArray.toString();
        LoggerUtil.i(TAG, "save API POST_DATA " + POST_DATA);

        try {
            url = LiteBaseUrl + Helper.EcomDeAllocateUser +
                    "?isGrpPick=" + isGroupPicking;
        } catch (Exception e) {
            e.printStackTrace();
        }
        final String finalURL = url;
        LoggerUtil.i(TAG, "deAllocate  URL: " + finalURL);

        Response.Listener<String> saveNetworkResponse = new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                LoggerUtil.i(TAG, "deAllocate. Response: " + response);

                progressDialog.dismiss();

                // A response without a "message" string leaves message empty, so an empty toast is
                // shown.
                String message = "";
                try {
                    JSONObject o = new JSONObject(response);
                    message = o.getString("message");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();

                sendRefreshMessage();
                finish();
            }
        };

        Response.ErrorListener saveErrorResponse = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                progressDialog.dismiss();
                // Starts with the generic error text from AppMethods. For a ServerError with a
                // body, a "message" field in the JSON body replaces that text. The text and status
                // code are only logged and never shown to the user.
                String str = AppMethods.GetErrorMessage(context, error);
                int errorStatusCode = 0;
                if (error instanceof ClientError) {
                    errorStatusCode = error.networkResponse.statusCode;
                }

                //parse json error
                if (error instanceof ServerError && error.networkResponse != null && error.networkResponse.data != null) {
                    final String jsonError = new String(error.networkResponse.data);
                    LoggerUtil.i(TAG, "deAllocate. jsonError: " + jsonError);

                    try {
                        JSONObject o = new JSONObject(jsonError);
                        str = o.getString("message");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                }

                LoggerUtil.i(TAG, "deAllocate.  Error: " + str);
                LoggerUtil.i(TAG, "deAllocate. statusCode: " + errorStatusCode);

                // The screen closes here too, matching the success path, since the local scan data
                // was already deleted above.
                sendRefreshMessage();
                finish();
            }
        };

        ApiHandler.getInstance().DeAllocateUserAPI(context, finalURL, POST_DATA, saveNetworkResponse, saveErrorResponse);

      }



        /**
         * Request codes 1 and 2 return a picture that imageUtil turns into a file for addImage.
         * Code 3 returns a scanner result under "scanValue". Results other than RESULT_OK are
         * ignored.
         */
        @Override
        protected void onActivityResult(int requestCode, int resultCode,
                Intent data){
            super.onActivityResult(requestCode, resultCode, data);
            if (resultCode == Activity.RESULT_OK) {
                if (requestCode == 1
                        || requestCode == 2) {
                    addImage(imageUtil.getImageFile(requestCode, data));
                } else if (requestCode == 3) {
                    String scanValue = data.getStringExtra("scanValue");
                    if (!AppMethods.checkNull(scanValue).isEmpty()) {
                        // Put the scanned value into whichever field currently has focus
                        int i = 0;
                        // Index i pairs each view with its ScanFieldSettings entry. Only Text,
                        // CUSTOMGROUP and Number fields can take the value. The first focused one
                        // gets it, a synthetic Enter key is dispatched so any Enter handling on
                        // that field runs, a toast names the field's label, and the method
                        // returns.
                        for (View view : views) {

                            String controlType = scanFieldSettingsList.get(i).getControlType();
                            String scannedValueFor = getResources().getString(R.string.scanned_value_for) + " " + scanFieldSettingsList.get(i).getFieldLabel();
                            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                                EditText editText = view.findViewById(R.id.field_value);
                                if (editText.hasFocus()) {
                                    editText.setText(scanValue);
                                    editText.dispatchKeyEvent(new KeyEvent(0, 0, 0,
                                            KeyEvent.KEYCODE_ENTER, 0));
                                    Toast.makeText(context, scannedValueFor, Toast.LENGTH_SHORT).show();
                                    return;
                                }
                            }
                            i++;
                        }
                        // When no field has focus, the value goes to hiddenFocus, again followed
                        // by Enter, and no toast is shown. An empty scan value changes nothing.
                        if (hiddenFocus.hasFocus()) {
                            hiddenFocus.setText(scanValue);
                            hiddenFocus.dispatchKeyEvent(new KeyEvent(0, 0, 0,
                                    KeyEvent.KEYCODE_ENTER, 0));
                        }


                    }
                }

            }
        }

        @Override
        public void onRequestPermissionsResult ( int requestCode, @NonNull String[] permissions,
        @NonNull int[] grantResults){
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
            // For request code 1, any non-empty result, whether granted or denied, makes imageUtil
            // ask for and verify permissions again. Other codes are ignored.
            switch (requestCode) {
                case 1:
                    if (grantResults.length > 0) {
                        imageUtil.askAndVerifyPermissions();
                    }
                    return;
            }
        }

        @Override
        public boolean onCreateOptionsMenu (Menu menu){
            // Inflate the menu; this adds items to the action bar if it is present.
            getMenuInflater().inflate(R.menu.menu_ecom_scanning_screen, menu);
            // The items are kept as fields so that setUserRights, called after they are found, can
            // act on them. view_task is only shown when DEVELOPER_OPTION is set.
            view_task = menu.findItem(R.id.view_task);
            save = menu.findItem(R.id.save);
            confirm = menu.findItem(R.id.confirm);
            complete = menu.findItem(R.id.complete);

            view_task.setVisible(DEVELOPER_OPTION);

            setUserRights();
            return true;
        }

        @Override
        public boolean onOptionsItemSelected (MenuItem item){
            int id = item.getItemId();

            // Always returns false, reporting the item as not consumed even after a case has
            // handled it.
            switch (id) {
                case R.id.action_share:
                    Intent shareIntent = new Intent(EcomScanningScreen.this, ShareDataActivity.class);
                    startActivity(shareIntent);
                    break;
                case R.id.view_task:
                    // Opens the stock view for this execution header, with Parent_id as the title
                    // and the scanning configuration id passed along.
                    Intent scanningStockScreen = new Intent(context, WHStockScreen.class);
                    scanningStockScreen.putExtra("executionHeader", executionHeader);
                    scanningStockScreen.putExtra("title", Parent_id);
                    scanningStockScreen.putExtra("ScanningConfiguration_id",ScanningConfiguration_id);
                    startActivity(scanningStockScreen);
                    break;
                case R.id.save:
                    // Ignore repeated taps for a short while
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        save();
                        // The flag is cleared on the current thread's looper after 700 ms whether
                        // or not save has finished, so a slower save can be started again after
                        // that.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                    break;
                case R.id.confirm:
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        confirm();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                    break;
                case R.id.complete:
                    if (!isSaveConfirmClicked) {
                        isSaveConfirmClicked = true;
                        complete();
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isSaveConfirmClicked = false;
                            }
                        }, 700);
                    }
                    break;

                case R.id.delete_queue:
                    showDeleteQueueSoftAlert(this.getResources().getString(R.string.alert_delete_text));
                    break;

            }

            return false;
        }



        @Override
        public void onBackPressed () {
            // Back goes through ExitActivity instead of the default finish, so leaving the screen
            // follows that method's handling.
            ExitActivity();

        }
        @Override
        protected void onResume () {
            super.onResume();

            // Runs on first show and again when returning from the update or stock screens, so
            // edits made there appear here. Counts are refreshed before the QC list, and focus is
            // set last, after the views are rebuilt.
            updateView("A");
            updateScannedCount();
            updateCompletedCount();
            if(executionHeader.getActFunc().equalsIgnoreCase("QC"))
                updateQcCompletedList();
            setFocusPerState();
        }
    }
