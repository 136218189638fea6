/*
 * Holds the state of one dispatch execution: planned and scanned package counts kept as strings,
 * the item list, the header and a saved flag. Everything is set through setters and stored by
 * reference.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.util.List;

public class DispatchExecution {
    public String plannedPkg;
    public String scannedPkg;
    /**
     * Items in this list are DispatchExecutionItems records. The list is stored without copying.
     */
    List<DispatchExecutionItems> dispatchExecutionItemsList;
    DispatchHeader dispatchHeader;
    /**
     * A Boolean wrapper, so it is null until set. getSaved can return null, and unboxing that null
     * throws.
     */
    Boolean isSaved;

    public Boolean getSaved() {
        return isSaved;
    }

    public void setSaved(Boolean saved) {
        isSaved = saved;
    }

    public List<DispatchExecutionItems> getDispatchExecutionItemsList() {
        return dispatchExecutionItemsList;
    }

    public void setDispatchExecutionItemsList(List<DispatchExecutionItems> dispatchExecutionItemsList) {
        this.dispatchExecutionItemsList = dispatchExecutionItemsList;
    }

    public String getPlannedPkg() {
        return plannedPkg;
    }

    public void setPlannedPkg(String plannedPkg) {
        this.plannedPkg = plannedPkg;
    }

    public String getScannedPkg() {
        return scannedPkg;
    }

    public void setScannedPkg(String scannedPkg) {
        this.scannedPkg = scannedPkg;
    }

    public DispatchHeader getDispatchHeader() {
        return dispatchHeader;
    }

    public void setDispatchHeader(DispatchHeader dispatchHeader) {
        this.dispatchHeader = dispatchHeader;
    }

    /**
     * Leaves out dispatchHeader, so logs show only the saved flag, the items and the package
     * counts.
     */
    @Override
    public String toString() {
        return "DispatchExecution{" +
                "isSaved=" + isSaved +
                ", dispatchExecutionItemsList=" + dispatchExecutionItemsList +
                ", plannedPkg='" + plannedPkg + '\'' +
                ", scannedPkg='" + scannedPkg + '\'' +
                '}';
    }
}
