/*
 * Holds the data for one item row as a mutable bean: private fields, mostly Strings, each read and
 * written through a getter and setter, with a few flags also exposed as public fields. Defaults
 * come in two stages, inline initializers first and then the no-argument constructor, which leaves
 * most text fields empty, most flags false and most numbers zero. Nothing here validates, converts
 * or links fields, so callers can set them in any order. Serializable lets instances be written as
 * Java-serialized objects, and toString renders all fields into one string.
 */
package rallalia.nonstopio.hht.Database.MainModels;

import java.io.Serializable;

/**
 * Java serialization can write an instance only because each field type here (String, boolean,
 * Boolean, int or double) is itself serializable; a new field of another type must also be
 * serializable, or writing the object fails with NotSerializableException.
 */
public class ExecutionItems implements Serializable {
    /**
     * The constructor never touches these fields, so their inline values are their only defaults;
     * Id and VolU have none and start as null. Qty, TActQty, TPlnQty, DmgQty, NWt, GWt and Vol
     * hold numbers as text starting at "0", so any arithmetic on them needs parsing first, and a
     * setter stores a non-numeric string without complaint.
     */
    private String Id,Desc = "",VehNo="",PRCd = "",PRID = "",Qty = "0",TActQty = "0",
            TPlnQty = "0",DmgQty="0",QtyU = "",QtyUId = "",NWt = "0",GWt = "0",WtU = "",
            WtUId = "",Vol = "0",VolU,VolUId = "",PkgId = "",ToPkgId = "",BNo = "",MfDt = "",
            ExDt = "",SrNo = "",LotNo = "";
    /**
     * Public boolean read by isDmg() and written by setDmg(). Java field names are case-sensitive,
     * so this is a different field from the String isDmg below, and changing one leaves the other
     * as it was.
     */
    public boolean IsDmg = false;
    /**
     * Text counterpart of IsDmg, read by getIsDmg() and written by setIsDmg(). It starts as "",
     * and no code here derives it from IsDmg or the reverse, so both must be set if both are read.
     */
    public String isDmg = "";
    /**
     * Public, so it can be written directly as well as through setOnHo(); both routes change the
     * same field.
     */
    public boolean OnHo = false;
    /**
     * Only ActQty has an inline value here; the constructor then assigns every field on this line,
     * giving "" to each and "0" to ActQty again.
     */
    private String DmgRCd,DmgRCdId,DmgRmks,FrLoc,ToLoc,StgCompl,ActQty= "0",EqpNo;
    /**
     * Object Booleans rather than primitives, so they can hold null if a caller passes null to a
     * setter or assigns the public field. The constructor starts them at false, but code that
     * unboxes a null one in a condition gets a NullPointerException.
     */
    public Boolean IsBCtlRq,IsSrNoRq,IsBCtlMfDtRq,IsBCtlExDtRq;
    /**
     * All five start as "" from the constructor; their setters store whatever is passed, including
     * null.
     */
    private String EANNo,UPCNo,BCode,PONo,VrBCode;
    public Boolean IsPR;
    private String AssPRCdId,AssPRCd;
    private int BOMFctr;
    private String BOMGrpId;
    public Boolean AlwKit;
    private String RCd,RId,Rmk;
    private int RowNo;
    /**
     * IsCrdk holds text, unlike the Boolean IsOprCrdk flags on the next line, so getIsCrdk() hands
     * back a String, and a fresh object gives "" rather than false.
     */
    private String PkgTy,PkgTyId,GrpId,IsCrdk,CrdkJobNo;
    public Boolean IsOprCrdk,IsOprCrdkTgt,IsOprCrdkSrc,
            skipAlwMixBAlr;
    /**
     * The constructor sets InvCtg to "" but never assigns InvCtgId, so InvCtgId stays null until
     * setInvCtgId() is called, unlike ids such as DmgRCdId, QtyUId and PkgTyId, which start as "".
     */
    private String InvCtg,InvCtgId,HoRCd,HoRmk,InvMrk,InvMrkId,
            Grade,InvoNo;
    /**
     * Plain int, so it is 0 after construction and can never be null.
     */
    private int Version;
    private String ActionMode,InventoryType;
    /**
     * Private Boolean whose accessors are getLeaf() and setLeaf() rather than names built from the
     * field; the constructor sets it to false.
     */
    private Boolean isLeaf;
    /**
     * The constructor sets SequenceNo to "" but leaves WorkflowItem null.
     */
    private String SequenceNo,WorkflowItem;
    /**
     * AlwMixPrd and AlwMixB are private Booleans starting at false; PltPos, declared on the same
     * line, starts as "".
     */
    private Boolean AlwMixPrd,AlwMixB; private String PltPos;
    /**
     * Kept as double, so these start at 0.0 and can't be null, unlike the String NWt, GWt and Vol.
     * No code here converts between the double and String forms, so each must be set on its own.
     */
    private double UNWt,UGWt,UVol;
    private String BLNo,ExEntNo,ImEntNo,Tempr,BRCode,JobNo,FrPkgId;
    /**
     * Doubles starting at 0.0, separate from UNWt, UGWt and UVol and from the String weights;
     * nothing here keeps them consistent with each other.
     */
    private double PkgGWt,PkgVol,PkgWt;
    /**
     * Skip is public like the other Boolean flags and starts at false; ClientId and LstCtrl start
     * as "".
     */
    private String ClientId,LstCtrl; public Boolean Skip;

