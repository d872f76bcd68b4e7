/*
 * Holds one work list task as nineteen String fields, each with a plain getter and setter and no
 * validation, derivation or default beyond null. The task keeps description, taskTypeDescription
 * and TaskDescription as three independent fields, and setting one never updates another. Image
 * and audio data, coordinates, dates and StepCount are all held as text, so any conversion happens
 * outside this class.
 */
package com.ixbefen.entities.worklist;

public class WorkList {

	private String worklistId;
    private String Taskname;
    private String description;
    /**
     * Image data is held as a single String with no size limit, so a large value stays in memory
     * for as long as the object does.
     */
    private String imageData;
    private String audioData;
    private String taskTypeDescription;
    private String tasktypesId;
    private String startDate;
    private String endDate;
    private String dueDate;
    /**
     * The coordinates are text with no range check, so a value such as "200" is accepted as
     * readily as "51.5".
     */
    private String Latitude;
    private String Longitude;
    private String completed;
    private String synchAction; 
    private String userID;
    private String AdditionalInfo;
    private String externalLinkId;
    /**
     * StepCount is stored, not computed. This class holds no steps, so the value matches the real
     * number of steps only if whoever sets it counts them.
     */
    private String StepCount;
    private String TaskDescription;
    
	public String getexternalLinkId() {
		return externalLinkId;
	}
	public String getStepCount() {
		return StepCount;
	}
	public String getTaskDescription() {
		return TaskDescription;
	}
	public String getimageData() {
		return imageData;
	}
	public String getaudioData() {
		return audioData;
	}
	public String getworklistId() {
		return worklistId;
	}
	public String getTaskname() {
		return Taskname;
	}
	public String getdescription() {
		return description;
	}
	public String gettasktypesId() {
		return tasktypesId;
	}
	public String getstartDate() {
		return startDate;
	}
	public String getendDate() {
		return endDate;
	}
	public String getcompleted() {
		return completed;
	}
	public String getLatitude() {
		return Latitude;
	}
	public String getLongitude() {
		return Longitude;
	}
	public String gettaskTypeDescription() {
		return taskTypeDescription;
	}
	public String getdueDate() {
		return dueDate;
	}
	public String getAdditionalInfo() {
		return AdditionalInfo;
	}
	public String getsynchAction() {
		return synchAction;
	}
	public String getuserID() {
		return userID;
	}

	public void setworklistId(String in) {
		this.worklistId=in;
	}
	public void setimageData(String in) {
		this.imageData=in;
	}
	public void setaudioData(String in) {
		this.audioData=in;
	}
	public void setTaskname(String in) {
		this.Taskname=in;
	}
	public void setdescription(String in) {
		this.description=in;
	}
	public void settasktypesId(String in) {
		this.tasktypesId=in;
	}
	public void setstartDate(String in) {
		this.startDate=in;
	}
	public void setendDate(String in) {
		this.endDate=in;
	}
	public void setcompleted(String in) {
		this.completed=in;
	}
	public void setLatitude(String in) {
		this.Latitude=in;
	}
	public void setLongitude(String in) {
		this.Longitude=in;
	}
	public void setdueDate(String in) {
		this.dueDate=in;
	}
	public void settaskTypeDescription(String in) {
		this.taskTypeDescription=in;
	}
	public void setAdditionalInfo(String in) {
		this.AdditionalInfo=in;
	}
	public void setsynchAction(String in) {
		this.synchAction=in;
	}
	public void setuserID(String in) {
		this.userID=in;
	}
	
	public void setexternalLinkId(String in) {
		this.externalLinkId=in;
	}
	public void setStepCount(String in) {
		this.StepCount=in;
	}
	public void setTaskDescription(String in) {
		this.TaskDescription=in;
	}
}
