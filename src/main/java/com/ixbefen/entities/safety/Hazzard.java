/*
 * A mutable record for one hazard entry, with an id, an order, a name, a description, links to a
 * procedure and a risk assessment, and two text flags. Getters and setters are interleaved, but
 * each pairs with exactly one of the eight string fields.
 */
package com.ixbefen.entities.safety;

public class Hazzard {

	
	private String HazzardId;
	/**
	 * HazzardOrder is a string, so text sorting ranks "10" ahead of "9"; parse it when order
	 * matters.
	 */
	private String HazzardOrder;
	private String name;
	private String description;
	private String ReviewEdit;
	/**
	 * Insert and ReviewEdit are free text, and no set of values is enforced here.
	 */
	private String Insert;
	private String availableProcedureId;
	private String RiskAssessmentId;
	
	public String getRiskAssessmentId(){
		return this.RiskAssessmentId;
	}
	
	public String getReviewEdit(){
		return this.ReviewEdit;
	}
	
	
	public void setRiskAssessmentId(String in){
		this.RiskAssessmentId = in;
	}
	
	public String getInsert(){
		return this.Insert;
	}
	
	public void setInsert(String in){
		this.Insert = in;
	}
	
	public String getavailableProcedureId(){
		return this.availableProcedureId;
	}
	
	public void setavailableProcedureId(String in) {
		this.availableProcedureId = in;
	}
	
	
	
	public String getHazzardId(){
		return this.HazzardId;
	}
	
	public String getname(){
		return this.name;
	}
	
	public String getHazzardOrder(){
		return this.HazzardOrder;
	}
	public String getdescription(){
		return this.description;
	}
	

	public void setHazzardId(String inString) {
		this.HazzardId = inString;
	}
	
	public void setname(String inString){
		this.name = inString;
	}
	public void setHazzardOrder(String inString){
		this.HazzardOrder = inString;
	}
	
	public void setdescription(String inString){
		this.description = inString;
	}
	
	public void setReviewEdit(String inString){
		this.ReviewEdit = inString;
	}
}
