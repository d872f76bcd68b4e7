/*
 * Holds one step of a work list as twenty-nine String fields, each with a plain getter and setter.
 * Settings such as Question, requiredAnswer, StepOrder and the orders for passed, failed and
 * unexpected answers sit beside result fields such as answer, UsersNotes, Concerns, the
 * coordinates, ImageData and DateCompleted. The class only stores these values: it never compares
 * answer with requiredAnswer, never follows a routing order and never validates a field. Any
 * evaluation or routing must therefore be done by code that reads these fields.
 */
package com.ixbefen.entities.worklist;

public class WorkListStep {
	
	private String WorkListStepId; 
    private String name;
    private String description;
    /**
     * answer and requiredAnswer sit side by side but are never compared here, and an empty or null
     * answer is stored as given.
     */
    private String answer;
    private String dateAdded;
    private String addedBy;
    private String deleted;
    private String tasksteptypesId;
    private String EvaluationType;
    private String Question;
    private String startDate;
    private String completed;
    private String LatitudeData;
    private String LongitudeData;
    private String ImageData;
    private String UsersNotes;
    private String Concerns;
    private String DateCompleted;
    /**
     * The step links to its work list by id only, and the accessors keep this field's exact
     * spelling: getWorKListId and setWorKListId.
     */
    private String WorKListId;
    /**
     * Step orders are strings, so sorting steps by StepOrder as text puts "10" before "2"; parse
     * the values before ordering.
     */
    private String StepOrder;
    private String StepTypeName;
    private String requiredAnswer;
    private String synchAction;
    /**
     * checkBoxTicked, Mandatory, completed and deleted are text flags, and the class enforces no
     * fixed set of values for them.
     */
    private String checkBoxTicked;
    private String Mandatory;
    /**
     * The passed, failed and unexpected orders are not checked against existing StepOrder values,
     * so a value that points at no step is stored without complaint.
     */
    private String FailedAnswerStepOrder;
    private String PassedAnserStepOrder;
    private String UnexpectedAnswerStepRuiting;
    private String AdditionalSystemAction;
    
	public String getWorkListStepId() {
		return WorkListStepId;
	}
	
	public String getAdditionalSystemAction() {
		return AdditionalSystemAction;
	}

	public String getMandatory() {
		return Mandatory;
	}
	
	public String getFailedAnswerStepOrder() {
		return FailedAnswerStepOrder;
	}
	
	public String getPassedAnserStepOrder() {
		return PassedAnserStepOrder;
	}
	
	public String getUnexpectedAnswerStepRuiting() {
		return UnexpectedAnswerStepRuiting;
	}

	public String getEvaluationType() {
		return EvaluationType;
	}
	
	public String getWorKListId() {
		return WorKListId;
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
	public String gettasksteptypesId() {
		return tasksteptypesId;
	}
	
	public String getstartDate() {
		return startDate;
	}
	public String getcompleted() {
		return completed;
	}
	public String getLatitudeData() {
		return LatitudeData;
	}
	public String getLongitudeData() {
		return LongitudeData;
	}
	public String getImageData() {
		return ImageData;
	}
	public String getQuestion() {
		return Question;
	}
	public String getUsersNotes() {
		return UsersNotes;
	}
	public String getConcerns() {
		return Concerns;
	}
	public String getDateCompleted() {
		return DateCompleted;
	}

	public String getStepOrder() {
		return StepOrder;
	}

	public String getStepTypeName() {
		return StepTypeName;
	}
	
	public String getsynchAction() {
		return synchAction;
	}
	
	public String getanswer() {
		return answer;
	}
	
	public String getcheckBoxTicked() {
		return checkBoxTicked;
	}
	
	public String getrequiredAnswer() {
		return requiredAnswer;
	}
	
	/**
	 * Each setter takes any String, null included, and replaces the field outright; there is no
	 * partial update or change tracking.
	 */
	public void setWorkListStepId(String in) {
		this.WorkListStepId=in;
	}
	
	public void setEvaluationType(String in) {
		this.EvaluationType=in;
	}
	
	public void setWorKListId(String in) {
		this.WorKListId=in;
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
	public void settasksteptypesId(String in) {
		this.tasksteptypesId=in;
	}
	public void setQuestion(String in) {
		this.Question=in;
	}
	public void setstartDate(String in) {
		this.startDate=in;
	}
	public void setcompleted(String in) {
		this.completed=in;
	}
	public void setLatitudeData(String in) {
		this.LatitudeData=in;
	}
	public void setLongitudeData(String in) {
		this.LongitudeData=in;
	}
	public void setImageData(String in) {
		this.ImageData=in;
	}
	public void setUsersNotes(String in) {
		this.UsersNotes=in;
	}
	public void setConcerns(String in) {
		this.Concerns=in;
	}
	public void setDateCompleted(String in) {
		this.DateCompleted=in;
	}

	public void setStepOrder(String in) {
		this.StepOrder=in;
	}

	public void setStepTypeName(String in) {
		this.StepTypeName=in;
	}
	
	public void setsynchAction(String in) {
		this.synchAction=in;
	}
	
	public void setanswer(String in) {
		this.answer=in;
	}
	
	public void setcheckBoxTicked(String in) {
		this.checkBoxTicked=in;
	}
	
	public void setrequiredAnswer(String in) {
		this.requiredAnswer=in;
	}

	public void setMandatory(String in) {
		this.Mandatory=in;
	}
	
	public void setFailedAnswerStepOrder(String in) {
		this.FailedAnswerStepOrder=in;
	}
	
	public void setPassedAnserStepOrder(String in) {
		this.PassedAnserStepOrder=in;
	}
	
	public void setUnexpectedAnswerStepRuiting(String in) {
		this.UnexpectedAnswerStepRuiting=in;
	}
	
	public void setAdditionalSystemAction(String in) {
		this.AdditionalSystemAction=in;
	}
}
