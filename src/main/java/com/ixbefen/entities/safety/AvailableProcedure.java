/*
 * A mutable record for one procedure entry tied to a user and a company, with a name, description,
 * date added, risk rating and linked type id. Every field is a string that stays null until its
 * setter runs, and the setters store input without validation.
 */
package com.ixbefen.entities.safety;

public class AvailableProcedure {

	private String AvailableProcedureId;
	private String UserId;
	private String name;
	private String description;
	private String companyId;
	private String dateAdded;
	/**
	 * The rating is text, so any numeric threshold check must parse it first; in text order "10"
	 * comes ahead of "9".
	 */
	private String RiskAssesmentRating;
	/**
	 * Only an id string; nothing here resolves it to a type.
	 */
	private String LinkedProcedureTypeId;
	
	
	public AvailableProcedure(){	
	
	}
	
	public String getAvailableProcedureId() {
		return this.AvailableProcedureId;
	}
	
	public String getUserId() {
		return this.UserId;
	}
	public String getname(){
		return this.name;
	}
	
	public String getdescription(){
		return this.description;
	}
	
	public String getcompanyId(){
		return this.companyId;
	}
	public String getdateAdded(){
		return this.dateAdded;
	}
	public String getRiskAssesmentRating() {
		return this.RiskAssesmentRating;
	}
	
	public String getLinkedProcedureTypeId() {
		return this.LinkedProcedureTypeId;
	}

	public void setAvailableProcedureId(String inString) {
		this.AvailableProcedureId = inString;
	}
	
	public void setUserId(String inString) {
		this.UserId = inString;
	}
	
	public void setname(String inString){
		this.name = inString;
	}

	public void setdescription(String inString){
		this.description = inString;
	}
	
	public void setcompanyId(String inString) {
		this.companyId = inString;
	}
	
	public void setdateAdded(String inString) {
		this.dateAdded = inString;
	}
	
	public void setRiskAssesmentRating(String inString) {
		this.RiskAssesmentRating = inString;
	}
	
	public void setLinkedProcedureTypeId(String in){
		this.LinkedProcedureTypeId = in;
	}
	
}
