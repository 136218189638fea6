package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The index on ActivityName is not unique, so two rows may share one name and a lookup by name can
 * return more than one row; the index only speeds up queries that filter on that column.
 */
@Entity(indices = {@Index(value = {"ActivityName"})})

public class UserRights {
    // With autoGenerate on an int key, Room treats an id of 0 as unset and lets SQLite assign the
    // next row id on insert, so new rows should leave Id at 0.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int Id;
    @ColumnInfo(name = "ActivityName")

    private String ActivityName;
    @ColumnInfo(name = "Save")
    private boolean Save=false;
    @ColumnInfo(name = "Confirm")
    private boolean Confirm=false;
    @ColumnInfo(name = "Complete")
    private boolean Complete=false;
    @ColumnInfo(name = "SaveInQueue")
    private boolean SaveInQueue=false;
    @ColumnInfo(name = "ConfirmInQueue")
    private boolean ConfirmInQueue=false;
    @ColumnInfo(name = "DirectedSkip")
    private boolean DirectedSkip=false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getActivityName() {
        return ActivityName;
    }

    public void setActivityName(String activityName) {
        ActivityName = activityName;
    }

    public boolean isSave() {
        return Save;
    }

    public void setSave(boolean save) {
        Save = save;
    }

    public boolean isConfirm() {
        return Confirm;
    }

    public void setConfirm(boolean confirm) {
        Confirm = confirm;
    }

    public boolean isComplete() {
        return Complete;
    }

    public void setComplete(boolean complete) {
        Complete = complete;
    }

    public boolean isSaveInQueue() {
        return SaveInQueue;
    }

    public void setSaveInQueue(boolean saveInQueue) {
        SaveInQueue = saveInQueue;
    }

    public boolean isConfirmInQueue() {
        return ConfirmInQueue;
    }

    public void setConfirmInQueue(boolean confirmInQueue) {
        ConfirmInQueue = confirmInQueue;
    }

    public boolean isDirectedSkip() {
        return DirectedSkip;
    }

    public void setDirectedSkip(boolean directedSkip) {
        DirectedSkip = directedSkip;
    }
}
