/*
 * Represents one message as nine string fields. Each field is read and written by a same-named
 * getter and setter that store or return the reference without checks.
 */
package com.ixbefen.entities.admin;

public class Message {
	
	private String MessageId;
	private String RecipientId;
	private String Body;
	private String ActionTypeId;
	/**
	 * isAllert and BeenRead are Strings, not booleans, so an unset one reads back as null rather
	 * than false, and any true or false meaning is whatever text the caller stored.
	 */
	private String isAllert;
	/**
	 * dateSent and date_delivered are separate strings with no ordering or format check between
	 * them.
	 */
	private String dateSent;
	private String BeenRead;
	private String date_delivered;
	/**
	 * SentFrom and RecipientId are stored side by side with no check that either is set.
	 */
	private String SentFrom;
	
	
public String getSentFrom() 
	{
		return this.SentFrom; 
	}
public String getBeenRead() 
	{
		return this.BeenRead; 
	}
	public String getBody() 
	{ 
		return this.Body; 
	}
    public String getdate_delivered() 
	{ 
		return this.date_delivered; 
	}
	public String getMessageId() 
	{ 
		return this.MessageId; 
	}
	public String getRecipientId() 
	{ 
		return this.RecipientId; 
	}
	public String getActionTypeId() 
	{ 
		return this.ActionTypeId; 
	}
	public String getisAllert() 
	{ 
		return this.isAllert; 
	}
	public String getdateSent() 
	{ 
		return this.dateSent; 
	}
	
	
	
	public void setSentFrom(String in) 
	{
		this.SentFrom = in; 
	}
	public void setBody(String in) 
	{
		this.Body= in; 
	}
	 public void setdate_delivered(String in) 
		{
			this.date_delivered= in; 
		}
	public void setMessageId(String in) 
	{ 
		this.MessageId = in; 
	}
	public void setRecipientId(String in) 
	{ 
		this.RecipientId = in; 
	}
	public void setActionTypeId(String in) 
	{ 
		this.ActionTypeId= in; 
	}
	public void setisAllert(String in) 
	{
		this.isAllert = in; 
	}
	public void setdateSent(String in) 
	{
		this.dateSent = in; 
	}
	public void setBeenRead(String in) 
	{
		this.BeenRead = in; 
	}

}
