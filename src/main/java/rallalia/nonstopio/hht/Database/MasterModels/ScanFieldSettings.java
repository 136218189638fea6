package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * No index or foreign key is declared, so queries filtering on ScanningConfiguration_id scan the
 * whole table and Room does not check that the referenced id exists.
 */
@Entity
public class ScanFieldSettings {
    /**
     * Room assigns this key on insert when it is 0, so the integer Id is separate from the string
     * ScanFieldSettings_id and the two must not be swapped.
     */
    @PrimaryKey(autoGenerate = true)
    @NonNull
    public  int Id;


    @ColumnInfo(name = "ScanningConfiguration_id")
    public String ScanningConfiguration_id;

    @ColumnInfo(name = "ScanFieldSettings_id")
    public  String ScanFieldSettings_id;

    /**
     * Flag columns use boxed Boolean, so each can be true, false or null; a new instance holds
     * null for all of them, not false.
     */
    @ColumnInfo(name = "IsHeader")
    public  Boolean IsHeader;

    @ColumnInfo(name = "Format")
    public  String Format;

    @ColumnInfo(name = "GroupId")
    public  String GroupId;

    @ColumnInfo(name = "GroupName")
    public  String GroupName;

    /**
     * SequenceId is text, so ORDER BY on this column sorts as strings and "10" comes before "2";
     * numeric ordering needs a cast or parsing.
     */
    @ColumnInfo(name = "SequenceId")
    public String SequenceId;

    /**
     * Length is text too and must be parsed, e.g. Integer.parseInt("12"), before comparing it with
     * the length of a scanned value.
     */
    @ColumnInfo(name = "CharacterLength")
    public  String CharacterLength;

    @ColumnInfo(name = "IsMandatory")
    public Boolean IsMandatory;

    /**
     * ControlType, FieldBehavior, FieldType and FieldCategory are free strings with no enum or
     * check in this class, so any value written is accepted.
     */
    @ColumnInfo(name = "ControlType")
    public String ControlType;

    @ColumnInfo(name = "AutoPopulate")
    public Boolean AutoPopulate;

    @ColumnInfo(name = "ShowHint")
    public Boolean ShowHint;

    @ColumnInfo(name = "UseForCompare")
    public Boolean UseForCompare;

    @ColumnInfo(name = "FieldBehavior")
    public String FieldBehavior;

    @ColumnInfo(name = "Separator")
    public String Separator;

    @ColumnInfo(name = "IsScannable")
    public Boolean IsScannable;

    @ColumnInfo(name = "Expression")
    public  String Expression;

    @ColumnInfo(name = "IsVisibleIn")
    public Boolean IsVisibleIn;

    @ColumnInfo(name = "Islastfield")
    public  Boolean Islastfield;

    @ColumnInfo(name = "IsLastComparefield")
    public  Boolean IsLastComparefield;

    @ColumnInfo(name = "FieldCategory")
    public String FieldCategory;

    @ColumnInfo(name = "FieldName")
    public  String FieldName;

    @ColumnInfo(name = "FieldLabel")
    public  String FieldLabel;

    /**
     * DefaultValue is held as a String whatever the FieldType, so typed use needs a conversion
     * step.
     */
    @ColumnInfo(name = "DefaultValue")
    public String DefaultValue;

    @ColumnInfo(name = "FieldType")
    public String FieldType;

    @ColumnInfo(name = "ControlParams")
    public String ControlParams;

    @ColumnInfo(name = "SmallName")
    public String SmallName;


    /**
     * Accessors mirror the public fields; writing a field directly and calling its setter have the
     * same effect.
     */
    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getScanningConfiguration_id() {
        return ScanningConfiguration_id;
    }

    public void setScanningConfiguration_id(String scanningConfiguration_id) {
        ScanningConfiguration_id = scanningConfiguration_id;
    }

    public String getScanFieldSettings_id() {
        return ScanFieldSettings_id;
    }

    public void setScanFieldSettings_id(String scanFieldSettings_id) {
        ScanFieldSettings_id = scanFieldSettings_id;
    }

    /**
     * Getter and setter names drop the Is prefix of the field, so IsHeader is reached through
     * getHeader and setHeader.
     */
    public Boolean getHeader() {
        return IsHeader;
    }

    public void setHeader(Boolean header) {
        IsHeader = header;
    }

    public String getFormat() {
        return Format;
    }

    public void setFormat(String format) {
        Format = format;
    }

    public String getGroupId() {
        return GroupId;
    }

