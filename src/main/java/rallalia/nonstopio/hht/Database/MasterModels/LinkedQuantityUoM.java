/*
 * Room entity for one allowed quantity unit of an execution item, with a generated integer key and
 * plain getters and setters.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * A quantity unit the server allows for one execution item; Name holds the unit's id.
 */
@Entity
public class LinkedQuantityUoM {
    /**
     * autoGenerate treats Id 0 as unset, so each new row gets the next id and the same unit can be
     * stored once per item without a key clash.
     */
    @PrimaryKey(autoGenerate = true)
    private int Id;
    private String ExecutionItems_id;
    private String Name;
    private String Text;
    private String Value;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getExecutionItems_id() {
        return ExecutionItems_id;
    }

    public void setExecutionItems_id(String executionItems_id) {
        ExecutionItems_id = executionItems_id;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getText() {
        return Text;
    }

    public void setText(String text) {
        Text = text;
    }

    public String getValue() {
        return Value;
    }

    public void setValue(String value) {
        Value = value;
    }
}
