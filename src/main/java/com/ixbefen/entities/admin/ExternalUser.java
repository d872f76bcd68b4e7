/*
 * Holds one external user record as six string fields with pass-through getters and setters; every
 * field starts null and is stored exactly as passed.
 */
package com.ixbefen.entities.admin;

public class ExternalUser {

	private String ExternalUserId;
	private String Name;
	private String CompanyName;
	/**
	 * Inducted and Inductiondate are independent strings: setting one never updates or checks the
	 * other, so keeping them consistent is left to the caller.
	 */
	private String Inducted;
	private String Description;
	private String Inductiondate;
	
	//Getters
	public String getExternalUserId() 
	{
		return this.ExternalUserId; 
	}
	public String getName() 
	{ 
		return this.Name; 
	}
	public String getCompanyName() 
	{ 
		return this.CompanyName; 
	}
 	public String getInducted() 
	{ 
		return this.Inducted; 
	}
	public String getDescription() 
	{ 
		return this.Description; 
	}
	public String getInductiondate() 
	{ 
		return this.Inductiondate; 
	}

	//Setters
	public void setExternalUserId(String in) 
	{
		this.ExternalUserId = in; 
	}
	public void setName(String in) 
	{ 
		this.Name = in; 
	}
	public void setCompanyName(String in) 
	{ 
		this.CompanyName = in; 
	}
	public void setInducted(String in) 
	{ 
		this.Inducted = in;
	}
	public void setDescription(String in) 
	{ 
		this.Description = in; 
	}
	public void setInductiondate(String in) 
	{ 
		this.Inductiondate = in; 
	}
	
	
	
	
	
}
