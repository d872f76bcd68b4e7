/*
 * Holds one task type definition as eleven String fields with a plain getter and setter for each
 * and no other behaviour. The deleted and AddHoc values and dueDate stay text, so their meaning
 * and format are fixed only by the code that reads and writes them.
 */
package com.ixbefen.entities.worklist;

public class WorkListType {
	
	private String TaskTypesId; 
    private String TaskTypeAdditionalInfo;
    private String name;
    private String description;
    private String dateAdded;
    private String addedBy;
    private String deleted; 
    /**
     * MinimumRolePermitted is held as a String. If callers compare roles as text, "10" ranks below
     * "9", so numeric role levels need parsing before comparison.
     */
    private String MinimumRolePermitted;
    private String dueDate;
    private String ExternalLinkId;
	/**
	 * AddHoc is read and written like the other fields, and a new instance returns null from
	 * getAddHoc until setAddHoc is called.
	 */
	private String AddHoc;

    
	public String getTaskTypesId() {
		return TaskTypesId;
	}
	public String getAddHoc() {
		return AddHoc;
	}
	public String getTaskTypeAdditionalInfo() {
		return TaskTypeAdditionalInfo;
	}
	public String getname() {
		return name;
	}
	public String getdescription() {
		return description;
	}
	public String getdateAdded() {
		return dateAdded;
	}
	public String getaddedBy() {
		return addedBy;
	}
	public String getdeleted() {
		return deleted;
	}
	public String getMinimumRolePermitted() {
		return MinimumRolePermitted;
	}
	
	public String getdueDate() {
		return dueDate;
	}
	
	public String getExternalLinkId() {
		return ExternalLinkId;
	}

	public void setTaskTypesId(String in) {
		this.TaskTypesId=in;
	}
	public void setTaskTypeAdditionalInfo(String in) {
		this.TaskTypeAdditionalInfo=in;
	}
	
	public void setname(String in) {
		this.name=in;
	}
	public void setdescription(String in) {
		this.description=in;
	}
	public void setdateAdded(String in) {
		this.dateAdded=in;
	}
	public void setaddedBy(String in) {
		this.addedBy=in;
	}
	public void setdeleted(String in) {
		this.deleted=in;
	}
	public void setMinimumRolePermitted(String in) {
		this.MinimumRolePermitted=in;
	}

	public void setdueDate(String in) {
		this.dueDate=in;
	}
	public void setExternalLinkId(String in) {
		this.ExternalLinkId=in;
	}
	public void setAddHoc(String in) {
		this.AddHoc=in;
	}
	
    
}
