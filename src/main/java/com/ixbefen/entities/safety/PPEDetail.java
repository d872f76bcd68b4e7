/*
 * Carries one equipment detail record as private fields behind paired getters and setters, with no
 * validation or conversion between them. Dates, lifespan and the usable marker are all kept as raw
 * text, so any parsing or comparison happens in the caller. Only checked is a real boolean, and it
 * defaults to false.
 */
package com.ixbefen.entities.safety;

public class PPEDetail 
{
	private String PPEDetailsId;
	private String imageData;
	private String inServiceLifespan;
	private String issueServiceStartDate;
	/**
	 * Stored as text rather than a boolean, so getisUsable returns whatever string was set, or
	 * null if none was.
	 */
	private String isUsable;
	private String manifacturer;
	private String LastIssuedDate;
	private String name;
	private String description;
	private String expiryAction;
	private boolean checked;
	
	public PPEDetail()
	{
		
	}
	public String getPPEDetailsId()
	{
		return PPEDetailsId;
	}
	public String getLastIssuedDate()
	{
		return LastIssuedDate;
	}
	public String getimageData()
	{
		return imageData;
	}
	public String getinServiceLifespan()
	{
		return inServiceLifespan;
	}
	public String getissueServiceStartDate()
	{
		return issueServiceStartDate;
	}
	public String getisUsable()
	{
		return isUsable;
	}
	public String getmanifacturer()
	{
		return manifacturer;
	}
	public String getname()
	{
		return name;
	}
	public String getdescription()
	{
		return description;
	}
	public String getexpiryAction()
	{
		return expiryAction;
	}
	/**
	 * Defaults to false because setchecked is its only writer and the constructor leaves it alone.
	 */
	public boolean getchecked()
	{
		return checked;
	}
	public void setPPEDetailsId(String in)
	{
		PPEDetailsId = in;
	}
	public void setimageData(String in)
	{
		imageData = in;
	}
	public void setinServiceLifespan(String in)
	{
		inServiceLifespan = in;
	}
	public void setissueServiceStartDate(String in)
	{
		issueServiceStartDate = in;
	}
	public void setisUsable(String in)
	{
		isUsable = in;
	}
	public void setmanifacturer(String in)
	{
		manifacturer = in;
	}
	public void setname(String in)
	{
		name = in;
	}
	public void setdescription(String in)
	{
		description  = in;
	}
	public void setexpiryAction(String in)
	{
		expiryAction = in;
	}
	public void setchecked(boolean in)
	{
		checked  = in;
	}
	public void setLastIssuedDate(String in)
	{
		LastIssuedDate = in;
	}
}
