/*
 * A plain holder that carries one scanned record's task identity, status, saved header, line
 * details, field values and an error text together, so that a list row can be built from a single
 * object. Setters keep the references they receive, and nothing here loads, checks or derives a
 * value.
 */
package rallalia.nonstopio.hht.Models.AppModels;

import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;

import java.util.List;

/**
 * One scanned, not yet confirmed record as the scanned list shows it: the saved task's id, parent
 * and status with its header, line and field values.
 */
public class ScannedItem {
    private String id;
    private String parent_id;
    private String status;
    private SaveHeader saveHeader;
    private LineItemDetails lineItemDetails;
    /**
     * The list is kept as passed, not copied, so later changes made through the caller's reference
     * show up here.
     */
    private List<Items> itemsList;
    /**
     * Null until setErrorMessage is called, like every other field here.
     */
    private String errorMessage;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParent_id() {
        return parent_id;
    }

    public void setParent_id(String parent_id) {
        this.parent_id = parent_id;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public SaveHeader getSaveHeader() {
        return saveHeader;
    }

    public void setSaveHeader(SaveHeader saveHeader) {
        this.saveHeader = saveHeader;
    }

    public void setLineItemDetails(LineItemDetails lineItemDetails) {
        this.lineItemDetails = lineItemDetails;
    }

    public List<Items> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<Items> itemsList) {
        this.itemsList = itemsList;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
    }
}
