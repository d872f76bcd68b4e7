/*
 * Holds one scheduled training entry as seven String fields, each read and written through a plain
 * getter and setter. Nothing is derived and no call order is required, so unset fields stay null.
 */
package com.ixbefen.entities.safety;

public class trainingSchedule {
	private String trainingScheduleId;
    private String trainingId;
    /**
     * trainingName is stored beside trainingId as a separate value, and settrainingId does not
     * change it. A caller that changes the training must set both to keep them in step.
     */
    private String trainingName;
    private String userId;
    private String dateAdded;
    private String additionalInformation;
    private String companyId;
    
	public String gettrainingScheduleId() {
		return trainingScheduleId;
	}
	public String gettrainingId() {
		return trainingId;
	}
	public String gettrainingName() {
		return trainingName;
	}
	public String getuserId() {
		return userId;
	}
	public String getdateAdded() {
		return dateAdded;
	}
	public String getadditionalInformation() {
		return additionalInformation;
	}
	public String getcompanyId() {
		return companyId;
	}
	
	
	public void settrainingScheduleId(String in) {
		this.trainingScheduleId=in;
	}
	public void settrainingId(String in) {
		this.trainingId=in;
	}
	public void settrainingName(String in) {
		this.trainingName=in;
	}
	public void setuserId(String in) {
		this.userId=in;
	}
	public void setdateAdded(String in) {
		this.dateAdded=in;
	}
	public void setadditionalInformation(String in) {
		this.additionalInformation=in;
	}
	public void setcompanyId(String in) {
		this.companyId=in;
	}
	
	
}
