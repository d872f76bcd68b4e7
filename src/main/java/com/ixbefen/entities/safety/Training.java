/*
 * Holds one training definition as four String fields with plain getters and setters. Nothing is
 * validated or derived, and every field stays null until it is set.
 */
package com.ixbefen.entities.safety;

public class Training {
	private String TrainingId;
    private String name;
    private String description;
    private String RetrainFrequency;
	
    
	public String getTrainingId() {
		return TrainingId;
	}
	public String getRetrainFrequency() {
		return RetrainFrequency;
	}
	
	public String getname() {
		return name;
	}
	public String getdescription() {
		return description;
	}

	
	public void setTrainingId(String ins) {
		this.TrainingId=ins;
	}
	public void setname(String ins) {
		this.name=ins;
	}
	public void setdescription(String ins) {
		this.description=ins;
	}
	public void setRetrainFrequency(String ins) {
		this.RetrainFrequency=ins;
	}
	
}
