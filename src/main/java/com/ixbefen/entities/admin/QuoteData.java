/*
 * Holds three pricing inputs as strings with pass-through accessors, so a caller must parse them
 * into numbers before doing any arithmetic.
 */
package com.ixbefen.entities.admin;

public class QuoteData {
	
	
	
	private String CostPerTenUsers;
	private String CostPerSite;
	/**
	 * Stored as text like the others, so a null or non-numeric value only surfaces when a caller
	 * parses it.
	 */
	private String ContractTermDisocuntPercentagePerYear;
	
	public String getCostPerTenUsers() 
	{
		return this.CostPerTenUsers; 
	}
	public String getCostPerSite() 
	{ 
		return this.CostPerSite; 
	}
	public String getContractTermDisocuntPercentagePerYear() 
	{ 
		return this.ContractTermDisocuntPercentagePerYear; 
	}
		


	
	public void setCostPerTenUsers(String in) 
	{
		this.CostPerTenUsers = in; 
	}
	
	public void setCostPerSite(String in) 
	{ 
		this.CostPerSite = in;
	}
	
	public void setContractTermDisocuntPercentagePerYear(String in) 
	{ 
		this.ContractTermDisocuntPercentagePerYear = in; 
	}

}
