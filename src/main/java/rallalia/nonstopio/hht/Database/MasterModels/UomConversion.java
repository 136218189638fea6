/*
 * Room entity for one conversion row: a string key, a FromUOMId, a ToUOMId and a Double
 * ConversionFraction.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class UomConversion {
    /**
     * The key is set by the caller and never generated, so it must be non-null and distinct across
     * rows.
     */
    @PrimaryKey
    @NonNull
    private String Id;
    @ColumnInfo(name = "FromUOMId")
    private String FromUOMId;
    @ColumnInfo(name = "ToUOMId")
    private String ToUOMId;
    /**
     * Boxed Double, so a row may hold null; arithmetic on getConversionFraction() unboxes it and
     * throws NullPointerException in that case.
     */
    @ColumnInfo(name = "ConversionFraction")
    private Double ConversionFraction;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getFromUOMId() {
        return FromUOMId;
    }

    public void setFromUOMId(String fromUOMId) {
        FromUOMId = fromUOMId;
    }

    public String getToUOMId() {
        return ToUOMId;
    }

    public void setToUOMId(String toUOMId) {
        ToUOMId = toUOMId;
    }

    public Double getConversionFraction() {
        return ConversionFraction;
    }

    public void setConversionFraction(Double conversionFraction) {
        ConversionFraction = conversionFraction;
    }
}
