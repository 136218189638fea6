/*
 * A booking line awaiting confirmation, with quantity, brand, priority, product, confirmation
 * date, status and planned and actual package counts. Three constructors each fill the six core
 * fields. The seven-argument form also sets plannedPkgs, and the eight-argument form also sets
 * pkgs. Field initialisers run before any constructor body, so both counts start at 1 and
 * isExpanded starts false unless a constructor overwrites them. id, productCode and status are set
 * only through setters.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

public class OrderConfirmation {
    private String id;
    private String bookingNo;
    private int qty;
    private String brandName;
    private String priority;
    private String product;
    private String confirmDate;
    private String productCode;


    private String status;
    /**
     * Leaves every field at its initialiser value: both package counts 1, qty 0, strings null.
     */
    public OrderConfirmation(){ };

    public int getPlannedPkgs() {
        return plannedPkgs;
    }

    public void setPlannedPkgs(int plannedPkgs) {
        this.plannedPkgs = plannedPkgs;
    }

    /**
     * Declared below the constructors, but its initial value of 1 is in place before any
     * constructor body runs.
     */
    private int plannedPkgs = 1;


    public int getPkgs() {
        return pkgs;
    }

    public void setPkgs(int pkgs) {
        this.pkgs = pkgs;
    }

    /**
     * The actual package count. Only the eight-argument constructor or the setter changes it from
     * 1.
     */
    private int pkgs = 1;


    public boolean isExpanded() {
        return isExpanded;
    }

    public void setExpanded(boolean expanded) {
        isExpanded = expanded;
    }

    /**
     * Kept with the data and printed by toString. No constructor sets it.
     */
    private boolean isExpanded = false;
    /**
     * Both package counts stay 1.
     */
    public OrderConfirmation(String bookingNo, int qty, String brandName, String priority, String product, String confirmDate) {
        this.bookingNo = bookingNo;
        this.qty = qty;
        this.brandName = brandName;
        this.priority = priority;
        this.product = product;
        this.confirmDate = confirmDate;
    }
    /**
     * For example, passing 3 gives plannedPkgs 3 and leaves pkgs at 1.
     */
    public OrderConfirmation(String bookingNo, int qty, String brandName, String priority, String product, String confirmDate, int plannedPkgs) {
        this.bookingNo = bookingNo;
        this.qty = qty;
        this.brandName = brandName;
        this.priority = priority;
        this.product = product;
        this.confirmDate = confirmDate;
        this.plannedPkgs = plannedPkgs;
    }

    /**
     * actpack is stored as pkgs, so planned and actual counts can differ, e.g. 3 planned and 2
     * actual.
     */
    public OrderConfirmation(String bookingNo, int qty, String brandName, String priority, String product, String confirmDate, int plannedPkgs, int actpack) {
        this.bookingNo = bookingNo;
        this.qty = qty;
        this.brandName = brandName;
        this.priority = priority;
        this.product = product;
        this.confirmDate = confirmDate;
        this.plannedPkgs = plannedPkgs;
        this.pkgs = actpack;
    }
    public String getBookingNo() {
        return bookingNo;
    }

    public void setBookingNo(String bookingNo) {
        this.bookingNo = bookingNo;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getPriority() {
        return priority;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public String getProduct() {
        return product;
    }

    public void setProduct(String product) {
        this.product = product;
    }

    public String getConfirmDate() {
        return confirmDate;
    }

    public void setConfirmDate(String confirmDate) {
        this.confirmDate = confirmDate;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    /**
     * Prints every field, including the UI expanded flag.
     */
    @Override
    public String toString() {
        return "OrderConfirmation{" +
                "id='" + id + '\'' +
                ", productCode='" + productCode + '\'' +
                ", bookingNo='" + bookingNo + '\'' +
                ", qty=" + qty +
                ", brandName='" + brandName + '\'' +
                ", priority='" + priority + '\'' +
                ", product='" + product + '\'' +
                ", confirmDate='" + confirmDate + '\'' +
                ", status='" + status + '\'' +
                ", plannedPkgs=" + plannedPkgs +
                ", pkgs=" + pkgs +
                ", isExpanded=" + isExpanded +
                '}';
    }
}
