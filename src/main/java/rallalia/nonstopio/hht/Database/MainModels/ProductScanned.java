/*
 * Room entity recording a scanned product code with Qty and RQty, tied to a parent by Parent_id
 * and to an execution item by ExecutionItem_id; it defines only accessors.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity
public class ProductScanned {
    /**
     * Not generated, so rows must be given distinct Id values, since the default of 0 would
     * repeat.
     */
    @PrimaryKey
    @NotNull
    private int Id;
    private String Parent_id;
    private String ExecutionItem_id;
    private String PRCd;
    /**
     * Both quantities are ints that default to 0 until set.
     */
    private int Qty;
    private int RQty;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getParent_id() {
        return Parent_id;
    }

    public void setParent_id(String parent_id) {
        Parent_id = parent_id;
    }

    public String getExecutionItem_id() {
        return ExecutionItem_id;
    }

    public void setExecutionItem_id(String executionItem_id) {
        ExecutionItem_id = executionItem_id;
    }

    public String getPRCd() {
        return PRCd;
    }

    public void setPRCd(String PRCd) {
        this.PRCd = PRCd;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public int getRQty() {
        return RQty;
    }

    public void setRQty(int RQty) {
        this.RQty = RQty;
    }
}
