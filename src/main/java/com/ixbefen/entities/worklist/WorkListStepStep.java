/*
 * Holds one record that refers to a work list and a work list step by id, as nine String fields
 * with plain getters and setters. It carries a question, a required answer, start and completion
 * dates and completed and deleted values. It never evaluates an answer or sets a timestamp itself.
 */
package com.ixbefen.entities.worklist;

public class WorkListStepStep {
	
	private String workListStepStepId; 
    private String Question;
    private String RequiredAnswer;
    private String dateStarted;
    private String dateCompleted;
    private String Completed;
    private String Deleted;
    /**
     * The two parent ids are stored independently, and nothing checks that workListStepId belongs
     * to workListId. A caller that sets one must keep the other consistent.
     */
    private String workListId;
    private String workListStepId;
	public String getworkListStepStepId() {
		return workListStepStepId;
	}
	
	public String getQuestion() {
		return Question;
	}
	public String getRequiredAnswer() {
		return RequiredAnswer;
	}
	public String getdateStarted() {
		return dateStarted;
	}
	public String getdateCompleted() {
		return dateCompleted;
	}
	public String getCompleted() {
		return Completed;
	}
	public String getDeleted() {
		return Deleted;
	}
	public String getworkListId() {
		return workListId;
	}
	public String getworkListStepId() {
		return workListStepId;
	}
	
	public void setworkListStepStepId(String in) {
		this.workListStepStepId=in;
	}
	public void setQuestion(String in) {
		this.Question=in;
	}
	
	public void setRequiredAnswer(String in) {
		this.RequiredAnswer=in;
	}
	public void setdateStarted(String in) {
		this.dateStarted=in;
	}
	public void setdateCompleted(String in) {
		this.dateCompleted=in;
	}
	
	public void setCompleted(String in) {
		this.Completed=in;
	}
	public void setDeleted(String in) {
		this.Deleted=in;
	}

	public void setworkListId(String in) {
		this.workListId=in;
	}
	public void setworkListStepId(String in) {
		this.workListStepId=in;
	}
	
}
