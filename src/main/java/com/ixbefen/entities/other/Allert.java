/*
 * A mutable record of six text values that ties an entry to a user and a company, with a name, a
 * severity and a date. Every field starts null and changes only through its own setter.
 */
package com.ixbefen.entities.other;

public class Allert {
	
	private String AllertId;
	private String UserId;
	private String CompanyId;
	private String allertName;
	/**
	 * Severity and DateAdded are free text, so no range or date format is enforced here.
	 */
	private String Severity;
	private String DateAdded;
	
	
public Allert()
{
	
}	

public String getAllertId() {
	return this.AllertId;
}

public String getUserId() {
	return this.UserId;
}

public String getCompanyId() {
	return this.CompanyId;
}


public String getallertName() {
	return this.allertName;
}

public String getSeverity() {
	return this.Severity;
}

public String getDateAdded() {
	return this.DateAdded;
}

public void setAllertId(String in)
{
	this.AllertId = in;
}

public void setUserId(String in)
{
	this.UserId = in;
}

public void setCompanyId(String in)
{
	this.CompanyId = in;
}

public void setallertName(String in)
{
	this.allertName = in;
}

public void setSeverity(String in)
{
	this.Severity = in;
}

public void setDateAdded(String in)
{
	this.DateAdded = in;
}
	
}
