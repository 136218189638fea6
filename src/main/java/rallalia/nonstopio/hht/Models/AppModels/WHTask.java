/*
 * Records one task's identifiers, grouping and reference numbers, quantities and type flags as
 * mutable properties, each with a getter and setter that store the value unchanged. Quantities
 * come as PlanOutQty/PlanInvUnitQty, CompOutQty/CompInvUnitQty and SvdOutQty/SvdInvUnitQty pairs
 * plus OrderQty and RejectedQty. Nothing here checks their signs or how one quantity relates to
 * another. The class is Serializable, so an instance can be written out and restored whole.
 */
package rallalia.nonstopio.hht.Models.AppModels;

import java.io.Serializable;

public class WHTask  implements Serializable {
	private String id;
	private String ActivityName;
	private String TaskNo;
	private String GrpNm;
	private String JobNo;
	private String CL;
	/**
	 * All int quantities default to 0, so an unset quantity cannot be told apart from a real zero.
	 */
	private int PlanOutQty;
	private int PlanInvUnitQty;
	private int CompOutQty;
	private int CompInvUnitQty;
	private int OrderQty;
	private int RejectedQty;
	private String UOM;
	private int SvdOutQty;
	private int SvdInvUnitQty;
	private String SCId;
	private String PriWFStepInsId;
	private String WFStepInsId;
	/**
	 * IsDirected, IsPicking and IsPutaway are Boolean wrappers left null until set; unboxing
	 * getDirected, getPicking or getPutaway in a condition before then throws
	 * NullPointerException.
	 */
	private Boolean IsDirected;
	private String PackageType;
	private String PackageTypeId;
	private Boolean IsPicking;
	private Boolean IsPutaway;
	private String MasterNo;
	private String BookingNumber;
	private String airWayBill;
	/**
	 * IsRepJob and IsRadioBtnInQc start false instead of null, so getRepJob and getRadioBtnInQc
	 * return false on a new instance.
	 */
	private Boolean IsRepJob = false;
	private Boolean IsRadioBtnInQc = false;

	/**
	 * Accessors for the Is-prefixed fields drop the prefix: getRadioBtnInQc, getDirected,
	 * getPicking, getPutaway and getRepJob.
	 */
	public Boolean getRadioBtnInQc() {
		return IsRadioBtnInQc;
	}

	public void setRadioBtnInQc(Boolean radioBtnInQc) {
		IsRadioBtnInQc = radioBtnInQc;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getActivityName() {
		return ActivityName;
	}

	public void setActivityName(String activityName) {
		ActivityName = activityName;
	}


	public String getTaskNo() {
		return TaskNo;
	}

	public void setTaskNo(String taskNo) {
		TaskNo = taskNo;
	}

	public String getGrpNm() {
		return GrpNm;
	}

	public void setGrpNm(String grpNm) {
		GrpNm = grpNm;
	}

	public String getJobNo() {
		return JobNo;
	}

	public void setJobNo(String jobNo) {
		JobNo = jobNo;
	}

	public String getCL() {
		return CL;
	}

	/**
	 * The parameter has the field's name, so this.CL is needed; without it the parameter would be
	 * assigned to itself and the field would stay unchanged.
	 */
	public void setCL(String CL) {
		this.CL = CL;
	}

	public int getPlanOutQty() {
		return PlanOutQty;
	}

	public void setPlanOutQty(int planOutQty) {
		PlanOutQty = planOutQty;
	}

	public int getPlanInvUnitQty() {
		return PlanInvUnitQty;
	}

	public void setPlanInvUnitQty(int planInvUnitQty) {
		PlanInvUnitQty = planInvUnitQty;
	}

	public int getCompOutQty() {
		return CompOutQty;
	}

	public void setCompOutQty(int compOutQty) {
		CompOutQty = compOutQty;
	}

	public int getCompInvUnitQty() {
		return CompInvUnitQty;
	}

	public void setCompInvUnitQty(int compInvUnitQty) {
		CompInvUnitQty = compInvUnitQty;
	}

	public String getUOM() {
		return UOM;
	}

	/**
	 * Same shadowing as in setCL: this. is what writes the field.
	 */
	public void setUOM(String UOM) {
		this.UOM = UOM;
	}

	public int getSvdOutQty() {
		return SvdOutQty;
	}

	public void setSvdOutQty(int svdOutQty) {
		SvdOutQty = svdOutQty;
	}

	public int getSvdInvUnitQty() {
		return SvdInvUnitQty;
	}

	public void setSvdInvUnitQty(int svdInvUnitQty) {
		SvdInvUnitQty = svdInvUnitQty;
	}

	public String getSCId() {
		return SCId;
	}

	/**
	 * this. is required here for the same reason as in setCL, and setWFStepInsId below relies on
	 * it too.
	 */
	public void setSCId(String SCId) {
		this.SCId = SCId;
	}

	public String getPriWFStepInsId() {
		return PriWFStepInsId;
	}

	public void setPriWFStepInsId(String priWFStepInsId) {
		PriWFStepInsId = priWFStepInsId;
	}

	public String getWFStepInsId() {
		return WFStepInsId;
	}

	public void setWFStepInsId(String WFStepInsId) {
		this.WFStepInsId = WFStepInsId;
	}

	public Boolean getDirected() {
		return IsDirected;
	}

	public void setDirected(Boolean directed) {
		IsDirected = directed;
	}

	public String getPackageType() {
		return PackageType;
	}

	public void setPackageType(String packageType) {
		PackageType = packageType;
	}

	public String getPackageTypeId() {
		return PackageTypeId;
	}

	public void setPackageTypeId(String packageTypeId) {
		PackageTypeId = packageTypeId;
	}

	public Boolean getPicking() {
		return IsPicking;
	}

	public void setPicking(Boolean picking) {
		IsPicking = picking;
	}

	public Boolean getPutaway() {
		return IsPutaway;
	}

	public void setPutaway(Boolean putaway) {
		IsPutaway = putaway;
	}

	public String getMasterNo() {
		return MasterNo;
	}

	public void setMasterNo(String masterNo) {
		MasterNo = masterNo;
	}

	public String getBookingNumber() {
		return BookingNumber;
	}

	public void setBookingNumber(String bookingNumber) {
		BookingNumber = bookingNumber;
	}

	public String getAirWayBill() {
		return airWayBill;
	}

	public void setAirWayBill(String airWayBill) {
		this.airWayBill = airWayBill;
	}

	public Boolean getRepJob() {
		return IsRepJob;
	}

	public void setRepJob(Boolean repJob) {
		IsRepJob = repJob;
	}

	public int getOrderQty() {
		return OrderQty;
	}

	public void setOrderQty(int orderQty) {
		OrderQty = orderQty;
	}

	public int getRejectedQty() {
		return RejectedQty;
	}

	public void setRejectedQty(int rejectedQty) {
		RejectedQty = rejectedQty;
	}


}
