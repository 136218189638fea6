package rallalia.nonstopio.hht.AppModules.Ecommerce;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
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

public class EcomUpdateScreen extends AppCompatActivity {
    final List<View> views = new ArrayList<>();
    List<ScanFieldSettings> scanFieldSettingsList = new ArrayList<>();
    List<ImageFile> imageFileList; // Container to hold images for PHOTO field
    ImageUtil imageUtil; // Object used to convert bitmaps and file paths as per demand
    /*
    IMPORTANT:  The index for PHOTO field will be specified here. This index can be found in List<ScanFieldSettings>
    PHOTO can only be one type of field and index of this field can be easily found using ScanFieldSettings object
    after assigning the value TO THIS VARIABLE we can perform all the operations related to PHOTO
    IMPORTANT: ALSO, in views List index of this field will be same*/
    int PHOTO_FIELD_INDEX;
    int imageCurrentIndex; // variable to track how many images have been added/deleted
    Context context;
    ProgressDialog progressDialog; // will be used to update database
    SaveTask saveTask;
    SaveHeader saveHeader;
    LineItemDetails lineItemDetails;
    List<Items> scannedItems;
    List<DamageImageModels> damageImageModelsList;
    ValidationData scannedValidationData;
    AppDatabase appDatabase;

    public void ExitActivity() {
        final Dialog alertDialog = new Dialog(context, R.style.Alert_Dialog);
        alertDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        alertDialog.setContentView(R.layout.alert_dialog_layout);
        alertDialog.setCanceledOnTouchOutside(false);

        TextView alert_subtitle = (TextView) alertDialog.findViewById(R.id.subTitle_textView);
        TextView alert_title = (TextView) alertDialog.findViewById(R.id.title_textView);
        TextView text_cancel = (TextView) alertDialog.findViewById(R.id.text_cancel);
        TextView text_ok = (TextView) alertDialog.findViewById(R.id.text_ok);

        alert_title.setText(getResources().getString(R.string.alert_title));
        alert_subtitle.setText(getResources().getString(R.string.close_edit_screen));
        text_cancel.setText(getResources().getString(R.string.yes));
        text_ok.setText(getResources().getString(R.string.no));

        text_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Yes action sits on text_cancel and the No action on text_ok, because the
                // labels are swapped above; only Yes restores the data and closes the screen.
                restoreData(); // restoring original values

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

    private void restoreData() {
        progressDialog.show();
        // Re-inserts the copies held in the fields, so the records go back to how they were before
        // editing; this relies on each DAO insert writing over a row with the same key.
        appDatabase.saveTaskDao().insert(saveTask);
        appDatabase.saveHeaderDao().insert(saveHeader);
        appDatabase.lineItemDetailsDao().insert(lineItemDetails);
        appDatabase.itemsDao().insert(scannedItems);
        appDatabase.damageImageModelsDao().insert(damageImageModelsList);
        appDatabase.validationDataDao().insert(scannedValidationData);
        UpdateProductScanned();
        // The 1500 ms delay keeps the progress dialog up before the screen closes; both the
        // dismiss and the close run on the main thread once the delay has passed.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                progressDialog.dismiss();
                closeEditScreenAndLaunchScanTaskScreen(); // this will close the edit screen
            }
        }, 1500);
    }

    private void closeEditScreenAndLaunchScanTaskScreen() {
        deleteTaskFromQueue();
    }

    private void addImage(ImageFile imageFile) {
        // Callers must set PHOTO_FIELD_INDEX to -1 when there is no PHOTO field; any other value
        // is used directly as an index into views.
        final int photoIndex = PHOTO_FIELD_INDEX; // storing PHOTO field index in temporary variable
        if (photoIndex != -1) {
            /*This part is executed only if PHOTO field is specified
            by checking if index is not -1 we confirmed that PHOTO filed is specified */
            final View view = views.get(photoIndex);
            GridLayout gridLayout = view.findViewById(R.id.photoGridLayout);
            // The whole grid is rebuilt from imageFileList each time, so every listener gets an
            // index that matches the image's current place in the list.
            gridLayout.removeAllViews();
            // Adding newly clicked image to temporary list of images
            imageFileList.add(imageCurrentIndex, imageFile);
            imageCurrentIndex++; // Increment the image index counter by one
            int indexTemp = 0; //used to uniquely identify image
            for (ImageFile imageFileTemp : imageFileList) {
                View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_image, null, false); // inflating the view
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                layoutParams.setMargins(4, 4, 4, 18); // adding some margin to imageView
                dynamicImage.setLayoutParams(layoutParams);
                final ImageView imageView = dynamicImage.findViewById(R.id.imageView);
                imageView.setImageBitmap(imageFileTemp.getBitmap()); // Setting image to the respective imageView
                // The loop counter is copied into a final local because the click listener keeps
                // the value from the moment it was built.
                final int index = indexTemp;
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        final String indexValue = getString(R.string.delete_image);
                        AppAlerts.AlertWithYesNoCustomAction(context, indexValue, new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The captured index is only valid until the next rebuild;
                                // addImage and deleteImage both redraw the grid, so listeners
                                // never keep a stale position.
                                deleteImage(index);
                            }
                        });
                    }
                });
                gridLayout.addView(dynamicImage); // adding this view to the GridLayout
                indexTemp++; // increasing index
            }
            Toast.makeText(context, R.string.image_added, Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Removing by position shifts the later images down by one; the grid is rebuilt below so their
     * listeners get the new positions.
     */
    private void deleteImage(int indexTemp) {
        /*This method will accept a temporary parameter which is unique value of an image
        This 'indexTemp' value is assigned when a new imageView is created*/
        imageFileList.remove(indexTemp);
        // The counter stays equal to imageFileList.size(), so the next addImage call appends at
        // the end.
        imageCurrentIndex--; // Decrement the global index counter by one
        // This has no -1 check, unlike addImage and clearImages; it is only reached from image
        // listeners, which exist only when a PHOTO field is present.
        final View view = views.get(PHOTO_FIELD_INDEX);
        GridLayout gridLayout = view.findViewById(R.id.photoGridLayout);
        gridLayout.removeAllViews();
        int indexImg = 0; // used to identify the image uniquely
        for (ImageFile imageFile : imageFileList) {
            View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_image, null, false); // inflating the view
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(4, 4, 4, 18); // adding some margin
            dynamicImage.setLayoutParams(layoutParams);
            final ImageView imageView = dynamicImage.findViewById(R.id.imageView);
            imageView.setImageBitmap(imageFile.getBitmap()); // Setting image to the respective imageview
            final int index = indexImg;
            /*Adding onClickListener for each image*/
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    final String indexValue = getString(R.string.delete_image);
                    AppAlerts.AlertWithYesNoCustomAction(context, indexValue, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteImage(index);
                        }
                    });
                }
            });
            gridLayout.addView(dynamicImage);
            indexImg++; // increase index for each loop
        }
        // Three empty placeholder tiles are shown when the last image is deleted; addImage clears
        // them again when the next image comes in.
        if (imageFileList.isEmpty()) {
            setDefaultImage(gridLayout); // setting some default images in empty GridLayout
        }
        Toast.makeText(context, R.string.image_deleted, Toast.LENGTH_SHORT).show();
    }

    private void clearImages() {
        /*This method will remove all images from PHOTO field*/
        if (PHOTO_FIELD_INDEX != -1) {
            // Resetting the counter together with clearing the list keeps the two equal.
            imageCurrentIndex = 0;
            imageFileList.clear();
            ((GridLayout) views.get(PHOTO_FIELD_INDEX).findViewById(R.id.photoGridLayout)).removeAllViews();
        }
    }

    /**
     * The same LayoutParams object is shared by all three placeholder tiles.
     */
    private void setDefaultImage(GridLayout photoGridLayout) {
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(4, 4, 4, 18);
        View dynamicImage = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        dynamicImage.setLayoutParams(layoutParams);

        View dynamicImage1 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        dynamicImage1.setLayoutParams(layoutParams);

        View dynamicImage2 = getLayoutInflater().inflate(R.layout.dynamic_image, null, false);
        dynamicImage2.setLayoutParams(layoutParams);

        photoGridLayout.addView(dynamicImage);
        photoGridLayout.addView(dynamicImage1);
        photoGridLayout.addView(dynamicImage2);
    }

    /**
     * Each saved path is added through addImage, so the grid is redrawn once for every saved image
     * and a toast is shown for each.
     */
    private void setSavedImages() {
        if (damageImageModelsList.isEmpty()) {
            return;
        }
        for (DamageImageModels damageImageModels : damageImageModelsList) {
            addImage(imageUtil.getImageFileFromPath(damageImageModels.getFilePath()));
        }
    }

    /**
     * Relies on views and scanFieldSettingsList having the same order and length; position i of
     * one describes position i of the other.
     */
    private void clearSelectedField() {
        int indexTemp = 0;
        for (View view : views) {
            String fieldType = scanFieldSettingsList.get(indexTemp).getControlType();
            String message = getResources().getString(R.string.cleared) + " " + scanFieldSettingsList.get(indexTemp).getFieldLabel();
            // Only Text, CUSTOMGROUP and Number fields hold an EditText with id field_value; other
            // control types are skipped.
            if ((fieldType.equals("Text") || fieldType.equals("CUSTOMGROUP") || fieldType.equals("Number"))) {
                // NOTE:-  CUSTOMGROUP also contains normal EditText
                EditText editText = view.findViewById(R.id.field_value);
                String fieldValue = editText.getText().toString();
                // Only the field that has focus is cleared; if no field has focus, nothing changes
                // and no toast is shown.
                if (editText.hasFocus()) {
                    if (fieldValue.isEmpty()) {
                        String alertMessage = scanFieldSettingsList.get(indexTemp).getFieldLabel() + " " + getResources().getString(R.string.already_empty);
                        Toast.makeText(context, alertMessage, Toast.LENGTH_SHORT).show();
                    }
                    // This means edit text has no field value and therefore we have nothing to clear
                    else {
                        editText.setText("");
                        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
                    }
                    // At most one field can have focus, so the loop stops after handling it.
                    break;
                }
            }
            indexTemp++;
        }
    }
}
