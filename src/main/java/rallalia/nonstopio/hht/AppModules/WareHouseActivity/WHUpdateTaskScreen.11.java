/*
 * Lets the user leave a warehouse task edit screen. On confirmation, the in-memory snapshot of the
 * task is written back through the database DAOs, and after a short delay the task is removed from
 * the queue. The snapshot covers the task, header, line item, scanned items, damage images and
 * validation data. A photo grid in the field view at PHOTO_FIELD_INDEX is kept in step with
 * imageFileList by rebuilding every thumbnail on each add or delete, so each delete action carries
 * its current list position. Saved damage images can be replayed into the grid, and the focused
 * text-type field can be cleared.
 */
package rallalia.nonstopio.hht.AppModules.WareHouseActivity;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import rallalia.nonstopio.hht.Database.AppDatabase;
import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;
import rallalia.nonstopio.hht.Database.MasterModels.ScanFieldSettings;
import rallalia.nonstopio.hht.Models.AppModels.ImageFile;
import rallalia.nonstopio.hht.R;
import rallalia.nonstopio.hht.Utils.AppAlerts;
import rallalia.nonstopio.hht.Utils.ImageUtil;
import java.util.ArrayList;
import java.util.List;

/*
 * This file is one section of the WHUpdateTaskScreen class. It covers the
 * exit dialog, writing the saved task data back to the database, and managing
 * the photo grid: adding, deleting, clearing and restoring images, and clearing
 * the text of a selected field.
 *
 * Members used here but declared elsewhere in the class:
 *   private void UpdateProductScanned()
 *   private void deleteTaskFromQueue()
 */
public class WHUpdateTaskScreen extends AppCompatActivity {
    AppDatabase appDatabase;
    /**
     * Snapshot records that restoreData writes back in this order: task, header, line item, items,
     * damage images, validation data.
     */
    SaveTask saveTask;
    SaveHeader saveHeader;
    LineItemDetails lineItemDetails;
    List<Items> scannedItems;
    List<DamageImageModels> damageImageModelsList;
    ValidationData scannedValidationData;
    /**
     * Position in views of the photo field; -1 means there is none, and then addImage and
     * clearImages do nothing.
     */
    int PHOTO_FIELD_INDEX;
    ProgressDialog progressDialog;
    /**
     * One view per scan field, index-aligned with scanFieldSettingsList; clearSelectedField relies
     * on the same position meaning the same field in both lists.
     */
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    /**
     * Insertion point in imageFileList for the next photo. addImage increments it, deleteImage
     * decrements it and clearImages resets it to 0, so it follows the list size while only these
     * methods change the list.
     */
    int imageCurrentIndex;
    ImageUtil imageUtil;
    List<ImageFile> imageFileList;
    Context context;

