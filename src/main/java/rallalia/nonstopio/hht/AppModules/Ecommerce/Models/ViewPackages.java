/*
 * Holds one package row: three text fields and an integer quantity, serializable so the whole
 * object can be passed through Java serialization.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class shape, and adding or
 * removing fields stops older serialized forms from being read back.
 */
public class ViewPackages implements Serializable {
    private String prC;
    private String pkgId;
    private String tPkg;

    private int qty;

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

    @Override
    public String toString() {
        return "ViewPackages{" +
                ", prC='" + prC + '\'' +
                ", pkgId='" + pkgId + '\'' +
                ", tPkg='" + tPkg + '\'' +
                ", qty='" + qty + '\'' +
                '}';
    }
}
