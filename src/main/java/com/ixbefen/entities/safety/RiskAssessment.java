/*
 * Holds one risk assessment's header data: its id, name, ExternalRefernece, review date, frequency
 * and reviewer, image data and a filter name. The fields are Strings that start null and are read
 * and written only through the matching accessors, with no parsing of the review date or
 * frequency.
 */
package com.ixbefen.entities.safety;

public class RiskAssessment 
{
	private String RiskAssessmentId;
	private String name;
	private String ExternalRefernece;
	/**
	 * Review date and frequency are independent strings, and nothing here derives the next review
	 * from them.
	 */
	private String reviewDate;
	private String reviewFrequency;
	private String reviewBy;
	private String imageData;
	private String RiskAssessmentFilterName;
	public RiskAssessment()
	{
		
	}
	public String getRiskAssessmentId()
	{
		return RiskAssessmentId;
	}
	public String getname()
	{
		return name;
	}
	public String getExternalRefernece()
	{
		return ExternalRefernece;
	}
	public String getreviewDate()
	{
		return reviewDate;
	}
	public String getreviewFrequency()
	{
		return reviewFrequency;
	}
	public String getreviewBy()
	{
		return reviewBy;
	}
	public String getimageData()
	{
		return imageData;
	}
	public String getRiskAssessmentFilterName()
	{
		return RiskAssessmentFilterName;
	}
	public void setRiskAssessmentId(String in)
	{
		RiskAssessmentId = in;
	}
	public void setname(String in)
	{
		name = in;
	}
	public void setreviewDate(String in)
	{
		reviewDate = in;
	}
	public void setreviewFrequency(String in)
	{
		reviewFrequency = in;
	}
	public void setreviewBy(String in)
	{
		reviewBy = in;
	}
	public void setimageData(String in)
	{
		imageData = in;
	}
	public void setExternalRefernece(String in)
	{
		ExternalRefernece = in;
	}
	public void setRiskAssessmentFilterName(String in)
	{
		RiskAssessmentFilterName = in;
	}
}
