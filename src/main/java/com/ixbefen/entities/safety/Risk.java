/*
 * Holds one risk entry with its probability, consequence, hazard id, risk assessment id,
 * availableProcedureId, name, date and description, plus an Insert value. Every field is a String
 * with a plain accessor pair, so callers must parse probability and consequence before any
 * arithmetic.
 */
package com.ixbefen.entities.safety;

public class Risk 
{
	private String Consequence;

	private String HazardId;
	/**
	 * Insert is text like the rest, and this class gives it no meaning beyond storing and
	 * returning it.
	 */
	private String Insert;
	private String Probability;
	private String RiskAssessmentId;
	private String RiskId;
	private String availableProcedureId;
	private String name;
	/**
	 * dateAdded is stored as given, with no date format enforced.
	 */
	private String dateAdded;
	private String description;

	public Risk()
	{
		
	}


	public void setHazardId(String in)
	{
		HazardId = in;
	}
public void setInsert(String in)
{
	Insert = in;
}
public void setProbability(String in)
{
	Probability = in;
}
public void setConsequence(String in)
{
	Consequence = in;
}
public void setRiskAssessmentId(String in)
{
	RiskAssessmentId = in;
}

public String getProbability()
{
	return Probability;
}

public String getConsequence()
{
	return Consequence;
}
public String getRiskAssessmentId()
{
	return RiskAssessmentId;
}
	public String getHazardId()
	{
		return HazardId;
	}
	public String getavailableProcedureId()
	{
		return availableProcedureId;
	}
	public void setavailableProcedureId(String in)
	{
		availableProcedureId = in;
	}
	public String getRiskId()
	{
		return RiskId;
	}
	public String getname()
	{
		return name;
	}
	public String getdateAdded()
	{
		return dateAdded;
	}
	public String getdescription()
	{
		return description;
	}
	public String getInsert()
	{
		return Insert;
	}
	public void setRiskId(String inString)
	{
		RiskId = inString;
	}
	public void setname(String inString)
	{
		name = inString;
	}
	public void setdateAdded(String inString)
	{
		dateAdded = inString;
	}
	public void setdescription(String inString)
	{
		description = inString;
	}
}
