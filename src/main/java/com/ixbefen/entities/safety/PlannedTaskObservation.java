/*
 * Describes one observation entry: a procedure and company, two user ids (userid and
 * observedUserId), the date done, notes, a name, signature data and a correctPPEWorn answer. Every
 * field is a String with a plain getter and setter, and the empty constructor leaves all of them
 * null until set.
 */
package com.ixbefen.entities.safety;

public class PlannedTaskObservation 
{
	private String PlannedTaskObservationId;
	private String observedUserId;
	private String SignatureData;
	private String name;
	private String dateDone;
	private String notes;
	private String userid;
	private String procedureId;
	private String companyId;
	/**
	 * Kept as text rather than a boolean, so whatever representation the caller sets is returned
	 * unchanged.
	 */
	private String correctPPEWorn;
	public PlannedTaskObservation()
	{
		
	}
	public String getPlannedTaskObservationId()
	{
		return PlannedTaskObservationId;
	}
	public String getSignatureData()
	{
		return SignatureData;
	}
	public String getname()
	{
		return name;
	}
	/**
	 * dateDone is returned as stored, and no format is enforced here.
	 */
	public String getdateDone()
	{
		return dateDone;
	}
	public String getnotes()
	{
		return notes;
	}
	public String getuserid()
	{
		return userid;
	}
	public String getprocedureId()
	{
		return procedureId;
	}
	public String getobservedUserId()
	{
		return observedUserId;
	}
	public String getcompanyId()
	{
		return companyId;
	}
	public String getcorrectPPEWorn()
	{
		return correctPPEWorn;
	}
	public void setPlannedTaskObservationId(String in)
	{
		PlannedTaskObservationId = in;
	}
	public void setSignatureData(String in)
	{
		SignatureData = in;
	}
	public void setname(String in)
	{
		name = in;
	}
	public void setdateDone(String in)
	{
		dateDone = in;
	}
	public void setnotes(String in)
	{
		notes = in;
	}
	public void setuserid(String in)
	{
		userid = in;
	}
	public void setprocedureId(String in)
	{
		procedureId = in;
	}
	public void setobservedUserId(String in)
	{
		observedUserId = in;
	}
	public void setcompanyId(String in)
	{
		companyId = in;
	}
	public void setcorrectPPEWorn(String in)
	{
		correctPPEWorn = in;
	}
}
