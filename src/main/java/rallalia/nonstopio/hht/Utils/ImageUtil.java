/*
 * Lets a screen add a photo by camera capture or gallery pick, and turns stored images into
 * downsampled bitmaps or Base64 text. The flow begins with askAndVerifyPermissions, which shows a
 * three-choice dialog only when storage and camera permissions are all granted. The chosen choice
 * starts an outside activity with Helper.CLICK_PHOTO or Helper.SELECT_PHOTO, and the host
 * activity's result handler then passes that code and Intent to getImageFile. The instance field
 * imagePath links these steps: createImageFile sets it before the outside activity runs and
 * getImageFile reads it afterwards, so the same instance must serve both calls. Every decode goes
 * through decodeUri, which returns null on any failure.
 */
package rallalia.nonstopio.hht.Utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Base64;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;

import rallalia.nonstopio.hht.Models.AppModels.ImageFile;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

public class ImageUtil {
    /**
     * context supplies the dialog, package manager, storage directory and content resolver.
     * activity is used for permission checks and for starting activities for result.
     */
    private Context context;
    private Activity activity;
    /**
     * Null until createImageFile runs. Each later call overwrites it with the newest file's
     * absolute path.
     */
    private String imagePath;
    /**
     * A private copy with the value 1; the host's permission callback receives this code.
     */
    private static final int PERMISSIONS_MULTIPLE_REQUEST = 1;
    private static String[] PERMISSIONS_STORAGE = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    //Constructor
    public ImageUtil(Context context, Activity activity){
        this.context = context;
        this.activity = activity;
    }

