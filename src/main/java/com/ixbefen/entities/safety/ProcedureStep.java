/*
 * Holds one step of a procedure run, keyed by strSafeProcedureId and tied to its run through
 * strProcedureId, with completion state, times, position, text and a childAvailableProcedureId.
 * Every field is a String with a getter and setter that store and return the reference unchanged,
 * and nothing is set until a setter runs. Several accessors are named differently from their
 * fields, such as getsafeprocedurestepid and getOrder.
 */
package com.ixbefen.entities.safety;

public class ProcedureStep 
{

    private String strSafeProcedureId;  
	private String strProcedureId;
	private String strCompleted;
	private String strUserId;
	private String strLatitude;
	private String strLongitude;
	private String strCompletedDateTime;
	private String strComplications;
	private String strStartedDateTime;
	private String strname;
	/**
	 * Despite the int prefix this is a String, so ordering steps by it as text would place "10"
	 * before "2". Parse it before comparing.
	 */
	private String intOrder  ;
	private String Description;
	private String Question;
	/**
	 * Names another available procedure from within a step, and is null when never set.
	 */
	private String childAvailableProcedureId;
	/**
	 * isOnServer is also text and is returned unchanged.
	 */
	private String isOnServer;
	
	public ProcedureStep()
	{
		
	}
/**
 * Reads strSafeProcedureId, the field that setsafeprocedurestepid writes.
 */
public String getsafeprocedurestepid()
{
	return this.strSafeProcedureId;
}
public String getProcedureId()
{
	return this.strProcedureId;
}
/**
 * Returns the completion marker as text, and callers decide how to interpret it.
 */
public String getCompleted()
{
	return this.strCompleted;
}
public String getUserId()
{
	return this.strUserId;
}
public String getLatitude()
{
	return this.strLatitude;
}
public String getLongitude()
{
	return this.strLongitude;
}
public String getCompletedDateTime()
{
	return this.strCompletedDateTime;
}
public String getComplications()
{
	return this.strComplications;
}
public String getStartedDateTime()
{
	return this.strStartedDateTime;
}
public String getname()
{
	return this.strname;
}
public String getOrder()
{
	return this.intOrder;
}
public String getdescription()
{
	return this.Description;
}
public String getQuestion()
{
	return this.Question;
}
public String getchildAvailableProcedureId()
{
	return this.childAvailableProcedureId;
}
public String getisOnServer()
{
	return this.isOnServer;
}
public void setchildAvailableProcedureId(String in)
{
	this.childAvailableProcedureId = in;
}
public void setsafeprocedurestepid(String safeprocid)
{
	this.strSafeProcedureId = safeprocid;
}
public void setProcedureId(String procid)
{
	this.strProcedureId = procid;
}
public void setCompleted(String comp)
{
	this.strCompleted = comp;
}
public void setUserId(String userid)
{
	this.strUserId = userid;
}
public void setLatitude(String lat)
{
	this.strLatitude = lat;
}
public void setLongitude(String lon)
{
	this.strLongitude = lon;
}
public void setCompletedDateTime(String compdt)
{
	this.strCompletedDateTime = compdt;
}
public void setComplications(String comps)
{
	this.strComplications = comps;
}
public void setStartedDateTime(String startedDateTime)
{
	this.strStartedDateTime = startedDateTime;
}
public void setname(String name)
{
	this.strname = name;
}
public void setOrder(String order)
{
	this.intOrder = order;
}
public void setdescription(String des)
{
	this.Description = des;
}
public void setQuestion(String ques)
{
	this.Question = ques;
}
public void setisOnServer(String in)
{
	this.isOnServer = in;
}
}
