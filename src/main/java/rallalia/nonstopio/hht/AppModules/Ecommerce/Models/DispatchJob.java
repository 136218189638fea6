/*
 * Identifies one dispatch job by process id, number, delivery partner and reference number. All
 * four are public strings that are null until set.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

public class DispatchJob {
    public String dpId;
    public String dNo;
    public String deliveryPartner3PL;

    public String getDpId() {
        return dpId;
    }

    public void setDpId(String dpId) {
        this.dpId = dpId;
    }

    public String getdNo() {
        return dNo;
    }

    public void setdNo(String dNo) {
        this.dNo = dNo;
    }

    public String getDeliveryPartner3PL() {
        return deliveryPartner3PL;
    }

    public void setDeliveryPartner3PL(String deliveryPartner3PL) {
        this.deliveryPartner3PL = deliveryPartner3PL;
    }

    public String getReferenceNo() {
        return referenceNo;
    }

    public void setReferenceNo(String referenceNo) {
        this.referenceNo = referenceNo;
    }

    /**
     * Declared after its accessors, which makes no difference to Java field initialisation.
     */
    public String referenceNo;
}
