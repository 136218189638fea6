/*
 * Holds a replenishment job's two job numbers and two double quantities.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

public class ReplenishmentJob {
    /**
     * These fields are public, so callers may skip the getters and setters; both routes read and
     * write the same values.
     */
    public String jobNo;
    public String outboundJobNo;
    public double quantityValue;

    public double completedQty;


    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getOutboundJobNo() {
        return outboundJobNo;
    }

    public void setOutboundJobNo(String outboundJobNo) {
        this.outboundJobNo = outboundJobNo;
    }

    public double getQuantityValue() {
        return quantityValue;
    }

    public void setQuantityValue(double quantityValue) {
        this.quantityValue = quantityValue;
    }

    public double getCompletedQty() {
        return completedQty;
    }

    public void setCompletedQty(double completedQty) {
        this.completedQty = completedQty;
    }
}
