/*
 * Packing details for one execution item: product code and description, package id, total packages
 * as a string, quantity, remaining quantity and order number. It implements Serializable with only
 * String and int fields, so it can be serialised as it is. It declares no serialVersionUID, so the
 * JVM computes one from the class shape, and adding or removing fields changes that id.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.io.Serializable;

public class PackingDetails implements Serializable {
    private String eId;
    private String prC;
    private String PrDesc;
    private String pkgId;
    /**
     * Kept as a string while qty and remainingQty are ints, so callers must convert before doing
     * arithmetic across these fields.
     */
    private String tPkg;
    /**
     * Set to 0 explicitly, which is the same as the int default.
     */
    private int remainingQty = 0;
    private int qty;
    private String orderNo;

    public int getRemainingQty() {
        return remainingQty;
    }

    public void setRemainingQty(int remainingQty) {
        this.remainingQty = remainingQty;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String getPrC() {
        return prC;
    }

    public void setPrC(String prC) {
        this.prC = prC;
    }

    public String getPkgId() {
        return pkgId;
    }

    public void setPkgId(String pkgId) {
        this.pkgId = pkgId;
    }

    public String gettPkg() {
        return tPkg;
    }

    public void settPkg(String tPkg) {
        this.tPkg = tPkg;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getPrDesc() {
        return PrDesc;
    }

    public void setPrDesc(String prDesc) {
        PrDesc = prDesc;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    /**
     * Prints all eight fields, with strings quoted.
     */
    @Override
    public String toString() {
        return "PackingDetails{" +
                "eId='" + eId + '\'' +
                ", prC='" + prC + '\'' +
                ", PrDesc='" + PrDesc + '\'' +
                ", pkgId='" + pkgId + '\'' +
                ", tPkg='" + tPkg + '\'' +
                ", remainingQty=" + remainingQty +
                ", qty=" + qty +
                ", orderNo='" + orderNo + '\'' +
                '}';
    }
}
