/*
 * Holds one prohibited activity's name, description and position, along with an
 * availableProcedureId. All are Strings that start null and pass through the getters and setters
 * unchanged.
 */
package com.ixbefen.entities.safety;

public class ProhibitedActivity 
{
	private String ProhibitedActivitieId;
	private String name;
	private String description;
	/**
	 * activityOrder is text, so parse it before numeric sorting, since as a string "10" sorts
	 * ahead of "9".
	 */
	private String activityOrder;
	private String availableProcedureId;

	public ProhibitedActivity()
	{
		
	}
	public String getavailableProcedureId()
	{
		return availableProcedureId;
	}
	public void setavailableProcedureId(String in)
	{
		availableProcedureId = in;
	}
	public String getProhibitedActivitieId()
	{
		return ProhibitedActivitieId;
	}
	public String getname()
	{
		return name;
	}
	public String getdescription()
	{
		return description;
	}
	public String getactivityOrder()
	{
		return activityOrder;
	}
	public void setProhibitedActivitieId(String ins)
	{
		ProhibitedActivitieId = ins;
	}
	public void setname(String ins)
	{
		name = ins;
	}
	public void setdescription(String ins)
	{
		description = ins;
	}
	public void setactivityOrder(String ins)
	{
		activityOrder = ins;
	}
}
