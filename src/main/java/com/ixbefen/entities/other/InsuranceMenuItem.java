/*
 * Holds one menu entry's name, description, two extra text slots and an int image value, each
 * reached through its own getter and setter.
 */
package com.ixbefen.entities.other;

public class InsuranceMenuItem {

	
	private String Name;
	private String Description;
	private String ExtraInfo1;
	private String ExtraInfo2;
	/**
	 * A primitive int, so it reads 0 rather than null until setImageInt runs.
	 */
	private int ImageInt;
	
	public String getName(){
		return this.Name;
	}
	
	public String getExtraInfo1(){
		return this.ExtraInfo1;
	}
	public String getExtraInfo2(){
		return this.ExtraInfo2;
	}
	public int getImageInt(){
		return this.ImageInt;
	}
	
	public String getDescription() {
		return this.Description;
	}
	
	public void setImageInt(int im){
		this.ImageInt = im;
	}
	
	public void setName(String in){
		this.Name = in;
	}
	
	public void setDescription(String in) {
		this.Description = in;
	}
	
	public void setExtraInfo1(String in) {
		this.ExtraInfo1 = in;
	}
	
	public void setExtraInfo2(String in) {
		this.ExtraInfo2 = in;
	}
}