    public void setGroupId(String groupId) {
        GroupId = groupId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public String getSequenceId() {
        return SequenceId;
    }

    public void setSequenceId(String sequenceId) {
        SequenceId = sequenceId;
    }

    public String getCharacterLength() {
        return CharacterLength;
    }

    public void setCharacterLength(String characterLength) {
        CharacterLength = characterLength;
    }

    /**
     * Returns the boxed value; unboxing it in a condition throws NullPointerException when the
     * column was NULL, so every Boolean getter here needs a null check before such use.
     */
    public Boolean getMandatory() {
        return IsMandatory;
    }

    public void setMandatory(Boolean mandatory) {
        IsMandatory = mandatory;
    }

    public String getControlType() {
        return ControlType;
    }

    public void setControlType(String controlType) {
        ControlType = controlType;
    }

    public Boolean getAutoPopulate() {
        return AutoPopulate;
    }

    public void setAutoPopulate(Boolean autoPopulate) {
        AutoPopulate = autoPopulate;
    }

    public Boolean getShowHint() {
        return ShowHint;
    }

    public void setShowHint(Boolean showHint) {
        ShowHint = showHint;
    }

    public Boolean getUseForCompare() {
        return UseForCompare;
    }

    public void setUseForCompare(Boolean useForCompare) {
        UseForCompare = useForCompare;
    }

    public String getFieldBehavior() {
        return FieldBehavior;
    }

    public void setFieldBehavior(String fieldBehavior) {
        FieldBehavior = fieldBehavior;
    }

    public String getSeparator() {
        return Separator;
    }

    public void setSeparator(String separator) {
        Separator = separator;
    }

    public Boolean getScannable() {
        return IsScannable;
    }

    public void setScannable(Boolean scannable) {
        IsScannable = scannable;
    }

    public String getExpression() {
        return Expression;
    }

    public void setExpression(String expression) {
        Expression = expression;
    }

    public Boolean getVisibleIn() {
        return IsVisibleIn;
    }

    public void setVisibleIn(Boolean visibleIn) {
        IsVisibleIn = visibleIn;
    }

    /**
     * Unlike the other Is-fields, this accessor keeps the field name unchanged, so it is
     * getIslastfield rather than getLastfield.
     */
    public Boolean getIslastfield() {
        return Islastfield;
    }

    public void setIslastfield(Boolean islastfield) {
        Islastfield = islastfield;
    }

    /**
     * IsLastComparefield is reached through getLastComparefield and setLastComparefield.
     */
    public Boolean getLastComparefield() {
        return IsLastComparefield;
    }

    public void setLastComparefield(Boolean lastComparefield) {
        IsLastComparefield = lastComparefield;
    }

    public String getFieldCategory() {
        return FieldCategory;
    }

    public void setFieldCategory(String fieldCategory) {
        FieldCategory = fieldCategory;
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

    public String getDefaultValue() {
        return DefaultValue;
    }

    public void setDefaultValue(String defaultValue) {
        DefaultValue = defaultValue;
    }

    public String getFieldType() {
        return FieldType;
    }

    public void setFieldType(String fieldType) {
        FieldType = fieldType;
    }

    public String getControlParams() {
        return ControlParams;
    }

    public void setControlParams(String controlParams) {
        ControlParams = controlParams;
    }

    public String getSmallName() {
        return SmallName;
    }

    public void setSmallName(String smallName) {
        SmallName = smallName;
    }


    /**
     * String fields are wrapped in single quotes while Booleans and Id are not, so a null Format
     * prints Format='null' and a null IsHeader prints IsHeader=null.
     */
    @Override
    public String toString() {
        return "ScanFieldSettings{" +
                "Id=" + Id +
                ", ScanningConfiguration_id='" + ScanningConfiguration_id + '\'' +
                ", ScanFieldSettings_id='" + ScanFieldSettings_id + '\'' +
                ", IsHeader=" + IsHeader +
                ", Format='" + Format + '\'' +
                ", GroupId='" + GroupId + '\'' +
                ", GroupName='" + GroupName + '\'' +
                ", SequenceId='" + SequenceId + '\'' +
                ", CharacterLength='" + CharacterLength + '\'' +
                ", IsMandatory=" + IsMandatory +
                ", ControlType='" + ControlType + '\'' +
                ", AutoPopulate=" + AutoPopulate +
                ", ShowHint=" + ShowHint +
                ", UseForCompare=" + UseForCompare +
                ", FieldBehavior='" + FieldBehavior + '\'' +
                ", Separator='" + Separator + '\'' +
                ", IsScannable=" + IsScannable +
                ", Expression='" + Expression + '\'' +
                ", IsVisibleIn=" + IsVisibleIn +
                ", Islastfield=" + Islastfield +
                ", IsLastComparefield=" + IsLastComparefield +
                ", FieldCategory='" + FieldCategory + '\'' +
                ", FieldName='" + FieldName + '\'' +
                ", FieldLabel='" + FieldLabel + '\'' +
                ", DefaultValue='" + DefaultValue + '\'' +
                ", FieldType='" + FieldType + '\'' +
                ", ControlParams='" + ControlParams + '\'' +
                ", SmallName='" + SmallName + '\'' +
                '}';
    }
}
