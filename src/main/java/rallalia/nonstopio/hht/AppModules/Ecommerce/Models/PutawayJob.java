/*
 * Carries one putaway job: four text identifiers and two double quantities, each with a plain
 * getter and setter and no validation.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

public class PutawayJob {
    private String orderId;
    private String orderNo;
    private String workflowStepInstanceId;
    private String brand;
    /**
     * Both quantities are doubles, so fractional values are kept, and both start at 0.0 on a new
     * object.
     */
    private double allocatedQty;
    private double completedQty;

    // Getters and Setters
    public String getOrderId() { return orderId; }
    /**
     * Setters accept null and overwrite any earlier value.
     */
    public void setOrderId(String orderId) { this.orderId = orderId; }

    public String getOrderNo() { return orderNo; }
    public void setOrderNo(String orderNo) { this.orderNo = orderNo; }

    public String getWorkflowStepInstanceId() { return workflowStepInstanceId; }
    public void setWorkflowStepInstanceId(String workflowStepInstanceId) { this.workflowStepInstanceId = workflowStepInstanceId; }

    public String getBrand() { return brand; }
    public void setBrand(String brand) { this.brand = brand; }

    public double getAllocatedQty() { return allocatedQty; }
    public void setAllocatedQty(double allocatedQty) { this.allocatedQty = allocatedQty; }

    public double getCompletedQty() { return completedQty; }
    public void setCompletedQty(double completedQty) { this.completedQty = completedQty; }

    @Override
    public String toString() {
        // Unset text fields print inside quotes as null; a new object gives orderId='null' and
        // allocatedQty=0.0.
        return "PutawayJob{" +
                "orderId='" + orderId + '\'' +
                ", orderNo='" + orderNo + '\'' +
                ", workflowStepInstanceId='" + workflowStepInstanceId + '\'' +
                ", brand='" + brand + '\'' +
                ", allocatedQty=" + allocatedQty +
                ", completedQty=" + completedQty +
                '}';
    }
}