    /**
     * AwbNo, ConsignAdd and BdCode are each set to "" by the constructor.
     */
    private String AwbNo;
    private String ConsignAdd;
    private String BdCode;

    /**
     * Declared last but still covered by the constructor, which starts all four as "".
     */
    private String RepNo,RepStatus,PrdCtg,
    PrdSubCtg;

    /**
     * Returns null for a fresh object, since Id has no initializer and the constructor doesn't set
     * it.
     */
    public String getId() {
        return Id;
    }

    /**
     * Stores the reference as given, including null or an empty string, with no check.
     */
    public void setId(String id) {
        Id = id;
    }

    public String getDesc() {
        return Desc;
    }

    public void setDesc(String desc) {
        Desc = desc;
    }

    public String getVehNo() {
        return VehNo;
    }

    public void setVehNo(String vehNo) {
        VehNo = vehNo;
    }

    public String getPRCd() {
        return PRCd;
    }

    public void setPRCd(String PRCd) {
        this.PRCd = PRCd;
    }

    /**
     * Returns the text as stored. For a fresh object this is "0", a String rather than a number,
     * so a caller summing quantities has to parse it.
     */
    public String getQty() {
        return Qty;
    }

    public void setQty(String qty) {
        Qty = qty;
    }

    public String getQtyU() {
        return QtyU;
    }

    public void setQtyU(String qtyU) {
        QtyU = qtyU;
    }

    public String getQtyUId() {
        return QtyUId;
    }

    public void setQtyUId(String qtyUId) {
        QtyUId = qtyUId;
    }

    public String getNWt() {
        return NWt;
    }

    public void setNWt(String NWt) {
        this.NWt = NWt;
    }

    public String getGWt() {
        return GWt;
    }

    public void setGWt(String GWt) {
        this.GWt = GWt;
    }

    public String getWtU() {
        return WtU;
    }

    public void setWtU(String wtU) {
        WtU = wtU;
    }

    public String getWtUId() {
        return WtUId;
    }

    public void setWtUId(String wtUId) {
        WtUId = wtUId;
    }

    public String getVol() {
        return Vol;
    }

    public void setVol(String vol) {
        Vol = vol;
    }

    /**
     * Returns null for a fresh object, not "", because VolU has neither an inline value nor a
     * constructor assignment, unlike its neighbour VolUId.
     */
    public String getVolU() {
        return VolU;
    }

    public void setVolU(String volU) {
        VolU = volU;
    }

    public String getVolUId() {
        return VolUId;
    }

    public void setVolUId(String volUId) {
        VolUId = volUId;
    }

    public String getPkgId() {
        return PkgId;
    }

