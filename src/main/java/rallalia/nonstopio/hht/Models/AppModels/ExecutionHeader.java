/*
 * Holds one execution's values as plain properties: strings for identifiers and names, Boolean
 * flags, one int tolerance and an order-completed flag. Each is reached only through a getter and
 * setter pair that stores or returns the value unchanged, with no validation or derived logic. It
 * implements Serializable, so a whole instance can be written out and read back with Java object
 * serialization. Every field starts as null except the int, which starts at 0, and
 * isOrderCompleted, which starts false.
 */
package rallalia.nonstopio.hht.Models.AppModels;

import java.io.Serializable;

public class ExecutionHeader implements Serializable {
	private String WorkflowStepInstanceId;
	private String ActvStgy;
	private String ActNm;
	private String ActFunc;
	/**
	 * Read and written through getCapRForDscrp and setCapRForDscrp, whose names drop the Is
	 * prefix.
	 */
	private Boolean IsCapRForDscrp;
	private String TaskNo;
	private String JobNo;

	/**
	 * Defaults to 0 and accepts any int, negatives included; nothing in this class bounds it.
	 */
	private int ExcessQtyTollerance;

	/**
	 * These Boolean wrappers stay null until set, so unboxing a getter result in a condition
	 * before the setter runs throws NullPointerException.
	 */
	private Boolean AllowOverrideLocation;
	private Boolean AllowOverrideSuggestPick;

	private Boolean CheckForDuplicatePallet;
	private Boolean CheckForDuplicateSerialNo;
	private Boolean IsbatchcontrolidExists;

	/**
	 * Unlike the other Boolean fields it starts false, so getOrderCompleted gives false rather
	 * than null on a new instance; passing null to setOrderCompleted brings back the null case.
	 */
	private Boolean isOrderCompleted = false;

	private String clientId;

	private String scanningConfigurationId;

	public Boolean getOrderCompleted() {
		return isOrderCompleted;
	}

	public void setOrderCompleted(Boolean orderCompleted) {
		isOrderCompleted = orderCompleted;
	}

	public Boolean getAllowOverrideSuggestPick() {
		return AllowOverrideSuggestPick;
	}

	public void setAllowOverrideSuggestPick(Boolean allowOverrideSuggestPick) {
		AllowOverrideSuggestPick = allowOverrideSuggestPick;
	}

	public String getActNm() {
		return ActNm;
	}

	public void setActNm(String actNm) {
		ActNm = actNm;
	}

	public String getActFunc() {
		return ActFunc;
	}

	public void setActFunc(String actFunc) {
		ActFunc = actFunc;
	}

	public String getActvStgy() {
		return ActvStgy;
	}

	public void setActvStgy(String actvStgy) {
		ActvStgy = actvStgy;
	}

	public Boolean getCapRForDscrp() {
		return IsCapRForDscrp;
	}

	public void setCapRForDscrp(Boolean capRForDscrp) {
		IsCapRForDscrp = capRForDscrp;
	}

	public String getTaskNo() {
		return TaskNo;
	}

	public void setTaskNo(String taskNo) {
		this.TaskNo = taskNo;
	}

	public String getJobNo() {
		return JobNo;
	}

	public void setJobNo(String jobNo) {
		this.JobNo = jobNo;
	}

	public String getWorkflowStepInstanceId() {
		return WorkflowStepInstanceId;
	}

	public void setWorkflowStepInstanceId(String workflowStepInstanceId) {
		WorkflowStepInstanceId = workflowStepInstanceId;
	}

	public int getExcessQtyTollerance() {
		return ExcessQtyTollerance;
	}

	public void setExcessQtyTollerance(int excessQtyTollerance) {
		ExcessQtyTollerance = excessQtyTollerance;
	}

	public Boolean getAllowOverrideLocation() {
		return AllowOverrideLocation;
	}

	public void setAllowOverrideLocation(Boolean allowOverrideLocation) {
		AllowOverrideLocation = allowOverrideLocation;
	}

	public Boolean getCheckForDuplicatePallet() {
		return CheckForDuplicatePallet;
	}

	public void setCheckForDuplicatePallet(Boolean checkForDuplicatePallet) {
		CheckForDuplicatePallet = checkForDuplicatePallet;
	}

	public Boolean getCheckForDuplicateSerialNo() {
		return CheckForDuplicateSerialNo;
	}

	public void setCheckForDuplicateSerialNo(Boolean checkForDuplicateSerialNo) {
		CheckForDuplicateSerialNo = checkForDuplicateSerialNo;
	}

	public Boolean getIsbatchcontrolidExists() {
		return IsbatchcontrolidExists;
	}

	public void setIsbatchcontrolidExists(Boolean isbatchcontrolidExists) {
		IsbatchcontrolidExists = isbatchcontrolidExists;
	}

	public String getClientId() {
		return clientId;
	}

	public void setClientId(String clientId) {
		this.clientId = clientId;
	}

	public String getScanningConfigurationId() {
		return scanningConfigurationId;
	}

	public void setScanningConfigurationId(String scanningConfigurationId) {
		this.scanningConfigurationId = scanningConfigurationId;
	}

}
