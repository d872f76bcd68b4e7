/*
 * A mutable record for one completed pre-check. It links the check to a pre-check, a user, a
 * company and a procedure by id, and carries its status, date, notes, ordering, and a question
 * with its answer. All fourteen fields are strings that stay null until set, and each accessor
 * only reads or writes one field.
 */
package com.ixbefen.entities.safety;

public class CompletedPreCheck {
	
		
	private String completedPreCheckId;
	private String preCheckId;
	private String name;
	/**
	 * A string rather than a boolean, so the done state is whatever text the filler stored,
	 * possibly null.
	 */
	private String checkBeenDone;
	private String dateDone;
	private String userId;
	private String companyId;
	private String notes;
	private String complications;
	private String procedureId;
	private String description;
	/**
	 * Held as text, so sorting checks by it as a string puts "10" before "2"; parse it for numeric
	 * order.
	 */
	private String order;
	private String QuestionToAnswer;
	private String Answer;
	
	
	public CompletedPreCheck(){
		
	}
	
	public String getcompletedPreCheckId() {
		return this.completedPreCheckId;
	}
	
	public String getpreCheckId() {
		return this.preCheckId;
	}
	
	public String getname() {
		return this.name;
	}
	
	public String getcheckBeenDone() {
		return this.checkBeenDone;
	}
	
	public String getdateDone() {
		return this.dateDone;
	}
	
	public String getuserId() {
		return this.userId;
	}
	
	public String getcompanyId() {
		return this.companyId;
	}
	
	public String getnotes() {
		return this.notes;
	}
	
	public String getcomplications() {
		return this.complications;
	}
	
	public String getprocedureId() {
		return this.procedureId;
	}
	
	public String getdescription() {
		return this.description;
	}
	
	public String getOrder() {
		return this.order;
	}
	
	public String getQuestionToAnswer() {
		return this.QuestionToAnswer;
	}
	
	public String getAnswer() {
		return this.Answer;
	}
	
	public void setcompletedPreCheckId(String in) {
		this.completedPreCheckId = in;
	}
	
	public void setpreCheckId(String in) {
		this.preCheckId = in;
	}
	
	public void setname(String in) {
		this.name = in;
	}
	
	public void setcheckBeenDone(String in) {
		this.checkBeenDone = in;
	}
	
	public void setdateDone(String in) {
		this.dateDone = in;
	}
	
	public void setuserId(String in) {
		this.userId = in;
	}
	
	public void setcompanyId(String in) {
		this.companyId = in;
	}
	
	public void setnotes(String in) {
		this.notes = in;
	}
	
	public void setcomplications(String in) {
		this.complications = in;
	}
	
	public void setprocedureId(String in) {
		this.procedureId = in;
	}
	
	public void setdescription(String in) {
		this.description = in;
	}
	
	/**
	 * Writes the field that getOrder reads; the two names differ only in the case of the o.
	 */
	public void setorder(String in) {
		this.order = in;
	}
	
	public void setQuestionToAnswer(String in) {
		this.QuestionToAnswer = in;
	}
	
	public void setAnswer(String in) {
		this.Answer = in;
	}
}
