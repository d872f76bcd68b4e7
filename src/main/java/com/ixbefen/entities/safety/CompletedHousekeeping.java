/*
 * A mutable record of one completed housekeeping step. It links the step to parent, procedure and
 * company ids and carries completion details and free-text notes. Every field except checked is a
 * string that starts null, and checked is a primitive boolean that starts false.
 */
package com.ixbefen.entities.safety;

public class CompletedHousekeeping {

	private String CompletedHousekeepingId;
	
	private String name;
	/**
	 * checked and Completed are independent, so setting one never updates the other. Code that
	 * uses both must keep them in step.
	 */
	private boolean checked;
	private String dateCompleted;
	private String CompletedBy;
	private String Completed;
	/**
	 * parentId and procedureId are plain strings; nothing here checks that they refer to existing
	 * records.
	 */
	private String parentId;
	private String procedureId;
	private String companyId;
	private String comments;
	private String Concerns;
	
	public CompletedHousekeeping(){
		
	}
	
	public String getCompletedHousekeepingId() {
		return this.CompletedHousekeepingId;
	}
	
	public String getdateCompleted() {
		return this.dateCompleted;
	}
	public String getCompletedBy() {
		return this.CompletedBy;
	}
	public String getCompleted() {
		return this.Completed;
	}
	
	public String getparentId() {
		return this.parentId;
	}
	
	public String getprocedureId() {
		return this.procedureId;
	}
	
	public String getcompanyId() {
		return this.companyId;
	}
	
	public String getcomments() {
		return this.comments;
	}
	
	public String getConcerns() {
		return this.Concerns;
	}
	public String getname() {
		return this.name;
	}
	
	public boolean getchecked() {
		return this.checked;
	}
	
	public void setCompletedHousekeepingId(String in) {
		this.CompletedHousekeepingId = in;
	}
	
	public void setdateCompleted(String in) {
		this.dateCompleted = in;
	}
	
	public void setCompletedBy(String in) {
		this.CompletedBy = in;
	}
	
	public void setCompleted(String in) {
		this.Completed = in;
	}
	public void setparentId(String in) {
		this.parentId = in;
	}
	
	public void setprocedureId(String in) {
		this.procedureId = in;
	}
	public void setcompanyId(String in) {
		this.companyId = in;
	}
	
	public void setcomments(String in) {
		this.comments = in;
	}
	
	public void setConcerns(String in) {
		this.Concerns = in;
	}
	
	
	public void setname(String in){
		this.name = in;
	}
	
	public void setchecked(boolean in) {
		this.checked = in;
	}
	
}