    private void getPhotoOptions(){
        // onClick compares against these exact labels. A label change here must also be made in
        // the comparisons below.
        final CharSequence[] options = { "Take Photo", "Choose from Gallery","Cancel" };
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("Add Photo");
        builder.setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                if (options[item].equals("Take Photo")){
                    clickPhoto();
                }
                else if (options[item].equals("Choose from Gallery")){
                    selectPhoto();
                }
                else if (options[item].equals("Cancel")) {
                    dialog.dismiss();
                }
            }
        });
        builder.show();
    }

    private File createImageFile() throws IOException {
        // Create an image file name
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date());
        String imageFileName = "HHT_" + timeStamp + "_";
        // This is an app-specific directory that needs no permission on newer Android. If it is
        // unavailable and null is returned, File.createTempFile falls back to the default
        // temporary directory.
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // createTempFile inserts random characters between prefix and suffix. Two calls within the
        // same second therefore still get different names.
        File image = File.createTempFile(
                imageFileName,  /* prefix */
                ".jpg",         /* suffix */
                storageDir      /* directory */
        );
        imagePath = image.getAbsolutePath();
        return image;
    }

    private void clickPhoto(){
        Intent takePictureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // When no app can handle image capture, nothing is started and the caller gets no result
        // or error.
        if (takePictureIntent.resolveActivity(context.getPackageManager()) != null) {
            // Create the File where the photo should go
            File photoFile = null;
            try {
                photoFile = createImageFile();
            } catch (IOException ex) {
                ex.printStackTrace();
            }
            // Continue only if the File was successfully created
            if (photoFile != null) {
                // The authority must match a FileProvider declared in the app manifest whose paths
                // cover the Pictures directory. Otherwise getUriForFile throws
                // IllegalArgumentException.
                Uri photoURI = FileProvider.getUriForFile(context, "wmsecomm.scmprofit.hht.provider",
                        photoFile);
                // With EXTRA_OUTPUT the camera writes the picture into photoFile, and the result
                // Intent may carry no data. That is why getImageFile reads imagePath, not the
                // Intent, for CLICK_PHOTO.
                takePictureIntent.putExtra(MediaStore.EXTRA_OUTPUT, photoURI);
                activity.startActivityForResult(takePictureIntent, Helper.CLICK_PHOTO);
            }
        }
    }

    //select image from gallery
    private void selectPhoto(){
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_GET_CONTENT);
        activity.startActivityForResult(Intent.createChooser(intent, "Select Picture"), Helper.SELECT_PHOTO);
    }

    // Check Permissions
    public void askAndVerifyPermissions(){
        int permissionWriteStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        int permissionReadStorage = ActivityCompat.checkSelfPermission(activity, Manifest.permission.READ_EXTERNAL_STORAGE);
        int permissionCamera = ActivityCompat.checkSelfPermission(activity, Manifest.permission.CAMERA);


        // All three permissions must be granted. If any one is missing, all three are requested
        // and no dialog appears; this class does not reopen the dialog after a grant.
        if (permissionWriteStorage == PackageManager.PERMISSION_GRANTED && permissionReadStorage == PackageManager.PERMISSION_GRANTED && permissionCamera == PackageManager.PERMISSION_GRANTED){
            getPhotoOptions();
        }
        else {
            ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, PERMISSIONS_MULTIPLE_REQUEST);
        }
    }

    /**
     * Builds an ImageFile for a result code: camera results read the file at imagePath, and
     * gallery results are decoded and copied to a new local JPEG. Any other code returns an
     * ImageFile with no fields set.
     */
    public ImageFile getImageFile(int requestCode, Intent data){
        ImageFile imageFile = new ImageFile();
        switch (requestCode){
            case Helper.CLICK_PHOTO:
                // Depends on imagePath from the earlier clickPhoto on this same instance. If the
                // instance is new and imagePath is still null, new File(null) throws
                // NullPointerException.
                imageFile.setFile(new File(imagePath));
                imageFile.setUri(Uri.fromFile(imageFile.getFile()));
                imageFile.setBitmap(decodeUri(imageFile.getUri()));
                imageFile.setPath(imagePath);
                break;
            case Helper.SELECT_PHOTO:
                try {
                    // A picked image is copied to a local JPEG so that later code always works
                    // with a file path. If file creation fails, an empty ImageFile is
                    // returned.
                    imageFile.setFile(createImageFile());
                } catch (IOException e) {
                    e.printStackTrace();
                    break;
                }
                // data must not be null here. uri keeps the picker's content Uri, while file and
                // path point to the local copy made from it.
                imageFile.setUri(data.getData());
                imageFile.setBitmap(decodeUri(imageFile.getUri()));
                imageFile.setPath(imagePath);
                // If decoding fails, the ImageFile is returned with an empty temporary file, its
                // path and a null bitmap.
                if (imageFile.getBitmap() == null) {
                    break;
                }
                OutputStream fileOutputStream = null;
                try {
                    // The copy is written at JPEG quality 90, higher than the 70 used by
                    // encodeTobase64.
                    fileOutputStream = new FileOutputStream(imageFile.getFile());
                    // A null bitmap, which decodeUri returns on failure, never reaches this
                    // line; the copy step is left out above.
                    imageFile.getBitmap().compress(Bitmap.CompressFormat.JPEG, 90, fileOutputStream);
                    fileOutputStream.flush();
                } catch (IOException e) {
                    e.printStackTrace();
                } finally {
                    if (fileOutputStream != null) {
                        try {
                            fileOutputStream.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                }
                break;
            default:
                break;
        }
        return imageFile;
    }

    /**
     * Does not check that the file exists. An unreadable or missing file simply yields a null
     * bitmap.
     */
    public ImageFile getImageFileFromPath(String path){
        ImageFile imageFile = new ImageFile();
        imageFile.setFile(new File(path));
        imageFile.setUri(Uri.fromFile(imageFile.getFile()));
        imageFile.setBitmap(decodeUri(imageFile.getUri()));
        imageFile.setPath(path);
        return imageFile;
    }

    /**
     * Returns "" when the path cannot be decoded, so an empty string means no image rather than an
     * empty one.
     */
    public String getBASE64FromPath(String path){
        ImageFile imageFile = new ImageFile();
        imageFile.setFile(new File(path));
        imageFile.setUri(Uri.fromFile(imageFile.getFile()));
        imageFile.setBitmap(decodeUri(imageFile.getUri()));
        imageFile.setPath(path);
        String base64File = "";
        try {
            if (imageFile.getBitmap() != null) {
                base64File = encodeTobase64(imageFile.getBitmap());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return base64File;
    }


    /**
     * Re-encodes as JPEG at quality 70 before Base64, so the text is not the original file bytes.
     * Base64.DEFAULT inserts line breaks in the output.
     */
    public static String encodeTobase64(Bitmap image) throws IOException {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        byte[] imageBytes = baos.toByteArray();
        String encodedImage = Base64.encodeToString(imageBytes, Base64.DEFAULT);
        baos.close();
        return encodedImage;
    }

    //Method to decode image
    public  Bitmap decodeUri(Uri selectedImage) {
        try {
            //Decode image dimensions only
            BitmapFactory.Options options = new BitmapFactory.Options();
            // inJustDecodeBounds reads only outWidth and outHeight and allocates no pixels.
            options.inJustDecodeBounds = true;
            InputStream boundsStream = context.getContentResolver().openInputStream(selectedImage);
            try {
                // Decoding consumes this stream, which is why a second stream is opened for the
                // real decode.
                BitmapFactory.decodeStream(boundsStream, null, options);
            } finally {
                if (boundsStream != null) {
                    boundsStream.close();
                }
            }
            // The new size we want to scale to
            final int REQUIRED_SIZE = 800;
            // Halve while both halved dimensions stay at least REQUIRED_SIZE
            int scalingFactor = 1;
            // If the bounds decode failed, both values are -1. Halving gives 0, which is below
            // 800, so the loop exits with factor 1.
            int width = options.outWidth;
            int height = options.outHeight;
            // Example with 4000x3000: halving gives 2000x1500, both at least 800, so factor
            // becomes 2. The next halving gives 1000x750, and 750 < 800 stops the loop. The decode
            // is then about 2000x1500.
            while (true) {
                if (width / 2 < REQUIRED_SIZE || height / 2 < REQUIRED_SIZE) {
                    break;
                }
                width /= 2;
                height /= 2;
                scalingFactor *= 2;
            }
            // Decode image file with given scaling factor
            options = new BitmapFactory.Options();
            // The factor is always a power of two, the step BitmapFactory handles exactly for
            // inSampleSize.
            options.inSampleSize = scalingFactor;

            InputStream imageStream = context.getContentResolver().openInputStream(selectedImage);
            try {
                return BitmapFactory.decodeStream(imageStream, null, options);
            } finally {
                if (imageStream != null) {
                    imageStream.close();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    //Scale image to a width of 350 pixels, keeping the aspect ratio
    public static Bitmap getResizedBitmap(Bitmap bm) {
        // Forces width to 350 and derives height from the aspect ratio. For example, 700x500 gives
        // aspect 1.4 and height round(350 / 1.4) = 250. Narrower images are scaled up: 200x100
        // becomes 350x175.
        int width = bm.getWidth();
        int height = bm.getHeight();
        float aspect =(float)width/(float)height;
        float fltWidth = 350;
        float fltHeight = (float)fltWidth/(float)aspect;
        height = Math.round(fltHeight);
        System.out.println("Width=350height="+height);
        width = 350;
        float scaleWidth = fltWidth;
        float scaleHeight = height;

        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleHeight);
        // recreate the new Bitmap
        Bitmap resizedBitmap = Bitmap.createScaledBitmap(bm, width, height, false);
        // createScaledBitmap can return the same object when the size is unchanged, so bm is
        // recycled only when a new bitmap was made. Callers must not use bm after this call.
        if (resizedBitmap != bm) {
            bm.recycle();
        }
        return resizedBitmap;
    }

}
