package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * The batch control GUID of a warehouse save or confirm request still in flight (status INIT or
 * WIP) for a task and user; the row is deleted once the server reports SUCCESS or FAIL.
 */
@Entity
public class SaveApiBatchGuidStatus {
    @PrimaryKey
    @NonNull
    private String BatchControlGuId;
    private String Parent_id;
    private String User_id;
    private String status;
    private Date date;

    public String getBatchControlGuId() {
        return BatchControlGuId;
    }

    public void setBatchControlGuId(String batchControlGuId) {
        BatchControlGuId = batchControlGuId;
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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }
}
