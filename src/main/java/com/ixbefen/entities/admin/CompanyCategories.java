/*
 * Pairs a name with a checked flag; checked starts false and name starts null until their setters
 * run.
 */
package com.ixbefen.entities.admin;

public class CompanyCategories {
	
	
	private String name;
	private boolean checked;
	
	public void setname(String in) 
	{ 
		this.name = in; 
	}
	public void setChecked(boolean in) 
	{ 
		this.checked = in;
	}
	
	
	public String getname() { 
		return this.name; 
	}
	public boolean getChecked() { 
		return this.checked; 
	}	

}
