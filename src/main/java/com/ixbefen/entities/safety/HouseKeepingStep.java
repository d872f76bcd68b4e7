/*
 * Holds one housekeeping step with an id, a name, a description and a procedure id as strings,
 * plus a checked flag.
 */
package com.ixbefen.entities.safety;

public class HouseKeepingStep {

	
	private String HouseKeepingStepId;
	private String name;
	private String description;
	/**
	 * A primitive boolean, so a new step reads false until setIsCkecked is called.
	 */
	private boolean isChecked;
	private String availableProcedureId;
	
	public String getavailableProcedureId(){
		return this.availableProcedureId;
	}
	
	public void setavailableProcedureId(String in) {
		this.availableProcedureId = in;
	}
	
	public String getHouseKeepingStepId(){
		return this.HouseKeepingStepId;
	}
	
	public String getname(){
		return this.name;
	}
	
	public String getdescription(){
		return this.description;
	}
	
	public boolean getIsChecked(){
		return this.isChecked;
	}
	

	
	public void setHouseKeepingStepId(String inString) {
		this.HouseKeepingStepId = inString;
	}
	
	public void setname(String inString){
		this.name = inString;
	}

	public void setdescription(String inString){
		this.description = inString;
	}
	
	/**
	 * The only writer of isChecked; getIsChecked reads the value back.
	 */
	public void setIsCkecked(boolean checked){
		this.isChecked = checked;
	}
}
