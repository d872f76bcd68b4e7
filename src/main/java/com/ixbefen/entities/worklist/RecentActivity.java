/*
 * Carries one activity row as seven String fields with plain getters and setters and no other
 * logic. Completed and the dates stay text, so filtering or sorting on them needs conversion by
 * the caller.
 */
package com.ixbefen.entities.worklist;

public class RecentActivity {
	
	private String WorkListId; 
    private String TaskName;
    private String Completed;
    private String UserId;
    private String AdditionalInfo;
    private String ExternalLinkId;
    /**
     * Sorting these values as strings gives date order only if every value uses one fixed-width
     * format with the most significant part first.
     */
    private String DateAdded;
    
	public String getWorkListId() {
		return WorkListId;
	}
	public String getTaskName() {
		return TaskName;
	}
	public String getCompleted() {
		return Completed;
	}
	public String getUserId() {
		return UserId;
	}
	public String getAdditionalInfo() {
		return AdditionalInfo;
	}
	public String getExternalLinkId() {
		return ExternalLinkId;
	}
	public String getDateAdded() {
		return DateAdded;
	}
	
	
	public void setWorkListId(String in) {
		this.WorkListId=in;
	}
	public void setTaskName(String in) {
		this.TaskName=in;
	}
	public void setCompleted(String in) {
		this.Completed=in;
	}
	public void setUserId(String in) {
		this.UserId=in;
	}
	public void setAdditionalInfo(String in) {
		this.AdditionalInfo=in;
	}
	public void setExternalLinkId(String in) {
		this.ExternalLinkId=in;
	}
	public void setDateAdded(String in) {
		this.DateAdded=in;
	}

}
