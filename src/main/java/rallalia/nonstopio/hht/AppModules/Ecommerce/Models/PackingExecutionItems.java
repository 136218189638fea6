/*
 * One packing entry: the execution item, product code, quantity as a string, target package id and
 * a boolean isPr flag. Each field is private and reached through its getter and setter.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

public class PackingExecutionItems {
    private String executionItemId;
    private String productCode;
    /**
     * A string, not a number, so it is stored and returned exactly as set.
     */
    private String quantity;
    private String toPackageId;
    /**
     * A primitive, so it starts false. Its accessors are isPr and setPr.
     */
    private boolean isPr;

    public String getExecutionItemId() {
        return executionItemId;
    }

    public void setExecutionItemId(String executionItemId) {
        this.executionItemId = executionItemId;
    }

    public String getProductCode() {
        return productCode;
    }

    public void setProductCode(String productCode) {
        this.productCode = productCode;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getToPackageId() {
        return toPackageId;
    }

    public void setToPackageId(String toPackageId) {
        this.toPackageId = toPackageId;
    }

    public boolean isPr() {
        return isPr;
    }

    public void setPr(boolean pr) {
        isPr = pr;
    }

    /**
     * Quotes the string fields and prints isPr bare.
     */
    @Override
    public String toString() {
        return "PackingExecutionItems{" +
                "executionItemId='" + executionItemId + '\'' +
                ", productCode='" + productCode + '\'' +
                ", quantity='" + quantity + '\'' +
                ", toPackageId='" + toPackageId + '\'' +
                ", isPr=" + isPr +
                '}';
    }
}
