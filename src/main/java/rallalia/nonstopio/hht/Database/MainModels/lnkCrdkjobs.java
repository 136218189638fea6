/*
 * Room entity with one row per string id, each linking an ExecutionItems_id to a CrossdockJobNo, a
 * ProductId and a planned quantity, all stored as text.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class lnkCrdkjobs {

    /**
     * The key is neither generated nor defaulted, so each row needs a non-null Id set before
     * insert, and inserting an existing Id collides with the stored row.
     */
    @PrimaryKey
    @NonNull
    private String Id;
    @ColumnInfo(name = "ExecutionItems_id")
    private String ExecutionItems_id;
    @ColumnInfo(name = "CrossdockJobNo")
    private String CrossdockJobNo;
    @ColumnInfo(name = "ProductId")
    private String ProductId;
    /**
     * The planned quantity is kept as a String, so arithmetic on it needs parsing first, and text
     * ordering in SQL puts "10" before "9".
     */
    @ColumnInfo(name = "PlannedCrossDockQuantity")
    private String PlannedCrossDockQuantity;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getExecutionItems_id() {
        return ExecutionItems_id;
    }

    public void setExecutionItems_id(String executionItems_id) {
        ExecutionItems_id = executionItems_id;
    }

    public String getCrossdockJobNo() {
        return CrossdockJobNo;
    }

    public void setCrossdockJobNo(String crossdockJobNo) {
        CrossdockJobNo = crossdockJobNo;
    }

    public String getProductId() {
        return ProductId;
    }

    public void setProductId(String productId) {
        ProductId = productId;
    }

    public String getPlannedCrossDockQuantity() {
        return PlannedCrossDockQuantity;
    }

    public void setPlannedCrossDockQuantity(String plannedCrossDockQuantity) {
        PlannedCrossDockQuantity = plannedCrossDockQuantity;
    }
}
