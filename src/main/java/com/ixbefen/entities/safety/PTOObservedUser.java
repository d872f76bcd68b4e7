/*
 * Pairs a UserId with a PTOId, plus a full name and an on-server marker, in a mutable holder. Its
 * fields all start null and change only through the setters.
 */
package com.ixbefen.entities.safety;

public class PTOObservedUser 
{
	private String PTOObservedUserId;
	private String PTOId;
	private String UserId;
	/**
	 * A String like every other field here, so callers get back exactly the text they stored.
	 */
	private String OnServer;
	private String UsersFullName;
	public PTOObservedUser()
	{
		
	}
	public String getPTOObservedUserId()
	{
		return PTOObservedUserId;
	}
	public String getPTOId()
	{
		return PTOId;
	}
	public String getUserId()
	{
		return UserId;
	}
	public String getOnServer()
	{
		return OnServer;
	}
	public String getUsersFullName()
	{
		return UsersFullName;
	}
	public void setPTOId(String in)
	{
		PTOId = in;
	}
	public void setUserId(String in)
	{
		UserId = in;
	}
	public void setOnServer(String in)
	{
		OnServer = in;
	}
	public void setPTOObservedUserId(String in)
	{
		PTOObservedUserId = in;
	}
	public void setUsersFullName(String in)
	{
		UsersFullName = in;
	}
}
