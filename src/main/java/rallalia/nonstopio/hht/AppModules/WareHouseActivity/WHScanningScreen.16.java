/*
 * Builds and maintains a warehouse scanning screen whose dynamic field views sit in views, kept in
 * step by position with scanFieldSettingsList. One of those views may hold a photo grid, and the
 * image methods rebuild that grid from imageFileList on every add or delete. clearSelectedField
 * empties whichever text-like field has focus. A hidden developer toggle flips a stored preference
 * after repeated taps. The two queue methods mark an already queued task for save or confirm, then
 * show an alert after a short delay; dismissing that alert closes the activity.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ScannedDataQueue;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.PreferenceHelper;
import rallalia.nonstopio.hht.listeners.CustomItemClickListener;
import com.google.android.material.snackbar.Snackbar;
import java.util.ArrayList;
import java.util.List;

public class WHScanningScreen extends AppCompatActivity {

    /**
     * Field views in the same order as scanFieldSettingsList, so views.get(i) is described by
     * scanFieldSettingsList.get(i).
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();

    List<SaveTask> saveTaskList = new ArrayList<>();
    public CustomItemClickListener listener;

    AppDatabase appDatabase;
    PreferenceHelper mPreferenceHelper;

    String Parent_id, User_id;
    ProgressDialog progressDialog;
    Context context;
    /**
     * Queue entry for this task, used only when taskInQueue is true, to update its API type and
     * status rather than create a new entry.
     */
    ScannedDataQueue scannedDataQueueTask;
    boolean taskInQueue = false;

    MenuItem view_task;
    /**
     * Cached copy of the stored DEVELOPER_OPTION preference, refreshed after each toggle and used
     * to show or hide view_task.
     */
    boolean DEVELOPER_OPTION;
    /**
     * Counts taps toward the developer toggle and runs from 0 to 4.
     */
    int dev_click_count =0;
     /**
      * Images in display order; each thumbnail's delete action refers to its position in this
      * list.
      */
     List<ImageFile> imageFileList;
     /**
      * Insert position for the next image, kept equal to the list size by add, delete and clear.
      */
     int imageCurrentIndex;
     /**
      * Position in views of the photo field, or -1 when there is none, in which case addImage and
      * clearImages do nothing.
      */
     int PHOTO_FIELD_INDEX;


    private void addImage(ImageFile imageFile) {
        if (PHOTO_FIELD_INDEX != -1) {
            GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);

            photoGridLayout.removeAllViews();


            // Example: with [a,b] and index 2, c is inserted at 2 and the index becomes 3.
            imageFileList.add(imageCurrentIndex, imageFile);
            imageCurrentIndex++;
            // The whole grid is redrawn, so every thumbnail's captured index matches its current
            // list position.
            int index = 0;
            for (ImageFile imageFileTemp : imageFileList) {
                final int indexTemp = index;

                View child = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.MATCH_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                );
                params.setMargins(4, 4, 4, 18);
                child.setLayoutParams(params);
                ImageView imageView = child.findViewById(R.id.imageView);
                imageView.setImageBitmap(imageFileTemp.getBitmap());
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteImage(indexTemp);
                            }
                        });
                    }
                });
                photoGridLayout.addView(child);
                index++;
            }
            Toast.makeText(context, R.string.image_added, Toast.LENGTH_SHORT).show();
        }


    }

    /**
     * Removes the image, then redraws the grid so the captured indices shift down. Example:
     * deleting position 1 of [a,b,c] leaves [a,c], and c's listener now passes 1. This method does
     * not check PHOTO_FIELD_INDEX, so it is only reached from thumbnails that addImage or a
     * previous delete created.
     */
    private void deleteImage(int indexTemp) {
        imageFileList.remove(indexTemp);
        imageCurrentIndex--;
        GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
        photoGridLayout.removeAllViews();

        int index = 0;
        for (ImageFile imageFileTemp : imageFileList) {
            final int indexInner = index;
            View view = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            params.setMargins(4, 4, 4, 18);
            view.setLayoutParams(params);
            ImageView img = view.findViewById(R.id.imageView);
            img.setImageBitmap(imageFileTemp.getBitmap());
            img.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(indexInner);
                        }
                    });
                }
            });
            photoGridLayout.addView(view);
            index++;
        }
        // When the last image is removed, three empty placeholder tiles are shown instead of a
        // blank grid.
        if (imageFileList.isEmpty()) {
            setDefaultImage(photoGridLayout);
        }
        Toast.makeText(context, R.string.image_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Resets the index and the list together, so the next addImage inserts at 0.
     */
    private void clearImages() {
        if (PHOTO_FIELD_INDEX != -1) {
            imageCurrentIndex = 0;
            imageFileList.clear();
            GridLayout photoGridLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            photoGridLayout.removeAllViews();
        }
    }

    /**
     * Adds three copies of the image tile with no bitmap and no click listener, so the
     * placeholders cannot trigger a delete. All three share one LayoutParams object.
     */
    private void setDefaultImage(GridLayout photoGridLayout) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        params.setMargins(4, 4, 4, 18);
        View view1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view1.setLayoutParams(params);
        View view2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view2.setLayoutParams(params);
        View view3 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view3.setLayoutParams(params);
        photoGridLayout.addView(view1);
        photoGridLayout.addView(view2);
        photoGridLayout.addView(view3);
    }


    /**
     * Walks views and settings in parallel. Only Text, CUSTOMGROUP and Number fields have a
     * field_value EditText. The first focused one is cleared, or reported as already empty, and
     * the method returns, so at most one field is affected. If no field has focus, nothing happens
     * and no toast is shown.
     */
    private void clearSelectedField() {
        int index = 0;
        for (View view : views) {
            final String type = scanFieldSettingsList.get(index).getControlType();
            String clearedMessage = getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(index).getFieldLabel();
            if (type.equals("Text") || type.equals("CUSTOMGROUP") || type.equals("Number")) {
                final EditText editText = view.findViewById(R.id.field_value);
                String value = editText.getText().toString();
                if (editText.hasFocus()) {
                    if (value.isEmpty()) {
                        clearedMessage = scanFieldSettingsList.get(index).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                        Toast.makeText(context, clearedMessage, Toast.LENGTH_SHORT).show();
                    } else {
                        editText.setText("");
                        Toast.makeText(context, clearedMessage, Toast.LENGTH_SHORT).show();
                    }
                    // Stops at the focused field. Fields after it are not inspected.
                    return;
                }

            }
            index++;
        }
    }


    /**
     * Toggles developer options on every fifth call. Starting from 0, calls one to four raise the
     * count to 4. The fifth finds it not below 4, resets it to 0 and flips the stored flag.
     */
    public void turnOnDevOptions() {
        if (dev_click_count < 4) {
            dev_click_count = dev_click_count + 1;
        } else {
            dev_click_count = 0;
            boolean enabled = !mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            mPreferenceHelper.addBoolean("DEVELOPER_OPTION", enabled);
            // Reads the flag back from preferences so the cached field matches what was stored.
            DEVELOPER_OPTION = mPreferenceHelper.getBoolean("DEVELOPER_OPTION");
            if (enabled)
                showSnackBar(getResources().getString(R.string.developer_options_enabled));
            else
                showSnackBar(getResources().getString(R.string.developer_options_disabled));

            // view_task must already be set by menu creation before the fifth tap, since it is
            // used here directly.
            view_task.setVisible(DEVELOPER_OPTION);
        }
    }


    /**
     * The OK action does nothing itself. Tapping it only dismisses the snackbar.
     */
    private void showSnackBar(String Message) {
        Snackbar.make(findViewById(android.R.id.content), Message,
                Snackbar.LENGTH_SHORT)
                .setAction(R.string.ok, new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                    }
                }).setActionTextColor(getResources().getColor(android.R.color.holo_red_light)).show();


    }


    /**
     * Reloads the scanned tasks for Parent_id and User_id. When there are none, it shows an alert
     * and leaves the queue and screen unchanged.
     */
    public void saveInQueue() {
        saveTaskList.clear();
        saveTaskList = appDatabase.saveTaskDao().getAllScanned(Parent_id, User_id);
        if (saveTaskList.isEmpty()) {
            AppAlerts.AlertMessage(context, getResources().getString(R.string.no_scanned_data));
        } else {
            progressDialog.show();
            // Only an entry already in the queue is updated, to the Save API type with the
            // "Pending For " status.
            if (taskInQueue && scannedDataQueueTask != null) // If the task is already queued, update its API type and status
                appDatabase.scannedDataQueueDao().updateApiTypeAndStatusById(scannedDataQueueTask.getId(), "Save", "Pending For ");

            View.OnClickListener listener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            };

            final String message = getResources().getString(R.string.added_to_Queue);
            // Handler() binds to the calling thread's looper, here the UI thread. After 500 ms it
            // hides the progress dialog and shows the alert; confirming the alert finishes the
            // activity.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    progressDialog.dismiss();
                    AppAlerts.AlertWithCustomAction(context, message, listener);
                }
            }, 500);
        }
    }


    /**
     * Works like saveInQueue but with no check for scanned data, and marks a queued entry for
     * Confirm instead of Save.
     */
    public void confirmInQueue() {
        progressDialog.show();
        if (taskInQueue && scannedDataQueueTask != null) // If the task is already queued, update its API type and status
            appDatabase.scannedDataQueueDao().updateApiTypeAndStatusById(scannedDataQueueTask.getId(), "Confirm", "Pending For ");
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        };

        final String message = getResources().getString(R.string.added_to_Queue);
        // The same 500 ms delay lets the progress dialog appear before the closing alert replaces
        // it.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                AppAlerts.AlertWithCustomAction(context, message, listener);
            }
        }, 500);

    }


}