    public void setPkgId(String pkgId) {
        PkgId = pkgId;
    }

    public String getToPkgId() {
        return ToPkgId;
    }

    public void setToPkgId(String toPkgId) {
        ToPkgId = toPkgId;
    }

    public String getBNo() {
        return BNo;
    }

    public void setBNo(String BNo) {
        this.BNo = BNo;
    }

    public String getMfDt() {
        return MfDt;
    }

    public void setMfDt(String mfDt) {
        MfDt = mfDt;
    }

    public String getExDt() {
        return ExDt;
    }

    public void setExDt(String exDt) {
        ExDt = exDt;
    }

    public String getSrNo() {
        return SrNo;
    }

    public void setSrNo(String srNo) {
        SrNo = srNo;
    }

    public String getLotNo() {
        return LotNo;
    }

    public void setLotNo(String lotNo) {
        LotNo = lotNo;
    }

    /**
     * Reads the boolean IsDmg, not the String isDmg that shares its spelling; getIsDmg() reads the
     * String one.
     */
    public boolean isDmg() {
        return IsDmg;
    }

    /**
     * Changes only the boolean flag; getIsDmg() keeps returning whatever setIsDmg() last stored.
     */
    public void setDmg(boolean dmg) {
        IsDmg = dmg;
    }

    public boolean isOnHo() {
        return OnHo;
    }

    public void setOnHo(boolean onHo) {
        OnHo = onHo;
    }

    public String getDmgRCd() {
        return DmgRCd;
    }

    public void setDmgRCd(String dmgRCd) {
        DmgRCd = dmgRCd;
    }

    public String getDmgRCdId() {
        return DmgRCdId;
    }

    public void setDmgRCdId(String dmgRCdId) {
        DmgRCdId = dmgRCdId;
    }

    public String getDmgRmks() {
        return DmgRmks;
    }

    public void setDmgRmks(String dmgRmks) {
        DmgRmks = dmgRmks;
    }

    public String getFrLoc() {
        return FrLoc;
    }

    public void setFrLoc(String frLoc) {
        FrLoc = frLoc;
    }

    public String getToLoc() {
        return ToLoc;
    }

    public void setToLoc(String toLoc) {
        ToLoc = toLoc;
    }

    public String getStgCompl() {
        return StgCompl;
    }

    public void setStgCompl(String stgCompl) {
        StgCompl = stgCompl;
    }

    public String getActQty() {
        return ActQty;
    }

    public void setActQty(String actQty) {
        ActQty = actQty;
    }

    public String getEqpNo() {
        return EqpNo;
    }

    public void setEqpNo(String eqpNo) {
        EqpNo = eqpNo;
    }

    /**
     * Returns the wrapper itself, so the result is null if null was set, and writing if
     * (item.getBCtlRq()) with that value throws NullPointerException during unboxing.
     */
    public Boolean getBCtlRq() {
        return IsBCtlRq;
    }

    public void setBCtlRq(Boolean BCtlRq) {
        IsBCtlRq = BCtlRq;
    }

    public Boolean getSrNoRq() {
        return IsSrNoRq;
    }

    public void setSrNoRq(Boolean srNoRq) {
        IsSrNoRq = srNoRq;
    }

    public Boolean getBCtlMfDtRq() {
        return IsBCtlMfDtRq;
    }

    public void setBCtlMfDtRq(Boolean BCtlMfDtRq) {
        IsBCtlMfDtRq = BCtlMfDtRq;
    }

    public Boolean getBCtlExDtRq() {
        return IsBCtlExDtRq;
    }

    public void setBCtlExDtRq(Boolean BCtlExDtRq) {
        IsBCtlExDtRq = BCtlExDtRq;
    }

    public String getEANNo() {
        return EANNo;
    }

    public void setEANNo(String EANNo) {
        this.EANNo = EANNo;
    }

    public String getUPCNo() {
        return UPCNo;
    }

    public void setUPCNo(String UPCNo) {
        this.UPCNo = UPCNo;
    }

    public String getBCode() {
        return BCode;
    }

