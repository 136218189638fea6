/*
 * Room entity for one scanning configuration, keyed by a caller-supplied string Id, holding a
 * Name, a set of nullable Boolean options and three integer counts. The Id is private and reached
 * through getId and setId, while the other columns are public fields, each also wrapped by a
 * getter and setter.
 */
package rallalia.nonstopio.hht.Database.MasterModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

@Entity
public class ScanningConfiguration {

    @PrimaryKey
    @NonNull
    private String Id;

    /**
     * The Boolean options start as null on a new instance and are stored as SQL NULL unless set.
     */
    @ColumnInfo(name = "IsInventoryQuery")
    public Boolean IsInventoryQuery;

    @ColumnInfo(name = "IsProductMovement")
    public Boolean IsProductMovement;

    @ColumnInfo(name = "IsPackageMovement")
    public Boolean IsPackageMovement;

    @ColumnInfo(name = "CheckForDuplicatePallet")
    public Boolean CheckForDuplicatePallet;

    @ColumnInfo(name = "CheckUniqueSerialNumber")
    public Boolean CheckUniqueSerialNumber;

    @ColumnInfo(name = "ValidateQtyWeightVolume")
    public Boolean ValidateQtyWeightVolume;

    @ColumnInfo(name = "ExclCls")
    public Boolean ExclCls;

    @ColumnInfo(name = "ExclWh")
    public Boolean ExclWh;

    @ColumnInfo(name = "haveDescription")
    public Boolean haveDescription;

    @ColumnInfo(name = "haveQuantityUOM")
    public Boolean haveQuantityUOM;

    @ColumnInfo(name = "Name")
    public String Name;

    /**
     * The counts are primitive ints, so they start at 0 and cannot be null, unlike the Boolean
     * options.
     */
    @ColumnInfo(name = "header_detail_count")
    public int header_detail_count;

    @ColumnInfo(name = "fixed_header_count")
    public int fixed_header_count;

    @ColumnInfo(name = "option_detail_count")
    public int option_detail_count;


    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    /**
     * Getter names drop the Is prefix, so IsInventoryQuery is read with getInventoryQuery;
     * unboxing a null result throws NullPointerException.
     */
    public Boolean getInventoryQuery() {
        return IsInventoryQuery;
    }

    public void setInventoryQuery(Boolean inventoryQuery) {
        IsInventoryQuery = inventoryQuery;
    }

    public Boolean getProductMovement() {
        return IsProductMovement;
    }

    public void setProductMovement(Boolean productMovement) {
        IsProductMovement = productMovement;
    }

    public Boolean getPackageMovement() {
        return IsPackageMovement;
    }

    public void setPackageMovement(Boolean packageMovement) {
        IsPackageMovement = packageMovement;
    }

    public Boolean getCheckForDuplicatePallet() {
        return CheckForDuplicatePallet;
    }

    public void setCheckForDuplicatePallet(Boolean checkForDuplicatePallet) {
        CheckForDuplicatePallet = checkForDuplicatePallet;
    }

    public Boolean getCheckUniqueSerialNumber() {
        return CheckUniqueSerialNumber;
    }

    public void setCheckUniqueSerialNumber(Boolean checkUniqueSerialNumber) {
        CheckUniqueSerialNumber = checkUniqueSerialNumber;
    }

    public Boolean getValidateQtyWeightVolume() {
        return ValidateQtyWeightVolume;
    }

    public void setValidateQtyWeightVolume(Boolean validateQtyWeightVolume) {
        ValidateQtyWeightVolume = validateQtyWeightVolume;
    }

    public Boolean getExclCls() {
        return ExclCls;
    }

    public void setExclCls(Boolean exclCls) {
        ExclCls = exclCls;
    }

    public Boolean getExclWh() {
        return ExclWh;
    }

    public void setExclWh(Boolean exclWh) {
        ExclWh = exclWh;
    }

    public Boolean getHaveDescription() {
        return haveDescription;
    }

    public void setHaveDescription(Boolean haveDescription) {
        this.haveDescription = haveDescription;
    }

    public Boolean getHaveQuantityUOM() {
        return haveQuantityUOM;
    }

    public void setHaveQuantityUOM(Boolean haveQuantityUOM) {
        this.haveQuantityUOM = haveQuantityUOM;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    /**
     * Count accessors keep the field names exactly, underscores included.
     */
    public int getFixed_header_count() {
        return fixed_header_count;
    }

    public void setFixed_header_count(int fixed_header_count) {
        this.fixed_header_count = fixed_header_count;
    }

    public int getHeader_detail_count() {
        return header_detail_count;
    }

    public void setHeader_detail_count(int header_detail_count) {
        this.header_detail_count = header_detail_count;
    }

    public int getOption_detail_count() {
        return option_detail_count;
    }

    public void setOption_detail_count(int option_detail_count) {
        this.option_detail_count = option_detail_count;
    }
}
