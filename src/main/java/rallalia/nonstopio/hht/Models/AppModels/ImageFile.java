package rallalia.nonstopio.hht.Models.AppModels;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.File;

/**
 * A photo taken or picked for a PHOTO field: its file, uri, decoded bitmap and path.
 */
public class ImageFile {
    private File file;
    private Uri uri;
    private Bitmap bitmap;
    private String path;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public Uri getUri() {
        return uri;
    }

    public void setUri(Uri uri) {
        this.uri = uri;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
