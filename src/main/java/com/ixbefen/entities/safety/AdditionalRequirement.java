/*
 * A mutable record for one additional requirement item, holding identity, text, inspection timing,
 * dates, image data, a category link and two status strings. The no-argument constructor leaves
 * every field null. Each field then changes only through its own setter, with no checks or
 * conversions.
 */
package com.ixbefen.entities.safety;

public class AdditionalRequirement {

	private String AdditionalRequirementId;
	private String Name;
	private String Description;
	private String InspectionFrequency;
	private String InspectionDate;
	private String DateAdded;
	/**
	 * The image is held as text; its encoding is up to the code that sets it.
	 */
	private String ImageData;
	/**
	 * OnServer and upToDate are strings, not booleans, so no fixed set of values is enforced.
	 * Compare them exactly as the filler wrote them.
	 */
	private String OnServer;
	private String upToDate;
	private String CategoryId;
	
	public AdditionalRequirement()
	{
		
	}
	
	public String getAdditionalRequirementId() {
		return this.AdditionalRequirementId;
	}
	public String getName() {
		return this.Name;
	}
	
	public String getDescription() {
		return this.Description;
	}
	
	public String getInspectionFrequency() {
		return this.InspectionFrequency;
	}
	
	public String getInspectionDate() {
		return this.InspectionDate;
	}
	
	public String getDateAdded() {
		return this.DateAdded;
	}
	
	public String getImageData() {
		return this.ImageData;
	}
	
	public String getOnServer() {
		return this.OnServer;
	}
	public String getupToDate() {
		return this.upToDate;
	}
	
	public String getCategoryId() {
		return this.CategoryId;
	}
	
	
	public void setAdditionalRequirementId(String in) {
		this.AdditionalRequirementId = in;
	}
	public void setName(String in) {
		this.Name = in;
	}
	
	public void setDescription(String in) {
		this.Description = in;
	}
	
	public void setInspectionFrequency(String in) {
		this.InspectionFrequency = in;
	}
	
	public void setInspectionDate(String in) {
		this.InspectionDate = in;
	}
	
	public void setDateAdded(String in) {
		this.DateAdded = in;
	}
	
	public void setImageData(String in) {
		this.ImageData = in;
	}
	
	public void setOnServer(String in) {
		this.OnServer = in;
	}
	
	public void setupToDate(String in) {
		this.upToDate = in;
	}
	
	public void setCategoryId(String in) {
		this.CategoryId = in;
	}
}
