/*
 * Runs an e-commerce scanning screen. It keeps one inflated input view per scan field setting and
 * lets the user clear whichever text field has focus. It manages a photo grid backed by
 * imageFileList, toggles a persisted developer option after repeated taps, and recomputes
 * completed quantities from the local database. The views list and scanFieldSettingsList are read
 * together by index, so they must be filled in the same order. updateCompletedCount and
 * updateCompletedList build the same SQL from the visible fields. The first only totals
 * completeCount, the second also fills the completed list, and both finish by passing the plan
 * quantity, scannedCount and completeCount to updateCounter.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteException;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import rallalia.nonstopio.hht.Adapters.CompletedRecyclerViewAdapter;
import rallalia.nonstopio.hht.AppModules.WareHouseActivity.ScanningMethods;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.CompletedView;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.Models.AppModels.WHTask;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.AppMethods;
import rallalia.nonstopio.hht.Utils.Helper;
import rallalia.nonstopio.hht.Utils.LoggerUtil;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import com.google.android.material.snackbar.Snackbar;

import java.util.ArrayList;
import java.util.List;

public class EcomScanningScreen extends AppCompatActivity implements SerialNoDialogFragment.CallBackClickListener{

    /**
     * Parent_id scopes every database read here: the saved-task lookup, sumQty, and the single
     * bound parameter of the completed query; User_id is used only with the saved-task lookup.
     */
    String Parent_id;
    String STACKTRACE;
    String User_id;
    AppDatabase appDatabase;
    LinearLayout completed_empty_view;
    Context context;
    PreferenceHelper mPreferenceHelper;
    /**
     * updateCompletedList dismisses this dialog on every return path if it is showing, so it must
     * be initialised before that method runs.
     */
    ProgressDialog progressDialog;
    RecyclerView recycler_completed_view;
    ScanningMethods scanningMethods;
    TableLayout table_completed_view_header;
    MenuItem view_task;
    WHTask whTask;
    String TAG = getClass().getSimpleName();
    /**
     * Holds one inflated view per scan field, at the same index as its entry in
     * scanFieldSettingsList; clearSelectedField and the photo methods index into it directly.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * scannedCount and completeCount are passed to updateCounter together with the plan quantity;
     * the completed methods recompute completeCount from the database each time.
     */
    int scannedCount = 0;
    int completeCount = 0;
    /**
     * Insertion point for the next photo: addImage inserts here and increments, deleteImage
     * decrements, and clearImages resets it to 0, so after two adds and no deletes it is 2.
     */
    int imageCurrentIndex;
    List<ImageFile> imageFileList;
    /**
     * Position in views of the photo field, or -1 when there is none; addImage and clearImages do
     * nothing at -1.
     */
    int PHOTO_FIELD_INDEX;
    boolean DEVELOPER_OPTION;
    /**
     * Counts taps toward the developer-option toggle; turnOnDevOptions resets it to 0 each time
     * the toggle fires.
     */
    int dev_click_count;

    /**
     * Reads the saved tasks for this parent and user once when the dialog opens, picks the message
     * by whether any exist, and hands that same list to deAllocateUser if the user confirms.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context,R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView subTitle_textView = alertDialog.findViewById(R.id.subTitle_textView);
        TextView title_textView = alertDialog.findViewById(R.id.title_textView);
        TextView text_cancel = alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = alertDialog.findViewById(R.id.text_ok);

        title_textView.setText(getResources().getString(R.string.alert_title));

        final List saveTaskList = appDatabase.saveTaskDao().getAll(Parent_id,User_id);
        if(saveTaskList.isEmpty()){
            subTitle_textView.setText(getResources().getString(R.string.close_scanning_screen));
        }else{
            subTitle_textView.setText(getResources().getString(R.string.alert_for_unsaved_data_scanning_screen));
        }

        // The labels are crossed. text_cancel shows "yes" and performs the exit action, while
        // text_ok shows "no" and only dismisses. Keep each listener paired with its label when
        // changing either.
        text_cancel.setText(getResources().getString(R.string.yes));
        text_ok.setText(getResources().getString(R.string.no));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deAllocateUser(saveTaskList);

                alertDialog.dismiss();
            }
        });

        text_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Walks views alongside scanFieldSettingsList. Only Text, CUSTOMGROUP and Number controls are
     * searched for field_value, and the first of those with focus is either emptied or reported as
     * already empty. If no field has focus, nothing changes and no toast appears.
     */
    private void clearSelectedField() {
        int index=0;
        for(final View childView : views) {
            ScanFieldSettings scanFieldSetting = scanFieldSettingsList.get(index);
            final String controlType = scanFieldSetting.getControlType();
            final String successToast = getResources().getString(R.string.cleared)+" "+scanFieldSettingsList.get(index).getFieldLabel();
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText inputEditText = childView.findViewById(R.id.field_value);
                String str_inputEditText = inputEditText.getText().toString();
                if (inputEditText.hasFocus()) {
                    if (str_inputEditText.isEmpty()) {
                        String errorToast = scanFieldSettingsList.get(index).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                        Toast.makeText(context, errorToast, Toast.LENGTH_SHORT).show();
                    } else {
                    inputEditText.setText("");
                    Toast.makeText(context, successToast, Toast.LENGTH_SHORT).show();
                    }
                    // Returning ends the whole method, so at most one field is cleared per call.
                    return;//break from loop
                }
            }
            // Advances for every view whatever its type, keeping index aligned with the matching
            // entry in scanFieldSettingsList.
            index++;
        }
    }

    /**
     * Removes one photo and rebuilds the grid. indexTemp comes only from thumbnail listeners
     * created during a rebuild, and each rebuild captures positions that match the current
     * imageFileList. That is why this method needs no PHOTO_FIELD_INDEX check of its own.
     */
    private void deleteImage(int indexTemp)
    {
        imageFileList.remove(indexTemp);
        // Keeps the insertion point in step with the list. For example, with three photos and the
        // index at 3, deleting any one leaves two photos and index 2, so the next add still
        // appends.
        imageCurrentIndex--;
        final GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
        // Every thumbnail is re-inflated so each listener captures its new position. After
        // deleting position 0 of A, B, C, B's listener deletes position 0 rather than 1.
        photoGridLayout.removeAllViews();
        int index = 0;
        for (ImageFile imageFile : imageFileList) {
            View view = getLayoutInflater().inflate(R.layout.dynamic_image,null,false);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4,4,4,18);
            view.setLayoutParams(layoutParams);

            final ImageView imageView = view.findViewById(R.id.imageView);
            imageView.setImageBitmap(imageFile.getBitmap());
            // The loop counter changes on each pass, so a per-iteration copy is needed for the
            // anonymous listener to capture.
            final int finalIndex = index;
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(finalIndex);
                        }
                    });
                }
            });

            photoGridLayout.addView(view);
            index++;
        }
        // Restores the three placeholders once the last photo is gone, so the grid never shows as
        // empty after a delete.
        if(imageFileList.isEmpty())
        {
            setDefaultImage(photoGridLayout);

        }
        Toast.makeText(context,R.string.image_deleted,Toast.LENGTH_SHORT).show();

    }

    /**
     * Inserts the photo at imageCurrentIndex and then rebuilds the whole grid the same way
     * deleteImage does, so every listener's captured position matches the list. Does nothing when
     * the screen has no photo field.
     */
    private  void addImage(ImageFile imageFile)
    {

        if(PHOTO_FIELD_INDEX!=-1)
        {
            final GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            // Clearing first also removes any placeholders added by setDefaultImage before the
            // real thumbnails are added.
            photoGridLayout.removeAllViews();

            // List.add at a position requires 0 ≤ imageCurrentIndex ≤ size, otherwise it throws
            // IndexOutOfBoundsException, which is why the counter is kept in step with every add,
            // delete and clear.
            imageFileList.add(imageCurrentIndex,imageFile);
            imageCurrentIndex++;


            int index = 0;
            for (ImageFile file : imageFileList) {
                View view = getLayoutInflater().inflate(R.layout.dynamic_image,null,false);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4,4,4,18);
                view.setLayoutParams(layoutParams);

                final ImageView imageView = view.findViewById(R.id.imageView);
                imageView.setImageBitmap(file.getBitmap());

                final int finalIndex = index;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                deleteImage(finalIndex);

                            }
                        });

                    }
                });

                photoGridLayout.addView(view);

                index++;
            }

            Toast.makeText(context,R.string.image_added,Toast.LENGTH_SHORT).show();

        }
    }

    /**
     * Resets the insertion point together with the list, so the next addImage inserts at position
     * 0.
     */
    private void clearImages() {
        if(PHOTO_FIELD_INDEX!=-1)
        {
            final GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            imageCurrentIndex = 0;
            imageFileList.clear();
            photoGridLayout.removeAllViews();
        }
    }

    /**
     * Fills the grid with three thumbnail layouts that have no bitmap and no click listener, so
     * tapping a placeholder deletes nothing. The views are inflated without a parent, so layout
     * params are set by hand, and one params object is shared by all three.
     */
    private void setDefaultImage(GridLayout photoGridLayout)
    {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 4, 4, 18);

        //adds three empty placeholder image views
        View view1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view1.setLayoutParams(layoutParams);
        View view2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view2.setLayoutParams(layoutParams);
        View view3 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view3.setLayoutParams(layoutParams);

        photoGridLayout.addView(view1);
        photoGridLayout.addView(view2);
        photoGridLayout.addView(view3);
    }

    /**
     * Toggles the persisted developer flag on every fifth call. The counter climbs from 0 to 4
     * over the first four calls. On the fifth call the counter is 4, so the else branch resets it
     * and flips the flag.
     */
    public void turnOnDevOptions() {
        //if you have not clicked 5 times yet
        if(dev_click_count<4)
        {
            dev_click_count++;
        }
        else{
        dev_click_count = 0;
        // Reads the stored flag, inverts it and stores it, then reads it back so the field matches
        // what the preference helper persisted.
        boolean temp_developer_option_status = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            temp_developer_option_status = !temp_developer_option_status;
        mPreferenceHelper.addBoolean("DEVELOPER_OPTION", temp_developer_option_status);
        DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");

        if (temp_developer_option_status) {
            String snackMsg = getResources().getString(R.string.developer_options_enabled);
            showSnackBar(snackMsg);
        } else {
            String snackMsg = getResources().getString(R.string.developer_options_disabled);
            showSnackBar(snackMsg);
        }
        // The view_task menu item is shown or hidden to match the flag, so it must already be
        // assigned before the toggle fires.
        view_task.setVisible(DEVELOPER_OPTION);
        }
    }

    /**
     * Anchors the snackbar on the activity's content root. The OK action has an empty listener, so
     * tapping it only dismisses the bar.
     */
    private void showSnackBar(String Message) {
        Snackbar.make(findViewById(android.R.id.content), Message, Snackbar.LENGTH_SHORT)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                })
                .setActionTextColor(getResources().getColor(android.R.color.holo_red_light))
                .show();
    }



    public void updateCompletedCount() {
        Log.i(Helper.TAG,"updateCompletedCount");

        //Only visible fields make up the product name
        StringBuilder getVisibleInGroupConcat = new StringBuilder();
        StringBuilder groupByClause = new StringBuilder();
        // Each visible field adds a column to the name and to the grouping. With visible fields a
        // and b, this yields "( ExecutionItems.a || " , " || ExecutionItems.b) AS ProductName" and
        // GROUP BY ExecutionItems.a,ExecutionItems.b.
        for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList)
        {
            if(scanFieldSettings.getVisibleIn())
            {
                if(getVisibleInGroupConcat.length()==0)
                {
                    getVisibleInGroupConcat.append("( ");
                    getVisibleInGroupConcat.append("ExecutionItems.").append(scanFieldSettings.getSmallName());

                    groupByClause.append("ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
                else{
                    getVisibleInGroupConcat.append("  || \" , \" || ").append(" ExecutionItems.").append(scanFieldSettings.getSmallName());
                    groupByClause.append(",ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
            }
        }

        //if getVisibleInGroupConcat length = 0 set 0 as there is no field selcted to show in header
        if(getVisibleInGroupConcat.length()==0){
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);
            table_completed_view_header.setVisibility(View.GONE);

            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);

            return;
        }

        getVisibleInGroupConcat.append(") AS ProductName ");
        String selectQuery = "SELECT "+getVisibleInGroupConcat.toString();

        // The LEFT JOIN keeps execution items with no scans, and IFNULL turns their missing scan
        // sum into 0.
        selectQuery += ", SUM(ExecutionItems.Qty) AS Qty, " +
                " IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity, " +
                " SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems" +
                " LEFT JOIN " +
               " ProductScanned " +
                " ON ProductScanned.ExecutionItem_id =ExecutionItems.Id";
        selectQuery += " GROUP BY "+groupByClause.toString();

        // Scanned products not linked to an execution item
        selectQuery += " UNION ALL SELECT PRCd ,0 AS Qty, " +
                " IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,selectQuery);

        Cursor cursor = null;
        // Only the UNION branch has a placeholder, hence the one-element argument array. If a
        // SQLiteException is thrown, the cursor stays null and the error text is kept in
        // STACKTRACE for the alert below.
        try { cursor = appDatabase.query(selectQuery,new String[]{Parent_id}); }
        catch (SQLiteException e) {
            //Log the exception
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            LoggerUtil.e(Helper.TAG,STACKTRACE);
        }

        // A failed query shows a log alert carrying STACKTRACE, whose action calls
        // updateTaskOpenStatusAndFINISH, and skips the counter update.
        if(cursor==null){
            String errorTitle = getResources().getString(R.string.parsing_error);
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };

            AppAlerts.SendLogAlert(context,errorTitle,onClickListener,"HHT : App Parsing Error Logs", STACKTRACE);
            return;
        }


        // Resetting before the loop stops repeated calls from adding onto the previous total.
        completeCount = 0;
        // check for items
        if (cursor.moveToFirst()) {
            do {
                String ProductName = cursor.getString(0);
                String Qty = String.valueOf(cursor.getString(1));

                String TotalQuantity = String.valueOf(cursor.getString(2));

                String ActQty =String.valueOf(cursor.getString(3));

                // In SQLite, concatenating a NULL field gives a NULL name, so rows whose name
                // checkNull reduces to empty add nothing to the total.
                if(!AppMethods.checkNull(ProductName).isEmpty())
                {
                    // Completed quantity is ActQty − Qty + scanned total. For example, with ActQty
                    // 10, Qty 4 and 3 scanned, the result is 9. An unlinked scan of 5 has Qty and
                    // ActQty of 0, so it adds 5.
                    String scanFieldQty = String.valueOf(AppMethods.ParseInteger(ActQty) - AppMethods.ParseInteger(Qty) + AppMethods.ParseInteger(TotalQuantity));

                    completeCount += AppMethods.ParseInteger(scanFieldQty);
                }

            } while (cursor.moveToNext());
        } else {
            Log.i(Helper.TAG,"No Records");
        }
        updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
    }

    /**
     * Runs the same query as updateCompletedCount but turns each named row into a CompletedView
     * for the recycler. It swaps between the list and the empty view, and closes progressDialog on
     * every exit. Unlike updateCompletedCount, it leaves completeCount unchanged when the query
     * returns rows.
     */
    public void updateCompletedList() {
        Log.i(Helper.TAG,"updateCompletedList");

        //Only visible fields make up the product name
        StringBuilder getVisibleInGroupConcat = new StringBuilder();
        StringBuilder groupByClause = new StringBuilder();
        for(ScanFieldSettings scanFieldSettings : scanFieldSettingsList)
        {
            if(scanFieldSettings.getVisibleIn())
            {
                if(getVisibleInGroupConcat.length()==0)
                {
                    getVisibleInGroupConcat.append("( ");
                    getVisibleInGroupConcat.append("ExecutionItems.").append(scanFieldSettings.getSmallName());

                    groupByClause.append("ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
                else{
                    getVisibleInGroupConcat.append("  || \" , \" ||  ").append("ExecutionItems.").append(scanFieldSettings.getSmallName());
                    groupByClause.append(",ExecutionItems.").append(scanFieldSettings.getSmallName());
                }
            }
        }

        //if getVisibleInGroupConcat length = 0 set 0 as there is no field selcted to show in header
        if(getVisibleInGroupConcat.length()==0){
            Log.i(Helper.TAG,"No getVisibleIn Fields");
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);
            table_completed_view_header.setVisibility(View.GONE);

            completeCount = appDatabase.productScannedDao().sumQty(Parent_id);
            updateCounter(whTask.getPlanOutQty(),scannedCount,completeCount);
            if(progressDialog.isShowing()){progressDialog.dismiss();}
            return;
        }

        getVisibleInGroupConcat.append(") AS ProductName ");
        String selectQuery = "SELECT "+getVisibleInGroupConcat.toString();

        selectQuery += ", SUM(ExecutionItems.Qty) AS Qty, " +
                " IFNULL(SUM(ProductScanned.Qty),'0') AS TotalQuantity, " +
                " SUM(ExecutionItems.ActQty) AS ActQty FROM ExecutionItems" +
                " LEFT JOIN " +
                " ProductScanned " +
                " ON ProductScanned.ExecutionItem_id =ExecutionItems.Id";
        selectQuery += " GROUP BY "+groupByClause.toString();

        // Scanned products not linked to an execution item
        selectQuery += " UNION ALL SELECT PRCd ,0 AS Qty, " +
                " IFNULL(SUM(Qty),'0') AS TotalQuantity,0 AS ActQty FROM ProductScanned WHERE ExecutionItem_id='00000000' AND Parent_id=? GROUP BY PRCd ;";

        Log.i(Helper.TAG,selectQuery);

        // The header row is re-inflated on each call, and removing the old views first stops
        // headers from stacking up on repeated refreshes.
        table_completed_view_header.removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(context);
        View completedView_th = inflater.inflate(R.layout.completed_view_th,null,false);
        table_completed_view_header.addView(completedView_th);

        Cursor cursor = null;
        try { cursor = appDatabase.query(selectQuery,new String[]{Parent_id}); }
        catch (SQLiteException e) {
            //Log the exception
            STACKTRACE = Helper.ACTIVITY_DETAILS + e.toString();
            LoggerUtil.e(Helper.TAG,STACKTRACE);
        }
        if(cursor==null){
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    updateTaskOpenStatusAndFINISH();
                }
            };
            String errorLogs = getResources().getString(R.string.parsing_error_logs);
            String errorTitle = getResources().getString(R.string.parsing_error);
            AppAlerts.SendLogAlert(context,errorTitle,onClickListener,errorLogs,STACKTRACE);
            if(progressDialog.isShowing()){progressDialog.dismiss();}
            return;
        }

        List<CompletedView> completedViewList = new ArrayList<>();
        // check for items
        if (cursor.moveToFirst()) {
            completed_empty_view.setVisibility(View.GONE);
            recycler_completed_view.setVisibility(View.VISIBLE);
            table_completed_view_header.setVisibility(View.VISIBLE);
            // Serial numbers count only the rows that are kept, starting at 1, so skipped unnamed
            // rows leave no gaps.
            int itemno = 1;
            do {
                String ProductName = cursor.getString(0);
                String Qty = String.valueOf(cursor.getString(1));

                String TotalQuantity = String.valueOf(cursor.getString(2));

                String ActQty =String.valueOf(cursor.getString(3));

                if(!AppMethods.checkNull(ProductName).isEmpty())
                {
                    String scanFieldQty = String.valueOf(AppMethods.ParseInteger(ActQty) - AppMethods.ParseInteger(Qty) + AppMethods.ParseInteger(TotalQuantity));

                    CompletedView completedView = new CompletedView();
                    completedView.setSrno(String.valueOf(itemno++));
                    completedView.setTitle(scanningMethods.formatProductCode(ProductName));
                    // Shows completed over expected. The 10/4/3 example above displays "9/10", and
                    // an unlinked scan of 5 displays "5/0".
                    completedView.setQty(String.format("%s/%s", scanFieldQty, ActQty));
                    completedView.setActQty(AppMethods.ParseInteger(ActQty));
                    completedView.setTotalQuantity(AppMethods.ParseInteger(scanFieldQty));
                    completedViewList.add(completedView);
                }

            } while (cursor.moveToNext());
            // A new adapter and layout manager are set on each call, replacing the previous list
            // entirely rather than updating it.
            CompletedRecyclerViewAdapter adapter = new CompletedRecyclerViewAdapter(completedViewList,context);
            LinearLayoutManager manager = new LinearLayoutManager(getApplicationContext());
            recycler_completed_view.setLayoutManager(manager);
            recycler_completed_view.setItemAnimator(new DefaultItemAnimator());
            recycler_completed_view.setAdapter(adapter);
        } else {
            Log.i(Helper.TAG,"No Records");
            // An empty result hides both the list and its header so only the empty view remains.
            completed_empty_view.setVisibility(View.VISIBLE);
            recycler_completed_view.setVisibility(View.GONE);
            table_completed_view_header.setVisibility(View.GONE);
        }
        // Dismissed here on the normal path; the early returns above dismiss it themselves.
        if(progressDialog.isShowing()){progressDialog.dismiss();}
    }
}