    public void setBCode(String BCode) {
        this.BCode = BCode;
    }

    public String getPONo() {
        return PONo;
    }

    public void setPONo(String PONo) {
        this.PONo = PONo;
    }

    public String getVrBCode() {
        return VrBCode;
    }

    public void setVrBCode(String vrBCode) {
        VrBCode = vrBCode;
    }

    /**
     * Same wrapper behaviour as getBCtlRq(): false after construction, and null only if a caller
     * stored null.
     */
    public Boolean getPR() {
        return IsPR;
    }

    public void setPR(Boolean PR) {
        IsPR = PR;
    }

    public String getAssPRCdId() {
        return AssPRCdId;
    }

    public void setAssPRCdId(String assPRCdId) {
        AssPRCdId = assPRCdId;
    }

    public String getAssPRCd() {
        return AssPRCd;
    }

    public void setAssPRCd(String assPRCd) {
        AssPRCd = assPRCd;
    }

    /**
     * Returns an int, 0 for a fresh object.
     */
    public int getBOMFctr() {
        return BOMFctr;
    }

    public void setBOMFctr(int BOMFctr) {
        this.BOMFctr = BOMFctr;
    }

    public String getBOMGrpId() {
        return BOMGrpId;
    }

    public void setBOMGrpId(String BOMGrpId) {
        this.BOMGrpId = BOMGrpId;
    }

    public Boolean getAlwKit() {
        return AlwKit;
    }

    public void setAlwKit(Boolean alwKit) {
        AlwKit = alwKit;
    }

    public String getRCd() {
        return RCd;
    }

    public void setRCd(String RCd) {
        this.RCd = RCd;
    }

    public String getRId() {
        return RId;
    }

    public void setRId(String RId) {
        this.RId = RId;
    }

    public String getRmk() {
        return Rmk;
    }

    public void setRmk(String rmk) {
        Rmk = rmk;
    }

    public int getRowNo() {
        return RowNo;
    }

    public void setRowNo(int rowNo) {
        RowNo = rowNo;
    }

    public String getPkgTy() {
        return PkgTy;
    }

    public void setPkgTy(String pkgTy) {
        PkgTy = pkgTy;
    }

    public String getPkgTyId() {
        return PkgTyId;
    }

    public void setPkgTyId(String pkgTyId) {
        PkgTyId = pkgTyId;
    }

    public String getGrpId() {
        return GrpId;
    }

    public void setGrpId(String grpId) {
        GrpId = grpId;
    }

    public String getIsCrdk() {
        return IsCrdk;
    }

    public void setIsCrdk(String isCrdk) {
        IsCrdk = isCrdk;
    }

    public String getCrdkJobNo() {
        return CrdkJobNo;
    }

    public void setCrdkJobNo(String crdkJobNo) {
        CrdkJobNo = crdkJobNo;
    }

    public Boolean getOprCrdk() {
        return IsOprCrdk;
    }

    public void setOprCrdk(Boolean oprCrdk) {
        IsOprCrdk = oprCrdk;
    }

    public Boolean getOprCrdkTgt() {
        return IsOprCrdkTgt;
    }

    public void setOprCrdkTgt(Boolean oprCrdkTgt) {
        IsOprCrdkTgt = oprCrdkTgt;
    }

    public Boolean getOprCrdkSrc() {
        return IsOprCrdkSrc;
    }

    public void setOprCrdkSrc(Boolean oprCrdkSrc) {
        IsOprCrdkSrc = oprCrdkSrc;
    }

    public Boolean getSkipAlwMixBAlr() {
        return skipAlwMixBAlr;
    }

    public void setSkipAlwMixBAlr(Boolean skipAlwMixBAlr) {
        this.skipAlwMixBAlr = skipAlwMixBAlr;
    }

    public String getInvCtg() {
        return InvCtg;
    }

    public void setInvCtg(String invCtg) {
        InvCtg = invCtg;
    }

    /**
     * Returns null for a fresh object, because the constructor skips InvCtgId.
     */
    public String getInvCtgId() {
        return InvCtgId;
    }

