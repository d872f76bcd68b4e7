/*
 * Carries one safety violation record as six String fields with matching getters and setters and
 * no other logic. Every field starts null, and a setter accepts any value, null included, which
 * the getter then returns as stored.
 */
package com.ixbefen.entities.safety;

public class SafetyViolation {
	
	private String SafetyViolationId;
    private String violationname;
    private String Description;
    private String addedUserId;
    /**
     * Nothing fills dateAdded automatically, so a record has no date until setdateAdded is called.
     */
    private String dateAdded;
    private String companyId;
    
	public String getSafetyViolationId() {
		return SafetyViolationId;
	}
	public String getviolationname() {
		return violationname;
	}
	public String getDescription() {
		return Description;
	}
	public String getaddedUserId() {
		return addedUserId;
	}
	public String getdateAdded() {
		return dateAdded;
	}
	public String getcompanyId() {
		return companyId;
	}
	
	public void setSafetyViolationId(String in) {
		this.SafetyViolationId=in;
	}
	public void setviolationname(String in) {
		this.violationname=in;
	}
	public void setDescription(String in) {
		this.Description=in;
	}
	public void setaddedUserId(String in) {
		this.addedUserId=in;
	}
	public void setdateAdded(String in) {
		this.dateAdded=in;
	}
	public void setcompanyId(String in) {
		this.companyId=in;
	}
	
	
}
