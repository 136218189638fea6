/*
 * One order line in a dispatch execution. It holds the order and product codes, planned package
 * ids, total and entered quantities, package counts, state flags and the consumables used.
 * Quantities and counts are strings, and the boolean flags start false.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.util.ArrayList;
import java.util.List;

public class DispatchExecutionItems {
    public String id;
    public String ONo; // Order No
    /**
     * Stored by reference, and null until set.
     */
    public ArrayList<String> PackageId; // Planned package ids
    public String SId; // Pr code
    /**
     * Starts as "0" rather than null, so a line that has not been touched still shows a zero
     * total. TPkg and SPkg still start null.
     */
    public String TQty = "0"; // Total quantity
    public String TPkg; // Total packages
    /**
     * Also starts as "0", so an item with nothing entered reads as zero quantity.
     */
    public String QTY = "0";  // Entered quantity
    public String SPkg; // Scanned packages
    /**
     * These three flags are primitives, so they start false and getters never return null.
     */
    public boolean isSaved;
    public boolean isOrder;
    /**
     * Null until set. toString prints it through each Consumable's own toString.
     */
    public List<Consumable> consumableList;
    public boolean isCancelled;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getONo() {
        return ONo;
    }

    public void setONo(String ONo) {
        this.ONo = ONo;
    }

    public String getSId() {
        return SId;
    }

    public void setSId(String SId) {
        this.SId = SId;
    }

    public String getTQty() {
        return TQty;
    }

    public void setTQty(String TQty) {
        this.TQty = TQty;
    }

    public String getTPkg() {
        return TPkg;
    }

    public void setTPkg(String TPkg) {
        this.TPkg = TPkg;
    }

    public String getSPkg() {
        return SPkg;
    }

    public void setSPkg(String SPkg) {
        this.SPkg = SPkg;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public ArrayList<String> getPackageId() {
        return PackageId;
    }

    public void setPackageId(ArrayList<String> packageId) {
        PackageId = packageId;
    }

    public String getQTY() {
        return QTY;
    }

    public void setQTY(String QTY) {
        this.QTY = QTY;
    }

    public boolean isOrder() {
        return isOrder;
    }

    public void setOrder(boolean order) {
        isOrder = order;
    }

    public List<Consumable> getConsumableList() {
        return consumableList;
    }

    public void setConsumableList(List<Consumable> consumableList) {
        this.consumableList = consumableList;
    }

    public boolean isCancelled() {
        return isCancelled;
    }

    public void setCancelled(boolean cancelled) {
        isCancelled = cancelled;
    }

    /**
     * Lists every field, including the nested consumables, which can make log lines long.
     */
    @Override
    public String toString() {
        return "DispatchExecutionItems{" +
                "id='" + id + '\'' +
                ", ONo='" + ONo + '\'' +
                ", PackageId=" + PackageId +
                ", SId='" + SId + '\'' +
                ", TQty='" + TQty + '\'' +
                ", TPkg='" + TPkg + '\'' +
                ", QTY='" + QTY + '\'' +
                ", SPkg='" + SPkg + '\'' +
                ", isSaved=" + isSaved +
                ", isOrder=" + isOrder +
                ", consumableList=" + consumableList +
                ", isCancelled=" + isCancelled +
                '}';
    }
}