    public void setInvCtgId(String invCtgId) {
        InvCtgId = invCtgId;
    }

    public String getHoRCd() {
        return HoRCd;
    }

    public void setHoRCd(String hoRCd) {
        HoRCd = hoRCd;
    }

    public String getHoRmk() {
        return HoRmk;
    }

    public void setHoRmk(String hoRmk) {
        HoRmk = hoRmk;
    }

    public String getInvMrk() {
        return InvMrk;
    }

    public void setInvMrk(String invMrk) {
        InvMrk = invMrk;
    }

    public String getInvMrkId() {
        return InvMrkId;
    }

    public void setInvMrkId(String invMrkId) {
        InvMrkId = invMrkId;
    }

    public String getGrade() {
        return Grade;
    }

    public void setGrade(String grade) {
        Grade = grade;
    }

    public String getInvoNo() {
        return InvoNo;
    }

    public void setInvoNo(String invoNo) {
        InvoNo = invoNo;
    }

    public int getVersion() {
        return Version;
    }

    public void setVersion(int version) {
        Version = version;
    }

    public String getActionMode() {
        return ActionMode;
    }

    public void setActionMode(String actionMode) {
        ActionMode = actionMode;
    }

    public String getInventoryType() {
        return InventoryType;
    }

    public void setInventoryType(String inventoryType) {
        InventoryType = inventoryType;
    }

    /**
     * Returns the private isLeaf field; a fresh object gives false.
     */
    public Boolean getLeaf() {
        return isLeaf;
    }

    public void setLeaf(Boolean leaf) {
        isLeaf = leaf;
    }

    public String getSequenceNo() {
        return SequenceNo;
    }

    public void setSequenceNo(String sequenceNo) {
        SequenceNo = sequenceNo;
    }

    /**
     * Returns null for a fresh object, because the constructor never assigns WorkflowItem.
     */
    public String getWorkflowItem() {
        return WorkflowItem;
    }

    public void setWorkflowItem(String workflowItem) {
        WorkflowItem = workflowItem;
    }

    public Boolean getAlwMixPrd() {
        return AlwMixPrd;
    }

    public void setAlwMixPrd(Boolean alwMixPrd) {
        AlwMixPrd = alwMixPrd;
    }

    public Boolean getAlwMixB() {
        return AlwMixB;
    }

    public void setAlwMixB(Boolean alwMixB) {
        AlwMixB = alwMixB;
    }

    public String getPltPos() {
        return PltPos;
    }

    public void setPltPos(String pltPos) {
        PltPos = pltPos;
    }

    /**
     * Returns the double directly, 0.0 for a fresh object. It has no link to getNWt(), which
     * returns text.
     */
    public double getUNWt() {
        return UNWt;
    }

    public void setUNWt(double UNWt) {
        this.UNWt = UNWt;
    }

    public double getUGWt() {
        return UGWt;
    }

    public void setUGWt(double UGWt) {
        this.UGWt = UGWt;
    }

    public double getUVol() {
        return UVol;
    }

    public void setUVol(double UVol) {
        this.UVol = UVol;
    }

    public String getBLNo() {
        return BLNo;
    }

    public void setBLNo(String BLNo) {
        this.BLNo = BLNo;
    }

    public String getExEntNo() {
        return ExEntNo;
    }

    public void setExEntNo(String exEntNo) {
        ExEntNo = exEntNo;
    }

    public String getImEntNo() {
        return ImEntNo;
    }

    public void setImEntNo(String imEntNo) {
        ImEntNo = imEntNo;
    }

    public String getTempr() {
        return Tempr;
    }

    public void setTempr(String tempr) {
        Tempr = tempr;
    }

    public String getBRCode() {
        return BRCode;
    }

    public void setBRCode(String BRCode) {
        this.BRCode = BRCode;
    }

    public String getJobNo() {
        return JobNo;
    }

    public void setJobNo(String jobNo) {
        JobNo = jobNo;
    }

    public String getFrPkgId() {
        return FrPkgId;
    }

