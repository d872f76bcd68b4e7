/*
 * A mutable record of one committed violation, holding two user ids, the violation id and name, a
 * date, company and image ids, a beenAllerted status and a severity. All ten values are strings
 * that stay null until set, and the getters and setters only read and write the fields.
 */
package com.ixbefen.entities.safety;

public class CommitedSafetyViolation {

	
	private String CommittedSafetyViolationId;
	/**
	 * guiltyUserId and userid are separate fields, so setting one leaves the other unchanged.
	 */
	private String guiltyUserId;
	private String violationname;
	private String SafetyViolationId;
	private String userid;
	private String dateDone;
	private String companyId;
	private String imageId;
	/**
	 * A string flag rather than a boolean, so any text is accepted, null included.
	 */
	private String beenAllerted;
	private String Severity;
	
	/**
	 * The semicolon after the empty constructor body is an empty member declaration and has no
	 * effect.
	 */
	public CommitedSafetyViolation(){};//default
	
	public String getCommittedSafetyViolationId(){
		return CommittedSafetyViolationId;
	}
	public String getguiltyUserId()
	{
		return this.guiltyUserId;
	}
	public String getviolationname(){
		return this.violationname;
	}
	public String getSafetyViolationId(){
		return this.SafetyViolationId;
	}
	public String getuserid(){
		return this.userid;
	}
	public String getdateDone(){
		return this.dateDone;
	}
	public String getcompanyId(){
		return this.companyId;
	}
	public String getimageId(){
		return this.imageId;
	}
	public String getbeenAllerted() {
		return this.beenAllerted;
	}
	public String getSeverity() {
		return this.Severity;
	}
	
	public void setCommittedSafetyViolationId(String in){
		CommittedSafetyViolationId = in;
	}
	public void setguiltyUserId(String in)
	{
		guiltyUserId = in;
	}
	public void setviolationname(String in){
		violationname = in;
	}
	public void setSafetyViolationId(String in){
		SafetyViolationId = in;
	}
	
	public void setuserid(String in){
		userid = in;
	}
	public void setdateDone(String in)
	{
		dateDone = in;
	}
	public void setcompanyId(String in){
		companyId = in;
	}
	public void setimageId(String in)
	{
		imageId = in;
	}
	
	public void setbeenAllerted(String in) {
		beenAllerted = in;
	}
	
	public void setSeverity(String in) {
		Severity = in;
	}
}
