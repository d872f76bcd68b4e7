/*
 * Holds one logged safety concern: name, description, photo id, date logged, company id, an
 * on-server marker and a linkTable string. Values go in and out through plain setters and getters
 * with no checks, so unset fields read as null.
 */
package com.ixbefen.entities.safety;

public class SafetyConcern 
{
	private String SafetyConcernId;
	private String description;
	/**
	 * linkTable is stored as free text, and this class does not resolve it to anything.
	 */
	private String linkTable;
	private String photoId;
	/**
	 * dateLogged is text, so any date comparison needs parsing first.
	 */
	private String dateLogged;
	private String isOnServer;
	private String companyId;
	private String name;
	
	public SafetyConcern()
	{
		
	}
	public String getSafetyConcernId()
	{
		return SafetyConcernId;
	}
	public String getdescription()
	{
		return description;
	}
	public String getlinkTable()
	{
		return linkTable;
	}
	public String getphotoId()
	{
		return photoId;
	}
	public String getdateLogged()
	{
		return dateLogged;
	}
	public String getisOnServer()
	{
		return isOnServer;
	}
	public String getcompanyId()
	{
		return companyId;
	}
	public String getname()
	{
		return name;
	}
	public void setSafetyConcernId(String in)
	{
		SafetyConcernId = in;
	}
	public void setdescription(String in)
	{
		description = in;
	}
	public void setlinkTable(String in)
	{
		linkTable = in;
	}
	public void setphotoId(String in)
	{
		photoId = in;
	}
	public void setdateLogged(String in)
	{
		dateLogged = in;
	}
	public void setisOnServer(String in)
	{
		isOnServer = in;
	}
	public void setcompanyId(String in)
	{
		companyId = in;
	}
	public void setname(String in)
	{
		name = in;
	}
	
}
