/*
 * Bundles an error log record as five string fields. The fields are public and also have getters
 * and setters, so code may read or write a field either way with the same effect.
 */
package com.ixbefen.entities.admin;

public class Error {

	public String ErrorLogId;
	public String ActivityOccuredOn;
	public String ErrorTitle;
	public String ErrorMessage;
	/**
	 * dateOccured is a plain string; no date parsing or format check happens on set or get.
	 */
	public String dateOccured;
	
	
	//Getters
	public String getErrorLogId()
	{
		return this.ErrorLogId;
	}
	public String getActivityOccuredOn()
	{
		return this.ActivityOccuredOn;
	}
	public String getErrorTitle()
	{
		return this.ErrorTitle;
	}
	public String getErrorMessage()
	{
		return this.ErrorMessage;
	}
	
	public String getdateOccured()
	{
		return this.dateOccured;
	}
	
	//Setters
	public void setErrorLogId(String in)
	{
		this.ErrorLogId = in;
	}
	public void setActivityOccuredOn(String in1)
	{
		this.ActivityOccuredOn = in1;
	}
	public void setErrorTitle(String in)
	{
		this.ErrorTitle = in;
	}
	public void setErrorMessage(String in)
	{
		this.ErrorMessage = in;
	}
	
	public void setdateOccured(String in)
	{
		this.dateOccured = in;
	}
		
		
}
