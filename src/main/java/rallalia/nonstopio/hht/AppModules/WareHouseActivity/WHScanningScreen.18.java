/*
 * Drives the warehouse scanning screen from the local database. Two SQL-backed refreshes rebuild
 * the completed list and its total. Two SaveTask-based refreshes rebuild the scanned list and its
 * total, and every refresh ends by handing plan-out, scanned and completed quantities to
 * updateCounter. The scannedCount and completeCount fields are shared between these paths, so
 * redrawing after one refresh shows whatever the other path last stored. A ScannedDataQueue row is
 * inserted once per open task and afterwards only reset; taskInQueue and scannedDataQueueTask
 * remember it so that removal and the open-flag clear on exit act on that same row.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TableLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import rallalia.nonstopio.hht.Adapters.CompletedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Adapters.ScannedRecyclerViewAdapter;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveApiBatchGuidStatus;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.Models.AppModels.ExecutionHeader;
import rallalia.nonstopio.hht.Models.AppModels.ScannedItem;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * Warehouse scanning screen. Refreshes the completed and scanned lists and counters,
 * queues scanned tasks and tracks the save API status.
 */
public class WHScanningScreen extends AppCompatActivity {

      LinearLayout completed_empty_view;
      RecyclerView recycler_completed_view;
      TableLayout table_completed_view_header;
      RecyclerView recycler_scanned_view;
      LinearLayout scanned_empty_view;
     WHTask whTask;
     Context context;
     String TAG = this.getClass().getSimpleName();
     /**
      * Holds the text of the last SQLite failure from a completed-list query; it is passed to the
      * log alert shown when the cursor comes back null.
      */
     String STACKTRACE;
     /**
      * When true, a click on a scanned item opens the update screen titled with the task number
      * instead of the job number, and the flag is also copied into the queue row.
      */
     boolean allocated = false;
      String Parent_id;
     AppDatabase appDatabase;
      /**
       * Quantity summed from scanned saves; used as the scanned figure on every updateCounter call
       * and stored as ScannedQty in the queue row.
       */
      int scannedCount =0;
      /**
       * Completed quantity from the last completed refresh; updateScannedList and
       * updateScannedCount pass it on unchanged when they redraw the counter.
       */
      int completeCount =0;
      String User_id;
     ScanningMethods scanningMethods;
     ExecutionHeader executionHeader;
     /**
      * Dismissed at the end of updateCompletedList and updateScannedList, including the early
      * return, and only while it is showing.
      */
     ProgressDialog progressDialog;
    /**
     * Only entries whose getVisibleIn() is true add columns to the ProductName expression and
     * GROUP BY clause; when none do, the completed views fall back to a plain quantity sum.
     */
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
     public CustomItemClickListener listener;
     /**
      * Row read back after insertion in addTaskToQueue; deleteTaskFromQueue and
      * updateTaskOpenStatusAndFINISH act on its id only while it is non-null.
      */
     ScannedDataQueue scannedDataQueueTask;
    /**
     * Set true once the queue row is inserted and false on removal, so the insert branch runs at
     * most once until deleteTaskFromQueue is called.
     */
    boolean taskInQueue = false;


