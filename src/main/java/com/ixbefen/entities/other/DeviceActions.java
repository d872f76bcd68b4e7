/*
 * Carries an id, a name and a description for one type entry as three text fields, with matching
 * getters and setters and no validation.
 */
package com.ixbefen.entities.other;

public class DeviceActions {
	
	
	private String TypeId;
	private String TypeName;
	private String TypeDescription;
	
	public String getTypeId() {
		return this.TypeId;
	}

	public String getTypeName() {
		return this.TypeName;
	}

	public String getTypeDescription() {
		return this.TypeDescription;
	}

	

	public void setTypeId(String in) {
		TypeId = in;
	}

	public void setTypeName(String in) {
		TypeName = in;
	}

	public void setTypeDescription(String in) {
		TypeDescription = in;
	}


}
