package rallalia.nonstopio.hht.Database.MainModels;

import androidx.annotation.NonNull;
import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.Index;
import androidx.room.PrimaryKey;

/**
 * The unique index means an insert whose ExecutionItem_id already exists violates the constraint;
 * whether that fails, is ignored or replaces the old row depends on the conflict strategy of the
 * DAO method used. SQLite lets several rows hold NULL here, since NULLs never compare equal.
 */
@Entity(indices = {@Index(value = {"ExecutionItem_id"},unique = true)})

public class ValidationData {
    // Left at 0, the id is assigned by SQLite on insert because of autoGenerate.
    @PrimaryKey(autoGenerate = true)
    @NonNull
    private int Id;
    @ColumnInfo(name = "Parent_id")
    private String Parent_id;
    @ColumnInfo(name = "SaveTask_id")
    private String SaveTask_id;
    @ColumnInfo(name = "ExecutionItem_id")
    private String ExecutionItem_id;
    @ColumnInfo(name = "PRCd")
    private String PRCd;
    @ColumnInfo(name = "ToPackageId")
    private String ToPackageId;
    @ColumnInfo(name = "PkgTyId")
    private String PkgTyId;
    @ColumnInfo(name = "SerialNo")
    private String SerialNo;
    @ColumnInfo(name = "BNo")
    private String BNo;
    @ColumnInfo(name = "LotNo")
    private String LotNo;
    // Stored as a primitive int, so it is never null and a new instance holds 0 until setQty is
    // called.
    @ColumnInfo(name = "Qty")
    private int Qty;
    @ColumnInfo(name = "status")
    private String status;
    @ColumnInfo(name = "LstCtrl")
    private String LstCtrl;
    // Boxed Boolean defaulting to false; setAlwMixPrd(null) stores SQL NULL, and a row read back
    // with NULL returns null from getAlwMixPrd.
    @ColumnInfo(name = "AlwMixPrd")
    private Boolean AlwMixPrd=false;

    public int getId() {
        return Id;
    }

    public void setId(int id) {
        Id = id;
    }

    public String getParent_id() {
        return Parent_id;
    }

    public void setParent_id(String parent_id) {
        Parent_id = parent_id;
    }

    public String getSaveTask_id() {
        return SaveTask_id;
    }

    public void setSaveTask_id(String saveTask_id) {
        SaveTask_id = saveTask_id;
    }

    public String getExecutionItem_id() {
        return ExecutionItem_id;
    }

    public void setExecutionItem_id(String executionItem_id) {
        ExecutionItem_id = executionItem_id;
    }

    public String getPRCd() {
        return PRCd;
    }

    public void setPRCd(String PRCd) {
        this.PRCd = PRCd;
    }

    public String getToPackageId() {
        return ToPackageId;
    }

    public void setToPackageId(String toPackageId) {
        ToPackageId = toPackageId;
    }

    public String getPkgTyId() {
        return PkgTyId;
    }

    public void setPkgTyId(String pkgTyId) {
        PkgTyId = pkgTyId;
    }

    public String getSerialNo() {
        return SerialNo;
    }

    public void setSerialNo(String serialNo) {
        SerialNo = serialNo;
    }

    public String getBNo() {
        return BNo;
    }

    public void setBNo(String BNo) {
        this.BNo = BNo;
    }

    public String getLotNo() {
        return LotNo;
    }

    public void setLotNo(String lotNo) {
        LotNo = lotNo;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getLstCtrl() {
        return LstCtrl;
    }

    public void setLstCtrl(String lstCtrl) {
        LstCtrl = lstCtrl;
    }

    // Callers that use the result in a boolean test unbox it, which throws NullPointerException
    // when the stored value was null.
    public Boolean getAlwMixPrd() {
        return AlwMixPrd;
    }

    public void setAlwMixPrd(Boolean alwMixPrd) {
        AlwMixPrd = alwMixPrd;
    }
}
