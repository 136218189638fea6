package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

import java.util.List;

/**
 * A package being filled on the packing screen, with the items packed into it and their total
 * quantity.
 */
public class Packages {
    private String orderNo;
    private String packageId;
    private int qty;
    private List<PackingExecutionItems> itemsList;

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getQty() {
        return qty;
    }

    public void setQty(int qty) {
        this.qty = qty;
    }

    public List<PackingExecutionItems> getItemsList() {
        return itemsList;
    }

    public void setItemsList(List<PackingExecutionItems> itemsList) {
        this.itemsList = itemsList;
    }
}
