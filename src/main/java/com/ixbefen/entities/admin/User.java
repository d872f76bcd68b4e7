/*
 * Holds one user record as string fields plus a boolean checked flag, with a getter and setter per
 * field that return or store the value unchanged. Several accessor names differ from their field
 * names: getuserid, getPassword, getCompanyId, getFirstName and getSurName reach strUserId,
 * strPassword, strCompanyId, strFirstName and strSurName.
 */
package com.ixbefen.entities.admin;

public class User {

	private String MobileNumber;
	private String InductionDate;
	/**
	 * enabled is a String rather than a boolean, so an unset value reads back as null, while
	 * checked, a primitive boolean, reads back as false.
	 */
	private String enabled;
	private boolean checked;
	private String NumberPlates;
	/**
	 * The str-prefixed fields are reached through accessors without the prefix, except
	 * getstrUserName and setstrUserName; renaming a field does not rename its accessors.
	 */
	private String strUserId;
	private String strPassword;
	private String strCompanyId;
	private String strFirstName;
	private String strSurName;
	private String role;
	/**
	 * fullName is stored on its own, and setting strFirstName or strSurName never rebuilds it; its
	 * getter is getFullname and its setter setfullName, which differ in case.
	 */
	private String fullName;
	/**
	 * strPassword and adminPassword are separate strings with separate accessors, so setting one
	 * leaves the other unchanged.
	 */
	private String adminPassword;
	private String AccessType;
	private String strUserName;
	private String EmailAddress;
	private String IDNumber;
	private String Occupation;
	/**
	 * SyncAllTaskTypes is a string like enabled; the class attaches no true or false meaning to
	 * its text.
	 */
	private String SyncAllTaskTypes;
	private String PPEInspectionDate;
	
	
	/**
	 * getuserid and setuserid use lowercase spelling, so code looking for getUserId or setUserId
	 * will not find them.
	 */
	public String getuserid() 
	{ 
		return this.strUserId; 
	}
	public String getSyncAllTaskTypes() 
	{ 
		return this.SyncAllTaskTypes; 
	}
	public String getOccupation() 
	{ 
		return this.Occupation; 
	}
	public String getEmailAddress() 
	{ 
		return this.EmailAddress; 
	}
	
	public String getIDNumber() 
	{ 
		return this.IDNumber; 
	}
	
	public String getPPEInspectionDate() 
	{ 
		return this.PPEInspectionDate; 
	}
	
	
	public String getenabled() 
	{ 
		return this.enabled; 
	}
	
	public String  getNumberPlates() 
	{ 
		return this.NumberPlates; 
	}
	
	public String  getadminPassword() 
	{ 
		return this.adminPassword; 
	}

	public String  getAccessType() 
	{ 
		return this.AccessType; 
	}   
	
	public String getInductionDate() 
	{
		return this.InductionDate;
	}
	
	public String  getstrUserName() 
	{ 
		return this.strUserName; 
	}
	
	public String getPassword() 
	{
        return this.strPassword; 
    }
	
    public String getCompanyId() 
    {
    	return this.strCompanyId; 
    }

    public String getFirstName() 
    {
    	return this.strFirstName; 
    }
    
    
    public String getSurName() 
    {
    	return this.strSurName;
    }
    public String getRole() 
    {
    	return this.role;
    }
    
    public String getFullname() 
    {
    	return this.fullName;
    }
    
    public String getMobileNumber() 
    {
    	return this.MobileNumber;
    }
   
    
    public boolean getChecked() {
    	return this.checked;
	}
	

	public void setuserid(String userid) 
	{ 
		 this.strUserId = userid; 
	}
	
	public void setPPEInspectionDate(String InspectionDate) 
	{ 
		 this.PPEInspectionDate = InspectionDate; 
	}
	
	public void setfullName(String in) 
	{ 
		 this.fullName = in; 
	}
	
	public void setstrUserName(String username) 
	{ 
		 this.strUserName = username; 
	}
	
	public void setPassword(String password) 
	{
		 this.strPassword = password; 
	 }

	 public void setCompanyId(String compid) 
	 {
		 this.strCompanyId = compid; 
	 }

	 public void setFirstName(String firstname) 
	 {
		 this.strFirstName = firstname; 
	 }

	 public void setSurName(String surname) 
	 {
		 this.strSurName = surname; 
	 }

	 public void setRole(String ro) 
	 {
		 this.role = ro; 
	 }
	 
	 public void setAccessType(String accessType) 
	 {
		 this.AccessType = accessType; 
	 }
	 
	 public void setadminPassword(String adminPassword) 
	 {
		 this.adminPassword = adminPassword; 
	 }
	 
	 public void setMobileNumber(String in) 
	 {
		 this.MobileNumber = in; 
	 }
	 

	 public void setInductionDate(String in) 
	 {
		 this.InductionDate = in; 
	 }
	 
	 public void setenabled(String in) 
	 {
		 this.enabled = in; 
	 }
	 
	 public void setChecked(boolean in) 
	 {
		 this.checked = in; 
	 }
	 public void setNumberPlates(String in) 
	 {
		 this.NumberPlates = in; 
	 }
	 
	 public void setEmailAddress(String in) 
	 {
		 this.EmailAddress = in; 
	 }
	 public void setIDNumber(String in) 
	 {
		 this.IDNumber = in; 
	 }
	 public void setOccupation(String in) 
	 {
		 this.Occupation = in; 
	 }
	 public void setSyncAllTaskTypes(String in) 
	 {
		 this.SyncAllTaskTypes = in; 
	 }
}