    /**
     * Recomputes completeCount with the same query as updateCompletedList but builds no rows. Each
     * kept row adds ActQty - Qty + TotalQuantity; for example ActQty 10, Qty 4 and 3 scanned adds
     * 9.
     */
    public void updateCompletedCount() {
        Log.i(Helper.TAG,"updateCompletedCount");
        StringBuilder ProductNameselectQuery = new StringBuilder();
        StringBuilder ProductNamegroupByQuery = new StringBuilder();
        // Builds the ProductName concatenation and the matching GROUP BY list from visible fields.
        // With visible fields A and B, the select part becomes ( ExecutionItems.A || " , " ||
        // ExecutionItems.B and the group part becomes ExecutionItems.A,ExecutionItems.B; the
        // closing parenthesis is appended when the query is assembled.
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            if (scanFieldSetting.getVisibleIn()) {
                if (ProductNameselectQuery.length() == 0) {
                    ProductNameselectQuery.append("( ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                } else {
                    ProductNameselectQuery.append("  || \" , \" ||  ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append(",ExecutionItems.").append(scanFieldSetting.getSmallName());
                }
            }
        }
        Cursor cursor;

        // With no visible field there is no select list to run. The list and header are hidden,
        // and the total comes from productScannedDao().sumQty for this Parent_id instead.
        if (ProductNameselectQuery.length() == 0) {
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);

            table_completed_view_header.setVisibility(View.GONE);
            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
            return;
        }

        // The first SELECT totals execution items per product together with their left-joined
        // scanned quantities. The UNION ALL half adds ProductScanned rows matching the literal
        // ExecutionItem_id in its WHERE clause, grouped by PRCd, with Qty and ActQty fixed at 0,
        // so their completed figure equals their scanned sum. Only this second half binds the
        // Parent_id argument.
        String Query = "SELECT "+ ProductNameselectQuery.append(") AS ProductName ").toString()
                + ", SUM(ExecutionItems.Qty) AS Qty,  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity,  SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id GROUP BY "+ProductNamegroupByQuery.toString()+
                " UNION ALL "+
                "SELECT PRCd ,0 AS Qty,  IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,Query);
        // A query failure is logged and leaves the cursor null, which routes to the error alert
        // below instead of updating the counter.
        try {
            cursor = appDatabase.query(Query, new String[]{Parent_id});
        } catch (SQLiteException sqLiteException) {

            STACKTRACE = Helper.ACTIVITY_DETAILS + sqLiteException.toString();
            LoggerUtil.e(Helper.TAG, STACKTRACE);
            cursor = null;
        }
        if (cursor != null) {
            // Reset before summing so that repeated refreshes do not accumulate.
            completeCount = 0;

            // move the cursor's pointer to position zero.
            if (cursor.moveToFirst()) {

                do {

                    String PRCd = cursor.getString(0);
                    // String.valueOf turns a null column value into the string "null" rather than
                    // null.
                    String Qty = String.valueOf(cursor.getString(1));
                    String TQty = String.valueOf(cursor.getString(2));
                    String AQty = String.valueOf(cursor.getString(3));

                    // Rows with a null or empty product name contribute nothing to the total.
                    if(!AppMethods.checkNull(PRCd).isEmpty())
                    {
                        int tQty = AppMethods.ParseInteger(TQty);

                        String OPQ = String.valueOf(AppMethods.ParseInteger(AQty)-AppMethods.ParseInteger(Qty)+tQty);
                        completeCount += AppMethods.ParseInteger(OPQ);
                    }
                } while(cursor.moveToNext());
            } else {
                Log.i(Helper.TAG,"No Records");
            }
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        } else {
            // On a failed query, clicking the alert clears the queue row's open flag and closes
            // the screen through updateTaskOpenStatusAndFINISH.
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String logs = getResources().getString(R.string.parsing_error_logs);
            String toastMsg = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context,toastMsg, onClickListener, logs, STACKTRACE);
        }
    }
    /**
     * Runs the same query as updateCompletedCount but renders each kept row into the completed
     * RecyclerView with a serial number and an OPQ/ActQty label. On the query path it leaves
     * completeCount and the counter untouched; only the no-visible-field path sets them.
     */
    public void updateCompletedList() {
        Log.i(Helper.TAG,"updateCompletedList");
        StringBuilder ProductNameselectQuery = new StringBuilder();
        StringBuilder ProductNamegroupByQuery = new StringBuilder();
        for (ScanFieldSettings scanFieldSetting : scanFieldSettingsList) {
            if (scanFieldSetting.getVisibleIn()) {
                if (ProductNameselectQuery.length() == 0) {
                    ProductNameselectQuery.append("( ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                } else {
                    ProductNameselectQuery.append("  || \" , \" ||  ").append("ExecutionItems.").append(scanFieldSetting.getSmallName());
                    ProductNamegroupByQuery.append(",ExecutionItems.").append(scanFieldSetting.getSmallName());
                }
            }
        }
        Cursor cursor = null;
        int count = 0;

        if (ProductNameselectQuery.length() == 0) {
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);

            table_completed_view_header.setVisibility(View.GONE);
            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
            if(progressDialog.isShowing())
            progressDialog.dismiss();
            return;
        }

        String Query = "SELECT "+ ProductNameselectQuery.append(") AS ProductName ").toString()
                + ", SUM(ExecutionItems.Qty) AS Qty,  IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity,  SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems LEFT JOIN  ProductScanned  ON ProductScanned.ExecutionItem_id =ExecutionItems.Id GROUP BY "+ProductNamegroupByQuery.toString()+
                " UNION ALL "+
                "SELECT PRCd ,0 AS Qty,  IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,Query);

        // The header row is cleared and re-inflated on every call, so repeated refreshes leave
        // exactly one header.
        table_completed_view_header.removeAllViews();
        LayoutInflater inflater = null;
        inflater = LayoutInflater.from(context);
        View tv = inflater.inflate(R.layout.completed_view_th, null, false);
        table_completed_view_header.addView(tv);
        try {
            cursor = appDatabase.query(Query, new String[]{Parent_id});
        } catch (SQLiteException sqLiteException) {
            STACKTRACE = Helper.ACTIVITY_DETAILS + sqLiteException.toString();
            LoggerUtil.e(Helper.TAG, STACKTRACE);
        }

        List<CompletedView> completedViewList = new ArrayList<>();
        if (cursor != null) {

            // move the cursor's pointer to position zero.
            if (cursor.moveToFirst()) {
                completed_empty_view.setVisibility(View.GONE);
                recycler_completed_view.setVisibility(View.VISIBLE);
                table_completed_view_header.setVisibility(View.VISIBLE);
                // Serial numbers start at 1 and advance only for kept rows, so rows skipped for an
                // empty name leave no gaps.
                count = 1;
                do {

                    CompletedView completedViewTemp = new CompletedView();
                    String PRCd = cursor.getString(0);
                    String Qty = String.valueOf(cursor.getString(1));
                    String TQty = String.valueOf(cursor.getString(2));
                    String AQty = String.valueOf(cursor.getString(3));

                    if(!AppMethods.checkNull(PRCd).isEmpty())
                    {
                        int tQty = AppMethods.ParseInteger(TQty);

                        String OPQ = String.valueOf(AppMethods.ParseInteger(AQty)-AppMethods.ParseInteger(Qty)+tQty);

                        completedViewTemp.setSrno(String.valueOf(count++));
                        completedViewTemp.setTitle(scanningMethods.formatProductCode(PRCd));
                        // Example: ActQty 10, Qty 4 and 3 scanned gives the label "9/10". A row
                        // from the UNION ALL half with 5 scanned shows "5/0".
                        completedViewTemp.setQty(String.format("%s/%s", OPQ, AQty));
                        completedViewTemp.setActQty(AppMethods.ParseInteger(AQty));
                        completedViewTemp.setTotalQuantity(AppMethods.ParseInteger(OPQ));
                        completedViewList.add(completedViewTemp);
                    }
                } while(cursor.moveToNext());

                // A new adapter and layout manager are attached on every refresh rather than
                // updating the existing adapter.
                CompletedRecyclerViewAdapter dehAdapter = new CompletedRecyclerViewAdapter(completedViewList, context);

                RecyclerView.LayoutManager eLayoutManager = new LinearLayoutManager(getApplicationContext());
                recycler_completed_view.setLayoutManager(eLayoutManager);
                recycler_completed_view.setItemAnimator(new DefaultItemAnimator());
                recycler_completed_view.setAdapter(dehAdapter);

            } else {
                Log.i(Helper.TAG,"No Records");
                completed_empty_view.setVisibility(View.VISIBLE);
                recycler_completed_view.setVisibility(View.GONE);
                table_completed_view_header.setVisibility(View.GONE);
            }
        } else {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String logs1 = getResources().getString(R.string.parsing_error_logs);
            String toastMsg = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context,toastMsg, onClickListener, logs1, STACKTRACE);
        }
        if(progressDialog.isShowing())
            progressDialog.dismiss();
    }
    /**
     * Lists this user's SaveTask rows for Parent_id with their header, line-item details and
     * items. It derives scannedCount by adding every item whose field name is QUANTITY in any case
     * and whose value is non-empty; two saves with QUANTITY 3 and 5 give 8.
     */
    public void updateScannedList() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id,User_id);
        if(saveTaskList.isEmpty()){
            scanned_empty_view.setVisibility(View.VISIBLE);
            recycler_scanned_view.setVisibility(View.GONE);
            scannedCount = 0;
        } else {
            scanned_empty_view.setVisibility(View.GONE);
            recycler_scanned_view.setVisibility(View.VISIBLE);

            List<ScannedItem> scannedItemList = new ArrayList<>();
            // A click opens WHUpdateTaskScreen for the SaveTask at the same position, which
            // matches because scannedItemList is built in saveTaskList order.
            listener = new CustomItemClickListener()  {
                @Override
                public void onItemClick(View v, int position) {
                    Intent i = new Intent(context, WHUpdateTaskScreen.class);
                    if(allocated)
                        i.putExtra("title", whTask.getTaskNo());
                    else
                        i.putExtra("title", whTask.getJobNo());
                    i.putExtra("Task", allocated);
                    i.putExtra("whTask", whTask);
                    i.putExtra("executionHeader", executionHeader);
                    i.putExtra("saveTask_id", saveTaskList.get(position).getId());
                    startActivity(i);
                }
            };
            // Reset before the loop so the total reflects only the current saves.
            scannedCount =0;
            for (SaveTask saveTask : saveTaskList) {
                ScannedItem scannedItem = new ScannedItem();
                scannedItem.setParent_id(saveTask.getParent_id());
                SaveHeader saveHeader = appDatabase.saveHeaderDao().getSaveHeaderBySaveTask_id(saveTask.getId());
                LineItemDetails lineItemDetails = appDatabase.lineItemDetailsDao().getLineItemDetailsBySaveTask_id(saveTask.getId());
                List<Items> itemsList = appDatabase.itemsDao().getItemsByLineItemDetails_id(lineItemDetails.getId());
                scannedItem.setId(saveTask.getId());
                scannedItem.setSaveHeader(saveHeader);
                scannedItem.setLineItemDetails(lineItemDetails);
                scannedItem.setItemsList(itemsList);
                scannedItem.setErrorMessage(saveTask.getErrorMessage());

                scannedItemList.add(scannedItem);

                for (Items item : itemsList) {
                    if (item.getFieldName().toUpperCase().equals("QUANTITY") && !item.getFieldValue().isEmpty()) {
                        int qty = 0;
                        try {
                            // A non-numeric value is printed and counted as 0, so one bad entry
                            // does not abort the total.
                            qty = Integer.parseInt(item.getFieldValue());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        scannedCount += qty;
                    }
                }
            }

            final LinearLayoutManager eLayoutManager = new LinearLayoutManager(getApplicationContext());
            recycler_scanned_view.setLayoutManager(eLayoutManager);
            recycler_scanned_view.setItemAnimator(new DefaultItemAnimator());
            ScannedRecyclerViewAdapter scannedRecyclerViewAdapter = new ScannedRecyclerViewAdapter(scannedItemList, listener,context);
            recycler_scanned_view.setAdapter(scannedRecyclerViewAdapter);
        }
        // Runs for both empty and non-empty lists, so the counter always shows the fresh
        // scannedCount.
        updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        if(progressDialog.isShowing())
        progressDialog.dismiss();
    }
    /**
     * Refreshes only the scanned figure. It is 0 when the user has no SaveTask rows; otherwise it
     * comes from validationDataDao().sumQty for Parent_id rather than from the item fields read in
     * updateScannedList.
     */
    public void updateScannedCount() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id,User_id);
        if(saveTaskList.isEmpty()){
            scannedCount = 0;
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        } else {
            scannedCount = appDatabase.validationDataDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
        }
    }

    /**
     * Inserts a ScannedDataQueue row only when exactly one SaveTask exists and nothing is queued
     * yet, that is, on the first save. On later calls it resets the remembered row's scanned
     * quantity and status to In Queue; if no row is remembered, nothing is written.
     */
    private void addTaskToQueue() {
        List<SaveTask> saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.size() == 1 && !taskInQueue) {
            ScannedDataQueue scannedDataQueue = new ScannedDataQueue();
            // A random UUID keys the row. After the insert, the row is read back by Parent_id and
            // User_id, so later calls work on the stored copy.
            scannedDataQueue.setId(AppMethods.randomUUID());
            scannedDataQueue.setParent_id(Parent_id);
            scannedDataQueue.setAllocated(allocated);
            scannedDataQueue.setUser_id(User_id);
            scannedDataQueue.setScannedQty(String.valueOf(scannedCount));
            scannedDataQueue.setApi_type("");
            scannedDataQueue.setStatus("In Queue");
            scannedDataQueue.setApi_message("Scanned Data Not Submitted");
            scannedDataQueue.setApi_call_done(false);
            // The open flag starts true; updateTaskOpenStatusAndFINISH sets it to 0 when the
            // screen closes.
            scannedDataQueue.setTask_opened(true);
            scannedDataQueue.setCL(whTask.getCL());
            scannedDataQueue.setActNm(whTask.getActivityName());
            scannedDataQueue.setGrpNm(whTask.getGrpNm());
            scannedDataQueue.setSCId(whTask.getSCId());
            scannedDataQueue.setPriWFStepInsId(whTask.getPriWFStepInsId());
            scannedDataQueue.setWFStepInsId(whTask.getWFStepInsId());
            scannedDataQueue.setJobNo(whTask.getJobNo());
            scannedDataQueue.setTaskNo(whTask.getTaskNo());
            scannedDataQueue.setDate(new Date());
            appDatabase.scannedDataQueueDao().insert(scannedDataQueue);
            taskInQueue = true;
            scannedDataQueueTask = appDatabase.scannedDataQueueDao().getScannedDataQueue(Parent_id, User_id);

        } else {
            if (scannedDataQueueTask != null) {
                appDatabase.scannedDataQueueDao().resetTask(scannedDataQueueTask.getId(), String.valueOf(scannedCount), "In Queue");
            }
        }

    }

    /**
     * Removes the queued row and clears taskInQueue, so a later first save can insert a fresh row.
     * Does nothing when no row was queued.
     */
    public void deleteTaskFromQueue() {
        if (taskInQueue && scannedDataQueueTask != null) {
            appDatabase.scannedDataQueueDao().removeFromQueue(scannedDataQueueTask.getId());
            taskInQueue = false;
        }
    }


    /**
     * Clears the open flag of the queue row if one is remembered, then finishes the activity in
     * every case.
     */
    public void updateTaskOpenStatusAndFINISH() {
        if (taskInQueue && scannedDataQueueTask != null) {
            appDatabase.scannedDataQueueDao().setOpenTaskById(scannedDataQueueTask.getId(), 0);
        }
        finish();
    }

    /**
     * SUCCESS or FAIL, in any case, deletes the stored batch status for this parent and user. WIP
     * rewrites the status on the existing row, and any other value changes nothing.
     */
    public void updateSaveAPIStatus(String parent_id, String user_id, String status) {
        if (status.equalsIgnoreCase("SUCCESS") || status.equalsIgnoreCase("FAIL")) {
            appDatabase.saveApiBatchGuidStatusDao().delete(parent_id, user_id);
        } else if (status.equalsIgnoreCase("WIP")) {
            SaveApiBatchGuidStatus saveApiBatchGuidStatus = appDatabase.saveApiBatchGuidStatusDao().getSaveApiBatchGuidStatus(parent_id, user_id);
            saveApiBatchGuidStatus.setStatus(status);
            appDatabase.saveApiBatchGuidStatusDao().updateSaveApiBatchGuidStatus(saveApiBatchGuidStatus);
        }
    }

    private void logProductScanned() {
    }

}
