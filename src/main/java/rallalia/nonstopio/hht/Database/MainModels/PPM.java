/*
 * Room entity for one PPM row, attached to an execution item through the ExecutionItems_id string.
 * It stores OutPkgUId, MxPayL and MxVol (each of the latter two with its own unit id), SrNo,
 * PkgUId, PRId, PRUId, Qty, PPMGrpId and the DontAlwMixB flag. Only getters and setters are
 * defined, so no value is checked or derived here.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import androidx.room.Entity;
import androidx.room.PrimaryKey;

import org.jetbrains.annotations.NotNull;

@Entity
public class PPM {
    /**
     * The field is lower-case id, unlike the other entities here, though getId and setId still
     * expose it; it is not generated, so each row needs its own non-null value before inserting.
     */
    @PrimaryKey
    @NotNull
    private String id;

    private String OfId;
    private String ExecutionItems_id;
    private String OutPkgUId;
    /**
     * MxPayL is an int while MxVol is a double, so only the volume keeps a fractional part;
     * storing 2.5 in MxPayL needs a cast that truncates it to 2.
     */
    private int MxPayL;
    private String MxPayLUId;
    private double MxVol;
    private String MxVolUId;
    private int SrNo;
    private String PkgUId;
    private String PRId;
    private String PRUId;
    private int Qty;
    private String PPMGrpId;
    /**
     * Boxed Boolean, so it may be null, and unboxing null throws NullPointerException.
     */
    private Boolean DontAlwMixB;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOfId() {
        return OfId;
    }

    public void setOfId(String ofId) {
        OfId = ofId;
    }

    public String getExecutionItems_id() {
        return ExecutionItems_id;
    }

    public void setExecutionItems_id(String executionItems_id) {
        ExecutionItems_id = executionItems_id;
    }

    public String getOutPkgUId() {
        return OutPkgUId;
    }

    public void setOutPkgUId(String outPkgUId) {
        OutPkgUId = outPkgUId;
    }

    public int getMxPayL() {
        return MxPayL;
    }

    public void setMxPayL(int mxPayL) {
        MxPayL = mxPayL;
    }

    public String getMxPayLUId() {
        return MxPayLUId;
    }

    public void setMxPayLUId(String mxPayLUId) {
        MxPayLUId = mxPayLUId;
    }

    public double getMxVol() {
        return MxVol;
    }

    public void setMxVol(double mxVol) {
        MxVol = mxVol;
    }

    public String getMxVolUId() {
        return MxVolUId;
    }

    public void setMxVolUId(String mxVolUId) {
        MxVolUId = mxVolUId;
    }

    public int getSrNo() {
        return SrNo;
    }

    public void setSrNo(int srNo) {
        SrNo = srNo;
    }

    public String getPkgUId() {
        return PkgUId;
    }

    public void setPkgUId(String pkgUId) {
        PkgUId = pkgUId;
    }

    public String getPRId() {
        return PRId;
    }

    public void setPRId(String PRId) {
        this.PRId = PRId;
    }

    public String getPRUId() {
        return PRUId;
    }

    public void setPRUId(String PRUId) {
        this.PRUId = PRUId;
    }

    public int getQty() {
        return Qty;
    }

    public void setQty(int qty) {
        Qty = qty;
    }

    public String getPPMGrpId() {
        return PPMGrpId;
    }

    public void setPPMGrpId(String PPMGrpId) {
        this.PPMGrpId = PPMGrpId;
    }

    public Boolean getDontAlwMixB() {
        return DontAlwMixB;
    }

    public void setDontAlwMixB(Boolean dontAlwMixB) {
        DontAlwMixB = dontAlwMixB;
    }
}
