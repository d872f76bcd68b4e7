/*
 * Pairs a TrainingId with an AvailableProcedureId under its own RequiredTrainingId. All three are
 * Strings with getters and setters, there is no validation, and each starts null.
 */
package com.ixbefen.entities.safety;

public class RequiredTraining 
{
	private String RequiredTrainingId;
	private String TrainingId;
	private String AvailableProcedureId;
	
	public RequiredTraining()
	{
		
	}
	public String getRequiredTrainingId()
	{
		return RequiredTrainingId;
	}
	public String getTrainingId()
	{
		return TrainingId;
	}
	public String getAvailableProcedureId()
	{
		return AvailableProcedureId;
	}
	public void setRequiredTrainingId(String in)
	{
		RequiredTrainingId = in;
	}
	public void setTrainingId(String in)
	{
		TrainingId = in;
	}
	public void setAvailableProcedureId(String in)
	{
		AvailableProcedureId = in;
	}
}
