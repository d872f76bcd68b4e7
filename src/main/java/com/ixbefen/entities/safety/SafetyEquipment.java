/*
 * Holds one safety equipment record as eleven String fields. Each field has a plain getter and a
 * setter that store and return the reference unchanged. No constructor is declared, so every field
 * of a new instance is null until its setter runs, and no call order is required. Nothing is
 * parsed or validated: dates, the lifespan and the usable value stay text, so callers that need
 * numbers or dates must convert them.
 */
package com.ixbefen.entities.safety;

public class SafetyEquipment {
	
	private String safetyEquipmentId;
    private String name;
    private String description;
  
    private String manifacturer;
    
    private String ExpiryActionId; 
    private String InServiceLifeSpan; 
    private String Inspectiondate;
    /**
     * Usable is kept as text rather than a boolean, and the class accepts any string. Any check
     * against a particular spelling is up to the caller.
     */
    private String Usable; 
    private String dateAdded;
  
    private String imageData;
    private String EquipmentTypeId;
    
        
	public String getsafetyEquipmentId() {
		return safetyEquipmentId;
	}
	public String getname() {
		return name;
	}
	public String getdescription() {
		return description;
	}
	public String getmanifacturer() {
		return manifacturer;
	}
	
	public String getExpiryActionId() {
		return ExpiryActionId;
	}
	public String getInServiceLifeSpan() {
		return InServiceLifeSpan;
	}
	public String getInspectiondate() {
		return Inspectiondate;
	}
	public String getUsable() {
		return Usable;
	}
	public String getdateAdded() {
		return dateAdded;
	}
	
	public String getimageData() {
		return imageData;
	}
	public String getEquipmentTypeId() {
		return EquipmentTypeId;
	}

	public void setsafetyEquipmentId(String in) {
		this.safetyEquipmentId=in;
	}
	public void setname(String in) {
		this.name=in;
	}
	public void setdescription(String in) {
		this.description=in;
	}
	public void setmanifacturer(String in) {
		this.manifacturer=in;
	}
	
	public void setExpiryActionId(String in) {
		this.ExpiryActionId=in;
	}
	public void setInServiceLifeSpan(String in) {
		this.InServiceLifeSpan=in;
	}
	public void setInspectiondate(String in) {
		this.Inspectiondate=in;
	}
	public void setUsable(String in) {
		this.Usable=in;
	}
	public void setdateAdded(String in) {
		this.dateAdded=in;
	}
	
	public void setimageData(String in) {
		this.imageData=in;
	}
	public void setEquipmentTypeId(String in) {
		this.EquipmentTypeId=in;
	}
}
