/*
 * Holds one equipment record as plain mutable state. The no-argument constructor sets nothing, so
 * every String field starts null and the checked flag starts false until a setter runs.
 */
package com.ixbefen.entities.safety;

public class PPE 
{
	private String PersonalEquipementId;
	private String name;
	private String companyId;
	private String availableProcedureId;
	private boolean ischecked;
	private String PPEDetailId;
	public PPE()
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
	public String getPersonalEquipementId()
	{
		return PersonalEquipementId;
	}
	public String getname()
	{
		return name;
	}
	public String getcompanyId()
	{
		return companyId;
	}
	/**
	 * ischecked is the only non-String field, and getIsCkecked and setIsCkecked are its accessor
	 * pair. It reads false until it is set.
	 */
	public boolean getIsCkecked()
	{
		return ischecked;
	}
	public String getPPEDetailId()
	{
		return PPEDetailId;
	}
	public void setPersonalEquipementId(String inString)
	{
		PersonalEquipementId = inString;
	}
	public void setname(String inString)
	{
		name = inString;
	}
	public void setcompanyId(String inString)
	{
		companyId = inString;
	}
	public void setIsCkecked(boolean in)
	{
		ischecked = in;
	}
	public void setPPEDetailId(String inString)
	{
		PPEDetailId = inString;
	}
}
