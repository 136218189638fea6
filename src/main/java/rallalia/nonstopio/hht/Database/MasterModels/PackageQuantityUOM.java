/*
 * Room entity holding one package unit as code, display text, value and type, with a generated
 * integer key and plain getters and setters.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A package unit (pallet, carton, ...) from master data, offered for the package type fields.
 */
@Entity
public class PackageQuantityUOM {
    /**
     * Left at 0, the key is assigned by SQLite on insert, so a resync appends rows unless the
     * table is cleared first.
     */
    @PrimaryKey(autoGenerate = true)
    private int Id;
    private String Code;
    private String Text;
    private String Value;
    private String UOMType;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getCode() {
        return Code;
    }

    public void setCode(String code) {
        Code = code;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }

    public String getUOMType() {
        return UOMType;
    }

    public void setUOMType(String UOMType) {
        this.UOMType = UOMType;
    }
}