    public void setFrPkgId(String frPkgId) {
        FrPkgId = frPkgId;
    }

    public double getPkgGWt() {
        return PkgGWt;
    }

    public void setPkgGWt(double pkgGWt) {
        PkgGWt = pkgGWt;
    }

    public double getPkgWt() {
        return PkgWt;
    }

    public void setPkgWt(double pkgWt) {
        PkgWt = pkgWt;
    }

    public double getPkgVol() {
        return PkgVol;
    }

    public void setPkgVol(double pkgVol) {
        PkgVol = pkgVol;
    }

    public String getClientId() {
        return ClientId;
    }

    public void setClientId(String clientId) {
        ClientId = clientId;
    }

    public String getLstCtrl() {
        return LstCtrl;
    }

    public void setLstCtrl(String lstCtrl) {
        LstCtrl = lstCtrl;
    }

    /**
     * Reads the same field as the public Skip, so a direct assignment to Skip shows up here.
     */
    public Boolean getSkip() {
        return Skip;
    }

    public void setSkip(Boolean skip) {
        Skip = skip;
    }



    public String getAwbNo() {
        return AwbNo;
    }

    public void setAwbNo(String awbNo) {
        AwbNo = awbNo;
    }

    public String getConsignAdd() {
        return ConsignAdd;
    }

    public void setConsignAdd(String consignAdd) {
        ConsignAdd = consignAdd;
    }

    public String getBdCode() {
        return BdCode;
    }

    public void setBdCode(String bdCode) {
        BdCode = bdCode;
    }

    /**
     * Runs after the inline initializers, so any value it assigns wins. It assigns the fields
     * declared from IsDmg onward, except InvCtgId and WorkflowItem, and leaves the first group, Id
     * through LotNo, at their inline values. For example, ActQty gets "0" inline and "0" again
     * here, so the result is the same either way.
     */
    public ExecutionItems() {
        IsDmg = false;
        isDmg = "";
        OnHo = false;
        DmgRCd = "";
        DmgRCdId = "";
        DmgRmks = "";
        FrLoc = "";
        ToLoc = "";
        StgCompl = "";
        ActQty = "0";
        EqpNo = "";
        IsBCtlRq = false;
        IsSrNoRq = false;
        IsBCtlMfDtRq = false;
        IsBCtlExDtRq = false;
        EANNo = "";
        UPCNo = "";
        BCode = "";
        PONo = "";
        VrBCode = "";
        IsPR = false;
        AssPRCdId = "";
        AssPRCd = "";
        BOMFctr = 0;
        BOMGrpId = "";
        AlwKit = false;
        RCd = "";
        RId = "";
        Rmk = "";
        RowNo = 0;
        PkgTy = "";
        PkgTyId = "";
        GrpId = "";
        IsCrdk = "";
        CrdkJobNo = "";
        IsOprCrdk = false;
        IsOprCrdkTgt = false;
        IsOprCrdkSrc = false;
        skipAlwMixBAlr = false;
        InvCtg = "";
        HoRCd = "";
        HoRmk = "";
        InvMrk = "";
        InvMrkId = "";
        Grade = "";
        InvoNo = "";
        Version = 0;
        ActionMode = "";
        InventoryType = "";
        isLeaf = false;
        SequenceNo = "";
        AlwMixPrd = false;
        AlwMixB = false;
        PltPos = "";
        UNWt = 0.0;
        UGWt = 0.0;
        UVol = 0.0;
        BLNo = "";
        ExEntNo = "";
        ImEntNo = "";
        Tempr = "";
        BRCode = "";
        JobNo = "";
        FrPkgId = "";
        PkgGWt = 0.0;
        PkgVol = 0.0;
        PkgWt = 0.0;
        ClientId="";
        LstCtrl="";
        Skip = false;
        AwbNo = "";
        ConsignAdd = "";
        BdCode = "";
        RepNo="";
        RepStatus="";
        PrdCtg="";
        PrdSubCtg="";

    }

    public String getPRID() {
        return PRID;
    }

    public void setPRID(String PRID) {
        this.PRID = PRID;
    }

