/*
 * Holds one inspection entry: name, description, the user and company ids, an image id, the date
 * added and an on-server marker. All are Strings copied in and out by plain accessors with no
 * checks, so a record may be only partly filled, and unset fields read as null.
 */
package com.ixbefen.entities.safety;

public class RandomSafetyInspection 
{
	private String randomSafetyInspectionId;
	private String name;
	private String description;
	private String userId;
	private String dateAdded;
	/**
	 * Kept as text, not a boolean, so getisOnServer returns whatever string the caller stored.
	 */
	private String isOnServer;
	private String imageId;
	private String companyId;
	
	public RandomSafetyInspection()
	{
		
	}
	public String getrandomSafetyInspectionId()
	{
		return randomSafetyInspectionId;
	}
	public String getname()
	{
		return name;
	}
	public String getdescription()
	{
		return description;
	}
	public String getuserId()
	{
		return userId;
	}
	public String getdateAdded()
	{
		return dateAdded;
	}
	public String getisOnServer()
	{
		return isOnServer;
	}
	public String getimageId()
	{
		return imageId;
	}
	public String getcompanyId()
	{
		return companyId;
	}
	public void setrandomSafetyInspectionId(String in)
	{
		randomSafetyInspectionId = in;
	}
	public void setname(String in)
	{
		name = in;
	}
	public void setdescription(String in)
	{
		description = in;
	}
	public void setuserId(String in)
	{
		userId = in;
	}
	public void setdateAdded(String in)
	{
		dateAdded = in;
	}
	public void setisOnServer(String in)
	{
		isOnServer = in;
	}
	public void setimageId(String in)
	{
		imageId = in;
	}
	public void setcompanyId(String in)
	{
		companyId = in;
	}
}
