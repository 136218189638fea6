/*
 * Room entity for one upload status message; it can be built empty and filled through setters, or
 * built in one step from all four fields.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.Ignore;
import androidx.room.PrimaryKey;

import java.util.Date;

/**
 * One status message of the background upload, shown per user in the developer options.
 */
@Entity
public class ScanDataQueueLog {
    @PrimaryKey
    @NonNull
    private String Id;
    private String User_id;
    private String status;
    private Date date;

    /**
     * The no-argument constructor is the one Room uses when reading rows.
     */
    public ScanDataQueueLog() {
    }

    @Ignore
    public ScanDataQueueLog(String id, String user_id, String status, Date date) {
        Id = id;
        User_id = user_id;
        this.status = status;
        this.date = date;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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
