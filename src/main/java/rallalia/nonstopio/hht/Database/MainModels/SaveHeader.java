/*
 * Room entity for the header of a save task, holding client, device, operation, batch, activity,
 * workflow, step instance, job, task and scanning configuration ids as strings, plus an
 * ErrorMessage. It is tied to LineItemDetails rows by the shared SaveTask_id string, which Room
 * does not enforce because no foreign key is declared. Only accessors are defined, so nothing is
 * derived here.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity
public class SaveHeader {
    /**
     * Int key without autoGenerate, so Id defaults to 0; rows need distinct values assigned, or a
     * second insert at 0 collides with the first.
     */
    @PrimaryKey
    @NotNull
    private int Id;
    /**
     * SaveTask_id, not Id, is the value matched by LineItemDetails.SaveTask_id; the two keys are
     * separate.
     */
    private String SaveTask_id;
    private String ClientId;
    private String DeviceId;
    private String DeviceType;
    private String OperationType;
    private String Batchcontrolguid;
    private String ActivityName;
    private String PrimaryWorkflowId;
    private String StepInstanceId;
    private String JobNo;
    private String TaskNo;
    private String ScanningConfigurationId;
    /**
     * ErrorMessage is a free string, so it may be null or empty, and the code here does not tell
     * those cases apart.
     */
    private String ErrorMessage;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getSaveTask_id() {
        return SaveTask_id;
    }

    public void setSaveTask_id(String saveTask_id) {
        SaveTask_id = saveTask_id;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getDeviceId() {
        return DeviceId;
    }

    public void setDeviceId(String deviceId) {
        DeviceId = deviceId;
    }

    public String getDeviceType() {
        return DeviceType;
    }

    public void setDeviceType(String deviceType) {
        DeviceType = deviceType;
    }

    public String getBatchcontrolguid() {
        return Batchcontrolguid;
    }

    public void setBatchcontrolguid(String batchcontrolguid) {
        Batchcontrolguid = batchcontrolguid;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public String getPrimaryWorkflowId() {
        return PrimaryWorkflowId;
    }

    public void setPrimaryWorkflowId(String primaryWorkflowId) {
        PrimaryWorkflowId = primaryWorkflowId;
    }

    public String getStepInstanceId() {
        return StepInstanceId;
    }

    public void setStepInstanceId(String stepInstanceId) {
        StepInstanceId = stepInstanceId;
    }

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }

    public String getTaskNo() {
        return TaskNo;
    }

    public void setTaskNo(String taskNo) {
        TaskNo = taskNo;
    }

    public String getScanningConfigurationId() {
        return ScanningConfigurationId;
    }

    public void setScanningConfigurationId(String scanningConfigurationId) {
        ScanningConfigurationId = scanningConfigurationId;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public String getOperationType() {
        return OperationType;
    }

    public void setOperationType(String operationType) {
        OperationType = operationType;
    }
}
