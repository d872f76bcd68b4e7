/*
 * Pairs a table name with a separate display name and a selection flag. The two names are
 * independent strings that no setter derives from the other, and Selected starts false.
 */
package com.ixbefen.entities.admin;

public class CustomSyncOption {

	private String TableName;
	private boolean Selected;
	private String DisplayTableName;
	
	
	
	public String getTableName() 
	{ 
		return this.TableName; 
	}
	
	public boolean getSelected() 
	{ 
		return this.Selected; 
	}
	
	public String getDisplayTableName() 
	{ 
		return this.DisplayTableName; 
	}
	
	
	

	public void setTableName(String in) 
	{
		this.TableName = in;
	}
	
	public void setSelected(boolean in) 
	{
		this.Selected = in;
	}
	
	public void setDisplayTableName(String in) 
	{
		this.DisplayTableName = in;
	}
	
	
}
