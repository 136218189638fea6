/*
 * Plain Serializable holder, not a Room entity, for per-product counts: planned, accepted and
 * rejected quantities plus two further counters, acceptSQty and rejectedSQty.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import java.io.Serializable;

/**
 * Serializable lets instances travel through Java serialization, for example in an Android Bundle
 * or Intent extra; every field is a String or an int, both of which serialize.
 */
public class QcDetails implements Serializable {
    private String productCode;
    private int acceptQty;
    private int plannedQty;
    private int rejectedQty;
    /**
     * The explicit 0 matches Java's default for int fields, so these two start at 0 just like the
     * others.
     */
    private int acceptSQty=0;
    private int rejectedSQty=0;

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public int getAcceptQty() {
        return acceptQty;
    }

    public void setAcceptQty(int acceptQty) {
        this.acceptQty = acceptQty;
    }

    public int getPlannedQty() {
        return plannedQty;
    }

    public void setPlannedQty(int plannedQty) {
        this.plannedQty = plannedQty;
    }

    public int getRejectedQty() {
        return rejectedQty;
    }

    public void setRejectedQty(int rejectedQty) {
        this.rejectedQty = rejectedQty;
    }

    public int getAcceptSQty() {
        return acceptSQty;
    }

    public void setAcceptSQty(int acceptSQty) {
        this.acceptSQty = acceptSQty;
    }

    public int getRejectedSQty() {
        return rejectedSQty;
    }

    public void setRejectedSQty(int rejectedSQty) {
        this.rejectedSQty = rejectedSQty;
    }
}