    /**
     * Returns the String field isDmg, "" for a fresh object, independent of isDmg(), which returns
     * the boolean IsDmg.
     */
    public String getIsDmg() {
        return isDmg;
    }

    /**
     * Stores the text only; the boolean IsDmg is not updated to match.
     */
    public void setIsDmg(String isDmg) {
        this.isDmg = isDmg;
    }

    /**
     * Text starting at "0", like Qty; DmgQty and Qty are stored independently, and nothing here
     * checks one against the other.
     */
    public String getDmgQty() {
        return DmgQty;
    }

    public void setDmgQty(String dmgQty) {
        DmgQty = dmgQty;
    }

    /**
     * TActQty and TPlnQty start at "0" and are separate from ActQty, which also starts at "0"; no
     * code here relates the three.
     */
    public String getTActQty() {
        return TActQty;
    }

    public void setTActQty(String TActQty) {
        this.TActQty = TActQty;
    }

    public String getTPlnQty() {
        return TPlnQty;
    }

    public void setTPlnQty(String TPlnQty) {
        this.TPlnQty = TPlnQty;
    }

    /**
     * Returns "" for a fresh object, as set by the constructor.
     */
    public String getRepNo() {
        return RepNo;
    }

    public void setRepNo(String repNo) {
        RepNo = repNo;
    }

    public String getRepStatus() {
        return RepStatus;
    }

    public void setRepStatus(String repStatus) {
        RepStatus = repStatus;
    }

    public String getPrdCtg() {
        return PrdCtg;
    }

    public void setPrdCtg(String prdCtg) {
        PrdCtg = prdCtg;
    }

    public String getPrdSubCtg() {
        return PrdSubCtg;
    }

    public void setPrdSubCtg(String prdSubCtg) {
        PrdSubCtg = prdSubCtg;
    }

