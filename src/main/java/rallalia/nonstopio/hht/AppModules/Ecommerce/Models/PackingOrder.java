/*
 * Holds one order's packing data with no checks: six text values, two integer totals and a list of
 * PackingDetails, each read and written through a plain getter and setter.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.util.List;

public class PackingOrder {
    private String awbNo;
    private String oNo;
    private String shAd;
    private String sId;
    private String Br;
    private String ClId;
    private int totPkg;
    private int totPrd;


    /**
     * Package-private, so code in this package can read or replace the list directly as well as
     * through the accessors; it stays null until set.
     */
    List<PackingDetails> details;

    public String getAwbNo() {
        return awbNo;
    }

    public void setAwbNo(String awbNo) {
        this.awbNo = awbNo;
    }

    public String getoNo() {
        return oNo;
    }

    public void setoNo(String oNo) {
        this.oNo = oNo;
    }

    public String getShAd() {
        return shAd;
    }

    public void setShAd(String shAd) {
        this.shAd = shAd;
    }

    public int getTotPkg() {
        return totPkg;
    }

    public void setTotPkg(int totPkg) {
        this.totPkg = totPkg;
    }

    public String getsId() {
        return sId;
    }

    public void setsId(String sId) {
        this.sId = sId;
    }

    public List<PackingDetails> getDetails() {
        return details;
    }

    /**
     * Stores the caller's own list, so later changes to that list show through getDetails.
     */
    public void setDetails(List<PackingDetails> details) {
        this.details = details;
    }

    public String getBr() {
        return Br;
    }

    /**
     * Br and ClId start with a capital letter, so their setters can assign without this; each
     * parameter name differs from its field only by case.
     */
    public void setBr(String br) {
        Br = br;
    }

    public String getClId() {
        return ClId;
    }

    public void setClId(String clId) {
        ClId = clId;
    }

    public int getTotPrd() {
        return totPrd;
    }

    public void setTotPrd(int totPrd) {
        this.totPrd = totPrd;
    }

    @Override
    public String toString() {
        // Each PackingDetails element is printed by its own toString, and a null list prints as
        // null.
        return "PackingOrder{" +
                "awbNo='" + awbNo + '\'' +
                ", oNo='" + oNo + '\'' +
                ", shAd='" + shAd + '\'' +
                ", totPkg=" + totPkg +
                ", sId='" + sId + '\'' +
                ", Br='" + Br + '\'' +
                ", ClId='" + ClId + '\'' +
                ", details=" + details +
                '}';
    }
}
