/*
 * Downloads company reference data from a web service into the local database and uploads locally
 * created safety records back to it. The constructor binds five database helpers to the one handle
 * that DataBaseManager exposes, and every method then works through those helpers, the company id
 * and the sync flags. Most download methods check a flag, fetch and parse the server data, clear
 * the local table and insert the parsed list, returning a boolean or "true"/error text. Upload
 * methods read rows waiting to sync, send each one, and mark it as on the server when the reply
 * parses as a UUID or the call returns.
 */
package com.ixbefen.helpers.managers;

import android.content.Context;

import com.ixbefen.entities.admin.ChildCompany;
import com.ixbefen.entities.admin.User;
import com.ixbefen.entities.admin.UserSetting;
import com.ixbefen.entities.admin.UserSyncRequirement;
import com.ixbefen.entities.maintenance.Inventory;
import com.ixbefen.entities.maintenance.Machine;
import com.ixbefen.entities.maintenance.RequiredPart;
import com.ixbefen.entities.maintenance.RequiredToolEquipement;
import com.ixbefen.entities.maintenance.SourceTank;
import com.ixbefen.entities.ordering.Client;
import com.ixbefen.entities.ordering.Destination;
import com.ixbefen.entities.ordering.Orders;
import com.ixbefen.entities.ordering.Product;
import com.ixbefen.entities.ordering.SubOrder;
import com.ixbefen.entities.other.AdditionalOptomization;
import com.ixbefen.entities.other.Allert;
import com.ixbefen.entities.other.DeviceActions;
import com.ixbefen.entities.other.GeneralEquipment;
import com.ixbefen.entities.safety.AvailableProcedure;
import com.ixbefen.entities.safety.CommitedSafetyViolation;
import com.ixbefen.entities.safety.Hazzard;
import com.ixbefen.entities.safety.HouseKeepingStep;
import com.ixbefen.entities.safety.IssuedPPE;
import com.ixbefen.entities.safety.PPE;
import com.ixbefen.entities.safety.PPEDetail;
import com.ixbefen.entities.safety.PreCheck;
import com.ixbefen.entities.safety.ProhibitedActivity;
import com.ixbefen.entities.safety.RequiredProcedureStep;
import com.ixbefen.entities.safety.RequiredTraining;
import com.ixbefen.entities.safety.Risk;
import com.ixbefen.entities.safety.RiskAssessment;
import com.ixbefen.entities.safety.RiskControl;
import com.ixbefen.entities.safety.SafetyConcern;
import com.ixbefen.entities.safety.SafetyEquipment;
import com.ixbefen.entities.safety.Training;
import com.ixbefen.entities.safety.TrainingLog;
import com.ixbefen.entities.safety.trainingSchedule;
import com.ixbefen.entities.worklist.PosableAnswer;
import com.ixbefen.entities.worklist.RecentActivity;
import com.ixbefen.entities.worklist.WorkListType;
import com.ixbefen.entities.worklist.WorkListTypeStep;
import com.ixbefen.helpers.database.DataBaseManager;
import com.ixbefen.helpers.database.MainDatabaseManager;
import com.ixbefen.helpers.database.MaintenanceDatabaseManager;
import com.ixbefen.helpers.database.OrderingDatabaseManager;
import com.ixbefen.helpers.database.SafetyDatabaseManager;
import com.ixbefen.helpers.database.WorkListDataBaseManager;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.UUID;

