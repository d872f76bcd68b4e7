/*
 * Holds one mini risk assessment tied to a work list and step, with hazards, controls, a task
 * description and a timestamp, all as strings.
 */
package com.ixbefen.entities.safety;

public class MiniRiskAssessment {
	
	/**
	 * The fields are public, so callers can write them directly and bypass the setters; both
	 * routes reach the same storage.
	 */
	public String Hazards;
	public String Controls;
	public String WorkListId;
	/**
	 * The timestamp is plain text, and no format is parsed or checked.
	 */
	public String DateTimeStamp;
	public String WorkListStepId;
	public String MiniRiskAssessmentId;
	public String TaskDescription;
	
	public MiniRiskAssessment() {
	
	}
	
	
	public String getMiniRiskAssessmentId(){
		return this.MiniRiskAssessmentId;
	}
	
	public String getTaskDescription(){
		return this.TaskDescription;
	}
	
	
	public String getHazards(){
		return this.Hazards;
	}
	
	public String getControls(){
		return this.Controls;
	}
	
	public String getWorkListId(){
		return this.WorkListId;
	}
	
	public String getDateTimeStamp(){
		return this.DateTimeStamp;
	}
	
	public String getWorkListStepId(){
		return this.WorkListStepId;
	}
	
	
	public void setMiniRiskAssessmentId(String in){
		this.MiniRiskAssessmentId = in;
	}
	
	public void setTaskDescription(String in){
		this.TaskDescription = in;
	}
	
	
	public void setHazards(String in){
		this.Hazards = in;
	}
	
	public void setControls(String in){
		this.Controls = in;
	}
	
	public void setWorkListId(String in){
		this.WorkListId = in;
	}
	
	public void setDateTimeStamp(String in){
		this.DateTimeStamp = in;
	}
	
	public void setWorkListStepId(String in){
		this.WorkListStepId = in;
	}
	
}
