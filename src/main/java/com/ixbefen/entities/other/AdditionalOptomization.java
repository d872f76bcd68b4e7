/*
 * Holds one record's id, name, description, extra info and linked procedure id as plain mutable
 * text, with a getter and setter per field and no checks or conversions.
 */
package com.ixbefen.entities.other;

public class AdditionalOptomization {

	
	private String AdditionalOptomizationId;
	private String Name;
	private String Description;
	private String AddInfo;
	/**
	 * Kept as a bare id string; nothing here checks that it matches any procedure record.
	 */
	private String AvailableProcedureId;
	
	public String getAdditionalOptomizationId() {
		return this.AdditionalOptomizationId;
	}
	public String getName() {
		return this.Name;
	}	
	public String getDescription() {
		return this.Description;
	}
	
	public String getAddInfo() {
		return this.AddInfo;
	}
	
	public String getAvailableProcedureId() {
		return this.AvailableProcedureId;
	}
	
	public void setAdditionalOptomizationId(String in) {
		AdditionalOptomizationId = in;
	}
	
	public void setName(String in) {
		Name = in;
	}
	public void setDescription(String in) {
		Description = in;
	}
	public void setAddInfo(String in) {
		AddInfo = in;
	}
	
	public void setAvailableProcedureId(String in) {
		AvailableProcedureId = in;
	}
}