public class SynchManager {
	/**
	 * Sends requests and returns the server replies as strings; EntityParseManager turns those
	 * strings into entity lists.
	 */
	private WebServiceManager wsm = new WebServiceManager();
	/**
	 * Owns the database handle shared by the other helpers, and also answers the user and user id
	 * lookups used by some requests.
	 */
	private DataBaseManager dbm = new DataBaseManager();
	/**
	 * Sent with most requests; it is set from the constructor argument, and the empty default is
	 * never used by a method.
	 */
	private String CompanyId = "";
	private SafetyDatabaseManager sdbm;
	private MaintenanceDatabaseManager mdbm;
	private OrderingDatabaseManager odbm;
	private WorkListDataBaseManager wdbm;
	private MainDatabaseManager Maindbm ;
	/**
	 * Holds string flags that are compared with "true" ignoring case. A null object or a null flag
	 * throws inside the try of whichever method reads it, so that method reports failure.
	 */
	private UserSyncRequirement SyncRequirements;
/**
 * setContext and initialize run before getTheDatabase is read, so all five helpers are built over
 * the handle initialize leaves behind.
 */
public SynchManager(Context Cont, String theCompanyId, UserSyncRequirement SyncRequirements){
	dbm.setContext(Cont);
	dbm.initialize();
	sdbm = new SafetyDatabaseManager(dbm.getTheDatabase());
	mdbm = new MaintenanceDatabaseManager(dbm.getTheDatabase());
	odbm= new OrderingDatabaseManager(dbm.getTheDatabase());
	wdbm= new WorkListDataBaseManager(dbm.getTheDatabase());
	Maindbm= new MainDatabaseManager(dbm.getTheDatabase());
	CompanyId=theCompanyId;
	this.SyncRequirements=SyncRequirements;
}
/**
 * Runs with no sync flag. Any exception is swallowed, so false covers both a failed fetch and a
 * failed insert.
 */
public boolean getChildCompanies(){
	boolean result =false;
	try{
		// Fetch and parse happen before the clear, so an exception in either skips the clear and
		// the existing rows stay.
		List<ChildCompany> availproc= EntityParseManager.ParseChildCompanies(wsm.GetChildCompanies(CompanyId));
		Maindbm.ClearChildCompanies();
		if(dbm.InsertChildCompany(availproc).equalsIgnoreCase("true")){
			result=true;
		}else{
			result=false;
		}
		
		
	}catch(Exception e){
		
	}
	return result;
}
/**
 * When the safe work procedures flag is off this returns true, so callers treat a skipped table as
 * success.
 */
public boolean getAvailableProcedures(){
	boolean result =false;
	try{
		// A value such as "TRUE" also counts as on, since equalsIgnoreCase is used.
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<AvailableProcedure> availproc= EntityParseManager.parseAvailableProcedures(wsm.getAvailableProcedures(CompanyId));
		Maindbm.ClearAvailableProcedures();
		// The result is true only when the insert reports success; an insert failing after the
		// clear gives false.
		if(sdbm.insertIntoAvailableProcedures(availproc,"true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
		
	}catch(Exception e){
		
	}
	return result;
}
/**
 * Gated by the same safe work procedures flag as the other procedure tables; the negated test
 * gives the same result as its siblings.
 */
public boolean getRequiredProcedureSteps(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<RequiredProcedureStep> availproc= EntityParseManager.parseProcedureStepsRequired(wsm.getRequiredProcedureSteps(CompanyId));
		Maindbm.ClearAvailableProcedureSteps();
		if(!sdbm.insertIntoRequiredProcedureSteps(availproc,"true")){
			result=false;
		}else{
			result=true;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
public boolean getHouseKeepingSteps(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<HouseKeepingStep> rAssesment= EntityParseManager.parseHouseKeepingSteps(wsm.getHouseKeepingSteps(CompanyId));
		Maindbm.ClearHouseKeepingSteps();
		if(sdbm.insertIntoHouseKeepingStep(rAssesment,"true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
public boolean getPreChecks(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<PreCheck> rAssesment= EntityParseManager.parsePreChecks(wsm.getPreChecks(CompanyId));
		Maindbm.ClearPreChecks();
		if(sdbm.insertIntoPreChecks(rAssesment,"true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
public boolean getRisks(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<Risk> rAssesment= EntityParseManager.parseRisks(wsm.getRisks(CompanyId));
		Maindbm.ClearRisks();
		if(sdbm.insertIntoRisks(rAssesment,"true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
public boolean getHazzards(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<Hazzard> rAssesment= EntityParseManager.parseHazzard(wsm.getHazzard(CompanyId));
		Maindbm.ClearHazzards();
		// Unlike the neighbouring inserts, insertIntoHazzards returns a string, which must equal
		// "true" ignoring case.
		if(sdbm.insertIntoHazzards(rAssesment,"true").equalsIgnoreCase("true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
public boolean getPPE(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<PPE> rAssesment= EntityParseManager.parsePPE(wsm.getPPE(CompanyId));
		Maindbm.ClearPersonalProtectiveEquipement();
		if(sdbm.insertIntoPersonalProtectiveEquipement(rAssesment,"true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
public boolean getProhibitedActivities(){
	boolean result =false;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<ProhibitedActivity> rAssesment= EntityParseManager.parseProhibitedActs(wsm.getProhibitedActivites(CompanyId));
		Maindbm.ClearProhibitedActivities();
		if(sdbm.insertIntoProhibitedActivities(rAssesment,"true")){
			result=true;
		}else{
			result=false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
/**
 * Returns text rather than a boolean: "true", or "false" followed directly by the insert's answer
 * with no separator, for example "false" plus "disk full" gives "falsedisk full".
 */
public String getTraining(){
	String result ="false";
	try{
		if(SyncRequirements.getTrainingCourses().equalsIgnoreCase("true")){
		List<Training> rAssesment= EntityParseManager.parseTraining(wsm.getTraining(CompanyId));
		Maindbm.ClearTraining();
		String ans=sdbm.insertIntoTrainingFromServer(rAssesment);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false"+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception e){
		
	}
	return result;
}
/**
 * Returns true when the flag is off, or when nothing throws and the insert reports success.
 */
public boolean getIssuedPPE(){
boolean result =false;
try{
	if(SyncRequirements.getIssuedPPE().equalsIgnoreCase("true")){
	List<IssuedPPE> rAssesment= EntityParseManager.parseIssuedPPE(wsm.getIssuedPPE(CompanyId));
	Maindbm.ClearIssuedPPE();
	// String.valueOf turns the insert's return value into text, so the result is true only when
	// that text is "true" ignoring case.
	result=String.valueOf(sdbm.insertIntoIssuedPPE(rAssesment,"false","true")).equalsIgnoreCase("true");
	}else{
	result=true;
	}
}catch(Exception e){
	
}
return result;
}
/**
 * Gated by the available PPE flag. Every path assigns result, so the uninitialised declaration is
 * fine.
 */
public String getPPEDetails(){
	String result;
	try{
		if(SyncRequirements.getAvailablePPE().equalsIgnoreCase("true")){
		List<PPEDetail> mach= EntityParseManager.parsePPEDetails(wsm.getPPEDetails(CompanyId));
		Maindbm.ClearPPEDetails();
		String ans=sdbm.insertPPEDEtails(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		// The exception text does not start with "false", so callers must test for "true" rather
		// than for a "false" prefix.
		result=ee.toString();
	}
	return result;
}
/**
 * Gated by the safe work procedures flag rather than a training flag.
 */
public String getRequiredTraining(){
	String result;
	try{
		if(SyncRequirements.getSafeWorkProcedures().equalsIgnoreCase("true")){
		List<RequiredTraining> mach= EntityParseManager.parseRequiredTraining(wsm.getRequiredTraining(CompanyId));
		Maindbm.ClearRequiredTraining();
		String ans=sdbm.insertRequiredTraining(mach,"true");
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();	
	}
	return result;
}
public String getTrainingLog(){
	String result;
	try{
		// Gated by the done training flag; an insert failure returns "false - " and the insert's
		// answer.
		if(SyncRequirements.getDoneTraining().equalsIgnoreCase("true")){
		List<TrainingLog> rAssesment= EntityParseManager.parseTrainingLog(wsm.getTrainingLog(CompanyId));
		Maindbm.ClearTrainingLog();
		String result2=sdbm.insertIntoTrainingLog(rAssesment,"true");
		if(result2.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false - "+result2;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result="false"+ee.toString();
	}
	return result;
}
/**
 * Inserts through DataBaseManager rather than the safety helper. An insert answer other than
 * "true" leaves the initial "false" with no detail.
 */
public String getRiskAssessments(){
	String result ="false";
	try{
		if(SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")){
		List<RiskAssessment> rAssesment= EntityParseManager.parseRiskAssessments(wsm.getRiskAssessments(CompanyId));
		Maindbm.ClearRiskAssessment();
		if(dbm.AddRiskAssessments(rAssesment,"true").equalsIgnoreCase("true")){
			result="true";
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result="false"+ee.toString();
	}
	return result;
}
//***********************************************
//**************Assessment     *******************
//***********************************************
public String getIdentifiedRisks(){
	String result ="";
	try{
		if(SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")){
		List<Risk> rAssesment= EntityParseManager.parseIdentifiedRisk(wsm.getIdentifiedRisks(CompanyId));
		Maindbm.ClearIdentifiedRisks();
		// Identified risks, hazards and controls pass "false" as the second insert argument, where
		// the catalogue downloads pass "true".
		String addResult =sdbm.insertIdentifiedRisks(rAssesment,"false");
		if(addResult.equalsIgnoreCase("true")){
			result="true";
		}else{
			result =addResult;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result="false: "+ee.toString();
	}
	return result;
}
/**
 * Parses with the identified hazard parser and stores through insertIntoHazzardsLocal, not the
 * insertIntoHazzards used by getHazzards.
 */
public String getIdentifiedHazards(){
	String result ="";
	try{
		if(SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")){
		List<Hazzard> rAssesment= EntityParseManager.parseIdentifiedHazzards(wsm.getIdentifiedHazards(CompanyId));
		Maindbm.ClearIdentifiedHazards();
		String addResult =sdbm.insertIntoHazzardsLocal(rAssesment,"false");
		if(addResult.equalsIgnoreCase("true")){
			result="true";
		}else{
			result =addResult;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result="false"+ee.toString();
	}
	return result;
}
public String getRiskControl(){
	String result ="";
	try{
		if(SyncRequirements.getRiskAssessments().equalsIgnoreCase("true")){
		List<RiskControl> rAssesment= EntityParseManager.parseRiskControls(wsm.getRiskControl(CompanyId));
		Maindbm.ClearRiskControls();
		String addResult =sdbm.insertRiskControl(rAssesment,"false");
		if(addResult.equalsIgnoreCase("true")){
			result="true";
		}else{
			result =addResult;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result="false"+ee.toString();
	}
	return result;
}
/**
 * Gated by the all users flag; the insert goes through DataBaseManager, and exceptions give false.
 */
public boolean getAllUsers(){
	boolean result =false;
	try{
		if(SyncRequirements.getAllUsers().equalsIgnoreCase("true")){
		List<User> rAssesment= EntityParseManager.parseUser(wsm.getAllUsers(CompanyId));
		Maindbm.ClearAllUsers();
		if(dbm.AddAllUsers(rAssesment)){
			result =true;
		}else{
			result =false;
		}
		}else{
			result=true;
		}
	}catch(Exception e){
		
	}
	return result;
}
/**
 * The task types flag also gates getTaskTypes and getPossableAnswers.
 */
public String getTaskTypeSteps(){
	String result ="";
	try{
		if(SyncRequirements.getTaskTypes().equalsIgnoreCase("true")){
		// This request sends the current user id from DataBaseManager as well as the company id.
		List<WorkListTypeStep> rAssesment= EntityParseManager.parseTaskStepTypes(wsm.getTaskStepTypes(dbm.getUserId(),CompanyId));
		Maindbm.ClearTaskStepTypes();
		String ans= wdbm.AddTaskTypeStep(rAssesment);
		if(ans.equalsIgnoreCase("true")){
			result= "true";
		}else{
			result= "false: "+ans;
		}
		}else{
			result= "true";
		}
	}catch(Exception ee){
		result=ee.toString();		
	}
	return result;
}
public String getTaskTypes(){
	String result ="";
	try{
		if(SyncRequirements.getTaskTypes().equalsIgnoreCase("true")){
		List<WorkListType> rAssesment= EntityParseManager.parseTaskTypes(wsm.getTaskTypes(dbm.getUserId(),CompanyId));
		Maindbm.ClearTaskTypes();
		String ans= wdbm.AddTaskType(rAssesment);
		if(ans.equalsIgnoreCase("true")){
			result= "true";
		}else{
			result= "false : "+ans;
		}
		}else{
			result= "true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * No flag and no clear: the parsed action types are added to whatever rows already exist.
 */
public String getActionTypes(){
	String result ="";
	try{
		List<DeviceActions> rAssesment= EntityParseManager.parseDeviceActions(wsm.getActionTypes(CompanyId));
		String ans= dbm.addActionTypes(rAssesment);
		if(ans.equalsIgnoreCase("true")){
			result= "true";
		}else{
			result= "false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getMachines(){
	String result ="";
	try{
		if(SyncRequirements.getMachinesVehicles().equalsIgnoreCase("true")){
		List<Machine> mach= EntityParseManager.parseMachines(wsm.getMachines(CompanyId));
		Maindbm.ClearMachines();
		String ans=mdbm.AddMachine(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}
		else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getInventory(){
	String result ="";
	try{
		if(SyncRequirements.getInventory().equalsIgnoreCase("true")){
		List<Inventory> mach= EntityParseManager.parseInventory(wsm.getInventory(CompanyId));
		Maindbm.ClearInventory();
		String ans=mdbm.AddInventory(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * Like getRequiredToolEquipement and getRequiredPart, this runs with no flag and no clear before
 * the insert.
 */
public String getAdditionalOptomization(){
	String result ="";
	try{
		List<AdditionalOptomization> mach= EntityParseManager.parseAdditionalOptomization(wsm.getAdditionalOptomization(CompanyId));
		String ans=mdbm.AddAdditionalOptomization(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getRequiredToolEquipement(){
	String result ="";
	try{
		List<RequiredToolEquipement> mach= EntityParseManager.parseRequiredToolsEquipement(wsm.getRequiredToolsEquipement(CompanyId));
		String ans=mdbm.AddRequiredToolsEquipement(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getRequiredPart(){
	String result ="";
	try{
		List<RequiredPart> mach= EntityParseManager.parseRequiredParts(wsm.getRequiredPart(CompanyId));
		String ans=mdbm.AddRequiredPart(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * The two "true" arguments to insertSafetyEquipment are passed through unchanged.
 */
public String getSafetyEquipment(){
	String result ="";
	try{
		if(SyncRequirements.getSafetyEquipment().equalsIgnoreCase("true")){
		List<SafetyEquipment> mach= EntityParseManager.parseSafetyEquipment(wsm.getSafetyEquipment(CompanyId));
		Maindbm.ClearSafetyEquipment();
		String ans=sdbm.insertSafetyEquipment(mach,"true","true");
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * Requested by user id only, with no company id, no flag and no clear.
 */
public String getUserSettings(){
	String result ="";
	try{
		List<UserSetting> mach= EntityParseManager.parseUserSetting(wsm.getUserSettings(dbm.getUserId()));
		String ans= dbm.InsertUserSettings(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * Gated by the general equipment flag; stores through the maintenance helper.
 */
public String getGeneralEquipment(){
	String result ="";
	try{
		if(SyncRequirements.getGeneralEquipment().equalsIgnoreCase("true")){
		List<GeneralEquipment> mach= EntityParseManager.parseGeneralEquipment(wsm.getGeneralEquipment(CompanyId));
		Maindbm.ClearGeneralEquipment();
		String ans= mdbm.AddGeneralEquipment(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * Clients, products, destinations and orders each have their own flag and go through the ordering
 * helper.
 */
public String getClients(){
	String result ="";
	try{
		if(SyncRequirements.getClients().equalsIgnoreCase("true")){
		List<Client> mach= EntityParseManager.parseClients(wsm.getClients(CompanyId));
		Maindbm.ClearClients();
		String ans= odbm.InsertIntoClients( mach,"true");
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getProducts(){
	String result ="";
	try{
		if(SyncRequirements.getProducts().equalsIgnoreCase("true")){
		List<Product> mach= EntityParseManager.parseProducts(wsm.getProducts(CompanyId));
		Maindbm.ClearProducts();
		String ans= odbm.InsertIntoProducts( mach,"true");
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getDestinations(){
	String result ="";
	try{
		if(SyncRequirements.getDestinations().equalsIgnoreCase("true")){
		List<Destination> mach= EntityParseManager.parseDestinations(wsm.getDestinations(CompanyId));
		Maindbm.ClearDestinations();
		String ans= odbm.InsertIntoDestinations(mach,"true");
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
		
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getOrders(){
	String result ="";
	try{
		if(SyncRequirements.getOrders().equalsIgnoreCase("true")){
		List<Orders> mach= EntityParseManager.parseOrders(wsm.getOrders(CompanyId));
		Maindbm.ClearOrders();
		String ans=odbm.InsertIntoOrders(mach,"true");
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * Unlike the other ordering tables, sub orders have no flag check but are still cleared before the
 * insert.
 */
public String getSubOrders(){
	String result ="";
	try{
		List<SubOrder> mach= EntityParseManager.parseSubOrders(wsm.getSubOrders(CompanyId));
		Maindbm.ClearSubOrders();
		String ans=odbm.InsertIntoSubOrders(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getPossableAnswers(){
	String result ="";
	try{
		if(SyncRequirements.getTaskTypes().equalsIgnoreCase("true")){
		List<PosableAnswer> mach= EntityParseManager.parsePossableAnswers(wsm.getPossableAnswers(CompanyId));
		Maindbm.ClearPossableAnswers();
		String ans=wdbm.AddPosableAnswer(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
		}else{
			result="true";
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
public String getExternalUsers(){
	String result ="";
	try{

		result="true";
	}catch(Exception ee){
		result="false: "+ee.toString();
	}
	return result;
}
/**
 * No flag; the table is cleared and reloaded on every call.
 */
public String getTrainingSchedule(){
	String result ="";
	try{
		List<trainingSchedule> mach= EntityParseManager.parseTrainingSchedule(wsm.getTrainingSchedule(CompanyId));
		Maindbm.CleartrainingSchedule();
		String ans=sdbm.inserttrainingSchedule(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}
/**
 * No flag and no clear, so alerts are added to the existing rows.
 */
public String getAlerts(){
	String result ="";
	try{
		List<Allert> mach= EntityParseManager.parseAllerts(wsm.getAlerts(CompanyId));
		String ans=dbm.AddAlert(mach);
		if(ans.equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false : "+ans;
		}
	}catch(Exception ee){
		result=ee.toString();
	}
	return result;
}

/**
 * Uploads risk assessments with their hazards, risks and controls as a tree. Each child is sent
 * with its parents' new server ids, and its own children are looked up by its old local id. A
 * reply that is not a UUID makes UUID.fromString throw, which the catch at that level handles: the
 * error is appended and that record's children are skipped, while its siblings still go. The
 * result starts as "true" and only grows, so exactly "true" means no errors; a failed risk gives
 * "true Insert Risk - " and the exception text.
 */
public String sendRiskAssessmentDataHome(){
	String result="true";
	try{
		final List<RiskAssessment> AddHocRiskAssessments=sdbm.getRiskAssessmentsForSynch();
		for(int i=0;i<AddHocRiskAssessments.size();i++){
			// Kept before the server update, because the hazards are found by this local id
			// afterwards.
			final String OldRiskAssessmentId=AddHocRiskAssessments.get(i).getRiskAssessmentId();
			final String InsertRAResult=wsm.insertRiskAssessment(AddHocRiskAssessments.get(i),CompanyId);
			try{
				// the server answers with the new id; anything else is an error text
				UUID u = UUID.fromString(InsertRAResult);
				// Records the server id against the local one before any children are sent.
				sdbm.setRiskAssessmentOnServer(OldRiskAssessmentId,InsertRAResult);
				// Hazards are looked up by the old local id, not the server id.
				final List<Hazzard> IdentifiedHazards=sdbm.getHazzardForSynch(OldRiskAssessmentId);

				for(int j=0;j<IdentifiedHazards.size();j++){

					final String oldHazardId=IdentifiedHazards.get(j).getHazzardId();

					// The hazard is sent with the server id of its assessment.
					final String HazzardAddResult=wsm.InsertIdentifiedHazard(IdentifiedHazards.get(j),CompanyId,InsertRAResult);
					
					try{
						UUID u2 = UUID.fromString(HazzardAddResult);
						// Stores the hazard's server id together with the assessment's server id.
						sdbm.setIdentifiedHazard(oldHazardId,HazzardAddResult,InsertRAResult);
						final List<Risk> AddHocRisks=sdbm.getIdentifiedRisksForSynch(oldHazardId);

						for(int k=0;k<AddHocRisks.size();k++){
							final String IdentifiedRiskOldId=AddHocRisks.get(k).getRiskId();
							// The risk carries both the assessment's and the hazard's server ids.
							final String AddRiskResult=wsm.InsertIdentifiedRisk(AddHocRisks.get(k),CompanyId,InsertRAResult,HazzardAddResult);
							try{
								
								UUID u3 = UUID.fromString(AddRiskResult);
								
								
								sdbm.setIdentifiedRisks(IdentifiedRiskOldId,AddRiskResult,InsertRAResult,HazzardAddResult);
								// Controls are found by the risk's old local id.
								final List<RiskControl> TheControl=sdbm.getRiskcontrolsFromRiskId(IdentifiedRiskOldId);

								for(int l=0;l<TheControl.size();l++){
									final String oldControlId=TheControl.get(l).getRiskControlId();
									// A control is sent with the assessment's and the risk's
									// server ids, not the hazard's.
									final String ControlAddResult=wsm.insertRiskControl(TheControl.get(l),CompanyId,InsertRAResult,AddRiskResult);
									try{
										
										UUID u4 = UUID.fromString(ControlAddResult);
										// Stores the control's server id with both parent server
										// ids.
										sdbm.setRiskControlOnServer(oldControlId,ControlAddResult,InsertRAResult,AddRiskResult);
									}catch(Exception ee4){
										result=result+" Insert Control - "+ee4.toString();
									}
								}
							}catch(Exception ee3){
								result=result+" Insert Risk - "+ee3.toString();
							}
						}
					}catch(Exception ee2){
						result=result+" Insert Hazard - "+ee2.toString();
					}
				}
			}catch(Exception ee1){
				result=result+" Overall Hazard Management Exception - "+ee1.toString();
			}
		}
	}catch(Exception ee){
		result=result+" Overall Exception - "+ee.toString();
	}
	return result;
}
public String sendAvailableProcedureDataHome(){
	// An empty result means every record was accepted. An exception outside the per-record checks
	// ends the method and returns whatever was collected so far, followed by the exception text.
	String result="";
	try{
		// Each of the six sections below reads its own pending rows; a rejected record is reported
		// and the loop goes on to the next record and section.
		final List<AvailableProcedure> availProc = sdbm.getAvailableProceduresForSynch();
		for(int i=0;i<availProc.size();i++){
			final String res= wsm.insertAvailableProcedure(availProc.get(i),CompanyId);
			try{
				
				// The reply is only checked for being a UUID; the row is then marked by its local
				// id, and the server id is not stored.
				UUID u = UUID.fromString(res);
				sdbm.setAvailablePrcoedureIsOnServer(availProc.get(i).getAvailableProcedureId());
			}catch(Exception ee){
				// The server's reply itself is appended, not the exception, so the text shows what
				// the server answered.
				result=result+" AP Exception - "+res;
			}
		}
		List<PreCheck> pcs= sdbm.getPreChecksForSync();
		for(int i=0;i<pcs.size();i++){
			final String res=wsm.insertPreCheck(pcs.get(i), CompanyId);
			try{
				
				UUID u = UUID.fromString(res);
				sdbm.setRequiredPreCheckIsonServer(pcs.get(i).getPreCheckId());
			}catch(Exception ee){
				result=result+" Precheck Exception - "+res;
			}
		}
		List<RequiredProcedureStep> rpstep = sdbm.getRequiredProcedureStepsForSync();
		for(int i=0;i<rpstep.size();i++){
			final String res=wsm.insertRequiredProcedureStep(rpstep.get(i), CompanyId);
			
			try{
				
				UUID u = UUID.fromString(res);
				sdbm.setRequiredProcedureStepIsOnServer(rpstep.get(i).getproceduresteprequiredid());
			}catch(Exception ee){
				result=result+" Step Exception - "+res;
			}
		}
		List<PPE> requiredPPE = sdbm.getPPEForSync();
		for(int i=0;i<requiredPPE.size();i++){
			final String res=wsm.insertRequiredPPE(requiredPPE.get(i), CompanyId);
			try{
				
				UUID u = UUID.fromString(res);
				sdbm.setPPEIsonServer(requiredPPE.get(i).getPersonalEquipementId());
			}catch(Exception ee){
				result=result+" PPE Exception - "+res;
			}
		}
		List<HouseKeepingStep> hks = sdbm.getHouseKeepingStepsForSync();
		for(int i=0;i<hks.size();i++){
			final String res=wsm.insertHouseKeepingStep(hks.get(i), CompanyId);
			try{
				
				UUID u = UUID.fromString(res);
				sdbm.setHouseKeepingStepOnServer(hks.get(i).getHouseKeepingStepId());
			}catch(Exception ee){
				result=result+" HKS Exception - "+res;
			}
		}
		List<RequiredTraining> rt=sdbm.getRequiredTrainingForSync();
		for(int i=0;i<rt.size();i++){
			final String res=wsm.insertRequiredTraining(rt.get(i), CompanyId);
			try{
				
				UUID u = UUID.fromString(res);
				sdbm.setRequiredTrainingOnServer(rt.get(i).getRequiredTrainingId());
			}catch(Exception ee){
				result=result+" Training Exception - "+res;
			}
		}
	}catch(Exception ee){
		result=result+" Overall Exception - "+ee.toString();
	}
	return result;
}
/**
 * Builds "yyyy-MM-dd HH:mm:ss" from two sources: the date part is formatted from a Date, and the
 * time part is read from a Calendar.
 */
public String getTheCurrentDateTime(){
	DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
    Date date = new Date();
    // These deprecated setters change only the time of day, which the date-only pattern never
    // prints.
    date.setHours(0);
    date.setMinutes(0);
    date.setSeconds(1);
    Calendar c = Calendar.getInstance();
    
    // HOUR_OF_DAY gives 0 to 23, so the time is in 24-hour form.
    int seconds = c.get(Calendar.SECOND);
    int minutes = c.get(Calendar.MINUTE);
    int hours = c.get(Calendar.HOUR_OF_DAY);
    String shours;
    // Each field is padded to two digits: 9, 5 and 7 become "09:05:07".
    if(hours<10){
    	shours = "0"+hours;
    }else{
    	shours = ""+hours;
    }
    String sminutes;
    if(minutes<10){
    	sminutes = "0"+minutes;
    }else{
    	sminutes = ""+minutes;
    }
    String sseconds;
    if(seconds<10){
    	sseconds = "0"+seconds;
    }else{
    	sseconds = ""+seconds;
    }
    String thetime = shours+":"+sminutes+":"+sseconds;
    String sDate = dateFormat.format(date)+" "+thetime;
return sDate;
}
/**
 * Sends issued PPE, training, training logs and safety equipment. An issued PPE insert, training or
 * training log is marked as on the server only when the reply parses as a UUID; the other calls
 * are marked as soon as they return without throwing. The first exception, a rejected reply
 * included, stops all later rows, and the method returns "Exception : " plus its text.
 */
public String sentTrainingPPEHome(){
	String result;
	try{
	// Training and safety equipment use the company of the logged-in user, not the CompanyId
	// field; the issued PPE calls read it again for each row.
	final String companyId =dbm.getUser().getCompanyId();
	List<IssuedPPE> issuedPPE = sdbm.getIssuedPPEForSynch();
	for(int i =0;i<issuedPPE.size();i++){
		// The row's insert flag picks a server insert for new rows and an update for changed ones.
		if(issuedPPE.get(i).getinsert().equalsIgnoreCase("true")){
			// The parsed UUID is discarded; parsing serves only to throw when the server rejects
			// the row, so the row is not marked.
			UUID.fromString(wsm.insertIssuedPPE(issuedPPE.get(i),dbm.getUser().getCompanyId()));
		}else{
			wsm.UpdateIssuedPPE(issuedPPE.get(i), dbm.getUser().getCompanyId());
		}
		sdbm.setIssuedPPEOnServer(issuedPPE.get(i).getIssuedPPEId());
	}
	List<Training> addedTraining= sdbm.getTrainingForSynch();
	for(int i =0;i<addedTraining.size();i++){
		UUID.fromString(wsm.insertTraining(addedTraining.get(i), companyId));
		sdbm.setTrainingIsonServer(addedTraining.get(i).getTrainingId());
	}
	List<TrainingLog> addedTLog=sdbm.getTrainingLogforSynch();
	for(int i =0;i<addedTLog.size();i++){
		UUID.fromString(wsm.insertTrainingLog(addedTLog.get(i), companyId));
		sdbm.setTrainingLogIsonServer(addedTLog.get(i).getTrainingLogId());
	}
	List<SafetyEquipment> seFS = sdbm.getSafetyEquipmentForSynch();
	for(int i =0;i<seFS.size();i++){
		// The update's reply is not checked, so the row is marked up to date whenever the call
		// returns.
		wsm.updateSafetyEquipment(seFS.get(i), companyId);
		sdbm.setSafetyEquipmentUpToDate(seFS.get(i).getsafetyEquipmentId());
	}
	result="true";
	}catch(Exception ee){
		 result="Exception : "+ee.toString();
	}
	return result;
}
/**
 * Returns nothing and swallows every exception, so callers cannot tell whether anything was sent.
 * A row is marked only after its send returns, so a throw leaves it and all later rows pending for
 * the next run.
 */
public void sendSafetyViolationsAndConcernsHome(){
	try{
	List<CommitedSafetyViolation> comVio= sdbm.getCommitedSafetyViolationsForSynch();
	for(int i=0;i<comVio.size();i++){
		// The server reply is ignored; the violation is marked as on the server as soon as the
		// call returns.
		wsm.insertCommitedSafetyViolation(comVio.get(i));
		sdbm.setComVioIsonServer(comVio.get(i).getCommittedSafetyViolationId());
	}
	List<SafetyConcern> allCon=sdbm.getSafetyConcernsToSynch();
	for(int i=0;i<allCon.size();i++){
		// Concerns are sent with the current user id and the logged-in user's company.
		wsm.insertSafetyConcern(allCon.get(i),dbm.getUserId(),dbm.getUser().getCompanyId());
		sdbm.setConcernIsonServer(allCon.get(i).getSafetyConcernId());
	}
	}catch(Exception e){
		
	}
}
/**
 * With the flag off or no tanks returned, the result stays "true". Otherwise it holds the first
 * insert return value that is not "true", or "true" when every insert succeeded.
 */
public String getDieselTanks(){
	String result ="true";
	try{
		if(SyncRequirements.getDieselTanks().equalsIgnoreCase("true")){
		List<SourceTank> mach= EntityParseManager.parseDieselTanks(wsm.getDieselTanks(CompanyId));
		Maindbm.ClearDieselTanks();
		// Tanks are inserted one at a time, and a failed insert does not stop the rest.
		for(int i=0;i<mach.size();i++){
			String ans=mdbm.InsertDieselTank(mach.get(i));
			// Only the first answer other than "true" is kept: answers "true", "A" and "B" leave
			// "A".
			if(result.equalsIgnoreCase("true")){
				result=ans;
			}
		}
		}
	}catch(Exception ee){
		// An exception replaces any earlier answer with its own text.
		result=ee.toString();
	}
	return result;
}

/**
 * No flag and no clear. An insert failure returns plain "false", and an exception returns "false"
 * followed by its text.
 */
public String getRecentActivity(){
	String result ="";
	try{
		
		List<RecentActivity> rAssesment= EntityParseManager.parseWorkRecordLog(wsm.getRecentActivity(CompanyId));
		if(wdbm.AddRecentActivity(rAssesment).equalsIgnoreCase("true")){
			result="true";
		}else{
			result="false";
		}
	}catch(Exception ee){
		result="false"+ee.toString();
	}
	return result;
}
}
