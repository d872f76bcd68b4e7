/*
 * Holds one pre-check definition, with its text, question, type and ordering, together with an
 * availableProcedureId and a ParentTypeId as plain String references. Accessors copy references in
 * and out without validation, and each field is null until its setter is called.
 */
package com.ixbefen.entities.safety;

public class PreCheck 
{
	private String PreCheckId;
	private String name;
	private String description;
	/**
	 * checkOrder is kept as a String, so numeric ordering of checks needs parsing first; as text,
	 * "10" sorts before "2".
	 */
	private String checkOrder;
	private String QuestionToAnswer;
	private String preCheckType;
	private String availableProcedureId;
	private String ParentTypeId;
	
	public PreCheck()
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
	public String getPreCheckId()
	{
		return PreCheckId;
	}
	public String getname()
	{
		return name;
	}
	public String getdescription()
	{
		return description;
	}
	public String getcheckOrder()
	{
		return checkOrder;
	}
	public String getQuestionToAnswer()
	{
		return QuestionToAnswer;
	}
	public String getpreCheckType()
	{
		return preCheckType;
	}
	public String getParentTypeId()
	{
		return ParentTypeId;
	}
	public void setPreCheckId(String inString)
	{
		PreCheckId = inString;
	}
	public void setname(String inString)
	{
		name = inString;
	}
	public void setdescription(String inString)
	{
		description = inString;
	}
	public void setcheckOrder(String inString)
	{
		checkOrder = inString;
	}
	public void setQuestionToAnswer(String inString)
	{
		QuestionToAnswer = inString;
	}
	public void setpreCheckType(String inString)
	{
		preCheckType = inString;
	}
	public void setParentTypeId(String inString)
	{
		ParentTypeId = inString;
	}
}
