/*
 * Groups seven related objects into one value that can be passed around as a unit: a SaveTask, a
 * SaveHeader, a LineItemDetails, a ProductScanned, a ValidationData, and two lists of Items and
 * DamageImageModels. The constructor fills every field at once, and each setter later replaces a
 * single field. No field is checked or copied, so nulls are accepted and the lists remain the
 * caller's own objects.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import rallalia.nonstopio.hht.Database.MainModels.DamageImageModels;
import rallalia.nonstopio.hht.Database.MainModels.Items;
import rallalia.nonstopio.hht.Database.MainModels.LineItemDetails;
import rallalia.nonstopio.hht.Database.MainModels.ProductScanned;
import rallalia.nonstopio.hht.Database.MainModels.SaveHeader;
import rallalia.nonstopio.hht.Database.MainModels.SaveTask;
import rallalia.nonstopio.hht.Database.MainModels.ValidationData;

import java.util.List;

public class ScannedDataToSave {


    private SaveTask saveTask;
    private SaveHeader saveHeader;
    private LineItemDetails lineItemDetails;
    /**
     * Both lists are held by reference, so adding to or removing from a list that was passed in
     * changes what getScannedItems and getDamageImageModelsList return.
     */
    private List<Items> scannedItems;
    private List<DamageImageModels> damageImageModelsList;

    private ProductScanned productScanned;

    private ValidationData validationData;

    /**
     * There is no no-argument constructor, so every instance starts from these seven arguments;
     * pass null for any part that is not available, because nothing here rejects it.
     */
    public ScannedDataToSave(SaveTask saveTask, SaveHeader saveHeader, LineItemDetails lineItemDetails, List<Items> scannedItems, List<DamageImageModels> damageImageModelsList, ProductScanned productScanned, ValidationData validationData) {
        this.saveTask = saveTask;
        this.saveHeader = saveHeader;
        this.lineItemDetails = lineItemDetails;
        this.scannedItems = scannedItems;
        this.damageImageModelsList = damageImageModelsList;
        this.productScanned = productScanned;
        this.validationData = validationData;
    }

    public SaveTask getSaveTask() {
        return saveTask;
    }

    public void setSaveTask(SaveTask saveTask) {
        this.saveTask = saveTask;
    }

    public SaveHeader getSaveHeader() {
        return saveHeader;
    }

    public void setSaveHeader(SaveHeader saveHeader) {
        this.saveHeader = saveHeader;
    }

    public LineItemDetails getLineItemDetails() {
        return lineItemDetails;
    }

    public void setLineItemDetails(LineItemDetails lineItemDetails) {
        this.lineItemDetails = lineItemDetails;
    }

    public List<Items> getScannedItems() {
        return scannedItems;
    }

    /**
     * Replacing a list here leaves the old list object unchanged, and callers may still hold it.
     */
    public void setScannedItems(List<Items> scannedItems) {
        this.scannedItems = scannedItems;
    }

    public List<DamageImageModels> getDamageImageModelsList() {
        return damageImageModelsList;
    }

    public void setDamageImageModelsList(List<DamageImageModels> damageImageModelsList) {
        this.damageImageModelsList = damageImageModelsList;
    }

    public ProductScanned getProductScanned() {
        return productScanned;
    }

    public void setProductScanned(ProductScanned productScanned) {
        this.productScanned = productScanned;
    }

    public ValidationData getValidationData() {
        return validationData;
    }

    public void setValidationData(ValidationData validationData) {
        this.validationData = validationData;
    }
}
