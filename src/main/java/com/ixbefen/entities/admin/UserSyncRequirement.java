/*
 * Holds an id and twenty category fields, all strings, each with a getter and setter that store or
 * return the value unchanged. The class imposes no shared format and parses nothing, so whatever
 * reads the text decides whether a category applies, and an unset category reads back as null.
 * Accessors are not in declaration order: AuditResults, declared last, has its getter near the top
 * and its setter at the end.
 */
package com.ixbefen.entities.admin;

public class UserSyncRequirement {
	
	/**
	 * UserSyncRequirementId identifies the record itself and is not one of the category values.
	 */
	private String UserSyncRequirementId;
	/**
	 * AllUsers sits beside the per-category fields, but nothing in this class makes it override or
	 * set the other fields.
	 */
	private String AllUsers;
	private String RiskAssessments;
	private String SafeWorkProcedures;
	private String AvailablePPE;
	private String IssuedPPE;
	private String TrainingCourses;
	private String DoneTraining;
	private String InductionRegister;
	private String SafetyEquipment;
	private String GeneralEquipment;
	private String AdditionalRequirements;
	private String DieselTanks;
	private String MachinesVehicles;
	private String Inventory;
	private String Orders;
	private String Clients;
	private String Products;
	private String Destinations;
	private String TaskTypes;
	/**
	 * Adding a category means adding a field plus its own getter and setter, since no loop or map
	 * covers the fields.
	 */
	private String AuditResults;
	
	
	/**
	 * Getters return the stored reference directly, with no fallback when the field was never set.
	 */
	public String getUserSyncRequirementId() 
	{
		return this.UserSyncRequirementId;
	}
	
	public String getAllUsers() 
	{
		return this.AllUsers;
	}
	
	public String getAuditResults() 
	{
		return this.AuditResults;
	}
	
	public String getRiskAssessments() 
	{
		return this.RiskAssessments;
	}
	
	public String getSafeWorkProcedures() 
	{
		return this.SafeWorkProcedures;
	}
	
	public String getAvailablePPE() 
	{
		return this.AvailablePPE;
	}
	
	public String getIssuedPPE() 
	{
		return this.IssuedPPE;
	}
	
	public String getTrainingCourses() 
	{
		return this.TrainingCourses;
	}
	
	public String getDoneTraining() 
	{
		return this.DoneTraining;
	}
	
	public String getInductionRegister() 
	{
		return this.InductionRegister;
	}
	
	
	public String getSafetyEquipment() 
	{
		return this.SafetyEquipment;
	}
	
	public String getGeneralEquipment() 
	{
		return this.GeneralEquipment;
	}
	
	public String getAdditionalRequirements() 
	{
		return this.AdditionalRequirements;
	}

	
	public String getDieselTanks() 
	{
		return this.DieselTanks;
	}
	
	
	public String getMachinesVehicles() 
	{
		return this.MachinesVehicles;
	}
	
	public String getInventory() 
	{
		return this.Inventory;
	}
	
	public String getOrders() 
	{
		return this.Orders;
	}
	
	public String getClients() 
	{
		return this.Clients;
	}
	
	public String getProducts() 
	{
		return this.Products;
	}
	
	public String getDestinations() 
	{
		return this.Destinations;
	}
	
	
	public String getTaskTypes() 
	{
		return this.TaskTypes;
	}
	
	
	/**
	 * Setters accept any string, including null or empty, and store it without trimming or case
	 * changes, so text differing only in case or spacing stays distinct.
	 */
	public void setAllUsers(String in) 
	{
		this.AllUsers = in;
	}
	
	public void setUserSyncRequirementId(String in) 
	{
		this.UserSyncRequirementId = in;
	}
	
	public void setRiskAssessments(String in) 
	{
		this.RiskAssessments = in;
	}
	
	public void setSafeWorkProcedures(String in) 
	{
		this.SafeWorkProcedures = in;
	}
	
	public void setAvailablePPE(String in) 
	{
		this.AvailablePPE = in;
	}
	
	public void setIssuedPPE(String in) 
	{
		this.IssuedPPE = in;
	}
	
	public void setTrainingCourses(String in) 
	{
		this.TrainingCourses = in;
	}
	
	
	public void setDoneTraining(String in) 
	{
		this.DoneTraining = in;
	}
	
	public void setInductionRegister(String in) 
	{
		this.InductionRegister = in;
	}
	
	public void setSafetyEquipment(String in) 
	{
		this.SafetyEquipment = in;
	}
	
	public void setGeneralEquipment(String in) 
	{
		this.GeneralEquipment = in;
	}
	
	
	public void setAdditionalRequirements(String in) 
	{
		this.AdditionalRequirements = in;
	}

	public void setDieselTanks(String in) 
	{
		this.DieselTanks = in;
	}
	
	

	public void setMachinesVehicles(String in) 
	{
		this.MachinesVehicles = in;
	}
	
	public void setInventory(String in) 
	{
		this.Inventory = in;
	}
	
	public void setOrders(String in) 
	{
		this.Orders = in;
	}
	
	public void setClients(String in) 
	{
		this.Clients = in;
	}
	
	public void setProducts(String in) 
	{
		this.Products = in;
	}
	
	public void setDestinations(String in) 
	{
		this.Destinations = in;
	}
	
	public void setTaskTypes(String in) 
	{
		this.TaskTypes = in;
	}
	
	public void setAuditResults(String in) 
	{
		this.AuditResults = in;
	}
}
