package rallalia.nonstopio.hht.Models.AppModels;

/**
 * One row of a completed list: serial number, product title and the "done/planned" label as text,
 * with the quantities the row colour is chosen from.
 */
public class CompletedView {
    private String srno;
    private String title;
    private String qty;
    private int actQty;
    private int totalQuantity;
    private int rejectQty;

    public String getSrno() {
        return srno;
    }

    public void setSrno(String srno) {
        this.srno = srno;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getQty() {
        return qty;
    }

    public void setQty(String qty) {
        this.qty = qty;
    }

    public int getActQty() {
        return actQty;
    }

    public void setActQty(int actQty) {
        this.actQty = actQty;
    }

    public int getTotalQuantity() {
        return totalQuantity;
    }

    public void setTotalQuantity(int totalQuantity) {
        this.totalQuantity = totalQuantity;
    }

    public int getRejectQty() {
        return rejectQty;
    }

    public void setRejectQty(int rejectQty) {
        this.rejectQty = rejectQty;
    }
}
