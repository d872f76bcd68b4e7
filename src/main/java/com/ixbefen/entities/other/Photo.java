/*
 * Records one captured image with its owning user and company, the image itself as text, and the
 * date it was added. All five values start null.
 */
package com.ixbefen.entities.other;

public class Photo {
	
	
	private String CapturedImageId;
	private String UserId;
	private String CompanyId;
	/**
	 * The whole image sits in one String, so a large image means a large string kept in memory
	 * with the object.
	 */
	private String imageData;
	private String DateAdded;
	
	public Photo()
	{
		
	}
	
	public String getCapturedImageId() {
		return this.CapturedImageId;
	}
 
	public String getUserId() {
		return this.UserId;
	}

	public String getCompanyId() {
		return this.CompanyId;
	}

	public String getimageData() {
		return this.imageData;
	}

	public String getDateAdded() {
		return this.DateAdded;
	}
	
	public void setCapturedImageId(String in) {
		this.CapturedImageId = in;
	}

	public void setUserId(String in) {
		this.UserId = in;
	}

	public void setCompanyId(String in) {
		this.CompanyId = in;
	}

	public void setimageData(String in) {
		this.imageData = in;
	}

	public void setDateAdded(String in) {
		this.DateAdded = in;
	}
	 
}
