/*
 * Room entity for one line item under a saved task, linked to that task by the SaveTask_id string
 * and to an execution item by ExecutionItemId. It carries a suggested location, quantity and unit
 * id next to the picked quantity, plus RCd, Rmk, ActionMode and two nullable flags. Other entities
 * in this package point back to it through their LineItemDetails_id strings. No foreign keys are
 * declared, so those links hold only as long as callers keep the ids in step.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity
public class LineItemDetails {
    /**
     * String key that is not generated, so a unique non-null Id must be set before inserting.
     */
    @PrimaryKey
    @NotNull
    private String Id;
    private String SaveTask_id;
    private String ExecutionItemId;
    private String Searchtype;
    private int SequenceNo;
    private String SuggestedLocationId;
    /**
     * SuggestedQuantity and PickQuantity are plain ints that default to 0, so an unset pick reads
     * the same as a pick of zero.
     */
    private int SuggestedQuantity;
    private String SuggestedQtyUOMId;
    private int PickQuantity;
    private String RCd;
    private String ActionMode;
    private String Rmk;
    /**
     * Boxed and public, and getProduct and getLocOverride return them unchanged, so null is a
     * third state beside true and false.
     */
    public Boolean isProduct;
    public Boolean isLocOverride;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getSaveTask_id() {
        return SaveTask_id;
    }

    public void setSaveTask_id(String saveTask_id) {
        SaveTask_id = saveTask_id;
    }

    public String getSearchtype() {
        return Searchtype;
    }

    public void setSearchtype(String searchtype) {
        Searchtype = searchtype;
    }

    public int getSequenceNo() {
        return SequenceNo;
    }

    public void setSequenceNo(int sequenceNo) {
        SequenceNo = sequenceNo;
    }

    public String getActionMode() {
        return ActionMode;
    }

    public void setActionMode(String actionMode) {
        ActionMode = actionMode;
    }

    public String getRCd() {
        return RCd;
    }

    public void setRCd(String RCd) {
        this.RCd = RCd;
    }

    public String getRmk() {
        return Rmk;
    }

    public void setRmk(String rmk) {
        Rmk = rmk;
    }

    public int getPickQuantity() {

        return PickQuantity;
    }

    public void setPickQuantity(int pickQuantity) {
        PickQuantity = pickQuantity;
    }

    public String getExecutionItemId() {
        return ExecutionItemId;
    }

    public void setExecutionItemId(String executionItemId) {
        ExecutionItemId = executionItemId;
    }

    public String getSuggestedLocationId() {
        return SuggestedLocationId;
    }

    public void setSuggestedLocationId(String suggestedLocationId) {
        SuggestedLocationId = suggestedLocationId;
    }

    public int getSuggestedQuantity() {
        return SuggestedQuantity;
    }

    public void setSuggestedQuantity(int suggestedQuantity) {
        SuggestedQuantity = suggestedQuantity;
    }

    public String getSuggestedQtyUOMId() {
        return SuggestedQtyUOMId;
    }

    public void setSuggestedQtyUOMId(String suggestedQtyUOMId) {
        SuggestedQtyUOMId = suggestedQtyUOMId;
    }

    public Boolean getProduct() {
        return isProduct;
    }

    public void setProduct(Boolean product) {
        isProduct = product;
    }

    public Boolean getLocOverride() {
        return isLocOverride;
    }

    public void setLocOverride(Boolean locOverride) {
        isLocOverride = locOverride;
    }
}
