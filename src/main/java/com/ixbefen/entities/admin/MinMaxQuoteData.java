/*
 * Groups a minimum, a maximum, a value and a table type as strings. No numeric parsing occurs, so
 * nothing checks that MinValue is at most MaxVaule or that Value lies between them.
 */
package com.ixbefen.entities.admin;

public class MinMaxQuoteData {

	private String MinValue;
	private String MaxVaule;
	private String Value;
	private String TableType;
	
	
	public String getMinValue() 
	{
		return this.MinValue;
	}
	public String getMaxVaule() 
	{
		return this.MaxVaule;
	}
	public String getValue() 
	{
		return this.Value;
	}
	public String getTableType() 
	{
		return this.TableType;
	}

	

	public void setMinValue(String in) 
	{
		this.MinValue = in;
	}
	public void setMaxVaule(String in) 
	{
		this.MaxVaule = in;
	}
	public void setValue(String in) 
	{
		this.Value = in;
	}
	public void setTableType(String in) 
	{
		this.TableType = in;
	}
	

	
}
