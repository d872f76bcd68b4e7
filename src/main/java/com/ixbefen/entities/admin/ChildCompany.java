/*
 * Carries a company record as five plain string fields, each reached by one getter and one setter
 * that pass values through unchanged.
 */
package com.ixbefen.entities.admin;

public class ChildCompany {

	private String CompanyId;
	private String Name;
	private String Description;
	/**
	 * Both compliance fields are Strings, not booleans, so whatever text the caller stores,
	 * including null, comes back exactly as given; no parsing or default applies.
	 */
	private String EnvironmentalCompliance;
	private String PresidentialAuditCompliance;

	
	public String getCompanyId() 
	{
		return this.CompanyId; 
	}
	public String getName() 
	{ 
		return this.Name; 
	}
	
	public String getDescription() 
	{ 
		return this.Description; 
	}
	
	public String getEnvironmentalCompliance() 
	{ 
		return this.EnvironmentalCompliance; 
	}
	
	public String getPresidentialAuditCompliance() 
	{ 
		return this.PresidentialAuditCompliance; 
	}
	
	
	public void setCompanyId(String in) 
	{
		this.CompanyId= in; 
	}
	
	public void setName(String in) 
	{ 
		this.Name = in; 
	}
	
	public void setDescription(String in) 
	{ 
		this.Description = in; 
	}
	
	public void setEnvironmentalCompliance(String in) 
	{ 
		this.EnvironmentalCompliance = in; 
	}
	
	public void setPresidentialAuditCompliance(String in) 
	{ 
		this.PresidentialAuditCompliance = in; 
	}
	
}
