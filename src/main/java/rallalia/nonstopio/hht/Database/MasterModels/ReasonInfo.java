/*
 * Room entity for one reason row, with a string key, code, description, type and an active flag.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A damage or hold reason from master data. Sync stores a blank reason first, so a spinner can
 * offer "no reason".
 */
@Entity
public class ReasonInfo {
    /**
     * The key is a string that must be set before insert; it is not generated.
     */
    @PrimaryKey
    @NonNull
    private String Id;
    private String ReasonCode;
    private String Description;
    private String ReasonType;
    /**
     * Exposed as isActive and setActive rather than getIsActive; it is a primitive, so it reads as
     * false when never set.
     */
    private boolean IsActive;

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReasonCode() {
        return ReasonCode;
    }

    public void setReasonCode(String reasonCode) {
        ReasonCode = reasonCode;
    }

    public String getDescription() {
        return Description;
    }

    public void setDescription(String description) {
        Description = description;
    }

    public String getReasonType() {
        return ReasonType;
    }

    public void setReasonType(String reasonType) {
        ReasonType = reasonType;
    }

    public boolean isActive() {
        return IsActive;
    }

    public void setActive(boolean active) {
        IsActive = active;
    }
}
