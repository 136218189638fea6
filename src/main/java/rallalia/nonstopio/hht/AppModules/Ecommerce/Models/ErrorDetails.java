package rallalia.nonstopio.hht.AppModules.Ecommerce.Models;

/**
 * One failed picking sync from the error-monitor list. checked is the row's tick in the list and
 * does not come from the server.
 */
public class ErrorDetails {
    private String id;
    private String jobNo;
    private String workFlowStepInstanceId;
    private boolean checked;

    public String getId() {
        return id;
    }

    public String getJobNo() {
        return jobNo;
    }

    public String getWorkFlowStepInstanceId() {
        return workFlowStepInstanceId;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
