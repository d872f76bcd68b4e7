/*
 * Describes one step a procedure requires, with its description, order, name, question and an
 * optional childAvailableProcedureId, all held as Strings behind getters and setters that do no
 * checking. Accessor names use the forms shown, such as getprocedurid for strProcedureId and
 * getproceduredescription for the step description.
 */
package com.ixbefen.entities.safety;

public class RequiredProcedureStep 
{
  private String strProcedureStepsRequiredId;  
  private String strProcedureStepDescription;
  private String strProcedureId;
  /**
   * intOrder is a String, so compare it numerically only after parsing, since as text "10"
   * precedes "2".
   */
  private String intOrder;
  private String strname;
  private String Question;
  private String childAvailableProcedureId;
  
  
  

  public RequiredProcedureStep()
  {
	  
  }
  public String getproceduresteprequiredid()
  {
	  return strProcedureStepsRequiredId;
  }
  public String getproceduredescription()
  {
	  return strProcedureStepDescription;
  }
  public String getprocedurid()
  {
	  return strProcedureId;
  }
  public String getname()
  {
	  return strname;
  }
  public String getOrder()
  {
	  return intOrder;
  }
  public String getQuestion()
  {
	  return Question;
  }
  /**
   * Null unless setchildAvailableProcedureId has been called.
   */
  public String getchildAvailableProcedureId()
  {
	  return childAvailableProcedureId;
  }
  public void setchildAvailableProcedureId(String in)
  {
	  childAvailableProcedureId = in;
  }
  public void setproceduresteprequiredid(String prodstepreq)
  {
	  this.strProcedureStepsRequiredId = prodstepreq;
  }
  public void setproceduredescription(String proddes)
  {
	 this.strProcedureStepDescription  = proddes;
  }
  public void setprocedurid(String procedureId)
  {
	  this.strProcedureId = procedureId;
  }
  public void setname(String name)
  {
	  this.strname = name;
  }
  public void setOrder(String order)
  {
	 this.intOrder = order;
  }
  public void setQuestion(String Question)
  {
	  this.Question = Question;
  }
}
