/*
 * Holds one control measure: its own id, the RiskAssessmentId and IdentifiedRiskId it refers to, a
 * description, an Insert value, and probability and consequence text. All seven fields are Strings
 * set and read through plain accessors, and each is null until its setter runs.
 */
package com.ixbefen.entities.safety;

public class RiskControl 
{
	/**
	 * Kept as text, as in Risk, so callers must parse these before any numeric use.
	 */
	private String Consequence;
	private String Probability;

	private String IdentifiedRiskId;
	private String Insert;

	private String RiskAssessmentId;
	private String RiskControlId;
	private String description;

	public RiskControl()
	{
		
	}
	public void setRiskControlId(String in)
	{
		RiskControlId = in;
	}
	public void setRiskAssessmentId(String in)
	{
		RiskAssessmentId = in;
	}
public void setIdentifiedRiskId(String in)
{
	IdentifiedRiskId = in;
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
public String getProbability()
{
	return Probability;
}
public String getConsequence()
{
	return Consequence;
}
public String getdescription()
{
	return description;
}

public String getInsert()
{
	return Insert;
}

	public void setdescription(String inString)
	{
		description = inString;
	}
	public String getRiskControlId()
	{
		return RiskControlId;
	}
	public String getRiskAssessmentId()
	{
		return RiskAssessmentId;
	}
	public String getIdentifiedRiskId()
	{
		return IdentifiedRiskId;
	}
}
