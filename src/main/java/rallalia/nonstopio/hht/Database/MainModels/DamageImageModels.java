/*
 * Room entity holding one row per damage image: a string key, the id of the line item it belongs
 * to, a file path, a thumbnail path plus a thumbnail string, and an int display sequence; it only
 * stores and returns these values, computing nothing.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * No foreign key is declared, so Room does not check that LineItemDetails_id matches an existing
 * line item, nor remove images when that line item is deleted.
 */
@Entity()
public class DamageImageModels {


    @PrimaryKey
    @NonNull
    private String Id;

    private String LineItemDetails_id;
    private String FilePath;
    private String ThumbNailDamageImagePath;
    private int DisplaySequence;
    private String ThumbNailDamageImage;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }
    public String getLineItemDetails_id() {
        return LineItemDetails_id;
    }

    public void setLineItemDetails_id(String lineItemDetails_id) {
        LineItemDetails_id = lineItemDetails_id;
    }

    public String getFilePath() {
        return FilePath;
    }

    public void setFilePath(String filePath) {
        FilePath = filePath;
    }

    public String getThumbNailDamageImagePath() {
        return ThumbNailDamageImagePath;
    }

    public void setThumbNailDamageImagePath(String thumbNailDamageImagePath) {
        ThumbNailDamageImagePath = thumbNailDamageImagePath;
    }

    public int getDisplaySequence() {
        return DisplaySequence;
    }

    public void setDisplaySequence(int displaySequence) {
        DisplaySequence = displaySequence;
    }

    public String getThumbNailDamageImage() {
        return ThumbNailDamageImage;
    }

    public void setThumbNailDamageImage(String thumbNailDamageImage) {
        ThumbNailDamageImage = thumbNailDamageImage;
    }
}
