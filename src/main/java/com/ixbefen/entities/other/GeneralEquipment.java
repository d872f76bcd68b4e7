/*
 * A mutable record for one piece of equipment, with eleven text fields covering identity, maker,
 * inspection timing, usability, dates, image data and type. Each getter returns what its setter
 * last stored, or null before that. Nothing converts, parses or cross-checks the values, so
 * callers own every format.
 */
package com.ixbefen.entities.other;

public class GeneralEquipment  {
	
	private String EquipmentId;
	private String name;
	private String description;
	private String manifacturer;
	/**
	 * Frequency and inspection date are both text, so the caller must parse them before any
	 * due-date sum.
	 */
	private String InspectionFrequency;
	private String ExpiryActionId;
	private String Inspectiondate;
	/**
	 * A string rather than a boolean, so any text is accepted, null included.
	 */
	private String Usable;
	private String dateAdded;
	/**
	 * The image is held as a string, not bytes; its encoding is up to the code that fills it.
	 */
	private String imageData;
	private String EquipmentTypeId;
	
	
	
	public String getEquipmentId() {
		return this.EquipmentId;
	}

	

	public String getname() {
		return this.name;
	}
	
	public String getdescription() {
		return this.description;
	}
	
	public String getmanifacturer() {
		return this.manifacturer;
	}

	public String getInspectionFrequency() {
		return this.InspectionFrequency;
	}

	public String getExpiryActionId() {
		return this.ExpiryActionId;
	}

	public String getInspectiondate() {
		return this.Inspectiondate;
	}

	public String getUsable() {
		return this.Usable;
	}

	public String getdateAdded() {
		return this.dateAdded;
	}

	public String getimageData() {
		return this.imageData;
	}
	
	public String getEquipmentTypeId() {
		return this.EquipmentTypeId;
	}
	
	
	public void setEquipmentId(String in) {
		this.EquipmentId = in;
	}

	public void setname(String in) {
		this.name = in;
	}

	public void setdescription(String in) {
		this.description = in;
	}

	public void setmanifacturer(String in) {
		this.manifacturer = in;
	}

	public void setInspectionFrequency(String in) {
		this.InspectionFrequency = in;
	}

	public void setExpiryActionId(String in) {
		this.ExpiryActionId = in;
	}

	public void setInspectiondate(String in) {
		this.Inspectiondate = in;
	}

	public void setUsable(String in) {
		this.Usable = in;
	}

	public void setdateAdded(String in) {
		this.dateAdded = in;
	}

	public void setimageData(String in) {
		this.imageData = in;
	}
	
	public void setEquipmentTypeId(String in) {
		this.EquipmentTypeId = in;
	}
}
