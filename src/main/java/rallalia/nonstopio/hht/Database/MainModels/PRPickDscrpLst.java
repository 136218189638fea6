/*
 * Room entity for one product row: product code and description, suggested and picked quantity,
 * suggested location, reason, remarks, status and authorization fields, plus hold and cycle-count
 * flags. Rows link to an execution item through ExecutionItems_id, and they separately store
 * ExecutionItemId and WorkflowStepInstanceId as strings. No field is validated or derived; each
 * accessor reads or writes exactly one field.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity
public class PRPickDscrpLst {
    /**
     * Int key without autoGenerate, so it stays 0 unless set, and a second row left at 0 collides
     * with the first on the key.
     */
    @PrimaryKey
    @NotNull
    private int Id;

    private String ExecutionItems_id;
    private String WorkflowStepInstanceId;
    private String ExecutionItemId;
    private String ProductCode;
    private String ProductDescription;
    /**
     * The quantities are strings, not ints, so any arithmetic needs parsing first, and text
     * ordering differs from numeric ordering: "10" sorts before "9".
     */
    private String SuggestedQty;
    private String PickedQty;
    private String SuggestedQtyUOMId;
    /**
     * Both the location text and its id are stored, and nothing here keeps the two consistent.
     */
    private String SuggestedLocation;
    private String SuggestedLocationId;
    /**
     * ReasonCode and ReasonId are likewise stored side by side, with no link between them
     * enforced.
     */
    private String ReasonCode;
    private String ReasonId;
    private String Remarks;
    /**
     * Public boxed flags, so null is possible besides true and false; getHold and
     * getCycleCountCreated return the field unchanged.
     */
    public Boolean IsHold;
    public Boolean IsCycleCountCreated;
    /**
     * Status is free text, and no set of allowed values is enforced here.
     */
    private String Status;
    private String AuthorizationRemark;
    /**
     * The date is a plain String, so its format is whatever the caller writes; Room applies no
     * date conversion to it.
     */
    private String AuthorizationDate;
    private String AuthorizedBy;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getExecutionItems_id() {
        return ExecutionItems_id;
    }

    public void setExecutionItems_id(String executionItems_id) {
        ExecutionItems_id = executionItems_id;
    }

    public String getWorkflowStepInstanceId() {
        return WorkflowStepInstanceId;
    }

    public void setWorkflowStepInstanceId(String workflowStepInstanceId) {
        WorkflowStepInstanceId = workflowStepInstanceId;
    }

    public String getExecutionItemId() {
        return ExecutionItemId;
    }

    public void setExecutionItemId(String executionItemId) {
        ExecutionItemId = executionItemId;
    }

    public String getProductCode() {
        return ProductCode;
    }

    public void setProductCode(String productCode) {
        ProductCode = productCode;
    }

    public String getProductDescription() {
        return ProductDescription;
    }

    public void setProductDescription(String productDescription) {
        ProductDescription = productDescription;
    }

    public String getSuggestedQty() {
        return SuggestedQty;
    }

    public void setSuggestedQty(String suggestedQty) {
        SuggestedQty = suggestedQty;
    }

    public String getPickedQty() {
        return PickedQty;
    }

    public void setPickedQty(String pickedQty) {
        PickedQty = pickedQty;
    }

    public String getSuggestedQtyUOMId() {
        return SuggestedQtyUOMId;
    }

    public void setSuggestedQtyUOMId(String suggestedQtyUOMId) {
        SuggestedQtyUOMId = suggestedQtyUOMId;
    }

    public String getSuggestedLocation() {
        return SuggestedLocation;
    }

    public void setSuggestedLocation(String suggestedLocation) {
        SuggestedLocation = suggestedLocation;
    }

    public String getSuggestedLocationId() {
        return SuggestedLocationId;
    }

    public void setSuggestedLocationId(String suggestedLocationId) {
        SuggestedLocationId = suggestedLocationId;
    }

    public String getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(String reasonCode) {
        ReasonCode = reasonCode;
    }

    public String getReasonId() {
        return ReasonId;
    }

    public void setReasonId(String reasonId) {
        ReasonId = reasonId;
    }

    public String getRemarks() {
        return Remarks;
    }

    public void setRemarks(String remarks) {
        Remarks = remarks;
    }

    public Boolean getHold() {
        return IsHold;
    }

    public void setHold(Boolean hold) {
        IsHold = hold;
    }

    public Boolean getCycleCountCreated() {
        return IsCycleCountCreated;
    }

    public void setCycleCountCreated(Boolean cycleCountCreated) {
        IsCycleCountCreated = cycleCountCreated;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }

    public String getAuthorizationRemark() {
        return AuthorizationRemark;
    }

    public void setAuthorizationRemark(String authorizationRemark) {
        AuthorizationRemark = authorizationRemark;
    }

    public String getAuthorizationDate() {
        return AuthorizationDate;
    }

    public void setAuthorizationDate(String authorizationDate) {
        AuthorizationDate = authorizationDate;
    }

    public String getAuthorizedBy() {
        return AuthorizedBy;
    }

    public void setAuthorizedBy(String authorizedBy) {
        AuthorizedBy = authorizedBy;
    }
}
