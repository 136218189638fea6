/*
 * Carries one field's name, label, value, format, control type and field type as plain Strings
 * behind getter and setter pairs, with no checks; every value is null until set, and the class is
 * Serializable.
 */
package rallalia.nonstopio.hht.Models.AppModels;

import java.io.Serializable;

public class SearchItem implements Serializable {
    private String FieldName;

    private String FieldLabel;

    private String FieldValue;

    private String FieldFormat;

    private String ControlType;

    private String FieldType;

    public String getFieldName() {
        return this.FieldName;
    }

    /**
     * The parameter shares the field's name, so this. is what makes the assignment reach the
     * field; every setter in this class relies on it the same way.
     */
    public void setFieldName(String FieldName) {
        this.FieldName = FieldName;
    }

    public String getFieldLabel() {
        return this.FieldLabel;
    }

    public void setFieldLabel(String FieldLabel) {
        this.FieldLabel = FieldLabel;
    }

    public String getFieldValue() {
        return this.FieldValue;
    }

    public void setFieldValue(String FieldValue) {
        this.FieldValue = FieldValue;
    }

    public String getFieldFormat() {
        return this.FieldFormat;
    }

    public void setFieldFormat(String FieldFormat) {
        this.FieldFormat = FieldFormat;
    }

    public String getControlType() {
        return this.ControlType;
    }

    public void setControlType(String ControlType) {
        this.ControlType = ControlType;
    }

    public String getFieldType() {
        return this.FieldType;
    }

    public void setFieldType(String FieldType) {
        this.FieldType = FieldType;
    }


}
