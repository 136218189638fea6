/*
 * Room entity for one field of a line item, holding its name, label, current value, format,
 * control type and field type as strings, plus a ShowError flag. Rows are tied to a line item only
 * by the LineItemDetails_id string, and the class defines nothing beyond accessors.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity
public class Items {
    /**
     * No autoGenerate, so Id stays 0 unless set; a second row inserted while still at 0 clashes
     * with the first on the primary key.
     */
    @PrimaryKey
    @NotNull
    private int Id;
    private String LineItemDetails_id;
    private String FieldName;
    private String FieldLabel;
    private String FieldValue;
    private String FieldFormat;
    private String ControlType;
    private String FieldType;
    /**
     * Public boxed Boolean, so it can be null as well as true or false; unboxing a null into a
     * boolean throws NullPointerException.
     */
    public Boolean ShowError;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getLineItemDetails_id() {
        return LineItemDetails_id;
    }

    public void setLineItemDetails_id(String lineItemDetails_id) {
        LineItemDetails_id = lineItemDetails_id;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public String getFieldLabel() {
        return FieldLabel;
    }

    public void setFieldLabel(String fieldLabel) {
        FieldLabel = fieldLabel;
    }

    public String getFieldValue() {
        return FieldValue;
    }

    public void setFieldValue(String fieldValue) {
        FieldValue = fieldValue;
    }

    public String getFieldFormat() {
        return FieldFormat;
    }

    public void setFieldFormat(String fieldFormat) {
        FieldFormat = fieldFormat;
    }

    public String getControlType() {
        return ControlType;
    }

    public void setControlType(String controlType) {
        ControlType = controlType;
    }

    public String getFieldType() {
        return FieldType;
    }

    public void setFieldType(String fieldType) {
        FieldType = fieldType;
    }

    public Boolean getShowError() {
        return ShowError;
    }

    public void setShowError(Boolean showError) {
        ShowError = showError;
    }
}
