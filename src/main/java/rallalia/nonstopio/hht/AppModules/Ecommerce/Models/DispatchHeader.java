/*
 * Four string identifiers for a dispatch: job number, step instance, dispatch process and planned
 * package. All are null until set, and toString prints each one.
 */
package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

public class DispatchHeader {
    /**
     * The fields are public as well as having accessors, so they can be written directly or
     * through the setters.
     */
    public String jobNo;
    public String stepInstanceId;
    public String dispatchProcessId;
    public String plannedPackage;

    public String getJobNo() {
        return jobNo;
    }

    public void setJobNo(String jobNo) {
        this.jobNo = jobNo;
    }

    public String getStepInstanceId() {
        return stepInstanceId;
    }

    public void setStepInstanceId(String stepInstanceId) {
        this.stepInstanceId = stepInstanceId;
    }

    public String getDispatchProcessId() {
        return dispatchProcessId;
    }

    public void setDispatchProcessId(String dispatchProcessId) {
        this.dispatchProcessId = dispatchProcessId;
    }

    public String getPlannedPackage() {
        return plannedPackage;
    }

    public void setPlannedPackage(String plannedPackage) {
        this.plannedPackage = plannedPackage;
    }

    /**
     * Prints null fields as the text null in quotes, e.g. jobNo='null'.
     */
    @Override
    public String toString() {
        return "DispatchHeader{" +
                "jobNo='" + jobNo + '\'' +
                ", stepInstanceId='" + stepInstanceId + '\'' +
                ", dispatchProcessId='" + dispatchProcessId + '\'' +
                ", plannedPackage='" + plannedPackage + '\'' +
                '}';
    }
}
