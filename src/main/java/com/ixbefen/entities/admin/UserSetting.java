/*
 * Links a named setting to a user id, with a selected flag and its own id. Selected defaults to
 * false and the strings to null until set.
 */
package com.ixbefen.entities.admin;

public class UserSetting {

	private String userSettingId;
	private String userId;
	/**
	 * The name is not validated, so duplicate or empty names are stored as given.
	 */
	private String SetingName;
	private boolean Selected;
	
	public String getSetingName() 
	{
		return this.SetingName;
	}
	
	public String getuserSettingId() 
	{
		return this.userSettingId;
	}
	
	public String getuserId() 
	{
		return this.userId;
	}
	
	public boolean getSelected() 
	{ 
		return this.Selected;
	}
	
	
	

	public void setSetingName(String in) 
	{
		this.SetingName = in;
	}
	

	public void setuserId(String in) 
	{
		this.userId = in;
	}
	
	public void setSelected(boolean in) 
	{
		this.Selected = in;
	}
	
	public void setuserSettingId(String in) 
	{
		this.userSettingId = in;
	}
}
