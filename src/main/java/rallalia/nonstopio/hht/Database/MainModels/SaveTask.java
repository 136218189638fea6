/*
 * Room entity for one pending scanned line, made of plain stored columns with getters and setters.
 * It is Serializable, and every field is a String, boolean or Date, so a whole instance can go
 * through Java serialization.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.io.Serializable;
import java.util.Date;

/**
 * One scanned line waiting to be saved on the server; its header, line details, items and images
 * point at it by SaveTask_id. status is SCANNED, SAVED or ERROR.
 */
@Entity
public class SaveTask implements Serializable {
    /**
     * The key is a string and is not generated, so callers must set a non-null Id before
     * inserting.
     */
    @PrimaryKey
    @NonNull
    private String Id;
    private String Parent_id;
    private String User_id;
    private String ExecutionItem_id;
    private String JobNo;
    private String status;
    private String ErrorMessage;
    /**
     * A primitive boolean, so a row saved without setting it reads back as false.
     */
    private boolean allocated;
    /**
     * Storing a Date needs a Room type converter registered on the database.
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

    public String getExecutionItem_id() {
        return ExecutionItem_id;
    }

    public void setExecutionItem_id(String executionItem_id) {
        ExecutionItem_id = executionItem_id;
    }

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getErrorMessage() {
        return ErrorMessage;
    }

    public void setErrorMessage(String errorMessage) {
        ErrorMessage = errorMessage;
    }

    public boolean isAllocated() {
        return allocated;
    }

    public void setAllocated(boolean allocated) {
        this.allocated = allocated;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
