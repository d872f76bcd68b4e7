/*
 * Holds one attendance register row as six string fields. Each field has a matching setter and
 * getter that pass the value through with no checks or conversion. Nothing in the code ties the
 * fields to one another, so a caller fills whichever fields it needs, in any order.
 */
package com.ixbefen.entities.admin;

public class AttendanceRegisterEntry {

	/**
	 * All six fields start as null until their setter runs, so a getter called first returns null.
	 */
	private String AttendanceRegisterEntryId;
	private String WorkListId;
	private String WorkListStepId;
	private String UserId;
	private String SignatureData;
	private String DateTimeStamp;
	
	
	public String getAttendanceRegisterEntryId() 
	{
		return this.AttendanceRegisterEntryId;
	}

	public String getWorkListId() 
	{
		return this.WorkListId;
	}

	public String getWorkListStepId() 
	{
		return this.WorkListStepId;
	}

	public String getUserId() 
	{
		return this.UserId;
	}

	public String getSignatureData() 
	{
		return this.SignatureData;
	}

	public String getDateTimeStamp() 
	{
		return this.DateTimeStamp;
	}

	public void setAttendanceRegisterEntryId(String in) 
	{
		this.AttendanceRegisterEntryId = in; 
	}
	
	public void setWorkListId(String in) 
	{
		this.WorkListId = in; 
	}
	
	public void setWorkListStepId(String in) 
	{
		this.WorkListStepId = in; 
	}
	
	public void setUserId(String in) 
	{
		this.UserId = in; 
	}
	
	public void setSignatureData(String in) 
	{
		this.SignatureData = in; 
	}
	
	public void setDateTimeStamp(String in) 
	{
		this.DateTimeStamp = in; 
	}
	
	
	
	
	
}
