/*
 * Holds one log entry as six String fields, with plain getters and setters and no other behaviour.
 * parentId is a bare id with no type recorded, so the record does not say what kind of object it
 * belongs to. dateAdded is set only when a caller sets it.
 */
package com.ixbefen.entities.worklist;

public class WorkRecordLog {
	private String WorkRecordLogId; 
    private String name;
    private String parentId;
    private String UserId;
    private String IssuesorConcerns;
    private String dateAdded;
	public String getWorkRecordLogId() {
		return WorkRecordLogId;
	}
	public String getname() {
		return name;
	}
	public String getparentId() {
		return parentId;
	}
	public String getUserId() {
		return UserId;
	}
	public String getIssuesorConcerns() {
		return IssuesorConcerns;
	}
	public String getdateAdded() {
		return dateAdded;
	}
	
	public void setWorkRecordLogId(String in) {
		this.WorkRecordLogId=in;
	}
	public void setname(String in) {
		this.name=in;
	}
	public void setparentId(String in) {
		this.parentId=in;
	}
	public void setUserId(String in) {
		this.UserId=in;
	}
	public void setIssuesorConcerns(String in) {
		this.IssuesorConcerns=in;
	}
	public void setdateAdded(String in) {
		this.dateAdded=in;
	}
	

}
