/*
 * Holds one step definition belonging to a task type, as seventeen String fields, each with a
 * plain getter and setter. Many of its fields also appear in WorkListStep, such as Question,
 * requiredAnswer, StepOrder, Mandatory and the orders for passed, failed and unexpected answers.
 * Neither class offers a copy or conversion, so moving values between them means setting each
 * field one by one. The class holds no logic of its own.
 */
package com.ixbefen.entities.worklist;

public class WorkListTypeStep {
	private String WorkListStepTypesId; 
    private String name;
    private String description;
    private String dateAdded;
    private String addedBy;
    private String deleted;
    /**
     * tasktypesId ties this step to its task type by id, and nothing checks that the referenced
     * type exists.
     */
    private String tasktypesId;
    private String Question;
    /**
     * SubStepTemplateId is only a reference id; the class holds no sub-step objects and does not
     * resolve it.
     */
    private String SubStepTemplateId;
    /**
     * StepOrder is text, so sorting steps by it as strings puts "10" before "2"; parse the values
     * before ordering steps.
     */
    private String StepOrder;
    private String StepTypeName;
    private String requiredAnswer;
    private String Mandatory;
    /**
     * The route targets are plain strings and are not checked against any StepOrder value.
     */
    private String FailedAnswerStepOrder;
    private String PassedAnserStepOrder;
    private String UnexpectedAnswerStepRuiting;
    private String AdditionalSystemAction;
	
    
	public String getWorkListStepTypesId() {
		return WorkListStepTypesId;
	}
	
	public String getAdditionalSystemAction() {
		return AdditionalSystemAction;
	}

	public String getFailedAnswerStepOrder() {
		return FailedAnswerStepOrder;
	}
	
	public String getUnexpectedAnswerStepRuiting() {
		return UnexpectedAnswerStepRuiting;
	}

	public String getPassedAnserStepOrder() {
		return PassedAnserStepOrder;
	}
	
	public String getname() {
		return name;
	}
	public String getdescription() {
		return description;
	}
	public String getdateAdded() {
		return dateAdded;
	}
	public String getaddedBy() {
		return addedBy;
	}
	public String getdeleted() {
		return deleted;
	}
	public String gettasktypesId() {
		return tasktypesId;
	}
	
	public String getQuestion() {
		return Question;
	}

	public String getStepOrder() {
		return StepOrder;
	}

	public String getStepTypeName() {
		return StepTypeName;
	}

	public String getrequiredAnswer() {
		return requiredAnswer;
	}
	public String getMandatory() {
		return Mandatory;
	}
	
	public String getSubStepTemplateId() {
		return SubStepTemplateId;
	}
	public void setWorkListStepTypesId(String in) {
		this.WorkListStepTypesId=in;
	}
	
	public void setPassedAnserStepOrder(String in) {
		this.PassedAnserStepOrder=in;
	}
	
	public void setname(String in) {
		this.name=in;
	}
	public void setdescription(String in) {
		this.description=in;
	}
	public void setdateAdded(String in) {
		this.dateAdded=in;
	}
	public void setaddedBy(String in) {
		this.addedBy=in;
	}
	public void setdeleted(String in) {
		this.deleted=in;
	}
	public void settasktypesId(String in) {
		this.tasktypesId=in;
	}
	public void setQuestion(String in) {
		this.Question=in;
	}

	public void setStepOrder(String in) {
		this.StepOrder=in;
	}

	public void setStepTypeName(String in) {
		this.StepTypeName=in;
	}
	
	public void setrequiredAnswer(String in) {
		this.requiredAnswer=in;
	}

	public void setMandatory(String in) {
		this.Mandatory=in;
	}
	public void setSubStepTemplateId(String in) {
		this.SubStepTemplateId=in;
	}
	public void setFailedAnswerStepOrder(String in) {
		this.FailedAnswerStepOrder=in;
	}
	
	public void setUnexpectedAnswerStepRuiting(String in) {
		this.UnexpectedAnswerStepRuiting=in;
	}
	
	public void setAdditionalSystemAction(String in) {
		this.AdditionalSystemAction=in;
	}
}