    /**
     * Builds the result by concatenation, which prints a null field as the word null instead of
     * failing. String fields are wrapped in single quotes; boolean, Boolean, int and double fields
     * are not. A fresh object therefore begins "ExecutionItems{Id='null', Desc='', VehNo='', …"
     * and shows VolU='null', IsDmg=false and UNWt=0.0. A new field appears in the output only if
     * it is added here by hand.
     */
    @Override
    public String toString() {
        return "ExecutionItems{" +
                "Id='" + Id + '\'' +
                ", Desc='" + Desc + '\'' +
                ", VehNo='" + VehNo + '\'' +
                ", PRCd='" + PRCd + '\'' +
                ", PRID='" + PRID + '\'' +
                ", Qty='" + Qty + '\'' +
                ", TActQty='" + TActQty + '\'' +
                ", TPlnQty='" + TPlnQty + '\'' +
                ", DmgQty='" + DmgQty + '\'' +
                ", QtyU='" + QtyU + '\'' +
                ", QtyUId='" + QtyUId + '\'' +
                ", NWt='" + NWt + '\'' +
                ", GWt='" + GWt + '\'' +
                ", WtU='" + WtU + '\'' +
                ", WtUId='" + WtUId + '\'' +
                ", Vol='" + Vol + '\'' +
                ", VolU='" + VolU + '\'' +
                ", VolUId='" + VolUId + '\'' +
                ", PkgId='" + PkgId + '\'' +
                ", ToPkgId='" + ToPkgId + '\'' +
                ", BNo='" + BNo + '\'' +
                ", MfDt='" + MfDt + '\'' +
                ", ExDt='" + ExDt + '\'' +
                ", SrNo='" + SrNo + '\'' +
                ", LotNo='" + LotNo + '\'' +
                ", IsDmg=" + IsDmg +
                ", isDmg='" + isDmg + '\'' +
                ", OnHo=" + OnHo +
                ", DmgRCd='" + DmgRCd + '\'' +
                ", DmgRCdId='" + DmgRCdId + '\'' +
                ", DmgRmks='" + DmgRmks + '\'' +
                ", FrLoc='" + FrLoc + '\'' +
                ", ToLoc='" + ToLoc + '\'' +
                ", StgCompl='" + StgCompl + '\'' +
                ", ActQty='" + ActQty + '\'' +
                ", EqpNo='" + EqpNo + '\'' +
                ", IsBCtlRq=" + IsBCtlRq +
                ", IsSrNoRq=" + IsSrNoRq +
                ", IsBCtlMfDtRq=" + IsBCtlMfDtRq +
                ", IsBCtlExDtRq=" + IsBCtlExDtRq +
                ", EANNo='" + EANNo + '\'' +
                ", UPCNo='" + UPCNo + '\'' +
                ", BCode='" + BCode + '\'' +
                ", PONo='" + PONo + '\'' +
                ", VrBCode='" + VrBCode + '\'' +
                ", IsPR=" + IsPR +
                ", AssPRCdId='" + AssPRCdId + '\'' +
                ", AssPRCd='" + AssPRCd + '\'' +
                ", BOMFctr=" + BOMFctr +
                ", BOMGrpId='" + BOMGrpId + '\'' +
                ", AlwKit=" + AlwKit +
                ", RCd='" + RCd + '\'' +
                ", RId='" + RId + '\'' +
                ", Rmk='" + Rmk + '\'' +
                ", RowNo=" + RowNo +
                ", PkgTy='" + PkgTy + '\'' +
                ", PkgTyId='" + PkgTyId + '\'' +
                ", GrpId='" + GrpId + '\'' +
                ", IsCrdk='" + IsCrdk + '\'' +
                ", CrdkJobNo='" + CrdkJobNo + '\'' +
                ", IsOprCrdk=" + IsOprCrdk +
                ", IsOprCrdkTgt=" + IsOprCrdkTgt +
                ", IsOprCrdkSrc=" + IsOprCrdkSrc +
                ", skipAlwMixBAlr=" + skipAlwMixBAlr +
                ", InvCtg='" + InvCtg + '\'' +
                ", InvCtgId='" + InvCtgId + '\'' +
                ", HoRCd='" + HoRCd + '\'' +
                ", HoRmk='" + HoRmk + '\'' +
                ", InvMrk='" + InvMrk + '\'' +
                ", InvMrkId='" + InvMrkId + '\'' +
                ", Grade='" + Grade + '\'' +
                ", InvoNo='" + InvoNo + '\'' +
                ", Version=" + Version +
                ", ActionMode='" + ActionMode + '\'' +
                ", InventoryType='" + InventoryType + '\'' +
                ", isLeaf=" + isLeaf +
                ", SequenceNo='" + SequenceNo + '\'' +
                ", WorkflowItem='" + WorkflowItem + '\'' +
                ", AlwMixPrd=" + AlwMixPrd +
                ", AlwMixB=" + AlwMixB +
                ", PltPos='" + PltPos + '\'' +
                ", UNWt=" + UNWt +
                ", UGWt=" + UGWt +
                ", UVol=" + UVol +
                ", BLNo='" + BLNo + '\'' +
                ", ExEntNo='" + ExEntNo + '\'' +
                ", ImEntNo='" + ImEntNo + '\'' +
                ", Tempr='" + Tempr + '\'' +
                ", BRCode='" + BRCode + '\'' +
                ", JobNo='" + JobNo + '\'' +
                ", FrPkgId='" + FrPkgId + '\'' +
                ", PkgGWt=" + PkgGWt +
                ", PkgVol=" + PkgVol +
                ", PkgWt=" + PkgWt +
                ", ClientId='" + ClientId + '\'' +
                ", LstCtrl='" + LstCtrl + '\'' +
                ", Skip=" + Skip +
                ", AwbNo='" + AwbNo + '\'' +
                ", ConsignAdd='" + ConsignAdd + '\'' +
                ", BdCode='" + BdCode + '\'' +
                ", RepNo='" + RepNo + '\'' +
                ", RepStatus='" + RepStatus + '\'' +
                ", PrdCtg='" + PrdCtg + '\'' +
                ", PrdSubCtg='" + PrdSubCtg + '\'' +
                '}';
    }
}
