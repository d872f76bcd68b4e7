/*
 * Describes one outbox queue entry as four strings: a table name, a primary key, an action name
 * and the entry's own id.
 */
package com.ixbefen.entities.admin;

public class OutBoxQueueItem {

	private String SyncLogOutboxId;
	private String TableName;
	/**
	 * PrimaryKeyId is stored apart from TableName, with no check that the pair matches an existing
	 * row.
	 */
	private String PrimaryKeyId;
	private String ActionName;
	
	
	
	//Getters
	
	public String getSyncLogOutboxId() 
	{
		return this.SyncLogOutboxId; 
	}

	public String getTableName() 
	{
		return this.TableName; 
	}
	public String getPrimaryKeyId() 
	{
		return this.PrimaryKeyId; 
	}
	
	public String getActionName() 
	{
		return this.ActionName; 
	}
	
	
	
	
	//Setters
	
	public void setSyncLogOutboxId(String in) 
	{
		this.SyncLogOutboxId = in;
	}
	
	public void setTableName(String in) 
	{
		this.TableName = in;
	}
	public void setPrimaryKeyId(String in) 
	{
		this.PrimaryKeyId = in;
	}
	public void setActionName(String in) 
	{
		this.ActionName = in;
	}
	
	
}
