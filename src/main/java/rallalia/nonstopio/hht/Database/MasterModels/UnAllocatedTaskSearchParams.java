package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.annotation.NonNull;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A search option of the unallocated task list: label is shown in the spinner, name is sent to the server.
 */
@Entity
public class UnAllocatedTaskSearchParams {
    @PrimaryKey
    @NonNull
    private String id;
    private String name;
    private String label;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
