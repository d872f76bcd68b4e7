/*
 * Holds one answer option as three Strings, each with a plain getter and setter: its own id, the
 * tasktypeStepId it belongs to, and its text.
 */
package com.ixbefen.entities.worklist;

public class PosableAnswer {
	
	private String posableAnswerId; 
    private String tasktypeStepId;
    private String text;
    
	public String getposableAnswerId() {
		return posableAnswerId;
	}
	public String gettasktypeStepId() {
		return tasktypeStepId;
	}
	public String gettext() {
		return text;
	}
	
	public void setposableAnswerId(String in) {
		this.posableAnswerId=in;
	}
	public void settasktypeStepId(String in) {
		this.tasktypeStepId=in;
	}
	public void settext(String in) {
		this.text=in;
	}

}
