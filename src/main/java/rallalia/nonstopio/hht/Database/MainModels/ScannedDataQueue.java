/*
 * Room entity for one scan record that carries API call state: who scanned, the api_type and
 * status, the returned api_message, and three boxed progress flags. It also holds workflow and job
 * context (GrpNm, ActNm, CL, SCId, both step instance ids, TaskNo, JobNo), the scanned quantity as
 * text, and a Date. Rows can be grouped under a parent through the Parent_id string. Only
 * accessors are defined.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

import java.util.Date;

@Entity
public class ScannedDataQueue {
    /**
     * String key that is not generated, so each entry needs a unique, non-null Id set before
     * inserting.
     */
    @PrimaryKey
    @NotNull
    private String Id;

    private String Parent_id;
    private String User_id;
    private String api_type;
    private String status;
    private String api_message;
    /**
     * Public boxed flags, so each can be null as well as true or false; any code that tests them
     * as a boolean unboxes them and throws on null.
     */
    public Boolean api_call_done;
    public Boolean task_opened;
    public Boolean allocated;
    private String GrpNm;
    private String ActNm;
    private String CL;
    private String SCId;
    private String PriWFStepInsId;
    private String WFStepInsId;
    /**
     * The quantity is kept as a String, so adding to it needs parsing, and a non-numeric value
     * makes Integer.parseInt throw NumberFormatException.
     */
    private String ScannedQty;
    private String TaskNo;
    private String JobNo;
    /**
     * Room has no built-in column type for java.util.Date, so persisting this field depends on a
     * type converter registered with the database.
     */
    private Date date;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getParent_id() {
        return Parent_id;
    }

    public void setParent_id(String parent_id) {
        Parent_id = parent_id;
    }

    public String getUser_id() {
        return User_id;
    }

    public void setUser_id(String user_id) {
        User_id = user_id;
    }

    public String getApi_type() {
        return api_type;
    }

    public void setApi_type(String api_type) {
        this.api_type = api_type;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getApi_message() {
        return api_message;
    }

    public void setApi_message(String api_message) {
        this.api_message = api_message;
    }

    public Boolean getApi_call_done() {
        return api_call_done;
    }

    public void setApi_call_done(Boolean api_call_done) {
        this.api_call_done = api_call_done;
    }

    public Boolean getTask_opened() {
        return task_opened;
    }

    public void setTask_opened(Boolean task_opened) {
        this.task_opened = task_opened;
    }

    public Boolean getAllocated() {
        return allocated;
    }

    public void setAllocated(Boolean allocated) {
        this.allocated = allocated;
    }

    public String getGrpNm() {
        return GrpNm;
    }

    public void setGrpNm(String grpNm) {
        GrpNm = grpNm;
    }

    public String getActNm() {
        return ActNm;
    }

    public void setActNm(String actNm) {
        ActNm = actNm;
    }

    public String getCL() {
        return CL;
    }

    public void setCL(String CL) {
        this.CL = CL;
    }

    public String getSCId() {
        return SCId;
    }

    public void setSCId(String SCId) {
        this.SCId = SCId;
    }

    public String getPriWFStepInsId() {
        return PriWFStepInsId;
    }

    public void setPriWFStepInsId(String priWFStepInsId) {
        PriWFStepInsId = priWFStepInsId;
    }

    public String getWFStepInsId() {
        return WFStepInsId;
    }

    public void setWFStepInsId(String WFStepInsId) {
        this.WFStepInsId = WFStepInsId;
    }

    public String getScannedQty() {
        return ScannedQty;
    }

    public void setScannedQty(String scannedQty) {
        ScannedQty = scannedQty;
    }

    public String getTaskNo() {
        return TaskNo;
    }

    public void setTaskNo(String taskNo) {
        TaskNo = taskNo;
    }

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }

    /**
     * Returns the stored reference itself, so changes made through the returned Date also alter
     * this object's date.
     */
    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

}