    /**
     * Shows a confirmation dialog that touching outside cannot close; only the button carrying the
     * yes label runs restoreData, and the other just dismisses the dialog.
     */
    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView subTitleView = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView titleView = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView cancelView = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView okView = (TextView) alertDialog.findViewById(R.id.text_ok);
        titleView.setText(getResources().getString(R.string.alert_title));
        subTitleView.setText(getResources().getString(R.string.close_edit_screen));
        // The cancel view gets the yes label and the ok view the no label, so the listeners below
        // follow the labels, not the view ids.
        cancelView.setText(getResources().getString(R.string.yes));
        okView.setText(getResources().getString(R.string.no));

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                restoreData();
                alertDialog.dismiss();
            }
        });
        okView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
        alertDialog.show();
    }

    /**
     * Writes every snapshot record back through its DAO and then calls UpdateProductScanned, all
     * on the calling thread while the progress dialog is showing.
     */
    private void restoreData() {
        progressDialog.show();
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(scannedItems);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);
        appDatabase.validationDataDao().insert(scannedValidationData);

        UpdateProductScanned();

        // The 1500 ms delay keeps the progress dialog up before it is dismissed and the task is
        // taken off the queue; the Runnable runs on the looper of the thread that created the
        // Handler.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen();
            }
        }, 1500);
    }

    private void closeEditScreenAndLaunchScanTaskScreen() {
        deleteTaskFromQueue();
    }

    /**
     * Inserts the photo at imageCurrentIndex, then redraws every thumbnail from imageFileList so
     * the grid always mirrors the list. With two photos and imageCurrentIndex 2, the new photo
     * goes to position 2, the counter becomes 3, and three thumbnails are drawn with delete
     * indices 0, 1 and 2.
     */
    private void addImage(ImageFile imageFile) {
        if (PHOTO_FIELD_INDEX != -1) {
            GridLayout photoLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            // Clearing first also drops any placeholder views that setDefaultImage added.
            photoLayout.removeAllViews();
            imageFileList.add(imageCurrentIndex, imageFile);
            imageCurrentIndex++;
            int indexTemp = 0;
            for (final ImageFile i : imageFileList) {
                final View myView = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                lp.setMargins(4, 4, 4, 18);
                myView.setLayoutParams(lp);

                ImageView myImageView = myView.findViewById(R.id.imageView);
                myImageView.setImageBitmap(i.getBitmap());
                // Copy of the loop position for the listener, which needs an effectively final
                // value matching the thumbnail's place in imageFileList.
                final int index = indexTemp;
                myImageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AppAlerts.AlertWithYesNoCustomAction(context, getString(R.string.delete_image), new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                deleteImage(index);
                            }
                        });
                    }
                });
                photoLayout.addView(myView);
                indexTemp++;
            }
            Toast.makeText(context, R.string.image_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removes the photo at the given position and rebuilds the grid as addImage does, so every
     * remaining thumbnail gets a fresh index. Without the rebuild, thumbnails after the removed
     * one would delete the wrong photo. Deleting index 1 of three photos leaves two thumbnails
     * bound to 0 and 1.
     */
    private void deleteImage(int indexTemp) {
        imageFileList.remove(indexTemp);
        imageCurrentIndex--;
        GridLayout photoLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
        photoLayout.removeAllViews();
        int index = 0;
        for (final ImageFile i : imageFileList) {
            final View myView = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            lp.setMargins(4, 4, 4, 18);
            myView.setLayoutParams(lp);

            ImageView myImageView = myView.findViewById(R.id.imageView);
            myImageView.setImageBitmap(i.getBitmap());
            final int finalIndex = index;
            myImageView.setOnClickListener(new View.OnClickListener() {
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
            photoLayout.addView(myView);
            index++;
        }
        // With no photos left, three placeholder thumbnails fill the grid.
        if (imageFileList.isEmpty())
            setDefaultImage(photoLayout);
        Toast.makeText(context, R.string.image_deleted, Toast.LENGTH_SHORT).show();
    }

    /**
     * Empties the list and the grid and resets the insertion point; unlike deleteImage, it adds no
     * placeholders and shows no toast.
     */
    private void clearImages() {
        if (PHOTO_FIELD_INDEX != -1) {
            imageCurrentIndex = 0;
            imageFileList.clear();
            GridLayout photoLayout = views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout);
            photoLayout.removeAllViews();
        }
    }

    /**
     * Adds three empty dynamic_image views that share one layout params object, with the same
     * margins as real thumbnails.
     */
    private void setDefaultImage(GridLayout photoLayout) {
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(4, 4, 4, 18);

        final View view1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view1.setLayoutParams(lp);

        final View view2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view2.setLayoutParams(lp);

        final View view3 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        view3.setLayoutParams(lp);
        photoLayout.addView(view1);
        photoLayout.addView(view2);
        photoLayout.addView(view3);
    }

    /**
     * Loads each saved damage image path through imageUtil and passes it to addImage. Each entry
     * therefore triggers a full grid rebuild and its own image-added toast, and photos go in list
     * order from the current insertion point.
     */
    private void setSavedImages() {
        if (damageImageModelsList.isEmpty())
            return;

        for (DamageImageModels damageImageModels : damageImageModelsList) {
            ImageFile imageFile = imageUtil.getImageFileFromPath(damageImageModels.getFilePath());
            addImage(imageFile);
        }
    }

    /**
     * Walks views alongside scanFieldSettingsList and acts only on the first Text, CUSTOMGROUP or
     * Number field that has focus. If that field is empty it shows an already-empty toast;
     * otherwise it clears the text and shows a cleared toast, and either way it returns at once.
     * If no such field has focus, nothing changes.
     */
    private void clearSelectedField() {
        int index = 0;
        for (View v : views) {
            String controlType = scanFieldSettingsList.get(index).getControlType();
            String clearFieldText = (getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(index).getFieldLabel());
            if (controlType.equals("Text") || controlType.equals("CUSTOMGROUP") || controlType.equals("Number")) {
                EditText editText = (EditText) v.findViewById(R.id.field_value);
                String getLastItem = editText.getText().toString();
                boolean hasFocus = editText.hasFocus();
                if (hasFocus && getLastItem.isEmpty()) {
                    String alreadyEmptyText = (scanFieldSettingsList.get(index).getFieldLabel() +
                            " " + getResources().getString(R.string.already_empty));
                    Toast.makeText(context, alreadyEmptyText, Toast.LENGTH_SHORT).show();
                    return;
                } else if (hasFocus) {
                    editText.setText("");
                    Toast.makeText(context, clearFieldText, Toast.LENGTH_SHORT).show();
                    return;
                }
            }
            // Advances for every view, including those with other control types, so the position
            // stays aligned with the settings list.
            index++;
        }
    }

}
