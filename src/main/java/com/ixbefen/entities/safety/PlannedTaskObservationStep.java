/*
 * Holds one step of an observation, tied back to its observation through PlannedTaskObservationId
 * and optionally to another step through parentStepId. No checks link these ids to real records,
 * and all fields begin null until set.
 */
package com.ixbefen.entities.safety;

public class PlannedTaskObservationStep 
{
	private String PlannedTaskObservationStepId;
	/**
	 * Reads as null when never set, since nothing here supplies a default parent.
	 */
	private String parentStepId;
	private String stepName;
	private String notes;
	private String userid;
	private String PlannedTaskObservationId;
	private String dateDone;
	private String companyId;
	/**
	 * stepOrder is text, so sorting steps by it as strings puts "10" before "9". Parse it to a
	 * number before ordering.
	 */
	private String stepOrder;
	private String stepType;
	/**
	 * Like stepType, this is returned exactly as set, and the class enforces no fixed set of
	 * allowed values.
	 */
	private String supervisorAnswer;
	public PlannedTaskObservationStep()
	{
		
	}
	public String getPlannedTaskObservationStepId()
	{
		return PlannedTaskObservationStepId;
	}
	public String getparentStepId()
	{
		return parentStepId;
	}
	public String getstepName()
	{
		return stepName;
	}
	public String getnotes()
	{
		return notes;
	}
	public String getuserid()
	{
		return userid;
	}
	public String getPlannedTaskObservationId()
	{
		return PlannedTaskObservationId;
	}
	public String getdateDone()
	{
		return dateDone;
	}
	public String getcompanyId()
	{
		return companyId;
	}
	public String getstepOrder()
	{
		return stepOrder;
	}
	public String getstepType()
	{
		return stepType;
	}
	public String getsupervisorAnswer()
	{
		return supervisorAnswer;
	}
	public void setPlannedTaskObservationStepId(String in)
	{
		PlannedTaskObservationStepId = in;
	}
	public void setparentStepId(String in)
	{
		parentStepId = in;
	}
	public void setstepName(String in)
	{
		stepName = in;
	}
	public void setnotes(String in)
	{
		notes = in;
	}
	public void setuserid(String in)
	{
		userid = in;
	}
	public void setPlannedTaskObservationId(String in)
	{
		PlannedTaskObservationId = in;
	}
	public void setdateDone(String in)
	{
		dateDone = in;
	}
	public void setcompanyId(String in)
	{
		companyId = in;
	}
	public void setstepOrder(String in)
	{
		stepOrder = in;
	}
	public void setstepType(String in)
	{
		stepType = in;
	}
	public void setsupervisorAnswer(String in)
	{
		supervisorAnswer = in;
	}
}
