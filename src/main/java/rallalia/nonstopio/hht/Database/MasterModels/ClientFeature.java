/*
 * Room entity mapping a FeatureCode, used as its primary key, to a list of string values.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.ArrayList;
import java.util.List;

@Entity
public class ClientFeature {
    @PrimaryKey()
    @NonNull
    public String FeatureCode;
    /**
     * Room cannot store a List column by itself, so this field relies on a type converter
     * registered with the database; it starts as an empty list, not null.
     */
    @ColumnInfo(name = "clientValues")
    private List<String> clientValues = new ArrayList<>();

   public String getFeatureCode() {
        return FeatureCode;
    }

    public void setFeatureCode(String featureCode) {
        FeatureCode = featureCode;
    }

    public List<String> getClientValues() {
        return clientValues;
    }

    public void setClientValues(List<String> clientValues) {
        this.clientValues = clientValues;
    }

    /**
     * Builds a debug string; for FeatureCode X and an ArrayList holding A and B it gives
     * ClientFeature{FeatureCode='X', clientValues=[A, B]}.
     */
    @Override
    public String toString() {
        return "ClientFeature{" +
                "FeatureCode='" + FeatureCode + '\'' +
                ", clientValues=" + clientValues +
                '}';
    }



}
