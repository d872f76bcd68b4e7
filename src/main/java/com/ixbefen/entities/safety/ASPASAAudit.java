/*
 * A mutable record for one audit result line, with twelve text fields covering identifiers,
 * display details, compliance and score values, non-compliance and corrective notes, and required
 * actions with their frequency. Every getter returns the value its setter last stored, or null. No
 * field is parsed, validated or related to another here, so scores and frequencies are whatever
 * text the filler supplied.
 */
package com.ixbefen.entities.safety;

public class ASPASAAudit {
	
	
	private String  ASPASAAuditResultId;
	private String  Reference;
	private String  Name;
	/**
	 * TableName and DisplayItemType are kept as opaque text; this class does not act on them.
	 */
	private String  TableName;
	private String  DisplayItemType;
	/**
	 * Compliance and score values are strings, so a text comparison puts "10" before "9". Parse
	 * them before any numeric comparison.
	 */
	private String  ComplianceValue;
	private String  AchievedScore;
	/**
	 * The field, getter and setter all spell it NonComplianceDEscription, so callers must use that
	 * exact casing.
	 */
	private String  NonComplianceDEscription;
	private String  CorrectiveActionRequirement;
	private String  Description;
	private String  RequiredAction;
	private String  RequiredActionFrequency;
	
	
	
	public String getASPASAAuditResultId() {
		return this.ASPASAAuditResultId;
	}
	public String getReference() {
		return this.Reference;
	}
	
	public String getName() {
		return this.Name;
	}
	
	public String getTableName() {
		return this.TableName;
	}
	
	public String getDisplayItemType() {
		return this.DisplayItemType;
	}
	
	public String getComplianceValue() {
		return this.ComplianceValue;
	}
	
	public String getAchievedScore() {
		return this.AchievedScore;
	}
	
	public String getNonComplianceDEscription() {
		return this.NonComplianceDEscription;
	}
	
	public String getCorrectiveActionRequirement() {
		return this.CorrectiveActionRequirement;
	}
	
	public String getDescription() {
		return this.Description;
	}
	
	public String getRequiredAction() {
		return this.RequiredAction;
	}	
	public String getRequiredActionFrequency() {
		return this.RequiredActionFrequency;
	}
	
	
	
	
	public void setASPASAAuditResultId(String in) {
		ASPASAAuditResultId = in;
	}
	
	public void setReference(String in) {
		Reference = in;
	}
	
	public void setName(String in) {
		Name = in;
	}
	
	public void setTableName(String in) {
		TableName = in;
	}
	public void setDisplayItemType(String in) {
		DisplayItemType = in;
	}
	
	public void setComplianceValue(String in) {
		ComplianceValue = in;
	}
	
	public void setAchievedScore(String in) {
		AchievedScore = in;
	}
	public void setNonComplianceDEscription(String in) {
		NonComplianceDEscription = in;
	}
	
	public void setCorrectiveActionRequirement(String in) {
		CorrectiveActionRequirement = in;
	}
	public void setDescription(String in) {
		Description = in;
	}
	
	public void setRequiredAction(String in) {
		RequiredAction = in;
	}
	public void setRequiredActionFrequency(String in) {
		RequiredActionFrequency = in;
	}
}
