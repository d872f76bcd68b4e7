/*
 * Holds a server information record: an id, separate mobile and PC version strings and a release
 * date, each read and written through plain getters and setters.
 */
package com.ixbefen.entities.admin;

public class ServerInformation {

	private String ServerInformationId;
	/**
	 * Both version fields are plain strings with no parsing, so any comparison between versions is
	 * left to the caller.
	 */
	private String LatestMobileVersion;
	private String LatestPCVersion;
	private String DateReleased;
	
	
	public String getServerInformationId() 
	{
		return this.ServerInformationId;
	}
	
	public String getLatestMobileVersion() 
	{
		return this.LatestMobileVersion;
	}
	
	public String getLatestPCVersion() 
	{
		return this.LatestPCVersion;
	}
	
	public String getDateReleased() 
	{
		return this.DateReleased;
	}

	

	
	//Setters
	
	public void setServerInformationId(String in) 
	{
		this.ServerInformationId = in;
	}
	
	public void setLatestMobileVersion(String in) 
	{
		this.LatestMobileVersion = in;
	}
	
	public void setLatestPCVersion(String in) 
	{
		this.LatestPCVersion = in;
	}
	
	public void setDateReleased(String in) 
	{
		this.DateReleased = in;
	}
	
	
	
	
	
}
